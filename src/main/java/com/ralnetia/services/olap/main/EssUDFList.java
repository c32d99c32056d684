/*
 * Entry set once by the constructor, with two flags: one chooses between function and macro, the
 * other between global and local.
 */
package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Custom-defined function or macro: name, spec, comment, function (true) or macro, global
 * (true) or local.
 */
public class EssUDFList implements Serializable {
    private String m_name;
    private String m_spec;
    private String m_comment;
    /**
     * The two flags are independent, so all four combinations can be stored. The constructor
     * checks none of its arguments and keeps null strings as null.
     */
    private boolean m_ifFunction;
    private boolean m_ifGlobal;

    public EssUDFList(String name, String spec, String comment, boolean ifFunction, boolean ifGlobal) {
        m_name = name;
        m_spec = spec;
        m_comment = comment;
        m_ifFunction = ifFunction;
        m_ifGlobal = ifGlobal;
    }

    public String getName() {
        return m_name;
    }

    public String getSpec() {
        return m_spec;
    }

    public String getComment() {
        return m_comment;
    }

    public boolean getIfFunction() {
        return m_ifFunction;
    }

    public boolean getIfGlobal() {
        return m_ifGlobal;
    }
}
