/*
 * Record of how a function is implemented, set once in the constructor.
 */
package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Implementation of a custom-defined function.
 */
public class EssUDFImplInfo implements Serializable {
    /**
     * Each of the two string fields has two possible meanings, and only implType tells a reader
     * which one applies; the class itself never reads implType.
     */
    private String m_implClassOrCommand;
    private String m_jarFileOrDescription;
    private short m_implType;

    public EssUDFImplInfo(String implClassOrCommand, String jarFileOrDescription, short implType) {
        m_implClassOrCommand = implClassOrCommand;
        m_jarFileOrDescription = jarFileOrDescription;
        m_implType = implType;
    }

    public String getImplClassOrCommand() {
        return m_implClassOrCommand;
    }

    public String getJarFileOrDescription() {
        return m_jarFileOrDescription;
    }

    public short getImplType() {
        return m_implType;
    }
}
