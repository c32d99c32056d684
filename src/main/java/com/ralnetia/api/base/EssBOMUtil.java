package com.ralnetia.api.base;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Reads client text files whose encoding is marked by a byte order mark: UTF-8, UTF-16 big or
 * little endian. A file without a mark is read in the platform's default encoding.
 */
public class EssBOMUtil {

    /**
     * Reads the whole file into memory. The byte order mark is dropped from the text.
     */
    public static String getFileContents(String fileName) throws IOException {
        byte[] b = Files.readAllBytes(Paths.get(fileName));
        Charset cs = Charset.defaultCharset();
        int skip = 0;
        if (b.length >= 3 && (b[0] & 0xff) == 0xEF && (b[1] & 0xff) == 0xBB && (b[2] & 0xff) == 0xBF) {
            cs = StandardCharsets.UTF_8;
            skip = 3;
        } else if (b.length >= 2 && (b[0] & 0xff) == 0xFE && (b[1] & 0xff) == 0xFF) {
            cs = StandardCharsets.UTF_16BE;
            skip = 2;
        } else if (b.length >= 2 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xFE) {
            cs = StandardCharsets.UTF_16LE;
            skip = 2;
        }
        // The bytes EF BB BF 41 42 give "AB". An empty file gives "".
        return new String(b, skip, b.length - skip, cs);
    }
}
