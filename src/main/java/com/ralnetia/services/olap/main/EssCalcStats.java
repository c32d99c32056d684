/*
 * Immutable set of calc statistics arguments: an operation code, database and member statistic
 * counts and a reserved value as shorts, plus a long member count. All five are fixed by the one
 * constructor and returned unchanged by the getters.
 */
package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Arguments of the calc statistics request.
 */
public class EssCalcStats implements Serializable {
    private short m_sOpCode;
    private short m_nDbStats;
    private short m_nMbrStats;
    private short m_reserved;
    private long m_nMbrs;

    /**
     * The four leading shorts share a type, so misordered arguments compile without complaint.
     */
    public EssCalcStats(short sOpCode, short nDbStats, short nMbrStats, short reserved, long nMbrs) {
        m_sOpCode = sOpCode;
        m_nDbStats = nDbStats;
        m_nMbrStats = nMbrStats;
        m_reserved = reserved;
        m_nMbrs = nMbrs;
    }

    public short getSOpCode() {
        return m_sOpCode;
    }

    public short getNDbStats() {
        return m_nDbStats;
    }

    public short getNMbrStats() {
        return m_nMbrStats;
    }

    public short getReserved() {
        return m_reserved;
    }

    public long getNMbrs() {
        return m_nMbrs;
    }
}
