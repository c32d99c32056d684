/*
 * Carries an application's settable state as public fields, all filled in one constructor call.
 * Nothing here validates them or ties one field to another.
 */
package com.ralnetia.api.datasource;

import java.io.Serializable;

/**
 * Settable state of an application, as read by essMainGetApplicationState and sent by the
 * create and essMainSetApplicationState calls. The lock timeout is in seconds.
 */
public class EssApplicationState implements Serializable
{
    public String  desc;
    public boolean loadable;
    public boolean autoLoad;
    public short   access;
    public boolean connects;
    public boolean commands;
    public boolean updates;
    public boolean security;
    /**
     * Any number, including 0 or a negative one, is stored as given, and no default is applied
     * here.
     */
    public int     lockTimeOut;
    public int     lroFileSizeLimit;

    /**
     * Copies each argument unchanged, without range checks. The fields stay public and can still
     * be changed after construction.
     */
    public EssApplicationState(String desc, boolean loadable, boolean autoLoad, short access,
                               boolean connects, boolean commands, boolean updates,
                               boolean security, int lockTimeOut, int lroFileSizeLimit)
    {
        this.desc             = desc;
        this.loadable         = loadable;
        this.autoLoad         = autoLoad;
        this.access           = access;
        this.connects         = connects;
        this.commands         = commands;
        this.updates          = updates;
        this.security         = security;
        this.lockTimeOut      = lockTimeOut;
        this.lroFileSizeLimit = lroFileSizeLimit;
    }
}
