package com.brinera.cp.clients.admin.dtclient;

import com.brinera.cp.api.CPException;
import com.brinera.css.CSSException;
import com.brinera.css.CSSSystem;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

// Stand-in for the Studio (BPM) drill-through client. There is no Studio server: a test defines the
// reports of each Studio URL with addReport, and the client answers from those definitions. Sign-in
// goes through the CSS stand-in (user and password, or a token it issued). A model is named
// "<dataset id>/<model name>". A run's result is a list: one URL string for a URL report, or the
// column names followed by the rows that match the members asked about.
public class dtClient {
    private static final Map<String, List<dtReport>> s_servers = new ConcurrentHashMap<String, List<dtReport>>();

    private String m_url;

    public static class StudioModel {
        private final String m_datasetId;
        private final String m_modelName;

        StudioModel(String datasetId, String modelName) {
            m_datasetId = datasetId;
            m_modelName = modelName;
        }

        public String getDatasetId() {
            return m_datasetId;
        }

        public String getModelName() {
            return m_modelName;
        }
    }

    /** Test set-up: the Studio server at url holds report in the given model. */
    public static void addReport(String url, String datasetId, String modelName, dtReport report) {
        report.m_contextId = datasetId + "/" + modelName;
        s_servers.computeIfAbsent(url, k -> new CopyOnWriteArrayList<dtReport>()).add(report);
    }

    public void svrConnect(String url, String user, String password, Locale locale) throws CPException {
        try {
            CSSSystem.getInstance(new HashMap(), null).getCSSAPI().authenticate(new HashMap(), user, password);
        } catch (CSSException e) {
            throw new CPException(e.getMessage());
        }
        connect(url);
    }

    public void svrConnect(String url, String token, Locale locale) throws CPException {
        try {
            CSSSystem.getInstance(new HashMap(), null).getCSSAPI().authenticateToken(new HashMap(), token);
        } catch (CSSException e) {
            throw new CPException(e.getMessage());
        }
        connect(url);
    }

    private void connect(String url) throws CPException {
        if (url == null || !s_servers.containsKey(url)) {
            throw new CPException("No Studio server at " + url);
        }
        m_url = url;
    }

    public void svrClose() {
        m_url = null;
    }

    public StudioModel parseUmcModel(String model) throws CPException {
        int slash = model == null ? -1 : model.indexOf('/');
        if (slash <= 0 || slash == model.length() - 1) {
            throw new CPException("Model is not <dataset id>/<model name>: " + model);
        }
        return new StudioModel(model.substring(0, slash), model.substring(slash + 1));
    }

    private dtReport find(String name, String contextId) throws CPException {
        if (m_url == null) {
            throw new CPException("api.CPException.serverRejectedRequest");
        }
        for (dtReport report : s_servers.get(m_url)) {
            if (report.m_name.equals(name) && (contextId == null || report.m_contextId.equals(contextId))) {
                return report;
            }
        }
        throw new CPException("No drill-through report " + name + (contextId == null ? "" : " in " + contextId));
    }

    public dtReport getReportInfo(String reportName) throws CPException {
        return find(reportName, null).copy();
    }

    /** The dimensions of the report's level and generation intersections. */
    public ArrayList getRecursiveHierarchies(String reportName) throws CPException {
        ArrayList dims = new ArrayList();
        for (Object o : find(reportName, null).m_intersections) {
            dtIntersection intr = (dtIntersection) o;
            if ("level".equalsIgnoreCase(intr.getType()) || "gen".equalsIgnoreCase(intr.getType())) {
                dims.add(intr.getDim());
            }
        }
        return dims;
    }

    public ArrayList getReportsInfoByModel(String datasetId, String modelName) throws CPException {
        if (m_url == null) {
            throw new CPException("api.CPException.serverRejectedRequest");
        }
        ArrayList reports = new ArrayList();
        for (dtReport report : s_servers.get(m_url)) {
            if (report.m_contextId.equals(datasetId + "/" + modelName)) {
                reports.add(report.copy());
            }
        }
        return reports;
    }

    /**
     * The model's reports that apply to the runtime intersections: some intersection of the report
     * is on a dimension asked about, and each such dimension's members are accepted by it.
     */
    public String[] getAvailableReports(String datasetId, String modelName, dtReport runtime) throws CPException {
        List<String> names = new ArrayList<String>();
        for (Object o : getReportsInfoByModel(datasetId, modelName)) {
            if (applies((dtReport) o, runtime)) {
                names.add(((dtReport) o).m_name);
            }
        }
        return names.toArray(new String[0]);
    }

    private static boolean applies(dtReport report, dtReport runtime) {
        boolean applies = false;
        for (Object r : runtime.m_runtimeIntersections) {
            dtRuntimeIntersection rt = (dtRuntimeIntersection) r;
            for (Object i : report.m_intersections) {
                dtIntersection intr = (dtIntersection) i;
                if (intr.getDim().equals(rt.getDim())) {
                    if (!accepts(intr, rt)) {
                        return false;
                    }
                    applies = true;
                }
            }
        }
        return applies;
    }

    private static boolean accepts(dtIntersection intr, dtRuntimeIntersection rt) {
        if ("level".equalsIgnoreCase(intr.getType()) && rt.m_level >= 0) {
            return !intr.getLevels().isEmpty() && rt.m_level <= ((Integer) intr.getLevels().get(0)).intValue();
        }
        if ("gen".equalsIgnoreCase(intr.getType()) && rt.m_gen >= 0) {
            return !intr.getGens().isEmpty() && rt.m_gen >= ((Integer) intr.getGens().get(0)).intValue();
        }
        if (intr.getClassIds() == null) {
            return true;
        }
        for (Object id : intr.getClassIds()) {
            if (((String) id).equalsIgnoreCase(rt.getInstanceId())) {
                return true;
            }
        }
        return false;
    }

    /** Report name -> its List of dtReportParameter. */
    public Map getRequiredParametersForReports(List reportNames) throws CPException {
        Map params = new HashMap();
        for (Object name : reportNames) {
            params.put(name, new ArrayList<dtReportParameter>(find((String) name, null).m_requiredParameters));
        }
        return params;
    }

    public ArrayList runReportWithContext(dtReport report, dtReport runtime, String contextId) throws CPException {
        find(report.m_name, contextId);
        return run(report, runtime);
    }

    public ArrayList runReportWithContextName(String reportName, dtReport runtime, String modelName) throws CPException {
        return run(find(reportName, modelName), runtime);
    }

    private static ArrayList run(dtReport report, dtReport runtime) throws CPException {
        ArrayList result = new ArrayList();
        if (report.m_url != null) {
            String url = report.m_url;
            for (Object r : runtime.m_runtimeIntersections) {
                dtRuntimeIntersection rt = (dtRuntimeIntersection) r;
                url = url.replace("{" + rt.getDim() + "}", encode(rt.getValues() == null ? "" : String.join(",", rt.getValues())));
            }
            for (dtReportParameter p : report.m_requiredParameters) {
                url = url.replace("{" + p.getName() + "}", encode(p.m_value == null ? "" : p.m_value));
            }
            result.add(url);
            return result;
        }
        result.add(report.m_columns);
        for (String[] row : report.m_rows) {
            if (matches(report, runtime, row)) {
                result.add(row);
            }
        }
        return result;
    }

    private static boolean matches(dtReport report, dtReport runtime, String[] row) {
        for (int c = 0; c < report.m_columns.length && c < row.length; c++) {
            for (Object r : runtime.m_runtimeIntersections) {
                dtRuntimeIntersection rt = (dtRuntimeIntersection) r;
                if (report.m_columns[c].equals(rt.getDim()) && rt.getValues() != null && !rt.getValues().contains(row[c])) {
                    return false;
                }
            }
            for (dtReportParameter p : report.m_requiredParameters) {
                if (report.m_columns[c].equals(p.getName()) && p.m_value != null && !p.m_value.equals(row[c])) {
                    return false;
                }
            }
        }
        return true;
    }

    private static String encode(String value) throws CPException {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new CPException(e.getMessage());
        }
    }

    public boolean isUrlDTR(ArrayList result) {
        return result != null && result.size() == 1 && result.get(0) instanceof String;
    }

    public String getUrlString(ArrayList result) {
        return (String) result.get(0);
    }

    /** The column names, then the matching rows (each a String[]). */
    public ArrayList getRelationalResults(ArrayList result) {
        return result;
    }
}
