/*
 * Routes OLAP service calls to one of two back ends chosen by the static s_model flag: the JNI
 * layer EssMAPI, which takes raw long context handles, or the direct layer EssMAPIDir, which
 * mostly takes a Connection resolved from the handle by getConnFrom_hContext. initAPI sets the
 * flag from the service.olap.direct property, and most methods branch on it. Until initAPI runs,
 * the flag keeps its JNI default, so it must run first for direct mode to take effect. Most
 * methods are thin pass-throughs that return a preset default (empty array, null, zero or a fresh
 * object) only when the flag matches neither model; some throw in JNI mode; others call the direct
 * layer whatever the flag holds. The heavier logic is in login setup, which probes server
 * capabilities onto the new Connection, in the conversion of partition validation results, in the
 * custom function listing, and in MDX execution, which in JNI mode walks axes, dimensions,
 * clusters and members to fill an eleven-slot result array.
 */
package com.ralnetia.server.framework;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.datasource.EssAggregateView;
import com.ralnetia.api.datasource.EssAggregationFilter;
import com.ralnetia.api.datasource.EssBuildDimDataLoadState;
import com.ralnetia.api.datasource.EssCalcClientParams;
import com.ralnetia.api.datasource.EssCalcLIST;
import com.ralnetia.api.datasource.EssCustObjDefinition;
import com.ralnetia.api.datasource.EssCustObjState;
import com.ralnetia.api.datasource.EssCustObjStateNDefinition;
import com.ralnetia.api.datasource.EssFilterRow;
import com.ralnetia.api.datasource.EssGL_BEGIN_ALLOC;
import com.ralnetia.api.datasource.EssGL_END_ALLOC;
import com.ralnetia.api.datasource.EssInvalidPartition;
import com.ralnetia.api.datasource.EssLOADBUFFER;
import com.ralnetia.api.datasource.EssOtlExportOptions;
import com.ralnetia.api.datasource.EssPart;
import com.ralnetia.api.datasource.EssPartSelection;
import com.ralnetia.api.datasource.EssPartitionInfo;
import com.ralnetia.api.datasource.EssPerformAllocation;
import com.ralnetia.api.datasource.EssPerformCustomCalc;
import com.ralnetia.api.datasource.EssReferenceCubeInfo;
import com.ralnetia.api.datasource.EssSEQID;
import com.ralnetia.api.datasource.EssTRANSACTION;
import com.ralnetia.api.datasource.EssTRANSACTION_REPLAY;
import com.ralnetia.api.datasource.IEssCustomObject;
import com.ralnetia.api.session.RalnetiaProperties;
import com.ralnetia.services.olap.grid.grid_direct.EssGConnection;
import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.EssAPPDB;
import com.ralnetia.services.olap.main.EssAPPInfo;
import com.ralnetia.services.olap.main.EssAPPState;
import com.ralnetia.services.olap.main.EssATTRIBUTE;
import com.ralnetia.services.olap.main.EssATTRSPECS;
import com.ralnetia.services.olap.main.EssActiveInfo;
import com.ralnetia.services.olap.main.EssAppInfoEx;
import com.ralnetia.services.olap.main.EssAttributeInfo;
import com.ralnetia.services.olap.main.EssCopyApplication;
import com.ralnetia.services.olap.main.EssDBFILEINFO;
import com.ralnetia.services.olap.main.EssDBINFO;
import com.ralnetia.services.olap.main.EssDBSTATE;
import com.ralnetia.services.olap.main.EssDBSTATS;
import com.ralnetia.services.olap.main.EssDURLINFO;
import com.ralnetia.services.olap.main.EssDimensionInfo;
import com.ralnetia.services.olap.main.EssFilter;
import com.ralnetia.services.olap.main.EssGLOBAL;
import com.ralnetia.services.olap.main.EssGroupInfo;
import com.ralnetia.services.olap.main.EssINIT;
import com.ralnetia.services.olap.main.EssLICENSEINFOEX;
import com.ralnetia.services.olap.main.EssLOCKINFO;
import com.ralnetia.services.olap.main.EssLOGIN;
import com.ralnetia.services.olap.main.EssLRODESC;
import com.ralnetia.services.olap.main.EssLROHANDLE;
import com.ralnetia.services.olap.main.EssLocationAlias;
import com.ralnetia.services.olap.main.EssMAPI;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.EssMBRALT;
import com.ralnetia.services.olap.main.EssMBRERR;
import com.ralnetia.services.olap.main.EssMBRUser;
import com.ralnetia.services.olap.main.EssMdxGetAxesResult;
import com.ralnetia.services.olap.main.EssMdxGetAxisInfoResult;
import com.ralnetia.services.olap.main.EssMdxGetClusterInfoResult;
import com.ralnetia.services.olap.main.EssMdxGetDimInfoResult;
import com.ralnetia.services.olap.main.EssMdxGetPropertyInfoResult;
import com.ralnetia.services.olap.main.EssMdxPropValue;
import com.ralnetia.services.olap.main.EssMemberCalcInfo;
import com.ralnetia.services.olap.main.EssMemberInfo;
import com.ralnetia.services.olap.main.EssMessage;
import com.ralnetia.services.olap.main.EssNamedSet;
import com.ralnetia.services.olap.main.EssOBJDEF;
import com.ralnetia.services.olap.main.EssOBJINFO;
import com.ralnetia.services.olap.main.EssPARTDEFInvalid;
import com.ralnetia.services.olap.main.EssPROCSTATE;
import com.ralnetia.services.olap.main.EssRequestInfo;
import com.ralnetia.services.olap.main.EssUDFList;
import com.ralnetia.services.olap.main.EssUSERAPP;
import com.ralnetia.services.olap.main.EssUSERDB;
import com.ralnetia.services.olap.main.EssUSERINFO;
import com.ralnetia.services.olap.main.EssUSERINFOEX;
import com.ralnetia.services.olap.main.EssUserPWKey;
import com.ralnetia.services.olap.main.EssVARIABLE;
import com.ralnetia.services.olap.main.EssVERSION;
import com.ralnetia.services.olap.main.main_direct.EssMAPIDir;
import com.brinera.dsf.server.framework.DsfLoggingService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class EssOlapMainService {
	/**
	 * Read only by Init on the JNI path: true selects the two-argument EssMAPI.Init with callbacks
	 * on, false selects the one-argument form. The field is public and mutable, so it must be set
	 * before Init is called to have any effect.
	 */
	public static boolean s_useMapiCallBack				= true;
	/**
	 * True once initAPI has chosen a model. Both initAPI and termAPI read it outside the lock as a
	 * fast path and check it again inside s_initLock before changing it.
	 */
	public static boolean s_inited						= false;
	/**
	 * Monitor shared by initAPI and termAPI so that choosing and clearing the model cannot
	 * interleave between threads.
	 */
	private static Object s_initLock					= new Object ();

	/**
	 * The two values s_model can take. Methods compare against these with if/else-if chains, so
	 * any third value falls through to each method's preset default.
	 */
	public static final int MODEL_JNI    				= 0;
	public static final int MODEL_DIRECT 				= 1;
	/**
	 * Starts as MODEL_JNI, so every call made before initAPI, or when the property is false, goes
	 * to the JNI layer. It is public and not final, so code elsewhere can change it at runtime.
	 */
	public static int s_model 							= MODEL_JNI;

	/**
	 * Serializes JNI SetActive calls across all threads; the direct branch of SetActive does not
	 * take this lock.
	 */
	private static Object s_setActiveLock				= new Object();



	//--------------------------------------------------------------------------------------------
	//
	// System
	//
	//--------------------------------------------------------------------------------------------

	public static void initAPI (RalnetiaProperties p) throws EssException {

		// The first check skips locking once the model is set; the second check inside the lock
		// stops two racing threads from both reading the property and assigning the model.
		if (! s_inited) {
			synchronized (s_initLock) {
				if (! s_inited) {
					// read the model flag from property file
					if (p.getBooleanValue("service.olap.direct"))
						s_model = MODEL_DIRECT;
					else
						s_model = MODEL_JNI;

					// The flag is raised after s_model is assigned, so a thread that sees it true
					// inside the lock also sees the chosen model.
					s_inited = true;
				}
			}
		}
	}


	/**
	 * Clears the flag but leaves s_model as it was; a later initAPI rereads service.olap.direct
	 * and may switch the model for all following calls.
	 */
	public static void termAPI () throws EssException {

		if (s_inited) {
			synchronized (s_initLock) {
				if (s_inited) {
					s_inited = false;
				}
			}
		}
	}

	/**
	 * Direct-only call: every model other than MODEL_DIRECT, including unknown values, ends in the
	 * not-supported exception.
	 */
	public static  EssLOADBUFFER[] ListExistingLoadBuffers(long hContext, String appName, String dbName)
	    throws EssMAPIException, EssException {
		if (s_model == MODEL_DIRECT)
			return EssMAPIDir.ListExistingLoadBuffers(getConnFrom_hContext(hContext), appName, dbName);
		throw new EssException("Operation_not_supported_in_Indirect_Mode.", new Object[0], 3, 5);
	}

	/**
	 * Unlike ListExistingLoadBuffers, only MODEL_JNI throws here; any unknown model value returns
	 * without doing anything.
	 */
	public static  void MergeDatabaseData(long hContext, String appName, String dbName, long nLoadBufID)
        throws EssMAPIException, EssException {
        if (s_model == MODEL_JNI)
        	throw new EssException("Operation_not_supported_in_Indirect_Mode.", new Object[0], 3, 5);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.MergeDatabaseData(getConnFrom_hContext(hContext), appName, dbName, nLoadBufID);
	}
	/**
	 * Passes the load buffer id and the three sizing values straight to the direct layer after
	 * resolving the Connection; JNI mode throws before any work is done.
	 */
	public static  void LoadBufferInit(long hContext, long nLoadBufID, long nProcessorCount, long nVMSize, long nDatabaseExcess)
        throws EssMAPIException, EssException {

        if (s_model == MODEL_JNI)
        	throw new EssException("Operation_not_supported_in_Indirect_Mode.", new Object[0], 3, 5);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.LoadBufferInit(getConnFrom_hContext(hContext), nLoadBufID, nProcessorCount, nVMSize, nDatabaseExcess);
	}

	/**
	 * The info array and the three trailing values go to the direct layer unchanged; what it
	 * writes back into info is decided there.
	 */
	public static  void LoadBufferTerm(long hContext, long[] info, long nVMAvailable, long nVMBytesUsed, long isCommitted)
        throws EssMAPIException, EssException {
        if (s_model == MODEL_JNI)
        	throw new EssException("Operation_not_supported_in_Indirect_Mode.", new Object[0], 3, 5);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.LoadBufferTerm(getConnFrom_hContext(hContext), info, nVMAvailable, nVMBytesUsed, isCommitted);
	}



	/**
	 * In JNI mode only odtdef is forwarded and the method returns null; odtdefOle, mbrUser and
	 * nLoadBufID are used only by the direct branch, which returns the Vector of member errors
	 * from the direct layer.
	 */
	public static Vector /* EssMBRERR[] */ BeginDataload(long hContext, boolean abortOnError,
		boolean reloadOnly, boolean noRollback, EssOBJDEF odtdef,  EssOBJDEF odtdefOle,  EssMBRUser  mbrUser,
		int nLoadBufID)
			throws EssMAPIException, EssException {
		// Stays null on the JNI path because EssMAPI.BeginDataload returns nothing here, so
		// callers must handle a null result in that mode.
		Vector v = null;
		if (s_model == MODEL_JNI)
			EssMAPI.BeginDataload(hContext, abortOnError, reloadOnly, noRollback, odtdef);
		else if (s_model == MODEL_DIRECT) {
			// One Connection is resolved up front and attached to every object definition, so the
			// direct layer sees both definitions bound to the same session.
			Connection conn = getConnFrom_hContext(hContext);
			if (odtdef != null)
				odtdef.setConnection(conn);
			if (odtdefOle != null)
				odtdefOle.setConnection(conn);
			else if (odtdefOle == null && mbrUser != null) {
				odtdefOle = new EssOBJDEF();
				odtdefOle.setConnection(conn);
			}
			// The nLoadBufID argument is forwarded only on this path; in JNI mode there is no
			// load-buffer parameter.
			v = EssMAPIDir.BeginDataload(conn, abortOnError,
							reloadOnly, noRollback, odtdef, odtdefOle,  mbrUser, nLoadBufID);
		}
		return v;
	}

	public static  void ClearDatabase(long hContext)
			throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.ClearDatabase(hContext);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.ClearDatabase(getConnFrom_hContext(hContext));
	}

	/**
	 * Calls the direct layer whatever s_model holds, so the handle must be one that
	 * getConnFrom_hContext can resolve to a Connection.
	 */
	public static  void CreateDatabase(long hContext, String appname, String dbname, short dbType, short openMode)
		throws EssMAPIException, EssException {
		EssMAPIDir.CreateDatabase(getConnFrom_hContext(hContext), appname,dbname,dbType,openMode);
		}

	public static  void DeleteDatabase(long hContext, String appname, String dbname)
		throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.DeleteDatabase(hContext, appname,dbname);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.DeleteDatabase(getConnFrom_hContext(hContext), appname,dbname);
	}

	/**
	 * Direct layer is called regardless of model; the boolean decides whether the move continues
	 * on a file error, as the direct layer defines.
	 */
	public static  void MoveDatabase(long hContext,
		String targetApp, String targetDb, String destApplication, String destinationAgent, boolean moveIfFileError)
			throws EssMAPIException, EssException {

			EssMAPIDir.MoveDatabase(getConnFrom_hContext(hContext), targetApp, targetDb, destApplication, destinationAgent, moveIfFileError);

	}
	/**
	 * Also unconditional on the direct layer; the last int is forwarded as a per-call cluster
	 * count without any range check here.
	 */
	public static  void MoveApplication(long hContext, String appname,  String destinationAgent , boolean fMoveIfGetError,
		int fMoveClustersPerCall)
			throws EssMAPIException, EssException {
			EssMAPIDir.MoveApplication(getConnFrom_hContext(hContext),  appname,  destinationAgent , fMoveIfGetError, fMoveClustersPerCall);
	}


	/**
	 * Starts as an empty array so an unknown model returns zero errors rather than null.
	 */
	public static  EssMBRERR[] EndDataload(long hContext)
						throws EssMAPIException, EssException {
		EssMBRERR[] ee = new EssMBRERR[0];
		if (s_model == MODEL_JNI)
			ee = EssMAPI.EndDataload(hContext);
		else if (s_model == MODEL_DIRECT)
			ee = EssMAPIDir.EndDataload(getConnFrom_hContext(hContext));
		return ee;
	}

	/**
	 * Both layers are asked for external users via ListExtUsers; the server name and credentials
	 * pass through untouched.
	 */
	public static  EssUSERINFO[] ListUsersEx(long hContext, String serverName, String userName, String password)
				throws EssMAPIException, EssException {
		// Empty array default returned only when the model is neither JNI nor direct.
		EssUSERINFO[] ui = new EssUSERINFO[0];
		if (s_model == MODEL_JNI)
			ui = EssMAPI.ListExtUsers(hContext, serverName, userName, password);
		else if (s_model == MODEL_DIRECT)
			ui = EssMAPIDir.ListExtUsers(getConnFrom_hContext(hContext), serverName, userName, password);
		return ui;

	}

	public static  EssUSERINFO[] ListUsers(long hContext, String pattern, String attribute)
				throws EssMAPIException, EssException {
		EssUSERINFO[] ui = new EssUSERINFO[0];
		if (s_model == MODEL_JNI)
			ui = EssMAPI.ListUsers(hContext, pattern, attribute);
		else if (s_model == MODEL_DIRECT)
			ui = EssMAPIDir.ListUsers(getConnFrom_hContext(hContext), pattern, attribute);
		return ui;
	}

	/**
	 * Password is forwarded as given in both modes; no validation or transformation happens here.
	 */
	public static  void CreateUser(long hContext, String userName, String password)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.CreateUser(hContext, userName, password);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.CreateUser(getConnFrom_hContext(hContext), userName, password);
	}

	/**
	 * No JNI branch: the direct layer is called for every model value.
	 */
	public static  void CreateExtUser(long hContext, String userName, String password, String newServer, String newUser)
							throws EssMAPIException, EssException {
			EssMAPIDir.CreateExtUser(getConnFrom_hContext(hContext), userName, password,  newServer, newUser);
	}

	/**
	 * Unconditionally direct; the user type short is forwarded without checking its range.
	 */
	public static  void CreateUserWithType(long hContext, String userName, String password, short sUserType)
		throws EssMAPIException, EssException {
		EssMAPIDir.CreateUserWithType(getConnFrom_hContext(hContext), userName, password, sUserType);
	}

	public static  void CreateExtUserWithType(long hContext, String server, String user, String newServer, String newUser, short sUserType)
		throws EssMAPIException, EssException {
			EssMAPIDir.CreateExtUserWithType(getConnFrom_hContext(hContext), server, user, newServer, newUser, sUserType);
	}

	/**
	 * Direct-only by construction: nConvertSupervisor is passed as a short flag to the direct
	 * layer.
	 */
	public static  void SetUserType(long hContext, String userName, short sUserType, short nConvertSupervisor)
		throws EssMAPIException, EssException {
		EssMAPIDir.SetUserType(getConnFrom_hContext(hContext), userName, sUserType, nConvertSupervisor);
	}

	/**
	 * Returns the direct layer's value whatever the model.
	 */
	public static  short GetUserType(long hContext, String userName)
						throws EssMAPIException, EssException {
		return EssMAPIDir.GetUserType(getConnFrom_hContext(hContext), userName);
	}

	public static  void DeleteUser(long hContext, String userName)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.DeleteUser(hContext, userName);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.DeleteUser(getConnFrom_hContext(hContext), userName);
	}

	public static  void RenameUser(long hContext, String oldUserName, String newUserName)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.RenameUser(hContext, oldUserName, newUserName);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.RenameUser(getConnFrom_hContext(hContext), oldUserName, newUserName);
	}


	public static  void ResetUser(long hContext, String userName)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.ResetUser(hContext,  userName);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.ResetUser(getConnFrom_hContext(hContext),  userName);
	}

	/**
	 * Null default, so an unknown model yields null rather than an empty user record.
	 */
	public static  EssUSERINFO GetUser(long hContext, String userName)
					throws EssMAPIException, EssException {
		EssUSERINFO ui = null;
		if (s_model == MODEL_JNI)
			ui = EssMAPI.GetUser(hContext, userName);
		else if (s_model == MODEL_DIRECT)
			ui = EssMAPIDir.GetUser(getConnFrom_hContext(hContext), userName);
		return ui;
	}

	public static  void SetUser(long hContext, EssUSERINFO  uinfo)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.SetUser(hContext, uinfo);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.SetUser(getConnFrom_hContext(hContext), uinfo);
	}

	/**
	 * In both modes the old password is sent along with the new one; this method does not check
	 * that they differ.
	 */
	public static  void SetPassword(long hContext, String oldPassword, String newPassword)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.SetPassword(hContext, oldPassword, newPassword);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.SetPassword(getConnFrom_hContext(hContext), oldPassword, newPassword);
	}

	/**
	 * The JNI branch forwards targetHandle unchanged; the direct branch ignores it and passes 0L.
	 */
	public static  void CopyDatabase(long hContext, long targetHandle, String sourceApp, String sourceDb, String targetApp,
					String targetDb)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.CopyDatabase(hContext, targetHandle, sourceApp, sourceDb, targetApp, targetDb);
		else if (s_model == MODEL_DIRECT)
			// direct mode does not use the target handle
			EssMAPIDir.CopyDatabase(getConnFrom_hContext(hContext), 0L, sourceApp, sourceDb, targetApp, targetDb);
	}

	/**
	 * Cross-server copy exists only through EssCopyApplication in JNI mode; direct mode throws
	 * with the Operation_not_supported key rather than the indirect-mode key used elsewhere.
	 */
	public static void CopyDatabaseAcrossServers(long hContext, long targetHandle, String targetServer,
            String sourceApp, String sourceDb, String targetApp, String targetDb, boolean bAllowOverwrite)
            throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssCopyApplication.copyDatabase(hContext, targetHandle, targetServer, sourceApp, sourceDb, targetApp, targetDb, bAllowOverwrite);
		else if (s_model == MODEL_DIRECT)
			throw new EssException("Operation_not_supported.", new Object[0], 3, 5);
	}


	/**
	 * Null default; in both modes the pattern string selects which calc scripts are listed.
	 */
	public static  EssCalcLIST GetCalcList(long hContext, String appName, String dbName, String pattern)
					throws EssMAPIException, EssException {
		EssCalcLIST calcList = null;
		if (s_model == MODEL_JNI)
			calcList = EssMAPI.GetCalcList(hContext, appName, dbName, pattern);
		else if (s_model == MODEL_DIRECT)
			calcList = EssMAPIDir.GetCalcList(getConnFrom_hContext(hContext), appName, dbName, pattern);
		return calcList;
	}

	/**
	 * Direct-only, but JNI mode returns null instead of throwing, so callers cannot tell an
	 * unsupported mode from an empty result by exceptions alone.
	 */
	public static  EssCalcLIST GetCalcListEx(long hContext, String appName, String dbName, String pattern)
					throws EssMAPIException, EssException {
		EssCalcLIST calcList = null;
		if (s_model == MODEL_DIRECT)
			calcList = EssMAPIDir.GetCalcListEx(getConnFrom_hContext(hContext), appName, dbName, pattern);
		return calcList;
	}

	/**
	 * Writes the supplied calc list under calcName in the given application and database.
	 */
	public static  void SetCalcList(long hContext, String appName, String dbName, String calcName, EssCalcLIST calcList)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.SetCalcList(hContext, appName, dbName, calcName, calcList);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.SetCalcList(getConnFrom_hContext(hContext), appName, dbName, calcName, calcList);
	}

	/**
	 * Empty array default so callers can iterate the result without a null check when the model is
	 * unknown.
	 */
	public static  EssUSERAPP [] GetApplicationAccess(long hContext, String applicationName, String pattern)
					throws EssMAPIException, EssException {
		EssUSERAPP [] ua =  new EssUSERAPP[0];
		if (s_model == MODEL_JNI)
			ua = EssMAPI.GetApplicationAccess(hContext, applicationName, pattern);
		else if (s_model == MODEL_DIRECT)
			ua = EssMAPIDir.GetApplicationAccess(getConnFrom_hContext(hContext), applicationName, pattern);
		return ua;
	}

	public static  void SetApplicationAccess(long hContext, EssUSERAPP [] cac)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.SetApplicationAccess(hContext, cac);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.SetApplicationAccess(getConnFrom_hContext(hContext), cac);
	}

	public static  EssUSERDB [] GetDatabaseAccess(long hContext, String applicationName, String pattern, String dbName)
					throws EssMAPIException, EssException {
		EssUSERDB  [] da = new EssUSERDB[0];
		if (s_model == MODEL_JNI)
			da = EssMAPI.GetDatabaseAccess(hContext, applicationName, pattern, dbName);
		else if (s_model == MODEL_DIRECT)
			da = EssMAPIDir.GetDatabaseAccess(getConnFrom_hContext(hContext), applicationName, pattern, dbName);
		return da;
	}

	/**
	 * Any non-direct model returns an empty array instead of throwing.
	 */
	public static  EssUSERDB [] GetDatabaseAccessEx(long hContext, String applicationName, boolean bExcludeSuperUser, String password,
			 String userName, short nUserType)
		throws EssMAPIException, EssException {
		if (s_model == MODEL_DIRECT)
			return EssMAPIDir.GetDatabaseAccessEx(getConnFrom_hContext(hContext), applicationName, bExcludeSuperUser, password,userName,nUserType);
		return new EssUSERDB[0];
	}

	public static  void SetDatabaseAccess(long hContext, EssUSERDB [] cda)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.SetDatabaseAccess(hContext, cda);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.SetDatabaseAccess(getConnFrom_hContext(hContext), cda);
	}

	/**
	 * A new EssDBINFO is built up front and replaced by the layer's result; only an unknown model
	 * returns this fresh object.
	 */
	public static  EssDBINFO GetDatabaseInfo(long hContext, String appName, String dbName)
					throws EssMAPIException, EssException {
		EssDBINFO ci = new EssDBINFO();
		if (s_model == MODEL_JNI)
			ci = EssMAPI.GetDatabaseInfo(hContext, appName, dbName);
		else if (s_model == MODEL_DIRECT)
			ci = EssMAPIDir.GetDatabaseInfo(getConnFrom_hContext(hContext), appName, dbName);
		return ci;
	}

	/**
	 * Empty string default, so an unknown model yields "" rather than null.
	 */
	public static  String GetDatabaseNote(long hContext, String applicationName, String dbName)
					throws EssMAPIException, EssException {
		String note = "";
		if (s_model == MODEL_JNI)
			note = EssMAPI.GetDatabaseNote(hContext, applicationName, dbName);
		else if (s_model == MODEL_DIRECT)
			note = EssMAPIDir.GetDatabaseNote(getConnFrom_hContext(hContext), applicationName, dbName);
		return note;
	}

	/**
	 * Lists current sessions as EssUSERINFO records; empty array on an unknown model.
	 */
	public static  EssUSERINFO [] ListConnections(long hContext)
					throws EssMAPIException, EssException {
		EssUSERINFO [] ci = new EssUSERINFO[0];
		if (s_model == MODEL_JNI)
			ci = EssMAPI.ListConnections(hContext);
		else if (s_model == MODEL_DIRECT)
			ci = EssMAPIDir.ListConnections(getConnFrom_hContext(hContext));
		return ci;
	}

	public static  EssLOCKINFO [] ListLocks(long hContext, String appName, String dbName)
					throws EssMAPIException, EssException {
		EssLOCKINFO [] li = new EssLOCKINFO [0];
		if (s_model == MODEL_JNI)
			li = EssMAPI.ListLocks(hContext, appName, dbName);
		else if (s_model == MODEL_DIRECT)
			li = EssMAPIDir.ListLocks(getConnFrom_hContext(hContext), appName, dbName);
		return li;
	}

	/**
	 * lockId, objectName and the lock handle go to the chosen layer unchanged; hLock is passed raw
	 * in both modes, not resolved to a Connection.
	 */
	public static  void RemoveLocks(long hContext, String lockId, String objectName, long hLock)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.RemoveLocks(hContext, lockId, objectName, hLock);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.RemoveLocks(getConnFrom_hContext(hContext), lockId, objectName, hLock);
	}

	/**
	 * Fresh EssDBSTATE default, replaced by the layer's state in either known model.
	 */
	public static  EssDBSTATE GetDatabaseState(long hContext, String applicationName, String dbName)
					throws EssMAPIException, EssException {
		EssDBSTATE dbState = new EssDBSTATE();
		if (s_model == MODEL_JNI)
			dbState = EssMAPI.GetDatabaseState(hContext, applicationName, dbName);
		else if (s_model == MODEL_DIRECT)
			dbState = EssMAPIDir.GetDatabaseState(getConnFrom_hContext(hContext), applicationName, dbName);
		return dbState;
	}

	public static  EssDBSTATS GetDatabaseStats(long hContext, String applicationName, String dbName)
					throws EssMAPIException, EssException {
		EssDBSTATS dbStats = new EssDBSTATS();
		if (s_model == MODEL_JNI)
			dbStats = EssMAPI.GetDatabaseStats(hContext, applicationName, dbName);
		else if (s_model == MODEL_DIRECT)
			dbStats = EssMAPIDir.GetDatabaseStats(getConnFrom_hContext(hContext), applicationName, dbName);
		return dbStats;
	}

	/**
	 * Both known models call EssMAPI.Activate, so the result is the same in either mode; only an
	 * unknown model yields 0.
	 */
	public static  long Activate(String server, String app, String db)
		throws EssMAPIException {
		long hContext = 0;
		if (s_model == MODEL_JNI)
			hContext = EssMAPI.Activate(server, app, db);
		else if (s_model == MODEL_DIRECT)
			hContext = EssMAPI.Activate(server, app, db);
		return hContext;
	}

	/**
	 * Like Activate, both branches go through the JNI layer; the old and new passwords are
	 * forwarded together.
	 */
	public static  long ActivateAsUser(String server, String app, String db, String userName, String sOldPswd, String sNewPswd)
		throws EssMAPIException {
        long hContext = 0;
        if (s_model == MODEL_JNI)
			hContext = EssMAPI.ActivateAsUser(server, app, db, userName, sOldPswd, sNewPswd);
		else if (s_model == MODEL_DIRECT)
			hContext = EssMAPI.ActivateAsUser(server, app, db, userName, sOldPswd, sNewPswd);
		return hContext;

	}

	/**
	 * Null when the model is unknown; otherwise the extended user record from the chosen layer.
	 */
	public static  EssUSERINFOEX GetUserEx(long hContext, String userName)
						throws EssMAPIException, EssException {
		EssUSERINFOEX ui = null;
		if (s_model == MODEL_JNI)
			ui =  EssMAPI.GetUserEx(hContext, userName);
		else if (s_model == MODEL_DIRECT)
			ui =  EssMAPIDir.GetUserEx(getConnFrom_hContext(hContext), userName);
		return ui;
	}

    /**
     * Direct-only; every other model returns null without an exception.
     */
    public static EssUSERINFOEX GetUserInfoEx(long hContext, String sAppName, boolean bExcludeSuperUser)
            throws EssMAPIException, EssException {

        if (s_model == MODEL_DIRECT)
            return EssMAPIDir.GetUserInfoEx(getConnFrom_hContext(hContext), sAppName, bExcludeSuperUser);
        return null;

    }

    /**
     * Fetches the stored key for userName through the caller's existing session.
     */
    public static  EssUserPWKey GetUserKey(long hContext, String userName)
					throws EssMAPIException, EssException {
		EssUserPWKey pwKey = null;
		if (s_model == MODEL_JNI)
			pwKey =  EssMAPI.GetUserKey(hContext, userName);
		else if (s_model == MODEL_DIRECT)
			pwKey =  EssMAPIDir.GetUserKey(getConnFrom_hContext(hContext), userName);
		return pwKey;
	}

    // Logs in through JNI, fetches the key of the given user and returns null on any failure
    static  EssUserPWKey LoginAndGetUserKeyJNI(String server, String userName, String pswd, String userName2Fetch)
            throws EssMAPIException, EssException {
    	// Starts null and is returned as is if any step of the login or fetch fails.
    	EssUserPWKey pwKey = null;
		// Both handles start at 0 so the cleanup below can tell which resources were actually
		// obtained.
		long hContext = 0;
    	long hInst = 0;
    	try {
    		// Initialises the JNI layer with callbacks on, independent of s_useMapiCallBack and of
    		// s_model.
    		hInst = EssMAPI.Init(null, true);
        	EssLOGIN loginobj = EssMAPI.Login(hInst, server, userName, pswd);
        	// The context handle from this private login is used for the key fetch and then
        	// released in the finally block.
        	hContext = loginobj.getHCtx();
        	pwKey = EssMAPI.GetUserKey(hContext, userName2Fetch);
    	} catch (Exception e) {
    	} finally {
    		// cleanups
    		try {
    			// Logout comes before Term so the session is closed before the instance that owns
    			// it; each step has its own try so a failed logout still lets Term run.
    			if (hContext != 0)
    				EssMAPI.Logout(hContext);
    		} catch (Exception ex) {
    		}

    		try {
    			// Term runs only when Init returned a nonzero instance handle.
    			if (hInst != 0)
    				EssMAPI.Term(hInst);
    		} catch (Exception ex) {

    		}

    	}
    	return pwKey;
    }


	/**
	 * Empty array default; lists the currency databases of appName.
	 */
	public static  EssAPPDB[] ListCurrencyDatabases(long hContext, String appName)
					throws EssMAPIException, EssException {
		EssAPPDB[] appdb = new EssAPPDB[0];
		if (s_model == MODEL_JNI)
			appdb = EssMAPI.ListCurrencyDatabases(hContext, appName);
		else if (s_model == MODEL_DIRECT)
			appdb = EssMAPIDir.ListCurrencyDatabases(getConnFrom_hContext(hContext), appName);
		return appdb;
	}

	/**
	 * Uses a plain else, so any model other than JNI, including unknown values, goes to the direct
	 * layer; there is no preset default.
	 */
	public static  EssAPPDB[] ListDatabases(long hContext, String appName)
					throws EssMAPIException, EssException {
		EssAPPDB[] appdb = null;
		if (s_model == MODEL_JNI)
			appdb = EssMAPI.ListDatabases(hContext, appName);
		else
			appdb = EssMAPIDir.ListDatabases(getConnFrom_hContext(hContext), appName);
		return appdb;
	}

	/**
	 * Loads the named database through the chosen layer; the direct branch resolves the Connection
	 * first.
	 */
	public static  void LoadDatabase(long hContext, String appName,  String dbName)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.LoadDatabase(hContext, appName, dbName);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.LoadDatabase(getConnFrom_hContext(hContext), appName, dbName);
	}

	public static  void RenameDatabase(long hContext, String appName, String oldName, String newName)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.RenameDatabase(hContext, appName, oldName, newName);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.RenameDatabase(getConnFrom_hContext(hContext), appName, oldName, newName);
	}

	public static  void SetDatabaseNote(long hContext, String appName, String dbName, String note)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.SetDatabaseNote(hContext, appName, dbName, note);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.SetDatabaseNote(getConnFrom_hContext(hContext), appName, dbName, note);
	}

	public static  void SetDatabaseState(long hContext, String appName, String dbName, EssDBSTATE dbState)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.SetDatabaseState(hContext, appName, dbName, dbState);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.SetDatabaseState(getConnFrom_hContext(hContext), appName, dbName, dbState);
	}

	/**
	 * Mirror of LoadDatabase for unloading; same dispatch rules.
	 */
	public static  void UnloadDatabase(long hContext, String appName, String dbName)
			throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.UnloadDatabase(hContext, appName, dbName);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.UnloadDatabase(getConnFrom_hContext(hContext), appName, dbName);
	}

	/**
	 * Validation runs in the chosen layer; errors surface as exceptions.
	 */
	public static  void ValidateDB (long hContext, String appName, String dbName)
		throws EssMAPIException, EssException {
			if (s_model == MODEL_JNI)
				EssMAPI.ValidateDB(hContext, appName, dbName);
			else if (s_model == MODEL_DIRECT)
				EssMAPIDir.ValidateDB(getConnFrom_hContext(hContext), appName, dbName);
	}

	/**
	 * Direct layer regardless of model; only the resolved Connection is passed.
	 */
	public static void locateIBH(long hCtx) throws EssMAPIException, EssException {
		EssMAPIDir.locateIBH(getConnFrom_hContext(hCtx));

	}

	/**
	 * Unconditionally direct; the file path is forwarded as given.
	 */
	public static  void getIBH(long hCtx, String file) throws EssMAPIException, EssException {
		EssMAPIDir.getIBH(getConnFrom_hContext(hCtx), file);
	}

	//----------------------------------------------------------------------------------------------
	//
	// Context Mgmt
	//
	//----------------------------------------------------------------------------------------------
	public static  long	CreateLocalContext (
					long hContext				,
					String serverName				,
					String server_alias ) throws EssMAPIException, EssException {
		// Direct mode leaves the handle at 0, so callers get no local context there.
		long hCtx = 0;
		if (s_model == MODEL_JNI)
			hCtx = EssMAPI.CreateLocalContext(hContext, serverName, server_alias);
		else if (s_model == MODEL_DIRECT) {
			// nothing now
		}
		return hCtx;
	}


	/**
	 * The direct branch resolves the handle and passes the Connection.
	 */
	public static void DeleteLocalContext (long hContext) throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.DeleteLocalContext(hContext);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.DeleteLocalContext(getConnFrom_hContext(hContext));
	}


	/**
	 * Needs no handle; returns 0 only when the model is unknown.
	 */
	public static long  GetAPIVersion() throws EssMAPIException, EssException {
		long version = 0;
		if (s_model == MODEL_JNI)
			version =  EssMAPI.GetAPIVersion();
		else if (s_model == MODEL_DIRECT)
			version =  EssMAPIDir.GetAPIVersion();
		return version;
	}

	/**
	 * Null default; otherwise the version object from the chosen layer.
	 */
	public static  EssVERSION GetVersion(long hContext) throws EssMAPIException, EssException {
		EssVERSION essver = null;
		if (s_model == MODEL_JNI)
			essver = EssMAPI.GetVersion(hContext);
		else if (s_model == MODEL_DIRECT)
			essver = EssMAPIDir.GetVersion(getConnFrom_hContext(hContext));
		return essver;
	}

	public static  EssLICENSEINFOEX GetLicenseInfoEx(long hContext, String appName)
					throws EssMAPIException, EssException {
		EssLICENSEINFOEX el = null;
		if (s_model == MODEL_JNI)
			el = null;    // TODO ADD
		else if (s_model == MODEL_DIRECT)
			el = EssMAPIDir.GetLicenseInfoEx(getConnFrom_hContext(hContext), appName);
		return el;
	}

	/**
	 * Calls the direct layer whatever the model; licenseType is a short code forwarded unchanged.
	 */
	public static boolean IsProductEnabled
                   (long  hContext, short licenseType)
                   throws EssMAPIException, EssException  {
       return EssMAPIDir.IsProductEnabled(getConnFrom_hContext(hContext), licenseType);
   }

    /**
     * Used by every direct-mode login to record the parity flag on the new Connection.
     */
    public static boolean IsParitySupported(long hContext) throws EssMAPIException, EssException {
        return EssMAPIDir.IsParitySupported(getConnFrom_hContext(hContext));
    }

   /**
    * Direct-only; any other model throws the not-supported exception.
    */
   public static short GetRalnetiaSecurityMode(long  hContext)
	   		throws EssMAPIException, EssException {
	   		if (s_model == MODEL_DIRECT)
	   			return EssMAPIDir.GetRalnetiaSecurityMode(getConnFrom_hContext(hContext));
	   		throw new EssException("Operation_not_supported_in_Indirect_Mode.", new Object[0], 3, 5);
	   }


	/**
	 * Passes whether the model is direct as the second flag, so JNI mode takes the EssMAPI branch
	 * and direct mode takes EssMAPIDir.
	 */
	public static long	Init(EssINIT InitInfo) throws EssMAPIException {
			return Init (InitInfo, s_model == MODEL_DIRECT);
		}

	/**
	 * A false flag selects the JNI layer; a true flag reaches the direct layer only when s_model
	 * is also MODEL_DIRECT, otherwise 0 is returned.
	 */
	static long  Init (EssINIT InitInfo, boolean useCallback_JNI) throws EssMAPIException {
		long hInst = 0;
		// On the JNI path s_useMapiCallBack decides between the callback and plain Init forms.
		if (!useCallback_JNI) {
			if (s_useMapiCallBack)
				hInst = EssMAPI.Init (InitInfo, true);
			else
				hInst = EssMAPI.Init(InitInfo);
		} else if (s_model == MODEL_DIRECT) {
			// A failed direct Init is logged and swallowed, so the caller receives 0 instead of an
			// exception.
			try {
				hInst = EssMAPIDir.Init(InitInfo);
			} catch(EssMAPIException e) {
				DsfLoggingService.sm_logError(e);
			}
		}
		return hInst;
	}

	/**
	 * Direct-only; the trailing null return is reached only for an unknown model.
	 */
	public static String getLocale(long hCtx)
			throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			throw new EssException("Operation_not_supported_in_Indirect_Mode.", new Object[0], 3, 5);
		else if (s_model == MODEL_DIRECT)
			return EssMAPIDir.GetLocale(getConnFrom_hContext(hCtx));
		return null;

	}

	/**
	 * Returns the direct layer's success flag; false for an unknown model.
	 */
	public static boolean setMyAnalyticsLocale(long hCtx, String locale)
			throws EssMAPIException, EssException {
		boolean bRC = false;
		if (s_model == MODEL_JNI)
			throw new EssException("Operation_not_supported_in_Indirect_Mode.", new Object[0], 3, 5);
		else if (s_model == MODEL_DIRECT)
			bRC = EssMAPIDir.SetMyAnalyticsLocale(getConnFrom_hContext(hCtx), locale);
		return bRC;
	}

	/**
	 * Returns a double block count for the named partition; 0 for an unknown model.
	 */
	public static double getAreaBlockCount(long hCtx, String partName) throws EssMAPIException, EssException {

		if (s_model == MODEL_JNI)
			throw new EssException("Operation_not_supported_in_Indirect_Mode.", new Object[0], 3, 5);
		else if (s_model == MODEL_DIRECT)
			return EssMAPIDir.GetAreaBlockCount(getConnFrom_hContext(hCtx), partName) ;
		return 0;

	}

	/**
	 * Unlike most direct calls, the raw hCtx is passed to the direct layer instead of a resolved
	 * Connection.
	 */
	public static void InitMyAnalytics(long hCtx, String sApp, String sDb, String sImportPath)
			throws EssMAPIException,
			EssException {
			if (s_model == MODEL_JNI)
				throw new EssException("Operation_not_supported_in_Indirect_Mode.", new Object[0], 3, 5);
			else if (s_model == MODEL_DIRECT)
				EssMAPIDir.InitMyAnalytics(hCtx, sApp, sDb, sImportPath);

	}

	/**
	 * hInst is not used; the direct login gets an extra true argument compared with the plain
	 * Login path.
	 */
	public static EssLOGIN LoginToMyAnalytics(long hInst,
			String  serverName ,
			String  sUsername,
										  String sPswd)
							throws EssMAPIException, EssException   {
			if (s_model == MODEL_JNI)
				throw new EssException("Operation_not_supported_in_Indirect_Mode.", new Object[0], 3, 5);

			else if (s_model == MODEL_DIRECT){
				// The direct Login returns the Connection itself, and its context handle becomes
				// the session id handed back to callers.
				Connection sCon = EssMAPIDir.Login(serverName,sUsername,sPswd, null, null, true);
				long hCtx = sCon.getContextHandle();

				// Both capability probes look the connection up again by handle through
				// getConnFrom_hContext and store the answers on the Connection for later calls.
				boolean bPSupport = IsParitySupported(hCtx);
				sCon.setParitySupported(bPSupport);
                boolean bMultiMemNavi = isMultiMemberPOVSupported(hCtx);
                sCon.setMultiMemberPOVSupported(bMultiMemNavi);
			DsfLoggingService.sm_logDebug("## In EssOlapMainService.LoginToMyAnalytics(hInst, server, user, pswd) ## Parity: " + bPSupport);
				// The EssLOGIN carries the handle and the Connection, with null in the middle
				// slot.
				return new EssLOGIN(hCtx, null, sCon);
			}
			// Reached only for an unknown model value.
			return null;
	}

    /**
     * Private helper used by every direct login path to set the multi-member POV flag.
     */
    private static boolean isMultiMemberPOVSupported(long hCtx) throws EssMAPIException, EssException {
        return EssMAPIDir.isMultiMemberPOVSupported(getConnFrom_hContext(hCtx));
    }


	/**
	 * In JNI mode hInst is forwarded; in direct mode it is ignored and the Connection comes from
	 * EssMAPIDir.Login.
	 */
	public static  EssLOGIN     Login(
					long     		hInst				,
					String           serverName				,
					String           userName				,
					String           password ) throws EssMAPIException, EssException	  {
		EssLOGIN loginobj = null;
		if (s_model == MODEL_JNI)
			loginobj = EssMAPI.Login(hInst, serverName, userName, password);
		else if (s_model == MODEL_DIRECT) {
			// The two trailing nulls are optional login arguments that this overload does not
			// supply.
			Connection sCon = EssMAPIDir.Login(serverName,userName,password, null, null);
			long hCtx = sCon.getContextHandle();
			// Parity support is probed right after login so the flag is set on the Connection
			// before it is handed back.
			boolean bPSupport = IsParitySupported(hCtx);
			sCon.setParitySupported(bPSupport);
            boolean bMultiMemNavi = isMultiMemberPOVSupported(hCtx);
            sCon.setMultiMemberPOVSupported(bMultiMemNavi);
			DsfLoggingService.sm_logDebug("-- In EssOlapMainService.Login(hInst, server, user, pswd) -- Parity: " + bPSupport);
			// Null stays in place only for an unknown model.
			loginobj = new EssLOGIN(hCtx, null, sCon);
		}
		return loginobj;
	}


	/**
	 * Term runs in finally so the instance is released even if logout fails; if both throw, Java
	 * propagates Term's exception and the logout one is lost.
	 */
	public static  void	Logout(long hInst, long hContext) throws EssMAPIException, EssException  {
		try {
			Logout(hContext);
		} finally {
			Term(hInst);
		}
	}

	/**
	 * With passwordIsToken true the password argument is treated as a token and userName is not
	 * sent; LoginEx takes only server and token.
	 */
	public static  EssLOGIN     Login(
					long     hInst				,
					String           serverName				,
					String           userName				,
					String           password ,
					boolean       passwordIsToken ) throws EssMAPIException, EssException  {
		EssLOGIN loginobj = null;
		if (s_model == MODEL_JNI) {
			if (passwordIsToken) {
				loginobj = EssMAPI.LoginEx(hInst, serverName, password);
			} else {
				loginobj = EssMAPI.Login(hInst, serverName, userName, password);
			}
		} else if (s_model == MODEL_DIRECT) {
			Connection sCon;
			if (passwordIsToken) {
				// Token login in direct mode also passes two nulls for the optional arguments.
				sCon = EssMAPIDir.LoginEx(serverName,password, null, null);
			} else {
				sCon = EssMAPIDir.Login(serverName,userName,password, null, null);
			}
			long hCtx = sCon.getContextHandle();
			boolean bPSupport = IsParitySupported(hCtx);
			sCon.setParitySupported(bPSupport);
            boolean bMultiMemNavi = isMultiMemberPOVSupported(hCtx);
            sCon.setMultiMemberPOVSupported(bMultiMemNavi);
			DsfLoggingService.sm_logDebug("** In EssOlapMainService.Login(hInst, server, user, pswd, pswdIsToken) ** Parity: " + bPSupport);
			loginobj = new EssLOGIN(hCtx, null, sCon);
		}
		return loginobj;
	}

	/**
	 * JNI mode throws; in direct mode a non-null userNameAs logs in on behalf of that user,
	 * otherwise this delegates to the five-argument Login.
	 */
	public static  EssLOGIN     Login(
					long hInst,
					String serverName,
					String userName,
					String password ,
					boolean passwordIsToken,
					String userNameAs) throws EssMAPIException, EssException  {
			EssLOGIN eLogin = null;
			if (s_model == MODEL_JNI)
				throw new EssException("Operation_not_supported_in_Indirect_Mode.", new Object[0], 3, 5);
			else if (s_model == MODEL_DIRECT) {
				if (userNameAs != null){
					Connection sCon;
					if (passwordIsToken) {
						// Token path: the server, token and target user are passed; userName is
						// not used.
						sCon = EssMAPIDir.LoginExAs(serverName,password, userNameAs);
					} else {
						sCon = EssMAPIDir.LoginAs(serverName,userName,password,userNameAs);
					}
					long hCtx = sCon.getContextHandle();
					boolean bPSupport = IsParitySupported(hCtx);
					sCon.setParitySupported(bPSupport);
                    boolean bMultiMemNavi = isMultiMemberPOVSupported(hCtx);
                    sCon.setMultiMemberPOVSupported(bMultiMemNavi);
					DsfLoggingService.sm_logDebug("~~ In EssOlapMainService.Login(hInst, server, user, pswd, psdIsToken, userNameAs) ~~ Parity: " + bPSupport);
					eLogin = new EssLOGIN(hCtx, null, sCon);
				} else {
					// Delegation keeps the same capability probing and EssLOGIN shape as the plain
					// login.
					eLogin = Login(hInst, serverName, userName, password, passwordIsToken);
				}
			}
			return eLogin;
	}


	/**
	 * Closes one session; the instance handle is left alone, unlike Logout(hInst, hContext).
	 */
	public static  void     Logout(long hContext ) throws EssMAPIException, EssException  {
		if (s_model == MODEL_JNI)
			EssMAPI.Logout(hContext);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.Logout(getConnFrom_hContext(hContext));
	}

	/**
	 * Logs in and changes the password in one step; the direct branch probes capabilities like the
	 * other logins.
	 */
	public static  EssLOGIN     LoginSetPassword(
					long     hInst				,
					String           server				,
					String           userName				,
					String           password				,
					String           newPassword) throws EssMAPIException, EssException {
		EssLOGIN loginobj = null;
		if (s_model == MODEL_JNI) {
			loginobj = EssMAPI.LoginSetPassword(hInst, server, userName, password, newPassword);
		} else if (s_model == MODEL_DIRECT) {
			Connection sCon = EssMAPIDir.LoginSetPassword(server,userName,password,newPassword);
			long hCtx = sCon.getContextHandle();
			boolean bPSupport = IsParitySupported(hCtx);
			sCon.setParitySupported(bPSupport);
            boolean bMultiMemNavi = isMultiMemberPOVSupported(hCtx);
            sCon.setMultiMemberPOVSupported(bMultiMemNavi);
			DsfLoggingService.sm_logDebug("<< In EssOlapMainService.LoginSetPassword(hInst, server, user, pswd, newPswd) >> Parity: " + bPSupport);
			loginobj = new EssLOGIN(hCtx, null, sCon);
		}
		return loginobj;
	}

	/**
	 * targetHandle names the session to disconnect and is passed raw in both modes, not resolved
	 * to a Connection.
	 */
	public static  void 	LogoutUser(long hContext, long targetHandle) throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.LogoutUser(hContext, targetHandle);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.LogoutUser(getConnFrom_hContext(hContext), targetHandle);
	}

	/**
	 * isApp selects between an application log and another log as the layer defines; 0 for an
	 * unknown model.
	 */
	public static long  	LogSize( long hContext, boolean isApp, String applicationName) throws EssMAPIException, EssException {
		long  logsize = 0;
		if (s_model == MODEL_JNI)
			logsize = EssMAPI.LogSize(hContext, isApp, applicationName);
		else if (s_model == MODEL_DIRECT)
			logsize = EssMAPIDir.LogSize(getConnFrom_hContext(hContext), isApp, applicationName);
		return logsize;
	}

	/**
	 * The direct branch ignores hContext and authenticates with the given server, login name and
	 * password.
	 */
	public static  void 	ShutdownServer(long hContext, String server, String loginName, String password) throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.ShutdownServer(hContext, server, loginName, password);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.ShutdownServer(server, loginName, password);
	}

	/**
	 * The handle is passed raw to both layers; no Connection lookup happens here.
	 */
	public static  void  	Term(long hContext)  throws EssMAPIException {
		if (s_model == MODEL_JNI)
			EssMAPI.Term(hContext);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.Term(hContext);
	}

	/**
	 * The flag only picks the layer: false goes to EssMAPI.Term, true to EssMAPIDir.Term,
	 * independent of s_model.
	 */
	static void Term (long hContext, boolean useCallback_JNI) throws EssMAPIException {
		if (!useCallback_JNI)
			EssMAPI.Term (hContext);
		else
			EssMAPIDir.Term(hContext);
	}

	/**
	 * Validates the handle with the chosen layer; the direct branch first resolves it, so an
	 * unknown handle fails in that lookup.
	 */
	public static  void ValidateHCtx(long hContext)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.ValidateHCtx(hContext);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.ValidateHCtx(getConnFrom_hContext(hContext));
	}

	/**
	 * The boolean chooses whether the text also goes to the agent log; the text is forwarded
	 * unchanged.
	 */
	public static  void    WriteToLogFile (long      hContext				,
					boolean   print_in_agent_log_flag  ,
					String    logtext)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.WriteToLogFile(hContext, print_in_agent_log_flag, logtext);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.WriteToLogFile(getConnFrom_hContext(hContext), print_in_agent_log_flag, logtext);
	}

	//-------------------------------------------------------------------------------------------------
	//
	// Alias APIs
	//
	//-------------------------------------------------------------------------------------------------

	public static  String[]    ListAliases (long hContext)
					throws EssMAPIException, EssException {
		// Empty array default; otherwise the alias table names from the layer.
		String[] aliases = new String[0];
		if (s_model == MODEL_JNI)
			aliases = EssMAPI.ListAliases(hContext);
		else if (s_model == MODEL_DIRECT)
			aliases = EssMAPIDir.ListAliases(getConnFrom_hContext(hContext));
		return aliases;
	}

	public static  void    LoadAlias (long hContext, String alias_name, String alias_table)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.LoadAlias(hContext, alias_name, alias_table);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.LoadAlias(getConnFrom_hContext(hContext), alias_name, alias_table);
	}

	/**
	 * Null when the model is unknown; otherwise the current alias table name.
	 */
	public static  String  GetAlias (long hContext)  throws EssMAPIException, EssException {
		String alias = null;
		if (s_model == MODEL_JNI)
			alias = EssMAPI.GetAlias(hContext);
		else if (s_model == MODEL_DIRECT)
			alias = EssMAPIDir.GetAlias(getConnFrom_hContext(hContext));
		return alias;
	}

	public static  void    SetAlias (long hContext, String alias)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.SetAlias(hContext, alias);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.SetAlias(getConnFrom_hContext(hContext), alias);
	}

	/**
	 * Returns alternate names for the selected members; empty array for an unknown model.
	 */
	public static  EssMBRALT[] DisplayAlias (long hContext, String memberSel)
							throws EssMAPIException, EssException {
		EssMBRALT[] displays = new EssMBRALT[0];
		if (s_model == MODEL_JNI)
			displays = EssMAPI.DisplayAlias(hContext, memberSel);
		else if (s_model == MODEL_DIRECT)
			displays = EssMAPIDir.DisplayAlias(getConnFrom_hContext(hContext), memberSel);
		return displays;
	}

	/**
	 * Removes the named alias table through the chosen layer.
	 */
	public static  void RemoveAlias (long hContext, String sAlias_table)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.RemoveAlias(hContext, sAlias_table);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.RemoveAlias(getConnFrom_hContext(hContext), sAlias_table);
	}

	public static  void ClearAliases(long hContext) throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.ClearAliases(hContext);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.ClearAliases(getConnFrom_hContext(hContext));
	}

	//-------------------------------------------------------------------------------------------------
	//
	// Active Info APIs
	//
	//-------------------------------------------------------------------------------------------------

	public static  EssActiveInfo GetActive(long hContext)
					throws EssMAPIException, EssException {
		// Null default; otherwise the active application and database info for the session.
		EssActiveInfo active = null;
		if (s_model == MODEL_JNI)
			active = EssMAPI.GetActive(hContext);
		else if (s_model == MODEL_DIRECT)
			active = EssMAPIDir.GetActive(getConnFrom_hContext(hContext));
		return active;
	}

	public static  void ClearActive(long hContext ) throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.ClearActive(hContext);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.ClearActive(getConnFrom_hContext(hContext));
	}

	/**
	 * Returns the layer's id for the new active database; 0 only for an unknown model.
	 */
	public static  long SetActive(long hContext, String application, String database)
	    throws EssMAPIException, IllegalArgumentException, EssException {
			long activeId = 0;
			if (s_model == MODEL_JNI) {
				// JNI SetActive calls are serialized across all sessions through this shared lock.
				synchronized(s_setActiveLock) {
					activeId = EssMAPI.SetActive(hContext, application, database);
				}
			}  else if (s_model == MODEL_DIRECT)
				activeId = EssMAPIDir.SetActive(getConnFrom_hContext(hContext), application, database);
			return activeId;
    }


	//-------------------------------------------------------------------------------------------------
	//
	// Applications
	//
	//-------------------------------------------------------------------------------------------------

	public static  void  CreateStorageTypedApplication(long hContext,String applicationName, short fileSystemType,
                                    short storageType) throws EssMAPIException, EssException {
        // The JNI layer has no storage type parameter, so storageType is dropped in that mode.
        if (s_model == MODEL_JNI)
			EssMAPI.CreateStorageTypedApplication(hContext,applicationName,fileSystemType);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.CreateStorageTypedApplication(getConnFrom_hContext(hContext),applicationName,fileSystemType, storageType);
    }

	public static  void  CreateApplicationEx( long  hContext,String applicationName, short    sType)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.CreateApplicationEx(hContext,applicationName, sType);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.CreateApplicationEx(getConnFrom_hContext(hContext),applicationName, sType);
	}

	public static  void  CreateApplication(long hContext,String applicationName)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.CreateApplication(hContext,applicationName);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.CreateApplication(getConnFrom_hContext(hContext),applicationName);
	}

	/**
	 * Direct layer regardless of model; the three shorts are forwarded unchanged.
	 */
	public static  void CreateApplicationWithFrontEndAppType(long hContext, String applicationName,
		short appType, short appIdFlags, short fileSystemType)
		throws EssMAPIException, EssException {
			EssMAPIDir.CreateApplicationWithFrontEndAppType(getConnFrom_hContext(hContext), applicationName, appType, appIdFlags, fileSystemType);
	}

	/**
	 * The handle, named hInst here, is resolved as a context handle like every other direct call.
	 */
	public static  void CreateAppWithFrontEndAppTypeAndId(long hInst, String appName, String appId, short sType, short fileSystemType, short storageType)
	    	throws EssMAPIException, EssException {
	    		EssMAPIDir.CreateAppWithFrontEndAppTypeAndId(getConnFrom_hContext(hInst), appName,appId, sType, fileSystemType, storageType);
	}

	public static  void DeleteApplication(long hContext, String applicationName)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.DeleteApplication(hContext,applicationName);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.DeleteApplication(getConnFrom_hContext(hContext),applicationName);
	}

	public static  void RenameApplication(long hContext, String oldApplication, String newApplication)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.RenameApplication(hContext,oldApplication, newApplication);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.RenameApplication(getConnFrom_hContext(hContext),oldApplication, newApplication);
	}

	/**
	 * Plain else: every non-JNI value uses the direct layer, so this never returns its null
	 * default.
	 */
	public static  String[] ListApplications(long hContext)
					throws EssMAPIException, EssException {
		String[] apps = null;
		if (s_model == MODEL_JNI)
			apps = EssMAPI.ListApplications(hContext);
		else
			apps =  EssMAPIDir.ListApplications(getConnFrom_hContext(hContext));
		return apps;
	}

	/**
	 * Direct-only with no model check; fileSystemType filters the listing in the direct layer.
	 */
	public static  String[] ListApplicationsEx(long hContext, short fileSystemType)
			throws EssMAPIException, EssException {
    		String[] apps = EssMAPIDir.ListApplicationsEx(getConnFrom_hContext(hContext), fileSystemType);
		return apps;
	}

	public static  EssAppInfoEx[] GetApplicationInfoEx(long hContext, String applicationName)
					throws EssMAPIException, EssException {
		// Empty array default for an unknown model.
		EssAppInfoEx[] appinfos = new EssAppInfoEx[0];
		if (s_model == MODEL_JNI)
			appinfos = EssMAPI.GetApplicationInfoEx(hContext,applicationName);
		else if (s_model == MODEL_DIRECT)
			appinfos =  EssMAPIDir.GetApplicationInfoEx(getConnFrom_hContext(hContext), applicationName);
		return appinfos;
	}

	public static void SetApplicationState(long hContext,String applicationName,EssAPPState appState)
		throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.SetApplicationState(hContext,applicationName,appState);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.SetApplicationState(getConnFrom_hContext(hContext),applicationName,appState);
	}

	public static  void    LoadApplication (long hContext, String applicationName)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.LoadApplication(hContext,applicationName);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.LoadApplication(getConnFrom_hContext(hContext),applicationName);
	}

	public static  void    UnloadApplication (long hContext, String applicationName)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.UnloadApplication(hContext,applicationName);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.UnloadApplication(getConnFrom_hContext(hContext),applicationName);
	}

	/**
	 * Direct mode ignores targetHandle and passes 0L, mirroring CopyDatabase.
	 */
	public static  void CopyApplication(long hContext, long targetHandle,String sourceApplication, String targetApplication)
		throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.CopyApplication(hContext, targetHandle, sourceApplication, targetApplication);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.CopyApplication(getConnFrom_hContext(hContext), 0L, sourceApplication, targetApplication);
	}

	/**
	 * In direct mode targetHandle is not forwarded; allowOverWrite is passed on.
	 */
	public static  void CopyApplicationEx(long hContext, long targetHandle, String sourceApp,
                String targetApp, boolean allowOverWrite) throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			return;  // TODO ADD LATER
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.CopyApplicationEx(getConnFrom_hContext(hContext), sourceApp, targetApp, allowOverWrite);
	}

	/**
	 * Only JNI supports copying across servers; direct mode throws with the plain not-supported
	 * key.
	 */
	public static void CopyApplicationAcrossServers(long hContext, long targetHandle, String targetServer,
                    String sourceApp, String targetApp, boolean bAllowOverwrite)
                    throws EssMAPIException, EssException {
           		if (s_model == MODEL_JNI)
                 	EssMAPI.CopyApplicationAcrossServers(hContext, targetHandle, targetServer, sourceApp, targetApp, bAllowOverwrite);
           		else if (s_model == MODEL_DIRECT)
           			throw new EssException("Operation_not_supported.", new Object[0], 3, 5);

             }

	/**
	 * A fresh EssAPPState is the default and is returned only for an unknown model.
	 */
	public static  EssAPPState GetApplicationState(long hContext,String applName) throws EssMAPIException, IllegalArgumentException, EssException {
        EssAPPState o = new EssAPPState();
		if (s_model == MODEL_JNI)
			o = EssMAPI.GetApplicationState(hContext,applName);
		else if (s_model == MODEL_DIRECT)
			o = EssMAPIDir.GetApplicationState(getConnFrom_hContext(hContext),applName);
        return  o;
    }

	/**
	 * Same default pattern with a fresh EssAPPInfo.
	 */
	public static  EssAPPInfo GetApplicationInfo(long hContext,String applName) throws EssMAPIException, IllegalArgumentException, EssException {
		  EssAPPInfo o = new EssAPPInfo();
		if (s_model == MODEL_JNI)
			o = EssMAPI.GetApplicationInfo(hContext,applName);
		else if (s_model == MODEL_DIRECT)
			o = EssMAPIDir.GetApplicationInfo(getConnFrom_hContext(hContext),applName);
		return o;
	}

	/**
	 * Checks the named dimensions for attributes; empty array when the model is unknown.
	 */
	public static  EssATTRIBUTE[] CheckAttributes (long  hContext, String[] dimension_names)
				throws EssMAPIException, EssException {
		EssATTRIBUTE[] atts = new EssATTRIBUTE[0];
		if (s_model == MODEL_JNI)
			atts = EssMAPI.CheckAttributes(hContext, dimension_names);
		else if (s_model == MODEL_DIRECT)
			atts = EssMAPIDir.CheckAttributes(getConnFrom_hContext(hContext), dimension_names);
		return atts;
	}

	/**
	 * Lists attribute associations of the given database; empty array default.
	 */
	public static  EssAttributeInfo[]  GetAssociatedAttributesInfo(long  hContext, String applicationName,
											 String databaseName)
				  throws EssMAPIException, EssException {
		EssAttributeInfo[] infos = new EssAttributeInfo[0];
		if (s_model == MODEL_JNI)
			infos = EssMAPI.GetAssociatedAttributesInfo(hContext, applicationName, databaseName);
		else if (s_model == MODEL_DIRECT)
			infos = EssMAPIDir.GetAssociatedAttributesInfo(getConnFrom_hContext(hContext), applicationName, databaseName);
		return infos;
	}

	public static  EssAttributeInfo    GetAttributeInfo (long hContext, String attribute_name)
					throws EssMAPIException, EssException {
		EssAttributeInfo infos = null;
		if (s_model == MODEL_JNI)
			infos = EssMAPI.GetAttributeInfo(hContext, attribute_name);
		else if (s_model == MODEL_DIRECT)
			infos = EssMAPIDir.GetAttributeInfo(getConnFrom_hContext(hContext), attribute_name);
		return infos;
	}

	public static  EssATTRSPECS    GetAttributeSpecifications (long hContext)
					throws EssMAPIException, EssException {
		EssATTRSPECS specs = null;
		if (s_model == MODEL_JNI)
			specs = EssMAPI.GetAttributeSpecifications(hContext);
		else if (s_model == MODEL_DIRECT)
			specs = EssMAPIDir.GetAttributeSpecifications(getConnFrom_hContext(hContext));
		return specs;
	}

	public static  EssPROCSTATE GetProcessState (long hContext)
					throws EssMAPIException, EssException {
		EssPROCSTATE state = null;
		if (s_model == MODEL_JNI)
			state = EssMAPI.GetProcessState(hContext);
		else if (s_model == MODEL_DIRECT)
			state = EssMAPIDir.GetProcessState(getConnFrom_hContext(hContext));
		return state;
	}

	/**
	 * Sends a member query; its results are fetched with later calls such as GetString on the same
	 * context.
	 */
	public static  void QueryDatabaseMembers(long hContext, String member)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.QueryDatabaseMembers(hContext, member);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.QueryDatabaseMembers(getConnFrom_hContext(hContext), member);
	}

	/**
	 * Reads the next string from the context's pending result; null for an unknown model.
	 */
	public static  String GetString(long hContext) throws EssMAPIException, EssException {
		String retVal = null;
		if (s_model == MODEL_JNI)
			retVal = EssMAPI.GetString(hContext);
		else if (s_model == MODEL_DIRECT)
			retVal = EssMAPIDir.GetString(getConnFrom_hContext(hContext));
		return retVal;
	}

	/**
	 * False both when the layer says the name is invalid and when the model is unknown.
	 */
	public static  boolean CheckMemberName(long hContext, String memberName)
					throws EssMAPIException, EssException {
		boolean retVal = false;
		if (s_model == MODEL_JNI)
			retVal = EssMAPI.CheckMemberName(hContext, memberName);
		else if (s_model == MODEL_DIRECT)
			retVal = EssMAPIDir.CheckMemberName(getConnFrom_hContext(hContext), memberName);
		return retVal;
	}

	public static  EssMemberInfo GetMemberInfo(long hContext, String memberName)
					throws EssMAPIException, EssException {
		EssMemberInfo memberInfo = null;
		if (s_model == MODEL_JNI)
			memberInfo = EssMAPI.GetMemberInfo(hContext, memberName);
		else if (s_model == MODEL_DIRECT) {
			memberInfo = EssMAPIDir.GetMemberInfo(getConnFrom_hContext(hContext), memberName);

		}
		return memberInfo;
	}

	public static  EssMemberCalcInfo GetMemberCalc(long hContext, String  memberName)
					throws EssMAPIException, EssException {
		EssMemberCalcInfo  calcInfo = null;
		if (s_model == MODEL_JNI)
			calcInfo = EssMAPI.GetMemberCalc(hContext, memberName);
		else if (s_model == MODEL_DIRECT)
			calcInfo = EssMAPIDir.GetMemberCalc(getConnFrom_hContext(hContext), memberName);
		return calcInfo;
	}

	/**
	 * Null default is overwritten on every path; unknown models get the placeholder built below.
	 */
	public static  EssDimensionInfo[] GetDimensionInfo(long hContext, String memberName)
					throws EssMAPIException, EssException {
		EssDimensionInfo[] di = null;
		if (s_model == MODEL_JNI)
			di = EssMAPI.GetDimensionInfo(hContext, memberName);
		else if (s_model == MODEL_DIRECT)
			di = EssMAPIDir.GetDimensionInfo(getConnFrom_hContext(hContext), memberName);
		else {
			// Fallback for an unknown model: a one-element array whose dimension name is
			// memberName itself, with no other fields set by this code.
			di = new EssDimensionInfo[1];
			di[0] = new EssDimensionInfo();
			di[0].setDimName(memberName);
		}

		return di;
	}

	/**
	 * The direct branch binds both object definitions to the resolved Connection before the build,
	 * so the direct layer can use them with that session.
	 */
	public static void BuildDimension(long hContext, EssOBJDEF rule, EssOBJDEF dim, EssMBRUser user, String buffer )
			throws EssMAPIException, EssException {

			if (s_model == MODEL_JNI)
				EssMAPI.BuildDimension(hContext, rule, dim, user, buffer);
			else if (s_model == MODEL_DIRECT) {
				Connection conn = getConnFrom_hContext(hContext);
				if (rule != null)
					rule.setConnection(conn);
				if (dim != null)
					dim.setConnection(conn);
				EssMAPIDir.BuildDimension(conn, rule, dim, user, buffer);
			}
	}

	/**
	 * Direct-only; starts an incremental dimension build on the resolved Connection.
	 */
	public static void BeginIncrementalBuildDim(long hCtx)
		throws EssMAPIException, EssException {
			if (s_model == MODEL_JNI)
				throw new EssException("Operation_not_supported_in_Indirect_Mode.", new Object[0], 3, 5);
			else if (s_model == MODEL_DIRECT)
				EssMAPIDir.BeginIncrementalBuildDim(getConnFrom_hContext(hCtx));
	}

	/**
	 * Binds rule and dim to the Connection and returns the direct layer's error text buffer; null
	 * for an unknown model.
	 */
	public static StringBuffer IncrementalBuildDim(long hCtx, EssOBJDEF rule, EssOBJDEF dim, String buffer, String sOleErrFlags,
							int nLoadBufId, String sErrFileName, String sSecondaryFileName)
			throws EssMAPIException, EssException {
			if (s_model == MODEL_JNI)
				throw new EssException("Operation_not_supported_in_Indirect_Mode.", new Object[0], 3, 5);
			else if (s_model == MODEL_DIRECT) {
				Connection conn = getConnFrom_hContext(hCtx);
				if (rule != null)
					rule.setConnection(conn);
				if (dim != null)
					dim.setConnection(conn);
				return EssMAPIDir.IncrementalBuildDim(conn, rule, dim, buffer, sOleErrFlags, nLoadBufId, sErrFileName, sSecondaryFileName);
			}
			return null;
	}

	/**
	 * Same as the previous overload plus bDelayCacheSync, which is forwarded unchanged.
	 */
	public static StringBuffer IncrementalBuildDim(long hCtx, EssOBJDEF rule, EssOBJDEF dim, String buffer, String sOleErrFlags,
				int nLoadBufId, String sErrFileName, String sSecondaryFileName, boolean bDelayCacheSync)
				throws EssMAPIException, EssException {
				if (s_model == MODEL_JNI)
					throw new EssException("Operation_not_supported_in_Indirect_Mode.", new Object[0], 3, 5);
				else if (s_model == MODEL_DIRECT) {
					Connection conn = getConnFrom_hContext(hCtx);
					if (rule != null)
						rule.setConnection(conn);
					if (dim != null)
						dim.setConnection(conn);
					return EssMAPIDir.IncrementalBuildDim(conn, rule, dim, buffer, sOleErrFlags, nLoadBufId, sErrFileName,
									sSecondaryFileName, bDelayCacheSync);
				}
				return null;
	}

    /**
     * The handle parameter is named hInst but is resolved as a context handle; dimensionType and
     * the error file name go to the direct layer.
     */
    public static StringBuffer EndIncrementalBuildDim(long hInst, short dimensionType, String buffer, String sErrorFileName,
                        boolean bIgnore)
                throws EssMAPIException, EssException {
			if (s_model == MODEL_JNI)
				throw new EssException("Operation_not_supported_in_Indirect_Mode.", new Object[0], 3, 5);
			else if (s_model == MODEL_DIRECT)
				return EssMAPIDir.EndIncrementalBuildDim(getConnFrom_hContext(hInst), dimensionType, buffer, sErrorFileName,
								bIgnore);
			return null;
 	}

	/**
	 * Only the rule definition is bound here; there is no dimension definition on this path.
	 */
	public static void BeginStreamBuildDim(long hCtx, EssOBJDEF rule, int nLoadBufId, String sOleErrFlags)
			throws EssMAPIException, EssException {
			if (s_model == MODEL_JNI)
				throw new EssException("Operation_not_supported_in_Indirect_Mode.", new Object[0], 3, 5);
			else if (s_model == MODEL_DIRECT) {
				Connection conn = getConnFrom_hContext(hCtx);
				if (rule != null)
					rule.setConnection(conn);
				EssMAPIDir.BeginStreamBuildDim(conn, rule, nLoadBufId, sOleErrFlags);
			}
 	}

	/**
	 * Returns the direct layer's error text; bIgnore is forwarded as given.
	 */
	public static StringBuffer EndStreamBuildDim(long hCtx, String sErrorFileName, boolean bIgnore) throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			throw new EssException("Operation_not_supported_in_Indirect_Mode.", new Object[0], 3, 5);
		else if (s_model == MODEL_DIRECT) {
			return EssMAPIDir.EndStreamBuildDim(getConnFrom_hContext(hCtx), sErrorFileName, bIgnore);
		}
		return null;
	}


	/**
	 * JNI mode throws before the second check, so the direct call below runs only for MODEL_DIRECT
	 * and an unknown model does nothing.
	 */
	public static void AsoAggregateProcess(long hContext, double ddQueryCost, boolean bGenerateAutomatically, boolean bComputeStatistics)
		throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			throw new EssException("Operation_not_supported_in_Indirect_Mode.", new Object[0], 3, 5);
		if (s_model == MODEL_DIRECT) {
			EssMAPIDir.AsoAggregateProcess(getConnFrom_hContext(hContext), ddQueryCost, bGenerateAutomatically, bComputeStatistics);
		}
	}

	/**
	 * The direct branch binds odtFile and dim to the Connection; isAso and the option string pass
	 * through in both modes.
	 */
	public static void BuildDimFile(long hContext, EssOBJDEF odtFile, EssOBJDEF dim,
			EssMBRUser user, String option, boolean isAso) throws EssMAPIException, EssException {

         if (s_model == MODEL_JNI)
			 EssMAPI.BuildDimFile(hContext, odtFile, dim, user, option, isAso);
		 else if (s_model == MODEL_DIRECT) {
			 Connection conn = getConnFrom_hContext(hContext);
			 if (odtFile != null)
			 	odtFile.setConnection(conn);
			 if (dim != null)
			 	dim.setConnection(conn);
			 EssMAPIDir.BuildDimFile(conn, odtFile, dim, user, option, isAso);
		 }
    }

	// step -1 for build dim using xml
	 public static StringBuffer BuildDimXml(long hContext, EssOBJDEF odtFile, String optBuffer, boolean isUnicode) throws EssMAPIException, EssException {
	 	// Direct mode only

		 Connection conn = getConnFrom_hContext(hContext);
		 // Called with any model: the handle is resolved and odtFile bound before the direct XML
		 // build.
		 if (odtFile != null)
			odtFile.setConnection(conn);
		 return EssMAPIDir.BuildDimXml(conn, odtFile, optBuffer, isUnicode);
	 }

	// step -2 for build dim using xml
	 public static void BuildDimStart(long hCtx) throws EssMAPIException, EssException {
		 // Starts the build in either layer; pairs with BuildDimXml in the direct flow.
		 if (s_model == MODEL_JNI)
        	EssMAPI.BuildDimStart(hCtx);
		 else if (s_model == MODEL_DIRECT)
		 	EssMAPIDir.BuildDimStart(getConnFrom_hContext(hCtx));


	 }

	/**
	 * Direct-only; restruct is a short option code forwarded unchanged.
	 */
	public static void Restructure(long hCtx, short restruct) throws EssMAPIException, EssException {

		if (s_model == MODEL_JNI)
			throw new EssException("Operation_not_supported_in_Indirect_Mode.", new Object[0], 3, 5);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.Restructure(getConnFrom_hContext(hCtx), restruct);

	}

	/**
	 * The password and description are forwarded unchanged in both modes.
	 */
	public static void ArchiveBegin(long hContext, String sFile, String pwd, String  desc) throws EssMAPIException, EssException {

        if (s_model == MODEL_JNI)
			EssMAPI.ArchiveBegin(hContext, sFile, pwd, desc);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.ArchiveBegin(getConnFrom_hContext(hContext), sFile, pwd, desc);

    }

    /**
     * Finishes an archive started by ArchiveBegin with the same file and password.
     */
    public static void ArchiveEnd(long hContext, String sFile, String pwd) throws EssMAPIException, EssException {

       if (s_model == MODEL_JNI)
			EssMAPI.ArchiveEnd(hContext, sFile, pwd);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.ArchiveEnd(getConnFrom_hContext(hContext), sFile, pwd);

    }

	public static void CalcFile(long hCtx, long hTargetCtx, String calcFileName, String sApp,
			String sDb, boolean createUdf, String sFuncCalcList, boolean cumulBlockCount)
	    throws EssMAPIException, EssException {

	    	// JNI mode drops sFuncCalcList and cumulBlockCount; direct mode resolves both the
	    	// source and the target handles to Connections.
	    	if (s_model == MODEL_JNI)
				EssMAPI.CalcFile(hCtx, hTargetCtx, calcFileName, sApp, sDb, createUdf);
			else if (s_model == MODEL_DIRECT)
				EssMAPIDir.CalcFile(getConnFrom_hContext(hCtx), getConnFrom_hContext(hTargetCtx), calcFileName, sApp, sDb, createUdf, sFuncCalcList, cumulBlockCount);
	}

	public static ArrayList getCalcRunTimeSubVars(long hCtx, String appName, String dbName, String sCalcName, boolean bCheckSyntax)
		throws EssMAPIException, EssException {
			// Direct layer regardless of model; returns its list of runtime substitution variables
			// for the calc script.
			return EssMAPIDir.getCalcRunTimeSubVars(getConnFrom_hContext(hCtx), appName, dbName, sCalcName, bCheckSyntax);
	}

	public static  void ExportToFile(long hContext, String export_filename, String applicationName, String dbName,
					short      file_type, short      copy_type_flag)
			throws EssMAPIException, EssException {

		// file_type and copy_type_flag are forwarded as short codes without checks.
		if (s_model == MODEL_JNI)
			EssMAPI.ExportToFile(hContext, export_filename, applicationName, dbName, file_type, copy_type_flag);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.ExportToFile(getConnFrom_hContext(hContext), export_filename, applicationName, dbName, file_type, copy_type_flag);
	}

	public static  Vector ImportToRalnetia(long hContext,
					EssOBJDEF erule	, // OTL DATA LOAD RULE
					EssOBJDEF dRule,  // OTL DIMENSION BUILD RULE
					EssMBRUser sUser,
					boolean bRuleFiles,
					short sAppType)
							throws EssMAPIException, EssException {

		// Null for an unknown model; otherwise the layer's Vector result.
		Vector retVal = null;
		if (s_model == MODEL_JNI)
			retVal = EssMAPI.ImportToRalnetia(hContext, erule, dRule, sUser, bRuleFiles);
		else if (s_model == MODEL_DIRECT) {
				// Both rule definitions are bound to the resolved Connection before import;
				// sAppType reaches only the direct layer.
				Connection conn = getConnFrom_hContext(hContext);
				if (erule != null)
					erule.setConnection(conn);
				if (dRule != null)
					dRule.setConnection(conn);
				retVal = EssMAPIDir.ImportToRalnetia(conn, erule, dRule, sUser, bRuleFiles,sAppType);
		}
		return retVal;
	}

	/**
	 * true sets and false clears the span-relational-source option, in whichever layer the model
	 * selects.
	 */
	public static void spanRelationalSource(long hInst, boolean flag)
		throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI) {
			if (flag)
				EssMAPI.SetSpanRelationalSource(hInst);
			else
				EssMAPI.ClrSpanRelationalSource(hInst);
		} else if (s_model == MODEL_DIRECT) {
			// The Connection is resolved inside each branch, so only one lookup runs per call.
			if (flag)
				EssMAPIDir.SetSpanRelationalSource(getConnFrom_hContext(hInst));
			else
				EssMAPIDir.ClrSpanRelationalSource(getConnFrom_hContext(hInst));
		}
	}

    public static void convertApplicationToUnicode(long hInst, String sApp)
        throws EssMAPIException, EssException {

        // Converts the named application through the chosen layer.
        if (s_model == MODEL_JNI)
			EssMAPI.ConvertApplicationToUnicode(hInst, sApp);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.ConvertApplicationToUnicode(getConnFrom_hContext(hInst), sApp);

    }

	//---------------------------------------------------------------------------------------------------------
	//
	// Server Mode APIs
	//
	//---------------------------------------------------------------------------------------------------------

    public static void setServerMode (long hInst, boolean bAggregateStorageMode)
        throws EssMAPIException, EssException {
        // Sets the aggregate storage server mode flag in the chosen layer.
        if (s_model == MODEL_JNI)
			 EssMAPI.SetServerMode (hInst, bAggregateStorageMode);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.SetServerMode(getConnFrom_hContext(hInst), bAggregateStorageMode);
    }

    /**
     * Plain else: any non-JNI model reads the mode from the direct layer, so false is returned
     * only if a layer reports it.
     */
    public static boolean getServerMode (long hInst)
        throws EssMAPIException, EssException {
        boolean val = false;
        if (s_model == MODEL_JNI)
			 val = EssMAPI.GetServerMode(hInst);
		else
			val = EssMAPIDir.GetServerMode(getConnFrom_hContext(hInst));
        return val;
    }

    //---------------------------------------------------------------------------------------------------------
	//
	// Database Files APIs
	//
	//---------------------------------------------------------------------------------------------------------

    public static EssDBFILEINFO[] ListDbFiles (long hInst, String appName, String dbName, short file_flag)
        throws EssMAPIException, EssException {
         // Empty array default; file_flag selects which file kinds are listed.
         EssDBFILEINFO[]  ea = new EssDBFILEINFO[0];
		 if (s_model == MODEL_JNI)
			 ea =  EssMAPI.ListDbFiles(hInst, appName, dbName, file_flag);
		 else if (s_model == MODEL_DIRECT)
		  	ea = EssMAPIDir.ListDbFiles(getConnFrom_hContext(hInst), appName, dbName, file_flag);
         return  ea;

    }


	//---------------------------------------------------------------------------------------------------------
	//
	// Basic File APIs
	//
	//---------------------------------------------------------------------------------------------------------

	public static  void ReportFile(long hContext, long hTargetContext, String sFileName, String sApp, String sDb, boolean bOneSpecLine,
       		boolean CumulBlockCount)
       		throws EssMAPIException, EssException {
			// Direct mode resolves both the source and the target handles; JNI passes them raw.
			if (s_model == MODEL_JNI)
				EssMAPI.ReportFile(hContext, hTargetContext, sFileName, sApp, sDb, bOneSpecLine, CumulBlockCount);
			else if (s_model == MODEL_DIRECT)
				EssMAPIDir.ReportFile(getConnFrom_hContext(hContext), getConnFrom_hContext(hTargetContext), sFileName, sApp	, sDb, bOneSpecLine, CumulBlockCount);
    }

    public static  void SetDefaultCalcFile(long hContext, long hTargetContext, String sFileName, String sApp, String sDb)
       		throws EssMAPIException, EssException {
       		// Same dual-handle resolution as ReportFile.
       		if (s_model == MODEL_JNI)
				EssMAPI.SetDefaultCalcFile(hContext, hTargetContext, sFileName, sApp, sDb);
			else if (s_model == MODEL_DIRECT)
				EssMAPIDir.SetDefaultCalcFile(getConnFrom_hContext(hContext), getConnFrom_hContext(hTargetContext), sFileName, sApp, sDb);
    }

     public static  void UpdateFile(long hContext, long hTargetContext, String sFileName, String sApp, String sDb, boolean replace_flag, boolean cumulBlockCount)
       		throws EssMAPIException, EssException {
			 // replace_flag and cumulBlockCount are forwarded in both modes.
			 if (s_model == MODEL_JNI)
				EssMAPI.UpdateFile(hContext, hTargetContext, sFileName, sApp, sDb, replace_flag, cumulBlockCount);
			 else if (s_model == MODEL_DIRECT)
				EssMAPIDir.UpdateFile(getConnFrom_hContext(hContext), getConnFrom_hContext(hTargetContext), sFileName, sApp , sDb, replace_flag, cumulBlockCount);
    }

     //---------------------------------------------------------------------------------------------------------
	//
	// Group APIs
	//
	//---------------------------------------------------------------------------------------------------------

	public static  EssUSERINFO[]	ListGroups (long hContext, String pattern, String groupName)
					throws EssMAPIException, EssException {
		// Empty array default for an unknown model.
		EssUSERINFO[] o = new EssUSERINFO[0];
		if (s_model == MODEL_JNI)
			o = EssMAPI.ListGroups(hContext, pattern, groupName);
		else if (s_model == MODEL_DIRECT)
			o = EssMAPIDir.ListGroups(getConnFrom_hContext(hContext), pattern, groupName);
		return o;
	}

	public static  void	CreateGroup (long hContext, String groupName)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.CreateGroup(hContext, groupName);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.CreateGroup(getConnFrom_hContext(hContext), groupName);
	}

	public static  void	DeleteGroup (long hContext, String groupName)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.DeleteGroup(hContext, groupName);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.DeleteGroup(getConnFrom_hContext(hContext), groupName);
	}

	public static  void	RenameGroup (long hContext, String oldGroupName, String newGroupName)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.RenameGroup(hContext, oldGroupName, newGroupName);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.RenameGroup(getConnFrom_hContext(hContext), oldGroupName, newGroupName);
	}

	public static  EssGroupInfo GetGroup (long hContext, String groupName)
					throws EssMAPIException, EssException {
		EssGroupInfo i = null;
		if (s_model == MODEL_JNI)
			i = EssMAPI.GetGroup(hContext, groupName);
		else if (s_model == MODEL_DIRECT)
			i = EssMAPIDir.GetGroup(getConnFrom_hContext(hContext), groupName);
		return i;
	}

	public static  void	SetGroup (long hContext, EssGroupInfo  group)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.SetGroup(hContext, group);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.SetGroup(getConnFrom_hContext(hContext), group);
	}

	/**
	 * Empty array default; pattern filters the group names returned.
	 */
	public static  String[] GetGroupList (long hContext, String pattern)
					throws EssMAPIException, EssException {
		String [] o = new String[0];
		if (s_model == MODEL_JNI)
			o = EssMAPI.GetGroupList(hContext, pattern);
		else if (s_model == MODEL_DIRECT)
			o = EssMAPIDir.GetGroupList(getConnFrom_hContext(hContext), pattern);
		return o;
	}

	/**
	 * Replaces the member list of groupName with cuList in the chosen layer.
	 */
	public static  void SetGroupList (long hContext, String groupName,   String[] cuList)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.SetGroupList(hContext, groupName, cuList);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.SetGroupList(getConnFrom_hContext(hContext), groupName, cuList);
	}

	/**
	 * The direct layer takes the group before the user, so the arguments are passed in that order
	 * there while JNI takes user then group.
	 */
	public static  void	AddToGroup (long hContext, String userName, String groupName)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.AddToGroup(hContext, userName, groupName);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.AddToGroup(getConnFrom_hContext(hContext), groupName, userName);
	}

	/**
	 * Same argument order as AddToGroup: direct receives group then user.
	 */
	public static  void  DeleteFromGroup (long hContext, String userName, String groupName)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.DeleteFromGroup(hContext, userName, groupName);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.DeleteFromGroup(getConnFrom_hContext(hContext), groupName, userName);
	}

		//------------------------------------------------------------------------------------------------------------------------------
	//
	// LOCAL RESULT OBJECTS
	//
	//---------------------------------------------------------------------------------------------------------------------------------
	public static  void	LROAddObject (long hContext, String[]	positionArray								,
					short positionType									,
					EssLRODESC lroDesc) throws EssMAPIException, EssException  {
			// positionArray and positionType locate the cell the object attaches to; both pass
			// through unchanged.
			if (s_model == MODEL_JNI)
				EssMAPI.LROAddObject(hContext, positionArray, positionType, lroDesc);
			else if (s_model == MODEL_DIRECT)
				EssMAPIDir.LROAddObject(getConnFrom_hContext(hContext), positionArray, positionType, lroDesc);
	}

	public static  EssLRODESC[] LRODeleteCellObjects (long hContext, String[] positionArray)
					throws EssMAPIException, EssException   {
			// Empty array default; otherwise descriptors of the objects deleted from the given
			// cells.
			EssLRODESC[] odesc = new EssLRODESC[0];
			if (s_model == MODEL_JNI)
				odesc =  EssMAPI.LRODeleteCellObjects(hContext, positionArray);
			else if (s_model == MODEL_DIRECT)
				odesc =  EssMAPIDir.LRODeleteCellObjects(getConnFrom_hContext(hContext), positionArray);
			return odesc;
	}

	public static  void LRODeleteObject (long hContext, EssLROHANDLE lroHandle) throws EssMAPIException, EssException   {
			if (s_model == MODEL_JNI)
				EssMAPI.LRODeleteObject(hContext, lroHandle);
			else if (s_model == MODEL_DIRECT)
				EssMAPIDir.LRODeleteObject(getConnFrom_hContext(hContext), lroHandle);
	}

	public static  EssLRODESC LROGetObject (long hContext, EssLROHANDLE lroHandle,
					String objectID, short objectType)
					throws EssMAPIException, EssException   {
			EssLRODESC odesc = null;
			if (s_model == MODEL_JNI)
				odesc = EssMAPI.LROGetObject(hContext, lroHandle, objectID, objectType);
			else if (s_model == MODEL_DIRECT)
				odesc = EssMAPIDir.LROGetObject(getConnFrom_hContext(hContext), lroHandle, objectID, objectType);
			return odesc;

	}
	/**
	 * MaxObjects caps the number of descriptors the layer returns.
	 */
	public static  EssLRODESC[] LROListObjects (long hContext, String selection,
					long MaxObjects)
					throws EssMAPIException, EssException   {
			EssLRODESC[] odesc = new EssLRODESC[0];
			if (s_model == MODEL_JNI)
				odesc = EssMAPI.LROListObjects(hContext, selection, MaxObjects);
			else if (s_model == MODEL_DIRECT)
				odesc = EssMAPIDir.LROListObjects(getConnFrom_hContext(hContext), selection, MaxObjects);
			return odesc;
	}

	/**
	 * Like LROListObjects but purges the selected objects and returns their descriptors.
	 */
	public static  EssLRODESC[] LROPurgeObjects (long hContext, String selection,
					long MaxObjects)
					throws EssMAPIException, EssException   {
			EssLRODESC[] odesc = new EssLRODESC[0];
			if (s_model == MODEL_JNI)
				odesc = EssMAPI.LROPurgeObjects(hContext, selection, MaxObjects);
			else if (s_model == MODEL_DIRECT)
				odesc = EssMAPIDir.LROPurgeObjects(getConnFrom_hContext(hContext), selection, MaxObjects);
			return odesc;
	}

	public static  void LROUpdateObject (long hContext, EssLROHANDLE lroHandle,
                    short updateType, EssLRODESC lroDesc)
					throws EssMAPIException, EssException   {
			if (s_model == MODEL_JNI)
				EssMAPI.LROUpdateObject(hContext, lroHandle, updateType, lroDesc);
			else if (s_model == MODEL_DIRECT)
				EssMAPIDir.LROUpdateObject(getConnFrom_hContext(hContext), lroHandle, updateType, lroDesc);
	}

	/**
	 * catalogName is an array parameter declared in C style; it is forwarded unchanged.
	 */
	public static  EssLRODESC[] LROGetCatalog (long hContext, String catalogName[])
					throws EssMAPIException, EssException   {
			EssLRODESC[] odesc = new EssLRODESC[0];
			if (s_model == MODEL_JNI)
				odesc = EssMAPI.LROGetCatalog(hContext, catalogName);
			else if (s_model == MODEL_DIRECT)
				odesc = EssMAPIDir.LROGetCatalog(getConnFrom_hContext(hContext), catalogName);
			return odesc;
	}

	//---------------------------------------------------------------------------------------------------------------------------------------
	//
	// Location alias load/delete/get
	//
	//--------------------------------------------------------------------------------------------------------------------------------------


	public static  void 	CreateLocationAlias (long hContext, String alias_name,
					String applicationName,	String dataBaseName, String userName,
					String password, String remoteAlias)
					throws EssMAPIException, EssException   {
			// User name and password for the remote location are forwarded as given.
			if (s_model == MODEL_JNI)
				EssMAPI.CreateLocationAlias(
					hContext, alias_name, applicationName, dataBaseName,
					userName, password, remoteAlias);
			else if (s_model == MODEL_DIRECT)
				EssMAPIDir.CreateLocationAlias(getConnFrom_hContext(hContext),
					alias_name, 	applicationName, dataBaseName,
					userName, 	password, 	remoteAlias );
	}

	public static  void 	DeleteLocationAlias(long hContext,
					String alias_name)
				throws EssMAPIException, EssException   {
		if (s_model == MODEL_JNI)
			EssMAPI.DeleteLocationAlias(hContext, alias_name);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.DeleteLocationAlias(getConnFrom_hContext(hContext),alias_name );
	}

	public static  EssLocationAlias GetLocationAliasList(long hContext)
					throws EssMAPIException, EssException   {
			EssLocationAlias locAlias = null;
			if (s_model == MODEL_JNI)
				locAlias = EssMAPI.GetLocationAliasList(hContext);
			else if (s_model == MODEL_DIRECT)
				locAlias = EssMAPIDir.GetLocationAliasList(getConnFrom_hContext(hContext));
			return locAlias;
	}


	/**
	 * offset is the position in the server log to start reading; the data is written to
	 * localFileName.
	 */
	public static  void GetLogFile (long hContext, String localFileName,
				long offset, String fileName)
				throws EssMAPIException, EssException   {
		if (s_model == MODEL_JNI)
			EssMAPI.GetLogFile(hContext, localFileName, offset, fileName);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.GetLogFile(getConnFrom_hContext(hContext), localFileName, offset, fileName);
	}

	public static  void DeleteLogFile(long hContext,
					String fileName)
					throws EssMAPIException, EssException   {
		if (s_model == MODEL_JNI)
			EssMAPI.DeleteLogFile(hContext, fileName);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.DeleteLogFile(getConnFrom_hContext(hContext), fileName);
	}

	/**
	 * Asks the layer to cancel the context's current process.
	 */
	public static  void CancelProcess( long hContext)
					throws EssMAPIException, EssException   {
		if (s_model == MODEL_JNI)
			EssMAPI.CancelProcess(hContext);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.CancelProcess(getConnFrom_hContext(hContext));
	}

	public static  EssGLOBAL GetGlobalState (long hContext)
					throws EssMAPIException, EssException   {
			EssGLOBAL global = null;
			if (s_model == MODEL_JNI)
				global = EssMAPI.GetGlobalState(hContext);
			else if (s_model == MODEL_DIRECT)
				global = EssMAPIDir.GetGlobalState(getConnFrom_hContext(hContext));
			return global;
	}

	public static  void SetGlobalState(long hContext, EssGLOBAL global_state)
					throws EssMAPIException, EssException   {
		if (s_model == MODEL_JNI)
			EssMAPI.SetGlobalState(hContext, global_state);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.SetGlobalState(getConnFrom_hContext(hContext), global_state);
	}

	/**
	 * Empty array default; objectType is a long code forwarded unchanged.
	 */
	public static  EssOBJINFO[] ListObjects( long hContext, long objectType,
					String applicationName, String databaseName )
					throws EssMAPIException, EssException   {
			EssOBJINFO[] infos = new EssOBJINFO [0];
			if (s_model == MODEL_JNI)
				 infos = EssMAPI.ListObjects( hContext, objectType,
						applicationName, databaseName );
			else if (s_model == MODEL_DIRECT)
				 infos = EssMAPIDir.ListObjects( getConnFrom_hContext(hContext), objectType,
						applicationName, databaseName );
			return infos;

	}

	public static  EssOBJINFO GetObjectInfo( long hContext, long objectType,
					String applicationName, String databaseName, String objectName )
					throws EssMAPIException, EssException   {
			EssOBJINFO info = null;
			if (s_model == MODEL_JNI)
				info = EssMAPI.GetObjectInfo( hContext, objectType, applicationName,
						databaseName, objectName);
			else if (s_model == MODEL_DIRECT)
				info = EssMAPIDir.GetObjectInfo( getConnFrom_hContext(hContext), objectType, applicationName,
						databaseName, objectName);
			return info;
	}
	/**
	 * bAppendToFile chooses appending to fileName rather than replacing it.
	 */
	public static  void GetObject( long hContext, long objectType,
					String applicationName, String databaseName, String objectName, String fileName,
						boolean bAppendToFile)
						throws EssMAPIException, EssException   {
			if (s_model == MODEL_JNI)
				EssMAPI.GetObject( hContext, objectType, applicationName,
						databaseName, objectName, fileName, bAppendToFile);
			else if (s_model == MODEL_DIRECT)
				EssMAPIDir.GetObject( getConnFrom_hContext(hContext), objectType, applicationName,
						databaseName, objectName, fileName, bAppendToFile);
	}
	public static  void PutObject( long hContext, long objectType,
					String applicationName, String databaseName, String objectName,
					String fileName, boolean bAppendToFile)
					throws EssMAPIException, EssException   {
			if (s_model == MODEL_JNI)
				EssMAPI.PutObject( hContext, objectType, applicationName,
						databaseName, objectName, fileName, bAppendToFile);
			else if (s_model == MODEL_DIRECT)
				EssMAPIDir.PutObject( getConnFrom_hContext(hContext), objectType, applicationName,
						databaseName, objectName, fileName, bAppendToFile);
	}

	/**
	 * Direct-only with no exception: other models silently do nothing.
	 */
	public static  void FTPPutObject(long hContext, String localFileName, String serverFileName)
					throws EssMAPIException, EssException   {
		if (s_model == MODEL_DIRECT)
			 EssMAPIDir.FTPPutObject(getConnFrom_hContext(hContext), localFileName, serverFileName);
	}

	/**
	 * Same silent no-op behaviour as FTPPutObject outside direct mode.
	 */
	public static  void FTPGetObject(long hContext, String localFileName, String serverFileName)
					throws EssMAPIException, EssException   {
		if (s_model == MODEL_DIRECT)
			 EssMAPIDir.FTPGetObject(getConnFrom_hContext(hContext), localFileName, serverFileName);
	}


	public static  void LockObject( long hContext, long objectType,
				String applicationName, String databaseName, String objectName )
				throws EssMAPIException, EssException   {
		if (s_model == MODEL_JNI)
			EssMAPI.LockObject( hContext, objectType, applicationName,
					databaseName, objectName);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.LockObject( getConnFrom_hContext(hContext), objectType, applicationName,
					databaseName, objectName);
	}

	public static  void UnlockObject( long hContext, long objectType,
				String applicationName, String databaseName, String objectName )
				throws EssMAPIException, EssException   {
		if (s_model == MODEL_JNI)
			EssMAPI.UnlockObject( hContext, objectType, applicationName,
					databaseName, objectName);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.UnlockObject( getConnFrom_hContext(hContext), objectType, applicationName,
					databaseName, objectName);
	}

	/**
	 * The flag alone chooses the layer: true calls EssMAPI, false calls EssMAPIDir with a resolved
	 * Connection; s_model is not consulted.
	 */
	static void UnlockObject( long hContext, long objectType, String applicationName, String databaseName,
					String objectName , boolean useCallback_JNI) throws EssMAPIException, EssException {
		if (useCallback_JNI)
			EssMAPI.UnlockObject( hContext, objectType, applicationName, databaseName, objectName);
		else
			EssMAPIDir.UnlockObject( getConnFrom_hContext(hContext), objectType,
							applicationName, databaseName, objectName);
	}


	public static  void CreateObject( long hContext, long objectType,
				String applicationName, String databaseName, String objectName )
				throws EssMAPIException, EssException   {
		 if (s_model == MODEL_JNI)
		 	EssMAPI.CreateObject( hContext, objectType, applicationName,
					databaseName, objectName);
		 else if (s_model == MODEL_DIRECT)
			EssMAPIDir.CreateObject( getConnFrom_hContext(hContext), objectType, applicationName,
					databaseName, objectName);
	}

	public static  void DeleteObject( long hContext, long objectType,
				String applicationName, String databaseName, String objectName )
				throws EssMAPIException, EssException   {
			if (s_model == MODEL_JNI)
				EssMAPI.DeleteObject( hContext, objectType, applicationName,
						databaseName, objectName);
			else if (s_model == MODEL_DIRECT)
				EssMAPIDir.DeleteObject( getConnFrom_hContext(hContext), objectType, applicationName,
						databaseName, objectName);
	}


	public static void RenameObject( long    hContext, long    objectType,
	     String  applicationName, String  databaseName, String  oldObjectName, String  newObjectName)
				throws EssMAPIException, EssException   {
		 	if (s_model == MODEL_JNI)
		 		EssMAPI.RenameObject( hContext, objectType, applicationName,
				databaseName, oldObjectName, newObjectName);
		 	else if (s_model == MODEL_DIRECT)
		 		EssMAPIDir.RenameObject( getConnFrom_hContext(hContext), objectType, applicationName,
				databaseName, oldObjectName, newObjectName);
		}

	public static  void CopyObject(long hContext, long targetHandle,
					long objectType, String targetObjectName, String sourceApplicationName,
					String sourceDatabaseName, String sourceObjectName,
					String targetApplicationName, String targetDatabaseName) throws EssMAPIException, EssException {

		// Direct mode resolves both the source handle and targetHandle to Connections.
		if (s_model == MODEL_JNI)
			EssMAPI.CopyObject(hContext, targetHandle, objectType, targetObjectName,
					sourceApplicationName, sourceDatabaseName, sourceObjectName, targetApplicationName,
					targetDatabaseName);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.CopyObject(getConnFrom_hContext(hContext), getConnFrom_hContext(targetHandle), objectType,
				targetObjectName, sourceApplicationName, sourceDatabaseName, sourceObjectName,
				targetApplicationName, targetDatabaseName);
	}

	/**
	 * Needs no context; the path is handed to the layer as is.
	 */
	public static  void SetPath(String path) throws EssMAPIException, EssException {
			if (s_model == MODEL_JNI)
				EssMAPI.SetPath(path);
			else if (s_model == MODEL_DIRECT)
				EssMAPIDir.SetPath(path);
	}

	public static  String GetLocalPath(long ctx, long objectType, String appName, String dbName,
         String objectName, boolean wantOriginalPath)
         throws EssMAPIException, EssException {
		// Null default; wantOriginalPath is forwarded to choose which path form is returned.
		String localPath = null;
		if (s_model == MODEL_JNI)
			localPath = EssMAPI.GetLocalPath(ctx, objectType,appName,
	  		dbName, objectName, wantOriginalPath);
		else if (s_model == MODEL_DIRECT)
			localPath = EssMAPIDir.GetLocalPath(getConnFrom_hContext(ctx), objectType,appName,
	  		dbName, objectName, wantOriginalPath);

		return localPath;
	}

	//-------------------------------------------------------------------------------------------------
	//
	// Partition
	//
	//-------------------------------------------------------------------------------------------------

	public static  long   PartitionApplyOtlChangeFile (long    hContext,
	    short  fileID, String[] headerStrings)
	    throws EssMAPIException, EssException {
	    // 0 for an unknown model; otherwise the layer's return code.
	    long ret = 0;
	    if (s_model == MODEL_JNI)
	    	ret = EssMAPI.PartitionApplyOtlChangeFile(hContext, fileID, headerStrings);
	    else if (s_model == MODEL_DIRECT)
	    	ret = EssMAPIDir.PartitionApplyOtlChangeFile(getConnFrom_hContext(hContext), fileID, headerStrings);

	    return ret;
	}

	public static  long   PartitionCloseDefFile (long hContext, int nPartIndex)
	    throws EssMAPIException, EssException   {
	    long ret = 0;
	    if (s_model == MODEL_JNI)
	    	ret = EssMAPI.PartitionCloseDefFile(hContext, nPartIndex);
	    else if (s_model == MODEL_DIRECT)
	    	ret = EssMAPIDir.PartitionCloseDefFile(getConnFrom_hContext(hContext), nPartIndex);
	    return ret;
	}



	public static  long  PartitionFreeOtlChanges(long      hContext)
        throws EssMAPIException, EssException {
        long ret = 0;
        if (s_model == MODEL_JNI)
    	ret = EssMAPI.PartitionFreeOtlChanges(hContext);
    	else if (s_model == MODEL_DIRECT)
    		;  // TODO : NOT IMPLEMENTED YET
        return ret;
    }

	/**
	 * force_mode is forwarded as a short; 0 is returned for an unknown model.
	 */
	public static  short  PartitionValidateLocal (long      hContext, short force_mode) throws EssMAPIException, EssException {
	    short  ret = 0;
	    if (s_model == MODEL_JNI)
	    	ret = EssMAPI.PartitionValidateLocal(hContext, force_mode);
	    else if (s_model == MODEL_DIRECT)
	    	ret = EssMAPIDir.PartitionValidateLocal(getConnFrom_hContext(hContext), force_mode);
	    return ret;
	}


	public static  double  PartitionGetAreaCellCount (long      hContext, String sSpecLine)
	                throws EssMAPIException, EssException {
	    // Cell count is returned as a double, presumably to hold large areas; 0 for an unknown
	    // model.
	    double  ret = 0;
	    if (s_model == MODEL_JNI)
	    	ret = EssMAPI.PartitionGetAreaCellCount(hContext, sSpecLine);
	    else if (s_model == MODEL_DIRECT)
	    	ret = EssMAPIDir.PartitionGetAreaCellCount(getConnFrom_hContext(hContext), sSpecLine);
	    return ret;
	}


	public static  String[][]  PartitionSave(long hContext, EssPart sourcePart, EssPart targetPart,
	    boolean unchange)  throws EssMAPIException, EssException {

	       // Calls the direct layer regardless of model, with false as the fourth argument; the
	       // result is one row of invalid entries per partition definition.
	       EssPARTDEFInvalid[][] invalids = EssMAPIDir.PartitionSave(getConnFrom_hContext(hContext), sourcePart, targetPart, false, unchange);
	       // A null result from the layer leaves this empty two-dimensional array as the answer.
	       String[][] retStrings = new String[0][0];
	       if (invalids != null) {

	       	// One row per group; rows stay zero-length when the group is null.
	       	retStrings = new String[invalids.length][0];
	       	for (int i=0; i<invalids.length; i++) {
	       		EssPARTDEFInvalid[] partInvalids = invalids[i];
	       		if (partInvalids != null)  {
	       				// The row matches the group length; null entries stay null in the output.
	       				retStrings[i] = new String[partInvalids.length];
	       			for (int j=0; j< partInvalids.length ; j++) {
	       				EssPARTDEFInvalid partInvalid = partInvalids[j];
	       				if (partInvalid != null) {
	       					// Message 1023052 is formatted with server, application and database
	       					// joined by spaces.
	       					EssMessage message = new EssMessage(1023052, 3, new Object[] {
	       						partInvalid.getServerName() + " " + partInvalid.getAppName() + " " + partInvalid.getDbName()});

	       					// For server s1, app A, db B and error text "bad area", the entry is
	       					// the formatted message followed by ". bad area".
	       					retStrings[i][j] = message.getMessage() + ". " + partInvalid.getErrorMessage();
	       				}
	       			}
	       		}
	    	}
	    }
	    return retStrings;

	}



	public  static  void  PartitionDelete(long hContext, EssPart localPart, EssPart remotePart)
	             throws EssMAPIException, EssException {

	     if (s_model == MODEL_JNI)
	     EssMAPI.PartitionDelete(hContext, localPart, remotePart);
	     else if (s_model == MODEL_DIRECT)
	    	EssMAPIDir.PartitionDelete( getConnFrom_hContext(hContext), localPart, remotePart);
	}


	/**
	 * Converts the direct layer's validation entries into EssInvalidPartition objects; called with
	 * any model.
	 */
	public  static EssInvalidPartition[][] PartitionValidate(long hContext, EssPart sourcePart, EssPart targetPart,
	     boolean useVListForReplicated) throws EssMAPIException, EssException {
	       EssInvalidPartition[][] invalids = new EssInvalidPartition[0][0];
	       EssPARTDEFInvalid[][] dinvalids = EssMAPIDir.PartitionValidate(getConnFrom_hContext(hContext), sourcePart, targetPart,
	     	useVListForReplicated);

	     if (dinvalids != null) {
	     		// Rows start null and are allocated only for non-null input rows, so a null group
	     		// stays a null row, unlike PartitionSave's empty rows.
	     		invalids = new EssInvalidPartition[dinvalids.length][];
	     		for(int i=0; i < dinvalids.length; i++) {
	      			EssPARTDEFInvalid[] dinvalid = dinvalids[i];
	      			if (dinvalid != null) {
	      				// here prepare one more array
	      				invalids[i] = new EssInvalidPartition[dinvalid.length];
	      				for(int j=0; j < dinvalid.length; j ++) {

	     					EssPARTDEFInvalid  singleDinvalid = dinvalid[j];
	      					if (singleDinvalid != null) {
	      						EssInvalidPartition  invalidSinglePartElem = new EssInvalidPartition();
	      						invalidSinglePartElem.setErrorType(singleDinvalid.getErrorType());
	      						// Line and overlap numbers are narrowed to int.
	      						invalidSinglePartElem.setLineNumber((int)singleDinvalid.getLineNumber());
	      						invalidSinglePartElem.setOverlapNumber((int)singleDinvalid.getOverlapNumber());
	      						invalidSinglePartElem.setMemberName(singleDinvalid.getMemberName());
	      						invalidSinglePartElem.setDbName(singleDinvalid.getDbName());
	      						invalidSinglePartElem.setAppName(singleDinvalid.getAppName());
	      						invalidSinglePartElem.setServerName(singleDinvalid.getServerName());
	      						invalidSinglePartElem.setErrorMessage(singleDinvalid.getErrorMessage());
	      						// Each filled slot gets a new object copying all eight fields.
	      						invalids[i][j] = invalidSinglePartElem;
	      					}
	      				}
	      			}
	      		}
	      	}

	      	return  invalids;

	}


	 public  static  void PartitionAlter(
	                long      hContext, EssPart localPart, EssPart remotePart,
	                int       nArea, String    sAttr, String    sValue, int       nMode)
	                throws EssMAPIException, EssException {

	     // nArea, sAttr, sValue and nMode describe the change and are forwarded unchanged.
	     if (s_model == MODEL_JNI)
	    	EssMAPI.PartitionAlter(hContext, localPart, remotePart,
	                nArea, sAttr, sValue, nMode);
	     else if (s_model == MODEL_DIRECT)
	    	EssMAPIDir.PartitionAlter(getConnFrom_hContext(hContext), localPart, remotePart,
	                nArea, sAttr, sValue, nMode);
	 }

 	public static  EssPart[] PartitionGet (long hContext, EssPartitionInfo partition )
	                throws EssMAPIException, EssException {
		// Null for an unknown model; otherwise the partitions the layer appends.
		EssPart[]	appendedParts = null;

		if (s_model == MODEL_JNI)
		 	appendedParts =  EssMAPI.PartitionGet(hContext, partition);
		else if (s_model == MODEL_DIRECT)
			appendedParts =  EssMAPIDir.PartitionGet(getConnFrom_hContext(hContext), partition);
		return appendedParts;
	}


	   // Fill the select partition and get entire list
	public static EssPartitionInfo[] PartitionGetList(long hContext, EssPartSelection partSelect)
	                throws EssMAPIException, EssException {
		// Null default; partSelect decides which partitions are listed.
		EssPartitionInfo[] infoList = null;
		if (s_model == MODEL_JNI) {
			infoList =  EssMAPI.PartitionGetList(hContext, partSelect);
		} else if (s_model == MODEL_DIRECT)
			  infoList = EssMAPIDir.PartitionGetList(getConnFrom_hContext(hContext), partSelect);
		return infoList;
	}


	 // Fill the partition id which needs to be refreshed
	 public static void refreshReplicatedPartition(long hContext, EssPartitionInfo pin, boolean force)
	 	throws EssMAPIException, EssException {
		// Direct layer regardless of model; force is passed through.
		EssMAPIDir.refreshReplicatedPartition(getConnFrom_hContext(hContext), pin, force);
	}

	public static void syncPartition(long hContext, EssPartitionInfo pin, int sync, int direction, int outputOption)
			throws EssMAPIException, EssException {
		// sync, direction and outputOption are int codes forwarded unchanged.
		EssMAPIDir.syncPartition(getConnFrom_hContext(hContext), pin, sync, direction, outputOption);
	}

	public static void purgePartition(long hContext, EssPartitionInfo pin ) throws EssMAPIException, EssException {
		// Direct regardless of model; purges the partition described by pin.
		EssMAPIDir.purgePartition(getConnFrom_hContext(hContext), pin );
	}


   //---------------------------------------------------------------------------------------------------------------------------
	//
	// Statistics
   //
   //---------------------------------------------------------------------------------------------------------------------------
   public static  String	 	DumpPerfStats	 (long hContext)
   		throws EssMAPIException, EssException {
   		// Null default; otherwise the layer's performance statistics text.
   		String dumpStr = null;
   		if (s_model == MODEL_JNI)
   			dumpStr = EssMAPI.DumpPerfStats(hContext);
   		else if (s_model == MODEL_DIRECT)
   			dumpStr = EssMAPIDir.DumpPerfStats(getConnFrom_hContext(hContext));
   		return dumpStr;
   }

	public static  long	GetStatBufSize	 (long hContext)
			throws EssMAPIException, EssException {
   		// 0 default; otherwise the statistics buffer size reported by the layer.
   		long size = 0;
   		if (s_model == MODEL_JNI)
   			size = EssMAPI.GetStatBufSize(hContext);
   		else if (s_model == MODEL_DIRECT)
   			size = EssMAPIDir.GetStatBufSize(getConnFrom_hContext(hContext));
   		return size;
   }

	public static  	void	ResetPerfStats	 (long hContext, long param1, long param2)
		throws EssMAPIException, EssException {
   		// param1 and param2 are forwarded without interpretation.
   		if (s_model == MODEL_JNI)
   			EssMAPI.ResetPerfStats(hContext, param1, param2);
   		else if (s_model == MODEL_DIRECT)
   			EssMAPIDir.ResetPerfStats(getConnFrom_hContext(hContext), param1, param2);
   }


   //-------------------------------------------------------------------------------------------------------------------
		//
		//
		// MDX
		//-------------------------------------------------------------------------------------------------------------
	public static  String EssMdxExecuteQueryReturnXML(long hContext, String queryXML, int numMemberIdentifiers)
					throws EssMAPIException, EssException {
			// Null for an unknown model; otherwise the query result as XML.
			String strXML = null;
			if (s_model == MODEL_JNI)
				strXML = EssMAPI.EssMdxExecuteQueryReturnXML (hContext, queryXML, numMemberIdentifiers);
			else if (s_model == MODEL_DIRECT)
				strXML = EssMAPIDir.EssMdxExecuteQueryReturnXML(getConnFrom_hContext(hContext), queryXML, numMemberIdentifiers);
			return strXML;

	 }

	/**
	 * hQuery is passed raw in both modes; message is forwarded unchanged.
	 */
	public  static  void ExecuteMdxQuery (long hContext, long hQuery, String message)
					throws EssMAPIException, EssException  {

		if (s_model == MODEL_JNI)
			EssMAPI.ExecuteMdxQuery (hContext, hQuery, message);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.ExecuteMdxQuery (getConnFrom_hContext(hContext), hQuery, message);
	}

	/**
	 * 0 for an unknown model.
	 */
	public static long GetLoginID(long hContext) throws EssMAPIException, EssException {
		long iLoginId = 0;
		if (s_model == MODEL_JNI)
			iLoginId = EssMAPI.GetLoginID (hContext);
		else if (s_model == MODEL_DIRECT)
			iLoginId = EssMAPIDir.GetLoginID (getConnFrom_hContext(hContext));
		return iLoginId;
	}

	public static  EssRequestInfo[] ListRequests (long hContext, String pattern, String application, String database)
				throws EssMAPIException, EssException {
		// Empty array default; pattern, application and database narrow the requests listed.
		EssRequestInfo[] rInfo = new EssRequestInfo[0];
		if (s_model == MODEL_JNI)
			rInfo = EssMAPI.ListRequests (hContext, pattern, application, database);
		else if (s_model == MODEL_DIRECT)
			rInfo = EssMAPIDir.ListRequests (getConnFrom_hContext(hContext), pattern, application, database);
		return rInfo;
	}

	public static  void KillRequest(long hContext, EssRequestInfo reqInfo)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI)
			EssMAPI.KillRequest(hContext, reqInfo);
		else if (s_model == MODEL_DIRECT)
			EssMAPIDir.KillRequest(getConnFrom_hContext(hContext), reqInfo);
	}

	/**
	 * Direct-only; other models silently do nothing.
	 */
	public static  void KillOwnRequest(long hContext)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_DIRECT)
			EssMAPIDir.KillOwnRequest(getConnFrom_hContext(hContext));
	}

	/**
	 * Like the other sync calls below, runs only in direct mode and otherwise returns silently.
	 */
	public static  void SyncUser(long hContext, String userName)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_DIRECT)
			EssMAPIDir.SyncUser(getConnFrom_hContext(hContext), userName);
	}

	public static  void SyncUsers(long hContext)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_DIRECT)
			EssMAPIDir.SyncUsers(getConnFrom_hContext(hContext));
	}

	public static  void SyncGroups(long hContext)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_DIRECT)
			EssMAPIDir.SyncGroups(getConnFrom_hContext(hContext));
	}

	public static  void SyncUsersAndGroupsWithApp(long hContext, String appName)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_DIRECT)
			EssMAPIDir.SyncUsersAndGroupsWithApp(getConnFrom_hContext(hContext), appName);
	}

	public static  void SyncUserWithApp(long hContext, String appName, String userName)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_DIRECT)
			EssMAPIDir.SyncUserWithApp(getConnFrom_hContext(hContext), appName, userName);
	}

	public static  void SyncGroupWithApp(long hContext, String appName, String groupName)
					throws EssMAPIException, EssException {
			if (s_model == MODEL_DIRECT)
				EssMAPIDir.SyncGroupWithApp(getConnFrom_hContext(hContext), appName, groupName);
	}

	/**
	 * Direct-only and silent in other modes.
	 */
	public static  void ResyncSSSecurity(long hContext)
					throws EssMAPIException, EssException {
			if (s_model == MODEL_DIRECT)
				EssMAPIDir.ResyncSSSecurity(getConnFrom_hContext(hContext));
	}

	public static  void SetApplicationFrontEndAppType(long hContext, String app, short appType)
					throws EssMAPIException, EssException {
			if (s_model == MODEL_DIRECT)
				EssMAPIDir.SetApplicationFrontEndAppType(getConnFrom_hContext(hContext), app, appType);
	}

	/**
	 * Direct-only; other models throw, since there is no value to return.
	 */
	public static  short GetApplicationFrontEndAppType(long hContext, String app)
					throws EssMAPIException, EssException {
		if (s_model == MODEL_DIRECT)
			return EssMAPIDir.GetApplicationFrontEndAppType(getConnFrom_hContext(hContext), app);
		throw new EssException("Operation_not_supported_in_Indirect_Mode.", new Object[0], 3, 5);
	}

	/**
	 * Silent no-op outside direct mode.
	 */
	public static void SetApplicationId(long hContext, String app, String appId)
            throws EssMAPIException, EssException {
        if (s_model == MODEL_DIRECT)
            EssMAPIDir.SetApplicationId(getConnFrom_hContext(hContext), app, appId);
    }

	public static void SetApplicationIdEx(long hContext, short appType, String app, String appId)
	    throws EssMAPIException, EssException {
	    if (s_model == MODEL_DIRECT)
	        EssMAPIDir.SetApplicationIdEx(getConnFrom_hContext(hContext), appType, app, appId);
	}

	/**
	 * False both when disabled and when the model is unknown.
	 */
	public static boolean IsEesEnabledInRalnetia(long hContext)
                    throws EssMAPIException, EssException {

		boolean isEesEnabled = false;
        if (s_model == MODEL_JNI) {
        	isEesEnabled = EssMAPI.IsEesEnabledInRalnetia(hContext);

        } else if (s_model == MODEL_DIRECT)
            isEesEnabled = EssMAPIDir.IsEesEnabledInRalnetia(getConnFrom_hContext(hContext));
        return isEesEnabled;
    }



	/**
	 * Plain else: every non-JNI model checks the formula in the direct layer.
	 */
	public static boolean verifyFormula(long hContext, String sFormula)
		         throws EssMAPIException, EssException {

		boolean verified = false;
        if (s_model == MODEL_JNI) {
        	verified = EssMAPI.VerifyFormula(hContext, sFormula);
        } else
        	verified = EssMAPIDir.VerifyFormula(getConnFrom_hContext(hContext), sFormula);
        return verified;
	}

	public static  String Report(long hContext,  boolean hInternalCalledFlag, boolean hBinaryAllowed,
		String 		sErrorFile)
		throws EssMAPIException, EssException {
			// Null default; direct mode passes the resolved Connection.
			String report = null;
         	if (s_model == MODEL_JNI) {
         		report = EssMAPI.Report(hContext, hInternalCalledFlag, hBinaryAllowed, sErrorFile);
        	} else if (s_model == MODEL_DIRECT)
        		report = EssMAPIDir.Report(getConnFrom_hContext(hContext), hInternalCalledFlag, hBinaryAllowed, sErrorFile);
        	return report;
	}

	/**
	 * Pairs with EndReport on the same context.
	 */
	public static  void BeginReport(long hContext, boolean hIsDbSwitch, boolean hClearActiveOnAbort)
		throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI) {
			EssMAPI.BeginReport(hContext, hIsDbSwitch, hClearActiveOnAbort);
		} else if (s_model == MODEL_DIRECT)
			EssMAPIDir.BeginReport(getConnFrom_hContext(hContext), hIsDbSwitch, hClearActiveOnAbort);
	}

	public static  void EndReport(long hContext)
		throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI) {
			EssMAPI.EndReport(hContext);
		} else if (s_model == MODEL_DIRECT)
			EssMAPIDir.EndReport(getConnFrom_hContext(hContext));
	}

	// Returns the update info vector in direct mode; the JNI mode always returns null.
	public static Vector Update(long hContext, boolean withOption,
        boolean clearActive, String buffer, boolean fileUpdate) throws EssMAPIException, EssException {
		// Stays null in JNI mode because EssMAPI.Update returns nothing and has no fileUpdate
		// parameter.
		Vector info = null;
		if (s_model == MODEL_JNI) {
			EssMAPI.Update(hContext, withOption, clearActive, buffer);
		} else if (s_model == MODEL_DIRECT)
			info = EssMAPIDir.Update(getConnFrom_hContext(hContext), withOption, clearActive, buffer, fileUpdate);
			return  info;
	}

	/**
	 * Pairs with EndUpdate on the same context.
	 */
	public static void BeginUpdate (long hContext, boolean withOption,
								   boolean clearActive)
								   throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI) {
			EssMAPI.BeginUpdate(hContext, withOption, clearActive);
		} else if (s_model == MODEL_DIRECT)
			EssMAPIDir.BeginUpdate(getConnFrom_hContext(hContext), withOption, clearActive);
	}

	public static void EndUpdate(long hContext) throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI) {
			EssMAPI.EndUpdate(hContext);
		} else if (s_model == MODEL_DIRECT)
			EssMAPIDir.EndUpdate(getConnFrom_hContext(hContext));
	}

	public static void SendString (long hContext, String query)
								   throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI) {
			EssMAPI.SendString(hContext, query);
		} else if (s_model == MODEL_DIRECT)
			EssMAPIDir.SendString(getConnFrom_hContext(hContext), query);
	}

	/**
	 * JNI mode drops calcScriptName; direct mode forwards it with the buffer and client params.
	 */
	public static void Calc (long hContext, boolean withOption,
		 String buffer, String calcScriptName, EssCalcClientParams param)
		  throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI) {
			EssMAPI.Calc(hContext, withOption, buffer, param);
		} else if (s_model == MODEL_DIRECT)
			EssMAPIDir.Calc(getConnFrom_hContext(hContext), withOption, buffer, calcScriptName, param);
	}

	/**
	 * Pairs with EndCalc on the same context.
	 */
	public static void BeginCalc (long hContext, boolean clearActive)
								  throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI) {
			EssMAPI.BeginCalc(hContext, clearActive);
		} else if (s_model == MODEL_DIRECT)
			EssMAPIDir.BeginCalc(getConnFrom_hContext(hContext), clearActive);
	}

	public static void EndCalc(long hContext) throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI) {
			EssMAPI.EndCalc(hContext);
		} else if (s_model == MODEL_DIRECT)
			EssMAPIDir.EndCalc(getConnFrom_hContext(hContext));
	}

	public static void DefaultCalc (long hContext)
									throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI) {
			EssMAPI.DefaultCalc(hContext);
		} else if (s_model == MODEL_DIRECT)
			EssMAPIDir.DefaultCalc(getConnFrom_hContext(hContext));
	}

	public static String GetDefaultCalc (long hContext)
										 throws EssMAPIException, EssException {
		// Null for an unknown model; otherwise the default calc script text.
		String retCalc = null;
		if (s_model == MODEL_JNI) {
			retCalc = EssMAPI.GetDefaultCalc(hContext);
		} else if (s_model == MODEL_DIRECT)
			retCalc =  EssMAPIDir.GetDefaultCalc(getConnFrom_hContext(hContext));
		return retCalc;
	}

	public static void SetDefaultCalc (long hContext, String application)
									   throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI) {
			EssMAPI.SetDefaultCalc(hContext, application);
		} else if (s_model == MODEL_DIRECT)
			EssMAPIDir.SetDefaultCalc(getConnFrom_hContext(hContext), application);
	}

	//-----------------------------------------------------------------------------------------------
	//
	// Filter
	//-----------------------------------------------------------------------------------------------
	public static String[] ListFilters (long hContext, String filtname, String userName)
									   throws EssMAPIException, EssException {
		// Empty array default; filtname and userName narrow the listing.
		String[] filters = new String[0];
		if (s_model == MODEL_JNI) {
			filters =  EssMAPI.ListFilters(hContext, filtname, userName);
		} else if (s_model == MODEL_DIRECT)
			filters =  EssMAPIDir.ListFilters(getConnFrom_hContext(hContext), filtname, userName);
		return filters;
	}

	public static EssFilter GetFilter (long hContext, String filtname, String application, String database)
									   throws EssMAPIException, EssException {
		// Null default; otherwise the named filter of the given application and database.
		EssFilter filter = null;
		if (s_model == MODEL_JNI) {
			filter = EssMAPI.GetFilter(hContext, filtname, application, database);
		} else if (s_model == MODEL_DIRECT)
			filter = EssMAPIDir.GetFilter(getConnFrom_hContext(hContext), filtname, application, database);
		return filter;
	}

	/**
	 * JNI creates through SetFilter, direct through CreateFilter; in both modes one SetFilterRow
	 * call with null text and zero access follows, which the plain SetFilter method does not make.
	 */
	public static void CreateFilter (long hContext, String filtname, String user, String member,
							  boolean accessFlag, short filterType)    throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI) {
			EssMAPI.SetFilter(hContext, filtname, user, member, accessFlag, filterType);
			// Sent right after the definition, on the same context, before the method returns.
			EssMAPI.SetFilterRow(hContext, null, (short)0);
		} else if (s_model == MODEL_DIRECT) {
			EssMAPIDir.CreateFilter(getConnFrom_hContext(hContext), filtname, user, member, accessFlag, filterType);
			EssMAPIDir.SetFilterRow(getConnFrom_hContext(hContext), null, (short)0);
		}
	}

	public static void SetFilter (long hContext, String filtname, String user, String member,
								  boolean accessFlag, short filterType)    throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI) {
			EssMAPI.SetFilter(hContext, filtname, user, member, accessFlag, filterType);
		} else if (s_model == MODEL_DIRECT)
			EssMAPIDir.SetFilter(getConnFrom_hContext(hContext), filtname, user, member, accessFlag, filterType);
	}

	public static EssFilterRow GetFilterRow (long hContext)	  throws EssMAPIException, EssException {
		// Null default; otherwise the next filter row for the context.
		EssFilterRow row =  null;
		if (s_model == MODEL_JNI) {
			row =  EssMAPI.GetFilterRow(hContext);
		} else if (s_model == MODEL_DIRECT)
			row =  EssMAPIDir.GetFilterRow(getConnFrom_hContext(hContext));
		return row;
	}

	public static void SetFilterRow (long hContext,String text, short accify)
									 throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI) {
			EssMAPI.SetFilterRow(hContext, text, accify);
		} else if (s_model == MODEL_DIRECT)
			EssMAPIDir.SetFilterRow(getConnFrom_hContext(hContext), text, accify);
	}

	public static  String[] GetFilterList (long hContext, String application, String database, String member)
										   throws EssMAPIException, EssException {
		// Empty array default; member narrows the filters listed.
		String[] list = new String[0];
		if (s_model == MODEL_JNI) {
			list =  EssMAPI.GetFilterList(hContext, application, database, member);
		} else if (s_model == MODEL_DIRECT)
			list =  EssMAPIDir.GetFilterList(getConnFrom_hContext(hContext), application, database, member);
		return list;
	}


	public static void SetFilterList (long hContext, String filter, String application, String database,
									  String[] realInfo)   throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI) {
			EssMAPI.SetFilterList(hContext, filter, application, database, realInfo);
		} else if (s_model == MODEL_DIRECT)
			EssMAPIDir.SetFilterList(getConnFrom_hContext(hContext), filter, application, database, realInfo);
	}

	public static  void DeleteFilter (long hContext, String filter, String application, String database)
									  throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI) {
			EssMAPI.DeleteFilter(hContext, filter, application, database);
		} else if (s_model == MODEL_DIRECT)
			EssMAPIDir.DeleteFilter(getConnFrom_hContext(hContext), filter, application, database);
	}

	public static  void RenameFilter (long hContext, String oldName, String newName, String application, String database)
									  throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI) {
			EssMAPI.RenameFilter(hContext, oldName, newName, application, database);
		} else if (s_model == MODEL_DIRECT)
			EssMAPIDir.RenameFilter(getConnFrom_hContext(hContext), oldName, newName, application, database);
	}

	public static void CopyFilter (long hContext, long targetHContext, String filtname, String sourceApplication,
							String sourceDatabase, String targetApplication, String targetDatabase, String memberName)
							throws EssMAPIException, EssException {
		// Direct mode resolves both source and target contexts; JNI passes both handles raw.
		if (s_model == MODEL_JNI) {
			EssMAPI.CopyFilter(hContext, targetHContext, filtname, sourceApplication, sourceDatabase,
										targetApplication, targetDatabase,  memberName);
		} else if (s_model == MODEL_DIRECT)
			EssMAPIDir.CopyFilter(getConnFrom_hContext(hContext), getConnFrom_hContext(targetHContext), filtname,
								 sourceApplication, sourceDatabase,
								 targetApplication, targetDatabase, memberName);
	}

	public static void VerifyFilter (long hContext, String app, String filtname)	 throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI) {
			EssMAPI.VerifyFilter(hContext, app, filtname);
		} else if (s_model == MODEL_DIRECT)
			EssMAPIDir.VerifyFilter(getConnFrom_hContext(hContext), app, filtname);
	}

	public static void VerifyFilterRow (long hContext, String filter)		    throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI) {
			EssMAPI.VerifyFilterRow(hContext, filter);
		} else if (s_model == MODEL_DIRECT)
			EssMAPIDir.VerifyFilterRow(getConnFrom_hContext(hContext), filter);
	}

	//-----------------------------------------------------------------------------------------------
	//
	// Variable
	//-----------------------------------------------------------------------------------------------
	public static void CreateVariable (long hContext, EssVARIABLE questionobj)
									  throws EssMAPIException, EssException {
		// The EssVARIABLE object carries the name and scope; it is forwarded unchanged.
		if (s_model == MODEL_JNI) {
			EssMAPI.CreateVariable(hContext, questionobj);
		} else if (s_model == MODEL_DIRECT)
			EssMAPIDir.CreateVariable(getConnFrom_hContext(hContext), questionobj);
	}

	public static void DeleteVariable (long hContext, EssVARIABLE questionobj)
									   throws EssMAPIException, EssException {
		if (s_model == MODEL_JNI) {
			EssMAPI.DeleteVariable(hContext, questionobj);
		} else if (s_model == MODEL_DIRECT)
			EssMAPIDir.DeleteVariable(getConnFrom_hContext(hContext), questionobj);
	}

	public static EssVARIABLE GetVariable (long hContext, EssVARIABLE questionobj)
										   throws EssMAPIException, EssException {
		// Null default; otherwise the variable the layer fills in.
		EssVARIABLE ev =  null;
		if (s_model == MODEL_JNI) {
			ev =  EssMAPI.GetVariable(hContext, questionobj);
		} else if (s_model == MODEL_DIRECT)
			ev =  EssMAPIDir.GetVariable(getConnFrom_hContext(hContext), questionobj);
		return ev;
	}

	public static EssVARIABLE[] ListVariables (long hContext, EssVARIABLE questionobj)
											   throws EssMAPIException, EssException {
		// Empty array default; the query object selects which variables are listed.
		EssVARIABLE[] ea =  new EssVARIABLE[0];
		if (s_model == MODEL_JNI) {
			ea =  EssMAPI.ListVariables(hContext, questionobj);
		} else if (s_model == MODEL_DIRECT)
			ea =  EssMAPIDir.ListVariables(getConnFrom_hContext(hContext), questionobj);
		return ea;
	}

	/*
	 * Returns the list of calc functions supported by the server.
	 */
	public static  String getCalcFunctions(long hContext) throws EssMAPIException, EssException  {
		// Plain else: any non-JNI model lists functions through the direct layer.
		String retCalc = null;
		if (s_model == MODEL_JNI) {
			retCalc = EssMAPI.ListCalcFunctions(hContext);
		} else
	  		retCalc = EssMAPIDir.ListCalcFunctions(getConnFrom_hContext(hContext));
	  	return retCalc;
	}


	// Create CDF
	 public static void createCDF(long hContext, String global, String funcName, String funcArgs,
	  	int funcType, String sImplemenet, String sComments) throws EssMAPIException, EssException {

  		// Plain else routes every non-JNI model to the direct layer; the implementation and
  		// comment strings are forwarded as given.
  		if (s_model == MODEL_JNI) {
			EssMAPI.CreateCustomFunction(hContext, global, funcName, funcArgs, funcType, sImplemenet, sComments);

  		} else {
  			EssMAPIDir.CreateCustomFunction(getConnFrom_hContext(hContext), global, funcName, funcArgs, funcType, sImplemenet, sComments);
  		}
	 }

	public  static void deleteCDF(long hContext, String globalString, String functionName) throws EssException, EssMAPIException {

		// Same routing as createCDF, for deletion.
		if (s_model == MODEL_JNI) {
			EssMAPI.DeleteCustomFunction(hContext, globalString, functionName);

  		} else {
  			EssMAPIDir.DeleteCustomFunction(getConnFrom_hContext(hContext), globalString, functionName);
  		}

	}

	public static void createCDM(long hContext, String global, String macroName, String macroParms,
	  String macroType, String sImplemenet, String sComments) throws EssException,  EssMAPIException
	{
		// Same routing for custom macros; macroType is a string here.
		if (s_model == MODEL_JNI) {
			EssMAPI.CreateCustomMacro(hContext, global, macroName, macroParms, macroType, sImplemenet, sComments);
		} else {
			EssMAPIDir.CreateCustomMacro(getConnFrom_hContext(hContext), global, macroName, macroParms, macroType, sImplemenet, sComments);
		}
	}

	public  static void deleteCDM(long hContext, String globalString, String functionName) throws EssException, EssMAPIException {

		if (s_model == MODEL_JNI) {
			EssMAPI.DeleteCustomMacro(hContext, globalString, functionName);
		} else {
 			EssMAPIDir.DeleteCustomMacro(getConnFrom_hContext(hContext), globalString, functionName);
		}
	}


	// Fetch CDM and CDF from the agent; each row holds name, spec, comment, "cdf"/"cdm" and "global"/"local".
	public static  String[][] getCDM_CDF(long clientCtx, String agentOnlyHctx) throws EssException, EssMAPIException {
		// Null from either layer is turned into an empty result below.
		EssUDFList[] arrList = null;

		// 63 is the UDF type flag mask passed to the agent
		if (s_model == MODEL_JNI) {
			arrList = EssMAPI.GetUDFListFromAgentEx(clientCtx, agentOnlyHctx, 63);
		} else {
			arrList = EssMAPIDir.GetUDFListFromAgentEx(getConnFrom_hContext(clientCtx),agentOnlyHctx, 63);
  		}
  		// A null list yields a zero-row array instead of null.
  		if (arrList == null) return new String[0][0];

	  	// Five columns per entry, filled in the order name, spec, comment, kind, scope.
	  	String[][] returnList = new String[arrList.length][5];

		for (int i= 0; i< arrList.length; i++) {
			returnList[i][0] = arrList[i].getName();
			returnList[i][1] = arrList[i].getSpec();
			returnList[i][2] = arrList[i].getComment();
  			// For a global function named F the row is F, its spec, its comment, "cdf", "global".
  			returnList[i][3] = (arrList[i].getIfFunction()? "cdf" : "cdm");
  			returnList[i][4] = (arrList[i].getIfGlobal()? "global" : "local") ;

		}

		return returnList;
	}




	/*
	 * Checks the license through the JNI layer; any other model reports the license as valid.
	 */
	public static boolean IsLicenseValid(String licenseType) throws EssMAPIException {

		// For MODEL_JNI and MODEL_DIRECT the JNI layer is consulted; only other values skip the
		// check.
		if (s_model != MODEL_JNI && s_model != MODEL_DIRECT) {
			return true;
		}
		return EssMAPI.IsLicenseValid(licenseType);
	}

	/*
	* Implements following MDX queries: 1) MDX select queries;
		  2) MDX Create, Alter Set, Drop Set queries.
	* @param hCtx
	* @param executingQuery
	* @param outputXML
	* @param queryInfo  (Serializable[] with content as follows:
	*   parameters[0] - mdx query
	*   parameters[1] - boolean setupInfoOnly,
	*   parameters[2] - boolean getCellStatus,
	*   parameters[3] - int memberIdentifierMode,
	*   parameters[4] - boolean hideRestrictedData,
	*   parameters[5] - boolean XMLA mode (optional)
	*	parameters[6] - int cellPropertiesBitMask (optional)
	*	parameters[7] - int options (optional)
	* @return result (Serializable[] with content as follows in JNI mode:
	*   result[0] = int[] number of members per axis,
	*   result[1] = int[] number of clusters per axis,
	*   result[2] = String[][] dimension names,
	*   result[3] = int[][][] property types,
	*   result[4] = String[][][] property names,
	*   result[5] = int[][] cluster sizes,
	*   result[6] = String[][][][] member identifiers,
	*   result[7] = String[][][][][] member property values,
	*   result[8] = cell values, only if setup info not requested,
	*   result[9] = OPTIONAL, needed only if setup info not requested:
	*      cell statuses,
	*   result[10] = Boolean.TRUE when a slicer axis is present, Boolean.FALSE otherwise.
	*/
	public static Serializable executeRawMdxQuery(long hCtx, String executingQuery, String outputXML, Serializable queryInfo) throws Exception {

		// arrays of parameters.
		String sMdxQuery;
		// Parameters 1 to 4 are required and cast directly, so a wrong type or a short array
		// throws.
		boolean bSetupInfoRequested;
		boolean bGetCellStatus;
		boolean bHideRestrictedData;
		// Optional settings keep these defaults when their slots are absent or null.
		boolean bXMLAMode = false;
		int memberIdentifierMode;
		int cellPropertiesBitMask = 0;
		int options = 0;

		Serializable[] data = null;
		// queryInfo must be a Serializable array; any other type fails this cast.
		Serializable[] parameters = (Serializable[]) queryInfo;

		int tmpMemberIdentifierMode;
		sMdxQuery = (String) parameters[0];
		bSetupInfoRequested = ((Boolean) parameters[1]).booleanValue();
		bGetCellStatus = ((Boolean) parameters[2]).booleanValue();
		tmpMemberIdentifierMode = ((Integer) parameters[3]).intValue();
		// member identifier type passed to EssMdxSetMbrIdType
		switch (tmpMemberIdentifierMode) {
			// Mode 1 maps to 16 and mode 2 to 256 for EssMdxSetMbrIdType.
			case 1: {
				memberIdentifierMode = 16;
				break;
			}
			case 2: {
				memberIdentifierMode = 256;
				break;
			}
			// Mode 0 and any other value map to 8.
			case 0:
			default: {
				memberIdentifierMode = 8;
				break;
			}
		}    // switch

		bHideRestrictedData = ((Boolean) parameters[4]).booleanValue();
		// Slot 5 is read from six elements up; a six- or seven-element array sets XMLA mode but
		// leaves slots 6 and 7 at their defaults.
		if (parameters.length >= 6) {
			if (parameters[5] != null)
				bXMLAMode = ((Boolean)parameters[5]).booleanValue();
		}
		// Slots 6 and 7 are read only when at least eight elements are present, and each null slot
		// keeps its default.
		if (parameters.length >= 8) {
			if (parameters[6] != null)
				cellPropertiesBitMask = ((Integer)parameters[6]).intValue();
			if (parameters[7] != null)
				options = ((Integer)parameters[7]).intValue();
		}

		if (s_model == MODEL_JNI) {
				// The query handle is freed in the finally block even if a setter or the execution
				// throws.
				long hQuery = EssMAPI.EssMdxNewQuery(hCtx, sMdxQuery);
				try {
					// Each option is set before execution; cell properties and options are not set
					// in JNI mode.
					if (bXMLAMode)
						EssMAPI.EssMdxSetXMLAMode(hQuery);
					if (bSetupInfoRequested)
						EssMAPI.EssMdxSetDataLess(hQuery);
					if (bHideRestrictedData)
						EssMAPI.EssMdxSetHideData(hQuery);
					if (bGetCellStatus)
						EssMAPI.EssMdxSetNeedCellStatus(hQuery);
					// Sets the mapped identifier mode, 8, 16 or 256, on the query.
					EssMAPI.EssMdxSetMbrIdType(hQuery, memberIdentifierMode);
					EssMAPI.EssMdxExecuteQuery( hQuery);

					EssMdxGetAxesResult outputAxesInfo = EssMAPI.EssMdxGetAxes(hQuery);
					long[] handleAxes = outputAxesInfo.getAxesHandles();
					// Axis count, plus one below when a slicer exists.
					int accLength = handleAxes == null ? 0 : handleAxes.length;
					long handleSlicer = outputAxesInfo.getSlicerHandle();
					// A nonzero slicer handle means the query has a slicer axis.
					boolean bSlicerDefined = (handleSlicer != 0) ? true : false;
					if (bSlicerDefined)
						accLength += 1;
					long[] handleMdxInfoAxes = null;
					if (accLength > 0) {
						handleMdxInfoAxes = new long[accLength];
						if (bSlicerDefined) {
							// The slicer goes first and the regular axes follow; with two axes and
							// a slicer the array is slicer, axis0, axis1.
							handleMdxInfoAxes[0] = handleSlicer;
							System.arraycopy(handleAxes, 0, handleMdxInfoAxes, 1, accLength - 1);
						} else
							handleMdxInfoAxes = handleAxes;
					}
					// With no axes and no slicer, data stays null and null is returned.
					if (accLength > 0) {
						// Eleven slots: 0 to 7 are filled by essMDFillInfo, 8 and 9 hold cells and
						// statuses when requested, 10 holds the slicer flag.
						data = new Serializable[11];
						essMDFillInfo(hCtx, hQuery, handleMdxInfoAxes, data,
								 bSetupInfoRequested,  bGetCellStatus);
						// Set after filling so callers know whether entry 0 of the per-axis arrays
						// is the slicer.
						data[10] = (Serializable) (bSlicerDefined ? Boolean.TRUE : Boolean.FALSE);
					}
				} finally {
					EssMAPI.EssMdxFreeQuery(hQuery);
				}
		} else  {
			// Direct mode frees its query in the finally block as well.
			long hQuery = EssMAPIDir.EssMdxNewQuery(getConnFrom_hContext(hCtx), sMdxQuery);
			try {
				if (bXMLAMode)
					EssMAPIDir.EssMdxSetXMLAMode(hQuery);
				if (bSetupInfoRequested)
					EssMAPIDir.EssMdxSetDataLess(hQuery);
				if (bHideRestrictedData)
					EssMAPIDir.EssMdxSetHideRestrictedData(hQuery);
				if (bGetCellStatus)
					EssMAPIDir.EssMdxSetNeedCellStatus(hQuery);
				EssMAPIDir.EssMdxSetMbrIdType(hQuery, memberIdentifierMode);
				// These two settings apply only in direct mode.
				EssMAPIDir.EssMdxSetCellProperties(hQuery, cellPropertiesBitMask);
				EssMAPIDir.EssMdxSetOptions(hQuery, options);
				// The Connection must be an EssGConnection; its BPM tables are cleared before
				// execution so earlier query data does not carry over.
				Connection conn = getConnFrom_hContext(hCtx);
				((EssGConnection)conn).getBPMInfo().clearEmctable();
				((EssGConnection)conn).getBPMInfo().clearDimIdTable();
				EssMAPIDir.EssMdxExecuteQuery(hQuery);

				EssMdxGetAxesResult outputAxesInfo = EssMAPIDir.EssMdxGetAxes(hQuery);
				long[] handleAxes = outputAxesInfo.getAxesHandles();
				int accLength = handleAxes == null ? 0 : handleAxes.length;
				long handleSlicer = outputAxesInfo.getSlicerHandle();
				boolean bSlicerDefined = (handleSlicer!=0) ? true : false;
				if(bSlicerDefined) accLength += 1;
				// Direct mode fetches the whole result in one call; its layout is set by the
				// direct layer.
				if (accLength > 0)
					data = EssMAPIDir.EssGetAllDataForJAPI(hQuery);
			} finally {
				EssMAPIDir.EssMdxFreeQuery(hQuery);
			}

		}
		// Null when the query produced no axes.
		return data;
	}

	/**
	 * Direct-only; JNI mode throws and an unknown model returns null.
	 */
	public static  EssNamedSet[] EssMdxGetNamedSets(long hCtx)
													throws Exception {

		if (s_model == MODEL_JNI)
			throw new EssException("Operation_not_supported_in_Indirect_Mode.", new Object[0], 3, 5);
		else if (s_model == MODEL_DIRECT)
			return EssMAPIDir.EssMdxGetNamedSets(getConnFrom_hContext(hCtx));
		 return null;
	}

	/**
	 * Direct-only; null is returned for an unknown model.
	 */
	public static String GetSrvUMCData(long hCtx) throws Exception {

		if (s_model == MODEL_JNI)
			throw new EssException("Operation_not_supported_in_Indirect_Mode.", new Object[0], 3, 5);
		else if (s_model == MODEL_DIRECT)
			return EssMAPIDir.GetSrvUMCData(getConnFrom_hContext(hCtx));

		return null;
	 }

	 /**
	  * Silent no-op outside direct mode.
	  */
	 public static void SetSrvUMCData(long hContext, String sUMCData) throws EssException, EssMAPIException {

	 	if (s_model == MODEL_DIRECT) {
	 		EssMAPIDir.SetSrvUMCData(getConnFrom_hContext(hContext), sUMCData);
	 	}
	}

	public static String GetApplicationId(long hContext, String applicationName)
            throws EssMAPIException, IllegalArgumentException, EssException {

            // Direct regardless of model; the handle must resolve to a Connection.
            return EssMAPIDir.GetApplicationId(getConnFrom_hContext(hContext), applicationName);
    }

    /**
     * lFileSize is a boxed Long, so null can be passed through to the direct layer.
     */
    public static void CreateRefCube(long hContext, String sCubeName, int nProfile, Long lFileSize)
        throws EssMAPIException, EssException {
        EssMAPIDir.CreateRefCube(getConnFrom_hContext(hContext), sCubeName,  nProfile, lFileSize);
    }

    public static void RemoveRefCube(long hContext, String sCubeName)
        throws EssMAPIException, EssException {
        EssMAPIDir.RemoveRefCube(getConnFrom_hContext(hContext), sCubeName);
    }

    public static  void UnloadRefCube(long hContext, String sCubeName)
        throws EssMAPIException, EssException {
        EssMAPIDir.UnloadRefCube(getConnFrom_hContext(hContext), sCubeName);
      }

    public static  void LoadRefCube(long hContext, String sCubeName)
        throws EssMAPIException, EssException {
        EssMAPIDir.LoadRefCube(getConnFrom_hContext(hContext), sCubeName);
      }

    public static  EssReferenceCubeInfo[] ListRefcubes(long hContext)
        throws EssMAPIException, EssException {
         return EssMAPIDir.ListRefCubes(getConnFrom_hContext(hContext));
     }

    /**
     * lFromSeqId and lMaxRows bound the listing; szFrom is forwarded as given.
     */
    public static  EssTRANSACTION[] ListTransactions(long hContext, short OID, long lFromSeqId,
                                       short lMaxRows, String szFrom)
        throws EssMAPIException, EssException {
        return EssMAPIDir.ListTransactions(getConnFrom_hContext(hContext), OID, lFromSeqId, lMaxRows, szFrom);
    }

    /**
     * Replays the given sequence ids under the replay settings in pTranReplay.
     */
    public static void ReplayTransactions(long hContext, String szApp, String szDb , EssTRANSACTION_REPLAY pTranReplay,
                                   EssSEQID[] pIds)
        throws EssMAPIException, EssException {

        EssMAPIDir.ReplayTransactions(getConnFrom_hContext(hContext), szApp, szDb, pTranReplay, pIds);
    }

    /**
     * Password and log-backup flag go straight to the direct layer.
     */
    public static void ArchiveDatabase(long hContext, String szAppName, String szDbName, String szDestination,
                                String szPassword, boolean bBackupLogFile)
        throws EssMAPIException, EssException {
        EssMAPIDir.ArchiveDatabase(getConnFrom_hContext(hContext), szAppName, szDbName, szDestination,
                            szPassword, bBackupLogFile);
    }

    /**
     * szRenApps and szRenDbs are forwarded as given.
     */
    public static void RestoreDatabase(long hContext, String szAppName, String szBackupFile, String szPassword,
                                boolean bConfirmOverwrite, String[] szRenApps, String[] szRenDbs )
        throws EssMAPIException, EssException {
        EssMAPIDir.RestoreDatabase(getConnFrom_hContext(hContext), szAppName, szBackupFile, szPassword,
                            bConfirmOverwrite, szRenApps, szRenDbs);
    }

    public static void PartialDataClear(long hContext, String sDbName, boolean bFailIfLocked)
        throws EssMAPIException, EssException {
        EssMAPIDir.PartialDataClear(getConnFrom_hContext(hContext), sDbName, bFailIfLocked);
    }

    /**
     * bSync is forwarded to choose how re-registration runs.
     */
    public static void ReRegisterApplication(long hContext, String sAppName,  boolean bSync)
        throws EssMAPIException, EssException {
        EssMAPIDir.ReRegisterApplication(getConnFrom_hContext(hContext), sAppName, bSync);
 }



    /**
     * cells is a raw List forwarded to the direct layer, which decides what it reads from it.
     */
    public static void PerformAllocationAso(long hContext, boolean bSuppressProgMessage,
          EssPerformAllocation pAllocation, List cells)
         throws EssMAPIException, EssException {
        EssMAPIDir.PerformAllocationAso(getConnFrom_hContext(hContext), bSuppressProgMessage, pAllocation, cells);
}


    public static void PerformCustomCalcAso(long hContext, boolean bSuppressProgMessage,
        EssPerformCustomCalc pCustomCalc, List cells)
        throws EssMAPIException, EssException {
        EssMAPIDir.PerformCustomCalcAso(getConnFrom_hContext(hContext), bSuppressProgMessage, pCustomCalc, cells);
    }

    /**
     * errorList is a raw List passed to the direct layer; whether it gets filled is decided there.
     */
    public static void VerifyMdxExpression(long hContext, String expr, long lAxis, List errorList)
            throws EssMAPIException, EssException {
        EssMAPIDir.VerifyMdxExpression(getConnFrom_hContext(hContext), expr, lAxis, errorList);
    }

    public static void CreateDrillThruURL(long hContext, EssDURLINFO pDTreport)
        throws EssMAPIException, EssException {
        EssMAPIDir.CreateDrillThruURL(getConnFrom_hContext(hContext), pDTreport);
     }

    public static void UpdateDrillThruURL(long hContext, EssDURLINFO  pDTreport, boolean bForce)
        throws EssMAPIException, EssException {
        EssMAPIDir.UpdateDrillThruURL(getConnFrom_hContext(hContext), pDTreport, bForce);
    }

    public static void DeleteDrillThruURL(long hContext, String sID)
        throws EssMAPIException, EssException {
         EssMAPIDir.DeleteDrillThruURL(getConnFrom_hContext(hContext), sID);
     }

    public static EssDURLINFO[]  ListDrillThruURLs(long hContext)
        throws EssMAPIException, EssException {
         return EssMAPIDir.ListDrillThruURLs(getConnFrom_hContext(hContext));
     }

    public static EssDURLINFO GetDrillThruURL(long hContext, String sID)
        throws EssMAPIException, EssException {
         return EssMAPIDir.GetDrillThruURL(getConnFrom_hContext(hContext), sID);
     }

    /**
     * Returns the drill-through report names for the described cell.
     */
    public static String[] GetCellDrillThruReports(long hContext, String[] cellInfo)
        throws EssMAPIException, EssException {
        return EssMAPIDir.GetCellDrillThruReports(getConnFrom_hContext(hContext), cellInfo);
    }

    public static void BeginGLAllocation(long hContext, EssGL_BEGIN_ALLOC  gl)
         throws EssMAPIException, EssException {
        EssMAPIDir.BeginGLAllocation(getConnFrom_hContext(hContext), gl);
     }

    /**
     * The four numeric values are forwarded unchanged; eType is a short.
     */
    public static void EndGLAllocation(long hContext, long messageCode, long lPointer, long reserved, short eType)
         throws EssMAPIException, EssException {
        EssMAPIDir.EndGLAllocation(getConnFrom_hContext(hContext), messageCode, lPointer, reserved , eType);
    }

    public static  void EndGLAllocationEx(long hContext,EssGL_END_ALLOC pEndAlloc)
        throws EssMAPIException, EssException {
         EssMAPIDir.EndGLAllocationEx(getConnFrom_hContext(hContext), pEndAlloc);

     }

    public static  void AsyncBuildDimension(long hContext, EssOBJDEF rule, EssOBJDEF dim, EssMBRUser userInfo,
                              int lLoadId, String sErrorFileName)
        throws EssMAPIException, EssException {

        // Both definitions are bound to this Connection before the asynchronous build starts.
        Connection conn = getConnFrom_hContext(hContext);
		if (rule != null)
			rule.setConnection(conn);
		if (dim != null)
			dim.setConnection(conn);

        EssMAPIDir.AsyncBuildDimension(conn, rule, dim, userInfo, lLoadId, sErrorFileName);
     }

    public static  void AsyncImportToRalnetia(long hContext, EssOBJDEF dataFileName, EssOBJDEF rule, EssMBRUser userInfo,
                              boolean bRuleInfo)
        throws EssMAPIException, EssException {
        // Binds the data file and rule definitions to the same Connection before the async import.
        Connection conn = getConnFrom_hContext(hContext);
		if (dataFileName != null)
			dataFileName.setConnection(conn);
		if (rule != null)
			rule.setConnection(conn);
        EssMAPIDir.AsyncImportToRalnetia(conn, dataFileName, rule, userInfo, bRuleInfo);
     }
    public static  void AsyncImportToRalnetiaASO(long hContext, EssOBJDEF dataFileName, EssOBJDEF rule,
                                   EssMBRUser userInfo,boolean bRuleInfo,int nLoadBufId)
        throws EssMAPIException, EssException {

        // Same binding as AsyncImportToRalnetia, plus the load buffer id for the direct layer.
        Connection conn = getConnFrom_hContext(hContext);
		if (dataFileName != null)
			dataFileName.setConnection(conn);
		if (rule != null)
			rule.setConnection(conn);
        EssMAPIDir.AsyncImportToRalnetiaASO(conn, dataFileName, rule, userInfo, bRuleInfo, nLoadBufId);
     }

    /**
     * Package-private; reports the state of the context's asynchronous build or load.
     */
    static EssBuildDimDataLoadState GetAsyncProcState(long hContext)
        throws EssMAPIException, EssException {
         return EssMAPIDir.GetAsyncProcState(getConnFrom_hContext(hContext));
    }

    /**
     * Returns the direct layer's text after cancelling; the flags are forwarded unchanged.
     */
    static StringBuffer CancelAsyncProc(long hContext, String sErrFile, boolean bFKErrors, boolean bCancelOleDB)
          throws EssMAPIException, EssException {
          return EssMAPIDir.CancelAsyncProc(getConnFrom_hContext(hContext), sErrFile, bFKErrors, bCancelOleDB);
    }

    /**
     * Closes the asynchronous process and returns its final state.
     */
    static EssBuildDimDataLoadState CloseAsyncProc(long hContext)
        throws EssMAPIException, EssException {
         return EssMAPIDir.CloseAsyncProc(getConnFrom_hContext(hContext));
     }

	static StringBuffer GetAsyncProcLog(long hContext, String  applicationName, boolean bCurrentErrorLog,
		boolean  bFKErrors) throws EssMAPIException, EssException {
		return EssMAPIDir.GetAsyncProcLog(getConnFrom_hContext(hContext), applicationName, bCurrentErrorLog, bFKErrors);
	}

	/**
	 * Returns the exported outline as a string built by the direct layer.
	 */
	static String ExportOutline(long hContext, EssOBJDEF odtFile, EssOtlExportOptions otlOptions)
		throws EssMAPIException, EssException {

		return EssMAPIDir.ExportOutline(getConnFrom_hContext(hContext), odtFile, otlOptions);
	}

	/**
	 * Returns the direct layer's Object array unchanged; its layout is defined there.
	 */
	static Object[] findDataFilesAndNumThreads(long hContext, String application, int calcType,
		   short cubeType, int totalCalcs) throws EssMAPIException, EssException {
		return EssMAPIDir.findDataFilesAndNumThreads(getConnFrom_hContext(hContext), application, calcType, cubeType,
			totalCalcs);
	}

	//
	// Custom objects
	//

	static void CreateCustomObject(long hContext, EssCustObjState state, EssCustObjDefinition definition)
		throws EssMAPIException, EssException {
		// Custom object calls below all go to the direct layer whatever the model.
		EssMAPIDir.CreateCustomObject(getConnFrom_hContext(hContext), state, definition);
	}

	static void UpdateCustomObject(long hContext, EssCustObjState state, EssCustObjDefinition definition)
		throws EssMAPIException, EssException {
		EssMAPIDir.UpdateCustomObject(getConnFrom_hContext(hContext), state, definition);
	}

	static void DeleteCustomObject(long hContext, IEssCustomObject.CustomObjectType type, String appName, String objName)
		throws EssMAPIException, EssException {
		EssMAPIDir.DeleteCustomObject(getConnFrom_hContext(hContext), type, appName, objName);
	}

	static void RenameCustomObject(long hContext, IEssCustomObject.CustomObjectType type, String appName, String oldName,
		String newName) throws EssMAPIException, EssException {
		EssMAPIDir.RenameCustomObject(getConnFrom_hContext(hContext), type, appName, oldName, newName);
	}

	static EssCustObjStateNDefinition GetCustomObject(long hContext, IEssCustomObject.CustomObjectType type, String appName,
		String objName) throws EssMAPIException, EssException {
		return EssMAPIDir.GetCustomObject(getConnFrom_hContext(hContext), type, appName, objName);
	}

	static EssCustObjState[] ListCustomObjects(long hContext, String appName, IEssCustomObject.CustomObjectType type,
		String pattern) throws EssMAPIException, EssException {
		return EssMAPIDir.ListCustomObjects(getConnFrom_hContext(hContext), appName, type, pattern);
	}

	static void ValidateCustomObject(long hContext, IEssCustomObject.CustomObjectType type, String appName, String objName)
		throws EssMAPIException, EssException {
		EssMAPIDir.ValidateCustomObject(getConnFrom_hContext(hContext), type, appName, objName);
	}

	/**
	 * The copy option is passed to the direct layer unchanged.
	 */
	static void CopyCustomObject(long hContext, IEssCustomObject.CustomObjectType type, String srcApp, String srcName,
		String dstApp, String dstName, IEssCustomObject.CustomObjectCopyOption option)
		throws EssMAPIException, EssException {
		EssMAPIDir.CopyCustomObject(getConnFrom_hContext(hContext), type, srcApp, srcName, dstApp, dstName, option);
	}

	static void ExportCustomObjects(long hContext, String appName, String fileName) throws EssMAPIException, EssException {
		EssMAPIDir.ExportCustomObjects(getConnFrom_hContext(hContext), appName, fileName);
	}

	static void ImportCustomObjects(long hContext, String fileName) throws EssMAPIException, EssException {
		EssMAPIDir.ImportCustomObjects(getConnFrom_hContext(hContext), fileName);
	}

	static String[] ListSchemas(long hContext) throws EssMAPIException, EssException {
		return EssMAPIDir.ListSchemas(getConnFrom_hContext(hContext));
	}

	/**
	 * wantTempViews includes temporary views in the listing when true.
	 */
	public static EssAggregateView[] essMainAsoListExistingAggregateViews(long lCtx, boolean wantTempViews)
				throws EssMAPIException, EssException{

		return EssMAPIDir.AsoListExistingAggregateViews(getConnFrom_hContext(lCtx), wantTempViews);
	}

	/**
	 * Returns the views the direct layer selects for the filter.
	 */
	public static EssAggregateView[] essMainAsoAggregateSelection( long lCtx, EssAggregationFilter filter)
			throws EssException, EssMAPIException{

		return EssMAPIDir.AsoAggregateSelection(getConnFrom_hContext(lCtx), filter);
	}

	public static void essMainAsoAggregateBuild(long lCtx, EssAggregationFilter filter) throws EssException, EssMAPIException{
		EssMAPIDir.AsoAggregateBuild(getConnFrom_hContext(lCtx), filter);
	}

	public static void essMainAsoClearAggregates(long lCtx) throws EssException, EssMAPIException{
		EssMAPIDir.AsoClearAggregates(getConnFrom_hContext(lCtx));
	}

	//
	// Misc
	//


	static Connection getConnFrom_hContext(long hContext) throws EssException {
		// Single point where long handles become Connection objects for all direct calls.
		return Connection.getConnectionFromContext(hContext);
	}

	/**
	 * Fills slots 0 to 9 of data for the JNI MDX path by reading axis, dimension, property,
	 * cluster and member info through EssMAPI.
	 */
	private static void essMDFillInfo(long h, long hQuery, long[] handleMdxInfoAxes,
										Serializable[] data, boolean bSetupInfoRequested,
										boolean bGetCellStatus) throws Exception {

			// No axes leaves all slots empty.
			if ((handleMdxInfoAxes == null) || (handleMdxInfoAxes.length == 0))
				 return;
			int lNumberOfAxes = handleMdxInfoAxes.length;
			int[] lNumMbrsInAxes = new int[lNumberOfAxes];
			int[] lNumberOfClusters = new int[lNumberOfAxes];
			String[][] szDim = new String[lNumberOfAxes][];
			int[][][] intOlapPropertyTypes = new int[lNumberOfAxes][][];
			String[][][] savePropertyNames = new String[lNumberOfAxes][][];
			int[][] clusterSizes = new int[lNumberOfAxes][];
			String[][][][] strVals = new String[lNumberOfAxes][][][];
			String[][][][][] strPropVals = new String[lNumberOfAxes][][][][];
			// Slots 0 to 7 are set to these arrays before they are filled, so callers see the
			// filled arrays.
			data[0] = lNumMbrsInAxes;
			data[1] = lNumberOfClusters;
			data[2] = szDim;
			data[3] = intOlapPropertyTypes;
			data[4] = savePropertyNames;
			data[5] = clusterSizes;
			data[6] = strVals;
			data[7] = strPropVals;
			// Product of the axis sizes is the total cell count; axes of 1, 3 and 4 members give
			// 12 cells.
			long lMultiplyNumMbrInAxis = 1;
			for (int ilAxis = 0; ilAxis < lNumberOfAxes; ilAxis++) {
				long lAxis = handleMdxInfoAxes[ilAxis];
				EssMdxGetAxisInfoResult axesInfo = EssMAPI.EssMdxGetAxisInfo(lAxis);
				// The axis size is narrowed to int before it is stored and multiplied.
				int lNumMbrInAxis = (int) axesInfo.getSize();
				lNumMbrsInAxes[ilAxis] = lNumMbrInAxis;
				lMultiplyNumMbrInAxis *= (long) lNumMbrInAxis;
				long[] ahDimension = axesInfo.getDimHandles();
				// Each dimension of the axis gets a name, a property-type row and a property-name
				// row.
				int lNumOfDims = ahDimension.length;
				String[] aDimName = new String[lNumOfDims];
				szDim[ilAxis] = aDimName;
				int[][] aUlProps = new int[lNumOfDims][];
				intOlapPropertyTypes[ilAxis] = aUlProps;
				String[][] aDmProp = new String[lNumOfDims][];
				savePropertyNames[ilAxis] = aDmProp;
				int[] aIntADimProps = new int[lNumOfDims];
				// Property handles are kept per dimension so members can be queried for each
				// property later.
				long[][] aahProps = new long[lNumOfDims][];
				for (int ilDim = 0; ilDim < lNumOfDims; ilDim++) {
					EssMdxGetDimInfoResult dimInfo = EssMAPI.EssMdxGetDimInfo(ahDimension[ilDim]);
					long[] ahProps = dimInfo.getPropertyHandles();
					int lNumOfProps = ahProps.length;
					aDimName[ilDim] = dimInfo.getName();
					// Property count per dimension sets the width of each member's property row.
					aIntADimProps[ilDim] = lNumOfProps;
					aahProps[ilDim] = new long[lNumOfProps];
					aUlProps[ilDim] = new int[lNumOfProps];
					aDmProp[ilDim] = new String[lNumOfProps];
					for (int ilProp = 0; ilProp < lNumOfProps; ilProp++) {
						long hProp = ahProps[ilProp];
						aahProps[ilDim][ilProp] = hProp;
						EssMdxGetPropertyInfoResult propInfo = EssMAPI.EssMdxGetPropertyInfo(hProp);
						aDmProp[ilDim][ilProp] = propInfo.getName();
						aUlProps[ilDim][ilProp] = (int)propInfo.getPropertyType();
					}
				}
				// Clusters split the axis; each cluster reports its own size per dimension.
				long[] ahClusters =	EssMAPI.EssMdxGetClusters(lAxis);
				int lNumOfCluster = ahClusters.length;
				lNumberOfClusters[ilAxis] = lNumOfCluster;
				clusterSizes[ilAxis] = new int[lNumOfCluster];
				// The innermost arrays are left unset here and allocated per dimension below.
				strVals[ilAxis] = new String[lNumOfCluster][lNumOfDims][];
				strPropVals[ilAxis] = new String[lNumOfCluster][lNumOfDims][][];
				for (int ilCluster = 0; ilCluster < lNumOfCluster; ilCluster++) {
					long hCluster = ahClusters[ilCluster];
					EssMdxGetClusterInfoResult clusterInfo = EssMAPI.EssMdxGetClusterInfo(hCluster);
					long lClusterSize = clusterInfo.getSize();
					long[] aulClusterDims = clusterInfo.getDimSizes();
					int lClusterDims = aulClusterDims.length;
					clusterSizes[ilAxis][ilCluster] = (int) lClusterSize;
					long lMultiplyClusterDims = 1;
					// Loops over the axis's dimension count, so each cluster must report one size
					// per axis dimension.
					for (int ilClusterDim = 0; ilClusterDim < lNumOfDims; ilClusterDim++) {
						strVals[ilAxis][ilCluster][ilClusterDim] = new String[(int) aulClusterDims[ilClusterDim]];
						strPropVals[ilAxis][ilCluster][ilClusterDim] =
								new String[(int) aulClusterDims[ilClusterDim]][aIntADimProps[ilClusterDim]];
						lMultiplyClusterDims *= aulClusterDims[ilClusterDim];
						// The member handles of this cluster dimension fill identifiers and
						// property values in order.
						long[] members = EssMAPI.EssMdxGetClusterDimMembers(hCluster, ilClusterDim, aulClusterDims[ilClusterDim]);
						for (int ilMemNo = 0; ilMemNo < members.length; ilMemNo++) {
							long hMember = members[ilMemNo];
							strVals[ilAxis][ilCluster][ilClusterDim][ilMemNo] = EssMAPI.EssMdxGetMbrIdentifier(hMember);
							long[] aProp = aahProps[ilClusterDim];
							int propCount = aProp.length;
							for (int ilPropNo = 0; ilPropNo < propCount; ilPropNo++) {
								EssMdxPropValue propValue = EssMAPI.EssMdxGetMbrProperty(hMember, aProp[ilPropNo]);
								short usPropType = propValue.getUlPropType();
								String[] propVals = strPropVals[ilAxis][ilCluster][ilClusterDim][ilMemNo];
								// If the member's value type differs from the dimension's declared
								// property type, the marker string is stored instead of a value.
								if (usPropType != aUlProps[ilClusterDim][ilPropNo]) {
									propVals[ilPropNo] = "$$$NONE$$$";
								} else {
									switch(usPropType){
										case 6: // unsigned long
											// Numeric and boolean values become their string
											// forms.
											propVals[ilPropNo] = ""+ propValue.getUlData();
											break;
										case 8: // double
											propVals[ilPropNo] = ""+ propValue.getDblData();
											break;
										case 9: // boolean
											propVals[ilPropNo] = propValue.getBData()?"true":"false";
											break;
										case 10: // string
											propVals[ilPropNo] = propValue.getStrData();
											break;
										case 11: // date, converted to milliseconds
											// A value of 5 becomes "5000".
											propVals[ilPropNo] = ""+ propValue.getDtData() * 1000L;
											break;
										default: {
											// Unknown property types are stored as empty strings.
											propVals[ilPropNo] = "";
										}
									}
								}
							}
						}
					}
				}
			}
			// When setup info only is requested, slots 8 and 9 stay null.
			if (!bSetupInfoRequested) {
				Object[] cellValuesAndStati = EssMAPI.EssMdxGetAllCellValuesAndStatuses(
												hQuery, (int)lMultiplyNumMbrInAxis, bGetCellStatus);
				// Slot 8 gets the cell values for the whole product of axis sizes.
				data[8] = (Serializable)cellValuesAndStati[0];
				// Slot 9 is filled only when cell statuses were requested.
				if (bGetCellStatus)
					data[9] = (Serializable)cellValuesAndStati[1];
			}

		}

 }
