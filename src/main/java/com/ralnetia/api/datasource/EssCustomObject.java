/*
 * Wraps one custom object of a cube. Its identity lives in the state object; create, update,
 * delete, rename, validate and copy hand that state to the matching cube call. The definition is
 * cached after the first read, or after create or update returns.
 */
package com.ralnetia.api.datasource;

import com.ralnetia.api.base.EssException;

/**
 * A custom object of a cube. Server work goes through the cube's custom object calls; the
 * definition is read from the server when it is first asked for.
 */
public class EssCustomObject implements IEssCustomObject
{
    private EssCube              m_cube;
    private EssCustObjState      m_state;
    /**
     * Null until first read or set; delete clears it so a later getter reads from the server
     * again.
     */
    private EssCustObjDefinition m_definition;

    public EssCustomObject(EssCube cube, EssCustObjState state)
    {
        m_cube  = cube;
        m_state = state;
    }

    public String getName()
    {
        return m_state.name;
    }

    public String getSchemaName()
    {
        return m_state.schemaName;
    }

    public CustomObjectType getType()
    {
        return m_state.type;
    }

    public String getDescription() throws EssException
    {
        return getDefinition().description;
    }

    public String getDimensionality() throws EssException
    {
        return getDefinition().dimensionality;
    }

    public String getExpression() throws EssException
    {
        return getDefinition().expression;
    }

    public void create(String description, String dimensionality, String expression) throws EssException
    {
        EssCustObjDefinition def = new EssCustObjDefinition(description, dimensionality, expression);
        m_cube.createCustomObject(m_state, def);
        // The cache is set only after the cube call returns, so a failed create leaves the old
        // cache in place.
        m_definition = def;
    }

    public void update(String description, String dimensionality, String expression) throws EssException
    {
        EssCustObjDefinition def = new EssCustObjDefinition(description, dimensionality, expression);
        m_cube.updateCustomObject(m_state, def);
        m_definition = def;
    }

    public void delete() throws EssException
    {
        m_cube.deleteCustomObject(m_state);
        m_definition = null;
    }

    public void rename(String newName) throws EssException
    {
        m_cube.renameCustomObject(m_state, newName);
        // The state object is changed in place, so any other holder of it sees the new name too.
        m_state.name = newName;
    }

    public void validate() throws EssException
    {
        m_cube.validateCustomObject(m_state);
    }

    public void copy(String newName, String newSchemaName, CustomObjectCopyOption option) throws EssException
    {
        // This object is left unchanged; the copy gets the new name and schema and is not
        // returned.
        m_cube.copyCustomObject(m_state.type, m_state.name, newName, m_state.schemaName, newSchemaName, option);
    }

    /**
     * On the first call reads the whole object from the cube and keeps its definition; later calls
     * make no server trip until delete clears it.
     */
    private EssCustObjDefinition getDefinition() throws EssException
    {
        if (m_definition == null)
        {
            m_definition = m_cube.getCustomObject(m_state).definition;
        }
        return m_definition;
    }
}
