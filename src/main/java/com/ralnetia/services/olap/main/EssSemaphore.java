package com.ralnetia.services.olap.main;

/**
 * Counting semaphore. WAIT takes one permit, blocking while there is none; SIGNAL returns one and
 * wakes a waiter. An interrupt does not end the wait: it is kept and set again afterwards.
 */
public class EssSemaphore {
    private int m_count;

    public EssSemaphore(int count) {
        m_count = count;
    }

    public synchronized void WAIT() {
        boolean interrupted = false;
        // This is a loop, not an if. wait() may return without a signal, or another thread may
        // take the permit first.
        while (m_count <= 0) {
            try {
                wait();
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        m_count--;
        if (interrupted)
            Thread.currentThread().interrupt();
    }

    public synchronized void SIGNAL() {
        m_count++;
        // One permit was added, so waking a single waiter is enough.
        notify();
    }
}
