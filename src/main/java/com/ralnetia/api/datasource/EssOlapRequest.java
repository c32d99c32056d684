/*
 * Describes one request the server lists and can end it. All values are set by the constructor and
 * only read; initialize must attach the context before kill, which hands this whole object to the
 * plug-in.
 */
package com.ralnetia.api.datasource;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.IRalneTiaObject;

import java.io.Serializable;

/**
 * One request running on the OLAP server, as listed by essMainListRequests. The context is
 * attached by initialize; kill ends the request through it.
 */
public class EssOlapRequest implements IRalneTiaObject, Serializable
{
    private String m_userName;
    private String m_appName;
    private String m_dbName;
    private long   m_loginId;
    private String m_loginSourceMachine;
    private String m_requestString;
    /**
     * Raw state and start time as passed in; this class gives them no meaning.
     */
    private short  m_state;
    private long   m_timeStarted;

    /**
     * Transient, so a deserialized request must be initialized again before kill.
     */
    private transient EssOlapContext m_olapCxt;

    public EssOlapRequest(String userName, String appName, String dbName, long loginId,
                          String loginSourceMachine, String requestString, short state,
                          long timeStarted)
    {
        m_userName           = userName;
        m_appName            = appName;
        m_dbName             = dbName;
        m_loginId            = loginId;
        m_loginSourceMachine = loginSourceMachine;
        m_requestString      = requestString;
        m_state              = state;
        m_timeStarted        = timeStarted;
    }

    void initialize(EssOlapContext olapCxt)
    {
        m_olapCxt = olapCxt;
    }

    public String getUserName()
    {
        return m_userName;
    }

    public String getApplicationName()
    {
        return m_appName;
    }

    public String getCubeName()
    {
        return m_dbName;
    }

    public long getLoginId()
    {
        return m_loginId;
    }

    public String getLoginSourceMachine()
    {
        return m_loginSourceMachine;
    }

    public String getRequestString()
    {
        return m_requestString;
    }

    public short getState()
    {
        return m_state;
    }

    public long getTimeStarted()
    {
        return m_timeStarted;
    }

    public void kill() throws EssException
    {
        // Passes this object rather than single fields, so the plug-in reads whichever values it
        // needs from it.
        m_olapCxt.orbPlugin.essMainKillRequest(m_olapCxt.hCtx, this);
    }
}
