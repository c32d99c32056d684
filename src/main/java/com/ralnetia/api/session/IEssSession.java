package com.ralnetia.api.session;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.IRalneTiaObject;

/**
 * A session open on the server framework (Ralnetia.getSessions): whose it is, what it works on
 * and what it is doing.
 */
public interface IEssSession extends IRalneTiaObject {

    /**
     * These getters may throw EssException. The EssSession implementation never does.
     */
    public String getSessionId() throws EssException;

    public String getOlapServerName() throws EssException;

    public String getClusterName() throws EssException;

    public String getApplicationName() throws EssException;

    public String getCubeName() throws EssException;

    public String getUserName() throws EssException;

    /** When the session was last used, in milliseconds since 1970. */
    public long getLastUsedTime() throws EssException;

    /** The request id being served; 0 when idle. */
    public int getRequestId() throws EssException;

    public String getRequestDescription() throws EssException;

    /**
     * The session type as a string.
     */
    public String getSessionType() throws EssException;
}
