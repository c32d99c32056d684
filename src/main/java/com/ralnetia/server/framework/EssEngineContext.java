package com.ralnetia.server.framework;

import com.ralnetia.api.session.RalnetiaProperties;

/**
 * What one EssServerFramework hands to the plug-in at start-up: itself and its configuration.
 */
public class EssEngineContext
{
    /**
     * Read by setupLoggingService and initialize, which use only config.
     */
    public EssServerFramework serverFramework;
    public RalnetiaProperties config;
}
