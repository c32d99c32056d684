package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Server message of the extended form (message token 201): number, severity and the parameter
 * values of the message text.
 */
public class EssMessageEx implements Serializable
{
    private int m_messageNo;
    private int m_severityLevel;
    /**
     * Values substituted into the message text; the array is stored and returned as given, not
     * copied.
     */
    private Object[] m_parameterValue;

    public EssMessageEx(int messageNo, int severityLevel, Object[] parameterValue)
    {
        m_messageNo = messageNo;
        m_severityLevel = severityLevel;
        m_parameterValue = parameterValue;
    }

    public int getMessageNo()
    {
        return m_messageNo;
    }

    public int getSeverityLevel()
    {
        return m_severityLevel;
    }

    public Object[] getParameterValue()
    {
        return m_parameterValue;
    }
}
