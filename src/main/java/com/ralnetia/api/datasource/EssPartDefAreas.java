/*
 * Bean for the area of a part definition: a slice count and an array of slice strings, set
 * independently through setters with no check that the count matches the array length.
 */
package com.ralnetia.api.datasource;

import java.io.Serializable;

/**
 * Area (slices) of a part definition.
 */
public class EssPartDefAreas implements Serializable
{
    private short    m_sliceCount;
    private String[] m_slices;

    public short getSliceCount()
    {
        return m_sliceCount;
    }

    public void setSliceCount(short sliceCount)
    {
        m_sliceCount = sliceCount;
    }

    public String[] getSlices()
    {
        return m_slices;
    }

    public void setSlices(String[] slices)
    {
        m_slices = slices;
    }
}
