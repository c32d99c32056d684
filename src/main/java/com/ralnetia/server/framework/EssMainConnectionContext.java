package com.ralnetia.server.framework;

import com.ralnetia.api.base.EssException;
import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.EssINIT;
import com.ralnetia.services.olap.main.EssLOGIN;

/**
 * The main login of a session: it logs on to the session's (actual) OLAP server with the
 * session's credentials and remembers the active application and database, so that a reopen
 * (failover) restores them.
 */
public class EssMainConnectionContext
{
    protected final HASSession m_session;
    /**
     * Both handles are 0 while no login is held; isOpen tests the context handle.
     */
    private long m_hInst;
    private long m_hCtx;
    private String m_activeApp;
    private String m_activeDb;

    public EssMainConnectionContext(HASSession session)
    {
        m_session = session;
    }

    public boolean isOpen()
    {
        return m_hCtx != 0;
    }

    public synchronized void open() throws EssException
    {
        if (isOpen())
            return;
        try
        {
            // Each open starts a new API instance of its own.
            long hInst = EssOlapMainService.Init(new EssINIT());
            boolean isToken = m_session.isPasswordToken();
            // With a token, the CSS token goes in the password slot and isToken tells the login
            // so.
            String pwd = isToken ? m_session.getCSSToken() : m_session.getPassword();
            EssLOGIN login;
            if (m_session.getUserNameAs() != null)
                login = EssOlapMainService.Login(hInst, m_session.getActualOlapServerName(), m_session.getUserName(), pwd, isToken, m_session.getUserNameAs());
            else
                login = EssOlapMainService.Login(hInst, m_session.getActualOlapServerName(), m_session.getUserName(), pwd, isToken);
            // The handles are kept only once the login has succeeded, so a failed open leaves the
            // context closed.
            m_hInst = hInst;
            m_hCtx = login.getHCtx();
            // The new connection gets the plug-in's message handler, so a reopened login keeps it.
            m_session.getOrbPlugin().handMessageHandler(m_hCtx);
            // The remembered app and database are made active again; this is how a reopen restores
            // them.
            if (m_activeApp != null)
                EssOlapMainService.SetActive(m_hCtx, m_activeApp, m_activeDb);
        }
        catch (Throwable t)
        {
            throw EssOrbPluginDirect.ex_olap(null, t);
        }
    }

    /** @param bForce true to drop the login even when the logout fails */
    public synchronized void close(boolean bForce) throws EssException
    {
        if (!isOpen())
            return;
        // The handles are cleared before the logout, so the context counts as closed even when the
        // logout fails and bForce is false.
        long hInst = m_hInst, hCtx = m_hCtx;
        m_hInst = 0;
        m_hCtx = 0;
        try
        {
            EssOlapMainService.Logout(hInst, hCtx);
        }
        catch (Throwable t)
        {
            if (!bForce)
                throw EssOrbPluginDirect.ex_olap(null, t);
        }
    }

    /**
     * Logs on again (to the session's current component after a failover). The new login takes
     * over the context handle of the old one, which the client holds and sends with its requests.
     */
    public synchronized void reopen() throws EssException
    {
        // The old context handle, which the client still holds.
        long hCtx = m_hCtx;
        // A login whose connection broke still holds its socket as busy: it is dropped first, so
        // that the socket is released and the logout and the new login connect afresh.
        Connection old = Connection.getConnectionFromContext(hCtx);
        if (old != null)
        {
            try
            {
                old.getSession().adNetForceDisconnectFinally();
            }
            catch (Throwable t)
            {
            }
        }
        // Forced, because the old login may already be gone on the server.
        close(true);
        open();
        // Only when there was a login, and only in the direct model: the new connection leaves the
        // registry, takes the old context handle and is registered again. Requests that carry the
        // old handle then reach it.
        if (hCtx != 0 && EssOlapMainService.s_model == EssOlapMainService.MODEL_DIRECT)
        {
            Connection conn = Connection.getConnectionFromContext(m_hCtx);
            Connection.unregisterConnection(conn);
            conn.setContextHandle(hCtx);
            Connection.registerConnection(conn);
            m_hCtx = hCtx;
        }
    }

    /** Makes the remembered application and database active again on the server. */
    public synchronized void resetActive() throws EssException
    {
        // Nothing to do when the login is closed or no application is remembered.
        if (!isOpen() || m_activeApp == null)
            return;
        try
        {
            EssOlapMainService.SetActive(m_hCtx, m_activeApp, m_activeDb);
        }
        catch (Throwable t)
        {
            throw EssOrbPluginDirect.ex_olap(null, t);
        }
    }

    /** Records the active application and database (null to clear). */
    void setActive(String app, String db)
    {
        // Only recorded here; the server learns it at the next open or resetActive.
        m_activeApp = app;
        m_activeDb = db;
    }

    public long getInstanceHandle()
    {
        return m_hInst;
    }

    public long getContextHandle()
    {
        return m_hCtx;
    }
}
