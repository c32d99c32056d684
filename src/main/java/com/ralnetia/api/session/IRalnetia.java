/*
 * Declares no methods of its own here and carries the plug-in kind enumeration, written as a class
 * with four fixed instances. A constant's position in the two parallel arrays is its int value,
 * and the name at that position is its string value. Conversions either way are therefore index
 * lookups or linear scans. Instances are compared by identity, since the private constructor lets
 * only this class create them.
 */
package com.ralnetia.api.session;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.IEssEnum;

/**
 * The entry point of the API (implemented by Ralnetia), with the kinds of connection a sign-on
 * can use.
 */
public interface IRalnetia {

    /**
     * The plug-in a session talks through: in-process (EMBEDDED), TCP/IP, HTTP, or DIRECT, the
     * server-side dispatcher that calls the services in the same JVM.
     */
    public static final class EEssOrbPluginType implements IEssEnum {

        public static final EEssOrbPluginType EMBEDDED = new EEssOrbPluginType();
        public static final EEssOrbPluginType TCPIP = new EEssOrbPluginType();
        public static final EEssOrbPluginType HTTP = new EEssOrbPluginType();
        public static final EEssOrbPluginType DIRECT = new EEssOrbPluginType();

        /**
         * The two arrays keep the same order and match the *_INT_VALUE constants below: index 2
         * holds "HTTP" in one and HTTP in the other.
         */
        private static final String s_strValues[] = { "EMBEDDED", "TCPIP", "HTTP", "DIRECT" };
        private static final EEssOrbPluginType s_values[] = { EMBEDDED, TCPIP, HTTP, DIRECT };
        private static final int s_countValues = s_strValues.length;

        public static final int EMBEDDED_INT_VALUE = 0;
        public static final int TCPIP_INT_VALUE = 1;
        public static final int HTTP_INT_VALUE = 2;
        public static final int DIRECT_INT_VALUE = 3;

        private EEssOrbPluginType() {
        }

        /** The constant of the given name, ignoring case (e.g. "DIRECT"). */
        public static EEssOrbPluginType sm_fromString(String value) throws EssException {
            // A case-insensitive linear scan, so "tcpip" gives TCPIP. A null name matches nothing,
            // because equalsIgnoreCase(null) is false, and falls through to the exception.
            for (int index = 0; index < s_countValues; index++) {
                if (s_strValues[index].equalsIgnoreCase(value)) {
                    return s_values[index];
                }
            }
            throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
        }

        public static EEssOrbPluginType sm_fromInt(int value) throws EssException {
            // A range check on the array index: 3 gives DIRECT, while -1 or 4 throws.
            if (value >= 0 && value < s_countValues) {
                return s_values[value];
            }
            throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
        }

        public static EEssOrbPluginType[] sm_values() throws EssException {
            // Returns the shared array itself, so a change made by a caller is seen by every later
            // call.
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
         * Finds this instance by reference in s_values; its index there is the int value, for
         * example 1 for TCPIP.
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

        @Override
        public String toString() {
            // stringValue declares EssException, which toString cannot throw, so a failure comes
            // back as an empty string.
            try {
                return stringValue();
            } catch (EssException ex) {
                return "";
            }
        }
    }
}
