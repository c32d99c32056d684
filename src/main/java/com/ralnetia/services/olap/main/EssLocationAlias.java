/*
 * Holds location aliases as parallel arrays, where index i of each of the five name arrays
 * describes one alias, together with a count. The constructor stores every array by reference and
 * each getter returns that same array, so a change made through one reference is seen by every
 * holder.
 */
package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Location aliases of a database: for each one the alias, the location and the target
 * application, database and user.
 */
public class EssLocationAlias implements Serializable {
    /**
     * Kept as passed; the constructor does not compare it with the lengths of the arrays.
     */
    private short m_count;
    private String[] m_aliasName;
    private String[] m_locationName;
    private String[] m_appName;
    private String[] m_dbName;
    private String[] m_userName;

    public EssLocationAlias(short count, String[] aliasName, String[] locationName,
            String[] appName, String[] dbName, String[] userName) {
        m_count = count;
        m_aliasName = aliasName;
        m_locationName = locationName;
        m_appName = appName;
        m_dbName = dbName;
        m_userName = userName;
    }

    public short getCount() {
        return m_count;
    }

    public String[] getAliasName() {
        return m_aliasName;
    }

    public String[] getLocationName() {
        return m_locationName;
    }

    public String[] getAppName() {
        return m_appName;
    }

    public String[] getDbName() {
        return m_dbName;
    }

    public String[] getUserName() {
        return m_userName;
    }
}
