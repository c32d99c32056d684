package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * One MDX axis: its number of tuples and its dimension handles.
 */
public class EssMdxGetAxisInfoResult implements Serializable {
    /**
     * Tuple count; it is independent of dimHandles.length, which counts dimensions.
     */
    private long m_size;
    private long[] m_dimHandles;

    public EssMdxGetAxisInfoResult(long size, long[] dimHandles) {
        m_size = size;
        m_dimHandles = dimHandles;
    }

    public long getSize() {
        return m_size;
    }

    public long[] getDimHandles() {
        return m_dimHandles;
    }
}
