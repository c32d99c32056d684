package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Named set of an MDX session: its name and type.
 */
public class EssNamedSet implements Serializable {
    private String m_name;
    private short m_type;

    /**
     * The name stays null and the type 0 until the setters are called.
     */
    public EssNamedSet() {
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

    public short getType() {
        return m_type;
    }

    public void setType(short type) {
        m_type = type;
    }
}
