package com.ralnetia.api.base;

/**
 * A growable list of API objects.
 */
public interface IEssCollection extends IRalneTiaObject {

    public void add(IRalneTiaObject obj) throws EssException;

    /**
     * Gives index-based read access to the objects of this collection.
     */
    public IEssIterator getIterator() throws EssException;
}
