/*
 * Holds one cluster member's server, application and cube, fixed at construction, plus a
 * good-or-unavailable flag that makeBad and makeGood change and that isGood and getState read.
 */
package com.ralnetia.server.framework;

/**
 * One component of a cluster: an application and cube on an OLAP server, good or unavailable.
 */
public class SVClusterComp
{
    private final String m_server;
    private final String m_app;
    private final String m_cube;
    /**
     * Volatile so that a flag change made on one thread is seen on other threads without locking;
     * each new component starts out good.
     */
    private volatile boolean m_good = true;

    public SVClusterComp(String server, String app, String cube)
    {
        m_server = server;
        m_app = app;
        m_cube = cube;
    }

    public String getServer()
    {
        return m_server;
    }

    public String getApp()
    {
        return m_app;
    }

    public String getCube()
    {
        return m_cube;
    }

    /** {server, application, cube} */
    public String[] getComponent()
    {
        // Builds a fresh array on each call, so a caller that changes it leaves the fields
        // untouched.
        return new String[] { m_server, m_app, m_cube };
    }

    public boolean isGood()
    {
        return m_good;
    }

    public void makeBad()
    {
        m_good = false;
    }

    public void makeGood()
    {
        m_good = true;
    }

    public String getState()
    {
        return m_good ? "GOOD" : "UNAVAILABLE";
    }
}
