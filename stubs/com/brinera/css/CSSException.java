package com.brinera.css;

// Stand-in for the shared-security (CSS) library's exception: a refused sign-in, token or look-up.
public class CSSException extends Exception {
    public CSSException(String message) {
        super(message);
    }
}
