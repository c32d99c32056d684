/*
 * Sends requests to a multidimensional database server over the EssNetClient session held by each
 * Connection and turns the replies into Java values. Each method checks the connection with
 * isConnected, connects the session, sends a request code and an argument count, writes typed
 * fields with adNetSendData, reads the response and passes it to EssMAPIDir.checkNetError.
 * One-shot calls disconnect and close the session in a finally block. Begin methods leave the
 * session open with state 1 so SendString and the matching End method can continue the same
 * request, and open-file reports, MDX queries, persistent calcs and default calcs leave it open
 * with state 2 or 3 so later reads can use it. Covered areas are reports and data loads, calc
 * scripts, location aliases, linked reporting objects, request listing and killing, custom
 * functions and macros, and allocation and custom calculations whose error records go into a
 * caller's list.
 */
package com.ralnetia.services.olap.main.main_direct;

import com.ralnetia.api.datasource.EssCalcClientParams;
import com.ralnetia.api.datasource.EssCalcRunTimeSubVarDesc;
import com.ralnetia.api.datasource.EssPerformAllocation;
import com.ralnetia.api.datasource.EssPerformAllocationError;
import com.ralnetia.api.datasource.EssPerformCustomCalc;
import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.Constants;
import com.ralnetia.services.olap.main.EssAPPState;
import com.ralnetia.services.olap.main.EssLRODESC;
import com.ralnetia.services.olap.main.EssLROHANDLE;
import com.ralnetia.services.olap.main.EssLocationAlias;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.EssMBRALT;
import com.ralnetia.services.olap.main.EssMessage;
import com.ralnetia.services.olap.main.EssOBJINFO;
import com.ralnetia.services.olap.main.EssRequestInfo;
import com.ralnetia.services.olap.main.EssUDFImplInfo;
import com.ralnetia.services.olap.main.EssUDFList;
import com.ralnetia.services.olap.main.EssUDMImplInfo;
import com.ralnetia.services.olap.main.EssUtils;
import com.brinera.dsf.server.framework.DsfLoggingService;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * Has only static package-level methods and no fields, so all per-call state lives in the
 * Connection passed in and in the EssNetClient returned by its getSession. Two calls on the same
 * Connection therefore share one session object, and a request opened by one method (a Begin
 * method, or a report run with fOpenFile) is continued or drained by another.
 */
class EssAPIRept {

	/**
	 * Runs a report held in a file, either by streaming the text of a local file to the server or
	 * by sending the folder, subfolder and file name so the server reads it itself. varCnx carries
	 * the server request, and localcnx only decides, through getLocal, where the file lives and
	 * supplies the local folders. When fOpenFile is true the session stays open with state 2 so
	 * the output can be read with GetString; otherwise a single reply string is read and the
	 * session is closed before returning.
	 */
	static void ReportMdxFile(Connection varCnx, Connection localcnx,
			String varReportFolder, String varReportSubFolder,
			String pszMdxReport, boolean fOpenFile, boolean fCache,
			long varReportHandle, long varPathContext) throws EssMAPIException {
		String functionName = "EssReportMdxFile";
		RandomAccessFile rptFile = null;
		// Location code sent to the server: 0 when the text is streamed from a local file, 1 when
		// the server is given names to look up. The value is reassigned in both branches of the
		// getLocal test below.
		int varFileLocation = 1;
		String pathName = pszMdxReport;

		if (!varCnx.isConnected(0, false, functionName)) {
			throw new EssMAPIException(1030001);
		}
		if (!localcnx.isConnected(0, true, functionName)) {
			throw new EssMAPIException(1030001);
		}
		if (varReportFolder == null) {
			varReportFolder = "";
		}
		if (varReportSubFolder == null) {
			varReportSubFolder = "";
		}
		// With no folder and no subfolder, pszMdxReport is checked as a full path name; otherwise
		// it is checked as a bare file name to be resolved under the folders.
		if ((varReportFolder.length() == 0)
				&& (varReportSubFolder.length() == 0)) {
			EssUtilsDir.checkPathName(varCnx, pszMdxReport, functionName, 5,
					false);
		} else {
			EssUtilsDir.checkFileName(varCnx, pszMdxReport, functionName, 5,
					true);
			// A bare name with no dot gets the default extension, so "sales" becomes "sales.rep"
			// while "sales.txt" is left as it is. pathName is used only to open the local file;
			// the server branch further down sends pszMdxReport unchanged.
			if (pathName.indexOf('.') == -1) {
				pathName += ".rep";
			}
		}
		// Only a local connection opens the file here. rptFile stays null in the server-file case,
		// and the streaming branch that reads from it runs only when varFileLocation is 0, which
		// is set in this same branch.
		if (localcnx.getLocal() == true) {
			varFileLocation = 0;
			rptFile = EssUtilsDir.eSSOpenTextFile(localcnx, varReportFolder,
					varReportSubFolder, pathName);
		} else {
			varFileLocation = 1;
		}
		// Server validity is checked after the file has been opened. If it fails, the exception
		// leaves before the try block, so the finally that closes rptFile does not run.
		varCnx.checkServerValidity(functionName);
		EssNetClient session_client = varCnx.getSession();
		try {
			session_client.connect(varCnx.getServerName(),
					varCnx.getServerPort(), varCnx.getIfAppNative(), varCnx
							.getNativeCharset());
			// An argument count of -1 is used where the field list is closed by an explicit
			// adNetSendData(null, 0, 0) call instead of being counted in advance. The same pattern
			// appears in the Begin methods.
			session_client.adNetSendRequest(10111, -1, varCnx.getLoginID());
			// The report handle is truncated to a 4-byte int, the location goes out as a 2-byte
			// short and the two flags go out as 1-byte booleans, in the order the server reads
			// them.
			session_client.adNetSendData(new Integer((int) varReportHandle),
					6, 4);
			session_client.adNetSendData(new Short((short) varFileLocation),
					4, 2);
			session_client.adNetSendData(new Boolean(fOpenFile), 9, 1);
			session_client.adNetSendData(new Boolean(fCache), 9, 1);
			// Streaming branch: the file is sent as a series of strings of at most 1000 bytes.
			// Each chunk is cut at the last space so that no word is split across two strings.
			if (varFileLocation == 0) {
				int nNumberOfLines = 0;
				int nStringLength = 0;
				int index = 0;
                char ch = 0;
				// nFileLen counts the bytes still unread. The file length is cast to int, so the
				// arithmetic below assumes files shorter than 2 GB.
				int nFileLen = (int) rptFile.length();
				byte bytes[] = new byte[1000];
                int nRead = 1000;	// Num bytes read from File
				// nNumberOfLines is not a line count here: it holds how many bytes of a partial
				// word were carried over from the previous chunk to the start of the buffer. Each
				// pass reads enough new bytes to fill nRead bytes in total.
				while (nFileLen > 0) {
                    // For the last chunk the buffer shrinks to exactly the carry plus the
                    // remaining bytes. For example, 300 bytes left with 4 carried gives a 304-byte
                    // buffer, so the string sent does not include stale bytes from the previous
                    // chunk.
                    if (nFileLen + nNumberOfLines < 1000) {
						bytes = Arrays.copyOf(bytes, nFileLen + nNumberOfLines);
						nRead = nFileLen + nNumberOfLines;
					}
                    // New bytes are read after the carried prefix, so carry plus new data equals
                    // nRead. The ternary keeps the count positive if the carry were ever as large
                    // as nRead.
                    int numberOfBytesToSubtract = (nRead - nNumberOfLines) > 0 ? nRead - nNumberOfLines : nRead;
					rptFile.readFully(bytes, nNumberOfLines, numberOfBytesToSubtract);
                    // nStringLength is the index of the last filled byte, where the backward scan
                    // for a space begins. The carry is cleared here because it has now been
                    // consumed.
                    nStringLength = numberOfBytesToSubtract + nNumberOfLines - 1;
					nNumberOfLines = 0;
					nFileLen -= numberOfBytesToSubtract;
					// not end of file
                    if (nFileLen > 0) {
						// look for the last word
                        for (index = nStringLength; index > 0 && !Character.isSpaceChar((char) bytes[index]); index--) {
							nNumberOfLines++;
						}
						// index is moved to the first byte of the partial word (996 in the
						// example). That byte is saved in ch and overwritten with 0 to end the
						// text sent now before the partial word.
						if (index > 0 && nNumberOfLines > 0) {
							index++;
							ch = (char) bytes[index];
							bytes[index] = 0;
						} else {
							// If no space is found, or the chunk ends in a space, nothing is
							// carried and the whole chunk goes out as it is.
							nNumberOfLines = 0;
						}
					}// end of not-end-of-file
					// The whole byte array is sent as one type-10 string, decoded with the
					// process-wide settings from Constants rather than the connection's charset.
					session_client.adNetSendData(EssUtils.getString(bytes, 0,
							bytes.length, Constants.getIfNative(), Constants.getEncoding()),
							10, 0);
					// Moves the partial word to the front for the next pass: the saved first byte
					// goes to index 0 and the remaining carry-1 bytes are copied from
					// nRead-carry+1. In the example, 'a' goes to 0 and "mou" comes from 997 to
					// 999, so the next read starts at offset 4.
					if (nNumberOfLines > 0) {
						index++;
						bytes[0] = (byte) ch;
						System.arraycopy(bytes, (nRead - nNumberOfLines) + 1,
								bytes, 1, (nNumberOfLines - 1));
					}
				}// end while (nFileLen > 0)
				// The null send closes the open-ended field list started with count -1. Only then
				// is the single response read and checked.
				session_client.adNetSendData(null, 0, 0);
				session_client.adNetReceiveResponse();
				EssMAPIDir.checkNetError(varCnx, session_client);
			} else {
				// The server-file branch sends folder, subfolder and the name as given by the
				// caller, without the ".rep" default, and then the same null terminator.
				session_client.adNetSendData(varReportFolder, 10, 0);
				session_client.adNetSendData(varReportSubFolder, 10, 0);
				session_client.adNetSendData(pszMdxReport, 10, 0);
				session_client.adNetSendData(null, 0, 0);
				session_client.adNetReceiveResponse();
				EssMAPIDir.checkNetError(varCnx, session_client);
			}
			// With fOpenFile set, state 2 is stored and the session stays connected so GetString
			// can read the report output. Otherwise one reply string is read and discarded, and
			// the session is closed.
			if (fOpenFile == true) {
				varCnx.setState((short) 2);
			} else {
				session_client.adNetReceiveData((short) 10);
				try {
                    session_client.reqDisconnect();
                } catch (IOException ioe) {
                }
                session_client.close();
			}
		} catch (IOException ioe) {
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe1) {
            }
            session_client.close();
			throw new EssMAPIException(ioe.getMessage());
		} finally {
			// close the file
			try {
				if (rptFile != null)
					rptFile.close();
			} catch (IOException e) {
			}
		}// end finally
	}

	/**
	 * Runs an MDX query text through the same report request code as ReportMdxFile, with location
	 * 0 and both flags true. The session is left open with state 2 so the results can be read with
	 * GetString.
	 */
	static void ExecuteMdxQuery(Connection varCnx, long varReportHandle,
			String szQuery) throws EssMAPIException {
		int temp_in = 0;
		int varFileLocation = 0;
		String functionName = "ExecuteMdxQuery";
		boolean result = true;
		if (!varCnx.isConnected(0, false, functionName, false)) {
			throw new EssMAPIException(1030001);
		}

        EssUtilsDir.checkNull(varCnx, szQuery, functionName, 3);
        EssNetClient session_client = varCnx.getSession();
		try {
			session_client.connect(varCnx.getServerName(), varCnx
					.getServerPort(), varCnx.getIfAppNative(), varCnx
					.getNativeCharset());
			// The 5 arguments are the truncated report handle, the location short, two true
			// booleans and the query string, sent in that order.
			session_client.adNetSendRequest(10111, 5, varCnx.getLoginID());
			session_client.adNetSendData(new Integer((int) varReportHandle),
					6, 4);
			session_client.adNetSendData(new Short((short) varFileLocation),
					4, 2);
			session_client.adNetSendData(Boolean.TRUE, 9, 1);
			session_client.adNetSendData(Boolean.TRUE, 9, 1);
			session_client.adNetSendData(szQuery, 10, 0);
			session_client.adNetReceiveResponse();
			EssMAPIDir.checkNetError(varCnx, session_client);
			// result is set to true when it is declared and never changed, so this method always
			// stores state 2 and returns with the session still connected.
			if (result == true) {
				varCnx.setState((short) 2);
			} else {
                String tempString = (String) session_client.adNetReceiveData((short) 10);
                try {
                    session_client.reqDisconnect();
                } catch (IOException ioe) {
                }
                session_client.close();
			}
		} catch (IOException ioe) {
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe1) {
            }
            session_client.close();

            DsfLoggingService
                    .sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        }// end catch
	}

	/**
	 * Sends a report specification string in a single request of 4 fields: location 0, the two
	 * flags and the text. The output is not returned here; with fOpenFile the session stays open
	 * with state 2 for GetString, and without it one reply string is read and discarded before
	 * closing.
	 */
	static String Report(Connection varCnx, boolean fOpenFile, boolean fCache,
			String pszMdxReport) throws EssMAPIException {
		int temp_in = 0;
		int varFileLocation = 0;
		String functionName = "EssReport";
		if (!varCnx.isConnected(0, false, functionName, false)) {
			throw new EssMAPIException(1030001);
		}
		EssUtilsDir.checkNull(varCnx, pszMdxReport, functionName, 4);
		EssNetClient session_client = varCnx.getSession();
        try {
			session_client.connect(varCnx.getServerName(), varCnx
					.getServerPort(), varCnx.getIfAppNative(), varCnx
					.getNativeCharset());
			session_client.adNetSendRequest(10100, 4, varCnx.getLoginID());
			session_client.adNetSendData(new Short((short) varFileLocation),
					4, 2);
			session_client.adNetSendData(new Boolean(fOpenFile), 9, 1);
			session_client.adNetSendData(new Boolean(fCache), 9, 1);
			session_client.adNetSendData(pszMdxReport, 10, 0);
			session_client.adNetReceiveResponse();
			EssMAPIDir.checkNetError(varCnx, session_client);
			// Leaving state 2 together with a connected session is what lets GetString and
			// GetStringAsByteArray pass their isConnected check afterwards.
			if (fOpenFile == true) {
				varCnx.setState((short) 2);
			} else {
				String tempString = (String)session_client
						.adNetReceiveData((short) 10);
                try {
                    session_client.reqDisconnect();
                } catch (IOException ioe) {
                }
                session_client.close();
			}
		} catch (Exception exp) {
			if (fOpenFile == true)
				varCnx.setState((short) 0);
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe) {
            }
            session_client.close();
			if (exp instanceof EssMAPIException) {
				throw (EssMAPIException) exp;
			}
			throw new EssMAPIException(exp.getMessage());

		}
		// Always returns null; report output is read through GetString.
		return null;
	}

	/**
	 * Opens a report request with an open-ended argument list and returns while it is still in
	 * progress. The caller then sends the specification with SendString and finishes with
	 * EndReport. fCache is saved in the connection's flag so that EndReport can decide whether to
	 * keep the session open for reading.
	 */
	static void BeginReport(Connection varCnx, boolean fCache,
			boolean fMdxFile) throws EssMAPIException {
		int temp_in = 0;
		EssNetClient session_client = varCnx.getSession();
		int varFileLocation = 0;
		String functionName = "EssBeginReport";
		if (!varCnx.isConnected(0, false, functionName, false)) {
			throw new EssMAPIException(1030001);
		}
		try {
			session_client.connect(varCnx.getServerName(), varCnx
					.getServerPort(), varCnx.getIfAppNative(), varCnx
					.getNativeCharset());
			session_client.adNetSendRequest(10100, -1, varCnx.getLoginID());
			session_client.adNetSendData(new Short((short) varFileLocation),
					4, 2);
			session_client.adNetSendData(new Boolean(fCache), 9, 1);
			session_client.adNetSendData(new Boolean(fMdxFile), 9, 1);
			// State 1 and the saved flag are the only link to EndReport. They are set after the
			// header fields have been sent, so a failure while sending leaves state 0 and flag
			// false.
			varCnx.setState((short) 1);
			varCnx.setFlag(fCache);
		} catch (Exception exp) {
			varCnx.setState((short) 0);
			varCnx.setFlag(false);
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe) {
            }
            session_client.close();

            DsfLoggingService
                    .sm_logDebug("Exception : " + exp.getMessage());
            if (exp instanceof EssMAPIException) {
				throw (EssMAPIException) exp;
			}
			throw new EssMAPIException(exp.getMessage());

		}
	}

	/**
	 * Ends a report request started with BeginReport. It calls isConnected with 1, the value
	 * BeginReport stores, then sends the terminator and checks the response.
	 */
	static void EndReport(Connection varCnx) throws EssMAPIException {
		int temp_in = 0;
		String functionName = "EssEndReport";
		if (!varCnx.isConnected(1, false, functionName, false)) {
			throw new EssMAPIException(1030001);
		}
		EssNetClient session_client = varCnx.getSession();
		try {
			session_client.adNetSendData(null, 0, 0);
			session_client.adNetReceiveResponse();
			EssMAPIDir.checkNetError(varCnx, session_client);
			// The flag set by BeginReport selects the outcome: true keeps the session open with
			// state 2 for GetString, and false resets state to 0, reads and discards one reply
			// string, and closes.
			if (varCnx.getFlag() == true) {
				varCnx.setState((short) 2);
			} else {
				varCnx.setState((short) 0);
                String tempString = (String) session_client.adNetReceiveData((short) 10);
                try {
                    session_client.reqDisconnect();
                } catch (IOException ioe) {
                }
                session_client.close();
			}

		}// end of try block
		catch (Exception exp) {
			varCnx.setState((short) 0);
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe) {
            }
            session_client.close();
			if (exp instanceof EssMAPIException)
				throw (EssMAPIException) exp;
			throw new EssMAPIException(exp.getMessage());
		}
	}// end of EndReport

	/**
	 * Asks the server to load data from a named file into the current database in one request.
	 * When returnErrors is true, the error records the server sends back are returned as a Vector;
	 * otherwise null is returned. The session is always closed in finally.
	 */
	static Vector Update(Connection varCnx, boolean fAppend,
			boolean fOpenFile, String pszDataFile, boolean returnErrors)
			throws EssMAPIException {

		int temp_int = 0;
		int varFileLocation = 0;
		String functionName = "EssUpdate";
		String dataFile = null;
		boolean surpressMessages = false;
		int nArgs = 4;
		Vector errors = null;
		int cacheMode = 0;

		if (!varCnx.isConnected(0, false, functionName, false)) {
			throw new EssMAPIException(1030001);
		}
		EssUtilsDir.checkNull(varCnx, pszDataFile, functionName, 4);
		// Error records can only be requested from servers at or above this version; an older
		// server is rejected before anything is sent.
		if (returnErrors && varCnx.getServerVersion() < 725504) {
			throw new EssMAPIException(new EssMessage(1030730, 4,
					functionName, null));
		}

		dataFile = pszDataFile;
		// The argument count follows the optional fields sent below: 4 base fields (location,
		// append, open-file, file name), plus 2 flags from version 725504, plus the cache-mode
		// short from 725536. A server at 725520 gets 6 and one at 725536 gets 7.
		if (varCnx.getServerVersion() >= 725504) {
			nArgs += 2;
			if (varCnx.getServerVersion() >= 725536) {
				nArgs += 1;
			}
		}

		EssNetClient session_client = varCnx.getSession();
        String errfile = null;
        try {
			// The application type decides both the encoding used to connect and which of the two
			// load request codes is sent.
			boolean useUTF = (varCnx.getAppType() == 2 ? true : false);

			session_client.connect(varCnx.getServerName(), varCnx
					.getServerPort(), useUTF, varCnx.getNativeCharset());

			if (useUTF) {
				session_client.adNetSendRequest(10701, nArgs, varCnx
								.getLoginID());
			} else {
				session_client.adNetSendRequest(10731, nArgs, varCnx
								.getLoginID());
			}
			session_client.adNetSendData(new Short((short) varFileLocation),
					4, 2);
			session_client.adNetSendData(new Boolean(fAppend), 9, 1);
			session_client.adNetSendData(new Boolean(fOpenFile), 9, 1);
			if (varCnx.getServerVersion() >= 725504) {
				session_client.adNetSendData(new Boolean(surpressMessages),
						9, 1);
				session_client.adNetSendData(new Boolean(returnErrors),
						9, 1);
			}
			if (varCnx.getServerVersion() >= 725536) {
				session_client.adNetSendData(new Short((short) cacheMode),
						4, 2);
			}
			// The file name is sent as bytes whose encoding depends on useUTF and the connection's
			// charset, as type 16 with the length taken from the array.
			byte datafile_bytes[] = EssUtils.getBytesWithUTFSignature(dataFile,
					useUTF, varCnx.getNativeCharset(), false, true);
			session_client.adNetSendData(datafile_bytes, 16, 0);
			session_client.adNetReceiveResponse();
			EssMAPIDir.checkNetError(varCnx, session_client);
			// The error records come after the checked response. They are read only when they were
			// requested, so the stream is not read past what the server sent.
			if (returnErrors) {
				errors = EssAPIFile.adReceiveErrors(session_client);
			}
		} catch (IOException ioe) {
			DsfLoggingService
					.sm_logDebug("Exception : " + ioe.getMessage());
			throw new EssMAPIException(ioe.getMessage());
		} finally {
			try {
				session_client.reqDisconnect();
			} catch (IOException ioe1) {
			}
			session_client.close();
		}
		return errors;
	}

	/**
	 * Same one-shot data load as Update but always with the second load request code. The file
	 * name is encoded with the process-wide Constants settings, and no cache-mode field is sent,
	 * so the count is 4, or 6 from version 725504.
	 */
	static Vector UpdateUTF8(Connection varCnx, boolean fAppend,
			boolean fOpenFile, String pszDataFile, boolean returnErrors)
			throws EssMAPIException {

		int temp_int = 0;
		int varFileLocation = 0;
		String functionName = "EssUpdate";
		String dataFile = null;
		boolean surpressMessages = false;
		int nArgs = 4;
		Vector errors = null;
		if (!varCnx.isConnected(0, false, functionName, false)) {
			throw new EssMAPIException(1030001);
		}
		EssUtilsDir.checkNull(varCnx, pszDataFile, functionName, 4);
		if (returnErrors && varCnx.getServerVersion() < 725504) {
			throw new EssMAPIException(new EssMessage(1030730, 4,
					functionName, null));
		}

		dataFile = pszDataFile;
		if (varCnx.getServerVersion() >= 725504) {
			nArgs += 2;
		}

		EssNetClient session_client = varCnx.getSession();
        String errfile = null;
        try {
			boolean useUTF = (varCnx.getAppType() == 2 ? true : false);

			session_client.connect(varCnx.getServerName(), varCnx
					.getServerPort(), useUTF, varCnx.getNativeCharset());
			// The request code is fixed here, while useUTF still affects how the session connects.
			session_client.adNetSendRequest(10731, nArgs, varCnx
							.getLoginID());
			session_client.adNetSendData(new Short((short) varFileLocation),
					4, 2);
			session_client.adNetSendData(new Boolean(fAppend), 9, 1);
			session_client.adNetSendData(new Boolean(fOpenFile), 9, 1);
			if (varCnx.getServerVersion() >= 725504) {
				session_client.adNetSendData(new Boolean(surpressMessages),
						9, 0);
				session_client.adNetSendData(new Boolean(returnErrors),
						9, 0);
			}

			session_client.adNetSendData(EssUtils.getBytes(dataFile, Constants
					.getIfNative(), Constants.getEncoding()), 16, 0);
			session_client.adNetReceiveResponse();
			EssMAPIDir.checkNetError(varCnx, session_client);
			if (returnErrors) {
				errors = EssAPIFile.adReceiveErrors(session_client);
			}
		}// end of try block
		catch (IOException ioe) {
			DsfLoggingService
					.sm_logDebug("Exception : " + ioe.getMessage());
			throw new EssMAPIException(ioe.getMessage());
		}// end of catch
		finally {

			try {
                session_client.reqDisconnect();
            } catch (IOException ioe1) {
            }
            session_client.close();
		}
		return errors;
	}

	/**
	 * Opens a data load with an open-ended argument list and leaves it running with state 1. The
	 * data lines follow through SendString and the load ends with EndUpdate. The version-dependent
	 * flags and cache mode are always sent as false and 0.
	 */
	static void BeginUpdate(Connection varCnx, boolean fAppend,
			boolean fOpenFile) throws EssMAPIException {
		int temp_in = 0;
		EssNetClient session_client = varCnx.getSession();
		int varFileLocation = 0;
		String functionName = "EssBeginUpdate";
		boolean returnOnError = false;
		boolean altLoadMode = false;
		int cacheMode = 0;

		if (!varCnx.isConnected(0, false, functionName, false)) {
			throw new EssMAPIException(1030001);
		}
		try {
			session_client.connect(varCnx.getServerName(), varCnx
					.getServerPort(), varCnx.getIfAppNative(), varCnx
					.getNativeCharset());
			session_client
					.adNetSendRequest(10701, -1, varCnx.getLoginID());
			session_client.adNetSendData(new Short((short) varFileLocation),
					4, 2);
			session_client.adNetSendData(new Boolean(fAppend), 9, 1);
			session_client.adNetSendData(new Boolean(fOpenFile), 9, 1);
			// These optional fields match the ones Update sends for the same version thresholds,
			// so both paths give the server the same header layout.
			if (varCnx.getServerVersion() >= 725504) {
				session_client.adNetSendData(new Boolean(returnOnError),
						9, 1);
				session_client.adNetSendData(new Boolean(altLoadMode),
						9, 1);
			}
			if (varCnx.getServerVersion() >= 725536) {
				session_client.adNetSendData(new Short((short) cacheMode),
						4, 2);
			}
			varCnx.setState((short) 1);
		} catch (Exception exp) {
			varCnx.setState((short) 0);
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe) {
            }
            session_client.close();
			if (exp instanceof EssMAPIException)
				throw (EssMAPIException) exp;
			throw new EssMAPIException(exp.getMessage());
		}
	}

	/**
	 * Same as BeginUpdate but uses the other load request code and never sends the cache-mode
	 * field.
	 */
	static void BeginUpdateUTF8(Connection varCnx, boolean fAppend,
			boolean fOpenFile) throws EssMAPIException {
		int temp_in = 0;
		EssNetClient session_client = varCnx.getSession();
		int varFileLocation = 0;
		String functionName = "EssBeginUpdateUtf8";
		boolean returnOnError = false;
		boolean altLoadMode = false;

		if (!varCnx.isConnected(0, false, functionName, false)) {
			throw new EssMAPIException(1030001);
		}
		try {
			session_client.connect(varCnx.getServerName(), varCnx
					.getServerPort(), varCnx.getIfAppNative(), varCnx
					.getNativeCharset());
			session_client
					.adNetSendRequest(10731, -1, varCnx.getLoginID());
			session_client.adNetSendData(new Short((short) varFileLocation),
					4, 2);
			session_client.adNetSendData(new Boolean(fAppend), 9, 1);
			session_client.adNetSendData(new Boolean(fOpenFile), 9, 1);
			if (varCnx.getServerVersion() >= 725504) {
				session_client.adNetSendData(new Boolean(returnOnError),
						9, 1);
				session_client.adNetSendData(new Boolean(altLoadMode),
						9, 1);
			}
			varCnx.setState((short) 1);
		} catch (Exception exp) {
			varCnx.setState((short) 0);
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe) {
            }
            session_client.close();
			if (exp instanceof EssMAPIException)
				throw (EssMAPIException) exp;
			throw new EssMAPIException(exp.getMessage());
		}
	}

	/**
	 * Ends a load started with BeginUpdate or BeginUpdateUTF8 by sending the terminator and
	 * checking the server's answer. Unlike EndReport it never keeps the session open.
	 */
	static void EndUpdate(Connection varCnx) throws EssMAPIException {
		int temp_in = 0;
		EssNetClient session_client = varCnx.getSession();
		String functionName = "EssEndUpdate";

		if (!varCnx.isConnected(1, false, functionName, false)) {
			throw new EssMAPIException(1030001);
		}
		try {
			session_client.adNetSendData(null, 0, 0);
			session_client.adNetReceiveResponse();
			EssMAPIDir.checkNetError(varCnx, session_client);
		} catch (IOException exp) {
			throw new EssMAPIException(exp.getMessage());
		} finally {
			// State 0 and disconnection happen in finally, so a failed load still releases the
			// connection for the next request.
			varCnx.setState((short) 0);

			try {
                session_client.reqDisconnect();
            } catch (IOException ioe1) {
            }
            session_client.close();
		}
	}// end of EndUpdate

	/**
	 * Writes one line of text into the request left open by BeginReport, BeginUpdate or BeginCalc.
	 * It calls isConnected with 1, the state those methods store. Nothing is read back; the
	 * server's answer comes with the End method.
	 */
	static void SendString(Connection varCnx, String pszLine)
			throws EssMAPIException {
		EssNetClient session_client = null;
		String functionName = "EssSendString";
		if (!varCnx.isConnected(1, false, functionName, false)) {
			throw new EssMAPIException(1030001);
		}
		session_client = varCnx.getSession();

		// A null line is sent as an empty string, so it never becomes the null terminator that
		// would end the request early.
		if (pszLine == null)
			pszLine = "";
		try {
			session_client.adNetSendData(pszLine, 10, 0);
		} catch (Exception e) {
			varCnx.setState((short) 0);
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe) {
            }
            session_client.close();
			if (e instanceof EssMAPIException)
				throw (EssMAPIException) e;
			throw new EssMAPIException(e.getMessage());
		}
	}

	/**
	 * Reads one string of report output while the request is open. A null string means the output
	 * is finished: state returns to 0, and the session is closed unless fKeepOpen asks to keep it.
	 */
	private static String eSSGetReptString(Connection varCnx, boolean fKeepOpen)
			throws EssMAPIException {
		String functionName = "eSSGetReptString";
        String tempString = null;
		if (!varCnx.isConnected(2, false, functionName)) {
			throw new EssMAPIException(1030001);
		}

		EssNetClient session_client = varCnx.getSession();
        try {
            tempString = (String) session_client.adNetReceiveData((short) 10);
            if (tempString == null) {
                varCnx.setState((short) 0);
                if (fKeepOpen == false) {
                    try {
                        session_client.reqDisconnect();
                    } catch (IOException ioe) {
                    }
                    session_client.close();
                }

            }
        } catch (Exception e) {
            varCnx.setState((short) 0);
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe) {
            }
            session_client.close();
            if (e instanceof EssMAPIException) {
                throw (EssMAPIException) e;
            }
            throw new EssMAPIException(e.getMessage());
        }
        return tempString;
	}

	/**
	 * Returns the next string of output from a report, query or open calc, or null once the output
	 * is finished. After a null return the session is closed and state is 0, so further calls fail
	 * the connected check.
	 */
	static String GetString(Connection varCnx) throws EssMAPIException {
		String functionName = "EssGetString";
        String tempString = null;
		EssNetClient session_client = varCnx.getSession();
		// In state 5 the session is closed and null is returned without reading anything.
		if (varCnx.getState() == 5) {
			varCnx.setState((short) 0);
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe) {
            }
            session_client.close();
			return tempString;
		}

		if (!varCnx.isConnected(2, false, functionName)) {
			throw new EssMAPIException(1030001);
		}

		try {
            tempString = (String) session_client.adNetReceiveData((short) 10);
            // A null string from the server marks the end of output. The cleanup here makes the
            // next call fail the state-2 check instead of blocking on a read.
            if (tempString == null) {
                varCnx.setState((short) 0);
                try {
                    session_client.reqDisconnect();
                } catch (IOException ioe) {
                }
                session_client.close();
			    return null;
		    }
        } catch (Exception e) {
            varCnx.setState((short) 0);
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe) {
            }
            session_client.close();
			if (e instanceof EssMAPIException)
                throw (EssMAPIException) e;
            throw new EssMAPIException(e.getMessage());
		}
		return tempString;
	}

    /**
     * Same reading loop as GetString but returns the raw bytes of each string without decoding
     * them. There is no state-5 shortcut, so it needs state 2 from the first call.
     */
    static byte[] GetStringAsByteArray(Connection varCnx) throws EssMAPIException {
        String functionName = "EssGetString";
        byte[] tempByteArray = null;
        if (!varCnx.isConnected(2, false, functionName)) {
            throw new EssMAPIException(1030001);
        }
        EssNetClient session_client = varCnx.getSession();
        try {
            tempByteArray = session_client.adNetReceiveStringAsByteArray((short) 10);
            if (tempByteArray == null) {
                varCnx.setState((short) 0);
                try {
                    session_client.reqDisconnect();
                } catch (IOException ioe) {
                }
                session_client.close();
                return null;
            }
        } catch (Exception e) {
            varCnx.setState((short) 0);
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe) {
            }
            session_client.close();
            if (e instanceof EssMAPIException) {
                throw (EssMAPIException) e;
            }
            throw new EssMAPIException(e.getMessage());
        }
        return tempByteArray;
    }

	/**
	 * Runs a calc script given as text. When bPersist is true the session stays open with state 3
	 * after the response is checked; otherwise the session is closed before returning. pVar and
	 * calcParams are sent only to servers whose virtual version supports them.
	 */
	static void Calc(Connection varCnx, boolean bPersist, String pszRule,
			String pVar, EssCalcClientParams calcParams) throws EssMAPIException {
		int temp_int = 0;
		final short ESS_CALC_UTF = 2;
		// Flag value 2 is always sent with this request.
		short nFlags = ESS_CALC_UTF;
		int command;
		String functionName = "EssCalc";
		boolean varHasVar = false;
		if (!varCnx.isConnected(0, false, functionName, false)) {
			throw new EssMAPIException(1030001);
		}

		EssUtilsDir.checkNull(varCnx, pszRule, functionName, 3);

		if (bPersist == true) {
			command = 10301;
		} else {
			command = 10302;
		}

		EssNetClient session_client = varCnx.getSession();
		boolean useUTF = (varCnx.getAppType() == 2 ? true : false);
		try {
			session_client.connect(varCnx.getServerName(), varCnx
					.getServerPort(), varCnx.getIfAppNative(), varCnx
					.getNativeCharset());

			varHasVar = (pVar != null) ? true : false;
			int commandArg;

			// The count grows by one for each optional field the server version accepts: 3 for
			// older servers, 4 once the variable string is sent, and 5 once the parameter struct
			// is sent as well.
			if (varCnx.getServerVirtualVersion() >= 3116222111547392L)
				commandArg = 4;
			else
				commandArg = 3;

			if (varCnx.getServerVirtualVersion() >= 3116222111678464L)
				++commandArg;

			session_client.adNetSendRequest(command, commandArg, varCnx.getLoginID());
			session_client.adNetSendData(new Short((short) nFlags), 4, 2);

			if (varCnx.getServerVirtualVersion() >= 3116222111547392L) {
				if (varHasVar) {
					session_client.adNetSendData(EssUtils
							.getBytesWithUTFSignature(pVar, useUTF, varCnx
									.getNativeCharset(), false, true),
							16, 0);
				} else {
					// When the server expects the variable field but pVar is null, an empty string
					// is sent in its place so the field count still matches.
					session_client.adNetSendData("", 16, 0);
				}
			}
            // A missing parameter object is replaced by one built from an empty string before the
            // version test, so adNetSendStruct never gets null.
            if(calcParams == null) {
            	calcParams = new EssCalcClientParams("");
            }
			if (varCnx.getServerVirtualVersion() >= 3116222111678464L) {
				session_client.adNetSendStruct(calcParams, 129);
			}
			
			session_client.adNetSendData(EssUtils.getBytesWithUTFSignature(pszRule, useUTF,
					varCnx.getNativeCharset(), false, true),
					16, 0);
			session_client.adNetSendData(null, 0, 0);
			session_client.adNetReceiveResponse();
			EssMAPIDir.checkNetError(varCnx, session_client);

			// Only the persistent calc request code keeps the session open with state 3; the other
			// code closes it at once.
			if (command == 10301) {
				varCnx.setState((short) 3);
			} else {
				try {
                    session_client.reqDisconnect();
                } catch (IOException ioe) {
                }
                session_client.close();
			}
		} catch (Exception exp) {
			varCnx.setState((short) 0);
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe) {
            }
            session_client.close();
            DsfLoggingService
                    .sm_logDebug("Exception : " + exp.getMessage());
			if (exp instanceof EssMAPIException)
				throw (EssMAPIException) exp;
			throw new EssMAPIException(exp.getMessage());
		}
	}
	
	/* gets the runtime substitution variables of a calc script */
	static ArrayList<EssCalcRunTimeSubVarDesc> getCalcRunTimeSubVars(Connection varCnx, String appName, String dbName, String calcscr,
			boolean isTxtCalcScr) throws EssMAPIException {

		// Asks the server for the runtime substitution variables a calc script declares and
		// returns them in the order received, or an empty list when there are none. isTxtCalcScr
		// true means calcscr names a stored script in the given application and database; false
		// means calcscr is the script text itself. The session is always closed in finally.
		String functionName = "getCalcRunTimeParams";
		ArrayList<EssCalcRunTimeSubVarDesc> arlCalcRunTimeSubVar = new ArrayList<EssCalcRunTimeSubVarDesc>();
		String pszfileName = calcscr;

		if (!varCnx.isConnected(0, false, functionName)) {
			throw new EssMAPIException(1030001);
		}

		// Names are validated only when they are given. Null names then become empty strings so
		// they can still be sent.
		if ((appName != null) && (appName.length() > 0)) {
			EssUtilsDir.checkAppName(varCnx, appName, functionName, 2, true);
		}

		if ((dbName != null) && (dbName.length() > 0)) {
			EssUtilsDir.checkDbName(varCnx, dbName, functionName, 3, true);
		}

		if (appName == null) {
			appName = "";
		}
		if (dbName == null) {
			dbName = "";
		}

		// The file name, or the non-null script text, is checked only when an application or
		// database is given.
		if ((appName.length() != 0) || (dbName.length() != 0)) {
			if (isTxtCalcScr) {
				EssUtilsDir.checkFileName(varCnx, calcscr, functionName, 4, true);
				if (pszfileName.indexOf('.') == -1) {
					/* the name with the default .csc extension is not used further */
					String defaultExtName = pszfileName + ".csc";
				}
			} else {
				EssUtilsDir.checkNull(varCnx, calcscr, functionName, 4);
			}
		}

		int temp_int = 0;
		short ESS_FILELOC_CALC_RUN_TIME;
		int nArgs;
		// Location 1 with 4 fields (location, application, database, name) is used for a stored
		// script. Location 2 with 3 fields (location, script bytes, terminator) is used for inline
		// text.
		if (isTxtCalcScr) {
			ESS_FILELOC_CALC_RUN_TIME = 1;
			nArgs = 4;
			if (ESS_FILELOC_CALC_RUN_TIME == 1) {
				// Before anything is sent, the script must appear in the object listing for this
				// application and database (object type 2L). The name comparison ignores case, so
				// "Budget" matches "budget", and a miss throws 1030214 with the user and script
				// name.
				EssOBJINFO[] objArray = EssMAPIDir.ListObjects(varCnx,
						2L, appName, dbName);
				int nLen = 0;
				if (objArray != null) {
					nLen = objArray.length;
				}
				boolean foundCalc = false;
				for (int jj = 0; jj < nLen; jj++) {
					if (objArray[jj].getName()
							.equalsIgnoreCase(pszfileName)) {
						foundCalc = true;
						break;
					}
				}
				if (!foundCalc) {
					throw new EssMAPIException(new EssMessage(
							1030214, 4,
							varCnx.getUserName(), pszfileName));
				}
			}

		} else {
			ESS_FILELOC_CALC_RUN_TIME = 2;
			nArgs = 3;
		}
		varCnx.checkServerValidity(functionName);
		EssNetClient session_client = varCnx.getSession();
        try {
			session_client.connect(varCnx.getServerName(), varCnx
					.getServerPort(), varCnx.getIfAppNative(), varCnx
					.getNativeCharset());

			session_client.adNetSendRequest(21037, nArgs, varCnx
							.getLoginID());
			session_client.adNetSendData(new Short((short)ESS_FILELOC_CALC_RUN_TIME),
					4, 2);
			if (isTxtCalcScr) {
				session_client.adNetSendData(appName, 10, 0);
				session_client.adNetSendData(dbName, 10, 0);
				session_client.adNetSendData(pszfileName, 10, 0);
			} else {
				byte calcScript[] = EssUtils.getBytesWithUTFSignature(pszfileName,
						varCnx.getAppType() == 2, varCnx
								.getNativeCharset(), false, true);
				session_client.adNetSendData(calcScript, 16, 0);
				session_client.adNetSendData(null, 0, 0);
			}
			session_client.adNetReceiveResponse();
			EssMAPIDir.checkNetError(varCnx, session_client);

			// The reply is an int count followed by that many type-126 structs. A count of 0
			// leaves the list empty rather than null.
			int nResultSize = ((Integer) session_client
					.adNetReceiveData((short) 6)).intValue();

			for (int i = 0; i < nResultSize; i++) {
				EssCalcRunTimeSubVarDesc calcRTSubVars = (EssCalcRunTimeSubVarDesc) session_client
						.adNetReceiveStruct((short) 126);
				arlCalcRunTimeSubVar.add(calcRTSubVars);
			}

		}// end of try

		catch (IOException ioe) {
			throw new EssMAPIException(ioe.getMessage());
		}// end of catch
		finally {
			try {
                session_client.reqDisconnect();
            } catch (IOException ioe) {
            }
            session_client.close();
		}
		return arlCalcRunTimeSubVar;
	}

	/**
	 * Opens a calc request with flags 0 and an open-ended argument list and stores state 1. The
	 * script text follows through SendString and the request ends with EndCalc. bPersist selects
	 * the request code, and EndCalc later reads that code back.
	 */
	static void BeginCalc(Connection varCnx, boolean bPersist)
			throws EssMAPIException {
		int temp_int = 0;
		int command;
		short nFlags = 0;
		String functionName = "EssBeginCalc";
		boolean varHasVar = false;
		if (!varCnx.isConnected(0, false, functionName, false)) {
			throw new EssMAPIException(1030001);
		}

		if (bPersist == true) {
			command = 10301;
		} else {
			command = 10302;
		}

		EssNetClient session_client = varCnx.getSession();
        try {
			session_client.connect(varCnx.getServerName(), varCnx
					.getServerPort(), varCnx.getIfAppNative(), varCnx
					.getNativeCharset());
			session_client.adNetSendRequest(command, -1, varCnx
					.getLoginID());
			session_client.adNetSendData(new Short((short) nFlags), 4, 2);
			varCnx.setState((short) 1);
		} catch (Exception exp) {
			varCnx.setState((short) 0);
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe) {
            }
            session_client.close();
            DsfLoggingService
                    .sm_logDebug("Exception : " + exp.getMessage());
			if (exp instanceof EssMAPIException)
				throw (EssMAPIException) exp;
			throw new EssMAPIException(exp.getMessage());
		}
	}

	/**
	 * Ends a calc started with BeginCalc. It sends the terminator, checks the response and decides
	 * whether to keep the session open from the request code the session still records.
	 */
	static void EndCalc(Connection varCnx) throws EssMAPIException {
		int temp_int = 0;
		String functionName = "EssEndCalc";
		if (!varCnx.isConnected(1, false, functionName, false)) {
			throw new EssMAPIException(1030001);
		}
		EssNetClient session_client = varCnx.getSession();
        try {
			session_client.adNetSendData(null, 0, 0);
            session_client.adNetReceiveResponse();
			EssMAPIDir.checkNetError(varCnx, session_client);
			// getRequest().getReqCode() returns the code sent by BeginCalc on this same session;
			// the persistent code leaves state 3 with the session connected, and the other code
			// closes it.
			if (session_client.getRequest().getReqCode() == 10301) {
				varCnx.setState((short) 3);
			} else {
				varCnx.setState((short) 0);
				try {
                    session_client.reqDisconnect();
                } catch (IOException ioe) {
                }
                session_client.close();
			}
		} catch (Exception exp) {
			varCnx.setState((short) 0);
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe) {
            }
            session_client.close();
			if (exp instanceof EssMAPIException)
				throw (EssMAPIException) exp;
			throw new EssMAPIException(exp.getMessage());
		}
	}

	/**
	 * Asks the server to run the database's default calc with no arguments. On success the session
	 * is left connected with state 3; on any failure state goes to 0 and the session is closed.
	 */
	static void DefaultCalc(Connection varCnx) throws EssMAPIException {
		int temp_int = 0;
		String functionName = "EssDefaultCalc";
		if (!varCnx.isConnected(0, false, functionName, false)) {
			throw new EssMAPIException(1030001);
		}
		EssNetClient session_client = varCnx.getSession();
        try {
			session_client.connect(varCnx.getServerName(), varCnx
					.getServerPort(), varCnx.getIfAppNative(), varCnx
					.getNativeCharset());
			session_client.adNetSendRequest(10305, 0, varCnx.getLoginID());
			session_client.adNetReceiveResponse();
			EssMAPIDir.checkNetError(varCnx, session_client);
			varCnx.setState((short) 3);
		} catch (Exception exp) {
			varCnx.setState((short) 0);
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe) {
            }
            session_client.close();
			if (exp instanceof EssMAPIException)
				throw (EssMAPIException) exp;
			throw new EssMAPIException(exp.getMessage());
		}
	}

	/**
	 * Returns the default calc script text as a single string. The session is closed on every
	 * path.
	 */
	static String GetDefaultCalc(Connection varCnx) throws EssMAPIException {
		int temp_int = 0;
		String functionName = "EssGetDefaultCalc";
		String pszDefaultCalc = null;
		if (!varCnx.isConnected(0, false, functionName, false)) {
			throw new EssMAPIException(1030001);
		}
		EssNetClient session_client = varCnx.getSession();
        try {
			session_client.connect(varCnx.getServerName(), varCnx
					.getServerPort(), varCnx.getIfAppNative(), varCnx
					.getNativeCharset());
			session_client.adNetSendRequest(10304, 0, varCnx.getLoginID());
			session_client.adNetReceiveResponse();
			EssMAPIDir.checkNetError(varCnx, session_client);
			pszDefaultCalc = (String)session_client.adNetReceiveData((short) 10);
        } catch (IOException ioe) {
            DsfLoggingService
                    .sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        } finally {
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe1) {
            }

            session_client.close();
        }
		return pszDefaultCalc;
	}

	/**
	 * Stores pszRule as the default calc: 2 fields, the flag 2 and the encoded script bytes, after
	 * a null check on the rule.
	 */
	static void SetDefaultCalc(Connection varCnx, String pszRule)
			throws EssMAPIException {
		int temp_int = 0;
		final short ESS_CALC_UTF = 2;
		short nFlags = ESS_CALC_UTF;
		String functionName = "EssSetDefaultCalc";
		if (!varCnx.isConnected(0, false, functionName, false)) {
			throw new EssMAPIException(1030001);
		}

		EssUtilsDir.checkNull(varCnx, pszRule, functionName, 2);

		EssNetClient session_client = varCnx.getSession();
        try {
			boolean useUTF = (varCnx.getAppType() == 2 ? true
					: false);
			session_client.connect(varCnx.getServerName(), varCnx
					.getServerPort(), varCnx.getIfAppNative(), varCnx
					.getNativeCharset());
			session_client.adNetSendRequest(10303, 2, varCnx.getLoginID());
			session_client.adNetSendData(new Short((short) nFlags), 4, 2);
			session_client.adNetSendData(EssUtils.getBytesWithUTFSignature(pszRule,
					useUTF, varCnx.getNativeCharset(), false, true),
					16, 0);
			session_client.adNetReceiveResponse();
			EssMAPIDir.checkNetError(varCnx, session_client);
        } catch (IOException ioe) {
            DsfLoggingService
                    .sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        } finally {
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe1) {
            }
            session_client.close();
        }
	}// end of set default calc

	/**
	 * Defines a location alias that maps a name to a server, application, database and login. Each
	 * string is checked against a length limit, then sent in a zero-filled buffer of fixed size.
	 * The session is closed on every path.
	 */
	static void CreateLocationAlias(Connection varCnx,
			String lpszLocationAlias, String lpszServerAddress,
			String lpszAppName, String lpszDbName, String lpszUserName,
			String lpszPassword) throws EssMAPIException {
		int temp_int = 0;
		String functionName = "EssCreateLocationAlias";
		// Uses 98 as the state value for isConnected, the same value used by DeleteLocationAlias,
		// GetLocationAliasList and KillOwnRequest.
		if (!varCnx.isConnected(98, false, functionName, false)) {
			throw new EssMAPIException(1030001);
		}

		EssUtilsDir.checkNull(varCnx, lpszLocationAlias, functionName, 2);
		EssUtilsDir.checkNull(varCnx, lpszServerAddress, functionName, 3);
		EssUtilsDir.checkNull(varCnx, lpszAppName, functionName, 4);
		EssUtilsDir.checkNull(varCnx, lpszDbName, functionName, 5);
		EssUtilsDir.checkNull(varCnx, lpszUserName, functionName, 6);
		EssUtilsDir.checkNull(varCnx, lpszPassword, functionName, 7);

		// The server-address buffer, and the length limit used when useUTF is true, grow from
		// ESS_SVRNAMELEN_VD to ESS_SVRNAMELEN for servers at or above this version.
		int svrLen = Constants.ESS_SVRNAMELEN_VD;
		if (varCnx.getServerVersion() >= 725504) {
			svrLen = Constants.ESS_SVRNAMELEN;
		}

		boolean useUTF = (varCnx.getAppType() == 2 ? true
				: false);
		// Without useUTF, fixed character limits apply (30, 50 or 1024, 29, 29, 255 and 99). With
		// it, the limits come from the Constants lengths. Any overlong value throws 1030009 with
		// the value before the session connects.
		if (!useUTF) {
			if (lpszLocationAlias.length() > 30) {
				throw new EssMAPIException(new EssMessage(
						1030009, 4,
						lpszLocationAlias, functionName));
			}
			// The address limit depends on the server version: 1024 characters at or above 725504
			// and 50 below it.
			int adjustedLocLen = (varCnx.getServerVersion() >= 725504 ? 1024
					: 50);
			if (lpszServerAddress.length() > adjustedLocLen) {
				throw new EssMAPIException(new EssMessage(
						1030009, 4,
						lpszServerAddress, functionName));
			}
			if (lpszAppName.length() > 29) {
				throw new EssMAPIException(new EssMessage(
						1030009, 4,
						lpszAppName, functionName));
			}
			if (lpszDbName.length() > 29) {
				throw new EssMAPIException(new EssMessage(
						1030009, 4, lpszDbName, functionName));
			}
			if (lpszUserName.length() > 255) {
				throw new EssMAPIException(new EssMessage(
						1030009, 4,
						lpszUserName, functionName));
			}
			if (lpszPassword.length() > 99) {
				throw new EssMAPIException(new EssMessage(
						1030009, 4,
						lpszPassword, functionName));
			}
		} else {
			/*
			 * for unicode use Ralnetia sizes and not the old ones
			 */
			if (lpszLocationAlias.length() > Constants.ESS_ALIASNAMELEN) {
				throw new EssMAPIException(new EssMessage(
						1030009, 4,
						lpszLocationAlias, functionName));
			}
			if (lpszServerAddress.length() > svrLen) {
				throw new EssMAPIException(new EssMessage(
						1030009, 4,
						lpszServerAddress, functionName));
			}
			if (lpszAppName.length() > Constants.ESS_APPNAMELEN) {
				throw new EssMAPIException(new EssMessage(
						1030009, 4,
						lpszAppName, functionName));
			}
			if (lpszDbName.length() > Constants.ESS_DBNAMELEN) {
				throw new EssMAPIException(new EssMessage(
						1030009, 4, lpszDbName, functionName));
			}
			if (lpszUserName.length() > Constants.ESS_USERNAMELEN) {
				throw new EssMAPIException(new EssMessage(
						1030009, 4,
						lpszUserName, functionName));
			}
			if (lpszPassword.length() > Constants.ESS_PASSWORDLEN) {
				throw new EssMAPIException(new EssMessage(
						1030009, 4,
						lpszPassword, functionName));
			}
		}
		byte szLocationAlias[] = null;
		byte szServerAddress[] = null;
		byte szAppName[] = null;
		byte szDbName[] = null;
		byte szUserName[] = null;
		byte szPassword[] = null;
		EssNetClient session_client = varCnx.getSession();
        try {
			session_client.connect(varCnx.getServerName(), varCnx
					.getServerPort(), useUTF, varCnx.getNativeCharset());
			session_client.adNetSendRequest(15620, 6, varCnx.getLoginID());
			// Every field is sent with the full length of its buffer, padded with zero bytes. For
			// example, alias "east" fills 4 bytes and the rest of the ESS_ALIASNAMELEN buffer
			// stays 0.
			szLocationAlias = new byte[Constants.ESS_ALIASNAMELEN];
			byte rs[] = EssUtils.getBytes(lpszLocationAlias, useUTF, varCnx
					.getNativeCharset());
			// The limits above count characters while the buffers hold encoded bytes. If the
			// encoded form were longer than the buffer, System.arraycopy would throw an unchecked
			// IndexOutOfBoundsException, which skips the IOException handler; the finally block
			// still closes the session.
			System.arraycopy(rs, 0, szLocationAlias, 0, rs.length);
			session_client.adNetSendData(szLocationAlias,
					10, Constants.ESS_ALIASNAMELEN);

			szServerAddress = new byte[svrLen];
			rs = EssUtils.getBytes(lpszServerAddress, useUTF, varCnx
					.getNativeCharset());
			System.arraycopy(rs, 0, szServerAddress, 0, rs.length);
			session_client.adNetSendData(szServerAddress, 10, svrLen);

			szAppName = new byte[Constants.ESS_APPNAMELEN];
			rs = EssUtils.getBytes(lpszAppName, useUTF, varCnx.getNativeCharset());
			System.arraycopy(rs, 0, szAppName, 0, rs.length);
			session_client.adNetSendData(szAppName,
					10, Constants.ESS_APPNAMELEN);

			szDbName = new byte[Constants.ESS_DBNAMELEN];
			rs = EssUtils.getBytes(lpszDbName, useUTF, varCnx.getNativeCharset());
			System.arraycopy(rs, 0, szDbName, 0, rs.length);
			session_client.adNetSendData(szDbName, 10,
					Constants.ESS_DBNAMELEN);

			szUserName = new byte[Constants.ESS_USERNAMELEN];
			rs = EssUtils.getBytes(lpszUserName, useUTF, varCnx.getNativeCharset());
			System.arraycopy(rs, 0, szUserName, 0, rs.length);
			session_client.adNetSendData(szUserName,
					10, Constants.ESS_USERNAMELEN);

			szPassword = new byte[Constants.ESS_PASSWORDLEN];
			rs = EssUtils.getBytes(lpszPassword, useUTF, varCnx.getNativeCharset());
			System.arraycopy(rs, 0, szPassword, 0, rs.length);
			session_client.adNetSendData(szPassword,
					10, Constants.ESS_PASSWORDLEN);

			session_client.adNetReceiveResponse();
			EssMAPIDir.checkNetError(varCnx, session_client);
        } catch (IOException ioe) {
            DsfLoggingService
                    .sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        } finally {
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe1) {
            }
            session_client.close();
        }
	}// end of CreateLocationAlias

	/**
	 * Removes a location alias by name in one 1-field request.
	 */
	static void DeleteLocationAlias(Connection varCnx, String lpszLocationAlias)
			throws EssMAPIException {
		int temp_int = 0;
		String functionName = "EssDeleteLocationAlias";
		if (!varCnx.isConnected(98, false, functionName, false)) {
			throw new EssMAPIException(1030001);
		}
		EssUtilsDir.checkNull(varCnx, lpszLocationAlias, functionName, 2);

		EssNetClient session_client = varCnx.getSession();
        try {
			session_client.connect(varCnx.getServerName(), varCnx
					.getServerPort(), varCnx.getIfAppNative(), varCnx
					.getNativeCharset());
			session_client.adNetSendRequest(15621, 1, varCnx.getLoginID());
			session_client.adNetSendData(lpszLocationAlias, 10, 0);
			session_client.adNetReceiveResponse();
			EssMAPIDir.checkNetError(varCnx, session_client);
        } catch (IOException ioe) {
            DsfLoggingService
                    .sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        } finally {
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe1) {
            }
            session_client.close();
        }
	}

	/**
	 * Requests alias and location-name pairs for lpszLocationAlias and returns one EssMBRALT per
	 * pair. An empty alias name skips checkAliasName but is still sent.
	 */
	static EssMBRALT[] DisplayAlias(Connection varCnx, String lpszLocationAlias)
			throws EssMAPIException {
		int temp_int = 0;
		EssMBRALT[] AliasList = null;
		EssNetClient session_client = null;
		String functionName = "EssDisplayAlias";
		if (!varCnx.isConnected(0, false, functionName, false)) {
			throw new EssMAPIException(1030001);
		}

		EssUtilsDir.checkNull(varCnx, lpszLocationAlias, functionName, 2);
		if (lpszLocationAlias.length() > 0) {
			EssUtilsDir.checkAliasName(varCnx, lpszLocationAlias, functionName,
					2, true);
		}
		session_client = varCnx.getSession();
        try {
			session_client.connect(varCnx.getServerName(), varCnx
					.getServerPort(), varCnx.getIfAppNative(), varCnx
					.getNativeCharset());
			session_client.adNetSendRequest(11505, 1, varCnx.getLoginID());
			session_client.adNetSendData(lpszLocationAlias, 10, 0);

			session_client.adNetReceiveResponse();
			EssMAPIDir.checkNetError(varCnx, session_client);
			// The reply is a short count followed by two strings per entry, read in that order
			// into each EssMBRALT; a count of 0 gives an empty array.
			short nResultSetSize = ((Short) session_client
					.adNetReceiveData((short) 4)).shortValue();
			AliasList = new EssMBRALT[nResultSetSize];
			String szLocAlias = null, szLocName = null;
			for (int i = 0; i < nResultSetSize; i++) {
				szLocAlias = (String)session_client
						.adNetReceiveData((short) 10);
				szLocName = (String)session_client
						.adNetReceiveData((short) 10);
				AliasList[i] = new EssMBRALT(szLocAlias, szLocName);
			}// end of for
        } catch (IOException ioe) {
            DsfLoggingService
                    .sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        } finally {
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe1) {
            }
            session_client.close();
        }
		return AliasList;
	}

	/**
	 * Lists every location alias defined on the server. It reads a short count, then five strings
	 * per entry, alias, location, application, database and user, with null characters removed.
	 * The result holds the count and five parallel arrays of that length.
	 */
	static EssLocationAlias GetLocationAliasList(Connection varCnx)
			throws EssMAPIException {
		int temp_in = 0;
		String functionName = "EssGetLocationAliasList";
		short nAliasCount = 0;
		String aliasName[] = null;
		String locationName[] = null;
		String appName[] = null;
		String dbName[] = null;
		String userName[] = null;
		if (!varCnx.isConnected(98, false, functionName, false)) {
			throw new EssMAPIException(1030001);
		}
		EssNetClient session_client = varCnx.getSession();
        try {
			session_client.connect(varCnx.getServerName(), varCnx
					.getServerPort(), varCnx.getIfAppNative(), varCnx
					.getNativeCharset());
			session_client
					.adNetSendRequest(15619, 0, varCnx
									.getLoginID());
			session_client.adNetReceiveResponse();
			EssMAPIDir.checkNetError(varCnx, session_client);
			nAliasCount = ((Short) session_client
					.adNetReceiveData((short) 4)).shortValue();
			aliasName = new String[nAliasCount];
			locationName = new String[nAliasCount];
			appName = new String[nAliasCount];
			dbName = new String[nAliasCount];
			userName = new String[nAliasCount];
			for (int i = 0; i < nAliasCount; i++) {
				aliasName[i] = EssUtilsDir
						.removeNullCharacters((String)session_client
								.adNetReceiveData((short) 10));
				locationName[i] = EssUtilsDir
						.removeNullCharacters((String)session_client
								.adNetReceiveData((short) 10));
				appName[i] = EssUtilsDir
						.removeNullCharacters((String)session_client
								.adNetReceiveData((short) 10));
				dbName[i] = EssUtilsDir
						.removeNullCharacters((String)session_client
								.adNetReceiveData((short) 10));
				userName[i] = EssUtilsDir
						.removeNullCharacters((String)session_client
								.adNetReceiveData((short) 10));
			}// end of loop
        } catch (IOException ioe) {
            DsfLoggingService
                    .sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        } finally {
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe1) {
            }
            session_client.close();
        }
		return (new EssLocationAlias(nAliasCount, aliasName, locationName,
				appName, dbName, userName));
	}

	/**
	 * Gets a temporary object name for the given type, application and database. A local
	 * connection computes the name through EssMAPIDir.getTempName without a request; a remote one
	 * asks through the agent port. varDbName may be null and is then sent as an empty string.
	 */
	static String eSSCreateTempObject(Connection vac, long varObjectType,
			String varAppName, String varDbName) throws EssMAPIException {
		int temp_int = 0;
		String functionName = "EssCreateTempObject";
		String tempObject = null;
		if (!vac.isConnected()) {
			throw new EssMAPIException(1030001);
		}
		EssUtilsDir.checkObjectType(vac, varObjectType, false,
				functionName, 2);
		EssUtilsDir.checkAppName(vac, varAppName, functionName, 3);
		if (varDbName == null) {
			varDbName = "";
		}
		EssNetClient session_client = vac.getSession();
        try {
			if (vac.getLocal()) {
				tempObject = EssMAPIDir.getTempName(vac, varObjectType,
						varAppName, varDbName);
			} else {
				session_client.connect(vac.getServerName(), session_client
						.getAgentPort());
				session_client.adNetSendRequest(11310, 3, vac.getLoginID());
				session_client.adNetSendData(new Integer((int) varObjectType),
						6, 4);
				session_client.adNetSendData(varAppName, 10, 0);
				session_client.adNetSendData(varDbName, 10, 0);
				session_client.adNetReceiveResponse();
				EssMAPIDir.checkNetError(vac, session_client);
				tempObject = (String)session_client
						.adNetReceiveData((short) 10);

				session_client.reqDisconnect();
				session_client.close();
			}
		} catch (IOException ioe) {
            DsfLoggingService
                    .sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        } finally {
            // This finally block also runs for the local branch and after the remote branch has
            // already disconnected; failures from reqDisconnect are ignored here.
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe1) {
            }
            session_client.close();
        }
		return tempObject;
	}

	/**
	 * Sends a formula to the server to be checked. The return value is true on every path that
	 * completes, so a formula the server rejects is reported as an exception, not as false.
	 */
	static boolean verifyFormula(Connection varCnx, String formula)
			throws EssMAPIException {
		int temp_in = 0;
		String functionName = "EssVerifyFormula";
		int msgType = 0;
		if (!varCnx.isConnected(0, false, functionName, false)) {
			throw new EssMAPIException(1030001);
		}
		varCnx.checkServerValidity(functionName);
		EssNetClient session_client = varCnx.getSession();
        try {

			session_client.connect(varCnx.getServerName(), varCnx
					.getServerPort(), varCnx.getIfAppNative(), varCnx
					.getNativeCharset());
			session_client.adNetSendRequest(10400, 1, varCnx.getLoginID());
			session_client.adNetSendData(formula, 10, 0);
            session_client.adNetReceiveResponse();
			EssMAPIDir.checkNetError(varCnx, session_client);
        } catch (IOException ioe) {
            DsfLoggingService
                    .sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        } finally {
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe1) {
            }
            session_client.close();
        }
		return true;
	}

	/**
	 * Sends the request that links a reporting object to the cells named in the packed member
	 * buffer. The caller's lroDesc is both input and output: it is sent as a type-88 struct, and
	 * on success the handle, update date, access level and user name the server returns are copied
	 * back into it.
	 */
	private static void EssReqLinkObject(Connection varCnx, int objectCount,
			byte objectHandles[], int len, int createMode, EssLRODESC lroDesc)
			throws EssMAPIException {
		int api_error = 0;
		String functionName = "EssReqLinkObject";
        if (!varCnx
                .isConnected(0, false, functionName, false)) {
            throw new EssMAPIException(1030001);
        }
		EssNetClient session_client = varCnx.getSession();
        try {
			session_client.connect(varCnx.getServerName(), varCnx
					.getServerPort(), varCnx.getIfAppNative(), varCnx
					.getNativeCharset());
			session_client.adNetSendRequest(15401, 5, varCnx.getLoginID());
			session_client.adNetSendData(new Integer(objectCount), 6, 4);
			session_client.adNetSendData(new Integer(len), 6, 4);
			session_client.adNetSendData(objectHandles, 16, len);
			session_client.adNetSendData(new Short((short) createMode), 4, 0);
			// The user name is checked after some fields have already been written. If the check
			// fails, the finally block closes the session with a partial request.
			EssUtilsDir.checkUserName(varCnx, lroDesc.getUserName(),
					functionName, 6);
			session_client.adNetSendStruct(lroDesc, 88);

			session_client.adNetReceiveResponse();
			EssMAPIDir.checkNetError(varCnx, session_client);
			EssLRODESC tempObj = (EssLRODESC)session_client
					.adNetReceiveStruct((short) 88);
			// A null reply struct leaves lroDesc as it was. A reply handle of -1L throws 1140002
			// before anything is copied back.
			if (tempObj != null) {
				if (tempObj.getHObject().getHObject() == -1L) {
					throw new EssMAPIException(new EssMessage(1140002, 4));
				}
                lroDesc.setHObject(tempObj.getHObject());
                lroDesc.setUpdateDate(tempObj.getUpdateDate());
                lroDesc.setAccessLevel(tempObj.getAccessLevel());
                lroDesc.setUserName(tempObj.getUserName());
			}
        } catch (IOException ioe) {
            DsfLoggingService
                    .sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        } finally {
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe1) {
            }

            session_client.close();
        }
	}

	/**
	 * Deletes the reporting objects attached to a cell given by its member names. It returns the
	 * descriptors the server reports, sorted by object handle; an empty name array throws 1030713
	 * before any request is sent.
	 */
	static EssLRODESC[] LRODeleteCellObjects(Connection varCnx,
			String memberNameElements[]) throws EssMAPIException {
		int api_error = 0;
		String functionName = "EssLRODeleteCellObjects";
		if (!varCnx.isConnected(0, false, functionName)) {
			throw new EssMAPIException(1030001);
		}
		EssUtilsDir.checkNull(varCnx, memberNameElements, functionName, 2);
		int size = 0;
		EssLRODESC lro[] = null;
		int len_in = memberNameElements.length;
		if (len_in == 0) {
			throw new EssMAPIException(new EssMessage(1030713,
					4, "" + len_in, null));
		}
		lro = EssReqDeleteCellObjects(varCnx, len_in, memberNameElements);
		if (lro != null)
			size = lro.length;
		EssQuickSort q = new EssQuickSort(new adLROSortObjHandle());
		q.sort((Object[]) lro);
		for (int i = 0; i < size; i++) {
			EssLRODESC lroObj = lro[i];
			// Descriptors whose status has bit 0x10 set also have their stored object removed
			// through EssRemoveLRO, one call per descriptor.
			if ((lroObj.getStatus() & 0x10) > 0) {
                EssMAPIDir.EssRemoveLRO(varCnx, lroObj.getHObject());
            }
		}
		return lro;
	}

	/**
	 * Returns the catalog of reporting objects attached to the cell named by memberNameElements,
	 * sorted by object handle. Each descriptor's member list is filled from the names returned
	 * with it. The result is null when the server reports no objects.
	 */
	static EssLRODESC[] LROGetCatalog(Connection varCnx,
			String memberNameElements[]) throws EssMAPIException {
		int api_error = 0;
		String functionName = "EssLROGetCatalog";
		if (!varCnx.isConnected(0, false, functionName, false)) {
			throw new EssMAPIException(1030001);
		}
		EssUtilsDir.checkNull(varCnx, memberNameElements, functionName, 2);
		int size = 0;
		EssLRODESC lro[] = null;
		int len_in = memberNameElements.length;
		if (len_in == 0) {
			throw new EssMAPIException(new EssMessage(1030713,
					4, "" + len_in, null));
		}

		// Names are packed into one byte buffer, each followed by a 0 byte. The scratch buffer
		// allows four bytes per character of ESS_MBRNAMELEN for every name; "Jan" and "Sales" in a
		// single-byte charset become "Jan\0Sales\0" with nBCount 10.
		byte memComb[] = new byte[len_in * Constants.ESS_MBRNAMELEN * 4];
		int nBCount = 0;
		byte bMember[] = null;
		boolean useUTF = (varCnx.getAppType() == 2 ? true
				: false);
		for (int i = 0; i < len_in; i++) {
			bMember = EssUtils.getBytes(memberNameElements[i], useUTF, varCnx
					.getNativeCharset());
			System.arraycopy(bMember, 0, memComb, nBCount, bMember.length);
			nBCount += bMember.length;
			memComb[nBCount++] = '\0';
		}

		// Only the nBCount bytes actually used are copied and sent, with their byte length
		// announced in the field before.
		byte memberComb[] = new byte[nBCount];
		System.arraycopy(memComb, 0, memberComb, 0, nBCount);
		EssNetClient session_client = varCnx.getSession();
        try {
			session_client.connect(varCnx.getServerName(), varCnx
					.getServerPort(), useUTF, varCnx.getNativeCharset());
			session_client.adNetSendRequest(15405, 3, varCnx.getLoginID());
			session_client.adNetSendData(new Integer(len_in), 6, 4);
			session_client.adNetSendData(new Integer(nBCount), 6, 4);
			session_client.adNetSendData(memberComb, 16, nBCount);
			session_client.adNetReceiveResponse();
			EssMAPIDir.checkNetError(varCnx, session_client);
			// Each entry in the reply is a type-88 descriptor followed by a byte array of packed
			// member names. A missing descriptor or name array throws 1140010, and all entries
			// read before that are dropped.
			int nCount = ((Integer) session_client
					.adNetReceiveData((short) 6)).intValue();
			if (nCount > 0) {
				lro = new EssLRODESC[nCount];
				for (int i = 0; i < nCount; i++) {
					// Receive the LROs
					lro[i] = (EssLRODESC)session_client
							.adNetReceiveStruct((short) 88);
					if (lro[i] == null) {
						throw new EssMAPIException(new EssMessage(
								1140010, 4));
					}
					byte[] tmemComb = null;
					tmemComb = (byte[])session_client
							.adNetReceiveData((short) 16);
					if (tmemComb == null) {
						throw new EssMAPIException(new EssMessage(
								1140010, 4));
					}
					// The packed names are split using the count the descriptor reports. The array
					// returned replaces both the member list and that count, so the two stay
					// consistent.
					String memName[] = EssUtilsDir.convertByteArrayToStringArray(
							tmemComb, lro[i].getMemCount());

					if (memName != null) {
						lro[i].setMemCount(memName.length);
                        lro[i].setMemComb(memName);
					}

				}// end of looping count

					EssQuickSort q = new EssQuickSort(
							new adLROSortObjHandle());
					q.sort((Object[]) lro);
			}
		} catch (IOException ioe) {
            DsfLoggingService
                    .sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        } finally {
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe1) {
            }
            session_client.close();
        }
		return lro;
	}

	/**
	 * Lists the reporting objects linked to one member and link handle. It reads descriptors with
	 * their member names as char arrays and sorts the result by link id. The result is null when
	 * the count is 0.
	 */
	static EssLRODESC[] LROListObjects(Connection varCnx, String memberName,
			long linkHandle) throws EssMAPIException {
		int api_error = 0;
		String functionName = "EssLROListObjects";
		if (!varCnx.isConnected(0, false, functionName, false)) {
			throw new EssMAPIException(1030001);
		}
		EssUtilsDir.checkNull(varCnx, memberName, functionName, 2);
		int size = 0;
		EssLRODESC[] lro = null;

		EssNetClient session_client = varCnx.getSession();
        try {
			session_client.connect(varCnx.getServerName(), varCnx
					.getServerPort(), varCnx.getIfAppNative(), varCnx
					.getNativeCharset());
			session_client.adNetSendRequest(15407, 2, varCnx.getLoginID());
			session_client.adNetSendData(memberName, 10, 0);
			session_client.adNetSendData(new Integer((int) linkHandle), 6, 4);
			session_client.adNetReceiveResponse();
			EssMAPIDir.checkNetError(varCnx, session_client);
			int nCount = ((Integer) session_client
					.adNetReceiveData((short) 6)).intValue();
			if (nCount > 0) {
				lro = new EssLRODESC[nCount];
				for (int i = 0; i < nCount; i++) {
					// Receive the LROs
					lro[i] = (EssLRODESC)session_client
							.adNetReceiveStruct((short) 88);
					if (lro[i] == null) {
						throw new EssMAPIException(new EssMessage(
								1140010, 4));
					}
					// Unlike LROGetCatalog, this reply carries the member names as a type-1 char
					// array, so convertCharArrayToStringArray is used to split them.
					char memComb[] = null;
					memComb = (char[])session_client
							.adNetReceiveData((short) 1);
					if (memComb == null) {
						throw new EssMAPIException(new EssMessage(
								1140010, 4));
					}
					String memName[] = EssUtilsDir.convertCharArrayToStringArray(memComb, lro[i].getMemCount());
					
					if (memName != null) {
						lro[i].setMemCount(memName.length);						
                        lro[i].setMemComb(memName);
					}

				}// end of looping count

					EssQuickSort q = new EssQuickSort(new adLROSortLinkId());
					q.sort((Object[]) lro);
			}
        } catch (IOException ioe) {
            DsfLoggingService
                    .sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        } finally {
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe1) {
            }
            session_client.close();
        }
		return lro;
	}

	/**
	 * Sends the delete-cell-objects request with the member names packed the same way as
	 * LROGetCatalog. It returns the descriptors in the order received, or null when the count is
	 * 0, and leaves sorting and stored-object removal to LRODeleteCellObjects.
	 */
	private static EssLRODESC[] EssReqDeleteCellObjects(Connection varCnx,
			int len, String memberNameElements[]) throws EssMAPIException {
		int api_error = 0;
		String functionName = "EssReqDeleteCellObjects";
		int size = 0;
		EssLRODESC lro[] = null;
		if (!varCnx.isConnected(0, false, functionName, false)) {
			throw new EssMAPIException(1030001);
		}

		byte memComb[] = new byte[len * Constants.ESS_MBRNAMELEN * 4];
		int nBCount = 0;
		byte bMember[] = null;
		boolean useUTF = (varCnx.getAppType() == 2 ? true
				: false);

		for (int i = 0; i < len; i++) {
			bMember = EssUtils.getBytes(memberNameElements[i], useUTF,
					varCnx.getNativeCharset());
			System.arraycopy(bMember, 0, memComb, nBCount, bMember.length);
			nBCount += bMember.length;
			memComb[nBCount++] = '\0';
		}

		byte memberComb[] = new byte[nBCount];
		System.arraycopy(memComb, 0, memberComb, 0, nBCount);
		EssNetClient session_client = varCnx.getSession();
        try {
			session_client.connect(varCnx.getServerName(), varCnx
					.getServerPort(), useUTF, varCnx.getNativeCharset());
			session_client.adNetSendRequest(15406, 3, varCnx.getLoginID());
			session_client.adNetSendData(new Integer(len), 6, 4);
			session_client.adNetSendData(new Integer(nBCount), 6, 4);
			session_client.adNetSendData(memberComb, 16, nBCount);
			session_client.adNetReceiveResponse();
			EssMAPIDir.checkNetError(varCnx, session_client);
			int nCount = ((Integer) session_client
					.adNetReceiveData((short) 6)).intValue();
			if (nCount > 0) {
				lro = new EssLRODESC[nCount];
				for (int i = 0; i < nCount; i++) {
					// Receive the LROs
					lro[i] = (EssLRODESC)session_client
							.adNetReceiveStruct((short) 88);
				}// end of looping count
			}// end of if
        } catch (IOException ioe) {
            DsfLoggingService
                    .sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        } finally {
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe1) {
            }
            session_client.close();
        }
		return lro;
	}

	/**
	 * Sends the purge request for a member name and link handle. It returns the descriptors
	 * unsorted, or null when the count is 0; LROPurgeObjects sorts them and removes the stored
	 * objects.
	 */
	private static EssLRODESC[] EssReqPurgeLinkObjects(Connection varCnx,
			String memberName, long linkHandle) throws EssMAPIException {
		int api_error = 0;
		String functionName = "EssReqPurgeLinkObjects";
		int size = 0;
		EssLRODESC lro[] = null;
		if (!varCnx.isConnected(0, false, functionName, false)) {
			throw new EssMAPIException(1030001);
		}

		EssNetClient session_client = varCnx.getSession();
        try {
			session_client.connect(varCnx.getServerName(), varCnx
					.getServerPort(), varCnx.getIfAppNative(), varCnx
					.getNativeCharset());
			session_client.adNetSendRequest(15408, 2, varCnx.getLoginID());
			session_client.adNetSendData(memberName, 10, 0);
			session_client.adNetSendData(new Integer((int) linkHandle), 6, 4);
			session_client.adNetReceiveResponse();
			EssMAPIDir.checkNetError(varCnx, session_client);
			int nCount = ((Integer) session_client
					.adNetReceiveData((short) 6)).intValue();
			if (nCount > 0) {
				lro = new EssLRODESC[nCount];
				for (int i = 0; i < nCount; i++) {
					// Receive the LROs
					lro[i] = (EssLRODESC)session_client
							.adNetReceiveStruct((short) 88);
				}// end of looping count
			}// end of if
        } catch (IOException ioe) {
            DsfLoggingService
                    .sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        } finally {
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe1) {
            }
            session_client.close();
        }
		return lro;
	}

	/**
	 * Copies the file stored for a reporting object to the name in varName, using the application
	 * and database currently set on the connection. The stored object is locked before GetObject
	 * and unlocked in finally.
	 */
	static void EssGetLRO(Connection varCnx, String varName,
			EssLROHANDLE lroHandle) throws EssMAPIException {
		int api_error = 0;
		String functionName = "EssGetLRO";
		int size = 0;
		if (!varCnx.isConnected(0, false, functionName)) {
			throw new EssMAPIException(1030001);
		}
		EssUtilsDir.checkNull(varCnx, varName, functionName, 2);
		EssUtilsDir.checkNull(varCnx, lroHandle, functionName, 3);
		// lock the stored LRO object, copy it to varName and unlock it again
		String hObject = "" + lroHandle.getHObject();
		String appName = varCnx.getAppName();
		String dbName = varCnx.getDbName();
		// The object's name is the decimal form of the handle, so handle 42 is locked, read and
		// unlocked as "42". A failed lock throws before the try, so no unlock is attempted.
		EssMAPIDir.LockObject(varCnx,
				134217728L, appName, dbName,
				hObject);
		boolean locked = true;
		try {
			EssMAPIDir.GetObject(varCnx,
					134217728L, appName, dbName,
					hObject, varName, false);
		} finally {
			if (locked) {
	            EssMAPIDir.UnlockObject(varCnx,
	                    134217728L,
	                    appName, dbName, hObject);
			}
		}
	}

	/**
	 * Attaches a reporting object to the cell named by memberNameElements after checking that
	 * createMode, the object type, the note and the file path agree. For an object with bit 0x10
	 * in createMode, the file is first uploaded under a temporary name, then the link is created,
	 * and the temporary object is renamed to the new handle.
	 */
	static void LROAddObject(Connection varCnx, String memberNameElements[],
			short createMode, EssLRODESC lroDesc) throws EssMAPIException {
		int temp_in = 0;
		boolean fCleanup = false;
		boolean bLocked = false;
		String functionName = "EssLROAddObject";
		if (!varCnx.isConnected(0, false, functionName)) {
			throw new EssMAPIException(1030001);
		}
		EssUtilsDir.checkNull(varCnx, memberNameElements, functionName, 2);
		EssUtilsDir.checkNull(varCnx, lroDesc, functionName, 4);
        int len_in = memberNameElements.length;
		if (len_in == 0) {
			throw new EssMAPIException(new EssMessage(1030713,
					4, "" + len_in, null));
		}
		short type = lroDesc.getObjType();
		// Bit 0x10 takes precedence over bit 1. createMode 0x11 gives attrib 0x10, 0x01 gives 1,
		// and 0 gives 0, which is accepted only when the type is 0.
		int attrib = createMode & 0x10;
		if (attrib == 0) {
			attrib = createMode & 1;
		}
        // After the allowed-type check, type 0 is forced to attrib 1, type 1 must not have attrib
        // 1, and type 2 must have attrib 1. So createMode 0x10 with type 1 passes, while 0x11 with
        // type 2 is rejected with 1030721 because attrib becomes 0x10.
        if (!((attrib == 0x10)
                || (attrib == 1) || (type == 0))) {
			throw new EssMAPIException(new EssMessage(1030714,
					4, "" + createMode, null));
		}
		if (!((type == 0)
				|| (type == 1)
				|| (type == 2))) {
			throw new EssMAPIException(new EssMessage(1030717,
					4, "" + type, null));
		}
		if (type == 0) {
			attrib = 1;
		}
		if ((type == 1)
				&& (attrib == 1)) {
			throw new EssMAPIException(new EssMessage(1030719,
					4, "" + createMode, null));
		}
		if ((type == 2)
				&& (attrib != 1)) {
			throw new EssMAPIException(new EssMessage(1030721,
					4, "" + createMode, null));
		}

        String objectFilepath = null;
		// The file path is the first entry of the descriptor's info array. It is required for type
		// 2, and a note is required for type 0.
		if (lroDesc.getInfo() != null)
			objectFilepath = lroDesc.getInfo()[0];

		if ((type == 2)
                && ((objectFilepath == null) || (objectFilepath.length() == 0))) {
			throw new EssMAPIException(new EssMessage(1030722,
					4, null, null));
		}
		String note = lroDesc.getNote();
		if ((type == 0)
                && ((note == null) || (note.length() == 0))) {
			throw new EssMAPIException(new EssMessage(1030720,
					4, null, null));
		}

		String appName = varCnx.getAppName();
		String dbName = varCnx.getDbName();
		String newHObject = null;
		try {
			// For type 1 with bit 0x10 set, the application's size limit is in kilobytes and 0
			// disables the check. A limit of 100 rejects files larger than 102400 bytes with
			// 1030712.
			if (((createMode & 0x10) > 0)
					&& (type == 1)) {
				EssAPPState appAttr = EssMAPIDir.GetApplicationState(
                        varCnx, appName);
                if (appAttr == null) {
					throw EssMAPIException
							.create("Cannot_get_Application_state");
				}
				if (((appAttr.getLroSizeLimit() > 0)
                        && (new File(objectFilepath).length() > (appAttr.getLroSizeLimit() * 1024L)))) {
					throw new EssMAPIException(
							new EssMessage(
									1030712,
									4,
									"" + appAttr.getLroSizeLimit(),
									null));
				}
			}
			// create the object
            if ((createMode & 0x10) > 0) {
				// The file is uploaded to a temporary object, which is locked before PutObject.
				// bLocked records that, so the catch block knows whether there is a temporary
				// object to unlock and delete.
				newHObject = eSSCreateTempObject(varCnx,
						134217728L, appName,
						dbName);
				EssMAPIDir.LockObject(varCnx,
						134217728L, appName,
						dbName, newHObject);
				bLocked = true;
				EssMAPIDir.PutObject(varCnx,
						134217728L, appName,
						dbName, newHObject, objectFilepath, false);
			}
			byte memComb[] = new byte[len_in * Constants.ESS_MBRNAMELEN * 4];
			int nBCount = 0;
			byte encMember[] = null;
			boolean useUTF = (varCnx.getAppType() == 2 ? true
					: false);

			for (int i = 0; i < len_in; i++) {
				encMember = EssUtils.getBytes(memberNameElements[i],
						useUTF, varCnx.getNativeCharset());
				System.arraycopy(encMember, 0, memComb, nBCount,
						encMember.length);
				nBCount += encMember.length;
				memComb[nBCount++] = '\0';
			}

			byte memberComb[] = new byte[nBCount];
			System.arraycopy(memComb, 0, memberComb, 0, nBCount);
			// EssReqLinkObject fills lroDesc with the new handle. The rename just below uses that
			// handle to give the uploaded object its final name.
			EssReqLinkObject(varCnx, len_in, memComb, nBCount,
					createMode, lroDesc);
			// The temporary object is unlocked before the rename. bLocked is cleared first, so a
			// failure during unlock or rename does not trigger the delete below.
			if ((createMode & 0x10) > 0) {
				String hObject = "" + lroDesc.getHObject().getHObject();
				bLocked = false;
				EssMAPIDir.UnlockObject(varCnx,
						134217728L, appName,
						dbName, newHObject);
				EssMAPIDir.RenameObject(varCnx,
						134217728L, appName,
						dbName, newHObject, hObject);
				fCleanup = true;
			}
		} catch (EssMAPIException exp) {
			// An EssMAPIException thrown while the temporary object is still locked unlocks and
			// deletes it before the exception is rethrown. Other exception types pass without this
			// cleanup.
			if (newHObject != null && bLocked == true) {
				EssMAPIDir.UnlockObject(varCnx,
						134217728L, appName,
						dbName, newHObject);
				if (fCleanup == false) {
                    EssMAPIDir.DeleteObject(varCnx,
                            134217728L, appName,
                            dbName, newHObject);
				}
			}
			throw exp;
		}
	}

	/**
	 * Fetches the current descriptor for a reporting object and, for getMode 1 or 3, also copies
	 * its stored file, passing memberName as the destination name to EssGetLRO. getMode outside 1
	 * to 3 throws 1030715 before any request is sent.
	 */
	static EssLRODESC LROGetObject(Connection varCnx, EssLROHANDLE lroHandle,
			String memberName, short getMode) throws EssMAPIException {
		String objFile = null;
		String tempObject = null;
		String functionName = "EssLROGetObject";
		EssLRODESC lro = null;
		int nMode = 2;
		String appName = null;
		if (!varCnx.isConnected(0, false, functionName, false)) {
			throw new EssMAPIException(1030001);
		}
		EssUtilsDir.checkNull(varCnx, lroHandle, functionName, 2);
		EssUtilsDir.checkNull(varCnx, memberName, functionName, 3);
		appName = varCnx.getAppName();
		String dbName = varCnx.getDbName();
		if (getMode < 1
				|| getMode > 3) {
            throw new EssMAPIException(new EssMessage(1030715,
                    4, "" + getMode, null));
		}
		EssNetClient session_client = varCnx.getSession();

        try {
			session_client.connect(varCnx.getServerName(), varCnx
					.getServerPort(), varCnx.getIfAppNative(), varCnx
					.getNativeCharset());
			session_client.adNetSendRequest(15404, 3, varCnx.getLoginID());
			session_client.adNetSendStruct(lroHandle, 89);
			session_client.adNetSendData(memberName, 10, 0);
			// The server is always asked with mode 2; getMode itself is never sent and only
			// controls the local steps after the descriptor is received.
			session_client.adNetSendData(new Short((short) nMode), 4, 2);
			session_client.adNetReceiveResponse();
			EssMAPIDir.checkNetError(varCnx, session_client);
			lro = (EssLRODESC)session_client
					.adNetReceiveStruct((short) 88);
        } catch (IOException ioe) {
            DsfLoggingService
                    .sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        } finally {
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe1) {
            }
            session_client.close();
        }// end of finally
		/* Got up-to-date lro, now do requested op. */
		try {
			// The descriptor request runs on a session that has already been closed. Modes 2 and 3
			// need a descriptor, so a null one throws 1140003, while mode 1 continues without one.
			if (((getMode > 1) && (lro == null))) {
				throw new EssMAPIException(new EssMessage(
						1140003, 4));
			}
			short type = 0;
			if (lro != null)
				type = lro.getObjType();
			// Types 0 and 2 have no stored file to copy, so modes 1 and 3 are rejected for them.
			// For example, mode 3 on a type-2 object throws 1030715, while mode 2 returns its
			// descriptor.
			if ((((type == 0) || (type == 2)))
					&& ((getMode == 1) || (getMode == 3))) {
				throw new EssMAPIException(new EssMessage(
						1030715, 4, ""
								+ getMode, null));
			}
			if ((getMode == 1)
					|| (getMode == 3)) {
				EssGetLRO(varCnx, memberName, lroHandle);
			}
		} catch (Exception exc) {
            DsfLoggingService.sm_logDebug("Exception : "
                    + exc.getMessage());
            if (exc instanceof EssMAPIException) {
                throw (EssMAPIException) exc;
            }
            throw new EssMAPIException(exc.getMessage());
        }
		return lro;
	}

	/**
	 * Purges the reporting objects linked to a member and link handle. It sorts the returned
	 * descriptors by link id and removes the stored object of each one whose status has bit 0x10
	 * set.
	 */
	static EssLRODESC[] LROPurgeObjects(Connection varCnx, String memberName,
			long linkHandle) throws EssMAPIException {
		String functionName = "EssLROPurgeObjects";
		int size = 0;
		EssLRODESC[] lro = null;
		if (!varCnx.isConnected(0, false, functionName)) {
			throw new EssMAPIException(1030001);
		}
		EssUtilsDir.checkNull(varCnx, memberName, functionName, 2);
		lro = EssReqPurgeLinkObjects(varCnx, memberName, linkHandle);
		if (lro != null) {
			size = lro.length;
		}
		EssQuickSort q = new EssQuickSort(new adLROSortLinkId());
		q.sort((Object[]) lro);
		EssLRODESC lroObj;
		for (int i = 0; i < size; i++) {
			lroObj = lro[i];
			if ((lroObj.getStatus() & 0x10) > 0) {
                EssMAPIDir.EssRemoveLRO(varCnx, lroObj.getHObject());
            }
		}
		return lro;
	}

	/**
	 * Returns the server's list of calc functions as one string from a request with no arguments.
	 * The session is closed on every path.
	 */
	static String ListCalcFunctions(Connection varCnx) throws EssMAPIException {
		String functionName = "EssListCalcFunctions";
        String retVal = null;
		if (!(varCnx == null)) {
			if (!varCnx.isConnected(0, false, functionName, false)) {
				throw new EssMAPIException(1030001);
			}
		}

		EssNetClient session_client = varCnx.getSession();
        try {
			session_client.connect(varCnx.getServerName(), varCnx
					.getServerPort(), varCnx.getIfAppNative(), varCnx
					.getNativeCharset());
			session_client.adNetSendRequest(10309, 0, varCnx.getLoginID());
			session_client.adNetReceiveResponse();
			EssMAPIDir.checkNetError(varCnx, session_client);
			retVal = (String)session_client
					.adNetReceiveData((short) 10);
        } catch (IOException ioe) {
            DsfLoggingService
                    .sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        } finally {
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe) {
            }
            session_client.close();
		}
	  return retVal;
	}

	/**
	 * Asks the server, through the agent port, to end the requests matching the login id, user,
	 * application and database in info. An application of null with a database given throws
	 * 1030726; other null fields are sent as empty strings.
	 */
	static void KillRequest(Connection varCnx, EssRequestInfo info)
			throws EssMAPIException {
		String functionName = "EssKillRequest";
		if (!(varCnx == null)) {
			if (!varCnx.isConnected(0, false, functionName, true)) {
				throw new EssMAPIException(1030001);
			}

		}

		EssUtilsDir.checkNull(varCnx, info, functionName, 2);
		String tAppName = info.getAppName();
		String tDbName = info.getDbName();
		long nMapiId = info.getLoginId();
		String szUserName = info.getUserName();

		if ((tAppName == null) && (tDbName != null)) {
			throw new EssMAPIException(new EssMessage(1030726, 4));
		}

		if (tAppName == null) {
			tAppName = "";
		}
		if (tDbName == null) {
			tDbName = "";
		}

		if (szUserName == null) {
			szUserName = "";
		}
		EssUtilsDir.checkUserName(varCnx, szUserName, functionName, 2);

		EssNetClient session_client = varCnx.getSession();
        try {
			// Connects to the agent port, not the server port. The login id is truncated to a
			// 4-byte int before it is sent.
			session_client.connect(varCnx.getServerName(), session_client
					.getAgentPort());
			session_client.adNetSendRequest(10082, 4, varCnx.getLoginID());
			session_client.adNetSendData(new Integer((int) nMapiId), 6, 4);
			session_client.adNetSendData(szUserName, 10, 0);
			session_client.adNetSendData(tAppName, 10, 0);
			session_client.adNetSendData(tDbName, 10, 0);
			session_client.adNetReceiveResponse();
			EssMAPIDir.checkNetError(varCnx, session_client);
		} catch (IOException ioe) {
            DsfLoggingService
                    .sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        } finally {
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe) {
            }

            session_client.close();
        }
	}

	/**
	 * Cancels the connection's own request without reconnecting the session it runs on. A copy of
	 * the session sends the cancel request to the agent port while the original is marked for
	 * cancellation.
	 */
	static void KillOwnRequest(Connection varCnx) throws EssMAPIException {
		String functionName = "EssKillOwnRequest";
		if (!(varCnx == null)) {
			if (!varCnx.isConnected(98, false, functionName, true)) {
				throw new EssMAPIException(1030001);
			}

		}

		EssNetClient origMainSession = varCnx.getSession();
        // Synchronizing on the original session stops two callers on the same connection from
        // cancelling at once.
        synchronized (origMainSession) {
			EssNetClient clientside_session = origMainSession.copy();
			origMainSession.setCancelOperation(true);
			try {
				clientside_session.connect(varCnx.getServerName(),
						clientside_session.getAgentPort());
				clientside_session.adNetSendRequest(10097, 0, varCnx
								.getLoginID());
				clientside_session.adNetReceiveResponse();
				EssMAPIDir.checkNetError(varCnx, clientside_session);
			} catch (IOException ioe) {
                DsfLoggingService
                        .sm_logDebug("Exception : " + ioe.getMessage());
                throw new EssMAPIException(ioe.getMessage());
            } finally {
                try {
                    clientside_session.reqDisconnect();
                } catch (IOException ioe) {
                }
                clientside_session.close();
                // The cancel mark on the original session is cleared in finally, so it is removed
                // even if the cancel request fails.
                origMainSession.setCancelOperation(false);
            }
        }
	}

	/**
	 * Lists running requests filtered by user, application and database through the agent port.
	 * The null rules are the same as KillRequest. The result is null, not an empty array, when the
	 * server reports no requests.
	 */
	static EssRequestInfo[] ListRequests(Connection varCnx, String pszUserName,
			String appName, String dbName) throws EssMAPIException {
		String functionName = "EssListRequests";
		EssRequestInfo rInfo[] = null;
		int nsize = 0;
		if (!(varCnx == null)) {
			if (!varCnx.isConnected(0, false, functionName, true)) {
				throw new EssMAPIException(1030001);
			}
		}

		if ((appName == null) && (dbName != null)) {
			throw new EssMAPIException(new EssMessage(1030726, 4));
		}

		if (appName == null) {
			appName = "";
		}
		if (dbName == null) {
			dbName = "";
		}
		if (pszUserName == null) {
			pszUserName = "";
		}

		EssNetClient clientside_session = varCnx.getSession();
        try {
			clientside_session.connect(varCnx.getServerName(),
					clientside_session.getAgentPort());
			clientside_session.adNetSendRequest(10081, 3, varCnx.getLoginID());
			clientside_session.adNetSendData(pszUserName, 10, 0);
			clientside_session
					.adNetSendData(appName, 10, 0);
			clientside_session.adNetSendData(dbName, 10, 0);
			clientside_session.adNetReceiveResponse();
			EssMAPIDir.checkNetError(varCnx, clientside_session);
			nsize = ((Short) clientside_session
					.adNetReceiveData((short) 4)).shortValue();
			if (nsize > 0) {
				rInfo = new EssRequestInfo[nsize];
				for (int i = 0; i < nsize; i++) {
					rInfo[i] = (EssRequestInfo)clientside_session
							.adNetReceiveStruct((short) 96);
				}
			}
		}// end of try
		catch (IOException ioe) {
            DsfLoggingService
                    .sm_logDebug("Exception : " + ioe.getMessage());
            throw new EssMAPIException(ioe.getMessage());
        } finally {
            try {
                clientside_session.reqDisconnect();
            } catch (IOException ioe) {
            }

            clientside_session.close();
        }

		return rInfo;
	}

	/**
	 * Lists custom functions as EssUDFList entries. privatef selects the agent port with the
	 * library name sent as an extra field (2 fields), or the server port without it (1 field).
	 * typef is sent as a short.
	 */
	static EssUDFList[] GetUDFListExPrivate(Connection varCnx,
			boolean privatef, String libName, int typef)
            throws EssMAPIException {
		String functionName = "EssGetUDFListEx";

		if (!(varCnx == null)) {
			if (!varCnx.isConnected(0, false, functionName,
					privatef)) {
				throw new EssMAPIException(1030001);
			}
		}
		if (libName == null) {
			libName = "";
		}
		EssNetClient session_client = varCnx.getSession();
        EssUDFList[] retVal;
        try {
			session_client.connect(varCnx.getServerName(),
					privatef ? session_client.getAgentPort() : varCnx
							.getServerPort());
			session_client.adNetSendRequest(10323,
					privatef ? 2 : 1, varCnx.getLoginID());

			if (privatef) {
				session_client.adNetSendData(libName, 10, 0);
			}
			session_client.adNetSendData(new Short((short) typef), 4, 2);
			session_client.adNetReceiveResponse();
			EssMAPIDir.checkNetError(varCnx, session_client);
			short t_numUDFs = ((Short)session_client
					.adNetReceiveData((short) 4))
					.shortValue();
			ArrayList<EssUDFList> a = new ArrayList<EssUDFList>(10);
			// All five fields of an entry are read even when the entry is skipped, so the next
			// entry starts at the right place in the stream. A null description or library becomes
			// an empty string.
			for (int i = 0; i < t_numUDFs; i++) {
				String t_UDFName = (String)session_client
						.adNetReceiveData((short) 10);
				String t_UDFDesc = (String)session_client
						.adNetReceiveData((short) 10);
				if (t_UDFDesc == null) {
					t_UDFDesc = "";
				}
				String t_LibName = (String)session_client
						.adNetReceiveData((short) 10);
				if (t_LibName == null) {
					t_LibName = "";
				}
				boolean t_SupportsCtx = ((Boolean) session_client
						.adNetReceiveData((short) 9))
						.booleanValue();
				boolean t_Restricted = ((Boolean) session_client
						.adNetReceiveData((short) 9))
						.booleanValue();
				// Entries with a null name, or with the one reserved name tested here, are left
				// out of the result.
				if ((t_UDFName != null)
						&& (!t_UDFName.equals("@ESSBASEALERT"))) {
					a.add(new EssUDFList(t_UDFName, t_UDFDesc,
							t_LibName, t_SupportsCtx, t_Restricted));
				}
			}
			// The result is sized to the entries kept, so it can be shorter than the count sent,
			// and an empty array is returned rather than null.
			retVal = new EssUDFList[a.size()];
			a.toArray(retVal);
		} catch (IOException ioe) {
			throw new EssMAPIException(ioe.getMessage());
        } finally {
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe) {
            }
            session_client.close();
        }
		return retVal;
	}

	/**
	 * Gets the implementation of a custom macro by name. The first boolean false selects a macro,
	 * while GetUDFImplInfoPrivate sends true on the same request code. The count is 3 fields, or 4
	 * when privatef adds the library name.
	 */
	static EssUDMImplInfo GetUDMImplInfoPrivate(Connection varCnx,
			boolean privatef, String libName, String udmName, boolean allowDuplicates)
			throws EssMAPIException {
		String functionName = "EssGetUDMImplInfo";

		if (!(varCnx == null)) {
			if (!varCnx.isConnected(0, false, functionName,
					privatef)) {
				throw new EssMAPIException(1030001);
			}
		}
		if (libName == null) {
			libName = "";
		}
		EssNetClient session_client = varCnx.getSession();
        try {
			session_client.connect(varCnx.getServerName(),
					privatef ? session_client.getAgentPort() : varCnx
							.getServerPort());
			session_client.adNetSendRequest(10324,
					privatef ? 4 : 3, varCnx.getLoginID());

			if (privatef) {
				session_client.adNetSendData(libName, 10, 0);
			}
			session_client.adNetSendData(Boolean.FALSE, 9, 1);
			session_client.adNetSendData(allowDuplicates ? Boolean.TRUE
					: Boolean.FALSE, 9, 1);
			session_client.adNetSendData(udmName, 10, 0);
			session_client.adNetReceiveResponse();
			EssMAPIDir.checkNetError(varCnx, session_client);
			String t_implClassOrCommand = (String)session_client
					.adNetReceiveData((short) 10);
			String t_jarFileOrDescription = (String)session_client
					.adNetReceiveData((short) 10);
			return (new EssUDMImplInfo(t_implClassOrCommand,
					t_jarFileOrDescription));
		} // end of try
		catch (IOException ioe) {
			throw new EssMAPIException(ioe.getMessage());
		}// end of catch
		finally {
			try {
                session_client.reqDisconnect();
            } catch (IOException ioe) {
            }
            session_client.close();
		}
	}

	/**
	 * Same request as GetUDMImplInfoPrivate with the selector set to true for a function. The
	 * reply carries an extra short implementation type after the two strings.
	 */
	static EssUDFImplInfo GetUDFImplInfoPrivate(Connection varCnx,
			boolean privatef, String libName, String udfName, boolean allowDuplicates)
            throws EssMAPIException{
		String functionName = "EssGetUDFImplInfo";

		if (!(varCnx == null)) {
			if (!varCnx.isConnected(0, false, functionName,
					privatef)) {
				throw new EssMAPIException(1030001);
			}
		}
		if (libName == null) {
			libName = "";
		}

		EssNetClient session_client = varCnx.getSession();
        try {
			session_client.connect(varCnx.getServerName(),
					privatef ? session_client.getAgentPort() : varCnx
							.getServerPort());
			session_client.adNetSendRequest(10324,
					privatef ? 4 : 3, varCnx.getLoginID());

			if (privatef) {
				session_client.adNetSendData(libName, 10, 0);
			}
			session_client.adNetSendData(Boolean.TRUE, 9, 1);
			session_client.adNetSendData(allowDuplicates ? Boolean.TRUE
					: Boolean.FALSE, 9, 1);
			session_client.adNetSendData(udfName, 10, 0);
			session_client.adNetReceiveResponse();
			EssMAPIDir.checkNetError(varCnx, session_client);
			String t_implClassOrCommand = (String)session_client
					.adNetReceiveData((short) 10);
			String t_jarFileOrDescription = (String)session_client
					.adNetReceiveData((short) 10);
			short t_implType = ((Short) session_client
					.adNetReceiveData((short) 4))
					.shortValue();
			return (new EssUDFImplInfo(t_implClassOrCommand,
					t_jarFileOrDescription, t_implType));
		} // end of try
		catch (IOException ioe) {
			throw new EssMAPIException(ioe.getMessage());
		}// end of catch
        finally {
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe) {
            }
            session_client.close();
        }
	}

	/**
	 * Asks the server over its own port to reload the custom function and macro definitions; the
	 * request has no arguments.
	 */
	static void UpdateCustomDefinitions(Connection varCnx) throws EssMAPIException {
		String functionName = "EssUpdateCustomDefinitions";
		if (!(varCnx == null)) {
			if (!varCnx.isConnected(0, false, functionName, false)) {
				throw new EssMAPIException(1030001);
			}
		}

		EssNetClient session_client = varCnx.getSession();
        try {
			session_client.connect(varCnx.getServerName(), varCnx
					.getServerPort());
			session_client.adNetSendRequest(10322, 0, varCnx.getLoginID());
			session_client.adNetReceiveResponse();
			EssMAPIDir.checkNetError(varCnx, session_client);
		} // end of try
		catch (IOException ioe) {
			throw new EssMAPIException(ioe.getMessage());
		}// end of catch
        finally {
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe) {
            }
            session_client.close();
        }
	}

	/**
	 * Asks the agent port to check a custom function or macro name against its definition. A null
	 * name is sent as an empty string, while a null definition fails checkNull inside the try, so
	 * the finally block still runs before connect.
	 */
	static void VerifyCustomDefinitionName(Connection varCnx,
			String customName, boolean isFunction, String definition)
			throws EssMAPIException {
		String functionName = "EssVerifyCustomDefinitionName";

		if (!((varCnx == null))) {
			if (!varCnx.isConnected(0, false, functionName, true)) {
				throw new EssMAPIException(1030001);
			}
		}
		if (customName == null) {
			customName = "";
		}

		EssNetClient session_client = varCnx.getSession();
        try {
			EssUtilsDir.checkNull(varCnx, definition, functionName, 3);

			session_client.connect(varCnx.getServerName(),
					session_client.getAgentPort());
			session_client.adNetSendRequest(10321, 3, varCnx.getLoginID());
			session_client.adNetSendData(customName, 10, 0);
			session_client.adNetSendData(isFunction ? Boolean.TRUE : Boolean.FALSE,
					9, 1);
			session_client.adNetSendData(definition, 10, 0);
			session_client.adNetReceiveResponse();
			EssMAPIDir.checkNetError(varCnx, session_client);
		} // end of try
		catch (IOException ioe) {
			throw new EssMAPIException(ioe.getMessage());
		}// end of catch
        finally {
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe) {
            }
            session_client.close();
        }
	}

	/**
	 * Sends a Java class name to the server port for checking in a one-field request; failures
	 * come back as exceptions.
	 */
	static void VerifyJavaSpecification(Connection varCnx, String className)
			throws EssMAPIException {
		String functionName = "EssVerifyJavaSpecification";
		if (!(varCnx == null)) {
			if (!varCnx.isConnected(0, false, functionName, false)) {
				throw new EssMAPIException(1030001);
			}
		}

		EssNetClient session_client = varCnx.getSession();
        try {
			session_client.connect(varCnx.getServerName(), varCnx
					.getServerPort());
			session_client.adNetSendRequest(10320, 1,
					varCnx.getLoginID());
			session_client.adNetSendData(className, 10, 0);
			session_client.adNetReceiveResponse();
			EssMAPIDir.checkNetError(varCnx, session_client);
		} // end of try
		catch (IOException ioe) {
			throw new EssMAPIException(ioe.getMessage());
		}// end of catch
        finally {
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe) {
            }
            session_client.close();
        }
	}

	/**
	 * Registers a custom function through the agent port with 6 fields in a fixed order. Null
	 * application and description become empty strings, and argSize is sent as a short.
	 */
	static void CreateCustomFunction(Connection varCnx, String appName,
			String udfName, String udfClass, int argSize,
			String udfLibName, String udfDesc) throws EssMAPIException {
		String functionName = "EssCreateCustomFunction";
		if (!(varCnx == null)) {
			if (!varCnx.isConnected(0, false, functionName, true)) {
				throw new EssMAPIException(1030001);
			}
		}
		if (appName == null) {
			appName = "";
		}
		if (udfDesc == null) {
			udfDesc = "";
		}
		// A missing library name also clears the description, so lib null with description "x"
		// sends "" for both.
		if (udfLibName == null) {
			udfLibName = "";
			udfDesc = "";
		}

		EssNetClient session_client = varCnx.getSession();
        try {
			EssUtilsDir.checkNull(varCnx, udfName, functionName, 3);
			EssUtilsDir.checkNull(varCnx, udfClass, functionName, 4);

			session_client.connect(varCnx.getServerName(),
					session_client.getAgentPort());
			session_client.adNetSendRequest(10318, 6,
					varCnx.getLoginID());
			session_client.adNetSendData(appName, 10, 0);
			session_client.adNetSendData(udfName, 10, 0);
			session_client.adNetSendData(udfClass, 10, 0);
			session_client.adNetSendData(new Short((short) argSize), 4, 2);
			session_client.adNetSendData(udfLibName, 10, 0);
			session_client.adNetSendData(udfDesc, 10, 0);
			session_client.adNetReceiveResponse();
			EssMAPIDir.checkNetError(varCnx, session_client);
		} // end of try
		catch (IOException ioe) {
			throw new EssMAPIException(ioe.getMessage());
		}// end of catch
        finally {
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe) {
            }
            session_client.close();
        }
	}

	/**
	 * Registers a custom macro through the agent port with 6 string fields. A null note becomes an
	 * empty string; a null description clears the note as well.
	 */
	static void CreateCustomMacro(Connection varCnx, String appName,
			String macroName, String macroBody, String macroArgs,
			String macroDesc, String macroNote) throws EssMAPIException {
		String functionName = "EssCreateCustomMacro";
		if (!(varCnx == null)) {
			if (!varCnx.isConnected(0, false, functionName, true)) {
				throw new EssMAPIException(1030001);
			}
		}
		if (appName == null) {
			appName = "";
		}
		if (macroNote == null) {
			macroNote = "";
		}
		if (macroDesc == null) {
			macroDesc = "";
			macroNote = "";
		}

		EssNetClient session_client = varCnx.getSession();
        try {
			EssUtilsDir.checkNull(varCnx, macroName, functionName, 3);
			EssUtilsDir.checkNull(varCnx, macroBody, functionName, 4);
			EssUtilsDir.checkNull(varCnx, macroArgs, functionName, 5);

			session_client.connect(varCnx.getServerName(),
					session_client.getAgentPort());
			session_client.adNetSendRequest(10316, 6,
					varCnx.getLoginID());
			session_client.adNetSendData(appName, 10, 0);
			session_client.adNetSendData(macroName, 10, 0);
			session_client.adNetSendData(macroBody, 10, 0);
			session_client.adNetSendData(macroArgs, 10, 0);
			session_client.adNetSendData(macroDesc, 10, 0);
			session_client.adNetSendData(macroNote, 10, 0);
			session_client.adNetReceiveResponse();
			EssMAPIDir.checkNetError(varCnx, session_client);
		} // end of try
		catch (IOException ioe) {
			throw new EssMAPIException(ioe.getMessage());
		}// end of catch
        finally {
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe) {
            }
            session_client.close();
        }
	}

	/**
	 * Deletes a custom macro by application and name; a null application means the empty string.
	 */
	static void DeleteCustomMacro(Connection varCnx, String appName,
			String macroName) throws EssMAPIException {
		String functionName = "EssDeleteCustomMacro";
		if (!(varCnx == null)) {
			if (!varCnx.isConnected(0, false, functionName, true)) {
				throw new EssMAPIException(1030001);
			}
		}
		if (appName == null) {
			appName = "";
		}

		EssNetClient session_client = varCnx.getSession();
        try {
			EssUtilsDir.checkNull(varCnx, macroName, functionName, 3);

			session_client.connect(varCnx.getServerName(),
					session_client.getAgentPort());
			session_client.adNetSendRequest(10317, 2,
					varCnx.getLoginID());
			session_client.adNetSendData(appName, 10, 0);
			session_client.adNetSendData(macroName, 10, 0);
			session_client.adNetReceiveResponse();
			EssMAPIDir.checkNetError(varCnx, session_client);
		} // end of try
		catch (IOException ioe) {
			throw new EssMAPIException(ioe.getMessage());
		}// end of catch
        finally {
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe) {
            }
            session_client.close();
        }
	}

	/**
	 * Deletes a custom function by application and name; a null application means the empty
	 * string.
	 */
	static void DeleteCustomFunction(Connection varCnx, String appName,
			String udfName) throws EssMAPIException {
		String functionName = "EssDeleteCustomFunction";
		if (!(varCnx == null)) {
			if (!varCnx.isConnected(0, false, functionName, true)) {
				throw new EssMAPIException(1030001);
			}
		}
		if (appName == null) {
			appName = "";
		}

		EssNetClient session_client = varCnx.getSession();
        try {
			EssUtilsDir.checkNull(varCnx, udfName, functionName, 3);

			session_client.connect(varCnx.getServerName(),
					session_client.getAgentPort());
			session_client.adNetSendRequest(10319, 2,
					varCnx.getLoginID());
			session_client.adNetSendData(appName, 10, 0);
			session_client.adNetSendData(udfName, 10, 0);
			session_client.adNetReceiveResponse();
			EssMAPIDir.checkNetError(varCnx, session_client);
		} // end of try
		catch (IOException ioe) {
			throw new EssMAPIException(ioe.getMessage());
		}// end of catch
        finally {
            try {
                session_client.reqDisconnect();
            } catch (IOException ioe) {
            }
            session_client.close();
        }
	}

	/**
	 * Runs an allocation on the server after checking every option locally. Error records sent
	 * back are put in err, and each out-of-range option throws 1030777 naming the field before
	 * anything is sent. The error records are read before the final response.
	 */
	static void PerformAllocationAso(Connection varCnx, boolean varThrowExceptionFlag, EssPerformAllocation pAlloc , List err) throws EssMAPIException{
		
		String functionName = "EssPerformAllocationAso";
		int accum=0;
		// The 25 base fields are the flag, POV, amount, amount context, amount time span, target,
		// target time span and its option, offset, debit, credit, range, excluded range, basis,
		// basis time span and its option, method, spread skip, zero amount, zero basis, negative
		// basis, round method, round digits, round location and group id.
		int varNumArgs = 25;
		
		if(!(varCnx == null)){
			if(!varCnx.isConnected(0, false, functionName, true)){
					throw new EssMAPIException(1030001);
			}
		}
        if (varCnx.getServerVersion() < 725504) {
            throw new EssMAPIException(new EssMessage (1030730 , 4,functionName,
				null));
	    }
        EssUtilsDir.checkNull(varCnx,pAlloc.getPOV(),functionName,2);
        EssUtilsDir.checkNull(varCnx,pAlloc.getAmount(),functionName,2);
        EssUtilsDir.checkNull(varCnx,pAlloc.getAmountContext(),functionName,2);
        EssUtilsDir.checkNull(varCnx,pAlloc.getTarget(),functionName,2);
        EssUtilsDir.checkNull(varCnx,pAlloc.getOffset(),functionName,2);
        EssUtilsDir.checkNull(varCnx,pAlloc.getDebitMember(),functionName,2);
        EssUtilsDir.checkNull(varCnx,pAlloc.getCreditMember(),functionName,2);
        EssUtilsDir.checkNull(varCnx,pAlloc.getRange(),functionName,2);
        EssUtilsDir.checkNull(varCnx,pAlloc.getExcludedRange(),functionName,2);
        EssUtilsDir.checkNull(varCnx,pAlloc.getBasis(),functionName,2);
       
        // Method 1 allows no spread skip options at all, and method 2 allows only the three low
        // bits. For example, 5 (binary 101) passes, and 8 fails because 8 & ~7 is 8.
        if (pAlloc.getAllocationMethod() == 1L) {
	        if (pAlloc.getSpreadSkipOption() != 0) {
	            throw new EssMAPIException(new EssMessage (1030777 ,
							 4,"spreadSkipOptions",functionName));
	        }
        } else if (pAlloc.getAllocationMethod() == 2L) {
	        if ((pAlloc.getSpreadSkipOption() & ~7L) != 0 ) {
	            throw new EssMAPIException(new EssMessage (1030777 ,
							 4,"spreadSkipOptions",functionName));
	        }
        } else {
	            throw new EssMAPIException(new EssMessage (1030777 ,
							 4,"allocationMethod",functionName));
        }
	
        // The zero-amount option must be 1 to 3, the zero-basis option 1 to 2, and the
        // negative-basis option 1 to 6.
        if ((pAlloc.getZeroAmountOption() < 1L)
            || (pAlloc.getZeroAmountOption() > 3L)) {
            throw new EssMAPIException(new EssMessage (1030777,
					     4,"zeroAmountOptions",functionName));
        }

        if ((pAlloc.getZeroBasisOption() < 1L)
            || (pAlloc.getZeroBasisOption() > 2L)) {
            throw new EssMAPIException(new EssMessage (1030777,
                     4,"zeroBasisOptions",functionName));
        }

        if ((pAlloc.getNegativeBasisOption() < 1L)
	        || (pAlloc.getNegativeBasisOption() > 6L)) {
	        throw new EssMAPIException(new EssMessage (1030777,
					 4,"negativeBasisOptions",functionName));
        }

        String targetTimeSpan=pAlloc.getTargetTimeSpan();
        long targetTimeSpanOption=pAlloc.getTargetTimeSpanOption();
        // A time span option must be 1 or 2 only when its time span string is non-empty. An empty
        // or null span accepts any option value.
        if ((targetTimeSpan != null) && (targetTimeSpan.length() > 0) 
            && (targetTimeSpanOption != 1L)
                && (targetTimeSpanOption != 2L)) {
            throw new EssMAPIException(new EssMessage (1030777,
					 4,"targetTimeSpanOption",functionName));
        }

        String basisTimeSpan=pAlloc.getBasisTimeSpan();
        long basisTimeSpanOption=pAlloc.getBasisTimeSpanOption();
        if ((basisTimeSpan != null) && (basisTimeSpan.length() > 0) 
					    && ((basisTimeSpanOption != 1L
      					    && (basisTimeSpanOption != 2L)))) {   
            throw new EssMAPIException(new EssMessage (1030777,
					   4,"basisTimeSpanOption",functionName));
        }

        long roundMethod=0L;
        roundMethod = pAlloc.getRoundMethod();
        // Round methods run from 1 to 5. Every method except 1 requires round digits, and method 5
        // also requires a round-to location.
        if ((roundMethod < 1L) 
					 || (roundMethod > 5L)) {
            throw new EssMAPIException(new EssMessage (1030777,
				    4,"roundMethod",functionName));
        }
        else {
            if (roundMethod != 1L) {
	            if (pAlloc.getRoundDigits() == null) {
	                throw new EssMAPIException(new EssMessage (1030777,
				    4,"roundDigits",functionName));
                }
            }
        }

        if(roundMethod == 5L)
        {
	        if (pAlloc.getRoundToLocation() == null) {
	                throw new EssMAPIException(new EssMessage (1030777,
				    4,"roundToLocation",functionName));
            }
        }   
        // The data load option is range-checked only for servers at or above this virtual version,
        // the same ones that receive it below.
        if (varCnx.getServerVirtualVersion() >= 3116290831155200L)
            if ((pAlloc.getDataloadOption() < Constants.ESS_ASO_DATA_LOAD_BUFFER_STORE_DATA)
        	|| (pAlloc.getDataloadOption() > Constants.ESS_ASO_DATA_LOAD_BUFFER_SUBTRACT_DATA)) {
		throw new EssMAPIException (new EssMessage (1030777, 4,
								"Wrong value supplied for dataloadOption" , functionName));
		}
		// One field is added for the rule id on servers at or above 725520, and one for the data
		// load option at the newer virtual version, giving 25, 26 or 27.
		if(varCnx.getServerVersion() >= 725520) {
	   		varNumArgs++;
		}
        if(varCnx.getServerVirtualVersion() >= 3116290831155200L) {
	   		varNumArgs++;
		}

	    EssNetClient session_client = varCnx.getSession();
	    try { 
		 session_client.connect(varCnx.getServerName(),varCnx.getServerPort(),varCnx.getIfAppNative(),varCnx.getNativeCharset());
		 session_client.adNetSendRequest(21500, varNumArgs, varCnx.getLoginID());
		 session_client.adNetSendData(new Boolean(varThrowExceptionFlag), 9, 0);
		 session_client.adNetSendData(pAlloc.getPOV(), 10, 0);
		 session_client.adNetSendData(pAlloc.getAmount(), 10, 0);
		 session_client.adNetSendData(pAlloc.getAmountContext(), 10, 0);
		 session_client.adNetSendData(pAlloc.getAmountTimeSpan(), 10, 0);
		 session_client.adNetSendData(pAlloc.getTarget(), 10, 0);
	     session_client.adNetSendData(pAlloc.getTargetTimeSpan(), 10, 0);
			
		 session_client.adNetSendData(new Integer((int) pAlloc.getTargetTimeSpanOption()),
														6 , 0);
			
		 session_client.adNetSendData(pAlloc.getOffset(), 10, 0);
		 session_client.adNetSendData(pAlloc.getDebitMember(), 10, 0);
		 session_client.adNetSendData(pAlloc.getCreditMember(),10, 0);
	     session_client.adNetSendData(pAlloc.getRange(), 10, 0);
		 session_client.adNetSendData(pAlloc.getExcludedRange(), 10, 0);
		 session_client.adNetSendData(pAlloc.getBasis(), 10, 0);
		 session_client.adNetSendData(pAlloc.getBasisTimeSpan(), 10, 0);
		
		 session_client.adNetSendData(new Integer((int) pAlloc.getBasisTimeSpanOption()),
		    								6 , 0);
		   	
		 session_client.adNetSendData(new Integer((int) pAlloc.getAllocationMethod()),
		    								6 , 0);
		    	
	     session_client.adNetSendData(new Integer( (int) pAlloc.getSpreadSkipOption()),
																 6 , 0);
			
		 session_client.adNetSendData(new Integer ( (int) pAlloc.getZeroAmountOption()),
		 						6 ,0);

		 session_client.adNetSendData(new Integer ( (int) pAlloc.getZeroBasisOption()),
												6 , 0);
		   
         session_client.adNetSendData(new Integer((int) pAlloc.getNegativeBasisOption()),
		    									6 , 0);
		
	     session_client.adNetSendData(new Integer((int) pAlloc.getRoundMethod()),
		    							6,0);

		 session_client.adNetSendData(pAlloc.getRoundDigits(), 10, 0);
		 session_client.adNetSendData(pAlloc.getRoundToLocation(), 10, 0);
		
		 // Newer servers get the group id as an 8-byte long. Older ones get it cast to int, so a
		 // value like 5000000000 arrives as 705032704.
		 if(varCnx.getServerVersion() >= 725520) {
        	session_client.adNetSendData(new Long (pAlloc.getGroupID()), 20 , 8);
         } else {
         	session_client.adNetSendData(new Integer((int) pAlloc.getGroupID() ), 
							6 , 4);
		  }

		 if(varCnx.getServerVersion() >= 725520) {		
        	session_client.adNetSendData(new Long (pAlloc.getRuleID()),
                            					20 , 8);
         }
         
		 if(varCnx.getServerVirtualVersion() >= 3116290831155200L) {
		 	session_client.adNetSendData(new Integer((int)(pAlloc.getDataloadOption())), 
							6 , 4);
		 }
         // receiveAllocationErrors reads and checks one response and its error records. The
         // adNetReceiveResponse after it reads the final response, so the two reads must happen in
         // this order.
         receiveAllocationErrors(varCnx,session_client,err);
         session_client.adNetReceiveResponse();
		 EssMAPIDir.checkNetError(varCnx,session_client);	
		 
		} // end of try
		catch (IOException ioe) {
			throw new EssMAPIException(ioe.getMessage());
		}// end of catch
	        finally {
	            try {
	                session_client.reqDisconnect();
	            } catch (IOException ioe) {
	            }
	            session_client.close();
	        }
	}

	/**
	 * Runs a custom calculation with the same checks and error handling as PerformAllocationAso.
	 * There are 9 base fields: flag, script, POV, target, debit, credit, offset, source region and
	 * group id.
	 */
	static void PerformCustomCalcAso(Connection varCnx, boolean varThrowExceptionFlag, EssPerformCustomCalc pCalc , List err) throws EssMAPIException{
			
			String functionName = "EssPerformCustomCalcAso";
			int varNumArgs = 9;
			if(!(varCnx == null)){
				if(!varCnx.isConnected(0, false, functionName, true)){
					    throw new EssMAPIException(1030001);
	
					}
				}
		     if(varCnx.getServerVersion() < 725504) {
	            throw new EssMAPIException(new EssMessage (1030730 , 4,functionName,
																		null));
	     	}
	        EssUtilsDir.checkNull(varCnx,pCalc.getScript(),functionName,2);
	        EssUtilsDir.checkNull(varCnx,pCalc.getPOV(),functionName,2);
	        EssUtilsDir.checkNull(varCnx,pCalc.getTarget(),functionName,2);
	        EssUtilsDir.checkNull(varCnx,pCalc.getDebitMember(),functionName,2);
	        EssUtilsDir.checkNull(varCnx,pCalc.getCreditMember(),functionName,2);
	        EssUtilsDir.checkNull(varCnx,pCalc.getOffset(),functionName,2);
	        EssUtilsDir.checkNull(varCnx,pCalc.getSourceRegion(),functionName,2);
	
	        
	        if (varCnx.getServerVirtualVersion() >= 3116290831155200L)
	            if ((pCalc.getDataloadOption() < Constants.ESS_ASO_DATA_LOAD_BUFFER_STORE_DATA)
        				|| (pCalc.getDataloadOption() > Constants.ESS_ASO_DATA_LOAD_BUFFER_SUBTRACT_DATA)) {
				throw new EssMAPIException (new EssMessage (1030777, 4,
					"Wrong value supplied for dataloadOption" , functionName));
			}
			EssNetClient session_client = varCnx.getSession();

			// The rule id, data load option and round digits are each added, and counted, only for
			// servers at or above the matching version, so the count runs from 9 to 12.
			if(varCnx.getServerVersion() >= 725520) {
				varNumArgs++;
			}
			if(varCnx.getServerVirtualVersion() >= 3116290831155200L) {
				varNumArgs++;
			}
			if(varCnx.getServerVirtualVersion() >= 3116290831286272L) {
				varNumArgs++;
			}
			try{ 
			 session_client.connect(varCnx.getServerName(), varCnx.getServerPort(),varCnx
					.getIfAppNative(),varCnx.getNativeCharset());
			 session_client.adNetSendRequest(19520,varNumArgs,varCnx.getLoginID());
			 session_client.adNetSendData(new Boolean(varThrowExceptionFlag), 
										9, 0);
			 session_client.adNetSendData(pCalc.getScript(),10,0);
			 session_client.adNetSendData(pCalc.getPOV(),10,0);
			 session_client.adNetSendData(pCalc.getTarget(),10,0);
			 session_client.adNetSendData(pCalc.getDebitMember(),10,0);
			 session_client.adNetSendData(pCalc.getCreditMember(),10,0);
			 session_client.adNetSendData(pCalc.getOffset(),10,0);
			 session_client.adNetSendData(pCalc.getSourceRegion(),10,0);
				 
			if(varCnx.getServerVersion() >= 725520) {			
				session_client.adNetSendData(new Long (pCalc.getGroupID()), 20 , 8);
			 }else {
				session_client.adNetSendData(new Integer((int)(pCalc.getGroupID())),
								6 , 4);
			}
			if(varCnx.getServerVersion() >= 725520) {			
				session_client.adNetSendData(new Long (pCalc.getRuleID()),
										 20 , 8);
			}
			if (varCnx.getServerVirtualVersion() >= 3116290831155200L) {
				session_client.adNetSendData(new Integer((int)(pCalc.getDataloadOption())),
						    					6 , 4);
			}
			if(varCnx.getServerVirtualVersion() >= 3116290831286272L) {
				// Round digits go out as a short with type code 3, unlike the type-6 ints used for
				// the other numeric fields.
				session_client.adNetSendData(new Short(pCalc.getRoundDigits()), 
							    					3 , 0);
			}
	        receiveAllocationErrors(varCnx,session_client,err);
	        session_client.adNetReceiveResponse();
		    EssMAPIDir.checkNetError(varCnx,session_client);	
			}
			catch(IOException ioe){
				throw new EssMAPIException(ioe.getMessage());
			}
            finally {
                try {
                    session_client.reqDisconnect();
                }
                catch (IOException ioe) {
                }
                session_client.close();
            }
		}

	/**
	 * Asks the server to check an MDX expression and puts any error records in err. The expression
	 * must not be null or empty, and accum must be 1 to 4, otherwise 1030776 is thrown before
	 * connecting.
	 */
	static void VerifyMdxExpression(Connection varCnx, String pParms, long accum , List err)
			throws EssMAPIException {
	
			String functionName = "EssVerifyMdxExpression";
			if(!(varCnx == null)){
				if(!varCnx.isConnected(0, false, functionName, true)){
					    throw new EssMAPIException(1030001);
				}
			}
	        if (varCnx.getServerVersion() < 725504) {
					throw new EssMAPIException(new EssMessage (1030730 ,
						 4,functionName,null));
			}
	        EssUtilsDir.checkNull(varCnx, pParms, functionName, 1);
		 

			if ("".equals(pParms)) {
				throw new EssMAPIException(new EssMessage (1030777 ,
						 4,"mdx Expression",functionName));
			}
			if ( (accum < 1L) || (accum > 4L) ) {
				throw new EssMAPIException(1030776);
			}
			EssNetClient session_client = varCnx.getSession();
			try {
			 session_client.connect(varCnx.getServerName(),varCnx.getServerPort(),varCnx.getIfAppNative(),varCnx.getNativeCharset());
			 session_client.adNetSendRequest(21501,2,varCnx.getLoginID());
			 session_client.adNetSendData(pParms,10,0);
			 session_client.adNetSendData(new Integer ((int)accum),6 ,0);
         	 receiveAllocationErrors(varCnx, session_client, err);
	         session_client.adNetReceiveResponse();
		 	 EssMAPIDir.checkNetError(varCnx, session_client);	
			}
			catch(IOException ioe){
				 throw new EssMAPIException(ioe.getMessage());
			}
            finally {
                try {
                    session_client.reqDisconnect();
				}
                catch (IOException ioe) {
                }
                session_client.close();
            }
		}
	
		/**
		 * Reads one checked response, then an int and a series of error records, putting each
		 * record into err after clearing it. Records are read even when err is null, so the stream
		 * stays aligned for the final response the caller reads next.
		 */
		static void receiveAllocationErrors(Connection varCnx, EssNetClient client, List err) throws EssMAPIException {
			long accum = 0, tempVal1 = 4L;
			int tempVal;
			try {
				 client.adNetReceiveResponse();
		 		 EssMAPIDir.checkNetError(varCnx,client);
		 		 tempVal = ((Integer) client.adNetReceiveData((short) 6)).intValue();
				 // The int received is divided by 4 to get the number of records. For example, 12
				 // gives 3 records, and integer division turns 10 into 2.
				 accum = tempVal/tempVal1;
					
				 long errType, errCode, errLocation;
				 String errMessage;
				 if(err != null) {
					err.clear();
				 }	
				 for(int i=0 ; i<accum;i++) {
					 	// Each record is three ints widened to long (type, code, location)
					 	// followed by a message string, read in that fixed order.
					 	errType = ((Integer)client.adNetReceiveData((short) 6)).longValue();
					 	errCode = ((Integer)client.adNetReceiveData((short) 6)).longValue();
					 	errLocation = ((Integer)client.adNetReceiveData((short) 6)).longValue();
					 	errMessage = (String) client.adNetReceiveData((short) 10);
					 	if(err != null) {
							err.add(new EssPerformAllocationError(errType, errCode, errLocation, errMessage));
					 	}
				 }
			}
			catch(IOException ioe){
				 throw new EssMAPIException(ioe.getMessage());
			}
		}
}
