package com.ralnetia.services.olap.grid;

import java.io.Serializable;

/**
 * A column of an executed drill-through report: its name and data type (a Constants.ESS_DT_*
 * code).
 */
public class EssGDTHeader implements Serializable
{
    private String m_columnName;
    /**
     * A type code rather than a name. Compare it with the Constants.ESS_DT_* values.
     */
    private short m_dataType;

    public EssGDTHeader(String columnName, short dataType)
    {
        m_columnName = columnName;
        m_dataType = dataType;
    }

    public String getColumnName()
    {
        return m_columnName;
    }

    public short getDataType()
    {
        return m_dataType;
    }
}
