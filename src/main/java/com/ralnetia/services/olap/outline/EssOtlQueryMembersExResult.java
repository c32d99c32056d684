package com.ralnetia.services.olap.outline;

import java.io.Serializable;

/**
 * The members that a member-selection expression selects in one dimension (null when none).
 */
public class EssOtlQueryMembersExResult implements Serializable {
    private long[] m_members;

    /**
     * null, never an empty array, when the dimension has no selected members.
     */
    public EssOtlQueryMembersExResult(long[] members) {
        m_members = members;
    }

    public long[] getMembers() {
        return m_members;
    }
}
