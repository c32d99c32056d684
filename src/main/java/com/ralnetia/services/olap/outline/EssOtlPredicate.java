package com.ralnetia.services.olap.outline;

import java.io.Serializable;

/**
 * A member query: the query type, option bits, a dimension and two string arguments. The
 * query types and options are listed in EssOtlAPIDir.
 */
public class EssOtlPredicate implements Serializable {
    private int m_query;
    private int m_options;
    private String m_dimension;
    /**
     * For queries 9 and 10, string1 is a generation or level name or number. For 11 it is the
     * pattern, and for 12 and 17 the attribute member or UDA. An empty dimension counts as unset.
     */
    private String m_string1;
    /**
     * Read only by query 11: the alias table to match in. When null or empty, the local alias
     * table is used.
     */
    private String m_string2;

    public EssOtlPredicate() {
    }

    public int getQuery() { return m_query; }
    public void setQuery(int query) { m_query = query; }

    public int getOptions() { return m_options; }
    public void setOptions(int options) { m_options = options; }

    public String getDimension() { return m_dimension; }
    public void setDimension(String dimension) { m_dimension = dimension; }

    public String getString1() { return m_string1; }
    public void setString1(String s) { m_string1 = s; }

    public String getString2() { return m_string2; }
    public void setString2(String s) { m_string2 = s; }
}
