/*
 * Mutable query, built empty and filled through setters. It combines a host database, two short
 * type codes and an EssPARTOTLQRYFILTER.
 */
package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Outline change query: host database, operation type, filter and data direction.
 */
public class EssPARTOTLQUERY implements Serializable {
    /**
     * Both object fields are held by reference and stay null until set, so a reader must allow for
     * null when a setter was skipped.
     */
    private EssPARTCONNECTINFO m_hostDatabase;
    /**
     * The two short codes start at 0 and are stored as given.
     */
    private short m_operationType;
    private EssPARTOTLQRYFILTER m_metaFilter;
    private short m_dataDirectionType;

    public EssPARTOTLQUERY() {
    }

    public EssPARTCONNECTINFO getHostDatabase() {
        return m_hostDatabase;
    }

    public void setHostDatabase(EssPARTCONNECTINFO hostDatabase) {
        m_hostDatabase = hostDatabase;
    }

    public short getOperationType() {
        return m_operationType;
    }

    public void setOperationType(short operationType) {
        m_operationType = operationType;
    }

    public EssPARTOTLQRYFILTER getMetaFilter() {
        return m_metaFilter;
    }

    public void setMetaFilter(EssPARTOTLQRYFILTER metaFilter) {
        m_metaFilter = metaFilter;
    }

    public short getDataDirectionType() {
        return m_dataDirectionType;
    }

    public void setDataDirectionType(short dataDirectionType) {
        m_dataDirectionType = dataDirectionType;
    }
}
