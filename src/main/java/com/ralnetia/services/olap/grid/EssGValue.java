package com.ralnetia.services.olap.grid;

import com.ralnetia.services.olap.grid.exception.EssInvalidOptionException;

import java.io.Serializable;

/**
 * One cell of a grid: its value, its cell type code (see EssDatatype), the attribute bits the
 * server reports for it, a missing flag, and the display data of formatted cells (formatted
 * text, format string, smart list name) and the external member code (EMC) of member cells.
 */
public class EssGValue implements Serializable
{
    /**
     * These are shared instances. The report reader puts the same BLANK object into many cells, so
     * a setter called on one changes them all.
     */
    public static final EssGValue BLANK = new EssGValue(null, EssDatatype.BLANK);
    public static final EssGValue MISSING = createMissingCell();
    public static final EssGValue MEANINGLESS = new EssGValue(null, EssDatatype.MEANINGLESS);

    private Serializable m_value;
    private short m_cellType;
    private int m_attributes;
    private boolean m_missing;
    private String m_formattedData;
    private String m_formatString;
    private String m_smartListObjName;
    private String m_emc;

    public EssGValue(Serializable value, EssDatatype type)
    {
        m_value = value;
        m_cellType = (short)type.getValue();
        // The missing flag comes from the type only at construction. setCellTypeByValue does not
        // update it later.
        m_missing = (type == EssDatatype.MISSING);
    }

    /**
     * A cell that carries no value: blank, missing, no access or meaningless. Any other type
     * needs a value and is refused.
     */
    public EssGValue(EssDatatype type) throws InstantiationException
    {
        this(null, valueless(type));
    }

    /**
     * A cell as read from the server: attribute bits, value and cell type code. The attributes are
     * kept as their low 32 bits. An unknown type code is refused.
     */
    public EssGValue(long attributes, Serializable value, short cellType) throws InstantiationException
    {
        try
        {
            // The code is only checked here. The result is dropped and the raw code is stored.
            EssDatatype.createFromValue(cellType);
        }
        catch (ClassNotFoundException | EssInvalidOptionException e)
        {
            throw new InstantiationException("Invalid cell type " + cellType);
        }
        // For example, 0x100000005L is kept as 5.
        m_attributes = (int)attributes;
        m_value = value;
        m_cellType = cellType;
        m_missing = (cellType == EssDatatype.MISSING.getValue());
    }

    private static EssDatatype valueless(EssDatatype type) throws InstantiationException
    {
        // These four types are the only ones allowed to have no value.
        if (type != EssDatatype.BLANK && type != EssDatatype.MISSING &&
            type != EssDatatype.NOACCESS && type != EssDatatype.MEANINGLESS)
            throw new InstantiationException("A cell of type " + type + " needs a value");
        return type;
    }

    public static EssGValue createMissingCell()
    {
        return new EssGValue(null, EssDatatype.MISSING);
    }

    public Serializable getValue()
    {
        return m_value;
    }

    public void setValue(Serializable value)
    {
        m_value = value;
    }

    /**
     * Throws when setCellTypeByValue stored a code that no EssDatatype has.
     */
    public EssDatatype getCellType() throws ClassNotFoundException, EssInvalidOptionException
    {
        return EssDatatype.createFromValue(m_cellType);
    }

    public short getCellTypebyValue()
    {
        return m_cellType;
    }

    public void setCellTypeByValue(int cellType)
    {
        // Keeps the low 16 bits. For example, 65537 becomes 1.
        m_cellType = (short)cellType;
    }

    public boolean isMissing()
    {
        return m_missing;
    }

    public void setMissing(boolean missing)
    {
        m_missing = missing;
    }

    public int getAttributesValue()
    {
        return m_attributes;
    }

    public void setAttributesValue(int attributes)
    {
        m_attributes = attributes;
    }

    public String getFormattedData()
    {
        return m_formattedData;
    }

    public void setFormattedData(String formattedData)
    {
        m_formattedData = formattedData;
    }

    public String getFormatString()
    {
        return m_formatString;
    }

    public void setFormatString(String formatString)
    {
        m_formatString = formatString;
    }

    public String getSmartListObjName()
    {
        return m_smartListObjName;
    }

    public void setSmartListObjName(String smartListObjName)
    {
        m_smartListObjName = smartListObjName;
    }

    public String getEmc()
    {
        return m_emc;
    }

    public void setEmc(String emc)
    {
        m_emc = emc;
    }
}
