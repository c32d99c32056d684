/*
 * Holds the data load settings of a rules file in one mutable object that serves both the file
 * level and a single field, with plain getters and setters. verify adds a message to the caller's
 * list when the sign flip is only half set. toString prints the settings, showing the scaling
 * factor only when scaling is on and the reference only when it is in use.
 */
package com.ralnetia.api.rulefile;

import java.util.ArrayList;

// Data load settings, both those of the whole rules file (load option, what is cleared, sign flip)
// and those of one field (ignored, data field, scaling, the member the field refers to).
public class EssRFDataloadProperties {

    /**
     * File-level settings; the option and the remove-all flag start at 0, and the sign flip parts
     * start null.
     */
    private short _dataloadOption = 0;
    /**
     * Clear combinations are kept as strings in the order added, and getClearCombinationList
     * returns this live list.
     */
    private ArrayList _clearCombinationList = new ArrayList();
    private short _globalRemoveAllFlag = 0;
    private String _signFlipUDA = null;
    private String _signFlipDimension = null;

    /**
     * Field-level settings. The scaling factor defaults to 1.0, and the reference fields are
     * printed only once setUseDataloadReference(true) is called.
     */
    private boolean _ignoreField = false;
    private boolean _dataField = false;
    private boolean _scaleFlag = false;
    private double _scalingFactor = 1.0;
    private boolean _useDataloadReference = false;
    private short _dataloadReferenceOption = 0;
    private String _dataloadReferenceDimension = null;
    private short _dataloadReferenceNumber = 0;

    public short getDataloadOption() {
        return _dataloadOption;
    }

    public void setDataloadOption(short option) {
        _dataloadOption = option;
    }

    public void addClearCombination(String combination) {
        _clearCombinationList.add(combination);
    }

    /**
     * Returns the list itself, so entries added later through addClearCombination are seen by
     * every holder of it.
     */
    public ArrayList getClearCombinationList() {
        return _clearCombinationList;
    }

    public short getGlobalRemoveAllFlag() {
        return _globalRemoveAllFlag;
    }

    public void setGlobalRemoveAllFlag(short flag) {
        _globalRemoveAllFlag = flag;
    }

    public String getSignFlipUDA() {
        return _signFlipUDA;
    }

    public void setSignFlipUDA(String uda) {
        _signFlipUDA = uda;
    }

    public String getSignFlipDimension() {
        return _signFlipDimension;
    }

    public void setSignFlipDimension(String dimension) {
        _signFlipDimension = dimension;
    }

    public boolean getIgnoreField() {
        return _ignoreField;
    }

    public void setIgnoreField(boolean ignore) {
        _ignoreField = ignore;
    }

    public boolean isDataField() {
        return _dataField;
    }

    public void setDataField(boolean dataField) {
        _dataField = dataField;
    }

    /**
     * The flag and the factor are independent: setting a factor does not turn scaling on.
     */
    public boolean getScaleFlag() {
        return _scaleFlag;
    }

    public void setScaleFlag(boolean scale) {
        _scaleFlag = scale;
    }

    public double getScalingFactor() {
        return _scalingFactor;
    }

    public void setScalingFactor(double factor) {
        _scalingFactor = factor;
    }

    public boolean getUseDataloadReference() {
        return _useDataloadReference;
    }

    public void setUseDataloadReference(boolean use) {
        _useDataloadReference = use;
    }

    // 1 dimension, 2 generation, 3 level, 4 member id
    public short getDataloadReferenceOption() {
        return _dataloadReferenceOption;
    }

    public void setDataloadReferenceOption(short option) {
        _dataloadReferenceOption = option;
    }

    public String getDataloadReferenceDimensionName() {
        return _dataloadReferenceDimension;
    }

    public void setDataloadReferenceDimension(String dimension) {
        _dataloadReferenceDimension = dimension;
    }

    public short getDataloadReferenceNumber() {
        return _dataloadReferenceNumber;
    }

    public void setDataloadReferenceNumber(short number) {
        _dataloadReferenceNumber = number;
    }

    /**
     * Null and empty count the same, so a UDA of "" with a null dimension passes; only one side
     * being set adds the message. Example: UDA set and dimension null give uda true and dim false,
     * so the message is added.
     */
    public void verify(ArrayList list) {
        boolean uda = _signFlipUDA != null && _signFlipUDA.length() > 0;
        boolean dim = _signFlipDimension != null && _signFlipDimension.length() > 0;
        if (uda != dim)
            list.add("Data load: a sign flip needs both a UDA and a dimension");
    }

    /**
     * The factor shows only when the flag is on, so a factor of 2.5 with the flag off prints
     * "scale: no".
     */
    public String toString() {
        return "Data load option: " + _dataloadOption + "\nClear: " + _clearCombinationList
            + "\nRemove all: " + _globalRemoveAllFlag
            + "\nSign flip: UDA " + _signFlipUDA + " in " + _signFlipDimension
            + "\nIgnore: " + _ignoreField + ", data field: " + _dataField
            + ", scale: " + (_scaleFlag ? String.valueOf(_scalingFactor) : "no")
            + (_useDataloadReference ? ", reference " + _dataloadReferenceOption + " "
                + _dataloadReferenceDimension + " " + _dataloadReferenceNumber : "") + "\n";
    }
}
