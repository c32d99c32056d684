/*
 * Read-only snapshot of application information: the full constructor copies each argument into
 * its field and each getter returns one unchanged. Nothing in the class changes a field later.
 */
package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Application information (struct 54).
 */
public class EssAPPInfo implements Serializable {
    private String m_type;
    private String m_locale;
    private short m_status;
    private short m_nConnects;
    private int m_elapsedAppTime;
    private short m_nDbs;
    private short m_storageType;

    /**
     * Gives an all-default instance: getType and getLocale return null and every numeric getter
     * returns 0.
     */
    public EssAPPInfo() {
    }

    public EssAPPInfo(String type, String locale, short status, short nConnects, int elapsedAppTime,
            short nDbs, short storageType) {
        m_type = type;
        m_locale = locale;
        m_status = status;
        m_nConnects = nConnects;
        m_elapsedAppTime = elapsedAppTime;
        m_nDbs = nDbs;
        m_storageType = storageType;
    }

    public String getType() {
        return m_type;
    }

    public String getLocale() {
        return m_locale;
    }

    public short getStatus() {
        return m_status;
    }

    public short getNConnects() {
        return m_nConnects;
    }

    public int getElapsedAppTime() {
        return m_elapsedAppTime;
    }

    public short getNDbs() {
        return m_nDbs;
    }

    public short getStorageType() {
        return m_storageType;
    }
}
