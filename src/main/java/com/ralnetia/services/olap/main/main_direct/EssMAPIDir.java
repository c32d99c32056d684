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

/**
 * A static facade. Each public method forwards to EssAPIApp, EssAPIFile, EssAPIData, EssAPIMisc,
 * EssAPIRept or EssAPISec. Only a few methods here contain logic of their own: error mapping,
 * version gates, the reset request and argument shaping for dimension builds.
 */
public class EssMAPIDir {

    private static final int BYTEARRAYINITSIZE = 20480;
    private static final int DT_HANDLE_BASE = 100;
    private static final ArrayList s_mainDTConns = new ArrayList<>();

    private static Object s_mainDTConnsLock = new Object();
	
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
		EssAPIApp.CopyDatabase(connection, btBalanceFactor, srcAppName, srcDbName, destAppName, destDbName);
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

}
