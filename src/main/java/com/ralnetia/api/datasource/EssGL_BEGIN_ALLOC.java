/*
 * Carries the arguments of a GL allocation begin. All values but the rule name are fixed by the
 * constructor and have only getters; the rule name stays null until setAllocRuleName is called.
 */
package com.ralnetia.api.datasource;

import java.io.Serializable;

/**
 * Arguments of a GL allocation begin, in the order they are sent.
 */
public class EssGL_BEGIN_ALLOC implements Serializable
{
    private String m_allocRuleName;
    private long   m_creationUser;
    private long   m_groupID;
    private String m_loginToken;
    private String m_sqlConnectStr;
    private long   m_reservedNum1;

    public EssGL_BEGIN_ALLOC(long creationUser, long groupID, String loginToken,
                             String sqlConnectStr, int reservedNum1)
    {
        m_creationUser  = creationUser;
        m_groupID       = groupID;
        m_loginToken    = loginToken;
        m_sqlConnectStr = sqlConnectStr;
        // The int argument is widened to long; for example 5 is stored as 5L.
        m_reservedNum1  = reservedNum1;
    }

    public String getAllocRuleName()
    {
        return m_allocRuleName;
    }

    public void setAllocRuleName(String allocRuleName)
    {
        m_allocRuleName = allocRuleName;
    }

    public long getCreationUser()
    {
        return m_creationUser;
    }

    public long getGroupID()
    {
        return m_groupID;
    }

    public String getLoginToken()
    {
        return m_loginToken;
    }

    public String getSqlConnectStr()
    {
        return m_sqlConnectStr;
    }

    public long getReservedNum1()
    {
        return m_reservedNum1;
    }
}
