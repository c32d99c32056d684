package com.ralnetia.server.framework;

/**
 * The session's separate login for MaxL work; it opens, closes and reopens as the main login.
 */
public class EssMaxlContext extends EssMainConnectionContext
{
    /**
     * Everything is inherited: a second login with the same credentials and the same reopen rules.
     */
    public EssMaxlContext(HASSession session)
    {
        super(session);
    }
}
