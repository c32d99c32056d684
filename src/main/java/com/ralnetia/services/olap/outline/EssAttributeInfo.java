package com.ralnetia.services.olap.outline;

/**
 * Attribute member description (struct 91): the attribute member, its attribute dimension and
 * its value. Extends the main-package class so that struct 91 can be cast to either.
 */
public class EssAttributeInfo extends com.ralnetia.services.olap.main.EssAttributeInfo {
    private String m_mbrName;
    private String m_dimName;
    private EssAttributeValue m_attribute;

    /**
     * All three fields start null until set. EssOtlAPI.essOtlGetAttributeInfo returns this type.
     */
    public EssAttributeInfo() {
    }

    public String getMbrName() {
        return m_mbrName;
    }

    public void setMbrName(String mbrName) {
        m_mbrName = mbrName;
    }

    public String getDimName() {
        return m_dimName;
    }

    public void setDimName(String dimName) {
        m_dimName = dimName;
    }

    public EssAttributeValue getAttribute() {
        return m_attribute;
    }

    public void setAttribute(EssAttributeValue attribute) {
        m_attribute = attribute;
    }
}
