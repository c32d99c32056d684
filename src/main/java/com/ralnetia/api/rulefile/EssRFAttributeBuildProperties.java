/*
 * Holds, for one dimension build field, attribute build settings with no checks between them.
 * Ranges are off and both range numbers are 0.0 until set. EssRFDimbuildProperties creates one
 * instance per field and hands it out through getAttributeBuildProperties.
 */
package com.ralnetia.api.rulefile;

// How a field builds attribute members: numeric ranges and whether existing members are removed.
public class EssRFAttributeBuildProperties {

    /**
     * The start and increment are kept even while ranges are off; setting them does not turn
     * ranges on.
     */
    private boolean _useRanges = false;
    private double _rangeStartValue = 0.0;
    private double _rangeIncrementValue = 0.0;
    private boolean _removeAll = false;

    public boolean getUseRanges() {
        return _useRanges;
    }

    public void setUseRanges(boolean useRanges) {
        _useRanges = useRanges;
    }

    public double getRangeStartValue() {
        return _rangeStartValue;
    }

    public void setRangeStartValue(double value) {
        _rangeStartValue = value;
    }

    public double getRangeIncrementValue() {
        return _rangeIncrementValue;
    }

    public void setRangeIncrementValue(double value) {
        _rangeIncrementValue = value;
    }

    public boolean getRemoveAll() {
        return _removeAll;
    }

    public void setRemoveAll(boolean removeAll) {
        _removeAll = removeAll;
    }
}
