/*
 * Bean for the header of a partition file: server, application, database, user and a long time
 * stamp, either set at once by the five-argument constructor or left at their defaults by the
 * empty one.
 */
package com.ralnetia.api.datasource;

import java.io.Serializable;

/**
 * Header of a partition file: the server, application and cube it belongs to.
 */
public class EssPartHeader implements Serializable
{
    private String m_server;
    private String m_application;
    private String m_database;
    private String m_user;
    /**
     * User and time stamp have getters but no setters, so after the empty constructor they stay
     * null and 0 for the life of the object.
     */
    private long   m_timeStamp;

    public EssPartHeader()
    {
    }

    public EssPartHeader(String server, String application, String database, String user, long timeStamp)
    {
        m_server      = server;
        m_application = application;
        m_database    = database;
        m_user        = user;
        m_timeStamp   = timeStamp;
    }

    public String getServer()
    {
        return m_server;
    }

    public void setServer(String server)
    {
        m_server = server;
    }

    public String getApplication()
    {
        return m_application;
    }

    public void setApplication(String application)
    {
        m_application = application;
    }

    public String getDatabase()
    {
        return m_database;
    }

    public void setDatabase(String database)
    {
        m_database = database;
    }

    public String getUser()
    {
        return m_user;
    }

    public long getTimeStamp()
    {
        return m_timeStamp;
    }
}
