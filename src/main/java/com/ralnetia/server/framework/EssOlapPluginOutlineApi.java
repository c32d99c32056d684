/*
 * Routes outline, member and connection operations to one of two back ends. One is a native API
 * (EssOtlAPI) reached through a boxed long session value; the other is a direct API (EssOtlAPIDir)
 * reached through a Connection object. initAPI fixes the mode once per process by reading a
 * property into s_direct, and useJNI then picks the branch in every wrapper. The Object context
 * passed around must therefore be whatever openConnection returned for that mode. A typical
 * sequence is: open an outline to get a handle, run queries and edits against it, free any member
 * arrays, then close it, as performMemberSelection does.
 */
package com.ralnetia.server.framework;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.metadata.EssMemberProperties;
import com.ralnetia.api.metadata.EssSmartListProperties;
import com.ralnetia.api.metadata.EssVAValiditySet;
import com.ralnetia.api.session.RalnetiaProperties;
import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.outline.EssAttributeInfo;
import com.ralnetia.services.olap.outline.EssAttributeSpecs;
import com.ralnetia.services.olap.outline.EssAttributeValue;
import com.ralnetia.services.olap.outline.EssObjectDef;
import com.ralnetia.services.olap.outline.EssOtlAPI;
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
import com.ralnetia.services.olap.outline.outline_direct.EssOtlAPIDir;
import com.brinera.dsf.server.framework.DsfLoggingService;
import com.brinera.dsf.server.framework.DsfResourceBundle;

import java.io.Serializable;

/**
 * Every member is static, so the mode flags are shared by all callers in the process. Context
 * objects created in one mode are cast by type in every wrapper, so they only work while useJNI
 * keeps giving the answer it gave when they were created.
 */
public class EssOlapPluginOutlineApi {

    /**
     * Set to true only after the setup inside the lock has finished. If reading the property or
     * initializing the native API throws, it stays false and the next initAPI call runs the setup
     * again.
     */
    static public boolean s_inited = false;

    /**
     * Private monitor that serializes first-time setup, so two threads racing through initAPI
     * cannot both read the property and both initialize the native API.
     */
    private static Object s_initLock = new Object();

    /**
     * Drives useJNI for every wrapper. It starts false, which selects the native path with Long
     * contexts until initAPI reads the property; true selects EssOtlAPIDir with Connection
     * contexts.
     */
    static public boolean s_direct = false;

    static public boolean s_cachingEnabled = false;

    /**
     * Double-checked setup. The outer test skips the lock once setup is done, and the inner test
     * stops a thread that waited on the lock from repeating the work. props is read only on the
     * first successful call; later calls ignore it, so the mode cannot be switched afterwards
     * through this method.
     */
    static public void initAPI(RalnetiaProperties props) throws EssException,
            EssMAPIException {
        if (!s_inited) {
            synchronized (s_initLock) {
                if (!s_inited) {
                    // The boolean property service.olap.direct decides the mode for the rest of
                    // the process. For example, true makes useJNI return false from then on.
                    s_direct = props.getBooleanValue("service.olap.direct");
                    if (!s_direct) {
                        // Only the native path is initialized here; the direct path needs no setup
                        // call in this method.
                        EssOtlAPI.initAPI();
                    }

                    // The flag is set last so that an exception above leaves the class
                    // uninitialized and the setup can be retried.
                    s_inited = true;
                }
            }
        }
    }

    /**
     * Opens a query outline for app and db, runs one member selection described by filter, adds
     * properties and neighbour names to each selected member, and releases the member array and
     * outline in the finally block. filter must be a Serializable[] of length 2 (dimension,
     * selection function) or of length 6 (dimension, query code, options, predicate dimension, two
     * predicate strings); any other length raises EssException. The method returns null when the
     * query yields no member array.
     */
    public static EssMemberProperties[] performMemberSelection(Object context,
            String app, String db, Serializable filter) throws Exception {
        // Zero means no outline has been opened yet. The finally block relies on this to skip
        // closing when the open call itself failed.
        long olapHandle = 0;
        // Stays null unless a query returns members. This also tells the finally block whether
        // there is an array to free.
        long[] outMbrs = null;
        try {
            // open the outline
            if (!s_direct) {
                // In native mode the context must be a Long, and its value also goes into the
                // object definition. This branch tests s_direct directly, which is the same test
                // useJNI makes.
                long jContext = ((Long) context).longValue();
                EssObjectDef objDef = new EssObjectDef(jContext, app, db, db,
                        1);
                // bIgnoreDirty is false for this query open.
                olapHandle = essOtlOpenOutlineQuery(context, objDef, false);
            } else {
                // Builds the same definition as the native branch, except that the first argument
                // is 0 instead of the session value.
                EssObjectDef objDef = new EssObjectDef(0, app, db, db, 1);
                olapHandle = essOtlOpenOutlineQuery(context, objDef, false);
            }

            // Throws ClassCastException if filter is not a Serializable array. A null filter fails
            // on the length read below, after the outline is already open, and the finally block
            // then closes it.
            Serializable[] filterStrings = (Serializable[]) filter;
            int len = filterStrings.length;
            // Two-element form: a dimension name and a selection function string, sent to
            // essOtlQueryMembersEx for that single dimension.
            if (len == 2) {
                String dim = (String) filterStrings[0];
                String func = (String) filterStrings[1];
                String[] dims = new String[1];
                dims[0] = dim;
                long[] maxMembers = new long[1];
                // Upper limit of ten million members for the one dimension queried.
                maxMembers[0] = 10000000L;
                // essOtlQueryMembersEx has no native branch and always casts the context to
                // Connection, so this form works only in direct mode.
                EssOtlQueryMembersExResult[] counts = essOtlQueryMembersEx(
                        context, olapHandle, func, dims, maxMembers);

                // Only the first result is read, because exactly one dimension name was sent.
                outMbrs = counts[0].getMembers();
            } else if (len == 6) {
                String dim = (String) filterStrings[0];
                String op1String = (String) filterStrings[1];
                int query = Integer.parseInt(op1String);
                String op2String = (String) filterStrings[2];
                int options = Integer.parseInt(op2String);
                String predDim = (String) filterStrings[3];
                String string1 = (String) filterStrings[4];
                String string2 = (String) filterStrings[5];

                // The predicate carries the parsed query code and options, the dimension to test,
                // and the two operand strings exactly as given.
                EssOtlPredicate predicate = new EssOtlPredicate();
                predicate.setQuery(query);
                predicate.setOptions(options);
                predicate.setDimension(predDim);
                predicate.setString1(string1);
                predicate.setString2(string2);

                // build counts
                EssOtlMemberCounts counts = new EssOtlMemberCounts();
                // Starts at the first match with return and total counts at zero. The max count
                // caps the result at ten million, the same limit the two-element form uses.
                counts.setStart(0);
                counts.setReturnCount(0);
                counts.setTotalCount(0);
                counts.setMaxCount(10000000);

                // execute select
                outMbrs = essOtlQueryMembersByName(context, olapHandle, dim,
                        predicate, counts);

            } else {
                // Reached for any filter length other than 2 or 6. outMbrs is still null here, so
                // the finally block only closes the outline.
                throw new EssException(DsfResourceBundle
                        .sm_getString("Unexpected_execution_path."));
            }

            // Stays null when the query returned no array, and the caller then receives null.
            EssMemberProperties[] selected = null;
            if (outMbrs != null) {
                int numMbrs = outMbrs.length;
                // One slot per returned handle. A slot stays null if member info could not be
                // fetched.
                selected = new EssMemberProperties[numMbrs];

                // fetch output info
                EssMemberProperties[] memberProps;
                // Fetches properties for all handles in one call, including the extras that
                // essOtlGetMemberInfo adds. The result is indexed in step with outMbrs.
                memberProps = essOtlGetMemberInfo(context, olapHandle, outMbrs);

                for (int ii = 0; ii < outMbrs.length; ii++) {

                    // If memberProps is null, every slot of selected stays null, but the array
                    // length still equals the number of members found.
                    if (memberProps != null) {
                        // Add aliases if possible
                        try {
                            // Reads the Default alias table entry again. If this throws, the empty
                            // catch keeps whatever alias essOtlGetMemberInfo already stored.
                            String defaultAlias = essOtlGetMemberAlias(context,
                                    olapHandle, outMbrs[ii], "Default");
                            memberProps[ii].defaultAlias = defaultAlias;
                        } catch (Throwable t) {
                        }

                        // Add parent
                        try {
                            // Each neighbour lookup reads one member field by its numeric code,
                            // with bDependsOnCxtMbr false, and casts the value to String. A failed
                            // read or a non-string value leaves the property unchanged, because
                            // the catch swallows every Throwable.
                            EssOtlFieldInfo parentRec = essOtlGetMemberField(
                                    context, olapHandle, outMbrs[ii],
                                    4194304L, false);
                            String parent = (String) parentRec.getFieldValue();
                            memberProps[ii].ParentMbrName = parent;
                        } catch (Throwable t) {
                        }

                        // Add first child
                        try {
                            // Same pattern with a different field code; the value is stored in
                            // ChildMbrName.
                            EssOtlFieldInfo childRec = essOtlGetMemberField(
                                    context, olapHandle, outMbrs[ii],
                                    8388608L, false);
                            String child = (String) childRec.getFieldValue();
                            memberProps[ii].ChildMbrName = child;
                        } catch (Throwable t) {
                        }

                        // Add prev sibling
                        try {
                            // Same pattern; the value read with this field code is stored in
                            // PrevMbrName.
                            EssOtlFieldInfo prevSiblingRec = essOtlGetMemberField(
                                    context, olapHandle, outMbrs[ii],
                                    2097152L, false);
                            String prevSibling = (String) prevSiblingRec
                                    .getFieldValue();
                            memberProps[ii].PrevMbrName = prevSibling;
                        } catch (Throwable t) {
                        }

                        // Add next sibling
                        try {
                            // Same pattern; the value read with this field code is stored in
                            // NextMbrName.
                            EssOtlFieldInfo nextSiblingRec = essOtlGetMemberField(
                                    context, olapHandle, outMbrs[ii],
                                    1048576L, false);
                            String nextSibling = (String) nextSiblingRec
                                    .getFieldValue();
                            memberProps[ii].NextMbrName = nextSibling;
                        } catch (Throwable t) {
                        }

                        // The member goes into the result only after the four optional lookups.
                        // Each lookup is guarded on its own, so one failure cannot skip the
                        // others.
                        selected[ii] = memberProps[ii];
                    }
                }
            }

            // Returning from inside try still runs the finally block before the caller receives
            // the array.
            return selected;
        } finally {
            // The member array is released first, while the outline handle it was queried from is
            // still open.
            if (outMbrs != null) {
                try {
                    // A failure here is logged as a warning and an error but not rethrown. It
                    // therefore cannot replace the return value or an earlier exception, and the
                    // outline close below still runs.
                    essOtlFreeMembers(context, olapHandle, outMbrs);
                } catch (Throwable t) {
                    DsfLoggingService
                            .logWarning(
                                    "com.ralnetia.server.resource_bundles.EssResourceBundle",
                                    "Error_freeing_members", null,
                                    "");
                    DsfLoggingService.sm_logError(t);
                }
            }

            // Skipped when the open call failed, since olapHandle is then still 0.
            if (olapHandle != 0) {
                try {
                    // Close errors are logged and swallowed in the same way as free errors, so the
                    // caller sees this method's own result or exception.
                    essOtlCloseOutline(context, olapHandle);
                } catch (Throwable t) {
                    DsfLoggingService
                            .logWarning(
                                    "com.ralnetia.server.resource_bundles.EssResourceBundle",
                                    "Error_closing_outline", null,
                                    "");
                    DsfLoggingService.sm_logError(t);
                }
            }
        }
    }

    // OUTLINE OPERATIONS

    public static long essOtlOpenOutline(Object context, EssObjectDef objDef,
            boolean useClientProps, boolean bReadonly, boolean bForceNonShared)
            throws EssMAPIException {
        // Shortest overload: it forwards with bJustOntology set to false. The next overload then
        // adds bUseNewOutline set to false.
        return essOtlOpenOutline(context, objDef, useClientProps, bReadonly,
                bForceNonShared, false);
    }

    public static long essOtlOpenOutline(Object context, EssObjectDef objDef,
            boolean useClientProps, boolean bReadonly,
            boolean bForceNonShared, boolean bJustOntology)
            throws EssMAPIException {
        // Adds bUseNewOutline set to false and forwards to the full overload.
        return essOtlOpenOutline(context, objDef, useClientProps, bReadonly,
                bForceNonShared, bJustOntology, false);
    }

    /**
     * useClientProps is accepted but forwarded on neither path. The native path also drops
     * bJustOntology and bUseNewOutline and passes only the read-only and non-shared flags. The
     * direct path passes all three, plus a fixed false in fifth position. The returned handle is
     * what the later calls take as hOutline.
     */
    public static long essOtlOpenOutline(Object context, EssObjectDef objDef,
            boolean useClientProps, boolean bReadonly, boolean bForceNonShared,
            boolean bJustOntology, boolean bUseNewOutline)
            throws EssMAPIException {
        if (useJNI(context)) {
            return EssOtlAPI.essOtlOpenOutline(((Long) context).longValue(),
                    objDef, bReadonly, bForceNonShared);
        } else {
            return EssOtlAPIDir
                    .essOtlOpenOutline((Connection) context, objDef, bReadonly,
                            bForceNonShared, false, bJustOntology,
                            bUseNewOutline);
        }
    }

    /**
     * Opens an outline for querying and returns its handle, which should later be passed to
     * essOtlCloseOutline; performMemberSelection does this in its finally block. Native mode sends
     * the unboxed session value, direct mode sends the Connection.
     */
    public static long essOtlOpenOutlineQuery(Object context,
            EssObjectDef objDef, boolean bIgnoreDirty) throws EssMAPIException {
        if (useJNI(context)) {
            return EssOtlAPI.essOtlOpenOutlineQuery(((Long) context)
                    .longValue(), objDef, bIgnoreDirty);
        } else {
            return EssOtlAPIDir.essOtlOpenOutlineQuery((Connection) context,
                    objDef, bIgnoreDirty);
        }
    }

    /**
     * Closes a handle obtained from either open method. The native call needs only the handle; the
     * direct call also takes the Connection.
     */
    public static void essOtlCloseOutline(Object context, long handle)
            throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlCloseOutline(handle);
        } else {
            EssOtlAPIDir.essOtlCloseOutline((Connection) context, handle);
        }
    }

    /**
     * Returns the numeric session handle: the Long's own value in native mode, or the Connection's
     * getContextHandle in direct mode. openConnection uses it to pass a plain long to
     * EssOlapMainService.
     */
    static long getMainContextHandle(Object context) throws EssException {
        long mainHandle = 0;
        if (useJNI(context)) {
            mainHandle = ((Long) context).longValue();
        } else {
            mainHandle = ((Connection) context).getContextHandle();
        }
        return mainHandle;
    }

    /**
     * Opens a session and returns the context object that the other methods expect: a boxed Long
     * in native mode, or the object EssOtlAPIDir returns in direct mode. The ldap flag selects the
     * Ex variants, which take no host. When bSetActive is true, the new session is made active on
     * szApp and szDB, and relational spanning is switched on for it.
     */
    public static Object openConnection(long handle, // context/application
            String host, String szUserName, boolean ldap, String szPassword,
            String szApp, String szDB, boolean bSetActive, boolean bDirect)
            throws IllegalArgumentException, EssMAPIException,
            EssException {
        Object retValue = null;

        if (!bDirect) {
            // openconnection with jnicontext returns long,
            // so we will have to convert to java.lang.Long object.
            long context = 0;
            if (ldap) {
                context = EssOtlAPI.openConnectionEx(handle, szPassword,
                        szUserName, szApp, szDB);
            } else {
                context = EssOtlAPI.openConnection(handle, host,
                        szUserName, szPassword, szApp, szDB);
            }

            // Boxing the native value lets both modes share the Object context type; the wrappers
            // unbox it later with a Long cast.
            retValue = new Long(context);
        } else {
            // open direct context object
            if (ldap) {
                // The direct LDAP open takes neither the incoming handle nor a host; its result is
                // stored unchanged.
                retValue = EssOtlAPIDir.openConnectionEx(szUserName,
                        szPassword, szApp, szDB);
            } else {
                retValue = EssOtlAPIDir.openConnection(host, szUserName,
                        szPassword, szApp, szDB);
            }
        }

        // getMainContextHandle chooses its cast from s_direct, not from bDirect. bDirect must
        // therefore match the mode set by initAPI, or the cast in that method fails.
        if (bSetActive) {
            long context2 = getMainContextHandle(retValue);
            EssOlapMainService.SetActive(context2, szApp, szDB);
            // Runs after SetActive, on the same session handle.
            EssOlapMainService.spanRelationalSource(context2, true);
        }

        return retValue;
    }

    /**
     * Server-level open with no application or database, no LDAP option and no activation step. It
     * returns the same kinds of context object as the overload above.
     */
    public static Object openConnection(long handle, // context/application
            String host, String szUserName, String szPassword,
            boolean bDirect) throws IllegalArgumentException, EssMAPIException {
        Object retValue = null;

        if (!bDirect) {
            // openconnection with jnicontext returns long,
            // so we will have to convert to java.lang.Long object.
            long context = 0;

            context = EssOtlAPI.openConnection(handle, host, szUserName,
                    szPassword);

            retValue = new Long(context);
        } else {
            retValue = EssOtlAPIDir.openConnection(host, szUserName,
                    szPassword);
        }

        return retValue;
    }

    /**
     * Ends a session returned by openConnection. The native API receives the Long object itself,
     * not its unboxed value.
     */
    public static void closeConnection(Object context)
            throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.closeConnection((Long) context);
        } else {
            EssOtlAPIDir.closeConnection((Connection) context);
        }
    }

    /**
     * Creates an outline from the settings in oi and returns its handle. The native call takes the
     * unboxed session value, since no outline handle exists yet.
     */
    public static long essOtlNewOutline(Object context, EssOtlOutlineInfo oi)
            throws EssMAPIException {
        if (useJNI(context)) {
            long jContext = ((Long) context).longValue();
            return EssOtlAPI.essOtlNewOutline(jContext, oi);
        } else {
            return EssOtlAPIDir.essOtlNewOutline((Connection) context, oi);
        }
    }

    /**
     * Saves the outline behind hOutline to the object described by objDef. Both modes pass the
     * same handle and definition.
     */
    public static void essOtlWriteOutline(Object context,
            long hOutline, EssObjectDef objDef)
            throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlWriteOutline(hOutline, objDef);
        } else {
            EssOtlAPIDir.essOtlWriteOutline((Connection) context, hOutline,
                    objDef);
        }
    }

    /**
     * Sends the restructure flags for the session. The native call takes the unboxed session value
     * instead of an outline handle.
     */
    public static void essOtlRestructure(Object context,
            short flags) throws EssMAPIException {
        if (useJNI(context)) {
            long jContext = ((Long) context).longValue();
            EssOtlAPI.essOtlRestructure(jContext, flags);
        } else {
            EssOtlAPIDir.essOtlRestructure((Connection) context, flags);
        }
    }

    /**
     * Reads outline-wide settings as an EssOtlOutlineInfo. The object can be changed and passed
     * back through essOtlSetOutlineInfo.
     */
    public static EssOtlOutlineInfo essOtlGetOutlineInfo(Object context,
            long hOutline) throws EssMAPIException {
        if (useJNI(context)) {
            return EssOtlAPI.essOtlGetOutlineInfo(hOutline);
        } else {
            return EssOtlAPIDir.essOtlGetOutlineInfo((Connection) context,
                    hOutline);
        }
    }

    /**
     * Applies otlInfo to hOutline through the same back end that useJNI selects for reads.
     */
    public static void essOtlSetOutlineInfo(Object context,
            long hOutline,
            EssOtlOutlineInfo otlInfo) throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlSetOutlineInfo(hOutline, otlInfo);
        } else {
            EssOtlAPIDir.essOtlSetOutlineInfo((Connection) context, hOutline,
                    otlInfo);
        }
    }

    /**
     * Native mode returns aliasTableName unchanged and ignores drilledMbr; only the direct API
     * computes a different value.
     */
    public static String wrapMemberNames(Object context, long drilledMbr,
            String aliasTableName) throws EssMAPIException {
        if (useJNI(context)) {
            return aliasTableName;
        } else {
            return EssOtlAPIDir.wrapMemberNames((Connection) context,
                    drilledMbr, aliasTableName);
        }
    }

    /**
     * Returns the errors the back end reports for hOutline, as an array of EssOtlOutError.
     */
    public static EssOtlOutError[] essOtlVerifyOutline(Object context,
            long hOutline) throws EssMAPIException {
        if (useJNI(context)) {
            return EssOtlAPI.essOtlVerifyOutline(hOutline);
        } else {
            return EssOtlAPIDir
                    .essOtlVerifyOutline((Connection) context, hOutline);
        }
    }

    /**
     * Native mode passes only the outline, member and order. Direct mode fills two extra
     * parameters with null.
     */
    public static void essOtlSortChildren(Object context,
            long hOutline, long member,
            short fOrder) throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlSortChildren(hOutline,
                    member,
                    fOrder);
        } else {
            EssOtlAPIDir.essOtlSortChildren((Connection) context, hOutline,
                    member, null, fOrder, null);
        }
    }

    // OPERATIONS ON MEMBERS

    public static long essOtlGenerateCurrencyOutline(Object context,
            long hOutline) throws EssMAPIException {
        // Produces a currency outline from hOutline and returns the new outline handle.
        if (useJNI(context)) {
            return EssOtlAPI.essOtlGenerateCurrencyOutline(hOutline);
        } else {
            return EssOtlAPIDir.essOtlGenerateCurrencyOutline(
                    (Connection) context, hOutline);
        }
    }

    /**
     * Returns the outline's update time as the long the back end reports; no conversion is
     * applied.
     */
    public static long essOtlGetUpdateTime(Object context,
            long hOutline) throws EssMAPIException {
        if (useJNI(context)) {
            return EssOtlAPI.essOtlGetUpdateTime(hOutline);
        } else {
            return EssOtlAPIDir.essOtlGetUpdateTime((Connection) context,
                    hOutline);
        }
    }

    /**
     * Adds initialMbr relative to parentMember and siblingMember and returns the new member's
     * handle. The same four values are passed in both modes.
     */
    public static long essOtlAddMember(Object context, long hOutline,
            EssOtlMemberInfo initialMbr, long parentMember, long siblingMember)
            throws EssMAPIException {
        if (useJNI(context)) {
            return EssOtlAPI.essOtlAddMember(hOutline,
                    initialMbr,
                    parentMember,
                    siblingMember);
        } else {
            return EssOtlAPIDir.essOtlAddMember((Connection) context,
                    hOutline, initialMbr, parentMember, siblingMember);
        }
    }

    /**
     * Native mode throws the not-supported EssMAPIException with code -1 before touching the
     * outline. Direct mode appends a trailing 0 to the call.
     */
    public static long essOtlAddMemberAndID(Object context, long hOutline,
            EssOtlMemberInfo initialMbr, String dtsId, long parentMember,
            long siblingMember) throws EssMAPIException {
        if (useJNI(context)) {
            throw new EssMAPIException(-1,
                    "Operation_not_supported_in_Indirect_Mode.",
                    EssMAPIException.NOARGS,
                    3);
        } else {
            return EssOtlAPIDir.essOtlAddMemberAndID((Connection) context,
                    hOutline, initialMbr, dtsId, parentMember, siblingMember,
                    0);
        }
    }

    /**
     * Adds a dimension and returns its handle; dimFlags is passed through as a string in both
     * modes.
     */
    public static long essOtlAddDimension(Object context,
            long hOutline, EssOtlMemberInfo initialMbr, long parentMember,
            String dimFlags) throws EssMAPIException {
        if (useJNI(context)) {
            return EssOtlAPI.essOtlAddDimension(hOutline,
                    initialMbr,
                    parentMember,
                    dimFlags);
        } else {
            return EssOtlAPIDir.essOtlAddDimension((Connection) context,
                    hOutline, initialMbr, parentMember, dimFlags);
        }
    }

    /**
     * opt reaches only the direct path's Ex call; native mode deletes using just the handle and
     * member.
     */
    public static void essOtlDeleteMember(Object context,
            long hOutline, long member,
            short opt) throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlDeleteMember(hOutline,
                    member);
        } else {
            EssOtlAPIDir.essOtlDeleteMemberEx((Connection) context, hOutline,
                    member, opt);
        }
    }

    /**
     * Deletes a dimension; arg is forwarded unchanged to either back end.
     */
    public static void essOtlDeleteDimension(Object context,
            long hOutline, long dimension,
            String arg) throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlDeleteDimension(hOutline,
                    dimension,
                    arg);
        } else {
            EssOtlAPIDir.essOtlDeleteDimension((Connection) context,
                    hOutline, dimension, arg);
        }
    }

    /**
     * Renames the member behind the handle to newName; the handle itself is passed unchanged in
     * both modes.
     */
    public static void essOtlRenameMember(Object context, long hOutline,
            long member,
            String newName)
            throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlRenameMember(hOutline,
                    member,
                    newName);
        } else {
            EssOtlAPIDir.essOtlRenameMember((Connection) context, hOutline,
                    member, newName);
        }
    }

    /**
     * Moves member under parent, positioned by sibling, within the same outline.
     */
    public static void essOtlMoveMember(Object context, long hOutline,
            long member,
            long parent,
            long sibling) throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlMoveMember(hOutline,
                    member,
                    parent,
                    sibling);
        } else {
            EssOtlAPIDir.essOtlMoveMember((Connection) context, hOutline,
                    member, parent, sibling);
        }
    }

    /**
     * Returns the handle of the member named member_name in hOutline.
     */
    public static long essOtlFindMember(Object context,
            long hOutline, String member_name) throws EssMAPIException {
        if (useJNI(context)) {
            return EssOtlAPI.essOtlFindMember(hOutline,
                    member_name);
        } else {
            return EssOtlAPIDir.essOtlFindMember((Connection) context,
                    hOutline, member_name);
        }
    }

    /**
     * Direct-only: the context is always cast to Connection, so a native-mode Long raises
     * ClassCastException. The same holds for the three methods that follow.
     */
    public static long essOtlGetRenegadeMember(Object context,
            long hOutline,
            long replacedMember) throws EssMAPIException {
        return EssOtlAPIDir.essOtlGetRenegadeMember((Connection) context,
                hOutline, replacedMember);
    }

    /**
     * Records replacerMember against replacedMember through the direct API only.
     */
    public static void essOtlSetRenegadeMember(Object context,
            long hOutline,
            long replacerMember,
            long replacedMember) throws EssMAPIException {
        EssOtlAPIDir.essOtlSetRenegadeMember((Connection) context,
                hOutline, replacerMember, replacedMember);
    }

    /**
     * Returns the outline's name type as a short, through the direct API only.
     */
    public static short essOtlGetOutlineNameType(Object context,
            long hOutline) throws EssMAPIException {
        return EssOtlAPIDir.essOtlGetOutlineNameType((Connection) context,
                hOutline);
    }

    /**
     * Sets the name type read by essOtlGetOutlineNameType.
     */
    public static void essOtlSetOutlineNameType(Object context,
            long hOutline, short nameType) throws EssMAPIException {
        EssOtlAPIDir.essOtlSetOutlineNameType((Connection) context,
                hOutline, nameType);
    }

    /**
     * Finds a member by its ID string instead of by name; the ID is the value essOtlSetMemberId
     * stores.
     */
    public static long essOtlFindMemberOnId(Object context,
            long hOutline, String memberId) throws EssMAPIException {
        if (useJNI(context)) {
            return EssOtlAPI.essOtlFindMemberOnId(hOutline, memberId);
        } else {
            return EssOtlAPIDir.essOtlFindMemberOnId((Connection) context,
                    hOutline, memberId);
        }
    }

    /**
     * Passes hRoot, alternateAlias and member_name in the same order to whichever back end useJNI
     * selects.
     */
    public static long essOtlFindAlias(Object context, long hRoot,
            String alternateAlias, String member_name) throws EssMAPIException {
        if (useJNI(context)) {
            return EssOtlAPI.essOtlFindAlias(hRoot, alternateAlias, member_name);
        } else {
            return EssOtlAPIDir.essOtlFindAlias((Connection)context, hRoot, alternateAlias, member_name);
        }
    }

    /**
     * Convenience overload that leaves out the full alias list.
     */
    public static EssMemberProperties[] essOtlGetMemberInfo(Object context,
            long hOutline, long[] hMembers) throws EssMAPIException {
        return essOtlGetMemberInfo(context, hOutline, hMembers, false);
    }

    /**
     * Builds one EssMemberProperties per handle, in the same order as hMembers. Each optional
     * extra is read inside its own try block with errors swallowed, so a member whose formula or
     * alias cannot be read still gets its other values. The direct path reads more extras than the
     * native one, and bGetAllAliases only has an effect in direct mode. A null hMembers throws on
     * its length.
     */
    public static EssMemberProperties[] essOtlGetMemberInfo(Object context,
            long hOutline,
            long[] hMembers, boolean bGetAllAliases) throws EssMAPIException {
        // Sized for the native loop; the direct branch replaces this array with the batch result.
        EssOtlMemberInfo[] memberInfo = new EssOtlMemberInfo[hMembers.length];
        EssMemberProperties[] retVals = new EssMemberProperties[hMembers.length];

        // The JNI branch fetches info one handle at a time and fills the matching slot.
        if (useJNI(context)) {
            for (int i = 0; i < hMembers.length; i++) {
                memberInfo[i] = EssOtlAPI.essOtlGetMemberInfo(hOutline, hMembers[i]);
                // Conversion runs first so that each try block below writes into an object that
                // already exists.
                retVals[i] = convEssOtlMemberInfoToEssMemberProperties(hMembers[i], memberInfo[i]);

                // Try to retrieve the default alias.
                try {
                    retVals[i].defaultAlias = EssOtlAPI.essOtlGetMemberAlias(
                            hOutline, hMembers[i], "Default");
                } catch (Throwable t) {
                }

                // Try to retrieve user defined attributes.
                try {
                    retVals[i].udas = EssOtlAPI.essOtlGetUserAttributes(hOutline,
                            hMembers[i]);
                } catch (Throwable t) {
                }

                // Try to retrieve the member formula
                try {
                    retVals[i].formula = EssOtlAPI.essOtlGetMemberFormula(hOutline,
                            hMembers[i]);
                } catch (Throwable t) {
                }

                // Try to retrieve the last member formula
                try {
                    retVals[i].lastFormula = EssOtlAPI.essOtlGetMemberLastFormula(
                            hOutline, hMembers[i]);
                } catch (Throwable t) {
                }

                try {
                    // Original member name; if the read fails, the value set by the constructor
                    // stays.
                    retVals[i].szOrigMember = EssOtlAPI.essOtlGetOriginalMemberName (
                            hOutline, hMembers[i] );
                } catch (Throwable t) {
                }
            }
        } else {
            // One batch call for all handles. The loop below assumes the result has at least
            // hMembers.length entries.
            memberInfo = EssOtlAPIDir.essOtlGetMemberInfo(
                    (Connection) context, hOutline, hMembers);
            for (int i = 0; i < hMembers.length; i++) {
                retVals[i] = convEssOtlMemberInfoToEssMemberProperties(hMembers[i],
                        memberInfo[i]);

                // Try to retrieve the default alias.
                try {
                    retVals[i].defaultAlias = EssOtlAPIDir
                            .essOtlGetMemberAlias((Connection) context,
                                    hOutline, hMembers[i], "Default");
                } catch (Throwable t) {
                }

                // Try to retrieve user defined attributes.
                try {
                    retVals[i].udas = EssOtlAPIDir.essOtlGetUserAttributes(
                            (Connection) context, hOutline, hMembers[i]);
                } catch (Throwable t) {
                }

                // Try to retrieve the member formula
                try {
                    retVals[i].formula = EssOtlAPIDir.essOtlGetMemberFormula(
                            (Connection) context, hOutline, hMembers[i]);
                } catch (Throwable t) {
                }

                // Try to retrieve the last member formula
                try {
                    retVals[i].lastFormula = EssOtlAPIDir
                            .essOtlGetMemberLastFormula((Connection) context,
                                    hOutline, hMembers[i]);
                } catch (Throwable t) {
                }

                // Try to retrieve the member ID
                try {
                    String memberId = EssOtlAPIDir.essOtlGetMemberId(
                            (Connection) context, hOutline, hMembers[i]);
                    // A null ID is not written, so the member ID already copied from the member
                    // info during conversion is kept.
                    if (memberId != null) {
                        retVals[i].szMemberId = memberId;
                    }
                } catch (Throwable t) {
                }

                // Try to retrieve the original member name
                try {
                    retVals[i].szOrigMember = EssOtlAPIDir
                            .essOtlGetOriginalMemberName((Connection) context,
                                    hOutline, hMembers[i]);
                } catch (Throwable t) {
                }

                // Try to retrieve the aggregation level usage
                try {
                    retVals[i].aggLevel = EssOtlAPIDir
                            .essOtlGetAggLevelUsage((Connection) context,
                                    hOutline, hMembers[i]);
                } catch (Throwable t) {
                }

                // Try to retrieve the attribute attach level
                try {
                    retVals[i].linkedAttrAttachLevel = EssOtlAPIDir
                            .essOtlGetLinkedAttributeAttachLevel(
                                    (Connection) context, hOutline, 
                                    hMembers[i]);
                } catch (Throwable t) {
                }
                
                // Try to retrieve the attribute Association level
                try {
                    retVals[i].attrAssocnLevel = EssOtlAPIDir
                    .essOtlGetAttributeAssocLevel(
                            (Connection) context, hOutline, 
                            hMembers[i]);
                } catch (Throwable t) {
                }

                // If necessary retrieve all the aliases.
                if (bGetAllAliases) {
                    // Read only when bGetAllAliases is true; the two-argument overload never
                    // requests it.
                    try {
                        retVals[i].aliases = EssOtlAPIDir
                                .essOtlGetAllMemberAliases(
                                        (Connection) context, hOutline,
                                        hMembers[i]);
                    } catch (Throwable t) {
                    }
                }
            }
        }
        return retVals;
    }

    /**
     * Direct-only lighter variant: one batch info call plus conversion, without any of the extras
     * essOtlGetMemberInfo adds. The context is always cast to Connection.
     */
    public static EssMemberProperties[] essOtlGetBasicMemberInfo(
            Object context, long hOutline, long[] hMembers)
            throws EssMAPIException {
        EssOtlMemberInfo[] memberInfo = new EssOtlMemberInfo[hMembers.length];
        EssMemberProperties[] retVals = new EssMemberProperties[hMembers.length];

        memberInfo = EssOtlAPIDir.essOtlGetMemberInfo((Connection) context,
                hOutline, hMembers);
        for (int i = 0; i < hMembers.length; i++) {
            retVals[i] = convEssOtlMemberInfoToEssMemberProperties(hMembers[i],
                    memberInfo[i]);
        }

        return retVals;
    }

    /**
     * Returns the attribute details for idAttribute as the back end reports them.
     */
    public static EssAttributeInfo essOtlGetAttributeInfo(Object context,
            long hOutline, long idAttribute) throws EssMAPIException {
        if (useJNI(context)) {
            return EssOtlAPI.essOtlGetAttributeInfo(hOutline, idAttribute);
        } else {
            return EssOtlAPIDir.essOtlGetAttributeInfo((Connection) context,
                    hOutline, idAttribute);
        }
    }

    /**
     * Replaces the stored settings of hMember with memberInfo.
     */
    public static void essOtlSetMemberInfo(Object context, long hOutline,
            long hMember,
            EssOtlMemberInfo memberInfo) throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlSetMemberInfo(hOutline, hMember, memberInfo);
        } else {
            EssOtlAPIDir.essOtlSetMemberInfo((Connection) context, hOutline,
                    hMember, memberInfo);
        }
    }

    /**
     * Returns the first member handle of the outline, a starting point for walking it with the
     * child and sibling calls below.
     */
    public static long essOtlGetFirstMember(Object context,
            long hOutline) throws EssMAPIException {
        if (useJNI(context)) {
            return EssOtlAPI.essOtlGetFirstMember(hOutline);
        } else {
            return EssOtlAPIDir
                    .essOtlGetFirstMember((Connection) context, hOutline);
        }
    }

    /**
     * The child, parent, next-sibling and previous-sibling lookups each take a member handle and
     * return another handle from the same outline.
     */
    public static long essOtlGetChild(Object context,
            long hOutline, long member) throws EssMAPIException {
        if (useJNI(context)) {
            return EssOtlAPI.essOtlGetChild(hOutline, member);
        } else {
            return EssOtlAPIDir
                    .essOtlGetChild((Connection) context, hOutline, member);
        }
    }

    public static long essOtlGetParent(Object context,
            long hOutline, long member) throws EssMAPIException {
        if (useJNI(context)) {
            return EssOtlAPI.essOtlGetParent(hOutline, member);
        } else {
            return EssOtlAPIDir.essOtlGetParent((Connection) context,
                    hOutline, member);
        }
    }

    public static long essOtlGetNextSibling(Object context,
            long hOutline, long member) throws EssMAPIException {
        if (useJNI(context)) {
            return EssOtlAPI.essOtlGetNextSibling(hOutline, member);
        } else {
            return EssOtlAPIDir.essOtlGetNextSibling((Connection) context,
                    hOutline, member);
        }
    }

    public static long essOtlGetPrevSibling(Object context,
            long hOutline, long member) throws EssMAPIException {
        if (useJNI(context)) {
            return EssOtlAPI.essOtlGetPrevSibling(hOutline, member);
        } else {
            return EssOtlAPIDir.essOtlGetPrevSibling((Connection) context,
                    hOutline, member);
        }
    }

    /**
     * Returns the next shared member handle for dupMember from the selected back end.
     */
    public static long essOtlGetNextSharedMember(Object context,
            long hOutline, long dupMember) throws EssMAPIException {
        if (useJNI(context)) {
            return EssOtlAPI.essOtlGetNextSharedMember(hOutline, dupMember);
        } else {
            return EssOtlAPIDir.essOtlGetNextSharedMember(
                    (Connection) context, hOutline, dupMember);
        }
    }

    /**
     * Returns the member's last formula text; essOtlGetMemberInfo stores the same value in
     * lastFormula.
     */
    public static String essOtlGetMemberLastFormula(Object context,
            long hOutline, long member) throws EssMAPIException {
        if (useJNI(context)) {
            return EssOtlAPI.essOtlGetMemberLastFormula(hOutline, member);
        } else {
            return (EssOtlAPIDir.essOtlGetMemberLastFormula(
                    (Connection) context, hOutline, member));
        }
    }

    /**
     * Returns the member's formula text; essOtlGetMemberInfo stores the same value in formula.
     */
    public static String essOtlGetMemberFormula(Object context,
            long hOutline, long member) throws EssMAPIException {
        if (useJNI(context)) {
            return EssOtlAPI.essOtlGetMemberFormula(hOutline, member);
        } else {
            return (EssOtlAPIDir.essOtlGetMemberFormula((Connection) context, 
                    hOutline, member));
        }
    }

    /**
     * Sets the member's formula to the given text; essOtlDeleteMemberFormula removes it.
     */
    public static void essOtlSetMemberFormula(Object context,
            long hOutline, long member, String formula)
            throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlSetMemberFormula(hOutline, member, formula);
        } else {
            EssOtlAPIDir.essOtlSetMemberFormula((Connection) context,
                    hOutline, member, formula);
        }
    }

    public static void essOtlDeleteMemberFormula(Object context,
            long hOutline, long member) throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlDeleteMemberFormula(hOutline, member);
        } else {
            EssOtlAPIDir.essOtlDeleteMemberFormula((Connection) context,
                    hOutline, member);
        }
    }

    /**
     * Returns the member's alias in the named table. performMemberSelection and
     * essOtlGetMemberInfo call it with the table name Default.
     */
    public static String essOtlGetMemberAlias(Object context,
            long hOutline, long member, String aliasTableName)
            throws EssMAPIException {
        if (useJNI(context)) {
            return (EssOtlAPI.essOtlGetMemberAlias(hOutline, member,
                    aliasTableName));
        } else {
            return (EssOtlAPIDir.essOtlGetMemberAlias((Connection) context,
                    hOutline, member, aliasTableName));
        }
    }

    /**
     * Native mode always returns 0, whatever the table name; only the direct API looks the name
     * up.
     */
    static int essOtlGetAliasTableIndex(Object context,
            long hOutline, String aliasTableName) throws EssMAPIException {
        if (useJNI(context)) {
            return 0;
        } else {
            return (EssOtlAPIDir.essOtlGetAliasTableIndex(
                            (Connection) context, hOutline, aliasTableName));
        }
    }

    /**
     * Writes alias for member into the named alias table.
     */
    public static void essOtlSetMemberAlias(Object context,
            long hOutline, long member, String aliasTableName, String alias)
            throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlSetMemberAlias( hOutline, member,
                            aliasTableName, alias );
        } else {
            EssOtlAPIDir.essOtlSetMemberAlias((Connection) context,
                    hOutline, member, aliasTableName, alias);
        }
    }

    /**
     * Removes the member's entry from the named alias table.
     */
    public static void essOtlDeleteMemberAlias(Object context,
            long hOutline, long member, String aliasTableName)
            throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlDeleteMemberAlias(hOutline, member,
                    aliasTableName);
        } else {
            EssOtlAPIDir.essOtlDeleteMemberAlias((Connection) context,
                    hOutline, member, aliasTableName);
        }
    }

    /**
     * Reads the member's comment text from the selected back end.
     */
    public static String essOtlGetMemberCommentEx(Object context,
            long hOutline, long member) throws EssMAPIException {
        if (useJNI(context)) {
            return (EssOtlAPI.essOtlGetMemberCommentEx(hOutline, member));
        } else {
            return (EssOtlAPIDir.essOtlGetMemberCommentEx((Connection) context, 
                    hOutline, member));
        }
    }

    /**
     * Sets the member's comment text to szComment.
     */
    public static void essOtlSetMemberCommentEx(Object context, long hOutline,
            long member, String szComment) throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlSetMemberCommentEx(hOutline, member, szComment);
        } else {
            EssOtlAPIDir.essOtlSetMemberCommentEx((Connection) context,
                    hOutline, member, szComment);
        }
    }

    /**
     * Returns the member's user-defined attribute strings; essOtlGetMemberInfo stores this result
     * in udas.
     */
    public static String[] essOtlGetUserAttributes(Object context,
            long hOutline, long member) throws EssMAPIException {
        if (useJNI(context)) {
            return (EssOtlAPI.essOtlGetUserAttributes(hOutline, member));
        } else {
            return (EssOtlAPIDir.essOtlGetUserAttributes((Connection) context, 
                    hOutline, member));
        }
    }

    /**
     * Adds one user-defined attribute string to the member.
     */
    public static void essOtlSetUserAttribute(Object context,
            long hOutline, long member, String szUserAtrrib)
            throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlSetUserAttribute(hOutline, member, szUserAtrrib);
        } else {
            EssOtlAPIDir.essOtlSetUserAttribute((Connection) context,
                    hOutline, member, szUserAtrrib);
        }
    }

    /**
     * Removes one user-defined attribute string from the member.
     */
    public static void essOtlDeleteUserAttribute(Object context,
            long hOutline, long member, String szUserAtrrib)
            throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlDeleteUserAttribute(hOutline, member,
                    szUserAtrrib);
        } else {
            EssOtlAPIDir.essOtlDeleteUserAttribute((Connection) context,
                    hOutline, member, szUserAtrrib);
        }
    }

    /**
     * Runs a predicate query below parent. counts supplies the start position and limits, set up
     * the way performMemberSelection does it.
     */
    public static long[] essOtlQueryMembers(Object context, long hOutline, long parent,
            EssOtlPredicate predicate, EssOtlMemberCounts counts)
            throws EssMAPIException {
        if (useJNI(context)) {
            return EssOtlAPI
                    .essOtlQueryMembers(hOutline, parent, predicate, counts);
        } else {
            return EssOtlAPIDir.essOtlQueryMembers((Connection) context,
                    hOutline, parent, predicate, counts);
        }
    }

    /**
     * Local query variant that always passes the alias table name Default. The native path also
     * needs the unboxed session value.
     */
    public static long[] essOtlQueryMembersLocal(Object context,
            long hOutline, long localCxt, EssOtlPredicate predicate,
            EssOtlMemberCounts counts) throws EssMAPIException {
        if (useJNI(context)) {
            return EssOtlAPI.essOtlQueryMembersLocal(((Long) context)
                    .longValue(), hOutline, "Default", localCxt, predicate,
                    counts);
        } else {
            return EssOtlAPIDir
                    .essOtlQueryMembersLocal((Connection) context, hOutline,
                            "Default", localCxt, predicate, counts);
        }
    }

    /**
     * Same kind of query as essOtlQueryMembers, but anchored on a member name;
     * performMemberSelection uses it for the six-element filter.
     */
    public static long[] essOtlQueryMembersByName(Object context,
            long hOutline, String name, EssOtlPredicate predicate,
            EssOtlMemberCounts counts) throws EssMAPIException {
        if (useJNI(context)) {
            return EssOtlAPI.essOtlQueryMembersByName(hOutline, name,
                    predicate, counts);
        } else {
            return EssOtlAPIDir.essOtlQueryMembersByName(
                    (Connection) context, hOutline, name, predicate, counts);
        }
    }

    /**
     * Name-anchored counterpart of essOtlQueryMembersLocal, with the same fixed Default table.
     */
    public static long[] essOtlQueryMembersByNameLocal(Object context,
            long hOutline, String name, EssOtlPredicate predicate,
            EssOtlMemberCounts counts) throws EssMAPIException {
        if (useJNI(context)) {
            return EssOtlAPI.essOtlQueryMembersByNameLocal(
                    ((Long) context).longValue(), hOutline, "Default", name,
                    predicate, counts);
        } else {
            return EssOtlAPIDir.essOtlQueryMembersByNameLocal(
                    (Connection) context, hOutline, "Default", name,
                    predicate, counts);
        }
    }

    /**
     * Frees a member array. In native mode it takes the unboxed session value as well as the
     * outline handle.
     */
    public static void essOtlFreeMembersLocal(Object context, long hOutline,
            long[] mbrs) throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlFreeMembersLocal(((Long) context).longValue(),
                    hOutline, mbrs);
        } else {
            EssOtlAPIDir.essOtlFreeMembersLocal((Connection) context,
                    hOutline, mbrs);
        }
    }

    /**
     * Direct-only: the context is always cast to Connection, and the result array comes back
     * untyped as Object[].
     */
    public static Object[] essOtlQueryAttributes(Object context,
            long hOutline, EssOtlAttributeQuery queryInfo,
            EssVAValiditySet vaValidity, short visibility,
            EssOtlMemberCounts counts) throws EssMAPIException {
        return (EssOtlAPIDir.essOtlQueryAttributes((Connection) context,
                hOutline, queryInfo, vaValidity, visibility, counts));
    }

    /**
     * Releases a member array returned by the query calls; performMemberSelection does this in its
     * finally block before closing the outline.
     */
    public static void essOtlFreeMembers(Object context, long hOutline,
            long[] mbrs) throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlFreeMembers(hOutline, mbrs);
        } else {
            EssOtlAPIDir.essOtlFreeMembers((Connection) context, hOutline,
                    mbrs);
        }
    }

    /**
     * Direct-only: the context is always cast to Connection. dimNames and maxMembers are parallel
     * arrays, one limit per dimension, as performMemberSelection builds them.
     */
    public static EssOtlQueryMembersExResult[] essOtlQueryMembersEx(
            Object context, long hOutline, String function,
            String[] dimNames, long[] maxMembers) throws EssMAPIException {
        return (EssOtlAPIDir.essOtlQueryMembersEx((Connection) context,
                hOutline, function, dimNames, maxMembers));
    }

    /**
     * Single-dimension local form using the Default table. Unlike essOtlQueryMembersEx, it has a
     * native path.
     */
    public static EssOtlQueryMembersExResult essOtlQueryMembersExLocal(
            Object context, long hOutline, String localFunc, String dimName,
            long maxMbrs) throws EssMAPIException {
        if (useJNI(context)) {
            return (EssOtlAPI.essOtlQueryMembersExLocal(((Long) context)
                    .longValue(), hOutline, "Default", localFunc, dimName,
                    maxMbrs));
        } else {
            return (EssOtlAPIDir.essOtlQueryMembersExLocal((Connection) context, 
                    hOutline, "Default", localFunc, dimName, maxMbrs));
        }
    }

    /**
     * Four routes: useJNI picks the back end, and within it bDependsOnCxtMbr picks the local call,
     * which adds the Default table and, in native mode, the session value. For example, native
     * mode with false calls EssOtlAPI.essOtlGetMemberField(hOutline, member, field).
     */
    public static EssOtlFieldInfo essOtlGetMemberField(Object context,
            long hOutline, long member, long field, boolean bDependsOnCxtMbr)
            throws EssMAPIException {
        if (useJNI(context)) {
            if (!bDependsOnCxtMbr) {
                return (EssOtlAPI.essOtlGetMemberField(hOutline, member, field));
            } else {
                return (EssOtlAPI.essOtlGetMemberFieldLocal(((Long) context)
                        .longValue(), hOutline, "Default", member, field));
            }
        } else {
            if (!bDependsOnCxtMbr) {
                return (EssOtlAPIDir.essOtlGetMemberField((Connection) context, 
                        hOutline, member, field));
            } else {
                return (EssOtlAPIDir.essOtlGetMemberFieldLocal((Connection) context, 
                         hOutline, "Default", member, field));
            }
        }
    }

    /**
     * Adds an alias combination for member under name; both modes receive the same five values.
     */
    public static void essOtlAddAliasCombination(Object context,
            long hOutline, long member, String name,
            String alias,
            String combination) throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlAddAliasCombination(hOutline, member, name, alias,
                    combination);
        } else {
            EssOtlAPIDir.essOtlAddAliasCombination((Connection) context,
                    hOutline, member, name, alias, combination);
        }
    }

    /**
     * Removes the combination identified by name and alias from member.
     */
    public static void essOtlDeleteAliasCombination(Object context,
            long hOutline, long member, String name,
            String alias) throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlDeleteAliasCombination(hOutline, member, name,
                    alias);
        } else {
            EssOtlAPIDir.essOtlDeleteAliasCombination((Connection) context,
                    hOutline, member, name, alias);
        }
    }

    /**
     * Returns the next combination after start as a string array; start is forwarded unchanged to
     * either back end.
     */
    public static String[] essOtlGetNextAliasCombination(Object context,
            long hOutline, long member, String name,
            String start) throws EssMAPIException {
        if (useJNI(context)) {
            return (EssOtlAPI.essOtlGetNextAliasCombination(hOutline, member,
                    name, start));
        } else {
            return (EssOtlAPIDir.essOtlGetNextAliasCombination((Connection) context,
                     hOutline, member, name, start));
        }
    }

    /**
     * flags reaches only the direct API; the native call creates the table from its name alone.
     */
    public static void essOtlCreateAliasTable(Object context,
            long hOutline, String name,
            int flags) throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlCreateAliasTable(hOutline, name);
        } else {
            EssOtlAPIDir.essOtlCreateAliasTable((Connection) context,
                    hOutline, name, flags);
        }
    }

    /**
     * Copies an alias table under a new name. bLanguagesRequired is forwarded in both modes.
     */
    public static void essOtlCopyAliasTable(Object context,
            long hOutline, String existingAliasTable,
            String newTable, boolean bLanguagesRequired)
            throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlCopyAliasTable(hOutline, existingAliasTable,
                    newTable, bLanguagesRequired);
        } else {
            EssOtlAPIDir.essOtlCopyAliasTable((Connection) context,
                    hOutline, existingAliasTable, newTable,
                    bLanguagesRequired);
        }
    }

    /**
     * Renames an existing alias table to newTable.
     */
    public static void essOtlRenameAliasTable(Object context,
            long hOutline, String existingAliasTable,
            String newTable) throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlRenameAliasTable(hOutline, existingAliasTable,
                    newTable);
        } else {
            EssOtlAPIDir.essOtlRenameAliasTable((Connection) context,
                    hOutline, existingAliasTable, newTable);
        }
    }

    /**
     * Clears the contents of aliasTable in the selected back end.
     */
    public static void essOtlClearAliasTable(Object context,
            long hOutline, String aliasTable) throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlClearAliasTable(hOutline, aliasTable);
        } else {
            EssOtlAPIDir.essOtlClearAliasTable((Connection) context,
                    hOutline, aliasTable);
        }
    }

    /**
     * In native mode this returns without doing anything, whereas most native-unsupported
     * operations below throw.
     */
    public static void essOtlSetAltMemberIdAliasTable(Object context,
            long hOutline, String aliasTable) throws EssMAPIException {
        if (useJNI(context)) {
            // No Support for Alternate Member ID with JNI Integration
        } else {
            EssOtlAPIDir.essOtlSetAltMemberIdAliasTable(
                    (Connection) context, hOutline, aliasTable);
        }
    }

    /**
     * Direct-only: the context is always cast to Connection.
     */
    public static String essOtlGetAltMemberIdAliasTable(Object context,
            long hOutline) throws EssMAPIException {
        return EssOtlAPIDir.essOtlGetAltMemberIdAliasTable(
                (Connection) context, hOutline);
    }

    /**
     * Deletes aliasTable from the outline.
     */
    public static void essOtlDeleteAliasTable(Object context,
            long hOutline, String aliasTable) throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlDeleteAliasTable(hOutline, aliasTable);
        } else {
            EssOtlAPIDir.essOtlDeleteAliasTable((Connection) context,
                    hOutline, aliasTable);
        }
    }

    /**
     * Sets a generation name; bFailOnDuplicate is forwarded unchanged to either back end.
     */
    public static void essOtlSetGenName(Object context,
            long hRoot, String name,
            short op, String genLevelName,
            boolean bFailOnDuplicate) throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlSetGenName(hRoot, name, op, genLevelName,
                    bFailOnDuplicate);
        } else {
            EssOtlAPIDir.essOtlSetGenName((Connection) context, hRoot,
                    name, op, genLevelName, bFailOnDuplicate);
        }
    }

    /**
     * Returns the generation name for genLevel as a plain string.
     */
    public static String essOtlGetGenName(Object context,
            long hRoot, String name,
            short genLevel) throws EssMAPIException {
        if (useJNI(context)) {
            return (EssOtlAPI.essOtlGetGenName(hRoot, name, genLevel));
        } else {
            return (EssOtlAPIDir.essOtlGetGenName((Connection) context,
                    hRoot, name, genLevel));
        }
    }

    /**
     * Like essOtlGetGenName but returns the EssOtlGenLevelName record.
     */
    public static EssOtlGenLevelName essOtlGetGenNameEx(Object context,
            long hRoot, String name,
            short genLevel) throws EssMAPIException {
        if (useJNI(context)) {
            return (EssOtlAPI.essOtlGetGenNameEx(hRoot, name, genLevel));
        } else {
            return (EssOtlAPIDir.essOtlGetGenNameEx((Connection) context,
                    hRoot, name, genLevel));
        }
    }

    /**
     * Direct mode calls the Ex2 variant while native mode calls the plain one, with the same three
     * arguments.
     */
    public static EssOtlGenLevelName[] essOtlGetGenNames(Object context,
            long hRoot, String name1,
            long name2) throws EssMAPIException {
        if (useJNI(context)) {
            return (EssOtlAPI.essOtlGetGenNames(hRoot, name1, name2));
        } else {
            return (EssOtlAPIDir.essOtlGetGenNamesEx2((Connection) context,
                    hRoot, name1, name2));
        }
    }

    /**
     * Deletes a generation name identified by genLevelName and genLevel.
     */
    public static void essOtlDeleteGenName(Object context,
            long hRoot, String genLevelName,
            short genLevel) throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlDeleteGenName(hRoot, genLevelName, genLevel);
        } else {
            EssOtlAPIDir.essOtlDeleteGenName((Connection) context, hRoot,
                    genLevelName, genLevel);
        }
    }

    /**
     * Level-name counterpart of essOtlSetGenName, with the same argument order.
     */
    public static void essOtlSetLevelName(Object context,
            long hRoot, String name,
            short op, String genLevelName,
            boolean bFailOnDuplicate) throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlSetLevelName(hRoot, name, op, genLevelName,
                    bFailOnDuplicate);
        } else {
            EssOtlAPIDir.essOtlSetLevelName((Connection) context, hRoot,
                    name, op, genLevelName, bFailOnDuplicate);
        }
    }

    /**
     * Returns the level name for genLevel as a plain string.
     */
    public static String essOtlGetLevelName(Object context,
            long hRoot, String name,
            short genLevel) throws EssMAPIException {
        if (useJNI(context)) {
            return (EssOtlAPI.essOtlGetLevelName(hRoot, name, genLevel));
        } else {
            return (EssOtlAPIDir.essOtlGetLevelName((Connection) context, 
                    hRoot, name, genLevel));
        }
    }

    /**
     * Like essOtlGetLevelName but returns the EssOtlGenLevelName record.
     */
    public static EssOtlGenLevelName essOtlGetLevelNameEx(Object context,
            long hRoot, String name,
            short genLevel) throws EssMAPIException {
        if (useJNI(context)) {
            return (EssOtlAPI.essOtlGetLevelNameEx(hRoot, name, genLevel));
        } else {
            return (EssOtlAPIDir.essOtlGetLevelNameEx((Connection) context, 
                    hRoot, name, genLevel));
        }
    }

    /**
     * As with generation names, direct mode uses the Ex2 variant.
     */
    public static EssOtlGenLevelName[] essOtlGetLevelNames(Object context,
            long hRoot, String name1,
            long name2) throws EssMAPIException {
        if (useJNI(context)) {
            return (EssOtlAPI.essOtlGetLevelNames(hRoot, name1, name2));
        } else {
            return (EssOtlAPIDir.essOtlGetLevelNamesEx2((Connection) context, 
                    hRoot, name1, name2));
        }
    }

    /**
     * Deletes a level name identified by genLevelName and genLevel.
     */
    public static void essOtlDeleteLevelName(Object context,
            long hRoot, String genLevelName,
            short genLevel) throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlDeleteLevelName(hRoot, genLevelName, genLevel);
        } else {
            EssOtlAPIDir.essOtlDeleteLevelName((Connection) context,
                    hRoot, genLevelName, genLevel);
        }
    }

    /**
     * Returns user-defined attribute strings selected by predicate, within the limits in counts.
     */
    public static String[] essOtlGetDimensionUserAttributes(Object context,
            long hOutline, EssOtlPredicate predicate, EssOtlMemberCounts counts)
            throws EssMAPIException {
        if (useJNI(context)) {
            return (EssOtlAPI.essOtlGetDimensionUserAttributes(hOutline,
                    predicate, counts));
        } else {
            return (EssOtlAPIDir.essOtlGetDimensionUserAttributes( 
                    (Connection) context, hOutline, predicate, counts));
        }
    }

    /**
     * Returns the alias of a member addressed by name rather than by handle.
     */
    public static String essOtlGetDTSMemberAlias(Object context,
            long hOutline, String member, String aliasTable)
            throws EssMAPIException {
        if (useJNI(context)) {
            return (EssOtlAPI.essOtlGetDTSMemberAlias(hOutline, member,
                    aliasTable));
        } else {
            return (EssOtlAPIDir.essOtlGetDTSMemberAlias((Connection) context, 
                    hOutline, member, aliasTable));
        }
    }

    /**
     * Sets the alias of a member addressed by name in aliasTable.
     */
    public static void essOtlSetDTSMemberAlias(Object context,
            long hOutline, String member, String aliasTable, String alias)
            throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlSetDTSMemberAlias(hOutline, member, aliasTable,
                    alias);
        } else {
            EssOtlAPIDir.essOtlSetDTSMemberAlias((Connection) context,
                    hOutline, member, aliasTable, alias);
        }
    }

    /**
     * Removes the alias of a member addressed by name from aliasTableName.
     */
    public static void essOtlDeleteDTSMemberAlias(Object context,
            long hOutline, String member, String aliasTableName)
            throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlDeleteDTSMemberAlias(hOutline, member,
                    aliasTableName);
        } else {
            EssOtlAPIDir.essOtlDeleteDTSMemberAlias((Connection) context,
                    hOutline, member, aliasTableName);
        }
    }

    /**
     * Switches the member on or off according to bEnable, using dtsType; both are forwarded
     * unchanged.
     */
    public static void essOtlEnableDTSMember(Object context,
            long hOutline, String member, short dtsType, boolean bEnable)
            throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlEnableDTSMember(hOutline, member, dtsType,
                    bEnable);
        } else {
            EssOtlAPIDir.essOtlEnableDTSMember((Connection) context,
                    hOutline, member, dtsType, bEnable);
        }
    }

    /**
     * Returns the members currently enabled through essOtlEnableDTSMember, as EssOtlDTSMemberInfo
     * records.
     */
    public static EssOtlDTSMemberInfo[] essOtlGetEnabledDTSMembers(
            Object context, long hOutline) throws EssMAPIException {
        if (useJNI(context)) {
            return EssOtlAPI.essOtlGetEnabledDTSMembers(hOutline);
        } else {
            return EssOtlAPIDir.essOtlGetEnabledDTSMembers(
                    (Connection) context, hOutline);
        }
    }

    /**
     * Links an attribute member to a base member; essOtlDisassociateAttributeMember takes the same
     * arguments to undo it.
     */
    public static void essOtlAssociateAttributeMember(Object context,
            long hOutline, long attribute, long baseMember)
            throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlAssociateAttributeMember(hOutline, attribute,
                    baseMember);
        } else {
            EssOtlAPIDir.essOtlAssociateAttributeMember((Connection) context,
                    hOutline, attribute, baseMember);
        }
    }

    public static void essOtlDisassociateAttributeMember(Object context,
            long hOutline, long attribute, long baseMember)
            throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlDisassociateAttributeMember(hOutline, attribute,
                    baseMember);
        } else {
            EssOtlAPIDir.essOtlDisassociateAttributeMember(
                    (Connection) context, hOutline, attribute, baseMember);
        }
    }

    /**
     * Dimension-level counterpart of the member association, with the same argument order.
     */
    public static void essOtlAssociateAttributeDimension(Object context,
            long hOutline, long attribute, long baseMember)
            throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlAssociateAttributeDimension(hOutline, attribute,
                    baseMember);
        } else {
            EssOtlAPIDir.essOtlAssociateAttributeDimension(
                    (Connection) context, hOutline, attribute, baseMember);
        }
    }

    public static void essOtlDisassociateAttributeDimension(Object context,
            long hOutline, long attribute, long baseMember)
            throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlDisassociateAttributeDimension(hOutline,
                    attribute, baseMember);
        } else {
            EssOtlAPIDir.essOtlDisassociateAttributeDimension(
                    (Connection) context, hOutline, attribute, baseMember);
        }
    }

    /**
     * Returns the attribute handles associated with member.
     */
    public static long[] essOtlGetAssociatedAttributes(Object context,
            long hOutline, long member) throws EssMAPIException {
        if (useJNI(context)) {
            return (EssOtlAPI.essOtlGetAssociatedAttributes(hOutline, member));
        } else {
            return (EssOtlAPIDir.essOtlGetAssociatedAttributes((Connection) context, 
                   hOutline, member));
        }
    }

    /**
     * Reads the flag that essOtlSetDimNameUniq sets for member.
     */
    public static boolean essOtlGetDimNameUniq(Object context,
            long hOutline, long member) throws EssMAPIException {
        if (useJNI(context)) {
            return (EssOtlAPI.essOtlGetDimNameUniq(hOutline, member));
        } else {
            return (EssOtlAPIDir.essOtlGetDimNameUniq((Connection) context, 
                    hOutline, member));
        }
    }

    /**
     * Sets the flag read by essOtlGetDimNameUniq.
     */
    public static void essOtlSetDimNameUniq(Object context, long hOutline,
            long member, boolean bEnable) throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlSetDimNameUniq(hOutline, member, bEnable);
        } else {
            EssOtlAPIDir.essOtlSetDimNameUniq((Connection) context,
                    hOutline, member, bEnable);
        }
    }

    /**
     * Returns the original member name; essOtlGetMemberInfo stores this in szOrigMember.
     */
    public static String essOtlGetOriginalMemberName(Object context,
            long hOutline, long member) throws EssMAPIException {
        if (useJNI(context)) {
            return (EssOtlAPI
                    .essOtlGetOriginalMemberName(hOutline, member));
        } else {
            return (EssOtlAPIDir.essOtlGetOriginalMemberName( 
                            (Connection) context, hOutline, member));
        }
    }

    /**
     * Sets the original member name returned by essOtlGetOriginalMemberName.
     */
    public static void essOtlSetOriginalMemberName(Object context,
            long hOutline,
            long member, String szOrigMbr) throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlSetOriginalMemberName(hOutline, member, szOrigMbr);
        } else {
            EssOtlAPIDir.essOtlSetOriginalMemberName((Connection) context,
                    hOutline, member, szOrigMbr);
        }
    }

    /**
     * Stores dtsId as the member's ID, which essOtlFindMemberOnId can later look up.
     */
    public static void essOtlSetMemberId(Object context,
            long hOutline, long member, String dtsId) throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlSetMemberId(hOutline, member, dtsId);
        } else {
            EssOtlAPIDir.essOtlSetMemberId((Connection) context, hOutline,
                    member, dtsId);
        }
    }

    /**
     * Removes the member's ID set by essOtlSetMemberId.
     */
    public static void essOtlDeleteMemberId(Object context,
            long hOutline, long member) throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlDeleteMemberId(hOutline, member);
        } else {
            EssOtlAPIDir.essOtlDeleteMemberId((Connection) context,
                    hOutline, member);
        }
    }

    /**
     * Native mode always throws the not-supported exception. The same guard opens every method
     * from here through essOtlSetQueryHint.
     */
    public static boolean essOtlIsMemberNameUniqueWithinDim(Object context,
            long hOutline, long member) throws EssMAPIException {
        if (useJNI(context)) {
            throw new EssMAPIException(-1,
                    "Operation_not_supported_in_Indirect_Mode.",
                    EssMAPIException.NOARGS,
                    3);
        } else {
            return (EssOtlAPIDir.essOtlIsMemberNameUniqueWithinDim(
                            (Connection) context, hOutline, member));
        }
    }

    /**
     * levelsLimited and levelOrGen are forwarded unchanged; native mode throws before any call.
     */
    public static boolean essOtlIsMemberNameUniqueWithinDimAtGenLevel(
            Object context,
            long hOutline, long member, boolean levelsLimited, short levelOrGen)
            throws EssMAPIException {
        if (useJNI(context)) {
            throw new EssMAPIException(-1,
                    "Operation_not_supported_in_Indirect_Mode.",
                    EssMAPIException.NOARGS,
                    3);
        } else {
            return (EssOtlAPIDir.essOtlIsMemberNameUniqueWithinDimAtGenLevel(
                            (Connection) context, hOutline, member, levelsLimited, levelOrGen));
        }
    }

    /**
     * Returns the count from the direct API; native mode throws.
     */
    public static long essOtlGetCountOfDupMemberNameInDim(Object context,
            long hOutline, long member) throws EssMAPIException {
        if (useJNI(context)) {
            throw new EssMAPIException(-1,
                    "Operation_not_supported_in_Indirect_Mode.",
                    EssMAPIException.NOARGS,
                    3);
        } else {
            return (EssOtlAPIDir.essOtlGetCountOfDupMemberNameInDim(
                            (Connection) context, hOutline, member));
        }
    }

    /**
     * Outline-wide check with no member argument; native mode throws.
     */
    public static boolean essOtlDimensionHasHybridChildren(Object context,
            long hOutline) throws EssMAPIException {
        if (useJNI(context)) {
            throw new EssMAPIException(-1,
                    "Operation_not_supported_in_Indirect_Mode.",
                    EssMAPIException.NOARGS,
                    3);
        } else {
            return (EssOtlAPIDir
                    .essOtlDimensionHasHybridChildren((Connection) context, hOutline));
        }
    }

    /**
     * essOtlGetMemberInfo also reads this value, but only on its direct path, so the native throw
     * here never affects it.
     */
    public static short essOtlGetAggLevelUsage(Object context,
            long hOutline, long member) throws EssMAPIException {
        if (useJNI(context)) {
            throw new EssMAPIException(-1,
                    "Operation_not_supported_in_Indirect_Mode.",
                    EssMAPIException.NOARGS,
                    3);
        } else {
            return (EssOtlAPIDir.essOtlGetAggLevelUsage((Connection) context, 
                    hOutline, member));
        }
    }

    /**
     * Writes the short value bit for member; native mode throws.
     */
    public static void essOtlSetAggLevelUsage(Object context,
            long hOutline, long member, short bit) throws EssMAPIException {
        if (useJNI(context)) {
            throw new EssMAPIException(-1,
                    "Operation_not_supported_in_Indirect_Mode.",
                    EssMAPIException.NOARGS,
                    3);
        } else {
            EssOtlAPIDir.essOtlSetAggLevelUsage((Connection) context,
                    hOutline, member, bit);
        }
    }

    /**
     * Returns the handle of the compression dimension through the direct API; native mode throws.
     */
    public static long essOtlGetASOCompressionDimension(Object context,
            long hOutline) throws EssMAPIException {
        if (useJNI(context)) {
            throw new EssMAPIException(-1,
                    "Operation_not_supported_in_Indirect_Mode.",
                    EssMAPIException.NOARGS,
                    3);
        } else {
            return (EssOtlAPIDir
                    .essOtlGetASOCompressionDimension((Connection) context, hOutline));
        }
    }

    /**
     * Sets member as the compression dimension through the direct API; native mode throws.
     */
    public static void essOtlSetASOCompressionDimension(Object context,
            long hOutline, long member) throws EssMAPIException {
        if (useJNI(context)) {
            throw new EssMAPIException(-1,
                    "Operation_not_supported_in_Indirect_Mode.",
                    EssMAPIException.NOARGS,
                    3);
        } else {
            EssOtlAPIDir.essOtlSetASOCompressionDimension(
                    (Connection) context, hOutline, member);
        }
    }

    /**
     * Returns the number of query hints; essOtlGetQueryHint and essOtlSetQueryHint address hints
     * by position pos.
     */
    public static short essOtlGetNumQueryHints(Object context,
            long hOutline) throws EssMAPIException {
        if (useJNI(context)) {
            throw new EssMAPIException(-1,
                    "Operation_not_supported_in_Indirect_Mode.",
                    EssMAPIException.NOARGS,
                    3);
        } else {
            return (EssOtlAPIDir.essOtlGetNumQueryHints((Connection) context, 
                    hOutline));
        }
    }

    /**
     * Returns the hint size as a short from the direct API.
     */
    public static short essOtlGetQueryHintSize(Object context,
            long hOutline) throws EssMAPIException {
        if (useJNI(context)) {
            throw new EssMAPIException(-1,
                    "Operation_not_supported_in_Indirect_Mode.",
                    EssMAPIException.NOARGS,
                    3);
        } else {
            return (EssOtlAPIDir.essOtlGetQueryHintSize(
                    (Connection) context, hOutline));
        }
    }

    /**
     * Removes the hint at position pos.
     */
    public static void essOtlDeleteQueryHint(Object context,
            long hOutline, short pos) throws EssMAPIException {
        if (useJNI(context)) {
            throw new EssMAPIException(-1,
                    "Operation_not_supported_in_Indirect_Mode.",
                    EssMAPIException.NOARGS,
                    3);
        } else {
            EssOtlAPIDir.essOtlDeleteQueryHint((Connection) context,
                    hOutline, pos);
        }
    }

    /**
     * members is passed straight through as the new hint.
     */
    public static void essOtlAddQueryHint(Object context,
            long hOutline, long[] members) throws EssMAPIException {
        if (useJNI(context)) {
            throw new EssMAPIException(-1,
                    "Operation_not_supported_in_Indirect_Mode.",
                    EssMAPIException.NOARGS,
                    3);
        } else {
            EssOtlAPIDir.essOtlAddQueryHint((Connection) context, hOutline,
                    members);
        }
    }

    /**
     * Returns the hint at pos, filtered by dimTag.
     */
    public static long[] essOtlGetQueryHint(Object context,
            long hOutline, short pos, short dimTag) throws EssMAPIException {
        if (useJNI(context)) {
            throw new EssMAPIException(-1,
                    "Operation_not_supported_in_Indirect_Mode.",
                    EssMAPIException.NOARGS,
                    3);
        } else {
            return (EssOtlAPIDir.essOtlGetQueryHint((Connection) context, hOutline,
                    pos, dimTag));
        }
    }

    /**
     * Replaces the hint at pos with members.
     */
    public static void essOtlSetQueryHint(Object context,
            long hOutline, short pos, long[] members) throws EssMAPIException {
        if (useJNI(context)) {
            throw new EssMAPIException(-1,
                    "Operation_not_supported_in_Indirect_Mode.",
                    EssMAPIException.NOARGS,
                    3);
        } else {
            EssOtlAPIDir.essOtlSetQueryHint((Connection) context, hOutline,
                    pos, members);
        }
    }

    /**
     * Returns the attribute specifications; they can be changed and written back through
     * essOtlSetAttributeSpecifications.
     */
    public static EssAttributeSpecs essOtlGetAttributeSpecifications(
            Object context, long hOutline) throws EssMAPIException {
        if (useJNI(context)) {
            return EssOtlAPI.essOtlGetAttributeSpecifications(hOutline);
        } else {
            return EssOtlAPIDir.essOtlGetAttributeSpecifications(
                    (Connection) context, hOutline);
        }
    }

    /**
     * Writes attributeSpecs to the outline.
     */
    public static void essOtlSetAttributeSpecifications(Object context,
            long hOutline, EssAttributeSpecs attributeSpecs)
            throws EssMAPIException {
        if (useJNI(context)) {
            EssOtlAPI.essOtlSetAttributeSpecifications(hOutline,
                    attributeSpecs);
        } else {
            EssOtlAPIDir.essOtlSetAttributeSpecifications((Connection) context,
                    hOutline, attributeSpecs);
        }
    }

    /**
     * Reports the session's process state; native mode passes the unboxed session value.
     */
    public static short essGetProcessState(Object context)
            throws EssMAPIException {
        if (useJNI(context)) {
            return EssOtlAPI.essGetProcessState(((Long) context).longValue());
        } else {
            return EssOtlAPIDir.essGetProcessState((Connection) context);
        }
    }

    /**
     * Makes app and db active for the session and returns the back end's short result code
     * unchanged.
     */
    public static short essSetActive(Object context, String app, String db)
            throws EssMAPIException {
        if (useJNI(context)) {
            return EssOtlAPI.essSetActive(((Long) context).longValue(), app,
                    db);
        } else {
            return EssOtlAPIDir
                    .essSetActive((Connection) context, app, db);
        }
    }

    /**
     * Returns the handles of members matching pAttributeValue in dimName.
     */
    public static long[] essOtlFindAttributeMembers(Object context,
            long hRoot, String pAttributeValue, String dimName)
            throws EssMAPIException {
        if (useJNI(context)) {
            return EssOtlAPI.essOtlFindAttributeMembers(hRoot, pAttributeValue,
                    dimName);
        } else {
            return EssOtlAPIDir.essOtlFindAttributeMembers(
                    (Connection) context, hRoot, pAttributeValue, dimName);
        }
    }

    /**
     * Direct-only; the context is always cast to Connection.
     */
    public static int[] essOtlQueryGenerationInfo(Object context,
            long hOutline, String memberName,
            int selectGenLev) throws EssMAPIException {
        return EssOtlAPIDir.essOtlQueryGenerationInfo(
                (Connection) context, hOutline, memberName, selectGenLev);
    }

    /**
     * The smart-list, member-type and format-string calls from here to the end of the public
     * methods have no native branch and always cast context to Connection.
     */
    public static EssOtlSmartListInfo[] essOtlGetSmartlistInfoByName(
            Object context, long hOutline, String[] smartLists)
            throws EssMAPIException {
        return EssOtlAPIDir.essOtlGetSmartlistInfoByName(
                (Connection) context, hOutline, smartLists);
    }

    /**
     * Returns the handle of the newly created smart list.
     */
    public static long essOtlCreateSmartList(Object context, long hOutline,
            String szSmartListName) throws EssMAPIException {
        return EssOtlAPIDir.essOtlCreateSmartList(
                (Connection) context, hOutline, szSmartListName);
    }

    /**
     * Makes two calls: it finds the handle by name, then reads the info for that handle. The
     * handle and each info field are copied into a new EssSmartListProperties. If the info call
     * returns null, getName throws NullPointerException.
     */
    public static EssSmartListProperties essOtlFindSmartList(Object context,
            long hOutline, String szSmartList) throws EssMAPIException {
        EssSmartListProperties retVal = null;
        long smartListHandle = EssOtlAPIDir.essOtlFindSmartList(
                (Connection) context, hOutline, szSmartList);

        EssOtlSmartListInfo smartListInfo = EssOtlAPIDir
                .essOtlGetSmartListInfo((Connection) context, hOutline,
                        smartListHandle);

        retVal = new EssSmartListProperties();

        retVal.hSmartList = smartListHandle;
        retVal.szName = smartListInfo.getName();
        retVal.szMissingName = smartListInfo.getMissingName();
        retVal.szOutOfRangeName = smartListInfo.getOutOfRangeName();
        retVal.plIDs = smartListInfo.getIDs();
        retVal.ppszText = smartListInfo.getTexts();

        return retVal;
    }

    /**
     * Same copy as essOtlFindSmartList, but for a handle the caller already holds, so there is no
     * lookup by name.
     */
    public static EssSmartListProperties essOtlGetSmartListInfo(Object context,
            long hOutline, long hSmartList) throws EssMAPIException {
        EssSmartListProperties retVal = null;
        EssOtlSmartListInfo smartListInfo = EssOtlAPIDir
                .essOtlGetSmartListInfo((Connection) context, hOutline,
                        hSmartList);

        retVal = new EssSmartListProperties();

        retVal.hSmartList = hSmartList;
        retVal.szName = smartListInfo.getName();
        retVal.szMissingName = smartListInfo.getMissingName();
        retVal.szOutOfRangeName = smartListInfo.getOutOfRangeName();
        retVal.plIDs = smartListInfo.getIDs();
        retVal.ppszText = smartListInfo.getTexts();

        return retVal;
    }

    /**
     * Deletes the smart list behind hSmartList.
     */
    public static void essOtlDeleteSmartList(Object context, long hOutline,
            long hSmartList) throws EssMAPIException {
        EssOtlAPIDir.essOtlDeleteSmartList((Connection) context, hOutline,
                hSmartList);
    }

    /**
     * Writes IDs, texts and the two names for hSmartList; plIds and ppszText are passed through as
     * given.
     */
    public static void essOtlPutSmartList(Object context, long hOutline,
            long hSmartList, long[] plIds, String[] ppszText,
            String szDefaultText,
            String szMissingText)
            throws EssMAPIException {
        EssOtlAPIDir.essOtlPutSmartList((Connection) context, hOutline,
                hSmartList, plIds, ppszText,
                szDefaultText,
                szMissingText);
    }

    /**
     * Returns the handles of all smart lists in the outline.
     */
    public static long[] essOtlGetAllSmartLists(Object context, long hOutline)
            throws EssMAPIException {
        return EssOtlAPIDir.essOtlGetAllSmartLists(
                (Connection) context, hOutline);
    }

    /**
     * Returns the smart list assigned to hMember.
     */
    public static long essOtlGetSmartList(Object context, long hOutline,
            long hMember) throws EssMAPIException {
        return EssOtlAPIDir.essOtlGetSmartList(
                (Connection) context, hOutline, hMember);
    }

    public static void essOtlSetSmartList(Object context, long hOutline,
            long hMember, // handle to member in hOutline
            long hSmartList) throws EssMAPIException {
        EssOtlAPIDir.essOtlSetSmartList((Connection) context, hOutline,
                hMember, hSmartList);
    }

    /**
     * Returns hSmartList exported as a string; essOtlImportSmartList takes such a string as
     * pszXml.
     */
    public static String essOtlExportSmartList(Object context,
            long hOutline, long hSmartList) throws EssMAPIException {
        return EssOtlAPIDir.essOtlExportSmartList(
                (Connection) context, hOutline, hSmartList);
    }

    /**
     * Loads pszXml into hSmartList.
     */
    public static void essOtlImportSmartList(Object context, long hOutline,
            long hSmartList, String pszXml) throws EssMAPIException {
        EssOtlAPIDir.essOtlImportSmartList((Connection) context,
                hOutline, hSmartList, pszXml);
    }

    /**
     * Writes mbrType for hMember; essOtlGetMemberType reads it back.
     */
    public static void essOtlSetMemberType(Object context, long hOutline,
            long hMember, short mbrType) throws EssMAPIException {
        EssOtlAPIDir.essOtlSetMemberType((Connection) context,
                hOutline, hMember, mbrType);
    }

    /**
     * Sets the format string for hMember.
     */
    public static void essOtlSetFormatString(Object context, long hOutline,
            long hMember, String szFormat) throws EssMAPIException {
        EssOtlAPIDir.essOtlSetFormatString((Connection) context,
                hOutline, hMember, szFormat);
    }

    public static short essOtlGetMemberType(Object context, long hOutline,
            long hMember) throws EssMAPIException {
        return EssOtlAPIDir.essOtlGetMemberType((Connection) context,
                hOutline, hMember);
    }

    public static String essOtlGetFormatString(Object context, long hOutline,
            long hMember) throws EssMAPIException {
        return EssOtlAPIDir.essOtlGetFormatString((Connection) context,
                hOutline, hMember);
    }

    /**
     * Returns the number of references to hSmartList; essOtlGetSmartListReferences reads them
     * starting at pos.
     */
    public static int essOtlGetSmartListReferenceCount(Object context,
            long hOutline, long hSmartList) throws EssMAPIException {
        return EssOtlAPIDir.essOtlGetSmartListReferenceCount(
                (Connection) context, hOutline, hSmartList);
    }

    public static long[] essOtlGetSmartListReferences(Object context,
            long hOutline, long hSmartList, int pos) throws EssMAPIException {
        return EssOtlAPIDir.essOtlGetSmartListReferences(
                (Connection) context, hOutline, hSmartList, pos);
    }

    /**
     * Returns the outline's date format string; essOtlSetSMDateFormatString replaces it.
     */
    public static String essOtlGetSMDateFormatString(Object context,
            long hOutline) throws EssMAPIException {
        return EssOtlAPIDir.essOtlGetSMDateFormatString(
                (Connection) context, hOutline);
    }

    public static void essOtlSetSMDateFormatString(Object context,
            long hOutline, String szFormatString) throws EssMAPIException {
        EssOtlAPIDir.essOtlSetSMDateFormatString((Connection) context,
                hOutline, szFormatString);
    }

    /**
     * Returns the languages assigned to aliasTable.
     */
    public static String[] essOtlGetAliasTableLanguages(Object context,
            long hOutline, String aliasTable) throws EssMAPIException {
        return EssOtlAPIDir.essOtlGetAliasTableLanguages(
                (Connection) context, hOutline, aliasTable);
    }

    /**
     * Assigns language to aliasTable.
     */
    public static void essOtlSetAliasTableLanguage(Object context,
            long hOutline, String aliasTable, String language)
            throws EssMAPIException {
        EssOtlAPIDir.essOtlSetAliasTableLanguage((Connection) context,
                hOutline, aliasTable, language);
    }

    /**
     * Clears language from the alias tables of the outline.
     */
    public static void essOtlClearAliasTableLanguage(Object context,
            long hOutline, String language) throws EssMAPIException {
        EssOtlAPIDir.essOtlClearAliasTableLanguage((Connection) context,
                hOutline, language);
    }

    /**
     * Depends only on s_direct; the context argument is not examined. A context of the wrong type
     * is therefore caught only by the cast in the calling method.
     */
    static boolean useJNI(Object context) {
        return (s_direct) ? false : true;
    }

    /**
     * Passes every member-info getter to the EssMemberProperties constructor in a fixed positional
     * order, so any change to that constructor's parameters must be mirrored here. The child count
     * and the two numbers are narrowed with int casts, the attribute is converted by
     * convEssAttributeValueToEssiAttributeValue, and one argument is passed as null.
     */
    private static EssMemberProperties convEssOtlMemberInfoToEssMemberProperties(
            long mbrHandle, EssOtlMemberInfo info) {

        EssMemberProperties retVal = new EssMemberProperties(mbrHandle, info
                .getMember(), info.getLevel(), info.getGen(), info
                .getConsolidation(), info.getIfTwoPass(), info.getIfExpense(),
                info.getConversion(), info.getCurMember(), info
                        .getTimeBalance(), info.getSkip(), info.getShare(),
                info.getStorage(), info.getCategory(), info
                        .getStorageCategory(), info.getComment(), (int) info
                        .getChildCount(), info.getDimName(), info
                        .getIfAttributed(),
                convEssAttributeValueToEssiAttributeValue(info.getAttribute()),
                info.getIfHasRelDesc(), info.getIfHasHAEnabled(), (int) info
                        .getMemNumber(), (int) info.getDimNumber(), info
                        .getIfIndependentDim(), info.getHierarchyType(), info
                        .getDimSolveOrder(), info.getSolveOrder(), info
                        .getIfNonUniqueName(), info.getUniqueName(), info
                        .getMemberId(), null, info.getIfFlow(), info
                        .getFormatString());

        return retVal;
    }

    /**
     * Returns {type, value} as strings. For example, data type 10 with text Red gives {"10",
     * "Red"}, and type 8 with 2.5 gives {"8", "2.5"}. A type with no case below leaves value[1]
     * null, and a null input returns null.
     */
    private static String[] convEssAttributeValueToEssiAttributeValue(
            EssAttributeValue attrVal) {
        if (attrVal == null)
            return null;

        String[] value = new String[2];

        /** * Doubles */
        final short ESS_DTDOUBLE = 8;
        /** * Boolean */
        final short ESS_DTBOOLEAN = 9;
        /** * Strings */
        final short ESS_DTTEXT = 10;
        /** * Dates */
        final short ESS_DTDATE = 11;

        short dataType = attrVal.getDataType();
        // The type code is always recorded, even when the switch below has no case for it.
        value[0] = "" + dataType;
        switch (dataType) {
        case ESS_DTTEXT:
            // String concatenation turns a null text into the four characters null, not a null
            // element.
            value[1] = "" + attrVal.getStrData();
            break;
        case ESS_DTDATE:
            value[1] = "" + attrVal.getDtData();
            break;
        case ESS_DTDOUBLE:
            value[1] = "" + attrVal.getDblData();
            break;
        case ESS_DTBOOLEAN:
            value[1] = "" + attrVal.getBoolData();
            break;
        }
        return value;
    }

    private static String[] convEssAttributeInfoToEssiAttributeInfo(
            EssAttributeInfo attrInfo) {
        // Null info gives an empty name and dimension with a null type and value, keeping the
        // four-slot shape callers index into.
        if (attrInfo == null)
            return new String[] { "", "", null, null };

        // convert the attribute value to string
        String[] value = convEssAttributeValueToEssiAttributeValue(attrInfo
                .getAttribute());

        // Order is member name, dimension name, data type string, value string.
        return new String[] { attrInfo.getMbrName(), attrInfo.getDimName(),
                value[0], value[1] };
    }
}
