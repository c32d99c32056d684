/*
 * Represents one user group and makes its server calls. Properties come from the constructor, from
 * refreshPropertyValues at once under factory option 3, or on first read through props;
 * membership, rename and delete go straight to the server through the shared context.
 */
package com.ralnetia.api.datasource;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.EssObject;

/**
 * A group of users of the OLAP server. Factory option 3 reads the group's properties at once;
 * otherwise they are read when first asked for.
 */
public class EssOlapGroup extends EssObject implements IEssOlapGroup
{
    /**
     * Set in a field initialiser, which runs after the super constructor has attached the parent
     * server, so the context lookup can find it.
     */
    private EssOlapContext        m_olapCxt = (EssOlapContext) getContextValue("HySys_olapContext");
    private EssOlapUserProperties m_props;

    public EssOlapGroup(String groupName, int factoryOption, EssOlapServer server)
        throws EssException
    {
        this(groupName, null, factoryOption, server);
    }

    public EssOlapGroup(String groupName, EssOlapUserProperties props, int factoryOption, EssOlapServer server)
        throws EssException
    {
        super(groupName, server);
        m_props = props;
        // Any other option keeps the props passed in, possibly null, and defers the server read.
        if (factoryOption == 3)
        {
            refreshPropertyValues();
        }
    }

    public String getDescription() throws EssException
    {
        return props().description;
    }

    public int getAccess() throws EssException
    {
        return props().access;
    }

    public void refreshPropertyValues() throws EssException
    {
        m_props = m_olapCxt.orbPlugin.essMainGetGroup(m_olapCxt.hCtx, getName());
    }

    /**
     * Asked from the server on each call; the member list is not cached.
     */
    public String[] getUsers() throws EssException
    {
        return m_olapCxt.orbPlugin.essMainGetGroupList(m_olapCxt.hCtx, getName());
    }

    public void addUser(String userName) throws EssException
    {
        m_olapCxt.orbPlugin.essMainAddToGroup(m_olapCxt.hCtx, userName, getName());
    }

    public void removeUser(String userName) throws EssException
    {
        m_olapCxt.orbPlugin.essMainDeleteFromGroup(m_olapCxt.hCtx, userName, getName());
    }

    public void rename(String newName) throws EssException
    {
        m_olapCxt.orbPlugin.essMainRenameGroup(m_olapCxt.hCtx, getName(), newName);
        // The local name changes only after the server rename returns without an exception.
        setName(newName);
    }

    public void delete() throws EssException
    {
        m_olapCxt.orbPlugin.essMainDeleteGroup(m_olapCxt.hCtx, getName());
        // close runs only after the server delete returns; if the delete throws, the object stays
        // open.
        close();
    }

    private EssOlapUserProperties props() throws EssException
    {
        if (m_props == null)
        {
            refreshPropertyValues();
        }
        return m_props;
    }
}
