package com.ralnetia.api.datasource;

import java.io.Serializable;

/**
 * Client parameters sent with a calculation (struct 129).
 */
public class EssCalcClientParams implements Serializable
{
    private String m_params;

    public EssCalcClientParams(String params)
    {
        // Holds the string as given, null included; nothing here changes it later.
        m_params = params;
    }
}
