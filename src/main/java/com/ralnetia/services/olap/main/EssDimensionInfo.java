/*
 * Holds a single mutable dimension name, which the empty constructor leaves null until setDimName
 * is called.
 */
package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Dimension information (struct 74).
 */
public class EssDimensionInfo implements Serializable {
    private String m_dimName;

    public EssDimensionInfo() {
    }

    public String getDimName() {
        return m_dimName;
    }

    public void setDimName(String dimName) {
        m_dimName = dimName;
    }
}
