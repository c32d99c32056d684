package com.ralnetia.api.metadata;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.EssObject;

/**
 * A smart list of an outline, known by its handle and properties.
 */
public class EssSmartList extends EssObject implements IEssSmartList {

    private EssSmartListProperties m_props;

    public EssSmartList(String name, EssCubeOutline outline, EssSmartListProperties props) throws EssException {
        super(name, outline);
        m_props = props;
    }

    /**
     * Reads the handle from the props given at construction, so a null props fails here rather
     * than in the constructor.
     */
    public long getSmartListHandle() throws EssException {
        return m_props.hSmartList;
    }
}
