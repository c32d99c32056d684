/*
 * Runs one worker of a parallel data load and also carries load settings. A caller builds it with
 * the rules file, data file type, the queue shared among workers and the abort flag, calls
 * setOlapInfo, then starts it. run opens its own session and server connection, takes file names
 * from the queue with poll until none are left, and loads each into the named cube. Error rows
 * returned by the server go to one list and exceptions go to a table keyed by data file or thread
 * name; both are read after the thread ends. The finally block closes the connection and session
 * whether or not the loads succeed.
 */
package com.ralnetia.api.datasource;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.session.Ralnetia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Settings of a data load, and the thread that runs one share of a parallel load: it signs on
 * again with the session's credentials, connects to the cube and loads data files taken from the
 * queue shared with the other threads until the queue is empty.
 */
public class EssCubeDataloadInstance extends Thread implements IEssCubeDataloadInstance
{
    private String  m_rulesFile;
    private int     m_dataFileType;
    private String  m_dataFile;
    private boolean m_abortOnError;
    private short   m_numPipes;

    /**
     * Shared with the other workers; poll removes each name atomically, so every file is loaded by
     * just one thread.
     */
    private ConcurrentLinkedQueue<String> m_dataFiles;
    private String  m_olapServerName;
    private String  m_userName;
    private String  m_password;
    private boolean m_isToken;
    private String  m_protocol;
    private String  m_appName;
    private String  m_cubeName;

    /**
     * Collects the error rows from each loadData call, in the order the files were taken; only
     * this thread writes to it.
     */
    private ArrayList<String[]>       m_loadErrors  = new ArrayList<String[]>();
    /**
     * Keyed by data file name for a failed load, or by thread name when sign-on, lookup or
     * disconnect fails; a second failure under the same key overwrites the first.
     */
    private Hashtable<String, String> m_threadError = new Hashtable<String, String>();

    public EssCubeDataloadInstance()
    {
    }

    public EssCubeDataloadInstance(String rulesFile, int dataFileType,
                                   ConcurrentLinkedQueue<String> dataFiles, boolean abortOnError)
    {
        m_rulesFile    = rulesFile;
        m_dataFileType = dataFileType;
        m_dataFiles    = dataFiles;
        m_abortOnError = abortOnError;
    }

    /**
     * Must be called before start, since run signs on and looks up the cube with these values.
     */
    public void setOlapInfo(String olapServerName, String userName, String password, boolean isToken,
                            String protocol, String appName, String cubeName)
    {
        m_olapServerName = olapServerName;
        m_userName       = userName;
        m_password       = password;
        m_isToken        = isToken;
        m_protocol       = protocol;
        m_appName        = appName;
        m_cubeName       = cubeName;
    }

    public void run()
    {
        Ralnetia ralnetia = null;
        IEssOlapServer olapServer = null;
        String dataFile = null;
        try
        {
            // Each worker makes its own session rather than sharing the caller's, so loads on
            // different threads use separate connections.
            ralnetia = new Ralnetia(null, null);
            olapServer = ralnetia.signOn(m_userName, m_password, m_isToken, null, m_protocol, m_olapServerName);
            IEssCube cube = olapServer.getApplication(m_appName).getCube(m_cubeName);
            // poll returns null once the queue is empty; with three files and two threads,
            // whichever thread finishes first takes the third.
            while ((dataFile = m_dataFiles.poll()) != null)
            {
                try
                {
                    // Rules files are always loaded with type 8, as loadDataParallel does.
                    String[][] errors = cube.loadData(8, m_rulesFile, m_dataFileType, dataFile, m_abortOnError);
                    // A null result means the file loaded with no error rows to record.
                    if (errors != null)
                    {
                        m_loadErrors.addAll(Arrays.asList(errors));
                    }
                }
                catch (EssException e)
                {
                    // String.valueOf turns a null message into the text "null", since Hashtable
                    // rejects null values.
                    m_threadError.put(dataFile, String.valueOf(e.getMessage()));
                    // With abort set, only this thread stops taking files; the other workers go on
                    // draining the queue.
                    if (m_abortOnError)
                    {
                        break;
                    }
                }
            }
        }
        catch (EssException e)
        {
            m_threadError.put(getName(), String.valueOf(e.getMessage()));
        }
        finally
        {
            // Disconnect comes before sign-off; an exception from either is stored under the
            // thread name, replacing any sign-on error already stored there.
            try
            {
                if (olapServer != null)
                {
                    olapServer.disconnect();
                }
                if (ralnetia != null && ralnetia.isSignedOn())
                {
                    ralnetia.signOff();
                }
            }
            catch (EssException e)
            {
                m_threadError.put(getName(), String.valueOf(e.getMessage()));
            }
        }
    }

    /**
     * Returns the live list, so read it only after the thread has ended, for example after join.
     */
    public ArrayList<String[]> getLoadErrors()
    {
        return m_loadErrors;
    }

    public Hashtable<String, String> getThreadError()
    {
        return m_threadError;
    }

    public String getRulesFile()
    {
        return m_rulesFile;
    }

    public void setRulesFile(String rulesFile)
    {
        m_rulesFile = rulesFile;
    }

    public int getDataFileType()
    {
        return m_dataFileType;
    }

    public void setDataFileType(int dataFileType)
    {
        m_dataFileType = dataFileType;
    }

    public String getDataFile()
    {
        return m_dataFile;
    }

    public void setDataFile(String dataFile)
    {
        m_dataFile = dataFile;
    }

    public boolean getAbortOnError()
    {
        return m_abortOnError;
    }

    public void setAbortOnError(boolean abortOnError)
    {
        m_abortOnError = abortOnError;
    }

    public short getNumPipes()
    {
        return m_numPipes;
    }

    public void setNumPipes(short numPipes)
    {
        m_numPipes = numPipes;
    }
}
