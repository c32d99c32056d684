/*
 * Holds a pair of names that can only be read after construction, since the class has no setters.
 */
package com.ralnetia.services.olap.outline;

import java.io.Serializable;

/**
 * An application and database name pair (struct 63).
 */
public class EssAppDB implements Serializable {
    private String m_appName;
    private String m_dbName;

    /**
     * Both names stay null here, so callers of the getters must allow for null.
     */
    public EssAppDB() {
    }

    public EssAppDB(String appName, String dbName) {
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
