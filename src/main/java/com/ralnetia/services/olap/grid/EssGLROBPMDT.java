package com.ralnetia.services.olap.grid;

import com.ralnetia.services.olap.main.EssLRODESC;

import java.util.Vector;

/**
 * Linked-object descriptor of a Studio drill-through (grid link type 6): the available report
 * names (joined with ';' in the description) and, per report, its required parameters.
 */
public class EssGLROBPMDT extends EssLRODESC
{
    private String m_desc;
    private String m_objName;
    /**
     * One inner Vector per report, holding that report's required parameters. With two report
     * names in the description it has two elements. Vector synchronizes each call.
     */
    private Vector<Vector<EssDTReportProperty>> m_dtProperties;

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

    public Vector<Vector<EssDTReportProperty>> getDTProperties()
    {
        return m_dtProperties;
    }

    public void setDTProperties(Vector<Vector<EssDTReportProperty>> dtProperties)
    {
        m_dtProperties = dtProperties;
    }
}
