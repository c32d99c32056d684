/*
 * Sends requests that fit no other group to the server through the connection's EssNetClient
 * session. Most methods follow one sequence: check the connection state, open the session, send a
 * request code with its item count and login ID, send typed data items, read the response, let
 * EssMAPIDir.checkNetError raise any server error, and only then read typed reply data. An
 * IOException is logged and rethrown as EssMAPIException, and the finally block disconnects and
 * closes the session on both success and failure. CancelProcess instead reuses the session that an
 * asynchronous process keeps open and resets the connection state, CancelProcessReport only
 * changes the state, and IsLicenseValid sends nothing.
 */
package com.ralnetia.services.olap.main.main_direct;

import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.EssATTRIBUTE;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.brinera.dsf.server.framework.DsfLoggingService;

import java.io.IOException;

/**
 * Requests that fit no other group: performance statistics, process cancel, member and
 * attribute checks, client settings, tracing and the UMC data of the active database.
 */
class EssAPIMisc
{
    /** Struct code of one attribute check result (EssATTRIBUTE). */
    static final short STRUCT_ATTRIBUTE = 69;

    /**
     * Asks the server (request 15801) to reset performance statistics; only the low 32 bits of
     * each long flag are sent, because both are cast to int.
     */
    static void ResetPerfStats(Connection connection, long resetPrimary, long resetSecondary) throws EssMAPIException
    {
        String methodName = "EssResetPerfStats";
        // The connection must be in state 0, which is idle; otherwise error 1030001 is raised
        // before any session is opened.
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssNetClient session = connection.getSession();
        try
        {
            // A fresh session to the server port is opened for this one request and torn down in
            // the finally block.
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            // The second argument equals the number of data items sent after it, here the two
            // integer flags; it must be kept in step when items are added or removed.
            session.adNetSendRequest(15801, 2, connection.getLoginID());
            // Type code 6 with width 4 carries a 32-bit Integer.
            session.adNetSendData(new Integer((int)resetPrimary), 6, 4);
            session.adNetSendData(new Integer((int)resetSecondary), 6, 4);
            // The response must be read and checked before any reply data, so a server error
            // surfaces as an exception rather than as misread data.
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
        }
        catch (IOException ioe)
        {
            // Only the message of the I/O failure is kept in the rethrown EssMAPIException.
            DsfLoggingService.sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        }
        finally
        {
            // Disconnect failures are swallowed so they cannot hide an exception already in
            // flight; close still runs after them.
            try
            {
                session.reqDisconnect();
            }
            catch (IOException ioe1) {}
            session.close();
        }
    }

    /** Sets (true) or clears (false) spanning into the relational source for the active database. */
    static void SpanRelationalSource(Connection connection, boolean span) throws EssMAPIException
    {
        // The method name given to the state check depends on the direction, so errors name the
        // set or the clear variant.
        String methodName = span ? "EssSetSpanRelationalSource" : "EssClrSpanRelationalSource";
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(11044, 1, connection.getLoginID());
            // Type code 9 with width 1 carries the boolean flag.
            session.adNetSendData(new Boolean(span), 9, 1);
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
     * Returns the statistics buffer size the server reports for request 15802, read as a signed
     * 32-bit Integer and widened to long.
     */
    static long GetStatBufSize(Connection connection) throws EssMAPIException
    {
        String methodName = "EssGetStatBufSize";
        long size = 0;
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(15802, 0, connection.getLoginID());
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            // Reply data is read only after checkNetError has passed.
            size = ((Integer)session.adNetReceiveData((short)6)).longValue();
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
        return size;
    }

    /**
     * Returns the performance statistics text that the server sends for request 15803.
     */
    static String DumpPerfStats(Connection connection) throws EssMAPIException
    {
        String methodName = "EssDumpPerfStats";
        String stats = null;
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(15803, 0, connection.getLoginID());
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            // Type code 10 reads a string item.
            stats = (String)session.adNetReceiveData((short)10);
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
        return stats;
    }

    /**
     * Cancels the asynchronous process that left this connection in state 3. The request goes
     * over the session that the process keeps open; afterwards the connection is idle.
     */
    static void CancelProcess(Connection connection) throws EssMAPIException
    {
        String methodName = "EssCancelProcess";
        // The cancel is allowed only while an asynchronous process holds the connection in state
        // 3.
        if (!connection.isConnected(3, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssNetClient session = connection.getSession();
        try
        {
            // No connect call: the request goes over the session that is already open for the
            // running process.
            session.adNetSendRequest(10501, 0, connection.getLoginID());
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
            // The state is reset and the asynchronous session dropped even when the cancel request
            // fails, so the connection never stays in state 3 after this call.
            connection.setState((short)0);
            session.adNetDisconnectAsyncProc();
        }
    }

    /**
     * Cancels pending report output (state 2). State 5 makes the next GetString close the
     * session without reading the rest. Returns 0.
     */
    static int CancelProcessReport(Connection connection) throws EssMAPIException
    {
        String methodName = "EssCancelProcessReport";
        // This check uses the three-argument isConnected overload with required state 2.
        if (!connection.isConnected(2, false, methodName))
        {
            throw new EssMAPIException(1030001);
        }
        // The state is changed only when it is exactly 2; in any other state nothing changes and 0
        // is still returned.
        if (connection.getState() == 2)
        {
            connection.setState((short)5);
        }
        return 0;
    }

    /** Checks the named attribute members of the active database; one result per name. */
    static EssATTRIBUTE[] CheckAttributes(Connection connection, String[] names) throws EssMAPIException
    {
        String methodName = "EssCheckAttributes";
        EssATTRIBUTE[] attrs = null;
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        // A null names array is checked before the session is opened, because names.length is
        // needed for the request.
        EssUtilsDir.checkNull(connection, names, methodName, 2);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            // Item count is one short holding the name count plus one string per name; for 3 names
            // the request declares 4 items.
            session.adNetSendRequest(11040, names.length + 1, connection.getLoginID());
            // The name count travels as a 16-bit short.
            session.adNetSendData(new Short((short)names.length), 4, 2);
            for (int i = 0; i < names.length; i++)
            {
                session.adNetSendData(names[i], 10, 0);
            }
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            // The server's count, not names.length, decides how many results are read.
            short count = ((Short)session.adNetReceiveData((short)4)).shortValue();
            // A zero or negative count gives an empty array; for example a count of -1 yields
            // length 0 and no struct reads.
            attrs = new EssATTRIBUTE[count > 0 ? count : 0];
            for (int i = 0; i < attrs.length; i++)
            {
                // Each result is decoded as struct code 69 in the order the server sends it.
                attrs[i] = (EssATTRIBUTE)session.adNetReceiveStruct(STRUCT_ATTRIBUTE);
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
        return attrs;
    }

    /** True when the name is a member of the active database. */
    static boolean CheckMemberName(Connection connection, String memberName) throws EssMAPIException
    {
        String methodName = "EssCheckMemberName";
        boolean exists = false;
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        // The member name is checked for null before any network traffic.
        EssUtilsDir.checkNull(connection, memberName, methodName, 2);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(11012, 1, connection.getLoginID());
            session.adNetSendData(memberName, 10, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            // The reply is a single boolean item, type code 9.
            exists = ((Boolean)session.adNetReceiveData((short)9)).booleanValue();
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
        return exists;
    }

    /**
     * Sets tracing through request 15804: mask and state go as 16-bit shorts, and process and
     * thread IDs as 32-bit integers cut to their low 32 bits.
     */
    static void SetHATrace(Connection connection, short mask, short state, long processId, long threadId) throws EssMAPIException
    {
        String methodName = "EssSetHATrace";
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(15804, 4, connection.getLoginID());
            session.adNetSendData(new Short(mask), 4, 2);
            session.adNetSendData(new Short(state), 4, 2);
            session.adNetSendData(new Integer((int)processId), 6, 4);
            session.adNetSendData(new Integer((int)threadId), 6, 4);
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

    /** The server's client-settings bit word, as an unsigned 32-bit value. */
    static long GetClientSettings(Connection connection) throws EssMAPIException
    {
        String methodName = "EssGetClientSettings";
        long settings = 0;
        // Unlike most requests in this class, this one passes true as the last isConnected
        // argument and talks to the agent port rather than the server port.
        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }
        EssNetClient session = connection.getSession();
        try
        {
            // The two-argument connect goes to the agent port without the app-native and charset
            // settings.
            session.connect(connection.getServerName(), session.getAgentPort());
            session.adNetSendRequest(10060, 0, connection.getLoginID());
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            // The mask keeps the word unsigned: an Integer of -1 widens to -1L and becomes
            // 4294967295.
            settings = ((Integer)session.adNetReceiveData((short)6)).longValue() & 0xFFFFFFFFL;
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
        return settings;
    }

    /** A license text is taken as valid when it is present and not blank. */
    static boolean IsLicenseValid(String licenseContent) throws EssMAPIException
    {
        // No server call is made; "  " trims to "" with length 0, so the result is false, as it is
        // for null.
        return licenseContent != null && licenseContent.trim().length() > 0;
    }

    /**
     * Returns the UMC data text of the active database from request 11612, read as one string
     * item.
     */
    static String essOtlGetSrvUMCData(Connection connection) throws EssMAPIException
    {
        String methodName = "EssGetSrvUMCData";
        String data = null;
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(11612, 0, connection.getLoginID());
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            data = (String)session.adNetReceiveData((short)10);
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
        return data;
    }

    /**
     * Stores UMC data text for the active database with request 11613, sent as one string item;
     * counterpart of essOtlGetSrvUMCData.
     */
    static void essOtlSetSrvUMCData(Connection connection, String umcData) throws EssMAPIException
    {
        String methodName = "EssSetSrvUMCData";
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(11613, 1, connection.getLoginID());
            session.adNetSendData(umcData, 10, 0);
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
}
