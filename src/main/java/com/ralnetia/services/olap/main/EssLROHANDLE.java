package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Handle of a linked reporting object: the cell key and the object handle.
 */
public class EssLROHANDLE implements Serializable {
    private EssCELLADDR m_cellKey;
    private long m_hObject;

    public EssLROHANDLE(EssCELLADDR cellKey, long hObject) {
        m_cellKey = cellKey;
        m_hObject = hObject;
    }

    public EssCELLADDR getCellKey() {
        return m_cellKey;
    }

    public long getHObject() {
        return m_hObject;
    }

    /**
     * Only the object handle can change; the cell key stays as constructed.
     */
    public void setHObject(long hObject) {
        m_hObject = hObject;
    }
}
