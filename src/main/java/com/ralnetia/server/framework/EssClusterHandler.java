package com.ralnetia.server.framework;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.EssGeneralMessage;
import com.ralnetia.api.domain.EssFailoverCluster;
import com.ralnetia.api.session.RalnetiaProperties;
import com.ralnetia.services.olap.main.main_direct.EssUtilsDir;
import com.brinera.dsf.server.framework.DsfLoggingService;
import com.brinera.dsf.server.framework.HyperionCss;

import java.net.URLDecoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * This class handles the querying of the Registry Server to get Failover and
 * Standalne Ralnetia details
 */
public class EssClusterHandler {

	private static EssClusterHandler esbClstrHandler = null;
	
    /* Constants for XML Parsing */
    public static final String VERSION_KEY = "Version";
    public static final String USERNAME_KEY = "UserName";
    public static final String PASSWORD_KEY = "Password";
    public static final String CSS_TOKEN_KEY = "CssToken";
    public static final String CLUSTERNAME_KEY = "ClusterName";
    public static final String RALNETIA_NODE_KEY = "Ralnetia";
    public static final String STATUS_KEY = "Status";
    public static final String ERROR_ARGS_KEY = "ErrorArgs";
    public static final String SECURE_MODE_KEY = "SecureMode";
    public static final String CLUSTER_TYPE_KEY = "ClusterType";
    public static final char ERROR_ARG_SEPERATOR = ';';
    
    private static final String TR_11_1_2_VERSION = "11.1.2";
    private static final char ESB_HOST_PORT_SECUREMODE_SEPARATOR = ':';
    
    /* Constants for SQL query */
    private final String GET_ACTIVE_RALNETIA_SQL_QUERY = "SELECT * FROM ESS_FAILOVER_ACTIVE_NODE_VIEW WHERE CLUSTER_NAME=?";
    
    private int registryDbConnRetryInterval; // Integer - in seconds,  used for SQL Exceptions.
    private int registryDbMaxConnAttempts; // Integer - for SQL Exceptions
    private boolean sslEverywhereDiscovery;
    
    /**
     * Parameterless constructor for protecting instantiation of EssClusterHandler
     */
    protected EssClusterHandler() {
        try {
            DsfLoggingService.sm_logDebug("EssClusterHandler initalization...");
            registryDbConnRetryInterval = RalnetiaProperties.getInstance().getIntValue("registry.db.conn.retry.interval");
            registryDbMaxConnAttempts = RalnetiaProperties.getInstance().getIntValue("registry.db.max.conn.attempts");
            this.sslEverywhereDiscovery = RalnetiaProperties.getInstance().getBooleanValue("ralnetia.ssleverywhere");
            DsfLoggingService.sm_logInfo("ralnetia.ssleverywhere="+this.sslEverywhereDiscovery);
            DsfLoggingService.sm_logDebug("EssClusterHandler initalized!");
        } catch (EssException e) {
            DsfLoggingService.sm_logError(e);
        }
    }
    
    /**
     * Used for implementing singleton pattern.
     * 
     * @return Unique instance of this class
     */
    public static EssClusterHandler getInstance() {
        if (esbClstrHandler == null) {
            esbClstrHandler = new EssClusterHandler();
        }
        return esbClstrHandler;
    }
    
    // ---------- START: get active Ralnetia details for a clusterName -----------//
    /**
     * Direct access to the active Ralnetia node of a given Failover or Standalone
     * cluster. Details of getting the active node from Failover cluster 
     * are queried in the Registry server database.
     * 
     * @param clusterName String, name of the Failover or standalone cluster.
     * @return Active Ralnetia details <code>String[]</code>.  First element is <code>clusterName</code>
     * and second element is <code>hostname:port</code>
     * @throws EssException In case of errors
     */
    public String[] getActiveEsbaseNodeDirect(String clusterName) throws EssException {        
        if (clusterName == null || clusterName.length() <= 0) {
            DsfLoggingService.logError("com.ralnetia.services.olap.ServicesOlap", "1040044", null, "");
            EssException ee = new EssException("1040044", null, 1, 5);
            throw ee;
        }
        
        boolean secureMode = false;
        
        String cLusterNameLc = clusterName.trim().toLowerCase();
        
        // Only a trailing ":secure" in any letter case switches secure mode on. The cut is made at
        // the first ':' of the untrimmed name, so "clusterA:secure" becomes "clusterA"; a name
        // holding an earlier ':' loses everything after that first colon.
        if (cLusterNameLc.endsWith(":secure")) {
            secureMode = true;
            clusterName = clusterName.substring(0, clusterName.indexOf(EssClusterHandler.ESB_HOST_PORT_SECUREMODE_SEPARATOR));
        }
        
        // With ralnetia.ssleverywhere set, secure mode is forced on whatever the name carried, so
        // only SSL ports are returned.
        if(this.sslEverywhereDiscovery){
        	secureMode = true;
        }
        
        try {
            /*
             * If the given clusterName is a Failover, we have to query Registery Server
             * database, via JDBC, to get the active Ralnetia details.
             */
            String failoverClusterName = RegistryInterfacer.isClusterFailover(clusterName);
            if (failoverClusterName != null) { // Is Failover cluster
                clusterName = failoverClusterName;
                DsfLoggingService.sm_logDebug("getActiveEsbaseNodeDirect: cluster '" + clusterName + "' is a Failover cluster. Querying to find active Ralnetia...");
                return queryActiveRalnetiaNodeInRegDB(RegistryInterfacer.getRegDatabaseConnInfo(), clusterName, secureMode);
            } else { // Is Standalone Cluster
                String standaloneCluster = RegistryInterfacer.lookupStandaloneRalnetia(clusterName, secureMode);
                if (standaloneCluster != null) {
                    DsfLoggingService.sm_logDebug("getActiveEsbaseNodeDirect: cluster '" + clusterName + "' is a Standalone cluster. Ralnetia = " + standaloneCluster);
                    return new String[] {clusterName, standaloneCluster};
                } else {
                    // An unknown cluster does not throw here; the caller gets a two-element array
                    // of nulls and must check it.
                    return new String[] {null, null};
                }
            } 
        } catch (EssException e) {
            // EssExceptions pass through unchanged so their codes (such as 1040062 for a missing
            // port) reach the caller; any other Throwable is wrapped as 1040059 with the cluster
            // name and message.
            throw e;
        } catch (Throwable t) {
            DsfLoggingService.sm_logError(t);
            throw new EssException("1040059", new String[] {clusterName, t.getMessage()}, 1, 5);
        }
    } // ---------- END: get active Ralnetia details for a clusterName -----------//


    
    
    // ---------- START: get active Ralnetia details for a clusterName -----------//
	/**
	 * Main method used for indirect access to get the active Ralnetia node, via TLC,
	 * of a given Failover or Standalone cluster. Details of getting the active
	 * node from Failover cluster are queried in the Registry server database.
	 * 
	 * @param inputStr
	 *            String, input details in name=value format for getting
	 *            parameters from HTTP client.
	 * @param cssUrl
	 *            CSSUrl of this TLC host/process.
	 * @return String in XML format, containing the Failover or
	 *         Standalone cluster and Ralnetia details.
	 * @see {@link EssClusterHandler#writeResponseForClusterReq(String, String, String)}
	 */
	public String getActiveEsbaseNode(String inputStr, String cssUrl) {
		
		// Parse the input string
		HashMap inputArgs = EssUtilsDir.parseAPSResponse(inputStr);

		String clusterName = (String) inputArgs.get(EssClusterHandler.CLUSTERNAME_KEY);
		String username = (String) inputArgs.get(EssClusterHandler.USERNAME_KEY);
		String password = (String) inputArgs.get(EssClusterHandler.PASSWORD_KEY);
		String cssToken = (String) inputArgs.get(EssClusterHandler.CSS_TOKEN_KEY);
		String clientVersion = (String) inputArgs.get(EssClusterHandler.VERSION_KEY);
		boolean secureMode = false;

		// Check the client version and set info accordingly
		if (EssClusterHandler.TR_11_1_2_VERSION.equals(clientVersion)) {
			// 11.1.2 client: secure mode stays off
		} else {
			try { // Integer.parseInt, when supplied with a non-integer string,
					// result in a NumberFormatException.
				if (Integer.parseInt(clientVersion) >= 725520) { // Client version supports secure mode
					String secureModeStr = (String) inputArgs.get(EssClusterHandler.SECURE_MODE_KEY);
					// Such a client should send SecureMode; without it secure mode stays off.
					// Any value other than "yes", in any case, means non-secure.
					secureMode = "yes".equalsIgnoreCase(secureModeStr);
				}
			} catch (NumberFormatException nfe) {
				DsfLoggingService.sm_logDebug("EssClusterHandler.getActiveEsbaseNode():: Client Version '" + clientVersion + "' is invalid or unsupported.");
				DsfLoggingService.sm_logError(nfe);
				secureMode = false;
			}
		}
		
		// The server-wide SSL setting overrides whatever the client asked for, as in the direct
		// method.
		if(this.sslEverywhereDiscovery){
			secureMode = true;
		}

		// Check for valid inputs
		if (clusterName == null || ((username == null || password == null) && cssToken == null)) {
			DsfLoggingService.logError("com.ralnetia.services.olap.ServicesOlap", "1040044", null, "");
			return writeResponseForClusterReq(1040044, null);
		}

		try {
			// Only the name and credentials are URL-decoded; the token is passed to CSS as
			// received.
			clusterName = URLDecoder.decode(clusterName, "UTF-8");
			if (username != null) {
				username = URLDecoder.decode(username, "UTF-8");
			}
			if (password != null) {
				password = URLDecoder.decode(password, "UTF-8");
			}
			
			boolean cssValidationResult = false;

			// Authenticate the username/password or cssToken
			if (cssToken != null) {
				cssValidationResult = HyperionCss.isValidCSSToken(null, cssUrl, cssToken);
			} else {
				// A successful login yields a fresh token, which is returned in the response so
				// the client can reuse it instead of credentials.
				cssToken = HyperionCss.authenticateUser(null, null, cssUrl, username, password);
				cssValidationResult = (cssToken != null);
			}

			if (cssValidationResult == true) {
				/*
				 * If the given clusterName is a Failover, we have to query
				 * Registery Server database to get the Active Ralnetia. If it is
				 * a Standalone, call appropriate methods to get it.
				 */
				String failoverClusterName = RegistryInterfacer.isClusterFailover(clusterName);
				if (failoverClusterName != null) { // Is Failover cluster
					clusterName = failoverClusterName;
					DsfLoggingService.sm_logDebug("getActiveEsbaseNode: Cluster '" + clusterName + "' is a Failover cluster. Querying to find active Ralnetia...");
					String[] activeRalnetia = queryActiveRalnetiaNodeInRegDB(RegistryInterfacer.getRegDatabaseConnInfo(), clusterName, secureMode);
					// queryActiveRalnetiaNodeInRegDB returns a null host when the view has no row
					// or the row has no host name, which is reported as "no active Ralnetia".
					if (activeRalnetia[1] != null) { // Found the active Ralnetia
						DsfLoggingService.sm_logDebug("getActiveEsbaseNode: Found the active Ralnetia for '" + clusterName + "' failover cluster. Ralnetia = " + activeRalnetia[1]);
						return writeResponseForClusterReq(activeRalnetia[1], cssToken, "failover");
					} else {
						// If active Ralnetia is not found in failover cluster,
						// return appropriate error message
						String msg = EssGeneralMessage.getSystemMessageString("No_Active_Ralnetia_In_Failover_Cluster", null, 1);
						return writeResponseForClusterReq(1040059, new String[] {clusterName, msg});
					}

				} else { // Is standalone cluster
					String standaloneCluster = RegistryInterfacer.lookupStandaloneRalnetia(clusterName, secureMode);
					if (standaloneCluster != null) {
						DsfLoggingService.sm_logDebug("getActiveEsbaseNode: cluster '" + clusterName + "' is a Standalone cluster. Ralnetia = " + standaloneCluster);
						return writeResponseForClusterReq(standaloneCluster, cssToken, "standalone");
					} else {
						// If given clusterName is neither Failover nor
						// Standalone, return error message.
						String[] messageArgs = new String[] {clusterName};
						DsfLoggingService.logError("com.ralnetia.services.olap.ServicesOlap", "1040043", messageArgs, "");
						return writeResponseForClusterReq(1040043, messageArgs);
					}
				}
			} else {
				DsfLoggingService.logError("com.ralnetia.services.olap.ServicesOlap", "1051293", null, "");
				return writeResponseForClusterReq(1051293, null);
			}
		} catch (EssException ee) {
			DsfLoggingService.sm_logError(ee);
			// A positive native code is passed back as the status. 1040062 is expanded with
			// "secure" or "non-secure" so the client learns which port kind is missing. Other
			// codes go out without arguments, and a code of zero or less is folded into 1040059
			// with the exception message.
			int errCode = ee.getNativeCode();
			if (errCode > 0) {
				if (errCode == 1040062) {
					String secureModeStr = secureMode ? "" : "non-";
					secureModeStr += "secure";

					return writeResponseForClusterReq(1040062,
							new String[] { clusterName, secureModeStr });
				} else {
					return writeResponseForClusterReq(ee.getNativeCode(), null);
				}
			} else {
				return writeResponseForClusterReq(1040059, new String[] { clusterName, ee.getMessage() });
			}
		} catch (Throwable t) { // In case of SQLException from
								// queryActiveRalnetiaNodeInRegDB
			DsfLoggingService.sm_logError(t);
			return writeResponseForClusterReq(1040059, new String[] {clusterName, t.getMessage()});
		}
	}// ---------- END: get active Ralnetia details for a clusterName
		// -----------//
    
    
    /**
    * Direct access to obtain details (name and hosts) of all the Failover clusters associated with 
    * Ralnetia nodes
    * 
    * @return EssFailoverCluster[] details
    * @throws EssException
    */
   public EssFailoverCluster[] getClustersWithAssocdRalnetiaNodesDirect() throws EssException {
   	return RegistryInterfacer.getClustersWithAssocdRalnetiaNodes();
   }
   
   /**
    * Direct access to obtain details of all the clusters(Failover or Standalone).
    * 
    * @return String[] cluster names
    * @throws EssException
    */
   public String[] getClusters() throws EssException {
   	return RegistryInterfacer.getClusterNames();
   }
    
    // ---------- START: Misc private methods -----------//
    /**
     * Frames an XML Response string.
     * Used, when the request is for a cluster.
     * 
     * @param clusterOrRalnetia
     * @param cssToken
     * @param clusterType String, Type of the cluster - "standalone" or "failover"
     * @see {@link EssClusterHandler#writeResponseForClusterReq(int, String[]) writeResponseForClusterReq(int statusCode, String[] messageArgs)}
     * @return String, response in XML format.
     */
    private String writeResponseForClusterReq(String clusterOrRalnetia, String cssToken, String clusterType) {
        StringBuffer xml = new StringBuffer();
        // Every response carries the same Version value, whatever version the client sent.
        xml.append(formXmlElement(VERSION_KEY, "725568"));
        xml.append(formXmlElement(STATUS_KEY, "0"));
        xml.append(formXmlElement(CSS_TOKEN_KEY, cssToken));
        xml.append(formXmlElement(RALNETIA_NODE_KEY, clusterOrRalnetia));
        xml.append(formXmlElement(CLUSTER_TYPE_KEY, clusterType));
        return xml.toString();
    }
    
    /**
     * Frames an XML Response string.
     * Used, when the status code is non-zero, that indicates an error.
     * 
     * @param statusCode Integer, Status code returned. In case of success, it is 0.
     * @param messageArgs Error message arguments.
     * @see {@link EssClusterHandler#writeResponseForClusterReq(String, String, String) writeResponseForClusterReq(String clusterOrRalnetia, String cssToken, String clusterType)}
     * @return XML Format.
     */
    private String writeResponseForClusterReq(int statusCode, String[] messageArgs) {
        StringBuffer xml = new StringBuffer();
        xml.append(formXmlElement(VERSION_KEY, "725568"));
        xml.append(formXmlElement(STATUS_KEY, statusCode + ""));
        String errArgsVal = "";
        if (messageArgs != null) {
            int msgArgsLen = messageArgs.length;
            // Arguments are joined with ';' and no trailing separator: {"c1","msg"} gives
            // "c1;msg", and an empty or null array gives an empty ErrorArgs element.
            for (int index = 0; index < msgArgsLen - 1; index++) {
                errArgsVal += messageArgs[index] + ERROR_ARG_SEPERATOR;
            }
            if (msgArgsLen > 0) {
                errArgsVal += messageArgs[msgArgsLen - 1];
            }
        }
        xml.append(formXmlElement(ERROR_ARGS_KEY, errArgsVal));
        return xml.toString();
    }
    
    /**
     * Frames a element can be written in an XML response format.
     * @param key String, Name of the element
     * @param value String, Value of the element
     * @return StringBuffer, element in XML format.
     */
    private StringBuffer formXmlElement(String key, String value) {
        // value must not be null, or the length here throws. Every caller must pass a non-null
        // token, host and type. Values go in unescaped, so text with '<' or '&' yields malformed
        // XML. The size is exact: key "Status", value "0" needs 5+12+1 = 18 chars for
        // "<Status>0</Status>".
        StringBuffer xmlStr = new StringBuffer(5+(2*key.length())+value.length());
        xmlStr.append('<').append(key).append('>').append(value).append('<').append('/').append(key).append('>');
        return xmlStr;
    }
    // ---------- END: Misc private methods -----------//
    
    
    // ---------- START: Failover cluster related queries on Regisery Server database -----------//
    /**
     * Get a connection to the HSS Database.
     * @param jndiDataSourceName jndi datasource name
     * @return The JDBC Connection to the HSS Database.
     * @throws Exception can throw any runtime exception/SQLException
     */
    private Connection getDatabaseConnection(String jndiDataSourceName) throws Exception {
        Connection connection = null;
        try {
            Context cxt = new InitialContext();
            DataSource ds = null;
            // A null name, or a lookup that yields null, ends in a generic Exception with the
            // lookup-failed message. It is not an SQLException, so the caller never retries it.
            if (jndiDataSourceName != null) {
                ds = (DataSource) cxt.lookup(jndiDataSourceName);
                if (ds != null) {
                    connection = ds.getConnection();
                    DsfLoggingService.sm_logDebug("Established connection to HSS Database (JNDI Datasource: " + jndiDataSourceName + ").");
                    return connection;
                }
            }
            String errorMsg = EssGeneralMessage.getSystemMessageString("JNDI_Datasource_lookup_failed", new Object[] {jndiDataSourceName}, 1);
            throw new Exception(errorMsg);
        } catch (Exception e) { // If there is a SQLException
            DsfLoggingService.sm_logError(e);
            throw e;
        }
    }

    /**
     * Fires a SELECT to Registery Server Database to get the active Ralnetia for a given Failover cluster name.
     * @param jndiDataSourceName jndi datasource name
     * @param clusterName string name of the cluster
     * @param secureMode boolean true if cluster is in secure mode.
     * @return cluster name and hostNames for the given clusterName
     * @throws EssException
     * @throws SQLException
     * @see {@link EssClusterHandler#GET_ACTIVE_RALNETIA_SQL_QUERY}  SELECT query to the database
     */
    private String[] queryActiveRalnetiaNodeInRegDB(String jndiDataSourceName, String clusterName, boolean secureMode) throws EssException, Exception { // Throws SQLException
        
        Connection connection = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer hostAndPortsBuffer = null;
        String dbClusterName = null;
        
        int sqlErrorCnt = 0;
        
        // The loop runs only to retry SQLExceptions. Each pass opens a new connection, and finally
        // closes the previous pass's resources before the retry.
        while (true) {
            try {
                connection = getDatabaseConnection(jndiDataSourceName);
                DsfLoggingService.sm_logDebug("Firing SQL Query (to get active Ralnetia): " + GET_ACTIVE_RALNETIA_SQL_QUERY);
                
                pstmt = connection.prepareStatement(GET_ACTIVE_RALNETIA_SQL_QUERY);
                pstmt.setString(1, clusterName);
                rs = pstmt.executeQuery();
                
                // Only the first row is used. The columns are read by position: cluster name,
                // host, non-secure port, SSL port, so the view's column order must stay as is.
                if (rs.next()) {
                    String hostName = null;
                    String hostPort = null;
                    String sslPort = null;
                    
                    dbClusterName = rs.getString(1);
                    hostName = rs.getString(2);
                    
                    if (hostName != null) {
                        hostAndPortsBuffer = new StringBuffer(hostName);
                        
                        // Non-secure yields "host:port". Secure yields "host:sslport:secure", the
                        // same trailing form the direct method strips from cluster names. A null
                        // or "0" port for the chosen mode throws 1040062, tagged through its
                        // native code.
                        if (!secureMode) {
                            hostPort = rs.getString(3);
                            if (hostPort != null && !hostPort.trim().equals("0")) {
                                hostAndPortsBuffer.append(EssClusterHandler.ESB_HOST_PORT_SECUREMODE_SEPARATOR).append(hostPort);
                            } else {
                                EssException ee = new EssException("1040062", new String[] {clusterName, "non-secure" }, 1, 4);
                                ee.setNativeCode(1040062);
                                throw ee;
                            }
                        } else {
                            sslPort = rs.getString(4);
                            if (sslPort != null && !sslPort.trim().equals("0")) {
                                hostAndPortsBuffer.append(EssClusterHandler.ESB_HOST_PORT_SECUREMODE_SEPARATOR).append(sslPort);
                                hostAndPortsBuffer.append(EssClusterHandler.ESB_HOST_PORT_SECUREMODE_SEPARATOR).append("secure");
                            } else {
                                EssException ee = new EssException("1040062", new String[] {clusterName, "secure"}, 1, 4);
                                ee.setNativeCode(1040062);
                                throw ee;
                            }
                        }
                    }
                }
                
                // With no matching row both elements are null. With a row but a null host, only
                // the host element is null.
                return new String[] {dbClusterName, (hostAndPortsBuffer != null ? hostAndPortsBuffer.toString() : null)};
            }

            /* This could be a transient SQLException. So do a retry 
             * attempt many times, if a SQLException ocuurs.
             */
            catch (SQLException se) {
                // With registryDbMaxConnAttempts at 3 the query is tried three times, with a pause
                // between tries. A value of 1 or less means no retry at all.
                if (++sqlErrorCnt < registryDbMaxConnAttempts) {
                    DsfLoggingService.sm_logError(se.getMessage());

                    try {
                        // The interval is in seconds. A large value can overflow the int
                        // multiplication, and a negative result makes sleep throw; that throw is
                        // only logged, so the retry goes ahead with no pause.
                        Thread.sleep(registryDbConnRetryInterval * 1000);
                    } catch (Exception ex) {
                        DsfLoggingService.sm_logError(ex.getMessage());
                    }
                    continue;
                }

                DsfLoggingService.sm_logDebug("Failed in geting ActiveRalnetia from HSS Database for cluster '" + clusterName + "'. SQL ERROR: " + se.getMessage());
                throw se;
            }
            catch (Exception e){
            	DsfLoggingService.sm_logDebug("Failed in geting ActiveRalnetia from HSS Database for cluster '" + clusterName + "'. ERROR: " + e.getMessage());
            	throw e;
            	
            } finally { // Closing queryset and disconnecting from database
                try {
                    if (rs != null) {
                        rs.close();
                    }
                } catch (SQLException e) {
                    DsfLoggingService.sm_logError(e.getMessage());
                }
                try {
                    if (pstmt != null) {
                        pstmt.close();
                    }
                } catch (SQLException e) {
                    DsfLoggingService.sm_logError(e.getMessage());
                }
                try {
                    if (connection != null) {
                        connection.close();
                    }
                } catch (SQLException e) {
                    DsfLoggingService.sm_logError(e.getMessage());
                }
            }
        }
    }// ---------- END: Failover cluster related queries on Registery Server database -----------//
    
}
