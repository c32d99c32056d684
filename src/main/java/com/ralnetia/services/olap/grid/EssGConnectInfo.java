/*
 * Carries the five connection strings exactly as they were passed in; the class has only getters,
 * so an instance stays as it was built.
 */
package com.ralnetia.services.olap.grid;

import java.io.Serializable;

/**
 * Server, application, database and login of the cube that a linked partition points to.
 */
public class EssGConnectInfo implements Serializable
{
    private String m_serverName;
    private String m_appName;
    private String m_dbName;
    private String m_userName;
    private String m_password;

    /**
     * No argument is checked here: a null is stored and later returned unchanged by its getter.
     */
    public EssGConnectInfo(String serverName, String appName, String dbName, String userName,
        String password)
    {
        m_serverName = serverName;
        m_appName = appName;
        m_dbName = dbName;
        m_userName = userName;
        m_password = password;
    }

    public String getServerName()
    {
        return m_serverName;
    }

    public String getAppName()
    {
        return m_appName;
    }

    public String getDbName()
    {
        return m_dbName;
    }

    public String getUserName()
    {
        return m_userName;
    }

    public String getPassword()
    {
        return m_password;
    }
}
