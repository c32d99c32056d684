/*
 * Stand-in for the provider web service that hosts the server framework for the HTTP plug-in
 * (EssOrbPluginHttp). It is not that service: a small HTTP endpoint (the JDK's httpserver) that
 * reads each posted, Java-serialized request array {Integer request id, session id, args...},
 * hands it to EssServerFramework.invokeMethod and writes back the serialized result, or the
 * serialized Throwable with status 500. It also answers the discovery ping (UDPLocate) on the
 * same port number over UDP with a serialized EssLocationInfo. Start: ProviderStandIn.start(port)
 * (0 = a free port). startTcp(port) adds the listener for the TCP/IP plug-in (EssOrbPluginTcpip):
 * on each kept connection it reads one serialized request array after another and writes back
 * each result, or the Throwable, to a framework built for TCPIP. useTls(keyStore, password) before
 * startTcp makes that listener take TLS (for japi.tcpip.ssl.enable).
 */
package com.ralnetia.stubs.provider;

import com.ralnetia.api.session.EssLocationInfo;
import com.ralnetia.api.session.IRalnetia;
import com.ralnetia.server.framework.EssServerFramework;
import com.ralnetia.standin.StandInOlapServer;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import javax.net.ServerSocketFactory;

public class ProviderStandIn {
    private final HttpServer m_server;
    private final DatagramSocket m_locate;
    private ServerSocket m_tcp;
    /** Makes the TCP listener: plain, or TLS after useTls. */
    private ServerSocketFactory m_tcpFactory = ServerSocketFactory.getDefault();

    private ProviderStandIn(HttpServer server, DatagramSocket locate) {
        m_server = server;
        m_locate = locate;
    }

    public static ProviderStandIn start(int port) throws Exception {
        EssServerFramework framework = new EssServerFramework(IRalnetia.EEssOrbPluginType.HTTP,
                IRalnetia.EEssOrbPluginType.sm_fromString("DIRECT"));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Object answer;
            int status = 200;
            try (ObjectInputStream in = new ObjectInputStream(exchange.getRequestBody())) {
                Serializable[] data = (Serializable[]) in.readObject();
                answer = framework.invokeMethod(((Integer) data[0]).intValue(), data, false,
                        exchange.getLocalAddress().getHostString(), true);
            } catch (Throwable t) {
                answer = t;
                status = 500;
            }
            exchange.sendResponseHeaders(status, 0);
            try (OutputStream out = exchange.getResponseBody();
                 ObjectOutputStream objOut = new ObjectOutputStream(out)) {
                objOut.writeObject(answer);
            }
        });
        server.start();
        DatagramSocket locate = new DatagramSocket(server.getAddress().getPort(), InetAddress.getLoopbackAddress());
        Thread answerer = new Thread(() -> answerPings(locate, server.getAddress().getPort()), "provider-locate");
        answerer.setDaemon(true);
        answerer.start();
        return new ProviderStandIn(server, locate);
    }

    private static void answerPings(DatagramSocket socket, int httpPort) {
        byte[] buf = new byte[1024];
        while (!socket.isClosed()) {
            try {
                DatagramPacket ping = new DatagramPacket(buf, buf.length);
                socket.receive(ping);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                    out.writeObject(new EssLocationInfo(InetAddress.getLoopbackAddress().getHostName(),
                            new String[] { "HTTP" }, "provider stand-in, http://localhost:" + httpPort + "/"));
                }
                byte[] answer = bytes.toByteArray();
                socket.send(new DatagramPacket(answer, answer.length, ping.getSocketAddress()));
            } catch (Exception e) {
                // closed by stop(), or one bad ping: keep answering while open
            }
        }
    }

    /** The TCP listener takes TLS (call before startTcp). */
    public void useTls(String keyStoreFile, char[] password) throws Exception {
        m_tcpFactory = StandInOlapServer.tlsListenerFactory(keyStoreFile, password);
    }

    /** Listens on port (0 = a free port) for the TCP/IP plug-in; returns the port. */
    public int startTcp(int port) throws Exception {
        EssServerFramework framework = new EssServerFramework(IRalnetia.EEssOrbPluginType.TCPIP,
                IRalnetia.EEssOrbPluginType.sm_fromString("DIRECT"));
        m_tcp = m_tcpFactory.createServerSocket(port, 0, InetAddress.getLoopbackAddress());
        ServerSocket listener = m_tcp;
        Thread acceptor = new Thread(() -> {
            while (!listener.isClosed()) {
                try {
                    Socket socket = listener.accept();
                    Thread t = new Thread(() -> serveTcp(socket, framework), "provider-tcp");
                    t.setDaemon(true);
                    t.start();
                } catch (Exception e) {
                    // closed by stop()
                }
            }
        }, "provider-tcp-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return m_tcp.getLocalPort();
    }

    private static void serveTcp(Socket socket, EssServerFramework framework) {
        try (Socket s = socket) {
            ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
            out.flush();
            ObjectInputStream in = new ObjectInputStream(s.getInputStream());
            while (true) {
                Serializable[] data = (Serializable[]) in.readObject();
                Object answer;
                try {
                    answer = framework.invokeMethod(((Integer) data[0]).intValue(), data, true,
                            s.getInetAddress().getHostAddress(), false);
                } catch (Throwable t) {
                    answer = t;
                }
                out.writeObject(answer);
                out.reset();
                out.flush();
            }
        } catch (Exception e) {
            // the client closed the connection
        }
    }

    public int getPort() {
        return m_server.getAddress().getPort();
    }

    public void stop() {
        m_server.stop(0);
        m_locate.close();
        try {
            if (m_tcp != null)
                m_tcp.close();
        } catch (Exception e) {
            // already closed
        }
    }

    public static void main(String[] args) throws Exception {
        ProviderStandIn p = start(args.length > 0 ? Integer.parseInt(args[0]) : 13080);
        System.out.println("provider stand-in on http://localhost:" + p.getPort() + "/");
    }
}
