package com.brinera.cp.clients.admin.dtclient;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the Studio client's drill-through report. As a definition (given to
// dtClient.addReport by a test) it holds intersections, required parameters, and either a URL
// template or a table of columns and rows; as a runtime report it holds the runtime intersections
// of the members asked about.
public class dtReport {
    final String m_name;
    String m_contextId;
    final ArrayList m_intersections = new ArrayList();
    final ArrayList m_runtimeIntersections = new ArrayList();
    List<dtReportParameter> m_requiredParameters = new ArrayList<dtReportParameter>();
    String m_url;
    String[] m_columns = new String[0];
    final ArrayList<String[]> m_rows = new ArrayList<String[]>();

    public dtReport(String name) {
        m_name = name;
    }

    public ArrayList getIntersectionArray() {
        return m_intersections;
    }

    public ArrayList getRuntimeIntersectionArray() {
        return m_runtimeIntersections;
    }

    public void addRuntimeIntersection(dtRuntimeIntersection intersection) {
        m_runtimeIntersections.add(intersection);
    }

    public void setRequiredParameters(List<dtReportParameter> parameters) {
        m_requiredParameters = parameters;
    }

    /** The "<dataset id>/<model name>" of the model that the report belongs to. */
    public String getContextId() {
        return m_contextId;
    }

    /** Definition: the report applies to members of intersection.getDim() that the intersection accepts. */
    public void addIntersection(dtIntersection intersection) {
        m_intersections.add(intersection);
    }

    /** Definition: a URL report; "{name}" is replaced by a parameter's value or a dimension's members. */
    public void setUrl(String urlTemplate) {
        m_url = urlTemplate;
    }

    /** Definition: the columns of a relational report; a column named after a dimension or a parameter filters rows. */
    public void setColumns(String... columns) {
        m_columns = columns;
    }

    /** Definition: a row of a relational report. */
    public void addRow(String... values) {
        m_rows.add(values);
    }

    dtReport copy() {
        dtReport copy = new dtReport(m_name);
        copy.m_contextId = m_contextId;
        copy.m_intersections.addAll(m_intersections);
        copy.m_requiredParameters = new ArrayList<dtReportParameter>(m_requiredParameters);
        copy.m_url = m_url;
        copy.m_columns = m_columns;
        copy.m_rows.addAll(m_rows);
        return copy;
    }
}
