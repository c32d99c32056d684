package com.ralnetia.api.base;

/**
 * The exception of the Ralnetia API. It carries a code (one of the IEssException constants), a
 * message in the client's language, the native error number and text of the OLAP server when
 * there is one, the arguments of the message, and a message for the log (the text in the
 * server's own language).
 *
 * The key constructors look a message up by key in one of the message bundles:
 * 1 = the OLAP services messages, 2 = the API messages, 3 = the server messages
 * (see EssGeneralMessage).
 */
public class EssException extends Exception implements IEssException {

    /**
     * Stays uncategorized unless a constructor or setCode sets it.
     */
    private int m_code = ERROR_UNCATEGORIZED;
    private String m_message;
    private int m_nativeCode;
    private String m_nativeMessage;
    private String m_logMessage;
    private Object[] m_args;

    /**
     * The same text serves as both client and log message. The native code stays 0.
     */
    public EssException(String message) {
        super(message);
        m_message = message;
        m_logMessage = message;
    }

    /**
     * Wraps another exception. An exception of the API (an IEssException) keeps its codes and
     * texts; any other keeps its message, or its class name when it has none.
     */
    public EssException(Throwable cause) {
        // messageOf prevents a null message: a bare NullPointerException gives
        // "java.lang.NullPointerException". A null cause gives a null message.
        super(cause == null ? null : messageOf(cause), cause);
        // This reads Throwable's stored message, not the overridden getMessage.
        m_message = super.getMessage();
        m_logMessage = m_message;
        if (cause instanceof IEssException) {
            IEssException ex = (IEssException) cause;
            m_code = ex.getCode();
            m_nativeCode = ex.getNativeCode();
            m_nativeMessage = ex.getNativeMessage();
        }
        // The log message and arguments come only from an EssException. Any other IEssException
        // contributes only its codes.
        if (cause instanceof EssException) {
            m_logMessage = ((EssException) cause).getLogMessage();
            m_args = ((EssException) cause).getArgs();
        }
    }

    public EssException(int code, String message, int nativeCode, String nativeMessage) {
        super(message);
        m_code = code;
        m_message = message;
        m_logMessage = message;
        m_nativeCode = nativeCode;
        m_nativeMessage = nativeMessage;
    }

    /**
     * @param key    message key in the bundle of the given kind
     * @param args   message arguments, or null
     * @param kind   1 = OLAP services messages, 2 = API messages, 3 = server messages
     * @param code   one of the IEssException error codes
     */
    public EssException(String key, Object[] args, int kind, int code) {
        // this(String) also sets the log message, which is replaced just below with the
        // root-locale text.
        this(EssGeneralMessage.getLocalizedMessageString(key, args, kind));
        m_code = code;
        m_args = args;
        // Uses the base bundle, so the log text does not depend on the client's locale.
        m_logMessage = getSystemMessage(key, args, kind);
        // A numeric key is an error number of the OLAP server.
        m_nativeCode = EssGeneralMessage.errorNumberOf(key);
    }

    /** The text of a message key in the server's own language, for the log. */
    public static String getSystemMessage(String key, Object[] args, int kind) {
        return EssGeneralMessage.getSystemMessageString(key, args, kind);
    }

    public int getCode() {
        return m_code;
    }

    public void setCode(int code) {
        m_code = code;
    }

    /**
     * Throwable.toString goes through this method, so setMessage also changes toString.
     */
    public String getMessage() {
        return m_message;
    }

    public void setMessage(String s) {
        m_message = s;
    }

    public int getNativeCode() {
        return m_nativeCode;
    }

    public void setNativeCode(int code) {
        m_nativeCode = code;
    }

    public String getNativeMessage() {
        return m_nativeMessage;
    }

    public void setNativeMessage(String errMsg) {
        m_nativeMessage = errMsg;
    }

    public String getLogMessage() {
        return m_logMessage;
    }

    public void setLogMessage(String logMessage) {
        m_logMessage = logMessage;
    }

    /**
     * The caller receives the stored array itself.
     */
    public Object[] getArgs() {
        return m_args;
    }

    /**
     * Falls back to toString, which is the class name when there is no message.
     */
    private static String messageOf(Throwable t) {
        String s = t.getMessage();
        return s != null ? s : t.toString();
    }
}
