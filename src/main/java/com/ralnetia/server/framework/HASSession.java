package com.ralnetia.server.framework;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.session.EssSession;
import com.ralnetia.services.olap.main.EssMessage;
import com.ralnetia.services.olap.main.main_direct.EssUtilsDir;
import com.brinera.dsf.server.framework.DsfLoggingService;
import com.brinera.dsf.server.framework.HyperionCss;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/**
 * Ralnetia Session
 */
public class HASSession extends ManageableSession
{
	private String m_olapSvrName;
	private String m_appName; 
	private String m_cubeName; 
	protected String m_userName; 
	protected String m_password;
	protected String m_ssToken;
	private String m_userNameAs;
	
	/** Will say true if password is of type token, else a password */
	protected boolean m_bPasswordIsToken;
	
	/** true if the Ralnetia server is a cluster */
	private boolean m_bServerIsCluster;
  
	/** The cluster Ralnetia server is running. Valid if and only if m_bServerIsCluster = true */
	private SVCluster m_cluster;
	
	/** The current component of the cluster Ralnetia is working on. Valid if and only if m_bServerIsCluster = true */
	private SVClusterComp m_currentClusterComponent;
	
	/** The ORB Plugin this session uses */ 
	protected EssOrbPluginDirect m_orb;
	
	/** Ralnetia  contexts */
	private EssMainConnectionContext m_mainCtx;
	private EssCubeViewConnectionContext m_cvCtx;
	private EssMaxlContext m_maxlCtx;
	
	/** true while the contexts are being reopened */
	protected boolean bFailOver = false;
  
   	/** Is the session in CAS Authentication mode */
	private boolean m_bCASAuthenticated; 
  
	/** Is the session role admin, Valid only if the session is CAS authenticated */
	private boolean m_bIsAdmin;
  
    /** This variable identifies whether the cube is in Myanalytics mode or not **/
	private boolean m_bIsMyAnalyticsEnabled = false;

	/** Current Locale */
	protected Locale m_locale = Locale.getDefault();
	/** Locale ovveride option */
	protected boolean m_bOverride = true;  
	
	/** External user id (In SM mode) */
	protected String m_extUser = null;
	
	/** HTTP context */
	protected HttpServletRequest m_httpServletRequest = null;
	
	/** Client machine IP */
	protected String m_clientIP = null;
	
	private boolean m_bpmaCube = false;

	public HASSession(String _user, String _password, String _ssoToken, EssOrbPluginDirect orb) throws EssException {
		this(_user, _password, _ssoToken, null, orb);
	}

	/**
	 * Create a <code>HASSession</code> with user name, password and CSS cookie.
	 * @param _user as user name
	 * @param _password as password
	 * @param _ssoToken as CSS cookie
	 * @param _userNameAs user name to act as
	 * @param orb the ORB plugin this session uses
	 */
	public HASSession(String _user, String _password, String _ssoToken, String _userNameAs, EssOrbPluginDirect orb)
			throws EssException {
		this.m_userName = _user;
		this.m_password = _password;
		this.m_userNameAs = _userNameAs;
		this.m_orb = orb;
		// Called after m_userName and m_orb are set, because setCSSToken reads both to derive the
		// user name from the token.
		setCSSToken(_ssoToken);

		// register this session with the ORB plugin
		if (m_orb!=null)	m_orb.setHASSession(this);

		// setup contexts
		m_mainCtx = new EssMainConnectionContext(this);					
		m_cvCtx = new EssCubeViewConnectionContext(this);
		m_maxlCtx = new EssMaxlContext(this);

	}


	/** Get the ORB Plugin this session uses */
	public EssOrbPluginDirect getOrbPlugin() {
		return m_orb;
	}

	/* 
	 *  ================================= EssSession APIs =================================
	 */
	
	/**
	 * Gets the Ralnetia Server Name. If the session is working on cluster, the cluster name is returned.
	 * @return SV Host Name
	 */
	public String getOlapServerName() {
		if (m_bServerIsCluster)
			return m_cluster.getName();
		else
			return m_olapSvrName;
	}

	/**
	 * Gets Ralnetia Session type
	 * @throws EssException 
	 */
	@Override
	public ESessionType getType() throws EssException {
		return ESessionType.JAPI;
	}
	  
	public String getActualOlapServerName() {
		if (m_bServerIsCluster)
			return getRalnetiaFromROClusterComp( m_currentClusterComponent.getServer() );		
		else
			return m_olapSvrName;
	}
	
	/**
	 * Sets Olap Server Name
	 * @param sOlapSvrName The Ralnetia name to be set
	 * @throws EssException
	 */
	public void setOlapServerName(String sOlapSvrName) throws EssException {
		
		// if setting the same cluster name, do nothing
		if ((m_bServerIsCluster && m_cluster!= null) && m_cluster.getName().equals(sOlapSvrName))
				return;
		
		// determine if sOlapSvrName is a cluster
		SVCluster cluster = null;
		// A lookup failure is treated the same as "not a cluster", so the name is used as a plain
		// server name.
		try {
			cluster = SVClusterManager.getCluster(sOlapSvrName);
		}
		catch(EssException e) {}
		
		if (cluster != null)
		{
			// m_orb must be non-null here, although the constructor allows a null ORB plugin.
			if (m_orb.isEmbeddedMode())
				throw new EssException("NO_CLUSTERING_IN_EMBEDDED_MODE", new Object[] {}, 3, 5);
		
				m_cluster = cluster;
				m_bServerIsCluster = true;

			// m_olapSvrName always holds the concrete Host:Port of the component in use, while
			// getOlapServerName returns the cluster name in cluster mode.
			m_currentClusterComponent = m_cluster.getNextGoodComponent();
			m_olapSvrName = getRalnetiaFromROClusterComp( m_currentClusterComponent.getServer() );
		}
		else
		{
			m_olapSvrName = sOlapSvrName; 
			m_bServerIsCluster = false;
		}		
		
	}

	/**
	 * Gets Ralnetia Application Name
	 * @return Ralnetia application name
	 */
	public String getAppName() {
		return this.m_appName;
	}
	
	/**
	 * Gets the actual application name on the current component of the cluster.
	 */
	public String getActualAppName()
	{
		if (m_bServerIsCluster)
			return m_currentClusterComponent.getApp();
		else
			return m_appName;
	}

	/**
	 * Sets Ralnetia Application Name
	 * @param appName
	 */
	public void setAppName(String appName) {
		this.m_appName = appName;
	}

	/**
	 * Gets Ralnetia Cube Name
	 * @return Ralnetia cube name
	 */
	public String getCubeName() {
		return this.m_cubeName;
	}
	
	/**
	 * Gets the actual cube name on the current component of the cluster.
	 */
	public String getActualCubeName()
	{
		if (m_bServerIsCluster)
			return m_currentClusterComponent.getCube();
		else
			return m_cubeName;
	}

	/**
	 * Sets Ralnetia Cube Name
	 * @param cubeName
	 */
	public void setCubeName(String cubeName) {
		this.m_cubeName = cubeName;
	}

	/**
	 * Gets Ralnetia user name
	 * @return user name
	 */
	public String getUserName() {
		return m_userName;
	}

	/**
	 * Sets Ralnetia user name
	 * @param userName
	 */
	public void setUserName(String userName) {
		if(userName != null && userName.trim().length() > 0)
		{
			this.m_userName = userName;
		}
	}

	/**
	 * Gets Ralnetia user password
	 * @return user password
	 */
	public String getPassword() {
		return m_password;
	}

	/**
	 * Sets Ralnetia user password
	 * @param userPswd
	 */
	public void setPassword(String userPswd) {
		this.m_password = userPswd;
	}

	/**
	 * Gets Ralnetia user's CSS cookie
	 * @return CCS cookie
	 */
	public String getCSSToken() {
		return this.m_ssToken;
	}

	/**
	 * Sets Ralnetia user's CSS cookie
	 * @param _ssToken
	 */
	public void setCSSToken(String _ssToken) {
		this.m_ssToken = _ssToken;
		// An empty token counts as no token, so the password field is used for logon.
		m_bPasswordIsToken = (m_ssToken != null && m_ssToken.length() > 0);
		// get only users name from the token, not in embedded mode
		if (m_bPasswordIsToken && m_orb!=null && !m_orb.isEmbeddedMode() && 
			(m_userName==null || m_userName.length()==0)) {
			try {
				m_userName = HyperionCss.getUserFromToken(m_ssToken);
			}
			catch (Throwable t) {}
		}
	}

	/**
	 * Gets the user name to act as
	 * @return the user name to act as
	 */
	public String getUserNameAs() {
		return m_userNameAs;
	}

	/**
	 * Sets the user name to act as
	 * @param _userNameAs
	 */
	public void setUserNameAs(String _userNameAs) {
		this.m_userNameAs = _userNameAs;		
	}
	
	/*
	 *  ================================= EssOlapSession APIs =================================
	 */

	/**
	 * Gets whether the session is using CSS cookie for logon
	 * @return true if the session is using CSS cookie for logon
	 */
	public boolean isPasswordToken() {
		return m_bPasswordIsToken;
	}
	
	/*
	 *  ================================= EssOlapSession related APIs =================================
	 */
	
	public boolean isClusterMode() {
		return m_bServerIsCluster;
	}

	public SVCluster getCluster() {
		return m_cluster;
	}

	void setCluster(SVCluster m_cluster) {
		this.m_cluster = m_cluster;
	}
	
	public boolean getMyAnalyticsMode()
	{
		return m_bIsMyAnalyticsEnabled;
	}
	
	public void setMyAnalyticsMode( boolean bIsMyanalytics)
	{
		m_bIsMyAnalyticsEnabled = bIsMyanalytics;
	}
  /*
   *  ================================= Other representative APIs =================================
   */
  public synchronized SVClusterComp getCurrentClusterComponent() {
    return m_currentClusterComponent;
  }
  
  /**
   * Sets the current component of the cluster and takes the server name from it.
   */
  public synchronized void setCurrentClusterComponent(SVClusterComp currClusterComp) {
    m_currentClusterComponent = currClusterComp;
    m_olapSvrName = getRalnetiaFromROClusterComp( m_currentClusterComponent.getServer() );
  }
  
  public synchronized boolean isCurrentComponentGood() {
	// Always false outside cluster mode, so validateComponent never reopens a non-cluster session.
	return m_bServerIsCluster && m_currentClusterComponent.isGood();
  }
  
  /**
   * Get Ralnetia session detailed information
   * @return EssSession
   */
  @Override
  public EssSession getSessionInfo() throws EssException {
	  boolean isClusterMode = this.isClusterMode();
	  String olapSvrName = getActualOlapServerName();
	  EssSession essession = new EssSession(getStringSessionID(), 
			  				olapSvrName,
			  				isClusterMode ? this.getCluster().getName() : "", 
			  				getActualAppName(), 
			  				getActualCubeName(), 
			  				getUserName(),
			  				this.getLastUsedAt(), 
			  				this.getRequestID(),
			  				this.getCurrentRequestDescription(), 
			  				getType().toString());
	  return essession;
  }
  
  /**
   * In cluster mode with validation on, this may switch to another component and reopen all open
   * contexts before returning.
   */
  public EssMainConnectionContext getMainContext(boolean bValidateComp) throws EssException 
  {
	  assertOpen();
	  if (bValidateComp && this.m_bServerIsCluster ) {
		  validateComponent();
	  }
	  return m_mainCtx;
  }
 
  public EssMaxlContext getMaxlContext(boolean bValidateComp) throws EssException 
  {
	  assertOpen();
	  if (bValidateComp && this.m_bServerIsCluster ) {
		  validateComponent();
	  }
	  return m_maxlCtx;
  }

  public EssCubeViewConnectionContext getCubeViewContext(boolean bValidateComp) throws EssException 
  {
	  assertOpen();
	  if (bValidateComp && this.m_bServerIsCluster ) {
		  validateComponent();
	  }
	  return m_cvCtx;
  }

  /**
   * Goes through getCubeViewContext, so the open check and component validation also apply here.
   */
  public EssMemSelContext getMemSelContext(boolean bValidateComp) throws EssException 
  { 
	  return getCubeViewContext(bValidateComp).getMemSelContext();
  }

  public EssOtlConnectionContext getOtlContext(boolean bValidateComp) throws EssException 
  { 
	  return getCubeViewContext(bValidateComp).getOtlContext();
  }

  	public boolean handleExceptionForFailOver(EssException e, int _failOverCount)  throws EssException
	{
		int errCode = e.getNativeCode();

		// These native codes trigger a full reopen only on the first attempt (_failOverCount 0);
		// on a later attempt they fall through to the same-component retry or cluster failover
		// branches below.
		if (_failOverCount == 0
				&& (errCode == 1013095 || errCode == 1013136
						|| errCode == 1051021
						|| errCode == 1051007)) {
			// reopen all and return
			DsfLoggingService.sm_logDebug(
					"HASSession.handleExceptionForFailOver: User has been logged out from ralnetia. ERR CODE:"
							+ errCode);
			// Reopens only the contexts that are currently open and keeps the current cluster
			// component; returning false tells the caller to retry on the same component.
			reopenAll(false);
			return false; // retry main operation
		}
		else if (_failOverCount == 0 && errCode == 1290001) {
			// 1290001	ERR_TRY_CONNCECT		DSF Error: Ralnetia server %1 connect failed. Will retry
			DsfLoggingService.logWarning(
					"com.ralnetia.server.resource_bundles.EssResourceBundle",
					"Ralnetia_Server_connect_failed_Will_retry", null, "");
			try {
				if (!m_mainCtx.isOpen()) {
					m_mainCtx.open();
				}
				// Runs even when the main context was already open, so every connect-retry attempt
				// resets its wake state before the operation is retried.
				m_mainCtx.resetActive(); // Reset WAKE_COUNT value so try to
											// wake again
			}
			catch (EssException __e) {
				// This native code is rethrown to the caller; any other failure while reopening is
				// only logged and the operation is still retried.
				if (__e.getNativeCode() == 1054071)
					throw __e;
				DsfLoggingService.sm_logError(__e);
			}
			return false; // retry main operation
		}
		else if (EssOrbPluginDirect.isRetryOnSameSvcCompError(errCode)
				&& _failOverCount < EssOrbPluginDirect.s_retryTime) {
			try {
				// pause for the interval and then just retry the call
				Thread.sleep(EssOrbPluginDirect.s_retrySleepInterval);
			}
			catch (InterruptedException __e) {
			}

			DsfLoggingService.sm_logDebug("Ralnetia Error [" + errCode + "]: "
					+ EssMessage.getSystemMessageString(errCode + "", e.getArgs())
					+ ". Retry the operation...");
			return false; // retry main operation
		}
		// ----------- EXCEPTION 'E' CANNOT BE RETRIED ON THE SAME COMPONENT
		else {
			if (!isClusterMode())
				throw e;

			// 0-999, SV_EXCEPTION or CLASS_NOT_FOUND exception
			if (errCode < 1000000)
				throw e;

			if (!EssOrbPluginDirect.isRetryOnNextSvcCompError(errCode))
				throw e;

			// ------------------------------------------------------------------------
			// For Error Code that can be retried on the other component
			
			// log the failover message
			DsfLoggingService.logInfo(
					"com.ralnetia.server.resource_bundles.EssResourceBundle",
					"OLAP_Error._Retrying_the_operation_on_the_next_component_in_the_cluster.",
					new Object[] { errCode + "",
							EssMessage.getSystemMessageString(errCode + "", e.getArgs()) },
					"");

			// determine if the operation has the capability to fail over
			if (!EssOrbPluginDirect
					.canRequestFailover(m_orb.s_currentMethodId))
			{
				String original = "[" + errCode + "] "
						+ EssMessage.getSystemMessageString(errCode + "", e.getArgs());

				DsfLoggingService.logWarning(
						"com.ralnetia.server.resource_bundles.EssResourceBundle",
						"OLAP_Error._Operation_does_not_have_capability_to_failover",
						new Object[] {
								EssOrbPluginDirect
										.getMethodName(m_orb.s_currentMethodId),
								original }, "");

				throw new EssException("Retry_request_as_cluster_node_unavailable",
						new Object[] {}, 3, 9);
			}

			// retry
			// 1. get the current cluster component
			SVClusterComp clusterComp = getCurrentClusterComponent();
					
			// 2. get the component details
			String[] component = clusterComp.getComponent();

			// 3. set cluster component to UNAVAILABLE
			clusterComp.makeBad();

			// 4. add bad component to SV
			SVClusterMonitor.addBadComponent(getUserName(),
					isPasswordToken() ? getCSSToken() : getPassword(),
					isPasswordToken(), clusterComp, errCode, getOrbPlugin());

			// 5. log the cluster component information
			this.getCluster().logState();
			try {
				validateComponent();
			}
			catch (EssException _e) {
				DsfLoggingService.sm_logError(_e);
				// Wrapping keeps the failure of the reopen as the reported cause rather than the
				// original error e.
				throw new EssException(_e); // throw the exception
			}

			SVClusterComp comp2 = getCurrentClusterComponent();
			component = comp2.getComponent();
			DsfLoggingService.sm_logDebug(
					"SID(" + getSessionID() + ") is using cluster node "
							+ component[0] + " " + component[1] + " "
							+ component[2] + " with state "
							+ getCurrentClusterComponent().getState());
			// true means the operation is retried on the newly selected component, unlike the
			// false returns above, which retry in place.
			return true; // retry the operation on the next component
		} // CAN RETRY ON NEXT CLUSTER COMPONENT
	}

	/**
	 * Get the current locale
	 * @return current locale object
	 */
	public java.util.Locale getLocale()
	{
		return m_locale;
	}

	/**
	 * Set session locale. It will affect current session, not client default
	 * @param _locale
	 *            Locale object
	 * @param _bset
	 *            keep new locale or go back to client default
	 * @throws EssException
	 *             if the locale is null
	 */
	public void setLocale(java.util.Locale _locale, boolean _bset)
		throws EssException
		{
		if (_locale == null)
			throw new EssException("Locale_cannot_be_null", new Object[]{}, 3, 9);
		m_locale = _locale;
		m_bOverride = _bset;
		// The current thread is bound to this session id and locale, so the locale takes effect
		// for calls made on this thread.
		assosiateThread(this.getSessionID(), m_locale.toString());
		}

	/**
	 * Get the session language
	 * @return current locale string
	 */
	public String getSessionLanguage()
		{
		return this.getLocale().toString();
		}

	/**
	 * Sets language for the web session only and not for the client.
	 * @param language
	 *            A nullable locale String of format xx, xx_YY or xx_YY_variant
	 * @throws EssException
	 */
	public void setSessionLanguage(String language)
		throws EssException
		{
		if (language == null || language.length() == 0)
			{
			DsfLoggingService.sm_logDebug("HASSession: Cannot set client language to " + language);
			return;
			}
		Locale loc = null;
		// The language string is split by fixed positions: five characters or fewer with more than
		// two gives language and country (for example "en_US" gives "en" and "US"), longer strings
		// take the variant from index 6 on. A three- or four-character string such as "en_U" gives
		// country "U"; a three-character one gives an empty country.
		if (language.length() > 5)
			loc = new Locale(language.substring(0, 2), language.substring(3, 5), language.substring(6));
		else if (language.length() > 2)
			loc = new Locale(language.substring(0, 2), language.substring(3));
		else
			loc = new Locale(language);
		// When the override flag is false the current locale is reapplied unchanged, so a client
		// language cannot replace a locale that was set with keep turned off; the thread is still
		// re-associated.
		if (!m_bOverride) //do not override if set to default
			setLocale(getLocale(), m_bOverride);
		else
			setLocale(loc, m_bOverride);
		return;
		}

	/**
	 * Get the client locale
	 * @return the client locale
	 */
	public static Locale getClientLocale()
		{
			return EssOrbPluginDirect.getUserLocale();
		}
		
		public static String getDefaultLanguage()
		{
			return Locale.getDefault().toString();
		}
		
		public static void setDefaultLanguage()
		{
			DsfLoggingService.sm_logDebug("Setting Def Locale for thread: " + Thread.currentThread().getId() + " to " + Locale.getDefault().getLanguage() );
			// An empty session id with the JVM default locale resets the thread to the default
			// user association.
			EssOrbPluginDirect.associateUser("", Locale.getDefault());
		}
	/**
	 * Associates the current thread with a session and its locale.
	 * @param _sessionID
	 *            session id
	 * @param _language
	 *            locale string
	 */
	public static void assosiateThread(String _sessionID, String _language)
	{
		// A null language leaves the thread association unchanged.
		if ( _language==null ) return;

		DsfLoggingService.sm_logDebug("Setting Locale for thread: " + Thread.currentThread().getId() + " to " + _language);

		Locale loc = null;
		if (_language.length() > 5)
			loc = new Locale(_language.substring(0, 2), _language.substring(3, 5), _language.substring(6));
		else if (_language.length() > 2)
			loc = new Locale(_language.substring(0, 2), _language.substring(3));
		else
			loc = new Locale(_language);			
		EssOrbPluginDirect.associateUser(_sessionID, loc);
	}

	/**
	 * Gets the external user for the session.
	 * @return the external user for the session.
	 */
	public String getSmExternalUser() {
		return m_extUser;
	}

	/**
	 * Sets the external user for the session.
	 * @param extUser the external user for the session.
	 */
	public void setSmExternalUser(String extUser) {
		this.m_extUser = extUser;
	}

	/**
	 * Gets the current HTTP context
	 * @return the HTTP context
	 */
	public HttpServletRequest getHttpServletRequest() {
		return m_httpServletRequest;
	}

	/**
	 * Sets the current HTTP context
	 * @param servletRequest the HTTP context
	 */
	public void setHttpServletRequest(HttpServletRequest servletRequest) {
		this.m_httpServletRequest = servletRequest;
	}

	/**
	 * Gets the client machine IP
	 * @return the client machine IP
	 */
	public String getClientIP() {
		return m_clientIP;
	}

	/**
	 * Sets the client machine IP
	 * @param clientAddr the client machine IP
	 */
	public void setClientIP(String clientAddr) {
		this.m_clientIP = clientAddr;
	}
		
	
	/*
	 * CLUSTER INTERACTIONS ! -----------------------------------------------------------------------------
	 */
	
	@Override
	void close() throws EssException {
		// The base session is closed first, then every open context is closed without force.
		super.close();
		closeAll(false);
	}
	
	/**
	 * Is the session is in CAS Authentication mode
	 * @return true if the session is in CAS Authentication mode
	 */
	boolean isUserAuthenticatedWithCAS() {
		return m_bCASAuthenticated;
	}

	/**
	 * Set whether the session is in CAS Authentication mode
	 * @param bCASAuthenticated true if the session is in CAS Authentication mode
	 */
	void setUserAuthenticatedWithCAS(boolean bCASAuthenticated) {
		this.m_bCASAuthenticated = bCASAuthenticated;
	}
	
	/**
	 * Is the session role admin with CAS authentication
	 * @return true if the session is role admin in CAS authentication mode
	 */
	boolean isRoleAdminWithCAS() {
		return m_bIsAdmin;
	}
	
	/**
	 * Set whether the session is role admin with CAS authentication
	 * @param bIsAdmin true if the session is role admin with CAS authentication
	 */
	void setRoleAdminWithCAS(boolean bIsAdmin) {
		this.m_bIsAdmin = bIsAdmin;
	}
	
	/**
	 * Switches to the next good component only when the current one has gone bad; a good component
	 * is left as is.
	 */
	private void validateComponent() throws EssException
	{
		//determine if the current component is still in good state
		if ( m_bServerIsCluster && !isCurrentComponentGood())
		{			
			reopenAll(true);
			
			String[] component = getCurrentClusterComponent().getComponent();			
			DsfLoggingService.sm_logDebug("SID(" + getSessionID() + ") is using cluster node " +
												component[0] + " " + 
												component[1] + " " + 
												component[2] + " with state " + 
												getCurrentClusterComponent().getState() );
			// this method is not carried on to the new node; the caller must retry
			if(m_orb.s_currentMethodId==65679)
			{				
				throw new EssException("Retry_request_as_cluster_node_unavailable", new Object[] {}, 3, 9);
			}
		}
	}

	boolean isFailOver() {
		return this.bFailOver;
	}

	/**
	 * The member-selection and outline contexts are closed before their cube-view context, and are
	 * closed even when the cube-view context itself is no longer open.
	 */
	protected void closeAll(boolean bForce) throws EssException {
		if(m_mainCtx.isOpen())m_mainCtx.close(bForce);
		if(m_maxlCtx.isOpen())m_maxlCtx.close(bForce);		
		// close the contexts that haven't been closed yet because of an exception
		if (m_cvCtx.getMemSelContext() != null) m_cvCtx.getMemSelContext().close(bForce);
		if (m_cvCtx.getOtlContext() != null)	m_cvCtx.getOtlContext().close(bForce);
		if(m_cvCtx.isOpen())m_cvCtx.close(bForce);
	}
	
	/**
	 * bFailOver is true only for the duration of the reopen and is cleared even when a reopen
	 * throws.
	 */
	protected void reopenAll(boolean bSelectCurrentGoodComp) throws EssException
	{
		try
		{
			this.bFailOver = true;
			// The component must be switched before reopening, so the contexts reconnect to the
			// new server name.
			if (isClusterMode() && bSelectCurrentGoodComp) {
				SVCluster cluster = getCluster();
				setCurrentClusterComponent(cluster.getNextGoodComponent());
			}
			
			if(m_mainCtx.isOpen())
				m_mainCtx.reopen();
		
			if(m_maxlCtx.isOpen())
				m_maxlCtx.reopen();
		
			// The cube-view context is reopened if it or either of its child contexts is open,
			// since the children are reopened through it.
			boolean bCVCtxOpen = ((m_cvCtx.isOpen()) ||	(m_cvCtx.getMemSelContext().isOpen()) || (m_cvCtx.getOtlContext().isOpen()));
			if (bCVCtxOpen) {				
				m_cvCtx.reopen();
			}
		}
		finally
		{
			this.bFailOver = false;
		}
	}
	
	private void assertOpen() throws EssException {
		if(!isOpen()) {
			throw new EssException("The_session_has_been_logged_out._Signon_again.", new Object[] {}, 3, 5);
		}
	}
	
	public boolean isBPMACube() {
		return m_bpmaCube;
	}
	public void setBPMACube(boolean isBPMACube) {
		this.m_bpmaCube = isBPMACube;
	}
	
	/**
	 * Resolves a cluster component given by logical name to its Host:Port name.
	 * Names already in Host:Port format are returned unchanged.
	 */
	private String getRalnetiaFromROClusterComp( String compName )
	{
		String compReturn = compName;
		
		String[] hostAndPortArray = null;

		try {
			hostAndPortArray = EssUtilsDir.extractHostAndPort( compName );
			// A non-empty port part means the name is already Host:Port and is returned unchanged.
			if( hostAndPortArray != null && hostAndPortArray[1] != null && hostAndPortArray[1].length() != 0 )
			{
				// Do Nothing ! this compName is a clusters component name, i.e. Host:Port format
			}
			else
			{
				// assume this is in "LogicalName" format, convert it to the Host:Port name of the active node
				String hostAndPort[] = EssClusterHandler.getInstance().getActiveEsbaseNodeDirect(compReturn);

				// If no active node is found, the logical name itself is returned.
				if(( hostAndPort!=null )&&( hostAndPort.length > 0)&&(hostAndPort[0]!=null && hostAndPort[1]!=null)) 
				{
					compReturn = hostAndPort[1]; // this is real Host:Port name for future calls
				}
					
			}
		}
		catch (EssException ex) 
		{
			String cause = ex.getMessage();
			DsfLoggingService.sm_logDebug("getRalnetiaFromROClusterComp:: getActiveEsbaseNodeDirect() call failed while seeing if R/O cluster component '" + compName + "' is LogicalName cluster. Error: " + cause);
			DsfLoggingService.sm_logWarning(cause);
		}

		return compReturn;
	}
}
