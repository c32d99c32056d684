package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Data load error record (struct 66) returned by EndDataload: the error code, the number of
 * the data line and the member that caused it.
 */
public class EssMBRERR implements Serializable {
    private int m_errorCode;
    /**
     * Held as a long, so line numbers beyond the int range are kept.
     */
    private long m_lineNumber;
    private String m_memberName;

    /**
     * Fixed at construction; there are no setters.
     */
    public EssMBRERR(int errorCode, long lineNumber, String memberName) {
        m_errorCode = errorCode;
        m_lineNumber = lineNumber;
        m_memberName = memberName;
    }

    public int getErrorCode() {
        return m_errorCode;
    }

    public long getLineNumber() {
        return m_lineNumber;
    }

    public String getMemberName() {
        return m_memberName;
    }
}
