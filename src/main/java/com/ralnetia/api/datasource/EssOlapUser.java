/*
 * Represents one server user and makes its server calls. Properties come from the constructor,
 * from refreshPropertyValues at once under factory option 3, or on first read through props, and
 * stay cached until refreshed; rename and delete go straight to the server.
 */
package com.ralnetia.api.datasource;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.EssObject;

/**
 * A user of the OLAP server. Factory option 3 reads the user's properties at once; otherwise
 * they are read when first asked for.
 */
public class EssOlapUser extends EssObject implements IEssOlapUser
{
    private EssOlapContext        m_olapCxt = (EssOlapContext) getContextValue("HySys_olapContext");
    private EssOlapUserProperties m_props;

    public EssOlapUser(String userName, int factoryOption, EssOlapServer server)
        throws EssException
    {
        this(userName, null, factoryOption, server);
    }

    public EssOlapUser(String userName, EssOlapUserProperties props, int factoryOption, EssOlapServer server)
        throws EssException
    {
        super(userName, server);
        m_props = props;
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

    /**
     * Cached like the other properties, so the login state can be stale until
     * refreshPropertyValues is called.
     */
    public boolean isLoggedIn() throws EssException
    {
        return props().loggedIn;
    }

    public void refreshPropertyValues() throws EssException
    {
        m_props = m_olapCxt.orbPlugin.essMainGetUser(m_olapCxt.hCtx, getName());
    }

    public void rename(String newName) throws EssException
    {
        m_olapCxt.orbPlugin.essMainRenameUser(m_olapCxt.hCtx, getName(), newName);
        // The local name changes only once the server rename returns.
        setName(newName);
    }

    public void delete() throws EssException
    {
        m_olapCxt.orbPlugin.essMainDeleteUser(m_olapCxt.hCtx, getName());
        close();
    }

    /**
     * On a read with no cached properties asks the server once, then reuses the result.
     */
    private EssOlapUserProperties props() throws EssException
    {
        if (m_props == null)
        {
            refreshPropertyValues();
        }
        return m_props;
    }
}
