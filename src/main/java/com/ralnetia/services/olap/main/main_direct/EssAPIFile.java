/*
 * Client calls that move files and file-driven work between this process and the server:
 * validation, invalid block headers, calc and report scripts, default calc, data loads, exports
 * and data-file lookup. Each call checks the connection, null-checks arguments by parameter
 * position, sends a request code with an item count and its items, and lets
 * EssMAPIDir.checkNetError raise server errors. A file reached through a local file context is
 * read here by readFile, and its contents are sent or handed to EssAPIRept. Otherwise the server
 * gets application, database and file names. A persistent calc, an open report and a spawned load
 * keep the session open in state 2 or 3; other paths close it.
 */
package com.ralnetia.services.olap.main.main_direct;

import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.Constants;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.EssMBRERR;
import com.ralnetia.services.olap.main.EssMessage;
import com.ralnetia.services.olap.main.EssUtils;
import com.brinera.dsf.server.framework.DsfLoggingService;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

/**
 * Requests that work on files: calc, report and data-load files, exports, database validation,
 * invalid block headers, and the error records that follow a data load.
 */
class EssAPIFile
{
    /** Struct code of one data-load error record (EssMBRERR). */
    static final short STRUCT_MBRERR = 66;

    // Flag bit of the calc requests: the script is named by application, database and object name.
    private static final short ESS_CALC_UTF  = 2;
    /**
     * Both flag bits are sent together as one short, 2 | 1 = 3, by CalcFile and SetDefaultCalcFile
     * whenever the script is a server file.
     */
    private static final short ESS_CALC_FILE = 1;

    /** Validates a database (request 11103); both names are passed on as the caller gives them. */
    static void ValidateDB(Connection connection, String appName, String dbName) throws EssMAPIException
    {
        String methodName = "EssValidateDB";
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkNull(connection, appName, methodName, 2);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            // Request 11103 declares two items, and exactly the two name strings follow it.
            session.adNetSendRequest(11103, 2, connection.getLoginID());
            session.adNetSendData(appName, 10, 0);
            session.adNetSendData(dbName, 10, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
        }
        catch (IOException ioe)
        {
            DsfLoggingService.sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        }
        finally
        {
            try
            {
                session.reqDisconnect();
            }
            catch (IOException ioe1) {}
            session.close();
        }
    }

    /**
     * Sends request 11106 with no arguments and reads nothing after the status, so the located
     * headers stay on the server until getIBH fetches them.
     */
    static void locateIBH(Connection connection) throws EssMAPIException
    {
        String methodName = "EssLocateIBH";
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(11106, 0, connection.getLoginID());
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
        }
        catch (IOException ioe)
        {
            DsfLoggingService.sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        }
        finally
        {
            try
            {
                session.reqDisconnect();
            }
            catch (IOException ioe1) {}
            session.close();
        }
    }

    /**
     * Fetches the invalid block headers found by locateIBH and writes them to the local file
     * fileName. The reply is the same stream of (size, bytes) pairs that GetObject reads.
     */
    static void getIBH(Connection connection, String fileName) throws EssMAPIException
    {
        String methodName = "EssGetIBH";
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkNull(connection, fileName, methodName, 2);
        EssNetClient session = connection.getSession();
        FileOutputStream out = null;
        try
        {
            try
            {
                // The local file is created before any server contact. An unwritable path
                // therefore fails with message 1030201 without sending a request, and an existing
                // file is truncated.
                out = new FileOutputStream(fileName);
            }
            catch (IOException ioe)
            {
                throw new EssMAPIException(new EssMessage(1030201, 4, fileName, null));
            }
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(11107, 0, connection.getLoginID());
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            // Each piece is a type-4 size item followed by a type-12 byte block. The loop stops
            // when either one comes back null, so a reply with no pieces leaves an empty file.
            while (session.adNetReceiveData((short)4) != null)
            {
                byte[] buf = (byte[])session.adNetReceiveData((short)12);
                if (buf == null)
                {
                    break;
                }
                // Blocks are appended in arrival order, so the file is their concatenation; pieces
                // of 4096 and 100 bytes give a 4196-byte file.
                out.write(buf);
            }
        }
        catch (IOException ioe)
        {
            DsfLoggingService.sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        }
        finally
        {
            try
            {
                // out is still null when the file could not be created, so only an opened stream
                // is closed, and a close error is ignored.
                if (out != null)
                {
                    out.close();
                }
            }
            catch (IOException ioe2) {}
            try
            {
                session.reqDisconnect();
            }
            catch (IOException ioe1) {}
            session.close();
        }
    }

    /**
     * Runs a calc script file. A file of a local context is read here and sent as script text
     * through EssAPIRept.Calc. A server file is named by application, database and object name.
     * bPersist (the API passes !sync) keeps the session open in state 3, as Calc does. With
     * varsInFile, runTimeSubVars names a local file that holds the variables.
     */
    static void CalcFile(Connection connection, Connection fileConn, String appName, String dbName,
                         String calcFileName, boolean bPersist, String runTimeSubVars, boolean varsInFile)
        throws EssMAPIException
    {
        String methodName = "EssCalcFile";
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        // fileConn is checked on its own, with different flags, because it is the context the
        // script file and variable file are read through.
        if (!fileConn.isConnected(0, true, methodName))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkNull(connection, calcFileName, methodName, 5);
        // With varsInFile the variable file is read first, so from here on runTimeSubVars holds
        // its text on both the local and the server path.
        if (runTimeSubVars != null && varsInFile)
        {
            runTimeSubVars = readTextFile(fileConn, appName, dbName, runTimeSubVars);
        }
        // A local script is read into a string and run as text through EssAPIRept.Calc. bPersist
        // and the variables are passed through, and nothing below runs.
        if (fileConn.getLocal())
        {
            EssAPIRept.Calc(connection, bPersist, readTextFile(fileConn, appName, dbName, calcFileName), runTimeSubVars, null);
            return;
        }
        EssUtilsDir.checkAppName(connection, appName, methodName, 3);
        // A persistent run uses 10301, which leaves the session open after the response; 10302
        // closes it straight away.
        int command = bPersist ? 10301 : 10302;
        // True only for application type 2, and then passed as the UTF flag when the variable text
        // is turned into bytes.
        boolean useUTF = (connection.getAppType() == 2);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            // The count of -1 leaves the item count open; the list is ended by the null item sent
            // after the file name.
            session.adNetSendRequest(command, -1, connection.getLoginID());
            session.adNetSendData(new Short((short)(ESS_CALC_UTF | ESS_CALC_FILE)), 4, 2);
            // Only servers at or above this virtual version get the variables item, so the item
            // order differs by server version.
            if (connection.getServerVirtualVersion() >= 3116222111547392L)
            {
                if (runTimeSubVars != null)
                {
                    session.adNetSendData(EssUtils.getBytesWithUTFSignature(runTimeSubVars, useUTF, connection.getNativeCharset(), false, true), 16, 0);
                }
                else
                {
                    // An empty type-16 item keeps the variables slot present when there are no
                    // variables.
                    session.adNetSendData("", 16, 0);
                }
            }
            session.adNetSendData(appName, 10, 0);
            session.adNetSendData(dbName, 10, 0);
            session.adNetSendData(calcFileName, 10, 0);
            session.adNetSendData(null, 0, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            // This method has no finally block. A persistent calc is marked state 3 with its
            // session left open; any other run disconnects and closes here.
            if (command == 10301)
            {
                connection.setState((short)3);
            }
            else
            {
                try
                {
                    session.reqDisconnect();
                }
                catch (IOException ioe1) {}
                session.close();
            }
        }
        catch (Exception exp)
        {
            // Every failure resets the state to 0 and closes the session, including an error
            // raised by checkNetError and a non-persistent run. An EssMAPIException is rethrown
            // unchanged; anything else is wrapped by its message.
            connection.setState((short)0);
            try
            {
                session.reqDisconnect();
            }
            catch (IOException ioe1) {}
            session.close();
            DsfLoggingService.sm_logDebug("Exception : " + exp.getMessage());
            if (exp instanceof EssMAPIException)
                throw (EssMAPIException)exp;
            throw new EssMAPIException(exp.getMessage());
        }
    }

    /**
     * Runs a report script file. A file of a local context is read here and sent as script text
     * through EssAPIRept.Report; a server file is named by application, database and object name
     * (file location 1). With fOpenFile the output stays pending in state 2 for GetString.
     */
    static void ReportFile(Connection connection, Connection fileConn, String fileName, String appName,
                           String dbName, boolean fOpenFile, boolean fCache) throws EssMAPIException
    {
        String methodName = "EssReportFile";
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        if (!fileConn.isConnected(0, true, methodName))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkNull(connection, fileName, methodName, 3);
        // A local report script is read and run as text, with the same fOpenFile and fCache flags.
        if (fileConn.getLocal())
        {
            EssAPIRept.Report(connection, fOpenFile, fCache, readTextFile(fileConn, appName, dbName, fileName));
            return;
        }
        EssUtilsDir.checkAppName(connection, appName, methodName, 4);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            // Six items follow: location 1 (server file) as a short, the two flags as one-byte
            // booleans, and the three names.
            session.adNetSendRequest(10100, 6, connection.getLoginID());
            session.adNetSendData(new Short((short)1), 4, 2);
            session.adNetSendData(new Boolean(fOpenFile), 9, 1);
            session.adNetSendData(new Boolean(fCache), 9, 1);
            session.adNetSendData(appName, 10, 0);
            session.adNetSendData(dbName, 10, 0);
            session.adNetSendData(fileName, 10, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            // With fOpenFile the output stays unread on the open session, and state 2 marks it
            // pending.
            if (fOpenFile)
            {
                connection.setState((short)2);
            }
            else
            {
                // Without fOpenFile, one type-10 output item is read and dropped before the
                // session is closed.
                session.adNetReceiveData((short)10);
                try
                {
                    session.reqDisconnect();
                }
                catch (IOException ioe1) {}
                session.close();
            }
        }
        catch (Exception exp)
        {
            // The state is reset only when this call would have set it; a failed plain run leaves
            // the connection state as it was.
            if (fOpenFile)
                connection.setState((short)0);
            try
            {
                session.reqDisconnect();
            }
            catch (IOException ioe1) {}
            session.close();
            if (exp instanceof EssMAPIException)
                throw (EssMAPIException)exp;
            throw new EssMAPIException(exp.getMessage());
        }
    }

    /**
     * Makes a calc script file the default calc. A local file is sent as text through
     * EssAPIRept.SetDefaultCalc; a server file is named by application, database and object name.
     */
    static void SetDefaultCalcFile(Connection connection, Connection fileConn, String fileName,
                                   String appName, String dbName) throws EssMAPIException
    {
        String methodName = "EssSetDefaultCalcFile";
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        if (!fileConn.isConnected(0, true, methodName))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkNull(connection, fileName, methodName, 3);
        if (fileConn.getLocal())
        {
            // A local script is read and sent as text; there is no application name check on this
            // path.
            EssAPIRept.SetDefaultCalc(connection, readTextFile(fileConn, appName, dbName, fileName));
            return;
        }
        EssUtilsDir.checkAppName(connection, appName, methodName, 4);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            // Four items: the flag short 3 followed by application, database and object name.
            session.adNetSendRequest(10303, 4, connection.getLoginID());
            session.adNetSendData(new Short((short)(ESS_CALC_UTF | ESS_CALC_FILE)), 4, 2);
            session.adNetSendData(appName, 10, 0);
            session.adNetSendData(dbName, 10, 0);
            session.adNetSendData(fileName, 10, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
        }
        catch (IOException ioe)
        {
            DsfLoggingService.sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        }
        finally
        {
            try
            {
                session.reqDisconnect();
            }
            catch (IOException ioe1) {}
            session.close();
        }
    }

    /**
     * Plain data load: no load buffer (brecid 0), no spawn, no error records and recover 0. The
     * returned vector is always null here and is dropped.
     */
    static void UpdateFile(Connection connection, Connection fileConn, String fileName, String appName,
                           String dbName, boolean fStore, boolean fUnlock) throws EssMAPIException
    {
        _adUpdateFile(connection, fileConn, appName, dbName, fileName, fStore, fUnlock, 0, false, false, (short)0);
    }

    /**
     * Same load through the UTF-8 requests, which carry no recover item.
     */
    static void UpdateFileUtf8(Connection connection, Connection fileConn, String fileName, String appName,
                               String dbName, boolean fStore, boolean fUnlock) throws EssMAPIException
    {
        _adUpdateFileUtf8(connection, fileConn, appName, dbName, fileName, fStore, fUnlock, 0, false, false);
    }

    /**
     * Fixes utf8 to false and passes recover through to the shared load code.
     */
    static Vector _adUpdateFile(Connection connection, Connection fileConn, String appName, String dbName,
                                String fileName, boolean fStore, boolean fUnlock, int brecid, boolean bspawn,
                                boolean returnErrors, short recover) throws EssMAPIException
    {
        return adUpdateFile(connection, fileConn, appName, dbName, fileName, fStore, fUnlock, brecid, bspawn,
                            returnErrors, false, recover);
    }

    /**
     * Fixes utf8 to true and recover to 0; the UTF-8 requests never send recover.
     */
    static Vector _adUpdateFileUtf8(Connection connection, Connection fileConn, String appName, String dbName,
                                    String fileName, boolean fStore, boolean fUnlock, int brecid, boolean bspawn,
                                    boolean returnErrors) throws EssMAPIException
    {
        return adUpdateFile(connection, fileConn, appName, dbName, fileName, fStore, fUnlock, brecid, bspawn,
                            returnErrors, true, (short)0);
    }

    /**
     * Loads a data file. A non-zero brecid selects the load-buffer (ASO) requests. A file of a
     * local context is read here and sent as one data block (file location 0); a server file is
     * named by application, database and file name (location 1). A spawned load keeps the session
     * in state 3; otherwise the error records are read when returnErrors is set.
     */
    private static Vector adUpdateFile(Connection connection, Connection fileConn, String appName, String dbName,
                                       String fileName, boolean fStore, boolean fUnlock, int brecid, boolean bspawn,
                                       boolean returnErrors, boolean utf8, short recover) throws EssMAPIException
    {
        String methodName = "EssUpdateFile";
        Vector errors = null;
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        if (!fileConn.isConnected(0, true, methodName))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkNull(connection, fileName, methodName, 5);
        // A null or empty appName also forces a local read, so a server-side load is only
        // requested when an application name is given.
        boolean local = fileConn.getLocal() || appName == null || appName.length() == 0;
        byte[] data = null;
        if (local)
        {
            // The whole file is held in memory and sent as a single data block.
            data = readFile(fileConn, appName, dbName, fileName);
        }
        int request;
        // Picks the request from brecid and utf8. For example, brecid 5 with utf8 false gives
        // 10716, and brecid 0 with utf8 true gives 10731.
        if (brecid != 0)
            request = utf8 ? 10717 : 10716;
        else
            request = utf8 ? 10731 : 10701;
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(request, -1, connection.getLoginID());
            if (brecid != 0)
            {
                // The buffer id is sent first, ahead of the location, and only on the buffer
                // requests.
                session.adNetSendData(new Integer(brecid), 6, 4);
            }
            // Location 0 means the file bytes follow as one type-16 block; 1 means three names
            // follow.
            session.adNetSendData(new Short((short)(local ? 0 : 1)), 4, 2);
            session.adNetSendData(new Boolean(fStore), 9, 1);
            session.adNetSendData(new Boolean(fUnlock), 9, 1);
            session.adNetSendData(new Boolean(bspawn), 9, 1);
            session.adNetSendData(new Boolean(returnErrors), 9, 1);
            // Only the non-UTF-8 requests carry the recover short, and they send it as type 3.
            if (!utf8)
            {
                session.adNetSendData(new Short(recover), 3, 2);
            }
            if (local)
            {
                session.adNetSendData(data, 16, data.length);
            }
            else
            {
                session.adNetSendData(appName, 10, 0);
                session.adNetSendData(dbName, 10, 0);
                session.adNetSendData(fileName, 10, 0);
            }
            // This null item closes the item list opened by the count of -1.
            session.adNetSendData(null, 0, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            // A spawned load keeps the session open in state 3 and reads no errors. returnErrors
            // only takes effect on a load that finishes within this call.
            if (bspawn)
            {
                connection.setState((short)3);
            }
            else if (returnErrors)
            {
                errors = adReceiveErrors(session);
            }
        }
        catch (Exception exp)
        {
            // Clearing bspawn makes the finally block close the session, even for a failed spawned
            // load.
            connection.setState((short)0);
            bspawn = false;
            DsfLoggingService.sm_logDebug("Exception : " + exp.getMessage());
            if (exp instanceof EssMAPIException)
                throw (EssMAPIException)exp;
            throw new EssMAPIException(exp.getMessage());
        }
        finally
        {
            if (!bspawn)
            {
                try
                {
                    session.reqDisconnect();
                }
                catch (IOException ioe1) {}
                session.close();
            }
        }
        // Null unless returnErrors was set on a load that was not spawned; in that case it holds
        // zero or more error records.
        return errors;
    }

    /**
     * Exports the database to a server file. level is the export level, format the output
     * format flag.
     */
    static void ExportToFile(Connection connection, String appName, String dbName, String fileName,
                             short level, short format) throws EssMAPIException
    {
        String methodName = "EssExport";
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkAppName(connection, appName, methodName, 2);
        EssUtilsDir.checkDbName(connection, dbName, methodName, 3);
        EssUtilsDir.checkNull(connection, fileName, methodName, 4);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            // Five items in order: application, database and file name, then the level and format
            // shorts.
            session.adNetSendRequest(11023, 5, connection.getLoginID());
            session.adNetSendData(appName, 10, 0);
            session.adNetSendData(dbName, 10, 0);
            session.adNetSendData(fileName, 10, 0);
            session.adNetSendData(new Short(level), 4, 2);
            session.adNetSendData(new Short(format), 4, 2);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
        }
        catch (IOException ioe)
        {
            DsfLoggingService.sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        }
        finally
        {
            try
            {
                session.reqDisconnect();
            }
            catch (IOException ioe1) {}
            session.close();
        }
    }

    /**
     * Reads the error records that follow a data load reply: a count, then one struct per error.
     * Returns an empty vector when the server sends none.
     */
    static Vector adReceiveErrors(EssNetClient session) throws EssMAPIException, IOException
    {
        Vector errors = new Vector();
        Object count = session.adNetReceiveData((short)6);
        // A null count reads as no errors. Otherwise exactly n struct 66 records follow, so a
        // count of 2 gives a two-element vector.
        int n = (count == null) ? 0 : ((Integer)count).intValue();
        for (int i = 0; i < n; i++)
        {
            errors.addElement((EssMBRERR)session.adNetReceiveStruct(STRUCT_MBRERR));
        }
        return errors;
    }

    /**
     * Asks the server which data files match the wildcard name and how many load threads to use.
     * Returns {String[] files, Integer threads}.
     */
    static Object[] findDataFilesAndNumThreads(Connection connection, String dataFile, int dataFileType,
                                               short maxThreads, int isolationLevel) throws EssMAPIException
    {
        String methodName = "EssFindDataFiles";
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkNull(connection, dataFile, methodName, 2);
        Object[] result = null;
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(11038, 4, connection.getLoginID());
            session.adNetSendData(dataFile, 10, 0);
            session.adNetSendData(new Integer(dataFileType), 6, 4);
            session.adNetSendData(new Short(maxThreads), 4, 2);
            session.adNetSendData(new Integer(isolationLevel), 6, 4);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            // The file count arrives as a type-6 Integer and sizes the array directly. The thread
            // count comes after all the names.
            int n = ((Integer)session.adNetReceiveData((short)6)).intValue();
            String[] files = new String[n];
            for (int i = 0; i < n; i++)
            {
                files[i] = (String)session.adNetReceiveData((short)10);
            }
            Integer threads = (Integer)session.adNetReceiveData((short)6);
            // Callers take element 0 as String[] and element 1 as Integer.
            result = new Object[] { files, threads };
        }
        catch (IOException ioe)
        {
            DsfLoggingService.sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        }
        finally
        {
            try
            {
                session.reqDisconnect();
            }
            catch (IOException ioe1) {}
            session.close();
        }
        return result;
    }

    /**
     * Opens the file through EssUtilsDir.eSSOpenTextFile with the file context and names, then
     * reads every byte and always closes it. A read error becomes message 1030100 naming the file.
     * The length is cast to int, so the file must be smaller than 2 GiB.
     */
    private static byte[] readFile(Connection conn, String appName, String dbName, String fileName) throws EssMAPIException
    {
        RandomAccessFile raf = EssUtilsDir.eSSOpenTextFile(conn, appName, dbName, fileName);
        try
        {
            byte[] bytes = new byte[(int)raf.length()];
            raf.readFully(bytes);
            return bytes;
        }
        catch (IOException ioe)
        {
            throw new EssMAPIException(new EssMessage(1030100, 4, fileName, null));
        }
        finally
        {
            try
            {
                raf.close();
            }
            catch (IOException ioe1) {}
        }
    }

    /**
     * Decodes the bytes with the process-wide native flag and encoding from Constants, not with
     * the charset of either connection.
     */
    private static String readTextFile(Connection conn, String appName, String dbName, String fileName) throws EssMAPIException
    {
        byte[] bytes = readFile(conn, appName, dbName, fileName);
        return EssUtils.getString(bytes, 0, bytes.length, Constants.getIfNative(), Constants.getEncoding());
    }
}
