/*
 * Mutable record, created empty and filled field by field through setters. It joins one request's
 * text, start time and state with its login: the user, application, database, login time, database
 * connect time, login id and source machine. No field is checked or derived from another, so a
 * reader sees exactly the values the filler set. Any field that was never set stays null or zero.
 */
package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Request running on the server, merged with the login that runs it.
 */
public class EssRequestInfo implements Serializable {
    private String m_userName;
    private String m_appName;
    private String m_dbName;
    /**
     * The three time fields are longs stored as given; this class fixes no unit or epoch for them.
     */
    private long m_loginTime;
    private long m_dbConnectTime;
    /**
     * Stored as given; nothing here makes sure that two records with the same id carry the same
     * login fields.
     */
    private long m_loginId;
    private String m_loginSourceMachine;
    private String m_requestString;
    private long m_timeStarted;
    /**
     * A short code stored as given; it is 0 on a new record.
     */
    private short m_state;

    public EssRequestInfo() {
    }

    public String getUserName() {
        return m_userName;
    }

    public void setUserName(String userName) {
        m_userName = userName;
    }

    public String getAppName() {
        return m_appName;
    }

    public void setAppName(String appName) {
        m_appName = appName;
    }

    public String getDbName() {
        return m_dbName;
    }

    public void setDbName(String dbName) {
        m_dbName = dbName;
    }

    public long getLoginTime() {
        return m_loginTime;
    }

    public void setLoginTime(long loginTime) {
        m_loginTime = loginTime;
    }

    public long getDbConnectTime() {
        return m_dbConnectTime;
    }

    public void setDbConnectTime(long dbConnectTime) {
        m_dbConnectTime = dbConnectTime;
    }

    public long getLoginId() {
        return m_loginId;
    }

    public void setLoginId(long loginId) {
        m_loginId = loginId;
    }

    public String getLoginSourceMachine() {
        return m_loginSourceMachine;
    }

    public void setLoginSourceMachine(String loginSourceMachine) {
        m_loginSourceMachine = loginSourceMachine;
    }

    public String getRequestString() {
        return m_requestString;
    }

    public void setRequestString(String requestString) {
        m_requestString = requestString;
    }

    public long getTimeStarted() {
        return m_timeStarted;
    }

    public void setTimeStarted(long timeStarted) {
        m_timeStarted = timeStarted;
    }

    public short getState() {
        return m_state;
    }

    public void setState(short state) {
        m_state = state;
    }
}
