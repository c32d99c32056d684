package com.ralnetia.api.datasource;

import java.io.Serializable;

/**
 * Names one server object (rules file, data file, outline ...) by session, type, application,
 * cube and name; the plug-in turns it into the server's object definition.
 */
public class EssiObjectDef implements Serializable
{
    private long   m_hCtx;
    private int    m_type;
    private String m_appName;
    private String m_dbName;
    private String m_fileName;

    /**
     * All values are set only here and have no setters. The session handle is a raw long kept as
     * given.
     */
    public EssiObjectDef(long hCtx, int type, String appName, String dbName, String fileName)
    {
        m_hCtx     = hCtx;
        m_type     = type;
        m_appName  = appName;
        m_dbName   = dbName;
        m_fileName = fileName;
    }

    public long getHCtx()
    {
        return m_hCtx;
    }

    public int getType()
    {
        return m_type;
    }

    public String getAppName()
    {
        return m_appName;
    }

    public String getDbName()
    {
        return m_dbName;
    }

    public String getFileName()
    {
        return m_fileName;
    }
}
