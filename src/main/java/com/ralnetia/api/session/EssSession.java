/*
 * Holds a copy of one server session's fields, set by the constructor and only read back by the
 * getters. Being Serializable lets it travel from server to client as one object. Nothing changes
 * it after construction, so a client sees the values from the moment it was built, not the
 * session's live state. The getters declare EssException to match IEssSession, but each one only
 * returns a field.
 */
package com.ralnetia.api.session;

import com.ralnetia.api.base.EssException;

import java.io.Serializable;

/**
 * The description of one server session, built on the server (HASSession.getSessionInfo) and
 * sent to the client.
 */
public class EssSession implements IEssSession, Serializable {

    private String m_sessionId;
    private String m_olapServerName;
    private String m_clusterName;
    private String m_appName;
    private String m_cubeName;
    private String m_userName;
    private long m_lastUsedAt;
    /**
     * Zero means the session was idle when this copy was built.
     */
    private int m_requestId;
    private String m_requestDescription;
    private String m_sessionType;

    /**
     * Stores each argument as given, with no checks, so any String may be null and its getter then
     * returns null.
     */
    public EssSession(String sessionId, String olapServerName, String clusterName, String appName,
                      String cubeName, String userName, long lastUsedAt, int requestId,
                      String requestDescription, String sessionType) {
        m_sessionId = sessionId;
        m_olapServerName = olapServerName;
        m_clusterName = clusterName;
        m_appName = appName;
        m_cubeName = cubeName;
        m_userName = userName;
        m_lastUsedAt = lastUsedAt;
        m_requestId = requestId;
        m_requestDescription = requestDescription;
        m_sessionType = sessionType;
    }

    public String getSessionId() throws EssException {
        return m_sessionId;
    }

    public String getOlapServerName() throws EssException {
        return m_olapServerName;
    }

    public String getClusterName() throws EssException {
        return m_clusterName;
    }

    public String getApplicationName() throws EssException {
        return m_appName;
    }

    public String getCubeName() throws EssException {
        return m_cubeName;
    }

    public String getUserName() throws EssException {
        return m_userName;
    }

    /**
     * Fixed at construction, so it does not move while the client holds this object.
     */
    public long getLastUsedTime() throws EssException {
        return m_lastUsedAt;
    }

    public int getRequestId() throws EssException {
        return m_requestId;
    }

    public String getRequestDescription() throws EssException {
        return m_requestDescription;
    }

    public String getSessionType() throws EssException {
        return m_sessionType;
    }
}
