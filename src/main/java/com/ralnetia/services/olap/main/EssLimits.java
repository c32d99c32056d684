/*
 * Immutable set of an int API version followed by nineteen short name and length limits, stored in
 * exactly the order the constructor receives them. No setter exists, and the getters return each
 * value unchanged. The constructor's argument order therefore decides which getter reports which
 * limit.
 */
package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * API version and name length limits, in the order of GetAPILimitsAndVersion. The callers do
 * not name the fourth and the last four values (limit3, limit17..limit20).
 */
public class EssLimits implements Serializable {
    private int m_apiVersion;
    private short m_mbrNameLen;
    private short m_ftrNameLen;
    /**
     * Placed third among the shorts, between the filter name length and the alias name length;
     * removing it would shift every later argument by one.
     */
    private short m_limit3;
    private short m_aliasNameLen;
    private short m_svrNameLen;
    private short m_appNameLen;
    private short m_dbNameLen;
    private short m_userNameLen;
    private short m_passwordLen;
    private short m_descLen;
    private short m_objNameLen;
    private short m_fileNameLen;
    private short m_varValueLen;
    private short m_mbrCommentLen;
    private short m_mbrCommentExLen;
    /**
     * The last four limits are stored and returned by their own getters just like the named ones,
     * so they must stay at the end of the parameter list.
     */
    private short m_limit17;
    private short m_limit18;
    private short m_limit19;
    private short m_limit20;

    /**
     * Nineteen consecutive short parameters mean the compiler accepts any permutation of them. For
     * example, swapping appNameLen and dbNameLen compiles and makes getAppNameLen report the
     * database limit. Change this list only together with every caller, in the same order.
     */
    public EssLimits(int apiVersion, short mbrNameLen, short ftrNameLen, short limit3,
            short aliasNameLen, short svrNameLen, short appNameLen, short dbNameLen,
            short userNameLen, short passwordLen, short descLen, short objNameLen,
            short fileNameLen, short varValueLen, short mbrCommentLen, short mbrCommentExLen,
            short limit17, short limit18, short limit19, short limit20) {
        m_apiVersion = apiVersion;
        m_mbrNameLen = mbrNameLen;
        m_ftrNameLen = ftrNameLen;
        m_limit3 = limit3;
        m_aliasNameLen = aliasNameLen;
        m_svrNameLen = svrNameLen;
        m_appNameLen = appNameLen;
        m_dbNameLen = dbNameLen;
        m_userNameLen = userNameLen;
        m_passwordLen = passwordLen;
        m_descLen = descLen;
        m_objNameLen = objNameLen;
        m_fileNameLen = fileNameLen;
        m_varValueLen = varValueLen;
        m_mbrCommentLen = mbrCommentLen;
        m_mbrCommentExLen = mbrCommentExLen;
        m_limit17 = limit17;
        m_limit18 = limit18;
        m_limit19 = limit19;
        m_limit20 = limit20;
    }

    /**
     * Only the version is an int; every limit below is a short, so a limit above 32767 cannot be
     * represented here.
     */
    public int getApiVersion() {
        return m_apiVersion;
    }

    public short getMbrNameLen() {
        return m_mbrNameLen;
    }

    public short getFtrNameLen() {
        return m_ftrNameLen;
    }

    public short getLimit3() {
        return m_limit3;
    }

    public short getAliasNameLen() {
        return m_aliasNameLen;
    }

    public short getSvrNameLen() {
        return m_svrNameLen;
    }

    public short getAppNameLen() {
        return m_appNameLen;
    }

    public short getDbNameLen() {
        return m_dbNameLen;
    }

    public short getUserNameLen() {
        return m_userNameLen;
    }

    public short getPasswordLen() {
        return m_passwordLen;
    }

    public short getDescLen() {
        return m_descLen;
    }

    public short getObjNameLen() {
        return m_objNameLen;
    }

    public short getFileNameLen() {
        return m_fileNameLen;
    }

    public short getVarValueLen() {
        return m_varValueLen;
    }

    public short getMbrCommentLen() {
        return m_mbrCommentLen;
    }

    public short getMbrCommentExLen() {
        return m_mbrCommentExLen;
    }

    public short getLimit17() {
        return m_limit17;
    }

    public short getLimit18() {
        return m_limit18;
    }

    public short getLimit19() {
        return m_limit19;
    }

    public short getLimit20() {
        return m_limit20;
    }
}
