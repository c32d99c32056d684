/*
 * Exercises server-level operations on the fixture's signed-on admin session: connecting and
 * disconnecting, client settings and discovery, stopping the server, sessions and requests, the
 * log, Unicode mode and licences, custom functions and macros, MaxL options and message handling.
 * A test that needs a second client builds another Ralnetia and signs on through signOnOther,
 * either embedded or by URL through a ProviderStandIn. Each test that starts a provider stops it
 * in a finally block, so its port is released even when an assertion fails.
 */
package com.ralnetia.jobs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.IEssIterator;
import com.ralnetia.api.datasource.EssOlapServer;
import com.ralnetia.api.datasource.IEssOlapApplication;
import com.ralnetia.api.datasource.IEssOlapServer;
import com.ralnetia.api.session.IEssLocationInfo;
import com.ralnetia.api.session.Ralnetia;
import com.ralnetia.api.session.UDPLocate;
import com.ralnetia.stubs.provider.ProviderStandIn;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.jupiter.api.Test;

/** J2-J9: the server session, client settings and discovery, and server administration. */
class ServerJobsTest extends StandInTestBase {

    /**
     * Signs another client on as admin at the given URL, passing this test's server port as the
     * second address.
     */
    private IEssOlapServer signOnOther(Ralnetia other, String url) throws Exception {
        return other.signOn(ADMIN, PASSWORD, false, null, url, "localhost:" + port);
    }

    @Test
    void serverSessionClosesAndReopensWithANewLogin() throws Exception {
        assertEquals("11.1.2", olap.getOlapServerVersion());
        assertEquals("English_UnitedStates.UTF-8@Default", olap.getLocale());
        long first = olap.getLoginId();
        assertThrows(EssException.class, () -> olap.connect());
        olap.disconnect();
        assertFalse(olap.isConnected());
        assertThrows(EssException.class, () -> olap.getOlapServerVersion());
        olap.connect();
        // Reconnecting after disconnect logs in anew, so the login id differs from the first one.
        assertNotEquals(first, olap.getLoginId());
    }

    @Test
    void clientSettingsAndDiscoveryOfRunningServers() throws Exception {
        assertThrows(EssException.class, () -> ralnetia.setNetRetryCount(-1));
        Ralnetia other = new Ralnetia("11.1.2.4", null);
        // The locale is set before sign-on, and the assertion below shows that the signed-on
        // client keeps it.
        other.setUserLocale(Locale.GERMAN, false);
        signOnOther(other, "Embedded");
        assertEquals(Locale.GERMAN, other.getUserLocale());
        other.signOff();

        ProviderStandIn provider = ProviderStandIn.start(0);
        // Aims discovery at the provider's port; the property is cleared in finally so later tests
        // are not sent there.
        System.setProperty(UDPLocate.LOCATE_ADDRESS_PROPERTY, "127.0.0.1:" + provider.getPort());
        try {
            IEssLocationInfo[] found = ralnetia.getLocationInfoForRunningEnterpriseServers();
            assertEquals(1, found.length);
            assertArrayEquals(new String[] { "HTTP" }, found[0].getSupportedOrbTypeStrings());
            assertTrue(found[0].getContainerDescription().contains(":" + provider.getPort() + "/"));
        } finally {
            System.clearProperty(UDPLocate.LOCATE_ADDRESS_PROPERTY);
            provider.stop();
        }
    }

    @Test
    void stopShutsTheServerDown() throws Exception {
        olap.stop();
        assertFalse(olap.isConnected());
        // Gives the server 200 ms to finish shutting down before a new sign-on is expected to
        // fail.
        Thread.sleep(200);
        assertThrows(EssException.class, () -> signOnOther(new Ralnetia("11.1.2.4", null), "Embedded"));
    }

    @Test
    void sessionsAndRequestsAreListedAndAUserIsLoggedOff() throws Exception {
        Ralnetia other = new Ralnetia("11.1.2.4", null);
        IEssOlapServer second = signOnOther(other, "Embedded");
        long firstLogin = second.getLoginId();
        IEssIterator connections = olap.getConnections();
        // Both sessions, the fixture's and the one just opened, are admin sessions, which is why
        // the ADMIN filter below counts two requests.
        assertEquals(2, connections.getCount());
        assertEquals(2, olap.getRequests("", "", ADMIN).getCount());
        assertEquals(0, olap.getRequests("", "", "nobody").getCount());
        // A null first argument is refused.
        assertThrows(EssException.class, () -> olap.getRequests(null, "Basic", ""));
        olap.killOwnRequest();
        olap.killLastRequest();

        ((IEssOlapServer.IEssOlapConnectionInfo) connections.getAt(1)).logoffUser();
        // The session at index 1 was the second one, as its changed login id below shows; right
        // after the logoff only one connection remains.
        assertEquals(1, olap.getConnections().getCount());
        // the session that was logged off logs on again (HASSession's failover) and goes on
        assertNotEquals(firstLogin, second.getLoginId());
        other.signOff();
        assertFalse(other.isSignedOn());
    }

    @Test
    void serverLogIsWrittenMeasuredAndDeleted() throws Exception {
        olap.writeToLogFile(false, "hello");
        // The size equals the written text plus one newline, 6, so writeToLogFile adds a line end.
        assertEquals("hello\n".length(), olap.getLogSize(false, ""));
        olap.deleteLogFile();
        assertEquals(0, olap.getLogSize(false, ""));
    }

    @Test
    void serverModeLicenseAndDomainStoreEntry() throws Exception {
        assertFalse(olap.isUnicodeEnabled());
        olap.setUnicodeEnabled(true);
        assertTrue(olap.isUnicodeEnabled());
        assertFalse(olap.getOlapLicenseInfo("1").isEnabled());

        // the domain store is kept by the server framework, which the HTTP plug-in reaches
        ProviderStandIn provider = ProviderStandIn.start(0);
        try {
            Ralnetia other = new Ralnetia("11.1.2.4", null);
            EssOlapServer viaHttp = (EssOlapServer) signOnOther(other, "http://localhost:" + provider.getPort() + "/");
            viaHttp.setDescription("test server");
            // The description is set, written with updatePropertyValues and read back after
            // clearClientCache, so the assertion checks the value after that round trip rather
            // than straight after the setter.
            viaHttp.updatePropertyValues();
            viaHttp.clearClientCache();
            assertEquals("test server", viaHttp.getDescription());
            other.signOff();
        } finally {
            provider.stop();
        }
    }

    @Test
    void customFunctionsAndMacrosAtServerAndApplicationScope() throws Exception {
        olap.createCDF("@JSUM", "com.example.Sum.sum", 2, "desc", "note");
        olap.createCDM("@MYMAC", "@SUM(@@1)", "(Single, Group)", "d", "c");
        String[][] server = olap.getCDM_CDF();
        // Each row holds the name, the class and method, the last text argument (not the
        // description), the type and the scope; the server-level CDF comes before the CDM.
        assertArrayEquals(new String[] { "@JSUM", "com.example.Sum.sum", "note", "cdf", "global" }, server[0]);
        assertEquals("cdm", server[1][3]);
        IEssOlapApplication app = olap.createApplication("App1");
        app.createCDF("@JAPP", "com.example.A.a", 1, "d", "c");
        // A function made at application scope is tagged local and stays out of the server's list,
        // which still holds two entries.
        assertEquals("local", app.getCDM_CDF()[0][4]);
        assertEquals(2, olap.getCDM_CDF().length);

        olap.deleteCDF("@JSUM");
        olap.deleteCDM("@MYMAC");
        app.deleteCDF("@JAPP");
        assertEquals(0, olap.getCDM_CDF().length);
        assertEquals(0, app.getCDM_CDF().length);
        // This macro spec is refused, while the one used above was accepted, and the failed call
        // leaves nothing behind.
        assertThrows(EssException.class, () -> olap.createCDM("@BAD", "x", "(Several)", "", ""));
        assertEquals(0, olap.getCDM_CDF().length);
    }

    @Test
    void maxlSessionOptionsAreCheckedWithAssertionsOn() throws Exception {
        // An empty option string is accepted by default but refused once assertions are on;
        // finally turns them off again even if the check fails.
        assertNotNull(olap.openMaxlSession(""));
        ralnetia.setAssertionsEnabled(true);
        try {
            assertThrows(EssException.class, () -> olap.openMaxlSession(""));
        } finally {
            ralnetia.setAssertionsEnabled(false);
        }
    }

    @Test
    void messageHandlerHearsTheServersMessages() throws Exception {
        List<Integer> heard = new ArrayList<>();
        olap.setMessageHandler((errorNo, level, message) -> {
            heard.add(errorNo);
            // The handler's return value becomes the exception's native code, as the assertions
            // show after a single call.
            return 1099999;
        });
        EssException e = assertThrows(EssException.class, () -> olap.getApplication("NoSuchApp"));
        assertEquals(1, heard.size());
        assertEquals(1099999, e.getNativeCode());
    }

    @Test
    void operationAfterSignOffFails() throws Exception {
        ralnetia.signOff();
        // The base's clean-up checks isSignedOn first, so this early sign-off is not repeated
        // there.
        assertThrows(EssException.class, () -> olap.getOlapServerVersion());
    }
}
