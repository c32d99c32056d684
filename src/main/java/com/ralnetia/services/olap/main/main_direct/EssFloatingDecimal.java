package com.ralnetia.services.olap.main.main_direct;

import java.nio.charset.StandardCharsets;

/**
 * Reads a number written in Java floating-point format from the ASCII bytes of a report buffer.
 */
public class EssFloatingDecimal
{
    public static double essReadJavaFormatByteArray(byte[] buf, int offset, int length)
    {
        // ISO-8859-1 maps each byte to one char; text that is not a number throws
        // NumberFormatException.
        return Double.parseDouble(new String(buf, offset, length, StandardCharsets.ISO_8859_1));
    }
}
