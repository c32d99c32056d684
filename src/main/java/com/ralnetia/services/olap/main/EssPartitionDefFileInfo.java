package com.ralnetia.services.olap.main;

import com.ralnetia.api.datasource.EssPart;
import java.io.Serializable;

/**
 * Open partition definition file: its handle and the partition header it holds.
 */
public class EssPartitionDefFileInfo implements Serializable {
    private int m_fileHandle;
    private EssPart m_part;

    /**
     * The handle and the header are fixed at construction, and there are no setters.
     */
    public EssPartitionDefFileInfo(int fileHandle, EssPart part) {
        m_fileHandle = fileHandle;
        m_part = part;
    }

    public int getFileHandle() {
        return m_fileHandle;
    }

    public EssPart getPart() {
        return m_part;
    }
}
