/*
 * Covers location aliases, substitution variables and partitions between cubes of one application
 * "Part". The partition tests share define(), which builds a partition on Src pointing at Tgt on
 * the same server; save() stores it, and the partition lists of both cubes then show it until
 * delete(). A partition is read back by handing an entry of getPartitionList to getPartition,
 * which is how the tests check what alter and the maps stored.
 */
package com.ralnetia.jobs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.datasource.EssInvalidPartition;
import com.ralnetia.api.datasource.EssPartDefType;
import com.ralnetia.api.datasource.EssPartition;
import com.ralnetia.api.datasource.EssPartitionInfo;
import com.ralnetia.api.datasource.IEssCube;
import com.ralnetia.api.datasource.IEssPartition;
import com.ralnetia.api.datasource.IEssOlapApplication;
import org.junit.jupiter.api.Test;

/** Partitions and location aliases; substitution variables. */
class PartitionJobsTest extends StandInTestBase {

    /**
     * Creates the application and one cube; further cubes of the same application are made through
     * olap.getApplication.
     */
    private IEssCube cube(String app, String cube) throws Exception {
        IEssOlapApplication a = olap.createApplication(app, (short) 1);
        return a.createCube(cube, IEssCube.EEssCubeType.NORMAL);
    }

    @Test
    void locationAliasesAreCreatedListedAndDropped() throws Exception {
        IEssCube c = cube("Part", "Src");
        c.createLocationAlias("east", "localhost", "Part", "Tgt", ADMIN, PASSWORD);
        // Each row describes one alias, with the alias name as its first element.
        String[][] l = c.getLocationAliases();
        assertEquals(1, l.length);
        assertEquals("east", l[0][0]);
        c.deleteLocationAlias("east");
        assertEquals(0, c.getLocationAliases().length);
    }

    @Test
    void locationAliasOfOneCubeIsDroppedAloneWhenAnotherCubeHasTheSameName() throws Exception {
        IEssCube north = cube("Part", "North");
        IEssCube south = olap.getApplication("Part").createCube("South", IEssCube.EEssCubeType.NORMAL);
        north.createLocationAlias("hub", "localhost", "Part", "Tgt", ADMIN, PASSWORD);
        south.createLocationAlias("hub", "localhost", "Part", "Tgt", ADMIN, PASSWORD);
        // Aliases are kept per cube: deleting "hub" from South leaves North's alias of the same
        // name in place.
        south.deleteLocationAlias("hub");
        assertEquals(0, south.getLocationAliases().length);
        assertEquals(1, north.getLocationAliases().length);
    }

    @Test
    void variablesLiveAtServerApplicationAndCubeScope() throws Exception {
        IEssCube c = cube("Part", "Src");
        IEssOlapApplication a = olap.getApplication("Part");
        // CurYear is set at server and at application scope with different values, and each scope
        // answers with its own.
        olap.createSubstitutionVariable("CurYear", "2024");
        a.createSubstitutionVariable("CurYear", "2023");
        c.createSubstitutionVariable("CurMonth", "Jan");
        assertEquals("2024", olap.getSubstitutionVariableValue("CurYear"));
        assertEquals("2023", a.getSubstitutionVariableValue("CurYear"));
        // The cube lists only its own CurMonth, not the server or application variables.
        assertEquals(1, c.getSubstitutionVariables().length);
        c.deleteSubstitutionVariable("CurMonth");
        assertEquals(0, c.getSubstitutionVariables().length);
        // An empty variable name is refused with native code 1030531.
        EssException e = assertThrows(EssException.class, () -> c.createSubstitutionVariable("", "x"));
        assertEquals(1030531, e.getNativeCode());
    }

    /** A replicated partition defined on Src (the data and outline source) towards Tgt. */
    private IEssPartition define(IEssCube src, String[] area) throws Exception {
        // Passing 3 as the second argument instead is refused with "Invalid Partition Dir Type",
        // as the validation test shows.
        IEssPartition p = src.createPartition((short) 1, (short) 1, (short) 1, false);
        p.setRemoteConnection("localhost:" + port, "Part", "Tgt", ADMIN, PASSWORD);
        // With a null area the partition is left without one, which is how the validation test
        // gets its "no area" error; otherwise the same members form both source and target area.
        if (area != null)
            p.setArea(area, area);
        return p;
    }

    @Test
    void partitionIsSavedValidatedAlteredAndDeleted() throws Exception {
        IEssCube src = cube("Part", "Src");
        IEssCube tgt = olap.getApplication("Part").createCube("Tgt", IEssCube.EEssCubeType.NORMAL);
        src.beginUpdate(true, false);
        src.sendString("Sales Jan 100\nSales Feb 200\n");
        src.endUpdate();
        IEssPartition p = define(src, new String[] { "Jan" });
        p.save();
        // For this partition the first array from validateEx holds no problems.
        assertEquals(0, p.validateEx()[0].length);
        // The count 1.0 matches the one loaded cell at Jan, Sales Jan 100.
        assertEquals(1.0, p.getAreaCellCount("Jan"));
        EssPartitionInfo[] l = src.getPartitionList((short) 7, (short) 3, (short) 3);
        assertEquals(1, l.length);
        assertEquals("Tgt", l[0].getDbName());
        // The saved partition also shows in Tgt's own list.
        assertEquals(1, tgt.getPartitionList((short) 7, (short) 3, (short) 3).length);

        p.alter(5, ADMIN, PASSWORD, 0);
        // Reading the partition back through its list entry shows the source area Jan kept after
        // alter.
        IEssPartition got = src.getPartition(l[0]);
        assertArrayEquals(new String[] { "Jan" }, got.getSourceArea());

        p.delete();
        // delete removes the partition from the lists of both cubes.
        assertEquals(0, src.getPartitionList((short) 7, (short) 3, (short) 3).length);
        assertEquals(0, tgt.getPartitionList((short) 7, (short) 3, (short) 3).length);
    }

    @Test
    void memberAndSliceMapsAreSavedAndReadBack() throws Exception {
        IEssCube src = cube("Part", "Src");
        olap.getApplication("Part").createCube("Tgt", IEssCube.EEssCubeType.NORMAL);
        IEssPartition p = define(src, new String[] { "Jan", "Feb" });
        p.setMemberMap(new String[] { "Sales" }, new String[] { "Revenue" });
        // The slice map links Feb to February, with "feb" as its extra argument.
        p.setSliceMap(new String[] { "Feb" }, new String[] { "February" }, "feb");
        p.save();
        EssPartition got = (EssPartition) src.getPartition(src.getPartitionList((short) 7, (short) 3, (short) 3)[0]);
        EssPartDefType t = got.getSrcPart().getParts()[0].getTypedata();
        // The maps are read from whichever side has direction type 2: the source part is checked
        // first, the target part used otherwise.
        if (t.getDirectionType() != 2)
            t = got.getTargetPart().getParts()[0].getTypedata();
        assertArrayEquals(new String[] { "Revenue" }, t.getAreaMap().getDestmbrs());
        // The slice map set above comes back at index 1, with index 0 null.
        assertNull(t.getSliceMaps()[0]);
        assertArrayEquals(new String[] { "February" }, t.getSliceMaps()[1].getDestmbrs());
    }

    @Test
    void aPartitionNeedsAnAreaUsersAndADirection() throws Exception {
        IEssCube src = cube("Part", "Src");
        olap.getApplication("Part").createCube("Tgt", IEssCube.EEssCubeType.NORMAL);
        IEssPartition p = define(src, null);
        EssInvalidPartition[][] bad = p.validateEx();
        // Without an area, validation reports exactly one problem.
        assertEquals(1, bad[0].length);
        assertEquals("The partition has no area", bad[0][0].getErrorMessage());
        assertEquals("Local Partition Username Password Cannot Be Empty",
                     assertThrows(EssException.class, () -> p.setLocalConnection("", PASSWORD)).getMessage());
        assertEquals("Remote Partition Username Password Cannot Be Empty",
                     assertThrows(EssException.class, () -> p.setRemoteConnection("", "Part", "Tgt", "", PASSWORD)).getMessage());
        assertEquals("Invalid Partition Dir Type",
                     assertThrows(EssException.class, () -> src.createPartition((short) 1, (short) 3, (short) 1, false)).getMessage());
    }

    @Test
    void replicationCopiesTheAreaAndSyncBringsTheTargetUpToDate() throws Exception {
        IEssCube src = cube("Part", "Src");
        IEssCube tgt = olap.getApplication("Part").createCube("Tgt", IEssCube.EEssCubeType.NORMAL);
        src.beginUpdate(true, false);
        src.sendString("Sales Jan 100\nSales Feb 200\n");
        src.endUpdate();
        define(src, new String[] { "Jan" }).save();
        EssPartitionInfo info = src.getPartitionList((short) 1, (short) 3, (short) 3)[0];
        // Refreshing copies only the Jan area, so the target reports Sales Jan 100 and no Feb row.
        src.refreshReplicatedPartition(info, false);
        assertEquals("Sales Jan 100", tgt.report("Sales !", true, false).trim());

        // Before a sync the target's metadata time is 0; syncPartition brings it to at least the
        // source's time.
        assertEquals(0, tgt.getPartitionList((short) 1, (short) 3, (short) 3)[0].getLastMetaUpdateTime());
        src.syncPartition(info, (short) 1);
        assertTrue(tgt.getPartitionList((short) 1, (short) 3, (short) 3)[0].getLastMetaUpdateTime()
                   >= src.getPartitionList((short) 1, (short) 3, (short) 3)[0].getLastMetaUpdateTime());
        // purgePartition ends the test without a check of its result.
        src.purgePartition(info);
    }
}
