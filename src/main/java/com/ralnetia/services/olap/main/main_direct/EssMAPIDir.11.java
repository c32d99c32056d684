package com.ralnetia.services.olap.main.main_direct;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.datasource.EssBuildDimDataLoadState;
import com.ralnetia.api.datasource.EssCustObjDefinition;
import com.ralnetia.api.datasource.EssCustObjState;
import com.ralnetia.api.datasource.EssGL_BEGIN_ALLOC;
import com.ralnetia.api.datasource.EssGL_END_ALLOC;
import com.ralnetia.api.datasource.EssOtlExportOptions;
import com.ralnetia.api.datasource.EssPerformAllocation;
import com.ralnetia.api.datasource.EssPerformCustomCalc;
import com.ralnetia.api.datasource.EssReferenceCubeInfo;
import com.ralnetia.api.datasource.EssSEQID;
import com.ralnetia.api.datasource.EssTRANSACTION;
import com.ralnetia.api.datasource.EssTRANSACTION_REPLAY;
import com.ralnetia.api.datasource.IEssCustomObject;
import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.EssDISKVOLUME_REPLACE;
import com.ralnetia.services.olap.main.EssDURLINFO;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.EssMBRUser;
import com.ralnetia.services.olap.main.EssMdxGetAxesResult;
import com.ralnetia.services.olap.main.EssMessage;
import com.ralnetia.services.olap.main.EssNamedSet;
import com.ralnetia.services.olap.main.EssOBJDEF;
import com.brinera.dsf.server.framework.DsfLoggingService;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;

/**
 * Main OLAP Direct interface for Ralnetia.
 */
public class EssMAPIDir {

  /**
   * isLicenseValid Determines if the license specified is valid
   *
   * @param licenseContent The contents of the Ralnetia license file
   *
   */
  public static boolean IsLicenseValid(String licenseContent) throws EssMAPIException
  {
    return EssAPIMisc.IsLicenseValid(licenseContent);
  }

  public static long[] VerifyRulesFile(Connection loginSession, String rulesFileName) throws EssMAPIException
  {
    return EssAPIApp.VerifyRulesFile(loginSession, rulesFileName);
  }

  public static void PerformAllocationAso(Connection loginSession, boolean closeProgressBox, EssPerformAllocation allocationStruct, List responseStructs) throws EssMAPIException
  {
    EssAPIRept.PerformAllocationAso(loginSession, closeProgressBox, allocationStruct, responseStructs);
  }

  public static void PerformCustomCalcAso(Connection loginSession, boolean closeProgressBox, EssPerformCustomCalc calcName, List responseStructs) throws EssMAPIException
  {
    EssAPIRept.PerformCustomCalcAso(loginSession, closeProgressBox, calcName, responseStructs);
  }

  public static void VerifyMdxExpression(Connection loginSession, String dbName, long hmemberinfo, List respstruct) throws EssMAPIException
  {
    EssAPIRept.VerifyMdxExpression(loginSession, dbName, hmemberinfo, respstruct);
  }

  /**
   * Creates a query context for text s and returns the handle that the other EssMdx* methods take.
   */
  public static long EssMdxNewQuery(Connection loginSession, String s) throws EssMAPIException
  {
    // The session check comes before the null check, so a disconnected session reports 1030001
    // even when s is null.
    if(loginSession == null || !loginSession.isConnected(0, false, "EssMdxNewQuery"))
      throw new EssMAPIException(1030001);
    if(s == null)
      throw new EssMAPIException(new EssMessage(1030750, 4));
    EssMDX_QryCtx  essmdx_qryctx = new EssMDX_QryCtx(loginSession, s);
    return EssMDX_QryCtx.get_hMdxCtxForQuery(essmdx_qryctx);
  }

  /**
   * This is a no-op: neither argument is used and the handle is not looked up, so an unknown
   * handle does not fail here.
   */
  public static void EssMdxSetCellBufSize(long queryHandle, long cellBufSize) throws EssMAPIException
  {
    // Does nothing.
    return;
  }

  public static void EssMdxSetXMLAMode(long queryHandle) throws EssMAPIException
  {
    // Every handle-based method resolves the context through getMDXCtxFromHandle. The handle must
    // be one returned by EssMdxNewQuery.
    EssMDX_QryCtx essmdx_qryctx = EssMDX_QryCtx.getMDXCtxFromHandle(queryHandle);
    essmdx_qryctx.setIfXmlaMode(true);
  }

  public static void EssMdxSetMbrIdType(long queryHandle, int mbrIdType) throws EssMAPIException
  {
    EssMDX_QryCtx essmdx_qryctx = EssMDX_QryCtx.getMDXCtxFromHandle(queryHandle);
    // Only 8, 16 and 256 are accepted. Any other value throws 1030744 and leaves the context
    // unchanged.
    if(mbrIdType == 8 || mbrIdType == 16 || mbrIdType == 256)
    {
      essmdx_qryctx.setMbrIdType(mbrIdType);
    } else
    {
      throw new EssMAPIException(new EssMessage(1030744, 4));
    }
  }

  public static void EssMdxSetCellProperties(long queryHandle, int cellProps) throws EssMAPIException
  {
    EssMDX_QryCtx essmdx_qryctx = EssMDX_QryCtx.getMDXCtxFromHandle(queryHandle);
    essmdx_qryctx.setQueryCellProperties(cellProps);
  }

  public static void EssMdxSetOptions(long queryHandle, int mdxOptions) throws EssMAPIException
  {
    EssMDX_QryCtx essmdx_qryctx = EssMDX_QryCtx.getMDXCtxFromHandle(queryHandle);
    essmdx_qryctx.setQueryOptions(mdxOptions);
  }

  public static void EssMdxExecuteQuery(long queryHandle) throws EssMAPIException
  {
    EssMDX_QryCtx essmdx_qryctx = EssMDX_QryCtx.getMDXCtxFromHandle(queryHandle);
    essmdx_qryctx.executeQuery();
  }

  public static Serializable[] EssGetAllDataForJAPI(long queryHandle) throws EssMAPIException
  {
    EssMDX_QryCtx essmdx_qryctx = EssMDX_QryCtx.getMDXCtxFromHandle(queryHandle);
   return essmdx_qryctx.getAllDataForJAPI();
  }

  public static EssMdxGetAxesResult EssMdxGetAxes(long queryHandle) throws EssMAPIException
  {
    EssMDX_QryCtx essmdx_qryctx = EssMDX_QryCtx.getMDXCtxFromHandle(queryHandle);
    return essmdx_qryctx.mdxGetAxes();
  }

  public static void EssMdxFreeQuery(long queryHandle) throws EssMAPIException
  {
    EssMDX_QryCtx.closeMdxQueryHandle(queryHandle);
  }

  /**
   * The parameter is the query handle. The flag can only be set to true here; nothing in this
   * class clears it.
   */
  public static void EssMdxSetDataLess(long dataless) throws EssMAPIException
  {
    EssMDX_QryCtx essmdx_qryctx = EssMDX_QryCtx.getMDXCtxFromHandle(dataless);
    essmdx_qryctx.setIfDataLess(true);
  }

  /**
   * The parameter is the query handle; the flag is only ever set to true.
   */
  public static void EssMdxSetHideRestrictedData(long hiddenData) throws EssMAPIException
  {
    EssMDX_QryCtx essmdx_qryctx = EssMDX_QryCtx.getMDXCtxFromHandle(hiddenData);
    essmdx_qryctx.setIfHideRestrictedData(true);
  }

  /**
   * The parameter is the query handle; the flag is only ever set to true.
   */
  public static void EssMdxSetNeedCellStatus(long cellStatus) throws EssMAPIException
  {
    EssMDX_QryCtx  essmdx_qryctx = EssMDX_QryCtx.getMDXCtxFromHandle(cellStatus);
    essmdx_qryctx.setIfCellStatus(true);
  }

  /**
   * Runs one MDX query in XMLA mode and returns the result as XML, releasing the query handle
   * before returning.
   */
  public static String EssMdxExecuteQueryReturnXML(Connection loginSession, String dbName, int mdxStyle) throws EssMAPIException
  {
    String queryString = null;
    // The dbName argument is used as the MDX query text. A disconnected session or a null value
    // fails here, before any handle exists to free.
    long hQuery = EssMdxNewQuery(loginSession, dbName);

    try
    {
      // Member id type 8 is set here and passed again to EssMdxXMLDir below. Both places must use
      // the same value so the XML reads identifiers in the type the query produced.
      EssMdxSetMbrIdType(hQuery, 8);
      EssMdxSetXMLAMode(hQuery);
      EssMdxExecuteQuery(hQuery);

      // The XML is built from the executed handle, so this must run before EssMdxFreeQuery.
      EssMdxXMLDir xmlDir = new EssMdxXMLDir(loginSession, hQuery, mdxStyle, 8);
      queryString = xmlDir.getXML();
    }
    finally
    {
      EssMdxFreeQuery(hQuery);
    }

    return queryString;
  }

  /**
   * Lists the named sets on the server. It needs a connected session and a server version of at
   * least 598272.
   */
  public static EssNamedSet[] EssMdxGetNamedSets(Connection loginSession) throws EssMAPIException
  {
    String serviceName = "EssMdxGetNamedSets";
    EssNamedSet[] namedSets = null;
    if(loginSession == null || !loginSession.isConnected(0, false, serviceName))
      throw new EssMAPIException(1030001);
    // The version gate runs before any network traffic. Servers reporting a lower version get
    // error 1030730 naming this service.
    if(loginSession.getServerVersion() < 598272)
      throw new EssMAPIException(new EssMessage(1030730, 4, serviceName, null));
    EssNetClient netSes = loginSession.getSession();
    try
    {
      netSes.connect(loginSession.getServerName(), loginSession.getServerPort(), loginSession.getIfAppNative(), loginSession.getNativeCharset());
      netSes.adNetSendRequest(19801, 0, loginSession.getLoginID());
      netSes.adNetReceiveResponse();
      checkNetError(loginSession, netSes);
      // The reply is read in a fixed order: a short count, then for each set its name (type 10)
      // followed by its type (type 3). This order must match what the server writes. A count of
      // zero yields an empty array, not null.
      short numNamedSet = ((Short)netSes.adNetReceiveData((short)3)).shortValue();
      namedSets = new EssNamedSet[numNamedSet];
      for(int i = 0; i < numNamedSet; i++)
      {
        namedSets[i] = new EssNamedSet();
        namedSets[i].setName((String)netSes.adNetReceiveData((short)10));
        namedSets[i].setType(((Short)netSes.adNetReceiveData((short)3)).shortValue());
      }

      return namedSets;
    }
    catch(EssMAPIException ex){
      throw ex;
    }
    catch(Throwable e)
    {
      throw new EssMAPIException(e.getMessage());
    }
    finally
    {
      try
      {
        // A failed disconnect is ignored so it cannot replace the result or the exception from the
        // try block. close() still runs after it.
        netSes.reqDisconnect();
      }
      catch(IOException ioexception) { }
      netSes.close();
    }

  }

  public static String GetSrvUMCData(Connection loginSession) throws EssMAPIException
  {
    String  serviceName = "EssGetSrvUMCData";
    // Both UMC methods share this version gate and fail with 1030730 before delegating.
    if(loginSession.getServerVersion() < 725248)
      throw new EssMAPIException(new EssMessage(1030730, 4, serviceName, null));

    return EssAPIMisc.essOtlGetSrvUMCData(loginSession);
  }

  public static void SetSrvUMCData(Connection loginSession, String dbName) throws EssMAPIException
  {
    String serviceName = "EssSetSrvUMCData";
    if(loginSession.getServerVersion() < 725248)
      throw new EssMAPIException(new EssMessage(1030730, 4, serviceName, null));

    EssAPIMisc.essOtlSetSrvUMCData(loginSession, dbName);
  }

  public static String GetApplicationId(Connection loginSession, String applicationName) throws EssMAPIException
  {
    return EssAPIApp.GetApplicationId(loginSession, applicationName);
  }

  public static void CreateRefCube(Connection loginSession, String cubeName, int appId, Long cubeId) throws EssMAPIException, EssException
  {
    EssAPIMCube.createRefCube(loginSession, cubeName, appId, cubeId);
    return;
  }

  public static void RemoveRefCube(Connection loginSession, String pCubeName) throws EssMAPIException
  {
    EssAPIMCube.removeRefCube(loginSession, pCubeName);
    return;
  }

  public static void UnloadRefCube(Connection loginSession, String pCubeName) throws EssMAPIException
  {
    EssAPIMCube.unloadRefCube(loginSession, pCubeName);
    return;
  }

  public static void LoadRefCube(Connection loginSession, String pCubeName) throws EssMAPIException
  {
    EssAPIMCube.loadRefCube(loginSession, pCubeName);
    return;
  }

  public static EssReferenceCubeInfo[] ListRefCubes(Connection loginSession) throws EssMAPIException
  {
    return EssAPIMCube.listRefCubes(loginSession);
  }

  public static EssTRANSACTION[] ListTransactions(Connection loginSession, short tranType, long tranId, short tranStatus, String userName)
      throws EssMAPIException, EssException
  {
    return EssAPIApp.ListTransactions(loginSession, tranType, tranId, tranStatus, userName);
  }

  public static void ReplayTransactions(Connection loginSession, String userName, String password, EssTRANSACTION_REPLAY tranReplay, EssSEQID[] seqidList)
      throws EssMAPIException, EssException
  {
    EssAPIApp.ReplayTransactions(loginSession, userName, password, tranReplay, seqidList);
  }

  public static void ArchiveDatabase(Connection loginSession, String appName, String dbName, String archFileName, String archiveDesc, boolean absoluteFileNames)
      throws EssMAPIException
  {
    EssAPIApp.ArchiveDatabase(loginSession, appName, dbName, archFileName, archiveDesc, absoluteFileNames);
  }

  /**
   * Pairs each volume name with the path at the same index before restoring the archive.
   */
  public static void RestoreDatabase(Connection loginSession, String appName, String dbName, String archFileName, boolean overWrite, String[] volumeNames, String[] absolutePaths)
      throws EssMAPIException
  {
    EssDISKVOLUME_REPLACE diskVolRep[] = null;
    int numReplacements = 0;
    if(volumeNames != null)
    {
      numReplacements = volumeNames.length;
    }
    // With no volume names, an empty array is passed on rather than null. absolutePaths must hold
    // at least as many entries as volumeNames, or the loop throws ArrayIndexOutOfBoundsException.
    diskVolRep = new EssDISKVOLUME_REPLACE[numReplacements];
    for(int i = 0; i < numReplacements; i++)
    {
      diskVolRep[i] = new EssDISKVOLUME_REPLACE(volumeNames[i], absolutePaths[i]);
    }
    EssAPIApp.RestoreDatabase(loginSession, appName, dbName, archFileName, overWrite, diskVolRep);
  }

  public static void PartialDataClear(Connection loginSession, String appName, boolean source)
      throws EssMAPIException
  {
    EssAPIApp.PartialDataClear(loginSession, appName, source);

  }

  public static void ReRegisterApplication(Connection loginSession, String appName, boolean reloadPermissions)
      throws EssMAPIException
  {
    EssAPISec.ReRegisterApplication(loginSession, appName, reloadPermissions);
  }

  public static void CreateDrillThruURL(Connection loginSession, EssDURLINFO urlinfo) throws EssMAPIException
  {
    EssAPIDUrl.EssCreateDrillThruURL(loginSession, urlinfo);
  }

  public static void UpdateDrillThruURL(Connection loginSession, EssDURLINFO urlinfo, boolean global) throws EssMAPIException
  {
    EssAPIDUrl.EssUpdateDrillThruURL(loginSession, urlinfo, global);
  }

  public static void DeleteDrillThruURL(Connection loginSession, String info) throws EssMAPIException
  {
    EssAPIDUrl.EssDeleteDrillThruURL(loginSession, info);
  }
  public static EssDURLINFO[] ListDrillThruURLs(Connection loginSession) throws EssMAPIException
  {
    return EssAPIDUrl.EssListDrillThruURLs(loginSession);
  }

  public static EssDURLINFO GetDrillThruURL(Connection loginSession, String info) throws EssMAPIException
  {
    return EssAPIDUrl.EssGetDrillThruURL(loginSession, info);
  }

  public static String[] GetCellDrillThruReports(Connection loginSession, String cells[]) throws EssMAPIException
  {
    return EssAPIDUrl.EssGetCellDrillThruReports(loginSession, cells);
  }

  public static void BeginGLAllocation(Connection loginSession, EssGL_BEGIN_ALLOC flags) throws EssMAPIException
  {
    EssAPIData.BeginGLAllocation(loginSession, flags);
  }

  public static void EndGLAllocation(Connection loginSession, long appID, long dbID, long resultModelID, short allocSuccessStatus) throws EssMAPIException
  {
    EssAPIData.EndGLAllocation(loginSession, appID, dbID, resultModelID, allocSuccessStatus);
  }

  public static void EndGLAllocationEx(Connection loginSession, EssGL_END_ALLOC endGLAlloc)  throws EssMAPIException
  {
    EssAPIData.EndGLAllocationEx(loginSession, endGLAlloc);
  }

  public static void AsyncBuildDimension(Connection loginSession, EssOBJDEF mainObj, EssOBJDEF auxObj, EssMBRUser essmbruser, int options, String passWord) throws EssMAPIException
  {
    String function = "EssAsyncBuildDim";
    EssAPIData.adBuildDim(loginSession, mainObj, auxObj, essmbruser, null, function, 11068, 0, options, passWord, new StringBuffer());
  }

  public static void AsyncImportToRalnetia(Connection loginSession, EssOBJDEF mainObj, EssOBJDEF auxObj, EssMBRUser essmbruser, boolean clearData) throws EssMAPIException
  {
    EssAPIData.AsyncImportToRalnetia(loginSession, mainObj, auxObj, essmbruser, clearData);
  }

  public static void AsyncImportToRalnetiaASO(Connection loginSession, EssOBJDEF mainObj, EssOBJDEF auxObj, EssMBRUser essmbruser, boolean clearData, int load) throws EssMAPIException
  {
    EssAPIData.AsyncImportToRalnetiaASO(loginSession, mainObj, auxObj, essmbruser, clearData, load);
  }

  public static EssBuildDimDataLoadState GetAsyncProcState(Connection loginSession) throws EssMAPIException
  {
    return EssAPIData.EssGetAsyncProcState(loginSession);
  }

  public static StringBuffer CancelAsyncProc(Connection loginSession, String pswd, boolean needReconnect, boolean boolValue) throws EssMAPIException
  {
    return EssAPIData.EssCancelAsyncProc(loginSession, pswd, needReconnect, boolValue);
  }

  public static EssBuildDimDataLoadState CloseAsyncProc(Connection loginSession) throws EssMAPIException
  {
    return EssAPIData.EssCloseAsyncProc(loginSession);
  }

  public static StringBuffer GetAsyncProcLog(Connection loginSession, String pswd, boolean isClear, boolean isBackGround) throws EssMAPIException
  {
    return EssAPIData.EssGetAsyncProcLog(loginSession, pswd, isClear, isBackGround);
  }
  static void sendEssObject(EssNetClient netSes, EssOBJDEF obj) throws EssMAPIException
        , IOException
  {
    // The flag is 1 when a database name is present and 0 when it is null; the name slot is sent
    // either way. The order flag, file, app, db, type must match what the server reads for an
    // object definition.
    int isDbNameNull = 1;
    if(obj.getDbName() == null)
      isDbNameNull = 0;
    netSes.adNetSendData(new Short((short)isDbNameNull), 4, 0);
    netSes.adNetSendData(obj.getFileName(), 10, 0);
    netSes.adNetSendData(obj.getAppName(), 10, 0);
    netSes.adNetSendData(obj.getDbName(), 10, 0);
    netSes.adNetSendData(new Integer((int)obj.getObjType()), 6, 4);
  }
  /**
   * Exports the outline of the object described by druleloadinfo into a new temporary object and
   * returns that object's name.
   */
  public static String ExportOutline(Connection loginSession, EssOBJDEF druleloadinfo, EssOtlExportOptions exportutility)
      throws EssMAPIException
  {
    String  OLAPTempName = null;
    String  serviceName  = "ExportOutline";
    EssNetClient netSes = null;
    if(loginSession != null && !loginSession.isConnected(0, true, serviceName, true))
    {
      throw new EssMAPIException(1030001);
    }
    // The temporary object is created before the export connection is opened. Its name is sent
    // with the request and is also the return value.
    OLAPTempName = EssAPIRept.eSSCreateTempObject(loginSession, 33280L, druleloadinfo.getAppName(), druleloadinfo.getDbName());
    try
    {
      netSes = loginSession.getSession();
      netSes.connect(loginSession.getServerName(), loginSession.getServerPort(), loginSession.getIfAppNative(), loginSession.getNativeCharset());
      netSes.adNetSendRequest(11791, -1, loginSession.getLoginID());
      sendEssObject(netSes, druleloadinfo);
      netSes.adNetSendStruct(exportutility, 112);
      netSes.adNetSendData(OLAPTempName, 10, 0);
      netSes.adNetSendData(null, 0, 0);
      netSes.adNetReceiveResponse();
      checkNetError(loginSession, netSes);
    }
    catch(IOException e)
    {
      throw new EssMAPIException(e.getMessage());
    }
    finally
    {
      try
      {
        netSes.reqDisconnect();
      }
      catch(IOException ioexception){}
      netSes.close();
    }
    return OLAPTempName;
  }

  public static Object[] findDataFilesAndNumThreads(Connection loginSession, String dbName, int mainOrAux, short type,int maxThreads)
      throws EssMAPIException
  {
    return EssAPIFile.findDataFilesAndNumThreads(loginSession, dbName, mainOrAux, type, maxThreads);
  }

	/**
	 * Sends a new custom object to the server. The order of checks is: null state or definition,
	 * edit-mode match, server version, logged-in state.
	 */
	public static void CreateCustomObject(Connection connection, EssCustObjState state, EssCustObjDefinition definition)
			throws EssMAPIException
	{
		String METHOD_NAME = "EssCreateCustomObject";

		// Mandatory parameter check
		EssUtilsDir.checkNull(null, state, METHOD_NAME, 1);
		EssUtilsDir.checkNull(null, definition, METHOD_NAME, 1);

		// Check whether state and the definition being passed are matching
		EssUtilsDir.checkCustomObjectEditMode(state, definition);

		// Check #1 : Server version check for custom objects
		if(connection.getServerVirtualVersion() < 3116222111612928L)
		{
			throw new EssMAPIException(new EssMessage(1030730, 4, METHOD_NAME, null));
		}

		EssNetClient netSes = null;
		// Logged in check
		if(connection != null && !connection.isConnected(0, true, METHOD_NAME, false))
		{
			throw new EssMAPIException(1030001);
		}

		// Net connection
		try
		{
			DsfLoggingService.sm_logDebug("Excecuting API " + METHOD_NAME + " (Server Request: REQ_COBJ_CREATE)...");

			netSes = connection.getSession();
			netSes.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(),
					connection.getNativeCharset());
			netSes.adNetSendRequest(11074, 1, connection.getLoginID());
			// State and definition travel together as one struct of type 127. Update sends the
			// same payload under request 11075.
			netSes.adNetSendStruct(new Object[] { state, definition }, 127);
			netSes.adNetReceiveResponse();
			checkNetError(connection, netSes);

			DsfLoggingService.sm_logDebug(METHOD_NAME + " Succeeded.");
		}
		catch(IOException e)
		{
			throw new EssMAPIException(e.getMessage());
		}
		finally
		{
			try
			{
				// Disconnect failures are logged as a warning rather than thrown, so they never
				// replace the exception from the try block. close() runs regardless.
				if(netSes != null)
					netSes.reqDisconnect();
			}
			catch(Exception e)
			{
				DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle",
						"Disconnect_to_Ralnetia_failed_Error", new String[] { e.getMessage() }, "");
			}
			netSes.close();
		}
	}

	/**
	 * This has the same checks and payload as CreateCustomObject; only the request code and logged
	 * name differ.
	 */
	public static void UpdateCustomObject(Connection connection, EssCustObjState state, EssCustObjDefinition definition)
			throws EssMAPIException
	{
		String METHOD_NAME = "updateCustomObject";

		// Mandatory parameter check
		EssUtilsDir.checkNull(null, state, METHOD_NAME, 1);
		EssUtilsDir.checkNull(null, definition, METHOD_NAME, 1);

		// Check whether state and the definition being passed are matching
		EssUtilsDir.checkCustomObjectEditMode(state, definition);

		// Check #1 : Server version check for custom objects
		if(connection.getServerVirtualVersion() < 3116222111612928L)
		{
			throw new EssMAPIException(new EssMessage(1030730, 4, METHOD_NAME, null));
		}

		EssNetClient netSes = null;
		// Logged in check
		if(connection != null && !connection.isConnected(0, true, METHOD_NAME, false))
		{
			throw new EssMAPIException(1030001);
		}

		// Net connection
		try
		{
			DsfLoggingService.sm_logDebug("Executing API " + METHOD_NAME + " (Server Request: REQ_COBJ_UPDATE)...");

			netSes = connection.getSession();
			netSes.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(),
					connection.getNativeCharset());
			netSes.adNetSendRequest(11075, 1, connection.getLoginID());
			netSes.adNetSendStruct(new Object[] { state, definition }, 127);
			netSes.adNetReceiveResponse();
			checkNetError(connection, netSes);

			DsfLoggingService.sm_logDebug(METHOD_NAME + " Succeeded.");
		}
		catch(IOException e)
		{
			throw new EssMAPIException(e.getMessage());
		}
		finally
		{
			try
			{
				if(netSes != null)
					netSes.reqDisconnect();
			}
			catch(Exception e)
			{
				DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle",
						"Disconnect_to_Ralnetia_failed_Error", new String[] { e.getMessage() }, "");
			}
			netSes.close();
		}
	}

	/**
	 * Deletes a custom object by type, name and user. Unlike create and update, the version gate
	 * runs before the parameter check.
	 */
	public static void DeleteCustomObject(Connection connection, IEssCustomObject.CustomObjectType customObjectType,
			String customObjName, String user) throws EssMAPIException
	{
		String METHOD_NAME = "deleteCustomObject";
		// Check #1 : Server version check for custom objects
		if(connection.getServerVirtualVersion() < 3116222111612928L)
		{
			throw new EssMAPIException(new EssMessage(1030730, 4, METHOD_NAME, null));
		}

		// Check #2 : Mandatory parameter check
		EssUtilsDir.checkCustomObject(new EssCustObjState(user, customObjName, customObjectType));

		EssNetClient netSes = null;
		// Logged in check
		if(connection != null && !connection.isConnected(0, true, METHOD_NAME, false))
		{
			throw new EssMAPIException(1030001);
		}

		// Net connection
		try
		{
			DsfLoggingService.sm_logDebug("Executing API " + METHOD_NAME + " (Server Request: REQ_COBJ_DELETE)...");

			netSes = connection.getSession();
			netSes.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(),
					connection.getNativeCharset());
			netSes.adNetSendRequest(11076, 3, connection.getLoginID());
			// The type is sent as its enum ordinal in a short, so reordering CustomObjectType
			// constants changes the value the server receives.
			netSes.adNetSendData((short) customObjectType.ordinal(), 4, 2);
			// The name and then the user follow the type, in the order the server reads them.
			netSes.adNetSendData(customObjName, 10, 0);
			netSes.adNetSendData(user, 10, 0);
			netSes.adNetReceiveResponse();
			checkNetError(connection, netSes);

			DsfLoggingService.sm_logDebug(METHOD_NAME + " Succeeded.");
		}
		catch(IOException e)
		{
			throw new EssMAPIException(e.getMessage());
		}
		finally
		{
			try
			{
				if(netSes != null)
					netSes.reqDisconnect();
			}
			catch(Exception e)
			{
				DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle",
						"Disconnect_to_Ralnetia_failed_Error", new String[] { e.getMessage() }, "");
			}
			netSes.close();
		}
	}

}
