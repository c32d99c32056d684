package com.brinera.cp.clients.admin.dtclient;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the Studio client's report intersection: which members of one dimension a report
// applies to. Type "level" (the member's level at most levels[0]), "gen" (its generation at least
// gens[0]), or anything else: its class id (the EMC id or instance id) in classIds, null meaning any.
public class dtIntersection {
    private final String m_dim;
    private final String m_type;
    private final ArrayList m_levels;
    private final ArrayList m_gens;
    private final ArrayList m_classIds;

    public dtIntersection(String dim, String type, List<Integer> levels, List<Integer> gens, List<String> classIds) {
        m_dim = dim;
        m_type = type;
        m_levels = levels == null ? new ArrayList() : new ArrayList(levels);
        m_gens = gens == null ? new ArrayList() : new ArrayList(gens);
        m_classIds = classIds == null ? null : new ArrayList(classIds);
    }

    public String getDim() {
        return m_dim;
    }

    public String getType() {
        return m_type;
    }

    public ArrayList getLevels() {
        return m_levels;
    }

    public ArrayList getGens() {
        return m_gens;
    }

    public ArrayList getClassIds() {
        return m_classIds;
    }
}
