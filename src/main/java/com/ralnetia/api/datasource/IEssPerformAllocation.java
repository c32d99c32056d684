/*
 * Declares an ASO allocation as a set of settings plus one call that runs it. Callers set the
 * point of view, amount, target, basis, ranges, offset members and the numeric option codes
 * through the paired getters and setters. They then call performAllocation, which reports the
 * outcome as a boolean and can throw EssException.
 */
package com.ralnetia.api.datasource;

import com.ralnetia.api.base.EssException;

import java.util.List;

/**
 * An ASO allocation: its settings and the call that runs it.
 */
public interface IEssPerformAllocation
{
    /**
     * Member-related settings are carried as strings and the option settings as long codes;
     * neither type restricts the values, so checking them is left to the implementation.
     */
    public String getPOV();
    public void setPOV(String s);
    public String getAmount();
    public void setAmount(String s);
    public String getAmountContext();
    public void setAmountContext(String s);
    public String getAmountTimeSpan();
    public void setAmountTimeSpan(String s);
    public String getTarget();
    public void setTarget(String s);
    public String getTargetTimeSpan();
    public void setTargetTimeSpan(String s);
    public long getTargetTimeSpanOption();
    public void setTargetTimeSpanOption(long l);
    public String getOffset();
    public void setOffset(String s);
    public String getDebitMember();
    public void setDebitMember(String s);
    public String getCreditMember();
    public void setCreditMember(String s);
    public String getRange();
    public void setRange(String s);
    public String getExcludedRange();
    public void setExcludedRange(String s);
    public String getBasis();
    public void setBasis(String s);
    public String getBasisTimeSpan();
    public void setBasisTimeSpan(String s);
    public long getBasisTimeSpanOption();
    public void setBasisTimeSpanOption(long l);
    public long getAllocationMethod();
    public void setAllocationMethod(long l);
    public long getSpreadSkipOption();
    public void setSpreadSkipOption(long l);
    public long getZeroAmountOption();
    public void setZeroAmountOption(long l);
    public long getZeroBasisOption();
    public void setZeroBasisOption(long l);
    public long getNegativeBasisOption();
    public void setNegativeBasisOption(long l);
    public long getRoundMethod();
    public void setRoundMethod(long l);
    public String getRoundDigits();
    public void setRoundDigits(String s);
    public String getRoundToLocation();
    public void setRoundToLocation(String s);
    public long getGroupID();
    public void setGroupID(long l);
    public long getRuleID();
    public void setRuleID(long l);
    public long getDataloadOption();
    public void setDataloadOption(long l);

    /**
     * retData is a raw List, so the compiler checks no element type for whatever is placed in it
     * or read from it.
     */
    public boolean performAllocation(boolean bUseUserContxt, List retData) throws EssException;
}
