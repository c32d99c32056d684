package com.ralnetia.api.datasource;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.IRalneTiaObject;

/**
 * Description of one file object on the OLAP server (outline, calc script, rules file ...).
 */
public interface IEssOlapFileObject extends IRalneTiaObject
{
    public String getName() throws EssException;

    public String getApplicationName() throws EssException;

    public String getCubeName() throws EssException;

    /**
     * The type comes back as a raw int, with no enum mapping here.
     */
    public int getType() throws EssException;

    public boolean isLocked() throws EssException;

    /**
     * Declares EssException like the other getters, so each read may involve the server.
     */
    public String getLockedBy() throws EssException;
}
