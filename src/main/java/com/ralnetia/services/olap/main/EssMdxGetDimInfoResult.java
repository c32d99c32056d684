package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * One dimension of an MDX axis: its name and its property handles.
 */
public class EssMdxGetDimInfoResult implements Serializable {
    private String m_name;
    private long[] m_propertyHandles;

    public EssMdxGetDimInfoResult(String name, long[] propertyHandles) {
        m_name = name;
        m_propertyHandles = propertyHandles;
    }

    public String getName() {
        return m_name;
    }

    /**
     * The handles array is returned as stored, not copied, so callers share it with this object.
     */
    public long[] getPropertyHandles() {
        return m_propertyHandles;
    }
}
