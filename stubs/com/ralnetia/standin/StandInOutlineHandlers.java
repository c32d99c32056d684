/*
 * Part of the stand-in OLAP server (see StandInOlapServer): the outline requests of EssOtlNet
 * (REQ_OTL_*, codes 11605 and 11650-11797, 21039/21040), the outline export (11791) and the
 * restructure (11013). A cube's saved outline (Otl) is kept on its StandInState.Db; an outline opened for
 * edit is a copy of it, which a write saves and a close drops. A restructure puts the saved
 * outline into the cube's structure (Db.m_dims, which other requests read) and drops the data of
 * members that are gone. Member handles are member ids, unique within an outline. A saved outline
 * is also written as the cube's outline object in the file form EssOutlineReader reads.
 */
package com.ralnetia.standin;

import com.ralnetia.services.olap.main.Constants;
import com.ralnetia.services.olap.main.EssMessage;
import com.ralnetia.services.olap.main.EssUtils;
import com.ralnetia.services.olap.outline.EssAttributeInfo;
import com.ralnetia.services.olap.outline.EssAttributeSpecs;
import com.ralnetia.services.olap.outline.EssAttributeValue;
import com.ralnetia.services.olap.outline.EssOtlMemberInfo;
import com.ralnetia.services.olap.outline.EssOtlOutError;
import com.ralnetia.services.olap.outline.EssOtlOutlineInfo;
import com.ralnetia.services.olap.outline.EssOtlSmartListInfo;
import com.ralnetia.standin.StandInOlapServer.Call;
import com.ralnetia.standin.StandInOlapServer.Handler;
import com.ralnetia.standin.StandInOlapServer.Refusal;
import com.ralnetia.standin.StandInState.Db;
import com.ralnetia.standin.StandInState.Dimension;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

final class StandInOutlineHandlers
{
    // EssOtlNet struct codes
    private static final int S_MBRINFO = 83, S_ATTRINFO = 91, S_ATTRSPECS = 93, S_SMARTLIST = 109,
        S_OTLINFO = 301, S_OUTERROR = 304;
    private static final short CAT_ATTRIBUTE = 6;
    private static final String DEFAULT_TABLE = "Default";
    private static final int MAX_ALIAS_TABLES = 32;
    private static final List<String> DTS_MEMBERS = List.of("H-T-D", "Y-T-D", "S-T-D", "P-T-D", "Q-T-D",
        "M-T-D", "W-T-D", "D-T-D");

    /** A member (or, below the root, a dimension) with its properties. */
    static final class M implements Serializable
    {
        long m_id;
        EssOtlMemberInfo m_info = new EssOtlMemberInfo();
        M m_parent;
        final List<M> m_kids = new ArrayList<>();
        String m_formula;
        String m_lastFormula;
        String m_comment;
        String m_memberId;
        String m_originalName;
        final Map<String, String> m_aliases = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final List<String> m_udas = new ArrayList<>();
        /** Attribute members associated with a base member; attribute dimensions with a base dimension. */
        final List<M> m_attrs = new ArrayList<>();
        M m_smartList;
        short m_memberType;
        short m_aggLevel;
        M m_renegade;
        boolean m_dimNameUnique = true;

        String name()
        {
            return m_info.getMember();
        }

        boolean shared()
        {
            return m_info.getShare() == 2 || m_info.getShare() == 3;
        }
    }

    /** An outline: its settings and the tree of its dimensions under m_root. */
    static final class Otl implements Serializable
    {
        final M m_root = new M();
        long m_nextId = 1;
        short m_type;
        boolean m_caseSensitive;
        boolean m_autoConfigure;
        boolean m_nonUnique;
        boolean m_memberType;
        boolean m_varying;
        short m_nameType;
        final List<String> m_tables = new ArrayList<>(List.of(DEFAULT_TABLE));
        final Map<String, List<String>> m_languages = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        String m_altIdTable = "";
        EssAttributeSpecs m_specs = defaultSpecs();
        /** Generation and level names by "dim/number". */
        final Map<String, String> m_genNames = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, String> m_levelNames = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        /** Time-series members: aliases by "member/table", enabled ones with their generation. */
        final Map<String, String> m_dtsAliases = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, Short> m_dtsEnabled = new LinkedHashMap<>();
        final List<List<M>> m_hints = new ArrayList<>();
        M m_compression;
        /** Smart lists are nodes outside the member tree (name, ids and texts in m_udas/m_aliases). */
        final List<SmartList> m_smartLists = new ArrayList<>();
        String m_smDateFormat = "mm/dd/yyyy";
        /** The cube structure (Db.m_dims) this outline was last put into or taken from. */
        String m_synced;
        /** When the outline was last saved (or made), in seconds; the outline file carries it. */
        long m_time = System.currentTimeMillis() / 1000;
    }

    static final class SmartList implements Serializable
    {
        M m_node = new M();
        String m_missing = "#Missing";
        String m_outOfRange = "#OutOfRange";
        long[] m_ids = new long[0];
        String[] m_texts = new String[0];
    }

    /** An outline opened for edit on one cube. */
    private static final class Edit
    {
        Db m_db;
        String m_app;
        Otl m_otl;
        boolean m_readOnly;
    }

    private static final Map<StandInState, Map<Long, Edit>> s_edits = new WeakHashMap<>();
    private static long s_nextHandle = 1;

    private StandInOutlineHandlers()
    {
    }

    static void register(Map<Integer, Handler> h)
    {
        registerOutlines(h);
        registerMembers(h);
        registerProperties(h);
        registerAliasTables(h);
        registerNames(h);
        registerAttributes(h);
        registerAso(h);
        registerSmartLists(h);
    }

    // ---------------------------------------------------------------------------------------
    // Open, write, close, verify, restructure, export

    private static void registerOutlines(Map<Integer, Handler> h)
    {
        // essOtlOpenOutline: type, app, cube, readonly, keep, shared -> width, handle
        h.put(11650, c -> {
            Db db = c.m_state.db(c.s(1), c.s(2));
            Edit e = new Edit();
            e.m_db = db;
            e.m_app = c.m_state.app(c.s(1)).m_name;
            e.m_otl = load(db);
            e.m_readOnly = c.b(3);
            long handle = s_nextHandle++;
            edits(c).put(handle, e);
            c.put(4, (short) 4);
            c.put(18, handle);
        });
        // essOtlWriteOutline: handle, unlock handle, flag
        h.put(11757, c -> save(c, forEdit(c)));
        // essOtlCloseOutline: handle
        h.put(11652, c -> {
            edit(c);
            edits(c).remove(c.l(0));
        });
        // REQ_OTL_SRVUPDATETIME: handle -> the time of the outline
        h.put(11605, c -> c.put(6, (int) edit(c).m_otl.m_time));
        // essOtlGetOutlineInfo: handle -> struct 301
        h.put(11651, c -> c.struct(S_OTLINFO, outlineInfo(edit(c).m_otl)));
        // essOtlSetOutlineInfo: handle, struct 301, update flag
        h.put(11655, c -> {
            Otl o = forEdit(c).m_otl;
            EssOtlOutlineInfo i = (EssOtlOutlineInfo) c.o(1);
            o.m_type = i.getOutlineType();
            o.m_caseSensitive = i.getIfCaseSensitive();
            o.m_autoConfigure = i.getIfAutoConfigure();
            o.m_nonUnique = i.getIfNonUniqueName();
            o.m_memberType = i.getIfEnableMemberType();
            o.m_varying = i.getIfEnableVaryingAttrs();
        });
        // essOtlVerifyOutline: handle, flag -> reserved, count, count x struct 304
        h.put(11661, c -> {
            List<EssOtlOutError> errs = verify(edit(c).m_otl);
            c.put(18, 0L);
            c.put(18, (long) errs.size());
            for (EssOtlOutError e : errs)
                c.struct(S_OUTERROR, e);
        });
        // essOtlWrapMemberNames: handle, name -> the name in brackets, qualified by its ancestors
        // when it is not unique
        h.put(11759, c -> {
            Otl o = edit(c).m_otl;
            String name = c.s(1);
            List<M> same = named(o, name, false);
            if (same.isEmpty())
                c.str(name);
            else if (same.size() == 1 && !o.m_nonUnique)
                c.str("[" + name + "]");
            else
                c.str(qualified(same.get(0)));
        });
        // essOtlSortChildren: handle, parent (0: the dimensions), order (0 ascending)
        h.put(11658, c -> {
            Otl o = forEdit(c).m_otl;
            M p = c.l(1) == 0 ? o.m_root : m(o, c.l(1));
            Comparator<M> cmp = (a, b) -> o.m_caseSensitive ? a.name().compareTo(b.name())
                                                           : a.name().compareToIgnoreCase(b.name());
            p.m_kids.sort(c.sh(2) == 0 ? cmp : cmp.reversed());
        });
        // essOtlGenerateCurrencyOutline: handle -> the handle of a new currency outline
        h.put(11659, c -> {
            Edit src = edit(c);
            Edit e = new Edit();
            e.m_db = src.m_db;
            e.m_app = src.m_app;
            e.m_otl = currencyOutline(src.m_otl);
            long handle = s_nextHandle++;
            edits(c).put(handle, e);
            c.put(18, handle);
        });
        // EssAPIData.Restructure: temp name, option (1 keep all, 2 discard all, 3 keep level 0,
        // 4 keep input): the saved outline becomes the cube's structure
        h.put(11013, c -> restructure(StandInHandlers.activeDb(c), c.sh(1)));
        // EssMAPIDir.ExportOutline: object (flag, name, app, cube, type), options, temp object
        // name -> the saved outline as XML in the temp object
        h.put(11791, c -> {
            Db db = c.m_state.db(c.s(2), c.s(3));
            StandInState.Obj tmp = c.m_state.object(StandInHandlers.OBJ_CUSTOM, c.s(2), c.s(3), c.s(6));
            tmp.m_data = export(load(db)).getBytes(StandardCharsets.UTF_8);
        });
    }

    // ---------------------------------------------------------------------------------------
    // Members: structure, navigation, look-up

    private static void registerMembers(Map<Integer, Handler> h)
    {
        // essOtlAddMember: handle, struct 83, parent, sibling, after-sibling flag, flag -> id
        h.put(11662, c -> c.put(18, add(c, forEdit(c).m_otl, (EssOtlMemberInfo) c.o(1), c.l(2), c.l(3), c.sh(4)).m_id));
        // essOtlAddMemberAndID: handle, struct 83, member id, parent, sibling, flag -> id
        h.put(11664, c -> {
            M m = add(c, forEdit(c).m_otl, (EssOtlMemberInfo) c.o(1), c.l(3), c.l(4), c.sh(5));
            m.m_memberId = c.s(2);
            c.put(18, m.m_id);
        });
        // essOtlAddDimension: handle, struct 83, previous dimension (0: first), data dim -> id
        h.put(11665, c -> {
            Otl o = forEdit(c).m_otl;
            EssOtlMemberInfo i = (EssOtlMemberInfo) c.o(1);
            checkNewName(o, i.getMember(), o.m_root, false);
            M m = node(o, i);
            int at = c.l(2) == 0 ? 0 : o.m_root.m_kids.indexOf(dimension(o, c.l(2))) + 1;
            insert(o.m_root, m, at);
            c.put(18, m.m_id);
        });
        // essOtlDeleteMember: handle, member, option
        h.put(11666, c -> {
            Otl o = forEdit(c).m_otl;
            remove(o, m(o, c.l(1)));
        });
        // essOtlDeleteDimension: handle, dimension, data dim
        h.put(11667, c -> {
            Otl o = forEdit(c).m_otl;
            remove(o, dimension(o, c.l(1)));
        });
        // essOtlRenameMember: handle, member, new name, flag
        h.put(11669, c -> {
            Otl o = forEdit(c).m_otl;
            M m = m(o, c.l(1));
            String name = c.s(2);
            checkName(name);
            for (M x : named(o, name, false))
                if (x != m && (!o.m_nonUnique || x.m_parent == m.m_parent || x.m_parent == o.m_root))
                    throw new Refusal(EssMessage.OTLAPI_ERR_RENAMENAMEUSED, name);
            if (m.m_originalName == null)
                m.m_originalName = m.name();
            m.m_info.setMember(name);
        });
        // essOtlMoveMember: handle, member, parent (0: its dimension), sibling (0: first)
        h.put(11670, c -> {
            Otl o = forEdit(c).m_otl;
            M m = m(o, c.l(1));
            if (m.m_parent == o.m_root)
                throw new Refusal(EssMessage.OTLAPI_BAD_MOVE);
            M p = c.l(2) == 0 ? dim(m) : m(o, c.l(2));
            if (isAncestor(m, p) || dim(p) != dim(m))
                throw new Refusal(EssMessage.OTLAPI_BAD_MOVE);
            int at = 0;
            if (c.l(3) != 0)
            {
                M sib = m(o, c.l(3));
                if (sib.m_parent != p || sib == m)
                    throw new Refusal(EssMessage.OTLAPI_BAD_MOVE);
                at = p.m_kids.indexOf(sib) + 1;
                if (m.m_parent == p && p.m_kids.indexOf(m) < p.m_kids.indexOf(sib))
                    at--;
            }
            m.m_parent.m_kids.remove(m);
            insert(p, m, at);
        });
        // essOtlFindMemberEx: handle, name, find-all flag -> id (0: none)
        h.put(11671, c -> {
            List<M> l = named(edit(c).m_otl, c.s(1), true);
            c.put(18, l.isEmpty() ? 0L : l.get(0).m_id);
        });
        // essOtlFindAlias: handle, alias, table -> id (0: none)
        h.put(11672, c -> {
            M m = byAlias(edit(c).m_otl, c.s(1), c.s(2));
            c.put(18, m == null ? 0L : m.m_id);
        });
        // essOtlGetMemberInfo: handle, id -> struct 83; the array form: handle, count, ids ->
        // count x struct 83, then count ints
        h.put(11675, c -> {
            Otl o = edit(c).m_otl;
            c.struct(S_MBRINFO, info(o, m(o, c.l(1))));
        });
        h.put(11681, c -> {
            Otl o = edit(c).m_otl;
            int n = c.sh(1);
            for (int k = 0; k < n; k++)
                c.struct(S_MBRINFO, info(o, m(o, c.l(2 + k))));
            for (int k = 0; k < n; k++)
                c.put(5, (int) c.l(2 + k));
        });
        // essOtlSetMemberInfo: handle, id, struct 83, type
        h.put(11677, c -> {
            Otl o = forEdit(c).m_otl;
            M m = m(o, c.l(1));
            EssOtlMemberInfo i = (EssOtlMemberInfo) c.o(2);
            EssOtlMemberInfo t = m.m_info;
            t.setConsolidation(i.getConsolidation());
            t.setIfTwoPass(i.getIfTwoPass());
            t.setIfExpense(i.getIfExpense());
            t.setConversion(i.getConversion());
            t.setCurMember(i.getCurMember());
            t.setTimeBalance(i.getTimeBalance());
            t.setSkip(i.getSkip());
            t.setShare(i.getShare());
            t.setStorage(i.getStorage());
            t.setCategory(i.getCategory());
            t.setStorageCategory(i.getStorageCategory());
            t.setComment(i.getComment());
            t.setIfFlow(i.getIfFlow());
            if (i.getAttribute() != null)
                t.setAttribute(i.getAttribute());
        });
        // navigation: handle[, member] -> id (0: none)
        h.put(11678, c -> {
            Otl o = edit(c).m_otl;
            c.put(18, o.m_root.m_kids.isEmpty() ? 0L : o.m_root.m_kids.get(0).m_id);
        });
        h.put(11679, c -> {
            M m = m(edit(c).m_otl, c.l(1));
            c.put(18, m.m_kids.isEmpty() ? 0L : m.m_kids.get(0).m_id);
        });
        h.put(11680, c -> {
            M m = m(edit(c).m_otl, c.l(1));
            c.put(18, m.m_parent.m_parent == null ? 0L : m.m_parent.m_id);
        });
        h.put(11682, c -> c.put(18, id(sibling(m(edit(c).m_otl, c.l(1)), 1))));
        h.put(11683, c -> c.put(18, id(sibling(m(edit(c).m_otl, c.l(1)), -1))));
        // essOtlGetNextSharedMember: handle, member -> the next member of that name that is
        // shared, in outline order (0: none)
        h.put(11684, c -> {
            Otl o = edit(c).m_otl;
            M m = m(o, c.l(1));
            List<M> all = all(o);
            long next = 0;
            for (int k = all.indexOf(m) + 1; k < all.size() && next == 0; k++)
                if (all.get(k).shared() && same(o, all.get(k).name(), m.name()))
                    next = all.get(k).m_id;
            c.put(18, next);
        });
        // essOtlGetSharedMembers: handle, member -> int n, n ids of its shared members
        h.put(11685, c -> {
            Otl o = edit(c).m_otl;
            M m = m(o, c.l(1));
            List<M> l = new ArrayList<>();
            for (M x : all(o))
                if (x != m && x.shared() && same(o, x.name(), m.name()))
                    l.add(x);
            c.put(6, l.size());
            for (M x : l)
                c.put(18, x.m_id);
        });
        // essOtlGetMemberField: handle, member, field -> the value, typed as EssOtlNet reads it
        h.put(11714, c -> {
            Otl o = edit(c).m_otl;
            field(c, o, m(o, c.l(1)), c.l(2));
        });
        // essOtlGetMemberUniqueName: handle, member
        h.put(11751, c -> {
            Otl o = edit(c).m_otl;
            c.str(info(o, m(o, c.l(1))).getUniqueName());
        });
        // name uniqueness of the outline and its dimensions
        h.put(11756, c -> c.put(9, edit(c).m_otl.m_nonUnique));
        h.put(11752, c -> {
            Otl o = edit(c).m_otl;
            c.put(6, duplicates(o, dimension(o, c.l(1)), 0, 0));
        });
        h.put(11753, c -> {
            Otl o = edit(c).m_otl;
            c.put(9, duplicates(o, dimension(o, c.l(1)), 0, 0) == 0);
        });
        // handle, dimension, by generation (else level), number
        h.put(11754, c -> {
            Otl o = edit(c).m_otl;
            c.put(9, duplicates(o, dimension(o, c.l(1)), c.b(2) ? 1 : 2, c.sh(3)) == 0);
        });
        h.put(11716, c -> {
            Otl o = edit(c).m_otl;
            c.put(9, dimension(o, c.l(1)).m_dimNameUnique);
        });
        h.put(11717, c -> {
            Otl o = forEdit(c).m_otl;
            dimension(o, c.l(1)).m_dimNameUnique = c.b(2);
        });
        // essOtlReorderHierarchies: handle, dimension, n, n x struct 304 naming its top members
        // in their new order
        h.put(11700, c -> {
            Otl o = forEdit(c).m_otl;
            M d = dimension(o, c.l(1));
            List<M> order = new ArrayList<>();
            for (int k = 0; k < c.l(2); k++)
            {
                M x = m(o, ((EssOtlOutError) c.o(3 + k)).getHMember());
                if (x.m_parent != d)
                    throw new Refusal(EssMessage.OTLAPI_BAD_MEMBER);
                order.add(x);
            }
            d.m_kids.removeAll(order);
            d.m_kids.addAll(0, order);
        });
    }

    // ---------------------------------------------------------------------------------------
    // Member properties: formulas, aliases, comments, UDAs, names, ids, types

    private static void registerProperties(Map<Integer, Handler> h)
    {
        h.put(11687, c -> c.str(mbr(c).m_formula));
        h.put(11686, c -> c.str(mbr(c).m_lastFormula));
        // essOtlSetMemberFormula: handle, member, formula, flag
        h.put(11688, c -> {
            M m = editMbr(c);
            if (m.shared())
                throw new Refusal(EssMessage.OTLAPI_ERR_SHAREDMEMBERFORMULA, m.name());
            m.m_lastFormula = m.m_formula;
            m.m_formula = c.s(2);
        });
        h.put(11699, c -> {
            M m = editMbr(c);
            if (m.m_formula == null)
                throw new Refusal(EssMessage.OTLAPI_ERR_NOFORMULA, m.name());
            m.m_lastFormula = m.m_formula;
            m.m_formula = null;
        });
        // essOtlGetMemberAlias: handle, member, table -> alias ("" when it has none)
        h.put(11701, c -> {
            Otl o = edit(c).m_otl;
            c.str(m(o, c.l(1)).m_aliases.get(table(o, c.s(2))));
        });
        // essOtlSetMemberAlias: handle, member, alias, table, flag
        h.put(11702, c -> {
            Otl o = forEdit(c).m_otl;
            M m = m(o, c.l(1));
            String table = table(o, c.s(3));
            checkName(c.s(2));
            M other = byAlias(o, c.s(2), table);
            if ((other != null && other != m && !o.m_nonUnique) || (!named(o, c.s(2), false).isEmpty()
                                                                    && !c.s(2).equalsIgnoreCase(m.name())))
                throw new Refusal(EssMessage.OTLAPI_ERR_DUPLICATEALIAS, c.s(2));
            m.m_aliases.put(table, c.s(2));
        });
        h.put(11708, c -> {
            Otl o = forEdit(c).m_otl;
            if (m(o, c.l(1)).m_aliases.remove(table(o, c.s(2))) == null)
                throw new Refusal(EssMessage.OTLAPI_ERR_NOALIAS);
        });
        h.put(11709, c -> c.str(mbr(c).m_comment));
        h.put(11710, c -> editMbr(c).m_comment = c.s(2));
        // essOtlGetUserAttributes: handle, member -> short n, n names
        h.put(11711, c -> {
            M m = mbr(c);
            c.put(4, (short) m.m_udas.size());
            for (String u : m.m_udas)
                c.str(u);
        });
        h.put(11712, c -> {
            M m = editMbr(c);
            String uda = c.s(2);
            if (uda == null || uda.length() == 0)
                throw new Refusal(EssMessage.OTLAPI_BAD_USERATTR, uda);
            if (m.shared())
                throw new Refusal(EssMessage.OTLAPI_ERR_SHAREUDA, m.name());
            for (String u : m.m_udas)
                if (u.equalsIgnoreCase(uda))
                    throw new Refusal(EssMessage.OTLAPI_BAD_USERATTR, uda);
            m.m_udas.add(uda);
        });
        h.put(11713, c -> {
            M m = editMbr(c);
            if (!m.m_udas.removeIf(u -> u.equalsIgnoreCase(c.s(2))))
                throw new Refusal(EssMessage.OTLAPI_NO_USERATTR, c.s(2));
        });
        // essOtlGetDimensionUserAttributes: handle, counts, query, options, dimension, s1, s2 ->
        // int n, the UDAs used in the dimension
        h.put(11736, c -> {
            Otl o = edit(c).m_otl;
            M d = dimOf(o, c.s(4));
            List<String> udas = new ArrayList<>();
            for (M x : subtree(d))
                for (String u : x.m_udas)
                    if (udas.stream().noneMatch(u::equalsIgnoreCase))
                        udas.add(u);
            c.put(6, udas.size());
            for (String u : udas)
                c.str(u);
        });
        h.put(11690, c -> {
            M m = mbr(c);
            c.str(m.m_originalName == null ? m.name() : m.m_originalName);
        });
        h.put(11689, c -> editMbr(c).m_originalName = c.s(2));
        // essOtlSetMemberId: handle, member, id (unique in the outline)
        h.put(11703, c -> {
            Otl o = forEdit(c).m_otl;
            M m = m(o, c.l(1));
            for (M x : all(o))
                if (x != m && c.s(2).equals(x.m_memberId))
                    throw new Refusal(EssMessage.OTLAPI_ERR_ADDNAMEUSED, c.s(2));
            m.m_memberId = c.s(2);
        });
        // hierarchy type, alternate hierarchies, solve orders: handle, member, value
        h.put(11692, c -> editMbr(c).m_info.setHierarchyType((byte) c.i(2)));
        h.put(11694, c -> editMbr(c).m_info.setIfHasHAEnabled(c.b(2)));
        h.put(11696, c -> editMbr(c).m_info.setSolveOrder((byte) c.i(2)));
        h.put(11698, c -> editMbr(c).m_info.setDimSolveOrder((byte) c.i(2)));
        // essOtlGetMemberProperty: handle, member, property (0 type: short; 1 format: string)
        h.put(11781, c -> {
            M m = mbr(c);
            if (c.sh(2) == 0)
                c.put(4, m.m_memberType);
            else if (c.sh(2) == 1)
                c.str(m.m_info.getFormatString());
        });
        // essOtlSetMemberProperty: handle, member, property, value
        h.put(11782, c -> {
            M m = editMbr(c);
            if (c.sh(2) == 0)
                m.m_memberType = c.sh(3);
            else if (c.sh(2) == 1)
                m.m_info.setFormatString(c.s(3));
            else
                throw new Refusal(EssMessage.OTLAPI_ERR_ILLEGALOPTION);
        });
    }

    // ---------------------------------------------------------------------------------------
    // Alias tables and their languages

    private static void registerAliasTables(Map<Integer, Handler> h)
    {
        // essOtlCreateAliasTable: handle, name, flags
        h.put(11721, c -> {
            Otl o = forEdit(c).m_otl;
            String name = c.s(1);
            if (name == null || name.length() == 0 || name.length() > 30)
                throw new Refusal(EssMessage.OTLAPI_ERR_ALIASTABLENAME, name);
            if (tableIndex(o, name) >= 0)
                throw new Refusal(EssMessage.OTLAPI_ERR_ALIASTABLEEXISTS, name);
            if (o.m_tables.size() >= MAX_ALIAS_TABLES)
                throw new Refusal(EssMessage.OTLAPI_ERR_MAXALIASTABLES);
            o.m_tables.add(name);
        });
        // essOtlCopyAliasTable: handle, source, target, overwrite: the target is created when it
        // is missing, and an existing target is cleared first only with overwrite
        h.put(11722, c -> {
            Otl o = forEdit(c).m_otl;
            String src = table(o, c.s(1));
            String dst = c.s(2);
            if (tableIndex(o, dst) < 0)
                o.m_tables.add(dst);
            dst = table(o, dst);
            if (dst.equalsIgnoreCase(src))
                throw new Refusal(EssMessage.OTLAPI_ERR_COPYALIASTABLE, dst);
            for (M x : all(o))
            {
                if (c.b(3))
                    x.m_aliases.remove(dst);
                String a = x.m_aliases.get(src);
                if (a != null && !x.m_aliases.containsKey(dst))
                    x.m_aliases.put(dst, a);
            }
        });
        // essOtlRenameAliasTable: handle, old, new, flag
        h.put(11723, c -> {
            Otl o = forEdit(c).m_otl;
            String old = table(o, c.s(1));
            if (old.equalsIgnoreCase(DEFAULT_TABLE))
                throw new Refusal(EssMessage.OTLAPI_ERR_RENAMEDEFALIAS);
            if (tableIndex(o, c.s(2)) >= 0)
                throw new Refusal(EssMessage.OTLAPI_ERR_ALIASTABLEEXISTS, c.s(2));
            o.m_tables.set(tableIndex(o, old), c.s(2));
            for (M x : all(o))
            {
                String a = x.m_aliases.remove(old);
                if (a != null)
                    x.m_aliases.put(c.s(2), a);
            }
            List<String> lang = o.m_languages.remove(old);
            if (lang != null)
                o.m_languages.put(c.s(2), lang);
        });
        // essOtlClearAliasTable: handle, name
        h.put(11724, c -> {
            Otl o = forEdit(c).m_otl;
            String t = table(o, c.s(1));
            for (M x : all(o))
                x.m_aliases.remove(t);
        });
        // essOtlDeleteAliasTable: handle, name
        h.put(11725, c -> {
            Otl o = forEdit(c).m_otl;
            String t = table(o, c.s(1));
            if (t.equalsIgnoreCase(DEFAULT_TABLE))
                throw new Refusal(EssMessage.OTLAPI_ERR_DELETEDEFALIAS);
            o.m_tables.remove(t);
            o.m_languages.remove(t);
            for (M x : all(o))
                x.m_aliases.remove(t);
            if (o.m_altIdTable.equalsIgnoreCase(t))
                o.m_altIdTable = "";
        });
        h.put(11796, c -> {
            Otl o = forEdit(c).m_otl;
            o.m_altIdTable = c.s(1) == null || c.s(1).length() == 0 ? "" : table(o, c.s(1));
        });
        h.put(11797, c -> c.str(edit(c).m_otl.m_altIdTable));
        // essOtlGetAliasTableLanguages: handle, table -> int n, n languages
        h.put(11792, c -> {
            Otl o = edit(c).m_otl;
            List<String> l = o.m_languages.getOrDefault(table(o, c.s(1)), List.of());
            c.put(6, l.size());
            for (String s : l)
                c.str(s);
        });
        // essOtlSetAliasTableLanguage: handle, table, language (added to the table's list)
        h.put(11790, c -> {
            Otl o = forEdit(c).m_otl;
            List<String> l = o.m_languages.computeIfAbsent(table(o, c.s(1)), k -> new ArrayList<>());
            if (l.stream().noneMatch(c.s(2)::equalsIgnoreCase))
                l.add(c.s(2));
        });
        h.put(11793, c -> {
            Otl o = forEdit(c).m_otl;
            o.m_languages.remove(table(o, c.s(1)));
        });
    }

    // ---------------------------------------------------------------------------------------
    // Generation and level names, time-series members

    private static void registerNames(Map<Integer, Handler> h)
    {
        // essOtlSetGenName / SetLevelName: handle, dim, number, name, fail-on-duplicate
        h.put(11728, c -> setGenLevelName(c, true));
        h.put(11732, c -> setGenLevelName(c, false));
        // essOtlGetGenName: handle, dim, gen -> name, whether the names at it are unique
        h.put(11729, c -> {
            Otl o = edit(c).m_otl;
            M d = dimOf(o, c.s(1));
            String name = o.m_genNames.get(d.name() + "/" + c.sh(2));
            if (name == null)
                throw new Refusal(EssMessage.OTLAPI_NO_GENLEVELNAME);
            c.str(name);
            c.put(9, duplicates(o, d, 1, c.sh(2)) == 0);
        });
        // essOtlGetLevelName (11733): handle, dim, level (short) -> name, unique;
        // essOtlGetLevelNamesEx2 (11761): handle, dim, option (int) -> int n, n names
        h.put(11733, c -> {
            Otl o = edit(c).m_otl;
            M d = dimOf(o, c.s(1));
            if (c.m_code == 11761)
            {
                List<String> l = new ArrayList<>();
                for (Map.Entry<String, String> e : o.m_levelNames.entrySet())
                    if (e.getKey().startsWith(d.name().toLowerCase(Locale.ROOT) + "/")
                        || e.getKey().regionMatches(true, 0, d.name() + "/", 0, d.name().length() + 1))
                        l.add(e.getValue());
                c.put(6, l.size());
                for (String s : l)
                    c.str(s);
                return;
            }
            String name = o.m_levelNames.get(d.name() + "/" + c.sh(2));
            if (name == null)
                throw new Refusal(EssMessage.OTLAPI_NO_GENLEVELNAME);
            c.str(name);
            c.put(9, duplicates(o, d, 2, c.sh(2)) == 0);
        });
        h.put(11761, h.get(11733));
        // essOtlGetGenNames (11730) / Ex2 (11760): handle, dim, from, to -> int n, n x (number,
        // name[, unique])
        Handler genNames = c -> {
            Otl o = edit(c).m_otl;
            M d = dimOf(o, c.s(1));
            List<Short> nums = new ArrayList<>();
            for (short g = 1; g <= 255; g++)
                if (o.m_genNames.containsKey(d.name() + "/" + g)
                    && (c.l(2) == 0 || g >= c.l(2)) && (c.l(3) == 0 || g <= c.l(3)))
                    nums.add(g);
            c.put(6, nums.size());
            for (short g : nums)
            {
                c.put(4, g);
                c.str(o.m_genNames.get(d.name() + "/" + g));
                if (c.m_code == 11760)
                    c.put(9, duplicates(o, d, 1, g) == 0);
            }
        };
        h.put(11730, genNames);
        h.put(11760, genNames);
        h.put(11731, c -> deleteGenLevelName(c, true));
        h.put(11735, c -> deleteGenLevelName(c, false));
        // essOtlGetDTSMemberAlias: handle, member, table -> alias
        h.put(11738, c -> {
            Otl o = edit(c).m_otl;
            String a = o.m_dtsAliases.get(dts(c.s(1)) + "/" + table(o, c.s(2)));
            if (a == null)
                throw new Refusal(EssMessage.OTLAPI_ERR_NOALIAS);
            c.str(a);
        });
        // essOtlSetDTSMemberAlias: handle, member, alias, table
        h.put(11739, c -> {
            Otl o = forEdit(c).m_otl;
            checkName(c.s(2));
            o.m_dtsAliases.put(dts(c.s(1)) + "/" + table(o, c.s(3)), c.s(2));
        });
        h.put(11740, c -> {
            Otl o = forEdit(c).m_otl;
            if (o.m_dtsAliases.remove(dts(c.s(1)) + "/" + table(o, c.s(2))) == null)
                throw new Refusal(EssMessage.OTLAPI_ERR_NOALIAS);
        });
        // essOtlEnableDTSMember: handle, member, generation, enable. The generation must exist
        // in the time dimension.
        h.put(11741, c -> {
            Otl o = forEdit(c).m_otl;
            String name = dts(c.s(1));
            if (!c.b(3))
            {
                o.m_dtsEnabled.remove(name);
                return;
            }
            M time = null;
            for (M d : o.m_root.m_kids)
                if (d.m_info.getCategory() == 2)
                    time = d;
            if (time == null)
                throw new Refusal(EssMessage.OTLAPI_ERR_NOTIMEDIM);
            int depth = 0;
            for (M x : subtree(time))
                depth = Math.max(depth, gen(x));
            if (c.sh(2) < 1 || c.sh(2) > depth)
                throw new Refusal(EssMessage.OTLAPI_ERR_NODTSMBRANDGENMATCH, name);
            o.m_dtsEnabled.put(name, c.sh(2));
        });
        // essOtlGetEnabledDTSMembers: handle -> short n, n x (generation, member)
        h.put(11742, c -> {
            Otl o = edit(c).m_otl;
            c.put(4, (short) o.m_dtsEnabled.size());
            for (Map.Entry<String, Short> e : o.m_dtsEnabled.entrySet())
            {
                c.put(4, e.getValue());
                c.str(e.getKey());
            }
        });
    }

    // ---------------------------------------------------------------------------------------
    // Attribute dimensions and associations

    private static void registerAttributes(Map<Integer, Handler> h)
    {
        // essOtlAssociateAttributeMember: handle, attribute member, base member, associate
        h.put(11743, c -> {
            Otl o = forEdit(c).m_otl;
            M attr = m(o, c.l(1));
            M base = m(o, c.l(2));
            if (!isAttribute(attr))
                throw new Refusal(EssMessage.OTLAPI_ERR_NOTATTRIBUTE, attr.name());
            if (!attr.m_kids.isEmpty())
                throw new Refusal(EssMessage.OTLAPI_ERR_ATTRNOTLEVELZERO, attr.name());
            if (isAttribute(base))
                throw new Refusal(EssMessage.OTLAPI_ERR_NOTBASEMEMBER, base.name());
            if (!dim(base).m_attrs.contains(dim(attr)))
                throw new Refusal(EssMessage.OTLAPI_ERR_ATTRDIMNOTASSOCIATED, dim(attr).name());
            if (!c.b(3))
            {
                base.m_attrs.remove(attr);
                return;
            }
            for (M x : base.m_attrs)
                if (dim(x) == dim(attr))
                    throw new Refusal(EssMessage.OTLAPI_ERR_ATTRALREADYASSOCIATED, base.name());
            base.m_attrs.add(attr);
        });
        // essOtlDisassociateAttributeMember: handle, attribute member, base member
        h.put(11744, c -> {
            Otl o = forEdit(c).m_otl;
            if (!m(o, c.l(2)).m_attrs.remove(m(o, c.l(1))))
                throw new Refusal(EssMessage.OTLAPI_ERR_ATTRNOTASSOCIATED);
        });
        // essOtlAssociateAttributeDimension: handle, attribute dimension, base dimension
        h.put(11745, c -> {
            Otl o = forEdit(c).m_otl;
            M attr = dimension(o, c.l(1));
            M base = dimension(o, c.l(2));
            if (!isAttribute(attr))
                throw new Refusal(EssMessage.OTLAPI_ERR_NOTATTRIBUTEDIM, attr.name());
            if (isAttribute(base) || base.m_info.getStorage() == 0)
                throw new Refusal(EssMessage.OTLAPI_ERR_NOTSPARSE, base.name());
            if (base.m_attrs.contains(attr))
                throw new Refusal(EssMessage.OTLAPI_ERR_ATTRALREADYASSOCIATED, attr.name());
            base.m_attrs.add(attr);
        });
        // essOtlDisassociateAttributeDimension: the members' associations go with it
        h.put(11746, c -> {
            Otl o = forEdit(c).m_otl;
            M attr = dimension(o, c.l(1));
            M base = dimension(o, c.l(2));
            if (!base.m_attrs.remove(attr))
                throw new Refusal(EssMessage.OTLAPI_ERR_ATTRNOTASSOCIATED, attr.name());
            for (M x : subtree(base))
                x.m_attrs.removeIf(a -> dim(a) == attr);
        });
        // essOtlGetAssociatedAttributes: handle, member -> short n, n ids
        h.put(11747, c -> {
            M m = mbr(c);
            c.put(4, (short) m.m_attrs.size());
            for (M a : m.m_attrs)
                c.put(18, a.m_id);
        });
        // essOtlGetAssociatedAttributesInfo: handle, member -> int n, n x struct 91
        h.put(11737, c -> {
            M m = mbr(c);
            c.put(6, m.m_attrs.size());
            for (M a : m.m_attrs)
                c.struct(S_ATTRINFO, attributeInfo(a));
        });
        // essOtlGetAttributeInfo: handle, member -> struct 91
        h.put(11676, c -> {
            M m = mbr(c);
            if (!isAttribute(m) || m.m_parent.m_parent == null)
                throw new Refusal(EssMessage.OTLAPI_ERR_NOTATTRIBUTE, m.name());
            c.struct(S_ATTRINFO, attributeInfo(m));
        });
        // essOtlFindAttributeMembers: handle, attribute value or name pattern, base dimension
        // or attribute dimension name -> short n, n ids of attribute members that match
        h.put(11749, c -> {
            Otl o = edit(c).m_otl;
            String pattern = c.s(1);
            String dimName = c.s(2);
            List<M> l = new ArrayList<>();
            for (M d : o.m_root.m_kids)
            {
                if (!isAttribute(d))
                    continue;
                boolean dimMatches = dimName == null || dimName.length() == 0 || same(o, d.name(), dimName);
                for (M b : o.m_root.m_kids)
                    dimMatches |= b.m_attrs.contains(d) && same(o, b.name(), dimName);
                if (!dimMatches)
                    continue;
                for (M x : subtree(d))
                    if (x != d && x.m_kids.isEmpty() && (StandInHandlers.wildcard(pattern, x.name())
                                                          || pattern.equalsIgnoreCase(attributeText(x))))
                        l.add(x);
            }
            c.put(4, (short) l.size());
            for (M x : l)
                c.put(18, x.m_id);
        });
        // essOtlGetAttributeSpecifications: handle -> struct 93
        h.put(11748, c -> c.struct(S_ATTRSPECS, edit(c).m_otl.m_specs));
        // essOtlSetAttributeSpecifications: handle, struct 93, flag. Generation-name-by, use-name-of,
        // delimiter (0 '_', 1 '|', 2 '^'), date format and bucketing are codes.
        h.put(11755, c -> {
            EssAttributeSpecs s = (EssAttributeSpecs) c.o(1);
            if (s.getGenNameBy() < 0 || s.getGenNameBy() > 1)
                throw new Refusal(EssMessage.OTLAPI_ERR_ATTRGENNAMEBY);
            if (s.getUseNameOf() < 0 || s.getUseNameOf() > 4)
                throw new Refusal(EssMessage.OTLAPI_ERR_ATTRUSENAMEOF);
            if (s.getDelimiter() < 0 || s.getDelimiter() > 2)
                throw new Refusal(EssMessage.OTLAPI_ERR_ATTRDELIMITER);
            if (s.getDateFormat() < 0 || s.getDateFormat() > 1)
                throw new Refusal(EssMessage.OTLAPI_ERR_ATTRDATEFORMAT);
            if (s.getBucketingType() < 0 || s.getBucketingType() > 3)
                throw new Refusal(EssMessage.OTLAPI_ERR_ATTRBUCKETING);
            forEdit(c).m_otl.m_specs = s;
        });
    }

    // ---------------------------------------------------------------------------------------
    // Aggregate storage settings: query hints, compression, levels, renegade members

    private static void registerAso(Map<Integer, Handler> h)
    {
        // essOtlDimensionHasHybridChildren: whether a dimension has a stored hierarchy
        // (hierarchy type 0) under a dynamic one (hierarchy type 1), or the reverse
        h.put(11668, c -> {
            boolean hybrid = false;
            for (M d : edit(c).m_otl.m_root.m_kids)
                for (M x : subtree(d))
                    hybrid |= x != d && x.m_info.getHierarchyType() != d.m_info.getHierarchyType()
                              && x.m_parent == d;
            c.put(9, hybrid);
        });
        h.put(11762, c -> c.put(3, mbr(c).m_aggLevel));
        h.put(11763, c -> editMbr(c).m_aggLevel = c.sh(2));
        h.put(11764, c -> {
            M d = edit(c).m_otl.m_compression;
            c.put(18, d == null ? 0L : d.m_id);
        });
        h.put(11765, c -> {
            Otl o = forEdit(c).m_otl;
            o.m_compression = c.l(1) == 0 ? null : dimension(o, c.l(1));
        });
        // query hints: one member (or 0 for any) per dimension
        h.put(11766, c -> c.put(3, (short) edit(c).m_otl.m_hints.size()));
        h.put(11767, c -> c.put(3, (short) edit(c).m_otl.m_root.m_kids.size()));
        h.put(11768, c -> {
            Otl o = forEdit(c).m_otl;
            o.m_hints.add(hint(c, o, 1, c.sh(1)));
        });
        h.put(11769, c -> {
            Otl o = forEdit(c).m_otl;
            hintAt(o, c.sh(1));
            o.m_hints.remove(c.sh(1));
        });
        // essOtlGetQueryHint: handle, index, size -> size ids
        h.put(11770, c -> {
            Otl o = edit(c).m_otl;
            List<M> hint = hintAt(o, c.sh(1));
            for (int k = 0; k < c.sh(2); k++)
                c.put(18, k < hint.size() && hint.get(k) != null ? hint.get(k).m_id : 0L);
        });
        h.put(11771, c -> {
            Otl o = forEdit(c).m_otl;
            hintAt(o, c.sh(1));
            o.m_hints.set(c.sh(1), hint(c, o, 2, c.sh(2)));
        });
        // renegade member of a dimension
        h.put(21039, c -> {
            Otl o = edit(c).m_otl;
            M r = dimension(o, c.l(1)).m_renegade;
            c.put(18, r == null ? 0L : r.m_id);
        });
        h.put(21040, c -> {
            Otl o = forEdit(c).m_otl;
            M d = dimension(o, c.l(1));
            M r = c.l(2) == 0 ? null : m(o, c.l(2));
            if (r != null && (dim(r) != d || !r.m_kids.isEmpty()))
                throw new Refusal(EssMessage.OTLAPI_ERR_REN_LEVELNONZERO, r.name());
            d.m_renegade = r;
        });
        // outline name type
        h.put(11795, c -> c.put(4, edit(c).m_otl.m_nameType));
        h.put(11794, c -> forEdit(c).m_otl.m_nameType = c.sh(1));
    }

    // ---------------------------------------------------------------------------------------
    // Smart lists and the text-measure date format

    private static void registerSmartLists(Map<Integer, Handler> h)
    {
        // essOtlCreateSmartList: handle, type, name -> id
        h.put(11772, c -> {
            Otl o = forEdit(c).m_otl;
            String name = c.s(2);
            checkName(name);
            if (smartList(o, name) != null)
                throw new Refusal(EssMessage.OTLAPI_ERR_ADDNAMEUSED, name);
            SmartList s = new SmartList();
            s.m_node.m_id = o.m_nextId++;
            s.m_node.m_info.setMember(name);
            o.m_smartLists.add(s);
            c.put(18, s.m_node.m_id);
        });
        h.put(11773, c -> {
            Otl o = forEdit(c).m_otl;
            SmartList s = smartList(o, c.l(1));
            o.m_smartLists.remove(s);
            for (M x : all(o))
                if (x.m_smartList == s.m_node)
                    x.m_smartList = null;
        });
        // essOtlFindSmartList: handle, type, name -> id
        h.put(11775, c -> {
            SmartList s = smartList(edit(c).m_otl, c.s(2));
            if (s == null)
                throw new Refusal(EssMessage.OTLAPI_ERR_NAMEDOESNOTEXIST, c.s(2));
            c.put(18, s.m_node.m_id);
        });
        // essOtlGetAllSmartLists: handle, type -> int n, n ids
        h.put(11777, c -> {
            Otl o = edit(c).m_otl;
            c.put(6, o.m_smartLists.size());
            for (SmartList s : o.m_smartLists)
                c.put(18, s.m_node.m_id);
        });
        // essOtlGetSmartListInfo: handle, id -> struct 109
        h.put(11774, c -> {
            SmartList s = smartList(edit(c).m_otl, c.l(1));
            c.struct(S_SMARTLIST, new EssOtlSmartListInfo(s.m_node.name(), s.m_missing, s.m_outOfRange,
                                                          s.m_ids.clone(), s.m_texts.clone()));
        });
        // essOtlPutSmartList: handle, id, n, n ids, n texts, missing text, out-of-range text
        h.put(11776, c -> {
            SmartList s = smartList(forEdit(c).m_otl, c.l(1));
            int n = c.sh(2);
            long[] ids = new long[n];
            String[] texts = new String[n];
            for (int k = 0; k < n; k++)
            {
                ids[k] = c.i(3 + k);
                texts[k] = c.s(3 + n + k);
                for (int j = 0; j < k; j++)
                    if (ids[j] == ids[k])
                        throw new Refusal(EssMessage.OTLAPI_ERR_INVALIDID_SMARTLIST_IMPORTFILE, String.valueOf(ids[k]));
                if (texts[k] == null || texts[k].length() == 0)
                    throw new Refusal(EssMessage.OTLAPI_ERR_MISSINGTEXT_SMARTLIST_IMPORTFILE, String.valueOf(ids[k]));
            }
            s.m_ids = ids;
            s.m_texts = texts;
            s.m_missing = c.s(3 + 2 * n);
            s.m_outOfRange = c.s(4 + 2 * n);
        });
        // the smart list of a member: get handle, member -> id; set handle, list, member
        h.put(11778, c -> {
            M s = mbr(c).m_smartList;
            c.put(18, s == null ? 0L : s.m_id);
        });
        h.put(11779, c -> {
            Otl o = forEdit(c).m_otl;
            m(o, c.l(2)).m_smartList = c.l(1) == 0 ? null : smartList(o, c.l(1)).m_node;
        });
        // references to a smart list: count; up to max ids
        h.put(11783, c -> c.put(6, references(edit(c).m_otl, c.l(1)).size()));
        h.put(11784, c -> {
            List<M> l = references(edit(c).m_otl, c.l(1));
            int n = Math.min(l.size(), c.i(2));
            c.put(6, n);
            for (int k = 0; k < n; k++)
                c.put(18, l.get(k).m_id);
        });
        h.put(11786, c -> c.str(edit(c).m_otl.m_smDateFormat));
        h.put(11787, c -> {
            String f = c.s(1);
            if (f == null || f.length() == 0)
                throw new Refusal(EssMessage.OTLAPI_ERR_ILLEGALSTRING, f);
            forEdit(c).m_otl.m_smDateFormat = f;
        });
    }

    // ---------------------------------------------------------------------------------------
    // Edit sessions

    private static Map<Long, Edit> edits(Call c)
    {
        return s_edits.computeIfAbsent(c.m_state, k -> new HashMap<>());
    }

    private static Edit edit(Call c)
    {
        Edit e = edits(c).get(c.l(0));
        if (e == null)
            throw new Refusal(EssMessage.OTLAPI_BAD_HOUTLINE);
        return e;
    }

    /** The outline of the request, which must have been opened for edit, not read-only. */
    private static Edit forEdit(Call c)
    {
        Edit e = edit(c);
        if (e.m_readOnly)
            throw new Refusal(EssMessage.OTLAPI_ERR_OPENMODE);
        return e;
    }

    private static M mbr(Call c)
    {
        return m(edit(c).m_otl, c.l(1));
    }

    private static M editMbr(Call c)
    {
        return m(forEdit(c).m_otl, c.l(1));
    }

    // ---------------------------------------------------------------------------------------
    // The saved outline and the cube structure

    /** The saved outline of the cube, with what was put into its structure since taken in. */
    static Otl load(Db db) throws IOException
    {
        Otl o = db.m_outline == null ? new Otl() : StandInHandlers.copy((Otl) db.m_outline);
        if (db.m_outline == null || !signature(db).equals(o.m_synced))
            merge(o, db);
        return o;
    }

    /** The member ids of the cube's outline by member name: the member codes a Studio model reads. */
    static Map<String, String> memberIds(Db db) throws IOException
    {
        Map<String, String> ids = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (M m : all(load(db)))
            if (m.m_memberId != null && !m.shared())
                ids.put(m.name(), m.m_memberId);
        return ids;
    }

    private static void save(Call c, Edit e) throws IOException
    {
        e.m_otl.m_time = System.currentTimeMillis() / 1000;
        Otl saved = StandInHandlers.copy(e.m_otl);
        e.m_db.m_outline = saved;
        c.m_state.putObject(StandInHandlers.OBJ_OUTLINE, e.m_app, e.m_db.m_name, e.m_db.m_name,
                            file(saved, e.m_app, e.m_db.m_name, c.m_session.m_user.m_name));
    }

    /** Puts the saved outline into the cube's structure; data of members that are gone goes. */
    static void restructure(Db db, short option) throws IOException
    {
        Otl o = load(db);
        List<Dimension> dims = new ArrayList<>();
        for (M d : o.m_root.m_kids)
        {
            Dimension x = null;
            for (Dimension y : db.m_dims)
                if (y.m_name.equalsIgnoreCase(d.name()))
                    x = y;
            if (x == null)
                x = new Dimension();
            x.m_name = d.name();
            x.m_parents.clear();
            x.m_formulas.clear();
            for (M m : subtree(d))
            {
                if (m != d && !m.shared())
                    x.m_parents.put(m.name(), m.m_parent.name());
                if (m.m_formula != null)
                    x.m_formulas.put(m.name(), m.m_formula);
            }
            dims.add(x);
        }
        db.m_dims.clear();
        db.m_dims.addAll(dims);
        db.m_aliases.clear();
        for (String t : o.m_tables)
        {
            Map<String, String> a = new LinkedHashMap<>();
            for (M m : all(o))
                if (m.m_aliases.containsKey(t))
                    a.put(m.name(), m.m_aliases.get(t));
            db.m_aliases.put(t, a);
        }
        if (option == 2)
            db.m_cells.clear();
        else if (!o.m_root.m_kids.isEmpty())
            db.m_cells.keySet().removeIf(key -> {
                for (String name : key.split("\t"))
                {
                    List<M> l = named(o, name, true);
                    if (l.isEmpty() || (option == 3 && !l.get(0).m_kids.isEmpty()))
                        return true;
                }
                return false;
            });
        o.m_synced = signature(db);
        db.m_outline = o;
    }

    /** The cube structure as text, to tell whether it changed since the outline was put in. */
    private static String signature(Db db)
    {
        StringBuilder b = new StringBuilder();
        for (Dimension d : db.m_dims)
            b.append(d.m_name).append('\n').append(d.m_parents).append(d.m_formulas).append('\n');
        return b.toString();
    }

    /** Takes in the cube structure (members built into it): adds, moves and removes members. */
    private static void merge(Otl o, Db db)
    {
        List<M> dims = new ArrayList<>();
        for (Dimension d : db.m_dims)
        {
            M dim = null;
            for (M x : o.m_root.m_kids)
                if (x.name().equalsIgnoreCase(d.m_name))
                    dim = x;
            if (dim == null)
            {
                dim = node(o, d.m_name);
                dim.m_parent = o.m_root;
            }
            dims.add(dim);
            List<M> seen = new ArrayList<>();
            seen.add(dim);
            for (Map.Entry<String, String> e : d.m_parents.entrySet())
            {
                M p = e.getValue() == null || e.getValue().equalsIgnoreCase(d.m_name) ? dim : inDim(dim, e.getValue());
                if (p == null)
                    continue;
                M m = inDim(dim, e.getKey());
                if (m == null)
                    m = node(o, e.getKey());
                if (m.m_parent != p)
                {
                    if (m.m_parent != null)
                        m.m_parent.m_kids.remove(m);
                    insert(p, m, p.m_kids.size());
                }
                seen.add(m);
            }
            for (M m : subtree(dim))
                if (!seen.contains(m) && !m.shared() && m.m_parent != null)
                    m.m_parent.m_kids.remove(m);
            for (M m : subtree(dim))
                if (d.m_formulas.containsKey(m.name()) && !m.shared())
                    m.m_formula = d.m_formulas.get(m.name());
        }
        o.m_root.m_kids.clear();
        o.m_root.m_kids.addAll(dims);
        for (Map.Entry<String, Map<String, String>> t : db.m_aliases.entrySet())
        {
            if (tableIndex(o, t.getKey()) < 0)
                o.m_tables.add(t.getKey());
            for (Map.Entry<String, String> a : t.getValue().entrySet())
                for (M m : named(o, a.getKey(), false))
                    m.m_aliases.put(t.getKey(), a.getValue());
        }
        o.m_synced = signature(db);
    }

    private static M inDim(M dim, String name)
    {
        for (M m : subtree(dim))
            if (m != dim && !m.shared() && m.name().equalsIgnoreCase(name))
                return m;
        return null;
    }

    // ---------------------------------------------------------------------------------------
    // The member tree

    private static M node(Otl o, String name)
    {
        EssOtlMemberInfo i = new EssOtlMemberInfo();
        i.setMember(name);
        i.setStorage((short) 1);
        return node(o, i);
    }

    private static M node(Otl o, EssOtlMemberInfo i)
    {
        M m = new M();
        m.m_id = o.m_nextId++;
        m.m_info = i.copy();
        return m;
    }

    private static void insert(M parent, M m, int at)
    {
        parent.m_kids.add(Math.max(0, Math.min(at, parent.m_kids.size())), m);
        m.m_parent = parent;
    }

    /** Adds a member under parent, first, or after sibling when the flag is set. */
    private static M add(Call c, Otl o, EssOtlMemberInfo i, long parent, long sibling, short afterSibling)
    {
        M p;
        int at = 0;
        if (afterSibling != 0 && sibling != 0)
        {
            M sib = m(o, sibling);
            if (sib.m_parent == o.m_root)
                throw new Refusal(EssMessage.OTLAPI_ERR_PREVSIBLINGNOTDIM);
            p = sib.m_parent;
            at = p.m_kids.indexOf(sib) + 1;
        }
        else
        {
            p = m(o, parent);
        }
        boolean shared = i.getShare() == 2 || i.getShare() == 3;
        checkNewName(o, i.getMember(), p, shared);
        M m = node(o, i);
        insert(p, m, at);
        return m;
    }

    /**
     * A new member's name must be valid and, unless it is a shared member, not used: anywhere
     * in an outline of unique names, else among its siblings or by a dimension.
     */
    private static void checkNewName(Otl o, String name, M parent, boolean shared)
    {
        checkName(name);
        if (shared)
            return;
        for (M x : named(o, name, false))
            if (!x.shared() && (!o.m_nonUnique || x.m_parent == parent || x.m_parent == o.m_root
                                || parent == o.m_root))
                throw new Refusal(EssMessage.OTLAPI_ERR_ADDNAMEUSED, name);
    }

    private static void checkName(String name)
    {
        if (name == null || name.trim().length() == 0 || name.length() > 80 || "@\\{},-=<().+'_|".indexOf(name.charAt(0)) >= 0
            || name.indexOf('"') >= 0 || name.indexOf('\t') >= 0)
            throw new Refusal(EssMessage.OTLAPI_ERR_ILLEGALNAME, name);
    }

    private static void remove(Otl o, M m)
    {
        m.m_parent.m_kids.remove(m);
        List<M> gone = subtree(m);
        for (M x : all(o))
        {
            x.m_attrs.removeAll(gone);
            if (gone.contains(x.m_renegade))
                x.m_renegade = null;
        }
        for (List<M> hint : o.m_hints)
            for (int k = 0; k < hint.size(); k++)
                if (gone.contains(hint.get(k)))
                    hint.set(k, null);
        if (gone.contains(o.m_compression))
            o.m_compression = null;
    }

    /** The member with that id; 0 is refused. */
    private static M m(Otl o, long id)
    {
        for (M x : all(o))
            if (x.m_id == id)
                return x;
        throw new Refusal(EssMessage.OTLAPI_BAD_MEMBER, String.valueOf(id));
    }

    private static M dimension(Otl o, long id)
    {
        M d = m(o, id);
        if (d.m_parent != o.m_root)
            throw new Refusal(EssMessage.OTLAPI_ERR_NOTADIM, d.name());
        return d;
    }

    private static M dimOf(Otl o, String name)
    {
        for (M d : o.m_root.m_kids)
            if (same(o, d.name(), name))
                return d;
        throw new Refusal(EssMessage.OTLAPI_ERR_NOTADIM, name);
    }

    /** All members in outline order (dimensions first in their trees). */
    private static List<M> all(Otl o)
    {
        List<M> l = subtree(o.m_root);
        l.remove(0);
        return l;
    }

    private static List<M> subtree(M m)
    {
        List<M> l = new ArrayList<>();
        l.add(m);
        for (M k : m.m_kids)
            l.addAll(subtree(k));
        return l;
    }

    /** The members of that name; without shared ones when skipShared. */
    private static List<M> named(Otl o, String name, boolean skipShared)
    {
        List<M> l = new ArrayList<>();
        for (M x : all(o))
            if (same(o, x.name(), name) && !(skipShared && x.shared()))
                l.add(x);
        return l;
    }

    private static boolean same(Otl o, String a, String b)
    {
        return a != null && b != null && (o.m_caseSensitive ? a.equals(b) : a.equalsIgnoreCase(b));
    }

    private static M byAlias(Otl o, String alias, String table)
    {
        String t = table(o, table);
        for (M x : all(o))
            if (!x.shared() && same(o, x.m_aliases.get(t), alias))
                return x;
        return null;
    }

    private static M dim(M m)
    {
        while (m.m_parent != null && m.m_parent.m_parent != null)
            m = m.m_parent;
        return m;
    }

    private static boolean isAncestor(M a, M m)
    {
        for (M x = m; x != null; x = x.m_parent)
            if (x == a)
                return true;
        return false;
    }

    private static int gen(M m)
    {
        int g = 0;
        for (M x = m; x.m_parent != null; x = x.m_parent)
            g++;
        return g;
    }

    private static int level(M m)
    {
        int l = 0;
        for (M k : m.m_kids)
            l = Math.max(l, level(k) + 1);
        return l;
    }

    private static M sibling(M m, int step)
    {
        int k = m.m_parent.m_kids.indexOf(m) + step;
        return k >= 0 && k < m.m_parent.m_kids.size() ? m.m_parent.m_kids.get(k) : null;
    }

    private static long id(M m)
    {
        return m == null ? 0L : m.m_id;
    }

    private static String qualified(M m)
    {
        StringBuilder b = new StringBuilder();
        for (M x = m; x.m_parent != null; x = x.m_parent)
            b.insert(0, (x.m_parent.m_parent != null ? "." : "") + "[" + x.name() + "]");
        return b.toString();
    }

    /** Members of the dimension (at a generation (by 1) or level (by 2) when given) that share a name. */
    private static int duplicates(Otl o, M dim, int by, int number)
    {
        int n = 0;
        List<String> seen = new ArrayList<>();
        for (M x : subtree(dim))
        {
            if (x.shared() || (by == 1 && gen(x) != number) || (by == 2 && level(x) != number))
                continue;
            if (seen.stream().anyMatch(s -> same(o, s, x.name())))
                n++;
            seen.add(x.name());
        }
        return n;
    }

    private static boolean isAttribute(M m)
    {
        return dim(m).m_info.getCategory() == CAT_ATTRIBUTE;
    }

    private static String attributeText(M m)
    {
        EssAttributeValue v = m.m_info.getAttribute();
        if (v == null)
            return m.name();
        switch (v.getDataType())
        {
            case 8:
                return String.valueOf(v.getDblData());
            case 9:
                return String.valueOf(v.getBoolData());
            case 10:
                return v.getStrData();
            default:
                return m.name();
        }
    }

    /** EssAPIApp.GetAssociatedAttributesInfo: the attributes of a member in the saved outline (of one attribute dimension when named). */
    static List<EssAttributeInfo> associatedAttributes(Db db, String member, String attrDim) throws IOException
    {
        Otl o = load(db);
        List<M> l = named(o, member, true);
        if (l.isEmpty())
            throw new Refusal(StandInState.NO_SUCH_NAME, member);
        List<EssAttributeInfo> r = new ArrayList<>();
        for (M a : l.get(0).m_attrs)
            if (attrDim == null || same(o, dim(a).name(), attrDim))
                r.add(attributeInfo(a));
        return r;
    }

    private static EssAttributeInfo attributeInfo(M m)
    {
        EssAttributeInfo a = new EssAttributeInfo();
        a.setMbrName(m.name());
        a.setDimName(dim(m).name());
        a.setAttribute(m.m_info.getAttribute());
        return a;
    }

    /** The member info as the client reads it, with what follows from the tree filled in. */
    private static EssOtlMemberInfo info(Otl o, M m)
    {
        EssOtlMemberInfo i = m.m_info.copy();
        M d = dim(m);
        i.setGen((short) gen(m));
        i.setLevel((short) level(m));
        i.setChildCount(m.m_kids.size());
        i.setDimName(d.name());
        i.setDimNumber(o.m_root.m_kids.indexOf(d));
        i.setMemNumber(m.m_id);
        i.setIfAttributed(!m.m_attrs.isEmpty());
        i.setMemberId(m.m_memberId);
        boolean unique = named(o, m.name(), true).size() <= 1;
        i.setIfNonUniqueName(!unique);
        i.setUniqueName(unique ? m.name() : qualified(m));
        if (d != m && d.m_info.getCategory() != CAT_ATTRIBUTE)
        {
            i.setStorageCategory(d.m_info.getStorageCategory());
            i.setCategory(d.m_info.getCategory());
        }
        return i;
    }

    private static String table(Otl o, String name)
    {
        if (name == null || name.length() == 0)
            return DEFAULT_TABLE;
        int k = tableIndex(o, name);
        if (k < 0)
            throw new Refusal(EssMessage.OTLAPI_BAD_ALIASTABLE, name);
        return o.m_tables.get(k);
    }

    private static int tableIndex(Otl o, String name)
    {
        for (int k = 0; k < o.m_tables.size(); k++)
            if (o.m_tables.get(k).equalsIgnoreCase(name))
                return k;
        return -1;
    }

    private static EssOtlOutlineInfo outlineInfo(Otl o)
    {
        EssOtlOutlineInfo i = new EssOtlOutlineInfo();
        i.setOutlineType(o.m_type);
        i.setIfCaseSensitive(o.m_caseSensitive);
        i.setIfAutoConfigure(o.m_autoConfigure);
        i.setIfNonUniqueName(o.m_nonUnique);
        i.setIfEnableMemberType(o.m_memberType);
        i.setIfEnableVaryingAttrs(o.m_varying);
        i.setNumAliasTables((short) o.m_tables.size());
        i.setPAliasTables(o.m_tables.toArray(new String[0]));
        i.setOutlineNameType(o.m_nameType);
        return i;
    }

    static EssAttributeSpecs defaultSpecs()
    {
        EssAttributeSpecs a = new EssAttributeSpecs();
        a.setDefaultTrueString("True");
        a.setDefaultFalseString("False");
        a.setDefaultAttrCalcDimName("Attribute Calculations");
        a.setDefaultSumMbrName("Sum");
        a.setDefaultCountMbrName("Count");
        a.setDefaultAverageMbrName("Avg");
        a.setDefaultMinMbrName("Min");
        a.setDefaultMaxMbrName("Max");
        return a;
    }

    private static String dts(String name)
    {
        for (String d : DTS_MEMBERS)
            if (d.equalsIgnoreCase(name))
                return d;
        throw new Refusal(EssMessage.OTLAPI_ERR_UNKNOWNDTSMBR, name);
    }

    private static void setGenLevelName(Call c, boolean gen) throws IOException
    {
        Otl o = forEdit(c).m_otl;
        M d = dimOf(o, c.s(1));
        String name = c.s(3);
        checkName(name);
        Map<String, String> names = gen ? o.m_genNames : o.m_levelNames;
        if (c.sh(2) < (gen ? 1 : 0))
            throw new Refusal(EssMessage.OTLAPI_ERR_GENLEVELVALUE, String.valueOf(c.sh(2)));
        for (Map<String, String> all : List.of(o.m_genNames, o.m_levelNames))
            for (Map.Entry<String, String> e : all.entrySet())
                if (e.getValue().equalsIgnoreCase(name) && !e.getKey().equalsIgnoreCase(d.name() + "/" + c.sh(2)))
                    throw new Refusal(EssMessage.OTLAPI_ERR_GENLEVELNAMEEXISTS, name);
        if (!named(o, name, false).isEmpty())
            throw new Refusal(EssMessage.OTLAPI_ERR_GENLEVNAMEMBR, name);
        String key = d.name() + "/" + c.sh(2);
        if (names.containsKey(key) && c.b(4))
            throw new Refusal(EssMessage.OTLAPI_ERR_GENLEVELEXISTS, key);
        names.put(key, name);
    }

    private static void deleteGenLevelName(Call c, boolean gen) throws IOException
    {
        Otl o = forEdit(c).m_otl;
        M d = dimOf(o, c.s(1));
        if ((gen ? o.m_genNames : o.m_levelNames).remove(d.name() + "/" + c.sh(2)) == null)
            throw new Refusal(EssMessage.OTLAPI_NO_GENLEVELNAME);
    }

    private static List<M> hintAt(Otl o, int k)
    {
        if (k < 0 || k >= o.m_hints.size())
            throw new Refusal(EssMessage.OTLAPI_INVALID_QUERYID, String.valueOf(k));
        return o.m_hints.get(k);
    }

    /** A hint from n member ids from argument first on: at most one member (0: none) per dimension. */
    private static List<M> hint(Call c, Otl o, int first, int n)
    {
        List<M> hint = new ArrayList<>();
        for (int k = 0; k < o.m_root.m_kids.size(); k++)
            hint.add(null);
        for (int k = 0; k < n; k++)
        {
            if (c.l(first + k + 1) == 0)
                continue;
            M m = m(o, c.l(first + k + 1));
            int d = o.m_root.m_kids.indexOf(dim(m));
            if (hint.get(d) != null)
                throw new Refusal(EssMessage.OTLAPI_BAD_MEMBER, m.name());
            hint.set(d, m);
        }
        return hint;
    }

    private static SmartList smartList(Otl o, String name)
    {
        for (SmartList s : o.m_smartLists)
            if (s.m_node.name().equalsIgnoreCase(name))
                return s;
        return null;
    }

    private static SmartList smartList(Otl o, long id)
    {
        for (SmartList s : o.m_smartLists)
            if (s.m_node.m_id == id)
                return s;
        throw new Refusal(EssMessage.OTLAPI_BAD_MEMBER, String.valueOf(id));
    }

    private static List<M> references(Otl o, long id)
    {
        M s = smartList(o, id).m_node;
        List<M> l = new ArrayList<>();
        for (M x : all(o))
            if (x.m_smartList == s)
                l.add(x);
        return l;
    }

    /** One member field, as EssOtlNet.essOtlGetMemberField reads the code. */
    private static void field(Call c, Otl o, M m, long code) throws IOException
    {
        EssOtlMemberInfo i = info(o, m);
        M p = m.m_parent.m_parent == null ? null : m.m_parent;
        M next = sibling(m, 1);
        M prev = sibling(m, -1);
        switch ((int) code)
        {
            case 2: c.put(4, i.getLevel()); break;
            case 4: c.put(4, i.getGen()); break;
            case 8: c.put(4, i.getConsolidation()); break;
            case 64: c.put(4, i.getConversion()); break;
            case 256: c.put(4, i.getTimeBalance()); break;
            case 512: c.put(4, i.getSkip()); break;
            case 1024: c.put(4, i.getShare()); break;
            case 2048: c.put(4, i.getStorage()); break;
            case 4096: c.put(4, i.getCategory()); break;
            case 8192: c.put(4, i.getStorageCategory()); break;
            case 16: c.put(9, i.getIfTwoPass()); break;
            case 32: c.put(9, i.getIfExpense()); break;
            case 0x40000000: c.put(9, i.getIfAttributed()); break;
            case 0x80000002: c.put(9, i.getIfFlow()); break;
            case 128: c.str(i.getCurMember()); break;
            case 16384: c.str(i.getComment()); break;
            case 131072: c.str(i.getDimName()); break;
            case 524288: c.str(m.name()); break;
            case 1048576: c.str(next == null ? null : next.name()); break;
            case 2097152: c.str(prev == null ? null : prev.name()); break;
            case 4194304: c.str(p == null ? null : p.name()); break;
            case 8388608: c.str(m.m_kids.isEmpty() ? null : m.m_kids.get(0).name()); break;
            case 16777216: c.str(m.m_formula); break;
            case 33554432: c.str(m.m_lastFormula); break;
            case 67108864: c.str(m.m_comment); break;
            case 134217728: c.str(m.m_memberId); break;
            case 268435456: c.str(i.getFormatString()); break;
            case 65536: c.put(18, i.getMemNumber()); break;
            case 262144: c.put(18, i.getDimNumber()); break;
            case 32768: c.put(18, i.getChildCount()); break;
            case 536870912: c.put(18, (long) i.getSolveOrder()); break;
            case 0x80000001: c.put(18, (long) m.m_aggLevel); break;
            default:
                break;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Verification, currency outline, export, outline file

    /** One entry per member in error: its handle and the error bits MDS names. */
    private static List<EssOtlOutError> verify(Otl o)
    {
        List<EssOtlOutError> errs = new ArrayList<>();
        List<M> all = all(o);
        for (M m : all)
        {
            long e1 = 0, e2 = 0;
            if (m.name() == null || m.name().length() == 0)
                e1 |= 0x1L;
            for (M x : all)
            {
                if (x == m || x.shared() || m.shared() || !same(o, x.name(), m.name()))
                    continue;
                if (!o.m_nonUnique || x.m_parent == m.m_parent)
                    e1 |= 0x2L;
            }
            for (Map.Entry<String, String> a : m.m_aliases.entrySet())
                for (M x : all)
                    if (x != m && !x.shared() && same(o, a.getValue(), x.m_aliases.get(a.getKey())))
                        e1 |= 0x100L;
            if (m.shared())
            {
                if (named(o, m.name(), true).isEmpty())
                    e1 |= 0x800L;
                if (!m.m_kids.isEmpty())
                    e1 |= 0x400L;
                if (m.m_formula != null)
                    e1 |= 0x400000L;
            }
            if (m.m_parent == o.m_root && isAttribute(m))
            {
                boolean associated = false;
                for (M d : o.m_root.m_kids)
                    associated |= d.m_attrs.contains(m);
                if (!associated)
                    e2 |= 0x40L;
            }
            if (e1 != 0 || e2 != 0)
                errs.add(new EssOtlOutError(m.m_id, e1, e2));
        }
        return errs;
    }

    /**
     * The currency outline of a main outline (dimension categories: 1 accounts, 2 time,
     * 3 country, 4 currency type): its time dimension, a CurCategory dimension of the currency
     * categories of the accounts that are converted, a CurName dimension of the currencies of
     * its country dimension, and its currency-type dimension when it has one.
     */
    private static Otl currencyOutline(Otl src) throws IOException
    {
        M accounts = null, time = null, country = null, type = null;
        for (M d : src.m_root.m_kids)
        {
            switch (d.m_info.getCategory())
            {
                case 1: accounts = d; break;
                case 2: time = d; break;
                case 3: country = d; break;
                case 4: type = d; break;
                default: break;
            }
        }
        if (accounts == null)
            throw new Refusal(EssMessage.OTLAPI_CUR_NOACCOUNTS);
        if (time == null)
            throw new Refusal(EssMessage.OTLAPI_CUR_NOTIME);
        if (country == null)
            throw new Refusal(EssMessage.OTLAPI_CUR_NOCOUNTRY);
        Otl o = new Otl();
        o.m_type = 1;
        o.m_caseSensitive = src.m_caseSensitive;
        M t = StandInHandlers.copy(time);
        renumber(o, t);
        insert(o.m_root, t, 0);
        M cat = node(o, "CurCategory");
        cat.m_info.setCategory((short) 1);
        insert(o.m_root, cat, 1);
        M cur = node(o, "CurName");
        cur.m_info.setCategory((short) 3);
        insert(o.m_root, cur, 2);
        for (M x : subtree(accounts))
            if (x.m_info.getConversion() == 1 && x.m_info.getCurMember() != null && inDim(cat, x.m_info.getCurMember()) == null)
                insert(cat, node(o, x.m_info.getCurMember()), cat.m_kids.size());
        for (M x : subtree(country))
            if (x.m_info.getCurMember() != null && inDim(cur, x.m_info.getCurMember()) == null)
                insert(cur, node(o, x.m_info.getCurMember()), cur.m_kids.size());
        if (type != null)
        {
            M y = StandInHandlers.copy(type);
            renumber(o, y);
            insert(o.m_root, y, 3);
        }
        return o;
    }

    private static void renumber(Otl o, M m)
    {
        for (M x : subtree(m))
        {
            x.m_id = o.m_nextId++;
            x.m_attrs.clear();
            x.m_smartList = null;
            x.m_renegade = null;
        }
    }

    private static String export(Otl o)
    {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<outline>\n");
        for (M d : o.m_root.m_kids)
            export(b, d, 1);
        return b.append("</outline>\n").toString();
    }

    private static void export(StringBuilder b, M m, int depth)
    {
        String tag = depth == 1 ? "dimension" : "member";
        b.append("  ".repeat(depth)).append('<').append(tag).append(" name=\"").append(xml(m.name())).append('"');
        if (m.shared())
            b.append(" shared=\"true\"");
        for (Map.Entry<String, String> a : m.m_aliases.entrySet())
            b.append(" alias.").append(xml(a.getKey())).append("=\"").append(xml(a.getValue())).append('"');
        if (m.m_formula != null)
            b.append(" formula=\"").append(xml(m.m_formula)).append('"');
        if (m.m_kids.isEmpty())
        {
            b.append("/>\n");
            return;
        }
        b.append(">\n");
        for (M k : m.m_kids)
            export(b, k, depth + 1);
        b.append("  ".repeat(depth)).append("</").append(tag).append(">\n");
    }

    private static String xml(String s)
    {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /**
     * The outline in the file form that EssOutlineReader reads (revision 3, low byte first):
     * the file tag, the object header, the outline header with the alias table names, each
     * member record (flags, name, formulas, UDAs, an alias per table) parent before children,
     * then the end code.
     */
    static byte[] file(Otl o, String app, String db, String user)
    {
        Out out = new Out();
        out.bytes("ABDV1\0".getBytes(StandardCharsets.US_ASCII));
        out.b(2);
        out.b(1);
        out.op(1, 3);
        out.s(0x12c);
        out.str("localhost");
        out.str(app);
        out.str(db);
        out.str(user);
        out.i((int) o.m_time);
        out.op(0x5e1, 3);
        Out head = new Out();
        head.s(o.m_type);
        head.s(o.m_caseSensitive ? 1 : 0);
        head.s(o.m_autoConfigure ? 1 : 0);
        head.i(0);
        head.s(0);
        head.s(o.m_root.m_kids.size());
        head.s(o.m_tables.size());
        for (String t : o.m_tables)
            head.str(t);
        out.i(head.size() + 4);
        out.bytes(head.toByteArray());
        int dimcat = -1;
        for (M d : o.m_root.m_kids)
        {
            int cat = dimcat == -1 ? d.m_info.getCategory() : dimcat;
            member(out, o, d, cat, d.m_info.getCategory());
            dimcat = d.m_info.getCategory();
        }
        out.op(0x79e, 3);
        return out.toByteArray();
    }

    // one member record and those of its children; cat is the category the reader takes for it
    private static void member(Out out, Otl o, M m, int cat, int kidsCat)
    {
        EssOtlMemberInfo i = m.m_info;
        boolean dim = m.m_parent == o.m_root;
        int f1 = 0, f2 = 0, f3 = 0;
        if (dim)
        {
            f1 |= i.getStorage() == 0 ? 1 : 0;
            int c = i.getCategory();
            f1 |= c >= 0 && c <= 5 ? 2 << c : 0;
            f1 |= (i.getStorageCategory() & 0xF) << 12;
        }
        else if (i.getConsolidation() >= 0 && i.getConsolidation() <= 5)
        {
            f1 |= 1 << i.getConsolidation();
        }
        f2 |= i.getIfTwoPass() ? 8 : 0;
        f2 |= new int[] { 0, 1, 2, 4, 0x10, 0x20, 0 }[Math.max(0, Math.min(6, i.getShare()))];
        f2 |= i.getIfHasRelDesc() ? 0x40 : 0;
        f2 |= dim && i.getIfHasHAEnabled() ? 0x80 : 0;
        f3 |= i.getIfExpense() ? 1 : 0;
        f3 |= i.getTimeBalance() >= 1 && i.getTimeBalance() <= 3 ? 1 << i.getTimeBalance() : 0;
        f3 |= i.getSkip() >= 1 && i.getSkip() <= 3 ? 8 << i.getSkip() : 0;
        f3 |= i.getConversion() == 1 ? 0x100 : i.getConversion() == 2 ? 0x200 : 0;
        Out r = new Out();
        r.s(m.m_parent.m_kids.size());
        r.i(m.m_kids.size());
        r.i(m.m_parent.m_parent == null ? 0 : m.m_parent.m_parent.m_kids.size());
        r.s(f1);
        r.s(f2);
        r.s(f3);
        r.str(m.name());
        if (cat == 3 || (cat == 1 && i.getConversion() == 1))
            r.str(i.getCurMember());
        r.str(m.m_formula);
        r.str(m.m_lastFormula);
        r.s(m.m_udas.size());
        for (String u : m.m_udas)
            r.str(u);
        if (dim)
        {
            r.s(0);
            r.s(0);
        }
        for (String t : o.m_tables)
        {
            r.str(m.m_aliases.get(t));
            r.s(0);
        }
        out.i(r.size() + 4);
        out.bytes(r.toByteArray());
        for (M k : m.m_kids)
            member(out, o, k, kidsCat, kidsCat);
    }

    /** Little-endian writer of the outline file. */
    private static final class Out extends ByteArrayOutputStream
    {
        void b(int v)
        {
            write(v);
        }

        void s(int v)
        {
            write(v);
            write(v >> 8);
        }

        void i(int v)
        {
            s(v);
            s(v >> 16);
        }

        void bytes(byte[] b)
        {
            write(b, 0, b.length);
        }

        void op(int code, int revision)
        {
            s(code);
            s(revision);
            i(0);
        }

        void str(String v)
        {
            if (v == null)
            {
                s(0);
                return;
            }
            byte[] b = EssUtils.getBytes(v, false, Constants.getEncoding());
            s(b.length + 1);
            bytes(b);
            b(0);
        }
    }
}
