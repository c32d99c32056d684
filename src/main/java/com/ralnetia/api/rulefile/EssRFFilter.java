package com.ralnetia.api.rulefile;

// A record filter on a field: type 1 rejects, type 2 selects the records that meet the condition.
public abstract class EssRFFilter {

    /**
     * Starts at 0, which is neither reject (1) nor select (2), until setFilterType() is called.
     */
    private short _filterType = 0;
    private short _condition = 0;

    public short getFilterType() {
        return _filterType;
    }

    public void setFilterType(short filterType) {
        _filterType = filterType;
    }

    public short getCondition() {
        return _condition;
    }

    public void setCondition(short condition) {
        _condition = condition;
    }

    public abstract boolean isStringFilter();
}
