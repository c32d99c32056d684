package com.ralnetia.api.rulefile;

// A named generation or level of a dimension in a rules file.
public class EssRFGeneration {

    private short _number = 0;
    private String _name = null;
    /**
     * False until setUnique(true). Nothing here checks that the name is set or the number is
     * positive.
     */
    private boolean _unique = false;

    public short getNumber() {
        return _number;
    }

    public void setNumber(short number) {
        _number = number;
    }

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

    public boolean isUnique() {
        return _unique;
    }

    public void setUnique(boolean unique) {
        _unique = unique;
    }
}
