package com.ralnetia.services.olap.outline.outline_direct;

import com.ralnetia.services.olap.outline.EssAttributeSpecs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * An open outline, kept in a Connection's outline slots. It is one of two kinds:
 * <ul>
 * <li>a server outline, opened for edit on the server: only the server's handle is kept here
 * and every operation is a request (EssOtlNet);</li>
 * <li>a local outline, held here as a tree of EssOtlMbrItem under a root item: read from an
 * outline file for query (read-only), or created new. Members of a local outline are known by
 * their items' hash keys.</li>
 * </ul>
 */
public class EssOtlOutline implements Serializable {

    // ---- server outline
    private boolean m_bServer;
    private long m_lServerOtlHandle;
    private boolean m_bKeepTrans;
    private boolean m_bOpenAsQuery;
    /** Time (seconds) of the last change made through this outline, or of its file. */
    private long m_lUpdateTime;

    // ---- local outline
    private EssOtlMbrItem m_Root;
    private HashMap<Long, EssOtlMbrItem> m_Members;
    /** Name index: key (alias table index, or -1 for member names, plus folded name). */
    private HashMap<String, ArrayList<EssOtlMbrItem>> m_Names;
    OTLCounts m_Counts = new OTLCounts();
    private EssOtlMbrItem[] m_DimTable;
    private EssOtlMbrItemList m_TmpMbrVector;
    private DTSMbrItem[] m_DTSMbrs = new DTSMbrItem[8];
    private short m_DTSEnabledMbrCount;
    private EssAttributeSpecs m_AttributeSpecs;
    private MyTreeModelListener m_Listener;
    private transient Calendar m_UTCCalendar;

    // ---- outline header and settings
    private String m_ServerName;
    private String m_Application;
    private String m_Database;
    private String m_UserName;
    private short m_OutlineType;
    private boolean m_bCaseSensitive;
    private boolean m_bAutoConfigure;
    private boolean m_bWarnNonOptimal;
    private boolean m_bIsUTF8;
    private boolean m_bNonUniqueName;
    private boolean m_bEnableMemberType;
    private boolean m_bEnableVaryingAttrs;
    private short m_OutlineNameType;
    private int m_NumOfAliasTables;
    private String[] m_AliasTableNames = new String[0];

    /**
     * bServer true: an outline opened for edit on the server, whose handle is set next.
     * bServer false: a new, empty, editable local outline with the alias table "Default".
     */
    EssOtlOutline(boolean bServer) {
        m_bServer = bServer;
        // Seconds, not milliseconds, to match setTime and touch.
        m_lUpdateTime = System.currentTimeMillis() / 1000L;
        if (!bServer) {
            // Only local outlines build the indexes; for a server outline m_Members, m_Names and
            // the DTS slots stay null.
            initLocal(16);
            initOutlineMembersTree("Database (undefined)");
            setAliasTableNames(new String[] { "Default" });
            setNumOfAliasTables((short) 1);
            EssOutlineReader.otlInitDefaultAttrSpecs(this);
            resetModelListener();
        }
    }

    /**
     * A local outline about to be filled from an outline file. sizeHint is the expected number
     * of members.
     */
    EssOtlOutline(int sizeHint) {
        m_bServer = false;
        initLocal(sizeHint);
    }

    private void initLocal(int sizeHint) {
        // At least 16, so a zero, negative or tiny hint still gives usable tables.
        int cap = Math.max(16, sizeHint);
        m_Members = new HashMap<Long, EssOtlMbrItem>(cap);
        m_Names = new HashMap<String, ArrayList<EssOtlMbrItem>>(cap);
        // Every slot is filled, so callers of getDTSMbrs on a local outline never meet a null
        // slot.
        for (int i = 0; i < m_DTSMbrs.length; i++)
            m_DTSMbrs[i] = new DTSMbrItem();
    }

    // ------------------------------------------------------------------ kind and server data

    /** True for an outline opened for edit on the server. */
    boolean getIfServer() {
        return m_bServer;
    }

    long getServerOtlHandle() {
        return m_lServerOtlHandle;
    }

    void setServerOtlHandle(long handle) {
        m_lServerOtlHandle = handle;
    }

    void setKeepTrans(boolean keep) {
        m_bKeepTrans = keep;
    }

    /** True for a local outline read for query; such an outline cannot be changed. */
    boolean getIfOpenAsQuery() {
        return m_bOpenAsQuery;
    }

    void setIfOpenAsQuery(boolean asQuery) {
        m_bOpenAsQuery = asQuery;
    }

    long getUpdateTime() {
        return m_lUpdateTime;
    }

    /** Records that the outline has just been changed. */
    void touch() {
        m_lUpdateTime = System.currentTimeMillis() / 1000L;
    }

    // ------------------------------------------------------------------ header and settings

    void setServerName(String s) { m_ServerName = s; }

    void setApplication(String s) { m_Application = s; }

    void setDatabase(String s) { m_Database = s; }

    void setUserName(String s) { m_UserName = s; }

    /** The time stamp of the outline file, in seconds. */
    void setTime(int time) {
        // The file stores the time as 32 unsigned bits; masking stops it from turning negative.
        // For example, -1 becomes 4294967295.
        m_lUpdateTime = time & 0xFFFFFFFFL;
    }

    short getOutlineType() { return m_OutlineType; }
    void setOutlineType(short t) { m_OutlineType = t; }

    boolean getCaseSensitive() { return m_bCaseSensitive; }

    /** Changing the case rule re-keys the name index. */
    void setCaseSensitive(boolean b) {
        // The index is re-keyed only on a real change, and only once a tree exists, since key()
        // folds names by this flag.
        if (b != m_bCaseSensitive) {
            m_bCaseSensitive = b;
            if (m_Root != null)
                rebuildNameIndex();
        } else {
            m_bCaseSensitive = b;
        }
    }

    boolean getAutoConfigure() { return m_bAutoConfigure; }
    void setAutoConfigure(boolean b) { m_bAutoConfigure = b; }

    void setWarnNonOptimal(boolean b) { m_bWarnNonOptimal = b; }

    void setIsUTF8(boolean b) { m_bIsUTF8 = b; }

    boolean getNonUniqueName() { return m_bNonUniqueName; }
    void setNonUniqueName(boolean b) { m_bNonUniqueName = b; }

    boolean getEnableMemberType() { return m_bEnableMemberType; }
    void setEnableMemberType(boolean b) { m_bEnableMemberType = b; }

    boolean getEnableVaryingAttrs() { return m_bEnableVaryingAttrs; }
    void setEnableVaryingAttrs(boolean b) { m_bEnableVaryingAttrs = b; }

    short getOutlineNameType() { return m_OutlineNameType; }
    void setOutlineNameType(short t) { m_OutlineNameType = t; }

    int getNumOfAliasTables() {
        return m_NumOfAliasTables;
    }

    void setNumOfAliasTables(short n) {
        m_NumOfAliasTables = n;
    }

    String[] getAliasTableNames() {
        return m_AliasTableNames;
    }

    void setAliasTableNames(String[] names) {
        m_AliasTableNames = names == null ? new String[0] : names;
    }

    EssAttributeSpecs getAttributeSpecs() {
        return m_AttributeSpecs;
    }

    void setAttributeSpecs(EssAttributeSpecs specs) {
        m_AttributeSpecs = specs;
    }

    DTSMbrItem[] getDTSMbrs() {
        return m_DTSMbrs;
    }

    void setDTSEnabledMbrCount(short n) {
        m_DTSEnabledMbrCount = n;
    }

    OTLCounts getOtlCounts() {
        return m_Counts;
    }

    EssOtlMbrItem[] getDimTable() {
        return m_DimTable;
    }

    void setDimTable(EssOtlMbrItem[] table) {
        m_DimTable = table;
    }

    /** A calendar in UTC, for turning attribute dates into text. */
    Calendar getUTCCalendar() {
        if (m_UTCCalendar == null)
            m_UTCCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        return m_UTCCalendar;
    }

    // ------------------------------------------------------------------ the member tree

    /**
     * Starts an empty tree whose root item carries rootName at generation 0.
     */
    void initOutlineMembersTree(String rootName) {
        m_Root = new EssOtlMbrItem();
        m_Root.getMbrInfo().setMember(rootName);
        m_Root.getMbrInfo().setGen((short) 0);
        m_Root.setIfAddedToOutline(true);
        m_Members.clear();
        m_Names.clear();
        // The root is known by its handle but never by name; rebuildNameIndex also starts below
        // it.
        m_Members.put(Long.valueOf(m_Root.hashKey()), m_Root);
    }

    EssOtlMbrItem getHeadItem() {
        return m_Root;
    }

    EssOtlMbrItem getRootMember() {
        return m_Root;
    }

    /**
     * From now on, edits of the tree keep generations and levels right. Bulk loading runs
     * without it and sets the numbers once at the end.
     */
    void resetModelListener() {
        m_Listener = new MyTreeModelListener();
    }

    /**
     * Puts item under parent at position index, and makes it and its subtree known to the
     * outline (by handle and by name).
     */
    void otlAddMember(EssOtlMbrItem item, EssOtlMbrItem parent, int index) {
        // The item is inserted before the listener is told, so the listener sees it in place.
        // registerSubtree covers item and everything below it.
        parent.insert(item, index);
        registerSubtree(item);
        if (m_Listener != null)
            m_Listener.treeNodesInserted(item);
    }

    /**
     * Chains item after prev by the sibling links; when prev is in the tree, item is also put
     * under prev's parent right after prev.
     */
    void otlAddSibling(EssOtlMbrItem prev, EssOtlMbrItem item) {
        // The sibling chain is fixed first. prev's position is read before item is inserted, so
        // item goes right after prev.
        EssOtlMbrItem next = prev.getNextSibling();
        prev.setSibling(item);
        item.setPrevSibling(prev);
        item.setSibling(next);
        if (next != null)
            next.setPrevSibling(item);
        EssOtlMbrItem parent = prev.getParent();
        if (parent != null)
            otlAddMember(item, parent, parent.getIndex(prev) + 1);
    }

    /**
     * Takes item and its subtree out of the tree and out of the outline's indexes.
     */
    void otlRemoveMember(EssOtlMbrItem item) {
        // Parent and siblings are read before removeFromParent clears them; the listener is given
        // the saved parent.
        EssOtlMbrItem parent = item.getParent();
        EssOtlMbrItem prev = item.getPreviousSibling();
        EssOtlMbrItem next = item.getNextSibling();
        if (prev != null)
            prev.setSibling(next);
        if (next != null)
            next.setPrevSibling(prev);
        item.setSibling(null);
        item.setPrevSibling(null);
        unregisterSubtree(item);
        item.removeFromParent();
        if (m_Listener != null)
            m_Listener.treeNodesRemoved(parent);
    }

    /**
     * Moves item (with its subtree) under parent to position index of parent's child list as it
     * is once item has been taken out.
     */
    void otlMoveMember(EssOtlMbrItem item, EssOtlMbrItem parent, int index) {
        EssOtlMbrItem oldParent = item.getParent();
        // Handles and names stay indexed because the item never leaves the outline; only positions
        // and sibling links change.
        parent.insert(item, index);
        if (oldParent != null)
            otlRelinkChildren(oldParent);
        otlRelinkChildren(parent);
        if (m_Listener != null) {
            // oldParent is null when item had no parent before the move.
            m_Listener.treeNodesRemoved(oldParent);
            m_Listener.treeNodesInserted(item);
        }
    }

    /**
     * Sets the sibling links of parent's children from their order in the child list.
     */
    void otlRelinkChildren(EssOtlMbrItem parent) {
        // With no children nothing changes. The last child always ends with a null next sibling.
        EssOtlMbrItem prev = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            EssOtlMbrItem c = parent.getChildAt(i);
            c.setPrevSibling(prev);
            if (prev != null)
                prev.setSibling(c);
            prev = c;
        }
        if (prev != null)
            prev.setSibling(null);
    }

    /**
     * After a change of the tree's shape: recounts the dimensions, rebuilds the dimension
     * table and renumbers the members.
     */
    void otlStructureChanged() {
        // Children of category 6 are counted apart from the rest. For example, 5 dimensions with 2
        // of category 6 give 3 standard dimensions.
        int dims = m_Root.getChildCount();
        int attrDims = 0;
        for (int i = 0; i < dims; i++)
            if (m_Root.getChildAt(i).getMbrInfo().getCategory() == 6)
                attrDims++;
        m_Counts.setDimensions(dims);
        m_Counts.setStandardDims(dims - attrDims);
        // The old table is dropped, so if the rebuild leaves it unset, lookups fall back to the
        // root's children.
        m_DimTable = null;
        EssOutlineReader.otlBuildDimTableDimMap(this);
        EssOutlineReader.otlSetMemno(this);
        touch();
    }

    /** The item with this handle, or null. */
    EssOtlMbrItem otlGetMember(long handle) {
        return m_Members.get(Long.valueOf(handle));
    }

    /** The dimension with the 1-based number dimNo, or null. */
    EssOtlMbrItem otlGetDimFromDimNo(int dimNo) {
        // dimNo is 1-based: 1 reads slot 0. A number outside the table is still tried against the
        // root's children.
        if (m_DimTable != null && dimNo >= 1 && dimNo <= m_DimTable.length)
            return m_DimTable[dimNo - 1];
        if (m_Root != null && dimNo >= 1 && dimNo <= m_Root.getChildCount())
            return m_Root.getChildAt(dimNo - 1);
        return null;
    }

    /** Collects a shared member for the attribute pass (see getTmpMbrVector). */
    void otlAddSharedMbr(EssOtlMbrItem item) {
        if (m_TmpMbrVector == null)
            m_TmpMbrVector = new EssOtlMbrItemList();
        m_TmpMbrVector.addElement(item);
    }

    EssOtlMbrItemList getTmpMbrVector() {
        return m_TmpMbrVector;
    }

    /**
     * The stored member that a shared member stands for: the member of the same name in the
     * same dimension that is not itself shared. Null when there is none.
     */
    EssOtlMbrItem otlGetReferredMbr(EssOtlMbrItem shared) {
        EssOtlMbrItem dim = shared;
        // This climbs to the root's child that holds shared, which is the dimension. A dimension
        // passed in is its own scope.
        while (dim.getParent() != null && dim.getParent() != m_Root)
            dim = dim.getParent();
        // Only member names are searched, not aliases, and shared items are skipped.
        return otlHashFindItemByName(shared.getMbrInfo().getMember(), null, true, false, -1, dim);
    }

    /**
     * Finds an item by name.
     *
     * @param name        the member name, or the alias when searching aliases
     * @param combination when not null, an alias must have been given for this combination
     * @param bNotShared  skip shared members
     * @param bAliases    search aliases (after member names)
     * @param aliasTable  the alias table index to search, or -1 for every table
     * @param scope       when not null, only this item and the items below it are searched
     */
    EssOtlMbrItem otlHashFindItemByName(String name, String combination, boolean bNotShared,
            boolean bAliases, int aliasTable, EssOtlMbrItem scope) {
        if (name == null)
            return null;
        // With a combination, the member-name pass is skipped and aliases are searched even when
        // bAliases is false.
        if (combination == null) {
            EssOtlMbrItem found = firstMatch(key(-1, name), bNotShared, scope);
            if (found != null || !bAliases)
                return found;
        }
        int from = aliasTable < 0 ? 0 : aliasTable;
        // With -1 and no alias tables, the loop does not run and the result is null.
        int to = aliasTable < 0 ? m_NumOfAliasTables - 1 : aliasTable;
        for (int t = from; t <= to; t++) {
            ArrayList<EssOtlMbrItem> list = m_Names.get(key(t, name));
            if (list == null)
                continue;
            // The first match in index order wins, which is the order the items were indexed.
            for (EssOtlMbrItem it : list) {
                if (bNotShared && it.otlMbrIsShared())
                    continue;
                if (scope != null && !scope.isNodeDescendant(it))
                    continue;
                if (combination != null
                        && it.findAliasCombo(t, name, combination, m_bCaseSensitive) == null)
                    continue;
                return it;
            }
        }
        return null;
    }

    /** Every item whose member name is name (in tree order of adding). */
    ArrayList<EssOtlMbrItem> otlFindItemsByName(String name) {
        ArrayList<EssOtlMbrItem> list = name == null ? null : m_Names.get(key(-1, name));
        // A copy is returned, so callers cannot change the index. The result is never null.
        return list == null ? new ArrayList<EssOtlMbrItem>() : new ArrayList<EssOtlMbrItem>(list);
    }

    /** Indexes name as an alias of item in alias table aliasTable. */
    void otlHashAddString(EssOtlMbrItem item, String name, int aliasTable) {
        // Adding the same item under the same key twice leaves one entry.
        index(key(aliasTable, name), item);
    }

    /** Removes name as an alias (or, with aliasTable -1, as the member name) of item. */
    void otlHashRemoveString(EssOtlMbrItem item, String name, int aliasTable) {
        if (name == null)
            return;
        String k = key(aliasTable, name);
        ArrayList<EssOtlMbrItem> list = m_Names.get(k);
        if (list != null) {
            list.remove(item);
            if (list.isEmpty())
                m_Names.remove(k);
        }
    }

    /**
     * Gives item the alias alias for the combination combination in alias table aliasTable.
     */
    void otlAddAliasCombo(EssOtlMbrItem item, int aliasTable, String alias, String combination) {
        // The record is asked for with creation, unlike indexItem, which skips items without one.
        item.getRecord(aliasTable, true).addAliasRec(alias, combination);
        otlHashAddString(item, alias, aliasTable);
    }

    /**
     * Gives item and every item above it its level (0 for leaves, else one more than the
     * highest child level), for the whole tree.
     */
    void setLevelNumbers() {
        if (m_Root != null)
            MyTreeModelListener.otlSetLevels(m_Root);
    }

    /** Re-keys the name index, for example after the case rule or an alias table changed. */
    void rebuildNameIndex() {
        m_Names.clear();
        // m_Root must be set. The root's own name is left out, as in initOutlineMembersTree.
        for (int i = 0; i < m_Root.getChildCount(); i++)
            indexSubtree(m_Root.getChildAt(i), true);
    }

    // ------------------------------------------------------------------ attribute bit maps

    /**
     * Reads bit 'bit' of the row starting at int offset rowStart of an attribute-to-base map.
     */
    static boolean otlAttrBitMapGet(int[] map, int rowStart, int bit) {
        // Each int holds 32 bits: bit 37 of a row is bit 5 of int rowStart+1.
        int i = rowStart + (bit >>> 5);
        // A null map or an index outside the map reads as false; the setter then does nothing.
        if (map == null || i < 0 || i >= map.length)
            return false;
        return (map[i] & (1 << (bit & 31))) != 0;
    }

    /**
     * Sets bit 'bit' of the row starting at int offset rowStart of an attribute-to-base map.
     */
    static void otlAttrBitMapSet(int[] map, int rowStart, int bit) {
        int i = rowStart + (bit >>> 5);
        if (map == null || i < 0 || i >= map.length)
            return;
        map[i] |= (1 << (bit & 31));
    }

    // ------------------------------------------------------------------ helpers

    private String key(int aliasTable, String name) {
        // The prefix keeps the same text apart across alias tables and member names. For example,
        // "Sales" without case sensitivity becomes "-1:SALES" as a member name and "0:SALES" in
        // table 0. Locale.ROOT keeps the folding the same under any default locale.
        return aliasTable + ":" + (m_bCaseSensitive ? name : name.toUpperCase(Locale.ROOT));
    }

    private void index(String k, EssOtlMbrItem item) {
        ArrayList<EssOtlMbrItem> list = m_Names.get(k);
        if (list == null) {
            // Most names belong to a single item.
            list = new ArrayList<EssOtlMbrItem>(1);
            m_Names.put(k, list);
        }
        if (!list.contains(item))
            list.add(item);
    }

    private EssOtlMbrItem firstMatch(String k, boolean bNotShared, EssOtlMbrItem scope) {
        ArrayList<EssOtlMbrItem> list = m_Names.get(k);
        if (list == null)
            return null;
        for (EssOtlMbrItem it : list) {
            if (bNotShared && it.otlMbrIsShared())
                continue;
            if (scope != null && !scope.isNodeDescendant(it))
                continue;
            return it;
        }
        return null;
    }

    private void registerSubtree(EssOtlMbrItem item) {
        EssOtlMbrItemEnumeration e = item.preorderEnumeration();
        while (e.hasMoreElements()) {
            EssOtlMbrItem it = e.nextElement();
            // The preorder walk includes item itself, so the whole subtree gets handles, the added
            // flag and names.
            m_Members.put(Long.valueOf(it.hashKey()), it);
            it.setIfAddedToOutline(true);
            indexItem(it, true);
        }
    }

    private void indexSubtree(EssOtlMbrItem item, boolean add) {
        EssOtlMbrItemEnumeration e = item.preorderEnumeration();
        while (e.hasMoreElements())
            indexItem(e.nextElement(), add);
    }

    private void unregisterSubtree(EssOtlMbrItem item) {
        EssOtlMbrItemEnumeration e = item.preorderEnumeration();
        while (e.hasMoreElements()) {
            EssOtlMbrItem it = e.nextElement();
            m_Members.remove(Long.valueOf(it.hashKey()));
            it.setIfAddedToOutline(false);
            indexItem(it, false);
        }
    }

    /** Adds (or removes) the member name and every alias of item to (from) the name index. */
    private void indexItem(EssOtlMbrItem it, boolean add) {
        String name = it.getMbrInfo().getMember();
        if (name != null) {
            if (add)
                index(key(-1, name), it);
            else
                otlHashRemoveString(it, name, -1);
        }
        // Only the first m_NumOfAliasTables tables are visited, so that count must be set before
        // items are indexed.
        for (int t = 0; t < m_NumOfAliasTables; t++) {
            OtlAliasArrayRecord rec = it.getRecord(t, false);
            if (rec == null)
                continue;
            // The default name and every combination alias are indexed under the table's key.
            if (rec.getDefName() != null) {
                if (add)
                    index(key(t, rec.getDefName()), it);
                else
                    otlHashRemoveString(it, rec.getDefName(), t);
            }
            ArrayList combos = rec.getAliasRec();
            if (combos == null)
                continue;
            for (int j = 0; j < combos.size(); j++) {
                String alias = ((OtlAliasRec) combos.get(j)).getAlias();
                if (alias == null)
                    continue;
                if (add)
                    index(key(t, alias), it);
                else
                    otlHashRemoveString(it, alias, t);
            }
        }
    }
}
