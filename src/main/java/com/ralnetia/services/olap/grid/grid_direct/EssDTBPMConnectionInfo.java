package com.ralnetia.services.olap.grid.grid_direct;

import com.ralnetia.services.olap.main.EssMAPIException;
import com.brinera.cp.clients.admin.dtclient.dtClient;
import com.brinera.cp.clients.admin.dtclient.dtReport;
import com.brinera.dsf.server.framework.DsfLoggingService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Studio (BPM) drill-through state of a grid connection: the Studio login from the UMC string,
 * the Studio client, the reports found for the last cells asked about, the drill-through reports
 * of the model, and the tables that map members to their external member code (EMC), dimension
 * id and level/generation.
 */
public class EssDTBPMConnectionInfo implements Serializable
{
    String BPMUrl;
    String BPMUser;
    String BPMPassword;
    String BPMModelName;
    boolean isBPMRunning;

    private boolean m_passwordIsToken;
    /**
     * The client, report and report list are transient. After deserialization they are null and
     * must be set again.
     */
    private transient dtClient m_dtClient;
    private transient dtReport m_dtReport;
    private String[] m_reportNames;
    private transient ArrayList m_dtrList;
    private boolean m_recursiveHierarchies;

    /**
     * All three tables are keyed by member name, and a repeated name replaces the earlier entry.
     */
    private HashMap m_emcTable = new HashMap();          // member name -> EMC
    private HashMap m_dimIdTable = new HashMap();        // member name -> Integer dimension id
    private HashMap m_lvlGenTable = new HashMap();       // member name -> int[] {level, generation}

    /**
     * Keeps the Studio login. The model version and the UMC string itself are not needed by the
     * drill-through calls.
     */
    void setBPMInfo(String user, String password, String url, String modelName, String version,
        String umc)
    {
        BPMUser = user;
        BPMPassword = password;
        BPMUrl = url;
        BPMModelName = modelName;
    }

    void setPasswordIsToken(boolean passwordIsToken)
    {
        m_passwordIsToken = passwordIsToken;
    }

    boolean isPasswordToken()
    {
        return m_passwordIsToken;
    }

    /**
     * Closes the Studio client, if one is connected. A failure to close is logged only.
     */
    void disconnectFromBPMServer()
    {
        if (m_dtClient != null)
        {
            try
            {
                m_dtClient.svrClose();
            }
            catch (Exception e)
            {
                DsfLoggingService.sm_logError(e);
            }
            // The client is dropped even when closing fails, so getDTClient returns null
            // afterwards.
            m_dtClient = null;
        }
        // The flag is cleared even when no client was connected.
        isBPMRunning = false;
    }

    dtClient getDTClient()
    {
        return m_dtClient;
    }

    void setDTClient(dtClient client)
    {
        m_dtClient = client;
    }

    /**
     * Keeps the report built for the last cells asked about, and the names of the reports that
     * apply to them; only these names may then be executed.
     */
    void setDTReport(dtReport report, String[] reportNames)
    {
        m_dtReport = report;
        m_reportNames = reportNames;
    }

    dtReport getDTReport()
    {
        return m_dtReport;
    }

    String[] getReportNames()
    {
        return m_reportNames;
    }

    /**
     * Loads all drill-through reports of the Studio model, connecting to Studio if needed, and
     * notes whether any of them uses a level or generation intersection.
     */
    void setDTRList(EssGConnection grid) throws EssMAPIException
    {
        // May connect to Studio. A null list is treated as a model with no reports.
        ArrayList list = EssBPMDrillThrough.getAllDTReportInfo(grid);
        boolean recursive = false;
        for (int i = 0; list != null && i < list.size(); i++)
        {
            if (EssBPMDrillThrough.isRecHierarchy((dtReport)list.get(i)))
            {
                recursive = true;
                break;
            }
        }
        // Both fields are set only after the scan. If the load or the scan throws, the previous
        // list and flag stay.
        m_dtrList = list;
        m_recursiveHierarchies = recursive;
    }

    ArrayList getDTRList()
    {
        return m_dtrList;
    }

    boolean isRecursiveHierarchies()
    {
        return m_recursiveHierarchies;
    }

    HashMap getEMCTable()
    {
        return m_emcTable;
    }

    String getEMC(String memberName)
    {
        return (String)m_emcTable.get(memberName);
    }

    public void addEMC(String memberName, String emc)
    {
        m_emcTable.put(memberName, emc);
    }

    public void clearEmctable()
    {
        m_emcTable.clear();
    }

    HashMap getDimIdTable()
    {
        return m_dimIdTable;
    }

    void setDimIdTable(HashMap dimIdTable)
    {
        // The caller's map is kept by reference, so later addMemberDimId calls write into it.
        m_dimIdTable = dimIdTable;
    }

    public void addMemberDimId(int dimId, String memberName)
    {
        m_dimIdTable.put(memberName, Integer.valueOf(dimId));
    }

    public void clearDimIdTable()
    {
        m_dimIdTable.clear();
    }

    Object getLvlGenInfo(String memberName)
    {
        // Either an int[] {level, generation} or null when the member was not added.
        return m_lvlGenTable.get(memberName);
    }

    void addLvlGenInfo(String memberName, int[] lvlGen)
    {
        // The array itself is stored, so later changes made by the caller show in the table.
        m_lvlGenTable.put(memberName, lvlGen);
    }

    void clearLvlGenInfoTable()
    {
        m_lvlGenTable.clear();
    }
}
