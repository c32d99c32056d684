package com.ralnetia.services.olap.security;

/**
 * Background thread that closes pooled sockets left idle: every SOCKETIDLETIMEOUT milliseconds it
 * runs EssSocket.monitorSockets.
 */
class EssSocketMonitor implements Runnable
{
    private static Thread s_thread;

    /** Starts the monitor thread once; later calls do nothing. */
    static synchronized void init()
    {
        if (s_thread != null)
            return;
        s_thread = new Thread(new EssSocketMonitor(), "EssSocketMonitor");
        // Daemon, so this thread never keeps the JVM from exiting.
        s_thread.setDaemon(true);
        s_thread.start();
    }

    public void run()
    {
        for (;;)
        {
            try
            {
                // At least 1 ms: a zero timeout would spin, and a negative one would make sleep
                // throw.
                Thread.sleep(Math.max(EssSocket.SOCKETIDLETIMEOUT, 1));
            }
            catch (InterruptedException e)
            {
                // An interrupt ends the thread, but s_thread stays set, so init starts no other.
                return;
            }
            EssSocket.monitorSockets();
        }
    }
}
