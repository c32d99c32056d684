package com.brinera.cp.clients.admin.dtclient;

import java.util.ArrayList;

// Stand-in for the Studio client's runtime intersection: the members of one dimension that a
// drill-through asks about, with their class (instance) id and, when known, level and generation.
public class dtRuntimeIntersection {
    private String m_dim;
    private String m_instanceId;
    private ArrayList m_values;
    int m_level = -1;
    int m_gen = -1;

    public String getDim() {
        return m_dim;
    }

    public void setDim(String dim) {
        m_dim = dim;
    }

    public String getInstanceId() {
        return m_instanceId;
    }

    public void setInstanceId(String instanceId) {
        m_instanceId = instanceId;
    }

    public ArrayList getValues() {
        return m_values;
    }

    public void setValues(ArrayList values) {
        m_values = values;
    }

    public void setLevel(int level) {
        m_level = level;
    }

    public void setGen(int gen) {
        m_gen = gen;
    }
}
