package com.ralnetia.api.datasource;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.EssObject;

/**
 * A security filter of a cube. Factory option 1 creates it on the server, 2 knows only its name,
 * 3 reads it from the server at once and 4 builds it locally (its flag and access are sent with
 * the next setFilterRow). With options 1 and 4 the object starts active with access 0.
 */
public class EssSecurityFilter extends EssObject implements IEssCube.IEssSecurityFilter
{
    /**
     * A field initializer runs after super() and before the constructor body, so the factory
     * branches below can already use the context.
     */
    private EssOlapContext m_olapCxt = (EssOlapContext) getContextValue("HySys_olapContext");
    private boolean        m_loaded;
    /**
     * Starts true so that options 1 and 4 give an active filter; option 3 overwrites it from the
     * server.
     */
    private boolean        m_active  = true;
    private short          m_access;
    private EssFilterRow   m_row;

    public EssSecurityFilter(String name, int factoryOption, EssCube cube)
        throws EssException
    {
        super(name, cube);
        // Option 1 creates the filter on the server with the initial flag and access (true, 0), so
        // the object already counts as loaded.
        if (factoryOption == 1)
        {
            m_olapCxt.orbPlugin.essMainCreateFilter(m_olapCxt.hCtx, getAppName(), cube.getName(), name, m_active, m_access);
            m_loaded = true;
        }
        else if (factoryOption == 3)
        {
            refreshPropertyValues();
        }
        else if (factoryOption == 4)
        {
            // Option 4 only marks the object loaded, and nothing reaches the server until
            // setFilterRow. Option 2 and any other value leave it unloaded, so the first getter
            // reads it from the server.
            m_loaded = true;
        }
    }

    /**
     * Reads the filter's flag, access and first row from the server. The rows are read up to the
     * row without text that ends them.
     */
    public void refreshPropertyValues() throws EssException
    {
        Object[] info = m_olapCxt.orbPlugin.essMainGetFilter(m_olapCxt.hCtx, getAppName(), getCube().getName(), getName());
        m_active = ((Boolean) info[0]).booleanValue();
        m_access = ((Short) info[1]).shortValue();
        // Only the first row is kept. The remaining rows are read and dropped until the row
        // without text comes back.
        EssFilterRow row = m_olapCxt.orbPlugin.essMainGetFilterRow(m_olapCxt.hCtx);
        m_row = row;
        while (row.getRowString() != null)
        {
            row = m_olapCxt.orbPlugin.essMainGetFilterRow(m_olapCxt.hCtx);
        }
        // Set only after every read has succeeded, so a failure leaves the object unloaded and the
        // next getter tries again.
        m_loaded = true;
    }

    public boolean isActive() throws EssException
    {
        load();
        return m_active;
    }

    /**
     * Changes the local flag only; it reaches the server with the next setFilterRow. load() runs
     * first so that a later lazy read cannot overwrite the new value.
     */
    public void setActive(boolean active) throws EssException
    {
        load();
        m_active = active;
    }

    public short getAccess() throws EssException
    {
        load();
        return m_access;
    }

    public void setAccess(short access) throws EssException
    {
        load();
        m_access = access;
    }

    public IEssCube.IEssSecurityFilter copy(String toCubeName) throws EssException
    {
        return copy(toCubeName, getAppName(), getName());
    }

    public void copyFilter(String newName) throws EssException
    {
        copyFilter(getCube().getName(), getAppName(), newName);
    }

    /**
     * Copies on the server first, then returns a handle that knows only the new name (option 2)
     * and reads its properties on first use. A different application name, compared ignoring case,
     * gets a new application object on the same server.
     */
    public IEssCube.IEssSecurityFilter copy(String toCubeName, String toOlapAppName, String newName)
        throws EssException
    {
        copyFilter(toCubeName, toOlapAppName, newName);
        EssOlapApplication app = (EssOlapApplication) getCube().getApplication();
        if (!app.getName().equalsIgnoreCase(toOlapAppName))
        {
            app = new EssOlapApplication(toOlapAppName, 4, (EssOlapServer) app.getOlapServer());
        }
        return new EssSecurityFilter(newName, 2, new EssCube(toCubeName, 2, app));
    }

    public void copyFilter(String toCubeName, String toOlapAppName, String newName) throws EssException
    {
        // The same session handle is passed as both source and destination.
        m_olapCxt.orbPlugin.essMainCopyFilter(m_olapCxt.hCtx, m_olapCxt.hCtx, getAppName(), getCube().getName(), getName(),
                                              toOlapAppName, toCubeName, newName);
    }

    public void rename(String newName) throws EssException
    {
        m_olapCxt.orbPlugin.essMainRenameFilter(m_olapCxt.hCtx, getAppName(), getCube().getName(), getName(), newName);
        // The local name changes only after the server rename returns, so a failure leaves it
        // unchanged.
        setName(newName);
    }

    public void delete() throws EssException
    {
        m_olapCxt.orbPlugin.essMainDeleteFilter(m_olapCxt.hCtx, getAppName(), getCube().getName(), getName());
        // The object is closed only after the server delete succeeds.
        close();
    }

    public void setFilterRow(String rowDef, IEssCube.EEssCubeAccess access) throws EssException
    {
        setFilterRow(rowDef, (short) access.intValue());
    }

    /**
     * Writes the filter with its flag and access and this one row; the row without text that
     * ends the definition is always sent.
     */
    public void setFilterRow(String rowDef, short access) throws EssException
    {
        // isActive and getAccess may first read the filter from the server, and that read finishes
        // before this write starts. The access argument applies to the row; the filter's own
        // access comes from getAccess.
        m_olapCxt.orbPlugin.essMainSetFilter(m_olapCxt.hCtx, getAppName(), getCube().getName(), getName(),
                                             isActive(), getAccess());
        // A null or empty rowDef sends no row, so only the terminating row follows the filter
        // write.
        if (rowDef != null && rowDef.length() > 0)
        {
            m_olapCxt.orbPlugin.essMainSetFilterRow(m_olapCxt.hCtx, rowDef, access);
        }
        m_olapCxt.orbPlugin.essMainSetFilterRow(m_olapCxt.hCtx, null, (short) 0);
        // The local row is replaced even when rowDef is null or empty.
        m_row = new EssFilterRow(rowDef, access);
    }

    public IEssCube.IEssSecurityFilter.IEssFilterRow getFilterRow() throws EssException
    {
        load();
        return m_row;
    }

    public String[] getSecurityFilterList() throws EssException
    {
        return m_olapCxt.orbPlugin.essMainGetFilterList(m_olapCxt.hCtx, getAppName(), getCube().getName(), getName());
    }

    /**
     * Verifies the given filter rows; errors are reported by the server when the row without
     * text that ends them is sent.
     */
    public void verifyFilter(String[] securityFilterList) throws EssException
    {
        m_olapCxt.orbPlugin.essMainVerifyFilter(m_olapCxt.hCtx, getAppName(), getCube().getName());
        // A null list is allowed and sends only the closing row.
        for (int i = 0; securityFilterList != null && i < securityFilterList.length; i++)
        {
            m_olapCxt.orbPlugin.essMainVerifyFilterRow(m_olapCxt.hCtx, securityFilterList[i]);
        }
        m_olapCxt.orbPlugin.essMainVerifyFilterRow(m_olapCxt.hCtx, null);
    }

    private EssCube getCube() throws EssException
    {
        // The parent must be an EssCube; for any other parent this cast throws ClassCastException.
        return (EssCube) getParent();
    }

    private String getAppName() throws EssException
    {
        return getCube().getApplication().getName();
    }

    private void load() throws EssException
    {
        // Every getter and setter goes through here, so an unloaded filter costs one server read
        // on first access.
        if (!m_loaded)
        {
            refreshPropertyValues();
        }
    }
}
