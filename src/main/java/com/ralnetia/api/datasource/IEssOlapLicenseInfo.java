package com.ralnetia.api.datasource;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.IEssExtendedObject;

/**
 * License state of one product (named by its numeric product id) on the OLAP server.
 */
public interface IEssOlapLicenseInfo extends IEssExtendedObject
{
    /**
     * Declares EssException, so the answer may involve the server rather than a held value.
     */
    public boolean isEnabled() throws EssException;

    public void refreshPropertyValues() throws EssException;
}
