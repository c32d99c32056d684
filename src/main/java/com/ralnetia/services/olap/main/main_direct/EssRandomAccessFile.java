package com.ralnetia.services.olap.main.main_direct;

import com.ralnetia.api.datasource.EssPartHeader;
import com.ralnetia.services.olap.main.Constants;
import com.ralnetia.services.olap.main.EssUtils;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads and writes the binary object files (outlines and the like) in the layout that
 * EssOutlineReader reads: the "ABDV1" signature, then opcode records (short opcode, short
 * revision, int length of the record data), all numbers in Intel byte order.
 */
class EssRandomAccessFile extends RandomAccessFile
{
    private final boolean m_native;
    private final String m_charset;

    EssRandomAccessFile(String name, String mode) throws IOException
    {
        // Uses the process-wide nativity and encoding.
        this(name, mode, Constants.getIfNative(), Constants.getEncoding());
    }

    EssRandomAccessFile(String name, String mode, boolean bNative, String charset) throws IOException
    {
        super(name, mode);
        m_native = bNative;
        m_charset = charset;
    }

    /**
     * Cuts the file at pos and writes the signature there: "ABDV1" and a NUL, the storage byte
     * (1 native, 2 UTF-8) and the byte-order byte (Intel).
     */
    void eSSCreateFile(int pos) throws IOException
    {
        // Drops anything after pos; pos 0 empties the file.
        setLength(pos);
        seek(pos);
        // The signature is always encoded non-native with the default charset, the same way
        // eSSOpenFile decodes it.
        write(EssUtils.getBytes(Constants.ESS_BIN_SIG, false, null));
        write(0);
        // The storage byte tells readers whether the strings that follow are native or UTF-8.
        write(m_native ? Constants.ESS_BIN_REV : Constants.ESS_BIN_REV_UTF8);
        write(Constants.ESS_INTEL);
    }

    /** Reads the signature; true when it is that of a binary object file. */
    boolean eSSOpenFile() throws IOException
    {
        // ESS_BIN_SIG_LEN counts the trailing NUL, which is checked separately.
        byte[] sig = new byte[Constants.ESS_BIN_SIG_LEN];
        readFully(sig);
        // readByte is signed, so the constants compare as signed bytes.
        int storage = readByte();
        int semantic = readByte();
        String id = EssUtils.getString(sig, 0, sig.length - 1, false, null);
        return Constants.ESS_BIN_SIG.equals(id) && sig[sig.length - 1] == 0
            && (storage == Constants.ESS_BIN_REV || storage == Constants.ESS_BIN_REV_UTF8)
            && semantic == Constants.ESS_INTEL;
    }

    /** The header record: object type, server, application, database, user and time. */
    void eSSWriteHeader(short objType, EssPartHeader header) throws IOException
    {
        long start = eSSBeginOpcode(Constants.ESS_HEADER,
                                    m_native ? Constants.ESS_HEADER_REV : Constants.ESS_HEADER_REV_UTF8);
        writeSwapsafeShort(objType);
        writeEssStringExWithNullTerminator(header.getServer(), true);
        writeEssStringExWithNullTerminator(header.getApplication(), true);
        writeEssStringExWithNullTerminator(header.getDatabase(), true);
        writeEssStringExWithNullTerminator(header.getUser(), true);
        // Only the low 32 bits of the timestamp are kept.
        writeSwapsafeInt((int) header.getTimeStamp());
        eSSEndOpcode(start);
    }

    void eSSWriteOpcode(short opcode, int length, short revision) throws IOException
    {
        writeSwapsafeShort(opcode);
        writeSwapsafeShort(revision);
        writeSwapsafeInt(length);
    }

    /** Writes an opcode record header with length 0 and returns where it starts. */
    long eSSBeginOpcode(int opcode, int revision) throws IOException
    {
        long start = getFilePointer();
        // The length is a placeholder that eSSEndOpcode overwrites. The record header takes 8
        // bytes.
        eSSWriteOpcode((short) opcode, 0, (short) revision);
        return start;
    }

    /** Sets the length of the record begun at start to what has been written since. */
    void eSSEndOpcode(long start) throws IOException
    {
        long end = getFilePointer();
        seek(start + 4);
        // The length field sits 4 bytes in and excludes the header. For example, start 100 and end
        // 130 give 22.
        writeSwapsafeInt((int) (end - start - 8));
        seek(end);
    }

    void writeSwapsafeShort(int v) throws IOException
    {
        // RandomAccessFile writes high byte first, so reversing gives Intel order: 0x0102 is
        // written as 02 01.
        writeShort(Short.reverseBytes((short) v));
    }

    void writeSwapsafeInt(int v) throws IOException
    {
        writeInt(Integer.reverseBytes(v));
    }

    /**
     * A length of the text and its NUL, then the text and the NUL; a null string is a length 0.
     * swap: the length in Intel order (as the file readers expect), otherwise in network order.
     */
    void writeEssStringExWithNullTerminator(String s, boolean swap) throws IOException
    {
        byte[] b = s == null ? null : EssUtils.getBytes(s, m_native, m_charset);
        // "ab" gives length 3 and bytes a, b, 0. An empty string gives length 1 and one NUL, while
        // null gives length 0 and no bytes.
        int len = b == null ? 0 : b.length + 1;
        if (swap)
            writeSwapsafeShort(len);
        else
            writeShort(len);
        if (b != null)
        {
            write(b);
            write(0);
        }
    }

    /** The encoded text, no terminator. */
    void eesWriteBytes(String s) throws IOException
    {
        write(EssUtils.getBytes(s, m_native, m_charset));
    }
}
