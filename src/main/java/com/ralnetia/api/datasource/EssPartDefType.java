/*
 * Bean for the type data of a part definition: three short codes for operation, data direction and
 * metadata direction, an updatable flag, a default user and password, one area map and an array of
 * slice maps, all set through setters after the default constructor.
 */
package com.ralnetia.api.datasource;

import java.io.Serializable;

/**
 * Type data of a part definition: operation, data and metadata direction, default credentials
 * and member maps.
 */
public class EssPartDefType implements Serializable
{
    /**
     * The three codes are stored exactly as given; no range or combination check is made.
     */
    private short           m_operationType;
    private short           m_directionType;
    private short           m_metaDirectionType;
    private boolean         m_updatable;
    /**
     * The default user and password have setters but no getters in this class, so code can set
     * them here but cannot read them back through it.
     */
    private String          m_defaultUser;
    private String          m_defaultPass;
    private EssPartDefMap   m_areaMap;
    private EssPartDefMap[] m_sliceMaps;

    public short getOperationType()
    {
        return m_operationType;
    }

    public void setOperationType(short operationType)
    {
        m_operationType = operationType;
    }

    public short getDirectionType()
    {
        return m_directionType;
    }

    public void setDirectionType(short directionType)
    {
        m_directionType = directionType;
    }

    public short getMetaDirectionType()
    {
        return m_metaDirectionType;
    }

    public void setMetaDirectionType(short metaDirectionType)
    {
        m_metaDirectionType = metaDirectionType;
    }

    public boolean getUpdatable()
    {
        return m_updatable;
    }

    public void setUpdatable(boolean updatable)
    {
        m_updatable = updatable;
    }

    public void setDefaultUser(String defaultUser)
    {
        m_defaultUser = defaultUser;
    }

    public void setDefaultPass(String defaultPass)
    {
        m_defaultPass = defaultPass;
    }

    public EssPartDefMap getAreaMap()
    {
        return m_areaMap;
    }

    public void setAreaMap(EssPartDefMap areaMap)
    {
        m_areaMap = areaMap;
    }

    public EssPartDefMap[] getSliceMaps()
    {
        return m_sliceMaps;
    }

    public void setSliceMaps(EssPartDefMap[] sliceMaps)
    {
        m_sliceMaps = sliceMaps;
    }
}
