package com.ralnetia.api.base;

import java.util.ArrayList;

/**
 * A list of API objects, which is also its own iterator. Collection classes of the object tree
 * (for example the cubes of an application) extend it and fill it when they are created.
 */
public class EssCollection extends EssObject implements IEssCollection, IEssIterator {

    private final ArrayList<IRalneTiaObject> m_items;

    public EssCollection() {
        this("", 0, null);
    }

    public EssCollection(String name, int option, EssObject parent) {
        super(name, parent);
        m_items = new ArrayList<IRalneTiaObject>();
    }

    public EssCollection(String name, int option, EssObject parent, int capacity) {
        super(name, parent);
        // Math.max turns a negative capacity into 0, where ArrayList would throw
        // IllegalArgumentException.
        m_items = new ArrayList<IRalneTiaObject>(Math.max(capacity, 0));
    }

    /**
     * Null and duplicate entries are accepted.
     */
    public synchronized void add(IRalneTiaObject obj) throws EssException {
        m_items.add(obj);
    }

    /**
     * Returns this, so every iterator shares one list and sees later adds.
     */
    public IEssIterator getIterator() throws EssException {
        return this;
    }

    public synchronized int getCount() throws EssException {
        return m_items.size();
    }

    /**
     * An out-of-range index raises an EssException with ERROR_OBJECT_NOT_FOUND and the index as
     * its argument, not an IndexOutOfBoundsException.
     */
    public synchronized IRalneTiaObject getAt(int index) throws EssException {
        if (index < 0 || index >= m_items.size())
            throw new EssException("Index_out_of_range", new Object[] { Integer.toString(index) }, 2, IEssException.ERROR_OBJECT_NOT_FOUND);
        return m_items.get(index);
    }
}
