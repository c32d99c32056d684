/*
 * Mutable summary of one partition, exposed through IEssPartition.IEssPartitionInfo. It carries
 * the partition's operation and direction codes, the other side's server, application and database
 * names, three time values and two capability flags. It has no constructor of its own, so every
 * field starts at its default (0, null or false) and is filled by setters before it is read
 * through the interface getters.
 */
package com.ralnetia.api.datasource;

import java.io.Serializable;

/**
 * Summary of one partition of a cube, as listed by essMainPartitionGetList.
 */
public class EssPartitionInfo implements IEssPartition.IEssPartitionInfo, Serializable
{
    /**
     * The three codes are stored as given, with no range check.
     */
    private short   m_operationType;
    private short   m_dataDirection;
    private short   m_metaDirection;
    private String  m_svrName;
    private String  m_appName;
    private String  m_dbName;
    /**
     * Three separate times are kept: the last metadata update, the last refresh and the last
     * update. Each has its own setter, and none is derived from another.
     */
    private long    m_lastMetaUpdateTime;
    private long    m_lastRefreshTime;
    private long    m_lastUpdateTime;
    /**
     * Both flags stay false until set, so a summary filled without calling their setters reports
     * the area as not updatable and incremental refresh as not allowed.
     */
    private boolean m_areaUpdatable;
    private boolean m_incrRefreshAllowed;

    public short getOperationType()
    {
        return m_operationType;
    }

    public void setOperationType(short operationType)
    {
        m_operationType = operationType;
    }

    public short getDataDirection()
    {
        return m_dataDirection;
    }

    public void setDataDirection(short dataDirection)
    {
        m_dataDirection = dataDirection;
    }

    public short getMetaDirection()
    {
        return m_metaDirection;
    }

    public void setMetaDirection(short metaDirection)
    {
        m_metaDirection = metaDirection;
    }

    public String getSvrName()
    {
        return m_svrName;
    }

    public void setSvrName(String svrName)
    {
        m_svrName = svrName;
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

    public long getLastMetaUpdateTime()
    {
        return m_lastMetaUpdateTime;
    }

    public void setLastMetaUpdateTime(long metaUpdateTime)
    {
        m_lastMetaUpdateTime = metaUpdateTime;
    }

    public long getLastRefreshTime()
    {
        return m_lastRefreshTime;
    }

    public void setLastRefreshTime(long refreshTime)
    {
        m_lastRefreshTime = refreshTime;
    }

    public boolean getAreaUpdatable()
    {
        return m_areaUpdatable;
    }

    public void setAreaUpdatable(boolean b)
    {
        m_areaUpdatable = b;
    }

    public boolean getIncrRefreshAllowed()
    {
        return m_incrRefreshAllowed;
    }

    public void setIncrRefreshAllowed(boolean b)
    {
        m_incrRefreshAllowed = b;
    }

    public long getLastUpdateTime()
    {
        return m_lastUpdateTime;
    }

    public void setLastUpdateTime(long updateTime)
    {
        m_lastUpdateTime = updateTime;
    }
}
