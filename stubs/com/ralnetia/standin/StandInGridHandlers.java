/*
 * Part of the stand-in OLAP server (see StandInOlapServer): the grid API's requests. The grid
 * sends REQ_RPT_SSEXTRACT (10105) with one table of "CDT" records as EssGSSTable writes it (table
 * header with the grid size, action with the operation and its output options, ranges, format,
 * cascade levels, link type, perspectives, then one record per run of cells). The reply is a table
 * as Operation and EssGSSTable read it: a header with the size of the result, a dimension block,
 * then records of the result cells. Members come from the cube's outline (Db.m_dims), values from
 * its data cells (Db.m_cells): a stored cell of exactly the asked members, else the sum of the
 * stored level-0 cells below them, else #Missing. A retrieve with lock marks the data cells of the
 * grid as locked by the login; an update stores only cells that its login has locked;
 * REQ_DL_STORE with the unlock flag releases them. These are the cube's block locks that
 * REQ_XL_LIST lists and REQ_XL_REMOVE frees per login (StandInHandlers). The linked objects of a
 * data cell, which the grid creates, lists (drill or link) and removes, are those that
 * StandInPartitionHandlers keeps per cube. A member's code (EMC), which the grid asks for, is its
 * member id in the cube's outline. REQ_RPT_MDX in the form EssMDX_QryCtx sends (an MDX query in
 * axes, which the Studio drill-through asks for member codes, levels and generations) is answered
 * here too, from the same members and cells.
 */
package com.ralnetia.standin;

import com.ralnetia.services.olap.main.Constants;
import com.ralnetia.services.olap.main.EssCELLADDR;
import com.ralnetia.services.olap.main.EssLRODESC;
import com.ralnetia.services.olap.main.EssLROHANDLE;
import com.ralnetia.services.olap.main.EssMessage;
import com.ralnetia.services.olap.main.EssUtils;
import com.ralnetia.services.olap.main.main_direct.EssByteArrayOutputStream;
import com.ralnetia.services.olap.main.main_direct.EssDataInputStream;
import com.ralnetia.services.olap.main.main_direct.EssDataOutputStream;
import com.ralnetia.standin.StandInOlapServer.Call;
import com.ralnetia.standin.StandInOlapServer.Handler;
import com.ralnetia.standin.StandInOlapServer.Refusal;
import com.ralnetia.standin.StandInState.Db;
import com.ralnetia.standin.StandInState.Dimension;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StandInGridHandlers
{
    // record tags of the table (EssGSSTable)
    private static final int TABLE = 0x4E52, ACTION = 3, RANGE = 4, FORMAT = 5, STRING = 8, BLANK = 9,
        ZERO = 10, MISSING = 11, CASCADETAG = 13, FLOAT = 16, DIMENSIONS = 17, MEMBER = 18, NOACCESS = 22,
        CASCADELEVELS = 25, TOTALPFDIP = 0x21, NUMLINKEDOBJ = 48, DRILLLINKEDOBJ = 49, RESPONSE = 85,
        NUMMEMBERS = 87, ACCESSRIGHTS = 88, STRINGEX = 256, MEMBEREX = 257, SMARTLIST = 0x132,
        DATE = 0x134, PERSPECTIVE = 337, LROLINKID = 51, LROCELLNOTE = 52, LROURL = 54, LASTUPDATE = 89;
    // format bits: suppress missing rows, suppress zero rows, alias names, member EMC records
    private static final int F_SUPMISSING = 0x1, F_SUPZEROS = 0x2, F_ALIAS = 0x200, F_EMC = 0x40000;
    // output option bits: include the selection on zoom in; formula info wanted
    private static final int O_INCSEL = 0x1000, O_FORMULAS = 0xE000;
    /** The action of a drill-or-link reply that carries linked objects instead of a grid. */
    private static final int LINKS = 176;
    /** Warning for a name in the grid that is no member of the cube (read by the grid client). */
    private static final int UNKNOWN_MEMBER = 1020019;
    /** The stand-in's own refusals: update of cells not locked, lock of cells locked by another. */
    static final int NOT_LOCKED = 1053101;
    static final int LOCKED = 1053102;

    private static final Object MISS = new Object(), NOACC = new Object();

    /** Locked cells of a cube (members in dimension order, lower case) to the login holding them. */
    private static final Map<Db, Map<String, Integer>> LOCKS = Collections.synchronizedMap(new WeakHashMap<>());
    /** When each locked cell was taken by the login holding it (ms). */
    private static final Map<Db, Map<String, Long>> LOCKED_AT = Collections.synchronizedMap(new WeakHashMap<>());

    private StandInGridHandlers()
    {
    }

    static void register(Map<Integer, Handler> h)
    {
        h.put(10105, StandInGridHandlers::extract);
        // EssGAPIDir.unlock sends REQ_DL_STORE with store false and unlock true and no data; the
        // unlock flag also frees the grid's locks when a data update carries it
        Handler store = h.get(10701);
        h.put(10701, c -> {
            if (c.b(2))
            {
                synchronized (LOCKS)
                {
                    for (Map<String, Integer> l : LOCKS.values())
                        l.values().removeIf(id -> id == c.m_loginId);
                }
            }
            boolean data = false;
            for (int k = 1; k < c.n(); k++)
                data |= c.type(k) == 16 || (c.type(k) == 10 && c.s(k).length() > 0);
            if (data && store != null)
                store.handle(c);
        });
    }

    // ---------------------------------------------------------------------------------------
    // The request table

    /** A member of the outline standing in a grid cell. */
    private static final class Mbr
    {
        final String m_name;
        final int m_dim;

        Mbr(String name, int dim)
        {
            m_name = name;
            m_dim = dim;
        }
    }

    private static final class Table
    {
        int m_op = -1, m_opt, m_format;
        final List<int[]> m_ranges = new ArrayList<>();
        final List<int[]> m_levels = new ArrayList<>();
        Object[][] m_grid = new Object[0][0];
        int m_next;

        void add(Object v)
        {
            int cols = m_grid.length == 0 ? 0 : m_grid[0].length;
            if (cols > 0 && m_next < m_grid.length * cols)
                m_grid[m_next / cols][m_next % cols] = v;
            m_next++;
        }
    }

    /** Reads the records of the table; ranges and cascade levels as {row, col, rows, cols}/{row, col, type}. */
    private static Table parse(byte[] raw) throws IOException
    {
        Table t = new Table();
        EssDataInputStream in = StandInOlapServer.in(raw);
        while (in.available() >= 4)
        {
            int tag = in.readShort() & 0xFFFF;
            int size = in.readShort() & 0xFFFF;
            switch (tag)
            {
                case TABLE:
                    in.readShort();
                    in.readInt();
                    in.readInt();
                    int cols = in.readInt();
                    int rows = in.readInt();
                    in.readInt();
                    in.readInt();
                    t.m_grid = new Object[rows][cols];
                    break;
                case ACTION:
                    // the first action is the operation; later ones count perspectives
                    if (t.m_op < 0)
                    {
                        t.m_op = in.readShort() & 0xFFFF;
                        t.m_opt = in.readShort() & 0xFFFF;
                    }
                    else
                        in.skipBytes(size);
                    break;
                case RANGE:
                    for (int k = 0; k < size / 16; k++)
                    {
                        int col = in.readInt(), row = in.readInt(), nc = in.readInt(), nr = in.readInt();
                        t.m_ranges.add(new int[] { row, col, nr, nc });
                    }
                    break;
                case FORMAT:
                    t.m_format = in.readInt();
                    in.skipBytes(size - 4);
                    break;
                case CASCADELEVELS:
                    for (int k = 0; k < size / 10; k++)
                        t.m_levels.add(new int[] { in.readInt(), in.readInt(), in.readShort() });
                    break;
                case PERSPECTIVE:
                    // type, the varying attribute dimension and, for type 0, the member tuple
                    int type = in.readShort();
                    in.skipBytes(in.readShort());
                    if (type == 0)
                        in.skipBytes(in.readShort());
                    break;
                case STRING:
                {
                    byte[] b = new byte[size];
                    in.readFully(b);
                    for (int start = 0, k = 0; k < b.length; k++)
                    {
                        if (b[k] == 0)
                        {
                            t.add(text(b, start, k - start));
                            start = k + 1;
                        }
                    }
                    break;
                }
                case STRINGEX:
                case SMARTLIST:
                case DATE:
                    for (int read = 0; read < size; )
                    {
                        int len = in.readShort();
                        byte[] b = new byte[len];
                        in.readFully(b);
                        t.add(text(b, 0, len));
                        read += len + 2;
                    }
                    break;
                case BLANK:
                case ZERO:
                case MISSING:
                case NOACCESS:
                    for (int n = in.readShort(); n > 0; n--)
                        t.add(tag == BLANK ? null : tag == ZERO ? (Object) 0.0 : tag == MISSING ? MISS : NOACC);
                    break;
                case FLOAT:
                    for (int k = 0; k < size / 8; k++)
                        t.add(in.readDouble());
                    break;
                default:
                    in.skipBytes(size);
            }
        }
        return t;
    }

    private static String text(byte[] b, int off, int len)
    {
        String s = EssUtils.getString(b, off, len, false, Constants.getEncoding());
        return s == null ? "" : s;
    }

    // ---------------------------------------------------------------------------------------
    // The cube: members, relations, values

    private static final class Cube
    {
        final Db m_db;
        final Map<String, String> m_alias;

        Cube(Db d)
        {
            m_db = d;
            Map<String, String> a = d.m_aliases.get(d.m_activeAlias);
            m_alias = a == null ? Collections.emptyMap() : a;
        }

        Dimension dim(int i)
        {
            return m_db.m_dims.get(i);
        }

        /** The member of that name (or alias of the active table), or null. */
        Mbr find(String name)
        {
            if (name == null)
                return null;
            for (int i = 0; i < m_db.m_dims.size(); i++)
            {
                Dimension d = dim(i);
                if (d.m_name.equalsIgnoreCase(name))
                    return new Mbr(d.m_name, i);
                for (String m : d.m_parents.keySet())
                    if (m.equalsIgnoreCase(name))
                        return new Mbr(m, i);
            }
            for (Map.Entry<String, String> e : m_alias.entrySet())
                if (e.getValue().equalsIgnoreCase(name) && !e.getKey().equalsIgnoreCase(name))
                    return find(e.getKey());
            return null;
        }

        List<String> children(Mbr m)
        {
            return StandInHandlers.children(dim(m.m_dim), m.m_name);
        }

        Mbr parent(Mbr m)
        {
            String p = StandInHandlers.parentOf(dim(m.m_dim), m.m_name);
            return p == null ? null : new Mbr(p, m.m_dim);
        }

        /** The dimension's members, parent before children, the dimension first. */
        List<String> all(int i)
        {
            List<String> l = new ArrayList<>();
            l.add(dim(i).m_name);
            descendants(dim(i), dim(i).m_name, l);
            return l;
        }

        private static void descendants(Dimension d, String m, List<String> out)
        {
            for (String x : StandInHandlers.children(d, m))
            {
                out.add(x);
                descendants(d, x, out);
            }
        }

        boolean under(int i, String m, String ancestor)
        {
            for (String x = m; x != null; x = StandInHandlers.parentOf(dim(i), x))
                if (x.equalsIgnoreCase(ancestor))
                    return true;
            return false;
        }

        /**
         * The members that a zoom (or member query) of that code gives: 48 children, 49
         * descendants, 50 level-0 descendants, 51 (calculation) children, 52 siblings, 53 the same
         * level, 54 the same generation, 64 the parent, 65 the ancestors.
         */
        List<String> related(Mbr m, int code)
        {
            Dimension d = dim(m.m_dim);
            List<String> l = new ArrayList<>();
            switch (code)
            {
                case 49:
                case 50:
                    descendants(d, m.m_name, l);
                    if (code == 50)
                        l.removeIf(x -> !StandInHandlers.children(d, x).isEmpty());
                    return l;
                case 52:
                {
                    Mbr p = parent(m);
                    return p == null ? new ArrayList<>(List.of(m.m_name)) : children(p);
                }
                case 53:
                case 54:
                    for (String x : all(m.m_dim))
                        if (code == 53 ? StandInHandlers.level(d, x) == StandInHandlers.level(d, m.m_name)
                                       : StandInHandlers.generation(d, x) == StandInHandlers.generation(d, m.m_name))
                            l.add(x);
                    return l;
                case 64:
                case 65:
                    for (Mbr p = parent(m); p != null; p = code == 64 ? null : parent(p))
                        l.add(p.m_name);
                    return l;
                default:
                    return children(m);
            }
        }

        /** Where a stored cell lies: its member per dimension (null: not named), or null if not in the outline. */
        String[] place(String key)
        {
            String[] at = new String[m_db.m_dims.size()];
            for (String part : key.split("\t"))
            {
                Mbr m = find(part);
                if (m == null || at[m.m_dim] != null)
                    return null;
                at[m.m_dim] = m.m_name;
            }
            return at;
        }

        /** The value at the members (one per dimension): the stored cell, the sum of stored level-0 cells below, or MISS. */
        Object value(String[] sel)
        {
            double sum = 0;
            boolean any = false;
            // Member formulas and consolidation operators of the outline play no part here: every
            // stored level-0 cell below the members adds into the sum, where the imitated server
            // would apply them.
            for (Map.Entry<String, Double> e : m_db.m_cells.entrySet())
            {
                String[] at = place(e.getKey());
                if (at == null)
                    continue;
                boolean exact = true, below = true;
                for (int i = 0; i < at.length; i++)
                {
                    // a cell that names no member of a dimension (or its top) lies at its top
                    String m = at[i] == null ? dim(i).m_name : at[i];
                    exact &= m.equalsIgnoreCase(sel[i]);
                    below &= under(i, m, sel[i])
                             && (m.equalsIgnoreCase(dim(i).m_name) || StandInHandlers.children(dim(i), m).isEmpty());
                }
                if (exact)
                    return e.getValue();
                if (below)
                {
                    sum += e.getValue();
                    any = true;
                }
            }
            return any ? (Object) sum : MISS;
        }

        /** Stores a value at the members: into the stored cell that lies there, or as a new cell. */
        void store(String[] sel, Object v)
        {
            String key = String.join("\t", sel);
            for (String k : new ArrayList<>(m_db.m_cells.keySet()))
            {
                String[] at = place(k);
                boolean same = at != null;
                for (int i = 0; same && i < at.length; i++)
                    same = (at[i] == null ? dim(i).m_name : at[i]).equalsIgnoreCase(sel[i]);
                if (same)
                {
                    m_db.m_cells.remove(k);
                    key = k;
                }
            }
            if (v instanceof Double)
                m_db.m_cells.put(key, (Double) v);
        }

        String label(Mbr m, boolean alias)
        {
            String a = alias ? m_alias.get(m.m_name) : null;
            return a != null ? a : m.m_name;
        }
    }

    // ---------------------------------------------------------------------------------------
    // The layout of a grid: row headers, POV rows and column headers

    private static final class Layout
    {
        final Object[][] m_g;
        final int m_rows, m_cols;
        /** Columns of row members; the first data row. */
        final int m_w, m_top;
        final boolean[] m_pov;

        /**
         * The row members (and labels) end after the last one of the last row that stands before
         * its first value. The rows down to the last one that holds a member right of them hold POV members
         * (when a member stands over the row members) or column members.
         */
        Layout(Object[][] g)
        {
            m_g = g;
            m_rows = g.length;
            m_cols = m_rows == 0 ? 0 : g[0].length;
            int w = 0;
            for (int c = 0; m_rows > 0 && c < m_cols && !data(g[m_rows - 1][c]); c++)
                if (g[m_rows - 1][c] != null)
                    w = c + 1;
            int top = 0;
            for (int r = 0; r < m_rows; r++)
                for (int c = w; c < m_cols; c++)
                    if (g[r][c] instanceof Mbr)
                        top = r + 1;
            m_w = w;
            m_top = top;
            m_pov = new boolean[m_rows];
            for (int r = 0; r < top; r++)
                for (int c = 0; c < w; c++)
                    m_pov[r] |= g[r][c] instanceof Mbr;
        }

        static boolean data(Object v)
        {
            return v instanceof Double || v == MISS || v == NOACC;
        }

        boolean dataCell(int r, int c)
        {
            return r >= m_top && c >= m_w && (m_g[r][c] == null || data(m_g[r][c]));
        }

        /** Header rows that hold column members. */
        List<Integer> headerRows()
        {
            List<Integer> l = new ArrayList<>();
            for (int r = 0; r < m_top; r++)
                if (!m_pov[r])
                    l.add(r);
            return l;
        }

        /** The member (or label) of a column in a header row; a blank takes the one left of it. */
        Object colCell(int r, int c)
        {
            int x = c;
            while (x > m_w && m_g[r][x] == null)
                x--;
            return label(m_g[r][x]);
        }

        /** The member (or label) of a row in a row-member column; a blank takes the one above it. */
        Object rowCell(int r, int c)
        {
            int y = r;
            while (y > m_top && m_g[y][c] == null)
                y--;
            return label(m_g[y][c]);
        }

        static Object label(Object v)
        {
            return v instanceof Mbr || v instanceof String ? v : null;
        }

        /** The members of a data cell, one per dimension: POV, then column, then row members. */
        String[] sel(Cube q, int r, int c)
        {
            String[] sel = new String[q.m_db.m_dims.size()];
            for (int i = 0; i < sel.length; i++)
                sel[i] = q.dim(i).m_name;
            for (int y = 0; y < m_top; y++)
                for (int x = 0; m_pov[y] && x < m_cols; x++)
                    put(sel, m_g[y][x]);
            for (int y : headerRows())
                put(sel, colCell(y, c));
            for (int x = 0; x < m_w; x++)
                put(sel, rowCell(r, x));
            return sel;
        }

        private static void put(String[] sel, Object m)
        {
            if (m instanceof Mbr)
                sel[((Mbr) m).m_dim] = ((Mbr) m).m_name;
        }
    }

    // ---------------------------------------------------------------------------------------
    // The grid as axes: POV members, row tuples and column tuples (of members and labels)

    private static final class Axes
    {
        final List<Mbr> m_pov = new ArrayList<>();
        final List<Object[]> m_rows = new ArrayList<>(), m_cols = new ArrayList<>();

        Axes(Layout l)
        {
            for (int r = 0; r < l.m_top; r++)
                for (int c = 0; l.m_pov[r] && c < l.m_cols; c++)
                    if (l.m_g[r][c] instanceof Mbr)
                        m_pov.add((Mbr) l.m_g[r][c]);
            List<Integer> hdr = l.headerRows();
            for (int c = l.m_w; c < l.m_cols; c++)
            {
                Object[] t = new Object[hdr.size()];
                for (int k = 0; k < t.length; k++)
                    t[k] = l.colCell(hdr.get(k), c);
                m_cols.add(t);
            }
            for (int r = l.m_top; r < l.m_rows; r++)
            {
                Object[] t = new Object[l.m_w];
                for (int c = 0; c < t.length; c++)
                    t[c] = l.rowCell(r, c);
                m_rows.add(t);
            }
        }

        /** POV members one per row, column members over the data columns, row members left of the data. */
        Object[][] render()
        {
            int w = m_rows.isEmpty() ? 0 : m_rows.get(0).length;
            int h = m_cols.isEmpty() ? 0 : m_cols.get(0).length;
            Object[][] g = new Object[m_pov.size() + h + m_rows.size()][Math.max(1, w + m_cols.size())];
            for (int k = 0; k < m_pov.size(); k++)
                g[k][0] = m_pov.get(k);
            for (int k = 0; k < h; k++)
                for (int j = 0; j < m_cols.size(); j++)
                    g[m_pov.size() + k][w + j] = m_cols.get(j)[k];
            for (int i = 0; i < m_rows.size(); i++)
                System.arraycopy(m_rows.get(i), 0, g[m_pov.size() + h + i], 0, w);
            return g;
        }
    }

    // ---------------------------------------------------------------------------------------
    // REQ_RPT_SSEXTRACT

    private static void extract(Call c) throws IOException
    {
        Db d = StandInHandlers.activeDb(c);
        Table t = parse(c.raw(0));
        Cube q = new Cube(d);
        List<String> unknown = new ArrayList<>();
        for (Object[] row : t.m_grid)
        {
            for (int k = 0; k < row.length; k++)
            {
                if (row[k] instanceof String && ((String) row[k]).trim().length() > 0)
                {
                    Mbr m = q.find(((String) row[k]).trim());
                    if (m == null)
                        unknown.add((String) row[k]);
                    else
                        row[k] = m;
                }
            }
        }
        for (String u : unknown)
            c.put(200, new EssMessage(UNKNOWN_MEMBER, 2, new Object[] { u }));
        int op = t.m_op;
        // the data point and member queries send a format of their own, but the client reads the
        // members' EMC records as for a retrieve; for drill and cascade results it reads none
        if (op == 144 || op == 160)
            t.m_format |= F_EMC;
        else if (op == 105 || op == 176)
            t.m_format &= ~F_EMC;
        Object[][] g = t.m_grid;
        Layout l = new Layout(g);
        switch (op)
        {
            case 16:
            case 17:
            case 18:
                // retrieve; 17 and 18 lock the data cells for the login first
                if (op != 16)
                    lock(c, q, l);
                reply(c, t, q, fill(q, empty(g) ? defaultGrid(q) : g, t.m_format));
                break;
            case 32:
                update(c, q, l);
                break;
            case 48: case 49: case 50: case 51: case 52: case 53: case 54:
                reply(c, t, q, fill(q, zoomIn(q, l, t, op), t.m_format));
                break;
            case 64:
                reply(c, t, q, fill(q, zoomOut(q, l, t), t.m_format));
                break;
            case 80:
            case 81:
            case 82:
                reply(c, t, q, fill(q, pivot(l, t, op == 82), t.m_format));
                break;
            case 112:
            case 113:
                reply(c, t, q, fill(q, keepOrRemove(l, t, op == 112), t.m_format));
                break;
            case 105:
                cascade(c, t, q);
                break;
            case 128:
                reply(c, t, q, new Object[][] { { q.value(cellSel(q, g)) } });
                break;
            case 144:
                dataPoint(c, t, q, l);
                break;
            case 160:
                memberInfo(c, t, q);
                break;
            case 176:
                drillOrLink(c, t, q, l);
                break;
            case 178:
                createLro(c, t, q, l);
                break;
            case 180:
                deleteLros(c, t, q, l);
                break;
            default:
                throw new Refusal(EssMessage.AD_AMSG_CRS, "grid operation " + op);
        }
    }

    private static boolean empty(Object[][] g)
    {
        for (Object[] row : g)
            for (Object v : row)
                if (v instanceof Mbr || v instanceof String)
                    return false;
        return true;
    }

    /** For a grid without members: each dimension after the second in a POV row, the second over the column, the first left of the value. */
    private static Object[][] defaultGrid(Cube q)
    {
        int n = q.m_db.m_dims.size();
        if (n == 0)
            return new Object[][] { { null } };
        List<Object[]> rows = new ArrayList<>();
        for (int i = 2; i < n; i++)
            rows.add(new Object[] { new Mbr(q.dim(i).m_name, i), null });
        if (n > 1)
            rows.add(new Object[] { null, new Mbr(q.dim(1).m_name, 1) });
        rows.add(new Object[] { new Mbr(q.dim(0).m_name, 0), null });
        return rows.toArray(new Object[0][]);
    }

    /** The grid with the values of its data cells; rows of only missing or zero values left out when asked. */
    private static Object[][] fill(Cube q, Object[][] g, int format)
    {
        Layout l = new Layout(g);
        List<Object[]> out = new ArrayList<>();
        for (int r = 0; r < l.m_rows; r++)
        {
            Object[] row = g[r].clone();
            boolean any = false, empty = true;
            for (int c = 0; c < l.m_cols; c++)
            {
                if (!l.dataCell(r, c))
                    continue;
                row[c] = q.value(l.sel(q, r, c));
                any = true;
                empty &= ((format & F_SUPMISSING) != 0 && row[c] == MISS)
                         || ((format & F_SUPZEROS) != 0 && Double.valueOf(0.0).equals(row[c]));
            }
            if (!(any && empty))
                out.add(row);
        }
        return out.toArray(new Object[0][]);
    }

    /** The member (and label) cells in the ranges of the request, as {row, col}. */
    private static List<int[]> selected(Layout l, Table t)
    {
        List<int[]> s = new ArrayList<>();
        for (int[] r : t.m_ranges)
            for (int y = r[0]; y < r[0] + r[2] && y < l.m_rows; y++)
                for (int x = r[1]; x < r[1] + r[3] && x < l.m_cols; x++)
                    if (y >= 0 && x >= 0 && Layout.label(l.m_g[y][x]) != null)
                        s.add(new int[] { y, x });
        return s;
    }

    private static Object[][] zoomIn(Cube q, Layout l, Table t, int code)
    {
        Axes a = new Axes(l);
        List<int[]> sel = selected(l, t);
        // the rows (and columns) from the last one back, so that earlier indexes stay right
        sel.sort((x, y) -> x[0] != y[0] ? y[0] - x[0] : y[1] - x[1]);
        sel.removeIf(s -> !(l.m_g[s[0]][s[1]] instanceof Mbr));
        for (int[] s : sel)
        {
            Mbr m = (Mbr) l.m_g[s[0]][s[1]];
            List<String> names = q.related(m, code);
            if (names.isEmpty())
                continue;
            if ((t.m_opt & O_INCSEL) != 0 && !names.contains(m.m_name))
                names.add(0, m.m_name);
            if (s[0] >= l.m_top && s[1] < l.m_w)
                expand(a.m_rows, s[0] - l.m_top, s[1], names, m.m_dim);
        }
        sel.sort((x, y) -> x[1] != y[1] ? y[1] - x[1] : y[0] - x[0]);
        List<Integer> hdr = l.headerRows();
        for (int[] s : sel)
        {
            Mbr m = (Mbr) l.m_g[s[0]][s[1]];
            List<String> names = q.related(m, code);
            if (names.isEmpty() || s[0] >= l.m_top || s[1] < l.m_w || !hdr.contains(s[0]))
                continue;
            if ((t.m_opt & O_INCSEL) != 0 && !names.contains(m.m_name))
                names.add(0, m.m_name);
            expand(a.m_cols, s[1] - l.m_w, hdr.indexOf(s[0]), names, m.m_dim);
        }
        return a.render();
    }

    private static void expand(List<Object[]> tuples, int i, int pos, List<String> names, int dim)
    {
        Object[] t = tuples.remove(i);
        for (int k = names.size() - 1; k >= 0; k--)
        {
            Object[] n = t.clone();
            n[pos] = new Mbr(names.get(k), dim);
            tuples.add(i, n);
        }
    }

    /** Each selected member becomes its parent; the tuples that then fall together become one. */
    private static Object[][] zoomOut(Cube q, Layout l, Table t)
    {
        Axes a = new Axes(l);
        List<Integer> hdr = l.headerRows();
        for (int[] s : selected(l, t))
        {
            Mbr p = l.m_g[s[0]][s[1]] instanceof Mbr ? q.parent((Mbr) l.m_g[s[0]][s[1]]) : null;
            if (p == null)
                continue;
            if (s[0] >= l.m_top && s[1] < l.m_w)
                collapse(q, a.m_rows, a.m_rows.get(s[0] - l.m_top), s[1], p);
            else if (s[1] >= l.m_w && hdr.contains(s[0]))
                collapse(q, a.m_cols, a.m_cols.get(s[1] - l.m_w), hdr.indexOf(s[0]), p);
        }
        return a.render();
    }

    private static void collapse(Cube q, List<Object[]> tuples, Object[] t, int pos, Mbr p)
    {
        List<Object[]> out = new ArrayList<>();
        boolean placed = false;
        for (Object[] u : tuples)
        {
            boolean group = u[pos] instanceof Mbr && q.under(p.m_dim, ((Mbr) u[pos]).m_name, p.m_name);
            for (int k = 0; group && k < u.length; k++)
                group = k == pos || same(u[k], t[k]);
            if (!group)
                out.add(u);
            else if (!placed)
            {
                Object[] n = u.clone();
                n[pos] = p;
                out.add(n);
                placed = true;
            }
        }
        tuples.clear();
        tuples.addAll(out);
    }

    private static boolean same(Object a, Object b)
    {
        return Objects.equals(key(a), key(b));
    }

    /** A member's name or a label's text, to compare cells without regard to case. */
    private static String key(Object v)
    {
        return v instanceof Mbr ? ((Mbr) v).m_name.toLowerCase() : v instanceof String ? "\"" + v : null;
    }

    /** Keeps (or removes) the rows and columns whose member in the position of a selected member is one of the selected. */
    private static Object[][] keepOrRemove(Layout l, Table t, boolean keep)
    {
        Axes a = new Axes(l);
        List<Integer> hdr = l.headerRows();
        Map<Integer, List<String>> rowSel = new LinkedHashMap<>(), colSel = new LinkedHashMap<>();
        for (int[] s : selected(l, t))
        {
            String name = key(l.m_g[s[0]][s[1]]);
            if (s[0] >= l.m_top && s[1] < l.m_w)
                rowSel.computeIfAbsent(s[1], x -> new ArrayList<>()).add(name);
            else if (s[1] >= l.m_w && hdr.contains(s[0]))
                colSel.computeIfAbsent(hdr.indexOf(s[0]), x -> new ArrayList<>()).add(name);
        }
        filter(a.m_rows, rowSel, keep);
        filter(a.m_cols, colSel, keep);
        return a.render();
    }

    private static void filter(List<Object[]> tuples, Map<Integer, List<String>> sel, boolean keep)
    {
        tuples.removeIf(u -> {
            boolean hit = !sel.isEmpty() && keep;
            for (Map.Entry<Integer, List<String>> e : sel.entrySet())
            {
                boolean in = e.getValue().contains(key(u[e.getKey()]));
                hit = keep ? hit && in : hit || in;
            }
            return keep ? !sel.isEmpty() && !hit : hit;
        });
    }

    /**
     * Moves the dimension of the member in the first range: from the rows to the columns (as the
     * innermost column members), from the columns to the rows, from the POV to the rows; to the POV
     * (with that member) for pivot to POV.
     */
    private static Object[][] pivot(Layout l, Table t, boolean toPov)
    {
        Axes a = new Axes(l);
        if (t.m_ranges.isEmpty())
            return a.render();
        int r = t.m_ranges.get(0)[0], c = t.m_ranges.get(0)[1];
        if (r < 0 || r >= l.m_rows || c < 0 || c >= l.m_cols || !(l.m_g[r][c] instanceof Mbr))
            return a.render();
        Mbr m = (Mbr) l.m_g[r][c];
        List<Integer> hdr = l.headerRows();
        List<Mbr> moved;
        if (r >= l.m_top && c < l.m_w)
            moved = take(a.m_rows, c);
        else if (c >= l.m_w && hdr.contains(r))
            moved = take(a.m_cols, hdr.indexOf(r));
        else if (l.m_pov[r] && !toPov)
        {
            a.m_pov.removeIf(p -> p.m_dim == m.m_dim);
            moved = List.of(m);
        }
        else
            return a.render();
        if (toPov)
            a.m_pov.add(m);
        else
            cross(r >= l.m_top && c < l.m_w ? a.m_cols : a.m_rows, moved);
        return a.render();
    }

    /** Takes the position out of the tuples (those that then repeat go) and returns its members in order. */
    private static List<Mbr> take(List<Object[]> tuples, int pos)
    {
        List<Mbr> moved = new ArrayList<>();
        List<Object[]> out = new ArrayList<>();
        for (Object[] u : tuples)
        {
            if (u[pos] instanceof Mbr && moved.stream().noneMatch(x -> same(x, u[pos])))
                moved.add((Mbr) u[pos]);
            Object[] n = new Object[u.length - 1];
            for (int k = 0, j = 0; k < u.length; k++)
                if (k != pos)
                    n[j++] = u[k];
            if (out.stream().noneMatch(x -> Arrays.equals(keys(x), keys(n))))
                out.add(n);
        }
        tuples.clear();
        tuples.addAll(out);
        return moved;
    }

    private static String[] keys(Object[] t)
    {
        String[] s = new String[t.length];
        for (int k = 0; k < t.length; k++)
            s[k] = key(t[k]);
        return s;
    }

    private static void cross(List<Object[]> tuples, List<Mbr> moved)
    {
        List<Object[]> out = new ArrayList<>();
        for (Object[] u : tuples.isEmpty() ? Collections.singletonList(new Object[0]) : tuples)
        {
            for (Mbr m : moved)
            {
                Object[] n = Arrays.copyOf(u, u.length + 1);
                n[u.length] = m;
                out.add(n);
            }
        }
        tuples.clear();
        tuples.addAll(out);
    }

    /** One grid per member of the cascade: each cascade cell takes the members of its level in turn. */
    private static void cascade(Call c, Table t, Cube q) throws IOException
    {
        List<Object[][]> grids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        grids.add(t.m_grid);
        names.add("");
        int[] codes = { 48, 49, 50, 52, 53, 54, 51 };
        for (int[] lv : t.m_levels)
        {
            if (lv[0] >= t.m_grid.length || lv[1] >= t.m_grid[0].length || !(t.m_grid[lv[0]][lv[1]] instanceof Mbr))
                continue;
            Mbr m = (Mbr) t.m_grid[lv[0]][lv[1]];
            List<Object[][]> next = new ArrayList<>();
            List<String> nextNames = new ArrayList<>();
            for (int k = 0; k < grids.size(); k++)
            {
                for (String x : q.related(m, lv[2] >= 0 && lv[2] < codes.length ? codes[lv[2]] : 48))
                {
                    Object[][] g = copy(grids.get(k));
                    g[lv[0]][lv[1]] = new Mbr(x, m.m_dim);
                    next.add(g);
                    nextNames.add((names.get(k) + " " + x).trim());
                }
            }
            grids = next;
            names = nextNames;
        }
        for (int k = 0; k < grids.size(); k++)
        {
            Object[][] g = fill(q, grids.get(k), t.m_format);
            EssByteArrayOutputStream bos = new EssByteArrayOutputStream(256);
            EssDataOutputStream o = StandInOlapServer.out(bos);
            header(o, q, g);
            byte[] n = EssUtils.getBytes(names.get(k), false, Constants.getEncoding());
            o.writeShort(CASCADETAG);
            o.writeShort(n.length);
            o.write(n);
            cells(o, q, g, t.m_format);
            // read by the grid reader after the cells, so the next report's token stays whole
            o.writeShort(0);
            c.put(12, bos.toByteArray());
        }
    }

    private static Object[][] copy(Object[][] g)
    {
        Object[][] n = new Object[g.length][];
        for (int k = 0; k < g.length; k++)
            n[k] = g[k].clone();
        return n;
    }

    /** The members of a cell query: the dimension tops, then the members named. */
    private static String[] cellSel(Cube q, Object[][] g)
    {
        String[] sel = new String[q.m_db.m_dims.size()];
        for (int i = 0; i < sel.length; i++)
            sel[i] = q.dim(i).m_name;
        for (Object[] row : g)
            for (Object v : row)
                if (v instanceof Mbr)
                    sel[((Mbr) v).m_dim] = ((Mbr) v).m_name;
        return sel;
    }

    /** The members of the data cell in the range: one row, one member per dimension. */
    private static void dataPoint(Call c, Table t, Cube q, Layout l) throws IOException
    {
        String[] sel = dataCell(t, q, l, "EssGBeginDataPoint");
        Object[][] g = new Object[1][sel.length];
        for (int i = 0; i < sel.length; i++)
            g[0][i] = new Mbr(sel[i], i);
        reply(c, t, q, g);
    }

    /** The members related to the one in the grid, one per row. */
    private static void memberInfo(Call c, Table t, Cube q) throws IOException
    {
        Object v = t.m_grid.length > 0 && t.m_grid[0].length > 0 ? t.m_grid[0][0] : null;
        if (!(v instanceof Mbr))
            throw new Refusal(EssMessage.OTLAPI_ERR_NAMEDOESNOTEXIST, String.valueOf(v));
        List<String> names = q.related((Mbr) v, t.m_opt);
        Object[][] g = new Object[names.size()][1];
        for (int k = 0; k < names.size(); k++)
            g[k][0] = new Mbr(names.get(k), ((Mbr) v).m_dim);
        reply(c, t, q, names.isEmpty() ? new Object[0][0] : g);
    }

    /**
     * On a member: the drill (a zoom in of the level the link type names). On a data cell: its
     * linked objects (kept by StandInPartitionHandlers) by kind, the member combination of the
     * cell and the login's access.
     */
    private static void drillOrLink(Call c, Table t, Cube q, Layout l) throws IOException
    {
        int[] r = t.m_ranges.isEmpty() ? new int[] { 0, 0 } : t.m_ranges.get(0);
        boolean member = r[0] < l.m_rows && r[1] < l.m_cols && l.m_g[r[0]][r[1]] instanceof Mbr;
        int level = linkType(c.raw(0));
        EssByteArrayOutputStream bos = new EssByteArrayOutputStream(256);
        EssDataOutputStream o = StandInOlapServer.out(bos);
        if (member)
        {
            Object[][] g = fill(q, zoomIn(q, l, t, level >= 48 && level <= 54 ? level : 48), t.m_format);
            header(o, q, g);
            action(o, level);
            cells(o, q, g, t.m_format);
        }
        else
        {
            header(o, q, new Object[0][0]);
            action(o, LINKS);
            response(o);
            String[] sel = r[0] < l.m_rows && r[1] < l.m_cols && r[0] >= 0 && r[1] >= 0 ? l.sel(q, r[0], r[1]) : new String[0];
            List<EssLRODESC> objs = sel.length == 0 ? new ArrayList<>() : StandInPartitionHandlers.cellObjects(c, sel, false);
            o.writeShort(NUMLINKEDOBJ);
            o.writeShort(4);
            o.writeInt(objs.size());
            // regions (none), cell notes, application objects, URLs, integration drill-through (none)
            for (int type = 1; type <= 5; type++)
                links(o, type, objs);
            o.writeShort(NUMMEMBERS);
            o.writeShort(4);
            o.writeInt(sel.length);
            for (String m : sel)
            {
                byte[] b = EssUtils.getBytes(m, false, Constants.getEncoding());
                o.writeShort(STRINGEX);
                o.writeShort(b.length + 2);
                o.writeShort(b.length);
                o.write(b);
            }
            o.writeShort(ACCESSRIGHTS);
            o.writeShort(4);
            o.writeInt(StandInHandlers.dbAccess(c.m_state, c.m_session.m_user,
                                                c.m_state.app(c.m_session.m_app), q.m_db));
        }
        c.put(12, bos.toByteArray());
    }

    /** The section of the linked objects of one grid type: the objects as the grid reads them. */
    private static void links(EssDataOutputStream o, int type, List<EssLRODESC> objs) throws IOException
    {
        EssByteArrayOutputStream bos = new EssByteArrayOutputStream(256);
        EssDataOutputStream e = StandInOlapServer.out(bos);
        int n = 0;
        for (EssLRODESC d : objs)
        {
            if (StandInPartitionHandlers.objType(d.getObjType(), true) != type)
                continue;
            n++;
            handle(e, d.getHObject());
            e.writeShort(d.getStorageOpt());
            e.writeInt((int) d.getUpdateDate());
            String[] info = d.getInfo() == null ? new String[0] : d.getInfo();
            if (type != 2)
                e.writeEssStringEx(info.length > 1 ? info[1] : null);
            e.writeEssStringEx(d.getUserName());
            e.writeEssStringEx(type == 2 ? d.getNote() : info.length > 0 ? info[0] : null);
        }
        o.writeShort(DRILLLINKEDOBJ);
        o.writeShort(6);
        o.writeShort(type);
        o.writeInt(n);
        if (n > 0)
        {
            byte[] b = bos.toByteArray();
            o.writeShort(LROCELLNOTE + type - 2);
            o.writeShort(Math.min(b.length, 0xFFFF));
            o.write(b);
        }
    }

    /** A cell address and object handle (8 + 8 + 4 + 4 bytes, the handle 4 + 4). */
    private static void handle(EssDataOutputStream o, EssLROHANDLE h) throws IOException
    {
        o.writeDouble(h.getCellKey().getBlkOffset());
        o.writeDouble(h.getCellKey().getSegment());
        o.writeInt((int) h.getCellKey().getCellOffset());
        o.writeInt(0);
        o.writeInt((int) h.getHObject());
        o.writeInt(0);
    }

    /** The data cell at the start of the first range, as its members. */
    private static String[] dataCell(Table t, Cube q, Layout l, String fn)
    {
        int[] r = t.m_ranges.isEmpty() ? new int[] { -1, -1 } : t.m_ranges.get(0);
        if (r[0] < 0 || r[0] >= l.m_rows || r[1] < 0 || r[1] >= l.m_cols || !l.dataCell(r[0], r[1]))
            throw new Refusal(1100013, fn);
        return l.sel(q, r[0], r[1]);
    }

    /** A new linked object (the request's cell note, file or URL record) on the data cell of the range. */
    private static void createLro(Call c, Table t, Cube q, Layout l) throws IOException
    {
        EssDataInputStream in = StandInOlapServer.in(c.raw(0));
        while (in.available() >= 4)
        {
            int tag = in.readShort() & 0xFFFF;
            int size = in.readShort() & 0xFFFF;
            if (tag < LROCELLNOTE || tag > LROURL)
            {
                in.skipBytes(size);
                continue;
            }
            // the handle and date are given here, the user is the login
            in.skipBytes(32);
            EssLRODESC d = new EssLRODESC();
            d.setObjType(StandInPartitionHandlers.objType(tag - LROCELLNOTE + 2, false));
            d.setStorageOpt(in.readShort());
            in.readInt();
            if (tag == LROCELLNOTE)
            {
                cString(in);
                d.setNote(exString(in));
            }
            else
            {
                String desc = cString(in);
                cString(in);
                d.setInfo(new String[] { exString(in), desc });
            }
            StandInPartitionHandlers.attach(c, q.m_db, dataCell(t, q, l, "EssGBeginCreateLRO"), d);
            lroReply(c, t, q, d.getHObject(), d.getUpdateDate());
            return;
        }
        throw new Refusal(EssMessage.AD_AMSG_CRS, "grid operation " + t.m_op);
    }

    /** Takes away the linked objects of the data cells in the ranges. */
    private static void deleteLros(Call c, Table t, Cube q, Layout l) throws IOException
    {
        EssLROHANDLE first = new EssLROHANDLE(new EssCELLADDR(0, 0, 0), 0);
        for (int[] r : t.m_ranges)
        {
            for (int row = Math.max(r[0], 0); row < Math.min(r[0] + r[2], l.m_rows); row++)
            {
                for (int col = Math.max(r[1], 0); col < Math.min(r[1] + r[3], l.m_cols); col++)
                {
                    if (!l.dataCell(row, col))
                        continue;
                    for (EssLRODESC d : StandInPartitionHandlers.cellObjects(c, l.sel(q, row, col), true))
                        if (first.getHObject() == 0)
                            first = d.getHObject();
                }
            }
        }
        // the client reads a handle and date after the response when its grid created an object
        // before (the object it keeps selected): the first object taken away is given
        lroReply(c, t, q, first, System.currentTimeMillis() / 1000);
    }

    /** The reply of a create or delete: no grid, the response, the handle and the update time. */
    private static void lroReply(Call c, Table t, Cube q, EssLROHANDLE h, long date) throws IOException
    {
        EssByteArrayOutputStream bos = new EssByteArrayOutputStream(128);
        EssDataOutputStream o = StandInOlapServer.out(bos);
        header(o, q, new Object[0][0]);
        action(o, t.m_op);
        response(o);
        o.writeShort(LROLINKID);
        o.writeShort(32);
        handle(o, h);
        o.writeShort(LASTUPDATE);
        o.writeShort(4);
        o.writeInt((int) date);
        c.put(12, bos.toByteArray());
    }

    /** A NUL-terminated text. */
    private static String cString(EssDataInputStream in) throws IOException
    {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int k = in.read(); k > 0; k = in.read())
            b.write(k);
        return text(b.toByteArray(), 0, b.size());
    }

    /** A text after its length (a short). */
    private static String exString(EssDataInputStream in) throws IOException
    {
        byte[] b = new byte[in.readShort()];
        in.readFully(b);
        return text(b, 0, b.length);
    }

    /** The link type record of a drill-or-link request (the drill level), or 0. */
    private static int linkType(byte[] raw) throws IOException
    {
        EssDataInputStream in = StandInOlapServer.in(raw);
        while (in.available() >= 4)
        {
            int tag = in.readShort() & 0xFFFF;
            int size = in.readShort() & 0xFFFF;
            if (tag == DRILLLINKEDOBJ)
                return in.readShort();
            if (tag == TABLE || tag == ACTION || tag == RANGE || tag == FORMAT)
                in.skipBytes(size);
            else
                return 0;
        }
        return 0;
    }

    // ---------------------------------------------------------------------------------------
    // REQ_RPT_MDX in axes (EssMDX_QryCtx)

    // query options: no cells, cell statuses, smart-list cell property; the regular protocol
    private static final int MDX_DATALESS = 0x40, MDX_STATUS = 0x80, MDX_SMARTLISTS = 0x4000, MDX_REGULAR = 7100;
    private static final Pattern MDX_AXIS = Pattern.compile("(?is)\\s*\\{([^}]*)\\}\\s*(?:DIMENSION\\s+PROPERTIES\\s+(.*?)\\s*)?"
        + "ON\\s+(?:AXIS\\s*\\(\\s*(\\d+)\\s*\\)|(\\d+)|(COLUMNS|ROWS|PAGES))\\s*(?:,|$)");
    /**
     * Only plain bracketed member names and Descendants(..., levels(0)) are read as set members
     * here. Any other MDX set function, such as Children or CrossJoin, is refused as a syntax
     * error by the loop below.
     */
    private static final Pattern MDX_MEMBER = Pattern.compile("(?is)\\s*(?:Descendants\\s*\\(\\s*\\[((?:[^\\]]|\\]\\])*)\\]\\s*,"
        + "\\s*\\[(?:[^\\]]|\\]\\])*\\]\\.dimension\\.levels\\s*\\(\\s*0\\s*\\)\\s*\\)|\\[((?:[^\\]]|\\]\\])*)\\])\\s*(?:,|$)");

    /**
     * EssMDX_QryCtx.executeQuery: query options, buffer size, 0, alias flag, restricted-data flag,
     * query. The query is SELECT, sets "{ [m], Descendants([m], [m].dimension.levels(0)), ... }
     * [DIMENSION PROPERTIES p, ...] ON axis", FROM the cube; each set is one axis of one cluster
     * of the one dimension of its members. The properties come from the outline: EMC (the member
     * id), LEVEL_NUMBER and GEN_NUMBER. The reply follows the regular protocol: the axes, the
     * members of each, then (unless dataless) the cells of the axes as one compressed buffer.
     */
    static void mdx(Call c, Db d) throws IOException
    {
        Cube q = new Cube(d);
        Map<String, String> codes = StandInOutlineHandlers.memberIds(d);
        int options = c.i(0);
        String query = StandInHandlers.nz(c.s(5));
        // A WHERE slicer after FROM makes this match fail, so the query is refused as a syntax
        // error here, though MDX allows a slicer.
        Matcher s = Pattern.compile("(?is)\\s*SELECT\\b(.*)\\bFROM\\b((?!\\bWHERE\\b).)*").matcher(query);
        if (!s.matches())
            throw new Refusal(EssMessage.AD_QXMDX_PARSER_SYNTAX_ERROR, query);
        List<Integer> numbers = new ArrayList<>();
        List<List<Mbr>> axes = new ArrayList<>();
        List<String[]> props = new ArrayList<>();
        Matcher a = MDX_AXIS.matcher(s.group(1).trim());
        for (int at = 0; at < a.regionEnd(); at = a.end())
        {
            if (!a.find(at) || a.start() != at)
                throw new Refusal(EssMessage.AD_QXMDX_PARSER_SYNTAX_ERROR, query);
            String n = a.group(3) != null ? a.group(3) : a.group(4);
            numbers.add(n != null ? Integer.parseInt(n) : List.of("COLUMNS", "ROWS", "PAGES").indexOf(a.group(5).toUpperCase()));
            props.add(a.group(2) == null ? new String[0] : a.group(2).trim().split("\\s*,\\s*"));
            // Only EMC, LEVEL_NUMBER and GEN_NUMBER are accepted. Any other dimension property,
            // including the intrinsic ones MDX defines such as MEMBER_NAME, is refused here as a
            // syntax error.
            for (String p : props.get(props.size() - 1))
                if (!List.of("EMC", "LEVEL_NUMBER", "GEN_NUMBER").contains(p.toUpperCase()))
                    throw new Refusal(EssMessage.AD_QXMDX_PARSER_SYNTAX_ERROR, p);
            List<Mbr> set = new ArrayList<>();
            Matcher m = MDX_MEMBER.matcher(a.group(1).trim());
            for (int k = 0; k < m.regionEnd(); k = m.end())
            {
                if (!m.find(k) || m.start() != k)
                    throw new Refusal(EssMessage.AD_QXMDX_PARSER_SYNTAX_ERROR, query);
                String name = (m.group(1) != null ? m.group(1) : m.group(2)).replace("]]", "]");
                Mbr x = q.find(name);
                if (x == null)
                    throw new Refusal(EssMessage.AD_QXMDX_UNK_MEMBER, name);
                if (!set.isEmpty() && x.m_dim != set.get(0).m_dim)
                    throw new Refusal(EssMessage.AD_QXMDX_PARSER_SYNTAX_ERROR, name);
                List<String> leaves = m.group(1) == null ? List.of(x.m_name) : q.related(x, 50);
                for (String y : leaves.isEmpty() ? List.of(x.m_name) : leaves)
                    set.add(new Mbr(y, x.m_dim));
            }
            axes.add(set);
        }
        // the axes: number, dimensions (the one of its members), each with its properties; no
        // slicer, no NON EMPTY
        c.put(6, 0);
        c.put(6, axes.size());
        for (int k = 0; k < axes.size(); k++)
        {
            c.put(6, numbers.get(k));
            c.put(6, axes.get(k).isEmpty() ? 0 : 1);
            if (axes.get(k).isEmpty())
                continue;
            c.str(q.dim(axes.get(k).get(0).m_dim).m_name);
            c.put(6, props.get(k).length);
            for (String p : props.get(k))
            {
                c.put(6, p.equalsIgnoreCase("EMC") ? (int) Constants.ESS_DT_STRING : (int) Constants.ESS_DT_ULONG);
                c.str(p.toUpperCase());
            }
        }
        c.put(6, 0);
        c.put(9, false);
        // the clusters: axis, tuple count, one cluster of the members, each with its property values
        int cells = 1;
        for (int k = 0; k < axes.size(); k++)
        {
            List<Mbr> set = axes.get(k);
            cells *= set.size();
            c.put(6, numbers.get(k));
            c.put(6, set.size());
            c.put(6, set.isEmpty() ? 0 : 1);
            if (set.isEmpty())
                continue;
            c.put(6, 0);
            c.put(6, set.size());
            c.put(6, 1);
            c.put(6, set.size());
            for (Mbr m : set)
            {
                Dimension dim = q.dim(m.m_dim);
                c.str(m.m_name);
                c.put(9, false);
                c.put(6, props.get(k).length);
                for (String p : props.get(k))
                {
                    String code = codes.get(m.m_name);
                    if (p.equalsIgnoreCase("EMC") && code == null)
                        c.put(6, 0);
                    else if (p.equalsIgnoreCase("EMC"))
                    {
                        c.put(6, (int) Constants.ESS_DT_STRING);
                        c.str(code);
                    }
                    else
                    {
                        c.put(6, (int) Constants.ESS_DT_ULONG);
                        c.put(6, p.equalsIgnoreCase("LEVEL_NUMBER") ? StandInHandlers.level(dim, m.m_name)
                                                                    : StandInHandlers.generation(dim, m.m_name));
                    }
                }
            }
        }
        if ((options & MDX_SMARTLISTS) != 0)
            c.put(6, 0);
        c.put(6, MDX_REGULAR);
        c.put(6, cells);
        if ((options & MDX_DATALESS) != 0 || cells == 0)
            return;
        // one buffer of all cells, the first axis varying fastest: its bounds, a bitmap of the
        // cells that are not #Missing, their values, the statuses when asked, then the end (0)
        c.put(6, cells);
        for (int k = 0; k < axes.size(); k++)
        {
            c.put(6, numbers.get(k));
            c.put(6, 0);
            c.put(6, 0);
            c.put(6, axes.get(k).size());
        }
        List<Double> values = new ArrayList<>();
        int[] bitmaps = new int[(cells + 31) / 32];
        for (int i = 0; i < cells; i++)
        {
            String[] sel = new String[d.m_dims.size()];
            for (int k = 0; k < sel.length; k++)
                sel[k] = q.dim(k).m_name;
            for (int k = 0, rest = i; k < axes.size(); rest /= axes.get(k).size(), k++)
            {
                Mbr m = axes.get(k).get(rest % axes.get(k).size());
                sel[m.m_dim] = m.m_name;
            }
            Object v = q.value(sel);
            if (v instanceof Double)
            {
                bitmaps[i >> 5] |= 1 << (i & 31);
                values.add((Double) v);
            }
        }
        c.put(6, 1);
        c.put(6, bitmaps.length);
        for (int b : bitmaps)
            c.put(6, b);
        c.put(6, values.size());
        for (Double v : values)
            c.put(8, v);
        for (int i = 0; (options & MDX_STATUS) != 0 && i < cells; i++)
            c.put(6, 0);
        c.put(6, 0);
    }

    // ---------------------------------------------------------------------------------------
    // Locks and updates

    private static List<String> cellKeys(Cube q, Layout l)
    {
        List<String> keys = new ArrayList<>();
        for (int r = l.m_top; r < l.m_rows; r++)
            for (int c = l.m_w; c < l.m_cols; c++)
                if (l.dataCell(r, c))
                    keys.add(String.join("\t", l.sel(q, r, c)).toLowerCase());
        return keys;
    }

    private static void lock(Call c, Cube q, Layout l)
    {
        // Locks are kept per data cell (members in dimension order, lower case), while the
        // imitated server locks whole data blocks. Two logins locking different cells of one block
        // therefore collide there but not here.
        Map<String, Integer> locks = LOCKS.computeIfAbsent(q.m_db, x -> new LinkedHashMap<>());
        List<String> keys = cellKeys(q, l);
        for (String k : keys)
        {
            Integer by = locks.get(k);
            if (by != null && by != c.m_loginId && c.m_state.m_sessions.containsKey(by))
                throw new Refusal(LOCKED, k.replace('\t', ' '));
        }
        Map<String, Long> at = LOCKED_AT.computeIfAbsent(q.m_db, x -> new LinkedHashMap<>());
        for (String k : keys)
        {
            if (!Objects.equals(locks.put(k, c.m_loginId), c.m_loginId))
                at.put(k, System.currentTimeMillis());
        }
    }

    /**
     * The block locks of a cube (REQ_XL_LIST, the cube's lock count): per login that holds any,
     * {the count of locked cells, the time the oldest was taken}.
     */
    static Map<Integer, long[]> blockLocks(Db d)
    {
        Map<Integer, long[]> byLogin = new LinkedHashMap<>();
        Map<String, Long> at = LOCKED_AT.getOrDefault(d, Collections.emptyMap());
        for (Map.Entry<String, Integer> e : LOCKS.getOrDefault(d, Collections.emptyMap()).entrySet())
        {
            long[] n = byLogin.computeIfAbsent(e.getValue(), x -> new long[] { 0, Long.MAX_VALUE });
            n[0]++;
            n[1] = Math.min(n[1], at.getOrDefault(e.getKey(), 0L));
        }
        return byLogin;
    }

    /** Frees the block locks that one login holds on a cube (REQ_XL_REMOVE). */
    static void removeBlockLocks(Db d, int loginId)
    {
        LOCKS.getOrDefault(d, new LinkedHashMap<>()).values().removeIf(id -> id == loginId);
    }

    /** Stores the values (and #Missing) of the grid's data cells, each of which the login must have locked. */
    private static void update(Call c, Cube q, Layout l)
    {
        Map<String, Integer> locks = LOCKS.getOrDefault(q.m_db, Collections.emptyMap());
        for (String k : cellKeys(q, l))
        {
            Integer by = locks.get(k);
            if (by == null || by != c.m_loginId)
                throw new Refusal(NOT_LOCKED, k.replace('\t', ' '));
        }
        for (int r = l.m_top; r < l.m_rows; r++)
            for (int col = l.m_w; col < l.m_cols; col++)
                if (l.m_g[r][col] instanceof Double || l.m_g[r][col] == MISS)
                    q.store(l.sel(q, r, col), l.m_g[r][col]);
        q.m_db.m_transactions.add("update");
    }

    // ---------------------------------------------------------------------------------------
    // The reply table

    private static void reply(Call c, Table t, Cube q, Object[][] g) throws IOException
    {
        EssByteArrayOutputStream bos = new EssByteArrayOutputStream(256);
        EssDataOutputStream o = StandInOlapServer.out(bos);
        header(o, q, g);
        if ((t.m_opt & O_FORMULAS) != 0)
        {
            // formula information: the action, then no formula cells
            action(o, t.m_op);
            o.writeShort(TOTALPFDIP);
            o.writeShort(2);
            o.writeShort(0);
        }
        cells(o, q, g, t.m_format);
        c.put(12, bos.toByteArray());
    }

    /** The table header with the size of the result, then the dimension block (the count of dimensions). */
    private static void header(EssDataOutputStream o, Cube q, Object[][] g) throws IOException
    {
        int rows = g.length, cols = rows == 0 ? 0 : g[0].length;
        o.writeShort(TABLE);
        o.writeShort(26);
        o.writeShort(9);
        o.writeInt(0);
        o.writeInt(0);
        o.writeInt(cols);
        o.writeInt(rows);
        o.writeInt(cols);
        o.writeInt(rows);
        o.writeShort(DIMENSIONS);
        o.writeShort(2);
        o.writeShort(q.m_db.m_dims.size());
    }

    private static void action(EssDataOutputStream o, int action) throws IOException
    {
        o.writeShort(ACTION);
        o.writeShort(4);
        o.writeShort(action);
        o.writeShort(0);
    }

    /** The response record: no error. */
    private static void response(EssDataOutputStream o) throws IOException
    {
        o.writeShort(RESPONSE);
        o.writeShort(8);
        o.writeInt(0);
        o.writeInt(0);
    }

    /** One record per cell, row by row. */
    private static void cells(EssDataOutputStream o, Cube q, Object[][] g, int format) throws IOException
    {
        Map<String, String> codes = StandInOutlineHandlers.memberIds(q.m_db);
        for (Object[] row : g)
        {
            for (Object v : row)
            {
                if (v instanceof Double)
                {
                    o.writeShort(FLOAT);
                    o.writeShort(8);
                    o.writeDouble((Double) v);
                }
                else if (v instanceof Mbr)
                {
                    Mbr m = (Mbr) v;
                    Dimension d = q.dim(m.m_dim);
                    byte[] b = EssUtils.getBytes(q.label(m, (format & F_ALIAS) != 0), false, Constants.getEncoding());
                    boolean ex = b.length > 255;
                    o.writeShort(ex ? MEMBEREX : MEMBER);
                    o.writeShort(b.length + (ex ? 4 : 3));
                    // dimension number, drillable, dimension top, formula; then "stores data"
                    o.writeByte((m.m_dim & 0x1F) | (q.children(m).isEmpty() ? 0 : 0x20)
                                | (d.m_name.equalsIgnoreCase(m.m_name) ? 0x40 : 0)
                                | (d.m_formulas.containsKey(m.m_name) ? 0x80 : 0));
                    o.writeByte(2);
                    if (ex)
                        o.writeShort(b.length);
                    else
                        o.writeByte(b.length);
                    o.write(b);
                    if ((format & F_EMC) != 0)
                    {
                        // the member's code (its outline member id) as a string record; without
                        // one a record type other than a string and no size
                        String code = codes.get(m.m_name);
                        byte[] e = EssUtils.getBytes(code == null ? "" : code, false, Constants.getEncoding());
                        o.writeShort(code == null ? 0 : STRINGEX);
                        o.writeShort(code == null ? 0 : e.length + 2);
                        if (code != null)
                        {
                            o.writeShort(e.length);
                            o.write(e);
                        }
                    }
                }
                else if (v instanceof String)
                {
                    byte[] b = EssUtils.getBytes((String) v, false, Constants.getEncoding());
                    o.writeShort(STRINGEX);
                    o.writeShort(b.length + 2);
                    o.writeShort(b.length);
                    o.write(b);
                }
                else
                {
                    o.writeShort(v == MISS ? MISSING : v == NOACC ? NOACCESS : BLANK);
                    o.writeShort(2);
                    o.writeShort(1);
                }
            }
        }
    }
}
