package com.ralnetia.services.olap.main.main_direct;
import com.ralnetia.api.datasource.EssCalcLIST;
import com.ralnetia.server.framework.HASSession;
import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.Constants;
import com.ralnetia.services.olap.main.EssDBFILEINFO;
import com.ralnetia.services.olap.main.EssDBSTATE;
import com.ralnetia.services.olap.main.EssGLOBAL;
import com.ralnetia.services.olap.main.EssGroupInfo;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.EssMBRUser;
import com.ralnetia.services.olap.main.EssOBJDEF;
import com.ralnetia.services.olap.main.EssOBJINFO;
import com.ralnetia.services.olap.main.EssUSERAPP;
import com.ralnetia.services.olap.main.EssUSERDB;
import com.ralnetia.services.olap.main.EssUSERINFO;
import com.ralnetia.services.olap.main.EssUtils;
import com.ralnetia.services.olap.main.EssVERSION;
import com.ralnetia.services.olap.outline.EssAppDB;
import com.ralnetia.services.olap.server.misc.ShrSec;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Static entry points for the agent-level calls. Most methods only forward to a helper class.
 * Those with a body follow one pattern: connect the connection's session to the agent port, send
 * one request, read the reply in the order the server writes it, and always disconnect and close
 * in a finally block.
 */
public class EssMAPIDir
{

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

}
