package com.ralnetia.services.olap.server.qry;

import com.ralnetia.services.olap.grid.EssGDataRange;
import com.ralnetia.services.olap.grid.EssGValue;
import com.ralnetia.services.olap.grid.grid_direct.EssGConnection;
import com.ralnetia.services.olap.main.EssMAPIException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Keep only, remove only and data point on a grid held by the client, without a server request
 * (the SSExtract flags 112 keep only, 113 remove only, 144 data point).
 *
 * The grid is read as a spreadsheet report: the data area starts at the first row and the first
 * column that hold a data cell (number, missing, zero, no access, smart list, date, meaningless).
 * Rows above it are column header rows when their member cells all lie over data columns and
 * belong to one dimension (the dimension number in attribute bits 27 to 31), and POV rows
 * otherwise. Columns left of it hold the row headers. A blank header cell stands for the member
 * above it (row headers) or to its left (column headers), as in a grid retrieved without repeated
 * member names.
 *
 * Keep only keeps, of the data rows, those whose row header in the column of a selected row
 * header member is one of the selected members, and likewise for data columns and selected
 * column header members; remove only drops them instead. Header rows and columns always stay.
 * Data point gives, for the cell of the first range, its POV members, then its column header
 * members from the top, then its row header members from the left.
 */
public class EssKROnlyOp
{
    private static final int KEEPONLY = 112;
    private static final int REMOVEONLY = 113;
    private static final int DATAPOINT = 144;

    /**
     * uniqueName keeps only the text after the first occurrence of this separator, quotes
     * included.
     */
    private static final String MBR_KEY_SEP = "\"MBR-KEY-SEP\"";

    private final EssGValue[][] m_data;
    private final EssGDataRange[] m_ranges;
    private final int m_flags;
    private int m_dataRow = -1;
    private int m_dataCol = -1;
    private String[] m_dataPoint = new String[0];

    /**
     * @param grid   the grid connection; a local operation needs nothing from it
     * @param data   the grid
     * @param ranges the selected cells
     * @param flags  112, 113 or 144
     */
    public EssKROnlyOp(EssGConnection grid, EssGValue[][] data, EssGDataRange[] ranges, int flags)
    {
        m_data = data;
        m_ranges = ranges;
        m_flags = flags;
    }

    /**
     * Runs the operation: returns the reduced grid for keep only and remove only, and the grid
     * itself for data point, whose result performDataPoint then gives.
     */
    public EssGValue[][] SSExtract() throws EssMAPIException
    {
        if (m_data == null)
            throw new EssMAPIException(1100013);
        // Must run first: every operation reads m_dataRow and m_dataCol.
        findDataArea();
        switch (m_flags)
        {
            case KEEPONLY:
                return keepOrRemove(true);
            case REMOVEONLY:
                return keepOrRemove(false);
            case DATAPOINT:
                // The grid comes back unchanged; the members are read afterwards through
                // performDataPoint.
                m_dataPoint = dataPoint();
                return m_data;
            default:
                throw EssMAPIException.create(1100011, "SSExtract");
        }
    }

    /**
     * The members of the data point cell; empty when the cell is not a data cell.
     */
    public String[] performDataPoint()
    {
        return m_dataPoint;
    }

    private EssGValue[][] keepOrRemove(boolean keep)
    {
        // With no data cell or no ranges, the same array comes back unchanged.
        if (m_dataRow < 0 || m_ranges == null)
            return m_data;

        // selected members per row header column and per column header row
        Map rowFilters = new HashMap();
        Map colFilters = new HashMap();
        for (int i = 0; i < m_ranges.length; i++)
        {
            EssGDataRange range = m_ranges[i];
            if (range == null)
                continue;
            // Range bounds are longs. Cells outside the grid, or past the end of a short row, are
            // skipped.
            for (long r = range.getStartRow(); r < range.getStartRow() + range.getNumRows(); r++)
            {
                for (long c = range.getStartColumn(); c < range.getStartColumn() + range.getNumColumns(); c++)
                {
                    int row = (int) r;
                    int col = (int) c;
                    if (row < 0 || row >= m_data.length || col < 0 || m_data[row] == null || col >= m_data[row].length)
                        continue;
                    // A selected row header cell, blank or not, filters by the member it stands
                    // for, keyed by its column.
                    if (row >= m_dataRow && col < m_dataCol)
                    {
                        EssGValue label = rowHeader(row, col);
                        if (label != null)
                            filterOf(rowFilters, col).add(text(label));
                    }
                    else if (row < m_dataRow && col >= m_dataCol && isColumnHeaderRow(row))
                    {
                        // Keyed by header row. Cells in POV rows, in the corner and in the data
                        // area add no filter.
                        EssGValue label = columnHeader(row, col);
                        if (label != null)
                            filterOf(colFilters, row).add(text(label));
                    }
                }
            }
        }

        ArrayList rows = new ArrayList();
        for (int r = 0; r < m_data.length; r++)
        {
            // Header rows always stay. With no filters every data row passes, so keep only keeps
            // all and remove only drops none.
            if (r < m_dataRow || passes(rowFilters, r, -1, keep))
                rows.add(Integer.valueOf(r));
        }
        // Uses the widest row, so columns past the end of a short first row are still considered.
        int width = 0;
        for (int r = 0; r < m_data.length; r++)
            width = Math.max(width, m_data[r] == null ? 0 : m_data[r].length);
        ArrayList cols = new ArrayList();
        for (int c = 0; c < width; c++)
        {
            if (c < m_dataCol || passes(colFilters, -1, c, keep))
                cols.add(Integer.valueOf(c));
        }

        EssGValue[][] result = new EssGValue[rows.size()][];
        for (int i = 0; i < result.length; i++)
        {
            int r = ((Integer) rows.get(i)).intValue();
            EssGValue[] src = m_data[r] == null ? new EssGValue[0] : m_data[r];
            ArrayList cells = new ArrayList();
            for (int j = 0; j < cols.size(); j++)
            {
                int c = ((Integer) cols.get(j)).intValue();
                // Rows are not padded: a row shorter than a kept column just ends there, so the
                // result can be ragged.
                if (c >= src.length)
                    continue;
                EssGValue cell = src[c];
                // A blank header cell whose member is no longer shown above (or to the left of)
                // it gets that member, so the kept grid still reads the same.
                if (isBlank(cell))
                {
                    if (r >= m_dataRow && c < m_dataCol)
                    {
                        EssGValue label = rowHeader(r, c);
                        int prev = i > 0 ? ((Integer) rows.get(i - 1)).intValue() : -1;
                        // Compares cell objects, not text, and rowHeader reads the full grid
                        // through dropped rows. For example, with row 5 the first data row holding
                        // "East" and rows 6 and 7 blank: keeping 5 and 7 leaves 7 blank, while
                        // keeping only 6 and 7 fills 6 with "East".
                        if (label != null && (prev < m_dataRow || label != rowHeader(prev, c)))
                            cell = label;
                    }
                    else if (r < m_dataRow && c >= m_dataCol && isColumnHeaderRow(r))
                    {
                        EssGValue label = columnHeader(r, c);
                        int prev = j > 0 ? ((Integer) cols.get(j - 1)).intValue() : -1;
                        // Same rule across columns: the cell is filled when the previous kept
                        // column is a header column or resolves to another cell.
                        if (label != null && (prev < m_dataCol || label != columnHeader(r, prev)))
                            cell = label;
                    }
                }
                cells.add(cell);
            }
            result[i] = (EssGValue[]) cells.toArray(new EssGValue[cells.size()]);
        }
        return result;
    }

    /**
     * Whether a data row (row >= 0) or data column (col >= 0) stays: with keep only it must show
     * a selected member in every header that has a selection, with remove only in none.
     */
    private boolean passes(Map filters, int row, int col, boolean keep)
    {
        // Keep only needs a selected member under every filtered header, while remove only drops
        // on any one. A header with no member counts as not selected.
        for (Iterator it = filters.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry entry = (Map.Entry) it.next();
            int at = ((Integer) entry.getKey()).intValue();
            EssGValue label = row >= 0 ? rowHeader(row, at) : columnHeader(at, col);
            boolean selected = label != null && ((Set) entry.getValue()).contains(text(label));
            if (keep && !selected)
                return false;
            if (!keep && selected)
                return false;
        }
        return true;
    }

    private static Set filterOf(Map filters, int at)
    {
        Integer key = Integer.valueOf(at);
        Set set = (Set) filters.get(key);
        if (set == null)
        {
            set = new HashSet();
            filters.put(key, set);
        }
        return set;
    }

    private String[] dataPoint()
    {
        if (m_dataRow < 0 || m_ranges == null || m_ranges.length == 0 || m_ranges[0] == null)
            return new String[0];
        // Only the top-left cell of the first range is used; the other ranges are ignored.
        int row = (int) m_ranges[0].getStartRow();
        int col = (int) m_ranges[0].getStartColumn();
        // A cell outside the data area, off the grid or not holding data gives an empty result.
        if (row < m_dataRow || col < m_dataCol || row >= m_data.length || m_data[row] == null ||
            col >= m_data[row].length || !isData(m_data[row][col]))
            return new String[0];

        ArrayList path = new ArrayList();
        for (int r = 0; r < m_dataRow; r++)
        {
            // Each POV row gives every member it holds, left to right, wherever it stands.
            if (isColumnHeaderRow(r) || m_data[r] == null)
                continue;
            for (int c = 0; c < m_data[r].length; c++)
            {
                if (isLabel(m_data[r][c]))
                    path.add(uniqueName(m_data[r][c]));
            }
        }
        for (int r = 0; r < m_dataRow; r++)
        {
            // Column header rows, top down, give the member over the cell's column.
            if (isColumnHeaderRow(r))
            {
                EssGValue label = columnHeader(r, col);
                if (label != null)
                    path.add(uniqueName(label));
            }
        }
        for (int c = 0; c < m_dataCol; c++)
        {
            EssGValue label = rowHeader(row, c);
            if (label != null)
                path.add(uniqueName(label));
        }
        return (String[]) path.toArray(new String[path.size()]);
    }

    private void findDataArea()
    {
        // m_dataRow is the first row holding data, and m_dataCol is the leftmost data column over
        // all rows: data at (3,2) and (5,1) gives row 3, column 1. Both stay -1 when there is no
        // data cell.
        for (int r = 0; r < m_data.length; r++)
        {
            if (m_data[r] == null)
                continue;
            for (int c = 0; c < m_data[r].length; c++)
            {
                if (isData(m_data[r][c]))
                {
                    if (m_dataRow < 0)
                        m_dataRow = r;
                    if (m_dataCol < 0 || c < m_dataCol)
                        m_dataCol = c;
                }
            }
        }
    }

    private boolean isColumnHeaderRow(int row)
    {
        EssGValue[] cells = m_data[row];
        if (cells == null)
            return false;
        int dim = -1;
        boolean any = false;
        for (int c = 0; c < cells.length; c++)
        {
            if (!isLabel(cells[c]))
                continue;
            // A member left of the data area makes the row a POV row.
            if (c < m_dataCol)
                return false;
            // Example: attributes 0x18000000 give dimension 3. Members of two dimensions make the
            // row a POV row.
            int d = (cells[c].getAttributesValue() >>> 27) & 0x1F;
            if (dim >= 0 && d != dim)
                return false;
            dim = d;
            any = true;
        }
        // A row with no member at all is not a column header row.
        return any;
    }

    /** The member of a row header cell, looking up through blank cells of the data rows. */
    private EssGValue rowHeader(int row, int col)
    {
        // Stops at the first data row, so header rows never supply a row header, and a data cell
        // in the way gives null. Null cells and cells past a short row count as blank.
        for (int r = row; r >= m_dataRow; r--)
        {
            EssGValue cell = (m_data[r] != null && col < m_data[r].length) ? m_data[r][col] : null;
            if (isLabel(cell))
                return cell;
            if (!isBlank(cell))
                return null;
        }
        return null;
    }

    /** The member of a column header cell, looking left through blank cells of the data columns. */
    private EssGValue columnHeader(int row, int col)
    {
        EssGValue[] cells = m_data[row];
        // Starts from the row's last cell when col lies past its end, and stops at the first data
        // column.
        for (int c = Math.min(col, cells.length - 1); c >= m_dataCol; c--)
        {
            if (isLabel(cells[c]))
                return cells[c];
            if (!isBlank(cells[c]))
                return null;
        }
        return null;
    }

    private static boolean isData(EssGValue cell)
    {
        if (cell == null)
            return false;
        switch (cell.getCellTypebyValue())
        {
            case 2: case 3: case 7: case 8: case 9: case 12: case 13: case 16: case 17:
            case 24: case 25: case 26:
                return true;
            default:
                return false;
        }
    }

    private static boolean isLabel(EssGValue cell)
    {
        // A cell with empty text is never a member, so it counts as blank.
        if (cell == null || cell.getValue() == null || cell.getValue().toString().length() == 0)
            return false;
        switch (cell.getCellTypebyValue())
        {
            case 1: case 10: case 11: case 15: case 18: case 19: case 20: case 21: case 22: case 23:
                return true;
            default:
                return false;
        }
    }

    private static boolean isBlank(EssGValue cell)
    {
        // Blank covers null cells, empty text and every type that is neither member nor data.
        return !isLabel(cell) && !isData(cell);
    }

    private static String text(EssGValue cell)
    {
        // Called only on member cells, whose value isLabel has found non-null.
        return cell.getValue().toString();
    }

    /** For a member with a unique-name key, the unique name after the separator. */
    private static String uniqueName(EssGValue cell)
    {
        String name = text(cell);
        int idx = name.indexOf(MBR_KEY_SEP);
        // Example: "a", then the separator, then "b" gives "b"; text without the separator comes
        // back whole.
        return idx >= 0 ? name.substring(idx + MBR_KEY_SEP.length()) : name;
    }
}
