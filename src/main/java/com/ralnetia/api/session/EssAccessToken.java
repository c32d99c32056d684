package com.ralnetia.api.session;

import java.io.Serializable;

/**
 * What sign-on established about the user: whether the password is a security token and whether
 * the user is an administrator. It is held in EssSignOnContext.accessToken, filled by the plug-in
 * at sign-on and passed with every OLAP server login.
 */
public class EssAccessToken implements Serializable {

    /**
     * Public fields with no checks. Both are false in a token made by the constructor.
     */
    public boolean passwordIsToken;
    public boolean isRoleAdmin;

    public EssAccessToken() {
    }
}
