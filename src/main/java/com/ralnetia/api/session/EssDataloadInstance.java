package com.ralnetia.api.session;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.datasource.IEssCube;
import com.ralnetia.api.datasource.IEssOlapServer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * One share of a parallel load into an ASO cube (Ralnetia.startParallelDataload). As a thread it
 * signs on, connects to the cube, initializes its load buffer and loads its records into it:
 * lines loadStartRecord .. loadStartRecord+loadNumOfRecords-1 of the data file (all lines when
 * loadNumOfRecords is 0), sent maxRecDataBlk lines at a time (all at once when 0). The connection
 * stays open so that the buffer can then be terminated, by bufferTerm() alone or, with common
 * buffer-term options, by bufferTerm(ids, commit) on one instance for all, then disconnect().
 * Buffer init sends (bufferId, bufferSize, maxRecDataBlk, share of resources in percent); buffer
 * term sends (ids, bufferCount, 0 to commit or 1 to abort, maxErrors); maxParallelDataloads is
 * kept with the options only.
 */
public class EssDataloadInstance extends Thread {

    /** Import states: not started, loading, loaded into the buffer, failed. */
    public static final int STATUS_NOT_STARTED = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_IMPORTED = 2;
    public static final int STATUS_FAILED = 3;

    /**
     * Object type passed to beginDataload with m_rulesFile.
     */
    private static final int RULES_FILE_TYPE = 8;

    private String m_host;
    private int m_port;
    private String m_appNameForLoad;
    private boolean m_abortOnError;
    private long m_bufferId;
    private long m_bufferSize;
    private String m_rulesFile;
    private String m_dataFile;
    private long m_loadStartRecord;
    private long m_loadNumOfRecords;
    private long m_maxRecDataBlk;

    private long m_bufferCount;
    private long m_maxParallelDataloads;
    private long m_maxErrors;

    private String m_olapName;
    private String m_appName;
    private String m_cubeName;
    private boolean m_useToken;
    private String m_user;
    private String m_password;
    private String m_dataSourceName;
    private int m_formatType;
    private int m_size;

    /**
     * These two are volatile because run() writes them on the load thread while other threads poll
     * them. m_loadErrors is written before the final status, so read the status first; once it is
     * no longer LOADING, the errors are visible.
     */
    private volatile int m_importStatus = STATUS_NOT_STARTED;
    private volatile String m_threadError;
    private String[][] m_loadErrors;

    private Ralnetia m_ralnetia;
    private IEssOlapServer m_olap;
    private IEssCube m_cube;

    public EssDataloadInstance(String host, int port, String applicationName, boolean abortOnError,
                               long bufferId, long bufferSize, String rulesFile, String dataFile,
                               long loadStartRecord, long loadNumOfRecords, long maxRecDataBlk) {
        m_host = host;
        m_port = port;
        m_appNameForLoad = applicationName;
        m_abortOnError = abortOnError;
        m_bufferId = bufferId;
        m_bufferSize = bufferSize;
        m_rulesFile = rulesFile;
        m_dataFile = dataFile;
        m_loadStartRecord = loadStartRecord;
        m_loadNumOfRecords = loadNumOfRecords;
        m_maxRecDataBlk = maxRecDataBlk;
    }

    public void setBufferTermOptions(long bufferCount, long maxParallelDataloads, long maxErrors) {
        m_bufferCount = bufferCount;
        m_maxParallelDataloads = maxParallelDataloads;
        m_maxErrors = maxErrors;
    }

    public void setOlapInfo(String olapName, String olapApplication, String olapDB, boolean useToken,
                            String user, String password, String dataSourceName, int formatType) {
        m_olapName = olapName;
        m_appName = olapApplication;
        m_cubeName = olapDB;
        m_useToken = useToken;
        m_user = user;
        m_password = password;
        m_dataSourceName = dataSourceName;
        m_formatType = formatType;
    }

    /** This instance's share of the load resources, in percent. */
    public void setSize(int size) {
        m_size = size;
    }

    public int getBufferId() {
        // The cast keeps only the low 32 bits. For example, an id of 4294967297 becomes 1.
        return (int) m_bufferId;
    }

    public int getImportStatus() {
        return m_importStatus;
    }

    public String getThreadError() {
        return m_threadError;
    }

    /** The rejected records, each {record, error number, message} as the server reports them. */
    public String[][] getLoadErrors() {
        return m_loadErrors;
    }

    public boolean getAbortOnError() {
        return m_abortOnError;
    }

    /**
     * Status goes from LOADING to IMPORTED or FAILED. The connection stays open on success for the
     * buffer-term step.
     */
    public void run() {
        m_importStatus = STATUS_LOADING;
        try {
            // Each instance signs on separately, so parallel loads share no session.
            m_ralnetia = new Ralnetia(null, null);
            m_olap = m_ralnetia.signOn(m_user, m_password, m_useToken, null, signOnUrl(), m_olapName);
            // The application from setOlapInfo wins. The constructor's name is used only when it
            // is null.
            String appName = m_appName != null ? m_appName : m_appNameForLoad;
            m_cube = m_olap.getApplication(appName).getCube(m_cubeName);
            // The buffer must exist before beginDataload names it by id.
            m_cube.loadBufferInit(m_bufferId, m_bufferSize, m_maxRecDataBlk, m_size);
            m_cube.beginDataload(false, false, true, m_rulesFile, RULES_FILE_TYPE, (int) m_bufferId);
            String[][] errors;
            try {
                sendRecords();
            }
            finally {
                // The load is ended even when sending fails. If endDataload itself throws, that
                // exception replaces the send error and the status becomes FAILED.
                errors = m_cube.endDataload();
            }
            m_loadErrors = errors;
            // Errors fail the load when abortOnError is set, or when there are more than
            // m_maxErrors errors and m_maxErrors > 0. With maxErrors 10, 11 errors fail and 10 do
            // not. With maxErrors 0 and no abort, errors never fail the load.
            boolean failed = errors != null && errors.length > 0
                    && (m_abortOnError || (m_maxErrors > 0 && errors.length > m_maxErrors));
            m_importStatus = failed ? STATUS_FAILED : STATUS_IMPORTED;
        }
        catch (Throwable t) {
            // A null message is stored as the text "null". A failure caused by the error count
            // leaves this null.
            m_threadError = String.valueOf(t.getMessage());
            m_importStatus = STATUS_FAILED;
        }
    }

    /** Terminates this instance's own buffer (committed when it loaded) and signs off. */
    public void bufferTerm() throws EssException {
        try {
            // m_cube is null when run() failed before connecting, or after disconnect(). Only an
            // IMPORTED buffer is committed; any other status aborts it.
            if (m_cube != null)
                bufferTerm(new long[] { m_bufferId }, m_importStatus == STATUS_IMPORTED);
        }
        finally {
            // The connection is released even when terminating the buffer throws.
            disconnect();
        }
    }

    /** Commits (commit true) or aborts the given buffers through this instance's connection. */
    public void bufferTerm(long[] bufferIds, boolean commit) throws EssException {
        // A null or empty id list returns before the connection check, so it never throws.
        if (bufferIds == null || bufferIds.length == 0)
            return;
        if (m_cube == null)
            throw new EssException("Cannot_perform_operation_Not_connected_to_olap_agent", new Object[0], 2, 5);
        m_cube.loadBufferTerm(bufferIds, m_bufferCount, commit ? 0 : 1, m_maxErrors);
    }

    /**
     * The fields are cleared even when disconnecting throws, so a second call does nothing.
     */
    public void disconnect() throws EssException {
        try {
            // The server connection is closed before signing off.
            if (m_olap != null && m_olap.isConnected())
                m_olap.disconnect();
            if (m_ralnetia != null && m_ralnetia.isSignedOn())
                m_ralnetia.signOff();
        }
        finally {
            m_cube = null;
            m_olap = null;
            m_ralnetia = null;
        }
    }

    /**
     * "Embedded" (or an empty host) signs on in-process, a host holding a URL is used as it is,
     * and any other host is reached at http://host:port/aps/APS, the provider URL form sign-on
     * names.
     */
    private String signOnUrl() {
        // "embedded" matches in any letter case.
        if (m_host == null || m_host.length() == 0 || m_host.equalsIgnoreCase("embedded"))
            return "Embedded";
        if (m_host.indexOf("://") >= 0)
            return m_host;
        return "http://" + m_host + ":" + m_port + "/aps/APS";
    }

    private void sendRecords() throws IOException, EssException {
        // m_dataFile wins over the data source name. With neither set, nothing is sent, but
        // endDataload still runs.
        String fileName = m_dataFile != null ? m_dataFile : m_dataSourceName;
        if (fileName == null)
            return;
        // Read as UTF-8, so malformed bytes are replaced rather than failing the read.
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), StandardCharsets.UTF_8));
        try {
            ArrayList<String> block = new ArrayList<String>();
            long lineNo = 0;
            long sent = 0;
            String line;
            while ((line = in.readLine()) != null) {
                if (lineNo++ < m_loadStartRecord)
                    continue;
                // Stops reading as soon as the share is sent instead of scanning the rest of the
                // file.
                if (m_loadNumOfRecords > 0 && sent >= m_loadNumOfRecords)
                    break;
                block.add(line);
                sent++;
                // With maxRecDataBlk 1000 and 2500 lines, blocks of 1000, 1000 and then 500 are
                // sent.
                if (m_maxRecDataBlk > 0 && block.size() >= m_maxRecDataBlk) {
                    m_cube.sendString(join(block));
                    block.clear();
                }
            }
            // Sends the remaining lines. With maxRecDataBlk 0, the whole share is sent here in one
            // string.
            if (!block.isEmpty())
                m_cube.sendString(join(block));
        }
        finally {
            in.close();
        }
    }

    /**
     * Every line ends with '\n', the last one too: ["a", "b"] gives "a\nb\n". readLine has already
     * removed any "\r\n", so files with CRLF line endings are sent with LF only.
     */
    private static String join(ArrayList<String> lines) {
        StringBuilder sb = new StringBuilder();
        for (String line : lines)
            sb.append(line).append('\n');
        return sb.toString();
    }
}
