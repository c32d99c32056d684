/*
 * Holds a fixed pair: the constructor sets both names, they are only read afterwards, and either
 * may be null because nothing checks them.
 */
package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Application and database name pair.
 */
public class EssAPPDB implements Serializable {
    private String m_appName;
    private String m_dbName;

    public EssAPPDB(String appName, String dbName) {
        m_appName = appName;
        m_dbName = dbName;
    }

    public String getAppName() {
        return m_appName;
    }

    public String getDbName() {
        return m_dbName;
    }
}
