/*
 * Holds every property of one outline member as public fields, carried between this API and the
 * outline services. The long constructor fills the member's base information. The fields after it
 * (aliases, UDAs, formulas, aggregation levels and neighbouring member names) are set only by
 * direct assignment and otherwise keep Java defaults of null or 0. Builders in this package use
 * the empty constructor and set just the fields they need: EssDimension sets szMember and
 * szDimName, and for an attribute dimension also usCategory and Attribute.
 */
package com.ralnetia.api.metadata;

import java.io.Serializable;

/**
 * The information of one outline member, as the outline services return it. Attribute is the
 * member's attribute value as {data type code, value text} (8 number, 9 boolean, 10 text,
 * 11 date). The fields after the constructor's are filled when they can be read.
 */
public class EssMemberProperties implements Serializable {

    /**
     * EssMember and EssDimension keep the member handle separately, in m_hMember.
     */
    public long hMbr;
    public String szMember;
    public short usLevel;
    public short usGen;
    public short usConsolidation;
    public boolean fTwoPass;
    public boolean fExpense;
    public short usConversion;
    public String szCurMember;
    public short usTimeBalance;
    public short usSkip;
    public short usShare;
    public short usStorage;
    /**
     * EssDimension marks an attribute dimension with category 6.
     */
    public short usCategory;
    public short usStorageCategory;
    public String szComment;
    public int ulChildCount;
    /**
     * For a dimension built by EssDimension, this equals szMember.
     */
    public String szDimName;
    public boolean fAttributed;
    /**
     * Worked example: EssDimension.createInstance with attribute data type int value 2 (TEXT)
     * computes 8 + 2 = 10 and takes the initial value for that type, giving {"10", ""}.
     */
    public String[] Attribute;
    public boolean isRelDesc;
    public boolean isRelPartEnabled;
    public int ulMemNumber;
    public int ulDimNumber;
    public boolean fIndependentDim;
    public byte ucHierarchyType;
    public byte ucDimSolveOrder;
    public byte ucSolveOrder;
    public boolean fNonUniqueName;
    public String szUniqueName;
    public String szMemberId;
    public String szOrigMember;
    public boolean fFlow;
    public String szFormatString;

    public String defaultAlias;
    public String[] aliases;
    public String[] udas;
    public String formula;
    public String lastFormula;
    public short aggLevel;
    public short linkedAttrAttachLevel;
    public short attrAssocnLevel;
    public String ParentMbrName;
    public String ChildMbrName;
    public String PrevMbrName;
    public String NextMbrName;

    /**
     * Leaves every field at its default so callers can set only what they need, as
     * EssDimension.newDimensionProperties does.
     */
    public EssMemberProperties() {
    }

    /**
     * Takes the 34 base properties in field order and assigns nothing to the fields from
     * defaultAlias on.
     */
    public EssMemberProperties(long hMbr, String szMember, short usLevel, short usGen,
                               short usConsolidation, boolean fTwoPass, boolean fExpense,
                               short usConversion, String szCurMember, short usTimeBalance,
                               short usSkip, short usShare, short usStorage, short usCategory,
                               short usStorageCategory, String szComment, int ulChildCount,
                               String szDimName, boolean fAttributed, String[] Attribute,
                               boolean isRelDesc, boolean isRelPartEnabled, int ulMemNumber,
                               int ulDimNumber, boolean fIndependentDim, byte ucHierarchyType,
                               byte ucDimSolveOrder, byte ucSolveOrder, boolean fNonUniqueName,
                               String szUniqueName, String szMemberId, String szOrigMember,
                               boolean fFlow, String szFormatString) {
        this.hMbr = hMbr;
        this.szMember = szMember;
        this.usLevel = usLevel;
        this.usGen = usGen;
        this.usConsolidation = usConsolidation;
        this.fTwoPass = fTwoPass;
        this.fExpense = fExpense;
        this.usConversion = usConversion;
        this.szCurMember = szCurMember;
        this.usTimeBalance = usTimeBalance;
        this.usSkip = usSkip;
        this.usShare = usShare;
        this.usStorage = usStorage;
        this.usCategory = usCategory;
        this.usStorageCategory = usStorageCategory;
        this.szComment = szComment;
        this.ulChildCount = ulChildCount;
        this.szDimName = szDimName;
        this.fAttributed = fAttributed;
        this.Attribute = Attribute;
        this.isRelDesc = isRelDesc;
        this.isRelPartEnabled = isRelPartEnabled;
        this.ulMemNumber = ulMemNumber;
        this.ulDimNumber = ulDimNumber;
        this.fIndependentDim = fIndependentDim;
        this.ucHierarchyType = ucHierarchyType;
        this.ucDimSolveOrder = ucDimSolveOrder;
        this.ucSolveOrder = ucSolveOrder;
        this.fNonUniqueName = fNonUniqueName;
        this.szUniqueName = szUniqueName;
        this.szMemberId = szMemberId;
        this.szOrigMember = szOrigMember;
        this.fFlow = fFlow;
        this.szFormatString = szFormatString;
    }
}
