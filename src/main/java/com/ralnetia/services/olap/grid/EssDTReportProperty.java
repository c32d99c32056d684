package com.ralnetia.services.olap.grid;

import java.io.Serializable;

/**
 * A required parameter of a Studio drill-through report: its name, its description and the
 * value to run the report with.
 */
public class EssDTReportProperty implements Serializable
{
    private String m_name;
    private String m_description;
    private String m_value;

    public EssDTReportProperty(String name, String description, String value)
    {
        m_name = name;
        m_description = description;
        m_value = value;
    }

    public String getName()
    {
        return m_name;
    }

    public String getDescription()
    {
        return m_description;
    }

    public String getValue()
    {
        return m_value;
    }

    /**
     * Only the value can change. Name and description stay as built, and the caller sets the value
     * to run the report with.
     */
    public void setValue(String value)
    {
        m_value = value;
    }
}
