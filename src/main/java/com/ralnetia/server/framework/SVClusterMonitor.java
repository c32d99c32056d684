/*
 * Keeps a list of cluster components reported as failed and one daemon thread that retries them.
 * addBadComponent appends an entry under the s_bad lock and starts the thread when none is
 * running. Each round, monitor copies the list, sleeps the configured interval, then probes every
 * entry with an init, login, set-active and logout; on success it marks the component good and
 * drops the entry. The s_bad monitor guards both the list and s_thread.
 */
package com.ralnetia.server.framework;

import com.ralnetia.services.olap.main.EssINIT;
import com.ralnetia.services.olap.main.EssLOGIN;
import com.brinera.dsf.server.framework.DsfLoggingService;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the cluster components that failed: every system.cluster.monitorInterval seconds it
 * tries to log on to each with the credentials of the session that saw it fail, and makes the
 * component good again once that works.
 */
public class SVClusterMonitor
{
    private static final class BadComponent
    {
        String user, pwdOrToken;
        boolean isToken;
        SVClusterComp comp;
    }

    private static final List<BadComponent> s_bad = new ArrayList<BadComponent>();
    private static Thread s_thread;

    public static void addBadComponent(String user, String pwdOrToken, boolean isToken, SVClusterComp comp,
                                       int errCode, EssOrbPluginDirect orb)
    {
        DsfLoggingService.sm_logWarning("Cluster component " + comp.getServer() + " " + comp.getApp() + " "
                                        + comp.getCube() + " is unavailable (error " + errCode + ")");
        BadComponent b = new BadComponent();
        b.user = user;
        b.pwdOrToken = pwdOrToken;
        b.isToken = isToken;
        b.comp = comp;
        // There is no duplicate check: each report adds its own entry, which is probed and removed
        // separately.
        synchronized (s_bad)
        {
            s_bad.add(b);
            if (s_thread == null)
            {
                s_thread = new Thread("SVClusterMonitor")
                {
                    public void run()
                    {
                        monitor();
                    }
                };
                s_thread.setDaemon(true);
                s_thread.start();
            }
        }
    }

    private static void monitor()
    {
        while (true)
        {
            List<BadComponent> toCheck;
            synchronized (s_bad)
            {
                if (s_bad.isEmpty())
                {
                    // Cleared under the same lock that addBadComponent holds. A report that
                    // arrives after this check therefore sees null and starts a new thread, so no
                    // entry is left unwatched.
                    s_thread = null;
                    return;
                }
                // The copy lets the slow probes below run without holding the lock; reports made
                // during a round wait for the next one.
                toCheck = new ArrayList<BadComponent>(s_bad);
            }
            try
            {
                // The wait comes before the probes, so a component is first probed one interval
                // after its report. With an interval of 30, this is 30000 ms, computed in long.
                Thread.sleep(1000L * EssOrbPluginDirect.s_monitorInterval);
            }
            catch (InterruptedException e)
            {
                synchronized (s_bad)
                {
                    // Entries stay in s_bad after an interrupt; they are probed again only once a
                    // later report starts a new thread.
                    s_thread = null;
                }
                return;
            }
            for (BadComponent b : toCheck)
            {
                if (isAvailable(b))
                {
                    b.comp.makeGood();
                    synchronized (s_bad)
                    {
                        // BadComponent keeps Object equality, so this removes only this entry.
                        s_bad.remove(b);
                    }
                }
            }
        }
    }

    private static boolean isAvailable(BadComponent b)
    {
        long hInst = 0;
        EssLOGIN login = null;
        try
        {
            hInst = EssOlapMainService.Init(new EssINIT());
            login = EssOlapMainService.Login(hInst, b.comp.getServer(), b.user, b.pwdOrToken, b.isToken);
            EssOlapMainService.SetActive(login.getHCtx(), b.comp.getApp(), b.comp.getCube());
            EssOlapMainService.Logout(hInst, login.getHCtx());
            return true;
        }
        catch (Throwable t)
        {
            // a failed check leaves no login and no API instance behind
            try
            {
                if (login != null)
                    EssOlapMainService.Logout(hInst, login.getHCtx());
                else if (hInst != 0)
                    EssOlapMainService.Term(hInst);
            }
            catch (Throwable e)
            {
            }
            return false;
        }
    }
}
