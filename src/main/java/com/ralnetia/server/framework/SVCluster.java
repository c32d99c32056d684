/*
 * Hands out the cluster's components in round-robin order and skips those that are not good;
 * m_next, guarded by the object lock, is where each search starts.
 */
package com.ralnetia.server.framework;

import com.ralnetia.api.base.EssException;
import com.brinera.dsf.server.framework.DsfLoggingService;

/**
 * A named cluster of equivalent components; requests go to the good components in turn.
 */
public class SVCluster
{
    private final String m_name;
    private final SVClusterComp[] m_comps;
    /**
     * Where the next search begins; after a hand-out it is always between 0 and length - 1.
     */
    private int m_next;

    public SVCluster(String name, SVClusterComp[] comps)
    {
        m_name = name;
        m_comps = comps;
    }

    public String getName()
    {
        return m_name;
    }

    /** The next good component after the last one handed out. */
    public synchronized SVClusterComp getNextGoodComponent() throws EssException
    {
        for (int i = 0; i < m_comps.length; i++)
        {
            // With three components and m_next 2, the search tries indexes 2, 0, 1; if index 0 is
            // good, m_next becomes 1.
            SVClusterComp comp = m_comps[(m_next + i) % m_comps.length];
            if (comp.isGood())
            {
                m_next = (m_next + i + 1) % m_comps.length;
                return comp;
            }
        }
        // Reached when no component is good, and at once when the array is empty.
        throw new EssException("Retry_request_as_cluster_node_unavailable", new Object[] {}, 3, 9);
    }

    public void logState()
    {
        StringBuffer sb = new StringBuffer("Cluster " + m_name + ":");
        for (SVClusterComp comp : m_comps)
            sb.append(" [").append(comp.getServer()).append(' ').append(comp.getApp()).append(' ')
              .append(comp.getCube()).append(' ').append(comp.getState()).append(']');
        DsfLoggingService.sm_logInfo(sb.toString());
    }
}
