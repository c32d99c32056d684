/*
 * Filter values set once by the constructor; EssPARTOTLQUERY holds one of these as its meta
 * filter.
 */
package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Outline change filter: changes after timeChanged that match the meta filter.
 */
public class EssPARTOTLQRYFILTER implements Serializable {
    /**
     * A long, so a time value wider than 32 bits is kept whole.
     */
    private long m_timeChanged;
    private int m_metaFilterCount;
    /**
     * The mask and the value are stored as separate ints and are not combined or checked here. The
     * count is likewise not compared with anything.
     */
    private int m_metaFilterMask;
    private int m_metaFilterValue;

    public EssPARTOTLQRYFILTER(long timeChanged, int metaFilterCount, int metaFilterMask,
            int metaFilterValue) {
        m_timeChanged = timeChanged;
        m_metaFilterCount = metaFilterCount;
        m_metaFilterMask = metaFilterMask;
        m_metaFilterValue = metaFilterValue;
    }

    public long getTimeChanged() {
        return m_timeChanged;
    }

    public int getMetaFilterCount() {
        return m_metaFilterCount;
    }

    public int getMetaFilterMask() {
        return m_metaFilterMask;
    }

    public int getMetaFilterValue() {
        return m_metaFilterValue;
    }
}
