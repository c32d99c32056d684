/*
 * The start cell is fixed at construction, while setNumRows and setNumColumns can change the size,
 * so a range can grow or shrink in place from the same corner.
 */
package com.ralnetia.services.olap.grid;

import java.io.Serializable;

/**
 * A rectangle of grid cells: start row and column (0-based) and the number of rows and columns.
 */
public class EssGDataRange implements Serializable
{
    private long m_startRow;
    private long m_startColumn;
    /**
     * The last row covered is the start plus the count minus one: start row 2 with 3 rows covers
     * rows 2, 3 and 4.
     */
    private long m_numRows;
    private long m_numColumns;

    public EssGDataRange(long startRow, long startColumn, long numRows, long numColumns)
    {
        m_startRow = startRow;
        m_startColumn = startColumn;
        m_numRows = numRows;
        m_numColumns = numColumns;
    }

    public long getStartRow()
    {
        return m_startRow;
    }

    public long getStartColumn()
    {
        return m_startColumn;
    }

    public long getNumRows()
    {
        return m_numRows;
    }

    /**
     * No check is made here, so a zero or negative count is stored as given.
     */
    public void setNumRows(long numRows)
    {
        m_numRows = numRows;
    }

    public long getNumColumns()
    {
        return m_numColumns;
    }

    public void setNumColumns(long numColumns)
    {
        m_numColumns = numColumns;
    }
}
