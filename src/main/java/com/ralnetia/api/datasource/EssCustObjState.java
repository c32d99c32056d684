/*
 * Holds what identifies a custom object: schema, name and type. The fields are public and mutable;
 * EssCustomObject changes name in place after a rename.
 */
package com.ralnetia.api.datasource;

import java.io.Serializable;

/**
 * Identity of a custom object: schema, name and type (struct 128).
 */
public class EssCustObjState implements Serializable
{
    public String                            schemaName;
    public String                            name;
    public IEssCustomObject.CustomObjectType type;

    public EssCustObjState(String schemaName, String name, IEssCustomObject.CustomObjectType type)
    {
        this.schemaName = schemaName;
        this.name       = name;
        this.type       = type;
    }
}
