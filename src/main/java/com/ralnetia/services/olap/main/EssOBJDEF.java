/*
 * Mutable description of an object, created empty, filled through setters and read back through
 * the matching getters. Each setter only stores its argument, so no field is checked or derived
 * from another.
 */
package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Definition of a server or client object (rules file, data file...): the login that owns it,
 * its type, application, database and file name.
 */
public class EssOBJDEF implements Serializable {
    /**
     * Held by reference; this class never opens or closes the connection.
     */
    private Connection m_connection;
    /**
     * The context and the object type are plain numbers stored as given.
     */
    private long m_context;
    private long m_objType;
    private String m_appName;
    private String m_dbName;
    private String m_fileName;

    /**
     * Every field is null or 0 until its setter is called.
     */
    public EssOBJDEF() {
    }

    public Connection getConnection() {
        return m_connection;
    }

    public void setConnection(Connection connection) {
        m_connection = connection;
    }

    public long getContext() {
        return m_context;
    }

    public void setContext(long context) {
        m_context = context;
    }

    public long getObjType() {
        return m_objType;
    }

    public void setObjType(long objType) {
        m_objType = objType;
    }

    public String getAppName() {
        return m_appName;
    }

    public void setAppName(String appName) {
        m_appName = appName;
    }

    public String getDbName() {
        return m_dbName;
    }

    public void setDbName(String dbName) {
        m_dbName = dbName;
    }

    public String getFileName() {
        return m_fileName;
    }

    public void setFileName(String fileName) {
        m_fileName = fileName;
    }
}
