package com.ralnetia.server.framework;

import com.ralnetia.api.base.EssException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The in-memory pool of signed-on sessions, keyed by session id. A session is lent from the
 * "real" pool to one request at a time (a second borrower waits until it is returned); the
 * "dummy" pool lends it to any number of concurrent requests (cancel, kill, state queries)
 * even while a real request holds it.
 */
public class HASSessionManager
{
    private static final class Entry
    {
        final ManageableSession session;
        boolean realBorrowed;
        int concurrentBorrowers;

        Entry(ManageableSession session)
        {
            this.session = session;
        }
    }

    /**
     * All access holds this map's monitor, which borrowers also wait on and which return and
     * remove notify.
     */
    private static final Map<String, Entry> s_sessions = new HashMap<String, Entry>();

    public static void add(ManageableSession session)
    {
        synchronized (s_sessions)
        {
            // An existing entry with the same id is replaced, so its borrow state starts over.
            s_sessions.put(session.getSessionID(), new Entry(session));
        }
    }

    public static ManageableSession remove(String sessionID)
    {
        synchronized (s_sessions)
        {
            Entry e = s_sessions.remove(sessionID);
            // Wakes real borrowers waiting on this session so that their lookup throws the
            // logged-out error.
            s_sessions.notifyAll();
            return e == null ? null : e.session;
        }
    }

    /**
     * @param realPool true for exclusive use, false for a concurrent borrow
     * @throws EssException when no such session is signed on
     */
    public static ManageableSession borrowSession(String sessionID, boolean realPool) throws EssException
    {
        synchronized (s_sessions)
        {
            Entry e = lookup(sessionID);
            if (realPool)
            {
                // Waits with no timeout; after each wakeup the entry is looked up again, since it
                // may have been removed, closed or replaced meanwhile.
                while (e.realBorrowed)
                {
                    try
                    {
                        s_sessions.wait();
                    }
                    catch (InterruptedException ie)
                    {
                        // Restores the interrupt flag before turning it into an EssException.
                        Thread.currentThread().interrupt();
                        throw new EssException(ie);
                    }
                    e = lookup(sessionID);
                }
                e.realBorrowed = true;
            }
            else
            {
                // Concurrent borrows never wait, not even while a real borrower holds the session.
                e.concurrentBorrowers++;
            }
            e.session.touch();
            return e.session;
        }
    }

    public static void returnSession(ManageableSession session, boolean realPool)
    {
        synchronized (s_sessions)
        {
            // Returning a session that has already been removed does nothing.
            Entry e = s_sessions.get(session.getSessionID());
            if (e == null)
                return;
            // The flag must match the one used to borrow; the concurrent count never drops below
            // zero.
            if (realPool)
                e.realBorrowed = false;
            else if (e.concurrentBorrowers > 0)
                e.concurrentBorrowers--;
            e.session.touch();
            s_sessions.notifyAll();
        }
    }

    /** The sessions signed on by a user (every session when userName is null). */
    public static ManageableSession[] getSessions(String userName)
    {
        List<ManageableSession> list = new ArrayList<ManageableSession>();
        synchronized (s_sessions)
        {
            for (Entry e : s_sessions.values())
            {
                // Sessions that are not HASSession match only a null userName; names compare
                // ignoring case.
                if (userName == null || (e.session instanceof HASSession
                        && userName.equalsIgnoreCase(((HASSession) e.session).getUserName())))
                    list.add(e.session);
            }
        }
        return list.toArray(new ManageableSession[list.size()]);
    }

    private static Entry lookup(String sessionID) throws EssException
    {
        Entry e = sessionID == null ? null : s_sessions.get(sessionID);
        // A closed session counts as logged out, the same as a missing id.
        if (e == null || !e.session.isOpen())
            throw new EssException("The_session_has_been_logged_out._Signon_again.", new Object[] {}, 3, 5);
        return e;
    }
}
