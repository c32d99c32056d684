/*
 * Part of the stand-in OLAP server (see StandInOlapServer): data loads with and without a rules
 * file (from a server file, a client file, an SQL source or a stream), ASO load buffers, the data
 * files of a wildcard load, dimension builds and the asynchronous load or build of a login.
 *
 * A rules file (read with the project's EssRFRulesFile) is applied in a small way. Data loads: the
 * records are split by the data source's delimiter (comma, tab, or blanks for any other setting)
 * after its lines to skip; the data source header names members of every record; an ignored
 * field is dropped; a data field, or a field named after a member (not a dimension), holds a value
 * for the record's members (and the field's member); other fields hold member names; without a
 * data field the last field is the value. An SQL source runs "SELECT select FROM from [WHERE
 * where]" over JDBC at the URL that the SQL source names as its server. Dimension builds: a field
 * that names a dimension holds a member of the generation that the field gives (the type 16, an
 * attribute, is not built); a new member goes under the record's member of the generation before,
 * or under the dimension; a dimension that the outline lacks is created when the rules file lists
 * it as added. A build from XML reads an outline as ExportOutline writes it.
 */
package com.ralnetia.standin;

import com.ralnetia.api.datasource.EssBuildDimDataLoadState;
import com.ralnetia.api.datasource.EssLOADBUFFER;
import com.ralnetia.api.rulefile.EssRFDataSource;
import com.ralnetia.api.rulefile.EssRFField;
import com.ralnetia.api.rulefile.EssRFRulesFile;
import com.ralnetia.api.rulefile.EssRFSQLSource;
import com.ralnetia.services.olap.main.Constants;
import com.ralnetia.services.olap.main.EssMBRERR;
import com.ralnetia.services.olap.main.EssMessage;
import com.ralnetia.services.olap.main.EssUtils;
import com.ralnetia.standin.StandInOlapServer.Call;
import com.ralnetia.standin.StandInOlapServer.Handler;
import com.ralnetia.standin.StandInOlapServer.Refusal;
import com.ralnetia.standin.StandInState.Db;
import com.ralnetia.standin.StandInState.Dimension;
import com.ralnetia.standin.StandInState.Obj;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

final class StandInLoadHandlers
{
    /** Error number of a failed SQL source query (the stand-in's own). */
    static final int SQL_FAILED = 1053101;

    private static final int OBJ_RULES = 8;
    private static final int OBJ_SQL = 0x4000;
    private static final int OBJ_SQL_UTF8 = 0x10A00;
    private static final int S_MBRERR = 66, S_LOADBUFFER = 100, S_ASYNCSTATE = 111;

    private StandInLoadHandlers()
    {
    }

    static void register(Map<Integer, Handler> h)
    {
        // EssAPIData._adImport: 11022, or 10715 with a load buffer id first; then the source kind
        // (0 client file, 1 server file), a sub value (set: the load stops at its first error
        // record), for a server file its object (absolute flag, name, app, cube, type), then the
        // rules: location, absolute flag, name, app, cube, type, spawn flag, recover; a client
        // file's bytes follow (type 16). The error records are sent back, or kept as the log of a
        // spawned load.
        Handler importData = c -> {
            Db d = StandInHandlers.activeDb(c);
            int k = c.m_code == 10715 ? 1 : 0;
            Map<String, Double> cells = k == 1 ? buffer(d, c.i(0)) : d.m_cells;
            short kind = c.sh(k);
            int r = kind == 1 ? k + 7 : k + 2;
            if (kind != 0 && kind != 1)
                throw new Refusal(EssMessage.AD_AMSG_CRS, "source " + kind);
            EssRFRulesFile rules = rules(c, c.s(r + 3), c.s(r + 4), c.s(r + 2));
            List<String[]> rows = new ArrayList<>();
            List<Integer> lines = new ArrayList<>();
            int type = c.i(k + 6);
            if (kind == 1 && (type == OBJ_SQL || type == OBJ_SQL_UTF8))
                sqlRows(rules.getDatasource().getSQLProperties(), rows, lines);
            else
            {
                StringBuilder text = new StringBuilder();
                if (kind == 1)
                    text.append(dataFile(c, c.s(k + 4), c.s(k + 5), c.s(k + 3), type));
                for (int i = r + 8; i < c.n(); i++)
                    if (c.type(i) == 16)
                        text.append(text(c.raw(i)));
                rows(rules.getDatasource(), text.toString(), rows, lines);
            }
            List<EssMBRERR> errors = loadRows(d, cells, rules, rows, lines, c.sh(k + 1) != 0);
            d.m_transactions.add("import");
            if (c.b(r + 6))
                spawned(c, errors);
            else
                errors(c, errors);
        };
        h.put(11022, importData);
        h.put(10715, importData);

        // EssAPIData.BeginDataloadASO: 10710, or 10718 with a load buffer id first; location,
        // three flags, rules flag, rules type, [absolute flag, name, app, cube, type]; then the
        // SendString texts; EndDataload reads the error records.
        Handler stream = c -> {
            Db d = StandInHandlers.activeDb(c);
            int k = c.m_code == 10718 ? 1 : 0;
            Map<String, Double> cells = k == 1 ? buffer(d, c.i(0)) : d.m_cells;
            boolean withRules = c.b(k + 4);
            StringBuilder text = new StringBuilder();
            for (int i = k + (withRules ? 11 : 6); i < c.n(); i++)
                if (c.type(i) == 10)
                    text.append(StandInHandlers.stripBom(c.s(i)));
            List<EssMBRERR> errors;
            if (withRules)
            {
                EssRFRulesFile rules = rules(c, c.s(k + 8), c.s(k + 9), c.s(k + 7));
                List<String[]> rows = new ArrayList<>();
                List<Integer> lines = new ArrayList<>();
                rows(rules.getDatasource(), text.toString(), rows, lines);
                errors = loadRows(d, cells, rules, rows, lines, false);
            }
            else
                errors = StandInHandlers.loadRecords(d, cells, text.toString());
            d.m_transactions.add("load");
            errors(c, errors);
        };
        h.put(10710, stream);
        h.put(10718, stream);

        // LoadBufferInit: buffer id and three sizes -> a new empty buffer of the active cube
        h.put(10713, c -> StandInHandlers.activeDb(c).m_loadBuffers.putIfAbsent(
            c.i(0), new TreeMap<>(String.CASE_INSENSITIVE_ORDER)));
        // LoadBufferTerm: count, buffer ids, buffer count, 0 to commit (else abort), error limit
        h.put(10714, c -> {
            Db d = StandInHandlers.activeDb(c);
            int n = c.i(0);
            boolean commit = c.i(n + 2) == 0;
            for (int i = 1; i <= n; i++)
                buffer(d, c.i(i));
            for (int i = 1; i <= n; i++)
            {
                Map<String, Double> cells = d.m_loadBuffers.remove(c.i(i));
                if (commit)
                    d.m_cells.putAll(cells);
            }
            if (commit && n > 0)
                d.m_transactions.add("load");
        });
        // ListExistingLoadBuffers -> count, one struct 100 per buffer
        h.put(19518, c -> {
            Db d = StandInHandlers.activeDb(c);
            c.put(6, d.m_loadBuffers.size());
            for (int i = 0; i < d.m_loadBuffers.size(); i++)
                c.struct(S_LOADBUFFER, new EssLOADBUFFER());
        });
        // MergeDatabaseData: buffer id. The stand-in keeps no slices, so the data stays as it is.
        h.put(19517, c -> StandInHandlers.activeDb(c));

        // findDataFilesAndNumThreads: pattern, data file type, most threads, isolation level ->
        // count, the names of the active cube's files of that type that match, thread count
        h.put(11038, c -> {
            Db d = StandInHandlers.activeDb(c);
            List<String> names = new ArrayList<>();
            for (Obj o : c.m_state.objects(c.i(1), c.m_session.m_app, d.m_name))
                if (StandInHandlers.wildcard(c.s(0), o.m_name))
                    names.add(o.m_name);
            if (names.isEmpty())
                throw new Refusal(StandInState.NO_SUCH_OBJECT, c.s(0));
            c.put(6, names.size());
            for (String name : names)
                c.str(name);
            c.put(6, Math.max(1, Math.min(c.sh(2), names.size())));
        });

        // EssAPIData.adBuildDim: app, cube, rules name, data location, rules type, data type,
        // then a flag (11050, 11051) or data type and build text (11057, 11068); the data: app,
        // cube and file (location 1) or the client file's bytes (location 0). The build log is
        // sent as (length, bytes) pairs ending with 0; an asynchronous build (11068) keeps it.
        Handler build = c -> {
            Db d = c.m_state.db(c.s(0), c.s(1));
            EssRFRulesFile rules = rules(c, c.s(0), c.s(1), c.s(2));
            int k = c.m_code == 11057 || c.m_code == 11068 ? 8 : 7;
            StringBuilder text = new StringBuilder();
            if (c.sh(3) == 1)
                text.append(dataFile(c, c.s(k), c.s(k + 1), c.s(k + 2), c.i(5)));
            for (int i = k; i < c.n(); i++)
                if (c.type(i) == 16)
                    text.append(text(c.raw(i)));
            List<String[]> rows = new ArrayList<>();
            List<Integer> lines = new ArrayList<>();
            rows(rules.getDatasource(), text.toString(), rows, lines);
            String log = buildDims(d, rules, rows, lines);
            if (c.m_code == 11068)
                c.m_session.m_asyncLog = new StringBuilder(log);
            else
                log(c, log);
        };
        h.put(11050, build);
        h.put(11051, build);
        h.put(11057, build);
        h.put(11068, build);
        // BeginStreamBuildDim: app, cube, rules name, location, rules type, log size, data type,
        // error file; then the SendString records up to the end marker -> the build log
        h.put(11059, c -> {
            Db d = c.m_state.db(c.s(0), c.s(1));
            EssRFRulesFile rules = rules(c, c.s(0), c.s(1), c.s(2));
            StringBuilder text = new StringBuilder();
            for (int i = 8; i < c.n(); i++)
                if (c.type(i) == 10)
                    text.append(StandInHandlers.stripBom(c.s(i)));
            List<String[]> rows = new ArrayList<>();
            List<Integer> lines = new ArrayList<>();
            rows(rules.getDatasource(), text.toString(), rows, lines);
            log(c, buildDims(d, rules, rows, lines));
        });
        // BuildDimXml: location, data type, build type, build text, then the XML object (app,
        // cube, name) or the client file's bytes; the XML is an outline as ExportOutline writes
        // it, whose missing dimensions and members are added -> the build log
        h.put(21041, c -> {
            Db d = StandInHandlers.activeDb(c);
            StringBuilder text = new StringBuilder();
            if (c.sh(0) == 1)
                text.append(dataFile(c, c.s(4), c.s(5), c.s(6), c.i(1)));
            for (int i = 4; i < c.n(); i++)
                if (c.type(i) == 16)
                    text.append(text(c.raw(i)));
            log(c, buildXml(d, text.toString()));
        });
        // BeginIncrementalBuildDim: accepted; EndIncrementalBuildDim: data name, recover -> an
        // empty log (each step has sent its own), then the final reply that this server version
        // sends after it
        h.put(11056, c -> StandInHandlers.activeDb(c));
        h.put(11058, c -> {
            StandInHandlers.activeDb(c);
            log(c, "");
            c.flush();
        });

        // The asynchronous process of a login: state (also when it is closed), log, cancel
        h.put(11069, c -> {
            asyncLog(c);
            // The state sent is a new EssBuildDimDataLoadState with no fields set, so it shows
            // nothing of the process's progress or outcome, unlike the real server, which reports
            // the state of the running or finished process.
            c.struct(S_ASYNCSTATE, new EssBuildDimDataLoadState());
        });
        h.put(11071, c -> log(c, asyncLog(c).toString()));
        h.put(11070, c -> {
            log(c, asyncLog(c).toString());
            c.m_session.m_asyncLog = null;
        });
    }

    private static StringBuilder asyncLog(Call c)
    {
        if (c.m_session.m_asyncLog == null)
            throw new Refusal(StandInState.NO_SUCH_NAME, "asynchronous process");
        return c.m_session.m_asyncLog;
    }

    /** The load buffer of that id, which LoadBufferInit must have made. */
    static Map<String, Double> buffer(Db d, int id)
    {
        Map<String, Double> cells = d.m_loadBuffers.get(id);
        if (cells == null)
            throw new Refusal(StandInState.NO_SUCH_NAME, "load buffer " + id);
        return cells;
    }

    /** The text of a type-16 data block: its bytes up to the first NUL. */
    static String text(byte[] b)
    {
        int end = 0;
        while (end < b.length && b[end] != 0)
            end++;
        return StandInHandlers.stripBom(EssUtils.getString(b, 0, end, false, Constants.getEncoding()));
    }

    /**
     * The text of a data file on the server: the cube's object of that type (or of any type) named
     * so, with or without the extension the client adds, else a server file of that name.
     */
    static String dataFile(Call c, String app, String db, String name, int type)
    {
        String base = name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
        Obj found = null;
        for (Obj o : c.m_state.objects(-1, app, db))
            if ((o.m_name.equalsIgnoreCase(name) || o.m_name.equalsIgnoreCase(base))
                && (found == null || o.m_type == type) && o.m_type != OBJ_RULES)
                found = o;
        if (found == null)
            found = c.m_state.object(StandInHandlers.OBJ_FILE, "", "", name);
        return StandInHandlers.stripBom(new String(found.m_data, StandardCharsets.UTF_8));
    }

    /** The rules file object of a cube, read with the project's rules file class. */
    private static EssRFRulesFile rules(Call c, String app, String db, String name) throws IOException
    {
        Obj o = c.m_state.object(OBJ_RULES, app, db, name);
        File f = File.createTempFile("standin", ".rul");
        try
        {
            Files.write(f.toPath(), o.m_data);
            EssRFRulesFile r = new EssRFRulesFile();
            r.read(f.getPath());
            return r;
        }
        catch (Exception e)
        {
            throw new Refusal(EssMessage.AD_AMSG_CRUL, name);
        }
        finally
        {
            f.delete();
        }
    }

    /** The records of a data file as columns, with their line numbers (from 1). */
    private static void rows(EssRFDataSource source, String text, List<String[]> rows, List<Integer> lines)
    {
        byte delimiter = source.getFileProperties().getColumnDelimiter();
        String[] all = text.split("\r?\n");
        for (int n = source.getFileProperties().getLineSkipCount(); n < all.length; n++)
        {
            if (all[n].trim().length() == 0)
                continue;
            if (delimiter == 0 || delimiter == 1)
                rows.add(all[n].split(delimiter == 0 ? "," : "\t", -1));
            else
                rows.add(StandInHandlers.words(all[n]).toArray(new String[0]));
            lines.add(n + 1);
        }
    }

    private static void sqlRows(EssRFSQLSource q, List<String[]> rows, List<Integer> lines)
    {
        if (q == null)
            throw new Refusal(SQL_FAILED, "no SQL source");
        String where = q.getWhereStatement();
        String sql = "SELECT " + q.getSelectStatement() + " FROM " + q.getFromStatement()
            + (where != null && where.trim().length() > 0 ? " WHERE " + where : "");
        try (java.sql.Connection con = DriverManager.getConnection(q.getServer());
             Statement st = con.createStatement();
             ResultSet rs = st.executeQuery(sql))
        {
            int n = rs.getMetaData().getColumnCount();
            while (rs.next())
            {
                String[] row = new String[n];
                for (int i = 0; i < n; i++)
                    row[i] = String.valueOf(rs.getObject(i + 1));
                rows.add(row);
                lines.add(rows.size());
            }
        }
        catch (SQLException e)
        {
            throw new Refusal(SQL_FAILED, e.getMessage());
        }
    }

    /** Loads the records of a data source by the rules (see the top of this file). */
    private static List<EssMBRERR> loadRows(Db d, Map<String, Double> cells, EssRFRulesFile rules,
                                            List<String[]> rows, List<Integer> lines, boolean abort)
    {
        List<EssMBRERR> errors = new ArrayList<>();
        String header = rules.getDatasource().getHeader();
        for (int n = 0; n < rows.size() && !(abort && !errors.isEmpty()); n++)
        {
            List<String> members = new ArrayList<>(StandInHandlers.words(header == null ? "" : header));
            List<String[]> data = new ArrayList<>();
            String[] row = rows.get(n);
            for (int i = 0; i < row.length; i++)
            {
                EssRFField f = i < rules.getFieldCount() ? rules.getField(i) : null;
                String v = row[i].trim();
                String name = f == null || f.getName() == null ? "" : f.getName();
                if (f != null && f.getDataloadProperties().getIgnoreField())
                    continue;
                if (f != null && f.getDataloadProperties().isDataField())
                    data.add(new String[] { null, v });
                else if (name.length() > 0 && dimension(d, name) == null)
                    data.add(new String[] { name, v });
                else
                    members.add(v);
            }
            if (data.isEmpty() && !members.isEmpty())
                data.add(new String[] { null, members.remove(members.size() - 1) });
            for (String[] col : data)
            {
                Double v = StandInHandlers.number(col[1]);
                if (v == null)
                    continue;
                List<String> key = new ArrayList<>(members);
                if (col[0] != null)
                    key.add(col[0]);
                try
                {
                    String k = d.cellKey(key);
                    if (v.isNaN())
                        cells.remove(k);
                    else
                        cells.put(k, v);
                }
                catch (Refusal r)
                {
                    errors.add(new EssMBRERR(r.m_errNo, lines.get(n), String.valueOf(r.m_args[0])));
                }
            }
        }
        return errors;
    }

    private static Dimension dimension(Db d, String name)
    {
        for (Dimension dim : d.m_dims)
            if (dim.m_name.equalsIgnoreCase(name))
                return dim;
        return null;
    }

    /** Builds the members of the records into the outline (see the top of this file); the log. */
    private static String buildDims(Db d, EssRFRulesFile rules, List<String[]> rows, List<Integer> lines)
    {
        StringBuilder log = new StringBuilder();
        for (int n = 0; n < rows.size(); n++)
        {
            // the record's members per dimension, by generation
            Map<String, TreeMap<Integer, String>> byDim = new LinkedHashMap<>();
            String[] row = rows.get(n);
            for (int i = 0; i < row.length && i < rules.getFieldCount(); i++)
            {
                EssRFField f = rules.getField(i);
                String dimName = f.getDimbuildProperties().getDimensionName();
                if (dimName == null || dimName.length() == 0 || f.getDimbuildProperties().getIgnoreField()
                    || f.getDimbuildProperties().getGenerationType() == 16 || row[i].trim().length() == 0)
                    continue;
                Dimension known = dimension(d, dimName);
                byDim.computeIfAbsent(known != null ? known.m_name : dimName, x -> new TreeMap<>()).put(
                    (int) f.getDimbuildProperties().getGenerationValue(), row[i].trim());
            }
            for (Map.Entry<String, TreeMap<Integer, String>> e : byDim.entrySet())
            {
                Dimension dim = dimension(d, e.getKey());
                if (dim == null && added(rules, e.getKey()))
                {
                    dim = new Dimension();
                    dim.m_name = e.getKey();
                    d.m_dims.add(dim);
                }
                if (dim == null)
                {
                    log.append("Record ").append(lines.get(n)).append(": dimension ").append(e.getKey())
                       .append(" not found\n");
                    continue;
                }
                String parent = dim.m_name;
                for (String m : e.getValue().values())
                {
                    Dimension other = owner(d, m);
                    if (other != null && other != dim)
                    {
                        log.append("Record ").append(lines.get(n)).append(": member ").append(m)
                           .append(" is in dimension ").append(other.m_name).append('\n');
                        break;
                    }
                    if (other == null)
                        dim.m_parents.put(m, parent);
                    parent = spelled(dim, m);
                }
            }
        }
        return log.toString();
    }

    /** Builds the dimensions and members of an outline XML into the outline; the log. */
    private static String buildXml(Db d, String xml)
    {
        Element root;
        try
        {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml))).getDocumentElement();
        }
        catch (Exception e)
        {
            throw new Refusal(EssMessage.AD_AMSG_CRUL, e.getMessage());
        }
        StringBuilder log = new StringBuilder();
        NodeList dims = root.getElementsByTagName("dimension");
        for (int i = 0; i < dims.getLength(); i++)
        {
            Element e = (Element) dims.item(i);
            Dimension dim = dimension(d, e.getAttribute("name"));
            if (dim == null)
            {
                dim = new Dimension();
                dim.m_name = e.getAttribute("name");
                d.m_dims.add(dim);
            }
            NodeList mbrs = e.getElementsByTagName("member");
            for (int k = 0; k < mbrs.getLength(); k++)
            {
                Element m = (Element) mbrs.item(k);
                String name = m.getAttribute("name");
                Dimension other = owner(d, name);
                if (other != null && other != dim)
                    log.append("Member ").append(name).append(" is in dimension ").append(other.m_name).append('\n');
                else if (other == null && !"true".equals(m.getAttribute("shared")))
                    dim.m_parents.put(name, spelled(dim, ((Element) m.getParentNode()).getAttribute("name")));
            }
        }
        return log.toString();
    }

    private static boolean added(EssRFRulesFile rules, String dim)
    {
        for (int i = 0; i < rules.getDimensionCount(); i++)
            if (dim.equalsIgnoreCase(rules.getDimension(i).getName()) && rules.getDimension(i).isAdded())
                return true;
        return false;
    }

    static Dimension owner(Db d, String m)
    {
        for (Dimension dim : d.m_dims)
            if (StandInHandlers.has(dim, m))
                return dim;
        return null;
    }

    private static String spelled(Dimension dim, String m)
    {
        if (dim.m_name.equalsIgnoreCase(m))
            return dim.m_name;
        for (String x : dim.m_parents.keySet())
            if (x.equalsIgnoreCase(m))
                return x;
        return m;
    }

    /** The error records of a load: count, one struct 66 each. */
    static void errors(Call c, List<EssMBRERR> errors) throws IOException
    {
        c.put(6, errors.size());
        for (EssMBRERR e : errors)
            c.struct(S_MBRERR, e);
    }

    /** A spawned load: its error records become the log of the login's asynchronous process. */
    static void spawned(Call c, List<EssMBRERR> errors)
    {
        StringBuilder log = new StringBuilder();
        for (EssMBRERR e : errors)
            log.append("Record ").append(e.getLineNumber()).append(": member ").append(e.getMemberName())
               .append(" not found (").append(e.getErrorCode()).append(")\n");
        c.m_session.m_asyncLog = log;
    }

    /** A log as the client reads it: (length, bytes) pairs, then 0. */
    private static void log(Call c, String text) throws IOException
    {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        if (b.length > 0)
        {
            c.put(5, b.length);
            c.put(12, b);
        }
        c.put(5, 0);
    }
}
