/*
 * Declares static native entry points whose bodies must come from a loaded native library. A call
 * whose implementation has not been linked throws UnsatisfiedLinkError, and the failures the
 * library reports come as EssMAPIException. Connections, outlines and members all cross the
 * boundary as plain long handles, so the compiler cannot tell one kind from another, and passing a
 * member handle where an outline handle is expected still compiles. Structured data travels as the
 * Ess* classes of this package, such as EssObjectDef, EssAttributeSpecs and EssAttributeInfo. The
 * compiler does not check these declarations against the native code, so changing a parameter or
 * return type here needs a matching native change.
 */
package com.ralnetia.services.olap.outline;

import com.ralnetia.services.olap.main.EssMAPIException;

/**
 * JNI binding of the native outline client library. Only the members that are called are
 * declared. The native library is not shipped, so this class is used only when
 * service.olap.direct is false.
 */
public class EssOtlAPI {
    /**
     * This is the only entry point that takes no parameters at all.
     */
    public static native void initAPI() throws EssMAPIException;

    /**
     * These overloads differ only in their app and db arguments. Java picks one at compile time by
     * argument count, and for overloaded native methods JNI links the long symbol name that
     * encodes the parameter types.
     */
    public static native long openConnection(long hInst, String host, String user, String password, String app, String db) throws EssMAPIException;
    public static native long openConnection(long hInst, String host, String user, String password) throws EssMAPIException;
    /**
     * Unlike openConnection, this method takes password before user. Swapping two String arguments
     * still compiles, so the order must be checked at each call site.
     */
    public static native long openConnectionEx(long hInst, String password, String user, String app, String db) throws EssMAPIException;
    public static native void closeConnection(long hCtx) throws EssMAPIException;
    public static native short essSetActive(long hCtx, String app, String db) throws EssMAPIException;
    public static native short essGetProcessState(long hCtx) throws EssMAPIException;

    /**
     * The two boolean flags sit side by side, so passing them the wrong way round compiles without
     * a warning.
     */
    public static native long essOtlOpenOutline(long hCtx, EssObjectDef objDef, boolean bReadonly, boolean bForceNonShared) throws EssMAPIException;
    public static native long essOtlOpenOutlineQuery(long hCtx, EssObjectDef objDef, boolean bIgnoreDirty) throws EssMAPIException;
    /**
     * The info object and the other objects passed across are seen by native code, so changing
     * their fields or methods needs the native side to change with them.
     */
    public static native long essOtlNewOutline(long hCtx, EssOtlOutlineInfo info) throws EssMAPIException;
    public static native void essOtlWriteOutline(long hOutline, EssObjectDef objDef) throws EssMAPIException;
    public static native void essOtlCloseOutline(long hOutline) throws EssMAPIException;
    public static native void essOtlRestructure(long hCtx, short flags) throws EssMAPIException;
    public static native EssOtlOutlineInfo essOtlGetOutlineInfo(long hOutline) throws EssMAPIException;
    public static native void essOtlSetOutlineInfo(long hOutline, EssOtlOutlineInfo info) throws EssMAPIException;
    public static native EssOtlOutError[] essOtlVerifyOutline(long hOutline) throws EssMAPIException;
    /**
     * The order is passed as a short, and nothing here restricts which values are accepted.
     */
    public static native void essOtlSortChildren(long hOutline, long hMember, short order) throws EssMAPIException;
    public static native long essOtlGenerateCurrencyOutline(long hOutline) throws EssMAPIException;
    public static native long essOtlGetUpdateTime(long hOutline) throws EssMAPIException;
    public static native EssAttributeSpecs essOtlGetAttributeSpecifications(long hOutline) throws EssMAPIException;
    public static native void essOtlSetAttributeSpecifications(long hOutline, EssAttributeSpecs specs) throws EssMAPIException;

    /**
     * Placement uses two long handles in the order hParent, hPrevSibling. A swapped pair compiles,
     * which matters here and in essOtlMoveMember.
     */
    public static native long essOtlAddMember(long hOutline, EssOtlMemberInfo info, long hParent, long hPrevSibling) throws EssMAPIException;
    /**
     * Unlike essOtlAddMember, this method takes a previous-dimension handle and a dataDim string,
     * and it has no parent.
     */
    public static native long essOtlAddDimension(long hOutline, EssOtlMemberInfo info, long hPrevDim, String dataDim) throws EssMAPIException;
    public static native void essOtlDeleteMember(long hOutline, long hMember) throws EssMAPIException;
    public static native void essOtlDeleteDimension(long hOutline, long hDim, String dataDim) throws EssMAPIException;
    public static native void essOtlRenameMember(long hOutline, long hMember, String newName) throws EssMAPIException;
    public static native void essOtlMoveMember(long hOutline, long hMember, long hParent, long hPrevSibling) throws EssMAPIException;
    /**
     * These lookups take a name, an id or an alias table with an alias, and each returns a member
     * as a long handle.
     */
    public static native long essOtlFindMember(long hOutline, String name) throws EssMAPIException;
    public static native long essOtlFindMemberOnId(long hOutline, String memberId) throws EssMAPIException;
    public static native long essOtlFindAlias(long hOutline, String aliasTable, String alias) throws EssMAPIException;
    public static native EssOtlMemberInfo essOtlGetMemberInfo(long hOutline, long hMember) throws EssMAPIException;
    public static native void essOtlSetMemberInfo(long hOutline, long hMember, EssOtlMemberInfo info) throws EssMAPIException;
    public static native EssAttributeInfo essOtlGetAttributeInfo(long hOutline, long hMember) throws EssMAPIException;

    /**
     * Each navigation call takes a member handle and returns one, so calls can be chained, for
     * example essOtlGetChild(h, essOtlGetFirstMember(h)).
     */
    public static native long essOtlGetFirstMember(long hOutline) throws EssMAPIException;
    public static native long essOtlGetChild(long hOutline, long hMember) throws EssMAPIException;
    public static native long essOtlGetParent(long hOutline, long hMember) throws EssMAPIException;
    public static native long essOtlGetNextSibling(long hOutline, long hMember) throws EssMAPIException;
    public static native long essOtlGetPrevSibling(long hOutline, long hMember) throws EssMAPIException;
    public static native long essOtlGetNextSharedMember(long hOutline, long hMember) throws EssMAPIException;

    /**
     * The Get, Set and Delete methods for a member property share the same leading parameters
     * (hOutline, hMember, and aliasTable where present), so the same values can be reused across
     * one property's calls.
     */
    public static native String essOtlGetMemberFormula(long hOutline, long hMember) throws EssMAPIException;
    public static native String essOtlGetMemberLastFormula(long hOutline, long hMember) throws EssMAPIException;
    public static native void essOtlSetMemberFormula(long hOutline, long hMember, String formula) throws EssMAPIException;
    public static native void essOtlDeleteMemberFormula(long hOutline, long hMember) throws EssMAPIException;
    public static native String essOtlGetMemberAlias(long hOutline, long hMember, String aliasTable) throws EssMAPIException;
    public static native void essOtlSetMemberAlias(long hOutline, long hMember, String aliasTable, String alias) throws EssMAPIException;
    public static native void essOtlDeleteMemberAlias(long hOutline, long hMember, String aliasTable) throws EssMAPIException;
    public static native String essOtlGetMemberCommentEx(long hOutline, long hMember) throws EssMAPIException;
    public static native void essOtlSetMemberCommentEx(long hOutline, long hMember, String comment) throws EssMAPIException;
    /**
     * User attributes come back as a whole String[] but are set and deleted one string at a time.
     */
    public static native String[] essOtlGetUserAttributes(long hOutline, long hMember) throws EssMAPIException;
    public static native void essOtlSetUserAttribute(long hOutline, long hMember, String uda) throws EssMAPIException;
    public static native void essOtlDeleteUserAttribute(long hOutline, long hMember, String uda) throws EssMAPIException;
    public static native String[] essOtlGetDimensionUserAttributes(long hOutline, EssOtlPredicate predicate, EssOtlMemberCounts counts) throws EssMAPIException;
    public static native String essOtlGetOriginalMemberName(long hOutline, long hMember) throws EssMAPIException;
    public static native void essOtlSetOriginalMemberName(long hOutline, long hMember, String name) throws EssMAPIException;
    public static native void essOtlSetMemberId(long hOutline, long hMember, String memberId) throws EssMAPIException;
    public static native void essOtlDeleteMemberId(long hOutline, long hMember) throws EssMAPIException;

    /**
     * Each Local variant adds hCtx before hOutline, and an aliasTable string after it, to the
     * arguments of the plain form.
     */
    public static native long[] essOtlQueryMembers(long hOutline, long hMember, EssOtlPredicate predicate, EssOtlMemberCounts counts) throws EssMAPIException;
    public static native long[] essOtlQueryMembersLocal(long hCtx, long hOutline, String aliasTable, long hLocalCxt, EssOtlPredicate predicate, EssOtlMemberCounts counts) throws EssMAPIException;
    public static native long[] essOtlQueryMembersByName(long hOutline, String member, EssOtlPredicate predicate, EssOtlMemberCounts counts) throws EssMAPIException;
    public static native long[] essOtlQueryMembersByNameLocal(long hCtx, long hOutline, String aliasTable, String member, EssOtlPredicate predicate, EssOtlMemberCounts counts) throws EssMAPIException;
    /**
     * Unlike the other queries, this one returns its result as a single object and bounds it with
     * a long maxMembers.
     */
    public static native EssOtlQueryMembersExResult essOtlQueryMembersExLocal(long hCtx, long hOutline, String aliasTable, String function, String dimName, long maxMembers) throws EssMAPIException;
    /**
     * Takes the long[] shape that the query methods return. The Local form also takes hCtx,
     * matching the Local query forms.
     */
    public static native void essOtlFreeMembers(long hOutline, long[] members) throws EssMAPIException;
    public static native void essOtlFreeMembersLocal(long hCtx, long hOutline, long[] members) throws EssMAPIException;
    /**
     * The field to read is chosen by a long code, and the result comes back as an EssOtlFieldInfo
     * object.
     */
    public static native EssOtlFieldInfo essOtlGetMemberField(long hOutline, long hMember, long field) throws EssMAPIException;
    public static native EssOtlFieldInfo essOtlGetMemberFieldLocal(long hCtx, long hOutline, String aliasTable, long hMember, long field) throws EssMAPIException;

    public static native void essOtlAddAliasCombination(long hOutline, long hMember, String aliasTable, String alias, String combination) throws EssMAPIException;
    public static native void essOtlDeleteAliasCombination(long hOutline, long hMember, String aliasTable, String alias) throws EssMAPIException;
    /**
     * Returns a String[] and takes the combination string as its last argument.
     */
    public static native String[] essOtlGetNextAliasCombination(long hOutline, long hMember, String aliasTable, String combination) throws EssMAPIException;
    /**
     * Alias tables are addressed only by name, so renaming or deleting one works on the string
     * alone.
     */
    public static native void essOtlCreateAliasTable(long hOutline, String aliasTable) throws EssMAPIException;
    public static native void essOtlCopyAliasTable(long hOutline, String source, String target, boolean bLanguages) throws EssMAPIException;
    public static native void essOtlRenameAliasTable(long hOutline, String oldName, String newName) throws EssMAPIException;
    public static native void essOtlClearAliasTable(long hOutline, String aliasTable) throws EssMAPIException;
    public static native void essOtlDeleteAliasTable(long hOutline, String aliasTable) throws EssMAPIException;

    /**
     * Generation and level names mirror each other, addressed by dimension name and a short
     * number. The set methods can be told, through bFailOnDuplicate, how to treat a name already
     * in use.
     */
    public static native void essOtlSetGenName(long hOutline, String dim, short gen, String name, boolean bFailOnDuplicate) throws EssMAPIException;
    public static native String essOtlGetGenName(long hOutline, String dim, short gen) throws EssMAPIException;
    public static native EssOtlGenLevelName essOtlGetGenNameEx(long hOutline, String dim, short gen) throws EssMAPIException;
    /**
     * The list forms take a long option instead of a single generation or level number.
     */
    public static native EssOtlGenLevelName[] essOtlGetGenNames(long hOutline, String dim, long option) throws EssMAPIException;
    /**
     * Unlike the set and get methods, this one takes the name first and a generation number and no
     * dimension, and essOtlDeleteLevelName follows the same layout.
     */
    public static native void essOtlDeleteGenName(long hOutline, String name, short gen) throws EssMAPIException;
    public static native void essOtlSetLevelName(long hOutline, String dim, short level, String name, boolean bFailOnDuplicate) throws EssMAPIException;
    public static native String essOtlGetLevelName(long hOutline, String dim, short level) throws EssMAPIException;
    public static native EssOtlGenLevelName essOtlGetLevelNameEx(long hOutline, String dim, short level) throws EssMAPIException;
    public static native EssOtlGenLevelName[] essOtlGetLevelNames(long hOutline, String dim, long option) throws EssMAPIException;
    public static native void essOtlDeleteLevelName(long hOutline, String name, short level) throws EssMAPIException;

    /**
     * Dynamic time series members are addressed by a name string, not by a member handle.
     */
    public static native String essOtlGetDTSMemberAlias(long hOutline, String dtsMember, String aliasTable) throws EssMAPIException;
    public static native void essOtlSetDTSMemberAlias(long hOutline, String dtsMember, String aliasTable, String alias) throws EssMAPIException;
    public static native void essOtlDeleteDTSMemberAlias(long hOutline, String dtsMember, String aliasTable) throws EssMAPIException;
    /**
     * This method takes a short generation number and an enable flag in a single call.
     */
    public static native void essOtlEnableDTSMember(long hOutline, String dtsMember, short gen, boolean bEnable) throws EssMAPIException;
    public static native EssOtlDTSMemberInfo[] essOtlGetEnabledDTSMembers(long hOutline) throws EssMAPIException;

    /**
     * The attribute handle comes before the base handle, and the dimension forms follow the same
     * order. Both are long, so a swap compiles.
     */
    public static native void essOtlAssociateAttributeMember(long hOutline, long hAttribute, long hBaseMember) throws EssMAPIException;
    public static native void essOtlDisassociateAttributeMember(long hOutline, long hAttribute, long hBaseMember) throws EssMAPIException;
    public static native void essOtlAssociateAttributeDimension(long hOutline, long hAttributeDim, long hBaseDim) throws EssMAPIException;
    public static native void essOtlDisassociateAttributeDimension(long hOutline, long hAttributeDim, long hBaseDim) throws EssMAPIException;
    /**
     * The results are long[] handles, the same shape that the query methods return.
     */
    public static native long[] essOtlGetAssociatedAttributes(long hOutline, long hMember) throws EssMAPIException;
    public static native long[] essOtlFindAttributeMembers(long hOutline, String attributeValue, String dimName) throws EssMAPIException;
    /**
     * These form a boolean get and set pair for one dimension handle.
     */
    public static native boolean essOtlGetDimNameUniq(long hOutline, long hDim) throws EssMAPIException;
    public static native void essOtlSetDimNameUniq(long hOutline, long hDim, boolean bUnique) throws EssMAPIException;
}
