package com.ralnetia.services.olap.grid;

import java.io.Serializable;

/**
 * Result of a data point query: the member names that make up the cell, and a state.
 */
public class EssGDataPointResults implements Serializable
{
    private String[] m_povPaths;
    private short m_state;

    /**
     * Fixed at construction. The path array is held as given, not copied.
     */
    public EssGDataPointResults(String[] povPaths, short state)
    {
        m_povPaths = povPaths;
        m_state = state;
    }

    public String[] getPovPaths()
    {
        return m_povPaths;
    }

    public short getState()
    {
        return m_state;
    }
}
