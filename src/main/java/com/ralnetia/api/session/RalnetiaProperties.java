package com.ralnetia.api.session;

import com.ralnetia.api.base.EssApiResourceBundle;
import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.EssObject;
import com.brinera.dsf.server.framework.DsfLoggingService;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Holds the APS properties.
 *
 * There is a single shared instance of this class in a JVM, obtained through getInstance(). The
 * ralnetia.properties file may be used to initialize these properties; properties that are not
 * found there take their default values. Setting a property value persists the properties file.
 * This class is not synchronized for reads.
 *
 * Properties.get() and Properties.set() are synchronized. To safely share properties across
 * threads they will need to be separately locked.
 *
 * Blank lines and lines starting with # or ! in a properties file are ignored.
 */
public class RalnetiaProperties {

    //ralnetia.properties is looked up in this order:
    //1. $ESS_ES_HOME/bin/ralnetia.properties, unless a file name is passed with override set
    //2. The file name passed to initPropertiesFileName
    //3. ralnetia.properties as a resource on the class path
    //An alternate properties file may additionally be named with the aps.property.file property.

    //The name of the system property holding the home directory of the components.
    //If it is not set, the current directory is used.
    public static final String EDS_HOME = "ESS_ES_HOME";
    /**
     * No method of this class reads this key.
     */
    public static final String HYPERION_HOME = "HYPERION_HOME";

    /**
     * JVM system property. When set, the log file name is derived from its value.
     */
    public static final String SYS_PROP_PROVIDER_ID = "PROVIDER_ID";

    // License-related properties

    /**
     * The public key used to calculate the serial number.
     */
    public static final String PROP_LICENSE_KEY = "licenseKey";

    /**
     * The default public key value.
     */
    public static final String DEF_LICENSE_KEY = "xxxxx";

    /**
     * The ESSLANG environment variable.
     */
    public static final String PROP_ESSLANG = "ESSLANG";

    /**
     * The default ESSLANG environment variable value.
     */
    public static final String DEFVAL_ESSLANG = "English_UnitedStates.Latin1@Binary";

    /**
     * The number of times to retry the request if an IO exception occurs during initial connection
     * to the server.
     */
    public static final String PROP_OLAP_SERVER_NET_RETRY_COUNT = "olap.server.netRetryCount";

    /**
     * The default value for PROP_OLAP_SERVER_NET_RETRY_COUNT.
     */
    public static final int DEFVAL_OLAP_SERVER_NET_RETRY_COUNT = 600;

    /**
     * The number of times to retry chunking a request if an IO exception occurs during initial
     * connection to the server.
     */
    public static final String PROP_OLAP_SERVER_NET_CONNECT_RETRY = "olap.server.netConnectRetry";

    /**
     * The default value for PROP_OLAP_SERVER_NET_CONNECT_RETRY.
     */
    public static final int DEFVAL_OLAP_SERVER_NET_CONNECT_RETRY = 3;

    /**
     * The delay between retries when an IO exception occurs during initial connection to the
     * server.
     */
    public static final String PROP_OLAP_SERVER_NET_DELAY = "olap.server.netDelay";

    /**
     * The default value for PROP_OLAP_SERVER_NET_DELAY.
     */
    public static final int DEFVAL_OLAP_SERVER_NET_DELAY = 200;

    /**
     * Set to true to enable debugging messages.
     */
    public static final String PROP_OLAP_SERVER_NET_DEBUG = "olap.server.netDebug";

    /**
     * The default value for PROP_OLAP_SERVER_NET_DEBUG.
     */
    public static final boolean DEFVAL_OLAP_SERVER_NET_DEBUG = false;

    /**
     * Set to true to enable TCPIP socket related messages.
     */
    public static final String PROP_OLAP_SERVER_SOCKET_DEBUG = "olap.server.socketDebug";

    /**
     * The default value for PROP_OLAP_SERVER_SOCKET_DEBUG.
     */
    public static final boolean DEFVAL_OLAP_SERVER_SOCKET_DEBUG = false;

    /**
     * Turns off thread validation in APS server.
     */
    public static final String PROP_TURNOFF_THREAD_VALIDATION = "olap.server.turnOffThreadValidation";

    /**
     * The default value for PROP_TURNOFF_THREAD_VALIDATION.
     */
    public static final boolean DEFVAL_PROP_TURNOFF_THREAD_VALIDATION = false;

    /**
     * Socket read timeout in milliseconds.
     */
    public static final String PROP_OLAP_SERVER_NET_SOCKET_TIMEOUT = "olap.server.netSocketTimeOut";

    /**
     * The default value for PROP_OLAP_SERVER_NET_SOCKET_TIMEOUT.
     */
    public static final int DEFVAL_OLAP_SERVER_NET_SOCKET_TIMEOUT = 200;

    /**
     * Socket connect timeout in milliseconds.
     */
    public static final String PROP_OLAP_SERVER_NET_CONNECT_TIMEOUT = "olap.server.netConnectTimeOut";

    /**
     * The default value for PROP_OLAP_SERVER_NET_CONNECT_TIMEOUT.
     */
    public static final int DEFVAL_OLAP_SERVER_NET_CONNECT_TIMEOUT = 10000;

    /**
     * Socket linger time in seconds.
     */
    public static final String PROP_OLAP_SERVER_NET_LINGER_TIME = "olap.server.netLingerTime";

    /**
     * The default value for PROP_OLAP_SERVER_NET_LINGER_TIME.
     */
    public static final int DEFVAL_OLAP_SERVER_NET_LINGER_TIME = 0;

    /**
     * Specifies whether to enable or disable socket linger.
     */
    public static final String PROP_OLAP_SERVER_NET_ENABLE_LINGER = "olap.server.netEnableLinger";

    /**
     * The default value for PROP_OLAP_SERVER_NET_ENABLE_LINGER.
     */
    public static final boolean DEFVAL_OLAP_SERVER_NET_ENABLE_LINGER = false;

    /**
     * The unit is not stated here; 300 is the registered default.
     */
    public static final String PROP_OLAP_SERVER_SOCKET_IDLE_TIMEOUT = "olap.server.socketIdleTime";
    public static final int DEFVAL_OLAP_SERVER_SOCKET_IDLE_TIMEOUT = 300;

    // Properties for JSession/Embedded API

    /**
     * The number of times to retry sending data to the server if an IO exception occurs.
     */
    public static final String PROP_JAPI_NET_RETRY_COUNT = "japi.netRetryCount";

    /**
     * The default value for PROP_JAPI_NET_RETRY_COUNT.
     */
    public static final int DEFVAL_JAPI_NET_RETRY_COUNT = 20;

    /**
     * The time gap in milliseconds between the retries when an IO exception occurs while sending
     * data to server.
     */
    public static final String PROP_JAPI_NET_RETRY_INTERVAL = "japi.netRetryInterval";

    /**
     * The default value for PROP_JAPI_NET_RETRY_INTERVAL.
     */
    public static final int DEFVAL_JAPI_NET_RETRY_INTERVAL = 1000;

    /**
     * The server port number to use for sending/receiving data in embedded mode.
     */
    public static final String PROP_JAPI_TCPIP_PORT = "japi.tcpip.port";

    /**
     * The default value for PROP_JAPI_TCPIP_PORT.
     */
    public static final int DEFVAL_JAPI_TCPIP_PORT = 5001;

    /**
     * Specifies whether secure connection is enabled.
     */
    public static final String PROP_japi_tcpip_ssl_enable = "japi.tcpip.ssl.enable";

    /**
     * The default value for PROP_japi_tcpip_ssl_enable.
     */
    public static final boolean DEFVAL_japi_tcpip_ssl_enable = false;

    /**
     * Determines the class loader to use for loading resource (bundle) files.
     */
    public static final String PROP_JAPI_RESOURCE_CLASS_LOADER = "japi.useSeverClassLoaderForResources";

    /**
     * default value for PROP_JAPI_RESOURCE_CLASS_LOADER.
     */
    private static boolean DEFVAL_JAPI_RESOURCE_CLASS_LOADER = true;

    // Properties for APS core services

    /**
     * Specifies the maximum number of rows the provider services can return for a grid.
     */
    public static final String PROP_service_olap_dataQuery_grid_maxRows = "service.olap.dataQuery.grid.maxRows";

    /**
     * The default value for PROP_service_olap_dataQuery_grid_maxRows.
     */
    public static final int DEFVAL_service_olap_dataQuery_grid_maxRows = 0;

    /**
     * Specifies the maximum number of columns the provider services can return for a grid.
     */
    public static final String PROP_service_olap_dataQuery_grid_maxColumns = "service.olap.dataQuery.grid.maxColumns";

    /**
     * The default value for PROP_service_olap_dataQuery_grid_maxColumns.
     */
    public static final int DEFVAL_service_olap_dataQuery_grid_maxColumns = 0;

    /**
     * TCP/IP port number on which this server process will listen for connect requests from
     * clients.
     */
    public static final String PROP_SERVER_TCPIP_PORT = "server.tcpip.port";

    /**
     * The default value for PROP_SERVER_TCPIP_PORT.
     */
    public static final int DEFVAL_SERVER_TCPIP_PORT = 5001;

    /**
     * Host name on which the socket has to be created.
     */
    public static final String PROP_SERVER_TCPIP_HOST_NAME = "server.tcpip.host";

    /**
     * The default value for PROP_SERVER_TCPIP_HOST_NAME.
     */
    public static final String DEFVAL_SERVER_TCPIP_HOST_NAME = "";

    /**
     * Backlog parameter to the java.net.ServerSocket class's constructor. This maximum queue
     * length for incoming connection indications (a request to connect) is set to the backlog
     * parameter.
     */
    public static final String PROP_SERVER_TCPIP_BACKLOG = "server.tcpip.backlog";

    /**
     * The default value for PROP_SERVER_TCPIP_BACKLOG.
     */
    public static final int DEFVAL_SERVER_TCPIP_BACKLOG = 1000;

    /**
     * Indicates whether the server process is using a thread pool to handle multiple connections.
     */
    public static final String PROP_SERVER_TCPIP_THREADPOOL_ENABLE = "server.tcpip.threadPool.enable";

    /**
     * The default value for PROP_SERVER_TCPIP_THREADPOOL_ENABLE.
     */
    public static final boolean DEFVAL_SERVER_TCPIP_THREADPOOL_ENABLE = false;

    /**
     * The number of threads to be placed in the thread pool used to handle multiple client
     * connections.
     */
    public static final String PROP_SERVER_TCPIP_THREADPOOL_SIZE = "server.tcpip.threadPool.size";

    /**
     * The default value for PROP_SERVER_TCPIP_THREADPOOL_SIZE.
     */
    public static final int DEFVAL_SERVER_TCPIP_THREADPOOL_SIZE = 10;

    /**
     * Maximum size of the message queue.
     */
    public static final String PROP_server_tcpip_maxReqQueueSize = "server.tcpip.maxReqQueueSize";

    /**
     * The default value for PROP_server_tcpip_maxReqQueueSize.
     */
    public static final int DEFVAL_server_tcpip_maxReqQueueSize = 1000;

    /**
     * Specifies if the server should wait if the queue is full.
     */
    public static final String PROP_server_tcpip_waitIfQueueFull = "server.tcpip.waitIfQueueFull";

    /**
     * The default value for PROP_server_tcpip_waitIfQueueFull.
     */
    public static final boolean DEFVAL_server_tcpip_waitIfQueueFull = false;

    /**
     * Specifies if buffered I/O is enabled for input and output streams.
     */
    public static final String PROP_server_tcpip_bufferedSocketIO = "server.tcpip.bufferedSocketIO";

    /**
     * The default value for PROP_server_tcpip_bufferedSocketIO.
     */
    public static final boolean DEFVAL_server_tcpip_bufferedSocketIO = false;

    /**
     * The maximum number of client sessions allowed by APS Server.
     */
    public static final String PROP_server_maxSessions = "server.maxSessions";

    /**
     * The default value for PROP_server_maxSessions.
     */
    public static final int DEFVAL_server_maxSessions = 5000;

    /**
     * Indicates whether provider services should be accessed directly or remotely.
     */
    public static final String PROP_service_olap_direct = "service.olap.direct";

    /**
     * The default value for PROP_service_olap_direct.
     */
    public static final boolean DEFVAL_service_olap_direct = true;

    /**
     * Indicates whether the grid operations are performed remotely or locally.
     */
    public static final String PROP_service_olap_localGridOperations = "service.olap.localGridOperations";

    /**
     * The default value for PROP_service_olap_localGridOperations.
     */
    public static final boolean DEFVAL_service_olap_localGridOperations = false;

    /**
     * Indicates the location where member selection code will be executed.
     */
    public static final String PROP_service_olap_localMemberSelection = "service.olap.localMemberSelection";

    /**
     * The default value for PROP_service_olap_localMemberSelection.
     */
    public static final boolean DEFVAL_service_olap_localMemberSelection = false;

    /**
     * Indicates whether domain store is used for configuration data.
     * Note that this is private to SRINI. This property does not have
     * any effect any the APS code.
     */
    public static final String PROP_srini_useDomainStoreForConfig = "srini.useDomainStoreForConfig";

    /**
     * The default value for PROP_srini_useDomainStoreForConfig.
     */
    public static final boolean DEFVAL_srini_useDomainStoreForConfig = true;

    /**
     * Indicates whether cluster updates are enabled or not. Note that this is private to SRINI.
     * This property does not have any effect any the APS code.
     */
    public static final String PROP_srini_enableClusterUpdates = "srini.enableClusterUpdates";

    /**
     * The default value for PROP_srini_enableClusterUpdates.
     */
    public static final boolean DEFVAL_srini_enableClusterUpdates = false;

    /**
     * Specifies the data directory for APS. (APS data store).
     */
    public static final String PROP_system_dataDir = "system.dataDir";

    /**
     * The default value for PROP_system_dataDir.
     */
    public static final String DEF_system_dataDir = "../data";

    /**
     * The Ralnetia arbor path.
     */
    public static final String PROP_system_arborPath = "system.arborPath";

    /**
     * The default value for PROP_system_arborPath.
     */
    public static final String DEF_system_arborPath = "../ralnetia";

    /**
     * The encoding (character encoding) to be used for the text.
     */
    public static final String PROP_system_i18n_encoding = "system.i18n.encoding";

    /**
     * The default value for PROP_system_i18n_encoding.
     */
    public static final String DEFVAL_system_i18n_encoding = "utf-8";

    /**
     * Enables logging of console messages.
     */
    public static final String PROP_system_log_console_enable = "system.log.console.enable";

    /**
     * The default value for PROP_system_log_console_enable.
     */
    public static final boolean DEFVAL_system_log_console_enable = false;

    /**
     * Enables logging of messages to a file.
     */
    public static final String PROP_system_log_file_enable = "system.log.file.enable";

    /**
     * The default value for PROP_system_log_file_enable.
     */
    public static final boolean DEFVAL_system_log_file_enable = false;

    /**
     * The location of the file where APS log messages are written.
     */
    public static final String PROP_system_log_file_name = "system.log.file.name";

    /**
     * The default value for PROP_system_log_file_name.
     */
    public static final String DEFVAL_system_log_file_name = "../apsserver.log";

    /**
     * Determines whether to overwrite existing logs or append to existing logs.
     */
    public static final String PROP_system_log_file_option = "system.log.file.option";

    /**
     * The default value for PROP_system_log_file_option. The value 1 specifies append to existing
     * logs.
     */
    public static final int DEFVAL_system_log_file_option = 1;

    /**
     * The buffer size of the messages logged in the log file.
     */
    public static final String PROP_system_log_file_buffer_size = "system.log.file.buffer.size";

    /**
     * The default value for PROP_system_log_file_buffer_size.
     */
    public static final int DEFVAL_system_log_file_buffer_size = 0;

    /**
     * true = truncate the long session id numbers to 6 digits while logging.
     */
    public static final String PROP_system_log_truncate_sessionid = "system.log.truncate.sessionid";


    /**
     * The default value for PROP_system_log_truncate_sessionid
     */
    public static final boolean DEFVAL_system_log_truncate_sessionid = true;

    /**
     * Number of retries if server retry policy is enabled.
     */
    public static final String PROP_system_faultTolerance_retryTime = "system.faultTolerance.retryTime";

    /**
     * The default value for PROP_system_faultTolerance_retryTime.
     */
    public static final int DEFVAL_system_faultTolerance_retryTime = 5;

    /**
     * Specifies whether the requiest should be retried on the same service component on which the
     * connection was established or should retry on another service component if retry policy is
     * enabled and the following errors are returned.
     */
    public static final String PROP_system_faultTolerance_reconnectRetryOnSameSvcComp_onErrorCodes =
    "system.faultTolerance.reconnectRetryOnSameSvcComp.onErrorCodes";

    /**
     * The default value for PROP_system_faultTolerance_reconnectRetryOnSameSvcComp_onErrorCodes.
     */
    public static final String DEFVAL_system_faultTolerance_reconnectRetryOnSameSvcComp_onErrorCodes =
    "1013095,1042006,1013136,1051021,1051010,1042017,1042013,1013013";

    /**
     * Specifies whether the client request need to be retried on the same service component on
     * which the connection was established or should retry on another service component if retry
     * policy is enabled and the following errors are returned.
     */
    public static final String PROP_system_faultTolerance_retryOnSameSvcComp_onErrorCodes =
    "system.faultTolerance.retryOnSameSvcComp.onErrorCodes";

    /**
     * The default value for PROP_system_faultTolerance_retryOnSameSvcComp_onErrorCodes.
     */
    public static final String DEFVAL_system_faultTolerance_retryOnSameSvcComp_onErrorCodes =
    "1013009";

    /**
     * Specifies whether a client request need to be retried on the same service component on which
     * the connection was established or should retry on another service component if retry policy
     * is enabled and the following errors are returned.
     */
    public static final String PROP_system_faultTolerance_retryOnNextSvcComp_onErrorCodes =
    "system.faultTolerance.retryOnNextSvcComp.onErrorCodes";

    /** The default value for PROP_system_faultTolerance_retryOnNextSvcComp_onErrorCodes.
     */
    public static final String DEFVAL_system_faultTolerance_retryOnNextSvcComp_onErrorCodes =
    "1013009,1013204,1054009,1054010,1013110,1290001";

    /**
     * Number of seconds after which the service process would check whether the remote APS servers
     * it dispatched client connects to are active.
     */
    public static final String PROP_system_cluster_monitorInterval = "system.cluster.monitorInterval";

    /**
     * The default value for PROP_system_cluster_monitorInterval.
     */
    public static final int DEFVAL_system_cluster_monitorInterval = 30;

    /**
     * Session inactivity timeout value in minutes for this component.
     */
    public static final String PROP_system_session_timeout = "system.session.timeout";

    /**
     * The default value for PROP_system_session_timeout.
     */
    public static final int DEFVAL_system_session_timeout = 60;

    /**
     * Indicates that this APS server has to be started in scalability mode.
     */
    public static final String PROP_system_allowAppserverScaling = "system.allowAppserverScaling";

    /**
     * The default value for PROP_system_allowAppserverScaling.
     */
    public static final boolean DEFVAL_system_allowAppserverScaling = true;

    /**
     * Specifies if the command shell is started by the starter layer.
     */
    public static final String PROP_system_cmdShell_start = "system.cmdShell.start";

    /**
     * The default value for PROP_system_cmdShell_start.
     */
    public static final boolean DEFVAL_system_cmdShell_start = false;

    /**
     * Specifies if the location service is started by the starter layer.
     */
    public static final String PROP_service_location_start = "service.location.start";

    /**
     * The default value for PROP_service_location_start.
     */
    public static final boolean DEFVAL_service_location_start = false;

    /**
     * Specifies if the messaging service is started by the starter layer.
     */
    public static final String PROP_service_messaging_start = "service.messaging.start";

    /**
     * The default value for PROP_service_messaging_start.
     */
    public static final boolean DEFVAL_service_messaging_start = false;

    /**
     * Specifies SMTP server name to be used by the messaging service.
     */
    public static final String PROP_service_messaging_email_server = "service.messaging.email.server";

    /**
     * The default value for PROP_service_messaging_email_server.
     */
    public static final String DEFVAL_service_messaging_email_server = "";

    /**
     * Specifies SMTP mail sender address to be used by the messaging service.
     */
    public static final String PROP_service_messaging_email_sender = "service.messaging.email.sender";

    /**
     * The default value for PROP_service_messaging_email_sender.
     */
    public static final String DEFVAL_service_messaging_email_sender = "";

    /**
     * Specifies if the event service is started by the starter layer.
     */
    public static final String PROP_service_event_start = "service.event.start";

    /**
     * The default value for PROP_service_event_start.
     */
    public static final boolean DEFVAL_service_event_start = false;

    /**
     * Specifies the frequency in seconds of the event service timer.
     */
    public static final String PROP_service_event_timerInterval = "service.event.timerInterval";

    /**
     * The default value for PROP_service_event_timerInterval.
     */
    public static final int DEFVAL_service_event_timerInterval = 60;

    /**
     * Specifies the native security providers to be used by this APS server.
     */
    public static final String PROP_nativeSecurity_enabledProviders = "nativeSecurity.enabledProviders";

    /**
     * The default value for PROP_nativeSecurity_enabledProviders.
     */
    public static final String DEFVAL_nativeSecurity_enabledProviders = "";

    /**
     * Specifies the location of the CSS configuration file.
     */
    public static final String PROP_nativeSecurity_css_config_file_name = "nativeSecurity.css.config.file.name";

    /**
     * The default value for PROP_nativeSecurity_css_config_file_name.
     */
    public static final String DEFVAL_nativeSecurity_css_config_file_name = "file:////../data/css.xml";

    /**
     * Specifies the if server is enabling Hyperion Hub for native security (Single Sign On).
     */
    public static final String PROP_nativeSecurity_enabledCAS = "nativeSecurity.casEnabled";

    /**
     * The default value for PROP_nativeSecurity_enabledCAS.
     */
    public static final boolean DEFVAL_nativeSecurity_enabledCAS = false;

    /**
     * Specifies the name of the Hypreion Hub Server Machine.
     */
    public static final String PROP_nativeSecurity_hubServer = "hubServer";

    /**
     * The default value for PROP_nativeSecurity_hubServer.
     */
    public static final String DEFVAL_nativeSecurity_hubServer = "";

    /**
     * Specifies the port on which the HUB sever is listening for incoming request.
     */
    public static final String PROP_nativeSecurity_hubPort = "hubPort";

    /**
     * The default value for PROP_nativeSecurity_hubPort.
     */
    public static final int DEFVAL_nativeSecurity_hubPort = -1;

    /**
     * The username of the Hypreion Hub Admin User.
     */
    public static final String PROP_nativeSecurity_hub_admin_user = "hubAdminUser";

    /**
     * The default value for PROP_nativeSecurity_hub_admin_user.
     */
    public static final String DEFVAL_nativeSecurity_hub_admin_user = "";

    /**
     * The password of the Hypreion Hub Admin User.
     */
    public static final String PROP_nativeSecurity_hub_admin_password = "hubAdminPassword";

    /**
     * The default value for PROP_nativeSecurity_hub_admin_password.
     */
    public static final String DEFVAL_nativeSecurity_hub_admin_password = "";

    /**
     * Provides a unique, qualified name in the HUB Server.
     */
    public static final String PROP_nativeSecurity_localID = "localID";

    /**
     * The default PROP_nativeSecurity_localID.
     */
    public static final String DEFVAL_nativeSecurity_localID = "";

    /**
     * Specifies the name of the file containing the information about the EDS Product.
     */
    public static final String PROP_nativeSecurity_product_registration_file_name = "productRegistrationFile";

    /**
     * The default value for PROP_nativeSecurity_product_registration_file_name.
     */
    public static final String DEFVAL_nativeSecurity_product_registration_file_name = "file:////../data/eds.product";

    /**
     * Specifies the name of the file containing the information about the EDS instance.
     */
    public static final String PROP_nativeSecurity_application_registration_file_name
    = "applicationRegistrationFile";

    /**
     * The default value for PROP_nativeSecurity_application_registration_file_name.
     */
    public static final String DEFVAL_nativeSecurity_application_registration_file_name = "file:////../data/eds.instance";

    /**
     * The log level identifies (major, critical) log entries that are written into the log file.
     */
    public static final String PROP_nativeSecurity_hubLogLevel = "hubLogLevel";

    /**
     * The default value for PROP_nativeSecurity_hubLogLevel.
     */
    public static final String DEFVAL_nativeSecurity_hubLogLevel = "WARN";

    /**
     * Specifies the domain name when NT native security is selected in the registration.
     */
    public static final String PROP_nativeSecurity_winnt_domain = "nativeSecurity.winnt.domain";

    /**
     * The default value for PROP_nativeSecurity_winnt_domain.
     */
    public static final String DEFVAL_nativeSecurity_winnt_domain = "localhost";

    /**
     * Specifies the LDAP server host when ldap native security is selected in the registration.
     */
    public static final String PROP_nativeSecurity_ldap_host = "nativeSecurity.ldap.host";

    /**
     * The default value for PROP_nativeSecurity_ldap_host.
     */
    public static final String DEFVAL_nativeSecurity_ldap_host = "localhost";

    /**
     * Specifies the LDAP port when ldap native security is selected in the registration.
     */
    public static final String PROP_nativeSecurity_ldap_port = "nativeSecurity.ldap.port";

    /**
     * The default value for PROP_nativeSecurity_ldap_port.
     */
    public static final int DEFVAL_nativeSecurity_ldap_port = 389;

    /**
     * Specifies the LDAP admin name when ldap native security is selected in the registration.
     */
    public static final String PROP_nativeSecurity_ldap_admin_name = "nativeSecurity.ldap.admin.name";

    /**
     * The default value for PROP_nativeSecurity_ldap_admin_name.
     */
    public static final String DEFVAL_nativeSecurity_ldap_admin_name = "cn=Directory Manager";

    /**
     * Specifies the LDAP admin password when ldap native security is selected in the registration.
     */
    public static final String PROP_nativeSecurity_ldap_admin_password
    = "nativeSecurity.ldap.admin.password";

    /**
     * The default value for PROP_nativeSecurity_ldap_admin_password.
     */
    public static final String DEFVAL_nativeSecurity_ldap_admin_password = "";

    /**
     * Specifies the customer provided JSPI adabter classname that is used to implement
     * customizable security extension.
     */
    public static final String PROP_nativeSecurity_custom_jspiAdapterClassName = "nativeSecurity.custom.jspiAdapterClassName";

    /**
     * Specifies the type of store used to store domain data.
     */
    public static final String PROP_DOMAIN_STORE_TYPE = "domain.store.type";

    /**
     * Specifies the name of the file based domain store database file.
     */
    public static final String PROP_DOMAIN_STORE_FILE_NAME = "domain.store.file.name";

    /**
     * Specifies the LDAP server host when ldap domain store is selected.
     */
    public static final String PROP_DOMAIN_STORE_LDAP_HOST = "domain.store.ldap.host";

    /**
     * Specifies the LDAP port when LDAP domain store is selected.
     */
    public static final String PROP_DOMAIN_STORE_LDAP_PORT = "domain.store.ldap.port";

    /**
     * Specifies the LDAP user when LDAP domain store is selected.
     */
    public static final String PROP_DOMAIN_STORE_LDAP_USER = "domain.store.ldap.user";

    /**
     * Specifies the LDAP user password when LDAP domain store is selected.
     */
    public static final String PROP_DOMAIN_STORE_LDAP_PASSWORD = "domain.store.ldap.password";

    /**
     * Specifies the RDBMS specific JDBC driver class to be used by APS for accessing the domain
     * store.
     */
    public static final String PROP_DOMAIN_STORE_RDBMS_JDBC_DRIVER = "domain.store.rdbms.jdbc.driver";

    /**
     * Specifies the location of the RDBMS based domain store.
     */
    public static final String PROP_DOMAIN_STORE_RDBMS_JDBC_URL = "domain.store.rdbms.jdbc.url";

    /**
     * Specifies the user-login for accessing the domain store.
     */
    public static final String PROP_DOMAIN_STORE_RDBMS_USER = "domain.store.rdbms.user";

    /**
     * Specifies the RDBMS domain store connect password.
     */
    public static final String PROP_DOMAIN_STORE_RDBMS_PASSWORD = "domain.store.rdbms.password";

    /**
     * Oracle Ralnetia specific property used to auto-start APS.
     */
    public static final String PROP_OLAP_SERVER_AUTOSTART = "olap.server.autoStart";

    /**
     * Specifies the APS administrator user name.
     */
    public static final String PROP_OLAP_SERVER_ADMIN_NAME = "olap.server.admin.name";

    /**
     * Specifies the APS administrator user password.
     */
    public static final String PROP_OLAP_SERVER_ADMIN_PASSWORD = "olap.server.admin.password";

    /*
     * Specifies the creation of server admin user
     */
    public static final String PROP_OLAP_SERVER_AUTOCREATEUSER = "olap.server.autoCreateUser";

    /*
     * Specifies the changing password at the next server startup
     */
    public static final String PROP_OLAP_SERVER_AUTOCHANGEPASSWORD = "olap.server.autoChangePassword";

    //Default Property values
    /**
     *Default value for PROP_OLAP_SERVER_AUTOSTART.
     */
    public static final boolean DEFVAL_OLAP_SERVER_AUTOSTART = false;

    /**
     *Default value for PROP_OLAP_SERVER_ADMIN_NAME.
     */
    public static final String DEFVAL_OLAP_SERVER_ADMIN_NAME = "";

    /**
     *Default value for PROP_OLAP_SERVER_ADMIN_PASSWORD.
     */
    public static final String DEFVAL_OLAP_SERVER_ADMIN_PASSWORD = "";

    /**
     * Defalut value for PROP_OLAP_SERVER_AUTOCREATEUSER.
     */
    public static final boolean DEFVAL_OLAP_SERVER_AUTOCREATEUSER = false;

    /**
     * Defalut value for PROP_OLAP_SERVER_AUTOCHANGEPASSWORD.
     */
    public static final boolean DEFVAL_OLAP_SERVER_AUTOCHANGEPASSWORD = false;

     /**
     * Specifies the apsresolver urls.
     */
    public static final String PROP_APS_RESOLVER_URLS = "aps.resolver.urls";

    /**
     *Default value for PROP_APS_RESOLVER_URLS.
     */
    public static final String DEFVAL_APS_RESOLVER_URLS = "";

    /**
     * Name of the default properties file to be used. It may also be found on the class path.
     */
    public static final String DEF_PROPS_FILE_NAME = "ralnetia.properties";

    // Possible values for PROP_DOMAIN_STORE_TYPE

    /**
     * File based domain store value for PROP_DOMAIN_STORE_TYPE.
     */
    public static final String VAL_DOMAIN_STORE_TYPE_FILE = "file";

    /**
     * RDBMS based domain store value for PROP_DOMAIN_STORE_TYPE.
     */
    public static final String VAL_DOMAIN_STORE_TYPE_RDBMS = "rdbms";

    /**
     * LDAP based domain store value for PROP_DOMAIN_STORE_TYPE.
     */
    public static final String VAL_DOMAIN_STORE_TYPE_LDAP = "ldap";

    /**
     * Custom domain store value for PROP_DOMAIN_STORE_TYPE.
     */
    public static final String VAL_DOMAIN_STORE_TYPE_OTHER = "other";

    /**
     * List of possible values for PROP_DOMAIN_STORE_TYPE.
     */
    public static final String[] VALS_DOMAIN_STORE_TYPE = { VAL_DOMAIN_STORE_TYPE_FILE,
                                                            VAL_DOMAIN_STORE_TYPE_RDBMS,
                                                            VAL_DOMAIN_STORE_TYPE_LDAP,
                                                            VAL_DOMAIN_STORE_TYPE_OTHER };

    //Default Property values
    /**
     * DefaultValue for PROP_DOMAIN_STORE_TYPE.
     */
    public static final String DEF_DOMAIN_STORE_TYPE = VAL_DOMAIN_STORE_TYPE_FILE;

    /**
     * DefaultValue for PROP_DOMAIN_STORE_FILE_NAME.
     */
    public static final String DEF_DOMAIN_STORE_FILE_NAME = "domain.db";

    /**
     * DefaultValue for PROP_DOMAIN_STORE_RDBMS_JDBC_DRIVER.
     */
    public static final String DEF_DOMAIN_STORE_RDBMS_JDBC_DRIVER = "COM.ibm.db2.jdbc.app.DB2Driver";

    /**
     * DefaultValue for PROP_DOMAIN_STORE_RDBMS_JDBC_URL.
     */
    public static final String DEF_DOMAIN_STORE_RDBMS_JDBC_URL = "jdbc:db2:ralnetia";

    /**
     * DefaultValue for PROP_DOMAIN_STORE_RDBMS_USER.
     */
    public static final String DEF_DOMAIN_STORE_RDBMS_USER = "db2admin";

    /**
     * DefaultValue for PROP_DOMAIN_STORE_RDBMS_PASSWORD.
     */
    public static final String DEF_DOMAIN_STORE_RDBMS_PASSWORD = "";

    /**
     * DefaultValue for PROP_DOMAIN_STORE_LDAP_HOST.
     */
    public static final String DEF_DOMAIN_STORE_LDAP_HOST = "localhost";

    /**
     * DefaultValue for PROP_DOMAIN_STORE_LDAP_PORT.
     */
    public static final int DEF_DOMAIN_STORE_LDAP_PORT = 389;

    /**
     * DefaultValue for PROP_DOMAIN_STORE_LDAP_USER.
     */
    public static final String DEF_DOMAIN_STORE_LDAP_USER = "cn=Directory Manager";

    /**
     * DefaultValue for PROP_DOMAIN_STORE_LDAP_PASSWORD.
     */
    public static final String DEF_DOMAIN_STORE_LDAP_PASSWORD = "";

    /**
     * Default property: automically creates an Ralnetia server with name localhost in web service database.
     *   Oracle Ralnetia specific property.
     */
    public static final String PROP_sv_webservice_addDefalut_RalnetiaLocalhostServer
    = "smartview.webservice.autoadd.RalnetiaLocalhost.server";

    /**
     * Value for PROP_sv_webservice_addDefalut_RalnetiaLocalhostServer.
     */
    public static final boolean DEFVAL_sv_webservice_addDefalut_RalnetiaLocalhostServer = false;

    /**
     * Default property: Check all Web Service calls for special characters. If the name of a LDAP User name,
     * LDAP User password, Ralnetia Server name, host port, application name or a cube name contains
     * characters other than underscores and alphanumeric characters, the request will not be allowed.
     *  Oracle Ralnetia specific property.
     */
    public static final String PROP_sv_system_checkforspecialchars = "smartview.system.checkforspecialchars";

    /**
     * Value for PROP_sv_system_checkforspecialchars
     */
    public static final boolean DEFVAL_sv_system_checkforspecialchars = false;

    /**
     * Regulates the generation of logs.
     */
    public static final String PROP_system_trace_enable = "system.log.trace.enable";

    /**
     * Default value for PROP_system_trace_enable. Default is No.
     */
    public static final boolean DEFVAL_system_trace_enable = false;

    /**
     * The log level identifies the severity of the entries that are to be written into the client log.
     */
    public static final String PROP_system_log_level = "system.log.level";

    /**
     * The default value for PROP_system_log_level. Default is  ERROR
     */
    public static final String DEFVAL_system_log_level = "ERROR";

    /**
     * User define  Web Service client installer file location
     */
    public static final String PROP_sv_webservice_client_installer_location
    = "smartview.webservice.client.installer.location";

    /**
     * Value for PROP_sv_webservice_client_installer_location.
     */
    public static final String DEFVAL_sv_webservice_client_installer_location =
        "/epmstatic/wspace/SmartView/SmartView.exe";

    /**
     *Return error message when application is restarted during autodeploy process.
     */
    public static final String PROP_sv_webservice_autodeploy_force =
        "smartview.webservice.autodeploy.force";

    /*
    *  Default Value for PROP_sv_webservice_autodeploy_force property.
    */
    public static final String DEFVAL_sv_webservice_autodeploy_force = "false";

    /*
    * Can be used to prevent a deploy when the ralnetia application is already running.
    */
    public static final String PROP_sv_webservice_autodeploy_warn = "smartview.webservice.autodeploy.warn";

    /*
    *  Default Value for PROP_sv_webservice_autodeploy_warn property.
    */
    public static final String DEFVAL_sv_webservice_autodeploy_warn = "false";

    /**
     * Enables method profile.
     */
    public static final String PROP_enable_method_profile = "system.enable.profile";

    /**
     * Default value for PROP_enable_method_profile.
     */
    public static final boolean DEFVAL_enable_method_profile = false;

    //file acquire/release lock timeout - In milliseconds

    /**
     * Timeout value for acquiring apsmetadata.
     */
    public static final String PROP_LOCK_ACQUIRE_TIMEOUT_PERIOD = "file.acquirelock.timeout";

    /**
     * Default Value for PROP_LOCK_ACQUIRE_TIMEOUT_PERIOD.
     */
    public static final int DEFVAL_LOCK_ACQUIRE_TIMEOUT_PERIOD = 120000;

    //setting loopback address on server

    /**
     * Public constants on how to handle localhost - loopback address
     */
    public static final String PROP_OLAP_SERVER_NET_LOOP_IPADDRESSES = "olap.server.netLoopIPAddresses";

    /**
     * Default value of PROP_OLAP_SERVER_NET_LOOP_IPADDRESSES.
     */
    public static final boolean DEFVAL_OLAP_SERVER_NET_LOOP_IPADDRESSES = true ;

    /**
     * Public constants on Retry the socket.
     */
    public static final String PROP_OLAP_SERVER_NET_STRICT_PROTOCOL = "olap.server.netStrictProtocol";

    /**
     * Default value of PROP_OLAP_SERVER_NET_STRICT_PROTOCOL.
     */
    public static final boolean DEFVAL_OLAP_SERVER_NET_STRICT_PROTOCOL = true;

    /**
     * Determines whether sockets should be retried infinite number of times.
     */
    public static final String PROP_OLAP_SERVER_NET_SOCKET_TRY_INFINITE = "olap.server.netSocketTryInfinite";
    public static final boolean DEFVAL_OLAP_SERVER_NET_SOCKET_TRY_INFINITE = true;
    /**
     * Default false, registered in loadDefaultPropertyValues.
     */
    public static final String PROP_OLAP_SERVER_NET_IGNORE_END_OF_STREAM = "olap.server.netSocketIgnoreEndOfStream";
    public static final boolean DEFVAL_OLAP_SERVER_NET_IGNORE_END_OF_STREAM = false;

    //Key for Error message
    public static final String STORE_PROPRETIES_ERROR_KEY = "STORE_PROPRETIES_EXCEPTION";

    /**
     *  Public property key to set alternate properties file.
     */
    public static final String ALTERNATE_PROP_FILE_NAME  = "aps.property.file";

    public static final String PROP_OLAP_SERVER_SSL_ALWAYS_SECURE = "olap.server.ssl.alwaysSecure";

    public static final boolean DEFVAL_OLAP_SERVER_SSL_ALWAYS_SECURE = false;

    public static final String PROP_OLAP_SERVER_SSL_HANDLER = "olap.server.ssl.securityHandler";

    /**
     * The default is the name of a JVM system property key, not a package list.
     */
    public static final String DEFVAL_OLAP_SERVER_SSL_HANDLER = "java.protocol.handler.pkgs";

    public static final String PROP_OLAP_SERVER_SSL_PROVIDER = "olap.server.ssl.securityProvider";

    public static final String DEFVAL_OLAP_SERVER_SSL_PROVIDER = "com.sun.net.ssl.internal.www.protocol";

    public static final String PROP_OLAP_SERVER_SSL_SUPPORTED_CIPHERS = "olap.server.ssl.supportedCiphers";

    public static final String DEFVAL_OLAP_SERVER_SSL_SUPPORTED_CIPHERS = "";

    public static final String PROP_OLAP_SERVER_SSL_TRUST_MANAGER_CLASS = "olap.server.ssl.trustManagerClass";

    public static final String DEFVAL_OLAP_SERVER_SSL_TRUST_MANAGER_CLASS = "";

    public static final String PROP_OLAP_SERVER_SSL_KEY_MANAGER_CLASS = "olap.server.ssl.keyManagerClass";

    public static final String DEFVAL_OLAP_SERVER_SSL_KEY_MANAGER_CLASS = "";

    public static final String PROP_OLAP_SERVER_SSL_CTX_PROTOCOL = "olap.server.ssl.contextProtocol";

    public static final String DEFVAL_OLAP_SERVER_SSL_CTX_PROTOCOL = "TLS";

    public static final String PROP_OLAP_SERVER_SSL_SUPPORTED_PROTOCOLS = "olap.server.ssl.supportedProtocols";

    /**
     * A comma-separated list; the default names three protocol versions.
     */
    public static final String DEFVAL_OLAP_SERVER_SSL_SUPPORTED_PROTOCOLS = "TLSv1.2,TLSv1.1,TLSv1";

    public static final String PROP_REGISTRY_DB_MAX_CONN_ATTEMPTS = "registry.db.max.conn.attempts";

    public static final int    DEFVAL_REGISTRY_DB_MAX_CONN_ATTEMPTS = 3;

    public static final String PROP_REGISTRY_DB_CONN_RETRY_INTERVAL = "registry.db.conn.retry.interval";

    /**
     * Default 7; the unit is left to the code that reads this key.
     */
    public static final int    DEFVAL_REGISTRY_DB_CONN_RETRY_INTERVAL = 7;

    public static final String PROP_RALNETIA_WEBSERVICES_DISABLE_OWSM = "ralnetia.webservices.disable.owsm";

    public static final boolean DEFVAL_RALNETIA_WEBSERVICES_DISABLE_OWSM = false;

    public static final String PROP_SMARTVIEW_SMARTSLICE_MNGT_ALLOW_ANY_USER = "smartview.smartslice.management.grantAnyUser";

    public static final boolean DEFVAL_SMARTVIEW_SMARTSLICE_MNGT_ALLOW_ANY_USER = false;

    public static final String PROP_SYSTEM_SOCKET_OPTIMIZATION = "olap.system.socketOptimization";

    public static final boolean DEFVAL_SYSTEM_SOCKET_OPTIMIZATION = true;

    /**
     * Default false, registered in loadDefaultPropertyValues.
     */
    public static final String PROP_RALNETIA_SSL_EVERYWHERE = "ralnetia.ssleverywhere";

    public static final boolean DEFVAL_RALNETIA_SSL_EVERYWHERE = false;

    /**
     * This public mutable default is read when an instance is created and replaced by
     * initPropertiesFileName.
     */
    public static String  s_essPropsFileName = DEF_PROPS_FILE_NAME;
    public static boolean s_isService = false;
    private static RalnetiaProperties _instance = null;
    /**
     * Guards initPropertiesFileName so that the file name is chosen only once per JVM.
     */
    private static boolean s_initialized = false;
    /**
     * This stays null unless the chosen file path contains "/bin/ralnetia.properties".
     */
    private static String  s_ess_es_home_dir;

    /** Name of the properties file from which Properties settings are loaded. */
    private String m_propsFileName = s_essPropsFileName;

    /** Type of "domain store" to use. May be one of VAL_DOMAIN_STORE_TYPE_* values. */
    private String m_domain_store_type = DEF_DOMAIN_STORE_TYPE;

    /** Name of file to use when property PROP_DOMAIN_STORE_TYPE equals FILE. */
    private String m_domain_store_file_name = DEF_DOMAIN_STORE_FILE_NAME;

    /** True indicates that defaults are being used because no properties file was found. */
    private boolean m_usingDefaults = true;

    /** Contains the properties. */
    private Properties m_props;

    /** Holds default properties in case properties file is not found. */
    private Properties m_defaultProps;

    // Lock used while creating the shared instance.
    private static Object object = new Object();

    /** Specifies whether this server has to be started in Scaling mode or not. */
    public boolean m_system_allowAppserverScaling = DEFVAL_system_allowAppserverScaling;

    /**
     * Returns the first and only instance of this class? If the instance does not exist, one is
     * created via a call to the constructor.
     *
     * @return The first and only instance of this class.
     *
     * @exception EssException.
     *
     * @see #RalnetiaProperties(java.lang.String, java.lang.String)
     */
    public static RalnetiaProperties getInstance() throws EssException
    {
    	// The first check avoids taking the lock once the instance exists. The second check, under
    	// the lock, keeps two threads from both constructing it.
    	if (_instance == null)
    	{
	        synchronized (object)
	        {
	            if (_instance == null)
	            {
	            	// The file name is fixed before the first instance is built. Later calls to
	            	// initPropertiesFileName are ignored once this has run.
	            	initPropertiesFileName(null, false);
	                // The file name passed here is the value chosen by initPropertiesFileName.
	                // ALTERNATE_PROP_FILE_NAME is the key whose value, if any, names a file loaded
	                // on top of it.
	                _instance = new RalnetiaProperties(s_essPropsFileName, ALTERNATE_PROP_FILE_NAME);
	            }
	            else
	            {
	                return _instance;
	            }
	        }

    	}
        return _instance;
    }

    /**
     * Sets system properties.
     *
     * @param properties Property name/value pairs.
     * @exception EssException
     */
    public synchronized void setSystemProperties(Properties properties) throws EssException {
        // With no properties, or nothing given, nothing is changed and the file is not rewritten.
        if ((m_props == null) || (properties == null)) return;

        Enumeration enumeration = properties.propertyNames();
        while (enumeration.hasMoreElements()) {
            String key = (String)enumeration.nextElement();
            // Each given key overwrites any existing value. The file is then rewritten once, after
            // all keys are set.
            m_props.setProperty(key, properties.getProperty(key));
        }

        // Any failure to write is raised as an EssException, while the in-memory changes above are
        // kept.
        storeProperties();
    }

    /**
     * Gets system properties.
     *
     * @param property_names Name of property, can be null to indicate all properties.
     * @return Property name/value pairs.
     * @exception EssException
     */
    public Properties getSystemProperties(String [] property_names) throws EssException {
        Properties props = new Properties();
        if (m_props == null) return props;
        // For a null name list, the live m_props object is returned, so changes made by the caller
        // affect this instance directly.
        if (property_names == null) return m_props;
        String prop_name, prop_value;
        for (int i = 0; i < property_names.length; i++) {
            prop_name = property_names[i];
            // Values are trimmed and fall back to defaults. A name with neither a value nor a
            // default gives null, and Properties.setProperty then throws NullPointerException.
            prop_value = getPropertyValue(prop_name);
            props.setProperty(prop_name, prop_value);
        }
        return props;
    }

    /**
     * Constructs an RalnetiaProperties object.
     *
     * @param load_from_file If true, properties are initialized using default values. If false,
     *        an exception is thrown.
     * @exception EssException
     */
    public RalnetiaProperties(boolean load_from_file) throws EssException {
        // Only true is accepted. No file is read here; values come from system properties and the
        // built-in defaults.
        if (load_from_file) {
            // System properties become the defaults of m_props, so a key missing from the file
            // falls through to the JVM system property of the same name. Properties.store writes
            // only m_props' own entries, never these defaults.
            m_props = new Properties(System.getProperties());

            // initialize all defualt values.
            loadDefaultPropertyValues();

            // The file was not consulted, so the instance always reports that defaults are in use.
            m_usingDefaults = true;
            loadInstanceVariables();
        }
        else {
            // Passing false always fails construction.
            throw new EssException("Cannot_initialize_properties", new Object[0], 2, 5);
        }
    }

    /**
     * This constructor should always attempt to load the default properties file. Does not
     * initialize the domain store.
     *
     * @exception EssException
     */
    public RalnetiaProperties() throws EssException {
        InputStream input_stream = null;
        ClassLoader class_loader = getClass().getClassLoader();
        // Only the class path resource is tried here; neither ESS_ES_HOME nor s_essPropsFileName
        // is consulted.
        input_stream = class_loader.getResourceAsStream(DEF_PROPS_FILE_NAME);

        if (input_stream != null) {
            try {
                m_props = new Properties(System.getProperties());
                loadDefaultPropertyValues();

                m_props.load(input_stream);
                // Set only after a successful load, so a failing load leaves m_usingDefaults true.
                m_usingDefaults = false;

                // This branch does not call loadInstanceVariables, so
                // m_system_allowAppserverScaling keeps its initializer value.
                additionalInit();
                input_stream.close();
                // The resource name becomes the target of storeProperties and is resolved against
                // the current directory when written.
                m_propsFileName = DEF_PROPS_FILE_NAME;
            }
            catch (Throwable throwable) {
            	
            	// Any failure, including an invalid domain store type from additionalInit, is only
            	// logged. The properties loaded up to that point remain.
            	DsfLoggingService.logWarning("com.ralnetia.api.resources.ApiObjectProperties", "Error_accessing_the_properties_file", new Object[] {throwable.getMessage()},"");
            }
        }
        else {
            m_props = new Properties(System.getProperties());
            loadDefaultPropertyValues();
            m_usingDefaults = true;
            loadInstanceVariables();

            try {
                // The data directory is still resolved and created when no resource was found. A
                // failure here is ignored.
                checkIfDataDirExists(true);
            }
            catch (Exception e) {
            }
        }
    }

    private RalnetiaProperties(String props_file_name, String alternate_file_name_propkey) throws EssException {
        // A null or empty name keeps m_propsFileName at the value s_essPropsFileName had when this
        // instance was created.
        if (props_file_name != null && (! props_file_name.equals(""))) {
            m_propsFileName = props_file_name;
        }

        m_props = new Properties(System.getProperties());

        try {
            // initialize all defualt values.
            loadDefaultPropertyValues();

            InputStream input_stream = null;
            File properties_file_handle = new File(m_propsFileName);

            // A directory with this name is not loaded; the class path resource is used instead.
            if (properties_file_handle.exists() && properties_file_handle.isFile()) {
                try {
                    FileInputStream file_stream = new FileInputStream(m_propsFileName);
                    BufferedInputStream buffered_file_stream = new BufferedInputStream(file_stream);
                    m_props.load(buffered_file_stream);
                    buffered_file_stream.close();
                    file_stream.close();
                }
                catch (Throwable throwable) {
                    // A read failure is only logged. The existing file still counts as found in
                    // the check below.
                    DsfLoggingService.logWarning("com.ralnetia.api.resources.ApiObjectProperties", "Error_accessing_the_properties_file", new Object[] {throwable.getMessage()},"");
                }
            }
            else {
                ClassLoader class_loader = getClass().getClassLoader();
                input_stream = class_loader.getResourceAsStream(DEF_PROPS_FILE_NAME);

                if (input_stream != null) {
                    try {
                        m_props.load(input_stream);
                        input_stream.close();
                        // The store target switches to the resource name only when the resource
                        // was loaded.
                        m_propsFileName = DEF_PROPS_FILE_NAME;
                    }
                    catch (Throwable throwable) {
                        DsfLoggingService.logWarning("com.ralnetia.api.resources.ApiObjectProperties", "Error_accessing_the_properties_file", new Object[] {throwable.getMessage()},"");
                    }
                }
            }

            // The properties count as found if any one source loaded: the alternate file, an
            // existing main file, or the class path resource. The alternate file is read last, so
            // its entries override both. When none loaded, the IOException is caught below:
            // m_usingDefaults stays true, and additionalInit and initializeBasedOnProviderId are
            // skipped.
            if (! (checkAndLoadAlternateProperties(alternate_file_name_propkey) || properties_file_handle.exists() || input_stream != null)) {
                throw new IOException(EssApiResourceBundle.getString("Error_accessing_the_properties_file_Using_default_values"));
            }

            // This runs after all sources are loaded, so domain store settings from the alternate
            // file take effect.
            additionalInit();

            initializeBasedOnProviderId();

            // Reached only when every step above succeeded.
            m_usingDefaults = false;
        }
        catch (Throwable throwable2) {
            // Properties already loaded stay in m_props; only the "using defaults" status is kept.
            DsfLoggingService.logWarning("com.ralnetia.api.resources.ApiObjectProperties", "Error_accessing_the_properties_file_Using_default_values",null,"");
            try {
                checkIfDataDirExists(true);
            }
            catch (Exception e) {
            }
        }

        // Runs on success and failure alike, so the scaling field always reflects m_props and the
        // defaults.
        loadInstanceVariables();
    }

    private void additionalInit() throws EssException
	{
		// Oracle Ralnetia specific property.
		String str_val = m_props.getProperty(PROP_JAPI_RESOURCE_CLASS_LOADER);
		// This static flag is shared by every instance and read by useServerClassLoader(). Any
		// "true"/"false" value in the file changes it for the whole JVM. Boolean.parseBoolean
		// treats anything other than "true", in any case, as false.
		if ( str_val != null)
			DEFVAL_JAPI_RESOURCE_CLASS_LOADER = Boolean.parseBoolean(str_val);
		
        // Oracle Ralnetia specific property
    	str_val = m_props.getProperty(PROP_DOMAIN_STORE_TYPE);
        if (str_val != null) {
            boolean not_found = true;
            for (int i = 0; i < VALS_DOMAIN_STORE_TYPE.length; i++) {
                // The match is exact and case-sensitive, so "File" or " file" is rejected.
                if (VALS_DOMAIN_STORE_TYPE[i].equals(str_val)) {
                    not_found = false;
                    break;
                }
            }
            if (not_found) {

				// The message names the bad entry and the file, for example
				// "'domain.store.type=xyz'" followed by the properties file name.
				EssException treg = new EssException(
						(EssApiResourceBundle.getString("Invalid_entry") + " ")
								+ "'"
								+ PROP_DOMAIN_STORE_TYPE
								+ "="
								+ str_val
								+ "'"
								+ (EssApiResourceBundle.getString("in_properties_file") + ":")
								+ m_propsFileName);

				// A separate log form of the same text is built from system messages, apart from
				// the user-facing resource bundle text.
				treg.setLogMessage((EssException.getSystemMessage("Invalid_entry", new Object[0], 2)) + " "
						+ "'" + PROP_DOMAIN_STORE_TYPE + "=" + str_val + "'"
						+ (EssException.getSystemMessage("in_properties_file", new Object[0], 2) + ":")
						+ m_propsFileName);

				// The exception stops construction of the file-based state. In the private
				// constructor it is caught by the outer catch, which falls back to defaults for
				// the domain store fields.
				throw treg;
            }
            else {
            	// Only a validated value reaches the field, so printAll and getDomainStoreType see
            	// one of the VALS_DOMAIN_STORE_TYPE entries.
            	m_domain_store_type = str_val;
            }
        }

        // Property checking could be done here, but we just let the store factory recognize improper values.
        str_val = m_props.getProperty(PROP_DOMAIN_STORE_FILE_NAME);
        if (str_val != null) {
            m_domain_store_file_name = str_val;
        }
        // This runs after the domain store file name is read, so the bare-name prefixing in
        // checkIfDataDirExists applies to a value from the file.
        checkIfDataDirExists(true);
    }

    private void initializeBasedOnProviderId() {
        // This reads the JVM system property, not an entry of the properties file.
        String providerId = System.getProperty(SYS_PROP_PROVIDER_ID);

        // An unset or empty PROVIDER_ID leaves the log file name from the files or defaults
        // untouched.
        if (providerId == null || "".equals(providerId))
            return;

        // set the log file name using the provider ID
        String value = s_ess_es_home_dir + File.separator + "bin" + File.separator + providerId + ".log";
        m_props.setProperty(PROP_system_log_file_name, value);
    }

    private boolean checkAndLoadAlternateProperties(String alternate_file_name_propkey) {
        boolean returnvalue = false;
        String alternate_file_name = null;

        if (alternate_file_name_propkey != null) {
            // The alternate properties file is named in the properties loaded so far.
            alternate_file_name = m_props.getProperty(alternate_file_name_propkey);
        }
        try {
            // A blank or whitespace-only alternate name is treated as not set.
            if ((alternate_file_name != null) && (alternate_file_name.trim().length() > 0)) {
                // The name is switched before opening, so m_propsFileName keeps the alternate name
                // even when the file cannot be opened. Later stores then write to that name.
                m_propsFileName = alternate_file_name;
                if (m_props == null) {
                    m_props = new Properties(System.getProperties());
                }
                FileInputStream file_stream = new FileInputStream(m_propsFileName);
                BufferedInputStream buffered_file_stream = new BufferedInputStream(file_stream);
                DsfLoggingService.logInfo("com.ralnetia.api.resources.ApiObjectProperties","Loading_custom_properties",new Object[]{alternate_file_name},"");
                // The load goes into the same m_props, so alternate entries replace earlier ones
                // key by key and leave the other keys intact.
                m_props.load(buffered_file_stream);
                // Set only after a successful load. A missing or unreadable alternate file returns
                // false without any log entry.
                returnvalue = true;
                buffered_file_stream.close();
                file_stream.close();
            }
        } catch (FileNotFoundException fnfx) {
        } catch (IOException iox) {
        }
        return returnvalue;
    }

    /**
     * @param create_if_needed true = create directory if it is not found
     */
    private void checkIfDataDirExists(boolean create_if_needed) throws EssException {
        String dataPath = m_props.getProperty( PROP_system_dataDir );
        File dataDir = null;
        // A missing or blank system.dataDir resolves to ESS_ES_HOME/data, or "./data" when
        // ESS_ES_HOME is not set. The built-in default "../data" is not used here, because
        // m_props.getProperty does not consult m_defaultProps.
        if (dataPath == null || dataPath.trim().length() < 1 )
        {
            // The data directory property needs to be set.
        	// Oracle Ralnetia specific property.
            String ess_home_dir = System.getProperty(RalnetiaProperties.EDS_HOME);
            if (ess_home_dir == null)
            	ess_home_dir = ".";
            dataPath = ess_home_dir + "/data";
        }

        // data directory has to be physically present
        dataDir = new File( dataPath );
        try
        {
        // mkdirs creates missing parent directories as well. A failure is only logged, and the
        // path is still recorded below.
        if ((! dataDir.exists( )) && (! dataDir.mkdirs( )))
        {
            DsfLoggingService.logWarning("com.ralnetia.api.resources.ApiObjectProperties", "Unable_to_create_data_folder",  new Object[] {dataDir.getPath()},"");
        }
        } catch (Exception e)
		{
        	 DsfLoggingService.logWarning("com.ralnetia.api.resources.ApiObjectProperties", "Unable_to_create_data_folder",  new Object[] {dataDir.getPath()},"");
        	 DsfLoggingService.sm_logError(e);
		}

        // The resolved path is stored as an explicit entry, so it is written out by the next
        // storeProperties.
        m_props.setProperty( PROP_system_dataDir, dataPath );

        // instead of using environment variable domain.db is directed to the data directory -  Oracle Ralnetia specific property.
        if (m_domain_store_file_name.length( ) <= DEF_DOMAIN_STORE_FILE_NAME.length( ))
        {
            // A forward slash is used as the separator on every platform, as with the "/data"
            // fallback above.
            m_domain_store_file_name = ( dataPath + "/" + m_domain_store_file_name );
        }
        // The resolved name is written back so that readers of m_props see the same path as
        // getDomainStoreFileName().
        m_props.setProperty( PROP_DOMAIN_STORE_FILE_NAME, m_domain_store_file_name );
    }

    private void loadInstanceVariables( ) throws EssException
    {
        // System properties
        m_system_allowAppserverScaling = getBooleanValue(PROP_system_allowAppserverScaling);
    }

    /**
     * Returns properties file usage information.
     *
     * @return True indicates that property file values were not used.
     * @exception EssException
     */
    public boolean isUsingDefaults() throws EssException
    {
        // Set to false only after a source was loaded and initialization completed.
        return m_usingDefaults;
    }

    /**
     * Returns the Property file name.
     *
     * @return The name of the Property file.
     * @exception EssException
     */
    public String getPropertiesFileName() throws EssException
    {
        // This is the file that storeProperties writes, which may be the alternate file or the
        // class path resource name.
        return m_propsFileName;
    }

    /**
     * Logs some of the properties.
     *
     * @exception EssException
     */
    public void printAll() throws EssException {

        // Print setup information
        DsfLoggingService.logInfo("com.ralnetia.api.resources.ApiObjectProperties","Properties_file_used", new Object[]{
                                      (m_usingDefaults ? EssApiResourceBundle.getString("None_using_default_values") : m_propsFileName)},"" );

        // The comparison uses the validated type. "other" is accepted by additionalInit but ends
        // in the exception below.
        if (m_domain_store_type.equals(VAL_DOMAIN_STORE_TYPE_FILE)) {
        	DsfLoggingService.logInfo("com.ralnetia.api.resources.ApiObjectProperties","PROP_DOMAIN_STORE_FILE_NAME",new Object[]{m_domain_store_file_name},"");
        }
        else if (m_domain_store_type.equals(VAL_DOMAIN_STORE_TYPE_RDBMS)) {
            // RDBMS and LDAP passwords are not logged; only the driver, URL, host, port and user
            // are.
            DsfLoggingService.logInfo("com.ralnetia.api.resources.ApiObjectProperties","PROP_DOMAIN_STORE_RDBMS_JDBC_DRIVER",new Object[]{
            		m_props.getProperty(PROP_DOMAIN_STORE_RDBMS_JDBC_DRIVER)},"");
            DsfLoggingService.logInfo("com.ralnetia.api.resources.ApiObjectProperties","PROP_DOMAIN_STORE_RDBMS_JDBC_URL",new Object[]{
            		m_props.getProperty(PROP_DOMAIN_STORE_RDBMS_JDBC_URL)},"");
            DsfLoggingService.logInfo("com.ralnetia.api.resources.ApiObjectProperties","PROP_DOMAIN_STORE_RDBMS_USER",new Object[]{
            		m_props.getProperty(PROP_DOMAIN_STORE_RDBMS_USER)},"");
        }
        else if (m_domain_store_type.equals(VAL_DOMAIN_STORE_TYPE_LDAP)) {
            DsfLoggingService.logInfo("com.ralnetia.api.resources.ApiObjectProperties","PROP_DOMAIN_STORE_LDAP_HOST",new Object[]{
            		m_props.getProperty(PROP_DOMAIN_STORE_LDAP_HOST)},"");
            DsfLoggingService.logInfo("com.ralnetia.api.resources.ApiObjectProperties","PROP_DOMAIN_STORE_LDAP_PORT",new Object[]{
            		m_props.getProperty(PROP_DOMAIN_STORE_LDAP_PORT)},"");
            DsfLoggingService.logInfo("com.ralnetia.api.resources.ApiObjectProperties","PROP_DOMAIN_STORE_LDAP_USER",new Object[]{
            		m_props.getProperty(PROP_DOMAIN_STORE_LDAP_USER)},"");
        }
        else {
            throw new EssException("Domain_store_type_not_supported", new Object[0], 2, 5);
        }
        DsfLoggingService.logInfo("com.ralnetia.api.resources.ApiObjectProperties","PROP_system_dataDir",new Object[]{
        		m_props.getProperty(PROP_system_dataDir)},"");
        DsfLoggingService.logInfo("com.ralnetia.api.resources.ApiObjectProperties","PROP_system_arborPath",new Object[]{
        		m_props.getProperty(PROP_system_arborPath)},"");
        String nativeCasEnabled = null;
        if (m_props != null)	{
       	 nativeCasEnabled = m_props.getProperty(PROP_nativeSecurity_enabledCAS);
        }
       // The CAS entry is logged only when it is explicitly present in m_props or the system
       // properties, not when only its default applies.
       if (nativeCasEnabled !=null) { // Oracle Ralnetia specific property.
    	   DsfLoggingService.logInfo("com.ralnetia.api.resources.ApiObjectProperties","PROP_nativeSecurity_enabledCAS",new Object[]{
          		m_props.getProperty(PROP_nativeSecurity_enabledCAS)},"");
       }

    }

    /**
     * Gets domain store type.
     *
     * @return String Domain store type.
     * @exception EssException
     */
    public String getDomainStoreType() throws EssException
    {
        return m_domain_store_type;
    }

    /**
     * Gets domain store file name.
     *
     * @return String Domain store file name.
     * @exception EssException
     */
    public String getDomainStoreFileName() throws EssException
    {
        return m_domain_store_file_name;
    }

    /**
     * Gets the properties.
     *
     * @return Properties Properties.
     * @exception EssException
     */
    public Properties getProperties() throws EssException
    {
        // The live object is returned; changes made through it are not written out until the next
        // store.
        return m_props;
    }

    /**
     * Returns boolean property value.
     *
     * @param key Property of interest.
     * @return boolean Boolean property value.
     */
    public boolean getBooleanValue(String key) {
        String str = getPropertyValue(key);
        if (str == null) {
            return false;
        }
        else {
            // Only "true", in any letter case, gives true. "yes", "1" and an unknown key all give
            // false.
            return str.equalsIgnoreCase("true");
        }
    }

    /**
     * Returns String property value.
     *
     * @param key Property of interest.
     * @return String String property value.
     * @exception EssException
     */
    public String getStringValue(String key) throws EssException {
        return getPropertyValue(key);
    }

    /**
     * Returns int property value.
     *
     * @param key Property of interest.
     * @return int Integer property value.
     */
    public int getIntValue(String key) {
        String str = getPropertyValue(key);
        int val;
        try {
            // Integer.parseInt(null) throws NumberFormatException, so a missing key also takes the
            // default path below.
            val = Integer.parseInt(str);
        }
        catch (NumberFormatException e) {
            // not critical - write a warning and use the default value
            String defVal = getDefaultPropertyValue(key);
            DsfLoggingService.logWarning("com.ralnetia.api.resources.ApiObjectProperties","Invalid_Property_IntValue",  new Object[] {str, key, defVal},"");
            // If the key has no numeric default, this second parse throws NumberFormatException to
            // the caller. Only keys registered with int defaults in loadDefaultPropertyValues are
            // read safely here.
            val = Integer.parseInt(defVal);
        }
        return val;
    }

    /**
     * Returns a comma separated property value as an int array.
     *
     * @param key Property of interest.
     * @return IntArr Integer array property value.
     * @exception EssException
     *
     * @see com.ralnetia.api.base.EssObject#convStrToStrArr(String, String)
     */
    public int [] getIntArrayValue(String key) throws EssException {
        String str = getPropertyValue(key);
        // An empty value yields an empty array instead of a one-element parse of "". Any element
        // that is not an integer makes Integer.parseInt throw NumberFormatException.
        if (str.equals("")) {
            int [] new_list = {};
            return new_list;
        }
        String strArr[] = EssObject.convStrToStrArr(str, ",");
        int [] intArr = new int[strArr.length];
        for (int i = 0; i < strArr.length; i++) {
            // Error code lists such as "1013009,1013204" become {1013009, 1013204}, in the order
            // written.
            intArr[i] = Integer.parseInt(strArr[i]);
        }
        return intArr;
    }

    /**
     * Gets the Web Service client machine's setting that tells whether to add server RalnetiaLocalhost
     * in Connection Manager.
     *
     * @return boolean checked status
     * @exception EssException
     */
    public boolean isAddRalnetiaServer() throws EssException {
        return getBooleanValue( PROP_sv_webservice_addDefalut_RalnetiaLocalhostServer );
    }

    /**
     * Sets the checkbox to add server RalnetiaLocalhostServer.
     *
     * @param val Status of the checkbox, true or false.
     * @exception EssException
     */
    public void setAddRalnetiaServer( String val ) throws EssException {

        // The value is stored as given. Only "true", in any case, is later read as enabled.
        setPropertyValue( PROP_sv_webservice_addDefalut_RalnetiaLocalhostServer, val );
    }

    /**
     * Sets the check to check all Web Service calls for special characters.
     *
     * @exception EssException
     */
    public void setCheckForSpecialChars( String val ) throws EssException {

        // Stored as given. Any value other than "true", in any case, reads back as false in
        // getCheckForSpecialChars.
        setPropertyValue( PROP_sv_system_checkforspecialchars, val );
    }

    /**
     * Gets the Web Service client's status on checking all Web Service calls for special characters.
     *
     * @return boolean Checked status.
     * @exception EssException
     */
    public boolean getCheckForSpecialChars() throws EssException {

        return getBooleanValue( PROP_sv_system_checkforspecialchars );
    }

    /**
     * Gets the server's setting that tells whether Hyperion Hub is enabled.
     *
     * @return boolean True indicates Hyperion Hub is enabled for Native Security (SSO)
     * @exception EssException
     */
    public boolean isCasEnabled() throws EssException
    {
        return getBooleanValue(PROP_nativeSecurity_enabledCAS);
    }

    /**
     * Sets the property whether Hyperion Hub is enabled.
     *
     * @param enable True indicates enable Hyperion Hub for Native Security (SSO)
     * @exception EssException
     */
    public void setCasEnabled(boolean enable) throws EssException
    {
        // The flag is stored as "true" or "false", the forms isCasEnabled reads back.
        setPropertyValue(PROP_nativeSecurity_enabledCAS, Boolean.valueOf(enable).toString());
    }

    /**
     * Sets The server's setting that tells where is the location of Hyperion Hub.
     *
     * @param hubLocation The location of the Hyperion Hub.
     * @exception EssException
     */
    public void setCasHubLocation(String hubLocation) throws EssException
    {
        setPropertyValue(PROP_nativeSecurity_hubServer, hubLocation);
    }

    /**
     * Returns The server's setting that tells where is the location of Hyperion Hub.
     *
     * @return String  The location of the Hyperion Hub.
     * @exception EssException
     */
    public String getCasHubLocation() throws EssException
    {
       return getPropertyValue(PROP_nativeSecurity_hubServer);
    }

    /**
     * Sets The server's setting that tells where is the location of Hyperion Hub Port.
     *
     * @param hubPort The Hyperion Hub port number.
     * @exception EssException
     */
    public void setCasHubPort(int hubPort) throws EssException
    {
        // The port is stored as decimal text, for example -1 becomes "-1".
        setPropertyValue(PROP_nativeSecurity_hubPort, new Integer(hubPort).toString());
    }

    /**
     * Returns The server's setting that gets  Hyperion Hub Port.
     *
     * @return String The Hyperion Hub port number
     * @exception EssException
     */
    public String getCasHubPort() throws EssException
    {
       return getPropertyValue(PROP_nativeSecurity_hubPort);
    }

    /**
     * Sets The server's setting that tells where css.xml file is located.
     *
     * @param cssFile The file name of the css.xml including CSS location.
     * @exception EssException
     */
    public void setCSSConfigFile(String cssFile) throws EssException
    {
        setPropertyValue(PROP_nativeSecurity_css_config_file_name, cssFile);
    }

    /**
     * Returns The server's setting that tells where css.xml file is located.
     *
     * @return String The file name of the css.xml including CSS location.
     * @exception EssException
     */
    public String getCSSConfigFile() throws EssException
    {
       return getPropertyValue(PROP_nativeSecurity_css_config_file_name);
    }

    /**
     * Sets The server's setting to set Hyperion Hub adminuser.
     *
     * @param hubAdminUser The identity of Hyperion Hub administrator.
     * @exception EssException
     */
    public void setHubAdminUser(String hubAdminUser) throws EssException
    {
        setPropertyValue(PROP_nativeSecurity_hub_admin_user, hubAdminUser);
    }

    /**
     * Returns The server's setting for Hyperion Hub adminuser.
     *
     * @return String The identity of Hyperion Hub administrator.
     * @exception EssException
     */
    public String getHubAdminUser() throws EssException
    {
       return getPropertyValue(PROP_nativeSecurity_hub_admin_user);
    }

    /**
     * Sets The server's setting for Hyperion Hub adminuser's password.
     *
     * @param hubAdminPasswd The Hyperion Hub administrator's password.
     * @exception EssException
     */
    public void setHubAdminPassword(String hubAdminPasswd) throws EssException
    {
        setPropertyValue(PROP_nativeSecurity_hub_admin_password, hubAdminPasswd);
    }

    /**
     * Returns The server's setting for Hyperion Hub adminuser's password.
     *
     * @return String The password of Hyperion Hub administrator.
     * @exception EssException
     */
    public String getHubAdminPassword() throws EssException
    {
       return getPropertyValue(PROP_nativeSecurity_hub_admin_password);
    }

    /**
     * Sets The server's setting for localID for SSO.
     *
     * @param localID the identity of local server has taken to supply to the hub server in SSO Activate call.
     * @exception EssException
     */
    public void setLocalID(String localID) throws EssException
    {
        setPropertyValue(PROP_nativeSecurity_localID, localID);
    }

    /**
     * Returns The server's setting for localID for SSO.
     *
     * @return String the identity of local server has taken to supply to the hub server in SSO Activate call
     * @exception EssException
     */
    public String getLocalID() throws EssException
    {
       return getPropertyValue(PROP_nativeSecurity_localID);
    }

    /**
     * Sets The server's setting for productRegistrationFile.
     *
     * @param productRegistrationFile the name of the file containing the information about the EDS Product.
     * @exception EssException
     */
    public void setProductRegistrationFile(String productRegistrationFile) throws EssException
    {
        setPropertyValue(PROP_nativeSecurity_product_registration_file_name, productRegistrationFile);
    }

    /**
     * Returns The server's setting for productRegistrationFile.
     *
     * @return String the name of the file containing the information about the EDS Product.
     * @exception EssException
     */
    public String getProductRegistrationFile() throws EssException
    {
       return getPropertyValue(PROP_nativeSecurity_product_registration_file_name);
    }

    /**
     * Sets The server's setting for applicationRegistrationFile.
     *
     * @param applicationRegistrationFile the name of the file containing the information about the EDS instance.
     * @exception EssException
     */
    public void setApplicationRegistrationFile(String applicationRegistrationFile) throws EssException
    {
        setPropertyValue(PROP_nativeSecurity_application_registration_file_name, applicationRegistrationFile);
    }

    /**
     * Returns The server's setting for applicationRegistrationFile.
     *
     * @return String the name of the file containing the information about the EDS instance.
     * @exception EssException
     */
    public String getApplicationRegistrationFile() throws EssException
    {
       return getPropertyValue(PROP_nativeSecurity_application_registration_file_name);
    }

    /**
     * Sets The server's setting for apsserver runtime log filter level.
     *
     * @param loggingLevel the current log level.
     * @exception EssException
     */
    public void setLoglevel(String loggingLevel) throws EssException {
        setPropertyValue(PROP_system_log_level, loggingLevel);
    }

    /**
     * Returns The server's setting for apsserver logging level.
     *
     * @return String the current log level
     * @exception EssException
     */
    public String getLoglevel() throws EssException {
       return getPropertyValue(PROP_system_log_level);
    }

    /**
     * Sets The server's setting for apsserver logging to a file.
     *
     * @param logFileEnable Enable logging to a file.
     * @exception EssException
     */
    public void setLogFileEnable(String logFileEnable) throws EssException {
        setPropertyValue(PROP_system_log_file_enable, logFileEnable);
    }

    /**
     * Returns The server's setting for apsserver logging to a file.
     *
     * @return String "true" if logging to a file is enabled or "false" if not enabled.
     * @exception EssException
     */
    public String getLogFileEnable() throws EssException {
       return getPropertyValue( PROP_system_log_file_enable);
    }

    /**
     * Sets The server's setting for the name of the log file for logging to  a file if it is enabled.
     *
     * @param logFileName the name of the log file
     * @exception EssException
     */
    public void setLogFileName(String logFileName) throws EssException {
        setPropertyValue(PROP_system_log_file_name, logFileName);
    }

    /**
     * Returns The server's setting for the name of the log file for logging to  a file.
     *
     * @return String the name of the log file if it is enabled
     * @exception EssException
     */
    public String getLogFileName() throws EssException {
       return getPropertyValue( PROP_system_log_file_name );
    }

    /**
     * Sets The server's setting for enabling logging to  the console (i.e. stdout).
     *
     * @param logConsoleEnable Console logging option - "true" if enabled or "false" if not enabled.
     * @exception EssException
     */
    public void setLogConsoleEnable(String logConsoleEnable) throws EssException {
        setPropertyValue(PROP_system_log_console_enable, logConsoleEnable);
    }

    /**
     * Returns The server's setting for enabling logging to  the console (i.e. stdout).
     *
     * @return String "true" if console logging is enabled or "false" if not enabled.
     * @exception EssException
     */
    public String getLogConsoleEnable() throws EssException {
       return getPropertyValue( PROP_system_log_console_enable );
    }

    /**
     * Sets The server's setting for tracing.
     *
     * @param trace Trace option - "true" if enabled or "false" if not enabled.
     * @exception EssException
     */
    public void setTraceEnable(String trace) throws EssException {
        setPropertyValue(PROP_system_trace_enable, trace);
    }

    /**
     * Returns The server's setting for tracing.
     *
     * @return String "true" if tracing is enabled or "false" if not enabled.
     * @exception EssException
     */
    public String getTraceEnable() throws EssException {
       return getPropertyValue( PROP_system_trace_enable );
    }

    /**
     * Sets the autodeploy.force Web Service Server path with a String instance.
     *
     * @param autoforcedeploy The new value for autodeploy.force
     * @exception EssException
     */
    public void setAutodeployForce(String autoforcedeploy) throws EssException {
        // Stored as a String, while getAutodeployForce reads it back as a boolean.
        setPropertyValue(PROP_sv_webservice_autodeploy_force, autoforcedeploy);
    }

    /**
     * Returns  the autodeploy.force property.
     *
     * @return boolean Indicates autodeploy.force  property.
     * @exception EssException
     */
    public boolean getAutodeployForce() throws EssException {
        return getBooleanValue(PROP_sv_webservice_autodeploy_force);
    }

    /**
     * Sets the autodeploy.warn Web Service Server path with a String instance.
     *
     * @param autowarn The new value for autodeploy.warn.
     * @exception EssException
     */
    public void setAutodeployWarn(String autowarn) throws EssException
    {
        setPropertyValue(PROP_sv_webservice_autodeploy_warn, autowarn);
    }

    /**
     * Returns  the autodeploy.warn property.
     *
     * @return boolean Indicates autodeploy.warn property.
     * @exception EssException
     */
    public boolean getAutodeployWarn() throws EssException {
        return getBooleanValue(PROP_sv_webservice_autodeploy_warn);
    }

    /**
     * Gets the Flag which indicates whether to use server class loader or not
     *
     * @return True to use the server class loader for resources.
     */
    public static boolean useServerClassLoader() {
        // The value reflects the last instance whose additionalInit found the key, or true if none
        // did.
        return DEFVAL_JAPI_RESOURCE_CLASS_LOADER;
    }

    /**
     * Sets the name of the Properties File and logging directory.
     *
     * @param propsFileNameFromCmdLine The properties file fullpath name (likely obtained from
     *        command line args).
     * @param override If true and a file name is given, $ESS_ES_HOME/bin/ralnetia.properties is not looked up.
     */
    public static void initPropertiesFileName(String propsFileNameFromCmdLine, boolean override) {
        // Only the first call has any effect. getInstance calls this with (null, false), so an
        // explicit name has to be passed before the first getInstance to take part.
        if (s_initialized) {
            return;
        }

        String determinedFileName = null;

        // The ESS_ES_HOME lookup is skipped only when override is true and a file name was
        // actually passed.
        if (!override || propsFileNameFromCmdLine == null) {
            try {
                // Look for ralnetia.properties in the bin directory under ESS_ES_HOME.
                String ecppHome = System.getProperty(RalnetiaProperties.EDS_HOME);
                if (ecppHome != null) {
                    determinedFileName = ecppHome + "/bin/"  + DEF_PROPS_FILE_NAME;
                    // A home directory without bin/ralnetia.properties does not count, so the
                    // passed file name gets a chance next.
                    if (!new File(determinedFileName).exists()) {
                        determinedFileName = null;
                    }
                }
            }
            catch (Exception e) {
            }
        }

        // An empty passed name is ignored like null, and s_essPropsFileName keeps its current
        // value.
        if (determinedFileName == null && propsFileNameFromCmdLine != null &&
            propsFileNameFromCmdLine.length() > 0) {
            determinedFileName = propsFileNameFromCmdLine;
        }

        if (determinedFileName != null) {
            s_essPropsFileName = determinedFileName;
            int binIdx = -1;
            // Try to assume that the props file name is ESS_ES_HOME/bin/ralnetia.properties and determine the
            // home directory; it is used as a base for other places like logging directory.
            if ((binIdx = determinedFileName.indexOf("/bin/" + DEF_PROPS_FILE_NAME)) != -1) {
                s_ess_es_home_dir = determinedFileName.substring(0, binIdx);
            }
        }
        // Set even when no name was determined, so later calls cannot change the choice.
        s_initialized = true;
    }

    // Get the appropriate property value from one of the property files or default properties.
    // Leading and trailing spaces are trimmed off, if the result is a String.
    private String getPropertyValue(String key) {
        String str = null;
        if (m_props != null) {
            str = m_props.getProperty(key);
        }
        // A value that is missing or only whitespace falls back to the built-in default, so a
        // blank "key=" line in the file acts like an absent key.
        if ((str == null) || (str.trim().length() == 0)) {
            str = getDefaultPropertyValue(key);
        }
        // The file value is returned trimmed. A null comes back only when the key has neither a
        // file value nor a default.
        return ((str != null) ? str.trim() : str);
    }

    // Get the appropriate property value from default properties.
    // Leading and trailing spaces are NOT trimmed off.
    private String getDefaultPropertyValue(String key) {
        // Every constructor path fills m_defaultProps before any read. Default values are returned
        // untrimmed.
        return m_defaultProps.getProperty(key);
    }

    // Set a property value and persist the properties file
    private void setPropertyValue(String key, String value) throws EssException {
        if (m_props != null) {
            // Setting and writing happen under the m_props lock, so two setters cannot interleave
            // their writes to the file. setSystemProperties synchronizes on this object instead.
            synchronized (m_props) {
                m_props.setProperty(key, value);
                // Every single setter rewrites the whole file.
                this.storeProperties();
            }
        }
    }

    // Set the appropriate default value
    private void setPropertyValue(Properties props, String key, String value)
        throws EssException {
        if (props != null) {
            props.setProperty(key, value);
        }
    }

    // Set the appropriate default value
    private void setPropertyValue(Properties props, String key, int value)
        throws EssException {
        if (props != null) {
            // An int is stored in decimal, for example 600 becomes "600", so getIntValue can parse
            // it back.
            props.setProperty(key, value + "");
        }
    }

    // Set the appropriate default value
    private void setPropertyValue(Properties props, String key, boolean value)
        throws EssException {
        if (props != null) {
            // A boolean is stored as "true" or "false", the only forms getBooleanValue reads as
            // set or unset.
            props.setProperty(key, value ? Boolean.TRUE.toString() : Boolean.FALSE.toString());
        }
    }

    /**
     * Persist the changed properties in the properties file.
     *
     * @exception EssException
     */
    private void storeProperties() throws EssException
    {
        try {
            // The file is rewritten from m_props. Properties.store does not keep the original
            // comments or key order and adds its own header and timestamp lines.
            FileOutputStream fout = new FileOutputStream( m_propsFileName );
            BufferedOutputStream outs = new BufferedOutputStream( fout );
            m_props.store( outs, "APS Properties File");        // Comment at top of file in comment lines
            outs.close();
            fout.close();
        }
        catch (Exception ee)
        {
            // The I/O failure message is passed on as the message argument of
            // STORE_PROPRETIES_EXCEPTION.
            throw new EssException( STORE_PROPRETIES_ERROR_KEY,
								    new Object[]{ee.getMessage()}, 2, 5 );
        }
    }

    /**
     * Allocates the properties and loads the default values.
     *
     * @exception EssException
     */
    private void loadDefaultPropertyValues() throws EssException {
        // Populate m_defaultProps
        m_defaultProps = new Properties();
        // Each key registered here is what getPropertyValue falls back to and what getIntValue
        // uses after a parse failure. An int key missing from this list has no fallback.
        setPropertyValue(m_defaultProps, PROP_LICENSE_KEY, DEF_LICENSE_KEY);
        setPropertyValue(m_defaultProps, PROP_ESSLANG, DEFVAL_ESSLANG);
        setPropertyValue(m_defaultProps, PROP_OLAP_SERVER_NET_RETRY_COUNT, DEFVAL_OLAP_SERVER_NET_RETRY_COUNT);
        setPropertyValue(m_defaultProps, PROP_OLAP_SERVER_NET_CONNECT_RETRY, DEFVAL_OLAP_SERVER_NET_CONNECT_RETRY);
        setPropertyValue(m_defaultProps, PROP_OLAP_SERVER_NET_DELAY, DEFVAL_OLAP_SERVER_NET_DELAY);
        setPropertyValue(m_defaultProps, PROP_OLAP_SERVER_NET_DEBUG, DEFVAL_OLAP_SERVER_NET_DEBUG);
        setPropertyValue(m_defaultProps, PROP_OLAP_SERVER_SOCKET_DEBUG, DEFVAL_OLAP_SERVER_SOCKET_DEBUG);
        setPropertyValue(m_defaultProps, PROP_TURNOFF_THREAD_VALIDATION, DEFVAL_PROP_TURNOFF_THREAD_VALIDATION);
        
        setPropertyValue(m_defaultProps, PROP_JAPI_NET_RETRY_COUNT, DEFVAL_JAPI_NET_RETRY_COUNT);
        setPropertyValue(m_defaultProps, PROP_JAPI_NET_RETRY_INTERVAL, DEFVAL_JAPI_NET_RETRY_INTERVAL);
        setPropertyValue( m_defaultProps, PROP_OLAP_SERVER_NET_SOCKET_TIMEOUT, DEFVAL_OLAP_SERVER_NET_SOCKET_TIMEOUT );
        setPropertyValue( m_defaultProps, PROP_OLAP_SERVER_NET_ENABLE_LINGER, DEFVAL_OLAP_SERVER_NET_ENABLE_LINGER );
        setPropertyValue( m_defaultProps, PROP_OLAP_SERVER_NET_CONNECT_TIMEOUT, DEFVAL_OLAP_SERVER_NET_CONNECT_TIMEOUT );
        setPropertyValue( m_defaultProps, 	PROP_OLAP_SERVER_NET_LINGER_TIME, DEFVAL_OLAP_SERVER_NET_LINGER_TIME );
        setPropertyValue(m_defaultProps, PROP_JAPI_TCPIP_PORT, DEFVAL_JAPI_TCPIP_PORT);
        setPropertyValue(m_defaultProps, PROP_japi_tcpip_ssl_enable, DEFVAL_japi_tcpip_ssl_enable);
        setPropertyValue(m_defaultProps, PROP_service_olap_dataQuery_grid_maxRows, DEFVAL_service_olap_dataQuery_grid_maxRows);
        setPropertyValue(m_defaultProps, PROP_service_olap_dataQuery_grid_maxColumns, DEFVAL_service_olap_dataQuery_grid_maxColumns);
        setPropertyValue(m_defaultProps, PROP_SERVER_TCPIP_PORT, DEFVAL_SERVER_TCPIP_PORT);
        setPropertyValue(m_defaultProps, PROP_SERVER_TCPIP_HOST_NAME, DEFVAL_SERVER_TCPIP_HOST_NAME);
        setPropertyValue(m_defaultProps, PROP_SERVER_TCPIP_BACKLOG, DEFVAL_SERVER_TCPIP_BACKLOG);
        setPropertyValue(m_defaultProps, PROP_SERVER_TCPIP_THREADPOOL_ENABLE, DEFVAL_SERVER_TCPIP_THREADPOOL_ENABLE);
        setPropertyValue(m_defaultProps, PROP_SERVER_TCPIP_THREADPOOL_SIZE, DEFVAL_SERVER_TCPIP_THREADPOOL_SIZE);
        setPropertyValue(m_defaultProps, PROP_server_tcpip_maxReqQueueSize, DEFVAL_server_tcpip_maxReqQueueSize);
        setPropertyValue(m_defaultProps, PROP_server_tcpip_waitIfQueueFull, DEFVAL_server_tcpip_waitIfQueueFull);
        setPropertyValue(m_defaultProps, PROP_server_tcpip_bufferedSocketIO, DEFVAL_server_tcpip_bufferedSocketIO);
        setPropertyValue(m_defaultProps, PROP_server_maxSessions, DEFVAL_server_maxSessions);
        setPropertyValue(m_defaultProps, PROP_service_olap_direct, DEFVAL_service_olap_direct);
        setPropertyValue(m_defaultProps, PROP_service_olap_localGridOperations, DEFVAL_service_olap_localGridOperations);
        setPropertyValue(m_defaultProps, PROP_service_olap_localMemberSelection, DEFVAL_service_olap_localMemberSelection);
        setPropertyValue(m_defaultProps, PROP_srini_useDomainStoreForConfig, DEFVAL_srini_useDomainStoreForConfig);
        setPropertyValue(m_defaultProps, PROP_srini_enableClusterUpdates, DEFVAL_srini_enableClusterUpdates);
        setPropertyValue(m_defaultProps, PROP_system_dataDir, DEF_system_dataDir);
        setPropertyValue(m_defaultProps, PROP_system_arborPath, DEF_system_arborPath);
        setPropertyValue(m_defaultProps, PROP_system_i18n_encoding, DEFVAL_system_i18n_encoding);
        setPropertyValue(m_defaultProps, PROP_system_log_console_enable, DEFVAL_system_log_console_enable);
        setPropertyValue(m_defaultProps, PROP_system_log_file_enable, DEFVAL_system_log_file_enable);
        setPropertyValue(m_defaultProps, PROP_system_log_file_name, DEFVAL_system_log_file_name);
        setPropertyValue(m_defaultProps, PROP_system_log_file_option, DEFVAL_system_log_file_option);
        setPropertyValue(m_defaultProps, PROP_system_log_file_buffer_size, DEFVAL_system_log_file_buffer_size);
        setPropertyValue(m_defaultProps, PROP_system_faultTolerance_retryTime, DEFVAL_system_faultTolerance_retryTime);
        setPropertyValue(m_defaultProps, PROP_system_faultTolerance_reconnectRetryOnSameSvcComp_onErrorCodes, DEFVAL_system_faultTolerance_reconnectRetryOnSameSvcComp_onErrorCodes);
        setPropertyValue(m_defaultProps, PROP_system_faultTolerance_retryOnSameSvcComp_onErrorCodes, DEFVAL_system_faultTolerance_retryOnSameSvcComp_onErrorCodes);
        setPropertyValue(m_defaultProps, PROP_system_faultTolerance_retryOnNextSvcComp_onErrorCodes, DEFVAL_system_faultTolerance_retryOnNextSvcComp_onErrorCodes);
        setPropertyValue(m_defaultProps, PROP_system_cluster_monitorInterval, DEFVAL_system_cluster_monitorInterval);
        setPropertyValue(m_defaultProps, PROP_system_session_timeout, DEFVAL_system_session_timeout);
        setPropertyValue(m_defaultProps, PROP_system_allowAppserverScaling, DEFVAL_system_allowAppserverScaling);
        setPropertyValue(m_defaultProps, PROP_system_cmdShell_start, DEFVAL_system_cmdShell_start);
        setPropertyValue(m_defaultProps, PROP_service_location_start, DEFVAL_service_location_start);
        setPropertyValue(m_defaultProps, PROP_service_messaging_start, DEFVAL_service_messaging_start);
        setPropertyValue(m_defaultProps, PROP_service_messaging_email_server, DEFVAL_service_messaging_email_server);
        setPropertyValue(m_defaultProps, PROP_service_messaging_email_sender, DEFVAL_service_messaging_email_sender);
        setPropertyValue(m_defaultProps, PROP_service_event_start, DEFVAL_service_event_start);
        setPropertyValue(m_defaultProps, PROP_service_event_timerInterval, DEFVAL_service_event_timerInterval);
        // This entry goes into m_props directly, not into the defaults. It is therefore an
        // explicit value that shadows system properties, and storeProperties writes it out.
        m_props.put(PROP_nativeSecurity_enabledProviders, DEFVAL_nativeSecurity_enabledProviders);
        setPropertyValue(m_defaultProps, PROP_nativeSecurity_css_config_file_name, DEFVAL_nativeSecurity_css_config_file_name);

        setPropertyValue(m_defaultProps, PROP_nativeSecurity_enabledCAS, DEFVAL_nativeSecurity_enabledCAS);
        setPropertyValue(m_defaultProps, PROP_nativeSecurity_hubServer, DEFVAL_nativeSecurity_hubServer);
        setPropertyValue(m_defaultProps, PROP_nativeSecurity_hubPort, DEFVAL_nativeSecurity_hubPort);
        setPropertyValue(m_defaultProps, PROP_nativeSecurity_hub_admin_user, DEFVAL_nativeSecurity_hub_admin_user);
        setPropertyValue(m_defaultProps, PROP_nativeSecurity_hub_admin_password, DEFVAL_nativeSecurity_hub_admin_password);
        setPropertyValue(m_defaultProps, PROP_nativeSecurity_localID, DEFVAL_nativeSecurity_localID);
        setPropertyValue(m_defaultProps, PROP_nativeSecurity_product_registration_file_name, DEFVAL_nativeSecurity_product_registration_file_name);
        setPropertyValue(m_defaultProps, PROP_nativeSecurity_application_registration_file_name, DEFVAL_nativeSecurity_application_registration_file_name);
        setPropertyValue(m_defaultProps, PROP_nativeSecurity_hubLogLevel, DEFVAL_nativeSecurity_hubLogLevel);

        setPropertyValue(m_defaultProps, PROP_nativeSecurity_winnt_domain, DEFVAL_nativeSecurity_winnt_domain);
        setPropertyValue(m_defaultProps, PROP_nativeSecurity_ldap_host, DEFVAL_nativeSecurity_ldap_host);
        setPropertyValue(m_defaultProps, PROP_nativeSecurity_ldap_port, DEFVAL_nativeSecurity_ldap_port);
        setPropertyValue(m_defaultProps, PROP_nativeSecurity_ldap_admin_name, DEFVAL_nativeSecurity_ldap_admin_name);
        setPropertyValue(m_defaultProps, PROP_nativeSecurity_ldap_admin_password, DEFVAL_nativeSecurity_ldap_admin_password);

        setPropertyValue(m_defaultProps, PROP_sv_webservice_addDefalut_RalnetiaLocalhostServer, DEFVAL_sv_webservice_addDefalut_RalnetiaLocalhostServer);
        setPropertyValue(m_defaultProps, PROP_sv_system_checkforspecialchars, DEFVAL_sv_system_checkforspecialchars);

        setPropertyValue(m_defaultProps, PROP_system_trace_enable, DEFVAL_system_trace_enable);
        setPropertyValue(m_defaultProps, PROP_system_log_level, DEFVAL_system_log_level);

        setPropertyValue(m_defaultProps, PROP_sv_webservice_client_installer_location, DEFVAL_sv_webservice_client_installer_location);
        setPropertyValue(m_defaultProps, PROP_sv_webservice_autodeploy_force, DEFVAL_sv_webservice_autodeploy_force);
        setPropertyValue(m_defaultProps, PROP_sv_webservice_autodeploy_warn, DEFVAL_sv_webservice_autodeploy_warn);

      	// These values fill m_defaultProps only; m_props itself is not touched.
      	setPropertyValue(m_defaultProps, PROP_OLAP_SERVER_AUTOSTART, DEFVAL_OLAP_SERVER_AUTOSTART);
        setPropertyValue(m_defaultProps, PROP_OLAP_SERVER_ADMIN_NAME, DEFVAL_OLAP_SERVER_ADMIN_NAME);
        setPropertyValue(m_defaultProps, PROP_OLAP_SERVER_ADMIN_PASSWORD, DEFVAL_OLAP_SERVER_ADMIN_PASSWORD);
        setPropertyValue(m_defaultProps, PROP_OLAP_SERVER_AUTOCREATEUSER, DEFVAL_OLAP_SERVER_AUTOCREATEUSER);
        setPropertyValue(m_defaultProps, PROP_OLAP_SERVER_AUTOCHANGEPASSWORD, DEFVAL_OLAP_SERVER_AUTOCHANGEPASSWORD);

        // The default type "file" matches the initial value of m_domain_store_type.
        setPropertyValue(m_defaultProps, PROP_DOMAIN_STORE_TYPE, DEF_DOMAIN_STORE_TYPE);
        // The default name is also the length limit used in checkIfDataDirExists for deciding when
        // to prefix the data directory.
        setPropertyValue(m_defaultProps, PROP_DOMAIN_STORE_FILE_NAME, DEF_DOMAIN_STORE_FILE_NAME);
        setPropertyValue(m_defaultProps, PROP_DOMAIN_STORE_RDBMS_JDBC_DRIVER, DEF_DOMAIN_STORE_RDBMS_JDBC_DRIVER);
        setPropertyValue(m_defaultProps, PROP_DOMAIN_STORE_RDBMS_JDBC_URL, DEF_DOMAIN_STORE_RDBMS_JDBC_URL);
        setPropertyValue(m_defaultProps, PROP_DOMAIN_STORE_RDBMS_USER, DEF_DOMAIN_STORE_RDBMS_USER);
        setPropertyValue(m_defaultProps, PROP_DOMAIN_STORE_RDBMS_PASSWORD, DEF_DOMAIN_STORE_RDBMS_PASSWORD);
        setPropertyValue(m_defaultProps, PROP_DOMAIN_STORE_LDAP_HOST, DEF_DOMAIN_STORE_LDAP_HOST);
        setPropertyValue(m_defaultProps, PROP_DOMAIN_STORE_LDAP_PORT, DEF_DOMAIN_STORE_LDAP_PORT);
        setPropertyValue(m_defaultProps, PROP_DOMAIN_STORE_LDAP_USER, DEF_DOMAIN_STORE_LDAP_USER);
        setPropertyValue(m_defaultProps, PROP_DOMAIN_STORE_LDAP_PASSWORD, DEF_DOMAIN_STORE_LDAP_PASSWORD);
        //enable method profile
        setPropertyValue(m_defaultProps, PROP_enable_method_profile, DEFVAL_enable_method_profile);

        //file acquire release lock - milli seconds
        setPropertyValue(m_defaultProps, PROP_LOCK_ACQUIRE_TIMEOUT_PERIOD, DEFVAL_LOCK_ACQUIRE_TIMEOUT_PERIOD);

        //setting loopback address on APS Server
        setPropertyValue(m_defaultProps, PROP_OLAP_SERVER_NET_LOOP_IPADDRESSES, DEFVAL_OLAP_SERVER_NET_LOOP_IPADDRESSES);

        setPropertyValue(m_defaultProps, PROP_OLAP_SERVER_NET_STRICT_PROTOCOL, DEFVAL_OLAP_SERVER_NET_STRICT_PROTOCOL);

        setPropertyValue(m_defaultProps, PROP_OLAP_SERVER_NET_SOCKET_TRY_INFINITE, DEFVAL_OLAP_SERVER_NET_SOCKET_TRY_INFINITE);

        setPropertyValue(m_defaultProps, PROP_OLAP_SERVER_NET_IGNORE_END_OF_STREAM, DEFVAL_OLAP_SERVER_NET_IGNORE_END_OF_STREAM);

        setPropertyValue(m_defaultProps, PROP_OLAP_SERVER_SSL_ALWAYS_SECURE, DEFVAL_OLAP_SERVER_SSL_ALWAYS_SECURE);
        setPropertyValue(m_defaultProps, PROP_OLAP_SERVER_SSL_HANDLER, DEFVAL_OLAP_SERVER_SSL_HANDLER);
        setPropertyValue(m_defaultProps, PROP_OLAP_SERVER_SSL_PROVIDER, DEFVAL_OLAP_SERVER_SSL_PROVIDER);
        setPropertyValue(m_defaultProps, PROP_OLAP_SERVER_SSL_SUPPORTED_CIPHERS, DEFVAL_OLAP_SERVER_SSL_SUPPORTED_CIPHERS);
        setPropertyValue(m_defaultProps, PROP_OLAP_SERVER_SSL_TRUST_MANAGER_CLASS, DEFVAL_OLAP_SERVER_SSL_TRUST_MANAGER_CLASS);
        setPropertyValue(m_defaultProps, PROP_OLAP_SERVER_SSL_KEY_MANAGER_CLASS, DEFVAL_OLAP_SERVER_SSL_KEY_MANAGER_CLASS);
        setPropertyValue(m_defaultProps, PROP_OLAP_SERVER_SSL_CTX_PROTOCOL, DEFVAL_OLAP_SERVER_SSL_CTX_PROTOCOL);
        setPropertyValue(m_defaultProps, PROP_OLAP_SERVER_SSL_SUPPORTED_PROTOCOLS, DEFVAL_OLAP_SERVER_SSL_SUPPORTED_PROTOCOLS);
        // class loader used for resource bundles
        setPropertyValue(m_defaultProps, PROP_JAPI_RESOURCE_CLASS_LOADER, DEFVAL_JAPI_RESOURCE_CLASS_LOADER);

        setPropertyValue(m_defaultProps, PROP_APS_RESOLVER_URLS, DEFVAL_APS_RESOLVER_URLS);

        // logging log with Truncate SessionID
        
        setPropertyValue(m_defaultProps, PROP_system_log_truncate_sessionid, DEFVAL_system_log_truncate_sessionid);
        setPropertyValue(m_defaultProps, PROP_REGISTRY_DB_MAX_CONN_ATTEMPTS, DEFVAL_REGISTRY_DB_MAX_CONN_ATTEMPTS);
        setPropertyValue(m_defaultProps, PROP_REGISTRY_DB_CONN_RETRY_INTERVAL, DEFVAL_REGISTRY_DB_CONN_RETRY_INTERVAL);

        //enable smartslice grantanyuser property
        setPropertyValue(m_defaultProps, PROP_SMARTVIEW_SMARTSLICE_MNGT_ALLOW_ANY_USER, DEFVAL_SMARTVIEW_SMARTSLICE_MNGT_ALLOW_ANY_USER);

        // turns off socket optimization(PROP_SYSTEM_SOCKET_OPTIMIZATION) functionality when the value is false.
        // by default the optimization is enabled always.
        setPropertyValue(m_defaultProps, PROP_SYSTEM_SOCKET_OPTIMIZATION, DEFVAL_SYSTEM_SOCKET_OPTIMIZATION);

        // Registered as an int, so getIntValue can fall back to 300 for this key.
        setPropertyValue(m_defaultProps, PROP_OLAP_SERVER_SOCKET_IDLE_TIMEOUT, DEFVAL_OLAP_SERVER_SOCKET_IDLE_TIMEOUT);

        setPropertyValue(m_defaultProps, PROP_RALNETIA_SSL_EVERYWHERE, DEFVAL_RALNETIA_SSL_EVERYWHERE);

    }
}
