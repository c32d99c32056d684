/*
 * Declares the dimension interface with a nested, closed enumeration of attribute data types built
 * from four singleton instances. Each constant's int value is its index in s_values, and
 * s_strValues holds its display name at the same index. Every conversion between object, int and
 * string goes through these two parallel arrays. The instance methods fromInt and fromString let
 * code that holds only an IEssEnum convert values by passing them to the static lookups.
 */
package com.ralnetia.api.metadata;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.IEssEnum;

/**
 * A dimension of a cube outline: the top member of its hierarchy.
 */
public interface IEssDimension extends IEssMember {

    /**
     * The data type of the members of an attribute dimension. Its int value plus 8 is the
     * outline's attribute data type code (8 number, 9 boolean, 10 text, 11 date).
     */
    public static final class EEssAttributeDataType implements IEssEnum {

        public static final EEssAttributeDataType NUMERIC = new EEssAttributeDataType();
        public static final EEssAttributeDataType BOOLEAN = new EEssAttributeDataType();
        public static final EEssAttributeDataType TEXT = new EEssAttributeDataType();
        public static final EEssAttributeDataType DATE = new EEssAttributeDataType();

        /**
         * The order of both arrays defines the int values: NUMERIC sits at index 0, DATE at index
         * 3. They must stay aligned with each other and with the *_INT_VALUE constants.
         */
        private static final String s_strValues[] = { "Numeric", "Boolean", "Text", "Date" };
        private static final EEssAttributeDataType s_values[] = { NUMERIC, BOOLEAN, TEXT, DATE };
        private static final int s_countValues = s_strValues.length;

        public static final int NUMERIC_INT_VALUE = 0;
        public static final int BOOLEAN_INT_VALUE = 1;
        public static final int TEXT_INT_VALUE = 2;
        public static final int DATE_INT_VALUE = 3;

        /**
         * The private constructor keeps the four constants the only instances, which is what lets
         * intValue compare with == rather than equals.
         */
        private EEssAttributeDataType() {
        }

        /**
         * Matching ignores case, so "text" and "TEXT" both give TEXT. A null or unknown name
         * matches nothing, falls out of the loop and throws.
         */
        public static EEssAttributeDataType sm_fromString(String value) throws EssException {
            for (int index = 0; index < s_countValues; index++) {
                if (s_strValues[index].equalsIgnoreCase(value)) {
                    return s_values[index];
                }
            }
            throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
        }

        /**
         * The range check comes first, so -1 or 4 throws EssException instead of an array index
         * error; 2 gives TEXT.
         */
        public static EEssAttributeDataType sm_fromInt(int value) throws EssException {
            if (value >= 0 && value < s_countValues) {
                return s_values[value];
            }
            throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
        }

        /**
         * Returns the class's own array, not a copy, so every caller sees the same array in
         * int-value order.
         */
        public static EEssAttributeDataType[] sm_values() throws EssException {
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
         * Linear search by identity: for DATE the loop stops at index 3 and returns 3.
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
         * toString cannot throw the checked EssException, so a failed lookup gives an empty string
         * instead.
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
