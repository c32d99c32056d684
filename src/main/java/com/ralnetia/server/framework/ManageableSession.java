package com.ralnetia.server.framework;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.session.EssOrbPlugin;
import com.ralnetia.api.session.EssSession;

import java.util.UUID;

/**
 * A session kept in HASSessionManager: its id, its open state, when it was last used and the
 * request it is serving.
 */
public abstract class ManageableSession
{
    /**
     * A random UUID per instance. It is the key that close() hands to HASSessionManager.remove, so
     * no two sessions may share it.
     */
    private final String m_sessionID = UUID.randomUUID().toString();
    private volatile boolean m_open = true;
    private volatile long m_lastUsedAt = System.currentTimeMillis();
    private volatile int m_requestID;

    public String getSessionID()
    {
        return m_sessionID;
    }

    /**
     * Returns the same value as getSessionID().
     */
    public String getStringSessionID()
    {
        return m_sessionID;
    }

    public boolean isOpen()
    {
        return m_open;
    }

    /** Time (ms) the session was last borrowed or given a request. */
    public long getLastUsedAt()
    {
        return m_lastUsedAt;
    }

    public int getRequestID()
    {
        return m_requestID;
    }

    /** The request being served; 0 when idle. */
    public void setRequestID(int requestID)
    {
        // Setting a request counts as use. This holds for 0 when a request ends too, so both the
        // start and end of a request refresh the last-used time.
        m_requestID = requestID;
        m_lastUsedAt = System.currentTimeMillis();
    }

    public String getCurrentRequestDescription()
    {
        // 0 means idle and gives "" without looking up a method name.
        return m_requestID == 0 ? "" : EssOrbPlugin.getMethodName(m_requestID);
    }

    void touch()
    {
        m_lastUsedAt = System.currentTimeMillis();
    }

    /** Closes the session and takes it out of the pool. */
    void close() throws EssException
    {
        // The session is marked closed before it leaves the pool, so a holder still using it sees
        // it closed from then on.
        m_open = false;
        HASSessionManager.remove(m_sessionID);
    }

    public abstract ESessionType getType() throws EssException;

    public abstract EssSession getSessionInfo() throws EssException;
}
