/*
 * Holds the editable part of a custom object, its description, dimensionality and expression, as
 * EssCustomObject passes it to the cube's create and update calls and caches it.
 */
package com.ralnetia.api.datasource;

import java.io.Serializable;

/**
 * Definition of a custom object: description, dimensionality and expression.
 */
public class EssCustObjDefinition implements Serializable
{
    public String description;
    public String dimensionality;
    public String expression;

    public EssCustObjDefinition(String description, String dimensionality, String expression)
    {
        this.description    = description;
        this.dimensionality = dimensionality;
        this.expression     = expression;
    }
}
