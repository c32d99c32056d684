/*
 * Client calls that create, update, delete, list and read drill-through URL definitions and look
 * up the drill-through reports for given cells. Each call is one request/response exchange. It
 * checks the connection, null-checks its argument, and opens the connection's session. It then
 * sends a request code with an item count, followed by the items, and reads the response.
 * EssMAPIDir.checkNetError turns a server error into an exception before any result is read.
 * IOExceptions become EssMAPIException, and the finally block always asks for a disconnect and
 * closes the session, so no session stays open after a call.
 */
package com.ralnetia.services.olap.main.main_direct;

import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.EssDURLINFO;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.brinera.dsf.server.framework.DsfLoggingService;

import java.io.IOException;

/**
 * Drill-through URL definitions of the active database.
 */
class EssAPIDUrl
{
    /** Struct code of one drill-through URL definition (EssDURLINFO). */
    static final short STRUCT_DURLINFO = 70;

    /**
     * Sends request 11062 with a single struct 70 item; the item count of 1 in the request header
     * matches that one struct.
     */
    static void EssCreateDrillThruURL(Connection connection, EssDURLINFO urlinfo) throws EssMAPIException
    {
        String methodName = "EssCreateDrillThruURL";
        // Throws error 1030001 as soon as isConnected reports the connection unusable, before any
        // session is opened.
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        // The number is the 1-based parameter position reported if urlinfo is null; the connection
        // itself counts as position 1.
        EssUtilsDir.checkNull(connection, urlinfo, methodName, 2);
        // The session comes from the connection and is connected afresh here, using the
        // connection's server name, port, native-app flag and charset.
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(11062, 1, connection.getLoginID());
            session.adNetSendStruct(urlinfo, STRUCT_DURLINFO);
            session.adNetReceiveResponse();
            // An error status in the response is raised here, before anything else is read from
            // the session.
            EssMAPIDir.checkNetError(connection, session);
        }
        catch (IOException ioe)
        {
            DsfLoggingService.sm_logDebug("Exception : " + ioe.getMessage());
            // Only the message text is kept; the IOException is not attached as a cause.
            throw new EssMAPIException(ioe.getMessage());
        }
        finally
        {
            try
            {
                // A failed disconnect is swallowed so that close still runs and any exception
                // already in flight is not replaced.
                session.reqDisconnect();
            }
            catch (IOException ioe1) {}
            session.close();
        }
    }

    /**
     * Same exchange as create, but with request 11063. Here global follows the struct as a
     * one-byte boolean, so the header counts two items.
     */
    static void EssUpdateDrillThruURL(Connection connection, EssDURLINFO urlinfo, boolean global) throws EssMAPIException
    {
        String methodName = "EssUpdateDrillThruURL";
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkNull(connection, urlinfo, methodName, 2);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(11063, 2, connection.getLoginID());
            session.adNetSendStruct(urlinfo, STRUCT_DURLINFO);
            session.adNetSendData(new Boolean(global), 9, 1);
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

    static void EssDeleteDrillThruURL(Connection connection, String urlName) throws EssMAPIException
    {
        String methodName = "EssDeleteDrillThruURL";
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkNull(connection, urlName, methodName, 2);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(11064, 1, connection.getLoginID());
            // The definition is named only by its string (type 10); no struct is sent.
            session.adNetSendData(urlName, 10, 0);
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

    /** Lists the definitions; an empty array when there are none. */
    static EssDURLINFO[] EssListDrillThruURLs(Connection connection) throws EssMAPIException
    {
        String methodName = "EssListDrillThruURLs";
        // Only stays null if an exception escapes, so a normal return is an array, never null.
        EssDURLINFO[] urls = null;
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(11065, 0, connection.getLoginID());
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            // The count arrives as a type-4 Short. Zero or a negative count gives an empty array,
            // so for a count of -1 the loop reads nothing.
            short count = ((Short)session.adNetReceiveData((short)4)).shortValue();
            urls = new EssDURLINFO[count > 0 ? count : 0];
            for (int i = 0; i < urls.length; i++)
            {
                // Exactly that many struct 70 items follow the count, stored in the order the
                // server sends them.
                urls[i] = (EssDURLINFO)session.adNetReceiveStruct(STRUCT_DURLINFO);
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
        return urls;
    }

    static EssDURLINFO EssGetDrillThruURL(Connection connection, String urlName) throws EssMAPIException
    {
        String methodName = "EssGetDrillThruURL";
        EssDURLINFO url = null;
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkNull(connection, urlName, methodName, 2);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(11066, 1, connection.getLoginID());
            session.adNetSendData(urlName, 10, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            // A successful response is followed by one struct 70 holding the named definition.
            url = (EssDURLINFO)session.adNetReceiveStruct(STRUCT_DURLINFO);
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
        return url;
    }

    /** The names of the drill-through reports defined for the given cells. */
    static String[] EssGetCellDrillThruReports(Connection connection, String[] cells) throws EssMAPIException
    {
        String methodName = "EssGetCellDrillThruReports";
        String[] reports = null;
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkNull(connection, cells, methodName, 2);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            // The item count is the cells plus the leading count item; for example, 3 cells make 4
            // items.
            session.adNetSendRequest(11067, cells.length + 1, connection.getLoginID());
            // The cell count is sent as a short, so the array length must fit in a short to be
            // counted correctly.
            session.adNetSendData(new Short((short)cells.length), 4, 2);
            for (int i = 0; i < cells.length; i++)
            {
                session.adNetSendData(cells[i], 10, 0);
            }
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            short count = ((Short)session.adNetReceiveData((short)4)).shortValue();
            // Negative or zero counts give an empty array rather than null, as in the URL list.
            reports = new String[count > 0 ? count : 0];
            for (int i = 0; i < reports.length; i++)
            {
                // Each report name is a type-10 item read as a String, in server order.
                reports[i] = (String)session.adNetReceiveData((short)10);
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
        return reports;
    }
}
