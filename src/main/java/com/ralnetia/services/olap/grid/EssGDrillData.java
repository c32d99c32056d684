/*
 * A mutable holder with no constructor of its own, filled through its setters; each field keeps
 * Java's default of 0 or null until it is set.
 */
package com.ralnetia.services.olap.grid;

import com.ralnetia.services.olap.main.EssLRODESC;

import java.io.Serializable;

/**
 * One linked object of a cell link result: its handle, link type, member combinations,
 * description and, for a Studio drill-through, its descriptor.
 */
public class EssGDrillData implements Serializable
{
    private int m_hLRO;
    private short m_usLinkObjType;
    /**
     * The array is stored and returned by reference, so any change the caller makes to it shows
     * through in this object.
     */
    private String[] m_pMbrCombos;
    private String m_description;
    /**
     * Stays null until setBPMLroDesc is called, so code that reads it must be ready for null.
     */
    private EssLRODESC m_BPMLroDesc;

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

    public String[] getPMbrCombos()
    {
        return m_pMbrCombos;
    }

    public void setPMbrCombos(String[] pMbrCombos)
    {
        m_pMbrCombos = pMbrCombos;
    }

    public String getDescription()
    {
        return m_description;
    }

    public void setDescription(String description)
    {
        m_description = description;
    }

    public EssLRODESC getBPMLroDesc()
    {
        return m_BPMLroDesc;
    }

    public void setBPMLroDesc(EssLRODESC BPMLroDesc)
    {
        m_BPMLroDesc = BPMLroDesc;
    }
}
