/*
 * Holds the input of EssOtlAPIDir.essOtlQueryAttributes as a plain bean; the setters check
 * nothing, and that method reads the fields in turn. It takes the input member by handle when
 * m_bInputMemberIsHandle is set and by name otherwise. It takes the attribute dimension by handle
 * when that is non-zero, else by name.
 */
package com.ralnetia.services.olap.outline;

import java.io.Serializable;

/**
 * An attribute query: the input member (by handle or by name) and its type, the type of the
 * members wanted, the attribute value with the comparison operation, and the attribute
 * dimension (by handle or by name).
 */
public class EssOtlAttributeQuery implements Serializable {
    private boolean m_bInputMemberIsHandle;
    private long m_hMember;
    private String m_member;
    /**
     * 0 means no input member, 1 a base member, 2 an attribute member; the output type uses 2 for
     * attribute members and treats any other value as base members.
     */
    private short m_inputMemberType;
    private short m_outputMemberType;
    private EssAttributeValue m_attribute;
    /**
     * 0 accepts every value; 1 to 6 compare an attribute member's value with m_attribute, and any
     * other value matches nothing.
     */
    private short m_operation;
    private long m_attributeDimensionHMember;
    private String m_attributeDimensionName;

    public EssOtlAttributeQuery() {
    }

    public boolean getBInputMemberIsHandle() { return m_bInputMemberIsHandle; }
    public void setBInputMemberIsHandle(boolean b) { m_bInputMemberIsHandle = b; }

    public long getHMember() { return m_hMember; }
    public void setHMember(long hMember) { m_hMember = hMember; }

    public String getMember() { return m_member; }
    public void setMember(String member) { m_member = member; }

    public short getInputMemberType() { return m_inputMemberType; }
    public void setInputMemberType(short t) { m_inputMemberType = t; }

    public short getOutputMemberType() { return m_outputMemberType; }
    public void setOutputMemberType(short t) { m_outputMemberType = t; }

    public EssAttributeValue getAttribute() { return m_attribute; }
    public void setAttribute(EssAttributeValue attribute) { m_attribute = attribute; }

    public short getOperation() { return m_operation; }
    public void setOperation(short operation) { m_operation = operation; }

    public long getAttributeDimensionHMember() { return m_attributeDimensionHMember; }
    public void setAttributeDimensionHMember(long h) { m_attributeDimensionHMember = h; }

    public String getAttributeDimensionName() { return m_attributeDimensionName; }
    public void setAttributeDimensionName(String name) { m_attributeDimensionName = name; }
}
