package com.ralnetia.jobs;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.EssObject;
import com.ralnetia.api.base.IEssIterator;
import com.ralnetia.api.datasource.IEssOlapFileObject;
import com.ralnetia.api.datasource.IEssOlapServer;
import com.ralnetia.api.session.Ralnetia;
import com.ralnetia.standin.StandInOlapServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the stand-in OLAP server in-process on a free port and signs on to it as a caller does:
 * new Ralnetia(...), then signOn(..., "Embedded", "localhost:PORT").
 */
public abstract class StandInTestBase {
    protected static final String ADMIN = "admin";
    protected static final String PASSWORD = "password";

    protected StandInOlapServer server;
    protected int port;
    protected Ralnetia ralnetia;
    protected IEssOlapServer olap;

    @BeforeEach
    void startStandInAndSignOn() throws Exception {
        server = new StandInOlapServer(ADMIN, PASSWORD);
        port = server.start(0);
        ralnetia = new Ralnetia("11.1.2.4", null);
        olap = signOn(ADMIN, PASSWORD);
    }

    @AfterEach
    void signOffAndStop() throws Exception {
        try {
            if (ralnetia.isSignedOn())
                ralnetia.signOff();
        } finally {
            server.stop();
        }
    }

    protected IEssOlapServer signOn(String user, String password) throws Exception {
        return ralnetia.signOn(user, password, false, null, "Embedded", "localhost:" + port);
    }

    /** The names of a list's items, in order. */
    protected static List<String> names(IEssIterator it) throws EssException {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < it.getCount(); i++)
            l.add(it.getAt(i) instanceof IEssOlapFileObject ? ((IEssOlapFileObject) it.getAt(i)).getName()
                    : ((EssObject) it.getAt(i)).getName());
        return l;
    }
}
