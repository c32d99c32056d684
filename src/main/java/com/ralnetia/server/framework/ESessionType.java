package com.ralnetia.server.framework;

/**
 * The kind of client a pooled session serves; HASSession reports JAPI.
 */
public enum ESessionType
{
    /**
     * The only kind: every session of this plug-in reports JAPI.
     */
    JAPI
}
