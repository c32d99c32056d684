package com.ralnetia.api.rulefile;

// A record filter that compares the field with a number (kept as the text the rules file holds).
public class EssRFNumericFilter extends EssRFFilter {

    /**
     * Kept as text. EssRFField.verify reports it when Double.parseDouble cannot read it, including
     * when it is null.
     */
    private String _numberString = null;

    public String getNumberString() {
        return _numberString;
    }

    public void setNumberString(String numberString) {
        _numberString = numberString;
    }

    public boolean isStringFilter() {
        return false;
    }
}
