package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Active server node of a cluster: server version, shared-services token and node URL.
 */
public class EssRalnetiaNodeInfo implements Serializable {
    private int m_version;
    private String m_token;
    private String m_node;

    /**
     * All three values are fixed at construction. Token and node are stored unchecked, so a null
     * stays null.
     */
    public EssRalnetiaNodeInfo(int version, String token, String node) {
        m_version = version;
        m_token = token;
        m_node = node;
    }

    public int getVersion() {
        return m_version;
    }

    public String getToken() {
        return m_token;
    }

    public String getNode() {
        return m_node;
    }
}
