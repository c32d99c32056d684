package com.ralnetia.services.olap.main.main_direct;

import com.ralnetia.services.olap.main.EssUtils;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes the protocol's values into an EssByteArrayOutputStream, big-endian. The stream has no
 * swapped mode, so the swap-safe writes are the plain ones. Strings are encoded with the
 * connection's nativity and charset (EssUtils).
 */
public class EssDataOutputStream extends DataOutputStream
{
    private final EssByteArrayOutputStream m_bos;
    final boolean m_native;
    final String m_charset;

    public EssDataOutputStream(EssByteArrayOutputStream bos, boolean bNative, String charset)
    {
        // DataOutputStream.size() counts every byte written through this stream, even after mark()
        // moves back, so use count() for the packet length.
        super(bos);
        m_bos = bos;
        m_native = bNative;
        m_charset = charset;
    }

    /** Sets the write position (not java.io mark): 0 for the packet header, 16 for the body. */
    public void mark(int pos)
    {
        m_bos.setPos(pos);
    }

    /** Bytes held, up to the furthest position written. */
    public int count()
    {
        return m_bos.count();
    }

    public void reset()
    {
        m_bos.reset();
    }

    public final void writeSwapsafeShort(int v) throws IOException
    {
        // No swapping: the same two bytes as writeShort, high byte first.
        writeShort(v);
    }

    public final void writeSwapsafeInt(int v) throws IOException
    {
        writeInt(v);
    }

    /** The encoded text, no terminator. */
    public final void eesWriteBytes(String s) throws IOException
    {
        byte[] b = EssUtils.getBytes(s, m_native, m_charset);
        // getBytes may return null; then nothing is written, and writeEssString still adds its
        // NUL.
        if (b != null)
            write(b);
    }

    /** The encoded text and a NUL: length + 1 bytes. */
    public final void writeEssString(String s) throws IOException
    {
        eesWriteBytes(s);
        write(0);
    }

    /** A swap-safe short length, then the encoded text: length + 2 bytes. */
    public final void writeEssStringEx(String s) throws IOException
    {
        // The prefix is a 16-bit short, so only the low 16 bits of the length go out.
        writeSwapsafeShort(EssUtils.getLength(s, m_native, m_charset));
        eesWriteBytes(s);
    }

    /** As writeEssStringEx, with the length always in network order. */
    public final void writeEssStringExWithoutSwap(String s) throws IOException
    {
        writeShort(EssUtils.getLength(s, m_native, m_charset));
        eesWriteBytes(s);
    }
}
