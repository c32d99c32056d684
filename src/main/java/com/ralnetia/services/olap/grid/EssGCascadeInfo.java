package com.ralnetia.services.olap.grid;

import java.io.Serializable;

/**
 * Options of a cascade request: one pull level per range of the request (1 children,
 * 2 descendants, 3 bottom, 4 siblings, 5 same level, 6 same generation, 7 calculation).
 */
public class EssGCascadeInfo implements Serializable
{
    /**
     * Held as given, not copied. One entry per range of the request.
     */
    private long[] m_pullLevels;

    public EssGCascadeInfo(long[] pullLevels)
    {
        m_pullLevels = pullLevels;
    }

    public long[] getPullLevels()
    {
        return m_pullLevels;
    }
}
