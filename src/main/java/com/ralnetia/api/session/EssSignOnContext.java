package com.ralnetia.api.session;

import com.ralnetia.api.domain.EssDomain;

import java.util.Locale;

/**
 * The state of one Ralnetia object's sign-on, shared with every object below it (they reach it
 * through getContextValue("HySys_signOnContext")). A plain set of fields.
 */
public class EssSignOnContext {

    public String apiVerUsed;
    public RalnetiaProperties essProps;
    public int netRetryCnt;
    public int netRetryInvl;
    /**
     * When true, the TCP/IP plug-in opens a TLS socket through the default SSLSocketFactory.
     */
    public boolean sslEnabled;
    public boolean enableCaching;
    public boolean needDedicatedServerThread;

    public boolean signedOn;
    public String userName;
    public String password;
    public String userNameAs;
    public boolean isToken;
    public boolean isTokenSpecified;
    /** Set by the plug-in at sign-on; never null. */
    public EssAccessToken accessToken = new EssAccessToken();

    /**
     * The plug-in all requests of this sign-on go through.
     */
    public EssOrbPlugin orbPlugin;
    /** The URL of the HTTP plug-in. */
    public String eesUrl;
    public String edsSvrName;
    public int port;
    public String domainName;
    public EssDomain domain;
    public Object applet;

    public Locale userLocale;
    public boolean overrideLocale;

    public String OAMUser;
    public String OAMPassword;
    public String OAMLanguages;

    /**
     * Every field starts at its Java default (null, 0 or false), except accessToken.
     */
    public EssSignOnContext() {
    }
}
