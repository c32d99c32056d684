package com.ralnetia.api.datasource;

import com.ralnetia.api.base.EssException;

/**
 * Substitution variables at the scope of the implementing object (server, application or cube).
 */
public interface IEssSubstitutionVariables
{
    public void createSubstitutionVariable(String name, String value) throws EssException;

    public void deleteSubstitutionVariable(String name) throws EssException;

    public String getSubstitutionVariableValue(String name) throws EssException;

    /**
     * Returns a two-level array, not a map. Use getSubstitutionVariableValue to look up a single
     * value.
     */
    public String[][] getSubstitutionVariables() throws EssException;
}
