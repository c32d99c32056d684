/*
 * String variant of EssRFFilter. Because isStringFilter returns true, EssRFField.verifyFilters
 * groups it with the string filters and skips the numeric parse for it.
 */
package com.ralnetia.api.rulefile;

// A record filter that compares the field with a string.
public class EssRFStringFilter extends EssRFFilter {

    private boolean _caseSensitive = false;
    private String _string = null;

    public boolean getCaseSensitive() {
        return _caseSensitive;
    }

    public void setCaseSensitive(boolean caseSensitive) {
        _caseSensitive = caseSensitive;
    }

    public String getString() {
        return _string;
    }

    public void setString(String string) {
        _string = string;
    }

    /**
     * Returning true puts this filter in the string kind, which must match the first filter in its
     * field's list.
     */
    public boolean isStringFilter() {
        return true;
    }
}
