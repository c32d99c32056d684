/*
 * Carries one member property value, with a slot for each possible type. The type code tells which
 * slot holds the value, and the constructor fills every slot as given. There are no setters, so
 * the values stay as constructed.
 */
package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Value of a member property. The type is 6 (unsigned long), 8 (double), 9 (boolean),
 * 10 (string) or 11 (date, in seconds).
 */
public class EssMdxPropValue implements Serializable {
    /**
     * Read this code before choosing a getter: with type 8, for example, getDblData holds the
     * value and the other slots keep whatever the constructor was given.
     */
    private short m_ulPropType;
    private long m_ulData;
    private double m_dblData;
    private boolean m_bData;
    private String m_strData;
    private long m_dtData;

    public EssMdxPropValue(short ulPropType, long ulData, double dblData, boolean bData,
            String strData, long dtData) {
        m_ulPropType = ulPropType;
        m_ulData = ulData;
        m_dblData = dblData;
        m_bData = bData;
        m_strData = strData;
        m_dtData = dtData;
    }

    public short getUlPropType() {
        return m_ulPropType;
    }

    public long getUlData() {
        return m_ulData;
    }

    public double getDblData() {
        return m_dblData;
    }

    public boolean getBData() {
        return m_bData;
    }

    public String getStrData() {
        return m_strData;
    }

    public long getDtData() {
        return m_dtData;
    }
}
