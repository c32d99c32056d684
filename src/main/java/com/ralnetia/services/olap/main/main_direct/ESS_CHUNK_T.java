package com.ralnetia.services.olap.main.main_direct;

import java.io.IOException;

/**
 * Chunk descriptor of huge data: a type-13 token of 6 data bytes that gives the real token type and
 * the total size of the data, which follows in type-13 pieces (-1 = total size unknown).
 */
class ESS_CHUNK_T
{
    private int m_type;
    private int m_size;
    short m_datatype;
    int m_datasize;

    /**
     * m_datatype and m_datasize are not set by the constructor. Set them before writeToDataStream,
     * or they are written as 0.
     */
    ESS_CHUNK_T(int type, int size)
    {
        m_type = type;
        m_size = size;
    }

    /** Token header (type, size), then the real type and the total size: 10 bytes. */
    void writeToDataStream(EssDataOutputStream out) throws IOException
    {
        out.writeShort(m_type);
        out.writeShort(m_size);
        out.writeShort(m_datatype);
        out.writeInt(m_datasize);
    }

    /** Reads the 6 data bytes; the token header has been read already. */
    void readDataFromStream(EssDataInputStream in) throws IOException
    {
        // Reads in the same order writeToDataStream writes them: a short type, then an int size, 2
        // + 4 = 6 bytes.
        m_datatype = in.readShort();
        m_datasize = in.readInt();
    }
}
