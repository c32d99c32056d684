/*
 * Exercises linked reporting objects, block locks, drill-through URLs and UMC data against one
 * application "Lro" with cube "Db", which each test creates afresh. Three helpers reach that cube
 * by different routes: cube() loads two Sales cells through the cube API, facade() opens a context
 * handle through the main service, and grid() rebuilds the outline and opens a grid connection.
 * Grid work follows a fixed order: a begin call queues an operation, perform() sends the 2x2 sheet
 * and runs it, and results such as cell links are then read from the connection.
 */
package com.ralnetia.jobs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.base.IEssIterator;
import com.ralnetia.api.dataquery.IEssURLDrillThrough;
import com.ralnetia.api.datasource.IEssCube;
import com.ralnetia.api.metadata.IEssCubeOutline;
import com.ralnetia.server.framework.EssOlapMainService;
import com.ralnetia.server.framework.EssOlapMetaDataService;
import com.ralnetia.services.olap.grid.EssDatatype;
import com.ralnetia.services.olap.grid.EssGDataRange;
import com.ralnetia.services.olap.grid.EssGDrillData;
import com.ralnetia.services.olap.grid.EssGLRODesc;
import com.ralnetia.services.olap.grid.EssGValue;
import com.ralnetia.services.olap.grid.grid_direct.EssGAPIDir;
import com.ralnetia.services.olap.grid.grid_direct.EssGConnection;
import com.ralnetia.services.olap.main.EssINIT;
import com.ralnetia.services.olap.main.EssLRODESC;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.EssMessage;
import com.brinera.cp.clients.admin.dtclient.dtClient;
import com.brinera.cp.clients.admin.dtclient.dtIntersection;
import com.brinera.cp.clients.admin.dtclient.dtReport;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.api.Test;

/** Locks, linked reporting objects, drill-through URLs, Studio drill-through and UMC data. */
class LinkedObjectJobsTest extends StandInTestBase {

    /**
     * JUnit gives each test a new directory, which holds the memo file and its fetched copy, and
     * the CSS users file of the Studio test.
     */
    @TempDir
    Path dir;

    /**
     * Loads Sales Jan 100 and Sales Feb 200 between beginUpdate and endUpdate; Sales, Jan and Feb
     * are then the members the facade tests name, and a cell naming any other member is refused.
     */
    private IEssCube cube() throws Exception {
        IEssCube c = olap.createApplication("Lro", (short) 1).createCube("Db", IEssCube.EEssCubeType.NORMAL);
        c.beginUpdate(true, false);
        c.sendString("Sales Jan 100\nSales Feb 200\n");
        c.endUpdate();
        return c;
    }

    /** The linked-object calls are reached through the server framework's facade only. */
    private long facade() throws Exception {
        // Init, Login and SetActive run in this order; SetActive binds the handle to Lro/Db, so
        // cube() must have created them first, and every LRO call afterwards takes only the
        // handle.
        long h = EssOlapMainService.Login(EssOlapMainService.Init(new EssINIT()), "localhost:" + port, ADMIN, PASSWORD).getHCtx();
        EssOlapMainService.SetActive(h, "Lro", "Db");
        return h;
    }

    /**
     * The one-element info array holds null when no info is given; the tests pass type 0 with a
     * note, 1 with a file path and 2 with a URL.
     */
    private static EssLRODESC lro(int type, String note, String info) {
        EssLRODESC d = new EssLRODESC();
        d.setObjType((short) type);
        d.setUserName(ADMIN);
        d.setNote(note);
        d.setInfo(new String[] { info });
        return d;
    }

    /** A grid on a cube of the dimensions Year and Measures; its sheet has the one data cell at (1, 1). */
    private EssGConnection grid(IEssCube c) throws Exception {
        // create replaces the outline with the two dimensions, which is saved and closed before
        // the grid connection is opened on the same cube.
        IEssCubeOutline otl = c.getOutline();
        otl.create(false, IEssCube.EEssCubeType.NORMAL, false);
        otl.createDimension("Year");
        otl.createDimension("Measures");
        otl.save(IEssCube.EEssRestructureOption.KEEP_ALL_DATA);
        otl.close();
        return EssGAPIDir.openConnection(ADMIN, PASSWORD, false, "localhost:" + port, "Lro", "Db",
                100, 100, false, false, null);
    }

    private static void perform(EssGConnection g) throws Exception {
        // Row 0 holds a blank corner and Year, row 1 holds Measures and the blank data cell, so
        // (1, 1) is the cell at Year by Measures; performOperation then runs whichever begin call
        // came before.
        EssGAPIDir.sendData(g, new EssGValue[][] {
            { EssGValue.BLANK, new EssGValue("Year", EssDatatype.STRING) },
            { new EssGValue("Measures", EssDatatype.STRING), EssGValue.BLANK } });
        EssGAPIDir.performOperation(g);
    }

    @Test
    void blockLocksTakenByAGridAreListedAndRemoved() throws Exception {
        IEssCube c = olap.createApplication("Lro", (short) 1).createCube("Db", IEssCube.EEssCubeType.NORMAL);
        EssGConnection g = grid(c);
        // beginLock queues a locking retrieve, so the perform that follows takes the one lock that
        // getLocks lists below.
        EssGAPIDir.beginLock(g);
        perform(g);

        IEssIterator locks = c.getLocks();
        assertEquals(1, locks.getCount());
        IEssCube.IEssCubeLock l = (IEssCube.IEssCubeLock) locks.getAt(0);
        assertEquals(ADMIN, l.getLockedUserName());
        assertEquals(1, l.getCountLockedBlocks());
        assertEquals(1, c.getCountLocks());
        // removeLocks frees the lock held by this user, after which the cube lists none.
        l.removeLocks();
        assertEquals(0, c.getLocks().getCount());
    }

    @Test
    void linkedObjectsAreAttachedListedFetchedAndDeleted() throws Exception {
        cube();
        long h = facade();
        Path file = Files.writeString(dir.resolve("memo.txt"), "budget memo");
        // Four objects go in: a note and a URL on Sales Jan, the file on Jan Sales, and a note on
        // Sales Feb; the catalog of Jan Sales then counts 3, so the order of the members naming a
        // cell does not matter, and listing by user finds all 4.
        EssOlapMainService.LROAddObject(h, new String[] { "Sales", "Jan" }, (short) 1, lro(0, "check Jan", null));
        EssOlapMainService.LROAddObject(h, new String[] { "Sales", "Jan" }, (short) 1, lro(2, "", "http://intra/jan"));
        EssLRODESC f = lro(1, "memo", file.toString());
        EssOlapMainService.LROAddObject(h, new String[] { "Jan", "Sales" }, (short) 0x10, f);
        EssOlapMainService.LROAddObject(h, new String[] { "Sales", "Feb" }, (short) 1, lro(0, "check Feb", null));

        assertEquals(3, EssOlapMainService.LROGetCatalog(h, new String[] { "Jan", "Sales" }).length);
        assertEquals(4, EssOlapMainService.LROListObjects(h, ADMIN, 0).length);
        Path copy = dir.resolve("copy.txt");
        // LROAddObject filled in the handle of f, which is used here to copy the stored file to
        // copy.txt.
        EssOlapMainService.LROGetObject(h, f.getHObject(), copy.toString(), (short) 3);
        assertEquals("budget memo", Files.readString(copy));

        EssOlapMainService.LRODeleteObject(h, f.getHObject());
        // After the file is gone, Sales Jan keeps the note and the URL, and the call returns those
        // two descriptors.
        EssLRODESC[] left = EssOlapMainService.LRODeleteCellObjects(h, new String[] { "Sales", "Jan" });
        assertEquals(2, left.length);
        // Only the Feb note remains, so the purge returns it first; afterwards the Jan catalog is
        // null rather than an empty array.
        assertEquals("check Feb", EssOlapMainService.LROPurgeObjects(h, "", 0)[0].getNote());
        assertEquals(null, EssOlapMainService.LROGetCatalog(h, new String[] { "Sales", "Jan" }));
    }

    @Test
    void aCellNoteIsCreatedSeenAndDeletedThroughAGrid() throws Exception {
        EssGConnection g = grid(olap.createApplication("Lro", (short) 1).createCube("Db", IEssCube.EEssCubeType.NORMAL));
        EssGDataRange[] cell = { new EssGDataRange(1, 1, 1, 1) };
        EssGLRODesc note = new EssGLRODesc();
        // The grid descriptor is given type 2 and a note, and the range covers the one data cell.
        note.setUsLinkObjType((short) 2);
        note.setNote("check Year");
        EssGAPIDir.beginCreateLRO(g, cell, note, 0);
        perform(g);

        // A drill-or-link on the same cell lists its linked objects; the note shows up as "Cell
        // Note" with a handle used for reading and for deleting it.
        EssGAPIDir.beginDrillOrLink(g, cell, 0);
        perform(g);
        EssGDrillData[] links = EssGAPIDir.getCellLinkResults(g).getDrillData();
        assertEquals(1, links.length);
        assertEquals("Cell Note", links[0].getDescription());
        EssGLRODesc seen = EssGAPIDir.getLRODesc(g, links[0].getHLRO());
        assertEquals("check Year", seen.getNote());
        assertEquals("Admin", seen.getUsername());

        EssGAPIDir.deleteLRO(g, links[0].getHLRO());
        // A second link query after deleteLRO finds no objects.
        EssGAPIDir.beginDrillOrLink(g, cell, 0);
        perform(g);
        assertEquals(0, EssGAPIDir.getCellLinkResults(g).getDrillData().length);
    }

    @Test
    void aLinkedObjectNeedsACellOfTheCube() throws Exception {
        cube();
        long h = facade();
        EssMAPIException e = assertThrows(EssMAPIException.class, () ->
            EssOlapMainService.LROAddObject(h, new String[] { "Sales", "Smarch" }, (short) 1, lro(0, "x", null)));
        assertEquals(EssMessage.OTLAPI_ERR_NAMEDOESNOTEXIST, e.getErrorNo());
    }

    @Test
    void drillThroughUrlsAreDefinedListedAndMatchedToCells() throws Exception {
        IEssCube c = cube();
        // "Ledger", with the flag true and the @IDESC(Jan) entry, ends up matching only the Jan
        // cell, while "Any", created with false, matches every cell.
        c.createDrillThroughURL("Ledger", true, "GL lines", new String[] { "http://gl/lines", "@IDESC(Jan)" });
        c.createDrillThroughURL("Any", false, "all cells", new String[] { "http://gl/all" });
        assertEquals(2, c.listDrillThroughURLs().length);
        IEssURLDrillThrough u = c.getDrillThroughURL("Ledger");
        assertArrayEquals(new String[] { "http://gl/lines", "@IDESC(Jan)" }, u.getUrlText());
        // Cells are passed as comma-joined member names; Sales Jan matches both URLs, listed by
        // name rather than in creation order, and Sales Feb only "Any".
        assertArrayEquals(new String[] { "Any", "Ledger" }, c.getCellDrillThroughReports(new String[] { "Sales,Jan" }));
        assertArrayEquals(new String[] { "Any" }, c.getCellDrillThroughReports(new String[] { "Sales,Feb" }));
        assertThrows(EssException.class, () -> c.getDrillThroughURL("Nope"));
    }

    @Test
    void studioLinksAndLevelsFollowTheMemberCodesOfTheOutline() throws Exception {
        EssGConnection g = grid(olap.createApplication("Lro", (short) 1).createCube("Db", IEssCube.EEssCubeType.NORMAL));
        Object conn = EssOlapMetaDataService.openOutlineConnection(olap.getName(), ADMIN, PASSWORD, false, "Lro", "Db");
        EssOlapMetaDataService.essSetActive(conn, "Lro", "Db");
        long h = EssOlapMetaDataService.openOutline(conn, "Lro", "Db", "Db", false, false, false, false, null, false);
        // Gives Year the member id "Period;FY" through an outline connection; writeOutline before
        // closeOutline stores it.
        EssOlapMetaDataService.essOtlSetMemberId(conn, h, EssOlapMetaDataService.essOtlFindMember(conn, h, "Year"), "Period;FY");
        EssOlapMetaDataService.writeOutline(conn, h, "Lro", "Db");
        EssOlapMetaDataService.closeOutline(conn, h, "Lro", "Db", false, false);
        dtReport r = new dtReport("Ledger");
        // The report "Ledger" applies where the "Period" code is at level 0, and is registered
        // under the url, data source ds1 and model Sales that setUMC names below.
        r.addIntersection(new dtIntersection("Period", "level", List.of(0), null, null));
        dtClient.addReport("http://studio", "ds1", "Sales", r);
        // The CSS file lists the user for the UMC sign-on; the finally block clears the property
        // so later tests run without it.
        System.setProperty("ralnetia.stub.css", Files.writeString(dir.resolve("css"), "user.admin=password").toString());
        try {
            EssGAPIDir.setUMC(g, "url=http://studio;model=ds1/Sales", ADMIN, PASSWORD, false);
            EssGAPIDir.beginRetrieve(g, 0);
            perform(g);
            EssGAPIDir.beginDrillOrLink(g, new EssGDataRange[] { new EssGDataRange(1, 1, 1, 1) }, 0);
            // The headers are sent as MEMBER values here, unlike perform(), and the link result
            // names the Ledger report followed by a semicolon.
            EssGAPIDir.sendData(g, new EssGValue[][] {
                { EssGValue.BLANK, new EssGValue("Year", EssDatatype.MEMBER) },
                { new EssGValue("Measures", EssDatatype.MEMBER), EssGValue.BLANK } });
            EssGAPIDir.performOperation(g);
            assertEquals("Ledger;", EssGAPIDir.getCellLinkResults(g).getDrillData()[0].getDescription());
            // The color-coding result is a Serializable array whose first element is a boolean
            // array; its first flag is true for Year.
            assertTrue(((boolean[]) ((Serializable[]) EssGAPIDir.setBPMDTColorCoding(g, new String[][] { { "Year" } }))[0])[0]);
        } finally {
            System.clearProperty("ralnetia.stub.css");
        }
    }

    @Test
    void umcDataIsKeptPerCube() throws Exception {
        IEssCube c = cube();
        // A cube starts with an empty string, not null, and returns the stored text unchanged.
        assertEquals("", c.getUMCData());
        c.setUMCData("url=http://studio;model=ds1/Sales");
        assertEquals("url=http://studio;model=ds1/Sales", c.getUMCData());
    }
}
