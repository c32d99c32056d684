/*
 * Gives every test a new StandInOlapServer on a free port and a new admin session on it, kept in
 * the protected fields, and tears both down afterwards. System properties changed through
 * setProperty are recorded, and a second clean-up method puts them back after the test.
 * trustedKeyStore and names are helpers for TLS set-up and for comparing listed items.
 */
package com.ralnetia.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.EssObject;
import com.ralnetia.api.base.IEssIterator;
import com.ralnetia.api.datasource.IEssOlapFileObject;
import com.ralnetia.api.datasource.IEssOlapServer;
import com.ralnetia.api.session.Ralnetia;
import com.ralnetia.standin.StandInOlapServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts the stand-in OLAP server in-process on a free port and signs on to it as a caller does:
 * new Ralnetia(...), then signOn(..., "Embedded", "localhost:PORT").
 */
public abstract class StandInTestBase {
    protected static final String ADMIN = "admin";
    protected static final String PASSWORD = "password";
    protected static final String STORE_PASSWORD = "standin-secret";

    /**
     * These four fields are replaced before each test, so no state carries over from one test to
     * the next.
     */
    protected StandInOlapServer server;
    protected int port;
    protected Ralnetia ralnetia;
    protected IEssOlapServer olap;

    private final Map<String, String> savedProperties = new HashMap<>();

    @BeforeEach
    void startStandInAndSignOn() throws Exception {
        server = new StandInOlapServer(ADMIN, PASSWORD);
        // Port 0 asks for a free port; the port returned is used for every sign-on.
        port = server.start(0);
        ralnetia = new Ralnetia("11.1.2.4", null);
        olap = signOn(ADMIN, PASSWORD);
    }

    @AfterEach
    void signOffAndStop() throws Exception {
        // The try/finally stops the server even when signing off throws; the check skips tests
        // that have already signed off.
        try {
            if (ralnetia.isSignedOn())
                ralnetia.signOff();
        } finally {
            server.stop();
        }
    }

    @AfterEach
    void restoreSystemProperties() {
        // A null saved value means the property was unset, so it is cleared rather than set.
        savedProperties.forEach((key, old) -> {
            if (old == null)
                System.clearProperty(key);
            else
                System.setProperty(key, old);
        });
    }

    /** Sets a system property for this test; it is put back after the test. */
    protected void setProperty(String key, String value) {
        // putIfAbsent keeps the value from before the first change, so setting a key twice still
        // restores the original.
        savedProperties.putIfAbsent(key, System.getProperty(key));
        System.setProperty(key, value);
    }

    /** Makes a PKCS12 key store in dir with a key pair for localhost, and trusts it (the JVM's trust store). */
    protected Path trustedKeyStore(Path dir) throws Exception {
        Path keyStore = dir.resolve("standin.p12");
        // Runs keytool from the running JDK; the localhost name and SAN let TLS clients accept the
        // certificate for that host, and -validity gives it two days.
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "standin", "-keyalg", "EC", "-dname", "CN=localhost",
                "-ext", "SAN=dns:localhost", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", keyStore.toString(), "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD, "-noprompt")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // The output is discarded, so the exit code 0 is the only check that keytool succeeded.
        assertEquals(0, keytool.waitFor());
        // The same file serves as trust store, set through setProperty so that it is restored.
        setProperty("javax.net.ssl.trustStore", keyStore.toString());
        setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
        setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return keyStore;
    }

    protected IEssOlapServer signOn(String user, String password) throws Exception {
        return ralnetia.signOn(user, password, false, null, "Embedded", "localhost:" + port);
    }

    /** The names of a list's items, in order. */
    protected static List<String> names(IEssIterator it) throws EssException {
        List<String> l = new ArrayList<>();
        // An item that is neither an IEssOlapFileObject nor an EssObject fails with
        // ClassCastException.
        for (int i = 0; i < it.getCount(); i++)
            l.add(it.getAt(i) instanceof IEssOlapFileObject ? ((IEssOlapFileObject) it.getAt(i)).getName()
                    : ((EssObject) it.getAt(i)).getName());
        return l;
    }
}
