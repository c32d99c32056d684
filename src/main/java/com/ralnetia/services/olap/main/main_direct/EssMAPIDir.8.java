package com.ralnetia.services.olap.main.main_direct;
import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.EssAPPState;
import com.ralnetia.services.olap.main.EssLRODESC;
import com.ralnetia.services.olap.main.EssLROHANDLE;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.EssMessage;
import com.brinera.dsf.server.framework.DsfLoggingService;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class EssMAPIDir
{
	public static void
	DeleteObject ( Connection conn, long typ, String appName, String obName, String objName )
		throws EssMAPIException
	{
		String fName = "EssDeleteObject";

		if ( !conn.isConnected ( 0, false, fName, true ) )
			throw new EssMAPIException ( 1030001 );

		EssUtilsDir.checkObjectType ( conn, typ, false, fName, 2 ); 
		EssUtilsDir.checkAppName ( conn, appName, fName, 3 );

		if ( obName != null && obName.length() > 0 )
			EssUtilsDir.checkDbName ( conn, obName, fName, 4 ); 

		// When bit 0x20000 of the type is set, the object name is not validated.
		if ( ( typ & 0x20000L ) == 0L )
			EssUtilsDir.checkObjectName ( conn, objName, fName, 5 );

		if ( obName == null ) obName = "";

		EssNetClient reqConn = conn.getSession();

		try {
			if ( conn.getLocal() )
			{
				String myFullName = adGetObjPath ( conn, typ, appName, obName, objName, false );
				File myFile = new File ( myFullName );
				// In local mode a missing file is not an error. Only a failed delete of an
				// existing file throws.
				if ( myFile.exists() && myFile.delete() == false )
					throw new EssMAPIException ( new EssMessage ( 1030202, 4, myFullName, null ) );
			}
			else
			{
				conn.checkAgentValidity ( fName );
	
				reqConn.connect ( conn.getServerName(), reqConn.getAgentPort() );
	
				// The argument count (4) must equal the number of adNetSendData calls below.
				reqConn.adNetSendRequest
				(
					11307,
					4,
					conn.getLoginID()
				);
	
				reqConn.adNetSendData ( new Integer ( (int) typ ),	6, 4 );
				reqConn.adNetSendData ( appName,					10, 0 );
				reqConn.adNetSendData ( obName,						10, 0 );
				reqConn.adNetSendData ( objName,					10, 0 );
	
				reqConn.adNetReceiveResponse();
	
				checkNetError ( conn, reqConn );
			}
		}
		catch ( IOException ioe ) {
			throw new EssMAPIException ( ioe.getMessage() );
		}
		finally {
			// Disconnect errors are ignored so close always runs. This also runs in local mode,
			// where no connection was opened.
			try { reqConn.reqDisconnect(); } catch ( IOException ioe ) {}
			reqConn.close();
		}
	} // DeleteObject

	public static void
	RenameObject
	(
		Connection conn,
		long typ,
		String appName,
		String obName,
		String oldName,
		String newName
	)
		throws EssMAPIException
	{
		String fName = "EssRenameObject";

		if ( !conn.isConnected ( 0, false, fName, true ) )
			throw new EssMAPIException ( 1030001 );

		EssUtilsDir.checkObjectType ( conn, typ, false, fName, 2 ); 
		EssUtilsDir.checkAppName ( conn, appName, fName, 3 );

		if ( obName != null && obName.length() > 0 )
			EssUtilsDir.checkDbName ( conn, obName, fName, 4 ); 

		EssUtilsDir.checkObjectName ( conn, oldName, fName, 5 );
		EssUtilsDir.checkObjectName ( conn, newName, fName, 6 );

		if ( obName == null ) obName = "";

		EssNetClient reqConn = conn.getSession();

		try {
			if ( conn.getLocal() )
			{
				String myFullOldName = adGetObjPath ( conn, typ, appName, obName, oldName, false );
				File myOldFile = new File ( myFullOldName );
				String myFullNewName = adGetObjPath ( conn, typ, appName, obName, newName, false );
				File myNewFile = new File ( myFullNewName ); 
				// A failed rename reports the old name, not the full path.
				if ( myOldFile.renameTo ( myNewFile ) == false )
					throw new EssMAPIException ( new EssMessage ( 1030203, 4, oldName, null ) );
			}
			else
			{
				conn.checkAgentValidity ( fName );
	
				reqConn.connect ( conn.getServerName(), reqConn.getAgentPort() );
	
				// Five arguments follow: type, application, database, old name, new name.
				reqConn.adNetSendRequest
				(
					11309,
					5,
					conn.getLoginID()
				);
	
				reqConn.adNetSendData ( new Integer ( (int) typ ),	6, 4 );
				reqConn.adNetSendData ( appName,					10, 0 );
				reqConn.adNetSendData ( obName,						10, 0 );
				reqConn.adNetSendData ( oldName,					10, 0 );
				reqConn.adNetSendData ( newName,					10, 0 );
	
				reqConn.adNetReceiveResponse();
	
				checkNetError ( conn, reqConn );
			}
		}
		catch ( IOException ioe ) {
			throw new EssMAPIException ( ioe.getMessage() );
		}
		finally {
			try { reqConn.reqDisconnect(); } catch ( IOException ioe ) {}
			reqConn.close();
		}
	} // RenameObject

	public static void
	GetObject
	(
		Connection	conn,
		long		typ,
		String		appName,
		String		obName,
		String		objName,
		String		dstfName,
		boolean		flag
	)
		throws EssMAPIException
	{
		String fName = "EssGetObject";

		EssNetClient reqConn = null;

		if ( !conn.isConnected() )
			throw new EssMAPIException ( 1030001 );

		EssUtilsDir.checkObjectType ( conn, typ, false, fName, 2 ); 
		EssUtilsDir.checkNull ( conn, appName, fName, 3 );
		// An empty application name passes. Only a non-empty one is validated.
		if ( appName.length() > 0 )
			EssUtilsDir.checkAppName ( conn, appName, fName, 3 );
		if ( obName != null && obName.length() > 0 )
			EssUtilsDir.checkDbName ( conn, obName, fName, 4 ); 
		EssUtilsDir.checkObjectName ( conn, objName, fName, 5 );
		EssUtilsDir.checkNull ( conn, dstfName, fName, 6 );

		if ( obName == null ) obName = "";

		reqConn = conn.getSession();

		try {
			if ( conn.getLocal() )
			{
				String myFullOldName = adGetObjPath ( conn, typ, appName, obName, objName, false );
				EssUtilsDir.eSSCopyFile ( conn, myFullOldName, dstfName );
			}
			else
			{
				RandomAccessFile outputFile = null;
				byte[] appFileId;
				try
				{
					// The destination is opened, and its id read, before contacting the server, so
					// a bad local path fails with 1030201 and no request is sent.
					outputFile = new RandomAccessFile ( dstfName, "rw" );

					appFileId = new byte[ 20 ];
					api_fileId ( dstfName, true, appFileId );
				}
				catch ( IOException ioe ) {
					throw new EssMAPIException ( new EssMessage ( 1030201, 4, dstfName, null ) );
				}

				conn.checkAgentValidity ( fName );
	
				reqConn.connect ( conn.getServerName(), reqConn.getAgentPort() );
	
				// Five arguments follow, the last being flag.
				reqConn.adNetSendRequest
				(
					11311,
					5,
					conn.getLoginID()
				);
	
				reqConn.adNetSendData ( new Integer ( (int) typ ),	6, 4 );
				reqConn.adNetSendData ( appName,					10, 0 );
				reqConn.adNetSendData ( obName,						10, 0 );
				reqConn.adNetSendData ( objName,					10, 0 );
				reqConn.adNetSendData ( flag,						9,  1 );
	
				reqConn.adNetReceiveResponse();
	
				checkNetError ( conn, reqConn );

				Short dataSize;
				// Data arrives as pairs of a size and a byte buffer. A null for either ends the
				// transfer.
				while ( ( dataSize = (Short) reqConn.adNetReceiveData ( (short) 4 ) ) != null )
				{
					byte[] buf = (byte[]) reqConn.adNetReceiveData ( (short) 12 ); 
					if ( buf == null ) break;

					// outline records marked by the magic words get the local file id
					if ( typ == 1L && dataSize == 8192 )
					{
						byte b1 = buf[12];
						byte b2 = buf[13];
						byte b3 = buf[14];
						byte b4 = buf[15];
						int magicStr = (( (int) b4 << 24) + ((int) b3 << 16) +
									((int) b2 << 8) + ( (int) b1 << 0));
						// The four bytes at 12..15 are assembled little-endian, and the test
						// accepts each marker in either byte order, so records written on hosts of
						// either endianness are recognised.
						if ( magicStr == swapWord ( 340322 ) ||
							 magicStr == swapWord ( 398689 )  ||
							 magicStr == 340322 ||
							 magicStr == 398689 )
						{
							long filePos = outputFile.getFilePointer();
							
							filePos -= 8192;

							if ( filePos != 2787934208L &&
								 filePos != 3266076672L )
							{
								// Overwrites the 20 bytes at offset 52 of the record with the id
								// of the local destination file. Records at the two listed offsets
								// keep the id sent by the server.
								System.arraycopy ( appFileId, 0, buf, 52, 20 );
							}

						}
					}

					outputFile.write ( buf );
				}

				outputFile.close();
			}
		}
		catch ( Exception e )
		{
			// Any failure removes the partly written destination file so no truncated copy is left
			// behind.
			File errFile = new File ( dstfName );
			if ( errFile.exists() )
				errFile.delete(); 

			if ( e instanceof EssMAPIException )
				throw (EssMAPIException)e;
			else
				throw new EssMAPIException ( e.getMessage() );
		}
		finally {
			try { reqConn.reqDisconnect(); } catch ( IOException ioe ) { }
			reqConn.close();
		}
	} // GetObject

	public static void
	PutObject
	(
		Connection	conn,
		long		typ,
		String		appName,
		String		obName,
		String		objName,
		String		localPath,
		boolean		flag
	)
		throws EssMAPIException
	{
		String fName = "EssPutObject";

		boolean fileFlag = false;
		byte[] fileId = null;
		if ( !conn.isConnected() )
			throw new EssMAPIException ( 1030001 );

		EssUtilsDir.checkObjectType ( conn, typ, false, fName, 2 ); 
		EssUtilsDir.checkNull ( conn, appName, fName, 3 );
		EssUtilsDir.checkNull ( conn, objName, fName, 5 );
		EssUtilsDir.checkObjectName ( conn, objName, fName, 5 );
		EssUtilsDir.checkNull ( conn, localPath, fName, 6 );
		EssUtilsDir.checkPathName ( conn, localPath, fName, 6, true );

		//
		// Check if the file exists on the client machine
		//
		if ( !EssUtilsDir.fileExists ( localPath ) )
			throw new EssMAPIException ( new EssMessage ( 1030212, 4, objName, null ) );

		if ( obName == null ) obName = "";

		EssNetClient reqConn = conn.getSession();

		try {
			if ( conn.getLocal() )
			{
				EssUtilsDir.eSSCopyFile ( conn, localPath,
								adGetObjPath ( conn, typ, appName, obName, objName, true ) );
			}
			else
			{
				if ( typ == 1L )
				{
					// make a copy of the file id in case we need to change it
					EssRandomAccessFile eraf = new EssRandomAccessFile ( localPath, "r" );
					fileFlag = true;
						if ( eraf.eSSOpenFile() == false )
							fileFlag = false;
					eraf.close();
					if ( fileFlag == true )
					{
						fileId = new byte[ 20 ];
						api_fileId ( localPath, true, fileId );
					}
				}
	
				conn.checkAgentValidity ( fName );
	
				reqConn.connect ( conn.getServerName(), reqConn.getAgentPort() );
	
				reqConn.adNetSendRequest
				(
					11303,
					5,
					conn.getLoginID()
				);
	
				reqConn.adNetSendData ( new Integer ( (int) typ ),	6, 4 );
				reqConn.adNetSendData ( appName,					10, 0 );
				reqConn.adNetSendData ( obName,						10, 0 );
				reqConn.adNetSendData ( objName,					10, 0 );
				reqConn.adNetSendData ( flag,						9,  1 );
	
				// A non-zero status means the server refused the upload. Nothing has been streamed
				// yet.
				if ( reqConn.adNetReceiveResponse() != 0 )
				{
					EssMessage argMesg = reqConn.getLastMesg();
					throw new EssMAPIException ( argMesg );
				}

				// The chunk sends that follow go beyond the 5 arguments declared in the request.
				reqConn.setArgsCount ( -1 );

				byte[] buf = null;
				long remainigByteCount = 0;
				RandomAccessFile srcFile = null;
				try
				{
					srcFile = new RandomAccessFile ( localPath, "r" );

					remainigByteCount = srcFile.length();

					// 8192 makes each chunk line up with one outline record so the marker test
					// below sees whole records. Other files go in 1000-byte chunks.
					int chunkSize = fileFlag ? 8192 : 1000;

					buf = new byte[ chunkSize ];
	
					while ( remainigByteCount > 0 )
					{
						int count = buf.length;
	
						if ( remainigByteCount < buf.length )
						{
							count = (int) remainigByteCount;
							// readFully fills the whole array, so the last partial chunk needs an
							// exactly sized buffer or it would read past end of file.
							buf = new byte[ count ];
						}
	
						srcFile.readFully ( buf );

						//
						// if this is an otl file, check to see if it contains
						// the special words that indicate the fileId needs to be changed.
						// the magic words are linked to the file offset in the record.
						//
						if ( fileFlag == true && count == chunkSize)
						{
							byte b1 = buf[12];
							byte b2 = buf[13];
							byte b3 = buf[14];
							byte b4 = buf[15];
							int magicStr = (( (int) b4 << 24) + ((int) b3 << 16) +
										((int) b2 << 8) + ( (int) b1 << 0));
							if ( magicStr == swapWord ( 340322 ) ||
								 magicStr == swapWord ( 398689 )  ||
								 magicStr == 340322	||
								 magicStr == 398689 )
							{
								// After readFully the pointer is at the end of this chunk.
								// Subtracting count gives its start offset; for example, a third
								// chunk gives 24576 - 8192 = 16384.
								long filePos = srcFile.getFilePointer();
									filePos -= count;
								if ( filePos != 2787934208L && filePos != 3266076672L )
								{
									// Writes the local file's own id into bytes 52..71 of the
									// record before sending. fileId is non-null here because
									// fileFlag is true.
									System.arraycopy ( fileId, 0, buf, 52, 20 );
								}
							}
	
						}

						remainigByteCount -= count;
	
						reqConn.adNetSendData ( new Short ( (short) count ), 4, 2 );
						reqConn.adNetSendData ( buf,		12, count );
	
					}
						// A null send of length 0 ends the chunk stream. The server's final status
						// is read only after it.
						reqConn.adNetSendData ( null,		0, 0 );

				}
				catch ( IOException ioe ) {
					throw new EssMAPIException ( new EssMessage ( 1030200, 4, localPath, null ) );
				}
				finally {
					if ( srcFile != null )
						srcFile.close();
				}

				// The first response only accepted the request; this one reports whether the
				// server stored the uploaded data.
				if ( reqConn.adNetReceiveResponse() != 0 )
				{
					EssMessage argMesg = reqConn.getLastMesg();
					throw new EssMAPIException ( argMesg );
				}
			}
		}
		catch ( IOException ioe ) {
			DsfLoggingService.sm_logDebug("Exception : "+ioe.getMessage());
			throw new EssMAPIException ( ioe.getMessage() );
		}
		finally {
			try { reqConn.reqDisconnect(); } catch ( IOException ioe ) {}
			reqConn.close();
		}
	} // PutObject

	public static void
	FTPPutObject ( Connection conn, String remoteName, String localPath )
		throws EssMAPIException
	{
		String fName = "EssFTPPutObject";

		if ( !conn.isConnected() )
			throw new EssMAPIException ( 1030001 );

		EssUtilsDir.checkNull ( conn, remoteName, fName, 2 );
		EssUtilsDir.checkNull ( conn, localPath, fName, 3 );

		EssNetClient reqConn = conn.getSession();

		try {
			if ( conn.getLocal() )
			{
				EssUtilsDir.eSSCopyFile ( conn, localPath, remoteName );
			}
			else
			{
				conn.checkAgentValidity ( fName );
	
				reqConn.connect ( conn.getServerName(), reqConn.getAgentPort() );
	
				reqConn.adNetSendRequest
				(
					11315,
					1,
					conn.getLoginID()
				);
	
				reqConn.adNetSendData ( remoteName,					10, 0 );
	
				if ( reqConn.adNetReceiveResponse() != 0 )
				{
					EssMessage argMesg = reqConn.getLastMesg();
					throw new EssMAPIException ( argMesg );
				}

				reqConn.setArgsCount ( -1 );

				byte[] buf = null;
				int remainigByteCount = 0;
				RandomAccessFile srcFile = null;
				try
				{
					srcFile = new RandomAccessFile ( localPath, "r" );

					remainigByteCount = (int) srcFile.length();

					int chunkSize = 1000;

					buf = new byte[ chunkSize ];
	
					while ( remainigByteCount > 0 )
					{
						int count = buf.length;
	
						if ( remainigByteCount < buf.length )
						{
							count = remainigByteCount;
							buf = new byte[ count ];
						}
	
						srcFile.readFully ( buf );

						remainigByteCount -= count;
	
						reqConn.adNetSendData ( new Short ( (short) count ), 4, 2 );
						reqConn.adNetSendData ( buf,		12, count );
	
					}
						reqConn.adNetSendData ( null,		0, 0 );

				}
				catch ( IOException ioe ) {
					throw new EssMAPIException ( new EssMessage ( 1030200, 4, localPath, null ) );
				}
				finally {
					if ( srcFile != null )
						srcFile.close();
				}

				if ( reqConn.adNetReceiveResponse() != 0 )
				{
					EssMessage argMesg = reqConn.getLastMesg();
					throw new EssMAPIException ( argMesg );
				}
			}
		}
		catch ( IOException ioe ) {
			throw new EssMAPIException ( ioe.getMessage() );
		}
		finally {
			try { reqConn.reqDisconnect(); } catch ( IOException ioe ) {}
			reqConn.close();
		}
	} // FTPPutObject

	public static void
	FTPGetObject ( Connection conn, String remoteName, String localPath )
		throws EssMAPIException
	{
		String fName = "EssFTPGetObject";

		if ( !conn.isConnected() )
			throw new EssMAPIException ( 1030001 );

		EssUtilsDir.checkNull ( conn, remoteName, fName, 2 );
		EssUtilsDir.checkNull ( conn, localPath, fName, 3 );

		RandomAccessFile localFile = null;

		EssNetClient reqConn = conn.getSession();

		try {
			if ( conn.getLocal() )
			{
				EssUtilsDir.eSSCopyFile ( conn, remoteName, localPath );
			}
			else
			{
				try
				{
					localFile = new RandomAccessFile ( localPath, "rw" );
				}
				catch ( IOException ioe ) {
					throw new EssMAPIException ( new EssMessage ( 1030201, 4, localPath, null ) );
				}

				conn.checkAgentValidity ( fName );
	
				reqConn.connect ( conn.getServerName(), reqConn.getAgentPort() );
	
				reqConn.adNetSendRequest
				(
					11316,
					1,
					conn.getLoginID()
				);
	
				reqConn.adNetSendData ( remoteName,					10, 0 );
	
				reqConn.adNetReceiveResponse();
	
				checkNetError ( conn, reqConn );

				Short dataSize;
				while ( ( dataSize = (Short) reqConn.adNetReceiveData ( (short) 4 ) ) != null )
				{
					byte[] buf = (byte[]) reqConn.adNetReceiveData ( (short) 12 ); 
					if ( buf == null ) break;

					localFile.write ( buf );
				}

				localFile.close();
			}
		}
		catch ( Exception e )
		{
			// As in GetObject, a failed transfer deletes the local file, even when it existed
			// before this call.
			File errFile = new File ( localPath );
			if ( errFile.exists() )
				errFile.delete(); 

			if ( e instanceof EssMAPIException )
				throw (EssMAPIException)e;
			else
				throw new EssMAPIException ( e.getMessage() );
		}
		finally {
			try { reqConn.reqDisconnect(); } catch ( IOException ioe ) { }
			reqConn.close();
		}
	} // FTPGetObject

	public static void
	LROUpdateObject ( Connection c,EssLROHANDLE lroHandle,short lroAction,EssLRODESC lroDesc )
		throws EssMAPIException
	{
		boolean needTempObject = false;
		boolean needObjectDeletion = false;
		boolean renamed = false;

		String fName = "EssLROUpdateObject";

		if ( !c.isConnected() )
			throw new EssMAPIException ( 1030001 );

		EssUtilsDir.checkNull ( c, lroHandle, fName, 2 );
		EssUtilsDir.checkNull ( c, lroDesc, fName, 4 );

		// Only actions 1 to 3 are valid. Object types 0 and 2 are further limited to action 2.
		if ( lroAction < 1 || lroAction > 3 )
			throw new EssMAPIException ( new EssMessage ( 1030715, 4, lroAction+"", null ) );

		short origLroDescType = lroDesc.getObjType();

		if ( origLroDescType == 0 && lroAction != 2 )
		{
			throw new EssMAPIException ( new EssMessage ( 1030718, 4, lroAction+"", null ) );
		}

		if ( origLroDescType == 2 && lroAction != 2 )
		{
			throw new EssMAPIException ( new EssMessage ( 1030721, 4, lroAction+"", null ) );
		}

		//
		// Should we use temp object ?
		//
		if ( lroAction == 1 || ( lroAction == 3 && origLroDescType == 1 ) )
		{
			needTempObject = true;
		}

		String appName = c.getAppName();
		String dbName = c.getDbName();

		String tmpDbName = null;
		if ( needTempObject == true )
		{
			EssAPPState appState = GetApplicationState ( c, c.getAppName() );
			if ( null == appState )
				throw EssMAPIException.create ( "Cannot_get_Application_state" );

			String srcfName = lroDesc.getInfo()[0];

			if ( appState.getLroSizeLimit() > 0 )
			{
				File lroFile = new File ( srcfName );
				// The limit is in kilobytes: a limit of 100 rejects files larger than 102400
				// bytes.
				if ( lroFile.length() > appState.getLroSizeLimit()*1024 )
				{
					throw new EssMAPIException ( new EssMessage ( 1030712, 4, appState.getLroSizeLimit()+"", null ) );
				}
			}

			tmpDbName = EssAPIRept.eSSCreateTempObject ( c, 134217728L, appName, dbName );

			// The temporary object is locked before upload and stays locked until the link update
			// has succeeded.
			LockObject ( c, 134217728L, appName, dbName, tmpDbName );
			needObjectDeletion = true;

			PutObject ( c, 134217728L, appName, dbName, tmpDbName,
				srcfName, false );
		}

		EssReqUpdateLinkObject ( c, lroHandle, lroAction, lroDesc );

		if ( needTempObject == true )
		{
			// Order matters. The old stored object is deleted first, so the rename can take over
			// the name derived from the handle.
			EssRemoveLRO ( c, lroHandle );

			// The object name is the handle's object id as a decimal string, the same naming
			// EssRemoveLRO deletes by.
			String objName = lroDesc.getHObject().getHObject()+"";
			// Cleared before the unlock and rename so the cleanup block below does not unlock the
			// object a second time.
			needObjectDeletion = false;
			UnlockObject ( c, 134217728L, appName, dbName, tmpDbName );
			RenameObject ( c, 134217728L, appName, dbName, tmpDbName, objName );
			renamed = true;
		}

		if ( tmpDbName != null && needObjectDeletion == true )
		{
			UnlockObject ( c, 134217728L, appName, dbName, tmpDbName );
			if ( renamed == false )
				DeleteObject ( c, 134217728L, appName, dbName, tmpDbName );
		}

	} // LRO UpdateObject

	public static void
	LRODeleteObject(Connection c,EssLROHANDLE lroHandle)
		throws EssMAPIException
	{
		String fName = "EssLRODeleteObject";

		if ( !c.isConnected() )
			throw new EssMAPIException ( 1030001 );

		EssUtilsDir.checkNull ( c, lroHandle, fName, 2 );

		EssLRODESC lroDesc = EssReqDeleteLinkObject ( c, lroHandle );

		// The stored object is deleted as well only when bit 0x10 of the returned status is set.
		if ( null != lroDesc && ( lroDesc.getStatus() & 0x10 ) > 0 )
		{
			EssRemoveLRO ( c, lroHandle );
		}
	} // LRO DeleteObject

	private static EssLRODESC
	EssReqDeleteLinkObject(Connection c,EssLROHANDLE lroHandle)
		throws EssMAPIException
	{

		EssNetClient reqConn = null;

		if ( !c.isConnected() )
			throw new EssMAPIException ( 1030001 );

		EssLRODESC lroDesc = null;

		reqConn = c.getSession();

		try {

			// Link-object requests connect on the server port with the connection's charset
			// settings, not on the agent port used for file objects.
			reqConn.connect ( c.getServerName(),
							  c.getServerPort(),
							  c.getIfAppNative(),
							  c.getNativeCharset() );

			reqConn.adNetSendRequest
			(
				15402,
				1,
				c.getLoginID()
			);
			reqConn.adNetSendStruct ( lroHandle, 89 );

			reqConn.adNetReceiveResponse();

			checkNetError ( c, reqConn );

			lroDesc = (EssLRODESC)reqConn
				.adNetReceiveStruct ( (short) 88 );

			// A success response without a descriptor is treated as an error.
			if ( null == lroDesc )
				throw new EssMAPIException ( new EssMessage ( 1140003, 4 ));
		}
		catch ( IOException ioe ) {
			throw new EssMAPIException ( ioe.getMessage() );
		}
		finally {
			try { reqConn.reqDisconnect(); } catch ( IOException ioe ) { }
			reqConn.close();
		}

		return lroDesc;

	} // LRO EssReqDeleteLinkObject

	private static void
	EssReqUpdateLinkObject(Connection c,EssLROHANDLE lroHandle,short lroAction,EssLRODESC lroDesc)
		throws EssMAPIException
	{
		String fName = "EssReqUpdateLinkObject";

		if ( !c.isConnected() )
			throw new EssMAPIException ( 1030001 );

		EssNetClient reqConn = c.getSession();

		try {

			reqConn.connect ( c.getServerName(),
							  c.getServerPort(),
							  c.getIfAppNative(),
							  c.getNativeCharset() );

			reqConn.adNetSendRequest
			(
				15403,
				( lroAction > 1 ) ? 3 : 2,
				c.getLoginID()
			);
			reqConn.adNetSendStruct ( lroHandle, 89 );
			reqConn.adNetSendData ( new Short ( lroAction ), 4, 2 );
			if ( lroAction > 1 )
				reqConn.adNetSendStruct ( lroDesc, 88 );

			reqConn.adNetReceiveResponse();

			checkNetError ( c, reqConn );

		}
		catch ( IOException ioe ) {
			throw new EssMAPIException ( ioe.getMessage() );
		}
		finally {
			try { reqConn.reqDisconnect(); } catch ( IOException ioe ) { }
			reqConn.close();
		}

	} // LRO EssReqUpdateLinkObject

	public static void
	EssRemoveLRO ( Connection c, EssLROHANDLE lroHandle )
		throws EssMAPIException
	{
		String fName = "EssRemoveLRO";

		if ( !c.isConnected() )
			throw new EssMAPIException ( 1030001 );

		EssUtilsDir.checkNull ( c, lroHandle, fName, 2 );

		String objName = lroHandle.getHObject()+"";
		DeleteObject ( c, 134217728L, c.getAppName(), c.getDbName(), objName );

	} // LRO RemoveLRO

} // EssMAPIDir
