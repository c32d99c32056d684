/*
 * Immutable holder of three flags for opening an outline for editing: the constructor sets them
 * once and only getters read them, so an instance can be passed around or serialized without its
 * flags changing.
 */
package com.ralnetia.api.datasource;

import java.io.Serializable;

/**
 * Options for opening an outline for editing (IEssCube.openOutline).
 */
public class EssOutlineEditOption implements Serializable
{
    private boolean m_lock;
    private boolean m_keepTransaction;
    private boolean m_incremental;

    public EssOutlineEditOption(boolean lock, boolean keepTransaction, boolean incremental)
    {
        m_lock            = lock;
        m_keepTransaction = keepTransaction;
        m_incremental     = incremental;
    }

    public boolean isLock()
    {
        return m_lock;
    }

    public boolean isKeepTransaction()
    {
        return m_keepTransaction;
    }

    public boolean isIncremental()
    {
        return m_incremental;
    }
}
