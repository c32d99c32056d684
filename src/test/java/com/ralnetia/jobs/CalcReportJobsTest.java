/*
 * Runs calculations, reports, MDX queries, aggregate views, custom calcs and allocations against
 * small cubes, checking both results and the native codes of refused calls. Each test gets a cube
 * in its own application holding three cells, Sales Jan East 100, Sales Feb East 200 and Cost Jan
 * West 50, so expected report and query text traces back to those lines. Scripts and report specs
 * kept on the server are stored with copyOlapFileObjectToServer under CALC_SCRIPT or REPORT and
 * then used by name. Refused calls go through refused, which returns the EssException's native
 * code.
 */
package com.ralnetia.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnetia.api.base.EssException;
import com.ralnetia.api.datasource.EssAggregateView;
import com.ralnetia.api.datasource.EssAggregationFilter;
import com.ralnetia.api.datasource.EssCube;
import com.ralnetia.api.datasource.EssPerformAllocationError;
import com.ralnetia.api.datasource.IEssCube;
import com.ralnetia.api.datasource.IEssCube.EEssCubeAccess;
import com.ralnetia.api.datasource.IEssPerformAllocation;
import com.ralnetia.api.datasource.IEssPerformCustomCalc;
import com.ralnetia.api.session.Ralnetia;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/** Calculations, calc metadata, reports, MDX, aggregate views, custom calc. */
class CalcReportJobsTest extends StandInTestBase {
    /**
     * Object types passed to copyOlapFileObjectToServer when storing a calc script or a report
     * spec on the server.
     */
    private static final int CALC_SCRIPT = 2, REPORT = 4;

    /** A cube (ASO when storage is 4) with three cells loaded through an update. */
    private EssCube cube(String app, short storage) throws Exception {
        // Storage 4 pairs with an ASO cube; any other value gets a NORMAL cube.
        IEssCube cube = olap.createApplication(app, storage)
                .createCube("Basic", storage == 4 ? IEssCube.EEssCubeType.ASO : IEssCube.EEssCubeType.NORMAL);
        // The cells are sent between beginUpdate and endUpdate; these values are what the reports
        // and MDX queries below return.
        cube.beginUpdate(true, false);
        cube.sendString("Sales Jan East 100\nSales Feb East 200\nCost Jan West 50\n");
        cube.endUpdate();
        return (EssCube) cube;
    }

    /**
     * assertThrows fails the test if call throws nothing or throws something other than
     * EssException.
     */
    private static int refused(Executable call) {
        return assertThrows(EssException.class, call).getNativeCode();
    }

    @Test
    void calculationsRunFromScriptsFilesAndRunTimeVariables() throws Exception {
        EssCube c = cube("Sample", (short) 1);
        c.calculate();
        c.calculate("FIX (Jan)\n  CALC DIM (Year);\nENDFIX\nSales = Sales * 2; /* done */", false);
        c.calculate("CALC ALL;", true);
        c.copyOlapFileObjectToServer(CALC_SCRIPT, "Twice", "Cost = Cost * 2;".getBytes(StandardCharsets.UTF_8), true);
        // A stored script runs by name once it is on the server.
        c.calculate(false, "Twice");
        // The third argument supplies the value for &Month in the script.
        c.calcWithRunTimeSubVars(false, "FIX (&Month) AGG (Market); ENDFIX", "Month=Jan;");
    }

    @Test
    void faultyCalcScriptsAreRefused() throws Exception {
        EssCube c = cube("Sample", (short) 1);
        // A script with only a comment, an unclosed FIX, the unknown member Salez, an unknown
        // command and an unset &Region each give their own code; a null script gives 1030008.
        assertEquals(1012001, refused(() -> c.calculate(" /* nothing */ ", false)));
        assertEquals(1012036, refused(() -> c.calculate("FIX (Jan) CALC ALL;", true)));
        assertEquals(1012004, refused(() -> c.calculate("Salez = 1;", false)));
        assertEquals(1012000, refused(() -> c.calculate("CALCULATE ALL;", false)));
        assertEquals(1012042, refused(() -> c.calcWithRunTimeSubVars(false, "FIX (&Region) CALC ALL; ENDFIX", "Month=Jan;")));
        assertEquals(1030008, refused(() -> c.calculate(null, false)));
        assertEquals(1012001, refused(() -> c.setDefaultCalcScript(false, "")));
        // The cube still calculates after all the refusals, so none of them left it unusable.
        c.calculate();
    }

    @Test
    void calculationNeedsCalculateAccessAndAListedScript() throws Exception {
        EssCube c = cube("Sample", (short) 1);
        c.copyOlapFileObjectToServer(CALC_SCRIPT, "Twice", "Cost = Cost * 2;".getBytes(StandardCharsets.UTF_8), true);
        c.copyOlapFileObjectToServer(CALC_SCRIPT, "Other", "CALC ALL;".getBytes(StandardCharsets.UTF_8), true);
        olap.createOlapUser("fay", "pw1");
        c.setUserOrGroupAccess("fay", EEssCubeAccess.READ_WRITE_CUBE_DATA);
        // fay signs on as a separate session over the test port, so her rights, not the admin's,
        // decide each call.
        IEssCube fays = new Ralnetia("11.1.2.4", null).signOn("fay", "pw1", false, null, "Embedded", "localhost:" + port)
                .getApplication("Sample").getCube("Basic");
        // Read-write access alone is refused with 1051017.
        assertEquals(1051017, refused(() -> fays.calculate()));
        c.setUserOrGroupAccess("fay", EEssCubeAccess.CALCULATE_CUBE_DATA);
        // With calculate access, only scripts in fay's calc list may run: Twice is listed, Other
        // is not and gets the same code.
        olap.getApplication("Sample").setCalcList("fay", c, false, new String[] { "Twice" });
        fays.calculate(false, "Twice");
        assertEquals(1051017, refused(() -> fays.calculate(false, "Other")));
    }

    @Test
    void defaultCalcScriptFunctionsFormulasAndRunTimeVariables() throws Exception {
        EssCube c = cube("Sample", (short) 1);
        // A fresh cube's default script is CALC ALL;.
        assertEquals("CALC ALL;", c.getDefaultCalcScript());
        c.setDefaultCalcScript(false, "CALC DIM (Year);");
        assertEquals("CALC DIM (Year);", c.getDefaultCalcScript());
        // Once registered, @JSUM is expected right after the built-in names in getCalcFunctions,
        // which lists one name per line.
        olap.createCDF("@JSUM", "com.example.Sum.sum", 2, "desc", "note");
        assertTrue(c.getCalcFunctions().contains("@SUM\n@SUMRANGE\n@VAR\n@JSUM\n"));
        assertTrue(c.verifyFormula("Sales - @JSUM(Cost, 1);"));
        assertEquals(1012004, refused(() -> c.verifyFormula("Salez * 2;")));
        String vars = "SET RUNTIMESUBVARS { Month = Jan; Region = East; };\nFIX (&Month, &Region) CALC ALL; ENDFIX";
        // The SET RUNTIMESUBVARS block declares Month and Region, so the count is 2 whether read
        // from text or from the stored file.
        assertEquals(2, c.getCalcRunTimeSubVars(vars).getCount());
        c.copyOlapFileObjectToServer(CALC_SCRIPT, "Vars", vars.getBytes(StandardCharsets.UTF_8), true);
        assertEquals(2, c.getCalcFileRunTimeSubVars("Vars").getCount());
        // With true the second argument names a stored script, and the default becomes that
        // script's text.
        c.setDefaultCalcScript(true, "Vars");
        assertEquals(vars, c.getDefaultCalcScript());
        // An unknown stored script gives 1030214.
        assertEquals(1030214, refused(() -> c.getCalcFileRunTimeSubVars("Nope")));
    }

    @Test
    void reportsShowTheLoadedCells() throws Exception {
        EssCube c = cube("Sample", (short) 1);
        // Only the two East Sales cells match, returned one per line with Feb first.
        assertEquals("Sales Feb East 200\nSales Jan East 100\n", c.report("<ROW (Year) East Sales !", true, false));
        // getNext on the returned object yields the single matching line, without a trailing
        // newline.
        assertEquals("Sales Feb East 200", c.report("Feb !", false, false, true, false).getNext());
        c.copyOlapFileObjectToServer(REPORT, "West", "West !".getBytes(StandardCharsets.UTF_8), true);
        // With the last argument false the third names a stored report; with true it is a local
        // file path, as the next call shows.
        assertEquals("Cost Jan West 50\n", c.report(true, true, "West", false));
        File local = File.createTempFile("rep", ".rep");
        Files.write(local.toPath(), "{SUPMISSING} Cost !".getBytes(StandardCharsets.UTF_8));
        assertEquals("Cost Jan West 50\n", c.report(true, true, local.getPath(), true));
        // Once the local file is deleted, the same call must throw.
        local.delete();
        // A spec naming an unknown member gives 1001005.
        assertEquals(1001005, refused(() -> c.report("Nowhere !", true, false)));
        assertThrows(EssException.class, () -> c.report(true, true, local.getPath(), true));
    }

    @Test
    void mdxQueriesShowCellsAndExpressionsAreChecked() throws Exception {
        EssCube c = cube("Sample", (short) 1);
        // The two Jan cells come back one per line; the Feb cell is left out.
        assertEquals("Cost Jan West 50\nSales Jan East 100\n",
                c.executeMdxQuery("SELECT {[Jan]} ON COLUMNS FROM Sample.Basic", 0));
        List<EssPerformAllocationError> errors = new ArrayList<>();
        // Errors are appended to the caller's list; the first error's message is the unknown
        // member, Mars.
        assertTrue(c.verifyMDXExpression("{[Jan], [East]}", 1, errors));
        assertFalse(c.verifyMDXExpression("{[Jan], [Mars]}", 1, errors));
        assertEquals("Mars", errors.get(0).getErrMessage());
        // An unknown member in a query gives 1260046, and a query without SELECT and FROM gives
        // 1260052.
        assertEquals(1260046, refused(() -> c.executeMdxQuery("SELECT {[Mars]} ON COLUMNS FROM Sample.Basic", 0)));
        assertEquals(1260052, refused(() -> c.executeMdxQuery("{[Jan]} ON COLUMNS", 0)));
    }

    @Test
    void aggregateViewsAreSelectedBuiltAndListed() throws Exception {
        EssCube c = cube("AsoSamp", (short) 4);
        // Null, not an empty array, before any view exists.
        assertNull(c.listExistingAggregateViews(false));
        EssAggregationFilter filter = new EssAggregationFilter();
        // Asking for one view makes selection return exactly one, which is then built and listed
        // under the same id.
        filter.setViewSelectionCount(1);
        EssAggregateView[] chosen = c.aggregateSelection(filter);
        assertEquals(1, chosen.length);
        filter.setAggregateViews(chosen);
        c.aggregateBuild(filter);
        assertEquals(chosen[0].getAggViewId(), c.listExistingAggregateViews(false)[0].getAggViewId());
        // After processing, three views are listed.
        c.aggregateProcess();
        assertEquals(3, c.listExistingAggregateViews(false).length);
        // A NORMAL cube, built with storage 1, refuses aggregateProcess with 1003060.
        assertEquals(1003060, refused(() -> cube("Sample", (short) 1).aggregateProcess()));
    }

    @Test
    void customCalcAllocationsAndGlAllocationsAreChecked() throws Exception {
        EssCube c = cube("AsoSamp", (short) 4);
        IEssPerformCustomCalc calc = c.getPerformCustomCalcInstance();
        // Every region and member of the custom calc is set before running; the script using :=
        // succeeds.
        calc.setPOV("{[Jan]}"); calc.setScript("([Sales]) := ([Cost]) * 2;"); calc.setTarget("([East])");
        calc.setDebitMember("[Sales]"); calc.setCreditMember("[Cost]"); calc.setOffset("()");
        calc.setSourceRegion("{[Cost]}");
        List<EssPerformAllocationError> errors = new ArrayList<>();
        assertTrue(calc.performCustomCalc(false, errors));
        calc.setScript("([Sales]) = 1;");
        // With = in place of := the run returns false and the list gets code 1012001.
        assertFalse(calc.performCustomCalc(false, errors));
        assertEquals(1012001, errors.get(0).getErrCode());
        // A null POV is not reported through the list but thrown, with 1030008.
        calc.setPOV(null);
        assertEquals(1030008, refused(() -> calc.performCustomCalc(false, errors)));

        IEssPerformAllocation alloc = c.getPerformAllocationInstance();
        alloc.setPOV("{[Jan]}"); alloc.setAmount("([Sales])"); alloc.setAmountContext("()");
        alloc.setTarget("([Cost])"); alloc.setOffset("()"); alloc.setDebitMember("[Sales]");
        alloc.setCreditMember("[Cost]"); alloc.setRange("{[East], [West]}"); alloc.setExcludedRange("{}");
        alloc.setBasis("([Sales])");
        alloc.setAllocationMethod(1); alloc.setZeroAmountOption(1); alloc.setZeroBasisOption(1);
        alloc.setNegativeBasisOption(1); alloc.setRoundMethod(1);
        assertTrue(alloc.performAllocation(false, errors));
        // A range naming the unknown member North makes the run return false with North as the
        // message; allocation method 3 is refused outright with 1030777.
        alloc.setRange("{[North]}");
        assertFalse(alloc.performAllocation(false, errors));
        assertEquals("North", errors.get(0).getErrMessage());
        alloc.setAllocationMethod(3);
        assertEquals(1030777, refused(() -> alloc.performAllocation(false, errors)));

        // The id 42 given to begin is the one end closes; a second end for the same id throws, and
        // an empty dimension name gives 1030008.
        c.beginGLAllocation("Rule1", 7, 42, "Year");
        c.endGLAllocation(42, 1, 1, (short) 0);
        assertThrows(EssException.class, () -> c.endGLAllocation(42, 1, 1, (short) 0));
        assertEquals(1030008, refused(() -> c.beginGLAllocation("Rule1", 7, 43, "")));
    }

    @Test
    void withoutAnErrorListTheAnswerStillComesFromTheServersErrors() throws Exception {
        EssCube c = cube("AsoSamp", (short) 4);
        // With a null list each call still returns false from the server's errors instead of
        // throwing.
        assertFalse(c.verifyMDXExpression("{[Elm]}", 1, null));
        IEssPerformCustomCalc calc = c.getPerformCustomCalcInstance();
        calc.setPOV("{[Jan]}"); calc.setScript("([Sales]) = 1;"); calc.setTarget("([East])");
        calc.setDebitMember("[Sales]"); calc.setCreditMember("[Cost]"); calc.setOffset("()");
        calc.setSourceRegion("{[Cost]}");
        assertFalse(calc.performCustomCalc(false, null));
        IEssPerformAllocation alloc = c.getPerformAllocationInstance();
        alloc.setPOV("{[Jan]}"); alloc.setAmount("([Sales])"); alloc.setAmountContext("()");
        alloc.setTarget("([Cost])"); alloc.setOffset("()"); alloc.setDebitMember("[Sales]");
        alloc.setCreditMember("[Cost]"); alloc.setRange("{[North]}"); alloc.setExcludedRange("{}");
        alloc.setBasis("([Sales])");
        alloc.setAllocationMethod(1); alloc.setZeroAmountOption(1); alloc.setZeroBasisOption(1);
        alloc.setNegativeBasisOption(1); alloc.setRoundMethod(1);
        assertFalse(alloc.performAllocation(false, null));
    }
}
