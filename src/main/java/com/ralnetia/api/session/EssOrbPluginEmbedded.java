package com.ralnetia.api.session;

import com.ralnetia.api.base.EssException;
import com.ralnetia.server.framework.EssServerFramework;
import com.ralnetia.server.framework.HASSession;
import com.ralnetia.server.framework.HASSessionManager;

import java.io.Serializable;

/**
 * The in-process plug-in: every request goes to an EssServerFramework in this JVM, through
 * invokeMethod, so that the framework's session pool and dispatch are used.
 */
public class EssOrbPluginEmbedded extends EssOrbPlugin
{
    private final EssServerFramework m_framework;

    public EssOrbPluginEmbedded(EssSignOnContext cxt) throws EssException
    {
        super(IRalnetia.EEssOrbPluginType.EMBEDDED, cxt);
        // Both types are given; sm_fromString("DIRECT") resolves to the same constant as
        // EEssOrbPluginType.DIRECT.
        m_framework = new EssServerFramework(IRalnetia.EEssOrbPluginType.EMBEDDED,
                                             IRalnetia.EEssOrbPluginType.sm_fromString("DIRECT"));
    }

    protected Serializable invoke(Serializable[] data) throws EssException
    {
        // data[0] must be an Integer holding the method id. An empty array or another type there
        // fails before the framework is reached.
        return m_framework.invokeMethod(((Integer) data[0]).intValue(), data, false, null, false);
    }

    /** In this process the session's plug-in gets the handler too, and hands it to the session's connections. */
    @Override
    public void setMessageHandler(IEssCustomMessageHandler handler) throws EssException
    {
        // The handler is kept on this plug-in first, so this one keeps it even if the borrow below
        // fails.
        super.setMessageHandler(handler);
        HASSession session = (HASSession) HASSessionManager.borrowSession(m_sessionId, false);
        // The borrowed session goes back to the pool even when passing the handler on throws.
        try
        {
            session.getOrbPlugin().setMessageHandler(handler);
        }
        finally
        {
            HASSessionManager.returnSession(session, false);
        }
    }
}
