/*
 * Bundles the five values that name an object. They are fixed at construction, since the class has
 * no setters.
 */
package com.ralnetia.services.olap.outline;

import java.io.Serializable;

/**
 * Names a server object: context handle, application, database, object name and object type
 * (1 is an outline).
 */
public class EssObjectDef implements Serializable {
    /**
     * No getter reads the context handle, so in Java it is only carried along with the object.
     */
    private long m_hCtx;
    private String m_appName;
    private String m_dbName;
    private String m_fileName;
    private long m_objType;

    /**
     * This is the only constructor, so every instance needs all five values up front.
     */
    public EssObjectDef(long hCtx, String appName, String dbName, String fileName, long objType) {
        m_hCtx = hCtx;
        m_appName = appName;
        m_dbName = dbName;
        m_fileName = fileName;
        m_objType = objType;
    }

    public String getAppName() {
        return m_appName;
    }

    public String getDbName() {
        return m_dbName;
    }

    public String getFileName() {
        return m_fileName;
    }

    public long getObjType() {
        return m_objType;
    }
}
