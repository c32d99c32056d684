/*
 * Exercises the outline API end to end. Most tests build one small cube with cubeWithOutline,
 * which writes its outline through direct outline-service calls and then releases the connection.
 * They open that outline through the cube API, edit or query it, and check what survives a save, a
 * reopen or a restructure. Later assertions depend on the member and dimension order that
 * cubeWithOutline sets up. Two tests work only on in-memory EssOtlMbrItem trees and need no
 * server.
 */
package com.ralnetia.jobs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.IEssIterator;
import com.ralnetia.api.datasource.EssCube;
import com.ralnetia.api.datasource.EssOtlExportOptions;
import com.ralnetia.api.datasource.IEssCube;
import com.ralnetia.api.datasource.IEssOlapServer;
import com.ralnetia.api.metadata.EssMemberProperties;
import com.ralnetia.api.metadata.IEssCubeOutline;
import com.ralnetia.api.metadata.IEssDimension;
import com.ralnetia.api.metadata.IEssMember;
import com.ralnetia.api.metadata.IEssSmartList;
import com.ralnetia.server.framework.EssOlapMetaDataService;
import com.ralnetia.server.framework.EssOlapPluginOutlineApi;
import com.ralnetia.services.olap.main.EssMessage;
import com.ralnetia.services.olap.outline.outline_direct.EssOtlMbrItem;
import com.ralnetia.services.olap.outline.outline_direct.EssOtlMbrItemEnumeration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * Outlines created, opened, saved, verified, restructured, browsed, edited and queried.
 * A request that the client never completes must fail the test, not hang the run.
 */
class OutlineJobsTest extends StandInTestBase {

    /**
     * Every member gets storage 1. usConversion is 1 only when a currency is given and the
     * category is not 3, so Sales (0, "Avg") gets 1 while East (3, "USD") gets 0.
     */
    static EssMemberProperties props(String name, int category, String currency) {
        EssMemberProperties p = new EssMemberProperties();
        p.szMember = name;
        p.usStorage = 1;
        p.usCategory = (short) category;
        p.szCurMember = currency;
        p.usConversion = (short) (currency != null && category != 3 ? 1 : 0);
        return p;
    }

    /**
     * A cube whose outline a server-side caller built through the outline services: Pkg (attribute
     * of Market) {Can}, Measures (accounts) {Sales}, Year (time) {Qtr1 {Jan (alias January), Feb},
     * Qtr2}, Market (country) {East (USD), West (CAD)}.
     */
    static IEssCube cubeWithOutline(StandInTestBase t) throws Exception {
        IEssCube cube = t.olap.createApplication("Otl").createCube("Basic", IEssCube.EEssCubeType.NORMAL);
        Object conn = EssOlapMetaDataService.openOutlineConnection(t.olap.getName(), ADMIN, PASSWORD, false, "Otl", "Basic");
        // The connection is made active on Otl/Basic before the outline is opened on it.
        EssOlapMetaDataService.essSetActive(conn, "Otl", "Basic");
        long h = EssOlapMetaDataService.openOutline(conn, "Otl", "Basic", "Basic", false, false, false, false, null, false);
        // Each dimension added with 0 goes in front of the existing ones. After Market, Year,
        // Measures and Pkg, the order is Pkg, Measures, Year, Market, which
        // editStructureAndAttributeAssociations checks.
        long market = EssOlapMetaDataService.essOtlAddDimension(conn, h, props("Market", 3, null), 0, null);
        long year = EssOlapMetaDataService.essOtlAddDimension(conn, h, props("Year", 2, null), 0, null);
        long measures = EssOlapMetaDataService.essOtlAddDimension(conn, h, props("Measures", 1, null), 0, null);
        long pkg = EssOlapMetaDataService.essOtlAddDimension(conn, h, props("Pkg", 6, null), 0, null);
        // A member is added either under a parent handle with a 0 sibling, or with parent 0 after
        // a sibling handle. So Qtr2 follows Qtr1, and Feb follows Jan.
        EssOlapMetaDataService.essOtlAddMember(conn, h, props("Can", 0, null), pkg, 0);
        EssOlapMetaDataService.essOtlAddMember(conn, h, props("Sales", 0, "Avg"), measures, 0);
        long qtr1 = EssOlapMetaDataService.essOtlAddMember(conn, h, props("Qtr1", 0, null), year, 0);
        EssOlapMetaDataService.essOtlAddMember(conn, h, props("Qtr2", 0, null), 0, qtr1);
        long jan = EssOlapMetaDataService.essOtlAddMember(conn, h, props("Jan", 0, null), qtr1, 0);
        EssOlapMetaDataService.essOtlAddMember(conn, h, props("Feb", 0, null), 0, jan);
        EssOlapMetaDataService.essOtlSetMemberAlias(conn, h, jan, "Default", "January");
        long east = EssOlapMetaDataService.essOtlAddMember(conn, h, props("East", 3, "USD"), market, 0);
        EssOlapMetaDataService.essOtlAddMember(conn, h, props("West", 3, "CAD"), 0, east);
        // Associates Pkg with Market, so that Can can later be attached to East or West.
        EssOlapMetaDataService.essOtlAssociateAttributeDimension(conn, h, market, pkg);
        // The outline is written and then fully closed, so every test reads it from what the
        // server stored, not from this connection.
        EssOlapMetaDataService.writeOutline(conn, h, "Otl", "Basic");
        EssOlapMetaDataService.closeOutline(conn, h, "Otl", "Basic", false, false);
        EssOlapMetaDataService.closeOutlineConnection(conn, false);
        return cube;
    }

    @Test
    void createSaveVerifyRestructureAndCurrencyOutline() throws Exception {
        IEssCube cube = cubeWithOutline(this);
        IEssCube fresh = cube.getApplication().createCube("New", IEssCube.EEssCubeType.NORMAL);
        IEssCubeOutline otl = fresh.getOutline();
        // create makes the outline of the new cube before any dimension is added. Market, given
        // Year as its preceding dimension, lands after it, which gives Year, Market.
        otl.create(false, IEssCube.EEssCubeType.NORMAL, false);
        IEssDimension year = otl.createDimension("Year");
        otl.createDimension("Market", year);
        otl.save(IEssCube.EEssRestructureOption.KEEP_ALL_DATA);
        otl.close();
        assertEquals(List.of("Year", "Market"), names(fresh.getDimensions()));

        // Opened with arguments that allow edits; the no-argument open refuses edits, as a later
        // test checks.
        otl = cube.openOutline(false, true, true);
        assertTrue(otl.isOpen());
        otl.createDimension("Product");
        otl.verify();
        otl.save();
        // The currency outline keeps the time dimension Year and gains CurCategory and CurName.
        // The CurName children USD and CAD are the currencies given to East and West.
        IEssCubeOutline cur = otl.generateCurrencyOutline();
        assertEquals(List.of("Year", "CurCategory", "CurName"), names(cur.getDimensions()));
        assertEquals(List.of("USD", "CAD"), names(cur.executeQuery("CurName", "@CHILDREN(CurName)")));
        // the outline login (the last one), logged off by an administrator, logs on again and
        // keeps both outlines
        IEssIterator logins = olap.getConnections();
        ((IEssOlapServer.IEssOlapConnectionInfo) logins.getAt(logins.getCount() - 1)).logoffUser();
        // This passes only if the currency outline answers again after the forced logoff, even
        // though it was made on the login that was dropped.
        assertEquals(List.of("Year", "CurCategory", "CurName"), names(cur.getDimensions()));
        cur.close();
        otl.close();
        assertFalse(otl.isOpen());
        // The save reached the outline but not the cube: the cube's dimensions lack Product until
        // the restructure below, while a fresh open already lists Product first.
        assertFalse(names(cube.getDimensions()).contains("Product"));
        otl = cube.openOutline();
        assertEquals("Product", names(otl.getDimensions()).get(0));
        assertTrue(otl.getUpdateTime().getTime() > 0);
        otl.close();
        cube.restructure((short) 1);
        assertEquals("Product", names(cube.getDimensions()).get(0));
    }

    @Test
    void updateTimeIsTheTimeTheServerKeeps() throws Exception {
        IEssCube cube = cubeWithOutline(this);
        IEssCubeOutline saved = cube.openOutline(); // read from the outline file that the server wrote
        // Over a second passes before the second open. If the update time followed the open or the
        // clock, the two values would differ.
        Thread.sleep(1100);
        IEssCubeOutline otl = cube.openOutline(false, true, true);
        assertEquals(saved.getUpdateTime(), otl.getUpdateTime());
        saved.close();
        otl.close();
    }

    @Test
    void browseSearchAndExport() throws Exception {
        IEssCube cube = cubeWithOutline(this);
        IEssCubeOutline otl = cube.openOutline();
        assertEquals("Jan", otl.findMember("Jan").getName());
        // Unknown names are skipped and the order of the request is kept; a null list gives an
        // empty result.
        assertEquals(List.of("Jan", "Feb"), names(otl.findMembers(new String[] { "Jan", "Nope", "Feb" })));
        assertEquals(0, otl.findMembers(null).getCount());
        // findDimension, given a member name, answers the dimension that holds the member.
        assertEquals("Year", otl.findDimension("Feb").getName());
        assertEquals("Jan", otl.findAlias("Default", "January").getName());
        assertEquals(List.of("Jan", "Feb"), names(otl.executeQuery("Year", "@CHILDREN(Qtr1)")));
        // The numeric query form, here answering Year's children Qtr1 and Qtr2.
        assertEquals(List.of("Qtr1", "Qtr2"), names(otl.executeQuery("Year", 1, 0, "Year", null, null)));
        assertEquals(List.of("Can"), names(otl.findAttributeMembers("Can", "Pkg")));
        assertEquals(0, otl.getSharedMembers("Jan").getCount());
        assertEquals(cube, otl.getCube());
        otl.close();
        String xml = new String(((EssCube) cube).exportOutline(new EssOtlExportOptions(), null), StandardCharsets.UTF_8);
        // The alias set on Jan in cubeWithOutline comes out as an alias.Default attribute of the
        // exported member.
        assertTrue(xml.contains("<member name=\"Jan\" alias.Default=\"January\"/>"), xml);
    }

    @Test
    void editStructureAndAttributeAssociations() throws Exception {
        IEssCube cube = cubeWithOutline(this);
        IEssCubeOutline otl = cube.openOutline(false, false, false);
        IEssDimension market = otl.findDimension("Market");
        IEssDimension pkg = otl.findDimension("Pkg");
        // Disassociating and then associating again leaves the link as it was, so the attribute
        // member calls below still work.
        otl.disassociateAttributeDimension(market, pkg);
        otl.associateAttributeDimension(market, pkg);
        // East is attached to Can by name and detached again, and West is attached by member
        // objects. The Can query below therefore returns only West.
        otl.associateAttributeMember("East", "Can");
        otl.disassociateAttributeMember(otl.findMember("East"), otl.findMember("Can"));
        otl.associateAttributeMember(otl.findMember("West"), otl.findMember("Can"));
        // A null sibling puts Feb under Qtr2, which had no children.
        otl.moveMember(otl.findMember("Feb"), otl.findMember("Qtr2"), null);
        // Placed after Year, which gives the order checked below.
        otl.createDimension("Scenario", otl.findDimension("Year"));
        otl.save();
        otl.close();
        otl = cube.openOutline();
        assertEquals(List.of("Feb"), names(otl.executeQuery("Year", "@CHILDREN(Qtr2)")));
        assertEquals(List.of("West"), names(otl.executeQuery("Market", 12, 0, "Market", "Can", null)));
        assertEquals(List.of("Pkg", "Measures", "Year", "Scenario", "Market"), names(otl.getDimensions()));
        otl.close();
    }

    @Test
    void aliasTablesAndLanguages() throws Exception {
        IEssCube cube = cubeWithOutline(this);
        IEssCubeOutline otl = cube.openOutline(false, false, false);
        otl.createAliasTable("French");
        // The copy carries the January alias, so that alias resolves in Copy as it does in
        // Default.
        otl.copyAliasTable("Default", "Copy", false);
        assertEquals("Jan", otl.findAlias("Copy", "January").getName());
        otl.renameAliasTable("Copy", "Long");
        otl.setAliasTableLanguage("Long", "German_Germany");
        assertArrayEquals(new String[] { "German_Germany" }, otl.getAliasTableLanguages("Long"));
        otl.clearAliasTableLanguage("Long");
        assertEquals(0, otl.getAliasTableLanguages("Long").length);
        // Clearing removes the table's aliases but keeps the table. The lookup then fails, while
        // Long is still counted below.
        otl.clearAliasTable("Long");
        assertThrows(EssException.class, () -> otl.findAlias("Long", "January"));
        otl.setAltMemberIdAliasTable("Long");
        assertEquals("Long", otl.getAltMemberIdAliasTable());
        otl.deleteAliasTable("French");
        otl.refreshPropertyValues();
        // French is deleted and Copy became Long, which leaves Default and Long.
        assertEquals(2, otl.getCountAliasTables());
        assertEquals(List.of("Default", "Long"), Arrays.asList(otl.getAliasTableNames()));
        otl.close();
    }

    @Test
    void propertiesTimeSeriesMembersAndAsoSettings() throws Exception {
        IEssCube cube = cubeWithOutline(this);
        IEssCubeOutline otl = cube.openOutline(false, false, false);
        otl.setCaseSensitive(true);
        otl.setDelimiter(1);
        otl.setDefaultTrueString("Yes");
        // Asserting only after the update and the refresh checks the values that the outline gives
        // back after both calls.
        otl.updatePropertyValues();
        otl.refreshPropertyValues();
        assertTrue(otl.isCaseSensitive());
        assertEquals(1, otl.getDelimiter());
        assertEquals("Yes", otl.getDefaultTrueString());
        otl.setOutlineNameType((short) 1);
        assertEquals(1, otl.getOutlineNameType());
        assertEquals(21, otl.getServerDateFormats(null).length);

        // Enabling Q-T-D at generation 2 makes it the only enabled DTS member, at index 0.
        otl.enableDTSMember("Q-T-D", 2, true);
        assertEquals(1, otl.getCountEnabledDTSMembers());
        assertEquals("Q-T-D", otl.getEnabledDTSMember(0));
        assertEquals(2, otl.getGenerationForEnabledDTSMember(0));
        otl.setDTSMemberAlias("Q-T-D", "Default", "QuarterToDate");
        assertEquals("QuarterToDate", otl.getDTSMemberAlias("Q-T-D", "Default"));
        otl.deleteDTSMemberAlias("Q-T-D", "Default");
        // Once the alias is deleted, asking for it throws instead of returning an empty text.
        assertThrows(EssException.class, () -> otl.getDTSMemberAlias("Q-T-D", "Default"));

        IEssMember can = otl.findMember("Can"), sales = otl.findMember("Sales"), east = otl.findMember("East");
        // The hint takes one member from each of the four dimensions, Pkg, Measures, Year and
        // Market, so its size is 4.
        otl.addQueryHint(new IEssMember[] { can, sales, otl.findMember("Jan"), east });
        assertEquals(1, otl.getQueryHintsCount());
        assertEquals(4, otl.getQueryHintsSize());
        // Replacing hint 0 swaps Jan for Feb and keeps the other three members in place.
        otl.setQueryHint(0, new IEssMember[] { can, sales, otl.findMember("Feb"), east });
        assertEquals(List.of("Can", "Sales", "Feb", "East"), names(otl.getQueryHint(0, 4)));
        otl.deleteQueryHint(0);
        assertEquals(0, otl.getQueryHintsCount());
        otl.setASOCompressionDimension(otl.findDimension("Year"));
        assertEquals("Year", otl.getASOCompressionDimension().getName());
        assertFalse(otl.dimensionHasHybridChildren());
        otl.close();
    }

    @Test
    void smartListsAndDateFormat() throws Exception {
        IEssCube cube = cubeWithOutline(this);
        IEssCubeOutline otl = cube.openOutline(false, false, false);
        IEssSmartList colors = otl.createSmartList("Colors");
        otl.createSmartList("Sizes");
        assertEquals("Colors", otl.findSmartList("Colors").getName());
        assertEquals("Colors", otl.getSmartListInfo(colors).getName());
        List<String> all = new ArrayList<>();
        for (IEssSmartList s : otl.getAllSmartLists())
            all.add(s.getName());
        // Smart lists come back in the order they were created.
        assertEquals(List.of("Colors", "Sizes"), all);
        otl.setDateFormatString("yyyy-mm-dd");
        assertEquals("yyyy-mm-dd", otl.getDateFormatString());
        otl.close();
    }

    @Test
    void memberSelection() throws Exception {
        IEssCube cube = cubeWithOutline(this);
        // A member selection opens under the name it is given.
        assertEquals("Sel", cube.openMemberSelection("Sel").getName());
        Object conn = EssOlapMetaDataService.openOutlineConnection(olap.getName(), ADMIN, PASSWORD, false, "Otl", "Basic");
        EssOlapMetaDataService.essSetActive(conn, "Otl", "Basic");
        // A two-entry request is a dimension and a member-set query. Jan and Feb come back in
        // outline order, with Jan carrying its default alias.
        EssMemberProperties[] kids = EssOlapPluginOutlineApi.performMemberSelection(conn, "Otl", "Basic",
            new String[] { "Year", "@CHILDREN(Qtr1)" });
        assertEquals("Jan", kids[0].szMember);
        assertEquals("January", kids[0].defaultAlias);
        assertEquals("Feb", kids[1].szMember);
        // A six-entry request is the numeric query form; the pattern E* matches East only.
        EssMemberProperties[] east = EssOlapPluginOutlineApi.performMemberSelection(conn, "Otl", "Basic",
            new String[] { "Market", "11", "0", "Market", "E*", null });
        assertEquals(1, east.length);
        assertEquals("East", east[0].szMember);
        // A query that selects nothing, here the children of the leaf Jan, returns null rather
        // than an empty array.
        assertNull(EssOlapPluginOutlineApi.performMemberSelection(conn, "Otl", "Basic",
            new String[] { "Year", "@CHILDREN(Jan)" }));
        EssOlapMetaDataService.closeOutlineConnection(conn, false);
    }

    static EssOtlMbrItem item(String name) {
        EssOtlMbrItem i = new EssOtlMbrItem();
        i.getMbrInfo().setMember(name);
        return i;
    }

    static List<String> walk(EssOtlMbrItemEnumeration e) {
        List<String> l = new ArrayList<>();
        while (e.hasMoreElements())
            l.add(e.nextElement().getMbrInfo().getMember());
        return l;
    }

    @Test
    void walkInMemoryMemberTree() {
        EssOtlMbrItem year = item("Year"), qtr1 = item("Qtr1"), qtr2 = item("Qtr2"), jan = item("Jan"), feb = item("Feb");
        year.add(qtr2);
        // Inserting at index 0 puts Qtr1 before Qtr2, even though Qtr2 was added first.
        year.insert(qtr1, 0);
        qtr1.add(jan);
        qtr1.add(feb);
        // Preorder visits a node before its children and postorder after them; breadth first goes
        // level by level.
        assertEquals(List.of("Year", "Qtr1", "Jan", "Feb", "Qtr2"), walk(year.preorderEnumeration()));
        assertEquals(List.of("Jan", "Feb", "Qtr1", "Qtr2", "Year"), walk(year.postorderEnumeration()));
        assertEquals(List.of("Year", "Qtr1", "Qtr2", "Jan", "Feb"), walk(year.breadthFirstEnumeration()));
        assertEquals(List.of("Jan", "Feb"), walk(qtr1.children()));
        // The path runs from the root down to feb. The level counts the steps from the root, here
        // 2.
        assertArrayEquals(new EssOtlMbrItem[] { year, qtr1, feb }, feb.getPath());
        assertEquals(2, feb.getLevel());
        assertSame(year, feb.getRoot());
        assertSame(feb, jan.getNextSiblingDefault());
        assertSame(feb, qtr1.getChildAfter(jan));
        assertSame(qtr2, year.getLastLeaf());
        assertSame(year, jan.getSharedAncestor(qtr2));
        assertTrue(year.isNodeDescendant(jan) && jan.isNodeAncestor(year) && jan.isNodeSibling(feb)
                   && jan.isNodeRelated(qtr2) && qtr1.isNodeChild(feb));
        // The leaves are Jan, Feb and Qtr2, so the count is 3.
        assertEquals(3, year.getLeafCount());
        // The clone is detached from any parent and compares unequal to qtr1.
        EssOtlMbrItem copy = (EssOtlMbrItem) qtr1.clone();
        assertEquals("Qtr1", copy.getMbrInfo().getMember());
        assertNull(copy.getParent());
        assertNotEquals(qtr1, copy);
        // Removing Qtr1 from its parent also takes Jan and Feb out of Year's walk.
        qtr1.removeFromParent();
        assertEquals(List.of("Year", "Qtr2"), walk(year.preorderEnumeration()));
        qtr1.remove(jan);
        // With Jan gone and the rest removed, Qtr1 has no children left.
        qtr1.removeAllChildren();
        assertTrue(qtr1.isLeaf());
    }

    @Test
    void memberTreeRefusesBadInserts() {
        EssOtlMbrItem year = item("Year"), qtr1 = item("Qtr1");
        year.add(qtr1);
        assertEquals("new child is null",
            assertThrows(IllegalArgumentException.class, () -> year.insert(null, 0)).getMessage());
        // Adding Year under its own child would make a cycle, so the tree refuses it.
        assertEquals("new child is an ancestor",
            assertThrows(IllegalArgumentException.class, () -> qtr1.add(year)).getMessage());
        qtr1.setAllowsChildren(false);
        // A node that no longer allows children refuses any new child, with a state error instead.
        assertThrows(IllegalStateException.class, () -> qtr1.add(item("Jan")));
    }

    @Test
    void editsAreRefusedReadOnlyAndForTakenNamesAndVerifyReportsFaults() throws Exception {
        IEssCube cube = cubeWithOutline(this);
        IEssCubeOutline ro = cube.openOutline();
        // The no-argument open is read-only, so any edit fails with the open-mode error code.
        EssException e = assertThrows(EssException.class, () -> ro.createDimension("Scenario"));
        assertTrue(e.getMessage().contains(String.valueOf(EssMessage.OTLAPI_ERR_OPENMODE)), e.getMessage());
        ro.close();
        IEssCubeOutline otl = cube.openOutline(false, false, false);
        // Jan is already a member name, so a dimension with that name is refused.
        e = assertThrows(EssException.class, () -> otl.createDimension("Jan"));
        assertTrue(e.getMessage().contains(String.valueOf(EssMessage.OTLAPI_ERR_ADDNAMEUSED)), e.getMessage());
        otl.createAttributeDimension("Size", IEssDimension.EEssAttributeDataType.TEXT, null);
        // A new attribute dimension linked to no base dimension makes verify fail, and the message
        // names Size.
        e = assertThrows(EssException.class, otl::verify);
        assertTrue(e.getMessage().contains("Size ( ATTRDIMNOTASSOCIATED)"), e.getMessage());
        // The outline still holds the unsaved Size dimension when it is closed with the force
        // flag.
        otl.close(true);
    }

    @Test
    void lookupsSettersAndSelectionsReportWhatIsWrong() throws Exception {
        IEssCube cube = cubeWithOutline(this);
        IEssCubeOutline otl = cube.openOutline(false, false, false);
        // This connection is never made active; it serves only the failing selection below.
        Object conn = EssOlapMetaDataService.openOutlineConnection(olap.getName(), ADMIN, PASSWORD, false, "Otl", "Basic");
        // Each key is a fragment that the thrown message must contain; the linked map keeps the
        // checks in the order they are written.
        Map<String, Executable> checks = new LinkedHashMap<>();
        checks.put("Cannot find member Object not found", () -> otl.findMember("Nope"));
        checks.put("Cannot find dimension Object not found", () -> otl.findDimension("Nope"));
        checks.put("Cannot find member for alias Object not found", () -> otl.findAlias("Default", "Nope"));
        checks.put("findMemberOnId doesnt work with Unique otl", () -> otl.findMemberOnId("1"));
        checks.put(String.valueOf(EssMessage.OTLAPI_ERR_NAMEDOESNOTEXIST), () -> otl.findSmartList("Nope"));
        checks.put("Cannot get enabled DTS member Index out of bounds", () -> otl.getEnabledDTSMember(0));
        // Each setter gets a value it does not accept and must reject it.
        checks.put("Invalid value for delimiter", () -> otl.setDelimiter(3));
        checks.put("Invalid value for generation", () -> otl.setUseNameOf(5));
        checks.put("Invalid value for date format", () -> otl.setDateFormat(2));
        checks.put("Invalid parameter Null value", () -> otl.copyAliasTable(null, "X", false));
        // A one-entry request fits neither selection form, so the service reports an unexpected
        // path.
        checks.put("Unexpected execution path.",
            () -> EssOlapPluginOutlineApi.performMemberSelection(conn, "Otl", "Basic", new String[] { "Year" }));
        for (Map.Entry<String, Executable> c : checks.entrySet()) {
            String m = assertThrows(EssException.class, c.getValue()).getMessage();
            assertTrue(m.contains(c.getKey()), m);
        }
        EssOlapMetaDataService.closeOutlineConnection(conn, false);
        otl.close();
    }
}
