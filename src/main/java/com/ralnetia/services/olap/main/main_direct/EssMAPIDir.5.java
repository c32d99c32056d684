package com.ralnetia.services.olap.main.main_direct;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.datasource.EssCalcClientParams;
import com.ralnetia.api.datasource.EssCalcLIST;
import com.ralnetia.api.datasource.EssLOADBUFFER;
import com.ralnetia.api.datasource.EssPart;
import com.ralnetia.api.datasource.EssPartDef;
import com.ralnetia.api.datasource.EssPartSelection;
import com.ralnetia.api.datasource.EssPartitionInfo;
import com.ralnetia.server.framework.EssOlapMainService;
import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.Constants;
import com.ralnetia.services.olap.main.EssDBSTATS;
import com.ralnetia.services.olap.main.EssLRODESC;
import com.ralnetia.services.olap.main.EssLROHANDLE;
import com.ralnetia.services.olap.main.EssLocationAlias;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.EssMBRALT;
import com.ralnetia.services.olap.main.EssMBRERR;
import com.ralnetia.services.olap.main.EssMBRUser;
import com.ralnetia.services.olap.main.EssMessage;
import com.ralnetia.services.olap.main.EssOBJDEF;
import com.ralnetia.services.olap.main.EssPARTCONNECTINFO;
import com.ralnetia.services.olap.main.EssPARTDEFINED;
import com.ralnetia.services.olap.main.EssUtils;
import com.ralnetia.services.olap.server.misc.ShrSec;
import java.io.IOException;
import java.util.Vector;

public class EssMAPIDir {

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
}
