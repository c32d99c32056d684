package com.ralnetia.services.olap.grid;

import com.ralnetia.services.olap.main.EssLRODESC;

/**
 * Linked-object descriptor of an integration server drill-through (grid link type 5): the member
 * codes (EMCs) of the cell and the connection string of the drill-through server.
 */
public class EssGLROAISDT extends EssLRODESC
{
    private String m_desc;
    private String m_objName;
    /**
     * Set only through the setters. Every field stays null until then.
     */
    private String[] m_emc;
    /**
     * Passed through unchanged as the drill-through server's connection string.
     */
    private String m_connection;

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

    public String[] getEMC()
    {
        return m_emc;
    }

    public void setEMC(String[] emc)
    {
        m_emc = emc;
    }

    public String getConnection()
    {
        return m_connection;
    }

    public void setConnection(String connection)
    {
        m_connection = connection;
    }
}
