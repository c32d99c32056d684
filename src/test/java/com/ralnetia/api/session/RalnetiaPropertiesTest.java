/*
 * Checks that RalnetiaProperties loads a given properties file, reports its values, writes each
 * change back to that file, and turns a failed write into an EssException while keeping the new
 * value in memory. The class keeps its instance, initialised flag and file name in static fields.
 * Before each test those three are read through reflection, and the instance and flag are cleared
 * so getInstance builds a fresh object. After each test the saved values are written back, so
 * other tests see the shared state as it was.
 */
package com.ralnetia.api.session;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ralnetia.api.base.EssException;

import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Properties read from a file, changed and persisted through RalnetiaProperties. The shared
 * instance is made anew for the test and the previous one is put back afterwards.
 */
class RalnetiaPropertiesTest {

    /**
     * Private static fields holding the shared state; the order matches saved, so index i in both
     * arrays refers to the same field.
     */
    private static final String[] STATICS = { "_instance", "s_initialized", "s_essPropsFileName" };
    private final Object[] saved = new Object[STATICS.length];

    @TempDir
    Path dir;

    @BeforeEach
    void saveSharedInstance() throws Exception {
        for (int i = 0; i < STATICS.length; i++)
            saved[i] = field(STATICS[i]).get(null);
        // Only the instance and flag are cleared here; the file name keeps its saved value until
        // initPropertiesFileName replaces it in the test.
        field("_instance").set(null, null);
        field("s_initialized").set(null, false);
    }

    @AfterEach
    void restoreSharedInstance() throws Exception {
        // All three fields are put back, including the file name the test changed; AfterEach runs
        // even when a test fails.
        for (int i = 0; i < STATICS.length; i++)
            field(STATICS[i]).set(null, saved[i]);
    }

    @Test
    void readsChangesAndPersistsTheFile() throws Exception {
        Path file = dir.resolve("ralnetia.properties");
        try (FileWriter w = new FileWriter(file.toFile())) {
            // Backslashes become forward slashes because Properties.load treats a backslash as an
            // escape, which would corrupt a Windows path.
            w.write("japi.netRetryCount=7\nsystem.log.level=INFO\nsystem.dataDir=" + dir.resolve("data").toString().replace('\\', '/') + "\n");
        }
        RalnetiaProperties.initPropertiesFileName(file.toString(), true);
        RalnetiaProperties props = RalnetiaProperties.getInstance();

        assertFalse(props.isUsingDefaults());
        assertEquals(file.toString(), props.getPropertiesFileName());
        assertEquals(7, props.getIntValue("japi.netRetryCount"));
        assertEquals("INFO", props.getLoglevel());

        props.setLogFileName("server.log");
        // The file is read afresh, so the check shows the setter persisted the new key and kept
        // the existing ones.
        assertEquals("server.log", load(file).getProperty("system.log.file.name"));
        assertEquals("7", load(file).getProperty("japi.netRetryCount"));

        // A failed write is an EssException with its message; the value stays in memory.
        Files.delete(file);
        // A directory at the file's path makes the next store fail.
        Files.createDirectory(file);
        EssException e = assertThrows(EssException.class, () -> props.setLogFileName("other.log"));
        assertEquals(true, e.getMessage().startsWith("Cannot store the properties file: "));
        assertEquals("other.log", props.getLogFileName());
    }

    @Test
    void refusesToBeBuiltWithoutLoading() {
        // Building with false is expected to fail with exactly this message.
        EssException e = assertThrows(EssException.class, () -> new RalnetiaProperties(false));
        assertEquals("Cannot initialize properties", e.getMessage());
    }

    private static Properties load(Path file) throws IOException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(file.toFile())) {
            p.load(in);
        }
        return p;
    }

    /**
     * NoSuchFieldException surfaces here if a name listed in STATICS no longer exists on the
     * class.
     */
    private static Field field(String name) throws NoSuchFieldException {
        Field f = RalnetiaProperties.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
