package com.ralnetia.services.olap.outline.outline_direct;

import java.util.ArrayList;
import java.util.NoSuchElementException;

/**
 * Ordered list of member items, used for the children of an item and for collected members.
 */
class EssOtlMbrItemList extends ArrayList<EssOtlMbrItem> {
    EssOtlMbrItemList() {
        super();
    }

    /**
     * capacity is the number of items expected, not a size: the list starts empty.
     */
    EssOtlMbrItemList(int capacity) {
        super(capacity);
    }

    void addElement(EssOtlMbrItem item) {
        add(item);
    }

    EssOtlMbrItem elementAt(int index) {
        return get(index);
    }

    void insertElementAt(EssOtlMbrItem item, int index) {
        // index may run from 0 to size(); the item at index and those after it move up one place.
        add(index, item);
    }

    void removeElementAt(int index) {
        remove(index);
    }

    /**
     * Like the capacity argument of the constructor, size is the number of items expected; the
     * items already held are kept and no empty slots are added.
     */
    void setSize(int size) {
        // ensureCapacity never changes size(): a smaller size drops no items and a larger one adds
        // no slots.
        ensureCapacity(size);
    }

    /**
     * Enumerates the items by position, so it sees the list as it is at each step.
     */
    EssOtlMbrItemEnumeration elements() {
        return new EssOtlMbrItemEnumeration() {
            private int m_next = 0;

            public boolean hasMoreElements() {
                // size() is read on every call, so items added during the enumeration are still
                // reached. Removing an item before m_next makes the next item get skipped.
                return m_next < size();
            }

            public EssOtlMbrItem nextElement() {
                if (m_next >= size())
                    throw new NoSuchElementException("No more elements");
                return get(m_next++);
            }
        };
    }
}
