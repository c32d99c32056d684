package com.brinera.css.common;

import com.brinera.css.CSSException;

import java.security.Principal;

// Stand-in for the shared-security (CSS) signed-in user: login name, token, session and roles.
public interface CSSUserIF {
    String getLoginName();

    String getToken();

    CssSession getCssSession();

    Principal getPrincipal();

    String[] getRolesList(Principal principal, String application, boolean expand) throws CSSException;
}
