/*
 * Declares indexed access to an object's properties: index i picks the i-th entry of the name,
 * type and mode arrays and is the index taken by the value getter and setter. The nested
 * EEssPropertyMode is a closed enum of two constants. A constant's index is its position in a
 * static table, and its name is matched without regard to case.
 */
package com.ralnetia.api.base;

/**
 * Properties of an object addressed by index: their names, data types and read/write modes come
 * in parallel arrays, and the values are read and written as IEssValueAny.
 */
public interface IEssProperties extends IRalneTiaObject {

    public int getCountProperties() throws EssException;

    public String[] getPropertyNames() throws EssException;

    public IEssValueAny.EEssDataType[] getPropertyDataTypes() throws EssException;

    public EEssPropertyMode[] getPropertyModes() throws EssException;

    public IEssValueAny getPropertyValue(int index) throws EssException;

    public void setPropertyValue(int index, IEssValueAny value) throws EssException;

    public static final class EEssPropertyMode implements IEssEnum {

        /**
         * The constants are compared by identity, and intValue finds each one by its position in
         * s_values.
         */
        public static final EEssPropertyMode READ_ONLY = new EEssPropertyMode();
        public static final EEssPropertyMode READ_WRITE = new EEssPropertyMode();

        private static final String s_strValues[] = { "ReadOnly", "ReadWrite" };
        /**
         * This must be declared after the constants, because static fields initialize in text
         * order and declaring it first would fill it with nulls. Its order must match s_strValues
         * and the *_INT_VALUE constants.
         */
        private static final EEssPropertyMode s_values[] = { READ_ONLY, READ_WRITE };
        private static final int s_countValues = s_strValues.length;

        public static final int READ_ONLY_INT_VALUE = 0;
        public static final int READ_WRITE_INT_VALUE = 1;

        /**
         * Matching ignores case, so "readwrite" gives READ_WRITE. A null or unknown name matches
         * nothing and throws.
         */
        public static EEssPropertyMode sm_fromString(String value) throws EssException {
            for (int index = 0; index < s_countValues; index++) {
                if (s_strValues[index].equalsIgnoreCase(value)) {
                    return s_values[index];
                }
            }
            throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
        }

        /**
         * Only 0 and 1 are valid, matching READ_ONLY_INT_VALUE and READ_WRITE_INT_VALUE, and any
         * other value throws.
         */
        public static EEssPropertyMode sm_fromInt(int value) throws EssException {
            if (value >= 0 && value < s_countValues) {
                return s_values[value];
            }
            throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
        }

        public static EEssPropertyMode[] sm_values() throws EssException {
            return s_values;
        }

        public int getCountPossibleValues() throws EssException {
            return s_countValues;
        }

        public String[] getPossibleValues() throws EssException {
            return s_strValues;
        }

        public String stringValue() throws EssException {
            return s_strValues[intValue()];
        }

        /**
         * A linear search by identity. An instance made through the implicit constructor is not in
         * the table and throws.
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
