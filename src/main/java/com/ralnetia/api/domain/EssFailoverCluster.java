package com.ralnetia.api.domain;

import java.io.Serializable;

/**
 * A failover cluster of the registry: its name and the hosts of its Ralnetia nodes.
 */
public class EssFailoverCluster implements Serializable {

    private String m_name;
    private String[] m_hosts;

    public EssFailoverCluster(String name, String[] hosts) {
        m_name = name;
        // The hosts array is stored as given, and getHosts returns that same array, so a caller's
        // changes show through.
        m_hosts = hosts;
    }

    public String getName() {
        return m_name;
    }

    public String[] getHosts() {
        return m_hosts;
    }
}
