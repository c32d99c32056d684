/*
 * Declares the operations on one OLAP server user: reading its description, access value and login
 * state, refreshing its properties, renaming and deleting it.
 */
package com.ralnetia.api.datasource;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.IEssExtendedObject;

/**
 * A user of the OLAP server.
 */
public interface IEssOlapUser extends IEssExtendedObject
{
    public String getDescription() throws EssException;

    public int getAccess() throws EssException;

    public boolean isLoggedIn() throws EssException;

    public void refreshPropertyValues() throws EssException;

    public void rename(String newName) throws EssException;

    public void delete() throws EssException;
}
