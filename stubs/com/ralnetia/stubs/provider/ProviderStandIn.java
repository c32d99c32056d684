/*
 * Stand-in for the provider web service that hosts the server framework for the HTTP plug-in
 * (EssOrbPluginHttp). It is not that service: a small HTTP endpoint (the JDK's httpserver) that
 * reads each posted, Java-serialized request array {Integer request id, session id, args...},
 * hands it to EssServerFramework.invokeMethod and writes back the serialized result, or the
 * serialized Throwable with status 500. Start: ProviderStandIn.start(port) (0 = a free port).
 */
package com.ralnetia.stubs.provider;

import com.ralnetia.api.session.IRalnetia;
import com.ralnetia.server.framework.EssServerFramework;
import com.sun.net.httpserver.HttpServer;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class ProviderStandIn {
    private final HttpServer m_server;

    private ProviderStandIn(HttpServer server) {
        m_server = server;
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
        return new ProviderStandIn(server);
    }

    public int getPort() {
        return m_server.getAddress().getPort();
    }

    public void stop() {
        m_server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        ProviderStandIn p = start(args.length > 0 ? Integer.parseInt(args[0]) : 13080);
        System.out.println("provider stand-in on http://localhost:" + p.getPort() + "/");
    }
}
