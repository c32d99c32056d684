/*
 * Bean pairing source member names with destination member names for a partition; the constructor
 * sets only the member count, and the two name arrays are supplied later through setters.
 */
package com.ralnetia.api.datasource;

import java.io.Serializable;

/**
 * Member mapping of a partition: source members and the destination members they map to.
 */
public class EssPartDefMap implements Serializable
{
    private short    m_mbrCount;
    private String[] m_srcmbrs;
    private String[] m_destmbrs;

    /**
     * Both member arrays stay null until their setters are called, so readers must handle null
     * when only this constructor has run.
     */
    public EssPartDefMap(short mbrCount)
    {
        m_mbrCount = mbrCount;
    }

    public short getMbrCount()
    {
        return m_mbrCount;
    }

    public void setMbrCount(short mbrCount)
    {
        m_mbrCount = mbrCount;
    }

    public String[] getSrcmbrs()
    {
        return m_srcmbrs;
    }

    public void setSrcmbrs(String[] srcmbrs)
    {
        m_srcmbrs = srcmbrs;
    }

    public String[] getDestmbrs()
    {
        return m_destmbrs;
    }

    public void setDestmbrs(String[] destmbrs)
    {
        m_destmbrs = destmbrs;
    }
}
