package com.brinera.cp.clients.util;

import com.brinera.cp.api.CPException;

// Stand-in for the Studio client's UMC parser. A UMC string here is
// "url=<Studio URL>;model=<dataset id>/<model name>;version=<version>" (version optional).
public class UMCParser {
    private String m_url;
    private String m_modelName;
    private String m_version;

    public UMCParser(String umc) throws CPException {
        for (String part : umc.split(";")) {
            int eq = part.indexOf('=');
            String key = eq < 0 ? part.trim() : part.substring(0, eq).trim();
            String value = eq < 0 ? null : part.substring(eq + 1).trim();
            if (key.equals("url")) {
                m_url = value;
            } else if (key.equals("model")) {
                m_modelName = value;
            } else if (key.equals("version")) {
                m_version = value;
            }
        }
        if (m_url == null || m_url.isEmpty() || m_modelName == null || m_modelName.isEmpty()) {
            throw new CPException("UMC lacks url or model: " + umc);
        }
    }

    public String getUrl() {
        return m_url;
    }

    public String getModelName() {
        return m_modelName;
    }

    public String getVersion() {
        return m_version;
    }
}
