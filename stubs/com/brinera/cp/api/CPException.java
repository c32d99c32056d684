package com.brinera.cp.api;

// Stand-in for the Studio client library's exception. A request on a closed or unconnected client
// fails with the message "api.CPException.serverRejectedRequest".
public class CPException extends Exception {
    public CPException(String message) {
        super(message);
    }
}
