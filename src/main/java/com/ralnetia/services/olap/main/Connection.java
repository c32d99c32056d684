package com.ralnetia.services.olap.main;

import com.ralnetia.api.session.IEssCustomMessageHandler;
import com.ralnetia.server.framework.EssCopyFileHelper;
import com.ralnetia.server.framework.HASSession;
import com.ralnetia.services.olap.grid.grid_direct.EssGConnection;
import com.ralnetia.services.olap.main.main_direct.EssNetClient;
import com.ralnetia.services.olap.outline.outline_direct.EssOtlOutline;
import com.brinera.dsf.server.framework.DsfLoggingService;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

// This class maintains the states regarding an open connection.
// The state of an Ralnetia connection depends upon which operations have been
// performed within that connection.
//
// This class also provides high level information about the open connection.
// Given a context handle, for example, a caller can find out the name of
// the current database associated with the open connection.
//
public class Connection implements Serializable
{



    /**
     * Result codes used by this class.
     */
    private static final short OK = 0;
    private static final short OP_FORCEDOUT = 1;	// forced out
    private static final short OP_INVALIDLOGIN = 2;	// login expired

    /**
     * Used by isConnected()
     */
    public static final boolean IS_AGENT_CONN = true;
    public static final boolean IS_SERVER_CONN = false;
    
    static final long serialVersionUID = 5000;

    /**
     * Constructors
     */
    public Connection()
    {
	super();
    }

    public Connection(long hAPI, long hConn, long hInst)
    {
	super();
	m_hAPI = hAPI;
	// The context handle is a new key from a shared counter, not the hConn argument, which is
	// unused. Keys start at 1, so a constructed connection never has context 0.
	m_hCtx = getNextHashKey();
	m_hInst = hInst;
	// Outline slots exist only on connections built here. The no-argument constructor leaves
	// m_outlines null, so the outline methods throw on such a connection.
	m_outlines = new EssOtlOutline[MAXOTLHANDLE];
    }
  
    public static void registerConnection(Connection conn)
    {
	  // The store is keyed by the context handle at registration time. Changing the handle
	  // afterwards with setContextHandle stops unregisterConnection from finding the entry.
	  m_connStore.put(new Long(conn.getContextHandle()),conn);
    }
  
    public static void unregisterConnection(Connection conn)
    {
	  m_connStore.remove(new Long(conn.getContextHandle()));
    }
  
    public static Connection getConnectionFromContext(long context)
    {
	  return (Connection) m_connStore.get(new Long(context));
    }
  
    public static Connection getConnectionFromContext(Long context)
    {
	  return (Connection) m_connStore.get(context);
    }
    
    /**
     * Synchronized so concurrent constructors never get the same context key.
     */
    private static synchronized long getNextHashKey()
    {
	  return m_hashKey++;
    }

    //
    // Accessor methods
    //
    public long getAPIHandle()
    {
	return m_hAPI;
    }
    public void setAPIHandle(long hAPI)
    {
	m_hAPI = hAPI;
    }
    public long getContextHandle()
    {
	return m_hCtx;
    }
    public void setContextHandle(long hCtx)
    {
	m_hCtx = hCtx;
    }
    public long getInstanceHandle()
    {
	return m_hInst;
    }
    public void setInstanceHandle(long hInst)
    {
	m_hInst = hInst;
    }
    long getOutlineHandle()
    {
	return m_hOtl;
    }
    void setOutlineHandle(long nHandle)
    {
	m_hOtl = nHandle;
    }
    void setResultsPending()
    {
	m_bResultsPending = true;
    }
    
    boolean getResultsPending()
    {
	return m_bResultsPending;
    }
    
    void clearResultsPending()
    {
	m_bResultsPending = false;
    }

    // NetClient Connection session

    public EssNetClient getSession() {
	return m_session;
    }	

    public void setSession(EssNetClient ec) {
	m_session = ec;
    }
    
    // login id for this connection
    public void setLoginID(int loginID)
    {
	m_loginid = loginID;
    }

    public int getLoginID()
    {
	return m_loginid;
    }

    public void setServerPort(int s)
    {
	m_serverport = s;
    }

    public int getServerPort()
    {
	return m_serverport;
    }

    public void setIfError(boolean s)
    {
	m_berror = s;
    }

    public boolean getIfError()
    {
	return m_berror;
    }
    public void setFlag(boolean s)
    {
	m_bFlag = s;
    }

    public boolean getFlag()
    {
	return m_bFlag;
    }

    public void setErrMsg(EssMessage m)
    {
	m_errmsg = m;
	// The error flag always follows whether a message is set: null clears it, anything else sets
	// it.
	if (m==null) {
	    setIfError(false);
	}
	else {
	    setIfError(true);
	}
    }

    public EssMessage getErrMsg()
    {
	return m_errmsg;
    }
    
    public void setReportSpec(String s)  {  m_reportSpec = s;  }
    public String getReportFile()  {  return  m_reportFile;  }
    public String getReportSpec()  {  return  m_reportSpec;  }
    public void setReportFile(String s)  {  m_reportFile = s;  }

    public String getTempRulesFile()  {  return  m_tempRulesFile;  }

    public void setTempRulesFile(String s)  {  m_tempRulesFile = s;  }
    

    public String getServerName() {
	return m_server;
    }

    public String getAppName() {
	return m_appname;
    }

    public String getDbName() {
	return m_dbname;
    }

    public String getUserName() {
	return m_username;
    }

    public void setUserName(String s) {
	m_username = s;
    }

    public String getPassword() {
	return m_password;
    }

    public void setPassword(String s) {
	m_password= s;
    }

    public  void setServerName(String s) {
	m_server = s;
    }
    public void setAppName(String s) {
	m_appname = s;
    }
    public void setDbName(String s) {
	m_dbname = s;
    }

    public  boolean getLocal() {
	return m_bLocal;
    }
    public void setLocal(boolean b) {
	m_bLocal=b;
    }

    public void setState(short state) {
        // When resetting to state 0 from state 1, 2 or 3 while the socket is still open,
        // remember the previous state
        if (state == 0 &&
                (m_state == 2 || 
                m_state == 3 ||
                m_state == 1)) {
            if (m_session != null && m_session.isSocketClosed() == false) {
                setPrevState(m_state);
            }
        }
        else {
            setPrevState((short) 0);
        }
	m_state = state;
    }

    public short getState() {
	return m_state;
    }

    public void setAccess(int s) {
	m_access = s;
    }

    public int getAccess() {
	return  m_access;
    }

    public boolean isConnected() {
	// A connection counts as open only when the API, instance and context handles are all nonzero.
	if (m_hAPI==0 || m_hInst==0 || m_hCtx==0)
	    return false;	
	
	return true;
    }	

    /** 
        check if current connection is in the correct state to make the next call
        state: next state we want this connection to be in
        requireOpenDB: does this api require an open db? (use for info without db open)
        methodName: caller's method name to be used for error msg
     **/
    public boolean isConnected(int state, boolean requireOpenDB, String methodName) throws EssMAPIException{
	
	if (m_hAPI==0 || m_hInst==0 || m_hCtx==0)
	    return false;

	// VOL connections are different
	if (this instanceof EssGConnection)
	    return true;

	// Special state, skips the state checks
	if (state==98)
	    return true;

	// State 99 is rejected even though 98 was allowed above. Otherwise any state other than 0 must
	// match the requested state, so state 0 accepts every request.
	if (m_state==99) {
	    throw new EssMAPIException(new EssMessage(1030017, 
		6, methodName, null));
	}
	else if (m_state != 0 && m_state != state) {
	    throw new EssMAPIException(new EssMessage(1030002, 
		6, methodName, null));
	}	

	// A local connection must not call an API that runs without an open database.
	if (requireOpenDB == false && m_bLocal == true)
	    throw new EssMAPIException(new EssMessage(1030013, 
		6, methodName, null));
	
	return true;
    }	

    /**
     * For API V2 - cannot call certain API when associated with an APPL or SVR NetClient session.
     * 
     **/
    public boolean isConnected(int state, boolean requireOpenDB, String methodName, boolean isApplConnection) throws EssMAPIException {
	// A false result from a zero handle is returned as is; otherwise this call either throws or
	// returns true and is followed by the net state check.
	if (!this.isConnected(state, requireOpenDB, methodName))
	    return false;
	
	if (isApplConnection)
	    checkAgentValidity(methodName);
	else
	    checkServerValidity(methodName);
	    
	return true;
    }	

    public int addOpenFile(RandomAccessFile file) 
    {
	if (m_openFiles == null) {
	    m_openFiles = new Vector();
	}

	m_openFiles.addElement(file);
	// The returned descriptor is the 1-based position in m_openFiles. Files are never removed
	// here, so earlier descriptors stay valid.
	return m_openFiles.size();
    }
    
    public RandomAccessFile getOpenFile(int fd) 
    {
	// Descriptors start at 1, so 0, negatives and values beyond the list size give null rather
	// than an index error.
	if (fd <= 0 || m_openFiles == null || m_openFiles.size() < fd) {
	    return null;
	}
	
	return (RandomAccessFile) m_openFiles.elementAt(fd-1);
    }
    
    public void setNetState(int state)
    {
	m_NetState = state;
    }
    
    public int getNetState()
    {
	return m_NetState;
    }
    
    // disallows further calls once the net state has been set to 1 or 2
    public void checkAgentValidity(String api) throws EssMAPIException {
	// Net state 1 and 2 are set by adFreeSession; any other value, including the initial 0, lets
	// the call go on.
	switch (m_NetState) {
	case 1:
	    throw new EssMAPIException(new EssMessage(1051021, 
		    4));
	case 2:
		throw new EssMAPIException(new EssMessage(1051007,
			4, api, null));
	default:
	    break;
	}
    }
    
    // disallows further calls once the net state has been set to 1 or 2
    public void checkServerValidity(String api) throws EssMAPIException {
	switch (m_NetState) {
	case 1:
	    throw new EssMAPIException(new EssMessage(1013095, 
		    4, "Supervisor", null));
	case 2:
	    throw new EssMAPIException(new EssMessage(1013136, 
		    4));
	default:
	    break;
	}
    }
    
    // Sets the net state from the error code that ended the session
    public void adFreeSession(int errCode) {
	// Only these two codes map to net state 2; every other code, including 0, marks the session
	// with net state 1.
	if (errCode==1013136 ||
		errCode == 1051007)
	    m_NetState = 2;
	else
	    m_NetState = 1;
    }
    
    /**
     * Server Version
     */

    public void setServerVersion(int version) 
    {
	m_serverVersion = version;
    }

    public int getServerVersion() 
    {
	return m_serverVersion;
    }
    
    /**
     * Set server protocol version
     */
    public void setServerProtocolVersion(int version) 
    {
	m_serverProtocolVersion = version;
    }

    public int getServerProtocolVersion() 
    {
	return m_serverProtocolVersion;
    }
    
    /**
     * Get the Virtual Version for the Server
     */
    public long getServerVirtualVersion() 
    {
        long vversion  = m_serverVersion;
        // The combined value puts the server version in the high 32 bits and the protocol version
        // in the low 32 bits, so comparing two virtual versions orders by server version first.
        // Below 725537 the protocol version is left out and the plain server version is returned.
        if ( m_serverVersion >= 725537 ) { // if protocol version is present
                vversion = (vversion << 32) | m_serverProtocolVersion;
        }
        return vversion;
    }
    
    /**
     * Get the Virtual Version for the API
     */
    public long getAPIVirtualVersion() 
    {
        // Same layout as getServerVirtualVersion: API version 725568 in the high 32 bits and
        // 0x50000 in the low 32 bits, so the two results can be compared directly as longs.
        return ((725568L << 32) | 0x50000L);
    }

    /**
     * AppType specifies the server type of the application.
     */
    
    public void setAppType(short aT)
    {
	m_AppType = aT;
    }

    public short getAppType()
    {
	return m_AppType;
    }
    
    public void setAppLocale(String locale) 
    {
	m_AppLocale = locale;
    }

    public String getAppLocale()
    {
	return m_AppLocale;
    }

    public void setIfNative(boolean b)
    {
	m_bNative = b;
    }

    public boolean getIfNative()
    {
	return m_bNative;
    }
    
    public boolean getIfAppNative() {
        // App type 2 is native. The field defaults to 2 or 3 depending on Constants.getIfNative.
        return (m_AppType == 2	? true : false); 
    }
    
    public void setNativeCharset(String charset)
    {
	m_charset = charset;
    }
    public String getNativeCharset()
    {
	return m_charset;
    }

    /**
     * add an outline to m_outlines 
     */
    public int addOutline(EssOtlOutline outline)
    {
	// Handles are 1-based slot indexes, so 0 can mean "no slot free". A freed slot is reused by
	// the next add.
	for (int i=0; i<MAXOTLHANDLE; i++) {
	    if (m_outlines[i] == null) {
		m_outlines[i] = outline;
		return (i+1);
	    }
	}

	DsfLoggingService.logError("com.ralnetia.server.resource_bundles.EssResourceBundle", "Outline_handle_array_full", null, "");
	return 0;
    }

    /**
     * get the outline at hOtl handle
     */
    public EssOtlOutline getOutline(long hOtl, String methodName) throws EssMAPIException {

	EssOtlOutline otl;
	// Handles above MAXOTLHANDLE, or too large for an int, are not range checked and make the
	// array access throw instead of returning the 1060000 error.
	int iOtl = (int) hOtl;

	if (hOtl <= 0) {
	    throw new EssMAPIException(new EssMessage(1060000, 
		4, methodName, null));
	}

	// Slot index is handle minus 1, matching the 1-based handles given out by addOutline.
	otl = m_outlines[iOtl-1];

	if (otl == null) {
	    // That slot is either empty or an invalid handle has been passed in
	    throw new EssMAPIException(new EssMessage(1060000, 
		4, methodName, null));
	}
	return otl;
    }

    /**
     * clear the outline at hOtl from the array
     */
    public void removeOutline(long hOtl)
    {
	// No bounds check: a handle of 0 or above MAXOTLHANDLE throws an array index exception.
	m_outlines[(int)hOtl-1] = null;
	
    }
    
    public EssCopyFileHelper createNewFileHandle(final String fileName, final int chunkSizeinKB, final long fileOffset ) 
    {
    	// Any earlier helper is closed and its temp file deleted before the new one is made, so
    	// only one helper is held at a time.
    	cleanUpFilehandle();
    	try
		{
    		m_FileHandle = new EssCopyFileHelper(fileName, chunkSizeinKB, fileOffset);
		} catch (IOException ioe) {
			// If opening the file fails, log it; a new file is opened on the next call
			DsfLoggingService.logWarning("com.ralnetia.server.resource_bundles.EssResourceBundle", "Error_while_opening_the_temp_file", 
					    new Object[]{ioe.getMessage(), fileName }, "");
		}
    	// Returns null if opening failed, since the old handle was already cleared.
    	return m_FileHandle;
    }
    
    public void cleanUpFilehandle()
    {
    	if (m_FileHandle != null)
    		m_FileHandle.closeAndDeleteTempFile();
    	
    	m_FileHandle = null;
    }
    
    public EssCopyFileHelper getFileHandle()
    {
    	return m_FileHandle;
    }

    public String getCSSToken() 
    {
	return m_cssToken;
    }

    public void setCSSToken(String cssToken) 
    {
	m_cssToken = cssToken;
    }
    
    public boolean isOutlinePaging()
    {
        return this.m_bOutlinePaging;
    }

    public void setOutlinePaging(boolean bOtlPaging)
    {
        m_bOutlinePaging = bOtlPaging;
    }
    
    public String getServerLocaleDescription() {
	return this.m_ServerLocaleDescription;
    }
    
    public void setServerLocaleDescription(String serverLocaleDescription) {
	this.m_ServerLocaleDescription = serverLocaleDescription;
    }
    
    public boolean isInMainUse() {
        return this.isInMainUse;
    }

    public void setInMainUse(boolean isInMainUse) {
        this.isInMainUse = isInMainUse;
    }

    public boolean isInSharedUse() {
        return this.isInSharedUse;
    }

    public void setInSharedUse(boolean isInSharedUse) {
        this.isInSharedUse = isInSharedUse;
    }
    
    public void setMessageHandler(IEssCustomMessageHandler handler)
    {
	customMessageHandler = handler;	
    }
    
    public IEssCustomMessageHandler getMessageHandler()
    {
	return customMessageHandler;	
    }
    
    public void setClientLanguage(String clientInfoLanguage) {
	// Null or empty input keeps the current language, so the getter falls back to the session
	// default until a real value is set.
	if (clientInfoLanguage == null || clientInfoLanguage.equals("")) return; // will fall back to the default language
	else
	    m_clientLanguage = clientInfoLanguage;
    }
    
    public String getClientLanguage() {
	    if (m_clientLanguage == null)
		return HASSession.getDefaultLanguage();
	    else
		return m_clientLanguage;
    }
    
    public short getPrevState() {
    	return m_prev_state;
    }

    public void setPrevState(short s) {
    	m_prev_state = s;
    }	
    
    public void setDbActive(boolean setActive) {
	   m_bSetActive = setActive;
    }
    
    public boolean isDbActive() {
	   return m_bSetActive;
    }
    
    public boolean isParitySupported() {
	return this.m_bParitySupported;
    }

    public void setParitySupported(boolean parity) {
	this.m_bParitySupported = parity;
    }
    
    public boolean isMultiMemberPOVSupported() {
	return this.m_bMultiMemberPOVSupported;
    }

    public void setMultiMemberPOVSupported(boolean multi) {
	this.m_bMultiMemberPOVSupported = multi;
    }
    
    public void setIfNewMbrLength(boolean ifNew)
    {
	m_bNewMbrLength = ifNew;
    }

    public boolean getIfNewMbrLength() {
	return m_bNewMbrLength;
    }

    /**
     * Members
     */
     protected transient EssNetClient m_session = null; // transient: not serialized with the connection

  protected boolean m_bCancelled = false;
  protected String m_reportSpec = null;
  protected String m_reportFile = null;
  protected String m_tempRulesFile = null; // temporary rules object of the data load in progress
    protected boolean m_bLocal=false;

    protected String m_server;
    protected String m_appname;
    protected String m_dbname;
    protected String m_username;
    protected String m_password;

    protected int m_loginid;
    protected int m_serverport;

    protected EssMessage m_errmsg=null;
    protected boolean m_berror=false;
    
    protected short m_state = 0;
    protected short m_prev_state = 0;
    protected boolean m_bFlag;	
    protected int m_access;
    protected Vector m_openFiles;
    
    protected int m_NetState;	
    
    protected int m_serverVersion = 725568;

   public short[] version = null;

    //
    // Members stored by XConnect.
    //
    protected short m_AppType = Constants.getIfNative() ? (short) 2 : (short) 3;
    protected String m_AppLocale;

    //
    // Next member indicates whether application is making Ralnetia calls
    // in the "native" locale (ie. using metadata, etc. in the application's locale)
    // or whether using unicode.
    //
    private boolean m_bNative = Constants.getIfNative();

    // Charset used when application is in "native" language
    protected String m_charset = Constants.getEncoding();
    
    /**
     * These are the members used for server communication
    */
	
    protected int m_serverProtocolVersion = 0;
	
    private long	m_hOtl;
	
    private static final int 	MAXOTLHANDLE = 100;
    private EssOtlOutline[] 	m_outlines = null;
    
    private String m_cssToken;
    private boolean m_bOutlinePaging; // Does network Server support the set outline page size.
    
    private static long m_hashKey = 1;
    
    /**
     * Shared by all connections across threads; Hashtable synchronizes each single put, get and
     * remove.
     */
    private static Hashtable m_connStore = new Hashtable(9973);
    
    private boolean isInSharedUse = false;
    private boolean isInMainUse = false;
    protected String m_ServerLocaleDescription = null;
    protected String m_clientLanguage;
    private boolean m_bSetActive = false; 
    private boolean m_bParitySupported = false;
    private boolean m_bMultiMemberPOVSupported = false;
    private IEssCustomMessageHandler customMessageHandler = null;
    
    // CONNECTION HANDLES
    protected long m_hAPI              = 0;
    protected long m_hCtx              = 0;
    protected long m_hInst             = 0;
    protected boolean m_bResultsPending = false;
    
    protected boolean m_bNewMbrLength=true;
    
    
    private EssCopyFileHelper m_FileHandle;
}
