package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Alias table entry: the alias and the name it stands for.
 */
public class EssMBRALT implements Serializable {
    private String m_alias;
    private String m_name;

    /**
     * Alias first, member name second; both are Strings, so a swap still compiles.
     */
    public EssMBRALT(String alias, String name) {
        m_alias = alias;
        m_name = name;
    }

    public String getAlias() {
        return m_alias;
    }

    public String getName() {
        return m_name;
    }
}
