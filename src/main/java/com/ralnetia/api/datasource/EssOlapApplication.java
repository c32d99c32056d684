/*
 * Represents one application on an OLAP server and forwards each operation to the server through
 * the shared OLAP context's orbPlugin, always passing the context handle and this application's
 * current name. Application info and state are fetched lazily into two cached fields on the first
 * property read. Property setters change only the cached state until updatePropertyValues sends it
 * back. The factory option passed to a constructor decides whether the server is asked to create
 * the application, its properties are loaded at once, or nothing is sent. Generic code can read
 * and write properties by numeric id through getOrSetPropertyValue, which delegates to the typed
 * getters and setters.
 */
package com.ralnetia.api.datasource;

import com.ralnetia.api.base.EssCollection;
import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.EssObject;
import com.ralnetia.api.base.EssValueAny;
import com.ralnetia.api.base.IEssIterator;
import com.ralnetia.api.base.IEssProperties;
import com.ralnetia.api.base.IEssValueAny;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * Apart from the constructors, no method here sends anything to the server on its own except the
 * explicit server-call methods and the lazy cache load. All such calls use the context fetched
 * once at construction.
 */
public class EssOlapApplication extends EssObject implements IEssOlapApplication {

   /**
    * Initialised after the superclass constructor returns but before the rest of each constructor
    * body runs, so the constructors can already read signOnCxt and call orbPlugin.
    */
   private EssOlapContext         m_olapCxt    = (EssOlapContext) this.getContextValue( "HySys_olapContext" );
   /**
    * Read-only information loaded by refreshPropertyValues: type, locale, status, connection
    * count, elapsed time, cube count and storage type. It is null until the first load and after
    * clearClientCache.
    */
   private EssApplicationInformation m_appInfo;
   /**
    * Editable state loaded together with m_appState's companion m_appInfo. Setters change this
    * object in place, and updatePropertyValues sends it to the server. Null means nothing has been
    * loaded yet.
    */
   private EssApplicationState       m_appState;
   private EssCollection             m_databases;

   /**
    * Passes null for both the application state and the description. With option 1 the server
    * create call therefore receives nulls for those arguments.
    */
   public EssOlapApplication( String sName, int iFactoryOption, EssOlapServer oServer )
         throws EssException
   {
      this( sName, iFactoryOption, null, oServer, null );
   }

   public EssOlapApplication( String sName, int iFactoryOption, EssApplicationState appState,
         EssOlapServer oServer, String sDescription ) throws EssException
   {
      super( sName, oServer );
      // Caching follows the sign-on context setting. It is applied before the switch so that
      // option 3's immediate load happens with it in place.
      this.setClientCachingEnabled( m_olapCxt.signOnCxt.enableCaching );

      // Option 1 issues a server create and option 3 loads properties now. Options 2, 4 and 5 make
      // no server call, leaving the first getter to load properties. Any other value throws before
      // the object is usable.
      switch ( iFactoryOption ) {
         case 5:
            break;

         case 1:
            m_olapCxt.orbPlugin.essMainCreateApplication( m_olapCxt.hCtx, sName, appState,
                  sDescription );
            break;

         case 3:
            refreshPropertyValues();
            break;

         case 2:
            break;

         case 4:
            break;

         default:
            throw new EssException( "Cannot_create_application_object_Invalid_factory_option",
                  new Object[0], 2, 5 );
      }
   }

   /**
    * Same options as the other constructors, but option 1 also passes an app type, a data storage
    * type and a front-end app type to the server create call.
    */
   public EssOlapApplication( String sName, int iFactoryOption, EssApplicationState appState,
         EssOlapServer oServer, String sAppId, String sAppType, short sDataStorageType,
         short sFrontEndAppType ) throws EssException
   {
      super( sName, oServer );
      this.setClientCachingEnabled( m_olapCxt.signOnCxt.enableCaching );

      switch ( iFactoryOption ) {
         case 5:
            break;

         case 1:

            // With an application id, the id is passed along with the app type, data storage
            // type and front-end app type; without one, only the types are passed.

            if ( sAppId != null ) {

               m_olapCxt.orbPlugin.essMainCreateAppWithFrontEndAppTypeAndId( m_olapCxt.hCtx, sName,
                     appState, sAppId, sAppType, sDataStorageType, sFrontEndAppType );
            }
            else {

               m_olapCxt.orbPlugin.essMainCreateApplicationWithFrontEndAppType(
                     m_olapCxt.hCtx, sName, appState, sAppType, sDataStorageType, sFrontEndAppType );
            }

            break;

         case 3:
            refreshPropertyValues();
            break;

         case 2:

            break;

         case 4:

            break;

         default:
            throw new EssException( "Cannot_create_application_object_Invalid_factory_option",
                  new Object[0], 2, 5 );
      }
   }

   /**
    * With option 1, sAppType must be non-null, because it is compared with "native" before any
    * server call is made.
    */
   public EssOlapApplication( String sName, int iFactoryOption, EssApplicationState appState,
         EssOlapServer oServer, short sDataStorageType, String sAppType ) throws EssException
   {
      super( sName, oServer );
      this.setClientCachingEnabled( m_olapCxt.signOnCxt.enableCaching );

      switch ( iFactoryOption ) {
         case 5:
            break;

         case 1:

            // Only the exact, case-sensitive string "native" takes the call without an app type.
            // Any other value is forwarded as the app type, and the storage type is boxed into a
            // Short for both calls.
            if ( sAppType.equals( "native" ) ) {
               m_olapCxt.orbPlugin.essMainCreateStorageTypedApplication( m_olapCxt.hCtx, sName,
                     appState, new Short( sDataStorageType ) );
            }
            else {

               m_olapCxt.orbPlugin.essMainCreateStorageTypeApplicationWithAppType(
                     m_olapCxt.hCtx, sName, appState, new Short( sDataStorageType ), sAppType );
            }
            break;

         case 3:
            refreshPropertyValues();
            break;

         case 2:

            break;

         case 4:

            break;

         default:
            throw new EssException( "Cannot_create_application_object_Invalid_factory_option",
                  new Object[0], 2, 5 );
      }
   }

   /**
    * Clears client cache.
    */

   public void refreshClientCache() throws EssException {
      // Only empties the caches; the next property getter reloads info and state from the server.
      clearClientCache();
   }

   /**
    * Clears client cache.
    */

   public void clearClientCache() throws EssException {

      // Any setter changes not yet sent by updatePropertyValues are discarded here.
      m_appInfo = null;
      m_appState = null;
      m_databases = null;
   }

   public String[] getPropertyNames() throws EssException
   {
      // Refers to the static name, type and mode arrays held on this class; getCountProperties
      // returns the matching count.
      return s_propNames;
   }

   public int getCountProperties() throws EssException
   {
      // Matches the ids 0 to 18 handled by getOrSetPropertyValue.
      return 19;
   }

   public IEssValueAny.EEssDataType[] getPropertyDataTypes() throws EssException
   {
      return s_propDataTypes;
   }

   public IEssProperties.EEssPropertyMode[] getPropertyModes() throws EssException
   {
      return s_propModes;
   }

   /**
    * On a set, the input value is returned unchanged and the change only reaches the local cache
    * (or the name via super.setName); updatePropertyValues must follow to send it. On a get, a new
    * EssValueAny wraps the getter's result. Ids 2, 3, 4, 13, 14, 16, 17 and 18 are read-only and
    * throw on a set, and ids outside 0 to 18 throw.
    */
   protected IEssValueAny getOrSetPropertyValue( int iPropId, IEssValueAny anyInputValue,
         boolean bSetOperation ) throws EssException
   {
      IEssValueAny anyValue = anyInputValue;

      switch ( iPropId ) {
         case 0: // PROP_NAME
            if ( bSetOperation ) {
               this.setName( anyInputValue.getString() );
            }
            else {
               anyValue = new EssValueAny( this.getName() );
            }
            break;

         case 1: // PROP_DESCRIPTION
            if ( bSetOperation ) {
               this.setDescription( anyInputValue.getString() );
            }
            else {
               anyValue = new EssValueAny( this.getDescription() );
            }
            break;

         case 2: // PROP_CONNECTED_USERS
            if ( bSetOperation ) {
               throw new EssException( "Operation_not_supported", new Object[0], 2, 5 );
            }
            anyValue = new EssValueAny( this.getCountUsersConnected() );
            break;

         case 3: // PROP_STATUS
            if ( bSetOperation ) {
               throw new EssException( "Operation_not_supported", new Object[0], 2, 5 );
            }
            anyValue = new EssValueAny( this.getAppLoadStatus() );
            break;

         case 4: // PROP_ELAPSED_TIME
            if ( bSetOperation ) {
               throw new EssException( "Operation_not_supported", new Object[0], 2, 5 );
            }
            anyValue = new EssValueAny( this.getElapsedAppTime() );
            break;

         case 5: // PROP_LOADABLE
            if ( bSetOperation ) {
               this.setLoadable( anyInputValue.getBoolean() );
            }
            else {
               anyValue = new EssValueAny( this.isLoadable() );
            }
            break;

         case 6: // PROP_AUTO_LOAD
            if ( bSetOperation ) {
               this.setAutoLoad( anyInputValue.getBoolean() );
            }
            else {
               anyValue = new EssValueAny( this.isAutoLoad() );
            }
            break;

         case 7: // PROP_MIN_CUBE_ACCESS
            if ( bSetOperation ) {
               this.setMinimumCubeAccess( (IEssCube.EEssCubeAccess) anyInputValue.getEssEnum() );
            }
            else {
               anyValue = new EssValueAny( this.getMinimumCubeAccess() );
            }
            break;

         case 8: // PROP_CONNECTS_ENABLED
            if ( bSetOperation ) {
               this.setAllowConnects( anyInputValue.getBoolean() );
            }
            else {
               anyValue = new EssValueAny( this.isAllowConnects() );
            }
            break;

         case 9: // PROP_COMMANDS_ENABLED
            if ( bSetOperation ) {
               this.setAllowCommands( anyInputValue.getBoolean() );
            }
            else {
               anyValue = new EssValueAny( this.isAllowCommands() );
            }
            break;

         case 10: // PROP_UPDATES_ENABLED
            if ( bSetOperation ) {
               this.setAllowUpdates( anyInputValue.getBoolean() );
            }
            else {
               anyValue = new EssValueAny( this.isAllowUpdates() );
            }
            break;

         case 11: // PROP_SECURITY_ENABLED
            if ( bSetOperation ) {
               this.setEnableSecurity( anyInputValue.getBoolean() );
            }
            else {
               anyValue = new EssValueAny( this.isEnableSecurity() );
            }
            break;

         // The value is in the same unit as getLockTimeout and setLockTimeout, which scale by 60
         // internally.
         case 12: // PROP_LOCK_TIMEOUT
            if ( bSetOperation ) {
               this.setLockTimeout( anyInputValue.getInt() );
            }
            else {
               anyValue = new EssValueAny( this.getLockTimeout() );
            }
            break;

         case 13: // PROP_CUBES_COUNT
            if ( bSetOperation ) {
               throw new EssException( "Operation_not_supported", new Object[0], 2, 5 );
            }
            anyValue = new EssValueAny( this.getCountCubes() );
            break;

         case 14: // PROP_SERVER_NAME
            if ( bSetOperation ) {
               throw new EssException( "Operation_not_supported", new Object[0], 2, 5 );
            }
            anyValue = new EssValueAny( this.getServerName() );
            break;

         case 15: // PROP_MAX_ATTACH_FILE_SIZE
            if ( bSetOperation ) {
               this.setMaxAttachFileSize( anyInputValue.getInt() );
            }
            else {
               anyValue = new EssValueAny( this.getMaxAttachFileSize() );
            }
            break;

         case 16: // PROP_TYPE
            if ( bSetOperation ) {
               throw new EssException( "Operation_not_supported", new Object[0], 2, 5 );
            }
            anyValue = new EssValueAny( this.getType() );
            break;

         case 17: // PROP_LOCALE
            if ( bSetOperation ) {
               throw new EssException( "Operation_not_supported", new Object[0], 2, 5 );
            }
            anyValue = new EssValueAny( this.getLocale() );
            break;

         case 18: // PROP_DATA_STORAGE_TYPE
            if ( bSetOperation ) {
               throw new EssException( "Operation_not_supported", new Object[0], 2, 5 );
            }
            anyValue = new EssValueAny( this.getDataStorageType() );
            break;

         default:
            throw new EssException( "Property_not_found", new Object[0], 2, 5 );
      }

      return anyValue;
   }

   /**
    * Does not touch the cache, so it never calls the server.
    */
   public String getName() throws EssException {
      return super.getName();
   }

   public void setName( String sName ) throws EssException
   {
      super.setName( sName );
   }

   public String getDescription() throws EssException
   {
      refreshPropertyValues_ifNotAlreadyCached();

      // A null description on the server is returned as an empty string, never null.
      return m_appState.desc != null ? m_appState.desc : "";
   }

   public void setDescription( String sDescription ) throws EssException
   {
      // The description is checked before the cache is loaded, so an invalid value throws without
      // any server call.
      assertParamIsValid( 5, sDescription );
      refreshPropertyValues_ifNotAlreadyCached();

      m_appState.desc = sDescription;
   }

   public String getType() throws EssException
   {
      refreshPropertyValues_ifNotAlreadyCached();

      return m_appInfo.type;
   }

   public String getLocale() throws EssException
   {
      refreshPropertyValues_ifNotAlreadyCached();

      return m_appInfo.locale;
   }

   public EEssLoadStatus getAppLoadStatus() throws EssException
   {
      refreshPropertyValues_ifNotAlreadyCached();

      // Converts the raw status number from the info through the enum's sm_fromInt lookup.
      return EEssLoadStatus.sm_fromInt( m_appInfo.status );
   }

   public int getCountUsersConnected() throws EssException
   {
      refreshPropertyValues_ifNotAlreadyCached();

      return m_appInfo.nConnects;
   }

   public int getElapsedAppTime() throws EssException
   {
      refreshPropertyValues_ifNotAlreadyCached();

      return m_appInfo.elapsedAppTime;
   }

   public int getMaxAttachFileSize() throws EssException
   {
      refreshPropertyValues_ifNotAlreadyCached();

      return m_appState.lroFileSizeLimit;
   }

   /**
    * Like every setter here, this loads the cache first when it is empty, then changes only the
    * cached state.
    */
   public void setMaxAttachFileSize( int setValue ) throws EssException
   {
      refreshPropertyValues_ifNotAlreadyCached();

      m_appState.lroFileSizeLimit = setValue;
   }

   public IEssCube.EEssCubeAccess getMinimumCubeAccess() throws EssException
   {
      refreshPropertyValues_ifNotAlreadyCached();

      // The state stores the access as a number; only the six values listed map to an enum, and
      // any other stored number throws.
      switch ( m_appState.access ) {
         case 279:
            return IEssCube.EEssCubeAccess.CALCULATE_CUBE_DATA;
         case 0:
            return IEssCube.EEssCubeAccess.NONE;
         case 273:
            return IEssCube.EEssCubeAccess.READ_CUBE_DATA;
         case 275:
            return IEssCube.EEssCubeAccess.READ_WRITE_CUBE_DATA;
         case 272:
            return IEssCube.EEssCubeAccess.FILTER_ACCESS;
         case 311:
            return IEssCube.EEssCubeAccess.DESIGN_CUBE;
         default:
            throw new EssException( "Unknown_minimum_cube_access_value", new Object[0], 2, 5 );
      }
   }

   /**
    * Reverse of the mapping in getMinimumCubeAccess, except for FILTER_ACCESS. A level that
    * getMinimumCubeAccess can return from 272 cannot be converted back here and throws. A null
    * argument reaches the final else and also throws.
    */
   public static short convMinimumCubeAccess( IEssCube.EEssCubeAccess minCubeAccess ) throws EssException
   {
      short sAccess = 0;

      if ( minCubeAccess == IEssCube.EEssCubeAccess.NONE ) {
         sAccess = 0;
      }
      else if ( minCubeAccess == IEssCube.EEssCubeAccess.FILTER_ACCESS ) {
         throw new EssException( "Filter_access_is_not_relevant_in_this_context", new Object[0], 2, 5 );
      }
      else if ( minCubeAccess == IEssCube.EEssCubeAccess.READ_CUBE_DATA ) {
         sAccess = 273;
      }
      else if ( minCubeAccess == IEssCube.EEssCubeAccess.READ_WRITE_CUBE_DATA ) {
         sAccess = 275;
      }
      else if ( minCubeAccess == IEssCube.EEssCubeAccess.CALCULATE_CUBE_DATA ) {
         sAccess = 279;
      }
      else if ( minCubeAccess == IEssCube.EEssCubeAccess.DESIGN_CUBE ) {
         sAccess = 311;
      }
      else {
         throw new EssException( "Invalid_minimum_cube_access_value", new Object[0], 2, 5 );
      }

      return sAccess;
   }

   /**
    * If the conversion throws, the cache is still loaded but its access value is left as it was.
    */
   public void setMinimumCubeAccess( IEssCube.EEssCubeAccess setValue ) throws EssException
   {
      refreshPropertyValues_ifNotAlreadyCached();

      m_appState.access = convMinimumCubeAccess( setValue );
   }

   public boolean isLoadable() throws EssException
   {
      refreshPropertyValues_ifNotAlreadyCached();

      return m_appState.loadable;
   }

   public void setLoadable( boolean setValue ) throws EssException
   {
      refreshPropertyValues_ifNotAlreadyCached();

      m_appState.loadable = setValue;
   }

   public boolean isAutoLoad() throws EssException
   {
      refreshPropertyValues_ifNotAlreadyCached();

      return m_appState.autoLoad;
   }

   public void setAutoLoad( boolean setValue ) throws EssException
   {
      refreshPropertyValues_ifNotAlreadyCached();

      m_appState.autoLoad = setValue;
   }

   public boolean isAllowCommands() throws EssException
   {
      refreshPropertyValues_ifNotAlreadyCached();

      return m_appState.commands;
   }

   public void setAllowCommands( boolean setValue ) throws EssException
   {
      refreshPropertyValues_ifNotAlreadyCached();

      m_appState.commands = setValue;
   }

   public boolean isAllowConnects() throws EssException
   {
      refreshPropertyValues_ifNotAlreadyCached();

      return m_appState.connects;
   }

   public void setAllowConnects( boolean setValue ) throws EssException
   {
      refreshPropertyValues_ifNotAlreadyCached();

      m_appState.connects = setValue;
   }

   public boolean isAllowUpdates() throws EssException
   {
      refreshPropertyValues_ifNotAlreadyCached();

      return m_appState.updates;
   }

   public void setAllowUpdates( boolean setValue ) throws EssException
   {
      refreshPropertyValues_ifNotAlreadyCached();

      m_appState.updates = setValue;
   }

   public boolean isEnableSecurity() throws EssException
   {
      refreshPropertyValues_ifNotAlreadyCached();

      return m_appState.security;
   }

   public void setEnableSecurity( boolean setValue ) throws EssException
   {
      refreshPropertyValues_ifNotAlreadyCached();

      m_appState.security = setValue;
   }

   public int getLockTimeout() throws EssException
   {
      refreshPropertyValues_ifNotAlreadyCached();

      // The state holds the timeout multiplied by 60, and this divides it back with integer
      // division. For example, 300 gives 5, 90 gives 1, and zero or a negative stored value gives
      // 0.
      return (m_appState.lockTimeOut > 0 ? m_appState.lockTimeOut / 60 : 0);
   }

   public void setLockTimeout( int setValue ) throws EssException
   {
      refreshPropertyValues_ifNotAlreadyCached();

      // No range check: 5 is stored as 300, and a negative input is stored as negative, which
      // later reads back as 0.
      m_appState.lockTimeOut = setValue * 60;
   }

   public int getCountCubes() throws EssException
   {
      refreshPropertyValues_ifNotAlreadyCached();

      return m_appInfo.nDbs;
   }

   public String getServerName() throws EssException
   {
      refreshPropertyValues_ifNotAlreadyCached();

      // The name comes from the parent server object, but the cache is still loaded first, so this
      // can trigger server calls.
      return getParent().getName();
   }

   public EEssDataStorageType getDataStorageType() throws EssException
   {
      refreshPropertyValues_ifNotAlreadyCached();

      // Only storage types 1 and 4 are accepted, and any other value makes this getter throw.
      return convDataStorageType( m_appInfo.storageType );
   }

   /**
    * Sends the cached application state to the server, if it has been loaded.
    */

   public void updatePropertyValues() throws EssException
   {
      // Every setter loads m_appState before changing it, so if it is still null there are no
      // local changes, and no call is made.
      if ( m_appState != null ) {

         m_olapCxt.orbPlugin.essMainSetApplicationState( m_olapCxt.hCtx, this.getName(),
               m_appState );
      }
   }

   /**
    * Builds a complete new state from the arguments instead of editing the cache. The lock timeout
    * is given in the same unit as setLockTimeout, and a FILTER_ACCESS or null minimum access
    * throws before anything is sent.
    */
   public void updatePropertyValues( String sDescription, int maxAttachFileSize, boolean loadable,
         boolean autoLoad, boolean allowCommands, boolean allowConnects, boolean allowUpdates,
         boolean enableSecurity, int lockTimeout, IEssCube.EEssCubeAccess minCubeAccess )
         throws EssException
   {
      assertParamIsValid( 5, sDescription );

      EssApplicationState appSt = new EssApplicationState( sDescription, loadable, autoLoad,
            convMinimumCubeAccess( minCubeAccess ), allowConnects, allowCommands, allowUpdates,
            enableSecurity, lockTimeout * 60, // lock timeout, minutes times 60
            maxAttachFileSize // max. size of attach file
      );

      m_olapCxt.orbPlugin.essMainSetApplicationState( m_olapCxt.hCtx, this.getName(), appSt );
      // The cache is replaced only after the server call returns, so a failed call leaves the
      // previous state in place. m_appInfo is not refreshed here.
      m_appState = appSt;
   }

   private void refreshPropertyValues_ifNotAlreadyCached() throws EssException
   {
      // Either cache being empty causes a reload of both, so info and state are always fetched as
      // a pair.
      if ( m_appInfo == null || m_appState == null ) {
         refreshPropertyValues();
      }
   }

   /**
    * Reloads the application information and state from the server.
    */

   public void refreshPropertyValues() throws EssException
   {
      // This issues two separate server calls, and both replace the cache unconditionally even
      // when it is already loaded.
      m_appInfo = m_olapCxt.orbPlugin.essMainGetApplicationInfo( m_olapCxt.hCtx, this.getName() );
      m_appState = m_olapCxt.orbPlugin.essMainGetApplicationState( m_olapCxt.hCtx, this.getName() );
   }

   public IEssIterator getCubes() throws EssException
   {
      // The cube collection comes from the generic object factory with this application as its
      // parent; no cube list is cached on this object.
      return (EssCollection) EssObject.create( "EssCubes", "", 2, this );
   }

   public IEssCube createCube( String sName, IEssCube.EEssCubeType cubeType ) throws EssException
   {
      return this.createCube( sName, cubeType, false );
   }

   public IEssCube createCube( String sName, IEssCube.EEssCubeType cubeType, boolean bIsCrossDBCube )
         throws EssException
   {
      // The boolean is passed as flag value 1 for true and 0 for false.
      return this.createCube( sName, cubeType, (short) (bIsCrossDBCube ? 1 : 0) );
   }

   public IEssCube createCube( String sName, IEssCube.EEssCubeType cubeType, short flags )
         throws EssException
   {
      // Reads the application type, loading the cache if needed. A type of "utf8" in any case
      // selects the Unicode name check; every other type uses the plain check.
      if ( getType().equalsIgnoreCase( "utf8" ) ) {
         assertUnicodeParamIsValid( 6, sName );
      }
      else {
         assertParamIsValid( 6, sName );
      }

      // Validate cube Type. storageType + cubeType
      EEssDataStorageType storageType = this.getDataStorageType();

      // Storage type 4 (ASO) accepts NORMAL or ASO cubes, and storage type 1 accepts NORMAL or
      // CURRENCY. For example, requesting a CURRENCY cube in an ASO application throws before any
      // cube object is built.
      if ( storageType == IEssOlapApplication.EEssDataStorageType.ASO ) {
         if ( cubeType != IEssCube.EEssCubeType.NORMAL
               && cubeType != IEssCube.EEssCubeType.ASO ) {
            throw new EssException( "Invalid_cube_type_specified", new Object[0], 2, 5 );
         }
      }
      else {
         if ( cubeType != IEssCube.EEssCubeType.NORMAL
               && cubeType != IEssCube.EEssCubeType.CURRENCY ) {
            throw new EssException( "Invalid_cube_type_specified", new Object[0], 2, 5 );
         }
      }

      // Option 1 is passed to the cube constructor together with this application as parent, the
      // type and the flags.
      EssCube oCube = new EssCube( sName, 1, this, cubeType, flags );

      return oCube;
   }

   public IEssCube getCube( String sName ) throws EssException {
      // Uses option 2 and makes no call to the server from this method.
      EssCube oCube = new EssCube( sName, 2, this );

      return oCube;
   }

   public void deleteCube( String sName ) throws EssException
   {
      // The server delete runs first, so if it throws, the context's active selection is left
      // untouched.
      m_olapCxt.orbPlugin.essMainDeleteDatabase( m_olapCxt.hCtx, this.getName(), sName );

      // The shared context's active application and cube are cleared only when both names match
      // this application and the deleted cube, case-insensitively.
      if ( m_olapCxt.activeCubeName.equalsIgnoreCase( sName ) ) {
         if ( m_olapCxt.activeAppName.equalsIgnoreCase( this.getName() ) ) {
            m_olapCxt.activeAppName = "";
            m_olapCxt.activeCubeName = "";
         }
      }
   }

   public void moveCube( String cubeName, IEssOlapApplication targetServerAndApp,
         boolean overWriteIfExist ) throws EssException
   {
      // The target is identified only by its application name, and the call goes through this
      // application's own context handle. The cube keeps its name in the target.
      m_olapCxt.orbPlugin.essMainMoveDatabase( m_olapCxt.hCtx, this.getName(), // source app
            cubeName, // source cube
            targetServerAndApp.getName(), // target app
            cubeName, // target cube
            overWriteIfExist );
   }

   public void rename( String sNewName ) throws EssException
   {
      // The local name changes only after the server rename succeeds. Every later call sends the
      // new name.
      m_olapCxt.orbPlugin.essMainRenameApplication( m_olapCxt.hCtx, this.getName(), sNewName );

      this.setName( sNewName );
   }

   public IEssOlapApplication copy( String newAppName ) throws EssException
   {
      // The same context handle is passed for both source and target, so the copy is made within
      // this application's server.
      m_olapCxt.orbPlugin.essMainCopyApplication( m_olapCxt.hCtx,
            m_olapCxt.hCtx, this.getName(), newAppName );

      // Option 4 makes no server call, so the copy's properties load lazily on first access.
      return new EssOlapApplication( newAppName, 4, (EssOlapServer) this.getParent() );
   }

   public IEssOlapApplication copy( String sAppName, boolean bEnableSecurity )
         throws EssException
   {
      m_olapCxt.orbPlugin.essMainCopyApplicationEx( m_olapCxt.hCtx,
            m_olapCxt.hCtx, this.getName(), sAppName, bEnableSecurity );

      return new EssOlapApplication( sAppName, 4, (EssOlapServer) this.getParent() );
   }

   public void delete() throws EssException
   {
      // The object is closed only if the server delete did not throw.
      m_olapCxt.orbPlugin.essMainDeleteApplication( m_olapCxt.hCtx, this.getName() );

      this.close();
   }

   public void start() throws EssException {
      m_olapCxt.orbPlugin.essMainLoadApplication( m_olapCxt.hCtx, this.getName() );
   }

   public void stop() throws EssException {
      m_olapCxt.orbPlugin.essMainUnloadApplication( m_olapCxt.hCtx, this.getName() );
   }

   public void deleteLogFile() throws EssException {
      m_olapCxt.orbPlugin.essMainDeleteLogFile( m_olapCxt.hCtx, this.getName() );
   }

   public EEssOlapApplicationAccess getUserOrGroupAccess( String userOrGroupName )
         throws EssException
   {
      // A null or empty result means the user or group has no access entry for this application,
      // and null is returned instead of an enum.
      int[] iAccess = (int[]) m_olapCxt.orbPlugin.essMainGetApplicationAccess( m_olapCxt.hCtx,
            userOrGroupName, this.getName() );
      if ( iAccess == null || iAccess.length == 0 ) { // this means no such group or no access
                                                      // assigned to
                                                      // the group for this application
         return null;
      }

      // The 512 test is checked before the 256 test and takes precedence. For example, 887 gives
      // DESIGN_APPLICATION, 256 gives LOAD_APPLICATION and 0 gives NONE. A value such as 1, with
      // neither bit set and not zero, throws.
      if ( (iAccess[0] & 512) == 512 ) {
         return IEssOlapApplication.EEssOlapApplicationAccess.DESIGN_APPLICATION;
      }
      else if ( (iAccess[0] & 256) == 256 ) {
         return IEssOlapApplication.EEssOlapApplicationAccess.LOAD_APPLICATION;
      }
      else if ( iAccess[0] == 0 ) {
         return IEssOlapApplication.EEssOlapApplicationAccess.NONE; // zero access
      }
      else {
         throw new EssException( "Unknown_application_access", new Object[0], 2, 5 );
      }
   }

   public void setUserOrGroupAccess( String userOrGroupName, EEssOlapApplicationAccess access )
         throws EssException
   {
      // Writes 887 for design access, which reads back as DESIGN_APPLICATION since 887 & 512 is
      // 512. A null access reaches the final else and throws.
      int iAccess = 0;
      if ( access == IEssOlapApplication.EEssOlapApplicationAccess.NONE ) {
         iAccess = 0;
      }
      else if ( access == IEssOlapApplication.EEssOlapApplicationAccess.LOAD_APPLICATION ) {
         iAccess = 256;
      }
      else if ( access == IEssOlapApplication.EEssOlapApplicationAccess.DESIGN_APPLICATION ) {
         iAccess = 887;
      }
      else {
         throw new EssException( "Invalid_application_access", new Object[0], 2, 5 );
      }

      // The server call takes a four-slot array: the user or group name, this application's name,
      // and the same access value boxed as a Long in both of the last two slots.
      Serializable[] serArray = new Serializable[4];
      serArray[0] = userOrGroupName;
      serArray[1] = this.getName();
      serArray[2] = new Long( iAccess );
      serArray[3] = new Long( iAccess );
      m_olapCxt.orbPlugin.essMainSetApplicationAccess( m_olapCxt.hCtx, serArray );
   }

   public void createSubstitutionVariable( String sName, String sValue ) throws EssException
   {
      // The substitution-variable methods all pass the context's host name, this application's
      // name and an empty string, so they act on variables at application level.
      m_olapCxt.orbPlugin.essMainCreateVariable( m_olapCxt.hCtx, m_olapCxt.hostName,
            this.getName(), "", sName, sValue );
   }

   public void deleteSubstitutionVariable( String sName ) throws EssException
   {
      m_olapCxt.orbPlugin.essMainDeleteVariable( m_olapCxt.hCtx, m_olapCxt.hostName,
            this.getName(), "", sName );
   }

   public String getSubstitutionVariableValue( String sName ) throws EssException
   {
      return m_olapCxt.orbPlugin.essMainGetVariable( m_olapCxt.hCtx, m_olapCxt.hostName,
            this.getName(), "", sName );
   }

   public String[][] getSubstitutionVariables() throws EssException {
      return m_olapCxt.orbPlugin.essMainListVariables( m_olapCxt.hCtx, m_olapCxt.hostName,
            this.getName(), "" );
   }

   /**
    * This method acts as a friendly wrapper to the CAPI method EssMainGetCalcList(...) The database
    * name parameter of the CAPI routine is taken from the IEssCube, if present, and null
    * otherwise.
    */

   public IEssCalcList getCalcList( String name, IEssCube database ) throws EssException
   {
      return m_olapCxt.orbPlugin.essMainGetCalcList( m_olapCxt.hCtx, name, getName(),
            (database != null ? database.getName() : null) );
   }

   /**
    * This method acts as a friendly wrapper to the CAPI method EssMainGetCalcListEx(...) The
    * database name parameter of the CAPI routine is taken from the IEssCube, if present, and
    * null otherwise.
    */

   public IEssCalcList getCalcListEx( String name, IEssCube database ) throws EssException
   {
      return m_olapCxt.orbPlugin.essMainGetCalcListEx( m_olapCxt.hCtx, name, getName(),
            (database != null ? database.getName() : null) );
   }

   /**
    * This method acts as a friendly wrapper to the CAPI method EssMainSetCalcList(...)
    */

   public void setCalcList( String name, IEssCube database, boolean includeAllCalcs, String calcList[] )
         throws EssException
   {
      // The flag and the names are packed into one list object before a single server call.
      EssCalcLIST oCalcList = new EssCalcLIST();
      oCalcList.setAllCalcs( includeAllCalcs );
      oCalcList.setCalcList( calcList );

      m_olapCxt.orbPlugin.essMainSetCalcList( m_olapCxt.hCtx, name, getName(),
            (database != null ? database.getName() : null), oCalcList );
   }

   public IEssOlapServer getOlapServer() throws EssException {
      return (IEssOlapServer) this.getParent();
   }

   public String getApplicationId() throws EssException
   {
      return m_olapCxt.orbPlugin.essMainGetApplicationId( m_olapCxt.hCtx, this.getName() );
   }

   public void createCDF( String sMbrName, String sFormula, int iValType, String sError,
         String sMissSkip ) throws EssException
   {
      m_olapCxt.orbPlugin.createCDF( m_olapCxt.hCtx, this.getName(), sMbrName, sFormula, iValType,
            sError, sMissSkip );
   }

   public void deleteCDF( String sMbrName ) throws EssException {
      m_olapCxt.orbPlugin.deleteCDF( m_olapCxt.hCtx, this.getName(), sMbrName );
   }

   public void createCDM( String sMbrName, String sFunction, String sSignature, String sLibName,
         String sFunName ) throws EssException
   {
      String sInpSignature;

      // With no signature given, the default "(Any)" is used, which encodes as "A".
      if ( sSignature == null || sSignature.length() == 0 ) {
         sInpSignature = "(Any)";
      }
      else {
         sInpSignature = sSignature.trim();
      }

      // A leading parenthesis removes both the first and the last character, so the closing
      // parenthesis is assumed to be last.
      if ( sInpSignature.charAt( 0 ) == '(' ) // signature specified as is. Here, we fail to check
                                              // if the remaining is valid.
      {
         sInpSignature = sInpSignature.substring( 1, sInpSignature.length() - 1 );
      }

      // Tokens are split on commas and spaces, so "(Single, Group)" becomes "Single, Group", then
      // the tokens Single and Group, and finally "SV". An input of "()" yields no tokens and sends
      // an empty signature.
      StringTokenizer oTokSpec = new StringTokenizer( sInpSignature, ", " );
      StringBuffer oSignature = new StringBuffer();

      while ( oTokSpec.hasMoreTokens() ) {
         String sToken = oTokSpec.nextToken();

         if ( sToken.equalsIgnoreCase( "ANY" ) ) {
            oSignature.append( 'A' );
         }
         else if ( sToken.equalsIgnoreCase( "SINGLE" ) ) {
            oSignature.append( 'S' );
         }
         else if ( sToken.equalsIgnoreCase( "GROUP" ) ) {
            oSignature.append( 'V' );
         }
         else if ( sToken.equalsIgnoreCase( "OPTIONAL" ) ) {
            oSignature.append( 'O' );
         }
         else if ( sToken.equalsIgnoreCase( "OPTIONAL_GROUP" ) ) {
            oSignature.append( 'X' );
         }
         else {
            // An unknown token, matched case-insensitively against the five accepted words, aborts
            // before the server call.
            throw new EssException( "Invalid_Signature_parameter", new Object[0], 2, 5 );
         }
      }

      m_olapCxt.orbPlugin.createCDM( m_olapCxt.hCtx, this.getName(), sMbrName, sFunction,
            oSignature.toString(), sLibName, sFunName );
   }

   public void deleteCDM( String sMbrName ) throws EssException {
      m_olapCxt.orbPlugin.deleteCDM( m_olapCxt.hCtx, this.getName(), sMbrName );
   }

   public String[][] getCDM_CDF() throws EssException {
      return m_olapCxt.orbPlugin.getCDM_CDF( m_olapCxt.hCtx, this.getName() );
   }

   public void setApplicationFrontEndAppType( short sFrontEndAppType )
         throws EssException
   {
      m_olapCxt.orbPlugin.essMainSetApplicationFrontEndAppType( m_olapCxt.hCtx, this.getName(),
            sFrontEndAppType );
   }

   public void setApplicationId( String sAppId ) throws EssException
   {
      m_olapCxt.orbPlugin.essMainSetApplicationId( m_olapCxt.hCtx, this.getName(), sAppId );
   }

   public short getApplicationFrontEndAppType() throws EssException
   {
      return m_olapCxt.orbPlugin.essMainGetApplicationFrontEndAppType( m_olapCxt.hCtx,
            this.getName() );
   }

   public void reRegister() throws EssException
   {
      m_olapCxt.orbPlugin.essMainReRegisterApplication( m_olapCxt.hCtx, this.getName(), false );
   }

   public void setApplicationIdEx( short frontEndAppType, String appId ) throws EssException
   {
      m_olapCxt.orbPlugin.essMainSetApplicationIdEx( m_olapCxt.hCtx, frontEndAppType, getName(), appId );
   }

   public void close() throws EssException
   {
      // Guarded, so a second close, for example after delete, does not call the superclass close
      // again.
      if ( this.isOpen() ) {
         super.close();
      }
   }

   private static EEssDataStorageType convDataStorageType( int storageType )
         throws EssException
   {

      // Only 1 and 4 are recognised; every other storage number from the server throws.
      if ( storageType == 1 ) {
         return IEssOlapApplication.EEssDataStorageType.MULTIDIMENSIONAL;
      }
      else if ( storageType == 4 ) {
         return IEssOlapApplication.EEssDataStorageType.ASO;
      }

      throw new EssException( "No_matching_Enum_found", new Object[0], 2, 5 );
   }
}
