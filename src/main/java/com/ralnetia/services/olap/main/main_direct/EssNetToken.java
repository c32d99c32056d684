package com.ralnetia.services.olap.main.main_direct;

import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.Constants;
import com.ralnetia.services.olap.main.EssMessage;
import com.ralnetia.services.olap.main.EssMessageEx;
import com.ralnetia.services.olap.main.EssUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;

/**
 * One token of a packet body: short type, short size, then size bytes of data. The data of each
 * type, the struct tokens (type 50) and the message tokens (200, 201) are encoded and decoded
 * here only, so the client and a server that uses this class read what the other writes.
 *
 * Struct token data: short struct code (88 and 89 go out as 85 and 86, see
 * EssNetClient.adNetReceiveStruct), int length of the rest, int n, n bytes of the struct object in
 * Java serialization.
 * Message token data (200 EssMessage, 201 EssMessageEx): int message number, short level,
 * short argument count, then per argument a short byte length (-1 for null) and the text.
 */
public class EssNetToken
{
    /** Struct objects are the project's own classes and the JDK types that their fields hold. */
    private static final ObjectInputFilter STRUCT_FILTER =
        ObjectInputFilter.Config.createFilter("com.ralnetia.**;java.lang.*;java.util.*;java.math.*;!*");

    private int m_type;
    private int m_size;

    public EssNetToken()
    {
    }

    public void reset()
    {
        m_type = 0;
        m_size = 0;
    }

    public int getType()
    {
        return m_type;
    }

    public void setType(int type)
    {
        m_type = type;
    }

    public int getSize()
    {
        return m_size;
    }

    public void setSize(int size)
    {
        m_size = size;
    }

    /** The 4-byte token header. */
    public void writeToDataStream(EssDataOutputStream out) throws IOException
    {
        out.writeShort(m_type);
        out.writeShort(m_size);
    }

    public void readFromDataStream(EssDataInputStream in) throws IOException
    {
        m_type = in.readShort();
        m_size = in.readUnsignedShort();
    }

    /**
     * Writes the header and exactly size bytes of data: a value shorter than size is padded with
     * zeros, a longer one is cut. For message tokens the size is set from the message.
     */
    public void writeTokenAndData(EssDataOutputStream out, Serializable data) throws IOException
    {
        byte[] b = encode(out, data);
        if (m_type == 200 || m_type == 201)
            m_size = b.length;
        writeToDataStream(out);
        out.write(b, 0, Math.min(b.length, m_size));
        for (int i = b.length; i < m_size; i++)
            out.write(0);
    }

    public Serializable readTokenAndData(EssDataInputStream in) throws IOException
    {
        readFromDataStream(in);
        return readData(in);
    }

    /** Decodes the size bytes of data that follow the header, by type. */
    public Serializable readData(EssDataInputStream in) throws IOException
    {
        switch (m_type)
        {
            case 1:
                return textWithNuls(readBytes(in), in.m_native, in.m_charset).toCharArray();
            case 3:
                return Short.valueOf(in.readShort());
            case 4:
                if (m_size == 2)
                    return Short.valueOf(in.readShort());
                short[] shorts = new short[m_size / 2];
                for (int i = 0; i < shorts.length; i++)
                    shorts[i] = in.readShort();
                in.skipBytes(m_size - 2 * shorts.length);
                return shorts;
            case 5:
            case 6:
            case 11:
            case 14:
                return Integer.valueOf(in.readInt());
            case 8:
                return Double.valueOf(in.readDouble());
            case 9:
                return Boolean.valueOf(in.readByte() != 0);
            case 10:
            {
                byte[] b = readBytes(in);
                String s = EssUtils.getString(b, 0, textLength(b), in.m_native, in.m_charset);
                return s == null ? "" : s;
            }
            case 18:
                return Long.valueOf(m_size == 4 ? in.readInt() : in.readLong());
            case 20:
                return Long.valueOf(in.readLong());
            case 50:
                // The caller reads the struct itself (EssNetClient.adNetReceiveStruct).
                return Short.valueOf((short) m_size);
            case 101:
            {
                // a string's encoded bytes without the terminator
                byte[] b = readBytes(in);
                return Arrays.copyOf(b, textLength(b));
            }
            case 200:
            {
                EssDataInputStream msg = messageStream(in);
                int errNo = msg.readInt();
                int level = msg.readShort();
                return new EssMessage(errNo, level, readArgs(msg));
            }
            case 201:
            {
                EssDataInputStream msg = messageStream(in);
                int errNo = msg.readInt();
                int level = msg.readShort();
                return new EssMessageEx(errNo, level, readArgs(msg));
            }
            default:
                // 0, 12, 16 and any raw data
                return readBytes(in);
        }
    }

    /** Returns the data of a type-50 token: code, length and the serialized struct object. */
    public static byte[] writeStruct(int structType, Serializable data, boolean bNative,
                                     String charset, Connection conn) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bytes);
        oos.writeObject(data);
        oos.close();
        byte[] object = bytes.toByteArray();

        int wireCode = structType == 88 ? 85 : structType == 89 ? 86 : structType;
        EssByteArrayOutputStream bos = new EssByteArrayOutputStream(10 + object.length);
        EssDataOutputStream out = new EssDataOutputStream(bos, bNative, charset);
        out.writeSwapsafeShort(wireCode);
        out.writeSwapsafeInt(4 + object.length);
        out.writeInt(object.length);
        out.write(object);
        return bos.toByteArray();
    }

    /**
     * Reads the struct object that follows the code and the length, which the caller has read.
     */
    public static Object readStruct(EssDataInputStream in, short type, Connection conn)
        throws IOException
    {
        int length = in.readInt();
        if (length < 0 || length > in.available())
            throw new IOException("Struct " + type + ": bad length " + length);
        byte[] object = new byte[length];
        in.readFully(object);
        try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(object)))
        {
            ois.setObjectInputFilter(STRUCT_FILTER);
            return ois.readObject();
        }
        catch (ClassNotFoundException e)
        {
            throw new IOException("Struct " + type + ": " + e.getMessage(), e);
        }
    }

    private byte[] encode(EssDataOutputStream out, Serializable data) throws IOException
    {
        if (data instanceof byte[])
            return (byte[]) data;
        EssByteArrayOutputStream bos = new EssByteArrayOutputStream(16);
        EssDataOutputStream d = new EssDataOutputStream(bos, out.m_native, out.m_charset);
        switch (m_type)
        {
            case 2:
                d.writeByte(data instanceof Character ? (Character) data : ((Number) data).intValue());
                break;
            case 3:
            case 4:
                if (data instanceof short[])
                {
                    for (short s : (short[]) data)
                        d.writeShort(s);
                }
                else
                {
                    d.writeShort(((Number) data).intValue());
                }
                break;
            case 5:
            case 6:
            case 11:
            case 14:
                d.writeInt(((Number) data).intValue());
                break;
            case 8:
                d.writeDouble(((Number) data).doubleValue());
                break;
            case 9:
                d.writeByte(isTrue(data) ? 1 : 0);
                break;
            case 10:
                if (data instanceof String)
                    d.writeEssString((String) data);
                else if (data == null)
                    d.write(0);
                break;
            case 16:
                if (data instanceof String)
                {
                    d.write(EssUtils.getBytes((String) data, true, Constants.getEncoding()));
                    d.write(0);
                }
                break;
            case 18:
                if (m_size == 4)
                    d.writeInt(((Number) data).intValue());
                else
                    d.writeLong(((Number) data).longValue());
                break;
            case 20:
                d.writeLong(((Number) data).longValue());
                break;
            case 200:
            {
                EssMessage m = (EssMessage) data;
                writeMessage(d, m.getErrorNo(), m.getMsgLevel(), m.getArgs());
                break;
            }
            case 201:
            {
                EssMessageEx m = (EssMessageEx) data;
                writeMessage(d, m.getMessageNo(), m.getSeverityLevel(), m.getParameterValue());
                break;
            }
            default:
                break;
        }
        return bos.toByteArray();
    }

    private static boolean isTrue(Serializable data)
    {
        if (data instanceof Boolean)
            return (Boolean) data;
        return ((Number) data).intValue() != 0;
    }

    private static void writeMessage(EssDataOutputStream d, int errNo, int level, Object[] args)
        throws IOException
    {
        d.writeInt(errNo);
        d.writeShort(level);
        int argc = args == null ? 0 : args.length;
        d.writeShort(argc);
        for (int i = 0; i < argc; i++)
        {
            if (args[i] == null)
            {
                d.writeShort(-1);
            }
            else
            {
                byte[] b = EssUtils.getBytes(args[i].toString(), d.m_native, d.m_charset);
                d.writeShort(b.length);
                d.write(b);
            }
        }
    }

    private static Object[] readArgs(EssDataInputStream msg) throws IOException
    {
        Object[] args = new Object[msg.readShort()];
        for (int i = 0; i < args.length; i++)
        {
            int len = msg.readShort();
            if (len >= 0)
            {
                byte[] b = new byte[len];
                msg.readFully(b);
                args[i] = EssUtils.getString(b, 0, len, msg.m_native, msg.m_charset);
            }
        }
        return args;
    }

    /** The message data as a stream of its own, so a message never reads past its token. */
    private EssDataInputStream messageStream(EssDataInputStream in) throws IOException
    {
        return new EssDataInputStream(new EssByteArrayInputStream(readBytes(in)), in.m_native,
                                      in.m_charset);
    }

    private byte[] readBytes(EssDataInputStream in) throws IOException
    {
        byte[] b = new byte[m_size];
        in.readFully(b);
        return b;
    }

    // length of the text without a trailing NUL
    private static int textLength(byte[] b)
    {
        return b.length > 0 && b[b.length - 1] == 0 ? b.length - 1 : b.length;
    }

    // NUL-separated texts: each part is decoded on its own, so the NULs stay
    private static String textWithNuls(byte[] b, boolean bNative, String charset)
    {
        StringBuilder sb = new StringBuilder();
        int start = 0;
        for (int i = 0; i <= b.length; i++)
        {
            if (i == b.length || b[i] == 0)
            {
                if (i > start)
                    sb.append(EssUtils.getString(b, start, i - start, bNative, charset));
                if (i < b.length)
                    sb.append('\0');
                start = i + 1;
            }
        }
        return sb.toString();
    }
}
