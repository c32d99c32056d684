package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Column of a drill-through report, as the drill-through connection returns it.
 */
public class EssDTAPICOLUMN implements Serializable {
    private String m_columnName;
    private short m_dataType;

    /**
     * The data type is stored without checking it against the Constants.ESS_DT_* codes.
     */
    public EssDTAPICOLUMN(String columnName, short dataType) {
        m_columnName = columnName;
        m_dataType = dataType;
    }

    public String getColumnName() {
        return m_columnName;
    }

    /** One of the Constants.ESS_DT_* codes. */
    public short getDataType() {
        return m_dataType;
    }
}
