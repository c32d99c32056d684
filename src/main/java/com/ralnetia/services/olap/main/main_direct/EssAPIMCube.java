/*
 * Stores partition definitions in local files, each holding one Java-serialized EssPart tracked
 * through a static handle table, and wraps the server requests for partitions, outline change
 * files, replicated cells and reference cubes. A definition file gets a handle from
 * PartitionNewDefFile or PartitionOpenDefFile, is read and rewritten through that handle, and can
 * no longer be reached by it once PartitionCloseDefFile drops the mapping. The handle table and
 * its counter are shared by every thread and guarded by locking s_defFiles. The server methods
 * follow one sequence: check the connection, null-check arguments, connect the session, send a
 * request code with its argument count and the login ID, send the arguments, receive the response
 * and check its status, then read any results. All but PartitionApplyOtlChangeFileEx disconnect
 * and close the session in a finally block, and they rethrow an IOException as an EssMAPIException
 * carrying only its message.
 */
package com.ralnetia.services.olap.main.main_direct;

import com.ralnetia.api.datasource.EssPart;
import com.ralnetia.api.datasource.EssPartDef;
import com.ralnetia.api.datasource.EssPartHeader;
import com.ralnetia.api.datasource.EssPartSelection;
import com.ralnetia.api.datasource.EssPartitionInfo;
import com.ralnetia.api.datasource.EssReferenceCubeInfo;
import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.EssMessage;
import com.ralnetia.services.olap.main.EssPARTCONNECTINFO;
import com.ralnetia.services.olap.main.EssPARTDEFINED;
import com.ralnetia.services.olap.main.EssPARTDEFInvalid;
import com.ralnetia.services.olap.main.EssPARTOTLCHGFILE;
import com.ralnetia.services.olap.main.EssPARTOTLQUERY;
import com.ralnetia.services.olap.main.EssPARTOTLREAD;
import com.ralnetia.services.olap.main.EssPARTOTLSELECTCHG;
import com.ralnetia.services.olap.main.EssPARTOTLSelectApply;
import com.ralnetia.services.olap.main.EssPARTREPL;
import com.ralnetia.services.olap.main.EssPARTSLCTValidate;
import com.ralnetia.services.olap.main.EssPartitionDefFileInfo;
import com.brinera.dsf.server.framework.DsfLoggingService;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * Partitions and reference cubes. A partition definition file is a local file holding one
 * serialized EssPart; it is opened, read, written and closed here through int handles, and moved
 * to and from the server with GetObject and PutObject by the callers. Everything else is a request
 * on the active database.
 */
class EssAPIMCube
{
    /**
     * Struct type identifiers passed to adNetSendStruct and adNetReceiveStruct. Each receive call
     * casts its result to the class that goes with the identifier it passes, so an identifier and
     * its cast have to be changed together.
     */
    static final short STRUCT_REFCUBEINFO   = 71;
    static final short STRUCT_PARTINFO      = 72;
    static final short STRUCT_PARTSELECTION = 73;
    static final short STRUCT_OTLQUERY      = 76;
    static final short STRUCT_OTLCHGFILE    = 77;
    static final short STRUCT_PARTREPL      = 78;
    static final short STRUCT_PARTDEFINED   = 79;
    static final short STRUCT_SLCTVALIDATE  = 80;
    static final short STRUCT_DEFINVALID    = 81;
    static final short STRUCT_OTLSELECTAPPLY = 82;
    static final short STRUCT_OTLSELECTCHG  = 84;
    static final short STRUCT_OTLREAD       = 87;
    static final short STRUCT_PART          = 90;

    // open definition files: handle -> local file name
    private static final HashMap<Integer, String> s_defFiles = new HashMap<Integer, String>();
    /**
     * Next handle to hand out. It starts at 1 and is only read and incremented while s_defFiles is
     * locked. Closed handles are never reused. After Integer.MAX_VALUE calls the int wraps to
     * Integer.MIN_VALUE and counting continues from there.
     */
    private static int s_nextDefHandle = 1;

    /** Creates a definition file with an empty partition list and the given host database. */
    static EssPartitionDefFileInfo PartitionNewDefFile(Connection connection, String fileName, EssPARTCONNECTINFO connectInfo)
        throws EssMAPIException
    {
        // The method name is used only in null-argument errors. The number given to each checkNull
        // call matches the argument's position in this method's parameter list, counting
        // connection as 1: fileName is 2 and connectInfo is 3.
        String methodName = "EssPartitionNewDefFile";
        // The connection is checked before the arguments, so a disconnected call fails with
        // 1030001 even when the arguments are null.
        if (!connection.isConnected())
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkNull(connection, fileName, methodName, 2);
        EssUtilsDir.checkNull(connection, connectInfo, methodName, 3);
        // The header takes server, application and database from connectInfo and the user from the
        // connection. The timestamp is whole seconds, because integer division drops the
        // milliseconds: 5999 ms gives 5.
        EssPartHeader header = new EssPartHeader(connectInfo.getSvrName(), connectInfo.getAppName(),
                                                 connectInfo.getDbName(), connection.getUserName(),
                                                 System.currentTimeMillis() / 1000L);
        // A fresh file holds a partition count of 0, an empty definition array and a maximum
        // serial number of 0.
        EssPart part = new EssPart(header, (short)0, new EssPartDef[0], 0L);
        // The file is written before a handle is allocated, so a failed write throws 1030201 and
        // uses no handle. FileOutputStream creates the file or truncates an existing one, so an
        // existing definition file with this name is replaced.
        writePart(fileName, part);
        // The returned info carries the same EssPart instance that was just serialized, not a copy
        // read back from disk.
        return new EssPartitionDefFileInfo(openHandle(fileName), part);
    }

    static EssPartitionDefFileInfo PartitionOpenDefFile(Connection connection, String fileName) throws EssMAPIException
    {
        String methodName = "EssPartitionOpenDefFile";
        if (!connection.isConnected())
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkNull(connection, fileName, methodName, 2);
        // The file is read before a handle is allocated, so an unreadable file throws 1030100 and
        // registers nothing. Opening the same file twice yields two independent handles that map
        // to the same name.
        EssPart part = readPart(fileName);
        return new EssPartitionDefFileInfo(openHandle(fileName), part);
    }

    static EssPart PartitionReadDefFile(Connection connection, int handle) throws EssMAPIException
    {
        if (!connection.isConnected())
        {
            throw new EssMAPIException(1030001);
        }
        // The handle only resolves a file name. The EssPart is deserialized from disk on every
        // call, so it reflects the last write through any handle to that file, and no copy is
        // cached here.
        return readPart(defFileName(handle, "EssPartitionReadDefFile"));
    }

    static long PartitionWriteDefFile(Connection connection, int handle, EssPart part) throws EssMAPIException
    {
        String methodName = "EssPartitionWriteDefFile";
        if (!connection.isConnected())
        {
            throw new EssMAPIException(1030001);
        }
        // The part is null-checked before the handle is resolved, so a null part is reported even
        // when the handle is unknown. An unknown handle then fails with 1030008 inside
        // defFileName.
        EssUtilsDir.checkNull(connection, part, methodName, 3);
        String fileName = defFileName(handle, methodName);
        // A part without a header (one built afresh by the caller) keeps the header that
        // PartitionNewDefFile gave the file.
        EssPartHeader header = part.getFileHeader() != null ? part.getFileHeader() : readPart(fileName).getFileHeader();
        // A new EssPart is built and written rather than the caller's object, so the caller's part
        // keeps a null header when the file's header is used. On this branch the file is read once
        // before being overwritten. If that read fails, nothing is written. On success the method
        // returns 0.
        writePart(fileName, new EssPart(header, part.getPartCount(), part.getParts(), part.getMaxSerialNo()));
        return 0;
    }

    /** Releases the handle. Returns 0, or 1 when the handle is not open (already closed). */
    static long PartitionCloseDefFile(Connection connection, int handle) throws EssMAPIException
    {
        // Only the mapping is removed. The file stays on disk and is not touched. Later read or
        // write calls with this handle fail with 1030008, and a second close of the same handle
        // returns 1.
        synchronized (s_defFiles)
        {
            // A freshly boxed Integer matches the stored key because HashMap compares keys with
            // equals.
            return (s_defFiles.remove(new Integer(handle)) != null) ? 0 : 1;
        }
    }

    /** Makes the server load the definition file object that was just put back. */
    static long PartitionReplaceDefFile(Connection connection) throws EssMAPIException
    {
        String methodName = "EssPartitionReplaceDefFile";
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        // Each server call takes the connection's session and connects it anew. The finally block
        // below disconnects and closes it whatever happens. The empty catch around reqDisconnect
        // ensures that a failing disconnect neither skips close nor replaces an exception already
        // on its way out.
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            // The second argument is 0 because no arguments follow the request. Only the response
            // status is read back.
            session.adNetSendRequest(15612, 0, connection.getLoginID());
            session.adNetReceiveResponse();
            // The server status is checked before any result data is read, for every request in
            // this class.
            EssMAPIDir.checkNetError(connection, session);
        }
        catch (IOException ioe)
        {
            // The rethrown exception is built from the message text alone. The IOException object
            // is not passed to it.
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
        return 0;
    }

    static short PartitionValidateLocal(Connection connection) throws EssMAPIException
    {
        String methodName = "EssPartitionValidateLocal";
        short result = 0;
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            // No arguments are sent. The reply carries a short that is returned as the result
            // after the status check.
            session.adNetSendRequest(15618, 0, connection.getLoginID());
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            // The cast expects adNetReceiveData with type 4 to yield a Short. A ClassCastException
            // here is not an IOException, so it escapes the catch unwrapped, though the finally
            // block still closes the session.
            result = ((Short)session.adNetReceiveData((short)4)).shortValue();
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

    static double PartitionGetAreaCellCount(Connection connection, String areaName) throws EssMAPIException
    {
        String methodName = "EssPartitionGetAreaCellCount";
        double count = 0;
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkNull(connection, areaName, methodName, 2);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            // One argument follows: the area name, sent as a string value with a trailing 0. Every
            // string sent in this class uses that 0, while shorts, ints and longs use their byte
            // sizes 2, 4 and 8.
            session.adNetSendRequest(15611, 1, connection.getLoginID());
            session.adNetSendData(areaName, 10, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            // The count comes back as a double, read with receive type 8, and is returned
            // unchanged.
            count = ((Double)session.adNetReceiveData((short)8)).doubleValue();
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
        return count;
    }

    /** The partitions of the active database that match the selection; an empty array when none do. */
    static EssPartitionInfo[] PartitionGetList(Connection connection, EssPartSelection selection) throws EssMAPIException
    {
        String methodName = "EssPartitionGetList";
        EssPartitionInfo[] infos = null;
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkNull(connection, selection, methodName, 2);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            // One argument follows: the selection struct.
            session.adNetSendRequest(15607, 1, connection.getLoginID());
            session.adNetSendStruct(selection, STRUCT_PARTSELECTION);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            short count = ((Short)session.adNetReceiveData((short)4)).shortValue();
            // The count is a short, so at most 32767 entries come back. A zero or negative count
            // gives an empty array instead of a NegativeArraySizeException, and then no structs
            // are read. For example, a count of -1 gives length 0.
            infos = new EssPartitionInfo[count > 0 ? count : 0];
            for (int i = 0; i < infos.length; i++)
            {
                // The structs follow the count in order, one per entry. The array length decides
                // how many are read.
                infos[i] = (EssPartitionInfo)session.adNetReceiveStruct(STRUCT_PARTINFO);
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
        return infos;
    }

    static EssPARTOTLCHGFILE PartitionGetOtlChanges(Connection connection, EssPARTOTLQUERY query) throws EssMAPIException
    {
        String methodName = "EssPartitionGetOtlChanges";
        EssPARTOTLCHGFILE changes = null;
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkNull(connection, query, methodName, 2);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(15701, 1, connection.getLoginID());
            session.adNetSendStruct(query, STRUCT_OTLQUERY);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            // The change file description comes back as a single struct. No count precedes it.
            changes = (EssPARTOTLCHGFILE)session.adNetReceiveStruct(STRUCT_OTLCHGFILE);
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
        return changes;
    }

    static long PartitionGetReplCells(Connection connection, EssPARTREPL repl) throws EssMAPIException
    {
        String methodName = "EssPartitionGetReplCells";
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkNull(connection, repl, methodName, 2);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            // Nothing is read after the status check, so the method returns 0 whenever no
            // exception is thrown.
            session.adNetSendRequest(15602, 1, connection.getLoginID());
            session.adNetSendStruct(repl, STRUCT_PARTREPL);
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
        return 0;
    }

    static void PartitionPutReplCells(Connection connection, EssPARTREPL repl) throws EssMAPIException
    {
        String methodName = "EssPartitionPutReplCells";
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkNull(connection, repl, methodName, 2);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            // Same exchange as PartitionGetReplCells with a different request code. The method
            // returns nothing.
            session.adNetSendRequest(15601, 1, connection.getLoginID());
            session.adNetSendStruct(repl, STRUCT_PARTREPL);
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

    static long PartitionPurgeOtlChangeFile(Connection connection, EssPARTDEFINED partDef, long timeChanged) throws EssMAPIException
    {
        String methodName = "EssPartitionPurgeOtlChangeFile";
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkNull(connection, partDef, methodName, 2);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            // The argument count is 2: the partition struct, then the time as a long of 8 bytes,
            // sent in that order.
            session.adNetSendRequest(15704, 2, connection.getLoginID());
            session.adNetSendStruct(partDef, STRUCT_PARTDEFINED);
            // timeChanged is passed through without any range check.
            session.adNetSendData(new Long(timeChanged), 20, 8);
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
        return 0;
    }

    static long PartitionResetOtlChangeTime(Connection connection, EssPARTDEFINED maxDimenDef, EssPARTDEFINED minDimenDef) throws EssMAPIException
    {
        String methodName = "EssPartitionResetOtlChangeTime";
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkNull(connection, maxDimenDef, methodName, 2);
        EssUtilsDir.checkNull(connection, minDimenDef, methodName, 3);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            // Two structs follow, and the maximum one is sent before the minimum one. The server
            // receives them in this order.
            session.adNetSendRequest(15707, 2, connection.getLoginID());
            session.adNetSendStruct(maxDimenDef, STRUCT_PARTDEFINED);
            session.adNetSendStruct(minDimenDef, STRUCT_PARTDEFINED);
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
        return 0;
    }

    /** Validates a definition against the active database. The definition is read from the local file defFileName and sent along; the problems found come back, an empty array when there are none. */
    static EssPARTDEFInvalid[] PartitionValidateDefinition(Connection connection, EssPARTSLCTValidate validate, String defFileName) throws EssMAPIException
    {
        String methodName = "EssPartitionValidateDefinition";
        EssPARTDEFInvalid[] invalid = null;
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkNull(connection, validate, methodName, 2);
        EssUtilsDir.checkNull(connection, defFileName, methodName, 3);
        // The definition is read from the local file before the session connects. A missing or
        // unreadable file fails with 1030100 without contacting the server.
        EssPart part = readPart(defFileName);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            // Two structs follow: the validation options first, then the whole EssPart from the
            // file.
            session.adNetSendRequest(15609, 2, connection.getLoginID());
            session.adNetSendStruct(validate, STRUCT_SLCTVALIDATE);
            session.adNetSendStruct(part, STRUCT_PART);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            short count = ((Short)session.adNetReceiveData((short)4)).shortValue();
            // Same count rule as PartitionGetList: a zero or negative count gives an empty array
            // and no structs are read.
            invalid = new EssPARTDEFInvalid[count > 0 ? count : 0];
            for (int i = 0; i < invalid.length; i++)
            {
                invalid[i] = (EssPARTDEFInvalid)session.adNetReceiveStruct(STRUCT_DEFINVALID);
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
        return invalid;
    }

    static void PartitionApplyOtlChangeRecs(Connection connection, EssPARTOTLSelectApply records) throws EssMAPIException
    {
        String methodName = "EssPartitionApplyOtlChangeRecs";
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkNull(connection, records, methodName, 2);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            // One argument follows: the selected change records as a single struct. Nothing is
            // read back after the status check.
            session.adNetSendRequest(15706, 1, connection.getLoginID());
            session.adNetSendStruct(records, STRUCT_OTLSELECTAPPLY);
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

    static EssPARTOTLREAD PartitionReadOtlChangeFile(Connection connection, EssPARTOTLSELECTCHG selectChange) throws EssMAPIException
    {
        String methodName = "EssPartitionReadOtlChangeFile";
        EssPARTOTLREAD changes = null;
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkNull(connection, selectChange, methodName, 2);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(15705, 1, connection.getLoginID());
            session.adNetSendStruct(selectChange, STRUCT_OTLSELECTCHG);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            // The read result comes back as a single struct after the status check.
            changes = (EssPARTOTLREAD)session.adNetReceiveStruct(STRUCT_OTLREAD);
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
        return changes;
    }

    /** Applies outline change files; each file is sent with data direction 0. */
    static long PartitionApplyOtlChangeFile(Connection connection, short fileNum, String[] files) throws EssMAPIException
    {
        String methodName = "EssPartitionApplyOtlChangeFile";
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkNull(connection, files, methodName, 3);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            // Passing null as the direction array makes every file go with direction 0.
            sendOtlChangeFiles(connection, session, fileNum, files, null);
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
        return 0;
    }

    /**
     * Applies outline change files, each with its data direction. The server applies them as a
     * process: the session stays open in state 3 and the caller polls GetProcessState.
     */
    static void PartitionApplyOtlChangeFileEx(Connection connection, short fileNum, String[] files, short[] dirTypes)
        throws EssMAPIException
    {
        String methodName = "EssPartitionApplyOtlChangeFileEx";
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkNull(connection, files, methodName, 3);
        EssUtilsDir.checkNull(connection, dirTypes, methodName, 4);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            // The request is the same as in PartitionApplyOtlChangeFile. Only the per-file
            // directions and the handling of the session differ.
            sendOtlChangeFiles(connection, session, fileNum, files, dirTypes);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            // The state is set only after the status check succeeds, and the session is left
            // connected for the caller's later requests.
            connection.setState((short)3);
        }
        catch (Exception exp)
        {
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

    private static void sendOtlChangeFiles(Connection connection, EssNetClient session, short fileNum, String[] files,
                                           short[] dirTypes) throws IOException, EssMAPIException
    {
        // Only the first n files are sent. With fileNum 5 and 3 names, n is 3; with fileNum 2 and
        // 3 names, only the first 2 go. A fileNum of 0 sends a count of 0 and no files.
        int n = Math.min(fileNum, files.length);
        // The argument count is the file count itself plus a name and a direction for each file.
        // For 3 files it is 1 + 2 * 3 = 7.
        session.adNetSendRequest(15703, 1 + 2 * n, connection.getLoginID());
        session.adNetSendData(new Short((short)n), 4, 2);
        for (int i = 0; i < n; i++)
        {
            session.adNetSendData(files[i], 10, 0);
            // When dirTypes is given, it needs at least n entries. Otherwise the lookup throws
            // ArrayIndexOutOfBoundsException partway through the request.
            session.adNetSendData(new Short(dirTypes == null ? 0 : dirTypes[i]), 4, 2);
        }
    }

    static void createRefCube(Connection connection, String cubeName, int appId, Long cubeId) throws EssMAPIException
    {
        String methodName = "EssCreateRefCube";
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkNull(connection, cubeName, methodName, 2);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            // Three arguments follow: the cube name, the application id as a 4-byte int, and the
            // cube id as an 8-byte long.
            session.adNetSendRequest(11120, 3, connection.getLoginID());
            session.adNetSendData(cubeName, 10, 0);
            session.adNetSendData(new Integer(appId), 6, 4);
            // A null cubeId is sent as 0L, so the request always carries all three arguments.
            session.adNetSendData(cubeId == null ? new Long(0L) : cubeId, 20, 8);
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

    static void removeRefCube(Connection connection, String cubeName) throws EssMAPIException
    {
        String methodName = "EssRemoveRefCube";
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkNull(connection, cubeName, methodName, 2);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            // One argument follows: the cube name. Unloading and loading use the same exchange
            // with only a different request code.
            session.adNetSendRequest(11126, 1, connection.getLoginID());
            session.adNetSendData(cubeName, 10, 0);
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

    static void unloadRefCube(Connection connection, String cubeName) throws EssMAPIException
    {
        String methodName = "EssUnloadRefCube";
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkNull(connection, cubeName, methodName, 2);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            // Same exchange as removeRefCube apart from the request code.
            session.adNetSendRequest(11128, 1, connection.getLoginID());
            session.adNetSendData(cubeName, 10, 0);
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

    static void loadRefCube(Connection connection, String cubeName) throws EssMAPIException
    {
        String methodName = "EssLoadRefCube";
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkNull(connection, cubeName, methodName, 2);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            // Same exchange as removeRefCube apart from the request code.
            session.adNetSendRequest(11129, 1, connection.getLoginID());
            session.adNetSendData(cubeName, 10, 0);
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

    /** The reference cubes of the active application; an empty array when there are none. */
    static EssReferenceCubeInfo[] listRefCubes(Connection connection) throws EssMAPIException
    {
        String methodName = "EssListRefCubes";
        EssReferenceCubeInfo[] cubes = null;
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            // No arguments are sent. The reply is read with the same count-then-structs pattern as
            // PartitionGetList, and a zero or negative count again gives an empty array.
            session.adNetSendRequest(11127, 0, connection.getLoginID());
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            short count = ((Short)session.adNetReceiveData((short)4)).shortValue();
            cubes = new EssReferenceCubeInfo[count > 0 ? count : 0];
            for (int i = 0; i < cubes.length; i++)
            {
                cubes[i] = (EssReferenceCubeInfo)session.adNetReceiveStruct(STRUCT_REFCUBEINFO);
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
        return cubes;
    }

    /**
     * Hands out handles in increasing order and registers the file name under the lock, so two
     * threads never receive the same handle. The post-increment returns the current value first:
     * the first call returns 1 and leaves the counter at 2.
     */
    private static int openHandle(String fileName)
    {
        synchronized (s_defFiles)
        {
            int handle = s_nextDefHandle++;
            s_defFiles.put(new Integer(handle), fileName);
            return handle;
        }
    }

    /**
     * Resolves a handle to its file name. The lookup runs under the lock, but the exception is
     * thrown after it is released.
     */
    private static String defFileName(int handle, String apiName) throws EssMAPIException
    {
        String fileName;
        synchronized (s_defFiles)
        {
            fileName = s_defFiles.get(new Integer(handle));
        }
        if (fileName == null)
        {
            // The "2" matches the handle's position in the callers' parameter lists, the same
            // numbering the checkNull calls use. apiName names the public method in the error.
            throw EssMAPIException.create(1030008, "2", apiName);
        }
        return fileName;
    }

    /**
     * Deserializes the single EssPart stored in the file. Any failure, such as a missing file,
     * content that is not a serialized object, an unknown class, or an object of another type,
     * becomes error 1030100 with the file name. The original exception is not kept.
     */
    private static EssPart readPart(String fileName) throws EssMAPIException
    {
        ObjectInputStream in = null;
        try
        {
            in = new ObjectInputStream(new FileInputStream(fileName));
            // An object of another class fails this cast with a ClassCastException, which the
            // catch below also turns into 1030100.
            return (EssPart)in.readObject();
        }
        catch (Exception e)
        {
            throw new EssMAPIException(new EssMessage(1030100, 4, fileName, null));
        }
        finally
        {
            try
            {
                // The stream is null when the file could not be opened, so there is nothing to
                // close. Errors from close are ignored and do not replace a result or an
                // exception.
                if (in != null)
                    in.close();
            }
            catch (IOException ioe) {}
        }
    }

    /**
     * Serializes the part as the only object in the file, creating the file or truncating an
     * existing one. Only IOException is caught. That includes NotSerializableException, and every
     * such failure becomes error 1030201 with the file name.
     */
    private static void writePart(String fileName, EssPart part) throws EssMAPIException
    {
        ObjectOutputStream out = null;
        try
        {
            out = new ObjectOutputStream(new FileOutputStream(fileName));
            // When writing fails after the stream has been opened, the file has already been
            // truncated and may hold a partial object.
            out.writeObject(part);
        }
        catch (IOException e)
        {
            throw new EssMAPIException(new EssMessage(1030201, 4, fileName, null));
        }
        finally
        {
            try
            {
                // Closing flushes the object stream, and any IOException from close is ignored, so
                // a failure at this point does not reach the caller.
                if (out != null)
                    out.close();
            }
            catch (IOException ioe) {}
        }
    }
}
