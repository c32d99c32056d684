package com.ralnetia.services.olap.main.main_direct;
import com.ralnetia.api.datasource.EssAggregateView;
import com.ralnetia.api.datasource.EssAggregationFilter;
import com.ralnetia.api.datasource.EssCustObjState;
import com.ralnetia.api.datasource.EssCustObjStateNDefinition;
import com.ralnetia.api.datasource.IEssCustomObject;
import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.EssMessage;
import com.brinera.dsf.server.framework.DsfLoggingService;
import java.io.IOException;

/**
 * Static wrappers for custom object and schema requests. Each one opens a session, sends one
 * request, checks the reply, and always disconnects and closes the session in finally.
 */
public class EssMAPIDir {


    public static void RenameCustomObject(Connection conn, IEssCustomObject.CustomObjectType eobjectType,
            String strobjectName, String strNewobjectName, String stennewobjectName)
            throws EssMAPIException {
        int reqId = 11077; // REQ_COBJ_RENAME
        String strMethodName = "renameCustomObject";
        long lVirtualVersion = conn.getServerVirtualVersion();
        // Older servers are rejected here, before any validation or network traffic. The same
        // threshold is used by every direct request in this class.
        if ( lVirtualVersion < 3116222111612928L ) {
            throw new EssMAPIException(new EssMessage(1030730, 4, strMethodName, null));
        }
        //check for null and empty object name
        EssUtilsDir.checkCustomObject(new EssCustObjState(strNewobjectName, strobjectName, eobjectType));
        // The second name gets its own checks: not null or empty (1030803), and a length limit of
        // 80 (1030802). The checkCustomObject call above covers only the first two names.
        EssUtilsDir.checkIfCustomObjectFieldNull(stennewobjectName, 1030803);
        //check for max column length
        EssUtilsDir.checkIfCustomObjectFieldLength(stennewobjectName, 80, 1030802);

        EssNetClient net = null;

        if ( conn != null ) {
            if ( !conn.isConnected(0, true, strMethodName, false) ) {
                throw new EssMAPIException(1030001);
            }
        }

        try {
            DsfLoggingService.sm_logDebug("Executing API " + strMethodName + " (Server Request: " + "REQ_COBJ_RENAME" + ")...");
            net = conn.getSession();
            net.connect(conn.getServerName(), conn.getServerPort(), conn.getIfAppNative(), conn.getNativeCharset());
            // The second argument equals the number of data fields sent after it: type, name, new
            // name and the second new name make 4. Add or remove a field and this count must
            // change with it.
            net.adNetSendRequest(reqId, 4, conn.getLoginID());
            // data type 4 is a 16-bit integer, 10 is a string
            net.adNetSendData((short) eobjectType.ordinal(), 4, 2);
            net.adNetSendData(strobjectName, 10, 0);
            net.adNetSendData(strNewobjectName, 10, 0);
            net.adNetSendData(stennewobjectName, 10, 0);
            net.adNetReceiveResponse();
            checkNetError(conn, net);
            DsfLoggingService.sm_logDebug(strMethodName + " Succeeded.");
        } catch (IOException e) {
            throw new EssMAPIException(e.getMessage());
        } finally {
            try {
                if ( net != null ) {
                    net.reqDisconnect();
                }
            } catch (Exception e) {
                // A failed disconnect is only logged, so the caller sees the request's own result
                // or exception, not the disconnect error.
                DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Disconnect_to_Ralnetia_failed_Error" ,
                        new String[] {
                                e.getMessage()
                        }, "");
            }
            net.close();
        }
    }

    public static void ValidateCustomObject(Connection conn, IEssCustomObject.CustomObjectType eobjectType,
            String strobjectName, String strNewobjectName)
            throws EssMAPIException {
        int reqId = 11082; // REQ_COBJ_VALIDATE
        String strMethodName = "validateCustomObject";
        long lVirtualVersion = conn.getServerVirtualVersion();
        if ( lVirtualVersion < 3116222111612928L ) {
            throw new EssMAPIException(new EssMessage(1030730, 4, strMethodName, null));
        }
        //check for null and empty object name
        EssUtilsDir.checkCustomObject(new EssCustObjState(strNewobjectName, strobjectName, eobjectType));

        EssNetClient net = null;

        if ( conn != null ) {
            if ( !conn.isConnected(0, true, strMethodName, false) ) {
                throw new EssMAPIException(1030001);
            }
        }

        try {
            DsfLoggingService.sm_logDebug("Executing API " + strMethodName + " (Server Request: " + "REQ_COBJ_VALIDATE" + ")...");
            net = conn.getSession();
            net.connect(conn.getServerName(), conn.getServerPort(), conn.getIfAppNative(), conn.getNativeCharset());
            // Three fields follow: type, name and new name.
            net.adNetSendRequest(reqId, 3, conn.getLoginID());
            net.adNetSendData((short) eobjectType.ordinal(), 4, 2);
            net.adNetSendData(strobjectName, 10, 0);
            net.adNetSendData(strNewobjectName, 10, 0);
            net.adNetReceiveResponse();
            checkNetError(conn, net);
            DsfLoggingService.sm_logDebug(strMethodName + " Succeeded.");
        } catch (IOException e) {
            throw new EssMAPIException(e.getMessage());
        } finally {
            try {
                if ( net != null ) {
                    net.reqDisconnect();
                }
            } catch (Exception e) {
                DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Disconnect_to_Ralnetia_failed_Error" ,
                        new String[] {
                                e.getMessage()
                        }, "");
            }
            net.close();
        }
    }

    public static void CopyCustomObject(Connection conn, IEssCustomObject.CustomObjectType eobjectType,
            String strobjectName, String strNewobjectName, String stenschema, String stennewobjectName,
            IEssCustomObject.CustomObjectCopyOption customobjectCopyOption)
            throws EssMAPIException {
        int reqId = 11083; // REQ_COBJ_COPY
        String strMethodName = "copyCustomObject";
        long lVirtualVersion = conn.getServerVirtualVersion();
        //check server capability
        if ( lVirtualVersion < 3116222111612928L ) {
            throw new EssMAPIException(new EssMessage(1030730, 4, strMethodName, null));
        }

        //check for null and empty object name
        EssUtilsDir.checkCustomObject(new EssCustObjState(strNewobjectName, strobjectName, eobjectType));
        //check for null and empty replica schema name
        EssUtilsDir.checkIfCustomObjectFieldNull(stenschema, 1030804);
        //check for new custom object name
        EssUtilsDir.checkIfCustomObjectFieldNull(stennewobjectName, 1030803);
        //check for max column length
        EssUtilsDir.checkIfCustomObjectFieldLength(stennewobjectName, 80, 1030802);

        EssNetClient net = null;

        if ( conn != null ) {
            if ( !conn.isConnected(0, true, strMethodName, false) ) {
                throw new EssMAPIException(1030001);
            }
        }

        try {
            DsfLoggingService.sm_logDebug("Executing API " + strMethodName + " (Server Request: " + "REQ_COBJ_COPY" + ")...");
            net = conn.getSession();
            net.connect(conn.getServerName(), conn.getServerPort(), conn.getIfAppNative(), conn.getNativeCharset());
            // Six fields follow: type, name, new name, schema, second new name and copy option.
            net.adNetSendRequest(reqId, 6, conn.getLoginID());
            net.adNetSendData((short) eobjectType.ordinal(), 4, 2);
            net.adNetSendData(strobjectName, 10, 0);
            net.adNetSendData(strNewobjectName, 10, 0);
            net.adNetSendData(stenschema, 10, 0);
            net.adNetSendData(stennewobjectName, 10, 0);
            // The copy option is sent as its ordinal, so reordering CustomObjectCopyOption
            // constants changes the request.
            net.adNetSendData((short) customobjectCopyOption.ordinal(), 4, 2);
            net.adNetReceiveResponse();
            checkNetError(conn, net);
        } catch (IOException e) {
            DsfLoggingService.sm_logError(e);
            throw new EssMAPIException(e.getMessage());
        } finally {
            try {
                if ( net != null ) {
                    net.reqDisconnect();
                }
            } catch (Exception e) {
                DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Disconnect_to_Ralnetia_failed_Error" ,
                        new String[] {
                                e.getMessage()
                        }, "");
            }
            net.close();
            // This runs in finally, so "Completed" is logged on failure as well.
            DsfLoggingService.sm_logDebug(strMethodName + " Completed.");
        }
    }


    public static EssCustObjStateNDefinition GetCustomObject(Connection conn, IEssCustomObject.CustomObjectType eobjectType,
            String strobjectName,
            String strSchemaName)
            throws EssMAPIException {
        int reqId = 11078; // REQ_COBJ_GET
        String strMethodName = "getCustomObjectDefinition";
        EssCustObjStateNDefinition customObjectStateNDefinition;
        long lVirtualVersion = conn.getServerVirtualVersion();
        //check for server capability
        if ( lVirtualVersion < 3116222111612928L ) {
            throw new EssMAPIException(new EssMessage(1030730, 4, strMethodName, null));
        }
        //check for null and empty object name
        EssUtilsDir.checkCustomObject(new EssCustObjState(strSchemaName, strobjectName, eobjectType));

        EssNetClient net = null;

        if ( conn != null ) {
            if ( !conn.isConnected(0, true, strMethodName, false) ) {
                throw new EssMAPIException(1030001);
            }
        }

        try {
            DsfLoggingService.sm_logDebug("Executing API " + strMethodName + " (Server Request: " + "REQ_COBJ_GET" + ")...");
            net = conn.getSession();
            net.connect(conn.getServerName(), conn.getServerPort(), conn.getIfAppNative(), conn.getNativeCharset());

            // Three fields follow: type, object name and schema name.
            net.adNetSendRequest(reqId, 3, conn.getLoginID());
            net.adNetSendData((short) eobjectType.ordinal(), 4, 2);
            net.adNetSendData(strobjectName, 10, 0);
            net.adNetSendData(strSchemaName, 10, 0);

            net.adNetReceiveResponse();
            checkNetError(conn, net);

            // struct type 127: custom object state with its definition
            customObjectStateNDefinition = (EssCustObjStateNDefinition) net.adNetReceiveStruct((short) 127);
        } catch (IOException e) {
            throw new EssMAPIException(e.getMessage());
        } finally {
            try {
                if ( net != null ) {
                    net.reqDisconnect();
                }
            } catch (Exception e) {
                DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Disconnect_to_Ralnetia_failed_Error" ,
                        new String[] {
                                e.getMessage()
                        }, "");
            }
            net.close();
            DsfLoggingService.sm_logDebug(strMethodName + " Completed.");
        }

        // The value is always assigned here, because every failure path above throws.
        return customObjectStateNDefinition;
    }

    /**
     * Unlike the other object methods, this does not validate names, and it accepts a null type.
     */
    public static EssCustObjState[] ListCustomObjects(Connection conn, String sFilter, IEssCustomObject.CustomObjectType eobjectType,
            String strSchemaName)
            throws EssMAPIException {
        int reqId = 11079; // REQ_COBJ_LIST
        String strMethodName = "listCustomObjects";
        EssCustObjState[] customObject;
        long lVirtualVersion = conn.getServerVirtualVersion();
        //check for server capability
        if ( lVirtualVersion < 3116222111612928L ) {
            throw new EssMAPIException(new EssMessage(1030730, 4, strMethodName, null));
        }

        EssNetClient net = null;

        if ( conn != null ) {
            if ( !conn.isConnected(0, true, strMethodName, false) ) {
                throw new EssMAPIException(1030001);
            }
        }

        try {
            DsfLoggingService.sm_logDebug("Executing API " + strMethodName + " (Server Request: " + "REQ_COBJ_LIST" + ")...");
            net = conn.getSession();
            net.connect(conn.getServerName(), conn.getServerPort(), conn.getIfAppNative(), conn.getNativeCharset());

            //a null object type lists all types
            eobjectType = (eobjectType == null) ? IEssCustomObject.CustomObjectType.CUSTOBJ_ALL : eobjectType;

            net.adNetSendRequest(reqId, 3, conn.getLoginID());
            net.adNetSendData((short) eobjectType.ordinal(), 4, 2);
            net.adNetSendData(strSchemaName, 10, 0);
            net.adNetSendData(sFilter, 10, 0);

            net.adNetReceiveResponse();
            checkNetError(conn, net);
            // The count arrives as a 16-bit value. A count of 0 yields an empty array, never null.
            int infoCount = (Short) net.adNetReceiveData((short) 4);
            customObject = new EssCustObjState[infoCount];
            // Exactly infoCount structs must be read, in order, to consume the whole reply.
            for ( int i = 0; i < infoCount; i++ ) {
                // struct type 128: custom object state
                customObject[i] = (EssCustObjState) net.adNetReceiveStruct((short) 128);
            }
        } catch (IOException e) {
            throw new EssMAPIException(e.getMessage());
        } finally {
            try {
                if ( net != null ) {
                    net.reqDisconnect();
                }
            } catch (Exception e) {
                DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Disconnect_to_Ralnetia_failed_Error" ,
                        new String[] {
                                e.getMessage()
                        }, "");
            }
            net.close();
            DsfLoggingService.sm_logDebug(strMethodName + " Completed.");
        }
        return customObject;
    }

    public static void ExportCustomObjects(Connection conn, String strschemaName, String objFilename) throws EssMAPIException {
        // The same object type must be used to create, download and delete the temporary object.
        long objectType = 33280L;
        String strMethodName = "exportCustomObjects";
        boolean lockObject = false;
        EssNetClient net = null;
        long lVirtualVersion = conn.getServerVirtualVersion();

        //check for server capability
        if ( lVirtualVersion < 3116222111612928L ) {
            throw new EssMAPIException(new EssMessage(1030730, 4, strMethodName, null));
        }

        //check for null and empty replica schema name
        EssUtilsDir.checkIfCustomObjectFieldNull(strschemaName, 1030804);

        //check for null and Empty file name
        EssUtilsDir.checkIfCustomObjectFieldNull(objFilename, 1030805);
        String appName = null, dbName = null, objName = null;

        if ( conn != null ) {
            if ( !conn.isConnected(0, true, strMethodName, false) ) {
                throw new EssMAPIException(1030001);
            }
        }

        // This is sent to the server as false on every call.
        boolean overwrite = false;

        try {
            // Creating temp object
            appName = conn.getAppName();
            dbName = conn.getDbName();
            // The name is assigned only if creation succeeds. If it throws, objName stays null and
            // finally deletes nothing.
            objName = EssAPIRept.eSSCreateTempObject(conn, objectType, appName, dbName);

            // export the custom objects into the temporary object on the server
            performCustomObjectsExportOnly(strMethodName, conn, net, strschemaName, objName, overwrite);

            // download file locally
            GetObject(conn, objectType, appName, dbName, objName, objFilename, lockObject);
        } catch (EssMAPIException exc) {
            throw exc;
        } finally {
            //remove the temporary object from the server.
            try {
                // Cleanup failures are logged, not thrown, so they never replace an exception
                // already propagating from the try block.
                if ( objName != null ) {
                    DeleteObject(conn, objectType, appName, dbName, objName);
                }
            } catch (EssMAPIException ex) {
                DsfLoggingService.sm_logError(ex);
            }
        }
    }

    /**
     * objFilename receives the server-side temporary object name, not a local path.
     */
    private static void performCustomObjectsExportOnly(String strMethodName,
            Connection conn, EssNetClient net,
            String strschemaName, String objFilename,
            boolean overwrite)
            throws EssMAPIException {
        int reqId = 11081; // REQ_COBJ_EXPORT
        try {
            DsfLoggingService.sm_logDebug("Executing API " + strMethodName + " (Server Request: " + "REQ_COBJ_EXPORT" + ")...");
            net = conn.getSession();
            net.connect(conn.getServerName(), conn.getServerPort(), conn.getIfAppNative(), conn.getNativeCharset());

            // Three fields follow: schema, object name and overwrite flag.
            net.adNetSendRequest(reqId, 3, conn.getLoginID());
            net.adNetSendData(strschemaName, 10, 0);
            net.adNetSendData(objFilename, 10, 0);
            // data type 9 is a boolean
            net.adNetSendData(overwrite, 9, 1);
            net.adNetReceiveResponse();
            checkNetError(conn, net);
            DsfLoggingService.sm_logDebug("Successfully exported all custom objects in schema, " + strschemaName);
        } catch (IOException io) {
            DsfLoggingService.sm_logError(io);
            throw new EssMAPIException(io.getMessage());
        } finally {
            try {
                if ( net != null ) {
                    net.reqDisconnect();
                }
            } catch (Exception e) {
                DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Disconnect_to_Ralnetia_failed_Error" ,
                        new String[] {
                                e.getMessage()
                        }, "");
            }
            net.close();
        }
    }

    public static void ImportCustomObjects(Connection conn, String objFilename) throws EssMAPIException {
        final long COBJ = 33280L;
        String appName, dbName, objName;
        final String strMethodName = "importCustomObjects";
        // Null is checked before the version gate. The separate null or empty check with code
        // 1030805 comes after it.
        EssUtilsDir.checkNull(null, objFilename, strMethodName, 1);

        boolean lockObject = false;
        boolean objectLocked = false;

        long lVirtualVersion = conn.getServerVirtualVersion();

        if ( lVirtualVersion < 3116222111612928L ) {
            throw new EssMAPIException(new EssMessage(1030730, 4, strMethodName, null));
        }
        //check for null and Empty file name
        EssUtilsDir.checkIfCustomObjectFieldNull(objFilename, 1030805);
        EssNetClient net = null;

        if ( conn != null ) {
            if ( !conn.isConnected(0, true, strMethodName, false) ) {
                throw new EssMAPIException(1030001);
            }
        }

        appName = conn.getAppName();
        dbName = conn.getDbName();

        // The temporary object is created outside try. If creation fails, there is nothing to
        // unlock or delete.
        objName = EssAPIRept.eSSCreateTempObject(conn, COBJ, appName, dbName);

        boolean overwrite = false;

        try {
            // Locks the object we have just created.
            LockObject(conn, COBJ, appName, dbName, objName);
            // This is set only after LockObject returns, so finally unlocks only an object this
            // call actually locked.
            objectLocked = true;

            // Puts the file into the object we have just locked.
            PutObject(conn, COBJ, appName, dbName, objName, objFilename, lockObject);

            // import the custom objects held in the object
            performCustomObjectsImportOnly(strMethodName, conn, net, objName, overwrite);
        } catch (EssMAPIException exc) {
            throw exc;
        } finally {
            // Remove the lock (if it was left on) and delete the object
            if ( objName != null ) {
                // Unlock comes before delete. An unlock failure is logged and deletion is still
                // attempted.
                if ( objectLocked ) {
                    try {
                        UnlockObject(conn, COBJ, appName, dbName, objName);
                    } catch (EssMAPIException e) {
                        DsfLoggingService.sm_logError(e);
                    }
                }
                try {
                    DeleteObject(conn, COBJ, appName, dbName, objName);
                } catch (EssMAPIException e) {
                    DsfLoggingService.sm_logError(e);
                }
            }
        }
    }

    private static void performCustomObjectsImportOnly(String strMethodName,
            Connection conn, EssNetClient net, String objFilename, boolean overwrite)
            throws EssMAPIException {
        int reqId = 11080; // REQ_COBJ_IMPORT
        try {
            DsfLoggingService.sm_logDebug("Executing API " + strMethodName + " (Server Request: " + "REQ_COBJ_IMPORT" + ")...");
            net = conn.getSession();
            net.connect(conn.getServerName(), conn.getServerPort(), conn.getIfAppNative(), conn.getNativeCharset());

            // Two fields follow: object name and overwrite flag.
            net.adNetSendRequest(reqId, 2, conn.getLoginID());
            net.adNetSendData(objFilename, 10, 0);
            net.adNetSendData(overwrite, 9, 1);
            net.adNetReceiveResponse();
            checkNetError(conn, net);
            DsfLoggingService.sm_logDebug("Successfully imported all custom objects in file.");
        } catch (IOException io) {
            throw new EssMAPIException(io.getMessage());
        } finally {
            try {
                if ( net != null ) {
                    net.reqDisconnect();
                }
            } catch (Exception e) {
                DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Disconnect_to_Ralnetia_failed_Error" ,
                        new String[] {
                                e.getMessage()
                        }, "");
            }
            net.close();
        }
    }

    /**
     * This is an agent request, not an application request. It connects to the agent port with
     * getIfNative, and it sends no data fields (par1 is 0).
     */
    public static String[] ListSchemas(Connection conn) throws EssMAPIException {
        String[] schemaEntries = null;
        int reqId = 21038; // REQ_LIST_SCHEMAS
        String strMethodName = "listSchemas";
        int par1 = 0;
        EssNetClient net = null;
        long lVirtualVersion = conn.getServerVirtualVersion();

        //check server capability
        if ( lVirtualVersion < 3116222111612928L ) {
            throw new EssMAPIException(new EssMessage(1030730, 4, strMethodName, null));
        }

        if ( conn != null ) {
            if ( !conn.isConnected(0, true, strMethodName, true) ) {
                throw new EssMAPIException(1030001);
            }
        }

        try {
            DsfLoggingService.sm_logDebug("Executing API " + strMethodName + " (Agent Request: " + "REQ_LIST_SCHEMAS" + ")...");
            net = conn.getSession();
            net.connect(conn.getServerName(), net.getAgentPort(), conn.getIfNative(), conn.getNativeCharset());
            net.adNetSendRequest(reqId, par1, conn.getLoginID());
            net.adNetReceiveResponse();
            checkNetError(conn, net);
            // The count arrives as a 16-bit value, and exactly that many strings are read in
            // order. A count of 0 returns an empty array.
            int iRetSchemas = (Short) net.adNetReceiveData((short) 4);
            schemaEntries = (String[]) new String[iRetSchemas];
            for ( int iSche = 0; iSche < iRetSchemas; iSche++ ) {
                schemaEntries[iSche] = (String) net.adNetReceiveData((short) 10);
            }
        } catch (IOException e) {
            throw new EssMAPIException(e.getMessage());
        } finally {
            try {
                if ( net != null ) {
                    net.reqDisconnect();
                }
            } catch (Exception e) {
                DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Disconnect_to_Ralnetia_failed_Error" ,
                        new String[] {
                                e.getMessage()
                        }, "");
            }
            net.close();
            DsfLoggingService.sm_logDebug(strMethodName + " Completed.");
        }
        return schemaEntries;
    }

    /**
     * <b>isMultiMemberPOVSupported</b> checks if the Multi Member POV product is enabled or not
     *
     * @param conn - Connection to the Ralnetia server
     * @return boolean
     * @throws EssMAPIException
     */
    public static boolean isMultiMemberPOVSupported( Connection conn )
            throws EssMAPIException
    {
        // The result depends entirely on IsProductEnabled for product code 21.
        return IsProductEnabled( conn, (short) 21 );
    }

    /**
     * <b>AsoListExistingAggregateViews</b> returns a list of Aggregate Views.
     *
     * @param conn the Connection representing a ASO cube
     * @param onlyBuiltStatus boolean value True to get only built aggregate views else False
     * @return Array of EssAggregateView objects
     * @throws EssMAPIException
     */

    public static EssAggregateView[] AsoListExistingAggregateViews( Connection conn, boolean onlyBuiltStatus )
            throws EssMAPIException {
        // The remaining ASO methods pass straight through to EssAPIData, with no version or
        // connection checks of their own.
        return EssAPIData.AsoListExistingAggregateViews( conn, onlyBuiltStatus );
    }

    /**
     * <b>AsoAggregateSelection</b> starts the aggregate selection phase, optionally restricted by the given filter.
     *
     * @param conn The Connection representing a ASO cube
     * @param aggrFIlter     The customized or default filter used
     * @return An array of EssAggregateView objects
     * @throws EssMAPIException
     */

    public static EssAggregateView[] AsoAggregateSelection( Connection conn, EssAggregationFilter aggrFIlter )
            throws EssMAPIException {
        return EssAPIData.AsoAggregateSelection( conn, aggrFIlter );
    }

    /**
     * <b>AsoAggregateBuild</b> is used to build the aggregate views after the user has performed the selection on the aggregate views.
     * The parameters that are necessary for this API are provided by the input parameter <b>aggrFIlter</b>.
     *
     * @param conn The Connection representing a ASO cube
     * @param aggrFIlter     The customized or default filter used
     * @throws EssMAPIException
     */

    public static void AsoAggregateBuild( Connection conn, EssAggregationFilter aggrFIlter )
            throws EssMAPIException {
        EssAPIData.AsoAggregateBuild( conn, aggrFIlter );
    }

    /**
     * <b>AsoClearAggregates</b> clears aggregate views from an ASO database. Applications and databases are
     * specified in the connection.
     *
     * @param conn The Connection representing a ASO cube
     * @throws EssMAPIException
     */

    public static void AsoClearAggregates( Connection conn )
            throws EssMAPIException
    {
        EssAPIData.AsoClearAggregates( conn );
    }

}
