package com.ralnetia.services.olap.main.main_direct;

import com.ralnetia.services.olap.main.EssDTAPICOLUMN;
import com.ralnetia.services.olap.main.EssDTAPIDATAArray;
import com.ralnetia.services.olap.main.EssDTAPIINFO;
import com.ralnetia.services.olap.main.EssDTAPIREPORT;
import com.ralnetia.services.olap.main.EssMAPIException;

import java.io.IOException;

/**
 * One drill-through connection (a DTAPI handle of EssMAPIDir). It keeps its own network session
 * to the drill-through server named by SetConnection and speaks the SQL requests over it:
 * connect (returns the report list), execute a report (returns its columns), fetch rows,
 * disconnect. The session stays open from Open to Close.
 */
class EssDTConnection
{
    static final short STRUCT_DTREPORT = 113;
    static final short STRUCT_DTCOLUMN = 114;
    static final short STRUCT_DTDATA   = 115;
    static final short STRUCT_DTINFO   = 116;

    private EssNetClient      m_session;
    private String[]          m_serverInfo;
    private String            m_userName;
    private EssDTAPIINFO      m_info;
    private EssDTAPIREPORT[]  m_reports;
    private EssDTAPICOLUMN[]  m_columns;
    private boolean           m_open;

    /**
     * The session is created here but connects only in Open.
     */
    EssDTConnection() throws IOException
    {
        m_session = new EssNetClient();
    }

    /**
     * serverInfo[0] is the drill-through server as host[:port[:secure]]; the other entries are
     * passed to the server when the connection opens.
     */
    void SetConnection(String[] serverInfo, String userName) throws EssMAPIException
    {
        // A null array and an empty array or null first entry both report argument 2.
        EssUtilsDir.checkNull(null, serverInfo, "EssDTAPISetConnection", 2);
        if (serverInfo.length == 0 || serverInfo[0] == null)
        {
            throw EssMAPIException.create(1030008, "2", "EssDTAPISetConnection");
        }
        m_serverInfo = serverInfo;
        m_userName = userName;
    }

    /** The settings sent with each report execution. */
    void SetInfo(EssDTAPIINFO info)
    {
        m_info = info;
    }

    EssDTAPIINFO GetInfo()
    {
        return m_info;
    }

    void Open() throws IOException, EssMAPIException
    {
        if (m_serverInfo == null)
        {
            throw EssMAPIException.create(1030008, "2", "EssDTAPISetConnection");
        }
        String[] hostPort = EssUtilsDir.extractHostAndPort(m_serverInfo[0]);
        // The port is -1 when the entry names none.
        int port = (hostPort[1] != null) ? Integer.parseInt(hostPort[1]) : -1;
        // The connection is secure whenever a third part is present, whatever its value.
        m_session.setAgentPort(hostPort[2] != null, port);
        m_session.connect(hostPort[0], m_session.getAgentPort());
        // The item count equals serverInfo.length: the user name, then entries 1 to length-1.
        m_session.adNetSendRequest(15200, m_serverInfo.length, 0);
        m_session.adNetSendData(m_userName, 10, 0);
        for (int i = 1; i < m_serverInfo.length; i++)
        {
            m_session.adNetSendData(m_serverInfo[i], 10, 0);
        }
        m_session.adNetReceiveResponse();
        // No OLAP connection is passed, because this session belongs to the drill-through server.
        EssMAPIDir.checkNetError(null, m_session);
        short count = ((Short)m_session.adNetReceiveData((short)4)).shortValue();
        EssDTAPIREPORT[] reports = new EssDTAPIREPORT[count > 0 ? count : 0];
        for (int i = 0; i < reports.length; i++)
        {
            reports[i] = (EssDTAPIREPORT)m_session.adNetReceiveStruct(STRUCT_DTREPORT);
        }
        m_reports = reports;
        // The connection is marked open only after the whole report list is read. After a failed
        // Open, Close returns without sending anything.
        m_open = true;
    }

    /** The reports offered by the server when the connection was opened. */
    EssDTAPIREPORT[] GetReports() throws EssMAPIException
    {
        checkOpen();
        return m_reports;
    }

    /** Runs report reportId with the current settings; its columns come back with the reply. */
    void ExecuteReport(int reportId) throws IOException, EssMAPIException
    {
        checkOpen();
        // The item count is 2 when settings are sent and 1 for the report id alone.
        m_session.adNetSendRequest(15201, (m_info != null) ? 2 : 1, 0);
        m_session.adNetSendData(new Integer(reportId), 6, 4);
        if (m_info != null)
        {
            m_session.adNetSendStruct(m_info, STRUCT_DTINFO);
        }
        m_session.adNetReceiveResponse();
        EssMAPIDir.checkNetError(null, m_session);
        short count = ((Short)m_session.adNetReceiveData((short)4)).shortValue();
        EssDTAPICOLUMN[] columns = new EssDTAPICOLUMN[count > 0 ? count : 0];
        for (int i = 0; i < columns.length; i++)
        {
            columns[i] = (EssDTAPICOLUMN)m_session.adNetReceiveStruct(STRUCT_DTCOLUMN);
        }
        // The columns are replaced only after all of them are read, so a failed execution keeps
        // the previous ones.
        m_columns = columns;
    }

    /** The columns of the last executed report. */
    EssDTAPICOLUMN[] GetColumns() throws EssMAPIException
    {
        checkOpen();
        return m_columns;
    }

    /** The next block of rows of the executed report; null when all rows have been read. */
    EssDTAPIDATAArray GetData() throws IOException, EssMAPIException
    {
        checkOpen();
        m_session.adNetSendRequest(15202, 0, 0);
        m_session.adNetReceiveResponse();
        EssMAPIDir.checkNetError(null, m_session);
        return (EssDTAPIDATAArray)m_session.adNetReceiveStruct(STRUCT_DTDATA);
    }

    void Close() throws IOException, EssMAPIException
    {
        if (!m_open)
        {
            return;
        }
        // Clearing the flag first means a failing close is not retried, and later calls fail with
        // 1030001.
        m_open = false;
        try
        {
            m_session.adNetSendRequest(15203, 0, 0);
            m_session.adNetReceiveResponse();
            EssMAPIDir.checkNetError(null, m_session);
        }
        finally
        {
            // The session is always disconnected and closed, even when the disconnect request
            // fails.
            try
            {
                m_session.reqDisconnect();
            }
            catch (IOException ioe) {}
            m_session.close();
        }
    }

    private void checkOpen() throws EssMAPIException
    {
        if (!m_open)
        {
            throw new EssMAPIException(1030001);
        }
    }
}
