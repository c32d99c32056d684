/*
 * Partition descriptor that can be built whole or built empty and then filled through setters.
 */
package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Defined partition: operation type, direction and host database.
 */
public class EssPARTDEFINED implements Serializable {
    private short m_type;
    private short m_direction;
    /**
     * Stored by reference. EssPARTCONNECTINFO has no setters, so sharing one instance between
     * holders cannot change its values.
     */
    private EssPARTCONNECTINFO m_hostDatabase;

    /**
     * Type and direction stay 0 and the host database stays null until the setters run.
     */
    public EssPARTDEFINED() {
    }

    public EssPARTDEFINED(short type, short direction, EssPARTCONNECTINFO hostDatabase) {
        m_type = type;
        m_direction = direction;
        m_hostDatabase = hostDatabase;
    }

    public short getType() {
        return m_type;
    }

    public void setType(short type) {
        m_type = type;
    }

    public short getDirection() {
        return m_direction;
    }

    public void setDirection(short direction) {
        m_direction = direction;
    }

    public EssPARTCONNECTINFO getHostDatabase() {
        return m_hostDatabase;
    }

    public void setHostDatabase(EssPARTCONNECTINFO hostDatabase) {
        m_hostDatabase = hostDatabase;
    }
}
