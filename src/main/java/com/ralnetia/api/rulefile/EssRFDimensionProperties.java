/*
 * Holds the dimension build settings of one dimension in a rules file as mutable fields with
 * getters, setters and allow methods. Two nested holders, AttributeProperties and
 * AccountProperties, are created with each dimension and handed out by reference. Generations and
 * levels are kept in two lists of EssRFGeneration. verify needs the owning EssRFRulesFile: it
 * checks the name, looks for an earlier dimension with the same name and compares the independent
 * dimension lists, adding messages to the caller's list.
 */
package com.ralnetia.api.rulefile;

import java.util.ArrayList;

// The dimension build settings of one dimension of a rules file: how members are added, moved,
// shared and sorted, the dimension's own properties, and its named generations and levels.
public class EssRFDimensionProperties {

    // The attribute side of the dimension: its base dimension and attribute type; for BPM rules
    // also the independent dimensions and how associations are made and removed.
    public static class AttributeProperties {

        /**
         * The base dimension starts null and the attribute type 0; _modified changes only through
         * setModified.
         */
        private String _baseDimensionName = null;
        private short _attributeType = 0;
        private boolean _modified = false;
        /**
         * Names and types of independent dimensions are two parallel lists, matched by index;
         * verify reports when their sizes differ.
         */
        private ArrayList _indepDimNameList = null;
        private ArrayList _indepDimTypeList = null;
        private byte _scaAssociationMode = 0;
        private byte _scaDisassociationMode = 0;

        public String getBaseDimensionName() {
            return _baseDimensionName;
        }

        public void setBaseDimensionName(String name) {
            _baseDimensionName = name;
        }

        public short getAttributeType() {
            return _attributeType;
        }

        public void setAttributeType(short type) {
            _attributeType = type;
        }

        public boolean isModified() {
            return _modified;
        }

        public void setModified(boolean modified) {
            _modified = modified;
        }

        // The two lists stay null until the first independent dimension is added.
        public void addIndepDimName(String name) {
            if (_indepDimNameList == null)
                _indepDimNameList = new ArrayList();
            _indepDimNameList.add(name);
        }

        /**
         * Returns null until the first name is added and the live list afterwards, so callers must
         * check for null.
         */
        public ArrayList getIndepDimNameList() {
            return _indepDimNameList;
        }

        /**
         * Types are boxed as Integer, so reading the list gives Integer objects, not shorts.
         */
        public void addIndepDimType(int type) {
            if (_indepDimTypeList == null)
                _indepDimTypeList = new ArrayList();
            _indepDimTypeList.add(Integer.valueOf(type));
        }

        /**
         * Like the name list, this is null until addIndepDimType is first called.
         */
        public ArrayList getIndepDimTypeList() {
            return _indepDimTypeList;
        }

        public byte getSCAAssociationMode() {
            return _scaAssociationMode;
        }

        public void setSCAAssociationMode(byte mode) {
            _scaAssociationMode = mode;
        }

        public byte getSCADisassociationMode() {
            return _scaDisassociationMode;
        }

        public void setSCADisassociationMode(byte mode) {
            _scaDisassociationMode = mode;
        }
    }

    // The member properties the dimension gives (accounts, currency, time balance).
    public static class AccountProperties {

        /**
         * All account settings start as null, 0 or false, and no setter checks its value.
         */
        private String _currencyName = null;
        private short _timeBalanceOption = 0;
        private short _skip = 0;
        private short _currencyConversion = 0;
        private String _currencyCategory = null;
        private short _varianceReporting = 0;
        private boolean _twoPass = false;

        public String getCurrencyName() {
            return _currencyName;
        }

        public void setCurrencyName(String name) {
            _currencyName = name;
        }

        public short getTimeBalanceOption() {
            return _timeBalanceOption;
        }

        public void setTimeBalanceOption(short option) {
            _timeBalanceOption = option;
        }

        public short getSkip() {
            return _skip;
        }

        public void setSkip(short skip) {
            _skip = skip;
        }

        public short getCurrencyConversion() {
            return _currencyConversion;
        }

        public void setCurrencyConversion(short conversion) {
            _currencyConversion = conversion;
        }

        public String getCurrencyCategory() {
            return _currencyCategory;
        }

        public void setCurrencyCategory(String category) {
            _currencyCategory = category;
        }

        public short getVarianceReporting() {
            return _varianceReporting;
        }

        public void setVarianceReporting(short reporting) {
            _varianceReporting = reporting;
        }

        public boolean getTwoPass() {
            return _twoPass;
        }

        public void setTwoPass(boolean twoPass) {
            _twoPass = twoPass;
        }
    }

    /**
     * The dimension's own settings start unset: names null, every numeric option 0, every flag
     * false.
     */
    private String _name = null;
    private String _memberName = null;
    private short _addMemberOption = 0;
    private short _updateOption = 0;
    private short _allowMoves = 0;
    private boolean _allowAttributeChanges = false;
    private boolean _allowFormulaChanges = false;
    private boolean _allowUDAChanges = false;
    private boolean _allowAssociationChanges = false;
    private boolean _doNotShare = false;
    private boolean _autoFixShdMbrPrototype = false;
    private short _sortOption = 0;
    private boolean _incrementalSort = false;
    private boolean _doNotCreateAttrMembers = false;
    private boolean _added = false;
    private short _type = 0;
    private short _configOption = 0;
    private short _storageType = 0;
    private boolean _flexibleDimension = false;
    private byte _hierarchyType = 0;
    private byte _dimensionSolveOrder = 0;
    private byte _solveOrder = 0;
    private short _aggregateLevelUsage = 0;
    private short _dimensionUnique = 0;
    /**
     * Generations and levels both hold EssRFGeneration objects, in separate lists and in the order
     * added; their getters return the live lists.
     */
    private ArrayList _generationList = new ArrayList();
    private ArrayList _levelList = new ArrayList();
    /**
     * Both nested holders exist from construction, so their getters never return null.
     */
    private AttributeProperties _attributeProperties = new AttributeProperties();
    private AccountProperties _accountProperties = new AccountProperties();

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

    public String getMemberName() {
        return _memberName;
    }

    public void setMemberName(String name) {
        _memberName = name;
    }

    public short getAddMemberOption() {
        return _addMemberOption;
    }

    public void setAddMemberOption(short option) {
        _addMemberOption = option;
    }

    public short getUpdateOption() {
        return _updateOption;
    }

    public void setUpdateOption(short option) {
        _updateOption = option;
    }

    public short getAllowMoves() {
        return _allowMoves;
    }

    /**
     * Sets the value that getAllowMoves returns; it is a short, not a flag.
     */
    public void allowMoves(short allow) {
        _allowMoves = allow;
    }

    public boolean getAllowAttributeChanges() {
        return _allowAttributeChanges;
    }

    public void allowAttributeChanges(boolean allow) {
        _allowAttributeChanges = allow;
    }

    public boolean getAllowFormulaChanges() {
        return _allowFormulaChanges;
    }

    public void allowFormulaChanges(boolean allow) {
        _allowFormulaChanges = allow;
    }

    public boolean getAllowUDAChanges() {
        return _allowUDAChanges;
    }

    public void allowUDAChanges(boolean allow) {
        _allowUDAChanges = allow;
    }

    public boolean getAllowAssociationChanges() {
        return _allowAssociationChanges;
    }

    public void allowAssociationChanges(boolean allow) {
        _allowAssociationChanges = allow;
    }

    public boolean getDoNotShare() {
        return _doNotShare;
    }

    public void setDoNotShare(boolean doNotShare) {
        _doNotShare = doNotShare;
    }

    public boolean isAutoFixShdMbrPrototype() {
        return _autoFixShdMbrPrototype;
    }

    public void setAutoFixShdMbrPrototype(boolean autoFix) {
        _autoFixShdMbrPrototype = autoFix;
    }

    public short getSortOption() {
        return _sortOption;
    }

    public void setSortOption(short option) {
        _sortOption = option;
    }

    public boolean getIncrementalSort() {
        return _incrementalSort;
    }

    public void setIncrementalSort(boolean incremental) {
        _incrementalSort = incremental;
    }

    public boolean getDoNotCreateAttrMembers() {
        return _doNotCreateAttrMembers;
    }

    public void setDoNotCreateAttrMembers(boolean doNotCreate) {
        _doNotCreateAttrMembers = doNotCreate;
    }

    public boolean isAdded() {
        return _added;
    }

    public void setAdded(boolean added) {
        _added = added;
    }

    public short getType() {
        return _type;
    }

    public void setType(short type) {
        _type = type;
    }

    public short getConfigOption() {
        return _configOption;
    }

    public void setConfigOption(short option) {
        _configOption = option;
    }

    /**
     * Returns the value stored by setStorageType.
     */
    public short getStorgeType() {
        return _storageType;
    }

    public void setStorageType(short type) {
        _storageType = type;
    }

    public boolean isFlexibleDimension() {
        return _flexibleDimension;
    }

    public void setFlexibleDimension(boolean flexible) {
        _flexibleDimension = flexible;
    }

    public byte getHierarchyType() {
        return _hierarchyType;
    }

    public void setHierarchyType(byte type) {
        _hierarchyType = type;
    }

    public byte getDimensionSolveOrder() {
        return _dimensionSolveOrder;
    }

    public void setDimensionSolveOrder(byte order) {
        _dimensionSolveOrder = order;
    }

    public byte getSolveOrder() {
        return _solveOrder;
    }

    public void setSolveOrder(byte order) {
        _solveOrder = order;
    }

    public short getAggregateLevelUsage() {
        return _aggregateLevelUsage;
    }

    public void setAggregateLevelUsage(short usage) {
        _aggregateLevelUsage = usage;
    }

    public short getDimensionUnique() {
        return _dimensionUnique;
    }

    public void setDimensionUnique(short unique) {
        _dimensionUnique = unique;
    }

    /**
     * Adds to the end of the list, so toString prints generations in the order they were added,
     * with no sorting by number.
     */
    public void addGeneration(EssRFGeneration generation) {
        _generationList.add(generation);
    }

    public ArrayList getGenerationList() {
        return _generationList;
    }

    public void addLevel(EssRFGeneration level) {
        _levelList.add(level);
    }

    public ArrayList getLevelList() {
        return _levelList;
    }

    public AttributeProperties getAttributeProperties() {
        return _attributeProperties;
    }

    public AccountProperties getAccountProperties() {
        return _accountProperties;
    }

    /**
     * A missing or empty name stops verify at once, because the duplicate check compares names and
     * the later messages include the name.
     */
    public void verify(ArrayList list, EssRFRulesFile rulesFile) {
        if (_name == null || _name.length() == 0) {
            list.add("Dimension: a dimension has no name");
            return;
        }
        // Only dimensions listed before this one are compared, and the loop stops on reaching this
        // object, so a duplicate is reported once, by its later copy. Example: names A, B, A give
        // a message only when the third dimension is verified.
        for (int i = 0; i < rulesFile.getDimensionCount(); i++) {
            EssRFDimensionProperties other = rulesFile.getDimension(i);
            // This is an identity check, not equals, so the loop stops at this very object even if
            // an equal one came earlier.
            if (other == this)
                break;
            // The name is known to be non-empty here, so calling equals on it is fine even when
            // the other dimension's name is null.
            if (_name.equals(other.getName())) {
                list.add("Dimension " + _name + ": listed more than once");
                break;
            }
        }
        ArrayList names = _attributeProperties.getIndepDimNameList();
        ArrayList types = _attributeProperties.getIndepDimTypeList();
        // A null list counts as 0, so a dimension with no independent dimensions passes the size
        // check.
        int nameCount = names == null ? 0 : names.size();
        int typeCount = types == null ? 0 : types.size();
        // Example: two names and one type add "2 independent dimensions but 1 types".
        if (nameCount != typeCount)
            list.add("Dimension " + _name + ": " + nameCount + " independent dimensions but " + typeCount + " types");
        // the rules file keeps independent dimensions for dimensions of type 6 only
        if (nameCount > 0 && _type != 6 && rulesFile.getBpmRules())
            list.add("Dimension " + _name + ": independent dimensions are kept only for dimensions of type 6");
    }

    /**
     * Prints each generation and level as number=name pairs; a generation numbered 1 and named
     * Total prints " 1=Total".
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("Name: " + _name + ", type " + _type + ", storage " + _storageType + ", member " + _memberName + "\n");
        buf.append("Add member option: " + _addMemberOption + ", update option: " + _updateOption
            + ", allow moves: " + _allowMoves + ", sort option: " + _sortOption + "\n");
        buf.append("Generations:");
        for (int i = 0; i < _generationList.size(); i++) {
            EssRFGeneration g = (EssRFGeneration) _generationList.get(i);
            buf.append(" " + g.getNumber() + "=" + g.getName());
        }
        // Levels use the same EssRFGeneration type and format as generations but are printed on
        // their own line.
        buf.append("\nLevels:");
        for (int i = 0; i < _levelList.size(); i++) {
            EssRFGeneration g = (EssRFGeneration) _levelList.get(i);
            buf.append(" " + g.getNumber() + "=" + g.getName());
        }
        buf.append("\n");
        return buf.toString();
    }
}
