/*
 * Fetches extended security data from the server over the connection's own network session. Both
 * methods follow the same sequence: confirm the connection is logged in, connect the session to
 * the server's agent port, send a request code with its argument count and the login ID, and send
 * each argument. They then read the response, check it for a server error, and decode the reply.
 * The session is always disconnected and closed in finally. An IOException is logged at debug
 * level and rethrown as an EssMAPIException carrying its message.
 */
package com.ralnetia.services.olap.main.main_direct;

import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.EssUSERDB;
import com.ralnetia.services.olap.main.EssUSERINFOEX;
import com.brinera.dsf.server.framework.DsfLoggingService;

import java.io.IOException;

/**
 * The extended security requests (request codes 21004 and 21014).
 */
class EssAPISecEx
{
    /**
     * Database access of users, extended: bApp selects the application-level entries, type the
     * kind of user. The reply is a count and one EssUSERDB struct (61) per entry, as for
     * GetDatabaseAccess; an empty array when there are none.
     */
    static EssUSERDB[] GetDatabaseAccessEx(Connection connection, String appName, boolean bApp, String dbName, String userName, short type) throws EssMAPIException
    {
        // Passed to isConnected so a failed check can name the API call.
        String methodName = "EssGetDatabaseAccessEx";
        EssUSERDB[] access = null;
        if (!connection.isConnected(0, false, methodName, true))
        {
            // Thrown before any network I/O, so the session is not touched.
            throw new EssMAPIException(1030001);
        }
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), session.getAgentPort());
            // The 5 is the argument count and must match the five sends that follow; the numbers
            // in each send go by kind: 10,0 for strings, 9,1 for the Boolean, 4,2 for the Short.
            session.adNetSendRequest(21014, 5, connection.getLoginID());
            session.adNetSendData(appName, 10, 0);
            session.adNetSendData(new Boolean(bApp), 9, 1);
            session.adNetSendData(dbName, 10, 0);
            session.adNetSendData(userName, 10, 0);
            session.adNetSendData(new Short(type), 4, 2);
            session.adNetReceiveResponse();
            // Runs before any reply data is read; an EssMAPIException from it passes the
            // IOException catch, and finally still disconnects.
            EssMAPIDir.checkNetError(connection, session);
            short count = ((Short)session.adNetReceiveData((short)4)).shortValue();
            // A count of 3 reads three struct 61 records; 0 or a negative count gives an empty
            // array and reads nothing.
            access = new EssUSERDB[count > 0 ? count : 0];
            for (int i = 0; i < access.length; i++)
            {
                access[i] = (EssUSERDB)session.adNetReceiveStruct((short)61);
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
                // A failed disconnect is ignored so that close still runs and the result or the
                // first exception stands.
                session.reqDisconnect();
            }
            catch (IOException ioe1) {}
            session.close();
        }
        return access;
    }

    /** Extended information of one user; bGroups asks for the group details too. */
    static EssUSERINFOEX GetUserInfoEx(Connection connection, String userId, boolean bGroups) throws EssMAPIException
    {
        String methodName = "EssGetUserInfoEx";
        EssUSERINFOEX info = null;
        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), session.getAgentPort());
            // Argument count 2 covers userId and bGroups.
            session.adNetSendRequest(21004, 2, connection.getLoginID());
            session.adNetSendData(userId, 10, 0);
            session.adNetSendData(new Boolean(bGroups), 9, 1);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            // The reply is a single struct 99 with no count in front.
            info = (EssUSERINFOEX)session.adNetReceiveStruct((short)99);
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
}
