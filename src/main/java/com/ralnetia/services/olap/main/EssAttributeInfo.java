package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Attribute information (struct 91). The fields live in the subclass
 * com.ralnetia.services.olap.outline.EssAttributeInfo, which the struct reader returns so that the
 * struct can be cast to either class.
 */
public class EssAttributeInfo implements Serializable {
    /**
     * Subclass constructors chain to this one, and it sets nothing.
     */
    public EssAttributeInfo() {
    }
}
