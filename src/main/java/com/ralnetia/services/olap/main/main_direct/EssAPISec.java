package com.ralnetia.services.olap.main.main_direct;

import com.ralnetia.api.datasource.EssCalcLIST;
import com.ralnetia.api.datasource.EssFilterRow;
import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.Constants;
import com.ralnetia.services.olap.main.EssConnectInfo;
import com.ralnetia.services.olap.main.EssEXTUSERINFO;
import com.ralnetia.services.olap.main.EssFilter;
import com.ralnetia.services.olap.main.EssGLOBAL;
import com.ralnetia.services.olap.main.EssLICENSEINFOEX;
import com.ralnetia.services.olap.main.EssLOCKINFO;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.EssMessage;
import com.ralnetia.services.olap.main.EssUSERAPP;
import com.ralnetia.services.olap.main.EssUSERDB;
import com.ralnetia.services.olap.main.EssUSERINFO;
import com.ralnetia.services.olap.main.EssUSERINFOEX;
import com.ralnetia.services.olap.main.EssUtils;
import com.ralnetia.services.olap.main.EssVARIABLE;
import com.ralnetia.services.olap.server.misc.ShrSec;
import com.brinera.dsf.server.framework.DsfLoggingService;

import java.io.IOException;

/**
 * Has no fields. Every method is static, and all of them except ReRegisterApplication are
 * package-private. The network state they use lives in the session object and the state value of
 * the Connection passed in, so two calls on the same Connection share one EssNetClient and must
 * not overlap.
 */
class EssAPISec
{
    /**
     * Deletes a group by passing user type 2 to DeleteUser, so the name check, the connected check
     * and request 15004 are shared with user deletion. The type value reaches the server only when
     * the server version is at least 725504; older servers receive the name alone and cannot tell
     * a group from a user by this request.
     */
    static void DeleteGroup(Connection connection, String groupName) throws EssMAPIException
    {
        DeleteUser(connection, groupName, (short) 2);
    }

    /**
     * Sends request 15007 with an argument count of 0, so nothing follows the header. It then
     * reads one structure of type 53 from the reply. checkNetError runs before the struct read, so
     * a server-side error is raised as an exception instead of being parsed as structure data.
     */
    static EssGLOBAL GetGlobalState(Connection connection) throws EssMAPIException
    {
        String methodName = "EssGetGlobalState";

        EssGLOBAL global = null;

        if ((connection != null) && (!connection.isConnected(0, false, methodName, true)))
            throw new EssMAPIException(1030001);

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(),
                              cmdpacket.getAgentPort());
            // The login ID from the connection identifies the caller for this one-shot socket; the
            // session is opened fresh here and closed again in the finally block, so no state
            // carries over to the next call.
            cmdpacket.adNetSendRequest(15007,
                                       0,
                                       connection.getLoginID());

            cmdpacket.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, cmdpacket);

            // The returned object is exactly what adNetReceiveStruct produced for type 53, so if
            // that read yields null the method returns null rather than throwing.
            global = (EssGLOBAL) cmdpacket.adNetReceiveStruct((short) 53);
        }
        catch (IOException io)
        {
            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
        return (global);
    }

    /**
     * Writes the global state back with request 15008. The declared argument count of 1 matches
     * the single type 53 struct sent, the same struct type GetGlobalState reads. checkNull rejects
     * a null struct, reporting it as argument 2, before any socket is opened.
     */
    static void SetGlobalState(Connection connection, EssGLOBAL global) throws EssMAPIException
    {
        String methodName = "EssSetGlobalState";
        if ((connection != null) && (!connection.isConnected(0, false, methodName, true)))
            throw new EssMAPIException(1030001);

        EssUtilsDir.checkNull(connection, global, methodName, 2);

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(),
                              cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15008,
                                       1,
                                       connection.getLoginID());


            cmdpacket.adNetSendStruct(global, 53);


            // The response is read only after the struct has been fully written; reading it
            // earlier would leave the struct bytes unsent when the server answers.
            cmdpacket.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, cmdpacket);
        }
        catch (IOException io)
        {
            // Unlike GetGlobalState, an IOException here is logged at debug level before being
            // rethrown, so its message appears both in the log and in the EssMAPIException.
            DsfLoggingService.sm_logDebug("Exception : " + io.getMessage());

            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
    }

    /**
     * Lists group entries through request 15000, the same code ListUsers uses; the leading short
     * is 2 here against 1 in ListUsers, and that value is the only difference in what is sent. A
     * null user name or password becomes an empty string, so three arguments are written in every
     * call that gets past the connected check. A reply count of zero or less leaves the result
     * null rather than an empty array.
     */
    static EssUSERINFO[] ListGroups(Connection connection, String sUser, String sPass) throws EssMAPIException
    {
        String methodName = "EssListGroups";

        EssUSERINFO[] users = null;
        short sNumOfReqArgs = 3;

        if ((connection != null) && (!connection.isConnected(0, false, methodName, true)))
            throw new EssMAPIException(1030001);

        if (sUser == null)
            sUser = "";
        if (sPass == null)
            sPass = "";

        short sApp = 2;

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(),
                              cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15000,
                                       sNumOfReqArgs,
                                       connection.getLoginID());

            int sLen = 0;

            //Arg1: App
            cmdpacket.adNetSendData(new Short(sApp),
                                    4, 2);

            //Arg2: UserName
            cmdpacket.adNetSendData(sUser, 10, sLen);

            //Arg3: Password
            cmdpacket.adNetSendData(sPass, 10, sLen);

            cmdpacket.adNetReceiveResponse();

            // The count and structs may only be read after checkNetError has passed; on a server
            // error the reply does not hold them in this layout.
            EssMAPIDir.checkNetError(connection, cmdpacket);

            //Ret1: NumGroups
            short sNumRet = ((Short)cmdpacket.adNetReceiveData((short) 4)).shortValue();
            // Each of the sNumRet entries is read as a type 51 structure. Unlike ListUsers, a null
            // struct is stored and the loop keeps reading, so the array keeps its full length.
            if (sNumRet > 0)
            {
                int i = 0;

                users = new EssUSERINFO[sNumRet];
                for (i = 0; i < sNumRet; i++)
                {
                    users[i] = (EssUSERINFO)  cmdpacket.adNetReceiveStruct((short) 51);
                }
            }
        }
        catch (IOException io)
        {
            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
        return (users);
    }

    /**
     * Fetches the group list stored for sGroup with request 15009 and one argument, the name,
     * which must pass checkUserName first. The server replies with a count and then the names
     * packed together, and convertCharArrayToStringArray splits the packed text into sNumRet
     * strings. With a count of zero or less the method returns null, not an empty array.
     */
    static String[] GetGroupList(Connection connection, String sGroup) throws EssMAPIException
    {
        String methodName = "EssGetGroupList";

        String[] asGroups = null;
        short sNumRet = 0;
        short sNumOfReqArgs = 1;

        if ((connection != null) && (!connection.isConnected(0, false, methodName, true)))
            throw new EssMAPIException(1030001);

        EssUtilsDir.checkUserName(connection, sGroup, methodName, 2);

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(),
                              cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15009,
                                       sNumOfReqArgs,
                                       connection.getLoginID());

            //Arg1: Group name
            cmdpacket.adNetSendData(sGroup, 10, 0);

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);

            //Ret1: NumGroups
            sNumRet = ((Short)cmdpacket.adNetReceiveData((short) 4)).shortValue();
            if (sNumRet > 0)
            {
                String sGroupList = null;
                // When the UTF-8 build flag is set the names arrive as raw bytes (type 16) and are
                // decoded by getStringUTFBound with a per-name width; otherwise a single type 10
                // string is read.
                if (Constants.ifdefAD_UTF8())
                {
                    byte[] bta = (byte[])cmdpacket.adNetReceiveData((short) 16);
                    // Servers below version 725281 use ESS_USERNAMELEN_VD as the name width and
                    // newer ones ESS_USERNAMELEN. SetGroupList applies the same cutoff when it
                    // packs names, so the read and write sides agree on slot size.
                    int ib = connection.getServerVersion() < 725281 ? Constants.ESS_USERNAMELEN_VD : Constants.ESS_USERNAMELEN;

                    sGroupList = EssUtils.getStringUTFBound(bta, 0, bta.length, ib);

                }
                else //do this the old way
                {
                    sGroupList = (String)cmdpacket.adNetReceiveData((short) 10);
                }

                // A null decoded string leaves asGroups null, so a caller can get null even when
                // the count was positive.
                if (sGroupList != null)
                    asGroups = EssUtilsDir.convertCharArrayToStringArray(sGroupList.toCharArray(), sNumRet);
            }
        }
        catch (IOException io)
        {
            DsfLoggingService.sm_logDebug("Exception : " + io.getMessage());

            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
        return (asGroups);
    }

    /**
     * Replaces the group list of sGroup with request 15010 and three arguments: the name, the
     * member count as a short, and one buffer of fixed-width slots. A null array is sent as count
     * 0 with a null buffer and a length of 0.
     */
    static void SetGroupList(Connection connection, String sGroup, String[] asGroups) throws EssMAPIException
    {
        String methodName = "EssSetGroupList";
        short sNumOfReqArgs = 3;

        if ((connection != null) && (!connection.isConnected(0, false, methodName, true)))
            throw new EssMAPIException(1030001);

        EssUtilsDir.checkUserName(connection, sGroup, methodName, 2);

        int sNumGroups = 0;
        if (asGroups != null)
            sNumGroups = asGroups.length;

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(),
                              cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15010,
                                       sNumOfReqArgs,
                                       connection.getLoginID());

            int sLen = 0;

            //Arg1: Group name
            cmdpacket.adNetSendData(sGroup, 10, sLen);

            //Arg2: Num of groups in asGroups
            cmdpacket.adNetSendData(new Short((short) sNumGroups),
                                    4, 2);

            //Arg3: array with group names, one fixed-size slot per name
            String sGroupList = "";
            byte[] buffer = null;
            // Limits for group names are ESS_USERNAMELEN or ESS_USERNAMELEN_VD, depending on server version.
            int cbUsernameLimit = (connection.getServerVersion() < 725281) ? Constants.ESS_USERNAMELEN_VD : Constants.ESS_USERNAMELEN;


            if (asGroups != null)
            {
                // Each name occupies cbUsernameLimit bytes at offset i * cbUsernameLimit, and Java
                // zero-fills the new array, so the bytes after a shorter name stay 0. For three
                // names the buffer holds 3 * cbUsernameLimit bytes and the third name starts at 2
                // * cbUsernameLimit. A name's encoded bytes must fit in one slot, since the copy
                // does not trim them.
                buffer = new byte[sNumGroups * cbUsernameLimit];
                for (int i = 0; i < sNumGroups; i++)
                {
                    byte[] bta = EssUtils.getBytes(asGroups[i], Constants.getIfNative(), Constants.getEncoding());
                    System.arraycopy(bta, 0, buffer, i*cbUsernameLimit, bta.length);
                }
            }
            // The declared length equals the buffer size, count times slot width. The count sent
            // earlier is narrowed with a short cast, so the array must stay within the short range
            // for the count and the buffer to describe the same number of names.
            cmdpacket.adNetSendData(buffer, 10, sNumGroups * cbUsernameLimit);

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);
        }
        catch (IOException io)
        {
            DsfLoggingService.sm_logDebug("Exception : " + io.getMessage());

            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
    }

    /**
     * Removes sUser from sGroup with request 15012, the counterpart of AddToGroup's 15011. Both
     * names pass checkUserName, reported as arguments 2 and 3, before the socket opens, and the
     * group name is written first.
     */
    static void DeleteFromGroup(Connection connection, String sGroup, String sUser) throws EssMAPIException
    {
        String methodName = "EssDeleteFromGroup";
        short sNumOfReqArgs = 2;

        if ((connection != null) && (!connection.isConnected(0, false, methodName, true)))
            throw new EssMAPIException(1030001);

        EssUtilsDir.checkUserName(connection, sGroup, methodName, 2);
        EssUtilsDir.checkUserName(connection, sUser, methodName, 3);

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(),
                              cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15012,
                                       sNumOfReqArgs,
                                       connection.getLoginID());

            int sLen = 0;

            //Arg1: Group name
            cmdpacket.adNetSendData(sGroup, 10, sLen);

            //Arg2: User
            cmdpacket.adNetSendData(sUser, 10, sLen);

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);
        }
        catch (IOException io)
        {
            DsfLoggingService.sm_logDebug("Exception : " + io.getMessage());

            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
    }

    /**
     * Reads the next row of a filter opened by GetFilter. It sends no request and works on the
     * session GetFilter left open, which is why isConnected is asked for state 2 rather than 0.
     * Each row arrives as a type 10 string followed by a short cell type. A null string marks the
     * end: state goes back to 0, the session is closed, and an EssFilterRow with a null row and
     * type 0 is returned.
     */
    static EssFilterRow GetFilterRow(Connection connection) throws EssMAPIException
    {
        String methodName = "EssGetFilterRow";

        String sFilterRow = null;
        short sCellType = 0;
        Short shCellType;

        if ((connection != null) && (!connection.isConnected(2, false, methodName)))
            throw new EssMAPIException(1030001);

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            sFilterRow = (String)cmdpacket.adNetReceiveData((short) 10);

            // The end of the row stream is signalled by a null row rather than by an exception,
            // and the connection is returned to state 0 so later single-exchange calls start from
            // a closed session.
            if (sFilterRow == null)
            {
                connection.setState((short) 0);
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
                return (new EssFilterRow(null, (short) 0));
            }

            shCellType = (Short)cmdpacket.adNetReceiveData((short) 4);
            sCellType = shCellType.shortValue();
        }
        catch (Exception e)
        {
            connection.setState((short) 0);
            try
            {
                cmdpacket.reqDisconnect();
            }
            catch(IOException io)
            {
            }
            cmdpacket.close();
            if (e instanceof EssMAPIException)
                throw (EssMAPIException) e;
            else
                throw new EssMAPIException(e.getMessage());
        }

        // A non-null row leaves the session open and the state at 2, so the next GetFilterRow call
        // continues from the following row.
        return (new EssFilterRow(sFilterRow, sCellType));
    }

    /**
     * Opens a filter for reading with request 15101 and returns its read flag and write-access
     * short. The rows are read afterwards through GetFilterRow. Application and database names are
     * checked by their rules, but the filter name is checked only for null.
     */
    static  EssFilter GetFilter(Connection connection, String sApp, String sDb, String sFilter) throws EssMAPIException
    {
        String methodName = "EssGetFilter";
        short sNumOfReqArgs = 3;

        EssFilter filter = null;
        boolean bReadAccess;
        short sWriteAccess;

        if ((connection != null) && (!connection.isConnected(0, false, methodName, true)))
            throw new EssMAPIException(1030001);

        EssUtilsDir.checkAppName(connection, sApp, methodName, 2);
        EssUtilsDir.checkDbName(connection, sDb, methodName, 3);
        EssUtilsDir.checkNull(connection, sFilter, methodName, 4);

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(),
                              cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15101,
                                       sNumOfReqArgs,
                                       connection.getLoginID());

            int sLen = 0;

            //Arg1: App Name
            cmdpacket.adNetSendData(sApp, 10, sLen);

            //Arg2: DB Name
            cmdpacket.adNetSendData(sDb, 10, sLen);

            //Arg3: Filter Name
            cmdpacket.adNetSendData(sFilter, 10, sLen);

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);

            //Ret1: ReadAccess
            bReadAccess = ((Boolean)cmdpacket.adNetReceiveData((short) 9)).booleanValue();

            //Ret2: WriteAccess
            sWriteAccess = ((Short)cmdpacket.adNetReceiveData((short) 4)).shortValue();

            // On success the session stays open and the state becomes 2, which is the state
            // GetFilterRow checks for before reading rows.
            connection.setState((short) 2);

            filter = new EssFilter(bReadAccess, sWriteAccess);

        }
        catch (Exception e)
        {
            connection.setState((short) 0);
            try 
            {
                cmdpacket.reqDisconnect();
            }
            catch(IOException io)
            {
            }
            cmdpacket.close();

            if (e instanceof EssMAPIException)
                throw (EssMAPIException) e;
            else
                throw new EssMAPIException(e.getMessage());
        }

        return (filter);
    }

    /**
     * Lists filter names for an application and database with request 15100. The names come back
     * as one byte block that getStringUTFBound decodes using the filter-name width.
     * convertCharArrayToStringArray then splits the result into sNumFilters entries. The method
     * returns an empty array, not null, when there are no filters or when decoding yields null.
     */
    static String[] ListFilters(Connection connection, String sApp, String sDb) throws EssMAPIException
    {
        String methodName = "EssListFilters";
        short sNumOfReqArgs = 2;
        String[] asFilters = null;
        short sNumFilters = 0;

        if ((connection != null) && (!connection.isConnected(0, false, methodName, true)))
            throw new EssMAPIException(1030001);

        EssUtilsDir.checkAppName(connection, sApp, methodName, 2);
        EssUtilsDir.checkDbName(connection, sDb, methodName, 3);

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(),
                              cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15100,
                                       sNumOfReqArgs,
                                       connection.getLoginID());

            int sLen = 0;

            //Arg1: App Name
            cmdpacket.adNetSendData(sApp, 10, sLen);

            //Arg2: DB Name
            cmdpacket.adNetSendData(sDb, 10, sLen);

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);

            //Ret1: NumFilters
            sNumFilters = ((Short)cmdpacket.adNetReceiveData((short) 4)).shortValue();
            if (sNumFilters > 0)
            {
                String sFilterList = null;
                // Unlike GetGroupList, this reads the byte form without checking
                // Constants.ifdefAD_UTF8().
                byte[] bta = (byte[])cmdpacket.adNetReceiveData((short) 16);
                // Servers below 725281 use the older filter-name width, as in GetFilterList.
                int ib = connection.getServerVersion() < 725281 ? Constants.ESS_FTRNAMELEN_VD : Constants.ESS_FTRNAMELEN;
                sFilterList = EssUtils.getStringUTFBound(bta, 0, bta.length, ib);

                if (sFilterList != null)
                    asFilters = EssUtilsDir.convertCharArrayToStringArray(sFilterList.toCharArray(), sNumFilters);
            }
            if (asFilters == null)
                asFilters = new String[0];
        }
        catch (IOException io)
        {
            DsfLoggingService.sm_logDebug("Exception : " + io.getMessage());

            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
        return (asFilters);
    }

    /**
     * Starts writing a filter with request 15102. It sends the names, the write-access flag and
     * the short sNumRows, but reads no response; it then sets state 1 and leaves the session open.
     * Rows follow through SetFilterRow, and the empty row that ends them is the call that reads
     * the server's reply and closes the session. The argument count is -1, as in CreateFilter and
     * VerifyFilter, the other requests whose data continues in later row calls.
     */
    static void SetFilter(Connection connection, String sApp, String sDb, String sFilter, boolean bWriteAccess, short sNumRows) throws EssMAPIException
    {
        String methodName = "EssSetFilter";
        short sNumOfReqArgs = -1;

        if ((connection != null) && (!connection.isConnected(0, false, methodName, true)))
            throw new EssMAPIException(1030001);

        EssUtilsDir.checkAppName(connection, sApp, methodName, 2);
        EssUtilsDir.checkDbName(connection, sDb, methodName, 3);
        // Unlike GetFilter, the filter name here must pass checkFilterName as well, since this
        // call defines the filter rather than looking it up.
        EssUtilsDir.checkFilterName(connection, sFilter, methodName, 4);

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(),
                              cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15102,
                                       sNumOfReqArgs,
                                       connection.getLoginID());

            int sLen = 0;

            //Arg1: AppName
            cmdpacket.adNetSendData(sApp, 10, sLen);

            //Arg2: DBName
            cmdpacket.adNetSendData(sDb, 10, sLen);

            //Arg3: FilterName
            cmdpacket.adNetSendData(sFilter, 10, sLen);

            //Arg4: WriteAccess
            cmdpacket.adNetSendData(bWriteAccess,
                                    9, 1);

            //Arg5: Writable Cells
            cmdpacket.adNetSendData(new Short(sNumRows),
                                    4, 2);


            // State 1 is what SetFilterRow's isConnected(1, ...) check expects; a failure before
            // this point resets state to 0 and closes the session instead.
            connection.setState((short) 1);
        }
        catch (Exception e)
        {
            connection.setState((short) 0);
            try
            {
                cmdpacket.reqDisconnect();
            }
            catch(IOException io)
            {
            }
            cmdpacket.close();

            if (e instanceof EssMAPIException)
                throw (EssMAPIException) e;
            else
                throw new EssMAPIException(e.getMessage());
        }
    }

    /**
     * Matches SetFilter in arguments, validation and session handoff, but sends request 15110. The
     * same five values are written, no response is read, and the session stays open in state 1 so
     * rows can follow through SetFilterRow.
     */
    static void CreateFilter(Connection connection, String sApp, String sDb, String sFilter, boolean bWriteAccess, short sNumRows) throws EssMAPIException
    {
        String methodName = "EssSetFilter";
        short sNumOfReqArgs = -1;

        if ((connection != null) && (!connection.isConnected(0, false, methodName, true)))
            throw new EssMAPIException(1030001);

        EssUtilsDir.checkAppName(connection, sApp, methodName, 2);
        EssUtilsDir.checkDbName(connection, sDb, methodName, 3);
        EssUtilsDir.checkFilterName(connection, sFilter, methodName, 4);

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(),
                              cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15110,
                                       sNumOfReqArgs,
                                       connection.getLoginID());

            int sLen = 0;

            //Arg1: AppName
            cmdpacket.adNetSendData(sApp, 10, sLen);

            //Arg2: DBName
            cmdpacket.adNetSendData(sDb, 10, sLen);

            //Arg3: FilterName
            cmdpacket.adNetSendData(sFilter, 10, sLen);

            //Arg4: WriteAccess
            cmdpacket.adNetSendData(bWriteAccess,
                                    9, 1);

            //Arg5: Writable Cells
            cmdpacket.adNetSendData(new Short(sNumRows),
                                    4, 2);


            // As in SetFilter, the open session and state 1 must persist until SetFilterRow sends
            // the closing empty row.
            connection.setState((short) 1);
        }
        catch (Exception e)
        {
            connection.setState((short) 0);
            try
            {
                cmdpacket.reqDisconnect();
            }
            catch(IOException io)
            {
            }
            cmdpacket.close();

            if (e instanceof EssMAPIException)
                throw (EssMAPIException) e;
            else
                throw new EssMAPIException(e.getMessage());
        }
    }

    /**
     * Sends one row of a filter started by SetFilter or CreateFilter, or the empty row that
     * finishes it. A non-empty row is written as the cell string plus a short type with no reply
     * read, and the session stays open for the next row. A null or empty sCellList writes an empty
     * item and then reads and checks the response. That is the first response read since the
     * definition began.
     */
    static void SetFilterRow(Connection connection, String sCellList, short sEssType) throws EssMAPIException
    {
        String methodName = "EssSetFilterRow";

        if ((connection != null) && (!connection.isConnected(1, false, methodName)))
            throw new EssMAPIException(1030001);

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            if ((sCellList == null) || (sCellList.length() == 0))
            {
                // an empty row ends the filter definition
                cmdpacket.adNetSendData(null, 0, 0);
                cmdpacket.adNetReceiveResponse();

                EssMAPIDir.checkNetError(connection, cmdpacket);
                return;
            }

            int sLen = 0;

            //Arg1: String filter
            cmdpacket.adNetSendData(sCellList, 10, sLen);

            //Arg2: CellType
            cmdpacket.adNetSendData(new Short(sEssType),
                                    4, 2);
        }
        catch (Exception e)
        {
            // A failed row ends the whole definition: state 0 and a closed session mean the filter
            // must be restarted with SetFilter or CreateFilter.
            connection.setState((short) 0);
            try
            {
                cmdpacket.reqDisconnect();
            }
            catch(IOException io)
            {
            }
            cmdpacket.close();

            if (e instanceof EssMAPIException)
                throw (EssMAPIException) e;
            else
                throw new EssMAPIException(e.getMessage());
        }
        finally
        {
            // For the closing empty row, the finally block resets state to 0 and closes the
            // session whether the response check passed or threw. For a non-empty row it does
            // nothing.
            if ((sCellList == null) || (sCellList.length() == 0))
            {
                connection.setState((short) 0);
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
            }
        }
    }

    /**
     * Reads the member list attached to a filter with request 15103. The packed name block is
     * decoded with the filter-name width chosen by server version and split into sNumRet strings.
     * An empty array, not null, comes back when the count is zero or decoding yields null.
     */
    static String[] GetFilterList(Connection connection, String sApp, String sDb, String sFilter) throws EssMAPIException
    {
        String methodName = "EssGetFilterList";
        short sNumOfReqArgs = 3;

        String sFilterList = null;
        String[] asMembers = null;
        short sNumRet;

        if ((connection != null) && (!connection.isConnected(0, false, methodName, true)))
            throw new EssMAPIException(1030001);

        EssUtilsDir.checkAppName(connection, sApp, methodName, 2);
        EssUtilsDir.checkDbName(connection, sDb, methodName, 3);
        EssUtilsDir.checkNull(connection, sFilter, methodName, 4);

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(),
                              cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15103,
                                       sNumOfReqArgs,
                                       connection.getLoginID());

            int sLen = 0;

            //Arg1: App
            cmdpacket.adNetSendData(sApp, 10, sLen);

            //Arg2: Db
            cmdpacket.adNetSendData(sDb, 10, sLen);

            //Arg3: Filter
            cmdpacket.adNetSendData(sFilter, 10, sLen);

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);

            //Ret1: NumMembers
            sNumRet = ((Short)cmdpacket.adNetReceiveData((short) 4)).shortValue();
            if (sNumRet > 0)
            {
                byte[] bta = (byte[])cmdpacket.adNetReceiveData((short) 16);
                // Servers below 725281 get the older ESS_FTRNAMELEN_VD width and newer ones
                // ESS_FTRNAMELEN, the same cutoff SetFilterList uses when packing members.
                int ib = connection.getServerVersion() < 725281 ? Constants.ESS_FTRNAMELEN_VD : Constants.ESS_FTRNAMELEN;
                sFilterList = EssUtils.getStringUTFBound(bta, 0, bta.length, ib);

                if (sFilterList != null)
                    asMembers = EssUtilsDir.convertCharArrayToStringArray(sFilterList.toCharArray(), sNumRet);
            }
            if (asMembers == null)
                asMembers = new String[0];

        }
        catch (IOException io)
        {
            DsfLoggingService.sm_logDebug("Exception : " + io.getMessage());

            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }

        return (asMembers);
    }

    /**
     * Stores a member list on a filter with request 15104. It sends the names, a short count and
     * one buffer of fixed-width slots sized by the filter-name limit. Unlike GetFilterList, the
     * filter name is not validated, and a null name is sent as an empty string. A null member
     * array sends count 0 with a null buffer.
     */
    static void SetFilterList(Connection connection, String sApp, String sDb, String sFilter, String[] asMembers) throws EssMAPIException
    {
        String methodName = "EssSetFilterList";
        short sNumOfReqArgs = 5;

        if ((connection != null) && (!connection.isConnected(0, false, methodName, true)))
            throw new EssMAPIException(1030001);

        EssUtilsDir.checkAppName(connection, sApp, methodName, 2);
        EssUtilsDir.checkDbName(connection, sDb, methodName, 3);

        if (sFilter == null)
        {
            sFilter = "";
        }

        int sNumGroups = 0;
        if (asMembers != null)
            sNumGroups = asMembers.length;

        EssNetClient cmdpacket = connection.getSession();
        try
        {


            cmdpacket.connect(connection.getServerName(),
                              cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15104,
                                       sNumOfReqArgs,
                                       connection.getLoginID());

            int sLen = 0;

            //Arg1: App Name
            cmdpacket.adNetSendData(sApp, 10, sLen);

            //Arg2: Db Name
            cmdpacket.adNetSendData(sDb, 10, sLen);

            //Arg3: Filter Name
            cmdpacket.adNetSendData(sFilter, 10, sLen);

            //Arg4: Num of members in asMembers
            cmdpacket.adNetSendData(new Short((short) sNumGroups),
                                    4, 2);

            //Arg5: array with member names, one fixed-size slot per name
            String sGroupList = "";
            byte[] buffer = null;
            // Limits for filter names are ESS_FTRNAMELEN or ESS_FTRNAMELEN_VD, depending on server version
            int cbUsernameLimit = (connection.getServerVersion() < 725281) ? Constants.ESS_FTRNAMELEN_VD : Constants.ESS_FTRNAMELEN;
            if (asMembers != null)
            {
                // Each member takes cbUsernameLimit bytes at i * cbUsernameLimit, zero-filled
                // after its encoded bytes. Two members need 2 * cbUsernameLimit bytes, with the
                // second starting at cbUsernameLimit. The copy does not trim, so each encoded
                // member must fit its slot.
                buffer = new byte[sNumGroups * cbUsernameLimit];
                for (int i = 0; i < sNumGroups; i++)
                {
                    byte[] bta = EssUtils.getBytes(asMembers[i], Constants.getIfNative(), Constants.getEncoding());
                    System.arraycopy(bta, 0, buffer, i*cbUsernameLimit, bta.length);
                }
            }
            // The length passed is count times slot width, matching the buffer; with a null array
            // both are zero.
            cmdpacket.adNetSendData(buffer, 10, sNumGroups * cbUsernameLimit);

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);
        }
        catch (IOException io)
        {
            DsfLoggingService.sm_logDebug("Exception : " + io.getMessage());

            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
    }

    /**
     * Deletes a filter by application, database and name with request 15105. The filter name is
     * checked only for null, not against the filter-name rules used by SetFilter, so any non-null
     * name is passed to the server.
     */
    static void DeleteFilter(Connection connection, String sApp, String sDb, String sFilter) throws EssMAPIException
    {
        String methodName = "EssDeleteFilter";
        short sNumOfReqArgs = 3;

        if ((connection != null) && (!connection.isConnected(0, false, methodName, true)))
            throw new EssMAPIException(1030001);

        EssUtilsDir.checkAppName(connection, sApp, methodName, 2);
        EssUtilsDir.checkDbName(connection, sDb, methodName, 3);
        EssUtilsDir.checkNull(connection, sFilter, methodName, 4);

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(),
                              cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15105,
                                       sNumOfReqArgs,
                                       connection.getLoginID());

            int sLen = 0;
            //Arg1: App
            cmdpacket.adNetSendData(sApp, 10, sLen);

            //Arg2: Db
            cmdpacket.adNetSendData(sDb, 10, sLen);

            //Arg3: Filter
            cmdpacket.adNetSendData(sFilter, 10, sLen);


            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);
        }
        catch (IOException io)
        {
            DsfLoggingService.sm_logDebug("Exception : " + io.getMessage());

            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
    }

    /**
     * Renames a filter with request 15106, sending application, database, old name and new name in
     * that order. Both names must be non-null, but only the new name also goes through
     * checkFilterName. The old and new names are reported as arguments 4 and 5 in error messages.
     */
    static void RenameFilter(Connection connection, String sApp, String sDb, String sOldFilter, String sNewFilter) throws EssMAPIException
    {
        String methodName = "EssRenameFilter";
        short sNumOfReqArgs = 4;

        if ((connection != null) && (!connection.isConnected(0, false, methodName, true)))
            throw new EssMAPIException(1030001);

        EssUtilsDir.checkAppName(connection, sApp, methodName, 2);
        EssUtilsDir.checkDbName(connection, sDb, methodName, 3);
        EssUtilsDir.checkNull(connection, sOldFilter, methodName, 4);
        EssUtilsDir.checkNull(connection, sNewFilter, methodName, 5);
        EssUtilsDir.checkFilterName(connection, sNewFilter, methodName, 5);

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(),
                              cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15106,
                                       sNumOfReqArgs,
                                       connection.getLoginID());

            int sLen = 0;
            //Arg1: App
            cmdpacket.adNetSendData(sApp, 10, sLen);

            //Arg2: Db
            cmdpacket.adNetSendData(sDb, 10, sLen);

            //Arg3: OldFilter
            cmdpacket.adNetSendData(sOldFilter, 10, sLen);

            //Arg4: NewFilter
            cmdpacket.adNetSendData(sNewFilter, 10, sLen);

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);
        }
        catch (IOException io)
        {
            DsfLoggingService.sm_logDebug("Exception : " + io.getMessage());

            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
    }

    /**
     * Begins a filter verification with request 15109, sending application and database names. It
     * then sets state 1 and leaves the session open without reading a reply. The rows to verify
     * follow through VerifyFilterRow, whose closing empty row reads the response.
     */
    static void VerifyFilter(Connection connection, String sApp, String sDb) throws EssMAPIException
    {
        String methodName = "EssVerifyFilter";
        short sNumOfReqArgs = -1;

        if ((connection != null) && (!connection.isConnected(0, false, methodName, true)))
            throw new EssMAPIException(1030001);

        EssUtilsDir.checkAppName(connection, sApp, methodName, 2);
        EssUtilsDir.checkDbName(connection, sDb, methodName, 3);

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(),
                              cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15109,
                                       sNumOfReqArgs,
                                       connection.getLoginID());

            //Arg1: App
            cmdpacket.adNetSendData(sApp, 10, 0);

            //Arg2: Db
            cmdpacket.adNetSendData(sDb, 10, 0);

            connection.setState((short) 1);
        }
        catch (Exception e)
        {
            connection.setState((short) 0);
            try
            {
                cmdpacket.reqDisconnect();
            }
            catch(IOException io)
            {
            }
            cmdpacket.close();

            if (e instanceof EssMAPIException)
                throw (EssMAPIException) e;
            else
                throw new EssMAPIException(e.getMessage());
        }
    }

    /**
     * Sends one row string for verification. A null or empty string instead ends the verification,
     * reading and checking the response. Unlike SetFilterRow, no cell type is sent with a row.
     */
    static void VerifyFilterRow(Connection connection, String sCellList) throws EssMAPIException
    {
        String methodName = "EssVerifyFilterRow";
        boolean bError = false;

        if ((connection != null) && (!connection.isConnected(1, false, methodName)))
            throw new EssMAPIException(1030001);

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            if ((sCellList == null) || (sCellList.length() == 0))
            {
                // an empty row ends the verification
                cmdpacket.adNetSendData(null, 0, 0);
                cmdpacket.adNetReceiveResponse();

                EssMAPIDir.checkNetError(connection, cmdpacket);
                return;
            }

            int sLen = 0;
            //Arg1: String filter
            cmdpacket.adNetSendData(sCellList, 10, sLen);
        }
        catch (Exception e)
        {
            // Setting bError lets the finally block, not the catch, close the session and reset
            // state on failure, so one cleanup path serves both the error case and the closing
            // row.
            bError = true;
            if (e instanceof EssMAPIException)
                throw (EssMAPIException) e;
            else
                throw new EssMAPIException(e.getMessage());
        }
        finally
        {
            // A non-empty row that was sent without error leaves the session open in state 1 for
            // the next row.
            if (bError || (sCellList == null) || (sCellList.length() == 0))
            {
                connection.setState((short) 0);
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
            }
        }
    }

    /**
     * Requests synchronisation for one user name with request 15127. Servers below version 589824
     * are rejected with message 1030730 before the socket connects. Because that check sits inside
     * the try, the finally block still calls reqDisconnect and close on the unconnected session.
     * sUserName is sent as given, without a name check.
     */
    static void SyncUser(Connection connection, String sUserName) throws EssMAPIException
    {
        String methodName = "EssSyncUser";
        short sNumOfReqArgs = 1;

        if ((connection != null) && (!connection.isConnected(0, false, methodName, true)))
            throw new EssMAPIException(1030001);

        EssNetClient cmdpacket = connection.getSession();
        try
        {

            if (connection.getServerVersion() < 589824)
            {
                throw new EssMAPIException(new EssMessage(1030730, 4, methodName, null));
            }

            cmdpacket.connect(connection.getServerName(),
                              cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15127,
                                       sNumOfReqArgs,
                                       connection.getLoginID());
            //Arg1: UserName
            cmdpacket.adNetSendData(sUserName, 10, 0);

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);
        }
        catch (IOException io)
        {
            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
    }

    /**
     * Sends request 15132 with a single short option of 1. SyncGroups sends the same request with
     * option 2, so this value is the only difference between the two calls. The 589824 version
     * floor matches the other sync calls.
     */
    static void SyncUsers(Connection connection) throws EssMAPIException
    {
        String methodName = "EssSyncUsers";
        int remedy = 1;
        short sNumOfReqArgs = 1;

        if ((connection != null) && (!connection.isConnected(0, false, methodName, true)))
            throw new EssMAPIException(1030001);

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            if (connection.getServerVersion() < 589824)
            {
                throw new EssMAPIException(new EssMessage(1030730, 4, methodName, null));
            }

            cmdpacket.connect(connection.getServerName(),
                              cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15132,
                                       sNumOfReqArgs,
                                       connection.getLoginID());
            //Arg1: remedy option
            cmdpacket.adNetSendData(new Short((short)remedy), 4, 2);

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);
        }
        catch (IOException io)
        {
            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
    }

    /**
     * Same request 15132 as SyncUsers, with option 2 in place of 1. The version check, argument
     * count and cleanup are unchanged.
     */
    static void SyncGroups(Connection connection) throws EssMAPIException
    {
        String methodName = "EssSyncGroups";
        int remedy = 2;
        short sNumOfReqArgs = 1;

        if ((connection != null) && (!connection.isConnected(0, false, methodName, true)))
            throw new EssMAPIException(1030001);

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            if (connection.getServerVersion() < 589824)
            {
                throw new EssMAPIException(new EssMessage(1030730, 4, methodName, null));
            }

            cmdpacket.connect(connection.getServerName(),
                              cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15132,
                                       sNumOfReqArgs,
                                       connection.getLoginID());
            //Arg1: remedy option
            cmdpacket.adNetSendData(new Short((short)remedy), 4, 2);

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);
        }
        catch (IOException io)
        {
            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
    }

    /**
     * Sends request 15133 with the application name and a TRUE flag, two arguments in all.
     * SyncUserWithApp and SyncGroupWithApp use the same code on servers below 602112 but send
     * three arguments: a name, FALSE and the application. The flag value and argument count
     * therefore differ between the forms.
     */
    static void SyncUsersAndGroupsWithApp(Connection connection, String sAppName) throws EssMAPIException
    {
        String methodName = "EssSyncUsersAndGroupsWithApp";
        short sNumOfReqArgs = 2;

        if ((connection != null) && (!connection.isConnected(0, false, methodName, true)))
            throw new EssMAPIException(1030001);

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            if (connection.getServerVersion() < 589824)
            {
                throw new EssMAPIException(new EssMessage(1030730, 4, methodName, null));
            }

            cmdpacket.connect(connection.getServerName(),
                              cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15133,
                                       sNumOfReqArgs,
                                       connection.getLoginID());
            //Arg1: AppName
            cmdpacket.adNetSendData(sAppName, 10, 0);
            //Arg2: AllUsersAndGroupsInApp
            cmdpacket.adNetSendData(Boolean.TRUE, 9, 1);

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);
        }
        catch (IOException io)
        {
            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
    }

    /**
     * Synchronises one user name with one application. Below 589824 the call is rejected. Below
     * 602112 it uses request 15133, otherwise 15134, and both branches send the user name, FALSE
     * and the application name in that order, so only the request code depends on the version. For
     * example, a server at 600000 gets 15133 and one at 602112 gets 15134.
     */
    static void SyncUserWithApp(Connection connection, String sAppName, String sUserName) throws EssMAPIException
    {
        String methodName = "EssSyncUserWithApp";
        short sNumOfReqArgs = 3;

        if ((connection != null) && (!connection.isConnected(0, false, methodName, true)))
            throw new EssMAPIException(1030001);

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            if (connection.getServerVersion() < 589824)
            {
                throw new EssMAPIException(new EssMessage(1030730, 4, methodName, null));
            }


            // The connect happens before the version branch, so both request codes travel over the
            // same freshly opened socket.
            cmdpacket.connect(connection.getServerName(),
                              cmdpacket.getAgentPort());

            if (connection.getServerVersion() < 602112)
            {
                cmdpacket.adNetSendRequest(15133,
                                           sNumOfReqArgs,
                                           connection.getLoginID());
                //Arg1: UserName
                cmdpacket.adNetSendData(sUserName, 10, 0);
                //Arg2: AllUser
                cmdpacket.adNetSendData(Boolean.FALSE, 9, 1);
                //Arg3: AppName
                cmdpacket.adNetSendData(sAppName, 10, 0);
            }
            else
            {
                cmdpacket.adNetSendRequest(15134,
                                           sNumOfReqArgs,
                                           connection.getLoginID());
                //Arg1: UserName
                cmdpacket.adNetSendData(sUserName, 10, 0);
                //Arg2: AllUser
                cmdpacket.adNetSendData(Boolean.FALSE, 9, 1);
                //Arg3: AppName
                cmdpacket.adNetSendData(sAppName, 10, 0);
            }

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);
        }
        catch (IOException io)
        {
            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
    }

    /**
     * Uses the same version checks and request codes as SyncUserWithApp, with the group name in
     * the first slot. Nothing in the request marks the name as a group rather than a user.
     */
    static void SyncGroupWithApp(Connection connection, String sAppName, String sGroupName) throws EssMAPIException
    {
        String methodName = "EssSyncGroupWithApp";
        short sNumOfReqArgs = 3;

        if ((connection != null) && (!connection.isConnected(0, false, methodName, true)))
            throw new EssMAPIException(1030001);

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            if (connection.getServerVersion() < 589824)
            {
                throw new EssMAPIException(new EssMessage(1030730, 4, methodName, null));
            }

            cmdpacket.connect(connection.getServerName(),
                              cmdpacket.getAgentPort());

            if (connection.getServerVersion() < 602112)
            {
                cmdpacket.adNetSendRequest(15133,
                                           sNumOfReqArgs,
                                           connection.getLoginID());
                //Arg1: GroupName
                cmdpacket.adNetSendData(sGroupName, 10, 0);
                //Arg2: AllUser
                cmdpacket.adNetSendData(Boolean.FALSE, 9, 1);
                //Arg3: AppName
                cmdpacket.adNetSendData(sAppName, 10, 0);
            }
            else
            {
                cmdpacket.adNetSendRequest(15134,
                                           sNumOfReqArgs,
                                           connection.getLoginID());
                //Arg1: GroupName
                cmdpacket.adNetSendData(sGroupName, 10, 0);
                //Arg2: AllUser
                cmdpacket.adNetSendData(Boolean.FALSE, 9, 1);
                //Arg3: AppName
                cmdpacket.adNetSendData(sAppName, 10, 0);
            }

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);
        }
        catch (IOException io)
        {
            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
    }

    /**
     * Sends request 15125 with no arguments and checks the reply only for errors. Servers below
     * 589824 get message 1030730 without any data being sent.
     */
    static void ResyncSSSecurity(Connection connection) throws EssMAPIException
    {
        String methodName = "EssResyncSSSecurity";
        short sNumOfReqArgs = 0;

        if ((connection != null) && (!connection.isConnected(0, false, methodName, true)))
            throw new EssMAPIException(1030001);

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            if (connection.getServerVersion() < 589824)
            {
                throw new EssMAPIException(new EssMessage(1030730, 4, methodName, null));
            }

            cmdpacket.connect(connection.getServerName(),
                              cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15125,
                                       sNumOfReqArgs,
                                       connection.getLoginID());

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);
        }
        catch (IOException io)
        {
            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
    }

    /**
     * Looks up one variable with request 10072, sending the server, application, database and
     * variable name taken from var2Get. The value read back is stored into var2Get with
     * setVarValue, and that same object is returned, so the caller's instance is updated in place.
     * The socket goes to connection.getServerName(), while the server name inside var2Get is only
     * validated and sent as an argument.
     */
    static EssVARIABLE GetVariable(Connection connection, EssVARIABLE var2Get) throws EssMAPIException
    {
        final String methodName = "EssGetVariable";

        if ((connection != null) && !connection.isConnected(0, false, methodName, true))
            throw new EssMAPIException(1030001);
            
        EssUtilsDir.checkNull(connection, var2Get, methodName, 2);
        // checkServerName reports position 2, the same as the null check, because the server name
        // is a field of that argument rather than a separate parameter.
        EssUtilsDir.checkServerName(connection, var2Get.getServer(), methodName, 2);

        EssNetClient cmdpacket = connection.getSession();
        try 
        {
            // create a new socket
            cmdpacket.connect(connection.getServerName(), cmdpacket.getAgentPort());
            
            // send the request
            cmdpacket.adNetSendRequest(10072, 4, connection.getLoginID());

            // send the arguments
            cmdpacket.adNetSendData(var2Get.getServer(), 10, 0);
            cmdpacket.adNetSendData(var2Get.getAppName(), 10, 0);
            cmdpacket.adNetSendData(var2Get.getDbName(), 10, 0);            
            cmdpacket.adNetSendData(var2Get.getVarName(), 10, 0);            
            
            // return result is a string, read it
            cmdpacket.adNetReceiveResponse();
            // The value is read only after checkNetError, so on a server error var2Get keeps its
            // previous value.
            EssMAPIDir.checkNetError(connection, cmdpacket);

            // get the variable value
            var2Get.setVarValue((String)cmdpacket.adNetReceiveData((short) 10));            
        }
        catch (IOException io)
        {
            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
            try
            {
                cmdpacket.reqDisconnect();
            }
            catch(IOException io)
            {
            }
            cmdpacket.close();
        }        

        return var2Get;
    }

    /**
     * Lists variables with request 10073, scoped by the server, application and database fields of
     * var2List. The count arrives as a type 6 Integer. For each entry four strings follow in the
     * order application, database, name, value.
     */
    static EssVARIABLE[] ListVariables(Connection connection, EssVARIABLE var2List) throws EssMAPIException
    {
        final String methodName = "EssListVariables";
        EssVARIABLE variables[] = null;

        if ((connection != null) && !connection.isConnected(0, false, methodName, true))
            throw new EssMAPIException(1030001);
            
        EssUtilsDir.checkNull(connection, var2List, methodName, 2);
        EssUtilsDir.checkServerName(connection, var2List.getServer(), methodName, 2);

        EssNetClient cmdpacket = connection.getSession();
        try 
        {
            cmdpacket.connect(connection.getServerName(), cmdpacket.getAgentPort());
            
            cmdpacket.adNetSendRequest(10073, 3, connection.getLoginID());

            // send the arguments
            cmdpacket.adNetSendData(var2List.getServer(), 10, 0);
            cmdpacket.adNetSendData(var2List.getAppName(), 10, 0);
            cmdpacket.adNetSendData(var2List.getDbName(), 10, 0);
            
            // return result is the array, read it
            cmdpacket.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, cmdpacket);

            // get server name
            final String szServerName = connection.getServerName(); 

            // get number of returned variables
            Integer num = (Integer)cmdpacket.adNetReceiveData((short) 6);            
            // A count of 0 yields an empty array rather than null, unlike the list methods in this
            // class that leave null for empty replies.
            variables = new EssVARIABLE[num.intValue()];
            
            // get data
            for (int i = 0; i < num.intValue(); i++) 
            {   
                variables[i] = new EssVARIABLE();
                
                // The server field of each result is filled from connection.getServerName() rather
                // than read from the reply, since the reply carries only four strings per entry.
                variables[i].setServer(szServerName);
                variables[i].setAppName((String)cmdpacket.adNetReceiveData((short) 10));
                variables[i].setDbName((String)cmdpacket.adNetReceiveData((short) 10));
                variables[i].setVarName((String)cmdpacket.adNetReceiveData((short) 10));
                variables[i].setVarValue((String)cmdpacket.adNetReceiveData((short) 10));
            }
        }
        catch (IOException io)
        {
            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
            try
            {
                cmdpacket.reqDisconnect();
            }
            catch(IOException io)
            {
            }
            cmdpacket.close();
        }
        
        return variables;
    }

    /**
     * Deletes a variable with request 10071 using the same four identifying fields as GetVariable.
     * Unlike CreateVariable, the name is not checked locally, so validation of the name is left to
     * the server.
     */
    static void DeleteVariable(Connection connection, EssVARIABLE var2Delete) throws EssMAPIException
    {
        final String methodName = "EssDeleteVariable";

        if ((connection != null) && !connection.isConnected(0, false, methodName, true))
            throw new EssMAPIException(1030001);
            
        EssUtilsDir.checkNull(connection, var2Delete, methodName, 2);
        EssUtilsDir.checkServerName(connection, var2Delete.getServer(), methodName, 2);

        EssNetClient cmdpacket = connection.getSession();
        try 
        {
            // create a new socket
            cmdpacket.connect(connection.getServerName(), cmdpacket.getAgentPort());
            
            // send the request
            cmdpacket.adNetSendRequest(10071, 4, connection.getLoginID());

            // send the arguments
            cmdpacket.adNetSendData(var2Delete.getServer(), 10, 0);
            cmdpacket.adNetSendData(var2Delete.getAppName(), 10, 0);
            cmdpacket.adNetSendData(var2Delete.getDbName(), 10, 0);            
            cmdpacket.adNetSendData(var2Delete.getVarName(), 10, 0);            
            
            cmdpacket.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, cmdpacket);      
        }
        catch (IOException io)
        {
            DsfLoggingService.sm_logDebug("Exception : " + io.getMessage());

            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
            try
            {
                cmdpacket.reqDisconnect();
            }
            catch(IOException io)
            {
            }
            cmdpacket.close();
        }        
    }

    /**
     * Creates a variable with request 10070 after local checks that run before any socket is
     * opened. The name must be non-empty, at most 80 characters, and made only of letters, digits
     * and underscores. The value may be null or up to 256 characters.
     */
    static void CreateVariable(Connection connection, EssVARIABLE var2Set) throws EssMAPIException
    {
        final String methodName = "EssCreateVariable";

        if ((connection != null) && (!connection.isConnected(0, false, methodName, true)))
            throw new EssMAPIException(1030001);
            
        EssUtilsDir.checkNull(connection, var2Set, methodName, 2);
        EssUtilsDir.checkServerName(connection, var2Set.getServer(), methodName, 2);

        // >>>> special checks
        int len = 0;
        String szVarName = var2Set.getVarName();
        if (szVarName != null)
        {
            len = szVarName.length();
        }
        
        // A null name and an empty name both fail here with message 1030531, because len stays 0
        // for null.
        if ((szVarName == null) || (len == 0))
        {
            throw new EssMAPIException(new EssMessage(1030531, 4));   
        }        
        
        // Exactly 80 characters is still accepted; 81 fails with message 1030532.
        if (len > 80)
        {
            throw new EssMAPIException(new EssMessage(1030532, 4, szVarName, null));            
        }
        
        // Character.isLetterOrDigit accepts any Unicode letter or digit, not only ASCII. For
        // example, Year_2 passes, while Year-2 fails on the hyphen with message 1030533.
        for (int i = 0; i < len; i++)
        {
            if (!(Character.isLetterOrDigit(szVarName.charAt(i))) && (szVarName.charAt(i) != '_'))
            {                
                throw new EssMAPIException(new EssMessage(1030533, 4, szVarName, null));            
            }
        }
        
        len = 0;
        String szVarValue = var2Set.getVarValue();
        if (szVarValue != null)
        {
            len = szVarValue.length();
        }

        // len is reset before this check so the name's length does not carry over. A null value
        // counts as length 0, passes, and is then sent as null in the fifth argument.
        if (len > 256)
        {
            throw new EssMAPIException(new EssMessage(1030534, 4, szVarValue, null));            
        }
        // <<<< special checks

        EssNetClient cmdpacket = connection.getSession();
        try 
        {
            // create a new socket
            cmdpacket.connect(connection.getServerName(), cmdpacket.getAgentPort());
            
            // send the request
            cmdpacket.adNetSendRequest(10070, 5, connection.getLoginID());

            // send the arguments
            cmdpacket.adNetSendData(var2Set.getServer(), 10, 0);
            cmdpacket.adNetSendData(var2Set.getAppName(), 10, 0);
            cmdpacket.adNetSendData(var2Set.getDbName(), 10, 0);            
            cmdpacket.adNetSendData(szVarName, 10, 0);            
            cmdpacket.adNetSendData(szVarValue, 10, 0);            
            
            cmdpacket.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, cmdpacket);      
        }
        catch (IOException io)
        {
            DsfLoggingService.sm_logDebug("Exception : " + io.getMessage());

            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
            try
            {
                cmdpacket.reqDisconnect();
            }
            catch(IOException io)
            {
            }
            cmdpacket.close();
        }        
    }

    /**
     * Creates a group with request 15003, the code CreateUser also uses. Here the leading short is
     * 2 and only the name follows, two arguments in all, while CreateUser sends 1, a name and a
     * password.
     */
    static void CreateGroup(Connection connection, String sGroup)
        throws EssMAPIException
    {
        String methodName = "EssCreateGroup";

        if (connection != null)
            if (!connection.isConnected(0, false, methodName, true))
                throw new EssMAPIException(1030001);

        EssUtilsDir.checkUserName(connection, sGroup, methodName, 2);

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(),
                              cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15003,
                                       2,
                                       connection.getLoginID());

            // user type: group
            cmdpacket.adNetSendData(new Short((short) 2), 4, 2);

            cmdpacket.adNetSendData(sGroup, 10, 0);

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);
        }
        catch (IOException io)
        {
            DsfLoggingService.sm_logDebug("Exception : " + io.getMessage());

            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
    }

    /**
     * Copies a filter with request 15107. It sends the source and destination application, then
     * the source and destination database, then the source and destination filter names. The
     * checks, socket and login ID come from src_connection. The argument positions 3 to 8 in the
     * checks count both connections as arguments 1 and 2.
     */
    static void CopyFilter(Connection src_connection, Connection dst_connection, String sSrcApp, String sDstApp, String sSrcDb, 
                           String sDstDb, String sSrcFilter, String sDstFilter) throws EssMAPIException
    {
        String methodName = "EssCopyFilter";
        short numArgs = 6;

        if ((src_connection != null) && (!src_connection.isConnected(0, false, methodName, true)))
            throw new EssMAPIException(1030001);

        // argument checks
        EssUtilsDir.checkAppName(src_connection, sSrcApp, methodName, 3);
        EssUtilsDir.checkAppName(src_connection, sDstApp, methodName, 4);
        EssUtilsDir.checkDbName(src_connection, sSrcDb, methodName, 5);
        EssUtilsDir.checkDbName(src_connection, sDstDb, methodName, 6);
        EssUtilsDir.checkNull(src_connection, sSrcFilter, methodName, 7);
        EssUtilsDir.checkNull(src_connection, sDstFilter, methodName, 8);
        // Besides checkFilterName, the destination name must be shorter than ESS_FTRNAMELEN
        // characters. A name exactly that long is rejected with message 1030009, which carries
        // both the filter name and the method name.
        EssUtilsDir.checkFilterName(src_connection, sDstFilter, methodName, 8);
        {        
            // check the length of the destination filter name
            if (sDstFilter.length() >= Constants.ESS_FTRNAMELEN)
            {
                EssMessage msg = new EssMessage(1030009, 4, sDstFilter, methodName);
                throw new EssMAPIException(msg);   
            }
        }

        EssNetClient cmdpacket = src_connection.getSession();
        try
        {
            cmdpacket.connect(src_connection.getServerName(), cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15107, numArgs, src_connection.getLoginID());

            // send all args
            cmdpacket.adNetSendData(sSrcApp, 10, 0);
            cmdpacket.adNetSendData(sDstApp, 10, 0);
            cmdpacket.adNetSendData(sSrcDb, 10, 0);
            cmdpacket.adNetSendData(sDstDb, 10, 0);
            cmdpacket.adNetSendData(sSrcFilter, 10, 0);
            cmdpacket.adNetSendData(sDstFilter, 10, 0);

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(src_connection, cmdpacket);
        }
        catch (IOException io)
        {
            DsfLoggingService.sm_logDebug("Exception : " + io.getMessage());

            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
            try
            {
               cmdpacket.reqDisconnect();
            }
            catch(IOException io)
            {
            }
            cmdpacket.close();
        }
    }

    /**
     * Adds sUser to sGroup with request 15011 and two arguments, group first. Both names are
     * checked with checkUserName, as arguments 2 and 3, before the socket opens.
     */
    static  void AddToGroup(Connection connection, String sGroup, String sUser) throws IllegalArgumentException,  EssMAPIException    
    {
        String methodName = "EssAddToGroup";

        if ((connection != null) && (!connection.isConnected(0, false, methodName, true)))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkUserName(connection, sGroup, methodName, 2);
        EssUtilsDir.checkUserName(connection, sUser, methodName, 3);
        
        int sLen = 0;

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(),
                              cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15011,
                                       2,
                                       connection.getLoginID());

            cmdpacket.adNetSendData(sGroup, 10, sLen);

            cmdpacket.adNetSendData(sUser, 10, sLen);

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);


        }
        catch (IOException io)
        {
            DsfLoggingService.sm_logDebug("Exception : " + io.getMessage());

            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
    }

    /**
     * Reads application access entries with request 12010, sending a user name and a group name;
     * either may be null and is then sent as an empty string. The connection is dereferenced
     * without a null guard, so it must be non-null. The reply is a short count followed by type 60
     * structures. A count of zero or less returns null.
     */
    static EssUSERAPP[] GetApplicationAccess(Connection connection, 
        String user, 
        String group) throws EssMAPIException
    {
        String methodName = "EssGetApplicationAccess";
        short numKnownArgs=2;
        EssUSERAPP userapps[] = null;

        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }
        String username = "";
        String groupname = "";
        if (user != null)
            username = user;
        if (group != null)
            groupname = group;

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(),
                                                                cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(12010,
                        numKnownArgs, connection.getLoginID());

            cmdpacket.adNetSendData(username, 10, 0);

            cmdpacket.adNetSendData(groupname, 10, 0);

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);
            short num_access = ((Short) cmdpacket.adNetReceiveData((short) 4)).shortValue();

            if (num_access > 0)
            {
                userapps = new EssUSERAPP[num_access];
                for  (int i=0; i<num_access; i++)
                {
                    userapps[i] = (EssUSERAPP)cmdpacket.adNetReceiveStruct((short) 60);
                    // If a struct read returns null partway, the entries read so far are copied
                    // into an array of that length. For example, a count of 5 with a null third
                    // struct returns an array of 2. Returning from inside the try still runs the
                    // finally block, so the session is closed on this exit too.
                    if (userapps[i] == null)
                    {
                        EssUSERAPP[] tmp = new EssUSERAPP[i];
                        System.arraycopy(userapps, 0, tmp, 0, i);
                        return tmp;
                    }
                }    
            }
        }
        catch (IOException io)
        {
            DsfLoggingService.sm_logDebug("Exception : " + io.getMessage());

            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }

        return userapps;
    }

    /**
     * Writes application access entries with request 12011. The argument count is num_userapps +
     * 1, one short count plus one type 60 struct per entry, so 3 entries declare 4 arguments. An
     * empty array sends count 0 and no structs, while a null array is rejected by checkNull.
     */
    static void SetApplicationAccess(Connection connection, 
        EssUSERAPP userapps[] ) throws EssMAPIException
    {
        String methodName = "EssSetApplicationAccess";
        short num_userapps;

        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }
        
        EssUtilsDir.checkNull(connection, userapps, methodName, 2);
        // The length is narrowed to short, so the array must stay within 32767 entries for the
        // declared count and the structs sent to agree.
        num_userapps = (short)userapps.length; 

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(), cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(12011,
                        (num_userapps+1), connection.getLoginID());

            cmdpacket.adNetSendData(new Short(num_userapps), 4, 2);

            for  (int i=0; i<num_userapps; i++)
                 cmdpacket.adNetSendStruct(userapps[i], 60);

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);
        }
        catch (IOException io)
        {
            DsfLoggingService.sm_logDebug("Exception : " + io.getMessage());

            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
    }

    /**
     * Reads database access entries with request 11019, scoped by user, application and database,
     * with nulls turned into empty strings. The reply is a short count followed by type 61
     * structures, and a count of zero or less returns null.
     */
    static EssUSERDB[] GetDatabaseAccess(Connection connection, 
        String user, 
        String app,
        String db) throws EssMAPIException
    {
        String methodName = "EssGetDatabaseAccess";
        short numKnownArgs=3;
        EssUSERDB userdbs[] = null;

        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }
        if (user == null)
            user = "";
        if (app == null)
            app = "";
        if (db == null)
            db = "";

        // An empty application forces the database to empty too. If all three end up empty, the
        // call fails with 1030731 before connecting; for example, an empty user, an empty
        // application and the database Sales become all empty and are rejected.
        if (app.equals(""))
            db = "";
        
        if (user.equals("") &&
            app.equals("") &&
            db.equals(""))
        {
            throw new EssMAPIException(1030731);
        }

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(), cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(11019,
                        numKnownArgs, connection.getLoginID());

            cmdpacket.adNetSendData(user, 10, 0);

            cmdpacket.adNetSendData(app, 10, 0);

            cmdpacket.adNetSendData(db, 10, 0);

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);

            short num_access = ((Short) cmdpacket.adNetReceiveData((short) 4)).shortValue();
            if (num_access > 0)
            {
                userdbs = new EssUSERDB[num_access];
                for  (int i=0; i<num_access; i++)
                {
                    userdbs[i] = (EssUSERDB)cmdpacket.adNetReceiveStruct((short) 61);
                    // A null struct ends the read, and the array is returned at full length with
                    // that slot and the later ones still null. GetApplicationAccess instead trims
                    // the array at that point.
                    if (userdbs[i] == null)
                        return userdbs;
                }
            }
        }
        catch (IOException io)
        {
            DsfLoggingService.sm_logDebug("Exception : " + io.getMessage());

            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }

        return userdbs;
    }

    /**
     * Mirrors SetApplicationAccess for database entries. It uses request 11020, sends a short
     * count and then one type 61 struct per entry, and declares count + 1 arguments, so 2 entries
     * declare 3. A null array is rejected by checkNull, and the short cast limits the array to
     * 32767 entries.
     */
    static void SetDatabaseAccess(Connection connection, 
        EssUSERDB userdbs[]) throws EssMAPIException
    {
        String methodName = "EssSetDatabaseAccess";
        short num_userapps;

        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }
        
        EssUtilsDir.checkNull(connection, userdbs, methodName, 2);
        num_userapps = (short)userdbs.length; 

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(), cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(11020,
                        (num_userapps+1), connection.getLoginID());

            cmdpacket.adNetSendData(new Short(num_userapps), 4, 2);

            for  (int i=0; i<num_userapps; i++)
                 cmdpacket.adNetSendStruct(userdbs[i], 61);

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);
        }
        catch (IOException io)
        {
            DsfLoggingService.sm_logDebug("Exception : " + io.getMessage());

            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
    }

    /**
     * Lists user entries with request 15000 and a leading short of 1, the same request ListGroups
     * sends with 2. A null user name or password is sent as an empty string. The reply holds a
     * short count and then type 51 structs.
     */
    static EssUSERINFO[] ListUsers(Connection connection, String sUser, String sPass) throws EssMAPIException
    {
        String methodName = "EssListUsers";
        short sNumOfReqArgs = 3;

        EssUSERINFO[] users = null;

        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }

        if (sUser == null)
            sUser = "";
        if (sPass == null)
            sPass = "";

        short usertype = 1;

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(), cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15000,
                        sNumOfReqArgs, connection.getLoginID());

            cmdpacket.adNetSendData(new Short(usertype), 4, 2);

            cmdpacket.adNetSendData(sUser, 10, 0);

            cmdpacket.adNetSendData(sPass, 10, 0);

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);

            short sNumRet = ((Short) cmdpacket.adNetReceiveData((short) 4)).shortValue();
            if (sNumRet > 0)
            {
                users = new EssUSERINFO[sNumRet];
                for (int i = 0; i < sNumRet; i++)
                {
                    users[i] = (EssUSERINFO) cmdpacket.adNetReceiveStruct((short) 51);
                    // A null struct stops the read, and the array is returned at full length with
                    // null slots after it. A count of zero or less returns null.
                    if (users[i] == null)
                        return users;
                }
            }
        }
        catch (IOException io)
        {
            DsfLoggingService.sm_logDebug("Exception : " + io.getMessage());

            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
        return users;
    }

    /**
     * Sends request 15017 with no arguments and reads a short count followed by type 51 structs,
     * the same struct type as the user lists. A null struct ends reading early and leaves null
     * slots, and an empty reply gives null.
     */
    static EssUSERINFO[] ListConnections(Connection connection) throws EssMAPIException
    {
        String methodName = "EssListConnections";
        short sNumOfReqArgs = 0;
        EssUSERINFO users[] = null;

        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(), cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15017,
                        sNumOfReqArgs, connection.getLoginID());

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);

            short sNumRet = ((Short) cmdpacket.adNetReceiveData((short) 4)).shortValue();
            if (sNumRet > 0)
            {
                users = new EssUSERINFO[sNumRet];
                for (int i = 0; i < sNumRet; i++)
                {
                    users[i] = (EssUSERINFO) cmdpacket.adNetReceiveStruct((short) 51);
                    if (users[i] == null)
                        return users;
                }
            }
        }
        catch (IOException io)
        {
            DsfLoggingService.sm_logDebug("Exception : " + io.getMessage());

            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
        return users;
    }

    /**
     * Sends request 11200 for an application and a database, both name-checked, and reads a count
     * followed by type 62 structs into an EssLOCKINFO array. An early null struct and an empty
     * reply are handled as in ListUsers.
     */
    static EssLOCKINFO[] ListLocks(Connection connection, String sApp, String sDb) throws EssMAPIException
    {
        String methodName = "EssListLocks";
        short sNumOfReqArgs = 2;
        EssLOCKINFO locks[] = null;

        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }

        EssUtilsDir.checkAppName(connection, sApp, methodName, 2);
        EssUtilsDir.checkDbName(connection, sDb, methodName, 3);

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(), cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(11200,
                        sNumOfReqArgs, connection.getLoginID());

            cmdpacket.adNetSendData(sApp, 10, 0);

            cmdpacket.adNetSendData(sDb, 10, 0);

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);

            short sNumRet = ((Short) cmdpacket.adNetReceiveData((short) 4)).shortValue();
            if (sNumRet > 0)
            {
                locks = new EssLOCKINFO[sNumRet];
                for (int i = 0; i < sNumRet; i++)
                {
                    locks[i] = (EssLOCKINFO) cmdpacket.adNetReceiveStruct((short) 62);
                    if (locks[i] == null)
                        return locks;
                }
            }
        }
        catch (IOException io)
        {
            DsfLoggingService.sm_logDebug("Exception : " + io.getMessage());

            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
        return locks;
    }

    /**
     * Sends request 11201 with the application, the database and slock. Both names are checked
     * before the socket opens.
     */
    static void RemoveLocks(Connection connection, String sApp, String sDb, long slock) throws EssMAPIException
    {
        String methodName = "EssRemoveLocks";
        short sNumOfReqArgs = 3;

        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }

        EssUtilsDir.checkAppName(connection, sApp, methodName, 2);
        EssUtilsDir.checkDbName(connection, sDb, methodName, 3);

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(), cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(11201,
                        sNumOfReqArgs, connection.getLoginID());

            cmdpacket.adNetSendData(sApp, 10, 0);

            cmdpacket.adNetSendData(sDb, 10, 0);

            // slock is a long, but it is narrowed to int and sent as a 4-byte Integer of type 6.
            // It must therefore fit in 32 bits, since the cast keeps only the low 32 bits.
            cmdpacket.adNetSendData(new Integer((int) slock), 6, 4);

            cmdpacket.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, cmdpacket);
        }
        catch (IOException io)
        {
            DsfLoggingService.sm_logDebug("Exception : " + io.getMessage());

            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
    }

    /**
     * Creates a user with request 15003 and three arguments, in order: a short of 1, the name and
     * the password. CreateGroup uses the same request with 2 and no password. The name and
     * password go through checkUserName and checkPassword first.
     */
    static void CreateUser(Connection connection, String sUser, String sPass) throws EssMAPIException
    {
        String methodName = "EssCreateUser";
        short sNumOfReqArgs = 3;
        int version = 1;

        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }

        EssUtilsDir.checkUserName(connection, sUser, methodName, 2);
        EssUtilsDir.checkPassword(connection, sPass, methodName, 3);

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(), cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15003,
                        sNumOfReqArgs, connection.getLoginID());

            cmdpacket.adNetSendData(new Short((short) version), 4, 2);

            cmdpacket.adNetSendData(sUser, 10, 0);

            cmdpacket.adNetSendData(sPass, 10, 0);

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);
        }
        catch (IOException io)
        {
            DsfLoggingService.sm_logDebug("Exception : " + io.getMessage());

            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
    }

    /**
     * Deletes a user with request 15004, and DeleteGroup reaches it with type 2. The usertype
     * short is sent only to servers at version 725504 or above. For those servers sNumOfReqArgs is
     * first raised to 2, so the declared count matches what is written. An older server gets one
     * argument and the type is dropped.
     */
    static void DeleteUser(Connection connection, String sUser, short usertype) throws EssMAPIException
    {
        String methodName = "EssDeleteUser";
        int sNumOfReqArgs = 1;

        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }

        EssUtilsDir.checkUserName(connection, sUser, methodName, 2);

        // newer servers take the user type as an extra argument
        if (connection.getServerVersion() >= 725504)
            sNumOfReqArgs++;

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(), cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15004,
                        sNumOfReqArgs, connection.getLoginID());

            cmdpacket.adNetSendData(sUser, 10, 0);

            if (connection.getServerVersion() >= 725504)
            {
                cmdpacket.adNetSendData(new Short((short) usertype), 4, 0);
            }

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);
        }
        catch (IOException io)
        {
            DsfLoggingService.sm_logDebug("Exception : " + io.getMessage());

            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
    }

    /**
     * Renames a user with request 15005, sending the old name, the new name and, on servers at
     * 725504 or above, the usertype short. The declared count is therefore 2 or 3. Both names are
     * checked with checkUserName before connecting.
     */
    static void RenameUser(Connection connection, String sOldName, String sNewName, short usertype) throws EssMAPIException
    {
        String methodName = "EssRenameUser";
        int sNumOfReqArgs = 2;

        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }

        EssUtilsDir.checkUserName(connection, sOldName, methodName, 2);
        EssUtilsDir.checkUserName(connection, sNewName, methodName, 3);

        if (connection.getServerVersion() >= 725504)
            sNumOfReqArgs++;

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(), cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15005,
                        sNumOfReqArgs, connection.getLoginID());

            cmdpacket.adNetSendData(sOldName, 10, 0);

            cmdpacket.adNetSendData(sNewName, 10, 0);

            if (connection.getServerVersion() >= 725504)
            {
                cmdpacket.adNetSendData(new Short((short) usertype), 4, 0);
            }

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);
        }
        catch (IOException io)
        {
            DsfLoggingService.sm_logDebug("Exception : " + io.getMessage());

            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
    }

    /**
     * Fetches one user record with request 15001 and returns the type 51 struct read after
     * checkNetError. As in DeleteUser, the usertype argument is added only for servers at 725504
     * or above, which raises the count from 1 to 2.
     */
    static EssUSERINFO GetUser(Connection connection, String sUser, short usertype) throws EssMAPIException
    {
        EssUSERINFO uinfo = null;
        String methodName = "EssGetUser";
        int sNumOfReqArgs = 1;

        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }

        EssUtilsDir.checkUserName(connection, sUser, methodName, 2);

        if (connection.getServerVersion() >= 725504)
            sNumOfReqArgs++;

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(), cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15001,
                        sNumOfReqArgs, connection.getLoginID());

            cmdpacket.adNetSendData(sUser, 10, 0);

            if (connection.getServerVersion() >= 725504)
            {
                cmdpacket.adNetSendData(new Short((short) usertype), 4, 0);
            }

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);

            uinfo = (EssUSERINFO) cmdpacket.adNetReceiveStruct((short) 51);
        }
        catch (IOException io)
        {
            DsfLoggingService.sm_logDebug("Exception : " + io.getMessage());

            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
        return (uinfo);
    }

    /**
     * Writes a user record as a type 51 struct, the struct GetUser returns, with request 15002.
     * Servers at 725504 or above also receive the usertype short, with the count raised to 2. The
     * struct is only checked for null here.
     */
    static void SetUser(Connection connection, EssUSERINFO ud, short usertype) throws EssMAPIException
    {
        String methodName = "EssSetUser";
        int sNumOfReqArgs = 1;

        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }

        EssUtilsDir.checkNull(connection, ud, methodName, 2);

        if (connection.getServerVersion() >= 725504)
            sNumOfReqArgs++;

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(), cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15002,
                        sNumOfReqArgs, connection.getLoginID());

            cmdpacket.adNetSendStruct(ud, 51);

            if (connection.getServerVersion() >= 725504)
            {
                cmdpacket.adNetSendData(new Short((short) usertype), 4, 0);
            }

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);
        }
        catch (IOException io)
        {
            DsfLoggingService.sm_logDebug("Exception : " + io.getMessage());

            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
    }

    /**
     * Sends request 15023 with one user name that must pass checkUserName, and reads nothing from
     * the reply beyond the error check.
     */
    static void ResetUser(Connection connection, String sUser) throws EssMAPIException
    {
        String methodName = "EssResetUser";
        short sNumOfReqArgs = 1;

        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }

        EssUtilsDir.checkUserName(connection, sUser, methodName, 2);

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(), cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15023,
                        sNumOfReqArgs, connection.getLoginID());

            cmdpacket.adNetSendData(sUser, 10, 0);

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);
        }
        catch (IOException io)
        {
            DsfLoggingService.sm_logDebug("Exception : " + io.getMessage());

            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
    }

    /**
     * Sets a password with request 15038, writing the user name first as a string and then the
     * password as a byte block of type 16. The user name is checked by its rules, the password
     * only for null.
     */
    static void SetPassword(Connection connection, String sUser, String sPass) throws EssMAPIException
    {
        String methodName = "EssSetPassword";
        short sNumOfReqArgs = 2;

        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }

        EssUtilsDir.checkUserName(connection, sUser, methodName, 2);
        EssUtilsDir.checkNull(connection, sPass, methodName, 3);

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(), cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15038,
                        sNumOfReqArgs, connection.getLoginID());

            cmdpacket.adNetSendData(sUser, 10, 0);

            // the password is sent encrypted
            byte[] encryptPass = new byte[256];
            int enc_len = (new ShrSec()).EssEncrypt(sPass, encryptPass);
            // Only the first enc_len bytes of the 256-byte buffer are sent, so the length returned
            // by EssEncrypt, not the buffer size, sets the block length.
            cmdpacket.adNetSendData(encryptPass, 16, enc_len);

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);
        }
        catch (IOException io)
        {
            DsfLoggingService.sm_logDebug("Exception : " + io.getMessage());

            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
    }

    /**
     * Reads the calc list stored for a user with request 15013, scoped by application and
     * optionally a database. The database is checked only when non-empty and is sent as given
     * otherwise. The returned EssCalcLIST is created after checkNetError, so server errors throw
     * instead of returning a partly filled object.
     */
    static EssCalcLIST GetCalcList(Connection connection, String sUser, String sApp, String sDb) throws EssMAPIException
    {
        String methodName = "EssGetCalcList";
        short sNumOfReqArgs = 3;
        EssCalcLIST ret = null;

        boolean bAllMembers;
        byte[] szaCalcs = null;

        if (!connection.isConnected(0, false, methodName, true))
            throw new EssMAPIException(1030001);

        EssUtilsDir.checkUserName(connection, sUser, methodName, 2);
        EssUtilsDir.checkAppName(connection, sApp, methodName, 3);
        if ((sDb != null) && (sDb.length() > 0))
            EssUtilsDir.checkDbName(connection, sDb, methodName, 4);

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(),
                              cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15013,
                                       sNumOfReqArgs,
                                       connection.getLoginID());

            int sLen = 0;

            //Arg1: UserName
            cmdpacket.adNetSendData(sUser, 10, sLen);

            //Arg2: AppName
            cmdpacket.adNetSendData(sApp, 10, sLen);

            //Arg3: DbName
            cmdpacket.adNetSendData(sDb, 10, sLen);

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);

            ret = new EssCalcLIST();
            //Ret1: bAllMembers
            bAllMembers = ((Boolean)cmdpacket.adNetReceiveData((short) 9)).booleanValue();

            // The count and name block are read only when the boolean is false. When it is true,
            // the result gets setAllCalcs(true) and no list is set.
            if (!bAllMembers)
            {
                //Ret2: sNumRet
                short sNumRet = ((Short)cmdpacket.adNetReceiveData((short) 4)).shortValue();

                //Ret3: sCalcList
                szaCalcs = (byte[])cmdpacket.adNetReceiveData((short) 16);

                if (szaCalcs != null)
                    ret.setCalcList(EssUtilsDir.convertByteArrayToStringArray(szaCalcs, sNumRet));
            }
            ret.setAllCalcs(bAllMembers);
        }
        catch (IOException io)
        {
            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
        return (ret);
    }

    /**
     * Uses the same arguments, reply layout and result handling as GetCalcList, but is sent as
     * request 15049 instead of 15013.
     */
    static EssCalcLIST GetCalcListEx(Connection connection, String sUser, String sApp, String sDb) throws EssMAPIException
    {
        String methodName = "EssGetCalcListEx";
        short sNumOfReqArgs = 3;
        EssCalcLIST ret = null;

        boolean bAllMembers;
        byte[] szaCalcs = null;

        if (!connection.isConnected(0, false, methodName, true))
            throw new EssMAPIException(1030001);

        EssUtilsDir.checkUserName(connection, sUser, methodName, 2);
        EssUtilsDir.checkAppName(connection, sApp, methodName, 3);
        if ((sDb != null) && (sDb.length() > 0))
            EssUtilsDir.checkDbName(connection, sDb, methodName, 4);

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(),
                              cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15049,
                                       sNumOfReqArgs,
                                       connection.getLoginID());

            int sLen = 0;

            //Arg1: UserName
            cmdpacket.adNetSendData(sUser, 10, sLen);

            //Arg2: AppName
            cmdpacket.adNetSendData(sApp, 10, sLen);

            //Arg3: DbName
            cmdpacket.adNetSendData(sDb, 10, sLen);

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);

            ret = new EssCalcLIST();

            //Ret1: bAllMembers
            bAllMembers = ((Boolean)cmdpacket.adNetReceiveData((short) 9)).booleanValue();

            if (!bAllMembers)
            {
                //Ret2: sNumRet
                short sNumRet = ((Short)cmdpacket.adNetReceiveData((short) 4)).shortValue();

                //Ret3: sCalcList
                szaCalcs = (byte[])cmdpacket.adNetReceiveData((short) 16);

                if (szaCalcs != null)
                    ret.setCalcList(EssUtilsDir.convertByteArrayToStringArray(szaCalcs, sNumRet));
            }
            ret.setAllCalcs(bAllMembers);
        }
        catch (IOException io)
        {
            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
        return (ret);
    }

    /**
     * Stores a user's calc list with request 15014 and six arguments: user, application, database,
     * the all-calcs flag, a short count and a block of fixed-width names. A null calclist sends
     * all-calcs true with zero names. A calclist whose list is null sends its own flag with zero
     * names.
     */
    static void SetCalcList(Connection connection, String sUser,
            String sApp, String sDb, EssCalcLIST calclist) throws EssMAPIException
    {
        String methodName = "EssSetCalcList";
        short sNumOfReqArgs = 6;

        if (!connection.isConnected(0, false, methodName, true))
            throw new EssMAPIException(1030001);

        EssUtilsDir.checkUserName(connection, sUser, methodName, 2);
        EssUtilsDir.checkAppName(connection, sApp, methodName, 3);
        if ((sDb != null) && (sDb.length() > 0))
            EssUtilsDir.checkDbName(connection, sDb, methodName, 4);

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(),
                              cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15014,
                                       sNumOfReqArgs,
                                       connection.getLoginID());

            int sLen = 0;

            //Arg1: UserName
            cmdpacket.adNetSendData(sUser, 10, sLen);

            //Arg2: AppName
            cmdpacket.adNetSendData(sApp, 10, sLen);

            //Arg3: DbName
            cmdpacket.adNetSendData(sDb, 10, sLen);

            short sNumCalcs = 0;
            boolean bAllMembers = true;
            byte[] buffer = null;
            if (calclist != null)
            {
                bAllMembers = calclist.getAllCalcs();
                String[] asUser = calclist.getCalcList();

                if (asUser != null)
                {
                    sNumCalcs = (short) asUser.length;
                    // one fixed-size slot per calc name
                    buffer = new byte[sNumCalcs * Constants.ESS_OBJNAMELEN];
                    for (int i = 0; i < sNumCalcs; i++)
                    {
                        byte[] bta = EssUtils.getBytes(asUser[i], Constants.getIfNative(), Constants.getEncoding());
                        System.arraycopy(bta, 0, buffer, i*Constants.ESS_OBJNAMELEN, bta.length);
                    }
                }

            }
            //Arg4: AllMembers
            cmdpacket.adNetSendData(bAllMembers, 9, 1);

            //Arg5: NumCalcs
            cmdpacket.adNetSendData(new Short(sNumCalcs), 4, 2);

            //Arg6: calc names
            cmdpacket.adNetSendData(buffer, 10, sNumCalcs * Constants.ESS_OBJNAMELEN);

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);
        }
        catch (IOException io)
        {
            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
    }

    /**
     * Lists users with request 15031, sending the short 1 followed by application, database and a
     * filter string; any of the three strings may be null and is then sent empty.
     * checkAgentValidity runs inside the try before connecting, so its failure still passes
     * through the finally cleanup.
     */
    static EssUSERINFO[] ListExtUsers(Connection connection, 
        String sApp, 
        String sDb,
        String filter) throws EssMAPIException
    {
        String methodName = "EssListExtUsers";
        short sNumOfReqArgs = 4;

        EssUSERINFO users[] = null;
        short usertype = 1;

        if (filter == null)
            filter = "";

        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }

        if (sApp == null)
            sApp = "";
        if (sDb == null)
            sDb = "";

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            connection.checkAgentValidity(methodName);

            cmdpacket.connect(connection.getServerName(), cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15031,
                        sNumOfReqArgs, connection.getLoginID());

            cmdpacket.adNetSendData(new Short(usertype), 4, 2);

            cmdpacket.adNetSendData(sApp, 10, 0);

            cmdpacket.adNetSendData(sDb, 10, 0);

            cmdpacket.adNetSendData(filter, 10, 0);

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);

            short sNumRet = ((Short) cmdpacket.adNetReceiveData((short) 4)).shortValue();
            // The result array is allocated from the count before any read, so an empty reply
            // returns an empty array, not null. A null struct stops reading and leaves null slots.
            users = new EssUSERINFO[(int)sNumRet];
            if (sNumRet > 0)
            {
                for (int i = 0; i < sNumRet; i++)
                {
                    users[i] = (EssUSERINFO) cmdpacket.adNetReceiveStruct((short) 51);
                    if (users[i] == null)
                        return users;
                }
            }
        }
        catch (IOException io)
        {
            DsfLoggingService.sm_logDebug("Exception : " + io.getMessage());

            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
        return users;
    }

    /**
     * Writes an extended user record as a type 99 struct with request 15037. Servers below 413696
     * are rejected with message 1030730 before the session is fetched, so no socket is opened.
     */
    static void SetUserEx(Connection connection, 
        EssUSERINFOEX ud) throws EssMAPIException
    {
        String methodName = "EssSetUserEx";
        short sNumOfReqArgs = 1;

        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }

        EssUtilsDir.checkNull(connection, ud, methodName, 2);
        if (connection.getServerVersion() < 413696)
            throw new EssMAPIException(new EssMessage(1030730, 4, methodName, null));

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(), cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15037,
                        sNumOfReqArgs, connection.getLoginID());

            cmdpacket.adNetSendStruct(ud, 99);
            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);
        }
        catch (IOException io)
        {
            DsfLoggingService.sm_logDebug("Exception : " + io.getMessage());

            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
    }

    /**
     * Reads the type 99 struct that SetUserEx writes, using request 15036 and one checked user
     * name. The same 413696 version floor applies before connecting.
     */
    static EssUSERINFOEX GetUserEx(Connection connection, 
        String sUser) throws EssMAPIException
    {
        EssUSERINFOEX uinfo = null;
        String methodName = "EssGetUserEx";
        short sNumOfReqArgs = 1;

        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }

        EssUtilsDir.checkUserName(connection, sUser, methodName, 2);
        if (connection.getServerVersion() < 413696)
            throw new EssMAPIException(new EssMessage(1030730, 4, methodName, null));

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(), cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15036,
                        sNumOfReqArgs, connection.getLoginID());

            cmdpacket.adNetSendData(sUser, 10, 0);

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);

            uinfo = (EssUSERINFOEX) cmdpacket.adNetReceiveStruct((short) 99);
        }
        catch (IOException io)
        {
            DsfLoggingService.sm_logDebug("Exception : " + io.getMessage());

            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
        return uinfo;
    }

    /**
     * Sends request 15033 with five values in a fixed order: loginid, the fuat short, otheruser,
     * password and orguid. Only loginid is required; the other strings default to empty when null,
     * so the argument count stays 5.
     */
    static void SetExtUser(Connection connection, 
        short fuat,
        String loginid,
        String otheruser,
        String password,
        String orguid) throws EssMAPIException
    {
        String methodName = "EssSetExtUser";
        short sNumOfReqArgs = 5;

        if (otheruser == null)
            otheruser = "";
        if (password == null)
            password = "";
        if (orguid == null)
            orguid = "";

        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }

        EssUtilsDir.checkNull(connection, loginid, methodName, 2);

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(), cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15033,
                        sNumOfReqArgs, connection.getLoginID());

            cmdpacket.adNetSendData(loginid, 10, 0);

            cmdpacket.adNetSendData(new Short(fuat), 4, 2);

            cmdpacket.adNetSendData(otheruser, 10, 0);

            cmdpacket.adNetSendData(password, 10, 0);

            cmdpacket.adNetSendData(orguid, 10, 0);

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);
        }
        catch (IOException io)
        {
            DsfLoggingService.sm_logDebug("Exception : " + io.getMessage());

            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
    }

    /**
     * Sends request 15034 with one checked user name and returns the type 97 struct from the
     * reply, or null if adNetReceiveStruct yields null.
     */
    static EssEXTUSERINFO GetExtUser(Connection connection, 
        String sUser) throws EssMAPIException
    {
        EssEXTUSERINFO uinfo = null;
        String methodName = "EssGetExtUser";
        short sNumOfReqArgs = 1;

        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }

        EssUtilsDir.checkUserName(connection, sUser, methodName, 2);

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(), cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15034,
                        sNumOfReqArgs, connection.getLoginID());

            cmdpacket.adNetSendData(sUser, 10, 0);

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);

            uinfo = (EssEXTUSERINFO) cmdpacket.adNetReceiveStruct((short) 97);
        }
        catch (IOException io)
        {
            DsfLoggingService.sm_logDebug("Exception : " + io.getMessage());

            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
        return uinfo;
    }

    /**
     * Fetches license details with request 15050 and returns the type 103 struct. It works with or
     * without a Connection: with one, it reuses the session, server name, agent port and login ID;
     * without one, it parses serverName through extractHostAndPort and builds a new EssNetClient.
     * In both cases serverName itself is sent as the single argument.
     */
    static EssLICENSEINFOEX GetLicenseInfoEx(Connection connection, String serverName) throws EssMAPIException
    {        
        String methodName = "EssGetLicenseInfoEx";
        short sNumOfReqArgs = 1;
        
        EssLICENSEINFOEX licenseInfo = null;
        EssNetClient cmdpacket = null;
        String hostName;
        int hostPort, loginId;

        if ((connection != null) && (!connection.isConnected(0, false, methodName, true)))
        {
            throw new EssMAPIException(1030001);
        }       
        
        try
        {
            String originalString = serverName;
                        
            hostPort = EssNetClient.DEFAULT_AGENT_PORT;
            int defaultLen = 0;
            
            // With no connection, parms[0] is the host, parms[1] an optional port and parms[2] an
            // optional flag. When no port is given, serverName is rewritten to the host, a colon
            // and DEFAULT_AGENT_PORT, so the server receives an explicit port. A flag equal to
            // secure, in any letter case, turns on a secure connection.
            if (connection == null)
            {
                /* Parse to remove the port number. */
                String[] parms = EssUtilsDir.extractHostAndPort(originalString);
                hostName = parms[0];
                if (parms[1] != null)
                {
                    hostPort = Integer.parseInt(parms[1]);                                                            
                }
                else
                {
                    serverName = hostName+":"+hostPort;
                }
                                    
                // check the server name
                EssUtilsDir.checkServerName(connection, hostName, methodName, 2);
                
                // Without a connection there is no login ID to reuse, so one is taken from
                // EssMAPIDir.getSendID().
                loginId = EssMAPIDir.getSendID();        
                
                cmdpacket = new EssNetClient();                 
                cmdpacket.setAgentPort(false,hostPort);
                // secure 
                if (parms[2] != null)                
                {
                    if (parms[2].equalsIgnoreCase("secure"))
                    {
                        cmdpacket.setSecureConnection(Boolean.TRUE);
                    }
                }
            }
            else
            {
                hostName = connection.getServerName();
                cmdpacket = connection.getSession();    
                
                hostPort = cmdpacket.getAgentPort();             

                // check the server name
                EssUtilsDir.checkServerName(connection, hostName, methodName, 2);

                loginId = connection.getLoginID();
            }
                       
            cmdpacket.connect(hostName,hostPort);
            cmdpacket.adNetSendRequest(15050, sNumOfReqArgs, loginId);
            
            cmdpacket.adNetSendData(serverName, 10, defaultLen);                

            cmdpacket.adNetReceiveResponse();

            // In the connectionless case checkNetError receives null for the connection.
            EssMAPIDir.checkNetError(connection, cmdpacket);
                        
            licenseInfo = (EssLICENSEINFOEX) cmdpacket.adNetReceiveStruct((short) 103);            
        }
        catch (IOException io)
        {
            DsfLoggingService.sm_logDebug("Exception : " + io.getMessage());

            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }            
                            
        return (licenseInfo);
    }
    
    /**
     * Asks with request 15051 whether productId is enabled and returns the boolean reply. The
     * connected check sits before the try, so its failure is passed on unchanged rather than
     * turned into false.
     */
    static boolean IsProductEnabled(Connection connection, short productId) throws EssMAPIException
    {        
        String methodName = "EssIsProductEnabled";
        short sNumOfReqArgs = 1;
        
        boolean isProductEnabled = false;

        if (!connection.isConnected(0, false, methodName, true))
            throw new EssMAPIException(1030001);        
        
        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(), cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15051, sNumOfReqArgs, connection.getLoginID());
            
            cmdpacket.adNetSendData(new Short(productId), 4, 2);                

            cmdpacket.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, cmdpacket);            
            
            isProductEnabled = ((Boolean) cmdpacket.adNetReceiveData((short) 9)).booleanValue();            
        }
        catch (IOException io)
        {
            DsfLoggingService.sm_logDebug("Exception : " + io.getMessage());
            throw new EssMAPIException(io.getMessage());
        }
        catch (EssMAPIException mx)
        {
            // this error means the product is not enabled
            if (1051279 == mx.getErrorNo()){
                isProductEnabled = false;
            }
            else
            {
                throw mx;
            }
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }            

        return (isProductEnabled);
    }    
    
    /**
     * Returns the short read from request 15123. On servers below 589824 the method returns 1
     * before the connection is even checked, and no socket is opened.
     */
    static short GetRalnetiaSecurityMode(Connection connection) throws EssMAPIException
    {        
        String methodName = "EssGetRalnetiaSecurityMode";
        short sNumOfReqArgs = 0;
        
        short secureMode = 0;
        EssNetClient cmdpacket = null;

        // older servers always report mode 1
        if (connection.getServerVersion() < 589824)
        {
            secureMode = 1;
            return secureMode;
        }    
        if (!connection.isConnected(0, false, methodName, true))
            throw new EssMAPIException(1030001);
            
        try
        {
            // cmdpacket is assigned inside the try, after the connected check has passed; an early
            // return or a failed check leaves the finally block unreached.
            cmdpacket = connection.getSession();
            cmdpacket.connect(connection.getServerName(), cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15123, sNumOfReqArgs, connection.getLoginID());

            cmdpacket.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, cmdpacket);            
            
            secureMode = ((Short) cmdpacket.adNetReceiveData((short) 4)).shortValue();
        }
        catch (IOException io)
        {
            DsfLoggingService.sm_logDebug("Exception : " + io.getMessage());

            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
        	try
        	{
        		cmdpacket.reqDisconnect();
        	}
        	catch(IOException io)
        	{
        	}
        	cmdpacket.close();
        }            
                            
        return (secureMode);
    }
    
    /**
     * Creates a user with request 15032 and five arguments: a short of 1, network_uid, orguid,
     * orgoid and orgdisplay. Only network_uid is checked and required; the other three strings are
     * sent empty when null.
     */
    static void CreateExtUser(Connection connection, 
        String network_uid,
        String orguid,
        String orgoid,
        String orgdisplay) throws EssMAPIException
    {
        String methodName = "EssCreateExtUser";
        short sNumOfReqArgs = 5;
        int version = 1;

        if (orguid == null)
            orguid = "";
        if (orgoid == null)
            orgoid = "";
        if (orgdisplay == null)
            orgdisplay = "";

        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }

        EssUtilsDir.checkUserName(connection, network_uid, methodName, 2);

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(), cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15032,
                        sNumOfReqArgs, connection.getLoginID());

            cmdpacket.adNetSendData(new Short((short) version), 4, 2);

            cmdpacket.adNetSendData(network_uid, 10, 0);

            cmdpacket.adNetSendData(orguid, 10, 0);

            cmdpacket.adNetSendData(orgoid, 10, 0);

            cmdpacket.adNetSendData(orgdisplay, 10, 0);

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);
        }
        catch (IOException io)
        {
            DsfLoggingService.sm_logDebug("Exception : " + io.getMessage());

            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
    }

    /**
     * Sends request 15035 with no arguments after checkAgentValidity and reads a count of type 98
     * structs into EssConnectInfo entries. The array is sized from the count before reading, so an
     * empty reply gives an empty array. A null struct stops reading, and the later slots stay
     * null.
     */
    static EssConnectInfo[] ListLogins(Connection connection) throws EssMAPIException
    {
        String methodName = "EssListLogins";
        short sNumOfReqArgs = 0;
        EssConnectInfo users[] = null;

        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            connection.checkAgentValidity(methodName);

            cmdpacket.connect(connection.getServerName(), cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15035,
                        sNumOfReqArgs, connection.getLoginID());

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);

            short sNumRet = ((Short) cmdpacket.adNetReceiveData((short) 4)).shortValue();
            users = new EssConnectInfo[(int)sNumRet];
            if (sNumRet > 0)
            {
                for (int i = 0; i < sNumRet; i++)
                {
                    users[i] = (EssConnectInfo) cmdpacket.adNetReceiveStruct((short) 98);
                    if (users[i] == null)
                        return users;
                }
            }
        }
        catch (IOException io)
        {
            DsfLoggingService.sm_logDebug("Exception : " + io.getMessage());

            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
        return users;
    }

    /**
     * Returns a login ID reported by the server through request 15039, read as a type 11 Integer
     * and widened to long. The connected check passes 98 as its first argument, unlike the 0 used
     * by the other single-exchange calls. Servers below 462848 get message 1030730 and no socket
     * is opened, so the initial 0 is never returned.
     */
    static long GetLoginID(Connection connection) throws EssMAPIException
    {
        String methodName = "EssGetLoginID";
        short sNumOfReqArgs = 0;
        long loginID = 0;

        if (!connection.isConnected(98, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }

        if (connection.getServerVersion() >= 462848)
        {               
            EssNetClient cmdpacket = connection.getSession();
            try
            {                
                cmdpacket.connect(connection.getServerName(), cmdpacket.getAgentPort());
                cmdpacket.adNetSendRequest(15039,
                                           sNumOfReqArgs, connection.getLoginID());
    
                cmdpacket.adNetReceiveResponse();
    
                EssMAPIDir.checkNetError(connection, cmdpacket);

                loginID = ((Integer)cmdpacket.adNetReceiveData((short) 11)).longValue();
            }
            catch (IOException io)
            {
                throw new EssMAPIException(io.getMessage());
            }
            finally
            {
                    try
                    {
                        cmdpacket.reqDisconnect();
                    }
                    catch(IOException io)
                    {
                    }
                    cmdpacket.close();
            }
        }
        else
        {
            // not supported by this server version
            throw new EssMAPIException(new EssMessage(1030730, 4, methodName, null));
        }
        
        return loginID;
    }

    /**
     * Creates a user with request 15040 and four arguments: usertype, then a version short of 1,
     * then the name and password. Name and password are checked as in CreateUser, which sends the
     * same values without the type on request 15003.
     */
    static void CreateUserWithType(Connection connection, String sUser, String sPass, short usertype) throws EssMAPIException
    {
        String methodName = "EssCreateUserWithType";
        short sNumOfReqArgs = 4;
        int version = 1;

        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }

        EssUtilsDir.checkUserName(connection, sUser, methodName, 2);
        EssUtilsDir.checkPassword(connection, sPass, methodName, 3);

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(), cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15040,
                        sNumOfReqArgs, connection.getLoginID());

            cmdpacket.adNetSendData(new Short((short) usertype), 4, 2);
            cmdpacket.adNetSendData(new Short((short) version), 4, 2);
            cmdpacket.adNetSendData(sUser, 10, 0);
            cmdpacket.adNetSendData(sPass, 10, 0);

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);
        }
        catch (IOException io)
        {
            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
    }

    /**
     * Typed form of CreateExtUser on request 15041, with six arguments: usertype, the version
     * short of 1, then network_uid, orguid, orgoid and orgdisplay. The last three are sent empty
     * when null.
     */
    static void CreateExtUserWithType(Connection connection, String network_uid, String orguid, String orgoid,
    								    String orgdisplay, short usertype) throws EssMAPIException
    {
        String methodName = "EssCreateExtUserWithType";
        short sNumOfReqArgs = 6;
        int version = 1;

        if (orguid == null)
            orguid = "";
        if (orgoid == null)
            orgoid = "";
        if (orgdisplay == null)
            orgdisplay = "";

        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }

        EssUtilsDir.checkUserName(connection, network_uid, methodName, 2);

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(), cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15041,
                        sNumOfReqArgs, connection.getLoginID());

            cmdpacket.adNetSendData(new Short((short) usertype), 4, 2);
            cmdpacket.adNetSendData(new Short((short) version), 4, 2);
            cmdpacket.adNetSendData(network_uid, 10, 0);
            cmdpacket.adNetSendData(orguid, 10, 0);
            cmdpacket.adNetSendData(orgoid, 10, 0);
            cmdpacket.adNetSendData(orgdisplay, 10, 0);

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);
        }
        catch (IOException io)
        {
            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
    }
    
    /**
     * Sends request 15042 with the checked user name followed by newtype and fdelete, both as
     * shorts, three arguments in all.
     */
    static void SetUserType(Connection connection, String sUser, short newtype, short fdelete) throws EssMAPIException
    {
        String methodName = "EssSetUserType";
        short sNumOfReqArgs = 3;

        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }

        EssUtilsDir.checkUserName(connection, sUser, methodName, 2);

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(), cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15042,
                        sNumOfReqArgs, connection.getLoginID());
            cmdpacket.adNetSendData(sUser, 10, 0);
            cmdpacket.adNetSendData(new Short((short) newtype), 4, 2);
            cmdpacket.adNetSendData(new Short((short) fdelete), 4, 2);

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);
        }
        catch (IOException io)
        {
            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
    }

    /**
     * Reads a user's type as a short with request 15047. The initial -1 is never returned: either
     * the reply is read into usertype or an exception leaves the method.
     */
    static short GetUserType(Connection connection, String sUser) throws EssMAPIException
    {
        String methodName = "EssGetUserType";
        short sNumOfReqArgs = 1;
        short usertype = -1;

        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }

        EssUtilsDir.checkUserName(connection, sUser, methodName, 2);

        EssNetClient cmdpacket = connection.getSession();
        try
        {
            cmdpacket.connect(connection.getServerName(), cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15047,
                        sNumOfReqArgs, connection.getLoginID());
            cmdpacket.adNetSendData(sUser, 10, 0);

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);

            usertype = ((Short)cmdpacket.adNetReceiveData((short) 4)).shortValue();
        }
        catch (IOException io)
        {
            throw new EssMAPIException(io.getMessage());
        }
        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
        return usertype;       
    }

    /**
     * Re-registers one application, or all of them when bAllApp is true, with request 15130. For
     * all applications the name argument is the literal asterisk, and sApp is neither checked nor
     * sent; otherwise sApp must pass checkAppName. The flag is also sent as the second argument.
     * The 589824 version check runs after the name check but before the try, so a rejected call
     * never connects.
     */
    public static void ReRegisterApplication(Connection connection, String sApp,boolean bAllApp) throws EssMAPIException
    {
        String methodName = "EssReRegisterApplication";
        String asReRegName = null;

        short sNumOfReqArg = 2;

        if (!connection.isConnected(0, false, methodName, true))
            throw new EssMAPIException(1030001);


        // Make sure the application name is valid
        // if we're not doing every app.
        if (!bAllApp)
            EssUtilsDir.checkAppName(connection, sApp, methodName, 2);

        //Setup the application name, or * (all apps)
        if (bAllApp)
            asReRegName = "*";
        else
            asReRegName = sApp;

        EssNetClient cmdpacket = connection.getSession();

        if (connection.getServerVersion() < 589824)
            throw new EssMAPIException(new EssMessage(1030730, 4, methodName, null));

        try
        {
            cmdpacket.connect(connection.getServerName(),
                              cmdpacket.getAgentPort());
            cmdpacket.adNetSendRequest(15130, sNumOfReqArg, connection.getLoginID());

            /* Arg 1: application name */
            cmdpacket.adNetSendData(asReRegName, 10, 0);
            /* Arg 2: all applications */
            cmdpacket.adNetSendData(bAllApp, 9, 1);

            cmdpacket.adNetReceiveResponse();

            EssMAPIDir.checkNetError(connection, cmdpacket);
        }
        catch (IOException io)
        {
            throw new EssMAPIException(io.getMessage());
        }

        finally
        {
                try
                {
                    cmdpacket.reqDisconnect();
                }
                catch(IOException io)
                {
                }
                cmdpacket.close();
        }
    }
}
