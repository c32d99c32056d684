/*
 * Holds the fixed 16-byte packet header and moves it to and from the data streams, with its fields
 * in one order: type, length, status, cont, argument count, reserved and token count.
 * writeToDataStream and readFromDataStream must mirror each other, so a field added to one goes at
 * the same place in the other. decrementTokens and hasTokens let a caller count the token total
 * down.
 */
package com.ralnetia.services.olap.main.main_direct;

import java.io.IOException;

/**
 * The 16-byte header in front of every packet:
 * short type (255), short body length, int status, short cont, short number of arguments,
 * short reserved, short number of tokens in this packet.
 */
public class EssNetPacketHeader
{
    private short m_type;
    /**
     * This field is package-private and int-wide but goes on the wire as a short, and getLength
     * narrows it, so a value of 40000 comes back as -25536.
     */
    int m_Length;
    private int m_status;
    private int m_cont;
    private int m_noOfArgs;
    private short m_reserved;
    int m_nTokens;

    public EssNetPacketHeader()
    {
        // Only the type is set here; every other field starts at zero.
        m_type = 255;
    }

    public EssNetPacketHeader(short type, short length, int status, short cont, short noOfArgs,
                              short reserved, short tokens)
    {
        m_type = type;
        m_Length = length;
        m_status = status;
        m_cont = cont;
        m_noOfArgs = noOfArgs;
        m_reserved = reserved;
        m_nTokens = tokens;
    }

    /**
     * m_type and m_reserved are left as they are, so a reused header keeps its type.
     */
    public void reset()
    {
        m_Length = 0;
        m_status = 0;
        m_cont = 0;
        m_noOfArgs = 0;
        m_nTokens = 0;
    }

    /**
     * The widths 2+2+4+2+2+2+2 make the 16 bytes, and both their order and their widths must match
     * readFromDataStream.
     */
    public void writeToDataStream(EssDataOutputStream out) throws IOException
    {
        out.writeShort(m_type);
        out.writeShort(m_Length);
        out.writeInt(m_status);
        out.writeShort(m_cont);
        out.writeShort(m_noOfArgs);
        out.writeShort(m_reserved);
        out.writeShort(m_nTokens);
    }

    public void readFromDataStream(EssDataInputStream in) throws IOException
    {
        m_type = in.readShort();
        m_Length = in.readShort();
        m_status = in.readInt();
        m_cont = in.readShort();
        m_noOfArgs = in.readShort();
        m_reserved = in.readShort();
        m_nTokens = in.readShort();
    }

    public short getLength()
    {
        return (short) m_Length;
    }

    public void setLength(int length)
    {
        m_Length = length;
    }

    public int getStatus()
    {
        return m_status;
    }

    public void setStatus(int status)
    {
        m_status = status;
    }

    public int getCont()
    {
        return m_cont;
    }

    public void setCont(int cont)
    {
        m_cont = cont;
    }

    public int getNoOfArgs()
    {
        return m_noOfArgs;
    }

    public void setNoOfArgs(int noOfArgs)
    {
        m_noOfArgs = noOfArgs;
    }

    public int getTokens()
    {
        return m_nTokens;
    }

    public void setTokens(int tokens)
    {
        m_nTokens = tokens;
    }

    public void decrementTokens()
    {
        // There is no lower bound: called at zero, the count goes to -1, and hasTokens then stays
        // false.
        m_nTokens--;
    }

    public boolean hasTokens()
    {
        return m_nTokens > 0;
    }
}
