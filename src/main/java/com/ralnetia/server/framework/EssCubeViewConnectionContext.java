package com.ralnetia.server.framework;

import com.ralnetia.api.base.EssException;

/**
 * The session's login for cube views: it is made active on the session's (actual) application
 * and cube, and it owns the member-selection and outline contexts of the session.
 */
public class EssCubeViewConnectionContext extends EssMainConnectionContext
{
    private final EssMemSelContext m_memSelCtx;
    private final EssOtlConnectionContext m_otlCtx;

    public EssCubeViewConnectionContext(HASSession session)
    {
        super(session);
        m_memSelCtx = new EssMemSelContext(session);
        m_otlCtx = new EssOtlConnectionContext();
    }

    @Override
    public synchronized void open() throws EssException
    {
        // Only a login not yet open takes the session's actual app and cube, and super.open then
        // makes them active on it. With no app the login opens with nothing active.
        if (!isOpen() && m_session.getActualAppName() != null)
            setActive(m_session.getActualAppName(), m_session.getActualCubeName());
        super.open();
    }

    /** Reopens the login when it is open, and the open child contexts. */
    @Override
    public synchronized void reopen() throws EssException
    {
        // Each part is reopened only when it was open, so a reopen never opens a context the
        // session has not used.
        if (isOpen())
            super.reopen();
        if (m_memSelCtx.isOpen())
            m_memSelCtx.reopen();
        if (m_otlCtx.isOpen())
            m_otlCtx.reopen();
    }

    public EssMemSelContext getMemSelContext()
    {
        return m_memSelCtx;
    }

    public EssOtlConnectionContext getOtlContext()
    {
        return m_otlCtx;
    }
}
