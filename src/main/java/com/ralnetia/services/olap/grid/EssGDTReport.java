package com.ralnetia.services.olap.grid;

import java.io.Serializable;

/**
 * A report offered by an integration server drill-through: the id to execute it with, and its
 * name.
 */
public class EssGDTReport implements Serializable
{
    private long m_reportId;
    private String m_reportName;

    /**
     * Fixed at construction. The id, not the name, is what runs the report.
     */
    public EssGDTReport(long reportId, String reportName)
    {
        m_reportId = reportId;
        m_reportName = reportName;
    }

    public long getReportId()
    {
        return m_reportId;
    }

    public String getReportName()
    {
        return m_reportName;
    }
}
