/*
 * Holds the totals from an outline file's counts record as package fields that the reader fills
 * through the setters. Getters exist only for the dimension totals and the dimension map array.
 * Per-dimension counts live in the OTLDimMap records of m_DimensionMaps.
 */
package com.ralnetia.services.olap.outline.outline_direct;

import java.io.Serializable;

/**
 * The counts record of an outline file.
 */
class OTLCounts implements Serializable {
    int m_ulDimensions;
    int m_ulStandardDims;
    int m_ulMembers;
    int m_ulRealMembers;
    int m_ulUniqueMemberNames;
    int m_ulComments;
    int m_ulCommentsEx;
    int m_ulMaxMemberBlock;
    int m_ulMaxCommentBlock;
    int m_ulAliasContexts;
    /**
     * The setters store the given array reference as is, so later changes the caller makes to that
     * array show here too.
     */
    int[] m_AliasMembers;
    int[] m_Aliases;
    OTLDimMap[] m_DimensionMaps;

    int getDimensions() { return m_ulDimensions; }
    void setDimensions(int n) { m_ulDimensions = n; }

    int getStandardDims() { return m_ulStandardDims; }
    void setStandardDims(int n) { m_ulStandardDims = n; }

    void setMembers(int n) { m_ulMembers = n; }
    void setRealMembers(int n) { m_ulRealMembers = n; }
    void setUniqueMemberNames(int n) { m_ulUniqueMemberNames = n; }
    void setComments(int n) { m_ulComments = n; }
    void setCommentsEx(int n) { m_ulCommentsEx = n; }
    void setMaxMemberBlock(int n) { m_ulMaxMemberBlock = n; }
    void setMaxCommentBlock(int n) { m_ulMaxCommentBlock = n; }
    void setAliasContexts(int n) { m_ulAliasContexts = n; }
    void setAliasMembers(int[] a) { m_AliasMembers = a; }
    void setAliases(int[] a) { m_Aliases = a; }

    /**
     * Returns the stored array itself, so a caller that edits its entries changes this record.
     */
    OTLDimMap[] getDimensionMaps() { return m_DimensionMaps; }
    void setDimensionMaps(OTLDimMap[] maps) { m_DimensionMaps = maps; }
}
