/*
 * Checks security settings through the session of the base class: access grants for a user and a
 * group, calc lists, security filters, and shared-security calls. Each test creates its own
 * application, users and groups. Minimum and default cube access are set on an object, written
 * with updatePropertyValues, and checked on objects fetched again from the server.
 */
package com.ralnetia.jobs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.datasource.IEssCalcList;
import com.ralnetia.api.datasource.IEssCube;
import com.ralnetia.api.datasource.IEssCube.EEssCubeAccess;
import com.ralnetia.api.datasource.IEssCube.IEssSecurityFilter;
import com.ralnetia.api.datasource.IEssOlapApplication;
import com.ralnetia.api.datasource.IEssOlapApplication.EEssOlapApplicationAccess;
import com.ralnetia.api.datasource.IEssOlapGroup;
import com.ralnetia.api.metadata.IEssCubeOutline;
import com.ralnetia.api.session.Ralnetia;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Access of users and groups, calc lists, security filters, shared-security sync. */
class SecurityAccessJobsTest extends StandInTestBase {

    @Test
    void accessOfUsersAndGroupsAndCalcLists() throws Exception {
        IEssOlapApplication app = olap.createApplication("Acc");
        IEssCube cube = app.createCube("Basic", IEssCube.EEssCubeType.NORMAL);
        olap.createOlapUser("fay", "pw1");
        olap.createOlapGroup("staff");
        // A user with no grant on the application reads back null.
        assertNull(app.getUserOrGroupAccess("fay"));
        app.setUserOrGroupAccess("fay", EEssOlapApplicationAccess.LOAD_APPLICATION);
        app.setUserOrGroupAccess("staff", EEssOlapApplicationAccess.DESIGN_APPLICATION);
        assertEquals(EEssOlapApplicationAccess.LOAD_APPLICATION, app.getUserOrGroupAccess("fay"));
        assertEquals(EEssOlapApplicationAccess.DESIGN_APPLICATION, app.getUserOrGroupAccess("staff"));
        cube.setUserOrGroupAccess("fay", EEssCubeAccess.READ_WRITE_CUBE_DATA);
        cube.setUserOrGroupAccess("staff", EEssCubeAccess.FILTER_ACCESS);
        assertEquals(EEssCubeAccess.READ_WRITE_CUBE_DATA, cube.getUserOrGroupAccess("fay"));
        assertEquals(EEssCubeAccess.FILTER_ACCESS, cube.getUserOrGroupAccess("staff"));
        // updatePropertyValues writes the minimum access so that the application fetched again
        // reports it.
        app.setMinimumCubeAccess(EEssCubeAccess.READ_CUBE_DATA);
        app.updatePropertyValues();
        assertEquals(EEssCubeAccess.READ_CUBE_DATA, olap.getApplication("Acc").getMinimumCubeAccess());
        cube.setCubeAccess(EEssCubeAccess.CALCULATE_CUBE_DATA);
        cube.updatePropertyValues();
        // After CALCULATE_CUBE_DATA is saved, a freshly fetched cube reports a default access
        // level of 279.
        assertEquals(279, app.getCube("Basic").getDefaultAccessLevel());
        // Before any setting the calc list allows all calcs; setCalcList with false limits fay to
        // the two named ones.
        assertTrue(app.getCalcList("fay", cube).getAllCalcs());
        app.setCalcList("fay", cube, false, new String[] { "calc1", "calc2" });
        IEssCalcList l = app.getCalcListEx("fay", cube);
        assertFalse(l.getAllCalcs());
        assertArrayEquals(new String[] { "calc1", "calc2" }, l.getCalcList());
    }

    @Test
    void filtersReadBackAsWrittenAndAreAssigned() throws Exception {
        IEssCube cube = olap.createApplication("Ftr").createCube("Basic", IEssCube.EEssCubeType.NORMAL);
        IEssCubeOutline otl = cube.getOutline();
        otl.create(false, IEssCube.EEssCubeType.NORMAL, false);
        otl.createDimension("East");
        otl.createDimension("West");
        otl.save(IEssCube.EEssRestructureOption.KEEP_ALL_DATA);
        otl.close();
        olap.createOlapUser("gus", "pw1");
        olap.createOlapGroup("east");
        // A backslash in the filter name is refused with native code 1030011.
        assertEquals(1030011, assertThrows(EssException.class, () -> cube.createSecurityFilter("east\\west")).getNativeCode());
        IEssSecurityFilter f = cube.createSecurityFilter("readEast");
        f.setFilterRow("@IDESCENDANTS(East)", EEssCubeAccess.READ_CUBE_DATA);
        // setSecurityFilter with false creates noWest inactive, with the row West at access 0.
        cube.setSecurityFilter("noWest", false, EEssCubeAccess.NONE).setFilterRow("West", (short) 0);
        IEssSecurityFilter got = cube.getSecurityFilter("readEast");
        assertEquals("@IDESCENDANTS(East)", got.getFilterRow().getRowString());
        assertEquals(EEssCubeAccess.READ_CUBE_DATA.intValue(), got.getFilterRow().getAccess());
        assertTrue(got.isActive());
        // The names are expected in name order, noWest before readEast, not in creation order.
        assertEquals(List.of("noWest", "readEast"), names(cube.getSecurityFilters()));
        // Rows naming outline members pass; North is not in the outline and fails.
        got.verifyFilter(new String[] { "East", "@CHILDREN(West)" });
        assertThrows(EssException.class, () -> got.verifyFilter(new String[] { "North" }));
        // A row naming South is refused, and the stored row of readEast stays as it was.
        assertThrows(EssException.class, () -> f.setFilterRow("South", (short) 0));
        assertEquals("@IDESCENDANTS(East)", cube.getSecurityFilter("readEast").getFilterRow().getRowString());
        // The list mixes the user gus and the group east, and reads back in the order given.
        cube.setSecurityFilterList(got, new String[] { "gus", "east" });
        assertArrayEquals(new String[] { "gus", "east" }, got.getSecurityFilterList());
        cube.deleteSecurityFilter("readEast");
        assertThrows(EssException.class, () -> cube.getSecurityFilter("readEast"));
        // The copy lands as "copy" in the same application and cube and is then renamed, keeping
        // its row and its inactive state.
        cube.getSecurityFilter("noWest").copy("Basic", "Ftr", "copy").rename("westCopy");
        IEssSecurityFilter copy = cube.getSecurityFilter("westCopy");
        assertEquals("West", copy.getFilterRow().getRowString());
        assertFalse(copy.isActive());
        // noWest and westCopy remain: readEast was deleted and "copy" renamed.
        assertEquals(2, cube.getSecurityFiltersWithNameOnly().getCount());
    }

    @Test
    void syncReRegisterAndSecurityMode() throws Exception {
        IEssOlapApplication app = olap.createApplication("Syn");
        olap.createOlapUser("hal", "pw1");
        IEssOlapGroup g = olap.createOlapGroup("night");
        // The sync and re-register calls run without error with a security mode of 0;
        // associateUserToGroup then makes hal the group's only user.
        assertEquals(0, olap.getOlapSecurityMode());
        olap.syncUser("hal");
        olap.syncUsers();
        olap.syncGroups();
        olap.syncUsersAndGroupsWithApp(app);
        olap.resyncSSSecurity();
        olap.reRegisterAllApplications();
        app.reRegister();
        ralnetia.associateUserToGroup("hal", "night");
        assertArrayEquals(new String[] { "hal" }, g.getUsers());
        // Syncing an unknown user, re-registering a deleted application, and associating through a
        // session built from a version string and null all throw.
        assertThrows(EssException.class, () -> olap.syncUser("nobody"));
        app.delete();
        assertThrows(EssException.class, app::reRegister);
        assertThrows(EssException.class, () -> new Ralnetia("11.1.2.4", null).associateUserToGroup("hal", "night"));
    }

    @Test
    void nativeGroupsAndAdminRolesComeFromSharedSecurity(@TempDir Path dir) throws Exception {
        // group.night lists its members split at ';', which come back in file order;
        // setAdminRolesForUser succeeds with the right password and throws with a wrong one.
        setProperty("ralnetia.stub.css", Files.writeString(dir.resolve("css.properties"), "user.admin=password\n"
                + "roles.admin=native://dn=cn=esb:0001,ou=esb,ou=roles?role\ngroup.night=hal;admin\n").toString());
        assertArrayEquals(new String[] { "hal", "admin" }, (String[]) ralnetia.getCSSNativeGroups().get("night"));
        ralnetia.setAdminRolesForUser(PASSWORD);
        assertThrows(EssException.class, () -> ralnetia.setAdminRolesForUser("wrong"));
    }
}
