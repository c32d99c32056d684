package com.ralnetia.services.olap.outline;

import java.io.Serializable;

/**
 * The value of one member field, as asked for by a field code. Each code has one value type:
 * short, boolean, string, long, or the attribute value for code 0x80000020.
 */
public class EssOtlFieldInfo implements Serializable {
    private Serializable m_fieldValue;
    private long m_fieldType;

    /**
     * Throws InstantiationException when the code is unknown or the value is not of the code's
     * type. A null value is accepted for every known code.
     */
    public EssOtlFieldInfo(Serializable fieldValue, long fieldType) throws InstantiationException {
        // The code is checked before the value, so an unknown code is rejected even when the value
        // is null.
        Class type = valueType(fieldType);
        if (type == null)
            throw new InstantiationException("Unknown member field " + fieldType);
        // isInstance needs the matching boxed class. For example, an Integer given for a Short
        // code is rejected, not converted.
        if (fieldValue != null && !type.isInstance(fieldValue))
            throw new InstantiationException("Member field " + fieldType + " does not hold a "
                    + type.getName());
        m_fieldValue = fieldValue;
        m_fieldType = fieldType;
    }

    public Serializable getFieldValue() {
        return m_fieldValue;
    }

    private static Class valueType(long fieldType) {
        // The cast keeps only the low 32 bits, so the cases can be int literals. 0x80000020, for
        // example, is a negative int.
        switch ((int) fieldType) {
            case 0x80000020:
                return EssAttributeValue.class;
            case 0x2: case 0x4: case 0x8: case 0x40: case 0x100: case 0x200:
            case 0x400: case 0x800: case 0x1000: case 0x2000:
                return Short.class;
            case 0x10: case 0x20: case 0x40000000: case 0x80000002:
                return Boolean.class;
            case 0x80: case 0x4000: case 0x20000: case 0x80000: case 0x100000:
            case 0x200000: case 0x400000: case 0x800000: case 0x1000000: case 0x2000000:
            case 0x4000000: case 0x8000000: case 0x10000000:
                return String.class;
            case 0x8000: case 0x10000: case 0x40000: case 0x20000000: case 0x80000001:
                return Long.class;
            default:
                return null;
        }
    }
}
