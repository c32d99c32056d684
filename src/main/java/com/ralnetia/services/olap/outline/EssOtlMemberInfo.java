/*
 * Carries the properties of one outline member between callers, EssOtlAPIDir and EssOtlNet, as a
 * bean with one getter and one setter per field. copy() gives an independent instance:
 * Object.clone copies every field, and then the attribute value is rebuilt, since it is the one
 * field that holds a mutable object. EssOtlAPIDir stores copies of the infos callers pass in and
 * hands out copies. When it hands one out, it refills the fields that come from the member's place
 * in the tree.
 */
package com.ralnetia.services.olap.outline;

import java.io.Serializable;

/**
 * The properties of one outline member (struct 83).
 */
public class EssOtlMemberInfo implements Serializable, Cloneable {
    private String m_member;
    /**
     * Level and generation are kept as given; when a caller sets member info,
     * EssOtlAPIDir.settableInfo keeps the values already stored for these and for the name.
     */
    private short m_level;
    private short m_gen;
    private short m_consolidation;
    private boolean m_twoPass;
    private boolean m_expense;
    private short m_conversion;
    private String m_curMember;
    private short m_timeBalance;
    private short m_skip;
    /**
     * When visibility is non-zero, EssOtlAPIDir.essOtlQueryAttributes drops members whose value
     * here is 2 or 3.
     */
    private short m_share;
    private short m_storage;
    /**
     * Category 6 marks attribute dimensions and their members in EssOtlAPIDir.
     */
    private short m_category;
    private short m_storageCategory;
    private String m_comment;
    /**
     * For a local outline, EssOtlAPIDir.localInfo overwrites the child count, dimension name,
     * member number and dimension number from the tree on every read.
     */
    private long m_childCount;
    /**
     * EssOtlAPIDir stores members with this field null and fills it again on each read.
     */
    private String m_dimName;
    private boolean m_attributed;
    /**
     * copy() rebuilds this value for the copy unless it is null or the shared NULLATTRIBUTEVALUE.
     */
    private EssAttributeValue m_attribute;
    private boolean m_hasRelDesc;
    private boolean m_hasHAEnabled;
    private long m_memNumber;
    private long m_dimNumber;
    private boolean m_independentDim;
    private byte m_hierarchyType;
    private byte m_dimSolveOrder;
    private byte m_solveOrder;
    private boolean m_nonUniqueName;
    private String m_uniqueName;
    /**
     * Set through essOtlAddMemberAndID or essOtlSetMemberId; essOtlFindMemberOnId compares it with
     * equals, so case matters.
     */
    private String m_memberId;
    private boolean m_flow;
    /**
     * On reads of a local outline, the item's own format string replaces this field.
     */
    private String m_formatString;

    public EssOtlMemberInfo() {
    }

    public String getMember() { return m_member; }
    public void setMember(String member) { m_member = member; }

    public short getLevel() { return m_level; }
    public void setLevel(short level) { m_level = level; }

    public short getGen() { return m_gen; }
    public void setGen(short gen) { m_gen = gen; }

    public short getConsolidation() { return m_consolidation; }
    public void setConsolidation(short consolidation) { m_consolidation = consolidation; }

    public boolean getIfTwoPass() { return m_twoPass; }
    public void setIfTwoPass(boolean twoPass) { m_twoPass = twoPass; }

    public boolean getIfExpense() { return m_expense; }
    public void setIfExpense(boolean expense) { m_expense = expense; }

    public short getConversion() { return m_conversion; }
    public void setConversion(short conversion) { m_conversion = conversion; }

    public String getCurMember() { return m_curMember; }
    public void setCurMember(String curMember) { m_curMember = curMember; }

    public short getTimeBalance() { return m_timeBalance; }
    public void setTimeBalance(short timeBalance) { m_timeBalance = timeBalance; }

    public short getSkip() { return m_skip; }
    public void setSkip(short skip) { m_skip = skip; }

    public short getShare() { return m_share; }
    public void setShare(short share) { m_share = share; }

    public short getStorage() { return m_storage; }
    public void setStorage(short storage) { m_storage = storage; }

    public short getCategory() { return m_category; }
    public void setCategory(short category) { m_category = category; }

    public short getStorageCategory() { return m_storageCategory; }
    public void setStorageCategory(short storageCategory) { m_storageCategory = storageCategory; }

    public String getComment() { return m_comment; }
    public void setComment(String comment) { m_comment = comment; }

    public long getChildCount() { return m_childCount; }
    public void setChildCount(long childCount) { m_childCount = childCount; }

    public String getDimName() { return m_dimName; }
    public void setDimName(String dimName) { m_dimName = dimName; }

    public boolean getIfAttributed() { return m_attributed; }
    public void setIfAttributed(boolean attributed) { m_attributed = attributed; }

    public EssAttributeValue getAttribute() { return m_attribute; }
    public void setAttribute(EssAttributeValue attribute) { m_attribute = attribute; }

    public boolean getIfHasRelDesc() { return m_hasRelDesc; }
    public void setIfHasRelDesc(boolean hasRelDesc) { m_hasRelDesc = hasRelDesc; }

    public boolean getIfHasHAEnabled() { return m_hasHAEnabled; }
    public void setIfHasHAEnabled(boolean hasHAEnabled) { m_hasHAEnabled = hasHAEnabled; }

    public long getMemNumber() { return m_memNumber; }
    public void setMemNumber(long memNumber) { m_memNumber = memNumber; }

    public long getDimNumber() { return m_dimNumber; }
    public void setDimNumber(long dimNumber) { m_dimNumber = dimNumber; }

    public boolean getIfIndependentDim() { return m_independentDim; }
    public void setIfIndependentDim(boolean independentDim) { m_independentDim = independentDim; }

    public byte getHierarchyType() { return m_hierarchyType; }
    public void setHierarchyType(byte hierarchyType) { m_hierarchyType = hierarchyType; }

    public byte getDimSolveOrder() { return m_dimSolveOrder; }
    public void setDimSolveOrder(byte dimSolveOrder) { m_dimSolveOrder = dimSolveOrder; }

    public byte getSolveOrder() { return m_solveOrder; }
    public void setSolveOrder(byte solveOrder) { m_solveOrder = solveOrder; }

    public boolean getIfNonUniqueName() { return m_nonUniqueName; }
    public void setIfNonUniqueName(boolean nonUniqueName) { m_nonUniqueName = nonUniqueName; }

    public String getUniqueName() { return m_uniqueName; }
    public void setUniqueName(String uniqueName) { m_uniqueName = uniqueName; }

    public String getMemberId() { return m_memberId; }
    public void setMemberId(String memberId) { m_memberId = memberId; }

    public boolean getIfFlow() { return m_flow; }
    public void setIfFlow(boolean flow) { m_flow = flow; }

    public String getFormatString() { return m_formatString; }
    public void setFormatString(String formatString) { m_formatString = formatString; }

    /**
     * Returns a copy that can be changed without touching this one. The attribute value is
     * copied too; the strings are immutable and shared.
     */
    public EssOtlMemberInfo copy() {
        EssOtlMemberInfo c;
        try {
            // Object.clone copies every field, so the attribute is still shared with this instance
            // until the step below.
            c = (EssOtlMemberInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is not expected to run; it is
            // rethrown unchecked so that copy() declares no exception.
            throw new IllegalStateException(e);
        }
        // Null and the NULLATTRIBUTEVALUE instance stay shared. Any other value is rebuilt field
        // by field, so changing the copy's attribute leaves this instance's attribute alone.
        if (m_attribute != null && m_attribute != EssAttributeValue.NULLATTRIBUTEVALUE) {
            EssAttributeValue a = new EssAttributeValue();
            a.setDataType(m_attribute.getDataType());
            a.setBoolData(m_attribute.getBoolData());
            a.setDblData(m_attribute.getDblData());
            a.setStrData(m_attribute.getStrData());
            a.setDtData(m_attribute.getDtData());
            c.m_attribute = a;
        }
        return c;
    }
}
