package com.brinera.cp.clients.admin.dtclient;

// Stand-in for the Studio client's report parameter: a name, its description and its value.
public class dtReportParameter {
    private final String m_name;
    private final String m_description;
    final String m_value;

    // type: not used by the stand-in
    public dtReportParameter(String name, String description, String type, String value) {
        m_name = name;
        m_description = description;
        m_value = value;
    }

    public String getName() {
        return m_name;
    }

    public String getDescription() {
        return m_description;
    }
}
