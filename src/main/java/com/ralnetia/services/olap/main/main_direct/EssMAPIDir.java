package com.ralnetia.services.olap.main.main_direct;
import com.ralnetia.api.datasource.EssCalcRunTimeSubVarDesc;
import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.Constants;
import com.ralnetia.services.olap.main.EssAPPDB;
import com.ralnetia.services.olap.main.EssAPPInfo;
import com.ralnetia.services.olap.main.EssAPPOPGState;
import com.ralnetia.services.olap.main.EssAPPState;
import com.ralnetia.services.olap.main.EssATTRIBUTE;
import com.ralnetia.services.olap.main.EssATTRSPECS;
import com.ralnetia.services.olap.main.EssActiveInfo;
import com.ralnetia.services.olap.main.EssAppInfoEx;
import com.ralnetia.services.olap.main.EssAttributeInfo;
import com.ralnetia.services.olap.main.EssDBSTATE;
import com.ralnetia.services.olap.main.EssDimensionInfo;
import com.ralnetia.services.olap.main.EssINIT;
import com.ralnetia.services.olap.main.EssLOCKINFO;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.EssMBRUser;
import com.ralnetia.services.olap.main.EssMemberCalcInfo;
import com.ralnetia.services.olap.main.EssMemberInfo;
import com.ralnetia.services.olap.main.EssMessage;
import com.ralnetia.services.olap.main.EssOBJDEF;
import com.ralnetia.services.olap.main.EssRATEINFO;
import com.ralnetia.services.olap.main.EssRequestInfo;
import com.ralnetia.services.olap.main.EssUSERINFO;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import com.brinera.dsf.server.framework.DsfLoggingService;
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
import com.ralnetia.api.datasource.EssLOADBUFFER;
import com.ralnetia.api.datasource.EssOtlExportOptions;
import com.ralnetia.api.datasource.EssPart;
import com.ralnetia.api.datasource.EssPartDef;
import com.ralnetia.api.datasource.EssPartDefConnect;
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
import com.ralnetia.server.framework.EssOlapMainService;
import com.ralnetia.server.framework.HASSession;
import com.ralnetia.services.olap.main.EsbLicense;
import com.ralnetia.services.olap.main.EssAllowedStorageTypes;
import com.ralnetia.services.olap.main.EssCalcStats;
import com.ralnetia.services.olap.main.EssConnectInfo;
import com.ralnetia.services.olap.main.EssDBFILEINFO;
import com.ralnetia.services.olap.main.EssDBINFO;
import com.ralnetia.services.olap.main.EssDBSTATS;
import com.ralnetia.services.olap.main.EssDISKVOLUME_REPLACE;
import com.ralnetia.services.olap.main.EssDTAPICOLUMN;
import com.ralnetia.services.olap.main.EssDTAPIDATAArray;
import com.ralnetia.services.olap.main.EssDTAPIINFO;
import com.ralnetia.services.olap.main.EssDTAPIREPORT;
import com.ralnetia.services.olap.main.EssDURLINFO;
import com.ralnetia.services.olap.main.EssEXTUSERINFO;
import com.ralnetia.services.olap.main.EssFilter;
import com.ralnetia.services.olap.main.EssGLOBAL;
import com.ralnetia.services.olap.main.EssGroupInfo;
import com.ralnetia.services.olap.main.EssLICENSEINFOEX;
import com.ralnetia.services.olap.main.EssLRODESC;
import com.ralnetia.services.olap.main.EssLROHANDLE;
import com.ralnetia.services.olap.main.EssLimits;
import com.ralnetia.services.olap.main.EssLocationAlias;
import com.ralnetia.services.olap.main.EssMBRALT;
import com.ralnetia.services.olap.main.EssMBRERR;
import com.ralnetia.services.olap.main.EssMdxGetAxesResult;
import com.ralnetia.services.olap.main.EssNamedSet;
import com.ralnetia.services.olap.main.EssOBJINFO;
import com.ralnetia.services.olap.main.EssPARTCONNECTINFO;
import com.ralnetia.services.olap.main.EssPARTDEFINED;
import com.ralnetia.services.olap.main.EssPARTDEFInvalid;
import com.ralnetia.services.olap.main.EssPARTOTLCHGFILE;
import com.ralnetia.services.olap.main.EssPARTOTLQRYFILTER;
import com.ralnetia.services.olap.main.EssPARTOTLQUERY;
import com.ralnetia.services.olap.main.EssPARTOTLREAD;
import com.ralnetia.services.olap.main.EssPARTOTLSELECTCHG;
import com.ralnetia.services.olap.main.EssPARTOTLSelectApply;
import com.ralnetia.services.olap.main.EssPARTREPL;
import com.ralnetia.services.olap.main.EssPARTSLCTValidate;
import com.ralnetia.services.olap.main.EssPROCSTATE;
import com.ralnetia.services.olap.main.EssPartitionDefFileInfo;
import com.ralnetia.services.olap.main.EssUDFImplInfo;
import com.ralnetia.services.olap.main.EssUDFList;
import com.ralnetia.services.olap.main.EssUDMImplInfo;
import com.ralnetia.services.olap.main.EssUSERAPP;
import com.ralnetia.services.olap.main.EssUSERDB;
import com.ralnetia.services.olap.main.EssUSERINFOEX;
import com.ralnetia.services.olap.main.EssUserPWKey;
import com.ralnetia.services.olap.main.EssUtils;
import com.ralnetia.services.olap.main.EssVARIABLE;
import com.ralnetia.services.olap.main.EssVERSION;
import com.ralnetia.services.olap.outline.EssAppDB;
import com.ralnetia.services.olap.server.misc.ShrSec;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A static facade. Each public method forwards to EssAPIApp, EssAPIFile, EssAPIData, EssAPIMisc,
 * EssAPIRept or EssAPISec. Only a few methods here contain logic of their own: error mapping,
 * version gates, the reset request and argument shaping for dimension builds.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class EssMAPIDir {

    private static final int BYTEARRAYINITSIZE = 20480;
    private static final int DT_HANDLE_BASE = 100;
	
    public static int getDefaultAgentPort()
    {
        return EssNetClient.DEFAULT_AGENT_PORT;
    }
    public static void setDefaultAgentPort(int port)
    {
        // This writes a static field on EssNetClient. The new port is seen by every later caller
        // of getDefaultAgentPort in this JVM.
        EssNetClient.DEFAULT_AGENT_PORT = port;
    }

	
	/**
	 * Lists all currently active requests in an Ralnetia
	 * environment. The returned array of EssRequestInfo
	 * objects can be optionally filtered by providing an applicable
	 * user name, application name and/or database name. 
	 *
	 * @param userName Specifies the user name
	 * @param appName Specifies the application name
	 * @param dbName Specifies the database name
	 * 
	 * @return EssRequestInfo[]
	 * @throws EssMAPIException 
	 */
	public static EssRequestInfo[] ListRequests( Connection connection, String userName, String appName, String dbName ) throws EssMAPIException
	{
		return EssAPIRept.ListRequests( connection, userName, appName, dbName );
	}
	
	/**
	 * Terminates an active request in an Ralnetia environment. The
	 * specific request to terminate is identified by the aRequest
	 * parameter. 
	 *
	 * @param aRequest Identifies the request to be terminated.
	 * @throws EssMAPIException 
	 */
	public static void KillRequest( Connection connection, EssRequestInfo aRequest ) throws EssMAPIException
	{
		EssAPIRept.KillRequest( connection, aRequest );
	}
	
	/**
	 * Terminates any active requests owned by the user in a call to this
	 * function. 
	 *
	 * @param connection The valid connection associated with the client's session.
	 * @throws EssMAPIException 
	 */
	public static void KillOwnRequest( Connection connection ) throws EssMAPIException
	{
		EssAPIRept.KillOwnRequest( connection );
	}
	
	/**
	 * Retrieves a list of all Ralnetia calc functions in a single string. 
	 *
	 * @return String
	 * @throws EssMAPIException 
	 */
	public static String ListCalcFunctions( Connection connection ) throws EssMAPIException
	{
		return EssAPIRept.ListCalcFunctions( connection );
	}
	
	/*
	 * Handles returning errors to the caller.
	 * 
	 * @param connection    Connection supplied by the caller.
	 * @param mesgInfo      Netclient providing the error information.
	 * @throws EssMAPIException
	 */
	public static void checkNetError( Connection connection, EssNetClient mesgInfo ) throws EssMAPIException
	{
		EssMessage mesg = mesgInfo.getLastMesg();
		
		if ( mesg != null )
		{
			int msgLevel;

			msgLevel = mesg.getMsgLevel();
			
			int errorNo = mesg.getErrorNo();
			// A null connection skips session freeing but not the level check. Errors are still
			// raised without a connection.
			if ( connection != null )
			{
				// These two error numbers make the session be freed before any throw. The session
				// is freed even when the message level is below 4 and nothing is thrown.
				if ( errorNo == 1051021 || errorNo == 1051007 )
					connection.adFreeSession( errorNo );
			}
			
			// Only messages at level 4 or above become exceptions. Lower levels return normally
			// and the caller goes on as if the call succeeded.
			if ( msgLevel >= 4 )
				throw new EssMAPIException( mesg );
		}
		else
		{
			// With no message to report, the status in the receive header decides. Any non-zero
			// status throws, after the same session freeing as above.
			int errorCode = mesgInfo.getReceiveHeader().getStatus();
			if ( errorCode != 0 )
			{
				// The session is freed before the exception is built. Moving the throw up would
				// leave the session held on these two codes.
				if ( connection != null )
					if ( errorCode == 1051021 || errorCode == 1051007 )
						connection.adFreeSession( errorCode );
				throw new EssMAPIException( errorCode );
			}
		}
	}
	
	/*
	 * Hashes the local host name combined with the user name into a non-negative integer
	 * to be used as a sendID.
	 * @return - int
	 */
	static int getSendID() throws EssMAPIException
	{
		String hostName = null;
		String logInName = null;

		logInName = System.getProperty("user.name");

		try
        {
	        // On UnknownHostException the catch below leaves hostName null and carries on. The
	        // sendID is then derived from "null" plus the login name instead of failing.
	        hostName = InetAddress.getLocalHost().getHostName();
        }
        catch (UnknownHostException uhe)
        {         
        }
       
		int sendID = 0;
		// String concatenation turns a null host name or a null user.name into the text "null".
		// The hash therefore still runs when the host lookup fails, just over different
		// characters.
		char []chars = (hostName + logInName).toCharArray();

		// sendID = sendID * 33 + character
		for (int i=0; i<chars.length; i++)
		{
			// This is the hash sendID * 33 + ch, since (sendID << 5) + sendID equals sendID * 33.
			// It runs in int arithmetic, so long inputs wrap silently. For "ab": 0 * 33 + 97 = 97,
			// then 97 * 33 + 98 = 3299.
			sendID = (sendID << 5) + sendID + chars[i];
		}
		
		// Wrapped sums can come out negative, so the sign is flipped. Keep this after the loop:
		// flipping inside the loop would give a different ID for the same host and user.
		if (sendID < 0)
			sendID *= -1;
	
		return sendID;
	}
	
	 public static void setEnvironmentProperty(String propName, String propValue)
	 {
		 // This sets a JVM system property, not an operating system environment variable.
		 // System.setProperty throws NullPointerException for a null name or value.
		 System.setProperty(propName, propValue);
	 }
	
	/**
	 * adFrmSetPath sets the PATH
	 * @param path - the path
	 * @throws EssMAPIException - if len of path > ESS_PATHLEN
	 */
	public static void SetPath(String path) throws EssMAPIException
	{
		// A null or empty path is ignored and leaves ARBORPATH unchanged. A path of exactly
		// ESS_PATHLEN characters is accepted.
		if (null != path && path.length() != 0)
		{
			if (path.length() > Constants.ESS_PATHLEN)
			{
				// The check runs before the assignment, so an over-long path leaves ARBORPATH as
				// it was.
				throw new EssMAPIException(new EssMessage(1030009, 4, path, "EssSetPath"));
			}
			
			// ARBORPATH is a static field, so the new path applies to the whole JVM, not just one
			// connection.
			Constants.ARBORPATH = path;
		}
	}
	
	/**
	 * 
	 * @param connection
	 * @param appName
	 * @param dbName
	 * @throws EssMAPIException
	 */
	public static void ValidateDB( Connection connection, String appName, String dbName) throws EssMAPIException
	{
		EssAPIFile.ValidateDB(connection, appName, dbName);
	}

	public static void locateIBH( Connection connection ) throws EssMAPIException
	{
		EssAPIFile.locateIBH( connection );
	}
	
	public static void getIBH( Connection connection, String hostName ) throws EssMAPIException
	{
		EssAPIFile.getIBH( connection, hostName );
	}
	
	/**
	 * Validates the context handle of the given connection.
	 * 
	 * @param connection
	 * @throws EssMAPIException
	 */
	public static void ValidateHCtx( Connection connection ) throws EssMAPIException
	{
		EssAPIApp.ValidateHCtx( connection );
	}
	
	public static void UnloadDatabase( Connection connection, String appName, String dbName ) throws EssMAPIException
	{
		EssAPIApp.UnloadDatabase( connection, appName, dbName );
	}
	
	public static void UnloadApplication( Connection connection, String appName ) throws EssMAPIException
	{
		EssAPIApp.UnloadApplication( connection, appName );
	}
	
	public static void SetAlias( Connection connection, String aliasTable ) throws EssMAPIException
	{
		EssAPIApp.SetAlias( connection, aliasTable );
	}
	
	/**
	 *  This function is used to reset the values of certain Ralnetia performance
 	 *  stats. Which stats to reset are specified by the
 	 *  resetPrimary and resetSecondary arguments. 
	 *  
	 * @param connection
	 * @param resetPrimary
	 * @param resetSecondary
	 * @throws EssMAPIException
	 */
	public static void ResetPerfStats( Connection connection, long resetPrimary, long resetSecondary ) throws EssMAPIException
	{
		EssAPIMisc.ResetPerfStats( connection, resetPrimary, resetSecondary );
	}

	/**
	 * This function renames an application.
	 * 
	 * @param connection Connection supplied by the caller
	 * @param appNameOld Old application name
	 * @param appNameNew New application name
	 * @throws EssMAPIException 
	 */
	
	public static void RenameApplication(Connection connection, String appNameOld, String appNameNew) throws EssMAPIException
	{
		EssAPIApp.RenameApplication(connection, appNameOld, appNameNew);
	}

	/**
	 * This function renames a database.
	 *
	 * @param connection Connection supplied by the caller
	 * @param appName Application name
	 * @param dbNameOld The old name of the database
	 * @param dbNameNew The new name of the database
	 * @throws EssMAPIException 
	 */
	public static void RenameDatabase(Connection connection, String appName, String dbNameOld, String dbNameNew) throws EssMAPIException
	{
		EssAPIApp.RenameDatabase(connection, appName, dbNameOld, dbNameNew);
	}

	/**
	 * Removes a single alias table. 
	 *
	 * @param connection Connection supplied by the caller
	 * @param aliasTable The specified alias table
	 * @throws EssMAPIException 
	 */
	public static void RemoveAlias(Connection connection, String aliasTable) throws EssMAPIException
	{
		EssAPIApp.RemoveAlias(connection, aliasTable);
	}

	public static void QueryDatabaseMembers(Connection connection, String dbName) throws EssMAPIException
	{
		EssAPIApp.QueryDatabaseMembers(connection, dbName);
	}
	
	public static void SetSpanRelationalSource(Connection connection) throws EssMAPIException
	{
		// Set and clear share one call and differ only in the boolean passed.
		EssAPIMisc.SpanRelationalSource(connection, true);
	}
	
	public static void ClrSpanRelationalSource(Connection connection) throws EssMAPIException
	{
		EssAPIMisc.SpanRelationalSource(connection, false);
	}

	public static void LoadDatabase(Connection connection, String appName, String dbName)throws EssMAPIException
	{
		EssAPIApp.LoadDatabase(connection, appName, dbName);
	}

	public static void LoadAlias(Connection connection, String dbName, String aliasTable) throws EssMAPIException
	{
		EssAPIApp.LoadAlias(connection, dbName, aliasTable);
	}

	public static void LoadApplication(Connection connection, String appName) throws EssMAPIException
	{
		EssAPIApp.LoadApplication(connection, appName);
	}
	
	/**
	 * Enumerates all locks for a database.
	 * 
	 * @param connection Connection supplied by the caller
	 * @param appName Application name 
	 * @param dbName Database name
	 * @return List of LOCKINFO structures.  See LOCKINFO.
	 * @throws EssMAPIException
	 */
	public static EssLOCKINFO[] ListLocks(Connection connection, String appName, String dbName) throws EssMAPIException
	{
		return EssAPISec.ListLocks(connection, appName, dbName);
	}

	/**
	 * Removes one or more locks on a specified database.
	 * 
	 * @param connection Connection supplied by the caller
	 * @param appName Application name
	 * @param dbName Database name
	 * @param lockId Unique identifier for the target object's locks
	 * @throws EssMAPIException 
	 */
	public static void RemoveLocks(Connection connection, String appName, String dbName, long lockId) throws EssMAPIException
	{
		EssAPISec.RemoveLocks(connection, appName, dbName, lockId);
	}

	/**
	* Returns an array of information about every database that exists in the specified application.
	*
	* @param connection Connection supplied by the caller
	* @param appName Application name
	* @return List of EssAPPDB
	* @throws EssMAPIException
	*/
	public static EssAPPDB[] ListDatabases(Connection connection, String appName) throws EssMAPIException
	{
		return EssAPIApp.ListDatabases(connection, appName);
	}

	/**
	* Enumerates all databases in the specified application that are currency 
	* databases.
	*
	* @param connection Connection supplied by the caller
	* @param appName Application name
	* @return List of EssAPPDB
	* @throws EssMAPIException
	*/
	public static EssAPPDB[] ListCurrencyDatabases(Connection connection, String appName) throws EssMAPIException
	{
		return EssAPIApp.ListCurrencyDatabases(connection, appName);
	}

	/**
	 * Returns information about current user connections to the Ralnetia
	 * server. 
	 * 
	 * @param connection Connection supplied by the caller
	 * @return List of EssUSERINFO structures.
	 * @throws EssMAPIException
	 */
	public static EssUSERINFO[] ListConnections( Connection connection ) throws EssMAPIException
	{
		return EssAPISec.ListConnections( connection );
	}

	/**
	 *  Retrieves an array of currently defined alias tables.
	 * 
	 * @param connection Connection supplied by the caller
	 * @return AliasTable String
	 * @throws EssMAPIException 
	 */
	public static String[] ListAliases(Connection connection) throws EssMAPIException
	{
		return EssAPIApp.ListAliases(connection);
	}

	/**
	 * Returns the names of the Ralnetia applications.
	 * 
	 * @param connection Connection supplied by the caller
	 * @return List of String application names
	 * @throws EssMAPIException 
	 */
	public static String[] ListApplications(Connection connection) throws EssMAPIException
	{
		return EssAPIApp.ListApplications(connection);
	}
	
	/**
	 * @param connection
	 * @param appType
	 * @return
	 * @throws EssMAPIException
	 */
	public static String[] ListApplicationsEx( Connection connection, short appType ) throws EssMAPIException
	{
		return EssAPIApp.ListApplicationsEx( connection, appType );
	}

	public static long GetStatBufSize(Connection connection) throws EssMAPIException
	{
		return EssAPIMisc.GetStatBufSize(connection);
	}
	
	public static EssMemberInfo GetMemberInfo(Connection connection, String fullyQualifiedMemberName) throws EssMAPIException
	{
		return EssAPIApp.GetMemberInfo(connection, fullyQualifiedMemberName);
	}
	
	public static EssMemberCalcInfo GetMemberCalc(Connection connection, String fullyQualifiedMemberName) throws EssMAPIException
	{
		return EssAPIApp.GetMemberCalc(connection, fullyQualifiedMemberName);
	}

	public static EssDimensionInfo[] GetDimensionInfo(Connection connection, String fullyQualifiedDatabaseName) throws EssMAPIException
	{
		return EssAPIApp.GetDimensionInfo(connection, fullyQualifiedDatabaseName );
	}

	public static EssDBSTATE GetDatabaseState(Connection connection, String appName, String dbName) throws EssMAPIException
	{
		return EssAPIApp.GetDatabaseState(connection, appName, dbName);
	}
	
	/**
	 * Retrieves information about the currency rates of the database. 
	 * 
	 * @param connection Connection supplied by the caller
	 * @return List of EssRATEINFO in an array
	 * @throws EssMAPIException 
	 */
	public static EssRATEINFO[] GetCurrencyRateInfo(Connection connection) throws EssMAPIException
	{
		return EssAPIApp.GetCurrencyRateInfo(connection);
	}

	/**
	 * Retrieves information about a specific attribute dimension. 
	 * 
	 * @param connection Connection supplied by the caller
	 * @param  dimDefName Dimension of interest
	 * @return EssAttributeInfo
	 * @throws EssMAPIException 
	 */
	public static EssAttributeInfo GetAttributeInfo(Connection connection, String dimDefName) throws EssMAPIException
	{
		return EssAPIApp.GetAttributeInfo(connection, dimDefName);
	}
	
	/**
	 * Retrieves attribute specification information. 
	 * 
	 * @param connection Connection supplied by the caller
	 * @return EssATTRSPECS
	 * @throws EssMAPIException 
	 */
	public static EssATTRSPECS GetAttributeSpecifications(Connection connection) throws EssMAPIException
	{
		return EssAPIApp.GetAttributeSpecifications(connection);
	}
	
	/**
	 * Retrieves an array of the attribute dimensions (EssAttributeInfo)
	 * associated with a specified base dimension.
	*
	* @param connection Connection supplied by the caller
	* @param appName Application name
	* @param dbName Database name
	* @return Array of EssAttributeInfo
	* @throws EssMAPIException
	*/
	public static EssAttributeInfo[] GetAssociatedAttributesInfo(Connection connection, String appName, String dbName) throws EssMAPIException
	{
		return EssAPIApp.GetAssociatedAttributesInfo(connection, appName, dbName);
	}
	
	public static EssAppInfoEx[] GetApplicationInfoEx(Connection connection, String appName) throws EssMAPIException
	{
		return EssAPIApp.GetApplicationInfoEx(connection, appName);
	}
	
	
	public static void SetApplicationState(Connection connection, String appName, EssAPPState appState) throws EssMAPIException
	{
		EssAPIApp.SetApplicationState(connection, appName, appState);
	}

	public static EssAPPInfo GetApplicationInfo(Connection connection, String appName) throws EssMAPIException
	{
		return EssAPIApp.GetApplicationInfo(connection, appName);
	}
	
	
	public static EssAPPOPGState GetApplicationOPGState(Connection connection, String appName) throws EssMAPIException
	{
		return EssAPIApp.GetApplicationOPGState(connection, appName);
	}

	/**
	 * Returns information about the active application and database of this Connection. 
	 * 
	 * @param connection Connection supplied by the caller
	 * @return EssActiveInfo
	 * @throws EssMAPIException
	 */
	public static EssActiveInfo GetActive( Connection connection ) throws EssMAPIException
	{
		return EssAPIApp.GetActive( connection );
	}
	
	public static String GetAlias(Connection connection)  throws EssMAPIException 
	{
		return EssAPIApp.GetAlias( connection );
	}
	
	/**
	 * Begins archiving the specified database. 
	 * 
	 * @param connection Connection supplied by the caller
	 * @param appName Application name
	 * @param dbName Database name
	 * @throws EssMAPIException
	 */
	public static void ArchiveBegin(Connection connection, String appName, String dbName,  String placeHolder) throws EssMAPIException
	{
		EssAPIApp.ArchiveBegin(connection, appName, dbName, placeHolder);
	}
	
	public static void ArchiveEnd(Connection connection, String appName, String dbName) throws EssMAPIException
	{
		EssAPIApp.ArchiveEnd(connection, appName, dbName);
	}
	
	/**
	 * Instructs the server to execute the calculation script specified in the
	 * ocalcFileName argument. Runtime substitution variables require a server
	 * of a sufficient version.
	 * 
	 * @throws EssMAPIException
	 */
	public static void  CalcFile(Connection callerConn, Connection serverConn,
			String appName, String dbName, 
			String ocalcFileName, boolean isFwdSlash, 
			String orunTimeSubVars, boolean forceCleanup )
			throws EssMAPIException
	{
		String fname = "EssCalcFile";
		// Runtime substitution variables are rejected below this server virtual version, before
		// any request is sent. With orunTimeSubVars null, callerConn is not read here because of
		// short-circuit evaluation.
		if ( orunTimeSubVars != null && callerConn.getServerVirtualVersion() < 3116222111547392L )
		{
			// The reported function name gets a suffix, so this failure can be told apart from a
			// plain calc file error.
			throw new EssMAPIException(new EssMessage(1030730, 4, fname + "WithrunTimeSubVar", null));
		}
		EssAPIFile.CalcFile(callerConn, serverConn, appName, dbName, ocalcFileName, isFwdSlash,
				orunTimeSubVars, forceCleanup);
	}

	/**
	 *
	 * Get calc script sub variable information from the server for a given calc
	 * script in a given database.
	 *
	 *
	 * @param connection The user's database object (connection to a database on a host)
	 * @param appName 
	 * @param dbName 
	 * @param calcScriptContent The calc script content, or its file path.
	 * @param isFilePath The calcScriptContent is a file path.
	 * 
	 * @throws EssMAPIException
	 * 
	 */
	public static ArrayList<EssCalcRunTimeSubVarDesc> getCalcRunTimeSubVars (Connection connection, String appName, String dbName, 
			String calcScriptContent, boolean isFilePath)
			throws EssMAPIException
	{
		String methodName = "getCalcRunTimeSubVars";
		// Unlike CalcFile, this gate always applies. The whole call needs the newer server, and a
		// null connection fails here.
		if ( connection.getServerVirtualVersion() < 3116222111547392L )
		{
			throw new EssMAPIException(new EssMessage(1030730, 4, methodName, null));
		}
		
		return EssAPIRept.getCalcRunTimeSubVars (connection, appName, dbName, calcScriptContent, isFilePath);
	}
	
	/**
	*  Cancels the current process of the session.
	*  
	* @param connection Connection supplied by the caller
	*  
	* @throws EssMAPIException
	*/
	public static void CancelProcess( Connection connection ) throws EssMAPIException
	{
		EssAPIMisc.CancelProcess( connection );
	}
	
	/**
	 * 
	* Cancels reporting from the current session.
	* 
	* @param connection Connection supplied by the caller
	* @throws EssMAPIException
	 */
	public static int CancelProcessReport( Connection connection ) throws EssMAPIException
	{
		return EssAPIMisc.CancelProcessReport( connection );
	}

	/**
	 * Checks the members named in a specified array of strings.
	* 
	* @param connection Connection supplied by the caller
	* @param strings An array of member name strings
	* @return An array of EssATTRIBUTE
	* @throws EssMAPIException
	 */
	
	public static EssATTRIBUTE[] CheckAttributes( Connection connection, String[] strings ) throws EssMAPIException
	{
		return EssAPIMisc.CheckAttributes( connection, strings );
	}

	/**
	* Checks the given member name. 
	* 
	* @param connection Valid connection association.
	* @param memberName The member name to check
	* @throws EssMAPIException
	 */
	public static boolean CheckMemberName( Connection connection, String memberName ) throws EssMAPIException
	{
		return EssAPIMisc.CheckMemberName( connection, memberName );
	}
	

	/**
	 * Clears the active application and database of this connection.
	 * 
	 * @param connection Connection supplied by the caller
	 * @throws EssMAPIException
	 */
	public static void ClearActive(Connection connection ) throws EssMAPIException
	{
		EssAPIApp.ClearActive( connection );
		
	}	
	
	/**
	 * Clears the list of active alias tables. 
	 * 
	 * @param connection Connection supplied by the caller
	 * @throws EssMAPIException
	 */
	public static void ClearAliases(Connection connection ) throws EssMAPIException
	{
		EssAPIApp.ClearAliases( connection );
	}
	
	/**
	 * Clears the active database. 
	 * 
	 * @param connection Connection supplied by the caller
	 * @throws  EssMAPIException
	 */
	public static void ClearDatabase(Connection connection ) throws EssMAPIException
	{
		EssAPIApp.ClearDatabase( connection );
	}

	/**
	 * This function copies a database from the specified source application to the specified 
	 * destination application.
	 * 
	 * @param connection Connection supplied by the caller
	 * @param btBalanceFactor
	 * @param srcAppName Source application name
	 * @param srcDbName Source database name
	 * @param destAppName Destination application name
	 * @param destDbName Destination database name
	 * @throws EssMAPIException
	 */
	public static void CopyDatabase(Connection connection, long btBalanceFactor, String srcAppName,
			String srcDbName, String destAppName, String destDbName) throws EssMAPIException
	{
		EssAPIApp.CopyDatabase(connection, btBalanceFactor, srcAppName, destAppName, srcDbName, destDbName);
	}


	/**
	 * This function copies an application on the Ralnetia server.
	 * 
	 * @param connection Connection supplied by the caller
	 * @param btBalanceFactor
	 * @param srcAppName Source application name
	 * @param destAppName Destination application name
	 * @throws EssMAPIException
	 */
	public static void CopyApplication(Connection connection, long btBalanceFactor, String srcAppName, String destAppName) throws EssMAPIException
	{
		EssAPIApp.CopyApplication(connection, btBalanceFactor, srcAppName, destAppName);
	}

	/**
	 * This function copies an application on the server.
	 *
	 * @param connection Connection supplied by the caller
	 * @param srcAppName Source application name
	 * @param destAppName Destination application name
	 * @param btBalanceFactor
	 * @throws EssMAPIException
	 */
	public static void CopyApplicationEx(Connection connection, String srcAppName, String destAppName, boolean btBalanceFactor) throws EssMAPIException
	{
		EssAPIApp.CopyApplicationEx(connection, srcAppName, destAppName, btBalanceFactor);
	}
	
	/**
     * This function creates a new database on a given application, with a database type of 0.
	 * 
	 * @param connection Connection supplied by the caller
	 * @param appName Application name
	 * @param dbName Database name
	 * @param storageType Database storage type
	 * @throws EssMAPIException 
	 */
	public static void CreateDatabase(Connection connection, String appName, String dbName, short storageType) throws EssMAPIException
	{
		// This overload always passes database type 0. Use the five-argument form for any other
		// type.
		EssAPIApp.CreateDatabase(connection, appName, dbName, storageType, (short) 0);
	}

	/**
     * This function creates a new database on a given application.
	 * 
	 * @param connection Connection supplied by the caller
	 * @param appName Application name
	 * @param dbName Database name
	 * @param storageType Database storage type
	 * @param dbType Database Type
	 * @throws EssMAPIException 
	 */
	public static void CreateDatabase(Connection connection, String appName, String dbName,short storageType, short dbType) throws EssMAPIException
	{
		EssAPIApp.CreateDatabase(connection, appName, dbName, storageType, dbType);
	}

	/**
	 * This function deletes a database from a specified application. 
	 * 
	 * @param connection Connection supplied by the caller
	 * @param appName Application name
	 * @param dbName Database name
	 * @throws EssMAPIException 
	 */
	public static void DeleteDatabase(Connection connection, String appName, String dbName) throws EssMAPIException
	{
		EssAPIApp.DeleteDatabase(connection, appName, dbName);
	}

	/**
	 * This API moves an existing database to another application. 
	 * 
	 * @param connection Connection supplied by the caller
	 * @param srcAppName The name of the source application.
	 * @param srcDbName Specifies the name of the database to be moved.
	 * @param destAppName The name of the destination application.
	 * @param destDbName Database name to become destination database
	 * @param btBalanceFactor
	 * @throws EssMAPIException 
	 */
	public static void MoveDatabase(Connection connection, String srcAppName, String srcDbName, String destAppName, String destDbName, boolean btBalanceFactor) throws EssMAPIException
	{
		EssAPIApp.MoveDatabase(connection, srcAppName, srcDbName, destAppName, destDbName, btBalanceFactor);
	}

	/**
	 * This API moves an existing application. 
	 *
	 * @param connection Connection supplied by the caller
	 * @param srcAppName The name of the source application.
	 * @param destAppName The name of the destination application.
	 * @param btBalanceFactor
	 * @param isStartupApp
	 * @throws EssMAPIException 
	 */
	
	
	public static void MoveApplication( Connection connection, String srcAppName, String destAppName, boolean btBalanceFactor, int isStartupApp ) throws EssMAPIException
	{
		EssAPIApp.MoveApplication( connection, srcAppName, destAppName, btBalanceFactor, isStartupApp); 
	}

	/**
	 * This API creates a new application.
	 * 
	 * @param connection Connection supplied by the caller
	 * @param srcAppName The name of the application. 
	 * @throws EssMAPIException 
	 */
	public static void CreateApplication(Connection connection, String srcAppName) throws EssMAPIException
	{
		EssAPIApp.CreateApplication(connection, srcAppName);
	}

	public static void CreateApplicationEx(Connection connection, String srcAppName, short appType ) throws EssMAPIException
	{
		EssAPIApp.CreateApplicationEx(connection, srcAppName, appType );
	}

	
	public static void CreateApplicationWithFrontEndAppType( Connection connection, String srcAppName, short appType, short frontEndAppType, short treatAsBscApp ) throws EssMAPIException
	{
		EssAPIApp.CreateApplicationWithFrontEndAppType( connection, srcAppName, appType, frontEndAppType, treatAsBscApp );
	}


	/**
	 * Create an application with name srcAppName, type appType, front end app type frontEndAppType
	 * and app ID srcAppId.
	 * 
	 * @param connection Connection supplied by the caller
	 * @param srcAppName The name of the application. 
	 * @param srcAppId The application ID
	 * @param appType The application type
	 * @param frontEndAppType The front end application type
	 * @param treatAsBscApp Treat as BSO Application
	 * @throws EssMAPIException 
	 */
	public static void CreateAppWithFrontEndAppTypeAndId( Connection connection, String srcAppName, String srcAppId,
				short appType, short frontEndAppType, short treatAsBscApp ) throws EssMAPIException
	{
		EssAPIApp.CreateAppWithFrontEndAppTypeAndId( connection, srcAppName, srcAppId, appType, frontEndAppType, treatAsBscApp);
	}

	public static void ConvertApplicationToUnicode(Connection connection, String srcAppName) throws EssMAPIException
	{
		EssAPIApp.ConvertApplicationToUnicode( connection, srcAppName );
	}

	/**
	 * This function deletes an application.
	 * 
	 * @param connection Connection supplied by the caller
	 * @param appName Application name
	 * @throws EssMAPIException 
	 */
	public static void DeleteApplication(Connection connection, String appName) throws EssMAPIException
	{
		EssAPIApp.DeleteApplication(connection, appName);
	}
	

	/**
	 * This API sets the front end type of an existing application.
	 * 
	 * @param connection Connection supplied by the caller
	 * @param appName Application name
	 * @param appFrontEnd The front end type of this application
	 * @throws EssMAPIException 
	 */
	public static void SetApplicationFrontEndAppType( Connection connection, String appName, short appFrontEnd)  throws EssMAPIException
	{
		EssAPIApp.SetApplicationFrontEndAppType( connection, appName, appFrontEnd);
	}

	/**
	 * This API returns the front end type of the application specified
	 * 
	 * @param connection
	 * @param appName
	 * @return front end appType
	 * @throws EssMAPIException 
	 */
	public static short GetApplicationFrontEndAppType( Connection connection, String appName) throws EssMAPIException
	{
		return EssAPIApp.GetApplicationFrontEndAppType( connection, appName );
	}

	/**
	 * This API sets the ID of an existing application.
	 * 
	 * @param connection Connection supplied by the caller
	 * @param appName Application name
	 * @param appId New application ID
	 * @throws EssMAPIException 
	 */
	public static void SetApplicationId(Connection connection, String appName, String appId) throws EssMAPIException
	{
		EssAPIApp.SetApplicationId(connection, appName, appId);
	}
	
	public static void SetApplicationIdEx( Connection connection, short appType, String appName, String newappId ) throws EssMAPIException
	{
		EssAPIApp.SetApplicationIdEx( connection, appType, appName, newappId);
	}

	/**
	 * Does nothing in this implementation.
	 * 
	 * @param hCtx   - Connection handle
	 */
	public static void Term(long hCtx)
	{
		  
	}
	
	public static long Init(EssINIT hCtx) throws EssMAPIException
	{
		// No initialization is done. The same constant is returned whatever hCtx holds.
		return 10L;
	}

	/**
	 * 
	* Get the version of the Api
	* 
	* @return
	* 
	*/
	public static long GetAPIVersion()
	{
		// A fixed value, independent of any connection or server.
		return 725568L;
	}
	
	/**
	 * Gets the running mode of an application, based on the app name.
	 * 
	 * @param connection connection object
	 * @param appName appname in question
	 * @throws EssMAPIException 
	 */
	public static boolean GetAppRunningMode(Connection connection, String appName) throws EssMAPIException
	{
		return EssAPIApp.GetAppRunningMode(connection, appName);
	}
	
	/**
	 *  
	* Sends a reset database request to the server for this connection.
	* On failure the connection is marked as dead and disconnected.
	*
	 * @param connection object
	 * @throws  EssMAPIException 
	 */
	public static void EssResetDatabase(Connection connection) throws EssMAPIException
	{
		// This name is used in the connection check, the server validity check and the version
		// error, so failures report under it.
		String fname = "EssResetDatabase";
		
		boolean isconnected = false;
		
        // A null connection counts as not connected, so the throw below covers null. The later
        // calls on connection never see null.
        if (connection != null)
			isconnected = connection.isConnected(0, false, fname);
        
		if ( ! isconnected )
			throw new EssMAPIException( 1030001 );

		EssNetClient netClient = connection.getSession();
		
        // The version check sits outside the try. An unsupported server raises an error without
        // marking the connection dead or disconnecting it.
        if ( connection.getServerVersion() < 413952 )
        {
        	throw new EssMAPIException(new EssMessage(1030730, 4, fname, null));
        }
		
		try							
		{		
			// From here on, any failure runs the catch, which sets state 0 and disconnects. A
			// caller must reconnect after any error in this block.
			connection.checkServerValidity( fname );
					
			netClient.connect( connection.getServerName(),
					connection.getServerPort(),
					connection.getIfAppNative(),
					connection.getNativeCharset() );
			
			// The send and receive must stay paired. checkNetError reads the last message or the
			// receive header status from this exchange.
			netClient.adNetSendRequest( 11045, 0, connection.getLoginID() );
			netClient.adNetReceiveResponse();
			
			checkNetError( connection, netClient );
			
			// State 3 is set only after checkNetError passes. An error message at level 4 or above
			// skips it and goes to the catch.
			connection.setState( (short) 3 );
		}
		catch ( Exception e )
		{					
            //Mark connection as dead
            connection.setState( (short) 0 );
            netClient.adNetDisconnectAsyncProc();
            
            // EssMAPIException is rethrown unchanged so its message and error number survive.
            // Other exceptions keep only their text.
            if ( e instanceof EssMAPIException )
                throw (EssMAPIException)e;
            
			// something went wrong so let caller know
			throw new EssMAPIException( e.getMessage() );
		}
		
	} //end EssResetDatabase

    /**
	 * Builds dimensions of a database.
	 * 
	 * @param connection connection object
	 * @param buildType
	 * @param buildFile
	 * @param buildDimInfo
	 * @param dataSrc
	 * @throws EssMAPIException 
	 */
	public static void BuildDimension( Connection connection, EssOBJDEF buildType, EssOBJDEF buildFile,
    		EssMBRUser buildDimInfo, String dataSrc) throws EssMAPIException
	{
		// The fresh StringBuffer is never handed back, so build messages are not visible to the
		// caller. IncrementalBuildDim returns them.
		EssAPIData.adBuildDim( connection, buildType, buildFile, buildDimInfo, dataSrc, "BuildDimension", 11050,
				0, 0, null, new StringBuffer());
	}
	
	public static void BeginIncrementalBuildDim(Connection connection) throws EssMAPIException
	{
		EssAPIData.BeginIncrementalBuildDim(connection);
	}
	
	/**
     * Performs one step of an incremental dimension build.
	 * 
	 * @param connection Connection supplied by the caller
	 * @param appDbInfo
	 * @param buildFile
	 * @param dimType
	 * @param customRuleFileName
	 * @param buildDimRule
	 * @param trckMsgFile
	 * @param dataSrc
	 * @return the messages returned by the build
	 * @throws EssMAPIException 
	 */
	public static StringBuffer IncrementalBuildDim(Connection connection, EssOBJDEF appDbInfo,
			EssOBJDEF buildFile, String dimType, 
			String customRuleFileName,
			int buildDimRule,
			String trckMsgFile,
			String dataSrc) throws EssMAPIException	
	{
		EssMBRUser buildDimInfo = null;
		// A dimension rule is only built when dimType is non-empty. Otherwise null goes to
		// adBuildDim and customRuleFileName is ignored.
		if ( dimType != null && dimType.length() > 0 )
			buildDimInfo = new EssMBRUser( dimType, customRuleFileName);
		
		StringBuffer retMsg = new StringBuffer();
		
		// The buffer collects the messages the build returns. It is returned even when it stays
		// empty.
		EssAPIData.adBuildDim( connection, appDbInfo, buildFile, buildDimInfo, dataSrc, "BuildDimFile", 11057,
				0, buildDimRule, trckMsgFile, retMsg);
		
		return retMsg;
	}
	
	public static StringBuffer IncrementalBuildDim(Connection connection, EssOBJDEF appDbInfo,
			EssOBJDEF buildFile, String dimType, 
			String customRuleFileName,
			int buildDimRule,
			String trckMsgFile,
			String dataSrc, 
			boolean isGetRetStr ) throws EssMAPIException
	{
		EssMBRUser buildDimInfo = null;
		if ( dimType != null && dimType.length() > 0 )
			buildDimInfo = new EssMBRUser( dimType, customRuleFileName);
		
		// When isGetRetStr is false, no buffer is created and this overload returns null. Callers
		// must check before reading.
		StringBuffer retMsg = null;
		if ( isGetRetStr )
			retMsg = new StringBuffer();
		
		EssAPIData.adBuildDim( connection, appDbInfo, buildFile, buildDimInfo, dataSrc, "BuildDimFile", 11057,
				0, buildDimRule, trckMsgFile, retMsg);
		
		return retMsg;
	}
	
	
	/**
	 * Finishes an incremental dimension build started by BeginIncrementalBuildDim. 
	 * 
	 * @param connection Connection supplied by the caller
	 * @param appDbInfoLevel
	 * @param appName Application name
	 * @param dbName Database name
	 * @param isGetDbStats
	 * @throws EssMAPIException 
	 */
	public static StringBuffer EndIncrementalBuildDim(Connection connection, short appDbInfoLevel, String appName, String dbName, boolean isGetDbStats) throws EssMAPIException
	{
		// Pairs with BeginIncrementalBuildDim on the same connection. The returned buffer carries
		// the server's messages for the build.
		return EssAPIData.EndIncrementalBuildDim(connection, appDbInfoLevel, appName, dbName, isGetDbStats);
	}

	/**
	 * Begins a streamed dimension build.
	 * 
	 * @param connection Connection supplied by the caller
	 * @param streamDefinition
	 * @param buildDimRule
	 * @param trckMsgFile
	 * @throws EssMAPIException 
	 */
	public static void BeginStreamBuildDim(Connection connection, EssOBJDEF streamDefinition, 
			int buildDimRule, String trckMsgFile)
		throws EssMAPIException 
	{
		EssAPIData.BeginStreamBuildDim( connection, streamDefinition, buildDimRule, trckMsgFile);   
	}
	
	/**
	 * Terminates the streamed dimension build started by BeginStreamBuildDim.
	 * 
	 * @param connection Connection supplied by the caller
	 * @param commErrorMsg
	 * @param isGetRetStr
	 * @throws EssMAPIException 
	 */
	public static StringBuffer EndStreamBuildDim(Connection connection, String commErrorMsg, boolean isGetRetStr) throws EssMAPIException
	{
		// Ends the build started by BeginStreamBuildDim on this connection. isGetRetStr controls
		// whether messages come back.
		return EssAPIData.EndStreamBuildDim(connection, commErrorMsg, isGetRetStr );
	}

	/**
	 * Runs the aggregation process of an ASO database.
	 * 
	 * @param connection Connection supplied by the caller
	 * @param compressionRatio
	 * @param useCurrentCubeViews
	 * @param forceMergeSlices
	 * @throws EssMAPIException 
	 */
	public static void AsoAggregateProcess(Connection connection, double compressionRatio, boolean useCurrentCubeViews, boolean forceMergeSlices) throws EssMAPIException
	{
		EssAPIData.AsoAggregateProcess(connection, compressionRatio, useCurrentCubeViews, forceMergeSlices); 
	}

	public static void BuildDimFile( Connection connection, EssOBJDEF buildType, EssOBJDEF buildFile,
			EssMBRUser buildDimInfo, String dataSrc, boolean bufferData ) throws EssMAPIException
	{
		// Same build path as BuildDimension but with request 11051. bufferData is passed as 1 or
		// 0.
		EssAPIData.adBuildDim( connection, buildType, buildFile, buildDimInfo, dataSrc, "BuildDimFile", 11051,
				bufferData ? 1 : 0, 0, null, new StringBuffer());
	}
	
	/**
	 * Builds dimensions from an XML source.
	 * 
	 * @param connection
	 * @param buildFile
	 * @param notRunSilent
	 * @param bufferData
	 * @throws EssMAPIException
	 */
	public static StringBuffer BuildDimXml( Connection connection, EssOBJDEF buildFile, String notRunSilent,
			boolean bufferData ) throws EssMAPIException 
	{
		// The numeric flag comes from bufferData. The notRunSilent string is passed in the
		// data-source position of adBuildDim.
		int notRunSil = ( bufferData ) ? 1 : 0;
		StringBuffer retMsg = new StringBuffer();

		EssAPIData.adBuildDim( connection, null, buildFile, null, notRunSilent, "BuildDimXml", 21041, notRunSil, 3, null, retMsg);
		return retMsg;
	}


    // ---- members formerly in EssMAPIDir.2.java ----
    /*
     * Static entry points for the agent-level calls. Most methods only forward to a helper class.
     * Those with a body follow one pattern: connect the connection's session to the agent port, send
     * one request, read the reply in the order the server writes it, and always disconnect and close
     * in a finally block.
     */

    public static Vector ImportToRalnetia( Connection        c,
                                          EssOBJDEF         oSource,
                                          EssOBJDEF         oTarget,
                                          EssMBRUser        oMembers,
                                          boolean           bIgnoreFailure,
                                          short             sImportType)
                                          throws EssMAPIException
    {
        return EssAPIData.ImportToRalnetia(c,
                                          oSource,
                                          oTarget,
                                          oMembers,
                                          bIgnoreFailure,
                                          sImportType);
    }

    public static void UpdateFile( Connection        cSrc,
                                   Connection        cDest,
                                   String            srcPath,
                                   String            destPath,
                                   String            destFileName,
                                   boolean           bSrcOverwrite,
                                   boolean           bUpdateifNewer)
                                   throws EssMAPIException
    {
        EssAPIFile.UpdateFile(cSrc,
                              cDest,
                              srcPath,
                              destPath,
                              destFileName,
                              bSrcOverwrite,
                              bUpdateifNewer);
    }

    public static void UpdateFileUtf8( Connection        cSrc,
                                       Connection        cDest,
                                       String            srcPath,
                                       String            destPath,
                                       String            destFileName,
                                       boolean           bSrcOverwrite,
                                       boolean           bUpdateifNewer)
                                       throws EssMAPIException
    {
        EssAPIFile.UpdateFileUtf8(cSrc,
                                     cDest,
                                     srcPath,
                                     destPath,
                                     destFileName,
                                     bSrcOverwrite,
                                     bUpdateifNewer);
    }

    public static EssVERSION GetVersion (Connection   c)
                                         throws EssMAPIException
    {
        return GetVersion(c, false);
    }

    /**
     * With noCache false, a version already stored on the connection is returned without a server
     * round trip.
     */
    static EssVERSION GetVersion (Connection   c, boolean noCache)
                     throws EssMAPIException
    {
        String             sMethod = "EssGetVersion";
        EssVERSION         essver = null;
        EssNetClient       clientSession = null ;

        if( c != null && !c.isConnected(0, false, sMethod)) {
            throw new EssMAPIException(1030001);
        }

        // the version is fetched from the server only when not cached yet or when asked for
        if ((c.version == null) || (noCache == true)) {
            c.checkAgentValidity(sMethod);
            clientSession = c.getSession();
            try {
                clientSession.connect(c.getServerName(),
                                      clientSession.getAgentPort());
                clientSession.adNetSendRequest(10020,
                                               0,
                                               c.getLoginID());
                clientSession.adNetReceiveResponse();


                checkNetError(c, clientSession);

                // Cached on the connection for later calls. The array is expected to hold at least
                // three values, read below as the three version parts.
                c.version = (short[])clientSession.adNetReceiveData((short) 4);

            } catch (IOException ioe) {
                throw new EssMAPIException(ioe.getMessage()) ;
            } finally {
                try {
                    // A failure while disconnecting is swallowed so that close() still runs and
                    // any exception from the try block is the one that propagates.
                    clientSession.reqDisconnect() ;
                } catch (IOException ioe) {

                }
                clientSession.close();
            }
        }

        if(c.version != null) {
            // A new EssVERSION is built on each call from the cached array. The result is null
            // only if no version was ever stored.
            essver = new EssVERSION(c.version[0],c.version[1],c.version[2]);
        }

        return essver;
    }


    /**
     * Logs in and changes the password in one exchange, then builds and registers a new Connection
     * from the reply. Any IOException is rethrown as EssMAPIException before a Connection is
     * created, so a failed call never registers one.
     */
    private static Connection internalLoginSetPassword(
                                            String                ParamServerName,
                                            String                ParamUserLoginName,
                                            String                ParamCurrPassword,
                                            String                ParamNewPassword,
                                            int                   serverPort,
                                            String                connection_status
                                            )
                                            throws EssMAPIException
    {

        Connection              ConnID;
        String                  sMethod = "EssLoginSetPassword";
        EssNetClient            cs = null;

        String                  HostName = null;

        int                     encPwdLen = 0;
        int                     newencPwdLen  = 0;
        long                    ServerVersion = 0;
        String                  clientLanguage = null;
        int                     ServerProtocolVersion = 0;
        byte[]                  pwd = new byte[256] ;
        byte[]                  newpwd = new byte[256] ;
        int                     sFeature = 0;

        HostName = ParamServerName;

        EssUtilsDir.checkServerName(null, HostName, sMethod, 1);
        EssUtilsDir.checkUserName(null, ParamUserLoginName, sMethod, 2);
        EssUtilsDir.checkNull(null, ParamCurrPassword, sMethod, 3);
        EssUtilsDir.checkNull(null, ParamNewPassword, sMethod, 4);

        cs = null;
        try {
            // cs is assigned inside the try, so the finally block tests it for null in case the
            // constructor throws.
            cs = new EssNetClient();

            if ("secure".equalsIgnoreCase(connection_status)) {
                cs.setAgentPort(true, serverPort);

            }
            else {
                cs.setAgentPort(false, serverPort);
            }
            // One request id is used for every request on this session.
            int requestId = EssMAPIDir.getSendID();

            cs.connect(HostName, cs.getAgentPort());


            // the server tells whether passwords are to be sent encrypted
            cs.adNetSendRequest(10075, 0, requestId);
            cs.adNetReceiveResponse();
            checkNetError(null, cs);


            boolean encStatus = (Boolean)cs.adNetReceiveData((short) 9);

            if (encStatus == true) {
                ShrSec obj = new ShrSec();
                encPwdLen = obj.EssEncrypt(ParamCurrPassword, pwd);
                EssUtils.getString((byte[])pwd, 0, encPwdLen, Constants.getIfNative(), Constants.getEncoding());
                ShrSec newobj = new ShrSec();
                newencPwdLen = newobj.EssEncrypt(ParamNewPassword, newpwd);
                EssUtils.getString((byte[])newpwd, 0, newencPwdLen, Constants.getIfNative(), Constants.getEncoding());
            }

            sFeature = 0x00000011;
            String clinetLocale = adGlobGetLocaleString();
            // sFeature is always 0x11 at this point, so only the UTF-8 setting decides whether the
            // feature exchange runs.
            if (Constants.ifdefAD_UTF8() && sFeature == 0x00000011) {
                cs.init();
                cs.adNetSendRequest(10094, 0, requestId) ;
                cs.adNetReceiveResponse() ;
                checkNetError(null, cs) ;

                byte[] serverFeatureReduction = (byte[])cs.adNetReceiveData((short) 16) ;
                String feat = EssUtils.getString(serverFeatureReduction, Constants.getIfNative(), Constants.getEncoding());

                // the second token of the reply is the server version
                StringTokenizer tokens = new StringTokenizer(feat, " ");
                if (tokens.hasMoreTokens()) {
                    // The first token is parsed only to skip it. A non-numeric token throws
                    // NumberFormatException, which the IOException handler does not catch.
                    Short.parseShort(tokens.nextToken());
                }
                if (tokens.hasMoreTokens()) {
                    // Parsed as an int and widened to long, so a version above 2147483647 throws
                    // NumberFormatException instead of being stored.
                    ServerVersion = Integer.parseInt(tokens.nextToken());
                }
                if (tokens.hasMoreTokens()) {
                    tokens.nextToken();
                }
            }

            // ServerVersion stays 0 unless the feature exchange above ran and returned a second
            // token, so without the UTF-8 path the older request form is always used.
            if ( ServerVersion < 725537L ) {
                // The second argument is the number of data items that follow. Older servers get
                // 8: count, locale, flag, user name, the two passwords and the two integers. Newer
                // servers get a ninth integer, sent further down under the same version test, so
                // the two tests must stay in step.
                cs.adNetSendRequest(15024, 8, requestId);
            } else {
                cs.adNetSendRequest(15024, 9, requestId);
            }

            short Snum = 3;
            // 2 is the wire length of the short count.
            cs.adNetSendData(new Short(Snum), 4, 2);


            cs.adNetSendData(clinetLocale, 16, 0) ;

            cs.adNetSendData(Boolean.FALSE, 9, 1);

            cs.adNetSendData(ParamUserLoginName, 10, 0);


            // Same type switch as for the user's other string data. The lengths come from the
            // encryption step and stay 0 when the server did not ask for encryption.
            if (Constants.ifdefAD_UTF8()) {
                cs.adNetSendData(pwd, 16, encPwdLen);
                cs.adNetSendData(newpwd, 16, newencPwdLen);
            } else {
                cs.adNetSendData(pwd, 10, encPwdLen);
                cs.adNetSendData(newpwd, 10, newencPwdLen);
            }

            // Both integers are sent with length 4. The third integer is added only for newer
            // servers.
            cs.adNetSendData(new Integer(725568), 6, 4);
            cs.adNetSendData(new Integer(725568), 6, 4);

            // Must use the same test as the request header above, or the server would read a
            // different number of items than announced.
            if (ServerVersion >= 725537L) {
                cs.adNetSendData(new Integer(327680), 6, 4);
            }


            // Everything from here on must be read in exactly the order the server writes it.
            // Skipping or reordering a read shifts every later value.
            cs.adNetReceiveResponse();




            checkNetError(null, cs);

            int loginId = ((Integer) cs.adNetReceiveData((short) 11)).intValue();

            short[] versionId = (short[])cs.adNetReceiveData((short) 4);

            short nNumApps= ((Short) cs.adNetReceiveData((short) 4)).shortValue();

            // The language string is present only for servers at or above this version. On older
            // servers clientLanguage stays null and is stored as null.
            if(ServerVersion >= 725504L) {
                clientLanguage = (String) cs.adNetReceiveData((short) 10);
                HASSession.assosiateThread("", clientLanguage);
            }

            // Read only when the 9-item request form was sent. Otherwise ServerProtocolVersion
            // stays 0.
            if (ServerVersion >= 725537L) {
                ServerProtocolVersion = ((Integer) cs.adNetReceiveData((short) 6)).intValue();
            }

            boolean newMbrLength = false;

            // With protocol version 0 from older servers this stays false.
            if(ServerProtocolVersion > 725552) {
                newMbrLength = true;
            }

            // the application/database list is read off the stream but not kept
            if(nNumApps > 0) {
                // The entries still have to be consumed so that the stream is fully read before
                // the connection is built.
                for(int idx=0;idx<nNumApps;idx++) {
                    EssAppDB essappdb = (EssAppDB) cs.adNetReceiveStruct((short) 63);
                }
            }

            ConnID = new Connection(10L, 10L, 10L );

            ConnID.setSession(cs);
            ConnID.setUserName(ParamUserLoginName);
            ConnID.setLoginID(loginId);

            ConnID.setServerName(HostName);
            ConnID.version = versionId;

            ConnID.setIfNewMbrLength(newMbrLength);
            ConnID.setClientLanguage(clientLanguage);
            ConnID.setServerVersion((int)ServerVersion);
            ConnID.setServerProtocolVersion(ServerProtocolVersion);

            // The session and the connection point at each other before the connection is
            // registered.
            cs.setOwnerConnection(ConnID);
            Connection.registerConnection(ConnID);
        } catch (IOException ioe) {
            throw new EssMAPIException(ioe.getMessage()) ;
        } finally {
            // The session is disconnected even on success. Later calls on this Connection
            // reconnect it with connect() before each request.
            if (cs!= null) {
                try {
                    cs.reqDisconnect() ;
                } catch (IOException ioe) {

                }
                cs.close();
            }
        }

        return ConnID;
    }

    public static Connection LoginSetPassword(String        ParamServerName,
                                              String        ParamUserLoginName,
                                              String        ParamCurrPassword,
                                              String        ParamNewPassword    )
                                              throws EssMAPIException
    {
        Connection  ConnID = null;

        int portNumber = 0;
        // Element 0 is the host, element 1 the port text or null, and element 2 the connection
        // status, where "secure" selects the secure agent port. With no port given, 0 is passed
        // on.
        String[] serverRef = EssUtilsDir.extractHostAndPort(ParamServerName);

        String serverName = serverRef[0];
        if(serverRef[1] != null) {
            // A non-numeric port throws NumberFormatException before any network work.
            portNumber = Integer.parseInt(serverRef[1]);
        }
        ConnID = internalLoginSetPassword(serverName,
                ParamUserLoginName,
                ParamCurrPassword,
                ParamNewPassword,
                portNumber,
                serverRef[2]);
        return ConnID;
    }

    public static void WriteToLogFile( Connection        c,
                                       boolean           bSecurity,
                                       String            sLogMsg)
                                       throws EssMAPIException
    {
        String          sMethod = "EssWriteToLogFile";
        EssNetClient    clientSession = null ;

        if( c != null && !c.isConnected(0, false, sMethod, true)) {
            throw new EssMAPIException(1030001);
        }

        EssUtilsDir.checkNull(c, sLogMsg, sMethod, 3);

        clientSession = c.getSession();

        try {
            clientSession.connect(c.getServerName(), clientSession.getAgentPort());
            // Two data items follow: the message text and the security flag.
            clientSession.adNetSendRequest(12103,
                                            2,
                                            c.getLoginID());

            clientSession.adNetSendData(sLogMsg, 10, 0);
            // The boolean is boxed, and 1 is its wire length.
            clientSession.adNetSendData(bSecurity, 9, 1);

            clientSession.adNetReceiveResponse();


            checkNetError(c, clientSession);
        } catch (IOException ioe) {
            throw new EssMAPIException(ioe.getMessage()) ;
        } finally {
            try {
                clientSession.reqDisconnect() ;
            } catch (IOException ioe) {

            }
            clientSession.close();
        }

        return ;
    }

    public static void DeleteLogFile( Connection        c,
                                      String            sAppName)
                                      throws EssMAPIException
    {

        String          sMethod = "EssDeleteLogFile";

        EssNetClient    clientSession = null ;

        // A connection that fails the check is rejected before any argument checks.
        if( c != null && !c.isConnected(0, true, sMethod, true)) {
            throw new EssMAPIException(1030001);
        }

        // A null application name is sent as an empty string, and an empty name skips name
        // validation. Only a non-empty name is checked.
        if (sAppName == null) {
            sAppName = "" ;
        } else if (sAppName.length() > 0) {
            EssUtilsDir.checkAppName(c, sAppName, sMethod, 2);
        }

        clientSession = c.getSession();

        try {
            clientSession.connect(c.getServerName(), clientSession.getAgentPort());
            clientSession.adNetSendRequest(12101,
                                        1,
                                        c.getLoginID());

            clientSession.adNetSendData(sAppName, 10, 0) ;
            clientSession.adNetReceiveResponse();


            checkNetError(c, clientSession);
        } catch (IOException ioe) {
            throw new EssMAPIException(ioe.getMessage()) ;
        } finally {
            try {
                clientSession.reqDisconnect() ;
            } catch (IOException ioe) {

            }
            clientSession.close();
        }

        return ;
    }

    public static void  ShutdownServer(
                                     String             strServerName,
                                     String             szUserName ,
                                     String             szPassword
                                     ) throws EssMAPIException {
        internalShutdownServer(strServerName,
                        szUserName,
                        szPassword);
    }

    public static void  ShutdownServer(
                                     String             strServerName,
                                     String             szUserName ,
                                     String             szPassword,
                                     int                port
                                     ) throws EssMAPIException{
        // The port travels as "host:port" and is split again by eSSExtractServerandPort. For
        // example, "srv" with 1423 becomes "srv:1423".
        String  hostPort = strServerName + ":" + port;
        internalShutdownServer(hostPort,szUserName,szPassword);
    }


    /**
     * Shuts down the server with user credentials. No Connection is registered, and c exists only
     * to give the argument checks and the final error check a context.
     */
    private static void    internalShutdownServer(String             strServerName,
                                                 String             szUserName ,
                                                 String             szPassword
                                                 ) throws EssMAPIException {

        String          sMethod = "EssShutdownServer";

        String          HostName = null;
        boolean         bEncrypt = false ;
        int             encPwdLen = 0;

        byte[]          pwd = new byte[256] ;

        Connection      c = new Connection(10L, 10L, 10L);

        String[]    serverName = new String[1];

        int[]       port = new int[1];

        // The returned flag selects the secure agent port in setAgentPort below.
        bEncrypt = eSSExtractServerandPort(strServerName,
                                           serverName,
                                           port,
                                           sMethod);

        HostName = serverName[0];
        int portNumber = port[0];

        EssUtilsDir.checkServerName(c, HostName, sMethod, 2);
        EssUtilsDir.checkUserName(c, szUserName, sMethod, 3);
        EssUtilsDir.checkNull(c, szPassword, sMethod, 4);

        EssNetClient    cs = null ;

        try {
            cs = new EssNetClient();
            cs.setAgentPort(bEncrypt, portNumber);
            int requestId = EssMAPIDir.getSendID();

            cs.connect(HostName, cs.getAgentPort());

            cs.adNetSendRequest(10075, 0, requestId);
            cs.adNetReceiveResponse();
            checkNetError(null, cs);

            boolean encStatus = ((Boolean)cs.adNetReceiveData((short) 9)).booleanValue();

            // The password is encrypted into pwd only when the server asks for it. encPwdLen tells
            // the send below how many bytes of the 256-byte buffer to use.
            if (encStatus == true) {
                ShrSec obj = new ShrSec();

                encPwdLen = obj.EssEncrypt(szPassword, pwd);

            }

            int sFeature = 0x00000011;
            String clinetLocale = adGlobGetLocaleString();
            // Always true, because sFeature is fixed just above.
            if (sFeature == 0x00000011) {
                cs.init();
                cs.adNetSendRequest(10089,
                                         2,
                                         requestId);

                cs.adNetSendData(new Short((short) 3), 4, 2) ;
                cs.adNetSendData(clinetLocale, 16, 0);
                cs.adNetReceiveResponse();


                checkNetError(null, cs);

                // the reply is read off the stream but not used
                ((Short)cs.adNetReceiveData((short) 4)).shortValue();

                ((Integer)cs.adNetReceiveData((short) 6)).shortValue();

                byte[] serverFeatureReduction = ((byte[])cs.adNetReceiveData((short) 16)) ;
                EssUtils.getString(serverFeatureReduction, Constants.getIfNative(), Constants.getEncoding());

            }

            // The session is closed and reopened before the shutdown request. The same requestId
            // is reused for both connections.
            cs.reqDisconnect();
            cs.close();

            cs.connect(HostName, cs.getAgentPort());
            // Three data items follow: user name, password and one integer.
            cs.adNetSendRequest(13005,
                                3,
                                requestId);

            cs.adNetSendData(szUserName, 10, 0);

            // The password is sent with type 16 in UTF-8 builds and type 10 otherwise, matching
            // the login-and-set-password call.
            if (Constants.ifdefAD_UTF8()) {
                cs.adNetSendData(pwd, 16, encPwdLen);
            } else {
                cs.adNetSendData(pwd, 10, encPwdLen);
            }


            cs.adNetSendData(new Integer(725568), 6, 4);

            cs.adNetReceiveResponse();


            // Unlike the earlier checks, this one passes the local Connection c rather than null.
            checkNetError(c, cs);

        } catch (IOException ioe) {
            throw new EssMAPIException(ioe.getMessage()) ;
        } finally {
            if (cs != null) {
                try {
                    cs.reqDisconnect() ;
                } catch (IOException ioe) {

                }
                cs.close();
            }
        }




        return;


    }

    /**
     * Returns the size the server reports for an application log when bIsApp is true, or for the
     * name given otherwise.
     */
    public static long LogSize( Connection        c,
                                boolean           bIsApp,
                                String            sName)
                                throws EssMAPIException
    {
        String          sMethod = "EssLogSize";


        long            lSize = 0;
        EssNetClient    clientSession;

        if( c != null && !c.isConnected(0, false, sMethod, true)) {
            throw new EssMAPIException(1030001);
        }

        // Null or empty names skip validation but are still sent to the server.
        if ((sName != null) && (sName.length() > 0)) {
            EssUtilsDir.checkAppName(c, sName, sMethod, 3);
        }

        clientSession = c.getSession();

        try {
            clientSession.connect(c.getServerName(), clientSession.getAgentPort());
            clientSession.adNetSendRequest(12104,
                      2,
                      c.getLoginID());


            clientSession.adNetSendData(sName, 10, 0) ;
            clientSession.adNetSendData(bIsApp, 9, 1);

            clientSession.adNetReceiveResponse();


            checkNetError(c, clientSession);
            // The server sends an int, so the long result always stays within int range, from
            // -2147483648 to 2147483647.
            lSize = ((Integer)clientSession.adNetReceiveData((short) 6)).longValue();
        } catch (IOException ioe) {
            throw new EssMAPIException(ioe.getMessage()) ;
        } finally {
            try {
                clientSession.reqDisconnect() ;
            } catch (IOException ioe2) {

            }
            clientSession.close();
        }


        return lSize;
    }

    public static void LogoutUser( Connection        c,
                                   long              lUserKey)
                                   throws EssMAPIException
    {

        String          sMethod = "EssLogoutUser";
        EssNetClient    clientSession = null ;

        if( c != null && !c.isConnected(0, false, sMethod, true)) {
            throw new EssMAPIException(1030001);
        }

        clientSession = c.getSession();
        try {
            clientSession.connect(c.getServerName(), clientSession.getAgentPort());
            clientSession.adNetSendRequest(10002,
                    1,
                    c.getLoginID());

            // The key is cast to int, keeping only its low 32 bits. For example, 4294967297L is
            // sent as 1.
            clientSession.adNetSendData(new Integer((int)lUserKey), 6, 4);

            clientSession.adNetReceiveResponse();


            checkNetError(c, clientSession);
        } catch (IOException ioe) {
            throw new EssMAPIException(ioe.getMessage()) ;
        } finally {
            try {
                clientSession.reqDisconnect() ;
            } catch (IOException ioe) {

            }
            clientSession.close();
        }

        return ;
    }

    public static EssOBJINFO[] ListObjects(Connection   c,
                                           long         ulFilterType,
                                           String       appName,
                                           String       dbName)
                                           throws EssMAPIException
    {
          return EssAPIObj.ListObjects(c, ulFilterType, appName, dbName);
    }

    /**
     * Purely local: the connection is removed from the registry and no request reaches the server.
     */
    public static void DeleteLocalContext(Connection        c)
                                          throws EssMAPIException
    {
        if( c != null && !c.isConnected(0, true, "EssDeleteLocalContext")) {
            throw new EssMAPIException(1030001);
        }

        Connection.unregisterConnection(c);
    }

    public static String GetLocalPath(Connection        c,
                                      long              ulType,
                                      String            appName,
                                      String            dbName,
                                      String            fileName,
                                      boolean          bTempfile)
                                      throws EssMAPIException
    {
        return EssAPIObj.GetLocalPath(c, ulType, appName, dbName, fileName, bTempfile);
    }

    public static void GetLogFile( Connection        c,
                                   String            sLogName,
                                   long              lOffSet,
                                   String            sLocalPath)
                                   throws EssMAPIException
    {
        EssAPIObj.GetLogFile(c, sLogName, lOffSet, sLocalPath);
    }

    public static void CopyObject( Connection    cSrc,
                                   Connection    cDest,
                                   long          ulType,
                                   String        srcApp,
                                   String        srcDb,
                                   String        templatePath,
                                   String        destApp,
                                   String        destDb,
                                   String        destLocalPath)
                                   throws EssMAPIException
    {
        EssAPIObj.CopyObject(cSrc,
                             cDest,
                             ulType,
                             srcApp,
                             srcDb,
                             templatePath,
                             destApp,
                             destDb,
                             destLocalPath);
    }

    public static EssOBJINFO GetObjectInfo( Connection    c,
                                            long          ulType,
                                            String        appName,
                                            String        dbName,
                                            String        FullPath)
                                            throws EssMAPIException
    {
        return EssAPIObj.GetObjectInfo(c, ulType, appName, dbName, FullPath);
    }

    public static EssDBFILEINFO[] ListDbFiles( Connection c,
                                               String appName,
                                               String dbName,
                                               short sFileType)
                                               throws EssMAPIException
    {
        return EssAPIObj.ListDbFiles(c, appName, dbName, sFileType);
    }

    public static EssUSERINFO[] ListUsers ( Connection            c,
                                            String                appName,
                                            String                dbName)
                                            throws EssMAPIException
    {
        return EssAPISec.ListUsers(c,
                                   appName,
                                   dbName);
    }

    public static EssGLOBAL GetGlobalState( Connection            c)
                                            throws EssMAPIException
    {
        return EssAPISec.GetGlobalState(c);
    }

    public static void SetGlobalState( Connection    c,
                                       EssGLOBAL     essGlobal)
                                       throws EssMAPIException
    {
        EssAPISec.SetGlobalState(c,
                                 essGlobal);
    }

    public static void SetCalcList( Connection    c,
                                    String        appName,
                                    String        dbName,
                                    String        calcListName,
                                    EssCalcLIST   calclist)
                                    throws EssMAPIException
    {
        EssAPISec.SetCalcList(c,
                              appName,
                              dbName,
                              calcListName,
                              calclist);
    }

    public static void SetPassword (Connection            c,
                                    String                UserName,
                                    String                pwd)
                                    throws EssMAPIException
    {
        EssAPISec.SetPassword(c,
                              UserName,
                              pwd);
    }

    public static EssUSERAPP[] GetApplicationAccess( Connection c,
                                                     String appName,
                                                     String userName)
                                                     throws EssMAPIException
    {
        return EssAPISec.GetApplicationAccess(c,
                                              appName,
                                              userName);
    }

    public static void SetApplicationAccess(Connection c,
                                            EssUSERAPP userapp[])
                                            throws EssMAPIException
    {
        EssAPISec.SetApplicationAccess(c,
                                       userapp);
    }

    public static EssUSERDB[] GetDatabaseAccess(Connection c,
                                                String appName,
                                                String dbName,
                                                String userName)
                                                throws EssMAPIException
    {
        return EssAPISec.GetDatabaseAccess(c,
                                           appName,
                                           dbName,
                                           userName);
    }

    public static void SetDatabaseAccess(Connection c,
                                         EssUSERDB userdb[] )
                                         throws EssMAPIException
    {
        EssAPISec.SetDatabaseAccess(c,
                                    userdb);
    }
    public static EssUSERDB[] GetDatabaseAccessEx(Connection c,
                                                   String appName,
                                                   boolean bApp,
                                                   String dbName,
                                                   String userName,
                                                   short sType)
                                                   throws EssMAPIException
    {
         return EssAPISecEx.GetDatabaseAccessEx(c,
                                               appName,
                                               bApp,
                                               dbName,
                                               userName,
                                               sType);
    }

    public static void SetDatabaseNote(Connection c,
                                       String appName,
                                       String dbName,
                                       String note)
                                       throws EssMAPIException
    {
        EssAPIApp.SetDatabaseNote(c, appName, dbName, note);
    }

    public static void SetDatabaseState(Connection c,
                                       String appName,
                                       String dbName,
                                       EssDBSTATE dbstate)
                                       throws EssMAPIException
    {
        EssAPIApp.SetDatabaseState(c, appName, dbName, dbstate);
    }

    public static EssUSERINFO[] ListGroups( Connection            c,
                                            String                appName,
                                            String                dbName)
                                            throws EssMAPIException
    {
        return EssAPISec.ListGroups(c,
                                    appName,
                                    dbName);
    }

    public static String[] GetGroupList ( Connection c,
                                          String     appName)
                                          throws EssMAPIException
    {
        return EssAPISec.GetGroupList(c,
                                      appName);
    }

    public static void SetGroupList ( Connection            c,
                                      String                appName,
                                      String                grpList[] )
                                      throws EssMAPIException
    {
        EssAPISec.SetGroupList(c,
                               appName,
                               grpList);
    }

    public static EssUSERINFO GetUser( Connection            c,
                                       String                userName)
                                       throws EssMAPIException
    {
        // Selector 1 reads a user. GetGroup uses the same call with selector 2.
        return EssAPISec.GetUser(c,
                                 userName,
                                 (short) 1);
    }

    public static void SetUser( Connection            c,
                                EssUSERINFO           essui )
                                throws EssMAPIException
    {
        // Selector 1 writes a user. SetGroup uses the same call with selector 2.
        EssAPISec.SetUser(c,
                          essui,
                          (short) 1);
    }

    public static void ResetUser( Connection c,
                                  String name )
                                  throws EssMAPIException
    {
        EssAPISec.ResetUser(c, name);
    }

    public static EssGroupInfo GetGroup( Connection            c,
                                         String                grpName)
                                         throws EssMAPIException
    {

        // Groups are fetched through the user call and then copied field by field into an
        // EssGroupInfo.
        EssUSERINFO userInfo = EssAPISec.GetUser(c, grpName, (short) 2);

        // The constructor argument order must match EssGroupInfo exactly. Any field added to one
        // of these two types has to be added here and in SetGroup.
        return new EssGroupInfo(
                                userInfo.getName(),
                                userInfo.getAppName(),
                                userInfo.getDbName(),
                                userInfo.IsLogIn(),
                                userInfo.getType(),
                                userInfo.getAccess(),
                                userInfo.getMaxAccess(),
                                userInfo.getExpiration(),
                                userInfo.getLastLogin(),
                                userInfo.getDbConnectTime(),
                                userInfo.getFailCount(),
                                userInfo.getLoginId(),
                                userInfo.getDescription(),
                                userInfo.getEMailID(),
                                userInfo.IsLockedOut(),
                                userInfo.IsPwdChgNow()
                               );

    }

    public static void SetGroup( Connection            c,
                                 EssGroupInfo          essgi )
                                 throws EssMAPIException
    {

        // Mirror of GetGroup. The sixteen fields are copied in the same order into EssUSERINFO
        // before sending with the group selector.
        EssUSERINFO userInfo = new EssUSERINFO(
                                essgi.getName(),
                                essgi.getAppName(),
                                essgi.getDbName(),
                                essgi.IsLogIn(),
                                essgi.getType(),
                                essgi.getAccess(),
                                essgi.getMaxAccess(),
                                essgi.getExpiration(),
                                essgi.getLastLogin(),
                                essgi.getDbConnectTime(),
                                essgi.getFailCount(),
                                essgi.getLoginId(),
                                essgi.getDescription(),
                                essgi.getEMailID(),
                                essgi.IsLockedOut(),
                                essgi.IsPwdChgNow()
                               );
       EssAPISec.SetUser(c, userInfo, (short) 2);
    }

    public static void CreateUser( Connection            c,
                                   String                sUserName,
                                   String                sPassword)
                                   throws EssMAPIException
    {
        EssAPISec.CreateUser(c,
                             sUserName,
                             sPassword);
    }


    // ---- members formerly in EssMAPIDir.3.java ----
    /*
     * Static entry points that forward to EssAPISec, EssAPIFile, EssAPIApp, EssAPIData and EssAPIMCube
     * with their arguments unchanged. Only updateFromClusterToNode and PartitionSave hold logic of
     * their own. Exceptions from the delegates propagate as they are.
     */
  /**
   * This API creates a new user.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param Userid		       (IN)	The name the new user.
   * @param Password	       (IN)	The password for the new user.
   * @param UserType   	       (IN)	The user type for the new user.
   */
  public static void CreateUserWithType(Connection c, String Userid, String Password, short UserType)
    throws EssMAPIException
  {
    EssAPISec.CreateUserWithType(c, Userid, Password, UserType);
  }

  /**
   * This API creates a new external user.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param Userid  		       (IN)	The name the new user.
   * @param ProviderURL		       (IN)	The provider URL.
   * @param BindUser  		       (IN)	The bind user name.
   * @param BindPassword	       (IN)	The bind user password.
   * @param UserType		       (IN)	The user type for the new user.
   */
  public static void CreateExtUserWithType(Connection c, String Userid, String ProviderURL, String BindUser, String BindPassword, short UserType)
    throws EssMAPIException
  {
    EssAPISec.CreateExtUserWithType(c, Userid, ProviderURL, BindUser, BindPassword, UserType);
  }

  /**
   * This API changes the user type.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param Userid  		       (IN)	The name of the user.
   * @param AuthenticationType	       (IN)	The authentication type.
   * @param NewUserType		       (IN)	The new user type.
   */
  public static void SetUserType(Connection c, String Userid, short AuthenticationType, short NewUserType)
    throws EssMAPIException
  {
    EssAPISec.SetUserType(c, Userid, AuthenticationType, NewUserType);
  }

  /**
   * This API gets user type.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param Userid		       (IN)	The name of the user.
   *
   * @return short			       	      The user type.
   */
  public static short GetUserType(Connection c, String Userid)
    throws EssMAPIException
  {
    return EssAPISec.GetUserType(c, Userid);
  }

  /**
   * This API deletes a user.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param Userid		       (IN)	The name of the user to be deleted.
   */
  public static void DeleteUser(Connection c, String Userid)
    throws EssMAPIException
  {
    // The trailing 1 is fixed here; callers cannot pass another value.
    EssAPISec.DeleteUser(c, Userid, (short) 1);
  }

  /**
   * This API renames a user.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param OldName  		       (IN)	The current name of the user.
   * @param NewName  		       (IN)	The new name the user.
   */
  public static void RenameUser(Connection c, String OldName, String NewName) throws EssMAPIException
  {
    // RenameGroup makes the same call with 2 in place of this 1.
    EssAPISec.RenameUser(c, OldName, NewName, (short) 1);
  }

  /**
   * This API renames a group.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param OldName  		       (IN)	The current name of the group.
   * @param NewName 	   	       (IN)	The new name the group.
   */
  public static void RenameGroup(Connection c, String OldName, String NewName) throws EssMAPIException
  {
    // Reuses the user rename call; only the trailing 2 differs from RenameUser.
    EssAPISec.RenameUser(c, OldName, NewName, (short) 2);
  }

  /**
   * This API exports a database to a file.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param ApplicationName	       (IN)	The application name.
   * @param DatabaseName    	       (IN)	The database name.
   * @param File			       (IN)	The file.
   * @param OutFormat		       (IN)	The output format.
   * @param FileSystem		       (IN)	The file system.
   */
  public static void ExportToFile(Connection c, String ApplicationName, String DatabaseName, String File, short OutFormat, short FileSystem)
    throws EssMAPIException
  {
    EssAPIFile.ExportToFile(c, ApplicationName, DatabaseName, File, OutFormat, FileSystem);
  }

  /**
   * This API lists all the available filters on the specified database.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param ApplicationName	       (IN)	The application name.
   * @param DatabaseName   	       (IN)	The database name.
   *
   * @return String		[]	      The list of filters.
   */
  public static String[] ListFilters(Connection c, String ApplicationName, String DatabaseName)
    throws EssMAPIException
  {
    return EssAPISec.ListFilters(c, ApplicationName, DatabaseName);
  }

  /**
   * This API gets the specified filter.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param ApplicationName	       (IN)	The application name.
   * @param DatabaseName     	       (IN)	The database name.
   * @param FilterName  	       (IN)	The filter name.
   *
   * @return EssFilter EssFilter object.
   */
  public static EssFilter GetFilter(Connection c, String ApplicationName, String DatabaseName, String FilterName)
    throws EssMAPIException
  {
    return EssAPISec.GetFilter(c, ApplicationName, DatabaseName, FilterName);
  }

  /**
   * This API gets a row of the current filter.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   *
   * @return EssFilterRow The filter row.
   */
  public static EssFilterRow GetFilterRow(Connection c)
    throws EssMAPIException
  {
    return EssAPISec.GetFilterRow(c);
  }

  /**
   * This API deletes a filter for the specified database.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param ApplicationName	       (IN)	The application name.
   * @param DatabaseName     	       (IN)	The database name.
   * @param FilterName  	       (IN)	The filter name.
   */
  public static void DeleteFilter(Connection c, String ApplicationName, String DatabaseName, String FilterName)
    throws EssMAPIException
  {
    EssAPISec.DeleteFilter(c, ApplicationName, DatabaseName, FilterName);
  }

  /**
   * This copies a filter from one location to another. The source and
   * destination application and database may be same or different.
   *
   * @param Connection Object   (IN)	The first connection object as returned by the Login API.
   * @param Connection Object   (IN)	The second connection object as returned by the Login API.
   * @param SourceApplication     (IN)	The name of the application to copy the filter from.
   * @param SourceDatabase	    (IN)	 The name of the database to copy the filter from.
   * @param SourceFilter		    (IN)	 The name of the filter to be copied.
   * @param DestApplication      (IN)	The destination application name.
   * @param DestDatabase	     (IN)	The destination database name.
   * @param DestFilter          (IN)	The destination filter name.
   */
  public static void CopyFilter(Connection c1, Connection c2, String SourceApplication, String SourceDatabase, String SourceFilter, String DestApplication, String DestDatabase, String DestFilter)
    throws EssMAPIException
  {
    EssAPISec.CopyFilter(c1, c2, SourceApplication, SourceDatabase, SourceFilter, DestApplication, DestDatabase, DestFilter);
  }

  /**
   * This API sets a filter on the specified database.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param ApplicationName	       (IN)	The application name.
   * @param DatabaseName   	       (IN)	The database name.
   * @param FilterName  	       (IN)	The filter name.
   * @param ReadOnly		       (IN)	The filter flag.
   * @param FilterType		       (IN)	The filter type.
   */
  public static void SetFilter(Connection c, String ApplicationName, String DatabaseName, String FilterName, boolean ReadOnly, short FilterType)
    throws EssMAPIException
  {
    EssAPISec.SetFilter(c, ApplicationName, DatabaseName, FilterName, ReadOnly, FilterType);
  }

  /**
   * This API creates a filter on the specified database.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param ApplicationName	       (IN)	The application name.
   * @param DatabaseName   	       (IN)	The database name.
   * @param FilterName  	       (IN)	The filter name.
   * @param ReadOnly		       (IN)	The filter flag.
   * @param FilterType		       (IN)	The filter type.
   */
  public static void CreateFilter(Connection c, String ApplicationName, String DatabaseName, String FilterName, boolean ReadOnly, short FilterType)
    throws EssMAPIException
  {
    EssAPISec.CreateFilter(c, ApplicationName, DatabaseName, FilterName, ReadOnly, FilterType);
  }

  /**
   * This API writes one row of the current filter.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param Row			       (IN)	The filter row.
   * @param Access			       (IN)	The access of the row.
   */
  public static void SetFilterRow(Connection c, String Row, short Access)
    throws EssMAPIException
  {
    EssAPISec.SetFilterRow(c, Row, Access);
  }

  /**
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param ApplicationName	       (IN)	The application name.
   * @param DatabaseName   	       (IN)	The database name.
   * @param FilterName  	       (IN)	The filter name.
   *
   * @return String	[]    The filter list.
   */
  public static String[] GetFilterList(Connection c, String ApplicationName, String DatabaseName, String FilterName)
    throws EssMAPIException
  {
    return EssAPISec.GetFilterList(c, ApplicationName, DatabaseName, FilterName);
  }

  /**
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param ApplicationName	 (IN)	The name of the application.
   * @param DatabaseName	       (IN)	The database name.
   * @param FilterName	       (IN)	The filter name.
   * @param Members		       (IN)	The filter list.
   */
  public static void SetFilterList(Connection c, String ApplicationName, String DatabaseName, String FilterName, String[] Members)
    throws EssMAPIException
  {
    EssAPISec.SetFilterList(c, ApplicationName, DatabaseName, FilterName, Members);
  }

  /**
   * This API renames a filter.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param ApplicationName	       (IN)	The application name.
   * @param DatabaseName   	       (IN)	The database name.
   * @param OldFilterName		       (IN)	The current name of the filter.
   * @param NewFilterName		       (IN)	The new name for the filter.
   */
  public static void RenameFilter(Connection c, String ApplicationName, String DatabaseName, String OldFilterName, String NewFilterName)
    throws EssMAPIException
  {
    EssAPISec.RenameFilter(c, ApplicationName, DatabaseName, OldFilterName, NewFilterName);
  }

  /**
   * This API verifies a filter.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param ApplicationName	       (IN)	The application name.
   * @param DatabaseName   	       (IN)	The database name.
   */
  public static void VerifyFilter(Connection c, String ApplicationName, String DatabaseName)
    throws EssMAPIException
  {
    EssAPISec.VerifyFilter(c, ApplicationName, DatabaseName);
  }

  /**
   * This API verifies a filter row.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param FilterName  	       (IN)	The filter row.
   */
  public static void VerifyFilterRow(Connection c, String FilterName)
    throws EssMAPIException
  {
    EssAPISec.VerifyFilterRow(c, FilterName);
  }

  /**
   * This API synchronizes user information.
   *
   * @param Connection Object	       (IN)	A valid connection to RALNETIA as returned by the Login function.
   * @param UserName		       (IN)	The name of the user to be synchronized.
   */
  public static void SyncUser(Connection c, String UserName)
    throws EssMAPIException
  {
    EssAPISec.SyncUser(c, UserName);
  }

  /**
   * This API synchronizes the users.
   *
   * @param Connection Object	       (IN)	A valid connection to RALNETIA as returned by the Login function.
   */
  public static void SyncUsers(Connection c)
    throws EssMAPIException
  {
    EssAPISec.SyncUsers(c);
  }

  /**
   * This API synchronizes the groups.
   *
   * @param Connection Object	       (IN)	A valid connection to RALNETIA as returned by the Login function.
   */
  public static void SyncGroups(Connection c)
    throws EssMAPIException
  {
    EssAPISec.SyncGroups(c);
  }

  /**
   * This API synchronizes the users and Groups with an application.
   *
   * @param Connection Object	       (IN)	A valid connection to RALNETIA as returned by the Login function.
   * @param ApplicationName	       (IN)	The name of the application.
   */
  public static void SyncUsersAndGroupsWithApp(Connection c, String ApplicationName)
    throws EssMAPIException
  {
    EssAPISec.SyncUsersAndGroupsWithApp(c, ApplicationName);
  }

  /**
   * This API synchronizes the user with the specified application.
   *
   * @param Connection Object	       (IN)	A valid connection to RALNETIA as returned by the Login function.
   * @param ApplicationName	       (IN)	The name of the application.
   * @param UserName		       (IN)	The name of the user to be synchronized.
   */
  public static void SyncUserWithApp(Connection c, String ApplicationName, String UserName)
    throws EssMAPIException
  {
    EssAPISec.SyncUserWithApp(c, ApplicationName, UserName);
  }

  /**
   * This API synchronizes the group with the specified application.
   *
   * @param Connection Object	       (IN)	A valid connection to RALNETIA as returned by the Login function.
   * @param ApplicationName	       (IN)	The name of the application.
   * @param GroupName   	       (IN)	The name of the group to be synchronized.
   */
  public static void SyncGroupWithApp(Connection c, String ApplicationName, String GroupName)
    throws EssMAPIException
  {
    EssAPISec.SyncGroupWithApp(c, ApplicationName, GroupName);
  }

  /**
   * This API is called to re-synch the security with the shared services.
   *
   * @param Connection Object	       (IN)	A valid connection to RALNETIA as returned by the Login API.
   */
  public static void ResyncSSSecurity(Connection c)
    throws EssMAPIException
  {
    EssAPISec.ResyncSSSecurity(c);
  }

  /**
   * This API returns information about an individual database.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param ApplicationName	       (IN)	The name of the application that contains the database.
   * @param DatabaseName   	       (IN)	The database name.
   *
   * @return EssDBINFO The database information.
   */
  public static EssDBINFO GetDatabaseInfo(Connection c, String ApplicationName, String DatabaseName)
    throws EssMAPIException
  {
    return EssAPIApp.GetDatabaseInfo(c, ApplicationName, DatabaseName);
  }

  /**
   * This API returns extended information about an individual database.
   *
   * @param Connection Object	      (IN)	The connection object as returned by the Login API.
   * @param ApplicationName	      (IN)	The name of the application that contains the database.
   * @param DatabaseName   	      (IN)	The database name.
   *
   * @return EssDBINFO []  The database information.
   */
  public static EssDBINFO[] GetDatabaseInfoEx(Connection c, String ApplicationName, String DatabaseName)
    throws EssMAPIException
  {
    return EssAPIApp.GetDatabaseInfoEx(c, ApplicationName, DatabaseName);
  }

  /**
   * This API returns the database note text.
   *
   * @param Connection Object	      (IN)	The connection object as returned by the Login API.
   * @param ApplicationName	      (IN)	The name of the application that contains the database.
   * @param DatabaseName   	      (IN)	The database name.
   *
   * @return String	The database note text.
   */
  public static String GetDatabaseNote(Connection c, String ApplicationName, String DatabaseName)
    throws EssMAPIException
  {
    return EssAPIApp.GetDatabaseNote(c, ApplicationName, DatabaseName);
  }

  /**
   * This API is called to delete a substitution variable.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param Variable		       (IN)	Contains the substitution variable to be deleted.
   */
  public static void DeleteVariable(Connection c, EssVARIABLE Variable)
    throws EssMAPIException
  {
    EssAPISec.DeleteVariable(c, Variable);
  }

  /**
   * This API gets the value of a substitution variable.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param Variable		       (IN)	Contains the substitution variable name.
   *
   * @return EssVARIABLE Returns the substitution variable.
   */
  public static EssVARIABLE GetVariable(Connection c, EssVARIABLE Variable)
    throws EssMAPIException
  {
    return EssAPISec.GetVariable(c, Variable);
  }

  /**
   * This API lists the substitution variables.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param Variable		       (IN)	Contains the substitution variable structure.
   *
   * @return EssVARIABLE[]	Returns the substitution variables.
   */
  public static EssVARIABLE[] ListVariables(Connection c, EssVARIABLE Variable)
    throws EssMAPIException
  {
    return EssAPISec.ListVariables(c, Variable);
  }

  /**
   * This deletes a group.
   *
   * @param Connection Object	       (IN)	The connection handle as returned by the Login call.
   * @param Group		       (IN)	The group name.
   */
  public static void DeleteGroup(Connection c, String Group)
    throws EssMAPIException
  {
    EssAPISec.DeleteGroup(c, Group);
  }

  /**
   * This API deletes a user from an existing group.
   *
   * @param Connection Object	       (IN)	The connection handle as returned by the Login call.
   * @param GroupName   	       (IN)	The group name.
   * @param Userid		       (IN)	The name of the user to be deleted from the group.
   */
  public static void DeleteFromGroup(Connection c, String GroupName, String Userid)
    throws EssMAPIException
  {
    EssAPISec.DeleteFromGroup(c, GroupName, Userid);
  }

  /**
   * This API creates a substitution variable.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param Variable		       (IN)	Contains the substitution variable to be created.
   */
  public static void CreateVariable(Connection c, EssVARIABLE Variable)
    throws EssMAPIException
  {
    EssAPISec.CreateVariable(c, Variable);
  }

  /**
   * This API creates a group.
   *
   * @param Connection Object	       (IN)	The connection record returned from the Login.
   * @param GroupName		       (IN)	The group name.
   */
  public static void CreateGroup(Connection c, String GroupName)
    throws EssMAPIException
  {
    EssAPISec.CreateGroup(c, GroupName);
  }

  /**
   * This API adds a user to an existing group.
   *
   * @param Connection  Object	(IN)	The connection object as returned by the Login API.
   * @param GroupName		(IN)	The group to which users will be added.
   * @param Userid		(IN)	The name of the user to be added to the specified group.
   */
  public static void AddToGroup(Connection c, String GroupName, String Userid)
    throws IllegalArgumentException,
      EssMAPIException
  {
    // IllegalArgumentException is unchecked and appears in the throws clause only as a
    // declaration; this method does not raise it itself.
    EssAPISec.AddToGroup(c, GroupName, Userid);
  }

  /**
   * This API starts the dimension-builds on an outline.
   *
   * @param Connection Object	(IN)	The connection object as returned by the Login API.
   */
  public static void BuildDimStart(Connection c)
    throws EssMAPIException
  {
    EssAPIData.BuildDimStart(c);
  }

  /**
   * This API cause a server-database to restructure.
   *
   * @param Connection Object	(IN)	The connection object as returned by the Login API.
   * @param RestructureType	(IN)	The restructure type.
   */
  public static void Restructure(Connection c, short RestructureType)
    throws EssMAPIException
  {
    EssAPIData.Restructure(c, RestructureType);
  }

  /**
   * This API applies outline change files.
   *
   * @param Connection Object	(IN)	The connection object as returned by the Login API.
   * @param OtlFileNum		(IN)	The number of files.
   * @param OtlFiles			(IN)	The list of files.
   */
  public static long PartitionApplyOtlChangeFile(Connection c, short OtlFileNum, String[] OtlFiles)
    throws EssMAPIException
  {
    // OtlFileNum is passed alongside the array without being checked against its length here.
    return EssAPIMCube.PartitionApplyOtlChangeFile(c, OtlFileNum, OtlFiles);
  }

  /**
   * This API closes the partition definition file.
   *
   * @param Connection Object  (IN)	The connection object as returned by the Login API.
   * @param PartitionDef     (IN)	The partition definition id as returned by the open partition definition file.
   */
  public static long PartitionCloseDefFile(Connection c, int PartitionDef)
    throws EssMAPIException
  {
    return EssAPIMCube.PartitionCloseDefFile(c, PartitionDef);
  }

  /**
   * This API replaces the partition definition file.
   *
   * @param Connection Object	(IN)	The connection object as returned by the Login API.
   */
  public static long PartitionReplaceDefFile(Connection c)
    throws EssMAPIException
  {
    return EssAPIMCube.PartitionReplaceDefFile(c);
  }

  /**
   * This API validates a partition.
   *
   * @param Connection Object	(IN)	The connection object as returned by the Login API.
   * @param ValiditySelect	(IN)	Not used.
   */
  public static short PartitionValidateLocal(Connection c, short ValiditySelect)
    throws EssMAPIException
  {
    // ValiditySelect is accepted but not forwarded.
    return EssAPIMCube.PartitionValidateLocal(c);
  }

  /**
   * This API retrieves the cell count of a specific area.
   *
   * @param Connection Object	(IN)	The connection object as returned by the Login API.
   * @param AreaName		(IN)	The area name to be retrieved.
   *
   * @return double	Contains the Cell Count of the Area.
   */
  public static double PartitionGetAreaCellCount(Connection c, String AreaName)
    throws EssMAPIException
  {
    return EssAPIMCube.PartitionGetAreaCellCount(c, AreaName);
  }

  /**
   * This API retrieves the list of partitions.
   *
   * @param Connection Object	(IN)	The connection object as returned by the Login API.
   * @param Selection		(IN)	The selection.
   *
   * @return EssPartitionInfo []	The partitions.
   */
  public static EssPartitionInfo[] PartitionGetList(Connection c, EssPartSelection Selection)
    throws EssMAPIException
  {
    return EssAPIMCube.PartitionGetList(c, Selection);
  }

  /**
   * This API retrieves the outline changes.
   *
   * @param Connection Object	(IN)	The connection object as returned by the Login API.
   * @param OtlQuery			(IN)	The outline change query.
   * @return EssPARTOTLCHGFILE	The outline change file.
   */
  public static EssPARTOTLCHGFILE PartitionGetOtlChanges(Connection c, EssPARTOTLQUERY OtlQuery)
    throws EssMAPIException
  {
    return EssAPIMCube.PartitionGetOtlChanges(c, OtlQuery);
  }

  /**
   * This API retrieves replicated cell values.
   *
   * @param Connection Object	(IN)	The connection object as returned by the Login API.
   * @param PartitionRepl	(IN)	The replication information.
   */
  public static long PartitionGetReplCells(Connection c, EssPARTREPL PartitionRepl)
    throws EssMAPIException
  {
    return EssAPIMCube.PartitionGetReplCells(c, PartitionRepl);
  }

  /**
   * This API creates a new partition definition file.
   *
   * @param Connection Object	     (IN)	The connection object as returned by the Login API.
   * @param PartitionDefFile     (IN)	The partition definition file.
   * @param ConnectInfo	     (IN)	The connection information.
   *
   * @return EssPartitionDefFileInfo	The partition definition file information.
   */
  public static EssPartitionDefFileInfo PartitionNewDefFile(Connection c, String PartitionDefFile, EssPARTCONNECTINFO ConnectInfo)
    throws EssMAPIException
  {
    return EssAPIMCube.PartitionNewDefFile(c, PartitionDefFile, ConnectInfo);
  }

  /**
   * This API opens a partition definition file.
   *
   * @param Connection Object	     (IN)	The connection object as returned by the Login API.
   * @param PartitionDefFile     (IN)	The partition definition file.
   *
   * @return EssPartitionDefFileInfo  The partition definition file information.
   */
  public static EssPartitionDefFileInfo PartitionOpenDefFile(Connection c, String PartitionDefFile)
    throws EssMAPIException
  {
    return EssAPIMCube.PartitionOpenDefFile(c, PartitionDefFile);
  }

  /**
   * This API purges outline changes recorded up to the TimeChanged.
   *
   * @param Connection Object	(IN)	The connection object as returned by the Login API.
   * @param OtherDef			(IN)	The partition definition.
   * @param TimeChanged		(IN)	The time.
   */
  public static long PartitionPurgeOtlChangeFile(Connection c, EssPARTDEFINED OtherDef, long TimeChanged)
    throws EssMAPIException
  {
    return EssAPIMCube.PartitionPurgeOtlChangeFile(c, OtherDef, TimeChanged);
  }

  /**
   * This API retrieves the current contents of the partition definition file.
   *
   * @param Connection Object	(IN)	The connection object as returned by the Login API.
   * @param PartitionDef		(IN)	The partition definition id as returned by the open partition definition file.
   *
   * @return EssPart				The partition definition.
   */
  public static EssPart PartitionReadDefFile(Connection c, int PartitionDef)
    throws EssMAPIException
  {
    return EssAPIMCube.PartitionReadDefFile(c, PartitionDef);
  }

  /**
   * This API resets the outline change time.
   *
   * @param Connection Object	 (IN)	The connection object as returned by the Login API.
   * @param MaxDimenDef		 (IN)	The first partition definition.
   * @param MinDimenDef		 (IN)	The second partition definition.
   */
  public static long PartitionResetOtlChangeTime(Connection c, EssPARTDEFINED MaxDimenDef, EssPARTDEFINED MinDimenDef)
    throws EssMAPIException
  {
    return EssAPIMCube.PartitionResetOtlChangeTime(c, MaxDimenDef, MinDimenDef);
  }

  /**
   * This API stores a partition definition.
   *
   * @param Connection Object	(IN)	The connection object as returned by the Login API.
   * @param PartitionDef		(IN)	The partition definition id as returned by the open partition definition file.
   * @param Partition		(IN)	An EssPart object that contains the partition definition.
   */
  public static long PartitionWriteDefFile(Connection c, int PartitionDef, EssPart Partition)
    throws EssMAPIException
  {
    return EssAPIMCube.PartitionWriteDefFile(c, PartitionDef, Partition);
  }

  /**
   * This API puts replicated cell values.
   *
   * @param Connection Object	          (IN)	The connection object as returned by the Login API.
   * @param UpdatesTable		          (IN)	The replication information.
   */
  public static void PartitionPutReplCells(Connection c, EssPARTREPL UpdatesTable)
    throws EssMAPIException
  {
    EssAPIMCube.PartitionPutReplCells(c, UpdatesTable);
  }

  /**
   * This API verifies the partition definition.
   *
   * @param Connection Object         (IN)	The connection object as returned by the Login API.
   * @param Validate			        (IN)	Contains validation information about the partition.
   * @param PartitionDefFile          (IN)	The partition definition file.
   *
   * @return EssPARTDEFInvalid[]	The array of EssPARTDEFInvalid values
   */
  public static EssPARTDEFInvalid[] PartitionValidateDefinition(Connection c, EssPARTSLCTValidate Validate, String PartitionDefFile)
    throws EssMAPIException
  {
    return EssAPIMCube.PartitionValidateDefinition(c, Validate, PartitionDefFile);
  }

  /**
   * This applies outline change records.
   *
   * @param Connection Object	  (IN)	The connection object as returned by the Login API.
   * @param RecApp			  (IN)	The outline change records to apply.
   */
  public static void PartitionApplyOtlChangeRecs(Connection c, EssPARTOTLSelectApply RecApp)
    throws EssMAPIException
  {
    EssAPIMCube.PartitionApplyOtlChangeRecs(c, RecApp);
  }

  /**
   * This reads the outline change file.
   *
   * @param Connection Object	(IN)	The connection object as returned by the Login API.
   * @param SelectChange	 	(IN)	The outline change selection.
   *
   * @return EssPARTOTLREAD	The outline changes read.
   */
  public static EssPARTOTLREAD PartitionReadOtlChangeFile(Connection c, EssPARTOTLSELECTCHG SelectChange)
    throws EssMAPIException
  {
    return EssAPIMCube.PartitionReadOtlChangeFile(c, SelectChange);
  }

    /****************************************************************************************
     * Replace logical ("http") host names in both partitions by the resolved physical node.
     ****************************************************************************************/
    public static void updateFromClusterToNode(Connection connection, EssPart slicePart, EssPart slicePartSrc)
    throws EssMAPIException {

        EssPart partObj = slicePartSrc;
        EssPart partObj1 = slicePart;

        // Runs two passes and swaps the roles at the end of each. The first pass rewrites
        // slicePart, using slicePartSrc's credentials for its header; the second rewrites
        // slicePartSrc, using slicePart's. Whenever the part being rewritten is non-null, both
        // parts must have at least one definition with a connection.
        for(int k = 0; k < 2; k++) {

			// If the part being rewritten is null, only that pass is skipped; the other pass still
			// runs.
			if(partObj1 != null) {

                // The header is resolved with credentials from the other part's first connection.
                // Body entries are resolved with the rewritten part's own first connection
                // (tgtConn). Swapping these changes which user the lookup runs as.
                EssPartDefConnect srcConn = partObj.getParts()[0].getConnection();
				EssPartDefConnect tgtConn = partObj1.getParts()[0].getConnection();

				//update fileheader.
				if ((partObj1.getFileHeader() != null) && (partObj1.getFileHeader().getServer() != null)
						&& (partObj1.getFileHeader().getServer().length() > 0) && (partObj1.getFileHeader().getServer().startsWith("http"))) {

					// Only a non-empty server name beginning with "http" is treated as logical and
					// replaced. Any other header value is left as it is.
					DsfLoggingService.sm_logDebug("EssMAPIDir#updateToPhysicalHost : Actual host in Partition Header = " + partObj1.getFileHeader().getServer());

					 String updatedHostNameFileHeader = "";
					try {

						// A non-empty stored password selects a user/password lookup. A null or
						// empty password falls back to the caller connection's CSS token instead.
						if (null !=srcConn.getPassword() && srcConn.getPassword().length() > 0) {

							updatedHostNameFileHeader  = EssUtilsDir.resolveLogicalName(
												srcConn.getUserName(),
				                                srcConn.getPassword(),
				                                null,
				                                partObj1.getFileHeader().getServer(),
				                                true).getNode();

						} else {
							updatedHostNameFileHeader  = EssUtilsDir.resolveLogicalName(
									srcConn.getUserName(),
				                    null,
				                    connection.getCSSToken(),
				                    partObj1.getFileHeader().getServer(),
				                    true).getNode();
						}
					} catch (EssException essexception) {
						// Any EssException from resolution is reported as this single message. An
						// EssMAPIException from the lookup passes through unchanged.
						throw new EssMAPIException("Failed to Resolve host");
					} catch (EssMAPIException essMAPIex) {
						throw essMAPIex;
					}

                    DsfLoggingService.sm_logDebug("EssMAPIDir#updateToPhysicalHost : Converted host in Partition Header = " + updatedHostNameFileHeader);
					// Changes the caller's EssPart in place. PartitionSave depends on this,
					// because it logs in and writes using the rewritten host names.
					partObj1.getFileHeader().setServer(updatedHostNameFileHeader);
				}

				//update partdefconnect info.
				if ((partObj1.getParts()!=null) && ( partObj1.getParts().length > 0)) {
					for(int i=0; i < partObj1.getParts().length; i++) {


						// Each body entry is checked on its own. Entries whose server name is
						// null, empty or has no "http" prefix keep their value.
						if ((partObj1.getParts()[i].getConnection().getSvrName() != null)  && (partObj1.getParts()[i].getConnection().getSvrName().length() > 0)
							    && (partObj1.getParts()[i].getConnection().getSvrName().startsWith("http"))) {

							DsfLoggingService.sm_logDebug("EssMAPIDir#updateToPhysicalHost : Actual host in Partition Body = " + partObj1.getParts()[i].getConnection().getSvrName());
							 String updatedHostName = "";
							try {

								// Follows the same password-or-token rule as the header, but with
								// this part's own first connection.
								if (tgtConn.getPassword() != null && tgtConn.getPassword().length() > 0) {
									updatedHostName  = EssUtilsDir.resolveLogicalName(
											tgtConn.getUserName(),
		                                    tgtConn.getPassword(),
		                                    null,
		                                    partObj1.getParts()[i].getConnection().getSvrName(),
		                                    true).getNode();
								} else {
									updatedHostName  = EssUtilsDir.resolveLogicalName(
											tgtConn.getUserName(),
				                            null,
				                            connection.getCSSToken(),
				                            partObj1.getParts()[i].getConnection().getSvrName(),
				                            true).getNode();
								}
							} catch (EssException essExeption) {
								throw new EssMAPIException("Failed to Resolve host");
							} catch (EssMAPIException essMAPIex) {
								throw essMAPIex;
							}
							DsfLoggingService.sm_logDebug("EssMAPIDir#updateToPhysicalHost : Converted host in Partition Body = " + updatedHostName);
							// tgtConn is the connection object of entry 0, so rewriting entry 0
							// also changes tgtConn's server name. Later entries still resolve with
							// its unchanged user name and password.
							partObj1.getParts()[i].getConnection().setSvrName(updatedHostName);
						}
					}

				}
			}

			// Swaps the parts for the second pass, after which partObj1 is slicePartSrc.
			partObj = slicePart;
            partObj1 = slicePartSrc;
        }

    }

  /**
   * Saves a partition definition into the partition files of both databases and returns what
   * WritePartitionFile reports as invalid. Logical host names are rewritten in both parts first,
   * and identical source and target are rejected. A missing partition file is created. When both
   * files already hold the definition, bySlice is set and forceSave is not, the save is refused.
   * If an EssMAPIException occurs, files created here without forceSave are unlocked and deleted
   * before the exception is rethrown. Both sessions are logged out in every case.
   */
  public static EssPARTDEFInvalid[][] PartitionSave(Connection source, EssPart srcPart, EssPart tgtPart, boolean forceSave, boolean bySlice)
    throws EssMAPIException
  {

    boolean sourceFileExists = true;
    boolean isSrcDefnPresent = false;
    boolean isTgtDefnPresent = false;
    boolean targetFileExists = true;
    int srcIDX = 0;
    int tgtIDX = 0;
    EssPARTDEFInvalid invalidDef[][] = null;

    //update the physical host
    updateFromClusterToNode(source, srcPart, tgtPart);

    //get source and target connection infos
    EssPartDefConnect targetConn = tgtPart.getParts()[0].getConnection();
    EssPartDefConnect sourceConn = srcPart.getParts()[0].getConnection();

	// The src-prefixed values are read from tgtPart's first connection, and the tgt-prefixed
	// values below are read from srcPart's. From here on, src, srcApp and the rest follow these
	// values, not the parameter names.
	String srcSvrName   = targetConn.getSvrName();
	String srcApp       = targetConn.getAppName();
	String srcDb        = targetConn.getDbName();
	String srcUserID    = targetConn.getUserName();
	String srcPwd       = targetConn.getPassword();

	String tgtSvrName   = sourceConn.getSvrName();
	String tgtApp       = sourceConn.getAppName();
	String tgtDb        = sourceConn.getDbName();
	String tgtUserID 	= sourceConn.getUserName();
	String tgtPwd		= sourceConn.getPassword();

    boolean lockTgt = false;
    boolean createTgt = false;
    boolean lockSrc = false;
    boolean createSrc = false;

    // Opens two fresh sessions with the stored credentials. The caller's connection is used only
    // for host resolution and is never logged out here.
    Connection src = Login(srcSvrName, srcUserID, srcPwd, srcApp, srcDb);
    Connection tgt = Login(tgtSvrName, tgtUserID, tgtPwd, tgtApp,tgtDb);


	try
		{
			SetActive(src, srcApp, srcDb);

			EssVERSION srtVersion = GetVersion(src);

			/* server version as a single number */
			short nSvrVersion = (short)(srtVersion.getRelease()*100+srtVersion.getVersion()*10+srtVersion.getRevision());

			/* get source aggregation property */
			short nSrcAggrType = GetApplicationInfo(src, srcApp).getStorageType();

			// Each session keeps its own active database, so tgt is switched before its
			// application info is read.
			SetActive(tgt, tgtApp, tgtDb);

			short nTgtAggrType = GetApplicationInfo(tgt, tgtApp).getStorageType();

			// The save operation type is derived from srcPart alone.
			short nPartitionSaveOperation = EssUtilsDir.getOperationType(srcPart);

			/* validate the svr version for aggregate source and target storage partitions. */
			EssUtilsDir.compareAppStorageType(srcPart, nSvrVersion, nSrcAggrType, nTgtAggrType);

			/*Validate partition types*/
			EssUtilsDir.validateDirType(srcPart, tgtPart);

			/* compare the src and target dbs. */
			if(EssUtils.compareStrings(srcSvrName, tgt.getServerName(), true) == 0
				&& EssUtils.compareStrings(srcApp, tgtApp, true) == 0
				&& EssUtils.compareStrings(srcDb, tgtDb, true) == 0){
				// Identity is checked against tgt.getServerName(), the server the session actually
				// reached. All three names go through EssUtils.compareStrings, and the save is
				// rejected only when all three match.
				throw new EssMAPIException("Partition definition is not valid: source and target are identical");
				}

		// A null result means the database has no partition file yet. Otherwise, the file header's
		// server name replaces the one taken from the connection info.
		EssPart objSrc = ReadPartitionFile(src, srcApp, srcDb, false);
		if (objSrc == null){
			sourceFileExists = false;
		} else {//update the server name, as the file exists.
            srcSvrName = objSrc.getFileHeader().getServer();
        }

		EssPart objTgt = ReadPartitionFile(tgt, tgtApp, tgtDb, false);

		if (objTgt == null){
			targetFileExists = false;
		} else {//update the server name, as the file exists.
            tgtSvrName = objTgt.getFileHeader().getServer();
        }

		// The lock and create flags decide the cleanup in the catch block. They stay set only when
		// forceSave is false. With forceSave, a file created here is kept and not unlocked if a
		// later step fails.
		if (!sourceFileExists)
		{
			NewPartitionFile(src, srcApp, srcDb, srcPart, false);
				lockSrc = true;
				createSrc = true;
			if (forceSave){
				lockSrc = false;
				createSrc = false;
				}
		 }

		if (!targetFileExists)
			{
			// Unlike the source file, the target file is created with forceSave passed through.
			NewPartitionFile(tgt, tgtApp, tgtDb, tgtPart, forceSave);
				lockTgt = true;
				createTgt = true;
			if (forceSave){
			lockTgt = false;
			createTgt = false;
			}
		}


		// Stays 0 when the file is absent; FillPartition then receives isSrcDefnPresent as false.
		// findPart returns -1 when no matching definition is found.
		short partIndex = 0;
		EssPartDef[] sliceParts = null;

        // check if partitions of src database managed by current cube partition exists in target partition file (based on connection info)
	    if(sourceFileExists) {
            sliceParts = objSrc.getParts();
			// Repeats the header assignment made after the read, so srcSvrName is the header value
			// whenever the file exists.
			srcSvrName = objSrc.getFileHeader().getServer();
			//find whether the definition exists in source
			partIndex = findPart(sourceConn, objSrc, srcPart);
			if(partIndex != -1) {
                isSrcDefnPresent = true;
            }
		}

		short tgtPartIndex = 0;
		EssPartDef[] tgtParts = null;

        //check if partitions in target managing target database exists
		if(targetFileExists) {
            tgtParts = objTgt.getParts();
            // When the target file exists, its header server name is the one passed to
            // WritePartitionFile.
            tgtSvrName = objTgt.getFileHeader().getServer();
		    tgtPartIndex = findPart(targetConn, objTgt, tgtPart);
            if(tgtPartIndex != -1) {
                isTgtDefnPresent = true;
            }
		}

        //incompatablities.
        if (isSrcDefnPresent && isTgtDefnPresent && !forceSave && bySlice) {
            // The save is refused only for a slice save without forceSave when both files already
            // hold the definition. Every other combination falls through and writes the
            // definition.
            throw new EssMAPIException("Cant create partition: Partition already exists");

        } else {
            //fill the complete partition definition for the source and target so that the saved partition looks right.
            SetActive(src, srcApp, srcDb);
            // When the file did not exist, objSrc and sliceParts are null here, and FillPartition
            // must build the definition from srcPart.
            EssPart srcPartObject =
    			FillPartition(objSrc, isSrcDefnPresent, sourceFileExists, sliceParts, partIndex, srcPart);

            // Each session is made active on its own database again right before its definition is
            // filled.
            SetActive(tgt, tgtApp, tgtDb);
            EssPart tgtPartObject =
    			FillPartition(objTgt, isTgtDefnPresent, targetFileExists, tgtParts, tgtPartIndex, tgtPart);

            // Direction type 2 is the only value that turns warnings off. Type 1, and any other
            // value, leaves them on.
            boolean throwWarning = true;
            if(srcPart.getParts()[0].getTypedata().getDirectionType() == 1) throwWarning = true;
            if(srcPart.getParts()[0].getTypedata().getDirectionType() == 2) throwWarning = false;

            //write the partition now.
            invalidDef = WritePartitionFile(src, srcApp, srcDb, srcSvrName, srcPartObject, nPartitionSaveOperation,
                                   true, forceSave, tgt, tgtApp, tgtDb, tgtSvrName,
                                   tgtPartObject, throwWarning, false);

            // After a successful write, the catch must not unlock the files. createSrc and
            // createTgt are left set, but nothing after this point can throw into the catch.
            lockSrc = false;
            lockTgt = false;
        }
	} catch (EssMAPIException ex) {
		// Unlocks before deleting, and swallows each step's error so the original exception is the
		// one rethrown. Only EssMAPIException triggers this cleanup; other exceptions skip it but
		// still reach the finally.
		if (lockSrc) {
			try {
				UnlockObject(src,1048576L,srcApp,srcDb,srcDb);
			} catch (EssMAPIException in) {
				// in case of error, discard the error and continue
			}
		}

		if (lockTgt) {
			try {
				UnlockObject(tgt,1048576L,tgtApp,tgtDb,tgtDb);
			} catch (EssMAPIException in) {
				// in case of error, discard the error and continue
			}
		}

		if (createSrc) {
			try {
				// Removes the partition file that NewPartitionFile created in this call. It uses
				// the same type value as the unlock, with the database name as the object name.
				DeleteObject(src,1048576L,srcApp,srcDb,srcDb);
			}
			catch (EssMAPIException in){
				// in case of error, discard the error and continue
			}
		}
		if (createTgt) {
			try {
				DeleteObject(tgt,1048576L,tgtApp,tgtDb,tgtDb);
			} catch (EssMAPIException in) {
				// in case of error, discard the error and continue
			}
		}
		throw ex;
	} finally {

		// Logout errors are ignored so they never replace the result or an exception already in
		// flight.
		try {
			Logout(tgt);
			Logout(src);
		} catch (EssMAPIException e) {
			//a failure to logout will not be considered fatal
		}
	} //finally

    // This point is reached only after WritePartitionFile ran, so this is its result.
    return invalidDef;
  }

    // ---- members formerly in EssMAPIDir.4.java ----
    /*
     * Static helpers that read, change and write back both halves of a partition definition. One half
     * lives on the database behind the given connection and the other on a database reached through a
     * separate login.
     */

    /**
     * Delete the partition from specified location
     * 
     * @param hConnects -
     *            Connection structure for the current application
     * @param partSrc -
     *            EssPart structure containing the first part of the partition (the
     *            EssPartDef:conniction struncture)
     * @param partTgt -
     *            EssPart structurecontaing the second part of the partition (the
     *            EssPartDf:connection structure)
     * @throws EssMAPIException
     */
    public static void PartitionDelete(Connection hConnects, EssPart partSrc,
            EssPart partTgt) throws EssMAPIException
    {
        EssPart xPart = null;
        EssPart yPart = null;
        short nLocalPart = -1;
        boolean bPart1 = false;
        boolean bUode = false;
        short nRemotePart = -1;
        boolean bPart2 = false;
        boolean bUline = false;
        int nVersion = 0;
        boolean bHalf1 = false;
        boolean bHalf2 = false;
        String sSvr = null;
        String sApp = null;
        String sDb = null;
        String sUser = null;
        String sPswd = null;
        String sYserver = null;
        String sYapp = null;
        String sYdb = null;
        Connection yApp = null;
        EssPartDefConnect xCon;
        EssPartDefConnect yCon;
        String sXapp;
        String sXdb;

        // The local half comes from partTgt and the remote half from partSrc. xCon supplies the
        // application and database that hConnects reads.
        xCon = partTgt.getParts()[0].getConnection();
        yCon = partSrc.getParts()[0].getConnection();

        sSvr = xCon.getSvrName();
        sApp = xCon.getAppName();
        sDb = xCon.getDbName();
        sUser = xCon.getUserName();
        sPswd = xCon.getPassword();

        // Despite their names, these five values all come from the partSrc connection: sXapp holds
        // its server, sXdb its application, sYserver its database, sYapp its user and sYdb its
        // password. The remote login below takes them in that order.
        sXapp = yCon.getSvrName();
        sXdb = yCon.getAppName();
        sYserver = yCon.getDbName();
        sYapp = yCon.getUserName();
        sYdb = yCon.getPassword();

        // The remote login happens before the try, so a failed login leaves no connection for the
        // finally block to close.
        yApp = EssMAPIDir.Login(sXapp, sYapp, sYdb, sXdb, sYserver);

        try
        {

            // Test operation Type

            short x = EssUtilsDir.getOperationType(partSrc);

            EssVERSION ver = EssMAPIDir.GetVersion(hConnects);

            nVersion = ver.getRelease() * 100 + ver.getVersion() * 10
                    + ver.getRevision();
                                     
            // Read in existing partition file local system
            xPart = EssMAPIDir.ReadPartitionFile(hConnects, sApp, sDb, false);

            if (xPart == null)
            {
                EssMAPIException exception = new EssMAPIException(
                        "Partition doesnot exist can't open local partition defination file");
                throw exception;
            }

            // bUode and bUline record that a definition file was read on that side. On failure
            // only those sides are unlocked, and unlock errors are dropped so the original
            // exception is rethrown.
            bUode = true;
            String sXsvr = xPart.getFileHeader().getServer();

            // Read  remote partition defination file
            EssMAPIDir.SetActive(yApp, sXdb, sYserver);
            yPart = EssMAPIDir.ReadPartitionFile(yApp, sXdb, sYserver, false);

            if (yPart == null)
            {
                EssMAPIException exception = new EssMAPIException(
                        "Partition doesnot exist can't open local partition defination file");
                throw exception;
            }

            bUline = true;
            String sYsvr = yPart.getFileHeader().getServer();

            // Look for local partition in local partition defination file
            nLocalPart = EssMAPIDir.findPart(yCon, xPart, partSrc);
            if (nLocalPart != -1)
                bPart1 = true;

            if (!bPart1)
            {
                EssMAPIException exception = new EssMAPIException(
                        "Partition doesnot exist can't be found in local partition defination file");
                throw exception;
            }
           
            bUode = true;

            // Find given remote partition half in remote partition defination
            // file
            nRemotePart = EssMAPIDir.findPart(xCon, yPart, partTgt);
            if (nRemotePart != -1)
                bPart2 = true;

            if (!bPart2)
            {
                EssMAPIException exception = new EssMAPIException(
                        "Partition doesnot exist can't be found in remote partition defination file");
                throw exception;
            }

            bUline = true;

            // Both entries are removed in memory first and then written back in one call. A false
            // result means that side's file object is deleted afterwards.
            bHalf1 = EssMAPIDir.deletePartition(bPart1, xPart, nLocalPart);
            bHalf2 = EssMAPIDir.deletePartition(bPart2, yPart, nRemotePart);

            // Writes back both half part
            EssMAPIDir.WritePartitionFile(hConnects, sApp, sDb, sXsvr, xPart,
                    x, false, false, yApp, sXdb,
                    sYserver, sYsvr, yPart, true, false);

            // Delete the local partition defination file object
            if (!bHalf1)
                EssMAPIDir.DeleteObject(hConnects, 0x00100000, sApp, sDb, sDb);
           
            // Delete the remote partition defination file object
            if (!bHalf2)
                EssMAPIDir.DeleteObject(yApp, 0x00100000, sXdb, sYserver,
                        sYserver);
        }

        catch (EssMAPIException e)
        {

            if (bUode)
            {
                try
                {
                    EssMAPIDir.UnlockObject(hConnects, 0x00100000, sApp, sDb,
                            sDb);
                }
                catch (Exception ex)
                {}
            }
            if (bUline)
            {
                try
                {
                    EssMAPIDir.UnlockObject(yApp, 0x00100000, sXdb, sYserver,
                            sYserver);
                }
                catch (Exception o)
                {}
            }
            throw (e);
        }
        finally
        {
            try
            {
                // The remote connection is logged out on success and failure alike, and a logout
                // error never replaces the outcome.
                EssMAPIDir.Logout(yApp);
            }
            catch (EssMAPIException ex)
            {}
        }
    }

    /**
     * Validate the partition.
     * @param hConnects
     *            - Connection structure for the cuurent application
     * @param partSrc
     *            - EssPart structure containign the first part of the
     *            partition
     * @param partTgt
     *            - EssPart structure containing the second part of the
     *            partition
     * @param bCreateConnection
     * @return the invalid partition definition entries
     * @throws EssMAPIException
     */
    public static EssPARTDEFInvalid[][] PartitionValidate(Connection hConnects,
            EssPart partSrc, EssPart partTgt, boolean bCreateConnection)
            throws EssMAPIException
    {
        // Validation goes through PartitionSave with its fourth argument set to true.
        return PartitionSave(hConnects, partSrc, partTgt, true, bCreateConnection);
    }

    /**
     * Alter the partition information associated with the applications
     * Supported alter types: 
     *    1 - Server Alter
     *	  2 - Application Alter
     *	  3 - Source Database Alter
     *	  5 - Remote User Alter
     * @param hConnects
     *            - Handle of current connection
     * 
     * @param partSrc
     *            - Partition defination 
     * @param partTgt
     *            - Partition defination
     * @param nAlterType
     *            - Alter type (1, 2, 3 or 5)
     * @param sBefore
     *            - old value (before value)
     * @param sAfter
     *            - new value (after value)
     * @param iMode
     *            - For server and application alter, to decide on the local
     *            part, remote part or both to look for
     * @throws EssMAPIException
     */
    public static void PartitionAlter(Connection hConnects, EssPart partSrc,
            EssPart partTgt, int nAlterType, String sBefore, String sAfter,
            int iMode) throws EssMAPIException
    {
        boolean bSame = false;
        boolean bUode = false;
        boolean bUline = false;
        boolean bHalf1 = false;
        boolean bHalf2 = false;
        String sSvr = null;
        String sApp = null;
        String sDb = null;
        String sUser = null;
        String sPswd = null;
        String sYserver = null;
        String sYapp = null;
        String sYdb = null;
        EssPartDef xTest[] = null;
        EssPart xPart = null;
        EssPart yPart = null;
        Connection yApp = null;
        short nHalfIndex1, nHalfIndex2 = 0;
        EssPartDefConnect xCon;
        EssPartDefConnect yCon;
        String sXapp;
        String sXdb;
        boolean hRemotePart = false;
        String sLapp, sLdb;
        int i;
        EssPartDef[] lpdefs = null;
        String sxBefore = sBefore;
        String sxAfter = sAfter;

        // Same split as PartitionDelete: partTgt gives the local application and database, and
        // partSrc gives the remote login values.
        xCon = partTgt.getParts()[0].getConnection();
        yCon = partSrc.getParts()[0].getConnection();

        sSvr = xCon.getSvrName();
        sApp = xCon.getAppName();
        sDb = xCon.getDbName();
        sUser = xCon.getUserName();
        sPswd = xCon.getPassword();

        sXapp = yCon.getSvrName();
        sXdb = yCon.getAppName();
        sYserver = yCon.getDbName();
        sYapp = yCon.getUserName();
        sYdb = yCon.getPassword(); 
    
        bHalf1 = false;
        bHalf2 = false;
        nHalfIndex1 = 0;
        nHalfIndex2 = 0;
        sLapp = sApp;
        sLdb = sDb;

        try
        {
            // Check operation type

            short x = EssUtilsDir.getOperationType(partSrc);

            // Ensure that 1 and 2 directions should be different

            EssUtilsDir.validateDirType(partSrc, partTgt);
            
            // A missing local file is not an error at this point, but without it bSame stays false
            // and the alter cannot go on.
            xPart = EssMAPIDir.ReadPartitionFile(hConnects, sApp, sDb, false);
            
            if (xPart == null)
                bHalf1 = false;
            else
            {
                bUode = true;
                bHalf1 = true;
                sSvr = xPart.getFileHeader().getServer();
            }

            // Test options 
            
            switch (nAlterType)
            {
            case 1: // server
                break;
            
            case 2: // application
                if (EssUtils.compareStrings(sApp, sBefore, false) == 0)
                {
                    // sLapp carries the new name into the remote-half search below. The second
                    // switch sets it back to sBefore before write-back.
                    sLapp = sAfter;
                    partTgt.getParts()[0].getConnection().setAppName(sBefore);
                    sBefore = sxBefore;
                }
                break;
            
            case 3: // source database
                if (EssUtils.compareStrings(sDb, sBefore, false) == 0)
                {
                    // Same as the application case, for the database name held in sLdb.
                    sLdb = sAfter;
                    partTgt.getParts()[0].getConnection().setDbName(sBefore);
                    sBefore = sxBefore;
                }
                break;

            case 5: // remote user
                break;
            default:
                EssMAPIException exception = new EssMAPIException(
                        "Invalid partition alter Type");
                throw exception;
            }

            // Ensure there is a server name if not get it from partition
            // defination file

            if (partSrc.getParts()[0].getConnection().getSvrName() == null)
            {
                partSrc.getParts()[0].getConnection().setSvrName(
                        xPart.getFileHeader().getServer());
                sXapp = xPart.getFileHeader().getServer();
            }

            // Check the local partition half

            if (bHalf1 == true)
            {
                lpdefs = xPart.getParts();
                for (i = 0; i < xPart.getPartCount(); i++)
                {
                    String sAsvr = lpdefs[i].getConnection().getSvrName();
                    String sCsvr = partSrc.getParts()[0].getConnection()
                            .getSvrName();
                    String sCapp = partSrc.getParts()[0].getConnection()
                            .getAppName();
                    boolean b1 = false;
                    boolean b2 = false;
                    // For a server alter, iMode 2 matches sBefore against the source application
                    // name in place of the entry's own server. For an application alter, iMode 2
                    // matches entries against sAfter.
                    if (nAlterType == 1)
                    {
                        if (iMode == 1)
                        {
                            sAsvr = lpdefs[i].getConnection().getSvrName();
                            sCsvr = partSrc.getParts()[0].getConnection()
                                    .getSvrName();
                        }
                        else if (iMode == 2)
                        {
                            sAsvr = sBefore;
                            sCsvr = partSrc.getParts()[0].getConnection()
                                    .getAppName();
                        }
                    }
                    else if (nAlterType == 2)
                    {
                        if (iMode == 2)
                            sCapp = sAfter;
                    }

                    b1 = EssUtilsDir.compareHosts(sAsvr, sCsvr);

                    int u1 = EssUtils.compareStrings(lpdefs[i].getConnection().getAppName(), sCapp, false);
                    int u2 = EssUtils.compareStrings(lpdefs[i].getConnection().getDbName(),
                                sYserver, false);
                    // An entry matches only when host, application, database, operation type and
                    // direction type all agree. The first match wins.
                    if (b1 == true && u1 == 0 && u2 == 0
                            && lpdefs[i].getTypedata().getOperationType() == x
                            && lpdefs[i].getTypedata().getDirectionType() == partSrc.getParts()[0].getTypedata().getDirectionType())
                        b2 = true;

                    if ((b1 == true) && (b2 == true))
                    {
                        nHalfIndex1 = (short) i;
                        bSame = true;
                        break;
                    }
                }

            }

            // The local entry is required, and it is checked before the remote login so a miss
            // opens no connection.
            if (bSame != true)
            {
                EssMAPIException exception = new EssMAPIException(
                        "Partition doenot exist");
                throw exception;
            }

            // Logging in inside the try lets the finally block log this connection out.
            yApp = EssMAPIDir.Login(sXapp, sYapp, sYdb, sXdb, sYserver);

            // Check the remote partition half

            EssMAPIDir.SetActive(yApp, sXdb, sYserver);
            yPart = EssMAPIDir.ReadPartitionFile(yApp, sXdb, sYserver, false);
            
            // A missing remote file is tolerated: hRemotePart stays false and only the local half
            // changes.
            if (yPart == null)
                bHalf2 = false;
            else
            {
                bUline = true;
                bHalf2 = true;
                sXapp = yPart.getFileHeader().getServer();
            }

            if (bHalf2 == true)
            {
                xTest = yPart.getParts();
                for (i = 0; i < yPart.getPartCount(); i++)
                {
                    String sAsvr = null;

                    // A server alter compares remote entries with sxBefore, not with the server
                    // stored in each entry.
                    if (nAlterType == 1)
                        sAsvr = sxBefore;
                    else
                        sAsvr = xTest[i].getConnection().getSvrName(); 

                    boolean b1 = EssUtilsDir.compareHosts(sAsvr, sSvr);

                    int u1 = EssUtils.compareStrings(xTest[i].getConnection()
                            .getAppName(), sLapp, false);

                    int u2 = EssUtils.compareStrings(xTest[i].getConnection().getDbName(), sLdb,false);

                    if (b1 == true
                            && u1 == 0
                            && u2 == 0
                            && xTest[i].getTypedata().getOperationType() == x
                            && xTest[i].getTypedata().getDirectionType() == partTgt.getParts()[0].getTypedata().getDirectionType())
                    {
                        hRemotePart = true;
                        nHalfIndex2 = (short) i;
                        break;
                    }
                }

                if (hRemotePart != true)
                {
                    EssMAPIException exception = new EssMAPIException(
                            "remote partition half doesnot exist");
                    throw exception;
                }

            } // endif bHalf2 == true

            // Alter the local partition half
            if (bSame == true)
            {
                // Types 1, 2 and 3 write sxBefore, the caller's original before value, into the
                // local file header.
                if (nAlterType == 1)
                {
                    xPart.getFileHeader().setServer(sxBefore);
                    if (iMode == 2)
                        lpdefs[nHalfIndex1].getConnection().setSvrName(sxBefore);
                }
                else if (nAlterType == 5)
                {
                    // Check the new remote user credentials by logging in
                    Connection uApp = EssMAPIDir.Login(sXapp, sxBefore,
                            sxAfter, sXdb, sYserver);
                    EssMAPIDir.Logout(uApp);
                    lpdefs[nHalfIndex1].getConnection().setUserName(sxBefore);
                    lpdefs[nHalfIndex1].getConnection().setPassword(sxAfter);
                }
                else if (nAlterType == 2)
                {
                    xPart.getFileHeader().setApplication(sxBefore);
                    if (iMode == 2)
                        lpdefs[nHalfIndex1].getConnection().setAppName(sxBefore);
                }
                else if (nAlterType == 3)
                {
                    xPart.getFileHeader().setDatabase(sxBefore);
                }
            }

            // Alter the remote partiton half
            if (hRemotePart == true && nAlterType != 5)
            {
                if (nAlterType == 1)
                {
                    xTest[nHalfIndex2].getConnection().setSvrName(sxBefore);
                    if (iMode == 2)
                        yPart.getFileHeader().setServer(sxBefore);
                }
                else if (nAlterType == 2)
                {
                    xTest[nHalfIndex2].getConnection().setAppName(sBefore);
                }
                else if (nAlterType == 3)
                {
                    xTest[nHalfIndex2].getConnection().setDbName(sBefore);
                }
            }

            // Check the type of AlterType

            switch (nAlterType)
            {
            case 1:
                break;
            
            case 2:
                sLapp = sBefore;
                break;
           
            case 3:
                sLdb = sBefore;
                break;
            
            case 5:
                break;
            
            default:
                EssMAPIException exception = new EssMAPIException(
                        "invalid alter type");
                throw exception;
            }

            // bTerm is true for direction 1 and for any value other than 2, and false for
            // direction 2. It is passed to WritePartitionFile as the fourteenth argument.
            boolean bTerm = true;
            if (partSrc.getParts()[0].getTypedata().getDirectionType() == 1)
                bTerm = true;
            
            if (partSrc.getParts()[0].getTypedata().getDirectionType() == 2)
                bTerm = false;
            
            // Write back the partition 
            EssMAPIDir.WritePartitionFile(hConnects, sLapp, sLdb, sSvr,
                    xPart, x, false, false, yApp, sXdb,
                    sYserver, sXapp, yPart, bTerm, false);
            bUline = false;
            bUode = false;

            xPart = null;
            yPart = null;

        }
        catch (EssMAPIException e)
        {

            switch (nAlterType)
            {
            case 1:
                break;
            case 2:
            	partTgt.getParts()[0].getConnection().setUserName(sBefore);
                break;
            case 3:
            	partTgt.getParts()[0].getConnection().setUserName(sBefore);
                break;
            case 5:
                break;
            default:
                EssMAPIException exception = new EssMAPIException(
                        "invalid alter type");
                throw exception;
            }
           

            if (xPart != null)
                xPart = null;
            if (yPart != null)
                yPart = null;
            // The unlocks use sLapp and sLdb as they stand when the failure happened, which may
            // differ from sApp and sDb.
            if (bUode)
            {
                try
                {
                    EssMAPIDir.UnlockObject(hConnects, 0x00100000, sLapp, sLdb,
                            sLdb);
                }
                catch (EssMAPIException ex)
                {}
            }
            if (bUline)
            {
                try
                {
                    EssMAPIDir.UnlockObject(yApp, 0x00100000, sXdb, sYserver,
                            sYserver);
                }
                catch (EssMAPIException ex)
                {}
            }
            if (yApp != null)
                EssMAPIDir.Logout(yApp);

            throw (e);
        }
        finally
        {

            try
            {
                EssMAPIDir.Logout(yApp);
            }
            catch (EssMAPIException ex)
            {}
        }
    }

    /**
     * retrive the parition defination for a given partition
     * @param hConnects
     * @param psPartition
     * @return EssPart[2]
     * @throws EssMAPIException
     */
    public static EssPart[] PartitionGet(Connection hConnects,
            EssPartitionInfo psPartition) throws EssMAPIException
    {
        EssPart xPart = null;
        EssPart yPart = null;
        boolean bHalf1 = false;
        boolean bHalf2 = false;
        boolean bMatch1 = false;

        boolean bMatch2 = false;
        String sLapp = hConnects.getAppName();
        String sLdb = hConnects.getDbName();
        String sApp = psPartition.getAppName();
        String sDb = psPartition.getDbName();
        String sSvr1 = psPartition.getSvrName();

        short uOpType = psPartition.getOperationType();
        short uDirType = psPartition.getDataDirection();
       
        // pIptr describes the local database as the remote file should list it, with the data
        // direction flipped: 1 becomes 2, and any other value becomes 1.
        EssPartitionInfo pIptr = new EssPartitionInfo();
        pIptr.setSvrName(hConnects.getServerName());
        pIptr.setAppName(hConnects.getAppName());
        pIptr.setDbName(hConnects.getDbName());
        pIptr.setDataDirection(uDirType == 1 ? (short) 2 : (short) 1);
        pIptr.setOperationType(uOpType);
        // Read in existing partition file local system

        xPart = EssMAPIDir.ReadPartitionFile(hConnects, sLapp, sLdb, false);

        if (xPart == null)
        {
            EssMAPIException exception = new EssMAPIException(
                    "Partition doesnot exist can't open local partition defination file");
            throw exception;
        }

        bHalf1 = true;

       
        // The server is then taken from the local file header, replacing the server name from
        // hConnects.
        pIptr.setSvrName(xPart.getFileHeader().getServer());
        EssPartDef xpdef = EssMAPIDir.findPartition(xPart, psPartition);
        if (xpdef == null)
        {
            EssMAPIException exception = new EssMAPIException(
                    "Partition is not found in local partition defination file");
            throw exception;
        }

        bMatch1 = true;
        EssPartDef[] xpAr = new EssPartDef[1];
        xpAr[0] = xpdef;
        // The returned local half keeps only the matched entry, with its count set to 1.
        xPart.setParts(xpAr);
        xPart.setPartCount((short)1);
       

        // The remote login uses the user and password stored in the matched local entry.
        Connection yApp = EssMAPIDir.Login(sSvr1, xpdef.getConnection()
                .getUserName(), xpdef.getConnection().getPassword(), sApp, sDb);
  
        EssMAPIDir.SetActive(yApp, sApp, sDb);
        yPart = EssMAPIDir.ReadPartitionFile(yApp, sApp, sDb, false);
        if (yPart == null) 
        {
            EssMAPIException exception = new EssMAPIException(
                    "Partition doesnot exist can't open local partition defination file");
            throw exception;
        }
       
        bHalf2 = true;

        EssPartDef ypdef = EssMAPIDir.findPartition(yPart, pIptr);
        if (ypdef == null)
        {
            EssMAPIException exception = new EssMAPIException(
                    "Partition doesnot exist can't be found in remote partition defination file");
            throw exception;
        }
        bMatch2 = true;

        
        // Logout errors are ignored because both halves are already in memory.
        try
        {
            Logout(yApp);
        }
        catch (EssMAPIException ex)
        {}
        EssPartDef[] ypAr = new EssPartDef[1];
        ypAr[0] = ypdef;
        yPart.setParts(ypAr);
        yPart.setPartCount((short)1);
        // Element 0 is the local half and element 1 the remote half, each holding one entry.
        EssPart[] part = new EssPart[2];
        part[0] = xPart;
        part[1] = yPart;

        return part;
    }

    /**
     * Puts (data direction 1) or gets (data direction 2) the replicated
     * cells of the given partition.
     */
    public static void refreshReplicatedPartition(Connection conn, EssPartitionInfo info, boolean enable) throws EssMAPIException, EssException
    {
        short uDirType;
        String sLserver;
        String sLapp;
        String sLdb;
        uDirType = info.getDataDirection();
        sLserver = info.getSvrName();
        sLapp = info.getAppName();
        sLdb = info.getDbName();

        EssPARTCONNECTINFO hostDatabase = new EssPARTCONNECTINFO(sLserver,
                sLapp, sLdb);
        // The only host database passed is the one named by info.
        EssPARTCONNECTINFO hostDatabases[] = new EssPARTCONNECTINFO[1];
        hostDatabases[0] = hostDatabase;
        EssPARTREPL replCells = new EssPARTREPL(1L, enable, hostDatabases);
        // Any direction other than 1 or 2 returns without a call.
        if (uDirType == 1)
            EssAPIMCube.PartitionPutReplCells(conn, replCells);
        else if (uDirType == 2)
            EssAPIMCube.PartitionGetReplCells(conn, replCells);
    }

    public static void syncPartition(Connection conn, EssPartitionInfo psPartition,
             int metaFilterCount,
             int metaFilterMask,
             int metaFilterValue) throws EssMAPIException,  EssException
    {	
	short metaDirType = psPartition.getMetaDirection();
	short dataDirType = psPartition.getDataDirection();
	
	Connection connects[] = new Connection[1];
	Connection hConnects = null;
	try
	{
	    // getRemotePartitionInfo fills the one-element array with the remote connection. The
	    // finally block logs out whatever that slot holds.
	    EssPartitionInfo pIptr = getRemotePartitionInfo(conn, psPartition, connects);
	
	    hConnects = connects[0];
	    long our, xur;
	    boolean swapped = false;
	    our = psPartition.getLastMetaUpdateTime();
	    xur = pIptr.getLastMetaUpdateTime();
	    // Compare the update times in the metadata direction
	    if(metaDirType == 2 )
	    {
	    	// When metadata flows in direction 2 the two times trade places with an XOR swap, so
	    	// our=5 and xur=3 become our=3 and xur=5. swapped then selects the branch that queries
	    	// through conn instead of the remote connection.
	    	our = our ^ xur;
			xur = our ^ xur;
			our = our ^ xur;
			swapped = true;
	    }
	    
	    // swapData is true for any data direction other than 1.
	    boolean swapData = dataDirType == 1 ? false : true;
	
		// Changes are fetched only when the first time is strictly newer, and equal times do
		// nothing. xur becomes the lower bound of the metadata filter.
		if(our > xur)
		{
			EssPARTOTLQUERY getChanges=new EssPARTOTLQUERY();
		
			String sLserver = psPartition.getSvrName();
			String sLapp = psPartition.getAppName();
			String sLdb = psPartition.getDbName();
			String sYserver = pIptr.getSvrName();
			short operationType = psPartition.getOperationType();
		
		
			if(!swapped)
			{
				// Unswapped, the query runs on the remote connection with the remote server plus
				// conn's application and database as host. The data direction is 1 when swapData
				// is set, else 2.
				getChanges.setHostDatabase(new EssPARTCONNECTINFO(sYserver,conn.getAppName(), conn.getDbName() ));
				getChanges.setOperationType(operationType);
				getChanges.setMetaFilter(new EssPARTOTLQRYFILTER(xur, metaFilterCount, metaFilterMask, metaFilterValue));
				if(swapData)
					getChanges.setDataDirectionType((short) 1);
				else
					getChanges.setDataDirectionType((short) 2);
			
				EssPARTOTLCHGFILE changeFile = EssAPIMCube.PartitionGetOtlChanges(hConnects, getChanges);
				short fileNum = changeFile.getFileNum();
				// Every change file is applied with the same data direction. A count of 0 gives an
				// empty array.
				short dataDirTypes[] = new short[fileNum];
			
				for(short i=0;i<fileNum;i++)
					dataDirTypes[i] = getChanges.getDataDirectionType();
			
				EssAPIMCube.PartitionApplyOtlChangeFileEx(hConnects, fileNum, changeFile.getFileNames(), dataDirTypes);
				EssPROCSTATE procState =null;
				// The method returns only after GetProcessState reports state 0 for the connection
				// that applied the changes. Each poll is logged at debug level.
				do
				{
					procState = EssOlapMainService.GetProcessState(hConnects.getContextHandle());
					DsfLoggingService.sm_logDebug("state in syncPartition.getprocessstate = " + procState.getState());
				}while(procState.getState() != 0);
			}
			else
			{
			
				// Swapped, the query runs on conn with psPartition's server, application and
				// database as host. The direction values are the reverse of the other branch.
				getChanges.setHostDatabase(new EssPARTCONNECTINFO(sLserver,sLapp, sLdb ));
				getChanges.setOperationType(operationType);
				getChanges.setMetaFilter(new EssPARTOTLQRYFILTER(xur, metaFilterCount, metaFilterMask, metaFilterValue));
				if(swapData)
					getChanges.setDataDirectionType((short) 2);
				else
					getChanges.setDataDirectionType((short) 1);
			
				EssPARTOTLCHGFILE changeFile = EssAPIMCube.PartitionGetOtlChanges(conn, getChanges);
				short fileNum = changeFile.getFileNum();
				short dataDirTypes[] = new short[fileNum];
			
				for(short i=0;i<fileNum;i++)
					dataDirTypes[i] = getChanges.getDataDirectionType();
			
				EssAPIMCube.PartitionApplyOtlChangeFileEx(conn, fileNum, changeFile.getFileNames(), dataDirTypes);
				EssPROCSTATE procState =null;
				do
				{
					procState = EssOlapMainService.GetProcessState(conn.getContextHandle());
					DsfLoggingService.sm_logDebug("state in syncPartition.getprocessstate = " + procState.getState());
				}while(procState.getState() != 0);
			}
		}
	}
	catch(EssMAPIException e)
	{
		// Only the message is carried into the new exception.
		throw new EssMAPIException(e.getMessage());
	}
	finally
	{
	    try
	    {
	        Logout(hConnects);
	    }
	    catch (EssMAPIException ex)
	    {}
	}
    }

    
    /**
     * There are three modes. bFlag overwrites slot nIndex of xPDef in place and returns xPart
     * unchanged. bAdd appends to xPart. Otherwise a new EssPart is built around partSrc's first
     * entry.
     */
    private static EssPart FillPartition(EssPart xPart, boolean bFlag,
            boolean bAdd, EssPartDef[] xPDef, short nIndex, EssPart partSrc)
    {
        int nDim = 0;
        EssPartDef[] tmp;

        if (bFlag)
        {
            xPDef[nIndex] = partSrc.getParts()[0];

        }
        else
        {
            if (bAdd)
            {

                tmp = xPart.getParts();
                nDim = xPart.getPartCount();
                // Appending copies into a new array one longer, so 3 entries become 4 and the max
                // serial number rises by 1. The short cast wraps past 32767.
                EssPartDef[] pDef = new EssPartDef[nDim + 1];
                for (int i = 0; i < nDim; i++)
                    pDef[i] = tmp[i];
                pDef[nDim] = partSrc.getParts()[0];
                xPart.setParts(pDef);
                xPart.setPartCount((short) (nDim + 1));
                xPart.setMaxSerialNo(xPart.getMaxSerialNo() + 1L);
            }
            else
            {
                xPart = new EssPart();

                partSrc.getParts();
                short nOc = partSrc.getPartCount();
                EssPartDef[] pDef = new EssPartDef[1];
                pDef[0] = partSrc.getParts()[0];
                xPart.setParts(pDef);
                // The new part's count is copied from partSrc, while its array holds one entry.
                xPart.setPartCount(nOc);
            }
        }
        return xPart;

    }

    // ---- members formerly in EssMAPIDir.5.java ----

    /**
     * Looks up, on the remote server, the partition definition that mirrors the local one
     * described by info. It logs in with the credentials stored in the local partition file and
     * makes the remote app/db active. The remote connection is handed back through newConnPtr[0],
     * and the caller must log it out.
     */
    private static EssPartitionInfo getRemotePartitionInfo(Connection connection, EssPartitionInfo info,
            Connection[] newConnPtr) throws EssMAPIException, EssException {
        String appName = connection.getAppName();
        String dbName = connection.getDbName();
        EssPart part;
        EssPartDef partdef;
        Connection newConnection = null;
        EssPartitionInfo[] remoteptinfos;
        EssPartitionInfo remoteptinfo = new EssPartitionInfo();
        EssPartSelection partSelection;
        String remoteServer;
        String remoteAppname;
        String remoteDbname;
        short operationType;
        short dataDirection;
        int appnameAccessForGetList;
        int directionForGetList;
        /* Parse the info parameter for all the values */
        remoteAppname = info.getAppName();
        remoteDbname = info.getDbName();
        remoteServer = info.getSvrName();
        operationType = info.getOperationType();
        dataDirection = info.getDataDirection();
        
        /* Read the partition file from the local host */
        part = ReadPartitionFile(connection, appName, dbName, false);
        /* Find the partition which we require too */
        partdef = findPartition( part, info );
        // The user name and password come from the matched local partition definition, not from
        // the caller's connection.
        newConnection = Login(remoteServer, partdef.getConnection().getUserName(),
                    partdef.getConnection().getPassword(), remoteAppname,
                    remoteDbname);
        SetActive(newConnection, remoteAppname, remoteDbname);
        appnameAccessForGetList = 3;
        /* the matching partition on the remote side runs the other direction */
        if(dataDirection == 1)
            directionForGetList = 2;
        else
            directionForGetList = 1;
        // The key's server name is switched from the remote server to the server recorded in the
        // local partition file header. The remote side's definition points back at that server, so
        // the key has to name it.
        remoteServer = part.getFileHeader().getServer();
        partSelection = new EssPartSelection(operationType, (short)directionForGetList, (short)appnameAccessForGetList);
        /* Get the list of partitions found in the remote database */
        remoteptinfos =
            EssOlapMainService.PartitionGetList(newConnection.getContextHandle(), partSelection);
        // The key uses the local app and db names, because the remote partition's connection info
        // names this database.
        remoteptinfo.setAppName(appName);
        remoteptinfo.setDbName(dbName);
        remoteptinfo.setDataDirection((short) directionForGetList);
        remoteptinfo.setOperationType(operationType);
        remoteptinfo.setSvrName(remoteServer);
        /* Find the equivalent remote partition */
        newConnPtr[0] = newConnection;
        return findPartitionInfo(remoteptinfos, remoteptinfo);
    }

    /**
     * Returns the first entry whose server, app, db, operation type and data direction all equal
     * the key's. A null or empty array, or no match, throws.
     */
    private static EssPartitionInfo findPartitionInfo(EssPartitionInfo[] array, EssPartitionInfo key) throws EssMAPIException
    {
        /* No partition found to purge */
        if (array == null)
        {
            throw new EssMAPIException("Partition doesnot exist can't open local partition defination file") ;
        }

        int length = array.length;

        /* Loop for the info in the array of partition infos */
        for (short i=0; i < length; i++)
        {
            if (EssUtils.compareStrings(array[i].getSvrName(), key.getSvrName(), false) == 0
                    && EssUtils.compareStrings(array[i].getAppName(), key.getAppName(), false) == 0
                    && EssUtils.compareStrings(array[i].getDbName(), key.getDbName(), false) == 0
                    && (array[i].getOperationType() == key.getOperationType())
                    && (array[i].getDataDirection() == key.getDataDirection()))
            {
                return array[i];
            }
        }
        /* Nothing found */
        throw new EssMAPIException("Partition does not exist can't open local partition defination file");
    }

    /**
     * Returns the first definition in part whose connection server, app and db and whose operation
     * and direction types equal info's. The loop runs to getPartCount(), so that count must not
     * exceed the length of getParts().
     */
    private static EssPartDef findPartition(EssPart part, EssPartitionInfo info) throws EssMAPIException
    {
        if (part == null)
        {
        throw new EssMAPIException(
            "Partition doesnot exist can't open local partition defination file");
        }

        int size = part.getPartCount();
        EssPartDef[] partArray = part.getParts();

        /* Loop for the info in the array of partition infos */
        for (short i = 0; i < size; i++)
        {
            if (EssUtils.compareStrings(partArray[i].getConnection().getSvrName(), info.getSvrName(), false) == 0 &&
                    EssUtils.compareStrings(partArray[i].getConnection().getAppName(), info.getAppName(), false) == 0 &&
                    EssUtils.compareStrings(partArray[i].getConnection().getDbName(), info.getDbName(), false) == 0 &&
                    (partArray[i].getTypedata().getOperationType() == info.getOperationType()) &&
                    (partArray[i].getTypedata().getDirectionType() == info.getDataDirection()))
            {
                return partArray[i];
            }
        }
        /* Nothing found */
        throw new EssMAPIException("Partition does not exist can't open local partition defination file");
    }
    
    /**
     * Purges outline-change records on both ends of a partition, remote side first, then local.
     * Both purges use the same timestamp, taken from the remote partition unless metaDirection is
     * 2. Nothing is purged when that timestamp is zero or negative.
     */
    public static void purgePartition(Connection connection,
            EssPartitionInfo info) throws EssMAPIException, EssException {
        Connection newConnection = null;
        String localAppname;
        String localDbname;
        short metaDirection;
        int reverseMetaDirection;
        short dataDirection;
        short operationType;
        EssPartitionInfo remoteptinfo;
    
        metaDirection = info.getMetaDirection();
        dataDirection = info.getDataDirection();
        operationType = info.getOperationType();
        Connection[] newConnPtr = new Connection[1];
        
        try {
            remoteptinfo = getRemotePartitionInfo(connection, info, newConnPtr);
            newConnection = newConnPtr[0];
            long localPartTime = info.getLastMetaUpdateTime();
            long remotePartTime = remoteptinfo.getLastMetaUpdateTime();
    
            // With metaDirection 2 the roles of the two timestamps are exchanged. Example: local
            // 100 and remote 200 become local 200 and remote 100, so 100 is the purge time.
            if (metaDirection == 2) {
                long tmp = localPartTime;
                localPartTime = remotePartTime;
                remotePartTime = tmp;
            }
            // Gives the same mapping as in getRemotePartitionInfo. A dataDirection of 1 gives 0,
            // so the remote purge uses direction 2. Any other dataDirection gives 1, so it uses
            // direction 1.
            reverseMetaDirection = dataDirection == 1 ? 0 : 1;
            if (remotePartTime > 0) {
                EssPARTDEFINED pd = new EssPARTDEFINED();
                String localServer = info.getSvrName();
                localAppname = info.getAppName();
                localDbname = info.getDbName();
                String remServer = remoteptinfo.getSvrName();
                // For the remote purge, the host database is the remote partition's server name
                // paired with the local connection's app and db names, as the remote side records
                // them.
                pd.setHostDatabase(new EssPARTCONNECTINFO(remServer, connection
                        .getAppName(), connection.getDbName()));
                pd.setType(operationType);
                if (reverseMetaDirection != 0) {
                    pd.setDirection((short) 1);
                } else {
                    pd.setDirection((short) 2);
                }
                EssAPIMCube.PartitionPurgeOtlChangeFile(newConnection, pd,
                        remotePartTime);
    
                // The same descriptor is reused for the local purge. Host, type and direction are
                // all reset to the local values from info.
                pd.setHostDatabase(new EssPARTCONNECTINFO(localServer,
                        localAppname, localDbname));
                pd.setType(operationType);
                pd.setDirection(dataDirection);
                EssAPIMCube.PartitionPurgeOtlChangeFile(connection, pd,
                        remotePartTime);
            }
        } catch (EssMAPIException e) {
            // Only the message text is carried into the rethrown exception.
            throw new EssMAPIException(e.getMessage());
        } finally {
            // The remote connection is always released. A logout failure is dropped so it cannot
            // replace an exception already in flight.
            try {
                Logout(newConnection);
            } catch (EssMAPIException e) {
            }
        }
    }

	/* ---------------------------------------------------------------
     *  Get the list of calc scripts.
     * ---------------------------------------------------------------
     */
    public static EssCalcLIST GetCalcList (Connection connection, String appName, String dbName, String paramName) throws EssMAPIException
    {

       return EssAPISec.GetCalcList(connection, appName, dbName, paramName);
    }

    /* ---------------------------------------------------------------
     *  Extended form of GetCalcList.
     * ---------------------------------------------------------------
     */


     public static EssCalcLIST GetCalcListEx (Connection connection, String appName, String dbName, String paramName) throws EssMAPIException
    {

       return EssAPISec.GetCalcListEx(connection, appName, dbName, paramName);
    }


    public static void ExecuteMdxQuery(Connection connection, long arg1, String paramName)
        throws EssMAPIException
    {
        EssAPIRept.ExecuteMdxQuery(connection, arg1, paramName);
    }
    
    /* ---------------------------------------------------------------
     *  Run a report from a file.
     * ---------------------------------------------------------------
     */

    public static void ReportFile (Connection connection, Connection connection1, String file, String appName, String dbName, boolean sync, boolean vDbInfo) throws EssMAPIException
    {
       EssAPIFile.ReportFile(connection, connection1, file, appName, dbName, sync, vDbInfo);
    }


    /* ---------------------------------------------------------------
     *  Process a report.
     * ---------------------------------------------------------------
     */

    public static String Report (Connection connection, boolean getFormat, boolean async, String text) throws EssMAPIException
    {
        // Stays null unless getFormat is true, in which case the formatted output is read back
        // right after the report is sent.
        String ret = null;
        EssAPIRept.Report(connection, getFormat, async, text);
        if (getFormat)
            ret = EssAPIRept.GetString(connection);
        return ret;

    }

    /* ---------------------------------------------------------------
     *  Begin a report.
     * ---------------------------------------------------------------
     */

    public static void BeginReport (Connection connection, boolean sync, boolean vDbInfo) throws EssMAPIException
    {
        EssAPIRept.BeginReport(connection, sync, vDbInfo);
    }

    /* ---------------------------------------------------------------
     *  Finish reporting.
     * ---------------------------------------------------------------
     */

    public static void EndReport (Connection connection) throws EssMAPIException
    {
        EssAPIRept.EndReport(connection);
    }

    /* ---------------------------------------------------------------
     *  Sends update for processing.
     * ---------------------------------------------------------------
     */

    public static Vector Update (Connection connection, boolean getFormat, boolean doAgg, String data, boolean sync) throws EssMAPIException
    {

        return EssAPIRept.Update(connection, getFormat, doAgg, data, sync);
    }

    /* ---------------------------------------------------------------
     *  Sends UTF-8 update for processing.
     * ---------------------------------------------------------------
     */
    public static void UpdateUtf8 (Connection connection, boolean getFormat, boolean doAgg, String data, boolean sync) throws EssMAPIException
    {

        EssAPIRept.UpdateUTF8(connection, getFormat, doAgg, data, sync);
    }

    public static void BeginUpdate (Connection connection, boolean getFormat, boolean sync) throws EssMAPIException
    {
        EssAPIRept.BeginUpdate(connection, getFormat, sync);
    }

    public static void BeginUpdateUtf8 (Connection connection, boolean getFormat, boolean sync) throws EssMAPIException
    {
        EssAPIRept.BeginUpdateUTF8(connection, getFormat, sync);
    }

    /* ---------------------------------------------------------------
     *  Finishes update.
     * ---------------------------------------------------------------
     */

    public static void EndUpdate (Connection connection) throws EssMAPIException
    {
        EssAPIRept.EndUpdate(connection);
    }

    /* ---------------------------------------------------------------
     *  Sends a string to the server.
     * ---------------------------------------------------------------
     */

    public static void SendString (Connection connection, String text) throws EssMAPIException
    {
        EssAPIRept.SendString(connection, text);
    }

    /* ---------------------------------------------------------------
     *  Receives a string from the server.
     * ---------------------------------------------------------------
     */

    public static String GetString (Connection connection) throws EssMAPIException
    {

        return EssAPIRept.GetString(connection);
    }


    /* ---------------------------------------------------------------
     *  Checks the connection; always returns null.
     * ---------------------------------------------------------------
     */

    public static String GetStringASAD (Connection connection) throws EssMAPIException
    {
		String stuff;
		stuff = "EssGetString";
	    String retval = null;


        // Fails with 1030001 when the connection is not in the state checked here. Otherwise
        // nothing is read from the server.
        if (!connection.isConnected(2, false, stuff))
        {
            throw new EssMAPIException(1030001);
        }

        return retval;
    }
        
    public static byte[] GetStringAsByteArray(Connection connection) throws EssMAPIException {
        byte[] utf8Bytes = EssAPIRept.GetStringAsByteArray(connection);
        return utf8Bytes;
    }


    /* ---------------------------------------------------------------
     *  Execute calc from a specified calc script name.
     * ---------------------------------------------------------------
     */

    public static void Calc (Connection connection,
                             boolean sync,
                             String text,
                             String params,
                             EssCalcClientParams calcParams) throws EssMAPIException
    {
        String proc;

        proc = "EssCalc";
        // A null params skips the version check entirely and always calls through.
        if (params != null)
        {
                /* Parameters are only sent to servers of at least this version. */
                if (connection.getServerVirtualVersion() >= 3116222111547392L)
                {
                        EssAPIRept.Calc(connection, sync, text, params, calcParams);
                }
                else
                {
                        // Reported under the name of the procedure with a "WithParams" suffix, so
                        // the message shows which variant was refused.
                        throw new EssMAPIException(new EssMessage(1030730, 4, proc+"WithParams", null));
                }
        }
        else
        {
            EssAPIRept.Calc(connection, sync, text, params, calcParams);
        }
    }

    /* ---------------------------------------------------------------
     *  Begin calculation.
     * ---------------------------------------------------------------
     */

    public static void BeginCalc (Connection connection, boolean sync) throws EssMAPIException
    {
        EssAPIRept.BeginCalc(connection, sync);
    }

    /* ---------------------------------------------------------------
     *  Finish calculation.
     * ---------------------------------------------------------------
     */

    public static void EndCalc (Connection connection) throws EssMAPIException
    {
        EssAPIRept.EndCalc(connection);
    }

    /* ---------------------------------------------------------------
     *  Use the default calc for the current application DB.
     * ---------------------------------------------------------------
     */

    public static void DefaultCalc (Connection connection) throws EssMAPIException
    {
        EssAPIRept.DefaultCalc(connection);
    }

    /* ---------------------------------------------------------------
     *  Get the default calc statement for the current application DB.
     * ---------------------------------------------------------------
     */

    public static String GetDefaultCalc (Connection connection) throws EssMAPIException
    {

        return EssAPIRept.GetDefaultCalc(connection);
    }

    /* ---------------------------------------------------------------
     *  Set the default calc statement for the current application DB.
     * ---------------------------------------------------------------
     */

    public static void SetDefaultCalc (Connection connection, String text) throws EssMAPIException
    {
        EssAPIRept.SetDefaultCalc(connection, text);
    }

    public static void CreateLocationAlias (Connection connection, String aliasName, String hostName, String appName, String dbName, String userName, String password)
    throws EssMAPIException
    {
        EssAPIRept.CreateLocationAlias(connection, aliasName, hostName, appName, dbName, userName, password);
    }

    public static void DeleteLocationAlias (Connection connection, String alias)
    throws EssMAPIException
    {
        EssAPIRept.DeleteLocationAlias(connection, alias);
    }

    public static EssMBRALT[] DisplayAlias (Connection connection, String alias)
    throws EssMAPIException
    {
        return EssAPIRept.DisplayAlias(connection, alias);
    }

    public static EssLocationAlias GetLocationAliasList (Connection connection)
    throws EssMAPIException
    {
        return EssAPIRept.GetLocationAliasList(connection);
    }

    public static void LROAddObject (Connection connection, String[] catalogPath, short objectType, EssLRODESC lroDesc)
    throws EssMAPIException
    {
        EssAPIRept.LROAddObject(connection, catalogPath, objectType, lroDesc);
    }

    public static EssLRODESC LROGetObject (Connection connection, EssLROHANDLE lroHandle, String description, short objectType)
    throws EssMAPIException
    {
        return EssAPIRept.LROGetObject(connection, lroHandle, description, objectType);
    }

    public static EssLRODESC[] LROPurgeObjects (Connection connection, String description, long objectMask)
    throws EssMAPIException
    {
        return EssAPIRept.LROPurgeObjects(connection, description, objectMask);
    }

    public static EssLRODESC[] LRODeleteCellObjects (Connection connection, String[] lroList)
    throws EssMAPIException
    {
        return EssAPIRept.LRODeleteCellObjects(connection, lroList);
    }

    public static EssLRODESC[] LROGetCatalog (Connection connection, String[] catalogPath)
    throws EssMAPIException
    {
        return EssAPIRept.LROGetCatalog(connection, catalogPath);
    }

    public static EssLRODESC[] LROListObjects (Connection connection, String description, long objectType)
    throws EssMAPIException
    {
        return EssAPIRept.LROListObjects(connection, description, objectType);
    }
 /* ---------------------------------------------------------------
     *  Set a calc script in a file to be the default calc script.
     * ---------------------------------------------------------------
     */

    public static void SetDefaultCalcFile (Connection connection, Connection connection1, String fileName,
        String appName, String dbName
    )
        throws EssMAPIException
    {
        EssAPIFile.SetDefaultCalcFile(connection, connection1, fileName, appName, dbName);
    }

    
    public static EssLOADBUFFER[] ListExistingLoadBuffers(Connection connection, String appName, String dbName)
    throws EssMAPIException
    {
    return (EssAPIData.ListExistingLoadBuffers(connection, appName, dbName));
}
 
    public static void MergeDatabaseData(Connection connection, String appName, String dbName, long who)
    throws EssMAPIException
    {
    EssAPIData.MergeDatabaseData(connection, appName, dbName, who);
    }
    

    /* ---------------------------------------------------------------
     *  Initialization for a single load buffer send.
     * ---------------------------------------------------------------
     */
    
    public static void LoadBufferInit(Connection connection, long bufTag, long distributediD, long node, long aggFlag)
        throws EssMAPIException
    {
        EssAPIData.LoadBufferInit(connection, bufTag, distributediD, node, aggFlag);
    }

    /* ---------------------------------------------------------------
     * Terminates a load buffer send.
     * ---------------------------------------------------------------
     */

    public static void LoadBufferTerm(Connection connection, long[] bufIDs, long distributedID, long node, long aggFlag)
        throws EssMAPIException
    {
        EssAPIData.LoadBufferTerm(connection, bufIDs, distributedID, node, aggFlag);
    }

    /* ---------------------------------------------------------------
     * Initialize and prepare for data loads.
     * ---------------------------------------------------------------
     */

    public static void BeginDataload(Connection connection, boolean sync, boolean vDbInfo, boolean clear, EssOBJDEF rulesFile, int errFileSize) throws EssMAPIException
    {
        EssAPIData.BeginDataload(connection, sync, vDbInfo, clear, rulesFile, errFileSize);
    }

    public static Vector BeginDataload(Connection connection, boolean sync,
        boolean vDbInfo, boolean clear, EssOBJDEF rulesFile,
        EssOBJDEF errorFilename, EssMBRUser workFile,
        int errFileSize
    )
        throws EssMAPIException
    {
        Vector errors = null;
        // The plain load path is used only when both errorFilename and workFile are null, and then
        // the result is null. If either is given, the load goes through the ASO import, which
        // returns the error list.
        if (errorFilename == null && workFile == null) {
            EssAPIData.BeginDataload(connection, sync, vDbInfo, clear, rulesFile, errFileSize);
        }
        else {
            errors = EssAPIData.ImportToRalnetiaASO(connection, rulesFile, errorFilename, workFile,
                clear, errFileSize);
        }
        return errors;
    }


    /* ---------------------------------------------------------------
     * Initialize and prepare for data loads.
     * ---------------------------------------------------------------
     */

    public static void BeginDataloadEx(Connection connection, boolean sync,
        boolean vDbInfo, boolean clear, EssOBJDEF rulesFile,
        boolean bDbsInPeerLocation)
        throws EssMAPIException
        {
            EssAPIData.BeginDataloadEx(connection, sync, vDbInfo, clear, rulesFile, bDbsInPeerLocation);
        }

    /* ---------------------------------------------------------------
     * Terminates a dataload.
     * ---------------------------------------------------------------
     */

    public static EssMBRERR[] EndDataload(Connection connection)
        throws EssMAPIException
    {
        return (EssAPIData.EndDataload(connection));
    }

    
  /* ---------------------------------------------------------------
    *  Dump instrumented statistics
    * ---------------------------------------------------------------
    */

    public static String DumpPerfStats(Connection connection) throws EssMAPIException
    {
        // Returns null without requesting the dump when the server reports a stat buffer size of
        // zero or less.
        if (EssAPIMisc.GetStatBufSize (connection) > 0)
        {
            return EssAPIMisc.DumpPerfStats(connection);
        }
        else
        return null;
    }

    /* ---------------------------------------------------------------
     * Get database statistics.
     * ---------------------------------------------------------------
     */
    
    public static EssDBSTATS GetDatabaseStats(Connection connection, String appName, String dbName)
    throws EssMAPIException
    {
        return (EssAPIApp.GetDatabaseStats(connection, appName, dbName));
    }
 

    /* ---------------------------------------------------------------
    *  Get the locale text from the server.
    * ---------------------------------------------------------------
    */
    
    public static String GetLocale(Connection connection) throws EssMAPIException
    {
        String proc;

        proc = "EssGetLocaleText";

        // Throws if the server is not valid for this procedure, before the cached locale
        // description is read.
        connection.checkServerValidity(proc);
        return connection.getServerLocaleDescription();
    }

 /* ---------------------------------------------------------------
    *  Set the MyAnalytics locale on the server.
    * ---------------------------------------------------------------
    */
    
    public static boolean SetMyAnalyticsLocale(Connection connection, String localestr) 
                                       throws EssMAPIException
    {
        boolean errorReturn;
        String procedureName = "EssMyAnalyticsSetLocale";
        EssNetClient sockBuf = null;

        try
        {
            EssUtilsDir.checkNull( connection, localestr, procedureName,2);
            connection.checkServerValidity( procedureName );

            sockBuf = connection.getSession ();
            // This request goes to the agent port, not the server port used by GetAreaBlockCount.
            sockBuf.connect( connection.getServerName(), sockBuf.getAgentPort() );
            sockBuf.adNetSendRequest (10079, 1, connection.getLoginID());
            sockBuf.adNetSendData (localestr, 10, 0);
            sockBuf.adNetReceiveResponse();
            // Server-side errors are raised here, before the reply value is read.
            checkNetError(connection, sockBuf);
            errorReturn = ((Boolean)sockBuf.adNetReceiveData((short) 9)).booleanValue();
  
        }
        
        catch (IOException e)
        {
            throw new EssMAPIException( e.getMessage() );
        }
        finally
        {
            if (sockBuf != null)
            {
                // A failing disconnect is ignored so that close() still runs.
                try {sockBuf.reqDisconnect();} catch (IOException e) {}
                sockBuf.close ();
            }
        }      
        return !errorReturn;
    }


        /* ---------------------------------------------------------------
        *  Get the block count of the cube
        * ---------------------------------------------------------------
        */
    
    public static double GetAreaBlockCount(Connection connection, String value) throws EssMAPIException
    {
        String proc = "GetAreaBlockCount";
        double returnValue = 0;
        // The connection is checked before the session is taken, so a disconnected connection
        // fails with 1030001 without touching the network.
        if (!connection.isConnected(0, false, proc))
        {
            throw new EssMAPIException(1030001);
        }
        
        EssUtilsDir.checkNull( connection, value, proc,2);
        EssNetClient sockBuf = connection.getSession();
        try {
        
            sockBuf.connect( connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset() );
            sockBuf.adNetSendRequest (20500, 1, connection.getLoginID());
            sockBuf.adNetSendData (value, 10, 0);
            sockBuf.adNetReceiveResponse();
            checkNetError(connection, sockBuf) ;
            returnValue = ((Double) sockBuf.adNetReceiveData((short)8)).doubleValue();
        }
        catch (IOException e)
        {
          throw new EssMAPIException( e.getMessage() );
        }
        finally
        {
            if (sockBuf != null)
            {
                try {sockBuf.reqDisconnect();} catch (IOException e) {}
                sockBuf.close ();
            }
        }
        return returnValue;
    }

 
     /* ---------------------------------------------------------------
      *  Initialize userName, password and view name for MyAnalytics
      * ---------------------------------------------------------------
      */
       
      public static void InitMyAnalytics(long display, String userName, String password, String filename) throws EssMAPIException
      {
          String method = "EssInitMyAnalytics";
          EssNetClient sockBuf = null;
          Connection connection = null;
          
          try {         
              connection = Login("localhost", "MyAnalytic$", "<password>", null, null, true);
              
              EssUtilsDir.checkUserName(connection, userName, method, 3);
              EssUtilsDir.checkPassword(connection, password, method, 4);
              if (filename != null)
              {
                  connection.checkAgentValidity(method);
                  // Receives the encrypted password. Only the first outputLength bytes are sent.
                  byte[] copyOfPassword = new byte[1024];            
                  int outputLength = 
                      new ShrSec().EssEncrypt(password, copyOfPassword);
                  
                  /* Create a connection to the agent on the server. */
                  
                  sockBuf = connection.getSession ();
                  // Set before connecting, so the session is already marked when the agent
                  // connection opens.
                  sockBuf.setMyOlapEnabled(true);
                  getSendID();
        
                  sockBuf.connect( "localhost", sockBuf.getAgentPort() );       
      
                  sockBuf.adNetSendRequest( 10078, 3, connection.getLoginID() );
                  sockBuf.adNetSendData( userName, 10, 0 );
                  // The encrypted password is sent as type 16 when the UTF-8 build flag is set,
                  // and as type 10 otherwise.
                  if(Constants.ifdefAD_UTF8()) {
                    sockBuf.adNetSendData(copyOfPassword, 16, outputLength);
                  } else {
                      sockBuf.adNetSendData(copyOfPassword, 10, outputLength);
                  }
                  sockBuf.adNetSendData( filename, 10, 0 );
                  sockBuf.adNetReceiveResponse();
                  checkNetError( connection, sockBuf );
              }
          }
          catch (IOException e)
          {
              throw new EssMAPIException( e.getMessage() );
          }
          finally
          {
              if (sockBuf != null)
              {
                  try {sockBuf.reqDisconnect();} catch (Exception e1) {}
                  sockBuf.close ();
              }
          }      
          // Reached only when the block above completes without throwing.
          if(connection !=null){
              Logout(connection);
              connection = null;
          }
      }
  

	
    /* ---------------------------------------------------------------
     *  logs in to a server with a given user name and password.
     * ---------------------------------------------------------------
     */

    public static Connection Login (String serverName, String userName, String password, String appName, String dbName, boolean giveme)
	throws EssMAPIException
    {
        try { return internalLogin(serverName, userName, password, appName, dbName, new EssNetClient(), false, true);}
        catch (IOException e) { throw new EssMAPIException(e.getMessage()); }
    }


		   
/* ---------------------------------------------------------------
 *  login with a given server port.
 * ---------------------------------------------------------------
 */

public static Connection Login (String serverName, String userName, String password, String appName, String dbName, int eSSRequestedServerPort , boolean giveme)
throws EssMAPIException
{
      String functionName = "EssLogin";
      try {
      EssNetClient serverBuf = new EssNetClient();
      // A port of zero or less keeps the client's default agent port. A positive port becomes the
      // agent port for the host name that eSSExtractServerandPort pulls from serverName. The
      // one-element arrays receive the parsed server and port.
      if(eSSRequestedServerPort > 0){
          String eSSRequestedServer[] = new String[1];
          int eSSRequestedPort[] = new int[1];
          serverBuf.setAgentPort(eSSExtractServerandPort( serverName, eSSRequestedServer, eSSRequestedPort,functionName), eSSRequestedServerPort);
      } return internalLogin(serverName, userName, password, appName, dbName, serverBuf, false, giveme);}
      catch (IOException e) { throw new EssMAPIException(e.getMessage()); }
}
   
    /* ---------------------------------------------------------------
     *  logs in to a server with a given user name and password.
     * ---------------------------------------------------------------
     */

    public static Connection Login (String serverName, String userName, String password, String appName, String dbName)
	throws EssMAPIException
    {
        // Opens a new network client and passes false for both trailing flags.
        try { return internalLogin(serverName, userName, password, appName, dbName, new EssNetClient(), false, false);}
        catch (IOException e) { throw new EssMAPIException(e.getMessage()); }
    }

    /*
     * Same as Login, except no application or database are given
     */

    public static Connection LoginNoList (String serverName, String userName, String password)
	throws EssMAPIException
    {
        // Same as the five-argument Login with null app and db.
        try { return internalLogin(serverName, userName, password, null, null, new EssNetClient(), false, false);}
        catch (IOException e) { throw new EssMAPIException(e.getMessage()); }
    }

    // ---- members formerly in EssMAPIDir.6.java ----
    /*
     * Direct-mode logins to the OLAP agent. Each method opens an agent socket and runs the same
     * handshake: encryption query, optional version query, login request, reply parsing. It then
     * builds and registers a Connection and closes the socket before returning.
     */

    private static Connection internalLogin(String i_server, String i_username, String i_password, String i_apptypeext, String i_appdbext, EssNetClient i_session, boolean i_olaponly, boolean i_myOlapEnabled)
            throws EssMAPIException {

        Connection connection = null;

        // Only the first enc_len bytes are sent. enc_len stays 0 when the agent does not ask for
        // encryption.
        final byte[] enc_text = new byte[256];

        long server_version = 0;
        // protocol version reported by the server
        int server_protocol_version = 0;
        // locale description reported by the agent
        String server_locale = null;
        // the client language that is being set for the current client
        String clientLanguage = null;

        // True only while the agent socket is open and the normal path has not closed it yet, so
        // the finally block closes it once and only after a failure.
        boolean connected = false;
        try {
            String[] userit = new String[1];
            int[] portit = new int[1];
            i_session.setMyOlapEnabled(i_myOlapEnabled);

            DsfLoggingService.sm_logDebug("Attempting login on OlapServer:" + i_server + ", for User: " + i_username);

            boolean specifiedPort = eSSExtractServerandPort(i_server, userit, portit, "EssLogin");
            // In MyOlap mode the host part of i_server is ignored and localhost is used, while the
            // port parsed from i_server still applies.
            String host = i_myOlapEnabled ? "localhost" : userit[0];
            i_session.setAgentPort(specifiedPort, portit[0]);

            EssUtilsDir.checkServerName(null, host, "EssLogin", 2);

            int sendID = getSendID();

            // Make a connect call to the agent.
            i_session.connect(host, i_session.getAgentPort());
            connected = true;

            // Request 10075 takes no arguments. Its reply carries the flag that decides whether
            // the password is encrypted.
            i_session.adNetSendRequest(10075, 0, sendID);
            i_session.adNetReceiveResponse();
            checkNetError(null, i_session);
            int enc_len;
            if ((Boolean) i_session.adNetReceiveData((short) 9)) {
                // encrypt password using local encryption scheme
                enc_len = new ShrSec().EssEncrypt(i_password, enc_text);
            } else {
                enc_len = 0;
            }

            int clienttype = 0x0011;
            String locale_string = adGlobGetLocaleString();

            // clienttype is fixed at 0x0011, so this branch depends only on the UTF8 build
            // setting.
            if (Constants.ifdefAD_UTF8() && clienttype == 0x0011) {
                i_session.init();

                // get the version and locale being used by the server
                i_session.adNetSendRequest(10094, 0, sendID);
                i_session.adNetReceiveResponse();

                checkNetError(null, i_session);

                // The reply is a space-separated string: a short that is parsed and dropped, the
                // server version in decimal, then the locale. Missing tokens leave server_version
                // at 0 and server_locale null. A non-numeric first or second token throws
                // NumberFormatException, which the IOException handler does not catch.
                String server_info = EssUtils.getString((byte[]) i_session.adNetReceiveData((short) 16), Constants.getIfNative(), Constants.getEncoding());

                StringTokenizer locale_st = new StringTokenizer(server_info, " ");

                if (locale_st.hasMoreTokens()) {
                    Short.parseShort(locale_st.nextToken());
                }

                if (locale_st.hasMoreTokens()) {
                    // The decimal text is compared with hex constants below; for example "725568"
                    // is 0xb1240.
                    server_version = Integer.parseInt(locale_st.nextToken());
                }

                if (locale_st.hasMoreTokens()) {
                    server_locale = locale_st.nextToken();
                }
            }

            // send username and encrypted password

            i_session.init();

            // The names are checked only after the socket is open. A failing check throws, and the
            // finally block closes the socket.
            EssUtilsDir.checkUserName(null, i_username, "EssLogin", 3);
            EssUtilsDir.checkPassword(null, i_password, "EssLogin", 4);

            if (clienttype == 0x0011) {

                int requestCode;
                if (!i_session.isMyOlapEnabled()) {
                    // There are four login requests: 10004 or 10095 for a normal agent, 10076 or
                    // 10077 in MyOlap mode, chosen by i_olaponly.
                    requestCode = i_olaponly ? 10004 : 10095;
                } else {
                    // Outside UTF8 builds server_version stays 0, so a MyOlap login always stops
                    // here.
                    if (server_version < 0x93000) {
                        throw new EssMAPIException(new EssMessage(1030730, 4, "EssLogin", null));
                    }
                    requestCode = i_olaponly ? 10076 : 10077;
                }
                // The argument count must match the number of adNetSendData calls that follow:
                // seven fields, plus the 0x50000 field sent for servers at 0xb1221 or later. Keep
                // this test and the one guarding 0x50000 identical.
                if (server_version < 0xb1221) {
                    i_session.adNetSendRequest(requestCode, 7, sendID);
                } else {
                    i_session.adNetSendRequest(requestCode, 8, sendID);
                }
                i_session.adNetSendData(new Short((short) 3), 4, 2);
                i_session.adNetSendData(locale_string, 16, 0);
            }

            i_session.adNetSendData(Boolean.FALSE, 9, 1);
            i_session.adNetSendData(i_username, 10, 0);
            if (Constants.ifdefAD_UTF8()) {
                i_session.adNetSendData(enc_text, 16, enc_len);
            } else {
                i_session.adNetSendData(enc_text, 10, enc_len);
            }

            // The same 0xb1240 value goes out twice, and both copies count toward the argument
            // count.
            i_session.adNetSendData(new Integer(0xb1240), 6, 4);
            i_session.adNetSendData(new Integer(0xb1240), 6, 4);
            if (server_version >= 0xb1221) {
                i_session.adNetSendData(new Integer(0x50000), 6, 4);
            }
            // Reply fields must be read in the order the agent writes them. That order is login
            // id, version pair and pair count, then client language and protocol version when the
            // server version allows them, then the pairs.
            i_session.adNetReceiveResponse();

            checkNetError(null, i_session);

            // login id
            int login_id = (Integer) i_session.adNetReceiveData((short) 11);
            // version of server
            short[] agentVersion = (short[]) i_session.adNetReceiveData((short) 4);
            // agentVersion must hold at least two shorts. For example, {7,0} and {6,5} are
            // rejected, while {7,1} and {11,1} pass.
            if (agentVersion[0] < 7 || (agentVersion[0] == 7 && agentVersion[1] < 1))
                throw EssMAPIException.create("The_OLAP_server_version_is_older_than_71_and_is_not_supported_in_Direct_mode");
            // number of appdb pairs used by this user

            short login_data_count = (Short) i_session.adNetReceiveData((short) 4);

            // The language field is present only from 0xb1200. Earlier servers leave
            // clientLanguage null and the thread is not associated.
            if (server_version >= 0xb1200) {

                clientLanguage = (String) i_session.adNetReceiveData((short) 10);
                HASSession.assosiateThread("", clientLanguage);
            }

            if (server_version >= 0xb1221) {
                server_protocol_version = (Integer) i_session.adNetReceiveData((short) 6);
            }

            boolean m_ifNewMbrLength;
            // Without a protocol field (server before 0xb1221 or a non-UTF8 build) the value stays
            // 0, so the new member length is off. A value of exactly 0xb1230 also keeps it off.
            if (server_protocol_version > 0xb1230) {
                m_ifNewMbrLength = true;
            } else {
                m_ifNewMbrLength = false;
            }

            // known_pairs is always 1, so a Connection is always created once the reply is read.
            int known_pairs = 1;
            // read and discard the application/database pairs
            if (login_data_count > 0) {
                // The pairs are read off the stream even though they are discarded. A zero or
                // negative count reads none.
                for (int i = 0; i < login_data_count; i++) {
                    EssAppDB my_struct = (EssAppDB) i_session.adNetReceiveStruct((short) 63);
                }
            }

            if (known_pairs != 0) {
                // now register all the data of interest
                connection = new Connection(10L, 10L, 10L);
                connection.setSession(i_session);
                connection.setUserName(i_username);
                connection.setPassword(i_password);
                connection.setLoginID(login_id);
                connection.setServerName(host);
                connection.version = agentVersion;
                connection.setIfNewMbrLength(m_ifNewMbrLength);
                connection.setClientLanguage(clientLanguage);
                // Session and connection refer to each other before the connection is registered.
                i_session.setOwnerConnection(connection);
                Connection.registerConnection(connection);
            }

            // The agent socket is released right after login, and the Connection keeps the session
            // object and login id. A failed disconnect is only logged, so close still runs.
            try {
                i_session.reqDisconnect();
            } catch (Exception disconnectEx) {
                DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Disconnect_to_Ralnetia_failed_Error", new Object[] { disconnectEx.getMessage() }, "");
            }
            i_session.close();
            // Cleared so the finally block does not disconnect and close a second time.
            connected = false;

            if (connection != null) {

                // Version fields are stored after the socket is closed. Servers below 0xb1240 log
                // an unsupported-version warning; newer ones warn only when server and API virtual
                // versions differ.
                if (Constants.ifdefAD_UTF8()) {

                    connection.setServerVersion((int) server_version);
                    connection.setServerProtocolVersion(server_protocol_version);
                    if (connection.getServerVersion() < 0xb1240) {
                        DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Unsupported_Config_Versions", new Object[] { Long.toHexString(connection.getAPIVirtualVersion()).toUpperCase(), Long.toHexString(connection.getServerVirtualVersion()).toUpperCase() }, "");
                    } else {
                        if (connection.getServerVirtualVersion() != connection.getAPIVirtualVersion()) {
                            DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Different_Protocol_Versions", new Object[] { Long.toHexString(connection.getServerVirtualVersion()).toUpperCase(), Long.toHexString(connection.getAPIVirtualVersion()).toUpperCase() }, "");
                        }
                    }
                } else {
                    EssVERSION version = GetVersion(connection);
                    if (version != null) {
                        // Packs release, version and revision into the same layout as the hex
                        // versions. For example, release 11, version 1 and revision 2 give 0xb0000
                        // | 0x1000 | 0x200 = 0xb1200. Version and revision must stay below 16 or
                        // they overlap the neighbouring field.
                        connection.setServerVersion((version.getRelease() << 16) | (version.getVersion() << 12) | (version.getRevision() << 8));
                    }

                }
                // Null unless the UTF8 version query returned a third token.
                connection.setServerLocaleDescription(server_locale);
            }
        } catch (final IOException io) {
            // Only the message of an IOException is kept, and other runtime exceptions pass
            // through unchanged. In both cases the finally block closes an open socket.
            throw new EssMAPIException(io.getMessage());
        } finally {
            // The null test matters where the session is created inside the try.
            if ((i_session != null) && connected) {
                try {
                    i_session.reqDisconnect();
                } catch (Exception disconnectEx) {
                    DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Disconnect_to_Ralnetia_failed_Error", new String[] { disconnectEx.getMessage() }, "");
                }
                i_session.close();
            }
        }

        return connection;
    }

    /**
     * Logs in with i_username and i_password on behalf of i_wownername using request 10032.
     * Otherwise it follows the same handshake and registration as internalLogin.
     */
    public static Connection LoginAs(String i_server, String i_username, String i_password, String i_wownername) throws EssMAPIException {

        Connection connection = null;

        final byte[] enc_text = new byte[256];

        long server_version = 0;
        // protocol version reported by the server
        int server_protocol_version = 0;
        // locale description reported by the agent
        String server_locale = null;
        // the client language that is being set for the current client
        String clientLanguage = null;

        EssNetClient i_session = null;

        boolean connected = false;

        try {
            i_session = new EssNetClient();

            String[] userit = new String[1];
            int[] portit = new int[1];
            boolean specifiedPort = eSSExtractServerandPort(i_server, userit, portit, "EssLoginAs");

            String host = userit[0];
            i_session.setAgentPort(specifiedPort, portit[0]);

            EssUtilsDir.checkServerName(null, host, "EssLoginAs", 2);

            DsfLoggingService.sm_logDebug("Attempting login on OlapServer:" + i_server + ", using User:" + i_username + ", and UserAs:" + i_wownername);

            int sendID = getSendID();

            // Make a connect call to the agent.
            i_session.connect(host, i_session.getAgentPort());
            connected = true;

            i_session.adNetSendRequest(10075, 0, sendID);
            i_session.adNetReceiveResponse();
            checkNetError(null, i_session);
            int enc_len;
            if ((Boolean) i_session.adNetReceiveData((short) 9)) {
                // encrypt password using local encryption scheme
                enc_len = new ShrSec().EssEncrypt(i_password, enc_text);
            } else {
                enc_len = 0;
            }

            int clienttype = 0x0011;
            String locale_string = adGlobGetLocaleString();

            if (Constants.ifdefAD_UTF8() && clienttype == 0x0011) {

                i_session.init();

                // get the version and locale being used by the server
                i_session.adNetSendRequest(10094, 0, sendID);
                i_session.adNetReceiveResponse();

                checkNetError(null, i_session);

                String server_info = EssUtils.getString((byte[]) i_session.adNetReceiveData((short) 16), Constants.getIfNative(), Constants.getEncoding());

                StringTokenizer locale_st = new StringTokenizer(server_info, " ");

                if (locale_st.hasMoreTokens()) {
                    Short.parseShort(locale_st.nextToken());
                }

                if (locale_st.hasMoreTokens()) {
                    server_version = Integer.parseInt(locale_st.nextToken());
                }

                if (locale_st.hasMoreTokens()) {
                    server_locale = locale_st.nextToken();
                }

                // Here the 0x93000 minimum applies to every UTF8 login, not only MyOlap. Non-UTF8
                // builds skip it with server_version at 0.
                if (server_version < 0x93000) {
                    throw new EssMAPIException(new EssMessage(1030730, 4, "EssLoginAs", null));
                }
            }

            // send username and encrypted password

            i_session.init();

            EssUtilsDir.checkUserName(null, i_username, "EssLoginAs", 3);
            EssUtilsDir.checkPassword(null, i_password, "EssLoginAs", 4);
            // The second name goes through the user-name rules and is reported as argument 5.
            EssUtilsDir.checkUserName(null, i_wownername, "EssLoginAs", 5);

            if (clienttype == 0x0011) {

                int request_code = 10032;
                // There are eight fields: short, locale, flag, user, password, i_wownername and
                // the two version ints. The count becomes nine when 0x50000 is added, so keep this
                // test in step with the one guarding 0x50000.
                if (server_version < 0xb1221) {
                    i_session.adNetSendRequest(request_code, 8, sendID);
                } else {
                    i_session.adNetSendRequest(request_code, 9, sendID);
                }
                i_session.adNetSendData(new Short((short) 3), 4, 2);
                i_session.adNetSendData(locale_string, 16, 0);
            } else {
                i_session.adNetSendRequest(10032, 6, sendID);
            }

            i_session.adNetSendData(Boolean.FALSE, 9, 1);
            i_session.adNetSendData(i_username, 10, 0);
            if (Constants.ifdefAD_UTF8()) {
                i_session.adNetSendData(enc_text, 16, enc_len);
            } else {
                i_session.adNetSendData(enc_text, 10, enc_len);
            }

            // The name to act as follows the password and precedes the version fields.
            i_session.adNetSendData(i_wownername, 10, 0);

            i_session.adNetSendData(new Integer(0xb1240), 6, 4);
            i_session.adNetSendData(new Integer(0xb1240), 6, 4);
            if (server_version >= 0xb1221) {
                i_session.adNetSendData(new Integer(0x50000), 6, 4);
            }
            i_session.adNetReceiveResponse();

            checkNetError(null, i_session);

            // login id
            int login_id = (Integer) i_session.adNetReceiveData((short) 11);
            // version of server

            short[] server_Version = (short[]) i_session.adNetReceiveData((short) 4);

            short login_data_count = (Short) i_session.adNetReceiveData((short) 4);

            if (server_version >= 0xb1200) {

                clientLanguage = (String) i_session.adNetReceiveData((short) 10);

                // Associating the correct locale with this thread
                // so the framework will know which locale the client
                // requested for further processing
                HASSession.assosiateThread("", clientLanguage);
            }

            if (server_version >= 0xb1221) {
                server_protocol_version = (Integer) i_session.adNetReceiveData((short) 6);
            }

            boolean m_ifNewMbrLength;
            if (server_protocol_version > 0xb1230) {
                m_ifNewMbrLength = true;
            } else {
                m_ifNewMbrLength = false;
            }

            int known_pairs = 1;
            // read and discard the application/database pairs
            if (login_data_count > 0) {
                for (int i = 0; i < login_data_count; i++) {
                    EssAppDB my_struct = (EssAppDB) i_session.adNetReceiveStruct((short) 63);
                }
            }

            if (known_pairs != 0) {
                // now register all the data of interest
                connection = new Connection(10L, 10L, 10L);
                connection.setSession(i_session);
                connection.setUserName(i_username);
                connection.setPassword(i_password);
                connection.setLoginID(login_id);
                connection.setServerName(host);
                connection.version = server_Version;
                connection.setIfNewMbrLength(m_ifNewMbrLength);
                connection.setClientLanguage(clientLanguage);
                i_session.setOwnerConnection(connection);
                Connection.registerConnection(connection);
            }

            try {
                i_session.reqDisconnect();
            } catch (Exception disconnectEx) {
                DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Disconnect_to_Ralnetia_failed_Error", new String[] { disconnectEx.getMessage() }, "");
            }
            i_session.close();
            connected = false;

            if (connection != null) {

                if (Constants.ifdefAD_UTF8()) {

                    connection.setServerVersion((int) server_version);
                    connection.setServerProtocolVersion(server_protocol_version);
                    if (connection.getServerVersion() < 0xb1240) {
                        DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Unsupported_Config_Versions", new Object[] { Long.toHexString(connection.getAPIVirtualVersion()).toUpperCase(), Long.toHexString(connection.getServerVirtualVersion()).toUpperCase() }, "");
                    } else {
                        if (connection.getServerVirtualVersion() != connection.getAPIVirtualVersion()) {
                            DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Different_Protocol_Versions", new Object[] { Long.toHexString(connection.getServerVirtualVersion()).toUpperCase(), Long.toHexString(connection.getAPIVirtualVersion()).toUpperCase() }, "");
                        }
                    }
                } else {
                    EssVERSION version = GetVersion(connection);
                    if (version != null) {
                        connection.setServerVersion((version.getRelease() << 16) | (version.getVersion() << 12) | (version.getRevision() << 8));
                    }
                }
                connection.setServerLocaleDescription(server_locale);
            }

            return connection;
        } catch (final IOException io) {
            throw new EssMAPIException(io.getMessage());
        } finally {
            if ((i_session != null) && connected) {
                try {
                    i_session.reqDisconnect();
                } catch (Exception disconnectEx) {
                    DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Disconnect_to_Ralnetia_failed_Error", new String[] { disconnectEx.getMessage() }, "");
                }
                i_session.close();
            }
        }
    }

    /**
     * Token login: i_username carries the token, which is stored as the CSS token instead of a
     * user name and password. The handshake is otherwise the same, using request 10015.
     */
    public static Connection LoginEx(String i_server, String i_username, String i_password, String i_wownername) throws EssMAPIException {

        EssNetClient i_session = null;
        Connection connection = null;

        long server_version = 0;
        // protocol version reported by the server
        int server_protocol_version = 0;
        // locale description reported by the agent
        String server_locale = null;
        // the client language that is being set for the current client
        String clientLanguage = null;

        boolean connected = false;

        try {
            String[] userit = new String[1];
            int[] portit = new int[1];

            boolean specifiedPort = eSSExtractServerandPort(i_server, userit, portit, "EssLoginEx");
            String host = userit[0];
            int portno = portit[0];

            i_session = new EssNetClient();
            i_session.setAgentPort(specifiedPort, portno);
            EssUtilsDir.checkServerName(null, host, "EssLoginEx", 2);

            // the token is passed in place of the user name
            String csstoken = i_username;

            // Only a null check applies to the token; the user-name and password rules are not
            // applied.
            EssUtilsDir.checkNull(null, csstoken, "EssLoginEx", 3);

            int sendID = getSendID();

            DsfLoggingService.sm_logDebug("Attempting login on OlapServer:" + i_server + ", using token");

            // Make a connect call to the agent.
            i_session.connect(host, i_session.getAgentPort());
            connected = true;

            i_session.adNetSendRequest(10075, 0, sendID);
            i_session.adNetReceiveResponse();
            checkNetError(null, i_session);
            // the encryption flag is read but not needed for a token login
            ((Boolean) i_session.adNetReceiveData((short) 9)).booleanValue();

            int token_len = 0;
            int clienttype = 0x0011;

            // Request 10098 with a single short argument of 1 is sent before the version query, in
            // UTF8 builds only.
            if (Constants.ifdefAD_UTF8() && clienttype == 0x0011) {
                i_session.init();
                i_session.adNetSendRequest(10098, 1, sendID);
                i_session.adNetSendData(new Short((short) 1), 4, 2);
                i_session.adNetReceiveResponse();
                checkNetError(null, i_session);
            }

            String locale_string = adGlobGetLocaleString();

            if (Constants.ifdefAD_UTF8() && clienttype == 0x0011) {
                // send session initialization message to olap agent
                i_session.init();

                // get the version and locale being used by the server
                i_session.adNetSendRequest(10094, 0, sendID);
                i_session.adNetReceiveResponse();

                checkNetError(null, i_session);

                String server_info = EssUtils.getString((byte[]) i_session.adNetReceiveData((short) 16), Constants.getIfNative(), Constants.getEncoding());

                StringTokenizer locale_st = new StringTokenizer(server_info, " ");

                if (locale_st.hasMoreTokens()) {
                    Short.parseShort(locale_st.nextToken());
                }

                if (locale_st.hasMoreTokens()) {
                    server_version = Integer.parseInt(locale_st.nextToken());
                }

                if (locale_st.hasMoreTokens()) {
                    server_locale = locale_st.nextToken();
                }
            }

            // send csstoken
            i_session.init();

            if (clienttype == 0x0011) {
                int request_code = 10015;
                // There are six fields: short, locale, flag, token and the two version ints. The
                // count becomes seven when 0x50000 is added for servers at 0xb1221 or later.
                if (server_version < 0xb1221) {
                    i_session.adNetSendRequest(request_code, 6, sendID);
                } else {
                    i_session.adNetSendRequest(request_code, 7, sendID);
                }
                i_session.adNetSendData(new Short((short) 3), 4, 2);
                i_session.adNetSendData(locale_string, 16, 0);
            }

            i_session.adNetSendData(Boolean.FALSE, 9, 1);
            i_session.adNetSendData(csstoken, 16, token_len);

            i_session.adNetSendData(new Integer(0xb1240), 6, 4);
            i_session.adNetSendData(new Integer(0xb1240), 6, 4);
            if (server_version >= 0xb1221) {
                i_session.adNetSendData(new Integer(0x50000), 6, 4);
            }
            i_session.adNetReceiveResponse();
            checkNetError(null, i_session);

            // login id
            int login_id = (Integer) i_session.adNetReceiveData((short) 11);

            // version of server

            short[] server_Version = (short[]) i_session.adNetReceiveData((short) 4);

            short login_data_count = (Short) i_session.adNetReceiveData((short) 4);

            if (server_version >= 0xb1200) {

                clientLanguage = (String) i_session.adNetReceiveData((short) 10);

                HASSession.assosiateThread("", clientLanguage);
            }

            if (server_version >= 0xb1221) {
                server_protocol_version = (Integer) i_session.adNetReceiveData((short) 6);
            }

            boolean m_ifNewMbrLength;
            if (server_protocol_version > 0xb1230) {
                m_ifNewMbrLength = true;
            } else {
                m_ifNewMbrLength = false;
            }

            int known_pairs = 1;
            // read and discard the application/database pairs
            if (login_data_count > 0) {
                for (int i = 0; i < login_data_count; i++) {
                    EssAppDB my_struct = (EssAppDB) i_session.adNetReceiveStruct((short) 63);
                }
            }

            if (known_pairs != 0) {
                // now register all the data of interest
                connection = new Connection(10L, 10L, 10L);
                connection.setSession(i_session);
                connection.setCSSToken(csstoken);
                connection.setLoginID(login_id);
                connection.setServerName(host);
                connection.version = server_Version;
                connection.setIfNewMbrLength(m_ifNewMbrLength);
                connection.setClientLanguage(clientLanguage);
                // My session takes over this connection
                i_session.setOwnerConnection(connection);
                // register this connection for future use
                Connection.registerConnection(connection);
            }

            try {
                i_session.reqDisconnect();
            } catch (Exception disconnectEx) {
                DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Disconnect_to_Ralnetia_failed_Error", new String[] { disconnectEx.getMessage() }, "");
            }

            i_session.close();
            connected = false;

            if (connection != null) {

                if (Constants.ifdefAD_UTF8()) {
                    connection.setServerVersion((int) server_version);
                    connection.setServerProtocolVersion(server_protocol_version);
                    if (connection.getServerVersion() < 0xb1240) {
                        DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Unsupported_Config_Versions", new Object[] { Long.toHexString(connection.getAPIVirtualVersion()).toUpperCase(), Long.toHexString(connection.getServerVirtualVersion()).toUpperCase() }, "");
                    } else {
                        if (connection.getServerVirtualVersion() != connection.getAPIVirtualVersion()) {
                            DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Different_Protocol_Versions", new Object[] { Long.toHexString(connection.getServerVirtualVersion()).toUpperCase(), Long.toHexString(connection.getAPIVirtualVersion()).toUpperCase() }, "");
                        }
                    }
                } else {
                    EssVERSION version = GetVersion(connection);
                    if (version != null) {
                        connection.setServerVersion((version.getRelease() << 16) | (version.getVersion() << 12) | (version.getRevision() << 8));
                    }
                }
                connection.setServerLocaleDescription(server_locale);
            }
        } catch (final IOException io) {
            throw new EssMAPIException(io.getMessage());
        } finally {
            if ((i_session != null) && connected) {
                try {
                    i_session.reqDisconnect();
                } catch (Exception disconnectEx) {
                    DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Disconnect_to_Ralnetia_failed_Error", new String[] { disconnectEx.getMessage() }, "");
                }
                i_session.close();
            }
        }
        return connection;
    }


    // ---- members formerly in EssMAPIDir.7.java ----
    /*
     * <code>EssMAPIDir</code>
     * Directs the user API request to Kernel/Ralnetia Server
     */
    /**
     * Logs in with a token on behalf of sUserAs, checks the server version, builds and registers a
     * Connection, then closes the login socket. It returns the connection.
     */
    public static Connection LoginExAs(String sServerAndPort, String sCSSToken, String sUserAs)
    throws EssMAPIException
    {
        String sFunc = "EssLoginExAs";
        String[] host = new String[1];
        int [] port = new int[1];
        EssNetClient oSession = null;
        short isMUV2 = 1;
        Connection conn = null;
        int sendID = 0;
        long serverVersion = 0L;
        int serverContentTreatmentLevel = 0;
        String serverLocaleDesc = null;
        String serverClientLanguage = null;

        //necessary for disconnection of sockets at the end.
        boolean anyErrorFlag = false; 

        try
        {
        	//split the <server_name>[:<port>] string into parts.
            boolean secureConnen = eSSExtractServerandPort(sServerAndPort, host, port, sFunc);
            String sServerName = host[0];
            int iPort = port[0];
            DsfLoggingService.sm_logDebug("Attempting login on OlapServer:" + sServerAndPort + ", using token and UserAs:" + sUserAs );

            oSession = new EssNetClient();
            oSession.setAgentPort(secureConnen, iPort);
            
            // Check the validity of server name parameter
            EssUtilsDir.checkServerName(null, sServerName, sFunc, 2);
            //Check the validity of token parameter
            EssUtilsDir.checkNull(null, sCSSToken, sFunc, 3);
            //check the validity of userAs parameter
            EssUtilsDir.checkNull(null, sUserAs, sFunc, 4);

            // Get the next "send ID" -- to be used in all requests of this login
            sendID = getSendID();                       
            oSession.connect(sServerName, oSession.getAgentPort());
            // From here until the normal close below, any exception leaves this flag true, so the
            // finally block disconnects and closes the socket. A failed connect leaves it false,
            // so nothing is torn down.
            anyErrorFlag = true;
            oSession.adNetSendRequest(10075, 0, sendID);
            oSession.adNetReceiveResponse();
            // After the error check, the boolean in the response is read and dropped before the
            // next request is sent.
            checkNetError(null, oSession);
            ((Boolean) oSession.adNetReceiveData((short) 9)).booleanValue();
            
            // Both flags are fixed locals, so each MUV2 test below is decided by
            // Constants.ifdefAD_UTF8() alone or is always true.
            char cMUV2Y = 'M';
            if ( Constants.ifdefAD_UTF8() && cMUV2Y == 'M' && isMUV2 == 1 ) {
                oSession.init();
                oSession.adNetSendRequest(10098, 1, sendID);
                oSession.adNetSendData(new Short((short) 1), 4, 2);
                oSession.adNetReceiveResponse();
                checkNetError(null, oSession);
            }
            // This string is sent below as the code page name in the login request.
            String sCodePageName = adGlobGetLocaleString();
            if (Constants.ifdefAD_UTF8() && (cMUV2Y == 'M' && isMUV2 == 1) )
            {
                // get the version and locale string from the desired Ralnetia server.
                oSession.init();
                oSession.adNetSendRequest(10094, 0, sendID);
                oSession.adNetReceiveResponse();
                checkNetError(null, oSession);
                byte[] abVersion = (byte[])oSession.adNetReceiveData((short) 16);
                String sVersString = EssUtils.getString(abVersion, Constants.getIfNative(), Constants.getEncoding());

                // The expected form is space-separated tokens, with the second being the numeric
                // server version and the third the locale description.
                StringTokenizer st = new StringTokenizer(sVersString, " ");
                int itok = 0;
                if (st.hasMoreTokens())
                    itok = Short.parseShort(st.nextToken());
                if (st.hasMoreTokens())
                    serverVersion = (long) Integer.parseInt(st.nextToken());
                if (st.hasMoreTokens())
                    serverLocaleDesc = st.nextToken();
                
                // Missing tokens leave serverVersion at 0, so a short version string is rejected
                // here as unsupported. A non-numeric token throws NumberFormatException, which is
                // not wrapped but still triggers the disconnect in finally.
                if ( serverVersion < 602112L )
                {
                    // Server not supported
                    throw new EssMAPIException ( new EssMessage(1030730, 4, sFunc, null));
                }
            }
            
            oSession.init();

            if ( cMUV2Y == 'M' && isMUV2 == 1 ) 
            {
                if ( serverVersion < 725537 )
                {
                    oSession.adNetSendRequest(10026, 7, sendID );
                }

                else
                {
                    oSession.adNetSendRequest(10026, 8, sendID );
                }

                oSession.adNetSendData(new Short((short) 3), 4, 2);
                oSession.adNetSendData (sCodePageName, 16, 0 );
            }
            else
            {
                oSession.adNetSendRequest(10026, 5, sendID );
            }
            oSession.adNetSendData( Boolean.FALSE, 9, 1 );
            
			if (Constants.ifdefAD_UTF8()) {
				oSession.adNetSendData(sCSSToken, 16, 0);
			} else {
				oSession.adNetSendData(sCSSToken, 10, 0);
			}
            oSession.adNetSendData(sUserAs,   10, 0);           
            oSession.adNetSendData(new Integer(725568),  6, 4);           
            oSession.adNetSendData(new Integer(725568),  6, 4);

            // This must stay in step with the sub-code chosen above. Version 725537 and up gets
            // sub-code 8 plus this extra integer; older servers get sub-code 7 without it.
            if(serverVersion >= 725537 )
            	oSession.adNetSendData(new Integer(327680),  6, 4); 
            
            //Get result
            oSession.adNetReceiveResponse();
            checkNetError( null, oSession );

            //this statement reads loginId
            int sLoginID = ((Integer)oSession.adNetReceiveData((short) 11)).intValue ();
            short[] version = (short[])oSession.adNetReceiveData((short) 4); // Version
            short nDbs = ((Short) oSession.adNetReceiveData((short) 4)).shortValue();
            
            // Reads must follow the server's response order: login ID, version, database count,
            // then the client language (725504 and up) and the content treatment level (725537 and
            // up). Without the UTF-8 branch serverVersion stays 0, so neither optional field is
            // read.
            if(serverVersion >= 725504 ) {
            	serverClientLanguage = (String) oSession.adNetReceiveData((short) 10);
            	HASSession.assosiateThread("", serverClientLanguage);
            }
            if(serverVersion >= 725537 ) {
                serverContentTreatmentLevel = ((Integer)oSession.adNetReceiveData((short) 6)).intValue();
            }
            
            // The level is 0 when the server did not send it, which leaves the new member length
            // off.
            boolean serverNewMbrLength = serverContentTreatmentLevel > 725552 ? true : false;
            
            boolean bCreateConn = true;

            //Read the list of databases under the logged in server.
            if ( nDbs > 0 )
            {
                // Each database entry is read and dropped, consuming all nDbs structs from the
                // response. A count of zero or less reads nothing.
                for ( int iDatabase = 0 ; iDatabase < nDbs ; iDatabase++ )
                {
                    EssAppDB appDB = (EssAppDB) oSession.adNetReceiveStruct((short) 63);
                }
            }

            if ( bCreateConn )
            {
                conn = new Connection(10L, 10L, 10L);
                conn.setSession(oSession);
                conn.setCSSToken(sCSSToken);
                conn.setLoginID(sLoginID);
                conn.setServerName(sServerName);
                conn.version = version;
                conn.setIfNewMbrLength(serverNewMbrLength);
                conn.setClientLanguage(serverClientLanguage);
                oSession.setOwnerConnection(conn);
                
                // The connection is registered while the login socket is still open. That socket
                // is then closed, and later calls reconnect through the same EssNetClient using
                // the stored login ID.
                Connection.registerConnection(conn);
            }
            
            try {
                oSession.reqDisconnect();
            }catch (Exception e) {
            	DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle",
                        "Disconnect_to_Ralnetia_failed_Error", new String[] { e.getMessage() }, "");
            }
            oSession.close();
            // The normal path has already disconnected, so the finally block must not do it again.
            anyErrorFlag = false;

            //Get version
            if (conn != null)
            {
                if (Constants.ifdefAD_UTF8())
                {
                    conn.setServerVersion((int)serverVersion);
                    conn.setServerProtocolVersion(serverContentTreatmentLevel);
                    // 725568 is the same value sent twice in the login request.
                    if (conn.getServerVersion() < 725568) {
                        DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle",
                        "Unsupported_Config_Versions",
                        new Object[] {
                            Long.toHexString(conn.getAPIVirtualVersion()).toUpperCase(),
                            Long.toHexString(conn.getServerVirtualVersion()).toUpperCase()
                        }, "");
                        
                    } else if (conn.getServerVirtualVersion() != conn.getAPIVirtualVersion()) {
                        DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle",
                        "Different_Protocol_Versions",
                        new Object[] {
                            Long.toHexString(conn.getServerVirtualVersion()).toUpperCase(),
                            Long.toHexString(conn.getAPIVirtualVersion()).toUpperCase()
                        }, "");
                    }
                }
                else
                {
                    EssVERSION version_struct = GetVersion(conn);
                    if (version_struct != null)
                    {
                        // Packs release into bits 16 and up, version into bits 12-15 and revision
                        // into bits 8-11. Release 7, version 1, revision 2 gives 0x71200 (463360).
                        // A version or revision above 15 spills into the neighboring field.
                        conn.setServerVersion((version_struct.getRelease() << 16) |
                            (version_struct.getVersion() << 12) |
                            (version_struct.getRevision() << 8 ));
                    }
                }
                // This is null when the UTF-8 branch did not run or the server sent no third
                // token.
                conn.setServerLocaleDescription(serverLocaleDesc);
            }
        }
        catch (java.io.IOException e)
        {
            // Only I/O failures are wrapped here; EssMAPIException and unchecked exceptions pass
            // through unchanged.
            throw new EssMAPIException(e.getMessage());
        }
        finally
        {
            if (oSession != null) {
                if ( anyErrorFlag == true ) {
                    try {
                    	oSession.reqDisconnect();
                    }catch (Exception e) {
                    	DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle",
                                "Disconnect_to_Ralnetia_failed_Error", new String[] { e.getMessage() }, "");
                    }
                    oSession.close();
                }
            }
        }
        return conn;
    }
    

    //Place holder to obtain the locale string
    static String adGlobGetLocaleString()
    {
        // This is a fixed value whatever the machine's locale.
        return "English_UnitedStates.UTF-8@Default";
    }

    public static String adGlobGetLangString()
    {
        return "English";
    }
    /**
     * The argument is ignored, so every app locale maps to this same string.
     */
    static String adGlobGetLocaleAndStatus(String localel)
    {
         return "English_UnitedStates.UTF-8@Default";
    }
    /**
     * String[0] contains the serverName. port[0] contains the port.
     * Always checks the validity of port and server name validity.
     * Returns whether a secure connection was requested.
     */
    private static boolean eSSExtractServerandPort(String str, String[] serverString, int[] port,
            String funcname)
            throws EssMAPIException
    {
    	boolean secureConnen = false;
        // A null input returns false and leaves both output arrays untouched.
        if ( str != null )
        {
            String[] strA = EssUtilsDir.extractHostAndPort(str);
            // The third part turns on a secure connection when it equals "secure" in any letter
            // case.
            if((strA[2] != null)&& (strA[2].equalsIgnoreCase("secure")))
                secureConnen= true;
            if ( strA[1] != null )
            {
                //Have the port
                String serverName = strA[0];
                // The length check below rejects 10 or more, with 9 as the stated limit. An
                // all-digit port of nine characters stays below 2^31, so parseInt cannot overflow.
                String sPort = strA[1];
    
                //First check the length.
                if ( EssUtils.getLength(sPort, false, null) >= 10 )
                {
                    //its >= 10
                    throw new EssMAPIException(new EssMessage(1030027, 4,
                                                new StringBuffer().append(9).toString() , funcname));
                }
                //now check if all of them are numbers
                for ( int i = 0; i < sPort.length(); i++ )
                {
                    // Whitespace passes this check but makes parseInt fail. The swallowed
                    // NumberFormatException leaves iPort at 0, so " 1423" is reported as out of
                    // range.
                    if ( !(Character.isWhitespace ( sPort.charAt(i) ))
                            && (!(Character.isDigit ( sPort.charAt(i) ))) )
                    {
                        throw new EssMAPIException(new EssMessage(1030024, 4, str, funcname));
                    }
                } 

                int iPort = 0;
                try
                {
                    iPort = Integer.parseInt( sPort );
                }
                catch ( NumberFormatException ne )
                {
                }

                //Null and blank
                if ( serverName == null || serverName.length() == 0 )
                {
                    //Blank server name.
                    throw new EssMAPIException(new EssMessage(1030022, 4, str, funcname));
                }
                // This is checked after the name check, so a blank name with a blank port reports
                // the blank name. An empty port also fails parseInt, but this error is reported
                // first.
                if ( sPort == null || sPort.length() == 0 )
                {
                    //Blank port.
                    throw new EssMAPIException(new EssMessage(1030023, 4, str, funcname));
                } 

                //value out of range...
                if ( iPort == 0 )
                {
                    throw new EssMAPIException(new EssMessage(1030026, 4, str, funcname));
                }
                // 65535 is the largest valid TCP port.
                if ( iPort > 65535 )
                {
                    throw new EssMAPIException(new EssMessage(1030028, 4,
                            new StringBuffer().append(65535).toString(), funcname));
                }
                //Check done.
                serverString[0] = serverName;
                port[0] = iPort;
            }
            else
            {
                serverString[0] = strA[0];
                // Without an explicit port, the agent port is 0. Logout then omits the ":port"
                // suffix from its description.
                port[0] = 0;
            }
        }
        return secureConnen;
    }

    /**
     * Sets the active state of the database specified by conn, appName and dbName parameters
     * Parameters :
     * <p>1. conn. Connection existing to the server owning the app/db
     * <p>2. appName: App for which the active state has to be set.
     * <p>3. dbName : Db for which the active state has to be set.
     * 
     * Return:
     * long : the access level returned by the server
     **/
    public static long SetActive(Connection conn, String appName, String dbName)
            throws EssMAPIException 
    {
        String sFunc = "EssSetActive";

        //Check if the ptr is valid and connected to a server
        if ( !conn.isConnected(0, false, sFunc, true) )
        {
            throw new EssMAPIException(1030001);
        } 

        //check args
        if ( appName != null && appName.equals("") )
            appName = null;
        // Together with the line above, an empty app or db name is treated exactly like null from
        // here on.
        if ( dbName != null && dbName.equals("") )
            dbName = null;
            
        //Check the validity of appName parameter
        EssUtilsDir.checkAppName(conn, appName, sFunc, 2);
        //Check the validity of dbName parameter
        EssUtilsDir.checkDbName(conn, dbName, sFunc, 3);

        EssNetClient oSession = conn.getSession();
        int iAccess;
        try 
        {
            oSession.asyncForceDisconnect(null, 1);
            //connect and login... Login will have failed earlier, if
            //it was unsuccessful. So do not see RETRY state.
            oSession.connect(conn.getServerName(), oSession.getAgentPort());
            oSession.adNetSendRequest(10011, 2, conn.getLoginID());
            oSession.adNetSendData(appName, 10, 0);
            oSession.adNetSendData(dbName, 10, 0);
            oSession.adNetReceiveResponse();
            checkNetError(conn, oSession);

            //It all worked, get the extra parms
            Object oAccess  = oSession.adNetReceiveData((short) 4);
            // The server may send access as either Integer or Short. A Short is widened to int
            // with its sign.
            if(oAccess instanceof Integer)
                iAccess = ((Integer) oAccess).intValue();
            else
                iAccess  = ((Short) oAccess).shortValue();
            // Access is set before the remaining reads, so a later failure leaves it updated while
            // the app and db names keep their old values.
            conn.setAccess(iAccess);
            
            //read the app type and locale
            if(Constants.ifdefAD_UTF8())
            {
                //Read app type
                conn.setAppType(((Short)oSession.adNetReceiveData((short) 4))
                            .shortValue());
                //Read app locale
                byte[] b = (byte[])oSession.adNetReceiveData((short) 16);
                String sAppLocale = EssUtils.getString
                        (b, 0, b.length, true, Constants.getEncoding()).trim();

                //Set app locale in internal structure
                conn.setAppLocale(adGlobGetLocaleAndStatus(sAppLocale));
                //Set the native charset
                conn.setNativeCharset(EssUtilsDir.getCharsetForEssLocale(sAppLocale));
            }
            
            // In a UTF-8 build, the app type and locale are read first. The port must come after
            // them to match the response order.
            int iServerport = 0;
            Object oServerport  = oSession.adNetReceiveData((short) 4);
            if(oServerport instanceof Integer)
                iServerport = ((Integer) oServerport).intValue();
            else
                iServerport  = ((Short) oServerport).shortValue();
            conn.setServerPort(iServerport);
            //Set the name and status of this app
            conn.setAppName(appName);
            conn.setDbName(dbName);
            conn.setDbActive(true);
        }
        catch (java.io.IOException e)
        {
            DsfLoggingService.sm_logDebug("Exception : " + e.getMessage());
            throw new EssMAPIException(e.getMessage());
        }
        finally
        {
            // This runs after success or failure. Disconnect I/O errors are ignored, and the
            // session is always closed.
            try
            {
                oSession.reqDisconnect();
            }
            catch (IOException e)
            {}
            oSession.close();
        }
        return iAccess;
    }

    /**
     * Closes the connection specified by conn
     * Return nothing.
     * **/
    public static void Logout(Connection conn)
            throws EssMAPIException 
    {
        String sFunc = "EssLogout";
        String sServerDesc = null;
        int iPort = 0;
        
        //verify if conn is valid and server connection is established
        if ( !conn.isConnected(0, false, sFunc, true) )
        {
            throw new EssMAPIException(1030001);
        } 

        EssNetClient sess = conn.getSession();
        String sServerName = conn.getServerName();
        // Records "server" or "server:port", for example "host:1423". iPort is also the port used
        // to connect below.
        sServerDesc = ( sServerName + ( ( (iPort = sess.getAgentPort()) == 0)?"":(":"+iPort)));
        try 
        {
            sess.asyncForceDisconnect(null, 1);
            sess.connect(sServerName, iPort);
            sess.adNetSendRequest(10001, 0, conn.getLoginID());
            sess.adNetReceiveResponse();
            
            checkNetError(conn, sess);
            DsfLoggingService.sm_logDebug("Successfully logged out from Ralnetia, " + sServerDesc);
        }
        catch ( EssMAPIException ae )
        {
            DsfLoggingService.logError("com.ralnetia.server.resource_bundles.EssResourceBundle",
                    "REQ_LOGOUT_failed_to_Host", new Object[] { sServerDesc }, "");
            DsfLoggingService.sm_logError ( ae );
            throw ae;
        }
        catch ( java.io.IOException e )
        {
            DsfLoggingService.sm_logError ( e );
            throw new EssMAPIException(e.getMessage());
        }
        finally
        {
            // The connection is unregistered even when the logout request failed, so it leaves the
            // registry either way.
            DsfLoggingService.sm_logDebug("Closing connection to " + sServerDesc + "...");
            /* Unregister first, then zero the context handle. */
            Connection.unregisterConnection(conn);

            conn.setContextHandle(0L);
            // With socket optimization, adNetForceDisconnectFinally replaces reqDisconnect and
            // close.
            if(EssNetClient.getsocketOptimization())
                sess.adNetForceDisconnectFinally();
            else
            {
                try
                {
                    sess.reqDisconnect();
                }catch (Exception e) {
                	DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle",
                            "Disconnect_to_Ralnetia_failed_Error", new String[] { e.getMessage() }, "");
                }
                sess.close();
            }
            DsfLoggingService.sm_logDebug("Closed connection to " + sServerDesc + '.');
        }
    }

    /**
    * would determine the process state.
    * @throws EssMAPIException
    */
    public static EssPROCSTATE GetProcessStateReport(Connection conn) throws EssMAPIException 
    {
        String sFunc = "EssGetProcessStateReport";
        EssPROCSTATE oState = new EssPROCSTATE();
        oState.setState((short) 1);

        //Validations
        if ( !conn.isConnected(3, false, sFunc, false) )
        {
            throw new EssMAPIException(1030001);
        } 

        EssNetClient oSession = conn.getSession();
        try
        {
            oSession.adNetSendRequest(10500, 0, conn.getLoginID());
            
            oSession.adNetReceiveResponse();
            checkNetError(conn, oSession);
            
            // This replaces the default state object; a null struct is returned as is.
            oState = (EssPROCSTATE) oSession.adNetReceiveStruct((short) 59);
            // State 0 is followed by one more response. It is read before the connection is marked
            // state 2 and the socket is closed.
            if(oState != null && oState.getState() == 0)
            {
                //Close connection only when the state is 0.
                oSession.adNetReceiveResponse();
                conn.setState((short) 2);
                //Hard-close 
                oSession.close();
            }
        }
        catch ( Exception ai_e )
        {
            // Any failure, including an unchecked one, marks the connection state 0 and calls
            // adNetDisconnectAsyncProc before rethrowing.
            conn.setState((short) 0);
            //Hard-close 
            oSession.adNetDisconnectAsyncProc();

            if ( ai_e instanceof EssMAPIException ) throw ((EssMAPIException)ai_e);
            throw new EssMAPIException(ai_e.getMessage());
        }
        return oState;
    }
    
    /**
    * would determine the process state only.
    * If the state is 0, this would disconnect.
    * @throws EssMAPIException
    */
    public static EssPROCSTATE GetProcessState(Connection conn) throws EssMAPIException 
    {
        String sFunc = "EssGetProcessState";
        EssPROCSTATE oState = new EssPROCSTATE();
        oState.setState((short) 1);
        //Validations
        if ( !conn.isConnected(3, false, sFunc, false) )
        {
            throw new EssMAPIException(1030001);
        } 
        EssNetClient oSession = conn.getSession();
        try
        {
            oSession.adNetSendRequest(10500, 0, conn.getLoginID());
            
            oSession.adNetReceiveResponse();
            checkNetError(conn, oSession);
            
            oState = (EssPROCSTATE) oSession.adNetReceiveStruct((short) 59);
            // Unlike the report variant, no further response is read here. The connection is
            // marked state 0 and disconnected.
            if ( oState != null && oState.getState() == 0)
            {
                conn.setState((short) 0);
                oSession.adNetDisconnectAsyncProc();
            }
        }
        catch ( Exception ai_e )
        {
            conn.setState((short) 0);
            //Hard-close 
            oSession.adNetDisconnectAsyncProc();
            if ( ai_e instanceof EssMAPIException ) throw ((EssMAPIException)ai_e);
            throw new EssMAPIException(ai_e.getMessage());
        }
        return oState;
    }

    public static void LockObject(Connection conn, long iObjtype,
            String appName, String dbName, String sObjname) throws EssMAPIException 
    {
        String sFunc = "EssLockObject";
        
        if ( conn == null || !conn.isConnected(0, false, sFunc, true) )
        {
            throw new EssMAPIException(1030001);
        } 
        
        //Checks;
        //ObjTYpe can be only the ones defined in AD BU   
        EssUtilsDir.checkObjectType(conn, iObjtype, false, sFunc, 2);
        EssUtilsDir.checkNull(conn, appName, sFunc, 3);
        // An empty app name skips checkAppName and is sent unchanged.
        if ( appName.length() > 0 )
            EssUtilsDir.checkAppName(conn, appName, sFunc, 3);
        if ( dbName != null && dbName.length() > 0 )
            EssUtilsDir.checkDbName(conn, dbName, sFunc, 4);
        EssUtilsDir.checkObjectName(conn, sObjname, sFunc, 5);

        // This is applied after validation, so a null db name is sent as an empty string.
        if (dbName == null)
            dbName = "";
        // Local connections return after validation, so argument errors still surface but no
        // request is sent.
        if (conn.getLocal())
        {
            //nothing to lock for a local connection
            return;
        } 

        EssNetClient oSession = conn.getSession();
        try 
        {
            //connect and login... Login will have failed earlier, if
            //it was unsuccessful. So do not see RETRY state.
            oSession.connect(conn.getServerName(), oSession.getAgentPort() );
            oSession.adNetSendRequest(11304, 4, conn.getLoginID() );
            // Only the low 32 bits of the object type are sent.
            oSession.adNetSendData(new Integer((int)iObjtype), 6, 4 );
            oSession.adNetSendData(appName, 10, 0 );
            oSession.adNetSendData(dbName, 10, 0 );
            oSession.adNetSendData(sObjname, 10, 0);
            oSession.adNetReceiveResponse();
            checkNetError(conn, oSession);
        }
        catch (java.io.IOException e)
        {
            throw new EssMAPIException(e.getMessage());
        }
        finally
        {
            try
            {
                oSession.reqDisconnect();
            }
            catch (IOException e)
            {}
            oSession.close();
        }
        return;
    }
    
    public static void UnlockObject(Connection conn, long iObjtype, 
            String appName, String dbName, String sObjname)
            throws EssMAPIException
    {
        String sFunc = "EssUnlockObject";

        if ( conn == null || !conn.isConnected(0, false, sFunc, true) )
        {
            throw new EssMAPIException(1030001);
        } 
        
        //Checks;
        //ObjTYpe can be only the ones defined in AD BU   
        EssUtilsDir.checkObjectType(conn, iObjtype, false, sFunc, 2);
        EssUtilsDir.checkNull(conn, appName, sFunc, 3);
        if ( appName.length() > 0 )
            EssUtilsDir.checkAppName(conn, appName, sFunc, 3);
        if ( dbName != null && dbName.length() > 0 )
            EssUtilsDir.checkDbName(conn, dbName, sFunc, 4);
        EssUtilsDir.checkObjectName(conn, sObjname, sFunc, 5);

        if (dbName == null)
            dbName = "";
        EssNetClient oSession = conn.getSession();
        if (conn.getLocal())
        {
            //nothing to unlock for a local connection
            return;
        } 

        // checkAgentValidity is called inside this try, so a failure there still runs the
        // disconnect and close in finally.
        try 
        {
            //throw an exception if the agent server is not running
            conn.checkAgentValidity(sFunc);
            //connect and login... Login will have failed earlier, if
            //it was unsuccessful. So do not see RETRY state.
            oSession.connect(conn.getServerName(), oSession.getAgentPort() );
            oSession.adNetSendRequest(11305, 4, conn.getLoginID() );
            oSession.adNetSendData(new Integer((int)iObjtype), 6, 4 );
            oSession.adNetSendData(appName, 10, 0 );
            oSession.adNetSendData(dbName, 10, 0 );
            oSession.adNetSendData(sObjname, 10, 0);
            oSession.adNetReceiveResponse();
            checkNetError(conn, oSession);
        }
        catch (java.io.IOException e)
        {
            throw new EssMAPIException(e.getMessage());
        }
        finally
        {
            try
            {
                oSession.reqDisconnect();
            }
            catch (IOException e)
            {}
            oSession.close();
        }
        return;
    }
    
    
    public static void CreateObject(Connection conn, long iObjtype, 
            String appName, String dbName, String sObjname)
            throws EssMAPIException
    {
        String sFunc = "EssCreateObject";

        if ( conn == null || !conn.isConnected(0, true, sFunc) )
        {
            throw new EssMAPIException(1030001);
        } 
        
        //Checks;
        //ObjTYpe can be only the ones defined in AD BU   
        EssUtilsDir.checkObjectType(conn, iObjtype, false, sFunc, 2);
        // Unlike lock and unlock, an empty app name is not exempt from this check.
        EssUtilsDir.checkAppName(conn, appName, sFunc, 3);
        if ( dbName != null && dbName.length() > 0 )
            EssUtilsDir.checkDbName(conn, dbName, sFunc, 4);
        EssUtilsDir.checkObjectName(conn, sObjname, sFunc, 5);

        if (dbName == null)
            dbName = "";

        EssNetClient oSession = conn.getSession();
        try 
        {
            if ( conn.getLocal() )
            {
                //get the path name and check if the object already exists or can be created
                String sObjPath = adGetObjPath(conn, iObjtype,
                        appName,
                        dbName,
                        sObjname, true);
                File fObj = new File(sObjPath);
                // An existing file is accepted if it is writable, and a missing one must be
                // creatable. An I/O error while creating it is wrapped below.
                if ( !fObj.exists() && !fObj.createNewFile() )
                {
                    throw new EssMAPIException(new EssMessage(1030201,
                            4, sObjPath, null));
                }
                if ( fObj.exists() && !fObj.canWrite() )
                {
                    throw new EssMAPIException(new EssMessage(1030201,
                            4, sObjPath, null));
                }
            }
            else
            {
                //throw an exception if the agent server is not running
                conn.checkAgentValidity(sFunc);
                //connect and login... Login will have failed earlier, if
                //it was unsuccessful. So do not see RETRY state.
                oSession.connect(conn.getServerName(), oSession.getAgentPort() );
                oSession.adNetSendRequest(11306, 4, conn.getLoginID() );
                oSession.adNetSendData(new Integer((int)iObjtype), 6, 4 );
                oSession.adNetSendData(appName, 10, 0 );
                oSession.adNetSendData(dbName, 10, 0 );
                oSession.adNetSendData(sObjname, 10, 0);
                oSession.adNetReceiveResponse();
                checkNetError(conn, oSession);
            } 
        }
        catch (java.io.IOException e)
        {
            throw new EssMAPIException(e.getMessage());
        }
        finally
        {
            // This also runs for local connections, where this call opened no socket.
            try
            {
                oSession.reqDisconnect();
            }
            catch (IOException e)
            {}
            oSession.close();
        }
        return;
    }


    // ---- members formerly in EssMAPIDir.8.java ----
	public static void
	DeleteObject ( Connection conn, long typ, String appName, String obName, String objName )
		throws EssMAPIException
	{
		String fName = "EssDeleteObject";

		if ( !conn.isConnected ( 0, false, fName, true ) )
			throw new EssMAPIException ( 1030001 );

		EssUtilsDir.checkObjectType ( conn, typ, false, fName, 2 ); 
		EssUtilsDir.checkAppName ( conn, appName, fName, 3 );

		if ( obName != null && obName.length() > 0 )
			EssUtilsDir.checkDbName ( conn, obName, fName, 4 ); 

		// When bit 0x20000 of the type is set, the object name is not validated.
		if ( ( typ & 0x20000L ) == 0L )
			EssUtilsDir.checkObjectName ( conn, objName, fName, 5 );

		if ( obName == null ) obName = "";

		EssNetClient reqConn = conn.getSession();

		try {
			if ( conn.getLocal() )
			{
				String myFullName = adGetObjPath ( conn, typ, appName, obName, objName, false );
				File myFile = new File ( myFullName );
				// In local mode a missing file is not an error. Only a failed delete of an
				// existing file throws.
				if ( myFile.exists() && myFile.delete() == false )
					throw new EssMAPIException ( new EssMessage ( 1030202, 4, myFullName, null ) );
			}
			else
			{
				conn.checkAgentValidity ( fName );
	
				reqConn.connect ( conn.getServerName(), reqConn.getAgentPort() );
	
				// The argument count (4) must equal the number of adNetSendData calls below.
				reqConn.adNetSendRequest
				(
					11307,
					4,
					conn.getLoginID()
				);
	
				reqConn.adNetSendData ( new Integer ( (int) typ ),	6, 4 );
				reqConn.adNetSendData ( appName,					10, 0 );
				reqConn.adNetSendData ( obName,						10, 0 );
				reqConn.adNetSendData ( objName,					10, 0 );
	
				reqConn.adNetReceiveResponse();
	
				checkNetError ( conn, reqConn );
			}
		}
		catch ( IOException ioe ) {
			throw new EssMAPIException ( ioe.getMessage() );
		}
		finally {
			// Disconnect errors are ignored so close always runs. This also runs in local mode,
			// where no connection was opened.
			try { reqConn.reqDisconnect(); } catch ( IOException ioe ) {}
			reqConn.close();
		}
	} // DeleteObject

	public static void
	RenameObject
	(
		Connection conn,
		long typ,
		String appName,
		String obName,
		String oldName,
		String newName
	)
		throws EssMAPIException
	{
		String fName = "EssRenameObject";

		if ( !conn.isConnected ( 0, false, fName, true ) )
			throw new EssMAPIException ( 1030001 );

		EssUtilsDir.checkObjectType ( conn, typ, false, fName, 2 ); 
		EssUtilsDir.checkAppName ( conn, appName, fName, 3 );

		if ( obName != null && obName.length() > 0 )
			EssUtilsDir.checkDbName ( conn, obName, fName, 4 ); 

		EssUtilsDir.checkObjectName ( conn, oldName, fName, 5 );
		EssUtilsDir.checkObjectName ( conn, newName, fName, 6 );

		if ( obName == null ) obName = "";

		EssNetClient reqConn = conn.getSession();

		try {
			if ( conn.getLocal() )
			{
				String myFullOldName = adGetObjPath ( conn, typ, appName, obName, oldName, false );
				File myOldFile = new File ( myFullOldName );
				String myFullNewName = adGetObjPath ( conn, typ, appName, obName, newName, false );
				File myNewFile = new File ( myFullNewName ); 
				// A failed rename reports the old name, not the full path.
				if ( myOldFile.renameTo ( myNewFile ) == false )
					throw new EssMAPIException ( new EssMessage ( 1030203, 4, oldName, null ) );
			}
			else
			{
				conn.checkAgentValidity ( fName );
	
				reqConn.connect ( conn.getServerName(), reqConn.getAgentPort() );
	
				// Five arguments follow: type, application, database, old name, new name.
				reqConn.adNetSendRequest
				(
					11309,
					5,
					conn.getLoginID()
				);
	
				reqConn.adNetSendData ( new Integer ( (int) typ ),	6, 4 );
				reqConn.adNetSendData ( appName,					10, 0 );
				reqConn.adNetSendData ( obName,						10, 0 );
				reqConn.adNetSendData ( oldName,					10, 0 );
				reqConn.adNetSendData ( newName,					10, 0 );
	
				reqConn.adNetReceiveResponse();
	
				checkNetError ( conn, reqConn );
			}
		}
		catch ( IOException ioe ) {
			throw new EssMAPIException ( ioe.getMessage() );
		}
		finally {
			try { reqConn.reqDisconnect(); } catch ( IOException ioe ) {}
			reqConn.close();
		}
	} // RenameObject

	public static void
	GetObject
	(
		Connection	conn,
		long		typ,
		String		appName,
		String		obName,
		String		objName,
		String		dstfName,
		boolean		flag
	)
		throws EssMAPIException
	{
		String fName = "EssGetObject";

		EssNetClient reqConn = null;

		if ( !conn.isConnected() )
			throw new EssMAPIException ( 1030001 );

		EssUtilsDir.checkObjectType ( conn, typ, false, fName, 2 ); 
		EssUtilsDir.checkNull ( conn, appName, fName, 3 );
		// An empty application name passes. Only a non-empty one is validated.
		if ( appName.length() > 0 )
			EssUtilsDir.checkAppName ( conn, appName, fName, 3 );
		if ( obName != null && obName.length() > 0 )
			EssUtilsDir.checkDbName ( conn, obName, fName, 4 ); 
		EssUtilsDir.checkObjectName ( conn, objName, fName, 5 );
		EssUtilsDir.checkNull ( conn, dstfName, fName, 6 );

		if ( obName == null ) obName = "";

		reqConn = conn.getSession();

		try {
			if ( conn.getLocal() )
			{
				String myFullOldName = adGetObjPath ( conn, typ, appName, obName, objName, false );
				EssUtilsDir.eSSCopyFile ( conn, myFullOldName, dstfName );
			}
			else
			{
				RandomAccessFile outputFile = null;
				byte[] appFileId;
				try
				{
					// The destination is opened, and its id read, before contacting the server, so
					// a bad local path fails with 1030201 and no request is sent.
					outputFile = new RandomAccessFile ( dstfName, "rw" );

					appFileId = new byte[ 20 ];
					api_fileId ( dstfName, true, appFileId );
				}
				catch ( IOException ioe ) {
					throw new EssMAPIException ( new EssMessage ( 1030201, 4, dstfName, null ) );
				}

				conn.checkAgentValidity ( fName );
	
				reqConn.connect ( conn.getServerName(), reqConn.getAgentPort() );
	
				// Five arguments follow, the last being flag.
				reqConn.adNetSendRequest
				(
					11311,
					5,
					conn.getLoginID()
				);
	
				reqConn.adNetSendData ( new Integer ( (int) typ ),	6, 4 );
				reqConn.adNetSendData ( appName,					10, 0 );
				reqConn.adNetSendData ( obName,						10, 0 );
				reqConn.adNetSendData ( objName,					10, 0 );
				reqConn.adNetSendData ( flag,						9,  1 );
	
				reqConn.adNetReceiveResponse();
	
				checkNetError ( conn, reqConn );

				Short dataSize;
				// Data arrives as pairs of a size and a byte buffer. A null for either ends the
				// transfer.
				while ( ( dataSize = (Short) reqConn.adNetReceiveData ( (short) 4 ) ) != null )
				{
					byte[] buf = (byte[]) reqConn.adNetReceiveData ( (short) 12 ); 
					if ( buf == null ) break;

					// outline records marked by the magic words get the local file id
					if ( typ == 1L && dataSize == 8192 )
					{
						byte b1 = buf[12];
						byte b2 = buf[13];
						byte b3 = buf[14];
						byte b4 = buf[15];
						int magicStr = (( (int) b4 << 24) + ((int) b3 << 16) +
									((int) b2 << 8) + ( (int) b1 << 0));
						// The four bytes at 12..15 are assembled little-endian, and the test
						// accepts each marker in either byte order, so records written on hosts of
						// either endianness are recognised.
						if ( magicStr == swapWord ( 340322 ) ||
							 magicStr == swapWord ( 398689 )  ||
							 magicStr == 340322 ||
							 magicStr == 398689 )
						{
							long filePos = outputFile.getFilePointer();
							
							filePos -= 8192;

							if ( filePos != 2787934208L &&
								 filePos != 3266076672L )
							{
								// Overwrites the 20 bytes at offset 52 of the record with the id
								// of the local destination file. Records at the two listed offsets
								// keep the id sent by the server.
								System.arraycopy ( appFileId, 0, buf, 52, 20 );
							}

						}
					}

					outputFile.write ( buf );
				}

				outputFile.close();
			}
		}
		catch ( Exception e )
		{
			// Any failure removes the partly written destination file so no truncated copy is left
			// behind.
			File errFile = new File ( dstfName );
			if ( errFile.exists() )
				errFile.delete(); 

			if ( e instanceof EssMAPIException )
				throw (EssMAPIException)e;
			else
				throw new EssMAPIException ( e.getMessage() );
		}
		finally {
			try { reqConn.reqDisconnect(); } catch ( IOException ioe ) { }
			reqConn.close();
		}
	} // GetObject

	public static void
	PutObject
	(
		Connection	conn,
		long		typ,
		String		appName,
		String		obName,
		String		objName,
		String		localPath,
		boolean		flag
	)
		throws EssMAPIException
	{
		String fName = "EssPutObject";

		boolean fileFlag = false;
		byte[] fileId = null;
		if ( !conn.isConnected() )
			throw new EssMAPIException ( 1030001 );

		EssUtilsDir.checkObjectType ( conn, typ, false, fName, 2 ); 
		EssUtilsDir.checkNull ( conn, appName, fName, 3 );
		EssUtilsDir.checkNull ( conn, objName, fName, 5 );
		EssUtilsDir.checkObjectName ( conn, objName, fName, 5 );
		EssUtilsDir.checkNull ( conn, localPath, fName, 6 );
		EssUtilsDir.checkPathName ( conn, localPath, fName, 6, true );

		//
		// Check if the file exists on the client machine
		//
		if ( !EssUtilsDir.fileExists ( localPath ) )
			throw new EssMAPIException ( new EssMessage ( 1030212, 4, objName, null ) );

		if ( obName == null ) obName = "";

		EssNetClient reqConn = conn.getSession();

		try {
			if ( conn.getLocal() )
			{
				EssUtilsDir.eSSCopyFile ( conn, localPath,
								adGetObjPath ( conn, typ, appName, obName, objName, true ) );
			}
			else
			{
				if ( typ == 1L )
				{
					// make a copy of the file id in case we need to change it
					EssRandomAccessFile eraf = new EssRandomAccessFile ( localPath, "r" );
					fileFlag = true;
						if ( eraf.eSSOpenFile() == false )
							fileFlag = false;
					eraf.close();
					if ( fileFlag == true )
					{
						fileId = new byte[ 20 ];
						api_fileId ( localPath, true, fileId );
					}
				}
	
				conn.checkAgentValidity ( fName );
	
				reqConn.connect ( conn.getServerName(), reqConn.getAgentPort() );
	
				reqConn.adNetSendRequest
				(
					11303,
					5,
					conn.getLoginID()
				);
	
				reqConn.adNetSendData ( new Integer ( (int) typ ),	6, 4 );
				reqConn.adNetSendData ( appName,					10, 0 );
				reqConn.adNetSendData ( obName,						10, 0 );
				reqConn.adNetSendData ( objName,					10, 0 );
				reqConn.adNetSendData ( flag,						9,  1 );
	
				// A non-zero status means the server refused the upload. Nothing has been streamed
				// yet.
				if ( reqConn.adNetReceiveResponse() != 0 )
				{
					EssMessage argMesg = reqConn.getLastMesg();
					throw new EssMAPIException ( argMesg );
				}

				// The chunk sends that follow go beyond the 5 arguments declared in the request.
				reqConn.setArgsCount ( -1 );

				byte[] buf = null;
				long remainigByteCount = 0;
				RandomAccessFile srcFile = null;
				try
				{
					srcFile = new RandomAccessFile ( localPath, "r" );

					remainigByteCount = srcFile.length();

					// 8192 makes each chunk line up with one outline record so the marker test
					// below sees whole records. Other files go in 1000-byte chunks.
					int chunkSize = fileFlag ? 8192 : 1000;

					buf = new byte[ chunkSize ];
	
					while ( remainigByteCount > 0 )
					{
						int count = buf.length;
	
						if ( remainigByteCount < buf.length )
						{
							count = (int) remainigByteCount;
							// readFully fills the whole array, so the last partial chunk needs an
							// exactly sized buffer or it would read past end of file.
							buf = new byte[ count ];
						}
	
						srcFile.readFully ( buf );

						//
						// if this is an otl file, check to see if it contains
						// the special words that indicate the fileId needs to be changed.
						// the magic words are linked to the file offset in the record.
						//
						if ( fileFlag == true && count == chunkSize)
						{
							byte b1 = buf[12];
							byte b2 = buf[13];
							byte b3 = buf[14];
							byte b4 = buf[15];
							int magicStr = (( (int) b4 << 24) + ((int) b3 << 16) +
										((int) b2 << 8) + ( (int) b1 << 0));
							if ( magicStr == swapWord ( 340322 ) ||
								 magicStr == swapWord ( 398689 )  ||
								 magicStr == 340322	||
								 magicStr == 398689 )
							{
								// After readFully the pointer is at the end of this chunk.
								// Subtracting count gives its start offset; for example, a third
								// chunk gives 24576 - 8192 = 16384.
								long filePos = srcFile.getFilePointer();
									filePos -= count;
								if ( filePos != 2787934208L && filePos != 3266076672L )
								{
									// Writes the local file's own id into bytes 52..71 of the
									// record before sending. fileId is non-null here because
									// fileFlag is true.
									System.arraycopy ( fileId, 0, buf, 52, 20 );
								}
							}
	
						}

						remainigByteCount -= count;
	
						reqConn.adNetSendData ( new Short ( (short) count ), 4, 2 );
						reqConn.adNetSendData ( buf,		12, count );
	
					}
						// A null send of length 0 ends the chunk stream. The server's final status
						// is read only after it.
						reqConn.adNetSendData ( null,		0, 0 );

				}
				catch ( IOException ioe ) {
					throw new EssMAPIException ( new EssMessage ( 1030200, 4, localPath, null ) );
				}
				finally {
					if ( srcFile != null )
						srcFile.close();
				}

				// The first response only accepted the request; this one reports whether the
				// server stored the uploaded data.
				if ( reqConn.adNetReceiveResponse() != 0 )
				{
					EssMessage argMesg = reqConn.getLastMesg();
					throw new EssMAPIException ( argMesg );
				}
			}
		}
		catch ( IOException ioe ) {
			DsfLoggingService.sm_logDebug("Exception : "+ioe.getMessage());
			throw new EssMAPIException ( ioe.getMessage() );
		}
		finally {
			try { reqConn.reqDisconnect(); } catch ( IOException ioe ) {}
			reqConn.close();
		}
	} // PutObject

	public static void
	FTPPutObject ( Connection conn, String remoteName, String localPath )
		throws EssMAPIException
	{
		String fName = "EssFTPPutObject";

		if ( !conn.isConnected() )
			throw new EssMAPIException ( 1030001 );

		EssUtilsDir.checkNull ( conn, remoteName, fName, 2 );
		EssUtilsDir.checkNull ( conn, localPath, fName, 3 );

		EssNetClient reqConn = conn.getSession();

		try {
			if ( conn.getLocal() )
			{
				EssUtilsDir.eSSCopyFile ( conn, localPath, remoteName );
			}
			else
			{
				conn.checkAgentValidity ( fName );
	
				reqConn.connect ( conn.getServerName(), reqConn.getAgentPort() );
	
				reqConn.adNetSendRequest
				(
					11315,
					1,
					conn.getLoginID()
				);
	
				reqConn.adNetSendData ( remoteName,					10, 0 );
	
				if ( reqConn.adNetReceiveResponse() != 0 )
				{
					EssMessage argMesg = reqConn.getLastMesg();
					throw new EssMAPIException ( argMesg );
				}

				reqConn.setArgsCount ( -1 );

				byte[] buf = null;
				int remainigByteCount = 0;
				RandomAccessFile srcFile = null;
				try
				{
					srcFile = new RandomAccessFile ( localPath, "r" );

					remainigByteCount = (int) srcFile.length();

					int chunkSize = 1000;

					buf = new byte[ chunkSize ];
	
					while ( remainigByteCount > 0 )
					{
						int count = buf.length;
	
						if ( remainigByteCount < buf.length )
						{
							count = remainigByteCount;
							buf = new byte[ count ];
						}
	
						srcFile.readFully ( buf );

						remainigByteCount -= count;
	
						reqConn.adNetSendData ( new Short ( (short) count ), 4, 2 );
						reqConn.adNetSendData ( buf,		12, count );
	
					}
						reqConn.adNetSendData ( null,		0, 0 );

				}
				catch ( IOException ioe ) {
					throw new EssMAPIException ( new EssMessage ( 1030200, 4, localPath, null ) );
				}
				finally {
					if ( srcFile != null )
						srcFile.close();
				}

				if ( reqConn.adNetReceiveResponse() != 0 )
				{
					EssMessage argMesg = reqConn.getLastMesg();
					throw new EssMAPIException ( argMesg );
				}
			}
		}
		catch ( IOException ioe ) {
			throw new EssMAPIException ( ioe.getMessage() );
		}
		finally {
			try { reqConn.reqDisconnect(); } catch ( IOException ioe ) {}
			reqConn.close();
		}
	} // FTPPutObject

	public static void
	FTPGetObject ( Connection conn, String remoteName, String localPath )
		throws EssMAPIException
	{
		String fName = "EssFTPGetObject";

		if ( !conn.isConnected() )
			throw new EssMAPIException ( 1030001 );

		EssUtilsDir.checkNull ( conn, remoteName, fName, 2 );
		EssUtilsDir.checkNull ( conn, localPath, fName, 3 );

		RandomAccessFile localFile = null;

		EssNetClient reqConn = conn.getSession();

		try {
			if ( conn.getLocal() )
			{
				EssUtilsDir.eSSCopyFile ( conn, remoteName, localPath );
			}
			else
			{
				try
				{
					localFile = new RandomAccessFile ( localPath, "rw" );
				}
				catch ( IOException ioe ) {
					throw new EssMAPIException ( new EssMessage ( 1030201, 4, localPath, null ) );
				}

				conn.checkAgentValidity ( fName );
	
				reqConn.connect ( conn.getServerName(), reqConn.getAgentPort() );
	
				reqConn.adNetSendRequest
				(
					11316,
					1,
					conn.getLoginID()
				);
	
				reqConn.adNetSendData ( remoteName,					10, 0 );
	
				reqConn.adNetReceiveResponse();
	
				checkNetError ( conn, reqConn );

				Short dataSize;
				while ( ( dataSize = (Short) reqConn.adNetReceiveData ( (short) 4 ) ) != null )
				{
					byte[] buf = (byte[]) reqConn.adNetReceiveData ( (short) 12 ); 
					if ( buf == null ) break;

					localFile.write ( buf );
				}

				localFile.close();
			}
		}
		catch ( Exception e )
		{
			// As in GetObject, a failed transfer deletes the local file, even when it existed
			// before this call.
			File errFile = new File ( localPath );
			if ( errFile.exists() )
				errFile.delete(); 

			if ( e instanceof EssMAPIException )
				throw (EssMAPIException)e;
			else
				throw new EssMAPIException ( e.getMessage() );
		}
		finally {
			try { reqConn.reqDisconnect(); } catch ( IOException ioe ) { }
			reqConn.close();
		}
	} // FTPGetObject

	public static void
	LROUpdateObject ( Connection c,EssLROHANDLE lroHandle,short lroAction,EssLRODESC lroDesc )
		throws EssMAPIException
	{
		boolean needTempObject = false;
		boolean needObjectDeletion = false;
		boolean renamed = false;

		String fName = "EssLROUpdateObject";

		if ( !c.isConnected() )
			throw new EssMAPIException ( 1030001 );

		EssUtilsDir.checkNull ( c, lroHandle, fName, 2 );
		EssUtilsDir.checkNull ( c, lroDesc, fName, 4 );

		// Only actions 1 to 3 are valid. Object types 0 and 2 are further limited to action 2.
		if ( lroAction < 1 || lroAction > 3 )
			throw new EssMAPIException ( new EssMessage ( 1030715, 4, lroAction+"", null ) );

		short origLroDescType = lroDesc.getObjType();

		if ( origLroDescType == 0 && lroAction != 2 )
		{
			throw new EssMAPIException ( new EssMessage ( 1030718, 4, lroAction+"", null ) );
		}

		if ( origLroDescType == 2 && lroAction != 2 )
		{
			throw new EssMAPIException ( new EssMessage ( 1030721, 4, lroAction+"", null ) );
		}

		//
		// Should we use temp object ?
		//
		if ( lroAction == 1 || ( lroAction == 3 && origLroDescType == 1 ) )
		{
			needTempObject = true;
		}

		String appName = c.getAppName();
		String dbName = c.getDbName();

		String tmpDbName = null;
		if ( needTempObject == true )
		{
			EssAPPState appState = GetApplicationState ( c, c.getAppName() );
			if ( null == appState )
				throw EssMAPIException.create ( "Cannot_get_Application_state" );

			String srcfName = lroDesc.getInfo()[0];

			if ( appState.getLroSizeLimit() > 0 )
			{
				File lroFile = new File ( srcfName );
				// The limit is in kilobytes: a limit of 100 rejects files larger than 102400
				// bytes.
				if ( lroFile.length() > appState.getLroSizeLimit()*1024 )
				{
					throw new EssMAPIException ( new EssMessage ( 1030712, 4, appState.getLroSizeLimit()+"", null ) );
				}
			}

			tmpDbName = EssAPIRept.eSSCreateTempObject ( c, 134217728L, appName, dbName );

			// The temporary object is locked before upload and stays locked until the link update
			// has succeeded.
			LockObject ( c, 134217728L, appName, dbName, tmpDbName );
			needObjectDeletion = true;

			PutObject ( c, 134217728L, appName, dbName, tmpDbName,
				srcfName, false );
		}

		EssReqUpdateLinkObject ( c, lroHandle, lroAction, lroDesc );

		if ( needTempObject == true )
		{
			// Order matters. The old stored object is deleted first, so the rename can take over
			// the name derived from the handle.
			EssRemoveLRO ( c, lroHandle );

			// The object name is the handle's object id as a decimal string, the same naming
			// EssRemoveLRO deletes by.
			String objName = lroDesc.getHObject().getHObject()+"";
			// Cleared before the unlock and rename so the cleanup block below does not unlock the
			// object a second time.
			needObjectDeletion = false;
			UnlockObject ( c, 134217728L, appName, dbName, tmpDbName );
			RenameObject ( c, 134217728L, appName, dbName, tmpDbName, objName );
			renamed = true;
		}

		if ( tmpDbName != null && needObjectDeletion == true )
		{
			UnlockObject ( c, 134217728L, appName, dbName, tmpDbName );
			if ( renamed == false )
				DeleteObject ( c, 134217728L, appName, dbName, tmpDbName );
		}

	} // LRO UpdateObject

	public static void
	LRODeleteObject(Connection c,EssLROHANDLE lroHandle)
		throws EssMAPIException
	{
		String fName = "EssLRODeleteObject";

		if ( !c.isConnected() )
			throw new EssMAPIException ( 1030001 );

		EssUtilsDir.checkNull ( c, lroHandle, fName, 2 );

		EssLRODESC lroDesc = EssReqDeleteLinkObject ( c, lroHandle );

		// The stored object is deleted as well only when bit 0x10 of the returned status is set.
		if ( null != lroDesc && ( lroDesc.getStatus() & 0x10 ) > 0 )
		{
			EssRemoveLRO ( c, lroHandle );
		}
	} // LRO DeleteObject

	private static EssLRODESC
	EssReqDeleteLinkObject(Connection c,EssLROHANDLE lroHandle)
		throws EssMAPIException
	{

		EssNetClient reqConn = null;

		if ( !c.isConnected() )
			throw new EssMAPIException ( 1030001 );

		EssLRODESC lroDesc = null;

		reqConn = c.getSession();

		try {

			// Link-object requests connect on the server port with the connection's charset
			// settings, not on the agent port used for file objects.
			reqConn.connect ( c.getServerName(),
							  c.getServerPort(),
							  c.getIfAppNative(),
							  c.getNativeCharset() );

			reqConn.adNetSendRequest
			(
				15402,
				1,
				c.getLoginID()
			);
			reqConn.adNetSendStruct ( lroHandle, 89 );

			reqConn.adNetReceiveResponse();

			checkNetError ( c, reqConn );

			lroDesc = (EssLRODESC)reqConn
				.adNetReceiveStruct ( (short) 88 );

			// A success response without a descriptor is treated as an error.
			if ( null == lroDesc )
				throw new EssMAPIException ( new EssMessage ( 1140003, 4 ));
		}
		catch ( IOException ioe ) {
			throw new EssMAPIException ( ioe.getMessage() );
		}
		finally {
			try { reqConn.reqDisconnect(); } catch ( IOException ioe ) { }
			reqConn.close();
		}

		return lroDesc;

	} // LRO EssReqDeleteLinkObject

	private static void
	EssReqUpdateLinkObject(Connection c,EssLROHANDLE lroHandle,short lroAction,EssLRODESC lroDesc)
		throws EssMAPIException
	{
		String fName = "EssReqUpdateLinkObject";

		if ( !c.isConnected() )
			throw new EssMAPIException ( 1030001 );

		EssNetClient reqConn = c.getSession();

		try {

			reqConn.connect ( c.getServerName(),
							  c.getServerPort(),
							  c.getIfAppNative(),
							  c.getNativeCharset() );

			reqConn.adNetSendRequest
			(
				15403,
				( lroAction > 1 ) ? 3 : 2,
				c.getLoginID()
			);
			reqConn.adNetSendStruct ( lroHandle, 89 );
			reqConn.adNetSendData ( new Short ( lroAction ), 4, 2 );
			if ( lroAction > 1 )
				reqConn.adNetSendStruct ( lroDesc, 88 );

			reqConn.adNetReceiveResponse();

			checkNetError ( c, reqConn );

		}
		catch ( IOException ioe ) {
			throw new EssMAPIException ( ioe.getMessage() );
		}
		finally {
			try { reqConn.reqDisconnect(); } catch ( IOException ioe ) { }
			reqConn.close();
		}

	} // LRO EssReqUpdateLinkObject

	public static void
	EssRemoveLRO ( Connection c, EssLROHANDLE lroHandle )
		throws EssMAPIException
	{
		String fName = "EssRemoveLRO";

		if ( !c.isConnected() )
			throw new EssMAPIException ( 1030001 );

		EssUtilsDir.checkNull ( c, lroHandle, fName, 2 );

		String objName = lroHandle.getHObject()+"";
		DeleteObject ( c, 134217728L, c.getAppName(), c.getDbName(), objName );

	} // LRO RemoveLRO


    // ---- members formerly in EssMAPIDir.9.java ----
    /*
     * The management / control api for the directio mode of Ralnetia function. This class
     * contains low level calls required by the higher level functional api and
     * the rest of the product. All clients of this class should have a reference to
     * the underlying connection object to Ralnetia.
     */
    
	/**
	 * Asks the agent for the state of one application. The session is always disconnected and
	 * closed in finally. A disconnect failure is ignored so that close still runs.
	 */
	public static EssAPPState GetApplicationState(Connection connection, String appName) throws EssMAPIException, IllegalArgumentException{
		EssAPPState appState = null;             // Structure to receive state, filled in by call
		String methName = "EssGetApplicationState";

		if (connection == null || !connection.isConnected(0, false, methName)){
			throw new EssMAPIException(1030001);
		}
		EssUtilsDir.checkAppName(connection, appName, methName, 2);
		
		EssNetClient    comm      = connection.getSession();
		short equivApiNo = 12001;
		
		try {
			comm.connect(connection.getServerName(), comm.getAgentPort());
		
			comm.adNetSendRequest(equivApiNo, 1, connection.getLoginID());
			comm.adNetSendData(appName, 10, 0);
			comm.adNetReceiveResponse();
			
			// The server's error status must be checked before the reply struct is read.
			checkNetError( connection, comm);
			appState = (EssAPPState) comm.adNetReceiveStruct((short) 55);
			
		}catch (IOException e) {
		    DsfLoggingService.sm_logDebug("Exception : " + e.getMessage());
			throw new EssMAPIException(e.getMessage());
		} finally {
		    try {
		    	comm.reqDisconnect();
		    }catch(IOException e) {}
		    comm.close();
		}
		return appState;
	}
	
	static String adGetObjPath( Connection connection, long objectType, 
			                                 String appName,    String dbName,
				                             String objectName, boolean create) throws EssMAPIException {

		// With no application name the object name is returned as it stands, with no directory and
		// no suffix.
		if( appName == null || appName.length() == 0 )
			return new String(objectName);
	
		// Get database or app path.  The last call of adGetDbPath will make the appPath
		String appPath = adGetDbPath( connection, appName, dbName, create );
		
		// Create a full path name when we have the object name, else we want a wild card.
		String name;
		if( objectName != null ){
			name = appPath + objectName;
		}else{
			name = appPath + "*";
		}
		
		// Tack on the extension of the object type
		name += getObjSuffix(objectType);
	
		return name;
	}
			
	
	/**
	 * Adds the file extensions of the object type bits set in 'flags' to 'extensions'.
	 * <P>
	 * @param  flags       object type bits
	 * @param  extensions  receives the extensions
	 * @return the number of entries in 'extensions'
	 */
	static int adGetExtensions( long flags, Hashtable extensions ) {

		int count = 0;
		if( (flags & 1L) > 0 ){//Object Type 1 is Outline        
			extensions.put(".otl", ".otl" );
		}
		//No need to add an else for the following as there can be multiple if's
		if( (flags & 2L) > 0 ){//Object Type 2 is CSC
			extensions.put(".csc", ".csc" );
		}
		if( (flags & 4L) > 0 ){//Object Type 4 is reports
			extensions.put(".rep", ".rep" );
		}
		if( (flags & 8L) > 0 ){//Object Type 8 is rules files
			extensions.put(".rul", ".rul" );
		}
		if( (flags & 0x10L) > 0 ){//Object Type 16 is alias files
			extensions.put(".alt", ".alt" );
		}
		if( (flags & 0x20L) > 0 ){//Object Type 32 is encoded text file
			extensions.put(".str", ".str" );
		}
		if( (flags & 0x40L) > 0 ){//Object Type 64
			extensions.put(".bka", ".bka" );
		}
		if( (flags & 0x80L) > 0){//Object Type 128
			extensions.put(".bkb", ".bkb" );
		}
		if( (flags & 0x100L) > 0 ){//Object Type 256
			extensions.put(".xls", ".xls" );
		}
		if( (flags & 0x200L) > 0 ){//Object Type 512
			extensions.put(".wk1", ".wk1" );
		}
		if( (flags & 0x400L) > 0){//Object Type 1024
			extensions.put(".wk3", ".wk3" );
		}
		if( (flags & 0x8000L) > 0){//Object Type 32768
			extensions.put(".wk4", ".wk4" );
		}
		if( (flags & 0x800L) > 0){//Object Type 2048 is the Info file
			extensions.put(".txt", ".txt" );
		}
		if( (flags & 0x10000L) > 0){//Object Type 65536 is the wiz file
			extensions.put(".wiz", ".wiz" );
		}
		if( (flags & 0x4000000L) > 0){//Object Type 67108864 is the sel file
			extensions.put(".sel", ".sel" );
		}
		if( (flags & 0x8000000L) > 0){//Object Type 134217728 is the lro file
			extensions.put(".lro", ".lro" );
		}
		if( (flags & 0x10000000L) > 0){//Object Type 268435456 is the eqd file
			extensions.put(".eqd", ".eqd" );
		}
		if( (flags & 0x2000000L) > 0){//Object Type 33554432 is the opg file
			extensions.put(".opg", ".opg" );
		}

		return extensions.size();
	}
	
	/**
	 * Matches a single type value only. Combined flags such as 3, or unknown types, give an empty
	 * suffix.
	 */
	static String getObjSuffix(long objectType){
		switch( (int)objectType ) {
			case 1:
				return ".otl";
			case 2:              
				return ".csc";
			case 4:            
				return ".rep";
			case 8: 
				return ".rul";
			case 16:             
				return ".alt";
			case 32:
				return ".str"; 
			case 64:                
		        return ".bka";	
		    case 128:               
		        return ".bkb";
			case 256:     
				return ".xls";
			case 512:     
				return ".wk1";
			case 1024:     
				return ".wk3";
			case 2048:          
				return ".txt";
			case 32768:      
				return ".wk4";
			case 65536:             
				return ".wiz";
			case 1048576:           // partition definition file
				return ".ddb";
			case 33554432:              
				return ".opg";
			case 67108864:           
				return ".sel";
			case 134217728:               
				return ".lro";
			case 268435456:            
				return ".eqd";
			default:
				return "";
		}
	}
	
	/**
	 * Builds <ARBORPATH>/client/<app>/<db>/, with a trailing separator so callers can append a
	 * file name. Levels are checked from the top down, so each mkdir only creates one level under
	 * a parent that already exists. Without create, a missing level throws.
	 */
	static String adGetDbPath(Connection connection, 
			                   String appName, String dbName,
			                   boolean create) throws EssMAPIException{
	
	    EssMessage msg;
	    String dbPath = null;  
		String path;
		// Without ARBORPATH a fixed Windows default is used. A set value is trimmed of surrounding
		// whitespace.
		if( Constants.ARBORPATH == null ) {
			path = "C:\\Hyperion\\Ralnetia70";
		}else {
			path = Constants.ARBORPATH.trim();
		}
		
		String separatorChar = File.separator;
		//Determine if client path exists. If not exist, then create the
		//path
		dbPath = path + separatorChar + "client";
		if(!EssUtilsDir.fileExists( dbPath )) { //IsDirectory
			if(!create) {
				msg = new EssMessage (1030205, 4, dbPath, null);
				throw new EssMAPIException(msg);
			}else {
				File file = new File(dbPath);
				if(!file.mkdir()) {
					msg = new EssMessage (1030204, 4, dbPath, null);
					throw new EssMAPIException(msg);
				}
			}
		}
		//Determine if the Application directory exists. If not exist, then create the
		//path

		if(appName != null && appName.length() != 0) {
			dbPath += separatorChar + appName;
			if(!EssUtilsDir.fileExists( dbPath )){//IsDirectory
				if(!create) {
					msg = new EssMessage (1030208, 4, appName, null);
					throw new EssMAPIException(msg);
				}else {
					File file = new File(dbPath);
					if(!file.mkdir()) {
						msg = new EssMessage (1030206, 4, appName, null);
						throw new EssMAPIException(msg);
					 }
				  }
			}
		}
		//Determine if the database directory exists. If not exist, then create the
		//path

		if(dbName != null && dbName.length() != 0) {
			    dbPath += separatorChar + dbName;
			    if(!EssUtilsDir.fileExists( dbPath )){//IsDirectory
					if(!create) {
						msg = new EssMessage (1030211, 4, dbName, null);
						throw new EssMAPIException(msg);
					}else {
						File file = new File(dbPath);
						if(!file.mkdir()) {
							msg = new EssMessage (1030209, 4, dbName, null);
							throw new EssMAPIException(msg);
                      }
					}
				}
		}
		
		dbPath += separatorChar;
		
		return dbPath;
	  }
	
	
	static String getTempName(Connection connection, 
                           long   objectType, 
                           String appName,
                           String dbName) throws EssMAPIException {
		try {
			// Temporary file in the data directory, with the suffix of the object type
			String dataDir = RalnetiaProperties.getInstance().getStringValue("system.dataDir");
			// createTempFile makes an empty file on disk, so callers must remove it. The name
			// begins with "ess" and ends with the suffix of the object type.
			return File.createTempFile("ess", getObjSuffix(objectType), new File(dataDir)).getAbsolutePath();
		} catch (IOException e) {
			throw new EssMAPIException(e.getMessage());
		} catch (EssException e) {
			throw new EssMAPIException(e.getMessage());
		}
	  }
	
	
	/**
	 * Downloads the partition definition file to a temporary file and reads it. Returns null when
	 * the database has no partition definition object. With get set, the object is also locked,
	 * and the finally block unlocks it.
	 */
	private static EssPart ReadPartitionFile(Connection connection,
                                             String appName, String dbName,
                                             boolean get) throws EssMAPIException {
		int HANDLE              = 0 ;           // Handle from PartitionOpenDefFile
		EssPart buffer          = new EssPart();                // New data buffer
		// Cleanup level: 0 means nothing to undo, 1 means remove the temporary file, 2 means also
		// unlock the object. It only rises after GetObject succeeds, so a failed download leaves
		// nothing for the finally block to remove or unlock.
		int freeobj             = 0;        // 1: delete the temporary file, 2: also unlock the object
		EssOBJINFO objs[];
		String filename = null;
		String app = appName;
		String db = dbName;
		SetActive(connection, appName, dbName);

		try{
	
			// 1048576 is the partition definition file object type
			objs = ListObjects(connection, 1048576L, appName, dbName);
			if( objs.length == 0 ) {
				return null;
			}
	
			// The app and database names reported by the listing are used from here on, for both
			// GetObject and the UnlockObject in the finally block.
			app = objs[0].getAppName();
			db = objs[0].getDbName();

			filename = getTempName(connection, 1048576L, appName, dbName);
			// The partition definition object is named after the database, so db is passed as the
			// object name.
			GetObject(connection, 1048576L, app, db, db, filename, get);
			freeobj = 1;

			// Set lock flag for UnlockObject call
			if( get ){
				freeobj++;
			}
	
			EssPartitionDefFileInfo defFile = EssAPIMCube.PartitionOpenDefFile(connection, filename );
			
			HANDLE = defFile.getFileHandle();
			
			buffer = EssAPIMCube.PartitionReadDefFile(connection, HANDLE);
			buffer.setFileHeader (defFile.getPart().getFileHeader());

		}catch (EssMAPIException e) {
			throw new EssMAPIException(e.getMessage());
		}finally {
			try {
				if( HANDLE != 0 )
					EssAPIMCube.PartitionCloseDefFile(connection, HANDLE);
		
				if( freeobj >= 1 )  {
					EssUtilsDir.removeFile (filename);
				}
				if( freeobj >= 2 )
					UnlockObject(connection, 1048576L, app, db, db);

			}catch (EssMAPIException e) {
				throw new EssMAPIException(e.getMessage());
			}
		}
		return buffer;
	}
	
	
	/**
	 * Returns the index of the first entry whose host, app and database match bufConnect and whose
	 * operation and direction types match the first entry of buffer1. Returns -1 when no entry
	 * matches.
	 */
	private static short findPart(EssPartDefConnect bufConnect, EssPart buffer,EssPart buffer1) throws EssMAPIException {

		boolean Rmtdb;
		EssPartDef parts[] = buffer.getParts();
	 
		for( short partno = 0 ; partno < buffer.getPartCount() ; partno++ ){
			Rmtdb = EssUtilsDir.compareHosts( parts[partno].getConnection().getSvrName() , bufConnect.getSvrName());
	
			if( Rmtdb == true &&
					EssUtils.compareStrings( parts[partno].getConnection().getAppName(), bufConnect.getAppName(), false) == 0 &&
					EssUtils.compareStrings( parts[partno].getConnection().getDbName(), bufConnect.getDbName(), false) == 0 &&
					parts[partno].getTypedata().getOperationType() ==  buffer1.getParts()[0].getTypedata().getOperationType() &&
					parts[partno].getTypedata().getDirectionType() ==  buffer1.getParts()[0].getTypedata().getDirectionType() )
				return partno;
		}
	
		return (short)-1;
	}
	
	/**
	 * Removes entry partno from the buffer when flag is set. partno must lie in 0..partCount-1, or
	 * the copy loops run past the new array. Returns true only when some entries remain. Removing
	 * the last entry, or passing flag false, returns false.
	 */
	private static boolean deletePartition(boolean flag, EssPart pBuffer, short partno){
	
		boolean ret_status = false;
		EssPartDef tmp[] ;
		short partCount = 0;
		
		if( flag ) {
         	tmp = pBuffer.getParts();
            partCount = pBuffer.getPartCount();
            
			if( (short)(pBuffer.getPartCount() - 1) != 0 ) {
				EssPartDef parts[] = new EssPartDef[partCount-1];
				short k = 0;
				
				// Removing index 1 from three entries copies tmp[0] and tmp[2], leaves a count of
				// 2, and lowers MaxSerialNo by one.
				for( short partno2 = 0 ; partno2 < partno ;partno2++){
					parts[k] = tmp[partno2];
					k++;
				}
 
				for( short partno2 = (short) (partno + 1) ; partno2 < partCount ;partno2++){
					parts[k] = tmp[partno2];
					k++;
				}
	
				pBuffer.setParts(parts);
				pBuffer.setPartCount( (short)(partCount - 1) );
				pBuffer.setMaxSerialNo (pBuffer.getMaxSerialNo() - 1);
				ret_status = true;
			}else {
				pBuffer.setParts(null);
				pBuffer.setPartCount ((short) 0);
				ret_status = false;
			}
		}
		return ret_status;
	}
	

	private static String NewPartitionFile(Connection connection, String appName, String dbName, EssPart pBuffer, boolean remove) throws EssMAPIException {
		int LOCK      = 0;        // Flag to unlock the object on error
		int freetemp  = 0;        // Flag to delete the temporary file
		int freeobj   = 0;        // Flag to delete the partition object on error
		String GLOBALTEMPFILE = null; // Name of partition data file to be deleted
		String serverName = null;
		int HANDLE = 0;
	
		try{
			SetActive(connection, appName, dbName);
		
			GLOBALTEMPFILE = getTempName(connection, 1048576L, appName, appName );
			// Create an empty file
			EssPartitionDefFileInfo defFile = EssAPIMCube.PartitionNewDefFile(connection, GLOBALTEMPFILE,
					new EssPARTCONNECTINFO(pBuffer.getParts()[0].getConnection().getSvrName(),
					                    pBuffer.getParts()[0].getConnection().getAppName(), 
									    pBuffer.getParts()[0].getConnection().getDbName()));
				                        
			HANDLE = defFile.getFileHandle();
			
			// The cleanup flags are set in the same order as the resources are acquired, so the
			// catch and finally blocks undo only the steps that were reached.
			freetemp = 1;                                 // Need to clean up the temporary file
			CreateObject(connection, 1048576L, appName, dbName, dbName );
			freeobj = 1;                                  // Need to clean up the object
			LockObject(connection, 1048576L, appName, dbName, dbName );
			LOCK = 1;                                     // Need to call UnlockObject on error
			// Write to partition file
			EssAPIMCube.PartitionWriteDefFile(connection, HANDLE, pBuffer );

			// The file has to be closed before PutObject can send it back to the server.
			EssAPIMCube.PartitionCloseDefFile(connection, HANDLE); //Close before putting the file back
			
			PutObject(connection, 1048576L, appName, dbName, dbName, GLOBALTEMPFILE, true );
	
			// After PutObject the lock flag is cleared, so a later error does not call
			// UnlockObject. freeobj stays set, so a later error still deletes the object.
			LOCK = 0; // No unlock needed from here on
		
			EssAPIMCube.PartitionReplaceDefFile(connection);
			//Re-load the partition definition file
			EssPart part = ReadPartitionFile(connection, appName, dbName, false);
			serverName = part.getFileHeader().getServer();
			EssAPIMCube.PartitionCloseDefFile(connection, HANDLE);
			if( remove )
				DeleteObject(connection, 1048576L, appName, dbName, dbName );
		}catch (EssMAPIException e){
			if( LOCK != 0 )
				try {
					UnlockObject(connection, 1048576L, appName, dbName, dbName );
				} catch (EssMAPIException e1) {/*Ignore the error*/}
			if( freeobj != 0 )
				try {
					DeleteObject(connection, 1048576L, appName, dbName, dbName );
				} catch (EssMAPIException ei ) {/*Ignore the error*/}
			// The original exception is rethrown. Errors from the unlock and delete cleanup are
			// dropped so they cannot replace it.
			throw e;
		 } finally{
			if( HANDLE != 0 )
				try {
					EssAPIMCube.PartitionCloseDefFile(connection, HANDLE );
				} catch( EssMAPIException ex ) {
					throw ex;
				}
			if( freetemp != 0 )
				EssUtilsDir.removeFile (GLOBALTEMPFILE );     // Delete global temp file
		}
	  return serverName;
	}


	
	private static EssPARTDEFInvalid[][] WritePartitionFile(Connection connection,
			                                      String APPNAME, 
			                                      String DBNAME,
			                                      String SVRNAME, 
			                                      EssPart localPartBuffer,
			                                      short SRThandle,
			                                      boolean fWarn,
			                                      boolean delete, 
			                                      Connection CSServer, 
			                                      String RmtAppName, 
			                                      String RmtDbName,
			                                      String RmtSvrName, 
			                                      EssPart RmtPartBuffer, 
			                                      boolean source, 
			                                      boolean fDrop ) throws EssMAPIException {
	
		// Slot 0 holds the result of validating on CSServer and slot 1 the result of validating on
		// the local connection. Both stay empty arrays unless fWarn is set.
		EssPARTDEFInvalid[][] LocalInvalidDimbuffPtr = new EssPARTDEFInvalid[2][];
		LocalInvalidDimbuffPtr[0] = new EssPARTDEFInvalid[0];
		LocalInvalidDimbuffPtr[1] = new EssPARTDEFInvalid[0];
					
		int LocalHandle = 0;      // Handle from PartitionNewDefFile
        int RemoteHandle = 0;      // Handle from PartitionNewDefFile
        int LOCK = 0;        // Flag to unlock the objects on error
        int freetemp = 0; // Flag to delete the local temporary file
        int freetemp2 = 0; // Flag to delete the remote temporary file
        int LOCAL = 1;   // 0 while the local file is open
        int REMOTE = 1;  // 0 while the remote file is open
        String GLOBALTEMPFILE  = null; // Name of partition data file to be deleted
        String GLOBALTEMPFILE2 = null; // Name of partition data file to be deleted
        
        boolean use70Validation = false;
        int resp;
        EssPARTDEFINED partDef;

		try{
			EssVERSION rel = GetVersion(connection);
		    // Packs release, version and revision into one number. For example, release 7, version
		    // 1, revision 0 gives 7*100 + 1*10 + 0 = 710.
		    short essver = (short) (rel.getRelease()*100 + rel.getVersion() *10 +  rel.getRevision());
		    if(essver < 710) use70Validation = false;
			
			SetActive(connection, APPNAME, DBNAME);
			
			GLOBALTEMPFILE = getTempName(connection, 1048576L, APPNAME, DBNAME );
			EssPartitionDefFileInfo defFile = EssAPIMCube.PartitionNewDefFile(connection, GLOBALTEMPFILE,
					new EssPARTCONNECTINFO(SVRNAME, connection.getAppName(), connection.getDbName()));
            // Set the local server name and handle
            LOCAL = 0;
            freetemp = 1;                                 // Need to clean up the temporary file
            LocalHandle = defFile.getFileHandle();
            
			EssAPIMCube.PartitionWriteDefFile(connection, LocalHandle, localPartBuffer);
			
			// Set the remote server handle
			SetActive( CSServer, RmtAppName, RmtDbName);
			GLOBALTEMPFILE2 = getTempName(CSServer, 1048576L, RmtAppName, RmtDbName );
			defFile =  EssAPIMCube.PartitionNewDefFile(CSServer, GLOBALTEMPFILE2,
							new EssPARTCONNECTINFO(RmtSvrName, CSServer.getAppName(), CSServer.getDbName()));
			REMOTE = 0;
			freetemp2 = 1; // Need to clean up the temporary file
			RemoteHandle = defFile.getFileHandle();
			EssAPIMCube.PartitionWriteDefFile(CSServer, RemoteHandle, RmtPartBuffer);
			if( fWarn ) {
				// Validate the local definition on the remote side against the local file
				EssPARTCONNECTINFO pConnect = new EssPARTCONNECTINFO(SVRNAME, APPNAME, DBNAME );
				// Each side's definition is validated with the opposite role. The local definition
				// gets 2 when source is set, and the remote one gets 1.
				if( source == true )
					resp = 2;
				else
					resp = 1;
                
                partDef = new EssPARTDEFINED( SRThandle, (short)resp, pConnect );
	
				EssPARTSLCTValidate rPartBuffer = new EssPARTSLCTValidate() ;
				rPartBuffer.setLoc((short)0);
				rPartBuffer.setFileName(GLOBALTEMPFILE2);
				rPartBuffer.setPart(partDef);

				String LocalFilename =  GLOBALTEMPFILE;
			    if(essver >= 710 && (rPartBuffer.getPart().getDirection() == 2 && (rPartBuffer.getPart().getType() == 1))) use70Validation = true;
			    	
				LocalInvalidDimbuffPtr[0] = PartitionValidateDefinition(CSServer, rPartBuffer, LocalFilename);

				// Validate the remote definition on the local side against the remote file
				pConnect = new EssPARTCONNECTINFO( RmtSvrName, RmtAppName, RmtDbName );
			    if( source == true )
				   resp = 1;
			    else resp = 2;
			    
                partDef = new EssPARTDEFINED(SRThandle, (short)resp, pConnect );
	
				rPartBuffer = new EssPARTSLCTValidate();
				rPartBuffer.setLoc((short)0);
				rPartBuffer.setFileName( GLOBALTEMPFILE);
				rPartBuffer.setPart(partDef);
				LocalFilename =  GLOBALTEMPFILE2;

				if(essver >= 710 && (rPartBuffer.getPart().getDirection() == 2 && (rPartBuffer.getPart().getType() == 1))) use70Validation = true;
				LocalInvalidDimbuffPtr[1] = PartitionValidateDefinition(connection, rPartBuffer, LocalFilename);
			}//fWarn

			// Both definition files must be closed before PutObject sends them back. LOCAL and
			// REMOTE are reset so the finally block does not close them a second time.
			if( LOCAL == 0 ) {
				EssAPIMCube.PartitionCloseDefFile(connection, LocalHandle);
				LOCAL = 1;
			}
			if( REMOTE == 0 ) {
				EssAPIMCube.PartitionCloseDefFile(CSServer, RemoteHandle);
				REMOTE = 1;
			}

			// With delete set, the files are only written, and validated when fWarn is set.
			// Nothing is locked or stored on either server.
			if(!delete) {
				// Lock and deliver the file to the local Ralnetia side
				LockObject(connection, 1048576L, APPNAME, DBNAME, DBNAME );
				LOCK = 1; // Need to release lock
				PutObject(connection, 1048576L, APPNAME, DBNAME, DBNAME, GLOBALTEMPFILE, true );
				EssAPIMCube.PartitionReplaceDefFile(connection);

				// Lock and deliver the file to the remote Ralnetia side
				LockObject(CSServer, 1048576L, RmtAppName, RmtDbName, RmtDbName );
				PutObject(CSServer, 1048576L, RmtAppName, RmtDbName, RmtDbName, GLOBALTEMPFILE2, true );
				EssAPIMCube.PartitionReplaceDefFile(CSServer);
			}
		}catch (EssMAPIException e) {

			// Both unlocks share one try, so if the local unlock throws, the remote unlock is not
			// attempted. The original exception is always rethrown.
			if( LOCK != 0 )  {   // We only locked something if we got to this point
				try {
					UnlockObject(connection, 1048576L, APPNAME, DBNAME, DBNAME );
					UnlockObject(CSServer, 1048576L, RmtAppName, RmtDbName, RmtDbName );
				}catch(EssMAPIException e1) {/*Ignore the error*/}
		    }
			throw e;
	     }finally{
			try {
				if( LOCAL == 0 )   // Only close file if we used it.
					EssAPIMCube.PartitionCloseDefFile(connection, LocalHandle );

				if( REMOTE == 0 ) {
					EssAPIMCube.PartitionCloseDefFile(CSServer, RemoteHandle );
				}

				if( freetemp != 0 )
					EssUtilsDir.removeFile( GLOBALTEMPFILE );     // Delete global temp file
				if( freetemp2 != 0)
					EssUtilsDir.removeFile( GLOBALTEMPFILE2 );     // Delete global temp file

			} catch (EssMAPIException ex) {
				throw ex;
			}
	     }
	     return LocalInvalidDimbuffPtr;
	}

	public static EssUserPWKey GetUserKey( Connection connection, String userName) throws EssMAPIException{

		EssUserPWKey        keys = null;               // From client

		String methName = "EssGetUserKey";

		if (connection == null || !connection.isConnected(0, false, methName)){
			throw new EssMAPIException(1030001);
		}
		EssUtilsDir.checkUserName(connection, userName, methName, 3);
		EssNetClient    comm      = connection.getSession();
		short equivApiNo = 10008;

		try {
			comm.connect(connection.getServerName(), comm.getAgentPort());
	
			comm.adNetSendRequest(equivApiNo, 1, connection.getLoginID());
			comm.adNetSendData(userName, 10, 0);
			comm.adNetReceiveResponse();
			
			// Check the server's error status
			checkNetError( connection, comm);
			// The reply carries the seed first and then the key bytes, so the receive order must
			// not change.
			int seed = (Integer)comm.adNetReceiveData((short) 5);
			byte key[] = (byte[])comm.adNetReceiveData((short) 0);
			// Key bytes are combined low byte first. For example, key[0]=0x34 and key[1]=0x12 give
			// 0x1234.
			short skey = (short) ((key[1] << 8) + key[0]);
			keys = new EssUserPWKey(seed, skey);
		}catch (IOException e) {
			throw new EssMAPIException(e.getMessage());
		} finally {
			try {
		    	comm.reqDisconnect();
		    }catch(IOException e) {}
		    comm.close();
		}
		return keys;

	}
	

    // ---- members formerly in EssMAPIDir.10.java ----

    private static final ArrayList<EssDTConnection> s_mainDTConns = new ArrayList<>();
    private static Object s_mainDTConnsLock;

    public static void SetUserKey(Connection connection, String userName, EssUserPWKey userKey) throws EssMAPIException {
        String methodName = "EssSetUserKey";
        if (connection == null || !connection.isConnected(0, false, methodName)) throw new EssMAPIException(1030001);
        // The user name is validated before the session is connected, so an invalid name sends
        // nothing.
        EssUtilsDir.checkUserName(connection, userName, methodName, 3);
        EssNetClient stream = connection.getSession();
        try {
            stream.connect(connection.getServerName(), stream.getAgentPort());
            stream.adNetSendRequest(10009, 3, connection.getLoginID());
            stream.adNetSendData(userName, 10, 0);
            // The key is cast to int, so only the low 32 bits of the long are sent.
            stream.adNetSendData(new Integer((int)userKey.getKey()), 5, 4);
            short pt = userKey.getPlatformToken();
            // Sends the platform token low byte first. For example, 0x1234 goes out as {0x34,
            // 0x12}.
            byte[] ptba = new byte[]{ (byte)pt, (byte)(pt>>8) };
            stream.adNetSendData(ptba, 0, 2);
            stream.adNetReceiveResponse();
            checkNetError(connection, stream);
        } catch (IOException e) {
            throw new EssMAPIException(e.getMessage());
        } finally {
            // Errors from reqDisconnect are ignored so close always runs and the exception from
            // the try block is not replaced.
            try { stream.reqDisconnect(); } catch (IOException ioe) { }
            stream.close();
        }
    }

    public static long GetPasswordKey(Connection connection, String password, short length) {
        // A null or empty password is rejected before any key is derived.
        if (password == null || password.length() == 0) { throw new IllegalArgumentException(); }
        long pwKey = EssUtils.createPWKey(password, length);
        return pwKey;
    }

    public static int swapWord(int word) {
        // Reverses the byte order of a 32-bit value. For example, 0x11223344 becomes 0x44332211.
        // The first term uses >>> so sign bits cannot leak into the low byte. The second term's
        // mask makes the shift kind irrelevant.
        return ((word >>> 24) & 0xFF) | ((word >> 8) & 0xFF00) | ((word << 8) & 0xFF0000) | (word << 24);
    }

    // Layout: bytes 0-3 hold the path hash big-endian and bytes 4-7 repeat it. With
    // getTimeAndGuid, bytes 8-11 hold the seconds field, 12-15 random bytes, and 16-19 the
    // millisecond field. fileId needs at least 8 bytes, or 20 when getTimeAndGuid is set. A blank
    // name or a missing file returns with fileId untouched.
    public static void api_fileId(String fileName, boolean getTimeAndGuid, byte[] fileId) {       
        if (fileName == null || fileName.trim().equals("")) return;

        File f = new File(fileName);
        if (!f.exists()) return;

        // File.hashCode is derived from the abstract pathname, not the file's content, so the same
        // path gives the same first 8 bytes.
        int hash = f.hashCode();
        fileId[0] = (byte)((hash >>> 24) & 0xFF);
        fileId[1] = (byte)((hash >>> 16) & 0xFF);
        fileId[2] = (byte)((hash >>> 8) & 0xFF);
        fileId[3] = (byte)(hash & 0xFF);

        fileId[4] = fileId[0];
        fileId[5] = fileId[1];
        fileId[6] = fileId[2];
        fileId[7] = fileId[3];

        if (getTimeAndGuid) {
            Calendar heisenTime = Calendar.getInstance();
            // SECOND is 0-59, so bytes 8-10 are always zero. For example, 45 gives byte 11 = 0x2D.
            int time = heisenTime.get(Calendar.SECOND);
            fileId[8] = (byte)((time >>> 24) & 0xFF);
            fileId[9] = (byte)((time >>> 16) & 0xFF);
            fileId[10] = (byte)((time >>> 8) & 0xFF);
            fileId[11] = (byte)(time & 0xFF);

            SecureRandom rand = new SecureRandom();
            byte[] guid = new byte[4];
            rand.nextBytes(guid);
            System.arraycopy(guid, 0, fileId, 12, 4);

            // Reads from the same Calendar instance, so seconds and milliseconds come from one
            // moment. 999 gives bytes 18-19 = 0x03, 0xE7, and bytes 16-17 are always zero.
            time = heisenTime.get(Calendar.MILLISECOND);
            fileId[16] = (byte)((time >>> 24) & 0xFF);
            fileId[17] = (byte)((time >>> 16) & 0xFF);
            fileId[18] = (byte)((time >>> 8) & 0xFF);
            fileId[19] = (byte)(time & 0xFF);
        }
    }

    public static EssRequestInfo[] ListConnectionsAndRequests(Connection connection, String AppName, String DBName, String filterUserName)
              throws EssMAPIException {
        int activeIx=0;
        int requestIx=0;
        EssRequestInfo[] eri = null;
        EssUSERINFO[] eui;
        Vector v = new Vector();
        eui = ListConnections(connection);
        EssRequestInfo[] erirx = ListRequests(connection, AppName, DBName, filterUserName);
        if (eui!=null) {
           activeIx=eui.length;
        }
	if (erirx!=null) {
	   requestIx=erirx.length;
	}
        // Marks each request already merged into a connection entry, so the second loop appends
        // only requests that matched no connection and none is listed twice.
        boolean[] appliedrequest = new boolean[requestIx];
        for (int i=0; i<activeIx; i++) {
           // Null entries from ListConnections are skipped and produce no result entry.
           if (eui[i] == null) continue;
           EssRequestInfo eric = new EssRequestInfo();
           eric.setUserName(eui[i].getName());
           eric.setAppName(eui[i].getAppName());
           eric.setDbName(eui[i].getDbName());
           eric.setLoginTime(eui[i].getLastLogin());
           eric.setDbConnectTime(eui[i].getDbConnectTime());

           long tloginid = eui[i].getLoginId();
           // A login id of -1 is reported as 0 in the result.
           if  (tloginid==-1) {
              long ll = 0;
              eric.setLoginId(ll);
           } else {
              eric.setLoginId(tloginid);
           }

           // Stays empty unless a matching request supplies a source machine.
           eric.setLoginSourceMachine("");

           int j=0;
           // Only the first request whose login id matches is merged into this connection's entry.
           // Any further requests for the same login stay unflagged and are appended later as
           // entries of their own.
           while ( j<requestIx ) {  // check all requests against this active connection to get request(s) for one connection
              // Matching uses the raw login id, so a connection reported with -1 is matched only
              // against requests that also carry -1, even though its entry shows 0.
              if (tloginid != erirx[j].getLoginId()) {
                 j++;
                 continue;
              }
              appliedrequest[j] = true;
              eric.setRequestString(erirx[j].getRequestString());
              eric.setTimeStarted(erirx[j].getTimeStarted());
              eric.setLoginSourceMachine(erirx[j].getLoginSourceMachine());
              eric.setState(erirx[j].getState());
              break;
           }
           // j reaches requestIx only when the loop found no matching request.
           if (j==requestIx) {  // this active user does not have active requests
              eric.setRequestString("none");
           }
           v.addElement(eric);
        }
        // Result order is all non-null connections in the order ListConnections returned them,
        // then the unmatched requests in ListRequests order.
        for (int k=0; k<requestIx; k++) {
           if (!appliedrequest[k]) {
              v.addElement(erirx[k]);
           }
        }
        int len = v.size();
        // Returns null, not an empty array, when there are neither connections nor requests.
        if (len>0) {
           eri = new EssRequestInfo[len];
           v.toArray(eri);
        }

        return eri;
    }

    public static void SetServerMode(Connection hConnection, boolean bServerInRcvMode) throws EssMAPIException {
        String methodName = "EssSetServerMode";

        if (hConnection == null || !hConnection.isConnected(0, false, methodName)) throw new EssMAPIException(1030001);

        // Servers below this version are refused with message 1030730 before any connection to the
        // agent port is opened.
        if (hConnection.getServerVersion() < 458752) {
            EssMessage msg = new EssMessage(1030730, 4, methodName, null);
            throw new EssMAPIException(msg);
        }
        EssNetClient stream = hConnection.getSession();

        try {
            stream.connect(hConnection.getServerName(), stream.getAgentPort());
            stream.adNetSendRequest(10017, 1, hConnection.getLoginID());
            int Mode = 1;
            // Normal mode is sent as 1 and receive mode as 2. GetServerMode decodes the reply with
            // the same values.
            if (bServerInRcvMode) Mode = 2;
            stream.adNetSendData(new Short((short)Mode), 4, 2);
            stream.adNetReceiveResponse();
            checkNetError(hConnection, stream);
        } catch (IOException ioe) {
            throw new EssMAPIException(ioe.getMessage());
        } finally {
            try {
                stream.reqDisconnect();
            } catch (IOException ioe) {}
            stream.close();
        }
    }

    public static boolean GetServerMode(Connection hConnection) throws EssMAPIException {
        String methodName = "EssGetServerMode";

        if (hConnection == null || !hConnection.isConnected(0, false, methodName)) throw new EssMAPIException(1030001);

        if (hConnection.getServerVersion() < 458752) {
            EssMessage msg = new EssMessage(1030730, 4, methodName, null);
            throw new EssMAPIException(msg);
        }
        EssNetClient stream = hConnection.getSession();

        try {
            stream.connect(hConnection.getServerName(), stream.getAgentPort());
            stream.adNetSendRequest(10018, 0, hConnection.getLoginID());
            stream.adNetReceiveResponse();
            checkNetError(hConnection, stream);

            // The payload is read only after checkNetError has passed. Any reply other than 2
            // counts as not in receive mode.
            return ((((Short)stream.adNetReceiveData((short)4)).shortValue()) == 2) ? true : false;
        } catch (IOException ioe) {
            throw new EssMAPIException(ioe.getMessage());
        } finally {
            try {
                stream.reqDisconnect();
            } catch (IOException ioe) {}
            stream.close();
        }
    }

    public static EssLimits GetAPILimitsAndVersion() {
        // Each name limit is reported as the matching Constants length minus one.
        return new EssLimits(725568, (short)(Constants.ESS_MBRNAMELEN-1), (short)(Constants.ESS_FTRNAMELEN-1), (short)56, (short)(Constants.ESS_ALIASNAMELEN-1), (short)(Constants.ESS_SVRNAMELEN-1), (short)(Constants.ESS_APPNAMELEN-1), (short)(Constants.ESS_DBNAMELEN-1), (short)(Constants.ESS_USERNAMELEN-1), (short)(Constants.ESS_PASSWORDLEN-1), (short)(Constants.ESS_DESCLEN-1), (short)(Constants.ESS_OBJNAMELEN-1), (short)(Constants.ESS_FILENAMELEN-1), (short)(Constants.ESS_VARVALUELEN-1), (short)(Constants.ESS_MBRCOMMENTLEN-1), (short)(Constants.ESS_MBRCOMMENTEXLEN-1), (short)0x0960, (short)0x0804, (short)0xfe, (short)0x1d);
    }

    public static void SetHATrace(Connection hConnection, short mask, short state, long processId, long threadId)
                 throws EssMAPIException {
       EssAPIMisc.SetHATrace(hConnection, mask, state, processId, threadId);
    }

    public static void ShMemImport(Connection hConnection, long initialOffset, long totalSize, String fileName) throws EssMAPIException {
       EssAPIData.ShMemImport(hConnection, initialOffset, totalSize, fileName);
    }

    public static boolean VerifyFormula(Connection hConnection, String String) throws EssMAPIException {
       return EssAPIRept.verifyFormula(hConnection, String);
    }

    public static EssAllowedStorageTypes GetAllowedStorageTypes(Connection hConnection) throws EssMAPIException { 
       return EssAPIApp.GetAllowedStorageTypes(hConnection);
    }

    public static void CreateStorageTypedApplication(Connection hConnection, String sAppName, short iDBSType, short iDAPctDensity) throws EssMAPIException, IllegalArgumentException {
       EssAPIApp.eSSCreateStorageTypedApplication(hConnection, sAppName, iDBSType, iDAPctDensity);
    }

    public static String CalcStats(Connection hConnection, EssCalcStats calcStats, long procFlag) throws EssMAPIException {
       return EssAPIApp.CalcStats(hConnection, calcStats, procFlag);
    }

    public static void CreateExtUser(Connection hConnection, String sName, String sExtName, String sPasswd, String sEmailAddress) throws EssMAPIException {
       EssAPISec.CreateExtUser(hConnection, sName, sExtName, sPasswd, sEmailAddress);
    }

    public static EssUSERINFO[] ListExtUsers(Connection hConnection, String sPrefix, String sGid, String sExtUserProvider) throws EssMAPIException {
       return EssAPISec.ListExtUsers(hConnection, sPrefix, sGid, sExtUserProvider);
    }

    public static EssUSERINFOEX GetUserEx(Connection hConnection, String sName) throws EssMAPIException {
       return EssAPISec.GetUserEx(hConnection, sName);
    }

    public static void SetUserEx(Connection hConnection, EssUSERINFOEX ueli) throws EssMAPIException {
       EssAPISec.SetUserEx(hConnection, ueli);
    }

    public static EssUSERINFOEX GetUserInfoEx(Connection hConnection, String sUserId, boolean bGetGroupDetails) throws EssMAPIException {
       return EssAPISecEx.GetUserInfoEx(hConnection, sUserId, bGetGroupDetails);
    }

    public static void SetExtUser(Connection hConnection, short iUserType, String sName, String sNewName, String sNewPasswd, String sNewEmailAddress) throws EssMAPIException {
       EssAPISec.SetExtUser(hConnection, iUserType, sName, sNewName, sNewPasswd, sNewEmailAddress);
    }

    public static EssEXTUSERINFO GetExtUser(Connection hConnection, String sName) throws EssMAPIException {
       return EssAPISec.GetExtUser(hConnection, sName);
    }

    public static EssLICENSEINFOEX GetLicenseInfoEx(Connection hConnection, String sLocation) throws EssMAPIException{
        return EssAPISec.GetLicenseInfoEx(hConnection, sLocation);
    }

    public static boolean IsProductEnabled(Connection hConnection, short prodVal) throws EssMAPIException{
        return EssAPISec.IsProductEnabled(hConnection, prodVal);   
    }

    public static boolean IsParitySupported(Connection hConnection) throws EssMAPIException{
        // Asks the server whether product value 20 is enabled.
        return IsProductEnabled(hConnection, (short)20);
    }

    public static short GetRalnetiaSecurityMode(Connection connection) throws EssMAPIException {
        return EssAPISec.GetRalnetiaSecurityMode(connection);
    }

    public static EssConnectInfo[] ListLogins(Connection hConnection) throws EssMAPIException {
        return EssAPISec.ListLogins(hConnection);
    }

    public static String EssGetServerLocaleString (Connection hConnection) throws EssMAPIException {
        String localeStr = null;
        String methodName = "EssGetServerLocaleString";

        if (hConnection == null || !hConnection.isConnected(0,false,methodName)) throw new EssMAPIException(1030001);
        if (hConnection.getServerVersion() < 458752) {
            EssMessage msg = new EssMessage(1030730,4,methodName,null);
            throw new EssMAPIException(msg);
        }

        // The agent check runs before the session is connected, so a failure here opens no stream.
        hConnection.checkAgentValidity(methodName);
        EssNetClient stream = hConnection.getSession();
        try {
            stream.connect(hConnection.getServerName(), stream.getAgentPort());
            stream.adNetSendRequest(10014, 0, hConnection.getLoginID());
            stream.adNetReceiveResponse();
            checkNetError(hConnection, stream);	
            // Read as data type 10, the same type used when sending strings such as the user name.
            localeStr = (String)stream.adNetReceiveData((short)10);
        } catch (IOException ioe) {
            throw new EssMAPIException(ioe.getMessage());
        } finally {
            try {
                stream.reqDisconnect();
            } catch (IOException ioe) {}
            stream.close();
        }

        return localeStr;
    }

    public static void EssUpdateBakFile(Connection hConnection) throws EssMAPIException {
       String methodName = "EssUpdateBakFile";

       if (hConnection == null || !hConnection.isConnected(0,false,methodName)) throw new EssMAPIException(1030001);
       if (hConnection.getServerVersion() < 458752) {
           EssMessage msg = new EssMessage(1030730,4,methodName,null);
           throw new EssMAPIException(msg);
       }
       hConnection.checkAgentValidity(methodName);
       
       EssNetClient stream = hConnection.getSession();
       try {
           stream.connect(hConnection.getServerName(), stream.getAgentPort());
           stream.adNetSendRequest(10085, 0, hConnection.getLoginID());
           stream.adNetReceiveResponse();
           checkNetError(hConnection, stream);
       } catch (IOException ioe) {
           throw new EssMAPIException(ioe.getMessage());
       } finally {
           try {
               stream.reqDisconnect();
           } catch (IOException ioe) {}
           stream.close();
       }
    }

    public static long GetLoginID(Connection hConnection) throws EssMAPIException {
        return EssAPISec.GetLoginID(hConnection);
    }

    private static int get_hDTApiForConn(EssDTConnection dtc) throws EssMAPIException {
        synchronized(s_mainDTConnsLock) {
            int i = 0;
            int h = 0;
            // Reuses the lowest freed slot first. The list never shrinks, so closed handles leave
            // null slots that later DTAPIInit calls fill again.
            for (i = 0; i < s_mainDTConns.size(); i++) {
                if (s_mainDTConns.get(i) == null) {
                    s_mainDTConns.set(i, dtc);
                    h = i;
                    break;
                }
            }
            if (i == s_mainDTConns.size()) {
                s_mainDTConns.add(i, dtc);
                h = i;
            }

            // handles are the list index offset by 100
            return (h + 100);
        }
    }

    private static EssDTConnection getDTConnFrom_hContext(long hCnt) throws EssMAPIException {
        Object dtc_o = null;
        // The handle is range-checked against 100 before it is turned into a list index.
        if ((hCnt < 100L) || ((dtc_o = s_mainDTConns.get((int)hCnt-100)) == null)) {
            throw EssMAPIException.create(1100036);
        }
        return (EssDTConnection)dtc_o; 
    }

    private static void closeConnFor_hContext(long hCnt) throws EssMAPIException 
    {
        if (hCnt < 100L) { throw EssMAPIException.create(1100036); }

        synchronized(s_mainDTConnsLock) {
            int i = (int)hCnt-100;
            try {
                ((EssDTConnection)s_mainDTConns.get(i)).Close();
            } catch (IOException ioe) {
                throw new EssMAPIException(ioe.getMessage());
            } finally {
                // The slot is cleared in finally, so the handle is released even when Close
                // throws. Until the slot is reused, the same handle gets 1100036.
                s_mainDTConns.set(i, null);
            }
        }
    }

    public static void DTAPIConnect(long hContext) throws IOException, EssMAPIException {
        getDTConnFrom_hContext(hContext).Open();
    }

    public static void DTAPIExit(long hContext) throws EssMAPIException {
        closeConnFor_hContext(hContext);
    }

    public static void DTAPIExecuteReport(long hContext, long reportHandle) throws EssMAPIException {
        try { 
            getDTConnFrom_hContext(hContext).ExecuteReport((int)reportHandle);
        } catch (IOException ioe) {
            throw new EssMAPIException(ioe.getMessage());
        }
    }

    public static EssDTAPIDATAArray DTAPIGetData(long hContext) throws EssMAPIException {
        try {	
            return getDTConnFrom_hContext(hContext).GetData();
        } catch (IOException ioe) {
            throw new EssMAPIException(ioe.getMessage());
        }
    }

    public static EssDTAPICOLUMN[] DTAPIGetColumns(long hContext) throws EssMAPIException {
        return getDTConnFrom_hContext(hContext).GetColumns();
    }

    public static EssDTAPIINFO DTAPIGetInfo(long hContext) throws EssMAPIException {
        return getDTConnFrom_hContext(hContext).GetInfo();
    }

    public static EssDTAPIREPORT[] DTAPIGetReports(long hContext) throws EssMAPIException {
        return getDTConnFrom_hContext(hContext).GetReports();
    }

    public static long DTAPIInit(long reserved) throws EssMAPIException {
        try {
            // The returned handle is always 100 or more. The connection is not opened until
            // DTAPIConnect.
            return (long)get_hDTApiForConn(new EssDTConnection());
        } catch (IOException ioe) {
          throw new EssMAPIException(ioe.getMessage());
        }
    }

    public static void DTAPISetConnection(long hContext, String[] serverInfo, String userName) throws EssMAPIException {
        getDTConnFrom_hContext(hContext).SetConnection(serverInfo, userName);
    }

    public static void DTAPISetInfo(long hContext, EssDTAPIINFO locSettingsInfo) throws EssMAPIException {
        getDTConnFrom_hContext(hContext).SetInfo(locSettingsInfo);
    }

    public static EssUDFList[] GetUDFList(Connection hConnection) throws EssMAPIException {
        // GetUDFList is GetUDFListEx with flag 55.
        EssUDFList[] eul = GetUDFListEx(hConnection, 55);

        return eul;
    }

    public static EssUDFList[] GetUDFListEx(Connection hConnection, int flag) throws EssMAPIException {
        // Goes to the server session. GetUDFListFromAgentEx goes through the named agent instead.
        return EssAPIRept.GetUDFListExPrivate(hConnection, false /*useAgent*/, null, flag);
    }

    public static EssUDFList[] GetUDFListFromAgentEx(Connection hConnection, String AgentName, int flag) throws EssMAPIException {
        return EssAPIRept.GetUDFListExPrivate(hConnection, true /*useAgent*/, AgentName, flag);
    }

    public static EssUDMImplInfo GetUDMImplInfo(Connection hConnection, String name, boolean bGetOlapOnly) throws EssMAPIException {
        return EssAPIRept.GetUDMImplInfoPrivate (hConnection, false /*useAgent*/, null, name, bGetOlapOnly);
    }

    public static EssUDMImplInfo GetUDMImplInfoFromAgent(Connection hConnection, String AgentName, String Name) throws EssMAPIException {
        // The OLAP-only flag is true only when no agent name is given.
        return EssAPIRept.GetUDMImplInfoPrivate (hConnection, true /*useAgent*/, AgentName, Name, AgentName==null ? true : false);
    }

    public static EssUDFImplInfo GetUDFImplInfo (Connection hConnection, String functionName, boolean bDropExistingConnections) throws EssMAPIException {
        return EssAPIRept.GetUDFImplInfoPrivate(hConnection, false, null, functionName, bDropExistingConnections);
    }

    public static EssUDFImplInfo GetUDFImplInfoFromAgent (Connection hConnection, String AgentName, String functionName) throws EssMAPIException {
        // The final flag is true only when no agent name is given.
        return EssAPIRept.GetUDFImplInfoPrivate(hConnection, true, AgentName, functionName, (AgentName==null) ? true : false);
    }

    public static void VerifyJavaSpecification(Connection hConnection, String javaSpec) throws EssMAPIException {
        EssAPIRept.VerifyJavaSpecification(hConnection, javaSpec);
    }

    public static void VerifyCustomDefinitionName(Connection hConnection, String definitionName, boolean bIsFunction, String definitionType) throws EssMAPIException {
        EssAPIRept.VerifyCustomDefinitionName(hConnection, definitionName, bIsFunction, definitionType);
    }

    public static void CreateCustomFunction(Connection hConnection, String dll, String library, String cFunctionName, 
                                            int numArgs, String javaImpl, String javaPackage) throws EssMAPIException {
        EssAPIRept.CreateCustomFunction(hConnection, dll, library, cFunctionName, numArgs, javaImpl, javaPackage);
    }

    public static void CreateCustomMacro (Connection hConnection, String macroArgs, String javaImpl, String javaPackage, String description, String library, String macroText) throws EssMAPIException {
        EssAPIRept.CreateCustomMacro(hConnection, macroArgs, javaImpl, javaPackage, description, library, macroText);
    }

    public static void DeleteCustomMacro (Connection hConnection, String macroName, String desc) throws EssMAPIException {
        EssAPIRept.DeleteCustomMacro(hConnection, macroName, desc);
    }

    public static void DeleteCustomFunction (Connection hConnection, String cFunctionName, String dll) throws EssMAPIException {
        EssAPIRept.DeleteCustomFunction(hConnection, cFunctionName, dll);
    }

    public static void UpdateCustomDefinitions (Connection hConnection) throws EssMAPIException {
        EssAPIRept.UpdateCustomDefinitions(hConnection);
    }

    private static long GetClientSettings(Connection hConnection) throws EssMAPIException {
       return EssAPIMisc.GetClientSettings(hConnection);
    }

    public static String GetEssLiscence() throws EssMAPIException {
        return null;
    }

    public static boolean IsEesEnabledInRalnetia(Connection connection) throws EssMAPIException {
        // Tests bit 26 (0x4000000) of the client settings word. The result is a long, so a set bit
        // always compares greater than zero.
        return ((GetClientSettings(connection) & 0x4000000L) > 0);
    }

    public static EsbLicense GetRalnetiaLicOptions(Connection connection) throws EssMAPIException {
        return null;
    }

    static {
        // Assigned during class initialization, before any static method can take the lock.
        s_mainDTConnsLock = new Object();
    }

    

    // ---- members formerly in EssMAPIDir.11.java ----
    /*
     * Main OLAP Direct interface for Ralnetia.
     */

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


    // ---- members formerly in EssMAPIDir.12.java ----
    /*
     * Static wrappers for custom object and schema requests. Each one opens a session, sends one
     * request, checks the reply, and always disconnects and closes the session in finally.
     */


    public static void RenameCustomObject(Connection conn, IEssCustomObject.CustomObjectType eobjectType,
            String strobjectName, String strNewobjectName, String stennewobjectName)
            throws EssMAPIException {
        int reqId = 11077; // REQ_COBJ_RENAME
        String strMethodName = "renameCustomObject";
        long lVirtualVersion = conn.getServerVirtualVersion();
        // Older servers are rejected here, before any validation or network traffic. The same
        // threshold is used by every direct request in this class.
        if ( lVirtualVersion < 3116222111612928L ) {
            throw new EssMAPIException(new EssMessage(1030730, 4, strMethodName, null));
        }
        //check for null and empty object name
        EssUtilsDir.checkCustomObject(new EssCustObjState(strNewobjectName, strobjectName, eobjectType));
        // The second name gets its own checks: not null or empty (1030803), and a length limit of
        // 80 (1030802). The checkCustomObject call above covers only the first two names.
        EssUtilsDir.checkIfCustomObjectFieldNull(stennewobjectName, 1030803);
        //check for max column length
        EssUtilsDir.checkIfCustomObjectFieldLength(stennewobjectName, 80, 1030802);

        EssNetClient net = null;

        if ( conn != null ) {
            if ( !conn.isConnected(0, true, strMethodName, false) ) {
                throw new EssMAPIException(1030001);
            }
        }

        try {
            DsfLoggingService.sm_logDebug("Executing API " + strMethodName + " (Server Request: " + "REQ_COBJ_RENAME" + ")...");
            net = conn.getSession();
            net.connect(conn.getServerName(), conn.getServerPort(), conn.getIfAppNative(), conn.getNativeCharset());
            // The second argument equals the number of data fields sent after it: type, name, new
            // name and the second new name make 4. Add or remove a field and this count must
            // change with it.
            net.adNetSendRequest(reqId, 4, conn.getLoginID());
            // data type 4 is a 16-bit integer, 10 is a string
            net.adNetSendData((short) eobjectType.ordinal(), 4, 2);
            net.adNetSendData(strobjectName, 10, 0);
            net.adNetSendData(strNewobjectName, 10, 0);
            net.adNetSendData(stennewobjectName, 10, 0);
            net.adNetReceiveResponse();
            checkNetError(conn, net);
            DsfLoggingService.sm_logDebug(strMethodName + " Succeeded.");
        } catch (IOException e) {
            throw new EssMAPIException(e.getMessage());
        } finally {
            try {
                if ( net != null ) {
                    net.reqDisconnect();
                }
            } catch (Exception e) {
                // A failed disconnect is only logged, so the caller sees the request's own result
                // or exception, not the disconnect error.
                DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Disconnect_to_Ralnetia_failed_Error" ,
                        new String[] {
                                e.getMessage()
                        }, "");
            }
            net.close();
        }
    }

    public static void ValidateCustomObject(Connection conn, IEssCustomObject.CustomObjectType eobjectType,
            String strobjectName, String strNewobjectName)
            throws EssMAPIException {
        int reqId = 11082; // REQ_COBJ_VALIDATE
        String strMethodName = "validateCustomObject";
        long lVirtualVersion = conn.getServerVirtualVersion();
        if ( lVirtualVersion < 3116222111612928L ) {
            throw new EssMAPIException(new EssMessage(1030730, 4, strMethodName, null));
        }
        //check for null and empty object name
        EssUtilsDir.checkCustomObject(new EssCustObjState(strNewobjectName, strobjectName, eobjectType));

        EssNetClient net = null;

        if ( conn != null ) {
            if ( !conn.isConnected(0, true, strMethodName, false) ) {
                throw new EssMAPIException(1030001);
            }
        }

        try {
            DsfLoggingService.sm_logDebug("Executing API " + strMethodName + " (Server Request: " + "REQ_COBJ_VALIDATE" + ")...");
            net = conn.getSession();
            net.connect(conn.getServerName(), conn.getServerPort(), conn.getIfAppNative(), conn.getNativeCharset());
            // Three fields follow: type, name and new name.
            net.adNetSendRequest(reqId, 3, conn.getLoginID());
            net.adNetSendData((short) eobjectType.ordinal(), 4, 2);
            net.adNetSendData(strobjectName, 10, 0);
            net.adNetSendData(strNewobjectName, 10, 0);
            net.adNetReceiveResponse();
            checkNetError(conn, net);
            DsfLoggingService.sm_logDebug(strMethodName + " Succeeded.");
        } catch (IOException e) {
            throw new EssMAPIException(e.getMessage());
        } finally {
            try {
                if ( net != null ) {
                    net.reqDisconnect();
                }
            } catch (Exception e) {
                DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Disconnect_to_Ralnetia_failed_Error" ,
                        new String[] {
                                e.getMessage()
                        }, "");
            }
            net.close();
        }
    }

    public static void CopyCustomObject(Connection conn, IEssCustomObject.CustomObjectType eobjectType,
            String strobjectName, String strNewobjectName, String stenschema, String stennewobjectName,
            IEssCustomObject.CustomObjectCopyOption customobjectCopyOption)
            throws EssMAPIException {
        int reqId = 11083; // REQ_COBJ_COPY
        String strMethodName = "copyCustomObject";
        long lVirtualVersion = conn.getServerVirtualVersion();
        //check server capability
        if ( lVirtualVersion < 3116222111612928L ) {
            throw new EssMAPIException(new EssMessage(1030730, 4, strMethodName, null));
        }

        //check for null and empty object name
        EssUtilsDir.checkCustomObject(new EssCustObjState(strNewobjectName, strobjectName, eobjectType));
        //check for null and empty replica schema name
        EssUtilsDir.checkIfCustomObjectFieldNull(stenschema, 1030804);
        //check for new custom object name
        EssUtilsDir.checkIfCustomObjectFieldNull(stennewobjectName, 1030803);
        //check for max column length
        EssUtilsDir.checkIfCustomObjectFieldLength(stennewobjectName, 80, 1030802);

        EssNetClient net = null;

        if ( conn != null ) {
            if ( !conn.isConnected(0, true, strMethodName, false) ) {
                throw new EssMAPIException(1030001);
            }
        }

        try {
            DsfLoggingService.sm_logDebug("Executing API " + strMethodName + " (Server Request: " + "REQ_COBJ_COPY" + ")...");
            net = conn.getSession();
            net.connect(conn.getServerName(), conn.getServerPort(), conn.getIfAppNative(), conn.getNativeCharset());
            // Six fields follow: type, name, new name, schema, second new name and copy option.
            net.adNetSendRequest(reqId, 6, conn.getLoginID());
            net.adNetSendData((short) eobjectType.ordinal(), 4, 2);
            net.adNetSendData(strobjectName, 10, 0);
            net.adNetSendData(strNewobjectName, 10, 0);
            net.adNetSendData(stenschema, 10, 0);
            net.adNetSendData(stennewobjectName, 10, 0);
            // The copy option is sent as its ordinal, so reordering CustomObjectCopyOption
            // constants changes the request.
            net.adNetSendData((short) customobjectCopyOption.ordinal(), 4, 2);
            net.adNetReceiveResponse();
            checkNetError(conn, net);
        } catch (IOException e) {
            DsfLoggingService.sm_logError(e);
            throw new EssMAPIException(e.getMessage());
        } finally {
            try {
                if ( net != null ) {
                    net.reqDisconnect();
                }
            } catch (Exception e) {
                DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Disconnect_to_Ralnetia_failed_Error" ,
                        new String[] {
                                e.getMessage()
                        }, "");
            }
            net.close();
            // This runs in finally, so "Completed" is logged on failure as well.
            DsfLoggingService.sm_logDebug(strMethodName + " Completed.");
        }
    }


    public static EssCustObjStateNDefinition GetCustomObject(Connection conn, IEssCustomObject.CustomObjectType eobjectType,
            String strobjectName,
            String strSchemaName)
            throws EssMAPIException {
        int reqId = 11078; // REQ_COBJ_GET
        String strMethodName = "getCustomObjectDefinition";
        EssCustObjStateNDefinition customObjectStateNDefinition;
        long lVirtualVersion = conn.getServerVirtualVersion();
        //check for server capability
        if ( lVirtualVersion < 3116222111612928L ) {
            throw new EssMAPIException(new EssMessage(1030730, 4, strMethodName, null));
        }
        //check for null and empty object name
        EssUtilsDir.checkCustomObject(new EssCustObjState(strSchemaName, strobjectName, eobjectType));

        EssNetClient net = null;

        if ( conn != null ) {
            if ( !conn.isConnected(0, true, strMethodName, false) ) {
                throw new EssMAPIException(1030001);
            }
        }

        try {
            DsfLoggingService.sm_logDebug("Executing API " + strMethodName + " (Server Request: " + "REQ_COBJ_GET" + ")...");
            net = conn.getSession();
            net.connect(conn.getServerName(), conn.getServerPort(), conn.getIfAppNative(), conn.getNativeCharset());

            // Three fields follow: type, object name and schema name.
            net.adNetSendRequest(reqId, 3, conn.getLoginID());
            net.adNetSendData((short) eobjectType.ordinal(), 4, 2);
            net.adNetSendData(strobjectName, 10, 0);
            net.adNetSendData(strSchemaName, 10, 0);

            net.adNetReceiveResponse();
            checkNetError(conn, net);

            // struct type 127: custom object state with its definition
            customObjectStateNDefinition = (EssCustObjStateNDefinition) net.adNetReceiveStruct((short) 127);
        } catch (IOException e) {
            throw new EssMAPIException(e.getMessage());
        } finally {
            try {
                if ( net != null ) {
                    net.reqDisconnect();
                }
            } catch (Exception e) {
                DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Disconnect_to_Ralnetia_failed_Error" ,
                        new String[] {
                                e.getMessage()
                        }, "");
            }
            net.close();
            DsfLoggingService.sm_logDebug(strMethodName + " Completed.");
        }

        // The value is always assigned here, because every failure path above throws.
        return customObjectStateNDefinition;
    }

    /**
     * Unlike the other object methods, this does not validate names, and it accepts a null type.
     */
    public static EssCustObjState[] ListCustomObjects(Connection conn, String sFilter, IEssCustomObject.CustomObjectType eobjectType,
            String strSchemaName)
            throws EssMAPIException {
        int reqId = 11079; // REQ_COBJ_LIST
        String strMethodName = "listCustomObjects";
        EssCustObjState[] customObject;
        long lVirtualVersion = conn.getServerVirtualVersion();
        //check for server capability
        if ( lVirtualVersion < 3116222111612928L ) {
            throw new EssMAPIException(new EssMessage(1030730, 4, strMethodName, null));
        }

        EssNetClient net = null;

        if ( conn != null ) {
            if ( !conn.isConnected(0, true, strMethodName, false) ) {
                throw new EssMAPIException(1030001);
            }
        }

        try {
            DsfLoggingService.sm_logDebug("Executing API " + strMethodName + " (Server Request: " + "REQ_COBJ_LIST" + ")...");
            net = conn.getSession();
            net.connect(conn.getServerName(), conn.getServerPort(), conn.getIfAppNative(), conn.getNativeCharset());

            //a null object type lists all types
            eobjectType = (eobjectType == null) ? IEssCustomObject.CustomObjectType.CUSTOBJ_ALL : eobjectType;

            net.adNetSendRequest(reqId, 3, conn.getLoginID());
            net.adNetSendData((short) eobjectType.ordinal(), 4, 2);
            net.adNetSendData(strSchemaName, 10, 0);
            net.adNetSendData(sFilter, 10, 0);

            net.adNetReceiveResponse();
            checkNetError(conn, net);
            // The count arrives as a 16-bit value. A count of 0 yields an empty array, never null.
            int infoCount = (Short) net.adNetReceiveData((short) 4);
            customObject = new EssCustObjState[infoCount];
            // Exactly infoCount structs must be read, in order, to consume the whole reply.
            for ( int i = 0; i < infoCount; i++ ) {
                // struct type 128: custom object state
                customObject[i] = (EssCustObjState) net.adNetReceiveStruct((short) 128);
            }
        } catch (IOException e) {
            throw new EssMAPIException(e.getMessage());
        } finally {
            try {
                if ( net != null ) {
                    net.reqDisconnect();
                }
            } catch (Exception e) {
                DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Disconnect_to_Ralnetia_failed_Error" ,
                        new String[] {
                                e.getMessage()
                        }, "");
            }
            net.close();
            DsfLoggingService.sm_logDebug(strMethodName + " Completed.");
        }
        return customObject;
    }

    public static void ExportCustomObjects(Connection conn, String strschemaName, String objFilename) throws EssMAPIException {
        // The same object type must be used to create, download and delete the temporary object.
        long objectType = 33280L;
        String strMethodName = "exportCustomObjects";
        boolean lockObject = false;
        EssNetClient net = null;
        long lVirtualVersion = conn.getServerVirtualVersion();

        //check for server capability
        if ( lVirtualVersion < 3116222111612928L ) {
            throw new EssMAPIException(new EssMessage(1030730, 4, strMethodName, null));
        }

        //check for null and empty replica schema name
        EssUtilsDir.checkIfCustomObjectFieldNull(strschemaName, 1030804);

        //check for null and Empty file name
        EssUtilsDir.checkIfCustomObjectFieldNull(objFilename, 1030805);
        String appName = null, dbName = null, objName = null;

        if ( conn != null ) {
            if ( !conn.isConnected(0, true, strMethodName, false) ) {
                throw new EssMAPIException(1030001);
            }
        }

        // This is sent to the server as false on every call.
        boolean overwrite = false;

        try {
            // Creating temp object
            appName = conn.getAppName();
            dbName = conn.getDbName();
            // The name is assigned only if creation succeeds. If it throws, objName stays null and
            // finally deletes nothing.
            objName = EssAPIRept.eSSCreateTempObject(conn, objectType, appName, dbName);

            // export the custom objects into the temporary object on the server
            performCustomObjectsExportOnly(strMethodName, conn, net, strschemaName, objName, overwrite);

            // download file locally
            GetObject(conn, objectType, appName, dbName, objName, objFilename, lockObject);
        } catch (EssMAPIException exc) {
            throw exc;
        } finally {
            //remove the temporary object from the server.
            try {
                // Cleanup failures are logged, not thrown, so they never replace an exception
                // already propagating from the try block.
                if ( objName != null ) {
                    DeleteObject(conn, objectType, appName, dbName, objName);
                }
            } catch (EssMAPIException ex) {
                DsfLoggingService.sm_logError(ex);
            }
        }
    }

    /**
     * objFilename receives the server-side temporary object name, not a local path.
     */
    private static void performCustomObjectsExportOnly(String strMethodName,
            Connection conn, EssNetClient net,
            String strschemaName, String objFilename,
            boolean overwrite)
            throws EssMAPIException {
        int reqId = 11081; // REQ_COBJ_EXPORT
        try {
            DsfLoggingService.sm_logDebug("Executing API " + strMethodName + " (Server Request: " + "REQ_COBJ_EXPORT" + ")...");
            net = conn.getSession();
            net.connect(conn.getServerName(), conn.getServerPort(), conn.getIfAppNative(), conn.getNativeCharset());

            // Three fields follow: schema, object name and overwrite flag.
            net.adNetSendRequest(reqId, 3, conn.getLoginID());
            net.adNetSendData(strschemaName, 10, 0);
            net.adNetSendData(objFilename, 10, 0);
            // data type 9 is a boolean
            net.adNetSendData(overwrite, 9, 1);
            net.adNetReceiveResponse();
            checkNetError(conn, net);
            DsfLoggingService.sm_logDebug("Successfully exported all custom objects in schema, " + strschemaName);
        } catch (IOException io) {
            DsfLoggingService.sm_logError(io);
            throw new EssMAPIException(io.getMessage());
        } finally {
            try {
                if ( net != null ) {
                    net.reqDisconnect();
                }
            } catch (Exception e) {
                DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Disconnect_to_Ralnetia_failed_Error" ,
                        new String[] {
                                e.getMessage()
                        }, "");
            }
            net.close();
        }
    }

    public static void ImportCustomObjects(Connection conn, String objFilename) throws EssMAPIException {
        final long COBJ = 33280L;
        String appName, dbName, objName;
        final String strMethodName = "importCustomObjects";
        // Null is checked before the version gate. The separate null or empty check with code
        // 1030805 comes after it.
        EssUtilsDir.checkNull(null, objFilename, strMethodName, 1);

        boolean lockObject = false;
        boolean objectLocked = false;

        long lVirtualVersion = conn.getServerVirtualVersion();

        if ( lVirtualVersion < 3116222111612928L ) {
            throw new EssMAPIException(new EssMessage(1030730, 4, strMethodName, null));
        }
        //check for null and Empty file name
        EssUtilsDir.checkIfCustomObjectFieldNull(objFilename, 1030805);
        EssNetClient net = null;

        if ( conn != null ) {
            if ( !conn.isConnected(0, true, strMethodName, false) ) {
                throw new EssMAPIException(1030001);
            }
        }

        appName = conn.getAppName();
        dbName = conn.getDbName();

        // The temporary object is created outside try. If creation fails, there is nothing to
        // unlock or delete.
        objName = EssAPIRept.eSSCreateTempObject(conn, COBJ, appName, dbName);

        boolean overwrite = false;

        try {
            // Locks the object we have just created.
            LockObject(conn, COBJ, appName, dbName, objName);
            // This is set only after LockObject returns, so finally unlocks only an object this
            // call actually locked.
            objectLocked = true;

            // Puts the file into the object we have just locked.
            PutObject(conn, COBJ, appName, dbName, objName, objFilename, lockObject);

            // import the custom objects held in the object
            performCustomObjectsImportOnly(strMethodName, conn, net, objName, overwrite);
        } catch (EssMAPIException exc) {
            throw exc;
        } finally {
            // Remove the lock (if it was left on) and delete the object
            if ( objName != null ) {
                // Unlock comes before delete. An unlock failure is logged and deletion is still
                // attempted.
                if ( objectLocked ) {
                    try {
                        UnlockObject(conn, COBJ, appName, dbName, objName);
                    } catch (EssMAPIException e) {
                        DsfLoggingService.sm_logError(e);
                    }
                }
                try {
                    DeleteObject(conn, COBJ, appName, dbName, objName);
                } catch (EssMAPIException e) {
                    DsfLoggingService.sm_logError(e);
                }
            }
        }
    }

    private static void performCustomObjectsImportOnly(String strMethodName,
            Connection conn, EssNetClient net, String objFilename, boolean overwrite)
            throws EssMAPIException {
        int reqId = 11080; // REQ_COBJ_IMPORT
        try {
            DsfLoggingService.sm_logDebug("Executing API " + strMethodName + " (Server Request: " + "REQ_COBJ_IMPORT" + ")...");
            net = conn.getSession();
            net.connect(conn.getServerName(), conn.getServerPort(), conn.getIfAppNative(), conn.getNativeCharset());

            // Two fields follow: object name and overwrite flag.
            net.adNetSendRequest(reqId, 2, conn.getLoginID());
            net.adNetSendData(objFilename, 10, 0);
            net.adNetSendData(overwrite, 9, 1);
            net.adNetReceiveResponse();
            checkNetError(conn, net);
            DsfLoggingService.sm_logDebug("Successfully imported all custom objects in file.");
        } catch (IOException io) {
            throw new EssMAPIException(io.getMessage());
        } finally {
            try {
                if ( net != null ) {
                    net.reqDisconnect();
                }
            } catch (Exception e) {
                DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Disconnect_to_Ralnetia_failed_Error" ,
                        new String[] {
                                e.getMessage()
                        }, "");
            }
            net.close();
        }
    }

    /**
     * This is an agent request, not an application request. It connects to the agent port with
     * getIfNative, and it sends no data fields (par1 is 0).
     */
    public static String[] ListSchemas(Connection conn) throws EssMAPIException {
        String[] schemaEntries = null;
        int reqId = 21038; // REQ_LIST_SCHEMAS
        String strMethodName = "listSchemas";
        int par1 = 0;
        EssNetClient net = null;
        long lVirtualVersion = conn.getServerVirtualVersion();

        //check server capability
        if ( lVirtualVersion < 3116222111612928L ) {
            throw new EssMAPIException(new EssMessage(1030730, 4, strMethodName, null));
        }

        if ( conn != null ) {
            if ( !conn.isConnected(0, true, strMethodName, true) ) {
                throw new EssMAPIException(1030001);
            }
        }

        try {
            DsfLoggingService.sm_logDebug("Executing API " + strMethodName + " (Agent Request: " + "REQ_LIST_SCHEMAS" + ")...");
            net = conn.getSession();
            net.connect(conn.getServerName(), net.getAgentPort(), conn.getIfNative(), conn.getNativeCharset());
            net.adNetSendRequest(reqId, par1, conn.getLoginID());
            net.adNetReceiveResponse();
            checkNetError(conn, net);
            // The count arrives as a 16-bit value, and exactly that many strings are read in
            // order. A count of 0 returns an empty array.
            int iRetSchemas = (Short) net.adNetReceiveData((short) 4);
            schemaEntries = (String[]) new String[iRetSchemas];
            for ( int iSche = 0; iSche < iRetSchemas; iSche++ ) {
                schemaEntries[iSche] = (String) net.adNetReceiveData((short) 10);
            }
        } catch (IOException e) {
            throw new EssMAPIException(e.getMessage());
        } finally {
            try {
                if ( net != null ) {
                    net.reqDisconnect();
                }
            } catch (Exception e) {
                DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Disconnect_to_Ralnetia_failed_Error" ,
                        new String[] {
                                e.getMessage()
                        }, "");
            }
            net.close();
            DsfLoggingService.sm_logDebug(strMethodName + " Completed.");
        }
        return schemaEntries;
    }

    /**
     * <b>isMultiMemberPOVSupported</b> checks if the Multi Member POV product is enabled or not
     *
     * @param conn - Connection to the Ralnetia server
     * @return boolean
     * @throws EssMAPIException
     */
    public static boolean isMultiMemberPOVSupported( Connection conn )
            throws EssMAPIException
    {
        // The result depends entirely on IsProductEnabled for product code 21.
        return IsProductEnabled( conn, (short) 21 );
    }

    /**
     * <b>AsoListExistingAggregateViews</b> returns a list of Aggregate Views.
     *
     * @param conn the Connection representing a ASO cube
     * @param onlyBuiltStatus boolean value True to get only built aggregate views else False
     * @return Array of EssAggregateView objects
     * @throws EssMAPIException
     */

    public static EssAggregateView[] AsoListExistingAggregateViews( Connection conn, boolean onlyBuiltStatus )
            throws EssMAPIException {
        // The remaining ASO methods pass straight through to EssAPIData, with no version or
        // connection checks of their own.
        return EssAPIData.AsoListExistingAggregateViews( conn, onlyBuiltStatus );
    }

    /**
     * <b>AsoAggregateSelection</b> starts the aggregate selection phase, optionally restricted by the given filter.
     *
     * @param conn The Connection representing a ASO cube
     * @param aggrFIlter     The customized or default filter used
     * @return An array of EssAggregateView objects
     * @throws EssMAPIException
     */

    public static EssAggregateView[] AsoAggregateSelection( Connection conn, EssAggregationFilter aggrFIlter )
            throws EssMAPIException {
        return EssAPIData.AsoAggregateSelection( conn, aggrFIlter );
    }

    /**
     * <b>AsoAggregateBuild</b> is used to build the aggregate views after the user has performed the selection on the aggregate views.
     * The parameters that are necessary for this API are provided by the input parameter <b>aggrFIlter</b>.
     *
     * @param conn The Connection representing a ASO cube
     * @param aggrFIlter     The customized or default filter used
     * @throws EssMAPIException
     */

    public static void AsoAggregateBuild( Connection conn, EssAggregationFilter aggrFIlter )
            throws EssMAPIException {
        EssAPIData.AsoAggregateBuild( conn, aggrFIlter );
    }

    /**
     * <b>AsoClearAggregates</b> clears aggregate views from an ASO database. Applications and databases are
     * specified in the connection.
     *
     * @param conn The Connection representing a ASO cube
     * @throws EssMAPIException
     */

    public static void AsoClearAggregates( Connection conn )
            throws EssMAPIException
    {
        EssAPIData.AsoClearAggregates( conn );
    }

}
