package com.ralnetia.api.session;

/**
 * A handler the application registers on an OLAP server connection to see each message the server
 * sends. For an error message (level 4 or higher) the error number it returns replaces the
 * server's.
 */
public interface IEssCustomMessageHandler {

    /**
     * The return value replaces the server's error number only for messages at level 4 or higher.
     */
    public int processMessage(int errorNo, int msgLevel, String message);
}
