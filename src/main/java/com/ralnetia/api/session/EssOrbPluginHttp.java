/*
 * Each call opens its own HTTP connection, sends the whole request array as one serialized object
 * and reads one serialized object back. The constructor parses the URL once, and no other state is
 * kept between calls. After a reply has been read, it is returned, rethrown or wrapped, depending
 * on its type.
 */
package com.ralnetia.api.session;

import com.ralnetia.api.base.EssException;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The plug-in that posts each request array, Java-serialized, to the provider URL given at
 * sign-on and reads the serialized answer. A Throwable answer is the server's failure and is
 * rethrown.
 */
public class EssOrbPluginHttp extends EssOrbPlugin
{
    private final URL m_url;

    public EssOrbPluginHttp(EssSignOnContext cxt, String url) throws EssException
    {
        super(IRalnetia.EEssOrbPluginType.HTTP, cxt);
        try
        {
            // A malformed string throws MalformedURLException, which is an IOException, so it
            // surfaces from the constructor as EssException.
            m_url = new URL(url);
        }
        catch (IOException e)
        {
            throw new EssException(e);
        }
    }

    protected Serializable invoke(Serializable[] data) throws EssException
    {
        Object answer;
        try
        {
            HttpURLConnection conn = (HttpURLConnection) m_url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            ObjectOutputStream out = new ObjectOutputStream(conn.getOutputStream());
            out.writeObject(data);
            // Closing the object stream finishes the request body; the status and the reply are
            // read only after this.
            out.close();
            // An error status still carries the serialized Throwable, on the error stream.
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            // The error stream is null when the server sent no body, so the status code is
            // reported instead.
            if (in == null)
                throw new EssException("HTTP " + conn.getResponseCode() + " from " + m_url);
            ObjectInputStream objIn = new ObjectInputStream(in);
            try
            {
                answer = objIn.readObject();
            }
            finally
            {
                // Runs even when readObject fails, so the connection is released on an unreadable
                // answer too.
                objIn.close();
                conn.disconnect();
            }
        }
        catch (IOException e)
        {
            throw new EssException(e);
        }
        catch (ClassNotFoundException e)
        {
            throw new EssException(e);
        }
        // An EssException from the server is rethrown as it is, keeping its own message and codes;
        // any other Throwable is wrapped.
        if (answer instanceof EssException)
            throw (EssException) answer;
        if (answer instanceof Throwable)
            throw new EssException((Throwable) answer);
        return (Serializable) answer;
    }
}
