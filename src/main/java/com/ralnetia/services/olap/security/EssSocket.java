/*
 * Wraps a plain or TLS client socket together with the session and key it serves, an
 * active/inactive flag and a last-access time. Sockets placed in the static socketStore are
 * scanned by monitorSockets, which closes those left inactive longer than SOCKETIDLETIMEOUT
 * through a temporary EssNetClient. The flag changes only through the synchronized setActiveSocket
 * and setInActiveSocket, and each change refreshes lastAccessTime, so idle time counts from
 * creation or the last mode change. unregisterSocket removes a socket from the store and clears
 * matching references held by its session.
 */
package com.ralnetia.services.olap.security;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.session.RalnetiaProperties;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.EssMessage;
import com.ralnetia.services.olap.main.main_direct.EssNetClient;
import com.brinera.dsf.server.framework.DsfLoggingService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.util.LinkedList;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public class EssSocket {
	private Socket sock = null;
	
	/**
	 * Milliseconds from System.currentTimeMillis, refreshed at construction and on each mode
	 * change.
	 */
	public long lastAccessTime = 0;
	public EssNetClient session = null;
	public String key = null;

	/**
	 * Read and written only under this object's lock.
	 */
	private boolean activeSocket = false;	// a socket is in use if it is in active mode.

	private static boolean SOCKETDEBUG = false;
	/**
	 * Guarded by synchronizing on the list itself when adding, removing and taking snapshots.
	 */
	static LinkedList<EssSocket> socketStore = new LinkedList<EssSocket>();
	/**
	 * Compared with a difference of currentTimeMillis values, so it acts as milliseconds; 300 is
	 * kept if a lookup throws EssException before it is read.
	 */
	public static int SOCKETIDLETIMEOUT = 300;

	static
	{		
		try {
			SOCKETDEBUG = RalnetiaProperties.getInstance().getBooleanValue("olap.server.socketDebug");
			SOCKETIDLETIMEOUT = RalnetiaProperties.getInstance().getIntValue("olap.server.socketIdleTime");
			EssSocketMonitor.init();
		} catch (EssException e) {
		}
	}
	
	/**
	 * Plain, non-TLS socket; the fields set here were already set by the delegated constructor.
	 */
	public EssSocket(EssNetClient essNetClient, String key) throws Exception, SocketException {
		this(false, true, null,essNetClient, key);
		this.lastAccessTime = System.currentTimeMillis();
		this.session = essNetClient;
		this.key = key;
	}
	
	/**
	 * When isSSL is true, the socket comes from the shared TLS factory.
	 */
	public EssSocket(boolean isSSL, EssNetClient essNetClient, String key) throws Exception, SocketException {
		this(isSSL, true, null, essNetClient, key);
		this.lastAccessTime = System.currentTimeMillis();
		this.session = essNetClient;
		this.key = key;
	}
	
	/**
	 * For TLS, the shared context is created first, even when a given or fresh context builds the
	 * socket. The socket is not yet connected, so connect must be called before its streams are
	 * used.
	 */
	public EssSocket(boolean isSSL, boolean useDefaultSSLFactory, SSLContext sslContext, EssNetClient essNetClient, String key) throws EssMAPIException, SocketException {
		if(isSSL)
		{
			EssSSLManager.getSSLContext();
			this.sock = EssSSLManager.getSecureSocket(useDefaultSSLFactory, sslContext);
		}
		else
			this.sock = new Socket();
		
		this.lastAccessTime = System.currentTimeMillis();
		this.session = essNetClient;
		this.key = key;
	}
	
	public void connect(SocketAddress endPoint, int timeout) throws IOException {
		// Only the TCP connect holds this object's lock; the TLS handshake runs after it is
		// released.
		synchronized (this) {
			sock.connect(endPoint, timeout);
			
			if(SOCKETDEBUG) DsfLoggingService.sm_logDebug("Connect successful " +
					"socket port = " + sock.getLocalPort() + 
					"    conencted thread thread = " + Thread.currentThread());
		}
		// starting hand shake for socket
		if(this.sock instanceof SSLSocket) {
			SSLSocket sslSock = (SSLSocket)this.sock;
			SSLParameters sslParams = sslSock.getSSLParameters();
			// With HTTPS identification, the handshake checks the server certificate against the
			// host in endPoint; starting it here makes such failures surface from connect.
			sslParams.setEndpointIdentificationAlgorithm("HTTPS");
			sslSock.setSSLParameters(sslParams);
			sslSock.startHandshake();
		}
	}
	
	public InputStream getInputStream() throws IOException {
		if(SOCKETDEBUG) DsfLoggingService.sm_logDebug("getInputStream: " +
				"current thread= " + Thread.currentThread() + 
				" port = " + sock.getLocalPort());
		return(sock.getInputStream());
	}
	
	public OutputStream getOutputStream() throws IOException {
		if(SOCKETDEBUG) DsfLoggingService.sm_logDebug("getOutputStream: " + 
				"current thread = " +  Thread.currentThread() + 
				" port = " + sock.getLocalPort());
		return(sock.getOutputStream());
	}
	
	public void setSoLinger(boolean on, int linger) throws SocketException {
		sock.setSoLinger(on, linger);
	}
	
	public void setSoTimeout(int timeout) throws SocketException {
		sock.setSoTimeout(timeout);
	}
	
	public void setKeepAlive(boolean on) throws SocketException {
		sock.setKeepAlive(on);
	}
	
	public void setTcpNoDelay(boolean on) throws SocketException {
		sock.setTcpNoDelay(on);
	}
	
	public int getPort() {
		return(sock.getPort());
	}
	
	public int getLocalPort() {
		return(sock.getLocalPort());
	}
	
	public Socket getSocket() {
		return(sock);
	}
	
	public boolean isClosed() {
		return(sock.isClosed());
	}
	
	public void close() throws IOException {
		
		if(SOCKETDEBUG) DsfLoggingService.sm_logDebug("closing socket " +
				"current thread = " + Thread.currentThread()  + 
				" port = " + sock.getLocalPort());
		try {
			sock.close();
		} finally {
		}
	}
	
	/**
	 * True only while marked active and still connected and open, so a closed socket always reads
	 * as inactive.
	 */
	public synchronized boolean isActiveSocket() {
		if(activeSocket && sock.isConnected() && !sock.isClosed())
				return true;
		else
			return false;
	}
	
	/**
	 * The mode argument matters only when already active: true then throws and false returns
	 * false. From inactive, any mode marks an open socket active and returns true, while a closed
	 * socket stays inactive and returns false.
	 */
	public synchronized boolean setActiveSocket(boolean mode) throws SocketException {
		
		if(this.activeSocket)	{ //cannot change the mode if socket is active socket for session.
			if(mode) {	//attempting to change to active from active is trouble
				throw new SocketException(EssMessage.getMsgForError(1290005));
			}
			else  //silent failure
				return false;
		}
		else {	//socket is in inactive mode
			if(!this.isClosed()) {
				this.lastAccessTime = System.currentTimeMillis();
				this.activeSocket = true;
				return true;
			}//if
			else { //socket is already closed then change will not happen.
				return false;	
			}
		}//else
	}//synchronized boolean setActiveSocket(boolean mode) throws SocketException

	/**
	 * Returns true only for an active-to-inactive change, which also restarts the idle clock.
	 */
	public synchronized boolean setInActiveSocket() {
		if(this.activeSocket)	{	//mode change possible only if previous mode is active
			this.lastAccessTime = System.currentTimeMillis();
			this.activeSocket = false;
			return true;
		}
		else
			return false;
	}
	
	public static void registerSocket(EssSocket sock) {
		synchronized (socketStore) {
			EssSocket.socketStore.add(sock);
		}
	}
	
	public static int getSocketStoreSize() {
		return(EssSocket.socketStore.size());
	}
	
	/**
	 * Requires sock.session to be non-null. After removal, the session's agent or server socket is
	 * cleared when its port equals this socket's remote port; a socket connected to the agent
	 * port, for example, stops being the session's agent socket.
	 */
	public static void unregisterSocket(EssSocket sock) {
		
		synchronized (socketStore) {
			EssSocket.socketStore.remove(sock);	
		}
		
		EssNetClient essNetClient = sock.session;
		int agtPort  = essNetClient.getAgentPort();
		
		if(sock.getPort() == agtPort)
			essNetClient.setAgentSocket( null);
		
		if(null != essNetClient.getOwnerConnection() ) {
			int svrPort = essNetClient.getOwnerConnection().getServerPort();
			if(sock.getPort() == svrPort)
				essNetClient.setServerSocket( null);
		}
	}//unregisterSocket(.......)

	
	// close registered sockets that stayed inactive longer than SOCKETIDLETIMEOUT
	static void monitorSockets() {
		
		EssSocket idleSockets[] = null;
		long ct = System.currentTimeMillis();
		EssSocket currSock = null;
		
		// Copy under the lock so sockets are checked and closed without holding the store lock;
		// the copy stays null when the store is empty.
		synchronized (socketStore) {
			if(EssSocket.socketStore.size() != 0)
				idleSockets = (EssSocket[])EssSocket.socketStore.toArray(new EssSocket[0]);
		}
		if(null != idleSockets) {
		
			int sz = idleSockets.length;

			for(int idleSocketsIdx = 0; idleSocketsIdx < sz; idleSocketsIdx++) {

				currSock = idleSockets[idleSocketsIdx];
				if(null != currSock)
					synchronized (currSock) {
		
					if(!currSock.isActiveSocket()) {
						// Example: lastAccessTime 1000, current time 1400, timeout 300 gives 400 >
						// 300, so the socket is closed; a difference of exactly 300 keeps it.
						if((ct - currSock.lastAccessTime) > SOCKETIDLETIMEOUT)
							currSock.closeIdleSocket();
					}
				}//if(null != currSock)
			}// for
		}// if(null != idleSockets)
	}//monitorSockets()

	// close an idle (inactive for SOCKETIDLETIMEOUT period) socket
	private void closeIdleSocket() {
		EssNetClient essNetClient = null;
		boolean setActive = false;
		
		try
		{
			// Re-checked under the lock. setActiveSocket(false) on an inactive socket marks it
			// active, claiming it so other callers see it in use while it is torn down.
			if(!this.isActiveSocket()) {
				setActive = this.setActiveSocket(false) ;
		
				if(setActive){
					try {
						// A temporary client holds this socket only to run the forced disconnect,
						// and API and I/O errors from it are logged as warnings.
						essNetClient = new EssNetClient();
						essNetClient.setConnected(true);//needed to process EssNetClient.adNetForceDisconnectFinally()
						essNetClient.setSocket(this);
						essNetClient.adNetForceDisconnectFinally();
					} //try
					catch (EssMAPIException x) {
						DsfLoggingService.sm_logWarning(x.getMessage());
					}
					catch (IOException x)
					{
						DsfLoggingService.sm_logWarning(x.getMessage());
					}
				}//if(setActive)
			}//if(!this.isActiveSocket()
		} //try
		catch(Exception ex){
			//do nothing
		}
	}//closeIdleSocket()
}
