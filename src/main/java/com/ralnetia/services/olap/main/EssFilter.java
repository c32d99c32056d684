package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Security filter header as GetFilter returns it: read access flag and write access level.
 */
public class EssFilter implements Serializable {
    private boolean m_readAccess;
    private short m_writeAccess;

    /**
     * Both values are fixed here; the class has no setters, so an instance never changes after
     * construction.
     */
    public EssFilter(boolean readAccess, short writeAccess) {
        m_readAccess = readAccess;
        m_writeAccess = writeAccess;
    }

    public boolean getReadAccess() {
        return m_readAccess;
    }

    public short getWriteAccess() {
        return m_writeAccess;
    }
}
