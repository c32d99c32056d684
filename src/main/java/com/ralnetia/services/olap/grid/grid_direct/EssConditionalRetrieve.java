package com.ralnetia.services.olap.grid.grid_direct;

import com.ralnetia.services.olap.grid.EssDatatype;
import com.ralnetia.services.olap.grid.EssGDataRange;
import com.ralnetia.services.olap.grid.EssGGridOption;
import com.ralnetia.services.olap.grid.EssGValue;
import com.ralnetia.services.olap.main.Constants;
import com.ralnetia.services.olap.main.EssMAPIException;

import java.util.LinkedHashSet;

/**
 * Conditional retrieve and conditional zoom-in, done through the report engine: the report
 * specification holds the conditions.
 *
 * A conditional retrieve returns the report's output as the grid; options 8 and 9 then run the
 * retrieve of action 1 or 2 (lock) on that grid. A conditional zoom-in takes the members that the
 * report lists (the first text cell of each output line), puts them in place of the member in
 * the zoom cell, down the rows (option 2) or across the columns (option 3), keeping the zoomed
 * member itself before them when the include-selection option is on, and retrieves the new grid.
 */
class EssConditionalRetrieve
{
    private static final int OPT_RETRIEVE_ACTION1 = 8;
    private static final int OPT_RETRIEVE_LOCK = 9;
    private static final int OPT_ZOOM_ACROSS = 3;

    /**
     * @param zoomRange the zoom cell, or null for a conditional retrieve
     * @param opt       1, 8 or 9 for a retrieve, 2 (down) or 3 (across) for a zoom-in
     * @param reserved  not used
     */
    EssGValue[][] compatibilityMode(EssGConnection gconn, EssGDataRange zoomRange, EssGValue[][] grid,
        EssGGridOption options, String reportSpec, int opt, boolean reserved) throws EssMAPIException
    {
        // report reads the specification from the connection, so it must be set first.
        gconn.setReportSpec(reportSpec);
        EssGValue[][] report = lreport.report(gconn, true, false);

        if (zoomRange == null)
        {
            // An empty report is returned as it is, even for options 8 and 9, and no retrieve
            // runs.
            if ((opt == OPT_RETRIEVE_ACTION1 || opt == OPT_RETRIEVE_LOCK) && report.length > 0)
            {
                gconn.setGrid(report);
                gconn.setActionOptions(opt == OPT_RETRIEVE_ACTION1 ? 1 : 2);
                return (EssGValue[][]) Operation.retrieve(gconn);
            }
            return report;
        }

        int zoomRow = (int) zoomRange.getStartRow();
        int zoomCol = (int) zoomRange.getStartColumn();
        // The zoom cell must lie inside the grid. Otherwise 1100012 is thrown with a row or a
        // column message.
        if (grid == null || zoomRow < 0 || zoomRow >= grid.length)
            throw new EssMAPIException(1100012, "ESSG_STR_ROWSOUTOFRANGE", EssMAPIException.NOARGS, 1);
        if (zoomCol < 0 || zoomCol >= grid[zoomRow].length)
            throw new EssMAPIException(1100012, "ESSG_STR_COLSOUTOFRANGE", EssMAPIException.NOARGS, 1);

        // Repeated members are dropped, and the first-seen order of the report is kept.
        LinkedHashSet members = new LinkedHashSet();
        for (int r = 0; r < report.length; r++)
        {
            for (int c = 0; c < report[r].length; c++)
            {
                short type = report[r][c].getCellTypebyValue();
                if (type == EssDatatype.STRING.getValue() || type == EssDatatype.STRINGEX.getValue())
                {
                    members.add(report[r][c].getValue().toString());
                    // Only the first text cell of a line counts. Number cells before it are
                    // skipped.
                    break;
                }
            }
        }
        // Nothing meets the conditions: the grid stays as it is.
        if (members.isEmpty())
            return grid;

        EssGValue zoomCell = grid[zoomRow][zoomCol];
        boolean keepSelection = options.getOptionIncludeSelection();
        // For example, 3 members with include-selection on give 4 labels.
        int count = members.size() + (keepSelection ? 1 : 0);
        EssGValue[] labels = new EssGValue[count];
        int n = 0;
        if (keepSelection)
            labels[n++] = zoomCell;
        for (Object m : members)
            labels[n++] = new EssGValue((String) m, Constants.ifdefAD_UTF8() ? EssDatatype.STRINGEX : EssDatatype.STRING);

        EssGValue[][] zoomed;
        if (opt == OPT_ZOOM_ACROSS)
        {
            zoomed = new EssGValue[grid.length][];
            for (int r = 0; r < grid.length; r++)
            {
                EssGValue[] row = grid[r];
                // A row too short to reach the zoom column is kept as the same array, so row
                // lengths can differ.
                if (zoomCol >= row.length)
                {
                    zoomed[r] = row;
                    continue;
                }
                // For example, 5 columns, zoomCol 1 and count 4 give 8 columns. Column 0 stays,
                // the labels go to 1 to 4, and the old columns 2 to 4 move to 5 to 7.
                EssGValue[] newRow = new EssGValue[row.length - 1 + count];
                System.arraycopy(row, 0, newRow, 0, zoomCol);
                for (int i = 0; i < count; i++)
                    newRow[zoomCol + i] = (r == zoomRow) ? labels[i] : row[zoomCol];
                System.arraycopy(row, zoomCol + 1, newRow, zoomCol + count, row.length - zoomCol - 1);
                zoomed[r] = newRow;
            }
        }
        else
        {
            // The grid gains count - 1 rows.
            zoomed = new EssGValue[grid.length - 1 + count][];
            System.arraycopy(grid, 0, zoomed, 0, zoomRow);
            for (int i = 0; i < count; i++)
            {
                // Each new row is a shallow copy of the zoom row, so its cells are shared. Only
                // the zoom cell is replaced.
                EssGValue[] newRow = (EssGValue[]) grid[zoomRow].clone();
                newRow[zoomCol] = labels[i];
                zoomed[zoomRow + i] = newRow;
            }
            System.arraycopy(grid, zoomRow + 1, zoomed, zoomRow + count, grid.length - zoomRow - 1);
        }

        gconn.setGrid(zoomed);
        // Action 0 is a plain retrieve of the rebuilt grid.
        gconn.setActionOptions(0);
        return (EssGValue[][]) Operation.retrieve(gconn);
    }
}
