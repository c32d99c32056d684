package com.ralnetia.services.olap.main.main_direct;
import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.Constants;
import com.ralnetia.services.olap.main.EsbLicense;
import com.ralnetia.services.olap.main.EssAllowedStorageTypes;
import com.ralnetia.services.olap.main.EssCalcStats;
import com.ralnetia.services.olap.main.EssConnectInfo;
import com.ralnetia.services.olap.main.EssDTAPICOLUMN;
import com.ralnetia.services.olap.main.EssDTAPIDATAArray;
import com.ralnetia.services.olap.main.EssDTAPIINFO;
import com.ralnetia.services.olap.main.EssDTAPIREPORT;
import com.ralnetia.services.olap.main.EssEXTUSERINFO;
import com.ralnetia.services.olap.main.EssLICENSEINFOEX;
import com.ralnetia.services.olap.main.EssLimits;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.EssMessage;
import com.ralnetia.services.olap.main.EssRequestInfo;
import com.ralnetia.services.olap.main.EssUDFImplInfo;
import com.ralnetia.services.olap.main.EssUDFList;
import com.ralnetia.services.olap.main.EssUDMImplInfo;
import com.ralnetia.services.olap.main.EssUSERINFO;
import com.ralnetia.services.olap.main.EssUSERINFOEX;
import com.ralnetia.services.olap.main.EssUserPWKey;
import com.ralnetia.services.olap.main.EssUtils;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

@SuppressWarnings({"unchecked", "rawtypes"})
public class EssMAPIDir {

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

    
}
