package com.ralnetia.api.base;

/**
 * Read access by index to the objects of a collection.
 */
public interface IEssIterator extends IRalneTiaObject {

    public int getCount() throws EssException;

    /**
     * The index is a position among the getCount() objects.
     */
    public IRalneTiaObject getAt(int index) throws EssException;
}
