/*
 * Serves one client session on the server side. _invokeProtected looks up the plug-in method for a
 * request id, runs it on this object through reflection, and sends failures into the session's
 * failover loop until a call returns or the failover throws. Most requests are one-line lambdas
 * given to run or call: they forward to the static EssOlapMainService (applications, cubes,
 * security, loads) or to EssOlapMetaDataService (outlines, addressed by an int client handle that
 * the session's outline context translates), and ex_olap turns any exception into an EssException.
 * Static state holds the failover error-code lists and timings that initialize reads from the
 * configuration, and a domain-store map that every session shares under the map's own lock. Each
 * instance keeps its logins to other servers and the byte buffers that move file objects in
 * chunks. signOn creates the session and sets the session id before requests arrive.
 */
package com.ralnetia.server.framework;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.IEssException;
import com.ralnetia.api.dataquery.EssURLDrillThrough;
import com.ralnetia.api.datasource.EssAggregateView;
import com.ralnetia.api.datasource.EssAggregationFilter;
import com.ralnetia.api.datasource.EssApplicationInformation;
import com.ralnetia.api.datasource.EssApplicationState;
import com.ralnetia.api.datasource.EssBuildDimDataLoadState;
import com.ralnetia.api.datasource.EssCalcClientParams;
import com.ralnetia.api.datasource.EssCalcLIST;
import com.ralnetia.api.datasource.EssCubeInformation;
import com.ralnetia.api.datasource.EssCubeLock;
import com.ralnetia.api.datasource.EssCubeState;
import com.ralnetia.api.datasource.EssCubeStatistics;
import com.ralnetia.api.datasource.EssCustObjDefinition;
import com.ralnetia.api.datasource.EssCustObjState;
import com.ralnetia.api.datasource.EssCustObjStateNDefinition;
import com.ralnetia.api.datasource.EssFilterRow;
import com.ralnetia.api.datasource.EssGL_BEGIN_ALLOC;
import com.ralnetia.api.datasource.EssGL_END_ALLOC;
import com.ralnetia.api.datasource.EssInvalidPartition;
import com.ralnetia.api.datasource.EssLOADBUFFER;
import com.ralnetia.api.datasource.EssOlapConnectionInfo;
import com.ralnetia.api.datasource.EssOlapFileObjectProperties;
import com.ralnetia.api.datasource.EssOlapRequest;
import com.ralnetia.api.datasource.EssOlapServerProperties;
import com.ralnetia.api.datasource.EssOlapUserProperties;
import com.ralnetia.api.datasource.EssOtlExportOptions;
import com.ralnetia.api.datasource.EssPart;
import com.ralnetia.api.datasource.EssPartSelection;
import com.ralnetia.api.datasource.EssPartitionInfo;
import com.ralnetia.api.datasource.EssPerformAllocation;
import com.ralnetia.api.datasource.EssPerformCustomCalc;
import com.ralnetia.api.datasource.EssSEQID;
import com.ralnetia.api.datasource.EssTRANSACTION;
import com.ralnetia.api.datasource.EssTRANSACTION_REPLAY;
import com.ralnetia.api.datasource.EssiObjectDef;
import com.ralnetia.api.datasource.IEssCalcList;
import com.ralnetia.api.datasource.IEssCustomObject;
import com.ralnetia.api.datasource.IEssReferenceCubeInfo;
import com.ralnetia.api.metadata.EssDimensionProperties;
import com.ralnetia.api.metadata.EssMemberProperties;
import com.ralnetia.api.metadata.EssOutlineProperties;
import com.ralnetia.api.metadata.EssSmartListProperties;
import com.ralnetia.api.session.EssAccessToken;
import com.ralnetia.api.session.EssOrbPlugin;
import com.ralnetia.api.session.EssSession;
import com.ralnetia.api.session.IEssCustomMessageHandler;
import com.ralnetia.api.session.IRalnetia;
import com.ralnetia.api.session.RalnetiaProperties;
import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.EssAPPDB;
import com.ralnetia.services.olap.main.EssAPPInfo;
import com.ralnetia.services.olap.main.EssAPPState;
import com.ralnetia.services.olap.main.EssActiveInfo;
import com.ralnetia.services.olap.main.EssDBINFO;
import com.ralnetia.services.olap.main.EssDBSTATE;
import com.ralnetia.services.olap.main.EssDBSTATS;
import com.ralnetia.services.olap.main.EssDURLINFO;
import com.ralnetia.services.olap.main.EssDimensionInfo;
import com.ralnetia.services.olap.main.EssFilter;
import com.ralnetia.services.olap.main.EssGroupInfo;
import com.ralnetia.services.olap.main.EssINIT;
import com.ralnetia.services.olap.main.EssLOCKINFO;
import com.ralnetia.services.olap.main.EssLOGIN;
import com.ralnetia.services.olap.main.EssLocationAlias;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.EssMBRALT;
import com.ralnetia.services.olap.main.EssMBRERR;
import com.ralnetia.services.olap.main.EssMBRUser;
import com.ralnetia.services.olap.main.EssMemberCalcInfo;
import com.ralnetia.services.olap.main.EssOBJDEF;
import com.ralnetia.services.olap.main.EssOBJINFO;
import com.ralnetia.services.olap.main.EssRequestInfo;
import com.ralnetia.services.olap.main.EssUSERAPP;
import com.ralnetia.services.olap.main.EssUSERDB;
import com.ralnetia.services.olap.main.EssUSERINFO;
import com.ralnetia.services.olap.main.EssVARIABLE;
import com.ralnetia.services.olap.main.EssVERSION;
import com.ralnetia.services.olap.outline.EssAttributeInfo;
import com.ralnetia.services.olap.outline.outline_direct.EssOtlAPIDir;
import com.brinera.css.CSSException;
import com.brinera.css.CSSSystem;
import com.brinera.css.common.CSSUserIF;
import com.brinera.dsf.api.DsfException;
import com.brinera.dsf.server.framework.DsfLoggingService;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * The server side of the plug-in. One instance serves one HASSession: sign-on creates both,
 * and every later request reaches _invokeProtected, which calls the plug-in method of the
 * request id (EssOrbPlugin's table) on this object. The overrides below do the work through
 * EssOlapMainService, EssOlapMetaDataService and the session's contexts; outline calls name an
 * outline by the int handle that openOutline gave out (see EssOtlConnectionContext).
 */
public class EssOrbPluginDirect extends EssOrbPlugin
{
    /** Domain-store object type of a cluster (see SVClusterManager); 2 is an OLAP server. */
    public static final int DOMAIN_TYPE_CLUSTER = 3;

    /** Failover: how often and how long apart a request is retried on the same component. */
    public static int s_retryTime = 5;
    /**
     * Holds 1000 until initialize replaces it with japi.netRetryInterval; like the other failover
     * settings, it is read by the session's failover and not by this class.
     */
    public static long s_retrySleepInterval = 1000;
    /** Seconds between two checks of the unavailable cluster components. */
    public static int s_monitorInterval = 30;
    /** The request this session is executing (read by HASSession's failover). */
    public int s_currentMethodId;

    /**
     * These native error-code lists decide the failover path. They stay empty until initialize
     * reads them from the configuration, so before that no error code matches either
     * isRetryOnSameSvcCompError or isRetryOnNextSvcCompError.
     */
    private static int[] s_retryOnSameCompErrors = new int[0];
    private static int[] s_retryOnNextCompErrors = new int[0];
    private static int[] s_reconnectOnSameCompErrors = new int[0];
    /** Requests that may be retried on another cluster component: those that change nothing. */
    private static final String[] s_failoverPrefixes = { "essMainGet", "essMainList", "essOtlGet", "essOtlFind",
        "essOtlQuery", "getSharedMembers", "essMainReport", "essMainExecuteMdxQuery", "essMainDisplayAlias",
        "essMainQueryDatabaseMembers", "essMainCheckMemberName", "essMainLogin", "essMainSetActive",
        "essMainVerifyFormula", "essMainVerifyMdxExpression", "essMainValidateDB" };

    /** Domain store: key type/parent/name -> properties (null when none were given). */
    private static final Map<String, Serializable> s_domainStore = new HashMap<String, Serializable>();

    /** Size of one chunk of a file object sent to or from the client. */
    private static final int CHUNK_SIZE = 2097152;

    /**
     * Fixed at construction and only reported back through isEmbeddedMode; nothing else in this
     * class branches on it.
     */
    private final boolean m_embedded;
    /** Logins to other servers than the session's: context handle -> instance handle. */
    private final Map<Long, Long> m_otherLogins = new HashMap<Long, Long>();
    /** A file object being sent to the client in chunks, and how much of it is sent. */
    private byte[] m_getBuffer;
    /**
     * Index of the next byte of m_getBuffer to hand out; essMainGetObject resets it to 0 each time
     * it loads a new object.
     */
    private int m_getOffset;
    /** A file object being received from the client in chunks. */
    private byte[] m_putBuffer;
    /**
     * Number of bytes of m_putBuffer filled so far; the write to the server happens when it
     * reaches the buffer's length.
     */
    private int m_putOffset;

    /** @param bEmbedded whether the framework runs inside the client's process */
    public EssOrbPluginDirect(boolean bEmbedded) throws EssException
    {
        // Registers this object as the DIRECT plug-in type, with null as the second superclass
        // argument.
        super(IRalnetia.EEssOrbPluginType.DIRECT, null);
        m_embedded = bEmbedded;
    }

    @Override
    public boolean isEmbeddedMode()
    {
        return m_embedded;
    }

    // ----------------------------------------------------------------------------------------
    // Start-up, shut-down, errors and failover policy
    // ----------------------------------------------------------------------------------------

    public static void setupLoggingService(EssEngineContext engCxt) throws EssException
    {
        // Every logging setting comes from the engine's configuration, so the configuration must
        // be loaded before this runs.
        RalnetiaProperties p = engCxt.config;
        try
        {
            // The last argument is true only when system.log.file.option is exactly 1; 0 or any
            // other value passes false.
            DsfLoggingService.sm_initialize(p.getStringValue("system.log.level"),
                                            p.getBooleanValue("system.log.console.enable"),
                                            p.getBooleanValue("system.log.file.enable"),
                                            p.getStringValue("system.log.file.name"),
                                            p.getIntValue("system.log.file.option") == 1);
        }
        catch (DsfException e)
        {
            // The logging library's DsfException is wrapped, so callers of start-up only deal with
            // EssException.
            throw new EssException(e);
        }
    }

    public static void initialize(EssEngineContext engCxt) throws EssException
    {
        RalnetiaProperties p = engCxt.config;
        try
        {
            // The main API and the outline API start first. An EssMAPIException from either goes
            // through ex_olap with no method name, so the resulting EssException keeps the
            // server's native error number.
            EssOlapMainService.initAPI(p);
            EssOlapPluginOutlineApi.initAPI(p);
        }
        catch (EssMAPIException e)
        {
            throw ex_olap(null, e);
        }
        // The metadata service starts only after both APIs are up, and the failover settings are
        // read last. If an API fails to start, the retry fields keep their defaults and the code
        // lists stay empty.
        EssOlapMetaDataService.initialize();
        s_retryTime = p.getIntValue("system.faultTolerance.retryTime");
        s_retrySleepInterval = p.getIntValue("japi.netRetryInterval");
        s_monitorInterval = p.getIntValue("system.cluster.monitorInterval");
        // Each configuration key replaces the whole array. The two query methods below scan these
        // arrays one element at a time.
        s_retryOnSameCompErrors = p.getIntArrayValue("system.faultTolerance.retryOnSameSvcComp.onErrorCodes");
        s_retryOnNextCompErrors = p.getIntArrayValue("system.faultTolerance.retryOnNextSvcComp.onErrorCodes");
        s_reconnectOnSameCompErrors = p.getIntArrayValue("system.faultTolerance.reconnectRetryOnSameSvcComp.onErrorCodes");
    }

    public static void terminate() throws EssException
    {
        // Closes each session returned for a null user name before any service is torn down, so
        // their logouts still have a live API. A close that throws is logged and the loop goes on
        // to the next session.
        for (ManageableSession s : HASSessionManager.getSessions(null))
        {
            try
            {
                s.close();
            }
            catch (EssException e)
            {
                DsfLoggingService.sm_logError(e);
            }
        }
        // Teardown runs in the reverse order of initialize: the metadata service first, then the
        // main API.
        EssOlapMetaDataService.terminate();
        EssOlapMainService.termAPI();
    }

    /**
     * The EssException a failure of a request becomes: an EssException stays as it is, an error
     * of the OLAP server keeps its number, anything else is logged and keeps its message.
     */
    public static EssException ex_olap(String sMethodName, Throwable t)
    {
        // Method.invoke wraps the plug-in method's exception, so the cause is unwrapped first. A
        // wrapper with no cause is not unwrapped and ends up in the generic branch below.
        if (t instanceof InvocationTargetException && t.getCause() != null)
            t = t.getCause();
        if (t instanceof EssException)
            return (EssException) t;
        if (t instanceof EssMAPIException)
        {
            EssMAPIException me = (EssMAPIException) t;
            // The native error number and the message go into the new exception, and the server
            // exception is attached as its cause.
            EssException e = new EssException(IEssException.ERROR_NATIVE_FROM_OLAP_SERVER, me.getMessage(),
                                              me.getErrorNo(), me.getMessage());
            e.initCause(me);
            return e;
        }
        // Only exceptions of other kinds are logged here. EssException and server errors are
        // returned without a log entry, and the caller decides what to do with them.
        DsfLoggingService.sm_logError(t);
        EssException e = new EssException(t);
        // The request name is added as a prefix, giving for example "essMainCalc: <message>", so
        // the log shows which request failed. With a null name, as from initialize, the message is
        // left as it is.
        if (sMethodName != null)
            e.setLogMessage(sMethodName + ": " + e.getLogMessage());
        return e;
    }

    public static boolean isRetryOnSameSvcCompError(int nativeErrCode)
    {
        // Returns false for every code until initialize has loaded the list.
        return contains(s_retryOnSameCompErrors, nativeErrCode);
    }

    /**
     * A reconnect code (the connection to the component is lost) also goes on at once on the next
     * component: the failover logs the session on to it again, and the monitor gives the lost one back.
     */
    public static boolean isRetryOnNextSvcCompError(int nativeErrCode)
    {
        return contains(s_retryOnNextCompErrors, nativeErrCode) || contains(s_reconnectOnSameCompErrors, nativeErrCode);
    }

    public static boolean canRequestFailover(int methodId)
    {
        // Matching is by name prefix, so one prefix covers many requests. For example,
        // "essMainGet" admits essMainGetActive and essMainGetVersion, and overloads that share a
        // name get the same answer. A name with none of the prefixes, such as essMainCalc, is
        // never failed over.
        String name = getMethodName(methodId);
        for (String prefix : s_failoverPrefixes)
        {
            if (name.startsWith(prefix))
                return true;
        }
        return false;
    }

    /** The locale of the client the current thread works for. */
    public static Locale getUserLocale()
    {
        // A thread with no locale set falls back to the JVM's default locale.
        Locale l = s_threadLocale.get();
        return l != null ? l : Locale.getDefault();
    }

    private static boolean contains(int[] codes, int code)
    {
        // A linear scan; an empty array matches no code.
        for (int c : codes)
        {
            if (c == code)
                return true;
        }
        return false;
    }

    /** The properties of a domain-store object of that name and type, under any parent. */
    static Serializable findDomainStoreObject(String name, int type)
    {
        // Keys have the form type/parent/name (see domainKey), so a type prefix plus the
        // lower-cased name as a suffix finds the object under any parent. For example, name "Srv1"
        // with type 2 matches "2/dom/srv1". When several parents hold the same name, the first one
        // met in hash order wins.
        String prefix = type + "/";
        String suffix = "/" + name.toLowerCase();
        // The lock is the static map itself. Every domain-store method locks the same object
        // because all sessions share the map.
        synchronized (s_domainStore)
        {
            for (Map.Entry<String, Serializable> e : s_domainStore.entrySet())
            {
                if (e.getKey().startsWith(prefix) && e.getKey().endsWith(suffix))
                    return e.getValue();
            }
        }
        return null;
    }

    private static String domainKey(String name, int type, String parentName)
    {
        // Parent and name are lower-cased, so lookups ignore case. A null parent leaves the middle
        // part empty; for example, ("Srv", 2, null) gives "2//srv".
        return type + "/" + (parentName == null ? "" : parentName.toLowerCase()) + "/" + name.toLowerCase();
    }

    // ----------------------------------------------------------------------------------------
    // Session
    // ----------------------------------------------------------------------------------------

    /**
     * Whether shared security gives the user the role of an administrator of the OLAP server
     * (esb:0001, which HyperionCss maps to SERVER_ADMINISTRATOR).
     */
    private static boolean isCssAdministrator(CSSUserIF user) throws CSSException
    {
        // Each role string is lower-cased before the search, so the match ignores case. The
        // trailing comma in the searched text stops a longer role number, such as esb:00010, from
        // matching.
        for (String role : user.getRolesList(user.getPrincipal(), "obi", false))
            if (role.toLowerCase().contains("cn=esb:0001,"))
                return true;
        return false;
    }

    /**
     * Creates the session of this plug-in and adds it to the pool. With a server name the user
     * is logged on to it at once, so that wrong credentials are refused here. A token that shared
     * security knows makes the sign-on the session's CAS sign-on, with the user's administrator role.
     * @return the session id
     */
    @Override
    public String signOn(String domainAndVersion, String userName, String password, boolean useTokenForUser,
                         String userNameAs, String hostName, boolean needDedicatedServerThread, String olapSvrName)
        throws EssException
    {
        // With a token, the password argument is stored in the token slot and the password slot
        // gets null; without one, the reverse happens. The run-as user is stored either way.
        HASSession session = new HASSession(userName, useTokenForUser ? null : password,
                                            useTokenForUser ? password : null, userNameAs, this);
        if (useTokenForUser)
        {
            try
            {
                // A valid token only sets the two CAS flags. A token shared security rejects is
                // passed on unchanged, and the session is created in both cases.
                CSSUserIF user = CSSSystem.getManager().getCSSAPI().authenticateToken(new HashMap(), password);
                session.setUserAuthenticatedWithCAS(true);
                session.setRoleAdminWithCAS(isCssAdministrator(user));
            }
            catch (CSSException e)
            {
                // not a shared-security token: the OLAP server checks it at login
            }
        }
        // An empty server name counts as none. The session then has no server until essMainLogin
        // gives it the first one asked for.
        if (olapSvrName != null && olapSvrName.length() > 0)
        {
            session.setOlapServerName(olapSvrName);
            // Opening the main context here, before HASSessionManager.add, means bad credentials
            // make signOn throw while the session is still outside the pool, so nothing needs
            // removing.
            session.getMainContext(false).open();
        }
        HASSessionManager.add(session);
        // The superclass's session id is set only after the session is in the pool, and the same
        // id is returned to the client.
        m_sessionId = session.getSessionID();
        return m_sessionId;
    }

    /** Whether the session's CAS sign-on found the user an administrator. */
    boolean isRoleAdmin()
    {
        return m_hasSession.isRoleAdminWithCAS();
    }

    /** Logs the session off everywhere and takes it out of the pool. */
    @Override
    public void signOff() throws EssException
    {
        try
        {
            // Iterates over a copy of the entries so the map can be cleared afterwards. Each
            // other-server login is logged out with its instance handle and context handle, and a
            // failure is only logged so that the remaining logins still get their logout.
            for (Map.Entry<Long, Long> e : new ArrayList<Map.Entry<Long, Long>>(m_otherLogins.entrySet()))
            {
                try
                {
                    EssOlapMainService.Logout(e.getValue().longValue(), e.getKey().longValue());
                }
                catch (Throwable t)
                {
                    DsfLoggingService.sm_logError(t);
                }
            }
            // Cleared even when some logouts failed, so a second signOff does not try them again.
            m_otherLogins.clear();
        }
        finally
        {
            // The session leaves the pool first; a main login that the server has ended already
            // (a user logged off by an administrator) fails its logout, which is only logged, so
            // that the client can still sign off.
            try
            {
                m_hasSession.close();
            }
            catch (Throwable t)
            {
                DsfLoggingService.sm_logError(t);
            }
        }
    }

    /**
     * Runs one request: data is {Integer request id, String session id, arguments...}. A failure
     * goes to the session's failover (HASSession.handleExceptionForFailOver), which rethrows what
     * cannot be retried; otherwise the request runs again, on the same or the next component.
     */
    public Serializable _invokeProtected(Serializable[] data) throws EssException
    {
        // data[1], the session id, is not read here; the method's arguments start at index 2.
        int id = ((Integer) data[0]).intValue();
        // Recorded before the call, so call and run can name the request in error messages. It
        // stays set after the request ends.
        s_currentMethodId = id;
        Method method = getMethod(id);
        if (method == null)
            throw new EssException("Unknown request " + id);
        // The session id and locale are associated once per request, before the retry loop, not
        // again for each retry.
        associateUser(m_hasSession.getSessionID(), m_hasSession.getLocale());
        // The Object[].class form gives an array of exactly the type Method.invoke takes. For
        // example, data of length 5 yields the three arguments at indexes 2 to 4.
        Object[] args = Arrays.copyOfRange(data, 2, data.length, Object[].class);
        // The loop ends only by a return or a throw. handleExceptionForFailOver receives the
        // attempt count, and when it returns instead of throwing, the same method is invoked again
        // with the same arguments.
        for (int failOverCount = 0; ; failOverCount++)
        {
            try
            {
                return (Serializable) method.invoke(this, args);
            }
            catch (InvocationTargetException e)
            {
                // The cause, not the reflection wrapper, is converted. failOverCount grows by one
                // for each failed attempt, starting at 0 for the first.
                m_hasSession.handleExceptionForFailOver(ex_olap(getMethodName(id), e.getCause()), failOverCount);
            }
            catch (IllegalAccessException | IllegalArgumentException e)
            {
                // These come from the reflective call itself, not from the plug-in method, so they
                // skip failover and are thrown at once with the request name as prefix.
                throw ex_olap(getMethodName(id), e);
            }
        }
    }

    /** A request made on this plug-in directly runs here. */
    @Override
    protected Serializable invoke(Serializable[] data) throws EssException
    {
        return _invokeProtected(data);
    }

    /** The handler goes to the connections of the session's logins; a login made later gets it when made. */
    @Override
    public void setMessageHandler(IEssCustomMessageHandler handler) throws EssException
    {
        // Stored in the superclass first, because handMessageHandler reads it back through
        // getMessageHandler.
        super.setMessageHandler(handler);
        handMessageHandler(m_hasSession.getMainContext(false).getContextHandle());
        handMessageHandler(m_hasSession.getMaxlContext(false).getContextHandle());
        handMessageHandler(m_hasSession.getCubeViewContext(false).getContextHandle());
        // Logins to other servers get the handler too; essMainLogin hands it to each new one as
        // soon as it is made.
        for (Long hCtx : m_otherLogins.keySet())
            handMessageHandler(hCtx.longValue());
    }

    /** Gives the message handler to the connection of a login (direct mode keeps one per context handle). */
    void handMessageHandler(long hCtx)
    {
        // A context handle that maps to no connection is skipped without an error.
        Connection conn = Connection.getConnectionFromContext(hCtx);
        if (conn != null)
            conn.setMessageHandler(getMessageHandler());
    }

    // ----------------------------------------------------------------------------------------
    // Helpers
    // ----------------------------------------------------------------------------------------

    private interface Call<T>
    {
        /**
         * Lets a request body throw any checked exception, so call can convert all of them in one
         * place.
         */
        T run() throws Exception;
    }

    private interface VoidCall
    {
        void run() throws Exception;
    }

    /**
     * Nearly every request body runs through here or through run. Any Exception becomes an
     * EssException via ex_olap, named after the request _invokeProtected recorded; an Error is not
     * caught.
     */
    private <T> T call(Call<T> c) throws EssException
    {
        try
        {
            return c.run();
        }
        catch (Exception e)
        {
            throw ex_olap(getMethodName(s_currentMethodId), e);
        }
    }

    /** Waits until the process that a calculation left running on the server has ended. */
    private static void waitForProcess(long hCtx) throws Exception
    {
        // Polls every 50 ms until the process state reads 0. There is no time limit: it ends only
        // when the state reaches 0 or a call throws, and an interrupted sleep throws out of the
        // request.
        while (EssOlapMainService.GetProcessState(hCtx).getState() != 0)
            Thread.sleep(50);
    }

    private void run(VoidCall c) throws EssException
    {
        try
        {
            // The same conversion as call, for requests that return nothing.
            c.run();
        }
        catch (Exception e)
        {
            throw ex_olap(getMethodName(s_currentMethodId), e);
        }
    }

    private EssOtlConnectionContext otlContext() throws EssException
    {
        return m_hasSession.getOtlContext(false);
    }

    /** The outline connection (olapServer) of a client outline handle. */
    private Object otlServer(int hOtl) throws EssException
    {
        // Looking the handle up inside a lambda means an unknown hOtl fails like any other request
        // error, converted by call or run.
        return otlContext().getOlapServer(hOtl);
    }

    /** The server outline handle of a client outline handle. */
    private long otlHandle(int hOtl) throws EssException
    {
        return otlContext().getOutlineHandle(hOtl);
    }

    private static EssOBJDEF toObjDef(EssiObjectDef def) throws EssException
    {
        // Null in gives null out, so an optional rule or override definition can be passed through
        // unchanged.
        if (def == null)
            return null;
        EssOBJDEF o = new EssOBJDEF();
        o.setContext(def.getHCtx());
        // A connection is attached only for a nonzero context in the direct model, because the
        // lookup goes by context handle; otherwise only the context handle is set.
        if (def.getHCtx() != 0 && EssOlapMainService.s_model == EssOlapMainService.MODEL_DIRECT)
            o.setConnection(Connection.getConnectionFromContext(def.getHCtx()));
        o.setObjType(def.getType());
        o.setAppName(def.getAppName());
        o.setDbName(def.getDbName());
        o.setFileName(def.getFileName());
        return o;
    }

    private static EssMBRUser toMbrUser(Serializable user)
    {
        // Anything that is not an EssMBRUser, null included, becomes null.
        return user instanceof EssMBRUser ? (EssMBRUser) user : null;
    }

    private static EssVARIABLE variable(String server, String app, String db, String name)
    {
        // Server, application, database and variable name together form the key every variable
        // request sends; callers pass their third name argument as the database.
        EssVARIABLE v = new EssVARIABLE();
        v.setServer(server);
        v.setAppName(app);
        v.setDbName(db);
        v.setVarName(name);
        return v;
    }

    private static String[][] toStringTable(Vector<?> rows)
    {
        // A null vector stays null. A String[] row is kept as it is, an EssMBRERR row becomes
        // {code, line, member}, and anything else becomes a one-cell row of String.valueOf; for
        // example, an Integer 7 becomes {"7"}.
        if (rows == null)
            return null;
        String[][] table = new String[rows.size()][];
        for (int i = 0; i < table.length; i++)
        {
            Object row = rows.get(i);
            if (row instanceof String[])
                table[i] = (String[]) row;
            else if (row instanceof EssMBRERR)
                table[i] = toStrings((EssMBRERR) row);
            else
                table[i] = new String[] { String.valueOf(row) };
        }
        return table;
    }

    private static String[] toStrings(EssMBRERR e)
    {
        // The order {error code, line, member} matches the row layout essMainEndDataload
        // documents.
        return new String[] { String.valueOf(e.getErrorCode()), String.valueOf(e.getLineNumber()), e.getMemberName() };
    }

    private static byte[] readAndDelete(File f) throws IOException
    {
        try
        {
            // The file is deleted in the finally block, so it goes away even when reading fails;
            // the result of delete is not checked.
            return Files.readAllBytes(f.toPath());
        }
        finally
        {
            f.delete();
        }
    }

    private static File tempFile() throws IOException
    {
        // Only a unique path is wanted. The file createTempFile makes is removed at once, so the
        // server call writes a new file under that name, and readAndDelete later reads and removes
        // it.
        File f = File.createTempFile("ralnetia", ".tmp");
        f.delete();
        return f;
    }

    /** Whether name matches a pattern of '*' (any run) and '?' (any one character), ignoring case. */
    private static boolean matches(String name, String pattern)
    {
        // A null or empty pattern matches every name, null names included.
        if (pattern == null || pattern.length() == 0)
            return true;
        // Matcher.matches must cover the whole name, so "ad*" matches "admin" but not "sadmin"; a
        // null name never matches a real pattern.
        return name != null && EssOtlAPIDir.wildcard(pattern, false).matcher(name).matches();
    }

    // ----------------------------------------------------------------------------------------
    // Requests served one to one
    // ----------------------------------------------------------------------------------------

    @Override
    public void createCDF(long hCtx, String appName, String customDefinedFunctionName, String procedure, int language, String onBasicMode, String onComprehensiveMode) throws EssException
    {
        // Every request in this group passes its arguments to one service call inside run or call,
        // so server errors keep their native numbers and reach the failover loop in
        // _invokeProtected as EssException.
        run(() -> EssOlapMainService.createCDF(hCtx, appName, customDefinedFunctionName, procedure, language, onBasicMode, onComprehensiveMode));
    }

    @Override
    public void createCDM(long hCtx, String appName, String customDefinedMacroName, String customDefinedFunctionName, String macroType, String properties, String procedure) throws EssException
    {
        run(() -> EssOlapMainService.createCDM(hCtx, appName, customDefinedMacroName, customDefinedFunctionName, macroType, properties, procedure));
    }

    @Override
    public void deleteCDF(long hCtx, String appName, String customDefinedFunctionName) throws EssException
    {
        run(() -> EssOlapMainService.deleteCDF(hCtx, appName, customDefinedFunctionName));
    }

    @Override
    public void deleteCDM(long hCtx, String appName, String customDefinedMacroName) throws EssException
    {
        run(() -> EssOlapMainService.deleteCDM(hCtx, appName, customDefinedMacroName));
    }

    @Override
    public void essMainArchiveBegin(long hCtx, String applicationName, String cubeName, String fileName) throws EssException
    {
        run(() -> EssOlapMainService.ArchiveBegin(hCtx, applicationName, cubeName, fileName));
    }

    @Override
    public void essMainArchiveDatabase(long hCtx, String applicationName, String cubeName, String archiveFile, String description, boolean incremental) throws EssException
    {
        run(() -> EssOlapMainService.ArchiveDatabase(hCtx, applicationName, cubeName, archiveFile, description, incremental));
    }

    @Override
    public void essMainArchiveEnd(long hCtx, String applicationName, String cubeName) throws EssException
    {
        run(() -> EssOlapMainService.ArchiveEnd(hCtx, applicationName, cubeName));
    }

    @Override
    public void essMainAsoAggregateBuild(long hCtx, EssAggregationFilter filter) throws EssException
    {
        run(() -> EssOlapMainService.essMainAsoAggregateBuild(hCtx, filter));
    }

    @Override
    public void essMainAsoAggregateProcess(long hCtx, double jobId, boolean reclaimSpace, boolean BSOStatus) throws EssException
    {
        run(() -> EssOlapMainService.AsoAggregateProcess(hCtx, jobId, reclaimSpace, BSOStatus));
    }

    @Override
    public EssAggregateView[] essMainAsoAggregateSelection(long hCtx, EssAggregationFilter filter) throws EssException
    {
        return call(() -> EssOlapMainService.essMainAsoAggregateSelection(hCtx, filter));
    }

    @Override
    public EssAggregateView[] essMainAsoListExistingAggregateViews(long hCtx, boolean generate) throws EssException
    {
        return call(() -> EssOlapMainService.essMainAsoListExistingAggregateViews(hCtx, generate));
    }

    @Override
    public void essMainBeginGLAllocation(long hCtx, EssGL_BEGIN_ALLOC bInfo) throws EssException
    {
        run(() -> EssOlapMainService.BeginGLAllocation(hCtx, bInfo));
    }

    @Override
    public void essMainBeginIncrementalBuildDim(long hCtx) throws EssException
    {
        run(() -> EssOlapMainService.BeginIncrementalBuildDim(hCtx));
    }

    @Override
    public void essMainBeginUpdate(long hCtx, boolean lock, boolean clear) throws EssException
    {
        run(() -> EssOlapMainService.BeginUpdate(hCtx, lock, clear));
    }

    @Override
    public void essMainBuildDimStart(long hCtx) throws EssException
    {
        run(() -> EssOlapMainService.BuildDimStart(hCtx));
    }

    @Override
    public void essMainCalc(long hCtx, boolean withOption, String script, String runTimeSubVarString, EssCalcClientParams clientParams) throws EssException
    {
        // A calculation with options leaves a process running on the server. Waiting for it inside
        // the same lambda makes the request return only when the process ends, and an error while
        // polling is converted like one from the calculation itself.
        run(() -> {
            EssOlapMainService.Calc(hCtx, withOption, script, runTimeSubVarString, clientParams);
            if (withOption)
                waitForProcess(hCtx);
        });
    }

    @Override
    public void essMainCalcFile(long hCtx, long hTargetCtx, String applicationName, String cubeName, String fileName, boolean createUdf, String runTimeSubVarFile, boolean cumulBlockCount) throws EssException
    {
        // Only a file calculation with createUdf set waits for the server process; without it the
        // request returns as soon as CalcFile does.
        run(() -> {
            EssOlapMainService.CalcFile(hCtx, hTargetCtx, applicationName, cubeName, fileName, createUdf, runTimeSubVarFile, cumulBlockCount);
            if (createUdf)
                waitForProcess(hCtx);
        });
    }

    @Override
    public StringBuffer essMainCancelAsyncProc(long hCtx, String olapFileObjectName, boolean whichTable, boolean fBuildDim) throws EssException
    {
        return call(() -> EssOlapMainService.CancelAsyncProc(hCtx, olapFileObjectName, whichTable, fBuildDim));
    }

    @Override
    public boolean essMainCheckMemberName(long hCtx, String name) throws EssException
    {
        return call(() -> EssOlapMainService.CheckMemberName(hCtx, name));
    }

    @Override
    public void essMainClearAliases(long hCtx) throws EssException
    {
        run(() -> EssOlapMainService.ClearAliases(hCtx));
    }

    @Override
    public void essMainClearDatabase(long hCtx) throws EssException
    {
        run(() -> EssOlapMainService.ClearDatabase(hCtx));
    }

    @Override
    public EssBuildDimDataLoadState essMainCloseAsyncProc(long hCtx) throws EssException
    {
        return call(() -> EssOlapMainService.CloseAsyncProc(hCtx));
    }

    @Override
    public void essMainConvertApplicationToUnicode(long hCtx, String appName) throws EssException
    {
        run(() -> EssOlapMainService.convertApplicationToUnicode(hCtx, appName));
    }

    @Override
    public void essMainCopyApplication(long hCtx, long hTargetCtx, String appName, String newAppName) throws EssException
    {
        run(() -> EssOlapMainService.CopyApplication(hCtx, hTargetCtx, appName, newAppName));
    }

    @Override
    public void essMainCopyApplicationEx(long hCtx, long hTargetCtx, String appName, String sAppName, boolean bEnableSecurity) throws EssException
    {
        run(() -> EssOlapMainService.CopyApplicationEx(hCtx, hTargetCtx, appName, sAppName, bEnableSecurity));
    }

    @Override
    public void essMainCopyCustomObject(long hCtx, IEssCustomObject.CustomObjectType type, String srcName, String tarName, String srcSchema, String tarSchema, IEssCustomObject.CustomObjectCopyOption copyFlag) throws EssException
    {
        // MS passes its arguments straight to EssMAPIDir.CopyCustomObject, which takes (and sends)
        // the name, its schema, the target schema and the target name (checked against 80 there)
        run(() -> EssOlapMainService.CopyCustomObject(hCtx, type, srcName, srcSchema, tarSchema, tarName, copyFlag));
    }

    @Override
    public void essMainCreateCustomObject(long hCtx, EssCustObjState state, EssCustObjDefinition def) throws EssException
    {
        run(() -> EssOlapMainService.CreateCustomObject(hCtx, state, def));
    }

    @Override
    public void essMainCreateDatabase(long hCtx, String appName, String cubeName, short dbType, short hybridAgg) throws EssException
    {
        run(() -> EssOlapMainService.CreateDatabase(hCtx, appName, cubeName, dbType, hybridAgg));
    }

    @Override
    public void essMainCreateExtUser(long hCtx, String userName, String password, String authUserName, String authPasswd) throws EssException
    {
        run(() -> EssOlapMainService.CreateExtUser(hCtx, userName, password, authUserName, authPasswd));
    }

    @Override
    public void essMainCreateExtUserWithType(long hCtx, String userName, String password, String authUserName, String authPasswd, short userType) throws EssException
    {
        run(() -> EssOlapMainService.CreateExtUserWithType(hCtx, userName, password, authUserName, authPasswd, userType));
    }

    @Override
    public void essMainCreateGroup(long hCtx, String groupName) throws EssException
    {
        run(() -> EssOlapMainService.CreateGroup(hCtx, groupName));
    }

    @Override
    public void essMainCreateLocationAlias(long hCtx, String name, String text, String beforeAction, String afterAction, String userName, String pwd) throws EssException
    {
        run(() -> EssOlapMainService.CreateLocationAlias(hCtx, name, text, beforeAction, afterAction, userName, pwd));
    }

    @Override
    public void essMainCreateObject(long hCtx, int fileType, String applicationName, String databaseName, String objectName) throws EssException
    {
        run(() -> EssOlapMainService.CreateObject(hCtx, fileType, applicationName, databaseName, objectName));
    }

    @Override
    public void essMainCreateUser(long hCtx, String userName, String password) throws EssException
    {
        run(() -> EssOlapMainService.CreateUser(hCtx, userName, password));
    }

    @Override
    public void essMainCreateUserWithType(long hCtx, String userName, String password, short userType) throws EssException
    {
        run(() -> EssOlapMainService.CreateUserWithType(hCtx, userName, password, userType));
    }

    @Override
    public void essMainDefaultCalc(long hCtx) throws EssException
    {
        // The default calculation always waits for the server process, unlike essMainCalc and
        // essMainCalcFile, which wait only under a flag.
        run(() -> {
            EssOlapMainService.DefaultCalc(hCtx);
            waitForProcess(hCtx);
        });
    }

    @Override
    public void essMainDeleteApplication(long hCtx, String appName) throws EssException
    {
        run(() -> EssOlapMainService.DeleteApplication(hCtx, appName));
    }

    @Override
    public void essMainDeleteCustomObject(long hCtx, IEssCustomObject.CustomObjectType type, String schemaName, String name) throws EssException
    {
        // EssMAPIDir takes the name, then the schema (MS only passes them on)
        run(() -> EssOlapMainService.DeleteCustomObject(hCtx, type, name, schemaName));
    }

    @Override
    public void essMainDeleteDatabase(long hCtx, String appName, String sName) throws EssException
    {
        run(() -> EssOlapMainService.DeleteDatabase(hCtx, appName, sName));
    }

    @Override
    public void essMainDeleteFilter(long hCtx, String parentName, String name, String name3) throws EssException
    {
        run(() -> EssOlapMainService.DeleteFilter(hCtx, parentName, name, name3));
    }

    @Override
    public void essMainDeleteLocationAlias(long hCtx, String name) throws EssException
    {
        run(() -> EssOlapMainService.DeleteLocationAlias(hCtx, name));
    }

    @Override
    public void essMainDeleteLogFile(long hCtx, String appName) throws EssException
    {
        run(() -> EssOlapMainService.DeleteLogFile(hCtx, appName));
    }

    @Override
    public void essMainDeleteObject(long hCtx, int fileType, String applicationName, String databaseName, String objectName) throws EssException
    {
        run(() -> EssOlapMainService.DeleteObject(hCtx, fileType, applicationName, databaseName, objectName));
    }

    @Override
    public String essMainDumpPerfStats(long hCtx) throws EssException
    {
        return call(() -> EssOlapMainService.DumpPerfStats(hCtx));
    }

    @Override
    public void essMainEndGLAllocation(long hCtx, long bufId, long hBufIdAfterCopy, long bufPoolSize, short updateDbFlag) throws EssException
    {
        run(() -> EssOlapMainService.EndGLAllocation(hCtx, bufId, hBufIdAfterCopy, bufPoolSize, updateDbFlag));
    }

    @Override
    public void essMainEndGLAllocationEx(long hCtx, EssGL_END_ALLOC glAlloc) throws EssException
    {
        run(() -> EssOlapMainService.EndGLAllocationEx(hCtx, glAlloc));
    }

    @Override
    public StringBuffer essMainEndIncrementalBuildDim(long hCtx, short saveOption, String errorFileNameU, String errorFileNameW, boolean validateFile) throws EssException
    {
        return call(() -> EssOlapMainService.EndIncrementalBuildDim(hCtx, saveOption, errorFileNameU, errorFileNameW, validateFile));
    }

    @Override
    public StringBuffer essMainEndStreamBuildDim(long hCtx, String eFileU, boolean validateFile) throws EssException
    {
        return call(() -> EssOlapMainService.EndStreamBuildDim(hCtx, eFileU, validateFile));
    }

    @Override
    public void essMainEndUpdate(long hCtx) throws EssException
    {
        run(() -> EssOlapMainService.EndUpdate(hCtx));
    }

    @Override
    public Object[] essMainFindDataFilesAndNumThreads(long hCtx, String dataFile, int dataFileType, short nthreads, int isoLvl) throws EssException
    {
        return call(() -> EssOlapMainService.findDataFilesAndNumThreads(hCtx, dataFile, dataFileType, nthreads, isoLvl));
    }

    @Override
    public String essMainGetAlias(long hCtx) throws EssException
    {
        return call(() -> EssOlapMainService.GetAlias(hCtx));
    }

    @Override
    public short essMainGetApplicationFrontEndAppType(long hCtx, String appName) throws EssException
    {
        return call(() -> EssOlapMainService.GetApplicationFrontEndAppType(hCtx, appName));
    }

    @Override
    public String essMainGetApplicationId(long hCtx, String appName) throws EssException
    {
        return call(() -> EssOlapMainService.GetApplicationId(hCtx, appName));
    }

    @Override
    public double essMainGetAreaBlockCount(long hCtx, String areaName) throws EssException
    {
        return call(() -> EssOlapMainService.getAreaBlockCount(hCtx, areaName));
    }

    @Override
    public StringBuffer essMainGetAsyncProcLog(long hCtx, String olapFileObjectName, boolean whichTable, boolean fBuildDim) throws EssException
    {
        return call(() -> EssOlapMainService.GetAsyncProcLog(hCtx, olapFileObjectName, whichTable, fBuildDim));
    }

    @Override
    public EssBuildDimDataLoadState essMainGetAsyncProcState(long hCtx) throws EssException
    {
        return call(() -> EssOlapMainService.GetAsyncProcState(hCtx));
    }

    @Override
    public String essMainGetCalcFunctions(long hCtx) throws EssException
    {
        return call(() -> EssOlapMainService.getCalcFunctions(hCtx));
    }

    @Override
    public EssCustObjStateNDefinition essMainGetCustomObject(long hCtx, IEssCustomObject.CustomObjectType type, String schemaName, String name) throws EssException
    {
        // Name comes before schema in the service call, the reverse of this method's parameter
        // order, as in the delete, rename and copy requests above.
        return call(() -> EssOlapMainService.GetCustomObject(hCtx, type, name, schemaName));
    }

    @Override
    public String essMainGetDatabaseNote(long hCtx, String applicationName, String cubeName) throws EssException
    {
        return call(() -> EssOlapMainService.GetDatabaseNote(hCtx, applicationName, cubeName));
    }

    @Override
    public String essMainGetDefaultCalc(long hCtx) throws EssException
    {
        return call(() -> EssOlapMainService.GetDefaultCalc(hCtx));
    }

    @Override
    public String essMainGetLocale(long hCtx) throws EssException
    {
        return call(() -> EssOlapMainService.getLocale(hCtx));
    }

    @Override
    public long essMainGetLoginID(long hCtx) throws EssException
    {
        return call(() -> EssOlapMainService.GetLoginID(hCtx));
    }

    @Override
    public short essMainGetRalnetiaSecurityMode(long hCtx) throws EssException
    {
        return call(() -> EssOlapMainService.GetRalnetiaSecurityMode(hCtx));
    }

    @Override
    public boolean essMainGetServerMode(long hCtx) throws EssException
    {
        return call(() -> EssOlapMainService.getServerMode(hCtx));
    }

    @Override
    public void essMainKillOwnRequest(long hCtx) throws EssException
    {
        // Runs on the given login's own handle, so it targets that login's request and no one
        // else's.
        run(() -> EssOlapMainService.KillOwnRequest(hCtx));
    }

    @Override
    public String[] essMainListAliases(long hCtx) throws EssException
    {
        return call(() -> EssOlapMainService.ListAliases(hCtx));
    }

    @Override
    public String[] essMainListApplicationsEx(long hCtx, short fileSystemType) throws EssException
    {
        return call(() -> EssOlapMainService.ListApplicationsEx(hCtx, fileSystemType));
    }

    @Override
    public EssCustObjState[] essMainListCustomObjects(long hCtx, String filter, IEssCustomObject.CustomObjectType type, String schemaName) throws EssException
    {
        return call(() -> EssOlapMainService.ListCustomObjects(hCtx, filter, type, schemaName));
    }

    @Override
    public EssLOADBUFFER[] essMainListExistingLoadBuffers(long hCtx, String applicationName, String cubeName) throws EssException
    {
        return call(() -> EssOlapMainService.ListExistingLoadBuffers(hCtx, applicationName, cubeName));
    }

    @Override
    public String[] essMainListFilters(long hCtx, String applicationName, String cubeName) throws EssException
    {
        return call(() -> EssOlapMainService.ListFilters(hCtx, applicationName, cubeName));
    }

    @Override
    public String[] essMainListSchemas(long hCtx) throws EssException
    {
        return call(() -> EssOlapMainService.ListSchemas(hCtx));
    }

    @Override
    public EssTRANSACTION[] essMainListTransactions(long hCtx, short fetchFirst, long secs, short txnType, String userName) throws EssException
    {
        return call(() -> EssOlapMainService.ListTransactions(hCtx, fetchFirst, secs, txnType, userName));
    }

    @Override
    public void essMainLoadAlias(long hCtx, String fileName, String tableName) throws EssException
    {
        run(() -> EssOlapMainService.LoadAlias(hCtx, fileName, tableName));
    }

    @Override
    public void essMainLoadApplication(long hCtx, String appName) throws EssException
    {
        run(() -> EssOlapMainService.LoadApplication(hCtx, appName));
    }

    @Override
    public void essMainLoadBufferInit(long hCtx, long bufferId, long updateRecordLimit, long updateMemoryLimit, long maxTmpDiskPerBuffer) throws EssException
    {
        run(() -> EssOlapMainService.LoadBufferInit(hCtx, bufferId, updateRecordLimit, updateMemoryLimit, maxTmpDiskPerBuffer));
    }

    @Override
    public void essMainLoadBufferTerm(long hCtx, long[] bufferIds, long pRecordDelta, long abortCode, long mergeBuffers) throws EssException
    {
        run(() -> EssOlapMainService.LoadBufferTerm(hCtx, bufferIds, pRecordDelta, abortCode, mergeBuffers));
    }

    @Override
    public void essMainLoadDatabase(long hCtx, String applicationName, String cubeName) throws EssException
    {
        run(() -> EssOlapMainService.LoadDatabase(hCtx, applicationName, cubeName));
    }

    @Override
    public void essMainLoadRefCube(long hCtx, String appName) throws EssException
    {
        run(() -> EssOlapMainService.LoadRefCube(hCtx, appName));
    }

    @Override
    public void essMainLocateIBH(long hCtx) throws EssException
    {
        run(() -> EssOlapMainService.locateIBH(hCtx));
    }

    @Override
    public void essMainLockObject(long hCtx, int fileType, String applicationName, String databaseName, String objectName) throws EssException
    {
        run(() -> EssOlapMainService.LockObject(hCtx, fileType, applicationName, databaseName, objectName));
    }

    @Override
    public void essMainMergeDatabaseData(long hCtx, String applicationName, String cubeName, long abortOnError) throws EssException
    {
        run(() -> EssOlapMainService.MergeDatabaseData(hCtx, applicationName, cubeName, abortOnError));
    }

    @Override
    public void essMainMoveApplication(long hCtx, String srcName, String destName, boolean removeSrc, int typeMask) throws EssException
    {
        run(() -> EssOlapMainService.MoveApplication(hCtx, srcName, destName, removeSrc, typeMask));
    }

    @Override
    public void essMainMoveDatabase(long hCtx, String appName, String cubeName, String targetServerAndAppName, String cubeName4, boolean overWriteIfExist) throws EssException
    {
        run(() -> EssOlapMainService.MoveDatabase(hCtx, appName, cubeName, targetServerAndAppName, cubeName4, overWriteIfExist));
    }

    @Override
    public void essMainPartialDataClear(long hCtx, String name, boolean keepExisting) throws EssException
    {
        run(() -> EssOlapMainService.PartialDataClear(hCtx, name, keepExisting));
    }

    @Override
    public void essMainPartitionAlter(long hCtx, EssPart srcPartition, EssPart targetPartition, int mapOption, String srcMember, String desMember, int auxParam) throws EssException
    {
        run(() -> EssOlapMainService.PartitionAlter(hCtx, srcPartition, targetPartition, mapOption, srcMember, desMember, auxParam));
    }

    @Override
    public void essMainPartitionDelete(long hCtx, EssPart srcPartition, EssPart targetPartition) throws EssException
    {
        run(() -> EssOlapMainService.PartitionDelete(hCtx, srcPartition, targetPartition));
    }

    @Override
    public EssPart[] essMainPartitionGet(long hCtx, EssPartitionInfo info) throws EssException
    {
        return call(() -> EssOlapMainService.PartitionGet(hCtx, info));
    }

    @Override
    public double essMainPartitionGetAreaCellCount(long hCtx, String sliceName) throws EssException
    {
        return call(() -> EssOlapMainService.PartitionGetAreaCellCount(hCtx, sliceName));
    }

    @Override
    public EssPartitionInfo[] essMainPartitionGetList(long hCtx, EssPartSelection selection) throws EssException
    {
        return call(() -> EssOlapMainService.PartitionGetList(hCtx, selection));
    }

    @Override
    public String[][] essMainPartitionSave(long hCtx, EssPart srcPartition, EssPart targetPartition, boolean isCreated) throws EssException
    {
        return call(() -> EssOlapMainService.PartitionSave(hCtx, srcPartition, targetPartition, isCreated));
    }

    @Override
    public EssInvalidPartition[][] essMainPartitionValidate(long hCtx, EssPart srcPartition, EssPart targetPartition, boolean isCreated) throws EssException
    {
        return call(() -> EssOlapMainService.PartitionValidate(hCtx, srcPartition, targetPartition, isCreated));
    }

    @Override
    public void essMainPurgePartition(long hCtx, EssPartitionInfo info) throws EssException
    {
        run(() -> EssOlapMainService.purgePartition(hCtx, info));
    }

    @Override
    public void essMainRefreshReplicatedPartition(long hCtx, EssPartitionInfo info, boolean propAndSync) throws EssException
    {
        run(() -> EssOlapMainService.refreshReplicatedPartition(hCtx, info, propAndSync));
    }

    @Override
    public void essMainRemoveAlias(long hCtx, String tableName) throws EssException
    {
        run(() -> EssOlapMainService.RemoveAlias(hCtx, tableName));
    }

    @Override
    public void essMainRemoveRefCube(long hCtx, String appName) throws EssException
    {
        run(() -> EssOlapMainService.RemoveRefCube(hCtx, appName));
    }

    @Override
    public void essMainRenameApplication(long hCtx, String appName, String sNewName) throws EssException
    {
        run(() -> EssOlapMainService.RenameApplication(hCtx, appName, sNewName));
    }

    @Override
    public void essMainRenameCustomObject(long hCtx, IEssCustomObject.CustomObjectType type, String schemaName, String name, String newName) throws EssException
    {
        // EssMAPIDir takes the name, its schema, then the new name (checked against 80 there)
        run(() -> EssOlapMainService.RenameCustomObject(hCtx, type, name, schemaName, newName));
    }

    @Override
    public void essMainRenameDatabase(long hCtx, String applicationName, String cubeName, String newCubeName) throws EssException
    {
        run(() -> EssOlapMainService.RenameDatabase(hCtx, applicationName, cubeName, newCubeName));
    }

    @Override
    public void essMainRenameObject(long hCtx, int fileType, String applicationName, String databaseName, String oldName, String newName) throws EssException
    {
        run(() -> EssOlapMainService.RenameObject(hCtx, fileType, applicationName, databaseName, oldName, newName));
    }

    @Override
    public void essMainReplayTransactions(long hCtx, String parentName, String name, EssTRANSACTION_REPLAY replayOpts, EssSEQID[] seqRange) throws EssException
    {
        run(() -> EssOlapMainService.ReplayTransactions(hCtx, parentName, name, replayOpts, seqRange));
    }

    @Override
    public void essMainReRegisterApplication(long hCtx, String appName, boolean bSync) throws EssException
    {
        run(() -> EssOlapMainService.ReRegisterApplication(hCtx, appName, bSync));
    }

    @Override
    public void essMainResetPerfStats(long hCtx, int statsGroupNum, int statsClassMask) throws EssException
    {
        run(() -> EssOlapMainService.ResetPerfStats(hCtx, statsGroupNum, statsClassMask));
    }

    @Override
    public void essMainRestoreDatabase(long hCtx, String applicationName, String cubeName, String archiveFile, boolean implicitDelete, String[] srcPartitions, String[] destPartitions) throws EssException
    {
        run(() -> EssOlapMainService.RestoreDatabase(hCtx, applicationName, cubeName, archiveFile, implicitDelete, srcPartitions, destPartitions));
    }

    @Override
    public void essMainRestructure(long hCtx, short restructOptBits) throws EssException
    {
        run(() -> EssOlapMainService.Restructure(hCtx, restructOptBits));
    }

    @Override
    public void essMainResyncSSSecurity(long hCtx) throws EssException
    {
        run(() -> EssOlapMainService.ResyncSSSecurity(hCtx));
    }

    @Override
    public void essMainSendString(long hCtx, String data) throws EssException
    {
        run(() -> EssOlapMainService.SendString(hCtx, data));
    }

    @Override
    public void essMainSetAlias(long hCtx, String tableName) throws EssException
    {
        run(() -> EssOlapMainService.SetAlias(hCtx, tableName));
    }

    @Override
    public void essMainSetApplicationFrontEndAppType(long hCtx, String appName, short sFrontEndAppType) throws EssException
    {
        run(() -> EssOlapMainService.SetApplicationFrontEndAppType(hCtx, appName, sFrontEndAppType));
    }

    @Override
    public void essMainSetApplicationId(long hCtx, String appName, String sAppId) throws EssException
    {
        run(() -> EssOlapMainService.SetApplicationId(hCtx, appName, sAppId));
    }

    @Override
    public void essMainSetApplicationIdEx(long hCtx, short frontEndAppType, String name, String appId) throws EssException
    {
        run(() -> EssOlapMainService.SetApplicationIdEx(hCtx, frontEndAppType, name, appId));
    }

    @Override
    public void essMainSetCalcList(long hCtx, String name, String cubeName, String calcName, EssCalcLIST oCalcList) throws EssException
    {
        run(() -> EssOlapMainService.SetCalcList(hCtx, name, cubeName, calcName, oCalcList));
    }

    @Override
    public void essMainSetDatabaseNote(long hCtx, String applicationName, String cubeName, String note) throws EssException
    {
        run(() -> EssOlapMainService.SetDatabaseNote(hCtx, applicationName, cubeName, note));
    }

    @Override
    public void essMainSetDefaultCalc(long hCtx, String scriptOrFileName) throws EssException
    {
        run(() -> EssOlapMainService.SetDefaultCalc(hCtx, scriptOrFileName));
    }

    @Override
    public void essMainSetDefaultCalcFile(long hCtx, long hTargetCtx, String applicationName, String cubeName, String scriptOrFileName) throws EssException
    {
        // The script or file name goes before the application and cube in the service call, unlike
        // this method's parameter order.
        run(() -> EssOlapMainService.SetDefaultCalcFile(hCtx, hTargetCtx, scriptOrFileName, applicationName, cubeName));
    }

    @Override
    public void essMainSetFilterList(long hCtx, String parentName, String name, String filterName, String[] filterList) throws EssException
    {
        run(() -> EssOlapMainService.SetFilterList(hCtx, parentName, name, filterName, filterList));
    }

    @Override
    public void essMainSetServerMode(long hCtx, boolean toggleUnicodeMode) throws EssException
    {
        run(() -> EssOlapMainService.setServerMode(hCtx, toggleUnicodeMode));
    }

    @Override
    public void essMainSetSrvUMCData(long hCtx, String umcData) throws EssException
    {
        run(() -> EssOlapMainService.SetSrvUMCData(hCtx, umcData));
    }

    @Override
    public void essMainSpanRelationalSource(long hCtx, boolean spanRelSrc) throws EssException
    {
        run(() -> EssOlapMainService.spanRelationalSource(hCtx, spanRelSrc));
    }

    @Override
    public void essMainSyncGroups(long hCtx) throws EssException
    {
        run(() -> EssOlapMainService.SyncGroups(hCtx));
    }

    @Override
    public void essMainSyncPartition(long hCtx, EssPartitionInfo info, int optBits, int abort, int tmask) throws EssException
    {
        run(() -> EssOlapMainService.syncPartition(hCtx, info, optBits, abort, tmask));
    }

    @Override
    public void essMainSyncUser(long hCtx, String userName) throws EssException
    {
        run(() -> EssOlapMainService.SyncUser(hCtx, userName));
    }

    @Override
    public void essMainSyncUsers(long hCtx) throws EssException
    {
        run(() -> EssOlapMainService.SyncUsers(hCtx));
    }

    @Override
    public void essMainSyncUsersAndGroupsWithApp(long hCtx, String applicationName) throws EssException
    {
        run(() -> EssOlapMainService.SyncUsersAndGroupsWithApp(hCtx, applicationName));
    }

    @Override
    public void essMainUnloadApplication(long hCtx, String appName) throws EssException
    {
        run(() -> EssOlapMainService.UnloadApplication(hCtx, appName));
    }

    @Override
    public void essMainUnloadDatabase(long hCtx, String applicationName, String cubeName) throws EssException
    {
        run(() -> EssOlapMainService.UnloadDatabase(hCtx, applicationName, cubeName));
    }

    @Override
    public void essMainUnloadRefCube(long hCtx, String appName) throws EssException
    {
        run(() -> EssOlapMainService.UnloadRefCube(hCtx, appName));
    }

    @Override
    public void essMainUnlockObject(long hCtx, int fileType, String applicationName, String databaseName, String objectName) throws EssException
    {
        run(() -> EssOlapMainService.UnlockObject(hCtx, fileType, applicationName, databaseName, objectName));
    }

    @Override
    public void essMainUpdateCustomObject(long hCtx, EssCustObjState obj, EssCustObjDefinition def) throws EssException
    {
        run(() -> EssOlapMainService.UpdateCustomObject(hCtx, obj, def));
    }

    @Override
    public void essMainValidateCustomObject(long hCtx, IEssCustomObject.CustomObjectType type, String schemaName, String name) throws EssException
    {
        // Name before schema again, matching the delete and get forms of the custom-object
        // requests.
        run(() -> EssOlapMainService.ValidateCustomObject(hCtx, type, name, schemaName));
    }

    @Override
    public boolean essMainVerifyFormula(long hCtx, String formula) throws EssException
    {
        return call(() -> EssOlapMainService.verifyFormula(hCtx, formula));
    }

    @Override
    public void essMainWriteToLogFile(long hCtx, boolean appLog, String userName) throws EssException
    {
        run(() -> EssOlapMainService.WriteToLogFile(hCtx, appLog, userName));
    }

    @Override
    public ArrayList getCalcRunTimeSubVars(long hCtx, String applicationName, String cubeName, String filename, boolean bCheckSyntax) throws EssException
    {
        return call(() -> EssOlapMainService.getCalcRunTimeSubVars(hCtx, applicationName, cubeName, filename, bCheckSyntax));
    }

    @Override
    public String[][] getCDM_CDF(long hCtx, String appName) throws EssException
    {
        return call(() -> EssOlapMainService.getCDM_CDF(hCtx, appName));
    }

    @Override
    public String getSrvUMCData(long hCtx) throws EssException
    {
        return call(() -> EssOlapMainService.GetSrvUMCData(hCtx));
    }

    @Override
    public void essMainLogoutUser(long hCtx, long loginId) throws EssException
    {
        run(() -> EssOlapMainService.LogoutUser(hCtx, loginId));
    }

    @Override
    public void essMainRemoveLocks(long hCtx, String appName, String cubeName, long loginId) throws EssException
    {
        run(() -> EssOlapMainService.RemoveLocks(hCtx, appName, cubeName, loginId));
    }

    @Override
    public void essMainCreateFilter(long hCtx, String appName, String cubeName, String filterName, boolean active, short access) throws EssException
    {
        run(() -> EssOlapMainService.CreateFilter(hCtx, appName, cubeName, filterName, active, access));
    }

    @Override
    public EssFilterRow essMainGetFilterRow(long hCtx) throws EssException
    {
        return call(() -> EssOlapMainService.GetFilterRow(hCtx));
    }

    @Override
    public void essMainCopyFilter(long hCtx, long hTargetCtx, String appName, String cubeName, String filterName, String targetAppName, String targetCubeName, String targetFilterName) throws EssException
    {
        // in the order EssAPISec.CopyFilter checks and sends them: apps, cubes, filters
        run(() -> EssOlapMainService.CopyFilter(hCtx, hTargetCtx, appName, targetAppName, cubeName, targetCubeName, filterName, targetFilterName));
    }

    @Override
    public void essMainRenameFilter(long hCtx, String appName, String cubeName, String filterName, String newName) throws EssException
    {
        run(() -> EssOlapMainService.RenameFilter(hCtx, appName, cubeName, filterName, newName));
    }

    @Override
    public void essMainSetFilter(long hCtx, String appName, String cubeName, String filterName, boolean active, short access) throws EssException
    {
        run(() -> EssOlapMainService.SetFilter(hCtx, appName, cubeName, filterName, active, access));
    }

    @Override
    public void essMainSetFilterRow(long hCtx, String rowDef, short access) throws EssException
    {
        run(() -> EssOlapMainService.SetFilterRow(hCtx, rowDef, access));
    }

    @Override
    public String[] essMainGetFilterList(long hCtx, String appName, String cubeName, String filterName) throws EssException
    {
        return call(() -> EssOlapMainService.GetFilterList(hCtx, appName, cubeName, filterName));
    }

    @Override
    public void essMainVerifyFilter(long hCtx, String appName, String cubeName) throws EssException
    {
        run(() -> EssOlapMainService.VerifyFilter(hCtx, appName, cubeName));
    }

    @Override
    public void essMainVerifyFilterRow(long hCtx, String rowDef) throws EssException
    {
        run(() -> EssOlapMainService.VerifyFilterRow(hCtx, rowDef));
    }

    @Override
    public boolean essMainIsProductEnabled(long hCtx, short productId) throws EssException
    {
        return call(() -> EssOlapMainService.IsProductEnabled(hCtx, productId));
    }

    @Override
    public String[] essMainGetGroupList(long hCtx, String groupName) throws EssException
    {
        return call(() -> EssOlapMainService.GetGroupList(hCtx, groupName));
    }

    @Override
    public void essMainAddToGroup(long hCtx, String userName, String groupName) throws EssException
    {
        run(() -> EssOlapMainService.AddToGroup(hCtx, userName, groupName));
    }

    @Override
    public void essMainDeleteFromGroup(long hCtx, String userName, String groupName) throws EssException
    {
        run(() -> EssOlapMainService.DeleteFromGroup(hCtx, userName, groupName));
    }

    @Override
    public void essMainRenameGroup(long hCtx, String groupName, String newName) throws EssException
    {
        run(() -> EssOlapMainService.RenameGroup(hCtx, groupName, newName));
    }

    @Override
    public void essMainDeleteGroup(long hCtx, String groupName) throws EssException
    {
        run(() -> EssOlapMainService.DeleteGroup(hCtx, groupName));
    }

    @Override
    public void essMainRenameUser(long hCtx, String userName, String newName) throws EssException
    {
        run(() -> EssOlapMainService.RenameUser(hCtx, userName, newName));
    }

    @Override
    public void essMainDeleteUser(long hCtx, String userName) throws EssException
    {
        run(() -> EssOlapMainService.DeleteUser(hCtx, userName));
    }

    @Override
    public String[] essMainListApplications(long hCtx) throws EssException
    {
        return call(() -> EssOlapMainService.ListApplications(hCtx));
    }

    @Override
    public Object[] essOtlQueryMembersByName(int hOtl, String srcDim, int memPropertyFlag, int memQFlag, String memPropertyVal, String qAlias, String qAliasTable, int start, int maxCount) throws EssException
    {
        // Outline requests turn the client's int handle into the outline connection and the server
        // outline handle through the session's outline context. Both lookups run inside the
        // lambda, so an unknown handle is reported as a request error.
        return call(() -> EssOlapMetaDataService.essOtlQueryMembersByName(otlServer(hOtl), otlHandle(hOtl), srcDim, memPropertyFlag, memQFlag, memPropertyVal, qAlias, qAliasTable, start, maxCount));
    }

    @Override
    public Serializable[] getChildMembers(int hOtl, long hMember) throws EssException
    {
        return call(() -> EssOlapMetaDataService.getChildMembers(otlServer(hOtl), otlHandle(hOtl), hMember));
    }

    @Override
    public EssMemberProperties[] getSharedMembers(int hOtl, String sharedMbrName) throws EssException
    {
        return call(() -> EssOlapMetaDataService.getSharedMembers(otlServer(hOtl), otlHandle(hOtl), sharedMbrName));
    }

    @Override
    public void essOtlSetOutlineInfo(int hOtl, EssOutlineProperties properties) throws EssException
    {
        run(() -> EssOlapMetaDataService.essOtlSetOutlineInfo(otlServer(hOtl), otlHandle(hOtl), properties));
    }

    @Override
    public int essOtlGenerateCurrencyOutline(int hOtl) throws EssException
    {
        // The service returns a raw handle for the new currency outline.
        int hCurrency = call(() -> EssOlapMetaDataService.essOtlGenerateCurrencyOutline(otlServer(hOtl), otlHandle(hOtl)));
        // adopt receives the source handle and the new one, and the int it returns goes back to
        // the client, which uses it in later outline requests to reach the currency outline.
        return otlContext().adopt(hOtl, hCurrency);
    }

    @Override
    public long essOtlAddDimension(int hOtl, EssMemberProperties props, long hAfterDimension, String dimName) throws EssException
    {
        return call(() -> EssOlapMetaDataService.essOtlAddDimension(otlServer(hOtl), otlHandle(hOtl), props, hAfterDimension, dimName));
    }

    @Override
    public void essOtlMoveMember(int hOtl, String memberName, String parentMemberName, String siblingMemberName) throws EssException
    {
        run(() -> EssOlapMetaDataService.essOtlMoveMember(otlServer(hOtl), otlHandle(hOtl), memberName, parentMemberName, siblingMemberName));
    }

    @Override
    public long essOtlFindMember(int hOtl, String dimName) throws EssException
    {
        return call(() -> EssOlapMetaDataService.essOtlFindMember(otlServer(hOtl), otlHandle(hOtl), dimName));
    }

    @Override
    public long essOtlFindAlias(int hOtl, String tableName, String alias) throws EssException
    {
        return call(() -> EssOlapMetaDataService.essOtlFindAlias(otlServer(hOtl), otlHandle(hOtl), tableName, alias));
    }

    @Override
    public EssMemberProperties[] essOtlGetMemberInfo(int hOtl, long[] memberHandle) throws EssException
    {
        return call(() -> EssOlapMetaDataService.essOtlGetMemberInfo(otlServer(hOtl), otlHandle(hOtl), memberHandle));
    }

    @Override
    public EssMemberProperties[] essOtlGetMembers(int hOtl, String[] memberNames) throws EssException
    {
        return call(() -> EssOlapMetaDataService.essOtlGetMembers(otlServer(hOtl), otlHandle(hOtl), memberNames));
    }

    @Override
    public EssMemberProperties essOtlFindMemberInfoOnId(int hOtl, String id) throws EssException
    {
        return call(() -> EssOlapMetaDataService.essOtlFindMemberInfoOnId(otlServer(hOtl), otlHandle(hOtl), id));
    }

    @Override
    public EssOutlineProperties essOtlGetOutlineInfo(int hOtl) throws EssException
    {
        return call(() -> EssOlapMetaDataService.essOtlGetOutlineInfo(otlServer(hOtl), otlHandle(hOtl)));
    }

    @Override
    public long essOtlGetUpdateTime(int hOtl) throws EssException
    {
        return call(() -> EssOlapMetaDataService.essOtlGetUpdateTime(otlServer(hOtl), otlHandle(hOtl)));
    }

    @Override
    public void essOtlCreateAliasTable(int hOtl, String tableName, int availableTo) throws EssException
    {
        run(() -> EssOlapMetaDataService.essOtlCreateAliasTable(otlServer(hOtl), otlHandle(hOtl), tableName, availableTo));
    }

    @Override
    public void essOtlCopyAliasTable(int hOtl, String srcTableName, String destTableName, boolean overWrite) throws EssException
    {
        run(() -> EssOlapMetaDataService.essOtlCopyAliasTable(otlServer(hOtl), otlHandle(hOtl), srcTableName, destTableName, overWrite));
    }

    @Override
    public void essOtlRenameAliasTable(int hOtl, String oldName, String newName) throws EssException
    {
        run(() -> EssOlapMetaDataService.essOtlRenameAliasTable(otlServer(hOtl), otlHandle(hOtl), oldName, newName));
    }

    @Override
    public void essOtlClearAliasTable(int hOtl, String tableName) throws EssException
    {
        run(() -> EssOlapMetaDataService.essOtlClearAliasTable(otlServer(hOtl), otlHandle(hOtl), tableName));
    }

    @Override
    public void essOtlDeleteAliasTable(int hOtl, String tableName) throws EssException
    {
        run(() -> EssOlapMetaDataService.essOtlDeleteAliasTable(otlServer(hOtl), otlHandle(hOtl), tableName));
    }

    @Override
    public String essOtlGetDTSMemberAlias(int hOtl, String propertyName, String tableName) throws EssException
    {
        return call(() -> EssOlapMetaDataService.essOtlGetDTSMemberAlias(otlServer(hOtl), otlHandle(hOtl), propertyName, tableName));
    }

    @Override
    public void essOtlSetDTSMemberAlias(int hOtl, String propertyName, String tableName, String alias) throws EssException
    {
        run(() -> EssOlapMetaDataService.essOtlSetDTSMemberAlias(otlServer(hOtl), otlHandle(hOtl), propertyName, tableName, alias));
    }

    @Override
    public void essOtlDeleteDTSMemberAlias(int hOtl, String propertyName, String tableName) throws EssException
    {
        run(() -> EssOlapMetaDataService.essOtlDeleteDTSMemberAlias(otlServer(hOtl), otlHandle(hOtl), propertyName, tableName));
    }

    @Override
    public void essOtlEnableDTSMember(int hOtl, String propertyName, short propertyEnum, boolean enabled) throws EssException
    {
        run(() -> EssOlapMetaDataService.essOtlEnableDTSMember(otlServer(hOtl), otlHandle(hOtl), propertyName, propertyEnum, enabled));
    }

    @Override
    public String[] essOtlGetEnabledDTSMembers(int hOtl) throws EssException
    {
        return call(() -> EssOlapMetaDataService.essOtlGetEnabledDTSMembers(otlServer(hOtl), otlHandle(hOtl)));
    }

    @Override
    public void essOtlAssociateAttributeMember(int hOtl, long hBaseMember, long hAttrMember) throws EssException
    {
        run(() -> EssOlapMetaDataService.essOtlAssociateAttributeMember(otlServer(hOtl), otlHandle(hOtl), hBaseMember, hAttrMember));
    }

    @Override
    public void essOtlDisassociateAttributeMember(int hOtl, long hBaseMember, long hAttrMember) throws EssException
    {
        run(() -> EssOlapMetaDataService.essOtlDisassociateAttributeMember(otlServer(hOtl), otlHandle(hOtl), hBaseMember, hAttrMember));
    }

    @Override
    public void essOtlAssociateAttributeDimension(int hOtl, long hDim, long hAttrDim) throws EssException
    {
        run(() -> EssOlapMetaDataService.essOtlAssociateAttributeDimension(otlServer(hOtl), otlHandle(hOtl), hDim, hAttrDim));
    }

    @Override
    public void essOtlDisassociateAttributeDimension(int hOtl, long hDim, long hAttrDim) throws EssException
    {
        run(() -> EssOlapMetaDataService.essOtlDisassociateAttributeDimension(otlServer(hOtl), otlHandle(hOtl), hDim, hAttrDim));
    }

    @Override
    public long[] essOtlFindAttributeMembers(int hOtl, String baseDimension, String regExpStr) throws EssException
    {
        return call(() -> EssOlapMetaDataService.essOtlFindAttributeMembers(otlServer(hOtl), otlHandle(hOtl), baseDimension, regExpStr));
    }

    @Override
    public boolean essOtlDimensionHasHybridChildren(int hOtl) throws EssException
    {
        return call(() -> EssOlapMetaDataService.essOtlDimensionHasHybridChildren(otlServer(hOtl), otlHandle(hOtl)));
    }

    @Override
    public String wrapMemberNames(int hOtl, String formula) throws EssException
    {
        return call(() -> EssOlapMetaDataService.wrapMemberNames(otlServer(hOtl), otlHandle(hOtl), formula));
    }

    @Override
    public long essOtlGetASOCompressionDimension(int hOtl) throws EssException
    {
        return call(() -> EssOlapMetaDataService.essOtlGetASOCompressionDimension(otlServer(hOtl), otlHandle(hOtl)));
    }

    @Override
    public void essOtlSetASOCompressionDimension(int hOtl, long hDim) throws EssException
    {
        run(() -> EssOlapMetaDataService.essOtlSetASOCompressionDimension(otlServer(hOtl), otlHandle(hOtl), hDim));
    }

    @Override
    public int essOtlGetNumQueryHints(int hOtl) throws EssException
    {
        return call(() -> EssOlapMetaDataService.essOtlGetNumQueryHints(otlServer(hOtl), otlHandle(hOtl)));
    }

    @Override
    public int essOtlGetQueryHintSize(int hOtl) throws EssException
    {
        return call(() -> EssOlapMetaDataService.essOtlGetQueryHintSize(otlServer(hOtl), otlHandle(hOtl)));
    }

    @Override
    public void essOtlDeleteQueryHint(int hOtl, short hintIdx) throws EssException
    {
        run(() -> EssOlapMetaDataService.essOtlDeleteQueryHint(otlServer(hOtl), otlHandle(hOtl), hintIdx));
    }

    @Override
    public void essOtlAddQueryHint(int hOtl, long[] hMbrsArray) throws EssException
    {
        run(() -> EssOlapMetaDataService.essOtlAddQueryHint(otlServer(hOtl), otlHandle(hOtl), hMbrsArray));
    }

    @Override
    public EssMemberProperties[] essOtlGetQueryHint(int hOtl, short hintType, short hintIdx) throws EssException
    {
        return call(() -> EssOlapMetaDataService.essOtlGetQueryHint(otlServer(hOtl), otlHandle(hOtl), hintType, hintIdx));
    }

    @Override
    public void essOtlSetQueryHint(int hOtl, short hintIdx, long[] hMbrsArray) throws EssException
    {
        run(() -> EssOlapMetaDataService.essOtlSetQueryHint(otlServer(hOtl), otlHandle(hOtl), hintIdx, hMbrsArray));
    }

    @Override
    public long essOtlCreateSmartList(int hOtl, String name) throws EssException
    {
        return call(() -> EssOlapMetaDataService.EssOtlCreateSmartList(otlServer(hOtl), otlHandle(hOtl), name));
    }

    @Override
    public EssSmartListProperties essOtlFindSmartList(int hOtl, String smartListName) throws EssException
    {
        return call(() -> EssOlapMetaDataService.EssOtlFindSmartList(otlServer(hOtl), otlHandle(hOtl), smartListName));
    }

    @Override
    public EssSmartListProperties essOtlGetSmartListInfo(int hOtl, long hSmartList) throws EssException
    {
        return call(() -> EssOlapMetaDataService.EssOtlGetSmartListInfo(otlServer(hOtl), otlHandle(hOtl), hSmartList));
    }

    @Override
    public long[] essOtlGetAllSmartLists(int hOtl) throws EssException
    {
        return call(() -> EssOlapMetaDataService.EssOtlGetAllSmartLists(otlServer(hOtl), otlHandle(hOtl)));
    }

    @Override
    public String essOtlGetSMDateFormatString(int hOtl) throws EssException
    {
        return call(() -> EssOlapMetaDataService.essOtlGetSMDateFormatString(otlServer(hOtl), otlHandle(hOtl)));
    }

    @Override
    public void essOtlSetSMDateFormatString(int hOtl, String formatStr) throws EssException
    {
        run(() -> EssOlapMetaDataService.essOtlSetSMDateFormatString(otlServer(hOtl), otlHandle(hOtl), formatStr));
    }

    @Override
    public void essOtlSetAliasTableLanguage(int hOtl, String name, String languageName) throws EssException
    {
        run(() -> EssOlapMetaDataService.essOtlSetAliasTableLanguage(otlServer(hOtl), otlHandle(hOtl), name, languageName));
    }

    @Override
    public String[] essOtlGetAliasTableLanguages(int hOtl, String name) throws EssException
    {
        return call(() -> EssOlapMetaDataService.essOtlGetAliasTableLanguages(otlServer(hOtl), otlHandle(hOtl), name));
    }

    @Override
    public void essOtlClearAliasTableLanguage(int hOtl, String name) throws EssException
    {
        run(() -> EssOlapMetaDataService.essOtlClearAliasTableLanguage(otlServer(hOtl), otlHandle(hOtl), name));
    }

    @Override
    public short essOtlGetOutlineNameType(int hOtl) throws EssException
    {
        return call(() -> EssOlapMetaDataService.essOtlGetOutlineNameType(otlServer(hOtl), otlHandle(hOtl)));
    }

    @Override
    public void essOtlSetOutlineNameType(int hOtl, short type) throws EssException
    {
        run(() -> EssOlapMetaDataService.essOtlSetOutlineNameType(otlServer(hOtl), otlHandle(hOtl), type));
    }

    @Override
    public void essOtlSetAltMemberIdAliasTable(int hOtl, String tableName) throws EssException
    {
        run(() -> EssOlapMetaDataService.essOtlSetAltMemberIdAliasTable(otlServer(hOtl), otlHandle(hOtl), tableName));
    }

    @Override
    public String essOtlGetAltMemberIdAliasTable(int hOtl) throws EssException
    {
        return call(() -> EssOlapMetaDataService.essOtlGetAltMemberIdAliasTable(otlServer(hOtl), otlHandle(hOtl)));
    }

    @Override
    public void essOtlAssociateAttributeMember(int hOtl, String baseMemberName, String attrMemberName) throws EssException
    {
        // The name-based form of associating an attribute member; the handle-based overload above
        // takes member handles instead.
        run(() -> EssOlapMetaDataService.essOtlAssociateAttributeMember(otlServer(hOtl), otlHandle(hOtl), baseMemberName, attrMemberName));
    }

    @Override
    public EssMemberProperties essOtlGetMemberInfo(int hOtl, long memberHandle) throws EssException
    {
        return call(() -> EssOlapMetaDataService.essOtlGetMemberInfo(otlServer(hOtl), otlHandle(hOtl), memberHandle));
    }

    @Override
    public void essOtlMoveMember(int hOtl, long hMember, long hParent, long hPrevSibling) throws EssException
    {
        run(() -> EssOlapMetaDataService.essOtlMoveMember(otlServer(hOtl), otlHandle(hOtl), hMember, hParent, hPrevSibling));
    }

    // ----------------------------------------------------------------------------------------
    // Requests that adapt arguments or results
    // ----------------------------------------------------------------------------------------

    /**
     * Logs on to serverName. The session's own server is served by its main context (which
     * failover reopens); another server gets a login of its own.
     * @return {hInst, hCtx, hConnPool}
     */
    @Override
    public long[] essMainLogin(String serverName, EssAccessToken accessToken, boolean needDedicatedServerThread,
                               boolean disableBulkLoad, boolean noNetDelay, boolean decimalMode, String locale)
        throws EssException
    {
        HASSession s = m_hasSession;
        String current = s.getOlapServerName();
        // A session with no server yet adopts the first one asked for. A name equal ignoring case
        // reuses the main context, so "SRV1" and "srv1" share one login.
        if (current == null || current.equalsIgnoreCase(serverName))
        {
            if (current == null)
                s.setOlapServerName(serverName);
            EssMainConnectionContext ctx = s.getMainContext(true);
            ctx.open();
            // The connection-pool slot is always 0 in the returned triple, on both paths.
            return new long[] { ctx.getInstanceHandle(), ctx.getContextHandle(), 0 };
        }
        return call(() -> {
            // Any other server gets a new API instance and a login with the session's stored
            // credentials: the CSS token when the session signed on with one, otherwise the
            // password, plus the run-as user when one is set.
            long hInst = EssOlapMainService.Init(new EssINIT());
            boolean isToken = s.isPasswordToken();
            String pwd = isToken ? s.getCSSToken() : s.getPassword();
            EssLOGIN login = s.getUserNameAs() != null
                ? EssOlapMainService.Login(hInst, serverName, s.getUserName(), pwd, isToken, s.getUserNameAs())
                : EssOlapMainService.Login(hInst, serverName, s.getUserName(), pwd, isToken);
            // Recorded under the context handle, so essMainLogout and signOff can find the
            // instance handle and setMessageHandler can reach this connection.
            m_otherLogins.put(Long.valueOf(login.getHCtx()), Long.valueOf(hInst));
            handMessageHandler(login.getHCtx());
            return new long[] { hInst, login.getHCtx(), 0 };
        });
    }

    @Override
    public void essMainLogout(long hInst, long hCtx, long hConnPool) throws EssException
    {
        EssMainConnectionContext ctx = m_hasSession.getMainContext(false);
        // Only the session's own open main context with this handle is closed locally. Its active
        // app and cube are cleared first, so the context keeps none after the close.
        if (ctx.isOpen() && ctx.getContextHandle() == hCtx)
        {
            ctx.setActive(null, null);
            ctx.close(false);
            return;
        }
        // Any other handle is removed from the map before the logout is tried, so even a failing
        // logout leaves no stale entry behind.
        m_otherLogins.remove(Long.valueOf(hCtx));
        run(() -> EssOlapMainService.Logout(hInst, hCtx));
    }

    /** Makes app/db active and remembers them for the session (failover restores them). */
    @Override
    public void essMainSetActive(long hCtx, String appName, String cubeName) throws EssException
    {
        // The server call comes first. Only after it succeeds, and only for the main context's
        // handle, are the app and cube recorded on both the context and the session.
        run(() -> EssOlapMainService.SetActive(hCtx, appName, cubeName));
        EssMainConnectionContext ctx = m_hasSession.getMainContext(false);
        if (ctx.getContextHandle() == hCtx)
        {
            ctx.setActive(appName, cubeName);
            m_hasSession.setAppName(appName);
            m_hasSession.setCubeName(cubeName);
        }
    }

    @Override
    public void essMainClearActive(long hCtx) throws EssException
    {
        run(() -> EssOlapMainService.ClearActive(hCtx));
        EssMainConnectionContext ctx = m_hasSession.getMainContext(false);
        if (ctx.getContextHandle() == hCtx)
        {
            ctx.setActive(null, null);
            m_hasSession.setAppName(null);
            m_hasSession.setCubeName(null);
        }
    }

    @Override
    public Object[] essMainGetActive(long hCtx) throws EssException
    {
        EssActiveInfo info = call(() -> EssOlapMainService.GetActive(hCtx));
        // Packs {application, database, Integer access rights} for the client; a null result stays
        // null.
        return info == null ? null : new Object[] { info.getAppName(), info.getDbName(), Integer.valueOf(info.getAccessRights()) };
    }

    /** The client names (srcApp, dstApp, srcDb, dstDb); the server takes (srcApp, srcDb, dstApp, dstDb). */
    @Override
    public void essMainCopyDatabase(long hCtx, long hTargetCtx, String srcApp, String dstApp, String srcDb, String dstDb)
        throws EssException
    {
        run(() -> EssOlapMainService.CopyDatabase(hCtx, hTargetCtx, srcApp, srcDb, dstApp, dstDb));
    }

    /**
     * The client names (srcApp, dstApp, srcDb, dstDb, srcObj, dstObj); the server takes them in
     * the order (srcApp, srcDb, srcObj, dstApp, dstDb, dstObj).
     */
    @Override
    public void essMainCopyObject(long hCtx, long hTargetCtx, int type, String srcApp, String dstApp, String srcDb,
                                  String dstDb, String srcObj, String dstObj) throws EssException
    {
        run(() -> EssOlapMainService.CopyObject(hCtx, hTargetCtx, type, srcApp, srcDb, srcObj, dstApp, dstDb, dstObj));
    }

    /** Validates the cube of the active application; the message level has no server counterpart. */
    @Override
    public void essMainValidateDB(long hCtx, String cubeName, String messageLevel) throws EssException
    {
        // The application comes from the server's active setting for hCtx, so essMainSetActive
        // must have run on this login first.
        run(() -> EssOlapMainService.ValidateDB(hCtx, EssOlapMainService.GetActive(hCtx).getAppName(), cubeName));
    }

    @Override
    public void essMainCreateApplication(long hCtx, String sName, EssApplicationState appState, String sDescription)
        throws EssException
    {
        run(() -> {
            // Creation and state setting run in one lambda, so a failure in either is reported as
            // this request; when the state step fails, the application already exists.
            EssOlapMainService.CreateApplication(hCtx, sName);
            applyState(hCtx, sName, appState, sDescription);
        });
    }

    @Override
    public void essMainCreateApplicationWithFrontEndAppType(long hCtx, String sName, EssApplicationState appState,
                                                            String sAppType, short sDataStorageType,
                                                            short sFrontEndAppType) throws EssException
    {
        run(() -> {
            // MS and EssMAPIDir pass their arguments on by position to EssAPIApp, which takes the app
            // type (2 Unicode, 3 native: "utf8" or not), the storage type and the front-end type
            EssOlapMainService.CreateApplicationWithFrontEndAppType(hCtx, sName,
                                                                    (short) ("utf8".equalsIgnoreCase(sAppType) ? 2 : 3),
                                                                    sDataStorageType, sFrontEndAppType);
            // The other creation requests pass no description, so applyState sets only a given
            // state and otherwise does nothing.
            applyState(hCtx, sName, appState, null);
        });
    }

    @Override
    public void essMainCreateAppWithFrontEndAppTypeAndId(long hCtx, String sName, EssApplicationState appState,
                                                         String sAppId, String sAppType, short sDataStorageType,
                                                         short sFrontEndAppType) throws EssException
    {
        run(() -> {
            // By position again: EssAPIApp reads the first type as the app type (2 Unicode, 3
            // native), EssMAPIDir names the second the front-end type; the storage type comes last
            EssOlapMainService.CreateAppWithFrontEndAppTypeAndId(hCtx, sName, sAppId,
                                                                 (short) ("utf8".equalsIgnoreCase(sAppType) ? 2 : 3),
                                                                 sFrontEndAppType, sDataStorageType);
            applyState(hCtx, sName, appState, null);
        });
    }

    @Override
    public void essMainCreateStorageTypeApplicationWithAppType(long hCtx, String sName, EssApplicationState appState,
                                                               Short storageType, String sAppType) throws EssException
    {
        run(() -> {
            // sAppType is the encoding (EssOlapServer.createApplication(name, storageType, encoding)):
            // "utf8" asks for a Unicode application (app type 2), anything else for a native one (3)
            EssOlapMainService.CreateStorageTypedApplication(hCtx, sName, storageType.shortValue(),
                                                             (short) ("utf8".equalsIgnoreCase(sAppType) ? 2 : 3));
            applyState(hCtx, sName, appState, null);
        });
    }

    @Override
    public void essMainCreateStorageTypedApplication(long hCtx, String sName, EssApplicationState appState,
                                                     Short storageType) throws EssException
    {
        run(() -> {
            // the "native" encoding: storage type, then app type 3 (a native, non-Unicode application)
            EssOlapMainService.CreateStorageTypedApplication(hCtx, sName, storageType.shortValue(), (short) 3);
            applyState(hCtx, sName, appState, null);
        });
    }

    /** Sets the state given at creation (with the description, when one is given). */
    private static void applyState(long hCtx, String app, EssApplicationState st, String description) throws Exception
    {
        // With neither a state nor a description there is nothing to set, so no further server
        // call is made.
        if (st == null && description == null)
            return;
        // A description with no state keeps the application's current settings: they are read back
        // from the server and only the description changes.
        if (st == null)
            st = toApplicationState(EssOlapMainService.GetApplicationState(hCtx, app));
        EssAPPState s = toAPPState(st);
        // EssAPPState is rebuilt, not modified: every field except the description is copied from
        // the converted state.
        if (description != null)
            s = new EssAPPState(description, s.getLoadable(), s.getAutoLoad(), s.getAccess(), s.getConnects(),
                                s.getCommands(), s.getUpdates(), s.getSecurity(), s.getLockTimeOut(), s.getLroSizeLimit());
        // Called once, with either the caller's state or the re-read one; a failure here leaves
        // the created application without the requested state.
        EssOlapMainService.SetApplicationState(hCtx, app, s);
    }

    @Override
    public void essMainSetApplicationState(long hCtx, String appName, EssApplicationState appState) throws EssException
    {
        // toAPPState has no null check, so a null appState fails inside run and is reported as a
        // request error.
        run(() -> EssOlapMainService.SetApplicationState(hCtx, appName, toAPPState(appState)));
    }

    @Override
    public EssApplicationState essMainGetApplicationState(long hCtx, String appName) throws EssException
    {
        return toApplicationState(call(() -> EssOlapMainService.GetApplicationState(hCtx, appName)));
    }

    @Override
    public EssApplicationInformation essMainGetApplicationInfo(long hCtx, String appName) throws EssException
    {
        EssAPPInfo i = call(() -> EssOlapMainService.GetApplicationInfo(hCtx, appName));
        // A null answer stays null; otherwise each field is copied one by one into the client's
        // public-field type.
        if (i == null)
            return null;
        EssApplicationInformation r = new EssApplicationInformation();
        r.type = i.getType();
        r.locale = i.getLocale();
        r.status = i.getStatus();
        r.nConnects = i.getNConnects();
        r.elapsedAppTime = i.getElapsedAppTime();
        r.nDbs = i.getNDbs();
        r.storageType = i.getStorageType();
        return r;
    }

    @Override
    public EssCubeInformation essMainGetDatabaseInfo(long hCtx, String applicationName, String cubeName) throws EssException
    {
        EssDBINFO i = call(() -> EssOlapMainService.GetDatabaseInfo(hCtx, applicationName, cubeName));
        if (i == null)
            return null;
        EssCubeInformation r = new EssCubeInformation();
        r.Name = i.getName();
        r.DbType = i.getDbType();
        r.Status = i.getStatus();
        r.nConnects = i.getNConnects();
        r.nLocks = i.getNLocks();
        r.nDims = i.getNDims();
        r.Data = i.getData();
        r.ElapsedDbTime = i.getElapsedDbTime();
        r.Country = i.getCountry();
        r.Time = i.getTime();
        r.Category = i.getCategory();
        r.Type = i.getType();
        r.CrPartition = i.getCrPartition();
        r.IndexCacheSize = i.getIndexCacheSize();
        r.IndexCacheSetting = i.getIndexCacheSetting();
        r.IndexPageSetting = i.getIndexPageSetting();
        r.DataCacheSize = i.getDataCacheSize();
        r.DataCacheSetting = i.getDataCacheSetting();
        r.DataFileCacheSize = i.getDataFileCacheSize();
        r.DataFileCacheSetting = i.getDataFileCacheSetting();
        r.ulRetrievalBuffer = i.getRetrievalBuffer();
        r.ulRetrievalSortBuffer = i.getRetrievalSortBuffer();
        r.bCacheMemLocking = i.getCacheMemLocking();
        r.usIsolationLevel = i.getIsolationLevel();
        r.bPreImage = i.getPreImage();
        r.ulCommitBlocks = i.getCommitBlocks();
        r.ulCommitRows = i.getCommitRows();
        r.usDataCompressType = i.getDataCompressType();
        return r;
    }

    @Override
    public EssCubeState essMainGetDatabaseState(long hCtx, String appName, String cubeName) throws EssException
    {
        EssDBSTATE s = call(() -> EssOlapMainService.GetDatabaseState(hCtx, appName, cubeName));
        if (s == null)
            return null;
        EssCubeState r = new EssCubeState();
        r.Description = s.getDescription();
        r.Loadable = s.getLoadable();
        r.Autoload = s.getAutoload();
        r.Access = s.getAccess();
        r.MaxMem = s.getMaxMem();
        r.MaxMemDataFileCache = s.getMaxMemDataFileCache();
        r.MaxMemIndex = s.getMaxMemIndex();
        r.IndexPageSize = s.getIndexPageSize();
        r.CalcNoAggMissing = s.getCalcNoAggMissing();
        r.CalcNoAvgMissing = s.getCalcNoAvgMissing();
        r.CalcTwoPass = s.getCalcTwoPass();
        r.CalcCreateBlock = s.getCalcCreateBlock();
        r.DataCompress = s.getDataCompress();
        r.CrDbName = s.getCrDbName();
        r.CrTypeMember = s.getCrTypeMember();
        r.CrConvType = s.getCrConvType();
        return r;
    }

    @Override
    public void essMainSetDatabaseState(long hCtx, String applicationName, String cubeName, EssCubeState s)
        throws EssException
    {
        // The server constructor takes the fields in its own order, with DataCompress before
        // CalcCreateBlock and MaxMemIndex and IndexPageSize last, so the list differs from the
        // getter order in essMainGetDatabaseState.
        EssDBSTATE st = new EssDBSTATE(s.Description, s.Loadable, s.Autoload, s.Access, s.MaxMem,
                                       s.MaxMemDataFileCache, s.CalcNoAggMissing, s.CalcNoAvgMissing, s.CalcTwoPass,
                                       s.DataCompress, s.CalcCreateBlock, s.CrDbName, s.CrTypeMember, s.CrConvType,
                                       s.MaxMemIndex, s.IndexPageSize);
        run(() -> EssOlapMainService.SetDatabaseState(hCtx, applicationName, cubeName, st));
    }

    @Override
    public EssCubeStatistics essMainGetDatabaseStats(long hCtx, String applicationName, String cubeName) throws EssException
    {
        EssDBSTATS s = call(() -> EssOlapMainService.GetDatabaseStats(hCtx, applicationName, cubeName));
        if (s == null)
            return null;
        EssCubeStatistics r = new EssCubeStatistics();
        r.DeclaredBlockSize = s.getDeclaredBlockSize();
        r.ActualBlockSize = s.getActualBlockSize();
        r.DeclaredMaxBlocks = s.getDeclaredMaxBlocks();
        r.ActualMaxBlocks = s.getActualMaxBlocks();
        r.NonMissingLeafBlocks = s.getNonMissingLeafBlocks();
        r.NonMissingNonLeafBlocks = s.getNonMissingNonLeafBlocks();
        r.PagedOutBlocks = s.getPagedOutBlocks();
        r.PagedInBlocks = s.getPagedInBlocks();
        r.InMemCompBlocks = s.getInMemCompBlocks();
        r.TotalBlocks = s.getTotalBlocks();
        r.NonExclusiveLockCount = s.getNonExclusiveLockCount();
        r.ExclusiveLockCount = s.getExclusiveLockCount();
        r.TotMemPagedInBlocks = s.getTotMemPagedInBlocks();
        r.TotMemBlocks = s.getTotMemBlocks();
        r.TotMemIndex = s.getTotMemIndex();
        r.TotMemInMemCompBlocks = s.getTotMemInMemCompBlocks();
        r.BlockDensity = s.getBlockDensity();
        r.SparseDensity = s.getSparseDensity();
        r.CompressionRatio = s.getCompressionRatio();
        return r;
    }

    @Override
    public EssCubeLock[] essMainListLocks(long hCtx, String applicationName, String cubeName) throws EssException
    {
        EssLOCKINFO[] locks = call(() -> EssOlapMainService.ListLocks(hCtx, applicationName, cubeName));
        // No lock list becomes an empty array rather than null, as in the other list conversions
        // below.
        if (locks == null)
            return new EssCubeLock[0];
        EssCubeLock[] r = new EssCubeLock[locks.length];
        // The lock time is narrowed to int when each client lock is built.
        for (int i = 0; i < locks.length; i++)
            r[i] = new EssCubeLock(locks[i].getUserName(), locks[i].getNLocks(), (int) locks[i].getTime(),
                                   locks[i].getLoginId());
        return r;
    }

    @Override
    public EssOlapFileObjectProperties[] essMainListObjects(long hCtx, int fileType, String applicationName,
                                                            String databaseName) throws EssException
    {
        EssOBJINFO[] objs = call(() -> EssOlapMainService.ListObjects(hCtx, fileType, applicationName, databaseName));
        if (objs == null)
            return new EssOlapFileObjectProperties[0];
        EssOlapFileObjectProperties[] r = new EssOlapFileObjectProperties[objs.length];
        for (int i = 0; i < objs.length; i++)
            r[i] = toFileObject(objs[i]);
        return r;
    }

    @Override
    public EssOlapFileObjectProperties essMainGetObjectInfo(long hCtx, int fileType, String applicationName,
                                                            String databaseName, String objectName) throws EssException
    {
        return toFileObject(call(() -> EssOlapMainService.GetObjectInfo(hCtx, fileType, applicationName, databaseName,
                                                                        objectName)));
    }

    private static EssOlapFileObjectProperties toFileObject(EssOBJINFO o)
    {
        if (o == null)
            return null;
        EssOlapFileObjectProperties r = new EssOlapFileObjectProperties();
        r.Name = o.getName();
        r.AppName = o.getAppName();
        r.DbName = o.getDbName();
        r.Type = o.getType();
        r.Locked = o.getLocked();
        r.User = o.getUser();
        return r;
    }

    @Override
    public EssOlapConnectionInfo[] essMainListConnections(long hCtx) throws EssException
    {
        EssUSERINFO[] users = call(() -> EssOlapMainService.ListConnections(hCtx));
        if (users == null)
            return new EssOlapConnectionInfo[0];
        EssOlapConnectionInfo[] r = new EssOlapConnectionInfo[users.length];
        // Last-login and connect times are sent as the decimal strings of the numbers the server
        // returns.
        for (int i = 0; i < users.length; i++)
            r[i] = new EssOlapConnectionInfo(users[i].getName(), String.valueOf(users[i].getLastLogin()),
                                             users[i].getAppName(), users[i].getDbName(),
                                             String.valueOf(users[i].getDbConnectTime()), users[i].getLoginId());
        return r;
    }

    @Override
    public EssOlapRequest[] essMainListRequests(long hCtx, String appName, String dbName, String userName)
        throws EssException
    {
        // The service takes the user name first, before application and database, the reverse of
        // this method's order.
        EssRequestInfo[] reqs = call(() -> EssOlapMainService.ListRequests(hCtx, userName, appName, dbName));
        if (reqs == null)
            return new EssOlapRequest[0];
        EssOlapRequest[] r = new EssOlapRequest[reqs.length];
        for (int i = 0; i < reqs.length; i++)
            r[i] = new EssOlapRequest(reqs[i].getUserName(), reqs[i].getAppName(), reqs[i].getDbName(),
                                      reqs[i].getLoginId(), reqs[i].getLoginSourceMachine(),
                                      reqs[i].getRequestString(), reqs[i].getState(), reqs[i].getTimeStarted());
        return r;
    }

    @Override
    public void essMainKillRequest(long hCtx, EssOlapRequest request) throws EssException
    {
        // Every field of the client's request is copied into the server's request record before
        // the kill is sent.
        EssRequestInfo info = new EssRequestInfo();
        info.setUserName(request.getUserName());
        info.setAppName(request.getApplicationName());
        info.setDbName(request.getCubeName());
        info.setLoginId(request.getLoginId());
        info.setLoginSourceMachine(request.getLoginSourceMachine());
        info.setRequestString(request.getRequestString());
        info.setState(request.getState());
        info.setTimeStarted(request.getTimeStarted());
        run(() -> EssOlapMainService.KillRequest(hCtx, info));
    }

    /** Kills the request running on login hCtx, from a login of its own with the given credentials. */
    @Override
    public void essMainKillRequest(String serverName, String userName, String password, long hCtx) throws EssException
    {
        run(() -> {
            // The login id is read through hCtx before the separate login is made. The kill then
            // names only that id and the user, and the temporary login is logged out in the
            // finally block even when the kill fails.
            long loginId = EssOlapMainService.GetLoginID(hCtx);
            long hInst = EssOlapMainService.Init(new EssINIT());
            EssLOGIN login = EssOlapMainService.Login(hInst, serverName, userName, password);
            try
            {
                EssRequestInfo info = new EssRequestInfo();
                info.setUserName(userName);
                info.setLoginId(loginId);
                EssOlapMainService.KillRequest(login.getHCtx(), info);
            }
            finally
            {
                EssOlapMainService.Logout(hInst, login.getHCtx());
            }
        });
    }

    @Override
    public EssOlapUserProperties[] essMainListOlapUsers(long hCtx, String appName, String dbName, String userNamePattern,
                                                        boolean isExtUser) throws EssException
    {
        // Both paths pass their result through the same pattern check below, so userNamePattern
        // narrows the plain ListUsers answer too.
        EssUSERINFO[] users = call(() -> isExtUser ? EssOlapMainService.ListUsersEx(hCtx, appName, dbName, userNamePattern)
                                                   : EssOlapMainService.ListUsers(hCtx, appName, dbName));
        List<EssOlapUserProperties> r = new ArrayList<EssOlapUserProperties>();
        if (users != null)
        {
            for (EssUSERINFO u : users)
            {
                // Uses the same '*' and '?' matching as matches; a null or empty pattern keeps
                // every user.
                if (matches(u.getName(), userNamePattern))
                    r.add(toUserProperties(u));
            }
        }
        // Always an array, empty when the server returned none or no name matched.
        return r.toArray(new EssOlapUserProperties[r.size()]);
    }

    @Override
    public EssOlapUserProperties[] essMainListOlapGroups(long hCtx, String appName, String dbName) throws EssException
    {
        EssUSERINFO[] groups = call(() -> EssOlapMainService.ListGroups(hCtx, appName, dbName));
        if (groups == null)
            return new EssOlapUserProperties[0];
        EssOlapUserProperties[] r = new EssOlapUserProperties[groups.length];
        for (int i = 0; i < groups.length; i++)
            r[i] = toUserProperties(groups[i]);
        return r;
    }

    @Override
    public EssOlapUserProperties essMainGetUser(long hCtx, String userName) throws EssException
    {
        return toUserProperties(call(() -> EssOlapMainService.GetUser(hCtx, userName)));
    }

    @Override
    public EssOlapUserProperties essMainGetGroup(long hCtx, String groupName) throws EssException
    {
        EssGroupInfo g = call(() -> EssOlapMainService.GetGroup(hCtx, groupName));
        if (g == null)
            return null;
        EssOlapUserProperties r = new EssOlapUserProperties();
        r.name = g.getName();
        r.description = g.getDescription();
        r.access = g.getAccess();
        r.loggedIn = g.IsLogIn();
        return r;
    }

    private static EssOlapUserProperties toUserProperties(EssUSERINFO u)
    {
        if (u == null)
            return null;
        EssOlapUserProperties r = new EssOlapUserProperties();
        r.name = u.getName();
        r.description = u.getDescription();
        r.access = u.getAccess();
        r.loggedIn = u.IsLogIn();
        return r;
    }

    /** @return {Boolean active, Short access}; the rows follow through essMainGetFilterRow */
    @Override
    public Object[] essMainGetFilter(long hCtx, String appName, String cubeName, String filterName) throws EssException
    {
        EssFilter f = call(() -> EssOlapMainService.GetFilter(hCtx, appName, cubeName, filterName));
        return new Object[] { Boolean.valueOf(f.getReadAccess()), Short.valueOf(f.getWriteAccess()) };
    }

    @Override
    public String[] essMainListDatabases(long hCtx, String appName) throws EssException
    {
        EssAPPDB[] dbs = call(() -> EssOlapMainService.ListDatabases(hCtx, appName));
        if (dbs == null)
            return new String[0];
        String[] r = new String[dbs.length];
        for (int i = 0; i < dbs.length; i++)
            r[i] = dbs[i].getDbName();
        return r;
    }

    /** @return the access flags the user or group has to the application, or an empty array */
    @Override
    public int[] essMainGetApplicationAccess(long hCtx, String userOrGroupName, String appName) throws EssException
    {
        // the wire carries the user first (EssAPISec.GetApplicationAccess), whatever the facade names its slots
        EssUSERAPP[] a = call(() -> EssOlapMainService.GetApplicationAccess(hCtx, userOrGroupName, appName));
        // A null answer becomes an empty array; otherwise there is one access value per returned
        // entry, in server order.
        if (a == null)
            return new int[0];
        int[] r = new int[a.length];
        for (int i = 0; i < a.length; i++)
            r[i] = a[i].getAccess();
        return r;
    }

    @Override
    public int[] essMainGetDatabaseAccess(long hCtx, String nameToCheck, String applicationName, String cubeName)
        throws EssException
    {
        // user, application, cube on the wire (EssAPISec.GetDatabaseAccess)
        EssUSERDB[] a = call(() -> EssOlapMainService.GetDatabaseAccess(hCtx, nameToCheck, applicationName, cubeName));
        // Unlike the application form, both null and an empty answer give the single value {0}, so
        // callers always get at least one element.
        if (a == null || a.length == 0)
            return new int[] { 0 };
        int[] r = new int[a.length];
        for (int i = 0; i < a.length; i++)
            r[i] = a[i].getAccess();
        return r;
    }

    /** serArray: {user or group, application, Long access, Long maximum access} */
    @Override
    public void essMainSetApplicationAccess(long hCtx, Serializable[] a) throws EssException
    {
        // Slots 2 and 3 arrive as Long and are narrowed to short, keeping only the low 16 bits;
        // for example, 0x10003 becomes 3.
        EssUSERAPP ua = new EssUSERAPP((String) a[0], (String) a[1], (short) ((Long) a[2]).longValue(),
                                       (short) ((Long) a[3]).longValue());
        run(() -> EssOlapMainService.SetApplicationAccess(hCtx, new EssUSERAPP[] { ua }));
    }

    /** args: {user or group, application, cube, Long old access, Long new access, filter} */
    @Override
    public void essMainSetDatabaseAccess(long hCtx, Serializable[] a) throws EssException
    {
        short access = (short) ((Long) a[4]).longValue();
        EssUSERDB ud = new EssUSERDB((String) a[0], (String) a[1], (String) a[2], access, access, (String) a[5]);
        run(() -> EssOlapMainService.SetDatabaseAccess(hCtx, new EssUSERDB[] { ud }));
    }

    @Override
    public void essMainCreateVariable(long hCtx, String hostName, String appName, String name, String variableName,
                                      String value) throws EssException
    {
        // The value is set only on creation; delete and get build the key alone.
        EssVARIABLE v = variable(hostName, appName, name, variableName);
        v.setVarValue(value);
        run(() -> EssOlapMainService.CreateVariable(hCtx, v));
    }

    @Override
    public void essMainDeleteVariable(long hCtx, String hostName, String appName, String name, String variableName)
        throws EssException
    {
        run(() -> EssOlapMainService.DeleteVariable(hCtx, variable(hostName, appName, name, variableName)));
    }

    @Override
    public String essMainGetVariable(long hCtx, String hostName, String appName, String name, String variableName)
        throws EssException
    {
        EssVARIABLE v = call(() -> EssOlapMainService.GetVariable(hCtx, variable(hostName, appName, name, variableName)));
        // Only the value goes back to the client; a missing variable gives null.
        return v == null ? null : v.getVarValue();
    }

    /** @return rows {server, application, database, name, value} */
    @Override
    public String[][] essMainListVariables(long hCtx, String hostName, String appName, String name) throws EssException
    {
        // The key is built with no variable name. Each returned variable becomes a five-string
        // row, and a null answer becomes an empty table.
        EssVARIABLE[] vars = call(() -> EssOlapMainService.ListVariables(hCtx, variable(hostName, appName, name, null)));
        if (vars == null)
            return new String[0][];
        String[][] r = new String[vars.length][];
        for (int i = 0; i < vars.length; i++)
            r[i] = new String[] { vars[i].getServer(), vars[i].getAppName(), vars[i].getDbName(), vars[i].getVarName(),
                                  vars[i].getVarValue() };
        return r;
    }

    /** @return rows {alias, member name} */
    @Override
    public String[][] essMainDisplayAlias(long hCtx, String tableName) throws EssException
    {
        EssMBRALT[] alts = call(() -> EssOlapMainService.DisplayAlias(hCtx, tableName));
        if (alts == null)
            return new String[0][];
        String[][] r = new String[alts.length][];
        for (int i = 0; i < alts.length; i++)
            r[i] = new String[] { alts[i].getAlias(), alts[i].getName() };
        return r;
    }

    /** @return rows {error number, line, member}, or null when the load had no error */
    @Override
    public String[][] essMainEndDataload(long hCtx) throws EssException
    {
        EssMBRERR[] errs = call(() -> EssOlapMainService.EndDataload(hCtx));
        // Both null and an empty error list return null, so callers need to test only for null.
        if (errs == null || errs.length == 0)
            return null;
        String[][] r = new String[errs.length][];
        for (int i = 0; i < errs.length; i++)
            r[i] = toStrings(errs[i]);
        return r;
    }

    /** @return rows {alias, location, application, database, user} */
    @Override
    public String[][] essMainGetLocationAliasList(long hCtx) throws EssException
    {
        EssLocationAlias l = call(() -> EssOlapMainService.GetLocationAliasList(hCtx));
        if (l == null)
            return new String[0][];
        // The location aliases come as parallel arrays read at the same index; getCount sets the
        // number of rows.
        String[][] r = new String[l.getCount()][];
        for (int i = 0; i < r.length; i++)
            r[i] = new String[] { l.getAliasName()[i], l.getLocationName()[i], l.getAppName()[i], l.getDbName()[i],
                                  l.getUserName()[i] };
        return r;
    }

    /** @return rows {member, dimension, attribute value, attribute data type} */
    @Override
    public String[][] essMainGetAssociatedAttributesInfo(long hCtx, String selectionTable, String member)
        throws EssException
    {
        com.ralnetia.services.olap.main.EssAttributeInfo[] infos =
            call(() -> EssOlapMainService.GetAssociatedAttributesInfo(hCtx, selectionTable, member));
        if (infos == null)
            return null;
        String[][] r = new String[infos.length][];
        for (int i = 0; i < infos.length; i++)
        {
            EssAttributeInfo a = (EssAttributeInfo) infos[i];
            String value = null;
            String type = null;
            // With no attribute, value and type stay null. Otherwise the string value is used, and
            // the number only when there is no string; for example, no string and 12.5 gives
            // "12.5". The type is the data-type code as a decimal string.
            if (a.getAttribute() != null)
            {
                short t = a.getAttribute().getDataType();
                type = String.valueOf(t);
                value = a.getAttribute().getStrData() != null ? a.getAttribute().getStrData()
                        : String.valueOf(a.getAttribute().getDblData());
            }
            r[i] = new String[] { a.getMbrName(), a.getDimName(), value, type };
        }
        return r;
    }

    /** @return {formula, last calculation} */
    @Override
    public String[] essMainGetMemberCalc(long hCtx, String memberName) throws EssException
    {
        EssMemberCalcInfo c = call(() -> EssOlapMainService.GetMemberCalc(hCtx, memberName));
        // A null answer stays null; otherwise the result is {formula, last calculation}.
        return c == null ? null : new String[] { c.getCalc(), c.getLastCalc() };
    }

    /** @return {release, version, revision} */
    @Override
    public short[] essMainGetVersion(long hCtx) throws EssException
    {
        EssVERSION v = call(() -> EssOlapMainService.GetVersion(hCtx));
        return new short[] { v.getRelease(), v.getVersion(), v.getRevision() };
    }

    @Override
    public EssDimensionProperties[] essMainGetDimensionInfo(long hCtx, String memberName) throws EssException
    {
        EssDimensionInfo[] dims = call(() -> EssOlapMainService.GetDimensionInfo(hCtx, memberName));
        if (dims == null)
            return new EssDimensionProperties[0];
        EssDimensionProperties[] r = new EssDimensionProperties[dims.length];
        for (int i = 0; i < dims.length; i++)
            r[i] = new EssDimensionProperties(dims[i].getDimName());
        return r;
    }

    @Override
    public IEssCalcList essMainGetCalcList(long hCtx, String name, String cubeName, String pattern) throws EssException
    {
        return call(() -> EssOlapMainService.GetCalcList(hCtx, name, cubeName, pattern));
    }

    @Override
    public IEssCalcList essMainGetCalcListEx(long hCtx, String name, String cubeName, String pattern) throws EssException
    {
        return call(() -> EssOlapMainService.GetCalcListEx(hCtx, name, cubeName, pattern));
    }

    @Override
    public IEssReferenceCubeInfo[] essMainListRefCubes(long hCtx) throws EssException
    {
        return call(() -> EssOlapMainService.ListRefcubes(hCtx));
    }

    @Override
    public void essMainCreateRefCube(long hCtx, String appName, int nProfile, long accessLevels) throws EssException
    {
        // The access levels are boxed as a Long for the service call.
        run(() -> EssOlapMainService.CreateRefCube(hCtx, appName, nProfile, Long.valueOf(accessLevels)));
    }

    @Override
    public void essMainCreateDrillThroughURL(long hCtx, EssURLDrillThrough url) throws EssException
    {
        // The client object's auth flag, name, description and URL text go into the server record
        // in that order; the get and list requests read them back the same way.
        EssDURLINFO info = new EssDURLINFO(url.isSvcsAuth(), url.getName(), url.getDescription(), url.getUrlText());
        run(() -> EssOlapMainService.CreateDrillThruURL(hCtx, info));
    }

    @Override
    public EssURLDrillThrough essMainGetDrillThroughURL(long hCtx, String drillThroughName) throws EssException
    {
        EssDURLINFO d = call(() -> EssOlapMainService.GetDrillThruURL(hCtx, drillThroughName));
        return d == null ? null : new EssURLDrillThrough(d.getSvcsAuth(), d.getUrlName(), d.getDescription(), d.getUrlText());
    }

    @Override
    public EssURLDrillThrough[] essMainListDrillThroughURLs(long hCtx) throws EssException
    {
        EssDURLINFO[] ds = call(() -> EssOlapMainService.ListDrillThruURLs(hCtx));
        if (ds == null)
            return new EssURLDrillThrough[0];
        EssURLDrillThrough[] r = new EssURLDrillThrough[ds.length];
        for (int i = 0; i < ds.length; i++)
            r[i] = new EssURLDrillThrough(ds[i].getSvcsAuth(), ds[i].getUrlName(), ds[i].getDescription(), ds[i].getUrlText());
        return r;
    }

    @Override
    public String[] essMainGetCellDrillThroughReports(long hCtx, String[] cellsRef) throws EssException
    {
        return call(() -> EssOlapMainService.GetCellDrillThruReports(hCtx, cellsRef));
    }

    @Override
    public int essMainLogSize(long hCtx, boolean appLog, String userName) throws EssException
    {
        // The size is narrowed to int, so a size above 2147483647 wraps.
        return (int) call(() -> EssOlapMainService.LogSize(hCtx, appLog, userName)).longValue();
    }

    @Override
    public boolean essMainPerformCustomCalcAso(long hCtx, boolean bUseUserContxt, EssPerformCustomCalc pCustomCalc,
                                               List retData) throws EssException
    {
        // Errors are collected into the caller's list when one is given, otherwise into a
        // throwaway list.
        List errs = retData != null ? retData : new ArrayList();
        run(() -> EssOlapMainService.PerformCustomCalcAso(hCtx, bUseUserContxt, pCustomCalc, errs));
        // True exactly when the list is empty afterwards, so a caller's list that already holds
        // entries also gives false.
        return errs.isEmpty();
    }

    @Override
    public boolean essMainPerformAllocationAso(long hCtx, boolean bUseUserContxt, EssPerformAllocation allocation,
                                               List retData) throws EssException
    {
        List errs = retData != null ? retData : new ArrayList();
        run(() -> EssOlapMainService.PerformAllocationAso(hCtx, bUseUserContxt, allocation, errs));
        return errs.isEmpty();
    }

    /** @return true when the expression verified without error (the errors go to unknownMembers) */
    @Override
    public boolean essMainVerifyMdxExpression(long hCtx, String mdxExpr, long rangeEndDate, List unknownMembers)
        throws EssException
    {
        // Same contract as the ASO calculations: unknownMembers collects what the server reports,
        // and the result is true only when it stays empty.
        List errs = unknownMembers != null ? unknownMembers : new ArrayList();
        run(() -> EssOlapMainService.VerifyMdxExpression(hCtx, mdxExpr, rangeEndDate, errs));
        return errs.isEmpty();
    }

    /** @return the load errors (rows of strings) when fileUpdate asks for them, else null */
    @Override
    public String[][] essMainUpdate(long hCtx, boolean pLockDB, boolean pClearAllData, String pValues, boolean fileUpdate)
        throws EssException
    {
        Vector<?> info = call(() -> EssOlapMainService.Update(hCtx, pLockDB, pClearAllData, pValues, fileUpdate));
        // The update always runs. Its returned rows are converted only when fileUpdate is set;
        // otherwise null comes back.
        return fileUpdate ? toStringTable(info) : null;
    }

    /** @return the members the query selected, one a line, as the server writes them */
    @Override
    public String essMainQueryDatabaseMembers(long hCtx, String queryString) throws EssException
    {
        return call(() -> {
            EssOlapMainService.QueryDatabaseMembers(hCtx, queryString);
            StringBuffer sb = new StringBuffer();
            // The output is drained piece by piece until GetString returns null, and each piece
            // ends with a newline; for example, "Jan" and "Feb" give "Jan\nFeb\n".
            for (String s = EssOlapMainService.GetString(hCtx); s != null; s = EssOlapMainService.GetString(hCtx))
                sb.append(s).append('\n');
            return sb.toString();
        });
    }

    @Override
    public String essMainExecuteMdxQuery(long hCtx, int jobId, String mdxQuery) throws EssException
    {
        return call(() -> {
            EssOlapMainService.ExecuteMdxQuery(hCtx, jobId, mdxQuery);
            StringBuffer sb = new StringBuffer();
            // Pieces are joined without any separator here, unlike essMainQueryDatabaseMembers.
            for (String s = EssOlapMainService.GetString(hCtx); s != null; s = EssOlapMainService.GetString(hCtx))
                sb.append(s);
            return sb.toString();
        });
    }

    /**
     * Runs a report script (isServerFile false) or the report file reportScript of app/db on
     * the server, and returns its output.
     */
    @Override
    public String essMainReport(long hCtx, String applicationName, String cubeName, boolean sync, boolean overwrite,
                                String reportScript, boolean isServerFile, int outputType) throws EssException
    {
        return call(() -> {
            StringBuffer sb = new StringBuffer();
            String s;
            // The first piece comes either from GetString after ReportFile or straight from
            // Report; the loop below then drains the rest the same way for both.
            if (isServerFile)
            {
                EssOlapMainService.ReportFile(hCtx, hCtx, reportScript, applicationName, cubeName, true, false);
                s = EssOlapMainService.GetString(hCtx);
            }
            else
            {
                s = EssOlapMainService.Report(hCtx, true, false, reportScript);
            }
            for (; s != null; s = EssOlapMainService.GetString(hCtx))
                sb.append(s);
            return sb.toString();
        });
    }

    @Override
    public Serializable essMainBeginDataload(long hCtx, boolean clearCubeUponError, boolean loadSyn, boolean retrError,
                                             EssiObjectDef rule, EssiObjectDef override, String retErrObjName,
                                             String retErrObjType, int bufferId) throws EssException
    {
        // Both definitions are converted before the call, so a null rule or override stays null.
        EssOBJDEF r = toObjDef(rule), o = toObjDef(override);
        Vector<?> errs = call(() -> EssOlapMainService.BeginDataload(hCtx, clearCubeUponError, loadSyn, retrError, r, o, null, bufferId));
        // A null or empty error list gives null; otherwise the rows are in the form toStringTable
        // builds.
        return errs == null || errs.isEmpty() ? null : toStringTable(errs);
    }

    @Override
    public void essMainBeginStreamBuildDim(long hCtx, EssiObjectDef ruleObj, int dataSourceType, String dataSource)
        throws EssException
    {
        EssOBJDEF r = toObjDef(ruleObj);
        run(() -> EssOlapMainService.BeginStreamBuildDim(hCtx, r, dataSourceType, dataSource));
    }

    @Override
    public void essMainBuildDimension(long hCtx, EssiObjectDef objRule, EssiObjectDef override, Serializable user,
                                      String errorFileName) throws EssException
    {
        EssOBJDEF r = toObjDef(objRule), o = toObjDef(override);
        run(() -> EssOlapMainService.BuildDimension(hCtx, r, o, toMbrUser(user), errorFileName));
    }

    @Override
    public void essMainBuildDimFile(long hCtx, EssiObjectDef objRule, EssiObjectDef overrideRule, Serializable user,
                                    String errorFileName, boolean validateFile) throws EssException
    {
        EssOBJDEF r = toObjDef(objRule), o = toObjDef(overrideRule);
        run(() -> EssOlapMainService.BuildDimFile(hCtx, r, o, toMbrUser(user), errorFileName, validateFile));
    }

    @Override
    public StringBuffer essMainBuildDimXml(long hCtx, EssiObjectDef objRule, String ruleData_xml, boolean resetFlag)
        throws EssException
    {
        EssOBJDEF r = toObjDef(objRule);
        return call(() -> EssOlapMainService.BuildDimXml(hCtx, r, ruleData_xml, resetFlag));
    }

    @Override
    public StringBuffer essMainIncrementalBuildDim(long hCtx, EssiObjectDef objRule, EssiObjectDef override,
                                                   String errorFileUnixOption, String errorFileWinOption, int flag,
                                                   String errorFileName, String errorFileNameW) throws EssException
    {
        EssOBJDEF r = toObjDef(objRule), o = toObjDef(override);
        return call(() -> EssOlapMainService.IncrementalBuildDim(hCtx, r, o, errorFileUnixOption, errorFileWinOption, flag,
                                                                 errorFileName, errorFileNameW));
    }

    @Override
    public StringBuffer essMainIncrementalBuildDim(long hCtx, EssiObjectDef objRule, EssiObjectDef override,
                                                   String errorFileUnixOption, String errorFileWinOption, int flag,
                                                   String errorFileName, String errorFileNameW, boolean validateFile)
        throws EssException
    {
        EssOBJDEF r = toObjDef(objRule), o = toObjDef(override);
        return call(() -> EssOlapMainService.IncrementalBuildDim(hCtx, r, o, errorFileUnixOption, errorFileWinOption, flag,
                                                                 errorFileName, errorFileNameW, validateFile));
    }

    /** The older form: the error file name comes first and the save option second. */
    @Override
    public StringBuffer essMainEndIncrementalBuildDim(long hCtx, String errorFileWinOption, short saveOption,
                                                      StringBuffer buff) throws EssException
    {
        StringBuffer r = call(() -> EssOlapMainService.EndIncrementalBuildDim(hCtx, saveOption,
                                                                                buff == null ? null : buff.toString(),
                                                                                errorFileWinOption, true));
        // The result is appended to buff when both are non-null, and it is also returned.
        if (buff != null && r != null)
            buff.append(r);
        return r;
    }

    @Override
    public StringBuffer essMainEndIncrementalBuildDim(long hCtx, short saveOption, String errorFileNameU,
                                                      String errorFileNameW) throws EssException
    {
        // The forms without a validateFile parameter always pass true.
        return call(() -> EssOlapMainService.EndIncrementalBuildDim(hCtx, saveOption, errorFileNameU, errorFileNameW, true));
    }

    @Override
    public StringBuffer essMainEndStreamBuildDim(long hCtx, String eFileU) throws EssException
    {
        return call(() -> EssOlapMainService.EndStreamBuildDim(hCtx, eFileU, true));
    }

    @Override
    public void essMainAsyncBuildDimension(long hCtx, EssiObjectDef objRule, EssiObjectDef override, String unixLogFile,
                                           String winLogFile, int abortLevel, String loadOption) throws EssException
    {
        EssOBJDEF r = toObjDef(objRule), o = toObjDef(override);
        run(() -> EssOlapMainService.AsyncBuildDimension(hCtx, r, o, null, abortLevel, unixLogFile));
    }

    /**
     * MS.AsyncImportToRalnetia names its first object the data file, but EssMAPIDir hands it to
     * EssAPIData as the rules (as for the synchronous import), so the rules go first.
     */
    @Override
    public void essMainAsyncImportToRalnetia(long hCtx, EssiObjectDef rule, EssiObjectDef data, short abortOnError,
                                             String unixLogFile, String winLogFile) throws EssException
    {
        EssOBJDEF r = toObjDef(rule), d = toObjDef(data);
        // Any nonzero abortOnError, such as 1 or -1, turns into true.
        run(() -> EssOlapMainService.AsyncImportToRalnetia(hCtx, r, d, null, abortOnError != 0));
    }

    @Override
    public void essMainAsyncImportToRalnetiaASO(long hCtx, EssiObjectDef rule, EssiObjectDef data, short abortOnError,
                                                String unixLogFile, String winLogFile, int buildOption) throws EssException
    {
        EssOBJDEF r = toObjDef(rule), d = toObjDef(data);
        run(() -> EssOlapMainService.AsyncImportToRalnetiaASO(hCtx, r, d, null, abortOnError != 0, buildOption));
    }

    /**
     * @return the load errors the server reports. abortOnError takes the flag slot that the abort
     * flag of EssCube.beginDataload reaches through EssMAPIDir.BeginDataload (EssAPIData's corp);
     * MS has no slot for errorFileName, doOption and nthreads, and its sAppType slot (EssAPIData's
     * recover) gets 0, as in EssAPIData's other imports.
     */
    @Override
    public Serializable essMainImportToRalnetia(long hCtx, EssiObjectDef rule, EssiObjectDef data, short abortOnError,
                                                String errorFileName, String doOption, short nthreads) throws EssException
    {
        EssOBJDEF r = toObjDef(rule), d = toObjDef(data);
        Vector<?> errs = call(() -> EssOlapMainService.ImportToRalnetia(hCtx, r, d, null, abortOnError != 0, (short) 0));
        return errs == null || errs.isEmpty() ? null : toStringTable(errs);
    }

    @Override
    public String essMainExportOutline(long hCtx, EssiObjectDef data, EssOtlExportOptions options) throws EssException
    {
        EssOBJDEF d = toObjDef(data);
        return call(() -> EssOlapMainService.ExportOutline(hCtx, d, options));
    }

    @Override
    public void essMainExportToFile(long hCtx, String applicationName, String cubeName, String fileName, short fileType,
                                    boolean useLandscapeFormat) throws EssException
    {
        // Landscape format is sent as the short 1 and any other layout as 0.
        run(() -> EssOlapMainService.ExportToFile(hCtx, applicationName, cubeName, fileName, fileType,
                                                  (short) (useLandscapeFormat ? 1 : 0)));
    }

    /** With a file name the objects are written there; without, their export is returned. */
    @Override
    public byte[] essMainExportCustomObjects(long hCtx, String filter, String fileName) throws EssException
    {
        return call(() -> {
            if (fileName != null)
            {
                EssOlapMainService.ExportCustomObjects(hCtx, filter, fileName);
                return null;
            }
            // tempFile gives a free path with no file yet, and readAndDelete removes the file even
            // if reading it fails.
            File f = tempFile();
            EssOlapMainService.ExportCustomObjects(hCtx, filter, f.getPath());
            return readAndDelete(f);
        });
    }

    @Override
    public void essMainImportCustomObjectsFromFile(long hCtx, String fileName) throws EssException
    {
        run(() -> EssOlapMainService.ImportCustomObjects(hCtx, fileName));
    }

    @Override
    public void essMainImportCustomObjectsFromByteArray(long hCtx, byte[] exportedList) throws EssException
    {
        run(() -> {
            // Here the file must exist with the bytes before the import reads it, so
            // createTempFile is used directly rather than tempFile; the file is deleted in the
            // finally block.
            File f = File.createTempFile("ralnetia", ".tmp");
            try
            {
                Files.write(f.toPath(), exportedList);
                EssOlapMainService.ImportCustomObjects(hCtx, f.getPath());
            }
            finally
            {
                f.delete();
            }
        });
    }

    /** With a file name the server writes it; without, its content is returned. */
    @Override
    public byte[] essMainGetIBH(long hCtx, String fileName) throws EssException
    {
        return call(() -> {
            if (fileName != null)
            {
                EssOlapMainService.getIBH(hCtx, fileName);
                return null;
            }
            File f = tempFile();
            EssOlapMainService.getIBH(hCtx, f.getPath());
            return readAndDelete(f);
        });
    }

    /**
     * Copies a server file to localSingleName, or returns its content when that is null. MS.FTPGetObject
     * and FTPPutObject name their arguments (local, server) but hand them on as EssMAPIDir's (remote,
     * local), so the server name goes first.
     */
    @Override
    public byte[] essMainFTPGetObject(long hCtx, String remoteSingleName, String localSingleName) throws EssException
    {
        return call(() -> {
            if (localSingleName != null)
            {
                EssOlapMainService.FTPGetObject(hCtx, remoteSingleName, localSingleName);
                return null;
            }
            File f = tempFile();
            EssOlapMainService.FTPGetObject(hCtx, remoteSingleName, f.getPath());
            return readAndDelete(f);
        });
    }

    /** Copies localSingleName, or the given bytes when it is null, to the server file. */
    @Override
    public void essMainFTPPutObject(long hCtx, String remoteSingleName, String localSingleName, byte[] fileAsBytes)
        throws EssException
    {
        run(() -> {
            if (localSingleName != null)
            {
                EssOlapMainService.FTPPutObject(hCtx, remoteSingleName, localSingleName);
                return;
            }
            // As with the custom-object import, the bytes are written to a real temporary file,
            // which is removed after the server call whether or not it succeeds.
            File f = File.createTempFile("ralnetia", ".tmp");
            try
            {
                Files.write(f.toPath(), fileAsBytes);
                EssOlapMainService.FTPPutObject(hCtx, remoteSingleName, f.getPath());
            }
            finally
            {
                f.delete();
            }
        });
    }

    /**
     * With a client file name the object is written to it. Without, the object is read into this
     * plug-in and {Long length, byte[] first chunk} is returned; essMainGetObjectInternal gives
     * the next chunks.
     */
    @Override
    public Serializable[] essMainGetObject(long hCtx, int fileType, String applicationName, String databaseName,
                                           String objectName, String clientFileName, boolean overwrite)
        throws EssException
    {
        if (clientFileName != null)
        {
            // With a client file name, this is a single server call; the chunk buffer and offset
            // are not touched.
            run(() -> EssOlapMainService.GetObject(hCtx, fileType, applicationName, databaseName, objectName,
                                                   clientFileName, overwrite));
            return null;
        }
        byte[] content = call(() -> {
            File f = tempFile();
            EssOlapMainService.GetObject(hCtx, fileType, applicationName, databaseName, objectName, f.getPath(), overwrite);
            return readAndDelete(f);
        });
        // The whole object is held in memory. A new get replaces any transfer still in progress on
        // this plug-in.
        m_getBuffer = content;
        m_getOffset = 0;
        // The first chunk is taken at once. For example, a 5242880-byte object returns that length
        // together with its first 2097152 bytes.
        return new Serializable[] { Long.valueOf(content.length), essMainGetObjectInternal(hCtx) };
    }

    @Override
    public byte[] essMainGetObjectInternal(long hCtx) throws EssException
    {
        // After the last chunk the buffer is null, so one more call throws.
        if (m_getBuffer == null)
            throw new EssException("No file object is being copied from the server");
        // Each chunk is CHUNK_SIZE bytes or whatever remains. Continuing the 5242880-byte example,
        // the calls give 2097152, 2097152 and then 1048576 bytes.
        int len = Math.min(CHUNK_SIZE, m_getBuffer.length - m_getOffset);
        byte[] chunk = Arrays.copyOfRange(m_getBuffer, m_getOffset, m_getOffset + len);
        m_getOffset += len;
        // Released as soon as everything is sent; a zero-length object yields one empty chunk and
        // is released at once.
        if (m_getOffset >= m_getBuffer.length)
            m_getBuffer = null;
        return chunk;
    }

    /**
     * With a client file name the object is read from it. Without, buffers is {Long length,
     * byte[] first chunk}; the rest comes through essMainPutObjectInternal, and the object is
     * written to the server once all of it is there.
     */
    @Override
    public void essMainPutObject(long hCtx, int fileType, String applicationName, String databaseName, String objectName,
                                 String clientFileName, Serializable[] buffers, boolean overwrite) throws EssException
    {
        if (clientFileName != null)
        {
            run(() -> EssOlapMainService.PutObject(hCtx, fileType, applicationName, databaseName, objectName,
                                                   clientFileName, overwrite));
            return;
        }
        // The declared total length, sent as a Long and cast to int, sizes the buffer; a new put
        // replaces any transfer still in progress.
        m_putBuffer = new byte[(int) ((Long) buffers[0]).longValue()];
        m_putOffset = 0;
        // The first chunk takes the same path as later ones, so an object that fits in one chunk
        // is written to the server during this call.
        essMainPutObjectInternal(hCtx, fileType, applicationName, databaseName, objectName, (byte[]) buffers[1], overwrite);
    }

    @Override
    public void essMainPutObjectInternal(long hCtx, int fileType, String applicationName, String databaseName,
                                         String objectName, byte[] buffer, boolean overwrite) throws EssException
    {
        if (m_putBuffer == null)
            throw new EssException("No file object is being copied to the server");
        // Bytes beyond the declared length are dropped. For example, a 3000000-byte object takes
        // 2097152 bytes from the first chunk and 902848 from the second.
        int len = Math.min(buffer.length, m_putBuffer.length - m_putOffset);
        System.arraycopy(buffer, 0, m_putBuffer, m_putOffset, len);
        m_putOffset += len;
        // Until the buffer is full, each call only copies and returns; the server write happens on
        // the call that completes the buffer.
        if (m_putOffset < m_putBuffer.length)
            return;
        byte[] content = m_putBuffer;
        // Cleared before the write, so after a failed write any further chunks throw instead of
        // writing again.
        m_putBuffer = null;
        run(() -> {
            File f = File.createTempFile("ralnetia", ".tmp");
            try
            {
                Files.write(f.toPath(), content);
                EssOlapMainService.PutObject(hCtx, fileType, applicationName, databaseName, objectName, f.getPath(),
                                             overwrite);
            }
            finally
            {
                f.delete();
            }
        });
    }

    /** The content of a file the server wrote (an error file of a load), or null when there is none. */
    @Override
    public byte[] essMainGetApsFile(String serverFileUnix) throws EssException
    {
        // Only the last element of the given path is used, resolved against the process's working
        // directory; for example, "/tmp/x/err.txt" reads "err.txt" there.
        File f = new File(new File(serverFileUnix).getName());
        // A missing file, or a path that names a directory, gives null rather than an error.
        if (!f.isFile())
            return null;
        return call(() -> Files.readAllBytes(f.toPath()));
    }

    @Override
    public void essMainDeleteApsFile(String serverFileUnix) throws EssException
    {
        // Uses the same last-element name as essMainGetApsFile; whether the delete succeeded is
        // not checked.
        new File(new File(serverFileUnix).getName()).delete();
    }

    /** Changes the password from a login of its own, with the server's login-and-change request. */
    @Override
    public void essMainSetOlapPassword(String serverName, String userName, String oldPassword, String newPassword)
        throws EssException
    {
        run(() -> {
            // A new API instance logs on with the old password and sets the new one in the same
            // request; that login is then logged out. If the login fails, there is nothing to log
            // out.
            long hInst = EssOlapMainService.Init(new EssINIT());
            EssLOGIN login = EssOlapMainService.LoginSetPassword(hInst, serverName, userName, oldPassword, newPassword);
            EssOlapMainService.Logout(hInst, login.getHCtx());
        });
    }

    @Override
    public void essMainShutdownServer(String serverName, String userName, String password) throws EssException
    {
        // Sent over the session's main context handle, with the server and credentials given by
        // the caller.
        run(() -> EssOlapMainService.ShutdownServer(m_hasSession.getMainContext(false).getContextHandle(), serverName,
                                                    userName, password));
    }

    /** Changes the session user's password on the session's server. */
    @Override
    public void changePassword(String newPwd) throws EssException
    {
        HASSession s = m_hasSession;
        EssMainConnectionContext ctx = s.getMainContext(true);
        // An open main context changes the password over the existing login; otherwise a one-off
        // login to the actual server makes the change using the stored old password.
        if (ctx.isOpen())
            run(() -> EssOlapMainService.SetPassword(ctx.getContextHandle(), s.getUserName(), newPwd));
        else
            essMainSetOlapPassword(s.getActualOlapServerName(), s.getUserName(), s.getPassword(), newPwd);
        // The stored password changes only after the server has accepted the new one, so later
        // logins made by essMainLogin use it.
        s.setPassword(newPwd);
    }

    /** Adds a user to a group on the session's server. */
    @Override
    public void associateUserToGroup(String name, String groupName) throws EssException
    {
        EssMainConnectionContext ctx = m_hasSession.getMainContext(true);
        // Opened before the call, so the request has a live context handle even if no login was
        // made after signOn.
        ctx.open();
        run(() -> EssOlapMainService.AddToGroup(ctx.getContextHandle(), name, groupName));
    }

    /**
     * Checks the password of the session's user with shared security; where shared security gives
     * the user the server administrator role, the session is marked role-admin.
     */
    @Override
    public void setAdminRolesForUser(String pwd) throws EssException
    {
        HASSession s = m_hasSession;
        run(() -> {
            // A failed authentication throws and is converted by run. A valid password without the
            // role leaves the flag as it was; it is never set to false here.
            if (isCssAdministrator(CSSSystem.getManager().getCSSAPI().authenticate(new HashMap(), s.getUserName(), pwd)))
                s.setRoleAdminWithCAS(true);
        });
    }

    /** Nothing in the tree reads an externalize flag, so it has nowhere to go. */
    @Override
    public void setExternalize(boolean externalize) throws EssException
    {
        throw new EssException("Operation_not_supported.", new Object[0], 3, 5);
    }

    /** The groups of shared security's native directory: group name -> the logins of its members. */
    @Override
    public HashMap getCSSNativeGroups() throws EssException
    {
        // The groups shared security returns are copied into a new HashMap before they are
        // returned.
        return call(() -> new HashMap(com.brinera.css.CSSSystem.getManager().getCSSDirectoryManagementAPI()
                                          .getNativeGroups(new HashMap())));
    }

    /**
     * Nothing in the tree reads grid limits of a session: a grid takes its limits from the caller
     * of EssGAPIDir.openConnection, and nothing reads RalnetiaProperties' grid limits.
     */
    @Override
    public void setGridMaxRowsAndColsForSession(int rows, int cols) throws EssException
    {
        throw new EssException("Operation_not_supported.", new Object[0], 3, 5);
    }

    /** A property of the server's configuration. */
    @Override
    public String getAIMServicePropertyValue(String propertyName) throws EssException
    {
        return RalnetiaProperties.getInstance().getStringValue(propertyName);
    }

    @Override
    public String getRalnetiaProperty(String propertyName) throws EssException
    {
        return RalnetiaProperties.getInstance().getStringValue(propertyName);
    }

    /** The server's properties whose names start with one of the categories (all without any). */
    @Override
    public Properties getAPSProperties(String[] propertyCategories) throws EssException
    {
        Properties all = RalnetiaProperties.getInstance().getProperties();
        Properties r = new Properties();
        for (String key : all.stringPropertyNames())
        {
            // No categories means every property is kept. Otherwise a key is kept when it starts
            // with any category; for example, {"system.log"} keeps "system.log.level".
            boolean wanted = propertyCategories == null || propertyCategories.length == 0;
            for (int i = 0; !wanted && i < propertyCategories.length; i++)
                wanted = key.startsWith(propertyCategories[i]);
            if (wanted)
                r.setProperty(key, all.getProperty(key));
        }
        return r;
    }

    @Override
    public void setAPSProperties(Properties props) throws EssException
    {
        RalnetiaProperties.getInstance().setSystemProperties(props);
    }

    @Override
    public String getServerVersionDetail() throws EssException
    {
        return EssServerFramework.getProductBanner();
    }

    @Override
    public Locale getSessionLocale() throws EssException
    {
        return m_hasSession.getLocale();
    }

    @Override
    public void setSessionLocale(Locale locale, boolean overrideLocale) throws EssException
    {
        m_hasSession.setLocale(locale, overrideLocale);
    }

    /** The sessions the session's user has signed on. */
    @Override
    public EssSession[] getSessions() throws EssException
    {
        // Only the pooled sessions of this session's user are listed, each as its session info.
        ManageableSession[] sessions = HASSessionManager.getSessions(m_hasSession.getUserName());
        EssSession[] r = new EssSession[sessions.length];
        for (int i = 0; i < sessions.length; i++)
            r[i] = sessions[i].getSessionInfo();
        return r;
    }

    // Domain store: the objects of the server's domain (OLAP servers, clusters) and their properties.

    @Override
    public void addServiceComponent(String domainName, String applicationName, String hostName) throws EssException
    {
        // A service component is stored as a domain object of type 2, with the domain as parent
        // and no properties; the application name does not go into the key.
        createDomainStoreObject(hostName, 2, domainName, null);
    }

    @Override
    public void createDomainStoreObject(String name, int type, String parentName, Serializable properties)
        throws EssException
    {
        synchronized (s_domainStore)
        {
            String key = domainKey(name, type, parentName);
            // An existing entry is replaced only when new properties are given, so creating it
            // again without properties keeps the old ones.
            if (!s_domainStore.containsKey(key) || properties != null)
                s_domainStore.put(key, properties);
        }
    }

    @Override
    public void deleteDomainStoreObject(String name, int type, String parentName) throws EssException
    {
        synchronized (s_domainStore)
        {
            s_domainStore.remove(domainKey(name, type, parentName));
        }
    }

    @Override
    public EssOlapServerProperties getDomainStoreObjectProperties(String name, int type, String parentName)
        throws EssException
    {
        synchronized (s_domainStore)
        {
            Serializable p = s_domainStore.get(domainKey(name, type, parentName));
            // An unknown object, or one stored without server properties, yields a new
            // EssOlapServerProperties with the name and an empty string instead of null.
            return p instanceof EssOlapServerProperties ? (EssOlapServerProperties) p : new EssOlapServerProperties(name, "");
        }
    }

    @Override
    public void setDomainStoreObjectProperties(String name, int type, EssOlapServerProperties properties,
                                               String parentName, boolean create) throws EssException
    {
        synchronized (s_domainStore)
        {
            // Writes the entry whether or not it existed, replacing any earlier properties.
            s_domainStore.put(domainKey(name, type, parentName), properties);
        }
    }

    // Outlines

    /**
     * Connects to the server and opens (or creates) the outline of appName/cubeName. forWrite
     * locks it; force opens it non-shared. asRootCube and upgradeCube have no server counterpart.
     * @return the client handle of the outline
     */
    @Override
    public int openOutline(String olapName, String userName, String passWord, boolean isToken, String appName,
                           String cubeName, String objectName, boolean readOnly, boolean asRootCube, boolean forWrite,
                           boolean createOutline, EssOutlineProperties props, boolean upgradeCube, boolean force)
        throws EssException
    {
        // The context receives forWrite before readOnly, the reverse of this method's parameter
        // order; asRootCube and upgradeCube are not passed on.
        return otlContext().open(olapName, userName, passWord, isToken, appName, cubeName, objectName, forWrite, readOnly,
                                 force, createOutline, props);
    }

    /** Closes the outline (releasing its lock) and its connection. */
    @Override
    public void closeOutline(int hOtl, boolean suppressDangerousNotification) throws EssException
    {
        otlContext().close(hOtl, suppressDangerousNotification);
    }

    @Override
    public void writeOutline(int hOtl) throws EssException
    {
        EssOtlConnectionContext ctx = otlContext();
        // The application and cube names come from the outline context for hOtl, not from the
        // caller.
        EssOlapMetaDataService.writeOutline(ctx.getOlapServer(hOtl), ctx.getOutlineHandle(hOtl), ctx.getAppName(hOtl),
                                            ctx.getCubeName(hOtl));
    }

    @Override
    public void restructureCube(int hOtl, String appname, String cubeName, short structure_options) throws EssException
    {
        // This and the outline requests below call the service directly, without call. Their
        // exceptions still reach ex_olap through _invokeProtected's handler.
        EssOlapMetaDataService.restructureCube(otlServer(hOtl), otlHandle(hOtl), appname, cubeName, structure_options);
    }

    /** The server verifies attribute associations always. */
    @Override
    public Vector verifyOutline(int hOtl, boolean includeAttributeAssociation) throws EssException
    {
        return EssOlapMetaDataService.verifyOutline(otlServer(hOtl), otlHandle(hOtl));
    }

    /** Members of srcDim that meet the criteria, up to dimType (the maximum count) of them. */
    @Override
    public Object[] essOtlQueryMembersEx(int hOtl, String srcDim, String criteria, int dimType) throws EssException
    {
        return EssOlapMetaDataService.essOtlQueryMembersEx(otlServer(hOtl), otlHandle(hOtl), srcDim, criteria, dimType);
    }

    // Conversions between the client's and the server's forms

    private static EssApplicationState toApplicationState(EssAPPState s)
    {
        if (s == null)
            return null;
        return new EssApplicationState(s.getDescription(), s.getLoadable(), s.getAutoLoad(), s.getAccess(),
                                       s.getConnects(), s.getCommands(), s.getUpdates(), s.getSecurity(),
                                       s.getLockTimeOut(), s.getLroSizeLimit());
    }

    private static EssAPPState toAPPState(EssApplicationState s)
    {
        // Unlike toApplicationState, this has no null check. applyState always gives it a state,
        // reading the current one from the server when none was passed.
        return new EssAPPState(s.desc, s.loadable, s.autoLoad, s.access, s.connects, s.commands, s.updates, s.security,
                               s.lockTimeOut, s.lroFileSizeLimit);
    }
}
