package com.ralnetia.api.datasource;

import com.ralnetia.api.base.EssException;

/**
 * A custom object (custom set, measure, aggregate or layout) of a cube, named by type, schema and
 * name.
 */
public interface IEssCustomObject
{
    /**
     * Custom object types. The ordinal is sent to the server; CUSTOBJ_ALL lists every type.
     */
    public enum CustomObjectType
    {
        /**
         * Keep this order. The ordinal is what goes to the server, so inserting or moving a
         * constant changes the request sent for every later type.
         */
        CUSTOBJ_ALL,
        CUSTOBJ_CUSTOMSETS,
        CUSTOBJ_CUSTOMMEASURES,
        CUSTOBJ_CUSTOMAGGREGATES,
        CUSTOBJ_LAYOUTS
    }

    /**
     * What a copy does when the target exists. The ordinal is sent to the server.
     */
    public enum CustomObjectCopyOption
    {
        /**
         * The same rule applies here: ordinal 0 means no overwrite and 1 means overwrite. Add new
         * options only after these.
         */
        CUSTOBJ_NOOVERWRITE,
        CUSTOBJ_OVERWRITE
    }

    /**
     * Name, schema and type need no server call. The content getters and actions below declare
     * EssException.
     */
    public String getName();

    public String getSchemaName();

    public CustomObjectType getType();

    public String getDescription() throws EssException;

    public String getDimensionality() throws EssException;

    public String getExpression() throws EssException;

    public void create(String description, String dimensionality, String expression) throws EssException;

    public void update(String description, String dimensionality, String expression) throws EssException;

    public void delete() throws EssException;

    public void rename(String newName) throws EssException;

    public void validate() throws EssException;

    public void copy(String newName, String newSchemaName, CustomObjectCopyOption option) throws EssException;
}
