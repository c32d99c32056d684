package com.ralnetia.services.olap.grid;

import com.ralnetia.services.olap.main.EssLRODESC;

/**
 * Linked-object descriptor of a linked partition region (grid link type 1, drill across): its
 * description and the server, application, database and login of the linked cube.
 */
public class EssGLRORegion extends EssLRODESC
{
    private String m_desc;
    private String m_serverName;
    private String m_appName;
    private String m_dbName;
    /**
     * A password but no user name, unlike EssGConnectInfo.
     */
    private String m_password;

    public String getDesc()
    {
        return m_desc;
    }

    public void setDesc(String desc)
    {
        m_desc = desc;
    }

    public String getServerName()
    {
        return m_serverName;
    }

    public void setServerName(String serverName)
    {
        m_serverName = serverName;
    }

    public String getAppName()
    {
        return m_appName;
    }

    public void setAppName(String appName)
    {
        m_appName = appName;
    }

    /**
     * Named getDBName/setDBName, not getDbName as in EssGConnectInfo.
     */
    public String getDBName()
    {
        return m_dbName;
    }

    public void setDBName(String dbName)
    {
        m_dbName = dbName;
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
