package com.ralnetia.services.olap.outline.outline_direct;

import java.io.Serializable;

/**
 * One dynamic time series member: whether it is enabled, and its alias
 * in each of up to 56 alias tables.
 */
class DTSMbrItem implements Serializable {
    private boolean m_bEnabled;
    /**
     * Fixed at 56 entries, the most alias tables createLocalAliasTable allows. An entry stays null
     * until an alias is set for that table.
     */
    private String[] m_aliasNames = new String[56];

    DTSMbrItem() {
    }

    boolean getEnabled() {
        return m_bEnabled;
    }

    void setEnabled(boolean enabled) {
        m_bEnabled = enabled;
    }

    /** The live array: entry i is the alias in alias table i. */
    String[] getAliasNames() {
        return m_aliasNames;
    }
}
