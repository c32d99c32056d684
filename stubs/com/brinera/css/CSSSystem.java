package com.brinera.css;

import com.brinera.css.common.CSSUserIF;
import com.brinera.css.common.CssSession;
import com.brinera.css.common.CssSessionVO;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.Principal;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.http.HttpServletRequest;

// Stand-in for the shared-security (CSS) system; no sign-in service is behind it. It knows only the
// properties file named by the system property "ralnetia.stub.css", read again at each call:
//   user.<login>=<password>        a user who may sign in
//   roles.<login>=<role>;<role>    the user's roles (optional)
//   group.<name>=<login>;<login>   a group of the native directory and its members (optional)
//   mode=epm|fusion                getMode() 0 or 1 (default epm)
//   securityAgent=true|false       whether a security agent protects the web tier (default false)
// It authenticates those users, issues a token for each sign-in, resolves a token back to its user
// and refuses anything else. Proxy and security-agent sign-in take the request's remote user.
// A token is <login>:<nonce>:<HMAC-SHA256 of login:nonce keyed with the user's password>, so any
// process given the same file can check it.
public class CSSSystem {
    private static final CSSSystem s_system = new CSSSystem();
    private static final Map<String, User> s_tokens = new ConcurrentHashMap<String, User>();

    private final CSSAPIIF m_api = new Api();
    private final CSSDirectoryManagementAPIIF m_directory = context -> {
        Map<String, String[]> groups = new HashMap<String, String[]>();
        Properties props = config();
        for (String key : props.stringPropertyNames()) {
            if (key.startsWith("group.")) {
                String members = props.getProperty(key).trim();
                groups.put(key.substring(6), members.isEmpty() ? new String[0] : members.split("\\s*;\\s*"));
            }
        }
        return groups;
    };

    public static CSSSystem getInstance(Map context, String logDirectory) throws CSSException {
        config();
        return s_system;
    }

    public static CSSSystem getManager() throws CSSException {
        config();
        return s_system;
    }

    public static int getMode() throws CSSException {
        return "fusion".equalsIgnoreCase(config().getProperty("mode")) ? 1 : 0;
    }

    public CSSAPIIF getCSSAPI() {
        return m_api;
    }

    public CSSDirectoryManagementAPIIF getCSSDirectoryManagementAPI() {
        return m_directory;
    }

    public boolean isSecurityAgentProtected() throws CSSException {
        return Boolean.parseBoolean(config().getProperty("securityAgent"));
    }

    private static Properties config() throws CSSException {
        String file = System.getProperty("ralnetia.stub.css");
        if (file == null) {
            throw new CSSException("No CSS users file: the system property ralnetia.stub.css is not set");
        }
        Properties props = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            props.load(in);
        } catch (IOException e) {
            throw new CSSException("Cannot read the CSS users file " + file + ": " + e.getMessage());
        }
        return props;
    }

    /** The user's password in the file; an unknown user is refused. */
    private static String checkUser(String login) throws CSSException {
        String password = login == null ? null : config().getProperty("user." + login);
        if (password == null) {
            throw new CSSException("Unknown user: " + login);
        }
        return password;
    }

    private static User signIn(Map context, String login, String password) {
        Object session = context == null ? null : context.get("CSS_SESSION");
        String signed = login + ":" + UUID.randomUUID();
        User user = new User(login, signed + ":" + digest(signed, password),
            session instanceof CssSessionVO ? (CssSessionVO) session : new CssSessionVO());
        s_tokens.put(user.m_token, user);
        return user;
    }

    private static String digest(String signed, String password) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(password.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return HexFormat.of().formatHex(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user of a token whose digest the user's password in the file makes, else null. */
    private static String loginOf(String token) throws CSSException {
        int end = token == null ? -1 : token.lastIndexOf(':');
        int at = end < 0 ? -1 : token.lastIndexOf(':', end - 1);
        if (at <= 0) {
            return null;
        }
        String login = token.substring(0, at);
        String password = config().getProperty("user." + login);
        return password != null && MessageDigest.isEqual(digest(token.substring(0, end), password)
            .getBytes(StandardCharsets.UTF_8), token.substring(end + 1).getBytes(StandardCharsets.UTF_8)) ? login : null;
    }

    private static final class Api implements CSSAPIIF {
        public CSSUserIF authenticate(Map context, String user, String password) throws CSSException {
            String expected = user == null ? null : config().getProperty("user." + user);
            if (expected == null || !expected.equals(password)) {
                throw new CSSException("Invalid user name or password");
            }
            return signIn(context, user, expected);
        }

        public CSSUserIF authenticateProxyUser(Map context, String mode, String trustedKey) throws CSSException {
            throw new CSSException("No proxy identity without a request");
        }

        public CSSUserIF authenticateProxyUser(Map context, String mode, String trustedKey,
                                               HttpServletRequest request) throws CSSException {
            return authenticateSecurityAgent(context, request);
        }

        public CSSUserIF authenticateSecurityAgent(Map context, HttpServletRequest request) throws CSSException {
            String login = request == null ? null : request.getRemoteUser();
            return signIn(context, login, checkUser(login));
        }

        public CSSUserIF authenticateToken(Map context, String token) throws CSSException {
            String login = loginOf(token);
            if (login == null) {
                throw new CSSException("Invalid token");
            }
            User user = s_tokens.computeIfAbsent(token, t -> new User(login, t, new CssSessionVO()));
            Object session = context == null ? null : context.get("CSS_SESSION");
            if (session instanceof CssSessionVO) {
                CssSessionVO vo = (CssSessionVO) session;
                if (vo.getLanguage() != null && (!vo.isDefaultLanguage() || user.m_session.getLanguage() == null)) {
                    user.m_session.setLanguage(vo.getLanguage(), vo.isDefaultLanguage());
                }
            }
            return user;
        }

        public boolean isValidCSSToken(Map context, String token) {
            try {
                return loginOf(token) != null;
            } catch (CSSException e) {
                return false;
            }
        }
    }

    private static final class User implements CSSUserIF {
        private final String m_login;
        private final String m_token;
        private final CssSessionVO m_session;

        User(String login, String token, CssSessionVO session) {
            m_login = login;
            m_token = token;
            m_session = session;
        }

        public String getLoginName() {
            return m_login;
        }

        public String getToken() {
            return m_token;
        }

        public CssSession getCssSession() {
            return m_session;
        }

        public Principal getPrincipal() {
            return () -> m_login;
        }

        public String[] getRolesList(Principal principal, String application, boolean expand) throws CSSException {
            checkUser(principal.getName());
            String roles = config().getProperty("roles." + principal.getName(), "").trim();
            return roles.isEmpty() ? new String[0] : roles.split("\\s*;\\s*");
        }
    }
}
