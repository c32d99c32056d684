/*
 * Carries the arguments of a GL allocation end: group, interface run and request ids, the abort
 * value and the cube rules string. Only the rules string can change after construction, through
 * setCubeRulStr.
 */
package com.ralnetia.api.datasource;

import java.io.Serializable;

/**
 * Arguments of a GL allocation end, in the order they are sent.
 */
public class EssGL_END_ALLOC implements Serializable
{
    private long   m_groupID;
    private long   m_interfaceRunID;
    private long   m_requestID;
    /**
     * Kept as a short rather than a boolean; this class gives no meaning to its values.
     */
    private short  m_abort;
    private String m_cubeRulStr;

    public EssGL_END_ALLOC(long groupID, long interfaceRunID, long requestID, short abort,
                           String cubeRulStr)
    {
        m_groupID        = groupID;
        m_interfaceRunID = interfaceRunID;
        m_requestID      = requestID;
        m_abort          = abort;
        m_cubeRulStr     = cubeRulStr;
    }

    public long getGroupID()
    {
        return m_groupID;
    }

    public long getInterfaceRunID()
    {
        return m_interfaceRunID;
    }

    public long getRequestID()
    {
        return m_requestID;
    }

    public short getAbort()
    {
        return m_abort;
    }

    public String getCubeRulStr()
    {
        return m_cubeRulStr;
    }

    public void setCubeRulStr(String cubeRulStr)
    {
        m_cubeRulStr = cubeRulStr;
    }
}
