package com.ralnetia.services.olap.grid.grid_direct;

import com.ralnetia.services.olap.grid.EssDatatype;
import com.ralnetia.services.olap.grid.EssGDTData;
import com.ralnetia.services.olap.grid.EssGDTHeader;
import com.ralnetia.services.olap.grid.EssGDTInfo;
import com.ralnetia.services.olap.grid.EssGDTReport;
import com.ralnetia.services.olap.grid.EssGDataRange;
import com.ralnetia.services.olap.grid.EssGLROAISDT;
import com.ralnetia.services.olap.grid.EssGLinkedObject;
import com.ralnetia.services.olap.grid.EssGValue;
import com.ralnetia.services.olap.main.Constants;
import com.ralnetia.services.olap.main.EssDTAPICOLUMN;
import com.ralnetia.services.olap.main.EssDTAPIDATAArray;
import com.ralnetia.services.olap.main.EssDTAPIREPORT;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.main_direct.EssMAPIDir;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Integration server drill-through of the grid API.
 *
 * A drill-through starts from a cell range: a drill-or-link request on the range (as
 * beginDrillOrLink and performOperation do, leaving the grid in state 6 with the linked objects
 * stored) finds the cell's drill-through link (link type 5), which gives the member codes (EMCs)
 * of the cell and the connection string of the drill-through server. A drill-through session of
 * the drill-through API (EssMAPIDir.DTAPI*) is then set up with that connection: server info
 * {connection string, EMC...} and the grid's user. Its handle is the drill-through handle of the
 * calls that follow; a handle that is not open fails with 1100036.
 */
class EssGDTAPIDir
{
    /**
     * Sets up a drill-through session for the range, not yet connected. Fails with 1100037 when
     * the range has no drill-through.
     */
    static long dtBeginDrillThrough(EssGConnection grid, EssGDataRange[] range) throws EssMAPIException
    {
        // Also checks the connection and range, and clears earlier linked objects. Fails with
        // 1100037 when there is no type 5 link.
        EssGLROAISDT link = requestDrillThroughLink(grid, range, "EssGDTBeginDrillThrough");

        String[] emcs = link.getEMC();
        // A link with no EMCs still gives a one-entry server info holding just the connection
        // string. For example, 2 EMCs give {connection, emc0, emc1}.
        int numEmcs = emcs == null ? 0 : emcs.length;
        String[] serverInfo = new String[numEmcs + 1];
        serverInfo[0] = link.getConnection();
        for (int i = 0; i < numEmcs; i++)
            serverInfo[i + 1] = emcs[i];

        long dtHandle = EssMAPIDir.DTAPIInit(0L);
        try
        {
            EssMAPIDir.DTAPISetConnection(dtHandle, serverInfo, grid.getUserName());
        }
        catch (EssMAPIException e)
        {
            EssMAPIDir.DTAPIExit(dtHandle);
            throw e;
        }
        return dtHandle;
    }

    /**
     * Sets up a drill-through session for the range and connects it.
     */
    static long dtRequestDrillThrough(EssGConnection grid, EssGDataRange[] range) throws EssMAPIException
    {
        long dtHandle = dtBeginDrillThrough(grid, range);
        try
        {
            dtConnect(dtHandle);
        }
        catch (IOException e)
        {
            EssMAPIDir.DTAPIExit(dtHandle);
            throw new EssMAPIException(e.getMessage());
        }
        catch (EssMAPIException e)
        {
            EssMAPIDir.DTAPIExit(dtHandle);
            throw e;
        }
        return dtHandle;
    }

    /**
     * Number of drill-through reports for the range; 0 when it has no drill-through. A session is
     * opened for the count and closed again.
     */
    static short dtReportCount(EssGConnection grid, EssGDataRange[] range) throws EssMAPIException
    {
        long dtHandle;
        try
        {
            dtHandle = dtRequestDrillThrough(grid, range);
        }
        catch (EssMAPIException e)
        {
            // A range with no drill-through counts as 0 rather than an error. Any other error
            // propagates.
            if (e.getErrorNo() == 1100037)
                return 0;
            throw e;
        }
        try
        {
            EssDTAPIREPORT[] reports = EssMAPIDir.DTAPIGetReports(dtHandle);
            return (short) (reports == null ? 0 : reports.length);
        }
        finally
        {
            EssMAPIDir.DTAPIExit(dtHandle);
        }
    }

    static void dtConnect(long dtHandle) throws EssMAPIException, IOException
    {
        EssMAPIDir.DTAPIConnect(dtHandle);
    }

    static void dtEndDrillThrough(long dtHandle) throws EssMAPIException
    {
        EssMAPIDir.DTAPIExit(dtHandle);
    }

    /**
     * The reports of a connected session. Fails with 1100037 when there are none.
     */
    static EssGDTReport[] dtListReports(EssGConnection grid, long dtHandle) throws EssMAPIException
    {
        EssDTAPIREPORT[] reports = EssMAPIDir.DTAPIGetReports(dtHandle);
        // An empty report list is treated the same as no reports.
        if (reports == null || reports.length == 0)
            throw EssMAPIException.create(1100037);

        EssGDTReport[] result = new EssGDTReport[reports.length];
        for (int i = 0; i < reports.length; i++)
            result[i] = new EssGDTReport(reports[i].getReportId(), reports[i].getReportName());
        return result;
    }

    static void dtExecuteReport(long dtHandle, long reportId) throws EssMAPIException
    {
        EssMAPIDir.DTAPIExecuteReport(dtHandle, reportId);
    }

    /**
     * The columns of the executed report.
     */
    static EssGDTHeader[] dtGetHeader(EssGConnection grid, long dtHandle) throws EssMAPIException
    {
        EssDTAPICOLUMN[] columns = EssMAPIDir.DTAPIGetColumns(dtHandle);
        int numCols = columns == null ? 0 : columns.length;
        EssGDTHeader[] headers = new EssGDTHeader[numCols];
        for (int i = 0; i < numCols; i++)
            headers[i] = new EssGDTHeader(columns[i].getColumnName(), columns[i].getDataType());
        return headers;
    }

    /**
     * The rows of the executed report.
     */
    static EssGDTData[] dtGetData(EssGConnection grid, long dtHandle) throws EssMAPIException
    {
        // No data gives an empty array, never null.
        Object[][] rows = getRows(dtHandle);
        EssGDTData[] data = new EssGDTData[rows.length];
        for (int i = 0; i < rows.length; i++)
            data[i] = new EssGDTData(rows[i]);
        return data;
    }

    /**
     * Puts the executed report into the grid as its result, one header row of column names and
     * one row per report row, and returns the ranges of the header and of the data: the rows can
     * then be read with getRows (the grid is left in state 7). Numbers become double cells, a
     * value the source does not have becomes a missing cell, anything else a string cell.
     */
    static EssGDataRange[] dtGetReportData(EssGConnection grid, long dtHandle) throws EssMAPIException
    {
        EssDTAPICOLUMN[] columns = EssMAPIDir.DTAPIGetColumns(dtHandle);
        Object[][] rows = getRows(dtHandle);
        int numCols = columns == null ? 0 : columns.length;
        EssDatatype stringType = Constants.ifdefAD_UTF8() ? EssDatatype.STRINGEX : EssDatatype.STRING;

        // Row 0 holds the column names. Every row has numCols cells, so values past numCols are
        // ignored and short or null rows are padded with missing cells.
        EssGValue[][] table = new EssGValue[rows.length + 1][numCols];
        for (int c = 0; c < numCols; c++)
            table[0][c] = new EssGValue(columns[c].getColumnName(), stringType);
        for (int r = 0; r < rows.length; r++)
        {
            for (int c = 0; c < numCols; c++)
            {
                Object value = (rows[r] != null && c < rows[r].length) ? rows[r][c] : null;
                if (value == null)
                    table[r + 1][c] = EssGValue.createMissingCell();
                else if (value instanceof Number)
                    table[r + 1][c] = new EssGValue(Double.valueOf(((Number) value).doubleValue()), EssDatatype.DOUBLE);
                else
                    table[r + 1][c] = new EssGValue(value.toString(), stringType);
            }
        }

        // The state is set to 7 only after the new table is in place and getResults has run on it.
        grid.setGetRowsReturnType(1);
        grid.setGrid(table);
        grid.getResults();
        grid.setState((short) 7);

        // For example, 3 columns and 10 rows give a header range (0, 0, 1, 3) and a data range (1,
        // 0, 10, 3).
        return new EssGDataRange[] {
            new EssGDataRange(0L, 0L, 1L, numCols),
            new EssGDataRange(1L, 0L, rows.length, numCols)
        };
    }

    static EssGDTInfo dtGetInfo(long dtHandle) throws EssMAPIException
    {
        return new EssGDTInfo(EssMAPIDir.DTAPIGetInfo(dtHandle));
    }

    static void dtSetInfo(long dtHandle, EssGDTInfo info) throws EssMAPIException
    {
        EssMAPIDir.DTAPISetInfo(dtHandle, info.getInfo());
    }

    /**
     * Absent data gives an empty array, so callers can loop without a null check.
     */
    private static Object[][] getRows(long dtHandle) throws EssMAPIException
    {
        EssDTAPIDATAArray data = EssMAPIDir.DTAPIGetData(dtHandle);
        Object[][] rows = data == null ? null : data.getRows();
        return rows == null ? new Object[0][] : rows;
    }

    /**
     * Runs a drill-or-link request on the range and returns its drill-through link.
     */
    private static EssGLROAISDT requestDrillThroughLink(EssGConnection grid, EssGDataRange[] range, String FName)
        throws EssMAPIException
    {
        // A grid that is not connected fails with 1030001 before any range is checked.
        if (!grid.isConnected())
            throw new EssMAPIException(1030001);
        if (range == null || range.length == 0)
            throw EssMAPIException.create(1100017, FName);
        for (int i = 0; i < range.length; i++)
        {
            // Each range must end within the user maximum. For example, start row 5 with 3 rows
            // needs getUserRowMax of at least 8.
            if ((range[i].getStartRow() + range[i].getNumRows() > grid.getUserRowMax()) ||
                (range[i].getStartColumn() + range[i].getNumColumns() > grid.getUserColMax()))
                throw EssMAPIException.create(1100012, FName);
        }

        // Link objects from earlier requests are cleared before new ones are stored.
        grid.essgCleanUpLinkObjs();
        grid.setOp(12);
        // Ranges are added while the state is 1, and the state moves to 6 only afterwards, as in
        // beginDrillOrLink.
        grid.setState((short) 1);
        grid.setActionOptions(0);
        for (int i = 0; i < range.length; i++)
            grid.addRange(range[i]);
        grid.setState((short) 6);
        grid.resetUnknownMbrMessages();

        ArrayList links = Operation.drillOrLink(grid);
        // The list is stored only when its first element is a linked object. Any other result ends
        // in 1100037.
        if (links != null && links.size() > 0 && links.get(0) instanceof EssGLinkedObject)
        {
            grid.setLinkedObjects(links);
            for (int i = 0; i < links.size(); i++)
            {
                EssGLinkedObject lo = (EssGLinkedObject) links.get(i);
                // The first type 5 link with a drill-through descriptor is used, and later ones
                // are ignored.
                if (lo.getUsLinkObjType() == 5 && lo.getLro() instanceof EssGLROAISDT)
                    return (EssGLROAISDT) lo.getLro();
            }
        }
        throw EssMAPIException.create(1100037);
    }
}
