package com.ralnetia.services.olap.main.main_direct;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.datasource.EssFilterRow;
import com.ralnetia.api.datasource.EssPart;
import com.ralnetia.api.datasource.EssPartDef;
import com.ralnetia.api.datasource.EssPartDefConnect;
import com.ralnetia.api.datasource.EssPartSelection;
import com.ralnetia.api.datasource.EssPartitionInfo;
import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.EssDBINFO;
import com.ralnetia.services.olap.main.EssFilter;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.EssPARTCONNECTINFO;
import com.ralnetia.services.olap.main.EssPARTDEFINED;
import com.ralnetia.services.olap.main.EssPARTDEFInvalid;
import com.ralnetia.services.olap.main.EssPARTOTLCHGFILE;
import com.ralnetia.services.olap.main.EssPARTOTLQUERY;
import com.ralnetia.services.olap.main.EssPARTOTLREAD;
import com.ralnetia.services.olap.main.EssPARTOTLSELECTCHG;
import com.ralnetia.services.olap.main.EssPARTOTLSelectApply;
import com.ralnetia.services.olap.main.EssPARTREPL;
import com.ralnetia.services.olap.main.EssPARTSLCTValidate;
import com.ralnetia.services.olap.main.EssPartitionDefFileInfo;
import com.ralnetia.services.olap.main.EssUtils;
import com.ralnetia.services.olap.main.EssVARIABLE;
import com.ralnetia.services.olap.main.EssVERSION;
import com.brinera.dsf.server.framework.DsfLoggingService;

/**
 * Static entry points that forward to EssAPISec, EssAPIFile, EssAPIApp, EssAPIData and EssAPIMCube
 * with their arguments unchanged. Only updateFromClusterToNode and PartitionSave hold logic of
 * their own. Exceptions from the delegates propagate as they are.
 */
public class EssMAPIDir
{
  /**
   * This API creates a new user.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param Userid		       (IN)	The name the new user.
   * @param Password	       (IN)	The password for the new user.
   * @param UserType   	       (IN)	The user type for the new user.
   */
  public static void CreateUserWithType(Connection c, String Userid, String Password, short UserType)
    throws EssMAPIException
  {
    EssAPISec.CreateUserWithType(c, Userid, Password, UserType);
  }

  /**
   * This API creates a new external user.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param Userid  		       (IN)	The name the new user.
   * @param ProviderURL		       (IN)	The provider URL.
   * @param BindUser  		       (IN)	The bind user name.
   * @param BindPassword	       (IN)	The bind user password.
   * @param UserType		       (IN)	The user type for the new user.
   */
  public static void CreateExtUserWithType(Connection c, String Userid, String ProviderURL, String BindUser, String BindPassword, short UserType)
    throws EssMAPIException
  {
    EssAPISec.CreateExtUserWithType(c, Userid, ProviderURL, BindUser, BindPassword, UserType);
  }

  /**
   * This API changes the user type.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param Userid  		       (IN)	The name of the user.
   * @param AuthenticationType	       (IN)	The authentication type.
   * @param NewUserType		       (IN)	The new user type.
   */
  public static void SetUserType(Connection c, String Userid, short AuthenticationType, short NewUserType)
    throws EssMAPIException
  {
    EssAPISec.SetUserType(c, Userid, AuthenticationType, NewUserType);
  }

  /**
   * This API gets user type.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param Userid		       (IN)	The name of the user.
   *
   * @return short			       	      The user type.
   */
  public static short GetUserType(Connection c, String Userid)
    throws EssMAPIException
  {
    return EssAPISec.GetUserType(c, Userid);
  }

  /**
   * This API deletes a user.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param Userid		       (IN)	The name of the user to be deleted.
   */
  public static void DeleteUser(Connection c, String Userid)
    throws EssMAPIException
  {
    // The trailing 1 is fixed here; callers cannot pass another value.
    EssAPISec.DeleteUser(c, Userid, (short) 1);
  }

  /**
   * This API renames a user.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param OldName  		       (IN)	The current name of the user.
   * @param NewName  		       (IN)	The new name the user.
   */
  public static void RenameUser(Connection c, String OldName, String NewName) throws EssMAPIException
  {
    // RenameGroup makes the same call with 2 in place of this 1.
    EssAPISec.RenameUser(c, OldName, NewName, (short) 1);
  }

  /**
   * This API renames a group.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param OldName  		       (IN)	The current name of the group.
   * @param NewName 	   	       (IN)	The new name the group.
   */
  public static void RenameGroup(Connection c, String OldName, String NewName) throws EssMAPIException
  {
    // Reuses the user rename call; only the trailing 2 differs from RenameUser.
    EssAPISec.RenameUser(c, OldName, NewName, (short) 2);
  }

  /**
   * This API exports a database to a file.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param ApplicationName	       (IN)	The application name.
   * @param DatabaseName    	       (IN)	The database name.
   * @param File			       (IN)	The file.
   * @param OutFormat		       (IN)	The output format.
   * @param FileSystem		       (IN)	The file system.
   */
  public static void ExportToFile(Connection c, String ApplicationName, String DatabaseName, String File, short OutFormat, short FileSystem)
    throws EssMAPIException
  {
    EssAPIFile.ExportToFile(c, ApplicationName, DatabaseName, File, OutFormat, FileSystem);
  }

  /**
   * This API lists all the available filters on the specified database.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param ApplicationName	       (IN)	The application name.
   * @param DatabaseName   	       (IN)	The database name.
   *
   * @return String		[]	      The list of filters.
   */
  public static String[] ListFilters(Connection c, String ApplicationName, String DatabaseName)
    throws EssMAPIException
  {
    return EssAPISec.ListFilters(c, ApplicationName, DatabaseName);
  }

  /**
   * This API gets the specified filter.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param ApplicationName	       (IN)	The application name.
   * @param DatabaseName     	       (IN)	The database name.
   * @param FilterName  	       (IN)	The filter name.
   *
   * @return EssFilter EssFilter object.
   */
  public static EssFilter GetFilter(Connection c, String ApplicationName, String DatabaseName, String FilterName)
    throws EssMAPIException
  {
    return EssAPISec.GetFilter(c, ApplicationName, DatabaseName, FilterName);
  }

  /**
   * This API gets a row of the current filter.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   *
   * @return EssFilterRow The filter row.
   */
  public static EssFilterRow GetFilterRow(Connection c)
    throws EssMAPIException
  {
    return EssAPISec.GetFilterRow(c);
  }

  /**
   * This API deletes a filter for the specified database.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param ApplicationName	       (IN)	The application name.
   * @param DatabaseName     	       (IN)	The database name.
   * @param FilterName  	       (IN)	The filter name.
   */
  public static void DeleteFilter(Connection c, String ApplicationName, String DatabaseName, String FilterName)
    throws EssMAPIException
  {
    EssAPISec.DeleteFilter(c, ApplicationName, DatabaseName, FilterName);
  }

  /**
   * This copies a filter from one location to another. The source and
   * destination application and database may be same or different.
   *
   * @param Connection Object   (IN)	The first connection object as returned by the Login API.
   * @param Connection Object   (IN)	The second connection object as returned by the Login API.
   * @param SourceApplication     (IN)	The name of the application to copy the filter from.
   * @param SourceDatabase	    (IN)	 The name of the database to copy the filter from.
   * @param SourceFilter		    (IN)	 The name of the filter to be copied.
   * @param DestApplication      (IN)	The destination application name.
   * @param DestDatabase	     (IN)	The destination database name.
   * @param DestFilter          (IN)	The destination filter name.
   */
  public static void CopyFilter(Connection c1, Connection c2, String SourceApplication, String SourceDatabase, String SourceFilter, String DestApplication, String DestDatabase, String DestFilter)
    throws EssMAPIException
  {
    EssAPISec.CopyFilter(c1, c2, SourceApplication, SourceDatabase, SourceFilter, DestApplication, DestDatabase, DestFilter);
  }

  /**
   * This API sets a filter on the specified database.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param ApplicationName	       (IN)	The application name.
   * @param DatabaseName   	       (IN)	The database name.
   * @param FilterName  	       (IN)	The filter name.
   * @param ReadOnly		       (IN)	The filter flag.
   * @param FilterType		       (IN)	The filter type.
   */
  public static void SetFilter(Connection c, String ApplicationName, String DatabaseName, String FilterName, boolean ReadOnly, short FilterType)
    throws EssMAPIException
  {
    EssAPISec.SetFilter(c, ApplicationName, DatabaseName, FilterName, ReadOnly, FilterType);
  }

  /**
   * This API creates a filter on the specified database.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param ApplicationName	       (IN)	The application name.
   * @param DatabaseName   	       (IN)	The database name.
   * @param FilterName  	       (IN)	The filter name.
   * @param ReadOnly		       (IN)	The filter flag.
   * @param FilterType		       (IN)	The filter type.
   */
  public static void CreateFilter(Connection c, String ApplicationName, String DatabaseName, String FilterName, boolean ReadOnly, short FilterType)
    throws EssMAPIException
  {
    EssAPISec.CreateFilter(c, ApplicationName, DatabaseName, FilterName, ReadOnly, FilterType);
  }

  /**
   * This API writes one row of the current filter.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param Row			       (IN)	The filter row.
   * @param Access			       (IN)	The access of the row.
   */
  public static void SetFilterRow(Connection c, String Row, short Access)
    throws EssMAPIException
  {
    EssAPISec.SetFilterRow(c, Row, Access);
  }

  /**
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param ApplicationName	       (IN)	The application name.
   * @param DatabaseName   	       (IN)	The database name.
   * @param FilterName  	       (IN)	The filter name.
   *
   * @return String	[]    The filter list.
   */
  public static String[] GetFilterList(Connection c, String ApplicationName, String DatabaseName, String FilterName)
    throws EssMAPIException
  {
    return EssAPISec.GetFilterList(c, ApplicationName, DatabaseName, FilterName);
  }

  /**
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param ApplicationName	 (IN)	The name of the application.
   * @param DatabaseName	       (IN)	The database name.
   * @param FilterName	       (IN)	The filter name.
   * @param Members		       (IN)	The filter list.
   */
  public static void SetFilterList(Connection c, String ApplicationName, String DatabaseName, String FilterName, String[] Members)
    throws EssMAPIException
  {
    EssAPISec.SetFilterList(c, ApplicationName, DatabaseName, FilterName, Members);
  }

  /**
   * This API renames a filter.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param ApplicationName	       (IN)	The application name.
   * @param DatabaseName   	       (IN)	The database name.
   * @param OldFilterName		       (IN)	The current name of the filter.
   * @param NewFilterName		       (IN)	The new name for the filter.
   */
  public static void RenameFilter(Connection c, String ApplicationName, String DatabaseName, String OldFilterName, String NewFilterName)
    throws EssMAPIException
  {
    EssAPISec.RenameFilter(c, ApplicationName, DatabaseName, OldFilterName, NewFilterName);
  }

  /**
   * This API verifies a filter.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param ApplicationName	       (IN)	The application name.
   * @param DatabaseName   	       (IN)	The database name.
   */
  public static void VerifyFilter(Connection c, String ApplicationName, String DatabaseName)
    throws EssMAPIException
  {
    EssAPISec.VerifyFilter(c, ApplicationName, DatabaseName);
  }

  /**
   * This API verifies a filter row.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param FilterName  	       (IN)	The filter row.
   */
  public static void VerifyFilterRow(Connection c, String FilterName)
    throws EssMAPIException
  {
    EssAPISec.VerifyFilterRow(c, FilterName);
  }

  /**
   * This API synchronizes user information.
   *
   * @param Connection Object	       (IN)	A valid connection to RALNETIA as returned by the Login function.
   * @param UserName		       (IN)	The name of the user to be synchronized.
   */
  public static void SyncUser(Connection c, String UserName)
    throws EssMAPIException
  {
    EssAPISec.SyncUser(c, UserName);
  }

  /**
   * This API synchronizes the users.
   *
   * @param Connection Object	       (IN)	A valid connection to RALNETIA as returned by the Login function.
   */
  public static void SyncUsers(Connection c)
    throws EssMAPIException
  {
    EssAPISec.SyncUsers(c);
  }

  /**
   * This API synchronizes the groups.
   *
   * @param Connection Object	       (IN)	A valid connection to RALNETIA as returned by the Login function.
   */
  public static void SyncGroups(Connection c)
    throws EssMAPIException
  {
    EssAPISec.SyncGroups(c);
  }

  /**
   * This API synchronizes the users and Groups with an application.
   *
   * @param Connection Object	       (IN)	A valid connection to RALNETIA as returned by the Login function.
   * @param ApplicationName	       (IN)	The name of the application.
   */
  public static void SyncUsersAndGroupsWithApp(Connection c, String ApplicationName)
    throws EssMAPIException
  {
    EssAPISec.SyncUsersAndGroupsWithApp(c, ApplicationName);
  }

  /**
   * This API synchronizes the user with the specified application.
   *
   * @param Connection Object	       (IN)	A valid connection to RALNETIA as returned by the Login function.
   * @param ApplicationName	       (IN)	The name of the application.
   * @param UserName		       (IN)	The name of the user to be synchronized.
   */
  public static void SyncUserWithApp(Connection c, String ApplicationName, String UserName)
    throws EssMAPIException
  {
    EssAPISec.SyncUserWithApp(c, ApplicationName, UserName);
  }

  /**
   * This API synchronizes the group with the specified application.
   *
   * @param Connection Object	       (IN)	A valid connection to RALNETIA as returned by the Login function.
   * @param ApplicationName	       (IN)	The name of the application.
   * @param GroupName   	       (IN)	The name of the group to be synchronized.
   */
  public static void SyncGroupWithApp(Connection c, String ApplicationName, String GroupName)
    throws EssMAPIException
  {
    EssAPISec.SyncGroupWithApp(c, ApplicationName, GroupName);
  }

  /**
   * This API is called to re-synch the security with the shared services.
   *
   * @param Connection Object	       (IN)	A valid connection to RALNETIA as returned by the Login API.
   */
  public static void ResyncSSSecurity(Connection c)
    throws EssMAPIException
  {
    EssAPISec.ResyncSSSecurity(c);
  }

  /**
   * This API returns information about an individual database.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param ApplicationName	       (IN)	The name of the application that contains the database.
   * @param DatabaseName   	       (IN)	The database name.
   *
   * @return EssDBINFO The database information.
   */
  public static EssDBINFO GetDatabaseInfo(Connection c, String ApplicationName, String DatabaseName)
    throws EssMAPIException
  {
    return EssAPIApp.GetDatabaseInfo(c, ApplicationName, DatabaseName);
  }

  /**
   * This API returns extended information about an individual database.
   *
   * @param Connection Object	      (IN)	The connection object as returned by the Login API.
   * @param ApplicationName	      (IN)	The name of the application that contains the database.
   * @param DatabaseName   	      (IN)	The database name.
   *
   * @return EssDBINFO []  The database information.
   */
  public static EssDBINFO[] GetDatabaseInfoEx(Connection c, String ApplicationName, String DatabaseName)
    throws EssMAPIException
  {
    return EssAPIApp.GetDatabaseInfoEx(c, ApplicationName, DatabaseName);
  }

  /**
   * This API returns the database note text.
   *
   * @param Connection Object	      (IN)	The connection object as returned by the Login API.
   * @param ApplicationName	      (IN)	The name of the application that contains the database.
   * @param DatabaseName   	      (IN)	The database name.
   *
   * @return String	The database note text.
   */
  public static String GetDatabaseNote(Connection c, String ApplicationName, String DatabaseName)
    throws EssMAPIException
  {
    return EssAPIApp.GetDatabaseNote(c, ApplicationName, DatabaseName);
  }

  /**
   * This API is called to delete a substitution variable.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param Variable		       (IN)	Contains the substitution variable to be deleted.
   */
  public static void DeleteVariable(Connection c, EssVARIABLE Variable)
    throws EssMAPIException
  {
    EssAPISec.DeleteVariable(c, Variable);
  }

  /**
   * This API gets the value of a substitution variable.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param Variable		       (IN)	Contains the substitution variable name.
   *
   * @return EssVARIABLE Returns the substitution variable.
   */
  public static EssVARIABLE GetVariable(Connection c, EssVARIABLE Variable)
    throws EssMAPIException
  {
    return EssAPISec.GetVariable(c, Variable);
  }

  /**
   * This API lists the substitution variables.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param Variable		       (IN)	Contains the substitution variable structure.
   *
   * @return EssVARIABLE[]	Returns the substitution variables.
   */
  public static EssVARIABLE[] ListVariables(Connection c, EssVARIABLE Variable)
    throws EssMAPIException
  {
    return EssAPISec.ListVariables(c, Variable);
  }

  /**
   * This deletes a group.
   *
   * @param Connection Object	       (IN)	The connection handle as returned by the Login call.
   * @param Group		       (IN)	The group name.
   */
  public static void DeleteGroup(Connection c, String Group)
    throws EssMAPIException
  {
    EssAPISec.DeleteGroup(c, Group);
  }

  /**
   * This API deletes a user from an existing group.
   *
   * @param Connection Object	       (IN)	The connection handle as returned by the Login call.
   * @param GroupName   	       (IN)	The group name.
   * @param Userid		       (IN)	The name of the user to be deleted from the group.
   */
  public static void DeleteFromGroup(Connection c, String GroupName, String Userid)
    throws EssMAPIException
  {
    EssAPISec.DeleteFromGroup(c, GroupName, Userid);
  }

  /**
   * This API creates a substitution variable.
   *
   * @param Connection Object	       (IN)	The connection object as returned by the Login API.
   * @param Variable		       (IN)	Contains the substitution variable to be created.
   */
  public static void CreateVariable(Connection c, EssVARIABLE Variable)
    throws EssMAPIException
  {
    EssAPISec.CreateVariable(c, Variable);
  }

  /**
   * This API creates a group.
   *
   * @param Connection Object	       (IN)	The connection record returned from the Login.
   * @param GroupName		       (IN)	The group name.
   */
  public static void CreateGroup(Connection c, String GroupName)
    throws EssMAPIException
  {
    EssAPISec.CreateGroup(c, GroupName);
  }

  /**
   * This API adds a user to an existing group.
   *
   * @param Connection  Object	(IN)	The connection object as returned by the Login API.
   * @param GroupName		(IN)	The group to which users will be added.
   * @param Userid		(IN)	The name of the user to be added to the specified group.
   */
  public static void AddToGroup(Connection c, String GroupName, String Userid)
    throws IllegalArgumentException,
      EssMAPIException
  {
    // IllegalArgumentException is unchecked and appears in the throws clause only as a
    // declaration; this method does not raise it itself.
    EssAPISec.AddToGroup(c, GroupName, Userid);
  }

  /**
   * This API starts the dimension-builds on an outline.
   *
   * @param Connection Object	(IN)	The connection object as returned by the Login API.
   */
  public static void BuildDimStart(Connection c)
    throws EssMAPIException
  {
    EssAPIData.BuildDimStart(c);
  }

  /**
   * This API cause a server-database to restructure.
   *
   * @param Connection Object	(IN)	The connection object as returned by the Login API.
   * @param RestructureType	(IN)	The restructure type.
   */
  public static void Restructure(Connection c, short RestructureType)
    throws EssMAPIException
  {
    EssAPIData.Restructure(c, RestructureType);
  }

  /**
   * This API applies outline change files.
   *
   * @param Connection Object	(IN)	The connection object as returned by the Login API.
   * @param OtlFileNum		(IN)	The number of files.
   * @param OtlFiles			(IN)	The list of files.
   */
  public static long PartitionApplyOtlChangeFile(Connection c, short OtlFileNum, String[] OtlFiles)
    throws EssMAPIException
  {
    // OtlFileNum is passed alongside the array without being checked against its length here.
    return EssAPIMCube.PartitionApplyOtlChangeFile(c, OtlFileNum, OtlFiles);
  }

  /**
   * This API closes the partition definition file.
   *
   * @param Connection Object  (IN)	The connection object as returned by the Login API.
   * @param PartitionDef     (IN)	The partition definition id as returned by the open partition definition file.
   */
  public static long PartitionCloseDefFile(Connection c, int PartitionDef)
    throws EssMAPIException
  {
    return EssAPIMCube.PartitionCloseDefFile(c, PartitionDef);
  }

  /**
   * This API replaces the partition definition file.
   *
   * @param Connection Object	(IN)	The connection object as returned by the Login API.
   */
  public static long PartitionReplaceDefFile(Connection c)
    throws EssMAPIException
  {
    return EssAPIMCube.PartitionReplaceDefFile(c);
  }

  /**
   * This API validates a partition.
   *
   * @param Connection Object	(IN)	The connection object as returned by the Login API.
   * @param ValiditySelect	(IN)	Not used.
   */
  public static short PartitionValidateLocal(Connection c, short ValiditySelect)
    throws EssMAPIException
  {
    // ValiditySelect is accepted but not forwarded.
    return EssAPIMCube.PartitionValidateLocal(c);
  }

  /**
   * This API retrieves the cell count of a specific area.
   *
   * @param Connection Object	(IN)	The connection object as returned by the Login API.
   * @param AreaName		(IN)	The area name to be retrieved.
   *
   * @return double	Contains the Cell Count of the Area.
   */
  public static double PartitionGetAreaCellCount(Connection c, String AreaName)
    throws EssMAPIException
  {
    return EssAPIMCube.PartitionGetAreaCellCount(c, AreaName);
  }

  /**
   * This API retrieves the list of partitions.
   *
   * @param Connection Object	(IN)	The connection object as returned by the Login API.
   * @param Selection		(IN)	The selection.
   *
   * @return EssPartitionInfo []	The partitions.
   */
  public static EssPartitionInfo[] PartitionGetList(Connection c, EssPartSelection Selection)
    throws EssMAPIException
  {
    return EssAPIMCube.PartitionGetList(c, Selection);
  }

  /**
   * This API retrieves the outline changes.
   *
   * @param Connection Object	(IN)	The connection object as returned by the Login API.
   * @param OtlQuery			(IN)	The outline change query.
   * @return EssPARTOTLCHGFILE	The outline change file.
   */
  public static EssPARTOTLCHGFILE PartitionGetOtlChanges(Connection c, EssPARTOTLQUERY OtlQuery)
    throws EssMAPIException
  {
    return EssAPIMCube.PartitionGetOtlChanges(c, OtlQuery);
  }

  /**
   * This API retrieves replicated cell values.
   *
   * @param Connection Object	(IN)	The connection object as returned by the Login API.
   * @param PartitionRepl	(IN)	The replication information.
   */
  public static long PartitionGetReplCells(Connection c, EssPARTREPL PartitionRepl)
    throws EssMAPIException
  {
    return EssAPIMCube.PartitionGetReplCells(c, PartitionRepl);
  }

  /**
   * This API creates a new partition definition file.
   *
   * @param Connection Object	     (IN)	The connection object as returned by the Login API.
   * @param PartitionDefFile     (IN)	The partition definition file.
   * @param ConnectInfo	     (IN)	The connection information.
   *
   * @return EssPartitionDefFileInfo	The partition definition file information.
   */
  public static EssPartitionDefFileInfo PartitionNewDefFile(Connection c, String PartitionDefFile, EssPARTCONNECTINFO ConnectInfo)
    throws EssMAPIException
  {
    return EssAPIMCube.PartitionNewDefFile(c, PartitionDefFile, ConnectInfo);
  }

  /**
   * This API opens a partition definition file.
   *
   * @param Connection Object	     (IN)	The connection object as returned by the Login API.
   * @param PartitionDefFile     (IN)	The partition definition file.
   *
   * @return EssPartitionDefFileInfo  The partition definition file information.
   */
  public static EssPartitionDefFileInfo PartitionOpenDefFile(Connection c, String PartitionDefFile)
    throws EssMAPIException
  {
    return EssAPIMCube.PartitionOpenDefFile(c, PartitionDefFile);
  }

  /**
   * This API purges outline changes recorded up to the TimeChanged.
   *
   * @param Connection Object	(IN)	The connection object as returned by the Login API.
   * @param OtherDef			(IN)	The partition definition.
   * @param TimeChanged		(IN)	The time.
   */
  public static long PartitionPurgeOtlChangeFile(Connection c, EssPARTDEFINED OtherDef, long TimeChanged)
    throws EssMAPIException
  {
    return EssAPIMCube.PartitionPurgeOtlChangeFile(c, OtherDef, TimeChanged);
  }

  /**
   * This API retrieves the current contents of the partition definition file.
   *
   * @param Connection Object	(IN)	The connection object as returned by the Login API.
   * @param PartitionDef		(IN)	The partition definition id as returned by the open partition definition file.
   *
   * @return EssPart				The partition definition.
   */
  public static EssPart PartitionReadDefFile(Connection c, int PartitionDef)
    throws EssMAPIException
  {
    return EssAPIMCube.PartitionReadDefFile(c, PartitionDef);
  }

  /**
   * This API resets the outline change time.
   *
   * @param Connection Object	 (IN)	The connection object as returned by the Login API.
   * @param MaxDimenDef		 (IN)	The first partition definition.
   * @param MinDimenDef		 (IN)	The second partition definition.
   */
  public static long PartitionResetOtlChangeTime(Connection c, EssPARTDEFINED MaxDimenDef, EssPARTDEFINED MinDimenDef)
    throws EssMAPIException
  {
    return EssAPIMCube.PartitionResetOtlChangeTime(c, MaxDimenDef, MinDimenDef);
  }

  /**
   * This API stores a partition definition.
   *
   * @param Connection Object	(IN)	The connection object as returned by the Login API.
   * @param PartitionDef		(IN)	The partition definition id as returned by the open partition definition file.
   * @param Partition		(IN)	An EssPart object that contains the partition definition.
   */
  public static long PartitionWriteDefFile(Connection c, int PartitionDef, EssPart Partition)
    throws EssMAPIException
  {
    return EssAPIMCube.PartitionWriteDefFile(c, PartitionDef, Partition);
  }

  /**
   * This API puts replicated cell values.
   *
   * @param Connection Object	          (IN)	The connection object as returned by the Login API.
   * @param UpdatesTable		          (IN)	The replication information.
   */
  public static void PartitionPutReplCells(Connection c, EssPARTREPL UpdatesTable)
    throws EssMAPIException
  {
    EssAPIMCube.PartitionPutReplCells(c, UpdatesTable);
  }

  /**
   * This API verifies the partition definition.
   *
   * @param Connection Object         (IN)	The connection object as returned by the Login API.
   * @param Validate			        (IN)	Contains validation information about the partition.
   * @param PartitionDefFile          (IN)	The partition definition file.
   *
   * @return EssPARTDEFInvalid[]	The array of EssPARTDEFInvalid values
   */
  public static EssPARTDEFInvalid[] PartitionValidateDefinition(Connection c, EssPARTSLCTValidate Validate, String PartitionDefFile)
    throws EssMAPIException
  {
    return EssAPIMCube.PartitionValidateDefinition(c, Validate, PartitionDefFile);
  }

  /**
   * This applies outline change records.
   *
   * @param Connection Object	  (IN)	The connection object as returned by the Login API.
   * @param RecApp			  (IN)	The outline change records to apply.
   */
  public static void PartitionApplyOtlChangeRecs(Connection c, EssPARTOTLSelectApply RecApp)
    throws EssMAPIException
  {
    EssAPIMCube.PartitionApplyOtlChangeRecs(c, RecApp);
  }

  /**
   * This reads the outline change file.
   *
   * @param Connection Object	(IN)	The connection object as returned by the Login API.
   * @param SelectChange	 	(IN)	The outline change selection.
   *
   * @return EssPARTOTLREAD	The outline changes read.
   */
  public static EssPARTOTLREAD PartitionReadOtlChangeFile(Connection c, EssPARTOTLSELECTCHG SelectChange)
    throws EssMAPIException
  {
    return EssAPIMCube.PartitionReadOtlChangeFile(c, SelectChange);
  }

    /****************************************************************************************
     * Replace logical ("http") host names in both partitions by the resolved physical node.
     ****************************************************************************************/
    public static void updateFromClusterToNode(Connection connection, EssPart slicePart, EssPart slicePartSrc)
    throws EssMAPIException {

        EssPart partObj = slicePartSrc;
        EssPart partObj1 = slicePart;

        // Runs two passes and swaps the roles at the end of each. The first pass rewrites
        // slicePart, using slicePartSrc's credentials for its header; the second rewrites
        // slicePartSrc, using slicePart's. Whenever the part being rewritten is non-null, both
        // parts must have at least one definition with a connection.
        for(int k = 0; k < 2; k++) {

			// If the part being rewritten is null, only that pass is skipped; the other pass still
			// runs.
			if(partObj1 != null) {

                // The header is resolved with credentials from the other part's first connection.
                // Body entries are resolved with the rewritten part's own first connection
                // (tgtConn). Swapping these changes which user the lookup runs as.
                EssPartDefConnect srcConn = partObj.getParts()[0].getConnection();
				EssPartDefConnect tgtConn = partObj1.getParts()[0].getConnection();

				//update fileheader.
				if ((partObj1.getFileHeader() != null) && (partObj1.getFileHeader().getServer() != null)
						&& (partObj1.getFileHeader().getServer().length() > 0) && (partObj1.getFileHeader().getServer().startsWith("http"))) {

					// Only a non-empty server name beginning with "http" is treated as logical and
					// replaced. Any other header value is left as it is.
					DsfLoggingService.sm_logDebug("EssMAPIDir#updateToPhysicalHost : Actual host in Partition Header = " + partObj1.getFileHeader().getServer());

					 String updatedHostNameFileHeader = "";
					try {

						// A non-empty stored password selects a user/password lookup. A null or
						// empty password falls back to the caller connection's CSS token instead.
						if (null !=srcConn.getPassword() && srcConn.getPassword().length() > 0) {

							updatedHostNameFileHeader  = EssUtilsDir.resolveLogicalName(
												srcConn.getUserName(),
				                                srcConn.getPassword(),
				                                null,
				                                partObj1.getFileHeader().getServer(),
				                                true).getNode();

						} else {
							updatedHostNameFileHeader  = EssUtilsDir.resolveLogicalName(
									srcConn.getUserName(),
				                    null,
				                    connection.getCSSToken(),
				                    partObj1.getFileHeader().getServer(),
				                    true).getNode();
						}
					} catch (EssException essexception) {
						// Any EssException from resolution is reported as this single message. An
						// EssMAPIException from the lookup passes through unchanged.
						throw new EssMAPIException("Failed to Resolve host");
					} catch (EssMAPIException essMAPIex) {
						throw essMAPIex;
					}

                    DsfLoggingService.sm_logDebug("EssMAPIDir#updateToPhysicalHost : Converted host in Partition Header = " + updatedHostNameFileHeader);
					// Changes the caller's EssPart in place. PartitionSave depends on this,
					// because it logs in and writes using the rewritten host names.
					partObj1.getFileHeader().setServer(updatedHostNameFileHeader);
				}

				//update partdefconnect info.
				if ((partObj1.getParts()!=null) && ( partObj1.getParts().length > 0)) {
					for(int i=0; i < partObj1.getParts().length; i++) {


						// Each body entry is checked on its own. Entries whose server name is
						// null, empty or has no "http" prefix keep their value.
						if ((partObj1.getParts()[i].getConnection().getSvrName() != null)  && (partObj1.getParts()[i].getConnection().getSvrName().length() > 0)
							    && (partObj1.getParts()[i].getConnection().getSvrName().startsWith("http"))) {

							DsfLoggingService.sm_logDebug("EssMAPIDir#updateToPhysicalHost : Actual host in Partition Body = " + partObj1.getParts()[i].getConnection().getSvrName());
							 String updatedHostName = "";
							try {

								// Follows the same password-or-token rule as the header, but with
								// this part's own first connection.
								if (tgtConn.getPassword() != null && tgtConn.getPassword().length() > 0) {
									updatedHostName  = EssUtilsDir.resolveLogicalName(
											tgtConn.getUserName(),
		                                    tgtConn.getPassword(),
		                                    null,
		                                    partObj1.getParts()[i].getConnection().getSvrName(),
		                                    true).getNode();
								} else {
									updatedHostName  = EssUtilsDir.resolveLogicalName(
											tgtConn.getUserName(),
				                            null,
				                            connection.getCSSToken(),
				                            partObj1.getParts()[i].getConnection().getSvrName(),
				                            true).getNode();
								}
							} catch (EssException essExeption) {
								throw new EssMAPIException("Failed to Resolve host");
							} catch (EssMAPIException essMAPIex) {
								throw essMAPIex;
							}
							DsfLoggingService.sm_logDebug("EssMAPIDir#updateToPhysicalHost : Converted host in Partition Body = " + updatedHostName);
							// tgtConn is the connection object of entry 0, so rewriting entry 0
							// also changes tgtConn's server name. Later entries still resolve with
							// its unchanged user name and password.
							partObj1.getParts()[i].getConnection().setSvrName(updatedHostName);
						}
					}

				}
			}

			// Swaps the parts for the second pass, after which partObj1 is slicePartSrc.
			partObj = slicePart;
            partObj1 = slicePartSrc;
        }

    }

  /**
   * Saves a partition definition into the partition files of both databases and returns what
   * WritePartitionFile reports as invalid. Logical host names are rewritten in both parts first,
   * and identical source and target are rejected. A missing partition file is created. When both
   * files already hold the definition, bySlice is set and forceSave is not, the save is refused.
   * If an EssMAPIException occurs, files created here without forceSave are unlocked and deleted
   * before the exception is rethrown. Both sessions are logged out in every case.
   */
  public static EssPARTDEFInvalid[][] PartitionSave(Connection source, EssPart srcPart, EssPart tgtPart, boolean forceSave, boolean bySlice)
    throws EssMAPIException
  {

    boolean sourceFileExists = true;
    boolean isSrcDefnPresent = false;
    boolean isTgtDefnPresent = false;
    boolean targetFileExists = true;
    int srcIDX = 0;
    int tgtIDX = 0;
    EssPARTDEFInvalid invalidDef[][] = null;

    //update the physical host
    updateFromClusterToNode(source, srcPart, tgtPart);

    //get source and target connection infos
    EssPartDefConnect targetConn = tgtPart.getParts()[0].getConnection();
    EssPartDefConnect sourceConn = srcPart.getParts()[0].getConnection();

	// The src-prefixed values are read from tgtPart's first connection, and the tgt-prefixed
	// values below are read from srcPart's. From here on, src, srcApp and the rest follow these
	// values, not the parameter names.
	String srcSvrName   = targetConn.getSvrName();
	String srcApp       = targetConn.getAppName();
	String srcDb        = targetConn.getDbName();
	String srcUserID    = targetConn.getUserName();
	String srcPwd       = targetConn.getPassword();

	String tgtSvrName   = sourceConn.getSvrName();
	String tgtApp       = sourceConn.getAppName();
	String tgtDb        = sourceConn.getDbName();
	String tgtUserID 	= sourceConn.getUserName();
	String tgtPwd		= sourceConn.getPassword();

    boolean lockTgt = false;
    boolean createTgt = false;
    boolean lockSrc = false;
    boolean createSrc = false;

    // Opens two fresh sessions with the stored credentials. The caller's connection is used only
    // for host resolution and is never logged out here.
    Connection src = Login(srcSvrName, srcUserID, srcPwd, srcApp, srcDb);
    Connection tgt = Login(tgtSvrName, tgtUserID, tgtPwd, tgtApp,tgtDb);


	try
		{
			SetActive(src, srcApp, srcDb);

			EssVERSION srtVersion = GetVersion(src);

			/* server version as a single number */
			short nSvrVersion = (short)(srtVersion.getRelease()*100+srtVersion.getVersion()*10+srtVersion.getRevision());

			/* get source aggregation property */
			short nSrcAggrType = GetApplicationInfo(src, srcApp).getStorageType();

			// Each session keeps its own active database, so tgt is switched before its
			// application info is read.
			SetActive(tgt, tgtApp, tgtDb);

			short nTgtAggrType = GetApplicationInfo(tgt, tgtApp).getStorageType();

			// The save operation type is derived from srcPart alone.
			short nPartitionSaveOperation = EssUtilsDir.getOperationType(srcPart);

			/* validate the svr version for aggregate source and target storage partitions. */
			EssUtilsDir.compareAppStorageType(srcPart, nSvrVersion, nSrcAggrType, nTgtAggrType);

			/*Validate partition types*/
			EssUtilsDir.validateDirType(srcPart, tgtPart);

			/* compare the src and target dbs. */
			if(EssUtils.compareStrings(srcSvrName, tgt.getServerName(), true) == 0
				&& EssUtils.compareStrings(srcApp, tgtApp, true) == 0
				&& EssUtils.compareStrings(srcDb, tgtDb, true) == 0){
				// Identity is checked against tgt.getServerName(), the server the session actually
				// reached. All three names go through EssUtils.compareStrings, and the save is
				// rejected only when all three match.
				throw new EssMAPIException("Partition definition is not valid: source and target are identical");
				}

		// A null result means the database has no partition file yet. Otherwise, the file header's
		// server name replaces the one taken from the connection info.
		EssPart objSrc = ReadPartitionFile(src, srcApp, srcDb, false);
		if (objSrc == null){
			sourceFileExists = false;
		} else {//update the server name, as the file exists.
            srcSvrName = objSrc.getFileHeader().getServer();
        }

		EssPart objTgt = ReadPartitionFile(tgt, tgtApp, tgtDb, false);

		if (objTgt == null){
			targetFileExists = false;
		} else {//update the server name, as the file exists.
            tgtSvrName = objTgt.getFileHeader().getServer();
        }

		// The lock and create flags decide the cleanup in the catch block. They stay set only when
		// forceSave is false. With forceSave, a file created here is kept and not unlocked if a
		// later step fails.
		if (!sourceFileExists)
		{
			NewPartitionFile(src, srcApp, srcDb, srcPart, false);
				lockSrc = true;
				createSrc = true;
			if (forceSave){
				lockSrc = false;
				createSrc = false;
				}
		 }

		if (!targetFileExists)
			{
			// Unlike the source file, the target file is created with forceSave passed through.
			NewPartitionFile(tgt, tgtApp, tgtDb, tgtPart, forceSave);
				lockTgt = true;
				createTgt = true;
			if (forceSave){
			lockTgt = false;
			createTgt = false;
			}
		}


		// Stays 0 when the file is absent; FillPartition then receives isSrcDefnPresent as false.
		// findPart returns -1 when no matching definition is found.
		short partIndex = 0;
		EssPartDef[] sliceParts = null;

        // check if partitions of src database managed by current cube partition exists in target partition file (based on connection info)
	    if(sourceFileExists) {
            sliceParts = objSrc.getParts();
			// Repeats the header assignment made after the read, so srcSvrName is the header value
			// whenever the file exists.
			srcSvrName = objSrc.getFileHeader().getServer();
			//find whether the definition exists in source
			partIndex = findPart(sourceConn, objSrc, srcPart);
			if(partIndex != -1) {
                isSrcDefnPresent = true;
            }
		}

		short tgtPartIndex = 0;
		EssPartDef[] tgtParts = null;

        //check if partitions in target managing target database exists
		if(targetFileExists) {
            tgtParts = objTgt.getParts();
            // When the target file exists, its header server name is the one passed to
            // WritePartitionFile.
            tgtSvrName = objTgt.getFileHeader().getServer();
		    tgtPartIndex = findPart(targetConn, objTgt, tgtPart);
            if(tgtPartIndex != -1) {
                isTgtDefnPresent = true;
            }
		}

        //incompatablities.
        if (isSrcDefnPresent && isTgtDefnPresent && !forceSave && bySlice) {
            // The save is refused only for a slice save without forceSave when both files already
            // hold the definition. Every other combination falls through and writes the
            // definition.
            throw new EssMAPIException("Cant create partition: Partition already exists");

        } else {
            //fill the complete partition definition for the source and target so that the saved partition looks right.
            SetActive(src, srcApp, srcDb);
            // When the file did not exist, objSrc and sliceParts are null here, and FillPartition
            // must build the definition from srcPart.
            EssPart srcPartObject =
    			FillPartition(objSrc, isSrcDefnPresent, sourceFileExists, sliceParts, partIndex, srcPart);

            // Each session is made active on its own database again right before its definition is
            // filled.
            SetActive(tgt, tgtApp, tgtDb);
            EssPart tgtPartObject =
    			FillPartition(objTgt, isTgtDefnPresent, targetFileExists, tgtParts, tgtPartIndex, tgtPart);

            // Direction type 2 is the only value that turns warnings off. Type 1, and any other
            // value, leaves them on.
            boolean throwWarning = true;
            if(srcPart.getParts()[0].getTypedata().getDirectionType() == 1) throwWarning = true;
            if(srcPart.getParts()[0].getTypedata().getDirectionType() == 2) throwWarning = false;

            //write the partition now.
            invalidDef = WritePartitionFile(src, srcApp, srcDb, srcSvrName, srcPartObject, nPartitionSaveOperation,
                                   true, forceSave, tgt, tgtApp, tgtDb, tgtSvrName,
                                   tgtPartObject, throwWarning, false);

            // After a successful write, the catch must not unlock the files. createSrc and
            // createTgt are left set, but nothing after this point can throw into the catch.
            lockSrc = false;
            lockTgt = false;
        }
	} catch (EssMAPIException ex) {
		// Unlocks before deleting, and swallows each step's error so the original exception is the
		// one rethrown. Only EssMAPIException triggers this cleanup; other exceptions skip it but
		// still reach the finally.
		if (lockSrc) {
			try {
				UnlockObject(src,1048576L,srcApp,srcDb,srcDb);
			} catch (EssMAPIException in) {
				// in case of error, discard the error and continue
			}
		}

		if (lockTgt) {
			try {
				UnlockObject(tgt,1048576L,tgtApp,tgtDb,tgtDb);
			} catch (EssMAPIException in) {
				// in case of error, discard the error and continue
			}
		}

		if (createSrc) {
			try {
				// Removes the partition file that NewPartitionFile created in this call. It uses
				// the same type value as the unlock, with the database name as the object name.
				DeleteObject(src,1048576L,srcApp,srcDb,srcDb);
			}
			catch (EssMAPIException in){
				// in case of error, discard the error and continue
			}
		}
		if (createTgt) {
			try {
				DeleteObject(tgt,1048576L,tgtApp,tgtDb,tgtDb);
			} catch (EssMAPIException in) {
				// in case of error, discard the error and continue
			}
		}
		throw ex;
	} finally {

		// Logout errors are ignored so they never replace the result or an exception already in
		// flight.
		try {
			Logout(tgt);
			Logout(src);
		} catch (EssMAPIException e) {
			//a failure to logout will not be considered fatal
		}
	} //finally

    // This point is reached only after WritePartitionFile ran, so this is its result.
    return invalidDef;
  }
}
