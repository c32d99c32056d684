package com.ralnetia.services.olap.grid;

import java.io.Serializable;

/**
 * Result of a drill-or-link request on a cell: whether the cell can be drilled, the linked
 * objects found, a state and the output range.
 */
public class EssGCellLinkResults implements Serializable
{
    /**
     * All fields are set one by one. Until then canDrill is false, state is 0, and drill data and
     * range are null.
     */
    private boolean m_canDrill;
    /**
     * One element per linked object found.
     */
    private EssGDrillData[] m_drillData;
    private short m_state;
    private EssGDataRange m_rangeOut;

    public boolean getCanDrill()
    {
        return m_canDrill;
    }

    public void setCanDrill(boolean canDrill)
    {
        m_canDrill = canDrill;
    }

    public EssGDrillData[] getDrillData()
    {
        return m_drillData;
    }

    public void setDrillData(EssGDrillData[] drillData)
    {
        m_drillData = drillData;
    }

    public short getState()
    {
        return m_state;
    }

    public void setState(short state)
    {
        m_state = state;
    }

    public EssGDataRange getRangeOut()
    {
        return m_rangeOut;
    }

    public void setRangeOut(EssGDataRange rangeOut)
    {
        m_rangeOut = rangeOut;
    }
}
