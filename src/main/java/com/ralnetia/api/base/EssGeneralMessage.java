package com.ralnetia.api.base;

import com.brinera.dsf.server.framework.DsfResourceBundle;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks message texts up by key in the message bundles, by bundle kind:
 * 1 = the OLAP services messages (keys are mostly server error numbers), 2 = the API messages,
 * 3 = the server messages. The localized text is in the default locale of this JVM; the system
 * text, meant for the log, is the text of the base bundle.
 */
public class EssGeneralMessage {

    static final String SERVICES_BUNDLE = "com.ralnetia.services.olap.ServicesOlap";
    static final String API_BUNDLE = "com.ralnetia.api.resources.ApiObjectProperties";
    static final String SERVER_BUNDLE = "com.ralnetia.server.resource_bundles.EssResourceBundle";

    public static String getSystemMessageString(String key, Object[] args, int kind) {
        // Locale.ROOT selects the base bundle whatever the JVM's default locale is.
        return lookup(key, args, kind, Locale.ROOT);
    }

    static String getLocalizedMessageString(String key, Object[] args, int kind) {
        return lookup(key, args, kind, Locale.getDefault());
    }

    /** The error number that a numeric key stands for, or 0 for a key that is a name. */
    static int errorNumberOf(String key) {
        // "1051" gives 1051, while "Foo" and null give 0. A key "0" therefore counts as a name.
        try {
            return key == null ? 0 : Integer.parseInt(key);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String lookup(String key, Object[] args, int kind, Locale locale) {
        // Any kind other than 1 or 3 uses the API bundle.
        String bundleName = kind == 1 ? SERVICES_BUNDLE : kind == 3 ? SERVER_BUNDLE : API_BUNDLE;
        ResourceBundle bundle;
        try {
            bundle = ResourceBundle.getBundle(bundleName, locale);
        } catch (MissingResourceException e) {
            // Without the bundle, the key is formatted as if it were the text, so its arguments
            // appear only where it has places.
            return DsfResourceBundle.sm_format(key, args);
        }
        if (key != null && bundle.containsKey(key))
            return DsfResourceBundle.sm_format(bundle.getString(key), args);
        // An unknown server error number gets the bundle's default text; an unknown name is
        // shown as it is, followed by its arguments.
        if (kind == 1 && errorNumberOf(key) != 0 && bundle.containsKey("default"))
            return DsfResourceBundle.sm_format(bundle.getString("default"), new Object[] { key });
        // Key "Foo" with {"a", 2} gives "Foo: a, 2". A null key gives "null".
        StringBuilder sb = new StringBuilder(String.valueOf(key));
        if (args != null) {
            for (int i = 0; i < args.length; i++)
                sb.append(i == 0 ? ": " : ", ").append(args[i]);
        }
        return sb.toString();
    }
}
