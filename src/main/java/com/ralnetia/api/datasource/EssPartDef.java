/*
 * Bean for one part definition. The constructor takes the five connection strings as separate
 * arguments and wraps them in a new EssPartDefConnect, while the area, type data and the two times
 * are stored as passed.
 */
package com.ralnetia.api.datasource;

import java.io.Serializable;

/**
 * One part definition of a partition side: description, area, type data, times and
 * connection.
 */
public class EssPartDef implements Serializable
{
    private String            m_description;
    private EssPartDefAreas   m_shapeDefn;
    private EssPartDefType    m_typedata;
    /**
     * The sync and prop times are set only by the constructor; no method in this class reads or
     * changes them afterwards.
     */
    private long              m_syncTime;
    private long              m_propTime;
    private EssPartDefConnect m_connection;

    public EssPartDef(String description, EssPartDefAreas shapeDefn, EssPartDefType typedata,
                      long syncTime, long propTime, String svrName, String appName,
                      String dbName, String userName, String password)
    {
        m_description = description;
        m_shapeDefn   = shapeDefn;
        m_typedata    = typedata;
        m_syncTime    = syncTime;
        m_propTime    = propTime;
        // Each definition gets its own connection object, so setConnection later replaces it whole
        // instead of editing an object shared with another definition.
        m_connection  = new EssPartDefConnect(svrName, appName, dbName, userName, password);
    }

    public void setDescription(String description)
    {
        m_description = description;
    }

    public EssPartDefAreas getShapeDefn()
    {
        return m_shapeDefn;
    }

    public void setShapeDefn(EssPartDefAreas shapeDefn)
    {
        m_shapeDefn = shapeDefn;
    }

    public EssPartDefType getTypedata()
    {
        return m_typedata;
    }

    public void setTypedata(EssPartDefType typedata)
    {
        m_typedata = typedata;
    }

    public EssPartDefConnect getConnection()
    {
        return m_connection;
    }

    public void setConnection(EssPartDefConnect connection)
    {
        m_connection = connection;
    }
}
