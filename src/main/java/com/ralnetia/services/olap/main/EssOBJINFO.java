/*
 * Record of one object: its name, application, database, type code, lock flag and user. The
 * constructor sets all of them once, and there are no setters.
 */
package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Server file object record, as ListObjects and GetObjectInfo return it.
 */
public class EssOBJINFO implements Serializable {
    private String m_name;
    private String m_appName;
    private String m_dbName;
    /**
     * An int code stored as given; no range is checked.
     */
    private int m_type;
    private boolean m_locked;
    private String m_user;

    /**
     * Arguments are stored without checks, so a null name stays null.
     */
    public EssOBJINFO(String name, String appName, String dbName, int type, boolean locked,
            String user) {
        m_name = name;
        m_appName = appName;
        m_dbName = dbName;
        m_type = type;
        m_locked = locked;
        m_user = user;
    }

    public String getName() {
        return m_name;
    }

    public String getAppName() {
        return m_appName;
    }

    public String getDbName() {
        return m_dbName;
    }

    public int getType() {
        return m_type;
    }

    public boolean getLocked() {
        return m_locked;
    }

    public String getUser() {
        return m_user;
    }
}
