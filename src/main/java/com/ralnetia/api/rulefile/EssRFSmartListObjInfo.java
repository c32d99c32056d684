/*
 * Holds one field's smart list settings as plain values with no checks or logic. EssRFField
 * creates one instance with each field and returns it from getSmartListProperties, so callers
 * change the settings in place on that instance.
 */
package com.ralnetia.api.rulefile;

// A smart list of a rules file: its name, the names of its missing and out-of-range entries,
// how entries are numbered and whether unspecified entries are removed.
public class EssRFSmartListObjInfo {

    private String _smartListName = null;
    private String _missingName = null;
    private String _outOfRangeName = null;
    /**
     * The start and increment numbers both default to 0 and are stored as given, including
     * negative values.
     */
    private int _startNumber = 0;
    private int _incrementalNumber = 0;
    /**
     * Kept as a short rather than a boolean; its values are only stored here and never
     * interpreted.
     */
    private short _removeUnspecified = 0;

    public String getSmartListName() {
        return _smartListName;
    }

    public void setSmartListName(String name) {
        _smartListName = name;
    }

    public String getMissingName() {
        return _missingName;
    }

    public void setMissingName(String name) {
        _missingName = name;
    }

    public String getOutOfRangeName() {
        return _outOfRangeName;
    }

    public void setOutOfRangeName(String name) {
        _outOfRangeName = name;
    }

    public int getStartNumber() {
        return _startNumber;
    }

    public void setStartNumber(int number) {
        _startNumber = number;
    }

    public int getIncrementalNumber() {
        return _incrementalNumber;
    }

    public void setIncrementalNumber(int number) {
        _incrementalNumber = number;
    }

    public short getRemoveUnspecified() {
        return _removeUnspecified;
    }

    public void setRemoveUnspecified(short removeUnspecified) {
        _removeUnspecified = removeUnspecified;
    }
}
