package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Axes of an executed MDX query: the axis handles and the slicer handle (0: no slicer).
 */
public class EssMdxGetAxesResult implements Serializable {
    private long[] m_axesHandles;
    private long m_slicerHandle;

    public EssMdxGetAxesResult(long[] axesHandles, long slicerHandle) {
        m_axesHandles = axesHandles;
        m_slicerHandle = slicerHandle;
    }

    /**
     * Returns the stored array itself, not a copy, so all callers share it.
     */
    public long[] getAxesHandles() {
        return m_axesHandles;
    }

    public long getSlicerHandle() {
        return m_slicerHandle;
    }
}
