package com.ralnetia.services.olap.outline.outline_direct;

import java.io.Serializable;

/**
 * Per-dimension counts from the outline file: stored members, all members, dimension type
 * and the dimension's file position.
 */
class OTLDimMap implements Serializable {
    /**
     * Fields start at 0; only the stored member count has a getter, and the others are read
     * directly within the package.
     */
    int m_ulMembers;
    int m_ulTotalMembers;
    int m_ulDimType;
    int m_fpAbsolute;

    int getMembers() {
        return m_ulMembers;
    }

    void setMembers(int members) {
        m_ulMembers = members;
    }

    void setTotalMembers(int totalMembers) {
        m_ulTotalMembers = totalMembers;
    }

    void setDimType(int dimType) {
        m_ulDimType = dimType;
    }

    void setfpAbsolute(int fp) {
        m_fpAbsolute = fp;
    }
}
