/*
 * Starts the Ralnetia server side once per process and then routes numbered client requests to
 * plugins bound to sessions. The constructor runs under a class-wide lock and picks a
 * connection-mode label. It builds an EssEngineContext, and only on the first successful
 * construction it logs a banner and JVM properties, runs initialize2 and, for TCP/IP, registers a
 * shutdown hook that calls terminate. invokeMethod dispatches by request ID: 1 signs on through a
 * new direct plugin, 3 signs off a borrowed session, and any other ID goes to a borrowed session's
 * plugin, with the session given back afterwards. The logging helpers write one request line each,
 * and only when request logging is enabled.
 */
package com.ralnetia.server.framework;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.session.EssOrbPlugin;
import com.ralnetia.api.session.RalnetiaProperties;
import com.ralnetia.api.session.IRalnetia;
import com.brinera.dsf.api.DsfException;
import com.brinera.dsf.server.framework.DsfLoggingService;
import com.brinera.dsf.server.framework.DsfResourceBundle;
import com.brinera.dsf.server.framework.DsfSessionManager;

import java.io.Serializable;
import java.util.Date;
import java.util.Properties;

public class EssServerFramework
{
    //Members
    public static boolean                s_initilized = false;
    /**
     * The instance the shutdown hook terminates; only registerShutDownHook sets it.
     */
    private static EssServerFramework   s_serverFramework;

    public EssEngineContext             m_engCxt;
    public DsfSessionManager            m_dsfSessMgr;
    /**
     * The mode this instance serves; it picks the log label and decides whether the readiness
     * message and the shutdown hook happen.
     */
    private IRalnetia.EEssOrbPluginType  m_curOrb;
    /**
     * Only read by initialize2, where DIRECT causes the direct plugin to be initialized.
     */
    private IRalnetia.EEssOrbPluginType  m_orbToUse;

    /**
     * A class-wide lock shared by all constructors, so the first-time setup guarded by
     * s_initilized cannot run twice when threads construct instances at the same time.
     */
    private static Object               s_lock        = new Object( );

    String  hubServer = "";
    int     hubPort = -1;
    String  cssConfigFile = "";
    String  sLocalID = "";
    String  productRegFilePath = "";
    String  applicationRegFilePath = "";
    /**
     * The mode label set once in the constructor; request log lines start from it but may override
     * it per request without changing this field.
     */
    private String  orbMsg ;

    public EssServerFramework (IRalnetia.EEssOrbPluginType curOrb, IRalnetia.EEssOrbPluginType orbToUse) throws EssException
    {
        synchronized ( s_lock )
        {
            try
            {
                m_curOrb  = curOrb;
                m_orbToUse = orbToUse;

                // DIRECT is looked up with sm_fromString rather than a constant; any type other
                // than HTTP, DIRECT or TCPIP, including EMBEDDED, ends with the label "EMBEDDED".
                if ( m_curOrb == IRalnetia.EEssOrbPluginType.HTTP  )
                    orbMsg = "HTTP";
                else if ( m_curOrb == IRalnetia.EEssOrbPluginType.sm_fromString("DIRECT") )
                    orbMsg = "DIRECT";
                else if ( m_curOrb == IRalnetia.EEssOrbPluginType.TCPIP )
                    orbMsg = "TCP/IP";
                else
                    orbMsg = "EMBEDDED";

                m_engCxt = new EssEngineContext( );
                // A back-reference so that code holding only the context can reach this framework.
                m_engCxt.serverFramework = this;
                m_engCxt.config = RalnetiaProperties.getInstance();

                // Later instances only get their own context; s_initilized turns true only after
                // every step below succeeds, so a failure leaves it false and the next
                // construction retries the whole setup.
                if ( !s_initilized )
                {
                    // The logging service has to be in place before any of the logging calls that
                    // follow.
                    EssOrbPluginDirect.setupLoggingService( m_engCxt );

                    DsfLoggingService.sm_logWarning(getProductBanner(),!m_engCxt.config.getBooleanValue("system.log.console.enable"));
                    DsfLoggingService.sm_logWarning("connection mode : " + getOrbString(), true);

                    // The same Properties object supplies ESS_ES_HOME and the java.*, os.* and
                    // user.* values logged below.
                    Properties props = RalnetiaProperties.getInstance().getProperties( );
                    // The "Cannot_find_ralnetia_properties" warning is logged whenever the file
                    // name equals "ralnetia.properties". Its path comes from ESS_ES_HOME, or stays
                    // a literal placeholder when that property is unset.
                    if ( RalnetiaProperties.s_essPropsFileName.equals("ralnetia.properties"))
                    {
                        if (props.getProperty( "ESS_ES_HOME") == null)
                        {
                            DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle",
                                                         "Cannot_find_ralnetia_properties",
                                                         new Object[] { (String)"ESS_ES_HOME/bin/ralnetia.properties" }, "");
                        }
                        else
                        {
                            DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle",
                                                         "Cannot_find_ralnetia_properties",
                                                         new Object[] { (String)(props.getProperty( "ESS_ES_HOME")+"/bin/ralnetia.properties") }, "");
                        }
                    }
                    else
                    {
                        // Any other properties file name is simply reported as is.
                        DsfLoggingService.sm_logWarning("ralnetia.properties: " + RalnetiaProperties.s_essPropsFileName, true);
                    }

                    DsfLoggingService.sm_logWarning("cluster.monitor.interval : " + m_engCxt.config.getStringValue("system.cluster.monitorInterval"));

                    // String concatenation logs the word null here when ESS_ES_HOME is unset.
                    DsfLoggingService.sm_logWarning("java System properties -DESS_ES_HOME: " + props.getProperty("ESS_ES_HOME"), true);
                    DsfLoggingService.sm_logWarning("java System properties, java.vendor: " + props.getProperty("java.vendor"));
                    DsfLoggingService.sm_logWarning("java System properties, java.version: " + props.getProperty("java.version"));
                    DsfLoggingService.sm_logWarning("java System properties, java.vm.name: " + props.getProperty("java.vm.name"));
                    DsfLoggingService.sm_logWarning("java System properties, java.vm.vendor: " + props.getProperty("java.vm.vendor"));
                    DsfLoggingService.sm_logWarning("java System properties, java.runtime.name: " + props.getProperty("java.runtime.name"));
                    DsfLoggingService.sm_logWarning("java System properties, java.runtime.version: " + props.getProperty("java.runtime.version"));
                    DsfLoggingService.sm_logWarning("java System properties, sun.boot.class.path: " + props.getProperty("sun.boot.class.path"));
                    DsfLoggingService.sm_logWarning("java System properties, java.library.path: " + props.getProperty("java.library.path"));
                    DsfLoggingService.sm_logWarning("java System properties, java.class.path: " + props.getProperty("java.class.path"));
                    DsfLoggingService.sm_logWarning("java System properties, file.encoding: " + props.getProperty("file.encoding"));
                    DsfLoggingService.sm_logWarning("java System properties, path.separator: " + props.getProperty("path.separator"));
                    DsfLoggingService.sm_logWarning("java System properties, os.name: " + props.getProperty("os.name"));
                    DsfLoggingService.sm_logWarning("java System properties, os.arch: " + props.getProperty("os.arch"));
                    DsfLoggingService.sm_logWarning("java System properties, os.version: " + props.getProperty("os.version"));
                    DsfLoggingService.sm_logWarning("java System properties, user.language: " + props.getProperty("user.language"));
                    DsfLoggingService.sm_logWarning("java System properties, user.country: " + props.getProperty("user.country"));
                    DsfLoggingService.sm_logWarning("java System properties, user.timezone: " + props.getProperty("user.timezone"));

                    // Runs before s_initilized is set and before the hook is registered, so a hook
                    // only exists once initialization has completed.
                    initialize2( m_engCxt );
                    if ( curOrb == IRalnetia.EEssOrbPluginType.TCPIP )
                        registerShutDownHook(this);
                    s_initilized = true;
                }
            }
            catch ( Throwable t )
            {
                // Any failure is logged and rethrown as an EssException built from the message
                // text alone.
                DsfLoggingService.sm_logError( t );
                throw new EssException( t.getMessage( ) );
            }
        }
    }

    /**
     * Initializes the direct plugin only when the mode to use is DIRECT, and logs the readiness
     * message for every current mode except EMBEDDED.
     */
    public void initialize2 ( EssEngineContext _engCxt ) throws EssException
    {
        if ( m_orbToUse == IRalnetia.EEssOrbPluginType.sm_fromString("DIRECT") )
            EssOrbPluginDirect.initialize( _engCxt );

        if ( m_curOrb != IRalnetia.EEssOrbPluginType.EMBEDDED )
            DsfLoggingService.logInfo( "com.ralnetia.server.resource_bundles.EssResourceBundle", "Services_are_ready.Waiting_for_requests...", null, "" );
    }

    /**
     * Delegates to the static EssOrbPluginDirect.terminate; the shutdown hook calls it through
     * s_serverFramework.
     */
    public void terminate ( ) throws EssException
    {
        EssOrbPluginDirect.terminate( );
    }

    public EssEngineContext getEngineContext( ) throws EssException {
        return m_engCxt;
    }

    /**
     * For every request except sign-on, data[1] holds the session ID. Sign-off returns null,
     * sign-on returns an array, and other requests return whatever the plugin returns.
     */
    public Serializable invokeMethod( int requestID, Serializable data[], boolean bIsKeepAlive, String ipOfRalnetiaServer, boolean bHttpHttps) throws EssException
    {
        Serializable returnData = null;
        HASSession ss = null;

        switch ( requestID )
        {
            case 1:
            {
                //Args:
                //  1     0   1    2   3      4  5     6   7   8
                //  bool  sn  usr  pw  boApp  y  cusr  cpw cci opt
                try
                {
                    // Each sign-on gets its own new plugin instead of a borrowed session.
                    EssOrbPluginDirect orbPlugin = new EssOrbPluginDirect(false);
                    // A null in data[4] or data[7] fails on unboxing and a wrong type fails on the
                    // cast; both reach the catch below.
                    String sessionID = orbPlugin.signOn( (String)data[1], (String)data[2], (String)data[3], ((Boolean) data[4]).booleanValue(), (String) data[5], (String) data[6], ((Boolean) data[7]).booleanValue(), (String) data[8] );

                    // The user name from data[2] and the new session ID go into the log line.
                    logRequestMsg(requestID, (String)data[2], ipOfRalnetiaServer, bIsKeepAlive, bHttpHttps, sessionID, 0);

                    // The caller receives the new session ID and whether the user is an administrator.
                    returnData = new Serializable[] { (String) sessionID, Boolean.valueOf(orbPlugin.isRoleAdmin()) };

                }
                catch ( Throwable t)
                {
                    // Only sign-on logs the error before rethrowing; an EssException keeps its own
                    // type, and anything else is wrapped with its message.
                    DsfLoggingService.sm_logError(t);

                    if (t instanceof EssException)
                    {
                       throw (EssException) t;
                    }
                    else
                    {
                       throw new EssException( t.getMessage() );
                    }
                }
                break;
            }
            case 3:
            {
                try {
                    // data is an array of serialized object, args:
                    final String sessID = (String)data[1];
                    // Sign-off borrows from the real pool, as shown by the true flag.
                    ss = (HASSession) HASSessionManager.borrowSession(sessID, true);
                    logRequestMsg2(EssOrbPlugin.getMethodName(requestID), sessID, 0, bIsKeepAlive, bHttpHttps, ss.getUserName());
                    ss.getOrbPlugin().signOff();
                } catch (Throwable t) {
                    if (t instanceof EssException) {
                        throw (EssException) t;
                    } else {
                        throw new EssException(t.getMessage());
                    }
                }
                break;
            }

            default:
                try {
                    // data is an array of serialized object, args:
                    final String sessID = (String) data[1];

                    // The same test is repeated in the finally block, so each session goes back to
                    // the pool it was borrowed from.
                    if (EssOrbPlugin.needsConcurrentSession (requestID)) {
                        // we want to borrow from the "dummy" session pool
                        ss = (HASSession) HASSessionManager.borrowSession(sessID, false);
                    } else {
                        // we want to borrow from the "real" session pool
                        ss = (HASSession) HASSessionManager.borrowSession(sessID, true);
                    }

                    // The session carries the active request ID during the call and is reset to 0
                    // in the finally block before it is returned.
                    ss.setRequestID(requestID);
                    logRequestMsg2(EssOrbPlugin.getMethodName(requestID), sessID, 0, bIsKeepAlive, bHttpHttps, ss.getUserName());
                    // The whole data array is passed on, index 0 and the session ID included.
                    returnData = ss.getOrbPlugin()._invokeProtected(data);
                } catch (Throwable t) {
                    if (t instanceof EssException) {
                        throw (EssException) t;
                    } else {
                        throw new EssException(t.getMessage());
                    }
                } finally {
                    // ss is still null when borrowing threw, so there is nothing to return.
                    if (ss != null) {
                        ss.setRequestID(0);
                        if (EssOrbPlugin.needsConcurrentSession (requestID)) {
                            HASSessionManager.returnSession(ss, false);
                        } else {
                            HASSessionManager.returnSession(ss, true);
                        }
                    }
                }
                break;
        }

        return returnData;

    }

    /**
     * Mode rule: the HTTP transport with keep-alive is logged as HTTPS and without it as HTTP;
     * otherwise the constructor's label is used. Example: bHttpHttps true, bIsKeepAlive false
     * gives HTTP.
     */
    private void logRequestMsg(int requestID, final String cusName, final String ipOfRalnetiaServer, final boolean bIsKeepAlive, final boolean bHttpHttps, String sessionID, int menuID) throws EssException
    {
        try {
            if (DsfLoggingService.sm_isLogRequest()) {
                // This local shadows the field, so the per-request override never changes orbMsg.
                String orbMsg = this.orbMsg;
                if (bHttpHttps && bIsKeepAlive) {
                    orbMsg = "HTTPS";
                } else if (bHttpHttps) {
                    orbMsg = "HTTP";
                }

                // With a server IP the host template takes six values; without one the plain
                // template takes five.
                if (ipOfRalnetiaServer != null) {
                    DsfLoggingService.sm_logRequest (
                            DsfResourceBundle.sm_getString ("HAS_request_msg_with_host", new Object[] {new Date ().toString (), orbMsg, EssOrbPlugin.getMethodName(requestID), cusName, ipOfRalnetiaServer, sessionID}));
                } else {
                DsfLoggingService.sm_logRequest (
                        DsfResourceBundle.sm_getString ("HAS_request_msg", new Object[] {new Date ().toString (), orbMsg, EssOrbPlugin.getMethodName(requestID), cusName, sessionID}));
                }
            }
        } catch (DsfException ex) {
            // Resource or logging failures come back to the caller as EssException.
            throw new EssException (ex);
        }
    }

    /**
     * A static variant that fills the plain template's slots with the date, user, database name,
     * client name and client type.
     */
    public static void logRequestMsg(final String user, final String dbName, final String clientName, final String clientType)  throws EssException
    {
        try {
            if (DsfLoggingService.sm_isLogRequest ())
            {
                    DsfLoggingService.sm_logRequest (
                            DsfResourceBundle.sm_getString ("HAS_request_msg", new Object[] {new Date ().toString (), user, dbName, clientName, clientType}));
            }
        }
        catch (DsfException ex)
        {
            throw new EssException (ex);
        }
    }

    /**
     * Uses the same mode rule as logRequestMsg, but always the template without a host, with the
     * method name supplied by the caller.
     */
    private void logRequestMsg2(String reqstr, String sessID, int menuID, boolean bIsKeepAlive, boolean bHttpHttps, String userName) throws EssException
    {
        try {
            if (DsfLoggingService.sm_isLogRequest()) {
                final Date date = new Date();

                String orbMsg = this.orbMsg;
                if (bHttpHttps && bIsKeepAlive) {
                    orbMsg = "HTTPS";
                } else if (bHttpHttps) {
                    orbMsg = "HTTP";
                }
                DsfLoggingService.sm_logRequest(
                        DsfResourceBundle.sm_getString("HAS_request_msg", new Object[]{date.toString(), orbMsg, reqstr, userName, sessID}));
            }
        } catch (DsfException ex) {
            throw new EssException(ex);
        }
    }

    /**
     * Built from a localized release prefix, the package manifest's implementation version, the
     * title if present, a newline and a fixed notice line.
     */
    static String getProductBanner( ) throws EssException
    {
        StringBuffer bannerInfo = new StringBuffer( );
        bannerInfo.append( DsfResourceBundle.sm_getString("Ralnetia(r)_Deployment_Services_-_Release") + " ");
        Package p = EssServerFramework.class.getPackage( );
        // If the manifest has no version, StringBuffer.append writes the word null.
        bannerInfo.append( p.getImplementationVersion( ) );
        String title = p.getImplementationTitle( );
        if ( title != null )
            bannerInfo.append( ", " ).append( title );
        bannerInfo.append("\n");
        bannerInfo.append( "Copyright (c) 1991, 2018 Acme Software and / or its affiliates. All rights reserved." );

        return bannerInfo.toString( );
    }

    /**
     * Returns the label chosen in the constructor, not the per-request HTTP or HTTPS override.
     */
    public String getOrbString( )
    {
        return orbMsg;
    }

    /**
     * The hook reads s_serverFramework when it runs, so a later call replaces the instance that
     * earlier hooks terminate, and each call adds one more hook thread.
     */
    public static void registerShutDownHook(final EssServerFramework serverFramework)
    {
        s_serverFramework = serverFramework;
        Runtime.getRuntime ().addShutdownHook (
            new Thread () {
                public void run() {
                    try {
                         s_serverFramework.terminate( );
                    } catch(Throwable t) {
                        // Errors are only logged, since nothing can handle them while the JVM
                        // shuts down.
                        DsfLoggingService.sm_logError(t);
                    }
                }
            }
            );
    }
}
