package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * One MDX cluster: its number of tuples and the size of each of its dimensions.
 */
public class EssMdxGetClusterInfoResult implements Serializable {
    private long m_size;
    /**
     * One entry per dimension of the cluster; size counts tuples, not dimensions.
     */
    private long[] m_dimSizes;

    public EssMdxGetClusterInfoResult(long size, long[] dimSizes) {
        m_size = size;
        m_dimSizes = dimSizes;
    }

    public long getSize() {
        return m_size;
    }

    public long[] getDimSizes() {
        return m_dimSizes;
    }
}
