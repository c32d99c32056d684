package com.ralnetia.api.datasource;

import java.io.Serializable;

/**
 * Read-only information about an application, as returned by essMainGetApplicationInfo.
 */
public class EssApplicationInformation implements Serializable
{
    /**
     * No constructor: a fresh instance has null strings and zero counts until filled.
     */
    public String type;
    public String locale;
    public int    status;
    public int    nConnects;
    public int    elapsedAppTime;
    public int    nDbs;
    public int    storageType;
}
