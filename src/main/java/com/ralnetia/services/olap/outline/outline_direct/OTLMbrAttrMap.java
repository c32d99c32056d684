package com.ralnetia.services.olap.outline.outline_direct;

import java.io.Serializable;

/**
 * Attribute data of a member item. Which parts are used depends on whether the item is an
 * attribute dimension, an attribute member, a base dimension or a base member.
 */
class OTLMbrAttrMap implements Serializable {
    /**
     * All four parts are created up front, so none is null in a new map.
     */
    _attrdim m_attrdim = new _attrdim();
    _attrmbr m_attrmbr = new _attrmbr();
    _basedim m_basedim = new _basedim();
    _basembr m_basembr = new _basembr();
}
