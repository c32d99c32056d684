package com.ralnetia.api.datasource;

/**
 * A MaxL session of an OLAP server, opened with the given session options.
 */
public class EssMaxlSession implements IEssMaxlSession
{
    private String        m_sessionOptions;
    private EssOlapServer m_olapServer;

    /**
     * Only stores the options and the server; building the session makes no server call.
     */
    public EssMaxlSession(String sessionOptions, EssOlapServer olapServer)
    {
        m_sessionOptions = sessionOptions;
        m_olapServer     = olapServer;
    }
}
