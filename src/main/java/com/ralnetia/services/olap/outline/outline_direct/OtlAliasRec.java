package com.ralnetia.services.olap.outline.outline_direct;

import java.io.Serializable;

/**
 * An alias that applies to a member only in a given combination with other members.
 */
class OtlAliasRec implements Serializable {
    private String m_alias;
    private String m_combination;

    /**
     * Both values are fixed once constructed; null is stored as given, without a check.
     */
    OtlAliasRec(String alias, String combination) {
        m_alias = alias;
        m_combination = combination;
    }

    String getAlias() {
        return m_alias;
    }

    String getCombination() {
        return m_combination;
    }
}
