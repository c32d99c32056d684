/*
 * Holds the application name, database name and access rights of a login as plain mutable state.
 * The no-argument constructor leaves both names null and the rights zero until the setters fill
 * them.
 */
package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Active application and database of a login and the access it has there.
 */
public class EssActiveInfo implements Serializable {
    private String m_appName;
    private String m_dbName;
    private int m_accessRights;

    public EssActiveInfo() {
    }

    public String getAppName() {
        return m_appName;
    }

    public void setAppName(String appName) {
        m_appName = appName;
    }

    public String getDbName() {
        return m_dbName;
    }

    public void setDbName(String dbName) {
        m_dbName = dbName;
    }

    public int getAccessRights() {
        return m_accessRights;
    }

    public void setAccessRights(int accessRights) {
        m_accessRights = accessRights;
    }
}
