/*
 * Immutable description of one reference cube: its name, its cubelet type kept as an int, and its
 * access levels.
 */
package com.ralnetia.api.datasource;

import com.ralnetia.api.base.EssException;

import java.io.Serializable;

/**
 * One reference cube: its name, cubelet type and access levels, as given to
 * IEssCube.createReferenceCube.
 */
public class EssReferenceCubeInfo implements IEssReferenceCubeInfo, Serializable
{
    private String m_name;
    private int    m_type;
    private long   m_accessLevels;

    public EssReferenceCubeInfo(String name, int type, long accessLevels)
    {
        m_name         = name;
        m_type         = type;
        m_accessLevels = accessLevels;
    }

    public String getName()
    {
        return m_name;
    }

    /**
     * The int is not checked at construction; it is converted through EEssCubeletType.sm_fromInt
     * only when the type is read, on every call.
     */
    public IEssCube.EEssCubeletType getType() throws EssException
    {
        return IEssCube.EEssCubeletType.sm_fromInt(m_type);
    }

    public long getAccessLevels()
    {
        return m_accessLevels;
    }
}
