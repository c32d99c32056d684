package com.ralnetia.api.base;

/**
 * The texts of the API (property names, enumeration names, message parts), looked up by key in
 * the API message bundle in the default locale.
 */
public class EssApiResourceBundle {

    /**
     * Kind 2 is the API bundle. An unknown key comes back as the key itself.
     */
    public static String getString(String key) {
        return EssGeneralMessage.getLocalizedMessageString(key, null, 2);
    }

    /**
     * For an unknown key, getString("K", "x") gives "K: x".
     */
    public static String getString(String key, String arg) {
        return EssGeneralMessage.getLocalizedMessageString(key, new Object[] { arg }, 2);
    }
}
