/*
 * Serializable record of one user's or group's access to an application. The constructor fixes
 * both names and the two short access levels, and the getters only return them. Nothing in the
 * class compares access with maxAccess or checks their range.
 */
package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Access of a user or group to an application (struct 60).
 */
public class EssUSERAPP implements Serializable {
    private String m_userName;
    private String m_appName;
    private short m_access;
    private short m_maxAccess;

    public EssUSERAPP(String userName, String appName, short access, short maxAccess) {
        m_userName = userName;
        m_appName = appName;
        m_access = access;
        m_maxAccess = maxAccess;
    }

    public String getUserName() {
        return m_userName;
    }

    public String getAppName() {
        return m_appName;
    }

    public short getAccess() {
        return m_access;
    }

    public short getMaxAccess() {
        return m_maxAccess;
    }
}
