package com.ralnetia.services.olap.outline.outline_direct;

import java.io.Serializable;

/**
 * Attribute data of an attribute dimension: its handle, the base dimension it is associated
 * with and the level of base members it attaches to.
 */
class _attrdim implements Serializable {
    /**
     * The handle starts at 0, the base dimension item at null and the map level at 0.
     */
    long m_hAttr;
    EssOtlMbrItem m_basedim;
    short m_usMapLevel;
}
