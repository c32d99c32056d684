/*
 * Exposes grid operations as static calls that keep their working state on the EssGConnection
 * passed in, run as a state machine in a fixed order. Each begin method validates its arguments,
 * records an op code, options and ranges, and sets state 1. sendData moves to state 5,
 * performOperation dispatches the op to Operation and stores the result in state 6, a results call
 * moves to 7, getRows to 8, endOperation to 9 and cancelOperation to 0. The class also opens and
 * closes connections, reads and writes retrieval options by numeric code, and looks up linked
 * objects by 1-based handle. It forwards drill-through calls, runs keep-only, remove-only and data
 * point locally through EssKROnlyOp, and serves cascade reports.
 */
package com.ralnetia.services.olap.grid.grid_direct;

import com.ralnetia.services.olap.grid.EssDTReportProperty;
import com.ralnetia.services.olap.grid.EssGCascadeInfo;
import com.ralnetia.services.olap.grid.EssGCellLinkResults;
import com.ralnetia.services.olap.grid.EssGConnectInfo;
import com.ralnetia.services.olap.grid.EssGDTData;
import com.ralnetia.services.olap.grid.EssGDTHeader;
import com.ralnetia.services.olap.grid.EssGDTInfo;
import com.ralnetia.services.olap.grid.EssGDTReport;
import com.ralnetia.services.olap.grid.EssGDataPointResults;
import com.ralnetia.services.olap.grid.EssGDataRange;
import com.ralnetia.services.olap.grid.EssGDrillData;
import com.ralnetia.services.olap.grid.EssGGridOption;
import com.ralnetia.services.olap.grid.EssGLROBPMDT;
import com.ralnetia.services.olap.grid.EssGLROCellNote;
import com.ralnetia.services.olap.grid.EssGLRODesc;
import com.ralnetia.services.olap.grid.EssGLROInfo;
import com.ralnetia.services.olap.grid.EssGLRORegion;
import com.ralnetia.services.olap.grid.EssGLROURL;
import com.ralnetia.services.olap.grid.EssGLROWinApp;
import com.ralnetia.services.olap.grid.EssGLinkedObject;
import com.ralnetia.services.olap.grid.EssGValue;
import com.ralnetia.services.olap.grid.RequestOptions;
import com.ralnetia.services.olap.grid.exception.EssInvalidOptionException;
import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.Constants;
import com.ralnetia.services.olap.main.EssCELLADDR;
import com.ralnetia.services.olap.main.EssLRODESC;
import com.ralnetia.services.olap.main.EssLROHANDLE;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.EssMessage;
import com.ralnetia.services.olap.main.main_direct.EssMAPIDir;
import com.ralnetia.services.olap.main.main_direct.EssUtilsDir;
import com.ralnetia.services.olap.server.qry.EssKROnlyOp;
import com.brinera.cp.clients.admin.dtclient.dtClient;
import com.brinera.cp.clients.util.UMCParser;
import com.brinera.dsf.server.framework.DsfLoggingService;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Vector;

/**
 * Grid API.
 **/

public class EssGAPIDir
{
	static final long serialVersionUID	= 5000L;


	/**
	 * Wraps conn in a grid connection and swaps the entry in the connection registry, so the
	 * registry holds the wrapper from now on. Unregistering comes first, so the old object and the
	 * wrapper are not both registered at once.
	 */
	public static EssGConnection getGridConnection(Connection conn) throws EssMAPIException
	{
		EssGConnection grid = new EssGConnection(conn);
		Connection.unregisterConnection(conn);
		Connection.registerConnection(grid);
		return grid;
	}

	/**
	 * Returns a grid connection with fresh default retrieval options and the given row and column
	 * limits. With no current connection it logs in, through loginEx or login as isLoginEx
	 * selects, and then probes server capabilities. With a current connection it reuses that
	 * connection. If that connection already has an active database, the requested app and cube
	 * must match it ignoring case, or error 1100018 is thrown with the requested and active pairs
	 * as arguments. userRowMax and userColMax later bound every range check.
	 */
	public static EssGConnection openConnection(String userName, String password, boolean isLoginEx, 
		String serverName, String appName, String dbName, long userRowMax, long userColMax, 
		boolean sharedUse, boolean isSVCLogin, Connection current) throws EssMAPIException, IllegalArgumentException
	{
		EssGConnection grid = null;

		if (current == null)
		{
			if (!isLoginEx)
			{
				grid = Operation.login(serverName, userName, password, 
									   appName, dbName, 0, isSVCLogin);
			}
			else
			{
				grid = Operation.loginEx(serverName, userName, password,
										 appName, dbName); 
			}
			// The parity and multi-member POV probes run only on a fresh login. A reused
			// connection keeps whatever flags it already has.
			boolean isParitySupported = EssMAPIDir.IsParitySupported(grid); 
			grid.setParitySupported(isParitySupported);
			DsfLoggingService.sm_logDebug("%% EssGAPIDir.openConnection %% Parity: " + isParitySupported);

			boolean isMultiMemberPOVSupported = EssMAPIDir.isMultiMemberPOVSupported(grid); 
			grid.setMultiMemberPOVSupported(isMultiMemberPOVSupported);
			DsfLoggingService.sm_logDebug("%% EssGAPIDir.openConnection %% MultiMemberPOV: " + isMultiMemberPOVSupported);
		}
		else
		{	
			if (current.isDbActive())//current is already active
			{
				// Example: active on "Sample"/"Basic" with a request for "sample"/"basic" passes,
				// because the compare ignores case. A request for "Sample"/"Other" throws.
				if ((!current.getAppName().equalsIgnoreCase(appName))              
					|| (!current.getDbName().equalsIgnoreCase(dbName)))
				{
					String[] args = new String[4];
					args[0] = appName;
					args[1] = dbName;
					args[2] = current.getAppName();
					args[3] = current.getDbName();

					throw new EssMAPIException(1100018, "Cannot_set_active_another_app_cube_as_already_set", 
						args, 3);
				}
			}
			grid = getGridConnection(current);//current:connection is registered as a grid now
		}
		
		if (grid != null)
		{

			// Activation is skipped when a database is already active, which covers the reused
			// connection checked above.
			if (!grid.isDbActive())
				Operation.setActive(grid, appName, dbName);

			// A new option object replaces any earlier one, so a reused connection also falls back
			// to default retrieval options here.
			grid.setRetrievalOptions(new EssGGridOption());
			grid.setUserRowMax(userRowMax);
			grid.setUserColMax(userColMax);
		}
		
		return grid;
	}

	/**
	 * Tears down in a fixed order. It clears the shared-use flag, logs out only when the
	 * connection is not also in main use, drops grid data and linked objects, calls term, and then
	 * disconnects BPM. Grid data is cleared even when the session stays logged in.
	 */
	public static void closeConnection(EssGConnection grid) throws EssMAPIException
	{
	    // first set the grid inUse indicator to false 
	    grid.setInSharedUse(false);
	    
	    // Disconnect only if the connection isn't also used by a Time instance
	    if (!grid.isInMainUse()) {
	       disconnect(grid);
	    }

		destroyGrid(grid);
		term(grid);
		// The BPM disconnect runs whether or not the logout above was skipped.
		grid.getBPMInfo().disconnectFromBPMServer();
	}

	/**
	 * Ends the server session through Operation.logout. closeConnection calls this only when the
	 * connection is not in main use.
	 */
	public static void disconnect(EssGConnection grid) throws EssMAPIException
	{
		Operation.logout(grid);
	}

	/**
	 * After this call the connection stays open but holds no grid data or linked-object list. LRO
	 * lookups such as getLRODesc then throw 1100032, because they find no list.
	 */
	public static void destroyGrid(EssGConnection grid) throws EssMAPIException
	{
		grid.setGrid(null);  
		grid.setLinkedObjects(null);
	}

	/**
	 * Typed view over getRowsLocal. The cast throws ClassCastException if the connection's stored
	 * grid for the range is not an EssGValue[][].
	 */
	public static EssGValue[][] getRows(EssGConnection grid, EssGDataRange range) 
		throws EssMAPIException
        {
	    return (EssGValue[][])getRowsLocal( grid, range );
        }

	/**
	 * Returns the same rows as getRows, cast to Object[] instead of EssGValue[][].
	 */
	public static Object[] getRowsAsObjectArraydblAsStringOrDouble(EssGConnection grid, EssGDataRange range, boolean dblAsStringOrDouble) 
		   throws EssMAPIException
       {
    return (Object[])getRowsLocal( grid, range );
   }
	/**
	 * Same rows again, cast to Object[], for callers that take the rows as an object array.
	 */
	public static Object[] getRowsAsObjectArraydblasdblarray(EssGConnection grid, EssGDataRange range) 
		  throws EssMAPIException
      {
   return (Object[])getRowsLocal( grid, range );
  }

	/**
	 * Shared body of the getRows variants. It requires one non-null range, state 7 or 8 and an op
	 * code no higher than 15. It then marks state 8 and returns the connection's data for that
	 * range. Because state 8 is itself accepted, rows can be read several times before
	 * endOperation.
	 */
	private static Object getRowsLocal(EssGConnection grid, EssGDataRange range) 
		throws EssMAPIException
	{
		essgCheckCellRangeReq(1, new EssGDataRange[] {range}, "EssGGetRows");
		
		short state = grid.getState();

		// States 7 and 8 are set only by a results call or an earlier row read, so calling before
		// getResults fails here.
		if (state != 7 && 
			state != 8)
			throw new EssMAPIException(1100020, "ESSG_STR_INVALIDGETROWS", 
									   EssMAPIException.NOARGS, 1);

		// Ops above 15 never produce row data. These are data point (16), create LRO (22), delete
		// LRO (23) and cascade (24).
		if (grid.getOp() > 15)
			throw new EssMAPIException(1100020, "ESSG_STR_NODATAROWSAVAIL", 
									   EssMAPIException.NOARGS, 1);

		//Change the state of the grid
		grid.setState((short)8);

		return grid.getGrid(range);
	}

	/** Retrieves the data decoded in the byte stream of the grid associated with a connection object.
	 *  Returns the data buffer if successful, throws an exception if any error occurs. **/
	public static byte[] getRowsAsByteArray(EssGConnection grid) throws EssMAPIException
	{
	    String FName = "getRowsAsByteArray";

	    //Verify that the grid is in one of these two states, raise an error otherwise.
	    short state = grid.getState();
	    // Uses the same state gate as getRowsLocal but checks neither range nor op code, so the
	    // whole stored byte stream comes back.
	    if (!(state == 7 || state == 8)) {
		throw new EssMAPIException(1100020, "ESSG_STR_INVALIDGETROWS",
					   EssMAPIException.NOARGS, 1);
	    }

	    //Change the state of the grid
	    grid.setState((short)8);

	    //Return the data
	    return grid.getGridAsByteArray();
	}

	/**
	 * Closes the current operation with state 9. It clears the byte-stream flag and buffer and the
	 * grid data, so nothing from this operation leaks into the next one.
	 */
	public static void endOperation(EssGConnection grid) throws EssMAPIException
	{
		grid.setState((short)9);
		grid.setIfGridAsByteArray(false);		// Reset the flag to return byte stream
		grid.setGridAsByteArray(null, 0, 0);    // Reset the byte stream
		// Return type 1 is the only one under which performOperation accepts every op code.
		grid.setGetRowsReturnType(1);	// Reset to default
		grid.setGrid(null);
		
		grid.getSession().resetReadBuffer(); // to reset sessions read buffer after operation is completed.
	}

	/**
	 * Maps a numeric code to one retrieval option and returns it boxed. Codes 1 and 5 and sampling
	 * type 30 come back as Short, and sampling value 31 as Integer. The rest are returned as their
	 * getters give them.
	 */
	public static Object getGridOption(EssGConnection grid, short queryCode) 
		throws EssMAPIException,EssInvalidOptionException,ClassNotFoundException
	{
		EssGGridOption gridOption = grid.getRetrievalOptions();

		switch(queryCode)
		{
			case 1:
				// The drill level is held as an object, and its numeric value is narrowed to short
				// here.
				return new Short((short)gridOption.getOptionDrillLevel().getValue());

			case 2:
				return gridOption.getOptionIncludeSelection();
                                
			case 3:
				return gridOption.getOptionSelOnly();
                                
			case 4:
				return gridOption.getOptionSelGroup();

			case 5:
				return new Short(gridOption.getOptionIndent());

			case 6:
				return gridOption.getOptionSupressMissing();

			case 7:
				return gridOption.getOptionSupressZeros();

			case 8:
				return gridOption.getOptionSupressUnderscore();

			case 9:
				return gridOption.getOptionUpdateMode();
                                
			case 10:
				return gridOption.getOptionAliasNames();

			case 11:
				return gridOption.getOptionAliasTable();

			case 14:
				return gridOption.getOptionUseBothForRowDims();

			case 15:
				return gridOption.getOptionRepeatMemberNames();

			case 18:
				return gridOption.getOptionLatest();

			case 19:
				return gridOption.getOptionLatestMember();

			case 20:
				return gridOption.getOptionRetainThread();
                                
			case 21:
				return gridOption.getOptionEmptyGridError();

			case 22:
				return gridOption.getOptionDrillOnLeaf();

			case 23:
				return gridOption.getOptionDataLess();

			case 24:
				return gridOption.getOptionSpanHybridAnalysis();

			case 25:
				return gridOption.getOptionFormulas();

			case 26:
				return gridOption.getOptionFormulaZoom();

			case 27:
				return gridOption.getOptionFormulaKAROnly();

			case 28:
				return gridOption.getOptionFormulaFill();
                                
			case 29:
				return gridOption.getOptionSampling();
                                
			case 30:
				return new Short(gridOption.getOptionSamplingType()); 

			case 31:
				return new Integer(gridOption.getOptionSamplingValue()); 
                                  
			case 32:
				return gridOption.getOptionUniqueNameOnly();

			case 33:
				return gridOption.getOptionMemberAndUniqueName();

			case 42:
				return gridOption.getOptionGridMetaData();

			case 43:
				return gridOption.getOptionSvParityMode();

			case 44:
				return gridOption.getOptionSingleMbrPov();

			case 51:
				return gridOption.getOptionDisplayUnknownMbrs();
                                
			case 52:
				return gridOption.getOptionConvert_values_for_0_types();

			// Codes not listed above throw EssInvalidOptionException 1100019. These include 12,
			// 13, 16, 17 and 34 to 41, even though setGridOption accepts 34, 36 and 38 to 41.
			default:
				throw new EssInvalidOptionException(EssMessage.getLocalizedMessageString("1100019"));
				//"Invalid_Option_Code"
				
		}
	}

	/**
	 * Integer overload that accepts only codes 1, 5, 30 and 31. Any other code, including boolean
	 * or string option codes, throws 1100019.
	 */
	public static void setGridOption(EssGConnection grid, short queryCode, int value) 
		throws EssMAPIException,ClassNotFoundException,EssInvalidOptionException
	{
		EssGGridOption gridOption = grid.getRetrievalOptions();
		switch(queryCode)
		{
			case 1:
			  	// createFromValue turns the int into the drill-level object that getGridOption
			  	// code 1 reads back.
			  	gridOption.setOptionDrillLevel( RequestOptions.DrillLevel.createFromValue(value));
				break;
			case 5:
				// Indent and sampling type are narrowed to short. For example, 70000 is stored as
				// 4464, because 70000 minus 65536 is 4464.
				gridOption.setOptionIndent(new Short((short)value));
				break;

			case 30:
				gridOption.setOptionSamplingType(new Short((short)value));
				break;

			case 31:
				gridOption.setOptionSamplingValue(new Integer(value));
				break;

			default:
				throw new EssInvalidOptionException(EssMessage.getLocalizedMessageString("1100019"));//"Invalid_Option_Code"
		}
	}

	/**
	 * Boolean overload covering flag options, with the value boxed once and reused in every case.
	 * Codes 34, 36, 38 to 41, 53 and 200 can be set here but not read through getGridOption.
	 * Unlisted codes throw 1100019.
	 */
	public static void setGridOption(EssGConnection grid, short queryCode, boolean value) 
		throws EssMAPIException,EssInvalidOptionException
	{
		EssGGridOption gridOption = grid.getRetrievalOptions();
		Boolean bValue = value;

		switch(queryCode)
		{
			case 2:
				gridOption.setOptionIncludeSelection(bValue);
				break;

			case 3:
				gridOption.setOptionSelOnly(bValue);
				break;

			case 4:
				gridOption.setOptionSelGroup(bValue);
				break;

			case 6:
				gridOption.setOptionSupressMissing(bValue);
				break;

			case 7:
				gridOption.setOptionSupressZeros(bValue);
				break;

			case 8:
				gridOption.setOptionSupressUnderscore(bValue);
				break;
		
			case 9:
				gridOption.setOptionUpdateMode(bValue);
				break;

			case 10:
				gridOption.setOptionAliasNames(bValue);
				break;

			case 14:
				gridOption.setOptionUseBothForRowDims(bValue);
				break;

			case 15:
				gridOption.setOptionRepeatMemberNames(bValue);
				break;

			case 18:
				gridOption.setOptionLatest(bValue);
				break;

			case 20:
				gridOption.setOptionRetainThread(bValue);
				break;

			case 21:
				gridOption.setOptionEmptyGridError(bValue);
				break;

			case 23:
				gridOption.setOptionDataLess(bValue);
				break;

			case 24:
				gridOption.setOptionSpanHybridAnalysis(bValue);
				break;

			case 25:
				gridOption.setOptionFormulas(bValue);
				break;

			case 26:
				gridOption.setOptionFormulaZoom(bValue);
				break;

			case 27:
				gridOption.setOptionFormulaKAROnly(bValue);
				break;
	
			case 28:
				gridOption.setOptionFormulaFill(bValue);
				break;

			case 29:
				gridOption.setOptionSampling(bValue);
				break;

			case 32:
				gridOption.setOptionUniqueNameOnly(bValue);
				break;

			case 33:
				gridOption.setOptionMemberAndUniqueName(bValue);
				break;

			case 34:
				gridOption.setEmc(bValue);
				break;

			case 36:
				gridOption.setOptionMeaningless(bValue);
				break;

			// Codes 38 and 39 each set two flags together: the formatted and smart-list string
			// flags, and the format and smart-list number flags.
			case 38:
				gridOption.setOptionFormatedStr(bValue);
				gridOption.setOptionSmartListStr(bValue);
				break;

			case 39:
				gridOption.setOptionFormatNum(bValue);
				gridOption.setOptionSmartListNum(bValue);
				break;

			case 40:
				gridOption.setOptionProcessMissing(bValue);
				break;

			case 41:
				gridOption.setOptionDrillThruURL(bValue);
				break;

			case 42:
				gridOption.setOptionGridMetaData(bValue);
				break;

			case 43:
				gridOption.setOptionSvParityMode(bValue);
				break;

			case 44:
				gridOption.setOptionSingleMbrPov(bValue);
				break;

			case 51:
				gridOption.setOptionDisplayUnknownMbrs(bValue);
				break;

			case 52:
				gridOption.setOptionConvert_values_for_0_types(bValue);
				break;

			case 53:
				gridOption.setOptionUseExpenseType(bValue);
				break;

			case 200:
				gridOption.setOptionColorCode(bValue);
				break;

			default:
				throw new EssInvalidOptionException(EssMessage.getLocalizedMessageString("1100019"));//Invalid_Option_Code
		}
	}

	/**
	 * String overload for code 11 (alias table) and code 19 (latest member) only. Code 19 stores
	 * the value unchanged, null included.
	 */
	public static void setGridOption(EssGConnection grid, short queryCode, String value) 
		throws EssMAPIException,EssInvalidOptionException
	{
		EssGGridOption gridOption = grid.getRetrievalOptions();

		switch(queryCode)
		{
			case 11:
				// A null alias name becomes empty, and an empty name is sent to the server as
				// "Default". The option itself still stores the empty string.
				if (value == null)
					value = "";
				try {
					if (value.length() > 0)
						EssMAPIDir.SetAlias(grid, value);
					else
						EssMAPIDir.SetAlias(grid, "Default");
				}
				catch (EssMAPIException ea) {
					throw ea;
				}
				// The alias table is stored only after SetAlias returns, so a server error leaves
				// the previous alias table in the options.
				gridOption.setOptionAliasTable(value);
				break;

			case 19:
				gridOption.setOptionLatestMember(value);
				break;

			default:
				throw new EssInvalidOptionException(EssMessage.getLocalizedMessageString("1100019"));//Invalid Option Code
		}
	}

	/**
	 * Replaces the perspectives on the connection's current option object without checking them.
	 * They last until that object is replaced, as openConnection and newGrid do.
	 */
	public static void setGridPerspective(EssGConnection grid, EssGGridOption.Perspective perspectives[]) 
	{
		EssGGridOption gridOption = grid.getRetrievalOptions();

		gridOption.setPerspectives(perspectives);
	}

	/**
	 * Stages op 2 with a report spec. The options are split at bit 0x1000: the other bits must
	 * form a value from 0 to 2, and only 0x1000 may sit inside the mask. Example: 0x1001 passes,
	 * since 1 is in range and the bit is allowed, and turns reRetrieve off. A value of 3 fails the
	 * range check.
	 */
	public static void beginConditionalRetrieve(EssGConnection grid, String reportSpec, long actionOptions) 
		throws EssMAPIException
	{
		String FName = "EssGBeginConditionalRetrieve";
		if (!grid.isConnected())
			throw new EssMAPIException(1030001);

		long mask = 0x1000L;
		essgCheckValidOptionRange(actionOptions &~ mask, 
			0L, 2L, FName);
		// Subtracting the unmasked part leaves only the bits inside the mask, the same result as
		// actionOptions & mask.
		essgCheckValidOptions(actionOptions - (actionOptions &~ mask), mask, FName);

		grid.setOp(2);
		grid.setState((short)1);

		grid.setReportSpec(reportSpec);
		grid.setActionOptions((int)actionOptions);

		// Bit 0x1000 set gives reRetrieve false; clear gives true.
		boolean replace = (actionOptions & 0x1000L) > 0L;
		if (replace)
			grid.setReRetrieve(false);
		else
			grid.setReRetrieve(true);	//default value of replace cells is true;  
	}

	/**
	 * Stages op 4 for one single-cell range plus a report spec. Outside the 0x180 mask only bit
	 * 0x1000 may be set, and inside it 0x80 and 0x100 are both allowed. Example: 0x1080 passes,
	 * while 0x1 fails because bit 0x1 lies outside both allowed sets.
	 */
	public static void beginConditionalZoomIn(EssGConnection grid, EssGDataRange range, String reportSpec, long zoomOptions) 
		throws EssMAPIException
	{
		String FName = "EssGBeginConditionalZoomIn";
		if (!grid.isConnected())
			throw new EssMAPIException(1030001);

		essgCheckCellRangeReq(1, new EssGDataRange[] {range}, FName);
		essgCheckValidCells(1, new EssGDataRange[] {range}, FName);

		long mask = 0x180L;
		// Here the unmasked bits are checked as a bit set, not as a numeric range as beginZoomIn
		// does.
		essgCheckValidOptions(zoomOptions &~ mask, 0x1000L, FName);
		essgCheckValidOptions(zoomOptions - (zoomOptions &~ mask), mask, FName);
	
		grid.setOp(4);
		grid.setState((short)1);

		grid.setReportSpec(reportSpec);
		grid.setActionOptions((int)zoomOptions);
		
		// The cell is recorded after every check has passed, so a rejected call adds no range.
		grid.addRange(range);
		
		boolean replace = (zoomOptions & 0x1000L) > 0L;
		if (replace)
			grid.setReRetrieve(false);
		else
			grid.setReRetrieve(true);

	}

	/**
	 * Stages op 1 with options limited to 0 to 2. No ranges, report spec or reRetrieve setting are
	 * recorded.
	 */
	public static void beginRetrieve(EssGConnection grid, long actionOptions) 
		throws EssMAPIException
	{
		if (!grid.isConnected())
			throw new EssMAPIException(1030001);

		essgCheckValidOptionRange(actionOptions, 
			0L, 2L, "beginRetrieve");	

		grid.setOp(1);
		grid.setState((short)1);
		grid.setActionOptions((int)actionOptions);
	}

	/**
	 * Stages op 3 for one or more ranges, each bounded by the user row and column maxima. Outside
	 * the 0x180 mask the bits must form a value from 0 to 9, and 0x80 or 0x100 may be added.
	 * Example: 0x105 passes as 5 plus 0x100, while 10 fails the range.
	 */
	public static void beginZoomIn(EssGConnection grid, EssGDataRange ranges[], long zoomOptions) 
		throws EssMAPIException
	{
		String FName = "EssGBeginZoomIn";
		if (!grid.isConnected())
			throw new EssMAPIException(1030001);

		int nRanges = 0;
		if (ranges != null)
			nRanges = ranges.length;
		essgCheckCellRangeReq(nRanges, ranges, FName);
		essgCheckValidRanges(grid, nRanges, ranges, "EssGBeginZoomIn");  
		//Check ranges are inside the range

		long mask = 0x180L;
		// The mask takes 0x80 and 0x100 out before the range test, so without it 0x100 alone (256)
		// would exceed 9.
		essgCheckValidOptionRange(zoomOptions &~ mask, 
			0L, 9L, FName);
		essgCheckValidOptions(zoomOptions - (zoomOptions &~ mask), mask, FName);

		grid.setOp(3);
		grid.setState((short)1);
		grid.setActionOptions((int)zoomOptions);

		// ranges is non-null here, because essgCheckCellRangeReq already threw on a null or empty
		// array.
		for (int i = 0; i < ranges.length; i++)
			grid.addRange(ranges[i]);
	}

	/**
	 * Stages op 5 with the same range checks as zoom in. zoomOutOption is stored without a value
	 * check.
	 */
	public static void beginZoomOut(EssGConnection grid, EssGDataRange ranges[], long zoomOutOption) 
		throws EssMAPIException
	{
		String FName = "EssGBeginZoomOut";
		if (!grid.isConnected())
			throw new EssMAPIException(1030001);

		int nRanges = 0;
		if (ranges != null)
			nRanges = ranges.length;

		essgCheckCellRangeReq(nRanges, ranges, FName);
		essgCheckValidRanges(grid, nRanges, ranges, "EssGBeginZoomOut"); 

		grid.setOp(5);
		grid.setState((short)1);
		grid.setActionOptions((int)zoomOutOption);

		for (int i = 0; i < ranges.length; i++)
			grid.addRange(ranges[i]);
	}

	/**
	 * Stages op 7 for bounded ranges.
	 */
	public static void beginKeepOnly(EssGConnection grid, EssGDataRange ranges[], long kroOptions) 
		throws EssMAPIException
	{
		String FName = "EssGBeginKeepOnly";
		if (!grid.isConnected())
			throw new EssMAPIException(1030001);

		int nRanges = 0;
		if (ranges != null)
			nRanges = ranges.length;

		essgCheckCellRangeReq(nRanges, ranges, FName);
		essgCheckValidRanges(grid, nRanges, ranges, "EssGBeginKeepOnly"); 
		// A valid set of 0 means any set bit throws 1100011, so only options of 0 get through.
		essgCheckValidOptions(kroOptions, 0L, FName);

		grid.setOp(7);
		grid.setState((short)1);
		grid.setActionOptions((int)kroOptions);

		for (int i = 0; i < ranges.length; i++)
			grid.addRange(ranges[i]);
	}

	/**
	 * Mirrors beginKeepOnly with op 8. For both ops, performOperation chooses local or server
	 * execution from getIfLocalKORODP.
	 */
	public static void beginRemoveOnly(EssGConnection grid, EssGDataRange ranges[], long kroOptions) 
		throws EssMAPIException
	{
		String FName = "EssGBeginRemoveOnly";
		if (!grid.isConnected())
			throw new EssMAPIException(1030001);

		int nRanges = 0;
		if (ranges != null)
			nRanges = ranges.length;

		essgCheckCellRangeReq(nRanges, ranges, FName);
		essgCheckValidRanges(grid, nRanges, ranges, "EssGBeginRemoveOnly"); 
		essgCheckValidOptions(kroOptions, 0L, FName);

		grid.setOp(8);
		grid.setState((short)1);
		grid.setActionOptions((int)kroOptions);

		for (int i = 0; i < ranges.length; i++)
			grid.addRange(ranges[i]);
	}

	/**
	 * Stages op 9 with a single-cell source and an optional single-cell target. The one-element
	 * array is reused for both checks.
	 */
	public static void beginPivot(EssGConnection grid, EssGDataRange fRange, EssGDataRange tRange, 
		long axisToPivot, String[] addlPovMbrs) throws EssMAPIException
	{
		String FName = "EssGBeginPivot";
		if (!grid.isConnected())
			throw new EssMAPIException(1030001);

		EssGDataRange ranges[] = new EssGDataRange[1];
		ranges[0] = fRange;
		
		essgCheckCellRangeReq(1, ranges, FName);
		essgCheckValidCells(1, ranges, FName);
		// The target is checked only when given, and it is added with addRange even when null.
		ranges[0] = tRange;
		
		if (tRange != null)
		{
			essgCheckCellRangeReq(1, ranges, FName);
			essgCheckValidCells(1, ranges, FName);
		}
		
		grid.setOp(9);
		grid.setState((short)1);
		grid.setActionOptions((int)axisToPivot);

		grid.addRange(fRange);
		grid.addRange(tRange);
		// The extra POV members for the pivot are stored on the connection next to the two ranges.
		grid.setaddnlpovmbrsforpivot(addlPovMbrs);
	}

	/**
	 * Same checks as beginPivot, but for op 14 and without extra POV members. Errors are reported
	 * under the pivot method name.
	 */
	public static void beginPivotToPov(EssGConnection grid, EssGDataRange fRange, EssGDataRange tRange, long axisToPivot) 
		throws EssMAPIException
	{
		String FName = "EssGBeginPivot";
		
		if (!grid.isConnected())
			throw new EssMAPIException(1030001);

		EssGDataRange ranges[] = new EssGDataRange[1];
		ranges[0] = fRange;
		
		essgCheckCellRangeReq(1, ranges, FName);
		essgCheckValidCells(1, ranges, FName);
		ranges[0] = tRange;
		
		if (tRange != null)
		{
			essgCheckCellRangeReq(1, ranges, FName);
			essgCheckValidCells(1, ranges, FName);
		}
		
		grid.setOp(14);
		grid.setState((short)1);
		grid.setActionOptions((int)axisToPivot);

		grid.addRange(fRange);
		grid.addRange(tRange);
	}

	/**
	 * Stages op 10 from an inline report spec.
	 */
	public static void beginReport(EssGConnection grid, String reportSpec, long actionOptions) 
		throws EssMAPIException
	{//similar with beginRetrieve
		String FName = "EssGBeginReport";
		if (!grid.isConnected())
			throw new EssMAPIException(1030001);

		// Only bit 0x1000 may be set, and it clears reRetrieve. Example: 0x1000 passes, while
		// 0x1001 fails because bit 1 remains.
		essgCheckValidOptions(actionOptions &~ 0x1000L, 
			0L, FName);

		grid.setOp(10);
		grid.setState((short)1);
		grid.setActionOptions((int)actionOptions);

		grid.setReportSpec(reportSpec);

		boolean replace = (actionOptions & 0x1000L) > 0L;
		if (replace)
			grid.setReRetrieve(false);
		else
			grid.setReRetrieve(true);
	}

	public static void beginReportFile(EssGConnection grid, String reportFileSpec, long actionOptions) 
		throws EssMAPIException
	{
		beginReportFile(grid, reportFileSpec, false, actionOptions);
	}

	/**
	 * Stages op 11 from a report file name, with the same option rule as beginReport. fileIsLocal
	 * is recorded for the run, and the three-argument overload passes false.
	 */
	public static void beginReportFile(EssGConnection grid, String reportFileSpec, 
		boolean fileIsLocal, long actionOptions) throws EssMAPIException
	{
		String FName = "EssReportFile";
		
		if (!grid.isConnected())
			throw new EssMAPIException(1030001);

		essgCheckValidOptions(actionOptions &~ 0x1000L, 
			0L, FName);
		
		// The file name is checked before any op or state is set, so a bad name leaves the
		// previous staged operation untouched.
		EssUtilsDir.checkFileName(grid, reportFileSpec, FName, 
						    2, true);
		
		grid.setOp(11);
		grid.setState((short)1);
		grid.setActionOptions((int)actionOptions);
		
		grid.setLocal(fileIsLocal);
		
		grid.setReportFile(reportFileSpec);

		boolean replace = (actionOptions & 0x1000L) > 0L;
		if (replace)
			grid.setReRetrieve(false);
		else
			grid.setReRetrieve(true);
	}

	/**
	 * Each sendData overload accepts state 1, right after a begin, or state 5, after an earlier
	 * send. It appends to the grid and moves to 5, so several sends may come before
	 * performOperation.
	 */
	public static void sendData(EssGConnection grid, EssGValue[][] data) throws EssMAPIException
	{
		short state = grid.getState();

		if (state != 5 && state != 1)
			throw new EssMAPIException(1100020, 
									   "ESSG_STR_INVALIDSEND", 
									   EssMAPIException.NOARGS, 
									   1);

		grid.addToGrid(data);
		grid.setState((short)5);
	}

	/**
	 * String cells and their parallel type codes go to addToGrid as a three-slot array whose last
	 * slot is null.
	 */
	public static void sendData(EssGConnection grid, String[][] data, byte[][] dataTypes) 
		throws EssMAPIException
	{
		short state = grid.getState();

		if (state != 5 && state != 1)
			throw new EssMAPIException(1100020, 
									   "ESSG_STR_INVALIDSEND", 
									   EssMAPIException.NOARGS, 
									   1);

		grid.addToGrid( new Object[] { data, dataTypes, null } );
		grid.setState((short)5);
	}

	public static void sendData(EssGConnection grid, Object[][] data, byte[][] dataTypes) 
		throws EssMAPIException
	{
		short state = grid.getState();

		if (state != 5 && state != 1)
			throw new EssMAPIException(1100020, 
									   "ESSG_STR_INVALIDSEND", 
									   EssMAPIException.NOARGS, 
									   1);

		grid.addToGrid( new Object[] { data, dataTypes, null } );
		grid.setState((short)5);
	}

	/**
	 * Four-slot layout: strings, doubles, type codes, then null.
	 */
	public static void sendData(EssGConnection grid, String[][] stringData, double[][] numericData, 
		byte[][] dataTypes) throws EssMAPIException
	{
		short state = grid.getState();

		if (state != 5 && state != 1)
			throw new EssMAPIException(1100020, 
									   "ESSG_STR_INVALIDSEND", 
									   EssMAPIException.NOARGS, 
									   1);

		grid.addToGrid( new Object[] { stringData, numericData, dataTypes, null } );
		grid.setState((short)5);
	}

	/** Return the query messages, if any, for unknown members in the current grid */
	public static String[] performOperation(EssGConnection grid) 
		throws EssMAPIException
	{
		boolean needGrid = true;
		int op;

		grid.getLoginID();
		grid.getServerPort();
		// Runs the staged op and stores its result. The state must be 1 (begun) or 5 (data sent);
		// otherwise ESSG_STR_INVALIDPERFORM2 is thrown. The method returns the unknown-member
		// messages gathered during the op.
		if (grid.getState() != 5 && grid.getState() != 1)
			throw new EssMAPIException(1100020, 
									   "ESSG_STR_INVALIDPERFORM2", 
									   EssMAPIException.NOARGS, 
									   1);

		op = grid.getOp();
		// When the rows return type is not the default 1, only ops 1, 3, 5, 6, 7, 8, 9 and 24 may
		// run.
		if (grid.getGetRowsReturnType() != 1 &&
				op != 1 && op != 3 && op != 5 && op != 9 && 
				op != 7 && op != 8 && op != 6 && op != 24)
		{
			throw new EssMAPIException(1100020, 
									   "This_call_supports_only_EssGValue_return_type",
									   EssMAPIException.NOARGS, 
									   1);
		}

		// State 6 is set before dispatch, so an exception thrown by the op leaves the grid in
		// state 6.
		grid.setState((short)6);
		grid.resetUnknownMbrMessages(); // Clear out error messages before performing operation

		Object oGridData = null;

		switch(grid.getOp())
		{
			case 1: //Retrieve
				oGridData = Operation.retrieve(grid);
				break;		

			case 2:
				oGridData = Operation.condretrieve(grid);
				break;

			case 3: //zoomIn
				oGridData = Operation.zoomIn(grid);
				break;

			case 4:
				oGridData = Operation.condzoomIn(grid);
				break;

			case 5: //zoomOut
				oGridData  = Operation.zoomOut(grid);
				break;

			case 6: //Update
				Operation.update(grid);
				needGrid = false;
				break;

			case 7: //KRO
				// Keep-only and remove-only run locally on the current grid when getIfLocalKORODP
				// is true, and on the server otherwise.
				if (grid.getIfLocalKORODP())
					oGridData = Operation.keepOnlyLocal(grid);
				else
					oGridData = Operation.keepOnly(grid);
				break;

			case 8: //RRO
				if (grid.getIfLocalKORODP())
					oGridData = Operation.removeOnlyLocal(grid);
				else
					oGridData = Operation.removeOnly(grid);
				break;

			case 9: //Pivot
				oGridData = Operation.pivot(grid);
				break;

			case 10: //Report
				oGridData = Operation.report(grid);
				break;

			case 11:
				oGridData = Operation.reportFile(grid);
				break;

			case 12: //DrillOrLink
			{
				ArrayList lrosList = Operation.drillOrLink(grid);
				grid.essgCleanUpLinkObjs();
				// BPM drill-through reports are merged only when the server version is at least
				// 725248 and isBPMUMC is true.
				if ((grid.getServerVersion() >= 725248) &&
					(grid.isBPMUMC()))
				{
					// drop linked objects of type 5
					if (lrosList != null && lrosList.size() > 0 && lrosList.get(0) instanceof EssGLinkedObject )
					{
						// Decrementing i after a removal revisits the element that moved into that
						// slot. Example: types [5, 5, 1] lose both 5s and keep the 1.
						for (int i = 0; i < lrosList.size(); i++) {
							EssGLinkedObject egLo = (EssGLinkedObject) lrosList.get(i);
							if (egLo.getUsLinkObjType() == 5) {
								lrosList.remove(i--);
							}
						}
					}

					// The member intersection is built from the first staged range and the current
					// grid, which must be an EssGValue[][].
					EssGDataRange inputRow = (EssGDataRange)grid.getRanges().get(0);
					EssGValue[][] ranges = getMemberIntersection((EssGValue[][])grid.getGrid(), 
						inputRow, grid.getBPMInfo().getDimIdTable());
					EssGLinkedObject dtlros = EssBPMDrillThrough.listBPMDrillThroughReports(grid, ranges);
					if (dtlros != null)
						lrosList.add(dtlros);
				}

				// If the first element is a linked object, the whole list is stored. Otherwise
				// that element is taken as the grid data.
				if (lrosList != null && lrosList.size() > 0) {
					Object obj = lrosList.get(0);
					if (obj instanceof EssGLinkedObject) {
						grid.setLinkedObjects(lrosList);
					}
					else {
						oGridData = (EssGValue[][]) obj;
					}
				}
				needGrid = false;
				break;
			}

			case 13:
				oGridData  = Operation.drillAcross(grid);			
				break;

			case 14: //PivotToPOV
				oGridData = Operation.pivotToPov(grid);
				break;

			case 15: //Lock
				Operation.lock(grid);
				needGrid = false;
				break;

			case 16: // have to handle the case when the op is performed with local parse
				if (grid.getIfLocalKORODP())
				{
					// The early return skips setGrid, so the existing grid stays in place for
					// getDataPointResults' local path.
					return grid.getAllUnknownMbrMessages();
				}
				grid.setGetRowsReturnType(1);
				oGridData = Operation.dataPoint(grid); //DataPoint
				break;

			case 22: //CreateLRO
			{
				int iRet = Operation.createLRO(grid);
				if (iRet != 0)
					throw new EssMAPIException(iRet, "beginCreateLRO_failed", EssMAPIException.NOARGS, 
											   1);
				needGrid = false;
				break;
			}

			case 23: //DeleteLROs
			{
				int iRet1 = Operation.deleteLROs(grid);

				if (iRet1 != 0)
					throw new EssMAPIException(iRet1, "beginDeleteLROs_failed", EssMAPIException.NOARGS, 
											   1);
				needGrid = false;
				break;
			}

			case 24: // CASCADE
				oGridData = Operation.cascade(grid);   
				needGrid = false;
				break;
				
			default:
				throw new EssMAPIException(1100027, 
										   "This_operation_is_not_implemented_yet",
										   EssMAPIException.NOARGS, 1);
		}

		// A null result is an error only for ops that need a grid. Update, drill-or-link, cascade,
		// lock and the two LRO ops are exempt.
		if (oGridData == null && needGrid)
		{
			throw new EssMAPIException(1100027, 
									   "Grid_operation_failed",
									   EssMAPIException.NOARGS, 1);
		}

		// setGrid also runs with null, which replaces earlier grid data for ops that return none.
		grid.setGrid(oGridData);
		return grid.getAllUnknownMbrMessages();
	}

	/**
	 * Sets state 0 only; staged ranges and options are not touched here.
	 */
	public static void cancelOperation(EssGConnection grid) throws EssMAPIException
	{
		grid.setState((short)0);
	}

	/**
	 * Valid only in state 6 after an op that yields rows. Update (6) and every op from 15 up are
	 * rejected. Moving to state 7 makes getRows legal.
	 */
	public static EssGDataRange getResults(EssGConnection oess) 
		throws EssMAPIException
	{
		if (oess.getState() != 6)
			throw new EssMAPIException(1100020, 
									   "ESSG_STR_INVALIDGETRESULTS",
									   EssMAPIException.NOARGS, 1);
				//State is not correct for this operation

		int op = oess.getOp();
		// Example: data point (16) and cascade (24) fail here, while drill-or-link (12) passes.
		if (op >= 15 || op == 6)
		{
			throw new EssMAPIException(1100020, 
									   "ESSG_STR_NODATAROWSAVAIL", 
									   EssMAPIException.NOARGS, 1);
				//There is no data available for the last request
		}

		oess.setState((short)7);
		
		return oess.getResults();
	}

	/**
	 * Stages op 22 to create a linked object on bounded ranges, using the connection's user in
	 * place of the one in lroDesc.
	 */
	public static void beginCreateLRO(EssGConnection grid, EssGDataRange range[], EssGLRODesc lroDesc, long options) 
		throws EssMAPIException
	{
		if (!grid.isConnected())
			throw new EssMAPIException(1030001);
		
		String FName = "EssGBeginCreateLRO";

		int nRanges = 0;
		if (range != null)
			nRanges = range.length;
		essgCheckCellRangeReq(nRanges, range, FName);
		essgCheckValidRanges(grid, nRanges, range, FName); 

		grid.setOp(22);
		grid.setState((short)1);
		grid.setActionOptions((int)options);

		short lroType = lroDesc.getUsLinkObjType();

		// Only link types 2, 3 and 4 are accepted. Others throw 1100033 after the op and state
		// above are already set.
		switch (lroType)
		{
			case 2:
			case 3:
			case 4:
				break;
			default:
				throw EssMAPIException.create(1100033);
		}

		lroDesc.getUsername();
		// Overwrites the caller's description with the connection's user name before it is
		// wrapped.
		lroDesc.setUsername(grid.getUserName());		

		switch (lroType)
		{
			case 2:
				grid.setLRODesc(new EssGLROCellNote(lroDesc));
				break;
			case 3:
				grid.setLRODesc(new EssGLROWinApp(lroDesc));
				break;
			case 4:
				grid.setLRODesc(new EssGLROURL(lroDesc));
				break;
		}

		// The new object is kept as the selected object, holding the same type-specific descriptor
		// that setLRODesc stored.
		EssGLinkedObject lro = new EssGLinkedObject();
		lro.setUsLinkObjType(lroType);
		lro.setLro(grid.getLRODesc());

		grid.setSelectedObject(lro);

		for (int i = 0; i < range.length; i++)
			grid.addRange(range[i]);
	}

	/**
	 * Stages op 16 for the single cell at row and col, with options fixed at 0.
	 */
	public static void beginDataPoint(EssGConnection grid, long row, long col) 
		throws EssMAPIException
	{
		String FName = "EssGBeginDataPoint";
		if (!grid.isConnected())
			throw new EssMAPIException(1030001);

		// Only upper bounds are tested: a row or column greater than the user maximum throws, and
		// one equal to it passes.
		essgCheckValidRow(grid, row, FName);
		essgCheckValidColumn(grid, col, FName);
		
		grid.setOp(16);
		grid.setState((short)1);
		grid.setActionOptions(0);

		grid.addRange(new EssGDataRange(row, col, 1L, 1L));
	}

	/**
	 * Stages op 23 for the given bounded ranges with options 0.
	 */
	public static void beginDeleteLROs(EssGConnection grid, EssGDataRange[] rangeIn) 
		throws EssMAPIException
	{
		String FName = "EssGBeginDeleteLROs";
		if (!grid.isConnected())
			throw new EssMAPIException(1030001);

		int nRanges = 0;
		if (rangeIn != null)
			nRanges = rangeIn.length;

		essgCheckCellRangeReq(nRanges, rangeIn, FName);
		essgCheckValidRanges(grid, nRanges, rangeIn, FName); 

		grid.setOp(23);
		grid.setState((short)1);
		grid.setActionOptions(0);

		for (int i = 0; i < rangeIn.length; i++)
			grid.addRange(rangeIn[i]);
	}

	/**
	 * Stages op 13 from grid to toGrid using the 1-based handle hLRO into the current
	 * linked-object list. Options must be 0 or 1.
	 */
	public static void beginDrillAcross(EssGConnection grid, EssGConnection toGrid, long hLRO, 
		EssGDataRange[] rangeIn, long actionOptions) throws EssMAPIException
	{
		String FName = "EssGBeginDrillAcross";

		if (!grid.isConnected())
			throw new EssMAPIException(1030001);

		if (toGrid == null)
			throw new EssMAPIException(1030001);

		int nRanges = 0;
		if (rangeIn != null)
			nRanges = rangeIn.length;

		essgCheckCellRangeReq(nRanges, rangeIn, FName);
		essgCheckValidRanges(grid, nRanges, rangeIn, FName); 

		essgCheckValidOptionRange(actionOptions, 0L, 1L, FName);

		// A previous operation that was neither ended (9) nor cancelled (0) is cleaned up before
		// restaging.
		if (grid.getState() != 9 && grid.getState() != 0)
		{
			grid.essgCleanUpPrevOperation(); //may not have been cleaned up
		}

		grid.setOp(13);
		grid.setState((short)1);
		grid.setActionOptions((int)actionOptions);

		for (int i = 0; i < rangeIn.length; i++)
			grid.addRange(rangeIn[i]);

		// This must run after the ranges are added. It throws 1100031 or 1100032 for a bad handle
		// or an empty list.
		essgSetLROInfo(grid, toGrid, hLRO);

		EssGLinkedObject Slro = grid.getSelectedObject();
		
		// Only a region link, type 1, can be drilled across. Anything else clears the link objects
		// and throws 1100033.
		if (Slro == null || Slro.getUsLinkObjType() != 1)
		{
			grid.essgCleanUpLinkObjs();
			throw (EssMAPIException.create(1100033));  
		}        
	}          

	/**
	 * Records toGrid as the drill-across target and makes a copy of linked object nHLro the
	 * selected object. An empty or missing list throws 1100032, and a handle outside 1 to size
	 * throws 1100031. For region links the copy gets the connection fields and a handle whose
	 * object and cell key are copied field by field, so later changes to the list entry's handle
	 * do not reach it. Other types copy only the type and handle number.
	 */
	private static void essgSetLROInfo(EssGConnection grid, EssGConnection toGrid, long nHLro) 
		throws EssMAPIException
	{

		EssGLinkedObject mSlro = null;
		
		grid.setDAGrid(toGrid);

		ArrayList v = grid.getLinkedObjects();
		
		int numLinks = 0;
		
		if (v != null && (numLinks = v.size()) >= 1)
		{
			// Example: with 2 links, nHLro 3 gives index 2 and fails nHLro > numLinks, while nHLro
			// 0 gives index -1 and fails too.
			int nLROIndex = (int)nHLro - 1;
				
			if (nLROIndex < 0 || nHLro > numLinks)
				throw EssMAPIException.create(1100031);
			else
			{
				mSlro = (EssGLinkedObject)v.get(nLROIndex);
				
				if (mSlro == null)
					throw EssMAPIException.create(1100031);
			}

			EssGLinkedObject mSlroCopy = new EssGLinkedObject();
			// The handle starts zeroed, so any field the source lacks stays 0.
			EssLROHANDLE lroHandle = new EssLROHANDLE( new EssCELLADDR(0L, 0.0D, 0.0D), 0L);

			mSlroCopy.setUsLinkObjType( mSlro.getUsLinkObjType() );
			mSlroCopy.setHLRO( (int)nHLro );
			
			switch( mSlro.getUsLinkObjType() )
			{
			case 1:
				EssGLRORegion lroReg = (EssGLRORegion)mSlro.getLro();
				EssGLRORegion lroRegCopy = new EssGLRORegion();

				
				lroRegCopy.setDesc(lroReg.getDesc() );
				lroRegCopy.setServerName(lroReg.getServerName() );
				lroRegCopy.setAppName(lroReg.getAppName() );
				lroRegCopy.setDBName(lroReg.getDBName() );
				lroRegCopy.setUserName(lroReg.getUserName() );
				lroRegCopy.setPassword(lroReg.getPassword() );
				
				// deep copy of the LRO handle
				EssLROHANDLE hObj = lroReg.getHObject();
				
				// When the source handle is null, a debug alert is logged and the copy keeps the
				// zeroed handle.
				if (hObj != null)
				{
					lroHandle.setHObject(hObj.getHObject());
					
					EssCELLADDR cellKey = hObj.getCellKey();
					
					if (cellKey != null)
					{
						EssCELLADDR lroHandleKey = lroHandle.getCellKey();
						
						lroHandleKey.setBlkOffset(cellKey.getBlkOffset());
						lroHandleKey.setCellOffset(cellKey.getCellOffset());
						lroHandleKey.setSegment(cellKey.getSegment());
					}
				}
				else
				{
					DsfLoggingService.sm_logDebug("ALERT: Unexpected state during DrillAcross operation. Ralnetia may fail because EssLROHANDLE object received in the previous OP_DrillOrLink seems to be null.");
				}
				
				lroRegCopy.setHObject(lroHandle);

				mSlroCopy.setLro(lroRegCopy);					
				break;

			// Non-region types keep only the type and handle number set above.
			default:
				break;
			}

			grid.setSelectedObject(mSlroCopy);
		}
		else
		{
			throw EssMAPIException.create(1100032);		
		}
	}
	
	
	

	/**
	 * Stages op 12 for bounded ranges with options 0 or 1. performOperation then stores either
	 * linked objects or grid data for those cells.
	 */
	public static void beginDrillOrLink(EssGConnection grid, EssGDataRange[] range, long actionOptions) 
		throws EssMAPIException
	{
		String FName = "EssGBeginDrillOrLink";
		if (!grid.isConnected())
			throw new EssMAPIException(1030001);
		//  If the last operation left link objects behind, clean them up at the start
		//  of this method so that a selected lroobject is not cleaned up later.
		if (grid.getState() != 9 && grid.getState() != 0)
		{
			//  Clean out the LRO items.
			grid.essgCleanUpLinkObjs();
		}

		int nRanges = 0;
		if (range != null)
			nRanges = range.length;
		essgCheckCellRangeReq(nRanges, range, FName);  
		essgCheckValidRanges(grid, nRanges, range, FName); 
		essgCheckValidOptionRange(actionOptions, 0L, 1L, FName);

		grid.setOp(12);
		grid.setState((short)1);
		grid.setActionOptions((int)actionOptions);

		for (int i = 0; i < range.length; i++)
			grid.addRange(range[i]);	
	}

	/**
	 * Stages op 15 with no ranges or options. performOperation needs no grid back, and getResults
	 * rejects op 15.
	 */
	public static void beginLock(EssGConnection grid) throws EssMAPIException
	{
		if (!grid.isConnected())
			throw new EssMAPIException(1030001);

		grid.setOp(15);
		grid.setState((short)1);
	}

	/**
	 * Stages op 6 with updateMode 0 or 1. The data to write comes from sendData calls made between
	 * this call and performOperation.
	 */
	public static void beginUpdate(EssGConnection grid, long updateMode) 
		throws EssMAPIException
	{
		String FName = "EssGBeginUpdate";
		if (!grid.isConnected())
			throw new EssMAPIException(1030001);
			
		essgCheckValidOptionRange(updateMode, 0L, 1L, FName);
		
		grid.setOp(6);
		grid.setState((short)1);
		grid.setActionOptions((int)updateMode);
	}

	/**
	 * Runs a cell query at once, outside the begin, perform and results sequence. At most 20 query
	 * strings are allowed, so 21 throws 1100024, while a null array is passed on. The rows return
	 * type is reset to 1 first.
	 */
	public static EssGValue cell(EssGConnection grid, String[] queryArray) 
		throws EssMAPIException
	{
		if (queryArray != null && queryArray.length > 20)
		{
			throw EssMAPIException.create(1100024, "EssGCell");
					//Invalid parameter used for the query
		}
		
		grid.setGetRowsReturnType(1);

		return Operation.cell(grid, queryArray);
	}

	/**
	 * Deletes linked object hLRO on the server at once. A handle outside 1 to size throws 1100031,
	 * and a null entry or an empty list throws 1100032.
	 */
	public static void deleteLRO(EssGConnection grid, long hLRO) 
		throws EssMAPIException
	{ 
	  EssGLinkedObject slro = null;
		ArrayList v = grid.getLinkedObjects();
		int numLinks = 0;
		
		if (v != null && (numLinks = v.size()) != 0)
		{
			if (hLRO < 1 || hLRO > numLinks)
			{
				throw EssMAPIException.create(1100031);
			}
			int nLROIndex = (int)hLRO - 1;
			slro = (EssGLinkedObject)v.get(nLROIndex);

			if (slro == null)
			{
				throw EssMAPIException.create(1100032);
			}

			// The server call is made only when the entry's own handle equals hLRO; otherwise the
			// method returns without deleting.
			if (slro.getHLRO() == hLRO)
			{
				try
				{
					EssMAPIDir.LRODeleteObject(grid, slro.getLro().getHObject());
				}
				catch(EssMAPIException ex)
				{
					throw ex;
				}
       
 			}
		}
		else
		{
			throw EssMAPIException.create(1100032);
		}
	}

	/**
	 * The dt methods forward to EssGDTAPIDir. Calls other than the two that start a drill-through
	 * take the long handle that dtBeginDrillThrough or dtRequestDrillThrough returns.
	 */
	public static long dtBeginDrillThrough(EssGConnection grid,
										   EssGDataRange[] range) throws EssMAPIException
	{
		return EssGDTAPIDir.dtBeginDrillThrough(grid, range);
	}

	public static void dtConnect(long dtHandle)	throws EssMAPIException, IOException
	{
		EssGDTAPIDir.dtConnect(dtHandle);
	}

	public static void dtEndDrillThrough(long dtHandle) throws EssMAPIException
	{
		EssGDTAPIDir.dtEndDrillThrough(dtHandle);
	}
	
	/**
	 * BPM report execution goes to EssBPMDrillThrough instead of EssGDTAPIDir.
	 */
	public static Object dtExecuteBPMReport(EssGConnection grid, String destination, 
		Vector<EssDTReportProperty> dtReportProperties) throws EssMAPIException
	{
		return EssBPMDrillThrough.dtExecuteBPMReport(grid, destination, dtReportProperties);
	}
	
	public static void dtExecuteReport(long dtHandle, long reportId) 
		throws EssMAPIException
	{
		EssGDTAPIDir.dtExecuteReport(dtHandle, reportId);
	}
	
	public static EssGDTData[] dtGetData(EssGConnection grid, long dtHandle) throws EssMAPIException
	{
		return EssGDTAPIDir.dtGetData(grid, dtHandle);
	}
	
	public static EssGDTHeader[] dtGetHeader(EssGConnection grid, long dtHandle) throws EssMAPIException
	{
		return EssGDTAPIDir.dtGetHeader(grid, dtHandle);
	}
	
	public static EssGDTInfo dtGetInfo(long dtHandle) throws EssMAPIException
	{
		return EssGDTAPIDir.dtGetInfo(dtHandle);
	}
	
	public static EssGDataRange[] dtGetReportData(EssGConnection grid,
												  long dtHandle) throws EssMAPIException
	{
		return EssGDTAPIDir.dtGetReportData(grid, dtHandle);
	}
	
	public static EssGDTReport[] dtListReports(EssGConnection grid, long dtHandle) throws EssMAPIException
	{
		return EssGDTAPIDir.dtListReports(grid, dtHandle);
	}
	
	public static short dtReportCount(EssGConnection grid, EssGDataRange[] range) throws EssMAPIException
	{
		return EssGDTAPIDir.dtReportCount(grid, range);
	}
	
	public static long dtRequestDrillThrough(EssGConnection grid, EssGDataRange[] range) throws EssMAPIException
	{
		return EssGDTAPIDir.dtRequestDrillThrough(grid, range);
	}
	
	public static void dtSetInfo(long dtHandle, EssGDTInfo info) throws EssMAPIException
	{
		EssGDTAPIDir.dtSetInfo(dtHandle, info);
	}

	/**
	 * Valid only in state 6 after op 12. It builds one drill-data entry per linked object in list
	 * order and moves to state 7.
	 */
	public static EssGCellLinkResults getCellLinkResults(EssGConnection grid) 
		throws EssMAPIException
	{
		if (grid.getState() != 6)
			throw new EssMAPIException(1100020, 
									   "ESSG_STR_INVALIDGETRESULTS", 
									   EssMAPIException.NOARGS, 1);

		int op = grid.getOp();
		if (op != 12)
			throw new EssMAPIException(1100020, 
									   "ESSG_STR_INVALIDCELLLINKRESULTS", 
									   EssMAPIException.NOARGS, 1);

		ArrayList v = grid.getLinkedObjects();
		
		int numLinks = 0;
		if (v != null)
			numLinks = v.size();

		// An empty or null link list gives a zero-length array, not an error.
		EssGDrillData[] dd = new EssGDrillData[numLinks];

		//Create array of type DrillData
		for (int i = 0; i < numLinks; i++)
		{
			dd[i] = new EssGDrillData();
			
			EssGLinkedObject slro = (EssGLinkedObject)v.get(i);

			dd[i].setHLRO(slro.getHLRO());
			dd[i].setUsLinkObjType(slro.getUsLinkObjType());
			
			EssLRODESC lro = slro.getLro();
			
			if (lro.getMemComb() != null)
			{
				// The member combinations are cloned, so edits to the returned array do not change
				// the stored descriptor.
				dd[i].setPMbrCombos((String[])(lro.getMemComb()).clone());
			}
			
			//Set the description for each type of link
			switch (slro.getUsLinkObjType())
			{
				case 1:
					dd[i].setDescription(((EssGLRORegion)lro).getDesc());
					break;
				case 2:
					dd[i].setDescription("Cell Note");
					break;
				case 3:
					dd[i].setDescription(((EssGLROWinApp)lro).getDesc());
					break;
				case 4:
					dd[i].setDescription(((EssGLROURL)lro).getDesc());
					break;
				case 6: //BPM DT
					dd[i].setDescription(((EssGLROBPMDT)lro).getDesc());
					dd[i].setBPMLroDesc(lro);
					break;
				default:
					break;
			}
		}

		EssGCellLinkResults cellLinkResults = new EssGCellLinkResults();
		cellLinkResults.setCanDrill(grid.getIfDrill());
		cellLinkResults.setDrillData(dd);
		cellLinkResults.setState((short)1);
		
		 cellLinkResults.setRangeOut(new EssGDataRange(0L, 0L, 0L, 0L));

		// The returned range is all zeros; only the drill data and the can-drill flag carry
		// information.
		grid.setState((short)7);
		return cellLinkResults;
	}

	public static EssGDataPointResults getDataPointResults(EssGConnection grid) 
		throws EssMAPIException
	{
		String[] dpRets = null;
		EssGDataPointResults results = null;

		// Local path: the staged ranges are copied into new range objects and extracted with flags
		// 144 over the current grid. It checks neither op nor state and leaves the state as it is,
		// and an empty result throws.
		if (grid.getIfLocalKORODP())
		{
			int flags = 144;
			EssGDataRange ranges[] = null;

			ArrayList rgs = grid.getRanges();
			if (rgs != null && rgs.size() > 0)
			{
				ranges = new EssGDataRange[rgs.size()];
				for (int rngNum = 0; rngNum < rgs.size(); rngNum++)
				{
					EssGDataRange range = (EssGDataRange)rgs.get(rngNum);
					ranges[rngNum] = new EssGDataRange(range.getStartRow(), range.getStartColumn(), 
													   range.getNumRows(), range.getNumColumns());
				}
			}

			EssKROnlyOp kro = new EssKROnlyOp(grid, (EssGValue[][])grid.getGrid(), ranges, flags);
			kro.SSExtract();
			dpRets = kro.performDataPoint();
			if ((dpRets == null) || (dpRets.length == 0))
				throw new EssMAPIException(1100020, 
										   "ESSG_STR_INVALIDDATAPOINTRESULTS", 
										   EssMAPIException.NOARGS, 1);
					//There is no data available for the last method
			
			return new EssGDataPointResults(dpRets, (short)1);
		}

		// Server path: the op must be 16 and the state 6.
		EssGValue[][] data = (EssGValue[][])grid.getGrid();			
		
		if (grid.getOp() != 16)
			throw new EssMAPIException(1100020, 
									   "ESSG_STR_INVALIDDATAPOINTRESULTS", 
									   EssMAPIException.NOARGS, 1);
				//There is no data available for the last method
  
		if (grid.getState() != 6)
			throw new EssMAPIException(1100020, 
									   "ESSG_STR_INVALIDGETRESULTS", 
									   EssMAPIException.NOARGS, 1);
				//State is not correct for this operation
		
		ArrayList vPovPaths = new ArrayList();
		
		EssGValue pp = null;
		
		// With no stored grid, results stays null but the state still moves to 7.
		if (data != null)
		{
			//Traverse the datapoint and get long member path of all cells
			int cellRows = data.length;
			// Assumes a rectangular grid, taking the column count from row 0. Cells are read in
			// row-major order.
			int cellCols = data[0].length;
			int rowStart = 0;
			int colStart = 0;

			for (int i = rowStart; i < rowStart+cellRows; i++)
			{
				for (int j = colStart; j < colStart+cellCols; j++)
				{
					pp = data[i][j];
					
					if( pp != null )
					{
						short valType = pp.getCellTypebyValue();

						// Types 1, 15, 10, 19 and 18 contribute the cell string as is, and type 23
						// the text after the marker. Other types are skipped.
						switch( valType )
						{
						case 1:
						case 15:
						case 10:
						case 19:
						case 18:
							String cellValue = (String) pp.getValue();
							vPovPaths.add(cellValue);
							break;

						case 23: // the member path follows the separator marker
							String valDUMMsg = (String) pp.getValue();
							// Example: x"MBR-KEY-SEP"Sales yields Sales. If the marker is missing,
							// indexOf gives -1 and the substring starts at index 12.
							vPovPaths.add( valDUMMsg.substring(valDUMMsg.indexOf("\"MBR-KEY-SEP\"")+"\"MBR-KEY-SEP\"".length()) );
							break;
						default:
							break;
						}
					}
				}
			}

			dpRets = new String[vPovPaths.size()];
			
			vPovPaths.toArray(dpRets);

			results = new EssGDataPointResults(dpRets, (short)1);
		}

		// Moves to state 7 whether or not the grid held data.
		grid.setState((short)7);

		return results;
	}

	/**
	 * Returns the server, app, database, user and password of a region link (type 1). The
	 * empty-list and handle-range checks match getLRODesc.
	 */
	public static EssGConnectInfo getLinkedPartitionDesc(EssGConnection grid, long nHLro) 
		throws EssMAPIException
	{
		ArrayList v = grid.getLinkedObjects();
		int numLinks = 0;
		
		if(v == null || (numLinks = v.size()) == 0)
		{
			throw EssMAPIException.create(1100032);  
			//No linked objects were found on the current grid.
		}
		if(nHLro < 1 || nHLro > v.size())
		{
			throw EssMAPIException.create(1100031);
			//Invalid link index.
		}
		EssGLinkedObject slro = null; 
		EssGConnectInfo lroUserCopy = null;

		int nLROIndex = (int)nHLro - 1;
		slro = (EssGLinkedObject)v.get(nLROIndex);
		if (slro == null)
		{
			throw EssMAPIException.create(1100032);
		}
		// A non-region link, or an entry whose own handle differs from nHLro, ends with error
		// 1100031.
		if (slro.getHLRO() == nHLro)
		{
			if (slro.getUsLinkObjType() != 1)
			{
				throw EssMAPIException.create(1100031);
				//The selected linked object does not link to a partition.
			}
			else
			{
				EssGLRORegion mLroUser = (EssGLRORegion)slro.getLro();
				lroUserCopy = new EssGConnectInfo(mLroUser.getServerName(), mLroUser.getAppName(), 
					mLroUser.getDBName(), mLroUser.getUserName(), mLroUser.getPassword());
			}
		}
		if (lroUserCopy == null)
		{
			throw EssMAPIException.create(1100031);
		}
		return lroUserCopy;
	}

	/**
	 * Fetches the object behind a type 2, 3 or 4 link into path, using the connection's app and
	 * database. Other types throw 1100031, and an entry whose own handle differs from nHLro
	 * returns without fetching.
	 */
	public static void getLRO(EssGConnection grid, long nHLro, String path, long callBackValues) throws EssMAPIException
	{
		String appName = grid.getAppName();
		String dbName = grid.getDbName();

		ArrayList v = grid.getLinkedObjects();
		int numLinks = 0;
		
		if(v == null || (numLinks = v.size()) == 0)
		{
			throw EssMAPIException.create(1100032);  
			//No linked objects were found on the current grid.
		}
		if( nHLro < 1 || nHLro > v.size() )
		{
			throw EssMAPIException.create(1100031);
			//Invalid link index.
		}

		EssGLinkedObject slro = null;

		EssLROHANDLE hLro;
		int nLROIndex = (int)nHLro - 1;  

		slro = (EssGLinkedObject)v.get(nLROIndex);

		if (slro == null)
		{
			throw EssMAPIException.create(1100032);
		}
		if (slro.getHLRO() == nHLro)
		{
			short lroType = slro.getUsLinkObjType(); 
			if ( (lroType != 3) && 
				 (lroType != 2) && 
				 (lroType != 4) )
			{
				throw EssMAPIException.create(1100031);
			}
			else
			{
				hLro = slro.getLro().getHObject();

				long nativeLROHandle = hLro.getHObject();
				// The native handle is sent as decimal text; for example, 42 becomes "42".
				String handle = "" + nativeLROHandle;
				try
				{				
						EssMAPIDir.GetObject(grid, 134217728L, appName, 
							dbName, handle, path, false); 

				}
				catch(EssMAPIException em)
				{
					throw em;
				}
			}
		}
	}

	/**
	 * Builds a new description for link nHLro. For types 2, 3 and 4 it copies the update date,
	 * object type, native handle and user name, and then the note or the description and object
	 * name. Other types get a description holding only the link type. An entry whose own handle
	 * differs from nHLro throws 1100031.
	 */
	public static EssGLRODesc getLRODesc(EssGConnection grid, long nHLro) 
		throws EssMAPIException
	{
		ArrayList v = grid.getLinkedObjects();
		int numLinks = 0;
			
		if (v == null || (numLinks = v.size()) == 0)
		{
			throw EssMAPIException.create(1100032);  
				//No linked objects were found on the current grid.
		}
		if (nHLro < 1 || nHLro > v.size())
		{
			throw EssMAPIException.create(1100031);
				//Invalid link index.
		}
		EssGLinkedObject slro = null;

		EssGLRODesc desc = null;
		int nLROIndex = (int)nHLro - 1;
		slro = (EssGLinkedObject)v.get(nLROIndex);

		if (slro == null)
		{
			throw EssMAPIException.create(1100032);
		}

		if (slro.getHLRO() == nHLro)
		{
			desc = new EssGLRODesc();
			
			short lroType = slro.getUsLinkObjType();
			
			desc.setUsLinkObjType(lroType);
			
			if ( (lroType == 3) ||
				 (lroType == 2) ||
				 (lroType == 4) )
			{	
								  
				EssLRODESC lroDesc = slro.getLro();
				desc.setLastUpdate(lroDesc.getUpdateDate());
				desc.setUsLinkObjType(lroDesc.getObjType());
				desc.setNativeLROHandle(lroDesc.getHObject().getHObject());
				
				String userName = lroDesc.getUserName();
				
				if (userName != null && userName.length() > 0)
				{ 
					// Upper-cases only the first character; for example, "admin" becomes "Admin".
					// Null or empty names pass through unchanged.
					StringBuffer sb = new StringBuffer(userName);
					sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
					userName = sb.toString();
				}
				desc.setUsername(userName);				

				switch(lroDesc.getObjType())
				{
				case 2:
					desc.setNote(lroDesc.getNote()); 
					break;
				case 3:
					EssGLROInfo lroUserInfo = new EssGLROInfo();
					lroUserInfo.setDesc(((EssGLROWinApp)lroDesc).getDesc()); 
					lroUserInfo.setObjName(((EssGLROWinApp)lroDesc).getObjName());
					desc.setLroInfo(lroUserInfo);		
					break;
				case 4:
					lroUserInfo = new EssGLROInfo();
					lroUserInfo.setDesc(((EssGLROURL)lroDesc).getDesc());										
					lroUserInfo.setObjName(((EssGLROURL)lroDesc).getObjName());
					desc.setLroInfo(lroUserInfo);				 
					break;
				}
			}
		}
		if (desc == null)
			throw EssMAPIException.create(1100031);
		return desc;
	}

	/**
	 * Creates a separate grid connection from four 10L arguments, sets alias table "Default" and
	 * uses the class-wide row and column maxima.
	 */
	public static EssGConnection newGrid(EssGConnection grid) throws EssMAPIException
	{
		EssGConnection newGrid = null;
		newGrid = new EssGConnection(
										10L,10L,10L,10L);

		if (newGrid != null)
		{
			EssGGridOption gridOption = new EssGGridOption();
			
			gridOption.setOptionAliasTable("Default");//default value

			newGrid.setRetrievalOptions(gridOption);

			newGrid.setUserRowMax(EssGConnection.ESSG_MAXROWS);
			newGrid.setUserColMax(EssGConnection.ESSG_MAXCOLUMNS);
		}
		
		return newGrid;
	}

	/**
	 * dimOrMember must be non-null and is reported as parameter 2. infoCode must be 1 to 9, so 0
	 * or 10 throws 1100018 before the server is asked.
	 */
	public static String[] getMemberInfo(EssGConnection grid, 
		String dimOrMember, short infoCode, boolean getBaseMemberStatus) 
		throws EssMAPIException
	{
		essgCheckNull(dimOrMember, "getMemberInfo", 2);   // the third argument is the position of the parameter in input  
		if (infoCode < 1 || infoCode > 9)
		{
			throw EssMAPIException.create(1100018,
					"getMemberInfo");
		}
		return Operation.getMemberInfo(grid, dimOrMember, infoCode, getBaseMemberStatus);
	}

	
	/**
	 * Declared native, so its body comes from a loaded native library and not from Java code.
	 */
	public static native void loginSetPass(EssGConnection grid, 
		String loginID, String serverName, String appName, String dbName) 
		throws EssMAPIException;
	

	/**
	 * Sets the process-wide Constants.ARBORPATH. Null or empty input is ignored, and a path longer
	 * than ESS_PATHLEN throws 1030009 without changing the value.
	 */
	public static void setPath(String path) throws EssMAPIException
	{
		if (path == null || path.length() == 0)
		{
			return;
		}
		if (path.length() > Constants.ESS_PATHLEN)
		{
			throw new EssMAPIException( new EssMessage( 1030009, 4 ) );
		}
		Constants.ARBORPATH = path;
	}

	/**
	 * Requires a non-null, connected grid and then calls eSSUpdate with false, true and null data.
	 */
	public static void unlock(EssGConnection grid) throws EssMAPIException
	{ 
		if (grid == null || !grid.isConnected())
		{
			throw new EssMAPIException(1030001);
		}
		Operation.eSSUpdate(grid, false, true, null);
	}

	/**
	 * closeConnection calls this after destroyGrid; the body is empty.
	 */
	public static void term(EssGConnection grid) throws EssMAPIException
	{}

	// Update an LRO
	public static void updateLRO(EssGConnection grid, long nHLro, EssGLRODesc updatedLRODesc, long callBackValues) 
		throws EssMAPIException
	{
		// Rewrites link nHLro in place from updatedLRODesc, then sends it to the server. The
		// empty-list and handle-range checks match getLRODesc, and the new type must be 2, 3 or 4.
		ArrayList v = grid.getLinkedObjects();
		EssGLinkedObject slro = null;
		int numLinks = 0;

		if(v == null || (numLinks = v.size()) == 0)
		{
			throw EssMAPIException.create(1100032);
		}
		if(nHLro < 1 || nHLro > v.size())
		{
			throw EssMAPIException.create(1100031);
		}
		long lroObjType = 16L;
		int nLROIndex = (int)nHLro - 1;
		slro = (EssGLinkedObject)v.get(nLROIndex);
		if(slro == null)
		{
			throw EssMAPIException.create(1100032);
		}
		if(slro.getHLRO() == nHLro)
		{	
			// Check whether we are updating an LRO
			short lroType = updatedLRODesc.getUsLinkObjType();

			if ( (lroType != 3) && 
				(lroType != 2) && 
				(lroType != 4) )
			{
				throw EssMAPIException.create(
					1100031);
			}
			
			// Otherwise perform the update on the LRO
			EssLRODESC lro = slro.getLro();
			
			EssLROHANDLE handle = lro.getHObject();
		
			//Set the properties of the LRO
			lro.setObjType(lroType);
			lro.setUpdateDate(updatedLRODesc.getLastUpdate());

			String userName = updatedLRODesc.getUsername(); 
			lro.setUserName(userName);

			// The stored object type is remapped (2 to 0, 3 to 1, 4 to 2), and the server receives
			// 2, 3 and 2 as the object-type code. The casts assume the stored descriptor already
			// has the WinApp or URL class.
			switch(updatedLRODesc.getUsLinkObjType())
			{
				case 2:
					lro.setObjType((short)0);//change lro type
					lro.setNote(updatedLRODesc.getNote());
					lroObjType = 2L;
					break;
				case 3:
					lro.setObjType((short)1);

					EssGLROWinApp mAlro = (EssGLROWinApp)lro;
					mAlro.setDesc(updatedLRODesc.getLroInfo().getDesc());
					mAlro.setObjName(updatedLRODesc.getLroInfo().getObjName());
					lroObjType = 3L;
					break;
				case 4:
					lro.setObjType((short)2);
					
					EssGLROURL mAlro1 = (EssGLROURL)lro;
					mAlro1.setDesc(updatedLRODesc.getLroInfo().getDesc());
					mAlro1.setObjName(updatedLRODesc.getLroInfo().getObjName());
					lroObjType = 2L;
					break;
				default: 
					break;
			}
			
			// The local descriptor is changed before this call, so a server error leaves the list
			// entry updated but the server copy not.
			try
			{
				EssMAPIDir.LROUpdateObject(grid, handle, (short)lroObjType, lro);
			}
			catch(EssMAPIException em)
			{
				throw em;
			}
		}
	}

/****************************************************************************************
* Grid Only API helper methods
****************************************************************************************/
	private static void essgCheckValidOptionRange(long actionOptions, long lower, long upper, String FName)
		throws EssMAPIException
	{
		// Bounds are inclusive. With 0 to 2, the values 0, 1 and 2 pass, while -1 and 3 throw
		// 1100011 naming FName.
		if ((actionOptions < lower) || (actionOptions > upper))
		{
			throw EssMAPIException.create(
				1100011, FName);
		}
	}

	/******************************************************************************************
	* Check valid options
	******************************************************************************************/
	private static void essgCheckValidOptions(long actionOptions, long validOptions, String FName)
		throws EssMAPIException
	{
		// Any set bit outside validOptions fails. Example: 0x1080 against 0x1000 leaves 0x80 and
		// throws 1100011.
		long tmp = actionOptions &~ validOptions;
		
		if (tmp != 0)
		{
			throw EssMAPIException.create(
				1100011, FName);
		}
	}

	/******************************************************************************************
	* Checks that a range was supplied
	******************************************************************************************/
	private static void essgCheckCellRangeReq(int numRanges, EssGDataRange[] ranges, String FName)
		throws EssMAPIException
	{
		// Both the count and the array are tested, because callers pass a count of 0 when the
		// array is null.
		if (numRanges == 0 || ranges == null || ranges.length == 0)
		{
			throw EssMAPIException.create(
				1100017, FName);
		}
	}

	/******************************************************************************************
	* Checks that each range specified lies inside the grid limits (must call essgCheckCellRangeReq first)
	******************************************************************************************/
	private static void essgCheckValidRanges(EssGConnection grid, int numRanges, EssGDataRange ranges[], String FName)
		throws EssMAPIException
	{
		// Only the far edge is tested: start plus count must not exceed the user maximum. Example
		// with a maximum of 100 rows: start 95 with 5 rows gives 100 and passes, while 6 rows
		// gives 101 and throws 1100012.
		if (ranges != null)
		{
			for (int i = 0; i < numRanges; i++)
			{
				EssGDataRange range = ranges[i];
				// if any part of the range is outside bail
				if ((range.getStartRow() + range.getNumRows() > grid.getUserRowMax()) ||
					(range.getStartColumn() + range.getNumColumns() > grid.getUserColMax()))
				{
					throw EssMAPIException.create(
						1100012, FName);
				}
			}
		}
	}

	/******************************************************************************************
	* Checks that each range is only a single cell
	******************************************************************************************/
	private static void essgCheckValidCells(int numRanges, EssGDataRange[] ranges, String FName)
		throws EssMAPIException
	{
		// Each range must be exactly 1 row by 1 column, so a 1x2 range throws 1100016. Entries
		// must be non-null.
		for (int i = 0; i < numRanges; i++)
		{
			EssGDataRange range = ranges[i];
			if (!(range.getNumRows() == 1 && range.getNumColumns() == 1))
			{
				throw EssMAPIException.create(
					1100016, FName);
			}
		}
	}

	/******************************************************************************************
	* Returns the grid API version
	******************************************************************************************/
	public static long version()
	{
		// Fixed grid API version number handed to callers.
		return 725568L;
	}

	/******************************************************************************************
	* Throws if the given parameter is null
	******************************************************************************************/
	private static void essgCheckNull(Object obj, String FName, int position)
		throws EssMAPIException
	{
		// Message 1100015 gets the parameter position and method name as its arguments.
		if (obj == null)
		{
			throw EssMAPIException.create("1100015",
					new Object[]{new Integer(position),FName});
		}
	}

	/******************************************************************************************
	* Used to check valid row
	******************************************************************************************/
	private static void essgCheckValidRow(EssGConnection grid, long row, String FName)
		throws EssMAPIException
	{
		// A row equal to the maximum passes; only a greater row throws 1100022.
		if (row > grid.getUserRowMax())
		{
			throw EssMAPIException.create(
				1100022, FName);
		}
	}
	
	/******************************************************************************************
	* Used to check valid column
	******************************************************************************************/
	private static void essgCheckValidColumn(EssGConnection grid, long col, String FName)
		throws EssMAPIException
	{
		// A column equal to the maximum passes; only a greater column throws 1100023.
		if (col > grid.getUserColMax())
		{
			throw EssMAPIException.create(
				1100023, FName);
		}
	}
	
	// KeepOrRemoveOnly local
	public static EssGValue[][] performLocalKeepOnly(EssGConnection grid, EssGDataRange ranges[], 
		long actionOptions, EssGValue data[][])
		throws EssMAPIException
	{
	    // Extracts keep-only over caller-supplied data with flags 112, without touching the
	    // connection's state or op.
	    EssGValue[][] retData = null;
	    int ssextractflags = 112; 
	    EssKROnlyOp kro = new EssKROnlyOp(grid, data,ranges, ssextractflags);
	    retData = kro.SSExtract();
	    return retData;
	}

	public static EssGValue[][] performLocalRemoveOnly(EssGConnection grid, EssGDataRange ranges[], 
		long actionOptions, EssGValue data[][])
		throws EssMAPIException
	{
	    // Same as keep-only except for the extract flags, 113.
	    EssGValue[][] retData = null;
	    int ssextractflags = 113; 
	    EssKROnlyOp kro = new EssKROnlyOp(grid, data,ranges, ssextractflags);
	    retData = kro.SSExtract();
	    return retData;
	}

	/**
	 * Runs the same extraction as getDataPointResults' local path, but for one explicit cell over
	 * caller-supplied data and with no state or op checks.
	 */
	public static EssGDataPointResults performLocalDataPoint(EssGConnection grid, 
		long row, long col, EssGValue data[][]) throws EssMAPIException
	{
		String[] dpRets = null;

		// Special flags for calling SSExtract for DataPoint
		int extractFlags = 144;

		EssGDataRange []ranges = new EssGDataRange[] { (new EssGDataRange(row, col, 1L, 1L)) };

		EssKROnlyOp kro = new EssKROnlyOp(grid, data, ranges, extractFlags);

		kro.SSExtract();

		dpRets = kro.performDataPoint();

		// Check if dpRets is null
		if ((dpRets == null) || (dpRets.length == 0))
		{
			throw new EssMAPIException(1100020, 
									   "ESSG_STR_INVALIDDATAPOINTRESULTS", 
									   EssMAPIException.NOARGS, 1);
				// There is no data available for the last method Datapoint
		}

		// Create EssGDataPointResults from the resulting pov path
		return new EssGDataPointResults(dpRets, (short)1);
	}

	/**
	 * Applies the same state and op gate as getResults and also moves to state 7, but returns the
	 * connection's extended result form.
	 */
	public static Object[] getResultsEx(
		EssGConnection grid)  throws EssMAPIException
	{   
		if (grid.getState() != 6)
			throw new EssMAPIException(1100020, 
				"ESSG_STR_INVALIDGETRESULTS", 
				EssMAPIException.NOARGS, 1);
			//State is not correct for this operation

		int op = grid.getOp();
		if (op >= 15 || op == 6)
		{
			throw new EssMAPIException(1100020, 
				"ESSG_STR_NODATAROWSAVAIL", 
				EssMAPIException.NOARGS, 1);
			//There is no data available for the last request
		}

		grid.setState((short)7);
		return grid.getResultsEx();
	}

	/**
	 * Has an empty body, so calling it has no effect.
	 */
	public static void freePFResults(EssGConnection conn, long hQueryResults) 
		throws EssMAPIException
	{
	}

	/**
	 * Stages op 24 for bounded ranges with the given options and cascade settings.
	 * performOperation does not require a non-null result for this op.
	 */
	public static void beginCascade(EssGConnection  grid, 
		 EssGDataRange ranges[], 
		 EssGCascadeInfo cascadeInfo, 
		 long actionOptions) throws EssMAPIException
	{
		String FName = "EssGBeginCascade";

		if (!grid.isConnected())
		{
			throw new EssMAPIException(1030001);
		}

		int nRanges = 0;
		if (ranges != null)
		{
			nRanges = ranges.length;
		}

		essgCheckCellRangeReq(nRanges, ranges, FName);
		essgCheckValidRanges(grid, nRanges, ranges, "EssGBeginCascade");

		grid.setOp(24);
		grid.setState((short)1);
		grid.setActionOptions((int) actionOptions);

		for (int i = 0; i < ranges.length; i++)
		{
			grid.addRange(ranges[i]);
		} 
		// The cascade settings are stored after the ranges, once every check has passed.
		grid.setCascadeInfo(cascadeInfo);
	}

	/**
	 * After performOperation, the per-report grids are read through this count and the two getters
	 * below.
	 */
	public static int getNumOfCascadeResults(EssGConnection grid)
		   throws EssMAPIException
	{
		return grid.getNumberOfCascadeReports();
	}

	public static EssGValue[][] getCascadeResult(EssGConnection grid, int whichReport)
		   throws EssMAPIException
	{
		return grid.getCascadeReport(whichReport);
	}

	public static EssGValue[][][] getAllCascadeResult(EssGConnection grid)
		   throws EssMAPIException
	{
		return grid.getAllCascadeReports();
	}    
	
	/**
	 * setUMC
	 * 
	 * Registers the Studio model described by the UMC string with the grid.
	 *
	 * Studio drill-through will be available if this is successful.
	 * 
	 * @param UMC UMC string describing the Studio model
	 * @param username username
	 * @param password Password
	 * @param passwordIsToken Is password a token
	 */	
	public static void setUMC(EssGConnection grid, String UMC, String username, String password, boolean passwordIsToken) 
		throws EssMAPIException
	{
		// A null UMC does nothing.
		if (UMC != null)
		{
			try {
				// determine if dtclient.jar is available
				Class.forName("com.brinera.cp.clients.util.UMCParser");

				// Any exception, including a missing parser class, is logged as a warning and not
				// rethrown. setBPMInfo runs only after parsing and parseUmcModel succeed.
				UMCParser paramParser = new UMCParser(UMC);
				new dtClient().parseUmcModel(paramParser.getModelName());
				grid.setBPMInfo(username, password, paramParser.getUrl(), paramParser.getModelName(), paramParser.getVersion(), UMC);
				grid.getBPMInfo().setPasswordIsToken(passwordIsToken);
			}
			catch (Exception ex) {
				DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle",
					"UMC_rejected_by_Ralnetia_Studio",
					new Object[] { ex.toString() }, "");
			}
		}
	} 

	/**
	 * getMemberCellDTResults
	 * 
	 * Retrieve Studio drill-through reports for the member combinations in a cell
	 * 
	 * @param ranges Input cell range - should be a single cell
	 */	
	public static EssGCellLinkResults getMemberCellDTResults(EssGConnection grid, EssGValue[][] ranges)
		throws EssMAPIException
	{			
		// Clears the existing link objects, then lists BPM drill-through reports for the given
		// cells. The result is stored as a one-entry link list and reported as drill data. No
		// state check or state change is made.
		EssGLinkedObject dtlro = null;
		EssGDrillData[] dd = null;

		grid.essgCleanUpLinkObjs();

		dd = new EssGDrillData[0];

		// BPM listing needs a server version of at least 725248 and isBPMUMC true. Otherwise the
		// result carries an empty drill-data array.
		if (grid.getServerVersion() >= 725248 &&
			(grid.isBPMUMC()))
		{
			try {	
				dtlro = EssBPMDrillThrough.listBPMDrillThroughReports(grid, ranges);
				if (dtlro != null) {
					ArrayList v = new ArrayList();
					v.add(dtlro);
					grid.setLinkedObjects(v);
					v = grid.getLinkedObjects();

					int numLinks = 0;
					if (v != null) {
						numLinks = v.size();
					}
					dd = new EssGDrillData[numLinks];

					for (int i = 0; i < numLinks; i++) {
						dd[i] = new EssGDrillData();
						EssGLinkedObject slro = (EssGLinkedObject) v.get(i);

						dd[i].setHLRO(slro.getHLRO());
						dd[i].setUsLinkObjType(slro.getUsLinkObjType());

						EssLRODESC lro = slro.getLro();

						if (lro.getMemComb() != null) {
							dd[i].setPMbrCombos((String[]) (lro.getMemComb())
									.clone());
						}

						// Set the description for each type of link
						switch (slro.getUsLinkObjType()) {
						case 6: // BPM DT
							dd[i].setDescription(((EssGLROBPMDT) lro).getDesc());
							dd[i].setBPMLroDesc(lro);
							break;
						}
					}
				}
			}
			catch (EssMAPIException ex) {
				// The error is logged, not thrown, so the caller still gets results with whatever
				// drill data was built, empty if listing failed.
				DsfLoggingService.sm_logError(ex);
			}
		}


		EssGCellLinkResults cellLinkResults = new EssGCellLinkResults();
		cellLinkResults.setCanDrill(grid.getIfDrill());
		cellLinkResults.setDrillData(dd);

		cellLinkResults.setRangeOut(new EssGDataRange(0L, 0L, 0L, 0L));

		return cellLinkResults;
	} 
	
	/**
	 * listBPMDrillThroughReports
	 * 
	 * @param ranges Input cells - should be a single cell
	 */	
	public static Object listBPMDrillThroughReports(EssGConnection grid, EssGValue[][] ranges) 
		throws EssMAPIException {
		return EssBPMDrillThrough.listBPMDrillThroughReports(grid, ranges);
	}
	
	/**
	 * setBPMDTColorCoding
	 * 
	 * @param cornerCellValues member combinations of the cells to be checked for drill-through
	 */	
	public static java.io.Serializable setBPMDTColorCoding(EssGConnection grid, String[][] cornerCellValues) 
		throws EssMAPIException
	{
		// Returns a two-slot array. Slot 0 holds one boolean per input combination, true when that
		// combination has BPM reports. Slot 1 lists each distinct member name that has reports on
		// its own, in first-seen order. Example: [["A","B"],["B","C"]] checks both pairs, then A,
		// B and C once each.
		java.io.Serializable [] sreturnVal = new java.io.Serializable[2];
		boolean[] drillThrough;
		int i;
		String[] cellNames;
		boolean isRecursive;

		ArrayList v = new ArrayList();
		drillThrough = new boolean[cornerCellValues.length];

		try {
			grid.getBPMInfo().setDTRList(grid);
			isRecursive = grid.getBPMInfo().isRecursiveHierarchies();
		}
		catch (EssMAPIException em) {
			// Error 99999 while loading the report list logs a warning and returns null; other
			// errors propagate.
			if (em.getErrorNo() == 99999) {
				/* no drill through available from Ralnetia Studio*/
				DsfLoggingService
				.logWarning(
						"com.ralnetia.server.resource_bundles.EssResourceBundle",
						"Ralnetia_Studio_drillthrough_functionality_unavailable",
						null, "");
				return null;
			} else
				throw em;
		}

		/* parent level/generation info is only needed for recursive hierarchies */
		if (isRecursive)
		{
			EssBPMDrillThrough.setMemberLvlGenInfoEx(grid);
		}

		// Level and generation info, when needed for recursive hierarchies, is loaded above before
		// any of these checks.
		for (i = 0; i < cornerCellValues.length; i++) {
			if (EssBPMDrillThrough.isBPMDrillThroughReports(grid,
					cornerCellValues[i])) {
				drillThrough[i] = true;
			} else {
				drillThrough[i] = false;
			}
			// collect the distinct cells to check for drill-through
			for (int ii = 0; ii < cornerCellValues[i].length; ii++) {
				if (!v.contains(cornerCellValues[i][ii])) {
					v.add(cornerCellValues[i][ii]);
				}
			}
		}

		ArrayList v1 = new ArrayList();
		// Each distinct name is checked alone as a one-element combination.
		for (i = 0; i < v.size(); i++) {
			cellNames = new String[1];
			cellNames[0] = (String) v.get(i);
			
			if (EssBPMDrillThrough.isBPMDrillThroughReports(grid, cellNames)) {

				v1.add(cellNames[0]);

			}
		}

		
		sreturnVal[0] = drillThrough;
		sreturnVal[1] = (String[])v1.toArray(new String[0]);

		return sreturnVal;
	} 
	
		/******************************************************************************************
		* Collects the non-empty member cells (POV row, column labels and row labels)
		* that intersect the given range; the last one goes into row 0, the others into row 1.
		******************************************************************************************/
		static EssGValue[][] getMemberIntersection(EssGValue[][] gridData, EssGDataRange corner, HashMap dim2DimIdMap) {
			
			// The corner range must lie inside gridData; the indexes are cast from long to int.
			EssGValue[][] returnGridData = null;
			
			int startRow = (int) corner.getStartRow();
			int startCol = (int) corner.getStartColumn();
			int numRows = (int) corner.getNumRows();
			int numCols = (int) corner.getNumColumns();
			int rows = gridData.length;
			// The column count is taken from the last row.
			int cols = gridData[(rows - 1)].length;
			int rowLabelInd = 0;
			int colLabelInd = 0;
			int indCol = 0;
			int povOffset = 0;
			// When row 0 is a multi-member POV row, the label search starts at row 1.
			boolean isMultiMbrPOV = Operation.checkPOVRowPresent(gridData[0], dim2DimIdMap);    
			
			if (isMultiMbrPOV) {	
				povOffset  = 1;
			}
			
			
			// Finds the first row whose column-0 cell has type 10, 19, 22 or 23. Rows above it are
			// column headers, and if none matches rowLabelInd stays 0.
			for (int r = povOffset; r < rows; r++) {
				
				short colType = gridData[r][indCol].getCellTypebyValue();
				if ((colType == 10) || (colType == 19) || (colType == 22) || (colType == 23)) {
					rowLabelInd = r;
					break;
				}
			}
			
			// When the label row is row 1, the header scan below starts from row 0 again.
			if (rowLabelInd ==  1  ){
				povOffset = 0;
			}
					
			// The first label-type cell in row povOffset marks where data columns begin, and the
			// columns to its left hold row labels.
			for (int c = indCol; c < cols; c++) {
				
				short rowType = gridData[povOffset][c].getCellTypebyValue();
				
				if ((rowType == 10) || (rowType == 19) || (rowType == 22) || (rowType == 23)) {
					colLabelInd = c;
					break;
				}
			}
			
			LinkedHashSet mbrList = new LinkedHashSet();
			
			// Non-empty POV cells go in first. The LinkedHashSet keeps insertion order and drops
			// repeats by EssGValue equality.
			if (isMultiMbrPOV) {				

				
					for (int i = 0; i < gridData[0].length; i++) {
						
						if ((gridData[0][i] != null) && ((gridData[0][i].getValue() != null) && (gridData[0][i].getValue().toString().length() > 0))) {
							mbrList.add(gridData[0][i]);
							
						}
					}
				
			}
		
			int iRowLabelStartingRow=povOffset;
			int iRowLabelLastRow=rowLabelInd;
			// For each column in the range, this collects non-empty header cells from row
			// povOffset up to, but not including, rowLabelInd. It is skipped when both label
			// indexes are 1.
			for (int c = startCol ; c < (startCol + numCols); c++) {		
			
				if ((rowLabelInd == 1) && (colLabelInd == 1)) {
					break;
				}
				for (int r = iRowLabelStartingRow ; r < iRowLabelLastRow; r++) {				

					
					if ((gridData[r][c] != null) && ((gridData[r][c].getValue() != null) && (gridData[r][c].getValue().toString().length() > 0))) {	
						mbrList.add(gridData[r][c]);
						
					}
				}
				
			}

			iRowLabelStartingRow=startRow;
			iRowLabelLastRow=startRow + numRows;
			// For each row in the range, this collects non-empty row-label cells from column 0 up
			// to, but not including, colLabelInd.
			for (int r = iRowLabelStartingRow; r < iRowLabelLastRow; r++) {
				
				for (int c = indCol; c < colLabelInd; c++) {
					
					if ((gridData[r][c] != null) && ((gridData[r][c].getValue() != null) && (gridData[r][c].getValue().toString().length() > 0))) {					 			
						mbrList.add(gridData[r][c]);
						
					}
				}
			}

			EssGValue[] members = (EssGValue[]) mbrList.toArray(new EssGValue[0]);		

			int size = members.length;

			// Example with members [P, C, R]: row 1 gets P and C at columns 0 and 1, and row 0
			// gets R at column 2, with other slots null. A single member lands at row 0, column 0.
			returnGridData = new EssGValue[2][size];
			
			for (int cnt = 0; cnt < size; cnt++) {
				
				if (cnt < (size - 1)) {
					
					returnGridData[1][cnt] = members[cnt];
				} else {
					returnGridData[0][cnt] = members[cnt];
				}
			}

			return returnGridData;
		}

}
