/*
 * Holds the state of one grid session on top of a base Connection: the native handles, the
 * retrieval options and ranges, cached linked objects, the cascade output and the retrieved grid
 * itself. The grid arrives either as an object array (EssGValue[][], or an Object[] whose first
 * element is a String[][] or Object[][]) through addToGrid or setGrid, or as a raw byte buffer
 * through setGridAsByteArray. getResults and getResultsEx derive m_outRange from whichever form is
 * present, and getGrid(range) uses that range to clip and copy a sub-grid. setState(1) resets the
 * per-operation fields, and isGridConnected checks the handles and state before an operation runs.
 */
package com.ralnetia.services.olap.grid.grid_direct;

import com.ralnetia.api.dataquery.EssGridMetaData;
import com.ralnetia.services.olap.grid.EssDatatype;
import com.ralnetia.services.olap.grid.EssGCascadeInfo;
import com.ralnetia.services.olap.grid.EssGDataRange;
import com.ralnetia.services.olap.grid.EssGFormulaInfo;
import com.ralnetia.services.olap.grid.EssGGridOption;
import com.ralnetia.services.olap.grid.EssGLinkedObject;
import com.ralnetia.services.olap.grid.EssGValue;
import com.ralnetia.services.olap.grid.exception.EssInvalidOptionException;
import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.EssLRODESC;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.main_direct.EssByteArrayInputStream;
import com.ralnetia.services.olap.main.main_direct.EssDataInputStream;

import java.io.IOException;
import java.util.ArrayList;

public class EssGConnection extends Connection 
{

    /**
     * Integer.MAX_VALUE acts as the no-limit default for the user row and column caps, both in the
     * constructors and when a non-positive cap is passed.
     */
    static int ESSG_MAXROWS    =   java.lang.Integer.MAX_VALUE;
        static int ESSG_MAXCOLUMNS =   java.lang.Integer.MAX_VALUE;

        private EssGGridOption m_option = null;
        /**
         * Operation code stored by setOp; within this class it is only read back by getOp.
         */
        private int m_op = 0;  
        private int m_actionOptions = 0;
        /**
         * Index 0 is read as the start range and index 1 as the end range; filled by addRange and
         * emptied in place by setState(1).
         */
        private ArrayList m_ranges = null;
        private EssLRODESC m_LRODesc;
        /**
         * Linked-object cache, left untouched by setLinkedObjects and essgCleanUpLinkObjs while
         * m_bDisableLROCache is true.
         */
        private ArrayList LinkedObjects;
        /**
         * Current result: an EssGValue[][] or an Object[] whose element 0 is a String[][] or
         * Object[][]; those are the shapes that getResults, getDataRangeFromGrid and
         * getGridTypeFromGrid recognise.
         */
        private Object m_grid;
        private int m_ulUserRowMax;
        private int m_ulUserColMax;
        private boolean m_fReRetrieve = false;
        private EssGLinkedObject m_lpSelectedObject = null;
        private boolean m_fDrill;
        private boolean m_fZoom;
        /**
         * Must be nonzero, together with the API, instance and context handles, for isConnected
         * and isGridConnected to report a connection.
         */
        private long m_hGrid = 0L;


    private int  m_ulAccessRights = 0;
    private EssGConnection m_DAGrid = null;
    private boolean m_bLocalKORODP = false;
    /**
     * When true and a buffer is set, getResults and getResultsEx read the result from m_dis
     * instead of inspecting m_grid.
     */
    private boolean m_bGridAsByteArray = false;
    private byte[] m_gridAsByteArray;
    private EssByteArrayInputStream m_bis;
    /**
     * Reads from m_bis, so every read in getResults advances the position that getGridAsByteArray
     * later starts from.
     */
    private EssDataInputStream m_dis;
    private boolean m_useMTReport;
    /**
     * Size of the current result; set by getResults and getResultsEx, and computed by
     * getGrid(range) only when still null, after which it is reused.
     */
    private EssGDataRange m_outRange;
    /**
     * Starts as an empty array, so getResultsEx returns a non-null formula entry unless
     * setFormulaInfo stores null.
     */
    private EssGFormulaInfo[] m_formulaInfo = new EssGFormulaInfo[0];
    private EssGCascadeInfo m_cascadeInfo;
    private EssGValue[]  m_cascadeCells;
    private EssDTBPMConnectionInfo m_dtBPM = new EssDTBPMConnectionInfo();
    private boolean m_bDisableLROCache = false;
    private String[] m_addnlpovmbrsforpivot;

    
    private ArrayList m_unknownmbrmsgs;
    /**
     * Result-shape code: 1 for EssGValue[][], 2 or 4 for a wrapped String[][], and 3 for a wrapped
     * Object[][], matching getGridTypeFromGrid; the default is 1.
     */
    private int m_getRowsReturnType = 1;
    private EssGridMetaData m_gridMetaData = null;
    
    
    private Object m_performOpResult;
    /**
     * List of EssGValue[][] reports in the order they were added; null reports are never added.
     */
    private ArrayList m_CascadeOutput = new ArrayList();
    
    /**
     * Takes the handles as given and starts with unlimited row and column caps.
     */
    EssGConnection(long apiHandle, long gridHandle, long ctxHandle, long sessHandle)
    {
        super(apiHandle, ctxHandle, sessHandle);
        m_hGrid = gridHandle;
        m_ulUserColMax = ESSG_MAXCOLUMNS;
        m_ulUserRowMax = ESSG_MAXROWS;
    }

    /**
     * Passes the fixed value 10L as the API handle and stores it as the grid handle, so both are
     * nonzero, then copies the session, credentials, server and database settings from conn and
     * marks this connection as in main and shared use.
     */
    EssGConnection(Connection conn) 
    {
        super(10L, conn.getContextHandle(), conn.getInstanceHandle());
        m_hCtx = conn.getContextHandle();
        m_hGrid = 10L;
        m_ulUserColMax = ESSG_MAXCOLUMNS;
        m_ulUserRowMax = ESSG_MAXROWS;
        setSession(conn.getSession());
        setUserName(conn.getUserName());
        setPassword(conn.getPassword());
        setCSSToken(conn.getCSSToken());
        setLoginID(conn.getLoginID());
        setServerName(conn.getServerName());
        setServerVersion(conn.getServerVersion());
        setServerProtocolVersion(conn.getServerProtocolVersion());
        setInMainUse(true);
        setInSharedUse(true);
        setClientLanguage(conn.getClientLanguage());
        // Runs after setSession so the copied session now reports this grid connection as its
        // owner rather than conn.
        getSession().setOwnerConnection(this);
        setMessageHandler(conn.getMessageHandler());
        setAccess(conn.getAccess());
        setAppType(conn.getAppType());
        setAppLocale(conn.getAppLocale());
        setNativeCharset(conn.getNativeCharset());
        setServerPort(conn.getServerPort());
        setAppName(conn.getAppName());
        setDbName(conn.getDbName());
        setDbActive(conn.isDbActive());
        setParitySupported(conn.isParitySupported());
        setMultiMemberPOVSupported(conn.isMultiMemberPOVSupported());
    }

    long getGridHandle()
    {
        return m_hGrid;
    }

    void setGridHandle(long gridHandle)
    {
        m_hGrid = gridHandle;
    }

    EssGGridOption getRetrievalOptions()
    {
        return m_option;
    }

    void setRetrievalOptions(EssGGridOption opt) throws EssMAPIException
    {
        m_option = opt;
    }

    /**
     * While the cache is disabled the argument is ignored and the previous list stays in place.
     */
    void setLinkedObjects(ArrayList lrolist)
    {
        if(!m_bDisableLROCache)
        {
            LinkedObjects = lrolist;
        }
    }

    ArrayList getLinkedObjects()
    {
       return LinkedObjects;
    }

    int getAccessRights()
    {
        return m_ulAccessRights;
    }

    void setAccessRights(int accessRights)
    {
        m_ulAccessRights = accessRights;
    }

    /**
     * Empties the cached list in place (the same list object is kept) and resets access rights to
     * 0; when the cache is disabled it returns before either step, so the access rights also stay
     * unchanged.
     */
    void essgCleanUpLinkObjs()
    {
        if(m_bDisableLROCache)
            return;

        if(LinkedObjects != null)
        {
            LinkedObjects.clear();
        }
        setAccessRights(0);
    }

    /**
     * Drops only the grid reference; m_outRange, the byte buffer and the ranges keep their values.
     */
    void essgCleanUpPrevOperation()
                throws EssMAPIException
    {
        m_grid = null;
    }

    void setSelectedObject(EssGLinkedObject lo)
    {
        m_lpSelectedObject = lo;
    }

    EssGLinkedObject getSelectedObject()
    {
        return m_lpSelectedObject;
    }
    
    void setCascadeInfo(EssGCascadeInfo info)
    {
        this.m_cascadeInfo = info;
    }

    EssGCascadeInfo getCascadeInfo()
    {
        return this.m_cascadeInfo;
    }

    void setFormulaInfo(EssGFormulaInfo[] info)
    {
        this.m_formulaInfo = info;
    }
    
    /**
     * BPM mode depends only on whether a URL has been stored in m_dtBPM.
     */
    public boolean isBPMUMC(){
    	if(m_dtBPM.BPMUrl == null)
    		return false;
    	else 
    		return true;
    }
    public boolean isBPMRunning(){
    	return m_dtBPM.isBPMRunning;
    }
    
    void setBPMInfo(String BPMUrl, String BPMUsername,String BPMPassword, String BPMServername, String BPMApplicationName, String BPMDatabaseName) 
    {
    	m_dtBPM.setBPMInfo(BPMUrl, BPMUsername, BPMPassword, BPMServername, BPMApplicationName, BPMDatabaseName);
    	
    }
    
    /**
     * Returns the live info object, so changes a caller makes to it affect this connection.
     */
    public EssDTBPMConnectionInfo getBPMInfo(){
    	return m_dtBPM;
    }
    
    EssGFormulaInfo[] getFormulaInfo()
    {
        return this.m_formulaInfo;
    }

    void setOp(int op)
    {
        m_op = op;
    }

    /**
     * State 1 starts a fresh operation: clears the cancel flag, ranges, report file and spec,
     * action options, local flag and selected object, and sets drill off and zoom on (zoom starts
     * as false when the field is created).
     */
    @Override
    public void setState(short s)
    {
        super.setState(s);
        if(s == 1)
        {
            m_bCancelled = false;
            if(m_ranges != null)
            {
                m_ranges.clear();
            }
            m_reportFile = null;
            m_reportSpec = null;
            m_actionOptions = 0;
            m_bLocal = false;
            m_lpSelectedObject = null;
            m_fDrill = false;
            m_fZoom = true;
        }
    }

    void setLRODesc(EssLRODESC desc)
    {
        m_LRODesc = desc;
    }

    EssLRODESC getLRODesc()
    {
        return m_LRODesc;
    }

    /**
     * The list is created on first use even for a null argument, and null ranges are skipped, so
     * positions 0 and 1 hold the first two non-null ranges added.
     */
    void addRange(EssGDataRange range)
    {
        if(m_ranges == null)
            m_ranges = new ArrayList();
        if(range != null)
            m_ranges.add(range);
    }

    int getActionOptions()
    {
        return m_actionOptions;
    }

    EssGConnection getDAGrid()
    {
        return m_DAGrid;
    }

    void setDAGrid(EssGConnection grid)
    {
        m_DAGrid = grid;
    }

    int getUserRowMax()
    {
        return m_ulUserRowMax;
    }

    /**
     * A non-positive value falls back to Integer.MAX_VALUE; a positive long is narrowed to int, so
     * for example 4294967301 (2^32 + 5) is stored as 5.
     */
    void setUserRowMax(long rowMax)
    {
        m_ulUserRowMax =(int)(rowMax > 0L ? rowMax : ESSG_MAXCOLUMNS);
    }

    int getUserColMax()
    {
        return m_ulUserColMax;
    }

    /**
     * Same rule as the row cap: zero or negative means Integer.MAX_VALUE, and positive values are
     * narrowed to int.
     */
    void setUserColMax(long colMax)
    {
        m_ulUserColMax =(int)(colMax > 0L ? colMax : ESSG_MAXROWS);
    }

    int getOp()
    {
        return m_op;
    }

    /**
     * Null when no range has been added, otherwise the first one added.
     */
    EssGDataRange getStartRange()
    {
        return m_ranges != null && m_ranges.size() != 0 ? (EssGDataRange)m_ranges.get(0) : null;
    }

    ArrayList getRanges()
    {
        return m_ranges;
    }

    /**
     * Needs at least two ranges; with one or none it returns null.
     */
    EssGDataRange getEndRange()
    {
        return m_ranges != null && m_ranges.size() >= 2 ? (EssGDataRange)m_ranges.get(1) : null;
    }

    void setActionOptions(int actionOptions)
    {
        m_actionOptions = actionOptions;
    }

    /**
     * Rebuilds an EssGValue[][] grid into a new array with normalised cell types; any other
     * object, including null or a zero-row array, is stored unchanged.
     */
    void addToGrid(Object grid)
    {
        if(grid != null && (grid instanceof EssGValue[][]))
        {
            EssGValue gridTemp[][] = (EssGValue[][])(EssGValue[][])grid;
            int numberOfRows = gridTemp.length;
            if(numberOfRows > 0)
            {
                // The column count comes from row 0, so a shorter later row throws
                // ArrayIndexOutOfBoundsException, which is not among the exceptions caught below.
                int numberOfColumns = gridTemp[0].length;
                EssGValue gi[][] = new EssGValue[numberOfRows][numberOfColumns];
                try
                {
                    for(int r = 0; r < numberOfRows; r++)
                    {
                        for(int c = 0; c < numberOfColumns; c++)
                        {
                            EssGValue v = gridTemp[r][c];
                            int cellType;
                            // Types 0, 3, 4, 7, 8 and 9 reuse the source cell object; a missing
                            // type-3 cell is retagged to type 7, which also changes the caller's
                            // cell because it is the same object.
                            switch(cellType=v.getCellType().getValue())
                            {
                            case 0:
                            case 3:
                            case 4:
                            case 7:
                            case 8:
                            case 9:
                                gi[r][c] = v;
                                if(cellType == 3 && v.isMissing())
                                    gi[r][c].setCellTypeByValue((byte)7);
                                break;

                            // Type 2 must hold a Long, which is copied into a new DOUBLE cell; for
                            // example Long 42 becomes 42.0.
                            case 2:
                                Long longobj = (Long)v.getValue();
                                gi[r][c] = new EssGValue(new Double(longobj.doubleValue()), EssDatatype.DOUBLE);
                                break;

                            // Text-like types are rewrapped with the same value: 1 and 18 as
                            // STRINGEX, 11 and 21 as FORMULAEX, 15 and 20 as STRINGEXwFORMULA, 23
                            // as MEMBERwKEY, and the remaining 10 and 19 as MEMBEREX.
                            case 1:
                            case 10:
                            case 11:
                            case 15:
                            case 18:
                            case 19:
                            case 20:
                            case 21:
                            case 23:
                                if(cellType == 1 || cellType == 18)
                                {
                                    gi[r][c] = new EssGValue(v.getValue(), EssDatatype.STRINGEX);
                                    break;
                                }
                                if(cellType == 11 || cellType == 21)
                                {
                                    gi[r][c] = new EssGValue(v.getValue(), EssDatatype.FORMULAEX);
                                    break;
                                }
                                if(cellType == 20 || cellType == 15)
                                {
                                    gi[r][c] = new EssGValue(v.getValue(), EssDatatype.STRINGEXwFORMULA);
                                    break;
                                }
                                if(cellType == 23)
                                    gi[r][c] = new EssGValue(v.getValue(), EssDatatype.MEMBERwKEY);
                                else
                                    gi[r][c] = new EssGValue(v.getValue(), EssDatatype.MEMBEREX);
                                break;

                            // These types keep no value and become an empty FORMULA cell.
                            case 12:
                            case 13:
                            case 14:
                            case 16:
                            case 17:
                                gi[r][c] = new EssGValue("", EssDatatype.FORMULA);
                                break;

                            // Types 24 and 25 map to the shared MISSING or BLANK constants
                            // depending on the missing flag.
                            case 24:
                            case 25:
                                if(v.isMissing())
                                    gi[r][c] = EssGValue.MISSING;
                                else
                                    gi[r][c] = EssGValue.BLANK;
                                break;

                            // Any type not listed above becomes the shared BLANK constant.
                            default:
                                gi[r][c] = EssGValue.BLANK;
                                break;
                            }
                        }

                    }

                }
                catch(ClassNotFoundException ex) { }
                catch(EssInvalidOptionException ex) { }
                // Also reached after either caught exception, in which case the cells not yet
                // filled remain null.
                m_grid = gi;
            } else
            {
                m_grid = grid;
            }
        } else
        {
            m_grid = grid;
        }
    }

    boolean getReRetrieve()
    {
        return m_fReRetrieve;
    }

    void setReRetrieve(boolean bool)
    {
        m_fReRetrieve = bool;
    }

    void setIfDrill(boolean b)
    {
        m_fDrill = b;
    }

    boolean getIfDrill()
    {
        return m_fDrill;
    }

    void setIfZoom(boolean b)
    {
        m_fZoom = b;
    }

    boolean getIfZoom()
    {
        return m_fZoom;
    }

    void setIfLocalKORODP(boolean bool)
    {
        m_bLocalKORODP = bool;
    }

    boolean getIfLocalKORODP()
    {
        return m_bLocalKORODP;
    }

    void setIfGridAsByteArray(boolean bool)
    {
        m_bGridAsByteArray = bool;
    }

    boolean getIfGridAsByteArray()
    {
        return m_bGridAsByteArray;
    }
    
    void setIfMTReport(boolean bool)
    {
        m_useMTReport = bool;
    }

    boolean getIfMTReport()
    {
        return m_useMTReport;
    }

    /**
     * A non-null buffer is wrapped in a stream positioned at offset with count as the readable
     * end; null closes the old stream and drops both streams and the buffer.
     */
    void setGridAsByteArray(byte buf[], int offset, int count)
    {
        m_gridAsByteArray = buf;
        if(m_gridAsByteArray != null)
        {
            m_bis = new EssByteArrayInputStream(m_gridAsByteArray);
            m_bis.setCount(count);
            m_bis.setPos(offset);
            m_dis = new EssDataInputStream(m_bis, false, null);
        } else
        {
            try
            {
                if(m_dis != null)
                    m_dis.close();
            }
            catch(IOException e) { }
            m_bis = null;
            m_dis = null;
        }
    }

    /**
     * Requires an earlier setGridAsByteArray with a non-null buffer. At position 0 the underlying
     * buffer itself is returned; otherwise the unread tail is copied, e.g. count 100 and position
     * 30 give a new 70-byte array.
     */
    byte[] getGridAsByteArray()
    {
        if(m_bis.getPos() == 0)
            return(m_bis.getBuffer());
        byte[] newBuf = new byte[m_bis.getCount() - m_bis.getPos()];
        System.arraycopy(m_bis.getBuffer(), m_bis.getPos(), newBuf, 0, newBuf.length);
        return newBuf;
    }

    Object getGrid() throws EssMAPIException
       {
         return (getGrid((EssGDataRange)null));
       }

    /**
     * Returns the whole grid for a null range. Otherwise it copies the requested window, clipped
     * to the available size, e.g. a 10x5 grid with start row 8, start column 2 and a 4x4 request
     * yields rows 8-9 and columns 2-4, a 2x3 result.
     */
    Object getGrid(EssGDataRange dataRange) throws EssMAPIException
       {
        if( m_grid == null)
            return null;

        if( dataRange == null)  //get entire grid
            return m_grid;

        //根据dataRange重新执行栅格大小！
        int srcRow =0,srcCol=0,destRow =0,destCol=0,col=0,row=0;
        int endCol=0,endRow =0;
        int numRows = (int)dataRange.getNumRows();
        int numCols  = (int)dataRange.getNumColumns();
        int startRow = (int)dataRange.getStartRow();
        int startCol = (int)dataRange.getStartColumn();
        Object targetGrid =null;

        // Computed only once; later calls reuse the stored range even if the grid has since been
        // replaced.
        if(m_outRange == null)
        {
              m_outRange = getDataRangeFromGrid(this, m_grid);
        }

        int rowsAvail = (int)m_outRange.getNumRows();
        if(rowsAvail == 0) {
            return (new EssGValue[0][0]);
        }
        int colsAvail = (int)m_outRange.getNumColumns();
        // An exact match returns the stored grid object itself rather than a copy.
        if((rowsAvail == numRows) && (colsAvail == numCols) &&
           (m_outRange.getStartRow() == startRow) &&
           (m_outRange.getStartColumn() == startCol))
        {
            return m_grid;
        }

        // Only the start must lie inside the grid; an end past the edge is clipped below instead
        // of rejected.
        if(rowsAvail > 0 && startRow > rowsAvail - 1)
                throw new EssMAPIException(1100012, "ESSG_STR_ROWSOUTOFRANGE", EssMAPIException.NOARGS, 1);

        if(colsAvail > 0 && startCol > colsAvail - 1)
                throw new EssMAPIException(1100012, "ESSG_STR_COLSOUTOFRANGE", EssMAPIException.NOARGS, 1);

        endCol = startCol + numCols - 1;
        endRow = startRow + numRows - 1;
        int firstRowToCopy = startRow;
        // Clipping keeps the last index at most one below the available count; the copy size is
        // then measured from the start.
        int lastRowToCopy = Math.min(endRow, rowsAvail - 1);
        int senstiveRowsToCopy = (lastRowToCopy - startRow) + 1;
        int firstColToCopy = startCol;
        int lastColToCopy = Math.min(endCol, colsAvail - 1);
        int sensitiveColsToCopy = (lastColToCopy - startCol) + 1;

        // Only shape code 1 is copied; for any other code targetGrid stays null and null is
        // returned.
        if(getGetRowsReturnType() == 1)
        {
            targetGrid = new EssGValue[senstiveRowsToCopy][sensitiveColsToCopy];
            EssGValue tgtGrid[][] = (EssGValue[][])(EssGValue[][])targetGrid;
            EssGValue srcGrid[][] = (EssGValue[][])(EssGValue[][])m_grid;
            for(srcRow = firstRowToCopy,destRow = 0; srcRow < firstRowToCopy + senstiveRowsToCopy; destRow++) {
                for(srcCol = firstColToCopy,destCol = 0;srcCol < firstColToCopy + sensitiveColsToCopy; ) {
                        // Cell objects are shared between the source and the copy, not duplicated.
                        tgtGrid[destRow][destCol] = srcGrid[srcRow][srcCol];
                        srcCol++;
                        destCol++;
                }
                srcRow++;
            }
        }
        return (targetGrid);
       }

    void setGrid(Object grid)
    {
        m_grid = grid;
    }

    /**
     * In byte mode it reads, in stream order, the range header, the data marker (must be 17), a
     * short byte count that is skipped, the action, and the DIP count with its formula details.
     * Each call consumes that section from m_dis. It returns {range, formula info}.
     */
    Object[] getResultsEx() throws EssMAPIException
    {
        if(m_bGridAsByteArray && m_gridAsByteArray != null)
        {
            try
            {
                int cdtType = 0;

                //receive range header
                EssGDataRange range = EssGSSTable.readCDTRange(m_dis);

                //receive range data marker
                short cdtRangeData = m_dis.readShort();
               if( cdtRangeData != 17)
                  throw new EssMAPIException(1100027);

               //receive and skip the data
               short dataSize = m_dis.readShort();
               m_dis.skip(dataSize);

               m_outRange = range;

               //receive action, DIP
               EssGSSTable.readCDTAction(m_dis);
               int numDIPs = EssGSSTable.readNumDIPs(m_dis);
               if(numDIPs > 0)
                  m_formulaInfo = EssGSSTable.getDIPInfo(numDIPs ,m_dis, range);

               Object returnArray[] = new Object[2];
               returnArray[0] = (Object)m_outRange;
               returnArray[1] = m_formulaInfo;
               return (returnArray);
            } catch(java.io.IOException ie)
            {
                    // Any stream read failure is reported as an EssMAPIException carrying the I/O
                    // message.
                    throw new EssMAPIException(-1, 4, ie.getMessage());
            }
        }
        // With no grid the stored range is cleared and null is returned, not a two-element array.
        if(m_grid == null)
        {
            m_outRange = null;
            return null;
        }
        // In object mode the range always starts at 0,0, and the stored shape code must match the
        // grid's shape, otherwise error 1100020 is raised.
        if(m_grid instanceof EssGValue[][])
        {
            if(getGetRowsReturnType() != 1) {
                   throw new EssMAPIException(1100020);
               }
            EssGValue[][] gridarray = (EssGValue[][])(EssGValue[][])m_grid;
            m_outRange = new EssGDataRange(0L,0L,gridarray.length,gridarray.length > 0 ? gridarray[0].length : 0);
        } else
        if(m_grid instanceof Object[])
        {
            Object objectarray[] = (Object[])(Object[])m_grid;
            // Needs at least one element, and the wrapped array at least one row; an element of
            // any other type leaves m_outRange as it was before the call.
            if(objectarray[0] instanceof String[][])
            {
                  if( (getGetRowsReturnType() != 2) &&
                      (getGetRowsReturnType() != 4) )
                   {
                       throw new EssMAPIException(1100020);
                   }
                String strArray[][] = (String[][])(String[][])objectarray[0];
                m_outRange = new EssGDataRange(0L,0L,strArray.length,strArray[0].length);
            } else
            if(objectarray[0] instanceof Object[][])
            {
                if(getGetRowsReturnType() != 3) {
                    throw new EssMAPIException(1100020);
                }
                Object objArray[][] = (Object[][])(Object[][])objectarray[0];
                m_outRange = new EssGDataRange(0L,0L,objArray.length,objArray[0].length);
            }
        }
        Object returnArray[] = new Object[2];
        returnArray[0] = (Object)m_outRange;
        returnArray[1] = m_formulaInfo;
        return (returnArray);
    }

    /**
     * Same checks as getResultsEx, but in byte mode it stops after skipping the data block, so the
     * action and DIP sections stay unread in the stream; returns only the range.
     */
    EssGDataRange getResults() throws EssMAPIException
       {
         if(m_bGridAsByteArray && m_gridAsByteArray != null)
           {
             try
                 {
                 int cdtType = 0;

                 //receive range header
                 EssGDataRange range = EssGSSTable.readCDTRange(m_dis);

                 //receive range data marker
                 short cdtRangeData = m_dis.readShort();
                 if( cdtRangeData != 17)
                    throw new EssMAPIException(1100027);

                 //receive and skip the data
                 short dataSize = m_dis.readShort();
                 m_dis.skip(dataSize);
                 m_outRange = range;
                 return range;
                 } catch(java.io.IOException ie) {
                   throw new EssMAPIException(-1, 4, ie.getMessage());
                 }
           }
         if(m_grid == null)
             {
              m_outRange = null;
              return null;
              }
           if(m_grid instanceof EssGValue[][])
           {
               if(getGetRowsReturnType() != 1) {
                   throw new EssMAPIException(1100020);
               }
               EssGValue[][] gridarray = (EssGValue[][])(EssGValue[][])m_grid;
               m_outRange = new EssGDataRange(0L,0L,gridarray.length,gridarray.length > 0 ? gridarray[0].length : 0);
           } else
           if(m_grid instanceof Object[])
           {
               Object objectarray[] = (Object[])(Object[])m_grid;
               if(objectarray[0] instanceof String[][])
               {
                   if( (getGetRowsReturnType() != 2) &&
                      (getGetRowsReturnType() != 4) )
                   {
                       throw new EssMAPIException(1100020);
                   }
                   String strArray[][] = (String[][])(String[][])objectarray[0];
                   m_outRange = new EssGDataRange(0L,0L,strArray.length,strArray[0].length);
               } else
               if(objectarray[0] instanceof Object[][])
               {
                   if(getGetRowsReturnType() != 3) {
                       throw new EssMAPIException(1100020);
                   }
                   Object objArray[][] = (Object[][])(Object[][])objectarray[0];
                   m_outRange = new EssGDataRange(0L,0L,objArray.length,objArray[0].length);
               }
           }
           
           return (m_outRange);
       }

    /**
     * Unlike getResults it does not check the shape code: null gives a 0x0 range and an
     * unrecognised object gives null.
     */
    EssGDataRange getDataRangeFromGrid(Object grid)
    {
        EssGDataRange rangeObj = null;
        if(grid == null)
            return new EssGDataRange(0L, 0L, 0L, 0L);
        if(grid instanceof EssGValue[][])
        {
            EssGValue gridarray[][] = (EssGValue[][])(EssGValue[][])grid;
            rangeObj = new EssGDataRange(0L, 0L, gridarray.length, gridarray.length > 0 ? gridarray[0].length : 0);
        } else
        if(grid instanceof Object[])
        {
            Object objectarray[] = (Object[])(Object[])grid;
            if(objectarray[0] instanceof String[][])
            {
                String strArray[][] = (String[][])(String[][])objectarray[0];
                rangeObj = new EssGDataRange(0L, 0L, strArray.length, strArray[0].length);
            } else
            if(objectarray[0] instanceof Object[][])
            {
                Object objArray[][] = (Object[][])(Object[][])objectarray[0];
                rangeObj = new EssGDataRange(0L, 0L, objArray.length, objArray[0].length);
            }
        }
        return rangeObj;
    }

    /**
     * Maps a grid's shape to its shape code; a wrapped String[][] is 2 when the Object[] has
     * exactly three elements and 4 otherwise, and null or unknown shapes default to 1.
     */
    int getGridTypeFromGrid(Object grid)
    {
        if(grid == null)
            return 1;
        if(grid instanceof EssGValue[][])
            return 1;
        if(grid instanceof Object[])
        {
            Object objectarray[] = (Object[])(Object[])grid;
            if(objectarray[0] instanceof String[][])
                return objectarray.length != 3 ? 4 : 2;
            if(objectarray[0] instanceof Object[][])
                return 3;
        }
        return 1;
    }


    /**
     * Static form that delegates to the instance method of hDA, as used by getGrid.
     */
    static EssGDataRange getDataRangeFromGrid(EssGConnection hDA, Object grid)
    {
        return hDA.getDataRangeFromGrid(grid);
    }

    @Override
    public boolean isConnected()
    {
        // All four handles must be nonzero; any zero handle means not connected.
        return m_hAPI != 0L && m_hGrid != 0L && m_hInst != 0L && m_hCtx != 0L;
    }

    /**
     * Returns false when any handle is zero. Operation 98 skips the state checks; for other
     * operations state 99 raises 1030017, a state other than 0 or op raises 1030002 (e.g. state 5
     * passes op 5 but fails op 6), and local mode raises 1030013 unless bChecklocal is true.
     */
    boolean isGridConnected(int op, boolean bChecklocal, String func_name)
        throws EssMAPIException
    {
        if(m_hAPI == 0L || m_hGrid == 0L || m_hInst == 0L || m_hCtx ==0L)
            return false;
        if(op != 98)
        {
            if(m_state == 99)
                throw new EssMAPIException(1030017, "1030017",
                        new Object[] {
                            func_name
                        }, 1, 6);
            if(m_state != 0 && m_state != op)
            {
                throw new EssMAPIException(1030002, "1030002", new Object[] {
                            func_name
                        }, 1, 6);
            }
            if(!bChecklocal && m_bLocal)
                throw new EssMAPIException(1030013, "1030013", new Object[] {
                            func_name
                        }, 1, 6);
        }
        return true;
    }

    /**
     * The list is created on first use; null messages are skipped.
     */
    public void addUnknownMbrMessage(String str)
    {
        if(m_unknownmbrmsgs == null)
        {
            m_unknownmbrmsgs = new ArrayList();
        }
        if(str != null)
            m_unknownmbrmsgs.add(str);
    }

    /**
     * Returns a new array each call, empty when no message has been added.
     */
    public String[] getAllUnknownMbrMessages()
    {
        if(m_unknownmbrmsgs == null)
           return new String[0];

        String as[] = new String[m_unknownmbrmsgs.size()];

        m_unknownmbrmsgs.toArray(as);
        return as;
    }

    public void resetUnknownMbrMessages()
    {
        if(m_unknownmbrmsgs != null)
            m_unknownmbrmsgs.clear();
    }

  
    public int getGetRowsReturnType()
    {
        return m_getRowsReturnType;
    }

    public void setGetRowsReturnType(int rettype)
    {
        m_getRowsReturnType = rettype;
    }

    public EssGridMetaData getGridMetaData()
    {
        return m_gridMetaData;
    }

    public void setGridMetaData(EssGridMetaData gmd)
    {
        m_gridMetaData = gmd;
    }

    void setPerformOpResult(Object res)
    {
        m_performOpResult = res;
    }

    Object getPerformOpResult()
    {
        return m_performOpResult;
    }
    
    
    int getNumberOfCascadeReports()
    {
        return m_CascadeOutput.size();
    }
    
    /**
     * The index must lie between 0 and the report count minus 1, otherwise the list throws
     * IndexOutOfBoundsException.
     */
    EssGValue[][] getCascadeReport(int nIndex)
    {
       return (EssGValue[][])(EssGValue[][])(EssGValue[][])m_CascadeOutput.get(nIndex);
    }
    
    void addCascadeReport(EssGValue[][] report)
    {
        if(report != null)
            m_CascadeOutput.add(report);
    } 
    
    /**
     * The outer array is new but holds the same report arrays that are stored in the list.
     */
    EssGValue[][][] getAllCascadeReports()
    {
        int size = m_CascadeOutput.size();
        EssGValue reports[][][] = new EssGValue[size][][];
        for(int i=0; i<size; i++)
        {
           reports[i] = (EssGValue[][])m_CascadeOutput.get(i);
        }
        return reports;
    }
    
    void deleteCascadeReports()
    {
          m_CascadeOutput.clear();
    } 
    
    /**
     * While set, setLinkedObjects and essgCleanUpLinkObjs do nothing, so the current cache stays
     * as it is.
     */
    public void setDisableLROCache(boolean flag)
    {
           m_bDisableLROCache=flag;
    }
    
    public boolean isLROCacheDisabled()
    {
    	return m_bDisableLROCache;
    }
    
    public String[] getaddnlpovmbrsforpivot()
    {
        return m_addnlpovmbrsforpivot;
    }
    /**
     * Stores the caller's array reference as given, without copying.
     */
    public void setaddnlpovmbrsforpivot(String arr[])
    {
       m_addnlpovmbrsforpivot = arr;
    }
    
}
