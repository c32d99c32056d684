package com.brinera.css;

import com.brinera.css.common.CSSUserIF;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

// Stand-in for the shared-security (CSS) authentication API; CSSSystem.getCSSAPI() gives the implementation.
public interface CSSAPIIF {
    CSSUserIF authenticate(Map context, String user, String password) throws CSSException;

    CSSUserIF authenticateProxyUser(Map context, String mode, String trustedKey) throws CSSException;

    CSSUserIF authenticateProxyUser(Map context, String mode, String trustedKey, HttpServletRequest request)
        throws CSSException;

    CSSUserIF authenticateSecurityAgent(Map context, HttpServletRequest request) throws CSSException;

    CSSUserIF authenticateToken(Map context, String token) throws CSSException;

    boolean isValidCSSToken(Map context, String token);
}
