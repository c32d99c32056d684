package com.ralnetia.services.olap.grid;

import com.ralnetia.services.olap.main.EssCELLADDR;
import com.ralnetia.services.olap.main.EssLRODESC;
import com.ralnetia.services.olap.main.EssLROHANDLE;

/**
 * Linked-object descriptor of a cell note (grid link type 2).
 */
public class EssGLROCellNote extends EssLRODESC
{
    /**
     * For a descriptor whose fields are filled later by setters.
     */
    public EssGLROCellNote()
    {
    }

    /**
     * The descriptor of a new cell note: link type, user name, update time and note from the
     * caller's description. The handle carries the native object handle with an empty cell
     * address, since the create request always sends one.
     */
    public EssGLROCellNote(EssGLRODesc lroDesc)
    {
        // The link type is copied as given, not forced to 2.
        setObjType(lroDesc.getUsLinkObjType());
        setUserName(lroDesc.getUsername());
        // The caller's last-update value becomes the update date unchanged.
        setUpdateDate(lroDesc.getLastUpdate());
        setNote(lroDesc.getNote());
        setHObject(new EssLROHANDLE(new EssCELLADDR(), lroDesc.getNativeLROHandle()));
    }
}
