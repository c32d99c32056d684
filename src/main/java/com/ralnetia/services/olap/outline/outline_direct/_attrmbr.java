package com.ralnetia.services.olap.outline.outline_direct;

import java.io.Serializable;

/**
 * Attribute data of an attribute member: its handle and its short name.
 */
class _attrmbr implements Serializable {
    /**
     * The handle starts at 0 and the short name at null until set.
     */
    long m_hAttr;
    String m_szShortName;
}
