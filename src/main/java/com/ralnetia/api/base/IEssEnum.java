package com.ralnetia.api.base;

/**
 * A typed enumeration of the API: a closed set of constants, each with an index and a name.
 */
public interface IEssEnum extends IRalneTiaObject {

    public int getCountPossibleValues() throws EssException;

    public String[] getPossibleValues() throws EssException;

    public String stringValue() throws EssException;

    public int intValue() throws EssException;

    /**
     * EEssDataType and EEssPropertyMode throw EssException for an index or name outside their set.
     */
    public IEssEnum fromInt(int value) throws EssException;

    public IEssEnum fromString(String value) throws EssException;
}
