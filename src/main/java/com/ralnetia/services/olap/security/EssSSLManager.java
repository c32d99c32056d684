/*
 * Builds the TLS contexts and client sockets used for secure server connections, configured from
 * RalnetiaProperties once when the class loads. A shared context and its socket factory are
 * created lazily and reused, while callers may instead ask for a fresh context or pass their own.
 * getSecureSocket picks a factory and creates an unconnected socket. It then narrows that socket's
 * cipher suites and protocols to the configured lists. Failures are logged and rethrown as
 * EssMAPIException.
 */
package com.ralnetia.services.olap.security;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.session.RalnetiaProperties;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.EssMessage;
import com.brinera.dsf.server.framework.DsfLoggingService;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509KeyManager;
import javax.net.ssl.X509TrustManager;

public class EssSSLManager {
	/**
	 * Shared context, assigned only after m_sslFactory, so a non-null value means both are ready.
	 */
	private static SSLContext m_sslContext = null;
	private static SSLSocketFactory m_sslFactory=null;
	
	/**
	 * Guards the one-time creation of the shared context.
	 */
	private static Object lock=new Object();
	private static String SECURITY_HANDLER="java.protocol.handler.pkgs";
	private static String SECURITY_PROVIDER="com.sun.net.ssl.internal.www.protocol";
	private static String PROTOCOL_NAME="TLS";
	/**
	 * Null means no cipher restriction; entries are trimmed in place the first time a socket is
	 * configured.
	 */
	private static String[] SVR_SUPPORTED_CIPHERS=null;
	private static String TRUST_MANAGER_CLASS=null;
	private static String KEY_MANAGER_CLASS=null;
	/**
	 * Trimmed copy of SVR_SUPPORTED_CIPHERS, built once and reused for every later socket.
	 */
	private static String[] updatedCipherList=null;
	/**
	 * Preference order: the first entry the socket supports becomes its only enabled protocol.
	 */
	private static String[] supportedProtocolsList = new String[]{"TLSv1.2","TLSv1.1","TLSv1"};
	
	static
	{
		// If any lookup throws EssException, the remaining assignments are skipped and the earlier
		// defaults remain.
		try
		{
			SECURITY_HANDLER = RalnetiaProperties.getInstance().getStringValue("olap.server.ssl.securityHandler").trim();
			SECURITY_PROVIDER = RalnetiaProperties.getInstance().getStringValue("olap.server.ssl.securityProvider").trim();
			String ciphers=RalnetiaProperties.getInstance().getStringValue("olap.server.ssl.supportedCiphers");
			
			if(ciphers!=null && !ciphers.trim().equals(""))
			{
				// Split on commas only; surrounding spaces are removed later in
				// enableSpecificCiphers.
				SVR_SUPPORTED_CIPHERS=ciphers.split(",");
			}
			TRUST_MANAGER_CLASS = RalnetiaProperties.getInstance().getStringValue("olap.server.ssl.trustManagerClass").trim();
			KEY_MANAGER_CLASS = RalnetiaProperties.getInstance().getStringValue("olap.server.ssl.keyManagerClass").trim();
			PROTOCOL_NAME = RalnetiaProperties.getInstance().getStringValue("olap.server.ssl.contextProtocol").trim();
			String supportedProtocols = RalnetiaProperties.getInstance().getStringValue("olap.server.ssl.supportedProtocols").trim();
			if(supportedProtocols!=null && !supportedProtocols.trim().equals(""))
			{
				// Entries are used as split, without trimming, so each must match a socket
				// protocol name exactly apart from case.
				supportedProtocolsList=supportedProtocols.split(",");
			}
		}
		catch (EssException e)
		{
		}
	}
		
	static  SSLContext getSSLContext() throws EssMAPIException {
		return (getSSLContext(false));
	}
	
	static  SSLContext getSSLContext(boolean freshContext) throws EssMAPIException {
			
		try
		{
			// A fresh context is built on each call and never cached, so m_sslContext and
			// m_sslFactory stay untouched.
			if(freshContext)
			{					
				System.setProperty (SECURITY_HANDLER,SECURITY_PROVIDER);
				SSLContext sslContext = SSLContext.getInstance(PROTOCOL_NAME);
				KeyManager[] km=EssSSLManager.getKeyManager();
				TrustManager[] tm=EssSSLManager.getTrustManager();
					// Null manager arrays, returned when no class is configured, make JSSE use its
					// installed defaults, and a null SecureRandom selects the default source.
					sslContext.init(km, tm, null);	
				return sslContext;
			}
			else
			{
				// Fast path without the lock once the shared context exists; the re-check inside
				// the lock stops two threads from both building it.
				if(m_sslContext!=null)
				return m_sslContext;
				
				synchronized (lock) {
					if(m_sslContext==null)
					{
						System.setProperty (SECURITY_HANDLER,SECURITY_PROVIDER);
						SSLContext sslContext = SSLContext.getInstance(PROTOCOL_NAME);
						KeyManager[] km=EssSSLManager.getKeyManager();
					TrustManager[] tm=EssSSLManager.getTrustManager();
					sslContext.init(km, tm, null);	
						// The factory is stored before the context is published, so getSSLFactory
						// can rely on m_sslFactory once getSSLContext has returned.
						m_sslFactory = sslContext.getSocketFactory();
						m_sslContext=sslContext;
					}
					return m_sslContext;
				}
			}
		}
		catch(Exception e)
		{
	     	// Any failure, including a bad protocol name or manager class, surfaces as the same
	     	// EssMAPIException.
	     	DsfLoggingService.sm_logError(e);
	    	throw new EssMAPIException(new EssMessage(1290006, 4));
		}				
	}
	
	
	static  SSLSocketFactory getSSLFactory() throws Exception {
		return(getSSLFactory(null));
	}
	
	/**
	 * An explicit context wins; otherwise the shared factory is returned, and the shared context
	 * is created on first use.
	 */
	static  SSLSocketFactory getSSLFactory(SSLContext sslContext) throws Exception {
		if(sslContext != null)
			return(sslContext.getSocketFactory());
		else if(m_sslFactory!=null)
			return m_sslFactory;
		else
		{
			// initializing the shared context also sets m_sslFactory
			getSSLContext();
			return m_sslFactory;
		}
	}
	
	
	/**
	 * Instantiates the configured class through its no-argument constructor; it must implement
	 * X509KeyManager or the cast fails and the exception reaches getSSLContext.
	 */
	private static KeyManager[] getKeyManager() throws Exception
	{
		KeyManager[] km = null;
		
		if(KEY_MANAGER_CLASS != null && !KEY_MANAGER_CLASS.trim().equals(""))
		{
			X509KeyManager ctm = (X509KeyManager) Class.forName(KEY_MANAGER_CLASS).newInstance();
			km = new KeyManager[1];
			km[0] =ctm;
		}
		return km;
	}
	
		
	/**
	 * Same scheme as getKeyManager, with the class required to implement X509TrustManager.
	 */
	private static TrustManager[] getTrustManager() throws Exception
	{
		TrustManager[] tm = null;
		
		if(TRUST_MANAGER_CLASS != null && !TRUST_MANAGER_CLASS.trim().equals(""))
		{
			X509TrustManager ctm = (X509TrustManager) Class.forName(TRUST_MANAGER_CLASS).newInstance();
			tm = new TrustManager[1];
			tm[0] =ctm;
		}
		return tm;
	}
	
	
	/**
	 * Chooses the shared factory when useDefaultFactory is set, otherwise the given context's
	 * factory, otherwise one from a newly built context. The socket is returned unconnected, with
	 * cipher and protocol limits already applied; any failure is logged and wrapped.
	 */
	static  SSLSocket getSecureSocket(boolean useDefaultFactory, SSLContext sslContext) throws EssMAPIException
	{
		SSLSocket s = null;
		try
		{
			if(useDefaultFactory)
			{
				s = (SSLSocket) getSSLFactory().createSocket();
			}
			else if(sslContext != null)
				s = (SSLSocket) getSSLFactory(sslContext).createSocket();
			else
				s = (SSLSocket) getSSLFactory(getSSLContext(true)).createSocket();
			
			enableSpecificCiphers(s);
			enableSpecificProtocols(s);
			
			return s;
		}
		catch(Exception e)
		{
	     	DsfLoggingService.sm_logError(e);
	    	throw new EssMAPIException(new EssMessage(1290008, 4));
		}			
	}
	
		
	/**
	 * Without a configured list the socket keeps its default suites. Otherwise the list is trimmed
	 * once, under a lock on the array itself, so "A, B" becomes {"A","B"}, and later sockets reuse
	 * that copy without locking.
	 */
	private static void enableSpecificCiphers(SSLSocket s) {
		if(SVR_SUPPORTED_CIPHERS!=null && s!=null)
		{
			if(updatedCipherList!=null)
			{
				s.setEnabledCipherSuites(updatedCipherList);
				return;
			}
			
			synchronized (SVR_SUPPORTED_CIPHERS) {
				// Another thread may have built the list while this one waited for the lock.
				if(updatedCipherList!=null)
				{
					s.setEnabledCipherSuites(updatedCipherList);
					return;
				}
				
				String[] trimmedCiphers=new String[SVR_SUPPORTED_CIPHERS.length];
				
				for(int i=0;i<SVR_SUPPORTED_CIPHERS.length;i++)
				{
					if(SVR_SUPPORTED_CIPHERS[i]!=null)
					{
						SVR_SUPPORTED_CIPHERS[i]=SVR_SUPPORTED_CIPHERS[i].trim();
					}
				}
				System.arraycopy(SVR_SUPPORTED_CIPHERS, 0, trimmedCiphers, 0, SVR_SUPPORTED_CIPHERS.length);
				// publish the list only once it is fully filled
				updatedCipherList=trimmedCiphers;
				
				s.setEnabledCipherSuites(updatedCipherList);
				
			}//synchronized (SVR_SUPPORTED_CIPHERS)
		}//if(SVR_SUPPORTED_CIPHERS!=null)			
	}

	
	/**
	 * Walks the configured protocols in order and enables only the first one the socket also
	 * supports, comparing case-insensitively. With the default list and a socket supporting
	 * TLSv1.2, TLSv1.1 and TLSv1, only TLSv1.2 is enabled. If none match, the error is logged and
	 * EssMAPIException is thrown.
	 */
	private static final void enableSpecificProtocols(final SSLSocket sslSocket) throws EssMAPIException
	{
		String socketSupportedProtocols[] = sslSocket.getSupportedProtocols();
		boolean tlsFound=false;
		for(int i=0;i<supportedProtocolsList.length;i++)
		{
			for(int j=0;j<socketSupportedProtocols.length;j++)
			{
				if (socketSupportedProtocols[j].equalsIgnoreCase(supportedProtocolsList[i]))
				{
					sslSocket.setEnabledProtocols(new String[]{socketSupportedProtocols[j]});
					tlsFound=true;
					break;
				}
			}		
			// Stop at the first match so entries of lower preference cannot replace it.
			if(tlsFound)
			{
				break;
			}
		}
		// none of the configured protocols is supported by the socket
		if(!tlsFound)
		{
			DsfLoggingService.sm_logError(new Exception("EssSSLManager: Common TLS protocol not found against Ralnetia"));		
			throw new EssMAPIException(new EssMessage(1290008, 4));		
		}
	}
}
