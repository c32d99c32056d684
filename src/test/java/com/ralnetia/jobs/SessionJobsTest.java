package com.ralnetia.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.session.Ralnetia;
import org.junit.jupiter.api.Test;

/** J1: sign on and off through the embedded plug-in, the server framework and the wire. */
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
        assertTrue(e.getMessage().length() > 0);
    }
}
