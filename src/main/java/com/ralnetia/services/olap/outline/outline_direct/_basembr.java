package com.ralnetia.services.olap.outline.outline_direct;

import java.io.Serializable;

/**
 * Attribute data of a base member: for each attribute dimension of its base dimension, the
 * handle of the attribute member it is associated with (0 for none).
 */
class _basembr implements Serializable {
    /**
     * Starts null, unlike the arrays of _basedim, which start empty.
     */
    long[] m_hAttrArray;
}
