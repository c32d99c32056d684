package com.ralnetia.services.olap.grid;

import com.ralnetia.services.olap.grid.exception.EssInvalidOptionException;
import com.ralnetia.services.olap.main.EssMessage;

/**
 * Type of a grid cell (EssGValue). The value is the cell type code that the grid code reads and
 * writes: 1 string, 2 long, 3 double, 4 blank, 7 missing, 8 zero, 9 no access, 10 member,
 * 11 formula, 12 to 17 the zero, double, blank, string, missing and no-access cells that hold a
 * formula, 18 to 21 the extended (long) string, member, string-with-formula and formula cells,
 * 23 member with unique-name key, 24 smart list, 25 date, 26 meaningless.
 */
public enum EssDatatype
{
    STRING(1),
    LONG(2),
    DOUBLE(3),
    BLANK(4),
    /**
     * Codes are not contiguous: 5, 6 and 22 have no constant. ordinal() never equals the code, so
     * always use getValue.
     */
    MISSING(7),
    ZERO(8),
    NOACCESS(9),
    MEMBER(10),
    FORMULA(11),
    ZEROwFORMULA(12),
    DOUBLEwFORMULA(13),
    BLANKwFORMULA(14),
    STRINGwFORMULA(15),
    MISSINGwFORMULA(16),
    NOACCESSwFORMULA(17),
    STRINGEX(18),
    MEMBEREX(19),
    STRINGEXwFORMULA(20),
    FORMULAEX(21),
    MEMBERwKEY(23),
    SMARTLIST(24),
    DATE(25),
    MEANINGLESS(26);

    private final int m_value;

    EssDatatype(int value)
    {
        m_value = value;
    }

    public int getValue()
    {
        return m_value;
    }

    public static EssDatatype createFromValue(int value)
        throws ClassNotFoundException, EssInvalidOptionException
    {
        // Linear search over the constants. A code with no constant, such as 5 or 22, throws
        // EssInvalidOptionException.
        for (EssDatatype type : values())
        {
            if (type.m_value == value)
                return type;
        }
        throw new EssInvalidOptionException(EssMessage.getLocalizedMessageString("1100019"));
    }
}
