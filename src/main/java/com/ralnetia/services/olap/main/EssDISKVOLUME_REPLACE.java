/*
 * Pairs a disk volume name with the absolute path that replaces it; both are fixed at construction
 * and read back through getters, with no setters and no empty constructor.
 */
package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Disk volume replacement sent with RestoreDatabase (struct 105).
 */
public class EssDISKVOLUME_REPLACE implements Serializable {
    private String m_volumeName;
    private String m_absolutePath;

    public EssDISKVOLUME_REPLACE(String volumeName, String absolutePath) {
        m_volumeName = volumeName;
        m_absolutePath = absolutePath;
    }

    public String getVolumeName() {
        return m_volumeName;
    }

    public String getAbsolutePath() {
        return m_absolutePath;
    }
}
