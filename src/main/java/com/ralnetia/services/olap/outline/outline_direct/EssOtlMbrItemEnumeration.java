package com.ralnetia.services.olap.outline.outline_direct;

/**
 * Enumeration of outline member items.
 */
public interface EssOtlMbrItemEnumeration {
    /**
     * True while nextElement can still return an item.
     */
    boolean hasMoreElements();

    /**
     * Once hasMoreElements is false, the list's enumeration throws NoSuchElementException here.
     */
    EssOtlMbrItem nextElement();
}
