/*
 * Holds an OLAP server's name, description and start command; the constructor sets only name and
 * description, so startCmd starts null.
 */
package com.ralnetia.api.datasource;

import java.io.Serializable;

/**
 * Domain-store properties of an OLAP server.
 */
public class EssOlapServerProperties implements Serializable
{
    public String name;
    public String desc;
    public String startCmd;

    public EssOlapServerProperties(String name, String desc)
    {
        this.name = name;
        this.desc = desc;
    }
}
