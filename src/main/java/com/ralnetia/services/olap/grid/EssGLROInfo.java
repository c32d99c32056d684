package com.ralnetia.services.olap.grid;

import java.io.Serializable;

/**
 * Description and object name (file name or URL) of an application-file or URL linked object.
 */
public class EssGLROInfo implements Serializable
{
    private String m_desc;
    /**
     * A file name for an application-file object, a URL for a URL object. Both fields stay null
     * until set.
     */
    private String m_objName;

    public String getDesc()
    {
        return m_desc;
    }

    public void setDesc(String desc)
    {
        m_desc = desc;
    }

    public String getObjName()
    {
        return m_objName;
    }

    public void setObjName(String objName)
    {
        m_objName = objName;
    }
}
