/*
 * The in-memory state of the stand-in OLAP server (see StandInOlapServer): users and groups,
 * applications with their cubes, objects, variables, filters, locks and data cells, and the open
 * login sessions. Names are looked up without regard to case, as the server does.
 */
package com.ralnetia.standin;

import com.ralnetia.services.olap.main.EssAPPState;
import com.ralnetia.services.olap.main.EssDBSTATE;
import com.ralnetia.services.olap.main.EssGLOBAL;
import com.ralnetia.services.olap.main.EssMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class StandInState
{
    /** Cube access levels as the client sends them (none, filter, read, write, calc, design). */
    static final short ACCESS_NONE = 0;
    static final short ACCESS_DESIGN = 311;
    /** The supervisor's access (every privilege bit). */
    static final short ACCESS_SUPER = (short) 0x3FF;

    static final int USER = 1;
    static final int GROUP = 2;

    /** A user or a group (the server keeps both in one list, told apart by type). */
    static final class User
    {
        String m_name;
        String m_password;
        int m_type;
        short m_userType;
        boolean m_external;
        String m_description = "";
        String m_email = "";
        short m_access;
        short m_maxAccess;
        short m_expiration;
        short m_failCount;
        long m_lastLogin;
        boolean m_lockedOut;
        boolean m_pwdChgNow;
        /** For a user the groups it belongs to; for a group its members. */
        final Set<String> m_list = new LinkedHashSet<>();
        final Map<String, Short> m_appAccess = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, Short> m_dbAccess = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, String> m_dbFilter = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, CalcList> m_calcLists = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        Serializable m_userEx;

        boolean isSupervisor()
        {
            return m_access == ACCESS_SUPER;
        }
    }

    static final class CalcList
    {
        boolean m_all = true;
        final List<String> m_calcs = new ArrayList<>();
    }

    /** A security filter: its two header values as the client sets them, and its rows. */
    static final class Filter
    {
        String m_name;
        boolean m_flag;
        short m_value;
        final List<String> m_rows = new ArrayList<>();
        final List<Short> m_rowAccess = new ArrayList<>();
        final List<String> m_users = new ArrayList<>();
    }

    /** A file object of an application or a cube (outline, calc script, rules file ...). */
    static final class Obj
    {
        String m_name;
        int m_type;
        String m_app;
        String m_db;
        byte[] m_data = new byte[0];
        String m_lockedBy;
    }

    static final class Variable
    {
        String m_app;
        String m_db;
        String m_name;
        String m_value;
    }

    /** A custom-defined function or macro. */
    static final class Custom
    {
        String m_app;
        String m_name;
        String m_spec;
        String m_description;
        boolean m_function;
    }

    /** A dimension of an outline with its members, parent before child. */
    static final class Dimension
    {
        String m_name;
        final Map<String, String> m_parents = new LinkedHashMap<>();
        final Map<String, String> m_formulas = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    }

    static final class Db
    {
        String m_name;
        short m_outlineType;
        short m_nameType;
        boolean m_loaded;
        EssDBSTATE m_state = new EssDBSTATE("", true, false, ACCESS_NONE, 0, 0, false, false,
                                            false, true, false, "", "", (short) 0, 0, 0);
        String m_note = "";
        final Map<String, Filter> m_filters = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        /** Run-time alias tables: name to (member to alias). */
        final Map<String, Map<String, String>> m_aliases = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        String m_activeAlias = "Default";
        final List<Dimension> m_dims = new ArrayList<>();
        final Map<String, Double> m_cells = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        /** ASO load buffers by id: the cells loaded into each, not yet committed to m_cells. */
        final Map<Integer, Map<String, Double>> m_loadBuffers = new TreeMap<>();
        final Map<String, Object[]> m_customObjects = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, long[]> m_refCubes = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, Boolean> m_refCubesLoaded = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        /** The logged transactions by kind; m_transactionTimes holds when each was logged (ms). */
        final List<String> m_transactions = new ArrayList<>()
        {
            @Override
            public boolean add(String kind)
            {
                m_transactionTimes.add(System.currentTimeMillis());
                return super.add(kind);
            }
        };
        final List<Long> m_transactionTimes = new ArrayList<>();
        String m_defaultCalc = "CALC ALL;";
        boolean m_archiving;
        /** The saved outline (StandInOutlineHandlers.Otl); a restructure puts it into m_dims. */
        Serializable m_outline;

        /**
         * The key of a cell in m_cells: its members joined by tabs. Without an outline they stay
         * as given; with one they are spelled and ordered as its dimensions are, and a member of
         * no dimension, or a second member of one dimension, is refused.
         */
        String cellKey(List<String> members)
        {
            if (m_dims.isEmpty())
                return String.join("\t", members);
            String[] byDim = new String[m_dims.size()];
            for (String m : members)
            {
                int k = 0;
                String found = null;
                for (; k < m_dims.size() && found == null; k++)
                {
                    Dimension dim = m_dims.get(k);
                    if (dim.m_name.equalsIgnoreCase(m))
                        found = dim.m_name;
                    for (String x : dim.m_parents.keySet())
                        if (found == null && x.equalsIgnoreCase(m))
                            found = x;
                }
                if (found == null || byDim[k - 1] != null)
                    throw new StandInOlapServer.Refusal(EssMessage.OTLAPI_ERR_NAMEDOESNOTEXIST, m);
                byDim[k - 1] = found;
            }
            List<String> key = new ArrayList<>();
            for (String m : byDim)
                if (m != null)
                    key.add(m);
            return String.join("\t", key);
        }
    }

    static final class App
    {
        String m_name;
        short m_appType = 3;
        short m_storageType = 1;
        short m_frontEndType;
        String m_appId = "";
        boolean m_loaded;
        long m_loadedAt;
        EssAPPState m_state = new EssAPPState("", true, false, ACCESS_NONE, true, true, true, true,
                                              3600, 0);
        final Map<String, Db> m_dbs = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final StringBuilder m_log = new StringBuilder();
    }

    /** One login. */
    static final class Session
    {
        int m_loginId;
        User m_user;
        String m_app = "";
        String m_db = "";
        long m_loginTime;
        long m_dbConnectTime;
        int m_lastRequest;
        long m_requestStart;
        String m_host = "localhost";
        /** The log of this login's asynchronous load or build; null when none is open. */
        StringBuilder m_asyncLog;
    }

    int m_port;
    private int m_nextLoginId = 1;
    private int m_nextTemp = 1;
    final Map<String, User> m_users = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    final Map<String, App> m_apps = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /** File objects keyed by type, application, cube and name. */
    final Map<String, Obj> m_objects = new TreeMap<>();
    final Map<Integer, Session> m_sessions = new LinkedHashMap<>();
    final List<Variable> m_variables = new ArrayList<>();
    final List<Custom> m_customs = new ArrayList<>();
    final Map<String, String[]> m_locationAliases = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    final StringBuilder m_serverLog = new StringBuilder();
    Serializable m_global = new EssGLOBAL();
    short m_serverMode;
    boolean m_spanRelational;

    StandInState(String adminUser, String adminPassword)
    {
        User admin = newUser(adminUser, adminPassword, USER);
        admin.m_access = ACCESS_SUPER;
        admin.m_maxAccess = ACCESS_SUPER;
    }

    User newUser(String name, String password, int type)
    {
        if (m_users.containsKey(name))
            throw new StandInOlapServer.Refusal(type == GROUP ? EssMessage.AD_AMSG_UGAE : EssMessage.AD_AMSG_UNUGL, name);
        User u = new User();
        u.m_name = name;
        u.m_password = password;
        u.m_type = type;
        m_users.put(name, u);
        return u;
    }

    /** The user or group of that name and type (0 = either), or a refusal. */
    User user(String name, int type)
    {
        User u = name == null ? null : m_users.get(name);
        if (u == null || (type != 0 && u.m_type != type))
            throw new StandInOlapServer.Refusal(type == GROUP ? EssMessage.AD_AMSG_IUGN : EssMessage.AD_AMSG_UNPD, name);
        return u;
    }

    App app(String name)
    {
        App a = name == null ? null : m_apps.get(name);
        if (a == null)
            throw new StandInOlapServer.Refusal(EssMessage.AD_AMSG_NOSUCHAPP, name);
        return a;
    }

    Db db(String app, String db)
    {
        Db d = db == null ? null : app(app).m_dbs.get(db);
        if (d == null)
            throw new StandInOlapServer.Refusal(NO_SUCH_DB, app, db);
        return d;
    }

    // Error numbers of the stand-in's own refusals, for which the client names no number.
    static final int NO_SUCH_DB = 1053001;
    static final int NO_SUCH_OBJECT = 1053002;
    static final int OBJECT_LOCKED = 1053003;
    static final int NO_SUCH_FILTER = 1053004;
    static final int NO_SUCH_NAME = 1053005;

    Session login(User u)
    {
        Session s = new Session();
        s.m_loginId = m_nextLoginId++;
        s.m_user = u;
        s.m_loginTime = System.currentTimeMillis();
        u.m_lastLogin = s.m_loginTime / 1000;
        m_sessions.put(s.m_loginId, s);
        return s;
    }

    String tempName()
    {
        return "tmp" + (m_nextTemp++);
    }

    static String objKey(int type, String app, String db, String name)
    {
        return type + "/" + lower(app) + "/" + lower(db) + "/" + lower(name);
    }

    static String lower(String s)
    {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }

    Obj object(int type, String app, String db, String name)
    {
        Obj o = m_objects.get(objKey(type, app, db, name));
        if (o == null)
            throw new StandInOlapServer.Refusal(NO_SUCH_OBJECT, name);
        return o;
    }

    Obj putObject(int type, String app, String db, String name, byte[] data)
    {
        Obj o = m_objects.get(objKey(type, app, db, name));
        if (o == null)
        {
            o = new Obj();
            o.m_type = type;
            o.m_app = app;
            o.m_db = db == null ? "" : db;
            o.m_name = name;
            m_objects.put(objKey(type, app, db, name), o);
        }
        if (data != null)
            o.m_data = data;
        return o;
    }

    /** The objects of an application (and cube) whose type is in the mask. */
    List<Obj> objects(int mask, String app, String db)
    {
        List<Obj> l = new ArrayList<>();
        for (Obj o : m_objects.values())
        {
            if ((o.m_type & mask) != 0 && o.m_app.equalsIgnoreCase(app == null ? "" : app)
                && (db == null || db.length() == 0 || o.m_db.equalsIgnoreCase(db)))
                l.add(o);
        }
        return l;
    }

    /** Moves or copies the objects of an application or a cube to new names. */
    void copyObjects(String app, String db, String toApp, String toDb, boolean move)
    {
        for (Obj o : new ArrayList<>(m_objects.values()))
        {
            if (!o.m_app.equalsIgnoreCase(app) || (db != null && !o.m_db.equalsIgnoreCase(db)))
                continue;
            String newDb = db != null ? toDb : o.m_db;
            String name = db != null && o.m_name.equalsIgnoreCase(db) ? toDb : o.m_name;
            if (move)
                m_objects.remove(objKey(o.m_type, o.m_app, o.m_db, o.m_name));
            Obj c = putObject(o.m_type, toApp, newDb, name, o.m_data.clone());
            c.m_lockedBy = move ? o.m_lockedBy : null;
        }
    }

    void deleteObjects(String app, String db)
    {
        m_objects.values().removeIf(o -> o.m_app.equalsIgnoreCase(app)
                                         && (db == null || o.m_db.equalsIgnoreCase(db)));
    }
}
