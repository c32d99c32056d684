package com.ralnetia.services.olap.outline.outline_direct;

import java.io.Serializable;

/**
 * Attribute data of a base dimension: its attribute dimensions and, for each, the level of
 * base members it attaches to.
 */
class _basedim implements Serializable {
    short m_usAttrDims;
    /**
     * Both arrays start empty rather than null; m_usAttrDims starts at 0.
     */
    _otludimnoptr[] m_pAttrs = new _otludimnoptr[0];
    short[] m_pAttrMapLevels = new short[0];
}
