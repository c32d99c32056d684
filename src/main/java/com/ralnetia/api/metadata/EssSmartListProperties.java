package com.ralnetia.api.metadata;

import java.io.Serializable;

/**
 * A smart list of an outline: its handle, name, the texts shown for missing and out-of-range
 * values, and its entries (ids with their texts, index for index).
 */
public class EssSmartListProperties implements Serializable {

    public long hSmartList;
    public String szName;
    public String szMissingName;
    public String szOutOfRangeName;
    /**
     * Nothing here keeps plIDs and ppszText the same length, though entry i uses both.
     */
    public long[] plIDs;
    public String[] ppszText;

    public EssSmartListProperties() {
    }
}
