package com.ralnetia.services.olap.main.main_direct;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Growing byte-array output stream with a movable write position. The count is the high-water
 * mark of what was written, so writing below it (the packet header at offset 0, written last)
 * keeps the bytes after it.
 */
public class EssByteArrayOutputStream extends OutputStream
{
    private byte[] m_buf;
    private int m_pos;
    private int m_count;
    private volatile boolean m_cancelOperation;

    public EssByteArrayOutputStream()
    {
        this(256);
    }

    public EssByteArrayOutputStream(int size)
    {
        m_buf = new byte[size];
    }

    public void write(int b)
    {
        ensureCapacity(m_pos + 1);
        m_buf[m_pos++] = (byte) b;
        // The count only rises, so rewriting earlier bytes never shortens what toByteArray
        // returns.
        if (m_pos > m_count)
            m_count = m_pos;
    }

    public void write(byte[] b, int off, int len)
    {
        ensureCapacity(m_pos + len);
        System.arraycopy(b, off, m_buf, m_pos, len);
        m_pos += len;
        if (m_pos > m_count)
            m_count = m_pos;
    }

    private void ensureCapacity(int size)
    {
        // Growth is at least double. For example, a 256-byte buffer asked for 300 bytes becomes
        // 512.
        if (size > m_buf.length)
            m_buf = Arrays.copyOf(m_buf, Math.max(size, 2 * m_buf.length));
    }

    public int getPos()
    {
        return m_pos;
    }

    /** Moves the write position (EssDataOutputStream.mark); the count is not changed. */
    void setPos(int pos)
    {
        // Moving past the count grows the buffer but does not change the count. The gap becomes
        // part of the output only once a write goes beyond it.
        ensureCapacity(pos);
        m_pos = pos;
    }

    int count()
    {
        return m_count;
    }

    public void reset()
    {
        // The buffer and its old bytes are kept; only the position and count return to 0.
        m_pos = 0;
        m_count = 0;
    }

    public byte[] toByteArray()
    {
        return Arrays.copyOf(m_buf, m_count);
    }

    /** Waits while a cancel is in progress on this session, then writes all bytes held. */
    public void writeTo(OutputStream out) throws IOException
    {
        // The flag is volatile, so a cancel cleared by another thread is seen by this loop.
        while (m_cancelOperation)
            Thread.yield();
        out.write(m_buf, 0, m_count);
    }

    public void setCancelOperation(boolean cancel)
    {
        m_cancelOperation = cancel;
    }
}
