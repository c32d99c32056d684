package com.ralnetia.api.session;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.IRalneTiaObject;

/**
 * A running provider service found by Ralnetia.getLocationInfoForRunningEnterpriseServers: the
 * host it answered from, the connection kinds it serves and what it runs in.
 */
public interface IEssLocationInfo extends IRalneTiaObject {

    public String getHostName() throws EssException;

    /**
     * Names of the connection kinds this service serves.
     */
    public String[] getSupportedOrbTypeStrings() throws EssException;

    /**
     * Describes what the service runs in.
     */
    public String getContainerDescription() throws EssException;
}
