package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Block locks held by one login (struct 62): the user, the number of locked blocks, the
 * longest time a lock has been held and the login id that RemoveLocks takes.
 */
public class EssLOCKINFO implements Serializable {
    private String m_userName;
    private int m_nLocks;
    private long m_time;
    /**
     * An int here, whereas EssGroupInfo keeps its login id as a long.
     */
    private int m_loginId;

    /**
     * All four values are fixed at construction; there are no setters.
     */
    public EssLOCKINFO(String userName, int nLocks, long time, int loginId) {
        m_userName = userName;
        m_nLocks = nLocks;
        m_time = time;
        m_loginId = loginId;
    }

    public String getUserName() {
        return m_userName;
    }

    public int getNLocks() {
        return m_nLocks;
    }

    public long getTime() {
        return m_time;
    }

    public int getLoginId() {
        return m_loginId;
    }
}
