/*
 * Pair of a file count and an array of file names, both stored as given.
 */
package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Outline change files returned by PartitionGetOtlChanges.
 */
public class EssPARTOTLCHGFILE implements Serializable {
    /**
     * Not compared with fileNames.length. The array is held by reference, so callers share it.
     */
    private short m_fileNum;
    private String[] m_fileNames;

    public EssPARTOTLCHGFILE(short fileNum, String[] fileNames) {
        m_fileNum = fileNum;
        m_fileNames = fileNames;
    }

    public short getFileNum() {
        return m_fileNum;
    }

    public String[] getFileNames() {
        return m_fileNames;
    }
}
