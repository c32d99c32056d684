/*
 * Immutable selection of three short masks, operation type, data direction and metadata direction,
 * fixed by the constructor and only read back through getters.
 */
package com.ralnetia.api.datasource;

import java.io.Serializable;

/**
 * Selection for listing partitions: operation type, data direction and metadata direction
 * masks.
 */
public class EssPartSelection implements Serializable
{
    private short m_operationType;
    private short m_directionType;
    private short m_metaDirectionType;

    /**
     * No value is checked or normalized here; each mask is kept exactly as the caller built it.
     */
    public EssPartSelection(short operationType, short directionType, short metaDirectionType)
    {
        m_operationType     = operationType;
        m_directionType     = directionType;
        m_metaDirectionType = metaDirectionType;
    }

    public short getOperationType()
    {
        return m_operationType;
    }

    public short getDirectionType()
    {
        return m_directionType;
    }

    public short getMetaDirectionType()
    {
        return m_metaDirectionType;
    }
}
