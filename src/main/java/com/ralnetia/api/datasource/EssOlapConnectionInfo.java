/*
 * Describes one connection the server lists and can end it. The connection data come from the
 * constructor; setOlapServer must attach the server before logoffUser, which reads the server's
 * context and asks the server to log out the saved login id.
 */
package com.ralnetia.api.datasource;

import com.ralnetia.api.base.EssException;

import java.io.Serializable;

/**
 * One connection to the OLAP server, as listed by essMainListConnections. The server is attached
 * by setOlapServer; logoffUser ends the connection through it.
 */
public class EssOlapConnectionInfo implements IEssOlapServer.IEssOlapConnectionInfo, Serializable
{
    private String m_userName;
    private String m_loginTime;
    private String m_appName;
    private String m_cubeName;
    private String m_dbConnectTime;
    private long   m_loginId;

    /**
     * Transient, so after deserialization logoffUser has no server until setOlapServer is called
     * again.
     */
    private transient EssOlapServer m_olapServer;

    public EssOlapConnectionInfo(String userName, String loginTime, String appName, String cubeName,
                                 String dbConnectTime, long loginId)
    {
        m_userName      = userName;
        m_loginTime     = loginTime;
        m_appName       = appName;
        m_cubeName      = cubeName;
        m_dbConnectTime = dbConnectTime;
        m_loginId       = loginId;
    }

    void setOlapServer(EssOlapServer olapServer)
    {
        m_olapServer = olapServer;
    }

    /**
     * Returns the stored value without asking the server, so it reflects the connection as it was
     * when listed.
     */
    public String getConnectedUserName() throws EssException
    {
        return m_userName;
    }

    public String getConnectedLoginTime() throws EssException
    {
        return m_loginTime;
    }

    public String getConnectedApplicationName() throws EssException
    {
        return m_appName;
    }

    public String getConnectedCubeName() throws EssException
    {
        return m_cubeName;
    }

    public String getDatabaseConnectTime() throws EssException
    {
        return m_dbConnectTime;
    }

    public void logoffUser() throws EssException
    {
        // Reads the server's shared context at call time, so the current handle is used.
        EssOlapContext olapCxt = m_olapServer.m_olapCxt;
        olapCxt.orbPlugin.essMainLogoutUser(olapCxt.hCtx, m_loginId);
    }
}
