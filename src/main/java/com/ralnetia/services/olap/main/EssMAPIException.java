package com.ralnetia.services.olap.main;

import com.brinera.dsf.server.framework.DsfResourceBundle;

/**
 * Error raised by the direct client API. It carries the OLAP error number and the message text,
 * which is taken from an EssMessage, looked up by error number or key, or given as it is. It is a
 * checked exception of its own, not an EssException.
 */
public class EssMAPIException extends Exception
{
    /**
     * Shared empty argument array for keys whose text takes no parameters.
     */
    public static final Object[] NOARGS = new Object[0];

    /** Bundle kinds of the key constructors: 1 = ServicesOlap (EssMessage), 3 = server bundle. */
    private static final int KIND_SERVER_BUNDLE = 3;

    private int m_errorNo;
    /**
     * Null until setReceivedData is called after construction; stored and returned without
     * copying.
     */
    private byte[] m_receivedData;

    public EssMAPIException(String message)
    {
        super(message);
        // -1 marks an exception with no error number; errorNoOf gives the same value for a
        // non-numeric key.
        m_errorNo = -1;
    }

    public EssMAPIException(int errorNo)
    {
        super(EssMessage.getMsgForError(errorNo));
        m_errorNo = errorNo;
    }

    public EssMAPIException(EssMessage mesg)
    {
        // The message object is often shared and reset later (EssNetClient.m_lastMesg), so the
        // number and text are copied now.
        super(mesg.getMessage());
        m_errorNo = mesg.getErrorNo();
    }

    /**
     * level is accepted but not kept.
     */
    public EssMAPIException(int errorNo, int level, String message)
    {
        super(message);
        m_errorNo = errorNo;
    }

    public EssMAPIException(int errorNo, String key, Object[] args, int kind)
    {
        super(lookup(key, args, kind));
        m_errorNo = errorNo;
    }

    /** code: the error category of the API exception (IEssException); it is not kept. */
    public EssMAPIException(int errorNo, String key, Object[] args, int kind, int code)
    {
        this(errorNo, key, args, kind);
    }

    public static EssMAPIException create(int errorNo)
    {
        return new EssMAPIException(new EssMessage(errorNo, EssMessage.NET_MSG_ERROR));
    }

    public static EssMAPIException create(int errorNo, Object... args)
    {
        return new EssMAPIException(new EssMessage(errorNo, EssMessage.NET_MSG_ERROR, args));
    }

    public static EssMAPIException create(String key)
    {
        return create(key, NOARGS);
    }

    public static EssMAPIException create(String key, Object... args)
    {
        // Kind 1 means lookup goes through EssMessage.getLocalizedMessageString; only kind 3 would
        // use the server bundle.
        return new EssMAPIException(errorNoOf(key), key, args, 1);
    }

    public int getErrorNo()
    {
        return m_errorNo;
    }

    public byte[] getReceivedData()
    {
        return m_receivedData;
    }

    public void setReceivedData(byte[] data)
    {
        m_receivedData = data;
    }

    private static String lookup(String key, Object[] args, int kind)
    {
        // Only kind 3 uses the server bundle; every other kind, including 1, falls through to
        // EssMessage.
        if (kind == KIND_SERVER_BUNDLE)
            return DsfResourceBundle.sm_getString(key, args);
        return EssMessage.getLocalizedMessageString(key, args);
    }

    // A numeric key is an error number of the ServicesOlap bundle ("1100015").
    private static int errorNoOf(String key)
    {
        try
        {
            // A non-numeric key such as "abc", or a null key, throws here and gives -1.
            return Integer.parseInt(key);
        }
        catch (NumberFormatException e)
        {
            return -1;
        }
    }
}
