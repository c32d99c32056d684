/*
 * Checks sign-on and sign-off by the embedded route, token sign-on through the CSS layer, and
 * sign-on through the TCP/IP and TLS listeners of a ProviderStandIn. The applications these
 * sessions list show that they reach the fixture's server. The CSS file path and the TLS switch
 * are set through the base's setProperty, so both are undone after each test.
 */
package com.ralnetia.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brinera.css.CSSSystem;
import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.IEssIterator;
import com.ralnetia.api.datasource.IEssOlapApplication;
import com.ralnetia.api.datasource.IEssOlapServer;
import com.ralnetia.api.session.Ralnetia;
import com.ralnetia.stubs.provider.ProviderStandIn;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J1: sign on and off through the embedded or TCP/IP plug-in, the server framework and the wire. */
class SessionJobsTest extends StandInTestBase {

    @Test
    void signOnReachesTheServerAndSignOffEndsTheSession() throws Exception {
        assertTrue(ralnetia.isSignedOn());
        assertTrue(olap.isConnected());
        ralnetia.signOff();
        assertFalse(ralnetia.isSignedOn());
    }

    @Test
    void wrongPasswordIsRefused() throws Exception {
        Ralnetia other = new Ralnetia("11.1.2.4", null);
        EssException e = assertThrows(EssException.class,
                () -> other.signOn(ADMIN, "wrong", false, null, "Embedded", "localhost:" + port));
        // Only a non-empty message is required, not any particular wording.
        assertTrue(e.getMessage().length() > 0);
    }

    @Test
    void tokenSignOnOfASharedSecurityAdministratorIsUserAdmin(@TempDir Path dir) throws Exception {
        // Both users get the password "pw", which cssToken uses; only the admin gets a roles
        // entry, and the assertions below tie isUserAdmin to that token sign-on.
        Path css = Files.writeString(dir.resolve("css.properties"), "user.admin=pw\nuser.dave=pw\n"
                + "roles.admin=native://dn=cn=esb:0001,ou=esb,ou=roles?role\n");
        // Set through the base, so the property is restored after the test.
        setProperty("ralnetia.stub.css", css.toString());
        olap.createApplication("Tok");
        Ralnetia admin = new Ralnetia("11.1.2.4", null), dave = new Ralnetia("11.1.2.4", null);
        IEssOlapServer viaToken = admin.signOn(cssToken(ADMIN), "ralnetia", "Embedded", "localhost:" + port, false);
        // The token session sees the application that the fixture's session created on the same
        // server.
        assertEquals("Tok", ((IEssOlapApplication) viaToken.getApplications().getAt(0)).getName());
        dave.signOn("dave", cssToken("dave"), true, null, "Embedded");
        assertTrue(admin.isUserAdmin());
        assertFalse(dave.isUserAdmin());
        assertFalse(ralnetia.isUserAdmin()); // a password sign-on
        // Appending text to the user name makes the token sign-on fail.
        assertThrows(EssException.class, () -> new Ralnetia("11.1.2.4", null)
                .signOn(ADMIN + ":anything", "ralnetia", "Embedded", "localhost:" + port, false));
        admin.signOff();
        dave.signOff();
    }

    private static String cssToken(String user) throws Exception {
        // Authenticates with the password written to the properties file and returns the token it
        // issues.
        return CSSSystem.getManager().getCSSAPI().authenticate(new HashMap<>(), user, "pw").getToken();
    }

    @Test
    void signOnOverTcpipListsApplications(@TempDir Path dir) throws Exception {
        olap.createApplication("Tcp");
        ProviderStandIn provider = ProviderStandIn.start(0);
        ProviderStandIn tlsProvider = ProviderStandIn.start(0);
        try {
            // Port 0 lets the listener take a free port; the port returned goes into the URL.
            int plainPort = provider.startTcp(0);
            Ralnetia other = new Ralnetia("11.1.2.4", null);
            IEssOlapServer viaTcp = other.signOn(ADMIN, PASSWORD, false, null,
                    "tcpip://localhost:" + plainPort, "localhost:" + port);
            IEssIterator apps = viaTcp.getApplications();
            assertEquals(1, apps.getCount());
            assertEquals("Tcp", ((IEssOlapApplication) apps.getAt(0)).getName());
            other.signOff();
            assertFalse(other.isSignedOn());

            // japi.tcpip.ssl.enable: through a TLS listener; a plain listener cannot answer
            tlsProvider.useTls(trustedKeyStore(dir).toString(), STORE_PASSWORD.toCharArray());
            // Switches the client to TLS for every tcpip sign-on below, including the refused one.
            setProperty("japi.tcpip.ssl.enable", "true");
            Ralnetia secure = new Ralnetia("11.1.2.4", null);
            IEssOlapServer viaTls = secure.signOn(ADMIN, PASSWORD, false, null,
                    "tcpip://localhost:" + tlsProvider.startTcp(0), "localhost:" + port);
            assertEquals(List.of("Tcp"), names(viaTls.getApplications()));
            secure.signOff();
            assertFalse(secure.isSignedOn());
            EssException e = assertThrows(EssException.class, () -> new Ralnetia("11.1.2.4", null).signOn(ADMIN,
                    PASSWORD, false, null, "tcpip://localhost:" + plainPort, "localhost:" + port));
            // With TLS on, the plain listener ends the handshake; the message text, double space
            // included, is matched exactly.
            assertEquals("Cannot sign on to domain:  Remote host terminated the handshake", e.getMessage());
        } finally {
            provider.stop();
            tlsProvider.stop();
        }
    }
}
