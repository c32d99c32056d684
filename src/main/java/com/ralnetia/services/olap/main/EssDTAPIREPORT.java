/*
 * Immutable drill-through report entry pairing an int report id with its name, both set once by
 * the constructor and read back unchanged.
 */
package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Drill-through report, as the drill-through connection lists it.
 */
public class EssDTAPIREPORT implements Serializable {
    private int m_reportId;
    private String m_reportName;

    public EssDTAPIREPORT(int reportId, String reportName) {
        m_reportId = reportId;
        m_reportName = reportName;
    }

    public int getReportId() {
        return m_reportId;
    }

    public String getReportName() {
        return m_reportName;
    }
}
