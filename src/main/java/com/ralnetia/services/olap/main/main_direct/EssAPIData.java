/*
 * Drives server-side dimension builds, data imports, data loads, load buffers, restructures, GL
 * allocations and aggregate-view work through the EssNetClient session held by a Connection. Most
 * calls follow one pattern: check the connection, connect the session, send a request code and its
 * arguments in a fixed order, receive the response, check it with EssMAPIDir.checkNetError, then
 * disconnect and close in a finally block. Rules files that sit on the client are first uploaded
 * as temporary server objects of type 8, which are unlocked and deleted once the request is over.
 * Some work spans several calls on one open session: a begin call leaves it connected and sets the
 * connection state (1 for data loads, 3 for background work), and a later end, status, cancel or
 * close call finishes it. Server error-log text is streamed into a file, a StringBuffer or both by
 * appendLogAndThrowException.
 */
package com.ralnetia.services.olap.main.main_direct;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.datasource.EssAggregateView;
import com.ralnetia.api.datasource.EssAggregationFilter;
import com.ralnetia.api.datasource.EssBuildDimDataLoadState;
import com.ralnetia.api.datasource.EssGL_BEGIN_ALLOC;
import com.ralnetia.api.datasource.EssGL_END_ALLOC;
import com.ralnetia.api.datasource.EssLOADBUFFER;
import com.ralnetia.api.session.RalnetiaProperties;
import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.Constants;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.EssMBRERR;
import com.ralnetia.services.olap.main.EssMBRUser;
import com.ralnetia.services.olap.main.EssMessage;
import com.ralnetia.services.olap.main.EssOBJDEF;
import com.ralnetia.services.olap.main.EssUtils;
import com.brinera.dsf.server.framework.DsfLoggingService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.Vector;

/**
 * Holds only static methods and one constant, with no fields of its own, so any state that spans
 * calls lives in the Connection (its state value and its temporary rules-file name) and in that
 * connection's session.
 */
class EssAPIData {
   
    /**
     * Passed as the recover argument of adImportSendParamsEpilog by the FTP, SQL and client-file
     * import paths, so those paths send 0 where the server-file path sends the caller's recover
     * value.
     */
    static final int AD_DL_BUFFERID_DEFAULT = 0;
    
    // Location codes: 0 = client file, 1 = server object, 2 = SQL source, 3 = FTP source
    static void adBuildDim(Connection connection, EssOBJDEF objdef, EssOBJDEF datafile, EssMBRUser user, String errfile, String reserved, int ibldmethod, int err_mode, int datatype, String bldstr, StringBuffer sb_log) throws EssMAPIException {

        // Runs a whole dimension build in one request. It resolves where the rules file and the
        // data come from, normalizes their paths and extensions, uploads a client rules file as a
        // temporary server object, sends the request and data, and then reads the result and error
        // log through appendLogAndThrowException. When ibldmethod is 21041 no rules file is
        // involved, so objdef is neither checked nor read, and every rules step below is guarded
        // by that same comparison.
        String methodName = "adBuildDim";
        String rules_obj_name = null;
        String data_path = "";
        String renamed_obj_name = "";
        String resolved_rules_path = "";
        String err_path = null;
        String data_username = null;
        String data_password = null;
        // Set to 1 only after a temporary rules object has been created, so the second delete in
        // the finally block runs only when that object exists.
        int local_0_remote_1 = 0;

        // The main connection must be live before anything else is read; the rules and data
        // connections below fail with the same message number, 1030001.
        if (connection == null || !connection.isConnected(0, true, methodName)) throw new EssMAPIException(1030001);

        EssUtilsDir.checkNull(connection, datafile, methodName, 3);
        if (21041 != ibldmethod) EssUtilsDir.checkNull(connection, objdef, methodName, 2);

        Connection data_conn = null;

        if (21041 != ibldmethod) {
            Connection rule_conn = objdef.getConnection();
            if (rule_conn == null || !rule_conn.isConnected(0, true, methodName)) {
                throw new EssMAPIException(1030001);
            }
        }
        data_conn = datafile.getConnection();
        if (data_conn == null || !data_conn.isConnected(0, true, methodName)) {
            throw new EssMAPIException(1030001);
        }

        File rules_file = null, data_file = null;

        // A rules path that is absolute, or relative but naming an existing local file, counts as
        // a client file; its app and database names are cleared, so adGetObjPath later receives
        // null names and resolves the plain local path.
        if (21041 != ibldmethod) {
            rules_file = new File(objdef.getFileName());
            if (rules_file.isAbsolute() || (!rules_file.isAbsolute() && rules_file.isFile())) {
                objdef.setAppName(null);
                objdef.setDbName(null);
            }
        }
        // A null data file name becomes "" only for these File checks; data_filename below still
        // holds the null, and then data_path stays "".
        data_file = new File(datafile.getFileName() != null ? datafile.getFileName() : "");
        if (data_file.isAbsolute() || (!data_file.isAbsolute() && data_file.isFile())) {
            datafile.setAppName(null);
            datafile.setDbName(null);
        }
        int rules_location = 0;
        if (21041 != ibldmethod) {
            // The expression reduces to "not absolute and not an existing local file": such a name
            // is taken as a server object (1), anything else as a client file (0). For example
            // "Bld1" with no local file of that name gives 1, while "/tmp/Bld1.rul" gives 0
            // because it is absolute.
            rules_location = !rules_file.isAbsolute() && (rules_file.isAbsolute() || !rules_file.isFile()) ? 1 : 0;
        }

        int data_location = !data_file.isAbsolute() && (data_file.isAbsolute() || !data_file.isFile()) ? 1 : 0;
        // A supplied user moves the data source away from files: a non-blank data file name
        // selects code 3, with the name used as its path, and a null or blank name selects code 2.
        if (user != null) {
            if (datafile.getFileName() != null && datafile.getFileName().trim().length() > 0) {
                data_location = 3;
            } else {
                data_location = 2;
            }
        }

        String app_name = connection.getAppName();
        String db_name = connection.getDbName();
        String resolved_rules_filename = null;
        if (21041 != ibldmethod) resolved_rules_filename = objdef.getFileName();
        String data_filename = datafile.getFileName();
        long lrules_obj_type = 0;
        long ldata_obj_type = datafile.getObjType();

        if (21041 != ibldmethod) {
            lrules_obj_type = objdef.getObjType();
            // A server rules object keeps the given name unchanged; a client rules file is
            // resolved by adGetObjPath with object type 8 and the app and database names cleared
            // above.
            if (!rules_file.isAbsolute() && (rules_file.isAbsolute() || !rules_file.isFile())) {
                if (resolved_rules_filename != null) {
                    resolved_rules_path = resolved_rules_filename;
                }
            } else {
                resolved_rules_path = EssMAPIDir.adGetObjPath(connection, 8L, objdef.getAppName(), objdef.getDbName(), objdef.getFileName(), false);
            }
        }
        // Same split for the data source, except that the data file's own object type is passed to
        // adGetObjPath.
        if (!data_file.isAbsolute() && (data_file.isAbsolute() || !data_file.isFile())) {
            if (data_filename != null) {
                data_path = data_filename;
            }
        } else {
            data_path = EssMAPIDir.adGetObjPath(connection, datafile.getObjType(), datafile.getAppName(), datafile.getDbName(), datafile.getFileName(), false);
        }
        // Only user-based sources carry credentials; a null password becomes "" so a string is
        // still written to the request.
        if (user != null) {
            data_username = user.getUser();
            data_password = user.getPassword();
            if (data_password == null) data_password = "";
        }
        if (app_name == null) app_name = "";
        if (db_name == null) db_name = "";
        // A null or empty errfile leaves err_path null, and then no error file is written at all.
        if (errfile != null && errfile.length() > 0) {
            err_path = errfile;
        }

        if (21041 != ibldmethod) {
            if (0 == rules_location) {
                EssUtilsDir.checkPathName(connection, resolved_rules_path, methodName, 5, false);
            } else {
                EssUtilsDir.checkPathName(connection, resolved_rules_path, methodName, 5, true);
            }
            // Worked example: "Bld1" has no dot, so it becomes "Bld1.rul", its extension is
            // ".rul", and with object type 8 the check passes. "Bld1.txt" keeps ".txt" and is
            // rejected with Invalid_rule_file_type, as is any object type other than 8; case is
            // ignored, so ".RUL" passes.
            if (resolved_rules_path.indexOf((int) '.') == -1) {
                resolved_rules_path += ".rul";
            }
            String ext = "";
            // Only a dot past index 0 yields an extension; a dot at index 0 leaves ext empty, so
            // only the object-type test applies to such a name.
            if (resolved_rules_path.lastIndexOf((int) '.') > 0) {
                ext = resolved_rules_path.substring(resolved_rules_path.lastIndexOf((int) '.'));
            }
            if (8L != lrules_obj_type || (ext.length() > 0 && !ext.equalsIgnoreCase(".rul"))) {
                throw new EssMAPIException(-1, "Invalid_rule_file_type", EssMAPIException.NOARGS, 1);
            }
        }
        // Extension defaulting applies only when no user is given; SQL and FTP names are sent
        // unchanged. A data path without a dot gets an extension from its object type: "jan" of
        // type 512 becomes "jan.wk1", types 2048 and 67584 give ".txt", 68096 stays bare, and any
        // unlisted type is rejected, whereas appendFileExt falls back to ".txt" instead.
        if (user == null) {
            EssUtilsDir.checkPathName(connection, data_path, methodName, 5, false);
            if (data_path.indexOf((int) '.') == -1) {
                switch ((int) datafile.getObjType()) {
                case 256:
                    data_path += ".xls";
                    break;
                case 512:
                    data_path += ".wk1";
                    break;
                case 1024:
                    data_path += ".wk3";
                    break;
                case 32768:
                    data_path += ".wk4";
                    break;
                case 2048:
                case 67584:
                    data_path += ".txt";
                    break;
                case 33280:
                    data_path += ".xml";
                    break;
                case 65792:
                    data_path += ".xls";
                    break;
                case 66048:
                    data_path += ".wk1";
                    break;
                case 66560:
                    data_path += ".wk3";
                    break;
                case 68096:
                    break;
                case 98304:
                    data_path += ".wk4";
                    break;
                default:
                    throw new EssMAPIException(-1, "Invalid_data_file_type", EssMAPIException.NOARGS, 1);
                }
            }
        }
        // The error path is validated and gets ".err" when it has no dot, so "build" becomes
        // "build.err" before appendLogAndThrowException opens it.
        if (err_path != null && err_path.length() > 0) {
            EssUtilsDir.checkPathName(connection, err_path, methodName, 5, false);
            if (err_path.indexOf((int) '.') == -1) err_path += ".err";
        }

        if (21041 != ibldmethod) {
            if (0 == rules_location) {

                // A client rules file is copied into a new temporary object in the connection's
                // app and database: create, lock, then put the local file. Its generated name is
                // what the request sends, and the finally block must delete it afterwards.
                rules_obj_name = EssAPIRept.eSSCreateTempObject(connection, 8L, app_name, db_name);
                renamed_obj_name = rules_obj_name;
                local_0_remote_1 = 1;
                EssMAPIDir.LockObject(connection, 8L, app_name, db_name, renamed_obj_name);
                EssMAPIDir.PutObject(connection, 8L, app_name, db_name, renamed_obj_name, resolved_rules_path, false);
            } else {
                // For a server rules object, the ".rul" added for the type check is removed again,
                // so "Bld1" is sent as "Bld1"; when a separator occurs past index 0, only the text
                // from the last separator onward is kept.
                char separator = File.separatorChar;
                int ext_idx = resolved_rules_path.lastIndexOf((int) '.');
                renamed_obj_name = ext_idx > 0 ? resolved_rules_path.substring(0, resolved_rules_path.lastIndexOf((int) '.')) : resolved_rules_path;
                int last_slash_idx = renamed_obj_name.lastIndexOf(separator);
                renamed_obj_name = last_slash_idx > 0 ? renamed_obj_name.substring(last_slash_idx, renamed_obj_name.length()) : renamed_obj_name;
            }
        }
        EssNetClient session = null;
        connection.checkServerValidity(methodName);
        session = connection.getSession();

        try {
            // The request code sent is ibldmethod itself, so the arguments that follow must be in
            // exactly the order the server expects for that code.
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(ibldmethod, -1, connection.getLoginID());
            if (21041 != ibldmethod) {
                // With a rules file, servers at version 590080 or above expect the app and
                // database names ahead of the rules object name.
                if (connection.getServerVersion() >= 590080) {
                    session.adNetSendData(app_name, 10, 0);
                    session.adNetSendData(db_name, 10, 0);
                }
                session.adNetSendData(renamed_obj_name, 10, 0);
                session.adNetSendData(new Short((short) data_location), 4, 2);
                // Both object types go out as ints only when Constants.ifdefAD_UTF8() is true.
                if (Constants.ifdefAD_UTF8()) {
                    session.adNetSendData(new Integer((int) lrules_obj_type), 6, 4);
                    session.adNetSendData(new Integer((int) ldata_obj_type), 6, 4);
                }
                // Methods 11057 and 11068 carry the data type and the build string ("" when null);
                // any other rules-based method sends a single false boolean in their place.
                if (ibldmethod == 11057 || ibldmethod == 11068) {
                    session.adNetSendData(new Short((short) datatype), 4, 2);
                    if (bldstr != null) session.adNetSendData(bldstr, 10, 0);
                    else session.adNetSendData("", 10, 0);
                } else session.adNetSendData(Boolean.FALSE, 9, 1);
            } else {
                // Without a rules file the data object type is always sent, unlike the rules
                // branch where it depends on the UTF-8 check, followed by the data type and build
                // string.
                session.adNetSendData(new Short((short) data_location), 4, 2);
                session.adNetSendData(new Integer((int) ldata_obj_type), 6, 4);
                session.adNetSendData(new Short((short) datatype), 4, 2);
                if (bldstr != null) session.adNetSendData(bldstr, 10, 0);
                else session.adNetSendData("", 10, 0);
            }
            
            if (0 == data_location) {
                // Worked example: a 2300-byte file goes out as chunks of 1000, 1000 and 300 bytes;
                // for the last, buffer[300] is set to 0. The whole buffer array is passed each
                // time, and the null send after the loop marks the end of the data. If
                // eSSOpenTextFile returns null, only that end marker is sent.
                RandomAccessFile in_file = EssUtilsDir.eSSOpenTextFile(connection, datafile.getAppName(), datafile.getDbName(), data_path);
                if (in_file != null) {
                    byte[] buffer = new byte[1003];
                    int bytes_read = in_file.read(buffer, 0, 1000);
                    while (bytes_read > 0) {
                        if (bytes_read < 1000) buffer[bytes_read] = 0;

                        session.adNetSendData(buffer, 16, 0);

                        bytes_read = in_file.read(buffer, 0, 1000);
                    }
                    if (in_file != null) in_file.close();
                }
                session.adNetSendData(null, 0, 0);
            } else if (1 == data_location) {

                // A server data object is named with the same version-gated app and database
                // names, then its path, then the end marker.
                if (connection.getServerVersion() >= 590080) {
                    session.adNetSendData(app_name, 10, 0);
                    session.adNetSendData(db_name, 10, 0);
                }
                session.adNetSendData(data_path, 10, 0);
                session.adNetSendData(null, 0, 0);
                // asynchronous build: the session stays open for later status calls
                if (ibldmethod == 11068) {
                    // Reads only the first response, then records state 3, which
                    // EssGetAsyncProcState, EssCloseAsyncProc, EssCancelAsyncProc and
                    // EssGetAsyncProcLog check for, and returns without a log transfer; the
                    // finally block also tests 11068 and so leaves the session open.
                    session.adNetReceiveResponse();
                    EssMAPIDir.checkNetError(connection, session);
                    connection.setState((short) 3);
                    return;
                }
            } else if (3 == data_location) {
                // An FTP-style source sends its path, user name and password, then the end marker.
                session.adNetSendData(data_path, 10, 0);
                session.adNetSendData(data_username, 10, 0);
                session.adNetSendData(data_password, 10, 0);
                session.adNetSendData(null, 0, 0);
            } else {
                // A SQL-style source sends only the credentials before the end marker.
                session.adNetSendData(data_username, 10, 0);
                session.adNetSendData(data_password, 10, 0);
                session.adNetSendData(null, 0, 0);
                if (ibldmethod == 11068) {
                    session.adNetReceiveResponse();
                    EssMAPIDir.checkNetError(connection, session);
                    connection.setState((short) 3);
                    return;
                }
            }
            // For synchronous builds the response, error file and log are all handled here; it
            // throws when the server reports an error number above 0 with a message.
            appendLogAndThrowException(session, err_path, sb_log, err_mode);
        } catch (EssMAPIException ex) {
            // EssMAPIException passes through unchanged, while any other exception is rewrapped
            // carrying only its message text.
            throw ex;
        } catch (IOException ioe) {
            throw new EssMAPIException(ioe.getMessage());
        } catch (Exception ex) {
            throw new EssMAPIException(ex.getMessage());
        } finally {
            try {
                // The header-status flag is reset to false because appendLogAndThrowException sets
                // it to true; for method 11068 the session is neither disconnected nor closed so
                // later status calls can still use it.
                session.ignoreHeaderStatusForError(false);
                if (ibldmethod != 11068) session.reqDisconnect();
            } catch (IOException ioe) {
            }
            if (ibldmethod != 11068) session.close();
            // The temporary rules object is unlocked and deleted with each failure swallowed, so a
            // cleanup error cannot replace the exception or result of the build itself.
            if (21041 != ibldmethod) {
                if (0 == rules_location) {
                    try {
                        EssMAPIDir.UnlockObject(connection, 8L, app_name, db_name, renamed_obj_name);
                        EssMAPIDir.DeleteObject(connection, 8L, app_name, db_name, renamed_obj_name);
                    } catch (Exception e) {
                    }
                    if (local_0_remote_1 != 0) {
                        try {
                            EssMAPIDir.UnlockObject(connection, 8L, connection.getAppName(), connection.getDbName(), rules_obj_name);
                            EssMAPIDir.DeleteObject(connection, 8L, connection.getAppName(), connection.getDbName(), rules_obj_name);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        return;
    }    

    /**
     * Synchronous, non-ASO import (brecid 0) that returns the server's error list and passes the
     * caller's recover value through.
     */
    static Vector ImportToRalnetia(Connection connection, EssOBJDEF objdef, EssOBJDEF datafile, EssMBRUser user, 
                                  boolean corp, short recover) throws EssMAPIException {
        
        return _adImport(connection, objdef, datafile, user, corp, 0, false, "EssImport", recover);
    }
    
    /**
     * A nonzero brecid selects the ASO request codes further down; brecid 0 here behaves exactly
     * like ImportToRalnetia with recover 0.
     */
    static Vector ImportToRalnetiaASO(Connection connection, EssOBJDEF objdef, EssOBJDEF datafile, EssMBRUser user, 
                                     boolean corp, int brecid) throws EssMAPIException {
        
        return _adImport(connection, objdef, datafile, user, corp, brecid, false, "EssImport", (short)0);
    }
    
    /**
     * Background import: bspawn is true, the returned list is dropped, and with a rules file the
     * connection is left in state 3 for the status calls.
     */
    static void AsyncImportToRalnetia(Connection connection, EssOBJDEF objdef, EssOBJDEF datafile, EssMBRUser user,
                                     boolean corp) throws EssMAPIException {
        
        _adImport(connection, objdef, datafile, user, corp, 0, true, "EssAsyncImport", (short)0);
    }
    
    /**
     * Background ASO import; as in AsoImportToRalnetiaASO, brecid 0 falls back to the non-ASO
     * codes.
     */
    static void AsyncImportToRalnetiaASO(Connection connection, EssOBJDEF objdef, EssOBJDEF datafile, EssMBRUser user,
                                        boolean corp, int brecid) throws EssMAPIException {
        
        _adImport(connection, objdef, datafile, user, corp, brecid, true, "EssAsyncImport", (short)0);
    }
    
    /**
     * Shared body of the four import entry points. Without a rules file the import is handed to
     * EssAPIFile update routines and their error list is returned. With one, it picks a
     * data-source code, lets one helper send the request, the rules reference and (for client
     * files) the data, then sends the end marker, checks the response and, unless spawned, reads
     * the error list. Any temporary rules object is deleted at the end.
     */
    static Vector _adImport(Connection connection, EssOBJDEF objdef, EssOBJDEF datafile, EssMBRUser user, 
                            boolean corp, int brecid, boolean bspawn, String methodName, short recover) 
        throws EssMAPIException {
        
        Vector error_list = null, ret_list = null;
        int idatatype = 1;
        boolean iaso = (brecid != 0) ? true : false;
        EssNetClient session = null;
        Connection connRule = null, connData = null;
        
        if (connection == null || !connection.isConnected(0, true, methodName)) {
            throw new EssMAPIException(1030001);
        }
        // An empty data file name becomes a single space, so the trim test further down treats it
        // as blank: with a user, that selects code 2 rather than 3.
        if (datafile.getFileName() != null && datafile.getFileName().length() == 0) datafile.setFileName(" ");
        
        if (objdef != null) {
            connRule = objdef.getConnection();
            if (connRule == null || !connRule.isConnected(0, true, methodName)) {
                throw new EssMAPIException(1030001);
            }
        }
        connData = datafile.getConnection();
        if (connData == null || !connData.isConnected(0, true, methodName)) {
            throw new EssMAPIException(1030001);
        }
        File rules_file = null, data_file = null;
        rules_file = new File(objdef != null ? objdef.getFileName() : "");
        // Same local-file rule as in adBuildDim: an absolute path or existing local file has its
        // app and database names cleared.
        if (objdef != null && (rules_file.isAbsolute() || (!rules_file.isAbsolute() && rules_file.isFile()))) {
            objdef.setAppName(null);
            objdef.setDbName(null);
        }
        data_file = new File(datafile.getFileName() != null ? datafile.getFileName() : "");
        if (datafile != null && (data_file.isAbsolute() || (!data_file.isAbsolute() && data_file.isFile()))) {
            datafile.setAppName(null);
            datafile.setDbName(null);
        }
        if (bspawn) {
            // Background imports need server version 725504 or later, and their data cannot be a
            // local file; an absolute path or existing local file fails with 1030782, naming the
            // file.
            if (connection.getServerVersion() < 725504) {
                EssMessage errmsg = new EssMessage(1030730, 4, methodName, null);
                throw new EssMAPIException(errmsg);
            } else if (data_file.isAbsolute() || (!data_file.isAbsolute() && data_file.isFile())) {
                EssMessage errmsg = new EssMessage(1030782, 4, methodName, datafile.getFileName());
                throw new EssMAPIException(errmsg);
            }
        }
        if (objdef != null) {
            // A rules name that is not a local file must carry an app name, otherwise 1030303 is
            // thrown.
            if (!(rules_file.isAbsolute() || (!rules_file.isAbsolute() && rules_file.isFile()))
                    && (objdef.getAppName() == null || objdef.getAppName().length() == 0)) {
                EssMessage errmsg = new EssMessage(1030303, 4);
                throw new EssMAPIException(errmsg);
            }
        }
        // Without a user, a data name that is not a local file must carry an app name, otherwise
        // 1030304 is thrown.
        if (!(data_file.isAbsolute() || (!data_file.isAbsolute() && data_file.isFile()))
                && user == null
                && (datafile.getAppName() == null || datafile.getAppName().length() == 0)) {
            EssMessage errmsg = new EssMessage(1030304, 4);
            throw new EssMAPIException(errmsg);
        }
        if (objdef == null) {
            String ssolved_data_filename = datafile.getFileName();
            File in_file = new File(datafile.getFileName());
            String data_name = in_file.getName();
            // Only the last path component is tested for a dot, so "jan" of type 1024 becomes
            // "jan.wk3", while a name such as "q1.csv" is left unchanged.
            if (data_name != null && data_name.indexOf((int) '.') == -1) {
                int ibaseType = (int) datafile.getObjType();
                ssolved_data_filename = appendFileExt(datafile.getFileName(), ibaseType);
            }
            int idatafile_type = (int) datafile.getObjType();
            // Types in this set go through _adUpdateFileUtf8 and all others through _adUpdateFile
            // with recover; in both, brecid is passed only for ASO imports, otherwise 0.
            if ((65792 == idatafile_type)
                    || (66048 == idatafile_type)
                    || (66560 == idatafile_type)
                    || (98304 == idatafile_type)
                    || (67584 == idatafile_type)
                    || (68096 == idatafile_type)) {
                if (iaso) {

                    error_list = EssAPIFile._adUpdateFileUtf8(connection, connData, datafile.getAppName(), datafile.getDbName(), ssolved_data_filename, true, false, brecid, bspawn, true);
                } else {
                    error_list = EssAPIFile._adUpdateFileUtf8(connection, connData, datafile.getAppName(), datafile.getDbName(), ssolved_data_filename, true, false, 0, bspawn, true);
                }
            } else {
                if (iaso) {

                    error_list = EssAPIFile._adUpdateFile(connection, connData, datafile.getAppName(), datafile.getDbName(), ssolved_data_filename, true, false, brecid, bspawn, true, recover);
                } else {
                    error_list = EssAPIFile._adUpdateFile(connection, connData, datafile.getAppName(), datafile.getDbName(), ssolved_data_filename, true, false, 0, bspawn, true, recover);
                }
            }
            return error_list;
        } else {
            EssOBJDEF local_objdef = new EssOBJDEF();
            boolean ifexistTempFile = false;
            String local_filename = null;
            if (objdef.getFileName() != null && objdef.getFileName().length() == 0) objdef.setFileName(" ");

            // A client rules file is uploaded into a temporary object in the connection's app and
            // database, and local_objdef points at that object; a server rules object is referred
            // to by its own names.
            if (rules_file.isAbsolute() || (!rules_file.isAbsolute() && rules_file.isFile())) {

                String ssolved_rules_path = EssMAPIDir.adGetObjPath(connection, 8L, objdef.getAppName(), objdef.getDbName(), objdef.getFileName(), false);
                local_filename = EssAPIRept.eSSCreateTempObject(connection, 8L, connection.getAppName(), connection.getDbName());
                ifexistTempFile = true;
                EssMAPIDir.LockObject(connection, 8L, connection.getAppName(), connection.getDbName(), local_filename);
                EssMAPIDir.PutObject(connection, 8L, connection.getAppName(), connection.getDbName(), local_filename, ssolved_rules_path, false);

                local_objdef.setAppName(connection.getAppName());
                local_objdef.setDbName(connection.getDbName());
                local_objdef.setFileName(local_filename);
            } else {

                local_objdef.setAppName(objdef.getAppName());
                local_objdef.setDbName(objdef.getDbName());
                local_objdef.setFileName(objdef.getFileName());
            }
            // Both cases copy the rules connection, because adImportSendParamsEpilog reads it to
            // send the local or remote flag.
            local_objdef.setConnection(objdef.getConnection());
            local_objdef.setObjType(objdef.getObjType());
            session = connection.getSession();
            try {
                connection.checkServerValidity(methodName);
                session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
                if (user != null) {
                    // Same four codes as the location comment above adBuildDim: 3 and 2 for
                    // user-based sources depending on whether a file name is given, 1 for a server
                    // object, and 0 for a client file.
                    idatatype = (datafile.getFileName() != null && datafile.getFileName().trim().length() > 0) ? 3 : 2;
                } else idatatype = (!data_file.isAbsolute() && (data_file.isAbsolute() || !data_file.isFile())) ? 1 : 0;

                // corp becomes 1 or 0 and reaches adImportSendParamsProlog as its typeSub short.
                int ishort_corp = corp == true ? 1 : 0;
                if (idatatype == 1) {

                    adImportServerFile(connData, local_objdef, datafile, iaso, brecid, (short) ishort_corp, bspawn, recover);
                } else if (idatatype == 2) {

                    adImportSQL(connData, user, local_objdef, iaso, brecid, (short) ishort_corp, bspawn);
                } else if (idatatype == 3) {

                    adImportFTP(connData, user, local_objdef, datafile, iaso, brecid, (short) ishort_corp, bspawn);
                }
                if (idatatype == 0) {
                    adImportClientFile(connData, local_objdef, datafile, iaso, brecid, (short) ishort_corp, bspawn);
                }

                // The end marker is sent once here for all four sources after the chosen helper
                // has written its part, and only then is the response read and checked.
                session.adNetSendData(null, 0, 0);
                session.adNetReceiveResponse();
                EssMAPIDir.checkNetError(connection, session);
                // A spawned import records state 3 and keeps its session for the status calls;
                // otherwise the server's error list is read as the return value.
                if (bspawn) {
                    connection.setState((short) 3);
                } else {
                    ret_list = EssAPIFile.adReceiveErrors(session);

                }
            } catch (IOException ioe) {
                throw new EssMAPIException(ioe.getMessage());
            } finally {
                try {
                    // Spawned imports keep the session open; the temporary rules object is
                    // unlocked and deleted either way, with failures ignored.
                    if (!bspawn) session.reqDisconnect();
                } catch (IOException ioe) {
                }
                if (!bspawn) session.close();
                if (ifexistTempFile == true) {
                    try {
                        EssMAPIDir.UnlockObject(connection, 8L, connection.getAppName(), connection.getDbName(), local_filename);
                        EssMAPIDir.DeleteObject(connection, 8L, connection.getAppName(), connection.getDbName(), local_filename);
                    } catch (Exception e) {
                    }
                }
            }
        }
        return ret_list;
    }    

    static void BuildDimStart(Connection connection) throws EssMAPIException {
        // Connects to the session's agent port rather than the server port and sends the app and
        // database names, matching the declared count of 2; with an empty app or database name it
        // returns without sending anything.
        String methodName = "EssBuildDimStart";
        if (connection != null && !connection.isConnected(0, true, methodName, true)) {
            throw new EssMAPIException(1030001);
        }
        String appname = connection.getAppName();
        String dbname = connection.getDbName();
        if (appname == null || appname.length() == 0 || dbname == null || dbname.length() == 0) {
            return;
        }
        EssNetClient session = connection.getSession();
        try {
            session.connect(connection.getServerName(), session.getAgentPort());
            session.adNetSendRequest(11037, 2, connection.getLoginID());
            session.adNetSendData(appname, 10, 0);
            session.adNetSendData(dbname, 10, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
        } catch (IOException ioe) {
            DsfLoggingService.sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        } finally {
            try {
                session.reqDisconnect();
            } catch (IOException e) {
            }
            session.close();
        }
        return;
    }
    
    static EssLOADBUFFER[] ListExistingLoadBuffers(Connection connection, String sapp, String sdb) throws EssMAPIException {
        // Sends a request with no arguments, reads a count and then that many structures of kind
        // 100; a count of 0 gives an empty array rather than null. The sapp and sdb arguments are
        // not sent.
        String methodName = "EssListExistingLoadBuffers";
        EssLOADBUFFER[] buffers = null;
        if (connection != null && !connection.isConnected(0, true, methodName, true)) {
            throw new EssMAPIException(1030001);
        }
        EssNetClient session = connection.getSession();
        try {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(19518, 0, connection.getLoginID());
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            int no_of_buffers = ((Integer) session.adNetReceiveData((short) 6)).intValue();
            buffers = new EssLOADBUFFER[no_of_buffers];
            for (int i = 0; i < no_of_buffers; i++) {
                buffers[i] = (EssLOADBUFFER) session.adNetReceiveStruct((short) 100);
            }
        } catch (IOException ioe) {
            DsfLoggingService.sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        } finally {
            try {
                session.reqDisconnect();
            } catch (IOException e) {
            }
            session.close();
        }
        return buffers;
    }
  
    static void MergeDatabaseData(Connection connection, String sapp, String sdb, long bufid) throws EssMAPIException {
        // Sends the buffer id as a single value narrowed to int, so ids must fit in 32 bits.
        String methodName = "EssMergeDatabaseData";
        if (connection != null && !connection.isConnected(0, true, methodName, true)) {
            throw new EssMAPIException(1030001);
        }
        EssNetClient session = connection.getSession();
        try {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(19517, 1, connection.getLoginID());
            session.adNetSendData(new Integer((int) bufid), 6, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
        } catch (IOException ioe) {
            DsfLoggingService.sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        } finally {
            try {
                session.reqDisconnect();
            } catch (IOException e) {
            }
            session.close();
        }
    }
    
    static void LoadBufferInit(Connection connection, long len, long blockSize, long isize, long ihashtblsize) throws EssMAPIException {
        // Sends four values in a fixed order (len, blockSize, isize, ihashtblsize), matching the
        // declared count of 4; each long is narrowed to int, and an empty app or database name
        // makes the call return without contacting the server.
        String methodName = "EssLoadBufferInit";
        if (connection != null && !connection.isConnected(0, true, methodName, true)) {
            throw new EssMAPIException(1030001);
        }
        String appname = connection.getAppName();
        String dbname = connection.getDbName();
        if (appname == null || appname.length() == 0 || dbname == null || dbname.length() == 0) {
            return;
        }
        EssNetClient session = connection.getSession();
        try {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(10713, 4, connection.getLoginID());
            session.adNetSendData(new Integer((int) len), 6, 0);
            session.adNetSendData(new Integer((int) blockSize), 6, 0);
            session.adNetSendData(new Integer((int) isize), 6, 0);
            session.adNetSendData(new Integer((int) ihashtblsize), 6, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
        } catch (IOException ioe) {
            DsfLoggingService.sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        } finally {
            try {
                session.reqDisconnect();
            } catch (IOException e) {
            }
            session.close();
        }
    }
   
    static void LoadBufferTerm(Connection connection, long[] mergeOnErrorBufferIds, long blkCnt, long maxRltvts, long errLmt) throws EssMAPIException {
        // The argument list has variable length and ends with a null send. For example, ids {3, 5}
        // go out as 2, 3, 5, then blkCnt, maxRltvts and errLmt, and then the end marker; an empty
        // array sends just a count of 0.
        String methodName = "EssLoadBufferTerm";
        if (connection != null && !connection.isConnected(0, true, methodName, true)) {
            throw new EssMAPIException(1030001);
        }
        String appname = connection.getAppName();
        String dbname = connection.getDbName();
        if (appname == null || appname.length() == 0 || dbname == null || dbname.length() == 0) {
            return;
        }
        EssNetClient session = connection.getSession();
        try {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(10714, -1, connection.getLoginID());
            session.adNetSendData(new Integer(mergeOnErrorBufferIds.length), 6, 0);
            for (int i = 0; i < mergeOnErrorBufferIds.length; i++) {
                session.adNetSendData(new Integer((int) mergeOnErrorBufferIds[i]), 6, 0);
            }
            session.adNetSendData(new Integer((int) blkCnt), 6, 0);
            session.adNetSendData(new Integer((int) maxRltvts), 6, 0);
            session.adNetSendData(new Integer((int) errLmt), 6, 0);
            session.adNetSendData(null, 0, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
        } catch (IOException ioe) {
            DsfLoggingService.sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        } finally {
            try {
                session.reqDisconnect();
            } catch (IOException e) {
            }
            session.close();
        }
    }
       
    /**
     * Starts a restructure, sending an empty temporary object name and the recover flag, and on
     * success marks the connection as state 3 before polling. On any failure, state goes back to 0
     * and the background session is dropped through adNetDisconnectAsyncProc.
     */
    static void Restructure(Connection connection, short recover) throws EssMAPIException {
        int response = -1;
        String temp_obj_name = "";
        EssNetClient session = connection.getSession();
        
        try {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(),
                connection.getNativeCharset());
            session.adNetSendRequest(11013, 2, connection.getLoginID());

            session.adNetSendData(temp_obj_name, 10, 0);
            session.adNetSendData(new Short(recover), 3, 2);

            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            connection.setState((short) 3);
            // Kept at -1 so the loop below queries the process state at least once before it can
            // end.
            response = -1;
        } catch (Exception ex) {
            connection.setState((short) 0);
            DsfLoggingService.sm_logDebug("Exception : " + ex.getMessage());
            session.adNetDisconnectAsyncProc();
            if (ex instanceof EssMAPIException) throw (EssMAPIException) ex;
            else throw new EssMAPIException(ex.getMessage());
        }
        
        // poll until the server reports no running process
        while (response != 0) {
            response = EssMAPIDir.GetProcessState(connection).getState();
        }
        return;
    }
  
    static void BeginDataload(Connection connection, boolean clearData, boolean bclearDeles, boolean clearAggregates, EssOBJDEF objdef, int brecid) throws EssMAPIException {
        // brecid is forwarded unchanged, so a nonzero value selects the ASO request codes in
        // BeginDataloadASO.
        BeginDataloadASO(connection, clearData, bclearDeles, clearAggregates, objdef, brecid);
    }

    /**
     * Opens a data load and leaves the session connected in state 1 for EndDataload. A rules
     * object is placed first by eSSPutRulesFile, before the connection check, and the copy it
     * returns is what gets sent. On failure, state returns to 0, the session is closed and
     * releaseTempRulesFile deletes any temporary rules object.
     */
    static void BeginDataloadASO(Connection connection, boolean clear_data, boolean bclearDeles, boolean clearAggregates, EssOBJDEF objdef, int brecid) throws EssMAPIException {
        short local_0_remote_1 = 0;
        boolean rules_passed = false;
        EssOBJDEF objdef_local = null;
        String methodName = "EssBeginDataload";
        long lrules_obj_type = 0;
        boolean iaso = (brecid != 0) ? true : false;

        if (objdef != null) {
            rules_passed = true;
            objdef_local = eSSPutRulesFile(connection, objdef);
            lrules_obj_type = objdef.getObjType();
        }
        if (!connection.isConnected(0, false, methodName, false)) {
            throw new EssMAPIException(1030001);
        }
        EssNetClient session = connection.getSession();
        try {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            
            if (iaso) {
                session.adNetSendRequest(10718, -1, connection.getLoginID());
                session.adNetSendData(new Integer(brecid), 6, 4);
            } else {
                session.adNetSendRequest(10710, -1, connection.getLoginID());
            }
            // This flag is fixed at 0 for data loads, followed by the three clear flags and the
            // rules flag as booleans.
            session.adNetSendData(new Short(local_0_remote_1), 4, 2);
            session.adNetSendData(clear_data, 9, 1);
            session.adNetSendData(bclearDeles, 9, 1);
            session.adNetSendData(clearAggregates, 9, 1);
            session.adNetSendData(rules_passed, 9, 1);
            if (Constants.ifdefAD_UTF8()) {
                session.adNetSendData(new Integer((int) lrules_obj_type), 6, 4);
            }
            if (rules_passed == true) {
                eSSSendObjDef(session, objdef_local);
            }
            connection.setState((short) 1);
        } catch (Exception ex) {
            connection.setState((short) 0);
            try {
                session.reqDisconnect();
            } catch (IOException e) {
            }
            session.close();
            releaseTempRulesFile(connection);
            if (ex instanceof EssMAPIException) throw (EssMAPIException) ex;
            else throw new EssMAPIException(ex.getMessage());
        }
    }    

    static void BeginDataloadEx(Connection connection, boolean clear_data, boolean bclearDeles, boolean clearAggregates, EssOBJDEF objdef, boolean bldsecurity) throws EssMAPIException {
        // brecid is fixed at 0, so this always uses the non-ASO code in BeginDataloadASOEx.
        BeginDataloadASOEx(connection, clear_data, bclearDeles, clearAggregates, objdef, bldsecurity, 0);
    }

    /**
     * Works like BeginDataloadASO with different request codes and one more boolean, bldsecurity,
     * sent after the rules flag.
     */
    static void BeginDataloadASOEx(Connection connection, boolean clear_data, boolean bclearDeles, boolean clearAggregates, EssOBJDEF objdef, boolean bldsecurity, int brecid) throws EssMAPIException {
        short local_0_remote_1 = 0;
        boolean rules_passed = false;
        EssOBJDEF objdef_local = null;
        String methodName = "EssBeginDataloadEx";
        long lrules_obj_type = 0;
        boolean iaso = (brecid != 0) ? true : false;

        if (objdef != null) {
            rules_passed = true;
            objdef_local = eSSPutRulesFile(connection, objdef);
            lrules_obj_type = objdef.getObjType();
        }
        if (!connection.isConnected(0, false, methodName, false)) {
            throw new EssMAPIException(1030001);
        }

        EssNetClient session = connection.getSession();
        try {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            
            if (iaso) {
                session.adNetSendRequest(10719, -1, connection.getLoginID());
                session.adNetSendData(new Integer(brecid), 6, 4);
            } else {
                session.adNetSendRequest(10711, -1, connection.getLoginID());
            }
            session.adNetSendData(new Short(local_0_remote_1), 4, 2);
            session.adNetSendData(clear_data, 9, 1);
            session.adNetSendData(bclearDeles, 9, 1);
            session.adNetSendData(clearAggregates, 9, 1);
            session.adNetSendData(rules_passed, 9, 1);
            session.adNetSendData(bldsecurity, 9, 1);
            if (Constants.ifdefAD_UTF8()) {
                session.adNetSendData(new Integer((int) lrules_obj_type), 6, 4);
            }
            if (rules_passed == true) {
                eSSSendObjDef(session, objdef_local);
            }
            connection.setState((short) 1);
        } catch (Exception ex) {
            connection.setState((short) 0);
            try {
                session.reqDisconnect();
            } catch (IOException e) {
            }
            session.close();
            releaseTempRulesFile(connection);
            if (ex instanceof EssMAPIException) throw (EssMAPIException) ex;
            else throw new EssMAPIException(ex.getMessage());
        }
    }    

    private static void eSSSendObjDef(EssNetClient session, EssOBJDEF objdef) throws IOException, EssMAPIException {
        // The leading flag is 1 when the object has a database name and 0 when it is null, as
        // happens for client files whose names were cleared; then come the file, app and database
        // names and, under the UTF-8 check, the object type.
        int absolute_name = 1;
        if (objdef.getDbName() == null) absolute_name = 0;
        session.adNetSendData(new Short((short) absolute_name), 4, 2);
        session.adNetSendData(objdef.getFileName(), 10, 0);
        session.adNetSendData(objdef.getAppName(), 10, 0);
        session.adNetSendData(objdef.getDbName(), 10, 0);
        if (Constants.ifdefAD_UTF8()) {
            session.adNetSendData(new Integer((int) objdef.getObjType()), 6, 4);
        }
    }    

    static EssMBRERR[] EndDataload(Connection connection) throws EssMAPIException {
        EssMBRERR[] returnVal = null;
        // Finishes the load that a BeginDataload variant opened: it checks the connection against
        // state 1 and reuses the open session without connecting again.
        if (!connection.isConnected(1, false, "EndDataload", false)) {
            throw new EssMAPIException(1030001);
        }
        EssNetClient session = connection.getSession();
        try {
            session.adNetSendData(null, 0, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            Vector curr_list = EssAPIFile.adReceiveErrors(session);
            // A null error list gives a null result rather than an empty array.
            if (curr_list != null) returnVal = (EssMBRERR[]) curr_list.toArray(new EssMBRERR[0]);
        } catch (IOException e) {
            throw new EssMAPIException(e.getMessage());
        } finally {
            try {
                // State is reset to 0 and the temporary rules object released in every outcome, so
                // a later begin does not find the old name stored on the connection.
                connection.setState((short) 0);
                session.reqDisconnect();
            } catch (IOException e) {
            }
            session.close();
            releaseTempRulesFile(connection);
        }
        return returnVal;
    }    
    
    private static EssOBJDEF eSSPutRulesFile(Connection connection, EssOBJDEF objdef) throws EssMAPIException {
        boolean ifexistTempFile = false;
        String methodName = "eSSPutRulesFile";
        Connection conn = null;
        EssNetClient session = null;
        String local_filename = null;
        // A local rules connection gets its rules file copied into a temporary object in the main
        // connection's app and database; otherwise the object's own names are used and an app name
        // is required (1030303). If adGetObjPath or eSSCreateTempObject returns null, the result
        // carries only context, type and connection.
        if (!connection.isConnected(0, true, methodName)) {
            throw new EssMAPIException(1030001);
        }
        session = connection.getSession();        
        if (objdef != null) {
            conn = objdef.getConnection();
            if (!conn.isConnected(0, true, methodName)) {
                throw new EssMAPIException(1030001);
            }
        }
        String ssolved_rules_path = null;
        if (objdef != null && !conn.getLocal()) {
            String objdefApp = objdef.getAppName();
            if (objdefApp == null || objdefApp.length() == 0) {
                EssMessage errmsg = new EssMessage(1030303, 4, null, null);
                throw new EssMAPIException(errmsg);
            }
        }
        EssOBJDEF local_objdef = new EssOBJDEF();
        if (!conn.getLocal()) {

            local_objdef.setAppName(objdef.getAppName());
            local_objdef.setDbName(objdef.getDbName());
            local_objdef.setFileName(objdef.getFileName());
        } else {

            ssolved_rules_path = EssMAPIDir.adGetObjPath(connection, 8L, objdef.getAppName(), objdef.getDbName(), objdef.getFileName(), false);
            if (ssolved_rules_path != null) {
                local_filename = EssAPIRept.eSSCreateTempObject(connection, 8L, connection.getAppName(), connection.getDbName());
                if (local_filename != null) {
                    ifexistTempFile = true;
                    EssMAPIDir.LockObject(connection, 8L, connection.getAppName(), connection.getDbName(), local_filename);
                    EssMAPIDir.PutObject(connection, 8L, connection.getAppName(), connection.getDbName(), local_filename, ssolved_rules_path, false);
                    local_objdef.setAppName(connection.getAppName());
                    local_objdef.setDbName(connection.getDbName());
                    local_objdef.setFileName(local_filename);
                }
            }
        }
        local_objdef.setContext(objdef.getContext());
        local_objdef.setObjType(objdef.getObjType());
        local_objdef.setConnection(objdef.getConnection());
        // The load reads the temporary object by name, so it is released when the load ends.
        if (ifexistTempFile == true && local_filename != null) {
            connection.setTempRulesFile(local_filename);
        }
        return local_objdef;
    }

    /** Unlocks and deletes the temporary rules object of the data load, if it has one. */
    private static void releaseTempRulesFile(Connection connection) {
        String local_filename = connection.getTempRulesFile();
        if (local_filename == null) return;
        connection.setTempRulesFile(null);
        try {
            EssMAPIDir.UnlockObject(connection, 8L, connection.getAppName(), connection.getDbName(), local_filename);
            EssMAPIDir.DeleteObject(connection, 8L, connection.getAppName(), connection.getDbName(), local_filename);
        } catch (Exception e) {
        }
    }


    static void ShMemImport(Connection connection, long corp, long allmbr, String ssessid) throws EssMAPIException {

        if (!connection.isConnected(0, false, "ShMemImport", false)) {
            throw new EssMAPIException(1030001);
        }
        EssNetClient session = connection.getSession();
        try {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(11046, 3, connection.getLoginID());
            session.adNetSendData(new Integer((int) corp), 6, 4);
            session.adNetSendData(new Integer((int) allmbr), 6, 4);
            session.adNetSendData(ssessid, 10, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
        } catch (IOException e) {
            DsfLoggingService.sm_logDebug("Exception : " + e.getMessage());
            throw new EssMAPIException(e.getMessage());
        } finally {
            try {
                session.reqDisconnect();
            } catch (IOException ioe) {
            }
            session.close();
        }
    }
    

    static void BeginIncrementalBuildDim(Connection connection) throws EssMAPIException {
        // Sends a request with no arguments; as in the other begin calls, an empty app or database
        // name returns quietly.
        String methodName = "EssBeginIncrementalBuildDim";
        if (connection != null && !connection.isConnected(0, true, methodName, true)) {
            throw new EssMAPIException(1030001);
        }
        String appname = connection.getAppName();
        String dbname = connection.getDbName();
        if (appname == null || appname.length() == 0 || dbname == null || dbname.length() == 0) {
            return;
        }
        EssNetClient session = connection.getSession();
        try {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(11056, 0, connection.getLoginID());
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
        } catch (IOException ioe) {
            DsfLoggingService.sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        } finally {
            try {
                session.reqDisconnect();
            } catch (IOException e) {
            }
            session.close();
        }
        return;
    }
   
    /**
     * Sends the data name ("" when null) and the recover flag, then collects the error log into a
     * StringBuffer when ifLog is true; otherwise it returns null.
     */
    static StringBuffer EndIncrementalBuildDim(Connection connection, short recover, String sdataname, String erros, boolean ifLog) throws EssMAPIException {
        
        String methodName = "EssEndIncrementalBuildDim";
        if (connection != null && !connection.isConnected(0, true, methodName, true)) {
            throw new EssMAPIException(1030001);
        }
        connection.checkServerValidity(methodName);
        EssNetClient session = connection.getSession();
        StringBuffer sberrorlog = null;
        try {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(11058, 2, connection.getLoginID());
            if (sdataname != null) session.adNetSendData(sdataname, 10, 0);
            else session.adNetSendData("", 10, 0);
            // The ".err" name is used only by the local log writer; it is never sent to the server
            // here.
            if (erros != null && erros.indexOf((int) '.') == -1) erros += ".err";

            session.adNetSendData(new Short(recover), 3, 2);

            if (ifLog == true) sberrorlog = new StringBuffer();
            appendLogAndThrowException(session, erros, sberrorlog, 0);

            // Servers whose virtual version reaches this threshold send a second response, which
            // must be read and checked before the session is disconnected.
            if (connection.getServerVirtualVersion() >= 3116290831220736L) {
                session.adNetReceiveResponse();
                EssMAPIDir.checkNetError(connection, session);
            }
        } catch (EssMAPIException ex) {
            throw ex;
        } catch (IOException ioe) {
            throw new EssMAPIException(ioe.getMessage());
        } catch (Exception ex) {
            throw new EssMAPIException(ex.getMessage());
        } finally {
            try {
                session.ignoreHeaderStatusForError(false);
                session.reqDisconnect();
            } catch (IOException e) {
            }
            session.close();
        }
        if (sberrorlog != null) return sberrorlog;
        return null;
    }    

    static void BeginStreamBuildDim(Connection connection, EssOBJDEF objdef, int datatype, String erros) throws EssMAPIException {
        
        // Starts a streaming build and, on success, leaves the session connected for
        // EndStreamBuildDim, which sends the end marker and reads the log. The rules reference is
        // prepared as in adBuildDim, but location comes from the rules connection's getLocal. The
        // source location and archive log size are both sent as 0.
        String methodName = "EssBeginStreamBuildDim";
        String resolved_rules_path = "";
        String renamed_obj_name = null;
        boolean bdowntemp = false;
        if (connection == null || !connection.isConnected(0, true, methodName)) {
            throw new EssMAPIException(1030001);
        }
        EssUtilsDir.checkNull(connection, objdef, methodName, 2);
        Connection conn = null;
        conn = objdef.getConnection();
        if (conn == null || !conn.isConnected(0, true, methodName)) {
            throw new EssMAPIException(1030001);
        }

        // 0 for a local rules connection, whose file is uploaded into a temporary object; 1 for a
        // server object whose name is used directly.
        int local_0_remote_1 = (conn.getLocal() == true) ? 0 : 1;
        int sourceLoc = 0;
        String appname = connection.getAppName();
        String dbname = connection.getDbName();
        String rule_file_name = null;
        rule_file_name = objdef.getFileName();
        long lrules_obj_type = objdef.getObjType();
        long larchive_log_size = 0;
        if (conn.getLocal() == true) {

            resolved_rules_path = EssMAPIDir.adGetObjPath(connection, 8L, objdef.getAppName(), objdef.getDbName(), objdef.getFileName(), false);
        } else if (rule_file_name != null) {
            resolved_rules_path = rule_file_name;
        }

        if (appname == null) appname = "";
        if (dbname == null) dbname = "";

        // The path is checked, and a name without a dot gets ".rul", as in adBuildDim.
        EssUtilsDir.checkPathName(connection, resolved_rules_path, methodName, 5, true);
        if (resolved_rules_path.indexOf((int) '.') == -1) {
            resolved_rules_path += ".rul";
        }
        String sformtemp = null;
        if (local_0_remote_1 == 0) {

            sformtemp = EssAPIRept.eSSCreateTempObject(connection, 8L, appname, dbname);
            renamed_obj_name = sformtemp;
            bdowntemp = true;
            EssMAPIDir.LockObject(connection, 8L, appname, dbname, renamed_obj_name);
            EssMAPIDir.PutObject(connection, 8L, appname, dbname, renamed_obj_name, resolved_rules_path, false);
        } else {
            char separator = File.separatorChar;

            // Same renaming as adBuildDim: "Bld1.rul" is sent as "Bld1".
            int ext_idx = resolved_rules_path.lastIndexOf((int) '.');
            renamed_obj_name = ext_idx > 0 ? resolved_rules_path.substring(0, resolved_rules_path.lastIndexOf((int) '.')) : resolved_rules_path;
            int last_slash_idx = renamed_obj_name.lastIndexOf(separator);
            renamed_obj_name = last_slash_idx > 0 ? renamed_obj_name.substring(last_slash_idx, renamed_obj_name.length()) : renamed_obj_name;
        }
        connection.checkServerValidity(methodName);
        if (local_0_remote_1 == 0) {
            try {
                EssMAPIDir.UnlockObject(connection, 8L, appname, dbname, renamed_obj_name);
                EssMAPIDir.DeleteObject(connection, 8L, appname, dbname, renamed_obj_name);
            } catch (Exception e) {
            }
        }
        if (bdowntemp == true) {
            try {

                EssMAPIDir.UnlockObject(connection, 8L, connection.getAppName(), connection.getDbName(), sformtemp);
                EssMAPIDir.DeleteObject(connection, 8L, connection.getAppName(), connection.getDbName(), sformtemp);
            } catch (Exception e) {
            }
        }
        EssNetClient session = connection.getSession();
        try {
            session.connect(connection.getServerName(), connection.getServerPort(), connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(11059, -1, connection.getLoginID());
            session.adNetSendData(appname, 10, 0);
            session.adNetSendData(dbname, 10, 0);
            session.adNetSendData(renamed_obj_name, 10, 0);
            session.adNetSendData(new Short((short) sourceLoc), 4, 2);
            session.adNetSendData(new Integer((int) lrules_obj_type), 6, 4);
            session.adNetSendData(new Integer((int) larchive_log_size), 6, 4);
            session.adNetSendData(new Short((short) datatype), 4, 2);
            // Unlike the incremental end call, here the error file name is sent to the server (""
            // when null).
            if (erros != null) session.adNetSendData(erros, 10, 0);
            else session.adNetSendData("", 10, 0);
        } catch (EssMAPIException ex) {
            // Only failure paths disconnect and close; the success path leaves the session open
            // for EndStreamBuildDim.
            try {
                session.reqDisconnect();
            } catch (IOException e) {
            }
            session.close();
            throw ex;
        } catch (IOException e) {
            try {
                session.reqDisconnect();
            } catch (IOException ioe) {
            }
            session.close();
            throw new EssMAPIException(e.getMessage());
        } finally {
            try {
                // Temporary objects are unlocked and deleted again in the finally block, with
                // every failure ignored.
                if (local_0_remote_1 == 0) {
                    EssMAPIDir.UnlockObject(connection, 8L, appname, dbname, renamed_obj_name);
                    EssMAPIDir.DeleteObject(connection, 8L, appname, dbname, renamed_obj_name);
                }
            } catch (Exception e) {
            }
            try {
                if (bdowntemp == true) {
                    EssMAPIDir.UnlockObject(connection, 8L, connection.getAppName(), connection.getDbName(), sformtemp);
                    EssMAPIDir.DeleteObject(connection, 8L, connection.getAppName(), connection.getDbName(), sformtemp);
                }
            } catch (Exception e) {
            }
        }
        return;
    }    
    
    static StringBuffer EndStreamBuildDim(Connection connection, String erros, boolean ifLog) throws EssMAPIException {
        String methodName = "EssEndStreamBuildDim";
        // A name without a dot gets ".err" before anything else happens, so "stream" becomes
        // "stream.err".
        if (erros != null && erros.length() > 0) {
            erros = erros.indexOf((int) '.') == -1 ? erros + ".err" : erros;
        }
        if (connection != null && !connection.isConnected(0, true, methodName, true)) {
            throw new EssMAPIException(1030001);
        }

        connection.checkServerValidity(methodName);
        EssNetClient session = connection.getSession();
        try {
            // Writes the end marker on the session left open by BeginStreamBuildDim, then returns
            // the collected log, or null when ifLog is false.
            session.adNetSendData(null, 0, 0);
            StringBuffer sberrorlog = null;
            if (ifLog == true) {
                sberrorlog = new StringBuffer();
            }
            return appendLogAndThrowException(session, erros, sberrorlog, 0);
        } catch (EssMAPIException ex) {
            // The session's last message is preferred when it has a nonzero error number;
            // otherwise the original exception is rethrown.
            EssMessage errmsg = session.getLastMesg();
            if (errmsg != null && errmsg.getErrorNo() != 0) throw new EssMAPIException(errmsg);
            throw ex;
        } catch (IOException e) {
            throw new EssMAPIException(e.getMessage());
        } catch (Exception ex) {
            throw new EssMAPIException(ex.getMessage());
        } finally {
            try {
                session.ignoreHeaderStatusForError(false);
                session.reqDisconnect();
            } catch (IOException e) {
            }
            session.close();
        }
    }
    
    /**
     * Needs server version 725248 or later, otherwise it throws 1030730; it connects with only
     * server name and port and sends the growth factor as a double plus two booleans, matching the
     * count of 3.
     */
    static void AsoAggregateProcess(Connection connection, double dgrowthFactor, boolean enableQueryTracking, boolean viewInterval) throws EssMAPIException {
        
        String methodName = "EssExecAggProcess";
        if (connection != null && !connection.isConnected(0, true, methodName, true)) {
            throw new EssMAPIException(1030001);
        }

        if (connection.getServerVersion() < 725248) {
            EssMessage errmsg = new EssMessage(1030730, 4, methodName, null);
            throw new EssMAPIException(errmsg);
        }
        
        String appname = connection.getAppName();
        String dbname = connection.getDbName();
        if (appname == null || appname.length() == 0 || dbname == null || dbname.length() == 0) return;
        EssNetClient session = connection.getSession();
        try {
            session.connect(connection.getServerName(), connection.getServerPort());

            session.adNetSendRequest(19505, 3, connection.getLoginID());
            session.adNetSendData(new Double(dgrowthFactor), 8, 8);
            session.adNetSendData(enableQueryTracking, 9, 1);
            session.adNetSendData(viewInterval, 9, 1);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
        } catch (IOException ioe) {
            DsfLoggingService.sm_logError(ioe);
            throw new EssMAPIException(ioe.getMessage());
        } finally {
            try {
                session.reqDisconnect();
            } catch (IOException e) {
            }
            session.close();
        }
    }
    

    // file_mode 1 removes an existing error file before writing
    private static StringBuffer appendLogAndThrowException(EssNetClient session, String err_path, StringBuffer sberrorlog, int file_mode) throws EssMAPIException, Exception {
        // Reads the response with header-status errors held back, then moves the server's error
        // log into err_path, sberrorlog or both. The log is transferred only when one of them is
        // given, errno is not -1 and errno lies outside 1040000 to 1042000. Afterwards it throws
        // when errno is above 0 and a message exists; otherwise it returns sberrorlog, which may
        // be null.
        session.ignoreHeaderStatusForError(true);
        int errno = session.adNetReceiveResponse();
        EssMessage errmsg = session.getLastMesg();
        RandomAccessFile err_buffer = null;
        // An empty path is turned into null so the later tests only need a null check.
        if (err_path != null && err_path.length() == 0) err_path = null;
        // Example: errno 0 with a file path transfers the log and returns normally; errno 1040500
        // skips the transfer but is still thrown below when a message exists.
        if ((err_path != null && err_path.length() > 0 || sberrorlog != null) && errno != -1 && (errno < 1040000 || errno > 1042000)) {
            try {
                if (err_path != null) {
                    if (file_mode == 1) {
                        File err_file = new File(err_path);
                        if (err_file.exists()) {
                            err_file.delete();
                        }
                    }
                    // Opening with "rw" keeps existing content and the seek appends to it; with
                    // file_mode 1 the old file was deleted first, so writing starts from empty.
                    err_buffer = new RandomAccessFile(err_path, "rw");
                    err_buffer.seek(err_buffer.length());
                    // Bytes the session buffered before the exception go first, to the file and to
                    // the buffer.
                    if (session.getBufBeforeExcep().length > 0) {
                        err_buffer.write(session.getBufBeforeExcep());
                    }
                }
                if (sberrorlog != null && session.getBufBeforeExcep().length > 0) {
                    sberrorlog.append(new String(session.getBufBeforeExcep(), session.getNativeCharset()));
                }
                Object ret_data = null;
                try {
                    // Each chunk is preceded by a length value; a positive length means a byte
                    // chunk follows, while zero, a negative value or null ends the loop. Chunks
                    // are decoded with the session's native charset.
                    ret_data = session.adNetReceiveData((short) 5);
                } catch (IOException e) {
                    throw new EssMAPIException(e.getMessage());
                }
                long flen = 0;
                while (ret_data != null && (flen = ((Integer) ret_data).longValue()) > 0) {
                    byte[] data = null;
                    data = (byte[]) session.adNetReceiveData((short) 12);
                    if (data == null) break;
                    if (err_path != null) {
                        err_buffer.write(data);
                    }
                    if (sberrorlog != null) {
                        sberrorlog.append(new String(data, session.getNativeCharset()));
                    }
                    try {
                        ret_data = session.adNetReceiveData((short) 5);
                    } catch (IOException e) {
                        throw new EssMAPIException(e.getMessage());
                    }
                }
                if (err_path != null) {
                    // A file that is still empty after the transfer is deleted, so no error file
                    // is left when the server sent no log.
                    if (err_buffer.length() == 0) {
                        err_buffer.close();
                        File err_file = new File(err_path);
                        err_file.delete();
                    } else {
                        err_buffer.close();
                    }
                }
            } catch (IOException ioe) {
                throw new EssMAPIException(new EssMessage(1030100, 4, err_path, null));
            } catch (EssMAPIException e) {
                // When the transfer fails with a server message and a path, data carried by the
                // exception is appended, an empty file is removed, and the server's message is
                // thrown in place of the original.
                EssMessage errmsg_local = session.getLastMesg();
                if (errmsg_local != null && err_path != null && err_path.length() > 0) {
                    try {
                        if (err_buffer != null) {
                            err_buffer.seek(err_buffer.length());
                            if (e.getReceivedData() != null && e.getReceivedData().length > 0) {
                                err_buffer.write((byte[]) e.getReceivedData());
                            }
                        }
                        if (err_buffer.length() == 0) {
                            err_buffer.close();
                            File err_file = new File(err_path);
                            err_file.delete();
                        } else {
                            err_buffer.close();
                        }
                    } catch (IOException ioe) {
                        DsfLoggingService.sm_logError(ioe);
                    }
                    throw new EssMAPIException(errmsg_local);
                }
                throw e;
            } finally {
                // The flag is cleared even when the transfer fails, so the next response read on
                // this session reports header errors again.
                session.ignoreHeaderStatusForError(false);
            }
        }
        if (errno > 0 && errmsg != null) {
            throw new EssMAPIException(errmsg);
        }
        return sberrorlog;
    }    

    private static void writeErrorToFile(EssNetClient session, String err_path, int append_mode) throws EssMAPIException {
        // Takes errno from the session's last message (0 when there is none) instead of reading a
        // response; append_mode above 0 appends, otherwise writing starts at the beginning of any
        // existing file. Chunks use the same length-prefixed loop as appendLogAndThrowException.
        EssMessage errmsg = session.getLastMesg();
        int errno = (errmsg != null ? errmsg.getErrorNo() : 0);
        if (err_path.length() > 0 && errno != -1 && (errno < 1040000 || errno > 1042000)) {
            try {
                RandomAccessFile err_buffer = new RandomAccessFile(err_path, "rw");
                if (append_mode > 0) err_buffer.seek(err_buffer.length());
                Object ret_data = session.adNetReceiveData((short) 5);
                long flen = 0;
                while (ret_data != null && (flen = ((Integer) ret_data).longValue()) > 0) {
                    byte[] data = null;
                    data = (byte[]) session.adNetReceiveData((short) 12);
                    if (data == null) break;
                    err_buffer.write(data);
                    ret_data = session.adNetReceiveData((short) 5);
                }
                err_buffer.close();
                if (err_buffer.length() == 0) {
                    File err_file = new File(err_path);
                    err_file.delete();
                }
            } catch (IOException ioe) {
                throw new EssMAPIException(new EssMessage(1030100, 4, err_path, null));
            }
        }
        return;
    }    

    /**
     * Needs server version 725504 or later; the rule name and login token must be non-null and the
     * token non-empty (1030008). A null SQL string becomes "". Six values follow in a fixed order
     * to match the count of 6, with the group id sent as a long on servers at version 725520 or
     * later and as an int before that.
     */
    static void BeginGLAllocation(Connection connection, EssGL_BEGIN_ALLOC inputArgs) throws EssMAPIException {

        String methodName = "EssBeginGLAllocation";
        if (connection.getServerVersion() < 725504) {
            throw new EssMAPIException(new EssMessage(1030730, 4, 
                                                      methodName, null));
        }
        
        String sallocRule = inputArgs.getAllocRuleName();
        String sqlConnectStr = inputArgs.getSqlConnectStr();
        String sloginToken = inputArgs.getLoginToken();
        long lcreationUser = inputArgs.getCreationUser();
        long lgroupID = inputArgs.getGroupID();
        long lreserve1 = inputArgs.getReservedNum1();

        if (sqlConnectStr == null) sqlConnectStr = "";
        EssUtilsDir.checkNull(connection, sallocRule, methodName, 2);
        EssUtilsDir.checkNull(connection, sloginToken, methodName, 5);
        if (sloginToken != null && sloginToken.length() == 0) {
            throw EssMAPIException.create(1030008, "5", methodName);
        }
        EssNetClient session = connection.getSession();
        try {
            session.connect(connection.getServerName(), connection.getServerPort(), 
                            connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(21000, 6,
                                     connection.getLoginID());
            session.adNetSendData(sallocRule, 10, 0);
            session.adNetSendData(new Integer((int) lcreationUser), 6, 4);            

            if (connection.getServerVersion() >= 725520) {
                session.adNetSendData(new Long(lgroupID), 20, 8);
            } else {
                session.adNetSendData(new Integer((int) lgroupID), 6, 4);    
            }        
            
            session.adNetSendData(sloginToken, 10, 0);
            session.adNetSendData(sqlConnectStr, 10, 0);
            session.adNetSendData(new Integer((int) lreserve1), 6, 4); 
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            
        } catch (IOException ioe) {
            DsfLoggingService.sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        } finally {
            try {
                session.reqDisconnect();
            } catch (IOException e) {
            }
            session.close();
        }
    }    

    static void EndGLAllocation(Connection connection, long lgroupID, long interfaceRunId,
                                long requestID, short abort) throws EssMAPIException {
        
            // Wraps the arguments with an empty cube rule string, so older and newer servers both
            // get a defined value.
            EndGLAllocationEx(connection, new EssGL_END_ALLOC(lgroupID, interfaceRunId, requestID, abort, ""));
    } 
    
    /**
     * The argument count follows what is sent: group id, run id, request id and abort make 4, and
     * servers at version 725520 or later also get the cube rule string, making 5 and taking the
     * group id as a long.
     */
    static void EndGLAllocationEx(Connection connection, EssGL_END_ALLOC inputArgs) throws EssMAPIException {
        String methodName = "EssEndGLAllocation";
        int argCount = 4;
        
        if (connection.getServerVersion() < 725504) {
            throw new EssMAPIException(new EssMessage(1030730, 4, 
                                methodName, null));
        } 
      
        if (connection.getServerVersion() >= 725520) {
            argCount++;
        }
        
        // A null cube rule string is replaced with "" on the caller's own object.
        if (inputArgs.getCubeRulStr() == null) {
            inputArgs.setCubeRulStr("");
        }
        
        EssNetClient session = connection.getSession();
        try {
            session.connect(connection.getServerName(), connection.getServerPort(), 
                            connection.getIfAppNative(), connection.getNativeCharset());
            session.adNetSendRequest(21001, argCount, connection.getLoginID());
            if (connection.getServerVersion() >= 725520) {
                session.adNetSendData(new Long(inputArgs.getGroupID()), 20, 8);
            } else {
                session.adNetSendData(new Integer((int) inputArgs.getGroupID()), 6, 4);
            }
            
            session.adNetSendData(new Integer((int) inputArgs.getInterfaceRunID()), 6, 4);
            session.adNetSendData(new Integer((int) inputArgs.getRequestID()), 6, 4);
            session.adNetSendData(new Short(inputArgs.getAbort()), 4, 2);
            if (connection.getServerVersion() >= 725520) {
                session.adNetSendData(inputArgs.getCubeRulStr(), 10, 0);
            }
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
        } catch (IOException ioe) {
            DsfLoggingService.sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        } finally {
            try {
                session.reqDisconnect();
            } catch (IOException e) {
            }
            session.close();
        }
    }    

    static EssBuildDimDataLoadState EssGetAsyncProcState(Connection connection) throws EssMAPIException {
        
        String methodName = "EssGetAsyncIncBuildDimStatus";
        if (!connection.isConnected(3, false, methodName, false)) {
            throw new EssMAPIException(1030001);
        }
        if (connection.getState() != 3) {
            EssMessage errmsg = new EssMessage(1030002, 6, methodName, null);
            throw new EssMAPIException(errmsg);
        }
        EssNetClient session = connection.getSession();
        try {
            session.adNetSendRequest(11069, 0, connection.getLoginID());

            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            return (EssBuildDimDataLoadState) session.adNetReceiveStruct((short) 111);
        } catch (IOException ioe) {
            DsfLoggingService.sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        }
    }    

    static StringBuffer EssCancelAsyncProc(Connection connection, String errfile, boolean ifReplace, boolean ifLog) throws EssMAPIException {
        
        String methodName = "EssCancelAsyncProc";
        if (!connection.isConnected(3, false, methodName, false)) {
            throw new EssMAPIException(1030001);
        }
        
        if (connection.getState() != 3) {
            EssMessage errmsg = new EssMessage(1030002, 6, methodName, null);
            throw new EssMAPIException(errmsg);
        }
        EssNetClient session = connection.getSession();
        try {
            session.adNetSendRequest(11070, 0, connection.getLoginID());
            StringBuffer sberrorlog = null;
            if (ifLog == true) {
                sberrorlog = new StringBuffer();
            }
            int file_mode = (ifReplace == true ? 1 : 0);
            appendLogAndThrowException(session, errfile, sberrorlog, file_mode);
            connection.setState((short) 0);
            session.adNetDisconnectAsyncProc();
            return sberrorlog;
        } catch (Exception ex) {
            DsfLoggingService.sm_logDebug("Exception : " + ex.getMessage());
            throw new EssMAPIException(ex.getMessage());
        } finally {
            session.ignoreHeaderStatusForError(false);
        }
    }    

    static EssBuildDimDataLoadState EssCloseAsyncProc(Connection connection) throws EssMAPIException {
        
        String methodName = "EssCloseAsyncProc";
        if (!connection.isConnected(3, false, methodName, false)) {
            throw new EssMAPIException(1030001);
        }
        if (connection.getState() != 3) {
            EssMessage errmsg = new EssMessage(1030002, 6, methodName, null);
            throw new EssMAPIException(errmsg);
        }
        EssNetClient session = connection.getSession();
        try {
            session.adNetSendRequest(11069, 0, connection.getLoginID());
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            EssBuildDimDataLoadState procState = (EssBuildDimDataLoadState) session.adNetReceiveStruct((short) 111);
            connection.setState((short) 0);
            session.adNetDisconnectAsyncProc();
            return procState;
        } catch (IOException ioe) {
            DsfLoggingService.sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        }
    }    

    static StringBuffer EssGetAsyncProcLog(Connection connection, String errfile, boolean ifReplace, boolean ifLog) throws EssMAPIException {
        
        String methodName = "EssGetBuildDimLog";
        if (!connection.isConnected(3, false, methodName, false)) {
            throw new EssMAPIException(1030001);
        }
        
        if (connection.getState() != 3) {
            EssMessage errmsg = new EssMessage(1030002, 6, methodName, null);
            throw new EssMAPIException(errmsg);
        }
        EssNetClient session = connection.getSession();
        try {
            session.adNetSendRequest(11071, 0, connection.getLoginID());
            StringBuffer sberrorlog = null;
            if (ifLog == true) {
                sberrorlog = new StringBuffer();
            }
            int file_mode = (ifReplace == true ? 1 : 0);
            appendLogAndThrowException(session, errfile, sberrorlog, file_mode);
            return sberrorlog;
        } catch (Exception ex) {
            DsfLoggingService.sm_logDebug("Exception : " + ex.getMessage());
            throw new EssMAPIException(ex.getMessage());
        } finally {
            session.ignoreHeaderStatusForError(false);
        }
    }    

    /**
     * Appends unconditionally, so callers test for an existing dot first. For example "jan" with
     * 256 or 65792 gives "jan.xls" and 32768 or 98304 gives "jan.wk4"; 68096 leaves the name
     * unchanged, and any other type, unlike adBuildDim's switch, gets ".txt".
     */
    public static String appendFileExt(String ssolved_data_filename, int ibaseType) {
        switch (ibaseType) {
        case 256:
            ssolved_data_filename += ".xls";
            break;
        case 65792:
            ssolved_data_filename += ".xls";
            break;
        case 512:
            ssolved_data_filename += ".wk1";
            break;
        case 66048:
            ssolved_data_filename += ".wk1";
            break;
        case 1024:
            ssolved_data_filename += ".wk3";
            break;
        case 66560:
            ssolved_data_filename += ".wk3";
            break;
        case 32768:
            ssolved_data_filename += ".wk4";
            break;
        case 98304:
            ssolved_data_filename += ".wk4";
            break;
        case 68096:
            break;
        default:
            ssolved_data_filename += ".txt";
            break;
        }
        return ssolved_data_filename;
    }
    
    static void adImportSendParamsProlog(Connection connection, boolean aso, int recordId, short typeId, short typeSub) 
        throws EssMAPIException, IOException {
    
        // An ASO import uses its own request code and sends the record id first; both kinds then
        // send the data-source code and the caller's corp short.
        EssNetClient session = connection.getSession();
        if (aso) {
            session.adNetSendRequest(10715, -1, 
                                     connection.getLoginID());
            session.adNetSendData(new Integer(recordId), 6, 4);
        } else {
            session.adNetSendRequest(11022, -1, connection.getLoginID());
        }
        
        session.adNetSendData(new Short(typeId), 4, 2);
        session.adNetSendData(new Short(typeSub), 4, 2);
    }    
    
    static void adImportSendParamsEpilog(Connection connection, EssOBJDEF objdef, boolean corp, 
                                     short recoverConfig) throws EssMAPIException, IOException {
    
        // Each field is gated by server version: from 458752 the rules connection's local or
        // remote flag, then the rules reference, from 725504 the boolean, and from 725536 the
        // recover value.
        EssNetClient session = connection.getSession();
        if (connection.getServerVersion() >= 458752) {
            Connection connRule = objdef.getConnection();
            int local_0_remote_1 = (connRule.getLocal() == true) ? 0 : 1;
            session.adNetSendData(new Short((short) local_0_remote_1), 4, 2);
        }
        eSSSendObjDef(session, objdef);
        
        if (connection.getServerVersion() >= 725504) {
            session.adNetSendData(corp, 9, 0);
        }
        
        if (connection.getServerVersion() >= 725536) {
            session.adNetSendData(recoverConfig, 4, 2);
        }
        
        return;
    }    

    static void adImportFTP(Connection connection, EssMBRUser user, EssOBJDEF objdef, EssOBJDEF datafile, boolean aso, 
                        int recordId, short corp, boolean spawn) throws IOException, EssMAPIException {

        // Data-source code 3: the file name, then the user and password, with nulls sent as "".
        // The user object itself must not be null.
        EssNetClient session = connection.getSession();
        adImportSendParamsProlog(connection, aso, recordId, (short) 3, corp);

        String data_username = "";
        String data_password = "";
        if (user.getUser() != null) data_username = user.getUser();
        if (user.getPassword() != null) data_password = user.getPassword();

        session.adNetSendData(datafile.getFileName(), 10, 0);
        session.adNetSendData(data_username, 10, 0);
        session.adNetSendData(data_password, 10, 0);
        adImportSendParamsEpilog(connection, objdef, spawn, (short) AD_DL_BUFFERID_DEFAULT);
    }    

    static void adImportSQL(Connection connection, EssMBRUser user, EssOBJDEF objdef, boolean aso, int recordId, 
                        short corp, boolean spawn) throws IOException, EssMAPIException {
        
        // Data-source code 2: only the user and password are sent, with nulls sent as "".
        EssNetClient session = connection.getSession();
        adImportSendParamsProlog(connection, aso, recordId, (short) 2, corp);

        String data_username = "";
        String data_password = "";
        if (user.getUser() != null) {
            data_username = user.getUser();
        }
        if (user.getPassword() != null) {
            data_password = user.getPassword();
        }
        session.adNetSendData(data_username, 10, 0);
        session.adNetSendData(data_password, 10, 0);
        adImportSendParamsEpilog(connection, objdef, spawn, (short) AD_DL_BUFFERID_DEFAULT);
    }    

    static void adImportServerFile(Connection connection, EssOBJDEF objdef, EssOBJDEF datafile, boolean aso, int recordId, 
                            short corp, boolean spawn, short recover) throws IOException, EssMAPIException {
        
        // Servers before 725536 reject names containing "*" or "?" with 1030111. A name without a
        // dot gets an extension from appendFileExt, and that new name is stored back on datafile,
        // so the caller sees "jan" become "jan.wk1" for type 512.
        EssNetClient session = connection.getSession();
        int flag = 1;
        String filename = datafile.getFileName();
        if (connection.getServerVersion() < 725536) {
            if (filename.indexOf((int) '*') >= 0 || filename.indexOf((int) '?') >= 0) {
                EssMessage errmsg = new EssMessage(1030111,
                                    4, new Object[] { filename }
                );
                throw new EssMAPIException(errmsg);
            }
        }

        adImportSendParamsProlog(connection, aso, recordId, (short) flag, corp);
        File in_file = new File(filename);
        String data_name = in_file.getName();
        if (data_name != null && data_name.indexOf((int) '.') == -1) {
            int ibaseType = (int) datafile.getObjType();
            String ssolved_data_filename = appendFileExt(datafile.getFileName(), ibaseType);
            datafile.setFileName(ssolved_data_filename);
            eSSSendObjDef(session, datafile);
        } else {
            eSSSendObjDef(session, datafile);
        }
        adImportSendParamsEpilog(connection, objdef, spawn, recover);
    }    

    static void adImportClientFile(Connection connection, EssOBJDEF objdef, EssOBJDEF datafile, boolean aso, 
                            int recordId, short corp, boolean spawn) throws  IOException, EssMAPIException {
        
        // The rules reference is sent before the file content, which follows in chunks of 1000
        // bytes as in adBuildDim; the end marker comes from the caller afterwards.
        EssNetClient session = connection.getSession();
        adImportSendParamsProlog(connection, aso, recordId, (short) 0, corp);
        adImportSendParamsEpilog(connection, objdef, spawn, (short) AD_DL_BUFFERID_DEFAULT);

        RandomAccessFile in_file;
        in_file = EssUtilsDir.eSSOpenTextFile(connection,datafile.getAppName(),datafile.getDbName(),
                    datafile.getFileName());
        if (in_file != null) {
            byte[] buffer = new byte[1003];
            int bytes_read = in_file.read(buffer, 0, 1000);
            while (bytes_read > 0) {
                if (bytes_read < 1000) buffer[bytes_read] = 0;
                
                session.adNetSendData(buffer, 16, 0);
                bytes_read = in_file.read(buffer, 0, 1000);
            }
            if (in_file != null) in_file.close();
        }
        return;
    }    


    public static EssAggregateView[] AsoListExistingAggregateViews(Connection connection, boolean totalsize)
        throws EssMAPIException {

        // Returns null for an empty app or database name, and also when the server reports no
        // items.
        final String methodName = "AsoListExistingAggregateViews";

        if (connection != null && !connection.isConnected(0, true, methodName, true)) {
            throw new EssMAPIException(1030001);
        }
        
        String appname = connection.getAppName();
        String dbname = connection.getDbName();
        if (EssUtils.isEmpty(appname) || EssUtils.isEmpty(dbname)) {
            return null;
        }
        
        EssAggregateView[] avList = null;
        EssNetClient session = connection.getSession();
        try {
            session.connect(connection.getServerName(), connection.getServerPort());
            session.adNetSendRequest(19501, 1, connection.getLoginID());
            session.adNetSendData(totalsize, 9, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            
            long totsize;
            int val = ((Integer) session.adNetReceiveData((short) 6)).intValue();
            // The total size arrives as a signed int holding an unsigned value: -1 becomes
            // 4294967295 and -2 becomes 4294967294.
            if (val < 0) totsize = val + 0x100000000L;
            else totsize = val;
            
            int noOfItems = ((Integer) session.adNetReceiveData((short) 6)).intValue();
            if (noOfItems > 0) {
                avList = new EssAggregateView[noOfItems];
                for (int i=0; i<noOfItems; i++) {
                    // Every item carries seven values read in this order; only the id, generation,
                    // run time and query count go into the view, but the remaining reads are
                    // needed so the next item starts at the right place.
                    String id = (String) session.adNetReceiveData((short) 10);
                    String gen = (String) session.adNetReceiveData((short) 10);
                    Double runTime = (Double) session.adNetReceiveData((short) 8);
                    Double queries = (Double) session.adNetReceiveData((short) 8);
                    Double size = (Double) session.adNetReceiveData((short) 8);
                    Double msize = (Double) session.adNetReceiveData((short) 8);
                    Double qsets = (Double) session.adNetReceiveData((short) 8);
                    avList[i] = new EssAggregateView(id, gen, runTime, queries, totsize);
                }
            }
        } catch (IOException ioe) {
            DsfLoggingService.sm_logError(ioe);
            throw new EssMAPIException(ioe.getMessage());
        } finally {
            try {
                session.reqDisconnect();
            } catch (IOException e) {
            }
            session.close();
        }
        return avList;
    }
    
    public static EssAggregateView[] AsoAggregateSelection(Connection connection, EssAggregationFilter selParms)
        throws EssMAPIException {
        
        // Sends the selection parameters, optionally with views to keep, and returns the views the
        // server picks. If a script name is given and views exist, they are also written as a
        // script object of type 2 in the connection's app and database.
        final String methodName = "AsoAggregateSelection";
        if (connection != null && !connection.isConnected(0, true, methodName, true)) {
            throw new EssMAPIException(1030001);
        }

        String appname = connection.getAppName();
        String dbname = connection.getDbName();
        if (EssUtils.isEmpty(appname) || EssUtils.isEmpty(dbname)) {
            return null;
        }
        
        EssNetClient session = connection.getSession();
        Boolean writeBackSel = false;
        long selOutIdent = 0L;
        Short noOfSelSets = null;
        EssAggregateView[] selViews = selParms.getAggregateViews();
        // Supplied views are sent back to the server, tagged with the first view's outline id and
        // the view count.
        if (EssUtils.isNotEmpty(selViews)) {
            writeBackSel = true;
            selOutIdent = selViews[0].getOutlineId();
            noOfSelSets = (short) selViews.length;
        }
        
        try {
            session.connect(connection.getServerName(), connection.getServerPort());
            session.adNetSendRequest(19513, -1, 
                                     connection.getLoginID());
            session.adNetSendData(selParms.getViewSelectionCount(), 8, 0);

            boolean stopFlag = selParms.isStopSelectionWithSizeLimit();
            session.adNetSendData(stopFlag, 9, 0);
            if (stopFlag) {
                session.adNetSendData(selParms.getStopSizeLimit(), 8, 0);
            }
            
            session.adNetSendData(writeBackSel, 9, 0);
            session.adNetSendData(selParms.isUseQueryTrackingData(), 9, 0);
            if (writeBackSel) {
                // The outline id is narrowed to int before being sent as a double.
                session.adNetSendData((double) (int) selOutIdent, 8, 0);
                session.adNetSendData(noOfSelSets, 4, 0);
                if (noOfSelSets != null && noOfSelSets > 0) {
                    for (int i=0; i<noOfSelSets; i++) {
                      session.adNetSendData(selViews[i].getAggViewId(), 10, 0);
                    }
                }
            }
            
            session.adNetSendData(selParms.isEnableAlternateRollUps(), 9, 0);
            session.adNetSendData(null, 0, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
            
            long totsize;
            int val = ((Integer) session.adNetReceiveData((short) 6)).intValue();
            if (val < 0) totsize = val + 0x100000000L;
            else totsize = val;
            
            int noOfItems = ((Integer) session.adNetReceiveData((short) 6)).intValue();
            // When the server returns no items, selViews still holds the views from selParms, and
            // those are what gets returned and written to the script.
            if (noOfItems > 0) {
                selViews = new EssAggregateView[noOfItems];
                for (int i=0; i<noOfItems; i++) {
                    String id = (String) session.adNetReceiveData((short) 10);
                    Double size = (Double) session.adNetReceiveData((short) 8);
                    Double msize = (Double) session.adNetReceiveData((short) 8);
                    String gen = (String) session.adNetReceiveData((short) 10);
                    selViews[i] = new EssAggregateView(id, gen, size, msize, totsize);
                }
            }
        } catch (IOException ioe) {
            DsfLoggingService.sm_logError(ioe);
            throw new EssMAPIException(ioe.getMessage());
        } finally {
            session.adNetDisconnectFinally();
        }
        
        String scriptFileName = selParms.getScriptFileName();
        if (!EssUtils.isEmpty(scriptFileName) && EssUtils.isNotEmpty(selViews)) {
            File scriptFile = null;
            try {
                String temp_dir = RalnetiaProperties.getInstance().getStringValue("system.dataDir");
                File temp_dir_file = new File(temp_dir);
                scriptFile = File.createTempFile("ess",".csc",temp_dir_file);
                String file_name = scriptFile.getAbsolutePath();
                EssRandomAccessFile essFile  = new EssRandomAccessFile(file_name, "rw");
                // Script layout, with line separators between lines and none at the end: for
                // outline 7 with views "A" at 1.5 and "B" at 2.0, the lines are "2", "7", "A",
                // "1.5", "B", "2.0". AsoAggregateBuild reads this layout back.
                essFile.eesWriteBytes(String.valueOf(selViews.length));
                essFile.eesWriteBytes(System.getProperty("line.separator"));
                essFile.eesWriteBytes(String.valueOf(selViews[0].getOutlineId()));
                for (EssAggregateView view: selViews) {
                    essFile.eesWriteBytes(System.getProperty("line.separator"));
                    essFile.eesWriteBytes(view.getAggViewId());
                    essFile.eesWriteBytes(System.getProperty("line.separator"));
                    essFile.eesWriteBytes(String.valueOf(view.getSizeRatioEstimate()));
                }
                
                essFile.close();
                try {
                    // Failure to create the object is tolerated only when overwriting is allowed;
                    // the object is then locked and the local file put into it.
                    EssMAPIDir.CreateObject(connection, 2L, connection.getAppName(), connection.getDbName(), scriptFileName);
                } catch (EssMAPIException ex) {
                    if (!selParms.isOverWriteScriptFile()) {
                        throw ex;
                    }
                }
                
                EssMAPIDir.LockObject(connection, 2L, connection.getAppName(), connection.getDbName(), scriptFileName);
                EssMAPIDir.PutObject(connection, 2L, connection.getAppName(), connection.getDbName(), scriptFileName, 
                                     file_name, true);
                
            } catch (FileNotFoundException e) {
                DsfLoggingService.sm_logError(e);
                throw new EssMAPIException(e.getMessage());
            } catch (IOException e) {
                DsfLoggingService.sm_logError(e);
                throw new EssMAPIException(e.getMessage());
            } catch (EssException e) {
                DsfLoggingService.sm_logError(e);
                throw new EssMAPIException(e.getMessage());
            } finally {
               try {
                   // The local temporary script is deleted whether or not the upload worked.
                   scriptFile.delete();
               } catch (Exception e) {
                  DsfLoggingService.sm_logError(e);
               }
            }
        }
        
        return selViews;    
    }
    
    public static void AsoAggregateBuild(Connection connection, EssAggregationFilter selParms)
        throws EssMAPIException {
        
        // Builds aggregate views, taken from a script object when one is named and from the filter
        // otherwise; with no views only the false flag and end marker are sent.
        final String methodName = "AsoAggregateBuild";
        if (connection != null && !connection.isConnected(0, true, methodName, true)) {
            throw new EssMAPIException(1030001);
        }
        
        String appname = connection.getAppName();
        String dbname = connection.getDbName();
        if (EssUtils.isEmpty(appname) || EssUtils.isEmpty(dbname)) {
            return;
        }
        
        Short noOfSets = null;
        Boolean writeBackSel = false;
        long selOrg = 0L;
        EssAggregateView[] selViews = selParms.getAggregateViews();
        if (!EssUtils.isEmpty(selParms.getScriptFileName())) {
            try {
                String temp_dir = RalnetiaProperties.getInstance().getStringValue("system.dataDir");
                File temp_dir_file = new File(temp_dir);
                File scriptFile = File.createTempFile("ess",".csc",temp_dir_file);
                String file_name = scriptFile.getAbsolutePath();
                EssMAPIDir.GetObject(connection, 2L, connection.getAppName(), connection.getDbName(), 
                                     selParms.getScriptFileName(), file_name, false);
                
                // line 1: view count, line 2: outline id, then view id / size ratio pairs
                String noOfSelections = null, lineNoOne = null;
                List<String> alist = new ArrayList<String>();
                List<String> blist = new ArrayList<String>();
                Scanner fileScanner = new Scanner(scriptFile, Constants.getEncoding());
                int lineNo = 1;
                while (fileScanner.hasNextLine()) {
                    if (lineNo == 1) {
                        noOfSelections = fileScanner.nextLine();
                    } else if (lineNo == 2) {
                        lineNoOne = fileScanner.nextLine();
                    } else {
                        if (lineNo % 2 != 0) {
                            alist.add(fileScanner.nextLine());
                        } else {
                            blist.add(fileScanner.nextLine());
                        }
                    }
                    lineNo++;
                }
                
                fileScanner.close();
                // The count line sets how many views are built, so the file must hold at least
                // that many id and ratio lines; a blank count line keeps the filter's views.
                if (!EssUtils.isEmpty(noOfSelections)) {
                    noOfSets = Short.valueOf(noOfSelections);
                    selViews = new EssAggregateView[noOfSets];
                    for (int i=0; i<noOfSets; i++) {
                       selViews[i] = new EssAggregateView(alist.get(i), null, Double.valueOf(blist.get(i)), null, Long.valueOf(lineNoOne));
                    }
                }
            } catch (EssException e) {
                DsfLoggingService.sm_logError(e);
                throw new EssMAPIException(e.getMessage());
            } catch (IOException e) {
                DsfLoggingService.sm_logError(e);
                throw new EssMAPIException(e.getMessage());
            }
        }
        
        if (EssUtils.isNotEmpty(selViews)) {
           writeBackSel = true;
           selOrg = selViews[0].getOutlineId();
           noOfSets = (short) selViews.length;
        }
        EssNetClient session = connection.getSession();
        try {
            session.connect(connection.getServerName(), connection.getServerPort());
            session.adNetSendRequest(19503, -1, 
                                     connection.getLoginID());
            session.adNetSendData(writeBackSel, 9, 0);
            if (writeBackSel) {
                session.adNetSendData((double) (int) selOrg, 8, 0);
                session.adNetSendData(noOfSets, 4, 0);
                for (int i=0; i<noOfSets; i++) {
                    // Each view id is sent through Double.valueOf, so it must parse as a number:
                    // "12" goes out as 12.0.
                    session.adNetSendData(Double.valueOf(selViews[i].getAggViewId()), 8, 0);
                    session.adNetSendData(selViews[i].getSizeRatioEstimate(), 8, 0);
                }
            }
            
            session.adNetSendData(null, 0, 0);
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
        } catch (IOException ioe) {
            DsfLoggingService.sm_logError(ioe);
            throw new EssMAPIException(ioe.getMessage());
        } finally {
            session.adNetDisconnectFinally();
        }
    }
    
    public static void AsoClearAggregates(Connection connection) throws EssMAPIException {
        // Sends a request with no arguments; an empty app or database name returns without
        // contacting the server.
        final String methodName = "AsoClearAggregates";
        if (connection != null && !connection.isConnected(0, true, methodName, true)) {
            throw new EssMAPIException(1030001);
        }

        String appname = connection.getAppName();
        String dbname = connection.getDbName();
        if (EssUtils.isEmpty(appname) || EssUtils.isEmpty(dbname)) {
            return;
        }
        
        EssNetClient session = connection.getSession();
        try {
            session.connect(connection.getServerName(), connection.getServerPort());
            session.adNetSendRequest(19506, 0, 
                                     connection.getLoginID());
            session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(connection, session);
        } catch (IOException ioe) {
            DsfLoggingService.sm_logError(ioe);
           throw new EssMAPIException(ioe.getMessage());
        } finally {
            session.adNetDisconnectFinally();
        }
    }
          
}
