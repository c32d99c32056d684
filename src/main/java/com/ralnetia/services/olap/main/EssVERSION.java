/*
 * Serializable triple of short version numbers, set once in release, version, revision order and
 * returned unchanged; the class defines no ordering or comparison between two versions.
 */
package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Server version: release, version and revision.
 */
public class EssVERSION implements Serializable {
    private short m_release;
    private short m_version;
    private short m_revision;

    public EssVERSION(short release, short version, short revision) {
        m_release = release;
        m_version = version;
        m_revision = revision;
    }

    public short getRelease() {
        return m_release;
    }

    public short getVersion() {
        return m_version;
    }

    public short getRevision() {
        return m_revision;
    }
}
