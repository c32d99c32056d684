package com.ralnetia.services.olap.outline.outline_direct;

import java.io.Serializable;

/**
 * A generation or level name kept on a dimension item: the name, whether it names a
 * generation (else a level), its number, and whether member names there must be unique.
 */
class NameList implements Serializable {
    private String m_name;
    private boolean m_bGen;
    private short m_genOrLevel;
    private boolean m_bUniqness;

    NameList(String name, boolean gen, int genOrLevel, boolean ifUniqness) {
        m_name = name;
        m_bGen = gen;
        // Stored as a short, so a number outside -32768 to 32767 wraps: 32768 becomes -32768.
        m_genOrLevel = (short) genOrLevel;
        m_bUniqness = ifUniqness;
    }

    String getName() {
        return m_name;
    }

    boolean getIfGen() {
        return m_bGen;
    }

    short getGenOrLevel() {
        return m_genOrLevel;
    }

    boolean getIfUniqness() {
        return m_bUniqness;
    }
}
