package com.ralnetia.services.olap.outline;

import java.io.Serializable;

/**
 * An enabled dynamic time series member and the generation it is enabled at.
 */
public class EssOtlDTSMemberInfo implements Serializable {
    /**
     * Returned in arrays by essOtlGetEnabledDTSMembers.
     */
    private String m_DTSMember;
    /**
     * A short, like the gen argument of essOtlEnableDTSMember.
     */
    private short m_gen;

    public EssOtlDTSMemberInfo() {
    }

    public String getDTSMember() {
        return m_DTSMember;
    }

    public void setDTSMember(String member) {
        m_DTSMember = member;
    }

    public short getGen() {
        return m_gen;
    }

    public void setGen(short gen) {
        m_gen = gen;
    }
}
