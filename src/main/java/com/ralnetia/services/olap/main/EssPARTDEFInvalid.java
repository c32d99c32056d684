/*
 * Record of one partition validation problem. Its eight-argument constructor fills it entirely,
 * and it is read through getters; nothing is checked or derived.
 */
package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * One error or warning of a partition validation.
 */
public class EssPARTDEFInvalid implements Serializable {
    private long m_errorType;
    /**
     * The line number and the overlap number are both stored as given; the record does not say
     * which of them applies to a given error type.
     */
    private long m_lineNumber;
    private long m_overlapNumber;
    private String m_memberName;
    /**
     * The server, application and database are kept as three separate strings, not as an
     * EssPARTCONNECTINFO.
     */
    private String m_serverName;
    private String m_appName;
    private String m_dbName;
    /**
     * The text is stored as passed; no lookup by error type happens here.
     */
    private String m_errorMessage;

    public EssPARTDEFInvalid(long errorType, long lineNumber, long overlapNumber, String memberName,
            String serverName, String appName, String dbName, String errorMessage) {
        m_errorType = errorType;
        m_lineNumber = lineNumber;
        m_overlapNumber = overlapNumber;
        m_memberName = memberName;
        m_serverName = serverName;
        m_appName = appName;
        m_dbName = dbName;
        m_errorMessage = errorMessage;
    }

    public long getErrorType() {
        return m_errorType;
    }

    public long getLineNumber() {
        return m_lineNumber;
    }

    public long getOverlapNumber() {
        return m_overlapNumber;
    }

    public String getMemberName() {
        return m_memberName;
    }

    public String getServerName() {
        return m_serverName;
    }

    public String getAppName() {
        return m_appName;
    }

    public String getDbName() {
        return m_dbName;
    }

    public String getErrorMessage() {
        return m_errorMessage;
    }
}
