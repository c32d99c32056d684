/*
 * Bean naming where a part definition connects: server, application and database names plus a user
 * name and password, all plain strings set by the constructor and replaceable one by one through
 * setters.
 */
package com.ralnetia.api.datasource;

import java.io.Serializable;

/**
 * Connection of a part definition: server, application, cube and the credentials used.
 */
public class EssPartDefConnect implements Serializable
{
    /**
     * None of these fields is checked for null or empty values, either in the constructor or in
     * the setters.
     */
    private String m_svrName;
    private String m_appName;
    private String m_dbName;
    private String m_userName;
    private String m_password;

    /**
     * EssPartDef passes its own five trailing arguments straight into this constructor, so the
     * parameter order here must match that call.
     */
    public EssPartDefConnect(String svrName, String appName, String dbName, String userName, String password)
    {
        m_svrName  = svrName;
        m_appName  = appName;
        m_dbName   = dbName;
        m_userName = userName;
        m_password = password;
    }

    public String getSvrName()
    {
        return m_svrName;
    }

    public void setSvrName(String svrName)
    {
        m_svrName = svrName;
    }

    public String getAppName()
    {
        return m_appName;
    }

    public void setAppName(String appName)
    {
        m_appName = appName;
    }

    public String getDbName()
    {
        return m_dbName;
    }

    public void setDbName(String dbName)
    {
        m_dbName = dbName;
    }

    public String getUserName()
    {
        return m_userName;
    }

    public void setUserName(String userName)
    {
        m_userName = userName;
    }

    public String getPassword()
    {
        return m_password;
    }

    public void setPassword(String password)
    {
        m_password = password;
    }
}
