package com.ralnetia.server.framework;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.domain.EssFailoverCluster;
import com.brinera.hit.registry.Component;
import com.brinera.hit.registry.Registry;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the Ralnetia clusters from the registry. The component CLUSTERS holds the property
 * "clusters" (a comma list of cluster names) and "jndiDataSource" (the registry database).
 * Each cluster is the component CLUSTERS/name, with the properties "type" (failover or
 * standalone), "name" (its name in the registry database), "nodes" (comma list of host:port)
 * and, for a standalone cluster, "node" and "sslNode" (host:sslport).
 */
public class RegistryInterfacer
{
    /**
     * Root component path. Each cluster is the component CLUSTERS + "/" + its name.
     */
    static final String CLUSTERS = "ralnetia/clusters";

    /** @return the registry name of the failover cluster, or null when it is no failover cluster */
    public static String isClusterFailover(String clusterName) throws EssException
    {
        // lookup turns any registry failure into null. An unknown or unreadable cluster therefore
        // reads as "not failover" rather than as an error.
        Component c = lookup(CLUSTERS + "/" + clusterName);
        if (c == null || !"failover".equalsIgnoreCase(property(c, "type")))
            return null;
        String name = property(c, "name");
        // Without a "name" property, the cluster's own name is used.
        return name != null ? name : clusterName;
    }

    /** @return the JNDI name of the registry database */
    public static String getRegDatabaseConnInfo() throws EssException
    {
        Component c = lookup(CLUSTERS);
        // null when the root component cannot be found.
        return c == null ? null : property(c, "jndiDataSource");
    }

    /** @return host:port (host:sslport:secure in secure mode) of a standalone cluster, or null */
    public static String lookupStandaloneRalnetia(String clusterName, boolean secureMode) throws EssException
    {
        Component c = lookup(CLUSTERS + "/" + clusterName);
        if (c == null || !"standalone".equalsIgnoreCase(property(c, "type")))
            return null;
        if (!secureMode)
            return property(c, "node");
        String ssl = property(c, "sslNode");
        // In secure mode a missing or empty "sslNode" throws instead of returning null. Example:
        // sslNode "hostA:6423" returns "hostA:6423:secure".
        if (ssl == null || ssl.length() == 0)
        {
            EssException ee = new EssException("1040062", new String[] { clusterName, "secure" }, 1, 4);
            ee.setNativeCode(1040062);
            throw ee;
        }
        return ssl + ":secure";
    }

    public static String[] getClusterNames() throws EssException
    {
        Component c = lookup(CLUSTERS);
        // No root component yields an empty array, never null.
        return c == null ? new String[0] : split(property(c, "clusters"));
    }

    public static EssFailoverCluster[] getClustersWithAssocdRalnetiaNodes() throws EssException
    {
        List<EssFailoverCluster> list = new ArrayList<EssFailoverCluster>();
        for (String name : getClusterNames())
        {
            Component c = lookup(CLUSTERS + "/" + name);
            // Standalone and unreadable clusters are left out.
            if (c != null && "failover".equalsIgnoreCase(property(c, "type")))
                list.add(new EssFailoverCluster(name, split(property(c, "nodes"))));
        }
        return list.toArray(new EssFailoverCluster[list.size()]);
    }

    private static Component lookup(String path)
    {
        try
        {
            // Any exception maps to null, including a ClassCastException when the entry is no
            // Component.
            return (Component) Registry.getInstance().lookup(path);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    private static String property(Component c, String key) throws EssException
    {
        try
        {
            // Unlike lookup, a property failure is raised as EssException rather than read as
            // null.
            return c.getPropertyValue(key);
        }
        catch (Exception e)
        {
            throw new EssException(e);
        }
    }

    private static String[] split(String list)
    {
        // null or blank gives an empty array.
        if (list == null || list.trim().length() == 0)
            return new String[0];
        // Entries are trimmed. " a, b ,c" gives {"a","b","c"}, and "a,,b" keeps an empty middle
        // name.
        String[] parts = list.split(",");
        for (int i = 0; i < parts.length; i++)
            parts[i] = parts[i].trim();
        return parts;
    }
}
