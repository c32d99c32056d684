/*
 * Value holder for application state: the ten-argument constructor copies its arguments one to one
 * into the fields and the getters hand them back. There are no setters, so changing a setting
 * means building a new instance.
 */
package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Settable application state (struct 55). The lock timeout is in seconds and the LRO size
 * limit in kilobytes (0 or less: no limit).
 */
public class EssAPPState implements Serializable {
    private String m_description;
    private boolean m_loadable;
    private boolean m_autoLoad;
    private short m_access;
    private boolean m_connects;
    private boolean m_commands;
    private boolean m_updates;
    private boolean m_security;
    private int m_lockTimeOut;
    /**
     * Example: a limit of 0 or -1 means unlimited, while 1024 means 1024 kilobytes.
     */
    private int m_lroSizeLimit;

    /**
     * Leaves the description null, every flag false and both numbers 0, so the lock timeout reads
     * as 0 seconds and the LRO limit as no limit.
     */
    public EssAPPState() {
    }

    /**
     * Argument order must match the field order exactly. The six booleans sit side by side, so
     * swapping two of them still compiles but stores the wrong flags.
     */
    public EssAPPState(String description, boolean loadable, boolean autoLoad, short access,
            boolean connects, boolean commands, boolean updates, boolean security, int lockTimeOut,
            int lroSizeLimit) {
        m_description = description;
        m_loadable = loadable;
        m_autoLoad = autoLoad;
        m_access = access;
        m_connects = connects;
        m_commands = commands;
        m_updates = updates;
        m_security = security;
        m_lockTimeOut = lockTimeOut;
        m_lroSizeLimit = lroSizeLimit;
    }

    public String getDescription() {
        return m_description;
    }

    public boolean getLoadable() {
        return m_loadable;
    }

    public boolean getAutoLoad() {
        return m_autoLoad;
    }

    public short getAccess() {
        return m_access;
    }

    public boolean getConnects() {
        return m_connects;
    }

    public boolean getCommands() {
        return m_commands;
    }

    public boolean getUpdates() {
        return m_updates;
    }

    public boolean getSecurity() {
        return m_security;
    }

    public int getLockTimeOut() {
        return m_lockTimeOut;
    }

    public int getLroSizeLimit() {
        return m_lroSizeLimit;
    }
}
