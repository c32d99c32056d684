package com.ralnetia.api.datasource;

import java.io.Serializable;

/**
 * A custom object with its definition, as read by essMainGetCustomObject (struct 127).
 */
public class EssCustObjStateNDefinition implements Serializable
{
    public EssCustObjState      state;
    public EssCustObjDefinition definition;

    /**
     * EssCustomObject keeps only the definition from this result; it keeps its own state.
     */
    public EssCustObjStateNDefinition(EssCustObjState state, EssCustObjDefinition definition)
    {
        this.state      = state;
        this.definition = definition;
    }
}
