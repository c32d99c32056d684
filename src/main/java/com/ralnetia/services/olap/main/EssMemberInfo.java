/*
 * Mutable holder of one member's name, level, generation and status, built empty and filled
 * through setters.
 */
package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Member information (struct 65). The status word has the bits 0x7780 cleared.
 */
public class EssMemberInfo implements Serializable {
    private String m_mbrName;
    private short m_level;
    private short m_generation;
    /**
     * setStatus stores the value as given and clears no bits here, so any masking must happen
     * before the call.
     */
    private short m_status;

    /**
     * Fields stay null or zero until the setters run.
     */
    public EssMemberInfo() {
    }

    public String getMbrName() {
        return m_mbrName;
    }

    public void setMbrName(String mbrName) {
        m_mbrName = mbrName;
    }

    public short getLevel() {
        return m_level;
    }

    public void setLevel(short level) {
        m_level = level;
    }

    public short getGeneration() {
        return m_generation;
    }

    public void setGeneration(short generation) {
        m_generation = generation;
    }

    public short getStatus() {
        return m_status;
    }

    public void setStatus(short status) {
        m_status = status;
    }
}
