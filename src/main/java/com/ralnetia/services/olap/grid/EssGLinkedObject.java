package com.ralnetia.services.olap.grid;

import com.ralnetia.services.olap.main.EssLRODESC;

import java.io.Serializable;

/**
 * A linked object found on a grid cell by a drill-or-link request: its 1-based handle in the
 * grid's link list, its link type (1 partition region, 2 cell note, 3 application file, 4 URL,
 * 5 integration server drill-through, 6 Studio drill-through) and its descriptor.
 */
public class EssGLinkedObject implements Serializable
{
    /**
     * Position in the grid's link list, counted from 1.
     */
    private int m_hLRO;
    /**
     * The drill-through calls pick the link of type 5 from this code.
     */
    private short m_usLinkObjType;
    private EssLRODESC m_lro;

    public int getHLRO()
    {
        return m_hLRO;
    }

    public void setHLRO(int hLRO)
    {
        m_hLRO = hLRO;
    }

    public short getUsLinkObjType()
    {
        return m_usLinkObjType;
    }

    public void setUsLinkObjType(short usLinkObjType)
    {
        m_usLinkObjType = usLinkObjType;
    }

    public EssLRODESC getLro()
    {
        return m_lro;
    }

    public void setLro(EssLRODESC lro)
    {
        m_lro = lro;
    }
}
