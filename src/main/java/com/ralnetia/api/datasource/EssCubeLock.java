/*
 * Describes the block locks one user holds on a cube and can release them. The lock data arrive in
 * the constructor; initialize must then attach the context and cube, because removeLocks reads
 * both and throws a NullPointerException if they were never set.
 */
package com.ralnetia.api.datasource;

import com.ralnetia.api.base.EssException;

import java.io.Serializable;

/**
 * The block locks one user holds on a cube, as listed by essMainListLocks. The cube and context
 * are attached by initialize before the lock is handed out.
 */
public class EssCubeLock implements IEssCube.IEssCubeLock, Serializable
{
    private String m_lockedUserName;
    private int    m_countLockedBlocks;
    private int    m_maximumLockedTime;
    private long   m_loginId;

    /**
     * Transient, so a deserialized lock has no context or cube until initialize is called again.
     */
    private transient EssOlapContext m_olapCxt;
    private transient EssCube        m_cube;

    public EssCubeLock(String lockedUserName, int countLockedBlocks, int maximumLockedTime, long loginId)
    {
        m_lockedUserName    = lockedUserName;
        m_countLockedBlocks = countLockedBlocks;
        m_maximumLockedTime = maximumLockedTime;
        m_loginId           = loginId;
    }

    void initialize(EssOlapContext olapCxt, EssCube cube)
    {
        m_olapCxt = olapCxt;
        m_cube    = cube;
    }

    public String getLockedUserName() throws EssException
    {
        return m_lockedUserName;
    }

    public int getCountLockedBlocks() throws EssException
    {
        return m_countLockedBlocks;
    }

    public int getMaximumLockedTime() throws EssException
    {
        return m_maximumLockedTime;
    }

    public void removeLocks() throws EssException
    {
        // The server call takes the application and cube names from the attached cube and the
        // login id saved at construction.
        m_olapCxt.orbPlugin.essMainRemoveLocks(m_olapCxt.hCtx, m_cube.getApplication().getName(),
                                               m_cube.getName(), m_loginId);
    }
}
