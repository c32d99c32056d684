/*
 * Immutable record of one allocation or custom calculation error: type, code and location as long
 * values and a message string, all set by the constructor and only read back.
 */
package com.ralnetia.api.datasource;

import java.io.Serializable;

/**
 * One error reported by an ASO allocation or custom calculation.
 */
public class EssPerformAllocationError implements Serializable
{
    private long   m_errType;
    private long   m_errCode;
    private long   m_errLocation;
    private String m_errMessage;

    /**
     * No argument is checked, so a null message is kept as null and returned as is.
     */
    public EssPerformAllocationError(long errType, long errCode, long errLocation, String errMessage)
    {
        m_errType     = errType;
        m_errCode     = errCode;
        m_errLocation = errLocation;
        m_errMessage  = errMessage;
    }

    public long getErrType()
    {
        return m_errType;
    }

    public long getErrCode()
    {
        return m_errCode;
    }

    public long getErrLocation()
    {
        return m_errLocation;
    }

    public String getErrMessage()
    {
        return m_errMessage;
    }
}
