/*
 * Defines an error object that carries a category code and message, plus a separate native code
 * and message from the server side.
 */
package com.ralnetia.api.base;

public abstract interface IEssException extends IRalneTiaObject {

    /**
     * Category values stored through setCode and read back with getCode; they are numbered 1 to 11
     * with no gaps.
     */
    int ERROR_OBJECT_NOT_FOUND = 1;
    int ERROR_OBJECT_ALREADY_EXISTS = 2;
    int ERROR_OBJECT_IS_CLOSED = 3;
    int ERROR_NATIVE_FROM_OLAP_SERVER = 4;
    int ERROR_UNCATEGORIZED = 5;
    int ERROR_INVALID_SESSION_ID = 6;
    int ERROR_NEW_PROP_VALUE_SAME_AS_OLD = 7;
    int ERROR_INVALID_USER_OR_PASSWORD = 8;
    int ERROR_CLUSTER_NODE_DOWN = 9;
    int ERROR_CONCURRENT_SESSION_ACCESS = 10;
    int ERROR_USER_ACCESS_DENIED = 11;

    //
    // Attribs
    //
    public int getCode();
    public void setCode(int code);

    public String getMessage();
    public void setMessage(String s);

    public int getNativeCode();
    public void setNativeCode(int code);

    public String getNativeMessage();
    public void setNativeMessage(String errMsg);

}
