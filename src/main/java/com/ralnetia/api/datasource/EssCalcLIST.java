package com.ralnetia.api.datasource;

import java.io.Serializable;

/**
 * Calc list of a user or group, read by essMainGetCalcList and written by essMainSetCalcList.
 */
public class EssCalcLIST implements IEssCalcList, Serializable
{
    /**
     * A fresh list has allCalcs false and a null calc list until set.
     */
    private boolean  m_allCalcs;
    private String[] m_calcList;

    public boolean getAllCalcs()
    {
        return m_allCalcs;
    }

    public void setAllCalcs(boolean allCalcs)
    {
        m_allCalcs = allCalcs;
    }

    public String[] getCalcList()
    {
        return m_calcList;
    }

    public void setCalcList(String[] calcList)
    {
        // Keeps the caller's array itself.
        m_calcList = calcList;
    }
}
