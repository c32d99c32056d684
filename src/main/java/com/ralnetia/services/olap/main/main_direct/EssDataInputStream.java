package com.ralnetia.services.olap.main.main_direct;

import com.ralnetia.services.olap.main.EssUtils;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

/**
 * Reads the protocol's values from an EssByteArrayInputStream. Plain reads are big-endian; the
 * swap-safe reads are little-endian while swap is set. Strings are decoded with the connection's
 * nativity and charset (EssUtils).
 */
public class EssDataInputStream extends DataInputStream
{
    final boolean m_native;
    final String m_charset;
    private boolean m_swap = false;

    public EssDataInputStream(EssByteArrayInputStream in, boolean bNative, String charset)
    {
        super(in);
        m_native = bNative;
        m_charset = charset;
    }

    public final long readUnsignedInt() throws IOException
    {
        // The mask maps the int to the range 0 to 4294967295. For example, -1 becomes 4294967295.
        return readInt() & 0xFFFFFFFFL;
    }

    public final boolean getSwap()
    {
        return m_swap;
    }

    public final void setSwap(boolean swap)
    {
        m_swap = swap;
    }

    public final short readSwapsafeShort() throws IOException
    {
        short s = readShort();
        // With swap set, bytes 0x01 0x02 give 0x0201 instead of 0x0102.
        return m_swap ? Short.reverseBytes(s) : s;
    }

    public final int readSwapsafeInt() throws IOException
    {
        int i = readInt();
        return m_swap ? Integer.reverseBytes(i) : i;
    }

    /**
     * Reads len bytes of text. A trailing NUL is dropped; a lone NUL, or a length below 1 (nothing
     * is read then), gives null.
     */
    public final String readEssString(int len) throws IOException
    {
        if (len < 1)
            return null;
        // The length is checked before allocating, so an oversized length throws EOFException and
        // consumes nothing.
        if (len > available())
            throw new EOFException();
        byte[] b = new byte[len];
        readFully(b);
        // Only one trailing NUL is dropped. For example, "ab" followed by two NULs gives three
        // bytes of text, keeping one NUL.
        if (b[len - 1] == 0)
            len--;
        if (len == 0)
            return null;
        return EssUtils.getString(b, 0, len, m_native, m_charset);
    }

    /** A swap-safe short length, then readEssString of that length. */
    public final String readEssStringEx() throws IOException
    {
        // A zero or negative length gives null and reads nothing more.
        return readEssString(readSwapsafeShort());
    }
}
