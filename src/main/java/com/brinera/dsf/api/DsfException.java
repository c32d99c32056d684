package com.brinera.dsf.api;

/**
 * A failure of the deployment services framework itself (for example a log that cannot be
 * written).
 */
public class DsfException extends Exception {

    public DsfException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure as the cause, for example the IOException of a log file that
     * cannot be opened.
     */
    public DsfException(String message, Throwable cause) {
        super(message, cause);
    }
}
