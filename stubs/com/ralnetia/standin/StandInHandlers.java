/*
 * The handler table of the stand-in OLAP server (see StandInOlapServer): for each request code
 * the client sends, the handler reads the argument tokens in the order the client's method writes
 * them, changes the in-memory state (StandInState), and replies with exactly the tokens that
 * the client's method reads, in that order. The comment on each handler names the client method.
 */
package com.ralnetia.standin;

import com.brinera.css.CSSException;
import com.brinera.css.CSSSystem;
import com.ralnetia.api.datasource.EssCustObjDefinition;
import com.ralnetia.api.datasource.EssCustObjState;
import com.ralnetia.api.datasource.EssCustObjStateNDefinition;
import com.ralnetia.api.datasource.EssReferenceCubeInfo;
import com.ralnetia.api.datasource.EssTRANSACTION;
import com.ralnetia.services.olap.main.Constants;
import com.ralnetia.services.olap.main.EssAPPInfo;
import com.ralnetia.services.olap.main.EssAPPOPGState;
import com.ralnetia.services.olap.main.EssAPPState;
import com.ralnetia.services.olap.main.EssAllowedStorageTypes;
import com.ralnetia.services.olap.main.EssAppInfoEx;
import com.ralnetia.services.olap.main.EssConnectInfo;
import com.ralnetia.services.olap.main.EssDBINFO;
import com.ralnetia.services.olap.main.EssDBSTATE;
import com.ralnetia.services.olap.main.EssDBSTATS;
import com.ralnetia.services.olap.main.EssDimensionInfo;
import com.ralnetia.services.olap.main.EssEXTUSERINFO;
import com.ralnetia.services.olap.main.EssLICENSEINFOEX;
import com.ralnetia.services.olap.main.EssLOCKINFO;
import com.ralnetia.services.olap.main.EssMBRERR;
import com.ralnetia.services.olap.main.EssMemberInfo;
import com.ralnetia.services.olap.main.EssMessage;
import com.ralnetia.services.olap.main.EssOBJINFO;
import com.ralnetia.services.olap.main.EssPROCSTATE;
import com.ralnetia.services.olap.main.EssRequestInfo;
import com.ralnetia.services.olap.main.EssUSERAPP;
import com.ralnetia.services.olap.main.EssUSERDB;
import com.ralnetia.services.olap.main.EssUSERINFO;
import com.ralnetia.services.olap.main.EssUSERINFOEX;
import com.ralnetia.services.olap.outline.EssAppDB;
import com.ralnetia.services.olap.outline.EssAttributeInfo;
import com.ralnetia.services.olap.outline.EssAttributeSpecs;
import com.ralnetia.services.olap.outline.outline_direct.EssOtlAPIDir;
import com.ralnetia.services.olap.server.misc.ShrSec;
import com.ralnetia.standin.StandInOlapServer.Call;
import com.ralnetia.standin.StandInOlapServer.Handler;
import com.ralnetia.standin.StandInOlapServer.Refusal;
import com.ralnetia.standin.StandInState.App;
import com.ralnetia.standin.StandInState.CalcList;
import com.ralnetia.standin.StandInState.Custom;
import com.ralnetia.standin.StandInState.Db;
import com.ralnetia.standin.StandInState.Dimension;
import com.ralnetia.standin.StandInState.Filter;
import com.ralnetia.standin.StandInState.Obj;
import com.ralnetia.standin.StandInState.Session;
import com.ralnetia.standin.StandInState.User;
import com.ralnetia.standin.StandInState.Variable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class StandInHandlers
{
    /** Requests that come before a login (their login id is the client's send id). */
    static final Set<Integer> NO_LOGIN = new HashSet<>(Arrays.asList(
        10075, 10094, 10098, 10089, 10004, 10095, 10076, 10077, 10032, 10015, 10026, 15024, 13005,
        15050));

    static final String LOCALE = "English_UnitedStates.UTF-8@Default";
    static final int SERVER_VERSION = 0xb1240;
    static final int PROTOCOL_VERSION = 0x50000;
    static final short[] AGENT_VERSION = { 11, 1, 2 };
    static final String CLIENT_LANGUAGE = "en_US";

    // object types
    static final int OBJ_OUTLINE = 0x1;
    static final int OBJ_ALIAS = 0x10;
    static final int OBJ_FILE = 0x20000;
    static final int OBJ_CUSTOM = 33280;

    // struct codes the client reads
    static final int S_USERINFO = 51, S_GLOBAL = 53, S_APPINFO = 54, S_APPSTATE = 55,
        S_DBINFO = 56, S_DBSTATS = 57, S_DBSTATE = 58, S_PROCSTATE = 59, S_USERAPP = 60,
        S_USERDB = 61, S_LOCKINFO = 62, S_APPDB = 63, S_MBRINFO = 65, S_OBJINFO = 67,
        S_REFCUBEINFO = 71, S_DIMINFO = 74, S_APPINFOEX = 75, S_ATTRSPECS = 93,
        S_STORAGETYPES = 95, S_REQUESTINFO = 96, S_EXTUSERINFO = 97, S_CONNECTINFO = 98,
        S_USERINFOEX = 99, S_OPGSTATE = 101, S_LICENSEINFO = 103, S_TRANSACTION = 106,
        S_COBJ = 127, S_COBJSTATE = 128;

    private StandInHandlers()
    {
    }

    static void register(Map<Integer, Handler> h)
    {
        registerSession(h);
        registerServer(h);
        registerApplications(h);
        registerCubes(h);
        registerObjects(h);
        registerSecurity(h);
        registerFilters(h);
        registerData(h);
        StandInLoadHandlers.register(h);
        StandInPartitionHandlers.register(h);
        StandInCalcHandlers.register(h);
        StandInGridHandlers.register(h);
        StandInOutlineHandlers.register(h);
    }

    // ---------------------------------------------------------------------------------------
    // Session / sign-on (EssMAPIDir internalLogin, LoginAs, LoginEx, LoginExAs, Logout ...)

    private static void registerSession(Map<Integer, Handler> h)
    {
        // EssMAPIDir logins: REQ_ENCRYPTION. The stand-in always asks for the password, which
        // the client then sends encrypted with ShrSec (without encryption it sends none).
        h.put(10075, c -> c.put(9, Boolean.TRUE));
        // REQ_LOGINHANDSHAKE: "<short> <server version> <locale>"
        h.put(10094, c -> c.put(16, handshake()));
        // REQ_STRBUFFERLENGTH (LoginEx): nothing is read back
        h.put(10098, c -> { });
        // internalShutdownServer: REQ_FIRSTHANDSHAKE reads a short, an int and the version text
        h.put(10089, c -> {
            c.put(4, (short) 0);
            c.put(6, SERVER_VERSION);
            c.put(16, handshake());
        });
        for (int code : new int[] { 10004, 10095, 10076, 10077, 10032, 10015, 10026 })
            h.put(code, StandInHandlers::login);
        // internalLoginSetPassword: user, old and new password; then the login reply
        h.put(15024, c -> {
            int k = firstOfType(c, 9);
            User u = c.m_state.user(c.s(k + 1), StandInState.USER);
            checkPassword(u, decrypt(c.raw(k + 2)));
            String pw = decrypt(c.raw(k + 3));
            if (pw.length() == 0)
                throw new Refusal(EssMessage.AD_AMSG_PASSWORDERR, u.m_name);
            u.m_password = pw;
            u.m_pwdChgNow = false;
            loginReply(c, c.m_state.login(u));
        });
        // internalShutdownServer: REQ_SRV_SHUTDOWN user, password, version; the server stops
        h.put(13005, c -> {
            User u = c.m_state.user(c.s(0), StandInState.USER);
            checkPassword(u, decrypt(c.raw(1)));
            if (!u.isSupervisor())
                throw new Refusal(EssMessage.AD_AMSG_CDS, u.m_name);
            c.m_after = () -> new Thread(c.m_server::stop, "standin-shutdown").start();
        });
        // EssMAPIDir.Logout: REQ_LOGOUT
        h.put(10001, c -> c.m_state.m_sessions.remove(c.m_loginId));
        // EssMAPIDir.LogoutUser: REQ_LOGOUTUSER with the login id to log off
        h.put(10002, c -> {
            supervisor(c);
            if (c.m_state.m_sessions.remove(c.i(0)) == null)
                throw new Refusal(EssMessage.AD_AMSG_ILIRF, String.valueOf(c.i(0)));
        });
        // EssMAPIDir.GetVersion: REQ_VERSION, a short[] of at least 3
        h.put(10020, c -> c.put(4, AGENT_VERSION));
        // EssMAPIDir.SetActive: app, cube -> access, app type, app locale, server port
        h.put(10011, c -> {
            App a = c.m_state.app(c.s(0));
            Db d = c.m_state.db(c.s(0), c.s(1));
            Session s = c.m_session;
            if (!a.m_loaded)
                load(a);
            d.m_loaded = true;
            s.m_app = a.m_name;
            s.m_db = d.m_name;
            s.m_dbConnectTime = System.currentTimeMillis();
            c.put(4, dbAccess(c.m_state, s.m_user, a, d));
            c.put(4, a.m_appType);
            c.put(16, nul(LOCALE));
            c.put(4, (short) c.m_state.m_port);
        });
        // EssAPIApp.ClearActive
        h.put(10012, c -> {
            c.m_session.m_app = "";
            c.m_session.m_db = "";
        });
        // EssMAPIDir.GetProcessState / GetProcessStateReport: every operation of the stand-in
        // has finished when it replies, so the state is 0 (done); the report variant reads one
        // more reply then, and the other one disconnects and so drops it
        h.put(10500, c -> {
            EssPROCSTATE p = new EssPROCSTATE();
            p.setState((short) 0);
            c.struct(S_PROCSTATE, p);
            c.flush();
        });
        // EssAPIApp.ValidateHCtx: REQ_TEST_LOGINID, 0 = valid (the session exists)
        h.put(16003, c -> c.put(5, 0));
        // EssAPISec.GetLoginID
        h.put(15039, c -> c.put(11, c.m_loginId));
    }

    private static byte[] handshake()
    {
        return nul("0 " + SERVER_VERSION + " " + LOCALE);
    }

    /** Text bytes and a terminating NUL, as the client sends its own type-16 strings. */
    static byte[] nul(String s)
    {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        return Arrays.copyOf(b, b.length + 1);
    }

    private static int firstOfType(Call c, int type)
    {
        for (int k = 0; k < c.n(); k++)
            if (c.type(k) == type)
                return k;
        throw new Refusal(EssMessage.AD_AMSG_CRS, "request " + c.m_code);
    }

    private static String decrypt(byte[] enc)
    {
        if (enc == null || enc.length < 4)
            return "";
        return new ShrSec().EssDecrypt(enc, enc.length);
    }

    private static void checkPassword(User u, String password)
    {
        if (u.m_lockedOut)
            throw new Refusal(EssMessage.AD_AMSG_USER_LOCKEDOUT, u.m_name);
        if (u.m_password == null || !u.m_password.equals(password))
        {
            u.m_failCount++;
            throw new Refusal(EssMessage.AD_AMSG_PASSWORDERR, u.m_name);
        }
        u.m_failCount = 0;
    }

    /**
     * The login requests: after the boolean come the user and the encrypted password (10004,
     * 10095, 10076, 10077, and 10032 with the user to act as), or a token (10015, and 10026 with
     * the user to act as). Shared security (the file that ralnetia.stub.css names) checks a token
     * and names its user.
     */
    private static void login(Call c) throws IOException
    {
        StandInState st = c.m_state;
        int k = firstOfType(c, 9);
        User u;
        String as = null;
        if (c.m_code == 10015 || c.m_code == 10026)
        {
            String token = c.s(k + 1);
            u = st.m_users.get(cssUser(token));
            if (u == null || u.m_type != StandInState.USER)
                throw new Refusal(EssMessage.AD_AMSG_ILIN, token);
            if (c.m_code == 10026)
                as = c.s(k + 2);
        }
        else
        {
            String name = c.s(k + 1);
            u = st.m_users.get(name);
            if (u == null || u.m_type != StandInState.USER)
                throw new Refusal(EssMessage.AD_AMSG_UNPD, name);
            checkPassword(u, decrypt(c.raw(k + 2)));
            if (c.m_code == 10032)
                as = c.s(k + 3);
        }
        if (as != null)
        {
            if (!u.isSupervisor())
                throw new Refusal(EssMessage.AD_AMSG_CDS, u.m_name);
            u = st.user(as, StandInState.USER);
        }
        loginReply(c, st.login(u));
    }

    /** The user that shared security names for a token; "" for a token that it does not know. */
    private static String cssUser(String token)
    {
        try
        {
            return CSSSystem.getManager().getCSSAPI().authenticateToken(null, token).getLoginName();
        }
        catch (CSSException e)
        {
            return "";
        }
    }

    /** Login id, version, app/db pair count (none), client language, protocol version. */
    private static void loginReply(Call c, Session s) throws IOException
    {
        c.put(11, s.m_loginId);
        c.put(4, AGENT_VERSION);
        c.put(4, (short) 0);
        c.str(CLIENT_LANGUAGE);
        c.put(6, PROTOCOL_VERSION);
    }

    private static void supervisor(Call c)
    {
        if (!c.m_session.m_user.isSupervisor())
            throw new Refusal(EssMessage.AD_AMSG_CDS, c.m_session.m_user.m_name);
    }

    // ---------------------------------------------------------------------------------------
    // Server administration: settings, logs, sessions and requests, variables, CDF/CDM

    private static void registerServer(Map<Integer, Handler> h)
    {
        // EssMAPIDir.EssGetServerLocaleString
        h.put(10014, c -> c.str(LOCALE));
        // EssMAPIDir.SetServerMode / GetServerMode
        h.put(10017, c -> {
            supervisor(c);
            c.m_state.m_serverMode = c.sh(0);
        });
        h.put(10018, c -> c.put(4, c.m_state.m_serverMode));
        // EssMAPIDir UPDATE_BAKFILE: the security backup is in memory already
        h.put(10085, c -> { });
        // EssAPISec.IsProductEnabled: no optional product is licensed
        h.put(15051, c -> c.put(9, Boolean.FALSE));
        // EssAPISec.GetLicenseInfoEx
        h.put(15050, c -> c.struct(S_LICENSEINFO, new EssLICENSEINFOEX()));
        // EssAPISec.GetRalnetiaSecurityMode: native security
        h.put(15123, c -> c.put(4, (short) 0));
        // EssAPISec.GetGlobalState / SetGlobalState
        h.put(15007, c -> c.struct(S_GLOBAL, c.m_state.m_global));
        h.put(15008, c -> {
            supervisor(c);
            c.m_state.m_global = (Serializable) c.o(0);
        });
        // EssAPIMisc.SpanRelationalSource
        h.put(11044, c -> c.m_state.m_spanRelational = c.b(0));

        // EssMAPIDir.WriteToLogFile: text, agent-log flag
        h.put(12103, c -> {
            Session s = c.m_session;
            String line = c.s(0) + "\n";
            if (c.b(1) || s.m_app.length() == 0)
                c.m_state.m_serverLog.append(line);
            else
                c.m_state.app(s.m_app).m_log.append(line);
        });
        // EssMAPIDir.LogSize: name, application flag
        h.put(12104, c -> c.put(6, log(c, c.b(1) ? c.s(0) : "").length()));
        // EssMAPIDir.DeleteLogFile: application or "" for the server log
        h.put(12101, c -> log(c, c.s(0)).setLength(0));
        // EssAPIObj.GetLogFile: log name, offset -> (short n, n bytes)* until the end
        h.put(12100, c -> {
            byte[] b = log(c, c.s(0)).toString().getBytes(StandardCharsets.UTF_8);
            int off = Math.max(0, Math.min(c.i(1), b.length));
            chunks(c, Arrays.copyOfRange(b, off, b.length));
        });

        // EssAPISec.ListConnections: one user record per login
        h.put(15017, c -> {
            c.put(4, (short) c.m_state.m_sessions.size());
            for (Session s : c.m_state.m_sessions.values())
                c.struct(S_USERINFO, userInfo(c.m_state, s.m_user, s, s.m_app, s.m_db));
        });
        // EssAPISec.ListLogins
        h.put(15035, c -> {
            c.put(4, (short) c.m_state.m_sessions.size());
            for (int k = 0; k < c.m_state.m_sessions.size(); k++)
                c.struct(S_CONNECTINFO, new EssConnectInfo());
        });
        // EssAPIRept.ListRequests: user, app, db filters ("" = any)
        h.put(10081, c -> {
            List<EssRequestInfo> l = new ArrayList<>();
            for (Session s : c.m_state.m_sessions.values())
            {
                if (!matches(c.s(0), s.m_user.m_name) || !matches(c.s(1), s.m_app) || !matches(c.s(2), s.m_db))
                    continue;
                EssRequestInfo r = new EssRequestInfo();
                r.setUserName(s.m_user.m_name);
                r.setAppName(s.m_app);
                r.setDbName(s.m_db);
                r.setLoginTime(s.m_loginTime / 1000);
                r.setDbConnectTime(s.m_dbConnectTime / 1000);
                r.setLoginId(s.m_loginId);
                r.setLoginSourceMachine(s.m_host);
                r.setRequestString(String.valueOf(s.m_lastRequest));
                r.setTimeStarted(s.m_requestStart / 1000);
                r.setState((short) (s == c.m_session ? 1 : 0));
                l.add(r);
            }
            c.put(4, (short) l.size());
            for (EssRequestInfo r : l)
                c.struct(S_REQUESTINFO, r);
        });
        // EssAPIRept.KillRequest: login id, user, app, db
        h.put(10082, c -> {
            // This stub only checks that the login exists and then stops nothing, unlike a
            // server's KillRequest, which ends the request running under that login.
            supervisor(c);
            if (!c.m_state.m_sessions.containsKey(c.i(0)))
                throw new Refusal(EssMessage.AD_AMSG_ILIRF, String.valueOf(c.i(0)));
        });
        // EssAPIRept.KillOwnRequest: nothing of this session is running
        h.put(10097, c -> { });

        // EssAPISec.CreateVariable: server, app, db, name, value (an existing one is replaced)
        h.put(10070, c -> {
            scope(c, 1);
            Variable v = variable(c, false);
            if (v == null)
            {
                v = new Variable();
                v.m_app = nz(c.s(1));
                v.m_db = nz(c.s(2));
                v.m_name = c.s(3);
                c.m_state.m_variables.add(v);
            }
            v.m_value = c.s(4);
        });
        // EssAPISec.DeleteVariable / GetVariable: server, app, db, name
        h.put(10071, c -> c.m_state.m_variables.remove(variable(c, true)));
        h.put(10072, c -> c.str(variable(c, true).m_value));
        // EssAPISec.ListVariables: server, app, db -> int n, n x (app, db, name, value)
        h.put(10073, c -> {
            scope(c, 1);
            List<Variable> l = new ArrayList<>();
            for (Variable v : c.m_state.m_variables)
                if (v.m_app.equalsIgnoreCase(nz(c.s(1))) && v.m_db.equalsIgnoreCase(nz(c.s(2))))
                    l.add(v);
            c.put(6, l.size());
            for (Variable v : l)
            {
                c.str(v.m_app);
                c.str(v.m_db);
                c.str(v.m_name);
                c.str(v.m_value);
            }
        });

        // EssAPIRept.CreateCustomFunction: app, name, class, arg count, library, description
        h.put(10318, c -> custom(c, true, c.s(2), c.s(5)));
        // EssAPIRept.CreateCustomMacro: app, name, body, signature, description, note
        h.put(10316, c -> custom(c, false, c.s(2), c.s(4)));
        // EssAPIRept.DeleteCustomFunction / DeleteCustomMacro: app, name
        h.put(10319, c -> c.m_state.m_customs.remove(findCustom(c, true)));
        h.put(10317, c -> c.m_state.m_customs.remove(findCustom(c, false)));
        // EssAPIRept.GetUDFListExPrivate: [scope (app or "")], flags -> short n,
        // n x (name, spec, comment, function, global)
        h.put(10323, c -> {
            String scope = c.n() > 1 ? nz(c.s(0)) : c.m_session.m_app;
            List<Custom> l = new ArrayList<>();
            for (Custom u : c.m_state.m_customs)
                if (u.m_app.equalsIgnoreCase(scope))
                    l.add(u);
            c.put(4, (short) l.size());
            for (Custom u : l)
            {
                c.str(u.m_name);
                c.str(u.m_spec);
                c.str(u.m_description);
                c.put(9, u.m_function);
                c.put(9, u.m_app.length() == 0);
            }
        });
        // EssAPIRept.UpdateCustomDefinitions / VerifyCustomDefinitionName / VerifyJavaSpecification
        h.put(10322, c -> { });
        h.put(10321, c -> {
            if (c.s(0) == null || c.s(0).length() == 0)
                throw new Refusal(StandInState.NO_SUCH_NAME, c.s(0));
        });
        h.put(10320, c -> {
            if (c.s(0) == null || c.s(0).indexOf('.') < 0)
                throw new Refusal(StandInState.NO_SUCH_NAME, c.s(0));
        });

        // EssAPIRept location aliases: list -> short n, n x (alias, server, app, db, user);
        // create: alias, server, app, db, user, password; drop: alias
        h.put(15619, c -> {
            Db d = activeDb(c);
            List<String[]> l = new ArrayList<>();
            for (Map.Entry<String, String[]> e : c.m_state.m_locationAliases.entrySet())
                if (e.getValue()[5].equals(c.m_session.m_app + "/" + d.m_name))
                    l.add(e.getValue());
            c.put(4, (short) l.size());
            for (String[] a : l)
                for (int k = 0; k < 5; k++)
                    c.str(a[k]);
        });
        h.put(15620, c -> {
            Db d = activeDb(c);
            c.m_state.m_locationAliases.put(c.m_session.m_app + "/" + d.m_name + "/" + c.s(0),
                new String[] { c.s(0), c.s(1), c.s(2), c.s(3), c.s(4), c.m_session.m_app + "/" + d.m_name });
        });
        h.put(15621, c -> {
            Db d = activeDb(c);
            if (c.m_state.m_locationAliases.remove(c.m_session.m_app + "/" + d.m_name + "/" + c.s(0)) == null)
                throw new Refusal(StandInState.NO_SUCH_NAME, c.s(0));
        });
    }

    private static StringBuilder log(Call c, String app)
    {
        return app == null || app.length() == 0 ? c.m_state.m_serverLog : c.m_state.app(app).m_log;
    }

    private static boolean matches(String filter, String value)
    {
        return filter == null || filter.length() == 0 || filter.equalsIgnoreCase(value);
    }

    /** Checks that the application and cube of a scope (server, app, db at index k) exist. */
    private static void scope(Call c, int k)
    {
        if (nz(c.s(k)).length() > 0)
        {
            if (nz(c.s(k + 1)).length() > 0)
                c.m_state.db(c.s(k), c.s(k + 1));
            else
                c.m_state.app(c.s(k));
        }
    }

    private static Variable variable(Call c, boolean required)
    {
        scope(c, 1);
        for (Variable v : c.m_state.m_variables)
            if (v.m_app.equalsIgnoreCase(nz(c.s(1))) && v.m_db.equalsIgnoreCase(nz(c.s(2)))
                && v.m_name.equalsIgnoreCase(c.s(3)))
                return v;
        if (required)
            throw new Refusal(EssMessage.AD_AMSG_SUBVARDOESNOTEXIST, c.s(3));
        return null;
    }

    private static Custom custom(Call c, boolean function, String spec, String description)
    {
        if (nz(c.s(0)).length() > 0)
            c.m_state.app(c.s(0));
        Custom u = null;
        for (Custom x : c.m_state.m_customs)
            if (x.m_function == function && x.m_app.equalsIgnoreCase(nz(c.s(0))) && x.m_name.equalsIgnoreCase(c.s(1)))
                u = x;
        if (u == null)
        {
            u = new Custom();
            u.m_function = function;
            u.m_app = nz(c.s(0));
            u.m_name = c.s(1);
            c.m_state.m_customs.add(u);
        }
        u.m_spec = nz(spec);
        u.m_description = nz(description);
        return u;
    }

    private static Custom findCustom(Call c, boolean function)
    {
        for (Custom x : c.m_state.m_customs)
            if (x.m_function == function && x.m_app.equalsIgnoreCase(nz(c.s(0))) && x.m_name.equalsIgnoreCase(c.s(1)))
                return x;
        throw new Refusal(StandInState.NO_SUCH_NAME, c.s(1));
    }

    // ---------------------------------------------------------------------------------------
    // Applications (EssAPIApp)

    private static void registerApplications(Map<Integer, Handler> h)
    {
        // ListApplications / ListApplicationsEx (mask: 1 hidden only): short n, then the names in
        // 125-byte slots. No application of the stand-in is hidden.
        Handler list = c -> {
            List<String> names = new ArrayList<>(c.m_code == 12038 && (c.i(0) & 1) != 0 ? List.of()
                                                 : c.m_state.m_apps.keySet());
            c.put(4, (short) names.size());
            if (!names.isEmpty())
                c.slotList(names, Constants.ESS_APPNAMELEN);
        };
        h.put(12000, list);
        h.put(12038, list);
        // GetApplicationState / SetApplicationState
        h.put(12001, c -> c.struct(S_APPSTATE, c.m_state.app(c.s(0)).m_state));
        h.put(12002, c -> c.m_state.app(c.s(0)).m_state = (EssAPPState) c.o(1));
        // GetApplicationInfo
        h.put(12003, c -> c.struct(S_APPINFO, appInfo(c.m_state, c.m_state.app(c.s(0)))));
        // GetApplicationInfoEx: short n, n x struct 75 (one per application, or the one named)
        h.put(12015, c -> {
            int n = nz(c.s(0)).length() == 0 ? c.m_state.m_apps.size() : 1;
            if (n == 1 && nz(c.s(0)).length() > 0)
                c.m_state.app(c.s(0));
            c.put(4, (short) n);
            for (int k = 0; k < n; k++)
                c.struct(S_APPINFOEX, new EssAppInfoEx());
        });
        h.put(12020, c -> {
            c.m_state.app(c.s(0));
            c.struct(S_OPGSTATE, new EssAPPOPGState());
        });
        h.put(12022, c -> {
            c.m_state.app(c.s(0));
            c.put(9, Boolean.FALSE);
        });
        h.put(12018, c -> c.struct(S_STORAGETYPES, new EssAllowedStorageTypes()));
        // LoadApplication / UnloadApplication
        h.put(12004, c -> load(c.m_state.app(c.s(0))));
        h.put(12005, c -> {
            App a = c.m_state.app(c.s(0));
            a.m_loaded = false;
            for (Db d : a.m_dbs.values())
                d.m_loaded = false;
        });
        // eSSCreateStorageTypedApplication / CreateApplicationEx: name, storage type (0 = default;
        // MS.CreateStorageTypedApplication passes it first), [app type 2/3]
        h.put(12019, c -> createApp(c, c.s(0), c.n() > 2 ? c.sh(2) : 0, c.sh(1), (short) 0, ""));
        // CreateApplicationWithFrontEndAppType: name, front-end type, storage type, app type
        h.put(15045, c -> createApp(c, c.s(0), c.sh(3), c.sh(2), c.sh(1), ""));
        // CreateAppWithFrontEndAppTypeAndId: name, id, reserved, front-end type (EssAPIApp's id
        // flag, EssMAPIDir's front-end type), app type 2/3 (EssAPIApp's feAppType, kept to 2 or 3)
        h.put(12030, c -> createApp(c, c.s(0), c.sh(4), (short) 1, c.sh(3), c.s(1)));
        // DeleteApplication
        h.put(12007, c -> {
            supervisor(c);
            App a = c.m_state.app(c.s(0));
            c.m_state.m_apps.remove(a.m_name);
            c.m_state.deleteObjects(a.m_name, null);
            c.m_state.m_variables.removeIf(v -> v.m_app.equalsIgnoreCase(a.m_name));
            c.m_state.m_customs.removeIf(u -> u.m_app.equalsIgnoreCase(a.m_name));
            for (User u : c.m_state.m_users.values())
            {
                u.m_appAccess.remove(a.m_name);
                u.m_dbAccess.keySet().removeIf(k -> k.toLowerCase().startsWith(a.m_name.toLowerCase() + "/"));
            }
        });
        // RenameApplication / MoveApplication (src, dst, mask, remove source): the application
        // takes the new name; a move that keeps the source copies it
        Handler rename = c -> {
            supervisor(c);
            App a = c.m_state.app(c.s(0));
            String to = c.s(1);
            newAppName(c, to);
            c.m_state.m_apps.remove(a.m_name);
            c.m_state.copyObjects(a.m_name, null, to, null, true);
            for (Variable v : c.m_state.m_variables)
                if (v.m_app.equalsIgnoreCase(a.m_name))
                    v.m_app = to;
            for (Session s : c.m_state.m_sessions.values())
                if (s.m_app.equalsIgnoreCase(a.m_name))
                    s.m_app = to;
            a.m_name = to;
            c.m_state.m_apps.put(to, a);
        };
        h.put(12008, rename);
        h.put(25128, c -> {
            if (c.b(3))
                rename.handle(c);
            else
                copyApp(c, c.s(0), c.s(1), false);
        });
        // CopyApplication: src, dst; CopyApplicationEx: src, dst, copy security (the users' access)
        h.put(12009, c -> copyApp(c, c.s(0), c.s(1), false));
        h.put(12037, c -> copyApp(c, c.s(0), c.s(1), c.b(2)));
        // ConvertApplicationToUnicode
        h.put(12021, c -> c.m_state.app(c.s(0)).m_appType = 2);
        // Set/GetApplicationFrontEndAppType
        h.put(15046, c -> c.m_state.app(c.s(0)).m_frontEndType = c.sh(1));
        h.put(15048, c -> c.put(4, c.m_state.app(c.s(0)).m_frontEndType));
        // SetApplicationId: app, id; SetApplicationIdEx: front-end type, app, id; GetApplicationId: app
        h.put(12031, c -> c.m_state.app(c.s(0)).m_appId = nz(c.s(1)));
        h.put(12034, c -> {
            c.m_state.app(c.s(1)).m_frontEndType = c.sh(0);
            c.m_state.app(c.s(1)).m_appId = nz(c.s(2));
        });
        h.put(12032, c -> c.str(c.m_state.app(c.s(0)).m_appId));
        // EssAPISec.ReRegisterApplication: app, all
        h.put(15130, c -> {
            if (!c.b(1))
                c.m_state.app(c.s(0));
        });
    }

    static void load(App a)
    {
        if (!a.m_loaded)
            a.m_loadedAt = System.currentTimeMillis();
        a.m_loaded = true;
    }

    private static void newAppName(Call c, String name)
    {
        if (name == null || name.length() == 0)
            throw new Refusal(EssMessage.AD_AMSG_ANE);
        if (c.m_state.m_apps.containsKey(name))
            throw new Refusal(EssMessage.AD_AMSG_AAE, name);
    }

    private static void createApp(Call c, String name, short appType, short storageType,
                                  short frontEnd, String id)
    {
        supervisor(c);
        newAppName(c, name);
        App a = new App();
        a.m_name = name;
        a.m_appType = appType == 2 ? 2 : (short) 3; // 2 = Unicode (the client's useUTF test), 3 = native
        a.m_storageType = storageType == 0 ? 1 : storageType;
        a.m_frontEndType = frontEnd;
        a.m_appId = nz(id);
        c.m_state.m_apps.put(name, a);
    }

    private static void copyApp(Call c, String from, String to, boolean security) throws IOException
    {
        supervisor(c);
        App a = c.m_state.app(from);
        newAppName(c, to);
        App b = new App();
        b.m_name = to;
        b.m_appType = a.m_appType;
        b.m_storageType = a.m_storageType;
        b.m_frontEndType = a.m_frontEndType;
        b.m_state = copy(a.m_state);
        for (Db d : a.m_dbs.values())
            b.m_dbs.put(d.m_name, copy(d));
        c.m_state.m_apps.put(to, b);
        c.m_state.copyObjects(from, null, to, null, false);
        if (security)
            for (User u : c.m_state.m_users.values())
            {
                if (u.m_appAccess.containsKey(from))
                    u.m_appAccess.put(to, u.m_appAccess.get(from));
                for (String k : new ArrayList<>(u.m_dbAccess.keySet()))
                    if (k.toLowerCase().startsWith(from.toLowerCase() + "/"))
                    {
                        u.m_dbAccess.put(to + k.substring(from.length()), u.m_dbAccess.get(k));
                        if (u.m_dbFilter.containsKey(k))
                            u.m_dbFilter.put(to + k.substring(from.length()), u.m_dbFilter.get(k));
                    }
            }
    }

    private static EssAPPInfo appInfo(StandInState st, App a)
    {
        short connects = 0;
        for (Session s : st.m_sessions.values())
            if (s.m_app.equalsIgnoreCase(a.m_name))
                connects++;
        int elapsed = a.m_loaded ? (int) ((System.currentTimeMillis() - a.m_loadedAt) / 1000) : 0;
        return new EssAPPInfo(a.m_appType == 2 ? "utf8" : "native", LOCALE,
                              (short) (a.m_loaded ? 2 : 0), connects, elapsed,
                              (short) a.m_dbs.size(), a.m_storageType);
    }

    /** A deep copy through serialization (state records and cubes are copied with an app). */
    @SuppressWarnings("unchecked")
    static <T> T copy(T o) throws IOException
    {
        if (o instanceof Db)
        {
            Db d = (Db) o;
            Db e = new Db();
            e.m_name = d.m_name;
            e.m_outlineType = d.m_outlineType;
            e.m_nameType = d.m_nameType;
            e.m_state = copy(d.m_state);
            e.m_note = d.m_note;
            for (Filter f : d.m_filters.values())
            {
                Filter g = new Filter();
                g.m_name = f.m_name;
                g.m_flag = f.m_flag;
                g.m_value = f.m_value;
                g.m_rows.addAll(f.m_rows);
                g.m_rowAccess.addAll(f.m_rowAccess);
                e.m_filters.put(g.m_name, g);
            }
            for (Map.Entry<String, Map<String, String>> t : d.m_aliases.entrySet())
                e.m_aliases.put(t.getKey(), new java.util.LinkedHashMap<>(t.getValue()));
            for (Dimension dim : d.m_dims)
            {
                Dimension x = new Dimension();
                x.m_name = dim.m_name;
                x.m_parents.putAll(dim.m_parents);
                x.m_formulas.putAll(dim.m_formulas);
                e.m_dims.add(x);
            }
            e.m_cells.putAll(d.m_cells);
            e.m_customObjects.putAll(d.m_customObjects);
            e.m_defaultCalc = d.m_defaultCalc;
            e.m_outline = d.m_outline == null ? null : copy(d.m_outline);
            return (T) e;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ObjectOutputStream oos = new ObjectOutputStream(bos))
        {
            oos.writeObject(o);
        }
        try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray())))
        {
            return (T) ois.readObject();
        }
        catch (ClassNotFoundException e)
        {
            throw new IOException(e);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Cubes (EssAPIApp, EssAPIFile, EssAPIMCube, EssAPIMisc)

    private static void registerCubes(Map<Integer, Handler> h)
    {
        // ListDatabases: app ("" = all) -> short n, n x struct 63
        h.put(11000, c -> {
            List<EssAppDB> l = new ArrayList<>();
            for (App a : c.m_state.m_apps.values())
                if (matches(c.s(0), a.m_name))
                    for (Db d : a.m_dbs.values())
                        l.add(new EssAppDB(a.m_name, d.m_name));
            if (nz(c.s(0)).length() > 0)
                c.m_state.app(c.s(0));
            c.put(4, (short) l.size());
            for (EssAppDB x : l)
                c.struct(S_APPDB, x);
        });
        // ListCurrencyDatabases: app -> the cubes with a currency outline (type 1)
        h.put(11400, c -> {
            App a = c.m_state.app(c.s(0));
            List<EssAppDB> l = new ArrayList<>();
            for (Db d : a.m_dbs.values())
                if (d.m_outlineType == 1)
                    l.add(new EssAppDB(a.m_name, d.m_name));
            c.put(4, (short) l.size());
            for (EssAppDB x : l)
                c.struct(S_APPDB, x);
        });
        // GetCurrencyRateInfo: int n (no rates)
        h.put(11405, c -> {
            activeDb(c);
            c.put(5, 0);
        });
        // CreateDatabase: app, cube, outline type, unique flag (11054) or name type (11084)
        Handler create = c -> {
            App a = c.m_state.app(c.s(0));
            String name = c.s(1);
            if (name == null || name.length() == 0)
                throw new Refusal(EssMessage.AD_AMSG_DNE);
            if (a.m_dbs.containsKey(name))
                throw new Refusal(EssMessage.AD_AMSG_DAE, name);
            Db d = new Db();
            d.m_name = name;
            d.m_outlineType = c.sh(2);
            d.m_nameType = c.type(3) == 4 ? c.sh(3) : (short) (c.b(3) ? 0 : 1);
            a.m_dbs.put(name, d);
            c.m_state.putObject(OBJ_OUTLINE, a.m_name, name, name, new byte[0]);
        };
        h.put(11054, create);
        h.put(11084, create);
        // DeleteDatabase: app, cube
        h.put(11008, c -> {
            Db d = c.m_state.db(c.s(0), c.s(1));
            c.m_state.app(c.s(0)).m_dbs.remove(d.m_name);
            c.m_state.deleteObjects(c.s(0), d.m_name);
            c.m_state.m_variables.removeIf(v -> v.m_app.equalsIgnoreCase(c.s(0)) && v.m_db.equalsIgnoreCase(d.m_name));
        });
        // RenameDatabase: app, old, new
        h.put(11009, c -> moveDb(c, c.s(0), c.s(1), c.s(0), c.s(2), true));
        // CopyDatabase: src app, dst app, src cube, dst cube
        h.put(11010, c -> moveDb(c, c.s(0), c.s(2), c.s(1), c.s(3), false));
        // MoveDatabase: app, cube, dst app, dst cube, overwrite
        h.put(25127, c -> {
            if (c.b(4))
            {
                App to = c.m_state.app(c.s(2));
                to.m_dbs.remove(c.s(3));
            }
            moveDb(c, c.s(0), c.s(1), c.s(2), c.s(3), true);
        });
        // LoadDatabase / UnloadDatabase
        h.put(11005, c -> {
            Db d = c.m_state.db(c.s(0), c.s(1));
            load(c.m_state.app(c.s(0)));
            d.m_loaded = true;
        });
        h.put(11006, c -> c.m_state.db(c.s(0), c.s(1)).m_loaded = false);
        // GetDatabaseState / SetDatabaseState
        h.put(11014, c -> c.struct(S_DBSTATE, c.m_state.db(c.s(0), c.s(1)).m_state));
        h.put(11015, c -> c.m_state.db(c.s(0), c.s(1)).m_state = (EssDBSTATE) c.o(2));
        // GetDatabaseInfo: app, cube; GetDatabaseInfoEx: app, cube ("" = all) -> short n, n x 56
        h.put(11016, c -> c.struct(S_DBINFO, dbInfo(c.m_state, c.m_state.app(c.s(0)), c.m_state.db(c.s(0), c.s(1)))));
        h.put(11034, c -> {
            App a = c.m_state.app(c.s(0));
            List<Db> l = new ArrayList<>();
            for (Db d : a.m_dbs.values())
                if (matches(c.s(1), d.m_name))
                    l.add(d);
            c.put(4, (short) l.size());
            for (Db d : l)
                c.struct(S_DBINFO, dbInfo(c.m_state, a, d));
        });
        // GetDatabaseStats
        h.put(11017, c -> {
            Db d = c.m_state.db(c.s(0), c.s(1));
            double n = d.m_cells.size();
            c.struct(S_DBSTATS, new EssDBSTATS(8, 8, n, n, n, 0, 0, n, 0, n, 0, 0, 0, 8 * n, 0, 0,
                                               n > 0 ? 100 : 0, n > 0 ? 100 : 0, 1));
        });
        // GetDatabaseNote / SetDatabaseNote
        h.put(11026, c -> c.str(c.m_state.db(c.s(0), c.s(1)).m_note));
        h.put(11027, c -> c.m_state.db(c.s(0), c.s(1)).m_note = nz(c.s(2)));

        // EssAPIFile.ValidateDB: app, cube; locateIBH; getIBH -> (short n, bytes)* (none)
        h.put(11103, c -> c.m_state.db(c.s(0), c.s(1)));
        h.put(11106, c -> activeDb(c));
        h.put(11107, c -> activeDb(c));
        // ArchiveBegin: app, cube, file; ArchiveEnd: app, cube
        h.put(11104, c -> c.m_state.db(c.s(0), c.s(1)).m_archiving = true);
        h.put(11105, c -> c.m_state.db(c.s(0), c.s(1)).m_archiving = false);
        // ArchiveDatabase: app, cube, file, description, incremental -> the cube is kept as a
        // file object (type file) of that name
        h.put(11109, c -> {
            Db d = c.m_state.db(c.s(0), c.s(1));
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (ObjectOutputStream oos = new ObjectOutputStream(bos))
            {
                oos.writeObject(new java.util.TreeMap<>(d.m_cells));
                oos.writeObject(d.m_note);
            }
            c.m_state.putObject(OBJ_FILE, "", "", c.s(2), bos.toByteArray());
        });
        // RestoreDatabase: app, cube, file, implicit delete, n, n x struct 105
        h.put(11110, c -> {
            Db d = c.m_state.db(c.s(0), c.s(1));
            Obj o = c.m_state.object(OBJ_FILE, "", "", c.s(2));
            try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(o.m_data)))
            {
                @SuppressWarnings("unchecked")
                Map<String, Double> cells = (Map<String, Double>) ois.readObject();
                d.m_cells.clear();
                d.m_cells.putAll(cells);
                d.m_note = (String) ois.readObject();
            }
            catch (ClassNotFoundException | IOException e)
            {
                throw new Refusal(StandInState.NO_SUCH_OBJECT, c.s(2));
            }
        });
        // ListTransactions: type, start (the seconds since 1970 that the API sends, unsigned),
        // range type, [fencer] -> (int n, n x struct 106) pages ended by a 0 count, of the
        // transactions logged from the start on; nothing when a fencer is given
        h.put(11140, c -> {
            Db d = activeDb(c);
            if (c.sh(2) == 1)
            {
                long from = Integer.toUnsignedLong(c.i(1)) * 1000;
                int n = (int) d.m_transactionTimes.stream().filter(t -> t >= from).count();
                if (n > 0)
                {
                    c.put(6, n);
                    for (int k = 0; k < n; k++)
                        c.struct(S_TRANSACTION, new EssTRANSACTION());
                }
                c.put(6, 0);
            }
        });
        // ReplayTransactions: app, cube, struct 107, structs 108
        h.put(11141, c -> c.m_state.db(c.s(0), c.s(1)));

        // Run-time alias tables of the active cube: load (file, table), list, remove, get,
        // set, dump (short n, n x (member, alias)), clear
        h.put(11500, c -> {
            Db d = activeDb(c);
            Map<String, String> t = new java.util.LinkedHashMap<>();
            Obj o = c.m_state.m_objects.get(StandInState.objKey(OBJ_ALIAS, c.m_session.m_app, d.m_name, c.s(0)));
            if (o != null)
            {
                for (String line : new String(o.m_data, StandardCharsets.UTF_8).split("\r?\n"))
                {
                    String[] p = line.trim().split("\\s+", 2);
                    if (p.length == 2)
                        t.put(unquote(p[0]), unquote(p[1]));
                }
            }
            d.m_aliases.put(c.s(1), t);
        });
        h.put(11501, c -> {
            Db d = activeDb(c);
            c.put(4, (short) d.m_aliases.size());
            for (String n : d.m_aliases.keySet())
                c.str(n);
        });
        h.put(11502, c -> {
            Db d = activeDb(c);
            if (d.m_aliases.remove(c.s(0)) == null)
                throw new Refusal(StandInState.NO_SUCH_NAME, c.s(0));
            if (d.m_activeAlias.equalsIgnoreCase(c.s(0)))
                d.m_activeAlias = "Default";
        });
        h.put(11503, c -> c.str(activeDb(c).m_activeAlias));
        h.put(11504, c -> {
            Db d = activeDb(c);
            if (!d.m_aliases.containsKey(c.s(0)) && !"Default".equalsIgnoreCase(c.s(0)))
                throw new Refusal(StandInState.NO_SUCH_NAME, c.s(0));
            d.m_activeAlias = c.s(0);
        });
        h.put(11505, c -> {
            Map<String, String> t = activeDb(c).m_aliases.get(c.s(0));
            if (t == null)
                throw new Refusal(StandInState.NO_SUCH_NAME, c.s(0));
            c.put(4, (short) t.size());
            for (Map.Entry<String, String> e : t.entrySet())
            {
                c.str(e.getKey());
                c.str(e.getValue());
            }
        });
        h.put(11506, c -> {
            Db d = activeDb(c);
            d.m_aliases.clear();
            d.m_activeAlias = "Default";
        });

        // EssAPIMCube reference cubes of the active cube: create (name, type, access levels),
        // remove, unload, load, list (short n, n x struct 71)
        h.put(11120, c -> {
            Db d = activeDb(c);
            if (d.m_refCubes.containsKey(c.s(0)))
                throw new Refusal(EssMessage.AD_AMSG_DAE, c.s(0));
            d.m_refCubes.put(c.s(0), new long[] { c.i(1), c.l(2) });
            d.m_refCubesLoaded.put(c.s(0), Boolean.FALSE);
        });
        h.put(11126, c -> {
            Db d = activeDb(c);
            refCube(d, c.s(0));
            d.m_refCubes.remove(c.s(0));
            d.m_refCubesLoaded.remove(c.s(0));
        });
        h.put(11128, c -> activeDb(c).m_refCubesLoaded.put(refCube(activeDb(c), c.s(0)), Boolean.FALSE));
        h.put(11129, c -> activeDb(c).m_refCubesLoaded.put(refCube(activeDb(c), c.s(0)), Boolean.TRUE));
        h.put(11127, c -> {
            Db d = activeDb(c);
            c.put(4, (short) d.m_refCubes.size());
            for (Map.Entry<String, long[]> e : d.m_refCubes.entrySet())
                c.struct(S_REFCUBEINFO, new EssReferenceCubeInfo(e.getKey(), (int) e.getValue()[0], e.getValue()[1]));
        });

        // EssMAPIDir custom objects of the active cube. The type travels as an ordinal.
        h.put(11074, c -> putCustomObject(c, false));
        h.put(11075, c -> putCustomObject(c, true));
        // delete: type, name, schema
        h.put(11076, c -> {
            EssCustObjState st = (EssCustObjState) customObject(c, c.s(1), c.s(2))[0];
            customObjects(c).remove(cobjKey(st.schemaName, st.name));
        });
        // rename: type, name, schema, new name
        h.put(11077, c -> {
            Object[] o = customObject(c, c.s(1), c.s(2));
            Map<String, Object[]> m = customObjects(c);
            EssCustObjState st = (EssCustObjState) o[0];
            if (m.containsKey(cobjKey(st.schemaName, c.s(3))))
                throw new Refusal(StandInState.OBJECT_LOCKED, c.s(3));
            m.remove(cobjKey(st.schemaName, st.name));
            st.name = c.s(3);
            m.put(cobjKey(st.schemaName, st.name), o);
        });
        // get: type, name, schema -> struct 127
        h.put(11078, c -> {
            Object[] o = customObject(c, c.s(1), c.s(2));
            c.struct(S_COBJ, new EssCustObjStateNDefinition((EssCustObjState) o[0], (EssCustObjDefinition) o[1]));
        });
        // list: type, schema, filter -> short n, n x struct 128
        h.put(11079, c -> {
            List<EssCustObjState> l = new ArrayList<>();
            for (Object[] o : customObjects(c).values())
            {
                EssCustObjState st = (EssCustObjState) o[0];
                if ((c.sh(0) == 0 || st.type.ordinal() == c.sh(0)) && matches(c.s(1), st.schemaName)
                    && wildcard(c.s(2), st.name))
                    l.add(st);
            }
            c.put(4, (short) l.size());
            for (EssCustObjState st : l)
                c.struct(S_COBJSTATE, st);
        });
        // validate: type, name, schema
        h.put(11082, c -> customObject(c, c.s(1), c.s(2)));
        // copy: type, name, schema, new schema, new name, option (0 = no overwrite)
        h.put(11083, c -> {
            Object[] o = customObject(c, c.s(1), c.s(2));
            EssCustObjState st = (EssCustObjState) o[0];
            EssCustObjDefinition df = (EssCustObjDefinition) o[1];
            String schema = nz(c.s(3)).length() > 0 ? c.s(3) : st.schemaName;
            if (c.sh(5) == 0 && customObjects(c).containsKey(cobjKey(schema, c.s(4))))
                throw new Refusal(StandInState.OBJECT_LOCKED, c.s(4));
            EssCustObjState ns = new EssCustObjState(schema, c.s(4), st.type);
            customObjects(c).put(cobjKey(schema, c.s(4)),
                                 new Object[] { ns, new EssCustObjDefinition(df.description, df.dimensionality, df.expression) });
        });
        // export: schema, object name, overwrite -> the object holds the schema's custom objects
        h.put(11081, c -> {
            ArrayList<Object[]> l = new ArrayList<>();
            for (Object[] o : customObjects(c).values())
                if (matches(c.s(0), ((EssCustObjState) o[0]).schemaName))
                    l.add(o);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (ObjectOutputStream oos = new ObjectOutputStream(bos))
            {
                oos.writeObject(l);
            }
            c.m_state.putObject(OBJ_CUSTOM, c.m_session.m_app, activeDb(c).m_name, c.s(1), bos.toByteArray());
        });
        // import: object name, overwrite
        h.put(11080, c -> {
            Obj obj = c.m_state.object(OBJ_CUSTOM, c.m_session.m_app, activeDb(c).m_name, c.s(0));
            try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(obj.m_data)))
            {
                @SuppressWarnings("unchecked")
                List<Object[]> l = (List<Object[]>) ois.readObject();
                for (Object[] o : l)
                {
                    EssCustObjState st = (EssCustObjState) o[0];
                    String key = cobjKey(st.schemaName, st.name);
                    if (customObjects(c).containsKey(key) && !c.b(1))
                        throw new Refusal(StandInState.OBJECT_LOCKED, st.name);
                    customObjects(c).put(key, o);
                }
            }
            catch (ClassNotFoundException | IOException | ClassCastException e)
            {
                throw new Refusal(StandInState.NO_SUCH_OBJECT, c.s(0));
            }
        });
        // EssMAPIDir.ListSchemas: short n, n x name (the schemas of the active cube's objects)
        h.put(21038, c -> {
            Set<String> schemas = new java.util.TreeSet<>(String.CASE_INSENSITIVE_ORDER);
            for (App a : c.m_state.m_apps.values())
                for (Db d : a.m_dbs.values())
                    for (Object[] o : d.m_customObjects.values())
                        schemas.add(((EssCustObjState) o[0]).schemaName);
            c.put(4, (short) schemas.size());
            for (String s : schemas)
                c.str(s);
        });

        // Member look-ups on the active cube's outline
        // GetMemberCalc: member -> formula, last formula
        h.put(11030, c -> {
            Dimension dim = dimOf(c, c.s(0));
            String f = nz(dim.m_formulas.get(c.s(0)));
            c.str(f);
            c.str(f);
        });
        // GetDimensionInfo: member or "" -> int n, n x struct 74
        h.put(11031, c -> {
            Db d = activeDb(c);
            List<Dimension> l = new ArrayList<>();
            for (Dimension dim : d.m_dims)
                if (nz(c.s(0)).length() == 0 || has(dim, c.s(0)) || dim.m_name.equalsIgnoreCase(c.s(0)))
                    l.add(dim);
            if (l.isEmpty() && nz(c.s(0)).length() > 0)
                throw new Refusal(EssMessage.OTLAPI_ERR_NAMEDOESNOTEXIST, c.s(0));
            c.put(6, l.size());
            for (Dimension dim : l)
            {
                EssDimensionInfo info = new EssDimensionInfo();
                info.setDimName(dim.m_name);
                c.struct(S_DIMINFO, info);
            }
        });
        // GetMemberInfo: member -> struct 65
        h.put(11029, c -> {
            Dimension dim = dimOf(c, c.s(0));
            String m = member(dim, c.s(0));
            EssMemberInfo info = new EssMemberInfo();
            info.setMbrName(m);
            info.setGeneration((short) generation(dim, m));
            info.setLevel((short) level(dim, m));
            info.setStatus((short) 0);
            c.struct(S_MBRINFO, info);
        });
        // EssAPIMisc.CheckMemberName: member -> whether it is in the outline
        h.put(11012, c -> {
            boolean found = false;
            for (Dimension dim : activeDb(c).m_dims)
                found |= has(dim, c.s(0)) || dim.m_name.equalsIgnoreCase(c.s(0));
            c.put(9, found);
        });
        // GetAttributeSpecifications
        h.put(11041, c -> {
            activeDb(c);
            EssAttributeSpecs a = StandInOutlineHandlers.defaultSpecs();
            a.setDelimiter((byte) '_');
            c.struct(S_ATTRSPECS, a);
        });
        // GetAttributeInfo: the outline has no attribute dimensions
        h.put(11039, c -> {
            activeDb(c);
            throw new Refusal(EssMessage.OTLAPI_ERR_NAMEDOESNOTEXIST, c.s(0));
        });
        // GetAssociatedAttributesInfo: int n (none)
        // GetAssociatedAttributesInfo: size, member, levels[, levels, attribute dimension] -> int n, n x struct 91
        h.put(11604, c -> {
            List<EssAttributeInfo> l = StandInOutlineHandlers.associatedAttributes(activeDb(c), c.s(1), c.n() > 5 ? c.s(6) : null);
            c.put(6, l.size());
            for (EssAttributeInfo a : l)
                c.struct(91, a);
        });
        // QueryDatabaseMembers: the result lines follow the reply, read with GetString
        h.put(10800, c -> {
            for (String m : queryMembers(c, nz(c.s(0))))
                c.str(m);
        });
        // EssMAPIDir.GetAreaBlockCount: area -> the number of data cells stored in it
        h.put(20500, c -> c.put(8, (double) select(activeDb(c), c.s(0).replaceAll("[\\[\\]{}(),]", " ")).size()));

        // EssAPIMisc performance statistics
        h.put(15801, c -> activeDb(c));
        h.put(15802, c -> c.put(6, perfStats(c).length()));
        h.put(15803, c -> c.str(perfStats(c)));
    }

    private static String perfStats(Call c)
    {
        Db d = activeDb(c);
        return "cells=" + d.m_cells.size() + " transactions=" + d.m_transactions.size();
    }

    static Db activeDb(Call c)
    {
        Session s = c.m_session;
        if (s.m_app.length() == 0 || s.m_db.length() == 0)
            throw new Refusal(EssMessage.AD_AMSG_DNE);
        return c.m_state.db(s.m_app, s.m_db);
    }

    private static String refCube(Db d, String name)
    {
        if (!d.m_refCubes.containsKey(name))
            throw new Refusal(StandInState.NO_SUCH_NAME, name);
        return name;
    }

    private static void moveDb(Call c, String app, String db, String toApp, String toDb, boolean move)
        throws IOException
    {
        Db d = c.m_state.db(app, db);
        App to = c.m_state.app(toApp);
        if (toDb == null || toDb.length() == 0)
            throw new Refusal(EssMessage.AD_AMSG_DNE);
        if (to.m_dbs.containsKey(toDb))
            throw new Refusal(EssMessage.AD_AMSG_DAE, toDb);
        Db n = move ? d : copy(d);
        if (move)
            c.m_state.app(app).m_dbs.remove(d.m_name);
        n.m_name = toDb;
        to.m_dbs.put(toDb, n);
        c.m_state.copyObjects(app, db, toApp, toDb, move);
        if (move)
        {
            for (Session s : c.m_state.m_sessions.values())
                if (s.m_app.equalsIgnoreCase(app) && s.m_db.equalsIgnoreCase(db))
                {
                    s.m_app = to.m_name;
                    s.m_db = toDb;
                }
        }
    }

    private static EssDBINFO dbInfo(StandInState st, App a, Db d)
    {
        short connects = 0;
        for (Session s : st.m_sessions.values())
            if (s.m_app.equalsIgnoreCase(a.m_name) && s.m_db.equalsIgnoreCase(d.m_name))
                connects++;
        short locks = 0;
        for (Map.Entry<Integer, long[]> e : StandInGridHandlers.blockLocks(d).entrySet())
            if (st.m_sessions.containsKey(e.getKey()))
                locks += e.getValue()[0];
        return new EssDBINFO(d.m_name, (short) (d.m_loaded ? 2 : 0), d.m_outlineType, connects, locks,
                             d.m_dims.size(), (short) (d.m_cells.isEmpty() ? 0 : 1), 0, "", "", "", "",
                             "", 0, 0, 0, 0, 0, 0, 0, 0, 0, false,
                             (short) 0, false, 0, 0, (short) 1);
    }

    private static Map<String, Object[]> customObjects(Call c)
    {
        return activeDb(c).m_customObjects;
    }

    private static String cobjKey(String schema, String name)
    {
        return nz(schema) + "." + nz(name);
    }

    /** The custom object of that name (and schema, if given). */
    private static Object[] customObject(Call c, String name, String schema)
    {
        for (Object[] o : customObjects(c).values())
        {
            EssCustObjState st = (EssCustObjState) o[0];
            if (st.name.equalsIgnoreCase(name) && (schema == null || schema.length() == 0 || schema.equalsIgnoreCase(st.schemaName)))
                return o;
        }
        throw new Refusal(StandInState.NO_SUCH_NAME, name);
    }

    // create (must not exist) or update (must exist): struct 127 = {state, definition}
    private static void putCustomObject(Call c, boolean update)
    {
        Object[] o = (Object[]) c.o(0);
        EssCustObjState st = (EssCustObjState) o[0];
        if (st == null || st.name == null || st.type == null)
            throw new Refusal(StandInState.NO_SUCH_NAME);
        String key = cobjKey(st.schemaName, st.name);
        boolean exists = customObjects(c).containsKey(key);
        if (update && !exists)
            throw new Refusal(StandInState.NO_SUCH_NAME, st.name);
        if (!update && exists)
            throw new Refusal(StandInState.OBJECT_LOCKED, st.name);
        customObjects(c).put(key, new Object[] { st, o[1] });
    }

    /** Glob match with '*' and '?'; null or "" matches everything. */
    static boolean wildcard(String pattern, String s)
    {
        if (pattern == null || pattern.length() == 0 || pattern.equals("*"))
            return true;
        return s != null && EssOtlAPIDir.wildcard(pattern, false).matcher(s).matches();
    }

    private static String unquote(String s)
    {
        return s.length() > 1 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    /** The dimension of the active cube that has the member (or is named so). */
    static Dimension dimOf(Call c, String member)
    {
        for (Dimension dim : activeDb(c).m_dims)
            if (has(dim, member) || dim.m_name.equalsIgnoreCase(member))
                return dim;
        throw new Refusal(EssMessage.OTLAPI_ERR_NAMEDOESNOTEXIST, member);
    }

    /** Whether the dimension is named so or has the member (names are case-insensitive). */
    static boolean has(Dimension dim, String m)
    {
        if (m == null)
            return false;
        if (dim.m_name.equalsIgnoreCase(m))
            return true;
        for (String x : dim.m_parents.keySet())
            if (x.equalsIgnoreCase(m))
                return true;
        return false;
    }

    private static String member(Dimension dim, String name)
    {
        for (String m : dim.m_parents.keySet())
            if (m.equalsIgnoreCase(name))
                return m;
        return dim.m_name;
    }

    static int generation(Dimension dim, String m)
    {
        int g = 1;
        for (String p = parentOf(dim, m); p != null; p = parentOf(dim, p))
            g++;
        return g;
    }

    static int level(Dimension dim, String m)
    {
        int l = 0;
        for (String x : children(dim, m))
            l = Math.max(l, level(dim, x) + 1);
        return l;
    }

    static String parentOf(Dimension dim, String m)
    {
        if (m.equalsIgnoreCase(dim.m_name))
            return null;
        for (Map.Entry<String, String> e : dim.m_parents.entrySet())
            if (e.getKey().equalsIgnoreCase(m))
                return e.getValue();
        return null;
    }

    static List<String> children(Dimension dim, String m)
    {
        List<String> l = new ArrayList<>();
        for (Map.Entry<String, String> e : dim.m_parents.entrySet())
            if (e.getValue() != null && e.getValue().equalsIgnoreCase(m))
                l.add(e.getKey());
        return l;
    }

    private static void descendants(Dimension dim, String m, List<String> out)
    {
        for (String x : children(dim, m))
        {
            out.add(x);
            descendants(dim, x, out);
        }
    }

    /**
     * A member query: "<CHILD m", "<DESC m", "<IDESC m", "<PARENT m", "<ALLINSAMEDIM m",
     * "<LEVEL0 m" or plain member names, each result on its own line.
     */
    static List<String> queryMembers(Call c, String query)
    {
        List<String> out = new ArrayList<>();
        String[] words = query.trim().split("\\s+");
        for (int k = 0; k < words.length; k++)
        {
            String w = words[k];
            if (w.length() == 0)
                continue;
            if (w.startsWith("<") && k + 1 < words.length)
            {
                String m = unquote(words[++k]);
                Dimension dim = dimOf(c, m);
                m = member(dim, m);
                String cmd = w.toUpperCase();
                if (cmd.equals("<CHILD") || cmd.equals("<CHILDREN"))
                    out.addAll(children(dim, m));
                else if (cmd.equals("<DESC"))
                    descendants(dim, m, out);
                else if (cmd.equals("<IDESC"))
                {
                    out.add(m);
                    descendants(dim, m, out);
                }
                else if (cmd.equals("<PARENT"))
                {
                    String p = parentOf(dim, m);
                    if (p != null)
                        out.add(p);
                }
                else if (cmd.equals("<ALLINSAMEDIM") || cmd.equals("<DIMBOTTOM") || cmd.equals("<LEVEL0"))
                {
                    List<String> all = new ArrayList<>();
                    all.add(dim.m_name);
                    descendants(dim, dim.m_name, all);
                    for (String x : all)
                        if (!cmd.equals("<ALLINSAMEDIM") ? children(dim, x).isEmpty() : true)
                            out.add(x);
                }
                else
                    throw new Refusal(StandInState.NO_SUCH_NAME, w);
            }
            else
            {
                String m = unquote(w);
                out.add(member(dimOf(c, m), m));
            }
        }
        return out;
    }

    // ---------------------------------------------------------------------------------------
    // File objects (EssMAPIDir object calls, EssAPIObj, EssAPIRept.eSSCreateTempObject)

    private static void registerObjects(Map<Integer, Handler> h)
    {
        // EssAPIObj.ListObjects: type mask, app, cube -> short n, n x struct 67
        h.put(11313, c -> {
            if (nz(c.s(1)).length() > 0)
                c.m_state.app(c.s(1));
            List<Obj> l = c.m_state.objects(c.i(0), nz(c.s(1)), c.s(2));
            c.put(4, (short) l.size());
            for (Obj o : l)
                c.struct(S_OBJINFO, objInfo(o));
        });
        // EssAPIObj.GetObjectInfo: type, app, cube, name -> struct 67
        h.put(11301, c -> c.struct(S_OBJINFO, objInfo(obj(c, 0))));
        // EssAPIObj.ListDbFiles: app, cube, file type -> short n (no index or page files)
        h.put(11314, c -> {
            c.m_state.db(c.s(0), c.s(1));
            c.put(4, (short) 0);
        });
        // LockObject / UnlockObject: type, app, cube, name
        h.put(11304, c -> lock(c, obj(c, 0)));
        h.put(11305, c -> unlock(c, obj(c, 0)));
        // CreateObject: an empty object
        h.put(11306, c -> {
            scope(c, 1);
            if (c.m_state.m_objects.containsKey(StandInState.objKey(c.i(0), c.s(1), c.s(2), c.s(3))))
                throw new Refusal(EssMessage.AD_AMSG_FAE, c.s(3));
            c.m_state.putObject(c.i(0), c.s(1), nz(c.s(2)), c.s(3), new byte[0]);
        });
        // DeleteObject
        h.put(11307, c -> {
            Obj o = obj(c, 0);
            checkLock(c, o);
            c.m_state.m_objects.remove(StandInState.objKey(o.m_type, o.m_app, o.m_db, o.m_name));
        });
        // RenameObject: type, app, cube, old, new
        h.put(11309, c -> {
            Obj o = obj(c, 0);
            checkLock(c, o);
            if (c.m_state.m_objects.containsKey(StandInState.objKey(o.m_type, o.m_app, o.m_db, c.s(4))))
                throw new Refusal(EssMessage.AD_AMSG_FAE, c.s(4));
            c.m_state.m_objects.remove(StandInState.objKey(o.m_type, o.m_app, o.m_db, o.m_name));
            o.m_name = c.s(4);
            c.m_state.m_objects.put(StandInState.objKey(o.m_type, o.m_app, o.m_db, o.m_name), o);
        });
        // EssAPIObj.CopyObject: type, src app, cube, name, dst app, cube, name
        h.put(11308, c -> {
            Obj o = obj(c, 0);
            scope(c, 4);
            c.m_state.putObject(o.m_type, c.s(4), nz(c.s(5)), c.s(6), o.m_data.clone());
        });
        // eSSCreateTempObject: type, app, cube -> the name of a new empty object
        h.put(11310, c -> {
            scope(c, 1);
            String name = c.m_state.tempName();
            c.m_state.putObject(c.i(0), c.s(1), nz(c.s(2)), name, new byte[0]);
            c.str(name);
        });
        // GetObject: type, app, cube, name, lock -> (short n, n bytes)* until the end
        h.put(11311, c -> {
            Obj o = obj(c, 0);
            if (c.b(4))
                lock(c, o);
            chunks(c, o.m_data);
        });
        // PutObject: type, app, cube, name, unlock; OK, then the data phase
        // (short n, n bytes)* ended by an empty token, then OK
        h.put(11303, c -> {
            scope(c, 1);
            Obj existing = c.m_state.m_objects.get(StandInState.objKey(c.i(0), c.s(1), c.s(2), c.s(3)));
            if (existing != null)
                checkLock(c, existing);
            int type = c.i(0);
            String app = c.s(1), db = nz(c.s(2)), name = c.s(3);
            boolean unlock = c.b(4);
            c.flush();
            c.readMore();
            Obj o = c.m_state.putObject(type, app, db, name, joinData(c));
            if (unlock)
                o.m_lockedBy = null;
        });
        // FTPPutObject / FTPGetObject: a server file by name
        h.put(11315, c -> {
            String name = c.s(0);
            c.flush();
            c.readMore();
            c.m_state.putObject(OBJ_FILE, "", "", name, joinData(c));
        });
        h.put(11316, c -> chunks(c, c.m_state.object(OBJ_FILE, "", "", c.s(0)).m_data));

        // EssAPISec.ListLocks: app, cube -> short n, n x struct 62 (per login holding block locks,
        // which the grid takes; a login that is gone holds none)
        h.put(11200, c -> {
            Map<Integer, long[]> locks = StandInGridHandlers.blockLocks(c.m_state.db(c.s(0), c.s(1)));
            locks.keySet().retainAll(c.m_state.m_sessions.keySet());
            c.put(4, (short) locks.size());
            long now = System.currentTimeMillis();
            for (Map.Entry<Integer, long[]> e : locks.entrySet())
                c.struct(S_LOCKINFO, new EssLOCKINFO(c.m_state.m_sessions.get(e.getKey()).m_user.m_name,
                                                     (int) e.getValue()[0], (now - e.getValue()[1]) / 1000, e.getKey()));
        });
        // EssAPISec.RemoveLocks: app, cube, login id -> the block locks of that login go
        h.put(11201, c -> StandInGridHandlers.removeBlockLocks(c.m_state.db(c.s(0), c.s(1)), c.i(2)));
    }

    private static Obj obj(Call c, int k)
    {
        scope(c, k + 1);
        return c.m_state.object(c.i(k), nz(c.s(k + 1)), nz(c.s(k + 2)), c.s(k + 3));
    }

    private static EssOBJINFO objInfo(Obj o)
    {
        return new EssOBJINFO(o.m_name, o.m_app, o.m_db, o.m_type, o.m_lockedBy != null,
                              o.m_lockedBy == null ? "" : o.m_lockedBy);
    }

    private static void checkLock(Call c, Obj o)
    {
        if (o.m_lockedBy != null && !o.m_lockedBy.equalsIgnoreCase(c.m_session.m_user.m_name))
            throw new Refusal(StandInState.OBJECT_LOCKED, o.m_name, o.m_lockedBy);
    }

    private static void lock(Call c, Obj o)
    {
        checkLock(c, o);
        o.m_lockedBy = c.m_session.m_user.m_name;
    }

    private static void unlock(Call c, Obj o)
    {
        if (o.m_lockedBy != null && !o.m_lockedBy.equalsIgnoreCase(c.m_session.m_user.m_name)
            && !c.m_session.m_user.isSupervisor())
            throw new Refusal(StandInState.OBJECT_LOCKED, o.m_name, o.m_lockedBy);
        o.m_lockedBy = null;
    }

    /** Sends bytes the way GetObject reads them: pairs of (short n, n bytes), 8192 at most. */
    private static void chunks(Call c, byte[] data) throws IOException
    {
        for (int off = 0; off < data.length; off += 8192)
        {
            int n = Math.min(8192, data.length - off);
            c.put(4, (short) n);
            c.put(12, Arrays.copyOfRange(data, off, off + n));
        }
    }

    /** The bytes of a PutObject data phase: pairs of (short n, n bytes). */
    private static byte[] joinData(Call c)
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        for (int k = 0; k < c.n(); k++)
            if (c.type(k) == 12)
                bos.write(c.raw(k), 0, c.raw(k).length);
        return bos.toByteArray();
    }

    // ---------------------------------------------------------------------------------------
    // Users, groups, access (EssAPISec, EssAPISecEx)

    private static void registerSecurity(Map<Integer, Handler> h)
    {
        // ListUsers / ListGroups: type (1 users, 2 groups), app, db -> short n, n x struct 51
        h.put(15000, c -> {
            int type = c.sh(0) == StandInState.GROUP ? StandInState.GROUP : StandInState.USER;
            if (nz(c.s(1)).length() > 0)
                scopeAppDb(c, c.s(1), c.s(2));
            List<EssUSERINFO> l = new ArrayList<>();
            for (User u : c.m_state.m_users.values())
                if (u.m_type == type)
                    l.add(userInfo(c.m_state, u, null, nz(c.s(1)), nz(c.s(2))));
            c.put(4, (short) l.size());
            for (EssUSERINFO x : l)
                c.struct(S_USERINFO, x);
        });
        // ListExtUsers: type, app, db, name pattern
        h.put(15031, c -> {
            List<EssUSERINFO> l = new ArrayList<>();
            for (User u : c.m_state.m_users.values())
                if (u.m_external && wildcard(c.s(3), u.m_name))
                    l.add(userInfo(c.m_state, u, null, nz(c.s(1)), nz(c.s(2))));
            c.put(4, (short) l.size());
            for (EssUSERINFO x : l)
                c.struct(S_USERINFO, x);
        });
        // GetUser / GetGroup: name, [type]
        h.put(15001, c -> {
            User u = c.m_state.user(c.s(0), c.n() > 1 ? c.sh(1) : 0);
            c.struct(S_USERINFO, userInfo(c.m_state, u, null, "", ""));
        });
        // SetUser / SetGroup: struct 51, [type]
        h.put(15002, c -> {
            EssUSERINFO x = (EssUSERINFO) c.o(0);
            User u = c.m_state.user(x.getName(), c.n() > 1 ? c.sh(1) : 0);
            if (u != c.m_session.m_user)
                supervisor(c);
            u.m_description = nz(x.getDescription());
            u.m_email = nz(x.getEMailID());
            u.m_expiration = x.getExpiration();
            u.m_lockedOut = x.IsLockedOut();
            u.m_pwdChgNow = x.IsPwdChgNow();
            if (c.m_session.m_user.isSupervisor())
            {
                u.m_access = x.getAccess();
                u.m_maxAccess = x.getMaxAccess();
            }
        });
        // CreateUser: version, user, password; CreateGroup: 2, group
        h.put(15003, c -> {
            supervisor(c);
            if (c.n() == 2)
                c.m_state.newUser(checkName(c.s(1)), null, StandInState.GROUP);
            else
                c.m_state.newUser(checkName(c.s(1)), checkPw(c.s(2)), StandInState.USER);
        });
        // CreateUserWithType: user type, version, user, password
        h.put(15040, c -> {
            supervisor(c);
            c.m_state.newUser(checkName(c.s(2)), checkPw(c.s(3)), StandInState.USER).m_userType = c.sh(0);
        });
        // CreateExtUser: version, network id, org uid, org oid, display name
        h.put(15032, c -> {
            supervisor(c);
            User u = c.m_state.newUser(checkName(c.s(1)), null, StandInState.USER);
            u.m_external = true;
            u.m_description = nz(c.s(4));
        });
        // CreateExtUserWithType: user type, version, network id, org uid, org oid, display
        h.put(15041, c -> {
            supervisor(c);
            User u = c.m_state.newUser(checkName(c.s(2)), null, StandInState.USER);
            u.m_external = true;
            u.m_userType = c.sh(0);
            u.m_description = nz(c.s(5));
        });
        // SetExtUser: user, flag, other user, password, org uid
        h.put(15033, c -> {
            supervisor(c);
            User u = c.m_state.user(c.s(0), StandInState.USER);
            u.m_external = true;
            if (nz(c.s(3)).length() > 0)
                u.m_password = c.s(3);
        });
        // GetExtUser: user -> struct 97
        h.put(15034, c -> {
            User u = c.m_state.user(c.s(0), StandInState.USER);
            if (!u.m_external)
                throw new Refusal(EssMessage.AD_AMSG_EXTNOTUSER, u.m_name);
            c.struct(S_EXTUSERINFO, new EssEXTUSERINFO());
        });
        // DeleteUser / DeleteGroup: name, [type]
        h.put(15004, c -> {
            supervisor(c);
            User u = c.m_state.user(c.s(0), c.n() > 1 ? c.sh(1) : 0);
            if (u == c.m_session.m_user)
                throw new Refusal(EssMessage.AD_AMSG_CROS, u.m_name);
            c.m_state.m_users.remove(u.m_name);
            for (User x : c.m_state.m_users.values())
                x.m_list.removeIf(n -> n.equalsIgnoreCase(u.m_name));
            for (App a : c.m_state.m_apps.values())
                for (Db d : a.m_dbs.values())
                    for (Filter f : d.m_filters.values())
                        f.m_users.removeIf(n -> n.equalsIgnoreCase(u.m_name));
        });
        // RenameUser / RenameGroup: old, new, [type]
        h.put(15005, c -> {
            supervisor(c);
            User u = c.m_state.user(c.s(0), c.n() > 2 ? c.sh(2) : 0);
            String to = checkName(c.s(1));
            if (c.m_state.m_users.containsKey(to))
                throw new Refusal(EssMessage.AD_AMSG_UNUGL, to);
            c.m_state.m_users.remove(u.m_name);
            for (User x : c.m_state.m_users.values())
                if (x.m_list.removeIf(n -> n.equalsIgnoreCase(u.m_name)))
                    x.m_list.add(to);
            u.m_name = to;
            c.m_state.m_users.put(to, u);
        });
        // ResetUser: user -> failed logins and lock-out cleared
        h.put(15023, c -> {
            supervisor(c);
            User u = c.m_state.user(c.s(0), StandInState.USER);
            u.m_failCount = 0;
            u.m_lockedOut = false;
        });
        // SetPassword: user, encrypted password
        h.put(15038, c -> {
            User u = c.m_state.user(c.s(0), StandInState.USER);
            if (u != c.m_session.m_user)
                supervisor(c);
            u.m_password = checkPw(decrypt(c.raw(1)));
        });
        // SetUserType: user, type, delete flag; GetUserType: user
        h.put(15042, c -> {
            supervisor(c);
            User u = c.m_state.user(c.s(0), StandInState.USER);
            u.m_userType = (short) (c.sh(2) != 0 ? u.m_userType & ~c.sh(1) : u.m_userType | c.sh(1));
        });
        h.put(15047, c -> c.put(4, c.m_state.user(c.s(0), StandInState.USER).m_userType));
        // GetUserEx / SetUserEx; EssAPISecEx.GetUserInfoEx: user, groups flag
        h.put(15036, c -> {
            User u = c.m_state.user(c.s(0), 0);
            c.struct(S_USERINFOEX, u.m_userEx != null ? u.m_userEx : new EssUSERINFOEX());
        });
        h.put(15037, c -> c.m_session.m_user.m_userEx = (Serializable) c.o(0));
        h.put(21004, c -> {
            User u = c.m_state.user(c.s(0), 0);
            c.struct(S_USERINFOEX, u.m_userEx != null ? u.m_userEx : new EssUSERINFOEX());
        });

        // GetGroupList: user or group -> short n, the names in user-name slots
        h.put(15009, c -> {
            User u = c.m_state.user(c.s(0), 0);
            List<String> l = new ArrayList<>(u.m_list);
            c.put(4, (short) l.size());
            if (!l.isEmpty())
                c.slotList(l, Constants.ESS_USERNAMELEN);
        });
        // SetGroupList: user or group, n, names in user-name slots
        h.put(15010, c -> {
            supervisor(c);
            User u = c.m_state.user(c.s(0), 0);
            for (String n : new ArrayList<>(u.m_list))
                unlink(c.m_state, u, c.m_state.user(n, 0));
            for (String n : c.slots(2, Constants.ESS_USERNAMELEN))
                link(c.m_state, u, c.m_state.user(n, 0));
        });
        // AddToGroup: group, user; DeleteFromGroup: group, user
        h.put(15011, c -> {
            supervisor(c);
            link(c.m_state, c.m_state.user(c.s(0), StandInState.GROUP), c.m_state.user(c.s(1), 0));
        });
        h.put(15012, c -> {
            supervisor(c);
            unlink(c.m_state, c.m_state.user(c.s(0), StandInState.GROUP), c.m_state.user(c.s(1), 0));
        });

        // GetApplicationAccess: user, app ("" = all) -> short n, n x struct 60
        h.put(12010, c -> {
            List<EssUSERAPP> l = new ArrayList<>();
            for (User u : c.m_state.m_users.values())
            {
                if (!matches(c.s(0), u.m_name))
                    continue;
                for (Map.Entry<String, Short> e : u.m_appAccess.entrySet())
                    if (matches(c.s(1), e.getKey()))
                        l.add(new EssUSERAPP(u.m_name, e.getKey(), e.getValue(), u.m_maxAccess));
            }
            c.put(4, (short) l.size());
            for (EssUSERAPP x : l)
                c.struct(S_USERAPP, x);
        });
        // SetApplicationAccess: n, n x struct 60
        h.put(12011, c -> {
            supervisor(c);
            for (int k = 1; k < c.n(); k++)
            {
                EssUSERAPP x = (EssUSERAPP) c.o(k);
                App a = c.m_state.app(x.getAppName());
                c.m_state.user(x.getUserName(), 0).m_appAccess.put(a.m_name, x.getAccess());
            }
        });
        // GetDatabaseAccess: user, app, db; EssAPISecEx.GetDatabaseAccessEx: app, app flag,
        // db, user, type -> short n, n x struct 61
        h.put(11019, c -> dbAccessList(c, c.s(0), c.s(1), c.s(2)));
        h.put(21014, c -> dbAccessList(c, c.s(3), c.s(0), c.b(1) ? "" : c.s(2)));
        // SetDatabaseAccess: n, n x struct 61
        h.put(11020, c -> {
            supervisor(c);
            for (int k = 1; k < c.n(); k++)
            {
                EssUSERDB x = (EssUSERDB) c.o(k);
                Db d = c.m_state.db(x.getAppName(), x.getDbName());
                User u = c.m_state.user(x.getUserName(), 0);
                String key = x.getAppName() + "/" + d.m_name;
                u.m_dbAccess.put(key, x.getAccess());
                if (nz(x.getFilterName()).length() > 0)
                    u.m_dbFilter.put(key, x.getFilterName());
                else
                    u.m_dbFilter.remove(key);
            }
        });
        // GetCalcList / GetCalcListEx: user, app, db -> all flag, [short n, names]
        Handler getCalc = c -> {
            User u = c.m_state.user(c.s(0), 0);
            c.m_state.db(c.s(1), c.s(2));
            CalcList l = u.m_calcLists.get(c.s(1) + "/" + c.s(2));
            boolean all = l == null || l.m_all;
            c.put(9, all);
            if (!all)
            {
                c.put(4, (short) l.m_calcs.size());
                c.slotList(l.m_calcs, Constants.ESS_OBJNAMELEN);
            }
        };
        h.put(15013, getCalc);
        h.put(15049, getCalc);
        // SetCalcList: user, app, db, all flag, n, names in object-name slots
        h.put(15014, c -> {
            supervisor(c);
            User u = c.m_state.user(c.s(0), 0);
            c.m_state.db(c.s(1), c.s(2));
            CalcList l = new CalcList();
            l.m_all = c.b(3);
            l.m_calcs.addAll(c.slots(5, Constants.ESS_OBJNAMELEN));
            u.m_calcLists.put(c.s(1) + "/" + c.s(2), l);
        });

        // Shared-security synchronisation: the named user, group or application must exist
        h.put(15127, c -> c.m_state.user(c.s(0), 0));
        h.put(15132, c -> supervisor(c));
        h.put(15125, c -> supervisor(c));
        // SyncUsersAndGroupsWithApp: app, true; SyncUser/GroupWithApp: name, false, app
        h.put(15133, c -> {
            if (c.b(1))
                c.m_state.app(c.s(0));
            else
            {
                c.m_state.user(c.s(0), 0);
                c.m_state.app(c.s(2));
            }
        });
        h.put(15134, c -> {
            c.m_state.user(c.s(0), 0);
            c.m_state.app(c.s(2));
        });
    }

    private static String checkName(String name)
    {
        if (name == null || name.trim().length() == 0)
            throw new Refusal(EssMessage.AD_AMSG_UNE);
        return name;
    }

    private static String checkPw(String pw)
    {
        if (pw == null || pw.length() == 0)
            throw new Refusal(EssMessage.AD_AMSG_PASSWORDERR);
        return pw;
    }

    private static void scopeAppDb(Call c, String app, String db)
    {
        if (nz(db).length() > 0)
            c.m_state.db(app, db);
        else
            c.m_state.app(app);
    }

    // a user joins a group (each keeps the other in its list)
    private static void link(StandInState st, User a, User b)
    {
        User group = a.m_type == StandInState.GROUP ? a : b;
        User member = group == a ? b : a;
        if (member == group)
            throw new Refusal(EssMessage.AD_AMSG_ITUG, a.m_name);
        group.m_list.add(member.m_name);
        member.m_list.add(group.m_name);
    }

    private static void unlink(StandInState st, User a, User b)
    {
        a.m_list.removeIf(n -> n.equalsIgnoreCase(b.m_name));
        b.m_list.removeIf(n -> n.equalsIgnoreCase(a.m_name));
    }

    /** The user record as the client reads it; with app (and db) the access is the one there. */
    static EssUSERINFO userInfo(StandInState st, User u, Session s, String app, String db)
    {
        short access = u.m_access;
        if (app != null && app.length() > 0)
        {
            App a = st.m_apps.get(app);
            Db d = a == null || db == null ? null : a.m_dbs.get(db);
            if (a != null)
                access = d != null ? dbAccess(st, u, a, d) : u.isSupervisor() ? StandInState.ACCESS_SUPER
                    : u.m_appAccess.getOrDefault(a.m_name, a.m_state.getAccess());
        }
        boolean in = false;
        for (Session x : st.m_sessions.values())
            in |= x.m_user == u;
        return new EssUSERINFO(u.m_name, s != null ? s.m_app : nz(app), s != null ? s.m_db : nz(db), in,
                               (short) u.m_type, access, u.m_maxAccess, u.m_expiration, u.m_lastLogin,
                               s != null ? s.m_dbConnectTime / 1000 : 0, u.m_failCount,
                               s != null ? s.m_loginId : 0, u.m_description, u.m_email, u.m_lockedOut,
                               u.m_pwdChgNow);
    }

    /** A user's access to a cube: supervisor, else the grant, else the app's and cube's minimum. */
    static short dbAccess(StandInState st, User u, App a, Db d)
    {
        if (u.isSupervisor())
            return StandInState.ACCESS_DESIGN;
        Short s = u.m_dbAccess.get(a.m_name + "/" + d.m_name);
        if (s == null)
            s = u.m_appAccess.get(a.m_name);
        if (s == null)
        {
            for (String g : u.m_list)
            {
                User group = st.m_users.get(g);
                if (group != null && group.m_dbAccess.containsKey(a.m_name + "/" + d.m_name))
                    s = group.m_dbAccess.get(a.m_name + "/" + d.m_name);
            }
        }
        if (s == null)
            s = (short) Math.max(a.m_state.getAccess(), d.m_state.getAccess());
        return s;
    }

    private static void dbAccessList(Call c, String user, String app, String db) throws IOException
    {
        if (nz(app).length() > 0)
            scopeAppDb(c, app, db);
        List<EssUSERDB> l = new ArrayList<>();
        for (User u : c.m_state.m_users.values())
        {
            if (!matches(user, u.m_name))
                continue;
            for (Map.Entry<String, Short> e : u.m_dbAccess.entrySet())
            {
                String[] ad = e.getKey().split("/", 2);
                if (matches(app, ad[0]) && matches(db, ad[1]))
                    l.add(new EssUSERDB(u.m_name, ad[0], ad[1], e.getValue(), u.m_maxAccess,
                                        nz(u.m_dbFilter.get(e.getKey()))));
            }
        }
        c.put(4, (short) l.size());
        for (EssUSERDB x : l)
            c.struct(S_USERDB, x);
    }

    // ---------------------------------------------------------------------------------------
    // Security filters (EssAPISec)

    private static void registerFilters(Map<Integer, Handler> h)
    {
        // ListFilters: app, db -> short n, the names in filter-name slots
        h.put(15100, c -> {
            Db d = c.m_state.db(c.s(0), c.s(1));
            List<String> l = new ArrayList<>(d.m_filters.keySet());
            c.put(4, (short) l.size());
            if (!l.isEmpty())
                c.slotList(l, Constants.ESS_FTRNAMELEN);
        });
        // GetFilter: app, db, filter -> flag, value; then the rows (row, access) read with
        // GetFilterRow until the end
        h.put(15101, c -> {
            Filter f = filter(c, c.s(2));
            c.put(9, f.m_flag);
            c.put(4, f.m_value);
            for (int k = 0; k < f.m_rows.size(); k++)
            {
                c.str(f.m_rows.get(k));
                c.put(4, f.m_rowAccess.get(k));
            }
        });
        // CreateFilter (15110, must be new) / SetFilter (15102): app, db, filter, flag, value,
        // then the rows (row, access) sent with SetFilterRow, ended by an empty token
        h.put(15110, c -> setFilter(c, true));
        h.put(15102, c -> setFilter(c, false));
        // GetFilterList: app, db, filter -> short n, the user names in filter-name slots
        h.put(15103, c -> {
            Filter f = filter(c, c.s(2));
            c.put(4, (short) f.m_users.size());
            if (!f.m_users.isEmpty())
                c.slotList(f.m_users, Constants.ESS_FTRNAMELEN);
        });
        // SetFilterList: app, db, filter, n, names in filter-name slots
        h.put(15104, c -> {
            Filter f = filter(c, c.s(2));
            List<String> users = c.slots(4, Constants.ESS_FTRNAMELEN);
            for (String u : users)
                c.m_state.user(u, 0);
            f.m_users.clear();
            f.m_users.addAll(users);
        });
        // DeleteFilter: app, db, filter
        h.put(15105, c -> {
            Filter f = filter(c, c.s(2));
            c.m_state.db(c.s(0), c.s(1)).m_filters.remove(f.m_name);
        });
        // RenameFilter: app, db, old, new
        h.put(15106, c -> {
            Filter f = filter(c, c.s(2));
            Db d = c.m_state.db(c.s(0), c.s(1));
            newFilterName(d, c.s(3));
            d.m_filters.remove(f.m_name);
            f.m_name = c.s(3);
            d.m_filters.put(f.m_name, f);
        });
        // CopyFilter: src app, dst app, src db, dst db, src filter, dst filter
        h.put(15107, c -> {
            Filter f = c.m_state.db(c.s(0), c.s(2)).m_filters.get(c.s(4));
            if (f == null)
                throw new Refusal(StandInState.NO_SUCH_FILTER, c.s(4));
            Db to = c.m_state.db(c.s(1), c.s(3));
            Filter g = new Filter();
            g.m_name = c.s(5);
            g.m_flag = f.m_flag;
            g.m_value = f.m_value;
            g.m_rows.addAll(f.m_rows);
            g.m_rowAccess.addAll(f.m_rowAccess);
            to.m_filters.put(g.m_name, g);
        });
        // VerifyFilter: app, db, then the rows (VerifyFilterRow), ended by an empty token
        h.put(15109, c -> {
            Db d = c.m_state.db(c.s(0), c.s(1));
            for (int k = 2; k < c.n(); k++)
                verifyRow(d, c.s(k));
        });
    }

    private static Filter filter(Call c, String name)
    {
        Filter f = c.m_state.db(c.s(0), c.s(1)).m_filters.get(name);
        if (f == null)
            throw new Refusal(StandInState.NO_SUCH_FILTER, name);
        return f;
    }

    private static void newFilterName(Db d, String name)
    {
        if (name == null || name.trim().length() == 0)
            throw new Refusal(StandInState.NO_SUCH_FILTER, name);
        if (d.m_filters.containsKey(name))
            throw new Refusal(EssMessage.AD_AMSG_FAE, name);
    }

    private static void setFilter(Call c, boolean create)
    {
        Db d = c.m_state.db(c.s(0), c.s(1));
        Filter f = d.m_filters.get(c.s(2));
        if (create || f == null)
        {
            if (create)
                newFilterName(d, c.s(2));
            f = new Filter();
            f.m_name = c.s(2);
        }
        // a refused row leaves the filter as it was
        for (int k = 5; k + 1 < c.n(); k += 2)
            verifyRow(d, c.s(k));
        f.m_flag = c.b(3);
        f.m_value = c.sh(4);
        f.m_rows.clear();
        f.m_rowAccess.clear();
        for (int k = 5; k + 1 < c.n(); k += 2)
        {
            f.m_rows.add(c.s(k));
            f.m_rowAccess.add(c.sh(k + 1));
        }
        d.m_filters.put(f.m_name, f);
    }

    /** A filter row names members; those that are not in a non-empty outline are refused. */
    private static void verifyRow(Db d, String row)
    {
        if (d.m_dims.isEmpty() || row == null)
            return;
        for (String part : row.split(","))
        {
            String m = unquote(part.trim());
            if (m.length() == 0 || m.startsWith("@"))
                continue;
            boolean found = false;
            for (Dimension dim : d.m_dims)
                found |= dim.m_name.equalsIgnoreCase(m) || has(dim, m);
            if (!found)
                throw new Refusal(EssMessage.OTLAPI_ERR_NAMEDOESNOTEXIST, m);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Data (EssAPIRept, EssAPIApp, EssAPIFile): cells per cube, keyed by the members of a record

    private static void registerData(Map<Integer, Handler> h)
    {
        // Update / UpdateUTF8 (EssAPIRept): location 0, append and clear flags, [no-message and
        // return-errors flags, cache mode], the data (type 16). BeginUpdate ... SendString ...
        // EndUpdate: the same flags, then the lines (type 10). EssAPIFile update file (10716 and
        // 10717 first name a load buffer): location 0 with the data or 1 with app, cube and file
        // name, then store, unlock, spawn and return-errors flags [, recover]. A set second flag
        // clears the cube first; the error records are sent when asked for.
        Handler update = c -> {
            Db d = activeDb(c);
            int k = c.m_code == 10716 || c.m_code == 10717 ? 1 : 0;
            Map<String, Double> cells = k == 1 ? StandInLoadHandlers.buffer(d, c.i(0)) : d.m_cells;
            StringBuilder text = new StringBuilder();
            List<String> names = new ArrayList<>();
            for (int i = k + 5; i < c.n(); i++)
            {
                if (c.type(i) == 16)
                    text.append(StandInLoadHandlers.text(c.raw(i)));
                else if (c.type(i) == 10 && c.sh(k) == 1)
                    names.add(c.s(i));
                else if (c.type(i) == 10)
                    text.append(stripBom(c.s(i)));
            }
            if (names.size() == 3)
                text.append(StandInLoadHandlers.dataFile(c, names.get(0), names.get(1), names.get(2), 0));
            if (c.b(k + 2))
                cells.clear();
            List<EssMBRERR> errors = loadRecords(d, cells, text.toString());
            d.m_transactions.add("update");
            if (c.b(k + 3))
                StandInLoadHandlers.spawned(c, errors);
            else if (c.type(k + 4) == 9 && c.b(k + 4))
                StandInLoadHandlers.errors(c, errors);
        };
        h.put(10701, update);
        h.put(10731, update);
        h.put(10716, update);
        h.put(10717, update);
        // ClearDatabase: all cells of the active cube
        h.put(11011, c -> {
            Db d = activeDb(c);
            d.m_cells.clear();
            d.m_transactions.add("clear");
        });
        // PartialDataClear: region, physical flag -> the cells in the region (none when it names no stored member)
        h.put(19519, c -> {
            Db d = activeDb(c);
            String region = c.s(0).replaceAll("[\\[\\]{}(),]", " ");
            Set<String> named = new java.util.TreeSet<>(String.CASE_INSENSITIVE_ORDER);
            named.addAll(words(region));
            for (String key : select(d, region).keySet())
                if (!java.util.Collections.disjoint(named, Arrays.asList(key.split("\t"))))
                    d.m_cells.remove(key);
            d.m_transactions.add("clear");
        });
        // EssAPIFile.ExportToFile: app, cube, file, level, format -> a server file of records
        h.put(11023, c -> {
            Db d = c.m_state.db(c.s(0), c.s(1));
            StringBuilder b = new StringBuilder();
            for (Map.Entry<String, Double> e : d.m_cells.entrySet())
                b.append(recordText(e.getKey(), e.getValue())).append('\n');
            c.m_state.putObject(OBJ_FILE, "", "", c.s(2), b.toString().getBytes(StandardCharsets.UTF_8));
        });
        // BuildDimStart: accepted (EssAPIData.Restructure: StandInOutlineHandlers)
        h.put(11037, c -> c.m_state.db(c.s(0), c.s(1)));
        // EssMAPIDir DB_RESET: the active cube loses its data
        h.put(11045, c -> activeDb(c).m_cells.clear());
    }

    static String stripBom(String s)
    {
        s = nz(s);
        if (s.startsWith("\uFEFF"))
            return s.substring(1);
        if (s.startsWith("\u00ef\u00bb\u00bf"))
            return s.substring(3);
        return s;
    }

    /** Words of a line: blank-separated, "quoted" words may hold blanks. */
    static List<String> words(String line)
    {
        List<String> l = new ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line);
        while (m.find())
            l.add(m.group(1) != null ? m.group(1) : m.group(2));
        return l;
    }

    static Double number(String w)
    {
        if (w.equalsIgnoreCase("#MI") || w.equalsIgnoreCase("#Missing"))
            return Double.NaN;
        try
        {
            return Double.valueOf(w.replace(",", ""));
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }

    /**
     * Loads data records into the cells: the member names of a cell, then its value (#MI removes
     * the cell). A line whose last word is not a number is skipped; a record naming a member that
     * the outline does not have is not loaded but returned as an error record (line numbers from 1).
     */
    static List<EssMBRERR> loadRecords(Db d, Map<String, Double> cells, String text)
    {
        List<EssMBRERR> errors = new ArrayList<>();
        String[] lines = text.split("\r?\n");
        for (int n = 0; n < lines.length; n++)
        {
            List<String> w = words(lines[n]);
            if (w.size() < 2)
                continue;
            Double v = number(w.get(w.size() - 1));
            if (v == null)
                continue;
            try
            {
                String key = d.cellKey(w.subList(0, w.size() - 1));
                if (v.isNaN())
                    cells.remove(key);
                else
                    cells.put(key, v);
            }
            catch (Refusal r)
            {
                errors.add(new EssMBRERR(r.m_errNo, n + 1, String.valueOf(r.m_args[0])));
            }
        }
        return errors;
    }

    /**
     * The cells a script or region selects. Its words that name members of stored cells are
     * grouped by the position at which they occur in the records (the dimension, as loaded); a
     * cell is selected when, for each such position, its member there is one of the words.
     */
    static Map<String, Double> select(Db d, String script)
    {
        Map<Integer, Set<String>> byPos = new java.util.TreeMap<>();
        Set<String> words = new java.util.TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (String line : script.split("\r?\n"))
            for (String w : words(line))
                if (!w.startsWith("<") && !w.startsWith("!") && !w.startsWith("{"))
                    words.add(w.replace(",", ""));
        for (String key : d.m_cells.keySet())
        {
            String[] m = key.split("\t");
            for (int p = 0; p < m.length; p++)
                if (words.contains(m[p]))
                    byPos.computeIfAbsent(p, x -> new java.util.TreeSet<>(String.CASE_INSENSITIVE_ORDER)).add(m[p]);
        }
        Map<String, Double> out = new java.util.LinkedHashMap<>();
        for (Map.Entry<String, Double> e : d.m_cells.entrySet())
        {
            String[] m = e.getKey().split("\t");
            boolean ok = true;
            for (Map.Entry<Integer, Set<String>> g : byPos.entrySet())
                ok &= g.getKey() < m.length && g.getValue().contains(m[g.getKey()]);
            if (ok)
                out.put(e.getKey(), e.getValue());
        }
        return out;
    }

    /** A cell as a record: the members (quoted when they hold blanks) and the value. */
    static String recordText(String key, double v)
    {
        StringBuilder b = new StringBuilder();
        for (String m : key.split("\t"))
            b.append(m.indexOf(' ') >= 0 ? "\"" + m + "\"" : m).append(' ');
        if (v == Math.rint(v) && Math.abs(v) < 1e15)
            b.append((long) v);
        else
            b.append(v);
        return b.toString();
    }

    static String nz(String s)
    {
        return s == null ? "" : s;
    }
}
