/*
 * Stores one value together with the data type picked by the constructor that built it, and the
 * pair never changes because there is no setter. Each getter checks the runtime class of the
 * stored object, not m_type, and either returns it, converts it, or throws the exception built by
 * wrongType, which carries the stored type's name.
 */
package com.ralnetia.api.base;

/**
 * Holds one value of one of the data types of IEssValueAny.EEssDataType. Reading it as another
 * type converts where that is meaningful, and otherwise is refused.
 */
public class EssValueAny implements IEssValueAny {

    private IEssValueAny.EEssDataType m_type;
    private Object m_value;

    /**
     * An empty value is typed STRING but holds null. getString and getStringArray both return null
     * for it, while the numeric, boolean and enum getters throw.
     */
    public EssValueAny() {
        m_type = IEssValueAny.EEssDataType.STRING;
        m_value = null;
    }

    public EssValueAny(String value) {
        m_type = IEssValueAny.EEssDataType.STRING;
        m_value = value;
    }

    public EssValueAny(int value) {
        m_type = IEssValueAny.EEssDataType.INT;
        m_value = Integer.valueOf(value);
    }

    public EssValueAny(double value) {
        m_type = IEssValueAny.EEssDataType.DOUBLE;
        m_value = Double.valueOf(value);
    }

    public EssValueAny(boolean value) {
        m_type = IEssValueAny.EEssDataType.BOOLEAN;
        m_value = Boolean.valueOf(value);
    }

    public EssValueAny(IEssEnum value) {
        m_type = IEssValueAny.EEssDataType.ESS_ENUM;
        m_value = value;
    }

    public EssValueAny(String[] value) {
        m_type = IEssValueAny.EEssDataType.STRING_ARR;
        m_value = value;
    }

    public IEssValueAny.EEssDataType getDataType() throws EssException {
        return m_type;
    }

    /**
     * Null and strings pass through and an enum gives its name. A string array is refused. A boxed
     * number or boolean gives its toString, so 3 reads as "3" and 2.5 as "2.5".
     */
    public String getString() throws EssException {
        if (m_value == null || m_value instanceof String)
            return (String) m_value;
        if (m_value instanceof IEssEnum)
            return ((IEssEnum) m_value).stringValue();
        if (m_value instanceof String[])
            throw wrongType();
        return m_value.toString();
    }

    /**
     * Only an Integer, or an enum through its index, is accepted. A double such as 2.0 is refused
     * rather than truncated.
     */
    public int getInt() throws EssException {
        if (m_value instanceof Integer)
            return ((Integer) m_value).intValue();
        if (m_value instanceof IEssEnum)
            return ((IEssEnum) m_value).intValue();
        throw wrongType();
    }

    /**
     * Any Number is converted, so an int 7 gives 7L and a double 7.9 gives 7L. Enums are refused
     * here, although getInt accepts them.
     */
    public long getLong() throws EssException {
        if (m_value instanceof Number)
            return ((Number) m_value).longValue();
        throw wrongType();
    }

    public double getDouble() throws EssException {
        if (m_value instanceof Number)
            return ((Number) m_value).doubleValue();
        throw wrongType();
    }

    public boolean getBoolean() throws EssException {
        if (m_value instanceof Boolean)
            return ((Boolean) m_value).booleanValue();
        throw wrongType();
    }

    public IEssEnum getEssEnum() throws EssException {
        if (m_value instanceof IEssEnum)
            return (IEssEnum) m_value;
        throw wrongType();
    }

    /**
     * A null value reads as a null array whatever the stored type.
     */
    public String[] getStringArray() throws EssException {
        if (m_value == null || m_value instanceof String[])
            return (String[]) m_value;
        throw wrongType();
    }

    private EssException wrongType() {
        return new EssException("Value_is_not_of_the_requested_type", new Object[] { m_type.toString() }, 2, 5);
    }
}
