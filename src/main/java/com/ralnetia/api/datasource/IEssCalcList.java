package com.ralnetia.api.datasource;

/**
 * Calc list of a user or group: either all calculation scripts or the named ones.
 */
public interface IEssCalcList
{
    /**
     * True selects all calculation scripts; otherwise getCalcList names the selected ones.
     */
    public boolean getAllCalcs();

    public String[] getCalcList();
}
