/*
 * Builds the outline of Grid/Basic through the outline service calls, restructures the cube, loads
 * two Sales values and then drives grid connections. Every grid operation follows one sequence: a
 * begin call, the sheet sent and performed, results read by rows(), then endOperation. Sheets are
 * written as comma-joined strings that cells() turns into typed grid values, and rows() turns
 * results back into such strings, so expected results read like the sheets. The tests cover
 * retrieve, zoom, pivot, keep and remove only, report and conditional zoom, locks and updates
 * between two connections, and single-cell and member queries. They also check the error numbers
 * for bad options, ranges and call order.
 */
package com.ralnetia.jobs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ralnetia.api.datasource.IEssCube;
import com.ralnetia.api.metadata.EssMemberProperties;
import com.ralnetia.server.framework.EssOlapMetaDataService;
import com.ralnetia.services.olap.grid.EssDatatype;
import com.ralnetia.services.olap.grid.EssGDataRange;
import com.ralnetia.services.olap.grid.EssGValue;
import com.ralnetia.services.olap.grid.exception.EssInvalidOptionException;
import com.ralnetia.services.olap.grid.grid_direct.EssGAPIDir;
import com.ralnetia.services.olap.grid.grid_direct.EssGConnection;
import com.ralnetia.services.olap.main.EssMAPIException;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/** The grid API on a cube of the stand-in (an outline built through the outline services, data loaded). */
class GridJobsTest extends StandInTestBase {

    /**
     * Opened by open() and read by rows() and retrieve(); tests that need a second grid keep it in
     * a local.
     */
    private EssGConnection grid;

    /**
     * Builds the cube Grid/Basic: Measures {Sales}, Year {Qtr1 {Jan (alias January), Feb}},
     * Market {East, West}, with Jan and Feb Sales East at 100 and 200, and opens a grid on it.
     */
    private EssGConnection open() throws Exception {
        IEssCube cube = olap.createApplication("Grid").createCube("Basic", IEssCube.EEssCubeType.NORMAL);
        Object conn = EssOlapMetaDataService.openOutlineConnection(olap.getName(), ADMIN, PASSWORD, false, "Grid", "Basic");
        // The cube is made active on the outline connection before its outline is opened.
        EssOlapMetaDataService.essSetActive(conn, "Grid", "Basic");
        // The handle of the open outline; every add and alias call uses it until it is written and
        // closed.
        long h = EssOlapMetaDataService.openOutline(conn, "Grid", "Basic", "Basic", false, false, false, false, null, false);
        // Each add returns the new member's handle, which later adds use as a parent or as the
        // previous sibling.
        long market = EssOlapMetaDataService.essOtlAddDimension(conn, h, member("Market"), 0, null);
        long year = EssOlapMetaDataService.essOtlAddDimension(conn, h, member("Year"), 0, null);
        long measures = EssOlapMetaDataService.essOtlAddDimension(conn, h, member("Measures"), 0, null);
        EssOlapMetaDataService.essOtlAddMember(conn, h, member("Sales"), measures, 0);
        long qtr1 = EssOlapMetaDataService.essOtlAddMember(conn, h, member("Qtr1"), year, 0);
        long jan = EssOlapMetaDataService.essOtlAddMember(conn, h, member("Jan"), qtr1, 0);
        // A parent of 0 with jan as the sibling places Feb after Jan under Qtr1; West follows East
        // in the same way.
        EssOlapMetaDataService.essOtlAddMember(conn, h, member("Feb"), 0, jan);
        EssOlapMetaDataService.essOtlSetMemberAlias(conn, h, jan, "Default", "January");
        long east = EssOlapMetaDataService.essOtlAddMember(conn, h, member("East"), market, 0);
        EssOlapMetaDataService.essOtlAddMember(conn, h, member("West"), 0, east);
        // The outline is written before it is closed and the connection released.
        EssOlapMetaDataService.writeOutline(conn, h, "Grid", "Basic");
        EssOlapMetaDataService.closeOutline(conn, h, "Grid", "Basic", false, false);
        EssOlapMetaDataService.closeOutlineConnection(conn, false);
        // The cube is restructured after the outline changes and before any data is loaded into
        // the new members.
        cube.restructure((short) 1);
        cube.loadData(false, false, "Jan Sales East 100\nFeb Sales East 200\n");
        return grid = connect();
    }

    private static EssMemberProperties member(String name) {
        EssMemberProperties p = new EssMemberProperties();
        p.szMember = name;
        // Every member gets the same storage code, 1.
        p.usStorage = 1;
        return p;
    }

    /** A grid of at most 100 rows and columns on Grid/Basic, on a login of its own. */
    private EssGConnection connect() throws Exception {
        // The last argument is null here; a separate login lets lockUpdateAndUnlock hold two grids
        // at once.
        return EssGAPIDir.openConnection(ADMIN, PASSWORD, false, "localhost:" + port, "Grid", "Basic", 100, 100,
                false, false, null);
    }

    private static EssGValue[][] cells(String... rows) {
        EssGValue[][] g = new EssGValue[rows.length][];
        for (int r = 0; r < rows.length; r++) {
            // The limit of -1 keeps trailing empty strings, so "Sales,," gives three cells, not
            // one.
            String[] parts = rows[r].split(",", -1);
            g[r] = new EssGValue[parts.length];
            for (int c = 0; c < parts.length; c++)
                g[r][c] = parts[c].isEmpty() ? EssGValue.BLANK
                        : parts[c].matches("-?[0-9.]+") ? new EssGValue(Double.valueOf(parts[c]), EssDatatype.DOUBLE)
                        : new EssGValue(parts[c], EssDatatype.STRING);
        }
        return g;
    }

    /** The rows of the result, cells joined by commas: names, values, "#" for missing. */
    private List<String> rows() throws Exception {
        // Results are fetched before the rows are read; reading rows right after a begin call,
        // with no perform, fails (see badOptionsRangesAndOrderOfCallsAreRefused).
        EssGAPIDir.getResults(grid);
        List<String> out = new ArrayList<>();
        for (EssGValue[] row : EssGAPIDir.getRows(grid, null)) {
            List<String> cells = new ArrayList<>();
            for (EssGValue v : row)
                cells.add(v.isMissing() ? "#" : v.getValue() == null ? "" : String.valueOf(v.getValue()));
            out.add(String.join(",", cells));
        }
        // Ends the operation, so the next begin call can start.
        EssGAPIDir.endOperation(grid);
        return out;
    }

    /** Sales in the POV, months over the columns, markets down the rows. */
    private static final String[] MONTHS = { "Sales,,", ",Jan,Feb", "East,,", "West,," };
    /**
     * The same layout with Qtr1 as the only column: (1, 1) is the Qtr1 cell, (2, 0) is East and
     * (2, 1) is East's Qtr1 value.
     */
    private static final String[] QTR = { "Sales,", ",Qtr1", "East,", "West," };

    private static EssGDataRange[] at(int row, int col) {
        // One range of a single cell. The indexes count from zero, so at(1, 1) on QTR is the Qtr1
        // cell.
        return new EssGDataRange[] { new EssGDataRange(row, col, 1, 1) };
    }

    /** Sends the sheet for the operation begun and performs it. */
    private void perform(EssGConnection g, String... sheet) throws Exception {
        EssGAPIDir.sendData(g, cells(sheet));
        EssGAPIDir.performOperation(g);
    }

    private List<String> retrieve(String... sheet) throws Exception {
        EssGAPIDir.beginRetrieve(grid, 0);
        perform(grid, sheet);
        return rows();
    }

    private static int code(Executable call) {
        // Fails the test unless the call throws EssMAPIException, and returns that exception's
        // error number.
        return assertThrows(EssMAPIException.class, call).getErrorNo();
    }

    @Test
    void openSetOptionsAndClose() throws Exception {
        open();
        EssGAPIDir.setGridOption(grid, (short) 6, true);
        EssGAPIDir.setGridOption(grid, (short) 11, "Default");
        EssGAPIDir.setGridOption(grid, (short) 10, true);
        // Options set on the grid read back unchanged.
        assertEquals(true, EssGAPIDir.getGridOption(grid, (short) 6));
        assertEquals("Default", EssGAPIDir.getGridOption(grid, (short) 11));
        // With these options the result shows the alias January for Jan and has no row for West,
        // which has no data.
        assertEquals(List.of("Sales,,", ",January,Feb", "East,100.0,200.0"), retrieve(MONTHS));
        EssGAPIDir.closeConnection(grid);
        // The connection is closed, so any later begin call is refused with 1030001.
        assertEquals(1030001, code(() -> EssGAPIDir.beginRetrieve(grid, 0)));
    }

    @Test
    void retrieveZoomInPivotKeepOnlyAndRemoveOnly() throws Exception {
        open();
        // Qtr1 East is 300.0, the sum of Jan 100 and Feb 200; West has no data and shows "#".
        assertEquals(List.of("Sales,", ",Qtr1", "East,300.0", "West,#"), retrieve(QTR));
        // Zooming in on the Qtr1 cell replaces it with its children Jan and Feb.
        EssGAPIDir.beginZoomIn(grid, at(1, 1), 0);
        perform(grid, QTR);
        assertEquals(List.of("Sales,,", ",Jan,Feb", "East,100.0,200.0", "West,#,#"), rows());
        // Pivots the East member cell at (2, 0) toward the Qtr1 cell at (1, 1), so markets and
        // values move into rows of their own.
        EssGAPIDir.beginPivot(grid, at(2, 0)[0], at(1, 1)[0], 0, null);
        perform(grid, QTR);
        assertEquals(List.of("Sales,", "Qtr1,Qtr1", "East,West", "300.0,#"), rows());
        // Keep only East drops the West row; remove only East, below, leaves only West.
        EssGAPIDir.beginKeepOnly(grid, at(2, 0), 0);
        perform(grid, QTR);
        assertEquals(List.of("Sales,", ",Qtr1", "East,300.0"), rows());
        EssGAPIDir.beginRemoveOnly(grid, at(2, 0), 0);
        perform(grid, QTR);
        assertEquals(List.of("Sales,", ",Qtr1", "West,#"), rows());
        EssGAPIDir.beginRetrieve(grid, 0);
        // Rows are not read this time: the operation is performed and then ended.
        grid.setGetRowsReturnType(2);
        perform(grid, QTR);
        EssGAPIDir.endOperation(grid);
    }

    @Test
    void reportAndConditionalZoomInFollowTheReportCommands() throws Exception {
        open();
        // The grid runs the report commands itself, so no sheet is sent. The tab-delimited result
        // still comes back as cells, which rows() joins with commas.
        EssGAPIDir.beginReport(grid, "{TABDELIMIT} <ROW (Year) <CHILDREN Qtr1 Sales East !", 0x1000);
        EssGAPIDir.performOperation(grid);
        assertEquals(List.of("Jan,Sales,East,100.0", "Feb,Sales,East,200.0"), rows());
        // The zoom on the Qtr1 cell follows the report commands, here its children, and gives the
        // same rows as a plain zoom.
        EssGAPIDir.beginConditionalZoomIn(grid, at(1, 1)[0], "{TABDELIMIT} <ROW (Year) <CHILDREN Qtr1 Sales !", 0x100);
        perform(grid, QTR);
        assertEquals(List.of("Sales,,", ",Jan,Feb", "East,100.0,200.0", "West,#,#"), rows());
    }

    @Test
    void lockUpdateAndUnlock() throws Exception {
        open();
        EssGConnection other = connect();
        EssGAPIDir.beginLock(grid);
        perform(grid, MONTHS);
        EssGAPIDir.endOperation(grid);
        EssGAPIDir.beginUpdate(grid, 0);
        // Writes West Jan 7 and Feb 8 through the cells this grid locked above.
        perform(grid, "Sales,,", ",Jan,Feb", "East,100,200", "West,7,8");
        EssGAPIDir.endOperation(grid);
        // the cells stay locked by this grid until it unlocks them
        EssGAPIDir.beginLock(other);
        assertThrows(EssMAPIException.class, () -> perform(other, MONTHS));
        EssGAPIDir.unlock(grid);
        EssGAPIDir.beginLock(other);
        perform(other, MONTHS);
        // West Qtr1 is now 15.0, the sum of Jan 7 and Feb 8 written through the first grid.
        assertEquals(List.of("Sales,", ",Qtr1", "East,300.0", "West,15.0"), retrieve(QTR));
    }

    @Test
    void cellDataPointAndMemberInfo() throws Exception {
        open();
        // A single cell is read by one member from each dimension.
        assertEquals(100.0, EssGAPIDir.cell(grid, new String[] { "Jan", "Sales", "East" }).getValue());
        // Row 2, column 1 of QTR is East's Qtr1 value, whose path below is Sales, Qtr1 and East.
        EssGAPIDir.beginDataPoint(grid, 2, 1);
        perform(grid, QTR);
        assertArrayEquals(new String[] { "Sales", "Qtr1", "East" }, EssGAPIDir.getDataPointResults(grid).getPovPaths());
        EssGAPIDir.endOperation(grid);
        // With 1 the query returns Qtr1's children.
        assertArrayEquals(new String[] { "Jan", "Feb" }, EssGAPIDir.getMemberInfo(grid, "Qtr1", (short) 1, false));
    }

    @Test
    void invalidOptionsAnotherCubeAndLongPathAreRefused() throws Exception {
        open();
        // An unknown option number raises EssInvalidOptionException, not an EssMAPIException with
        // a number.
        assertThrows(EssInvalidOptionException.class, () -> EssGAPIDir.setGridOption(grid, (short) 99, true));
        // Passing the open grid as the last argument while naming another cube is refused with
        // 1100018.
        assertEquals(1100018, code(() -> EssGAPIDir.openConnection(ADMIN, PASSWORD, false, "localhost:" + port,
                "Other", "Db", 100, 100, false, false, grid)));
        assertEquals(1030009, code(() -> EssGAPIDir.setPath("x".repeat(4096))));
    }

    @Test
    void badOptionsRangesAndOrderOfCallsAreRefused() throws Exception {
        open();
        // Option 5 is refused with 1100011, a null range with 1100017, and row 200, past the
        // 100-row limit, with 1100012.
        assertEquals(1100011, code(() -> EssGAPIDir.beginRetrieve(grid, 5)));
        assertEquals(1100017, code(() -> EssGAPIDir.beginZoomIn(grid, null, 0)));
        assertEquals(1100012, code(() -> EssGAPIDir.beginKeepOnly(grid, at(200, 0), 0)));
        // No operation has begun, so perform is refused with 1100020. After a begin with no
        // perform, getRows is refused the same way.
        assertEquals(1100020, code(() -> EssGAPIDir.performOperation(grid)));
        EssGAPIDir.beginRetrieve(grid, 0);
        assertEquals(1100020, code(() -> EssGAPIDir.getRows(grid, null)));
        EssGAPIDir.closeConnection(grid);
        assertEquals(1030001, code(() -> EssGAPIDir.unlock(grid)));
    }

    @Test
    void badCellAndMemberQueriesAreRefused() throws Exception {
        open();
        // An array of 21 null names is refused with 1100024, a null member with 1100015 and query
        // 10 with 1100018.
        assertEquals(1100024, code(() -> EssGAPIDir.cell(grid, new String[21])));
        assertEquals(1100015, code(() -> EssGAPIDir.getMemberInfo(grid, null, (short) 1, false)));
        assertEquals(1100018, code(() -> EssGAPIDir.getMemberInfo(grid, "Qtr1", (short) 10, false)));
    }
}
