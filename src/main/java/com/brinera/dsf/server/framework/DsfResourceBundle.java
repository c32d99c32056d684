package com.brinera.dsf.server.framework;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The messages of the deployment services framework. A key is looked up in the framework's own
 * bundle, then in the server bundle; an unknown key is returned as it is.
 */
public class DsfResourceBundle {

    static final String DSF_BUNDLE = "com.brinera.dsf.server.framework.DsfMessages";
    static final String SERVER_BUNDLE = "com.ralnetia.server.resource_bundles.EssResourceBundle";

    public static String sm_getString(String key) {
        return sm_getString(key, null);
    }

    /**
     * A key missing from both bundles comes back as the key itself, with its places filled from
     * args.
     */
    public static String sm_getString(String key, Object[] args) {
        String text = find(DSF_BUNDLE, key);
        if (text == null)
            text = find(SERVER_BUNDLE, key);
        return sm_format(text != null ? text : key, args);
    }

    /**
     * The text of a key in the named bundle, or null when the bundle or the key is missing.
     */
    static String find(String bundleName, String key) {
        try {
            ResourceBundle bundle = ResourceBundle.getBundle(bundleName, Locale.getDefault());
            // A null key gives null instead of an exception. containsKey avoids the
            // MissingResourceException that getString throws for an absent key.
            return key != null && bundle.containsKey(key) ? bundle.getString(key) : null;
        } catch (MissingResourceException e) {
            return null;
        }
    }

    /**
     * Fills the arguments into a message text. Both styles of the bundles are understood:
     * numbered "{0}" places, and the printf-like "%s", "%d", "%ld", "%lu", "%x" of the server
     * messages, which take the arguments in order ("%%" is a percent sign). A place without an
     * argument is left as it is.
     */
    public static String sm_format(String text, Object[] args) {
        // With null or no arguments the text is returned untouched, so even "%%" stays doubled.
        if (text == null || args == null || args.length == 0)
            return text;
        StringBuilder sb = new StringBuilder();
        int next = 0;
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '{') {
                // An unclosed "{" or a non-numeric "{x}" is copied as it is.
                int end = text.indexOf('}', i);
                // Numbered places do not advance next. For example "{1} of {0}" with {"a", "b"}
                // gives "b of a".
                Integer n = end > i ? number(text.substring(i + 1, end)) : null;
                if (n != null && n.intValue() < args.length) {
                    sb.append(args[n.intValue()]);
                    i = end + 1;
                    continue;
                }
            } else if (c == '%' && i + 1 < text.length()) {
                if (text.charAt(i + 1) == '%') {
                    sb.append('%');
                    i += 2;
                    continue;
                }
                // "%ld" and "%lu" take three characters, "%s", "%d" and "%x" take two. Any other
                // "%" sequence, or a "%" at the very end, is copied.
                String spec = text.startsWith("ld", i + 1) || text.startsWith("lu", i + 1) ? text.substring(i + 1, i + 3)
                        : "sdx".indexOf(text.charAt(i + 1)) >= 0 ? text.substring(i + 1, i + 2) : null;
                if (spec != null && next < args.length) {
                    Object arg = args[next++];
                    // "%x" with 255 gives "ff". A Long uses all 64 bits, and other Numbers are cut
                    // to int, so Integer -1 gives "ffffffff". A non-number is printed as it is.
                    if (spec.equals("x") && arg instanceof Number)
                        sb.append(arg instanceof Long ? Long.toHexString(((Long) arg).longValue())
                                : Integer.toHexString(((Number) arg).intValue()));
                    else
                        sb.append(arg);
                    i += 1 + spec.length();
                    continue;
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }

    private static Integer number(String s) {
        try {
            return Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
