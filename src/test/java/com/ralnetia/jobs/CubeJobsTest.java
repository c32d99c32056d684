/*
 * Exercises cube-level jobs on cubes each made in its own application: copying, renaming, moving
 * and deleting cubes, properties and notes, archive and restore, transaction lists, server file
 * objects and alias tables, reference and custom objects, block counts, and member and dimension
 * look-ups. Results are checked by fetching cubes afresh from their application, reading files
 * back, or counting listed objects, so each assertion shows what the server holds. Local output
 * files go in a per-test temporary directory, and refused calls are checked by exception type or
 * native code.
 */
package com.ralnetia.jobs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.datasource.EssCube;
import com.ralnetia.api.datasource.EssSEQID;
import com.ralnetia.api.datasource.EssTRANSACTION_REPLAY;
import com.ralnetia.api.datasource.IEssCube;
import com.ralnetia.api.datasource.IEssCustomObject;
import com.ralnetia.api.datasource.IEssCustomObject.CustomObjectType;
import com.ralnetia.api.datasource.IEssOlapApplication;
import com.ralnetia.api.metadata.IEssCubeOutline;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Cubes, their properties, archives, file objects, alias tables, custom objects, look-ups. */
class CubeJobsTest extends StandInTestBase {

    /**
     * JUnit makes and removes this directory for each test; the invalid-block-header list and the
     * custom object export are written here.
     */
    @TempDir
    File dir;

    /**
     * Each call creates a new application, so names must differ within one test.
     */
    private EssCube cube(String app) throws Exception {
        return (EssCube) olap.createApplication(app).createCube("Basic", IEssCube.EEssCubeType.NORMAL);
    }

    @Test
    void createListCopyRenameMoveAndDelete() throws Exception {
        IEssCube basic = cube("A");
        IEssOlapApplication a = basic.getApplication();
        IEssOlapApplication b = olap.createApplication("B");
        // The copy goes into B while Basic stays in A.
        basic.copy("Copy", b);
        a.createCube("Other", IEssCube.EEssCubeType.NORMAL).rename("Renamed");
        assertEquals(List.of("Basic", "Renamed"), names(a.getCubes()));
        a.moveCube("Renamed", b, false);
        assertEquals(List.of("Copy", "Renamed"), names(b.getCubes()));
        b.deleteCube("Copy");
        b.getCube("Renamed").delete();
        assertEquals(0, b.getCubes().getCount());
        IEssOlapApplication aso = olap.createApplication("Aso", (short) 4);
        // An ASO application refuses a CURRENCY cube but accepts an ASO one.
        assertThrows(EssException.class, () -> aso.createCube("Cur", IEssCube.EEssCubeType.CURRENCY));
        assertEquals(IEssCube.EEssCubeType.ASO, aso.createCube("Agg", IEssCube.EEssCubeType.ASO).getCubeType());
    }

    @Test
    void copyReturnsTheCubeInTheTargetApplication() throws Exception {
        // copy returns the cube in B, so a description set and updated on it shows up on B's Copy.
        IEssCube copy = cube("A").copy("Copy", olap.createApplication("B"));
        copy.setDescription("copied");
        copy.updatePropertyValues();
        assertEquals("copied", olap.getApplication("B").getCube("Copy").getDescription());
    }

    @Test
    void propertiesNoteStatisticsAndValidation() throws Exception {
        EssCube c = cube("P");
        c.setDescription("the cube");
        c.setCalcTwoPass(true);
        c.updatePropertyValues();
        IEssCube d = c.getApplication().getCube("Basic");
        assertEquals("the cube", d.getDescription());
        assertTrue(d.isCalcTwoPass());
        // The note is read through d with no update call, unlike description and two-pass, which
        // needed updatePropertyValues.
        c.setNoteOfTheDay("hello");
        assertEquals("hello", d.getNoteOfTheDay());
        // A new cube has no blocks and an empty currency member name.
        assertEquals(0.0, d.getTotalBlocks());
        assertEquals("", d.getCurrencyTypeMemberName());
        // Statistics, reset, validation and header location are only expected not to throw.
        c.getPerformanceStatistics();
        c.resetPerformanceStatisticsTables(0, 0);
        c.validateCube("0");
        c.locateInvalidBlockHeaders();
        File ibh = new File(dir, "ibh.txt");
        // The header list is written to the given path; a path inside a missing folder throws.
        c.getInvalidBlockHeaders(ibh.getPath());
        assertTrue(ibh.exists());
        assertThrows(EssException.class, () -> c.getInvalidBlockHeaders(new File(dir, "no/such.txt").getPath()));
        // d refuses FILTER_ACCESS as cube access and a null description.
        assertThrows(EssException.class, () -> d.setCubeAccess(IEssCube.EEssCubeAccess.FILTER_ACCESS));
        assertThrows(EssException.class, () -> d.setDescription(null));
    }

    @Test
    void archiveRestoreAndTransactions() throws Exception {
        EssCube c = cube("Arc");
        c.setNoteOfTheDay("before");
        // A begin and end pair and a full archive run first; restoring full.arc then brings the
        // note back from after to before.
        c.archiveBegin("arc.txt");
        c.archiveEnd();
        c.archiveDatabase("full.arc", "all", false);
        c.setNoteOfTheDay("after");
        c.restoreDatabase("full.arc", true, null, null);
        assertEquals("before", c.getNoteOfTheDay());
        // The cube has no transactions yet; the start time must use this slash and colon form, as
        // the dashed form is refused below.
        assertEquals(0, c.listTransactions((short) 1, "01/01/2020:00:00:00", (short) 1, "admin").length);
        c.replayTransactions(new EssTRANSACTION_REPLAY((short) 1, 1), new EssSEQID[] { new EssSEQID() });
        // A restore given a string array as third argument is refused.
        assertThrows(EssException.class, () -> c.restoreDatabase("full.arc", true, new String[] { "p" }, null));
        assertThrows(EssException.class, () -> c.listTransactions((short) 1, "2020-01-01", (short) 1, "admin"));
    }

    @Test
    void transactionsAreListedFromTheStartTimeOn() throws Exception {
        EssCube c = cube("Txn");
        // One load makes one transaction, listed from the earlier start time but not from the
        // later one.
        c.loadData(false, false, "Jan Sales 1\n");
        assertEquals(1, c.listTransactions((short) 1, "01/01/2020:00:00:00", (short) 1, "admin").length);
        assertEquals(0, c.listTransactions((short) 1, "01/01/2099:00:00:00", (short) 1, "admin").length);
    }

    @Test
    void fileObjectsAndAliasTables() throws Exception {
        EssCube c = cube("Obj");
        // The same object type is used for every file object call here; the content pairs each
        // member with an alias, one per line.
        c.copyOlapFileObjectToServer(0x10, "names", "East Orient\nWest Occident\n".getBytes(StandardCharsets.UTF_8), true);
        assertEquals(List.of("names"), names(c.getOlapFileObjects(0x10)));
        // A missing object gives null rather than an exception.
        assertNull(c.isOlapFileObject(0x10, "none"));
        c.lockOlapFileObject(0x10, "names");
        c.unlockOlapFileObject(0x10, "names");
        // The stored file becomes alias table Far; row 0, column 1 of its entries is East's alias,
        // Orient.
        c.loadAliasTable("names", "Far");
        assertArrayEquals(new String[] { "Far" }, c.getAliasTableNames());
        c.setAliasTableName("Far");
        assertEquals("Far", c.getAliasTableName());
        assertEquals("Orient", c.getAliasTableEntries("Far")[0][1]);
        c.deleteAliasTable("Far");
        // Deleting the only table makes getAliasTableNames return null, not an empty array.
        assertNull(c.getAliasTableNames());
        c.renameOlapFileObject(0x10, "names", "other");
        // The renamed object still holds the bytes first stored.
        assertEquals("East Orient\nWest Occident\n",
                new String(c.copyOlapFileObjectFromServer(0x10, "other", false), StandardCharsets.UTF_8));
        c.deleteOlapFileObject(0x10, "other");
        assertEquals(0, c.getOlapFileObjects(0x10).getCount());
        // Types 0 and 3 are refused with different codes, 1030014 and 1030015.
        assertEquals(1030014, assertThrows(EssException.class, () -> c.createOlapFileObject(0, "x")).getNativeCode());
        assertEquals(1030015, assertThrows(EssException.class, () -> c.createOlapFileObject(3, "x")).getNativeCode());
    }

    @Test
    void referenceAndCustomObjects() throws Exception {
        EssCube c = cube("Ref");
        // The reference cube is loaded and unloaded before removal; the list drops from one entry
        // to none.
        c.createReferenceCube("Src", IEssCube.EEssCubeletType.ACTIVE, 7L);
        c.loadReferenceCube("Src");
        assertEquals(1, c.listReferenceCubes().length);
        c.unloadReferenceCube("Src");
        c.removeReferenceCube("Src");
        assertEquals(0, c.listReferenceCubes().length);

        IEssCustomObject o = c.getCustomObjectInstance("Top", CustomObjectType.CUSTOBJ_CUSTOMSETS, "S");
        // create stores Top and copy adds Top2, so two objects are listed under S.
        o.create("top ten", "Product", "TopCount(Product, 10)");
        o.copy("Top2", "S", IEssCustomObject.CustomObjectCopyOption.CUSTOBJ_NOOVERWRITE);
        assertEquals(2, c.getCustomObjects("*", CustomObjectType.CUSTOBJ_ALL, "S").length);
        // An 81-character name is refused with 1030802.
        assertEquals(1030802, assertThrows(EssException.class, () -> o.rename("n".repeat(81))).getNativeCode());
        o.rename("Top1");
        o.validate();
        assertEquals("top ten", c.getCustomObjectInstance("Top2", CustomObjectType.CUSTOBJ_CUSTOMSETS, "S").getDescription());
        File f = new File(dir, "cobj.xml");
        // Both objects are exported, deleted and imported back; the renamed Top1 keeps its
        // expression.
        c.exportCustomObjects("S", f.getPath());
        o.delete();
        c.getCustomObjectInstance("Top2", CustomObjectType.CUSTOBJ_CUSTOMSETS, "S").delete();
        assertEquals(0, c.getCustomObjects("*", CustomObjectType.CUSTOBJ_ALL, "S").length);
        c.importCustomObjects(f.getPath());
        assertEquals("TopCount(Product, 10)",
                c.getCustomObjectInstance("Top1", CustomObjectType.CUSTOBJ_CUSTOMSETS, "S").getExpression());
    }

    @Test
    void areaBlockCountCountsTheCellsOfThatAreaAlone() throws Exception {
        EssCube c = cube("Blk");
        // Jan has two loaded cells and Feb one, and getAreaBlockCount is expected to return those
        // counts.
        c.loadData(false, false, "Jan Sales 1\nJan Cost 2\nFeb Sales 3\n");
        assertEquals(2.0, c.getAreaBlockCount("Jan"));
        assertEquals(1.0, c.getAreaBlockCount("Feb"));
    }

    @Test
    void memberAndDimensionLookUps() throws Exception {
        EssCube c = cube("Mbr");
        IEssCubeOutline otl = c.getOutline();
        // The two-dimension outline is saved keeping data and closed before the cube is queried.
        otl.create(false, IEssCube.EEssCubeType.NORMAL, false);
        otl.createDimension("Year");
        otl.createDimension("Market");
        otl.save(IEssCube.EEssRestructureOption.KEEP_ALL_DATA);
        otl.close();
        assertEquals(2, c.getDimensions().getCount());
        assertEquals("Market", c.getDimension("Market").getName());
        assertEquals("Year", c.getMember("Year").getName());
        // queryMembers output ends with a newline, hence the trim.
        assertEquals("Year", c.queryMembers("<IDESC Year").trim());
        assertTrue(c.isValidMember("Market"));
        assertFalse(c.isValidMember("Nowhere"));
        assertEquals(2, c.getMemberCalc("Year").length);
        // No data is loaded, so Year's count is zero; a null area throws, and a null member gives
        // 1030008.
        assertEquals(0.0, c.getAreaBlockCount("Year"));
        assertThrows(EssException.class, () -> c.getAreaBlockCount(null));
        assertEquals(1030008, assertThrows(EssException.class, () -> c.getMemberCalc(null)).getNativeCode());

        // An outline from OutlineJobsTest is opened, East is associated with Can, and the change
        // is saved and closed before reading back.
        EssCube attr = (EssCube) OutlineJobsTest.cubeWithOutline(this);
        IEssCubeOutline edit = attr.openOutline(false, false, false);
        edit.associateAttributeMember("East", "Can");
        edit.save();
        edit.close();
        assertEquals("Can", attr.getAssociatedAttributes("East", "")[0][0]);
        // West with Pkg has no associations and gives an empty array.
        assertEquals(0, attr.getAssociatedAttributes("West", "Pkg").length);
    }

    @Test
    void queriedMembersCanBeToldApart() throws Exception {
        EssCube c = cube("Qry");
        IEssCubeOutline otl = c.getOutline();
        otl.create(false, IEssCube.EEssCubeType.NORMAL, false);
        otl.createDimension("Oslo");
        otl.createDimension("Bergen");
        otl.save(IEssCube.EEssRestructureOption.KEEP_ALL_DATA);
        otl.close();
        // Two members in one query come back one per line, in the order asked.
        assertEquals("Oslo\nBergen\n", c.queryMembers("Oslo Bergen"));
    }
}
