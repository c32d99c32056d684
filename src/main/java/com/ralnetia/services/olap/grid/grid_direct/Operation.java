package com.ralnetia.services.olap.grid.grid_direct;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.dataquery.EssGridMetaData;
import com.ralnetia.api.session.RalnetiaProperties;
import com.ralnetia.services.olap.grid.EssDatatype;
import com.ralnetia.services.olap.grid.EssGDataRange;
import com.ralnetia.services.olap.grid.EssGFormulaInfo;
import com.ralnetia.services.olap.grid.EssGGridOption;
import com.ralnetia.services.olap.grid.EssGLROWinApp;
import com.ralnetia.services.olap.grid.EssGLinkedObject;
import com.ralnetia.services.olap.grid.EssGValue;
import com.ralnetia.services.olap.grid.exception.EssInvalidOptionException;
import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.Constants;
import com.ralnetia.services.olap.main.EssCELLADDR;
import com.ralnetia.services.olap.main.EssLRODESC;
import com.ralnetia.services.olap.main.EssLROHANDLE;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.EssMessage;
import com.ralnetia.services.olap.main.EssUtils;
import com.ralnetia.services.olap.main.main_direct.EssDataInputStream;
import com.ralnetia.services.olap.main.main_direct.EssFloatingDecimal;
import com.ralnetia.services.olap.main.main_direct.EssMAPIDir;
import com.ralnetia.services.olap.main.main_direct.EssNetClient;
import com.ralnetia.services.olap.main.main_direct.EssNetPacketHeader;
import com.ralnetia.services.olap.server.qry.EssKROnlyOp;
import com.brinera.dsf.server.framework.DsfLoggingService;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Holds only static methods and static flags; the grid, ranges, options and session all come from
 * the EssGConnection passed to each method.
 */
class Operation
{
    /**
     * When true, reportST also writes the raw report bytes to a file named barr.dat in the working
     * directory before parsing them; nothing in this class sets it to true.
     */
    private static boolean bDebugReport = false;

    /**
     * Formula-operation codes handed to readRetrieve: NONE when no formula information is
     * requested, SAVE when the operation asks for formulas, and FILL only from zoomIn when the
     * formula-fill option is on.
     */
    private static final short     SS_FORMULANONE  = 0;
    private static final short     SS_FORMULASAVE  = 1;
    private static final short     SS_FORMULAWRITE = 2;
    private static final short     SS_FORMULAFILL  = 3;

    /**
     * When true, reqDisconnect only marks the session as not connected and sends no disconnect
     * request; the static initializer below may replace this default.
     */
    static boolean socketOptimization = true;

    /**
     * Bit 128 is the same bit as the 0x0080 that setBPMDTColorCoding sets or clears on data cells,
     * and -129 equals ~128, the mask that clears it.
     */
    private static final int DATA_CELL_ATTRIB_DRILL_THROUGH = 128;
    private static final int DATA_CELL_ATTRIB_DRILL_THROUGH_COMPLIMENT = -129;
    /**
     * Bit 32768 equals the 0x8000 that setBPMDTColorCoding sets on member header cells that have
     * drill-through reports.
     */
    private static final int MEMBER_CELL_ATTRIB_DRILL_THROUGH = 32768;

    static {
        // Reads the property once when the class loads; if getBooleanValue throws EssException,
        // the exception is dropped and the default of true stays.
        try {
            socketOptimization = RalnetiaProperties.getInstance().getBooleanValue("olap.system.socketOptimization");
        } catch (EssException e) {
        }
    }

    /**
     * Logs in through EssMAPIDir and, on success, wraps the returned Connection in an
     * EssGConnection with the same API, context and instance handles, copying session,
     * credentials, login ID, server name, server and protocol versions, member-length flag and
     * client language. appName and dbName are not sent, because Login receives nulls in their
     * places. Returns null when Login returns null, so callers must check before use.
     */
    static EssGConnection login(String serverName, String userName, String password, String appName, String dbName, int timeout, boolean ifNative)
        throws EssMAPIException
    {
        EssGConnection gconn = null;
        Object clientLanguage = null;

        // clientLanguage above is never assigned; the language is copied from conn instead.
        Connection conn = EssMAPIDir.Login(serverName, userName, password, null, null, timeout, ifNative);
        if (conn != null) {
            gconn = new EssGConnection(conn.getAPIHandle(), 10L, conn.getContextHandle(), conn.getInstanceHandle());
            gconn.setSession(conn.getSession());
            gconn.setUserName(conn.getUserName());
            gconn.setPassword(conn.getPassword());
            gconn.setLoginID(conn.getLoginID());
            gconn.setServerName(conn.getServerName());
            gconn.setServerVersion(conn.getServerVersion());
            gconn.setServerProtocolVersion(conn.getServerProtocolVersion());
            gconn.setIfNewMbrLength(conn.getIfNewMbrLength());
            gconn.setClientLanguage(conn.getClientLanguage());
            // The shared session now points back to the wrapper, so its owner is gconn rather than
            // the plain Connection it was created for.
            gconn.getSession().setOwnerConnection(gconn);

            // Swaps the registry entry so lookups find the wrapper; the plain Connection is
            // dropped from the registry while its session lives on inside gconn.
            Connection.unregisterConnection(conn);
            Connection.registerConnection(gconn);
        }

        return gconn;
    }


    /**
     * Same wrapping as login, but authenticates with a token through LoginEx. The user name is
     * taken from the parameter rather than from the returned connection, and the token is stored
     * on gconn with setCSSToken.
     */
    static EssGConnection loginEx(String serverName, String userName, String cssToken, String appName, String dbName)
        throws EssMAPIException
    {
        EssGConnection gconn = null;
        Object clientLanguage = null;

        // Only the server name and token are passed; userName, appName and dbName are not part of
        // the login call.
        Connection conn = EssMAPIDir.LoginEx(serverName, cssToken, null, null);

        if (conn != null) {
            gconn = new EssGConnection(conn.getAPIHandle(), 10L, conn.getContextHandle(), conn.getInstanceHandle());
            gconn.setSession(conn.getSession());
            // userName comes from the caller, unlike login, which copies the name the server
            // connection reports.
            gconn.setUserName(userName);
            gconn.setPassword(conn.getPassword());
            gconn.setCSSToken(cssToken);
            gconn.setLoginID(conn.getLoginID());
            gconn.setServerName(conn.getServerName());
            gconn.setServerVersion(conn.getServerVersion());
            gconn.setServerProtocolVersion(conn.getServerProtocolVersion());
            gconn.setIfNewMbrLength(conn.getIfNewMbrLength());
            gconn.setClientLanguage(conn.getClientLanguage());
            gconn.getSession().setOwnerConnection(gconn);

            Connection.unregisterConnection(conn);
            Connection.registerConnection(gconn);
        }

        return gconn;
    }


    /**
     * Delegates to EssMAPIDir.SetActive; the catch rethrows the same exception, so behaviour is as
     * if there were no try block.
     */
    static void setActive(Connection conn, String appName, String dbName)
        throws EssMAPIException
    {
        try {
            EssMAPIDir.SetActive(conn, appName, dbName);
        } catch (EssMAPIException e) {
            throw e;
        }
    }


    /**
     * Ends the session on the server through EssMAPIDir; connection registry entries are not
     * touched here.
     */
    static void logout(Connection conn)
        throws EssMAPIException
    {
        EssMAPIDir.Logout(conn);
    }


    /**
     * Runs the report spec stored on gconn and returns the whole report text as one byte array.
     * The request is 10100 with version 4 and carries a short 0, the two boolean flags and the
     * spec string; reportFileAsString sends 1 in that first field and names a stored report file
     * instead. Any IOException is rethrown as EssMAPIException with the same message.
     */
    static byte[] reportAsByteArray(EssGConnection gconn, boolean ifSuppressPageHeader, boolean ifSelSynmOnly)
        throws EssMAPIException
    {
        int respLevel = 0;
        Object respObj[] = null;
        EssNetClient netClient = gconn.getSession();

        try {
            netClient.connect(gconn.getServerName(), gconn.getServerPort(), gconn.getIfAppNative(), gconn.getNativeCharset());

            // Request fields must be sent in this order after the request header; the server reads
            // them positionally.
            netClient.adNetSendRequest(10100, 4, gconn.getLoginID());
            netClient.adNetSendData(new Short((short) 0), 4, 2);
            netClient.adNetSendData(ifSuppressPageHeader, 9, 1);
            netClient.adNetSendData(ifSelSynmOnly, 9, 1);

            String reportSpec = gconn.getReportSpec();
            netClient.adNetSendData(reportSpec, 10, 0);

            netClient.adNetReceiveResponse();
            // The response is checked before any payload is read, so an error reply ends the
            // method in EssMAPIDir.checkNetError rather than in the chunk loop.
            EssMAPIDir.checkNetError(gconn, netClient);

            byte[] reportBA = new byte[20480];
            int posOffset = 0;
            byte[] lastObj = null;
                byte[] nextObj;
                // The buffer starts at 20480 bytes and doubles when the next chunk would not fit.
                // It keeps doubling until the chunk fits.
                while ((nextObj = netClient.adNetReceiveStringAsByteArray((short) 10)) != null) {
                    while (nextObj.length + posOffset > reportBA.length) {
                        byte[] newReportBA = new byte[(reportBA.length * 2)];
                        System.arraycopy(reportBA, 0, newReportBA, 0, posOffset);
                        reportBA = newReportBA;
                        lastObj = null;
                    }
                    System.arraycopy(nextObj, 0, reportBA, posOffset, nextObj.length);
                    posOffset += nextObj.length;
                }
                // Trims to the bytes actually received. Example: chunks of 15000 and 10000 bytes;
                // the second needs 25000 > 20480, so the buffer doubles once to 40960, and the
                // returned array is 25000 bytes long.
                byte[] retBA = new byte[posOffset];
                System.arraycopy(reportBA, 0, retBA, 0, posOffset);
                reportBA = retBA;

            return reportBA;
        } catch (IOException e) {
            throw new EssMAPIException(e.getMessage());
        } finally {
            try {
                netClient.reqDisconnect();
            } catch (IOException e) {}

            netClient.close();
        }
    }


    /**
     * Runs a stored report file named on gconn in its application and database and returns each
     * received string item as one array element. Returns null, not an empty array, when no items
     * arrive.
     */
    static String[] reportFileAsString(EssGConnection gconn, boolean ifSuppressPageHeader, boolean ifSelSynmOnly)
        throws EssMAPIException
    {
        int respLevel = 0;
        String[] retString = null;

        EssNetClient netClient = gconn.getSession();

        try {
            netClient.connect(gconn.getServerName(), gconn.getServerPort(), gconn.getIfAppNative(), gconn.getNativeCharset());
            // Request 10100 with version 6 and selector 1 is followed by app name, database name
            // and report file name, the same layout reportFileAsByteArray sends.
            netClient.adNetSendRequest(10100, 6, gconn.getLoginID());
           netClient.adNetSendData(new Short((short) 1), 4, 2);
           netClient.adNetSendData(ifSuppressPageHeader, 9, 1);
           netClient.adNetSendData(ifSelSynmOnly, 9, 1);
           netClient.adNetSendData(gconn.getAppName(), 10, 0);
           netClient.adNetSendData(gconn.getDbName(), 10, 0);
           netClient.adNetSendData(gconn.getReportFile(), 10, 0);

           netClient.adNetReceiveResponse();
           EssMAPIDir.checkNetError(gconn, netClient);

           String obj;
            ArrayList al = new ArrayList();
                // adNetReceiveData returns null to end the list, so each non-null item becomes one
                // element in arrival order.
                while ((obj = (String) netClient.adNetReceiveData((short) 10)) != null)
                    al.add(obj);

            // Left null when the list is empty; callers must handle a null result.
            if (al.size() > 0)
                 retString = (String[]) al.toArray(new String[al.size()]);

            return retString;
        } catch (IOException e) {
            throw new EssMAPIException(e.getMessage());
        } finally {
            // Unlike reportAsByteArray, this goes through Operation.reqDisconnect, so with
            // socketOptimization on no disconnect request is sent.
            try {
                Operation.reqDisconnect(netClient);
            } catch (IOException e) {}

            netClient.close();
        }
    }

    /**
     * Sends the same report-file request as reportFileAsString but collects the reply as raw
     * bytes, growing and trimming the buffer exactly as reportAsByteArray does; reportFile parses
     * the result into a grid.
     */
    static byte[] reportFileAsByteArray(EssGConnection conn, boolean ifSuppressPageHeader, boolean ifSelSynmOnly)
            throws EssMAPIException
        {
            int respLevel = 0;
            Object respObj[] = null;
            EssNetClient netClient = conn.getSession();

            try {
                netClient.connect(conn.getServerName(), conn.getServerPort(), conn.getIfAppNative(), conn.getNativeCharset());
                // Version 6 and selector 1 mark this as a report-file request rather than an
                // inline spec.
                netClient.adNetSendRequest(10100, 6, conn.getLoginID());
                netClient.adNetSendData(new Short((short) 1), 4, 2);
                netClient.adNetSendData(ifSuppressPageHeader, 9, 1);
                netClient.adNetSendData(ifSelSynmOnly, 9, 1);
                netClient.adNetSendData(conn.getAppName(), 10, 0);
                netClient.adNetSendData(conn.getDbName(), 10, 0);
                netClient.adNetSendData(conn.getReportFile(), 10, 0);

                netClient.adNetReceiveResponse();
                EssMAPIDir.checkNetError(conn, netClient);

                byte[] reportBA = new byte[20480];
                int posOffset = 0;
                byte[] lastObj = null;
                byte[] nextObj;
                while ((nextObj = netClient.adNetReceiveStringAsByteArray((short) 10)) != null) {
                    while (nextObj.length + posOffset > reportBA.length) {
                        byte[] newReportBA = new byte[(reportBA.length * 2)];
                        System.arraycopy(reportBA, 0, newReportBA, 0, posOffset);
                        reportBA = newReportBA;
                        lastObj = null;
                    }
                    System.arraycopy(nextObj, 0, reportBA, posOffset, nextObj.length);
                    posOffset += nextObj.length;
                }
                byte[] retBA = new byte[posOffset];
                System.arraycopy(reportBA, 0, retBA, 0, posOffset);
                reportBA = retBA;

                return reportBA;
            } catch (IOException e) {
                throw new EssMAPIException(e.getMessage());
            } finally {
                try {
                    Operation.reqDisconnect(netClient);
                } catch (IOException e) {}

                netClient.close();
            }
        }

    /**
     * Sends the connection's grid as a plain retrieve and returns what readRetrieve parses,
     * normally an EssGValue[][] or null. The action code starts at 0x10 and becomes 17 when action
     * option bit 1 is set, or 18 when only bit 2 is set; bit 1 wins when both are set. lock and
     * update reach the locking variants by setting these bits before calling here.
     */
    static Object retrieve(EssGConnection gconn)
        throws EssMAPIException
    {
        int respLevel = 0;
        Object gobj = null;

        EssGGridOption options = gconn.getRetrievalOptions();
        EssNetClient netClient = gconn.getSession();

        try {
            netClient.connect(gconn.getServerName(), gconn.getServerPort(), gconn.getIfAppNative(), gconn.getNativeCharset());

            // Example: action options 3 give op 17 and opt bit 1; action options 2 give op 18 and
            // opt bit 1; action options 0 keep op 0x10 and opt 0.
            int op = 0x10;
            short opt = 0;
            int attribreq = 0;

            long actionopt = gconn.getActionOptions();

            boolean readBPMTable = false;
            int ret_formula_info = 0;

            if ((actionopt & 1L) != 0) {
                op = 17;
                opt |= 1;
            } else if ((actionopt & 2L) != 0) {
                op = 18;
                opt |= 1;
            }

            // isSheetEmpty runs only when the formulas option is on, because && short-circuits;
            // formula information is requested only for a sheet with at least one cell outside
            // types 4 and 14.
            if (gconn.getRetrievalOptions().getOptionFormulas() && !Operation.isSheetEmpty(gconn)) {
                ret_formula_info = 1;
                readBPMTable = true;
                opt |= 8192;
            }
            short freeformoptions = 0;
            // Update mode adds 0x2. Example with action options 1, update mode on and formulas
            // off: opt = 1 | 0x2 | 0x04CC = 0x04CF.
            if (options.getOptionUpdateMode())
            	freeformoptions |= 0x2;
            opt |= freeformoptions; // set custom ff options
            // 0x04CC is ORed into every output-option word built in this class except the cascade,
            // data-point, cell, member-info and LRO requests.
            opt |= 0x04CC;

            int iFormat = Operation.getFormat(options);

            // No ranges are sent, so the server works on the whole grid.
            byte[] inputbuf = Operation.createInput(gconn, gconn.getGrid(),
                                                    (short) op, (short) opt,
                                                    iFormat, (ArrayList) null,
                                                    options
            );


            // inputbuf is dropped right after sending so the encoded grid can be collected while
            // the reply is read.
            netClient.adNetSendRequest(10105, 1, gconn.getLoginID());
            netClient.adNetSendHugeData(inputbuf, (short) 12);
            inputbuf = null;

            // ret_formula_info is passed as the formula-operation argument, so it is 1 when
            // formula info was requested and 0 otherwise.
            gobj = Operation.readRetrieve(netClient, gconn, readBPMTable, (short)ret_formula_info);
        } catch (IOException e) {
            throw new EssMAPIException(e.getMessage());
        } finally {
            try {
                Operation.reqDisconnect(netClient);
            } catch (IOException e) {}

            netClient.close();
        }

        return gobj;
    }

   /**
    * Returns true when every cell inside the grid's data range has type 4 or type 14, and false at
    * the first cell of another type. The scan starts at row 0, column 0 and uses only the range's
    * row and column counts; a range with zero rows or columns counts as empty.
    */
   private static boolean isSheetEmpty(EssGConnection gconn)
        throws EssMAPIException
    {
       EssGDataRange range = gconn.getDataRangeFromGrid(gconn.getGrid());

       EssGValue[][] grid = (EssGValue[][])gconn.getGrid();

       // Example: a 2x2 range whose cells are all type 4 except [1][0] of type 1 returns false on
       // reaching [1][0].
       for (int i=0; i<range.getNumRows(); i++) {
           for(int j=0; j<range.getNumColumns(); j++) {
               if ((grid[i][j].getCellTypebyValue()!=4)&&(grid[i][j].getCellTypebyValue()!=14 ))
                   return false;
           }
       }

       return true;
    }


    /**
     * Runs a conditional retrieve locally through EssConditionalRetrieve on the current grid and
     * report spec. Action options with bit 0x1000 removed choose the drill mode, and when the
     * result is non-empty and gconn asks for re-retrieval, styles are merged in with a second
     * plain retrieve.
     */
    static EssGValue[][] condretrieve(EssGConnection gconn)
        throws EssMAPIException
    {
        int respLevel = 0;
        EssGValue[][] gobj = (EssGValue[][]) null;

        EssGGridOption options = gconn.getRetrievalOptions();

        try {

            long actionopt = gconn.getActionOptions();
            int drillOptions = 0x4000;

            // Example: action options 0x1001 mask to 1, giving drillOptions 0x4002 and opt 8;
            // 0x1002 masks to 2, giving opt 9; any other value, including 3, gives opt 1.
            if ((actionopt & ~0x1000L) == 1L) {
                drillOptions |= 2;
            } else if ((actionopt & ~0x1000L) == 2L) {
            		drillOptions |= 4;
            } else {
                drillOptions |= 1;
            }
            int opt = 0;

            // Each drillOptions value has exactly one of bits 1, 2 and 4, so exactly one branch
            // matches.
            if ((drillOptions & 1) != 0) {
                opt = 1;
            } else if ((drillOptions & 2) != 0) {
                opt = 8;
            } else if ((drillOptions & 4) != 0) {
                opt = 9;
            }

            EssGValue[][] grid = (EssGValue[][]) gconn.getGrid();
            EssConditionalRetrieve condRetrieve = new EssConditionalRetrieve();

            // No branch sets bit 8 in drillOptions, so the final flag passed is false; the range
            // argument is null here, unlike condzoomIn.
            gobj = condRetrieve.compatibilityMode(gconn, null, grid, options, gconn.getReportSpec(), opt, ((drillOptions & 8) > 0));

            // The style pass needs at least one row and one column, because essgRetrieveForStyles
            // reads grid[0].length.
            if ((gobj == null) || gobj.length <= 0 || gobj[0].length <= 0 ||
                    !(gconn).getReRetrieve())
                return gobj;

            return Operation.essgRetrieveForStyles(gconn, gobj);
        } catch (EssMAPIException e) {
            throw e;
        } catch (Exception e) {
            throw new EssMAPIException(e.getMessage());
        }
    }


    /**
     * Gets server styles for a grid produced locally. The grid is stored on gconn and sent as a
     * plain retrieve, and the reply's attributes, types and formats are copied onto the matching
     * cells. Returns the same array object it was given, changed in place. Side effects stay on
     * gconn: reRetrieve ends false, action options end 0 and the grid is replaced. grid must have
     * at least one row.
     */
    static EssGValue[][] essgRetrieveForStyles(EssGConnection gconn, EssGValue[][] grid)
            throws EssMAPIException {
        EssGGridOption options = gconn.getRetrievalOptions();
        
        EssGValue[][] cGrid = null;
        
        int numRows = grid.length;
        int numCols = grid[0].length;
        // gRange covers the whole input grid from 0,0 and is the bound essgMergeStyles checks the
        // reply against.
        EssGDataRange gRange = new EssGDataRange(0L, 0L, numRows, numCols);
        
        EssGValue[][] gobj = grid;
        // retrieve sends gconn's grid, so the grid must be stored here first; clearing reRetrieve
        // keeps a later call from starting another style pass.
        gconn.setGrid(grid);
        gconn.setReRetrieve(false);
        
        // Suppression is turned off for this retrieve so no rows or columns are dropped from the
        // reply, which essgMergeStyles matches to grid cell by cell by index; each flag is turned
        // back on afterwards only if it was on before.
        boolean suppressMissing = options.getOptionSupressMissing();
        boolean suppressZeros = options.getOptionSupressZeros();
        if ((suppressMissing) || (suppressZeros)) {
            options.setOptionSupressMissing(Boolean.FALSE);
            options.setOptionSupressZeros(Boolean.FALSE);
        }
        
        // Action options 0 make retrieve use op 0x10 with no lock bits.
        gconn.setActionOptions(0);
        
        // retrieve connects and releases the session itself, so this method needs no session
        // handling of its own.
        cGrid = (EssGValue[][]) retrieve(gconn);
        if (suppressMissing) {
            options.setOptionSupressMissing(Boolean.TRUE);
        }
        if (suppressZeros) {
            options.setOptionSupressZeros(Boolean.TRUE);
        }
        // A non-zero result means the reply was larger than the input grid, which is reported as a
        // grid-operation failure.
        int rc = Operation.essgMergeStyles(gRange, grid, cGrid);
        if (rc != 0)
            throw new EssMAPIException(1100027, "Grid_operation_failed", EssMAPIException.NOARGS, 1);
        
        return grid;
    }

    /**
     * Merges styles from cGrid to grid for regions that are common to both
     */

    private static int essgMergeStyles(EssGDataRange gRange, EssGValue[][] grid, EssGValue[][] cGrid)
        {

        // A null or empty reply counts as success with nothing to merge.
        if ((cGrid == null) || (cGrid.length == 0) || (cGrid[0].length == 0)) {
            return 0;
        }
        int numRows = cGrid.length;
        int numCols = cGrid[0].length;

        // The reply may be smaller than the input, in which case only its top-left part is merged;
        // any larger dimension returns 1. Example: input 5x4 and reply 6x4 returns 1.
        if ((numRows > gRange.getNumRows()) || (numCols > gRange.getNumColumns()))
            return 1;

        for (int i = 0; i < numRows; i++)
            for (int j = 0; j < numCols; j++) {
                EssGValue gVal = cGrid[i][j];
                EssGValue css = grid[i][j];
                short gValTyp = gVal.getCellTypebyValue();
                short cssTyp = css.getCellTypebyValue();

                // When both cells are type 7, the reply's cell object replaces the original in
                // grid outright.
                if ((gVal.getCellTypebyValue() == 7) && (css.getCellTypebyValue() == 7)) {
                    grid[i][j] = gVal;
                }

                // Attributes are always taken from the reply, whatever the cell types.
                css.setAttributesValue(gVal.getAttributesValue());

                // Type promotions: a reply of type 10 upgrades an original of type 1 or 11, and a
                // reply of type 19 upgrades an original of type 18 or 21.
                if ((gVal.getCellTypebyValue() == 10) &&
                        ((css.getCellTypebyValue() == 1) || (css.getCellTypebyValue() == 11))){
                    css.setCellTypeByValue(10);
                } else if ((gVal.getCellTypebyValue() == 19) &&
                        ((css.getCellTypebyValue() == 18) || (css.getCellTypebyValue() == 21)))
                    css.setCellTypeByValue(19);

                // This test uses the types captured before the promotions above. An original of
                // type 1 or 18 facing a reply of type 25, 24 or 3 takes the reply's type and value
                // and keeps its own value as formatted text; the cast assumes that value is a
                // String.
                if (((cssTyp == 1) || (cssTyp == 18)) &&
                        ((gValTyp == 25) || (gValTyp == 24) || (gValTyp == 3))) {
                    css.setCellTypeByValue(gValTyp);
                    css.setFormattedData((String)css.getValue());
                    css.setValue(gVal.getValue());
                }

                // Originals of type 3, 7 or 4 take reply types 25 and 24 but keep their own value.
                if (((cssTyp == 3) || (cssTyp == 7) || (cssTyp == 4)) &&
                        ((gValTyp == 25) || (gValTyp == 24))) {
                    css.setCellTypeByValue(gValTyp);
                }

                // Type 24 cells carry a smart-list object name instead of a format string, so only
                // one of the two is copied.
                if (gValTyp == 24)
                    css.setSmartListObjName(gVal.getSmartListObjName());
                else
                    css.setFormatString(gVal.getFormatString());

                // Existing formatted text is kept; the reply's text fills it only when it is
                // missing.
                if (css.getFormattedData() == null)
                    css.setFormattedData(gVal.getFormattedData());

                // A cell showing formatted text with a non-numeric value gets the reply's Double
                // value, so the number behind the display is available.
                if (!(css.getValue() instanceof Double) && (css.getFormattedData() != null)) {
                    Serializable obj = gVal.getValue();

                    if ((obj != null) && (obj instanceof Double))
                        css.setValue((Double) obj);
                }

            }

        return 0;
    }

    /*
     * Performs a drill or linked-object query on the selected ranges.
     * Returns the linked objects, or the resulting grid.
     */
   static ArrayList drillOrLink(EssGConnection gconn)
        throws EssMAPIException
    {
       int respLevel = 0;
       ArrayList linkOrCDT = null;

       EssNetClient netClient = gconn.getSession();
       try {

           netClient.connect(gconn.getServerName(), gconn.getServerPort(), gconn.getIfAppNative(), gconn.getNativeCharset());

           long actionopt = gconn.getActionOptions();

           EssGGridOption options = gconn.getRetrievalOptions();

           // 176 is also the action code readDrillOrLink compares the reply's action with to
           // decide between linked-object data and a grid.
           int drillOptions = 176;
           int outOpt = 0;
           int drillType = 1;
           int AccessRight = 0;
           // Any non-zero action option marks the connection as zooming.
           if (actionopt == 0L) {
               gconn.setIfZoom(false);
           } else {
               gconn.setIfZoom(true);
           }

           int opt = 0;

           // drillType starts at 1, so its masked value is 1 here and the switch below sets opt to
           // 48 unless drillType is changed before this point.
           if ((drillType & 0xFFFFFE7F) == 0) {
               try {
                   drillType = options.getOptionDrillLevel().getValue();
               } catch (Exception r) {
               }
           }

           // Same level-to-code mapping as zoomIn: levels 1 to 6 map to 48, 49, 50, 52, 53 and 54,
           // level 7 maps to 51, and anything else to 48.
           switch (drillType & 0xFFFFFE7F) {
           case 1:
               opt = 48;
               break;
           case 2:
               opt = 49;
               break;
           case 3:
               opt = 50;
               break;
           case 4:
               opt = 52;
               break;
           case 5:
               opt = 53;
               break;
           case 6:
               opt = 54;
               break;
           case 7:
               opt = 51;
               break;
           default:
               opt = 48;
           }

           // Bit 0x80 of the action options selects a compact drill, sent as 0x20 in the output
           // options.
           boolean ifCompactDrill = (actionopt & 0x80L) != 0L;

           // Output-option bits: include selection 0x1000, selection only 0x10, selection group
           // 0x100, compact 0x20, action bit 1 as 0x800 and update mode 0x2. Example: selection
           // only plus update mode gives 0x12, then 0x04DE after 0x04CC is added.
           short freeformoptions = 0;
           if (options.getOptionIncludeSelection() )
        	   freeformoptions |= 0x1000;
           if (options.getOptionSelOnly())
        	   freeformoptions |= 0x10;
           if (options.getOptionSelGroup())
        	   freeformoptions |= 0x100;

           if (ifCompactDrill)
               freeformoptions |= 0x20;
           if ((actionopt & 1L) > 0L)
              freeformoptions |= 0x800;
           if (options.getOptionUpdateMode())
           	freeformoptions |= 0x2;

           outOpt |= freeformoptions;
           // outOpt is an int here and is cast to short when passed on.
           outOpt |= 0x04CC;

            int iFormat = Operation.getFormat(options);

           // The nine-argument createInput writes opt as a link type because it is greater than
           // zero; the drill type argument 0 is not written into the table.
           byte[] inputbuf = Operation.createInput(gconn,
                   gconn.getGrid(),
                   (short) drillOptions,
                   (short) outOpt,
                   iFormat,
                   (ArrayList) gconn.getRanges(),
                   opt,
                   0, options);

           netClient.adNetSendRequest(10105, 1, gconn.getLoginID());
           netClient.adNetSendHugeData(inputbuf, (short) 12);
           inputbuf = null;

           // The list holds the linked objects parsed from the reply, or a single grid when the
           // reply is not a linked-object response.
           linkOrCDT = Operation.readDrillOrLink(netClient, gconn);

       } catch (IOException e) {
           throw new EssMAPIException(e.getMessage());
       } finally {
           try {
               Operation.reqDisconnect(netClient);
           } catch (IOException e) {}

           netClient.close();
       }

       return linkOrCDT;
   }


    /*
     * Drills across to the linked object selected on the connection.
     * @param gconn EssGConnection
     * @return Object, the resulting grid data.
     */
    static Object drillAcross(EssGConnection gconn)
        throws EssMAPIException
    {
        int respLevel = 0;
        Object res = null;

        EssNetClient netClient = gconn.getSession();

        try {

            netClient.connect(gconn.getServerName(), gconn.getServerPort(), gconn.getIfAppNative(), gconn.getNativeCharset());
            // Action 177 with no output options; the request carries the selected object's handle
            // rather than drill settings.
            int drillOptions = 177;

            int iFormat = Operation.getFormat(gconn.getRetrievalOptions());

            int outOpt = 0;

            // A selected linked object must be set on gconn; lino.getLro() fails with
            // NullPointerException otherwise.
            EssGLinkedObject lino = gconn.getSelectedObject();

            // Encodes one link entry of type 1 flagged 1, followed by the descriptor's object
            // handle.
            byte[] inputbuf = Operation.createDrillAcrossInput(gconn,
                    gconn.getGrid(),
                    (short) drillOptions,
                    (short) outOpt,
                    iFormat,
                    (ArrayList) gconn.getRanges(), lino.getLro(),
                    gconn.getRetrievalOptions());


            netClient.adNetSendRequest(10105, 1, gconn.getLoginID());
            netClient.adNetSendHugeData(inputbuf, (short) 12);
            inputbuf = null;

            res = Operation.readDrillAcross(netClient, gconn);

        } catch (IOException e) {
             throw new EssMAPIException(e.getMessage());
        } finally {
             try {
                 Operation.reqDisconnect(netClient);
             } catch (IOException e) {}

             netClient.close();
        }

        return res;
    }


   /**
    * @param gconn EssGConnection
    * @return int, the server response code
    * @exception throws EssMAPIException if the operation fails.
    */

   static int deleteLROs(EssGConnection gconn)
       throws EssMAPIException
   {
       int respLevel = 0;
       int ierror = 0;

       long actionopt = gconn.getActionOptions();

       EssNetClient netClient = gconn.getSession();
       try {

           netClient.connect(gconn.getServerName(), gconn.getServerPort(), gconn.getIfAppNative(), gconn.getNativeCharset());
           // Action 180 with output option 128.
           int drillOptions = 180;

           int outOpt = 128;

           int iFormat = Operation.getFormat(gconn.getRetrievalOptions());

           // The request names no particular object: it carries a handle built from an empty cell
           // address and object 0, and the server works from the ranges.
           byte[] inputbuf = Operation.createDeleteLROsInput(gconn,
                   gconn.getGrid(),
                   (short) drillOptions,
                   (short) outOpt,
                   iFormat,
                   (ArrayList) gconn.getRanges(), gconn.getRetrievalOptions());

           netClient.adNetSendRequest(10105, 1, gconn.getLoginID());
           netClient.adNetSendHugeData(inputbuf, (short) 12);
           inputbuf = null;

           // The reply is parsed by readCreateLRO, so when gconn has a selected linked object its
           // handle and update date are also overwritten from the reply, and a type-3 selection
           // triggers an upload.
           ierror = Operation.readDeleteLROs(netClient, gconn);

       } catch (IOException e) {
           throw new EssMAPIException(e.getMessage());
       } finally {
           try {
               Operation.reqDisconnect(netClient);
           } catch (IOException e) {}

           netClient.close();
       }

       return ierror;
   }


   /*
    * @return int, the server response code.
    */
   static int createLRO(EssGConnection gconn)
       throws EssMAPIException
   {
       int respLevel = 0;
       int ierror = 0;

       long actionopt = gconn.getActionOptions();

       EssGGridOption options = gconn.getRetrievalOptions();

       EssLRODESC desc = gconn.getLRODesc();

       EssNetClient netClient = gconn.getSession();
       try {

           netClient.connect(gconn.getServerName(), gconn.getServerPort(), gconn.getIfAppNative(), gconn.getNativeCharset());
           int drillOptions = 178;
           short outOpt = 0;

           int iObjtype = 0;

           switch (desc.getObjType()) {
           case 2:
           	iObjtype = 2;
           	break;
           case 3:
           	iObjtype = 3;
           	break;
           case 4:
               iObjtype = 4;
           }

           int iFormat = Operation.getFormat(options);

           // Encodes the LRO descriptor for object types 2, 3 and 4; for any other type no link
           // entries are written.
           byte[] inputbuf = Operation.createLROCreateInput(gconn,
                   gconn.getGrid(),
                   (short) drillOptions,
                   outOpt,
                   iFormat,
                   (ArrayList) gconn.getRanges(), desc, options);


           netClient.adNetSendRequest(10105, 1, gconn.getLoginID());
           netClient.adNetSendHugeData(inputbuf, (short) 12);
           inputbuf = null;

           // Returns the server's response number, which is 0 on success since readCreateLRO
           // throws on any other value.
           ierror = Operation.readCreateLRO(netClient, gconn);
       } catch (IOException e) {
           throw new EssMAPIException(e.getMessage());
       } finally {
           try {
               Operation.reqDisconnect(netClient);
           } catch (IOException e) {}

           netClient.close();
       }

       return ierror;
   }

   /*
    * Zoom in the grid.
    */
     static Object zoomIn(EssGConnection gconn)
         throws EssMAPIException
     {
         int respLevel = 0;
         Object gobj = null;

         EssNetClient netClient = gconn.getSession();

         try {

             int tempOption = 0;
             int attribreq = 0;
             boolean ifNodetailsRetrieved = false;
             short ss_formula_operation = SS_FORMULANONE;
             int actionopt = gconn.getActionOptions();
             EssGGridOption options = gconn.getRetrievalOptions();

             netClient.connect(gconn.getServerName(), gconn.getServerPort(), gconn.getIfAppNative(), gconn.getNativeCharset());
             short outOpt = 0;
             // Bit 0x100 asks for no details and bit 0x80 cancels it, so with both set
             // ifNodetailsRetrieved ends false.
             if ((actionopt & 0x100) != 0) {
                 ifNodetailsRetrieved = true;
             }
             if ((actionopt & 0x80) != 0) {
                 ifNodetailsRetrieved = false;
             }
             // The drill level is the action options without bits 0x100 and 0x80; 0 falls back to
             // the options' drill level, and if reading that throws, opt stays 0 and maps to 48.
             // Example: action options 0x182 give opt 2, which maps to 49.
             int opt = actionopt & ~0x180;
             if (opt == 0) {
                 try {
                     opt = options.getOptionDrillLevel().getValue();
                 } catch (Exception e) {
                 }
             }
             // Level 7 maps to 51, between levels 3 and 4, so the codes are not in level order.
             switch (opt) {
                  case 1:
                     opt = 48;
                     break;
                  case 2:
                     opt = 49;
                     break;
                  case 3:
                     opt = 50;
                     break;
                  case 4:
                     opt = 52;
                     break;
                  case 5:
                     opt = 53;
                     break;
                  case 6:
                     opt = 54;
                     break;
                  case 7:
                     opt = 51;
                     break;
                  default:
                     opt = 48;
            }
            // Same output-option bits as drillOrLink, except that the no-details flag here comes
            // from bits 0x100 and 0x80.
            short freeformoptions = 0;
            if (options.getOptionIncludeSelection() )
           	 freeformoptions |= 0x1000;

            if (options.getOptionSelOnly())
           	 freeformoptions |= 0x10;

            if (options.getOptionSelGroup())
           	 freeformoptions |= 0x100;

            if (ifNodetailsRetrieved)
              freeformoptions |= 0x20;

            if (options.getOptionUpdateMode())
           	 freeformoptions |= 0x2;
            outOpt |= freeformoptions;
            outOpt |= 0x04CC;
		    int ret_formula_info = 0;

		    // Formula information is requested only with both the formulas and formula-zoom
		    // options on and a non-empty sheet; formula fill switches the operation code from SAVE
		    // to FILL.
		    if (options.getOptionFormulas() && options.getOptionFormulaZoom() && !Operation.isSheetEmpty(gconn))
		    {
	    	    ret_formula_info = 1;
	    	    ss_formula_operation = SS_FORMULASAVE;
	    	    if (options.getOptionFormulaFill())
	    		    ss_formula_operation = SS_FORMULAFILL;
	    	    // The compound assignments narrow to short, so adding 32768 sets the top bit and
	    	    // makes outOpt negative as a short; the 16 bits sent are the same.
	    	    outOpt |= 8192;
				outOpt |= 32768;
		    }

		    int iFormat = Operation.getFormat(options);

			byte[] inputbuf = Operation.createInput(gconn,
                    gconn.getGrid(),
                    (short) opt,
                    (short) outOpt,
                    iFormat,
                    (ArrayList) gconn.getRanges(), options
			);

			netClient.adNetSendRequest(10105, 1, gconn.getLoginID());
            netClient.adNetSendHugeData(inputbuf, (short) 12);
            inputbuf = null;
            // The formula table is read only when formula info was requested above.
            gobj = Operation.readRetrieve(netClient, gconn, ret_formula_info != 0, ss_formula_operation);
         } catch (IOException e) {
             throw new EssMAPIException(e.getMessage());
         } finally {
             try {
                 Operation.reqDisconnect(netClient);
             } catch (IOException e) {}

             netClient.close();
         }

         return gobj;
     }

     /*
      * Zoom out the grid.
      */
       static Object zoomOut(EssGConnection gconn)
           throws EssMAPIException
       {
          int respLevel = 0;
          Object res = null;

          long actionopt = gconn.getActionOptions();
          EssGGridOption options = gconn.getRetrievalOptions();

          EssNetClient netClient = gconn.getSession();
          try {

              netClient.connect(gconn.getServerName(), gconn.getServerPort(), gconn.getIfAppNative(), gconn.getNativeCharset());
              int attribreq = 0;
              int opt = 0;
              // Action 64 zooms out the selected ranges; opt stays 0 and is not sent.
              int zoomOut = 64;
              int opt1 = zoomOut;
              short outOpt = 0;

              int ret_formula_info = 0;
              short ss_formula_operation = SS_FORMULANONE;

              short freeformoptions = 0;

              if (options.getOptionIncludeSelection() )
             	 freeformoptions |= 0x1000;

              if (options.getOptionSelOnly())
             	 freeformoptions |= 0x10;
              if (options.getOptionSelGroup())
             	freeformoptions |= 0x100;
              if (options.getOptionUpdateMode() )
                freeformoptions |= 0x2;
             outOpt |= freeformoptions;
             outOpt |= 0x04CC;
             // Unlike zoomIn, this does not check isSheetEmpty and sets only 32768, not 8192, when
             // formulas are requested.
             if (options.getOptionFormulas() && options.getOptionFormulaZoom()) {
                 ret_formula_info = 1;
                 ss_formula_operation = SS_FORMULASAVE;
                 outOpt |= 32768;

                }

              int iFormat = Operation.getFormat(options);

              byte[] inputbuf = Operation.createInput(
            		  gconn,
                      gconn.getGrid(),
                      (short) opt1,
                      (short) outOpt,
                      iFormat,
                      (ArrayList) gconn.getRanges(),
                      options);

              netClient.adNetSendRequest(10105, 1, gconn.getLoginID());
              netClient.adNetSendHugeData(inputbuf, (short) 12);
              inputbuf = null;

              res = Operation.readRetrieve(netClient, gconn, ret_formula_info != 0, ss_formula_operation);

              return res;
          } catch (IOException e) {
              throw new EssMAPIException(e.getMessage());
          } finally {
              try {
                  Operation.reqDisconnect(netClient);
              } catch (IOException e) {}

              netClient.close();
          }
      }

    static Object pivot(EssGConnection gconn)
        throws EssMAPIException
    {
        int respLevel = 0;
        Object gobj = null;

        long actionopt = gconn.getActionOptions();
        EssGGridOption options = gconn.getRetrievalOptions();

        EssNetClient netClient = gconn.getSession();

        try {
            netClient.connect(gconn.getServerName(), gconn.getServerPort(), gconn.getIfAppNative(), gconn.getNativeCharset());
            int attribreq = 0;
            int opt = 0;
            // 81 is used instead of 80 when gconn has additional POV members; createInput writes
            // those members only when the server virtual version is high enough and gconn.getOp()
            // returns 9.
            int pivotOption = 80;
           if (gconn.getaddnlpovmbrsforpivot() != null)
            	 pivotOption = 81;

                short outOpt = 0;

                opt = 0;
                if (options.getOptionUpdateMode())
                	opt |= 0x2;

                outOpt |= opt;
                outOpt |= 0x04CC;
                int ret_formula_info = 0;
                short ss_formula_operation = SS_FORMULANONE;
                int iFormat = Operation.getFormat(options);

                byte[] inputbuf = Operation.createInput(gconn,
                        gconn.getGrid(),
                        (short) pivotOption,
                        (short) outOpt,
                        iFormat,
                        (ArrayList)gconn.getRanges(), options);

                netClient.adNetSendRequest(10105, 1, gconn.getLoginID());
                netClient.adNetSendHugeData(inputbuf, (short) 12);
                inputbuf = null;
                // No formula information is requested for a pivot, so readRetrieve sets empty
                // formula info when the reply carries data.
                gobj = Operation.readRetrieve(netClient, gconn, ret_formula_info != 0, ss_formula_operation);
         } catch (IOException e) {
             throw new EssMAPIException(e.getMessage());
         } finally {
             try {
                 Operation.reqDisconnect(netClient);
             } catch (IOException e) {}

             netClient.close();
         }

         return gobj;
     }

    static Object pivotToPov(EssGConnection gconn)
        throws EssMAPIException
    {
        int respLevel = 0;
        Object gobj = null;

        long actionopt = gconn.getActionOptions();
        EssGGridOption options = gconn.getRetrievalOptions();

        EssNetClient netClient = gconn.getSession();

        try {
            netClient.connect(gconn.getServerName(), gconn.getServerPort(), gconn.getIfAppNative(), gconn.getNativeCharset());
            int attribreq = 0;
            int opt = 0;
            // Action 82 moves the selected members to the point of view; the options built are the
            // same as pivot's.
            int pivot2POVOption = 82;

                short outOpt = 0;

                opt = 0;
                if (options.getOptionUpdateMode() )
                	 opt |= 0x2;

                outOpt |= opt;
                outOpt |= 0x04CC;
                int ret_formula_info = 0;
                short ss_formula_operation = SS_FORMULANONE;

                int iFormat = Operation.getFormat(options);

                byte[] inputbuf = Operation.createInput(gconn,
                        gconn.getGrid(),
                        (short) pivot2POVOption,
                        (short) outOpt,
                        iFormat,
                        (ArrayList)gconn.getRanges(),options);

                netClient.adNetSendRequest(10105, 1, gconn.getLoginID());
                netClient.adNetSendHugeData(inputbuf, (short) 12);
                inputbuf = null;

                gobj = Operation.readRetrieve(netClient, gconn, ret_formula_info != 0, ss_formula_operation);
        } catch (IOException e) {
            throw new EssMAPIException(e.getMessage());
        } finally {
            try {
                Operation.reqDisconnect(netClient);
            } catch (IOException e) {}

            netClient.close();
        }

        return gobj;
    }

   static EssGValue[][] condzoomIn(EssGConnection gconn)
       throws EssMAPIException
   {
      int respLevel = 0;
      EssGValue[][] gobj = (EssGValue[][]) null;

      EssGGridOption specs = gconn.getRetrievalOptions();
      try {

           long actionopt = gconn.getActionOptions();

           int drillOptions = 0;

           // Action option bit 0x100 chooses drill option 0x80, which becomes opt 3; without it,
           // drill option 0x100 gives opt 2.
           if ((actionopt & 0x100) > 0L)
                drillOptions |= 0x80;
              else {
                drillOptions |= 0x100;
            }

           long resOpt = actionopt & ~0x1000L;

           int opt = 0;

           if ((drillOptions & 0x80) != 0) {
             opt = 3;
          } else {
             opt = 2;
          }
           EssConditionalRetrieve condRetrieve = new EssConditionalRetrieve();

           // Only the first selected range is used; without ranges an all-zero range at 0,0 is
           // passed to the conditional retrieve.
           ArrayList ranges = gconn.getRanges();
               EssGDataRange mgRange = null;
               if ((ranges != null && ranges.size() > 0))
                   mgRange = (EssGDataRange) ranges.get(0);
               else
                   mgRange = new EssGDataRange(0L,0L,0L,0L);

           // As in condretrieve, bit 8 is never set in drillOptions, so the last flag is false.
           gobj = condRetrieve.compatibilityMode(gconn, mgRange, (EssGValue[][])gconn.getGrid(), specs, gconn.getReportSpec(), opt, (drillOptions &  8) > 0);

           // An empty result, or a connection that does not ask for re-retrieval, is returned
           // without a style pass.
           if ((gobj == null) || (gobj.length <= 0) || (gobj[0].length <= 0) || !(gconn).getReRetrieve()) {
                return gobj;
             }
           return essgRetrieveForStyles(gconn, gobj);
         } catch (EssMAPIException e) {
           throw e;
       } catch (Exception e) {
           throw new EssMAPIException(e.getMessage());
       }

     }

   static Object keepOnly(EssGConnection gconn)
       throws EssMAPIException
   {
       int respLevel = 0;
        Object gobj = null;

        long actionopt = gconn.getActionOptions();
        EssGGridOption options = gconn.getRetrievalOptions();

        EssNetClient netClient = gconn.getSession();

        try {

            netClient.connect(gconn.getServerName(), gconn.getServerPort(), gconn.getIfAppNative(), gconn.getNativeCharset());

            int attribreq = 0;
            int opt = 0;
            // Action 112 is the server keep-only operation; keepOnlyLocal uses the same code with
            // EssKROnlyOp.
            int keepOnlyOption = 112;

            short outOpt = 0;

            // Only the selection-only and update-mode bits are taken from the options here, unlike
            // the zoom operations.
            if (options.getOptionSelOnly())
            	 outOpt |= 0x10;
            if (options.getOptionUpdateMode())
            	 outOpt |= 0x2;

            outOpt |= 0x04CC;
            int ret_formula_info = 0;
            short ss_formula_operation = SS_FORMULANONE;

            // Formula info is kept only when both formulas and the keep-and-remove-only formula
            // option are on, and then 16384 is added to the output options.
            if ((options.getOptionFormulas()) &&
                    (options.getOptionFormulaKAROnly())) {
                ret_formula_info = 1;
                ss_formula_operation = SS_FORMULASAVE;
                outOpt |= 16384;
            }

            int iFormat = Operation.getFormat(options);

            byte[] inputbuf = Operation.createInput(gconn,
                    gconn.getGrid(),
                    (short) keepOnlyOption,
                    (short) outOpt,
                    iFormat,
                    (ArrayList) gconn.getRanges(),options
            );

            netClient.adNetSendRequest(10105, 1, gconn.getLoginID());
            netClient.adNetSendHugeData(inputbuf, (short) 12);
            inputbuf = null;

            gobj = Operation.readRetrieve(netClient, gconn, ret_formula_info != 0, ss_formula_operation);
        } catch (IOException e) {
            throw new EssMAPIException(e.getMessage());
        } finally {
            try {
                Operation.reqDisconnect(netClient);
            } catch (IOException e) {}

            netClient.close();
        }

        return gobj;
    }

   static Object removeOnly(EssGConnection gconn)
       throws EssMAPIException
   {
       int respLevel = 0;
       Object gobj = null;

       long actionopt = gconn.getActionOptions();
       EssGGridOption options = gconn.getRetrievalOptions();

       EssNetClient netClient = gconn.getSession();
       try {

           netClient.connect(gconn.getServerName(), gconn.getServerPort(), gconn.getIfAppNative(), gconn.getNativeCharset());

            int attribreq = 0;
            int opt = 0;
            // Action 113 is the server remove-only operation; apart from this code the request is
            // built exactly as in keepOnly.
            int removeOnlyOption = 113;

            short outOpt = 0;

            if (options.getOptionSelOnly())
            	outOpt |= 0x10;
           if (options.getOptionUpdateMode())
           	outOpt |= 0x00000002;

           outOpt |= 0x04CC;
           int ret_formula_info = 0;
           short ss_formula_operation = SS_FORMULANONE;

           if ((options.getOptionFormulas()) &&
                   (options.getOptionFormulaKAROnly())) {
                  ret_formula_info = 1;
                  ss_formula_operation = SS_FORMULASAVE;
                  outOpt |= 16384;
               }

            int iFormat = Operation.getFormat(options);

            byte[] inputbuf = Operation.createInput(gconn,
                    gconn.getGrid(),
                    (short) removeOnlyOption,
                    (short) outOpt,
                    iFormat,
                    (ArrayList) gconn.getRanges(), options);

            netClient.adNetSendRequest(10105, 1, gconn.getLoginID());
            netClient.adNetSendHugeData(inputbuf, (short) 12);
            inputbuf = null;

            gobj = Operation.readRetrieve(netClient, gconn, ret_formula_info != 0, ss_formula_operation);
        } catch (IOException e) {
            throw new EssMAPIException(e.getMessage());
        } finally {
            try {
                Operation.reqDisconnect(netClient);
            } catch (IOException e) {}

            netClient.close();
        }

        return gobj;
     }


    static EssGValue[][] keepOnlyLocal(EssGConnection gconn)
        throws EssMAPIException
    {
        EssGValue[][] gobj = (EssGValue[][]) null;

        int op = 112;
        EssGDataRange[] ranges = null;
        // Each selected range is copied into a new EssGDataRange, so EssKROnlyOp gets its own
        // range objects; with no ranges it receives null.
        ArrayList lranges = gconn.getRanges();
        if (lranges != null && lranges.size() > 0) {
            ranges = new EssGDataRange[lranges.size()];
            for (int i = 0; i < lranges.size(); i++) {
                EssGDataRange tRange = (EssGDataRange) lranges.get(i);
                ranges[i] = new EssGDataRange(tRange.getStartRow(), tRange.getStartColumn(), tRange.getNumRows(), tRange.getNumColumns());
            }
        }

        // Runs keep-only on the client with code 112 and no server request; the result comes from
        // SSExtract.
        EssKROnlyOp keepOnly = new EssKROnlyOp(gconn, (EssGValue[][])gconn.getGrid(), ranges, op);
        gobj = keepOnly.SSExtract();

        return gobj;
    }

    static EssGValue[][] removeOnlyLocal(EssGConnection gconn)
        throws EssMAPIException
    {
        EssGValue[][] gobj = (EssGValue[][]) null;

        // Same local path as keepOnlyLocal with code 113 for remove-only.
        int op = 113;
        EssGDataRange[] ranges = null;
        ArrayList lranges = gconn.getRanges();
        if (lranges != null && lranges.size() > 0) {
            ranges = new EssGDataRange[lranges.size()];
            for (int i = 0; i < lranges.size(); i++) {
                EssGDataRange tRange = (EssGDataRange) lranges.get(i);
                ranges[i] = new EssGDataRange(tRange.getStartRow(), tRange.getStartColumn(), tRange.getNumRows(), tRange.getNumColumns());
            }
        }

        EssKROnlyOp removeOnly = new EssKROnlyOp(gconn, (EssGValue[][])gconn.getGrid(), ranges, op);
        gobj = removeOnly.SSExtract();

        return gobj;
    }



   static void update(EssGConnection gconn)
        throws EssMAPIException
    {
       int respLevel = 0;
       Object gobj = null;

       int actionopt = gconn.getActionOptions();
       EssGGridOption options = gconn.getRetrievalOptions();


       EssNetClient netClient = gconn.getSession();

        try {
            int attribreq = 0;
            int opt = 0;

            boolean readBPMTable = false;
            int ret_formula_info = 0;
            short ss_formula_operation = SS_FORMULANONE;

            // When the action options are exactly 1, bit 2 is added and a locking retrieve runs
            // first (retrieve picks op 17 because bit 1 is set); the action options stay 3
            // afterwards.
            if (actionopt == 1) {
               gconn.setActionOptions(actionopt | 2);
               Operation.retrieve(gconn);
         }
            // Action 32 sends the grid to the server; the reply is read but not returned.
            int DgetOption = 32;

            short outOpt = 0;
            if (options.getOptionUpdateMode())
                outOpt |= 0x00000002;

            outOpt |= 0x04CC;

            int iFormat = Operation.getFormat(options);

            // The session connects only after the optional retrieve above, because retrieve
            // releases and closes the same session in its finally.
            netClient.connect(gconn.getServerName(), gconn.getServerPort(), gconn.getIfAppNative(), gconn.getNativeCharset());
            byte[] inputbuf = Operation.createInput(gconn,
                    gconn.getGrid(),
                    (short) DgetOption,
                    (short) outOpt,
                    iFormat,
                    (ArrayList) null, options);

            netClient.adNetSendRequest(10105, 1, gconn.getLoginID());
            netClient.adNetSendHugeData(inputbuf, (short) 12);
            inputbuf = null;

            // readRetrieve still consumes the reply, so formula info and BPM tables on gconn are
            // updated when the reply carries data.
            gobj = Operation.readRetrieve(netClient, gconn, readBPMTable, ss_formula_operation);
        } catch (IOException e) {
            throw new EssMAPIException(e.getMessage());
        } finally {
            try {
                Operation.reqDisconnect(netClient);
            } catch (IOException e) {}

            netClient.close();
        }
    }

    static void eSSUpdate(EssGConnection gconn, boolean ifDataOnly, boolean ifDefaultStyles, String stylesMapID)
        throws EssMAPIException
    {
        int respLevel = 0;
        short bDynamicStyles = 0;

        // A null styles map ID is sent as an empty string, so the string field is always present.
        if (stylesMapID == null) {
            stylesMapID = "";
        }

        // The request version depends on the server version: 4 below 725504, 6 from 725504, and 7
        // from 725536. Example: server version 725540 gives 4 + 2 + 1 = 7.
        int apiVer = 4;
        if (gconn.getServerVersion() >= 725504) {
            apiVer += 2;
            if (gconn.getServerVersion() >= 725536) {
                apiVer++;
            }
        }

        EssNetClient netClient = gconn.getSession();

        try {
            netClient.connect(gconn.getServerName(), gconn.getServerPort(), gconn.getIfAppNative(), gconn.getNativeCharset());
            netClient.adNetSendRequest(10701, apiVer, gconn.getLoginID());
            // Fields go in the order the version implies: short 0, the two flags, two false flags
            // from version 725504 on, a short from 725536 on, then the styles map ID.
            netClient.adNetSendData(new Short((short) 0), 4, 2);
            netClient.adNetSendData(ifDataOnly, 9, 1);
            netClient.adNetSendData(ifDefaultStyles, 9, 1);
            // These version checks must match the apiVer increments above, or the server would
            // read fields for a different layout.
            if (gconn.getServerVersion() >= 725504) {
                netClient.adNetSendData(false, 9, 1);
                netClient.adNetSendData(false, 9, 1);
            }
            if (gconn.getServerVersion() >= 725536) {
                netClient.adNetSendData(bDynamicStyles, 4, 2);
            }
            // bDynamicStyles stays 0, so servers that read that field always receive 0.
            netClient.adNetSendData(stylesMapID, 10, 0);

            // A non-zero response level throws with the session's last message before the header
            // is checked.
            respLevel = netClient.adNetReceiveResponse();
            if (respLevel != 0) {
                EssMessage msgObj = netClient.getLastMesg();
                throw new EssMAPIException(msgObj);
            }

            EssNetPacketHeader pkt = netClient.getReceiveHeader();
            EssDataInputStream dis = netClient.getDataInputStream();

            int status;
            // A missing header is treated as status -1, so it also ends in EssMAPIException.
            if (pkt == null) {
                status = -1;
            } else {
                status = pkt.getStatus();
            }
            if (status != 0) {
                throw new EssMAPIException(status);
            }
        } catch (IOException e) {
            throw new EssMAPIException(e.getMessage());
        } finally {
            try {
                Operation.reqDisconnect(netClient);
            } catch (IOException e) {}

            netClient.close();
        }
    }

   static void lock(EssGConnection gconn)
       throws EssMAPIException
   {
       // Action options 2 make retrieve use op 18 with opt bit 1, without bit 1's op 17; the value
       // 2 stays on gconn afterwards.
       gconn.setActionOptions(2);
       Operation.retrieve(gconn);
    }

   static Object cascade(EssGConnection gconn)
       throws EssMAPIException
   {
       int respLevel = 0;
       Object res = null;

       EssNetClient netClient = gconn.getSession();

       try {
           int drillOptions = 0;
           short dOption = 0;
           long actionopt = gconn.getActionOptions();
           int iFormat;

           EssGGridOption options = gconn.getRetrievalOptions();

           netClient.connect(gconn.getServerName(), gconn.getServerPort(), gconn.getIfAppNative(), gconn.getNativeCharset());

           List cList = new ArrayList();

           // Each selected range is paired by index with a pull level from the cascade info, so
           // that array needs at least as many entries as there are ranges.
           for (int ra = 0; ra < gconn.getRanges().size(); ra++) {
               cList.addAll(getCascadeMembers((EssGValue[][]) gconn.getGrid(),
                       (EssGDataRange) gconn.getRanges().get(ra), gconn.getCascadeInfo().getPullLevels()[ra]));
           }

           // Members from all ranges are sent as one list, in range order and row-major within a
           // range.
           EssGCascadeMember[] cMemberList = (EssGCascadeMember[]) cList.toArray(new EssGCascadeMember[cList.size()]);
           cList = null;

           // Action 105 with output options 0; format bits come from getFormat, unlike dataPoint.
           int cOption = 105;

           iFormat = Operation.getFormat(options);

           byte[] inputbuf = Operation.cascadeCreateInput(gconn,
                   gconn.getGrid(),
                   (short) cOption,
                   (short) dOption,
                   iFormat,
                   (ArrayList) gconn.getRanges(),options, cMemberList);

           netClient.adNetSendRequest(10105, 1, gconn.getLoginID());
            netClient.adNetSendHugeData(inputbuf, (short) 12);
           inputbuf = null;

           gconn.getCascadeInfo();

           res = readCascadeRetrieve(netClient, gconn);

           return res;

       } catch (IOException e) {
           // The IOException is logged before it is rethrown as EssMAPIException, unlike the other
           // methods here.
           DsfLoggingService.sm_logError(e);
           throw new EssMAPIException(e.getMessage());
       } finally {
           try {
                reqDisconnect(netClient);
           } catch (IOException e) {}

           netClient.close();
       }
    }

    static EssGValue[][] dataPoint(EssGConnection gconn)
        throws EssMAPIException
    {
        int respLevel = 0;
        EssGValue[][] res = (EssGValue[][]) null;

        long actionopt = gconn.getActionOptions();
        EssGGridOption options = gconn.getRetrievalOptions();

        EssNetClient netClient = gconn.getSession();

        try {
            netClient.connect(gconn.getServerName(), gconn.getServerPort(), gconn.getIfAppNative(), gconn.getNativeCharset());
            int cOption = 144;
            short dOption = 0;
            boolean readBPMTable = false;
            int ret_formula_info = 0;
            short ss_formula_operation = SS_FORMULANONE;

            // Only the alias bit 0x200 and the parity bit 0x10000000 are sent, not the full
            // getFormat set.
            int iFormat = 0;
            if (options.getOptionAliasNames())
            	iFormat |= 0x200;//ROW_DIMS_AS_ALIAS
            if (options.getOptionSvParityMode()) {
                iFormat |= 0x10000000;
            }
            // The first selected range must lie inside the grid's data range. Example: for a 4x3
            // data range, a range starting at row 3 with 2 rows ends at 5 > 4 and throws.
            EssGDataRange actRange = EssGConnection.getDataRangeFromGrid(gconn, gconn.getGrid());
            EssGDataRange cmpRange = (EssGDataRange)gconn.getRanges().get(0);

            long gNumRows = actRange.getNumRows();
            long gNumCols = actRange.getNumColumns();

            // The range must exist; an empty range list makes get(0) throw before this check.
            if ((cmpRange.getStartRow() < 0L) || (cmpRange.getStartRow() + cmpRange.getNumRows() > gNumRows) || (cmpRange.getStartColumn() < 0L) || (cmpRange.getStartColumn() + cmpRange.getNumColumns() > gNumCols))
                    throw new EssMAPIException(1100013, "ESSG_STR_INVALIDDATAPOINT", EssMAPIException.NOARGS, 1);

            byte[] inputbuf = Operation.createInput(gconn,
                    gconn.getGrid(),
                    (short) cOption,
                    (short) dOption,
                    iFormat,
                    (ArrayList) gconn.getRanges(), options);

            netClient.adNetSendRequest(10105, 1, gconn.getLoginID());
            netClient.adNetSendHugeData(inputbuf, (short) 12);
            inputbuf = null;

            // The rows-return type is set to 1 only for this read and restored afterwards, so
            // readRetrieve returns an EssGValue[][] for the cast.
            int trt = gconn.getGetRowsReturnType();
            gconn.setGetRowsReturnType(1);
            res = (EssGValue[][]) Operation.readRetrieve(netClient, gconn, readBPMTable, ss_formula_operation);

            gconn.setGetRowsReturnType(trt);
        } catch (IOException e) {
            throw new EssMAPIException(e.getMessage());
        } finally {
            try {
                reqDisconnect(netClient);
            } catch (IOException e) {}

            netClient.close();
        }

        return res;
    }


    /**
     * Always returns null; no local data-point lookup is done.
     */
    static EssGValue[][] dataPointLocal(EssGConnection gconn)
        throws EssMAPIException
    {
        EssGValue[][] res = (EssGValue[][]) null;

        return res;
    }


    static EssGValue cell(EssGConnection gconn, String[] refKeyDT)
        throws EssMAPIException
    {
        int respLevel = 0;
        EssGValue[][] res = (EssGValue[][]) null;
        EssNetClient netClient = gconn.getSession();

        try {
            netClient.connect(gconn.getServerName(), gconn.getServerPort(), gconn.getIfAppNative(), gconn.getNativeCharset());
            int cOption = 128;
            short dOption = 0;
            boolean readBPMTable = false;
            int ret_formula_info = 0;
            short ss_formula_operation = SS_FORMULANONE;

            int iFormat = Operation.getFormat(gconn.getRetrievalOptions());
            int iLen = 0;
            int refKeyLen = refKeyDT.length;
            // Counts keys up to the first null, at most 19. Example: {"a","b",null,"c"} gives 2
            // cells; 25 non-null keys give 19.
            for (iLen = 0; iLen < 19 && iLen < refKeyLen && refKeyDT[iLen] != null ; iLen++)
               ;
            EssGValue[][] tempGrid = new EssGValue[1][iLen];

            for (int i = 0; i < iLen; i++)
            {
                // A UTF-8 build sends the keys as STRINGEX, otherwise as STRING.
                if (Constants.ifdefAD_UTF8())
                    tempGrid[0][i] = new EssGValue(refKeyDT[i], EssDatatype.STRINGEX);
                else
                    tempGrid[0][i] = new EssGValue(refKeyDT[i], EssDatatype.STRING);
            }

            // The one-row key grid replaces gconn's grid for this request, with action 128 and no
            // ranges.
            byte[] inputbuf = Operation.createInput(gconn, tempGrid,
                    (short) cOption,
                    (short) dOption,
                    iFormat,
                    (ArrayList) null, gconn.getRetrievalOptions());

            netClient.adNetSendRequest(10105, 1, gconn.getLoginID());
            netClient.adNetSendHugeData(inputbuf, (short) 12);
            inputbuf = null;

            tempGrid = null;

            int trt = gconn.getGetRowsReturnType();
            gconn.setGetRowsReturnType(1);
            res = (EssGValue[][]) Operation.readRetrieve(netClient, gconn, readBPMTable, ss_formula_operation);

            gconn.setGetRowsReturnType(trt);
        } catch (IOException e) {
            throw new EssMAPIException(e.getMessage());
        } finally {
            try {
                reqDisconnect(netClient);
            } catch (IOException e) {}

            netClient.close();
        }

        // Returns the top-left cell of the reply, or null when the reply had no data.
        if (res != null)
            return res[0][0];
        else
            return null;
    }


    /*
     * Queries the server for information about a member. The member attribute selects the
     * kind of information; returns the resulting grid cells as an array of strings.
     */
    static String[] getMemberInfo(EssGConnection gconn, String mbrName, short mbrAttr, boolean memberAndAlias)
        throws EssMAPIException
    {
        int respLevel = 0;

        String[] res = null;
        EssGGridOption specs = gconn.getRetrievalOptions();

        EssNetClient netClient = gconn.getSession();

        try {
            netClient.connect(gconn.getServerName(), gconn.getServerPort(), gconn.getIfAppNative(), gconn.getNativeCharset());

            int cOption = 160; // get member info

            int mbrTyp = -1;
            short dOption = 0;
            boolean readBPMTable = false;
            int ret_formula_info = 0;
            short ss_formula_operation = SS_FORMULANONE;

            // Each supported attribute from 1 to 9 maps to a one-byte code; any other value throws
            // 1100018 after the session has connected but before a request is sent, and finally
            // still releases the session.
            switch (mbrAttr) {
                case 1:
                    mbrTyp = 48; //'0';
                    break;
                case 2:
                    mbrTyp = 49; //'1';
                    break;
                case 3:
                    mbrTyp = 50; //'2';
                    break;
                case 4:
                    mbrTyp = 52; //'4';
                    break;
                case 5:
                    mbrTyp = 53; //'5';
                    break;
                case 6:
                    mbrTyp = 54; //'6';
                    break;
                case 7:
                    mbrTyp = 51; //'3';
                    break;
                case 8:
                    mbrTyp = 64; //'@';
                    break;
                case 9:
                    mbrTyp = 65; //'A';
                    break;
                default:
                    throw EssMAPIException.create(1100018, "getMemberInfo");
            }

           // 512 equals the 0x200 alias bit that getFormat sets.
           int iFormat = memberAndAlias ? 512 : 0; //ROW_DIMS_AS_ALIAS
           EssGValue[][] grid = new EssGValue[1][1];

           if (Constants.ifdefAD_UTF8())
               grid[0][0] = new EssGValue(mbrName, EssDatatype.STRINGEX);
           else
               grid[0][0] = new EssGValue(mbrName, EssDatatype.STRING);

            // The member-info code travels in the output-options slot.
            byte[] inputbuf = Operation.createInput(gconn, grid,
                    (short) cOption,
                    (short) mbrTyp,
                    iFormat,
                    (ArrayList) null, gconn.getRetrievalOptions());

            netClient.adNetSendRequest(10105, 1, gconn.getLoginID());
            netClient.adNetSendHugeData(inputbuf, (short) 12);
            inputbuf = null;

            int trt = gconn.getGetRowsReturnType();
            gconn.setGetRowsReturnType(1);
            EssGValue[][] tres = (EssGValue[][]) Operation.readRetrieve(netClient, gconn, readBPMTable, ss_formula_operation);

            gconn.setGetRowsReturnType(trt);

            // Flattens the reply row by row. Example: for a 2x3 reply, cell [1][2] goes to index 1
            // * 3 + 2 = 5; null cells stay null and a reply with no rows gives an empty array.
            if (tres != null) {
                int rows = tres.length;
                int cols;
                if (rows > 0)
                    cols = tres[0].length;
                else
                    cols = 0;
                res = new String[rows * cols];
                for (int h = 0; h < rows; h++)
                    for (int k = 0; k < cols; k++)
                        res[(h * cols + k)] = ((tres[h][k] != null) ? (String) tres[h][k].getValue() : null);
            }
        } catch (IOException e) {
            throw new EssMAPIException(e.getMessage());
        } finally {
            try {
                reqDisconnect(netClient);
            } catch (IOException e) {}

            netClient.close();
        }

        return res;
    }

    /**
     * Parses a cascade range and extracts the corresponding data points.
     *
     * @param grid Array of EssGValue objects
     * @param cRange Cascade range
     * @param actionLevel Action level
     * @return List of cascade members
     */

    private static List<EssGCascadeMember> getCascadeMembers(
            EssGValue[][] grid, EssGDataRange cRange, long actionLevel)
    {
        List cList = new ArrayList();
        short dType;
        for (int rp = 0; rp < cRange.getNumRows(); rp++) {
            for (int cp = 0; cp < cRange.getNumColumns(); cp++) {
                // Range coordinates are absolute grid positions, so the start row and column are
                // added to the offsets; the range must lie inside the grid.
                EssGValue tempVal =
                    grid[(int)cRange.getStartRow() + rp][(int)cRange.getStartColumn() + cp];
                dType = tempVal.getCellTypebyValue();
                // Only cells of types 1, 15, 11, 18, 20 and 21 become cascade members; other cells
                // are skipped.
                if ((dType == 1) ||
                    (dType == 15) ||
                    (dType == 11) ||
                    (dType == 18) ||
                    (dType == 20) ||
                    (dType == 21)) {

                    EssGCascadeMember cMember = new EssGCascadeMember();
                    cMember.setMemberName((String)tempVal.getValue());
                    cMember.setActionLevel(actionLevel);
                    // Each member records its own single-cell position. Example: a range starting
                    // at row 2, column 1 and cell offset (0,1) gives a 1x1 range at row 2, column
                    // 2.
                    EssGDataRange tempDR = new EssGDataRange(rp + cRange.getStartRow(), cp + cRange.getStartColumn(), 1L, 1L);
                    cMember.setMbrCoordinates(tempDR);
                    cList.add(cMember);
                }
            }
        }

        return cList;
    }

    /**
     * Derives a report's grid size from its bytes: each newline ends a row and each tab adds a
     * column. Returns null for null input and an all-zero range for an empty array.
     */
    private static EssGDataRange getDataRangeFromByteArray (byte[] mCBuffer)
    {
        if (mCBuffer == null) {
              return null;
           }

        if (mCBuffer.length == 0) {
              return new EssGDataRange(0L, 0L, 0L, 0L);
           }

           int currentCharVal = 0;

           int tempRowCols = 0;
           int columns = 0;
           int dataRows = 0;
           int nullRowCount = 0;

        // Carriage returns are not separators, so CR LF counts as one row; the tab count of each
        // line is kept only as a running maximum.
        for (int i = 0; i < mCBuffer.length; i++) {
                 if (mCBuffer[i] == 9) {
                    tempRowCols++;
                 }
                 else if (mCBuffer[i] == 10)
                 {
                 // Example: "a\tb\nc\td\te\n" has lines with 1 and 2 tabs, giving 2 rows and
                 // max(2, 3) = 3 columns.
                 columns = Math.max(columns, tempRowCols + 1);

                 tempRowCols = 0;

                 dataRows++;

                 if (dataRows == 10) {
                       nullRowCount = dataRows;
                 }
              }

           }

        // A last line without a trailing newline still counts toward the column width but not
        // toward the row count.
        columns = Math.max(columns, tempRowCols + 1);

        return new EssGDataRange(0L, 0L, dataRows, columns);
    }

    /**
     * Runs the report with page headers suppressed and the selected-synonym flag off.
     */
    static EssGValue[][] report(EssGConnection gconn)
        throws EssMAPIException
    {
        return report(gconn, true, false);
    }


    /**
     * The connection's MT flag chooses between the lreport path and the single-request path.
     */
    static EssGValue[][] report(EssGConnection gconn, boolean ifSuppressPageHeader, boolean ifSelSynmOnly)
        throws EssMAPIException
    {
        if (gconn.getIfMTReport()) {
            return reportMT(gconn, ifSuppressPageHeader, ifSelSynmOnly);
        }
        else return reportST(gconn, ifSuppressPageHeader, ifSelSynmOnly);
    }

  /**
   * Delegates to lreport.report and then applies the same empty check and style pass as reportST.
   */
  static EssGValue[][] reportMT(EssGConnection gconn, boolean ifSuppressPageHeader, boolean ifSelSynmOnly)
        throws EssMAPIException
  {
        int respLevel = 0;
        EssGValue[][] gobj = (EssGValue[][]) null;
        try {
            gobj = lreport.report(gconn, ifSuppressPageHeader, ifSelSynmOnly);
            if ((gobj == null) || gobj.length <= 0 || gobj[0].length <= 0 ||
                        !(gconn).getReRetrieve())
                        return gobj;
            return Operation.essgRetrieveForStyles(gconn, gobj);
        } catch (EssMAPIException e) {
           throw e;
      } catch (Exception e) {
           throw new EssMAPIException(e.getMessage());
      }

  }

  /**
   * Gets the report bytes from the server, sizes the grid from them, parses the cells, and runs a
   * style pass when the grid is non-empty and gconn asks for re-retrieval.
   */
  static EssGValue[][] reportST(EssGConnection gconn, boolean ifSuppressPageHeader, boolean ifSelSynmOnly)
        throws EssMAPIException
  {
        EssGValue[][] gobj = (EssGValue[][]) null;
        byte[] reportBA = null;

        try {
        	reportBA = Operation.reportAsByteArray(gconn, ifSuppressPageHeader, ifSelSynmOnly);
                // The range must come from the same bytes that are parsed next, since
                // convertV2XByteArrayToV30 fills exactly that many rows and columns.
                EssGDataRange gRange = Operation.getDataRangeFromByteArray(reportBA);

                // The debug dump happens before parsing, so a parse failure still leaves the raw
                // bytes on disk.
                if (bDebugReport) {
                   RandomAccessFile rafileObj = new RandomAccessFile("barr.dat", "rw");
                   rafileObj.write(reportBA);
                 rafileObj.close();
             }

                gobj = Operation.convertV2XByteArrayToV30(reportBA, gRange, gconn);

                if ((gobj == null) || gobj.length <= 0 || gobj[0].length <= 0 || !(gconn).getReRetrieve()) {
                       return gobj;
                    }
                 return Operation.essgRetrieveForStyles(gconn, gobj);
          } catch (EssMAPIException e) {
                throw e;
          } catch (Exception e) {
                throw new EssMAPIException(e.getMessage());
           }
  }

    /**
     * Parses a stored report file the same way reportST parses a spec, always with page headers
     * suppressed and the synonym flag off. Only InstantiationException is wrapped here;
     * EssMAPIException propagates directly.
     */
    static EssGValue[][] reportFile(EssGConnection gconn)
        throws EssMAPIException
    {
    	EssGValue[][] gobj = null;
    	byte[] reportBA = null;

    	try {
    		// The style pass below runs only for a non-empty grid when gconn asks for
    		// re-retrieval.
    		reportBA = reportFileAsByteArray(gconn, true, false);
                EssGDataRange range = Operation.getDataRangeFromByteArray(reportBA);

                gobj = convertV2XByteArrayToV30(reportBA, range, gconn);

                if ((gobj != null) && (gobj.length > 0) && (gobj[0].length > 0) && (gconn.getReRetrieve())) {
                    return Operation.essgRetrieveForStyles(gconn, gobj);
                }

                return gobj;
          } catch (InstantiationException e) {
                throw new EssMAPIException(e.getMessage());
          }

    }

    /**
     * Encodes a request table in this order: header, action and output options, additional pivot
     * POV members when applicable, ranges, format option, perspectives for newer servers, then
     * grid data. getAsByteArray2 returns the encoded bytes.
     */
    private static byte[] createInput(EssGConnection gconn, Object data,
                                        short op, short outOpt,
                                        int iFormat, ArrayList ranges,
                                        EssGGridOption options)
        throws IOException
    {
        EssGDataRange dr = null;
        if (data != null)
            dr = gconn.getDataRangeFromGrid(data);
        else
            dr = new EssGDataRange(0L,0L,0L,0L);

        // A grid with no rows or columns is replaced by a 1x1 grid holding EssGValue.BLANK, so the
        // table always has at least one cell.
        if ((dr.getNumColumns() == 0L) && (dr.getNumRows() == 0L) && (data instanceof EssGValue[][])) {
            EssGValue[][] tgArr = (EssGValue[][])data;
            if ((tgArr == null) || (tgArr.length == 0) || (tgArr[0].length == 0)) {
                dr.setNumColumns(1L);
                dr.setNumRows(1L);
                data = new EssGValue[1][1];
                ((EssGValue[][])data)[0][0] = EssGValue.BLANK;
            }
        }

        // The data range sets the table's dimensions and must come from the same data that is
        // written later.
        EssGSSTable dataTable = new EssGSSTable(dr, gconn);

        dataTable.writeTableHeader();

        dataTable.writeAction(op, outOpt);

        // Additional POV members are written only when the server virtual version is at least the
        // shown threshold, gconn.getOp() returns 9 and members are set.
        if ((gconn != null) && (gconn.getServerVirtualVersion() >= 3116290831089664L) && 
        	(gconn.getOp() == 9) && (gconn.getaddnlpovmbrsforpivot() != null)){
                dataTable.writeadditionalPOVmembersforPivot(Arrays.asList(gconn.getaddnlpovmbrsforpivot()));
         }
        // writeRange receives null ranges from callers such as retrieve and update.
        dataTable.writeRange(ranges);
        dataTable.writeFormatOption(iFormat, options);
        dataTable.setGridData(data);
        // data point (144) and member info (160) requests carry no perspectives
        if (gconn.getServerVersion() >= 725248 && op != 144 && op != 160) {
            EssGGridOption.Perspective[] perspectives = options.getPerspectives();
            boolean perspectivesSpecified = false;
            if ((perspectives != null) && (perspectives.length > 0)) {
            	perspectivesSpecified = true;
            }
    		// Perspectives are written as value pairs through writeAction: a 1 or 0 flag, then the
    		// count, then each perspective. Example: two perspectives give (1,0), (2,0), then two
    		// entries.
    		dataTable.writeAction(perspectivesSpecified?1:0, 0);
    		if (perspectivesSpecified) {
    			dataTable.writeAction(perspectives.length, 0);
    			for (int i = 0; i < perspectives.length; i++){
    				EssGGridOption.Perspective p = perspectives[i];
    				dataTable.writePerspective(p);
    			}
            }
        }
        dataTable.writeGridData();

        // The byte array is sent through adNetSendHugeData by the caller.
        byte[] inputmsg = dataTable.getAsByteArray2();

        return inputmsg;
    }

    /**
     * Encodes a cascade request; unlike createInput, it writes the cascade member levels between
     * the ranges and the format option and writes no perspectives or pivot POV members.
     */
    private static byte[] cascadeCreateInput(EssGConnection gconn, Object data, short op, short outOpt, int iFormat,
            ArrayList ranges, EssGGridOption options, EssGCascadeMember[] gCList)
            throws IOException {

        EssGDataRange dr = null;
        if (data != null)
            dr = gconn.getDataRangeFromGrid(data);
        else
            dr = new EssGDataRange(0L, 0L, 0L, 0L);

        EssGSSTable dataTable = new EssGSSTable(dr, gconn);

        dataTable.writeTableHeader();
        dataTable.writeAction(op, outOpt);
        dataTable.writeRange(ranges);
        // The member list must be in the order cascade built it, so levels line up with the member
        // coordinates.
        dataTable.writeCascadeLevels(gCList);
        dataTable.writeFormatOption(iFormat, options);
        dataTable.setGridData(data);
        dataTable.writeGridData();

        byte[] inputmsg = dataTable.getAsByteArray2();

        return inputmsg;
    }

    /**
     * Encodes a request that creates one linked object. Link types 2, 3 and 4 are written in that
     * order; the descriptor's type is flagged 1 and followed by its payload, and the others are
     * flagged 0.
     */
    private static byte[] createLROCreateInput(EssGConnection gconn, Object data, short op, short outOpt, int iFormat,
            ArrayList ranges, EssLRODESC desc, EssGGridOption options)
            throws IOException {

        EssGDataRange dr = EssGConnection.getDataRangeFromGrid(gconn, data);

        EssGSSTable dataTable = new EssGSSTable(dr, gconn);

        dataTable.writeTableHeader();
        dataTable.writeAction(op, outOpt);
        dataTable.writeRange(ranges);
        dataTable.writeFormatOption(iFormat, options);
        // Exactly one object is described per request.
        dataTable.writeLRONumObjs(1);
        short objType = desc.getObjType();
        // Example for type 3: (2,0), then (3,1) with the application object, then (4,0). A type
        // other than 2, 3 or 4 gets no link entries.
        if (desc.getObjType() == 2) {
            dataTable.writeLinkType(objType, 1);
            dataTable.writeLROCellNote(desc);
            dataTable.writeLinkType(3, 0);
            dataTable.writeLinkType(4, 0);
        } else if (desc.getObjType() == 3) {
            dataTable.writeLinkType(2, 0);
            dataTable.writeLinkType(objType, 1);
            dataTable.writeLROApp(desc);
            dataTable.writeLinkType(4, 0);
        } else if (desc.getObjType() == 4) {
            dataTable.writeLinkType(2, 0);
            dataTable.writeLinkType(3, 0);
            dataTable.writeLinkType(objType, 1);
            dataTable.writeLROURL(desc);
        }
        dataTable.setGridData(data);
        dataTable.writeGridData();

        byte[] inputmsg = dataTable.getAsByteArray2();

        return inputmsg;
    }

    /**
     * Encodes a drill-across request naming one linked object by its handle; the options parameter
     * only supplies format settings.
     */
    private static byte[] createDrillAcrossInput(EssGConnection gconn, Object data, short op, short outOpt, int iFormat,
            ArrayList ranges, EssLRODESC desc, EssGGridOption attribreq)
            throws IOException {

        EssGSSTable dataTable = new EssGSSTable(gconn.getDataRangeFromGrid(data), gconn);

        dataTable.writeTableHeader();
        dataTable.writeAction(op, outOpt);
        dataTable.writeRange(ranges);
        dataTable.writeFormatOption(iFormat, attribreq);
        dataTable.writeLRONumObjs(1);
        // Link type 1 flagged 1 is followed by the descriptor's object handle.
        dataTable.writeLinkType(1, 1);
        dataTable.writeLinkID(desc.getHObject());
        dataTable.setGridData(data);
        dataTable.writeGridData();

        byte[] inputmsg = dataTable.getAsByteArray2();

        return inputmsg;
    }

    /**
     * Encodes a delete request with one link entry of type 0 flagged 1 and a placeholder handle.
     */
    private static byte[] createDeleteLROsInput(EssGConnection gconn, Object data, short op, short outOpt, int iFormat,
        ArrayList ranges, EssGGridOption attribreq) throws IOException {

        EssGSSTable dataTable = new EssGSSTable(gconn.getDataRangeFromGrid(data), gconn);

        dataTable.writeTableHeader();
        dataTable.writeAction(op, outOpt);
        dataTable.writeRange(ranges);
        dataTable.writeFormatOption(iFormat, attribreq);
        dataTable.writeLRONumObjs(1);
        // The handle uses a default cell address and object number 0.
        dataTable.writeLinkType(0, 1);
        dataTable.writeLinkID(new EssLROHANDLE(new EssCELLADDR(), 0L));
        dataTable.setGridData(data);
        dataTable.writeGridData();

        byte[] inputmsg = dataTable.getAsByteArray2();

        return inputmsg;
    }

    /**
     * Same layout as the seven-argument createInput without the empty-grid substitution, pivot POV
     * members and perspectives, and with an optional link-type entry after the format option.
     */
    private static byte[] createInput(EssGConnection gconn, Object data, short op, short outOpt, int iFormat,
    		ArrayList ranges, int linkType, int drillType, EssGGridOption options) throws IOException {

        EssGDataRange dr = null;
        if (data != null)
            dr = gconn.getDataRangeFromGrid(data);
        else
            dr = new EssGDataRange(0L,0L,0L,0L);

        EssGSSTable dataTable = new EssGSSTable(dr, gconn);

        dataTable.writeTableHeader();

        dataTable.writeAction(op, outOpt);

        dataTable.writeRange(ranges);

        dataTable.writeFormatOption(iFormat, options);

        // A link type of 0 or less writes nothing; drillType is accepted but not written.
        if (linkType > 0) {
           dataTable.writeLinkType(linkType, 0);
        }

        dataTable.setGridData(data);

        dataTable.writeGridData();

        byte[] inputmsg = dataTable.getAsByteArray2();

        return inputmsg;
    }

    /**
     * Reads a grid reply. After the response level and header status are checked, the payload is
     * parsed only when the header length is non-zero and more data is flagged or buffered;
     * otherwise null is returned. With grid-as-byte-array on, the raw buffer is stored on gconn
     * and null is returned without parsing.
     */
    private static Object readRetrieve(EssNetClient netClient,
            EssGConnection gconn, boolean readBPMT, short ss_formula_operation)
    		throws EssMAPIException, IOException {
    	int respLevel = 0;
    	Object gobj = (EssGValue[][]) null;
    	int ifDrillOnleaf_flag = 0;
    	int obbuf_size = 0;

    	// A non-zero response level means the server sent a message instead of data; it is thrown
    	// as EssMAPIException.
    	if (netClient.adNetReceiveResponse() != 0) {
    		EssMessage msgObj = netClient.getLastMesg();
    		throw new EssMAPIException(msgObj);
    	}

    	EssNetPacketHeader pkt = netClient.getReceiveHeader();

    	// A missing header becomes status -1 and throws, so pkt is non-null past this point.
    	int status;
    	if (pkt == null) {
    		status = -1;
    	} else {
    		status = pkt.getStatus();
    	}
    	if (status != 0) {
    		throw new EssMAPIException(status);
    	}

    	// Both tests are needed: a reply may have length but no continuation and no buffered
    	// bytes, which is treated as no grid.
    	if ((pkt.getLength() != 0)
    			&& ((pkt.getCont() != 0) || (netClient.getDataInputStream().available() != 0))) {
    		EssDataInputStream dis = netClient.getDataInputStream();
    		long sT = System.currentTimeMillis();
    		int rc = netClient.adNetReceiveHugeData(12);
    		long eT = System.currentTimeMillis();

    		// The stored position and count let the caller parse the buffer later; the formula
    		// info and BPM tables are left unchanged in this mode.
    		if (gconn.getIfGridAsByteArray()) {
    			gconn.setGridAsByteArray(netClient.getByteArrayInputStreamBuffer(),
    					netClient.getByteArrayInputStream().getPos(),
    					netClient.getByteArrayInputStream().getCount());

    			return null;
    		}

    		// Section order must be kept: range, a short that must be 17, a length and that many
    		// bytes to skip, then optional formula data and the grid.
    		EssGDataRange range = EssGSSTable.readCDTRange(dis);

    		// Any value other than 17 means the reply is not laid out as expected and throws
    		// 1100027.
    		int ans = dis.readShort();
    		if (ans == 17) {
    			rc = dis.readShort();
    			dis.skip(rc);
    		} else
    			throw new EssMAPIException(1100027);
    		sT = System.currentTimeMillis();
    		// When formula info was requested, the action and the DIP count are read; 0 DIPs and
    		// the no-formula case both leave an empty formula-info array.
    		if (readBPMT) {
    			EssGSSTable.readCDTAction(dis);
    			int numdips = EssGSSTable.readNumDIPs(dis);
    			if (numdips > 0)
    				gconn.setFormulaInfo(EssGSSTable.getDIPInfo(numdips, dis, range));
    			else
    				gconn.setFormulaInfo(new EssGFormulaInfo[0]);
    		} else {
    			gconn.setFormulaInfo(new EssGFormulaInfo[0]);
    		}
    		// For any operation other than 16, stale BPM tables are cleared before the grid is
    		// read and the drill-through attributes are refreshed after.
    		if (gconn.getOp() != 16) {
    			gconn.getBPMInfo().clearEmctable();
    			gconn.getBPMInfo().clearDimIdTable();
    		}
    		// The overload that also takes gconn is used here, unlike the drill and cascade
    		// readers.
    		gobj = EssGSSTable.readGridData(gconn.getGetRowsReturnType(), range, dis, gconn.getRetrievalOptions(), gconn);

    		eT = System.currentTimeMillis();
    		// Color coding runs only when the option is on, BPM is running and the result is an
    		// EssGValue[][]; otherwise a UMC connection has its data-cell drill-through bits
    		// cleared.
    		if (gconn.getOp() != 16) {
    			if ((gconn.getRetrievalOptions().isOptionColorCode())
    					&& (gconn.getBPMInfo().isBPMRunning)) {
    				if ((gobj instanceof EssGValue[][])) {
    					setBPMDTColorCoding(gconn, (EssGValue[][]) gobj);
    				}
    			} else if (gconn.isBPMUMC()) {
    				resetBPMDTCellAttributes((EssGValue[][]) gobj);
    			}
    		}
    		return gobj;
    	}

    	return null;
    }

    /**
     * Reads a cascade reply made of several report sections, each with a range, marker 17, cascade
     * names, a grid and an optional page marker. The grids are added to gconn one per section, and
     * the method returns all of gconn's cascade reports.
     */
    private static Object readCascadeRetrieve(EssNetClient netClient, EssGConnection gconn)
            throws EssMAPIException, IOException {
        int respLevel = 0;
        Object gobj = (EssGValue[][]) null;
        int ifDrillOnleaf_flag = 0;
        int obbuf_size = 0;

        if (netClient.adNetReceiveResponse() != 0) {
            EssMessage msgObj = netClient.getLastMesg();
            throw new EssMAPIException(msgObj);
        }

        EssNetPacketHeader pkt = netClient.getReceiveHeader();

        int status;
        if (pkt == null)
            status = -1;
        else {
            status = pkt.getStatus();
        }

        if (status != 0) {
            throw new EssMAPIException(status);
        }

        // A reply with no length returns null without clearing the reports stored earlier.
        if (pkt.getLength() == 0) {
            return null;
        }

        // Stored reports are cleared only once data is known to follow, so the result holds only
        // this reply's grids.
        gconn.deleteCascadeReports();

        EssDataInputStream cdis = netClient.getDataInputStream();
        // Parsing may change the stream's byte-swap setting; it is put back after each section.
        boolean oldSwap = cdis.getSwap();

        long sT = System.currentTimeMillis();

        long eT = System.currentTimeMillis();

        // Each pass pulls the next data chunk and stops when the receive call returns a negative
        // value or no bytes are buffered.
        while (netClient.adNetReceiveHugeData(12) >= 0 && cdis.available() > 0)
        {
            EssGDataRange range = EssGSSTable.readCDTRange(cdis);

            int ans = cdis.readShort();
            if (ans == 17) {
                int rc = cdis.readShort();
                cdis.skip(rc);
            } else
                throw new EssMAPIException(1100027);

            // The cascade names are read only to move past them.
            EssGSSTable.getCascadeNames(cdis);

            sT = System.currentTimeMillis();
            gobj = EssGSSTable.readGridData(gconn.getGetRowsReturnType(), range, cdis, gconn.getRetrievalOptions());
            try
            {
                // A short 9 is a page marker followed by two more shorts; an exception here, for
                // example at the end of the data, is ignored.
                int mark = cdis.readShort();
                if (mark == 9) {
                    cdis.readShort();
                    cdis.readShort();
                }
                else
                {
                    // not a page marker: step back over the short just read
                    netClient.getByteArrayInputStream().setPos(netClient.getByteArrayInputStream().getPos() - 2);
                }
            }
            catch (Exception localException)
            {
            }

            // The cast assumes readGridData returned an EssGValue[][].
            gconn.addCascadeReport((EssGValue[][])gobj);

            cdis.setSwap(oldSwap);
        }

        eT = System.currentTimeMillis();

        // Returns gconn's whole report list, which holds only this reply's grids after the clear
        // above.
        return gconn.getAllCascadeReports();
    }

    /**
     * Reads the reply to drillOrLink. A reply whose action is 176 carries linked-object data: the
     * response number is checked and each object section is read in a fixed order into the list.
     * Any other action means the reply holds a grid, added as the list's only element.
     */
    private static ArrayList readDrillOrLink(EssNetClient netClient, EssGConnection gconn)
            throws EssMAPIException, IOException
    {
        int respLevel = 0;
        ArrayList resLink = new ArrayList();

        int ifDrillOnleaf_flag = 0;
        int obbuf_size = 0;

        if (netClient.adNetReceiveResponse() != 0) {
            EssMessage msgObj = netClient.getLastMesg();
            throw new EssMAPIException(msgObj);
        }

        EssNetPacketHeader pkt = netClient.getReceiveHeader();

        int status;
        if (pkt == null)
            status = -1;
        else {
            status = pkt.getStatus();
        }

        if (status != 0) {
            throw new EssMAPIException(status);
        }

        EssDataInputStream dis = netClient.getDataInputStream();
        int rc = netClient.adNetReceiveHugeData(12);

        EssGDataRange range = EssGSSTable.readCDTRange(dis);

        int ans = dis.readShort();
        if (ans == 17) {
            rc = dis.readShort();
            dis.skip(rc);
        } else
            throw new EssMAPIException(1100027);

        int linkFlag = 0;
        int linkType = 0;
        // linkType is never changed here; only linkFlag decides the branch.
        if (EssGSSTable.readCDTAction(dis) == 176) {
            linkFlag = 1;
        }
        if (linkFlag > 0) {
            // A positive response number is thrown as the error; 0 or a negative value continues.
            int errNum = EssGSSTable.readCDTResponse(dis);
            if (errNum > 0) {
                throw new EssMAPIException(errNum);
            }
            // The section order must match the server's layout: regions, cell notes, application
            // objects, URLs, drill-through, member combinations, then access rights, all sized by
            // numObjs.
            int numObjs = EssGSSTable.readCDTNumLinkedObj(dis);
            EssGSSTable.readLRORegions(dis, resLink, numObjs);
            EssGSSTable.readLROCellNotes(dis, resLink, numObjs);
            EssGSSTable.readLROAppObjs(dis, resLink, numObjs);
            EssGSSTable.readLROURLs(dis, resLink, numObjs);
            EssGSSTable.readAISDrillThrough(dis, resLink, numObjs);
            int numMbrCombos = EssGSSTable.readCDTNumMbrCombos(dis);
            EssGSSTable.readLROMbrCombos(dis, resLink, numObjs, numMbrCombos);
            EssGSSTable.readLROAccessRights(dis, resLink, numObjs);
        } else {
            // This readGridData call does not take gconn, unlike readRetrieve's.
            resLink.add(EssGSSTable.readGridData(gconn.getGetRowsReturnType(), range, dis, gconn.getRetrievalOptions()));
        }
        return resLink;
    }

    /**
     * Reads the reply to drillAcross: range, marker 17, action, response number, link-object
     * header, then the grid, which is returned.
     */
    private static Object readDrillAcross(EssNetClient netClient, EssGConnection gconn) throws EssMAPIException, IOException
    {
        int respLevel = 0;
        Object gobj = (EssGValue[][]) null;
        int ifDrillOnleaf_flag = 0;
        int obbuf_size = 0;

        if (netClient.adNetReceiveResponse() != 0) {
            EssMessage msgObj = netClient.getLastMesg();
            throw new EssMAPIException(msgObj);
        }

        EssNetPacketHeader pkt = netClient.getReceiveHeader();

        int status;
        if (pkt == null)
            status = -1;
        else {
            status = pkt.getStatus();
        }

        if (status != 0) {
            throw new EssMAPIException(status);
        }

        EssDataInputStream dis = netClient.getDataInputStream();
        int rc = netClient.adNetReceiveHugeData(12);

        EssGDataRange range = EssGSSTable.readCDTRange(dis);

        int ans = dis.readShort();
        if (ans == 17) {
            rc = dis.readShort();
            dis.skip(rc);
        } else
            throw new EssMAPIException(1100027);

        int linkFlag = 1;
        int linkType = 0;
        // The action is read to move past it; the linkType it sets is not used afterwards.
        if (EssGSSTable.readCDTAction(dis) == 176) {
            linkType = 1;
        }
        // Any non-zero response number, negative ones included, is thrown, which is stricter than
        // readDrillOrLink's positive-only check.
        int errNum = EssGSSTable.readCDTResponse(dis);
        if (errNum != 0) {
            throw new EssMAPIException(errNum);
        }
        // The link-object header must be consumed before the grid data starts.
        EssGSSTable.readLinkObjHeader(dis);
        gobj = EssGSSTable.readGridData(gconn.getGetRowsReturnType(), range, dis, gconn.getRetrievalOptions());
        return gobj;
    }

    /**
     * Reads the reply to createLRO or deleteLROs and returns the response number, which is 0
     * because any other value throws. When gconn has a selected object, its descriptor gets the
     * new handle and update date, and a type-3 object also has its file uploaded.
     */
    private static int readCreateLRO(EssNetClient netClient, EssGConnection gconn) throws EssMAPIException, IOException
    {
        int respLevel = 0;
        int ifDrillOnleaf_flag = 0;
        int obbuf_size = 0;

        if (netClient.adNetReceiveResponse() != 0) {
            EssMessage msgObj = netClient.getLastMesg();
            throw new EssMAPIException(msgObj);
        }

        EssNetPacketHeader pkt = netClient.getReceiveHeader();

        int status;
        if (pkt == null)
            status = -1;
        else {
            status = pkt.getStatus();
        }

        if (status != 0) {
            throw new EssMAPIException(status);
        }

        EssDataInputStream dis = netClient.getDataInputStream();
        int rc = netClient.adNetReceiveHugeData(12);

        // The range is read only to move past it.
        EssGSSTable.readCDTRange(dis);

        int ans = dis.readShort();
        if (ans == 17) {
            rc = dis.readShort();
            dis.skip(rc);
        } else
            throw new EssMAPIException(1100027);

        int linkFlag = 0;
        int linkType = 0;
        EssGSSTable.readCDTAction(dis);
        int errNum = EssGSSTable.readCDTResponse(dis);
        if (errNum != 0) {
            throw new EssMAPIException(errNum);
        }

        // Without a selected object, the reply's handle and date fields are left unread.
        EssGLinkedObject selectedObj = gconn.getSelectedObject();

        if (selectedObj != null) {
            EssLRODESC lroObj = selectedObj.getLro();
            // The handle must be read before the update date, following the reply layout.
            lroObj.setHObject(EssGSSTable.readLROLinkID(dis));
            lroObj.setUpdateDate(EssGSSTable.readLROLastUpdate(dis));

            // For type 3 the session is released and closed before the upload, because essPutLRO
            // works through separate EssMAPIDir calls on gconn.
            if (selectedObj.getUsLinkObjType() == 3) {
                try {
                    reqDisconnect(netClient);
                } catch (IOException e) {}
                netClient.close();
                EssGLROWinApp lroWinObj = (EssGLROWinApp)lroObj;
                String fileName = lroWinObj.getObjName();
                // The object name is used as a local file path; a missing file throws before
                // anything is created on the server.
                if (!EssUtils.fileExists(fileName)) {
                    throw new EssMAPIException(1100027, "File_does_not_exist",
                                               new Object[] {fileName},
                                               1);
                }
                try {
                    // The object is named after the handle the server just returned, so the upload
                    // matches the new link entry.
                    essPutLRO(gconn, fileName, lroWinObj.getHObject().getHObject(), true);
                } catch (EssMAPIException e) {
                    throw e;
                }
            }
        }
        return errNum;
    }

    /**
     * Delete replies have the same layout as create replies, so the same reader is used.
     */
    private static int readDeleteLROs(EssNetClient aClient, EssGConnection gconn)
    		throws EssMAPIException, IOException {
    	return readCreateLRO(aClient, gconn);
    }

    /**
     * Builds the format word from the retrieval options, one bit per enabled option. Example:
     * aliases, suppress missing and suppress zeros with neither smart-list option give 0x200 | 0x1
     * | 0x2 | 0x80000 = 0x80203.
     */
    private static int getFormat(EssGGridOption attribreq) {
    int format_req = 0;
    if (attribreq.getOptionAliasNames())
    		format_req |= 0x200;
    	if (attribreq.getOptionDataLess())
    		format_req |= 0x2000;
    	if (attribreq.getOptionDrillOnLeaf())
    		format_req |= 0x8000;
    	if (attribreq.getOptionEmptyGridError())
    		format_req |= 0x4000;
    	if (attribreq.getOptionRepeatMemberNames())
    		format_req |= 0x800;
    	if (attribreq.getOptionSupressMissing())
    		format_req |= 0x1;
    	if (attribreq.getOptionSupressUnderscore())
    		format_req |= 0x4;
    	if (attribreq.getOptionSupressZeros())
    		format_req |= 0x2;
    	if (attribreq.getOptionUseBothForRowDims())
    		format_req |= 0x1000;
    	// Member-and-unique-name takes precedence; unique-name-only is used only when it is off.
    	if (attribreq.getOptionMemberAndUniqueName())
    		format_req |= 0x10000;
    	else if (attribreq.getOptionUniqueNameOnly())
    		format_req |= 0x20000;
       // 0x80000 is set unless the numeric smart-list option is on without the string one; both on
       // set 0x80000 and 0x100000.
       if (attribreq.isOptionSmartListStr())
          format_req |= 0x80000;
       else if (!attribreq.isOptionSmartListNum())
          format_req |= 0x80000;

       if (attribreq.isOptionSmartListNum())
          format_req |= 0x100000;

       if (attribreq.isOptionFormatedStr())
          format_req |= 0x400000;

       if (attribreq.isOptionFormatNum())
          format_req |= 0x200000;

       if (attribreq.isOptionFormatStr())
          format_req |= 0x800000;

       if (attribreq.isOptionProcessMissing())
          format_req |= 0x2000000;

       if (attribreq.isOptionMeaningless())
          format_req |= 0x1000000;

       // Indent value 2 sets 128 and 3 sets 256; other values set neither.
       if (attribreq.getOptionIndent() == 2)
          format_req |= 128;
       else if (attribreq.getOptionIndent() == 3) {
          format_req |= 256;
       }

       if (attribreq.getOptionSpanHybridAnalysis())
          format_req |= 32;

       if (attribreq.getEmc())
          format_req |= 262144;

       if (attribreq.getOptionDrillThruURL())
          format_req |= 67108864;

       if (attribreq.getOptionGridMetaData()) {
             format_req |= 134217728;
          }

       if (attribreq.getOptionSvParityMode()) {
          format_req |= 268435456;
       }

       if (attribreq.getOptionFormulaFill()) {
       	format_req |= 0x20000000;
       }

       if (attribreq.getOptionSingleMbrPov()) {
       	format_req |= 1073741824;
       }

       // 0x80000000 is the sign bit, so the result is negative whenever this option is on.
       if (attribreq.getOptionUseExpenseType()) {
       	format_req |= 0x80000000;
       }

        return format_req;
    }

    /**
     * Sends a disconnect request when the session is connected and checks both the response level
     * and header status, without the socketOptimization shortcut.
     */
    private static void reqDisconnect1(EssNetClient netClient) throws IOException, EssMAPIException {
         int respLevel = 0;
         if (netClient.getIfConnected())
         {
             netClient.sendDisconnectRequest();
             respLevel = netClient.adNetReceiveResponse();
             if (respLevel != 0) {
                  EssMessage msgObj = netClient.getLastMesg();
                  throw new EssMAPIException(msgObj);
             }

        	 EssNetPacketHeader pktOut = netClient.getReceiveHeader();

        	 int status;
              if (pktOut == null)
                 status = -1;
              else {
                 status = pktOut.getStatus();
              }

             if (status != 0) {

                 throw new EssMAPIException( status);
             }
         }
     }

    /**
     * Ends a request cycle on the session; callers call close on the session afterwards.
     */
    private static void reqDisconnect(EssNetClient netClient) throws IOException, EssMAPIException {
	 // With socket optimization on, the session is only marked not connected; nothing is sent and
	 // no reply is read.
	 if (socketOptimization) {
	    netClient.setConnected(false);
	  return;
	 }
	 int respLevel = 0;
	 // A session that is not connected is left alone; otherwise the exchange is the same as
	 // reqDisconnect1.
	 if (netClient.getIfConnected())
	 {
	     netClient.sendDisconnectRequest();
	     respLevel = netClient.adNetReceiveResponse();
	     if (respLevel != 0) {
	          EssMessage msgObj = netClient.getLastMesg();
	          throw new EssMAPIException(msgObj);
	     }
	
	     EssNetPacketHeader pktOut = netClient.getReceiveHeader();
	
	     int status;
	      if (pktOut == null)
	         status = -1;
	      else {
	         status = pktOut.getStatus();
	      }
	
	     if (status != 0) {
	
	         throw new EssMAPIException( status);
	     }
	 }
    }

    /**
     * Uploads a local file as a server object in gconn's application and database, named by the
     * handle in decimal. The object is created first when allowed, then locked, written and
     * unlocked, each through EssMAPIDir.
     */
    private static void essPutLRO(EssGConnection gconn, String objName, long hObj, boolean allowCreateObject)
    		throws EssMAPIException {
    	int respLevel = 0;
    	// A fixed object type code used for every call in this method.
    	long objType = 134217728L;

    	if ((objName == null) || (objName.length() == 0)) {
    		throw EssMAPIException.create("Illegal_filename_for_LRO", null);
    	}

    	// Example: handle 42 gives object name "42".
    	String objectName = "" + hObj;

    	// Creation comes first so the lock and put calls find the object.
    	if (allowCreateObject) {
    		EssMAPIDir.CreateObject(gconn, objType, gconn.getAppName(), gconn.getDbName(), objectName);
    	}

    	// The lock is taken before the put, and the unlock runs after it, since ifCreateOK is
    	// always true.
    	EssMAPIDir.LockObject(gconn, objType, gconn.getAppName(), gconn.getDbName(), objectName);

    	boolean ifCreateOK = true;
    	EssMAPIDir.PutObject(gconn, objType, gconn.getAppName(), gconn.getDbName(), objectName, objName, false);
    	if (ifCreateOK) {
    		EssMAPIDir.UnlockObject(gconn, objType, gconn.getAppName(), gconn.getDbName(), objectName);
    	}
    }

    /**
     * Splits tab- and newline-delimited text into a grid of the given size, keeping delimiters as
     * tokens. bufCount tracks the position in buf so the character after a value can be checked.
     * Tokens become blanks, missing cells, doubles or strings.
     */
    private static EssGValue[][] ConvertStringToGrid(String buf, EssGDataRange drPre)
    		throws InstantiationException {
    	int bufCount = 0;

    	EssGValue[][] dataPointArr = new EssGValue[(int)drPre.getNumRows()][(int)drPre.getNumColumns()];

    	// Delimiters are returned as tokens, so an empty field shows up as two delimiters in a
    	// row.
    	StringTokenizer st = new StringTokenizer(buf, "\t\n\r", true);

    	Object financialFormat = null;
    	while (st.hasMoreTokens()) {
    		for (int i = 0; i < drPre.getNumRows(); i++) {
    			for (int k = 0; k < drPre.getNumColumns(); k++) {
    				String tempStr = st.nextToken();
    				// A tab token with no value before it is an empty field and becomes a blank
    				// cell.
    				if (tempStr.compareTo("\t") == 0) {
    					dataPointArr[i][k] = new EssGValue(EssDatatype.BLANK);
    					bufCount++;
    				} else if ((tempStr.compareTo("\r") == 0) || (tempStr.compareTo("\n") == 0)) {
    					if (k + 1 == drPre.getNumColumns()) {
    						bufCount++;
    					}
    					// A line end fills the cell with a blank and k++ moves one column further,
    					// so the loop's own increment skips another column.
    					dataPointArr[i][(k++)] = new EssGValue(EssDatatype.BLANK);
    				} else if (tempStr.compareToIgnoreCase("#Missing") == 0) {
    					dataPointArr[i][k] = new EssGValue(EssDatatype.MISSING);
    					bufCount += tempStr.length();
    				} else {
    					boolean ifnumber = false;
    					int len = tempStr.length();
    					bufCount += tempStr.length();
    					// A token starting with a digit, '-', '(' or '.' is tried as a number.
    					if (Character.isDigit(tempStr.charAt(0)))
    						ifnumber = true;
    					else if ((tempStr.charAt(0) == '-') || (tempStr.charAt(0) == '(') || (tempStr.charAt(0) == '.')) {
    						ifnumber = true;
    					}
    					if (ifnumber) {
    						// Any letter or '-' anywhere, including the first position, makes the
    						// token text; "-5" therefore stays a string.
    						for (int a = 0; a < len; a++) {
    							boolean ifchar = Character.isLetter(tempStr.charAt(a));
    							if ((ifchar) || (tempStr.charAt(a) == '-')) {
    								ifnumber = false;
    								break;
    							}
    						}
    					}
    					// A parenthesised value becomes negative. Example: "(1,234)" becomes
    					// "-1,234", then "-1234" after commas are removed, and the double -1234.0.
    					if ((tempStr.charAt(0) == '(') && (ifnumber)) {
    						tempStr = "-" + tempStr.substring(1, tempStr.length() - 1);
    					}

    					// All commas are removed before Double parses the text.
    					if (ifnumber) {
    						int commaPos = -1;
    						while ((commaPos =
    								tempStr.indexOf(',')) != -1) {
    							tempStr =
    									tempStr.substring(0, commaPos).concat(tempStr.substring(commaPos +
    									1));
    						}

    						dataPointArr[i][k] = new EssGValue(new Double(tempStr), EssDatatype.DOUBLE);
    					} else {
    						dataPointArr[i][k] = new EssGValue(tempStr, EssDatatype.STRING);
    					}
    					// Consumes the delimiter after a value; at a line end the remaining
    					// columns of the row are filled with blanks.
    					if (buf.charAt(bufCount) == '\t') {
    						tempStr = st.nextToken();
    						bufCount++;
    					} else if ((buf.charAt(bufCount) == '\r') || (buf.charAt(bufCount) == '\n')) {
    						while ((k + 1) < drPre.getNumColumns()) {
    							dataPointArr[i][(++k)] = new EssGValue(EssDatatype.BLANK);
    						}
    						if (k + 1 != drPre.getNumColumns())
    							continue;
    						bufCount++;
    						tempStr = st.nextToken();
    					}
    				}
    			}
    		}
    	}

    	return dataPointArr;
    }

    /*
     * Converts a tab-delimited report byte array into a grid of cells; numeric tokens
     * become doubles, "#Missing" becomes a missing cell and empty tokens become blanks.
     */
    private static EssGValue[][] convertV2XByteArrayToV30(byte[] reportBA, EssGDataRange gRange, EssGConnection gconn)
            throws InstantiationException {
        // A null array or range gives null, and a range with no rows and no columns gives an empty
        // grid.
        if (reportBA == null || gRange == null) {
            return (EssGValue[][]) null;
        }

        int numRows = (int) gRange.getNumRows();
        int numCols = (int) gRange.getNumColumns();
        EssGValue[][] grid = new EssGValue[numRows][numCols];
        // An array with no rows but a column count, or the reverse, also yields an empty grid
        // through the loop.
        if (numRows == 0 && numCols == 0) {
            return grid;
        }

        // Both scratch buffers are as long as the report, so no token can overflow them.
        byte[] numBuf = new byte[reportBA.length];
        byte[] strBuf = new byte[reportBA.length];
        int pos = 0;
        int bufLen = reportBA.length;

        for (int row = 0; row < numRows; row++) {
            for (int col = 0; col < numCols && pos < bufLen; col++) {
                byte b = reportBA[pos];
                // A zero byte or a tab with no text before it is an empty field: blank cell, and
                // the separator is consumed.
                if (b == 0 || b == 9) {
                    grid[row][col] = EssGValue.BLANK;
                    pos++;
                } else if (b == 13 || b == 10) {
                    // A line end reached before the last column leaves the row's remaining cells
                    // blank; it is consumed only at the last column. Example: "a\n" in a 3-column
                    // row gives "a", blank, blank, and the newline is consumed at column 2.
                    if (col + 1 == numCols) {
                        pos++;
                    }
                    grid[row][col] = EssGValue.BLANK;
                } else {
                    boolean ifnumber = false;
                    int end = pos;
                    byte cur = b;
                    // Only tokens starting with a digit, '-' or '(' are tried as numbers; '.' is
                    // not accepted here, unlike ConvertStringToGrid.
                    if (Character.isDigit((char) cur) || cur == '-' || cur == '(') {
                        ifnumber = true;
                        int numLen = 0;
                        while (true) {
                            // a letter, or a minus sign past the first position, makes it text
                            if (Character.isLetter((char) cur) || (cur == '-' && end > pos)) {
                                ifnumber = false;
                                break;
                            }
                            // Commas and parentheses are dropped, and '(' becomes a leading '-'.
                            // Example: "(1,234.5)" is copied as "-1234.5" and parsed as -1234.5;
                            // "12-3" becomes text.
                            if (cur != ',' && cur != '(' && cur != ')') {
                                numBuf[numLen++] = cur;
                            } else if (cur == '(') {
                                numBuf[numLen++] = '-';
                            }
                            if (++end >= bufLen) {
                                break;
                            }
                            cur = reportBA[end];
                            if (cur == 0 || cur == 10 || cur == 9 || cur == 13) {
                                break;
                            }
                        }
                        // pos moves past the number only on success; a failed scan leaves pos at
                        // the token start, so the text path rereads it from the beginning.
                        if (ifnumber) {
                            pos = end;
                            b = cur;
                            if (pos < bufLen && b == 9) {
                                pos++;
                            } else if (col + 1 == numCols && (b == 13 || b == 10)) {
                                pos++;
                            }
                            // The copied bytes are parsed with EssFloatingDecimal rather than
                            // converted to a String first.
                            Double d = new Double(EssFloatingDecimal.essReadJavaFormatByteArray(numBuf, 0, numLen));
                            grid[row][col] = new EssGValue(d, EssDatatype.DOUBLE);
                        }
                    }
                    // Reads the text up to the next tab or line end, dropping double quotes.
                    if (!ifnumber) {
                        int strLen = 0;
                        // Reads the text up to the next tab or line end and drops double quotes.
                        // strBuf and numBuf are as long as the report, so any token fits.
                        for (; pos < bufLen && (b = reportBA[pos]) != 13 && b != 9 && b != 10; pos++) {
                            if (b != '"') {
                                strBuf[strLen++] = b;
                            }
                        }
                        // Quotes only give a blank cell; exactly 8 bytes starting with '#' and 'M'
                        // or 'm', such as "#Missing", give a missing cell.
                        if (strLen == 0) {
                            grid[row][col] = EssGValue.BLANK;
                        } else if (strLen == 8 && strBuf[0] == '#' && (strBuf[1] == 'M' || strBuf[1] == 'm')) {
                            grid[row][col] = EssGValue.createMissingCell();
                        } else {
                            String string;
                            // UTF-8 builds decode with the application's native charset settings;
                            // otherwise the platform default charset is used.
                            if (Constants.ifdefAD_UTF8()) {
                                string = EssUtils.getString(strBuf, 0, strLen, gconn.getIfAppNative(),
                                        gconn.getNativeCharset());
                            } else {
                                string = new String(strBuf, 0, strLen);
                            }
                            grid[row][col] = new EssGValue(string,
                                    Constants.ifdefAD_UTF8() ? EssDatatype.STRINGEX : EssDatatype.STRING);
                        }
                        // As for numbers, a following tab is consumed, and a line end only at the
                        // last column.
                        if (pos < bufLen && (b = reportBA[pos]) == 9) {
                            pos++;
                        } else if (col + 1 == numCols && (b == 13 || b == 10)) {
                            pos++;
                        }
                    }
                }
            }
        }
        return grid;
    }

    /**
     * Marks member and data cells that have BPM drill-through reports. If the
     * drill-through report list cannot be read, the data-cell drill-through
     * attributes of the grid are reset instead.
     * @param gconn EssGConnection object
     * @param grid EssGValue[][]
     * @exception throws EssMAPIException
     */

    private static void setBPMDTColorCoding(EssGConnection gconn, EssGValue[][] grid) throws EssMAPIException {
    	int maxRow = grid.length;
    	// The width comes from the last row, on the assumption that all rows are that long.
    	int maxCol = maxRow > 0 ? grid[maxRow-1].length : 0;
    	short dType = -1;
    	int endPage = 0;
    	int startCol = 0;
    	int endRow = maxRow-1;
    	int endCol = maxCol-1;
    	boolean recursiveHierarchies = false;
    	
    	// Grids with at most one row or column are left unchanged.
    	if((maxRow <= 1) || (maxCol <= 1))
    		return;
    	
    	// A missing repeat-member-names option only logs a warning; coloring still goes on.
    	if(!gconn.getRetrievalOptions().getOptionRepeatMemberNames()) {
    		DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Studio_DT_Property_RepeatMemberNames_is_not_enabled", null, "");
    	}
    	
    	// If the drill-through report list cannot be loaded, the data-cell bits are cleared and a
    	// warning is logged; error 99999 gets a separate connection warning.
    	try {
    		gconn.getBPMInfo().setDTRList(gconn);
    		recursiveHierarchies = gconn.getBPMInfo().isRecursiveHierarchies();
    	}
    	catch(EssMAPIException e)
    	{
    		resetBPMDTCellAttributes(grid);
    		if(e.getErrorNo()==99999)
    		DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Unable_to_connect_to_Studio_server", null, "");
    		else
    		DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Unable_to_get_all_drill_through_reports_dt_functionality_not_available", null, "");
    		return;
    	}
    	
    	// Dimension IDs are gathered only when parity is supported and grid metadata was
    	// requested, before the POV row check uses the dimension table.
    	if(gconn.isParitySupported() && gconn.getRetrievalOptions().getOptionGridMetaData())
    		setDimIDInfo(gconn, grid);
    	
    	// For recursive hierarchies, the session is released and closed before the member level
    	// and generation info is loaded.
    	if(recursiveHierarchies)
    	{
    		try {
    			gconn.getSession().reqDisconnect();
    		} catch (IOException e) {}
    		
    		gconn.getSession().close();
    		
    		EssBPMDrillThrough.setMemberLvlGenInfoEx(gconn);
    	}
    	
    	int pRow = 0;
    	boolean bPOVFlag = false;
    	// When the first row is a POV row, headers start at row 1; otherwise at row 0.
    	bPOVFlag = checkPOVRowPresent(grid[0], gconn.getBPMInfo().getDimIdTable());
    	pRow = bPOVFlag?1:0; //Check for POV row present
    	
    	// startCol is the first column of the header row holding a member cell of type 10, 19, 22
    	// or 23, and 0 if none does.
    	for(int col = 0; col < maxCol; col++)
    	{
    		dType = grid[pRow][col].getCellTypebyValue();
    		if (dType == 10 || dType == 19 || dType == 22 || dType == 23) {
    		 	startCol = col;
    		 	break;
    		}
    	}
    	
    	endCol = maxCol-1;
    	
    	// endPage is the first row at or below pRow with such a cell in column 0, and 0 if none.
    	// Example: pRow 1, startCol 2 and endPage 3 give column headers in rows 1 and 2 from
    	// column 2 on, and row headers in rows 3 and below in columns 0 and 1.
    	for(int row = pRow; row < maxRow; row++)
    	{
    		dType = grid[row][0].getCellTypebyValue();
    		if (dType == 10 || dType == 19 || dType == 22 || dType == 23) {
    		 	endPage = row;
    		 	break;
    		}
    	}
    	endRow = maxRow-1;
    	
    	//Check Values for DT
    	for(int col = startCol; col <= endCol; col++)
    	{
    		// Column header cells get member bit 0x8000 when their single member has drill-through
    		// reports.
    		for(int row = pRow; row < endPage; row++)
    		{
    			if(grid[row][col] != null && grid[row][col].getValue() != null)
    			{
    				String[] refKeyDT = new String[1];
    				refKeyDT[0] = grid[row][col].getValue().toString();
    				
    				if(EssBPMDrillThrough.isBPMDrillThroughReports(gconn, refKeyDT))
    				{
    					int buserCnst = grid[row][col].getAttributesValue() | 0x8000;
    					grid[row][col].setAttributesValue(buserCnst);
    				}
    			}
    		}
    	}
    	
    	// Row header cells to the left of startCol are checked the same way.
    	for(int row = endPage; row <= endRow; row++)
    	{
    		for(int col = 0; col < startCol; col++)
    		{			
    			if(grid[row][col] != null && grid[row][col].getValue() != null)
    			{
    				String[] refKeyDT = new String[1];
    				refKeyDT[0] = grid[row][col].getValue().toString();
    				if(EssBPMDrillThrough.isBPMDrillThroughReports(gconn, refKeyDT))
    				{
    					int buserCnst = grid[row][col].getAttributesValue() | 0x8000;
    					grid[row][col].setAttributesValue(buserCnst);
    				}
    			}
    		}
    	}
    	
    	Vector<String> mbrValue = null;
    	Vector<String> mbrValCol = null;
    	Vector<String> mbrValRow = null;
    	
    	// POV members are collected once and added to every data cell's key.
    	mbrValue = new Vector<String>();
    	
    	if(bPOVFlag)
    	{
    		for(int col = 0; col < grid[0].length; col++)
    		{
    			if(grid[0][col] != null && grid[0][col].getValue() != null && grid[0][col].getValue().toString().length() > 0)
    				mbrValue.add(grid[0][col].getValue().toString());
    		}
    	}
    	
    	mbrValCol = new Vector<String>();
    	mbrValRow = new Vector<String>();
    	
    	// For each data cell the key is its row members, then the POV members, then its column
    	// members; empty values are skipped.
    	for(int col = startCol; col <= endCol; col++)
    	{
    		mbrValCol.clear();
    		for(int row = pRow; row < endPage; row++)
    		{
    			if(grid[row][col] != null && grid[row][col].getValue() != null && grid[row][col].getValue().toString().length() > 0)
    				mbrValCol.add(grid[row][col].getValue().toString());
    		}
    		for(int row = endPage; row <= endRow; row++)
    		{
    			mbrValRow.clear();
    			for(int colr = 0; colr < startCol; colr++)
    			{
    				if(grid[row][colr] != null && grid[row][colr].getValue() != null && grid[row][colr].getValue().toString().length() > 0)
    					mbrValRow.add(grid[row][colr].getValue().toString());
    			}
    			
    			// mbrValRow is cleared for each row, so keys never carry members from other rows.
    			mbrValRow.addAll(mbrValue);
    			mbrValRow.addAll(mbrValCol);
    			final String[] refKeyDT = mbrValRow.toArray(new String[0]);
    			// No-access cells always have bit 0x80 cleared; other cells have it set only when
    			// reports exist for their key.
    			if(!isNoAccessCell(grid[row][col]) && EssBPMDrillThrough.isBPMDrillThroughReports(gconn, refKeyDT))
    			{
    				int buserCnst = grid[row][col].getAttributesValue() | 0x0080;
    				grid[row][col].setAttributesValue(buserCnst);
    			}
    			else
    			{
    				int buserCnst = grid[row][col].getAttributesValue() & ~0x0080;
    				grid[row][col].setAttributesValue(buserCnst);
    			}
    		}
    	}
    }

    /**
     * Decides whether the first row holds a point of view: each non-empty cell is mapped by its
     * SV-style unique name to a dimension id, and two cells in the same dimension mean it is not a
     * POV row. A null or empty table counts as a POV row.
     */
    static boolean checkPOVRowPresent(EssGValue[] rowOneval, HashMap dimidDT)
    {
    	boolean povrowFlag = false;
    	// Without a dimension table the row cannot be checked, so it is treated as a POV row.
    	if (null == dimidDT || dimidDT.isEmpty()) {
    		povrowFlag = true;
    		return povrowFlag;
    	}
    	
    	EssGValue[] grid1 = rowOneval;
    	HashMap dimRow = new HashMap();
    	for(int itrp = 0; itrp < grid1.length; itrp++)
    	{
    		if (grid1[itrp] != null && grid1[itrp].getValue() != null
    				&& grid1[itrp].getValue().toString().length() > 0) {
    			// Names not in the table map to the null key, so two unknown members count as the
    			// same dimension and give false.
    			String memberval = EssGSSTable.getSVStyleUniqueName(grid1[itrp].getValue().toString().trim());
    			Object mobjtemp = dimidDT.get(memberval);
    			// two members of the same dimension: not a POV row
    			if(dimRow.containsKey(mobjtemp))
    			{
    				povrowFlag = false;
    				return povrowFlag;
    			}
    			else
    				dimRow.put(mobjtemp, memberval);
    		}
    	}
    	// Reached only when every non-empty cell had a distinct dimension id.
    	povrowFlag = true;
    	return povrowFlag;
    }

    /**
     * Clears bit 0x80 on every cell of the data block, found as in setBPMDTColorCoding but always
     * with headers starting at row 1.
     */
    private static void resetBPMDTCellAttributes(EssGValue[][] grid) throws EssMAPIException
    {
    	int maxRow = grid.length;
    	int maxCol = maxRow > 0 ? grid[maxRow-1].length : 0;
    	short dType = -1;
    	int endPage = 0;
    	int startCol = 0;
    	int endRow = maxRow-1;
    	int endCol = maxCol-1;
    	
    	if((maxRow <= 1) || (maxCol <= 1))
    		return;
    	int pRow = 0;
    	// Row 1 is assumed to be the header row without a POV check.
    	pRow = 1;
    	for(int col = 0; col < maxCol; col++)
    	{
    		dType = grid[pRow][col].getCellTypebyValue();
    		if (dType == 10 || dType == 19 || dType == 22 || dType == 23) {
    		 	startCol = col;
    		 	break;
    		}
    	}
    	
    	endCol = maxCol-1;
    	
    	for(int row = pRow; row < maxRow; row++)
    	{
    		dType = grid[row][0].getCellTypebyValue();
    		if (dType == 10 || dType == 19 || dType == 22 || dType == 23) {
    		 	endPage = row;
    		 	break;
    		}
    	}
    	endRow = maxRow-1;
    	
    	// The block covers rows from endPage to the last row and columns from startCol to the last
    	// column, header cells included when no member cells were found.
    	for(int col = startCol; col <= endCol; col++)
    	{
    		for(int row = endPage; row <= endRow; row++)
    		{
    			int buserCnst = grid[row][col].getAttributesValue() & ~0x0080;
    			grid[row][col].setAttributesValue(buserCnst);
    		}
    	}
    }

    /**
     * Returns true for NOACCESS and NOACCESSwFORMULA cells; if getCellType throws either checked
     * exception, the cell counts as accessible.
     */
    public static boolean isNoAccessCell(EssGValue cell)
    {		
    	try {
    		if(cell.getCellType() == EssDatatype.NOACCESS || cell.getCellType() == EssDatatype.NOACCESSwFORMULA){	
    			return true;
    		}
    	} catch (ClassNotFoundException e) {
    	} catch (EssInvalidOptionException e) {
    	}
    	return false;
    }

    /**
     * Records the dimension index of each member cell named in the grid metadata. locType 1 is a
     * single cell, 2 walks that row from colLocation to totalNumOfCols, and 3 walks that column
     * from rowLocation to totalNumOfRows.
     */
    private static void setDimIDInfo(EssGConnection gconn, EssGValue[][] grid) throws EssMAPIException
    {
    	EssGridMetaData metaDataObj = gconn.getGridMetaData();
    	EssGridMetaData.EssGridDimInfo[] dimList = metaDataObj.dimList;
    	for(int i = 0; i < dimList.length; i++)
    	{
    		EssGridMetaData.EssGridDimInfo eGridDimInfo = dimList[i];
    		// Dimensions with locType 0 have no grid position and are skipped.
    		if(eGridDimInfo.locType == 0) {
    			continue;
    		}
    		// Only cells that isMemberCell accepts are recorded, under dimension index i with
    		// their SV-style unique name.
    		if(eGridDimInfo.locType == 1)
    		{
    			EssGValue tmpGVal = grid[(int)eGridDimInfo.rowLocation][(int)eGridDimInfo.colLocation];
    			if(isMemberCell(tmpGVal))
    			{
    				gconn.getBPMInfo().addMemberDimId(i, EssGSSTable.getSVStyleUniqueName(tmpGVal.getValue().toString()));
    			}
    		}
    		// Walks right along rowLocation; the grid must have at least totalNumOfCols columns.
    		if(eGridDimInfo.locType == 2)
    		{
    			int tempColVar = (int)eGridDimInfo.colLocation;
    			for(int col = tempColVar; col < metaDataObj.totalNumOfCols; col++)
    			{
    				EssGValue tmpGVal = grid[(int)eGridDimInfo.rowLocation][col];
    				if(isMemberCell(tmpGVal))
    				{
    					gconn.getBPMInfo().addMemberDimId(i, EssGSSTable.getSVStyleUniqueName(tmpGVal.getValue().toString()));
    				}
    			}
    		}
    		// Walks down along colLocation; the grid must have at least totalNumOfRows rows.
    		if(eGridDimInfo.locType == 3)
    		{
    			int tempRowVar = (int)eGridDimInfo.rowLocation;
    			for(int row = tempRowVar; row < metaDataObj.totalNumOfRows; row++)
    			{
    				EssGValue tmpGVal = grid[row][(int)eGridDimInfo.colLocation];
    				if(isMemberCell(tmpGVal))
    				{
    					gconn.getBPMInfo().addMemberDimId(i, EssGSSTable.getSVStyleUniqueName(tmpGVal.getValue().toString()));
    				}
    			}
    		}
    	}
    }

    /**
     * Member cells are non-null cells of type 10, 19, 22 or 23, the same types the BPM methods use
     * to find header boundaries.
     */
    private static boolean isMemberCell(EssGValue ptrGV)
    {
    	if(ptrGV != null)
    	{
            short tmpType = ptrGV.getCellTypebyValue();
    		if (tmpType == 10 || tmpType == 19 || tmpType == 22 || tmpType == 23) {
    			return true;
    		}
    	}

    	return false;
    }
}
