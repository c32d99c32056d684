package com.ralnetia.api.datasource;

import java.io.Serializable;

/**
 * Properties of an OLAP user or group, as listed by essMainListOlapUsers and
 * essMainListOlapGroups and read by essMainGetUser and essMainGetGroup.
 */
public class EssOlapUserProperties implements Serializable
{
    /**
     * Fields are public and have no accessors, so any caller may read or change them directly.
     */
    public String  name;
    public String  description;
    public int     access;
    public boolean loggedIn;
}
