/*
 * Holds the dimension build settings of a rules file in one mutable object used both for the whole
 * file and for one field, with no checks when values are set. Smart list descriptions are kept in
 * a list read by index, and parent fields are boxed into Shorts and read back by index. verify
 * adds a message to the caller's list for each smart list without a name. toString prints a
 * summary that leaves out parents, references and columns.
 */
package com.ralnetia.api.rulefile;

import java.util.ArrayList;

// Dimension build settings, both those of the whole rules file (alias table, auto configuration,
// dimension arrangement, smart lists) and those of one field (the dimension, generation or level
// it builds; for BPM rules also its parents and references).
public class EssRFDimbuildProperties {

    private String _aliasTable = null;
    private boolean _autoConfig = false;
    private boolean _arrangeDimensions = false;
    /**
     * Holds EssRFSmartListObjInfo objects; getSmartListObjectInfo casts each entry, so entries
     * should only come from addSmartListObjectInfo.
     */
    private ArrayList _smartListObjects = new ArrayList();

    private boolean _ignoreField = false;
    private short _generationType = 0;
    private short _generationValue = 0;
    private String _dimensionName = null;
    private String _attributeDimensionName = null;
    /**
     * Created with this object and returned by reference, so the attribute build settings are
     * changed through the getter.
     */
    private EssRFAttributeBuildProperties _attributeBuild = new EssRFAttributeBuildProperties();
    private boolean _static = false;
    /**
     * The parent count is stored apart from _parentFields; setting one does not change the other.
     */
    private short _parentCount = 0;
    private ArrayList _parentFields = new ArrayList();
    private short _referIndex = 0;
    private short _referField = 0;
    private short _shared = 0;
    /**
     * Both column arrays start empty, have no setter here, and are returned without copying.
     */
    private short[] _startIndepColumns = new short[0];
    private short[] _endIndepColumns = new short[0];

    public String getAliasTable() {
        return _aliasTable;
    }

    public void setAliasTable(String aliasTable) {
        _aliasTable = aliasTable;
    }

    public boolean getAutoConfig() {
        return _autoConfig;
    }

    public void setAutoConfig(boolean autoConfig) {
        _autoConfig = autoConfig;
    }

    public boolean getArrangeDimensions() {
        return _arrangeDimensions;
    }

    public void setArrangeDimensions(boolean arrange) {
        _arrangeDimensions = arrange;
    }

    public void addSmartListObjectInfo(EssRFSmartListObjInfo info) {
        _smartListObjects.add(info);
    }

    public int getSmartListObjectCount() {
        return _smartListObjects.size();
    }

    /**
     * Valid indexes run from 0 to getSmartListObjectCount() - 1; any other index makes the list
     * throw IndexOutOfBoundsException.
     */
    public EssRFSmartListObjInfo getSmartListObjectInfo(int index) {
        return (EssRFSmartListObjInfo) _smartListObjects.get(index);
    }

    public boolean getIgnoreField() {
        return _ignoreField;
    }

    public void setIgnoreField(boolean ignore) {
        _ignoreField = ignore;
    }

    // 16: the field builds members of the attribute dimension getAttributeDimensionName()
    public short getGenerationType() {
        return _generationType;
    }

    public void setGenerationType(short type) {
        _generationType = type;
    }

    public short getGenerationValue() {
        return _generationValue;
    }

    public void setGenerationValue(short value) {
        _generationValue = value;
    }

    public String getDimensionName() {
        return _dimensionName;
    }

    public void setDimensionName(String name) {
        _dimensionName = name;
    }

    public String getAttributeDimensionName() {
        return _attributeDimensionName;
    }

    public void setAttributeDimensionName(String name) {
        _attributeDimensionName = name;
    }

    public EssRFAttributeBuildProperties getAttributeBuildProperties() {
        return _attributeBuild;
    }

    public boolean getStatic() {
        return _static;
    }

    public void setStatic(boolean isStatic) {
        _static = isStatic;
    }

    public short getParentCount() {
        return _parentCount;
    }

    public void setParentCount(short count) {
        _parentCount = count;
    }

    /**
     * Stored boxed; getParentField unboxes at the same index, so fields come back in the order
     * they were added.
     */
    public void addParentField(short field) {
        _parentFields.add(Short.valueOf(field));
    }

    /**
     * The short index widens to int for the list lookup; an index at or past the number of fields
     * added throws.
     */
    public short getParentField(short index) {
        return ((Short) _parentFields.get(index)).shortValue();
    }

    public short getReferIndex() {
        return _referIndex;
    }

    public void setReferIndex(short index) {
        _referIndex = index;
    }

    public short getReferField() {
        return _referField;
    }

    public void setReferField(short field) {
        _referField = field;
    }

    public short getShared() {
        return _shared;
    }

    public void setShared(short shared) {
        _shared = shared;
    }

    public short[] getStartIndepColumns() {
        return _startIndepColumns;
    }

    public short[] getEndIndepColumns() {
        return _endIndepColumns;
    }

    /**
     * Messages number smart lists from 1: an unnamed list at index 0 is reported as smart list 1,
     * and each unnamed list adds its own message.
     */
    public void verify(ArrayList list) {
        for (int i = 0; i < _smartListObjects.size(); i++) {
            String name = getSmartListObjectInfo(i).getSmartListName();
            if (name == null || name.length() == 0)
                list.add("Dimension build: smart list " + (i + 1) + " has no name");
        }
    }

    /**
     * The attribute dimension part is left out while its name is null.
     */
    public String toString() {
        return "Alias table: " + _aliasTable + "\nAuto configure: " + _autoConfig
            + "\nArrange dimensions: " + _arrangeDimensions + "\nSmart lists: " + _smartListObjects.size()
            + "\nIgnore: " + _ignoreField + ", dimension: " + _dimensionName
            + ", generation type " + _generationType + " value " + _generationValue
            + (_attributeDimensionName != null ? ", attribute dimension " + _attributeDimensionName : "") + "\n";
    }
}
