/*
 * Authenticates users and checks tokens through a shared CSS API handle, and maps CSS role
 * identifiers to permission labels. A static initializer obtains the CSS system and API, caches
 * the deployment mode (Fusion or EPM), whether a security agent protects the server, and the
 * trusted service key, and fills the role map only in Fusion mode. In Fusion mode, login tries
 * proxy authentication with the trusted key, then falls back to user name and password. In EPM
 * mode, login tries the security agent, then falls back to user name and password. The token
 * methods each make a context and call the CSS API, and most log failures and return null, false
 * or an empty string rather than throwing.
 */
package com.brinera.dsf.server.framework;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.session.RalnetiaProperties;
import com.brinera.css.CSSAPIIF;
import com.brinera.css.CSSDirectoryManagementAPIIF;
import com.brinera.css.CSSException;
import com.brinera.css.CSSSystem;
import com.brinera.css.CSSUserProvisioningAPIIF;
import com.brinera.css.common.CSSUserIF;
import com.brinera.css.common.CssSession;
import com.brinera.css.common.CssSessionVO;
import com.brinera.hit.registry.Component;
import com.brinera.hit.registry.ComponentType;
import com.brinera.hit.registry.Registry;
import com.brinera.hit.registry.exceptions.RegistryException;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * HyperionCss
 * Authentication and token helpers backed by the CSS API.
 */
public class HyperionCss {
  /**
   * Registry path prefix; getTrustedServiceKey appends the shared services product type to it to
   * find the component that holds the trusted key.
   */
  static String FOUNDATION_SERVICES = ComponentType.SYSTEM9 + "/" + ComponentType.FOUNDATION_SERVICES_PRODUCT + "/";
  /**
   * Shared CSS system. It is set by the static initializer, and getMode creates it later if it is
   * still null.
   */
  static CSSSystem system = null;
  static boolean isModeFusion = false;
  static boolean isSecurityAgentProtected = false;
  /**
   * Key passed to every proxy authentication call in Fusion mode. It stays null if the registry
   * lookup fails.
   */
  static String trustedKey = null;
  protected CSSDirectoryManagementAPIIF cssDMAPI;
  protected CSSUserProvisioningAPIIF cssUPAPI;
  /**
   * Context used to create the CSS system. It holds the locale and, once the system exists, a
   * fixed host info value.
   */
  static Map context = null;
  /**
   * Single CSS API handle shared by every method here. Each method first checks it for null and
   * then returns its failure value without calling CSS.
   */
  static CSSAPIIF css = null;
  
  /**
   * Maps lowercase CSS role identifiers to permission labels. It stays empty outside Fusion mode,
   * so the role check then always returns false.
   */
  static final HashMap<String, String> CSS_PERMISSIONS_MAP = new HashMap<String, String>(10);
  
  static {
      // The order matters: the mode must be known before the security agent check, and the role
      // map depends on the mode. Any exception is only logged, so later steps are skipped and
      // their fields keep their defaults. For example, if the trusted key lookup throws, the role
      // map stays empty.
      try {
          context = new HashMap<String, Object>(5);    
          context.put("LOCALE", new Locale("en", "US"));
          // At this call the context holds only the locale. The host info entry is added
          // afterwards.
          system = CSSSystem.getInstance(context, "/diagnostics/logs/");
          if (system != null) {
              css = system.getCSSAPI();
          }
          
          context.put("hyperion.login.hostinfo", "aps");
          isModeFusion = isModeFusion();
          isSecurityAgentProtected = isSecurityAgentProtected();
          trustedKey = getTrustedServiceKey();
          
          
          if(isModeFusion){
            //Ralnetia Application/ Database Roles
            CSS_PERMISSIONS_MAP.put("native://dn=cn=esb:0001,ou=esb,ou=roles,dc=css,dc=hyperion,dc=com?role", "SERVER_ADMINISTRATOR");
            CSS_PERMISSIONS_MAP.put("native://dn=cn=esb:0003,ou=esb,ou=roles,dc=css,dc=hyperion,dc=com?role", "SERVER_CREATE");
            CSS_PERMISSIONS_MAP.put("native://dn=cn=esb:0009,ou=esb,ou=roles,dc=css,dc=hyperion,dc=com?role", "ALL");

            CSS_PERMISSIONS_MAP.put("native://dn=cn=esbapp:0002,ou=esbapp,ou=roles,dc=css,dc=hyperion,dc=com?role","APPLICATION_MANAGE");
            CSS_PERMISSIONS_MAP.put("native://dn=cn=esbapp:0010,ou=esbapp,ou=roles,dc=css,dc=hyperion,dc=com?role","APPLICATION_RESTART");

            CSS_PERMISSIONS_MAP.put("native://dn=cn=esbapp:0007,ou=esbapp,ou=roles,dc=css,dc=hyperion,dc=com?role","DATABASE_USE_FILTER"); // only going to be used to check for opposite role esbapp:0007
              CSS_PERMISSIONS_MAP.put("native://dn=cn=esbapp:0008,ou=esbapp,ou=roles,dc=css,dc=hyperion,dc=com?role","DATABASE_READ");
            CSS_PERMISSIONS_MAP.put("native://dn=cn=esbapp:0006,ou=esbapp,ou=roles,dc=css,dc=hyperion,dc=com?role","DATABASE_WRITE");
            CSS_PERMISSIONS_MAP.put("native://dn=cn=esbapp:0005,ou=esbapp,ou=roles,dc=css,dc=hyperion,dc=com?role","DATABASE_CUSTOM_CALC");
            CSS_PERMISSIONS_MAP.put("native://dn=cn=esbapp:0004,ou=esbapp,ou=roles,dc=css,dc=hyperion,dc=com?role", "DATABASE_MANAGE");
        }
      } catch (Exception ex) {
        DsfLoggingService.sm_logError(ex);
    }
  }

  public HyperionCss () {
      super();
  }
  /**
   * Property key names read through RalnetiaProperties by the two property getters below.
   */
  public static final String APS_WAR = "aps.war";
  public static final String FUSION_NO_OAM_DEBUG = "smartview.webservice.fusion.noOAM.debug";
  public static final String APS_PROFILE = "system.enable.profile";
  
  /**
   * authenticateUser
   * @param locale
   * @param httpServletRequest
   * @param clientHostIP
   * @param user
   * @param password
   * @return serviceSessionId
   * @throws EssException
   */
  public static String authenticateUser (Locale locale, HttpServletRequest httpServletRequest,
                                         String clientHostIP, String user, String password)
      throws EssException {
    String serviceSessionId = null;

    // When profiling is on, login time is measured with the shared static timer and logged as a
    // warning. The result is the same either way.
    boolean profile = getApsProfileProperty();
    if (profile) {
      resetTimer();
      serviceSessionId = authenticate(locale, httpServletRequest, clientHostIP, user, password);
      long elapsed = printTimedMessage(true);
      DsfLoggingService.sm_logWarning("<profile> Authenticate time: " + elapsed + "</profile>");
    } else {
      serviceSessionId =
          authenticate(locale, httpServletRequest, clientHostIP, user, password);
    }

    return serviceSessionId;
  }
  
  private static String authenticate (Locale locale, HttpServletRequest httpServletRequest, 
                                      String clientHostIP, String user, String password)
    throws EssException {
      String serviceSessionId = null;
      CSSUserIF cssUser = null;
      // The session language comes from the caller's locale, or defaults to "en" when the locale
      // is null.
      CssSessionVO cssSessionVO = new CssSessionVO();      
      cssSessionVO.setLanguage((locale != null ? locale.getLanguage() : "en"), true);

      Map cssContext = createCssSessionContext(cssSessionVO, clientHostIP);
      DsfLoggingService.sm_logInfo("locale: " + locale);
      DsfLoggingService.sm_logInfo("httpServletRequest " + (httpServletRequest != null));

      // Each stage runs only if the stage before it produced no user. Its exceptions are logged
      // and swallowed, so a null return means every stage failed.
      if (isModeFusion) {
        DsfLoggingService.sm_logInfo("Mode - Fusion");

        try {
          if (css != null) {
            DsfLoggingService.sm_logInfo("Executing authenticateProxyUser using AUTO_DETECT");
            // Without a servlet request, the overload without a request argument is used. Either
            // way the identity is auto-detected and vouched for by the trusted key.
            if (httpServletRequest == null) {
                cssUser = css.authenticateProxyUser(cssContext, "AUTO_DETECT", trustedKey);
            } else {
              cssUser = css.authenticateProxyUser(cssContext, "AUTO_DETECT", trustedKey, httpServletRequest);
            }
            if (cssUser != null) { //Fusion Mode OAM User, so check for ralnetia role
              boolean userHasEssRole=hasRalnetiaRoleCheckIfFusionMode(cssUser);
              DsfLoggingService.sm_logDebug("[LBAC-CHECK] authenticateProxyUser >>> hasRalnetiaRoleCheckIfFusionMode: " + userHasEssRole);
              if (!userHasEssRole) {
                  // A proxy-authenticated user without a mapped role is rejected with an
                  // EssException.
                  throw new EssException("User_restricted_in_accessing_Ralnetia", new Object[] { cssUser.getLoginName() }, 3, 11);
              }
            }
          }
        } catch (CSSException e) {
          DsfLoggingService.sm_logInfo("Exception during authenticateProxyUser AUTO_DETECT");
          DsfLoggingService.sm_logError(e);
        }

        try {
          // Password login is tried only when a user name of two or more characters was given. A
          // one-character or empty name skips it.
          if (cssUser == null && (cssUser == null && css != null && user != null && user.length() > 1)) {
            DsfLoggingService.sm_logInfo("authenticating username/password with CSS");
            cssUser = css.authenticate(cssContext, user, password);
          }
        } catch (Exception e) {
          DsfLoggingService.
            sm_logInfo("Exception from authenticating username/password with CSS(in Fusion Debug mode), possible cause - user may not be external");
          DsfLoggingService.sm_logError(e);
        }
      } else {
        //Mode - EPM
        if (isSecurityAgentProtected) {
          DsfLoggingService.sm_logInfo("SecurityAgentProtected is true");
          try {
            if (cssUser == null && css != null) {
              DsfLoggingService.sm_logInfo("Executing authenticateUserFromSecurityAgent with HttpServletRequest");
              cssUser = css.authenticateSecurityAgent(cssContext, httpServletRequest);
            }
          } catch (Exception e) {
            DsfLoggingService.sm_logInfo("Exception from authenticateUserFromSecurityAgent");
            DsfLoggingService.sm_logError(e);
          }
        }

        try {
          if (cssUser == null && css != null && user != null && user.length() > 1) {
            DsfLoggingService.sm_logInfo("authenticating username/password with CSS");
            cssUser = css.authenticate(cssContext, user, password);
          }
        } catch (Exception e) {
          DsfLoggingService.
            sm_logInfo("Exception from authenticating username/password with CSS, possible cause - user may not be external");
          DsfLoggingService.sm_logError(e);
        }
      }

      // The CSS token of the authenticated user becomes the session id. Only its first ten
      // characters are logged.
      if (cssUser != null) {
        serviceSessionId = cssUser.getToken();
        DsfLoggingService.sm_logDebug("CSS Token:" + (serviceSessionId == null ? serviceSessionId : serviceSessionId.substring(0, 10)) +
                        "........");
        // The token's locale is read back only for debug logging and does not affect the result.
        if(DsfLoggingService.sm_isLogDebug()){
          DsfLoggingService.sm_logDebug("START Checking Locale in APS generated token");
          Locale aLocale = getLocale(serviceSessionId);
          DsfLoggingService.sm_logDebug("END Checking Locale in APS generated token " + (aLocale == null ? null : aLocale.toString()));
        }
      }
      
      return serviceSessionId;
    }

  /**
   * getTrustedServiceKey
   * @return trusted service key
   * @throws RegistryException
   */
  public static String getTrustedServiceKey () throws RegistryException {
    // Any failure, including a missing component, is rethrown as a RegistryException that carries
    // only the original message.
    String trustedServiceKey = null;
    Component foundationServicesAppComponent;
    try {
      foundationServicesAppComponent =
          (Component)Registry.getInstance().lookup(FOUNDATION_SERVICES + ComponentType.SHARED_SERVICES_PRODUCT);

      trustedServiceKey =
          foundationServicesAppComponent.getPropertyValue("CSSTrustedServiceKey");
    } catch (Exception e) {
      throw new RegistryException(e.getMessage());
    }
    return trustedServiceKey;
  }

  /**
   * Authenticates the token with a context whose session carries the new language, so that CSS
   * records it for that token. Nothing happens when the locale or the API is null, and errors are
   * logged, not thrown.
   */
  public static void setLocale (String repId, Locale locale) throws EssException {
    try {            
      // lets fix the Language
      if(css != null) {
        if(locale != null) {
          DsfLoggingService.sm_logDebug("");
          DsfLoggingService.sm_logDebug("incoming Language from SVC to be set in setLocale() (from HyperionCss.setLocale())" + locale.getLanguage());
          CssSessionVO cssSessionVO = new CssSessionVO();
          cssSessionVO.setLanguage(locale.getLanguage(), false);

          Map cssContext = new HashMap();
          cssContext.put("CSS_SESSION", cssSessionVO);
          CSSUserIF cssUser = css.authenticateToken(cssContext, repId);
          DsfLoggingService.sm_logDebug("cssUser.getCssSession() after setting to Session (from HyperionCss.setLocale())" + ((cssUser.getCssSession() != null) ? cssUser.getCssSession().toString() : "null"));          
          DsfLoggingService.sm_logDebug("");
          
        }
      }
      
    } catch (Exception e) {
       DsfLoggingService.sm_logError(e);
    }
  }

  /**
   * Reads the language stored in the token's CSS session and parses it by fixed positions. For
   * example, "en_US" (length 5) gives language en and country US. "en_US_X" gives variant "X" from
   * position 6 on. A two-letter value gives language only. It returns null for a missing or empty
   * value, a null API or any exception.
   */
  public static Locale getLocale (String repId) throws EssException {
    try {
        if(css == null) {
            return null;
        }

        HashMap context = new HashMap();
        String strLocale="";

        CSSUserIF cssUserObj=null;
        cssUserObj = css.authenticateToken(context, repId);

          DsfLoggingService.sm_logDebug("");          
          DsfLoggingService.sm_logDebug("cssUser.getCssSession() after getting from token (from HyperionCss.getLocale())" + ((cssUserObj.getCssSession() != null) ? cssUserObj.getCssSession().toString() : "null"));          
                
        CssSession obj = cssUserObj.getCssSession();
        
        if(obj != null) {
          strLocale=obj.getLanguage();
        }      

        if(strLocale==null) return null;
        if(strLocale.length()<=0) return null;
        Locale locale=null;
        DsfLoggingService.sm_logDebug("getting language from token, from HyperionCss.getLocale() " +strLocale);
        DsfLoggingService.sm_logDebug(""); 
        
        // language[_country[_variant]]
        if(strLocale.length()>5){
          locale = new Locale(strLocale.substring(0,2),
                          strLocale.substring(3,5),
                          strLocale.substring(6));
        }else if(strLocale.length()>2){
          locale = new Locale(strLocale.substring(0,2),
                          strLocale.substring(3));       
        }else{
          locale = new Locale(strLocale);     
        }

        return locale;
      } catch (Exception ex) {
        DsfLoggingService.sm_logError(ex);
        return null;
      }
  }
    
  /**
   * getMode
   * @return 1 fusion mode, 0 epm mode, -1fail to find
   * @throws EssException
   */  
  public static int getMode () throws EssException {
    int mode = -1;
    CSSSystem system = null;

    try {
      // Creates the shared system lazily, in case the static initializer could not.
      if (HyperionCss.system == null) {
        HyperionCss.system = CSSSystem.getInstance(context, "/diagnostics/logs/");
      }
      system = HyperionCss.system;
      mode = CSSSystem.getMode();
      if (mode == 1) {
        DsfLoggingService.sm_logDebug("Mode: FUSION_MODE");
      } else if (mode == 0) {
        DsfLoggingService.sm_logDebug("Mode: EPM_MODE");
      }
    } catch (  Exception ex) {
      DsfLoggingService.sm_logError(ex);
    }

    return mode;
  }
  
  /**
   * isModeFusion
   * @return true fusion mode, false epm mode
   * @throws EssException
   */
  public static boolean isModeFusion () throws EssException {
    // The mode is queried again on each call. Only the static initializer caches the result in
    // isModeFusion.
    int mode = getMode();
    if (mode == 1) {
      return true;
    } else {
      return false;
    }
  }
  
  /**
   * isSecurityAgentProtected
   * @return  whether security agent is protected.
   * @throws EssException
   */  
  public static boolean isSecurityAgentProtected () throws EssException {       
    boolean isSecurityAgentProtected = false;
    
    // Agent protection is only queried in EPM mode. In Fusion mode, or on any Throwable, the
    // result is false.
    if(!isModeFusion()){
      try {
        CSSSystem system = HyperionCss.system;
        isSecurityAgentProtected = CSSSystem.getManager().isSecurityAgentProtected();
      } catch (Throwable th) {
        DsfLoggingService.sm_logError(th);
      }
    }

    return isSecurityAgentProtected;
  }

  /**
   * authenticateUserPassword
   * @param user
   * @param password
   * @return CSS token, or an empty string if authentication does not succeed
   * @throws EssException
   */
  public static String authenticateUserPassword (String user,
                                                 String password) throws EssException {

      try {
        // Every failure returns an empty string, never null: a missing API, rejected credentials
        // or an exception.
        if( css == null)
          return "";
        
        CSSUserIF cssUser = css.authenticate(new HashMap(), user, password);
        if(cssUser == null){
          return "";
        }        
        return cssUser.getToken();
      } catch (Exception ex) {
        DsfLoggingService.sm_logError(ex);
      }

      return "";
  }

  /**
   * getUserFromToken
   * @param repId
   * @return login name of the token's user, or null
   * @throws EssException
   */
  public static String getUserFromToken (String repId) throws EssException {
      // Returns null when the API is missing, the token yields no user, or authentication throws.
      String loginName = null;
      CSSUserIF cssUser = null;

      try {
        if(css != null)
          cssUser = css.authenticateToken(new HashMap(), repId);
        
        if(cssUser != null){
          loginName = cssUser.getLoginName();
        }
        
      } catch (Exception ex) {
        DsfLoggingService.sm_logError(ex);
      }

      return loginName;
  }

  /**
   * isValidCSSToken
   * @param locale
   * @param clientHostIP
   * @param repId
   * @return whether the CSS token is valid
   */
  public static boolean isValidCSSToken (Locale locale, String clientHostIP, String repId) {
    try {
        if(css == null)
          return false;
        
        CssSessionVO cssSessionVO = new CssSessionVO();      
        // The token is checked with the same kind of session context that login builds. Any
        // exception counts as invalid.
        cssSessionVO.setLanguage((locale != null ? locale.getLanguage() : "en"), true);

        Map cssContext = createCssSessionContext(cssSessionVO, clientHostIP);
                        
        return css.isValidCSSToken(cssContext, repId);
 
    } catch (Exception ex) {
      DsfLoggingService.sm_logError(ex);
      return false;
    }
  }

  /**
   * authenticateCSSToken
   * Call CSS API authenticateToken() to check the Ralnetia Role for fusion mode users;
   * nothing is checked outside fusion mode.
   * @param locale
   * @param httpServletRequest
   * @param clientHostIP
   * @param repId
   * @throws EssException
   */
  public static void authenticateCSSToken (Locale locale, HttpServletRequest httpServletRequest, String clientHostIP, String repId) throws EssException {
    try { 
     
      // Outside Fusion mode no check is made and the call simply returns.
      if(css == null || !isModeFusion())
        return;
      
      CssSessionVO cssSessionVO = new CssSessionVO();      
      cssSessionVO.setLanguage((locale != null ? locale.getLanguage() : "en"), true);

      Map cssContext = createCssSessionContext(cssSessionVO, clientHostIP);
          
      // A CSSException from token validation or the role lookup is rethrown as an EssException
      // carrying the CSS message.
      CSSUserIF cssUser = css.authenticateToken(cssContext, repId);
      
      boolean userHasEssRole = hasRalnetiaRoleCheckIfFusionMode(cssUser);
      DsfLoggingService.sm_logDebug("[LBAC-CHECK] authenticateCSSToken >>> hasRalnetiaRoleCheckIfFusionMode: " + userHasEssRole);
      
      if (!userHasEssRole) {
        throw new EssException("User_restricted_in_accessing_Ralnetia", 
                               new Object[] {cssUser.getLoginName()}, 
                               3, 5);
      }

    } catch (CSSException ex) {
      DsfLoggingService.sm_logError(ex);
      throw new EssException("Authentication failure with Single Signon Token. ERROR:" + ex.getMessage());
    }  
  }

  /**
   * Reads a boolean property: a missing value counts as "false", and the trimmed value is compared
   * to "true" ignoring case. For example, " TRUE " gives true. Any Throwable gives false.
   */
  public static boolean getFusionNoAOMDebugProperty () {
    boolean fusion_noAOM = false;
    
    try {
      RalnetiaProperties ep = RalnetiaProperties.getInstance();
      String prop = ep.getStringValue(FUSION_NO_OAM_DEBUG);

      prop = (prop == null) ? "false" : prop.trim();
      
      if ((prop != null) && (prop.length() > 0) && 
        (prop.equalsIgnoreCase("true"))) {
        fusion_noAOM = true;
        DsfLoggingService.sm_logDebug("setting locale to token:" + fusion_noAOM);        
      }
    } catch (Throwable th) {
      DsfLoggingService.sm_logError(th);
    }
    
    return fusion_noAOM;
  }

  /**
   * getApsProfileProperty
   * @return whether profiling is enabled
   */
  public static boolean getApsProfileProperty () {
    boolean profile = false;
    
    try {
      RalnetiaProperties ep = RalnetiaProperties.getInstance();
      String prop = ep.getStringValue(APS_PROFILE);

      prop = (prop == null) ? "false" : prop.trim();
      
      if ((prop != null) && (prop.length() > 0) && 
        (prop.equalsIgnoreCase("true"))) {
        profile = true;
        DsfLoggingService.sm_logDebug(APS_PROFILE + ": " + profile);  
      }
    } catch (Throwable th) {
      DsfLoggingService.sm_logError(th);
    }
    
    return profile;
  }
  
  /**
   * Start time shared by all callers of the profiling timer.
   */
  private static Date _start = null;
    private static void resetTimer () {
      _start = new Date();
    }
    /**
     * Returns the milliseconds since the last resetTimer call, which must come first. When asked,
     * it restarts the timer.
     */
    private static long printTimedMessage (boolean reset) {
      Date finish = new Date();
      long elapsed = finish.getTime() - _start.getTime();
      if (reset) {
        //reset if asked too
        resetTimer();
      }
      return elapsed;
    }
  
    /**
     * Checks whether the user holds one of the mapped Ralnetia roles (esbapp:0007 does not count).
     * Intended for Fusion mode users.
     * 
     * @param css_user the authenticated CSS user
     * @return true if the user has a mapped Ralnetia role, false otherwise or if the role lookup fails
    */
    public static boolean hasRalnetiaRoleCheckIfFusionMode(CSSUserIF css_user) 
    {
        try 
        {
          boolean isDebugLog = DsfLoggingService.sm_isLogDebug();
            String[] roles_list = css_user.getRolesList(css_user.getPrincipal(),"obi",false);
            String oB_roles = "";
            oB_roles = isDebugLog?"[LBAC-CHECK] hasRalnetiaRoleCheckIfFusionMode >>> roles fetch = \n":"";
            boolean privExists=false;
            for (int i=0; i < roles_list.length ; i++) 
            {
              oB_roles += isDebugLog?roles_list[i] + "\n":"";
                // For example, a role whose lowercase form is the esbapp:0008 key maps to
                // DATABASE_READ and sets the flag. The esbapp:0007 key is in the map but is
                // excluded here.
                if (!privExists && CSS_PERMISSIONS_MAP.containsKey(roles_list[i].toLowerCase())&& !roles_list[i].contains("0007")) {
                    if(DsfLoggingService.sm_isLogDebug()){
                      DsfLoggingService.sm_logDebug("[LBAC-CHECK] User '" + css_user.getLoginName() + "' granted access to Ralnetia because role is " + CSS_PERMISSIONS_MAP.get(roles_list[i].toLowerCase()));
                    }
                    privExists=true; 
                }
            }
            DsfLoggingService.sm_logDebug(oB_roles);
            return privExists;
        } catch (CSSException ce) {
          DsfLoggingService.sm_logDebug("CSS Roles check failed in method, hasRalnetiaRoleCheckIfFusionMode. ERROR: " + ce.toString());
          DsfLoggingService.sm_logError(ce);
            return false; 
        }
    }

  /**
   * Builds the per-call context shared by login and token checks. Here host info is the client IP,
   * while the static context uses a fixed value. The application name is always "APS".
   */
  private static Map createCssSessionContext (CssSessionVO cssSessionVO, String clientHostIP) {  
    Map cssContext = new HashMap();

    cssContext.put("CSS_SESSION", cssSessionVO);
    cssContext.put("hyperion.login.hostinfo", clientHostIP);

    cssContext.put("APPLICATION_NAME", "APS");
    
    DsfLoggingService.sm_logInfo("clientIP: " + clientHostIP);
    
    return cssContext;
  }
}
