/*
 * Holds one macro implementation as two strings, set once by the constructor and never changed
 * afterwards, since the class has no setters; the getters return them exactly as passed, including
 * null.
 */
package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Implementation of a custom-defined macro.
 */
public class EssUDMImplInfo implements Serializable {
    private String m_implClassOrCommand;
    private String m_jarFileOrDescription;

    public EssUDMImplInfo(String implClassOrCommand, String jarFileOrDescription) {
        m_implClassOrCommand = implClassOrCommand;
        m_jarFileOrDescription = jarFileOrDescription;
    }

    public String getImplClassOrCommand() {
        return m_implClassOrCommand;
    }

    public String getJarFileOrDescription() {
        return m_jarFileOrDescription;
    }
}
