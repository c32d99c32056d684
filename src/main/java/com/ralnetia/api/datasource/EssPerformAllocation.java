/*
 * Holds the full settings of one ASO allocation and runs it. A caller creates it with an OLAP
 * context, fills the string and long fields through setters, then calls performAllocation, which
 * passes this object itself to the plug-in along with the context's session handle. Because the
 * class is Serializable and the context field is transient, only the allocation settings belong to
 * its serialized form, and the context serves just to reach the plug-in and handle.
 */
package com.ralnetia.api.datasource;

import com.ralnetia.api.base.EssException;

import java.io.Serializable;
import java.util.List;

/**
 * An ASO allocation. The object itself is sent to the server when it runs, so its settings at
 * that moment define the allocation; the context is transient and only used to make the call.
 */
public class EssPerformAllocation implements Serializable, IEssPerformAllocation
{
    /**
     * Each setting starts as null (strings) or 0 (longs) and is sent unchanged if never set; no
     * field is checked or defaulted in this class.
     */
    private String pov;
    private String amount;
    private String amountContext;
    private String amountTimeSpan;
    private String target;
    private String targetTimeSpan;
    /**
     * Option and method fields are long codes stored exactly as given; their values are not
     * checked or interpreted in this class.
     */
    private long   targetTimeSpanOption;
    private String offset;
    private String debitMember;
    private String creditMember;
    private String range;
    private String excludedRange;
    private String basis;
    private String basisTimeSpan;
    private long   basisTimeSpanOption;
    private long   allocationMethod;
    private long   spreadSkipOption;
    private long   zeroAmountOption;
    private long   zeroBasisOption;
    private long   negativeBasisOption;
    private long   roundMethod;
    private String roundDigits;
    private String roundToLocation;
    private long   groupID;
    private long   ruleID;
    private long   dataloadOption;

    /**
     * Transient, so it is left out of the serialized settings and is null in an instance rebuilt
     * by deserialization. For that reason performAllocation must be called on an instance
     * constructed with a context.
     */
    private transient EssOlapContext m_olapCxt;

    /**
     * The context is not checked for null here, so a null context only fails later, when
     * performAllocation dereferences it.
     */
    public EssPerformAllocation(EssOlapContext olapCxt)
    {
        m_olapCxt = olapCxt;
    }

    public String getPOV()
    {
        return pov;
    }

    public void setPOV(String s)
    {
        pov = s;
    }

    public String getAmount()
    {
        return amount;
    }

    public void setAmount(String s)
    {
        amount = s;
    }

    public String getAmountContext()
    {
        return amountContext;
    }

    public void setAmountContext(String s)
    {
        amountContext = s;
    }

    public String getAmountTimeSpan()
    {
        return amountTimeSpan;
    }

    public void setAmountTimeSpan(String s)
    {
        amountTimeSpan = s;
    }

    public String getTarget()
    {
        return target;
    }

    public void setTarget(String s)
    {
        target = s;
    }

    public String getTargetTimeSpan()
    {
        return targetTimeSpan;
    }

    public void setTargetTimeSpan(String s)
    {
        targetTimeSpan = s;
    }

    public long getTargetTimeSpanOption()
    {
        return targetTimeSpanOption;
    }

    public void setTargetTimeSpanOption(long l)
    {
        targetTimeSpanOption = l;
    }

    public String getOffset()
    {
        return offset;
    }

    public void setOffset(String s)
    {
        offset = s;
    }

    public String getDebitMember()
    {
        return debitMember;
    }

    public void setDebitMember(String s)
    {
        debitMember = s;
    }

    public String getCreditMember()
    {
        return creditMember;
    }

    public void setCreditMember(String s)
    {
        creditMember = s;
    }

    public String getRange()
    {
        return range;
    }

    public void setRange(String s)
    {
        range = s;
    }

    public String getExcludedRange()
    {
        return excludedRange;
    }

    public void setExcludedRange(String s)
    {
        excludedRange = s;
    }

    public String getBasis()
    {
        return basis;
    }

    public void setBasis(String s)
    {
        basis = s;
    }

    public String getBasisTimeSpan()
    {
        return basisTimeSpan;
    }

    public void setBasisTimeSpan(String s)
    {
        basisTimeSpan = s;
    }

    public long getBasisTimeSpanOption()
    {
        return basisTimeSpanOption;
    }

    public void setBasisTimeSpanOption(long l)
    {
        basisTimeSpanOption = l;
    }

    public long getAllocationMethod()
    {
        return allocationMethod;
    }

    public void setAllocationMethod(long l)
    {
        allocationMethod = l;
    }

    public long getSpreadSkipOption()
    {
        return spreadSkipOption;
    }

    public void setSpreadSkipOption(long l)
    {
        spreadSkipOption = l;
    }

    public long getZeroAmountOption()
    {
        return zeroAmountOption;
    }

    public void setZeroAmountOption(long l)
    {
        zeroAmountOption = l;
    }

    public long getZeroBasisOption()
    {
        return zeroBasisOption;
    }

    public void setZeroBasisOption(long l)
    {
        zeroBasisOption = l;
    }

    public long getNegativeBasisOption()
    {
        return negativeBasisOption;
    }

    public void setNegativeBasisOption(long l)
    {
        negativeBasisOption = l;
    }

    public long getRoundMethod()
    {
        return roundMethod;
    }

    public void setRoundMethod(long l)
    {
        roundMethod = l;
    }

    public String getRoundDigits()
    {
        return roundDigits;
    }

    public void setRoundDigits(String s)
    {
        roundDigits = s;
    }

    public String getRoundToLocation()
    {
        return roundToLocation;
    }

    public void setRoundToLocation(String s)
    {
        roundToLocation = s;
    }

    public long getGroupID()
    {
        return groupID;
    }

    public void setGroupID(long l)
    {
        groupID = l;
    }

    public long getRuleID()
    {
        return ruleID;
    }

    public void setRuleID(long l)
    {
        ruleID = l;
    }

    public long getDataloadOption()
    {
        return dataloadOption;
    }

    public void setDataloadOption(long l)
    {
        dataloadOption = l;
    }

    /**
     * Runs the allocation with the current settings. The plug-in receives the session handle from
     * the context, the flag choosing whether the user context is used, this object as the
     * allocation definition, and the caller's list for returned data. The result is whatever
     * boolean the plug-in returns, and any EssException it throws passes straight through.
     */
    public boolean performAllocation(boolean bUseUserContxt, List retData)
        throws EssException
    {
        // Settings are read at call time, so changes made after one run take effect on the next
        // call. retData is handed on unchanged, and what goes into it is decided by the plug-in.
        return m_olapCxt.orbPlugin.essMainPerformAllocationAso(m_olapCxt.hCtx, bUseUserContxt, this, retData);
    }
}
