/*
 * Part of the stand-in OLAP server (see StandInOlapServer): the handlers for calculations (calc
 * scripts, calc files, the default calc, run-time variables, formulas, calc functions), report
 * scripts, MDX queries and expression checks, ASO aggregate views, custom calcs, allocations and
 * GL allocations. The stand-in does not calculate: it checks each script for the statements the
 * client sends and accepts it; reports and MDX queries show the cells loaded into the cube.
 */
package com.ralnetia.standin;

import com.ralnetia.api.datasource.EssCalcRunTimeSubVarDesc;
import com.ralnetia.services.olap.main.EssMessage;
import com.ralnetia.standin.StandInOlapServer.Call;
import com.ralnetia.standin.StandInOlapServer.Handler;
import com.ralnetia.standin.StandInOlapServer.Refusal;
import com.ralnetia.standin.StandInState.App;
import com.ralnetia.standin.StandInState.CalcList;
import com.ralnetia.standin.StandInState.Custom;
import com.ralnetia.standin.StandInState.Db;
import com.ralnetia.standin.StandInState.Dimension;
import com.ralnetia.standin.StandInState.User;
import com.ralnetia.standin.StandInState.Variable;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StandInCalcHandlers
{
    static final int OBJ_CALC = 2;
    static final int OBJ_REPORT = 4;
    /** The access bits a calculation needs (read, write and calculate). */
    static final short ACCESS_CALC = 0x117;

    /** The server's own calc functions; the custom-defined functions in the state follow them. */
    static final String[] FUNCTIONS = { "@ABS", "@AVG", "@CHILDREN", "@CURRMBR", "@DESCENDANTS",
        "@ISMBR", "@LEVMBRS", "@MAX", "@MIN", "@PARENT", "@PRIOR", "@RELATIVE", "@ROUND", "@SUM",
        "@SUMRANGE", "@VAR" };
    /** Calc commands that run up to the next ';'. */
    static final Set<String> COMMANDS = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
    static
    {
        Collections.addAll(COMMANDS, "CALC", "AGG", "SET", "CLEARDATA", "CLEARBLOCK", "DATACOPY",
                           "VAR", "ARRAY", "CCONV", "SCONV", "DATAEXPORT", "CLEARCCTRACK");
    }

    /** Built aggregate views (id to levels) and open GL allocation groups of each cube. */
    private static final Map<Db, Map<String, String>> VIEWS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<Db, Map<Long, String>> ALLOCATIONS = Collections.synchronizedMap(new WeakHashMap<>());

    private static final Pattern TOKEN = Pattern.compile(
        "\"[^\"]*\"|\\[[^\\]]*\\]|:=|<RTSV_HINT>.*?</RTSV_HINT>|[A-Za-z0-9_@&#$.%]+|\\S", Pattern.DOTALL);

    private StandInCalcHandlers()
    {
    }

    static void register(Map<Integer, Handler> h)
    {
        // EssAPIRept.Calc (10301 run, 10302 check only): flags, run-time variables (16), client
        // params (struct 129), script (16). EssAPIFile.CalcFile: flags with the file bit,
        // variables, app, cube, calc script object. A run leaves the client polling 10500.
        Handler calc = c -> {
            Db d = activeDb(c);
            boolean file = (c.sh(0) & 1) != 0;
            String script = file
                ? text(c.m_state.object(OBJ_CALC, c.s(2), c.s(3), c.s(4)).m_data)
                : c.s(lastOfType(c, 16));
            check(c, d, script, runTimeNames(c.type(1) == 16 ? c.s(1) : ""));
            if (c.m_code == 10301)
            {
                calcAccess(c, d, file ? c.s(4) : null);
                d.m_transactions.add("calc");
            }
        };
        h.put(10301, calc);
        h.put(10302, calc);
        // EssAPIRept.DefaultCalc: runs the cube's default calc script
        h.put(10305, c -> {
            Db d = activeDb(c);
            check(c, d, d.m_defaultCalc, new TreeSet<>());
            calcAccess(c, d, null);
            d.m_transactions.add("calc");
        });
        // EssAPIRept.GetDefaultCalc; SetDefaultCalc: flags, script (16), or
        // EssAPIFile.SetDefaultCalcFile: flags, app, cube, calc script object
        h.put(10304, c -> c.str(activeDb(c).m_defaultCalc));
        h.put(10303, c -> {
            Db d = activeDb(c);
            String script = c.n() >= 4
                ? text(c.m_state.object(OBJ_CALC, c.s(1), c.s(2), c.s(3)).m_data)
                : stripBom(c.s(1));
            check(c, d, script, new TreeSet<>());
            d.m_defaultCalc = script;
        });
        // EssAPIRept.getCalcRunTimeSubVars: location 1 (app, cube, calc script object) or 2
        // (script, 16) -> int n, n x struct 126, one per variable the script declares
        h.put(21037, c -> {
            Db d = activeDb(c);
            String script = c.sh(0) == 1
                ? text(c.m_state.object(OBJ_CALC, c.s(1), c.s(2), c.s(3)).m_data)
                : stripBom(c.s(1));
            Set<String> declared = declaredRunTimeNames(tokens(script));
            check(c, d, script, new TreeSet<>());
            c.put(6, declared.size());
            for (int k = 0; k < declared.size(); k++)
                c.struct(126, new EssCalcRunTimeSubVarDesc());
        });
        // EssAPIRept.ListCalcFunctions: the server's functions and the custom-defined functions
        // of the server and of the active application, one name a line
        h.put(10309, c -> {
            StringBuilder b = new StringBuilder();
            for (String f : functions(c))
                b.append(f).append('\n');
            c.str(b.toString());
        });
        // EssAPIRept.verifyFormula: the formula (10); a fault is refused
        h.put(10400, c -> checkFormula(c, activeDb(c), c.s(0)));

        // Report: location 0, open flag, cache flag, script; BeginReport ... EndReport: location
        // 0, cache flag, MDX flag, then the script lines; EssAPIFile.ReportFile: location 1, open
        // flag, cache flag, app, cube, report object. With the open flag the output lines are
        // read with GetString until the end, otherwise one string.
        h.put(10100, c -> {
            Db d = activeDb(c);
            String script;
            if (c.sh(0) == 1 && c.n() == 6)
            {
                script = text(c.m_state.object(OBJ_REPORT, c.s(3), c.s(4), c.s(5)).m_data);
            }
            else
            {
                StringBuilder b = new StringBuilder();
                for (int k = 3; k < c.n(); k++)
                    if (c.type(k) == 10)
                        b.append(c.s(k)).append('\n');
                script = b.toString();
            }
            output(c, report(c, d, script), c.b(1));
        });
        // EssAPIRept.ExecuteMdxQuery: handle, location 0, open flag, cache flag, query -> the
        // cells the query names, read with GetString; EssMDX_QryCtx.executeQuery (query options,
        // then the buffer size where the location is) -> the axes of the query
        // (StandInGridHandlers.mdx)
        h.put(10111, c -> {
            if (c.type(1) == 6)
            {
                StandInGridHandlers.mdx(c, activeDb(c));
                return;
            }
            if (c.type(1) != 4 || c.sh(1) != 0)
                throw new Refusal(EssMessage.AD_AMSG_CRS, "MDX request form");
            Db d = activeDb(c);
            output(c, mdx(d, c.s(4)), true);
        });
        // EssAPIRept.VerifyMdxExpression: expression, kind -> error records, then the reply
        h.put(21501, c -> {
            Db d = activeDb(c);
            List<Object[]> errors = new ArrayList<>();
            mdxNames(d, c.s(0), errors);
            errorRecords(c, errors);
        });

        // ASO aggregate views (EssAPIData)
        h.put(19505, c -> {
            Db d = asoDb(c);
            double growth = c.o(0) instanceof Number ? ((Number) c.o(0)).doubleValue() : 0;
            Map<String, String> built = views(d);
            double total = 0;
            for (Map.Entry<String, double[]> e : candidates(d).entrySet())
            {
                total += e.getValue()[0];
                if (growth > 0 && total > growth)
                    break;
                built.put(e.getKey(), levels(d, e.getKey()));
            }
        });
        // AsoListExistingAggregateViews: outline id, n, n x (id, levels, two values the view
        // keeps as size ratio and estimate, size, msize, query sets)
        h.put(19501, c -> {
            Db d = asoDb(c);
            Map<String, double[]> all = candidates(d);
            c.put(6, dims(d));
            c.put(6, views(d).size());
            for (String id : views(d).keySet())
            {
                c.str(id);
                c.str(views(d).get(id));
                for (int k = 0; k < 4; k++)
                    c.put(8, all.getOrDefault(id, new double[2])[k % 2]);
                c.put(8, 0.0);
            }
        });
        // AsoAggregateSelection: count, stop flag, [size limit], seed flag, tracking flag,
        // [outline id, n, n x id], alternate roll-ups -> outline id, n, n x (id, size, msize,
        // levels): the views not built nor seeded, smallest first, up to the count and the limit
        h.put(19513, c -> {
            Db d = asoDb(c);
            int k = 0;
            double count = c.o(k) instanceof Number ? ((Number) c.o(k)).doubleValue() : 0;
            boolean stop = c.b(++k);
            double limit = stop ? ((Number) c.o(++k)).doubleValue() : 0;
            boolean seeded = c.b(++k);
            k++;
            Set<String> skip = new TreeSet<>(views(d).keySet());
            if (seeded)
            {
                checkOutline(d, c.o(++k));
                int n = c.sh(++k);
                for (int j = 0; j < n; j++)
                    skip.add(c.s(++k));
            }
            List<String> chosen = new ArrayList<>();
            double total = 0;
            Map<String, double[]> all = candidates(d);
            for (Map.Entry<String, double[]> e : all.entrySet())
            {
                if (skip.contains(e.getKey()) || (count > 0 && chosen.size() >= count))
                    continue;
                total += e.getValue()[0];
                if (stop && total > limit)
                    break;
                chosen.add(e.getKey());
            }
            c.put(6, dims(d));
            c.put(6, chosen.size());
            for (String id : chosen)
            {
                c.str(id);
                c.put(8, all.get(id)[0]);
                c.put(8, all.get(id)[1]);
                c.str(levels(d, id));
            }
        });
        // AsoAggregateBuild: views flag, [outline id, n, n x (id, size ratio)] -> the views are
        // built (without views: every view that is not built yet)
        h.put(19503, c -> {
            Db d = asoDb(c);
            Map<String, double[]> all = candidates(d);
            List<String> ids = new ArrayList<>();
            if (c.b(0))
            {
                checkOutline(d, c.o(1));
                for (int j = 0, k = 3; j < c.sh(2); j++, k += 2)
                    ids.add(String.valueOf(((Number) c.o(k)).longValue()));
            }
            else
            {
                ids.addAll(all.keySet());
            }
            for (String id : ids)
                if (!all.containsKey(id))
                    throw new Refusal(StandInState.NO_SUCH_NAME, "view " + id);
            for (String id : ids)
                views(d).put(id, levels(d, id));
        });
        // AsoClearAggregates
        h.put(19506, c -> views(asoDb(c)).clear());

        // EssAPIRept.PerformCustomCalcAso: flag, script, POV, target, debit, credit, offset,
        // source region, group id, rule id, load option, round digits -> error records
        h.put(19520, c -> {
            Db d = asoDb(c);
            List<Object[]> errors = new ArrayList<>();
            int statements = 0;
            for (String st : c.s(1).split(";"))
            {
                if (st.trim().length() == 0)
                    continue;
                statements++;
                if (!st.contains(":="))
                    errors.add(new Object[] { EssMessage.AD_ERRCS_INVSYNTAX, c.s(1).indexOf(st), st.trim() });
            }
            if (statements == 0)
                errors.add(new Object[] { EssMessage.AD_ERRCS_INVSYNTAX, 0, "empty script" });
            for (int k = 1; k <= 7; k++)
                mdxNames(d, c.s(k), errors);
            errorRecords(c, errors);
            if (errors.isEmpty())
                d.m_transactions.add("calc");
        });
        // EssAPIRept.PerformAllocationAso: flag, POV, amount, amount context, amount time span,
        // target, target time span, option, offset, debit, credit, range, excluded range, basis,
        // ... -> error records
        h.put(21500, c -> {
            Db d = asoDb(c);
            List<Object[]> errors = new ArrayList<>();
            for (int k : new int[] { 1, 2, 3, 5, 8, 9, 10, 11, 12, 13 })
                mdxNames(d, c.s(k), errors);
            errorRecords(c, errors);
            if (errors.isEmpty())
                d.m_transactions.add("allocation");
        });
        // EssAPIData.BeginGLAllocation: rule, user, group id, token, SQL, reserved -> the group
        // is open; EndGLAllocationEx: group id, run id, request id, abort, cube rule -> closed
        h.put(21000, c -> {
            Db d = activeDb(c);
            if (allocations(d).containsKey(c.l(2)))
                throw new Refusal(StandInState.NO_SUCH_NAME, "allocation group " + c.l(2) + " is open");
            allocations(d).put(c.l(2), c.s(0));
        });
        h.put(21001, c -> {
            Db d = activeDb(c);
            if (allocations(d).remove(c.l(0)) == null)
                throw new Refusal(StandInState.NO_SUCH_NAME, "allocation group " + c.l(0));
            if (c.sh(3) == 0)
                d.m_transactions.add("allocation");
        });
    }

    // ---------------------------------------------------------------------------------------
    // Calc scripts

    /**
     * Checks a calc script: FIX/EXCLUDE blocks closed, brackets balanced, each statement a calc
     * command up to its ';', or a member formula ("Member = ...;") or member block
     * ("Member (...)") of a member the cube knows; each &variable defined (by the script, the
     * run-time variables sent with it, or a substitution variable of the cube's scope).
     */
    static void check(Call c, Db d, String script, Set<String> runTime)
    {
        List<String> t = tokens(script);
        if (t.isEmpty())
            throw new Refusal(EssMessage.AD_ERRCS_INVSYNTAX, "empty calc script");
        runTime.addAll(declaredRunTimeNames(t));
        Set<String> members = members(d);
        Deque<String> blocks = new ArrayDeque<>();
        for (int i = 0; i < t.size(); )
        {
            String w = t.get(i);
            String u = w.toUpperCase();
            if (u.equals("FIX") || u.equals("EXCLUDE"))
            {
                i = group(t, i + 1, "(", ")");
                blocks.push("END" + u);
            }
            else if (u.equals("ENDFIX") || u.equals("ENDEXCLUDE"))
            {
                if (blocks.isEmpty() || !blocks.pop().equals(u))
                    throw new Refusal(EssMessage.AD_ERRCS_INVSYNTAX, w);
                i = optional(t, i + 1, ";");
            }
            else if (COMMANDS.contains(w))
            {
                i = statementEnd(t, i + 1);
            }
            else if (isName(w) && i + 1 < t.size() && (t.get(i + 1).equals("=") || t.get(i + 1).equals("(")))
            {
                if (!members.contains(unquote(w)))
                    throw new Refusal(EssMessage.AD_ERRCS_INVMBR, unquote(w));
                i = t.get(i + 1).equals("=") ? statementEnd(t, i + 2) : optional(t, group(t, i + 1, "(", ")"), ";");
            }
            else
            {
                throw new Refusal(EssMessage.AD_ERRCS_INVCCMD, w);
            }
        }
        if (!blocks.isEmpty())
            throw new Refusal(EssMessage.AD_ERRCS_BLKNOEND, blocks.peek());
        for (String w : t)
            if (w.startsWith("&") && !runTime.contains(w.substring(1)) && !variableDefined(c, w.substring(1)))
                throw new Refusal(EssMessage.AD_ERRCS_SV_NOTEXISTING, w.substring(1));
    }

    /** A formula: brackets balanced, its members known to the cube, its functions known. */
    private static void checkFormula(Call c, Db d, String formula)
    {
        List<String> t = tokens(formula);
        if (t.isEmpty())
            throw new Refusal(EssMessage.AD_ERRCS_INVSYNTAX, "empty formula");
        t.add(";");
        statementEnd(t, 0);
        Set<String> members = members(d);
        Set<String> functions = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        functions.addAll(functions(c));
        for (String w : t)
        {
            if (w.startsWith("@") && !functions.contains(w))
                throw new Refusal(EssMessage.AD_ERRCS_INVSYNTAX, w);
            if (isName(w) && !isNumber(w) && !keyword(w) && !members.contains(unquote(w)))
                throw new Refusal(EssMessage.AD_ERRCS_INVMBR, unquote(w));
        }
    }

    private static boolean keyword(String w)
    {
        return w.equalsIgnoreCase("IF") || w.equalsIgnoreCase("ELSE") || w.equalsIgnoreCase("ELSEIF")
               || w.equalsIgnoreCase("ENDIF") || w.equalsIgnoreCase("AND") || w.equalsIgnoreCase("OR")
               || w.equalsIgnoreCase("NOT");
    }

    /** Tokens of a script without its comments: quoted names, words, ':=' and single marks. */
    static List<String> tokens(String script)
    {
        String s = stripBom(script).replaceAll("(?s)/\\*.*?\\*/", " ").replaceAll("//[^\n]*", " ");
        List<String> l = new ArrayList<>();
        Matcher m = TOKEN.matcher(s);
        while (m.find())
            l.add(m.group());
        return l;
    }

    /** The index after the ';' that ends the statement from i, brackets balanced. */
    private static int statementEnd(List<String> t, int i)
    {
        int depth = 0;
        for (; i < t.size(); i++)
        {
            String w = t.get(i);
            if (w.equals("(") || w.equals("{"))
                depth++;
            else if (w.equals(")") || w.equals("}"))
                depth--;
            if (depth < 0)
                throw new Refusal(EssMessage.AD_ERRCS_BRACENBALANCE, w);
            if (depth == 0 && w.equals(";"))
                return i + 1;
        }
        if (depth != 0)
            throw new Refusal(EssMessage.AD_ERRCS_BRACENBALANCE, "(");
        throw new Refusal(EssMessage.AD_ERRCS_INVSYNTAX, "missing ;");
    }

    /** The index after the bracketed group that must start at i. */
    private static int group(List<String> t, int i, String open, String close)
    {
        if (i >= t.size() || !t.get(i).equals(open))
            throw new Refusal(EssMessage.AD_ERRCS_INVSYNTAX, i < t.size() ? t.get(i) : "end of script");
        int depth = 0;
        for (; i < t.size(); i++)
        {
            if (t.get(i).equals(open))
                depth++;
            else if (t.get(i).equals(close) && --depth == 0)
                return i + 1;
        }
        throw new Refusal(EssMessage.AD_ERRCS_BRACENBALANCE, open);
    }

    private static int optional(List<String> t, int i, String w)
    {
        return i < t.size() && t.get(i).equals(w) ? i + 1 : i;
    }

    /** The names that "SET RUNTIMESUBVARS { name = value; ... };" declares. */
    static Set<String> declaredRunTimeNames(List<String> t)
    {
        Set<String> names = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (int i = 0; i + 2 < t.size(); i++)
        {
            if (!t.get(i).equalsIgnoreCase("SET") || !t.get(i + 1).equalsIgnoreCase("RUNTIMESUBVARS"))
                continue;
            int end = group(t, i + 2, "{", "}");
            for (int k = i + 3; k + 1 < end; k++)
                if ((t.get(k - 1).equals("{") || t.get(k - 1).equals(";")) && t.get(k + 1).equals("="))
                    names.add(t.get(k));
        }
        return names;
    }

    /** The names of the run-time variables sent with a calc: "name=value;..." */
    private static Set<String> runTimeNames(String vars)
    {
        Set<String> names = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (String p : stripBom(vars).split(";"))
            if (p.indexOf('=') > 0)
                names.add(p.substring(0, p.indexOf('=')).trim());
        return names;
    }

    private static boolean variableDefined(Call c, String name)
    {
        String app = c.m_session.m_app, db = c.m_session.m_db;
        for (Variable v : c.m_state.m_variables)
            if (v.m_name.equalsIgnoreCase(name) && (v.m_app.length() == 0
                || (v.m_app.equalsIgnoreCase(app) && (v.m_db.length() == 0 || v.m_db.equalsIgnoreCase(db)))))
                return true;
        return false;
    }

    /**
     * A calculation needs calculate access to the cube, and a calc script object must be on the
     * user's calc list for the cube when the list does not allow all.
     */
    private static void calcAccess(Call c, Db d, String calcObject)
    {
        User u = c.m_session.m_user;
        App a = c.m_state.app(c.m_session.m_app);
        short access = StandInHandlers.dbAccess(c.m_state, u, a, d);
        if ((access & ACCESS_CALC) != ACCESS_CALC)
            throw new Refusal(EssMessage.AD_AMSG_CDS, u.m_name);
        CalcList l = u.m_calcLists.get(a.m_name + "/" + d.m_name);
        if (calcObject != null && !u.isSupervisor() && l != null && !l.m_all
            && l.m_calcs.stream().noneMatch(calcObject::equalsIgnoreCase))
            throw new Refusal(EssMessage.AD_AMSG_CDS, calcObject);
    }

    private static List<String> functions(Call c)
    {
        List<String> l = new ArrayList<>();
        Collections.addAll(l, FUNCTIONS);
        for (Custom u : c.m_state.m_customs)
            if (u.m_function && (u.m_app.length() == 0 || u.m_app.equalsIgnoreCase(c.m_session.m_app)))
                l.add(u.m_name);
        return l;
    }

    // ---------------------------------------------------------------------------------------
    // Reports and MDX

    /**
     * The cells a report script selects. Words that start with '<' are commands (a bracketed
     * dimension list after one is its argument), '{' ... '}' are format commands and '!' ends
     * the report; every other word must name a member of the cube. {TABDELIMIT} separates the
     * fields with tabs; "<ROW (dims)" puts the members of those dimensions first on each line;
     * "<CHILDREN m", "<ICHILDREN m", "<DESCENDANTS m" and "<IDESCENDANTS m" select those members
     * of the outline (m too for the I- forms). Only stored cells are listed.
     */
    private static List<String> report(Call c, Db d, String script)
    {
        Set<String> members = members(d);
        StringBuilder names = new StringBuilder();
        List<Dimension> rows = new ArrayList<>();
        boolean tabs = false;
        List<String> w = StandInHandlers.words(script.replace("{", " { ").replace("}", " } ").replace("!", " ! "));
        boolean format = false;
        for (int i = 0; i < w.size(); i++)
        {
            String x = w.get(i);
            if (x.equals("{") || x.equals("}"))
            {
                format = x.equals("{");
                continue;
            }
            tabs |= format && x.equalsIgnoreCase("TABDELIMIT");
            String cmd = x.toUpperCase();
            if (x.startsWith("<") && i + 1 < w.size() && !w.get(i + 1).startsWith("(")
                && List.of("<CHILDREN", "<ICHILDREN", "<DESCENDANTS", "<IDESCENDANTS").contains(cmd))
            {
                String m = w.get(++i).replace(",", "");
                if (!members.contains(m))
                    throw new Refusal(EssMessage.AD_NEWEXT_UNKNOWN_MEMBER, m);
                if (StandInLoadHandlers.owner(d, m) == null)
                {
                    names.append(m).append('\n');
                    continue;
                }
                if (cmd.equals("<ICHILDREN"))
                    names.append(m).append('\n');
                String q = (cmd.endsWith("CHILDREN") ? "<CHILD " : cmd.startsWith("<I") ? "<IDESC " : "<DESC ") + m;
                for (String y : StandInHandlers.queryMembers(c, q))
                    names.append(y).append('\n');
                continue;
            }
            if (format || x.equals("!") || x.startsWith("<"))
            {
                if (x.startsWith("<") && i + 1 < w.size() && w.get(i + 1).startsWith("("))
                    while (++i < w.size())
                    {
                        for (Dimension dim : d.m_dims)
                            if (cmd.equals("<ROW") && dim.m_name.equalsIgnoreCase(w.get(i).replaceAll("[(),]", "")))
                                rows.add(dim);
                        if (w.get(i).endsWith(")"))
                            break;
                    }
                continue;
            }
            String m = x.replace(",", "");
            if (m.length() > 0 && !members.contains(m))
                throw new Refusal(EssMessage.AD_NEWEXT_UNKNOWN_MEMBER, m);
            names.append(m).append('\n');
        }
        List<List<String>> orders = new ArrayList<>();
        List<String> lines = new ArrayList<>();
        if (names.length() > 0)
            for (Map.Entry<String, Double> e : StandInHandlers.select(d, names.toString()).entrySet())
            {
                List<String> order = new ArrayList<>();
                List<String> rest = new ArrayList<>(List.of(e.getKey().split("\t")));
                for (Dimension dim : rows)
                    for (String m : new ArrayList<>(rest))
                        if (StandInLoadHandlers.owner(d, m) == dim && rest.remove(m))
                            order.add(m);
                int n = order.size();
                order.addAll(rest);
                String text = StandInHandlers.recordText(String.join("\t", order), e.getValue());
                if (tabs)
                    text = String.join("\t", order) + "\t" + text.substring(text.lastIndexOf(' ') + 1);
                order.add(0, text);
                orders.add(order.subList(0, n + 1));
            }
        // lines in the order the selection names their row members
        List<String> selected = List.of(names.toString().toUpperCase().split("\n"));
        for (int k = rows.size(); k >= 1; k--)
        {
            int at = k;
            orders.sort(Comparator.comparingInt(o -> at < o.size() ? selected.indexOf(o.get(at).toUpperCase()) : -1));
        }
        for (List<String> o : orders)
            lines.add(o.get(0));
        return lines;
    }

    /** The cells an MDX query names: SELECT ... FROM ... [WHERE ...]; unknown names refused. */
    private static List<String> mdx(Db d, String query)
    {
        String q = query == null ? "" : query.trim();
        String u = q.toUpperCase();
        if (!(u.startsWith("SELECT") || u.startsWith("WITH")) || !u.matches("(?s).*\\bFROM\\b.*"))
            throw new Refusal(EssMessage.AD_QXMDX_PARSER_SYNTAX_ERROR, q);
        String from = q.replaceAll("(?is)\\bFROM\\b.*?(\\bWHERE\\b|$)", " $1 ");
        List<Object[]> errors = new ArrayList<>();
        List<String> names = mdxNames(d, from, errors);
        if (!errors.isEmpty())
            throw new Refusal(EssMessage.AD_QXMDX_UNK_MEMBER, errors.get(0)[2]);
        List<String> lines = new ArrayList<>();
        for (Map.Entry<String, Double> e : StandInHandlers.select(d, String.join("\n", names)).entrySet())
            lines.add(StandInHandlers.recordText(e.getKey(), e.getValue()));
        return lines;
    }

    /**
     * The [bracketed] names of an MDX text; each that is neither a member nor a dimension of the
     * cube adds an error record (code, position, name). Unbalanced brackets add one too.
     */
    private static List<String> mdxNames(Db d, String text, List<Object[]> errors)
    {
        List<String> names = new ArrayList<>();
        if (text == null)
            return names;
        Set<String> members = members(d);
        int depth = 0;
        for (char ch : text.toCharArray())
            depth += ch == '(' || ch == '{' ? 1 : ch == ')' || ch == '}' ? -1 : 0;
        if (depth != 0)
            errors.add(new Object[] { EssMessage.AD_QXMDX_PARSER_SYNTAX_ERROR, text.length(), text });
        Matcher m = Pattern.compile("\\[([^\\]]*)\\]").matcher(text);
        while (m.find())
        {
            if (members.contains(m.group(1)))
                names.add(m.group(1));
            else
                errors.add(new Object[] { EssMessage.AD_QXMDX_UNK_MEMBER, m.start(), m.group(1) });
        }
        return names;
    }

    /** Output lines: each read with GetString when open, otherwise one string. */
    private static void output(Call c, List<String> lines, boolean open) throws IOException
    {
        if (open)
        {
            for (String l : lines)
                c.str(l + "\n");
        }
        else
        {
            c.str(String.join("\n", lines) + (lines.isEmpty() ? "" : "\n"));
        }
    }

    /**
     * EssAPIRept.receiveAllocationErrors: a reply of its own with 4 x the record count, then per
     * record type, code, location and message; the final reply follows.
     */
    private static void errorRecords(Call c, List<Object[]> errors) throws IOException
    {
        c.put(6, 4 * errors.size());
        for (Object[] e : errors)
        {
            c.put(6, 1);
            c.put(6, ((Number) e[0]).intValue());
            c.put(6, ((Number) e[1]).intValue());
            c.str(String.valueOf(e[2]));
        }
        c.flush();
    }

    // ---------------------------------------------------------------------------------------
    // ASO aggregate views

    private static Db asoDb(Call c)
    {
        Db d = activeDb(c);
        if (c.m_state.app(c.m_session.m_app).m_storageType != 4)
            throw new Refusal(EssMessage.AD_MSGDL_ASO_REQUIRED, d.m_name);
        return d;
    }

    private static Map<String, String> views(Db d)
    {
        return VIEWS.computeIfAbsent(d, x -> new TreeMap<>());
    }

    private static Map<Long, String> allocations(Db d)
    {
        return ALLOCATIONS.computeIfAbsent(d, x -> new TreeMap<>());
    }

    /**
     * The views the cube's cells allow: view k aggregates the k-th member of the records (the
     * k-th dimension as loaded). Its size ratio is the number of cells the view would hold over
     * the number of input cells. Smallest first. An empty cube has none and is refused.
     */
    private static Map<String, double[]> candidates(Db d)
    {
        if (d.m_cells.isEmpty())
            throw new Refusal(EssMessage.AD_STS_ASO_CUBE_IS_EMPTY, d.m_name);
        List<Map.Entry<String, double[]>> l = new ArrayList<>();
        for (int k = 0; k < dims(d); k++)
        {
            Set<String> rest = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
            for (String key : d.m_cells.keySet())
            {
                List<String> m = new ArrayList<>(Arrays.asList(key.split("\t")));
                if (k < m.size())
                    m.remove(k);
                rest.add(String.join("\t", m));
            }
            double ratio = (double) rest.size() / d.m_cells.size();
            l.add(Map.entry(String.valueOf(k + 1), new double[] { ratio, rest.size() }));
        }
        l.sort((a, b) -> Double.compare(a.getValue()[0], b.getValue()[0]));
        Map<String, double[]> out = new LinkedHashMap<>();
        for (Map.Entry<String, double[]> e : l)
            out.put(e.getKey(), e.getValue());
        return out;
    }

    /** The level of each dimension in a view: 1 for the one it aggregates, 0 for the others. */
    private static String levels(Db d, String id)
    {
        StringBuilder b = new StringBuilder();
        for (int k = 1; k <= dims(d); k++)
            b.append(k == 1 ? "" : ",").append(String.valueOf(k).equals(id) ? 1 : 0);
        return b.toString();
    }

    /**
     * The number of dimensions of the cells as loaded; it also identifies the outline the views
     * were chosen for (sent as the outline id).
     */
    private static int dims(Db d)
    {
        int dims = 0;
        for (String key : d.m_cells.keySet())
            dims = Math.max(dims, key.split("\t").length);
        return dims;
    }

    private static void checkOutline(Db d, Object id)
    {
        if (!(id instanceof Number) || ((Number) id).intValue() != dims(d))
            throw new Refusal(StandInState.NO_SUCH_NAME, "outline " + id);
    }

    // ---------------------------------------------------------------------------------------

    /** The members the cube knows: those of its outline and those of its cells. */
    private static Set<String> members(Db d)
    {
        Set<String> s = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (Dimension dim : d.m_dims)
        {
            s.add(dim.m_name);
            s.addAll(dim.m_parents.keySet());
        }
        for (String key : d.m_cells.keySet())
            Collections.addAll(s, key.split("\t"));
        return s;
    }

    private static Db activeDb(Call c)
    {
        return StandInHandlers.activeDb(c);
    }

    private static int lastOfType(Call c, int type)
    {
        for (int k = c.n() - 1; k >= 0; k--)
            if (c.type(k) == type)
                return k;
        return -1;
    }

    private static boolean isName(String w)
    {
        return w.startsWith("\"") || Character.isLetterOrDigit(w.charAt(0)) || w.charAt(0) == '_';
    }

    private static boolean isNumber(String w)
    {
        return w.matches("[0-9.]+");
    }

    private static String unquote(String w)
    {
        return w.startsWith("\"") ? w.substring(1, w.length() - 1) : w;
    }

    private static String text(byte[] b)
    {
        return stripBom(new String(b, StandardCharsets.UTF_8));
    }

    private static String stripBom(String s)
    {
        return StandInHandlers.stripBom(s);
    }
}
