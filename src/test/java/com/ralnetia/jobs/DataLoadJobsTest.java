/*
 * Exercises a cube's dimension builds, rule-file, streamed, SQL and buffered data loads, partial
 * and full clears, export, async jobs and parallel loads, checking each result by member queries
 * and by a report of the Jan and Feb cells. Almost every test starts with cube(), which creates
 * Sample/Basic, uploads the build rules "bld" and builds Year, Measures and Market from two
 * records. put() uploads through the field cube, so it only works after cube() has set that field.
 * Error records come back as string arrays of a code, a record number and the rejected member, and
 * the tests trace those numbers to their input records.
 */
package com.ralnetia.jobs;

import static org.junit.jupiter.api.Assertions.*;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.datasource.EssCube;
import com.ralnetia.api.datasource.EssOlapServer;
import com.ralnetia.api.datasource.EssOtlExportOptions;
import com.ralnetia.api.datasource.IEssCube;
import com.ralnetia.api.rulefile.EssRFDimensionProperties;
import com.ralnetia.api.rulefile.EssRFField;
import com.ralnetia.api.rulefile.EssRFRulesFile;
import com.ralnetia.api.rulefile.EssRFSQLSource;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import org.junit.jupiter.api.Test;

/** Data loads, dimension builds, clear and export on the stand-in. */
class DataLoadJobsTest extends StandInTestBase {
    /**
     * Type codes for the server file objects: the same value names the kind of file on upload and
     * when a load or build refers to it by name.
     */
    static final int RULES = 8, TEXT = 0x800, SQL = 0x4000, XML = 33280;

    /**
     * Set by cube() and read by put() and report(); dimensionBuildFromAnExportedOutline replaces
     * it with a second cube.
     */
    private IEssCube cube;

    /** A cube whose outline a dimension build made: Year (Qtr1: Jan, Feb), Measures, Market. */
    private IEssCube cube() throws Exception {
        cube = olap.createApplication("Sample").createCube("Basic", IEssCube.EEssCubeType.NORMAL);
        // The build needs no header or field names; each field gets dimension-build properties
        // below instead.
        EssRFRulesFile r = rules(',', null);
        // One pair of dimension and generation per record column, in column order.
        // "Qtr1,Jan,Sales,East" makes Qtr1 generation 2 and Jan generation 3 of Year, so Jan
        // becomes a child of Qtr1, and Sales and East land at generation 2 of Measures and Market.
        String[][] gens = { { "Year", "2" }, { "Year", "3" }, { "Measures", "2" }, { "Market", "2" } };
        for (String[] g : gens) {
            EssRFField f = new EssRFField();
            f.getDimbuildProperties().setDimensionName(g[0]);
            f.getDimbuildProperties().setGenerationValue(Short.parseShort(g[1]));
            r.addField(f);
        }
        // All three dimensions are flagged as added, so the build can create them in an empty
        // outline.
        for (String name : new String[] { "Year", "Measures", "Market" }) {
            EssRFDimensionProperties dim = new EssRFDimensionProperties();
            dim.setName(name);
            dim.setAdded(true);
            r.addDimension(dim);
        }
        // The rules file has to be on the server before buildDimension can name it; later tests
        // reuse "bld" for their own builds.
        put(RULES, "bld", r);
        put(TEXT, "dims", "Qtr1,Jan,Sales,East\nQtr1,Feb,Cost,West\n");
        cube.buildDimension("bld", RULES, "dims", TEXT, null);
        return cube;
    }

    private static EssRFRulesFile rules(char delimiter, String header, String... fieldNames) {
        EssRFRulesFile r = new EssRFRulesFile();
        // ',' gives delimiter code 0 and any other character, here only ' ', gives 2.
        r.getDatasource().getFileProperties().setColumnDelimiter((byte) (delimiter == ',' ? 0 : 2));
        // The header supplies the member every record lacks. With header "Jan" and fields Market
        // and Sales, the record "East,100" lands as Jan Sales East 100.
        r.getDatasource().setHeader(header);
        for (String n : fieldNames) {
            EssRFField f = new EssRFField();
            f.setName(n);
            r.addField(f);
        }
        return r;
    }

    private void put(int type, String name, Object content) throws Exception {
        File f = File.createTempFile("load", ".tmp");
        // The temp file only carries the content to the server and is removed when the JVM exits.
        f.deleteOnExit();
        // A rules file is written through its own writer; any other content must be a String,
        // which is stored as UTF-8.
        if (content instanceof EssRFRulesFile)
            ((EssRFRulesFile) content).write(f.getPath());
        else
            Files.write(f.toPath(), ((String) content).getBytes(StandardCharsets.UTF_8));
        // The flag is false only for rules files.
        cube.copyOlapFileObjectToServer(type, name, f.getPath(), type != RULES);
    }

    private String report() throws Exception {
        // Each line of the output is one cell of Jan or Feb with data: its month, measure, market
        // and value. Cells with no data are left out, so an empty cube gives "".
        return cube.report("Jan Feb !", false, false);
    }

    @Test
    void dimensionBuildAddsTheMembersOfItsRecords() throws Exception {
        cube();
        assertEquals("Jan\nFeb\n", cube.queryMembers("<CHILD Qtr1"));
        assertEquals("East\nWest\n", cube.queryMembers("<CHILD Market"));
        // An incremental build runs begin, build and end in that order; the empty error text shows
        // that Qtr2 and Apr went in cleanly.
        put(TEXT, "more", "Qtr2,Apr,Sales,East\n");
        cube.beginIncrementalBuildDim().close();
        cube.incrementalBuildDim("bld", RULES, "more", TEXT, null, null, 0, null, null);
        assertEquals("", cube.endIncrementalBuildDim((short) 1, null, null).toString());
        // In the streamed build, record 2 tries to put East under Qtr3 while East is already a
        // Market member, so only record 2 is rejected and Jul still lands under Qtr3.
        cube.beginStreamBuildDim("bld", RULES, TEXT, null);
        cube.sendString("Qtr3,Jul,Sales,East\nQtr3,East,Sales,East\n");
        assertEquals("Record 2: member East is in dimension Market\n", cube.endStreamBuildDim((String) null).toString());
        assertEquals("Apr\n", cube.queryMembers("<CHILD Qtr2"));
        assertEquals("Jul\n", cube.queryMembers("<CHILD Qtr3"));
    }

    @Test
    void dimensionBuildFromAnExportedOutline() throws Exception {
        // The XML outline of the built cube is uploaded to a fresh cube in another application and
        // built there, which gives the same Qtr1 children.
        byte[] xml = ((EssCube) cube()).exportOutline(new EssOtlExportOptions(), null);
        cube = olap.createApplication("Other").createCube("Basic", IEssCube.EEssCubeType.NORMAL);
        File f = File.createTempFile("otl", ".xml");
        f.deleteOnExit();
        Files.write(f.toPath(), xml);
        cube.copyOlapFileObjectToServer(XML, "otl", f.getPath(), true);
        assertEquals("", cube.buildDimensionXmlEx("otl", null, false).toString());
        assertEquals("Jan\nFeb\n", cube.queryMembers("<CHILD Qtr1"));
        assertThrows(EssException.class, () -> cube.buildDimensionXml("nosuch", null, false));
    }

    @Test
    void importWithRulesFromServerFileClientFileAndSqlSource() throws Exception {
        cube();
        put(RULES, "ld", rules(',', "Jan", "Market", "Sales"));
        put(TEXT, "data", "East,100\nNorth,5\nWest,50\n");
        // North is record 2 of the file and no Market member, so it is the one error; East and
        // West load.
        assertArrayEquals(new String[] { "1060201", "2", "North" },
                cube.loadData(RULES, "ld", TEXT, "data", false)[0]);
        File local = File.createTempFile("data", ".txt");
        local.deleteOnExit();
        Files.write(local.toPath(), "East,7\n".getBytes(StandardCharsets.UTF_8));
        // Here the data source is a local file path rather than a server file. It loads East 7
        // over the earlier 100, with no errors, hence null.
        assertNull(cube.loadData(RULES, "ld", TEXT, local.getPath(), false));
        // DB_CLOSE_DELAY=-1 keeps the in-memory H2 database for the life of the JVM, so the SQL
        // source's own connection to jdbc:h2:mem:loads finds the table.
        try (Connection db = DriverManager.getConnection("jdbc:h2:mem:loads;DB_CLOSE_DELAY=-1")) {
            db.createStatement().execute("CREATE TABLE costs(mkt VARCHAR(20), c INT)");
            db.createStatement().execute("INSERT INTO costs VALUES ('West', 30)");
            EssRFRulesFile r = rules(',', "Feb", "Market", "Cost");
            EssRFSQLSource sql = new EssRFSQLSource();
            sql.setServer("jdbc:h2:mem:loads");
            sql.setSelectStatement("mkt, c");
            sql.setFromStatement("costs");
            r.getDatasource().setSQLProperties(sql);
            put(RULES, "sqlld", r);
            // The data comes from the SQL source set in the rules, so no data file is named.
            assertNull(cube.loadData(RULES, "sqlld", SQL, "", false));
        }
        // Jan Sales East shows 7, not 100, because the local-file load came after the server-file
        // load.
        assertEquals("Feb Cost West 30\nJan Sales East 7\nJan Sales West 50\n", report());
    }

    @Test
    void importStopsAtTheFirstErrorOnlyWhenAskedTo() throws Exception {
        cube();
        put(RULES, "ld", rules(',', "Jan", "Market", "Sales"));
        put(TEXT, "data", "East,100\nNorth,5\nWest,50\n");
        // With true the load stops at record 2 (North), so West is not loaded. With false, North
        // alone is skipped and West 50 follows.
        cube.loadData(RULES, "ld", TEXT, "data", true);
        assertEquals("Jan Sales East 100\n", report());
        cube.loadData(RULES, "ld", TEXT, "data", false);
        assertEquals("Jan Sales East 100\nJan Sales West 50\n", report());
    }

    @Test
    void streamedRecordsLoadAndUnknownMembersComeBackAsErrorRecords() throws Exception {
        cube();
        // Streamed records name all three members themselves, space-separated, and need no rules
        // file.
        cube.beginDataload(false, false, true, null, 0);
        cube.sendString("Jan Sales East 100\nFeb Sales North 9\n");
        assertArrayEquals(new String[] { "1060201", "2", "North" }, cube.endDataload()[0]);
        put(RULES, "ld", rules(' ', "Feb", "Market", "Cost"));
        // Here the data text is passed in directly and parsed by rules "ld", whose header Feb and
        // space delimiter turn "West 4" into Feb Cost West 4.
        assertNull(cube.loadData("West 4\n", RULES, "ld", false, false, true));
        cube.beginUpdate(true, false);
        cube.sendString("Jan Cost West 3\n");
        cube.endUpdate();
        // South is no Market member, so the one record comes back as one error record.
        assertEquals(1, cube.loadDataEx(false, false, "Jan Cost South 1\n").length);
        assertEquals("Feb Cost West 4\nJan Cost West 3\nJan Sales East 100\n", report());
        // After this call the report holds only the new cell, and the three earlier values are
        // gone.
        cube.loadData(false, true, "Feb Sales East 1\n");
        assertEquals("Feb Sales East 1\n", report());
        put(TEXT, "data", "North 9\n");
        // The errors come back from beginDataload itself; North is record 1 of the one-line file
        // "data".
        assertArrayEquals(new String[] { "1060201", "1", "North" }, cube.beginDataload("ld", RULES, "data", TEXT, false, 0)[0]);
        // Clearing a cube of another application leaves this cube's Feb Sales East 1 in place, as
        // the last report shows.
        olap.createApplication("Other").createCube("Basic", IEssCube.EEssCubeType.NORMAL).clearAllData();
        cube.beginDataload(false, false, true, null, 0, 0);
        cube.sendString("Feb Sales West 2\n");
        cube.endDataload();
        assertEquals("Feb Sales East 1\nFeb Sales West 2\n", report());
    }

    @Test
    void errorRecordNumbersCountTheRecordsOfEveryStreamedBlock() throws Exception {
        cube();
        // Record numbers run on across sendString calls: North comes in the second block, yet it
        // is reported as record 2.
        cube.beginDataload(false, false, true, null, 0);
        cube.sendString("Jan Sales East 100\n");
        cube.sendString("Feb Sales North 9\n");
        assertArrayEquals(new String[] { "1060201", "2", "North" }, cube.endDataload()[0]);
    }

    @Test
    void clearRemovesAPartialRegionOrAllData() throws Exception {
        cube().loadData(false, false, "Jan Sales East 1\nFeb Sales East 2\nFeb Cost West 3\n");
        // The set names the Feb and Sales slice, so only Feb Sales East 2 goes and Feb Cost West 3
        // stays.
        cube.clearPartialData("{([Feb], [Sales])}", false);
        assertEquals("Feb Cost West 3\nJan Sales East 1\n", report());
        cube.clearAllData();
        assertEquals("", report());
    }

    @Test
    void clearOfARegionThatNamesNoMemberClearsNothing() throws Exception {
        cube().loadData(false, false, "Jan Sales East 1\n");
        // Mars is no member; the call raises no error and leaves every cell as it was.
        cube.clearPartialData("{[Mars]}", false);
        assertEquals("Jan Sales East 1\n", report());
    }

    @Test
    void exportWritesAServerFileThatLoadsBack() throws Exception {
        cube().loadData(false, false, "Jan Sales East 1\nFeb Cost West 3\n");
        cube.exportData("all.txt", IEssCube.EEssDataLevel.ALL, false);
        File local = File.createTempFile("export", ".txt");
        local.deleteOnExit();
        ((EssOlapServer) olap).copyOlapFileFromServer("all.txt", local.getPath());
        // The export file uses the same line form as the report, so it can be loaded back with no
        // rules file.
        assertEquals("Feb Cost West 3\nJan Sales East 1\n", new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8));
        cube.clearAllData();
        assertNull(cube.loadData(RULES, null, TEXT, "all.txt", false));
        assertEquals("Feb Cost West 3\nJan Sales East 1\n", report());
    }

    @Test
    void asyncLoadAndBuildAreMonitoredUntilClosed() throws Exception {
        cube();
        put(RULES, "ld", rules(',', "Jan", "Market", "Sales"));
        put(TEXT, "data", "East,100\nNorth,5\n");
        cube.asyncLoadData(RULES, "ld", TEXT, "data", false, null, null);
        // While the job is open, its state can be read and its log already names the rejected
        // North record.
        assertNotNull(cube.getAsyncProcessState());
        assertTrue(cube.getAsyncProcessLog(null, false, true).toString().contains("North"));
        assertNotNull(cube.closeAsyncProcess());
        // Once closed, no async process is left, so asking for its state fails.
        assertThrows(EssException.class, () -> cube.getAsyncProcessState());
        assertEquals("Jan Sales East 100\n", report());
        put(TEXT, "more", "Qtr2,Apr,Sales,East\n");
        // The build must be closed before its members can be queried.
        cube.asyncBuildDimension("bld", RULES, "more", TEXT, null, null, 0, null);
        cube.closeAsyncProcess();
        assertEquals("Apr\n", cube.queryMembers("<CHILD Qtr2"));
    }

    @Test
    void bufferedLoadShowsOnlyWhenCommittedAndWildcardLoadsEachFile() throws Exception {
        // Creates load buffer 1; the last argument of beginDataload sends the streamed records
        // into that buffer.
        cube().loadBufferInit(1, 0, 0, 0);
        cube.beginDataload(false, false, true, null, 0, 1);
        cube.sendString("Jan Sales East 5\n");
        assertNull(cube.endDataload());
        assertEquals(1, cube.listExistingLoadBuffers().length);
        // Data in an uncommitted buffer stays out of the cube until loadBufferTerm commits buffer
        // 1.
        assertEquals("", report());
        cube.loadBufferTerm(new long[] { 1 }, 0, 0, 0);
        assertEquals(0, cube.listExistingLoadBuffers().length);
        assertEquals("Jan Sales East 5\n", report());
        put(RULES, "ld", rules(',', "Feb", "Market", "Cost"));
        put(TEXT, "part1", "East,1\n");
        put(TEXT, "part2", "West,2\n");
        // The wildcard matches part1 and part2, and each file is loaded with rules "ld" (header
        // Feb).
        assertNull(cube.loadData(RULES, "ld", TEXT, "part*", false, null, null));
        assertTrue(cube.getDataLoadThreadErrors().isEmpty());
        assertEquals("Feb Cost East 1\nFeb Cost West 2\nJan Sales East 5\n", report());
    }

    @Test
    void parallelLoadAcrossInstancesCommitsTheBuffers() throws Exception {
        cube();
        String[] data = { "Jan Sales East 1\nJan Sales North 2\n", "Feb Cost West 3\n" };
        for (int i = 0; i < 2; i++) {
            File f = File.createTempFile("part", ".txt");
            f.deleteOnExit();
            Files.write(f.toPath(), data[i].getBytes(StandardCharsets.UTF_8));
            // Each instance loads one local file; the fifth argument is i + 1, so the instances
            // get 1 and 2.
            ralnetia.addInstanceForParallelDataload("Embedded", port, "Sample", false, i + 1, 100, null,
                    f.getPath(), 0, 0, 0);
        }
        ralnetia.setCommonBufferTermOptions(2, 2, 0);
        String[][] errors = ralnetia.startParallelDataload("localhost:" + port, "Sample", "Basic", false,
                ADMIN, PASSWORD, null, 0);
        // The leading "1" matches the first instance's number, and North is record 2 of its file.
        // It is rejected while the other records load.
        assertArrayEquals(new String[] { "1", "1060201", "2", "North" }, errors[0]);
        assertEquals("2", ralnetia.getStatusForDataload()[1][1]);
        assertEquals("Feb Cost West 3\nJan Sales East 1\n", report());
    }

    @Test
    void missingRulesFileUnknownBufferNoMatchingFileAndNoAsyncProcessAreRefused() throws Exception {
        cube();
        put(TEXT, "data", "East,1\n");
        // Refusals in turn: an unknown rules name, unknown build rules, buffer 9 that was never
        // created, a wildcard with no matching file, and no async process started.
        assertThrows(EssException.class, () -> cube.loadData(RULES, "nosuch", TEXT, "data", false));
        assertThrows(EssException.class, () -> cube.buildDimension("nosuch", RULES, "data", TEXT, null));
        assertThrows(EssException.class, () -> cube.loadBufferTerm(new long[] { 9 }, 0, 0, 0));
        assertThrows(EssException.class, () -> cube.loadData(RULES, "bld", TEXT, "zz*", false, null, null));
        assertThrows(EssException.class, () -> cube.getAsyncProcessState());
    }
}
