package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * One member property of an MDX axis dimension: its name and its data type.
 */
public class EssMdxGetPropertyInfoResult implements Serializable {
    private String m_name;
    /**
     * A long here, while EssMdxPropValue stores its type as a short; a cast between them narrows.
     */
    private long m_propertyType;

    public EssMdxGetPropertyInfoResult(String name, long propertyType) {
        m_name = name;
        m_propertyType = propertyType;
    }

    public String getName() {
        return m_name;
    }

    public long getPropertyType() {
        return m_propertyType;
    }
}
