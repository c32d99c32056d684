/*
 * Holds a source and a target partition definition and edits the first EssPartDef of each side in
 * memory before sending both to the server. The setters build the connection, description, area,
 * member-map and slice-map settings. save, saveEx, validate, validateEx, delete, alter and
 * getAreaCellCount then pass both sides to the server through the context's orbPlugin and hCtx
 * handle. setSliceMap looks up slices stored by setArea, so setArea must run first on the same
 * side. The isCreated flag travels with each save and validate call and is cleared after the first
 * save that returns.
 */
package com.ralnetia.api.datasource;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.EssObject;

import java.io.Serializable;

public class EssPartition extends EssObject implements IEssPartition, Serializable
{

  //
  // Members for the containment relationships
  //

  private EssPart srcPartition;
  private EssPart targetPartition;
  /**
   * True from construction until a save or saveEx returns without throwing; it is passed to the
   * server on save, saveEx, validate and validateEx.
   */
  private boolean isCreated;

  /**
   * Looked up under the key HySys_olapContext; its orbPlugin and hCtx carry every server call this
   * class makes.
   */
  private com.ralnetia.api.datasource.EssOlapContext m_olapCxt;

  // Constructors
  //
  public EssPartition(EssPart srcPartition, EssPart targetPartition, String predicate, int factoryOption, com.ralnetia.api.datasource.EssCube cube, boolean flag) throws EssException
  {
    super(predicate, cube);
    this.m_olapCxt = (EssOlapContext) getContextValue("HySys_olapContext");
    this.srcPartition = srcPartition;
    this.targetPartition = targetPartition;
    this.isCreated = flag;

    // Process factoryOption
    switch (factoryOption)
    {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
        break;

      // Options 1 to 5 are accepted but do not change construction; any other value, such as 0 or
      // 6, throws with codes 2 and 5 after the fields have already been assigned.
      default:
        throw new EssException("Cannot_create_group_object_Invalid_factory_option", new Object[] {}, 2, 5);
    }
  }

  public void setLocalConnection(String userName, String password) throws EssException
  {

    // Both credentials must be non-empty; a null argument throws NullPointerException from isEmpty
    // rather than the EssException below.
    if (!(userName.isEmpty()) && (userName.compareToIgnoreCase("") != 0) && !(password.isEmpty()) && (password.compareToIgnoreCase("") != 0))
    {
      // Credentials go onto the target side's connection, whereas setRemoteConnection edits the
      // source side.
      this.targetPartition.getParts()[0].getConnection().setUserName(userName);
      this.targetPartition.getParts()[0].getConnection().setPassword(password);
    }
    else
    {
      throw new EssException("Local_Partition_Username_Password_Cannot_Be_Empty", new Object[] {}, 2, 5);
    }

    return;
  }


  public void setRemoteConnection(String svrName,
                                  String appName,
                                  String dbName,
                                  String username,
                                  String password)
                                      throws EssException {

  EssPartHeader fileHdr = null;

  // The header is built and set on the target before the credential check below, so it stays in
  // place even when that check throws.
  fileHdr = new EssPartHeader(svrName, appName, dbName, username, 0L);
  this.targetPartition.setFileHeader(fileHdr);

  EssPartDef[] srcDef = srcPartition.getParts();
  EssPartDefConnect connection = (srcDef[0]).getConnection();

  String server = (this.targetPartition.getParts()[0]).getConnection().getSvrName();

  // An empty server name falls back to the target partition's server
  if (svrName.isEmpty() || svrName.compareToIgnoreCase("") == 0)
  {
    svrName = server;
  }

  // Only when both credentials are non-empty are the app, database, server, user and password
  // copied onto the source connection, which is edited in place and set back on the same part.
  if (!(username.isEmpty()) && (username.compareToIgnoreCase("") != 0) &&
       !(password.isEmpty()) && (password.compareToIgnoreCase("") != 0))
  {
    connection.setAppName(appName);
    connection.setDbName(dbName);
    connection.setSvrName(svrName);
    connection.setUserName(username);
    connection.setPassword(password);

    (this.srcPartition.getParts()[0]).setConnection(connection);
  }
  else
  {
      throw new EssException("Remote_Partition_Username_Password_Cannot_Be_Empty", new Object[] {}, 2, 5);
  }

  return;

  }


  /**
   * Only the first part on each side receives a description, and either value is passed on without
   * any check.
   */
  public void setDescription(String srcDescription, String targetDescription) throws EssException
  {
    (this.srcPartition.getParts()[0]).setDescription(srcDescription);
    (this.targetPartition.getParts()[0]).setDescription(targetDescription);

    return;
  }


  public void setArea(String[] srcArea, String[] targetArea) throws EssException
  {

  // Lengths are cast to short and widened back to int, so an array of 32768 entries gives -32768
  // and both the slice count and the copy loop follow that value.
  int srcSliceCount = (short) srcArea.length;
  int destSliceCount = (short) targetArea.length;

  EssPartDef[] srcDef = srcPartition.getParts();

  // Source slices are copied into a new array; an empty srcArea stores a count of 0 and sets no
  // slices.
  EssPartDefAreas dimension = new EssPartDefAreas();
  dimension.setSliceCount((short) srcSliceCount);

  if (srcSliceCount  > 0)
  {
    String[] srcSlices = new String[srcSliceCount];

    for (int i = 0; i < srcSliceCount; i++)
    {
      srcSlices[i] = srcArea[i];
    }

    dimension.setSlices(srcSlices);
  }

  (srcDef[0]).setShapeDefn(dimension);


  EssPartDef[] targetDef = targetPartition.getParts();

  EssPartDefAreas dimension_dest = new EssPartDefAreas();
  dimension_dest.setSliceCount((short) destSliceCount);

  if (destSliceCount > 0)
  {
    String[] targetSlices = new String[destSliceCount];

    for (int i = 0; i < destSliceCount; i++)
    {
      targetSlices[i] = targetArea[i];
    }

    dimension_dest.setSlices(targetSlices);
  }

  // The target slices are set again to the caller's own targetArea array, replacing the copy made
  // above; this also runs when targetArea is empty.
  dimension_dest.setSlices(targetArea);
  (targetDef[0]).setShapeDefn(dimension_dest);

  return;
  }


  /**
   * Builds one member map and attaches it as the area map of the side whose first part has
   * direction type 2; when both sides have it, the source side is used because it is checked
   * second, and when neither has it, temp stays null and temp[0] throws NullPointerException.
   */
  public void setMemberMap(String[] srcMember, String[] destMember) throws EssException
  {
  int srcMbMapcount = (short) srcMember.length;
  int destMbMapcount = (short) destMember.length;

  EssPartDef[] temp = null;

  // Use the parts whose direction type is 2
  if (this.targetPartition.getParts()[0].getTypedata().getDirectionType() == 2)
  {
    temp = this.targetPartition.getParts();
  }

  if (this.srcPartition.getParts()[0].getTypedata().getDirectionType() == 2)
  {
    temp = this.srcPartition.getParts();
  }

  EssPartDefType pdt = temp[0].getTypedata();
  // The map size comes from destMember alone, while srcMember is copied at its own length, so
  // lists of different lengths are stored as given.
  EssPartDefMap segment = new EssPartDefMap((short) destMbMapcount);

  segment.setMbrCount((short) destMbMapcount);

  // With an empty destMember the member lists are never set, and pdt is only written back at the
  // end.
  if (destMbMapcount > 0)
  {
    String[] srcmmembers = new String[srcMbMapcount];
    String[] destmmembers = new String[destMbMapcount];


    for (int i = 0; i < srcMbMapcount; i++)
    {
      srcmmembers[i] = srcMember[i];
    }

    for (int i = 0; i < destMbMapcount; i++)
    {
      destmmembers[i] = destMember[i];
    }

    segment.setSrcmbrs(srcmmembers);
    segment.setDestmbrs(destmmembers);
    pdt.setAreaMap(segment);
    temp[0].setTypedata(pdt);
  }

  temp[0].setTypedata(pdt);

  return;
  }

  /**
   * Attaches a member map to the slice whose name matches slice, ignoring case, in the shape
   * definition of the side with direction type 2, using the same side choice as setMemberMap.
   */
  public void setSliceMap(String[] srcMember,
                             String[] destMember,
                             String slice)
                                 throws EssException
  {

  int srcMbScount = (short) srcMember.length;
  int destMbScount = (short) destMember.length;

  EssPartDef[] temp = null;

  // Use the parts whose direction type is 2
  if (this.targetPartition.getParts()[0].getTypedata().getDirectionType() == 2)
  {
    temp = this.targetPartition.getParts();
  }

  if (this.srcPartition.getParts()[0].getTypedata().getDirectionType() == 2)
  {
    temp = this.srcPartition.getParts();
  }

  EssPartDefType pdt = temp[0].getTypedata();
  EssPartDefMap segment = new EssPartDefMap((short) destMbScount);
  segment.setMbrCount((short) destMbScount);

  // Member lists are set only when both arrays are non-null, non-empty and equal in length;
  // otherwise the map keeps its count with no members.
  if (srcMember != null && destMember != null && srcMember.length > 0 &&
      srcMember.length == destMember.length)
  {
    segment.setSrcmbrs(srcMember);
    segment.setDestmbrs(destMember);
  }

  EssPartDefAreas shapeDef = temp[0].getShapeDefn();
  String[] slice_names = shapeDef.getSlices();

  for (int i = 0; i < slice_names.length; i++)
  {
    if (slice_names[i].equalsIgnoreCase(slice))
    {
      // The slice-map array is created on first use with one slot per slice name and filled by
      // position; for example, with slices A, B and C, a slice value of "b" puts the map in slot
      // 1.
      EssPartDefMap[] sliceMaps = pdt.getSliceMaps();
      if (sliceMaps == null)
      {
        sliceMaps = new EssPartDefMap[slice_names.length];
        pdt.setSliceMaps(sliceMaps);
      }

      sliceMaps[i] = segment;
      // Only the first matching name is used, and a name with no match changes nothing.
      break;
      }
  }

  return;
  }

  /*
   * Methods from IEssPartition
   */

  public EssPart getSrcPart() {
      return this.srcPartition;
  }

  public EssPart getTargetPart() {
      return this.targetPartition;
  }

  public IEssCube getParentCube() {
      return (IEssCube) getParent();
  }

  public double getAreaCellCount(String sliceName) throws EssException {
      double retVal = 0.0;

      try {
          // Asks the server for the cell count of the named slice, and any EssException is
          // rethrown as it is.
          retVal = m_olapCxt.orbPlugin.essMainPartitionGetAreaCellCount(m_olapCxt.hCtx,
                                                                        sliceName);
      } catch (EssException exc) {
          throw exc;
      }

      return retVal;
  }


  public void save() throws EssException {
    try {
      // isCreated is cleared only after this call returns, so a first save that fails is sent with
      // the creation flag set again on the next attempt.
      this.m_olapCxt.orbPlugin.essMainPartitionSave(m_olapCxt.hCtx, srcPartition, targetPartition, isCreated);

      if (isCreated)
        isCreated = false;
    } catch (EssException exc) {
        throw exc;
    }
  }


  public void delete() throws EssException {
      try {
          // Sends both definitions without the creation flag and leaves isCreated unchanged.
          this.m_olapCxt.orbPlugin.essMainPartitionDelete(m_olapCxt.hCtx, srcPartition, targetPartition);
      } catch (EssException exc) {
          throw exc;
      }
  }


  public void validate() throws EssException {
      try {
          // Passes the current flag but never clears it, so validating does not mark the partition
          // as created.
          this.m_olapCxt.orbPlugin.essMainPartitionValidate(m_olapCxt.hCtx, srcPartition, targetPartition, isCreated);
      } catch (EssException exc) {
           throw exc;
      }
  }


    /**
   * Saves this partition, and return lists of warnings.
   *
   * @return      a two-dimensional array of warnings.
   * @throws  EssException    an error occurred in processing performed by the
   * Ralnetia Server.
   */
  public String[][] saveEx() throws EssException {
    try {
      // Same server call and flag handling as save, but the warnings grid it returns is handed
      // back to the caller.
      String[][] retVal = 
        this.m_olapCxt.orbPlugin.essMainPartitionSave(m_olapCxt.hCtx,
                                                      this.srcPartition,
                                                      this.targetPartition,
                                                      this.isCreated);

      if (this.isCreated) {
        this.isCreated = false;
      }

      return retVal;
    } catch (EssException exc) {
      throw exc;
    }
  }

  /**
   * Validate this partition and return a list of any encountered errors and
   * warnings.
   *
   * @return      a two-dimensional array of <code>EssInvalidPartition</code> objects.
   * @throws  EssException    an error occurred in processing performed by the
   * Ralnetia Server.
   */
  public EssInvalidPartition[][] validateEx() throws EssException {
    try {
      return this.m_olapCxt.orbPlugin
                       .essMainPartitionValidate(m_olapCxt.hCtx,
                                                 this.srcPartition,
                                                 this.targetPartition,
                                                 this.isCreated);
    } catch (EssException exc) {
      throw exc;
    }
  }

  public void alter(int mapOption, String srcMember, String desMember, int auxParam) throws EssException
  {
    try
    {
      // The map option, member pair and auxParam go straight to the server, and the local part
      // definitions are not updated here.
      this.m_olapCxt.orbPlugin.essMainPartitionAlter(this.m_olapCxt.hCtx, this.srcPartition, this.targetPartition, mapOption, srcMember, desMember, auxParam);
    }
    catch (EssException olapEx) {
      throw olapEx;
    }
  }

  public String[] getSourceArea()  throws EssException
  {
    EssPartDef[] srcAttr = this.srcPartition.getParts();
    // Reads the slices from the source's first part's shape definition, as set by setArea.
    String[] sourceArea = srcAttr[0].getShapeDefn().getSlices();
    
    return sourceArea;
  }
  
  public String[] getTargetArea()  throws EssException
  {
    EssPartDef[] targetAttr = this.targetPartition.getParts();
    // Reads the slices from the target's first part's shape definition, which setArea sets to the
    // caller's targetArea array.
    String[] targetArea = targetAttr[0].getShapeDefn().getSlices();
    
    return targetArea;
  }
}
