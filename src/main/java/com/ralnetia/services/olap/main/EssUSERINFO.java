/*
 * Serializable snapshot of one user, group or connection record. All sixteen values are fixed by a
 * single constructor, and the class offers only getters, so a changed record means building a new
 * instance. Times and the login id are kept as raw longs, and counts and levels as raw shorts,
 * with no unit conversion or range check here.
 */
package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * User, group or connection record (struct 51). The sixteen fields are in the order of the
 * constructor that EssMAPIDir.SetGroup uses.
 */
public class EssUSERINFO implements Serializable {
    private String m_name;
    private String m_appName;
    private String m_dbName;
    private boolean m_logIn;
    private short m_type;
    private short m_access;
    private short m_maxAccess;
    private short m_expiration;
    private long m_lastLogin;
    private long m_dbConnectTime;
    private short m_failCount;
    private long m_loginId;
    private String m_description;
    private String m_eMailID;
    private boolean m_lockedOut;
    private boolean m_pwdChgNow;

    /**
     * Arguments map one to one onto the fields in declaration order. Several neighbours share a
     * type, such as access, maxAccess and expiration (all short) or lastLogin and dbConnectTime
     * (both long), so swapping two of them still compiles but silently stores the wrong values.
     */
    public EssUSERINFO(String name, String appName, String dbName, boolean logIn, short type,
            short access, short maxAccess, short expiration, long lastLogin, long dbConnectTime,
            short failCount, long loginId, String description, String eMailID, boolean lockedOut,
            boolean pwdChgNow) {
        m_name = name;
        m_appName = appName;
        m_dbName = dbName;
        m_logIn = logIn;
        m_type = type;
        m_access = access;
        m_maxAccess = maxAccess;
        m_expiration = expiration;
        m_lastLogin = lastLogin;
        m_dbConnectTime = dbConnectTime;
        m_failCount = failCount;
        m_loginId = loginId;
        m_description = description;
        m_eMailID = eMailID;
        m_lockedOut = lockedOut;
        m_pwdChgNow = pwdChgNow;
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

    /**
     * The boolean getters are named IsLogIn, IsLockedOut and IsPwdChgNow with a capital I.
     * JavaBeans introspection looks for a lowercase "is" or "get" prefix, so it does not treat
     * these as properties; callers must call them by name.
     */
    public boolean IsLogIn() {
        return m_logIn;
    }

    public short getType() {
        return m_type;
    }

    public short getAccess() {
        return m_access;
    }

    public short getMaxAccess() {
        return m_maxAccess;
    }

    public short getExpiration() {
        return m_expiration;
    }

    public long getLastLogin() {
        return m_lastLogin;
    }

    public long getDbConnectTime() {
        return m_dbConnectTime;
    }

    public short getFailCount() {
        return m_failCount;
    }

    public long getLoginId() {
        return m_loginId;
    }

    public String getDescription() {
        return m_description;
    }

    public String getEMailID() {
        return m_eMailID;
    }

    public boolean IsLockedOut() {
        return m_lockedOut;
    }

    public boolean IsPwdChgNow() {
        return m_pwdChgNow;
    }
}
