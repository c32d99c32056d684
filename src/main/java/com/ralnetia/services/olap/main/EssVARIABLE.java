/*
 * Mutable serializable holder for one substitution variable. The no-argument constructor leaves
 * all five strings null, and each setter replaces exactly one field, so a caller fills the record
 * field by field before passing it on. No setter checks its argument, so null or empty values are
 * stored as given.
 */
package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Substitution variable: server, application, database, name and value.
 */
public class EssVARIABLE implements Serializable {
    private String m_server;
    private String m_appName;
    private String m_dbName;
    private String m_varName;
    private String m_varValue;

    public EssVARIABLE() {
    }

    public String getServer() {
        return m_server;
    }

    public void setServer(String server) {
        m_server = server;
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

    public String getVarName() {
        return m_varName;
    }

    public void setVarName(String varName) {
        m_varName = varName;
    }

    public String getVarValue() {
        return m_varValue;
    }

    public void setVarValue(String varValue) {
        m_varValue = varValue;
    }
}
