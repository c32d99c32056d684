/*
 * Part of the stand-in OLAP server (see StandInOlapServer): the handlers for partitions
 * (definition files, lists, validation, replication, outline synchronisation), linked reporting
 * objects, drill-through URL definitions and the Studio UMC data. Each handler reads the tokens in
 * the order the client's method writes them and replies with the tokens that method reads.
 *
 * A cube's partition definitions are the serialized EssPart in its definition file object (type
 * 0x100000, named after the cube), which the client writes with PutObject. Both cubes of a
 * partition live on this stand-in. The times the partition lists report are kept here, per state.
 */
package com.ralnetia.standin;

import com.ralnetia.api.datasource.EssPart;
import com.ralnetia.api.datasource.EssPartDef;
import com.ralnetia.api.datasource.EssPartDefType;
import com.ralnetia.api.datasource.EssPartSelection;
import com.ralnetia.api.datasource.EssPartitionInfo;
import com.ralnetia.services.olap.main.Constants;
import com.ralnetia.services.olap.main.EssCELLADDR;
import com.ralnetia.services.olap.main.EssDURLINFO;
import com.ralnetia.services.olap.main.EssLRODESC;
import com.ralnetia.services.olap.main.EssLROHANDLE;
import com.ralnetia.services.olap.main.EssMessage;
import com.ralnetia.services.olap.main.EssPARTCONNECTINFO;
import com.ralnetia.services.olap.main.EssPARTDEFINED;
import com.ralnetia.services.olap.main.EssPARTDEFInvalid;
import com.ralnetia.services.olap.main.EssPARTOTLCHGFILE;
import com.ralnetia.services.olap.main.EssPARTOTLQUERY;
import com.ralnetia.services.olap.main.EssPARTREPL;
import com.ralnetia.services.olap.main.EssPARTSLCTValidate;
import com.ralnetia.services.olap.main.EssUtils;
import com.ralnetia.standin.StandInOlapServer.Call;
import com.ralnetia.standin.StandInOlapServer.Handler;
import com.ralnetia.standin.StandInOlapServer.Refusal;
import com.ralnetia.standin.StandInState.Db;
import com.ralnetia.standin.StandInState.Dimension;
import com.ralnetia.standin.StandInState.Obj;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

final class StandInPartitionHandlers
{
    static final int OBJ_PARTITION = 0x100000;
    // struct codes the client reads
    static final int S_PARTINFO = 72, S_OTLCHGFILE = 77, S_DEFINVALID = 81, S_DURLINFO = 70, S_LRODESC = 88;

    // error numbers of the stand-in's own refusals
    static final int NO_SUCH_PARTITION = 1053121;
    static final int NO_SUCH_CHANGE_FILE = 1053122;
    static final int NO_SUCH_LRO = 1053123;
    static final int NO_SUCH_URL = 1053124;

    /** Partition times and pending outline change files of one server state. */
    private static final class Area
    {
        /** Per cube: the outline as last seen, and when it was first seen so. */
        final Map<Db, String> m_outline = new HashMap<>();
        final Map<Db, Long> m_outlineTime = new HashMap<>();
        /** Per cube and partner cube ("app/db"): when outline changes were last applied. */
        final Map<Db, Map<String, Long>> m_syncTime = new HashMap<>();
        /** Per cube and partner cube: when replicated cells were last moved. */
        final Map<Db, Map<String, Long>> m_refreshTime = new HashMap<>();
        /** Outline change files not yet applied, by name. */
        final Map<String, ChangeFile> m_changeFiles = new LinkedHashMap<>();
        /** Per cube: its linked reporting objects, and the last object id given out. */
        final Map<Db, List<Lro>> m_lros = new HashMap<>();
        long m_lastLro;
        /** Per cube: its drill-through URL definitions by name, and its UMC data. */
        final Map<Db, Map<String, EssDURLINFO>> m_urls = new HashMap<>();
        final Map<Db, String> m_umc = new HashMap<>();
    }

    /** A linked reporting object: the members of its cell and its descriptor. */
    private static final class Lro
    {
        String[] m_cell;
        EssLRODESC m_desc;
    }

    /** Members the meta source has and the cube that asked does not: dimension, member, parent. */
    private static final class ChangeFile
    {
        Db m_to;
        String m_partner;
        long m_time;
        final List<String[]> m_adds = new ArrayList<>();
    }

    private static final Map<StandInState, Area> s_areas = Collections.synchronizedMap(new WeakHashMap<>());
    private static long s_lastTick;

    private StandInPartitionHandlers()
    {
    }

    static void register(Map<Integer, Handler> h)
    {
        registerPartitions(h);
        registerLinkedObjects(h);
        registerDrillThrough(h);
    }

    private static Area area(Call c)
    {
        return s_areas.computeIfAbsent(c.m_state, k -> new Area());
    }

    /** Seconds, strictly rising from one call to the next, so that an order of events shows. */
    private static synchronized long tick()
    {
        s_lastTick = Math.max(System.currentTimeMillis() / 1000, s_lastTick + 1);
        return s_lastTick;
    }

    // ---------------------------------------------------------------------------------------
    // Partitions (EssAPIMCube)

    private static void registerPartitions(Map<Integer, Handler> h)
    {
        // PartitionReplaceDefFile: the active cube loads its definition file object again
        h.put(15612, c -> {
            Db d = StandInHandlers.activeDb(c);
            if (definitions(c, c.m_session.m_app, d.m_name) == null)
                throw new Refusal(StandInState.NO_SUCH_OBJECT, d.m_name);
        });
        // PartitionGetList: selection (masks of operation, data and metadata direction)
        // -> short n, n x struct 72
        h.put(15607, c -> {
            Db d = StandInHandlers.activeDb(c);
            EssPartSelection sel = (EssPartSelection) c.o(0);
            List<EssPartitionInfo> l = new ArrayList<>();
            EssPart part = definitions(c, c.m_session.m_app, d.m_name);
            for (int i = 0; part != null && i < part.getPartCount(); i++)
            {
                EssPartDef e = part.getParts()[i];
                EssPartDefType t = e.getTypedata();
                if ((t.getOperationType() & sel.getOperationType()) != 0
                    && (t.getDirectionType() & sel.getDirectionType()) != 0
                    && (t.getMetaDirectionType() & sel.getMetaDirectionType()) != 0)
                    l.add(info(c, d, e));
            }
            c.put(4, (short) l.size());
            for (EssPartitionInfo i : l)
                c.struct(S_PARTINFO, i);
        });
        // PartitionValidateDefinition: what to validate (the operation type and the cube whose
        // definitions they are), the definitions -> short n, n x struct 81. The definitions that
        // name the active cube are checked: each needs an area, and the members of its area must
        // be in its own cube's outline (when that has one).
        h.put(15609, c -> {
            Db d = StandInHandlers.activeDb(c);
            EssPARTDEFINED what = ((EssPARTSLCTValidate) c.o(0)).getPart();
            EssPart part = (EssPart) c.o(1);
            EssPARTCONNECTINFO host = what.getHostDatabase();
            Db own = c.m_state.db(host.getAppName(), host.getDbName());
            List<EssPARTDEFInvalid> bad = new ArrayList<>();
            for (int i = 0; part != null && i < part.getPartCount(); i++)
            {
                EssPartDef e = part.getParts()[i];
                if (!names(e, c.m_session.m_app, d.m_name) || e.getTypedata().getOperationType() != what.getType())
                    continue;
                String[] slices = slices(e);
                if (slices.length == 0)
                    bad.add(new EssPARTDEFInvalid(1, i + 1, 0, "", host.getSvrName(), host.getAppName(),
                                                  host.getDbName(), "The partition has no area"));
                for (String slice : slices)
                    for (String m : members(slice))
                        if (!own.m_dims.isEmpty() && !inOutline(own, m))
                            bad.add(new EssPARTDEFInvalid(2, i + 1, 0, m, host.getSvrName(), host.getAppName(),
                                                          host.getDbName(), "Member " + m + " is not in the outline"));
            }
            c.put(4, (short) bad.size());
            for (EssPARTDEFInvalid b : bad)
                c.struct(S_DEFINVALID, b);
        });
        // PartitionGetAreaCellCount: area -> the number of cells of the active cube in it
        h.put(15611, c -> c.put(8, (double) cells(StandInHandlers.activeDb(c), new String[] { c.s(0) }).size()));
        // PartitionPutReplCells / PartitionGetReplCells: the partner cubes; the cells of the
        // source cube's area go to the target cube (put: the active cube is the source)
        h.put(15601, c -> replicate(c, true));
        h.put(15602, c -> replicate(c, false));
        // PartitionGetOtlChanges: the partner cube (the metadata source), operation type, time
        // filter -> struct 77 naming one change file: the partner's members that the active cube
        // lacks, when the partner's outline changed after the filter time
        h.put(15701, c -> {
            Db d = StandInHandlers.activeDb(c);
            EssPARTOTLQUERY q = (EssPARTOTLQUERY) c.o(0);
            EssPARTCONNECTINFO host = q.getHostDatabase();
            definition(c, d, host.getAppName(), host.getDbName(), q.getOperationType());
            Db from = c.m_state.db(host.getAppName(), host.getDbName());
            ChangeFile f = new ChangeFile();
            f.m_to = d;
            f.m_partner = key(host.getAppName(), host.getDbName());
            f.m_time = tick();
            if (outlineTime(c, from) > q.getMetaFilter().getTimeChanged())
            {
                for (Dimension dim : from.m_dims)
                {
                    Dimension mine = dimension(d, dim.m_name);
                    for (Map.Entry<String, String> m : dim.m_parents.entrySet())
                        if (mine == null || !StandInHandlers.has(mine, m.getKey()))
                            f.m_adds.add(new String[] { dim.m_name, m.getKey(), m.getValue() });
                }
            }
            String name = c.m_state.tempName() + ".chg";
            area(c).m_changeFiles.put(name, f);
            c.struct(S_OTLCHGFILE, new EssPARTOTLCHGFILE((short) 1, new String[] { name }));
        });
        // PartitionApplyOtlChangeFile(Ex): short n, n x (change file, data direction); the active
        // cube takes the members and notes the time of the synchronisation
        h.put(15703, c -> {
            Db d = StandInHandlers.activeDb(c);
            Area a = area(c);
            for (int k = 0; k < c.sh(0); k++)
            {
                ChangeFile f = a.m_changeFiles.get(c.s(1 + 2 * k));
                if (f == null || f.m_to != d)
                    throw new Refusal(NO_SUCH_CHANGE_FILE, c.s(1 + 2 * k));
                a.m_changeFiles.remove(c.s(1 + 2 * k));
                for (String[] add : f.m_adds)
                {
                    Dimension dim = dimension(d, add[0]);
                    if (dim == null)
                    {
                        dim = new Dimension();
                        dim.m_name = add[0];
                        d.m_dims.add(dim);
                    }
                    if (!StandInHandlers.has(dim, add[1]))
                        dim.m_parents.put(add[1], add[2]);
                }
                a.m_syncTime.computeIfAbsent(d, x -> new HashMap<>()).put(f.m_partner, tick());
            }
        });
        // PartitionPurgeOtlChangeFile: the partner cube and operation type, a time; the change
        // files of that partition made up to that time are dropped
        h.put(15704, c -> {
            Db d = StandInHandlers.activeDb(c);
            EssPARTDEFINED pd = (EssPARTDEFINED) c.o(0);
            EssPARTCONNECTINFO host = pd.getHostDatabase();
            definition(c, d, host.getAppName(), host.getDbName(), pd.getType());
            String partner = key(host.getAppName(), host.getDbName());
            long time = c.l(1);
            area(c).m_changeFiles.values().removeIf(f -> f.m_to == d && f.m_partner.equals(partner) && f.m_time <= time);
        });
    }

    /** The definitions in the cube's definition file object, or null when it has none. */
    static EssPart definitions(Call c, String app, String db)
    {
        Obj o = c.m_state.m_objects.get(StandInState.objKey(OBJ_PARTITION, app, db, db));
        if (o == null || o.m_data.length == 0)
            return null;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(o.m_data)))
        {
            return (EssPart) in.readObject();
        }
        catch (Exception e)
        {
            throw new Refusal(StandInState.NO_SUCH_OBJECT, db);
        }
    }

    /** The definition of cube d that names the partner cube with that operation type. */
    private static EssPartDef definition(Call c, Db d, String app, String db, short opType)
    {
        String myApp = appOf(c, d);
        EssPart part = definitions(c, myApp, d.m_name);
        for (int i = 0; part != null && i < part.getPartCount(); i++)
        {
            EssPartDef e = part.getParts()[i];
            if (names(e, app, db) && (opType == 0 || e.getTypedata().getOperationType() == opType))
                return e;
        }
        throw new Refusal(NO_SUCH_PARTITION, app + "." + db);
    }

    private static String appOf(Call c, Db d)
    {
        for (StandInState.App a : c.m_state.m_apps.values())
            if (a.m_dbs.get(d.m_name) == d)
                return a.m_name;
        throw new Refusal(StandInState.NO_SUCH_DB, d.m_name);
    }

    private static boolean names(EssPartDef e, String app, String db)
    {
        return e.getConnection() != null && app.equalsIgnoreCase(StandInHandlers.nz(e.getConnection().getAppName()))
               && db.equalsIgnoreCase(StandInHandlers.nz(e.getConnection().getDbName()));
    }

    private static String key(String app, String db)
    {
        return StandInState.lower(app) + "/" + StandInState.lower(db);
    }

    private static EssPartitionInfo info(Call c, Db d, EssPartDef e)
    {
        EssPartDefType t = e.getTypedata();
        String partner = key(e.getConnection().getAppName(), e.getConnection().getDbName());
        Area a = area(c);
        EssPartitionInfo i = new EssPartitionInfo();
        i.setOperationType(t.getOperationType());
        i.setDataDirection(t.getDirectionType());
        i.setMetaDirection(t.getMetaDirectionType());
        i.setSvrName(e.getConnection().getSvrName());
        i.setAppName(e.getConnection().getAppName());
        i.setDbName(e.getConnection().getDbName());
        // the metadata source reports when its outline changed, the target when it last synced
        i.setLastMetaUpdateTime(t.getMetaDirectionType() == 1 ? outlineTime(c, d)
                                : a.m_syncTime.getOrDefault(d, Collections.emptyMap()).getOrDefault(partner, 0L));
        long refresh = a.m_refreshTime.getOrDefault(d, Collections.emptyMap()).getOrDefault(partner, 0L);
        i.setLastRefreshTime(refresh);
        i.setLastUpdateTime(refresh);
        i.setAreaUpdatable(t.getUpdatable());
        i.setIncrRefreshAllowed(t.getOperationType() == 1);
        return i;
    }

    /** When the cube's outline was first seen as it is now. */
    private static long outlineTime(Call c, Db d)
    {
        Area a = area(c);
        StringBuilder b = new StringBuilder();
        for (Dimension dim : d.m_dims)
            b.append(dim.m_name).append(dim.m_parents).append(';');
        if (!b.toString().equals(a.m_outline.get(d)))
        {
            a.m_outline.put(d, b.toString());
            a.m_outlineTime.put(d, tick());
        }
        return a.m_outlineTime.get(d);
    }

    private static Dimension dimension(Db d, String name)
    {
        for (Dimension dim : d.m_dims)
            if (dim.m_name.equalsIgnoreCase(name))
                return dim;
        return null;
    }

    private static boolean inOutline(Db d, String m)
    {
        for (Dimension dim : d.m_dims)
            if (StandInHandlers.has(dim, m))
                return true;
        return false;
    }

    private static String[] slices(EssPartDef e)
    {
        if (e.getShapeDefn() == null || e.getShapeDefn().getSliceCount() <= 0 || e.getShapeDefn().getSlices() == null)
            return new String[0];
        return e.getShapeDefn().getSlices();
    }

    /** The member names of an area text: its words, less functions and punctuation. */
    private static List<String> members(String slice)
    {
        List<String> l = new ArrayList<>();
        for (String w : StandInHandlers.words(slice.replaceAll("[(),]", " ")))
            if (!w.startsWith("@") && w.length() > 0)
                l.add(w);
        return l;
    }

    /** The cells of the cube that lie in the area: per slice, those its stored members select. */
    private static Map<String, Double> cells(Db d, String[] slices)
    {
        Map<String, Double> out = new LinkedHashMap<>();
        for (String slice : slices)
        {
            List<String> m = members(slice);
            boolean named = false;
            for (String key : d.m_cells.keySet())
                for (String k : key.split("\t"))
                    for (String x : m)
                        named |= k.equalsIgnoreCase(x);
            if (named)
                out.putAll(StandInHandlers.select(d, String.join("\n", m)));
        }
        return out;
    }

    private static void replicate(Call c, boolean put)
    {
        Db d = StandInHandlers.activeDb(c);
        EssPARTREPL repl = (EssPARTREPL) c.o(0);
        String myApp = c.m_session.m_app;
        for (EssPARTCONNECTINFO host : repl.getHostDatabases())
        {
            Db other = c.m_state.db(host.getAppName(), host.getDbName());
            EssPartDef mine = definition(c, d, host.getAppName(), host.getDbName(), (short) 0);
            Db source = put ? d : other;
            Db target = put ? other : d;
            EssPartDef sourceDef = put ? mine : definition(c, other, myApp, d.m_name, mine.getTypedata().getOperationType());
            target.m_cells.putAll(cells(source, slices(sourceDef)));
            long now = tick();
            Area a = area(c);
            a.m_refreshTime.computeIfAbsent(d, x -> new HashMap<>()).put(key(host.getAppName(), host.getDbName()), now);
            a.m_refreshTime.computeIfAbsent(other, x -> new HashMap<>()).put(key(myApp, d.m_name), now);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Linked reporting objects of the active cube (EssAPIRept, EssMAPIDir)

    private static void registerLinkedObjects(Map<Integer, Handler> h)
    {
        // EssReqLinkObject: member count, byte count, the members (NUL-separated), create mode,
        // struct 88 -> struct 88 with the object's handle, date, access and user. Each member
        // must be one of the cube's (in its outline, or in a stored cell when it has none).
        h.put(15401, c -> {
            Db d = StandInHandlers.activeDb(c);
            String[] cell = memberList(c.raw(2), c.i(0));
            for (String m : cell)
                if (!known(d, m))
                    throw new Refusal(EssMessage.OTLAPI_ERR_NAMEDOESNOTEXIST, m);
            EssLRODESC desc = attach(c, d, cell, (EssLRODESC) c.o(4));
            desc.setStatus((short) (c.sh(3) & 0x10));
            c.struct(S_LRODESC, desc);
        });
        // EssReqDeleteLinkObject: struct 89 -> the descriptor of the object taken away
        h.put(15402, c -> {
            Lro l = lro(c, (EssLROHANDLE) c.o(0));
            area(c).m_lros.get(StandInHandlers.activeDb(c)).remove(l);
            c.struct(S_LRODESC, l.m_desc);
        });
        // EssReqUpdateLinkObject: struct 89, action, [struct 88]; action 1 replaces only the
        // stored file, 2 and 3 also the descriptor's note, information and type
        h.put(15403, c -> {
            Lro l = lro(c, (EssLROHANDLE) c.o(0));
            if (c.sh(1) > 1)
            {
                EssLRODESC n = (EssLRODESC) c.o(2);
                l.m_desc.setNote(n.getNote());
                l.m_desc.setInfo(n.getInfo());
                l.m_desc.setObjType(n.getObjType());
            }
            l.m_desc.setUpdateDate(System.currentTimeMillis() / 1000);
            l.m_desc.setUserName(c.m_session.m_user.m_name);
        });
        // LROGetObject: struct 89, file name, mode -> struct 88
        h.put(15404, c -> c.struct(S_LRODESC, lro(c, (EssLROHANDLE) c.o(0)).m_desc));
        // LROGetCatalog: member count, byte count, members -> int n, n x (struct 88, members)
        h.put(15405, c -> {
            List<Lro> l = ofCell(c, memberList(c.raw(2), c.i(0)), false);
            c.put(6, l.size());
            for (Lro o : l)
            {
                c.struct(S_LRODESC, o.m_desc);
                c.put(16, nulList(o.m_cell));
            }
        });
        // EssReqDeleteCellObjects: as the catalog -> int n, n x struct 88 of the objects taken away
        h.put(15406, c -> {
            List<Lro> l = ofCell(c, memberList(c.raw(2), c.i(0)), true);
            c.put(6, l.size());
            for (Lro o : l)
                c.struct(S_LRODESC, o.m_desc);
        });
        // LROListObjects: user ("" for any), date (0 for any: else those updated up to it)
        // -> int n, n x (struct 88, members as type 1)
        h.put(15407, c -> {
            List<Lro> l = ofUser(c, c.s(0), c.i(1), false);
            c.put(6, l.size());
            for (Lro o : l)
            {
                c.struct(S_LRODESC, o.m_desc);
                c.put(1, nulList(o.m_cell));
            }
        });
        // EssReqPurgeLinkObjects: as the list -> int n, n x struct 88 of the objects taken away
        h.put(15408, c -> {
            List<Lro> l = ofUser(c, c.s(0), c.i(1), true);
            c.put(6, l.size());
            for (Lro o : l)
                c.struct(S_LRODESC, o.m_desc);
        });
    }

    /** Stores a new object on the cell of the cube: its handle, date, access, user and members. */
    static EssLRODESC attach(Call c, Db d, String[] cell, EssLRODESC desc)
    {
        Area a = area(c);
        Lro l = new Lro();
        l.m_cell = cell;
        l.m_desc = desc;
        l.m_desc.setHObject(new EssLROHANDLE(new EssCELLADDR(0, 0, 0), ++a.m_lastLro));
        l.m_desc.setUpdateDate(System.currentTimeMillis() / 1000);
        l.m_desc.setAccessLevel(StandInHandlers.dbAccess(c.m_state, c.m_session.m_user,
                                                         c.m_state.app(c.m_session.m_app), d));
        l.m_desc.setUserName(c.m_session.m_user.m_name);
        l.m_desc.setMemCount(cell.length);
        l.m_desc.setMemComb(cell);
        a.m_lros.computeIfAbsent(d, x -> new ArrayList<>()).add(l);
        return l.m_desc;
    }

    /** The objects of a cell of the active cube (its members in any order), optionally taken away. */
    static List<EssLRODESC> cellObjects(Call c, String[] cell, boolean remove)
    {
        List<EssLRODESC> out = new ArrayList<>();
        for (Lro l : ofCell(c, cell, remove))
            out.add(l.m_desc);
        return out;
    }

    /**
     * The object types of the grid (2 cell note, 3 file, 4 URL) are those kept here (0 note, 1
     * file, 2 URL) plus 2: this maps one numbering to the other.
     */
    static short objType(int type, boolean toGrid)
    {
        return (short) (toGrid ? type + 2 : type - 2);
    }

    /** The NUL-separated names of a member list (count names at most). */
    private static String[] memberList(byte[] b, int count)
    {
        List<String> l = new ArrayList<>();
        int start = 0;
        for (int k = 0; b != null && k <= b.length && l.size() < count; k++)
        {
            if (k == b.length || b[k] == 0)
            {
                if (k > start)
                    l.add(EssUtils.getString(b, start, k - start, false, Constants.getEncoding()));
                start = k + 1;
            }
        }
        return l.toArray(new String[0]);
    }

    private static byte[] nulList(String[] names) throws IOException
    {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (String n : names)
        {
            b.write(EssUtils.getBytes(n, false, Constants.getEncoding()));
            b.write(0);
        }
        return b.toByteArray();
    }

    private static boolean known(Db d, String m)
    {
        if (!d.m_dims.isEmpty())
            return inOutline(d, m);
        for (String key : d.m_cells.keySet())
            for (String k : key.split("\t"))
                if (k.equalsIgnoreCase(m))
                    return true;
        return false;
    }

    private static Lro lro(Call c, EssLROHANDLE handle)
    {
        for (Lro l : area(c).m_lros.getOrDefault(StandInHandlers.activeDb(c), Collections.emptyList()))
            if (l.m_desc.getHObject().getHObject() == handle.getHObject())
                return l;
        throw new Refusal(NO_SUCH_LRO, String.valueOf(handle.getHObject()));
    }

    /** The objects of the cell with exactly these members (in any order), optionally taken away. */
    private static List<Lro> ofCell(Call c, String[] cell, boolean remove)
    {
        TreeMap<String, Boolean> want = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String m : cell)
            want.put(m, Boolean.TRUE);
        List<Lro> out = new ArrayList<>();
        for (Lro l : area(c).m_lros.getOrDefault(StandInHandlers.activeDb(c), Collections.emptyList()))
        {
            TreeMap<String, Boolean> have = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (String m : l.m_cell)
                have.put(m, Boolean.TRUE);
            if (have.keySet().equals(want.keySet()))
                out.add(l);
        }
        if (remove)
            area(c).m_lros.getOrDefault(StandInHandlers.activeDb(c), new ArrayList<>()).removeAll(out);
        return out;
    }

    private static List<Lro> ofUser(Call c, String user, long date, boolean remove)
    {
        List<Lro> out = new ArrayList<>();
        List<Lro> all = area(c).m_lros.getOrDefault(StandInHandlers.activeDb(c), new ArrayList<>());
        for (Lro l : all)
            if ((user == null || user.length() == 0 || user.equalsIgnoreCase(l.m_desc.getUserName()))
                && (date <= 0 || l.m_desc.getUpdateDate() <= date))
                out.add(l);
        if (remove)
            all.removeAll(out);
        return out;
    }

    // ---------------------------------------------------------------------------------------
    // Drill-through URL definitions and UMC data of the active cube (EssAPIDUrl, EssAPIMisc)

    private static void registerDrillThrough(Map<Integer, Handler> h)
    {
        // EssCreateDrillThruURL / EssUpdateDrillThruURL (struct 70, global flag)
        h.put(11062, c -> {
            EssDURLINFO u = (EssDURLINFO) c.o(0);
            if (urls(c).containsKey(u.getUrlName()))
                throw new Refusal(EssMessage.AD_AMSG_FAE, u.getUrlName());
            urls(c).put(u.getUrlName(), u);
        });
        h.put(11063, c -> {
            EssDURLINFO u = (EssDURLINFO) c.o(0);
            url(c, u.getUrlName());
            urls(c).put(u.getUrlName(), u);
        });
        // EssDeleteDrillThruURL / EssGetDrillThruURL: name
        h.put(11064, c -> urls(c).remove(url(c, c.s(0)).getUrlName()));
        h.put(11066, c -> c.struct(S_DURLINFO, url(c, c.s(0))));
        // EssListDrillThruURLs -> short n, n x struct 70
        h.put(11065, c -> {
            c.put(4, (short) urls(c).size());
            for (EssDURLINFO u : urls(c).values())
                c.struct(S_DURLINFO, u);
        });
        // EssGetCellDrillThruReports: short n, n cells (member names) -> short m, m URL names.
        // The first line of a URL's text is the URL; the others are the regions it serves (a URL
        // without regions serves every cell). A URL serves the cells when a region names one of
        // their members.
        h.put(11067, c -> {
            List<String> cellMembers = new ArrayList<>();
            for (int k = 1; k <= c.sh(0); k++)
                cellMembers.addAll(members(c.s(k)));
            List<String> names = new ArrayList<>();
            for (EssDURLINFO u : urls(c).values())
            {
                String[] text = u.getUrlText() == null ? new String[0] : u.getUrlText();
                boolean serves = text.length <= 1;
                for (int k = 1; k < text.length; k++)
                    for (String m : members(text[k]))
                        for (String x : cellMembers)
                            serves |= m.equalsIgnoreCase(x);
                if (serves)
                    names.add(u.getUrlName());
            }
            c.put(4, (short) names.size());
            for (String n : names)
                c.str(n);
        });
        // essOtlGetSrvUMCData / essOtlSetSrvUMCData
        h.put(11612, c -> c.str(area(c).m_umc.getOrDefault(StandInHandlers.activeDb(c), "")));
        h.put(11613, c -> area(c).m_umc.put(StandInHandlers.activeDb(c), StandInHandlers.nz(c.s(0))));
    }

    private static Map<String, EssDURLINFO> urls(Call c)
    {
        return area(c).m_urls.computeIfAbsent(StandInHandlers.activeDb(c), x -> new TreeMap<>(String.CASE_INSENSITIVE_ORDER));
    }

    private static EssDURLINFO url(Call c, String name)
    {
        EssDURLINFO u = name == null ? null : urls(c).get(name);
        if (u == null)
            throw new Refusal(NO_SUCH_URL, name);
        return u;
    }
}
