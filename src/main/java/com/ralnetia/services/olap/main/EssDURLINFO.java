/*
 * Drill-through URL definition fixed at construction: a shared-services authentication flag, a
 * name, a description and the URL text as an array of strings.
 */
package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Drill-through URL definition: whether shared services authenticate it, its name,
 * description and URL text.
 */
public class EssDURLINFO implements Serializable {
    private boolean m_svcsAuth;
    private String m_urlName;
    private String m_description;
    private String[] m_urlText;

    public EssDURLINFO(boolean svcsAuth, String urlName, String description, String[] urlText) {
        m_svcsAuth = svcsAuth;
        m_urlName = urlName;
        m_description = description;
        m_urlText = urlText;
    }

    public boolean getSvcsAuth() {
        return m_svcsAuth;
    }

    public String getUrlName() {
        return m_urlName;
    }

    public String getDescription() {
        return m_description;
    }

    /**
     * Returns the very array the constructor received, not a copy, so a caller that changes its
     * elements changes this object too.
     */
    public String[] getUrlText() {
        return m_urlText;
    }
}
