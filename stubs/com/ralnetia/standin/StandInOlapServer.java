/*
 * Stand-in for the Ralnetia OLAP server (the agent), which cannot be had. It is a plain test
 * double, not a port of the real server: it accepts the client's TCP connections on one port,
 * reads each request with the project's own protocol classes (EssNetPacketHeader, EssNetToken,
 * EssDataInputStream, ...) and answers with exactly the tokens that the client's reading code
 * expects, computed from state it keeps in memory (users, groups, filters, applications, cubes,
 * their objects, variables, locks, data cells, outlines). Nothing is kept on disk.
 *
 * Start it alone:  java -cp <classes> com.ralnetia.standin.StandInOlapServer [port [adminUser adminPassword]]
 * (port 1423, admin "admin", password "password" when not given). Tests start it in-process with
 * new StandInOlapServer(user, password).start(0), which returns the bound port, and stop().
 *
 * One TCP connection carries many requests, possibly of several logins (the client pools its
 * sockets), so sessions are keyed by login id. Application-level requests go to the port that the
 * SetActive reply names; the stand-in names its own port and answers them on the same socket.
 */
package com.ralnetia.standin;

import com.ralnetia.services.olap.main.Constants;
import com.ralnetia.services.olap.main.EssMessage;
import com.ralnetia.services.olap.main.EssUtils;
import com.ralnetia.services.olap.main.main_direct.EssByteArrayInputStream;
import com.ralnetia.services.olap.main.main_direct.EssByteArrayOutputStream;
import com.ralnetia.services.olap.main.main_direct.EssDataInputStream;
import com.ralnetia.services.olap.main.main_direct.EssDataOutputStream;
import com.ralnetia.services.olap.main.main_direct.EssNetPacketHeader;
import com.ralnetia.services.olap.main.main_direct.EssNetToken;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class StandInOlapServer
{
    /** Serves one request code. */
    interface Handler
    {
        void handle(Call c) throws IOException;
    }

    /** Thrown by a handler to refuse a request: the client gets an error message token. */
    static final class Refusal extends RuntimeException
    {
        final int m_errNo;
        final Object[] m_args;

        Refusal(int errNo, Object... args)
        {
            super("Ralnetia error " + errNo);
            m_errNo = errNo;
            m_args = args;
        }
    }

    /** Largest packet body the stand-in writes; the client accepts up to 32767. */
    private static final int MAX_BODY = 32000;
    private static final int DISCONNECT = 10040;

    final StandInState m_state;
    private final Map<Integer, Handler> m_handlers = new HashMap<>();
    private final Set<Socket> m_sockets = ConcurrentHashMap.newKeySet();
    private ServerSocket m_listener;
    private volatile boolean m_running;
    /** Makes the listening socket: plain TCP, or TLS after useTls. */
    private javax.net.ServerSocketFactory m_listenerFactory = javax.net.ServerSocketFactory.getDefault();

    public StandInOlapServer(String adminUser, String adminPassword)
    {
        m_state = new StandInState(adminUser, adminPassword);
        StandInHandlers.register(m_handlers);
    }

    public static void main(String[] args) throws IOException
    {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 1423;
        String user = args.length > 2 ? args[1] : "admin";
        String password = args.length > 2 ? args[2] : "password";
        int bound = new StandInOlapServer(user, password).start(port);
        System.out.println("Ralnetia stand-in listening on port " + bound);
    }

    /**
     * Binds the port on the loopback address and returns the bound port. Port 0 takes a free port
     * of at most 32767: the SetActive reply names the port as a short, so the client cannot reach
     * a larger one (the system's own free ports are usually larger).
     */
    public synchronized int start(int port) throws IOException
    {
        if (port != 0)
        {
            m_listener = m_listenerFactory.createServerSocket(port, 50, InetAddress.getLoopbackAddress());
        }
        else
        {
            java.util.Random random = new java.util.Random();
            for (int attempt = 0; m_listener == null; attempt++)
            {
                try
                {
                    m_listener = m_listenerFactory.createServerSocket(10000 + random.nextInt(22768), 50, InetAddress.getLoopbackAddress());
                }
                catch (IOException e)
                {
                    if (attempt >= 100)
                        throw e;
                }
            }
        }
        m_state.m_port = m_listener.getLocalPort();
        m_running = true;
        Thread acceptor = new Thread(this::acceptLoop, "standin-accept-" + m_state.m_port);
        acceptor.start();
        return m_state.m_port;
    }

    public int getPort()
    {
        return m_state.m_port;
    }

    /** Listens with TLS (call before start). */
    public void useTls(String keyStoreFile, char[] password) throws IOException, java.security.GeneralSecurityException
    {
        m_listenerFactory = tlsListenerFactory(keyStoreFile, password);
    }

    /** A TLS listener factory whose key pair is the first key entry of the PKCS12 keystore. */
    public static javax.net.ServerSocketFactory tlsListenerFactory(String keyStoreFile, char[] password) throws IOException, java.security.GeneralSecurityException
    {
        java.security.KeyStore ks = java.security.KeyStore.getInstance("PKCS12");
        try (InputStream in = new java.io.FileInputStream(keyStoreFile))
        {
            ks.load(in, password);
        }
        javax.net.ssl.KeyManagerFactory kmf = javax.net.ssl.KeyManagerFactory.getInstance(javax.net.ssl.KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        javax.net.ssl.SSLContext ctx = javax.net.ssl.SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx.getServerSocketFactory();
    }

    public synchronized void stop()
    {
        m_running = false;
        try
        {
            if (m_listener != null)
                m_listener.close();
        }
        catch (IOException e)
        {
            // closing anyway
        }
        for (Socket s : m_sockets)
        {
            try
            {
                s.close();
            }
            catch (IOException e)
            {
                // closing anyway
            }
        }
        m_sockets.clear();
    }

    private void acceptLoop()
    {
        while (m_running)
        {
            try
            {
                Socket s = m_listener.accept();
                s.setTcpNoDelay(true);
                m_sockets.add(s);
                Thread t = new Thread(() -> serve(s), "standin-conn-" + s.getPort());
                t.setDaemon(true);
                t.start();
            }
            catch (IOException e)
            {
                if (!m_running)
                    return;
            }
        }
    }

    private void serve(Socket s)
    {
        try (Socket socket = s)
        {
            Link link = new Link(new BufferedInputStream(socket.getInputStream()), socket.getOutputStream());
            Message m;
            while ((m = link.read(true)) != null)
                dispatch(link, m);
        }
        catch (IOException e)
        {
            // the client went away
        }
        finally
        {
            m_sockets.remove(s);
        }
    }

    private void dispatch(Link link, Message m) throws IOException
    {
        if (m.m_code == DISCONNECT)
        {
            // The client closes the socket after this reply, or has closed it already after an
            // error message (it does not read the reply then).
            try
            {
                link.send(new ArrayList<>(), 0);
            }
            catch (SocketException e)
            {
                // closed already
            }
            return;
        }
        Call c = new Call(this, link, m);
        try
        {
            synchronized (m_state)
            {
                if (!StandInHandlers.NO_LOGIN.contains(m.m_code))
                {
                    c.m_session = m_state.m_sessions.get(m.m_loginId);
                    if (c.m_session == null)
                        throw new Refusal(EssMessage.AD_AMSG_ILIRF, String.valueOf(m.m_loginId));
                    c.m_session.m_lastRequest = m.m_code;
                    c.m_session.m_requestStart = System.currentTimeMillis();
                }
                Handler h = m_handlers.get(m.m_code);
                if (h == null)
                    throw new Refusal(EssMessage.AD_AMSG_CRS, "request " + m.m_code);
                h.handle(c);
            }
            c.flush();
            if (c.m_after != null)
                c.m_after.run();
        }
        catch (Refusal r)
        {
            link.sendError(r.m_errNo, r.m_args);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Wire

    /** One argument token of a request: its type, its data bytes and the decoded value. */
    static final class Arg
    {
        final int m_type;
        final byte[] m_raw;
        final Object m_value;

        Arg(int type, byte[] raw, Object value)
        {
            m_type = type;
            m_raw = raw;
            m_value = value;
        }
    }

    /** A request (or a later data phase of one): code, login id and argument tokens. */
    static final class Message
    {
        int m_code;
        int m_loginId;
        final List<Arg> m_args = new ArrayList<>();
    }

    static EssDataInputStream in(byte[] b)
    {
        return new EssDataInputStream(new EssByteArrayInputStream(b), false, Constants.getEncoding());
    }

    static EssDataOutputStream out(EssByteArrayOutputStream bos)
    {
        return new EssDataOutputStream(bos, false, Constants.getEncoding());
    }

    /** Decodes the data of one token of the given type with the client's own token class. */
    static Object decode(int type, byte[] raw) throws IOException
    {
        EssDataInputStream in = in(raw);
        if (type == 50)
        {
            // struct: code (85 and 86 stand for 88 and 89), length, then the struct itself
            short code = in.readSwapsafeShort();
            in.readSwapsafeInt();
            if (code == 85)
                code = 88;
            else if (code == 86)
                code = 89;
            return EssNetToken.readStruct(in, code, null);
        }
        EssNetToken t = new EssNetToken();
        t.setType(type);
        t.setSize(raw.length);
        return t.readData(in);
    }

    /** Encodes one complete token (header and data). */
    static byte[] token(int type, Serializable value) throws IOException
    {
        EssByteArrayOutputStream bos = new EssByteArrayOutputStream(64);
        EssDataOutputStream out = out(bos);
        EssNetToken t = new EssNetToken();
        t.setType(type);
        t.setSize(sizeOf(type, value));
        t.writeTokenAndData(out, value);
        return bos.toByteArray();
    }

    /** A type-50 token carrying the struct in the codec that the client reads. */
    static byte[] structToken(int code, Serializable value) throws IOException
    {
        byte[] data = EssNetToken.writeStruct(code, value, false, Constants.getEncoding(), null);
        EssByteArrayOutputStream bos = new EssByteArrayOutputStream(data.length + 4);
        EssDataOutputStream out = out(bos);
        EssNetToken t = new EssNetToken();
        t.setType(50);
        t.setSize(data.length);
        t.writeToDataStream(out);
        out.write(data);
        return bos.toByteArray();
    }

    // the data size of a value, by the rules the client uses for its own tokens
    private static int sizeOf(int type, Serializable v)
    {
        if (v instanceof byte[])
            return ((byte[]) v).length;
        switch (type)
        {
            case 2:
            case 9:
                return 1;
            case 3:
            case 4:
                return v instanceof short[] ? 2 * ((short[]) v).length : 2;
            case 5:
            case 6:
            case 11:
            case 14:
                return 4;
            case 8:
            case 20:
                return 8;
            case 18:
                return 4;
            case 10:
                return v == null ? 1 : EssUtils.getLength((String) v, false, Constants.getEncoding()) + 1;
            case 16:
                return v == null ? 1 : EssUtils.getLength((String) v, true, Constants.getEncoding()) + 1;
            default:
                return 0;
        }
    }

    /** Reads requests from and writes replies to one client socket. */
    static final class Link
    {
        private final InputStream m_in;
        private final OutputStream m_out;

        Link(InputStream in, OutputStream out)
        {
            m_in = in;
            m_out = out;
        }

        /**
         * Reads one message: packets until cont is 0, their bodies joined. A request starts with
         * the 12-byte request token; a later data phase has none. Null at end of stream.
         */
        Message read(boolean request) throws IOException
        {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            boolean first = true;
            EssNetPacketHeader header = new EssNetPacketHeader();
            do
            {
                byte[] h = new byte[16];
                if (!readFully(h, first))
                    return null;
                first = false;
                header.readFromDataStream(in(h));
                byte[] b = new byte[header.getLength() & 0xFFFF];
                readFully(b, false);
                body.write(b);
            }
            while (header.getCont() != 0);
            return parse(body.toByteArray(), request);
        }

        private boolean readFully(byte[] b, boolean eofAllowed) throws IOException
        {
            int n = 0;
            while (n < b.length)
            {
                int r = m_in.read(b, n, b.length - n);
                if (r < 0)
                {
                    if (n == 0 && eofAllowed)
                        return false;
                    throw new EOFException();
                }
                n += r;
            }
            return true;
        }

        private static Message parse(byte[] body, boolean request) throws IOException
        {
            Message m = new Message();
            EssDataInputStream in = in(body);
            EssNetToken t = new EssNetToken();
            if (request)
            {
                // request token: type 100, size 8, then code, login id and the client's maximum
                t.readFromDataStream(in);
                m.m_code = in.readShort();
                m.m_loginId = in.readInt();
                in.readShort();
            }
            while (in.available() >= 4)
            {
                t.readFromDataStream(in);
                int type = t.getType();
                byte[] raw;
                if (type == 13)
                {
                    // chunk descriptor: real type and total size; the pieces follow as type 13
                    type = in.readShort();
                    int total = in.readInt();
                    ByteArrayOutputStream joined = new ByteArrayOutputStream();
                    while ((total < 0 || joined.size() < total) && in.available() >= 4)
                    {
                        in.mark(4);
                        t.readFromDataStream(in);
                        if (t.getType() != 13)
                        {
                            in.reset();
                            break;
                        }
                        byte[] piece = new byte[t.getSize()];
                        in.readFully(piece);
                        joined.write(piece);
                    }
                    raw = joined.toByteArray();
                }
                else
                {
                    raw = new byte[t.getSize()];
                    in.readFully(raw);
                }
                m.m_args.add(new Arg(type, raw, decode(type, raw)));
            }
            return m;
        }

        /**
         * Sends the tokens as one reply: as many packets as needed, split between tokens, with
         * cont set on all but the last. A token too large for a packet goes as a chunk descriptor
         * and its first piece, then one piece per packet.
         */
        void send(List<byte[]> tokens, int status) throws IOException
        {
            List<List<byte[]>> packets = new ArrayList<>();
            List<byte[]> packet = new ArrayList<>();
            packets.add(packet);
            int length = 0;
            for (byte[] tok : tokens)
            {
                if (tok.length <= MAX_BODY)
                {
                    if (length + tok.length > MAX_BODY)
                    {
                        packet = new ArrayList<>();
                        packets.add(packet);
                        length = 0;
                    }
                    packet.add(tok);
                    length += tok.length;
                    continue;
                }
                // huge token: descriptor (13, 6, real type, total size) and pieces
                if (MAX_BODY - length < 20)
                {
                    packet = new ArrayList<>();
                    packets.add(packet);
                    length = 0;
                }
                EssDataInputStream in = in(tok);
                int realType = in.readShort();
                int total = tok.length - 4;
                EssByteArrayOutputStream bos = new EssByteArrayOutputStream(10);
                EssDataOutputStream out = out(bos);
                out.writeShort(13);
                out.writeShort(6);
                out.writeShort(realType);
                out.writeInt(total);
                packet.add(bos.toByteArray());
                length += 10;
                for (int sent = 0; sent < total; )
                {
                    if (sent > 0)
                    {
                        packet = new ArrayList<>();
                        packets.add(packet);
                        length = 0;
                    }
                    int n = Math.min(total - sent, MAX_BODY - length - 4);
                    EssByteArrayOutputStream pb = new EssByteArrayOutputStream(n + 4);
                    EssDataOutputStream po = out(pb);
                    po.writeShort(13);
                    po.writeShort(n);
                    po.write(tok, 4 + sent, n);
                    packet.add(pb.toByteArray());
                    sent += n;
                }
                // the last piece ends its packet, so the client stops joining there
                packet = new ArrayList<>();
                packets.add(packet);
                length = 0;
            }
            if (packet.isEmpty() && packets.size() > 1)
                packets.remove(packets.size() - 1);
            for (int k = 0; k < packets.size(); k++)
                writePacket(packets.get(k), status, k < packets.size() - 1);
        }

        private void writePacket(List<byte[]> tokens, int status, boolean cont) throws IOException
        {
            int length = 0;
            for (byte[] t : tokens)
                length += t.length;
            EssByteArrayOutputStream bos = new EssByteArrayOutputStream(16 + length);
            EssDataOutputStream out = out(bos);
            new EssNetPacketHeader((short) 255, (short) length, status, (short) (cont ? 1 : 0),
                                   (short) tokens.size(), (short) 0, (short) tokens.size())
                .writeToDataStream(out);
            for (byte[] t : tokens)
                out.write(t);
            bos.writeTo(m_out);
            m_out.flush();
        }

        /** An error: one message token of level 4, and the error number as the header status. */
        void sendError(int errNo, Object[] args) throws IOException
        {
            List<byte[]> tokens = new ArrayList<>();
            tokens.add(token(200, new EssMessage(errNo, 4, args)));
            send(tokens, errNo);
        }
    }

    // ---------------------------------------------------------------------------------------
    // The context of one request

    /** One request being served: its arguments, its session and the reply being built. */
    static final class Call
    {
        final StandInOlapServer m_server;
        final StandInState m_state;
        final int m_code;
        final int m_loginId;
        private final Link m_link;
        private List<Arg> m_args;
        private final List<byte[]> m_reply = new ArrayList<>();
        StandInState.Session m_session;
        /** Runs after the reply has been sent (the shutdown request stops the server then). */
        Runnable m_after;

        Call(StandInOlapServer server, Link link, Message m)
        {
            m_server = server;
            m_state = server.m_state;
            m_link = link;
            m_code = m.m_code;
            m_loginId = m.m_loginId;
            m_args = m.m_args;
        }

        int n()
        {
            return m_args.size();
        }

        int type(int i)
        {
            return i < m_args.size() ? m_args.get(i).m_type : -1;
        }

        Object o(int i)
        {
            return i < m_args.size() ? m_args.get(i).m_value : null;
        }

        byte[] raw(int i)
        {
            return i < m_args.size() ? m_args.get(i).m_raw : null;
        }

        /** Text of a type-10 or type-16 argument; "" for an empty one, null when missing. */
        String s(int i)
        {
            if (i >= m_args.size())
                return null;
            Object v = o(i);
            if (v instanceof String)
                return (String) v;
            if (v instanceof byte[])
                return text((byte[]) v, 0, ((byte[]) v).length);
            return v == null ? null : v.toString();
        }

        short sh(int i)
        {
            Object v = o(i);
            return v instanceof Number ? ((Number) v).shortValue() : 0;
        }

        int i(int i)
        {
            Object v = o(i);
            return v instanceof Number ? ((Number) v).intValue() : 0;
        }

        long l(int i)
        {
            Object v = o(i);
            return v instanceof Number ? ((Number) v).longValue() : 0L;
        }

        boolean b(int i)
        {
            Object v = o(i);
            return v instanceof Boolean ? (Boolean) v : v instanceof Number && ((Number) v).intValue() != 0;
        }

        /** Names sent as fixed-width slots (slot bytes each, NUL padded) in one argument. */
        List<String> slots(int i, int slot)
        {
            List<String> names = new ArrayList<>();
            byte[] b = raw(i);
            if (b == null)
                return names;
            for (int off = 0; off < b.length; off += slot)
            {
                String s = text(b, off, Math.min(slot, b.length - off));
                if (s.length() > 0)
                    names.add(s);
            }
            return names;
        }

        // the text up to the first NUL
        private static String text(byte[] b, int off, int len)
        {
            int end = off;
            while (end < off + len && b[end] != 0)
                end++;
            String s = EssUtils.getString(b, off, end - off, false, Constants.getEncoding());
            return s == null ? "" : s;
        }

        void put(int type, Serializable value) throws IOException
        {
            m_reply.add(token(type, value));
        }

        void str(String s) throws IOException
        {
            put(10, s == null ? "" : s);
        }

        void struct(int code, Serializable value) throws IOException
        {
            m_reply.add(structToken(code, value));
        }

        /** Names as one type-16 token of fixed-width NUL-padded slots. */
        void slotList(List<String> names, int slot) throws IOException
        {
            byte[] b = new byte[names.size() * slot];
            for (int k = 0; k < names.size(); k++)
            {
                byte[] n = EssUtils.getBytes(names.get(k), false, Constants.getEncoding());
                System.arraycopy(n, 0, b, k * slot, Math.min(n.length, slot - 1));
            }
            put(16, b);
        }

        /** Sends the reply built so far; a handler with more phases then reads or replies again. */
        void flush() throws IOException
        {
            m_link.send(m_reply, 0);
            m_reply.clear();
        }

        /** Reads the client's next data phase of this request (no request token) as the arguments. */
        void readMore() throws IOException
        {
            Message m = m_link.read(false);
            if (m == null)
                throw new EOFException();
            m_args = m.m_args;
        }
    }
}
