package com.ralnetia.services.olap.main.main_direct;
import com.ralnetia.server.framework.HASSession;
import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.Constants;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.EssMessage;
import com.ralnetia.services.olap.main.EssUtils;
import com.ralnetia.services.olap.main.EssVERSION;
import com.ralnetia.services.olap.outline.EssAppDB;
import com.ralnetia.services.olap.server.misc.ShrSec;
import com.brinera.dsf.server.framework.DsfLoggingService;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * Direct-mode logins to the OLAP agent. Each method opens an agent socket and runs the same
 * handshake: encryption query, optional version query, login request, reply parsing. It then
 * builds and registers a Connection and closes the socket before returning.
 */
public class EssMAPIDir {

    private static Connection internalLogin(String i_server, String i_username, String i_password, String i_apptypeext, String i_appdbext, EssNetClient i_session, boolean i_olaponly, boolean i_myOlapEnabled)
            throws EssMAPIException {

        Connection connection = null;

        // Only the first enc_len bytes are sent. enc_len stays 0 when the agent does not ask for
        // encryption.
        final byte[] enc_text = new byte[256];

        long server_version = 0;
        // protocol version reported by the server
        int server_protocol_version = 0;
        // locale description reported by the agent
        String server_locale = null;
        // the client language that is being set for the current client
        String clientLanguage = null;

        // True only while the agent socket is open and the normal path has not closed it yet, so
        // the finally block closes it once and only after a failure.
        boolean connected = false;
        try {
            String[] userit = new String[1];
            int[] portit = new int[1];
            i_session.setMyOlapEnabled(i_myOlapEnabled);

            DsfLoggingService.sm_logDebug("Attempting login on OlapServer:" + i_server + ", for User: " + i_username);

            boolean specifiedPort = eSSExtractServerandPort(i_server, userit, portit, "EssLogin");
            // In MyOlap mode the host part of i_server is ignored and localhost is used, while the
            // port parsed from i_server still applies.
            String host = i_myOlapEnabled ? "localhost" : userit[0];
            i_session.setAgentPort(specifiedPort, portit[0]);

            EssUtilsDir.checkServerName(null, host, "EssLogin", 2);

            int sendID = getSendID();

            // Make a connect call to the agent.
            i_session.connect(host, i_session.getAgentPort());
            connected = true;

            // Request 10075 takes no arguments. Its reply carries the flag that decides whether
            // the password is encrypted.
            i_session.adNetSendRequest(10075, 0, sendID);
            i_session.adNetReceiveResponse();
            checkNetError(null, i_session);
            int enc_len;
            if ((Boolean) i_session.adNetReceiveData((short) 9)) {
                // encrypt password using local encryption scheme
                enc_len = new ShrSec().EssEncrypt(i_password, enc_text);
            } else {
                enc_len = 0;
            }

            int clienttype = 0x0011;
            String locale_string = adGlobGetLocaleString();

            // clienttype is fixed at 0x0011, so this branch depends only on the UTF8 build
            // setting.
            if (Constants.ifdefAD_UTF8() && clienttype == 0x0011) {
                i_session.init();

                // get the version and locale being used by the server
                i_session.adNetSendRequest(10094, 0, sendID);
                i_session.adNetReceiveResponse();

                checkNetError(null, i_session);

                // The reply is a space-separated string: a short that is parsed and dropped, the
                // server version in decimal, then the locale. Missing tokens leave server_version
                // at 0 and server_locale null. A non-numeric first or second token throws
                // NumberFormatException, which the IOException handler does not catch.
                String server_info = EssUtils.getString((byte[]) i_session.adNetReceiveData((short) 16), Constants.getIfNative(), Constants.getEncoding());

                StringTokenizer locale_st = new StringTokenizer(server_info, " ");

                if (locale_st.hasMoreTokens()) {
                    Short.parseShort(locale_st.nextToken());
                }

                if (locale_st.hasMoreTokens()) {
                    // The decimal text is compared with hex constants below; for example "725568"
                    // is 0xb1240.
                    server_version = Integer.parseInt(locale_st.nextToken());
                }

                if (locale_st.hasMoreTokens()) {
                    server_locale = locale_st.nextToken();
                }
            }

            // send username and encrypted password

            i_session.init();

            // The names are checked only after the socket is open. A failing check throws, and the
            // finally block closes the socket.
            EssUtilsDir.checkUserName(null, i_username, "EssLogin", 3);
            EssUtilsDir.checkPassword(null, i_password, "EssLogin", 4);

            if (clienttype == 0x0011) {

                int requestCode;
                if (!i_session.isMyOlapEnabled()) {
                    // There are four login requests: 10004 or 10095 for a normal agent, 10076 or
                    // 10077 in MyOlap mode, chosen by i_olaponly.
                    requestCode = i_olaponly ? 10004 : 10095;
                } else {
                    // Outside UTF8 builds server_version stays 0, so a MyOlap login always stops
                    // here.
                    if (server_version < 0x93000) {
                        throw new EssMAPIException(new EssMessage(1030730, 4, "EssLogin", null));
                    }
                    requestCode = i_olaponly ? 10076 : 10077;
                }
                // The argument count must match the number of adNetSendData calls that follow:
                // seven fields, plus the 0x50000 field sent for servers at 0xb1221 or later. Keep
                // this test and the one guarding 0x50000 identical.
                if (server_version < 0xb1221) {
                    i_session.adNetSendRequest(requestCode, 7, sendID);
                } else {
                    i_session.adNetSendRequest(requestCode, 8, sendID);
                }
                i_session.adNetSendData(new Short((short) 3), 4, 2);
                i_session.adNetSendData(locale_string, 16, 0);
            }

            i_session.adNetSendData(Boolean.FALSE, 9, 1);
            i_session.adNetSendData(i_username, 10, 0);
            if (Constants.ifdefAD_UTF8()) {
                i_session.adNetSendData(enc_text, 16, enc_len);
            } else {
                i_session.adNetSendData(enc_text, 10, enc_len);
            }

            // The same 0xb1240 value goes out twice, and both copies count toward the argument
            // count.
            i_session.adNetSendData(new Integer(0xb1240), 6, 4);
            i_session.adNetSendData(new Integer(0xb1240), 6, 4);
            if (server_version >= 0xb1221) {
                i_session.adNetSendData(new Integer(0x50000), 6, 4);
            }
            // Reply fields must be read in the order the agent writes them. That order is login
            // id, version pair and pair count, then client language and protocol version when the
            // server version allows them, then the pairs.
            i_session.adNetReceiveResponse();

            checkNetError(null, i_session);

            // login id
            int login_id = (Integer) i_session.adNetReceiveData((short) 11);
            // version of server
            short[] agentVersion = (short[]) i_session.adNetReceiveData((short) 4);
            // agentVersion must hold at least two shorts. For example, {7,0} and {6,5} are
            // rejected, while {7,1} and {11,1} pass.
            if (agentVersion[0] < 7 || (agentVersion[0] == 7 && agentVersion[1] < 1))
                throw EssMAPIException.create("The_OLAP_server_version_is_older_than_71_and_is_not_supported_in_Direct_mode");
            // number of appdb pairs used by this user

            short login_data_count = (Short) i_session.adNetReceiveData((short) 4);

            // The language field is present only from 0xb1200. Earlier servers leave
            // clientLanguage null and the thread is not associated.
            if (server_version >= 0xb1200) {

                clientLanguage = (String) i_session.adNetReceiveData((short) 10);
                HASSession.assosiateThread("", clientLanguage);
            }

            if (server_version >= 0xb1221) {
                server_protocol_version = (Integer) i_session.adNetReceiveData((short) 6);
            }

            boolean m_ifNewMbrLength;
            // Without a protocol field (server before 0xb1221 or a non-UTF8 build) the value stays
            // 0, so the new member length is off. A value of exactly 0xb1230 also keeps it off.
            if (server_protocol_version > 0xb1230) {
                m_ifNewMbrLength = true;
            } else {
                m_ifNewMbrLength = false;
            }

            // known_pairs is always 1, so a Connection is always created once the reply is read.
            int known_pairs = 1;
            // read and discard the application/database pairs
            if (login_data_count > 0) {
                // The pairs are read off the stream even though they are discarded. A zero or
                // negative count reads none.
                for (int i = 0; i < login_data_count; i++) {
                    EssAppDB my_struct = (EssAppDB) i_session.adNetReceiveStruct((short) 63);
                }
            }

            if (known_pairs != 0) {
                // now register all the data of interest
                connection = new Connection(10L, 10L, 10L);
                connection.setSession(i_session);
                connection.setUserName(i_username);
                connection.setPassword(i_password);
                connection.setLoginID(login_id);
                connection.setServerName(host);
                connection.version = agentVersion;
                connection.setIfNewMbrLength(m_ifNewMbrLength);
                connection.setClientLanguage(clientLanguage);
                // Session and connection refer to each other before the connection is registered.
                i_session.setOwnerConnection(connection);
                Connection.registerConnection(connection);
            }

            // The agent socket is released right after login, and the Connection keeps the session
            // object and login id. A failed disconnect is only logged, so close still runs.
            try {
                i_session.reqDisconnect();
            } catch (Exception disconnectEx) {
                DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Disconnect_to_Ralnetia_failed_Error", new Object[] { disconnectEx.getMessage() }, "");
            }
            i_session.close();
            // Cleared so the finally block does not disconnect and close a second time.
            connected = false;

            if (connection != null) {

                // Version fields are stored after the socket is closed. Servers below 0xb1240 log
                // an unsupported-version warning; newer ones warn only when server and API virtual
                // versions differ.
                if (Constants.ifdefAD_UTF8()) {

                    connection.setServerVersion((int) server_version);
                    connection.setServerProtocolVersion(server_protocol_version);
                    if (connection.getServerVersion() < 0xb1240) {
                        DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Unsupported_Config_Versions", new Object[] { Long.toHexString(connection.getAPIVirtualVersion()).toUpperCase(), Long.toHexString(connection.getServerVirtualVersion()).toUpperCase() }, "");
                    } else {
                        if (connection.getServerVirtualVersion() != connection.getAPIVirtualVersion()) {
                            DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Different_Protocol_Versions", new Object[] { Long.toHexString(connection.getServerVirtualVersion()).toUpperCase(), Long.toHexString(connection.getAPIVirtualVersion()).toUpperCase() }, "");
                        }
                    }
                } else {
                    EssVERSION version = GetVersion(connection);
                    if (version != null) {
                        // Packs release, version and revision into the same layout as the hex
                        // versions. For example, release 11, version 1 and revision 2 give 0xb0000
                        // | 0x1000 | 0x200 = 0xb1200. Version and revision must stay below 16 or
                        // they overlap the neighbouring field.
                        connection.setServerVersion((version.getRelease() << 16) | (version.getVersion() << 12) | (version.getRevision() << 8));
                    }

                }
                // Null unless the UTF8 version query returned a third token.
                connection.setServerLocaleDescription(server_locale);
            }
        } catch (final IOException io) {
            // Only the message of an IOException is kept, and other runtime exceptions pass
            // through unchanged. In both cases the finally block closes an open socket.
            throw new EssMAPIException(io.getMessage());
        } finally {
            // The null test matters where the session is created inside the try.
            if ((i_session != null) && connected) {
                try {
                    i_session.reqDisconnect();
                } catch (Exception disconnectEx) {
                    DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Disconnect_to_Ralnetia_failed_Error", new String[] { disconnectEx.getMessage() }, "");
                }
                i_session.close();
            }
        }

        return connection;
    }

    /**
     * Logs in with i_username and i_password on behalf of i_wownername using request 10032.
     * Otherwise it follows the same handshake and registration as internalLogin.
     */
    public static Connection LoginAs(String i_server, String i_username, String i_password, String i_wownername) throws EssMAPIException {

        Connection connection = null;

        final byte[] enc_text = new byte[256];

        long server_version = 0;
        // protocol version reported by the server
        int server_protocol_version = 0;
        // locale description reported by the agent
        String server_locale = null;
        // the client language that is being set for the current client
        String clientLanguage = null;

        EssNetClient i_session = null;

        boolean connected = false;

        try {
            i_session = new EssNetClient();

            String[] userit = new String[1];
            int[] portit = new int[1];
            boolean specifiedPort = eSSExtractServerandPort(i_server, userit, portit, "EssLoginAs");

            String host = userit[0];
            i_session.setAgentPort(specifiedPort, portit[0]);

            EssUtilsDir.checkServerName(null, host, "EssLoginAs", 2);

            DsfLoggingService.sm_logDebug("Attempting login on OlapServer:" + i_server + ", using User:" + i_username + ", and UserAs:" + i_wownername);

            int sendID = getSendID();

            // Make a connect call to the agent.
            i_session.connect(host, i_session.getAgentPort());
            connected = true;

            i_session.adNetSendRequest(10075, 0, sendID);
            i_session.adNetReceiveResponse();
            checkNetError(null, i_session);
            int enc_len;
            if ((Boolean) i_session.adNetReceiveData((short) 9)) {
                // encrypt password using local encryption scheme
                enc_len = new ShrSec().EssEncrypt(i_password, enc_text);
            } else {
                enc_len = 0;
            }

            int clienttype = 0x0011;
            String locale_string = adGlobGetLocaleString();

            if (Constants.ifdefAD_UTF8() && clienttype == 0x0011) {

                i_session.init();

                // get the version and locale being used by the server
                i_session.adNetSendRequest(10094, 0, sendID);
                i_session.adNetReceiveResponse();

                checkNetError(null, i_session);

                String server_info = EssUtils.getString((byte[]) i_session.adNetReceiveData((short) 16), Constants.getIfNative(), Constants.getEncoding());

                StringTokenizer locale_st = new StringTokenizer(server_info, " ");

                if (locale_st.hasMoreTokens()) {
                    Short.parseShort(locale_st.nextToken());
                }

                if (locale_st.hasMoreTokens()) {
                    server_version = Integer.parseInt(locale_st.nextToken());
                }

                if (locale_st.hasMoreTokens()) {
                    server_locale = locale_st.nextToken();
                }

                // Here the 0x93000 minimum applies to every UTF8 login, not only MyOlap. Non-UTF8
                // builds skip it with server_version at 0.
                if (server_version < 0x93000) {
                    throw new EssMAPIException(new EssMessage(1030730, 4, "EssLoginAs", null));
                }
            }

            // send username and encrypted password

            i_session.init();

            EssUtilsDir.checkUserName(null, i_username, "EssLoginAs", 3);
            EssUtilsDir.checkPassword(null, i_password, "EssLoginAs", 4);
            // The second name goes through the user-name rules and is reported as argument 5.
            EssUtilsDir.checkUserName(null, i_wownername, "EssLoginAs", 5);

            if (clienttype == 0x0011) {

                int request_code = 10032;
                // There are eight fields: short, locale, flag, user, password, i_wownername and
                // the two version ints. The count becomes nine when 0x50000 is added, so keep this
                // test in step with the one guarding 0x50000.
                if (server_version < 0xb1221) {
                    i_session.adNetSendRequest(request_code, 8, sendID);
                } else {
                    i_session.adNetSendRequest(request_code, 9, sendID);
                }
                i_session.adNetSendData(new Short((short) 3), 4, 2);
                i_session.adNetSendData(locale_string, 16, 0);
            } else {
                i_session.adNetSendRequest(10032, 6, sendID);
            }

            i_session.adNetSendData(Boolean.FALSE, 9, 1);
            i_session.adNetSendData(i_username, 10, 0);
            if (Constants.ifdefAD_UTF8()) {
                i_session.adNetSendData(enc_text, 16, enc_len);
            } else {
                i_session.adNetSendData(enc_text, 10, enc_len);
            }

            // The name to act as follows the password and precedes the version fields.
            i_session.adNetSendData(i_wownername, 10, 0);

            i_session.adNetSendData(new Integer(0xb1240), 6, 4);
            i_session.adNetSendData(new Integer(0xb1240), 6, 4);
            if (server_version >= 0xb1221) {
                i_session.adNetSendData(new Integer(0x50000), 6, 4);
            }
            i_session.adNetReceiveResponse();

            checkNetError(null, i_session);

            // login id
            int login_id = (Integer) i_session.adNetReceiveData((short) 11);
            // version of server

            short[] server_Version = (short[]) i_session.adNetReceiveData((short) 4);

            short login_data_count = (Short) i_session.adNetReceiveData((short) 4);

            if (server_version >= 0xb1200) {

                clientLanguage = (String) i_session.adNetReceiveData((short) 10);

                // Associating the correct locale with this thread
                // so the framework will know which locale the client
                // requested for further processing
                HASSession.assosiateThread("", clientLanguage);
            }

            if (server_version >= 0xb1221) {
                server_protocol_version = (Integer) i_session.adNetReceiveData((short) 6);
            }

            boolean m_ifNewMbrLength;
            if (server_protocol_version > 0xb1230) {
                m_ifNewMbrLength = true;
            } else {
                m_ifNewMbrLength = false;
            }

            int known_pairs = 1;
            // read and discard the application/database pairs
            if (login_data_count > 0) {
                for (int i = 0; i < login_data_count; i++) {
                    EssAppDB my_struct = (EssAppDB) i_session.adNetReceiveStruct((short) 63);
                }
            }

            if (known_pairs != 0) {
                // now register all the data of interest
                connection = new Connection(10L, 10L, 10L);
                connection.setSession(i_session);
                connection.setUserName(i_username);
                connection.setPassword(i_password);
                connection.setLoginID(login_id);
                connection.setServerName(host);
                connection.version = server_Version;
                connection.setIfNewMbrLength(m_ifNewMbrLength);
                connection.setClientLanguage(clientLanguage);
                i_session.setOwnerConnection(connection);
                Connection.registerConnection(connection);
            }

            try {
                i_session.reqDisconnect();
            } catch (Exception disconnectEx) {
                DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Disconnect_to_Ralnetia_failed_Error", new String[] { disconnectEx.getMessage() }, "");
            }
            i_session.close();
            connected = false;

            if (connection != null) {

                if (Constants.ifdefAD_UTF8()) {

                    connection.setServerVersion((int) server_version);
                    connection.setServerProtocolVersion(server_protocol_version);
                    if (connection.getServerVersion() < 0xb1240) {
                        DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Unsupported_Config_Versions", new Object[] { Long.toHexString(connection.getAPIVirtualVersion()).toUpperCase(), Long.toHexString(connection.getServerVirtualVersion()).toUpperCase() }, "");
                    } else {
                        if (connection.getServerVirtualVersion() != connection.getAPIVirtualVersion()) {
                            DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Different_Protocol_Versions", new Object[] { Long.toHexString(connection.getServerVirtualVersion()).toUpperCase(), Long.toHexString(connection.getAPIVirtualVersion()).toUpperCase() }, "");
                        }
                    }
                } else {
                    EssVERSION version = GetVersion(connection);
                    if (version != null) {
                        connection.setServerVersion((version.getRelease() << 16) | (version.getVersion() << 12) | (version.getRevision() << 8));
                    }
                }
                connection.setServerLocaleDescription(server_locale);
            }

            return connection;
        } catch (final IOException io) {
            throw new EssMAPIException(io.getMessage());
        } finally {
            if ((i_session != null) && connected) {
                try {
                    i_session.reqDisconnect();
                } catch (Exception disconnectEx) {
                    DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Disconnect_to_Ralnetia_failed_Error", new String[] { disconnectEx.getMessage() }, "");
                }
                i_session.close();
            }
        }
    }

    /**
     * Token login: i_username carries the token, which is stored as the CSS token instead of a
     * user name and password. The handshake is otherwise the same, using request 10015.
     */
    public static Connection LoginEx(String i_server, String i_username, String i_password, String i_wownername) throws EssMAPIException {

        EssNetClient i_session = null;
        Connection connection = null;

        long server_version = 0;
        // protocol version reported by the server
        int server_protocol_version = 0;
        // locale description reported by the agent
        String server_locale = null;
        // the client language that is being set for the current client
        String clientLanguage = null;

        boolean connected = false;

        try {
            String[] userit = new String[1];
            int[] portit = new int[1];

            boolean specifiedPort = eSSExtractServerandPort(i_server, userit, portit, "EssLoginEx");
            String host = userit[0];
            int portno = portit[0];

            i_session = new EssNetClient();
            i_session.setAgentPort(specifiedPort, portno);
            EssUtilsDir.checkServerName(null, host, "EssLoginEx", 2);

            // the token is passed in place of the user name
            String csstoken = i_username;

            // Only a null check applies to the token; the user-name and password rules are not
            // applied.
            EssUtilsDir.checkNull(null, csstoken, "EssLoginEx", 3);

            int sendID = getSendID();

            DsfLoggingService.sm_logDebug("Attempting login on OlapServer:" + i_server + ", using token");

            // Make a connect call to the agent.
            i_session.connect(host, i_session.getAgentPort());
            connected = true;

            i_session.adNetSendRequest(10075, 0, sendID);
            i_session.adNetReceiveResponse();
            checkNetError(null, i_session);
            // the encryption flag is read but not needed for a token login
            ((Boolean) i_session.adNetReceiveData((short) 9)).booleanValue();

            int token_len = 0;
            int clienttype = 0x0011;

            // Request 10098 with a single short argument of 1 is sent before the version query, in
            // UTF8 builds only.
            if (Constants.ifdefAD_UTF8() && clienttype == 0x0011) {
                i_session.init();
                i_session.adNetSendRequest(10098, 1, sendID);
                i_session.adNetSendData(new Short((short) 1), 4, 2);
                i_session.adNetReceiveResponse();
                checkNetError(null, i_session);
            }

            String locale_string = adGlobGetLocaleString();

            if (Constants.ifdefAD_UTF8() && clienttype == 0x0011) {
                // send session initialization message to olap agent
                i_session.init();

                // get the version and locale being used by the server
                i_session.adNetSendRequest(10094, 0, sendID);
                i_session.adNetReceiveResponse();

                checkNetError(null, i_session);

                String server_info = EssUtils.getString((byte[]) i_session.adNetReceiveData((short) 16), Constants.getIfNative(), Constants.getEncoding());

                StringTokenizer locale_st = new StringTokenizer(server_info, " ");

                if (locale_st.hasMoreTokens()) {
                    Short.parseShort(locale_st.nextToken());
                }

                if (locale_st.hasMoreTokens()) {
                    server_version = Integer.parseInt(locale_st.nextToken());
                }

                if (locale_st.hasMoreTokens()) {
                    server_locale = locale_st.nextToken();
                }
            }

            // send csstoken
            i_session.init();

            if (clienttype == 0x0011) {
                int request_code = 10015;
                // There are six fields: short, locale, flag, token and the two version ints. The
                // count becomes seven when 0x50000 is added for servers at 0xb1221 or later.
                if (server_version < 0xb1221) {
                    i_session.adNetSendRequest(request_code, 6, sendID);
                } else {
                    i_session.adNetSendRequest(request_code, 7, sendID);
                }
                i_session.adNetSendData(new Short((short) 3), 4, 2);
                i_session.adNetSendData(locale_string, 16, 0);
            }

            i_session.adNetSendData(Boolean.FALSE, 9, 1);
            i_session.adNetSendData(csstoken, 16, token_len);

            i_session.adNetSendData(new Integer(0xb1240), 6, 4);
            i_session.adNetSendData(new Integer(0xb1240), 6, 4);
            if (server_version >= 0xb1221) {
                i_session.adNetSendData(new Integer(0x50000), 6, 4);
            }
            i_session.adNetReceiveResponse();
            checkNetError(null, i_session);

            // login id
            int login_id = (Integer) i_session.adNetReceiveData((short) 11);

            // version of server

            short[] server_Version = (short[]) i_session.adNetReceiveData((short) 4);

            short login_data_count = (Short) i_session.adNetReceiveData((short) 4);

            if (server_version >= 0xb1200) {

                clientLanguage = (String) i_session.adNetReceiveData((short) 10);

                HASSession.assosiateThread("", clientLanguage);
            }

            if (server_version >= 0xb1221) {
                server_protocol_version = (Integer) i_session.adNetReceiveData((short) 6);
            }

            boolean m_ifNewMbrLength;
            if (server_protocol_version > 0xb1230) {
                m_ifNewMbrLength = true;
            } else {
                m_ifNewMbrLength = false;
            }

            int known_pairs = 1;
            // read and discard the application/database pairs
            if (login_data_count > 0) {
                for (int i = 0; i < login_data_count; i++) {
                    EssAppDB my_struct = (EssAppDB) i_session.adNetReceiveStruct((short) 63);
                }
            }

            if (known_pairs != 0) {
                // now register all the data of interest
                connection = new Connection(10L, 10L, 10L);
                connection.setSession(i_session);
                connection.setCSSToken(csstoken);
                connection.setLoginID(login_id);
                connection.setServerName(host);
                connection.version = server_Version;
                connection.setIfNewMbrLength(m_ifNewMbrLength);
                connection.setClientLanguage(clientLanguage);
                // My session takes over this connection
                i_session.setOwnerConnection(connection);
                // register this connection for future use
                Connection.registerConnection(connection);
            }

            try {
                i_session.reqDisconnect();
            } catch (Exception disconnectEx) {
                DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Disconnect_to_Ralnetia_failed_Error", new String[] { disconnectEx.getMessage() }, "");
            }

            i_session.close();
            connected = false;

            if (connection != null) {

                if (Constants.ifdefAD_UTF8()) {
                    connection.setServerVersion((int) server_version);
                    connection.setServerProtocolVersion(server_protocol_version);
                    if (connection.getServerVersion() < 0xb1240) {
                        DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Unsupported_Config_Versions", new Object[] { Long.toHexString(connection.getAPIVirtualVersion()).toUpperCase(), Long.toHexString(connection.getServerVirtualVersion()).toUpperCase() }, "");
                    } else {
                        if (connection.getServerVirtualVersion() != connection.getAPIVirtualVersion()) {
                            DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Different_Protocol_Versions", new Object[] { Long.toHexString(connection.getServerVirtualVersion()).toUpperCase(), Long.toHexString(connection.getAPIVirtualVersion()).toUpperCase() }, "");
                        }
                    }
                } else {
                    EssVERSION version = GetVersion(connection);
                    if (version != null) {
                        connection.setServerVersion((version.getRelease() << 16) | (version.getVersion() << 12) | (version.getRevision() << 8));
                    }
                }
                connection.setServerLocaleDescription(server_locale);
            }
        } catch (final IOException io) {
            throw new EssMAPIException(io.getMessage());
        } finally {
            if ((i_session != null) && connected) {
                try {
                    i_session.reqDisconnect();
                } catch (Exception disconnectEx) {
                    DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Disconnect_to_Ralnetia_failed_Error", new String[] { disconnectEx.getMessage() }, "");
                }
                i_session.close();
            }
        }
        return connection;
    }

}
