/*
 * Models one column of a rules file: how its values are reshaped, which records it selects or
 * rejects, and its load and build settings. Setters store values as given. The replacement list
 * and both filter lists grow only through their add methods. The data load, dimension build and
 * smart list objects are created with the field and only handed out, so callers edit them in
 * place. verify checks filters, replacements and settings that span those objects, and appends
 * messages to a caller-supplied list.
 */
package com.ralnetia.api.rulefile;

import java.util.ArrayList;

// One field (column) of a rules file: its name and width, how its values are changed (case,
// prefix, suffix, replacements, transformations), which records it selects or rejects, and its
// data load and dimension build settings.
public class EssRFField {

    private String _name = null;
    private double _width = 0.0;
    private String _prefix = null;
    private String _suffix = null;
    private String _dateFormat = null;
    private short _case = 0;
    private byte _option = 0;
    private boolean _dropEnclosingSpaces = false;
    private boolean _convertSpacesToUnderscore = false;
    private ArrayList _replaceList = new ArrayList();
    /**
     * Stays null until set; when set, it is the root of the transformation tree that computes this
     * field.
     */
    private EssRFFlatFileTxNode _flatFileTxNode = null;
    /**
     * The select and reject lists hold EssRFFilter objects; getSelectFilter and getRejectFilter
     * cast each item when returning it.
     */
    private ArrayList _selectFilters = new ArrayList();
    private ArrayList _rejectFilters = new ArrayList();
    /**
     * Both combine options are stored unchecked, and no method here reads them.
     */
    private short _selectFilterCombineOption = 0;
    private short _rejectFilterCombineOption = 0;
    /**
     * These three objects are built eagerly, so their getters never return null and verify can
     * call into them without null checks.
     */
    private EssRFDataloadProperties _dataload = new EssRFDataloadProperties();
    private EssRFDimbuildProperties _dimbuild = new EssRFDimbuildProperties();
    private EssRFSmartListObjInfo _smartList = new EssRFSmartListObjInfo();

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

    public double getWidth() {
        return _width;
    }

    public void setWidth(double width) {
        _width = width;
    }

    public String getPrefix() {
        return _prefix;
    }

    public void setPrefix(String prefix) {
        _prefix = prefix;
    }

    public String getSuffix() {
        return _suffix;
    }

    public void setSuffix(String suffix) {
        _suffix = suffix;
    }

    // null: the field is not a date column
    public String getDateFormat() {
        return _dateFormat;
    }

    public void setDateFormat(String format) {
        _dateFormat = format;
    }

    // 0 unchanged, 1 lower case, 2 upper case, 3 first letter capital
    public short getCase() {
        return _case;
    }

    public void setCase(short c) {
        _case = c;
    }

    public byte getOption() {
        return _option;
    }

    public void setOption(byte option) {
        _option = option;
    }

    public boolean getDropEnclosingSpaces() {
        return _dropEnclosingSpaces;
    }

    public void setDropEnclosingSpaces(boolean drop) {
        _dropEnclosingSpaces = drop;
    }

    public boolean getConvertSpacesToUnderscore() {
        return _convertSpacesToUnderscore;
    }

    public void setConvertSpacesToUnderscore(boolean convert) {
        _convertSpacesToUnderscore = convert;
    }

    public void addReplace(EssRFReplaceInfo replace) {
        _replaceList.add(replace);
    }

    /**
     * Returns the live list, so items added or removed through it change this field and what
     * verify sees.
     */
    public ArrayList getReplaceList() {
        return _replaceList;
    }

    public EssRFFlatFileTxNode getFlatFileTxNode() {
        return _flatFileTxNode;
    }

    public void setFlatFileTxNode(EssRFFlatFileTxNode node) {
        _flatFileTxNode = node;
    }

    public void addSelectFilter(EssRFFilter filter) {
        _selectFilters.add(filter);
    }

    /**
     * The index is 0-based; an index out of range throws from ArrayList.get.
     */
    public EssRFFilter getSelectFilter(int index) {
        return (EssRFFilter) _selectFilters.get(index);
    }

    public int getSelectFilterCount() {
        return _selectFilters.size();
    }

    /**
     * There is no separate flag: this is true as soon as at least one select filter has been
     * added.
     */
    public boolean getAcceptExist() {
        return !_selectFilters.isEmpty();
    }

    public short getSelectFilterCombineOption() {
        return _selectFilterCombineOption;
    }

    public void setSelectFilterCombineOption(short option) {
        _selectFilterCombineOption = option;
    }

    public void addRejectFilter(EssRFFilter filter) {
        _rejectFilters.add(filter);
    }

    public EssRFFilter getRejectFilter(int index) {
        return (EssRFFilter) _rejectFilters.get(index);
    }

    public int getRejectFilterCount() {
        return _rejectFilters.size();
    }

    public boolean getRejectExist() {
        return !_rejectFilters.isEmpty();
    }

    public short getRejectFilterCombineOption() {
        return _rejectFilterCombineOption;
    }

    public void setRejectFilterCombineOption(short option) {
        _rejectFilterCombineOption = option;
    }

    public EssRFDataloadProperties getDataloadProperties() {
        return _dataload;
    }

    public EssRFDimbuildProperties getDimbuildProperties() {
        return _dimbuild;
    }

    public EssRFSmartListObjInfo getSmartListProperties() {
        return _smartList;
    }

    /**
     * index is the 0-based position of the field, and messages show it from 1, so index 0 gives
     * "Field 1: ". The checks run in this order: select filters, reject filters, replacements, the
     * data load reference, then the attribute build.
     */
    public void verify(ArrayList list, EssRFRulesFile rulesFile, int index) {
        String where = "Field " + (index + 1) + ": ";

        verifyFilters(list, where + "select filter", _selectFilters);
        verifyFilters(list, where + "reject filter", _rejectFilters);

        for (int i = 0; i < _replaceList.size(); i++) {
            String find = ((EssRFReplaceInfo) _replaceList.get(i)).getFindString();
            // A null or empty find string is reported, with replacements numbered from 1.
            if (find == null || find.length() == 0)
                list.add(where + "replacement " + (i + 1) + " has nothing to find");
        }

        // The missing-dimension check applies only while the data load reference is switched on.
        if (_dataload.getUseDataloadReference()
                && isEmpty(_dataload.getDataloadReferenceDimensionName()))
            list.add(where + "the data load reference names no dimension");

        // Fires only when a dimension is named, the generation type is 16 and no attribute
        // dimension is named. For example, dimension "Product", type 16 and attribute name "" give
        // one message.
        if (!isEmpty(_dimbuild.getDimensionName()) && _dimbuild.getGenerationType() == 16
                && isEmpty(_dimbuild.getAttributeDimensionName()))
            list.add(where + "builds attribute members but names no attribute dimension");
    }

    // All filters of one kind are written together, so they must all be string or all numeric filters.
    private static void verifyFilters(ArrayList list, String what, ArrayList filters) {
        // Every filter is compared with the first, so the first filter sets the kind for the whole
        // list. With numeric, string, numeric, only filter 2 is flagged. A flagged filter skips
        // the number check.
        for (int i = 0; i < filters.size(); i++) {
            EssRFFilter f = (EssRFFilter) filters.get(i);
            if (f.isStringFilter() != ((EssRFFilter) filters.get(0)).isStringFilter())
                list.add(what + " " + (i + 1) + " mixes string and numeric conditions");
            else if (!f.isStringFilter()) {
                String s = ((EssRFNumericFilter) f).getNumberString();
                try {
                    // The parsed value is discarded, because only whether parsing succeeds
                    // matters. A null number string throws NullPointerException, which is caught
                    // and reported as "null is not a number". Surrounding whitespace is accepted,
                    // since parseDouble trims it.
                    Double.parseDouble(s);
                } catch (RuntimeException e) {
                    list.add(what + " " + (i + 1) + ": " + s + " is not a number");
                }
            }
        }
    }

    /**
     * Only null and "" count as empty; a string of spaces does not.
     */
    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Builds five lines of text; replacements and filters appear as counts only, not their
     * contents.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("Name: " + _name + ", width " + _width + "\n");
        buf.append("Case: " + _case + ", prefix: " + _prefix + ", suffix: " + _suffix + ", date format: " + _dateFormat
            + ", drop spaces: " + _dropEnclosingSpaces + ", spaces to underscore: " + _convertSpacesToUnderscore + "\n");
        buf.append("Replacements: " + _replaceList.size() + ", select filters: " + _selectFilters.size()
            + ", reject filters: " + _rejectFilters.size() + "\n");
        buf.append("Data load: " + _dataload.getIgnoreField() + " ignored, data field " + _dataload.isDataField() + "\n");
        buf.append("Dimension build: dimension " + _dimbuild.getDimensionName() + ", generation type "
            + _dimbuild.getGenerationType() + " value " + _dimbuild.getGenerationValue()
            + ", ignored " + _dimbuild.getIgnoreField() + "\n");
        return buf.toString();
    }
}
