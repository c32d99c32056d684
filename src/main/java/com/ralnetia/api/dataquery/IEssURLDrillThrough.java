package com.ralnetia.api.dataquery;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.IRalneTiaObject;

/**
 * A drill-through URL definition of a cube.
 */
public interface IEssURLDrillThrough extends IRalneTiaObject {

    public String getName() throws EssException;

    public String getDescription() throws EssException;

    /** Whether shared services authenticate the URL. */
    public boolean isSvcsAuth() throws EssException;

    /**
     * EssURLDrillThrough returns its held array, so changes to it alter the object.
     */
    public String[] getUrlText() throws EssException;
}
