/*
 * Implements the outline calls of the direct plug-in mode as static methods. Each call first
 * resolves the outline slot of the Connection through getOutline or through the forEdit, localOnly
 * and serverOnly checks, which refuse query-opened, server or local outlines as the call requires.
 * It then either forwards to EssOtlNet or works on the EssOtlMbrItem tree of a local
 * EssOtlOutline. Member queries, expressions and attribute queries run once for both kinds over
 * the Nav navigators: LocalNav walks the items, and ServerNav makes one request per step. page()
 * then cuts the results to size. A local outline reaches the server only through
 * writeLocalOutline, which replays its tree through EssOtlNet.
 */
package com.ralnetia.services.olap.outline.outline_direct;

import com.ralnetia.api.metadata.EssVAValiditySet;
import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.EssMessage;
import com.ralnetia.services.olap.main.main_direct.EssMAPIDir;
import com.ralnetia.services.olap.outline.EssAttributeInfo;
import com.ralnetia.services.olap.outline.EssAttributeSpecs;
import com.ralnetia.services.olap.outline.EssAttributeValue;
import com.ralnetia.services.olap.outline.EssObjectDef;
import com.ralnetia.services.olap.outline.EssOtlAttributeQuery;
import com.ralnetia.services.olap.outline.EssOtlDTSMemberInfo;
import com.ralnetia.services.olap.outline.EssOtlFieldInfo;
import com.ralnetia.services.olap.outline.EssOtlGenLevelName;
import com.ralnetia.services.olap.outline.EssOtlMemberCounts;
import com.ralnetia.services.olap.outline.EssOtlMemberInfo;
import com.ralnetia.services.olap.outline.EssOtlOutError;
import com.ralnetia.services.olap.outline.EssOtlOutlineInfo;
import com.ralnetia.services.olap.outline.EssOtlPredicate;
import com.ralnetia.services.olap.outline.EssOtlQueryMembersExResult;
import com.ralnetia.services.olap.outline.EssOtlSmartListInfo;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The direct (non-JNI) outline API, called by EssOlapPluginOutlineApi in direct mode.
 *
 * An outline handle is a slot of the Connection (see EssOtlOutline). For an outline opened for
 * edit on the server, each call that the server protocol has is handed on to EssOtlNet, and
 * member handles are the server's member ids. An outline opened for query is read from the
 * server's outline file (EssOutlineReader) and answered here; a new outline is built here and
 * sent to the server member by member when it is written. Member handles of these local
 * outlines are the items' hash keys. Queries and lookups that the protocol has no request for
 * run here for both kinds, over the navigation requests for a server outline.
 *
 * <p>Member queries (EssOtlPredicate.getQuery()) take an input member (a handle, or a name for
 * the ByName forms; none means the whole outline):
 * <pre>
 *  1 children             2 descendants          3 level-0 descendants
 *  4 siblings             5 members of the input member's dimension at its level
 *  6 the same at its generation                  7 parent
 *  8 dimension            9 members at the generation named (or numbered) string1
 * 10 members at the level named (or numbered) string1
 * 11 members whose name matches the pattern string1 (* any text, ? one character)
 * 12 base members associated with the attribute member string1
 * 13 ancestors            15 all dimensions      16 the UDAs used in a dimension
 * 17 members that have the UDA string1
 * </pre>
 * Queries 9, 10, 11, 12 and 17 search the dimension named by getDimension() when it is set,
 * else below the input member, else the whole outline. Option bits: 0x1 includes the input
 * member in queries 1, 2, 3 and 13; 0x2 makes query 11 match aliases as well (alias table
 * string2, else the local alias table). The counts give the first match to return and the most
 * to return (0: all); total and returned counts are set on return. An empty result is null.
 *
 * <p>Member-selection expressions (essOtlQueryMembersEx): terms separated by commas, each term
 * a member name or FUNCTION(member[, argument]) with an optional leading '@'. Names may be
 * quoted with "" or []. Functions: CHILDREN, ICHILDREN, DESCENDANTS, IDESCENDANTS, ANCESTORS,
 * IANCESTORS, PARENT, SIBLINGS, LEVEL(member, n), GENERATION(member, n), UDA(member, name),
 * MATCH(member, pattern); ICHILDREN, IDESCENDANTS and IANCESTORS include the member, and LEVEL,
 * GENERATION, UDA and MATCH search the member and the members below it.
 */
public class EssOtlAPIDir {

    /**
     * Query codes that runQuery reads from EssOtlPredicate.getQuery(). Code 14 has no case there,
     * so a predicate that uses it ends in the illegal-option error.
     */
    static final int QRY_CHILDREN = 1;
    static final int QRY_DESCENDANTS = 2;
    static final int QRY_BOTTOMLEVEL = 3;
    static final int QRY_SIBLINGS = 4;
    static final int QRY_SAMELEVEL = 5;
    static final int QRY_SAMEGENERATION = 6;
    static final int QRY_PARENT = 7;
    static final int QRY_DIMENSION = 8;
    static final int QRY_NAMEDGENERATION = 9;
    static final int QRY_NAMEDLEVEL = 10;
    static final int QRY_SEARCH = 11;
    static final int QRY_WITHATTR = 12;
    static final int QRY_ANCESTORS = 13;
    static final int QRY_DIMENSIONS = 15;
    static final int QRY_DIMUSERATTRIBUTES = 16;
    static final int QRY_UDA = 17;

    /**
     * Bits of EssOtlPredicate.getOptions(); runQuery tests each with a mask, so any other bits are
     * ignored.
     */
    static final int OPT_INCLUDESELF = 0x1;
    static final int OPT_ALIASES = 0x2;

    // Member field codes answered for a local outline (essOtlGetMemberField). The codes and value
    // types are those EssOtlNet reads for each code.
    static final long FLD_LEVEL = 0x2L;
    static final long FLD_GEN = 0x4L;
    static final long FLD_CONSOLIDATION = 0x8L;
    static final long FLD_TWOPASS = 0x10L;
    static final long FLD_EXPENSE = 0x20L;
    static final long FLD_CONVERSION = 0x40L;
    static final long FLD_CURMEMBER = 0x80L;
    static final long FLD_TIMEBALANCE = 0x100L;
    static final long FLD_SKIP = 0x200L;
    static final long FLD_SHARE = 0x400L;
    static final long FLD_STORAGE = 0x800L;
    static final long FLD_CATEGORY = 0x1000L;
    static final long FLD_STORAGECATEGORY = 0x2000L;
    static final long FLD_COMMENT = 0x4000L;
    static final long FLD_CHILDCOUNT = 0x8000L;
    static final long FLD_MEMNUMBER = 0x10000L;
    static final long FLD_DIMNAME = 0x20000L;
    static final long FLD_DIMNUMBER = 0x40000L;
    static final long FLD_NAME = 0x80000L;
    static final long FLD_NEXTSIBLING = 0x100000L;
    static final long FLD_PREVSIBLING = 0x200000L;
    static final long FLD_PARENT = 0x400000L;
    static final long FLD_CHILD = 0x800000L;
    static final long FLD_FORMULA = 0x1000000L;
    static final long FLD_LASTFORMULA = 0x2000000L;
    static final long FLD_COMMENTEX = 0x4000000L;
    static final long FLD_MEMBERID = 0x8000000L;
    static final long FLD_FORMATSTRING = 0x10000000L;
    static final long FLD_ATTRIBUTED = 0x40000000L;
    static final long FLD_FLOW = 0x80000002L;
    static final long FLD_ATTRIBUTE = 0x80000020L;

    /** Dimension category of attribute dimensions (set by EssOutlineReader). */
    private static final short CAT_ATTRIBUTE = 6;

    /**
     * Alias table used for input-name lookups and alias matching when the caller gives none;
     * findAliasOnly also falls back to it for a null table.
     */
    private static final String DEFAULT_ALIAS_TABLE = "Default";

    // ==================================================================== connections

    /**
     * Logs in to the server and returns the connection. The arguments come in the order that
     * EssOlapMetaDataService.openOutlineConnection passes them: user, password, server.
     */
    public static Connection openConnection(String user, String password, String server,
            String app, String db) throws EssMAPIException {
        // EssMAPIDir.Login takes the server first, so the arguments are reordered here.
        return EssMAPIDir.Login(server, user, password, app, db);
    }

    public static Connection openConnection(String user, String password, String server)
            throws EssMAPIException {
        // Logs in without choosing an application or database; the server again comes first.
        return EssMAPIDir.LoginNoList(server, user, password);
    }

    /**
     * Logs in with a token instead of a user name and password (the LDAP/token branch of
     * EssOlapPluginOutlineApi.openConnection, which passes the token and then the server).
     */
    public static Connection openConnectionEx(String token, String server, String app, String db)
            throws EssMAPIException {
        // app and db are not passed on; the login carries only the server and the token, with null
        // in both later places.
        return EssMAPIDir.LoginEx(server, token, null, null);
    }

    public static void closeConnection(Connection c) throws EssMAPIException {
        EssMAPIDir.Logout(c);
    }

    /** Returns the access level the server grants on the application and database. */
    public static short essSetActive(Connection c, String app, String db) throws EssMAPIException {
        // The access level from EssMAPIDir.SetActive is cast to short for the callers.
        return (short) EssMAPIDir.SetActive(c, app, db);
    }

    /**
     * Returns the state of the connection's running process; 0 when it has finished, or when
     * none runs (essOtlRestructure waits for its restructure to end).
     */
    public static short essGetProcessState(Connection c) throws EssMAPIException {
        // A connection state of 0 is answered without a request to the server.
        if (c.getState() == 0)
            return 0;
        return EssMAPIDir.GetProcessState(c).getState();
    }

    /** Restructures the active database; flags is the restructure type. */
    public static void essOtlRestructure(Connection c, short flags) throws EssMAPIException {
        EssMAPIDir.Restructure(c, flags);
    }

    /**
     * Compares two strings, ignoring case unless bCaseSensitive: negative, 0 or positive like
     * String.compareTo. A null string sorts first.
     */
    static int compareStrings(String s1, String s2, boolean bCaseSensitive) {
        // Example: (null, "a") gives -1, ("a", null) gives 1 and (null, null) gives 0, so null
        // sorts before any string in both modes.
        if (s1 == null || s2 == null)
            return s1 == null ? (s2 == null ? 0 : -1) : 1;
        // Ignoring case, "abc" and "ABC" give 0; with bCaseSensitive the same pair gives a
        // positive value, because 'a' comes after 'A'.
        return bCaseSensitive ? s1.compareTo(s2) : s1.compareToIgnoreCase(s2);
    }

    // ==================================================================== outlines

    /**
     * Opens the outline for edit on the server. The server takes the lock first when bLock is
     * set, and keeps the outline shared unless bForceNonShared. bJustOntology and
     * bUseNewOutline have no field in the open request.
     */
    public static long essOtlOpenOutline(Connection c, EssObjectDef objDef, boolean bReadonly,
            boolean bForceNonShared, boolean bLock, boolean bJustOntology, boolean bUseNewOutline)
            throws EssMAPIException {
        // EssOtlNet takes its flags in its own order: bLock, a fixed false, bReadonly, and then
        // the shared flag as the inverse of bForceNonShared.
        long h = EssOtlNet.essOtlOpenOutline(c, objDef, bLock, false, bReadonly, !bForceNonShared);
        // A 0 handle becomes a bad-handle error, so callers never get 0 back.
        if (h == 0)
            throw new EssMAPIException(EssMessage.OTLAPI_BAD_HOUTLINE);
        return h;
    }

    /**
     * Opens the outline read-only: the outline file is fetched from the server and read here.
     * What is read is the server's saved outline, so unsaved edits are never seen, whatever
     * bIgnoreDirty says.
     */
    public static long essOtlOpenOutlineQuery(Connection c, EssObjectDef objDef, boolean bIgnoreDirty)
            throws EssMAPIException {
        // Declared outside the try so that the finally block can delete the temporary copy whether
        // reading succeeds or fails.
        File tmp = null;
        try {
            tmp = File.createTempFile("essotl", ".otl");
            // The outline object is copied into the temporary file, which EssOutlineReader then
            // reads by path.
            EssMAPIDir.GetObject(c, objDef.getObjType(), objDef.getAppName(), objDef.getDbName(),
                    objDef.getFileName(), tmp.getPath(), false);
            EssOutlineReader reader = new EssOutlineReader(tmp.getPath(), false);
            reader.readOutline();
            EssOtlOutline otl = reader.getOutline();
            // Marking the outline as opened for query makes forEdit refuse every change call on
            // this handle.
            otl.setIfOpenAsQuery(true);
            // The name index is rebuilt before the handle is handed out, so the first name or
            // alias lookup already finds members.
            otl.rebuildNameIndex();
            return addOutline(c, otl);
        } catch (IOException e) {
            // Any download or read failure becomes a file I/O error that names the object file and
            // the cause.
            throw new EssMAPIException(new EssMessage(EssMessage.OTLAPI_ERR_FILEIO, 4,
                    objDef.getFileName(), e.getMessage()));
        } finally {
            if (tmp != null)
                tmp.delete();
        }
    }

    /**
     * Starts a new, empty outline with the given settings. It lives here until it is written
     * with essOtlWriteOutline.
     */
    public static long essOtlNewOutline(Connection c, EssOtlOutlineInfo info) throws EssMAPIException {
        EssOtlOutline otl = new EssOtlOutline(false);
        // With no info, the outline keeps the defaults of a new EssOtlOutline.
        if (info != null)
            applyOutlineInfo(otl, info);
        return addOutline(c, otl);
    }

    /**
     * Saves the outline as the object objDef. A new outline is sent to the server: the
     * server's outline objDef is opened for edit, its dimensions are replaced by this outline's
     * members with their properties, and it is saved.
     */
    public static void essOtlWriteOutline(Connection c, long hOtl, EssObjectDef objDef)
            throws EssMAPIException {
        // forEdit refuses an outline opened for query, so only edit outlines and new outlines can
        // be written.
        EssOtlOutline otl = forEdit(c, hOtl, "EssOtlWriteOutline");
        if (otl.getIfServer())
            EssOtlNet.essOtlWriteOutline(c, otl, objDef);
        else
            writeLocalOutline(c, otl, objDef);
    }

    public static void essOtlCloseOutline(Connection c, long hOtl) throws EssMAPIException {
        // getOutline is used rather than forEdit, so outlines opened for query can be closed too.
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlCloseOutline");
        try {
            // Only a server outline has a server session to end; a local outline just loses its
            // slot.
            if (otl.getIfServer())
                EssOtlNet.essOtlCloseOutline(c, otl);
        } finally {
            // The slot is freed in finally, so the handle is invalid afterwards even when the
            // server close throws.
            c.removeOutline(hOtl);
        }
    }

    public static EssOtlOutlineInfo essOtlGetOutlineInfo(Connection c, long hOtl) throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlGetOutlineInfo");
        if (otl.getIfServer())
            return EssOtlNet.essOtlGetOutlineInfo(c, otl);
        // For a local outline the settings are rebuilt from the outline object on each call.
        return localOutlineInfo(otl);
    }

    public static void essOtlSetOutlineInfo(Connection c, long hOtl, EssOtlOutlineInfo info)
            throws EssMAPIException {
        EssOtlOutline otl = forEdit(c, hOtl, "EssOtlSetOutlineInfo");
        // For a local outline, applyOutlineInfo ignores the alias table count and names in info.
        if (otl.getIfServer())
            EssOtlNet.essOtlSetOutlineInfo(c, otl, info, true);
        else
            applyOutlineInfo(otl, info);
    }

    public static EssAttributeSpecs essOtlGetAttributeSpecifications(Connection c, long hOtl)
            throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlGetAttributeSpecifications");
        if (otl.getIfServer())
            return EssOtlNet.essOtlGetAttributeSpecifications(c, otl);
        return otl.getAttributeSpecs();
    }

    public static void essOtlSetAttributeSpecifications(Connection c, long hOtl, EssAttributeSpecs specs)
            throws EssMAPIException {
        EssOtlOutline otl = forEdit(c, hOtl, "EssOtlSetAttributeSpecifications");
        if (otl.getIfServer())
            EssOtlNet.essOtlSetAttributeSpecifications(c, otl, specs, (short) 0);
        else
            otl.setAttributeSpecs(specs);
    }

    public static short essOtlGetOutlineNameType(Connection c, long hOtl) throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlGetOutlineNameType");
        if (otl.getIfServer())
            return EssOtlNet.essOtlGetOutlineNameType(c, otl);
        return otl.getOutlineNameType();
    }

    public static void essOtlSetOutlineNameType(Connection c, long hOtl, short nameType)
            throws EssMAPIException {
        EssOtlOutline otl = forEdit(c, hOtl, "EssOtlSetOutlineNameType");
        if (otl.getIfServer())
            EssOtlNet.essOtlSetOutlineNameType(c, otl, nameType);
        else
            otl.setOutlineNameType(nameType);
    }

    /**
     * The time (seconds since 1970) that the server keeps for an outline opened for edit; for a
     * local outline, of its file or of the last change made through this handle.
     */
    public static long essOtlGetUpdateTime(Connection c, long hOtl) throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlGetUpdateTime");
        if (otl.getIfServer())
            return EssOtlNet.essOtlGetUpdateTime(c, otl);
        return otl.getUpdateTime();
    }

    /**
     * Verifies the outline. Returns one entry per member in error; empty when there is none.
     */
    public static EssOtlOutError[] essOtlVerifyOutline(Connection c, long hOtl) throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlVerifyOutline");
        if (otl.getIfServer())
            return EssOtlNet.essOtlVerifyOutline(c, otl, false);
        // verifyLocal sets the second error word of every entry to 0.
        return verifyLocal(otl);
    }

    /**
     * Returns the member name in brackets; for an outline where names are not unique, and
     * for a name that is used more than once, the name is qualified by its ancestors up to its
     * dimension, as in [Dim].[Parent].[Member].
     */
    public static String wrapMemberNames(Connection c, long hOtl, String name) throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlWrapMemberNames");
        if (otl.getIfServer())
            return EssOtlNet.essOtlWrapMemberNames(c, otl, name);
        ArrayList<EssOtlMbrItem> items = otl.otlFindItemsByName(name);
        // An unknown name is returned unchanged, without brackets.
        if (items.isEmpty())
            return name;
        // One match in an outline with unique names needs no path: "Sales" becomes [Sales], and
        // "a]b" becomes [a]]b].
        if (items.size() == 1 && !otl.getNonUniqueName())
            return bracket(name);
        StringBuilder sb = new StringBuilder();
        // Only the first match's path is used. Entry 0 of the path is left out, and the remaining
        // entries are bracketed and joined with dots, as in [Market].[East].[NY].
        EssOtlMbrItem[] path = items.get(0).getPath();
        for (int i = 1; i < path.length; i++) {
            if (i > 1)
                sb.append('.');
            sb.append(bracket(path[i].getMbrInfo().getMember()));
        }
        return sb.toString();
    }

    /**
     * Sorts the children of a member. With a comparator, names are ordered by it; without, by
     * name ignoring case unless the outline is case sensitive. order 0 sorts ascending and any
     * other value descending. When aliasTable is given, members are sorted by their alias in it
     * (the name where there is none).
     */
    public static void essOtlSortChildren(Connection c, long hOtl, long hMember, Comparator<String> cmp,
            short order, String aliasTable) throws EssMAPIException {
        // Sorting changes the outline, so an outline opened for query is refused here.
        EssOtlOutline otl = forEdit(c, hOtl, "EssOtlSortChildren");
        if (otl.getIfServer()) {
            // The server sort receives only the order; cmp and aliasTable take effect only for a
            // local outline.
            EssOtlNet.essOtlSortChildren(c, otl, hMember, order);
            return;
        }
        // hMember 0 selects the root, so the dimensions themselves are sorted.
        EssOtlMbrItem parent = hMember == 0 ? otl.getRootMember() : item(otl, hMember);
        // -1 means members are sorted by name only; an unknown table name throws before any member
        // moves.
        final int t = aliasTable == null ? -1 : aliasIndex(otl, aliasTable);
        // By default, natural order applies when the outline is case sensitive and
        // String.CASE_INSENSITIVE_ORDER otherwise. So "apple" sorts before "Banana" only in the
        // second case.
        final Comparator<String> names = cmp != null ? cmp
                : (otl.getCaseSensitive() ? Comparator.<String>naturalOrder() : String.CASE_INSENSITIVE_ORDER);
        Comparator<EssOtlMbrItem> byName = new Comparator<EssOtlMbrItem>() {
            public int compare(EssOtlMbrItem a, EssOtlMbrItem b) {
                return names.compare(displayName(a, t), displayName(b, t));
            }
        };
        // Reversing the whole comparator makes any non-zero order descending.
        if (order != 0)
            byName = Collections.reverseOrder(byName);
        // The children are copied first, because moving members while reading getChildAt would
        // shift the positions still being read.
        ArrayList<EssOtlMbrItem> kids = new ArrayList<EssOtlMbrItem>();
        for (int i = 0; i < parent.getChildCount(); i++)
            kids.add(parent.getChildAt(i));
        Collections.sort(kids, byName);
        // Each sorted member is placed at index i in turn, so after step i the first i+1 positions
        // hold the first i+1 sorted members.
        for (int i = 0; i < kids.size(); i++)
            otl.otlMoveMember(kids.get(i), parent, i);
        otl.otlStructureChanged();
    }

    /** Makes the currency outline of the outline on the server; it is open for edit like that one. */
    public static long essOtlGenerateCurrencyOutline(Connection c, long hOtl) throws EssMAPIException {
        // The currency outline is generated from a server edit outline; serverOnly refuses a local
        // outline.
        long h = EssOtlNet.essOtlGenerateCurrencyOutline(c, serverOnly(c, hOtl, "EssOtlGenerateCurrencyOutline", false));
        // The new server handle is wrapped in a server outline object that is not marked
        // query-only, so edit calls on it are forwarded to the server.
        EssOtlOutline otl = new EssOtlOutline(true);
        otl.setServerOtlHandle(h);
        otl.setIfOpenAsQuery(false);
        return addOutline(c, otl);
    }

    // ==================================================================== members: structure

    /**
     * Adds a member under hParent, after hSibling (first when hSibling is 0).
     */
    public static long essOtlAddMember(Connection c, long hOtl, EssOtlMemberInfo info, long hParent,
            long hSibling) throws EssMAPIException {
        EssOtlOutline otl = forEdit(c, hOtl, "EssOtlAddMember");
        // The server call gets a flag of 1 when a sibling is given and 0 when the member goes
        // first.
        if (otl.getIfServer())
            return EssOtlNet.essOtlAddMember(c, otl, info, hParent, hSibling, (short) (hSibling != 0 ? 1 : 0));
        // Locally, the handle returned is the new item's hash key. item() refuses 0 and the root,
        // so a local member needs a real parent member.
        return addLocal(otl, info, item(otl, hParent), hSibling).hashKey();
    }

    /**
     * Like essOtlAddMember, and gives the member the member id memberId.
     */
    public static long essOtlAddMemberAndID(Connection c, long hOtl, EssOtlMemberInfo info, String memberId,
            long hParent, long hSibling, int flags) throws EssMAPIException {
        EssOtlOutline otl = forEdit(c, hOtl, "EssOtlAddMemberAndID");
        if (otl.getIfServer())
            return EssOtlNet.essOtlAddMemberAndID(c, otl, info, memberId, hParent, hSibling, (short) flags);
        // The id is set on the stored info after addLocal, which works on a copy of info, so the
        // caller's object is not changed.
        EssOtlMbrItem it = addLocal(otl, info, item(otl, hParent), hSibling);
        it.getMbrInfo().setMemberId(memberId);
        return it.hashKey();
    }

    /**
     * Adds a dimension after hPrevDim (first when hPrevDim is 0). dataDim is passed on to the
     * server, which names the dimension whose data the new one takes over.
     */
    public static long essOtlAddDimension(Connection c, long hOtl, EssOtlMemberInfo info, long hPrevDim,
            String dataDim) throws EssMAPIException {
        EssOtlOutline otl = forEdit(c, hOtl, "EssOtlAddDimension");
        if (otl.getIfServer())
            return EssOtlNet.essOtlAddDimension(c, otl, info, hPrevDim, dataDim);
        // A dimension is added as a child of the root. dataDim has no local meaning and is
        // ignored.
        return addLocal(otl, info, otl.getRootMember(), hPrevDim).hashKey();
    }

    /**
     * Deletes a member with its subtree. opt is passed on to the server.
     */
    public static void essOtlDeleteMemberEx(Connection c, long hOtl, long hMember, short opt)
            throws EssMAPIException {
        // Errors name EssOtlDeleteMember, which is the function name passed here.
        EssOtlOutline otl = forEdit(c, hOtl, "EssOtlDeleteMember");
        if (otl.getIfServer()) {
            EssOtlNet.essOtlDeleteMember(c, otl, hMember, opt);
            return;
        }
        // opt is not used for a local outline; the item is removed with its subtree.
        otl.otlRemoveMember(item(otl, hMember));
        otl.otlStructureChanged();
    }

    public static void essOtlDeleteDimension(Connection c, long hOtl, long hDim, String dataDim)
            throws EssMAPIException {
        EssOtlOutline otl = forEdit(c, hOtl, "EssOtlDeleteDimension");
        if (otl.getIfServer()) {
            EssOtlNet.essOtlDeleteDimension(c, otl, hDim, dataDim);
            return;
        }
        EssOtlMbrItem dim = item(otl, hDim);
        // Only a child of the root is a dimension; any other member is refused.
        if (dim.getParent() != otl.getRootMember())
            throw new EssMAPIException(EssMessage.OTLAPI_ERR_NOTADIM);
        otl.otlRemoveMember(dim);
        otl.otlStructureChanged();
    }

    public static void essOtlRenameMember(Connection c, long hOtl, long hMember, String newName)
            throws EssMAPIException {
        EssOtlOutline otl = forEdit(c, hOtl, "EssOtlRenameMember");
        if (otl.getIfServer()) {
            EssOtlNet.essOtlRenameMember(c, otl, hMember, newName, (short) 0);
            return;
        }
        EssOtlMbrItem it = item(otl, hMember);
        // The name is checked after the member is found, so a bad handle is reported before a bad
        // name.
        checkName(newName);
        EssOtlMbrItem other = otl.otlHashFindItemByName(newName, null, true, false, -1, null);
        // Renaming a member to its own name is allowed. A name held by another member is refused
        // unless the outline allows non-unique names.
        if (other != null && other != it && !otl.getNonUniqueName())
            throw new EssMAPIException(new EssMessage(EssMessage.OTLAPI_ERR_RENAMENAMEUSED, 4, newName, null));
        // The old name leaves the index before the member changes, and the new name is added
        // after. Table -1 marks member names here, as in the name lookups.
        otl.otlHashRemoveString(it, it.getMbrInfo().getMember(), -1);
        it.getMbrInfo().setMember(newName);
        otl.otlHashAddString(it, newName, -1);
        // Touched again so that the update time is that of the finished change, not only that of
        // the earlier forEdit call.
        otl.touch();
    }

    /**
     * Moves a member under hParent (a dimension when hParent is 0), after hSibling (first when
     * hSibling is 0).
     */
    public static void essOtlMoveMember(Connection c, long hOtl, long hMember, long hParent, long hSibling)
            throws EssMAPIException {
        EssOtlOutline otl = forEdit(c, hOtl, "EssOtlMoveMember");
        if (otl.getIfServer()) {
            EssOtlNet.essOtlMoveMember(c, otl, hMember, hParent, hSibling);
            return;
        }
        EssOtlMbrItem it = item(otl, hMember);
        // hParent 0 moves the member to the top, where it becomes a dimension.
        EssOtlMbrItem parent = hParent == 0 ? otl.getRootMember() : item(otl, hParent);
        // Moving a member under itself or under its own subtree is refused.
        if (it.isNodeDescendant(parent))
            throw new EssMAPIException(EssMessage.OTLAPI_BAD_MOVE);
        int index = 0;
        if (hSibling != 0) {
            EssOtlMbrItem sib = item(otl, hSibling);
            // The sibling must already be a child of the target parent and must not be the member
            // itself.
            if (sib.getParent() != parent || sib == it)
                throw new EssMAPIException(EssMessage.OTLAPI_BAD_MOVE);
            // Example: for children A, B, C, moving A after C gives index 3, lowered to 2 because
            // A sits before C and leaves its slot; the result is B, C, A.
            index = parent.getIndex(sib) + 1;
            if (it.getParent() == parent && parent.getIndex(it) < parent.getIndex(sib))
                index--;
        }
        otl.otlMoveMember(it, parent, index);
        otl.otlStructureChanged();
    }

    public static void essOtlSetMemberInfo(Connection c, long hOtl, long hMember, EssOtlMemberInfo info)
            throws EssMAPIException {
        EssOtlOutline otl = forEdit(c, hOtl, "EssOtlSetMemberInfo");
        if (otl.getIfServer()) {
            EssOtlNet.essOtlSetMemberInfo(c, otl, hMember, info, 0);
            return;
        }
        EssOtlMbrItem it = item(otl, hMember);
        // settableInfo keeps the stored name, generation and level, so this call cannot rename a
        // member.
        it.setMbrInfo(settableInfo(info, it.getMbrInfo()));
        otl.otlStructureChanged();
    }

    // ==================================================================== members: lookup

    /** Returns the member's handle, or 0 when there is no such member. */
    public static long essOtlFindMember(Connection c, long hOtl, String name) throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlFindMember");
        if (otl.getIfServer())
            return EssOtlNet.essOtlFindMemberEx(c, otl, name, (short) 0);
        // handle() turns a miss into 0 rather than an error.
        return handle(otl.otlHashFindItemByName(name, null, true, false, -1, null), otl);
    }

    /**
     * Returns the handle of the member with the alias in aliasTable, or 0. The table comes first,
     * as EssOlapPluginOutlineApi passes it (EssOlapMetaDataService's table_name, alias_name).
     */
    public static long essOtlFindAlias(Connection c, long hOtl, String aliasTable, String alias)
            throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlFindAlias");
        // EssOtlNet takes the alias before the table, the reverse of this method's order.
        if (otl.getIfServer())
            return EssOtlNet.essOtlFindAlias(c, otl, alias, aliasTable);
        // Locally only aliases are searched, and a null table means the Default table.
        return findAliasOnly(otl, alias, aliasTable);
    }

    /** Returns the handle of the member with the member id memberId, or 0. */
    public static long essOtlFindMemberOnId(Connection c, long hOtl, String memberId) throws EssMAPIException {
        // Works for both kinds of outline through Nav: every member is listed from the top, and
        // all their infos are fetched in one call.
        Nav nav = nav(c, hOtl, "EssOtlFindMemberOnId");
        ArrayList<Long> all = nav.descendants(0, false);
        EssOtlMemberInfo[] infos = nav.info(toArray(all));
        // The first member in outline order whose id equals memberId wins; a null memberId never
        // matches, so the result is 0.
        for (int i = 0; i < infos.length; i++)
            if (memberId != null && memberId.equals(infos[i].getMemberId()))
                return all.get(i).longValue();
        return 0;
    }

    public static EssOtlMemberInfo[] essOtlGetMemberInfo(Connection c, long hOtl, long[] hMembers)
            throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlGetMemberInfo");
        // EssOtlNet would announce two arguments for no ids and send one, so the request never goes out
        if (otl.getIfServer() && hMembers.length > 0)
            return EssOtlNet.essOtlGetMemberInfo(c, otl, hMembers);
        EssOtlMemberInfo[] ret = new EssOtlMemberInfo[hMembers.length];
        // Local infos are copies with the tree-derived fields filled in; an unknown handle makes
        // the whole call throw.
        for (int i = 0; i < hMembers.length; i++)
            ret[i] = localInfo(item(otl, hMembers[i]));
        return ret;
    }

    public static EssAttributeInfo essOtlGetAttributeInfo(Connection c, long hOtl, long hMember)
            throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlGetAttributeInfo");
        if (otl.getIfServer())
            return EssOtlNet.essOtlGetAttributeInfo(c, otl, hMember);
        EssOtlMbrItem it = item(otl, hMember);
        // Only members below an attribute dimension qualify, not the attribute dimension itself.
        if (!isAttributeMember(it))
            throw new EssMAPIException(EssMessage.OTLAPI_ERR_NOTATTRIBUTE);
        EssAttributeInfo ai = new EssAttributeInfo();
        ai.setMbrName(it.getMbrInfo().getMember());
        ai.setDimName(it.getDimensionName());
        ai.setAttribute(it.getMbrInfo().getAttribute());
        return ai;
    }

    /** Returns the first dimension, or 0 for an empty outline. */
    public static long essOtlGetFirstMember(Connection c, long hOtl) throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlGetFirstMember");
        if (otl.getIfServer())
            return EssOtlNet.essOtlGetFirstMember(c, otl, true);
        EssOtlMbrItem root = otl.getRootMember();
        // The root's first child is the first dimension; an outline with no dimensions gives 0.
        return root.getChildCount() == 0 ? 0 : root.getChildAt(0).hashKey();
    }

    public static long essOtlGetChild(Connection c, long hOtl, long hMember) throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlGetChild");
        if (otl.getIfServer())
            return EssOtlNet.essOtlGetChild(c, otl, hMember);
        EssOtlMbrItem it = item(otl, hMember);
        // A member without children gives 0.
        return it.getChildCount() == 0 ? 0 : it.getChildAt(0).hashKey();
    }

    /** Returns the parent, or 0 for a dimension. */
    public static long essOtlGetParent(Connection c, long hOtl, long hMember) throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlGetParent");
        if (otl.getIfServer())
            return EssOtlNet.essOtlGetParent(c, otl, hMember);
        // handle() maps the root to 0, which is how a dimension reports that it has no parent.
        return handle(item(otl, hMember).getParent(), otl);
    }

    public static long essOtlGetNextSibling(Connection c, long hOtl, long hMember) throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlGetNextSibling");
        if (otl.getIfServer())
            return EssOtlNet.essOtlGetNextSibling(c, otl, hMember);
        EssOtlMbrItem it = item(otl, hMember);
        // The sibling comes from the parent's child list. The root is the parent of the
        // dimensions, so dimensions have siblings too.
        return handle(it.getParent().getChildAfter(it), otl);
    }

    public static long essOtlGetPrevSibling(Connection c, long hOtl, long hMember) throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlGetPrevSibling");
        if (otl.getIfServer())
            return EssOtlNet.essOtlGetPrevSibling(c, otl, hMember);
        EssOtlMbrItem it = item(otl, hMember);
        return handle(it.getParent().getChildBefore(it), otl);
    }

    /**
     * Returns the next shared member, in outline order after hMember, that has hMember's name;
     * 0 when there is none.
     */
    public static long essOtlGetNextSharedMember(Connection c, long hOtl, long hMember) throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlGetNextSharedMember");
        if (otl.getIfServer())
            return EssOtlNet.essOtlGetNextSharedMember(c, otl, hMember);
        EssOtlMbrItem it = item(otl, hMember);
        String name = it.getMbrInfo().getMember();
        // The walk runs in preorder from the root. Members up to hMember are passed over, and the
        // first later shared member with the same name is returned, so calling again with each
        // result steps through all of them.
        boolean seen = false;
        EssOtlMbrItemEnumeration e = otl.getRootMember().preorderEnumeration();
        while (e.hasMoreElements()) {
            EssOtlMbrItem x = e.nextElement();
            if (x == it) {
                seen = true;
                continue;
            }
            if (seen && x.otlMbrIsShared() && compareStrings(name, x.getMbrInfo().getMember(), otl.getCaseSensitive()) == 0)
                return x.hashKey();
        }
        return 0;
    }

    // ==================================================================== members: properties

    public static String essOtlGetMemberFormula(Connection c, long hOtl, long hMember) throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlGetMemberFormula");
        if (otl.getIfServer())
            return EssOtlNet.essOtlGetMemberFormula(c, otl, hMember);
        return item(otl, hMember).getCalc();
    }

    public static String essOtlGetMemberLastFormula(Connection c, long hOtl, long hMember) throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlGetMemberLastFormula");
        if (otl.getIfServer())
            return EssOtlNet.essOtlGetMemberLastFormula(c, otl, hMember);
        return item(otl, hMember).getLastCalc();
    }

    public static void essOtlSetMemberFormula(Connection c, long hOtl, long hMember, String formula)
            throws EssMAPIException {
        EssOtlOutline otl = forEdit(c, hOtl, "EssOtlSetMemberFormula");
        if (otl.getIfServer()) {
            EssOtlNet.essOtlSetMemberFormula(c, otl, hMember, formula, true);
            return;
        }
        EssOtlMbrItem it = item(otl, hMember);
        // A shared member may not carry its own formula.
        if (it.otlMbrIsShared())
            throw new EssMAPIException(EssMessage.OTLAPI_ERR_SHAREDMEMBERFORMULA);
        it.setCalc(formula);
    }

    public static void essOtlDeleteMemberFormula(Connection c, long hOtl, long hMember) throws EssMAPIException {
        EssOtlOutline otl = forEdit(c, hOtl, "EssOtlDeleteMemberFormula");
        if (otl.getIfServer()) {
            EssOtlNet.essOtlDeleteMemberFormula(c, otl, hMember);
            return;
        }
        EssOtlMbrItem it = item(otl, hMember);
        // Deleting a formula that the member does not have is an error rather than a no-op.
        if (it.getCalc() == null)
            throw new EssMAPIException(EssMessage.OTLAPI_ERR_NOFORMULA);
        it.setCalc(null);
    }

    /** Returns the member's alias in aliasTable, or null when it has none there. */
    public static String essOtlGetMemberAlias(Connection c, long hOtl, long hMember, String aliasTable)
            throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlGetMemberAlias");
        if (otl.getIfServer())
            return EssOtlNet.essOtlGetMemberAlias(c, otl, hMember, aliasTable);
        // An unknown table throws, while a known table with no record for the member gives null.
        OtlAliasArrayRecord rec = item(otl, hMember).getRecord(aliasIndex(otl, aliasTable), false);
        return rec == null ? null : rec.getDefName();
    }

    public static void essOtlSetMemberAlias(Connection c, long hOtl, long hMember, String aliasTable,
            String alias) throws EssMAPIException {
        EssOtlOutline otl = forEdit(c, hOtl, "EssOtlSetMemberAlias");
        if (otl.getIfServer()) {
            EssOtlNet.essOtlSetMemberAlias(c, otl, hMember, alias, aliasTable, (short) 1);
            return;
        }
        EssOtlMbrItem it = item(otl, hMember);
        int t = aliasIndex(otl, aliasTable);
        // An alias must follow the same rules as a member name: not blank and at most 1024
        // characters.
        checkName(alias);
        // true creates the member's record for this table when it has none.
        OtlAliasArrayRecord rec = it.getRecord(t, true);
        // The previous alias leaves the index first, so afterwards the member is found only by its
        // new alias.
        otl.otlHashRemoveString(it, rec.getDefName(), t);
        rec.setDefName(alias);
        otl.otlHashAddString(it, alias, t);
        otl.touch();
    }

    public static void essOtlDeleteMemberAlias(Connection c, long hOtl, long hMember, String aliasTable)
            throws EssMAPIException {
        EssOtlOutline otl = forEdit(c, hOtl, "EssOtlDeleteMemberAlias");
        if (otl.getIfServer()) {
            EssOtlNet.essOtlDeleteMemberAlias(c, otl, hMember, aliasTable);
            return;
        }
        EssOtlMbrItem it = item(otl, hMember);
        int t = aliasIndex(otl, aliasTable);
        OtlAliasArrayRecord rec = it.getRecord(t, false);
        // A missing record and an empty alias both count as having no alias.
        if (rec == null || rec.getDefName() == null)
            throw new EssMAPIException(EssMessage.OTLAPI_ERR_NOALIAS);
        otl.otlHashRemoveString(it, rec.getDefName(), t);
        rec.setDefName(null);
        otl.touch();
    }

    /**
     * Returns the member's aliases, one entry per alias table in table order (null where the
     * member has no alias in that table).
     */
    public static String[] essOtlGetAllMemberAliases(Connection c, long hOtl, long hMember)
            throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlGetAllMemberAliases");
        // For a server outline, reading the table list costs one extra request, and each alias is
        // then read by its own call.
        String[] tables = otl.getIfServer() ? EssOtlNet.essOtlGetOutlineInfo(c, otl).getPAliasTables()
                : otl.getAliasTableNames();
        // A null table list gives an empty array.
        String[] ret = new String[tables == null ? 0 : tables.length];
        for (int i = 0; i < ret.length; i++)
            ret[i] = essOtlGetMemberAlias(c, hOtl, hMember, tables[i]);
        return ret;
    }

    /** Returns the position of the alias table among the outline's alias tables. */
    public static int essOtlGetAliasTableIndex(Connection c, long hOtl, String aliasTable)
            throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlGetAliasTableIndex");
        // The local lookup is aliasIndex, which also throws for an unknown table.
        if (!otl.getIfServer())
            return aliasIndex(otl, aliasTable);
        String[] tables = EssOtlNet.essOtlGetOutlineInfo(c, otl).getPAliasTables();
        // Server table names are compared ignoring case, as findAliasTable does for a local
        // outline.
        for (int i = 0; tables != null && i < tables.length; i++)
            if (tables[i] != null && tables[i].equalsIgnoreCase(aliasTable))
                return i;
        throw new EssMAPIException(new EssMessage(EssMessage.OTLAPI_BAD_ALIASTABLE, 4, aliasTable, null));
    }

    public static String essOtlGetMemberCommentEx(Connection c, long hOtl, long hMember) throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlGetMemberCommentEx");
        if (otl.getIfServer())
            return EssOtlNet.essOtlGetMemberCommentEx(c, otl, hMember);
        return item(otl, hMember).getCommentEx();
    }

    public static void essOtlSetMemberCommentEx(Connection c, long hOtl, long hMember, String comment)
            throws EssMAPIException {
        EssOtlOutline otl = forEdit(c, hOtl, "EssOtlSetMemberCommentEx");
        if (otl.getIfServer())
            EssOtlNet.essOtlSetMemberCommentEx(c, otl, hMember, comment);
        else
            item(otl, hMember).setCommentEx(comment);
    }

    /** Returns the member's UDAs; empty when it has none. */
    public static String[] essOtlGetUserAttributes(Connection c, long hOtl, long hMember) throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlGetUserAttributes");
        if (otl.getIfServer())
            return EssOtlNet.essOtlGetUserAttributes(c, otl, hMember);
        return udas(item(otl, hMember));
    }

    public static void essOtlSetUserAttribute(Connection c, long hOtl, long hMember, String uda)
            throws EssMAPIException {
        EssOtlOutline otl = forEdit(c, hOtl, "EssOtlSetUserAttribute");
        if (otl.getIfServer()) {
            EssOtlNet.essOtlSetUserAttribute(c, otl, hMember, uda);
            return;
        }
        EssOtlMbrItem it = item(otl, hMember);
        // An empty UDA is refused before the shared-member check runs.
        if (uda == null || uda.length() == 0)
            throw new EssMAPIException(EssMessage.OTLAPI_BAD_USERATTR);
        if (it.otlMbrIsShared())
            throw new EssMAPIException(EssMessage.OTLAPI_ERR_SHAREUDA);
        // Adding a UDA that the member already has is an error; the comparison follows the
        // outline's case rule.
        if (it.otlFindUserAttribute(uda, otl.getCaseSensitive()))
            throw new EssMAPIException(new EssMessage(EssMessage.OTLAPI_BAD_USERATTR, 4, uda, null));
        it.otlAddUserAttribute(uda);
    }

    public static void essOtlDeleteUserAttribute(Connection c, long hOtl, long hMember, String uda)
            throws EssMAPIException {
        EssOtlOutline otl = forEdit(c, hOtl, "EssOtlDeleteUserAttribute");
        if (otl.getIfServer())
            EssOtlNet.essOtlDeleteUserAttribute(c, otl, hMember, uda);
        else
            item(otl, hMember).otlDeleteUserAttribute(uda, otl.getCaseSensitive());
    }

    /**
     * Returns the UDAs used by the members of the dimension predicate.getDimension() (query
     * 16), each once, paged by counts.
     */
    public static String[] essOtlGetDimensionUserAttributes(Connection c, long hOtl, EssOtlPredicate predicate,
            EssOtlMemberCounts counts) throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlGetDimensionUserAttributes");
        if (otl.getIfServer())
            return EssOtlNet.essOtlGetDimensionUserAttributes(c, otl, predicate, counts);
        // The local path accepts only query 16.
        if (predicate.getQuery() != QRY_DIMUSERATTRIBUTES)
            throw new EssMAPIException(EssMessage.OTLAPI_ERR_ILLEGALOPTION);
        // The dimension comes from the predicate, not from an input member.
        EssOtlMbrItem dim = localDimension(otl, predicate.getDimension());
        // The LinkedHashSet keeps the first occurrence of each UDA in outline order, starting with
        // the dimension's own UDAs.
        LinkedHashSet<String> set = new LinkedHashSet<String>();
        EssOtlMbrItemEnumeration e = dim.preorderEnumeration();
        while (e.hasMoreElements())
            Collections.addAll(set, udas(e.nextElement()));
        ArrayList<String> all = new ArrayList<String>(set);
        // Paging works on the list without duplicates. An empty page gives an empty array here,
        // not null as member queries do.
        int[] range = page(all.size(), counts);
        return all.subList(range[0], range[1]).toArray(new String[0]);
    }

    public static String essOtlGetOriginalMemberName(Connection c, long hOtl, long hMember) throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlGetOriginalMemberName");
        if (otl.getIfServer())
            return EssOtlNet.essOtlGetOriginalMemberName(c, otl, hMember);
        return item(otl, hMember).getOriginalMemberName();
    }

    public static void essOtlSetOriginalMemberName(Connection c, long hOtl, long hMember, String name)
            throws EssMAPIException {
        EssOtlOutline otl = forEdit(c, hOtl, "EssOtlSetOriginalMemberName");
        if (otl.getIfServer())
            EssOtlNet.essOtlSetOriginalMemberName(c, otl, hMember, name, (short) 0);
        else
            item(otl, hMember).setOriginalMemberName(name);
    }

    /** Returns the member id, or null when the member has none. */
    public static String essOtlGetMemberId(Connection c, long hOtl, long hMember) throws EssMAPIException {
        // Goes through essOtlGetMemberInfo, so both kinds of outline are served and a bad handle
        // throws there.
        return essOtlGetMemberInfo(c, hOtl, new long[] { hMember })[0].getMemberId();
    }

    public static void essOtlSetMemberId(Connection c, long hOtl, long hMember, String memberId)
            throws EssMAPIException {
        EssOtlOutline otl = forEdit(c, hOtl, "EssOtlSetMemberId");
        if (otl.getIfServer())
            EssOtlNet.essOtlSetMemberId(c, otl, hMember, memberId);
        else
            item(otl, hMember).getMbrInfo().setMemberId(memberId);
    }

    /** Removes the member id (a null id is sent to the server). */
    public static void essOtlDeleteMemberId(Connection c, long hOtl, long hMember) throws EssMAPIException {
        essOtlSetMemberId(c, hOtl, hMember, null);
    }

    /** Member type: member property 0 on the server. */
    public static short essOtlGetMemberType(Connection c, long hOtl, long hMember) throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlGetMemberType");
        if (otl.getIfServer())
            return ((Short) EssOtlNet.essOtlGetMemberProperty(c, otl, hMember, (short) 0)).shortValue();
        return item(otl, hMember).getType();
    }

    public static void essOtlSetMemberType(Connection c, long hOtl, long hMember, short type)
            throws EssMAPIException {
        EssOtlOutline otl = forEdit(c, hOtl, "EssOtlSetMemberType");
        // Locally the type is stored as a byte, which keeps only the low 8 bits: 300 is stored as
        // 44.
        if (otl.getIfServer())
            EssOtlNet.essOtlSetMemberProperty(c, otl, hMember, (short) 0, Short.valueOf(type));
        else
            item(otl, hMember).setType((byte) type);
    }

    /** Format string: member property 1 on the server. */
    public static String essOtlGetFormatString(Connection c, long hOtl, long hMember) throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlGetFormatString");
        if (otl.getIfServer())
            return (String) EssOtlNet.essOtlGetMemberProperty(c, otl, hMember, (short) 1);
        return item(otl, hMember).getFormatString();
    }

    public static void essOtlSetFormatString(Connection c, long hOtl, long hMember, String format)
            throws EssMAPIException {
        EssOtlOutline otl = forEdit(c, hOtl, "EssOtlSetFormatString");
        if (otl.getIfServer())
            EssOtlNet.essOtlSetMemberProperty(c, otl, hMember, (short) 1, format);
        else
            item(otl, hMember).setFormatString(format);
    }

    /**
     * Returns one field of a member, chosen by a field code (the FLD_ constants for a local
     * outline).
     */
    public static EssOtlFieldInfo essOtlGetMemberField(Connection c, long hOtl, long hMember, long field)
            throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlGetMemberField");
        if (otl.getIfServer())
            return EssOtlNet.essOtlGetMemberField(c, otl, hMember, field);
        // localField builds the value, and fieldInfo checks it against the code's type; -1 gives
        // names rather than aliases.
        return fieldInfo(localField(otl, item(otl, hMember), field, -1), field);
    }

    /**
     * Like essOtlGetMemberField, but the names of the member and of its neighbours are given
     * as their aliases in aliasTable where they have one.
     */
    public static EssOtlFieldInfo essOtlGetMemberFieldLocal(Connection c, long hOtl, String aliasTable,
            long hMember, long field) throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlGetMemberFieldLocal");
        if (!otl.getIfServer())
            return fieldInfo(localField(otl, item(otl, hMember), field, aliasIndex(otl, aliasTable)), field);
        // For a server outline, only the name fields are resolved here: the field code picks the
        // member whose name is wanted, and every other code is forwarded.
        Nav nav = new ServerNav(c, otl);
        long other;
        if (field == FLD_NAME)
            other = hMember;
        else if (field == FLD_PARENT)
            other = nav.parent(hMember);
        else if (field == FLD_CHILD)
            other = nav.child(hMember);
        else if (field == FLD_NEXTSIBLING)
            other = nav.next(hMember);
        else if (field == FLD_PREVSIBLING)
            other = EssOtlNet.essOtlGetPrevSibling(c, otl, hMember);
        else
            return EssOtlNet.essOtlGetMemberField(c, otl, hMember, field);
        String name = null;
        // With no neighbour the name stays null. Otherwise the alias is used, and the plain name
        // only when the member has no alias in the table.
        if (other != 0) {
            name = nav.alias(other, aliasTable);
            if (name == null)
                name = nav.info(new long[] { other })[0].getMember();
        }
        // fieldInfo accepts null for a string code, so a missing neighbour is a valid answer.
        return fieldInfo(name, field);
    }

    // ==================================================================== queries

    public static long[] essOtlQueryMembers(Connection c, long hOtl, long hMember, EssOtlPredicate predicate,
            EssOtlMemberCounts counts) throws EssMAPIException {
        Nav nav = nav(c, hOtl, "EssOtlQueryMembers");
        // Results are paged last; paged() gives null for an empty page.
        return paged(runQuery(nav, hMember, predicate, DEFAULT_ALIAS_TABLE), counts);
    }

    /**
     * Query relative to the context member hLocalCxt; aliases are matched in aliasTable.
     */
    public static long[] essOtlQueryMembersLocal(Connection c, long hOtl, String aliasTable, long hLocalCxt,
            EssOtlPredicate predicate, EssOtlMemberCounts counts) throws EssMAPIException {
        Nav nav = nav(c, hOtl, "EssOtlQueryMembersLocal");
        // aliasTable replaces Default as the fallback table for alias matching in query 11.
        return paged(runQuery(nav, hLocalCxt, predicate, aliasTable), counts);
    }

    /** Query whose input member is given by name (none when name is null or empty). */
    public static long[] essOtlQueryMembersByName(Connection c, long hOtl, String name, EssOtlPredicate predicate,
            EssOtlMemberCounts counts) throws EssMAPIException {
        Nav nav = nav(c, hOtl, "EssOtlQueryMembersByName");
        // The name is looked up as a member name first, then as an alias in Default. An unknown
        // name throws instead of running the query on the whole outline.
        return paged(runQuery(nav, nav.input(name, DEFAULT_ALIAS_TABLE), predicate, DEFAULT_ALIAS_TABLE), counts);
    }

    /** Like essOtlQueryMembersByName; the name may also be an alias in aliasTable. */
    public static long[] essOtlQueryMembersByNameLocal(Connection c, long hOtl, String aliasTable, String name,
            EssOtlPredicate predicate, EssOtlMemberCounts counts) throws EssMAPIException {
        Nav nav = nav(c, hOtl, "EssOtlQueryMembersByNameLocal");
        return paged(runQuery(nav, nav.input(name, aliasTable), predicate, aliasTable), counts);
    }

    /**
     * Member handles are keys of the outline's members and hold nothing that needs releasing;
     * this checks that the outline is still open.
     */
    public static void essOtlFreeMembers(Connection c, long hOtl, long[] members) throws EssMAPIException {
        c.getOutline(hOtl, "EssOtlFreeMembers");
    }

    public static void essOtlFreeMembersLocal(Connection c, long hOtl, long[] members) throws EssMAPIException {
        c.getOutline(hOtl, "EssOtlFreeMembersLocal");
    }

    /**
     * Evaluates a member-selection expression (see the class comment) once for each dimension
     * name, keeping the members of that dimension, at most maxMembers[i] of them. Callers
     * differ in which of the two strings they pass first, so when 'function' names a dimension
     * and the dimension argument does not, the two are swapped.
     */
    public static EssOtlQueryMembersExResult[] essOtlQueryMembersEx(Connection c, long hOtl, String function,
            String[] dimNames, long[] maxMembers) throws EssMAPIException {
        Nav nav = nav(c, hOtl, "EssOtlQueryMembersEx");
        EssOtlQueryMembersExResult[] ret = new EssOtlQueryMembersExResult[dimNames.length];
        // The expression is parsed and run once per dimension name; maxMembers must be at least as
        // long as dimNames.
        for (int i = 0; i < dimNames.length; i++)
            ret[i] = queryEx(nav, function, dimNames[i], maxMembers[i], DEFAULT_ALIAS_TABLE);
        return ret;
    }

    public static EssOtlQueryMembersExResult essOtlQueryMembersExLocal(Connection c, long hOtl, String aliasTable,
            String function, String dimName, long maxMembers) throws EssMAPIException {
        Nav nav = nav(c, hOtl, "EssOtlQueryMembersExLocal");
        return queryEx(nav, function, dimName, maxMembers, aliasTable);
    }

    /**
     * Attribute query. Input member type and output member type: 1 base member, 2 attribute
     * member (input 0: none). Operation compares the values of attribute members with the
     * query's value: 0 any, 1 equal, 2 not equal, 3 less, 4 less or equal, 5 greater, 6 greater
     * or equal. Attribute members are the level-0 members of the attribute dimension named by
     * the query, or of every attribute dimension. visibility 0 includes shared members, any
     * other value leaves them out. Returns { long[] member handles (null when none), validity
     * sets }; no varying-attribute data is kept, so the validity sets are null.
     */
    public static Object[] essOtlQueryAttributes(Connection c, long hOtl, EssOtlAttributeQuery query,
            EssVAValiditySet vaValidity, short visibility, EssOtlMemberCounts counts) throws EssMAPIException {
        Nav nav = nav(c, hOtl, "EssOtlQueryAttributes");
        long input = 0;
        // With input type 0 the input stays 0, and the steps that read it are skipped.
        if (query.getInputMemberType() != 0) {
            // A zero handle, or a name that finds no member, ends the query with a bad-name error.
            input = query.getBInputMemberIsHandle() ? query.getHMember() : nav.find(query.getMember());
            if (input == 0)
                throw new EssMAPIException(new EssMessage(EssMessage.OTLAPI_BAD_MBRNAME, 4, query.getMember(), null));
        }
        // attribute members that qualify
        ArrayList<Long> attrDims = new ArrayList<Long>();
        long hAttrDim = query.getAttributeDimensionHMember();
        // A non-zero handle wins over the name. With neither, every dimension of category 6 is
        // searched.
        if (hAttrDim == 0 && query.getAttributeDimensionName() != null)
            hAttrDim = nav.find(query.getAttributeDimensionName());
        if (hAttrDim != 0) {
            attrDims.add(Long.valueOf(hAttrDim));
        } else {
            ArrayList<Long> dims = nav.children(0);
            EssOtlMemberInfo[] di = nav.info(toArray(dims));
            for (int i = 0; i < di.length; i++)
                if (di[i].getCategory() == CAT_ATTRIBUTE)
                    attrDims.add(dims.get(i));
        }
        // The LinkedHashSet holds each qualifying attribute member once, in dimension order and
        // then outline order, and gives fast contains() checks below.
        LinkedHashSet<Long> attrs = new LinkedHashSet<Long>();
        for (Long d : attrDims) {
            ArrayList<Long> mbrs = nav.descendants(d.longValue(), false);
            EssOtlMemberInfo[] mi = nav.info(toArray(mbrs));
            // Only level-0 members are compared; operation 0 accepts all of them.
            for (int i = 0; i < mi.length; i++)
                if (mi[i].getLevel() == 0 && compareAttribute(mi[i].getAttribute(), query.getAttribute(), query.getOperation()))
                    attrs.add(mbrs.get(i));
        }
        // Input type 2 narrows the set to the input attribute member and the members below it.
        if (query.getInputMemberType() == 2)
            attrs.retainAll(nav.descendants(input, true));
        ArrayList<Long> result = new ArrayList<Long>();
        if (query.getOutputMemberType() == 2) {
            // With a base member in and attribute members out, the result is the input's own
            // associations that qualify, in association order.
            if (query.getInputMemberType() == 1) {
                for (long a : nav.attributes(input))
                    if (attrs.contains(Long.valueOf(a)))
                        result.add(Long.valueOf(a));
            } else {
                // Otherwise every qualifying attribute member is returned.
                result.addAll(attrs);
            }
        } else {
            ArrayList<Long> bases = new ArrayList<Long>();
            // Base members searched are the input and its subtree for input type 1; otherwise they
            // are every member below a non-attribute dimension, the dimensions themselves
            // excluded.
            if (query.getInputMemberType() == 1) {
                bases = nav.descendants(input, true);
            } else {
                ArrayList<Long> dims = nav.children(0);
                EssOtlMemberInfo[] di = nav.info(toArray(dims));
                for (int i = 0; i < di.length; i++)
                    if (di[i].getCategory() != CAT_ATTRIBUTE)
                        bases.addAll(nav.descendants(dims.get(i).longValue(), false));
            }
            // A base member is added once, on the first of its associations that qualifies.
            for (Long b : bases)
                for (long a : nav.attributes(b.longValue()))
                    if (attrs.contains(Long.valueOf(a))) {
                        result.add(b);
                        break;
                    }
        }
        // Members whose share value is 2 or 3 are dropped; this costs one more info call.
        if (visibility != 0 && !result.isEmpty()) {
            EssOtlMemberInfo[] ri = nav.info(toArray(result));
            ArrayList<Long> kept = new ArrayList<Long>();
            for (int i = 0; i < ri.length; i++)
                if (ri[i].getShare() != 2 && ri[i].getShare() != 3)
                    kept.add(result.get(i));
            result = kept;
        }
        return new Object[] { paged(result, counts), null };
    }

    /**
     * Counts the members of a dimension by generation (selectGenLev 0: entry i counts
     * generation i + 1) or by level (any other value: entry i counts level i).
     */
    public static int[] essOtlQueryGenerationInfo(Connection c, long hOtl, String dimName, int selectGenLev)
            throws EssMAPIException {
        Nav nav = nav(c, hOtl, "EssOtlQueryGenerationInfo");
        // dimension() throws unless the name is a dimension.
        long dim = nav.dimension(dimName);
        ArrayList<Long> all = nav.descendants(dim, true);
        EssOtlMemberInfo[] infos = nav.info(toArray(all));
        int max = 0;
        // The array size is the highest generation, or the highest level plus one. For example, a
        // dimension with members at generations 1 to 3 gives three entries, and entry 0 counts
        // generation 1.
        for (EssOtlMemberInfo mi : infos)
            max = Math.max(max, selectGenLev == 0 ? mi.getGen() : mi.getLevel() + 1);
        int[] ret = new int[max];
        for (EssOtlMemberInfo mi : infos)
            ret[selectGenLev == 0 ? mi.getGen() - 1 : mi.getLevel()]++;
        return ret;
    }

    // ==================================================================== alias combinations

    /** Gives the member the alias alias in aliasTable for the member combination combination. */
    public static void essOtlAddAliasCombination(Connection c, long hOtl, long hMember, String aliasTable,
            String alias, String combination) throws EssMAPIException {
        // Alias combinations exist only in a local outline, so a server outline or an outline
        // opened for query is refused.
        EssOtlOutline otl = localForEdit(c, hOtl, "EssOtlAddAliasCombination");
        EssOtlMbrItem it = item(otl, hMember);
        checkName(alias);
        otl.otlAddAliasCombo(it, aliasIndex(otl, aliasTable), alias, combination);
        otl.touch();
    }

    public static void essOtlDeleteAliasCombination(Connection c, long hOtl, long hMember, String aliasTable,
            String alias) throws EssMAPIException {
        EssOtlOutline otl = localForEdit(c, hOtl, "EssOtlDeleteAliasCombination");
        EssOtlMbrItem it = item(otl, hMember);
        int t = aliasIndex(otl, aliasTable);
        // The combination record is found by alias alone, using the outline's case rule.
        OtlAliasRec rec = it.findAliasCombo(t, alias, null, otl.getCaseSensitive());
        if (rec == null)
            throw new EssMAPIException(EssMessage.OTLAPI_ERR_NOALIASCOMBO);
        // The record is taken out of the table's combination list, and then the alias leaves the
        // name index.
        it.getRecord(t, false).getAliasRec().remove(rec);
        otl.otlHashRemoveString(it, alias, t);
        otl.touch();
    }

    /**
     * Returns { combination, alias } of the combination alias that follows the one for
     * combination (the first one when combination is empty), or null after the last.
     */
    public static String[] essOtlGetNextAliasCombination(Connection c, long hOtl, long hMember, String aliasTable,
            String combination) throws EssMAPIException {
        // Reading also works on a local outline opened for query; only a server outline is
        // refused.
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlGetNextAliasCombination");
        if (otl.getIfServer())
            throw new EssMAPIException(EssMessage.OTLAPI_ERR_OPENMODE);
        OtlAliasArrayRecord rec = item(otl, hMember).getRecord(aliasIndex(otl, aliasTable), false);
        ArrayList combos = rec == null ? null : rec.getAliasRec();
        if (combos == null)
            return null;
        int next = 0;
        // An unknown combination sets next past the end, so the result is null. Example: with
        // combinations X and Y, input X gives Y and input Y gives null.
        if (combination != null && combination.length() > 0) {
            next = combos.size();
            for (int i = 0; i < combos.size(); i++)
                if (combination.equals(((OtlAliasRec) combos.get(i)).getCombination())) {
                    next = i + 1;
                    break;
                }
        }
        if (next >= combos.size())
            return null;
        OtlAliasRec r = (OtlAliasRec) combos.get(next);
        return new String[] { r.getCombination(), r.getAlias() };
    }

    // ==================================================================== alias tables

    /** Creates an alias table; flags is passed on to the server. */
    public static void essOtlCreateAliasTable(Connection c, long hOtl, String aliasTable, int flags)
            throws EssMAPIException {
        EssOtlOutline otl = forEdit(c, hOtl, "EssOtlCreateAliasTable");
        if (otl.getIfServer()) {
            EssOtlNet.essOtlCreateAliasTable(c, otl, aliasTable, flags);
            return;
        }
        createLocalAliasTable(otl, aliasTable);
    }

    /**
     * Copies the aliases of one table into another, which is created when it does not exist.
     * bLanguages is passed on to the server.
     */
    public static void essOtlCopyAliasTable(Connection c, long hOtl, String source, String target,
            boolean bLanguages) throws EssMAPIException {
        EssOtlOutline otl = forEdit(c, hOtl, "EssOtlCopyAliasTable");
        if (otl.getIfServer()) {
            EssOtlNet.essOtlCopyAliasTable(c, otl, source, target, bLanguages);
            return;
        }
        // The source table must exist. A missing target is created at the end of the table list,
        // which is why its index is the new count minus one.
        int s = aliasIndex(otl, source);
        int t = findAliasTable(otl, target);
        if (t < 0) {
            createLocalAliasTable(otl, target);
            t = otl.getNumOfAliasTables() - 1;
        }
        EssOtlMbrItemEnumeration e = otl.getRootMember().preorderEnumeration();
        while (e.hasMoreElements()) {
            EssOtlMbrItem it = e.nextElement();
            // Members without a source record are skipped, so their aliases in an existing target
            // stay as they were.
            OtlAliasArrayRecord src = it.getRecord(s, false);
            if (src == null)
                continue;
            OtlAliasArrayRecord dst = it.getRecord(t, true);
            // The default alias is overwritten, while the source combinations are added to those
            // the target already has.
            dst.setDefName(src.getDefName());
            ArrayList combos = src.getAliasRec();
            for (int j = 0; combos != null && j < combos.size(); j++) {
                OtlAliasRec r = (OtlAliasRec) combos.get(j);
                dst.addAliasRec(r.getAlias(), r.getCombination());
            }
        }
        // One full rebuild of the name index replaces updating the index alias by alias.
        otl.rebuildNameIndex();
        otl.touch();
    }

    public static void essOtlRenameAliasTable(Connection c, long hOtl, String oldName, String newName)
            throws EssMAPIException {
        EssOtlOutline otl = forEdit(c, hOtl, "EssOtlRenameAliasTable");
        if (otl.getIfServer()) {
            EssOtlNet.essOtlRenameAliasTable(c, otl, oldName, newName, false);
            return;
        }
        int t = aliasIndex(otl, oldName);
        // Table 0, the first table, may not be renamed.
        if (t == 0)
            throw new EssMAPIException(EssMessage.OTLAPI_ERR_RENAMEDEFALIAS);
        // The new name must not be blank and must not match any existing table ignoring case, the
        // old name included.
        checkAliasTableName(otl, newName);
        otl.getAliasTableNames()[t] = newName;
        otl.touch();
    }

    /** Removes every alias from the table. */
    public static void essOtlClearAliasTable(Connection c, long hOtl, String aliasTable) throws EssMAPIException {
        EssOtlOutline otl = forEdit(c, hOtl, "EssOtlClearAliasTable");
        if (otl.getIfServer()) {
            EssOtlNet.essOtlClearAliasTable(c, otl, aliasTable);
            return;
        }
        // false keeps the table and its position; only its contents go.
        clearLocalAliasTable(otl, aliasIndex(otl, aliasTable), false);
    }

    public static void essOtlDeleteAliasTable(Connection c, long hOtl, String aliasTable) throws EssMAPIException {
        EssOtlOutline otl = forEdit(c, hOtl, "EssOtlDeleteAliasTable");
        if (otl.getIfServer()) {
            EssOtlNet.essOtlDeleteAliasTable(c, otl, aliasTable);
            return;
        }
        int t = aliasIndex(otl, aliasTable);
        // Table 0 cannot be deleted.
        if (t == 0)
            throw new EssMAPIException(EssMessage.OTLAPI_ERR_DELETEDEFALIAS);
        // Records are cleared and renumbered before the name array shrinks, so record indexes
        // shift in step with the names.
        clearLocalAliasTable(otl, t, true);
        String[] names = otl.getAliasTableNames();
        // Example: with tables Default, A and B, deleting A (t = 1) leaves Default and B, and
        // records of B move from index 2 to 1.
        String[] left = new String[names.length - 1];
        for (int i = 0, j = 0; i < names.length; i++)
            if (i != t)
                left[j++] = names[i];
        otl.setAliasTableNames(left);
        otl.setNumOfAliasTables((short) left.length);
        otl.rebuildNameIndex();
    }

    public static void essOtlSetAltMemberIdAliasTable(Connection c, long hOtl, String aliasTable)
            throws EssMAPIException {
        // Alternate member id tables and alias table languages exist only on the server, so these
        // calls refuse a local outline.
        EssOtlNet.essOtlSetAltMemberIdAliasTable(c, serverOnly(c, hOtl, "EssOtlSetAltMemberIdAliasTable", true), aliasTable);
    }

    public static String essOtlGetAltMemberIdAliasTable(Connection c, long hOtl) throws EssMAPIException {
        return EssOtlNet.essOtlGetAltMemberIdAliasTable(c, serverOnly(c, hOtl, "EssOtlGetAltMemberIdAliasTable", false));
    }

    public static String[] essOtlGetAliasTableLanguages(Connection c, long hOtl, String aliasTable)
            throws EssMAPIException {
        return EssOtlNet.essOtlGetAliasTableLanguages(c, serverOnly(c, hOtl, "EssOtlGetAliasTableLanguages", false), aliasTable);
    }

    public static void essOtlSetAliasTableLanguage(Connection c, long hOtl, String aliasTable, String language)
            throws EssMAPIException {
        EssOtlNet.essOtlSetAliasTableLanguage(c, serverOnly(c, hOtl, "EssOtlSetAliasTableLanguage", true), aliasTable, language);
    }

    public static void essOtlClearAliasTableLanguage(Connection c, long hOtl, String aliasTable)
            throws EssMAPIException {
        EssOtlNet.essOtlClearAliasTableLanguage(c, serverOnly(c, hOtl, "EssOtlClearAliasTableLanguage", true), aliasTable);
    }

    // ==================================================================== generation and level names

    public static void essOtlSetGenName(Connection c, long hOtl, String dim, short gen, String name,
            boolean bFailOnDuplicate) throws EssMAPIException {
        EssOtlOutline otl = forEdit(c, hOtl, "EssOtlSetGenName");
        if (otl.getIfServer())
            EssOtlNet.essOtlSetGenName(c, otl, dim, gen, name, bFailOnDuplicate);
        else
            setLocalName(otl, dim, gen, name, bFailOnDuplicate, true);
    }

    /** Returns the name of the generation, or null when it has none. */
    public static String essOtlGetGenName(Connection c, long hOtl, String dim, short gen) throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlGetGenName");
        if (otl.getIfServer())
            return EssOtlNet.essOtlGetGenName(c, otl, dim, gen);
        // An unknown dimension throws; a generation without a name gives null.
        NameList n = localDimension(otl, dim).otlFindNameByGenLevel(gen, true);
        return n == null ? null : n.getName();
    }

    public static EssOtlGenLevelName essOtlGetGenNameEx(Connection c, long hOtl, String dim, short gen)
            throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlGetGenNameEx");
        if (otl.getIfServer())
            return EssOtlNet.essOtlGetGenNameEx(c, otl, dim, gen);
        NameList n = localDimension(otl, dim).otlFindNameByGenLevel(gen, true);
        // Unlike essOtlGetGenName, a missing name is an error here.
        if (n == null)
            throw new EssMAPIException(EssMessage.OTLAPI_NO_GENLEVELNAME);
        return new EssOtlGenLevelName(gen, n.getName(), n.getIfUniqness());
    }

    /**
     * Generation names of a dimension. option 0: every generation, with default names where
     * none is defined; 1: defined names only; 2: default names for every generation; 3: default
     * names of the generations without a defined name. (The server receives the option as the
     * first of its two numbers.)
     */
    public static EssOtlGenLevelName[] essOtlGetGenNamesEx2(Connection c, long hOtl, String dim, long option)
            throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlGetGenNames");
        // The second number sent to the server is always 0.
        if (otl.getIfServer())
            return EssOtlNet.essOtlGetGenNamesEx2(c, otl, dim, option, 0L);
        // Local names come from the dimension item, which is given the outline's non-unique
        // setting.
        return localDimension(otl, dim).otlGetGenNames(option, otl.getNonUniqueName());
    }

    public static void essOtlDeleteGenName(Connection c, long hOtl, String dim, short gen) throws EssMAPIException {
        EssOtlOutline otl = forEdit(c, hOtl, "EssOtlDeleteGenName");
        if (otl.getIfServer())
            EssOtlNet.essOtlDeleteGenName(c, otl, dim, gen);
        else
            localDimension(otl, dim).otlDeleteName(gen, true);
    }

    public static void essOtlSetLevelName(Connection c, long hOtl, String dim, short level, String name,
            boolean bFailOnDuplicate) throws EssMAPIException {
        EssOtlOutline otl = forEdit(c, hOtl, "EssOtlSetLevelName");
        if (otl.getIfServer())
            EssOtlNet.essOtlSetLevelName(c, otl, dim, level, name, bFailOnDuplicate);
        else
            setLocalName(otl, dim, level, name, bFailOnDuplicate, false);
    }

    public static String essOtlGetLevelName(Connection c, long hOtl, String dim, short level) throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlGetLevelName");
        if (otl.getIfServer())
            return EssOtlNet.essOtlGetLevelName(c, otl, dim, level);
        NameList n = localDimension(otl, dim).otlFindNameByGenLevel(level, false);
        return n == null ? null : n.getName();
    }

    public static EssOtlGenLevelName essOtlGetLevelNameEx(Connection c, long hOtl, String dim, short level)
            throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlGetLevelNameEx");
        if (otl.getIfServer())
            return EssOtlNet.essOtlGetLevelNameEx(c, otl, dim, level);
        NameList n = localDimension(otl, dim).otlFindNameByGenLevel(level, false);
        if (n == null)
            throw new EssMAPIException(EssMessage.OTLAPI_NO_GENLEVELNAME);
        return new EssOtlGenLevelName(level, n.getName(), n.getIfUniqness());
    }

    /** Level names of a dimension; option as for essOtlGetGenNamesEx2. */
    public static EssOtlGenLevelName[] essOtlGetLevelNamesEx2(Connection c, long hOtl, String dim, long option)
            throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlGetLevelNames");
        if (otl.getIfServer())
            return EssOtlNet.essOtlGetLevelNamesEx2(c, otl, dim, option);
        return localDimension(otl, dim).otlGetLevelNames(option, otl.getNonUniqueName());
    }

    public static void essOtlDeleteLevelName(Connection c, long hOtl, String dim, short level) throws EssMAPIException {
        EssOtlOutline otl = forEdit(c, hOtl, "EssOtlDeleteLevelName");
        if (otl.getIfServer())
            EssOtlNet.essOtlDeleteLevelName(c, otl, dim, level);
        else
            localDimension(otl, dim).otlDeleteName(level, false);
    }

    // ==================================================================== dynamic time series

    public static String essOtlGetDTSMemberAlias(Connection c, long hOtl, String dtsMember, String aliasTable)
            throws EssMAPIException {
        // Dynamic time series members are kept only on the server; each of these calls refuses a
        // local outline.
        return EssOtlNet.essOtlGetDTSMemberAlias(c, serverOnly(c, hOtl, "EssOtlGetDTSMemberAlias", false), dtsMember, aliasTable);
    }

    public static void essOtlSetDTSMemberAlias(Connection c, long hOtl, String dtsMember, String aliasTable,
            String alias) throws EssMAPIException {
        EssOtlNet.essOtlSetDTSMemberAlias(c, serverOnly(c, hOtl, "EssOtlSetDTSMemberAlias", true), dtsMember, aliasTable, alias);
    }

    public static void essOtlDeleteDTSMemberAlias(Connection c, long hOtl, String dtsMember, String aliasTable)
            throws EssMAPIException {
        EssOtlNet.essOtlDeleteDTSMemberAlias(c, serverOnly(c, hOtl, "EssOtlDeleteDTSMemberAlias", true), dtsMember, aliasTable);
    }

    public static void essOtlEnableDTSMember(Connection c, long hOtl, String dtsMember, short gen, boolean bEnable)
            throws EssMAPIException {
        EssOtlNet.essOtlEnableDTSMember(c, serverOnly(c, hOtl, "EssOtlEnableDTSMember", true), dtsMember, gen, bEnable);
    }

    public static EssOtlDTSMemberInfo[] essOtlGetEnabledDTSMembers(Connection c, long hOtl) throws EssMAPIException {
        return EssOtlNet.essOtlGetEnabledDTSMembers(c, serverOnly(c, hOtl, "EssOtlGetEnabledDTSMembers", false));
    }

    // ==================================================================== attributes

    /** Associates the base member hBase with the attribute member hAttribute. */
    public static void essOtlAssociateAttributeMember(Connection c, long hOtl, long hAttribute, long hBase)
            throws EssMAPIException {
        EssOtlOutline otl = forEdit(c, hOtl, "EssOtlAssociateAttributeMember");
        if (otl.getIfServer()) {
            EssOtlNet.essOtlAssociateAttributeMember(c, otl, hAttribute, hBase, true);
            return;
        }
        EssOtlMbrItem attr = item(otl, hAttribute);
        EssOtlMbrItem base = item(otl, hBase);
        // The attribute member must sit below an attribute dimension and have no children.
        if (!isAttributeMember(attr) || attr.getChildCount() > 0)
            throw new EssMAPIException(EssMessage.OTLAPI_ERR_NOTATTRIBUTE);
        // The slot is the position of the attribute member's dimension among the attribute
        // dimensions associated with the base member's dimension.
        int i = attrDimIndex(otl, base, attr);
        if (i < 0)
            throw new EssMAPIException(EssMessage.OTLAPI_ERR_ATTRDIMNOTASSOCIATED);
        _basembr bm = base.getOTLMbrAttrMap().m_basembr;
        // n is the number of attribute dimensions associated with the base dimension, and the
        // member's array grows to that length, keeping old entries. Example: three associated
        // dimensions and an array of length 1 give a new array of length 3 with slot 0 copied.
        int n = baseDimOf(otl, base).getOTLMbrAttrMap().m_basedim.m_usAttrDims;
        if (bm.m_hAttrArray == null || bm.m_hAttrArray.length < n) {
            long[] a = new long[n];
            if (bm.m_hAttrArray != null)
                System.arraycopy(bm.m_hAttrArray, 0, a, 0, bm.m_hAttrArray.length);
            bm.m_hAttrArray = a;
        }
        // A member holds at most one attribute member per attribute dimension, so this replaces
        // any earlier one in the slot.
        bm.m_hAttrArray[i] = attr.hashKey();
        base.getMbrInfo().setIfAttributed(true);
        otl.touch();
    }

    public static void essOtlDisassociateAttributeMember(Connection c, long hOtl, long hAttribute, long hBase)
            throws EssMAPIException {
        EssOtlOutline otl = forEdit(c, hOtl, "EssOtlDisassociateAttributeMember");
        if (otl.getIfServer()) {
            EssOtlNet.essOtlDisassociateAttributeMember(c, otl, hAttribute, hBase);
            return;
        }
        EssOtlMbrItem base = item(otl, hBase);
        long[] a = base.getOTLMbrAttrMap().m_basembr.m_hAttrArray;
        boolean found = false;
        boolean any = false;
        // Every slot holding hAttribute is cleared. any records whether another association
        // remains, and that decides the attributed flag.
        for (int i = 0; a != null && i < a.length; i++) {
            if (a[i] == hAttribute) {
                a[i] = 0;
                found = true;
            }
            any |= a[i] != 0;
        }
        // A member that is not associated with hAttribute is an error.
        if (!found)
            throw new EssMAPIException(EssMessage.OTLAPI_ERR_ATTRNOTASSOCIATED);
        base.getMbrInfo().setIfAttributed(any);
        otl.touch();
    }

    /** Associates the attribute dimension hAttrDim with the base dimension hBaseDim. */
    public static void essOtlAssociateAttributeDimension(Connection c, long hOtl, long hAttrDim, long hBaseDim)
            throws EssMAPIException {
        EssOtlOutline otl = forEdit(c, hOtl, "EssOtlAssociateAttributeDimension");
        if (otl.getIfServer()) {
            EssOtlNet.essOtlAssociateAttributeDimension(c, otl, hAttrDim, hBaseDim);
            return;
        }
        EssOtlMbrItem attrDim = item(otl, hAttrDim);
        EssOtlMbrItem baseDim = item(otl, hBaseDim);
        // Both members must be dimensions, that is, children of the root.
        if (attrDim.getParent() != otl.getRootMember() || baseDim.getParent() != otl.getRootMember())
            throw new EssMAPIException(EssMessage.OTLAPI_ERR_NOTADIM);
        if (attrDim.getMbrInfo().getCategory() != CAT_ATTRIBUTE)
            throw new EssMAPIException(EssMessage.OTLAPI_ERR_NOTATTRIBUTE);
        // An attribute dimension can be associated with one base dimension only.
        if (attrDim.getOTLMbrAttrMap().m_attrdim.m_basedim != null)
            throw new EssMAPIException(EssMessage.OTLAPI_ERR_ATTRALREADYASSOCIATED);
        _basedim bd = baseDim.getOTLMbrAttrMap().m_basedim;
        int n = bd.m_usAttrDims;
        // Both arrays are copied one longer, and the new dimension goes in the last slot with map
        // level 0, the default of the new short array.
        _otludimnoptr[] attrs = new _otludimnoptr[n + 1];
        short[] levels = new short[n + 1];
        System.arraycopy(bd.m_pAttrs, 0, attrs, 0, n);
        System.arraycopy(bd.m_pAttrMapLevels, 0, levels, 0, n);
        attrs[n] = new _otludimnoptr();
        attrs[n].m_DimNo = attrDim.getDimNo();
        attrs[n].m_pDimPtr = attrDim;
        bd.m_pAttrs = attrs;
        bd.m_pAttrMapLevels = levels;
        bd.m_usAttrDims = (short) (n + 1);
        baseDim.setAttrCode(2);
        attrDim.getOTLMbrAttrMap().m_attrdim.m_basedim = baseDim;
        otl.touch();
    }

    public static void essOtlDisassociateAttributeDimension(Connection c, long hOtl, long hAttrDim, long hBaseDim)
            throws EssMAPIException {
        EssOtlOutline otl = forEdit(c, hOtl, "EssOtlDisassociateAttributeDimension");
        if (otl.getIfServer()) {
            EssOtlNet.essOtlDisassociateAttributeDimension(c, otl, hAttrDim, hBaseDim);
            return;
        }
        EssOtlMbrItem attrDim = item(otl, hAttrDim);
        EssOtlMbrItem baseDim = item(otl, hBaseDim);
        _basedim bd = baseDim.getOTLMbrAttrMap().m_basedim;
        int k = -1;
        // k is the position of the attribute dimension in the base dimension's list, and it
        // decides which slot is removed everywhere.
        for (int i = 0; i < bd.m_usAttrDims; i++)
            if (bd.m_pAttrs[i].m_pDimPtr == attrDim)
                k = i;
        if (k < 0)
            throw new EssMAPIException(EssMessage.OTLAPI_ERR_ATTRDIMNOTASSOCIATED);
        int n = bd.m_usAttrDims;
        _otludimnoptr[] attrs = new _otludimnoptr[n - 1];
        short[] levels = new short[n - 1];
        // Example: a list A, B, C with k = 1 becomes A, C, and the map levels shift the same way.
        for (int i = 0, j = 0; i < n; i++)
            if (i != k) {
                attrs[j] = bd.m_pAttrs[i];
                levels[j++] = bd.m_pAttrMapLevels[i];
            }
        bd.m_pAttrs = attrs;
        bd.m_pAttrMapLevels = levels;
        bd.m_usAttrDims = (short) (n - 1);
        attrDim.getOTLMbrAttrMap().m_attrdim.m_basedim = null;
        // the base members' handle arrays lose the slot of this attribute dimension
        EssOtlMbrItemEnumeration e = baseDim.preorderEnumeration();
        while (e.hasMoreElements()) {
            _basembr bm = e.nextElement().getOTLMbrAttrMap().m_basembr;
            // Member arrays too short to have slot k are left alone.
            if (bm.m_hAttrArray == null || bm.m_hAttrArray.length <= k)
                continue;
            long[] a = new long[bm.m_hAttrArray.length - 1];
            for (int i = 0, j = 0; i < bm.m_hAttrArray.length; i++)
                if (i != k)
                    a[j++] = bm.m_hAttrArray[i];
            bm.m_hAttrArray = a;
        }
        otl.touch();
    }

    /** Returns the attribute members the member is associated with. */
    public static long[] essOtlGetAssociatedAttributes(Connection c, long hOtl, long hMember) throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlGetAssociatedAttributes");
        if (otl.getIfServer())
            return EssOtlNet.essOtlGetAssociatedAttributes(c, otl, hMember);
        return localAttributes(item(otl, hMember));
    }

    /**
     * Returns the attribute members whose name or attribute short name is attributeValue, in
     * the attribute dimension dimName (in every attribute dimension when dimName is null).
     */
    public static long[] essOtlFindAttributeMembers(Connection c, long hOtl, String attributeValue, String dimName)
            throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlFindAttributeMembers");
        if (otl.getIfServer())
            return EssOtlNet.essOtlFindAttributeMembers(c, otl, attributeValue, dimName);
        ArrayList<Long> ret = new ArrayList<Long>();
        EssOtlMbrItem root = otl.getRootMember();
        // Every attribute dimension is searched, or only the one named dimName, compared with the
        // outline's case rule.
        for (int d = 0; d < root.getChildCount(); d++) {
            EssOtlMbrItem dim = root.getChildAt(d);
            if (dim.getMbrInfo().getCategory() != CAT_ATTRIBUTE)
                continue;
            if (dimName != null && compareStrings(dimName, dim.getMbrInfo().getMember(), otl.getCaseSensitive()) != 0)
                continue;
            EssOtlMbrItemEnumeration e = dim.preorderEnumeration();
            while (e.hasMoreElements()) {
                EssOtlMbrItem it = e.nextElement();
                // The dimension itself is never returned.
                if (it == dim)
                    continue;
                // A member matches on its name or on its attribute short name.
                String shortName = it.getOTLMbrAttrMap().m_attrmbr.m_szShortName;
                if (compareStrings(attributeValue, it.getMbrInfo().getMember(), otl.getCaseSensitive()) == 0
                        || (shortName != null && compareStrings(attributeValue, shortName, otl.getCaseSensitive()) == 0))
                    ret.add(Long.valueOf(it.hashKey()));
            }
        }
        return toArray(ret);
    }

    /** The level of base members an attribute member's dimension attaches to. */
    public static short essOtlGetAttributeAssocLevel(Connection c, long hOtl, long hMember) throws EssMAPIException {
        // The association level is kept only in local outline data, so a server outline is
        // refused.
        EssOtlOutline otl = localOnly(c, hOtl, "EssOtlGetAttributeAssocLevel");
        EssOtlMbrItem it = item(otl, hMember);
        EssOtlMbrItem dim = it;
        // Climbs to the member's dimension, the ancestor that is a child of the root.
        while (dim.getParent() != otl.getRootMember())
            dim = dim.getParent();
        if (dim.getMbrInfo().getCategory() != CAT_ATTRIBUTE)
            throw new EssMAPIException(EssMessage.OTLAPI_ERR_NOTATTRIBUTE);
        return dim.getOTLMbrAttrMap().m_attrdim.m_usMapLevel;
    }

    public static short essOtlGetLinkedAttributeAttachLevel(Connection c, long hOtl, long hMember)
            throws EssMAPIException {
        return item(localOnly(c, hOtl, "EssOtlGetLinkedAttributeAttachLevel"), hMember).getLinkedAttrAttachLevel();
    }

    /** Whether member names must be unique within the dimension. */
    public static boolean essOtlGetDimNameUniq(Connection c, long hOtl, long hDim) throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlGetDimNameUniq");
        if (otl.getIfServer())
            return EssOtlNet.essOtlGetDimensionNameUniqness(c, otl, hDim);
        // The member is looked up only to validate the handle; the answer is the outline-wide
        // setting.
        item(otl, hDim);
        return !otl.getNonUniqueName();
    }

    public static void essOtlSetDimNameUniq(Connection c, long hOtl, long hDim, boolean bUnique)
            throws EssMAPIException {
        EssOtlNet.essOtlSetDimensionNameUniqness(c, serverOnly(c, hOtl, "EssOtlSetDimNameUniq", true), hDim, bUnique);
    }

    public static boolean essOtlIsMemberNameUniqueWithinDim(Connection c, long hOtl, long hDim)
            throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlIsMemberNameUniqueWithinDim");
        if (otl.getIfServer())
            return EssOtlNet.essOtlIsMemberNameUniqueWithinDim(c, otl, hDim);
        // Unique means no duplicate at all; -1 counts members at every generation and level.
        return countDuplicates(otl, item(otl, hDim), -1, false) == 0;
    }

    /** Whether member names are unique among the members at generation (or level) levelOrGen. */
    public static boolean essOtlIsMemberNameUniqueWithinDimAtGenLevel(Connection c, long hOtl, long hDim,
            boolean bGen, short levelOrGen) throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlIsMemberNameUniqueWithinDimAtGenLevel");
        if (otl.getIfServer())
            return EssOtlNet.essOtlIsMemberNameUniqueWithinDimAtGenLevel(c, otl, hDim, bGen, levelOrGen);
        return countDuplicates(otl, item(otl, hDim), levelOrGen, bGen) == 0;
    }

    /** The number of members of the dimension whose name another member of it also has. */
    public static long essOtlGetCountOfDupMemberNameInDim(Connection c, long hOtl, long hDim)
            throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlGetCountOfDupMemberNameInDim");
        if (otl.getIfServer())
            return EssOtlNet.essOtlGetCountOfDupMemberNameInDim(c, otl, hDim);
        return countDuplicates(otl, item(otl, hDim), -1, false);
    }

    // ==================================================================== server-only settings

    public static boolean essOtlDimensionHasHybridChildren(Connection c, long hOtl) throws EssMAPIException {
        // This call and the compression, query hint, renegade member and smart list calls forward
        // to the server and refuse a local outline.
        return EssOtlNet.essOtlDimensionHasHybridChildren(c, serverOnly(c, hOtl, "EssOtlDimensionHasHybridChildren", false));
    }

    public static short essOtlGetAggLevelUsage(Connection c, long hOtl, long hDim) throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, "EssOtlGetAggLevelUsage");
        if (otl.getIfServer())
            return EssOtlNet.essOtlGetAggLevelUsage(c, otl, hDim);
        // Locally the usage is read from the item and cast to short.
        return (short) item(otl, hDim).getAggLevelUsage();
    }

    public static void essOtlSetAggLevelUsage(Connection c, long hOtl, long hDim, short usage)
            throws EssMAPIException {
        EssOtlOutline otl = forEdit(c, hOtl, "EssOtlSetAggLevelUsage");
        if (otl.getIfServer())
            EssOtlNet.essOtlSetAggLevelUsage(c, otl, hDim, usage);
        else
            item(otl, hDim).setAggLevelUsage(usage);
    }

    public static long essOtlGetASOCompressionDimension(Connection c, long hOtl) throws EssMAPIException {
        return EssOtlNet.essOtlGetASOCompressionDimension(c, serverOnly(c, hOtl, "EssOtlGetASOCompressionDimension", false));
    }

    public static void essOtlSetASOCompressionDimension(Connection c, long hOtl, long hDim) throws EssMAPIException {
        EssOtlNet.essOtlSetASOCompressionDimension(c, serverOnly(c, hOtl, "EssOtlSetASOCompressionDimension", true), hDim);
    }

    public static short essOtlGetNumQueryHints(Connection c, long hOtl) throws EssMAPIException {
        return EssOtlNet.essOtlGetNumQueryHints(c, serverOnly(c, hOtl, "EssOtlGetNumQueryHints", false));
    }

    public static short essOtlGetQueryHintSize(Connection c, long hOtl) throws EssMAPIException {
        return EssOtlNet.essOtlGetQueryHintSize(c, serverOnly(c, hOtl, "EssOtlGetQueryHintSize", false));
    }

    public static void essOtlDeleteQueryHint(Connection c, long hOtl, short hint) throws EssMAPIException {
        EssOtlNet.essOtlDeleteQueryHint(c, serverOnly(c, hOtl, "EssOtlDeleteQueryHint", true), hint);
    }

    public static void essOtlAddQueryHint(Connection c, long hOtl, long[] members) throws EssMAPIException {
        EssOtlNet.essOtlAddQueryHint(c, serverOnly(c, hOtl, "EssOtlAddQueryHint", true), members);
    }

    public static long[] essOtlGetQueryHint(Connection c, long hOtl, short hint, short hintSize) throws EssMAPIException {
        return EssOtlNet.essOtlGetQueryHint(c, serverOnly(c, hOtl, "EssOtlGetQueryHint", false), hint, hintSize);
    }

    public static void essOtlSetQueryHint(Connection c, long hOtl, short hint, long[] members) throws EssMAPIException {
        EssOtlNet.essOtlSetQueryHint(c, serverOnly(c, hOtl, "EssOtlSetQueryHint", true), hint, members);
    }

    public static long essOtlGetRenegadeMember(Connection c, long hOtl, long hDim) throws EssMAPIException {
        return EssOtlNet.essOtlGetRenegadeMember(c, serverOnly(c, hOtl, "EssOtlGetRenegadeMember", false), hDim);
    }

    public static void essOtlSetRenegadeMember(Connection c, long hOtl, long hDim, long hMember) throws EssMAPIException {
        EssOtlNet.essOtlSetRenegadeMember(c, serverOnly(c, hOtl, "EssOtlSetRenegadeMember", true), hDim, hMember);
    }

    // ==================================================================== smart lists

    public static long essOtlCreateSmartList(Connection c, long hOtl, String name) throws EssMAPIException {
        return EssOtlNet.essOtlCreateSmartList(c, serverOnly(c, hOtl, "EssOtlCreateSmartList", true), name);
    }

    public static void essOtlDeleteSmartList(Connection c, long hOtl, long hSmartList) throws EssMAPIException {
        EssOtlNet.essOtlDeleteSmartList(c, serverOnly(c, hOtl, "EssOtlDeleteSmartList", true), hSmartList);
    }

    public static long essOtlFindSmartList(Connection c, long hOtl, String name) throws EssMAPIException {
        return EssOtlNet.essOtlFindSmartList(c, serverOnly(c, hOtl, "EssOtlFindSmartList", false), name);
    }

    public static long[] essOtlGetAllSmartLists(Connection c, long hOtl) throws EssMAPIException {
        return EssOtlNet.essOtlGetAllSmartLists(c, serverOnly(c, hOtl, "EssOtlGetAllSmartLists", false));
    }

    public static EssOtlSmartListInfo essOtlGetSmartListInfo(Connection c, long hOtl, long hSmartList)
            throws EssMAPIException {
        return EssOtlNet.essOtlGetSmartListInfo(c, serverOnly(c, hOtl, "EssOtlGetSmartListInfo", false), hSmartList);
    }

    /** Returns the info of each named smart list, in the order of the names. */
    public static EssOtlSmartListInfo[] essOtlGetSmartlistInfoByName(Connection c, long hOtl, String[] names)
            throws EssMAPIException {
        // Each name costs two requests, a find and then an info.
        EssOtlOutline otl = serverOnly(c, hOtl, "EssOtlGetSmartlistInfoByName", false);
        EssOtlSmartListInfo[] ret = new EssOtlSmartListInfo[names.length];
        for (int i = 0; i < names.length; i++)
            ret[i] = EssOtlNet.essOtlGetSmartListInfo(c, otl, EssOtlNet.essOtlFindSmartList(c, otl, names[i]));
        return ret;
    }

    /**
     * Replaces the entries of a smart list: ids[i] shows texts[i]; missingText and
     * outOfRangeText are shown for missing and out-of-range values.
     */
    public static void essOtlPutSmartList(Connection c, long hOtl, long hSmartList, long[] ids, String[] texts,
            String missingText, String outOfRangeText) throws EssMAPIException {
        EssOtlNet.essOtlPutSmartList(c, serverOnly(c, hOtl, "EssOtlPutSmartList", true), hSmartList, ids, texts,
                missingText, outOfRangeText);
    }

    /** Returns the smart list of a member, 0 for none. */
    public static long essOtlGetSmartList(Connection c, long hOtl, long hMember) throws EssMAPIException {
        return EssOtlNet.essOtlGetSmartList(c, serverOnly(c, hOtl, "EssOtlGetSmartList", false), hMember);
    }

    /** Gives the member hMember the smart list hSmartList. */
    public static void essOtlSetSmartList(Connection c, long hOtl, long hMember, long hSmartList)
            throws EssMAPIException {
        // EssOtlNet takes the smart list before the member.
        EssOtlNet.essOtlSetSmartList(c, serverOnly(c, hOtl, "EssOtlSetSmartList", true), hSmartList, hMember);
    }

    public static int essOtlGetSmartListReferenceCount(Connection c, long hOtl, long hSmartList)
            throws EssMAPIException {
        return EssOtlNet.essOtlGetObjectReferenceCount(c, serverOnly(c, hOtl, "EssOtlGetSmartListReferenceCount", false), hSmartList);
    }

    /** Returns at most maxCount members that use the smart list. */
    public static long[] essOtlGetSmartListReferences(Connection c, long hOtl, long hSmartList, int maxCount)
            throws EssMAPIException {
        return EssOtlNet.essOtlGetObjectReferences(c, serverOnly(c, hOtl, "EssOtlGetSmartListReferences", false), hSmartList, maxCount);
    }

    /**
     * Returns the smart list as XML:
     * &lt;smartlist name=".." missing=".." outofrange=".."&gt;&lt;entry id="n"&gt;text&lt;/entry&gt;...&lt;/smartlist&gt;
     */
    public static String essOtlExportSmartList(Connection c, long hOtl, long hSmartList) throws EssMAPIException {
        // essOtlGetSmartListInfo checks that the outline is a server outline.
        EssOtlSmartListInfo info = essOtlGetSmartListInfo(c, hOtl, hSmartList);
        StringBuilder sb = new StringBuilder("<smartlist");
        // attr() leaves out an attribute whose value is null.
        attr(sb, "name", info.getName());
        attr(sb, "missing", info.getMissingName());
        attr(sb, "outofrange", info.getOutOfRangeName());
        sb.append('>');
        long[] ids = info.getIDs();
        String[] texts = info.getTexts();
        for (int i = 0; ids != null && i < ids.length; i++) {
            sb.append("<entry id=\"").append(ids[i]).append("\">");
            // An id without a matching text gets an empty entry.
            sb.append(xmlEscape(texts != null && i < texts.length ? texts[i] : ""));
            sb.append("</entry>");
        }
        return sb.append("</smartlist>").toString();
    }

    /** Replaces the entries of the smart list from XML in the form essOtlExportSmartList writes. */
    public static void essOtlImportSmartList(Connection c, long hOtl, long hSmartList, String xml)
            throws EssMAPIException {
        // A null document is matched as empty text, so it fails the head check before the entry
        // pattern runs.
        Matcher head = Pattern.compile("<smartlist([^>]*)>").matcher(xml == null ? "" : xml);
        if (!head.find())
            throw new EssMAPIException(EssMessage.OTLAPI_ERR_ILLEGALOPTION);
        // The name attribute is not read; only missing and outofrange replace the list's texts.
        String missing = xmlAttr(head.group(1), "missing");
        String outOfRange = xmlAttr(head.group(1), "outofrange");
        ArrayList<Long> ids = new ArrayList<Long>();
        ArrayList<String> texts = new ArrayList<String>();
        // DOTALL and the lazy .*? let an entry's text span lines and stop at the first closing
        // tag. Example: <entry id="-1">a &amp; b</entry> gives id -1 and text a & b.
        Matcher m = Pattern.compile("<entry\\s+id=\"(-?\\d+)\"\\s*>(.*?)</entry>", Pattern.DOTALL).matcher(xml);
        while (m.find()) {
            ids.add(Long.valueOf(m.group(1)));
            texts.add(xmlUnescape(m.group(2)));
        }
        essOtlPutSmartList(c, hOtl, hSmartList, toArray(ids), texts.toArray(new String[0]), missing, outOfRange);
    }

    public static String essOtlGetSMDateFormatString(Connection c, long hOtl) throws EssMAPIException {
        return EssOtlNet.essOtlGetSMDateFormatString(c, serverOnly(c, hOtl, "EssOtlGetSMDateFormatString", false));
    }

    public static void essOtlSetSMDateFormatString(Connection c, long hOtl, String format) throws EssMAPIException {
        EssOtlNet.essOtlSetSMDateFormatString(c, serverOnly(c, hOtl, "EssOtlSetSMDateFormatString", true), format);
    }

    // ==================================================================== handles and checks

    private static long addOutline(Connection c, EssOtlOutline otl) throws EssMAPIException {
        // A 0 slot is reported as a bad outline handle.
        int h = c.addOutline(otl);
        if (h == 0)
            throw new EssMAPIException(EssMessage.OTLAPI_BAD_HOUTLINE);
        return h;
    }

    /** The outline, which must allow changes; a change is recorded in its update time. */
    private static EssOtlOutline forEdit(Connection c, long hOtl, String fn) throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, fn);
        // An outline opened for query refuses changes with an open-mode error that names fn.
        if (otl.getIfOpenAsQuery())
            throw new EssMAPIException(new EssMessage(EssMessage.OTLAPI_ERR_OPENMODE, 4, fn, null));
        // The update time is set before the change runs, so it is set even when the change then
        // fails.
        otl.touch();
        return otl;
    }

    /** A local outline that allows changes, for operations the server protocol has no request for. */
    private static EssOtlOutline localForEdit(Connection c, long hOtl, String fn) throws EssMAPIException {
        // The server check runs first, so a server outline gets the open-mode error before the
        // query check.
        localOnly(c, hOtl, fn);
        return forEdit(c, hOtl, fn);
    }

    private static EssOtlOutline localOnly(Connection c, long hOtl, String fn) throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, fn);
        if (otl.getIfServer())
            throw new EssMAPIException(new EssMessage(EssMessage.OTLAPI_ERR_OPENMODE, 4, fn, null));
        return otl;
    }

    /** An outline opened for edit on the server, for operations that only the server holds. */
    private static EssOtlOutline serverOnly(Connection c, long hOtl, String fn, boolean bEdit) throws EssMAPIException {
        // bEdit adds forEdit's query check and touch; read calls use the plain lookup.
        EssOtlOutline otl = bEdit ? forEdit(c, hOtl, fn) : c.getOutline(hOtl, fn);
        if (!otl.getIfServer())
            throw new EssMAPIException(new EssMessage(EssMessage.OTLAPI_ERR_OPENMODE, 4, fn, null));
        return otl;
    }

    /** The item of a member handle of a local outline. */
    private static EssOtlMbrItem item(EssOtlOutline otl, long h) throws EssMAPIException {
        EssOtlMbrItem it = otl.otlGetMember(h);
        // The root is not a member handle; callers that accept 0 for the root map it themselves,
        // as LocalNav and essOtlMoveMember do.
        if (it == null || it == otl.getRootMember())
            throw new EssMAPIException(EssMessage.OTLAPI_BAD_MEMBER);
        return it;
    }

    /** The handle of an item; 0 for none and for the root. */
    private static long handle(EssOtlMbrItem it, EssOtlOutline otl) {
        return it == null || it == otl.getRootMember() ? 0 : it.hashKey();
    }

    private static void checkName(String name) throws EssMAPIException {
        // Example: "  " is refused as blank, and a 1025-character name as too long; leading or
        // trailing spaces in a non-blank name are kept.
        if (name == null || name.trim().length() == 0 || name.length() > 1024)
            throw new EssMAPIException(new EssMessage(EssMessage.OTLAPI_ERR_ILLEGALNAME, 4, name, null));
    }

    private static long[] toArray(java.util.Collection<Long> list) {
        long[] a = new long[list.size()];
        int i = 0;
        for (Long l : list)
            a[i++] = l.longValue();
        return a;
    }

    // ==================================================================== local outline helpers

    private static EssOtlOutlineInfo localOutlineInfo(EssOtlOutline otl) {
        EssOtlOutlineInfo info = new EssOtlOutlineInfo();
        info.setOutlineType(otl.getOutlineType());
        info.setIfCaseSensitive(otl.getCaseSensitive());
        info.setIfAutoConfigure(otl.getAutoConfigure());
        info.setIfNonUniqueName(otl.getNonUniqueName());
        info.setIfEnableMemberType(otl.getEnableMemberType());
        info.setIfEnableVaryingAttrs(otl.getEnableVaryingAttrs());
        info.setNumAliasTables((short) otl.getNumOfAliasTables());
        // The names are cloned, so a caller changing the returned array does not rename tables.
        info.setPAliasTables(otl.getAliasTableNames().clone());
        info.setOutlineNameType(otl.getOutlineNameType());
        return info;
    }

    /** Applies the settings; the alias tables are managed by the alias table calls. */
    private static void applyOutlineInfo(EssOtlOutline otl, EssOtlOutlineInfo info) {
        otl.setOutlineType(info.getOutlineType());
        otl.setCaseSensitive(info.getIfCaseSensitive());
        otl.setAutoConfigure(info.getIfAutoConfigure());
        otl.setNonUniqueName(info.getIfNonUniqueName());
        otl.setEnableMemberType(info.getIfEnableMemberType());
        otl.setEnableVaryingAttrs(info.getIfEnableVaryingAttrs());
        otl.setOutlineNameType(info.getOutlineNameType());
    }

    /**
     * The member info of an item with the values that follow from its place in the tree.
     */
    private static EssOtlMemberInfo localInfo(EssOtlMbrItem it) {
        // Starts from a copy, so the caller may change the result; the fields that come from the
        // tree then replace the stored ones.
        EssOtlMemberInfo mi = it.getMbrInfo().copy();
        mi.setChildCount(it.getChildCount());
        mi.setDimName(it.getDimensionName());
        mi.setMemNumber(it.getMemNo());
        mi.setDimNumber(it.getDimNo());
        mi.setFormatString(it.getFormatString());
        return mi;
    }

    /**
     * The info to store for a member: the settable properties of info; name, generation,
     * level and dimension stay those of the member.
     */
    private static EssOtlMemberInfo settableInfo(EssOtlMemberInfo info, EssOtlMemberInfo old) {
        EssOtlMemberInfo mi = info.copy();
        // The stored name, generation and level win over those in info. The dimension name is
        // cleared, because localInfo derives it from the tree.
        mi.setMember(old.getMember());
        mi.setGen(old.getGen());
        mi.setLevel(old.getLevel());
        mi.setDimName(null);
        return mi;
    }

    private static EssOtlMbrItem addLocal(EssOtlOutline otl, EssOtlMemberInfo info, EssOtlMbrItem parent, long hSibling)
            throws EssMAPIException {
        checkName(info.getMember());
        int index = 0;
        if (hSibling != 0) {
            EssOtlMbrItem sib = item(otl, hSibling);
            // The sibling must be a child of the same parent. The new member goes right after it,
            // or first when no sibling is given.
            if (sib.getParent() != parent)
                throw new EssMAPIException(EssMessage.OTLAPI_BAD_MEMBER);
            index = parent.getIndex(sib) + 1;
        }
        EssOtlMbrItem it = new EssOtlMbrItem();
        EssOtlMemberInfo mi = info.copy();
        // The stored info is a copy without a dimension name; localInfo supplies that name from
        // the tree.
        mi.setDimName(null);
        it.setMbrInfo(mi);
        // Shared members may repeat a name; other members may not, unless the outline allows
        // non-unique names.
        if (!it.otlMbrIsShared() && !otl.getNonUniqueName()
                && otl.otlHashFindItemByName(mi.getMember(), null, true, false, -1, null) != null)
            throw new EssMAPIException(new EssMessage(EssMessage.OTLAPI_ERR_ADDNAMEUSED, 4, mi.getMember(), null));
        otl.otlAddMember(it, parent, index);
        otl.otlRelinkChildren(parent);
        otl.otlStructureChanged();
        return it;
    }

    private static String[] udas(EssOtlMbrItem it) {
        // The UDA list is untyped, and a null list gives an empty array.
        LinkedList l = it.getUserAttrList();
        String[] ret = new String[l == null ? 0 : l.size()];
        for (int i = 0; i < ret.length; i++)
            ret[i] = (String) l.get(i);
        return ret;
    }

    private static String bracket(String s) {
        // Each ']' is doubled, the same escape that ExprParser.word() reads back: "a]b" becomes
        // [a]]b].
        return "[" + s.replace("]", "]]") + "]";
    }

    /** The alias of the item in table t where it has one, else its name (t -1: the name). */
    private static String displayName(EssOtlMbrItem it, int t) {
        if (t >= 0) {
            OtlAliasArrayRecord rec = it.getRecord(t, false);
            if (rec != null && rec.getDefName() != null)
                return rec.getDefName();
        }
        return it.getMbrInfo().getMember();
    }

    private static int findAliasTable(EssOtlOutline otl, String name) {
        String[] names = otl.getAliasTableNames();
        // Table names are compared ignoring case; a null name finds nothing.
        for (int i = 0; name != null && i < names.length; i++)
            if (name.equalsIgnoreCase(names[i]))
                return i;
        return -1;
    }

    private static int aliasIndex(EssOtlOutline otl, String name) throws EssMAPIException {
        int t = findAliasTable(otl, name);
        if (t < 0)
            throw new EssMAPIException(new EssMessage(EssMessage.OTLAPI_BAD_ALIASTABLE, 4, name, null));
        return t;
    }

    private static void checkAliasTableName(EssOtlOutline otl, String name) throws EssMAPIException {
        if (name == null || name.trim().length() == 0)
            throw new EssMAPIException(EssMessage.OTLAPI_ERR_ALIASTABLENAME);
        if (findAliasTable(otl, name) >= 0)
            throw new EssMAPIException(new EssMessage(EssMessage.OTLAPI_ERR_ALIASTABLEEXISTS, 4, name, null));
    }

    private static void createLocalAliasTable(EssOtlOutline otl, String name) throws EssMAPIException {
        checkAliasTableName(otl, name);
        String[] names = otl.getAliasTableNames();
        // At most 56 tables are allowed; DTSMbrItem likewise keeps 56 alias slots.
        if (names.length >= 56)
            throw new EssMAPIException(EssMessage.OTLAPI_ERR_MAXALIASTABLES);
        String[] more = new String[names.length + 1];
        System.arraycopy(names, 0, more, 0, names.length);
        more[names.length] = name;
        otl.setAliasTableNames(more);
        otl.setNumOfAliasTables((short) more.length);
        otl.touch();
    }

    /**
     * Empties alias table t in every member. With bRemove the table goes away: its records
     * are dropped and the later tables move down by one.
     */
    private static void clearLocalAliasTable(EssOtlOutline otl, int t, boolean bRemove) {
        EssOtlMbrItemEnumeration e = otl.getRootMember().preorderEnumeration();
        while (e.hasMoreElements()) {
            EssOtlMbrItem it = e.nextElement();
            // Records of the cleared table lose their alias and combinations. With bRemove they
            // also get index -1, and records of later tables move down by one, so indexes stay
            // contiguous.
            OtlAliasArrayRecord rec = it.getRecord(t, false);
            if (rec != null) {
                rec.setDefName(null);
                if (rec.getAliasRec() != null)
                    rec.getAliasRec().clear();
                if (bRemove)
                    rec.setIndex(-1);
            }
            if (bRemove) {
                OtlAliasArrayRecord[] all = it.getAliasArray();
                for (int i = 0; all != null && i < all.length; i++)
                    if (all[i] != null && all[i].getIndex() > t)
                        all[i].setIndex(all[i].getIndex() - 1);
            }
        }
        // The name index is rebuilt once, after the walk.
        otl.rebuildNameIndex();
        otl.touch();
    }

    /** Alias lookup that ignores member names: the member whose alias in aliasTable is alias. */
    private static long findAliasOnly(EssOtlOutline otl, String alias, String aliasTable) throws EssMAPIException {
        int t = aliasIndex(otl, aliasTable == null ? DEFAULT_ALIAS_TABLE : aliasTable);
        EssOtlMbrItemEnumeration e = otl.getRootMember().preorderEnumeration();
        while (e.hasMoreElements()) {
            EssOtlMbrItem it = e.nextElement();
            OtlAliasArrayRecord rec = it.getRecord(t, false);
            // Shared members are passed over; the first stored member in preorder with the alias
            // wins.
            if (rec != null && compareStrings(alias, rec.getDefName(), otl.getCaseSensitive()) == 0
                    && !it.otlMbrIsShared())
                return it.hashKey();
        }
        return 0;
    }

    /** The dimension item named dim. */
    private static EssOtlMbrItem localDimension(EssOtlOutline otl, String dim) throws EssMAPIException {
        EssOtlMbrItem root = otl.getRootMember();
        // A null name matches no dimension and ends in the not-a-dimension error.
        for (int i = 0; dim != null && i < root.getChildCount(); i++)
            if (compareStrings(dim, root.getChildAt(i).getMbrInfo().getMember(), otl.getCaseSensitive()) == 0)
                return root.getChildAt(i);
        throw new EssMAPIException(new EssMessage(EssMessage.OTLAPI_ERR_NOTADIM, 4, dim, null));
    }

    private static void setLocalName(EssOtlOutline otl, String dim, short number, String name,
            boolean bFailOnDuplicate, boolean bGen) throws EssMAPIException {
        EssOtlMbrItem d = localDimension(otl, dim);
        if (name == null || name.length() == 0)
            throw new EssMAPIException(EssMessage.OTLAPI_BAD_GENLEVELNAME);
        // Generations start at 1 and levels at 0; a lower number is refused.
        if (number < (bGen ? 1 : 0))
            throw new EssMAPIException(EssMessage.OTLAPI_ERR_GENLEVELVALUE);
        // A name already used for another generation or level of this dimension either fails or is
        // taken from there. Example: naming level 0 "Leaf" while generation 3 holds that name
        // removes it from generation 3 when bFailOnDuplicate is false.
        NameList used = d.otlFindName(name);
        if (used != null && (used.getIfGen() != bGen || used.getGenOrLevel() != number)) {
            if (bFailOnDuplicate)
                throw new EssMAPIException(new EssMessage(EssMessage.OTLAPI_ERR_GENLEVELNAMEEXISTS, 4, name, null));
            d.otlDeleteName(used.getGenOrLevel(), used.getIfGen());
        }
        // Whatever name the target number had is replaced.
        if (d.otlFindNameByGenLevel(number, bGen) != null)
            d.otlDeleteName(number, bGen);
        d.otlAddName(name, bGen, number);
        otl.touch();
    }

    private static boolean isAttributeMember(EssOtlMbrItem it) {
        // Requiring a generation above 1 leaves out the attribute dimension itself.
        return it.getMbrInfo().getCategory() == CAT_ATTRIBUTE && it.getMbrInfo().getGen() > 1;
    }

    private static EssOtlMbrItem baseDimOf(EssOtlOutline otl, EssOtlMbrItem it) {
        EssOtlMbrItem dim = it;
        while (dim.getParent() != otl.getRootMember())
            dim = dim.getParent();
        return dim;
    }

    /** The slot of attr's dimension among the attribute dimensions of base's dimension, or -1. */
    private static int attrDimIndex(EssOtlOutline otl, EssOtlMbrItem base, EssOtlMbrItem attr) {
        EssOtlMbrItem attrDim = baseDimOf(otl, attr);
        _basedim bd = baseDimOf(otl, base).getOTLMbrAttrMap().m_basedim;
        for (int i = 0; i < bd.m_usAttrDims; i++)
            if (bd.m_pAttrs[i].m_pDimPtr == attrDim)
                return i;
        return -1;
    }

    private static long[] localAttributes(EssOtlMbrItem it) {
        long[] a = it.getOTLMbrAttrMap().m_basembr.m_hAttrArray;
        ArrayList<Long> ret = new ArrayList<Long>();
        // A slot value of 0 means no attribute member for that dimension.
        for (int i = 0; a != null && i < a.length; i++)
            if (a[i] != 0)
                ret.add(Long.valueOf(a[i]));
        return toArray(ret);
    }

    /**
     * The number of members (below dim) whose name another such member also has; only members
     * at generation (bGen) or level genLevel count when genLevel is not -1.
     */
    private static long countDuplicates(EssOtlOutline otl, EssOtlMbrItem dim, int genLevel, boolean bGen) {
        HashMap<String, Integer> seen = new HashMap<String, Integer>();
        EssOtlMbrItemEnumeration e = dim.preorderEnumeration();
        while (e.hasMoreElements()) {
            EssOtlMbrItem it = e.nextElement();
            // Shared members and the dimension itself are not counted.
            if (it == dim || it.otlMbrIsShared())
                continue;
            if (genLevel != -1 && (bGen ? it.getMbrInfo().getGen() : it.getMbrInfo().getLevel()) != genLevel)
                continue;
            // Without case sensitivity, names are upper-cased with the root locale, so "east" and
            // "EAST" collide.
            String k = otl.getCaseSensitive() ? it.getMbrInfo().getMember()
                    : it.getMbrInfo().getMember().toUpperCase(Locale.ROOT);
            Integer n = seen.get(k);
            seen.put(k, Integer.valueOf(n == null ? 1 : n.intValue() + 1));
        }
        long dups = 0;
        // Every member of a repeated name counts: names A, A, B, A give 3.
        for (Integer n : seen.values())
            if (n.intValue() > 1)
                dups += n.intValue();
        return dups;
    }

    /**
     * Checks names, duplicate names and shared members: each member in error is reported with
     * the error bits of EssOlapMetaDataService.getOutlineVerificationErrors.
     */
    private static EssOtlOutError[] verifyLocal(EssOtlOutline otl) {
        ArrayList<EssOtlOutError> errs = new ArrayList<EssOtlOutError>();
        EssOtlMbrItemEnumeration e = otl.getRootMember().preorderEnumeration();
        while (e.hasMoreElements()) {
            EssOtlMbrItem it = e.nextElement();
            if (it == otl.getRootMember())
                continue;
            long bits = 0;
            String name = it.getMbrInfo().getMember();
            // Bit 0x1 marks a missing or blank name.
            if (name == null || name.trim().length() == 0)
                bits |= 0x1L;
            if (it.otlMbrIsShared()) {
                // For shared members: 0x400 when the member has children, 0x800 when
                // otlGetReferredMbr finds no member, 0x400000 for a formula and 0x800000 for UDAs.
                if (it.getChildCount() > 0)
                    bits |= 0x400L;
                if (otl.otlGetReferredMbr(it) == null)
                    bits |= 0x800L;
                if (it.getCalc() != null)
                    bits |= 0x400000L;
                if (it.getUserAttrList() != null && !it.getUserAttrList().isEmpty())
                    bits |= 0x800000L;
            } else if (name != null && !otl.getNonUniqueName()) {
                // Bit 0x2 marks another non-shared member with the same name; this is checked only
                // when names must be unique.
                for (EssOtlMbrItem other : otl.otlFindItemsByName(name))
                    if (other != it && !other.otlMbrIsShared()) {
                        bits |= 0x2L;
                        break;
                    }
            }
            if (bits != 0)
                errs.add(new EssOtlOutError(it.hashKey(), bits, 0L));
        }
        return errs.toArray(new EssOtlOutError[0]);
    }

    /** The value of a member field of a local outline; names use alias table t when t >= 0. */
    private static Serializable localField(EssOtlOutline otl, EssOtlMbrItem it, long field, int t)
            throws EssMAPIException {
        EssOtlMemberInfo mi = localInfo(it);
        // A dimension's parent is reported as none.
        EssOtlMbrItem parent = it.getParent() == otl.getRootMember() ? null : it.getParent();
        // The field code is cast to int for the switch. Codes above 0x7FFFFFFF, such as
        // 0x80000002, become negative ints and still match their case labels, which are cast the
        // same way.
        switch ((int) field) {
            case (int) FLD_LEVEL: return Short.valueOf(mi.getLevel());
            case (int) FLD_GEN: return Short.valueOf(mi.getGen());
            case (int) FLD_CONSOLIDATION: return Short.valueOf(mi.getConsolidation());
            case (int) FLD_TWOPASS: return Boolean.valueOf(mi.getIfTwoPass());
            case (int) FLD_EXPENSE: return Boolean.valueOf(mi.getIfExpense());
            case (int) FLD_CONVERSION: return Short.valueOf(mi.getConversion());
            case (int) FLD_CURMEMBER: return mi.getCurMember();
            case (int) FLD_TIMEBALANCE: return Short.valueOf(mi.getTimeBalance());
            case (int) FLD_SKIP: return Short.valueOf(mi.getSkip());
            case (int) FLD_SHARE: return Short.valueOf(mi.getShare());
            case (int) FLD_STORAGE: return Short.valueOf(mi.getStorage());
            case (int) FLD_CATEGORY: return Short.valueOf(mi.getCategory());
            case (int) FLD_STORAGECATEGORY: return Short.valueOf(mi.getStorageCategory());
            case (int) FLD_COMMENT: return mi.getComment();
            case (int) FLD_CHILDCOUNT: return Long.valueOf(mi.getChildCount());
            case (int) FLD_MEMNUMBER: return Long.valueOf(mi.getMemNumber());
            case (int) FLD_DIMNAME: return mi.getDimName();
            case (int) FLD_DIMNUMBER: return Long.valueOf(mi.getDimNumber());
            // Name fields give the alias in table t where the member has one.
            case (int) FLD_NAME: return displayName(it, t);
            case (int) FLD_NEXTSIBLING:
                // The siblings of a dimension are the other dimensions, since the root is their
                // parent.
                return nameOf(it.getParent().getChildAfter(it), t);
            case (int) FLD_PREVSIBLING:
                return nameOf(it.getParent().getChildBefore(it), t);
            case (int) FLD_PARENT: return nameOf(parent, t);
            case (int) FLD_CHILD: return nameOf(it.getChildCount() == 0 ? null : it.getChildAt(0), t);
            case (int) FLD_FORMULA: return it.getCalc();
            case (int) FLD_LASTFORMULA: return it.getLastCalc();
            case (int) FLD_COMMENTEX: return it.getCommentEx();
            case (int) FLD_MEMBERID: return mi.getMemberId();
            case (int) FLD_FORMATSTRING: return it.getFormatString();
            case (int) FLD_ATTRIBUTED: return Boolean.valueOf(mi.getIfAttributed());
            case (int) FLD_FLOW: return Boolean.valueOf(mi.getIfFlow());
            case (int) FLD_ATTRIBUTE: return mi.getAttribute();
            default:
                // An unknown field code ends in an error before fieldInfo is reached.
                throw new EssMAPIException(EssMessage.OTLAPI_ERR_MBRINVALID);
        }
    }

    private static String nameOf(EssOtlMbrItem it, int t) {
        return it == null ? null : displayName(it, t);
    }

    private static EssOtlFieldInfo fieldInfo(Serializable value, long field) throws EssMAPIException {
        try {
            // The constructor's InstantiationException, raised for an unknown code or a wrong
            // value type, becomes an EssMAPIException with the same message.
            return new EssOtlFieldInfo(value, field);
        } catch (InstantiationException ie) {
            throw new EssMAPIException(ie.getMessage());
        }
    }

    /**
     * Sends a new outline to the server as the outline objDef: opens that outline for edit,
     * replaces its settings, alias tables and dimensions by this outline's, and saves it.
     */
    private static void writeLocalOutline(Connection c, EssOtlOutline otl, EssObjectDef objDef)
            throws EssMAPIException {
        // The target outline is opened for edit on the server under a new handle in this
        // Connection.
        long h = EssOtlNet.essOtlOpenOutline(c, objDef, false, false, false, false);
        EssOtlOutline srv = c.getOutline(h, "EssOtlWriteOutline");
        try {
            // Settings go first; the alias tables are then brought in line below by create calls.
            EssOtlNet.essOtlSetOutlineInfo(c, srv, localOutlineInfo(otl), true);
            if (otl.getAttributeSpecs() != null)
                EssOtlNet.essOtlSetAttributeSpecifications(c, srv, otl.getAttributeSpecs(), (short) 0);
            // Every existing dimension of the server outline is deleted, so the result holds only
            // this outline's members.
            for (Long d : new ServerNav(c, srv).children(0))
                EssOtlNet.essOtlDeleteDimension(c, srv, d.longValue(), null);
            String[] srvTables = EssOtlNet.essOtlGetOutlineInfo(c, srv).getPAliasTables();
            String[] tables = otl.getAliasTableNames();
            // Tables the server lacks, compared by name ignoring case, are created before any
            // alias is sent.
            for (int t = 0; t < tables.length; t++) {
                boolean exists = false;
                for (int s = 0; srvTables != null && s < srvTables.length; s++)
                    exists |= tables[t].equalsIgnoreCase(srvTables[s]);
                if (!exists)
                    EssOtlNet.essOtlCreateAliasTable(c, srv, tables[t], 0);
            }
            // ids maps each local hash key to the member's server id; the association steps below
            // need both ends mapped.
            HashMap<Long, Long> ids = new HashMap<Long, Long>();
            EssOtlMbrItem root = otl.getRootMember();
            long prev = 0;
            for (int i = 0; i < root.getChildCount(); i++) {
                EssOtlMbrItem dim = root.getChildAt(i);
                // Each dimension goes after the previous one, first when prev is 0, followed by
                // its subtree and its generation and level names.
                prev = EssOtlNet.essOtlAddDimension(c, srv, dim.getMbrInfo(), prev, null);
                writeMember(c, srv, otl, dim, prev, ids);
                writeNames(c, srv, dim, true);
                writeNames(c, srv, dim, false);
            }
            // attribute associations, once every member has its server id
            for (int i = 0; i < root.getChildCount(); i++) {
                EssOtlMbrItem dim = root.getChildAt(i);
                _basedim bd = dim.getOTLMbrAttrMap().m_basedim;
                for (int k = 0; k < bd.m_usAttrDims; k++)
                    if (bd.m_pAttrs[k].m_pDimPtr != null)
                        EssOtlNet.essOtlAssociateAttributeDimension(c, srv,
                                ids.get(Long.valueOf(bd.m_pAttrs[k].m_pDimPtr.hashKey())).longValue(),
                                ids.get(Long.valueOf(dim.hashKey())).longValue());
            }
            EssOtlMbrItemEnumeration e = root.preorderEnumeration();
            while (e.hasMoreElements()) {
                EssOtlMbrItem it = e.nextElement();
                // Attribute handles in a member's array are local hash keys; they are sent as the
                // mapped server ids, and a handle without a mapping is skipped.
                for (long a : localAttributes(it)) {
                    Long sa = ids.get(Long.valueOf(a));
                    if (sa != null)
                        EssOtlNet.essOtlAssociateAttributeMember(c, srv, sa.longValue(),
                                ids.get(Long.valueOf(it.hashKey())).longValue(), true);
                }
            }
            EssOtlNet.essOtlWriteOutline(c, srv, objDef);
        } finally {
            // The nested finally frees the handle even when the server close throws.
            try {
                EssOtlNet.essOtlCloseOutline(c, srv);
            } finally {
                c.removeOutline(h);
            }
        }
    }

    /** Sends the properties of a member now on the server as id, then its children. */
    private static void writeMember(Connection c, EssOtlOutline srv, EssOtlOutline otl, EssOtlMbrItem it, long id,
            HashMap<Long, Long> ids) throws EssMAPIException {
        // The mapping is recorded before the children are sent, so it is complete when
        // writeLocalOutline reaches the associations.
        ids.put(Long.valueOf(it.hashKey()), Long.valueOf(id));
        if (it.getCalc() != null)
            EssOtlNet.essOtlSetMemberFormula(c, srv, id, it.getCalc(), true);
        if (it.getCommentEx() != null)
            EssOtlNet.essOtlSetMemberCommentEx(c, srv, id, it.getCommentEx());
        for (String uda : udas(it))
            EssOtlNet.essOtlSetUserAttribute(c, srv, id, uda);
        String[] tables = otl.getAliasTableNames();
        for (int t = 0; t < tables.length; t++) {
            // Only default aliases are sent; alias combinations are not.
            OtlAliasArrayRecord rec = it.getRecord(t, false);
            if (rec != null && rec.getDefName() != null)
                EssOtlNet.essOtlSetMemberAlias(c, srv, id, rec.getDefName(), tables[t], (short) 1);
        }
        if (it.getMbrInfo().getMemberId() != null)
            EssOtlNet.essOtlSetMemberId(c, srv, id, it.getMbrInfo().getMemberId());
        if (it.getOriginalMemberName() != null)
            EssOtlNet.essOtlSetOriginalMemberName(c, srv, id, it.getOriginalMemberName(), (short) 0);
        long prev = 0;
        for (int i = 0; i < it.getChildCount(); i++) {
            EssOtlMbrItem child = it.getChildAt(i);
            // Each child goes after the one sent before it, with flag 1 once there is one, so the
            // server keeps the local order; recursion then sends the child's subtree.
            prev = EssOtlNet.essOtlAddMember(c, srv, child.getMbrInfo(), id, prev, (short) (prev != 0 ? 1 : 0));
            writeMember(c, srv, otl, child, prev, ids);
        }
    }

    /** Sends the generation (bGen) or level names defined on a dimension. */
    private static void writeNames(Connection c, EssOtlOutline srv, EssOtlMbrItem dim, boolean bGen)
            throws EssMAPIException {
        String dimName = dim.getMbrInfo().getMember();
        // The loop follows the dimension's own first/next iteration over names other than the
        // defaults.
        for (NameList n = dim.otlGetFirstNonDefaultName(bGen); n != null; n = dim.otlGetNextNonDefaultName(bGen)) {
            if (bGen)
                EssOtlNet.essOtlSetGenName(c, srv, dimName, n.getGenOrLevel(), n.getName(), false);
            else
                EssOtlNet.essOtlSetLevelName(c, srv, dimName, n.getGenOrLevel(), n.getName(), false);
        }
    }

    // ==================================================================== queries

    /** Applies the paging of counts to a result and fills in its totals; null when empty. */
    private static long[] paged(java.util.List<Long> all, EssOtlMemberCounts counts) {
        int[] range = page(all.size(), counts);
        if (range[1] <= range[0])
            return null;
        return toArray(all.subList(range[0], range[1]));
    }

    private static int[] page(int total, EssOtlMemberCounts counts) {
        int start = 0;
        int end = total;
        if (counts != null) {
            // Example: with 10 matches, start 8 and max 5, the range is 8 to min(10, 13) = 10, so
            // two are returned. A negative start counts as 0, and a start past the total gives an
            // empty page.
            start = Math.min(Math.max(counts.getStart(), 0), total);
            if (counts.getMaxCount() > 0)
                end = Math.min(total, start + counts.getMaxCount());
            // Totals are set even when the page is empty.
            counts.setTotalCount(total);
            counts.setReturnCount(end - start);
        }
        return new int[] { start, end };
    }

    private static ArrayList<Long> runQuery(Nav nav, long input, EssOtlPredicate p, String localAliasTable)
            throws EssMAPIException {
        // Include-self applies only when there is an input member; with input 0 it adds nothing.
        boolean self = (p.getOptions() & OPT_INCLUDESELF) != 0;
        ArrayList<Long> ret = new ArrayList<Long>();
        switch (p.getQuery()) {
            case QRY_CHILDREN:
                if (self && input != 0)
                    ret.add(Long.valueOf(input));
                ret.addAll(nav.children(input));
                return ret;
            case QRY_DESCENDANTS:
                return nav.descendants(input, self && input != 0);
            case QRY_BOTTOMLEVEL: {
                ArrayList<Long> all = nav.descendants(input, self && input != 0);
                // Leaves are picked by a child count of 0, from one info call over the subtree.
                EssOtlMemberInfo[] mi = nav.info(toArray(all));
                for (int i = 0; i < mi.length; i++)
                    if (mi[i].getChildCount() == 0)
                        ret.add(all.get(i));
                return ret;
            }
            case QRY_SIBLINGS:
                // Siblings are the parent's children minus the input. For a dimension, parent 0
                // lists all dimensions, so its siblings are the other dimensions.
                ret = nav.children(nav.parent(needInput(input)));
                // Long.valueOf makes this remove(Object), so the element is removed by value, not
                // by index.
                ret.remove(Long.valueOf(input));
                return ret;
            case QRY_SAMELEVEL:
            case QRY_SAMEGENERATION: {
                // Both queries search the input's whole dimension, the dimension included,
                // comparing level or generation.
                EssOtlMemberInfo me = nav.info(new long[] { needInput(input) })[0];
                ArrayList<Long> all = nav.descendants(nav.dimensionOf(input), true);
                EssOtlMemberInfo[] mi = nav.info(toArray(all));
                for (int i = 0; i < mi.length; i++)
                    if (p.getQuery() == QRY_SAMELEVEL ? mi[i].getLevel() == me.getLevel() : mi[i].getGen() == me.getGen())
                        ret.add(all.get(i));
                return ret;
            }
            case QRY_PARENT: {
                long parent = nav.parent(needInput(input));
                if (parent != 0)
                    ret.add(Long.valueOf(parent));
                return ret;
            }
            case QRY_DIMENSION:
                ret.add(Long.valueOf(nav.dimensionOf(needInput(input))));
                return ret;
            case QRY_ANCESTORS: {
                // Ancestors run from the parent up to the dimension; with include-self the input
                // comes first.
                if (self)
                    ret.add(Long.valueOf(needInput(input)));
                for (long a = nav.parent(needInput(input)); a != 0; a = nav.parent(a))
                    ret.add(Long.valueOf(a));
                return ret;
            }
            case QRY_DIMENSIONS:
                return nav.children(0);
            case QRY_NAMEDGENERATION:
            case QRY_NAMEDLEVEL: {
                // The scope is the named dimension, else the input. With neither, the dimension is
                // taken from getDimension(), which throws when that is unset.
                long scope = scope(nav, input, p);
                long dim = scope == 0 ? nav.dimension(p.getDimension()) : nav.dimensionOf(scope);
                boolean bGen = p.getQuery() == QRY_NAMEDGENERATION;
                // string1 may be a name, a number, or a GenN or LevN form.
                int n = nav.genLevelNumber(dim, p.getString1(), bGen);
                ArrayList<Long> all = nav.descendants(scope == 0 ? dim : scope, true);
                EssOtlMemberInfo[] mi = nav.info(toArray(all));
                for (int i = 0; i < mi.length; i++)
                    if ((bGen ? mi[i].getGen() : mi[i].getLevel()) == n)
                        ret.add(all.get(i));
                return ret;
            }
            case QRY_SEARCH: {
                // The pattern must match the whole name.
                Pattern pat = wildcard(p.getString1(), nav.caseSensitive());
                // An empty or missing string2 falls back to the call's alias table.
                String table = p.getString2() != null && p.getString2().length() > 0 ? p.getString2() : localAliasTable;
                boolean aliases = (p.getOptions() & OPT_ALIASES) != 0;
                ArrayList<Long> all = scopeMembers(nav, input, p);
                EssOtlMemberInfo[] mi = nav.info(toArray(all));
                for (int i = 0; i < mi.length; i++) {
                    long h = all.get(i).longValue();
                    // A member whose name matches is added without reading its alias. On a server
                    // outline each alias read is a request of its own.
                    if (pat.matcher(mi[i].getMember()).matches()) {
                        ret.add(Long.valueOf(h));
                    } else if (aliases) {
                        String alias = nav.alias(h, table);
                        if (alias != null && pat.matcher(alias).matches())
                            ret.add(Long.valueOf(h));
                    }
                }
                return ret;
            }
            case QRY_UDA: {
                for (Long h : scopeMembers(nav, input, p))
                    for (String uda : nav.udas(h.longValue()))
                        if (compareStrings(uda, p.getString1(), nav.caseSensitive()) == 0) {
                            ret.add(h);
                            break;
                        }
                return ret;
            }
            case QRY_WITHATTR: {
                // The attribute member is found by name only. A member qualifies when it is
                // associated with that attribute member or with any member below it.
                long attr = nav.find(p.getString1());
                if (attr == 0)
                    throw new EssMAPIException(new EssMessage(EssMessage.OTLAPI_BAD_MBRNAME, 4, p.getString1(), null));
                ArrayList<Long> attrs = nav.descendants(attr, true);
                for (Long h : scopeMembers(nav, input, p))
                    for (long a : nav.attributes(h.longValue()))
                        if (attrs.contains(Long.valueOf(a))) {
                            ret.add(h);
                            break;
                        }
                return ret;
            }
            default:
                // Query codes without a case, 14 included, are refused.
                throw new EssMAPIException(EssMessage.OTLAPI_ERR_ILLEGALOPTION);
        }
    }

    private static long needInput(long input) throws EssMAPIException {
        if (input == 0)
            throw new EssMAPIException(EssMessage.OTLAPI_NULL_ARG);
        return input;
    }

    /** The member below which a dimension-scoped query searches: the named dimension, else the input. */
    private static long scope(Nav nav, long input, EssOtlPredicate p) throws EssMAPIException {
        // An empty dimension name counts as unset.
        if (p.getDimension() != null && p.getDimension().length() > 0)
            return nav.dimension(p.getDimension());
        return input;
    }

    private static ArrayList<Long> scopeMembers(Nav nav, long input, EssOtlPredicate p) throws EssMAPIException {
        long scope = scope(nav, input, p);
        // With no scope the whole outline is listed, and the 0 start is not added since it is not
        // a member.
        return nav.descendants(scope, scope != 0);
    }

    /** A pattern of '*' (any run) and '?' (any one character) as a regular expression. */
    public static Pattern wildcard(String pattern, boolean caseSensitive) {
        StringBuilder sb = new StringBuilder();
        // A null pattern counts as empty and matches only an empty name.
        String s = pattern == null ? "" : pattern;
        for (int i = 0; i < s.length(); i++) {
            // Every other character is quoted, so regex characters match literally: "Q?.*" becomes
            // Q, any one character, a literal dot, then any run.
            char ch = s.charAt(i);
            if (ch == '*')
                sb.append(".*");
            else if (ch == '?')
                sb.append('.');
            else
                sb.append(Pattern.quote(String.valueOf(ch)));
        }
        // UNICODE_CASE extends case folding beyond ASCII.
        return Pattern.compile(sb.toString(), caseSensitive ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    }

    /** Whether value compares with the wanted value as operation says (see essOtlQueryAttributes). */
    private static boolean compareAttribute(EssAttributeValue value, EssAttributeValue wanted, short operation) {
        // Operation 0 accepts every member, even one without a value.
        if (operation == 0)
            return true;
        // A missing value, or a value of another data type, never matches.
        if (value == null || wanted == null || value.getDataType() != wanted.getDataType())
            return false;
        int cmp;
        switch (value.getDataType()) {
            case 8: cmp = Double.compare(value.getDblData(), wanted.getDblData()); break;
            case 9: cmp = Boolean.compare(value.getBoolData(), wanted.getBoolData()); break;
            // Strings are compared case-sensitively, whatever the outline's rule.
            case 10: cmp = compareStrings(value.getStrData(), wanted.getStrData(), true); break;
            case 11: cmp = Long.compare(value.getDtData(), wanted.getDtData()); break;
            default: return false;
        }
        switch (operation) {
            case 1: return cmp == 0;
            case 2: return cmp != 0;
            case 3: return cmp < 0;
            case 4: return cmp <= 0;
            case 5: return cmp > 0;
            case 6: return cmp >= 0;
            // An operation outside 1 to 6 matches nothing.
            default: return false;
        }
    }

    private static EssOtlQueryMembersExResult queryEx(Nav nav, String function, String dimName, long max,
            String aliasTable) throws EssMAPIException {
        String expr = function;
        String dim = dimName;
        // Example: with ("Market", "CHILDREN(East)"), where Market is a dimension and the other
        // string is not, the two are swapped.
        if (isDimension(nav, function) && !isDimension(nav, dimName)) {
            expr = dimName;
            dim = function;
        }
        long hDim = nav.dimension(dim);
        // Duplicates from overlapping terms are dropped, and each member keeps its first position.
        LinkedHashSet<Long> result = new LinkedHashSet<Long>(new ExprParser(nav, expr, aliasTable).parse());
        ArrayList<Long> inDim = new ArrayList<Long>();
        for (Long h : result) {
            // max counts only members of the dimension; 0 or less means no limit.
            if (max > 0 && inDim.size() >= max)
                break;
            if (nav.dimensionOf(h.longValue()) == hDim)
                inDim.add(h);
        }
        return new EssOtlQueryMembersExResult(inDim.isEmpty() ? null : toArray(inDim));
    }

    private static boolean isDimension(Nav nav, String name) throws EssMAPIException {
        if (name == null)
            return false;
        long h = nav.find(name);
        // A dimension is a member that is found and has parent 0.
        return h != 0 && nav.parent(h) == 0;
    }

    /** Parser and evaluator of member-selection expressions (see the class comment). */
    private static final class ExprParser {
        private final Nav m_nav;
        private final String m_s;
        private final String m_aliasTable;
        /**
         * Read position in m_s; each helper advances it past what it consumed.
         */
        private int m_pos;

        ExprParser(Nav nav, String s, String aliasTable) {
            m_nav = nav;
            m_s = s == null ? "" : s;
            m_aliasTable = aliasTable;
        }

        ArrayList<Long> parse() throws EssMAPIException {
            ArrayList<Long> ret = new ArrayList<Long>();
            // Comma-separated terms are evaluated left to right, and their results are appended.
            do {
                ret.addAll(term());
                skipSpace();
            } while (accept(','));
            // Anything left after the last term is a syntax error.
            if (m_pos < m_s.length())
                throw syntax();
            return ret;
        }

        private ArrayList<Long> term() throws EssMAPIException {
            skipSpace();
            // A leading '@' is optional and ignored.
            accept('@');
            String word = word();
            skipSpace();
            // A word not followed by '(' is a member name: "Jan" gives that one member.
            if (!accept('(')) {
                ArrayList<Long> one = new ArrayList<Long>();
                one.add(Long.valueOf(member(word)));
                return one;
            }
            // The first argument is a member; an optional second argument after a comma is kept as
            // text.
            long m = member(word());
            skipSpace();
            String arg = null;
            if (accept(','))
                arg = word();
            skipSpace();
            if (!accept(')'))
                throw syntax();
            // Function names are matched ignoring case.
            return apply(word.toUpperCase(Locale.ROOT), m, arg);
        }

        private ArrayList<Long> apply(String fn, long m, String arg) throws EssMAPIException {
            ArrayList<Long> ret = new ArrayList<Long>();
            if (fn.equals("CHILDREN") || fn.equals("ICHILDREN")) {
                if (fn.equals("ICHILDREN"))
                    ret.add(Long.valueOf(m));
                ret.addAll(m_nav.children(m));
            } else if (fn.equals("DESCENDANTS") || fn.equals("IDESCENDANTS")) {
                ret = m_nav.descendants(m, fn.equals("IDESCENDANTS"));
            } else if (fn.equals("ANCESTORS") || fn.equals("IANCESTORS")) {
                if (fn.equals("IANCESTORS"))
                    ret.add(Long.valueOf(m));
                for (long a = m_nav.parent(m); a != 0; a = m_nav.parent(a))
                    ret.add(Long.valueOf(a));
            } else if (fn.equals("PARENT")) {
                long p = m_nav.parent(m);
                if (p != 0)
                    ret.add(Long.valueOf(p));
            } else if (fn.equals("SIBLINGS")) {
                ret = m_nav.children(m_nav.parent(m));
                ret.remove(Long.valueOf(m));
            } else if (fn.equals("LEVEL") || fn.equals("GENERATION")) {
                boolean bGen = fn.equals("GENERATION");
                // The number is resolved in the member's dimension, but only the member and its
                // subtree are searched.
                int n = m_nav.genLevelNumber(m_nav.dimensionOf(m), arg, bGen);
                ArrayList<Long> all = m_nav.descendants(m, true);
                EssOtlMemberInfo[] mi = m_nav.info(toArray(all));
                for (int i = 0; i < mi.length; i++)
                    if ((bGen ? mi[i].getGen() : mi[i].getLevel()) == n)
                        ret.add(all.get(i));
            } else if (fn.equals("UDA")) {
                for (Long h : m_nav.descendants(m, true))
                    for (String uda : m_nav.udas(h.longValue()))
                        if (compareStrings(uda, arg, m_nav.caseSensitive()) == 0) {
                            ret.add(h);
                            break;
                        }
            } else if (fn.equals("MATCH")) {
                Pattern pat = wildcard(arg, m_nav.caseSensitive());
                ArrayList<Long> all = m_nav.descendants(m, true);
                EssOtlMemberInfo[] mi = m_nav.info(toArray(all));
                for (int i = 0; i < mi.length; i++)
                    if (pat.matcher(mi[i].getMember()).matches())
                        ret.add(all.get(i));
            } else {
                throw syntax();
            }
            return ret;
        }

        private long member(String name) throws EssMAPIException {
            // Names are looked up as member names first, then as aliases in the parser's table.
            long h = m_nav.input(name, m_aliasTable);
            if (h == 0)
                throw new EssMAPIException(new EssMessage(EssMessage.OTLAPI_BAD_MBRNAME, 4, name, null));
            return h;
        }

        /** A name, plain or quoted with "" or []. */
        private String word() throws EssMAPIException {
            skipSpace();
            if (m_pos >= m_s.length())
                throw syntax();
            char open = m_s.charAt(m_pos);
            if (open == '"' || open == '[') {
                char close = open == '"' ? '"' : ']';
                StringBuilder sb = new StringBuilder();
                m_pos++;
                while (m_pos < m_s.length()) {
                    char ch = m_s.charAt(m_pos++);
                    if (ch == close) {
                        // A doubled closing character stands for itself: [a]]b] reads as a]b, and
                        // "x""y" reads as x"y.
                        if (m_pos < m_s.length() && m_s.charAt(m_pos) == close) {
                            sb.append(close);
                            m_pos++;
                            continue;
                        }
                        return sb.toString();
                    }
                    sb.append(ch);
                }
                // An unclosed quote is a syntax error.
                throw syntax();
            }
            int start = m_pos;
            // A plain word runs to the next parenthesis or comma and is trimmed, so it may contain
            // spaces: " New York )" yields New York.
            while (m_pos < m_s.length() && "(),".indexOf(m_s.charAt(m_pos)) < 0)
                m_pos++;
            String w = m_s.substring(start, m_pos).trim();
            if (w.length() == 0)
                throw syntax();
            return w;
        }

        private boolean accept(char ch) {
            if (m_pos < m_s.length() && m_s.charAt(m_pos) == ch) {
                m_pos++;
                return true;
            }
            return false;
        }

        private void skipSpace() {
            while (m_pos < m_s.length() && Character.isWhitespace(m_s.charAt(m_pos)))
                m_pos++;
        }

        private EssMAPIException syntax() {
            // The error carries the whole expression.
            return new EssMAPIException(new EssMessage(EssMessage.OTLAPI_ERR_ILLEGALOPTION, 4, m_s, null));
        }
    }

    // ==================================================================== navigation

    private static Nav nav(Connection c, long hOtl, String fn) throws EssMAPIException {
        EssOtlOutline otl = c.getOutline(hOtl, fn);
        // The navigator is created per call and holds no member data; ServerNav caches only the
        // case flag.
        return otl.getIfServer() ? (Nav) new ServerNav(c, otl) : new LocalNav(otl);
    }

    /**
     * Walks the members of an outline, by handle; 0 stands for "none" and, as a parent, for the
     * outline itself (whose children are the dimensions).
     */
    private abstract static class Nav {
        abstract long firstChild(long h) throws EssMAPIException;

        abstract long next(long h) throws EssMAPIException;

        /** The parent; 0 for a dimension. */
        abstract long parent(long h) throws EssMAPIException;

        abstract EssOtlMemberInfo[] info(long[] h) throws EssMAPIException;

        abstract String[] udas(long h) throws EssMAPIException;

        /** The alias in aliasTable, or null. */
        abstract String alias(long h, String aliasTable) throws EssMAPIException;

        /** The attribute members h is associated with. */
        abstract long[] attributes(long h) throws EssMAPIException;

        /** The member named name, or 0. */
        abstract long find(String name) throws EssMAPIException;

        /** The member with the alias in aliasTable, or 0. */
        abstract long findAlias(String alias, String aliasTable) throws EssMAPIException;

        abstract boolean caseSensitive();

        abstract String genLevelName(String dim, int number, boolean bGen) throws EssMAPIException;

        long child(long h) throws EssMAPIException {
            return firstChild(h);
        }

        ArrayList<Long> children(long h) throws EssMAPIException {
            ArrayList<Long> ret = new ArrayList<Long>();
            // Children are read as the first child, then next siblings, until 0.
            for (long k = firstChild(h); k != 0; k = next(k))
                ret.add(Long.valueOf(k));
            return ret;
        }

        /** The members below h in outline order, h first when self. */
        ArrayList<Long> descendants(long h, boolean self) throws EssMAPIException {
            ArrayList<Long> ret = new ArrayList<Long>();
            if (self)
                ret.add(Long.valueOf(h));
            // Depth-first: each child is followed by its whole subtree, which gives outline order.
            addBelow(h, ret);
            return ret;
        }

        private void addBelow(long h, ArrayList<Long> ret) throws EssMAPIException {
            for (long k = firstChild(h); k != 0; k = next(k)) {
                ret.add(Long.valueOf(k));
                addBelow(k, ret);
            }
        }

        long dimensionOf(long h) throws EssMAPIException {
            // Climbs until the parent is 0; the last member reached is the dimension, so a
            // dimension returns itself.
            for (long p = parent(h); p != 0; p = parent(h))
                h = p;
            return h;
        }

        /** The dimension named name. */
        long dimension(String name) throws EssMAPIException {
            // A name that is not a member, or one that names a member below a dimension, is
            // refused.
            long h = name == null ? 0 : find(name);
            if (h == 0 || parent(h) != 0)
                throw new EssMAPIException(new EssMessage(EssMessage.OTLAPI_ERR_NOTADIM, 4, name, null));
            return h;
        }

        /** The input member given by name or alias; 0 for no name. */
        long input(String name, String aliasTable) throws EssMAPIException {
            // A missing or empty name means no input member.
            if (name == null || name.length() == 0)
                return 0;
            long h = find(name);
            // The alias lookup runs only when the name is not a member name and a table is given.
            if (h == 0 && aliasTable != null)
                h = findAlias(name, aliasTable);
            if (h == 0)
                throw new EssMAPIException(new EssMessage(EssMessage.OTLAPI_BAD_MBRNAME, 4, name, null));
            return h;
        }

        /**
         * The number of a generation or level of dimension dim given by its name, or by a
         * number, or in the form GenN / LevN.
         */
        int genLevelNumber(long dim, String name, boolean bGen) throws EssMAPIException {
            if (name == null)
                throw new EssMAPIException(EssMessage.OTLAPI_BAD_GENLEVELNAME);
            String s = name.trim();
            String prefix = bGen ? "GEN" : "LEV";
            // The prefix is matched ignoring case and cut off: "Gen3" gives 3 and "lev0" gives 0,
            // while a plain "2" gives 2.
            if (s.toUpperCase(Locale.ROOT).startsWith(prefix))
                s = s.substring(3);
            if (s.matches("\\d+"))
                return Integer.parseInt(s);
            // Otherwise the original text, prefix included, is compared with the names of every
            // number up to the deepest: a dimension at level 2 gives generations 1 to 3 and levels
            // 0 to 2.
            EssOtlMemberInfo di = info(new long[] { dim })[0];
            int max = bGen ? di.getLevel() + 1 : di.getLevel();
            for (int n = bGen ? 1 : 0; n <= max; n++)
                if (compareStrings(name, genLevelName(di.getMember(), n, bGen), caseSensitive()) == 0)
                    return n;
            throw new EssMAPIException(new EssMessage(EssMessage.OTLAPI_NO_GENLEVELNAME, 4, name, null));
        }
    }

    /** Navigation over the items of a local outline. */
    private static final class LocalNav extends Nav {
        private final EssOtlOutline m_otl;

        LocalNav(EssOtlOutline otl) {
            m_otl = otl;
        }

        private EssOtlMbrItem it(long h) throws EssMAPIException {
            // Handle 0 stands for the root here, so the dimensions are its children.
            return h == 0 ? m_otl.getRootMember() : item(m_otl, h);
        }

        long firstChild(long h) throws EssMAPIException {
            EssOtlMbrItem it = it(h);
            return it.getChildCount() == 0 ? 0 : it.getChildAt(0).hashKey();
        }

        long next(long h) throws EssMAPIException {
            EssOtlMbrItem it = it(h);
            return handle(it.getParent().getChildAfter(it), m_otl);
        }

        long parent(long h) throws EssMAPIException {
            return handle(it(h).getParent(), m_otl);
        }

        EssOtlMemberInfo[] info(long[] h) throws EssMAPIException {
            EssOtlMemberInfo[] ret = new EssOtlMemberInfo[h.length];
            for (int i = 0; i < h.length; i++)
                ret[i] = localInfo(it(h[i]));
            return ret;
        }

        String[] udas(long h) throws EssMAPIException {
            return EssOtlAPIDir.udas(it(h));
        }

        String alias(long h, String aliasTable) throws EssMAPIException {
            // An unknown table gives null rather than an error.
            int t = findAliasTable(m_otl, aliasTable);
            OtlAliasArrayRecord rec = t < 0 ? null : it(h).getRecord(t, false);
            return rec == null ? null : rec.getDefName();
        }

        long[] attributes(long h) throws EssMAPIException {
            return localAttributes(it(h));
        }

        long find(String name) {
            return handle(m_otl.otlHashFindItemByName(name, null, true, false, -1, null), m_otl);
        }

        long findAlias(String alias, String aliasTable) {
            int t = findAliasTable(m_otl, aliasTable);
            // The lookup is made in alias table t; an unknown table gives 0.
            return t < 0 ? 0 : handle(m_otl.otlHashFindItemByName(alias, null, true, true, t, null), m_otl);
        }

        boolean caseSensitive() {
            return m_otl.getCaseSensitive();
        }

        String genLevelName(String dim, int number, boolean bGen) throws EssMAPIException {
            NameList n = localDimension(m_otl, dim).otlFindNameByGenLevel(number, bGen);
            return n == null ? null : n.getName();
        }
    }

    /** Navigation over an outline opened for edit on the server, one request per step. */
    private static final class ServerNav extends Nav {
        private final Connection m_c;
        private final EssOtlOutline m_otl;
        private Boolean m_caseSensitive;

        ServerNav(Connection c, EssOtlOutline otl) {
            m_c = c;
            m_otl = otl;
        }

        long firstChild(long h) throws EssMAPIException {
            // 0 asks for the first dimension; any other handle asks for that member's first child.
            return h == 0 ? EssOtlNet.essOtlGetFirstMember(m_c, m_otl, true) : EssOtlNet.essOtlGetChild(m_c, m_otl, h);
        }

        long next(long h) throws EssMAPIException {
            return EssOtlNet.essOtlGetNextSibling(m_c, m_otl, h);
        }

        long parent(long h) throws EssMAPIException {
            return EssOtlNet.essOtlGetParent(m_c, m_otl, h);
        }

        EssOtlMemberInfo[] info(long[] h) throws EssMAPIException {
            // An empty list is answered here without a request.
            if (h.length == 0)
                return new EssOtlMemberInfo[0];
            return EssOtlNet.essOtlGetMemberInfo(m_c, m_otl, h);
        }

        String[] udas(long h) throws EssMAPIException {
            String[] u = EssOtlNet.essOtlGetUserAttributes(m_c, m_otl, h);
            // A null answer from the server becomes an empty array, so callers can loop over it.
            return u == null ? new String[0] : u;
        }

        String alias(long h, String aliasTable) throws EssMAPIException {
            return EssOtlNet.essOtlGetMemberAlias(m_c, m_otl, h, aliasTable);
        }

        long[] attributes(long h) throws EssMAPIException {
            long[] a = EssOtlNet.essOtlGetAssociatedAttributes(m_c, m_otl, h);
            return a == null ? new long[0] : a;
        }

        long find(String name) throws EssMAPIException {
            return EssOtlNet.essOtlFindMemberEx(m_c, m_otl, name, (short) 0);
        }

        long findAlias(String alias, String aliasTable) throws EssMAPIException {
            return EssOtlNet.essOtlFindAlias(m_c, m_otl, alias, aliasTable);
        }

        boolean caseSensitive() {
            // The setting is fetched once and cached; when the request fails, case-insensitive is
            // assumed and kept.
            if (m_caseSensitive == null) {
                try {
                    m_caseSensitive = Boolean.valueOf(EssOtlNet.essOtlGetOutlineInfo(m_c, m_otl).getIfCaseSensitive());
                } catch (EssMAPIException e) {
                    m_caseSensitive = Boolean.FALSE;
                }
            }
            return m_caseSensitive.booleanValue();
        }

        String genLevelName(String dim, int number, boolean bGen) throws EssMAPIException {
            return bGen ? EssOtlNet.essOtlGetGenName(m_c, m_otl, dim, (short) number)
                    : EssOtlNet.essOtlGetLevelName(m_c, m_otl, dim, (short) number);
        }
    }

    // ==================================================================== xml

    private static void attr(StringBuilder sb, String name, String value) {
        if (value != null)
            sb.append(' ').append(name).append("=\"").append(xmlEscape(value)).append('"');
    }

    private static String xmlAttr(String attrs, String name) {
        // name goes into the pattern unquoted; the callers pass plain words.
        Matcher m = Pattern.compile("\\b" + name + "=\"([^\"]*)\"").matcher(attrs);
        return m.find() ? xmlUnescape(m.group(1)) : null;
    }

    private static String xmlEscape(String s) {
        if (s == null)
            return "";
        // '&' is replaced first, so the entities added after it are not escaped again.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String xmlUnescape(String s) {
        // '&amp;' is replaced last, so text such as &amp;lt; becomes &lt; and not <.
        return s.replace("&quot;", "\"").replace("&gt;", ">").replace("&lt;", "<").replace("&amp;", "&");
    }
}
