/*
 * Drives the cluster handler and the CSS helper from files and a database that each test sets up
 * afresh. The registry file names a failover cluster fo1 with two nodes and a standalone cluster
 * sa1 with one, the CSS file holds the user alice, and a JNDI factory serves the registry database
 * regdb, whose view shows the active failover node. Three system properties point at these; they
 * are saved before and restored after each test, so a test can flip the active node or rewrite the
 * CSS file without affecting others. The handler is asked directly by cluster name, or through a
 * tagged request whose reply is parsed into a map.
 */
package com.ralnetia.jobs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brinera.dsf.server.framework.HyperionCss;
import com.ralnetia.api.base.EssException;
import com.ralnetia.services.olap.main.main_direct.EssUtilsDir;
import com.ralnetia.server.framework.EssClusterHandler;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import javax.naming.InitialContext;
import javax.sql.DataSource;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The active node of a cluster (registry, registry database, CSS); the CSS helper class. */
class RegistryCssJobsTest {
    /**
     * The system properties that the setup overrides and restore() puts back.
     */
    private static final String[] PROPS = { "ralnetia.stub.registry", "ralnetia.stub.css", "java.naming.factory.initial" };
    /**
     * Values as they were before the test, null for a property that was unset.
     */
    private final Map<String, String> saved = new HashMap<>();
    @TempDir Path dir;
    /**
     * Kept so that a test can rewrite the users file while it runs.
     */
    private Path cssFile;

    @BeforeEach
    void registryDatabaseAndUsers() throws Exception {
        for (String p : PROPS)
            saved.put(p, System.getProperty(p));
        // fo1 carries the name FO1 and a node list, sa1 a single node; regdb is the JNDI name of
        // the database read for fo1.
        Path reg = Files.writeString(dir.resolve("registry.properties"), String.join("\n",
                "ralnetia/clusters@clusters=fo1,sa1", "ralnetia/clusters@jndiDataSource=regdb",
                "ralnetia/clusters/fo1@type=failover", "ralnetia/clusters/fo1@name=FO1",
                "ralnetia/clusters/fo1@nodes=hostA:1423,hostB:1424",
                "ralnetia/clusters/sa1@type=standalone", "ralnetia/clusters/sa1@node=hostS:1423"));
        cssFile = Files.writeString(dir.resolve("css.properties"), "user.alice=pw1\n");
        System.setProperty("ralnetia.stub.registry", reg.toString());
        System.setProperty("ralnetia.stub.css", cssFile.toString());
        // Has to be set before sql() runs, since its InitialContext lookup of regdb goes through
        // this factory.
        System.setProperty("java.naming.factory.initial", "com.ralnetia.stubs.naming.H2ContextFactory");
        // The view is dropped first because it depends on NODES; recreating both gives every test
        // the same rows, with hostB active on port 1424 and SSL port 6424, and hostA inactive with
        // SSL port 0.
        sql("DROP VIEW IF EXISTS ESS_FAILOVER_ACTIVE_NODE_VIEW", "DROP TABLE IF EXISTS NODES",
            "CREATE TABLE NODES(CLUSTER VARCHAR(80), HOST VARCHAR(80), PORT INT, SSL_PORT INT, ACTIVE BOOLEAN)",
            "INSERT INTO NODES VALUES ('FO1', 'hostA', 1423, 0, FALSE), ('FO1', 'hostB', 1424, 6424, TRUE)",
            "CREATE VIEW ESS_FAILOVER_ACTIVE_NODE_VIEW AS SELECT CLUSTER AS CLUSTER_NAME, HOST, PORT, SSL_PORT FROM NODES WHERE ACTIVE");
        HyperionCss.getMode(); // the class reads its mode once, in EPM mode here
    }

    @AfterEach
    void restore() {
        // A property that was unset before the test is cleared, since System.setProperty refuses a
        // null value.
        saved.forEach((k, v) -> { if (v == null) System.clearProperty(k); else System.setProperty(k, v); });
    }

    private static void sql(String... statements) throws Exception {
        // Each call opens and closes its own connection, with all statements run on one Statement
        // in the given order.
        try (Connection c = ((DataSource) new InitialContext().lookup("regdb")).getConnection();
             Statement st = c.createStatement()) {
            for (String s : statements)
                st.execute(s);
        }
    }

    private static Map<?, ?> ask(String request) {
        // The reply is parsed into a map keyed by tag names such as Status, Ralnetia, ClusterType,
        // ErrorArgs and CssToken; the client address is the same one the CSS tests use.
        return EssUtilsDir.parseAPSResponse(EssClusterHandler.getInstance().getActiveEsbaseNode(request, "10.0.0.9"));
    }

    @Test
    void activeNodesOfFailoverAndStandaloneClusters() throws Exception {
        EssClusterHandler h = EssClusterHandler.getInstance();
        // The failover lookup returns the name FO1 and the active node; the SECURE suffix swaps in
        // SSL port 6424 and appends ":secure".
        assertArrayEquals(new String[] { "FO1", "hostB:1424" }, h.getActiveEsbaseNodeDirect("fo1"));
        assertArrayEquals(new String[] { "FO1", "hostB:6424:secure" }, h.getActiveEsbaseNodeDirect("fo1:SECURE"));
        // Flipping ACTIVE makes hostA the node in the view, and the next lookup follows at once.
        sql("UPDATE NODES SET ACTIVE = NOT ACTIVE");
        assertArrayEquals(new String[] { "FO1", "hostA:1423" }, h.getActiveEsbaseNodeDirect("fo1"));
        // sa1 has no name entry, so its key comes back as the name, with its one node.
        assertArrayEquals(new String[] { "sa1", "hostS:1423" }, h.getActiveEsbaseNodeDirect("sa1"));
        assertArrayEquals(new String[] { "fo1", "sa1" }, h.getClusters());
        // The host list comes from the registry: both nodes, whichever is active.
        assertArrayEquals(new String[] { "hostA:1423", "hostB:1424" }, h.getClustersWithAssocdRalnetiaNodesDirect()[0].getHosts());

        // Credentials with SecureMode no give Status 0, the active hostA and the cluster type; the
        // next two requests leave out SecureMode, then Version, and still get hostA, and the
        // CssToken from this reply replaces user name and password in the request for sa1.
        Map<?, ?> r = ask("<Version>725568</Version><ClusterName>fo1</ClusterName><UserName>alice</UserName><Password>pw1</Password><SecureMode>no</SecureMode>");
        assertEquals("0", r.get("Status"));
        assertEquals("hostA:1423", r.get("Ralnetia"));
        assertEquals("failover", r.get("ClusterType"));
        assertEquals("hostA:1423", ask("<ClusterName>fo1</ClusterName><UserName>alice</UserName><Password>pw1</Password>").get("Ralnetia"));
        assertEquals("hostA:1423", ask("<Version>725568</Version><ClusterName>fo1</ClusterName><UserName>alice</UserName><Password>pw1</Password>").get("Ralnetia"));
        r = ask("<Version>11.1.2</Version><ClusterName>sa1</ClusterName><CssToken>" + r.get("CssToken") + "</CssToken>");
        assertEquals("hostS:1423", r.get("Ralnetia"));
        assertEquals("standalone", r.get("ClusterType"));
    }

    @Test
    void missingNamesPortsAndCredentialsAreRefused() throws Exception {
        EssClusterHandler h = EssClusterHandler.getInstance();
        // An empty cluster name throws 1040044, while an unknown one comes back as two nulls
        // without an exception.
        assertEquals(1040044, assertThrows(EssException.class, () -> h.getActiveEsbaseNodeDirect("")).getNativeCode());
        assertArrayEquals(new String[] { null, null }, h.getActiveEsbaseNodeDirect("nowhere"));
        // A secure lookup of the standalone sa1 is refused with 1040062.
        assertEquals(1040062, assertThrows(EssException.class, () -> h.getActiveEsbaseNodeDirect("sa1:secure")).getNativeCode());
        sql("UPDATE NODES SET ACTIVE = NOT ACTIVE");
        // After the flip hostA is active with SSL port 0, so the secure request fails with
        // 1040062, and the cluster name and "secure" come back as its arguments.
        Map<?, ?> r = ask("<Version>725568</Version><ClusterName>fo1</ClusterName><UserName>alice</UserName><Password>pw1</Password><SecureMode>yes</SecureMode>");
        assertEquals("1040062", r.get("Status"));
        assertEquals("FO1;secure", r.get("ErrorArgs"));
        // Missing credentials give 1040044, a wrong password or an unknown token 1051293, and an
        // unknown cluster 1040043, all reported in the reply status rather than thrown.
        assertEquals("1040044", ask("<Version>725568</Version><ClusterName>fo1</ClusterName><SecureMode>no</SecureMode>").get("Status"));
        assertEquals("1051293", ask("<Version>11.1.2</Version><ClusterName>fo1</ClusterName><UserName>alice</UserName><Password>bad</Password>").get("Status"));
        assertEquals("1051293", ask("<Version>11.1.2</Version><ClusterName>fo1</ClusterName><CssToken>forged</CssToken>").get("Status"));
        assertEquals("1040043", ask("<Version>11.1.2</Version><ClusterName>nowhere</ClusterName><UserName>alice</UserName><Password>pw1</Password>").get("Status"));
    }

    @Test
    void cssHelperAuthenticatesUsersAndTokens() throws Exception {
        String token = HyperionCss.authenticateUser(Locale.FRANCE, null, "10.0.0.9", "alice", "pw1");
        assertEquals("alice", HyperionCss.getUserFromToken(token));
        assertTrue(HyperionCss.isValidCSSToken(null, "10.0.0.9", token));
        // The French locale given at sign-on is read back as language only; setLocale then
        // replaces it for the token.
        assertEquals(new Locale("fr"), HyperionCss.getLocale(token));
        HyperionCss.setLocale(token, Locale.GERMAN);
        assertEquals(Locale.GERMAN, HyperionCss.getLocale(token));
        HyperionCss.authenticateCSSToken(null, null, "10.0.0.9", token); // nothing to check in EPM mode
        assertFalse(HyperionCss.authenticateUserPassword("alice", "pw1").isEmpty());
    }

    @Test
    void cssHelperRefusesWrongPasswordsForgedTokensAndUnmappedFusionUsers() throws Exception {
        // A wrong password yields null from authenticateUser but an empty string from
        // authenticateUserPassword.
        assertNull(HyperionCss.authenticateUser(null, null, "10.0.0.9", "alice", "bad"));
        assertEquals("", HyperionCss.authenticateUserPassword("alice", "bad"));
        assertFalse(HyperionCss.isValidCSSToken(null, "10.0.0.9", "forged"));
        assertNull(HyperionCss.getUserFromToken("forged"));
        String token = HyperionCss.authenticateUserPassword("alice", "pw1");
        // Once the users file also holds mode=fusion, authenticateCSSToken refuses both an unknown
        // token, with the single sign-on message, and the token alice obtained just before the
        // rewrite.
        Files.writeString(cssFile, "user.alice=pw1\nmode=fusion\n");
        assertTrue(assertThrows(EssException.class, () -> HyperionCss.authenticateCSSToken(null, null, "ip", "forged"))
                .getMessage().startsWith("Authentication failure with Single Signon Token"));
        assertThrows(EssException.class, () -> HyperionCss.authenticateCSSToken(null, null, "ip", token));
    }
}
