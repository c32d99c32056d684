package com.ralnetia.services.olap.grid;

import com.ralnetia.services.olap.main.EssDTAPIINFO;

import java.io.Serializable;

/**
 * Settings of a drill-through session, as the drill-through API keeps them.
 */
public class EssGDTInfo implements Serializable
{
    private EssDTAPIINFO m_info;

    public EssGDTInfo(EssDTAPIINFO info)
    {
        // Serializing this object also serializes the wrapped EssDTAPIINFO, so that class must be
        // Serializable.
        m_info = info;
    }

    public EssDTAPIINFO getInfo()
    {
        return m_info;
    }
}
