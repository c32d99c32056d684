package com.ralnetia.services.olap.grid.grid_direct;

import com.ralnetia.services.olap.grid.EssGDataRange;

/**
 * A member cell of a cascade request: its name, the pull level it is cascaded by and its cell
 * (a 1x1 range).
 */
class EssGCascadeMember
{
    private String m_memberName;
    private long m_actionLevel;
    /**
     * A 1x1 range whose start row and column locate the member cell.
     */
    private EssGDataRange m_mbrCoordinates;

    void setMemberName(String memberName)
    {
        m_memberName = memberName;
    }

    long getActionLevel()
    {
        return m_actionLevel;
    }

    void setActionLevel(long actionLevel)
    {
        m_actionLevel = actionLevel;
    }

    EssGDataRange getMbrCoordinates()
    {
        return m_mbrCoordinates;
    }

    void setMbrCoordinates(EssGDataRange mbrCoordinates)
    {
        m_mbrCoordinates = mbrCoordinates;
    }
}
