/*
 * Acts as the client entry point: it holds one sign-on context (m_cxt), signs a user on through a
 * connection plugin, and returns either the domain or an already connected OLAP server. Every
 * public signOn overload ends in the private signOn, most of them after signOn_internal has picked
 * the connection type from a URL string. The private signOn creates the plugin, stores the user
 * and host in m_cxt, and only then sets m_cxt.signedOn. Most later operations check that flag and
 * delegate to m_cxt.orbPlugin, so the expected order is construct, adjust settings, signOn, work,
 * then signOff, after which signOn may be called again. The class also reports read-only
 * properties and build details, and runs parallel data loads: instances are added, optionally
 * given common buffer-term options, then run as threads by startParallelDataload.
 */
package com.ralnetia.api.session;

import com.ralnetia.api.base.EssApiResourceBundle;
import com.ralnetia.api.base.EssCollection;
import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.EssObject;
import com.ralnetia.api.base.EssValueAny;
import com.ralnetia.api.base.IRalneTiaObject;
import com.ralnetia.api.base.IEssCollection;
import com.ralnetia.api.base.IEssProperties;
import com.ralnetia.api.base.IEssValueAny;
import com.ralnetia.api.datasource.IEssOlapServer;
import com.ralnetia.api.domain.EssDomain;
import com.ralnetia.api.domain.IEssDomain;
import com.ralnetia.server.framework.EssServerFramework;

import java.io.InputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;

public class Ralnetia extends EssObject implements IRalnetia {
   
   /**
    * Property ids handled by getOrSetPropertyValue; all three are read-only there and any set
    * attempt throws.
    */
   public static final int PROP_OBJECT_API_VERSION     =  2;
   public static final int PROP_USER_NAME              =  3;
   public static final int PROP_DOMAIN_NAME            =  4;
   
   /**
    * Must equal the length of the three parallel arrays below, which describe the same three
    * properties in the same order.
    */
   public static int s_countProperties = 3;
   public static final String[] s_propNames = new String[] {
     EssApiResourceBundle.getString ( "Ralnetia_JAPI_version"   )
    , EssApiResourceBundle.getString ( "Sign-on_user_name"     )
    , EssApiResourceBundle.getString ( "Domain_name"           )
   };
   
   public static final IEssValueAny.EEssDataType[] s_propDataTypes = new IEssValueAny.EEssDataType[] {
     IEssValueAny.EEssDataType.STRING, IEssValueAny.EEssDataType.STRING, IEssValueAny.EEssDataType.STRING
   };
   
   public static final IEssProperties.EEssPropertyMode[] s_propModes = new IEssProperties.EEssPropertyMode[] {
     IEssProperties.EEssPropertyMode.READ_ONLY, IEssProperties.EEssPropertyMode.READ_ONLY, IEssProperties.EEssPropertyMode.READ_ONLY
   };
   
   public static final  boolean VERS_FOR_SRINI  = false;
   
   public static EssLimitsAndDefaultValues s_limitsAndDefValues;
   
   public static boolean s_isLocalProcess = false;
   
   
   /**
    * Shared sign-on state: credentials, the connection plugin, the locale, the retry and SSL
    * settings and the signedOn flag. The same object is handed to the plugin and the domain during
    * sign-on, so all of them read and write this one context.
    */
   private  EssSignOnContext        m_cxt;
   /**
    * Lazily built by getRootDomain and released by signOff; it is a separate object from
    * m_cxt.domain, which the private signOn creates.
    */
   private  EssDomain                  m_rootDomain;
   
   private  String                     m_domainName;
   private  EEssOrbPluginType          m_defaultOrbPluginType;
   private  String                     m_preferredHostName;
   private  String                     m_rootDomainName;
   
   /**
    * Holds EssDataloadInstance threads in insertion order; startParallelDataload, the status
    * report and the buffer-term calls all walk it by index.
    */
   private ArrayList dataloadInstances = new ArrayList();
   /**
    * Set by setCommonBufferTermOptions and cleared only by clearInstancesForDataload; while set,
    * new instances are refused and startParallelDataload ends buffers jointly instead of one by
    * one.
    */
   private boolean commonBufferTerm = false;
   /**
    * Caps how many load instances are kept, which also lets startParallelDataload size its
    * imported and cancelled id arrays to this number.
    */
   private final int ESS_PARIMPORT_ASO_MAX_THREADS = 8;
   private final int ESS_PARIMPORT_ASO_MIN_THREADS = 1;
   
   public Ralnetia(String apiVerUsed, String cleanupFileLoc) throws EssException {
      // The object is created with an empty name and no parent; the domain name stays empty until
      // it is set elsewhere.
      super( "", null );
      m_domainName               = "";
      
      m_cxt = new EssSignOnContext();
      m_cxt.apiVerUsed = apiVerUsed;
      
      // A null cleanupFileLoc gives this instance its own properties object; any other value uses
      // the shared instance, and the value itself is not read further.
      if (null == cleanupFileLoc)
         m_cxt.essProps = new RalnetiaProperties();
      else
         m_cxt.essProps = RalnetiaProperties.getInstance();
      
      // Retry count, retry interval and SSL start from the properties and can be changed with the
      // setters below before signing on, because the plugin is built from this same context.
      m_cxt.netRetryCnt = m_cxt.essProps.getIntValue("japi.netRetryCount");
      m_cxt.netRetryInvl = m_cxt.essProps.getIntValue("japi.netRetryInterval");
      m_cxt.sslEnabled = m_cxt.essProps.getBooleanValue("japi.tcpip.ssl.enable");
      
      // This is a static field, so every new Ralnetia object replaces the limits seen by all
      // instances.
      s_limitsAndDefValues = new EssLimitsAndDefaultValues();
   }

   public int getCountProperties() throws EssException {
      return s_countProperties;
   }
   
   public String[] getPropertyNames() throws EssException {
      return s_propNames;
   }
   
   public IEssValueAny.EEssDataType[] getPropertyDataTypes() throws EssException {
      return s_propDataTypes;
   }
   
   public IEssProperties.EEssPropertyMode[] getPropertyModes() throws EssException {
      return s_propModes;
   }
   
   protected IEssValueAny getOrSetPropertyValue( int propertyId, IEssValueAny value, boolean isSet ) throws EssException {
      
      // Every known id returns a fresh EssValueAny; the three named ids answer through getters
      // that require sign-on.
      switch ( propertyId ) {
         case PROP_OBJECT_API_VERSION :
            if ( isSet ) throw new EssException( "Operation_not_supported", new Object[0], 2, 5 );
            return new EssValueAny( getApiVersion() );
         case PROP_USER_NAME :
            if ( isSet ) throw new EssException( "Operation_not_supported", new Object[0], 2, 5 );
            return new EssValueAny( getUserName() );
         case PROP_DOMAIN_NAME :
            if ( isSet ) throw new EssException( "Operation_not_supported", new Object[0], 2, 5 );
            return new EssValueAny( getDomainName() );
         // Read-only like the others; it reads from m_cxt.orbPlugin without checking sign-on, so
         // the plugin must already exist.
         case 1000 :
            if ( isSet ) throw new EssException( "Operation_not_supported", new Object[0], 2, 5 );
            return new EssValueAny(m_cxt.orbPlugin.getAIMServicePropertyValue("Invest_Server"));
         default :
            throw new EssException( "Property_not_found", new Object[0], 2, 5 );
      }
      
   }
   
   public String getApiVersion() throws EssException {
      return "11.1.2.4";
   }
   
   public String getApiVersionDetail() throws EssException {
       // Builds "label: implVersion " and appends ", title" only when a title exists; a missing
       // implementation version is appended as the text null.
       String buf = EssApiResourceBundle.getString("Ralnetia_JAPI_version");
       try {
           Package pkg = this.getClass().getPackage();
           String impVrsn = pkg.getImplementationVersion();
           buf += ": " + impVrsn + " ";
           impVrsn = pkg.getImplementationTitle();
           if ( impVrsn != null ) buf +=  ", " + impVrsn;
       }
       catch ( Throwable th) {
       }
       return buf;
   }
   
   public String getUserName() throws EssException {
      // Throws unless signOn has completed; the same check guards the other user and domain
      // getters below.
      assertUserIsSignedOn();
      return m_cxt.userName;
   }
   
   public boolean isUserAdmin() throws EssException {
      assertUserIsSignedOn();
      return m_cxt.accessToken.isRoleAdmin;
   }
   
   public String getDomainName() throws EssException {
      assertUserIsSignedOn();
      return m_domainName;
   }
   
   public boolean isGlobalClientCachingEnabled() throws EssException {
      assertUserIsSignedOn();
      return m_cxt.enableCaching;
   }

   /**
    * Only switches the flag in the context; whatever reads enableCaching sees the new value.
    */
   public void setGlobalClientCachingEnabled(boolean ebabled) throws EssException {
      assertUserIsSignedOn();
      m_cxt.enableCaching = ebabled;
   }

   /**
    * Needs no sign-on, so SSL can be switched on or off before signOn creates the plugin from the
    * context.
    */
   public boolean isSecureCommunicationEnabled() throws EssException {
      return  m_cxt.sslEnabled;
   }
   
   public void setSecureCommunicationEnabled(boolean sslEnabled) throws EssException {
      m_cxt.sslEnabled = sslEnabled;
   }
   
   public int getNetRetryCount() throws EssException {
      return m_cxt.netRetryCnt;
   }
   
   public void setNetRetryCount( int newValue ) throws EssException {
      // Zero passes the check; only negative counts are rejected.
      assertParamIsNotNegative( newValue );
      m_cxt.netRetryCnt = newValue;
   }
   
   public int getNetRetryInterval() throws EssException {
      return m_cxt.netRetryInvl;
   }
   
   public void setNetRetryInterval( int newValue ) throws EssException {
      assertParamIsNotNegative( newValue );
      m_cxt.netRetryInvl = newValue;
   }
   
   public boolean isDedicatedServerThreadNeeded() throws EssException {
       return m_cxt.needDedicatedServerThread;
   }

   public void setDedicatedServerThreadNeeded(boolean ded) throws EssException {
      m_cxt.needDedicatedServerThread = ded;
   }
   
   public boolean isAssertionsEnabled() throws EssException {
       // Reads and writes s_enableAssertions, a field not declared in this class, so the change is
       // not limited to this instance's context.
       return s_enableAssertions;
   }

   public void setAssertionsEnabled(boolean enabled) throws EssException {
      s_enableAssertions = enabled;
   }
 
   public IEssLocationInfo[] getLocationInfoForRunningEnterpriseServers () throws EssException{
	   // Finds servers by broadcasting over UDP and gathering whoever answers; if the locator
	   // cannot be created, the cause's message is appended to a localized message.
	   UDPLocate clientUdp = null;
	   try {
         clientUdp = new UDPLocate ();
	   }catch (Exception e1) {
		   String msSuffix = EssApiResourceBundle.getString("Cannot_locate_running_enterprise_servers");
		   EssException excp = new EssException(msSuffix+e1.getMessage ());
		   excp.setLogMessage(EssException.getSystemMessage("Cannot_locate_running_enterprise_servers", new Object[0], 2)+e1.getMessage ());
		   throw (excp);
	   }
	   String msg = "Hi All !";
	   clientUdp.UDPPingAll (msg);
	    // Polls every 40 ms until the locator reports completion; an interrupt is swallowed and
	    // the loop keeps waiting.
	    while ( ! clientUdp.ifComplete() ) {
	    	try {
				Thread.sleep (40);
			} catch (InterruptedException e) {		
			}
	    }
	    Vector responses = clientUdp.getRespondingHostNames();
	    Vector objs = clientUdp.getResponses();
	    // The host-name and response vectors are paired by index, so the responses vector must
	    // have at least as many entries as there are host names.
	    IEssLocationInfo[] locInfo = new IEssLocationInfo[responses.size()];
			for ( int i = 0; i < responses.size(); i++ ) {
				Object objReturned = objs.get (i);
				// A typed reply supplies the supported connection types and description; any other
				// reply gives null types and the description "Unknown.".
				if (objReturned instanceof EssLocationInfo ) {
					locInfo[i] = new EssLocationInfo((String)responses.get(i) ,((EssLocationInfo) objReturned).getSupportedOrbTypeStrings(), ((EssLocationInfo) objReturned).getContainerDescription());
				}
				else {
					locInfo[i] = new EssLocationInfo((String)responses.get(i), null, "Unknown.");
				}
			}
		  
		return ( locInfo);
  }
	
   
   public void setOAMParams (String user, String pswd, String languages) throws EssException
	{
		 // The user must pass the validity check and the password must be non-null; an empty or
		 // null languages value keeps any languages already stored.
		 assertParamIsValid ( 1, user);
		 assertParamIsNotNull ( 0, pswd);
		 m_cxt.OAMUser = user;
		 m_cxt.OAMPassword = pswd;
		 if (languages != null && languages.length() > 0) {
			m_cxt.OAMLanguages = languages;
		 }
	}

   public void setUserLocale(java.util.Locale locale, boolean overrideLocale) throws EssException {
      assertParamIsNotNull ( locale );
      // The locale goes to the live session when a plugin exists; otherwise it is kept in the
      // context and the private signOn applies it after connecting.
      EssOrbPlugin.associateUser("", locale);
      if ( m_cxt.orbPlugin != null ) {
         m_cxt.orbPlugin.setSessionLocale( locale, overrideLocale );
      }
      else {
         m_cxt.userLocale = locale;
         m_cxt.overrideLocale = overrideLocale;
      }
      
   }
   
   public java.util.Locale getUserLocale() throws EssException {
      // Mirrors setUserLocale: the session locale while connected, otherwise the locale saved in
      // the context, which may be null.
      if ( m_cxt.orbPlugin != null ) {
         return m_cxt.orbPlugin.getSessionLocale();
      }
      else {
         return m_cxt.userLocale;
      }
   }
   
   /**
    * Signs on the caller to the Ralnetia System using a token.
    *
    * @param  token the token used to sign on.
    * @param  domainAndVersion the Ralnetia domain the user is signing on to.
    * @param  hostName the name of the host on which the server is running.
    * @param  orbPluginType the type of connection.
    * @param  port the server port number.
    *
    * @return an instance of the Ralnetia Domain.
    *
    * @exception  EssException indicates that a serious error has occurred. See the message and/or the exception chain for the information.
    */
   public IEssDomain signOn( String token
      , String domainAndVersion
      , String hostName
      , EEssOrbPluginType orbPluginType
      , int port
      ) throws EssException {
      // The token travels in the password slot with the fixed user name "cssToken" and the token
      // flag set; this path skips the parameter checks done by the password overload.
      IEssDomain domain = (IEssDomain) signOn( "cssToken"
         , token
         , true
         , null
         , domainAndVersion
         , hostName
         , orbPluginType
         , port
         , null
         , null);
      return domain;
   }
   
   /**
    * Signs on the caller to the Ralnetia System
    */
   public IEssDomain signOn ( String userName, String password
      , String domainAndVersion, String hostName
      , EEssOrbPluginType orbPluginType
      , int port
      ) throws EssException {
      // Any invalid name, password, domain or host is reported with one generic invalid sign-on
      // message that does not say which value failed.
      try {
         assertParamIsValid(1, userName);
         assertParamIsNotNull(0, password);
         assertParamIsValid(1, domainAndVersion);
         assertParamIsNotNull(1, hostName);
      }
      catch ( EssException ex ) {
         throw new EssException( "Cannot_sign_on_user_Invalid_sign_on_attempt", new Object[0], 2, 5 );
      }
      try {
         // The port is checked apart from the other values so that its failure message keeps the
         // original reason appended.
         assertParamIsValid(100, port);
      }
      catch ( EssException ex ) {
         String msSuffix             = EssApiResourceBundle.getString( "Cannot_sign_on_user");
         EssException essEx = new EssException( msSuffix+ex.getMessage() );
         essEx.setLogMessage(EssException.getSystemMessage("Cannot_sign_on_user", new Object[0], 2)+ex.getMessage());
         throw essEx;
      }
      IEssDomain domain = (IEssDomain) signOn(userName, password, false, null, domainAndVersion, hostName, orbPluginType, port, null, null);
      return domain;
   }
   
   /**
    * Signs on the caller to the Ralnetia System using a token.
    */
   public IEssDomain signOn( String token
      , String domainAndVersion
      , String hostNameOrUrl
      ) throws EssException {
      // The connection type is decided from hostNameOrUrl inside signOn_internal.
      return (IEssDomain) signOn_internal( "cssToken", token, true, null, hostNameOrUrl, null );
   }
   
   /**
    * Signs on the caller to the Ralnetia System.
    *
    * @param  userNameOrToken the name of the user to sign on to the Ralnetia System.
    * @param  password the password corresponding to the user name.
    * @param  domainAndVersion the Ralnetia domain the user is signing on to.
    * @param  hostNameOrUrl the URL to connect to.
    *
    * @return an instance of the Ralnetia Domain.
    *
    * @exception  EssException indicates that a serious error has occurred. See the message and/or the exception chain for the information.
    */
   public IEssDomain signOn ( String userNameOrToken
      , String password
      , String domainAndVersion
      , String hostNameOrUrl
      ) throws EssException {
      IEssDomain domain = (IEssDomain) signOn_internal( userNameOrToken, password, false, null, hostNameOrUrl, null );
      return domain;
   }

   /**
   * Signs on the caller to the Ralnetia System
   */
  public IEssOlapServer signOn(String userName, String password, String domainAndVersion,
                               String hostNameOrUrl, String olapSvrName) throws EssException {
     // The server name must be valid and is normalized by getFinalHostName; the returned object is
     // a server that signOn has already connected.
     assertParamIsValid(1, olapSvrName);
     return (IEssOlapServer) signOn_internal(userName, password, false, null, hostNameOrUrl, EssObject.getFinalHostName(olapSvrName));
  }

   /**
    * Signs on the caller to the Ralnetia System using a token.
    */
   public IEssOlapServer signOn( String token,
                                 String domainAndVersion,
                                 String hostNameOrUrl,
                                 String olapSvrName,
                                 boolean isAdminServices ) throws EssException {
      assertParamIsValid(1, olapSvrName);
      return (IEssOlapServer) signOn_internal( "cssToken", token, true, null, hostNameOrUrl, EssObject.getFinalHostName(olapSvrName));
   }
   
   /**
    * Signs on the caller to the Ralnetia System
    */
   public IEssDomain signOn( String userName, String password, boolean useTokenForUser, String userNameAs,
                             String hostNameOrUrl)  throws EssException {
      return (IEssDomain) signOn_internal( userName, password, useTokenForUser, userNameAs, hostNameOrUrl, null );
   }

   /**
    * Signs on the caller to the Ralnetia System
    */
   public IEssOlapServer signOn( String userNameOrToken,
                                 String password,
                                 boolean useTokenForUser,
                                 String userNameAs,
                                 String hostNameOrUrl,
                                 String olapSvrName ) throws EssException {
      assertParamIsValid(1, olapSvrName);
      return (IEssOlapServer) signOn_internal( userNameOrToken, password, useTokenForUser, userNameAs, hostNameOrUrl, EssObject.getFinalHostName(olapSvrName));
   }

   private Object signOn_internal(String userNameOrToken, String password, boolean isToken, String userNameAs, String hostNameOrUrl, String olapSvrName) throws EssException {
      // The client id becomes "ralnetia#" plus the package implementation version, and the private
      // signOn takes its part before "#" as the root domain name.
      String serverApiVrsn = getClass().getPackage().getImplementationVersion();
      String clientId = "ralnetia" + "#" + serverApiVrsn;
      // A token sign-on with a null or empty user name falls back to "cssToken".
      if ( isToken && (userNameOrToken == null || userNameOrToken.length() == 0) ) {
         userNameOrToken = "cssToken";
      }
      try {
         assertParamIsNotNull( 0, password );
         assertParamIsNotNull( hostNameOrUrl );
      }
      catch ( EssException ex ) {
         throw new EssException( "Cannot_sign_on_user_Invalid_sign_on_attempt", new Object[0], 2, 5 );
      }
      // Splits on ":" to choose the plugin: a first part of "embedded" in any case means
      // in-process, "tcpip" means a direct socket, and anything else is passed whole to the HTTP
      // plugin.
      String arr[] = EssObject.convStrToStrArr(hostNameOrUrl, ":");
      int len = 0;
      if (arr == null || (len = arr.length) == 0)  {
         String msSuffix             = EssApiResourceBundle.getString ( "Invalid_URL_specified_Valid_values_are");
         EssException essEx = new EssException( msSuffix+" e.g: http://localhost:13080/aps/APS or Embedded");
         essEx.setLogMessage(EssException.getSystemMessage("Invalid_URL_specified_Valid_values_are", new Object[0], 2)+" e.g: http://localhost:13080/aps/APS or Embedded");
         throw essEx;
      }
      if (arr[0].equalsIgnoreCase("embedded")) {
         return signOn(userNameOrToken, password, isToken, userNameAs, clientId, null, EEssOrbPluginType.EMBEDDED, 0, hostNameOrUrl, olapSvrName);
      }
      if (arr[0].equalsIgnoreCase("tcpip")) {
         String host = "localhost";
         int port = 5001;
         switch(len) {
            case 1:
               break;
            case 2:
               host = arr[1].substring(2);
               break; 
            case 3:
               host = arr[1].substring(2);
               String arr1[] = EssObject.convStrToStrArr(arr[2], "/");
               // A port that is not a number throws NumberFormatException, which is not turned
               // into an EssException.
               port = Integer.parseInt(arr1[0]);
               break;
            default:
               String msSuffix = EssApiResourceBundle.getString( "Invalid_URL_specified_Valid_values_are");
               EssException essEx = new EssException( msSuffix+" e.g: http://localhost:11080/eds/RalnetiaEnterprise or tcpip://localhost:5001");
               essEx.setLogMessage(EssException.getSystemMessage("Invalid_URL_specified_Valid_values_are", new Object[0], 2)+" e.g: http://localhost:13080/aps/APS or Embedded");
               throw essEx; 
         }
         return signOn(userNameOrToken, password, isToken, userNameAs, clientId, host, EEssOrbPluginType.TCPIP, port, null, olapSvrName);
      }
      return signOn(userNameOrToken, password, isToken, userNameAs, clientId, null, EEssOrbPluginType.HTTP, 0, hostNameOrUrl, olapSvrName);
   }
   
   private Object signOn ( String userName
                         , String password
                         , boolean useTokenForUser
                         , String userNameAs
                         , String domainAndVersion
                         , String hostName
                         , EEssOrbPluginType orbPluginType
                         , int networkPort
                         , String hostNameOrUrl
                         , String olapSvrName
                         ) throws EssException {
      
      // The first "#"-separated part is the root domain name; the signOn_internal paths pass
      // clientId "ralnetia#<impl version>" here, so their root domain is "ralnetia".
      final String[] nameVersionParts = domainAndVersion.split("#");
      final String rootDomainName = nameVersionParts[0];
      // A second signOn on the same object is refused; signOff must run first.
      if (m_cxt.signedOn) {
         throw new EssException("Cannot_sign_on_as_you_are_already_signed_on", new Object[0], 2, 5);
      }
      // The credentials go into the context before the plugin is built, because createPlugin
      // receives m_cxt and may read them.
      m_cxt.applet = null;
      m_cxt.userName = userName;
      m_cxt.password = password;
      if(useTokenForUser) {
    	  m_cxt.isTokenSpecified = true; 
      }
      try {
         // A loopback name is replaced by the local machine name; a failed lookup is ignored and
         // the host name is used as given.
         if (hostName != null) {
            InetAddress addr = InetAddress.getByName(hostName);
            if ( addr.isLoopbackAddress() ) {
               hostName = InetAddress.getLocalHost().getHostName();
            }
         }
      }
      catch (Exception ex) {
      }


      try {
         // A plugin creation failure of any kind, including an Error, is reported with its message
         // appended to a localized sign-on error.
         m_cxt.orbPlugin = EssOrbPlugin.createPlugin( orbPluginType, m_cxt, hostName, networkPort, hostNameOrUrl);
      }
      catch ( Throwable th ) {        
         String msSuffix            = EssApiResourceBundle.getString("Cannot_sign_on_to_domain");
         EssException excp = new EssException( msSuffix+" "+th.getMessage() );
         excp.setLogMessage(EssException.getSystemMessage("Cannot_sign_on_to_domain", new Object[0], 2)+" "+th.getMessage());
         throw excp;
      }
      // If this throws, signedOn stays false, but the user name and password written above stay in
      // the context.
      m_cxt.orbPlugin.signOn( domainAndVersion, userName, password, useTokenForUser, userNameAs, hostName, m_cxt.needDedicatedServerThread, olapSvrName );
      m_rootDomainName = rootDomainName;
      m_cxt.userName = userName;
      m_cxt.isToken = useTokenForUser;
      m_cxt.userNameAs = userNameAs;
      m_rootDomainName = rootDomainName;
      m_preferredHostName = hostName;
      m_defaultOrbPluginType = orbPluginType;
      m_cxt.edsSvrName = hostName; 
      m_cxt.domainName = rootDomainName;
      
      // The domain and the port are set before signedOn becomes true, so code that only runs once
      // the flag is set finds both in place.
      m_cxt.domain = new EssDomain(rootDomainName, 4, m_cxt, this);
      m_cxt.port = networkPort;
      m_cxt.signedOn = true;
      // Applies a locale chosen with setUserLocale before sign-on, when no session existed yet.
      if ( m_cxt.userLocale != null ) {
         m_cxt.orbPlugin.setSessionLocale( m_cxt.userLocale, m_cxt.overrideLocale );
      }
      // A null server name returns the domain; otherwise the named server is looked up in the new
      // domain and connected before it is returned.
      if (olapSvrName == null) 
         return m_cxt.domain;
      else {
         IEssOlapServer olap = m_cxt.domain.getOlapServer(olapSvrName);
         olap.connect();
         return olap;
      }
   }

   public String getCssToken() throws EssException {
      return null;
   }

   public String restoreCssToken(String token) throws EssException {
      return null;
   }

   public IEssSession[] getSessions() throws EssException {
      assertUserIsSignedOn();
      EssSession[] sessionArr = m_cxt.orbPlugin.getSessions();
      // Copies the plugin's array into a new one; a null array from the plugin gives an empty
      // result.
      IEssSession[] resArr = new EssSession[ sessionArr != null ? sessionArr.length : 0 ];
      for ( int iLoop = 0; iLoop < resArr.length; iLoop++ ) {
         resArr[iLoop] = sessionArr[iLoop];
      }
      return resArr;
   }
   
   public String getSessionId() throws EssException {
      // Needs no sign-on: null when no plugin exists, before signOn or after signOff.
      if ( m_cxt != null && m_cxt.orbPlugin != null ) {
         return m_cxt.orbPlugin.getSessId();
      }
      return null;
   }
   
   public void signOff() throws EssException {
      // Root domain first, then the plugin's sign-off and close; clearing signedOn last lets a new
      // signOn succeed. If the plugin throws part way, signedOn stays true.
      assertUserIsSignedOn();
      if (m_cxt.signedOn) {
         if ( m_rootDomain != null ) {
            m_rootDomain.close();
            m_rootDomain = null;
         }
         m_cxt.orbPlugin.signOff();
         m_cxt.orbPlugin.close();
         m_cxt.orbPlugin = null;
         m_cxt.signedOn = false;
      }
   }
   
   public boolean isSignedOn() throws EssException {
      return m_cxt.signedOn;
   }
   
   public IEssDomain getRootDomain() throws EssException {
      assertUserIsSignedOn();
      // Created once per sign-on from the root domain name saved by the private signOn and reused
      // until signOff clears it.
      if ( m_rootDomain == null ) {
         m_rootDomain = (EssDomain) create( "com.ralnetia.api.domain.EssDomain"
                                          , m_rootDomainName, 2, this );
      }
      return m_rootDomain;
   }
   
   public void changePassword(String newPwd) throws EssException {
      assertUserIsSignedOn();
      m_cxt.orbPlugin.changePassword(newPwd);
   }
      
   /**
    * Creates a new instance of IEssValueAny which can be used to store or retrieve the
    * information in generalized manner.
    *
    * @return IEssValueAny interface.
    *
    * @exception  EssException indicates that a serious error has occurred. See the message and/or the exception chain for the information.
    */
   public IEssValueAny createIEssValueAny() throws EssException {
      return (IEssValueAny) createObject("com.ralnetia.api.base.IEssValueAny");
   }
   
   /**
    * Creates a new instance of IEssCollection
    *
    * @return IEssCollection
    *
    * @exception  EssException indicates that a serious error has occurred. See the message and/or the exception chain for the information.
    */
   public IEssCollection createIEssCollection() throws EssException {
      return (IEssCollection) createObject("com.ralnetia.api.base.IEssCollection");
   }
   

   /**
    * Returns any object hung upon this particular context.
    * @param contextKey a string denoting the context for which the value is desired.
    * @return the object stored for this context.
    * @exception  EssException indicates that a serious error has occurred. See the message and/or the exception chain for the information.
    */
   public Object getContextValue( String contextKey ) throws EssException {
      // The four context keys are answered from the sign-on context; any other key goes to the
      // superclass. A null key throws NullPointerException.
      if ( contextKey.equals( "HySys_password" ) ) return m_cxt.password;
      if ( contextKey.equals( "HySys_userName" ) ) return m_cxt.userName;
      if ( contextKey.equals( "HySys_ssOrbPlugin" ) ) return m_cxt.orbPlugin;
      if ( contextKey.equals( "HySys_signOnContext" ) ) return m_cxt;
      return super.getContextValue(contextKey);      
   }
   
   private IRalneTiaObject createObject( String className ) throws EssException {
      // Only the value and collection interface names are accepted; any other name throws an
      // unsupported-operation exception.
      if ( className.equals( "com.ralnetia.api.base.IEssValueAny" ) ) {
         return new EssValueAny();
      }
      else if ( className.equals( "com.ralnetia.api.base.IEssCollection" ) ) {
         return new EssCollection("", 0, null);
      }
      else {
         throw new EssException( "Operation_not_supported", new Object[0], 2, 5 );
      }
   }
   
   private void assertUserIsSignedOn() throws EssException {
      if ( ! m_cxt.signedOn ) throw new EssException( "Cannot_perform_operation_User_is_not_signed_on", new Object[0], 2, 5 );
   }
   
   public String getServerVersionDetail () throws EssException {
	    assertUserIsSignedOn();
	    return (m_cxt.orbPlugin.getServerVersionDetail ());
	}
   public String getBuildDetail ()throws EssException{
		// Returns two lines, one for the API jar and one for the server jar, each built from its
		// package manifest; a part whose lookup fails stays empty.
		String essJAPIVersionDetail=new String ("");
		String essServerVersionDetail=new String ("");
		try {
			Package thisPkg = EssException.class.getPackage();
			essJAPIVersionDetail="ess_japi.jar "+EssApiResourceBundle.getString("VERSION") + ": "+thisPkg.getImplementationVersion()+" ";
			String pkgName = thisPkg.getImplementationTitle();
			if ( pkgName != null ) essJAPIVersionDetail +=  ", " + pkgName;
		}
		catch ( Throwable th) {
		}
		
		try {
			Package thisPkg = EssServerFramework.class.getPackage();
			essServerVersionDetail="ess_es_server.jar "+EssApiResourceBundle.getString("VERSION") + ": "+thisPkg.getImplementationVersion()+" ";
			String pkgName = thisPkg.getImplementationTitle();
			if ( pkgName != null ) essServerVersionDetail +=  ", " + pkgName;
		}
		catch ( Throwable th) {
		}
		
		return (essJAPIVersionDetail+"\n" +essServerVersionDetail);
	}

   /**
    * Returns 0 when the resource is missing, has no build.number key or holds a value that is not
    * a number; the stream is closed in every case.
    */
   public int getBuildNumber() throws EssException {
       InputStream in = null;
       int buildNum = 0;
       try {
           Properties p = new Properties();
           ClassLoader loader = getClass().getClassLoader();
           in = loader.getResourceAsStream("japi.default.properties");
           if (null != in) {
               p.load(in);           
               String buildNumStr = p.getProperty("build.number");
               if (null != buildNumStr) {
                   buildNum = Integer.parseInt(buildNumStr);
               }
           }
       } catch (Throwable th) {
       } finally {
           try { 
               if (null != in) {
                   in.close();
               }
           } catch (Throwable th) {
           }
       }
       return buildNum;
   }
   
   public String getLastSourceChanged() throws EssException {
       return "01/23/2018 02:30 pm";
   }
   
   public String getProperty ( String propertyName ) throws EssException {
	    assertUserIsSignedOn();
	    return (m_cxt.orbPlugin.getRalnetiaProperty (propertyName));
   }
   
   
   public void setExternalize(boolean externalize) throws EssException {
       assertUserIsSignedOn();
       m_cxt.orbPlugin.setExternalize(externalize);
   }
   
   public void setAdminRolesForUser(String pwd) throws EssException {
       assertUserIsSignedOn();
       m_cxt.orbPlugin.setAdminRolesForUser(pwd);
   }

   public java.util.HashMap getCSSNativeGroups() throws EssException {
	    assertUserIsSignedOn();
	    return m_cxt.orbPlugin.getCSSNativeGroups();
   }

   public void associateUserToGroup(String name, String groupName) throws EssException {
	    assertUserIsSignedOn();
	    m_cxt.orbPlugin.associateUserToGroup(name, groupName);
   }
   
   public String getConnectMode () {
       // Returns "Embedded" for the in-process plugin and the stored URL for HTTP; it returns null
       // for any other plugin and when no plugin exists.
       if ( m_cxt == null ) return null;
       if ( m_cxt.orbPlugin instanceof EssOrbPluginEmbedded )
           return "Embedded";
       else if ( m_cxt.orbPlugin instanceof EssOrbPluginHttp){
          return m_cxt.eesUrl;   
       }
       return null;
   }
   
   /**
    * Add the instance for Data Load
    * @param host Host Name Where Ralnetia Instance is running
    * @param port Port Number on which Ralnetia is running
    * @param applicationName Application name for Loading
    * @param abortOnError Whether to abort the Process on encounterning an error
    * @param bufferId Buffer Id For Loading Data
    * @param bufferSize Size of the Buffer
    * @param rulesFile Rules File name to Load Data with
    * @param dataFile Data File name (Data Source Name)
    * @param loadStartRecord Start Record for Data Load
    * @param loadNumOfRecords Number of records for loading Data
    * @param maxRecDataBlk Maximum Records in the DataFile
    */
   public void addInstanceForParallelDataload(String host, int port, String applicationName,
           boolean abortOnError, long bufferId, long bufferSize, String rulesFile,
           String dataFile, long loadStartRecord, long loadNumOfRecords, long maxRecDataBlk)
           throws EssException 
   {
       // Once common buffer-term options are set, new instances are refused until
       // clearInstancesForDataload resets the flag.
       if (commonBufferTerm == true) {
           throw new EssException("Cannot_add_instance_after_commonBufferTermOptions_set", new Object[0], 2, 5);
       }
       // At most eight instances are kept; further calls return without adding anything and
       // without an error.
       if (dataloadInstances.size() < ESS_PARIMPORT_ASO_MAX_THREADS) {
           EssDataloadInstance obj = new EssDataloadInstance(host, port, applicationName,  abortOnError,
               bufferId, bufferSize, rulesFile, dataFile, loadStartRecord, loadNumOfRecords, maxRecDataBlk);
           dataloadInstances.add(obj);
       }
   }
   
   /**
    * Setting CommonBuffer Term Options
    * @param bufferCount User Given buffer Count per Buffer
    * @param maxParallelDataloads User Given Maximum Parallel DataLoad Slots
    * @param maxErros User Given Maximum Error Count Per Thread
    */
   public void setCommonBufferTermOptions(long bufferCount, long maxParallelDataloads, long maxErros)
           throws EssException 
   {
       // Needs at least one instance, since the options are pushed to each instance already added.
       if (dataloadInstances.size() < 1) {
           throw new EssException("No_instances_available_to_set_CommonBufferTermOptions", new Object[0], 2, 5);
       }
       commonBufferTerm = true;
       
       for (int i = 0; i < dataloadInstances.size(); i++) {
           ((EssDataloadInstance)dataloadInstances.get(i)).setBufferTermOptions(bufferCount, maxParallelDataloads, maxErros);
       }
   }
   
   /**
    * Clears the currently added Instances for DataLoad
    *
    */
   public void clearInstancesForDataload() throws EssException 
   {
       // Resets both the list and the flag, so instances can be added again from scratch.
       commonBufferTerm = false;
       dataloadInstances.clear();
   }

   /**
    * Get the Status of Parallel DataLoad Threads
    * @return String[][] - in the string format [][0] - bufferId
    * @return [][1] - Status 
    * @return [][2] - Error
    */
   public String[][] getStatusForDataload() throws EssException 
   {
       String statusArray[][];
       // Returns null, not an empty array, when no instance has been added; otherwise it gives one
       // row per instance in insertion order.
       if (dataloadInstances.size() < 1) {
           return statusArray = null;
       }
       statusArray = new String[dataloadInstances.size()][3];
       
       for (int i = 0; i < dataloadInstances.size(); i++) {
           EssDataloadInstance obj = (EssDataloadInstance) dataloadInstances.get(i);
           statusArray[i][0] = ""+obj.getBufferId();
           statusArray[i][1] = ""+obj.getImportStatus();
           statusArray[i][2] = obj.getThreadError();
       }
       return statusArray;
   }
   
   /**
    * Start ParallelDataload to Import data to ASO database
    * @param olapName Olap Name
    * @param olapApplication Olap Application 
    * @param olapDB Olap Database name
    * @param useToken Whether to use Token for root or Not
    * @param user Login User
    * @param password Login Password Or Token 
    * @param dataSourceName  Data source name
    * @param formatType Format Type for Dataload
    * @return  String[][] - in the string format [][0] - BufferId
    * @return [][1] - Return Code
    * @return [][2] - Start Record Number
    * @return [][3] - Error MSG
    */

   public String[][] startParallelDataload(String olapName,String olapApplication,String olapDB, boolean useToken,
           String user, String password, String dataSourceName, int formatType) 
       throws EssException 
   {
       String ret[][] = null;
       int errCount = 0;
       int impErrCnt = 0;
       // Returns null when no instance has been added.
       if (dataloadInstances.size() < 1) 
          return ret;

       for (int i = 0; i < dataloadInstances.size(); i++) {
           EssDataloadInstance obj = (EssDataloadInstance) dataloadInstances.get(i);

           // formatType++ gives each instance the next value: with formatType 0 and three
           // instances they receive 0, 1 and 2.
           obj.setOlapInfo(olapName,olapApplication,olapDB, useToken, user, password,
               dataSourceName, formatType++);
           
           // Integer division splits 100 across the instances: three instances get 33 each and
           // eight get 12.
           int maxRec = 100/dataloadInstances.size();
           obj.setSize(maxRec);
       }
       
       // All threads start before any join, so the loads run in parallel; the joins then wait for
       // each in list order.
       for (int i = 0; i < dataloadInstances.size(); i++) {
           ((EssDataloadInstance)dataloadInstances.get(i)).start();
       }
       
       for (int i = 0; i < dataloadInstances.size(); i++) {
           EssDataloadInstance obj = (EssDataloadInstance) dataloadInstances.get(i);
           try {
               obj.join();
           } catch (InterruptedException e) { 
               //do nothing
           }
           // The error rows of all instances are summed to size the result, one result row per
           // error row.
           errCount = obj.getLoadErrors() != null ? obj.getLoadErrors().length : 0;
           impErrCnt += errCount;
       }

       ret = new String[impErrCnt][4];
       // Common mode sorts buffer ids by status: status 2 goes to the imported list and status 3
       // goes to the cancelled list when the instance does not abort on error. The first instance
       // then ends both lists in one bufferTerm call each, and every instance is disconnected.
       if (commonBufferTerm == true) {
           long[] imported = (long[]) new long[ESS_PARIMPORT_ASO_MAX_THREADS];
           long[] cancelled = (long[]) new long[ESS_PARIMPORT_ASO_MAX_THREADS];
           int cn = 0;
           int ca= 0;
            
           for (int i = 0; i < dataloadInstances.size(); i++) {
               EssDataloadInstance obj = (EssDataloadInstance) dataloadInstances.get(i);
               if (obj.getImportStatus() == 2) {
                   imported[cn++] =  obj.getBufferId();
               }
               else if ((obj.getImportStatus() == 3 || 
                   obj.getImportStatus() == 2) && (!obj.getAbortOnError())) {
                     cancelled[ca++] = obj.getBufferId();
               }
           }
           // Copies only the filled part of the eight-slot array, so bufferTerm gets exactly cn
           // ids; for example, two imported buffers give a length of 2.
           long [] temp = new long[cn];
           System.arraycopy(imported, 0, temp, 0, cn);
           ((EssDataloadInstance)dataloadInstances.get(0)).bufferTerm(temp, true);

           temp = new long[ca];
           System.arraycopy(cancelled, 0, temp, 0, ca);
           ((EssDataloadInstance)dataloadInstances.get(0)).bufferTerm(temp, false);
           for (int i = 0; i < dataloadInstances.size(); i++) {
               ((EssDataloadInstance)dataloadInstances.get(i)).disconnect();
           }
       }
       else {
           // Without common options, each instance ends its own buffer.
           for (int i = 0; i < dataloadInstances.size(); i++) {              
               ((EssDataloadInstance)dataloadInstances.get(i)).bufferTerm();
           }
       }
       
       int row = 0;
       for (int i = 0; i < dataloadInstances.size(); i++) {
           EssDataloadInstance obj = (EssDataloadInstance) dataloadInstances.get(i);
           String[][] errRecords = obj.getLoadErrors();
           // add a row for each of the errRecords
           int bufId = obj.getBufferId();
           // Each error row becomes a result row prefixed with its buffer id: an instance with
           // buffer id 5 and two error rows adds two rows whose first column is "5".
           for (int j = 0; errRecords != null && j < errRecords.length; j++) {
               ret[row][0] = "" + bufId;
               ret[row][1] = errRecords[j][0];
               ret[row][2] = errRecords[j][1];
               ret[row][3] = errRecords[j][2];
               row++;
           }
       }
       return ret;
   }
   
   public String test() throws EssException {
       // Reads "default.properties", unlike getBuildNumber: null when the resource is missing, "0"
       // when build.number is absent, and any read failure is wrapped in an EssException.
       Properties p = new Properties();
       ClassLoader loader = getClass().getClassLoader();
       InputStream in = null; 
       try {
           in = loader.getResourceAsStream("default.properties");
           if (in == null) {
               return null;
           }
           p.load(in);           
           String buildNum = p.getProperty("build.number");
           if (null != buildNum) {
               return buildNum;
           }
           else {
               return "0";
           }
       } catch (Exception abce) {
           throw new EssException(abce);
       } finally {
           try { 
               if (in != null) {
                   in.close();
               }
               
           } catch (Throwable th) {
           }
       }
   }
}
