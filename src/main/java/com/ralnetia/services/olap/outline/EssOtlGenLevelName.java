package com.ralnetia.services.olap.outline;

import java.io.Serializable;

/**
 * A generation or level name: its number, the name and whether member names at that
 * generation or level must be unique.
 */
public class EssOtlGenLevelName implements Serializable {
    private short m_number;
    private String m_name;
    private boolean m_uniqueness;

    /**
     * Leaves the number 0, the name null and uniqueness false.
     */
    public EssOtlGenLevelName() {
    }

    /**
     * The same type serves generations and levels. Whether m_number is a generation or a level
     * depends on which call returned it.
     */
    public EssOtlGenLevelName(short number, String name, boolean uniqueness) {
        m_number = number;
        m_name = name;
        m_uniqueness = uniqueness;
    }

    public short getNumber() {
        return m_number;
    }

    public void setNumber(short number) {
        m_number = number;
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

    public boolean getUniqueness() {
        return m_uniqueness;
    }

    public void setUniqueness(boolean uniqueness) {
        m_uniqueness = uniqueness;
    }
}
