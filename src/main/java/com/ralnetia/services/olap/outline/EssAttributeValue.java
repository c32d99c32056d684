package com.ralnetia.services.olap.outline;

import java.io.Serializable;

/**
 * Value of an attribute member. The data type is 8 (double), 9 (boolean), 10 (string) or
 * 11 (date, in seconds); 0 means no value.
 */
public class EssAttributeValue implements Serializable {
    /** The value that stands for "no attribute". */
    public static final EssAttributeValue NULLATTRIBUTEVALUE = new EssAttributeValue();

    private short m_dataType;
    private boolean m_boolData;
    private double m_dblData;
    private String m_strData;
    private long m_dtData;

    /**
     * A new value has data type 0, the no-value type, like NULLATTRIBUTEVALUE.
     */
    public EssAttributeValue() {
    }

    public short getDataType() {
        return m_dataType;
    }

    /**
     * Changing the type does not clear the data fields of the other types.
     */
    public void setDataType(short dataType) {
        m_dataType = dataType;
    }

    public boolean getBoolData() {
        return m_boolData;
    }

    public void setBoolData(boolean boolData) {
        m_boolData = boolData;
    }

    public double getDblData() {
        return m_dblData;
    }

    public void setDblData(double dblData) {
        m_dblData = dblData;
    }

    public String getStrData() {
        return m_strData;
    }

    public void setStrData(String strData) {
        m_strData = strData;
    }

    public long getDtData() {
        return m_dtData;
    }

    public void setDtData(long dtData) {
        m_dtData = dtData;
    }
}
