package com.ralnetia.api.dataquery;

import com.ralnetia.api.base.EssException;

/**
 * An axis of an MDX query result, or its slicer.
 */
public interface IEssMdAxis
{
    /**
     * In EssMdDataSet only axis 0 can report true.
     */
    public boolean isSlicerAxis() throws EssException;

    public IEssMdCluster[] getAllClusters() throws EssException;
}
