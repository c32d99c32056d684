package com.ralnetia.services.olap.main.main_direct;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.datasource.EssPartHeader;
import com.ralnetia.api.datasource.EssSEQID;
import com.ralnetia.api.datasource.EssTRANSACTION;
import com.ralnetia.api.datasource.EssTRANSACTION_REPLAY;
import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.Constants;
import com.ralnetia.services.olap.main.EssAPPDB;
import com.ralnetia.services.olap.main.EssAPPInfo;
import com.ralnetia.services.olap.main.EssAPPOPGState;
import com.ralnetia.services.olap.main.EssAPPState;
import com.ralnetia.services.olap.main.EssATTRSPECS;
import com.ralnetia.services.olap.main.EssActiveInfo;
import com.ralnetia.services.olap.main.EssAllowedStorageTypes;
import com.ralnetia.services.olap.main.EssAppInfoEx;
import com.ralnetia.services.olap.main.EssAttributeInfo;
import com.ralnetia.services.olap.main.EssCalcStats;
import com.ralnetia.services.olap.main.EssDBINFO;
import com.ralnetia.services.olap.main.EssDBSTATE;
import com.ralnetia.services.olap.main.EssDBSTATS;
import com.ralnetia.services.olap.main.EssDISKVOLUME_REPLACE;
import com.ralnetia.services.olap.main.EssDimensionInfo;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.EssMBRALT;
import com.ralnetia.services.olap.main.EssMemberCalcInfo;
import com.ralnetia.services.olap.main.EssMemberInfo;
import com.ralnetia.services.olap.main.EssMessage;
import com.ralnetia.services.olap.main.EssRATEINFO;
import com.ralnetia.services.olap.main.EssUtils;
import com.ralnetia.services.olap.outline.EssAppDB;
import com.ralnetia.services.olap.outline.EssAttributeSpecs;
import com.brinera.dsf.server.framework.DsfLoggingService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Has no fields. Each method is static and package-visible unless marked public or private, and
 * all per-call state lives in the Connection passed in and in the session it hands out.
 */
class EssAPIApp
{
    /**
     * Asks the agent whether the connection's login context is still accepted. After the response,
     * the reply carries one Integer status. A status of 0 returns normally. A null value or any
     * other value, for example 3, throws an EssMAPIException built from message 1030001 with
     * second argument 4. The session is disconnected and closed on every exit path, including both
     * failure cases.
     */
    static void ValidateHCtx(Connection connection) throws EssMAPIException
    {
        // The connection state is checked before the session is touched, so a disconnected
        // Connection fails with message 1030001 and no socket is opened.
        if (!connection.isConnected(0, false, "EssValidateHCtx", true))
        {
            throw new EssMAPIException(1030001);
        }
        EssNetClient session = connection.getSession();
        try
        {
            // This request goes to the agent port taken from the session, using the two-argument
            // connect that passes no charset.
            session.connect(connection.getServerName(), session.getAgentPort());
            // Request 16003 declares zero arguments, so nothing is sent after it; only the login
            // ID tells the agent whose context to check.
            session.adNetSendRequest(16003, 0, connection.getLoginID());
            session.adNetReceiveResponse();
            // The response is inspected here before any reply value is read, so the Integer below
            // is consumed only after this check has returned.
            EssMAPIDir.checkNetError(connection, session);
            // Type code 5 is read back as an Integer. The value is held as an Object so the null
            // test can run before the cast and unboxing.
            Object oVal = session.adNetReceiveData((short)5);
            if ((oVal == null) || (((Integer)oVal).longValue() != 0L))
            {
                throw new EssMAPIException(new EssMessage(1030001, 4));
            }
        }
        catch (IOException ioe)
        {
            // IOExceptions from connect, send or receive are rethrown as EssMAPIException with
            // only the original message, so callers deal with a single exception type.
            throw new EssMAPIException(ioe.getMessage());
        }
        finally
        {
            // The disconnect is best-effort. An IOException from it is dropped so that close()
            // still runs and an exception already thrown from the try block is not replaced.
            try
            {
                session.reqDisconnect();
            }
            catch (IOException ioe1) {}
            session.close();
        }
    }

    /**
     * Sends agent request 11104 with three strings in this order: appName, dbName and placeHolder.
     * Only the application and database names are validated; placeHolder is passed on exactly as
     * received. No reply value is read beyond the response, so the outcome is whatever
     * checkNetError reports.
     */
    static void ArchiveBegin(Connection connection, String appName, String dbName, String placeHolder) throws EssMAPIException
    {
        String methodName = "EssArchiveBegin";
        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }
        // The trailing number is the position of the checked parameter in this method's signature,
        // counting connection as 1: here appName is 2 and dbName is 3. Most calls in this file
        // number their checks the same way.
        EssUtilsDir.checkAppName(connection, appName, methodName, 2);
        EssUtilsDir.checkDbName(connection, dbName, methodName, 3);

        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), session.getAgentPort());
            // The declared count, 3, equals the number of adNetSendData calls that follow. Every
            // request in this file keeps that match except ReplayTransactions, which sends -1, so
            // adding or removing a sent value means changing the count too.
            session.adNetSendRequest(11104, 3, connection.getLoginID());
            session.adNetSendData(appName, 10, 0);
            session.adNetSendData(dbName, 10, 0);
            session.adNetSendData(placeHolder, 10, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
        }
        catch (IOException ioe)
        {
            // The IOException message is logged at debug level before it is wrapped, so the log
            // keeps it even if a caller discards the exception.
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
     * Agent request 11105, the two-value counterpart of ArchiveBegin: it sends appName and dbName
     * but no third string. Both names get the same checks as in ArchiveBegin before the session is
     * opened.
     */
    static void ArchiveEnd(Connection connection, String appName, String dbName) throws IllegalArgumentException, EssMAPIException
    {
        String methodName = "EssArchiveEnd";
        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkAppName(connection, appName, methodName, 2);
        EssUtilsDir.checkDbName(connection, dbName, methodName, 3);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), session.getAgentPort());
            session.adNetSendRequest(11105, 2, connection.getLoginID());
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
     * Sends server request 11506 with no arguments. No application, database or table name is
     * passed, so the call itself names no target. Only the connection is checked.
     */
    static void ClearAliases(Connection connection) throws EssMAPIException
    {
        if (!connection.isConnected(0, false, "EssClearAliases", false))
        {
            throw new EssMAPIException(1030001);
        }
        EssNetClient session = connection.getSession();
        try
        {
            // The server-port connect passes the Connection's application-native flag and charset
            // along with host and port. The alias, member and attribute calls in this file use
            // this form, while agent-port calls take the port from the session.
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(11506, 0, connection.getLoginID());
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
     * Reads the alias table named by aliasTable as pairs of alias and member name. The array stays
     * null when the reply count is zero or negative, so callers must treat null as having no
     * entries. For example, a count of 3 makes the loop read six strings, alias first and then
     * member name each time, and build three EssMBRALT objects.
     */
    static EssMBRALT[] DisplayAlias(Connection connection, String aliasTable) throws EssMAPIException
    {
        EssMBRALT memberAliases[] = null;
        String methodName = "EssDisplayAlias";
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        // aliasTable is only tested for null here. Unlike LoadAlias and RemoveAlias, it gets no
        // alias-name check.
        EssUtilsDir.checkNull(connection, aliasTable, methodName, 2);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(11505, 1, connection.getLoginID());
            session.adNetSendData(aliasTable, 10, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            // The count is read with type code 3, while ListAliases and most list calls use code
            // 4. The code must match what this reply carries, because every later read starts
            // where this one stops.
            short count = ((Short)session.adNetReceiveData((short)3)).shortValue();
            if (count > 0)
            {
                memberAliases = new EssMBRALT[count];
                for (int iLoop = 0; iLoop < count; iLoop++)
                {
                    // The two reads per entry are in a fixed order. Swapping them would put member
                    // names into the alias slot of EssMBRALT.
                    String alias = (String)session.adNetReceiveData((short)10);
                    String memberName = (String)session.adNetReceiveData((short)10);
                    memberAliases[iLoop] = new EssMBRALT(alias, memberName);
                }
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
        return memberAliases;
    }

    /**
     * Sends aliasTable with server request 11504. Unlike RemoveAlias and LoadAlias, it applies no
     * name check. A null name is replaced so that a string value is always sent.
     */
    static void SetAlias(Connection connection, String aliasTable) throws EssMAPIException
    {
        if (!connection.isConnected(0, false, "EssSetAlias", false))
        {
            throw new EssMAPIException(1030001);
        }
        // The replacement keeps adNetSendData from receiving null for the single declared
        // argument.
        if (aliasTable == null)
        {
            aliasTable = "";
        }
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(11504, 1, connection.getLoginID());
            session.adNetSendData(aliasTable, 10, 0);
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
     * Sends server request 11502 with one string. A non-empty aliasTable is validated with
     * checkAliasName at position 2 with flag true. Null and empty names skip validation and are
     * both sent as the empty string.
     */
    static void RemoveAlias(Connection connection, String aliasTable) throws EssMAPIException
    {
        String methodName = "EssRemoveAlias";
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        // The inline null test lets a null name skip validation without calling length() on it;
        // the block below then turns null into the empty string.
        if ((aliasTable == null? 0 : aliasTable.length()) > 0)
        {
            EssUtilsDir.checkAliasName(connection, aliasTable, methodName, 2, true);
        }
        if (aliasTable == null)
        {
            aliasTable = "";
        }
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(11502, 1, connection.getLoginID());
            session.adNetSendData(aliasTable, 10, 0);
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
     * Sends server request 11503 with no arguments and returns the one string read from the reply.
     */
    static String GetAlias(Connection connection) throws EssMAPIException
    {
        String methodName = "EssGetAlias";
        String aliasTable = null;
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(11503, 0, connection.getLoginID());
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            // The string is read only after checkNetError has looked at the response, following
            // the same order as every other reply read in this file.
            aliasTable = (String)session.adNetReceiveData((short)10);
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
        return aliasTable;
    }

    /**
     * Reads a Short count with type code 4, then that many strings into an array. A count of 2
     * gives a two-element array in arrival order, and a count of zero or below leaves the result
     * null.
     */
    static String[] ListAliases(Connection connection) throws EssMAPIException
    {
        String aliasTables[] = null;
        if (!connection.isConnected(0, false, "EssListAliases", false))
        {
            throw new EssMAPIException(1030001);
        }
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(11501, 0, connection.getLoginID());
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            short count = ((Short)session.adNetReceiveData((short)4)).shortValue();
            if (count > 0)
            {
                aliasTables = new String[count];
                for (int iLoop = 0; iLoop < count; iLoop++)
                {
                    aliasTables[iLoop] = (String)session.adNetReceiveData((short)10);
                }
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
        return aliasTables;
    }

    /**
     * Sends server request 11500 with an alias table name and a file name. The checks run in a
     * fixed order: aliasTable must be non-null and is syntax-checked only when non-empty, fileName
     * must be non-null, and outline paging must be off. All of these checks finish before the
     * session is opened.
     */
    static void LoadAlias(Connection connection, String aliasTable, String fileName) throws EssMAPIException
    {
        String methodName = "EssLoadAlias";
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkNull(connection, aliasTable, methodName, 2);
        // An empty aliasTable goes to the server without checkAliasName, the same rule RemoveAlias
        // applies.
        if (aliasTable.length() > 0)
        {
            EssUtilsDir.checkAliasName(connection, aliasTable, methodName, 2, true);
        }
        EssUtilsDir.checkNull(connection, fileName, methodName, 3);
        // While the Connection reports outline paging, the call is refused with message 1030025
        // naming this method, and nothing is sent.
        if (connection.isOutlinePaging())
        {
            throw new EssMAPIException(new EssMessage(1030025, 4, methodName, null));
        }
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            // Two strings follow in this order: the table name, then the file name.
            session.adNetSendRequest(11500, 2, connection.getLoginID());
            session.adNetSendData(aliasTable, 10, 0);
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
     * Sends server request 11405 with no arguments. It reads an Integer count with type code 5,
     * then that many EssRATEINFO structs with struct code 64. It returns null when the count is
     * zero or below; for a count of 2, the array holds the two structs in the order received.
     */
    static EssRATEINFO[] GetCurrencyRateInfo(Connection connection) throws EssMAPIException
    {
        EssRATEINFO rateInfos[] = null;
        if (!connection.isConnected(0, false, "EssGetCurrencyRateInfo", false))
        {
            throw new EssMAPIException(1030001);
        }
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(11405, 0, connection.getLoginID());
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            int iNum = ((Integer)session.adNetReceiveData((short)5)).intValue();
            if (iNum > 0)
            {
                rateInfos = new EssRATEINFO[iNum];
                for (int iLoop = 0; iLoop < iNum; iLoop++)
                {
                    EssRATEINFO ratesin = (EssRATEINFO)session.adNetReceiveStruct((short)64);
                    rateInfos[iLoop] = ratesin;
                }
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
        return rateInfos;
    }

    /**
     * Sends memberName with server request 11030 and reads two strings in order: the first becomes
     * the calc text of the EssMemberCalcInfo and the second its last-calc text. A result object is
     * built whenever both reads complete, even if either string is null.
     */
    static EssMemberCalcInfo GetMemberCalc(Connection connection, String memberName) throws IllegalArgumentException, EssMAPIException
    {
        EssMemberCalcInfo esscalc = null;
        String methodName = "EssGetMemberCalc";
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        // Only null is rejected here; no member-name syntax check is applied before the name is
        // sent.
        EssUtilsDir.checkNull(connection, memberName, methodName, 2);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(11030, 1, connection.getLoginID());
            session.adNetSendData(memberName, 10, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            String calc = (String)session.adNetReceiveData((short)10);
            String lastCalc = (String)session.adNetReceiveData((short)10);
            esscalc = new EssMemberCalcInfo(calc, lastCalc);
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
        return esscalc;
    }

    /**
     * Sends server request 11031 with one string s, or the empty string when s is null. It reads
     * an Integer count with type code 6, then that many EssDimensionInfo structs with struct code
     * 74. A count of zero or below leaves the result null.
     */
    static EssDimensionInfo[] GetDimensionInfo(Connection connection, String s) throws EssMAPIException
    {
        EssDimensionInfo dimensionInfos[] = null;
        if (!connection.isConnected(0, false, "EssGetDimensionInfo", false))
        {
            throw new EssMAPIException(1030001);
        }
        if (s == null)
        {
            s = "";
        }
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(11031, 1, connection.getLoginID());
            session.adNetSendData(s, 10, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            // This count uses type code 6, while GetCurrencyRateInfo reads its Integer count with
            // code 5; each reply decides which code applies.
            int iNum = ((Integer)session.adNetReceiveData((short)6)).intValue();
            if (iNum > 0)
            {
                dimensionInfos = new EssDimensionInfo[iNum];
                for (int iLoop = 0; iLoop < iNum; iLoop++)
                {
                    EssDimensionInfo dimsin = (EssDimensionInfo)session.adNetReceiveStruct((short)74);
                    dimensionInfos[iLoop] = dimsin;
                }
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
        return dimensionInfos;
    }

    /**
     * Builds one of two request bodies depending on s1. With a non-empty s1 it declares 7 values
     * and sends 91, s, 5, 9, 0, 10 and s1. With s1 null or empty it declares 5 and sends 91, s, 5,
     * 9 and 7. Both forms then read an Integer count and that many EssAttributeInfo structs with
     * code 91, and return null for a count of zero or below.
     */
    static EssAttributeInfo[] GetAssociatedAttributesInfo(Connection connection, String s, String s1) throws EssMAPIException
    {
        EssAttributeInfo attributeInfos[] = null;
        String methodName = "EssGetAssociatedAttributesInfo";
        // These four shorts are fixed for every call. The first two are sent in both forms; the
        // last two are sent only when s1 is present.
        int iCmdLvl1 = 5;
        int iCmdLvl2 = 9;
        int iCmdLvl3 = 0;
        int iCmdLvl4 = 10;
        // The same value 91 is sent as the first short and used as the struct code when each
        // EssAttributeInfo is read below.
        int sizeOfEssAttributeInfo = 91;

        // A null connection is rejected with message 1030001 here instead of failing on the
        // isConnected call; GetAttributeInfo guards the same way.
        if (connection == null || !connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }

        // Only s is required. s1 may be null, which selects the shorter request.
        EssUtilsDir.checkNull(connection, s, methodName, 2);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());

            // This test and the one before the payload must agree, because the count declared
            // here, 7 or 5, has to equal the number of values actually sent.
            if (s1 != null && s1.length() > 0)
            {
                session.adNetSendRequest(11604, 7, connection.getLoginID());
            }
            else
            {
                session.adNetSendRequest(11604, 5, connection.getLoginID());
            }

            session.adNetSendData(new Short((short)sizeOfEssAttributeInfo), 4, 2);
            session.adNetSendData(s, 10, 0);

            session.adNetSendData(new Short((short)iCmdLvl1), 4, 2);
            session.adNetSendData(new Short((short)iCmdLvl2), 4, 2);

            if (s1 != null && s1.length() > 0)
            {
                session.adNetSendData(new Short((short)iCmdLvl3), 4, 2);
                session.adNetSendData(new Short((short)iCmdLvl4), 4, 2);
                session.adNetSendData(s1, 10, 0);
            }
            else
            {
                // The short form ends with a single 7 after the two shared shorts, where the long
                // form sends 0, 10 and s1.
                session.adNetSendData(new Short((short)7), 4, 2);
            }

            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);

            int iNum = ((Integer)session.adNetReceiveData((short)6)).intValue();
            if (iNum > 0)
            {
                attributeInfos = new EssAttributeInfo[iNum];
                for (int ii = 0; ii < iNum; ii++)
                {
                    EssAttributeInfo attrInfo = (EssAttributeInfo)session.adNetReceiveStruct((short)91);
                    attributeInfos[ii] = attrInfo;
                }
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
        return attributeInfos;
    }

    /**
     * Sends dimDefName with server request 11039 and reads a single EssAttributeInfo struct. It
     * uses the same struct code 91 as GetAssociatedAttributesInfo, and no count precedes it.
     */
    static EssAttributeInfo GetAttributeInfo(Connection connection, String dimDefName) throws EssMAPIException
    {
        EssAttributeInfo essattr = null;
        String methodName = "EssGetAttributeInfo";
        // Like GetAssociatedAttributesInfo, this method tests for a null connection before
        // isConnected is called.
        if (connection == null || !connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkNull(connection, dimDefName, methodName, 2);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(11039, 1, connection.getLoginID());
            session.adNetSendData(dimDefName, 10, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            essattr = (EssAttributeInfo)session.adNetReceiveStruct((short)91);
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
        return essattr;
    }

    /**
     * Sends server request 11041 with no arguments and reads one EssAttributeSpecs struct with
     * code 93. It copies the struct's thirteen getter values into a new EssATTRSPECS in
     * constructor order. The return sits inside the try, so the finally block still disconnects
     * and closes before the value reaches the caller.
     */
    static EssATTRSPECS GetAttributeSpecifications(Connection connection) throws EssMAPIException
    {
        EssAttributeSpecs ad_attr_specs = null;
        if (!connection.isConnected(0, false, "EssGetAttributeSpecifications", false))
        {
            throw new EssMAPIException(1030001);
        }
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(11041, 0, connection.getLoginID());
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            ad_attr_specs = (EssAttributeSpecs)session.adNetReceiveStruct((short)93);
            // getDelimiter is the only value converted, with a (char) cast, to fit the
            // constructor; the other twelve are passed as returned.
            EssATTRSPECS essattr_specs = new EssATTRSPECS(ad_attr_specs.getGenNameBy(), ad_attr_specs.getUseNameOf(), (char)ad_attr_specs.getDelimiter(), ad_attr_specs.getDateFormat(), ad_attr_specs.getBucketingType(), ad_attr_specs.getDefaultTrueString(), ad_attr_specs.getDefaultFalseString(), ad_attr_specs.getDefaultAttrCalcDimName(), ad_attr_specs.getDefaultSumMbrName(), ad_attr_specs.getDefaultCountMbrName(), ad_attr_specs.getDefaultAverageMbrName(), ad_attr_specs.getDefaultMinMbrName(), ad_attr_specs.getDefaultMaxMbrName());
            return essattr_specs;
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
     * Sends memberName with server request 11029, reads one EssMemberInfo struct with code 65, and
     * masks its status field before returning it.
     */
    static EssMemberInfo GetMemberInfo(Connection connection, String memberName) throws IllegalArgumentException, EssMAPIException
    {
        EssMemberInfo eSSMbrInfo = null;
        String methodName = "EssGetMemberInfo";
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkNull(connection, memberName, methodName, 2);


        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(11029, 1, connection.getLoginID());
            session.adNetSendData(memberName, 10, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            eSSMbrInfo = (EssMemberInfo)session.adNetReceiveStruct((short)65);
            // clear the status bits that are not passed to the caller
            short reverseMask = 0x7780;
            // The mask 0x7780 has bits 7 to 10 and 12 to 14 set. A raw status of 0x7FFF therefore
            // becomes 0x087F, while a status of 0x0001 stays 0x0001. Bit 15, bits 0 to 6 and bit
            // 11 are kept.
            eSSMbrInfo.setStatus((short)(eSSMbrInfo.getStatus() & ~reverseMask));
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
        return eSSMbrInfo;
    }

    /**
     * Sends the validated appName and dbName with agent request 11016 and returns one EssDBINFO
     * struct read with code 56.
     */
    static EssDBINFO GetDatabaseInfo(Connection connection, String appName, String dbName) throws EssMAPIException
    {
        EssDBINFO essdbinfo = null;
        String methodName = "EssGetDatabaseInfo";
        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkAppName(connection, appName, methodName, 2);
        EssUtilsDir.checkDbName(connection, dbName, methodName, 3);

        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), session.getAgentPort());
            session.adNetSendRequest(11016, 2, connection.getLoginID());
            session.adNetSendData(appName, 10, 0);
            session.adNetSendData(dbName, 10, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            essdbinfo = (EssDBINFO)session.adNetReceiveStruct((short)56);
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
        return essdbinfo;
    }

    /**
     * Returns EssDBINFO structs for a set of databases. A null appName or dbName becomes the empty
     * string, and only non-empty names are validated, so either may be left blank. The reply is a
     * Short count followed by that many structs, using the same code 56 as GetDatabaseInfo. A
     * count of zero or below returns null.
     */
    static EssDBINFO[] GetDatabaseInfoEx(Connection connection, String appName, String dbName) throws EssMAPIException
    {
        EssDBINFO dbInfos[] = null;
        String methodName = "EssGetDatabaseInfoEx";
        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }
        if (appName == null)
        {
            appName = "";
        }
        if (dbName == null)
        {
            dbName = "";
        }
        // An empty name is sent without validation; a non-empty one gets the same check that
        // GetDatabaseInfo applies.
        if (appName.length() != 0)
        {
            EssUtilsDir.checkAppName(connection, appName, methodName, 2);
        }
        if (dbName.length() != 0)
        {
            EssUtilsDir.checkDbName(connection, dbName, methodName, 3);
        }
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), session.getAgentPort());
            session.adNetSendRequest(11034, 2, connection.getLoginID());
            session.adNetSendData(appName, 10, 0);
            session.adNetSendData(dbName, 10, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            short count = ((Short)session.adNetReceiveData((short)4)).shortValue();
            if (count > 0)
            {
                dbInfos = new EssDBINFO[count];
                for (int iLoop = 0; iLoop < count; iLoop++)
                {
                    dbInfos[iLoop] = (EssDBINFO)session.adNetReceiveStruct((short)56);
                }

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
        return dbInfos;
    }

    /**
     * Sends the validated appName and dbName with agent request 11026 and returns the single
     * string read from the reply.
     */
    static String GetDatabaseNote(Connection connection, String appName, String dbName) throws EssMAPIException
    {
        String methodName = "EssGetDatabaseNote";
        String note = null;
        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkAppName(connection, appName, methodName, 2);
        EssUtilsDir.checkDbName(connection, dbName, methodName, 3);

        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), session.getAgentPort());
            session.adNetSendRequest(11026, 2, connection.getLoginID());
            session.adNetSendData(appName, 10, 0);
            session.adNetSendData(dbName, 10, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            note = (String)session.adNetReceiveData((short)10);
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
        return note;
    }

    /**
     * Sends appName, dbName and note, in that order, with agent request 11027. A null note is sent
     * as the empty string, so the third value is a string on every call.
     */
    static void SetDatabaseNote(Connection connection, String appName, String dbName, String note) throws EssMAPIException
    {
        String methodName = "EssSetDatabaseNote";
        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkAppName(connection, appName, methodName, 2);
        EssUtilsDir.checkDbName(connection, dbName, methodName, 3);

        if (note == null)
        {
            note = "";
        }
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), session.getAgentPort());
            session.adNetSendRequest(11027, 3, connection.getLoginID());
            session.adNetSendData(appName, 10, 0);
            session.adNetSendData(dbName, 10, 0);
            session.adNetSendData(note, 10, 0);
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
     * Unlike GetDatabaseInfo and GetDatabaseState, this method uses the application server port.
     * It first makes appName/dbName the active database when they differ from the names cached on
     * the Connection. The names active beforehand are saved by eSSUtlChkSetActive and restored in
     * finally, after the session is closed. For example, with A1/D1 active and a request for
     * A2/D2, SetActive(A2, D2) runs first and SetActive(A1, D1) runs last.
     */
    static EssDBSTATS GetDatabaseStats(Connection connection, String appName, String dbName) throws EssMAPIException
    {
        EssDBSTATS dbstats = null;
        String methodName = "EssGetDatabaseStats";
        if (!connection.isConnected(0, false, methodName))
        {
            throw new EssMAPIException(1030001);
        }
        // The extra false argument to checkAppName and checkDbName is used only in this method
        // within this file.
        EssUtilsDir.checkAppName(connection, appName, methodName, 2, false);
        EssUtilsDir.checkDbName(connection, dbName, methodName, 3, false);

        EssAPPDB appdb = null;
        EssNetClient session = connection.getSession();

        try
        {
            // The switch happens inside the try so that, once appdb is set, the finally block can
            // switch back even if the statistics request fails.
            appdb = eSSUtlChkSetActive(connection, appName, dbName);
            // Server validity is checked after the switch and before the server-port connect.
            connection.checkServerValidity(methodName);
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(11017, 2, connection.getLoginID());
            session.adNetSendData(appName, 10, 0);
            session.adNetSendData(dbName, 10, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            // The statistics arrive as one EssDBSTATS struct read with code 57.
            dbstats = (EssDBSTATS)session.adNetReceiveStruct((short)57);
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
            // appdb is still null if eSSUtlChkSetActive threw, so nothing is restored in that
            // case. The restore also does nothing when the saved names are null or empty, because
            // eSSUtlChkSetActive switches only for two non-empty names.
            if (appdb != null)
            {
                appdb = eSSUtlChkSetActive(connection, appdb.getAppName(), appdb.getDbName());
            }
        }
        return dbstats;
    }

    /**
     * Returns the application and database names active on entry. It calls EssMAPIDir.SetActive
     * only when both requested names are non-empty and at least one differs from the active name,
     * ignoring case. For example, with A1/D1 active, a request for a1/d1 makes no call, while a
     * request for A1/D2 switches. A null or empty requested name leaves the active database as it
     * was.
     */
    private static EssAPPDB eSSUtlChkSetActive(Connection connection, String appName, String dbName) throws EssMAPIException
    {
        EssAPPDB appdb = null;

        String activeAppName = connection.getAppName();
        String activeDbName = connection.getDbName();
        // The saved pair is built before any switch, so it records the state the caller started
        // from even when SetActive then changes it.
        appdb = new EssAPPDB(activeAppName, activeDbName);
        if (appName != null && dbName != null && appName.length() > 0 && dbName.length() > 0)
        {
            if (!appName.equalsIgnoreCase(activeAppName) || !dbName.equalsIgnoreCase(activeDbName))
            {
                EssMAPIDir.SetActive(connection, appName, dbName);
            }
        }
        return appdb;
    }

    /**
     * Sends the validated appName and dbName with agent request 11014 and reads one EssDBSTATE
     * struct with code 58, the same code SetDatabaseState sends.
     */
    static EssDBSTATE GetDatabaseState(Connection connection, String appName, String dbName) throws EssMAPIException
    {
        EssDBSTATE dbstate = null;
        String methodName = "EssGetDatabaseState";
        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkAppName(connection, appName, methodName, 2);
        EssUtilsDir.checkDbName(connection, dbName, methodName, 3);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), session.getAgentPort());
            session.adNetSendRequest(11014, 2, connection.getLoginID());
            session.adNetSendData(appName, 10, 0);
            session.adNetSendData(dbName, 10, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            dbstate = (EssDBSTATE)session.adNetReceiveStruct((short)58);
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
        return dbstate;
    }

    /**
     * Sends agent request 11015 with appName, dbName and then dbstate as struct 58. dbstate is
     * null-checked as argument 4, after the two name checks and before connecting.
     */
    static void SetDatabaseState(Connection connection, String appName, String dbName, EssDBSTATE dbstate) throws EssMAPIException
    {
        String methodName = "EssSetDatabaseState";
        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkAppName(connection, appName, methodName, 2);
        EssUtilsDir.checkDbName(connection, dbName, methodName, 3);
        EssUtilsDir.checkNull(connection, dbstate, methodName, 4);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), session.getAgentPort());
            session.adNetSendRequest(11015, 3, connection.getLoginID());
            session.adNetSendData(appName, 10, 0);
            session.adNetSendData(dbName, 10, 0);
            session.adNetSendStruct(dbstate, 58);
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
     * Sends the validated appName with agent request 12001 and returns one EssAPPState struct read
     * with code 55; SetApplicationState sends the same struct code.
     */
    static EssAPPState GetApplicationState(Connection connection, String appName) throws EssMAPIException, IllegalArgumentException
    {
        EssAPPState essAppState = null;
        String methodName = "EssGetApplicationState";
        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkAppName(connection, appName, methodName, 2);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), session.getAgentPort());
            session.adNetSendRequest(12001, 1, connection.getLoginID());
            session.adNetSendData(appName, 10, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            essAppState = (EssAPPState)session.adNetReceiveStruct((short)55);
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
        return essAppState;
    }

    /**
     * Sends agent request 12002 with appName followed by appState as struct 55. appState is
     * null-checked as parameter 3 after the name check.
     */
    static void SetApplicationState(Connection connection, String appName, EssAPPState appState) throws EssMAPIException
    {
        String methodName = "EssSetApplicationState";
        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkAppName(connection, appName, methodName, 2);
        EssUtilsDir.checkNull(connection, appState, methodName, 3);

        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), session.getAgentPort());
            session.adNetSendRequest(12002, 2, connection.getLoginID());
            session.adNetSendData(appName, 10, 0);
            session.adNetSendStruct(appState, 55);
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
     * Sends the validated appName with agent request 12020 and returns one EssAPPOPGState struct
     * read with code 101.
     */
    static EssAPPOPGState GetApplicationOPGState(Connection connection, String appName) throws EssMAPIException, IllegalArgumentException
    {
        EssAPPOPGState opgstate = null;
        String methodName = "EssGetApplicationOPGState";
        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkAppName(connection, appName, methodName, 2);

        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), session.getAgentPort());
            session.adNetSendRequest(12020, 1, connection.getLoginID());
            session.adNetSendData(appName, 10, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            opgstate = (EssAPPOPGState)session.adNetReceiveStruct((short)101);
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
        return opgstate;
    }

    /**
     * Sends the validated appName with agent request 12003 and returns one EssAPPInfo struct read
     * with code 54.
     */
    static EssAPPInfo GetApplicationInfo(Connection connection, String appName) throws EssMAPIException, IllegalArgumentException
    {
        EssAPPInfo appinfo = null;
        String methodName = "EssApplicationInfo";
        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkAppName(connection, appName, methodName, 2);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), session.getAgentPort());
            session.adNetSendRequest(12003, 1, connection.getLoginID());
            session.adNetSendData(appName, 10, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            appinfo = (EssAPPInfo)session.adNetReceiveStruct((short)54);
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
        return appinfo;
    }

    /**
     * Returns EssAppInfoEx structs read with code 75. A null appName is sent as the empty string,
     * and only a non-empty name is validated. The Short count is widened to int, and a count of
     * zero or below leaves the result null.
     */
    static EssAppInfoEx[] GetApplicationInfoEx(Connection connection, String appName) throws EssMAPIException, IllegalArgumentException
    {
        EssAppInfoEx appInfos[] = null;
        String methodName = "EssGetApplicationInfoEx";
        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }
        if (appName == null)
        {
            appName = "";
        }
        if (appName.length() != 0)
        {
            EssUtilsDir.checkAppName(connection, appName, methodName, 2);
        }
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), session.getAgentPort());
            session.adNetSendRequest(12015, 1, connection.getLoginID());
            session.adNetSendData(appName, 10, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            int iNum = ((Short)session.adNetReceiveData((short)4)).shortValue();
            if (iNum > 0)
            {
                appInfos = new EssAppInfoEx[iNum];
                for (int iLoop = 0; iLoop < iNum; iLoop++)
                {
                    appInfos[iLoop] = (EssAppInfoEx)session.adNetReceiveStruct((short)75);
                }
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
        return appInfos;
    }

    /**
     * Sends one string with agent request 12022 and unboxes the Boolean reply, read with type code
     * 9. The request code and argument count are held in locals but used like the literals
     * elsewhere. A non-empty appName is validated; an empty one is sent unchecked.
     */
    static boolean GetAppRunningMode(Connection connection, String appName) throws EssMAPIException, IllegalArgumentException
    {
        String methodName = "EssGetAppRunningMode";
        int iAgentCmd = 12022;
        int iArgCount = 1; // app name

        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }
        if (appName.length() != 0)
        {
            EssUtilsDir.checkAppName(connection, appName, methodName, 2);
        }

        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), session.getAgentPort());
            session.adNetSendRequest(iAgentCmd, iArgCount, connection.getLoginID());

            session.adNetSendData(appName, 10, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);

            // Unboxing happens in the return statement inside the try, so the finally block runs
            // after the value has been taken.
            return (Boolean)session.adNetReceiveData((short)9);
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
     * Sets the front-end type of appName with agent request 15046, sending the name and
     * appFrontEnd as a short. On servers whose version is below 0x71200, it returns without
     * sending anything. appName is not validated here.
     */
    static void SetApplicationFrontEndAppType(Connection connection, String appName, short appFrontEnd) throws EssMAPIException, IllegalArgumentException
    {
        String methodName = "EssSetApplicationFrontEndType";
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        else if (connection.getServerVersion() < 0x71200)
        {
            // On an older server the method returns normally before checkAgentValidity, just as a
            // completed call would.
            return;
        }
        connection.checkAgentValidity(methodName);
        EssNetClient session = connection.getSession();
        try
        {
            // This agent-port connect is the four-argument form with the native flag and charset,
            // unlike the two-argument agent connects used elsewhere.
            session.connect(connection.getServerName(), session.getAgentPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(15046, 2, connection.getLoginID());
            session.adNetSendData(appName, 10, 0);
            session.adNetSendData(new Short(appFrontEnd), 4, 2);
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
     * Sends appName with agent request 15048 and reads one Short with type code 4. On servers
     * below 0x71200 it returns 0 without sending a request.
     */
    static short GetApplicationFrontEndAppType(Connection connection, String appName) throws EssMAPIException, IllegalArgumentException
    {
        short appFrontEnd = 0;
        String methodName = "EssGetApplicationFrontEndType";
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        else if (connection.getServerVersion() < 0x71200)
        {
            // appFrontEnd still holds its initial 0 here, so an older server reports type 0.
            return appFrontEnd;
        }
        connection.checkAgentValidity(methodName);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), session.getAgentPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(15048, 1, connection.getLoginID());
            session.adNetSendData(appName, 10, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            appFrontEnd = ((Short)session.adNetReceiveData((short)4)).shortValue();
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
        return appFrontEnd;
    }

    /**
     * Sends application and ID with agent request 12031. Below server version 0x90000, it returns
     * before any check of ID. From that version on, ID must be non-null and the agent must be
     * valid. application itself is not validated.
     */
    static void SetApplicationId(Connection connection , String application, String ID) throws EssMAPIException, IllegalArgumentException
    {
        String methodName = "EssSetApplicationId";
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        else if (connection.getServerVersion() < 0x90000)
        {
            // The method returns normally here, as a successful call would, without sending
            // anything.
            return;
        }
        EssUtilsDir.checkNull(connection, ID, methodName, 2);
        connection.checkAgentValidity(methodName);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), session.getAgentPort());
            session.adNetSendRequest(12031, 2, connection.getLoginID());
            session.adNetSendData(application, 10, 0);
            session.adNetSendData(ID, 10, 0);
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
     * Sends s with server request 10800 and has no finally block. On success the session stays
     * connected and the Connection state is set to 2. Only an IOException resets the state to 0,
     * disconnects and closes the session, and rethrows.
     */
    static void QueryDatabaseMembers(Connection connection, String s) throws EssMAPIException, IllegalArgumentException
    {
        if (!connection.isConnected(0, false, "EssQueryDatabaseMembers", false))
        {
            throw new EssMAPIException(1030001);
        }
        EssNetClient session = connection.getSession();

        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(10800, 1, connection.getLoginID());
            session.adNetSendData(s, 10, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            // State 2 is recorded only after checkNetError has returned.
            connection.setState((short)2);
        }
        catch (IOException ioe)
        {
            // The state is reset before the session is torn down, so a query that fails with an
            // IOException leaves the Connection at state 0.
            connection.setState((short)0);
            try
            {
                session.reqDisconnect();
            }
            catch (IOException ioe1) {}
            session.close();
            DsfLoggingService.sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        }
    }

    /**
     * Copies a database in one of two ways. In local mode it copies the source database directory
     * onto the destination path. Otherwise, after checkAgentValidity, it sends agent request 11010
     * with the four names. All four names are validated first, numbered 3 to 6 because l is
     * parameter 2.
     */
    static void CopyDatabase(Connection connection, long l, String srcAppName, String destAppName, String srcDbName, String destDbName) throws EssMAPIException
    {
        String methodName = "EssCopyDatabase";
        if (!connection.isConnected(0, true, methodName))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkAppName(connection, srcAppName, methodName, 3);
        EssUtilsDir.checkAppName(connection, destAppName, methodName, 4);
        EssUtilsDir.checkDbName(connection, srcDbName, methodName, 5);
        EssUtilsDir.checkDbName(connection, destDbName, methodName, 6);

        EssNetClient session = connection.getSession();
        if (connection.getLocal())
        {
            // The local copy works only on the file system; no agent validity check or socket is
            // involved.
            String srcDbPath = EssMAPIDir.adGetDbPath(connection, srcAppName, srcDbName, false);
            // The destination path is fetched with true as the last argument and the source path
            // with false; the local create paths also pass true.
            String destDbPath = EssMAPIDir.adGetDbPath(connection, destAppName, destDbName, true);
            EssUtilsDir.eSSCopyDirectory(connection, srcDbPath, destDbPath);
        }
        else
        {
            // checkAgentValidity runs only on the remote path, after the names have been
            // validated.
            connection.checkAgentValidity(methodName);
            try
            {
                session.connect(connection.getServerName(), session.getAgentPort());
                session.adNetSendRequest(11010, 4, connection.getLoginID());
                // Names are sent in signature order: source application, destination application,
                // source database, destination database.
                session.adNetSendData(srcAppName, 10, 0);
                session.adNetSendData(destAppName, 10, 0);
                session.adNetSendData(srcDbName, 10, 0);
                session.adNetSendData(destDbName, 10, 0);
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

    /**
     * Sends server request 11011 with no arguments; no application or database name is sent.
     */
    static void ClearDatabase(Connection connection) throws EssMAPIException
    {
        if (!connection.isConnected(0, false, "EssClearDatabase", false))
        {
            throw new EssMAPIException(1030001);
        }
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(11011, 0, connection.getLoginID());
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
     * Deletes an application. In local mode the application directory is removed only if
     * adCheckDbPath reports it, so a missing directory is not an error. Remotely the agent gets
     * request 12007. If the deleted application is the Connection's active one, compared ignoring
     * case, both cached names are then set to null.
     */
    static void DeleteApplication(Connection connection, String appName) throws EssMAPIException, IllegalArgumentException
    {
        String methodName = "EssDeleteApplication";
        if (!connection.isConnected(0, true, methodName))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkAppName(connection, appName, methodName, 2);
        EssNetClient session = connection.getSession();
        if (connection.getLocal())
        {
            if (EssUtilsDir.adCheckDbPath(connection, appName, null))
            {
                EssUtilsDir.eSSDeleteDirectory(connection, EssMAPIDir.adGetDbPath(connection, appName, null, false));
            }
        }
        else
        {
            connection.checkAgentValidity(methodName);
            try
            {
                // timeoutOnSocket is called before connecting. DeleteDatabase, MoveDatabase,
                // MoveApplication, UnloadApplication, UnloadDatabase and ArchiveDatabase do the
                // same.
                session.timeoutOnSocket();
                session.connect(connection.getServerName(), session.getAgentPort());
                session.adNetSendRequest(12007, 1, connection.getLoginID());
                session.adNetSendData(appName, 10, 0);
                session.adNetReceiveResponse();
                EssMAPIDir.checkNetError(connection, session);
                // The cache is updated only after checkNetError returns. It is set to null here,
                // while UnloadApplication and ClearActive use empty strings.
                if (appName.equalsIgnoreCase(connection.getAppName()))
                {
                    connection.setAppName(null);
                    connection.setDbName(null);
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
        }
    }

    /**
     * Renames an application either on disk in local mode or through agent request 12008. After a
     * remote rename of the active application, the cached application name becomes newAppName and
     * the cached database name is kept.
     */
    static void RenameApplication(Connection connection, String appName, String newAppName) throws EssMAPIException, IllegalArgumentException
    {
        String methodName = "EssRenameApplication";
        if (!connection.isConnected(0, true, methodName))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkAppName(connection, appName, methodName, 2);
        EssUtilsDir.checkAppName(connection, newAppName, methodName, 3);
        EssNetClient session = connection.getSession();
        if (connection.getLocal())
        {
            // In local mode the rename is a directory rename. The last character of the db path is
            // dropped, and the new name is appended after the last separator. A
            // failed rename raises 1030300 with the old and new names.
            String oldPath = EssMAPIDir.adGetDbPath(connection, appName, null, false);
            int pathLen = oldPath.length();
            String path = oldPath.substring(0, pathLen - 1);
            File file = new File(path);
            // Example with '/' as the separator: if adGetDbPath returns "/data/App1/", path first
            // becomes "/data/App1" (the File to rename), then "/data/", and finally
            // "/data/NewApp". This depends on the returned path ending in exactly one separator
            // character.
            path = path.substring(0, path.lastIndexOf(File.separatorChar) + 1);
            path = path.concat(newAppName);
            File newFile = new File(path);
            // File.renameTo reports failure by returning false rather than throwing, which is why
            // its result is tested.
            if (!file.renameTo(newFile))
            {
                throw new EssMAPIException(new EssMessage(1030300, 4, appName, newAppName));
            }
        }
        else
        {
            connection.checkAgentValidity(methodName);
            try
            {
                session.connect(connection.getServerName(), session.getAgentPort());
                session.adNetSendRequest(12008, 2, connection.getLoginID());
                session.adNetSendData(appName, 10, 0);
                session.adNetSendData(newAppName, 10, 0);
                session.adNetReceiveResponse();
                EssMAPIDir.checkNetError(connection, session);
                if (appName.equalsIgnoreCase(connection.getAppName()))
                {
                    connection.setAppName(newAppName);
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
        }
    }

    /**
     * Copies an application. In local mode it copies the directory, with the source path fetched
     * with false and the destination with true, as CopyDatabase does. Otherwise it sends agent
     * request 12009 with the source and destination names. The names are checked at positions 3
     * and 4.
     */
    static void CopyApplication(Connection connection, long l, String srcAppName, String destAppName) throws EssMAPIException, IllegalArgumentException
    {
        String methodName = "EssCopyApplication";
        if (!connection.isConnected(0, true, methodName))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkAppName(connection, srcAppName, methodName, 3);
        EssUtilsDir.checkAppName(connection, destAppName, methodName, 4);
        EssNetClient session = connection.getSession();
        if (connection.getLocal())
        {
            String srcAppPath = EssMAPIDir.adGetDbPath(connection, srcAppName, null, false);
            String destAppPath = EssMAPIDir.adGetDbPath(connection, destAppName, null, true);
            EssUtilsDir.eSSCopyDirectory(connection, srcAppPath, destAppPath);
        }
        else
        {
            connection.checkAgentValidity(methodName);
            try
            {
                session.connect(connection.getServerName(), session.getAgentPort());
                session.adNetSendRequest(12009, 2, connection.getLoginID());
                session.adNetSendData(srcAppName, 10, 0);
                session.adNetSendData(destAppName, 10, 0);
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

    /**
     * Performs the same copy as CopyApplication and adds a copySecurity flag. It has no local
     * branch, so it always goes through the agent with request 12037. The flag is sent as a
     * boolean with type code 9 and length 1.
     */
    static void CopyApplicationEx(Connection connection, String sourceApp, String destinationApp, boolean copySecurity) throws EssMAPIException, IllegalArgumentException
    {
        final String methodName = "EssCopyApplicationEx";
        if (!connection.isConnected(0, true, methodName))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkAppName(connection, sourceApp, methodName, 3);
        EssUtilsDir.checkAppName(connection, destinationApp, methodName, 4);
        EssNetClient session = connection.getSession();
        connection.checkAgentValidity(methodName);
        try
        {
            session.connect(connection.getServerName(), session.getAgentPort());
            session.adNetSendRequest(12037, 3, connection.getLoginID());
            session.adNetSendData(sourceApp, 10, 0);
            session.adNetSendData(destinationApp, 10, 0);
            session.adNetSendData(copySecurity, 9, 1);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
        }
        catch (IOException ioe)
        {
            DsfLoggingService.sm_logDebug("Exception in EssCopyApplicationEx: " + ioe.getMessage());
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
     * Writes a fresh outline file at path otlPath containing a single outline-definition opcode.
     * Parameter outlineType is stored as the outline type. The remaining fields are fixed: a non-unique flag
     * of 0, a flag of 1, and zero counts and positions. The file is closed only on the success
     * path.
     */
    private static void eSSCreateOutline(Connection connection, String otlPath, int outlineType) throws EssMAPIException
    {
        Object obj = null;

        // These locals are the field values of the single outline record written below; every one
        // is fixed except outlineType.
        short curDbSN = 0;
        String otlName = "Default";
        byte byte0 = 0;
        byte byte1 = 1;
        int iBkType = 0;
        int iOutPos;
        int iOtlLen;
        int iOtlMsgLen;

        iOutPos = 0;
        int iNumMbr = 0;
        iOtlLen = 0;
        iOtlMsgLen = 1;
        // The connection check comes before the file is created, so a disconnected connection
        // leaves no file behind.
        if (!connection.isConnected(0, true, "EssCreateOutline"))
        {
            throw new EssMAPIException(1030001);
        }
        Object obj1 = null;
        EssRandomAccessFile outfile;
        try
        {
            // The file is opened read-write with the Connection's native flag and charset, the
            // same pair later passed to EssUtils.getLength for otlName.
            outfile = new EssRandomAccessFile(otlPath, "rw", connection.getIfNative(), connection.getNativeCharset());
            outfile.eSSCreateFile(0);
        }
        catch (Exception e)
        {
            // Any failure to open or create the file becomes message 1030100 naming otlPath; the
            // original exception is not kept.
            throw new EssMAPIException(new EssMessage(1030100, 4, otlPath, null));
        }

        EssPartHeader eSSPartHdr = new EssPartHeader();
        try
        {
            short word1 = 300;
            // A new EssPartHeader is written with 300 as the header word, followed by opcode 1500
            // before the outline record.
            outfile.eSSWriteHeader(word1, eSSPartHdr);
            outfile.eSSWriteOpcode((short) 1500, 0, (short) 1);
            // eSSBeginOpcode returns the record's start offset, which eSSEndOpcode needs at the
            // end to close the same record.
            long lStartOffset = outfile.eSSBeginOpcode(1505, 6);
            int iLen = 20;
            iLen += 2;
            iLen += 2;
            // The length field is 20 + 2 + 2 = 24, plus otlName's encoded length and 1 for its
            // terminator. If getLength returns 7 for "Default", the int written is 32.
            outfile.writeSwapsafeInt(iLen + (EssUtils.getLength(otlName, connection.getIfNative(), connection.getNativeCharset()) + 1));
            // The order of the short writes below is the record layout; reordering them changes
            // what is stored in each slot.
            outfile.writeSwapsafeShort(outlineType);
            // byte0 is 0, so this writes 0; the next line writes byte1, which is 1.
            outfile.writeSwapsafeShort(byte0 != 0 ? 1: 0);
            outfile.writeSwapsafeShort(byte1);
            outfile.writeSwapsafeShort(iBkType);
            outfile.writeSwapsafeShort(iOutPos);
            outfile.writeSwapsafeShort(iNumMbr);
            outfile.writeSwapsafeShort(iOtlLen);
            outfile.writeSwapsafeShort(iOtlMsgLen);
            outfile.writeEssStringExWithNullTerminator(otlName, true);
            outfile.writeSwapsafeShort(curDbSN);
            // Closes the record opened at lStartOffset before the trailing opcode 1950 is written.
            outfile.eSSEndOpcode(lStartOffset);
            outfile.eSSWriteOpcode((short)1950, 0, (short) 2);
            outfile.close();
        }
        catch (Exception e)
        {
            // Any write failure is rethrown as an EssMAPIException carrying only the exception's
            // message.
            throw new EssMAPIException(e.getMessage());
        }
    }

    /**
     * Creates a database with the given outline type and name type. Servers below virtual version
     * 3116290831089664 reject name type 2 and get request 11054 with a boolean that is true only
     * for type 1. Newer servers get request 11084 with the name type itself as a short. Local mode
     * instead writes a new outline file, and fails with 1030210 if the database path already
     * exists.
     */
    static void CreateDatabase(Connection connection, String sApplicationName, String sDatabaseName, short sOutlineType, short sOtlNameType) throws EssMAPIException
    {
        final String methodName = "EssCreateDatabase";
        boolean bUnique = false;

        // This check runs before the connection check, so an unsupported name type is reported
        // even when the Connection is not connected.
        if (connection.getServerVirtualVersion() < 3116290831089664L)
        {
            if (sOtlNameType == 2)
            {
                throw new EssMAPIException(-1, "otlNameType IEssCubeOutline.ESS_OTL_NAME_BIUNIQUE is not supported", EssMAPIException.NOARGS, 1);
            }
        }

        // Types other than 0, 1 and 2 leave bUnique false, so an older server receives false for
        // them.
        if (sOtlNameType == 0)
        {
            bUnique = false;
        }
        else if (sOtlNameType == 1)
        {
            bUnique = true;
        }

        if (!connection.isConnected(0, true, methodName))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkAppName(connection, sApplicationName, methodName, 2);
        EssUtilsDir.checkDbName(connection, sDatabaseName, methodName, 3);
        EssNetClient session = connection.getSession();
        if (connection.getLocal())
        {
            if (EssUtilsDir.adCheckDbPath(connection, sApplicationName, sDatabaseName))
            {
                throw new EssMAPIException(new EssMessage(1030210, 4, sApplicationName, sDatabaseName));
            }
            // The outline path is built with dbName as both the database and the object name, and
            // true as the last argument. sOtlNameType plays no part on this local path.
            String otlPath = EssMAPIDir.adGetObjPath(connection, 1L, sApplicationName, sDatabaseName, sDatabaseName, true);
            eSSCreateOutline(connection, otlPath, sOutlineType);
        }
        else
        {
            connection.checkAgentValidity(methodName);
            try
            {
                session.connect(connection.getServerName(), session.getAgentPort());

                // The same version test picks the request code here and the payload form below.
                // The two tests must stay in step, since both codes declare 4 arguments.
                if (connection.getServerVirtualVersion() < 3116290831089664L)
                {
                    session.adNetSendRequest(11054, 4, connection.getLoginID());
                }
                else
                {
                    session.adNetSendRequest(11084, 4, connection.getLoginID());
                }

                session.adNetSendData(sApplicationName, 10, 0);
                session.adNetSendData(sDatabaseName, 10, 0);
                // sOutlineType is sent in both forms, before the name-type value.
                session.adNetSendData(new Short(sOutlineType), 4, 2);

                if (connection.getServerVirtualVersion() < 3116290831089664L)
                {
                    session.adNetSendData(bUnique, 9, 1);
                }
                else
                {
                    session.adNetSendData(new Short(sOtlNameType), 4, 2);
                }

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

    /**
     * Deletes one database, either locally when adCheckDbPath finds it or with agent request
     * 11008. After a remote delete, the cached database name is set to null when it matches dbName
     * ignoring case.
     */
    static void DeleteDatabase(Connection connection, String appName, String dbName) throws EssMAPIException
    {
        String methodName = "EssDeleteDatabase";
        if (!connection.isConnected(0, true, methodName))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkAppName(connection, appName, methodName, 2);
        EssUtilsDir.checkDbName(connection, dbName, methodName, 3);
        EssNetClient session = connection.getSession();
        if (connection.getLocal())
        {
            if (EssUtilsDir.adCheckDbPath(connection, appName, dbName))
            {
                EssUtilsDir.eSSDeleteDirectory(connection, EssMAPIDir.adGetDbPath(connection, appName, dbName, false));
            }
        }
        else
        {
            connection.checkAgentValidity(methodName);
            try
            {
                session.timeoutOnSocket();
                session.connect(connection.getServerName(), session.getAgentPort());
                session.adNetSendRequest(11008, 2, connection.getLoginID());
                session.adNetSendData(appName, 10, 0);
                session.adNetSendData(dbName, 10, 0);
                session.adNetReceiveResponse();
                EssMAPIDir.checkNetError(connection, session);
                // Only dbName is compared. For example, with A1/D1 active, deleting A2/D1 still
                // clears the cached database name.
                if (dbName.equalsIgnoreCase(connection.getDbName()))
                {
                    connection.setDbName(null);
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
        }
    }

    /**
     * Moves a database through agent request 25127; there is no local branch. Values are sent in
     * this order: source application, source database, destination application, destination
     * database, then the boolean flag. Afterwards the cached database name is set to null when it
     * equals srcDbName ignoring case.
     */
    static void MoveDatabase(Connection connection, String srcAppName, String srcDbName, String destAppName, String destDbName, boolean flag) throws EssMAPIException
    {
        String methodName = "EssMoveDatabase";
        if (!connection.isConnected(0, true, methodName))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkAppName(connection, srcAppName, methodName, 2);
        EssUtilsDir.checkDbName(connection, srcDbName, methodName, 3);
        EssUtilsDir.checkAppName(connection, destAppName, methodName, 4);
        EssUtilsDir.checkDbName(connection, destDbName, methodName, 5);
        EssNetClient session = connection.getSession();
        connection.checkAgentValidity(methodName);
        try
        {
            session.timeoutOnSocket();
            session.connect(connection.getServerName(), session.getAgentPort());
            session.adNetSendRequest(25127, 5, connection.getLoginID());
            session.adNetSendData(srcAppName, 10, 0);
            session.adNetSendData(srcDbName, 10, 0);
            session.adNetSendData(destAppName, 10, 0);
            session.adNetSendData(destDbName, 10, 0);
            session.adNetSendData(flag, 9, 1);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            // As in DeleteDatabase, the cached application name is not compared, so any active
            // database with the same name as srcDbName is cleared.
            if (srcDbName.equalsIgnoreCase(connection.getDbName()))
            {
                connection.setDbName(null);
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
    }

    /**
     * Renames a database. In local mode it renames the directory, trimming the path as
     * RenameApplication does, and raises 1030301 on failure. Otherwise it sends agent request
     * 11009 with appName, dbName and newDbName. After a remote rename, the cached database name
     * becomes newDbName only when both cached names match, ignoring case.
     */
    static void RenameDatabase(Connection connection, String appName, String dbName, String newDbName) throws EssMAPIException
    {
        String methodName = "EssRenameDatabase";
        if (!connection.isConnected(0, true, methodName))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkAppName(connection, appName, methodName, 2);
        EssUtilsDir.checkDbName(connection, dbName, methodName, 3);
        EssUtilsDir.checkDbName(connection, newDbName, methodName, 4);
        EssNetClient session = connection.getSession();
        if (connection.getLocal())
        {
            String oldPath = EssMAPIDir.adGetDbPath(connection, appName, dbName, false);
            int pathLen = oldPath.length();
            String path = oldPath.substring(0, pathLen - 1);
            File file = new File(path);
            path = path.substring(0, path.lastIndexOf(File.separatorChar) + 1);
            // For "/data/App1/Db1/" the rename target is "/data/App1/" followed by newDbName, so
            // the database stays in its application directory.
            path = path.concat(newDbName);
            File newFile = new File(path);
            if (!file.renameTo(newFile))
            {
                throw new EssMAPIException(new EssMessage(1030301, 4, dbName, newDbName));
            }
        }
        else
        {
            connection.checkAgentValidity(methodName);
            try
            {
                session.connect(connection.getServerName(), session.getAgentPort());
                session.adNetSendRequest(11009, 3, connection.getLoginID());
                session.adNetSendData(appName, 10, 0);
                session.adNetSendData(dbName, 10, 0);
                session.adNetSendData(newDbName, 10, 0);
                session.adNetReceiveResponse();
                EssMAPIDir.checkNetError(connection, session);
                // Both names are compared, so a rename of Db1 in A2 leaves the cache alone when
                // A1/Db1 is active.
                if (appName.equalsIgnoreCase(connection.getAppName()) && dbName.equalsIgnoreCase(connection.getDbName()))
                {
                    connection.setDbName(newDbName);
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
        }
    }

    /**
     * Sends agent request 25128 with four values. The order on the wire is srcAppName,
     * destAppName, the int i and then flag, which differs from the parameter order where flag
     * comes before i. No cached names are updated.
     */
    static void MoveApplication(Connection connection, String srcAppName, String destAppName, boolean flag, int i) throws EssMAPIException
    {
        String methodName = "EssMoveApplication";
        if (!connection.isConnected(0, true, methodName))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkAppName(connection, srcAppName, methodName, 2);
        EssUtilsDir.checkAppName(connection, destAppName, methodName, 3);
        EssNetClient session = connection.getSession();
        connection.checkAgentValidity(methodName);
        try
        {
            session.timeoutOnSocket();
            session.connect(connection.getServerName(), session.getAgentPort());
            session.adNetSendRequest(25128, 4, connection.getLoginID());
            session.adNetSendData(srcAppName, 10, 0);
            session.adNetSendData(destAppName, 10, 0);
            // i is sent with type code 5 and length 4; flag follows with type code 9 and length 1.
            session.adNetSendData(i, 5, 4);
            session.adNetSendData(flag, 9, 1);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
        }
        catch (IOException ioe)
        {
            DsfLoggingService.sm_logDebug("MoveApplication Exception : " + ioe.getMessage());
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
     * Creates an application with application type 0 and storage type 2 by calling
     * eSSCreateStorageTypedApplication.
     */
    static void CreateApplication(Connection connection, String appName) throws EssMAPIException, IllegalArgumentException {
        eSSCreateStorageTypedApplication(connection, appName, (short)0, (short)2);
    }

    /**
     * Creates an application. In local mode it fails with 1030207 if the application path exists,
     * and otherwise calls adGetDbPath with true. Remotely it sends agent request 12019 with
     * appName, appType and, only when Constants.ifdefAD_UTF8() is true, storageType.
     */
    static void eSSCreateStorageTypedApplication(Connection connection, String appName, short appType, short storageType) throws EssMAPIException, IllegalArgumentException {
        final String methodName = "EssCreateStorageTypedApplication";
        if (!connection.isConnected(0, true, methodName)) {
            throw new EssMAPIException(1030001);
        } else {
            EssUtilsDir.checkAppName(connection, appName, methodName, 2);
            EssNetClient session = connection.getSession();
            if (connection.getLocal()) {
                if (EssUtilsDir.adCheckDbPath(connection, appName, (String)null)) {
                    throw new EssMAPIException(new EssMessage(1030207, 4, appName, (String)null));
                }

                // Only the call's effect matters here; the path it returns is discarded.
                EssMAPIDir.adGetDbPath(connection, appName, (String)null, true);
            } else {
                connection.checkAgentValidity(methodName);

                try {
                    session.connect(connection.getServerName(), session.getAgentPort());
                    // The declared count is 3 when Constants.ifdefAD_UTF8() is true and 2
                    // otherwise, matching whether storageType is sent below. The two calls must
                    // return the same value.
                    session.adNetSendRequest(12019, Constants.ifdefAD_UTF8() ? 3 : 2, connection.getLoginID());
                    session.adNetSendData(appName, 10, 0);
                    session.adNetSendData(new Short(appType), 4, 2);
                    if (Constants.ifdefAD_UTF8()) {
                        session.adNetSendData(new Short(storageType), 4, 2);
                    }

                    session.adNetReceiveResponse();
                    EssMAPIDir.checkNetError(connection, session);
                } catch (IOException ioe) {
                    DsfLoggingService.sm_logDebug("Exception : " + ioe.getMessage());
                    throw new EssMAPIException(ioe.getMessage());
                } finally {
                    try {
                        session.reqDisconnect();
                    } catch (IOException ioe1) {
                    }

                    session.close();
                }

            }
        }
    }

    /**
     * Creates an application with type 0 and the given storage type. A storage type other than 2
     * or 3 is replaced by 2, so 4 becomes 2 and 3 stays 3. Remotely it always declares three
     * values and sends the storage type, whereas eSSCreateStorageTypedApplication sends it only
     * under the UTF-8 build flag.
     */
    static void CreateApplicationEx(Connection connection, String appName, short appStorageType) throws EssMAPIException, IllegalArgumentException
    {
        final String methodName = "EssCreateApplicationEx";
        short appType = 0;

        if (!connection.isConnected(0, true, methodName))
        {
            throw new EssMAPIException(1030001);
        }

        EssUtilsDir.checkAppName(connection, appName, methodName, 2);

        // The storage type is clamped after the name check and before the local/remote choice,
        // although only the remote path sends it.
        if (appStorageType != 3 && appStorageType != 2)
        {
            appStorageType = 2;
        }

        EssNetClient session = connection.getSession();

        if (connection.getLocal())
        {
            // As in the other create calls, an existing application path raises 1030207 with the
            // name.
            if (EssUtilsDir.adCheckDbPath(connection, appName, null))
            {
                throw new EssMAPIException(new EssMessage(1030207, 4, appName, null));
            }
            EssMAPIDir.adGetDbPath(connection, appName, null, true);
        }
        else
        {
            connection.checkAgentValidity(methodName);
            try
            {
                session.connect(connection.getServerName(), session.getAgentPort());
                session.adNetSendRequest(12019, 3, connection.getLoginID());
                session.adNetSendData(appName, 10, 0);
                session.adNetSendData(new Short(appType), 4, 2);
                session.adNetSendData(new Short(appStorageType), 4, 2);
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

    /**
     * Sends one validated application name to the agent with request 12021. In local mode it
     * throws message 1030306 before any network call.
     */
    public static void ConvertApplicationToUnicode(Connection connection, String appName) throws EssMAPIException
    {
        String methodName = "EssConvertApplicationToUnicode";
        if (!connection.isConnected(0, true, methodName))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkAppName(connection, appName, methodName, 2);
        EssNetClient session = connection.getSession();
        if (connection.getLocal())
        {
            throw new EssMAPIException(new EssMessage(1030306, 4, null, null));
        }
        connection.checkAgentValidity(methodName);
        try
        {
            session.connect(connection.getServerName(), session.getAgentPort());
            session.adNetSendRequest(12021, 1, connection.getLoginID());
            session.adNetSendData(appName, 10, 0);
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
     * Sends the validated appName with agent request 12004; the cached active names are not
     * changed.
     */
    static void LoadApplication(Connection connection, String appName) throws EssMAPIException, IllegalArgumentException
    {
        String methodName = "EssLoadApplication";
        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkAppName(connection, appName, methodName, 2);

        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), session.getAgentPort());
            session.adNetSendRequest(12004, 1, connection.getLoginID());
            session.adNetSendData(appName, 10, 0);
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
     * Sends agent request 12005. If the unloaded application is the active one, compared ignoring
     * case, both cached names then become empty strings.
     */
    static void UnloadApplication(Connection connection, String appName) throws EssMAPIException, IllegalArgumentException
    {
        String methodName = "EssUnloadApplication";
        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkAppName(connection, appName, methodName, 2);
        EssNetClient session = connection.getSession();
        try
        {
            session.timeoutOnSocket();
            session.connect(connection.getServerName(), session.getAgentPort());
            session.adNetSendRequest(12005, 1, connection.getLoginID());
            session.adNetSendData(appName, 10, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            // The names are cleared only after checkNetError returns and only for a matching
            // application; a different active application is left in place.
            if (appName.equalsIgnoreCase(connection.getAppName()))
            {
                connection.setAppName("");
                connection.setDbName("");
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
    }

    /**
     * Sends the validated appName and dbName with agent request 11005; no cached state changes.
     */
    static void LoadDatabase(Connection connection, String appName, String dbName) throws EssMAPIException
    {
        String methodName = "EssLoadDatabase";
        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkAppName(connection, appName, methodName, 2);
        EssUtilsDir.checkDbName(connection, dbName, methodName, 3);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), session.getAgentPort());
            session.adNetSendRequest(11005, 2, connection.getLoginID());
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
     * Sends agent request 11006. Afterwards the cached database name becomes the empty string when
     * it matches dbName ignoring case, whichever application is active.
     */
    static void UnloadDatabase(Connection connection, String appName, String dbName) throws EssMAPIException
    {
        String methodName = "EssUnloadDatabase";
        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkAppName(connection, appName, methodName, 2);
        EssUtilsDir.checkDbName(connection, dbName, methodName, 3);
        EssNetClient session = connection.getSession();
        try
        {
            session.timeoutOnSocket();
            session.connect(connection.getServerName(), session.getAgentPort());
            session.adNetSendRequest(11006, 2, connection.getLoginID());
            session.adNetSendData(appName, 10, 0);
            session.adNetSendData(dbName, 10, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            if (dbName.equalsIgnoreCase(connection.getDbName()))
            {
                connection.setDbName("");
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
    }

    /**
     * Clears the active application and database. It first calls asyncForceDisconnect(null, 1) on
     * the session and then sends agent request 10012 with no arguments. Only after checkNetError
     * returns does it set both cached names to empty strings and mark the database inactive.
     */
    static void ClearActive(Connection connection) throws EssMAPIException
    {
        if (!connection.isConnected(0, false, "EssClearActive", true))
        {
            throw new EssMAPIException(1030001);
        }
        EssNetClient session = connection.getSession();
        try
        {
            // The forced disconnect runs before this call opens its own agent connection.
            session.asyncForceDisconnect(null, 1);
            session.connect(connection.getServerName(), session.getAgentPort());
            session.adNetSendRequest(10012, 0, connection.getLoginID());
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            connection.setAppName("");
            connection.setDbName("");
            connection.setDbActive(false);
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
     * Reads the active state from the Connection without sending a request of its own. Access
     * rights are copied only when a non-empty application name is cached. In that same case
     * EssMAPIDir.GetVersion(connection, true) runs, and its return value is not used here.
     */
    static EssActiveInfo GetActive(Connection connection) throws EssMAPIException
    {
        EssActiveInfo activeinfo = null;
        if (!connection.isConnected(0, false, "EssGetActive", true))
        {
            throw new EssMAPIException(1030001);
        }
        else
        {
            activeinfo = new EssActiveInfo();
            // The names are copied as cached, which may be null or empty.
            activeinfo.setAppName(connection.getAppName());
            activeinfo.setDbName(connection.getDbName());
            if (connection.getAppName() != null  && connection.getAppName().length() > 0)
            {
                activeinfo.setAccessRights(connection.getAccess());
            }
            if (connection.getAppName() != null && connection.getAppName().length() > 0)
            {
                EssMAPIDir.GetVersion(connection, true);
            }
            return activeinfo;
        }
    }

    /**
     * Sends the validated appName with agent request 11400. The Short count sizes the array
     * directly, so a count of 0 returns an empty array rather than null. Each EssAppDB struct,
     * read with code 63, is copied into a new EssAPPDB with the same two names.
     */
    static EssAPPDB[] ListCurrencyDatabases(Connection connection, String appName) throws EssMAPIException
    {
        EssAPPDB appDbs[] = null;
        String methodName = "EssListCurrencyDatabases";
        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkAppName(connection, appName, methodName, 2);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), session.getAgentPort());
            session.adNetSendRequest(11400, 1, connection.getLoginID());
            session.adNetSendData(appName, 10, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            short count = ((Short)session.adNetReceiveData((short)4)).shortValue();
            appDbs = new EssAPPDB[count];
            for (int iLoop = 0; iLoop < count; iLoop++)
            {
                EssAppDB appdb = (EssAppDB)session.adNetReceiveStruct((short)63);
                appDbs[iLoop] = new EssAPPDB(appdb.getAppName(), appdb.getDbName());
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
        return appDbs;
    }

    /**
     * Sends agent request 12018 with no arguments and returns one EssAllowedStorageTypes struct
     * read with code 95.
     */
    static EssAllowedStorageTypes GetAllowedStorageTypes(Connection connection) throws EssMAPIException
    {
        String methodName = "EssGetAllowedStorageTypes";
        EssAllowedStorageTypes adStorageTypes = null;

        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), session.getAgentPort());
            session.adNetSendRequest(12018, 0, connection.getLoginID());
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            adStorageTypes = (EssAllowedStorageTypes)session.adNetReceiveStruct((short)95);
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

        return adStorageTypes; // can return null
    }

    /**
     * Writes the EssCalcStats fields into a 12-byte buffer and sends it as the single value of
     * server request 10306. It then decodes the reply bytes into a string using the
     * application-native flag and charset. A null reply buffer leaves the result null.
     */
    static String CalcStats(Connection connection, EssCalcStats essCalcStats, long procFlag) throws EssMAPIException
    {
        String methodName = "EssCalcStats";
        String result = null;
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(10306, 1, connection.getLoginID());

            // This array is overwritten by toByteArray() below, and the length that is sent comes
            // from that later array.
            byte buffer[] = new byte[12];
            EssByteArrayOutputStream oBos = new EssByteArrayOutputStream();
            EssDataOutputStream ods = new EssDataOutputStream(oBos, connection.getIfAppNative(), connection.getNativeCharset());
            // Four shorts (4 × 2 = 8 bytes) and one int (4 bytes) make up the 12 bytes. If
            // getNMbrs returns a type wider than int, only its low 32 bits are written.
            ods.writeSwapsafeShort(essCalcStats.getSOpCode());
            ods.writeSwapsafeShort(essCalcStats.getNDbStats());
            ods.writeSwapsafeShort(essCalcStats.getNMbrStats());
            ods.writeSwapsafeShort(essCalcStats.getReserved());
            ods.writeSwapsafeInt((int)essCalcStats.getNMbrs());
            ods.close();
            buffer = oBos.toByteArray();
            // Type code 12 carries raw bytes, and the length argument is the actual array length:
            // 12 when every write succeeded.
            session.adNetSendData(buffer, 12, buffer.length);

            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);

            // The reply is read back as a byte array with the same type code 12.
            buffer = (byte[])(byte[])session.adNetReceiveData((short)12);
            if (buffer != null)
            {
                result = EssUtils.getString(buffer, 0, buffer.length, connection.getIfAppNative(), connection.getNativeCharset());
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
        return result;
    }

    /**
     * Returns application names. In local mode it lists the directories directly under
     * ARBORPATH/Client and ignores plain files. Remotely it uses agent request 12000. In either
     * case the result is null, not empty, when nothing is found.
     */
    static String[] ListApplications(Connection connection) throws EssMAPIException
    {
        String prd[] = null;
        String methodName = "EssListApplications";
        if (!connection.isConnected(0, true, methodName))
        {
            throw new EssMAPIException(1030001);
        }
        EssNetClient session = connection.getSession();
        if (connection.getLocal())
        {
            String arborPath = Constants.ARBORPATH;
            String strPath = arborPath + File.separator + "Client";
            File file = new File(strPath);
            // listFiles returns null when the path is not a readable directory, which leaves prd
            // null.
            File files[] = file.listFiles();
            if (files != null)
            {
                Vector vector = new Vector();
                for (int i = 0; i < files.length; i++)
                {
                    if (files[i].isDirectory())
                    {
                        vector.addElement(files[i].getName());
                    }
                }

                if (vector.size() > 0)
                {
                    prd = (String[])(String[])vector.toArray(new String[vector.size()]);
                }
            }
        }
        else
        {
            connection.checkAgentValidity(methodName);
            try
            {
                session.connect(connection.getServerName(), session.getAgentPort());
                session.adNetSendRequest(12000, 0, connection.getLoginID());
                session.adNetReceiveResponse();
                EssMAPIDir.checkNetError(connection, session);
                // All names arrive in one buffer and are split into count names. Under the UTF-8
                // build the buffer is read as raw bytes and decoded with the application-name
                // length as the bound.
                short count = ((Short)session.adNetReceiveData((short)4)).shortValue();
                // No names are read when the count is zero or below, which leaves prd null.
                if (count > 0)
                {
                    Object names = null;
                    if (Constants.ifdefAD_UTF8())
                    {
                        byte buffer[] = (byte[])(byte[])session.adNetReceiveData((short)16);
                        names = EssUtils.getStringUTFBound(buffer, 0, buffer.length , Constants.ESS_APPNAMELEN);
                    }
                    else
                    {
                        // When the UTF-8 build flag is off, the whole name buffer is read as one
                        // String with type code 10.
                        names = (String)session.adNetReceiveData((short)10);
                    }
                    if (names != null)
                    {
                        prd = EssUtilsDir.convertCharArrayToStringArray(((String)names).toCharArray(), count);
                    }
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
        }
        return prd;
    }

    /**
     * Filtered form of ListApplications: appType is widened to an Integer and sent with type code
     * 6 and length 4 in agent request 12038. There is no local branch, and the reply is decoded
     * exactly as in the remote path of ListApplications.
     */
    static String[] ListApplicationsEx(Connection connection, short appType) throws EssMAPIException
    {
        String prd[] = null;
        String methodName = "EssListApplicationsEx";
        if (!connection.isConnected(0, true, methodName))
        {
            throw new EssMAPIException(1030001);
        }
        EssNetClient session = connection.getSession();
        connection.checkAgentValidity(methodName);
        try
        {
            session.connect(connection.getServerName(), session.getAgentPort());
            session.adNetSendRequest(12038, 1, connection.getLoginID());
            session.adNetSendData(new Integer(appType), 6, 4);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            short count = ((Short)session.adNetReceiveData((short)4)).shortValue();
            if (count > 0)
            {
                Object names = null;
                if (Constants.ifdefAD_UTF8())
                {
                    byte buffer[] = (byte[])(byte[])session.adNetReceiveData((short)16);
                    names = EssUtils.getStringUTFBound(buffer, 0, buffer.length , Constants.ESS_APPNAMELEN);
                }
                else
                {
                    names = (String)session.adNetReceiveData((short)10);
                }
                if (names != null)
                {
                    prd = EssUtilsDir.convertCharArrayToStringArray(((String)names).toCharArray(), count);
                }
            }
        }
        catch (IOException ioe)
        {
            DsfLoggingService.sm_logDebug("Exception in " + methodName + ": " + ioe.getMessage());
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
        return prd;
    }

    /**
     * Returns application/database pairs. When appName is null or empty, local mode walks every
     * entry under ARBORPATH/Client and the remote request 11000 sends the empty string. When a
     * name is given, only that application is covered. appName is not validated, and the result is
     * null when nothing is found.
     */
    static EssAPPDB[] ListDatabases(Connection connection, String appName) throws EssMAPIException
    {
        EssAPPDB appDbs[] = null;
        String methodName = "EssListDatabases";
        if (!connection.isConnected(0, true, methodName))
        {
            throw new EssMAPIException(1030001);
        }
        if (appName == null)
        {
            appName = "";
        }
        EssNetClient session = connection.getSession();
        if (connection.getLocal())
        {
            String arborPath = Constants.ARBORPATH;
            String strPath = arborPath + File.separator + "Client";
            File appFolders[];
            // A named application uses the path from adGetDbPath. Otherwise every entry of the
            // Client directory is a candidate, and entries that are not directories are skipped
            // below.
            if (appName.length() != 0)
            {
                String energyFolderPath = EssMAPIDir.adGetDbPath(connection, appName, null, false);
                appFolders = new File[1];
                appFolders[0] = new File(energyFolderPath);
            }
            else
            {
                appFolders = (new File(strPath)).listFiles();
            }
            if (appFolders != null)
            {
                Vector vector = new Vector();
                for (int i = 0; i < appFolders.length; i++)
                {
                    if (appFolders[i].isDirectory())
                    {
                        File file = new File(appFolders[i].getAbsolutePath());
                        // Every child of an application directory becomes one pair, files and
                        // directories alike. For example, App1 containing D1 and D2 yields App1/D1
                        // and App1/D2.
                        File dbFiles[] = file.listFiles();
                        if (dbFiles != null)
                        {
                            for (int j = 0; j < dbFiles.length; j++)
                            {
                                vector.addElement(new EssAPPDB(appFolders[i].getName(), dbFiles[j].getName()));
                            }

                        }
                    }
                }

                if (vector.size() > 0)
                {
                    appDbs = (EssAPPDB[])(EssAPPDB[])vector.toArray(new EssAPPDB[vector.size()]);
                }
            }
        }
        else
        {
            connection.checkAgentValidity(methodName);
            try
            {
                session.connect(connection.getServerName(), session.getAgentPort());
                session.adNetSendRequest(11000, 1, connection.getLoginID());
                session.adNetSendData(appName, 10, 0);
                session.adNetReceiveResponse();
                EssMAPIDir.checkNetError(connection, session);

                short count = ((Short)session.adNetReceiveData((short)4)).shortValue();
                if (count > 0)
                {
                    // Remote results are sized from the Short count, and each EssAppDB struct,
                    // read with code 63, is copied into an EssAPPDB as in ListCurrencyDatabases.
                    appDbs = new EssAPPDB[count];
                    for (int k = 0; k < count; k++)
                    {
                        EssAppDB appdb = (EssAppDB)session.adNetReceiveStruct((short)63);
                        appDbs[k] = new EssAPPDB(appdb.getAppName(), appdb.getDbName());
                    }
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
        }
        return appDbs;
    }

    /**
     * Sends rulesFileName with server request 10712. It reads an Integer count and then that many
     * Integer values, and returns them widened to long. The two-argument server connect passes no
     * charset. A count of 0 returns an empty array rather than null.
     */
    static long[] VerifyRulesFile(Connection connection, String rulesFileName) throws EssMAPIException
    {
        long al[] = null;
        String methodName = "EssVerifyRulesFile";
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkNull(connection, rulesFileName, methodName, 2);
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort());
            session.adNetSendRequest(10712, 1, connection.getLoginID());
            session.adNetSendData(rulesFileName, 10, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            int iNum = ((Integer)session.adNetReceiveData((short)6)).intValue();
            al = new long[iNum];
            for (int iLoop = 0; iLoop < iNum; iLoop++)
            {
                // Each value is read as an Integer with type code 6 and then widened, so negative
                // values keep their sign: -5 becomes -5L.
                long l = ((Integer)session.adNetReceiveData((short)6)).intValue();
                al[iLoop] = l;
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
        return al;
    }

    /**
     * Creates an application with a front-end type and an ID; a feAppType other than 2 or 3
     * becomes 2. In local mode only the directory step of the other create calls runs, and ID and
     * the two flags are not used. Remotely agent request 12030 carries appName, ID, reserved,
     * IDFlag and feAppType in that order, which differs from the parameter order.
     */
    static void CreateAppWithFrontEndAppTypeAndId(Connection connection, String appName, String ID, short feAppType, short IDFlag, short reserved) throws EssMAPIException, IllegalArgumentException
    {
        String methodName = "EssCreateAppWithFrontEndAppTypeAndId";
        if (!connection.isConnected(0, true, methodName))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkAppName(connection, appName, methodName, 2);
        if (feAppType != 3 && feAppType != 2)
        {
            feAppType = 2;
        }

        EssNetClient session = connection.getSession();
        if (connection.getLocal())
        {
            if (EssUtilsDir.adCheckDbPath(connection, appName, null))
            {
                throw new EssMAPIException(new EssMessage(1030207, 4, appName, null));
            }
            EssMAPIDir.adGetDbPath(connection, appName, null, true);
        } else {
            connection.checkAgentValidity(methodName);

            try {
                session.connect(connection.getServerName(), session.getAgentPort());
                session.adNetSendRequest(12030, 5, connection.getLoginID());
                session.adNetSendData(appName, 10, 0);
                session.adNetSendData(ID, 10, 0);
                session.adNetSendData(new Short(reserved), 4, 2);
                session.adNetSendData(new Short(IDFlag), 4, 2);
                session.adNetSendData(new Short(feAppType), 4, 2);
                session.adNetReceiveResponse();
                EssMAPIDir.checkNetError(connection, session);
            } catch (IOException ioe) {
                // Unlike most methods here, this one rethrows an IOException without writing a
                // debug log entry.
                throw new EssMAPIException(ioe.getMessage());
            } finally {
                try {
                    session.reqDisconnect();
                } catch (IOException ioe1) {
                }

                session.close();
            }

        }
    }

    /**
     * Sends the validated appName with agent request 12032 and returns the string read from the
     * reply. The return sits inside the try, so the finally block runs after the read.
     */
    static String GetApplicationId(Connection connection, String appName) throws EssMAPIException, IllegalArgumentException
    {
        String methodName = "EssGetApplicationId";
        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkAppName(connection, appName, methodName, 2);

        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), session.getAgentPort());
            session.adNetSendRequest(12032, 1, connection.getLoginID());
            session.adNetSendData(appName, 10, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            return (String)session.adNetReceiveData((short) 10);
        }
        catch (IOException ioe)
        {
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
     * Lists transaction records for one database serial ID. fencer is required only when
     * seq_id_range_type is not 1, and is then sent as a fourth value. The reply is read only for
     * range type 1. It starts with an Integer page size; each page is that many EssTRANSACTION
     * structs with code 106 followed by the next page size. The loop ends at a size of zero or
     * below, or when a size is missing. For other range types, no reply data is read and null is
     * returned.
     */
    public static EssTRANSACTION[] ListTransactions(Connection connection, short inpType, long lDbSerialId, short seq_id_range_type, String fencer) throws EssMAPIException, EssException
    {
        String methodName = "EssListTransactions";
        EssTRANSACTION wallet[] = null;
        ArrayList al = new ArrayList();
        int iTotalRecs = 0;
        short numArgs = 3; // always pass inpType, dbserialid, type

        if (seq_id_range_type != 1)
        {
            EssUtilsDir.checkNull(connection, fencer, methodName, 5);
        }
        // This method checks server validity instead of calling isConnected, and does so after the
        // fencer check.
        connection.checkServerValidity(methodName);

        if (seq_id_range_type != 1)
        {
            numArgs ++;
        }

        EssNetClient agent = connection.getSession();

        try
        {
            agent.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            // numArgs is 3 or 4 at this point, matching whether fencer is sent below.
            agent.adNetSendRequest(11140, numArgs, connection.getLoginID());
            agent.adNetSendData(new Short(inpType), 4, 2);
            // lDbSerialId is narrowed to int, so only its low 32 bits are sent.
            agent.adNetSendData(new Integer((int)lDbSerialId), 6, 4);
            agent.adNetSendData(new Short(seq_id_range_type), 4, 2);
            if (seq_id_range_type != 1)
            {
                agent.adNetSendData(fencer, 10, 0);
            }
            agent.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, agent);
            int iNum = 0;
            if (seq_id_range_type == 1)
            {
                try
                {
                    iNum = ((Integer)agent.adNetReceiveData((short)6)).intValue();
                }
                catch (Exception e)
                {
                }

                // Example: page sizes 3, 2 and then 0 take iTotalRecs to 3 and then 5, read five
                // structs, and return a five-element array in arrival order.
                while (iNum > 0)
                {
                    iTotalRecs += iNum;
                    for (int iLoop = 0; iLoop < iNum; iLoop++)
                    {
                        EssTRANSACTION data = (EssTRANSACTION)agent.adNetReceiveStruct((short) 106);
                        al.add(data);
                    }
                    try
                    {
                        Object nextNum = agent.adNetReceiveData((short)6); // get next page if any
                        // A null next size makes the Integer unboxing throw NullPointerException,
                        // and the catch below treats that as the end of paging.
                        iNum = ((Integer)nextNum).intValue();
                    }
                    catch (NullPointerException e)
                    {
                        break;  // no more pages available
                    }
                }

                // The ArrayList is copied into an array of exactly iTotalRecs elements, one for
                // each struct read.
                wallet = new EssTRANSACTION[iTotalRecs];
                for (int iLoop = 0; iLoop < iTotalRecs; iLoop++)
                {
                    wallet[iLoop] = (EssTRANSACTION)al.get(iLoop);
                }
            }
        }
        catch (EssMAPIException e)
        {
            throw e;
        }
        catch (IOException ioe)
        {
            throw new EssMAPIException(ioe.getMessage());
        }
        finally
        {
            try
            {
                agent.reqDisconnect();
            }
            catch (IOException ioe) {}
            agent.close();
        }
        return wallet;
    }

    /**
     * Replays transactions for sAppName/sDbName. With input type 3, seqKeys must be non-null, and
     * transcReplay.getNum_seq_id_range() EssSEQID structs with code 108 are sent from it after the
     * replay struct, which uses code 107. Servers below version 725248 are refused with message
     * 1030730 before any connection is made. The names are sent without validation.
     */
    public static void ReplayTransactions(Connection connection, String sAppName, String sDbName, EssTRANSACTION_REPLAY transcReplay, EssSEQID[] seqKeys) throws EssMAPIException
    {
        String methodName = "EssReplayTransactions";
        if (transcReplay.getInpType() == 3)
        {
            EssUtilsDir.checkNull(connection, seqKeys, methodName, 2);
        }
        connection.checkAgentValidity(methodName);
        if (connection.getServerVersion() < 725248)
        {
            throw new EssMAPIException(new EssMessage(1030730, 4, methodName, null));
        }

        EssNetClient agent = connection.getSession();
        try
        {
            agent.connect(connection.getServerName(), agent.getAgentPort());
            // The argument count sent here is -1 rather than the number of values that follow.
            agent.adNetSendRequest(11141, -1, connection.getLoginID());
            agent.adNetSendData(sAppName, 10, 0);
            agent.adNetSendData(sDbName, 10, 0);

            agent.adNetSendStruct(transcReplay, 107);
            if (transcReplay.getInpType() == 3)
            {
                // The loop runs for the count held in transcReplay, not seqKeys.length. Any
                // exception thrown by adNetSendStruct ends the loop without being reported, and
                // the request then goes on to its final empty send.
                for (int iLp = 0; iLp < transcReplay.getNum_seq_id_range(); iLp ++)
                {
                    EssSEQID seqId = seqKeys[iLp];
                    try
                    {
                        agent.adNetSendStruct(seqId, 108);
                    }
                    catch (Exception e)
                    {
                        break;
                    }
                }
            }

            // empty send after the last struct
            agent.adNetSendData(null, 0, 0);

            agent.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, agent);
        }
        catch (EssMAPIException e)
        {
            throw e;
        }
        catch (IOException ioe)
        {
            throw new EssMAPIException(ioe.getMessage());
        }
        finally
        {
            try
            {
                agent.reqDisconnect();
            }
            catch (IOException ioe) {}
            agent.close();
        }
    }

    /**
     * Sends agent request 11109 with appName, dbName, archFileName, archiveDesc and
     * absoluteFileNames, in that order. A null description is sent as the empty string, and
     * archFileName is not checked.
     */
    static void ArchiveDatabase(Connection connection, String appName, String dbName, String archFileName, String archiveDesc, boolean absoluteFileNames) throws EssMAPIException, IllegalArgumentException
    {
        String methodName = "EssArchiveDatabase";
        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkAppName(connection, appName, methodName, 2);
        EssUtilsDir.checkDbName(connection, dbName, methodName, 3);

        if (archiveDesc == null)
        {
            archiveDesc = "";
        }
        EssNetClient session = connection.getSession();
        try
        {
            // As in the delete and unload calls, timeoutOnSocket is called before the agent
            // connect.
            session.timeoutOnSocket();
            session.connect(connection.getServerName(), session.getAgentPort());
            session.adNetSendRequest(11109, 5, connection.getLoginID());
            session.adNetSendData(appName, 10, 0);
            session.adNetSendData(dbName, 10, 0);
            session.adNetSendData(archFileName, 10, 0);
            session.adNetSendData(archiveDesc, 10, 0);
            session.adNetSendData(absoluteFileNames, 9, 1);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
        }
        catch (IOException ioe)
        {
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
     * Sends agent request 11110, whose declared count grows with the number of replacements. Four
     * values and a Short replacement count are sent, then one EssDISKVOLUME_REPLACE struct with
     * code 105 per element. With two replacements the count is 7 and seven items follow the
     * request. diskVolRep.length is read before the connection check, so the array must be
     * non-null; an empty array gives a count of 5 and no structs.
     */
    static void RestoreDatabase(Connection connection, String appName, String dbName, String archFileName, boolean overWrite, EssDISKVOLUME_REPLACE diskVolRep[]) throws EssMAPIException, IllegalArgumentException
    {
        String methodName = "EssRestoreDatabase";
        int numReplacements = diskVolRep.length;
        if (!connection.isConnected(0, false, methodName, true))
        {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkAppName(connection, appName, methodName, 2);
        EssUtilsDir.checkDbName(connection, dbName, methodName, 3);

        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), session.getAgentPort());
            session.adNetSendRequest(11110, 5 + numReplacements, connection.getLoginID());
            session.adNetSendData(appName, 10, 0);
            session.adNetSendData(dbName, 10, 0);
            session.adNetSendData(archFileName, 10, 0);
            session.adNetSendData(overWrite, 9, 1);
            // The replacement count is narrowed to short for sending, so it must fit in a short.
            session.adNetSendData(new Short((short)numReplacements), 4, 0);
            for (int j = 0; j < numReplacements; j++)
            {
                session.adNetSendStruct(diskVolRep[j], 105);
            }
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
        }
        catch (IOException ioe)
        {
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
     * Sends server request 19519 with the string s and the boolean flag. s is not validated, and
     * no cached state changes.
     */
    static void PartialDataClear(Connection connection, String s, boolean flag) throws EssMAPIException, IllegalArgumentException
    {
        String methodName = "EssPartialDataClear";
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(19519, 2, connection.getLoginID());
            session.adNetSendData(s, 10, 0);
            session.adNetSendData(flag, 9, 1);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
        }
        catch (IOException ioe)
        {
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
     * Creates an application with a front-end type. Below server version 0x71200, it passes the
     * work to eSSCreateStorageTypedApplication when the storage type is 4 and to
     * CreateApplicationEx otherwise, then returns; neither path sends a front-end type. On newer
     * servers an appType other than 2 or 3 becomes 2, and agent request 15045 carries appName, the
     * front-end type, the storage type and appType, in that order.
     */
    static void CreateApplicationWithFrontEndAppType(Connection connection, String appName, short appType, short appStorageType, short sFrontEndAppType) throws EssMAPIException, IllegalArgumentException
    {
        String methodName = "EssCreateApplicationWithFrontEndAppType";
        if (!connection.isConnected(0, true, methodName))
        {
            throw new EssMAPIException(1030001);
        }
        if (connection.getServerVersion() < 0x71200)
        {
            if (appStorageType == 4)
            {
                // This branch runs before checkAppName below; the methods it calls perform their
                // own connection and name checks.
                eSSCreateStorageTypedApplication(connection, appName, appStorageType, appType);
            }
            else
            {
                CreateApplicationEx(connection, appName, appType);
            }
            return;
        }
        EssUtilsDir.checkAppName(connection, appName, methodName, 2);

        // Example: an appType of 0 becomes 2, while 3 stays 3. The local path below ignores all
        // three shorts.
        if (appType != 3 && appType != 2)
        {
            appType = 2;
        }

        EssNetClient session = connection.getSession();
        if (connection.getLocal())
        {
            if (EssUtilsDir.adCheckDbPath(connection, appName, null))
            {
                throw new EssMAPIException(new EssMessage(1030207, 4, appName, null));
            }
            EssMAPIDir.adGetDbPath(connection, appName, null, true);
        }
        else
        {
            connection.checkAgentValidity(methodName);
            try
            {
                session.connect(connection.getServerName(), session.getAgentPort());
                session.adNetSendRequest(15045, 4, connection.getLoginID());
                session.adNetSendData(appName, 10, 0);
                session.adNetSendData(new Short(sFrontEndAppType), 4, 2);
                session.adNetSendData(new Short(appStorageType), 4, 2);
                session.adNetSendData(new Short(appType), 4, 2);
                session.adNetReceiveResponse();
                EssMAPIDir.checkNetError(connection, session);
            }
            catch (IOException ioe)
            {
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

    /**
     * Sends IDFlag, application and ID with agent request 12034, gated by server version in three
     * bands. Below 0x90000 it returns normally without sending a request. From 0x90000 up to but
     * not including 0x92030 it throws message 1030730. From 0x92030 on, it checks ID and agent
     * validity and then sends the request.
     */
    static void SetApplicationIdEx(Connection connection, short IDFlag, String application, String ID) throws EssMAPIException, IllegalArgumentException
    {

        String methodName = "EssSetApplicationIdEx";
        if (!connection.isConnected(0, false, methodName, false))
        {
            throw new EssMAPIException(1030001);
        }
        else if (connection.getServerVersion() < 0x90000)
        {
            return;
        }
        if (connection.getServerVersion() < 0x92030)
        {
            // Example: version 0x91000 throws here, 0x80000 has already returned above, and
            // 0x92030 continues.
            throw new EssMAPIException(new EssMessage(1030730, 4, methodName, null));
        }

        // The null check on ID runs only after both version checks, so a null ID is not reported
        // on servers below 0x90000.
        EssUtilsDir.checkNull(connection, ID, methodName, 2);
        connection.checkAgentValidity(methodName);

        EssNetClient session = connection.getSession();
        try
        {
            session.connect(connection.getServerName(), session.getAgentPort());
            session.adNetSendRequest(12034, 3, connection.getLoginID());
            session.adNetSendData(new Short(IDFlag), 4, 2);
            session.adNetSendData(application, 10, 0);
            session.adNetSendData(ID, 10, 0);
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
