/*
 * Keeps one member-selection outline connection for a session, built from the session's current
 * actual server, application and cube, with its token or its password. open() connects only when
 * none is held, and reopen() closes before opening, so after a failover the new connection follows
 * the session's current actual names.
 */
package com.ralnetia.server.framework;

import com.ralnetia.api.base.EssException;

/**
 * The outline connection a session uses for member selection, on the session's (actual)
 * application and cube.
 */
public class EssMemSelContext
{
    private final HASSession m_session;
    private Object m_connection;

    public EssMemSelContext(HASSession session)
    {
        m_session = session;
    }

    public boolean isOpen()
    {
        return m_connection != null;
    }

    public synchronized void open() throws EssException
    {
        if (m_connection == null)
            m_connection = EssOtlConnectionContext.connect(m_session.getActualOlapServerName(), m_session.getUserName(),
                    m_session.isPasswordToken() ? m_session.getCSSToken() : m_session.getPassword(),
                    m_session.isPasswordToken(), m_session.getActualAppName(), m_session.getActualCubeName());
    }

    public synchronized void close(boolean bForce) throws EssException
    {
        Object conn = m_connection;
        // The field is cleared before the disconnect, so the context is closed even when the
        // disconnect throws.
        m_connection = null;
        if (conn != null)
            EssOtlConnectionContext.disconnect(conn, bForce);
    }

    public synchronized void reopen() throws EssException
    {
        close(true);
        open();
    }

    public Object getConnection()
    {
        return m_connection;
    }
}
