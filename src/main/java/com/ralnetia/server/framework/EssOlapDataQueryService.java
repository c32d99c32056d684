package com.ralnetia.server.framework;

import com.ralnetia.api.base.EssException;

/**
 * Data-query helpers of the server framework.
 */
public class EssOlapDataQueryService
{
    /** The main context handle behind an outline connection object (a Long or a Connection). */
    public static long getMainContextHandle(Object olapServer) throws EssException
    {
        // Passes straight on to EssOlapPluginOutlineApi.
        return EssOlapPluginOutlineApi.getMainContextHandle(olapServer);
    }
}
