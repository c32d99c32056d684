/*
 * Replication request whose fields are set only by the constructor.
 */
package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Replication request: number of host databases, the enable flag and the host databases.
 */
public class EssPARTREPL implements Serializable {
    /**
     * Stored as given and not compared with hostDatabases.length. The array is held by reference,
     * so later changes to its elements show through getHostDatabases.
     */
    private long m_dbCount;
    private boolean m_enable;
    private EssPARTCONNECTINFO[] m_hostDatabases;

    public EssPARTREPL(long dbCount, boolean enable, EssPARTCONNECTINFO[] hostDatabases) {
        m_dbCount = dbCount;
        m_enable = enable;
        m_hostDatabases = hostDatabases;
    }

    public long getDbCount() {
        return m_dbCount;
    }

    public boolean getEnable() {
        return m_enable;
    }

    public EssPARTCONNECTINFO[] getHostDatabases() {
        return m_hostDatabases;
    }
}
