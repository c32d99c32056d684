/*
 * Holds one find-and-replace rule for a field's values as plain fields with no logic.
 * EssRFField.verify reports a replacement whose find string is null or empty.
 */
package com.ralnetia.api.rulefile;

// A find-and-replace applied to the values of a field.
public class EssRFReplaceInfo {

    /**
     * Null by default, so a new instance fails EssRFField.verify until a non-empty find string is
     * set.
     */
    private String _findString = null;
    private String _replaceString = null;
    /**
     * All three match options default to false and are stored without any check.
     */
    private boolean _caseSensitiveSearch = false;
    private boolean _matchWholeWord = false;
    private boolean _replaceAllOccurences = false;

    public String getFindString() {
        return _findString;
    }

    public void setFindString(String findString) {
        _findString = findString;
    }

    public String getReplaceString() {
        return _replaceString;
    }

    public void setReplaceString(String replaceString) {
        _replaceString = replaceString;
    }

    public boolean getCaseSensitiveSearch() {
        return _caseSensitiveSearch;
    }

    public void setCaseSensitiveSearch(boolean caseSensitive) {
        _caseSensitiveSearch = caseSensitive;
    }

    public boolean getMatchWholeWord() {
        return _matchWholeWord;
    }

    public void setMatchWholeWord(boolean matchWholeWord) {
        _matchWholeWord = matchWholeWord;
    }

    public boolean getReplaceAllOccurences() {
        return _replaceAllOccurences;
    }

    public void setReplaceAllOccurences(boolean replaceAll) {
        _replaceAllOccurences = replaceAll;
    }
}
