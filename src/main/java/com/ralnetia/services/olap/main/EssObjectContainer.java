package com.ralnetia.services.olap.main;

/**
 * Holder through which a method hands an object back to its caller.
 */
public class EssObjectContainer {
    /**
     * Null until setObject is called; it comes back as an Object, so the caller casts it.
     */
    private Object m_object;

    public Object getObject() {
        return m_object;
    }

    public void setObject(Object object) {
        m_object = object;
    }
}
