/*
 * Checks user and group administration against a fresh server per test. It works through the
 * fixture's object API and, where that API has no call, through static EssOlapMainService calls on
 * a context handle from facadeLogin. A password change, rename, lock or delete is shown to have
 * taken effect by whether signOnAs succeeds. Error cases are told apart by the native code that
 * code extracts.
 */
package com.ralnetia.jobs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.datasource.IEssOlapGroup;
import com.ralnetia.api.datasource.IEssOlapUser;
import com.ralnetia.api.session.Ralnetia;
import com.ralnetia.server.framework.EssOlapMainService;
import com.ralnetia.services.olap.main.EssINIT;
import com.ralnetia.services.olap.main.EssMessage;
import com.ralnetia.services.olap.main.EssUSERINFO;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/** Users and groups, their properties and passwords; the error paths of both. */
class SecurityJobsTest extends StandInTestBase {

    /**
     * Opens and closes its own session, so it returns normally only if the server accepts these
     * credentials; a refusal reaches the caller as EssException.
     */
    private void signOnAs(String user, String pw) throws Exception {
        Ralnetia r = new Ralnetia("11.1.2.4", null);
        r.signOn(user, pw, false, null, "Embedded", "localhost:" + port);
        r.signOff();
    }

    /** A login through the server framework's facade, for what the object API does not reach. */
    private long facadeLogin() throws Exception {
        // Init yields the handle that Login needs; the context handle returned then serves every
        // facade call of one test.
        return EssOlapMainService.Login(EssOlapMainService.Init(new EssINIT()), "localhost:" + port, ADMIN, PASSWORD).getHCtx();
    }

    @Test
    void usersAreCreatedListedRenamedAndDeleted() throws Exception {
        IEssOlapUser u = olap.createOlapUser("alice", "secret1");
        assertFalse(u.isLoggedIn());
        olap.createOlapExtUser("ann", "x", "ann@corp", "pw");
        olap.createOlapUserWithType("bob", "secret2", (short) 1);
        // With the last argument false and this pattern, the expected list leaves out both the
        // user from createOlapExtUser and the one created with type 1; with true and "*", only
        // that external user is listed.
        assertEquals(List.of("admin", "alice"), names(olap.getOlapUsers(null, null, "*I*", false)));
        assertEquals(List.of("ann"), names(olap.getOlapUsers(null, null, "*", true)));
        // This session is never signed off, so the refreshed properties see the user as logged in.
        new Ralnetia("11.1.2.4", null).signOn("alice", "secret1", false, null, "Embedded", "localhost:" + port);
        u.refreshPropertyValues();
        assertTrue(u.isLoggedIn());
        u.rename("alicia");
        signOnAs("alicia", "secret1");
        u.delete();
        assertThrows(EssException.class, () -> signOnAs("alicia", "secret1"));
        assertThrows(EssException.class, () -> olap.getOlapUser("alicia"));
    }

    @Test
    void changedPasswordIsTheOneThatWorks() throws Exception {
        olap.createOlapUser("carol", "old1");
        olap.changeOlapPassword("carol", "old1", "new1");
        signOnAs("carol", "new1");
        assertThrows(EssException.class, () -> signOnAs("carol", "old1"));
        // This changes the password of the fixture's own admin session; the server is rebuilt for
        // each test, so the change does not carry over.
        ralnetia.changePassword("pw2");
        signOnAs(ADMIN, "pw2");
    }

    @Test
    void propertiesLockOutResetAndUserTypeThroughTheFacade() throws Exception {
        olap.createOlapUserWithType("jo", "pw1", (short) 2);
        long h = facadeLogin();
        assertEquals(2, EssOlapMainService.GetUserType(h, "jo"));
        EssOlapMainService.SetUserType(h, "jo", (short) 4, (short) 0);
        // The expected 6 shows the type 4 combined with the existing 2, not replacing it.
        assertEquals(6, EssOlapMainService.GetUserType(h, "jo"));
        EssUSERINFO u = EssOlapMainService.GetUser(h, "jo");
        // The record keeps GetUser's name, type, access, max access and expiration and sets a new
        // description among its literal fields; once it is written, the old password no longer
        // signs on until ResetUser and SetPassword run.
        EssOlapMainService.SetUser(h, new EssUSERINFO(u.getName(), "", "", false, u.getType(), u.getAccess(),
                u.getMaxAccess(), u.getExpiration(), 0, 0, (short) 0, 0, "night shift", "jo@corp", true, false));
        assertEquals("night shift", olap.getOlapUser("jo").getDescription());
        assertThrows(EssException.class, () -> signOnAs("jo", "pw1"));
        EssOlapMainService.ResetUser(h, "jo");
        EssOlapMainService.SetPassword(h, "jo", "pw9");
        signOnAs("jo", "pw9");
    }

    @Test
    void groupsHoldTheirUsers() throws Exception {
        olap.createOlapUser("dave", "pw1");
        olap.createOlapUser("erin", "pw2");
        IEssOlapGroup g = olap.createOlapGroup("sales");
        olap.createOlapGroup("ops");
        g.addUser("dave");
        g.addUser("erin");
        assertArrayEquals(new String[] { "dave", "erin" }, g.getUsers());
        g.removeUser("dave");
        assertArrayEquals(new String[] { "erin" }, g.getUsers());
        long h = facadeLogin();
        // GetGroupList gives the groups that hold a user: only the group that still holds this
        // one.
        assertArrayEquals(new String[] { "sales" }, EssOlapMainService.GetGroupList(h, "erin"));
        g.rename("retail");
        assertEquals(List.of("ops", "retail"), names(olap.getOlapGroups(null, null)));
        assertArrayEquals(new String[] { "retail" }, EssOlapMainService.GetGroupList(h, "erin"));
        g.delete();
        assertEquals(List.of("ops"), names(olap.getOlapGroups(null, null)));
    }

    private static int code(Executable call) {
        // assertThrows fails the test when the call does not throw; otherwise the server's native
        // code comes back for comparison.
        return assertThrows(EssException.class, call).getNativeCode();
    }

    @Test
    void badNamesWrongPasswordsAndMissingUsersAreRefused() throws Exception {
        // An empty name and one of 257 characters get two different codes; an empty group name
        // gets the same code as an empty user name.
        assertEquals(1030008, code(() -> olap.createOlapUser("", "pw")));
        assertEquals(1030009, code(() -> olap.createOlapUser("u".repeat(257), "pw")));
        assertEquals(1030008, code(() -> olap.createOlapGroup("")));
        olap.createOlapUser("ivy", "pw1");
        // A wrong old password is refused, and the sign-on below shows that the password was left
        // unchanged.
        assertEquals(EssMessage.AD_AMSG_PASSWORDERR, code(() -> olap.changeOlapPassword("ivy", "bad", "pw2")));
        signOnAs("ivy", "pw1");
        assertEquals(EssMessage.AD_AMSG_UNPD, code(() -> olap.getOlapUser("ghost")));
        assertEquals(EssMessage.AD_AMSG_UNPD, code(() -> olap.changeOlapPassword("ghost", "pw1", "pw2")));
    }
}
