/*
 * Describes an OLAP server as an object with properties, using the same parallel-table scheme as
 * IEssOlapApplication but with only two properties: a read-only name and a writable description.
 * Its methods cover connecting, enumerating and creating applications, users and groups, starting
 * and stopping the server, log files, server file objects, request cancellation, passwords,
 * security synchronization, custom functions and macros, and MaxL sessions. Application objects
 * are obtained through getApplication or createApplication, and IEssOlapApplication.getOlapServer
 * returns to this type. The nested IEssOlapConnectionInfo exposes a connection's user, login time,
 * application and cube names, together with a logoffUser call.
 */
package com.ralnetia.api.datasource;

import com.ralnetia.api.base.EssApiResourceBundle;
import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.IRalneTiaObject;
import com.ralnetia.api.base.IEssExtendedObject;
import com.ralnetia.api.base.IEssIterator;
import com.ralnetia.api.base.IEssProperties;
import com.ralnetia.api.base.IEssValueAny;
import com.ralnetia.api.domain.IEssAppComponent;
import com.ralnetia.api.domain.IEssServer;
import com.ralnetia.api.session.IEssCustomMessageHandler;

public interface IEssOlapServer
    extends IEssServer, IEssExtendedObject, IEssProperties,
            IEssAppComponent, IEssSubstitutionVariables {

    /**
     * Indexes into s_propNames, s_propDataTypes and s_propModes; both entries are STRING values.
     */
    public static final int PROP_NAME           = 0;
    public static final int PROP_DESCRIPTION    = 1;

    /**
     * Equals the length of each two-entry property table below.
     */
    public static final int s_countProperties = 2;

    public final static java.lang.String[] s_propNames =
    {
        EssApiResourceBundle.getString("Name"), EssApiResourceBundle.getString("Description")               //?XXX NOLOCALIZE
    };

    public final static IEssValueAny.EEssDataType[] s_propDataTypes =
    {
        IEssValueAny.EEssDataType.STRING, IEssValueAny.EEssDataType.STRING                                   // Name, Description
    };                                                        

    /**
     * Only Description is READ_WRITE, matching setDescription. The start command has a getter and
     * a setter but no property index, so it cannot be reached through these tables.
     */
    public final static IEssProperties.EEssPropertyMode[] s_propModes =
    {
        IEssProperties.EEssPropertyMode.READ_ONLY,    IEssProperties.EEssPropertyMode.READ_WRITE             // Name, Description
    };

    /**
     * Same values as the flags in IEssOlapApplication: four distinct single bits that can be
     * combined with |.
     */
    public static final int ESS_UDF_FUNCTION_VECTOR = 0x0010; // VECTOR function
    public static final int ESS_UDF_FUNCTION_SINGLECELL = 0x0040; // SINGLECELL function
    public static final int ESS_UDF_FUNCTION_TRIGGER_FUNC = 0x0400; // TRIGGER_FUNC function
   public static final int ESS_UDF_FUNCTION_RUNTIME = 0x1000; // RUNTIME function

    public java.lang.String getName()
        throws com.ralnetia.api.base.EssException;

    public java.lang.String getDescription()
        throws com.ralnetia.api.base.EssException;

    public void setDescription(java.lang.String description)
        throws com.ralnetia.api.base.EssException;

    public java.lang.String getStartCommand()
        throws com.ralnetia.api.base.EssException;

    public void setStartCommand(java.lang.String startCommand)
        throws com.ralnetia.api.base.EssException;

    public void refreshPropertyValues()
        throws com.ralnetia.api.base.EssException;

    public void updatePropertyValues()
        throws com.ralnetia.api.base.EssException;

    /**
     * The four connect overloads build up their arguments: none, ignoreCon alone, ignoreCon with
     * locale, and ignoreCon, locale and charset with a user name.
     */
    public void connect() throws com.ralnetia.api.base.EssException;

    public void connect(boolean ignoreCon, boolean locale)
                                                          throws com.ralnetia.api.base.EssException;

    /**
         * Connect to the  server.
         */
    public void connect(boolean ignoreCon,boolean locale,boolean charset,java.lang.String username)
                                                          throws com.ralnetia.api.base.EssException;

    public void connect(boolean ignoreCon) throws com.ralnetia.api.base.EssException;

    public void disconnect() throws com.ralnetia.api.base.EssException;

    public boolean isConnected() throws com.ralnetia.api.base.EssException;

    public java.lang.String getOlapServerVersion()
        throws com.ralnetia.api.base.EssException;

    public IEssIterator getApplications()
        throws com.ralnetia.api.base.EssException;

    /**
     * Looks up one application by name, while getApplications returns an iterator over the set.
     */
    public IEssOlapApplication
        getApplication(java.lang.String appName)
        throws com.ralnetia.api.base.EssException;

    public IEssOlapUser getOlapUser(java.lang.String userName)
        throws com.ralnetia.api.base.EssException;

    /**
     * Takes three string filters (provider, group and regEx) plus a withApps flag; getOlapGroups
     * takes only the provider and regEx.
     */
    public IEssIterator getOlapUsers(java.lang.String fromProvider, 
                java.lang.String groupName, java.lang.String regEx, boolean withApps)
        throws com.ralnetia.api.base.EssException;

    public IEssOlapGroup getOlapGroup(java.lang.String groupName)
        throws com.ralnetia.api.base.EssException;

    public IEssIterator getOlapGroups(java.lang.String fromProvider, java.lang.String regEx)
        throws com.ralnetia.api.base.EssException;

    public IEssOlapLicenseInfo getOlapLicenseInfo(java.lang.String key)
        throws com.ralnetia.api.base.EssException;

    public short getOlapSecurityMode()
        throws com.ralnetia.api.base.EssException;

    /**
     * The four user-creation methods vary in two ways: the Ext variants add ou and uniqueId, and
     * the WithType variants add a short userType.
     */
    public IEssOlapUser createOlapUser(java.lang.String name, java.lang.String pwd)
        throws com.ralnetia.api.base.EssException;

    public IEssOlapUser createOlapExtUser(java.lang.String name, java.lang.String pwd,
        java.lang.String ou, java.lang.String uniqueId)
        throws com.ralnetia.api.base.EssException;

    public IEssOlapUser createOlapUserWithType(java.lang.String name, java.lang.String pwd,
        short userType) throws com.ralnetia.api.base.EssException;

    public IEssOlapUser createOlapExtUserWithType(java.lang.String name, java.lang.String pwd,
        java.lang.String ou, java.lang.String uniqueId, short userType)
        throws com.ralnetia.api.base.EssException;

    /**
     * The five createApplication overloads take a name alone, a name with a description, a name
     * with ten settings, or a name with a short storageType, optionally plus a description.
     */
    public IEssOlapApplication createApplication(java.lang.String name)
        throws com.ralnetia.api.base.EssException;

    public IEssOlapApplication createApplication(java.lang.String name,
       java.lang.String desc) throws com.ralnetia.api.base.EssException;

    /**
     * The ten settings after name follow the same order as the long
     * IEssOlapApplication.updatePropertyValues overload, ending with the minimum cube access.
     */
    public IEssOlapApplication createApplication(java.lang.String name, java.lang.String description,
        int appMaxAttachSize, boolean appEnableLoads,
        boolean appStartUpAtEssStartup, boolean appEnableConnect,
        boolean appEnableCommands, boolean appEnableUpdates,
        boolean appEnableSecurity, int appLockTimeOut,
        IEssCube.EEssCubeAccess minCubeAccess) throws com.ralnetia.api.base.EssException;

    public IEssOlapApplication createApplication(java.lang.String name, short storageType)
        throws com.ralnetia.api.base.EssException;

    public IEssOlapApplication createApplication(java.lang.String name, short storageType,
        java.lang.String description) throws com.ralnetia.api.base.EssException;

    public void
        convertApplicationToUnicode(java.lang.String appName)
        throws com.ralnetia.api.base.EssException;

    /**
     * Setter and getter pair for one Unicode flag on the server; convertApplicationToUnicode
     * instead names a single application.
     */
    public void setUnicodeEnabled(boolean doEnable) throws EssException;

    public boolean isUnicodeEnabled() throws EssException;

    public IEssIterator getConnections()
        throws com.ralnetia.api.base.EssException;

    /**
     * getActive, setActive and clearActive work on an application and cube pair: setActive takes
     * the two names separately, and getActive returns a String array.
     */
    public java.lang.String[] getActive()
        throws com.ralnetia.api.base.EssException;

    public void setActive(java.lang.String appName, java.lang.String cubeName)
        throws com.ralnetia.api.base.EssException;

    public void clearActive()
        throws com.ralnetia.api.base.EssException;

    public void start()
        throws com.ralnetia.api.base.EssException;

    /**
     * This start overload adds an operating-system user and password and a separate user name.
     */
    public void start(java.lang.String osUserName, java.lang.String osPasswd, java.lang.String ourUserName)
        throws com.ralnetia.api.base.EssException;

    public void stop()
        throws com.ralnetia.api.base.EssException;

    public int getLogSize(boolean bClearFile, java.lang.String gzName)
        throws com.ralnetia.api.base.EssException;
        
    public void writeToLogFile(boolean chunking, java.lang.String outFile)
        throws com.ralnetia.api.base.EssException;
        
    public void deleteLogFile()
        throws com.ralnetia.api.base.EssException;
        
    public IEssIterator getRequests(java.lang.String filter, java.lang.String filterUser,
        java.lang.String filterApp)
        throws com.ralnetia.api.base.EssException;

    public IEssIterator getOlapFileObjects(java.lang.String type, java.lang.String filter,
        int nFilter)
        throws com.ralnetia.api.base.EssException;

    /**
     * getOlapFileObject and isOlapFileObject take the same four arguments in different orders
     * (name, type, nFilter, regEx versus type, regEx, nFilter, name). Because name, type and regEx
     * are all Strings, swapped arguments still compile.
     */
    public IEssOlapFileObject getOlapFileObject(java.lang.String name, java.lang.String type,
        int nFilter, java.lang.String regEx)
        throws com.ralnetia.api.base.EssException;

    public IEssOlapFileObject isOlapFileObject(java.lang.String type, java.lang.String regEx,
        int nFilter, java.lang.String name)
        throws com.ralnetia.api.base.EssException;

    /**
     * The from-server and to-server copies both take six parameters, but the from-server form
     * starts with type and puts a name fourth, while the to-server form starts with oName and puts
     * type second.
     */
    public void copyOlapFileObjectFromServer(java.lang.String type, java.lang.String pattern,
        int nFilter, java.lang.String name, java.lang.String dirPath,
        boolean isRecursive)
        throws com.ralnetia.api.base.EssException;

    public void copyOlapFileObjectToServer(java.lang.String oName, java.lang.String type,
        int nFilter, java.lang.String sName, java.lang.String dirPath,
        boolean isRecursive)
        throws com.ralnetia.api.base.EssException;

    /**
     * lock, unlock, create and delete share the (oName, oType, nOFlags, oOptions) shape; rename
     * and copy insert oNewName before oOptions, and copy appends appName and dbName.
     */
    public void lockOlapFileObject(java.lang.String oName, java.lang.String oType,
        int nOFlags, java.lang.String oOptions)
        throws com.ralnetia.api.base.EssException;

    public void unlockOlapFileObject(java.lang.String oName, java.lang.String oType,
        int nOFlags, java.lang.String oOptions)
        throws com.ralnetia.api.base.EssException;

    public void createOlapFileObject(java.lang.String oName, java.lang.String oType,
        int nOFlags, java.lang.String oOptions)
        throws com.ralnetia.api.base.EssException;

    public void deleteOlapFileObject(java.lang.String oName, java.lang.String oType,
        int nOFlags, java.lang.String oOptions)
        throws com.ralnetia.api.base.EssException;

    public void renameOlapFileObject(java.lang.String oName, java.lang.String oType,
        int nOFlags, java.lang.String oNewName, java.lang.String oOptions)
        throws com.ralnetia.api.base.EssException;

    public void copyOlapFileObject(java.lang.String oName, java.lang.String oType,
        int nOFlags, java.lang.String oNewName, java.lang.String oOptions,
        java.lang.String appName, java.lang.String dbName)
        throws com.ralnetia.api.base.EssException;

    public void killLastRequest()
        throws com.ralnetia.api.base.EssException;

    public void killOwnRequest()
        throws com.ralnetia.api.base.EssException;

    public void delete()
        throws com.ralnetia.api.base.EssException;

    /**
     * The new password is passed twice, as oNewPasswd and oVerifyPasswd.
     */
    public void changeOlapPassword(java.lang.String oOldPasswd,
                                   java.lang.String oNewPasswd,
                                   java.lang.String oVerifyPasswd)
        throws com.ralnetia.api.base.EssException;

   public long getLoginId() throws EssException;

   public java.lang.String getLocale() throws EssException;

   /**
    * The sync calls range from one user by name, to all users, to all groups, to users and groups
    * checked against one IEssOlapApplication.
    */
   public void syncUser(java.lang.String userName) throws com.ralnetia.api.base.EssException;

   public void syncUsers() throws com.ralnetia.api.base.EssException;

   public void syncGroups() throws com.ralnetia.api.base.EssException;

   public void syncUsersAndGroupsWithApp(IEssOlapApplication app)
   throws com.ralnetia.api.base.EssException;

   public void resyncSSSecurity() throws com.ralnetia.api.base.EssException;

   public IEssOlapGroup createOlapGroup(java.lang.String groupName)
       throws com.ralnetia.api.base.EssException;

   /**
    * These mirror the same-named methods on IEssOlapApplication, with createCDM's last two
    * parameters named optCdmFile and dllName here.
    */
   public void createCDF(java.lang.String name, java.lang.String desc, int nArgs,
     java.lang.String cdfFile, java.lang.String cdfDll) throws com.ralnetia.api.base.EssException;

   public void deleteCDF(java.lang.String name) throws com.ralnetia.api.base.EssException;

   public void createCDM(java.lang.String funcName, java.lang.String macroName,
     java.lang.String macroData, java.lang.String optCdmFile, java.lang.String dllName)
     throws com.ralnetia.api.base.EssException;

   public void deleteCDM(java.lang.String name) throws com.ralnetia.api.base.EssException;

   public java.lang.String[][] getCDM_CDF()
       throws com.ralnetia.api.base.EssException;

   /**
    * setMessageHandler and getMessageHandler form a pair around a single IEssCustomMessageHandler.
    */
   void setMessageHandler(
      IEssCustomMessageHandler messageHandler) 
      throws EssException;

   IEssCustomMessageHandler getMessageHandler() 
      throws EssException;

   /**
    * Allows re-registration of all applications.
    */

   void reRegisterAllApplications() throws EssException;

   /**
    * Opens a MaxL session. A MaxL session allows you to send MaxL statements to the server.
    * <P>
    * @param reserved This parameter is reserved for future use.
    * @return A MaxL session object.
    * @throws EssException 
    */
   
   IEssMaxlSession openMaxlSession(String reserved) throws EssException;

   /**
    * Returns a list of schema objects for all cubes in the server.
    * <P>
    * @return A list of schema objects for all cubes in the server.
    * @throws EssException 
    */
   
   String[] listSchemas() throws EssException;

   /**
    * Rename or move an application file.
    * <P>
    * @param oldName The current application name.
    * @param newName The new application name.
    * @param sameOlapServer true if the file is moving within the same server,
    * or false if it is being moved to a new server.
    * @param attribute Not used.
    * @throws EssException 
    */
   
   void moveApplication(String oldName, String newName, boolean
                        sameOlapServer, int attribute) throws EssException;

   /**
    * List the names of all applications that have the HIDDEN attribute.
    * <P>
    * @return An array containing the names of all applications that have the
    * HIDDEN attribute
    * @throws EssException 
    */
   
   java.lang.String[] getHiddenApplicationNames() throws EssException;

    /**
     * List the names of all applications whether HIDDEN or not.
     * <P>
     * @return An array containing the names of all applications
     * @throws EssException
     */

    java.lang.String[] getAllApplicationNames() throws EssException;

   /**
    * Nested in IEssOlapServer, so it is referred to as IEssOlapServer.IEssOlapConnectionInfo. Each
    * accessor returns a String, including the login and connect times.
    */
   public interface IEssOlapConnectionInfo
       extends IRalneTiaObject {

      public java.lang.String getConnectedUserName()
          throws com.ralnetia.api.base.EssException;

      public java.lang.String getConnectedLoginTime()
          throws com.ralnetia.api.base.EssException;

      public java.lang.String getConnectedApplicationName()
          throws com.ralnetia.api.base.EssException;

      public java.lang.String getConnectedCubeName()
          throws com.ralnetia.api.base.EssException;

      public java.lang.String getDatabaseConnectTime()
          throws com.ralnetia.api.base.EssException;

      /**
       * The one method here that returns nothing and does not return a String.
       */
      public void logoffUser()
          throws com.ralnetia.api.base.EssException;

   }
}
