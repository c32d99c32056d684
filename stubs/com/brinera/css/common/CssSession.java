package com.brinera.css.common;

// Stand-in for the shared-security (CSS) session of a signed-in user.
public interface CssSession {
    String getLanguage();
}
