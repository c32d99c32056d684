package com.ralnetia.services.olap.main.main_direct;

import java.io.ByteArrayInputStream;

/**
 * Byte-array input stream whose buffer, position and count the net client moves by hand: packets
 * are read into the buffer as they arrive, and joined huge data replaces it.
 */
public class EssByteArrayInputStream extends ByteArrayInputStream
{
    public EssByteArrayInputStream(byte[] buf)
    {
        super(buf);
    }

    /**
     * Unlike reset(), this ignores the mark and moves straight to pos.
     */
    public synchronized void reset(int pos)
    {
        this.pos = pos;
    }

    public int getPos()
    {
        return pos;
    }

    public void setPos(int pos)
    {
        this.pos = pos;
    }

    public int getCount()
    {
        return count;
    }

    /** The count is capped at the buffer length. */
    public void setCount(int count)
    {
        // Capping keeps reads within the buffer even when a caller passes a larger count.
        this.count = Math.min(count, buf.length);
    }

    public byte[] getBuffer()
    {
        return buf;
    }

    /** Replaces the buffer and keeps the position; the count becomes the new buffer's length. */
    public void setBuffer(byte[] buf)
    {
        this.buf = buf;
        this.count = buf.length;
    }
}
