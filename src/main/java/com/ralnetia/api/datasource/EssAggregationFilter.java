/*
 * A mutable set of options for selecting or building aggregate views: the views to use, how many
 * to select, an optional size cap, whether query tracking and alternate roll-ups apply, and a
 * script file name with an overwrite flag. Each field has a plain getter and setter with no checks
 * and no link between fields.
 */
package com.ralnetia.api.datasource;

import java.io.Serializable;

/**
 * Parameters of an ASO aggregate view selection or build.
 */
public class EssAggregationFilter implements Serializable
{
    /**
     * A new filter starts with null views and a null script name, zeros for the counts and false
     * for the flags. Callers set only what they need.
     */
    private EssAggregateView[] m_aggregateViews;
    private double             m_viewSelectionCount;
    private boolean            m_stopSelectionWithSizeLimit;
    private double             m_stopSizeLimit;
    private boolean            m_useQueryTrackingData;
    private boolean            m_enableAlternateRollUps;
    private String             m_scriptFileName;
    private boolean            m_overWriteScriptFile;

    public EssAggregateView[] getAggregateViews()
    {
        return m_aggregateViews;
    }

    /**
     * Stores the array itself, so later writes into it show through getAggregateViews.
     */
    public void setAggregateViews(EssAggregateView[] aggregateViews)
    {
        m_aggregateViews = aggregateViews;
    }

    public double getViewSelectionCount()
    {
        return m_viewSelectionCount;
    }

    /**
     * The count is held as a double, so a whole count such as 5 is read back as 5.0.
     */
    public void setViewSelectionCount(double viewSelectionCount)
    {
        m_viewSelectionCount = viewSelectionCount;
    }

    public boolean isStopSelectionWithSizeLimit()
    {
        return m_stopSelectionWithSizeLimit;
    }

    public void setStopSelectionWithSizeLimit(boolean stop)
    {
        m_stopSelectionWithSizeLimit = stop;
    }

    public double getStopSizeLimit()
    {
        return m_stopSizeLimit;
    }

    /**
     * The limit is stored whether or not the stop-with-size-limit flag is set.
     */
    public void setStopSizeLimit(double stopSizeLimit)
    {
        m_stopSizeLimit = stopSizeLimit;
    }

    public boolean isUseQueryTrackingData()
    {
        return m_useQueryTrackingData;
    }

    public void setUseQueryTrackingData(boolean use)
    {
        m_useQueryTrackingData = use;
    }

    public boolean isEnableAlternateRollUps()
    {
        return m_enableAlternateRollUps;
    }

    public void setEnableAlternateRollUps(boolean enable)
    {
        m_enableAlternateRollUps = enable;
    }

    public String getScriptFileName()
    {
        return m_scriptFileName;
    }

    public void setScriptFileName(String scriptFileName)
    {
        m_scriptFileName = scriptFileName;
    }

    public boolean isOverWriteScriptFile()
    {
        return m_overWriteScriptFile;
    }

    public void setOverWriteScriptFile(boolean overWrite)
    {
        m_overWriteScriptFile = overWrite;
    }
}
