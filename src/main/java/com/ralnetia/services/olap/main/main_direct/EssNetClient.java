/*
 * Runs the client end of a packet protocol over an EssSocket: it connects to an agent or server
 * port or claims a pooled socket, frames requests and arguments into packets of a 16-byte header
 * plus up to 2032 token bytes, and parses replies. A send starts with adNetSendRequest and goes
 * out once the last argument passes through adNetSendData or a sibling. A receive starts with
 * receiveResponse2, and adNetReceiveData and its siblings then take tokens from m_buf, fetching
 * continuation packets as needed. All of them share one send buffer, one receive buffer, both
 * packet headers and m_lastToken. With socket optimization, agentSocket and serverSocket stay open
 * until socketClose marks them for closing.
 */
package com.ralnetia.services.olap.main.main_direct;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.session.RalnetiaProperties;
import com.ralnetia.services.olap.grid.grid_direct.EssGAPIDir;
import com.ralnetia.services.olap.grid.grid_direct.EssGConnection;
import com.ralnetia.services.olap.main.Connection;
import com.ralnetia.services.olap.main.Constants;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.EssMessage;
import com.ralnetia.services.olap.main.EssMessageEx;
import com.ralnetia.services.olap.main.EssUtils;
import com.ralnetia.services.olap.security.EssSocket;
import com.ralnetia.services.system.EnvVars;
import com.brinera.dsf.server.framework.DsfLoggingService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

/**
 * Cloneable serves copy(), which clones the client and then calls initO(). The copy gets new
 * headers, a new token, message, request and output buffer, and no socket. It keeps the port,
 * charset, flag and pooled-socket fields.
 */
public class EssNetClient implements Cloneable
{
	/**
	 * Regular agent port, used while setAgentPort has not stored a positive port. A secure
	 * connection requested with port 0 replaces it with the secure default below.
	 */
	static int DEFAULT_AGENT_PORT = 1423;
	static int DEFAULT_AGENT_SECURE_PORT = 6423;
	
	/**
	 * Port that getAgentPort returns while m_bMyOlapEnabled is true, unless setAgentPort stored a
	 * positive port in that mode.
	 */
	static int DEFAULT_MY_OLAP_AGENT_PORT = 4321;
    public static final short COPYBUFSIZE = 1000;
    
	/**
	 * Size of a whole packet: a 16-byte header plus 2032 bytes of tokens, which is why the send
	 * code counts token room down from 2032. It is also the starting size of the send and receive
	 * buffers and the rounding unit of newChunkBuffer.
	 */
	protected static final int MAXSIZE = 2048;	

    /**
     * Number of read attempts in each receive loop before the read is given up as timed out;
     * bTryInfinite lifts the limit. Each attempt can end after NETSOCKETTIMEOUT milliseconds
     * without data, so with the defaults 600 attempts of 200 ms allow about 120 seconds of
     * silence.
     */
    private static int NETRETRYCOUNT = 600;
    
    /**
     * Milliseconds slept after a connect round in which no address accepted the connection.
     */
    private static int NETDELAY = 200;
    /**
     * Number of rounds connect makes over the resolved addresses. Only a failure in the last round
     * is reported to the caller.
     */
    private static int NETCONNECTRETRY = 3;
    /**
     * When true, every packet sent and the buffer after each read are logged as hex dumps.
     */
    private static boolean NETDEBUG = false;
    /**
     * Read timeout in milliseconds, set on each newly opened socket. A timed-out read counts as an
     * empty attempt, not as an error.
     */
    private static int NETSOCKETTIMEOUT = 200;
    /**
     * Timeout in milliseconds for a single connect attempt to one address.
     */
    private static int NETCONNECTTIMEOUT = 10000;
    /**
     * Linger time passed to setSoLinger, with negative values turned into 0. The socket only uses
     * it when NETSOCKETENABLELINGER is true.
     */
    private static int NETSOCKETLINGERTIME = 0;
    private static boolean NETSOCKETENABLELINGER = false;
    /**
     * When true, connect resolves every address of the host and tries each in turn. Otherwise it
     * tries only the single address from getByName.
     */
    private static boolean NETLOOPIPADDRESSES = false;
    /**
     * When true, the reuse of pooled sockets and their removal from the pool are logged.
     */
    private static boolean SOCKETDEBUG = false;
    /**
     * ORed into every secure-flag assignment and into the socket choice in connect. When it is
     * true, connections are opened secure whatever the caller asks.
     */
    private static boolean ALWAYS_SECURE = false;
    
    /**
     * Bytes of a complete disconnect packet, the header followed by the request. The static block
     * builds it once and sendDisconnectRequest writes it as it is.
     */
    protected static byte[] discdata;
    
    /**
     * Arguments still expected for the packet being built. adNetSendDataLocal decrements it and
     * sends the packet when it reaches 0. At -1 it is never decremented, so only a call with null
     * data and type 0 ends the packet.
     */
    protected int m_argsCount = -1;
    
	/**
	 * Header of the outgoing packet. Its m_Length and m_nTokens grow as tokens are written, and it
	 * is written into the first 16 bytes just before each send.
	 */
	protected EssNetPacketHeader m_header = new EssNetPacketHeader();
    /**
     * Header of the latest incoming packet. Receive methods decrement its token count as they
     * consume tokens, and hasTokens and getCont decide whether to read on or to fetch the next
     * packet.
     */
    protected EssNetPacketHeader m_receiveHeader = new EssNetPacketHeader();
    /**
     * Token most recently read from m_instream, shared by all receive methods. receiveResponse2
     * may step the stream back over its 4-byte header so that the next reader sees the same token
     * again.
     */
    protected EssNetToken m_lastToken = new EssNetToken();
    /**
     * Latest message: one from the server, the one from connect's argument check, or a locally
     * made one on a type mismatch. Exceptions built from it carry its number and level.
     */
    protected EssMessage m_lastMesg = new EssMessage();
    protected EssNetRequest m_req = new EssNetRequest();
    /**
     * Outgoing streams. m_outstream writes into m_bos, and the contents of m_bos go out on the
     * socket at each send.
     */
    protected EssDataOutputStream m_outstream;
    protected EssDataInputStream m_instream;
    protected EssByteArrayOutputStream m_bos = new EssByteArrayOutputStream(MAXSIZE);
    /**
     * Receive buffer: the first 16 bytes hold the packet header and the body follows. Receive
     * methods swap in larger arrays and repoint m_bis with setBuffer, so no reference to an old
     * m_buf should be kept across a receive.
     */
    protected byte[] m_buf = new byte[MAXSIZE];
    protected EssByteArrayInputStream m_bis = new EssByteArrayInputStream(m_buf);
    
    /**
     * Socket used by the current exchange. With socket optimization it may be the same object as
     * agentSocket or serverSocket.
     */
    protected EssSocket socket = null;
    /**
     * Pooled sockets to the agent port and to the owner connection's server port. connect reuses
     * one when the target port matches and the socket can be marked active.
     */
    protected EssSocket agentSocket = null;
	protected EssSocket serverSocket = null;
	
    /**
     * Set by a successful connect or by claiming a pooled socket. Cleared by
     * sendDisconnectRequest, and by reqDisconnect when it releases a pooled socket.
     */
    protected boolean m_bConnected;
    protected boolean m_isServerNative = Constants.getIfNative();
    protected String  m_charset = Constants.getEncoding();
    /**
     * Recreated empty by every receiveResponse2 call. It is filled with the data tokens that come
     * before the error messages in a packet whose header status is nonzero, and is read through
     * getBufBeforeExcep.
     */
    private   byte[] m_residual_buf = new byte[0]; // buffer which holds the info before thrown exception
    
    protected boolean m_bMyOlapEnabled = false; 
    
    protected int m_port;
    protected int m_agentPort = DEFAULT_AGENT_PORT;
    protected int m_myOlapAgentPort = DEFAULT_MY_OLAP_AGENT_PORT;
    /**
     * Byte length that getTokenLength gives to type 18 tokens.
     */
    protected short m_ulonglongSize = 4;
    /**
     * While true, readFrom and readFromUntilLength spin on Thread.yield before each read.
     */
    boolean cancelOperation = false;
    /**
     * Set when the socket must really be closed and removed from the pool: after read and write
     * failures, on a forced disconnect, or when the socket in use is neither pooled socket.
     * close() clears it after unregistering the socket.
     */
    private boolean socketClose = false;
    /**
     * When true, the read loops keep trying past NETRETRYCOUNT. A silent server then blocks the
     * caller until data arrives or the stream ends.
     */
    private static boolean bTryInfinite = true;
    
    //used to maintain the connection information
    protected Connection m_ownerconn;
    /**
     * When true, receiveResponse2 and adNetReceiveDataLocal do not treat a nonzero status in the
     * received header as an error.
     */
    private boolean m_bIgnoreHeaderError = false;
    
    /**
     * Chooses what connect does when it is called on a client that is still connected: throw, or
     * disconnect the stale socket and connect again.
     */
    static private boolean m_bStrictProtocol = true;
    private boolean m_bIsSecureConnection = false;
    /**
     * When true, end of stream during a read counts as zero bytes and the read loop keeps retrying
     * instead of failing at once.
     */
    private static boolean NETIGNORE_ENDOFSTREAM = false;
    
    /**
     * Set when a receive gives up waiting. reqDisconnect then skips waiting for the disconnect
     * reply and clears the flag.
     */
    private boolean bSocketTimedout = false;
    /**
     * Turns on reuse of agentSocket and serverSocket across connect and close calls. It is read
     * once at class load and shared by all instances.
     */
    private static boolean socketOptimization = true;
    
    //  Possible values of EssSocket.type 
	public static final int SOCKET_TYPE_SERVER = 1;
	/**
	 * Values for the type argument of syncForceDisconnect and asyncForceDisconnect. Server and
	 * agent select the matching pooled socket; any other value uses the socket passed in.
	 */
	public static final int SOCKET_TYPE_AGENT = 2;
	//  This type is to make a distinction to the socket asynchrnnous socket disconnect path
	public static final int SOCKET_TYPE_OTHER = 3;
    
    static {
    	// Builds the disconnect packet first, so discdata exists even if reading the properties
    	// fails, then loads the settings one by one. An EssException from any property leaves that
    	// setting and all later ones at their field defaults; the earlier ones keep their loaded
    	// values.
    	try {
			EssByteArrayOutputStream _bos = new EssByteArrayOutputStream();
			EssDataOutputStream _outstream = new EssDataOutputStream(_bos, false, null);
			
			// pre-built disconnect packet
			EssNetPacketHeader tmpheader = new EssNetPacketHeader((short)255, (short)12, 0, (short)0, (short)0, (short)0, (short)1);
			EssNetRequest tmpReq = new EssNetRequest((short) 100, (short)8, (short)10040, 0, (short) 2048);
			
			tmpheader.writeToDataStream(_outstream);
			tmpReq.writeToDataStream(_outstream);
			
			discdata = _bos.toByteArray();
			
    		NETRETRYCOUNT = RalnetiaProperties.getInstance().getIntValue("olap.server.netRetryCount");
    		
    		NETCONNECTRETRY = RalnetiaProperties.getInstance().getIntValue("olap.server.netConnectRetry");
    		NETDELAY = RalnetiaProperties.getInstance().getIntValue("olap.server.netDelay");
    		NETDEBUG = RalnetiaProperties.getInstance().getBooleanValue("olap.server.netDebug");
    		SOCKETDEBUG = RalnetiaProperties.getInstance().getBooleanValue("olap.server.socketDebug");
    		    		    		    		
    		NETSOCKETTIMEOUT = RalnetiaProperties.getInstance().getIntValue("olap.server.netSocketTimeOut");
    		NETCONNECTTIMEOUT = RalnetiaProperties.getInstance().getIntValue("olap.server.netConnectTimeOut");
    		NETSOCKETLINGERTIME = RalnetiaProperties.getInstance().getIntValue("olap.server.netLingerTime");
    		NETSOCKETENABLELINGER = RalnetiaProperties.getInstance().getBooleanValue("olap.server.netEnableLinger");    		    		
    		NETLOOPIPADDRESSES = RalnetiaProperties.getInstance().getBooleanValue("olap.server.netLoopIPAddresses");    		    		
    		m_bStrictProtocol = RalnetiaProperties.getInstance().getBooleanValue("olap.server.netStrictProtocol");
    		bTryInfinite = RalnetiaProperties.getInstance().getBooleanValue("olap.server.netSocketTryInfinite");
    		ALWAYS_SECURE = RalnetiaProperties.getInstance().getBooleanValue("olap.server.ssl.alwaysSecure");
    		NETIGNORE_ENDOFSTREAM = RalnetiaProperties.getInstance().getBooleanValue("olap.server.netSocketIgnoreEndOfStream");
    		socketOptimization = RalnetiaProperties.getInstance().getBooleanValue("olap.system.socketOptimization");
    	} catch (EssException e){
    		//ignored intentionally
    	} catch (IOException e) {
    		DsfLoggingService.sm_logError(e);
    	}
    }
    
    /**
     * Wraps the initial buffers in streams that use the default nativity and charset. connect
     * calls init(), which replaces them with streams for the connection's nativity and charset.
     */
    public EssNetClient()throws IOException
    {
        m_outstream = new EssDataOutputStream(m_bos, m_isServerNative, m_charset);
        m_instream = new EssDataInputStream(m_bis, m_isServerNative, m_charset);
    }
    
    public void setULongLongSize(short s){
    	m_ulonglongSize = s;
    }
    public short getULongLongSize(){
    	return m_ulonglongSize;
    }

    /**
     * Sets the secure flag and the agent port for the current mode. A positive port goes to the
     * MyOlap port when that mode is on, and to the regular agent port otherwise. A port of 0 on a
     * secure connection sets the regular port to 6423. Every other case keeps the current port.
     * With ALWAYS_SECURE off and no earlier call, setAgentPort(true, 0) gives 6423 and
     * setAgentPort(false, 0) keeps 1423.
     */
    void setAgentPort(boolean secureConnection, int port)
    {
    	m_bIsSecureConnection = secureConnection | ALWAYS_SECURE;

    	if (m_bMyOlapEnabled && (port > 0)) {
    		m_myOlapAgentPort = port;
    	} else if (port > 0) {
    		m_agentPort = port;
    	} else if (m_bIsSecureConnection && (port == 0)) {
    		m_agentPort = DEFAULT_AGENT_SECURE_PORT;
    	}
    }
    
    public int getAgentPort(){
    	if(m_bMyOlapEnabled){
    		return	m_myOlapAgentPort;
    	}
    	return m_agentPort;
    }
    
    public void setOwnerConnection(Connection conn){
        m_ownerconn = conn;
    }
    
    public Connection getOwnerConnection(){
        return m_ownerconn;
    }

    /**
     * The flag that connect reads when it picks a secure socket and builds error texts.
     * ALWAYS_SECURE forces it to true.
     */
    public void setSecureConnection(boolean secureConnection)
    {
    	m_bIsSecureConnection = secureConnection | ALWAYS_SECURE; 	
    }
    
    /** 
     * NativeCharset - must be charset name supported by java method
     */
    public void connect(String serverName, int port, boolean nativity, String charset) throws IOException, EssMAPIException
    {
        // Opens the connection for a request and reuses a pooled socket when it can. A null or
        // empty server name or a non-positive port is rejected before any locking, and the message
        // first passes through processAndGetMessage.
        if(serverName == null || serverName.length() == 0 || port <= 0)
        {
            m_lastMesg = new EssMessage(1042015, 4, serverName, null);
            throw new EssMAPIException(processAndGetMessage());
        }
        
        // Locks the client so that two connect calls on it cannot interleave their socket and
        // buffer changes.
        synchronized(this)
        {
            // The client still holds a connected socket. How this is handled depends on
            // m_bStrictProtocol.
            if(m_bConnected && socket != null)
            {
                if(m_bStrictProtocol)
                {
                	// Owner states 1 to 3 select one error message and any other state selects the
                	// other. Either way, no new connection is made.
                	short state = m_ownerconn.getState();
                  	if(state == 3 || state == 1 || state == 2) 
                    throw new EssMAPIException(new EssMessage(1290004, 4));
                  	else
                  		throw new EssMAPIException(new EssMessage(1290005, 4));
                } else {
	               	try
	                {
		                if( m_ownerconn != null) {
					        // Reset the state to zero so that Disconnect will go through.
		                	m_ownerconn.setState((short) 0);
		                }
		                // Sends a disconnect on the stale socket. Any failure is only logged, and
		                // the socket is closed in finally before a new one is opened below.
		                reqDisconnect();
	                }catch(Exception ex){
	                	DsfLoggingService.logWarning("com.ralnetia.services.olap.ServicesOlap",
								"Disconnect_error_on_stale_socket", new Object[] { ex.toString()},"");
                	
	                }	
	                finally
                    {
                        socket.close();
                    }                      
                }
            }
			// Key naming this client and port, given to every EssSocket created here. It stays
			// null when socket optimization is off.
			String sockId=null;
			if (socketOptimization) {
				EssSocket socketToCheck=null;
				sockId=this.toString()+port;
				// The target port selects the pooled socket to try: the agent port first, then the
				// owner connection's nonzero server port. For example, with agent port 1423, a
				// connect to 1423 tries agentSocket.
				if(port == this.getAgentPort()){
					socketToCheck=agentSocket;
				} else if(null != m_ownerconn && m_ownerconn.getServerPort()!=0 && port == m_ownerconn.getServerPort()){
					socketToCheck=serverSocket;
				} else {
					DsfLoggingService.sm_logDebug("New Connection to port :"+port+
							"which neither matched agentPort nor serverPort with key: "+sockId);
				}
				if(null!=socketToCheck){
					boolean reused = false;
					// Locked so that claiming the socket cannot interleave with a
					// force-disconnect, which synchronizes on the same socket.
					synchronized(socketToCheck){
						// A true result means this client has claimed the idle pooled socket. It
						// then only needs fresh buffers, so the method returns before resolving,
						// connecting or applying socket options.
						if(socketToCheck.setActiveSocket(true)){
							this.socket=socketToCheck;
							if (SOCKETDEBUG) {
							DsfLoggingService.sm_logDebug("socket present in pool with key = "+
							sockId+" local port ="+socket.getLocalPort()+" secure"+(ALWAYS_SECURE || m_bIsSecureConnection) );
							}
							m_bConnected = true;
							setIfServerIsNative(nativity);
							setNativeCharset(charset);
							init();
							reused = true;
						}
						else {
							// pooled socket is busy, open a new connection instead
							DsfLoggingService.sm_logDebug("Fatal:: socket with key:"+
									sockId+" exists, but is marked active");
						}
					}
					if (reused) {
						return;
					}
				}
							
			}
			
            // Holds one address unless NETLOOPIPADDRESSES asks for all of them.
            InetAddress[] addresses=new InetAddress[1];
       		try
            {
                if(NETLOOPIPADDRESSES)
                {				
                	addresses = InetAddress.getAllByName(serverName);
                }
                else
                {
                	addresses[0] = InetAddress.getByName(serverName);
                }			
            }
            catch (UnknownHostException e)
            {
				// A failure to resolve the name is reported at once, without retries.
				throw new EssMAPIException(new EssMessage(1042003, 4, "11001", serverName));
            }
            
            // Tries every address in each of NETCONNECTRETRY rounds and sleeps NETDELAY between
            // failed rounds. With 3 rounds and 2 addresses that is up to 6 attempts. In the last
            // round, the first failing address ends the call with an exception.
            for(int i = 0; i < NETCONNECTRETRY; i++)
            {
                for (int ii=0; ii < addresses.length; ii++)
                {
                    try
                    {
                    	InetSocketAddress s = new InetSocketAddress(addresses[ii], port);
                        // Each attempt makes a new EssSocket that carries the pool key built
                        // above.
                        socket = new EssSocket((ALWAYS_SECURE || m_bIsSecureConnection), true, null,this, sockId);
            			DsfLoggingService.sm_logDebug("Connecting to:: "+serverName+":"+port+", secure"+(ALWAYS_SECURE || m_bIsSecureConnection));
                        socket.connect(s, NETCONNECTTIMEOUT);
                        // Set only after connect returns, so the loops below can use m_bConnected
                        // to tell whether any attempt succeeded.
                        m_bConnected = true;
                        
                        // The statements here are executed only after successful connection to relevant port
                        if (socketOptimization) {
	        				// In case of success we note down the connection in
	        				// the maps based on type
	        				socket.setActiveSocket(true);
	        				// A newly opened socket becomes the pooled socket for its port and is
	        				// registered with EssSocket.
	        				if (port == getAgentPort())
	        					agentSocket = socket;
	        				if (null != m_ownerconn
	        						&& port == m_ownerconn.getServerPort())
	        					serverSocket = socket;
	        				//  Register with EssSocket
	        				EssSocket.registerSocket(socket);
                        }
                    }
                    catch (UnknownHostException e)
                    {
						throw new EssMAPIException(new EssMessage(1042003, 4, "11001", serverName));
                    }
                    catch(SSLException e){
                    	// SSL failures are not retried. The message names the server, the port and
                    	// a secure marker.
                    	String serverNamePort = serverName + ":" + port;
            			DsfLoggingService.sm_logError(e);
                    	throw new EssMAPIException(new EssMessage(1290007, 4, serverNamePort + (m_bIsSecureConnection ? ":secure" : ""), ""));                    	
                    }
                    catch(IOException e)
                    {
                        // Earlier rounds swallow the failure and try the next address. The last
                        // round turns it into a message, chosen by whether it is a BindException,
                        // whether the port is the owner's server port, or neither.
                        if(i == NETCONNECTRETRY-1)
                        {
							String serverNamePort = serverName + ":" + port;
                            if (e instanceof BindException)
                            	throw new EssMAPIException(new EssMessage(1290002, 4, "10061", serverNamePort));
                            if (m_ownerconn != null && m_ownerconn.getServerPort() == port)
                            	throw new EssMAPIException(new EssMessage(1290001, 4, "10061", serverNamePort + (m_bIsSecureConnection ? ":secure" : "")));
                            else
                            {
                            	DsfLoggingService.sm_logError(e);
                            	throw new EssMAPIException(new EssMessage(1042006, 4, "10061", serverNamePort + (m_bIsSecureConnection ? ":secure" : "")));
                            }
                        }
                        continue;
                    }
                    // Leaves the address loop after the first success.
                    break;
                }
                if (m_bConnected)
                {
                    break; // Socket successfully connected
                }
                else
                {
                	try{
	                	// Pauses before the next round; an interrupt only ends the pause early.
	                	Thread.sleep(NETDELAY);
	                } catch (InterruptedException e) {
	                }
                }
            }
        }
        
        // Applied only to newly opened sockets. No-delay sends each small packet at once, and the
        // read timeout makes each blocking read return so the receive loops can count attempts.
        socket.setTcpNoDelay(true);
        socket.setSoLinger(NETSOCKETENABLELINGER,
				NETSOCKETLINGERTIME >= 0 ? NETSOCKETLINGERTIME : 0);
        socket.setSoTimeout(NETSOCKETTIMEOUT);
        socket.setKeepAlive(true);                		
        
		// Nativity and charset are stored before init() so the new streams encode and decode with
		// them.
		setIfServerIsNative(nativity);
		setNativeCharset(charset);
        init();
    }
    
    /**
     * Uses the default nativity and encoding from Constants.
     */
    public void connect(String serverName, int port) throws IOException, EssMAPIException
    {
        connect(serverName, port, Constants.getIfNative(), Constants.getEncoding());
    }
    
    /**
     * Replaces the buffers and streams with new ones of MAXSIZE for the current nativity and
     * charset, which drops any larger receive buffer grown for an earlier reply. It also resets
     * both headers, the last token, the last message and the request.
     */
    void init()
    {
        m_bos = new EssByteArrayOutputStream(MAXSIZE);
        m_buf = new byte[MAXSIZE];
        m_bis = new EssByteArrayInputStream(m_buf);
        m_outstream = new EssDataOutputStream(m_bos, m_isServerNative, m_charset);
        m_instream = new EssDataInputStream(m_bis, m_isServerNative, m_charset);
        
        m_outstream.reset();
        m_header.reset();
        m_receiveHeader.reset();
        m_lastToken.reset();
        m_lastMesg.reset(0, 0, null);
        m_req.reset();
    }
    
    /**
     * Drops the buffers and streams. init() must run before the next send or receive uses them.
     */
    protected void resetBuffersAndStreams(){
	    m_buf = null;
	    m_bis = null;
	    m_bos = null;
	    m_outstream = null;
	    m_instream = null;
    }
    
    public synchronized void resetReadBuffer(){
    }

    /**
     * Used by copy(). Marks the clone as unconnected with no socket and gives it new headers, a
     * new token, message, request and output buffer.
     */
    void initO()
    {
        socket = null;
        m_bConnected = false;
        
        m_bos = new EssByteArrayOutputStream(MAXSIZE);
        m_bis = new EssByteArrayInputStream(m_buf);
        m_buf = new byte[MAXSIZE];
        m_outstream = new EssDataOutputStream(m_bos, m_isServerNative, m_charset);
        m_instream = new EssDataInputStream(m_bis, m_isServerNative, m_charset);
        
        m_outstream.reset();
        m_header = new EssNetPacketHeader();
        m_receiveHeader = new EssNetPacketHeader();
        m_lastToken = new EssNetToken();
        m_lastMesg = new EssMessage();
        m_req = new EssNetRequest();
    }
    
    /**
     * Releases the socket. With socket optimization, a pooled socket that is not marked for
     * closing is only marked inactive and stays open for the next connect. Otherwise the socket is
     * closed, the owner's previous state is reset and, if it was marked, the socket is
     * unregistered from the pool.
     */
    public void close()
    {
    	try
        {			
    		if (socketOptimization) {
				// A socket that is neither pooled socket is always closed for real.
				if (socket != agentSocket && socket != serverSocket ) {
					socketClose = true;
				}

				if (!socketClose) {
					// Active sockets are activated back in the pool
					socket.setInActiveSocket();
					return;
				}
    		}
    		
			socket.close();
    		
            if( m_ownerconn != null) {
		        // Reset the state to zero so that Disconnect will go through.
            	m_ownerconn.setPrevState((short) 0);
            }
			
			if (socketOptimization) {
				if (socketClose) {
					EssSocket.unregisterSocket(socket);
					socketClose = false;
					if (SOCKETDEBUG) {
						DsfLoggingService.sm_logDebug("socket with key=" + socket.key
								+ " closed, removed from pool");
					}
					socket.setInActiveSocket();// reset active socket marker even for closed socket
				}
			}

        }
		catch(Exception ex)
		{
			// Failures are logged and not thrown, so close() never propagates an exception.
			DsfLoggingService.sm_logError(ex);
			if( m_ownerconn != null) {
				m_ownerconn.setPrevState((short) 0);
			}
        }
    }
    
    /**
     * Peer port of the open socket, or m_port when the socket reports 0. The socket must not be
     * null.
     */
    protected int getPort()
    {
    	if (socket.getSocket().getPort() == 0) {
    		return m_port;
    	} else {
    		return socket.getSocket().getPort();
    	}
    }
    
    public EssDataInputStream getDataInputStream()
    {
        return m_instream;
    }
    
    public EssDataOutputStream getDataOutputStream()
    {
        return m_outstream;
    }
    
    public boolean getIfServerIsNative()
    {
    	return m_isServerNative;
    }
    
    public void setIfServerIsNative(boolean bval)
    {
        m_isServerNative = bval;
    }
    
    public void setNativeCharset(String charset)
    {
        m_charset = charset;
    }
    
    public String getNativeCharset()
    {
    	return m_charset;
    }
    
    public byte [] getByteArrayInputStreamBuffer()
    {
    	return m_buf;
    }
    
    public EssByteArrayInputStream getByteArrayInputStream()
    {
    	return m_bis;
    }
    
    /**
     * Takes a prebuilt header along with its argument count.
     */
    protected void setHeader(EssNetPacketHeader header)
    {
        m_header = header;
        m_argsCount = m_header.getNoOfArgs();
    }
    
    /**
     * The length is the number of bytes written after the 16-byte header; for example, 40 bytes in
     * the stream give a length of 24.
     */
    protected void setHeader(int arguments, int tokens)
    {
    	// 16 is header size
        m_header.setLength(m_outstream.count()-16);
        m_header.setNoOfArgs(arguments);
        m_header.setTokens(tokens);
        m_argsCount = arguments;
    }
    
    protected void setReceiveHeader(EssNetPacketHeader header)
    {
        m_receiveHeader = header;
    }
    
    protected void setRequest(EssNetRequest req)
    {
        m_req = req;
    }
    
    protected void setRequest(int reqcode, int loginid)
    {
        m_req.setReqCode(reqcode);
        m_req.setReqLoginid(loginid);
    }
    
    EssNetRequest getRequest()
    {
    	return m_req;
    }
    
    protected EssNetPacketHeader getHeader()
    {
        return m_header;
    }
    
    public EssNetPacketHeader getReceiveHeader()
    {
        return m_receiveHeader;
    }
    
    protected void setLastMesg(EssMessage _val)
    {
        m_lastMesg = _val;
    }
    
    public EssMessage getLastMesg()
    {
    	return m_lastMesg;
    }
    
    protected EssNetToken getLastToken()
    {
        return m_lastToken;
    }
    
    protected void setLastToken(EssNetToken token)
    {
        m_lastToken = token;
    }
    
    /**
     * Rewinds the output stream to offset 0, writes the header and request there and sends the
     * buffer. A null header or request sends nothing.
     */
    protected void sendRequest() throws IOException
    {
        if(m_header == null || m_req == null)
		{
			return;
		}
        
        m_outstream.mark(0);
        m_header.writeToDataStream(m_outstream);
        m_req.writeToDataStream(m_outstream);
        
        OutputStream os = socket.getOutputStream();
        m_bos.writeTo(os);
        os.flush();
    }
    
    /**
     * Number of data bytes a token of the given type carries, not counting its 4-byte token
     * header. It is used when the caller passes a tokensize of 0. For types 10 and 16, a string
     * adds one byte to its encoded length, a null value gives 1 and a byte array counts its own
     * length. Unknown types give 0.
     */
    protected int getTokenLength(Serializable data, int dataType)
    {
    	int length = 0;

		switch (dataType) {
			// 1 byte
			case 1:
			case 2:
			case 9:
				length = 1;
				break;
			// 2 bytes
			case 3:
			case 4:
				length = 2;
				break;
			// 4 bytes
			case 5:
			case 6:
			case 7:
			case 11:
			case 14:
				length = 4;
				break;
			// 8 bytes
			case 8:
			case 19:
			case 20:
				length = 8;
				break;
			// dynamic string length
			case 10:
				if (data == null) {
					length = 1;
				} else {
					if (data instanceof java.lang.String) {
						// Encoded with the connection's nativity and charset. If getLength reports
						// 3 bytes, the token carries 4.
						length = EssUtils.getLength((String) data, m_isServerNative, m_charset) + 1;
					} else if (data instanceof byte[]) {
						length = ((byte[])data).length;
					}
				}
				break;
			case 16:
				if (data == null) {
					length = 1;
				} else {
					if (data instanceof java.lang.String) {
						// Type 16 strings are measured as native in the default encoding, not with
						// the connection's settings.
						length = EssUtils.getLength((String) data, true, Constants.getEncoding()) + 1;
					} else if (data instanceof byte[]) {
						length = ((byte[])data).length;
					}
				}
				break;
			case 18:
				length = m_ulonglongSize;
				break;
			case 100:
				length = 12;
				break;
			default:
				break;
		}
		return length;
	}
    
    /**
     * Starts a packet for a request. With an owner connection and socket optimization, init()
     * first rebuilds the buffers and any unread reply is discarded. The request goes after the 16
     * header bytes, and the header counts its 12 bytes as one token. A request without arguments
     * is sent straight away and the header is reset afterwards.
     */
    public void adNetSendRequest(int opcode, int arguments, int clientLoginId) throws IOException, EssMAPIException {
    	// Flush the stream - reuse the output stream
    	if(null!=m_ownerconn && socketOptimization){
    		m_bos.flush();
    		init();
    	}
    	m_req.setReqCode(opcode);
    	m_req.setReqLoginid(clientLoginId);
    	// adding request to the data stream after the 16 byte packet header
    	m_outstream.mark(16);
    	m_req.writeToDataStream(m_outstream);
    	
    	// 12 is the size of the request just written, so the next argument token has 2032 - 12 =
    	// 2020 bytes of room in this packet.
    	m_header.setLength(12);
    	m_header.setNoOfArgs(arguments);
    	m_header.m_nTokens = 1;// for request
    	
    	// if no arguments are to be sent initiate packet send to server
    	if (arguments == 0) {
    		m_header.setCont(0);
    		protocolSend();
    		m_header.reset();
    	} else {
    		m_argsCount = arguments;
    	}
    }
    
    /**
     * Resets the expected argument count and moves the write position back to just after the
     * header, so the next tokens start at offset 16.
     */
    public void setArgsCount(int n){
       m_argsCount=n;
       m_header.setNoOfArgs(n);
        m_outstream.mark(16);
    }
    
    /**
     * Sends the prebuilt disconnect packet if the client is connected and the socket reports
     * connected. The flag is cleared first, so a second call sends nothing even when the write
     * failed.
     */
    public void sendDisconnectRequest()
    throws IOException, EssMAPIException
    {
		try {
		    if (m_bConnected && socket.getSocket().isConnected()) {
				m_bConnected = false;
			    
				OutputStream os = socket.getOutputStream();
		
				// Disconnect has no length so set it to default constructor.
				m_bos.reset();
				m_instream.reset();
				// discdata already contains its own header, so no header is written here.
				m_outstream.write(discdata);
				if (NETDEBUG) {
				    int length = discdata.length;
				    DsfLoggingService.sm_logDebug("\n\nNETDEBUG ouput: " + length
							+ " bytes");
				    EnvVars.printhex(discdata);
				}
				
				m_bos.writeTo(os);
				
				os.flush();
		    }
		}
		catch(IOException e)
		{
			// A write failure marks the socket for real closing. A SocketException is turned into
			// EssMAPIException 1042017; other IOExceptions are rethrown.
			DsfLoggingService.sm_logError(e);
			if (socketOptimization) {
				socketClose = true;// Set when closed to call unregister in
									// close() method
			}
			
			if (e instanceof SocketException)
				throw EssMAPIException.create(1042017);
			throw e;
		}
    }

    /**
     * Marks the socket for real closing before sending, so close() in finally closes and
     * unregisters it even when the send fails.
     */
    public void sendForceDisconnectRequest() throws IOException,
			EssMAPIException {
		if (socketOptimization) {
			socketClose = true;// Set when closed to call unregister in
								// close() method
		}
		try {
			sendDisconnectRequest();
		} finally {
			close();
		}
	}
    
    public boolean getIfConnected()
    {
        return m_bConnected;
    }
    
    public void setConnected(boolean flag)
    {
        m_bConnected = flag;
    }
    
    private void setSocketTimedOut(boolean socketTimedOut){
    	bSocketTimedout = socketTimedOut;
    }
    
    private boolean isSocketTimedOut(){
    	return bSocketTimedout;
    }
    
    /**
     * Appends raw bytes to the output stream and sends the whole buffer. Null or empty data does
     * nothing.
     */
    protected void sendData(byte[] data) throws IOException 
    {
        if(data == null || data.length <= 0)
		{
			return;
		}
        
        m_outstream.write(data, 0, data.length);
        
        OutputStream os = socket.getOutputStream();
		m_bos.writeTo(os);
        
        os.flush();
    }

    public void adNetSendData(Serializable data, int dataType, int tokensize) throws IOException, EssMAPIException
    {
        adNetSendDataLocal(data, dataType, tokensize);
    }
    /**
     * Adds one argument token to the packet being built and sends the packet when it is complete.
     * tokenPending is the token room left in this packet. A token needs 4 header bytes plus its
     * data, and a token that does not fit the room left starts a new packet through sendContinue.
     * Data larger than a whole packet is split into type 13 tokens that follow a 10-byte chunk
     * descriptor.
     */
    protected void adNetSendDataLocal(Serializable data, int dataType, int tokensize) throws IOException, EssMAPIException {
        int tokenPending = 2032 - m_header.m_Length;// After 2032 bytes of token data we need to start a new packet
        int dataSent = 0;
        EssNetToken token = new EssNetToken();

        // Handling Huge Data
        if (data != null || dataType == 10) {
			// throw exception if we do not have anymore parameters to send
			if (m_argsCount == 0)
				throw new EssMAPIException(1040002);// Too many arguments passed

			// A null type 10 value still produces a 1-byte token, since getTokenLength gives it
			// that size.
			int tokenDataSize = tokensize != 0 ? tokensize : getTokenLength(data, dataType);
			// Size of the whole token, including its 4-byte token header.
			int tokenSize = 4 + tokenDataSize;

			// If huge data exists (check tokenSize). Check should that tokenPending is not considered
			if (tokenSize > 2032) {
				
				// If there is some space available before we reach the end of
				// the packet fill it up
				if (tokenPending < 20) {
					// With fewer than 20 bytes of room, the current packet is sent first and the
					// chunk starts in an empty packet.
					sendContinue();
					// reset the pending tokenSpace as we have packet is empty
					tokenPending = 2032;
				}
				
				// create an ESS_CHUNK_T to send the information
				ESS_CHUNK_T tchunk = new ESS_CHUNK_T(13, 6);
				tchunk.m_datatype = (short) dataType;
				tchunk.m_datasize = tokenDataSize;
				// The descriptor records the real data type and the total size, so the receiver
				// can size its buffer and restore the type.
				tchunk.writeToDataStream(m_outstream);

				m_header.m_Length += 10;
				m_header.m_nTokens++;
				tokenPending -= 10;
				
				// Each pass fills the rest of the packet with one type 13 token and sends the
				// packet. Example after a request, with 2020 bytes of room and 5000 data bytes:
				// the descriptor leaves 2010, the first pass sends 2006 bytes and the second sends
				// 2028. That leaves 966 bytes, a 970-byte token that fits and is written below as
				// type 13.
				while (tokenSize > tokenPending) {
					// Don't consider the token header - consider it as
					// continuous data
					tokenPending -= 4;

					// create the token header
					token.setType(13);
					token.setSize(tokenPending);
					token.writeToDataStream(m_outstream);

					// A string is encoded into a byte array of the token data size and is handled
					// as bytes from then on. Data that is neither a string nor a byte array cannot
					// be split and throws.
					if (data != null && (data instanceof java.lang.String) && dataType == 10) {
						byte[] b = EssUtils.getBytes((String) data, m_isServerNative, m_charset);
						data = new byte[tokenDataSize];
						System.arraycopy(b, 0, data, 0, b.length);
					}

					// writeout the data
					if (data != null && data instanceof byte[]) {
						m_outstream.write((byte[]) data, dataSent, tokenPending);
					} else if (data != null) {
						throw new EssMAPIException(-1, "Too_large_data_not_supported_yet", EssMAPIException.NOARGS, 1);
					}
					// update the packet header
					m_header.m_Length += tokenPending + 4;
					m_header.m_nTokens++;

					// dataSent is the offset of the next unsent byte in the data array.
					dataSent += tokenPending;
					tokenDataSize -= tokenPending;

					sendContinue();
					tokenPending = 2032;
					tokenSize = 4 + tokenDataSize;
				}
				// Change the type of token to HUGEDATA
				dataType = 13;
			}

			// A token that does not fit the room left starts a new packet.
			if (tokenSize > tokenPending) {
				sendContinue();
			}

			token.setType(dataType);
			token.setSize(tokenDataSize);

			// Types 12, 13 and 50 are copied as bytes starting at dataSent; every other type is
			// serialized by writeTokenAndData.
			if (dataType != 12 && dataType != 13 && dataType != 50) {
				token.writeTokenAndData(m_outstream, data);
			} else {
				// raw byte data is written to the stream directly
				token.writeToDataStream(m_outstream);
				if (tokenDataSize > 0)
					m_outstream.write((byte[]) data, dataSent, tokenDataSize);
			}
			m_header.m_Length += tokenDataSize + 4;
			m_header.m_nTokens++;
			// A count of -1 is never decremented. When the count reaches 0, or the call carried
			// null data with type 0, the packet is closed with cont 0 and sent, and the header is
			// reset for the next request.
			if (m_argsCount != -1)
				m_argsCount--;
		}
        
    	/* 
    	 * if data is null and datatype is 0 or we have reached the maximum number of parameters to be sent
    	 * send the package to server
    	 */
    	if((data == null && dataType == 0) || m_argsCount == 0){
    			//no more arguments to the packet and inorder to receive a response set the cont field to false
    			m_header.setCont(0);
                // complete the packet
        		protocolSend();
        		// reinitialize header
        		m_header.reset();	
        }
    }
    
    /**
     * Serializes the structure into bytes and sends them as one raw type 50 argument. The length
     * is passed explicitly, so getTokenLength is not used.
     */
    public void adNetSendStruct(Serializable structData, int structType)
			throws IOException, EssMAPIException {

		byte[] structBytes = EssNetToken.writeStruct(structType, structData,
				m_isServerNative, m_charset, m_ownerconn);
		adNetSendData(structBytes, 50, structBytes.length);
    }

    /**
     * Closes the current packet as a continuation; cont 1 tells the receiver that more packets
     * follow. After the send, the stream is reset and writing resumes at offset 16. The header is
     * reset so its length and token count describe only the next packet, which carries no request.
     */
    protected void sendContinue() throws IOException, EssMAPIException {
		m_header.setCont(1); // Setting to true to continue
		m_outstream.mark(0);
		m_header.writeToDataStream(m_outstream);
		protocolSend();
		m_outstream.reset();

		m_outstream.mark(16);
		m_header.reset();
	}
    
    public void adNetSendHugeData(byte[] data, short dataType)
			throws IOException, EssMAPIException {
		adNetSendHugeDataLocal(data, dataType);
    }
    
    /**
     * Sends a byte array as the whole argument list of a request in one call. The output is
     * rebuilt with the request after the header, and tokenPending is taken from the header as it
     * stood before. The last packet goes out with cont 0 whatever m_argsCount holds. Splitting
     * works as in adNetSendDataLocal.
     */
    protected void adNetSendHugeDataLocal(byte[] data, short dataType) throws IOException, EssMAPIException {
        int tokenPending = 2032 - m_header.m_Length;// After 2032 bytes of token data we need to start a new packet
		int dataLen, tokenSize, dataSent = 0;

		m_outstream.reset();
		m_outstream.mark(16);
		m_req.writeToDataStream(m_outstream);

		EssNetToken token = new EssNetToken();

		// With null data, only the request is sent, with cont 0.
		if (data != null) {
			dataLen = data.length;
			tokenSize = 4 + dataLen;

			if (tokenSize > 2032) {
				// If there is some space available before we reach the end of
				// the packet fill it up
				if (tokenPending < 20) {
					sendContinue();
					// reset the pending tokenSpace as we have packet is empty
					tokenPending = 2032;
				}

				// create an ESS_CHUNK_T to send the information
				ESS_CHUNK_T tchunk = new ESS_CHUNK_T(13, 6);
				tchunk.m_datatype = dataType;
				tchunk.m_datasize = dataLen;
				tchunk.writeToDataStream(m_outstream);
				m_header.m_Length += 10;
				m_header.m_nTokens++;
				tokenPending -= 10;

				while (tokenSize > tokenPending) {
					// Don't consider the token header - consider it as
					// continuous data
					tokenPending -= 4;

					// create the token header
					token.setType(13);
					token.setSize(tokenPending);
					token.writeToDataStream(m_outstream);

					// writeout the data
					m_outstream.write(data, dataSent, tokenPending);
					// update the packet header
					m_header.m_Length += tokenPending + 4;
					m_header.m_nTokens++;

					dataSent += tokenPending;
					dataLen -= tokenPending;

					sendContinue();
					tokenPending = 2032;
					tokenSize = 4 + dataLen;
				}
				// Change the type of token to HUGEDATA
				dataType = 13;
			}

			if (tokenSize > tokenPending) {
				sendContinue();
			}
			token.setType(dataType);
			token.setSize(dataLen);
			token.writeToDataStream(m_outstream);
			if (dataLen > 0) {
				m_outstream.write(data, dataSent, dataLen);
			}
			m_header.m_Length += dataLen + 4;
			m_header.m_nTokens++;
		}
		m_header.setCont(0);
		protocolSend();

    }
    /*
     * Writes the data to the output buffer like adNetSendHugeData and returns
     * the buffer as byte[] instead of sending the final packet to the socket.
     */
    public byte[] adNetHugeDataGetAsByteArray(byte[] data, short dataType) throws IOException, EssMAPIException {
        // Frames the data as adNetSendHugeDataLocal does, but returns the final packet's bytes
        // instead of sending them. Earlier full packets still go out on the socket through
        // sendContinue, so the returned array holds the whole data only when it fits in one
        // packet.
        int tokenPending = 2032 - m_header.m_Length;// After 2032 bytes of token data we need to start a new packet
		int dataLen, tokenSize, dataSent = 0;

		m_outstream.reset();
		m_outstream.mark(16);
		m_req.writeToDataStream(m_outstream);

		EssNetToken token = new EssNetToken();

		if (data != null) {
			dataLen = data.length;
			tokenSize = 4 + dataLen;

			if (tokenSize > 2032) {
				// If there is some space available before we reach the end of
				// the packet fill it up
				if (tokenPending < 20) {
					sendContinue();
					// reset the pending tokenSpace as we have packet is empty
					tokenPending = 2032;
				}

				// create an ESS_CHUNK_T to send the information
				ESS_CHUNK_T tchunk = new ESS_CHUNK_T(13, 6);
				tchunk.m_datatype = dataType;
				tchunk.m_datasize = dataLen;
				tchunk.writeToDataStream(m_outstream);
				m_header.m_Length += 10;
				m_header.m_nTokens++;
				tokenPending -= 10;

				while (tokenSize > tokenPending) {
					// Don't consider the token header - consider it as
					// continuous data
					tokenPending -= 4;

					// create the token header
					token.setType(13);
					token.setSize(tokenPending);
					token.writeToDataStream(m_outstream);

					// writeout the data
					m_outstream.write(data, dataSent, tokenPending);
					// update the packet header
					m_header.m_Length += tokenPending + 4;
					m_header.m_nTokens++;

					dataSent += tokenPending;
					dataLen -= tokenPending;

					sendContinue();
					tokenPending = 2032;
					tokenSize = 4 + dataLen;
				}
				// Change the type of token to HUGEDATA
				dataType = 13;
			}

			if (tokenSize > tokenPending) {
				sendContinue();
			}
			token.setType(dataType);
			token.setSize(dataLen);
			token.writeToDataStream(m_outstream);
			if (dataLen > 0) {
				m_outstream.write(data, dataSent, dataLen);
			}
			m_header.m_Length += dataLen + 4;
			m_header.m_nTokens++;
		}
		m_header.setCont(0);
		// Writes the closing header into the reserved first 16 bytes, so the returned array is a
		// complete packet.
		m_outstream.mark(0);
		m_header.writeToDataStream(m_outstream);

		return m_bos.toByteArray();

    }

    /**
     * Writes the header into the first 16 bytes, sends everything in m_bos, then resets the stream
     * for the next packet. A failure marks the socket for real closing, and a SocketException is
     * turned into EssMAPIException 1042017.
     */
    protected void protocolSend() throws IOException, EssMAPIException {
		try {
			m_outstream.mark(0);
			m_header.writeToDataStream(m_outstream);

			if (m_bos.getPos() > 0) {
				OutputStream os = socket.getOutputStream();

				if (NETDEBUG) {
					byte[] data = m_bos.toByteArray();
					int len = data.length;
					DsfLoggingService.sm_logDebug("\n\nNETDEBUG ouput: " + len
							+ " bytes");

					EnvVars.printhex(data);
				}

				m_bos.writeTo(os);
				os.flush();
			}

			m_outstream.reset();
		} catch(IOException e) {
			DsfLoggingService.sm_logError(e);
			if (socketOptimization) {
				socketClose = true;// Set when closed to call unregister in
									// close() method
			}
			
			if(e instanceof SocketException)
				throw EssMAPIException.create(1042017);
			throw e;
		}
    }
    
    /**
     * Sets the status and argument count on the outgoing header. With no arguments the packet is
     * sent at once; otherwise adNetSendData sends it after the last argument.
     */
    public void adNetSendResponse(int status, int arguments) throws IOException, EssMAPIException
    {
    	m_header.setStatus(status);
    	m_header.setNoOfArgs(arguments);
        m_argsCount = arguments;
        if(arguments == 0)
        {
            protocolSend();
        }
    }
    
    /**
     * Reads a reply, joins all of its continuation packets into m_buf, then consumes the leading
     * message tokens. Returns 0 when the header length is 0 or every message is below level 4. A
     * message of level 4 or more forces a disconnect and its error number is returned.
     */
    protected int receiveResponse() throws IOException, EssMAPIException {
		InputStream inputs = socket.getInputStream();
		int dataread2 = 0;
		int headerlen = 16;
		int reclen = 0;

		// read the packet header
		for (int now = 0; now < NETRETRYCOUNT || bTryInfinite; now++) {

			// Reads only the missing part of the 16-byte header. A timed-out read adds 0 and uses
			// up one attempt.
			int readLen = headerlen - dataread2;

			int tmpLen = readFrom(inputs, m_buf, dataread2, readLen);
			// -1 means the peer closed the stream. The read fails unless NETIGNORE_ENDOFSTREAM
			// turns it into an empty attempt.
			if (tmpLen == -1) {
				if (!NETIGNORE_ENDOFSTREAM) {
					throw new SocketException(EssMessage.getMsgForError(1290009));
				} else {
					tmpLen = 0;
				}
			}

			dataread2 += tmpLen;
			if (dataread2 >= headerlen) {
				break;
			}
		}

		// The header is still incomplete after all attempts. The socket is marked for closing and
		// as timed out, so reqDisconnect will not wait for a reply.
		if (dataread2 < headerlen) {
			if (socketOptimization) {
				socketClose=true;// Set when closed to call unregister in close() method
			}
			setSocketTimedOut(true);
			throw new EssMAPIException(1042017);
		}

		// Rewinds the input stream so the header is decoded from the start of m_buf.
		m_bis.reset(0);

		m_receiveHeader.readFromDataStream(m_instream);

		if (m_receiveHeader == null)
			throw new IOException("receiveresponse : Corrupt input stream. ");

		// get the length information - reclen: record length
		reclen = m_receiveHeader.getLength();
		// A negative length is treated as a corrupt stream.
		if (reclen < 0)
			throw new IOException("receiveresponse : Corrupt input stream. ");

		// if length is 0 implies no message or data followed so process.
		if (reclen == 0) {
			// A zero-length packet has no tokens, and m_lastToken keeps its previous value.
			return 0;
		}

		// Does existing buffer have enough space
		if (reclen > m_buf.length - headerlen) {
			// The body does not fit. For example, a length of 5000 exceeds 2048 - 16, so a
			// 5016-byte buffer is made and the 16 header bytes are copied into it.
			byte[] b_buf = m_buf;
			m_buf = new byte[reclen + headerlen];
			System.arraycopy(b_buf, 0, m_buf, 0, headerlen);
			m_bis.setBuffer(m_buf);
		}

		int dataread = 0;

		for (int now = 0; now < NETRETRYCOUNT || bTryInfinite; now++) {

			int readLen = reclen - dataread;

			// Body bytes go right after the header, at offset 16 plus the bytes read so far.
			int tmpLen = readFrom(inputs, m_buf, headerlen + dataread, readLen);
			if (tmpLen == -1) {
				if (!NETIGNORE_ENDOFSTREAM) {
					if (socketOptimization) {
						socketClose = true;// Set when closed to call
											// unregister in close() method
					}
					throw new SocketException(EssMessage
							.getMsgForError(1290009));
				} else {
					tmpLen = 0;// To handle unlock command
				}
			}

			dataread += tmpLen;
			if (dataread >= reclen) {
				break;
			}
		}

		if (dataread < reclen) {
			if (socketOptimization) {
				socketClose = true;// Set when closed to call unregister in
									// close() method
			}
			setSocketTimedOut(true);
			throw new EssMAPIException(1042017);
		}

		// reclen now marks the end of the data in m_buf, where continuation bodies are appended.
		reclen += headerlen;

		// read the continuation packets and append them to the buffer
		if (m_receiveHeader.getCont() != 0) {

			EssNetPacketHeader tHeader = new EssNetPacketHeader();

			// Continuation headers are read into a separate 16-byte array, so only their bodies
			// land in m_buf, each right after the previous body.
			byte[] tbuf = new byte[headerlen];
			EssDataInputStream tinstream = new EssDataInputStream(new EssByteArrayInputStream(tbuf), m_isServerNative, m_charset);

			do {
				readFromUntilLength(inputs, tbuf, 0, headerlen);

				tHeader.readFromDataStream(tinstream);
				// A nonzero status in a continuation header is copied to the main header before
				// the read fails.
				if (tHeader.getStatus() != 0) {
					// we got an error out of this so set this and same error
					// out now
					m_receiveHeader.setStatus(tHeader.getStatus());
					throw new IOException(
							"receiveresponse : Corrupt input stream. Error: "
									+ tHeader.getStatus());
				}

				short tlen = tHeader.getLength();
				if (tlen < 0)
					throw new IOException("receiveresponse : Corrupt input stream. ");
				// Grows m_buf to exactly the joined size. m_bis is repointed after the loop.
				if (reclen + tlen > m_buf.length) {
					byte[] b_buf = m_buf;
					m_buf = new byte[reclen + tlen];
					System.arraycopy(b_buf, 0, m_buf, 0, reclen);
				}

				readFromUntilLength(inputs, m_buf, reclen, tlen);

				// The token count of the joined packet is the sum over all parts, so later token
				// counting sees one logical packet.
				m_receiveHeader.setTokens(m_receiveHeader.getTokens()
						+ tHeader.getTokens());

				tinstream.reset();
				reclen += tlen;
			} while (tHeader.getCont() != 0);
			// Makes the stream end at the last joined byte.
			m_bis.setBuffer(m_buf);
			m_bis.setCount(reclen);
			tinstream.close();
		}

		// read first token
		m_lastToken.readFromDataStream(m_instream);

		// Message tokens come first. Type 200 carries an EssMessage, and type 201 carries an
		// EssMessageEx that is copied into m_lastMesg. Each one is taken off the token count.
		// After the loop, m_lastToken holds the first data token.
		while (m_lastToken != null	&& (m_lastToken.getType() == 200 || m_lastToken.getType() == 201)) {
			if (m_lastToken.getType() == 200) {
				m_receiveHeader.decrementTokens();

				// Read the instances of EssMessage.class written in the
				// datainput stream of ESS_TOKEN_T:
				m_lastMesg = (EssMessage) m_lastToken.readData(m_instream);
			} else if (m_lastToken.getType() == 201) {
				m_receiveHeader.decrementTokens();
				EssMessageEx messageEx = (EssMessageEx) m_lastToken.readData(m_instream);
				// BLANKMESSAGE is a static instance shared by all code, so a new message is made
				// instead of resetting it.
				if (m_lastMesg == EssMessage.BLANKMESSAGE)
					m_lastMesg = new EssMessage(messageEx.getMessageNo(), messageEx.getSeverityLevel(), messageEx.getParameterValue());
				else
					m_lastMesg.reset(messageEx.getMessageNo(), messageEx.getSeverityLevel(), messageEx.getParameterValue());
			}

			// perform custom handler message processing if necessary
			EssMessage processedMsg = processAndGetMessage();
			if (processedMsg.getMsgLevel() >= 4) {
				sendForceDisconnectRequest();
				return processedMsg.getErrorNo();
			} else
				m_lastToken.readFromDataStream(m_instream);
		}
		// else return success status to the client
		return 0;
	}

	/**
	 * Public entry for reading a reply. It delegates to receiveResponse2, which reads one packet
	 * at a time.
	 */
	public int adNetReceiveResponse() throws EssMAPIException, IOException{
		return receiveResponse2();
	}
	
	/**
	 * Reads one packet into m_buf, without joining continuation packets, and reads its first token
	 * into m_lastToken. Returns false for a zero-length packet and leaves m_lastToken as it was.
	 * The count of m_bis follows each read, so the stream never reads beyond the bytes received.
	 */
	protected boolean readPackage() throws EssMAPIException, IOException {

		try {
			InputStream inputs = socket.getInputStream();
			int dataread2 = 0;
			int headerlen = 16;
			int reclen = 0;

			// read the packet header
			for (int now = 0; now < NETRETRYCOUNT || bTryInfinite; now++) {

				int readLen = headerlen - dataread2;

				int tmpLen = readFrom(inputs, m_buf, dataread2, readLen);
				if (tmpLen == -1) {
					if (!NETIGNORE_ENDOFSTREAM) {
						throw new SocketException(EssMessage
								.getMsgForError(1290009));
					} else {
						tmpLen = 0;
					}
				}

				dataread2 += tmpLen;
				m_bis.setCount(dataread2);
				if (dataread2 >= headerlen) {
					break;
				}
			}

			if (dataread2 < headerlen) {
				if (socketOptimization) {
					socketClose = true;// Set when closed to call unregister in
										// close() method
				}
				setSocketTimedOut(true);
				throw EssMAPIException.create(1042017);
			}

			m_bis.reset(0);
			m_receiveHeader.readFromDataStream(m_instream);

			if (m_receiveHeader == null)
				throw new IOException("receiveresponse : Corrupt input stream. ");

			// get the length information - reclen: record length
			reclen = m_receiveHeader.getLength();
			if (reclen < 0)
				throw new IOException("receiveresponse : Corrupt input stream. ");

			// if length is 0 implies no message or data followed so process.
			if (reclen == 0) {
				return false;
			}

			// Does existing buffer have enough space
			if (reclen > m_buf.length - headerlen) {
				byte[] b_buf = m_buf;
				m_buf = new byte[reclen + headerlen];
				System.arraycopy(b_buf, 0, m_buf, 0, headerlen);
				m_bis.setBuffer(m_buf);
			}

			int dataread = 0;

			for (int now = 0; now < NETRETRYCOUNT || bTryInfinite; now++) {

				int readLen = reclen - dataread;

				int tmpLen = readFrom(inputs, m_buf, headerlen + dataread,
						readLen);
				if (tmpLen == -1) {
					if (!NETIGNORE_ENDOFSTREAM) {
						throw new SocketException(EssMessage
								.getMsgForError(1290009));
					} else {
						tmpLen = 0;// To handle unlock command
					}
				}

				dataread += tmpLen;
				m_bis.setCount(headerlen + dataread);
				if (dataread >= reclen) {
					break;
				}
			}

			if (dataread < reclen) {
				if (socketOptimization) {
					socketClose = true;// Set when closed to call unregister in
										// close() method
				}

				setSocketTimedOut(true);
				throw EssMAPIException.create(1042017);
			}

			m_lastToken.readFromDataStream(m_instream);

		} catch (IOException e) {
			DsfLoggingService.sm_logError(e);
			if (socketOptimization) {
				socketClose = true;// Set when closed to call unregister in
									// close() method
			}
			
			if (e instanceof SocketException)
				throw EssMAPIException.create(1042017);

			throw e;
		}
		return true;
	}

	// Reads a packet from the socket, processes leading error tokens and
	// collects data sent before an error into the residual buffer.
	protected int receiveResponse2() throws EssMAPIException, IOException{
		// Reads one packet and processes its message tokens. Usually the first token is data and
		// the header status is 0. The loop then ends at once and the stream steps back 4 bytes, so
		// the caller's next token read sees that token again. processAndGetMessage checks each
		// error message; one of level 4 or more forces a disconnect and its number is returned.
		// Otherwise the method returns 0.
		boolean errorSeen = false;
		m_residual_buf = new byte[0];
		if(readPackage()){
			// whether the last token read has to be pushed back for the caller
			boolean rewindToken = true;
			while(m_lastToken != null)
			{
				// In a failed reply (nonzero status, not ignored), the data tokens ahead of the
				// error messages are collected into m_residual_buf. Collection stops when a
				// message token appears or the tokens run out.
				if (m_lastToken.getType() != 200 && m_lastToken.getType() != 201) {
					if (m_receiveHeader.getStatus() == 0 || m_bIgnoreHeaderError) {
						break;
					}
					int offset = 0;
					do {
						m_receiveHeader.decrementTokens();
						// Each token's size is checked against the bytes left before the buffer
						// grows.
						checkTokenSize(m_lastToken.getSize());
						byte [] tbuf = m_residual_buf; 
					    // The buffer grows by copying. For token sizes 100 and then 50, it becomes
					    // 100 bytes and then 150 bytes, with the first 100 copied in.
					    m_residual_buf = new byte[offset+m_lastToken.getSize()];
						System.arraycopy(tbuf, 0, m_residual_buf, 0, tbuf.length);
						
						m_instream.read(m_residual_buf,offset,m_lastToken.getSize());
						offset+=m_lastToken.getSize();
						
						m_lastToken.readFromDataStream(m_instream);
						rewindToken = true;
					}
					while (m_lastToken.getType() != 200 && m_lastToken.getType() != 201 && m_receiveHeader.hasTokens());
					if(NETDEBUG)
					{
						int len = m_residual_buf.length;
						DsfLoggingService.sm_logDebug("\n\nNETDEBUG ouput from receiveResponse2: "
								+ len + " bytes");
						EnvVars.printhex(m_residual_buf);
					}
				}
				if(m_lastToken.getType() == 200){
					errorSeen = true;
					m_receiveHeader.decrementTokens();
					m_lastMesg = (EssMessage)m_lastToken.readData(m_instream);
					// The message has been consumed, so the stream is not stepped back unless
					// another token is read.
					rewindToken = false;
					//Gridapi connection options
					if (null!=m_lastMesg && m_lastMesg.getErrorNo() ==1020019 &&
						m_ownerconn instanceof EssGConnection) {
						// For message number 1020019 on an EssGConnection whose grid option 51 is
						// true, the message's first argument is passed to addUnknownMbrMessage.
						// Failures here are ignored.
						try {
							// add to the unknown member list if the grid option is enabled
							Boolean errorsWanted=
								(Boolean) EssGAPIDir.getGridOption((EssGConnection)
									m_ownerconn, (short) 51);
							if (errorsWanted.booleanValue()) {
								((EssGConnection) m_ownerconn).addUnknownMbrMessage(m_lastMesg.getArg1());
							}	
						} catch (Exception ex) {
							// unknown member info is not fatal to the grid API
						}
					}
				} else if(m_lastToken.getType() == 201){
					errorSeen = true;
					m_receiveHeader.decrementTokens();
					EssMessageEx messageEx = (EssMessageEx)m_lastToken.readData(m_instream);
					if (m_lastMesg == EssMessage.BLANKMESSAGE) 
						m_lastMesg = new EssMessage(messageEx.getMessageNo() , messageEx.getSeverityLevel(), messageEx.getParameterValue());
					else 
						m_lastMesg.reset(messageEx.getMessageNo() , messageEx.getSeverityLevel(), messageEx.getParameterValue());
				}

				EssMessage tempmesg = processAndGetMessage();
				if(tempmesg.getMsgLevel() >= 4){
					sendForceDisconnectRequest();
					return tempmesg.getErrorNo();
				}
				// More bytes remain in this packet, so the next token is read and the loop
				// repeats.
				if (m_instream.available() > 0) { // Read token if still left to read
					m_lastToken.readFromDataStream(m_instream);
					rewindToken = true;
					continue;
				}
				// Stops unless an error was seen and a continuation packet follows. In that case
				// the next packet is read and processed the same way, and a zero-length packet
				// ends the call with 0.
				if (!errorSeen || m_receiveHeader.getCont() <= 0) {
					break;
				}
				// continuation packet follows the error messages
				if (!readPackage()) {
					return 0;
				}
				rewindToken = true;
			}
			if (rewindToken) {
				// Steps back over the 4-byte token header just read.
				m_bis.setPos(m_bis.getPos() - 4);
			}
		}
		return 0;
	}

	/**
	 * Receives the response; if validate is set, a failure status is thrown as EssMAPIException.
     */
	protected int receiveResponse3(boolean validate) throws EssMAPIException, IOException{
		// With validate, a nonzero result throws with m_lastMesg, and a nonzero header status
		// throws with that status. An IOException is rethrown as an EssMAPIException carrying its
		// message. Without validate, the result of receiveResponse2 is returned as it is.
		int errorCode;
		if(validate){
			try{
				if((this.receiveResponse2()) != 0){
					throw new EssMAPIException(m_lastMesg); 
				}
				errorCode = m_receiveHeader.getStatus();			 
				if (errorCode != 0) {
					throw EssMAPIException.create(errorCode);			 
				}
			}catch (IOException e){							
				throw new EssMAPIException(e.getMessage());						
			}
		}else{
			errorCode = this.receiveResponse2();
		}
		return errorCode;
	}

    /**
     * Reassembles type 13 chunk data found in the packet already in m_buf, without reading more
     * packets. Leading message tokens are handled as in receiveResponse; a message of level 4 or
     * more forces a disconnect and its number is returned.
     */
    protected int adNetReceiveHugeDataOrg(int expectedDataType) throws IOException, EssMAPIException {
		byte[] tbuf = m_buf;
		EssMessageEx essMessageEx = null;

		while ( m_lastToken !=null && ( (m_lastToken.getType() == 200) || (m_lastToken.getType() == 201))) {

			if (m_lastToken.getType() == 200) {
				m_receiveHeader.decrementTokens();
				// Read the instances of EssMessage.class written in the
				// datainput stream of ESS_TOKEN_T:
				m_lastMesg = (EssMessage) m_lastToken.readData(m_instream);
			} else if (m_lastToken.getType() == 201) {
				m_receiveHeader.decrementTokens();
				essMessageEx = (EssMessageEx) m_lastToken.readData(m_instream);
				if (m_lastMesg == EssMessage.BLANKMESSAGE)
					m_lastMesg = new EssMessage(essMessageEx.getMessageNo(),
							essMessageEx.getSeverityLevel(), essMessageEx
									.getParameterValue());
				else
					m_lastMesg.reset(essMessageEx.getMessageNo(),
							essMessageEx.getSeverityLevel(),
							essMessageEx.getParameterValue());
			}

			// perform custom handler message processing if necessary
			EssMessage processedMsg = processAndGetMessage();
			if (processedMsg.getMsgLevel() >= 4) {
				sendForceDisconnectRequest();
				return processedMsg.getErrorNo();
			} else
				m_lastToken.readFromDataStream(m_instream);
		}

		int dataReceived = 0;

		// A chunk: the descriptor gives the real type, which must match expectedDataType unless
		// that is 0.
		if (m_lastToken.getType() == 13) {
			ESS_CHUNK_T chunk = new ESS_CHUNK_T(m_lastToken.getType(), m_lastToken.getSize());
			chunk.readDataFromStream(m_instream);
			if(expectedDataType != 0 && expectedDataType != chunk.m_datatype)
				throw new EssMAPIException(1040004);

			// The new buffer has the old buffer's size, since all pieces come from that buffer.
			byte[] data = new byte[tbuf.length];
			
			m_lastToken.readFromDataStream(m_instream);
			if(m_lastToken.getType() == 13) {
				while(m_lastToken.getType() == 13){
					checkTokenData(data, dataReceived, m_lastToken.getSize());
					// Data is copied straight from the old array, and the read position is
					// advanced by hand instead of through the stream.
					System.arraycopy(tbuf, m_bis.getPos(), data, dataReceived, m_lastToken.getSize());
					dataReceived += m_lastToken.getSize();
					m_bis.setPos(m_bis.getPos() + m_lastToken.getSize());

					if (m_bis.available() <= 0)
						break;
					// Read token if still left to read
					m_lastToken.readFromDataStream(m_instream);
				}
				// copy the rest of the packet following the data
				int tokenLength = 0;
				// The next non-chunk token is copied together with its 4-byte header (hence
				// getPos() - 4 and the + 4), so it can be read again from the rebuilt buffer.
				if (m_lastToken.getType() != 13) {
					tokenLength = m_bis.getCount() - m_bis.getPos() + 4;
					System.arraycopy(tbuf, m_bis.getPos() - 4, data, dataReceived, tokenLength);
				}

				// The reassembled data replaces m_buf and reading restarts at 0. m_lastToken takes
				// the chunk's real type so that callers decode the data as that type.
				m_buf = data;
				//Set the new buffer to the stream
				m_bis.setBuffer(m_buf);

				//Reset the position
				m_bis.setPos(0);
				m_bis.setCount(dataReceived + tokenLength);

				//set the type of the last token read
				m_lastToken.setType(chunk.m_datatype);
				return 0;
			}
			return 0;
		}
		// A plain token only has its type checked against expectedDataType.
		if (expectedDataType != 0 && expectedDataType != m_lastToken.getType()) {
			throw new EssMAPIException(1040004);
		}
		return 0;
	}
    
    public int adNetReceiveHugeData(int expectedDataType) throws EssMAPIException, IOException {
		return adNetReceiveHugeDataLocal(expectedDataType);
    }

    /**
     * Reads one argument that may be split into type 13 chunks across packets, and leaves its
     * bytes in m_buf for the reads that follow. With no tokens left and no continuation, it
     * returns 0; with a continuation, it reads the next packet first. Returns the number of chunk
     * bytes received, or 0 for a non-chunk token, whose type is only checked.
     */
    protected int adNetReceiveHugeDataLocal(int expectedDataType) throws EssMAPIException, IOException {
        byte[] data = null;
        EssNetToken token = new EssNetToken();
		// Do not return if number of tokens is 0
		// and continuation present, but read the next packet
		if(m_receiveHeader.m_nTokens == 0)
		{
			if(m_receiveHeader.getCont() == 0){
				return 0;
			}
			receiveResponse2();
		}
		
		m_receiveHeader.m_nTokens--;		
		// This token is consumed here and is not stepped back.
		token.readFromDataStream(m_instream);
		
		int dataReceived = 0;
		
		if (token.getType() == 13) {		
			ESS_CHUNK_T chunk = new ESS_CHUNK_T(m_lastToken.getType(), m_lastToken.getSize());
			chunk.readDataFromStream(m_instream);
			
			//check if the token type is as expected Type
			if(expectedDataType != 0 && expectedDataType != chunk.m_datatype)	
				throw new EssMAPIException(1040004);
			
			// Allocating datasize using CHUNK_T header info
			if(chunk.m_datasize > 0)
			data = newChunkBuffer(chunk.m_datasize);
			
			// First data token after the descriptor.
			token.readFromDataStream(m_instream);

			while(token.getType() == 13){
				
				//Just appending if the data size is undefined
				if(chunk.m_datasize == -1 ){
					// A size of -1 means the total is unknown, so the buffer grows to exactly fit
					// each token in turn.
					byte[] tbuf = data;
					data = new byte[dataReceived+token.getSize()];
					if (tbuf != null)
						System.arraycopy(tbuf, 0,data, 0, tbuf.length);
				}
					
				checkTokenData(data, dataReceived, token.getSize());
				m_instream.read(data,dataReceived,token.getSize());
				
				dataReceived += token.getSize();
				m_receiveHeader.m_nTokens--;
				
				// Stops when tokens remain in this packet, when no continuation follows, or when
				// the declared size is reached. Otherwise the next packet is read and its first
				// token is taken.
				if (m_receiveHeader.m_nTokens > 0 || m_receiveHeader.getCont() == 0 || dataReceived >= chunk.m_datasize) {
					break;
				}
				// read the next packet
				receiveResponse2();
				token.readFromDataStream(m_instream);
			}
			
			int tokenLength = 0;
			// If the packet still holds tokens after the chunk, the bytes from the read position
			// up to 16 plus the header length are appended to the data, so they can be read from
			// the new buffer. With header length 2000 and position 1500, that is 516 bytes.
			if( (m_receiveHeader.hasTokens() && dataReceived == chunk.m_datasize)) {
				tokenLength = m_receiveHeader.getLength() - m_bis.getPos() + 16;
				checkTokenData(data, dataReceived, tokenLength);
				System.arraycopy(m_buf,m_bis.getPos(),data,dataReceived,tokenLength);
			}
			m_buf = data;

			//Set the new buffer to the stream
			m_bis.setBuffer(m_buf);
			
			//Reset the position
			m_bis.setPos(0);
			m_bis.setCount(dataReceived + tokenLength);

			//set the type of the last token read
			m_lastToken.setType(chunk.m_datatype);
			m_instream.setSwap(false);
			return dataReceived;
		}
		if (expectedDataType != 0 && expectedDataType != token.getType()) {
			throw new EssMAPIException(1040004);
		}
		m_instream.setSwap(false);
		return 0;
	}
    
    /**
     * @return the data of the next token, or null if no tokens are left.
     * @throws EssMAPIException if the token type does not match expectedTokenType. Ignored if expectedTokenType=0.
     * @throws IOException
     */
    public Object adNetReceiveData(short expectedTokenType) throws EssMAPIException, IOException
	{
    	return adNetReceiveDataLocal(expectedTokenType);
    }
    
    /**
     * Returns the next data token of the reply, decoded, or null when no tokens and no
     * continuation remain. It reads continuation packets when the current one is used up. Message
     * tokens are passed to processAndGetMessage and skipped. Type 13 chunks are joined into one
     * value of the chunk's real type.
     */
    protected Object adNetReceiveDataLocal(short expectedTokenType)	throws EssMAPIException, IOException {
		Serializable returnObj = null;
		for (;;) {
			if (!m_receiveHeader.hasTokens()) {
				if (m_receiveHeader.getCont() == 0) {
					return returnObj;
				}
		
				// When the next packet fails, the call throws with the server message if its token
				// is a message of level 4 or more, and with the header status otherwise. A nonzero
				// header status is ignored when m_bIgnoreHeaderError is set.
				int ostat = receiveResponse2();
				if (ostat != 0 && (m_lastToken.getType() == 200 || m_lastToken
						.getType() == 201)
						&& m_lastMesg.getMsgLevel() >= 4) {
					throw new EssMAPIException(m_lastMesg);
				}
				if (ostat != 0
						|| (m_receiveHeader.getStatus() != 0 && !m_bIgnoreHeaderError)) {
					throw new EssMAPIException(m_receiveHeader.getStatus());
				}
			}
			m_lastToken.readFromDataStream(m_instream);
			m_receiveHeader.decrementTokens();
			if (m_lastToken.getType() == 200) {
				m_lastMesg = (EssMessage) m_lastToken.readData(m_instream);
				// A message of level 4 or more forces a disconnect and ends the call with an
				// IOException. Lower levels are skipped.
				EssMessage validatedMessage = processAndGetMessage();
				if (validatedMessage.getMsgLevel() >= 4) {
					sendForceDisconnectRequest();
					throw new IOException(validatedMessage.getMessage());
				}
				continue;
			}
			if (m_lastToken.getType() == 201) {
				EssMessageEx messageEx = (EssMessageEx) m_lastToken.readData(m_instream);
				if (m_lastMesg == EssMessage.BLANKMESSAGE)
					m_lastMesg = new EssMessage(messageEx.getMessageNo(), messageEx.getSeverityLevel(), messageEx.getParameterValue());
				else
					m_lastMesg.reset(messageEx.getMessageNo(), messageEx.getSeverityLevel(), messageEx.getParameterValue());

				//perform custom handler message processing if necessary
				EssMessage validatedMessage = processAndGetMessage();
				if (validatedMessage.getMsgLevel() >= 4) {
					sendForceDisconnectRequest();
					throw new IOException(validatedMessage.getMessage());
				}
				continue;
			}
			byte[] data = null;
			if (m_lastToken.getType() == 13) {
				ESS_CHUNK_T chunk = new ESS_CHUNK_T(m_lastToken.getType(), m_lastToken.getSize());
				chunk.readDataFromStream(m_instream);
				// The chunk's real type is compared, not 13. A mismatch also stores a message,
				// which getLastMesg exposes.
				if (expectedTokenType != 0 && expectedTokenType != chunk.m_datatype) {
					m_lastMesg = new EssMessage(1040004, 4);
					throw new EssMAPIException(1040004);
				}
				
				// With a known size, one buffer is made with room for the data plus the rest of
				// the packet copied below.
				if(chunk.m_datasize != -1)
				data = newChunkBuffer(chunk.m_datasize);
				m_lastToken.readFromDataStream(m_instream);	
				int dataReceived = 0;
				while(m_lastToken.getType() == 13){
					//If the data size is undefined just append the data
					if(chunk.m_datasize == -1 ){
						byte[] tbuf = data;
						data = new byte[dataReceived+m_lastToken.getSize()];
						if (tbuf != null)
							System.arraycopy(tbuf, 0,data, 0, tbuf.length);
					}
					checkTokenData(data, dataReceived, m_lastToken.getSize());
					m_instream.read(data,dataReceived,m_lastToken.getSize());
					dataReceived += m_lastToken.getSize();

					//readtokens if remaining in current packet else get next packet
					m_receiveHeader.decrementTokens();
					// The join ends when tokens remain in this packet, when there is no
					// continuation, or when all declared bytes have been received. Otherwise the
					// next packet is read.
					if (m_receiveHeader.getTokens() > 0 || m_receiveHeader.getCont() == 0 || dataReceived >= chunk.m_datasize) {
						break;
					}
					int ostat = receiveResponse2();
					// append the data received before an error
					if (this.getBufBeforeExcep().length > 0) 
					{
						// Data that receiveResponse2 collected before an error in that packet is
						// appended to what was joined so far.
						byte[] residual = this.getBufBeforeExcep();
						byte[] tbuf = data;
						data = new byte[dataReceived
								+ residual.length];
						System.arraycopy(tbuf, 0, data, 0,
								dataReceived);
						System.arraycopy(residual, 0, data,
								dataReceived, residual.length);
						dataReceived += residual.length;
					}
					if (ostat != 0 && (m_lastToken.getType() == 200 || m_lastToken
							.getType() == 201)
							&& m_lastMesg.getMsgLevel() >= 4) {
						throw new EssMAPIException(m_lastMesg);
					}
					if (ostat != 0
							|| (m_receiveHeader.getStatus() != 0 && !m_bIgnoreHeaderError)) {
						// The exception carries the bytes joined so far, through setReceivedData.
						EssMAPIException ex = new EssMAPIException(
								m_receiveHeader.getStatus());
						ex.setReceivedData(data);
						throw ex;
					}
					m_lastToken.readFromDataStream(m_instream);
				}
 
				int tokenLength = 0;
				// As in adNetReceiveHugeDataLocal, the packet's remaining bytes after the chunk
				// are appended behind the data, so later calls read them from the rebuilt buffer.
				if( (m_receiveHeader.hasTokens() && dataReceived  == chunk.m_datasize) ) {
					// copy the rest of the packet following the data
					tokenLength = m_receiveHeader.getLength() - m_bis.getPos() +16 ;
					checkTokenData(data, dataReceived, tokenLength);
					System.arraycopy(m_buf,m_bis.getPos(),data,dataReceived,tokenLength);
				}
			
				m_buf = data;
		
				//Set the new buffer to the stream
				m_bis.setBuffer(m_buf);
				//Reset the position
				m_bis.setPos(0);
			
				m_bis.setCount(dataReceived + tokenLength);
				//set the type of the last token read
				m_lastToken.setType(chunk.m_datatype);
				// The token gets the chunk's real type and the joined size, so readData decodes
				// the whole value from position 0.
				m_lastToken.setSize(dataReceived);
				return m_lastToken.readData(m_instream);
			}
			
			// When 16 is expected, the token is relabelled 16 before the type check, so it is
			// decoded as type 16 whatever type was sent.
			if( expectedTokenType == 16){
				m_lastToken.setType(16);
			}

			if (expectedTokenType != 0 && expectedTokenType != m_lastToken.getType()) {
				m_lastMesg = new EssMessage(1040004, 4);
				throw new EssMAPIException(1040004);
			}
			returnObj = m_lastToken.readData(m_instream);
			break;
		}
		return returnObj;
	}

    /**
     * Gathers all remaining reply bytes of the current packet and the following packets into one
     * array. Plain data is copied raw, with token headers included. Type 13 chunks are joined and
     * copied without their headers. A leading message token is processed and not copied. The
     * buffer starts at 10000 bytes and grows to twice its size or to the needed size, whichever is
     * larger.
     */
    public byte[] adNetReceiveRemainingDataInOneShot()
		throws EssMAPIException, IOException
	{
		byte[] fullData = null;
		byte[] data = new byte[10000];
		int dataReceived = 0, len = 0;

		for (;;) {
			// Check if anything left in the header or have more packets to read
			if (!m_receiveHeader.hasTokens()) {
				if (m_receiveHeader.getCont() == 0)
					break;
			} else {
				// Bytes from the read position to the end of the packet, at 16 plus the header
				// length. For header length 500 and position 216, that is 300 bytes.
				len = m_receiveHeader.getLength() - m_bis.getPos() + 16;
				if (dataReceived + len > data.length) {
					byte[] tbuf = data;
					// For example, with a 10000-byte buffer, 9000 bytes used and 2000 needed, it
					// grows to max(20000, 11000) = 20000.
					data = new byte[Math.max(tbuf.length * 2, dataReceived + len)];
					System.arraycopy(tbuf, 0, data, 0, tbuf.length);
				}
				System.arraycopy(m_buf, m_bis.getPos(), data, dataReceived, len);
				dataReceived += len;

				// The whole rest of the packet has been copied, so the packet counts as used up.
				m_receiveHeader.setTokens(0);
				continue;
			}

			// There remains some data in packet to be received
			if (receiveResponse2() != 0 || m_receiveHeader.getStatus() != 0)
				throw new EssMAPIException(m_receiveHeader.getStatus());

			// Ensure we have enough space to store this data
			if (dataReceived + m_receiveHeader.getLength() > data.length) {
				byte[] tbuf = data;
				data = new byte[Math.max(tbuf.length * 2, dataReceived + m_receiveHeader.getLength())];
				System.arraycopy(tbuf, 0, data, 0, tbuf.length);
			}

			// Check for ERRORMESG in received buffer
			m_lastToken.readFromDataStream(m_instream);
			
			int type = m_lastToken.getType();
			m_receiveHeader.decrementTokens();
			if (type == 200) {
				m_lastMesg = (EssMessage) m_lastToken.readData(m_instream);
				EssMessage validatedMessage = processAndGetMessage();
				if (validatedMessage.getMsgLevel() >= 4) {
					sendForceDisconnectRequest();
					throw new IOException(validatedMessage.getMessage());
				}
			} else if (type == 201) {
				EssMessageEx messageEx = (EssMessageEx) m_lastToken.readData(m_instream);
				if (m_lastMesg == EssMessage.BLANKMESSAGE)
					m_lastMesg = new EssMessage(messageEx.getMessageNo(),
							messageEx.getSeverityLevel(), messageEx
									.getParameterValue());
				else
					m_lastMesg.reset(messageEx.getMessageNo(), messageEx
							.getSeverityLevel(), messageEx.getParameterValue());

				//perform custom handler message processing if necessary
				EssMessage validatedMessage = processAndGetMessage();
				if (validatedMessage.getMsgLevel() >= 4) {
					sendForceDisconnectRequest();
					throw new IOException(validatedMessage.getMessage());
				}
			} else {
				// If HUGEDATA token present, read all its tokens
				// Else copy data from packet to our data
				byte[] tbuf = null;
				if (type == 13) {
					ESS_CHUNK_T chunk = new ESS_CHUNK_T(type, m_lastToken.getSize());
					chunk.readDataFromStream(m_instream);
					if (chunk.m_datasize != -1)
						tbuf = newChunkBuffer(chunk.m_datasize);
					m_lastToken.readFromDataStream(m_instream);

					// len counts the joined chunk bytes. The loop mirrors adNetReceiveDataLocal
					// and throws with m_lastMesg, or with a protocol error, when a following
					// packet fails.
					len = 0;
					while (m_lastToken.getType() == 13) {
						// If size is undefined copy contents of last buffer into big buffer
						if (chunk.m_datasize == -1) {
							byte[] t2buf = tbuf;
							tbuf = new byte[len + m_lastToken.getSize()];
							if (t2buf != null)
								System.arraycopy(t2buf, 0, tbuf, 0, t2buf.length);
						}
						checkTokenData(tbuf, len, m_lastToken.getSize());
						m_instream.read(tbuf, len, m_lastToken.getSize());
						len += m_lastToken.getSize();

						// Check if another packet is required to be read
						m_receiveHeader.decrementTokens();
						if (m_receiveHeader.getTokens() > 0
								|| m_receiveHeader.getCont() == 0
								|| len >= chunk.m_datasize) {
							break;
						} else if (receiveResponse2() != 0 || m_receiveHeader.getStatus() != 0) {
							if (m_lastMesg != null) {
								throw new EssMAPIException(m_lastMesg);
							} else {
								throw new IOException(EssMessage.getLocalizedMessageString("Protocol_error"));
							}
						} else {
							m_lastToken.readFromDataStream(m_instream);
						}
					}

					// Check if there is anything left in the current buffer
					int len2 = 0;
					// len2 is the rest of the packet after the chunk, which is copied behind it.
					if (m_receiveHeader.hasTokens() && len == chunk.m_datasize) {
						len2 = m_receiveHeader.getLength() - m_bis.getPos() + 16;
						checkTokenData(tbuf, len, len2);
						System.arraycopy(m_buf, m_bis.getPos(), tbuf, len, len2);
					}
					
					// copy into our data
					if (dataReceived + tbuf.length > data.length) {
						byte[] t2buf = data;
						data = new byte[Math.max(data.length * 2, dataReceived + len + len2)];
						System.arraycopy(t2buf, 0, data, 0, t2buf.length);
					}
					System.arraycopy(tbuf, 0, data, dataReceived, len+len2);
					dataReceived += len + len2;
				} else {
					// A packet whose first token is plain data is copied whole from offset 16,
					// including that token's header, because receiveResponse2 stepped back over
					// it.
					System.arraycopy(m_buf, 16, data, dataReceived, m_receiveHeader.getLength());
					dataReceived += m_receiveHeader.getLength();
					m_receiveHeader.setTokens(0);
				}
			}
		}

		// Copy whatever we received to fullData
		fullData = new byte[dataReceived];
		// Trims the result to the bytes actually gathered.
		System.arraycopy(data, 0, fullData, 0, dataReceived);
		
		return fullData;
	}
    
    public byte[] adNetReceiveStringAsByteArray(short expectedTokenType) throws EssMAPIException, IOException
	{
    	return receiveStringAsByteArray(expectedTokenType);
    }
    
    /**
     * Works like adNetReceiveDataLocal but returns a string token's raw bytes instead of a decoded
     * string. Only type 10 may be requested, and chunks and tokens of type 16 are accepted for it
     * too.
     */
    protected byte[] receiveStringAsByteArray(short expectedTokenType)
			throws EssMAPIException, IOException {
		// only string tokens can be returned as raw bytes
		if(expectedTokenType != 10)
			throw new EssMAPIException(-1, "Only_string_datatype_can_be_retrieved_as_byte_array", EssMAPIException.NOARGS, 1);
		
		byte[] returnObj = null;

		for (;;) {
			if (!m_receiveHeader.hasTokens()) {
				if (m_receiveHeader.getCont() == 0) {
					return returnObj;
				}
			
				if (receiveResponse2() != 0 || m_receiveHeader.getStatus() != 0) {
					throw new EssMAPIException(m_receiveHeader.getStatus());
				}
			}
			m_lastToken.readFromDataStream(m_instream);
			m_receiveHeader.decrementTokens();
			if (m_lastToken.getType() == 200) {
				m_lastMesg = (EssMessage) m_lastToken.readData(m_instream);
				EssMessage validatedMessage = processAndGetMessage();
				if (validatedMessage.getMsgLevel() >= 4) {
					sendForceDisconnectRequest();
					throw new IOException(validatedMessage.getMessage());
				}
				continue;
			}
			if (m_lastToken.getType() == 201) {
				EssMessageEx messageEx = (EssMessageEx) m_lastToken.readData(m_instream);
				if (m_lastMesg == EssMessage.BLANKMESSAGE)
					m_lastMesg = new EssMessage(messageEx.getMessageNo(), messageEx.getSeverityLevel(), messageEx.getParameterValue());
				else
					m_lastMesg.reset(messageEx.getMessageNo(), messageEx.getSeverityLevel(), messageEx.getParameterValue());

				//perform custom handler message processing if necessary
				EssMessage validatedMessage = processAndGetMessage();
				if (validatedMessage.getMsgLevel() >= 4) {
					sendForceDisconnectRequest();
					throw new IOException(validatedMessage.getMessage());
				}
				continue;
			}
			byte[] data = null;
			if (m_lastToken.getType() == 13) {
				ESS_CHUNK_T chunk = new ESS_CHUNK_T(m_lastToken.getType(), m_lastToken.getSize());
				chunk.readDataFromStream(m_instream);
				// A chunk of type 16 data satisfies a request for type 10.
				if (chunk.m_datatype == 16 && expectedTokenType == 10) {
					expectedTokenType = 16;
				}
				if (expectedTokenType != 0 && expectedTokenType != chunk.m_datatype) {
					m_lastMesg = new EssMessage(1040004, 6);
					throw new EssMAPIException(1040004);
				}
				
				if (chunk.m_datasize != -1) {
					data = newChunkBuffer(chunk.m_datasize);
				}
				m_lastToken.readFromDataStream(m_instream);	
				int dataReceived = 0;
				while (m_lastToken.getType() == 13) {
					// If the data size is undefined just append the data
					if (chunk.m_datasize == -1) {
						byte[] tbuf = data;
						data = new byte[dataReceived + m_lastToken.getSize()];
						if (tbuf != null)
							System.arraycopy(tbuf, 0, data, 0, tbuf.length);
					}
					checkTokenData(data, dataReceived, m_lastToken.getSize());
					m_instream.read(data, dataReceived, m_lastToken
							.getSize());
					dataReceived += m_lastToken.getSize();

					// readtokens if remaining in current packet else get
					// next packet
					m_receiveHeader.decrementTokens();

					if (m_receiveHeader.getTokens() > 0
							|| m_receiveHeader.getCont() == 0
							|| dataReceived >= chunk.m_datasize) {
						break;
					}
					// If a following packet reads cleanly, it supplies the next token. Otherwise
					// the error is thrown with m_lastMesg, or as a protocol error when there is
					// none.
					if (receiveResponse2() == 0 && m_receiveHeader.getStatus() == 0) {
						m_lastToken.readFromDataStream(m_instream);	
						continue;
					}
					if (m_lastMesg != null) {
						throw new EssMAPIException(m_lastMesg);
					}
					throw new IOException(EssMessage.getLocalizedMessageString("Protocol_error"));
				}

				int tokenLength = 0;
				if( (m_receiveHeader.hasTokens() && dataReceived  == chunk.m_datasize) ) {
					// copy the rest of the packet following the data
					tokenLength = m_receiveHeader.getLength() - m_bis.getPos() +16 ;
					checkTokenData(data, dataReceived, tokenLength);
					System.arraycopy(m_buf,m_bis.getPos(),data,dataReceived,tokenLength);
				}
			
				m_buf = data;
	
				//Set the new buffer to the stream
				m_bis.setBuffer(m_buf);
				//Reset the position
				m_bis.setPos(0);
			
				m_bis.setCount(dataReceived + tokenLength);
				//set the type of the last token read
				m_lastToken.setType(101);
				// With the type set to 101 above and the joined size set here, readData returns
				// the bytes, which the cast below relies on.
				m_lastToken.setSize(dataReceived);
				
				return (byte[]) m_lastToken.readData(m_instream);
			}
			// A plain type 16 token is treated as type 10 for the check.
			if (m_lastToken.getType() == 16) {
				m_lastToken.setType(10);
			}
			
			if (expectedTokenType != 0 && expectedTokenType != m_lastToken.getType()) {
				m_lastMesg = new EssMessage(1040004, 6);
				throw new EssMAPIException(1040004);
			}
			m_lastToken.setType(101);
			returnObj = (byte[]) m_lastToken.readData(m_instream);
			break;
		}
		
		return returnObj;
    }
    
    /**
     * Receives a struct argument: a type 50 token whose body starts with a struct type and a
     * length, read here with swap-safe reads, followed by the struct data that readStruct decodes.
     * Null means no tokens were left.
     */
    public Object adNetReceiveStruct(short structCode) throws EssMAPIException, IOException
	{
		Short structData = (Short) adNetReceiveData((short) 50);
    	
		if(structData == null)
			return null;

		short type = m_instream.readSwapsafeShort();
		// skip the struct length
		m_instream.readSwapsafeInt();
		
		//Convert the struct code to be swap safe
		if(type == 85)
		{
			// The code pairs 85/88 and 86/89 are exchanged before the comparison, so a struct sent
			// as 85 matches a request for 88.
			type = 88;
		} 
		else if(type == 88)
		{
			type = 85;
		} 
		if(type == 86)
		{
			type = 89;
		}
		else if(type == 89)
		{
			type = 86;
		}
		
		if(type != structCode)
		{
			m_lastMesg = new EssMessage(1040004, 6);
			throw new EssMAPIException(1040004);
		}

		return EssNetToken.readStruct(m_instream, type, m_ownerconn);
    }
    
    /**
     * Ends the session on the socket. With socket optimization, a pooled socket that is not marked
     * for closing is only marked as disconnected and stays open. Otherwise a connected client
     * sends the disconnect packet and, unless an earlier read timed out, waits for the reply and
     * throws on a failing result or status. After a timeout it only clears the flag.
     */
    public void reqDisconnect( ) throws IOException, EssMAPIException
    {
		if (socketOptimization) {
			if (socket != serverSocket && socket != agentSocket) {
				socketClose = true;
			}

			if (!socketClose) {
				// Active sockets are activated back in the pool
				m_bConnected = false;
				return;
			}
		}
    	
    	if(getIfConnected() && socket.getSocket().isConnected())
        {
    		sendDisconnectRequest();
    		if(!isSocketTimedOut()){
    			int ostat = receiveResponse2(); 	
    			if(ostat!=0){
    				throw new EssMAPIException(m_lastMesg); 
    			}
    			int errorCode = m_receiveHeader.getStatus();            
    			if(errorCode != 0){
    				throw EssMAPIException.create(errorCode);
    			}
    		}else if(isSocketTimedOut()){
    			setSocketTimedOut(false);
    		}
        }
    }
    
    /**
     * Opens 100 plain sockets in turn to the local host on getPort(). On each it sends the current
     * header and request plus the data, reads the reply header and its tokens as strings, sends a
     * disconnect packet and closes the socket. It then blocks reading standard input. Any
     * exception is logged.
     */
    protected void sendTestSpeedRequest(byte[] data) throws IOException
    {
    	try {
    		if (m_header == null || m_req == null) {
    			return;
    		}

    		EssByteArrayOutputStream tempbos = new EssByteArrayOutputStream();
    		EssDataOutputStream tempoutstream = new EssDataOutputStream(tempbos, m_isServerNative, m_charset);

    		m_header.writeToDataStream(tempoutstream);
    		m_req.writeToDataStream(tempoutstream);

    		if (data != null && data.length > 0) {
    			tempoutstream.write(data, 0, data.length);
    		}

    		byte[] tmp = tempbos.toByteArray();
    		tempbos.reset();

    		EssNetPacketHeader tmpheader = new EssNetPacketHeader((short) 255, (short) 12, 0, (short) 0, (short) 0, (short) 0, (short) 1);
    		EssNetRequest tmpReq = new EssNetRequest((short) 100, (short)8, (short)10040, 0, (short)2048);

    		tmpheader.writeToDataStream(tempoutstream);
    		tmpReq.writeToDataStream(tempoutstream);

    		byte[] speedData = tempbos.toByteArray();

    		byte[] recbuff = new byte[300];
    		
    		for (int loop = 0; loop < 100; loop++) {
    			Socket no_nssocket = new Socket(InetAddress.getLocalHost(), getPort());
    			no_nssocket.setTcpNoDelay(false);
    			OutputStream os = no_nssocket.getOutputStream();
    			InputStream inputs = no_nssocket.getInputStream();

    			os.write(tmp);
    			os.flush();
    			
    			inputs.read(recbuff, 0, 16);

    			EssByteArrayInputStream iis = new EssByteArrayInputStream(recbuff);
    			EssDataInputStream tstream = new EssDataInputStream(iis, m_isServerNative, m_charset);

    			tmpheader.readFromDataStream(tstream);

    			if (tmpheader.getStatus() != 0 || tmpheader.getLength() == 0) {
    				break;
    			}

    			inputs.read(recbuff, 16, tmpheader.getLength());

    			String[] tmpStr = new String[tmpheader.getTokens()];

    			EssNetToken tempToken = new EssNetToken();

    			for (int i = 0; i < tmpheader.getTokens(); i++) {

    				 tmpStr[i] = (String)tempToken.readTokenAndData(tstream);
    			}

    			os.write(speedData);
    			os.flush();

    			inputs.read(recbuff, 0, 16);

    			inputs.close();
    			os.close();
    			
    			no_nssocket.close();
    		} // for loop ends

    		System.in.read();

    	} catch (Exception ex) {
    		DsfLoggingService.sm_logError(ex);
    	}
    }
    
    protected static native void sendEdsData(int argsCount, byte[] buf);
    protected static native byte[] recvEdsData();
    
    public boolean isMyOlapEnabled() {
    	return m_bMyOlapEnabled;
    }
    public void setMyOlapEnabled(boolean b) {
    	m_bMyOlapEnabled = b;
    }

    /**
     * Reads up to reqlen bytes into m_buf at the given offset. Returns the count, -1 at end of
     * stream, or 0 when the read timed out, which the caller's loop counts as an empty attempt.
     */
    protected int readFrom(InputStream is, byte[] buf, int offset, int reqlen) throws IOException
    {
        int len = 0;
        
        try
        {
        	while (cancelOperation)
        		Thread.yield();
            len = is.read(m_buf, offset, reqlen);
            if(NETDEBUG)
            {
                DsfLoggingService.sm_logDebug("\n\nNETDEBUG output for readFrom: "
						+ reqlen + " bytes");

                EnvVars.printhex(m_buf);
            }
        }
        catch(SocketTimeoutException stex) //socket timedout here //process what we have.
        {
        }
        return len;
    }
    
    /**
     * Keeps reading until exactly reqlen bytes have arrived in buf at the offset, within
     * NETRETRYCOUNT attempts unless bTryInfinite is set. End of stream throws unless
     * NETIGNORE_ENDOFSTREAM is set. Running out of attempts marks the socket for closing and as
     * timed out, and throws EssMAPIException 1042017.
     */
    protected int readFromUntilLength(InputStream is, byte[] buf, 
										int offset, int reqlen)
                            throws IOException, EssMAPIException
    {
        int len = 0, dataRead = 0;
      
        for(int i = 0 ; i < NETRETRYCOUNT || bTryInfinite; i++)
        {            
        	try
        	{
        		while (cancelOperation)
        			Thread.yield();
				len = is.read(buf, offset + dataRead , reqlen - dataRead);
				if (len == -1) {
					if (!NETIGNORE_ENDOFSTREAM) {
						throw new IOException(
								"readFromUntilLength : Unexpected end of stream detected. ");
					} else {
						len = 0;// To handle unlock command
					}
				}
				dataRead += len;

				if (NETDEBUG) {
					DsfLoggingService
							.sm_logDebug("\n\nNETDEBUG output for readFromUntilLength: "
									+ reqlen + " bytes");
					EnvVars.printhex(buf);
				}
        	}
        	catch(SocketTimeoutException stex) //socket timedout here
        	{
        	}
        	
        	if(dataRead >= reqlen)
            	break;
        }
        
        if(dataRead < reqlen)
        {
        	if (socketOptimization) {
				socketClose = true;// Set when closed to call unregister in
									// close() method
			}
        	
        	setSocketTimedOut(true);
            throw new EssMAPIException(1042017);
        }
        
        return dataRead;
    }
    
    /**
     * Buffer for a chunk: datasize / MAXSIZE whole blocks plus two more blocks, which is always
     * more than datasize + MAXSIZE, so the rest of a packet fits behind the data. For 5000 bytes:
     * (2 + 2) * 2048 = 8192. Negative sizes and sizes beyond Integer.MAX_VALUE are rejected.
     */
    private byte[] newChunkBuffer(int datasize) throws IOException
    {
        long size = ((long) datasize / MAXSIZE + 2) * MAXSIZE;
        if (datasize < 0 || size > Integer.MAX_VALUE)
            throw new IOException("Corrupt input stream. Invalid data size: " + datasize);
        return new byte[(int) size];
    }
    
    /**
     * A token may not claim a negative size or more bytes than remain unread in m_instream.
     */
    private void checkTokenSize(int size) throws IOException
    {
        if (size < 0 || size > m_instream.available())
            throw new IOException("Corrupt input stream. Invalid token size: " + size);
    }
    
    /**
     * Also checks that size bytes fit into dest starting at offset.
     */
    private void checkTokenData(byte[] dest, int offset, int size) throws IOException
    {
        checkTokenSize(size);
        if (dest == null || offset < 0 || size > dest.length - offset)
            throw new IOException("Corrupt input stream. Invalid token size: " + size);
    }
    
    /**
     * Shallow clone whose initO() call gives it fresh send state and no socket. A
     * CloneNotSupportedException becomes an EssMAPIException.
     */
    EssNetClient copy() throws EssMAPIException
    {
    	EssNetClient ret = null;
    	
		try
		{
	    	ret = (EssNetClient) this.clone();
	    	
	    	ret.initO();
		}
		catch (CloneNotSupportedException e)
		{
			throw new EssMAPIException(e.getMessage());
		}
    	
    	return ret;
    }
    
    // flag to cancel operation while requesting large chunk of data.
    void setCancelOperation(boolean  cancelOp){
    	// The flag is also passed to m_bos. While it is set, reads in readFrom and
    	// readFromUntilLength wait with Thread.yield.
    	cancelOperation =cancelOp;
    	m_bos.setCancelOperation(cancelOp);
    }
    
    
    /**
     * @return Returns the residual_buf.
     */
    public byte[] getBufBeforeExcep() {
        return m_residual_buf;
    }
    
    /**
     * If the connection has a custom message handler, this method passes the received message
     * to it for further processing.
     * @return The processed message returned from handler or the unchanged message if no handler is defined.
     */
    private EssMessage processAndGetMessage() 
    {
		// The handler sees every message, but its returned number replaces the message's number
		// only when the level is 4 or more, after the original has been logged. Handler failures
		// are logged as warnings. The same m_lastMesg object is returned.
		if (m_ownerconn != null && m_ownerconn.getMessageHandler() != null) {
			try {
				// Call handler
				int processedErrorNo = m_ownerconn.getMessageHandler().processMessage(m_lastMesg.getErrorNo(), m_lastMesg.getMsgLevel(), m_lastMesg.getMessage());

				// Over-ride the last message if it is an error
				if (m_lastMesg.getMsgLevel() >= 4) {
					DsfLoggingService.logError("com.ralnetia.services.olap.ServicesOlap", "Error_from_Ralnetia",
							new Object[] { new Integer(m_lastMesg.getErrorNo()), new Integer(m_lastMesg.getMsgLevel()),
									m_lastMesg.getMessage() }, "");

					m_lastMesg.setErrorNo(processedErrorNo);
				}
			} catch (Throwable t) {
								
				DsfLoggingService.logWarning("com.ralnetia.services.olap.ServicesOlap",
						"Error_processing_custom_handler", new Object[] { t.getMessage() }, "");
			}
		}
    	return m_lastMesg;

    }
    public void ignoreHeaderStatusForError(boolean b){
    	m_bIgnoreHeaderError = b;
    }
    public boolean isIgnoreHeaderStatusForError(){
    	return m_bIgnoreHeaderError;
    }
    /**
     * A client without a socket counts as closed.
     */
    public boolean isSocketClosed(){
    	if(socket!=null)
    	return socket.isClosed();
    	else 
    		return true;
    	
    }
    
    /**
     * Connects using the server, port and character encoding parameters of the connection.
     */
    public void adNetConnectApp(Connection conn)
	throws IOException, EssMAPIException {
		connect(conn.getServerName(), conn.getServerPort(), conn.getIfAppNative(), conn.getNativeCharset());
	}
    
    /**
     * Disconnects and always closes the socket afterwards.
     */
    public void adNetDisconnectFinally() throws EssMAPIException {
		// An IOException during the disconnect is logged as a warning. An EssMAPIException still
		// propagates, after close() has run.
		try {
			this.reqDisconnect();
		} catch(IOException ex) {
			DsfLoggingService
					.logWarning(
							"com.ralnetia.server.resource_bundles.EssResourceBundle",
							"Disconnect_to_Ralnetia_failed_Error",
							new String[] { ex.getMessage() }, "");
		} finally{
			close();
		}
	}

	/**
	 * Marks the socket for real closing first, so reqDisconnect and close() both close and
	 * unregister it instead of returning it to the pool.
	 */
	public void adNetForceDisconnectFinally() throws EssMAPIException {
		if (socketOptimization) {
			socketClose = true;// Set when closed to call unregister in close()
								// method
		}
		adNetDisconnectFinally();
	}

	/**
	 * Same steps as adNetForceDisconnectFinally.
	 */
	public void adNetDisconnectAsyncProc() throws EssMAPIException {
		if (socketOptimization) {
			socketClose = true;// Set when closed to call unregister in close()
								// method
		}
		adNetDisconnectFinally();
	}
	
	public static boolean getsocketOptimization() {
		return socketOptimization;
	}
	
	public void setSocket(EssSocket socket) {
		this.socket = socket;
	}
	
	public EssSocket getSocket() {
		return socket;
	}

	public EssSocket getAgentSocket() {
		return agentSocket;
	}

	public void setAgentSocket(EssSocket agentSocket) {
		this.agentSocket = agentSocket;
	}

	public EssSocket getServerSocket() {
		return serverSocket;
	}

	public void setServerSocket(EssSocket serverSocket) {
		this.serverSocket = serverSocket;
	}

	/**
	 * Forces a disconnect of the pooled server or agent socket, or of socketParam, but only while
	 * that socket is active. It replaces this client's socket field and sets the connected flag so
	 * that reqDisconnect sends the disconnect packet, holding the socket's lock throughout. Does
	 * nothing without socket optimization or when the chosen socket is null.
	 */
	public void syncForceDisconnect(EssSocket socketParam, int type)
			throws EssMAPIException {

		if (!socketOptimization)
			return;

		// Setting to the correct socket based on the type passed if socketOptimization is enabled
		if (type == SOCKET_TYPE_SERVER) {
			this.socket = getServerSocket();
		} else if (type == SOCKET_TYPE_AGENT) {
			this.socket = getAgentSocket();
		} else {
			this.socket = socketParam;
		}

		if (null != this.socket) {
			synchronized (this.socket) {
				if (!this.socket.isActiveSocket()) {
					return;
				} else {
					m_bConnected = true;
					adNetForceDisconnectFinally();
				}
			}
		}
	}

	/**
	 * The counterpart for idle sockets. It goes ahead only when the chosen socket is not active
	 * and setActiveSocket(false) returns true, then force-disconnects under the socket's lock.
	 * IOExceptions are logged at debug level and swallowed.
	 */
	public void asyncForceDisconnect(EssSocket socketParam, int type)
			throws EssMAPIException {

		if (!socketOptimization)
			return;
		try {
			// Setting to the correct socket based on the type passed i.e. if socketOptimization is enabled
			if (type == SOCKET_TYPE_SERVER) {
				this.socket = getServerSocket();
			} else if (type == SOCKET_TYPE_AGENT) {
				this.socket = getAgentSocket();
			} else {
				this.socket = socketParam;
			}

			if (null == this.socket)
				return;

			synchronized (this.socket) {
				if (this.socket.isActiveSocket() || !this.socket.setActiveSocket(false)) {
					return;
				} else {
					m_bConnected = true;
					adNetForceDisconnectFinally();
				}
			}

		} catch (IOException ex) {
			DsfLoggingService.sm_logDebug("ERROR:  " + ex.getMessage());
			return;
		}
	}
	
	public boolean getSocketOptimization() {
		return socketOptimization;
	}

	/**
	 * Forces a disconnect of the server socket and waits for the socket idle timeout.
	 */
	public void timeoutOnSocket() throws EssMAPIException {
		// Force-disconnects the idle server socket, then sleeps for EssSocket.SOCKETIDLETIMEOUT;
		// an interrupt ends the sleep early.
		if (!socketOptimization)
			return;

		asyncForceDisconnect(null, SOCKET_TYPE_SERVER);
		try {
			Thread.sleep(EssSocket.SOCKETIDLETIMEOUT);
		} catch (InterruptedException e) {
		}
	}
}
