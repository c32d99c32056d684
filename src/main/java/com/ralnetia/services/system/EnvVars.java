package com.ralnetia.services.system;

import com.brinera.dsf.server.framework.DsfLoggingService;

/**
 * Helpers of the services' network debugging.
 */
public class EnvVars {

    /**
     * Writes a hex dump of the bytes to the debug log: 16 bytes a line, with the offset, the hex
     * values and the printable characters.
     */
    public static void printhex(byte[] data) {
        // Nothing is formatted when debug logging is off, and a null array logs nothing.
        if (data == null || !DsfLoggingService.sm_isLogDebug())
            return;
        StringBuilder sb = new StringBuilder();
        for (int off = 0; off < data.length; off += 16) {
            StringBuilder chars = new StringBuilder();
            sb.append(String.format("%08x  ", off));
            for (int i = off; i < off + 16; i++) {
                if (i < data.length) {
                    // The mask turns the signed byte into 0..255, so 0x9c prints as "9c" and not
                    // as "ffffff9c".
                    sb.append(String.format("%02x ", data[i] & 0xff));
                    chars.append(data[i] >= 0x20 && data[i] < 0x7f ? (char) data[i] : '.');
                } else {
                    sb.append("   ");
                }
            }
            sb.append(' ').append(chars).append('\n');
        }
        DsfLoggingService.sm_logDebug(sb.toString());
    }
}
