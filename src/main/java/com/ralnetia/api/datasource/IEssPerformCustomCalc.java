/*
 * Declares an ASO custom calculation as settings read and written in getter and setter pairs,
 * followed by performCustomCalc, which runs it and returns a boolean.
 */
package com.ralnetia.api.datasource;

import com.ralnetia.api.base.EssException;

import java.util.List;

/**
 * An ASO custom calculation: its settings and the call that runs it.
 */
public interface IEssPerformCustomCalc
{
    public String getPOV();
    public void setPOV(String s);
    public String getScript();
    public void setScript(String s);
    public String getTarget();
    public void setTarget(String s);
    public String getDebitMember();
    public void setDebitMember(String s);
    public String getCreditMember();
    public void setCreditMember(String s);
    public String getOffset();
    public void setOffset(String s);
    public String getSourceRegion();
    public void setSourceRegion(String s);
    public long getGroupID();
    public void setGroupID(long l);
    public long getRuleID();
    public void setRuleID(long l);
    public long getDataloadOption();
    public void setDataloadOption(long l);
    /**
     * Round digits is a short here, while IEssPerformAllocation carries its round digits as a
     * String.
     */
    public short getRoundDigits();
    public void setRoundDigits(short b);

    /**
     * retData is a raw List, as in performAllocation.
     */
    public boolean performCustomCalc(boolean bUseUserContxt, List retData) throws EssException;
}
