package com.ralnetia.services.olap.main.main_direct;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.datasource.EssPart;
import com.ralnetia.api.datasource.EssPartDef;
import com.ralnetia.api.datasource.EssPartDefConnect;
import com.ralnetia.api.session.RalnetiaProperties;
import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.Constants;
import com.ralnetia.services.olap.main.EssAPPState;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.EssMessage;
import com.ralnetia.services.olap.main.EssOBJINFO;
import com.ralnetia.services.olap.main.EssPARTCONNECTINFO;
import com.ralnetia.services.olap.main.EssPARTDEFINED;
import com.ralnetia.services.olap.main.EssPARTDEFInvalid;
import com.ralnetia.services.olap.main.EssPARTSLCTValidate;
import com.ralnetia.services.olap.main.EssPartitionDefFileInfo;
import com.ralnetia.services.olap.main.EssUserPWKey;
import com.ralnetia.services.olap.main.EssUtils;
import com.ralnetia.services.olap.main.EssVERSION;
import com.brinera.dsf.server.framework.DsfLoggingService;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

/*
 * The management / control api for the directio mode of Ralnetia function. This class
 * contains low level calls required by the higher level functional api and
 * the rest of the product. All clients of this class should have a reference to
 * the underlying connection object to Ralnetia.
 */

public class EssMAPIDir{
    
	/**
	 * Asks the agent for the state of one application. The session is always disconnected and
	 * closed in finally. A disconnect failure is ignored so that close still runs.
	 */
	public static EssAPPState GetApplicationState(Connection connection, String appName) throws EssMAPIException, IllegalArgumentException{
		EssAPPState appState = null;             // Structure to receive state, filled in by call
		String methName = "EssGetApplicationState";

		if (connection == null || !connection.isConnected(0, false, methName)){
			throw new EssMAPIException(1030001);
		}
		EssUtilsDir.checkAppName(connection, appName, methName, 2);
		
		EssNetClient    comm      = connection.getSession();
		short equivApiNo = 12001;
		
		try {
			comm.connect(connection.getServerName(), comm.getAgentPort());
		
			comm.adNetSendRequest(equivApiNo, 1, connection.getLoginID());
			comm.adNetSendData(appName, 10, 0);
			comm.adNetReceiveResponse();
			
			// The server's error status must be checked before the reply struct is read.
			checkNetError( connection, comm);
			appState = (EssAPPState) comm.adNetReceiveStruct((short) 55);
			
		}catch (IOException e) {
		    DsfLoggingService.sm_logDebug("Exception : " + e.getMessage());
			throw new EssMAPIException(e.getMessage());
		} finally {
		    try {
		    	comm.reqDisconnect();
		    }catch(IOException e) {}
		    comm.close();
		}
		return appState;
	}
	
	static String adGetObjPath( Connection connection, long objectType, 
			                                 String appName,    String dbName,
				                             String objectName, boolean create) throws EssMAPIException {

		// With no application name the object name is returned as it stands, with no directory and
		// no suffix.
		if( appName == null || appName.length() == 0 )
			return new String(objectName);
	
		// Get database or app path.  The last call of adGetDbPath will make the appPath
		String appPath = adGetDbPath( connection, appName, dbName, create );
		
		// Create a full path name when we have the object name, else we want a wild card.
		String name;
		if( objectName != null ){
			name = appPath + objectName;
		}else{
			name = appPath + "*";
		}
		
		// Tack on the extension of the object type
		name += getObjSuffix(objectType);
	
		return name;
	}
			
	
	/**
	 * Adds the file extensions of the object type bits set in 'flags' to 'extensions'.
	 * <P>
	 * @param  flags       object type bits
	 * @param  extensions  receives the extensions
	 * @return the number of entries in 'extensions'
	 */
	static int adGetExtensions( long flags, Hashtable extensions ) {

		int count = 0;
		if( (flags & 1L) > 0 ){//Object Type 1 is Outline        
			extensions.put(".otl", ".otl" );
		}
		//No need to add an else for the following as there can be multiple if's
		if( (flags & 2L) > 0 ){//Object Type 2 is CSC
			extensions.put(".csc", ".csc" );
		}
		if( (flags & 4L) > 0 ){//Object Type 4 is reports
			extensions.put(".rep", ".rep" );
		}
		if( (flags & 8L) > 0 ){//Object Type 8 is rules files
			extensions.put(".rul", ".rul" );
		}
		if( (flags & 0x10L) > 0 ){//Object Type 16 is alias files
			extensions.put(".alt", ".alt" );
		}
		if( (flags & 0x20L) > 0 ){//Object Type 32 is encoded text file
			extensions.put(".str", ".str" );
		}
		if( (flags & 0x40L) > 0 ){//Object Type 64
			extensions.put(".bka", ".bka" );
		}
		if( (flags & 0x80L) > 0){//Object Type 128
			extensions.put(".bkb", ".bkb" );
		}
		if( (flags & 0x100L) > 0 ){//Object Type 256
			extensions.put(".xls", ".xls" );
		}
		if( (flags & 0x200L) > 0 ){//Object Type 512
			extensions.put(".wk1", ".wk1" );
		}
		if( (flags & 0x400L) > 0){//Object Type 1024
			extensions.put(".wk3", ".wk3" );
		}
		if( (flags & 0x8000L) > 0){//Object Type 32768
			extensions.put(".wk4", ".wk4" );
		}
		if( (flags & 0x800L) > 0){//Object Type 2048 is the Info file
			extensions.put(".txt", ".txt" );
		}
		if( (flags & 0x10000L) > 0){//Object Type 65536 is the wiz file
			extensions.put(".wiz", ".wiz" );
		}
		if( (flags & 0x4000000L) > 0){//Object Type 67108864 is the sel file
			extensions.put(".sel", ".sel" );
		}
		if( (flags & 0x8000000L) > 0){//Object Type 134217728 is the lro file
			extensions.put(".lro", ".lro" );
		}
		if( (flags & 0x10000000L) > 0){//Object Type 268435456 is the eqd file
			extensions.put(".eqd", ".eqd" );
		}
		if( (flags & 0x2000000L) > 0){//Object Type 33554432 is the opg file
			extensions.put(".opg", ".opg" );
		}

		return extensions.size();
	}
	
	/**
	 * Matches a single type value only. Combined flags such as 3, or unknown types, give an empty
	 * suffix.
	 */
	static String getObjSuffix(long objectType){
		switch( (int)objectType ) {
			case 1:
				return ".otl";
			case 2:              
				return ".csc";
			case 4:            
				return ".rep";
			case 8: 
				return ".rul";
			case 16:             
				return ".alt";
			case 32:
				return ".str"; 
			case 64:                
		        return ".bka";	
		    case 128:               
		        return ".bkb";
			case 256:     
				return ".xls";
			case 512:     
				return ".wk1";
			case 1024:     
				return ".wk3";
			case 2048:          
				return ".txt";
			case 32768:      
				return ".wk4";
			case 65536:             
				return ".wiz";
			case 1048576:           // partition definition file
				return ".ddb";
			case 33554432:              
				return ".opg";
			case 67108864:           
				return ".sel";
			case 134217728:               
				return ".lro";
			case 268435456:            
				return ".eqd";
			default:
				return "";
		}
	}
	
	/**
	 * Builds <ARBORPATH>/client/<app>/<db>/, with a trailing separator so callers can append a
	 * file name. Levels are checked from the top down, so each mkdir only creates one level under
	 * a parent that already exists. Without create, a missing level throws.
	 */
	static String adGetDbPath(Connection connection, 
			                   String appName, String dbName,
			                   boolean create) throws EssMAPIException{
	
	    EssMessage msg;
	    String dbPath = null;  
		String path;
		// Without ARBORPATH a fixed Windows default is used. A set value is trimmed of surrounding
		// whitespace.
		if( Constants.ARBORPATH == null ) {
			path = "C:\\Hyperion\\Ralnetia70";
		}else {
			path = Constants.ARBORPATH.trim();
		}
		
		String separatorChar = File.separator;
		//Determine if client path exists. If not exist, then create the
		//path
		dbPath = path + separatorChar + "client";
		if(!EssUtilsDir.fileExists( dbPath )) { //IsDirectory
			if(!create) {
				msg = new EssMessage (1030205, 4, dbPath, null);
				throw new EssMAPIException(msg);
			}else {
				File file = new File(dbPath);
				if(!file.mkdir()) {
					msg = new EssMessage (1030204, 4, dbPath, null);
					throw new EssMAPIException(msg);
				}
			}
		}
		//Determine if the Application directory exists. If not exist, then create the
		//path

		if(appName != null && appName.length() != 0) {
			dbPath += separatorChar + appName;
			if(!EssUtilsDir.fileExists( dbPath )){//IsDirectory
				if(!create) {
					msg = new EssMessage (1030208, 4, appName, null);
					throw new EssMAPIException(msg);
				}else {
					File file = new File(dbPath);
					if(!file.mkdir()) {
						msg = new EssMessage (1030206, 4, appName, null);
						throw new EssMAPIException(msg);
					 }
				  }
			}
		}
		//Determine if the database directory exists. If not exist, then create the
		//path

		if(dbName != null && dbName.length() != 0) {
			    dbPath += separatorChar + dbName;
			    if(!EssUtilsDir.fileExists( dbPath )){//IsDirectory
					if(!create) {
						msg = new EssMessage (1030211, 4, dbName, null);
						throw new EssMAPIException(msg);
					}else {
						File file = new File(dbPath);
						if(!file.mkdir()) {
							msg = new EssMessage (1030209, 4, dbName, null);
							throw new EssMAPIException(msg);
                      }
					}
				}
		}
		
		dbPath += separatorChar;
		
		return dbPath;
	  }
	
	
	static String getTempName(Connection connection, 
                           long   objectType, 
                           String appName,
                           String dbName) throws EssMAPIException {
		try {
			// Temporary file in the data directory, with the suffix of the object type
			String dataDir = RalnetiaProperties.getInstance().getStringValue("system.dataDir");
			// createTempFile makes an empty file on disk, so callers must remove it. The name
			// begins with "ess" and ends with the suffix of the object type.
			return File.createTempFile("ess", getObjSuffix(objectType), new File(dataDir)).getAbsolutePath();
		} catch (IOException e) {
			throw new EssMAPIException(e.getMessage());
		} catch (EssException e) {
			throw new EssMAPIException(e.getMessage());
		}
	  }
	
	
	/**
	 * Downloads the partition definition file to a temporary file and reads it. Returns null when
	 * the database has no partition definition object. With get set, the object is also locked,
	 * and the finally block unlocks it.
	 */
	private static EssPart ReadPartitionFile(Connection connection,
                                             String appName, String dbName,
                                             boolean get) throws EssMAPIException {
		int HANDLE              = 0 ;           // Handle from PartitionOpenDefFile
		EssPart buffer          = new EssPart();                // New data buffer
		// Cleanup level: 0 means nothing to undo, 1 means remove the temporary file, 2 means also
		// unlock the object. It only rises after GetObject succeeds, so a failed download leaves
		// nothing for the finally block to remove or unlock.
		int freeobj             = 0;        // 1: delete the temporary file, 2: also unlock the object
		EssOBJINFO objs[];
		String filename = null;
		String app = appName;
		String db = dbName;
		SetActive(connection, appName, dbName);

		try{
	
			// 1048576 is the partition definition file object type
			objs = ListObjects(connection, 1048576L, appName, dbName);
			if( objs.length == 0 ) {
				return null;
			}
	
			// The app and database names reported by the listing are used from here on, for both
			// GetObject and the UnlockObject in the finally block.
			app = objs[0].getAppName();
			db = objs[0].getDbName();

			filename = getTempName(connection, 1048576L, appName, dbName);
			// The partition definition object is named after the database, so db is passed as the
			// object name.
			GetObject(connection, 1048576L, app, db, db, filename, get);
			freeobj = 1;

			// Set lock flag for UnlockObject call
			if( get ){
				freeobj++;
			}
	
			EssPartitionDefFileInfo defFile = EssAPIMCube.PartitionOpenDefFile(connection, filename );
			
			HANDLE = defFile.getFileHandle();
			
			buffer = EssAPIMCube.PartitionReadDefFile(connection, HANDLE);
			buffer.setFileHeader (defFile.getPart().getFileHeader());

		}catch (EssMAPIException e) {
			throw new EssMAPIException(e.getMessage());
		}finally {
			try {
				if( HANDLE != 0 )
					EssAPIMCube.PartitionCloseDefFile(connection, HANDLE);
		
				if( freeobj >= 1 )  {
					EssUtilsDir.removeFile (filename);
				}
				if( freeobj >= 2 )
					UnlockObject(connection, 1048576L, app, db, db);

			}catch (EssMAPIException e) {
				throw new EssMAPIException(e.getMessage());
			}
		}
		return buffer;
	}
	
	
	/**
	 * Returns the index of the first entry whose host, app and database match bufConnect and whose
	 * operation and direction types match the first entry of buffer1. Returns -1 when no entry
	 * matches.
	 */
	private static short findPart(EssPartDefConnect bufConnect, EssPart buffer,EssPart buffer1) throws EssMAPIException {

		boolean Rmtdb;
		EssPartDef parts[] = buffer.getParts();
	 
		for( short partno = 0 ; partno < buffer.getPartCount() ; partno++ ){
			Rmtdb = EssUtilsDir.compareHosts( parts[partno].getConnection().getSvrName() , bufConnect.getSvrName());
	
			if( Rmtdb == true &&
					EssUtils.compareStrings( parts[partno].getConnection().getAppName(), bufConnect.getAppName(), false) == 0 &&
					EssUtils.compareStrings( parts[partno].getConnection().getDbName(), bufConnect.getDbName(), false) == 0 &&
					parts[partno].getTypedata().getOperationType() ==  buffer1.getParts()[0].getTypedata().getOperationType() &&
					parts[partno].getTypedata().getDirectionType() ==  buffer1.getParts()[0].getTypedata().getDirectionType() )
				return partno;
		}
	
		return (short)-1;
	}
	
	/**
	 * Removes entry partno from the buffer when flag is set. partno must lie in 0..partCount-1, or
	 * the copy loops run past the new array. Returns true only when some entries remain. Removing
	 * the last entry, or passing flag false, returns false.
	 */
	private static boolean deletePartition(boolean flag, EssPart pBuffer, short partno){
	
		boolean ret_status = false;
		EssPartDef tmp[] ;
		short partCount = 0;
		
		if( flag ) {
         	tmp = pBuffer.getParts();
            partCount = pBuffer.getPartCount();
            
			if( (short)(pBuffer.getPartCount() - 1) != 0 ) {
				EssPartDef parts[] = new EssPartDef[partCount-1];
				short k = 0;
				
				// Removing index 1 from three entries copies tmp[0] and tmp[2], leaves a count of
				// 2, and lowers MaxSerialNo by one.
				for( short partno2 = 0 ; partno2 < partno ;partno2++){
					parts[k] = tmp[partno2];
					k++;
				}
 
				for( short partno2 = (short) (partno + 1) ; partno2 < partCount ;partno2++){
					parts[k] = tmp[partno2];
					k++;
				}
	
				pBuffer.setParts(parts);
				pBuffer.setPartCount( (short)(partCount - 1) );
				pBuffer.setMaxSerialNo (pBuffer.getMaxSerialNo() - 1);
				ret_status = true;
			}else {
				pBuffer.setParts(null);
				pBuffer.setPartCount ((short) 0);
				ret_status = false;
			}
		}
		return ret_status;
	}
	

	private static String NewPartitionFile(Connection connection, String appName, String dbName, EssPart pBuffer, boolean remove) throws EssMAPIException {
		int LOCK      = 0;        // Flag to unlock the object on error
		int freetemp  = 0;        // Flag to delete the temporary file
		int freeobj   = 0;        // Flag to delete the partition object on error
		String GLOBALTEMPFILE = null; // Name of partition data file to be deleted
		String serverName = null;
		int HANDLE = 0;
	
		try{
			SetActive(connection, appName, dbName);
		
			GLOBALTEMPFILE = getTempName(connection, 1048576L, appName, appName );
			// Create an empty file
			EssPartitionDefFileInfo defFile = EssAPIMCube.PartitionNewDefFile(connection, GLOBALTEMPFILE,
					new EssPARTCONNECTINFO(pBuffer.getParts()[0].getConnection().getSvrName(),
					                    pBuffer.getParts()[0].getConnection().getAppName(), 
									    pBuffer.getParts()[0].getConnection().getDbName()));
				                        
			HANDLE = defFile.getFileHandle();
			
			// The cleanup flags are set in the same order as the resources are acquired, so the
			// catch and finally blocks undo only the steps that were reached.
			freetemp = 1;                                 // Need to clean up the temporary file
			CreateObject(connection, 1048576L, appName, dbName, dbName );
			freeobj = 1;                                  // Need to clean up the object
			LockObject(connection, 1048576L, appName, dbName, dbName );
			LOCK = 1;                                     // Need to call UnlockObject on error
			// Write to partition file
			EssAPIMCube.PartitionWriteDefFile(connection, HANDLE, pBuffer );

			// The file has to be closed before PutObject can send it back to the server.
			EssAPIMCube.PartitionCloseDefFile(connection, HANDLE); //Close before putting the file back
			
			PutObject(connection, 1048576L, appName, dbName, dbName, GLOBALTEMPFILE, true );
	
			// After PutObject the lock flag is cleared, so a later error does not call
			// UnlockObject. freeobj stays set, so a later error still deletes the object.
			LOCK = 0; // No unlock needed from here on
		
			EssAPIMCube.PartitionReplaceDefFile(connection);
			//Re-load the partition definition file
			EssPart part = ReadPartitionFile(connection, appName, dbName, false);
			serverName = part.getFileHeader().getServer();
			EssAPIMCube.PartitionCloseDefFile(connection, HANDLE);
			if( remove )
				DeleteObject(connection, 1048576L, appName, dbName, dbName );
		}catch (EssMAPIException e){
			if( LOCK != 0 )
				try {
					UnlockObject(connection, 1048576L, appName, dbName, dbName );
				} catch (EssMAPIException e1) {/*Ignore the error*/}
			if( freeobj != 0 )
				try {
					DeleteObject(connection, 1048576L, appName, dbName, dbName );
				} catch (EssMAPIException ei ) {/*Ignore the error*/}
			// The original exception is rethrown. Errors from the unlock and delete cleanup are
			// dropped so they cannot replace it.
			throw e;
		 } finally{
			if( HANDLE != 0 )
				try {
					EssAPIMCube.PartitionCloseDefFile(connection, HANDLE );
				} catch( EssMAPIException ex ) {
					throw ex;
				}
			if( freetemp != 0 )
				EssUtilsDir.removeFile (GLOBALTEMPFILE );     // Delete global temp file
		}
	  return serverName;
	}


	
	private static EssPARTDEFInvalid[][] WritePartitionFile(Connection connection,
			                                      String APPNAME, 
			                                      String DBNAME,
			                                      String SVRNAME, 
			                                      EssPart localPartBuffer,
			                                      short SRThandle,
			                                      boolean fWarn,
			                                      boolean delete, 
			                                      Connection CSServer, 
			                                      String RmtAppName, 
			                                      String RmtDbName,
			                                      String RmtSvrName, 
			                                      EssPart RmtPartBuffer, 
			                                      boolean source, 
			                                      boolean fDrop ) throws EssMAPIException {
	
		// Slot 0 holds the result of validating on CSServer and slot 1 the result of validating on
		// the local connection. Both stay empty arrays unless fWarn is set.
		EssPARTDEFInvalid[][] LocalInvalidDimbuffPtr = new EssPARTDEFInvalid[2][];
		LocalInvalidDimbuffPtr[0] = new EssPARTDEFInvalid[0];
		LocalInvalidDimbuffPtr[1] = new EssPARTDEFInvalid[0];
					
		int LocalHandle = 0;      // Handle from PartitionNewDefFile
        int RemoteHandle = 0;      // Handle from PartitionNewDefFile
        int LOCK = 0;        // Flag to unlock the objects on error
        int freetemp = 0; // Flag to delete the local temporary file
        int freetemp2 = 0; // Flag to delete the remote temporary file
        int LOCAL = 1;   // 0 while the local file is open
        int REMOTE = 1;  // 0 while the remote file is open
        String GLOBALTEMPFILE  = null; // Name of partition data file to be deleted
        String GLOBALTEMPFILE2 = null; // Name of partition data file to be deleted
        
        boolean use70Validation = false;
        int resp;
        EssPARTDEFINED partDef;

		try{
			EssVERSION rel = GetVersion(connection);
		    // Packs release, version and revision into one number. For example, release 7, version
		    // 1, revision 0 gives 7*100 + 1*10 + 0 = 710.
		    short essver = (short) (rel.getRelease()*100 + rel.getVersion() *10 +  rel.getRevision());
		    if(essver < 710) use70Validation = false;
			
			SetActive(connection, APPNAME, DBNAME);
			
			GLOBALTEMPFILE = getTempName(connection, 1048576L, APPNAME, DBNAME );
			EssPartitionDefFileInfo defFile = EssAPIMCube.PartitionNewDefFile(connection, GLOBALTEMPFILE,
					new EssPARTCONNECTINFO(SVRNAME, connection.getAppName(), connection.getDbName()));
            // Set the local server name and handle
            LOCAL = 0;
            freetemp = 1;                                 // Need to clean up the temporary file
            LocalHandle = defFile.getFileHandle();
            
			EssAPIMCube.PartitionWriteDefFile(connection, LocalHandle, localPartBuffer);
			
			// Set the remote server handle
			SetActive( CSServer, RmtAppName, RmtDbName);
			GLOBALTEMPFILE2 = getTempName(CSServer, 1048576L, RmtAppName, RmtDbName );
			defFile =  EssAPIMCube.PartitionNewDefFile(CSServer, GLOBALTEMPFILE2,
							new EssPARTCONNECTINFO(RmtSvrName, CSServer.getAppName(), CSServer.getDbName()));
			REMOTE = 0;
			freetemp2 = 1; // Need to clean up the temporary file
			RemoteHandle = defFile.getFileHandle();
			EssAPIMCube.PartitionWriteDefFile(CSServer, RemoteHandle, RmtPartBuffer);
			if( fWarn ) {
				// Validate the local definition on the remote side against the local file
				EssPARTCONNECTINFO pConnect = new EssPARTCONNECTINFO(SVRNAME, APPNAME, DBNAME );
				// Each side's definition is validated with the opposite role. The local definition
				// gets 2 when source is set, and the remote one gets 1.
				if( source == true )
					resp = 2;
				else
					resp = 1;
                
                partDef = new EssPARTDEFINED( SRThandle, (short)resp, pConnect );
	
				EssPARTSLCTValidate rPartBuffer = new EssPARTSLCTValidate() ;
				rPartBuffer.setLoc((short)0);
				rPartBuffer.setFileName(GLOBALTEMPFILE2);
				rPartBuffer.setPart(partDef);

				String LocalFilename =  GLOBALTEMPFILE;
			    if(essver >= 710 && (rPartBuffer.getPart().getDirection() == 2 && (rPartBuffer.getPart().getType() == 1))) use70Validation = true;
			    	
				LocalInvalidDimbuffPtr[0] = PartitionValidateDefinition(CSServer, rPartBuffer, LocalFilename);

				// Validate the remote definition on the local side against the remote file
				pConnect = new EssPARTCONNECTINFO( RmtSvrName, RmtAppName, RmtDbName );
			    if( source == true )
				   resp = 1;
			    else resp = 2;
			    
                partDef = new EssPARTDEFINED(SRThandle, (short)resp, pConnect );
	
				rPartBuffer = new EssPARTSLCTValidate();
				rPartBuffer.setLoc((short)0);
				rPartBuffer.setFileName( GLOBALTEMPFILE);
				rPartBuffer.setPart(partDef);
				LocalFilename =  GLOBALTEMPFILE2;

				if(essver >= 710 && (rPartBuffer.getPart().getDirection() == 2 && (rPartBuffer.getPart().getType() == 1))) use70Validation = true;
				LocalInvalidDimbuffPtr[1] = PartitionValidateDefinition(connection, rPartBuffer, LocalFilename);
			}//fWarn

			// Both definition files must be closed before PutObject sends them back. LOCAL and
			// REMOTE are reset so the finally block does not close them a second time.
			if( LOCAL == 0 ) {
				EssAPIMCube.PartitionCloseDefFile(connection, LocalHandle);
				LOCAL = 1;
			}
			if( REMOTE == 0 ) {
				EssAPIMCube.PartitionCloseDefFile(CSServer, RemoteHandle);
				REMOTE = 1;
			}

			// With delete set, the files are only written, and validated when fWarn is set.
			// Nothing is locked or stored on either server.
			if(!delete) {
				// Lock and deliver the file to the local Ralnetia side
				LockObject(connection, 1048576L, APPNAME, DBNAME, DBNAME );
				LOCK = 1; // Need to release lock
				PutObject(connection, 1048576L, APPNAME, DBNAME, DBNAME, GLOBALTEMPFILE, true );
				EssAPIMCube.PartitionReplaceDefFile(connection);

				// Lock and deliver the file to the remote Ralnetia side
				LockObject(CSServer, 1048576L, RmtAppName, RmtDbName, RmtDbName );
				PutObject(CSServer, 1048576L, RmtAppName, RmtDbName, RmtDbName, GLOBALTEMPFILE2, true );
				EssAPIMCube.PartitionReplaceDefFile(CSServer);
			}
		}catch (EssMAPIException e) {

			// Both unlocks share one try, so if the local unlock throws, the remote unlock is not
			// attempted. The original exception is always rethrown.
			if( LOCK != 0 )  {   // We only locked something if we got to this point
				try {
					UnlockObject(connection, 1048576L, APPNAME, DBNAME, DBNAME );
					UnlockObject(CSServer, 1048576L, RmtAppName, RmtDbName, RmtDbName );
				}catch(EssMAPIException e1) {/*Ignore the error*/}
		    }
			throw e;
	     }finally{
			try {
				if( LOCAL == 0 )   // Only close file if we used it.
					EssAPIMCube.PartitionCloseDefFile(connection, LocalHandle );

				if( REMOTE == 0 ) {
					EssAPIMCube.PartitionCloseDefFile(CSServer, RemoteHandle );
				}

				if( freetemp != 0 )
					EssUtilsDir.removeFile( GLOBALTEMPFILE );     // Delete global temp file
				if( freetemp2 != 0)
					EssUtilsDir.removeFile( GLOBALTEMPFILE2 );     // Delete global temp file

			} catch (EssMAPIException ex) {
				throw ex;
			}
	     }
	     return LocalInvalidDimbuffPtr;
	}

	public static EssUserPWKey GetUserKey( Connection connection, String userName) throws EssMAPIException{

		EssUserPWKey        keys = null;               // From client

		String methName = "EssGetUserKey";

		if (connection == null || !connection.isConnected(0, false, methName)){
			throw new EssMAPIException(1030001);
		}
		EssUtilsDir.checkUserName(connection, userName, methName, 3);
		EssNetClient    comm      = connection.getSession();
		short equivApiNo = 10008;

		try {
			comm.connect(connection.getServerName(), comm.getAgentPort());
	
			comm.adNetSendRequest(equivApiNo, 1, connection.getLoginID());
			comm.adNetSendData(userName, 10, 0);
			comm.adNetReceiveResponse();
			
			// Check the server's error status
			checkNetError( connection, comm);
			// The reply carries the seed first and then the key bytes, so the receive order must
			// not change.
			int seed = (Integer)comm.adNetReceiveData((short) 5);
			byte key[] = (byte[])comm.adNetReceiveData((short) 0);
			// Key bytes are combined low byte first. For example, key[0]=0x34 and key[1]=0x12 give
			// 0x1234.
			short skey = (short) ((key[1] << 8) + key[0]);
			keys = new EssUserPWKey(seed, skey);
		}catch (IOException e) {
			throw new EssMAPIException(e.getMessage());
		} finally {
			try {
		    	comm.reqDisconnect();
		    }catch(IOException e) {}
		    comm.close();
		}
		return keys;

	}
	
}
