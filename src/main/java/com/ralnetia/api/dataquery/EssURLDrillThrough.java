package com.ralnetia.api.dataquery;

import com.ralnetia.api.datasource.EssOlapContext;

import java.io.Serializable;

/**
 * A drill-through URL definition: whether shared services authenticate it, its name, description
 * and URL text. It crosses the plug-in; on the client it keeps the connection context it was read
 * through.
 */
public class EssURLDrillThrough implements IEssURLDrillThrough, Serializable {

    private boolean m_svcsAuth;
    private String m_name;
    private String m_description;
    private String[] m_urlText;
    /**
     * Not serialized: after crossing the plug-in it is null until setOlapContext is called on the
     * client.
     */
    private transient EssOlapContext m_olapCxt;

    public EssURLDrillThrough(boolean svcsAuth, String name, String description, String[] urlText) {
        m_svcsAuth = svcsAuth;
        m_name = name;
        m_description = description;
        // Keeps the caller's array itself; getUrlText hands out the same array.
        m_urlText = urlText;
    }

    public void setOlapContext(EssOlapContext olapCxt) {
        m_olapCxt = olapCxt;
    }

    public String getName() {
        return m_name;
    }

    public String getDescription() {
        return m_description;
    }

    public boolean isSvcsAuth() {
        return m_svcsAuth;
    }

    public String[] getUrlText() {
        return m_urlText;
    }
}
