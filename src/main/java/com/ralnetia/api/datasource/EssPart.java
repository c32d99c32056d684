/*
 * Mutable bean for one side of a partition, holding a file header, a part count, an array of part
 * definitions and a maximum serial number. It is filled either by the four-argument constructor or
 * by the empty constructor followed by setters.
 */
package com.ralnetia.api.datasource;

import java.io.Serializable;

/**
 * One side of a partition as kept in a partition file: the file header and the part
 * definitions.
 */
public class EssPart implements Serializable
{
    private EssPartHeader m_fileHeader;
    /**
     * Stored separately from m_parts, and nothing here keeps it equal to the array length, so a
     * caller that sets one must set the other to match.
     */
    private short         m_partCount;
    private EssPartDef[]  m_parts;
    private long          m_maxSerialNo;

    public EssPart()
    {
    }

    public EssPart(EssPartHeader fileHeader, short partCount, EssPartDef[] parts, long maxSerialNo)
    {
        m_fileHeader  = fileHeader;
        m_partCount   = partCount;
        m_parts       = parts;
        m_maxSerialNo = maxSerialNo;
    }

    public EssPartHeader getFileHeader()
    {
        return m_fileHeader;
    }

    public void setFileHeader(EssPartHeader fileHeader)
    {
        m_fileHeader = fileHeader;
    }

    public short getPartCount()
    {
        return m_partCount;
    }

    public void setPartCount(short partCount)
    {
        m_partCount = partCount;
    }

    public EssPartDef[] getParts()
    {
        return m_parts;
    }

    public void setParts(EssPartDef[] parts)
    {
        m_parts = parts;
    }

    public long getMaxSerialNo()
    {
        return m_maxSerialNo;
    }

    public void setMaxSerialNo(long maxSerialNo)
    {
        m_maxSerialNo = maxSerialNo;
    }
}
