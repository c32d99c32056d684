/*
 * Serializable record of one user's or group's access to a database. It is filled once by the
 * constructor and then only read. The six constructor arguments are in field order, so callers
 * must pass access before maxAccess and the filter name last.
 */
package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Access of a user or group to a database (struct 61).
 */
public class EssUSERDB implements Serializable {
    private String m_userName;
    private String m_appName;
    private String m_dbName;
    private short m_access;
    private short m_maxAccess;
    /**
     * Kept as the constructor received it; the class itself does not reject a null or empty filter
     * name.
     */
    private String m_filterName;

    public EssUSERDB(String userName, String appName, String dbName, short access, short maxAccess,
            String filterName) {
        m_userName = userName;
        m_appName = appName;
        m_dbName = dbName;
        m_access = access;
        m_maxAccess = maxAccess;
        m_filterName = filterName;
    }

    public String getUserName() {
        return m_userName;
    }

    public String getAppName() {
        return m_appName;
    }

    public String getDbName() {
        return m_dbName;
    }

    public short getAccess() {
        return m_access;
    }

    public short getMaxAccess() {
        return m_maxAccess;
    }

    public String getFilterName() {
        return m_filterName;
    }
}
