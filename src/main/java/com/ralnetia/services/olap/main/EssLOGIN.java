package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Result of a login: the context handle, the app/db pairs of the login reply (null on the
 * direct path) and the Connection that the handle names.
 */
public class EssLOGIN implements Serializable {
    private long m_hCtx;
    private EssAPPDB[] m_appDbs;
    private Connection m_connection;

    /**
     * The handle and its Connection are set together here and cannot be changed afterwards.
     */
    public EssLOGIN(long hCtx, EssAPPDB[] appDbs, Connection connection) {
        m_hCtx = hCtx;
        m_appDbs = appDbs;
        m_connection = connection;
    }

    public long getHCtx() {
        return m_hCtx;
    }

    /**
     * Returns the stored array itself, not a copy, so changes made through it reach this object.
     */
    public EssAPPDB[] getAppDbs() {
        return m_appDbs;
    }

    public Connection getConnection() {
        return m_connection;
    }
}
