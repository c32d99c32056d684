/*
 * Turns each API call into a request array and passes it to a transport chosen at connection time.
 * Every public call method boxes its arguments through request() into {Integer id, session id,
 * arguments...}. signOn is the exception: it builds its own array without a session id and stores
 * the id it gets back for all later calls. A static table is resolved once, when the class loads.
 * It maps each id to a name and, where parameter types are listed, to the reflective Method of the
 * same name and types on this class, so a dispatcher can look up and invoke the matching override.
 * Thread-local session and locale, the list of concurrent requests and the plug-in factory make up
 * the rest of the shared state.
 */
package com.ralnetia.api.session;

import com.ralnetia.api.base.EssException;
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
import com.ralnetia.server.framework.HASSession;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * The plug-in through which the API reaches the server framework. One public method for each call
 * the API makes; each packs its arguments into a Serializable[] {Integer request id, String session
 * id, arguments...} (primitives boxed) and hands it to the transport, invoke(). The request table
 * below maps each id to its method name and parameter types; the server-side dispatcher
 * (EssOrbPluginDirect) overrides these methods and calls getMethod(id) on data[2..].
 * Families: 1 sign-on, 3 sign-off, 0x1xxxx main and session, 0x3xxxx outline queries,
 * 0x4xxxx outline edits.
 */
public abstract class EssOrbPlugin
{
    /** Rows {Integer id, String name, Class<?>[] parameter types}; a null type list is an id that
     *  only names a server request and has no plug-in method. */
    private static final Object[][] s_requests = {
        row(1, "signOn", String.class, String.class, String.class, boolean.class, String.class, String.class, boolean.class, String.class),
        row(3, "signOff"),
        row(0x10001, "addServiceComponent", String.class, String.class, String.class),
        row(0x10002, "associateUserToGroup", String.class, String.class),
        row(0x10003, "changePassword", String.class),
        row(0x10004, "createCDF", long.class, String.class, String.class, String.class, int.class, String.class, String.class),
        row(0x10005, "createCDM", long.class, String.class, String.class, String.class, String.class, String.class, String.class),
        row(0x10006, "createDomainStoreObject", String.class, int.class, String.class, Serializable.class),
        row(0x10007, "deleteCDF", long.class, String.class, String.class),
        row(0x10008, "deleteCDM", long.class, String.class, String.class),
        row(0x10009, "deleteDomainStoreObject", String.class, int.class, String.class),
        row(0x1000A, "essMainArchiveBegin", long.class, String.class, String.class, String.class),
        row(0x1000B, "essMainArchiveDatabase", long.class, String.class, String.class, String.class, String.class, boolean.class),
        row(0x1000C, "essMainArchiveEnd", long.class, String.class, String.class),
        row(0x1000D, "essMainAsoAggregateBuild", long.class, EssAggregationFilter.class),
        row(0x1000E, "essMainAsoAggregateProcess", long.class, double.class, boolean.class, boolean.class),
        row(0x1000F, "essMainAsoAggregateSelection", long.class, EssAggregationFilter.class),
        row(0x10010, "essMainAsoListExistingAggregateViews", long.class, boolean.class),
        row(0x10011, "essMainAsyncBuildDimension", long.class, EssiObjectDef.class, EssiObjectDef.class, String.class, String.class, int.class, String.class),
        row(0x10012, "essMainAsyncImportToRalnetia", long.class, EssiObjectDef.class, EssiObjectDef.class, short.class, String.class, String.class),
        row(0x10013, "essMainAsyncImportToRalnetiaASO", long.class, EssiObjectDef.class, EssiObjectDef.class, short.class, String.class, String.class, int.class),
        row(0x10014, "essMainBeginDataload", long.class, boolean.class, boolean.class, boolean.class, EssiObjectDef.class, EssiObjectDef.class, String.class, String.class, int.class),
        row(0x10015, "essMainBeginGLAllocation", long.class, EssGL_BEGIN_ALLOC.class),
        row(0x10016, "essMainBeginIncrementalBuildDim", long.class),
        row(0x10017, "essMainSetActive", long.class, String.class, String.class),
        row(0x10018, "essMainBeginStreamBuildDim", long.class, EssiObjectDef.class, int.class, String.class),
        row(0x10019, "essMainBeginUpdate", long.class, boolean.class, boolean.class),
        row(0x1001A, "essMainBuildDimension", long.class, EssiObjectDef.class, EssiObjectDef.class, Serializable.class, String.class),
        row(0x1001B, "essMainBuildDimFile", long.class, EssiObjectDef.class, EssiObjectDef.class, Serializable.class, String.class, boolean.class),
        row(0x1001C, "essMainBuildDimStart", long.class),
        row(0x1001D, "essMainBuildDimXml", long.class, EssiObjectDef.class, String.class, boolean.class),
        row(0x1001E, "essMainCalc", long.class, boolean.class, String.class, String.class, EssCalcClientParams.class),
        row(0x1001F, "essMainCalcFile", long.class, long.class, String.class, String.class, String.class, boolean.class, String.class, boolean.class),
        row(0x10020, "essMainCancelAsyncProc", long.class, String.class, boolean.class, boolean.class),
        row(0x10021, "essMainCheckMemberName", long.class, String.class),
        row(0x10022, "essMainClearActive", long.class),
        row(0x10023, "essMainClearAliases", long.class),
        row(0x10024, "essMainClearDatabase", long.class),
        row(0x10025, "essMainCloseAsyncProc", long.class),
        row(0x10026, "essMainConvertApplicationToUnicode", long.class, String.class),
        row(0x10027, "essMainCopyApplication", long.class, long.class, String.class, String.class),
        row(0x10028, "essMainCopyApplicationEx", long.class, long.class, String.class, String.class, boolean.class),
        row(0x10029, "essMainCopyCustomObject", long.class, IEssCustomObject.CustomObjectType.class, String.class, String.class, String.class, String.class, IEssCustomObject.CustomObjectCopyOption.class),
        row(0x1002A, "essMainCopyDatabase", long.class, long.class, String.class, String.class, String.class, String.class),
        row(0x1002B, "essMainCopyObject", long.class, long.class, int.class, String.class, String.class, String.class, String.class, String.class, String.class),
        row(0x1002C, "essMainCreateApplication", long.class, String.class, EssApplicationState.class, String.class),
        row(0x1002D, "essMainCreateApplicationWithFrontEndAppType", long.class, String.class, EssApplicationState.class, String.class, short.class, short.class),
        row(0x1002E, "essMainCreateAppWithFrontEndAppTypeAndId", long.class, String.class, EssApplicationState.class, String.class, String.class, short.class, short.class),
        row(0x1002F, "essMainCreateCustomObject", long.class, EssCustObjState.class, EssCustObjDefinition.class),
        row(0x10030, "essMainCreateDatabase", long.class, String.class, String.class, short.class, short.class),
        row(0x10031, "essMainCreateDrillThroughURL", long.class, EssURLDrillThrough.class),
        row(0x10032, "essMainCreateExtUser", long.class, String.class, String.class, String.class, String.class),
        row(0x10033, "essMainCreateExtUserWithType", long.class, String.class, String.class, String.class, String.class, short.class),
        row(0x10034, "essMainCreateGroup", long.class, String.class),
        row(0x10035, "essMainCreateLocationAlias", long.class, String.class, String.class, String.class, String.class, String.class, String.class),
        row(0x10036, "essMainCreateObject", long.class, int.class, String.class, String.class, String.class),
        row(0x10037, "essMainCreateRefCube", long.class, String.class, int.class, long.class),
        row(0x10038, "essMainCreateStorageTypeApplicationWithAppType", long.class, String.class, EssApplicationState.class, Short.class, String.class),
        row(0x10039, "essMainCreateStorageTypedApplication", long.class, String.class, EssApplicationState.class, Short.class),
        row(0x1003A, "essMainCreateUser", long.class, String.class, String.class),
        row(0x1003B, "essMainCreateUserWithType", long.class, String.class, String.class, short.class),
        row(0x1003C, "essMainCreateVariable", long.class, String.class, String.class, String.class, String.class, String.class),
        row(0x1003D, "essMainDefaultCalc", long.class),
        row(0x1003E, "essMainDeleteApplication", long.class, String.class),
        row(0x1003F, "essMainDeleteApsFile", String.class),
        row(0x10040, "essMainDeleteCustomObject", long.class, IEssCustomObject.CustomObjectType.class, String.class, String.class),
        row(0x10041, "essMainDeleteDatabase", long.class, String.class, String.class),
        row(0x10042, "essMainDeleteFilter", long.class, String.class, String.class, String.class),
        row(0x10043, "essMainDeleteLocationAlias", long.class, String.class),
        row(0x10044, "essMainDeleteLogFile", long.class, String.class),
        row(0x10045, "essMainDeleteObject", long.class, int.class, String.class, String.class, String.class),
        row(0x10046, "essMainDeleteVariable", long.class, String.class, String.class, String.class, String.class),
        row(0x10047, "essMainDisplayAlias", long.class, String.class),
        row(0x10048, "essMainDumpPerfStats", long.class),
        row(0x10049, "essMainEndDataload", long.class),
        row(0x1004A, "essMainEndGLAllocation", long.class, long.class, long.class, long.class, short.class),
        row(0x1004B, "essMainEndGLAllocationEx", long.class, EssGL_END_ALLOC.class),
        row(0x1004C, "essMainEndIncrementalBuildDim", long.class, String.class, short.class, StringBuffer.class),
        row(0x1004D, "essMainEndIncrementalBuildDim", long.class, short.class, String.class, String.class),
        row(0x1004E, "essMainEndIncrementalBuildDim", long.class, short.class, String.class, String.class, boolean.class),
        row(0x1004F, "essMainEndStreamBuildDim", long.class, String.class),
        row(0x10050, "essMainEndStreamBuildDim", long.class, String.class, boolean.class),
        row(0x10051, "essMainEndUpdate", long.class),
        row(0x10052, "essMainExecuteMdxQuery", long.class, int.class, String.class),
        row(0x10053, "essMainExportCustomObjects", long.class, String.class, String.class),
        row(0x10054, "essMainExportOutline", long.class, EssiObjectDef.class, EssOtlExportOptions.class),
        row(0x10055, "essMainExportToFile", long.class, String.class, String.class, String.class, short.class, boolean.class),
        row(0x10056, "essMainFindDataFilesAndNumThreads", long.class, String.class, int.class, short.class, int.class),
        row(0x10057, "essMainFTPGetObject", long.class, String.class, String.class),
        row(0x10058, "essMainFTPPutObject", long.class, String.class, String.class, byte[].class),
        row(0x10059, "essMainGetActive", long.class),
        row(0x1005A, "essMainGetAlias", long.class),
        row(0x1005B, "essMainGetApplicationAccess", long.class, String.class, String.class),
        row(0x1005C, "essMainGetApplicationFrontEndAppType", long.class, String.class),
        row(0x1005D, "essMainGetApplicationId", long.class, String.class),
        row(0x1005E, "essMainGetApplicationInfo", long.class, String.class),
        row(0x1005F, "essMainGetApplicationState", long.class, String.class),
        row(0x10060, "essMainGetApsFile", String.class),
        row(0x10061, "essMainGetAreaBlockCount", long.class, String.class),
        row(0x10062, "essMainGetAssociatedAttributesInfo", long.class, String.class, String.class),
        row(0x10063, "essMainGetAsyncProcLog", long.class, String.class, boolean.class, boolean.class),
        row(0x10064, "essMainGetAsyncProcState", long.class),
        row(0x10065, "essMainGetCalcFunctions", long.class),
        row(0x10066, "essMainGetCalcList", long.class, String.class, String.class, String.class),
        row(0x10067, "essMainGetCalcListEx", long.class, String.class, String.class, String.class),
        row(0x10068, "essMainGetCellDrillThroughReports", long.class, String[].class),
        row(0x10069, "essMainGetCustomObject", long.class, IEssCustomObject.CustomObjectType.class, String.class, String.class),
        row(0x1006A, "essMainGetDatabaseAccess", long.class, String.class, String.class, String.class),
        row(0x1006B, "essMainGetDatabaseInfo", long.class, String.class, String.class),
        row(0x1006C, "essMainGetDatabaseNote", long.class, String.class, String.class),
        row(0x1006D, "essMainGetDatabaseState", long.class, String.class, String.class),
        row(0x1006E, "essMainGetDatabaseStats", long.class, String.class, String.class),
        row(0x1006F, "essMainGetDefaultCalc", long.class),
        row(0x10070, "essMainGetDimensionInfo", long.class, String.class),
        row(0x10071, "essMainGetDrillThroughURL", long.class, String.class),
        row(0x10072, "essMainGetIBH", long.class, String.class),
        row(0x10073, "essMainGetLocale", long.class),
        row(0x10074, "essMainGetLocationAliasList", long.class),
        row(0x10075, "essMainGetLoginID", long.class),
        row(0x10076, "essMainGetMemberCalc", long.class, String.class),
        row(0x10077, "essMainGetObject", long.class, int.class, String.class, String.class, String.class, String.class, boolean.class),
        row(0x10078, "essMainGetObjectInfo", long.class, int.class, String.class, String.class, String.class),
        row(0x10079, "essMainGetRalnetiaSecurityMode", long.class),
        row(0x1007A, "essMainGetServerMode", long.class),
        row(0x1007B, "essMainGetVariable", long.class, String.class, String.class, String.class, String.class),
        row(0x1007C, "essMainGetVersion", long.class),
        row(0x1007D, "essMainImportCustomObjectsFromByteArray", long.class, byte[].class),
        row(0x1007E, "essMainImportCustomObjectsFromFile", long.class, String.class),
        row(0x1007F, "essMainImportToRalnetia", long.class, EssiObjectDef.class, EssiObjectDef.class, short.class, String.class, String.class, short.class),
        row(0x10080, "essMainIncrementalBuildDim", long.class, EssiObjectDef.class, EssiObjectDef.class, String.class, String.class, int.class, String.class, String.class),
        row(0x10081, "essMainIncrementalBuildDim", long.class, EssiObjectDef.class, EssiObjectDef.class, String.class, String.class, int.class, String.class, String.class, boolean.class),
        row(0x10082, "essMainKillOwnRequest", long.class),
        row(0x10083, "essMainKillRequest", String.class, String.class, String.class, long.class),
        row(0x10084, "essMainListAliases", long.class),
        row(0x10085, "essMainListApplicationsEx", long.class, short.class),
        row(0x10086, "essMainListConnections", long.class),
        row(0x10087, "essMainListCustomObjects", long.class, String.class, IEssCustomObject.CustomObjectType.class, String.class),
        row(0x10088, "essMainListDrillThroughURLs", long.class),
        row(0x10089, "essMainListExistingLoadBuffers", long.class, String.class, String.class),
        row(0x1008A, "essMainListFilters", long.class, String.class, String.class),
        row(0x1008B, "essMainListLocks", long.class, String.class, String.class),
        row(0x1008C, "essMainListObjects", long.class, int.class, String.class, String.class),
        row(0x1008D, "essMainListOlapGroups", long.class, String.class, String.class),
        row(0x1008E, "essMainListOlapUsers", long.class, String.class, String.class, String.class, boolean.class),
        row(0x1008F, "essMainGetObjectInternal", long.class),
        row(0x10090, "essMainListRefCubes", long.class),
        row(0x10091, "essMainListRequests", long.class, String.class, String.class, String.class),
        row(0x10092, "essMainListSchemas", long.class),
        row(0x10093, "essMainListTransactions", long.class, short.class, long.class, short.class, String.class),
        row(0x10094, "essMainListVariables", long.class, String.class, String.class, String.class),
        row(0x10095, "essMainLoadAlias", long.class, String.class, String.class),
        row(0x10096, "essMainLoadApplication", long.class, String.class),
        row(0x10097, "essMainLoadBufferInit", long.class, long.class, long.class, long.class, long.class),
        row(0x10098, "essMainLoadBufferTerm", long.class, long[].class, long.class, long.class, long.class),
        row(0x10099, "essMainLoadDatabase", long.class, String.class, String.class),
        row(0x1009A, "essMainLoadRefCube", long.class, String.class),
        row(0x1009B, "essMainLocateIBH", long.class),
        row(0x1009C, "essMainLockObject", long.class, int.class, String.class, String.class, String.class),
        row(0x1009D, "essMainLogin", String.class, EssAccessToken.class, boolean.class, boolean.class, boolean.class, boolean.class, String.class),
        row(0x1009E, "essMainLogout", long.class, long.class, long.class),
        row(0x1009F, "essMainLogSize", long.class, boolean.class, String.class),
        row(0x100A0, "essMainMergeDatabaseData", long.class, String.class, String.class, long.class),
        row(0x100A1, "essMainMoveApplication", long.class, String.class, String.class, boolean.class, int.class),
        row(0x100A2, "essMainMoveDatabase", long.class, String.class, String.class, String.class, String.class, boolean.class),
        row(0x100A3, "essMainPartialDataClear", long.class, String.class, boolean.class),
        row(0x100A4, "essMainPartitionAlter", long.class, EssPart.class, EssPart.class, int.class, String.class, String.class, int.class),
        row(0x100A5, "essMainPartitionDelete", long.class, EssPart.class, EssPart.class),
        row(0x100A6, "essMainPartitionGet", long.class, EssPartitionInfo.class),
        row(0x100A7, "essMainPartitionGetAreaCellCount", long.class, String.class),
        row(0x100A8, "essMainPartitionGetList", long.class, EssPartSelection.class),
        row(0x100A9, "essMainPartitionSave", long.class, EssPart.class, EssPart.class, boolean.class),
        row(0x100AA, "essMainPartitionValidate", long.class, EssPart.class, EssPart.class, boolean.class),
        row(0x100AB, "essMainPerformCustomCalcAso", long.class, boolean.class, EssPerformCustomCalc.class, List.class),
        row(0x100AC, "essMainPurgePartition", long.class, EssPartitionInfo.class),
        row(0x100AD, "essMainPutObject", long.class, int.class, String.class, String.class, String.class, String.class, Serializable[].class, boolean.class),
        row(0x100AE, "essMainPutObjectInternal", long.class, int.class, String.class, String.class, String.class, byte[].class, boolean.class),
        row(0x100AF, "essMainQueryDatabaseMembers", long.class, String.class),
        row(0x100B0, "essMainRefreshReplicatedPartition", long.class, EssPartitionInfo.class, boolean.class),
        row(0x100B1, "essMainRemoveAlias", long.class, String.class),
        row(0x100B2, "essMainRemoveRefCube", long.class, String.class),
        row(0x100B3, "essMainRenameApplication", long.class, String.class, String.class),
        row(0x100B4, "essMainRenameCustomObject", long.class, IEssCustomObject.CustomObjectType.class, String.class, String.class, String.class),
        row(0x100B5, "essMainRenameDatabase", long.class, String.class, String.class, String.class),
        row(0x100B6, "essMainRenameObject", long.class, int.class, String.class, String.class, String.class, String.class),
        row(0x100B7, "essMainReplayTransactions", long.class, String.class, String.class, EssTRANSACTION_REPLAY.class, EssSEQID[].class),
        row(0x100B8, "essMainReport", long.class, String.class, String.class, boolean.class, boolean.class, String.class, boolean.class, int.class),
        row(0x100B9, "essMainReRegisterApplication", long.class, String.class, boolean.class),
        row(0x100BA, "essMainResetPerfStats", long.class, int.class, int.class),
        row(0x100BB, "essMainRestoreDatabase", long.class, String.class, String.class, String.class, boolean.class, String[].class, String[].class),
        row(0x100BC, "essMainRestructure", long.class, short.class),
        row(0x100BD, "essMainResyncSSSecurity", long.class),
        row(0x100BE, "essMainSendString", long.class, String.class),
        row(0x100BF, "essMainSetAlias", long.class, String.class),
        row(0x100C0, "essMainSetApplicationAccess", long.class, Serializable[].class),
        row(0x100C1, "essMainSetApplicationFrontEndAppType", long.class, String.class, short.class),
        row(0x100C2, "essMainSetApplicationId", long.class, String.class, String.class),
        row(0x100C3, "essMainSetApplicationIdEx", long.class, short.class, String.class, String.class),
        row(0x100C4, "essMainSetApplicationState", long.class, String.class, EssApplicationState.class),
        row(0x100C5, "essMainSetCalcList", long.class, String.class, String.class, String.class, EssCalcLIST.class),
        row(0x100C6, "essMainSetDatabaseAccess", long.class, Serializable[].class),
        row(0x100C7, "essMainSetDatabaseNote", long.class, String.class, String.class, String.class),
        row(0x100C8, "essMainSetDatabaseState", long.class, String.class, String.class, EssCubeState.class),
        row(0x100C9, "essMainSetDefaultCalc", long.class, String.class),
        row(0x100CA, "essMainSetDefaultCalcFile", long.class, long.class, String.class, String.class, String.class),
        row(0x100CB, "essMainSetFilterList", long.class, String.class, String.class, String.class, String[].class),
        row(0x100CC, "essMainSetOlapPassword", String.class, String.class, String.class, String.class),
        row(0x100CD, "essMainSetServerMode", long.class, boolean.class),
        row(0x100CE, "essMainSetSrvUMCData", long.class, String.class),
        row(0x100CF, "essMainShutdownServer", String.class, String.class, String.class),
        row(0x100D0, "essMainSpanRelationalSource", long.class, boolean.class),
        row(0x100D1, "essMainSyncGroups", long.class),
        row(0x100D2, "essMainSyncPartition", long.class, EssPartitionInfo.class, int.class, int.class, int.class),
        row(0x100D3, "essMainSyncUser", long.class, String.class),
        row(0x100D4, "essMainSyncUsers", long.class),
        row(0x100D5, "essMainSyncUsersAndGroupsWithApp", long.class, String.class),
        row(0x100D6, "essMainUnloadApplication", long.class, String.class),
        row(0x100D7, "essMainUnloadDatabase", long.class, String.class, String.class),
        row(0x100D8, "essMainUnloadRefCube", long.class, String.class),
        row(0x100D9, "essMainUnlockObject", long.class, int.class, String.class, String.class, String.class),
        row(0x100DA, "essMainUpdate", long.class, boolean.class, boolean.class, String.class, boolean.class),
        row(0x100DB, "essMainUpdateCustomObject", long.class, EssCustObjState.class, EssCustObjDefinition.class),
        row(0x100DC, "essMainValidateCustomObject", long.class, IEssCustomObject.CustomObjectType.class, String.class, String.class),
        row(0x100DD, "essMainValidateDB", long.class, String.class, String.class),
        row(0x100DE, "essMainVerifyFormula", long.class, String.class),
        row(0x100DF, "essMainVerifyMdxExpression", long.class, String.class, long.class, List.class),
        row(0x100E0, "essMainWriteToLogFile", long.class, boolean.class, String.class),
        row(0x100E1, "getAIMServicePropertyValue", String.class),
        row(0x100E2, "getAPSProperties", String[].class),
        row(0x100E3, "getCalcRunTimeSubVars", long.class, String.class, String.class, String.class, boolean.class),
        row(0x100E4, "getCDM_CDF", long.class, String.class),
        row(0x100E5, "getCSSNativeGroups"),
        row(0x100E6, "getDomainStoreObjectProperties", String.class, int.class, String.class),
        row(0x100E7, "getRalnetiaProperty", String.class),
        row(0x100E8, "getServerVersionDetail"),
        row(0x100E9, "getSessionLocale"),
        row(0x100EA, "getSessions"),
        row(0x100EB, "getSrvUMCData", long.class),
        row(0x100EC, "setAdminRolesForUser", String.class),
        row(0x100ED, "setAPSProperties", Properties.class),
        row(0x100EE, "setDomainStoreObjectProperties", String.class, int.class, EssOlapServerProperties.class, String.class, boolean.class),
        row(0x100EF, "setExternalize", boolean.class),
        row(0x100F0, "setGridMaxRowsAndColsForSession", int.class, int.class),
        row(0x100F1, "setSessionLocale", java.util.Locale.class, boolean.class),
        row(0x100F2, "essMainPerformAllocationAso", long.class, boolean.class, EssPerformAllocation.class, List.class),
        row(0x100F3, "essMainLogoutUser", long.class, long.class),
        row(0x100F4, "essMainRemoveLocks", long.class, String.class, String.class, long.class),
        row(0x100F5, "essMainKillRequest", long.class, EssOlapRequest.class),
        row(0x100F6, "essMainCreateFilter", long.class, String.class, String.class, String.class, boolean.class, short.class),
        row(0x100F7, "essMainGetFilter", long.class, String.class, String.class, String.class),
        row(0x100F8, "essMainGetFilterRow", long.class),
        row(0x100F9, "essMainCopyFilter", long.class, long.class, String.class, String.class, String.class, String.class, String.class, String.class),
        row(0x100FA, "essMainRenameFilter", long.class, String.class, String.class, String.class, String.class),
        row(0x100FB, "essMainSetFilter", long.class, String.class, String.class, String.class, boolean.class, short.class),
        row(0x100FC, "essMainSetFilterRow", long.class, String.class, short.class),
        row(0x100FD, "essMainGetFilterList", long.class, String.class, String.class, String.class),
        row(0x100FE, "essMainVerifyFilter", long.class, String.class, String.class),
        row(0x100FF, "essMainVerifyFilterRow", long.class, String.class),
        row(0x10100, "essMainIsProductEnabled", long.class, short.class),
        row(0x10101, "essMainGetGroup", long.class, String.class),
        row(0x10102, "essMainGetGroupList", long.class, String.class),
        row(0x10103, "essMainAddToGroup", long.class, String.class, String.class),
        row(0x10104, "essMainDeleteFromGroup", long.class, String.class, String.class),
        row(0x10105, "essMainRenameGroup", long.class, String.class, String.class),
        row(0x10106, "essMainDeleteGroup", long.class, String.class),
        row(0x10107, "essMainGetUser", long.class, String.class),
        row(0x10108, "essMainRenameUser", long.class, String.class, String.class),
        row(0x10109, "essMainDeleteUser", long.class, String.class),
        row(0x1010A, "essMainListApplications", long.class),
        row(0x1010B, "essMainListDatabases", long.class, String.class),
        nameOnly(0x30001, "openOutlineQuery"),
        nameOnly(0x30004, "essOtlQueryMembers"),
        row(0x30005, "essOtlQueryMembersByName", int.class, String.class, int.class, int.class, String.class, String.class, String.class, int.class, int.class),
        row(0x30006, "essOtlQueryMembersEx", int.class, String.class, String.class, int.class),
        nameOnly(0x30007, "essOtlQueryAttributes"),
        nameOnly(0x30008, "essOtlFreeMembers"),
        nameOnly(0x30014, "essOtlGetAliasTableIndex"),
        nameOnly(0x30015, "essOtlQueryGenerationInfo"),
        nameOnly(0x30016, "essOtlGetSmartlistInfoByName"),
        row(0x40001, "openOutline", String.class, String.class, String.class, boolean.class, String.class, String.class, String.class, boolean.class, boolean.class, boolean.class, boolean.class, EssOutlineProperties.class, boolean.class, boolean.class),
        row(0x40002, "writeOutline", int.class),
        row(0x40003, "restructureCube", int.class, String.class, String.class, short.class),
        row(0x40004, "closeOutline", int.class, boolean.class),
        nameOnly(0x40005, "createDimension"),
        row(0x40006, "getChildMembers", int.class, long.class),
        row(0x40008, "getSharedMembers", int.class, String.class),
        row(0x40009, "verifyOutline", int.class, boolean.class),
        row(0x4000A, "essOtlSetOutlineInfo", int.class, EssOutlineProperties.class),
        nameOnly(0x4000B, "essOtlSortChildren"),
        row(0x4000C, "essOtlGenerateCurrencyOutline", int.class),
        nameOnly(0x4000D, "essOtlAddMember"),
        row(0x4000E, "essOtlAddDimension", int.class, EssMemberProperties.class, long.class, String.class),
        nameOnly(0x4000F, "essOtlDeleteMember"),
        nameOnly(0x40010, "essOtlDeleteDimension"),
        nameOnly(0x40011, "essOtlRenameMember"),
        row(0x40012, "essOtlMoveMember", int.class, String.class, String.class, String.class),
        row(0x40014, "essOtlFindMember", int.class, String.class),
        row(0x40015, "essOtlFindAlias", int.class, String.class, String.class),
        row(0x40016, "essOtlGetMemberInfo", int.class, long[].class),
        nameOnly(0x40017, "essOtlGetRelatedMemberNames"),
        row(0x40018, "essOtlGetMembers", int.class, String[].class),
        row(0x40019, "essOtlFindMemberInfoOnId", int.class, String.class),
        nameOnly(0x4001B, "essOtlSetMemberInfo"),
        nameOnly(0x4001C, "essOtlGetFirstMember"),
        nameOnly(0x4001D, "essOtlGetChild"),
        nameOnly(0x4001E, "essOtlGetParent"),
        nameOnly(0x4001F, "essOtlGetNextSibling"),
        nameOnly(0x40020, "essOtlGetPrevSibling"),
        nameOnly(0x40021, "essOtlGetNextSharedMember"),
        nameOnly(0x40022, "essOtlGetMemberLastFormula"),
        nameOnly(0x40023, "essOtlGetMemberFormula"),
        nameOnly(0x40024, "essOtlSetMemberFormula"),
        nameOnly(0x40025, "essOtlDeleteMemberFormula"),
        nameOnly(0x40026, "essOtlGetMemberAlias"),
        nameOnly(0x40027, "essOtlSetMemberAlias"),
        nameOnly(0x40028, "essOtlDeleteMemberAlias"),
        nameOnly(0x40029, "essOtlGetMemberCommentEx"),
        nameOnly(0x4002A, "essOtlSetMemberCommentEx"),
        nameOnly(0x4002B, "essOtlGetUserAttributes"),
        nameOnly(0x4002C, "essOtlSetUserAttribute"),
        nameOnly(0x4002D, "essOtlDeleteUserAttribute"),
        row(0x4002E, "essOtlGetOutlineInfo", int.class),
        row(0x4002F, "essOtlGetUpdateTime", int.class),
        nameOnly(0x40031, "essOtlAddAliasCombination"),
        nameOnly(0x40032, "essOtlDeleteAliasCombination"),
        nameOnly(0x40034, "essOtlGetNextAliasCombination"),
        row(0x40035, "essOtlCreateAliasTable", int.class, String.class, int.class),
        row(0x40036, "essOtlCopyAliasTable", int.class, String.class, String.class, boolean.class),
        row(0x40037, "essOtlRenameAliasTable", int.class, String.class, String.class),
        row(0x40038, "essOtlClearAliasTable", int.class, String.class),
        row(0x40039, "essOtlDeleteAliasTable", int.class, String.class),
        nameOnly(0x4003A, "essOtlSetGenName"),
        nameOnly(0x4003B, "essOtlGetGenName"),
        nameOnly(0x4003C, "essOtlGetGenNameEx"),
        nameOnly(0x4003D, "essOtlGetGenNames"),
        nameOnly(0x4003F, "essOtlDeleteGenName"),
        nameOnly(0x40040, "essOtlSetLevelName"),
        nameOnly(0x40041, "essOtlGetLevelName"),
        nameOnly(0x40042, "essOtlGetLevelNameEx"),
        nameOnly(0x40043, "essOtlGetLevelNames"),
        nameOnly(0x40045, "essOtlDeleteLevelName"),
        nameOnly(0x40046, "essOtlGetDimensionUserAttributes"),
        row(0x40048, "essOtlGetDTSMemberAlias", int.class, String.class, String.class),
        row(0x40049, "essOtlSetDTSMemberAlias", int.class, String.class, String.class, String.class),
        row(0x4004A, "essOtlDeleteDTSMemberAlias", int.class, String.class, String.class),
        row(0x4004B, "essOtlEnableDTSMember", int.class, String.class, short.class, boolean.class),
        row(0x4004C, "essOtlGetEnabledDTSMembers", int.class),
        row(0x4004D, "essOtlAssociateAttributeMember", int.class, long.class, long.class),
        row(0x4004F, "essOtlDisassociateAttributeMember", int.class, long.class, long.class),
        row(0x40050, "essOtlAssociateAttributeDimension", int.class, long.class, long.class),
        row(0x40051, "essOtlDisassociateAttributeDimension", int.class, long.class, long.class),
        nameOnly(0x40052, "essOtlGetAssociatedAttributes"),
        row(0x40055, "essOtlFindAttributeMembers", int.class, String.class, String.class),
        nameOnly(0x40056, "essOtlSetDimNameUniq"),
        nameOnly(0x40057, "essOtlGetDimNameUniq"),
        nameOnly(0x40058, "essOtlGetOriginalMemberName"),
        nameOnly(0x40059, "essOtlSetOriginalMemberName"),
        nameOnly(0x4005A, "essOtlSetMemberId"),
        nameOnly(0x4005B, "essOtlDeleteMemberId"),
        nameOnly(0x4005C, "essOtlIsMemberNameUniqueWithinDim"),
        nameOnly(0x4005D, "essOtlIsMemberNameUniqueWithinDimAtGenLevel"),
        nameOnly(0x4005E, "essOtlGetCountOfDupMemberNameInDim"),
        row(0x4005F, "essOtlDimensionHasHybridChildren", int.class),
        nameOnly(0x40060, "essOtlAddMemberAndID"),
        row(0x40061, "wrapMemberNames", int.class, String.class),
        nameOnly(0x40062, "essOtlGetAggLevelUsage"),
        nameOnly(0x40063, "essOtlSetAggLevelUsage"),
        row(0x40064, "essOtlGetASOCompressionDimension", int.class),
        row(0x40065, "essOtlSetASOCompressionDimension", int.class, long.class),
        row(0x40066, "essOtlGetNumQueryHints", int.class),
        row(0x40067, "essOtlGetQueryHintSize", int.class),
        row(0x40068, "essOtlDeleteQueryHint", int.class, short.class),
        row(0x40069, "essOtlAddQueryHint", int.class, long[].class),
        row(0x4006A, "essOtlGetQueryHint", int.class, short.class, short.class),
        row(0x4006B, "essOtlSetQueryHint", int.class, short.class, long[].class),
        row(0x4006C, "essOtlCreateSmartList", int.class, String.class),
        row(0x4006D, "essOtlFindSmartList", int.class, String.class),
        nameOnly(0x4006E, "EssOtlDeleteSmartList"),
        row(0x4006F, "essOtlGetSmartListInfo", int.class, long.class),
        nameOnly(0x40070, "EssOtlPutSmartList"),
        row(0x40071, "essOtlGetAllSmartLists", int.class),
        nameOnly(0x40072, "EssOtlGetSmartList"),
        nameOnly(0x40073, "EssOtlSetSmartList"),
        nameOnly(0x40074, "EssOtlExportSmartList"),
        nameOnly(0x40075, "EssOtlImportSmartList"),
        nameOnly(0x40076, "essOtlGetMemberType"),
        nameOnly(0x40077, "essOtlSetMemberType"),
        nameOnly(0x40078, "essOtlGetFormatString"),
        nameOnly(0x40079, "essOtlSetFormatString"),
        nameOnly(0x4007A, "essOtlGetSmartListReferenceCount"),
        nameOnly(0x4007B, "essOtlGetSmartListReferences"),
        row(0x4007C, "essOtlGetSMDateFormatString", int.class),
        row(0x4007D, "essOtlSetSMDateFormatString", int.class, String.class),
        row(0x4007F, "essOtlSetAliasTableLanguage", int.class, String.class, String.class),
        row(0x40080, "essOtlGetAliasTableLanguages", int.class, String.class),
        row(0x40081, "essOtlClearAliasTableLanguage", int.class, String.class),
        nameOnly(0x40082, "essOtlGetRenegadeMember"),
        nameOnly(0x40083, "essOtlSetRenegadeMember"),
        row(0x40084, "essOtlGetOutlineNameType", int.class),
        row(0x40085, "essOtlSetOutlineNameType", int.class, short.class),
        row(0x40086, "essOtlSetAltMemberIdAliasTable", int.class, String.class),
        row(0x40087, "essOtlGetAltMemberIdAliasTable", int.class),
        row(0x40088, "essOtlAssociateAttributeMember", int.class, String.class, String.class),
        row(0x40089, "essOtlGetMemberInfo", int.class, long.class),
        row(0x4008A, "essOtlMoveMember", int.class, long.class, long.class, long.class),
    };

    /** Requests that must run on the concurrent ("dummy") session while the session is busy. */
    private static final int[] s_concurrentRequests = {
        0x10083,   // essMainKillRequest
        0x10082,   // essMainKillOwnRequest
        0x10020,   // essMainCancelAsyncProc
        0x10064,   // essMainGetAsyncProcState
        0x100F5,   // essMainKillRequest(long, EssOlapRequest)
    };

    /**
     * Filled for every row, including nameOnly rows, so getMethodName can label any listed id even
     * when no plug-in method exists; if an id were repeated, HashMap.put would keep the name from
     * the later row.
     */
    private static final Map<Integer, String> s_methodNames = new HashMap<Integer, String>();
    /**
     * Holds only ids whose row carries a parameter-type array, so nameOnly ids are absent and
     * getMethod returns null for them. Both maps are written only by the static block below and
     * only read after that.
     */
    private static final Map<Integer, Method> s_methods     = new HashMap<Integer, Method>();

    /**
     * Static initializers run in textual order, so s_requests and both maps must stay declared
     * above this block; the block reads them by simple name, which Java would reject as a forward
     * reference if they came later.
     */
    static
    {
        // Each row has the shape {Integer id, String name, Class<?>[] or null}, as built by row()
        // and nameOnly(); the three casts below rely on that shape.
        for (Object[] row : s_requests)
        {
            Integer id = (Integer) row[0];
            // The name is stored before the type check, so nameOnly ids still get a readable
            // label.
            s_methodNames.put(id, (String) row[1]);
            // Null marks a nameOnly row. row(id, name) with no types gives an empty array, not
            // null, so signOff and getCSSNativeGroups still get a lookup for their no-argument
            // methods.
            if (row[2] != null)
            {
                try
                {
                    // getMethod matches the name and the exact parameter type list against public
                    // methods, so each overload, such as the three essMainEndIncrementalBuildDim
                    // rows, resolves to its own Method. Invoking that Method on a subclass
                    // instance runs the subclass override through normal virtual dispatch.
                    s_methods.put(id, EssOrbPlugin.class.getMethod((String) row[1], (Class<?>[]) row[2]));
                }
                catch (NoSuchMethodException e)
                {
                    // A row whose name or types match no public method aborts class
                    // initialization, and any later use of EssOrbPlugin then fails with
                    // NoClassDefFoundError. Every change to a call method's signature must
                    // therefore be mirrored in its row.
                    throw new ExceptionInInitializerError(e);
                }
            }
        }
    }

    /** The session and locale the current thread works for (set by associateUser). */
    protected static final ThreadLocal<String> s_threadSessionId = new ThreadLocal<String>();
    /**
     * Each thread sees only its own values. Both stay null on a thread until associateUser runs
     * there, and they keep their last value for as long as that thread lives.
     */
    protected static final ThreadLocal<Locale> s_threadLocale    = new ThreadLocal<Locale>();

    /**
     * Fixed at construction; getType returns it and isEmbeddedMode compares it with EMBEDDED.
     */
    protected final IRalnetia.EEssOrbPluginType m_type;
    /**
     * May be null, which is why signOn checks it before writing the access-token flags.
     */
    protected EssSignOnContext                  m_cxt;
    /** The id sign-on returned; sent in data[1] of every later request. */
    protected String                            m_sessionId;
    /**
     * Written only through setHASSession; it is protected, so subclasses can read it directly.
     */
    protected HASSession                        m_hasSession;
    /**
     * Private, so setMessageHandler is its only writer and getMessageHandler its only reader.
     */
    private IEssCustomMessageHandler            m_msgHandler;

    /**
     * @param type the plug-in type getType() reports
     * @param cxt  the sign-on context of the Ralnetia object; null on the server side
     */
    protected EssOrbPlugin(IRalnetia.EEssOrbPluginType type, EssSignOnContext cxt)
    {
        // Stored as given, even null; nothing here checks that the type fits the concrete subclass
        // being built.
        m_type = type;
        // A null context, as on the server side, is accepted; signOn tests for it before use.
        m_cxt  = cxt;
    }

    /**
     * The varargs array itself becomes the third cell, so a call with no types yields an empty
     * Class[] rather than null, and the static block then looks up a no-argument method. Example:
     * row(3, "signOff") gives {3, "signOff", Class[0]}.
     */
    private static Object[] row(int id, String name, Class<?>... parameterTypes)
    {
        // Integer.valueOf boxes the id so that the static block's cast to Integer succeeds.
        return new Object[] { Integer.valueOf(id), name, parameterTypes };
    }

    /**
     * Registers an id that has a name but no plug-in method; the static block tests the null third
     * cell to skip the reflective lookup.
     */
    private static Object[] nameOnly(int id, String name)
    {
        return new Object[] { Integer.valueOf(id), name, null };
    }

    /**
     * Returns the table name, or the decimal form of an id that is not listed. Example: 0x30002 is
     * absent, so the result is "196610". nameOnly ids such as 0x30001 return their names.
     */
    public static String getMethodName(int requestId)
    {
        String name = s_methodNames.get(Integer.valueOf(requestId));
        // The fallback never returns null, so callers can print the result without a check.
        return name != null ? name : String.valueOf(requestId);
    }

    /** The plug-in method of a request id, or null when the id has none. */
    public static Method getMethod(int requestId)
    {
        // Null both for ids missing from the table and for nameOnly ids, so callers must check the
        // result before invoking it.
        return s_methods.get(Integer.valueOf(requestId));
    }

    /**
     * True only for the five ids in s_concurrentRequests: both essMainKillRequest variants
     * (0x10083 and 0x100F5), essMainKillOwnRequest, essMainCancelAsyncProc and
     * essMainGetAsyncProcState. Example: 0x10064 gives true, while 0x10063
     * (essMainGetAsyncProcLog) gives false.
     */
    public static boolean needsConcurrentSession(int requestId)
    {
        // A linear scan is enough for five entries. Adding an id to the array is the only change
        // this method needs to report that id as well.
        for (int id : s_concurrentRequests)
        {
            if (id == requestId)
                return true;
        }
        // Reached for every other id, including sign-on (1) and sign-off (3).
        return false;
    }

    /**
     * EMBEDDED gives the in-process plug-in, TCPIP the one that keeps a socket to hostName:port,
     * HTTP the one that posts to hostNameOrUrl. No other transport is built here.
     */
    public static EssOrbPlugin createPlugin(IRalnetia.EEssOrbPluginType type, EssSignOnContext cxt, String hostName, int port, String hostNameOrUrl) throws EssException
    {
        // Enum constants are compared by identity. A null type matches none of the three branches
        // and reaches the exception at the end.
        if (type == IRalnetia.EEssOrbPluginType.EMBEDDED)
            return new EssOrbPluginEmbedded(cxt);
        // Only this branch uses hostName and port; hostNameOrUrl is ignored here.
        if (type == IRalnetia.EEssOrbPluginType.TCPIP)
            return new EssOrbPluginTcpip(cxt, hostName, port);
        if (type == IRalnetia.EEssOrbPluginType.HTTP)
        {
            // The URL is written into the sign-on context before the plug-in is built, so cxt must
            // not be null for HTTP or a NullPointerException is thrown here. The other two
            // branches pass cxt on without touching it.
            cxt.eesUrl = hostNameOrUrl;
            return new EssOrbPluginHttp(cxt, hostNameOrUrl);
        }
        // Reached for any other enum constant or a null type. The message shows the mode through
        // string concatenation, which prints "null" for a null type.
        throw new EssException("No plug-in for connection mode " + type + ": use Embedded, tcpip://host:port or an http URL");
    }

    /** Binds the current thread to a session id and locale ("" for no session). */
    public static void associateUser(String sessionId, Locale locale)
    {
        // ThreadLocal.set affects only the calling thread, so a thread that works for several
        // sessions has to call this again before each switch. Neither value is checked.
        s_threadSessionId.set(sessionId);
        // The locale is stored as given, so a null locale stays null for this thread.
        s_threadLocale.set(locale);
    }

    /** The transport: sends one request array and returns the answer. */
    protected abstract Serializable invoke(Serializable[] data) throws EssException;

    /**
     * Builds the wire array: slot 0 holds the boxed id, slot 1 the current session id (null before
     * signOn and after close), and the arguments follow from slot 2 in call order. Example:
     * request(0x10017, 5L, "Sample", "Basic") gives the five-slot array {65559, sessionId, Long 5,
     * "Sample", "Basic"}.
     */
    protected Serializable request(int requestId, Object... args) throws EssException
    {
        // Two slots more than the arguments, for the id and the session; with no arguments, as in
        // signOff, the array has length 2.
        Serializable[] data = new Serializable[args.length + 2];
        data[0] = Integer.valueOf(requestId);
        data[1] = m_sessionId;
        // Primitive arguments arrive already boxed by varargs: int to Integer, long to Long, short
        // to Short, boolean to Boolean, double to Double. These match the primitive entries of the
        // table rows when reflection unboxes them. A null argument casts without error.
        for (int i = 0; i < args.length; i++)
            data[i + 2] = (Serializable) args[i];
        // The transport's answer is returned unconverted. Each caller casts it to the type it
        // expects, so an answer of another type surfaces as ClassCastException in that caller.
        return invoke(data);
    }

    public IRalnetia.EEssOrbPluginType getType()
    {
        return m_type;
    }

    public boolean isEmbeddedMode()
    {
        // True only for EMBEDDED; TCPIP, HTTP and a null type give false.
        return m_type == IRalnetia.EEssOrbPluginType.EMBEDDED;
    }

    public String getSessId()
    {
        // Null until signOn succeeds, and null again after close.
        return m_sessionId;
    }

    /** Releases the plug-in after sign-off. */
    public void close() throws EssException
    {
        // Only the session id is dropped; the context, HAS session and message handler stay set.
        // Any request sent afterwards carries null in slot 1.
        m_sessionId = null;
    }

    public void setHASSession(HASSession session)
    {
        // Only stores the reference; no transport call is made, and null is accepted.
        m_hasSession = session;
    }

    public void setMessageHandler(IEssCustomMessageHandler handler) throws EssException
    {
        // Here it only stores the handler, replacing any earlier one. Null is accepted and is then
        // what getMessageHandler returns.
        m_msgHandler = handler;
    }

    public IEssCustomMessageHandler getMessageHandler()
    {
        return m_msgHandler;
    }

    /**
     * Request 1 carries no session id: data[1..8] are the sign-on arguments, and the answer is
     * the new session id, which every later request sends in data[1], and whether the user is an
     * administrator.
     */
    public String signOn(String domainAndVersion, String userName, String password, boolean useTokenForUser, String userNameAs, String hostName, boolean needDedicatedServerThread, String olapSvrName) throws EssException
    {
        // The array is built by hand because the session id is not yet known: the eight arguments
        // fill slots 1 to 8 in the order of the id-1 table row, not slots 2 onward as in
        // request(). The booleans are boxed explicitly.
        Serializable[] answer = (Serializable[]) invoke(new Serializable[] { Integer.valueOf(1), domainAndVersion, userName, password,
                                                                             Boolean.valueOf(useTokenForUser), userNameAs, hostName,
                                                                             Boolean.valueOf(needDedicatedServerThread), olapSvrName });
        // The answer must be a Serializable[] with the session id first. The id is stored before
        // the context is touched, so later requests carry it in slot 1 even if the admin-flag
        // unboxing below throws.
        m_sessionId = (String) answer[0];
        // Skipped when the plug-in was built without a context, so only a plug-in that has one
        // records the flags.
        if (m_cxt != null)
        {
            // Records the caller's own claim that the password argument held a token; nothing in
            // the answer confirms it.
            m_cxt.accessToken.passwordIsToken = useTokenForUser;
            // answer[1] must be a Boolean. A null there throws NullPointerException during
            // unboxing, after m_sessionId has already been set.
            m_cxt.accessToken.isRoleAdmin = ((Boolean) answer[1]).booleanValue();
        }
        // Returns the same id that was just stored.
        return m_sessionId;
    }

    public void signOff() throws EssException
    {
        // Sends {3, sessionId} with no arguments. The session id stays set afterwards; only close
        // clears it.
        request(3);
    }

    public void addServiceComponent(String domainName, String applicationName, String hostName) throws EssException
    {
        // Sends three strings with no handle, so slot 2 holds the domain name. Id 0x10001 opens
        // the main-and-session family.
        request(0x10001, domainName, applicationName, hostName);
    }

    public void associateUserToGroup(String name, String groupName) throws EssException
    {
        // The two names fill slots 2 and 3; no handle is sent, so the array has four slots.
        request(0x10002, name, groupName);
    }

    public void changePassword(String newPwd) throws EssException
    {
        // The new password is the only argument, in slot 2; slot 1 carries the current session id.
        request(0x10003, newPwd);
    }

    public void createCDF(long hCtx, String appName, String customDefinedFunctionName, String procedure, int language, String onBasicMode, String onComprehensiveMode) throws EssException
    {
        // hCtx boxes to Long and language to Integer, matching the long and int entries of the
        // 0x10004 row; the array has nine slots.
        request(0x10004, hCtx, appName, customDefinedFunctionName, procedure, language, onBasicMode, onComprehensiveMode);
    }

    public void createCDM(long hCtx, String appName, String customDefinedMacroName, String customDefinedFunctionName, String macroType, String properties, String procedure) throws EssException
    {
        // All six arguments after the handle are strings, so only their position tells them apart;
        // the order here must match the 0x10005 row.
        request(0x10005, hCtx, appName, customDefinedMacroName, customDefinedFunctionName, macroType, properties, procedure);
    }

    public void createDomainStoreObject(String name, int type, String parentName, Serializable properties) throws EssException
    {
        // properties is already declared Serializable and passes through request unchanged; the
        // int type boxes to Integer.
        request(0x10006, name, type, parentName, properties);
    }

    public void deleteCDF(long hCtx, String appName, String customDefinedFunctionName) throws EssException
    {
        // Same long-first layout as createCDF, cut to the two names that identify the function.
        request(0x10007, hCtx, appName, customDefinedFunctionName);
    }

    public void deleteCDM(long hCtx, String appName, String customDefinedMacroName) throws EssException
    {
        request(0x10008, hCtx, appName, customDefinedMacroName);
    }

    public void deleteDomainStoreObject(String name, int type, String parentName) throws EssException
    {
        // Same layout as createDomainStoreObject without the properties argument, so the array has
        // five slots.
        request(0x10009, name, type, parentName);
    }

    public void essMainArchiveBegin(long hCtx, String applicationName, String cubeName, String fileName) throws EssException
    {
        // Id 0x1000A (65546 in decimal) with a handle and three names makes a six-slot array.
        request(0x1000A, hCtx, applicationName, cubeName, fileName);
    }

    public void essMainArchiveDatabase(long hCtx, String applicationName, String cubeName, String archiveFile, String description, boolean incremental) throws EssException
    {
        // The incremental flag boxes to Boolean and fills slot 7, the last of eight slots.
        request(0x1000B, hCtx, applicationName, cubeName, archiveFile, description, incremental);
    }

    public void essMainArchiveEnd(long hCtx, String applicationName, String cubeName) throws EssException
    {
        // Same handle and names as the archive-begin call, minus the file name.
        request(0x1000C, hCtx, applicationName, cubeName);
    }

    public void essMainAsoAggregateBuild(long hCtx, EssAggregationFilter filter) throws EssException
    {
        // The filter object must be Serializable at run time, or request throws ClassCastException
        // before anything is sent.
        request(0x1000D, hCtx, filter);
    }

    public void essMainAsoAggregateProcess(long hCtx, double jobId, boolean reclaimSpace, boolean BSOStatus) throws EssException
    {
        // jobId is declared double and boxes to Double, matching the double.class entry of the
        // row; the two booleans follow in slots 4 and 5.
        request(0x1000E, hCtx, jobId, reclaimSpace, BSOStatus);
    }

    public EssAggregateView[] essMainAsoAggregateSelection(long hCtx, EssAggregationFilter filter) throws EssException
    {
        // The answer is cast to EssAggregateView[]; a null answer passes the cast and is returned
        // as null.
        return (EssAggregateView[]) request(0x1000F, hCtx, filter);
    }

    public EssAggregateView[] essMainAsoListExistingAggregateViews(long hCtx, boolean generate) throws EssException
    {
        // Same answer type as the selection call; generate boxes to Boolean in slot 3.
        return (EssAggregateView[]) request(0x10010, hCtx, generate);
    }

    public void essMainAsyncBuildDimension(long hCtx, EssiObjectDef objRule, EssiObjectDef override, String unixLogFile, String winLogFile, int abortLevel, String loadOption) throws EssException
    {
        // abortLevel boxes to Integer; the two log-file names sit side by side in slots 5 and 6.
        request(0x10011, hCtx, objRule, override, unixLogFile, winLogFile, abortLevel, loadOption);
    }

    public void essMainAsyncImportToRalnetia(long hCtx, EssiObjectDef rule, EssiObjectDef data, short abortOnError, String unixLogFile, String winLogFile) throws EssException
    {
        // abortOnError is a short and boxes to Short, matching the short.class entry of the
        // 0x10012 row.
        request(0x10012, hCtx, rule, data, abortOnError, unixLogFile, winLogFile);
    }

    public void essMainAsyncImportToRalnetiaASO(long hCtx, EssiObjectDef rule, EssiObjectDef data, short abortOnError, String unixLogFile, String winLogFile, int buildOption) throws EssException
    {
        // Adds buildOption as an Integer in the last slot, so this array is one slot longer than
        // the one for 0x10012.
        request(0x10013, hCtx, rule, data, abortOnError, unixLogFile, winLogFile, buildOption);
    }

    public Serializable essMainBeginDataload(long hCtx, boolean clearCubeUponError, boolean loadSyn, boolean retrError, EssiObjectDef rule, EssiObjectDef override, String retErrObjName, String retErrObjType, int bufferId) throws EssException
    {
        // The answer is returned as the raw Serializable without a cast, so its type is left to
        // the caller. Nine arguments make an eleven-slot array.
        return request(0x10014, hCtx, clearCubeUponError, loadSyn, retrError, rule, override, retErrObjName, retErrObjType, bufferId);
    }

    public void essMainBeginGLAllocation(long hCtx, EssGL_BEGIN_ALLOC bInfo) throws EssException
    {
        // bInfo must be Serializable at run time for request's cast to pass.
        request(0x10015, hCtx, bInfo);
    }

    public void essMainBeginIncrementalBuildDim(long hCtx) throws EssException
    {
        // Only the handle is sent, so the array has three slots.
        request(0x10016, hCtx);
    }

    public void essMainSetActive(long hCtx, String appName, String dbName) throws EssException
    {
        // Handle, then application name, then database name, in the order of the 0x10017 row.
        request(0x10017, hCtx, appName, dbName);
    }

    public void essMainBeginStreamBuildDim(long hCtx, EssiObjectDef ruleObj, int dataSourceType, String dataSource) throws EssException
    {
        // dataSourceType boxes to Integer and sits between the rule object and the data-source
        // string.
        request(0x10018, hCtx, ruleObj, dataSourceType, dataSource);
    }

    public void essMainBeginUpdate(long hCtx, boolean lock, boolean clear) throws EssException
    {
        // The two flags box to Boolean in slots 3 and 4.
        request(0x10019, hCtx, lock, clear);
    }

    public void essMainBuildDimension(long hCtx, EssiObjectDef objRule, EssiObjectDef override, Serializable user, String errorFileName) throws EssException
    {
        // user is declared Serializable, so it passes through request without any conversion.
        request(0x1001A, hCtx, objRule, override, user, errorFileName);
    }

    public void essMainBuildDimFile(long hCtx, EssiObjectDef objRule, EssiObjectDef overrideRule, Serializable user, String errorFileName, boolean validateFile) throws EssException
    {
        // Adds validateFile as a Boolean after the error file name, under its own id 0x1001B.
        request(0x1001B, hCtx, objRule, overrideRule, user, errorFileName, validateFile);
    }

    public void essMainBuildDimStart(long hCtx) throws EssException
    {
        // A three-slot array: id, session and the boxed handle.
        request(0x1001C, hCtx);
    }

    public StringBuffer essMainBuildDimXml(long hCtx, EssiObjectDef objRule, String ruleData_xml, boolean resetFlag) throws EssException
    {
        // The answer is cast to StringBuffer; a null answer is returned as null.
        return (StringBuffer) request(0x1001D, hCtx, objRule, ruleData_xml, resetFlag);
    }

    public void essMainCalc(long hCtx, boolean withOption, String script, String runTimeSubVarString, EssCalcClientParams clientParams) throws EssException
    {
        // withOption boxes to Boolean ahead of the script; clientParams must be Serializable at
        // run time.
        request(0x1001E, hCtx, withOption, script, runTimeSubVarString, clientParams);
    }

    public void essMainCalcFile(long hCtx, long hTargetCtx, String applicationName, String cubeName, String fileName, boolean createUdf, String runTimeSubVarFile, boolean cumulBlockCount) throws EssException
    {
        // Two handles, both boxed to Long, open the argument list; the two trailing booleans are
        // separated by the run-time substitution file name.
        request(0x1001F, hCtx, hTargetCtx, applicationName, cubeName, fileName, createUdf, runTimeSubVarFile, cumulBlockCount);
    }

    public StringBuffer essMainCancelAsyncProc(long hCtx, String olapFileObjectName, boolean whichTable, boolean fBuildDim) throws EssException
    {
        // Listed in s_concurrentRequests (0x10020), so needsConcurrentSession reports true for it;
        // the answer is cast to StringBuffer.
        return (StringBuffer) request(0x10020, hCtx, olapFileObjectName, whichTable, fBuildDim);
    }

    public boolean essMainCheckMemberName(long hCtx, String name) throws EssException
    {
        // The Boolean answer is unboxed, so a null answer throws NullPointerException and an
        // answer of another type throws ClassCastException.
        return ((Boolean) request(0x10021, hCtx, name)).booleanValue();
    }

    public void essMainClearActive(long hCtx) throws EssException
    {
        // Sends only the handle; the answer is ignored.
        request(0x10022, hCtx);
    }

    public void essMainClearAliases(long hCtx) throws EssException
    {
        request(0x10023, hCtx);
    }

    public void essMainClearDatabase(long hCtx) throws EssException
    {
        // Sends only the handle; any answer is discarded.
        request(0x10024, hCtx);
    }

    public EssBuildDimDataLoadState essMainCloseAsyncProc(long hCtx) throws EssException
    {
        // The answer is cast to EssBuildDimDataLoadState, the same type essMainGetAsyncProcState
        // returns.
        return (EssBuildDimDataLoadState) request(0x10025, hCtx);
    }

    public void essMainConvertApplicationToUnicode(long hCtx, String appName) throws EssException
    {
        // Handle and application name make a four-slot array.
        request(0x10026, hCtx, appName);
    }

    public void essMainCopyApplication(long hCtx, long hTargetCtx, String appName, String newAppName) throws EssException
    {
        // Two handles box to Long ahead of the two application names.
        request(0x10027, hCtx, hTargetCtx, appName, newAppName);
    }

    public void essMainCopyApplicationEx(long hCtx, long hTargetCtx, String appName, String sAppName, boolean bEnableSecurity) throws EssException
    {
        // Adds the security flag as a Boolean, under its own id 0x10028.
        request(0x10028, hCtx, hTargetCtx, appName, sAppName, bEnableSecurity);
    }

    public void essMainCopyCustomObject(long hCtx, IEssCustomObject.CustomObjectType type, String srcName, String tarName, String srcSchema, String tarSchema, IEssCustomObject.CustomObjectCopyOption copyFlag) throws EssException
    {
        // type and copyFlag must be Serializable at run time for request's cast to pass; the four
        // names sit between them.
        request(0x10029, hCtx, type, srcName, tarName, srcSchema, tarSchema, copyFlag);
    }

    public void essMainCopyDatabase(long hCtx, long hTargetCtx, String applicationName, String targetApplicationName, String name, String cubeName) throws EssException
    {
        // Two handles, then four names in the order of the 0x1002A row.
        request(0x1002A, hCtx, hTargetCtx, applicationName, targetApplicationName, name, cubeName);
    }

    public void essMainCopyObject(long hCtx, long hTargetCtx, int fileType, String sourceAppName, String destAppName, String sourceDbName, String destDbName, String oldName, String newName) throws EssException
    {
        // fileType boxes to Integer in slot 4, after both handles; the six strings follow in the
        // order of the 0x1002B row.
        request(0x1002B, hCtx, hTargetCtx, fileType, sourceAppName, destAppName, sourceDbName, destDbName, oldName, newName);
    }

    public void essMainCreateApplication(long hCtx, String sName, EssApplicationState appState, String sDescription) throws EssException
    {
        // appState must be Serializable at run time; the description comes last.
        request(0x1002C, hCtx, sName, appState, sDescription);
    }

    public void essMainCreateApplicationWithFrontEndAppType(long hCtx, String sName, EssApplicationState appState, String sAppType, short sDataStorageType, short sFrontEndAppType) throws EssException
    {
        // Both short parameters box to Short, matching the two short.class entries of the row.
        request(0x1002D, hCtx, sName, appState, sAppType, sDataStorageType, sFrontEndAppType);
    }

    public void essMainCreateAppWithFrontEndAppTypeAndId(long hCtx, String sName, EssApplicationState appState, String sAppId, String sAppType, short sDataStorageType, short sFrontEndAppType) throws EssException
    {
        // Like 0x1002D, with the application id string added before the application type.
        request(0x1002E, hCtx, sName, appState, sAppId, sAppType, sDataStorageType, sFrontEndAppType);
    }

    public void essMainCreateCustomObject(long hCtx, EssCustObjState state, EssCustObjDefinition def) throws EssException
    {
        // State and definition objects travel as given, each in its own slot.
        request(0x1002F, hCtx, state, def);
    }

    public void essMainCreateDatabase(long hCtx, String appName, String cubeName, short dbType, short hybridAgg) throws EssException
    {
        // dbType and hybridAgg box to Short in slots 5 and 6.
        request(0x10030, hCtx, appName, cubeName, dbType, hybridAgg);
    }

    public void essMainCreateDrillThroughURL(long hCtx, EssURLDrillThrough url) throws EssException
    {
        // url must be Serializable at run time.
        request(0x10031, hCtx, url);
    }

    public void essMainCreateExtUser(long hCtx, String userName, String password, String authUserName, String authPasswd) throws EssException
    {
        // Four strings after the handle; only their order tells the two name-and-password pairs
        // apart.
        request(0x10032, hCtx, userName, password, authUserName, authPasswd);
    }

    public void essMainCreateExtUserWithType(long hCtx, String userName, String password, String authUserName, String authPasswd, short userType) throws EssException
    {
        // userType boxes to Short in the last slot, under its own id 0x10033.
        request(0x10033, hCtx, userName, password, authUserName, authPasswd, userType);
    }

    public void essMainCreateGroup(long hCtx, String groupName) throws EssException
    {
        // A four-slot array: id, session, handle and group name.
        request(0x10034, hCtx, groupName);
    }

    public void essMainCreateLocationAlias(long hCtx, String name, String text, String beforeAction, String afterAction, String userName, String pwd) throws EssException
    {
        // Six strings after the handle, in the order of the 0x10035 row.
        request(0x10035, hCtx, name, text, beforeAction, afterAction, userName, pwd);
    }

    public void essMainCreateObject(long hCtx, int fileType, String applicationName, String databaseName, String objectName) throws EssException
    {
        // fileType boxes to Integer ahead of the three names, the same layout as the delete, lock
        // and unlock object calls.
        request(0x10036, hCtx, fileType, applicationName, databaseName, objectName);
    }

    public void essMainCreateRefCube(long hCtx, String appName, int nProfile, long accessLevels) throws EssException
    {
        // nProfile boxes to Integer and accessLevels to Long, in that order after the application
        // name.
        request(0x10037, hCtx, appName, nProfile, accessLevels);
    }

    public void essMainCreateStorageTypeApplicationWithAppType(long hCtx, String sName, EssApplicationState appState, Short storageType, String sAppType) throws EssException
    {
        // storageType is already a boxed Short, so a null passes through unchanged; the row lists
        // Short.class, not short.class, so the reflective lookup needs exactly this declared type.
        request(0x10038, hCtx, sName, appState, storageType, sAppType);
    }

    public void essMainCreateStorageTypedApplication(long hCtx, String sName, EssApplicationState appState, Short storageType) throws EssException
    {
        // The same Short.class parameter as 0x10038, without the application-type string.
        request(0x10039, hCtx, sName, appState, storageType);
    }

    public void essMainCreateUser(long hCtx, String userName, String password) throws EssException
    {
        // Handle and two strings make a five-slot array.
        request(0x1003A, hCtx, userName, password);
    }

    public void essMainCreateUserWithType(long hCtx, String userName, String password, short userType) throws EssException
    {
        // userType boxes to Short, as in essMainCreateExtUserWithType.
        request(0x1003B, hCtx, userName, password, userType);
    }

    public void essMainCreateVariable(long hCtx, String hostName, String appName, String name, String variableName, String value) throws EssException
    {
        // Five strings after the handle; the variable value comes last.
        request(0x1003C, hCtx, hostName, appName, name, variableName, value);
    }

    public void essMainDefaultCalc(long hCtx) throws EssException
    {
        // Sends only the handle.
        request(0x1003D, hCtx);
    }

    public void essMainDeleteApplication(long hCtx, String appName) throws EssException
    {
        // Handle and application name only.
        request(0x1003E, hCtx, appName);
    }

    public void essMainDeleteApsFile(String serverFileUnix) throws EssException
    {
        // No handle: the server file path is the only argument, in slot 2.
        request(0x1003F, serverFileUnix);
    }

    public void essMainDeleteCustomObject(long hCtx, IEssCustomObject.CustomObjectType type, String schemaName, String name) throws EssException
    {
        // type must be Serializable at run time; the schema name comes before the object name.
        request(0x10040, hCtx, type, schemaName, name);
    }

    public void essMainDeleteDatabase(long hCtx, String appName, String sName) throws EssException
    {
        // Handle, application name and database name.
        request(0x10041, hCtx, appName, sName);
    }

    public void essMainDeleteFilter(long hCtx, String parentName, String name, String name3) throws EssException
    {
        // Three strings after the handle, in the order of the 0x10042 row.
        request(0x10042, hCtx, parentName, name, name3);
    }

    public void essMainDeleteLocationAlias(long hCtx, String name) throws EssException
    {
        request(0x10043, hCtx, name);
    }

    public void essMainDeleteLogFile(long hCtx, String appName) throws EssException
    {
        // Handle and application name only.
        request(0x10044, hCtx, appName);
    }

    public void essMainDeleteObject(long hCtx, int fileType, String applicationName, String databaseName, String objectName) throws EssException
    {
        // The same fileType-first layout as essMainCreateObject, under id 0x10045.
        request(0x10045, hCtx, fileType, applicationName, databaseName, objectName);
    }

    public void essMainDeleteVariable(long hCtx, String hostName, String appName, String name, String variableName) throws EssException
    {
        // Four strings after the handle; compared with essMainCreateVariable, only the value is
        // missing.
        request(0x10046, hCtx, hostName, appName, name, variableName);
    }

    public String[][] essMainDisplayAlias(long hCtx, String tableName) throws EssException
    {
        // The answer is cast to a two-dimensional String array; null stays null.
        return (String[][]) request(0x10047, hCtx, tableName);
    }

    public String essMainDumpPerfStats(long hCtx) throws EssException
    {
        // The answer is cast to String.
        return (String) request(0x10048, hCtx);
    }

    public String[][] essMainEndDataload(long hCtx) throws EssException
    {
        // Returns String[][] like essMainDisplayAlias; a null answer stays null.
        return (String[][]) request(0x10049, hCtx);
    }

    public void essMainEndGLAllocation(long hCtx, long bufId, long hBufIdAfterCopy, long bufPoolSize, short updateDbFlag) throws EssException
    {
        // Four longs and a short; updateDbFlag boxes to Short in the last slot.
        request(0x1004A, hCtx, bufId, hBufIdAfterCopy, bufPoolSize, updateDbFlag);
    }

    public void essMainEndGLAllocationEx(long hCtx, EssGL_END_ALLOC glAlloc) throws EssException
    {
        // glAlloc must be Serializable at run time; this is the single-object form, 0x1004B, of
        // 0x1004A.
        request(0x1004B, hCtx, glAlloc);
    }

    /** The answer is appended to buff here, unless the server already wrote into that same buffer. */
    public StringBuffer essMainEndIncrementalBuildDim(long hCtx, String errorFileWinOption, short saveOption, StringBuffer buff) throws EssException
    {
        // The caller's buffer travels as an argument, and the answer is cast to StringBuffer.
        StringBuffer result = (StringBuffer) request(0x1004C, hCtx, errorFileWinOption, saveOption, buff);
        // Compares by identity. If the answer is the very buffer passed in, nothing is appended,
        // so its text is not doubled; if it is another object, its text is added. Example: buff
        // holds "A" and the answer is a separate buffer holding "B", so buff becomes "AB". A null
        // buff or a null answer skips the append.
        if (buff != null && result != null && result != buff)
            buff.append(result);
        // Returns the answer, not buff, so a caller that needs the combined text must read its own
        // buffer.
        return result;
    }

    public StringBuffer essMainEndIncrementalBuildDim(long hCtx, short saveOption, String errorFileNameU, String errorFileNameW) throws EssException
    {
        // A different id (0x1004D) from the buffer-taking overload; here the short save option
        // comes before the two file names.
        return (StringBuffer) request(0x1004D, hCtx, saveOption, errorFileNameU, errorFileNameW);
    }

    public StringBuffer essMainEndIncrementalBuildDim(long hCtx, short saveOption, String errorFileNameU, String errorFileNameW, boolean validateFile) throws EssException
    {
        // Adds validateFile, hence id 0x1004E; each overload has its own row because getMethod
        // matches exact parameter types.
        return (StringBuffer) request(0x1004E, hCtx, saveOption, errorFileNameU, errorFileNameW, validateFile);
    }

    public StringBuffer essMainEndStreamBuildDim(long hCtx, String eFileU) throws EssException
    {
        // The answer is cast to StringBuffer.
        return (StringBuffer) request(0x1004F, hCtx, eFileU);
    }

    public StringBuffer essMainEndStreamBuildDim(long hCtx, String eFileU, boolean validateFile) throws EssException
    {
        // The validating overload uses id 0x10050, not 0x1004F.
        return (StringBuffer) request(0x10050, hCtx, eFileU, validateFile);
    }

    public void essMainEndUpdate(long hCtx) throws EssException
    {
        // Sends only the handle.
        request(0x10051, hCtx);
    }

    public String essMainExecuteMdxQuery(long hCtx, int jobId, String mdxQuery) throws EssException
    {
        // jobId is an int here and boxes to Integer, unlike the double jobId of
        // essMainAsoAggregateProcess.
        return (String) request(0x10052, hCtx, jobId, mdxQuery);
    }

    public byte[] essMainExportCustomObjects(long hCtx, String filter, String fileName) throws EssException
    {
        // The answer is cast to byte[].
        return (byte[]) request(0x10053, hCtx, filter, fileName);
    }

    public String essMainExportOutline(long hCtx, EssiObjectDef data, EssOtlExportOptions options) throws EssException
    {
        // data and options must both be Serializable at run time; the answer is cast to String.
        return (String) request(0x10054, hCtx, data, options);
    }

    public void essMainExportToFile(long hCtx, String applicationName, String cubeName, String fileName, short file_type, boolean useLandscapeFormat) throws EssException
    {
        // file_type boxes to Short and useLandscapeFormat to Boolean.
        request(0x10055, hCtx, applicationName, cubeName, fileName, file_type, useLandscapeFormat);
    }

    public Object[] essMainFindDataFilesAndNumThreads(long hCtx, String dataFile, int dataFileType, short nthreads, int isoLvl) throws EssException
    {
        // The cast to Object[] accepts any array whose element type is a reference type; a
        // primitive array or a non-array answer throws ClassCastException.
        return (Object[]) request(0x10056, hCtx, dataFile, dataFileType, nthreads, isoLvl);
    }

    public byte[] essMainFTPGetObject(long hCtx, String remoteSingleName, String localSingleName) throws EssException
    {
        // The answer is cast to byte[].
        return (byte[]) request(0x10057, hCtx, remoteSingleName, localSingleName);
    }

    public void essMainFTPPutObject(long hCtx, String remoteSingleName, String localSingleName, byte[] fileAsBytes) throws EssException
    {
        // The file content travels as a byte[] in the last slot; arrays are Serializable, so
        // request's cast passes.
        request(0x10058, hCtx, remoteSingleName, localSingleName, fileAsBytes);
    }

    public Object[] essMainGetActive(long hCtx) throws EssException
    {
        // Cast to Object[], with the same rule as essMainFindDataFilesAndNumThreads.
        return (Object[]) request(0x10059, hCtx);
    }

    public String essMainGetAlias(long hCtx) throws EssException
    {
        // The answer is cast to String.
        return (String) request(0x1005A, hCtx);
    }

    public int[] essMainGetApplicationAccess(long hCtx, String userOrGroupName, String appName) throws EssException
    {
        // Cast to int[]. Unlike the Object[] casts, only an actual int[] answer passes.
        return (int[]) request(0x1005B, hCtx, userOrGroupName, appName);
    }

    public short essMainGetApplicationFrontEndAppType(long hCtx, String appName) throws EssException
    {
        // Unboxed from Short, so an Integer answer throws ClassCastException even though its value
        // might fit.
        return ((Short) request(0x1005C, hCtx, appName)).shortValue();
    }

    public String essMainGetApplicationId(long hCtx, String appName) throws EssException
    {
        // The answer is cast to String.
        return (String) request(0x1005D, hCtx, appName);
    }

    public EssApplicationInformation essMainGetApplicationInfo(long hCtx, String appName) throws EssException
    {
        // The answer is cast to EssApplicationInformation.
        return (EssApplicationInformation) request(0x1005E, hCtx, appName);
    }

    public EssApplicationState essMainGetApplicationState(long hCtx, String appName) throws EssException
    {
        // The answer is cast to EssApplicationState, the type that essMainSetApplicationState
        // sends.
        return (EssApplicationState) request(0x1005F, hCtx, appName);
    }

    public byte[] essMainGetApsFile(String serverFileUnix) throws EssException
    {
        // As with essMainDeleteApsFile, only the path is sent; the content comes back as byte[].
        return (byte[]) request(0x10060, serverFileUnix);
    }

    public double essMainGetAreaBlockCount(long hCtx, String areaName) throws EssException
    {
        // Unboxed from Double, so a null answer throws NullPointerException.
        return ((Double) request(0x10061, hCtx, areaName)).doubleValue();
    }

    public String[][] essMainGetAssociatedAttributesInfo(long hCtx, String selectionTable, String member) throws EssException
    {
        // Cast to String[][].
        return (String[][]) request(0x10062, hCtx, selectionTable, member);
    }

    public StringBuffer essMainGetAsyncProcLog(long hCtx, String olapFileObjectName, boolean whichTable, boolean fBuildDim) throws EssException
    {
        // Two booleans follow the file object name; the answer is a StringBuffer, as with the
        // cancel call.
        return (StringBuffer) request(0x10063, hCtx, olapFileObjectName, whichTable, fBuildDim);
    }

    public EssBuildDimDataLoadState essMainGetAsyncProcState(long hCtx) throws EssException
    {
        // Listed in s_concurrentRequests (0x10064), so needsConcurrentSession reports true for it.
        return (EssBuildDimDataLoadState) request(0x10064, hCtx);
    }

    public String essMainGetCalcFunctions(long hCtx) throws EssException
    {
        // The answer is cast to String.
        return (String) request(0x10065, hCtx);
    }

    public IEssCalcList essMainGetCalcList(long hCtx, String name, String cubeName, String pattern) throws EssException
    {
        // The answer is cast to the interface IEssCalcList, so any implementing class passes.
        return (IEssCalcList) request(0x10066, hCtx, name, cubeName, pattern);
    }

    public IEssCalcList essMainGetCalcListEx(long hCtx, String name, String cubeName, String pattern) throws EssException
    {
        // Same arguments and answer type as 0x10066, under its own id.
        return (IEssCalcList) request(0x10067, hCtx, name, cubeName, pattern);
    }

    public String[] essMainGetCellDrillThroughReports(long hCtx, String[] cellsRef) throws EssException
    {
        // cellsRef is one of two arguments, so it stays a single element of args and takes one
        // slot.
        return (String[]) request(0x10068, hCtx, cellsRef);
    }

    public EssCustObjStateNDefinition essMainGetCustomObject(long hCtx, IEssCustomObject.CustomObjectType type, String schemaName, String name) throws EssException
    {
        // Cast to EssCustObjStateNDefinition.
        return (EssCustObjStateNDefinition) request(0x10069, hCtx, type, schemaName, name);
    }

    public int[] essMainGetDatabaseAccess(long hCtx, String nameToCheck, String applicationName, String cubeName) throws EssException
    {
        // Cast to int[] like essMainGetApplicationAccess, with a cube name added.
        return (int[]) request(0x1006A, hCtx, nameToCheck, applicationName, cubeName);
    }

    public EssCubeInformation essMainGetDatabaseInfo(long hCtx, String applicationName, String cubeName) throws EssException
    {
        // The answer is cast to EssCubeInformation.
        return (EssCubeInformation) request(0x1006B, hCtx, applicationName, cubeName);
    }

    public String essMainGetDatabaseNote(long hCtx, String applicationName, String cubeName) throws EssException
    {
        // The answer is cast to String.
        return (String) request(0x1006C, hCtx, applicationName, cubeName);
    }

    public EssCubeState essMainGetDatabaseState(long hCtx, String appName, String cubeName) throws EssException
    {
        // The answer is cast to EssCubeState, the type essMainSetDatabaseState sends.
        return (EssCubeState) request(0x1006D, hCtx, appName, cubeName);
    }

    public EssCubeStatistics essMainGetDatabaseStats(long hCtx, String applicationName, String cubeName) throws EssException
    {
        // The answer is cast to EssCubeStatistics.
        return (EssCubeStatistics) request(0x1006E, hCtx, applicationName, cubeName);
    }

    public String essMainGetDefaultCalc(long hCtx) throws EssException
    {
        // The answer is cast to String.
        return (String) request(0x1006F, hCtx);
    }

    public EssDimensionProperties[] essMainGetDimensionInfo(long hCtx, String memberName) throws EssException
    {
        // Cast to an array of EssDimensionProperties.
        return (EssDimensionProperties[]) request(0x10070, hCtx, memberName);
    }

    public EssURLDrillThrough essMainGetDrillThroughURL(long hCtx, String drillThroughName) throws EssException
    {
        // The answer is cast to EssURLDrillThrough.
        return (EssURLDrillThrough) request(0x10071, hCtx, drillThroughName);
    }

    public byte[] essMainGetIBH(long hCtx, String fileName) throws EssException
    {
        // The answer is cast to byte[].
        return (byte[]) request(0x10072, hCtx, fileName);
    }

    public String essMainGetLocale(long hCtx) throws EssException
    {
        // The locale comes back as a String here, whereas getSessionLocale returns a Locale.
        return (String) request(0x10073, hCtx);
    }

    public String[][] essMainGetLocationAliasList(long hCtx) throws EssException
    {
        // Cast to String[][].
        return (String[][]) request(0x10074, hCtx);
    }

    public long essMainGetLoginID(long hCtx) throws EssException
    {
        // Unboxed from Long, so an Integer answer fails this cast even when its value would fit.
        return ((Long) request(0x10075, hCtx)).longValue();
    }

    public String[] essMainGetMemberCalc(long hCtx, String memberName) throws EssException
    {
        // Cast to String[].
        return (String[]) request(0x10076, hCtx, memberName);
    }

    public Serializable[] essMainGetObject(long hCtx, int fileType, String applicationName, String databaseName, String objectName, String clientFileName, boolean overwrite) throws EssException
    {
        // overwrite boxes to Boolean in the last of nine slots; the answer is cast to
        // Serializable[].
        return (Serializable[]) request(0x10077, hCtx, fileType, applicationName, databaseName, objectName, clientFileName, overwrite);
    }

    public EssOlapFileObjectProperties essMainGetObjectInfo(long hCtx, int fileType, String applicationName, String databaseName, String objectName) throws EssException
    {
        // The answer is cast to EssOlapFileObjectProperties, the element type that
        // essMainListObjects returns in an array.
        return (EssOlapFileObjectProperties) request(0x10078, hCtx, fileType, applicationName, databaseName, objectName);
    }

    public short essMainGetRalnetiaSecurityMode(long hCtx) throws EssException
    {
        // Unboxed from Short.
        return ((Short) request(0x10079, hCtx)).shortValue();
    }

    public boolean essMainGetServerMode(long hCtx) throws EssException
    {
        // The Boolean answer is unboxed; null throws NullPointerException.
        return ((Boolean) request(0x1007A, hCtx)).booleanValue();
    }

    public String essMainGetVariable(long hCtx, String hostName, String appName, String name, String variableName) throws EssException
    {
        // The answer is cast to String.
        return (String) request(0x1007B, hCtx, hostName, appName, name, variableName);
    }

    public short[] essMainGetVersion(long hCtx) throws EssException
    {
        // Cast to short[], so the answer must be exactly that primitive array type.
        return (short[]) request(0x1007C, hCtx);
    }

    public void essMainImportCustomObjectsFromByteArray(long hCtx, byte[] exportedList) throws EssException
    {
        // exportedList is a byte[] carried in one slot.
        request(0x1007D, hCtx, exportedList);
    }

    public void essMainImportCustomObjectsFromFile(long hCtx, String fileName) throws EssException
    {
        // Handle and file name only.
        request(0x1007E, hCtx, fileName);
    }

    public Serializable essMainImportToRalnetia(long hCtx, EssiObjectDef rule, EssiObjectDef data, short abortOnError, String errorFileName, String doOption, short nthreads) throws EssException
    {
        // As with essMainBeginDataload, the answer is returned uncast; nthreads boxes to Short.
        return request(0x1007F, hCtx, rule, data, abortOnError, errorFileName, doOption, nthreads);
    }

    public StringBuffer essMainIncrementalBuildDim(long hCtx, EssiObjectDef objRule, EssiObjectDef override, String errorFileUnixOption, String errorFileWinOption, int flag, String errorFileName, String errorFileNameW) throws EssException
    {
        // flag boxes to Integer between the two log options and the two error file names.
        return (StringBuffer) request(0x10080, hCtx, objRule, override, errorFileUnixOption, errorFileWinOption, flag, errorFileName, errorFileNameW);
    }

    public StringBuffer essMainIncrementalBuildDim(long hCtx, EssiObjectDef objRule, EssiObjectDef override, String errorFileUnixOption, String errorFileWinOption, int flag, String errorFileName, String errorFileNameW, boolean validateFile) throws EssException
    {
        // Adds validateFile, hence id 0x10081 rather than 0x10080.
        return (StringBuffer) request(0x10081, hCtx, objRule, override, errorFileUnixOption, errorFileWinOption, flag, errorFileName, errorFileNameW, validateFile);
    }

    public void essMainKillOwnRequest(long hCtx) throws EssException
    {
        // Listed in s_concurrentRequests (0x10082).
        request(0x10082, hCtx);
    }

    public void essMainKillRequest(String serverName, String userName, String password, long hCtx) throws EssException
    {
        // Takes server, user and password first and the handle last. It is listed in
        // s_concurrentRequests (0x10083), as is its overload 0x100F5, which takes a handle and an
        // EssOlapRequest.
        request(0x10083, serverName, userName, password, hCtx);
    }

    public String[] essMainListAliases(long hCtx) throws EssException
    {
        // Cast to String[].
        return (String[]) request(0x10084, hCtx);
    }

    public String[] essMainListApplicationsEx(long hCtx, short fileSystemType) throws EssException
    {
        // fileSystemType boxes to Short.
        return (String[]) request(0x10085, hCtx, fileSystemType);
    }

    public EssOlapConnectionInfo[] essMainListConnections(long hCtx) throws EssException
    {
        // Cast to an array of EssOlapConnectionInfo.
        return (EssOlapConnectionInfo[]) request(0x10086, hCtx);
    }

    public EssCustObjState[] essMainListCustomObjects(long hCtx, String filter, IEssCustomObject.CustomObjectType type, String schemaName) throws EssException
    {
        // The arguments go filter, type, schema, an order that differs from the get, delete and
        // validate calls, where type comes before schema and name.
        return (EssCustObjState[]) request(0x10087, hCtx, filter, type, schemaName);
    }

    public EssURLDrillThrough[] essMainListDrillThroughURLs(long hCtx) throws EssException
    {
        // Cast to an array of EssURLDrillThrough.
        return (EssURLDrillThrough[]) request(0x10088, hCtx);
    }

    public EssLOADBUFFER[] essMainListExistingLoadBuffers(long hCtx, String applicationName, String cubeName) throws EssException
    {
        // Cast to an array of EssLOADBUFFER.
        return (EssLOADBUFFER[]) request(0x10089, hCtx, applicationName, cubeName);
    }

    public String[] essMainListFilters(long hCtx, String applicationName, String cubeName) throws EssException
    {
        // Cast to String[].
        return (String[]) request(0x1008A, hCtx, applicationName, cubeName);
    }

    public EssCubeLock[] essMainListLocks(long hCtx, String applicationName, String cubeName) throws EssException
    {
        // Cast to an array of EssCubeLock.
        return (EssCubeLock[]) request(0x1008B, hCtx, applicationName, cubeName);
    }

    public EssOlapFileObjectProperties[] essMainListObjects(long hCtx, int fileType, String applicationName, String databaseName) throws EssException
    {
        // fileType boxes to Integer; the answer is an array of EssOlapFileObjectProperties.
        return (EssOlapFileObjectProperties[]) request(0x1008C, hCtx, fileType, applicationName, databaseName);
    }

    public EssOlapUserProperties[] essMainListOlapGroups(long hCtx, String appName, String dbName) throws EssException
    {
        // Cast to an array of EssOlapUserProperties, the same element type as the user listing.
        return (EssOlapUserProperties[]) request(0x1008D, hCtx, appName, dbName);
    }

    public EssOlapUserProperties[] essMainListOlapUsers(long hCtx, String appName, String dbName, String userNamePattern, boolean isExtUser) throws EssException
    {
        // isExtUser boxes to Boolean in the last slot.
        return (EssOlapUserProperties[]) request(0x1008E, hCtx, appName, dbName, userNamePattern, isExtUser);
    }

    public byte[] essMainGetObjectInternal(long hCtx) throws EssException
    {
        // The answer is cast to byte[].
        return (byte[]) request(0x1008F, hCtx);
    }

    public IEssReferenceCubeInfo[] essMainListRefCubes(long hCtx) throws EssException
    {
        // Cast to an array of the interface IEssReferenceCubeInfo.
        return (IEssReferenceCubeInfo[]) request(0x10090, hCtx);
    }

    public EssOlapRequest[] essMainListRequests(long hCtx, String appName, String dbName, String userName) throws EssException
    {
        // Cast to an array of EssOlapRequest, the type that the 0x100F5 kill call sends back.
        return (EssOlapRequest[]) request(0x10091, hCtx, appName, dbName, userName);
    }

    public String[] essMainListSchemas(long hCtx) throws EssException
    {
        // Cast to String[].
        return (String[]) request(0x10092, hCtx);
    }

    public EssTRANSACTION[] essMainListTransactions(long hCtx, short fetchFirst, long secs, short txnType, String userName) throws EssException
    {
        // fetchFirst and txnType box to Short, and secs to Long.
        return (EssTRANSACTION[]) request(0x10093, hCtx, fetchFirst, secs, txnType, userName);
    }

    public String[][] essMainListVariables(long hCtx, String hostName, String appName, String name) throws EssException
    {
        // Cast to String[][].
        return (String[][]) request(0x10094, hCtx, hostName, appName, name);
    }

    public void essMainLoadAlias(long hCtx, String fileName, String tableName) throws EssException
    {
        // File name, then alias table name.
        request(0x10095, hCtx, fileName, tableName);
    }

    public void essMainLoadApplication(long hCtx, String appName) throws EssException
    {
        // Handle and application name only.
        request(0x10096, hCtx, appName);
    }

    public void essMainLoadBufferInit(long hCtx, long bufferId, long updateRecordLimit, long updateMemoryLimit, long maxTmpDiskPerBuffer) throws EssException
    {
        // Five longs, each boxed to Long.
        request(0x10097, hCtx, bufferId, updateRecordLimit, updateMemoryLimit, maxTmpDiskPerBuffer);
    }

    public void essMainLoadBufferTerm(long hCtx, long[] bufferIds, long pRecordDelta, long abortCode, long mergeBuffers) throws EssException
    {
        // bufferIds is a long[] carried in one slot; the three scalar longs after it box to Long.
        request(0x10098, hCtx, bufferIds, pRecordDelta, abortCode, mergeBuffers);
    }

    public void essMainLoadDatabase(long hCtx, String applicationName, String cubeName) throws EssException
    {
        // Handle, application name and cube name.
        request(0x10099, hCtx, applicationName, cubeName);
    }

    public void essMainLoadRefCube(long hCtx, String appName) throws EssException
    {
        request(0x1009A, hCtx, appName);
    }

    public void essMainLocateIBH(long hCtx) throws EssException
    {
        // Sends only the handle; the answer is discarded.
        request(0x1009B, hCtx);
    }

    public void essMainLockObject(long hCtx, int fileType, String applicationName, String databaseName, String objectName) throws EssException
    {
        // The same fileType-first layout as the other object calls, under id 0x1009C.
        request(0x1009C, hCtx, fileType, applicationName, databaseName, objectName);
    }

    public long[] essMainLogin(String serverName, EssAccessToken accessToken, boolean needDedicatedServerThread, boolean disableBulkLoad, boolean noNetDelay, boolean decimalMode, String locale) throws EssException
    {
        // No handle is sent, so slot 2 is the server name. accessToken must be Serializable at run
        // time or request's cast throws. The answer is cast to long[].
        return (long[]) request(0x1009D, serverName, accessToken, needDedicatedServerThread, disableBulkLoad, noNetDelay, decimalMode, locale);
    }

    public void essMainLogout(long hInst, long hCtx, long hConnPool) throws EssException
    {
        // Three handles, all boxed to Long.
        request(0x1009E, hInst, hCtx, hConnPool);
    }

    public int essMainLogSize(long hCtx, boolean appLog, String userName) throws EssException
    {
        // Unboxed from Integer.
        return ((Integer) request(0x1009F, hCtx, appLog, userName)).intValue();
    }

    public void essMainMergeDatabaseData(long hCtx, String applicationName, String cubeName, long abortOnError) throws EssException
    {
        // abortOnError is a long here and boxes to Long, unlike the short abort flags of the
        // import calls.
        request(0x100A0, hCtx, applicationName, cubeName, abortOnError);
    }

    public void essMainMoveApplication(long hCtx, String srcName, String destName, boolean removeSrc, int typeMask) throws EssException
    {
        // removeSrc boxes to Boolean and typeMask to Integer.
        request(0x100A1, hCtx, srcName, destName, removeSrc, typeMask);
    }

    public void essMainMoveDatabase(long hCtx, String appName, String cubeName, String targetServerAndAppName, String cubeName4, boolean overWriteIfExist) throws EssException
    {
        // overWriteIfExist boxes to Boolean in the last slot.
        request(0x100A2, hCtx, appName, cubeName, targetServerAndAppName, cubeName4, overWriteIfExist);
    }

    public void essMainPartialDataClear(long hCtx, String name, boolean keepExisting) throws EssException
    {
        // keepExisting boxes to Boolean.
        request(0x100A3, hCtx, name, keepExisting);
    }

    public void essMainPartitionAlter(long hCtx, EssPart srcPartition, EssPart targetPartition, int mapOption, String srcMember, String desMember, int auxParam) throws EssException
    {
        // mapOption and auxParam box to Integer around the two member names.
        request(0x100A4, hCtx, srcPartition, targetPartition, mapOption, srcMember, desMember, auxParam);
    }

    public void essMainPartitionDelete(long hCtx, EssPart srcPartition, EssPart targetPartition) throws EssException
    {
        // Both partition objects must be Serializable at run time.
        request(0x100A5, hCtx, srcPartition, targetPartition);
    }

    public EssPart[] essMainPartitionGet(long hCtx, EssPartitionInfo info) throws EssException
    {
        // Cast to an array of EssPart.
        return (EssPart[]) request(0x100A6, hCtx, info);
    }

    public double essMainPartitionGetAreaCellCount(long hCtx, String sliceName) throws EssException
    {
        // Unboxed from Double, like essMainGetAreaBlockCount.
        return ((Double) request(0x100A7, hCtx, sliceName)).doubleValue();
    }

    public EssPartitionInfo[] essMainPartitionGetList(long hCtx, EssPartSelection selection) throws EssException
    {
        // Cast to an array of EssPartitionInfo.
        return (EssPartitionInfo[]) request(0x100A8, hCtx, selection);
    }

    public String[][] essMainPartitionSave(long hCtx, EssPart srcPartition, EssPart targetPartition, boolean isCreated) throws EssException
    {
        // isCreated boxes to Boolean; the answer is cast to String[][].
        return (String[][]) request(0x100A9, hCtx, srcPartition, targetPartition, isCreated);
    }

    public EssInvalidPartition[][] essMainPartitionValidate(long hCtx, EssPart srcPartition, EssPart targetPartition, boolean isCreated) throws EssException
    {
        // Cast to a two-dimensional EssInvalidPartition array.
        return (EssInvalidPartition[][]) request(0x100AA, hCtx, srcPartition, targetPartition, isCreated);
    }

    public boolean essMainPerformCustomCalcAso(long hCtx, boolean bUseUserContxt, EssPerformCustomCalc pCustomCalc, List retData) throws EssException
    {
        // retData travels as an argument and must be Serializable at run time, or request throws
        // ClassCastException; the Boolean answer is unboxed.
        return ((Boolean) request(0x100AB, hCtx, bUseUserContxt, pCustomCalc, retData)).booleanValue();
    }

    public void essMainPurgePartition(long hCtx, EssPartitionInfo info) throws EssException
    {
        // info must be Serializable at run time.
        request(0x100AC, hCtx, info);
    }

    public void essMainPutObject(long hCtx, int fileType, String applicationName, String databaseName, String objectName, String clientFileName, Serializable[] buffers, boolean overwrite) throws EssException
    {
        // buffers, a Serializable[], takes one slot among ten.
        request(0x100AD, hCtx, fileType, applicationName, databaseName, objectName, clientFileName, buffers, overwrite);
    }

    public void essMainPutObjectInternal(long hCtx, int fileType, String applicationName, String databaseName, String objectName, byte[] buffer, boolean overwrite) throws EssException
    {
        // buffer is a byte[] in one slot; overwrite boxes to Boolean after it.
        request(0x100AE, hCtx, fileType, applicationName, databaseName, objectName, buffer, overwrite);
    }

    public String essMainQueryDatabaseMembers(long hCtx, String queryString) throws EssException
    {
        // The answer is cast to String.
        return (String) request(0x100AF, hCtx, queryString);
    }

    public void essMainRefreshReplicatedPartition(long hCtx, EssPartitionInfo info, boolean propAndSync) throws EssException
    {
        // propAndSync boxes to Boolean.
        request(0x100B0, hCtx, info, propAndSync);
    }

    public void essMainRemoveAlias(long hCtx, String tableName) throws EssException
    {
        // Handle and table name only.
        request(0x100B1, hCtx, tableName);
    }

    public void essMainRemoveRefCube(long hCtx, String appName) throws EssException
    {
        request(0x100B2, hCtx, appName);
    }

    public void essMainRenameApplication(long hCtx, String appName, String sNewName) throws EssException
    {
        // The old name comes before the new one.
        request(0x100B3, hCtx, appName, sNewName);
    }

    public void essMainRenameCustomObject(long hCtx, IEssCustomObject.CustomObjectType type, String schemaName, String name, String newName) throws EssException
    {
        // type must be Serializable at run time; the new name comes last.
        request(0x100B4, hCtx, type, schemaName, name, newName);
    }

    public void essMainRenameDatabase(long hCtx, String applicationName, String cubeName, String newCubeName) throws EssException
    {
        // Three names after the handle; the new cube name comes last.
        request(0x100B5, hCtx, applicationName, cubeName, newCubeName);
    }

    public void essMainRenameObject(long hCtx, int fileType, String applicationName, String databaseName, String oldName, String newName) throws EssException
    {
        // fileType boxes to Integer, as in the other object calls.
        request(0x100B6, hCtx, fileType, applicationName, databaseName, oldName, newName);
    }

    public void essMainReplayTransactions(long hCtx, String parentName, String name, EssTRANSACTION_REPLAY replayOpts, EssSEQID[] seqRange) throws EssException
    {
        // seqRange is an EssSEQID[] carried in one slot.
        request(0x100B7, hCtx, parentName, name, replayOpts, seqRange);
    }

    public String essMainReport(long hCtx, String applicationName, String cubeName, boolean sync, boolean overwrite, String reportScript, boolean isServerFile, int outputType) throws EssException
    {
        // outputType boxes to Integer in the last slot; the answer is cast to String.
        return (String) request(0x100B8, hCtx, applicationName, cubeName, sync, overwrite, reportScript, isServerFile, outputType);
    }

    public void essMainReRegisterApplication(long hCtx, String appName, boolean bSync) throws EssException
    {
        // bSync boxes to Boolean.
        request(0x100B9, hCtx, appName, bSync);
    }

    public void essMainResetPerfStats(long hCtx, int statsGroupNum, int statsClassMask) throws EssException
    {
        // Both ints box to Integer.
        request(0x100BA, hCtx, statsGroupNum, statsClassMask);
    }

    public void essMainRestoreDatabase(long hCtx, String applicationName, String cubeName, String archiveFile, boolean implicitDelete, String[] srcPartitions, String[] destPartitions) throws EssException
    {
        // The two String[] arguments each take one slot, because with several arguments varargs
        // wraps them all in a new array.
        request(0x100BB, hCtx, applicationName, cubeName, archiveFile, implicitDelete, srcPartitions, destPartitions);
    }

    public void essMainRestructure(long hCtx, short restructOptBits) throws EssException
    {
        // restructOptBits boxes to Short.
        request(0x100BC, hCtx, restructOptBits);
    }

    public void essMainResyncSSSecurity(long hCtx) throws EssException
    {
        request(0x100BD, hCtx);
    }

    public void essMainSendString(long hCtx, String data) throws EssException
    {
        // Handle and one string make a four-slot array.
        request(0x100BE, hCtx, data);
    }

    public void essMainSetAlias(long hCtx, String tableName) throws EssException
    {
        request(0x100BF, hCtx, tableName);
    }

    public void essMainSetApplicationAccess(long hCtx, Serializable[] serArray) throws EssException
    {
        // serArray is one of two arguments, so it is wrapped with the handle and stays one slot
        // instead of being spread.
        request(0x100C0, hCtx, serArray);
    }

    public void essMainSetApplicationFrontEndAppType(long hCtx, String appName, short sFrontEndAppType) throws EssException
    {
        // sFrontEndAppType boxes to Short after the application name.
        request(0x100C1, hCtx, appName, sFrontEndAppType);
    }

    public void essMainSetApplicationId(long hCtx, String appName, String sAppId) throws EssException
    {
        request(0x100C2, hCtx, appName, sAppId);
    }

    public void essMainSetApplicationIdEx(long hCtx, short frontEndAppType, String name, String appId) throws EssException
    {
        // frontEndAppType boxes to Short and comes before the name, unlike
        // essMainSetApplicationFrontEndAppType, where the short follows the name.
        request(0x100C3, hCtx, frontEndAppType, name, appId);
    }

    public void essMainSetApplicationState(long hCtx, String appName, EssApplicationState appState) throws EssException
    {
        // appState must be Serializable at run time.
        request(0x100C4, hCtx, appName, appState);
    }

    public void essMainSetCalcList(long hCtx, String name, String cubeName, String calcName, EssCalcLIST oCalcList) throws EssException
    {
        // oCalcList must be Serializable at run time; it follows the three names.
        request(0x100C5, hCtx, name, cubeName, calcName, oCalcList);
    }

    public void essMainSetDatabaseAccess(long hCtx, Serializable[] args) throws EssException
    {
        // Same layout as essMainSetApplicationAccess, under id 0x100C6.
        request(0x100C6, hCtx, args);
    }

    public void essMainSetDatabaseNote(long hCtx, String applicationName, String cubeName, String note) throws EssException
    {
        // The note string comes last.
        request(0x100C7, hCtx, applicationName, cubeName, note);
    }

    public void essMainSetDatabaseState(long hCtx, String applicationName, String cubeName, EssCubeState cubeState) throws EssException
    {
        // cubeState must be Serializable at run time.
        request(0x100C8, hCtx, applicationName, cubeName, cubeState);
    }

    public void essMainSetDefaultCalc(long hCtx, String scriptOrFileName) throws EssException
    {
        // A single string after the handle.
        request(0x100C9, hCtx, scriptOrFileName);
    }

    public void essMainSetDefaultCalcFile(long hCtx, long hTargetCtx, String applicationName, String cubeName, String scriptOrFileName) throws EssException
    {
        // Two handles, then three strings, under id 0x100CA.
        request(0x100CA, hCtx, hTargetCtx, applicationName, cubeName, scriptOrFileName);
    }

    public void essMainSetFilterList(long hCtx, String parentName, String name, String filterName, String[] filterList) throws EssException
    {
        // filterList, a String[], stays in one slot.
        request(0x100CB, hCtx, parentName, name, filterName, filterList);
    }

    public void essMainSetOlapPassword(String serverName, String userName, String oldPassword, String newPassword) throws EssException
    {
        // No handle; the four strings start at slot 2.
        request(0x100CC, serverName, userName, oldPassword, newPassword);
    }

    public void essMainSetServerMode(long hCtx, boolean toggleUnicodeMode) throws EssException
    {
        // toggleUnicodeMode boxes to Boolean.
        request(0x100CD, hCtx, toggleUnicodeMode);
    }

    public void essMainSetSrvUMCData(long hCtx, String umcData) throws EssException
    {
        request(0x100CE, hCtx, umcData);
    }

    public void essMainShutdownServer(String serverName, String userName, String password) throws EssException
    {
        // No handle; the server name takes slot 2.
        request(0x100CF, serverName, userName, password);
    }

    public void essMainSpanRelationalSource(long hCtx, boolean spanRelSrc) throws EssException
    {
        // spanRelSrc boxes to Boolean.
        request(0x100D0, hCtx, spanRelSrc);
    }

    public void essMainSyncGroups(long hCtx) throws EssException
    {
        request(0x100D1, hCtx);
    }

    public void essMainSyncPartition(long hCtx, EssPartitionInfo info, int optBits, int abort, int tmask) throws EssException
    {
        // The three ints box to Integer after the partition info.
        request(0x100D2, hCtx, info, optBits, abort, tmask);
    }

    public void essMainSyncUser(long hCtx, String userName) throws EssException
    {
        // Handle and user name only.
        request(0x100D3, hCtx, userName);
    }

    public void essMainSyncUsers(long hCtx) throws EssException
    {
        request(0x100D4, hCtx);
    }

    public void essMainSyncUsersAndGroupsWithApp(long hCtx, String applicationName) throws EssException
    {
        // Handle and application name only.
        request(0x100D5, hCtx, applicationName);
    }

    public void essMainUnloadApplication(long hCtx, String appName) throws EssException
    {
        // Handle and application name only.
        request(0x100D6, hCtx, appName);
    }

    public void essMainUnloadDatabase(long hCtx, String applicationName, String cubeName) throws EssException
    {
        // Handle, application name and cube name.
        request(0x100D7, hCtx, applicationName, cubeName);
    }

    public void essMainUnloadRefCube(long hCtx, String appName) throws EssException
    {
        request(0x100D8, hCtx, appName);
    }

    public void essMainUnlockObject(long hCtx, int fileType, String applicationName, String databaseName, String objectName) throws EssException
    {
        // The same fileType-first layout as essMainLockObject, under id 0x100D9.
        request(0x100D9, hCtx, fileType, applicationName, databaseName, objectName);
    }

    public String[][] essMainUpdate(long hCtx, boolean pLockDB, boolean pClearAllData, String pValues, boolean fileUpdate) throws EssException
    {
        // The three booleans box to Boolean around the values string; the answer is cast to
        // String[][].
        return (String[][]) request(0x100DA, hCtx, pLockDB, pClearAllData, pValues, fileUpdate);
    }

    public void essMainUpdateCustomObject(long hCtx, EssCustObjState obj, EssCustObjDefinition def) throws EssException
    {
        // Same argument types as essMainCreateCustomObject, under id 0x100DB.
        request(0x100DB, hCtx, obj, def);
    }

    public void essMainValidateCustomObject(long hCtx, IEssCustomObject.CustomObjectType type, String schemaName, String name) throws EssException
    {
        // type must be Serializable at run time.
        request(0x100DC, hCtx, type, schemaName, name);
    }

    public void essMainValidateDB(long hCtx, String name, String messageLevel) throws EssException
    {
        // Handle and two strings.
        request(0x100DD, hCtx, name, messageLevel);
    }

    public boolean essMainVerifyFormula(long hCtx, String formula) throws EssException
    {
        // The Boolean answer is unboxed.
        return ((Boolean) request(0x100DE, hCtx, formula)).booleanValue();
    }

    public boolean essMainVerifyMdxExpression(long hCtx, String mdxExpr, long rangeEndDate, List unknownMembers) throws EssException
    {
        // rangeEndDate boxes to Long, and unknownMembers must be Serializable at run time.
        return ((Boolean) request(0x100DF, hCtx, mdxExpr, rangeEndDate, unknownMembers)).booleanValue();
    }

    public void essMainWriteToLogFile(long hCtx, boolean appLog, String userName) throws EssException
    {
        // appLog boxes to Boolean.
        request(0x100E0, hCtx, appLog, userName);
    }

    public String getAIMServicePropertyValue(String propertyName) throws EssException
    {
        // No handle; the property name goes in slot 2.
        return (String) request(0x100E1, propertyName);
    }

    public java.util.Properties getAPSProperties(String[] propertyCategories) throws EssException
    {
        // The wrapping keeps the String[] in one slot. Passed bare as the only varargs argument,
        // the String[] would itself become args and each category would take a slot of its own.
        // Example: {"a", "b"} gives the three-slot array {0x100E2, session, String[]{"a", "b"}}
        // rather than four slots.
        return (java.util.Properties) request(0x100E2, new Object[] { propertyCategories });
    }

    public ArrayList getCalcRunTimeSubVars(long hCtx, String applicationName, String cubeName, String filename, boolean bCheckSyntax) throws EssException
    {
        // Cast to the raw ArrayList type.
        return (ArrayList) request(0x100E3, hCtx, applicationName, cubeName, filename, bCheckSyntax);
    }

    public String[][] getCDM_CDF(long hCtx, String appName) throws EssException
    {
        // Cast to String[][].
        return (String[][]) request(0x100E4, hCtx, appName);
    }

    public java.util.HashMap getCSSNativeGroups() throws EssException
    {
        // No arguments, so the array is {0x100E5, session}; the answer is cast to HashMap.
        return (java.util.HashMap) request(0x100E5);
    }

    public EssOlapServerProperties getDomainStoreObjectProperties(String name, int type, String parentName) throws EssException
    {
        // The int type boxes to Integer between the two names.
        return (EssOlapServerProperties) request(0x100E6, name, type, parentName);
    }

    public String getRalnetiaProperty(String propertyName) throws EssException
    {
        // No handle; the answer is cast to String.
        return (String) request(0x100E7, propertyName);
    }

    public String getServerVersionDetail() throws EssException
    {
        // No arguments; the answer is cast to String.
        return (String) request(0x100E8);
    }

    public java.util.Locale getSessionLocale() throws EssException
    {
        // No arguments; the answer is cast to Locale.
        return (java.util.Locale) request(0x100E9);
    }

    public EssSession[] getSessions() throws EssException
    {
        // No arguments; the answer is cast to an array of EssSession.
        return (EssSession[]) request(0x100EA);
    }

    public String getSrvUMCData(long hCtx) throws EssException
    {
        // Handle only; the answer is cast to String.
        return (String) request(0x100EB, hCtx);
    }

    public void setAdminRolesForUser(String pwd) throws EssException
    {
        // No handle; the password string is the only argument.
        request(0x100EC, pwd);
    }

    public void setAPSProperties(Properties props) throws EssException
    {
        // Properties extends Hashtable, which is Serializable, so request's cast passes.
        request(0x100ED, props);
    }

    public void setDomainStoreObjectProperties(String name, int type, EssOlapServerProperties properties, String parentName, boolean create) throws EssException
    {
        // type boxes to Integer and create to Boolean.
        request(0x100EE, name, type, properties, parentName, create);
    }

    public void setExternalize(boolean externalize) throws EssException
    {
        // A single Boolean argument, no handle.
        request(0x100EF, externalize);
    }

    public void setGridMaxRowsAndColsForSession(int rows, int cols) throws EssException
    {
        // rows and cols box to Integer; no handle is sent.
        request(0x100F0, rows, cols);
    }

    public void setSessionLocale(java.util.Locale locale, boolean overrideLocale) throws EssException
    {
        // Locale is Serializable and travels as is; overrideLocale boxes to Boolean.
        request(0x100F1, locale, overrideLocale);
    }

    public boolean essMainPerformAllocationAso(long hCtx, boolean bUseUserContxt, EssPerformAllocation allocation, List retData) throws EssException
    {
        // Same shape as essMainPerformCustomCalcAso under id 0x100F2; retData must be Serializable
        // at run time.
        return ((Boolean) request(0x100F2, hCtx, bUseUserContxt, allocation, retData)).booleanValue();
    }

    public void essMainLogoutUser(long hCtx, long loginId) throws EssException
    {
        // Both longs box to Long.
        request(0x100F3, hCtx, loginId);
    }

    public void essMainRemoveLocks(long hCtx, String appName, String cubeName, long loginId) throws EssException
    {
        // loginId boxes to Long in the last slot.
        request(0x100F4, hCtx, appName, cubeName, loginId);
    }

    public void essMainKillRequest(long hCtx, EssOlapRequest request) throws EssException
    {
        // The parameter named request does not hide the method, because Java keeps method and
        // variable names apart. request(...) calls the method, and the EssOlapRequest is sent in
        // slot 3. Listed in s_concurrentRequests (0x100F5).
        request(0x100F5, hCtx, request);
    }

    public void essMainCreateFilter(long hCtx, String appName, String cubeName, String filterName, boolean active, short access) throws EssException
    {
        // active boxes to Boolean and access to Short.
        request(0x100F6, hCtx, appName, cubeName, filterName, active, access);
    }

    public Object[] essMainGetFilter(long hCtx, String appName, String cubeName, String filterName) throws EssException
    {
        // Cast to Object[], so any array with reference elements passes.
        return (Object[]) request(0x100F7, hCtx, appName, cubeName, filterName);
    }

    public EssFilterRow essMainGetFilterRow(long hCtx) throws EssException
    {
        // The answer is cast to EssFilterRow.
        return (EssFilterRow) request(0x100F8, hCtx);
    }

    public void essMainCopyFilter(long hCtx, long hTargetCtx, String appName, String cubeName, String filterName, String targetAppName, String targetCubeName, String targetFilterName) throws EssException
    {
        // Two handles, then three source names and three target names: eight arguments in all.
        request(0x100F9, hCtx, hTargetCtx, appName, cubeName, filterName, targetAppName, targetCubeName, targetFilterName);
    }

    public void essMainRenameFilter(long hCtx, String appName, String cubeName, String filterName, String newName) throws EssException
    {
        // The new name comes last.
        request(0x100FA, hCtx, appName, cubeName, filterName, newName);
    }

    public void essMainSetFilter(long hCtx, String appName, String cubeName, String filterName, boolean active, short access) throws EssException
    {
        // The same argument layout as essMainCreateFilter, under id 0x100FB.
        request(0x100FB, hCtx, appName, cubeName, filterName, active, access);
    }

    public void essMainSetFilterRow(long hCtx, String rowDef, short access) throws EssException
    {
        // access boxes to Short after the row definition.
        request(0x100FC, hCtx, rowDef, access);
    }

    public String[] essMainGetFilterList(long hCtx, String appName, String cubeName, String filterName) throws EssException
    {
        // Cast to String[].
        return (String[]) request(0x100FD, hCtx, appName, cubeName, filterName);
    }

    public void essMainVerifyFilter(long hCtx, String appName, String cubeName) throws EssException
    {
        // Handle and two names.
        request(0x100FE, hCtx, appName, cubeName);
    }

    public void essMainVerifyFilterRow(long hCtx, String rowDef) throws EssException
    {
        // Handle and row definition only.
        request(0x100FF, hCtx, rowDef);
    }

    public boolean essMainIsProductEnabled(long hCtx, short productId) throws EssException
    {
        // productId boxes to Short, and the Boolean answer is unboxed.
        return ((Boolean) request(0x10100, hCtx, productId)).booleanValue();
    }

    public EssOlapUserProperties essMainGetGroup(long hCtx, String groupName) throws EssException
    {
        // The answer is cast to EssOlapUserProperties.
        return (EssOlapUserProperties) request(0x10101, hCtx, groupName);
    }

    public String[] essMainGetGroupList(long hCtx, String groupName) throws EssException
    {
        // Cast to String[].
        return (String[]) request(0x10102, hCtx, groupName);
    }

    public void essMainAddToGroup(long hCtx, String userName, String groupName) throws EssException
    {
        // User name first, then group name.
        request(0x10103, hCtx, userName, groupName);
    }

    public void essMainDeleteFromGroup(long hCtx, String userName, String groupName) throws EssException
    {
        // Same argument order as essMainAddToGroup.
        request(0x10104, hCtx, userName, groupName);
    }

    public void essMainRenameGroup(long hCtx, String groupName, String newName) throws EssException
    {
        // Old name first, then new name.
        request(0x10105, hCtx, groupName, newName);
    }

    public void essMainDeleteGroup(long hCtx, String groupName) throws EssException
    {
        // Handle and group name only.
        request(0x10106, hCtx, groupName);
    }

    public EssOlapUserProperties essMainGetUser(long hCtx, String userName) throws EssException
    {
        // Same answer type as essMainGetGroup.
        return (EssOlapUserProperties) request(0x10107, hCtx, userName);
    }

    public void essMainRenameUser(long hCtx, String userName, String newName) throws EssException
    {
        // Old name first, then new name.
        request(0x10108, hCtx, userName, newName);
    }

    public void essMainDeleteUser(long hCtx, String userName) throws EssException
    {
        // Handle and user name only.
        request(0x10109, hCtx, userName);
    }

    public String[] essMainListApplications(long hCtx) throws EssException
    {
        // Cast to String[].
        return (String[]) request(0x1010A, hCtx);
    }

    public String[] essMainListDatabases(long hCtx, String appName) throws EssException
    {
        // Cast to String[].
        return (String[]) request(0x1010B, hCtx, appName);
    }

    public Object[] essOtlQueryMembersByName(int hOtl, String srcDim, int memPropertyFlag, int memQFlag, String memPropertyVal, String qAlias, String qAliasTable, int start, int maxCount) throws EssException
    {
        // hOtl is an int and boxes to Integer; start and maxCount close the list, for nine
        // arguments and eleven slots.
        return (Object[]) request(0x30005, hOtl, srcDim, memPropertyFlag, memQFlag, memPropertyVal, qAlias, qAliasTable, start, maxCount);
    }

    public Object[] essOtlQueryMembersEx(int hOtl, String srcDim, String criteria, int dimType) throws EssException
    {
        // dimType boxes to Integer; the answer is cast to Object[].
        return (Object[]) request(0x30006, hOtl, srcDim, criteria, dimType);
    }

    public int openOutline(String olapName, String userName, String passWord, boolean isToken, String appName, String cubeName, String objectName, boolean readOnly, boolean asRootCube, boolean forWrite, boolean createOutline, EssOutlineProperties props, boolean upgradeCube, boolean force) throws EssException
    {
        // Sends the fourteen outline-open arguments and unboxes the Integer answer into the int
        // handle, of the kind the 0x3xxxx and 0x4xxxx methods here take as hOtl.
        return ((Integer) request(0x40001, olapName, userName, passWord, isToken, appName, cubeName, objectName, readOnly, asRootCube, forWrite, createOutline, props, upgradeCube, force)).intValue();
    }

    public void writeOutline(int hOtl) throws EssException
    {
        // Only the boxed handle is sent.
        request(0x40002, hOtl);
    }

    public void restructureCube(int hOtl, String appname, String cubeName, short structure_options) throws EssException
    {
        // structure_options boxes to Short.
        request(0x40003, hOtl, appname, cubeName, structure_options);
    }

    public void closeOutline(int hOtl, boolean suppressDangerousNotification) throws EssException
    {
        // The flag boxes to Boolean after the handle.
        request(0x40004, hOtl, suppressDangerousNotification);
    }

    public Serializable[] getChildMembers(int hOtl, long hMember) throws EssException
    {
        // hMember boxes to Long; the answer is cast to Serializable[].
        return (Serializable[]) request(0x40006, hOtl, hMember);
    }

    public EssMemberProperties[] getSharedMembers(int hOtl, String sharedMbrName) throws EssException
    {
        // Cast to an array of EssMemberProperties.
        return (EssMemberProperties[]) request(0x40008, hOtl, sharedMbrName);
    }

    public Vector verifyOutline(int hOtl, boolean includeAttributeAssociation) throws EssException
    {
        // Cast to the raw Vector type.
        return (Vector) request(0x40009, hOtl, includeAttributeAssociation);
    }

    public void essOtlSetOutlineInfo(int hOtl, EssOutlineProperties properties) throws EssException
    {
        // properties must be Serializable at run time.
        request(0x4000A, hOtl, properties);
    }

    public int essOtlGenerateCurrencyOutline(int hOtl) throws EssException
    {
        // Unboxed from Integer.
        return ((Integer) request(0x4000C, hOtl)).intValue();
    }

    public long essOtlAddDimension(int hOtl, EssMemberProperties props, long hAfterDimension, String dimName) throws EssException
    {
        // Unboxed from Long; hAfterDimension boxes to Long.
        return ((Long) request(0x4000E, hOtl, props, hAfterDimension, dimName)).longValue();
    }

    public void essOtlMoveMember(int hOtl, String memberName, String parentMemberName, String siblingMemberName) throws EssException
    {
        // The name-based overload, id 0x40012; the handle-based one is 0x4008A.
        request(0x40012, hOtl, memberName, parentMemberName, siblingMemberName);
    }

    public long essOtlFindMember(int hOtl, String dimName) throws EssException
    {
        // Unboxed from Long.
        return ((Long) request(0x40014, hOtl, dimName)).longValue();
    }

    public long essOtlFindAlias(int hOtl, String tableName, String alias) throws EssException
    {
        // Unboxed from Long.
        return ((Long) request(0x40015, hOtl, tableName, alias)).longValue();
    }

    public EssMemberProperties[] essOtlGetMemberInfo(int hOtl, long[] memberHandle) throws EssException
    {
        // memberHandle is a long[] in one slot; the answer is an array of member properties.
        return (EssMemberProperties[]) request(0x40016, hOtl, memberHandle);
    }

    public EssMemberProperties[] essOtlGetMembers(int hOtl, String[] memberNames) throws EssException
    {
        // memberNames is one of two arguments, so it keeps one slot.
        return (EssMemberProperties[]) request(0x40018, hOtl, memberNames);
    }

    public EssMemberProperties essOtlFindMemberInfoOnId(int hOtl, String id) throws EssException
    {
        // The answer is cast to EssMemberProperties.
        return (EssMemberProperties) request(0x40019, hOtl, id);
    }

    public EssOutlineProperties essOtlGetOutlineInfo(int hOtl) throws EssException
    {
        // The answer is cast to EssOutlineProperties, the type essOtlSetOutlineInfo sends.
        return (EssOutlineProperties) request(0x4002E, hOtl);
    }

    public long essOtlGetUpdateTime(int hOtl) throws EssException
    {
        // Unboxed from Long.
        return ((Long) request(0x4002F, hOtl)).longValue();
    }

    public void essOtlCreateAliasTable(int hOtl, String tableName, int availableTo) throws EssException
    {
        // availableTo boxes to Integer.
        request(0x40035, hOtl, tableName, availableTo);
    }

    public void essOtlCopyAliasTable(int hOtl, String srcTableName, String destTableName, boolean overWrite) throws EssException
    {
        // overWrite boxes to Boolean.
        request(0x40036, hOtl, srcTableName, destTableName, overWrite);
    }

    public void essOtlRenameAliasTable(int hOtl, String oldName, String newName) throws EssException
    {
        // Old name first, then new name.
        request(0x40037, hOtl, oldName, newName);
    }

    public void essOtlClearAliasTable(int hOtl, String tableName) throws EssException
    {
        // Handle and table name only.
        request(0x40038, hOtl, tableName);
    }

    public void essOtlDeleteAliasTable(int hOtl, String tableName) throws EssException
    {
        // Handle and table name only.
        request(0x40039, hOtl, tableName);
    }

    public String essOtlGetDTSMemberAlias(int hOtl, String propertyName, String tableName) throws EssException
    {
        // The answer is cast to String.
        return (String) request(0x40048, hOtl, propertyName, tableName);
    }

    public void essOtlSetDTSMemberAlias(int hOtl, String propertyName, String tableName, String alias) throws EssException
    {
        // The alias comes last.
        request(0x40049, hOtl, propertyName, tableName, alias);
    }

    public void essOtlDeleteDTSMemberAlias(int hOtl, String propertyName, String tableName) throws EssException
    {
        // Same arguments as the get call, under id 0x4004A.
        request(0x4004A, hOtl, propertyName, tableName);
    }

    public void essOtlEnableDTSMember(int hOtl, String propertyName, short propertyEnum, boolean enabled) throws EssException
    {
        // propertyEnum boxes to Short and enabled to Boolean.
        request(0x4004B, hOtl, propertyName, propertyEnum, enabled);
    }

    public String[] essOtlGetEnabledDTSMembers(int hOtl) throws EssException
    {
        // Cast to String[].
        return (String[]) request(0x4004C, hOtl);
    }

    public void essOtlAssociateAttributeMember(int hOtl, long hBaseMember, long hAttrMember) throws EssException
    {
        // The handle-based overload, id 0x4004D; the name-based one is 0x40088.
        request(0x4004D, hOtl, hBaseMember, hAttrMember);
    }

    public void essOtlDisassociateAttributeMember(int hOtl, long hBaseMember, long hAttrMember) throws EssException
    {
        // Both member handles box to Long.
        request(0x4004F, hOtl, hBaseMember, hAttrMember);
    }

    public void essOtlAssociateAttributeDimension(int hOtl, long hDim, long hAttrDim) throws EssException
    {
        // Both dimension handles box to Long.
        request(0x40050, hOtl, hDim, hAttrDim);
    }

    public void essOtlDisassociateAttributeDimension(int hOtl, long hDim, long hAttrDim) throws EssException
    {
        // Same layout as the associate call, under id 0x40051.
        request(0x40051, hOtl, hDim, hAttrDim);
    }

    public long[] essOtlFindAttributeMembers(int hOtl, String baseDimension, String regExpStr) throws EssException
    {
        // Cast to long[].
        return (long[]) request(0x40055, hOtl, baseDimension, regExpStr);
    }

    public boolean essOtlDimensionHasHybridChildren(int hOtl) throws EssException
    {
        // The Boolean answer is unboxed.
        return ((Boolean) request(0x4005F, hOtl)).booleanValue();
    }

    public String wrapMemberNames(int hOtl, String formula) throws EssException
    {
        // The answer is cast to String.
        return (String) request(0x40061, hOtl, formula);
    }

    public long essOtlGetASOCompressionDimension(int hOtl) throws EssException
    {
        // Unboxed from Long.
        return ((Long) request(0x40064, hOtl)).longValue();
    }

    public void essOtlSetASOCompressionDimension(int hOtl, long hDim) throws EssException
    {
        // hDim boxes to Long.
        request(0x40065, hOtl, hDim);
    }

    public int essOtlGetNumQueryHints(int hOtl) throws EssException
    {
        // Unboxed from Integer.
        return ((Integer) request(0x40066, hOtl)).intValue();
    }

    public int essOtlGetQueryHintSize(int hOtl) throws EssException
    {
        // Unboxed from Integer.
        return ((Integer) request(0x40067, hOtl)).intValue();
    }

    public void essOtlDeleteQueryHint(int hOtl, short hintIdx) throws EssException
    {
        // hintIdx boxes to Short.
        request(0x40068, hOtl, hintIdx);
    }

    public void essOtlAddQueryHint(int hOtl, long[] hMbrsArray) throws EssException
    {
        // hMbrsArray is a long[] in one slot.
        request(0x40069, hOtl, hMbrsArray);
    }

    public EssMemberProperties[] essOtlGetQueryHint(int hOtl, short hintType, short hintIdx) throws EssException
    {
        // hintType and hintIdx box to Short.
        return (EssMemberProperties[]) request(0x4006A, hOtl, hintType, hintIdx);
    }

    public void essOtlSetQueryHint(int hOtl, short hintIdx, long[] hMbrsArray) throws EssException
    {
        // hintIdx boxes to Short ahead of the long[] array.
        request(0x4006B, hOtl, hintIdx, hMbrsArray);
    }

    public long essOtlCreateSmartList(int hOtl, String name) throws EssException
    {
        // Unboxed from Long.
        return ((Long) request(0x4006C, hOtl, name)).longValue();
    }

    public EssSmartListProperties essOtlFindSmartList(int hOtl, String smartListName) throws EssException
    {
        // The answer is cast to EssSmartListProperties.
        return (EssSmartListProperties) request(0x4006D, hOtl, smartListName);
    }

    public EssSmartListProperties essOtlGetSmartListInfo(int hOtl, long hSmartList) throws EssException
    {
        // hSmartList boxes to Long.
        return (EssSmartListProperties) request(0x4006F, hOtl, hSmartList);
    }

    public long[] essOtlGetAllSmartLists(int hOtl) throws EssException
    {
        // Cast to long[].
        return (long[]) request(0x40071, hOtl);
    }

    public String essOtlGetSMDateFormatString(int hOtl) throws EssException
    {
        // The answer is cast to String.
        return (String) request(0x4007C, hOtl);
    }

    public void essOtlSetSMDateFormatString(int hOtl, String formatStr) throws EssException
    {
        // Handle and format string only.
        request(0x4007D, hOtl, formatStr);
    }

    public void essOtlSetAliasTableLanguage(int hOtl, String name, String languageName) throws EssException
    {
        // Table name first, then language name.
        request(0x4007F, hOtl, name, languageName);
    }

    public String[] essOtlGetAliasTableLanguages(int hOtl, String name) throws EssException
    {
        // Cast to String[].
        return (String[]) request(0x40080, hOtl, name);
    }

    public void essOtlClearAliasTableLanguage(int hOtl, String name) throws EssException
    {
        // Handle and table name only.
        request(0x40081, hOtl, name);
    }

    public short essOtlGetOutlineNameType(int hOtl) throws EssException
    {
        // Unboxed from Short.
        return ((Short) request(0x40084, hOtl)).shortValue();
    }

    public void essOtlSetOutlineNameType(int hOtl, short type) throws EssException
    {
        // type boxes to Short.
        request(0x40085, hOtl, type);
    }

    public void essOtlSetAltMemberIdAliasTable(int hOtl, String tableName) throws EssException
    {
        // Handle and table name only.
        request(0x40086, hOtl, tableName);
    }

    public String essOtlGetAltMemberIdAliasTable(int hOtl) throws EssException
    {
        // The answer is cast to String.
        return (String) request(0x40087, hOtl);
    }

    public void essOtlAssociateAttributeMember(int hOtl, String baseMemberName, String attrMemberName) throws EssException
    {
        // The name-based overload, id 0x40088; the static block tells it apart from 0x4004D by its
        // String parameter types.
        request(0x40088, hOtl, baseMemberName, attrMemberName);
    }

    public EssMemberProperties essOtlGetMemberInfo(int hOtl, long memberHandle) throws EssException
    {
        // The single-handle overload, id 0x40089; the array form is 0x40016 and returns an array.
        return (EssMemberProperties) request(0x40089, hOtl, memberHandle);
    }

    public void essOtlMoveMember(int hOtl, long hMember, long hParent, long hPrevSibling) throws EssException
    {
        // The handle-based overload, id 0x4008A; hMember, hParent and hPrevSibling each box to
        // Long.
        request(0x4008A, hOtl, hMember, hParent, hPrevSibling);
    }
}
