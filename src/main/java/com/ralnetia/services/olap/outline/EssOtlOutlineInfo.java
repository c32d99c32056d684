/*
 * Moves outline-wide settings between callers and EssOtlAPIDir or EssOtlNet as a bean.
 * EssOtlAPIDir.localOutlineInfo fills every field from a local outline. applyOutlineInfo copies
 * every field back except the alias table count and names, which only the alias table calls
 * change.
 */
package com.ralnetia.services.olap.outline;

import java.io.Serializable;

/**
 * Outline-wide settings (struct 301): outline type, case sensitivity, auto-configure,
 * non-unique member names, member types, varying attributes, the alias tables and the name
 * type.
 */
public class EssOtlOutlineInfo implements Serializable {
    private short m_outlineType;
    private boolean m_caseSensitive;
    private boolean m_autoConfigure;
    private boolean m_nonUniqueName;
    private boolean m_enableMemberType;
    private boolean m_enableVaryingAttrs;
    /**
     * Kept separately from the array: localOutlineInfo sets both from the outline, and nothing in
     * this class keeps the two equal.
     */
    private short m_numAliasTables;
    /**
     * localOutlineInfo stores a copy of the outline's names here; entry i is alias table i.
     */
    private String[] m_pAliasTables;
    private short m_outlineNameType;

    public EssOtlOutlineInfo() {
    }

    public short getOutlineType() { return m_outlineType; }
    public void setOutlineType(short outlineType) { m_outlineType = outlineType; }

    public boolean getIfCaseSensitive() { return m_caseSensitive; }
    public void setIfCaseSensitive(boolean b) { m_caseSensitive = b; }

    public boolean getIfAutoConfigure() { return m_autoConfigure; }
    public void setIfAutoConfigure(boolean b) { m_autoConfigure = b; }

    public boolean getIfNonUniqueName() { return m_nonUniqueName; }
    public void setIfNonUniqueName(boolean b) { m_nonUniqueName = b; }

    public boolean getIfEnableMemberType() { return m_enableMemberType; }
    public void setIfEnableMemberType(boolean b) { m_enableMemberType = b; }

    public boolean getIfEnableVaryingAttrs() { return m_enableVaryingAttrs; }
    public void setIfEnableVaryingAttrs(boolean b) { m_enableVaryingAttrs = b; }

    public short getNumAliasTables() { return m_numAliasTables; }
    public void setNumAliasTables(short n) { m_numAliasTables = n; }

    public String[] getPAliasTables() { return m_pAliasTables; }
    public void setPAliasTables(String[] tables) { m_pAliasTables = tables; }

    public short getOutlineNameType() { return m_outlineNameType; }
    public void setOutlineNameType(short t) { m_outlineNameType = t; }
}
