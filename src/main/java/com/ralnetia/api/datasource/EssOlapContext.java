package com.ralnetia.api.datasource;

import com.ralnetia.api.session.EssOrbPlugin;
import com.ralnetia.api.session.EssSignOnContext;

/**
 * Context of one OLAP server connection, shared by the server object and all its children
 * (applications, cubes, outlines, partitions). It holds the plug-in and the login handles.
 */
public class EssOlapContext
{
    /**
     * One instance is shared, so a change to any field is seen by the server object and every
     * child object.
     */
    public EssSignOnContext signOnCxt;
    public EssOrbPlugin     orbPlugin;
    // Handles returned by essMainLogin, in this order.
    public long             hInst;
    public long             hCtx;
    public long             hConnPool;
    public String           hostName;
    // Names of the cube last made active on this connection; empty when none.
    public String           activeAppName  = "";
    public String           activeCubeName = "";
    public boolean          connected;
    public boolean          m_spanRelSrc;
}
