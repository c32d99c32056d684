package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Block locks held by one user (struct 62): the user, the number of locked blocks and the
 * longest time a lock has been held.
 */
public class EssLOCKINFO implements Serializable {
    private String m_userName;
    private int m_nLocks;
    private long m_time;

    public EssLOCKINFO(String userName, int nLocks, long time) {
        m_userName = userName;
        m_nLocks = nLocks;
        m_time = time;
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
}
