package com.ralnetia.api.session;

import java.io.Serializable;

/**
 * The answer of a provider service to a location ping (sent back serialized), and the result the
 * client makes of it with the host the answer came from.
 */
public class EssLocationInfo implements IEssLocationInfo, Serializable {

    private String m_hostName;
    private String[] m_supportedOrbTypes;
    private String m_containerDescription;

    /**
     * Keeps the array reference as given, so later changes by the caller show through
     * getSupportedOrbTypeStrings.
     */
    public EssLocationInfo(String hostName, String[] supportedOrbTypes, String containerDescription) {
        m_hostName = hostName;
        m_supportedOrbTypes = supportedOrbTypes;
        m_containerDescription = containerDescription;
    }

    public String getHostName() {
        return m_hostName;
    }

    /**
     * Returns the stored array itself, so changing it changes this object.
     */
    public String[] getSupportedOrbTypeStrings() {
        return m_supportedOrbTypes;
    }

    public String getContainerDescription() {
        return m_containerDescription;
    }
}
