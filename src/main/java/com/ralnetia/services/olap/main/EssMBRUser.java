package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * User and password of a data source (or dimension type and rules file name when it
 * describes a dimension build).
 */
public class EssMBRUser implements Serializable {
    /**
     * For a dimension build, user holds the dimension type and password holds the rules file name.
     */
    private String m_user;
    private String m_password;

    public EssMBRUser(String user, String password) {
        m_user = user;
        m_password = password;
    }

    public String getUser() {
        return m_user;
    }

    public String getPassword() {
        return m_password;
    }
}
