/*
 * Static helpers that each carry out one request-and-reply exchange with the server for an outline
 * held there, named by the server handle kept in an EssOtlOutline. Most methods follow the same
 * steps. They take a session from the Connection and connect it. They send a request code, an item
 * count and the login ID, then write their arguments in a fixed order and wait for the reply.
 * EssMAPIDir.checkNetError turns a reported failure into an exception, and then typed values are
 * read back in the order the reply holds them. essOtlOpenOutline obtains the handle and registers
 * a new EssOtlOutline with the Connection, and later exchanges send that handle as their first
 * item. An IOException is rethrown as EssMAPIException with the same message, and a finally block
 * ends each exchange with adNetDisconnectFinally.
 */
package com.ralnetia.services.olap.outline.outline_direct;

import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.main_direct.EssMAPIDir;
import com.ralnetia.services.olap.main.main_direct.EssNetClient;
import com.ralnetia.services.olap.outline.EssAttributeInfo;
import com.ralnetia.services.olap.outline.EssAttributeSpecs;
import com.ralnetia.services.olap.outline.EssObjectDef;
import com.ralnetia.services.olap.outline.EssOtlDTSMemberInfo;
import com.ralnetia.services.olap.outline.EssOtlFieldInfo;
import com.ralnetia.services.olap.outline.EssOtlGenLevelName;
import com.ralnetia.services.olap.outline.EssOtlMemberCounts;
import com.ralnetia.services.olap.outline.EssOtlMemberInfo;
import com.ralnetia.services.olap.outline.EssOtlOutError;
import com.ralnetia.services.olap.outline.EssOtlOutlineInfo;
import com.ralnetia.services.olap.outline.EssOtlPredicate;
import com.ralnetia.services.olap.outline.EssOtlSmartListInfo;

import java.io.IOException;
import java.io.Serializable;

/**
 * Package-private class with only static methods and no fields. All state reaches it through the
 * Connection argument (session, login ID, server settings, registered outlines) and through the
 * handle stored in each EssOtlOutline.
 */
class EssOtlNet {
  /**
   * Opens an outline on the server and returns whatever Connection.addOutline gives back for the
   * new local EssOtlOutline. When bLock is true, EssMAPIDir.LockObject is called first, outside
   * the try block, so a failed lock throws before any session is fetched and before the finally
   * block exists. The object's file name is used only for that lock. The open request itself
   * carries the object type, the application and database names, and three flags.
   */
  static long essOtlOpenOutline(Connection appConn, EssObjectDef appObj, boolean bLock, boolean bKeep, boolean bReadonly, boolean bShared) throws EssMAPIException {
    long lOutline = 0L;
    EssNetClient tmpSess = null;
    if (bLock)
      EssMAPIDir.LockObject(appConn, appObj.getObjType(), appObj.getAppName(), appObj.getDbName(), appObj.getFileName());
    try {
      tmpSess = appConn.getSession();
      // Other methods connect with adNetConnectApp. This one connects with explicit server name,
      // port, native-application flag and charset, all read from the Connection.
      tmpSess.connect(appConn.getServerName(), appConn.getServerPort(), appConn.getIfAppNative(), appConn.getNativeCharset());
      // The second argument counts the data items sent after the request header. Here it is six:
      // type, application, database and three flags.
      tmpSess.adNetSendRequest(11650, 6, appConn.getLoginID());
      // The object type is narrowed to int and boxed as an Integer. The value 4 that follows is
      // the length given for it.
      tmpSess.adNetSendData(new Integer((int)appObj.getObjType()), (short)6, (short)4);
      tmpSess.adNetSendData(appObj.getAppName(), (short)10, (short)0);
      tmpSess.adNetSendData(appObj.getDbName(), (short)10, (short)0);
      // The flags go out as readonly, keep, shared. This differs from the parameter order bKeep,
      // bReadonly, bShared, so swapping arguments at a call site changes which flag the server
      // sees.
      tmpSess.adNetSendData(bReadonly ? Boolean.TRUE : Boolean.FALSE, (short)9, (short)1);
      tmpSess.adNetSendData(bKeep ? Boolean.TRUE : Boolean.FALSE, (short)9, (short)1);
      tmpSess.adNetSendData(bShared ? Boolean.TRUE : Boolean.FALSE, (short)9, (short)1);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      // The first reply value is a Short passed to the session's setULongLongSize. It comes ahead
      // of the handle in the reply, and reads are sequential, so these two reads cannot be
      // reordered.
      tmpSess.setULongLongSize(((Short)tmpSess.adNetReceiveData((short)4)).shortValue());
      // This handle is what the other exchanges in this class send first to identify the outline.
      long lOtlHandle = ((Long)tmpSess.adNetReceiveData((short)18)).longValue();
      // The new local outline records the server handle and copies bKeep as its keep-transaction
      // setting. It is marked as not opened as a query.
      EssOtlOutline tmpOtl = new EssOtlOutline(true);
      tmpOtl.setServerOtlHandle(lOtlHandle);
      tmpOtl.setKeepTrans(bKeep);
      tmpOtl.setIfOpenAsQuery(false);
      // The EssOtlOutline is registered with the Connection, and that call's result is the return
      // value. The server handle stays inside the outline object.
      return appConn.addOutline(tmpOtl);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      // The finally block runs on success and on every exception, so the session is ended even
      // when checkNetError throws.
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Saves the outline named by the server handle. It uses the same request code and three-item
   * layout as essOtlWriteOutlineEx, with the unlock handle fixed at 0 and the trailing flag fixed
   * at false. appDef is accepted but not sent.
   */
  static void essOtlWriteOutline(Connection appConn, EssOtlOutline appObj, EssObjectDef appDef) throws EssMAPIException {
    EssNetClient tmpSess = null;
    int unlockHandle = 0;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11757, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(appObj.getServerOtlHandle()), (short)18, (short)0);
      // The int unlock handle is sent as a Long, the same form used for the outline handle.
      tmpSess.adNetSendData(new Long(unlockHandle), (short)18, (short)0);
      tmpSess.adNetSendData(Boolean.FALSE, (short)9, (short)1);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Same write request as essOtlWriteOutline, but the caller chooses the unlock handle and the
   * final flag. For example, unlockHandle 7 with ifLegacyStorage true sends the outline handle, 7L
   * and TRUE, in that order.
   */
  static void essOtlWriteOutlineEx(Connection appConn, EssOtlOutline appObj, EssObjectDef appDef, int unlockHandle, boolean ifLegacyStorage) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11757, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(appObj.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(unlockHandle), (short)18, (short)0);
      tmpSess.adNetSendData(ifLegacyStorage ? Boolean.TRUE : Boolean.FALSE, (short)9, (short)1);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /** The time (seconds since 1970) that the server keeps for the outline. */
  static long essOtlGetUpdateTime(Connection appConn, EssOtlOutline appObj) throws EssMAPIException {
    // Sends only the outline handle and reads back one Integer.
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11605, 1, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(appObj.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      // The time arrives as a signed Integer. Widening it to long and masking with 0xFFFFFFFFL
      // reads it as unsigned, so a received -1 becomes 4294967295 rather than a negative number of
      // seconds.
      return ((Integer)tmpSess.adNetReceiveData((short)6)).intValue() & 0xFFFFFFFFL;
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Sends only the handle and reads nothing back beyond the error check. The local EssOtlOutline
   * and its registration with the Connection are not changed here.
   */
  static void essOtlCloseOutline(Connection appConn, EssOtlOutline appObj) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11652, 1, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(appObj.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Returns the outline info as a single structure read with struct code 301, the same code
   * essOtlSetOutlineInfo uses to send it.
   */
  static EssOtlOutlineInfo essOtlGetOutlineInfo(Connection appConn, EssOtlOutline appObj) throws EssMAPIException {
    EssOtlOutlineInfo lRet = null;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11651, 1, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(appObj.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      return (EssOtlOutlineInfo)tmpSess.adNetReceiveStruct((short)301);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Sends a whole EssOtlOutlineInfo as a code-301 structure, followed by ifUpdate as a Boolean.
   * Nothing is read back except the error status.
   */
  static void essOtlSetOutlineInfo(Connection appConn, EssOtlOutline appObj, EssOtlOutlineInfo lObjInfo, boolean ifUpdate) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11655, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(appObj.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendStruct(lObjInfo, (short)301);
      tmpSess.adNetSendData(ifUpdate ? Boolean.TRUE : Boolean.FALSE, (short)9, (short)1);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Asks the server to check the outline and returns one EssOtlOutError per problem it reports.
   * ifVerifySysAttr is passed through as a Boolean. A count of 0 yields an empty array, not null.
   */
  static EssOtlOutError[] essOtlVerifyOutline(Connection appConn, EssOtlOutline appObj, boolean ifVerifySysAttr) throws EssMAPIException {
    EssOtlOutError[] retErrs = null;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11661, 2, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(appObj.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(ifVerifySysAttr ? Boolean.TRUE : Boolean.FALSE, (short)9, (short)1);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      // reserved value, read and discarded
      ((Long)tmpSess.adNetReceiveData((short)18)).longValue();
      // The count is the second Long in the reply. It is narrowed to int and used to size the
      // array, and that many code-304 structures are then read in a row.
      int lNum = (int)((Long)tmpSess.adNetReceiveData((short)18)).longValue();
      retErrs = new EssOtlOutError[lNum];
      for (int i = 0; i < lNum; i++) {
        EssOtlOutError errObj = (EssOtlOutError)tmpSess.adNetReceiveStruct((short)304);
        retErrs[i] = errObj;
      } 
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
    // The array is returned only after the finally block has ended the session. If an exception
    // was thrown, this line is never reached.
    return retErrs;
  }
  
  /**
   * Sends a dimension name and returns the single String the server writes back. No processing of
   * names happens on this side.
   */
  static String essOtlWrapMemberNames(Connection appConn, EssOtlOutline appObj, String dimName) throws EssMAPIException {
    String rstName = null;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11759, 2, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(appObj.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(dimName, (short)10, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      return (String)tmpSess.adNetReceiveData((short)10);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Sorts the children of the member pId. ifSiblings is passed as a Short with length 2 and is not
   * interpreted here.
   */
  static void essOtlSortChildren(Connection appConn, EssOtlOutline appObj, long pId, short ifSiblings) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11658, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(appObj.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(pId), (short)18, (short)0);
      tmpSess.adNetSendData(new Short(ifSiblings), (short)4, (short)2);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Returns the Long from the reply unchanged. Unlike the handle in essOtlOpenOutline, it is not
   * wrapped in an EssOtlOutline or registered with the Connection here.
   */
  static long essOtlGenerateCurrencyOutline(Connection appConn, EssOtlOutline appObj) throws EssMAPIException {
    long lRet = 0L;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11659, 1, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(appObj.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      return ((Long)tmpSess.adNetReceiveData((short)18)).longValue();
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Adds a member described by lRelation, placed by parent pId and sibling sId, and returns the
   * member ID read from the reply. The session is fetched before the try, so if getSession throws,
   * the finally block does not run. The last of the six items is a constant FALSE.
   */
  static long essOtlAddMember(Connection appConn, EssOtlOutline lOtlField, EssOtlMemberInfo lRelation, long pId, long sId, short ifSiblings) throws EssMAPIException {
    long lMemberID = 0L;
    EssNetClient tmpSess = appConn.getSession();
    try {
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11662, 6, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      // Member info structures use struct code 83 in both directions; essOtlGetMemberInfo reads
      // them back with the same code.
      tmpSess.adNetSendStruct(lRelation, (short)83);
      tmpSess.adNetSendData(new Long(pId), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(sId), (short)18, (short)0);
      tmpSess.adNetSendData(new Short(ifSiblings), (short)4, (short)2);
      tmpSess.adNetSendData(Boolean.FALSE, (short)9, (short)1);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      lMemberID = ((Long)tmpSess.adNetReceiveData((short)18)).longValue();
      return lMemberID;
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Differs from essOtlAddMember in three ways: its request code, sending the member name cMember
   * right after the structure, and having no trailing Boolean. The item count is still six, and
   * the reply is again one member ID.
   */
  static long essOtlAddMemberAndID(Connection appConn, EssOtlOutline lOtlField, EssOtlMemberInfo lRelation, String cMember, long pId, long sId, short ifSiblings) throws EssMAPIException {
    long lMemberID = 0L;
    EssNetClient tmpSess = appConn.getSession();
    try {
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11664, 6, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendStruct(lRelation, (short)83);
      tmpSess.adNetSendData(cMember, (short)10, (short)0);
      tmpSess.adNetSendData(new Long(pId), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(sId), (short)18, (short)0);
      tmpSess.adNetSendData(new Short(ifSiblings), (short)4, (short)2);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      lMemberID = ((Long)tmpSess.adNetReceiveData((short)18)).longValue();
      return lMemberID;
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Adds a dimension described by lDMInfo at dimID and returns the ID from the reply. cPasswd is
   * sent as an ordinary String item, in the fourth position.
   */
  static long essOtlAddDimension(Connection appConn, EssOtlOutline lOtlField, EssOtlMemberInfo lDMInfo, long dimID, String cPasswd) throws EssMAPIException {
    long lMemberID = 0L;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11665, 4, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendStruct(lDMInfo, (short)83);
      tmpSess.adNetSendData(new Long(dimID), (short)18, (short)0);
      tmpSess.adNetSendData(cPasswd, (short)10, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      lMemberID = ((Long)tmpSess.adNetReceiveData((short)18)).longValue();
      return lMemberID;
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * lDelFlag is sent as the Long right after the handle, with ifSiblings following as a Short. The
   * reply carries no data.
   */
  static void essOtlDeleteMember(Connection appConn, EssOtlOutline lOtlField, long lDelFlag, short ifSiblings) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11666, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(lDelFlag), (short)18, (short)0);
      tmpSess.adNetSendData(new Short(ifSiblings), (short)4, (short)2);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Sends the dimension ID and then cPasswd, the same pair essOtlAddDimension sends after its
   * structure.
   */
  static void essOtlDeleteDimension(Connection appConn, EssOtlOutline lOtlField, long dimID, String cPasswd) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11667, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(dimID), (short)18, (short)0);
      tmpSess.adNetSendData(cPasswd, (short)10, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Sends the member ID, the new name and ifAddNewAlias, as Long, String and Short, in that order.
   */
  static void essOtlRenameMember(Connection appConn, EssOtlOutline lOtlField, long dimID, String cName, short ifAddNewAlias) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11669, 4, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(dimID), (short)18, (short)0);
      tmpSess.adNetSendData(cName, (short)10, (short)0);
      tmpSess.adNetSendData(new Short(ifAddNewAlias), (short)4, (short)2);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * The member, its new parent and its new sibling all travel as Longs, in the order dimID, pId,
   * sId.
   */
  static void essOtlMoveMember(Connection appConn, EssOtlOutline lOtlField, long dimID, long pId, long sId) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11670, 4, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(dimID), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(pId), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(sId), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Returns the member ID the reply holds for cName. bFindAll is passed as a Short. What comes
   * back when nothing matches is decided by the server, not by this code.
   */
  static long essOtlFindMemberEx(Connection appConn, EssOtlOutline lOtlField, String cName, short bFindAll) throws EssMAPIException {
    long lMemberID = 0L;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11671, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(cName, (short)10, (short)0);
      tmpSess.adNetSendData(new Short(bFindAll), (short)4, (short)2);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      return ((Long)tmpSess.adNetReceiveData((short)18)).longValue();
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Looks up a member by the alias cName within the alias table cTable, both sent as Strings, and
   * returns the member ID from the reply.
   */
  static long essOtlFindAlias(Connection appConn, EssOtlOutline lOtlField, String cName, String cTable) throws EssMAPIException {
    long lMemberID = 0L;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11672, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(cName, (short)10, (short)0);
      tmpSess.adNetSendData(cTable, (short)10, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      return ((Long)tmpSess.adNetReceiveData((short)18)).longValue();
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Fetches member info for every ID in lDMIDs and keeps input order in the result. A single ID
   * uses the one-item request directly. Any other length is split into chunks of at most 32767
   * IDs. All chunks go over the one session connected here, and it is ended once in the finally
   * block.
   */
  static EssOtlMemberInfo[] essOtlGetMemberInfo(Connection appConn, EssOtlOutline lOtlField, long[] lDMIDs) throws EssMAPIException {
    EssOtlMemberInfo[] retMemberInfo = null;
    EssNetClient tmpSess = null;
    int cItem = lDMIDs.length;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      // With exactly one ID, the caller's array is passed straight through without an intermediate
      // copy.
      if (cItem == 1) {
        retMemberInfo = essOtlGetMemberInfoArraySupport(appConn, tmpSess, lOtlField, cItem, lDMIDs);
      } else {
        int i = 0;
        retMemberInfo = new EssOtlMemberInfo[cItem];
        // The loop is a do-while, so it runs at least once. An empty lDMIDs therefore still makes
        // one exchange, with cur 0, and returns an empty array.
        do {
          // 32767 is Short.MAX_VALUE, the largest count the helper can send in its Short count
          // item. For example, 70000 IDs give chunks of 32767, 32767 and 2466.
          int cur = (lDMIDs.length - i > 32767) ? 32767 : (lDMIDs.length - i);
          long[] tmparr = new long[cur];
          System.arraycopy(lDMIDs, i, tmparr, 0, cur);
          EssOtlMemberInfo[] tmpInfo = essOtlGetMemberInfoArraySupport(appConn, tmpSess, lOtlField, cur, tmparr);
          // Each chunk's results are copied to the same offset its IDs came from (0, 32767, 65534
          // in the example above), so element i of the result belongs to lDMIDs[i].
          System.arraycopy(tmpInfo, 0, retMemberInfo, i, cur);
          i += cur;
        } while (i < lDMIDs.length);
      } 
      return retMemberInfo;
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Performs one request for cnt IDs over a session the caller has already connected and will end.
   * It neither connects nor disconnects. cnt must not exceed lDMIDs.length, and a count above
   * 32767 would not fit the Short sent below.
   */
  private static EssOtlMemberInfo[] essOtlGetMemberInfoArraySupport(Connection appConn, EssNetClient tmpSess, EssOtlOutline lOtlField, int cnt, long[] lDMIDs) throws IOException, EssMAPIException {
    // One ID uses its own request code with two items: handle and ID. More IDs use a different
    // code with 2 + cnt items: handle, a Short count, and then each ID. For example, 5 IDs
    // announce 7 items.
    if (cnt == 1) {
      tmpSess.adNetSendRequest(11675, 2, appConn.getLoginID());
    } else {
      tmpSess.adNetSendRequest(11681, 2 + cnt, appConn.getLoginID());
    } 
    tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
    // The count item exists only in the multi-item form. The single-item form goes straight from
    // handle to ID.
    if (cnt > 1)
      tmpSess.adNetSendData(new Short((short)cnt), (short)3, (short)0); 
    for (int i = 0; i < cnt; i++)
      tmpSess.adNetSendData(new Long(lDMIDs[i]), (short)18, (short)0); 
    tmpSess.adNetReceiveResponse();
    EssMAPIDir.checkNetError(appConn, tmpSess);
    EssOtlMemberInfo[] retMemberInfo = new EssOtlMemberInfo[cnt];
    for (int j = 0; j < cnt; j++) {
      // One code-83 structure is read per requested ID, in request order.
      EssOtlMemberInfo aMember = (EssOtlMemberInfo)tmpSess.adNetReceiveStruct((short)83);
      retMemberInfo[j] = aMember;
    } 
    // In the multi-item form the reply carries cnt further values after the structures. They are
    // read so the reply is fully consumed, but they are not kept.
    if (cnt > 1)
      for (int k = 0; k < cnt; k++)
        tmpSess.adNetReceiveData((short)5);  
    return retMemberInfo;
  }
  
  /**
   * Reads a single EssAttributeInfo structure with struct code 91.
   * essOtlGetAssociatedAttributesInfo uses the same code for each of its elements.
   */
  static EssAttributeInfo essOtlGetAttributeInfo(Connection appConn, EssOtlOutline lOtlField, long lDMIDs) throws EssMAPIException {
    EssAttributeInfo retAttr = null;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11676, 2, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(lDMIDs), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      return (EssAttributeInfo)tmpSess.adNetReceiveStruct((short)91);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Sends the member ID, a code-83 structure and lType. lType is narrowed from int to short, which
   * keeps its low 16 bits, so 65537 would go out as 1.
   */
  static void essOtlSetMemberInfo(Connection appConn, EssOtlOutline lOtlField, long lDMIDs, EssOtlMemberInfo lMemberRel, int lType) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11677, 4, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(lDMIDs), (short)18, (short)0);
      tmpSess.adNetSendStruct(lMemberRel, (short)83);
      tmpSess.adNetSendData(new Short((short)lType), (short)4, (short)2);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * ifDim is sent as a Boolean, and the reply is one member ID.
   */
  static long essOtlGetFirstMember(Connection appConn, EssOtlOutline lOtlField, boolean ifDim) throws EssMAPIException {
    long memId = 0L;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11678, 2, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(ifDim ? Boolean.TRUE : Boolean.FALSE, (short)9, (short)1);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      return ((Long)tmpSess.adNetReceiveData((short)18)).longValue();
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Shares one shape with essOtlGetParent, essOtlGetNextSibling, essOtlGetPrevSibling and
   * essOtlGetNextSharedMember. Each sends the handle and a member ID, reads back one Long member
   * ID, and differs only in the request code.
   */
  static long essOtlGetChild(Connection appConn, EssOtlOutline lOtlField, long lDMIDs) throws EssMAPIException {
    long lMemberID = 0L;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11679, 2, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(lDMIDs), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      return ((Long)tmpSess.adNetReceiveData((short)18)).longValue();
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Navigation step upward. The request is identical to essOtlGetChild apart from its code.
   */
  static long essOtlGetParent(Connection appConn, EssOtlOutline lOtlField, long lDMIDs) throws EssMAPIException {
    long lMemberID = 0L;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11680, 2, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(lDMIDs), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      return ((Long)tmpSess.adNetReceiveData((short)18)).longValue();
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Navigation step to the following sibling, with the same two-item request as essOtlGetChild.
   */
  static long essOtlGetNextSibling(Connection appConn, EssOtlOutline lOtlField, long lDMIDs) throws EssMAPIException {
    long lMemberID = 0L;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11682, 2, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(lDMIDs), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      return ((Long)tmpSess.adNetReceiveData((short)18)).longValue();
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Navigation step to the preceding sibling, with the same two-item request as essOtlGetChild.
   */
  static long essOtlGetPrevSibling(Connection appConn, EssOtlOutline lOtlField, long lDMIDs) throws EssMAPIException {
    long lMemberID = 0L;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11683, 2, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(lDMIDs), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      return ((Long)tmpSess.adNetReceiveData((short)18)).longValue();
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Steps to the next shared member one ID at a time. essOtlGetSharedMembers returns all of them
   * in one reply.
   */
  static long essOtlGetNextSharedMember(Connection appConn, EssOtlOutline lOtlField, long lDMIDs) throws EssMAPIException {
    long lMemberID = 0L;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11684, 2, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(lDMIDs), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      return ((Long)tmpSess.adNetReceiveData((short)18)).longValue();
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Sends a member ID and returns one String. Apart from the request code, it is identical to
   * essOtlGetMemberFormula.
   */
  static String essOtlGetMemberLastFormula(Connection appConn, EssOtlOutline lOtlField, long lDMIDs) throws EssMAPIException {
    String rstName = null;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11686, 2, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(lDMIDs), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      return (String)tmpSess.adNetReceiveData((short)10);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Returns the member's formula as the single String in the reply.
   */
  static String essOtlGetMemberFormula(Connection appConn, EssOtlOutline lOtlField, long lDMIDs) throws EssMAPIException {
    String rstName = null;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11687, 2, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(lDMIDs), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      return (String)tmpSess.adNetReceiveData((short)10);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Sends the formula text and ifUpdate as a Boolean after the member ID. Nothing is read back.
   */
  static void essOtlSetMemberFormula(Connection appConn, EssOtlOutline lOtlField, long lDMIDs, String lFormula, boolean ifUpdate) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11688, 4, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(lDMIDs), (short)18, (short)0);
      tmpSess.adNetSendData(lFormula, (short)10, (short)0);
      tmpSess.adNetSendData(ifUpdate ? Boolean.TRUE : Boolean.FALSE, (short)9, (short)1);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Two-item request, handle and member ID, with no data in the reply.
   */
  static void essOtlDeleteMemberFormula(Connection appConn, EssOtlOutline lOtlField, long lDMIDs) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11699, 2, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(lDMIDs), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * cTable names the alias table to read from. The alias comes back as one String.
   */
  static String essOtlGetMemberAlias(Connection appConn, EssOtlOutline lOtlField, long lDMIDs, String cTable) throws EssMAPIException {
    String rstName = null;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11701, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(lDMIDs), (short)18, (short)0);
      tmpSess.adNetSendData(cTable, (short)10, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      return (String)tmpSess.adNetReceiveData((short)10);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Sends the alias, then the table name, then the update flag. Note that ifUpdate arrives as a
   * short but is sent as a Boolean.
   */
  static void essOtlSetMemberAlias(Connection appConn, EssOtlOutline lOtlField, long lDMIDs, String cAlias, String cTable, short ifUpdate) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11702, 5, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(lDMIDs), (short)18, (short)0);
      tmpSess.adNetSendData(cAlias, (short)10, (short)0);
      tmpSess.adNetSendData(cTable, (short)10, (short)0);
      // Only 0 maps to FALSE. Any other value, such as 2 or -1, is sent as TRUE.
      tmpSess.adNetSendData((ifUpdate == 0) ? Boolean.FALSE : Boolean.TRUE, (short)9, (short)1);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Removes the member's alias from the table named cTable. Nothing is read back.
   */
  static void essOtlDeleteMemberAlias(Connection appConn, EssOtlOutline lOtlField, long lDMIDs, String cTable) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11708, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(lDMIDs), (short)18, (short)0);
      tmpSess.adNetSendData(cTable, (short)10, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Returns the comment as the String read from the reply.
   */
  static String essOtlGetMemberCommentEx(Connection appConn, EssOtlOutline lOtlField, long dimID) throws EssMAPIException {
    String retComment = "";
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11709, 2, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(dimID), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      return (String)tmpSess.adNetReceiveData((short)10);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Sends the member ID and the comment text. The reply carries no data.
   */
  static void essOtlSetMemberCommentEx(Connection appConn, EssOtlOutline lOtlField, long dimID, String cComment) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11710, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(dimID), (short)18, (short)0);
      tmpSess.adNetSendData(cComment, (short)10, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Returns the user attributes of one member. The count arrives as a Short and is widened to int
   * before sizing the array, and that many Strings follow. essOtlGetDimensionUserAttributes reads
   * its count as an Integer instead.
   */
  static String[] essOtlGetUserAttributes(Connection appConn, EssOtlOutline lOtlField, long dimID) throws EssMAPIException {
    String[] rstName = null;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11711, 2, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(dimID), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      int mbrNum = ((Short)tmpSess.adNetReceiveData((short)4)).intValue();
      rstName = new String[mbrNum];
      for (int i = 0; i < mbrNum; i++) {
        String mbrName = (String)tmpSess.adNetReceiveData((short)10);
        rstName[i] = mbrName;
      } 
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
    return rstName;
  }
  
  /**
   * Adds the user attribute cName to the member. It has the same layout as
   * essOtlDeleteUserAttribute apart from the request code.
   */
  static void essOtlSetUserAttribute(Connection appConn, EssOtlOutline lOtlField, long dimID, String cName) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11712, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(dimID), (short)18, (short)0);
      tmpSess.adNetSendData(cName, (short)10, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Removes the user attribute cName from the member.
   */
  static void essOtlDeleteUserAttribute(Connection appConn, EssOtlOutline lOtlField, long dimID, String cName) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11713, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(dimID), (short)18, (short)0);
      tmpSess.adNetSendData(cName, (short)10, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Creates an alias table named cAlias with the type cType.
   */
  static void essOtlCreateAliasTable(Connection appConn, EssOtlOutline lOtlField, String cAlias, int cType) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11721, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(cAlias, (short)10, (short)0);
      // cType is narrowed to a byte, which keeps only its low 8 bits, so 300 would be sent as 44.
      tmpSess.adNetSendData(new Byte((byte)cType), (short)2, (short)1);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Copies table cSour to cTarget. bOverw is sent as a Boolean after both names.
   */
  static void essOtlCopyAliasTable(Connection appConn, EssOtlOutline lOtlField, String cSour, String cTarget, boolean bOverw) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11722, 4, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(cSour, (short)10, (short)0);
      tmpSess.adNetSendData(cTarget, (short)10, (short)0);
      tmpSess.adNetSendData(bOverw ? Boolean.TRUE : Boolean.FALSE, (short)9, (short)1);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Same four-item layout as essOtlCopyAliasTable under its own request code, with bReplace as the
   * final Boolean.
   */
  static void essOtlRenameAliasTable(Connection appConn, EssOtlOutline lOtlField, String cSour, String cTarget, boolean bReplace) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11723, 4, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(cSour, (short)10, (short)0);
      tmpSess.adNetSendData(cTarget, (short)10, (short)0);
      tmpSess.adNetSendData(bReplace ? Boolean.TRUE : Boolean.FALSE, (short)9, (short)1);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Sends only the handle and the table name. No data comes back.
   */
  static void essOtlClearAliasTable(Connection appConn, EssOtlOutline lOtlField, String cTarget) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11724, 2, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(cTarget, (short)10, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Sends the name of an alias table. essOtlGetAltMemberIdAliasTable reads the setting back.
   */
  static void essOtlSetAltMemberIdAliasTable(Connection appConn, EssOtlOutline lOtlField, String cAliasTable) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11796, 2, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(cAliasTable, (short)10, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Returns the String from the reply.
   */
  static String essOtlGetAltMemberIdAliasTable(Connection appConn, EssOtlOutline lOtlField) throws EssMAPIException {
    String retAliasTable = "";
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11797, 1, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      return (String)tmpSess.adNetReceiveData((short)10);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Sends only the handle and the table name, as essOtlClearAliasTable does, but under a different
   * request code.
   */
  static void essOtlDeleteAliasTable(Connection appConn, EssOtlOutline lOtlField, String cTarget) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11725, 2, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(cTarget, (short)10, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Reads an Integer count followed by that many language Strings for the table cAliasTable.
   */
  static String[] essOtlGetAliasTableLanguages(Connection appConn, EssOtlOutline lOtlField, String cAliasTable) throws EssMAPIException {
    String[] retLangs = null;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11792, 2, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(cAliasTable, (short)10, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      int nLang = ((Integer)tmpSess.adNetReceiveData((short)6)).intValue();
      retLangs = new String[nLang];
      for (int i = 0; i < nLang; i++) {
        String aLang = (String)tmpSess.adNetReceiveData((short)10);
        retLangs[i] = aLang;
      } 
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
    return retLangs;
  }
  
  /**
   * Sends the table name first and then the language, both as Strings.
   */
  static void essOtlSetAliasTableLanguage(Connection appConn, EssOtlOutline lOtlField, String cTarget, String cLanguage) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11790, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(cTarget, (short)10, (short)0);
      tmpSess.adNetSendData(cLanguage, (short)10, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Sends the table name only; the reply has no data.
   */
  static void essOtlClearAliasTableLanguage(Connection appConn, EssOtlOutline lOtlField, String cTarget) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11793, 2, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(cTarget, (short)10, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Names generation lLevel of dimension cDim as cGnName, with bForce as the final item.
   */
  static void essOtlSetGenName(Connection appConn, EssOtlOutline lOtlField, String cDim, short lLevel, String cGnName, boolean bForce) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11728, 5, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(cDim, (short)10, (short)0);
      tmpSess.adNetSendData(new Short(lLevel), (short)4, (short)2);
      tmpSess.adNetSendData(cGnName, (short)10, (short)0);
      // bForce is autoboxed here, while most methods pick Boolean.TRUE or Boolean.FALSE
      // explicitly. Both send the same Boolean value.
      tmpSess.adNetSendData(bForce, (short)9, (short)1);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Shares its request code and request layout with essOtlGetGenNameEx. It returns a null name as
   * it is, whereas the Ex version throws for null.
   */
  static String essOtlGetGenName(Connection appConn, EssOtlOutline lOtlField, String cDim, short lLevel) throws EssMAPIException {
    String rstName = null;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11729, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(cDim, (short)10, (short)0);
      tmpSess.adNetSendData(new Short(lLevel), (short)4, (short)2);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      rstName = (String)tmpSess.adNetReceiveData((short)10);
      // uniqueness flag, read and discarded
      tmpSess.adNetReceiveData((short)9);
      return rstName;
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Returns the generation number, its name and the uniqueness flag together in one
   * EssOtlGenLevelName.
   */
  static EssOtlGenLevelName essOtlGetGenNameEx(Connection appConn, EssOtlOutline lOtlField, String cDim, short lLevel) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11729, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(cDim, (short)10, (short)0);
      tmpSess.adNetSendData(new Short(lLevel), (short)4, (short)2);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      String rstName = (String)tmpSess.adNetReceiveData((short)10);
      // A null name throws EssMAPIException with code 1060054 before the flag is read. The finally
      // block still ends the session.
      if (rstName == null) {
        throw new EssMAPIException(1060054);
      } 
      // Unlike essOtlGetGenName, the Boolean after the name is kept and passed to the result.
      boolean uniqueNames = ((Boolean)tmpSess.adNetReceiveData((short)9)).booleanValue();
      return new EssOtlGenLevelName(lLevel, rstName, uniqueNames);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Returns one entry per generation name the reply lists for the range lFromGen to lToGen of
   * cDim. The bounds are sent as Longs. Each entry is read as a Short number and then a String
   * name. Uniqueness is not set on these objects.
   */
  static EssOtlGenLevelName[] essOtlGetGenNames(Connection appConn, EssOtlOutline lOtlField, String cDim, long lFromGen, long lToGen) throws EssMAPIException {
    EssOtlGenLevelName[] retNames = null;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11730, 4, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(cDim, (short)10, (short)0);
      tmpSess.adNetSendData(new Long(lFromGen), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(lToGen), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      int runNum = ((Integer)tmpSess.adNetReceiveData((short)6)).intValue();
      retNames = new EssOtlGenLevelName[runNum];
      for (int i = 0; i < runNum; i++) {
        EssOtlGenLevelName aName = new EssOtlGenLevelName();
        aName.setNumber(((Short)tmpSess.adNetReceiveData((short)4)).shortValue());
        aName.setName((String)tmpSess.adNetReceiveData((short)10));
        retNames[i] = aName;
      } 
      return retNames;
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Same request layout as essOtlGetGenNames under a different code, but each entry has a third
   * field, a Boolean passed to setUniqueness. Reads are sequential, so the number of fields read
   * per entry has to match what the chosen request's reply holds.
   */
  static EssOtlGenLevelName[] essOtlGetGenNamesEx2(Connection appConn, EssOtlOutline lOtlField, String cDim, long lFromGen, long lToGen) throws EssMAPIException {
    EssOtlGenLevelName[] retNames = null;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11760, 4, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(cDim, (short)10, (short)0);
      tmpSess.adNetSendData(new Long(lFromGen), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(lToGen), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      int runNum = ((Integer)tmpSess.adNetReceiveData((short)6)).intValue();
      retNames = new EssOtlGenLevelName[runNum];
      for (int i = 0; i < runNum; i++) {
        EssOtlGenLevelName aName = new EssOtlGenLevelName();
        aName.setNumber(((Short)tmpSess.adNetReceiveData((short)4)).shortValue());
        aName.setName((String)tmpSess.adNetReceiveData((short)10));
        aName.setUniqueness(((Boolean)tmpSess.adNetReceiveData((short)9)).booleanValue());
        retNames[i] = aName;
      } 
      return retNames;
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Removes the name of generation lLevel in cDim. The reply carries no data.
   */
  static void essOtlDeleteGenName(Connection appConn, EssOtlOutline lOtlField, String cDim, short lLevel) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11731, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(cDim, (short)10, (short)0);
      tmpSess.adNetSendData(new Short(lLevel), (short)4, (short)2);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Level counterpart of essOtlSetGenName, with the same five items in the same order under its
   * own code.
   */
  static void essOtlSetLevelName(Connection appConn, EssOtlOutline lOtlField, String cDim, short lLevel, String cLevelName, boolean bForce) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11732, 5, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(cDim, (short)10, (short)0);
      tmpSess.adNetSendData(new Short(lLevel), (short)4, (short)2);
      tmpSess.adNetSendData(cLevelName, (short)10, (short)0);
      tmpSess.adNetSendData(bForce ? Boolean.TRUE : Boolean.FALSE, (short)9, (short)1);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Shares its request code with essOtlGetLevelNameEx, but returns a null name unchanged instead
   * of throwing.
   */
  static String essOtlGetLevelName(Connection appConn, EssOtlOutline lOtlField, String cDim, short lLevel) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11733, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(cDim, (short)10, (short)0);
      tmpSess.adNetSendData(new Short(lLevel), (short)4, (short)2);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      String rstName = (String)tmpSess.adNetReceiveData((short)10);
      // uniqueness flag, read and discarded
      tmpSess.adNetReceiveData((short)9);
      return rstName;
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Level counterpart of essOtlGetGenNameEx. It returns the level number, the name and the
   * uniqueness flag.
   */
  static EssOtlGenLevelName essOtlGetLevelNameEx(Connection appConn, EssOtlOutline lOtlField, String cDim, short lLevel) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11733, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(cDim, (short)10, (short)0);
      tmpSess.adNetSendData(new Short(lLevel), (short)4, (short)2);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      String rstName = (String)tmpSess.adNetReceiveData((short)10);
      if (rstName == null) {
        // Same check as in essOtlGetGenNameEx: a null name throws code 1060054 and the uniqueness
        // Boolean is left unread.
        throw new EssMAPIException(1060054);
      } 
      boolean uniqueNames = ((Boolean)tmpSess.adNetReceiveData((short)9)).booleanValue();
      return new EssOtlGenLevelName(lLevel, rstName, uniqueNames);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  static EssOtlGenLevelName[] essOtlGetLevelNamesEx2(Connection appConn, EssOtlOutline lOtlField, String cDim, long lLevels) throws EssMAPIException {
    EssOtlGenLevelName[] retEO = null;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      // The option goes as a 4-byte int. The reply is a count followed by that many names.
      tmpSess.adNetSendRequest(11761, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(cDim, (short)10, (short)0);
      // lLevels is narrowed to int, keeping its low 32 bits, before being boxed as an Integer.
      tmpSess.adNetSendData(new Integer((int)lLevels), (short)6, (short)4);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      int retNum = ((Integer)tmpSess.adNetReceiveData((short)6)).intValue();
      retEO = new EssOtlGenLevelName[retNum];
      // Only the name is filled in for each entry. No number and no uniqueness flag come back for
      // this request.
      for (int i = 0; i < retNum; i++) {
        String rstName = (String)tmpSess.adNetReceiveData((short)10);
        EssOtlGenLevelName aName = new EssOtlGenLevelName();
        aName.setName(rstName);
        retEO[i] = aName;
      } 
      return retEO;
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Level counterpart of essOtlDeleteGenName.
   */
  static void essOtlDeleteLevelName(Connection appConn, EssOtlOutline lOtlField, String cDim, short lLevel) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11735, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(cDim, (short)10, (short)0);
      tmpSess.adNetSendData(new Short(lLevel), (short)4, (short)2);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Sends seven items in this order: handle, lCounts as a code-303 structure, then the predicate's
   * query and options as Longs, and its dimension and two strings as Strings. The reply is an
   * Integer count followed by that many names.
   */
  static String[] essOtlGetDimensionUserAttributes(Connection appConn, EssOtlOutline lOtlField, EssOtlPredicate lPredicate, EssOtlMemberCounts lCounts) throws EssMAPIException {
    String[] rstName = null;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11736, 7, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendStruct(lCounts, (short)303);
      tmpSess.adNetSendData(new Long(lPredicate.getQuery()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(lPredicate.getOptions()), (short)18, (short)0);
      tmpSess.adNetSendData(lPredicate.getDimension(), (short)10, (short)0);
      tmpSess.adNetSendData(lPredicate.getString1(), (short)10, (short)0);
      tmpSess.adNetSendData(lPredicate.getString2(), (short)10, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      int mbrNum = ((Integer)tmpSess.adNetReceiveData((short)6)).intValue();
      rstName = new String[mbrNum];
      for (int i = 0; i < mbrNum; i++) {
        String mbrName = (String)tmpSess.adNetReceiveData((short)10);
        rstName[i] = mbrName;
      } 
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
    return rstName;
  }
  
  /**
   * Sends the dynamic time series member names and the alias table name. It returns the single
   * String in the reply.
   */
  static String essOtlGetDTSMemberAlias(Connection appConn, EssOtlOutline lOtlField, String cDtsMembers, String cAlias) throws EssMAPIException {
    String rstName = null;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11738, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(cDtsMembers, (short)10, (short)0);
      tmpSess.adNetSendData(cAlias, (short)10, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      return (String)tmpSess.adNetReceiveData((short)10);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  static long essOtlFindDTSMemberAlias(Connection appConn, EssOtlOutline lOtlField, String cAlias, String cTable) throws EssMAPIException {
    long retID = 0L;
    return retID;
  }
  
  /**
   * Sets the alias of a dynamic time series member. No data is read back.
   */
  static void essOtlSetDTSMemberAlias(Connection appConn, EssOtlOutline lOtlField, String cDtsMember, String cAliasTable, String cAlias) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11739, 4, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(cDtsMember, (short)10, (short)0);
      // The alias is sent before the table name, which is the reverse of the parameter order
      // cAliasTable, cAlias.
      tmpSess.adNetSendData(cAlias, (short)10, (short)0);
      tmpSess.adNetSendData(cAliasTable, (short)10, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Sends the member and the table name. The reply has no data.
   */
  static void essOtlDeleteDTSMemberAlias(Connection appConn, EssOtlOutline lOtlField, String cDtsMember, String cTable) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11740, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(cDtsMember, (short)10, (short)0);
      tmpSess.adNetSendData(cTable, (short)10, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Sends the dimension, the level as a Short and bEnable as a Boolean.
   */
  static void essOtlEnableDTSMember(Connection appConn, EssOtlOutline lOtlField, String cDim, short lLevel, boolean bEnable) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11741, 4, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(cDim, (short)10, (short)0);
      tmpSess.adNetSendData(new Short(lLevel), (short)4, (short)2);
      tmpSess.adNetSendData(bEnable ? Boolean.TRUE : Boolean.FALSE, (short)9, (short)1);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Reads a Short count, then for each entry a Short stored as the generation and a String stored
   * as the member name.
   */
  static EssOtlDTSMemberInfo[] essOtlGetEnabledDTSMembers(Connection appConn, EssOtlOutline lOtlField) throws EssMAPIException {
    EssOtlDTSMemberInfo[] retOD = null;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11742, 1, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      int rntNum = ((Short)tmpSess.adNetReceiveData((short)4)).shortValue();
      retOD = new EssOtlDTSMemberInfo[rntNum];
      for (int i = 0; i < rntNum; i++) {
        EssOtlDTSMemberInfo aOD = new EssOtlDTSMemberInfo();
        short level = ((Short)tmpSess.adNetReceiveData((short)4)).shortValue();
        String cmember = (String)tmpSess.adNetReceiveData((short)10);
        aOD.setGen(level);
        aOD.setDTSMember(cmember);
        retOD[i] = aOD;
      } 
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
    return retOD;
  }
  
  /**
   * Sends the two IDs and bAssociate as a fourth item. essOtlDisassociateAttributeMember has its
   * own request code and no flag.
   */
  static void essOtlAssociateAttributeMember(Connection appConn, EssOtlOutline lOtlField, long attrDim, long baseDim, boolean bAssociate) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11743, 4, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(attrDim), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(baseDim), (short)18, (short)0);
      tmpSess.adNetSendData(bAssociate ? Boolean.TRUE : Boolean.FALSE, (short)9, (short)1);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Three items: handle, attribute ID and base ID.
   */
  static void essOtlDisassociateAttributeMember(Connection appConn, EssOtlOutline lOtlField, long attrDim, long baseDim) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11744, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(attrDim), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(baseDim), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Same three-item layout as the member-level calls, for whole dimensions.
   */
  static void essOtlAssociateAttributeDimension(Connection appConn, EssOtlOutline lOtlField, long attrDim, long baseDim) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11745, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(attrDim), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(baseDim), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Mirror of essOtlAssociateAttributeDimension under its own request code.
   */
  static void essOtlDisassociateAttributeDimension(Connection appConn, EssOtlOutline lOtlField, long attrDim, long baseDim) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11746, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(attrDim), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(baseDim), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Reads a Short count and then that many Long attribute IDs.
   */
  static long[] essOtlGetAssociatedAttributes(Connection appConn, EssOtlOutline lOtlField, long baseDim) throws EssMAPIException {
    long[] retIDs = null;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11747, 2, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(baseDim), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      int cnt = ((Short)tmpSess.adNetReceiveData((short)4)).shortValue();
      retIDs = new long[cnt];
      for (int i = 0; i < cnt; i++) {
        long curAttr = ((Long)tmpSess.adNetReceiveData((short)18)).longValue();
        retIDs[i] = curAttr;
      } 
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
    return retIDs;
  }
  
  /**
   * Unlike essOtlGetAssociatedAttributes, the count here is an Integer and each element is a full
   * code-91 structure, not just an ID.
   */
  static EssAttributeInfo[] essOtlGetAssociatedAttributesInfo(Connection appConn, EssOtlOutline lOtlField, long baseDim) throws EssMAPIException {
    EssAttributeInfo[] retIDs = null;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11737, 2, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(baseDim), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      int cnt = (int)((Integer)tmpSess.adNetReceiveData((short)6)).intValue();
      retIDs = new EssAttributeInfo[cnt];
      for (int i = 0; i < cnt; i++) {
        EssAttributeInfo assOd = (EssAttributeInfo)tmpSess.adNetReceiveStruct((short)91);
        retIDs[i] = assOd;
      } 
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
    return retIDs;
  }
  
  /**
   * Reads one code-93 structure. essOtlSetAttributeSpecifications sends the same structure code.
   */
  static EssAttributeSpecs essOtlGetAttributeSpecifications(Connection appConn, EssOtlOutline lOtlField) throws EssMAPIException {
    EssAttributeSpecs retEs = null;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11748, 1, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      return (EssAttributeSpecs)tmpSess.adNetReceiveStruct((short)93);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Sends the specifications structure and then ifBrush as a Short with length 2.
   */
  static void essOtlSetAttributeSpecifications(Connection appConn, EssOtlOutline lOtlField, EssAttributeSpecs lSpec, short ifBrush) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11755, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendStruct(lSpec, (short)93);
      tmpSess.adNetSendData(new Short(ifBrush), (short)4, (short)2);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Sends a value and an alias table name. It reads back a Short count of Long member IDs.
   */
  static long[] essOtlFindAttributeMembers(Connection appConn, EssOtlOutline lOtlField, String mValue, String cAlias) throws EssMAPIException {
    long[] retIDs = null;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11749, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(mValue, (short)10, (short)0);
      tmpSess.adNetSendData(cAlias, (short)10, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      int cnt = ((Short)tmpSess.adNetReceiveData((short)4)).shortValue();
      retIDs = new long[cnt];
      for (int i = 0; i < cnt; i++) {
        long curAttr = ((Long)tmpSess.adNetReceiveData((short)18)).longValue();
        retIDs[i] = curAttr;
      } 
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
    return retIDs;
  }
  
  /**
   * Sends a member ID and returns the single String in the reply.
   */
  static String essOtlGetMemberUniqueName(Connection appConn, EssOtlOutline lOtlField, long mbrID) throws EssMAPIException {
    String rstName = null;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11751, 2, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(mbrID), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      return (String)tmpSess.adNetReceiveData((short)10);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * attrType is boxed as a Character and sent with the same type code and length that
   * essOtlCreateAliasTable uses for its Byte.
   */
  static void essOtlSetHierarchyType(Connection appConn, EssOtlOutline lOtlField, long attrDim, char attrType) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11692, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(attrDim), (short)18, (short)0);
      tmpSess.adNetSendData(new Character(attrType), (short)2, (short)1);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Sends the dimension ID and bEnable as a Boolean.
   */
  static void essOtlSetAltHierarchyEnabled(Connection appConn, EssOtlOutline lOtlField, long attrDim, boolean bEnable) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11694, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(attrDim), (short)18, (short)0);
      tmpSess.adNetSendData(bEnable ? Boolean.TRUE : Boolean.FALSE, (short)9, (short)1);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Same layout as essOtlSetHierarchyType, with a member ID and a Character, under its own request
   * code.
   */
  static void essOtlSetMemberSolverOrder(Connection appConn, EssOtlOutline lOtlField, long mbrID, char attrType) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11696, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(mbrID), (short)18, (short)0);
      tmpSess.adNetSendData(new Character(attrType), (short)2, (short)1);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Sends the dimension ID and cOrder as a Character.
   */
  static void essOtlSetDimensionSolverOrder(Connection appConn, EssOtlOutline lOtlField, long dimID, char cOrder) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11698, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(dimID), (short)18, (short)0);
      tmpSess.adNetSendData(new Character(cOrder), (short)2, (short)1);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * cUniqness is sent as a Boolean after the dimension ID. essOtlGetDimensionNameUniqness reads it
   * back.
   */
  static void essOtlSetDimensionNameUniqness(Connection appConn, EssOtlOutline lOtlField, long dimID, boolean cUniqness) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11717, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(dimID), (short)18, (short)0);
      tmpSess.adNetSendData(cUniqness ? Boolean.TRUE : Boolean.FALSE, (short)9, (short)1);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Returns the Boolean from the reply.
   */
  static boolean essOtlGetDimensionNameUniqness(Connection appConn, EssOtlOutline lOtlField, long dimID) throws EssMAPIException {
    boolean retUniqness = false;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11716, 2, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(dimID), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      return ((Boolean)tmpSess.adNetReceiveData((short)9)).booleanValue();
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Sends a member ID and returns one String.
   */
  static String essOtlGetOriginalMemberName(Connection appConn, EssOtlOutline lOtlField, long mbrID) throws EssMAPIException {
    String rsValue = null;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11690, 2, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(mbrID), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      return (String)tmpSess.adNetReceiveData((short)10);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  static long essOtlFindMemberOnId(Connection appConn, long mbrID, String mbrID_Value) throws EssMAPIException {
    long retID = 0L;
    return retID;
  }
  
  /**
   * Sends objIndex, then mValue, then lName as a Short with length 2.
   */
  static void essOtlSetOriginalMemberName(Connection appConn, EssOtlOutline lOtlField, long objIndex, String mValue, short lName) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11689, 4, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(objIndex), (short)18, (short)0);
      tmpSess.adNetSendData(mValue, (short)10, (short)0);
      tmpSess.adNetSendData(new Short(lName), (short)4, (short)2);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Sends objIndex and the ID value cIdValue as a String.
   */
  static void essOtlSetMemberId(Connection appConn, EssOtlOutline lOtlField, long objIndex, String cIdValue) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11703, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(objIndex), (short)18, (short)0);
      tmpSess.adNetSendData(cIdValue, (short)10, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Reads an Integer count of Long IDs in one reply, instead of stepping through them one at a
   * time as essOtlGetNextSharedMember does.
   */
  static long[] essOtlGetSharedMembers(Connection appConn, EssOtlOutline lOtlField, long mbrID) throws EssMAPIException {
    long[] retIDs = null;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11685, 2, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(mbrID), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      int cnt = ((Integer)tmpSess.adNetReceiveData((short)6)).intValue();
      retIDs = new long[cnt];
      for (int i = 0; i < cnt; i++) {
        long curAttr = ((Long)tmpSess.adNetReceiveData((short)18)).longValue();
        retIDs[i] = curAttr;
      } 
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
    return retIDs;
  }
  
  /**
   * Sends errInfo as a Long length followed by one code-304 structure per element, so the
   * announced item count is 3 + errInfo.length; two entries give 5. Only the error status is read
   * back.
   */
  static void essOtlReorderHierarchies(Connection appConn, EssOtlOutline lOtlField, long dimID, EssOtlOutError[] errInfo) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11700, 3 + errInfo.length, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(dimID), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(errInfo.length), (short)18, (short)0);
      for (int i = 0; i < errInfo.length; i++)
        tmpSess.adNetSendStruct(errInfo[i], (short)304); 
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Returns the single Boolean in the reply. Only the handle is sent.
   */
  static boolean essOtlGetNonUniqueNameFlag(Connection appConn, EssOtlOutline lOtlField) throws EssMAPIException {
    boolean retFlag = false;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11756, 1, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      return ((Boolean)tmpSess.adNetReceiveData((short)9)).booleanValue();
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Returns the count as a long. It is widened from the received int, so it never exceeds
   * Integer.MAX_VALUE.
   */
  static long essOtlGetCountOfDupMemberNameInDim(Connection appConn, EssOtlOutline lOtlField, long dimID) throws EssMAPIException {
    long retCnt = 0L;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11752, 2, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(dimID), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      // The value is received with type code 6 and cast to Integer, like the other type-6 reads in
      // this class.
      return ((Integer)tmpSess.adNetReceiveData((short)6)).intValue();
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Sends the dimension ID and returns one Boolean.
   */
  static boolean essOtlIsMemberNameUniqueWithinDim(Connection appConn, EssOtlOutline lOtlField, long dimID) throws EssMAPIException {
    boolean retFlag = false;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11753, 2, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(dimID), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      return ((Boolean)tmpSess.adNetReceiveData((short)9)).booleanValue();
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Adds bGenName as a Boolean and nGen as a Short to the request of
   * essOtlIsMemberNameUniqueWithinDim. It still reads back one Boolean.
   */
  static boolean essOtlIsMemberNameUniqueWithinDimAtGenLevel(Connection appConn, EssOtlOutline lOtlField, long dimID, boolean bGenName, short nGen) throws EssMAPIException {
    boolean retFlag = false;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11754, 4, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(dimID), (short)18, (short)0);
      tmpSess.adNetSendData(bGenName ? Boolean.TRUE : Boolean.FALSE, (short)9, (short)1);
      tmpSess.adNetSendData(new Short(nGen), (short)4, (short)2);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      return ((Boolean)tmpSess.adNetReceiveData((short)9)).booleanValue();
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Sends only the outline handle and returns one Boolean.
   */
  static boolean essOtlDimensionHasHybridChildren(Connection appConn, EssOtlOutline lOtlField) throws EssMAPIException {
    boolean retFlag = false;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11668, 1, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      return ((Boolean)tmpSess.adNetReceiveData((short)9)).booleanValue();
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * The reply value is read with type code 3 and cast to Short. essOtlSetAggLevelUsage sends the
   * same code.
   */
  static short essOtlGetAggLevelUsage(Connection appConn, EssOtlOutline lOtlField, long dimID) throws EssMAPIException {
    short retVal = 0;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11762, 2, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(dimID), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      return ((Short)tmpSess.adNetReceiveData((short)3)).shortValue();
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * customUsage is sent as a Short with type code 3 and length 0.
   */
  static void essOtlSetAggLevelUsage(Connection appConn, EssOtlOutline lOtlField, long dimID, short customUsage) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11763, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(dimID), (short)18, (short)0);
      tmpSess.adNetSendData(new Short(customUsage), (short)3, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Returns one Long read from the reply. Only the handle is sent.
   */
  static long essOtlGetASOCompressionDimension(Connection appConn, EssOtlOutline lOtlField) throws EssMAPIException {
    long retDim = 0L;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11764, 1, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      return ((Long)tmpSess.adNetReceiveData((short)18)).longValue();
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Sends the dimension ID. The reply carries no data.
   */
  static void essOtlSetASOCompressionDimension(Connection appConn, EssOtlOutline lOtlField, long dimID) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11765, 2, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(dimID), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Returns a Short read with type code 3.
   */
  static short essOtlGetNumQueryHints(Connection appConn, EssOtlOutline lOtlField) throws EssMAPIException {
    short retVal = 0;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11766, 1, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      return ((Short)tmpSess.adNetReceiveData((short)3)).shortValue();
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Returns a Short read with type code 3. essOtlGetQueryHint takes a hint size from its caller,
   * and this is the method here that asks the server for one.
   */
  static short essOtlGetQueryHintSize(Connection appConn, EssOtlOutline lOtlField) throws EssMAPIException {
    short retVal = 0;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11767, 1, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      return ((Short)tmpSess.adNetReceiveData((short)3)).shortValue();
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * hintNum is sent as a Short with type code 3.
   */
  static void essOtlDeleteQueryHint(Connection appConn, EssOtlOutline lOtlField, short hintNum) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11769, 2, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Short(hintNum), (short)3, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Sends the handle, a Short count and each member ID. That makes 2 + mbrID.length items; three
   * IDs give 5.
   */
  static void essOtlAddQueryHint(Connection appConn, EssOtlOutline lOtlField, long[] mbrID) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11768, 2 + mbrID.length, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Short((short)mbrID.length), (short)3, (short)0);
      for (int i = 0; i < mbrID.length; i++)
        tmpSess.adNetSendData(new Long(mbrID[i]), (short)18, (short)0); 
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Reads exactly hintSize Longs. The count comes from the caller, not from the reply, so it has
   * to match what the server returns for hintNum.
   */
  static long[] essOtlGetQueryHint(Connection appConn, EssOtlOutline lOtlField, short hintNum, short hintSize) throws EssMAPIException {
    long[] retIDs = null;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11770, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Short(hintNum), (short)3, (short)0);
      tmpSess.adNetSendData(new Short(hintSize), (short)3, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      retIDs = new long[hintSize];
      for (int i = 0; i < hintSize; i++) {
        long curAttr = ((Long)tmpSess.adNetReceiveData((short)18)).longValue();
        retIDs[i] = curAttr;
      } 
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
    return retIDs;
  }
  
  /**
   * Like essOtlAddQueryHint but with hintNum placed before the count, so 3 + lDMIDs.length items
   * are announced; two IDs give 5.
   */
  static void essOtlSetQueryHint(Connection appConn, EssOtlOutline lOtlField, short hintNum, long[] lDMIDs) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11771, 3 + lDMIDs.length, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Short(hintNum), (short)3, (short)0);
      tmpSess.adNetSendData(new Short((short)lDMIDs.length), (short)3, (short)0);
      for (int i = 0; i < lDMIDs.length; i++)
        tmpSess.adNetSendData(new Long(lDMIDs[i]), (short)18, (short)0); 
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Asks for one field of one member and picks how to read the reply from fieldType. Groups of
   * field types map to a Short, a Boolean, a String or a Long read. The value is wrapped in an
   * EssOtlFieldInfo together with the original fieldType.
   */
  static EssOtlFieldInfo essOtlGetMemberField(Connection appConn, EssOtlOutline lOtlField, long lDMIDs, long fieldType) throws EssMAPIException {
    EssOtlFieldInfo retVal = null;
    EssNetClient tmpSess = null;
    Serializable cFieldValue = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11714, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(lDMIDs), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(fieldType), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      // The switch uses the low 32 bits of fieldType. For example, 2147483650L narrows to
      // -2147483646 and takes the Boolean branch.
      switch ((int)fieldType) {
        case -2147483616:
          // For this field type nothing is read from this reply. The value is taken from a
          // separate essOtlGetMemberInfo call for the same ID, and its getAttribute() result is
          // kept.
          cFieldValue = essOtlGetMemberInfo(appConn, lOtlField, new long[] { lDMIDs })[0].getAttribute();
          break;
        case 2:
        case 4:
        case 8:
        case 64:
        case 256:
        case 512:
        case 1024:
        case 2048:
        case 4096:
        case 8192:
          cFieldValue = (Short)tmpSess.adNetReceiveData((short)4);
          break;
        case 16:
        case 32:
        case 1073741824:
        case -2147483646:
          cFieldValue = (Boolean)tmpSess.adNetReceiveData((short)9);
          break;
        case 128:
        case 16384:
        case 131072:
        case 524288:
        case 1048576:
        case 2097152:
        case 4194304:
        case 8388608:
        case 16777216:
        case 33554432:
        case 67108864:
        case 134217728:
        case 268435456:
          cFieldValue = (Serializable)tmpSess.adNetReceiveData((short)10);
          break;
        case 65536:
        case 262144:
        case 536870912:
        case -2147483647:
          cFieldValue = (Long)tmpSess.adNetReceiveData((short)18);
          break;
        case 32768:
          // This case reads a Long exactly as the group above it does.
          cFieldValue = (Long)tmpSess.adNetReceiveData((short)18);
          break;
        default:
          // Any other field type throws with code 1060120. The request has already been sent and
          // answered by then, and the finally block still ends the session.
          throw new EssMAPIException(1060120);
      } 
      try {
        // EssOtlFieldInfo receives the untruncated long fieldType. Its InstantiationException is
        // rethrown as EssMAPIException with the same message.
        retVal = new EssOtlFieldInfo(cFieldValue, fieldType);
      } catch (InstantiationException ie) {
        throw new EssMAPIException(ie.getMessage());
      } 
      return retVal;
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * A Short 0 is sent ahead of the name. essOtlFindSmartList and essOtlGetAllSmartLists send the
   * same zero in the same position. The reply is the new list number as a Long.
   */
  static long essOtlCreateSmartList(Connection appConn, EssOtlOutline lOtlField, String cSmartListName) throws EssMAPIException {
    long lRet = 0L;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11772, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Short((short)0), (short)4, (short)0);
      tmpSess.adNetSendData(cSmartListName, (short)10, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      return ((Long)tmpSess.adNetReceiveData((short)18)).longValue();
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Sends the list number as a Long. The reply carries no data.
   */
  static void essOtlDeleteSmartList(Connection appConn, EssOtlOutline lOtlField, long lSmartListNumber) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11773, 2, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(lSmartListNumber), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Same three-item request as essOtlCreateSmartList under its own request code. It returns the
   * number found for the name.
   */
  static long essOtlFindSmartList(Connection appConn, EssOtlOutline lOtlField, String cSmartListName) throws EssMAPIException {
    long lRet = 0L;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11775, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Short((short)0), (short)4, (short)0);
      tmpSess.adNetSendData(cSmartListName, (short)10, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      return ((Long)tmpSess.adNetReceiveData((short)18)).longValue();
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Reads an Integer count and then that many Long list numbers.
   */
  static long[] essOtlGetAllSmartLists(Connection appConn, EssOtlOutline lOtlField) throws EssMAPIException {
    long[] retLongs = null;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11777, 2, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Short((short)0), (short)4, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      int nItem = ((Integer)tmpSess.adNetReceiveData((short)6)).intValue();
      retLongs = new long[nItem];
      for (int i = 0; i < nItem; i++) {
        long curAttr = ((Long)tmpSess.adNetReceiveData((short)18)).longValue();
        retLongs[i] = curAttr;
      } 
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
    return retLongs;
  }
  
  /**
   * Reads the list description as one code-109 structure.
   */
  static EssOtlSmartListInfo essOtlGetSmartListInfo(Connection appConn, EssOtlOutline lOtlField, long lSmartListNumber) throws EssMAPIException {
    EssOtlSmartListInfo retObj = null;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11774, 2, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(lSmartListNumber), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      return (EssOtlSmartListInfo)tmpSess.adNetReceiveStruct((short)109);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Replaces the content of a smart list with parallel arrays of IDs and names plus a list name
   * and description. cMbrNames must hold at least lDMIDs.length entries.
   */
  static void essOtlPutSmartList(Connection appConn, EssOtlOutline lOtlField, long lSmartListNumber, long[] lDMIDs, String[] cMbrNames, String cName, String cDescription) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      // The array length is narrowed to short and used both for the count item and for the loops.
      short sNum = (short)lDMIDs.length;
      tmpSess.adNetConnectApp(appConn);
      // Five fixed items plus one ID and one name per entry. Three entries give 5 + 6 = 11.
      tmpSess.adNetSendRequest(11776, 5 + sNum * 2, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(lSmartListNumber), (short)18, (short)0);
      tmpSess.adNetSendData(new Short(sNum), (short)4, (short)0);
      int i;
      for (i = 0; i < sNum; i++)
        tmpSess.adNetSendData(new Integer((int)lDMIDs[i]), (short)5, (short)0); 
      // All IDs are sent first, then all names, not interleaved ID and name pairs.
      for (i = 0; i < sNum; i++)
        tmpSess.adNetSendData(cMbrNames[i], (short)10, (short)0); 
      tmpSess.adNetSendData(cName, (short)10, (short)0);
      tmpSess.adNetSendData(cDescription, (short)10, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Sends the list number and the member number, both as Longs.
   */
  static void essOtlSetSmartList(Connection appConn, EssOtlOutline lOtlField, long lSmartListNumber, long mbrNumber) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11779, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(lSmartListNumber), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(mbrNumber), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Sends a member number and returns the Long list number from the reply.
   */
  static long essOtlGetSmartList(Connection appConn, EssOtlOutline lOtlField, long mbrNumber) throws EssMAPIException {
    long lRet = 0L;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11778, 2, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(mbrNumber), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      return ((Long)tmpSess.adNetReceiveData((short)18)).longValue();
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * oData must be a Short for property 0 and a String for property 1. The casts throw
   * ClassCastException otherwise. For any other property number, no value item follows the three
   * sent above.
   */
  static void essOtlSetMemberProperty(Connection appConn, EssOtlOutline lOtlField, long lMemberNumber, short lPropertyNumber, Object oData) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11782, 4, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(lMemberNumber), (short)18, (short)0);
      tmpSess.adNetSendData(new Short(lPropertyNumber), (short)4, (short)0);
      switch (lPropertyNumber) {
        case 0:
          tmpSess.adNetSendData((Short)oData, (short)4, (short)0);
          break;
        case 1:
          tmpSess.adNetSendData((String)oData, (short)10, (short)0);
          break;
      } 
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Property 0 returns the boxed value read with type code 4, and property 1 returns a String. Any
   * other property number reads nothing and returns null.
   */
  static Object essOtlGetMemberProperty(Connection appConn, EssOtlOutline lOtlField, long lMemberNumber, short lPropertyNumber) throws EssMAPIException {
    EssNetClient tmpSess = null;
    Object retObj = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11781, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(lMemberNumber), (short)18, (short)0);
      tmpSess.adNetSendData(new Short(lPropertyNumber), (short)4, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      switch (lPropertyNumber) {
        case 0:
          retObj = tmpSess.adNetReceiveData((short)4);
          break;
        case 1:
          retObj = tmpSess.adNetReceiveData((short)10);
          break;
      } 
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
    return retObj;
  }
  
  /**
   * Returns the Integer from the reply as an int.
   */
  static int essOtlGetObjectReferenceCount(Connection appConn, EssOtlOutline lOtlField, long lMemberNumber) throws EssMAPIException {
    int retCount = 0;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11783, 2, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(lMemberNumber), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      return ((Integer)tmpSess.adNetReceiveData((short)6)).intValue();
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * maxNumber is sent as an Integer. The number of IDs returned is taken from the Integer count in
   * the reply, not from maxNumber.
   */
  static long[] essOtlGetObjectReferences(Connection appConn, EssOtlOutline lOtlField, long lMemberNumber, int maxNumber) throws EssMAPIException {
    long[] retCount = null;
    int nCount = 0;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11784, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(lMemberNumber), (short)18, (short)0);
      tmpSess.adNetSendData(new Integer(maxNumber), (short)6, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      nCount = ((Integer)tmpSess.adNetReceiveData((short)6)).intValue();
      retCount = new long[nCount];
      for (int i = 0; i < nCount; i++) {
        long curNum = ((Long)tmpSess.adNetReceiveData((short)18)).longValue();
        retCount[i] = curNum;
      } 
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
    return retCount;
  }
  
  /**
   * Sends only the handle and returns one String.
   */
  static String essOtlGetSMDateFormatString(Connection appConn, EssOtlOutline lOtlField) throws EssMAPIException {
    String retString = null;
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11786, 1, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      return (String)tmpSess.adNetReceiveData((short)10);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Sends the date format as a String after the handle.
   */
  static void essOtlSetSMDateFormatString(Connection appConn, EssOtlOutline lOtlField, String cDateFormat) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11787, 2, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(cDateFormat, (short)10, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Sends the dimension number and returns the Long member number from the reply.
   */
  static long essOtlGetRenegadeMember(Connection appConn, EssOtlOutline lOtlField, long lDimNumber) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(21039, 2, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(lDimNumber), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      return ((Long)tmpSess.adNetReceiveData((short)18)).longValue();
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Sends the dimension number and then the member number, both as Longs.
   */
  static void essOtlSetRenegadeMember(Connection appConn, EssOtlOutline lOtlField, long lDimNumber, long lMbrNumber) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(21040, 3, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(lDimNumber), (short)18, (short)0);
      tmpSess.adNetSendData(new Long(lMbrNumber), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * Returns the Short read with type code 4.
   */
  static short essOtlGetOutlineNameType(Connection appConn, EssOtlOutline lOtlField) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11795, 1, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
      return ((Short)tmpSess.adNetReceiveData((short)4)).shortValue();
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
  
  /**
   * lNameType is sent as a Short with length 2.
   */
  static void essOtlSetOutlineNameType(Connection appConn, EssOtlOutline lOtlField, short lNameType) throws EssMAPIException {
    EssNetClient tmpSess = null;
    try {
      tmpSess = appConn.getSession();
      tmpSess.adNetConnectApp(appConn);
      tmpSess.adNetSendRequest(11794, 2, appConn.getLoginID());
      tmpSess.adNetSendData(new Long(lOtlField.getServerOtlHandle()), (short)18, (short)0);
      tmpSess.adNetSendData(new Short(lNameType), (short)4, (short)2);
      tmpSess.adNetReceiveResponse();
      EssMAPIDir.checkNetError(appConn, tmpSess);
    } catch (IOException e) {
      throw new EssMAPIException(e.getMessage());
    } finally {
      tmpSess.adNetDisconnectFinally();
    } 
  }
}
