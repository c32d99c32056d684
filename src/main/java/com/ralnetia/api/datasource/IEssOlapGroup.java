/*
 * Declares the operations on one OLAP server group: reading its description and access value,
 * refreshing its properties, listing, adding and removing member users, renaming and deleting it.
 */
package com.ralnetia.api.datasource;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.IEssExtendedObject;

/**
 * A group of users of the OLAP server.
 */
public interface IEssOlapGroup extends IEssExtendedObject
{
    public String getDescription() throws EssException;

    public int getAccess() throws EssException;

    public void refreshPropertyValues() throws EssException;

    public String[] getUsers() throws EssException;

    /**
     * Users are named by string here, not passed as user objects.
     */
    public void addUser(String userName) throws EssException;

    public void removeUser(String userName) throws EssException;

    public void rename(String newName) throws EssException;

    public void delete() throws EssException;
}
