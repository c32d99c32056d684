package com.ralnetia.api.datasource;

import com.ralnetia.api.base.EssException;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Represents a data load that performed custom calc.</p>
 *
 */
public class EssPerformCustomCalc implements Serializable,
  IEssPerformCustomCalc
{
  /**
   * <p>Indicates that no rounding should be performed on the value that is
   * loaded.</p>
   */
  public final static int NO_ROUNDING_DEFAULT = 101;

  // Data elements
  private String pov;
  private String script;
  private String target;
  private String debitMember;
  private String creditMember;
  private String offset;
  private String sourceRegion;
  private long groupID;
  private long ruleID;
  private long dataloadOption;
  private short roundDigits;

  /**
   * Transient, so a deserialized instance has no context, and the field-by-field constructor never
   * sets one. performCustomCalc then throws NullPointerException, so it runs only on an instance
   * built with a context that has not been serialized since.
   */
  private transient EssOlapContext m_olapCxt;

  /**
   * <p>Creates an instance of the <code>EssPerformCustomCalc</code>
   * class and sets the user context.</p>
   *
   * @param a_olapCtx The <code>EssOlapContext</code> object containing user
   * context information.
   * @see EssOlapContext
   */
  public EssPerformCustomCalc(EssOlapContext a_olapCtx)
  {
    this.m_olapCxt = a_olapCtx;
    // Starts with no rounding (101). Every other field stays null or zero until it is set.
    this.roundDigits = NO_ROUNDING_DEFAULT;
  }

  /**
   * <p>Creates an instance of the <code>EssPerformCustomCalc</code> class
   * with the specified options.</p>
   *
   * @param pov string value to set to <code>POV</code>.
   * @param script string value to set to <code>script</code>
   * @param target string value to set for the <code>target</code>
   * @param debitMember string value to set for the <code>debitMember</code>
   * @param creditMember string value to set for the <code>creditMember</code>
   * @param offset string value to set to <code>offset</code>
   * @param sourceRegion string value to set to <code>sourceRegion</code>
   * @param groupID long int value to set to <code>groupID</code>
   * @param ruleID long int value to set to <code>ruleID</code>
   * @param dataloadOption long int value to set to <code>dataloadOption</code>
   * @param rndMode two bytes of integer data to be set to <code>roundDigits</code>.
   *
   */
  public EssPerformCustomCalc(String pov,
                        String script,
                        String target,
                        String debitMember,
                        String creditMember,
                        String offset,
                        String sourceRegion,
                        long groupID,
                        long ruleID,
                        long dataloadOption,
                        short rndMode)
  {
    // This constructor leaves the context unset, so the object can carry values but cannot run
    // performCustomCalc itself.
    this.pov = pov;
    this.script = script;
    this.target = target;
    this.debitMember = debitMember;
    this.creditMember = creditMember;
    this.offset = offset;
    this.sourceRegion = sourceRegion;
    this.groupID = groupID;
    this.ruleID = ruleID;
    this.dataloadOption = dataloadOption;
    // rndMode is stored as given and no default applies. Pass NO_ROUNDING_DEFAULT explicitly to
    // get no rounding.
    this.roundDigits = rndMode;
  }

  /**
   * Get the POV for this data load.
   *
   * @return the POV of this data load.
   * @see #setPOV
   */
  public String getPOV()
  {
    return this.pov;
  }

  /**
   * Set a value for the POV for this data load.
   *
   * @param s the POV of this data load.
   * @see #getPOV
   */
  public void setPOV(String s)
  {
    this.pov = s;
  }

  /**
   * Get the script for this data load.
   *
   * @return the script of this load.
   * @see #setScript
   */
  public String getScript()
  {
    return this.script;
  }

  /**
   * Set a value for the script for this data load.
   *
   * @param s the script of this data load.
   * @see #getScript
   */
  public void setScript(String s)
  {
    this.script = s;
  }

  /**
   * Get the target of this data load.
   *
   * @return the target of this load.
   * @see #setTarget
   */
  public String getTarget()
  {
    return this.target;
  }

  /**
   * Set a value for the target of this data load.
   *
   * @param s the target of this data load.
   * @see #getTarget
   */
  public void setTarget(String s)
  {
    this.target = s;
  }

  /**
   * Get the debit member of this data load.
   *
   * @return the debit member of this load.
   * @see #setDebitMember
   */
  public String getDebitMember()
  {
    return this.debitMember;
  }

  /**
   * Set a value for the debit member of this data load.
   *
   * @param s the debit member of this data load.
   * @see #getDebitMember
   */
  public void setDebitMember(String s)
  {
    this.debitMember = s;
  }

  /**
   * Get the credit member of this data load.
   *
   * @return the credit member of this load.
   * @see #setCreditMember
   */
  public String getCreditMember()
  {
    return this.creditMember;
  }

  /**
   * Set a value for the credit member of this data load.
   *
   * @param s the credit member of this data load.
   * @see #getCreditMember
   */
  public void setCreditMember(String s)
  {
    this.creditMember = s;
  }

  /**
   * Get the offset for this data load.
   *
   * @return the offset of this load.
   * @see #setOffset
   */
  public String getOffset()
  {
    return this.offset;
  }

  /**
   * Set a value for the offset of this data load.
   *
   * @param s the offset of this data load.
   * @see #getOffset
   */
  public void setOffset(String s)
  {
    this.offset = s;
  }

  /**
   * Get the source region for this data load.
   *
   * @return the source region of this load.
   * @see #setSourceRegion
   */
  public String getSourceRegion()
  {
    return this.sourceRegion;
  }

  /**
   * Set a value for the source region of this data load.
   *
   * @param s the source region of this data load.
   * @see #getSourceRegion
   */
  public void setSourceRegion(String s)
  {
    this.sourceRegion = s;
  }

  /**
   * Get the group ID for this data load.
   *
   * @return the group ID of this load.
   * @see #setGroupID
   */
  public long getGroupID()
  {
    return this.groupID;
  }

  /**
   * Set a value for the group ID of this data load.
   *
   * @param l the group ID of this data load.
   * @see #getGroupID
   */
  public void setGroupID(long l)
  {
    this.groupID = l;
  }

  /**
   * Get the rule ID for this data load.
   *
   * @return the rule ID of this load.
   * @see #setRuleID
   */
  public long getRuleID()
  {
    return this.ruleID;
  }

  /**
   * Set a value for the rule ID of this data load.
   *
   * @param l the rule ID of this data load.
   * @see #getRuleID
   */
  public void setRuleID(long l)
  {
    this.ruleID = l;
  }

  /**
   * Get the data load option for this data load.
   *
   * @return The data load option of this load.
   * @see #setDataloadOption
   */
  public long getDataloadOption()
  {
    return this.dataloadOption;
  }

  /**
   * Set the data load option for this data load.
   *
   * @param l The data load option for this load.
   * @see #getDataloadOption
   */
  public void setDataloadOption(long l)
  {
    this.dataloadOption = l;
  }

  /**
   * Get the rounding digits for this data load.
   *
   * @return the rounding digits of this data load, or
   * <code>NO_ROUNDING_DEFAULT</code> for no rounding.
   *
   * @see #setRoundDigits
   */
  public short getRoundDigits()
  {
    return this.roundDigits;
  }

  /**
   * Set the rounding digits for this data load.
   *
   * @param b The rounding digits, or <code>NO_ROUNDING_DEFAULT</code> (101)
   * for no rounding.
   *
   * @see #getRoundDigits
   */
  public void setRoundDigits(short b)
  {
    // Any short is accepted. 101 is the only value with a meaning defined in this class.
    this.roundDigits = b;
  }


  /**
   * <p>Performs data cell retrieval with custom calculation.</p>
   *
   * @param bUseUserContxt flag passed on to the server call.
   * @param retData list passed on to the server call.
   * @return If successful, returns <code>true</code>.
   */
  public boolean performCustomCalc(boolean    bUseUserContxt,
                          List retData)
                        throws EssException
  {
    // The object itself is passed to the server, so its field values at this moment define the
    // calculation. bUseUserContxt and retData are passed through unchanged, and the server's
    // result is returned as is.
    return this.m_olapCxt.orbPlugin
                      .essMainPerformCustomCalcAso(this.m_olapCxt.hCtx,
                                                  bUseUserContxt,
                                                  this,
                                                  retData);
  }
}
