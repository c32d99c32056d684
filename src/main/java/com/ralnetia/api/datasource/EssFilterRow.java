/*
 * Holds one row of a security filter, its row string and access value, as a mutable value object
 * whose setters only change these fields.
 */
package com.ralnetia.api.datasource;

import java.io.Serializable;

/**
 * One row of a security filter: the row definition and its access value.
 */
public class EssFilterRow implements IEssCube.IEssSecurityFilter.IEssFilterRow, Serializable
{
    private String m_rowString;
    /**
     * Kept as the raw short passed in; nothing here checks its range.
     */
    private short  m_access;

    public EssFilterRow(String rowString, short access)
    {
        m_rowString = rowString;
        m_access    = access;
    }

    public String getRowString()
    {
        return m_rowString;
    }

    public void setRowString(String rowString)
    {
        m_rowString = rowString;
    }

    public short getAccess()
    {
        return m_access;
    }

    public void setAccess(short access)
    {
        m_access = access;
    }
}
