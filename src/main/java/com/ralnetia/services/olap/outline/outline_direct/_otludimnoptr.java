package com.ralnetia.services.olap.outline.outline_direct;

import java.io.Serializable;

/**
 * A dimension given by its number and, once resolved, by its item.
 */
class _otludimnoptr implements Serializable {
    int m_DimNo;
    /**
     * Null until the dimension number has been resolved to its item.
     */
    EssOtlMbrItem m_pDimPtr;
}
