package com.brinera.css.common;

import java.io.Serializable;

// Stand-in for the shared-security (CSS) session value passed in a context map under "CSS_SESSION".
// A default language is kept only by a session that has none yet; any other replaces it.
public class CssSessionVO implements CssSession, Serializable {
    private String m_language;
    private boolean m_defaultLanguage;

    public void setLanguage(String language, boolean isDefault) {
        m_language = language;
        m_defaultLanguage = isDefault;
    }

    public String getLanguage() {
        return m_language;
    }

    public boolean isDefaultLanguage() {
        return m_defaultLanguage;
    }
}
