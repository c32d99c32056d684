/*
 * Triple of server, application and database names, set once in the constructor. EssPARTDEFINED,
 * EssPARTOTLQUERY and EssPARTREPL hold it to name a database.
 */
package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Server, application and database of one side of a partition.
 */
public class EssPARTCONNECTINFO implements Serializable {
    private String m_svrName;
    private String m_appName;
    private String m_dbName;

    /**
     * No argument is checked.
     */
    public EssPARTCONNECTINFO(String svrName, String appName, String dbName) {
        m_svrName = svrName;
        m_appName = appName;
        m_dbName = dbName;
    }

    public String getSvrName() {
        return m_svrName;
    }

    public String getAppName() {
        return m_appName;
    }

    public String getDbName() {
        return m_dbName;
    }
}
