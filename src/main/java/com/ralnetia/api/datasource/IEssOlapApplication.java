/*
 * Describes an OLAP application as an object with properties. Constants PROP_NAME through
 * PROP_DATA_STORAGE_TYPE index three parallel tables that give each property's display name, value
 * type and read/write mode, and the getters, setters and updatePropertyValues overloads expose the
 * same values as typed calls. Three nested type-safe enumerations (load status, data storage type,
 * and user or group access) share one pattern: a fixed array of singleton instances, where a
 * constant's position in that array is its integer value and the bundle string at the same
 * position is its text value. The remaining methods cover cubes, copies, start and stop, access
 * grants, calc lists, custom functions and macros, and the owning IEssOlapServer.
 */
package com.ralnetia.api.datasource;

import com.ralnetia.api.base.EssApiResourceBundle;
import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.IEssExtendedObject;
import com.ralnetia.api.base.IEssIterator;
import com.ralnetia.api.base.IEssProperties;
import com.ralnetia.api.base.IEssValueAny;

public interface IEssOlapApplication
   extends IEssExtendedObject, IEssProperties, IEssSubstitutionVariables {

   /**
    * Each PROP_ value is an index into s_propNames, s_propDataTypes and s_propModes, so all three
    * tables must keep one entry per index in this order; for example PROP_LOAD_STATUS = 3 selects
    * the name fetched for "Load_status", the type ESS_ENUM and the mode READ_ONLY.
    */
   public static final int PROP_NAME                       = 0;
   public static final int PROP_DESCRIPTION                = 1;
   public static final int PROP_COUNT_OF_USERS_CONNECTED   = 2;
   public static final int PROP_LOAD_STATUS                = 3;
   public static final int PROP_ELAPSED_TIME               = 4;
   public static final int PROP_IS_LOADABLE                = 5;
   public static final int PROP_IS_AUTO_LOAD               = 6;
   public static final int PROP_MINIMUM_CUBE_ACCESS        = 7;
   public static final int PROP_IS_ALLOW_CONNECTS          = 8;
   public static final int PROP_IS_ALLOW_COMMANDS          = 9;
   public static final int PROP_IS_ALLOW_UPDATES           = 10;
   public static final int PROP_IS_ENABLE_SECURITY         = 11;
   public static final int PROP_LOCK_TIMEOUT               = 12;
   public static final int PROP_COUNT_OF_CUBES             = 13;
   public static final int PROP_SERVER_NAME                = 14;
   public static final int PROP_MAXIMUM_SIZE_OF_ATTACHMENT_FILE = 15;
   public static final int PROP_TYPE                       = 16;
   public static final int PROP_LOCALE                     = 17;
   public static final int PROP_DATA_STORAGE_TYPE          = 18;

   /**
    * Must equal the length of each property table and be one more than the highest PROP_ index (18
    * + 1 = 19); adding a property means appending to all three tables and raising this count.
    */
   public static final int s_countProperties = 19;

   /**
    * Each display name is fetched through EssApiResourceBundle.getString when the interface's
    * constants are initialized. A name belongs to a PROP_ index because of its position in this
    * array, not because of its key text.
    */
   public static final java.lang.String[] s_propNames = {
      EssApiResourceBundle.getString("Name"),                   //?XXX NOLOCALIZE
      EssApiResourceBundle.getString("Description"),            //?XXX NOLOCALIZE
      EssApiResourceBundle.getString("Count_of_users_connected"),   //?XXX NOLOCALIZE
      EssApiResourceBundle.getString("Load_status"),  //?XXX NOLOCALIZE
      EssApiResourceBundle.getString("Elapsed_time_(seconds)"), //?XXX NOLOCALIZE
      EssApiResourceBundle.getString("Allow_application_to_start"), //?XXX NOLOCALIZE
      EssApiResourceBundle.getString("Start_when_ralnetia_starts"),  //?XXX NOLOCALIZE
      EssApiResourceBundle.getString("Minimum_cube_access"),    //?XXX NOLOCALIZE
      EssApiResourceBundle.getString("Allow_connects"), //?XXX NOLOCALIZE
      EssApiResourceBundle.getString("Allow_commands"), //?XXX NOLOCALIZE
      EssApiResourceBundle.getString("Allow_updates"),  //?XXX NOLOCALIZE
      EssApiResourceBundle.getString("Enable_security"),    //?XXX NOLOCALIZE
      EssApiResourceBundle.getString("Lock_timeout_(minutes)"),     //?XXX NOLOCALIZE
      EssApiResourceBundle.getString("Count_of_cubes"), //?XXX NOLOCALIZE
      EssApiResourceBundle.getString("Server_name"),    //?XXX NOLOCALIZE
      EssApiResourceBundle.getString("Maximum_attachment_file_size"),//?XXX NOLOCALIZE
      EssApiResourceBundle.getString("Type"),           //?XXX NOLOCALIZE
      EssApiResourceBundle.getString("Locale"),         //?XXX NOLOCALIZE
      EssApiResourceBundle.getString("Data_Storage_Type")  //?XXX NOLOCALIZE
   };

   /**
    * The ESS_ENUM entries line up with typed getters: load status with EEssLoadStatus, minimum
    * cube access with IEssCube.EEssCubeAccess, and data storage type with EEssDataStorageType. In
    * the mode table that follows, each of the ten READ_WRITE entries has a setter, and they are
    * the same ten values taken by the long updatePropertyValues overload.
    */
   public static final IEssValueAny.EEssDataType[] s_propDataTypes = {
      IEssValueAny.EEssDataType.STRING,    // PROP_NAME
      IEssValueAny.EEssDataType.STRING,    // PROP_DESCRIPTION
      IEssValueAny.EEssDataType.INT,   // PROP_COUNT_OF_USERS_CONNECTED
      IEssValueAny.EEssDataType.ESS_ENUM,   // PROP_LOAD_STATUS
      IEssValueAny.EEssDataType.INT,   // PROP_ELAPSED_TIME
      IEssValueAny.EEssDataType.BOOLEAN,   // PROP_IS_LOADABLE
      IEssValueAny.EEssDataType.BOOLEAN,   // PROP_IS_AUTO_LOAD
      IEssValueAny.EEssDataType.ESS_ENUM,   // PROP_MINIMUM_CUBE_ACCESS
      IEssValueAny.EEssDataType.BOOLEAN,   // PROP_IS_ALLOW_CONNECTS
      IEssValueAny.EEssDataType.BOOLEAN,   // PROP_IS_ALLOW_COMMANDS
      IEssValueAny.EEssDataType.BOOLEAN,   // PROP_IS_ALLOW_UPDATES
      IEssValueAny.EEssDataType.BOOLEAN,   // PROP_IS_ENABLE_SECURITY
      IEssValueAny.EEssDataType.INT,   // PROP_LOCK_TIMEOUT
      IEssValueAny.EEssDataType.INT,   // PROP_COUNT_OF_CUBES
      IEssValueAny.EEssDataType.STRING,    // PROP_SERVER_NAME
      IEssValueAny.EEssDataType.INT,   // PROP_MAXIMUM_SIZE_OF_ATTACHMENT_FILE
      IEssValueAny.EEssDataType.STRING,    // PROP_TYPE
      IEssValueAny.EEssDataType.STRING,    // PROP_LOCALE
      IEssValueAny.EEssDataType.ESS_ENUM   // PROP_DATA_STORAGE_TYPE
   };

   // Property mode
   public static final com.ralnetia.api.base.IEssProperties.EEssPropertyMode[] s_propModes = {
      IEssProperties.EEssPropertyMode.READ_ONLY,    // PROP_NAME
      IEssProperties.EEssPropertyMode.READ_WRITE,   // PROP_DESCRIPTION
      IEssProperties.EEssPropertyMode.READ_ONLY,    // PROP_COUNT_OF_USERS_CONNECTED
      IEssProperties.EEssPropertyMode.READ_ONLY,    // PROP_LOAD_STATUS
      IEssProperties.EEssPropertyMode.READ_ONLY,    // PROP_ELAPSED_TIME
      IEssProperties.EEssPropertyMode.READ_WRITE,   // PROP_IS_LOADABLE
      IEssProperties.EEssPropertyMode.READ_WRITE,   // PROP_IS_AUTO_LOAD
      IEssProperties.EEssPropertyMode.READ_WRITE,   // PROP_MINIMUM_CUBE_ACCESS
      IEssProperties.EEssPropertyMode.READ_WRITE,   // PROP_IS_ALLOW_CONNECTS
      IEssProperties.EEssPropertyMode.READ_WRITE,   // PROP_IS_ALLOW_COMMANDS
      IEssProperties.EEssPropertyMode.READ_WRITE,   // PROP_IS_ALLOW_UPDATES
      IEssProperties.EEssPropertyMode.READ_WRITE,   // PROP_IS_ENABLE_SECURITY
      IEssProperties.EEssPropertyMode.READ_WRITE,   // PROP_LOCK_TIMEOUT
      IEssProperties.EEssPropertyMode.READ_ONLY,    // PROP_COUNT_OF_CUBES
      IEssProperties.EEssPropertyMode.READ_ONLY,    // PROP_SERVER_NAME
      IEssProperties.EEssPropertyMode.READ_WRITE,   // PROP_MAXIMUM_SIZE_OF_ATTACHMENT_FILE
      IEssProperties.EEssPropertyMode.READ_ONLY,    // PROP_TYPE
      IEssProperties.EEssPropertyMode.READ_ONLY,    // PROP_LOCALE
      IEssProperties.EEssPropertyMode.READ_ONLY    // PROP_DATA_STORAGE_TYPE
   };

   /**
    * Type-safe enumeration of load states. Instances are compared by reference, and each
    * instance's integer and text values come from its position in s_values and the same position
    * in s_strValues.
    */
   public final static class EEssLoadStatus implements com.ralnetia.api.base.IEssEnum {
      public final static EEssLoadStatus NOT_LOADED          = new EEssLoadStatus();
      public final static EEssLoadStatus LOADING             = new EEssLoadStatus();
      public final static EEssLoadStatus LOADED              = new EEssLoadStatus();
      public final static EEssLoadStatus UNLOADING           = new EEssLoadStatus();

      /**
       * These integers equal the positions of the matching constants in s_values, so
       * sm_fromInt(LOADED_INT_VALUE) returns LOADED; reordering s_values without renumbering these
       * would break that.
       */
      public final static int NOT_LOADED_INT_VALUE           = 0;
      public final static int LOADING_INT_VALUE              = 1;
      public final static int LOADED_INT_VALUE               = 2;
      public final static int UNLOADING_INT_VALUE            = 3;

      /**
       * Bounds every lookup loop and the range accepted by sm_fromInt, so it must equal the length
       * of both s_strValues and s_values.
       */
      private final static int s_countValues = 4;
      /**
       * Text forms are resolved from the resource bundle when the class is initialized, in the
       * same order as s_values.
       */
      private final static java.lang.String[] s_strValues = {
         EssApiResourceBundle.getString("Not_Loaded"), EssApiResourceBundle.getString("Loading"), //?XXX NOLOCALIZE

         EssApiResourceBundle.getString("Loaded"),     //?XXX NOLOCALIZE
              EssApiResourceBundle.getString("Unloading")  //?XXX NOLOCALIZE
      };                     
      /**
       * Order defines each constant's integer value: index 0 is NOT_LOADED and index 3 is
       * UNLOADING.
       */
      private final static EEssLoadStatus[] s_values = {
         EEssLoadStatus.NOT_LOADED, EEssLoadStatus.LOADING, EEssLoadStatus.LOADED,
         EEssLoadStatus.UNLOADING
      };

      /**
       * Scans the bundle texts in order, comparing each with strValue while ignoring case, and
       * returns the constant at the first matching position. A null or unmatched string falls
       * through the loop to the EssException.
       */
      public static EEssLoadStatus sm_fromString(java.lang.String strValue) throws com.ralnetia.api.base.EssException {
         int i;
         for(i = 0; i < s_countValues; ++i) {
            if(s_strValues[i].equalsIgnoreCase(strValue)) {
               return s_values[i];
            }
         }
         throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
     }

      /**
       * Accepts only 0 through 3. For example, 2 yields s_values[2], which is LOADED, while -1 or
       * 4 throws EssException.
       */
      public static EEssLoadStatus sm_fromInt(int intValue) throws com.ralnetia.api.base.EssException {
         if(intValue >= 0 && intValue < s_countValues) {
            return s_values[intValue];
         }
         throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
      }

      /**
       * Returns the class's own array, not a copy, so a caller that writes into it changes what
       * every later lookup sees.
       */
      public static EEssLoadStatus[] sm_values() throws com.ralnetia.api.base.EssException {
         return s_values;
      }

      /**
       * Finds this instance by reference in s_values and returns the text at the same index; the
       * throw is reached only for an object that is not one of the four constants.
       */
      public java.lang.String stringValue() throws com.ralnetia.api.base.EssException {
         int i;
         for (i = 0; i < s_countValues; ++i) {
            if(s_values[i] == this) 
   return s_strValues[i];
         }
         throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
      }

      /**
       * Uses the same reference scan as stringValue but returns the position itself, which equals
       * the matching *_INT_VALUE constant.
       */
      public int intValue() throws com.ralnetia.api.base.EssException {
         int i;
         for (i = 0; i < s_countValues; ++i) { 
   if (s_values[i] == this) return i;
         }
         throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
      }

      /**
       * IEssEnum entry points that delegate to the static lookups, so code holding any instance
       * can convert integers and strings.
       */
      public com.ralnetia.api.base.IEssEnum fromInt(int i) throws com.ralnetia.api.base.EssException { return sm_fromInt(i); }
      public com.ralnetia.api.base.IEssEnum fromString(java.lang.String s) throws com.ralnetia.api.base.EssException { return sm_fromString(s); }

      public int getCountPossibleValues() throws com.ralnetia.api.base.EssException { 
        return s_countValues;
      }

      /**
       * Like sm_values, hands out the shared s_strValues array itself.
       */
      public java.lang.String[] getPossibleValues() throws com.ralnetia.api.base.EssException { 
         return s_strValues;
      }

      /**
       * Never throws: any EssException from stringValue is swallowed and an empty string is
       * returned instead.
       */
      public String toString() 
      {
   try
   { return this.stringValue(); }
   catch (EssException ee) { }
   return "";
      }
   }

   /** Data storage type of an application
    * @see com.ralnetia.api.datasource.IEssOlapApplication#getDataStorageType()
    */
   public final static class EEssDataStorageType implements com.ralnetia.api.base.IEssEnum {
   
      /**
       * MULTIDIMENSIONAL sits at position 0 of s_values, so its integer value is NORMAL_INT_VALUE
       * even though the names differ.
       */
      public final static EEssDataStorageType MULTIDIMENSIONAL    =
                    new EEssDataStorageType();
      public final static EEssDataStorageType ASO        =
                    new EEssDataStorageType();

   /**
    * NORMAL_INT_VALUE = 0 identifies MULTIDIMENSIONAL and ASO_INT_VALUE = 1 identifies ASO, by
    * their positions in s_values.
    */
   public final static int NORMAL_INT_VALUE            = 0;
   public final static int ASO_INT_VALUE               = 1;

   /**
    * With two constants, sm_fromInt accepts only 0 and 1.
    */
   private final static int s_countValues             = 2;
      private final static java.lang.String[] s_strValues = {
         EssApiResourceBundle.getString("Multi_Dimensional"),  //?XXX NOLOCALIZE
         EssApiResourceBundle.getString("ASO")  //?XXX NOLOCALIZE
      };
      private final static EEssDataStorageType[] s_values
      = { EEssDataStorageType.MULTIDIMENSIONAL, EEssDataStorageType.ASO };

      /**
       * Matches strValue against the two bundle texts, ignoring case; any other string, null
       * included, ends in EssException.
       */
      public static EEssDataStorageType sm_fromString(java.lang.String strValue) throws com.ralnetia.api.base.EssException {
         int i;
         for (i = 0; i < s_countValues; ++i) {
            if (s_strValues[i].equalsIgnoreCase(strValue)) {
               return s_values[i];
   }
   }
         throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
   }

      /**
       * For example, 1 returns ASO, while 2 or -1 throws.
       */
      public static EEssDataStorageType sm_fromInt(int intValue) throws com.ralnetia.api.base.EssException {
         if (intValue >= 0 && intValue < s_countValues) {
      return s_values[intValue];
         }
         throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
      }

      /**
       * Returns the shared s_values array itself, not a copy.
       */
      public static EEssDataStorageType[] sm_values() throws com.ralnetia.api.base.EssException {
         return s_values;
      }

      /**
       * Finds this instance's position by reference and returns the bundle text stored at the same
       * position.
       */
      public java.lang.String stringValue() throws com.ralnetia.api.base.EssException {
   int i;
         for (i = 0; i < s_countValues; ++i) { 
   if(s_values[i] == this) return s_strValues[i]; }
         throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
      }

      public int intValue() throws com.ralnetia.api.base.EssException {
   int i;
   for (i = 0; i < s_countValues; ++i) { 
      if(s_values[i] == this)
          return i; }
         throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
      }

      public com.ralnetia.api.base.IEssEnum fromInt(int i) throws com.ralnetia.api.base.EssException { return sm_fromInt(i); }
      public com.ralnetia.api.base.IEssEnum fromString(java.lang.String s) throws com.ralnetia.api.base.EssException { return sm_fromString(s); }

      public int getCountPossibleValues() throws com.ralnetia.api.base.EssException { 
        return s_countValues; 
      }
   
      public java.lang.String[] getPossibleValues() throws com.ralnetia.api.base.EssException { 
         return s_strValues;
      }
   
      /**
       * Returns an empty string instead of propagating the EssException.
       */
      public String toString() {
   try
   {
      return stringValue();
   }
   catch (EssException e)
   {
   }
   return "";  //?XXX NOLOCALIZE
      }
   }
   
   /** Determines the application access level for the current user or group
    * @see com.ralnetia.api.datasource.IEssOlapApplication#getUserOrGroupAccess(String)
    */
   public final static class EEssOlapApplicationAccess implements com.ralnetia.api.base.IEssEnum {
   
      /**
       * NONE, LOAD_APPLICATION and DESIGN_APPLICATION occupy positions 0, 1 and 2 of s_values,
       * matching the *_INT_VALUE constants below.
       */
      public final static EEssOlapApplicationAccess NONE               =
                    new EEssOlapApplicationAccess();
      public final static EEssOlapApplicationAccess LOAD_APPLICATION   =
                    new EEssOlapApplicationAccess();
      public final static EEssOlapApplicationAccess DESIGN_APPLICATION =
                    new EEssOlapApplicationAccess();

   public final static int NONE_INT_VALUE              = 0;
   public final static int LOAD_APPLICATION_INT_VALUE  = 1;
   public final static int DESIGN_APPLICATION_INT_VALUE = 2;

   /**
    * Three levels, so sm_fromInt accepts 0 to 2 and sm_fromInt(3) throws.
    */
   private final static int s_countValues             = 3;
      private final static java.lang.String[] s_strValues = {
         EssApiResourceBundle.getString("None"),  //?XXX NOLOCALIZE
         EssApiResourceBundle.getString("LoadUnload_application_and_access_cubes"),  //?XXX NOLOCALIZE
         EssApiResourceBundle.getString("Design_application")  //?XXX NOLOCALIZE
      };
      private final static EEssOlapApplicationAccess[] s_values = {
   EEssOlapApplicationAccess.NONE, EEssOlapApplicationAccess.LOAD_APPLICATION,
   EEssOlapApplicationAccess.DESIGN_APPLICATION
   };

      /**
       * Matches strValue against the three bundle texts, ignoring case; null or an unmatched
       * string throws EssException.
       */
      public static EEssOlapApplicationAccess sm_fromString(java.lang.String strValue) throws com.ralnetia.api.base.EssException {
         int i;
         for (i = 0; i < s_countValues; ++i) {
            if (s_strValues[i].equalsIgnoreCase(strValue)) {
               return s_values[i];
      }
   }
         throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
   }

      public static EEssOlapApplicationAccess sm_fromInt(int intValue) throws com.ralnetia.api.base.EssException {
         if (intValue >= 0 && intValue < s_countValues) {
      return s_values[intValue];
         }
         throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
      }

      /**
       * Shares the internal s_values array with callers rather than copying it.
       */
      public static EEssOlapApplicationAccess[] sm_values() throws com.ralnetia.api.base.EssException {
         return s_values;
      }

      public java.lang.String stringValue() throws com.ralnetia.api.base.EssException {
   int i;
         for (i = 0; i < s_countValues; ++i) { 
   if(s_values[i] == this) return s_strValues[i]; }
         throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
      }

      public int intValue() throws com.ralnetia.api.base.EssException {
   int i;
   for (i = 0; i < s_countValues; ++i) { 
      if(s_values[i] == this)
          return i; }
         throw new EssException("No_matching_Enum_found", new Object[0], 2, 5);
      }

      public com.ralnetia.api.base.IEssEnum fromInt(int i) throws com.ralnetia.api.base.EssException { return sm_fromInt(i); }
      public com.ralnetia.api.base.IEssEnum fromString(java.lang.String s) throws com.ralnetia.api.base.EssException { return sm_fromString(s); }

      public int getCountPossibleValues() throws com.ralnetia.api.base.EssException { 
        return s_countValues; 
      }
   
      public java.lang.String[] getPossibleValues() throws com.ralnetia.api.base.EssException { 
         return s_strValues;
      }
   
      /**
       * Swallows the lookup failure and falls back to an empty string.
       */
      public String toString() {
   try
   {
      return stringValue();
   }
   catch (EssException e)
   {
   }
   return "";  //?XXX NOLOCALIZE
      }
   }

   /**
    * The values 0x0010, 0x0040, 0x0400 and 0x1000 each set a different single bit, so these flags
    * can be combined with | and tested with & without overlapping.
    */
   public static final int ESS_UDF_FUNCTION_VECTOR = 0x0010; // VECTOR function
   public static final int ESS_UDF_FUNCTION_SINGLECELL = 0x0040; // SINGLECELL function
   public static final int ESS_UDF_FUNCTION_TRIGGER_FUNC = 0x0400; // TRIGGER_FUNC function
   public static final int ESS_UDF_FUNCTION_RUNTIME = 0x1000; // RUNTIME function


   /**
    * PROP_NAME is READ_ONLY and has no setter here; rename is the method in this interface that
    * takes a new name.
    */
   java.lang.String getName() 
           throws com.ralnetia.api.base.EssException;

   java.lang.String getDescription() 
           throws com.ralnetia.api.base.EssException;

   /**
    * Setter for PROP_DESCRIPTION, the one writable STRING property.
    */
   void setDescription(java.lang.String description) 
           throws com.ralnetia.api.base.EssException;

   java.lang.String getType() 
           throws com.ralnetia.api.base.EssException;

   java.lang.String getLocale() 
           throws com.ralnetia.api.base.EssException;

   /**
    * Typed accessor for PROP_MAXIMUM_SIZE_OF_ATTACHMENT_FILE, an INT property in READ_WRITE mode.
    */
   int getMaxAttachFileSize() 
           throws com.ralnetia.api.base.EssException;

   void setMaxAttachFileSize(int maxAttachFileSize) 
           throws com.ralnetia.api.base.EssException;

   /**
    * The getter and setter pairs from isLoadable through setLockTimeout mirror the BOOLEAN and INT
    * READ_WRITE entries of the property tables one for one.
    */
   boolean isLoadable() 
           throws com.ralnetia.api.base.EssException;

   void setLoadable(boolean loadable) 
           throws com.ralnetia.api.base.EssException;

   boolean isAutoLoad() 
           throws com.ralnetia.api.base.EssException;

   void setAutoLoad(boolean autoLoad) 
           throws com.ralnetia.api.base.EssException;

   boolean isAllowCommands() 
           throws com.ralnetia.api.base.EssException;

   void setAllowCommands(boolean allowCommands) 
           throws com.ralnetia.api.base.EssException;

   boolean isAllowConnects() 
           throws com.ralnetia.api.base.EssException;

   void setAllowConnects(boolean allowConnects) 
           throws com.ralnetia.api.base.EssException;

   boolean isAllowUpdates() 
           throws com.ralnetia.api.base.EssException;

   void setAllowUpdates(boolean allowUpdates) 
           throws com.ralnetia.api.base.EssException;

   boolean isEnableSecurity() 
           throws com.ralnetia.api.base.EssException;

   void setEnableSecurity(boolean enableSecurity) 
           throws com.ralnetia.api.base.EssException;

   /**
    * The property table's name key for this INT value, "Lock_timeout_(minutes)", labels it in
    * minutes.
    */
   int getLockTimeout() 
           throws com.ralnetia.api.base.EssException;

   void setLockTimeout(int lockTimeout) 
           throws com.ralnetia.api.base.EssException;

   /**
    * Uses IEssCube.EEssCubeAccess rather than an enum nested here, matching the ESS_ENUM type of
    * PROP_MINIMUM_CUBE_ACCESS.
    */
   IEssCube.EEssCubeAccess getMinimumCubeAccess() 
           throws com.ralnetia.api.base.EssException;

   void setMinimumCubeAccess(IEssCube.EEssCubeAccess minimumCubeAccess) 
           throws com.ralnetia.api.base.EssException;

   /**
    * Typed form of the READ_ONLY PROP_LOAD_STATUS entry.
    */
   EEssLoadStatus getAppLoadStatus() 
           throws com.ralnetia.api.base.EssException;

   int getCountUsersConnected() 
           throws com.ralnetia.api.base.EssException;

   /**
    * The property table's name key for this INT value, "Elapsed_time_(seconds)", labels it in
    * seconds.
    */
   int getElapsedAppTime() 
           throws com.ralnetia.api.base.EssException;

   int getCountCubes() 
           throws com.ralnetia.api.base.EssException;

   java.lang.String getServerName() 
           throws com.ralnetia.api.base.EssException;

   /**
    * Typed form of PROP_DATA_STORAGE_TYPE, which is READ_ONLY and so has no setter.
    */
   EEssDataStorageType getDataStorageType() 
   throws com.ralnetia.api.base.EssException;

   void refreshPropertyValues() 
           throws com.ralnetia.api.base.EssException;

   void updatePropertyValues() 
           throws com.ralnetia.api.base.EssException;

   /**
    * Takes exactly the ten READ_WRITE properties, ordered differently from their PROP_ indices:
    * description (1), attachment size (15), loadable (5), auto load (6), connects (8), commands
    * (9), updates (10), security (11), lock timeout (12), minimum cube access (7).
    */
   void updatePropertyValues(java.lang.String description, int maxAttachFileSize, 
                             boolean isLoadable, boolean isAutoLoad,
                             boolean isAllowConnects, boolean isAllowCommands,
                             boolean isAllowUpdates, boolean isEnableSecurity, 
                             int lockTimeout, IEssCube.EEssCubeAccess minimumCubeAccess) 
           throws com.ralnetia.api.base.EssException;

   IEssIterator getCubes() 
           throws com.ralnetia.api.base.EssException;

   /**
    * The three createCube overloads differ only in their third argument: none, a boolean kanji, or
    * a short dataCharSet.
    */
   IEssCube createCube(java.lang.String name, IEssCube.EEssCubeType cubeType) 
           throws com.ralnetia.api.base.EssException;

   IEssCube createCube(java.lang.String name, IEssCube.EEssCubeType cubeType, boolean kanji) 
           throws com.ralnetia.api.base.EssException;

   IEssCube createCube(java.lang.String name, IEssCube.EEssCubeType cubeType, short dataCharSet) 
   throws com.ralnetia.api.base.EssException;


   IEssCube getCube(java.lang.String name) 
           throws com.ralnetia.api.base.EssException;

   void deleteCube(java.lang.String cubeName) 
           throws com.ralnetia.api.base.EssException;

   void rename(java.lang.String name) 
           throws com.ralnetia.api.base.EssException;

   /**
    * The second copy overload adds an includeData flag; both return an IEssOlapApplication for the
    * copy's name.
    */
   IEssOlapApplication copy(java.lang.String newApplicationName) 
           throws com.ralnetia.api.base.EssException;

   IEssOlapApplication copy(java.lang.String newApplicationName, boolean includeData) 
           throws com.ralnetia.api.base.EssException;

   void delete() 
           throws com.ralnetia.api.base.EssException;

   void start() 
           throws com.ralnetia.api.base.EssException;

   void stop() 
           throws com.ralnetia.api.base.EssException;

   void deleteLogFile() 
           throws com.ralnetia.api.base.EssException;

   /**
    * Access is expressed through EEssOlapApplicationAccess, whose integer values run from NONE = 0
    * to DESIGN_APPLICATION = 2.
    */
   EEssOlapApplicationAccess getUserOrGroupAccess(java.lang.String userOrGroupName) 
           throws com.ralnetia.api.base.EssException;

   void setUserOrGroupAccess(java.lang.String userOrGroupName,
                             EEssOlapApplicationAccess appAccess) 
           throws com.ralnetia.api.base.EssException;

   IEssOlapServer getOlapServer() 
           throws com.ralnetia.api.base.EssException;

   /**
    * getCalcList and getCalcListEx take the same calc list name and cube pair and return the same
    * type.
    */
   IEssCalcList getCalcList(java.lang.String calcListName, IEssCube cube) 
           throws com.ralnetia.api.base.EssException;

   IEssCalcList getCalcListEx(java.lang.String calcListName, IEssCube cube) 
           throws com.ralnetia.api.base.EssException;

   /**
    * Takes the same name and cube pair as the getters, plus a boolean and a String array.
    */
   void setCalcList(java.lang.String calcListName, IEssCube cube, boolean enableCalcDllThreads, 
                    java.lang.String [] javaThreads) 
           throws com.ralnetia.api.base.EssException;

   /**
    * These mirror same-named methods on IEssOlapServer, but here createCDM's last two parameters
    * are named macroType and returnType rather than optCdmFile and dllName.
    */
   void createCDF(java.lang.String name, java.lang.String desc, int nArgs, 
                  java.lang.String cdfFile, java.lang.String cdfDll) 
           throws com.ralnetia.api.base.EssException;

   void deleteCDF(java.lang.String name) 
           throws com.ralnetia.api.base.EssException;

   void createCDM(java.lang.String functionName, java.lang.String macroName,
                  java.lang.String macroBody, java.lang.String macroType,
                  java.lang.String returnType)
           throws com.ralnetia.api.base.EssException;

   void deleteCDM(java.lang.String name) 
           throws com.ralnetia.api.base.EssException;

   java.lang.String[][] getCDM_CDF() 
           throws com.ralnetia.api.base.EssException;

    /**
     * Parallels IEssOlapServer.reRegisterAllApplications, but is declared on a single application.
     */
    public void reRegister()
                throws com.ralnetia.api.base.EssException;

   /**
    * Move a cube from current application to target application.
    */
   public void moveCube(String cubeName, IEssOlapApplication targetApp,
                        boolean deleteCube) throws EssException;
}
