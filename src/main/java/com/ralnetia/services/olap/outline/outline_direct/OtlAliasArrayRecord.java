package com.ralnetia.services.olap.outline.outline_direct;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The aliases of one member in one alias table: the default alias and the combination
 * aliases.
 */
class OtlAliasArrayRecord implements Serializable {
    private String m_defName;
    private int m_index;
    private ArrayList m_aliasRec;

    OtlAliasArrayRecord() {
    }

    String getDefName() {
        return m_defName;
    }

    void setDefName(String defName) {
        m_defName = defName;
    }

    /** The alias table index. */
    int getIndex() {
        return m_index;
    }

    void setIndex(int index) {
        m_index = index;
    }

    /**
     * The combination aliases (OtlAliasRec), or null before the first is added.
     */
    ArrayList getAliasRec() {
        return m_aliasRec;
    }

    @SuppressWarnings("unchecked")
    void addAliasRec(String alias, String combination) {
        // Created on the first add, so getAliasRec gives null until then and callers must check
        // for it.
        if (m_aliasRec == null)
            m_aliasRec = new ArrayList();
        // Duplicates are kept, in the order added.
        m_aliasRec.add(new OtlAliasRec(alias, combination));
    }
}
