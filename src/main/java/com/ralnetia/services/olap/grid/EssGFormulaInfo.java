package com.ralnetia.services.olap.grid;

import java.io.Serializable;

/**
 * One formula preservation record of a retrieve (a "DIP" record): the display range it covers,
 * its insertion point, the operation range and the kind of change (1 insert rows, 2 insert
 * columns, 3 delete rows, 4 delete columns, 5 insert row regions, 6 insert column regions,
 * 7 delete row regions, 8 delete column regions, 9 paste row regions).
 */
public class EssGFormulaInfo implements Serializable
{
    private EssGDataRange m_range;
    private int m_dip;
    private long m_opRange;
    private short m_type;

    /**
     * Fixed at construction. The type is not checked here, so any short is accepted besides 1 to
     * 9.
     */
    public EssGFormulaInfo(EssGDataRange range, int dip, long opRange, short type)
    {
        m_range = range;
        // The insertion point is an int, while the operation range is a long.
        m_dip = dip;
        m_opRange = opRange;
        m_type = type;
    }

    public EssGDataRange getRange()
    {
        return m_range;
    }

    public int getDip()
    {
        return m_dip;
    }

    public long getOpRange()
    {
        return m_opRange;
    }

    public short getType()
    {
        return m_type;
    }
}
