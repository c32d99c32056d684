/*
 * Represents a named member selection table of a cube, keeping the options it was given and
 * opening it at once when asked.
 */
package com.ralnetia.api.metadata;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.EssObject;
import com.ralnetia.api.datasource.EssCube;

/**
 * A member selection of a cube: the named selection table and the options it was opened with.
 */
public class EssMemberSelection extends EssObject implements IEssMemberSelection {

    private boolean m_eoExisting;
    private boolean m_eoShared;
    private boolean m_returnExtendedInfo;

    public EssMemberSelection(String tableName, int factoryOption, boolean open, EssCube cube,
                              boolean returnExtendedInfo) throws EssException {
        // The short constructor turns off both the existing and shared options and gives an empty
        // description.
        this(false, false, tableName, "", factoryOption, open, cube, returnExtendedInfo);
    }

    public EssMemberSelection(boolean eoExisting, boolean eoShared, String tableName, String tableDesc,
                              int factoryOption, boolean open, EssCube cube, boolean returnExtendedInfo)
            throws EssException {
        super(tableName, cube);
        setDescription(tableDesc);
        m_eoExisting = eoExisting;
        m_eoShared = eoShared;
        m_returnExtendedInfo = returnExtendedInfo;
        // Opening comes last, after the description and options are set; super.open() calls
        // EssObject's open directly, so any override of open in a subclass is skipped.
        if (open)
            super.open();
    }
}
