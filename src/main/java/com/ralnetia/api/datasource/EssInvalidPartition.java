/*
 * Holds one problem found when a partition definition is validated: its type, line, overlap
 * number, member, the server, application and cube it concerns, and the message. There is only the
 * default constructor, so every field starts at zero or null and is filled through the setters.
 */
package com.ralnetia.api.datasource;

import java.io.Serializable;

/**
 * One error or warning found when a partition definition is validated.
 */
public class EssInvalidPartition implements Serializable
{
    /**
     * A long, wider than the int line and overlap numbers; nothing here limits which values are
     * set.
     */
    private long   m_errorType;
    /**
     * Stays zero until setLineNumber is called.
     */
    private int    m_lineNumber;
    private int    m_overlapNumber;
    private String m_memberName;
    private String m_serverName;
    private String m_appName;
    private String m_dbName;
    private String m_errorMessage;

    public long getErrorType()
    {
        return m_errorType;
    }

    public void setErrorType(long errorType)
    {
        m_errorType = errorType;
    }

    public int getLineNumber()
    {
        return m_lineNumber;
    }

    public void setLineNumber(int lineNumber)
    {
        m_lineNumber = lineNumber;
    }

    public int getOverlapNumber()
    {
        return m_overlapNumber;
    }

    public void setOverlapNumber(int overlapNumber)
    {
        m_overlapNumber = overlapNumber;
    }

    public String getMemberName()
    {
        return m_memberName;
    }

    public void setMemberName(String memberName)
    {
        m_memberName = memberName;
    }

    public String getServerName()
    {
        return m_serverName;
    }

    public void setServerName(String serverName)
    {
        m_serverName = serverName;
    }

    public String getAppName()
    {
        return m_appName;
    }

    public void setAppName(String appName)
    {
        m_appName = appName;
    }

    public String getDbName()
    {
        return m_dbName;
    }

    public void setDbName(String dbName)
    {
        m_dbName = dbName;
    }

    public String getErrorMessage()
    {
        return m_errorMessage;
    }

    public void setErrorMessage(String errorMessage)
    {
        m_errorMessage = errorMessage;
    }
}
