package com.ralnetia.server.framework;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.metadata.EssOutlineProperties;
import com.ralnetia.api.session.EssOrbPlugin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The outlines a session has open. Each has its own outline connection (the olapServer object
 * of the outline services) and a server outline handle; the client knows it by the int handle
 * that open() returns.
 */
public class EssOtlConnectionContext
{
    private static final class Outline
    {
        String server, user, pwd, app, db, obj;
        boolean isToken, lock, readOnly, force, create;
        EssOutlineProperties props;
        Object olapServer;
        long hOtl;
        /** The outline that an adopted currency outline was made from, else null. */
        Outline parent;
    }

    /** In the order of opening, so that reopen() reopens an outline before its currency outline. */
    private final Map<Integer, Outline> m_outlines = new LinkedHashMap<Integer, Outline>();
    private int m_nextHandle = 1;

    public EssOtlConnectionContext()
    {
    }

    public synchronized boolean isOpen()
    {
        return !m_outlines.isEmpty();
    }

    /**
     * Connects to the server and opens (or, with create, makes) the outline of app/db.
     * @return the client handle of the outline
     */
    synchronized int open(String server, String user, String pwd, boolean isToken, String app, String db, String obj,
                          boolean lock, boolean readOnly, boolean force, boolean create, EssOutlineProperties props)
        throws EssException
    {
        Outline o = new Outline();
        o.server = server; o.user = user; o.pwd = pwd; o.isToken = isToken;
        o.app = app; o.db = db; o.obj = obj;
        o.lock = lock; o.readOnly = readOnly; o.force = force; o.create = create; o.props = props;
        connectAndOpen(o);
        int handle = m_nextHandle++;
        m_outlines.put(Integer.valueOf(handle), o);
        return handle;
    }

    /**
     * Takes in an outline that the server opened on the connection of an open outline (the
     * currency outline made from it).
     * @return its client handle
     */
    synchronized int adopt(int handle, long hOtl) throws EssException
    {
        Outline from = get(handle);
        Outline o = new Outline();
        o.server = from.server; o.user = from.user; o.pwd = from.pwd; o.isToken = from.isToken;
        o.app = from.app; o.db = from.db; o.obj = from.obj;
        o.olapServer = from.olapServer;
        o.hOtl = hOtl;
        o.parent = from;
        int h = m_nextHandle++;
        m_outlines.put(Integer.valueOf(h), o);
        return h;
    }

    /** Closes one outline and its connection; unlock releases the lock taken when it was opened. */
    synchronized void close(int handle, boolean bForce) throws EssException
    {
        Outline o = m_outlines.remove(Integer.valueOf(handle));
        if (o == null)
            throw new EssException("Invalid_outline_context.", new Object[0], 3, 5);
        closeOutline(o, bForce);
    }

    public synchronized void close(boolean bForce) throws EssException
    {
        List<Outline> all = new ArrayList<Outline>(m_outlines.values());
        for (Outline o : all)
        {
            m_outlines.values().remove(o);
            closeOutline(o, bForce);
        }
    }

    /**
     * Connects again and reopens every outline under its old client handle. A currency outline
     * exists only on its old connection, so it is made again from its reopened outline.
     */
    public synchronized void reopen() throws EssException
    {
        for (Outline o : m_outlines.values())
        {
            if (o.parent != null)
            {
                o.olapServer = o.parent.olapServer;
                o.hOtl = EssOlapMetaDataService.essOtlGenerateCurrencyOutline(o.olapServer, o.parent.hOtl);
                continue;
            }
            try
            {
                disconnect(o.olapServer, true);
            }
            finally
            {
                o.create = false;
                connectAndOpen(o);
            }
        }
    }

    Object getOlapServer(int handle) throws EssException
    {
        return get(handle).olapServer;
    }

    long getOutlineHandle(int handle) throws EssException
    {
        return get(handle).hOtl;
    }

    String getAppName(int handle) throws EssException
    {
        return get(handle).app;
    }

    String getCubeName(int handle) throws EssException
    {
        return get(handle).db;
    }

    private synchronized Outline get(int handle) throws EssException
    {
        Outline o = m_outlines.get(Integer.valueOf(handle));
        if (o == null)
            throw new EssException("Invalid_outline_context.", new Object[0], 3, 5);
        return o;
    }

    private void connectAndOpen(Outline o) throws EssException
    {
        o.olapServer = connect(o.server, o.user, o.pwd, o.isToken, o.app, o.db);
        try
        {
            o.hOtl = EssOlapMetaDataService.openOutline(o.olapServer, o.app, o.db, o.obj, o.lock, o.readOnly, o.force,
                                                        o.create, o.props, false, false);
        }
        catch (EssException e)
        {
            disconnect(o.olapServer, true);
            throw e;
        }
    }

    /** Closes the outline; its connection too, unless another open outline shares it. */
    private void closeOutline(Outline o, boolean bForce) throws EssException
    {
        boolean shared = false;
        for (Outline x : m_outlines.values())
            shared |= x.olapServer == o.olapServer;
        try
        {
            EssOlapMetaDataService.closeOutline(o.olapServer, o.hOtl, o.app, o.db, o.lock, false);
        }
        catch (EssException e)
        {
            if (!bForce)
            {
                if (!shared)
                    disconnect(o.olapServer, true);
                throw e;
            }
        }
        if (!shared)
            disconnect(o.olapServer, bForce);
    }

    /** Opens an outline connection (the olapServer object of the outline services), active on app/db. */
    static Object connect(String server, String user, String pwd, boolean isToken, String app, String db)
        throws EssException
    {
        Object conn = EssOlapMetaDataService.openOutlineConnection(server, user, pwd, isToken, app, db);
        try
        {
            if (app != null)
                EssOlapMainService.SetActive(EssOlapPluginOutlineApi.getMainContextHandle(conn), app, db);
            return conn;
        }
        catch (Throwable t)
        {
            disconnect(conn, true);
            throw EssOrbPluginDirect.ex_olap(EssOrbPlugin.getMethodName(0x40001), t);
        }
    }

    static void disconnect(Object olapServer, boolean bForce) throws EssException
    {
        try
        {
            EssOlapMetaDataService.closeOutlineConnection(olapServer, bForce);
        }
        catch (EssException e)
        {
            if (!bForce)
                throw e;
        }
    }
}
