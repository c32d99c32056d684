package com.ralnetia.services.olap.grid;

import java.io.Serializable;

/**
 * One row of an executed drill-through report: a value per column, null where the source has
 * none.
 */
public class EssGDTData implements Serializable
{
    private Object[] m_values;

    /**
     * Held as given, not copied, so later changes to the caller's array show through.
     */
    public EssGDTData(Object[] values)
    {
        m_values = values;
    }

    public Object[] getValues()
    {
        return m_values;
    }
}
