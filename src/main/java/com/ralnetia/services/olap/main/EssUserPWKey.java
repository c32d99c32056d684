package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Password key of a user: the key value and the platform token sent with it.
 */
public class EssUserPWKey implements Serializable {
    private long m_key;
    private short m_platformToken;

    /**
     * The key and its platform token are fixed together at construction and never change
     * afterwards.
     */
    public EssUserPWKey(long key, short platformToken) {
        m_key = key;
        m_platformToken = platformToken;
    }

    public long getKey() {
        return m_key;
    }

    public short getPlatformToken() {
        return m_platformToken;
    }
}
