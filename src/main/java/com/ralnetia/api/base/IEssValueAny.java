/*
 * Declares a typed value carrier with one getter per data type, plus the nested EEssDataType enum
 * that names those types. EEssDataType keeps six constants in a fixed order. A constant's index is
 * its position in s_values, and its name is the entry at the same position in s_strValues. The
 * static lookups map names or indexes back to the shared constants.
 */
package com.ralnetia.api.base;

/**
 * A value of one of the API's data types, used to read and write object properties by index.
 */
public interface IEssValueAny extends IRalneTiaObject {

    public EEssDataType getDataType() throws EssException;

    public String getString() throws EssException;

    public int getInt() throws EssException;

    public long getLong() throws EssException;

    public double getDouble() throws EssException;

    public boolean getBoolean() throws EssException;

    public IEssEnum getEssEnum() throws EssException;

    public String[] getStringArray() throws EssException;

    public static final class EEssDataType implements IEssEnum {

        public static final EEssDataType STRING = new EEssDataType();
        public static final EEssDataType INT = new EEssDataType();
        public static final EEssDataType DOUBLE = new EEssDataType();
        public static final EEssDataType BOOLEAN = new EEssDataType();
        public static final EEssDataType ESS_ENUM = new EEssDataType();
        public static final EEssDataType STRING_ARR = new EEssDataType();

        private static final String s_strValues[] = { "String", "Int", "Double", "Boolean", "EssEnum", "StringArray" };
        /**
         * This is declared after the six constants because static initializers run in text order,
         * and placed earlier it would hold nulls. Positions here, in s_strValues and in the
         * *_INT_VALUE constants must all agree.
         */
        private static final EEssDataType s_values[] = { STRING, INT, DOUBLE, BOOLEAN, ESS_ENUM, STRING_ARR };
        private static final int s_countValues = s_strValues.length;

        /**
         * These are the positions of the constants in s_values. For example, DOUBLE is at 2, so
         * DOUBLE.intValue() is 2 and sm_fromInt(2) returns DOUBLE.
         */
        public static final int STRING_INT_VALUE = 0;
        public static final int INT_INT_VALUE = 1;
        public static final int DOUBLE_INT_VALUE = 2;
        public static final int BOOLEAN_INT_VALUE = 3;
        public static final int ESS_ENUM_INT_VALUE = 4;
        public static final int STRING_ARR_INT_VALUE = 5;

        /**
         * The match ignores case, so "stringarray" finds index 5 and returns STRING_ARR. A null or
         * unknown name throws.
         */
        public static EEssDataType sm_fromString(String value) throws EssException {
            for (int index = 0; index < s_countValues; index++) {
                if (s_strValues[index].equalsIgnoreCase(value)) {
                    return s_values[index];
                }
            }
            throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
        }

        /**
         * Only 0 to 5 is accepted, and a value such as -1 or 6 throws instead of indexing outside
         * the array.
         */
        public static EEssDataType sm_fromInt(int value) throws EssException {
            if (value >= 0 && value < s_countValues) {
                return s_values[value];
            }
            throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
        }

        public static EEssDataType[] sm_values() throws EssException {
            return s_values;
        }

        public int getCountPossibleValues() throws EssException {
            return s_countValues;
        }

        public String[] getPossibleValues() throws EssException {
            return s_strValues;
        }

        /**
         * The name is found through the index: BOOLEAN gives index 3, which gives "Boolean".
         */
        public String stringValue() throws EssException {
            return s_strValues[intValue()];
        }

        /**
         * Finds this instance by identity. An instance built through the implicit constructor
         * matches no entry and throws.
         */
        public int intValue() throws EssException {
            for (int index = 0; index < s_countValues; index++) {
                if (s_values[index] == this) {
                    return index;
                }
            }
            throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
        }

        public IEssEnum fromInt(int value) throws EssException {
            return sm_fromInt(value);
        }

        public IEssEnum fromString(String value) throws EssException {
            return sm_fromString(value);
        }

        /**
         * Falls back to an empty string, because toString cannot throw the checked EssException.
         */
        @Override
        public String toString() {
            try {
                return stringValue();
            } catch (EssException ex) {
                return "";
            }
        }
    }
}
