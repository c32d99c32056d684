/*
 * Mutable selection, created empty and filled through setters. It holds a location code, a file
 * name and an EssPARTDEFINED.
 */
package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Partition validation selection: location, definition file name and the partition.
 */
public class EssPARTSLCTValidate implements Serializable {
    private short m_loc;
    private String m_fileName;
    /**
     * Held by reference and null until setPart runs, so later changes made through the same
     * EssPARTDEFINED are seen here.
     */
    private EssPARTDEFINED m_part;

    public EssPARTSLCTValidate() {
    }

    public short getLoc() {
        return m_loc;
    }

    public void setLoc(short loc) {
        m_loc = loc;
    }

    public String getFileName() {
        return m_fileName;
    }

    public void setFileName(String fileName) {
        m_fileName = fileName;
    }

    public EssPARTDEFINED getPart() {
        return m_part;
    }

    public void setPart(EssPARTDEFINED part) {
        m_part = part;
    }
}
