package com.ralnetia.services.olap.outline;

import java.io.Serializable;

/**
 * One outline verification error (struct 304): the member and its two words of error bits.
 */
public class EssOtlOutError implements Serializable {
    private long m_hMember;
    private long m_errors;
    /**
     * Two words of error bits. verifyLocal sets bits only in the first word and always passes 0
     * for the second.
     */
    private long m_errors2;

    /**
     * hMember is the handle of the member in error, in the form the outline's other calls take.
     */
    public EssOtlOutError(long hMember, long errors, long errors2) {
        m_hMember = hMember;
        m_errors = errors;
        m_errors2 = errors2;
    }

    public long getHMember() {
        return m_hMember;
    }

    public long getErrors() {
        return m_errors;
    }

    public long getErrors2() {
        return m_errors2;
    }
}
