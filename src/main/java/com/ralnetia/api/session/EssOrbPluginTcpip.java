package com.ralnetia.api.session;

import com.ralnetia.api.base.EssException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.Socket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The plug-in that keeps one socket to the provider at host:port (TLS when
 * japi.tcpip.ssl.enable is set) and, for each request, writes the Java-serialized request array
 * and reads the serialized answer. A Throwable answer is the server's failure and is rethrown.
 */
public class EssOrbPluginTcpip extends EssOrbPlugin
{
    /**
     * One socket per plug-in. invoke is synchronized so that requests and answers on it never
     * interleave.
     */
    private final Socket m_socket;
    private final ObjectOutputStream m_out;
    private ObjectInputStream m_in;

    public EssOrbPluginTcpip(EssSignOnContext cxt, String host, int port) throws EssException
    {
        super(IRalnetia.EEssOrbPluginType.TCPIP, cxt);
        try
        {
            m_socket = cxt.sslEnabled ? SSLSocketFactory.getDefault().createSocket(host, port) : new Socket(host, port);
            m_out = new ObjectOutputStream(m_socket.getOutputStream());
            // The stream header is sent now. The server's ObjectInputStream blocks until it
            // arrives, and without it neither side would get past its constructor.
            m_out.flush();
        }
        catch (IOException e)
        {
            throw new EssException(e);
        }
    }

    protected synchronized Serializable invoke(Serializable[] data) throws EssException
    {
        Object answer;
        try
        {
            m_out.writeObject(data);
            // Forget the objects sent, so a changed object is sent again in full next time.
            m_out.reset();
            m_out.flush();
            // Created on the first answer only, because the ObjectInputStream constructor blocks
            // until the server's stream header arrives.
            if (m_in == null)
                m_in = new ObjectInputStream(m_socket.getInputStream());
            answer = m_in.readObject();
        }
        catch (IOException e)
        {
            throw new EssException(e);
        }
        catch (ClassNotFoundException e)
        {
            throw new EssException(e);
        }
        // An EssException is rethrown as is. Any other Throwable is wrapped. A null answer is
        // returned as null.
        if (answer instanceof EssException)
            throw (EssException) answer;
        if (answer instanceof Throwable)
            throw new EssException((Throwable) answer);
        return (Serializable) answer;
    }

    public void close() throws EssException
    {
        // The base plug-in closes before the socket does.
        super.close();
        try
        {
            m_socket.close();
        }
        catch (IOException e)
        {
            throw new EssException(e);
        }
    }
}
