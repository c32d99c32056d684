package com.ralnetia.server.framework;

import com.ralnetia.api.base.EssException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The clusters known to the server. A cluster is a domain-store object of type
 * EssOrbPluginDirect.DOMAIN_TYPE_CLUSTER whose properties are its components, a String[][] of
 * {server, application, cube} rows. Built clusters are kept, so that component states last.
 */
public class SVClusterManager
{
    /**
     * Clusters by name. Read and written only inside synchronized getCluster, under the class
     * lock.
     */
    private static final Map<String, SVCluster> s_clusters = new HashMap<String, SVCluster>();

    /** @return the cluster of that name, or null when the name is no cluster */
    public static synchronized SVCluster getCluster(String name) throws EssException
    {
        if (name == null)
            return null;
        // The domain store is read on every call. A cluster that is deleted, or no longer a
        // String[][], drops out of the cache below.
        Serializable def = EssOrbPluginDirect.findDomainStoreObject(name, EssOrbPluginDirect.DOMAIN_TYPE_CLUSTER);
        if (!(def instanceof String[][]))
        {
            s_clusters.remove(name);
            return null;
        }
        // A cached cluster is reused even if its rows changed in the store. This keeps its
        // component states.
        SVCluster cluster = s_clusters.get(name);
        if (cluster == null)
        {
            String[][] rows = (String[][]) def;
            // SVCluster needs at least one component.
            if (rows.length == 0)
                throw new EssException("Cluster " + name + " has no component");
            SVClusterComp[] comps = new SVClusterComp[rows.length];
            for (int i = 0; i < rows.length; i++)
                comps[i] = new SVClusterComp(rows[i][0], rows[i][1], rows[i][2]);
            cluster = new SVCluster(name, comps);
            s_clusters.put(name, cluster);
        }
        return cluster;
    }
}
