/*
 * Declares a server of the domain and a type-safe enumeration of server kinds, which has a single
 * kind, OLAP_SERVER. It follows the same parallel-array pattern as EEssAppComponentType: the int
 * value is an index into s_strValues and s_values.
 */
package com.ralnetia.api.domain;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.IEssEnum;
import com.ralnetia.api.base.IRalneTiaObject;

/**
 * A server of the domain.
 */
public interface IEssServer extends IRalneTiaObject {

    public EEssServerType getServerType() throws EssException;

    public static final class EEssServerType implements IEssEnum {

        /**
         * Declared ahead of s_values so that the array is built with this instance rather than
         * null.
         */
        public static final EEssServerType OLAP_SERVER = new EEssServerType();

        private static final String s_strValues[] = { "OlapServer" };
        private static final EEssServerType s_values[] = { OLAP_SERVER };
        private static final int s_countValues = s_strValues.length;

        /**
         * This is the only valid int value; sm_fromInt accepts 0 and throws EssException for any
         * other number, such as 1 or -1.
         */
        public static final int OLAP_SERVER_INT_VALUE = 0;

        private EEssServerType() {
        }

        public static EEssServerType sm_fromString(String value) throws EssException {
            for (int index = 0; index < s_countValues; index++) {
                // Case-insensitive match against "OlapServer", so "OLAPSERVER" also returns
                // OLAP_SERVER.
                if (s_strValues[index].equalsIgnoreCase(value)) {
                    return s_values[index];
                }
            }
            throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
        }

        public static EEssServerType sm_fromInt(int value) throws EssException {
            if (value >= 0 && value < s_countValues) {
                return s_values[value];
            }
            throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
        }

        public static EEssServerType[] sm_values() throws EssException {
            return s_values;
        }

        public int getCountPossibleValues() throws EssException {
            return s_countValues;
        }

        public String[] getPossibleValues() throws EssException {
            return s_strValues;
        }

        /**
         * Resolves the text through intValue, so it is "OlapServer" for the one instance.
         */
        public String stringValue() throws EssException {
            return s_strValues[intValue()];
        }

        public int intValue() throws EssException {
            for (int index = 0; index < s_countValues; index++) {
                if (s_values[index] == this) {
                    return index;
                }
            }
            throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
        }

        /**
         * The instance methods fromInt and fromString delegate to the static lookups, so callers
         * holding only an IEssEnum can still convert values.
         */
        public IEssEnum fromInt(int value) throws EssException {
            return sm_fromInt(value);
        }

        public IEssEnum fromString(String value) throws EssException {
            return sm_fromString(value);
        }

        @Override
        public String toString() {
            // Swallows the EssException from stringValue and returns an empty string.
            try {
                return stringValue();
            } catch (EssException ex) {
                return "";
            }
        }
    }
}
