/*
 * Exercises application jobs through the inherited olap server: creating applications with storage
 * types, encodings, front-end types and ids, listing and looking them up, renaming, copying with
 * or without security, moving, deleting, loading and unloading, tracking the active cube, and
 * updating properties. Each test builds its own applications and mostly checks results by fetching
 * them back from the server, so the assertions cover what the server stored, not only what the
 * local object holds. Bad names are expected to be refused without leaving an application behind.
 */
package com.ralnetia.jobs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.datasource.EssOlapApplication;
import com.ralnetia.api.datasource.EssOlapServer;
import com.ralnetia.api.datasource.IEssCube;
import com.ralnetia.api.datasource.IEssOlapApplication;
import com.ralnetia.api.datasource.IEssOlapApplication.EEssDataStorageType;
import com.ralnetia.api.datasource.IEssOlapApplication.EEssLoadStatus;
import com.ralnetia.api.datasource.IEssOlapApplication.EEssOlapApplicationAccess;
import java.util.List;
import org.junit.jupiter.api.Test;

/** Applications listed, created, renamed, copied, moved, deleted, loaded, and their properties. */
class ApplicationJobsTest extends StandInTestBase {

    @Test
    void createListAndLookUpApplications() throws Exception {
        IEssOlapApplication plain = olap.createApplication("Plain");
        assertEquals(EEssDataStorageType.MULTIDIMENSIONAL, plain.getDataStorageType());
        assertEquals(IEssCube.EEssCubeType.NORMAL, plain.createCube("Basic", IEssCube.EEssCubeType.NORMAL).getCubeType());
        // A storage value of 4 is expected to give ASO storage; with no encoding argument the type
        // reads back as native.
        IEssOlapApplication aso = olap.createApplication("Agg", (short) 4);
        assertEquals(EEssDataStorageType.ASO, aso.getDataStorageType());
        assertEquals("utf8", olap.createApplication("Uni", (short) 1, "utf8").getType());
        assertEquals("native", aso.getType());
        // The conversion is checked on a fresh lookup by name, not on the aso object.
        olap.convertApplicationToUnicode("Agg");
        assertEquals("utf8", olap.getApplication("Agg").getType());
        // The front-end type and id variants are called on the concrete EssOlapServer, hence the
        // casts.
        EssOlapServer server = (EssOlapServer) olap;
        EssOlapApplication fe = (EssOlapApplication) server.createApplicationWithFrontEndAppType("Fe", "utf8", (short) 4, (short) 2);
        assertEquals(EEssDataStorageType.ASO, fe.getDataStorageType());
        assertEquals(2, fe.getApplicationFrontEndAppType());
        assertEquals("id-7", ((EssOlapApplication) server.createAppWithFrontEndAppTypeAndId("Id", "native", "id-7", (short) 1, (short) 3)).getApplicationId());
        // Listing is expected in name order, not creation order: Plain was created first but comes
        // fourth.
        assertEquals(List.of("Agg", "Fe", "Id", "Plain", "Uni"), names(olap.getApplications()));
        assertArrayEquals(new String[] { "Agg", "Fe", "Id", "Plain", "Uni" }, olap.getAllApplicationNames());
        // Lowercase plain still finds Plain, so lookup ignores case, and the cube created earlier
        // is counted.
        IEssOlapApplication got = olap.getApplication("plain");
        assertEquals(1, got.getCountCubes());
        assertEquals(olap, got.getOlapServer());
    }

    @Test
    void applicationWithAnIdKeepsItsEncodingAndFrontEndType() throws Exception {
        EssOlapApplication a = (EssOlapApplication) ((EssOlapServer) olap)
                .createAppWithFrontEndAppTypeAndId("Id", "utf8", "id-5", (short) 1, (short) 5);
        assertEquals("utf8", a.getType());
        assertEquals(5, a.getApplicationFrontEndAppType());
    }

    @Test
    void renameCopyMoveAndDelete() throws Exception {
        IEssOlapApplication a = olap.createApplication("Src");
        a.createCube("Basic", IEssCube.EEssCubeType.NORMAL);
        // After the rename, a refers to Ren, so both copies are taken from Ren.
        a.rename("Ren");
        IEssOlapApplication c = a.copy("Copy");
        assertEquals(1, c.getCountCubes());
        a.copy("Copy2", true);
        // With true the source name goes away, so Copy2 is replaced by Moved in the list; the
        // false flag in the next test keeps the source.
        olap.moveApplication("Copy2", "Moved", true, 0);
        assertEquals(List.of("Copy", "Moved", "Ren"), names(olap.getApplications()));
        c.delete();
        assertEquals(List.of("Moved", "Ren"), names(olap.getApplications()));
        // A name with a space is refused with native code 1030010, the same code setActive and
        // createApplication give for such names.
        assertEquals(1030010, assertThrows(EssException.class, () -> a.rename("has space")).getNativeCode());
    }

    @Test
    void hiddenListMoveCopyAndIdFollowTheirFlags() throws Exception {
        EssOlapApplication a = (EssOlapApplication) olap.createApplication("Src");
        // Null, not an empty array, is expected when nothing is hidden.
        assertNull(olap.getHiddenApplicationNames());
        // With false the move leaves Src in place beside Kept.
        olap.moveApplication("Src", "Kept", false, 0);
        assertEquals(List.of("Kept", "Src"), names(olap.getApplications()));
        olap.createOlapUser("fay", "pw1");
        a.setUserOrGroupAccess("fay", EEssOlapApplicationAccess.LOAD_APPLICATION);
        a.copy("Sec", true);
        a.copy("NoSec", false);
        assertEquals(EEssOlapApplicationAccess.LOAD_APPLICATION, olap.getApplication("Sec").getUserOrGroupAccess("fay"));
        assertNull(olap.getApplication("NoSec").getUserOrGroupAccess("fay"));
        // The first argument is read back as the front-end type.
        a.setApplicationIdEx((short) 2, "id-2");
        assertEquals(2, a.getApplicationFrontEndAppType());
    }

    @Test
    void loadUnloadAndTheActiveCube() throws Exception {
        IEssOlapApplication a = olap.createApplication("Load");
        IEssCube cube = a.createCube("Basic", IEssCube.EEssCubeType.NORMAL);
        a.start();
        // Status is read from a fresh lookup so it reflects the server, not the local object.
        assertEquals(EEssLoadStatus.LOADED, olap.getApplication("Load").getAppLoadStatus());
        a.stop();
        assertEquals(EEssLoadStatus.NOT_LOADED, olap.getApplication("Load").getAppLoadStatus());
        // Cube load status is tracked apart from the application's: the cube starts and stops on
        // its own after the application was stopped.
        cube.start();
        assertEquals(IEssCube.EEssLoadStatus.LOADED, a.getCube("Basic").getCubeLoadStatus());
        cube.stop();
        assertEquals(IEssCube.EEssLoadStatus.NOT_LOADED, a.getCube("Basic").getCubeLoadStatus());
        // getActive returns the pair as application name, then cube name.
        olap.setActive("Load", "Basic");
        assertArrayEquals(new String[] { "Load", "Basic" }, olap.getActive());
        assertTrue(cube.isActive());
        olap.clearActive();
        assertFalse(cube.isActive());
        // The cube name given to setActive is checked like application names.
        assertEquals(1030010, assertThrows(EssException.class, () -> olap.setActive("Load", "a b")).getNativeCode());
    }

    @Test
    void cubeSetActiveAfterServerSetOrClearActive() throws Exception {
        IEssOlapApplication a = olap.createApplication("Act");
        IEssCube one = a.createCube("One", IEssCube.EEssCubeType.NORMAL);
        a.createCube("Two", IEssCube.EEssCubeType.NORMAL);
        // One is activated, then the server switches to Two and later clears the pair; in both
        // cases a later one.setActive must still take effect.
        one.setActive();
        olap.setActive("Act", "Two");
        one.setActive();
        assertTrue(one.isActive());
        olap.clearActive();
        one.setActive();
        assertTrue(one.isActive());
    }

    @Test
    void propertiesAreSentOnUpdateAndReadBack() throws Exception {
        EssOlapApplication a = (EssOlapApplication) olap.createApplication("Props");
        a.setDescription("sales");
        a.setLockTimeout(5);
        a.setAllowUpdates(false);
        // updatePropertyValues sends the three settings; b is fetched anew so the checks see the
        // server's values.
        a.updatePropertyValues();
        IEssOlapApplication b = olap.getApplication("Props");
        assertEquals("sales", b.getDescription());
        assertEquals(5, b.getLockTimeout());
        assertFalse(b.isAllowUpdates());
        // These two setters are checked on the same object, with no update call.
        a.setApplicationFrontEndAppType((short) 2);
        assertEquals(2, a.getApplicationFrontEndAppType());
        a.setApplicationId("id-1");
        assertEquals("id-1", a.getApplicationId());
        // FILTER_ACCESS as minimum cube access and property index 19 are both expected to be
        // refused.
        assertThrows(EssException.class, () -> a.setMinimumCubeAccess(IEssCube.EEssCubeAccess.FILTER_ACCESS));
        assertThrows(EssException.class, () -> a.getPropertyValue(19));
    }

    @Test
    void badNamesAreRefusedBeforeTheServer() throws Exception {
        // An empty name fails with this exact message, a name with a space fails with native code
        // 1030010, and neither leaves an application behind.
        assertEquals("Invalid object name Empty or null",
                assertThrows(EssException.class, () -> olap.createApplication("")).getMessage());
        assertEquals(1030010, assertThrows(EssException.class, () -> olap.createApplication("my app")).getNativeCode());
        assertEquals(0, olap.getApplications().getCount());
    }
}
