/*
 * Hosts EssServerFramework in-process and calls it with request arrays whose first element is the
 * method id, as a remote provider would. The hosted tests sign on to get a session id, log in to
 * get a context handle, and pass both on later requests. They check that a login ended by the
 * administrator is reopened, that failures come back as EssException, and that a cluster of two
 * servers, kept as a domain-store object, fails over when the first one stops. The other tests
 * sign on over TLS, wait for idle sockets to be reclaimed, and read socket error numbers. For
 * those numbers, EssSocket is loaded afresh in a new class loader so that the new property values
 * take effect.
 */
package com.ralnetia.jobs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.datasource.IEssOlapServer;
import com.ralnetia.api.session.EssAccessToken;
import com.ralnetia.api.session.IRalnetia;
import com.ralnetia.api.session.Ralnetia;
import com.ralnetia.server.framework.EssServerFramework;
import com.ralnetia.services.olap.security.EssSocket;
import com.ralnetia.standin.StandInOlapServer;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.net.SocketException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Hosting the server framework; TLS sockets and idle socket reclaim. */
class InfrastructureJobsTest extends StandInTestBase {

    /**
     * Method ids for invokeMethod. Id 1, used as a literal below, signs on and returns the session
     * id.
     */
    private static final int SIGN_OFF = 3;
    private static final int SET_ACTIVE = 0x10017;
    private static final int GET_VERSION = 0x1007C;
    private static final int LOGIN = 0x1009D;
    private static final int LIST_APPLICATIONS = 0x1010A;
    private static final int CREATE_DOMAIN_STORE_OBJECT = 0x10006;

    /**
     * Holds the key store that trustedKeyStore writes for the TLS test.
     */
    @TempDir
    Path dir;

    // ---- a host hands request arrays {id, session id, args...} to the framework, as the provider does

    private static EssServerFramework host() throws EssException {
        return new EssServerFramework(IRalnetia.EEssOrbPluginType.HTTP, IRalnetia.EEssOrbPluginType.sm_fromString("DIRECT"));
    }

    private static Serializable invoke(EssServerFramework host, int id, Serializable... args) throws EssException {
        // The request array repeats the id first and then the arguments, so invoke(host, SIGN_OFF,
        // sid) sends {3, sid}.
        Serializable[] data = new Serializable[args.length + 1];
        data[0] = id;
        System.arraycopy(args, 0, data, 1, args.length);
        return host.invokeMethod(id, data, false, "localhost", true);
    }

    private String signOnHosted(EssServerFramework host) throws EssException {
        // The first element of the sign-on answer is the session id that names the session in
        // every later request.
        Serializable[] answer = (Serializable[]) invoke(host, 1, "", ADMIN, PASSWORD, false, null, "localhost", false,
                "localhost:" + port);
        return (String) answer[0];
    }

    private long contextOf(EssServerFramework host, String sid) throws EssException {
        long[] handles = (long[]) invoke(host, LOGIN, sid, "localhost:" + port, new EssAccessToken(), false, false,
                false, false, "");
        // Element 1 of the login handles is the context handle that the application and version
        // requests take.
        return handles[1];
    }

    @Test
    void frameworkServesPooledSessionsAndReopensALoginTheServerEnded() throws Exception {
        EssServerFramework host = host();
        String sid = signOnHosted(host);
        long hCtx = contextOf(host, sid);
        olap.createApplication("App1");
        assertArrayEquals(new String[] { "App1" }, (String[]) invoke(host, LIST_APPLICATIONS, sid, hCtx));

        // the administrator logs the hosted login off; the session logs on again and the request goes on
        ((IEssOlapServer.IEssOlapConnectionInfo) olap.getConnections().getAt(1)).logoffUser();
        assertArrayEquals(new String[] { "App1" }, (String[]) invoke(host, LIST_APPLICATIONS, sid, hCtx));
        // Two connections again after the session logged on once more; signing off brings the
        // count back to 1.
        assertEquals(2, olap.getConnections().getCount());
        invoke(host, SIGN_OFF, sid);
        assertEquals(1, olap.getConnections().getCount());
    }

    @Test
    void hostedFailuresAreRethrown() throws Exception {
        EssServerFramework host = host();
        String sid = signOnHosted(host);
        long hCtx = contextOf(host, sid);
        // not a cluster: the server's refusal is rethrown with its code, and the session goes back to the pool
        EssException refused = assertThrows(EssException.class,
                () -> invoke(host, SET_ACTIVE, sid, hCtx, "NoSuchApp", "NoSuchDb"));
        // The refusal carries the server's native code, above 1000000.
        assertTrue(refused.getNativeCode() > 1000000);
        // An id with no method behind it is refused too.
        assertThrows(EssException.class, () -> invoke(host, 0x1FFFF, sid));
        invoke(host, SIGN_OFF, sid);
        // After sign-off the session id can no longer be used.
        assertThrows(EssException.class, () -> invoke(host, GET_VERSION, sid, hCtx));
    }

    /** A two-server cluster {A, B} as a domain-store object; the session works on A until A stops. */
    @Test
    void firstRequestAfterAClusterServerStopsFailsOver() throws Exception {
        StandInOlapServer b = new StandInOlapServer(ADMIN, PASSWORD);
        // Port 0 lets the second server take a free port, which start returns.
        int portB = b.start(0);
        try {
            olap.createApplication("App");
            Ralnetia onB = new Ralnetia("11.1.2.4", null);
            IEssOlapServer olapB = onB.signOn(ADMIN, PASSWORD, false, null, "Embedded", "localhost:" + portB);
            // B gets App like A, plus OnB, so the application list shows which server answered.
            olapB.createApplication("App");
            olapB.createApplication("OnB");
            onB.signOff();
            EssServerFramework host = host();
            // Naming the cluster after A's port gives each run its own name.
            String cluster = "fo" + port;
            String first = signOnHosted(host);
            // The cluster lists both servers with the same application and database; the sign-on
            // below then names the cluster instead of a host and port.
            invoke(host, CREATE_DOMAIN_STORE_OBJECT, first, cluster, 3, null,
                    new String[][] { { "localhost:" + port, "App", "Db" }, { "localhost:" + portB, "App", "Db" } });
            String sid = (String) ((Serializable[]) invoke(host, 1, "", ADMIN, PASSWORD, false, null, "localhost",
                    false, cluster))[0];
            long hCtx = ((long[]) invoke(host, LOGIN, sid, cluster, new EssAccessToken(), false, false, false, false, ""))[1];
            assertArrayEquals(new String[] { "App" }, (String[]) invoke(host, LIST_APPLICATIONS, sid, hCtx));
            // the first request after A stops is answered by B
            server.stop();
            assertArrayEquals(new String[] { "App", "OnB" }, (String[]) invoke(host, LIST_APPLICATIONS, sid, hCtx));
            invoke(host, SIGN_OFF, sid);
            invoke(host, SIGN_OFF, first);
        } finally {
            // B is stopped even when an assertion above fails.
            b.stop();
        }
    }

    // ---- TLS sockets and idle socket reclaim

    @Test
    void clientReachesTheServerOverTls() throws Exception {
        Path keyStore = trustedKeyStore(dir);

        StandInOlapServer tls = new StandInOlapServer(ADMIN, PASSWORD);
        // The TLS server takes its key from the key store written to the temp directory.
        tls.useTls(keyStore.toString(), STORE_PASSWORD.toCharArray());
        int tlsPort = tls.start(0);
        try {
            Ralnetia secure = new Ralnetia("11.1.2.4", null);
            // The ":secure" suffix on the address makes the client connect over TLS.
            IEssOlapServer viaTls = secure.signOn(ADMIN, PASSWORD, false, null, "Embedded",
                    "localhost:" + tlsPort + ":secure");
            assertEquals("11.1.2", viaTls.getOlapServerVersion());
            secure.signOff();
        } finally {
            tls.stop();
        }
    }

    @Test
    void idleSocketsAreReclaimedAndTheNextRequestReconnects() throws Exception {
        // Any request leaves at least one socket in the store.
        olap.getOlapServerVersion();
        assertTrue(EssSocket.getSocketStoreSize() > 0);
        // Polls every 50 ms for up to 5 s until the idle sockets are reclaimed; the request after
        // that must connect again.
        long deadline = System.currentTimeMillis() + 5000;
        while (EssSocket.getSocketStoreSize() > 0 && System.currentTimeMillis() < deadline)
            Thread.sleep(50);
        assertEquals(0, EssSocket.getSocketStoreSize());
        assertEquals("11.1.2", olap.getOlapServerVersion());
    }

    /** The number of the EssMAPIException that a TLS socket fails with in a fresh process with these settings. */
    private int secureSocketErrorWith(String key, String value) throws Exception {
        setProperty(key, value);
        // Loads EssSocket from its own code location in a new loader that skips the test's class
        // path, so its classes start fresh and read the property just set.
        URL classes = EssSocket.class.getProtectionDomain().getCodeSource().getLocation();
        try (URLClassLoader fresh = new URLClassLoader(new URL[] { classes }, ClassLoader.getPlatformClassLoader())) {
            Class<?> socket = fresh.loadClass(EssSocket.class.getName());
            Class<?> client = fresh.loadClass("com.ralnetia.services.olap.main.main_direct.EssNetClient");
            // The constructor is reached by reflection, so the failure comes wrapped in
            // InvocationTargetException.
            InvocationTargetException e = assertThrows(InvocationTargetException.class, () -> socket
                    .getConstructor(boolean.class, client, String.class).newInstance(true, null, "key"));
            // The exception class comes from the fresh loader, so it is matched by simple name and
            // its number is read by reflection.
            assertEquals("EssMAPIException", e.getCause().getClass().getSimpleName());
            return (Integer) e.getCause().getClass().getMethod("getErrorNo").invoke(e.getCause());
        }
    }

    @Test
    void socketErrors() throws Exception {
        EssSocket socket = new EssSocket(null, "key");
        // Activating a socket works the first time; activating it again throws SocketException.
        assertTrue(socket.setActiveSocket(true));
        assertThrows(SocketException.class, () -> socket.setActiveSocket(true));

        // An unsupported protocol version fails with 1290008, and an unknown context protocol with
        // 1290006.
        assertEquals(1290008, secureSocketErrorWith("olap.server.ssl.supportedProtocols", "TLSv0.9"));
        assertEquals(1290006, secureSocketErrorWith("olap.server.ssl.contextProtocol", "NoSuchProtocol"));
    }
}
