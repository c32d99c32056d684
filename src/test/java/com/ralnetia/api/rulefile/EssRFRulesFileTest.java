/*
 * Round-trips a rules file through write and read and checks that the field, data source,
 * dimension build and dimension settings survive. It then edits a file that has been read and
 * writes it again. It also checks that verify reports errors and that reading a truncated file
 * fails. Every file goes in a JUnit temporary directory.
 */
package com.ralnetia.api.rulefile;

import static org.junit.jupiter.api.Assertions.*;

import java.io.EOFException;
import java.io.RandomAccessFile;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Build a rules file, write it, read it back, verify it.
class EssRFRulesFileTest {

    /**
     * JUnit fills this with a new temporary directory and deletes it after the test.
     */
    @TempDir
    Path dir;

    /**
     * Three fields: field 0 carries dimension build settings, field 1 a prefix, a case setting and
     * a reject filter, and field 2 is a data field scaled by 0.5. The data source, the target
     * application and database, the alias table and one dimension with a generation are set as
     * well.
     */
    private static EssRFRulesFile build() {
        EssRFRulesFile rf = new EssRFRulesFile();
        for (String name : new String[] {"Product", "Market", "Sales"}) {
            EssRFField f = new EssRFField();
            f.setName(name);
            f.setWidth(12.0);
            rf.addField(f);
        }
        EssRFDimbuildProperties db = rf.getField(0).getDimbuildProperties();
        db.setDimensionName("Product");
        db.setGenerationType((short) 2);
        db.setGenerationValue((short) 2);
        rf.getField(1).setPrefix("M_");
        rf.getField(1).setCase((short) 2);
        EssRFStringFilter reject = new EssRFStringFilter();
        reject.setCondition((short) 1);
        reject.setString("Closed");
        rf.getField(1).addRejectFilter(reject);
        rf.getField(2).getDataloadProperties().setDataField(true);
        rf.getField(2).getDataloadProperties().setScaleFlag(true);
        rf.getField(2).getDataloadProperties().setScalingFactor(0.5);

        rf.getDatasource().setName("sales.txt");
        rf.getDatasource().getFileProperties().setColumnDelimiter((byte) 1);
        rf.getDatasource().getFileProperties().setLineSkipCount((short) 1);
        rf.getRalnetia().setApplicationName("Sample");
        rf.getRalnetia().setDatabaseName("Basic");

        rf.getDimbuildProperties().setAliasTable("Default");
        EssRFDimensionProperties dim = new EssRFDimensionProperties();
        dim.setName("Product");
        dim.setAddMemberOption((short) 1);
        dim.allowMoves((short) 1);
        EssRFGeneration gen = new EssRFGeneration();
        gen.setNumber((short) 2);
        gen.setName("Family");
        dim.addGeneration(gen);
        rf.addDimension(dim);
        return rf;
    }

    @Test
    void writeReadVerify() throws Exception {
        String file = dir.resolve("sales.rul").toString();
        // A return of 0 from write is the success result these tests expect.
        assertEquals(0, build().write(file));

        // A fresh instance, so every value checked below must have come from the file.
        EssRFRulesFile rf = new EssRFRulesFile();
        rf.read(file);

        assertEquals(3, rf.getFieldCount());
        assertEquals("Product", rf.getField(0).getName());
        assertEquals(12.0, rf.getField(0).getWidth());
        assertEquals("Product", rf.getField(0).getDimbuildProperties().getDimensionName());
        assertEquals(2, rf.getField(0).getDimbuildProperties().getGenerationValue());
        assertEquals("M_", rf.getField(1).getPrefix());
        assertEquals(2, rf.getField(1).getCase());
        assertEquals(1, rf.getField(1).getRejectFilterCount());
        assertEquals("Closed", ((EssRFStringFilter) rf.getField(1).getRejectFilter(0)).getString());
        assertTrue(rf.getField(2).getDataloadProperties().isDataField());
        assertEquals(0.5, rf.getField(2).getDataloadProperties().getScalingFactor());

        assertEquals("sales.txt", rf.getDatasource().getName());
        assertEquals(1, rf.getDatasource().getFileProperties().getColumnDelimiter());
        assertEquals(1, rf.getDatasource().getFileProperties().getLineSkipCount());
        assertEquals("Basic", rf.getRalnetia().getDatabaseName());
        assertEquals("Default", rf.getDimbuildProperties().getAliasTable());
        assertEquals(1, rf.getDimensionCount());
        EssRFDimensionProperties dim = rf.getDimension(0);
        assertEquals("Product", dim.getName());
        assertEquals(1, dim.getAllowMoves());
        assertEquals("Family", ((EssRFGeneration) dim.getGenerationList().get(0)).getName());

        // verify adds what it finds to the list, and the list's text goes into the failure message
        // when the list is not empty.
        ArrayList errors = new ArrayList();
        rf.verify(errors);
        assertTrue(errors.isEmpty(), errors.toString());
    }

    @Test
    void readFileIsEditedAndWrittenAgain() throws Exception {
        String file = dir.resolve("edit.rul").toString();
        assertEquals(0, build().write(file));
        EssRFRulesFile rf = new EssRFRulesFile();
        rf.read(file);
        // The new field is appended after the three built ones, so it is at index 3.
        rf.addField(new EssRFField());
        rf.getField(3).setName("Units");
        assertEquals(0, rf.write(file));
        rf = new EssRFRulesFile();
        rf.read(file);
        assertEquals(4, rf.getFieldCount());
        assertEquals("Units", rf.getField(3).getName());
        // Removing field 0 leaves Market, Sales and Units, three fields, and that is what gets
        // written.
        rf.removeField(0);
        assertEquals(0, rf.write(file));
        // The join comes after the last write, so the file keeps three fields. In memory the count
        // drops from 3 to 2, with Market and Sales first.
        rf.joinColumns((short) 0, new short[] {2, 3});
        assertEquals(2, rf.getFieldCount());
        assertEquals("Market", rf.getField(0).getName());
        assertEquals("Sales", rf.getField(1).getName());
    }

    @Test
    void failedVerificationAndTruncatedFile() throws Exception {
        // Two changes from the valid build, a sign flip UDA and a numeric select filter whose
        // number text is "ten", and verify is expected to report exactly two errors.
        EssRFRulesFile bad = build();
        bad.getDataloadProperties().setSignFlipUDA("Expense");
        EssRFNumericFilter select = new EssRFNumericFilter();
        select.setNumberString("ten");
        bad.getField(2).addSelectFilter(select);
        ArrayList errors = new ArrayList();
        bad.verify(errors);
        assertEquals(2, errors.size(), errors.toString());

        String file = dir.resolve("cut.rul").toString();
        assertEquals(0, build().write(file));
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // Integer division keeps the first half of the bytes, rounded down, so the file ends
            // partway through its content.
            raf.setLength(raf.length() / 2);
        }
        // read is expected to hit the early end and throw EOFException instead of returning a
        // partial rules file.
        assertThrows(EOFException.class, () -> new EssRFRulesFile().read(file));
    }
}
