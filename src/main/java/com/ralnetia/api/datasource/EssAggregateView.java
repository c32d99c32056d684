/*
 * Holds one aggregate view's identifier, level text, size estimates and outline id, all set once
 * by the constructor. Only the id, the size ratio and the outline id have getters.
 */
package com.ralnetia.api.datasource;

import java.io.Serializable;

/**
 * One aggregate view of an ASO cube, as listed or selected by the server.
 */
public class EssAggregateView implements Serializable
{
    private String m_aggViewId;
    private String m_levels;
    private Double m_sizeRatioEstimate;
    private Double m_estimate;
    private long   m_outlineId;

    /**
     * The estimates are boxed Doubles and may be null, in which case getSizeRatioEstimate returns
     * null.
     */
    public EssAggregateView(String aggViewId, String levels, Double sizeRatioEstimate,
                            Double estimate, long outlineId)
    {
        m_aggViewId         = aggViewId;
        m_levels            = levels;
        m_sizeRatioEstimate = sizeRatioEstimate;
        m_estimate          = estimate;
        m_outlineId         = outlineId;
    }

    public String getAggViewId()
    {
        return m_aggViewId;
    }

    public Double getSizeRatioEstimate()
    {
        return m_sizeRatioEstimate;
    }

    public long getOutlineId()
    {
        return m_outlineId;
    }
}
