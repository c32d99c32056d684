package com.ralnetia.services.olap.main.main_direct;

import com.ralnetia.server.framework.HASSession;
import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.Constants;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.EssMessage;
import com.ralnetia.services.olap.main.EssPROCSTATE;
import com.ralnetia.services.olap.main.EssUtils;
import com.ralnetia.services.olap.main.EssVERSION;
import com.ralnetia.services.olap.outline.EssAppDB;
import com.brinera.dsf.server.framework.DsfLoggingService;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * <code>EssMAPIDir</code>
 * Directs the user API request to Kernel/Ralnetia Server
 */
public class EssMAPIDir
{   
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

} //end class EssMAPIDir
