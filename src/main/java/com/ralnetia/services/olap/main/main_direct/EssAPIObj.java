/*
 * Lists, describes and copies server objects, lists database files and downloads logs through the
 * connection's EssNetClient session. ListObjects, GetObjectInfo, ListDbFiles, GetLogFile and the
 * server-side branch of CopyObject connect to the agent port, send a request code with its item
 * count, check the reply with EssMAPIDir.checkNetError and then read a count and structs, one
 * struct, or a stream of data blocks. Their finally blocks disconnect and close the session, and
 * they rethrow I/O failures as EssMAPIException. Null application or database names become empty
 * strings before sending. CopyObject chooses between a server-side copy and a fetch-and-put
 * through a temporary file, while GetLocalPath sends no request of its own and delegates path
 * building to EssMAPIDir.
 */
package com.ralnetia.services.olap.main.main_direct;

import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.EssDBFILEINFO;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.EssMessage;
import com.ralnetia.services.olap.main.EssOBJINFO;
import com.brinera.dsf.server.framework.DsfLoggingService;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Requests on server file objects and logs: listing, object information, copies between
 * connections, database file lists and log downloads.
 */
class EssAPIObj
{
    /** Struct code of one object description (EssOBJINFO). */
    static final short STRUCT_OBJINFO = 67;
    /** Struct code of one database file description (EssDBFILEINFO). */
    static final short STRUCT_DBFILEINFO = 68;

    /** Lists the objects of the given type bits; an empty array when there are none. */
    static EssOBJINFO[] ListObjects(Connection connection, long type, String appName, String dbName) throws EssMAPIException
    {
        String methodName = "EssListObjects";
        EssOBJINFO[] objs = null;
        // Object requests require state 0 and pass true as the last isConnected argument; they
        // then go to the agent port.
        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }
        // The type is validated before connecting; this list call passes true where the
        // single-object calls pass false.
        EssUtilsDir.checkObjectType(connection, type, true, methodName, 2);
        // Null names become "" so that all three declared items are still sent.
        if (appName == null) appName = "";
        if (dbName == null) dbName = "";
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), session.getAgentPort());
            session.adNetSendRequest(11313, 3, connection.getLoginID());
            // Only the low 32 bits of the type bits are sent.
            session.adNetSendData(new Integer((int)type), 6, 4);
            session.adNetSendData(appName, 10, 0);
            session.adNetSendData(dbName, 10, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            // A zero or negative count from the server gives an empty array rather than null.
            short count = ((Short)session.adNetReceiveData((short)4)).shortValue();
            objs = new EssOBJINFO[count > 0 ? count : 0];
            for (int i = 0; i < objs.length; i++)
            {
                objs[i] = (EssOBJINFO)session.adNetReceiveStruct(STRUCT_OBJINFO);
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
                session.reqDisconnect();
            }
            catch (IOException ioe1) {}
            session.close();
        }
        return objs;
    }

    /**
     * Returns the description of one named object (request 11301), read as a single struct with
     * code 67.
     */
    static EssOBJINFO GetObjectInfo(Connection connection, long type, String appName, String dbName, String objName) throws EssMAPIException
    {
        String methodName = "EssGetObjectInfo";
        EssOBJINFO info = null;
        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkObjectType(connection, type, false, methodName, 2);
        // The object name is validated before any network traffic; application and database names
        // may be null and are sent as "".
        EssUtilsDir.checkObjectName(connection, objName, methodName, 5);
        if (appName == null) appName = "";
        if (dbName == null) dbName = "";
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), session.getAgentPort());
            session.adNetSendRequest(11301, 4, connection.getLoginID());
            session.adNetSendData(new Integer((int)type), 6, 4);
            session.adNetSendData(appName, 10, 0);
            session.adNetSendData(dbName, 10, 0);
            session.adNetSendData(objName, 10, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            info = (EssOBJINFO)session.adNetReceiveStruct(STRUCT_OBJINFO);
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
        return info;
    }

    /** Lists the files of a database of the given file type; an empty array when there are none. */
    static EssDBFILEINFO[] ListDbFiles(Connection connection, String appName, String dbName, short fileType) throws EssMAPIException
    {
        String methodName = "EssListDbFiles";
        EssDBFILEINFO[] files = null;
        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }
        // The application name is required and validated; only the database name may be null and
        // is sent as "".
        EssUtilsDir.checkAppName(connection, appName, methodName, 2);
        if (dbName == null) dbName = "";
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), session.getAgentPort());
            session.adNetSendRequest(11314, 3, connection.getLoginID());
            session.adNetSendData(appName, 10, 0);
            session.adNetSendData(dbName, 10, 0);
            // The file type travels as a 16-bit short, type code 4.
            session.adNetSendData(new Short(fileType), 4, 2);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            short count = ((Short)session.adNetReceiveData((short)4)).shortValue();
            files = new EssDBFILEINFO[count > 0 ? count : 0];
            for (int i = 0; i < files.length; i++)
            {
                files[i] = (EssDBFILEINFO)session.adNetReceiveStruct(STRUCT_DBFILEINFO);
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
                session.reqDisconnect();
            }
            catch (IOException ioe1) {}
            session.close();
        }
        return files;
    }

    /**
     * Downloads a log (an application log, or the server log for an empty name) from byte offset
     * offset into the local file localPath. The reply is a stream of (size, bytes) pairs.
     */
    static void GetLogFile(Connection connection, String logName, long offset, String localPath) throws EssMAPIException
    {
        String methodName = "EssGetLogFile";
        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }
        // The local path is checked first; a null log name is sent as "", which selects the server
        // log.
        EssUtilsDir.checkNull(connection, localPath, methodName, 4);
        if (logName == null) logName = "";
        EssNetClient session = connection.getSession();
        FileOutputStream out = null;
        try
        {
            // The local file is opened before connecting, so a bad local path fails with message
            // 1030201 naming that path and no request is sent.
            try
            {
                out = new FileOutputStream(localPath);
            }
            catch (IOException ioe)
            {
                throw new EssMAPIException(new EssMessage(1030201, 4, localPath, null));
            }
            session.connect(connection.getServerName(), session.getAgentPort());
            session.adNetSendRequest(12100, 2, connection.getLoginID());
            session.adNetSendData(logName, 10, 0);
            // The offset is cast to int, so only its low 32 bits reach the server.
            session.adNetSendData(new Integer((int)offset), 6, 4);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            // Each pair starts with a short size item; a null size ends the stream, and so does a
            // null byte block, type code 12.
            while (session.adNetReceiveData((short)4) != null)
            {
                byte[] buf = (byte[])session.adNetReceiveData((short)12);
                if (buf == null)
                {
                    break;
                }
                // The block is written as received; the size item is not used to trim it.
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
            // The output file is closed before the session is dropped, and close errors are
            // swallowed so they cannot mask an earlier exception.
            try
            {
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
     * Copies an object. Within one server the server copies it (request 11308); otherwise, or
     * when either side is a local context, the object is fetched into a temporary file and put
     * to the destination.
     */
    static void CopyObject(Connection srcConn, Connection destConn, long type, String srcApp, String srcDb,
                           String srcObj, String destApp, String destDb, String destObj) throws EssMAPIException
    {
        String methodName = "EssCopyObject";
        // Both sides must be connected; this uses the no-argument isConnected, with no state
        // requirement.
        if (!srcConn.isConnected() || !destConn.isConnected())
        {
            throw new EssMAPIException(1030001);
        }
        // The type is checked against the source connection and each object name against its own
        // connection.
        EssUtilsDir.checkObjectType(srcConn, type, false, methodName, 3);
        EssUtilsDir.checkObjectName(srcConn, srcObj, methodName, 6);
        EssUtilsDir.checkObjectName(destConn, destObj, methodName, 9);
        if (srcDb == null) srcDb = "";
        if (destDb == null) destDb = "";
        // Example: two remote connections whose host names compare equal use the server copy; a
        // local context on either side or different hosts use the temporary file.
        if (srcConn.getLocal() || destConn.getLocal()
            || !EssUtilsDir.compareHosts(srcConn.getServerName(), destConn.getServerName()))
        {
            // The temporary name is derived from the source connection, type, application and
            // database.
            String tempFile = EssMAPIDir.getTempName(srcConn, type, srcApp, srcDb);
            try
            {
                // The fetch must finish before the put, since the put reads the file the fetch
                // wrote.
                EssMAPIDir.GetObject(srcConn, type, srcApp, srcDb, srcObj, tempFile, false);
                EssMAPIDir.PutObject(destConn, type, destApp, destDb, destObj, tempFile, false);
            }
            finally
            {
                // The temporary file is removed even when the fetch or the put throws.
                EssUtilsDir.removeFile(tempFile);
            }
            return;
        }
        // The agent is checked on the source connection before the server-side copy is sent.
        srcConn.checkAgentValidity(methodName);
        EssNetClient session = srcConn.getSession();
        try
        {
            session.connect(srcConn.getServerName(), session.getAgentPort());
            // Seven items follow: the type and then source and destination application, database
            // and object names.
            session.adNetSendRequest(11308, 7, srcConn.getLoginID());
            session.adNetSendData(new Integer((int)type), 6, 4);
            session.adNetSendData(srcApp, 10, 0);
            session.adNetSendData(srcDb, 10, 0);
            session.adNetSendData(srcObj, 10, 0);
            session.adNetSendData(destApp, 10, 0);
            session.adNetSendData(destDb, 10, 0);
            session.adNetSendData(destObj, 10, 0);
            session.adNetReceiveResponse();
            // Errors are read through the source connection, the only one this request uses.
            EssMAPIDir.checkNetError(srcConn, session);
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
     * The local path of an object: a new temporary file when bTempfile is set, otherwise the
     * object's path under the client directory (created as needed).
     */
    static String GetLocalPath(Connection connection, long type, String appName, String dbName, String objName,
                               boolean bTempfile) throws EssMAPIException
    {
        String methodName = "EssGetLocalPath";
        if (!connection.isConnected())
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkObjectType(connection, type, false, methodName, 2);
        // For a temporary file the path is returned before the object name is checked, so objName
        // is not used in that case.
        if (bTempfile)
        {
            return EssMAPIDir.getTempName(connection, type, appName, dbName);
        }
        EssUtilsDir.checkObjectName(connection, objName, methodName, 5);
        // The object name is checked only on this branch, where it becomes part of the path.
        return EssMAPIDir.adGetObjPath(connection, type, appName, dbName, objName, true);
    }
}
