package com.ralnetia.api.base;

/**
 * Forward-only reading of a text result (for example report output), one line at a time.
 */
public interface IEssSequentialIterator extends IRalneTiaObject {

    /** Returns the next line, or null when the text is exhausted. */
    public String getNext() throws EssException;
}
