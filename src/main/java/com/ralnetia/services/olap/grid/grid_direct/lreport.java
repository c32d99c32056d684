/*
 * report opens the connection's session, sends the request with the two flags and the report
 * specification, checks the reply, and then reads the output as string chunks until the client
 * returns null. It cuts those chunks into lines, and each finished line goes to readLine, which
 * splits it at tabs and hands each field to readCell. Rows of different widths are collected first
 * and squared into one rectangular array only after the session has been released. Disconnect and
 * close run after the exchange, also when it fails.
 */
package com.ralnetia.services.olap.grid.grid_direct;

import com.ralnetia.services.olap.grid.EssDatatype;
import com.ralnetia.services.olap.grid.EssGValue;
import com.ralnetia.services.olap.main.Constants;
import com.ralnetia.services.olap.main.EssMAPIException;
import com.ralnetia.services.olap.main.EssUtils;
import com.ralnetia.services.olap.main.main_direct.EssMAPIDir;
import com.ralnetia.services.olap.main.main_direct.EssNetClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Report read as it arrives: runs the connection's report specification (REQ_RPT_BEGIN) and
 * turns each line of the tab-delimited output into a grid row as soon as the line is complete,
 * instead of first collecting the whole output in one buffer. Cells are read as in the
 * single-threaded report: an empty cell is blank, "#Missing" is missing, a number (commas
 * dropped, "(n)" read as -n) is a double, anything else is a string without its double quotes.
 */
class lreport
{
    /**
     * Returns one row per output line, each row as wide as the widest line. A failure while
     * sending or reading surfaces as EssMAPIException.
     */
    static EssGValue[][] report(EssGConnection gconn, boolean ifSuppressPageHeader, boolean ifSelSynmOnly)
        throws EssMAPIException
    {
        EssNetClient netClient = gconn.getSession();
        ArrayList rows = new ArrayList();

        try {
            netClient.connect(gconn.getServerName(), gconn.getServerPort(), gconn.getIfAppNative(), gconn.getNativeCharset());
            netClient.adNetSendRequest(10100, 4, gconn.getLoginID());
            netClient.adNetSendData(new Short((short) 0), 4, 2);
            netClient.adNetSendData(ifSuppressPageHeader, 9, 1);
            netClient.adNetSendData(ifSelSynmOnly, 9, 1);
            netClient.adNetSendData(gconn.getReportSpec(), 10, 0);

            // The reply is checked before any output is read, so no rows are parsed for a request
            // the server has refused.
            netClient.adNetReceiveResponse();
            EssMAPIDir.checkNetError(gconn, netClient);

            // Bytes of the current line build up here across chunks, so a line split between two
            // chunks is still read as one line.
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            byte[] chunk;
            // A line feed (10) ends a line. Carriage returns (13) and NUL bytes (0) are dropped
            // wherever they appear, so CRLF output gives the same rows as LF output.
            while ((chunk = netClient.adNetReceiveStringAsByteArray((short) 10)) != null) {
                for (int i = 0; i < chunk.length; i++) {
                    byte b = chunk[i];
                    if (b == 10) {
                        rows.add(readLine(line.toByteArray(), gconn));
                        line.reset();
                    } else if (b != 13 && b != 0) {
                        line.write(b);
                    }
                }
            }
            // A last line with no closing line feed is still kept; an empty trailing line adds no
            // row.
            if (line.size() > 0)
                rows.add(readLine(line.toByteArray(), gconn));
        } catch (IOException e) {
            // An I/O failure is rethrown with its message as the API's own exception type.
            throw new EssMAPIException(e.getMessage());
        } finally {
            // A failed disconnect is ignored so that close still runs and any exception already
            // thrown is not replaced.
            try {
                netClient.reqDisconnect();
            } catch (IOException e) {}

            netClient.close();
        }

        // Short lines are padded with blank cells to the width of the widest line.
        int numCols = 0;
        // Example: lines of 3, 1 and 2 cells give numCols 3, and the second row gets two BLANK
        // cells. With no lines the result is an empty array.
        for (int r = 0; r < rows.size(); r++)
            numCols = Math.max(numCols, ((EssGValue[]) rows.get(r)).length);
        EssGValue[][] grid = new EssGValue[rows.size()][numCols];
        for (int r = 0; r < grid.length; r++) {
            EssGValue[] row = (EssGValue[]) rows.get(r);
            for (int c = 0; c < numCols; c++)
                grid[r][c] = c < row.length ? row[c] : EssGValue.BLANK;
        }
        return grid;
    }

    /**
     * Splits the line at tab bytes (9): n tabs give n+1 cells, so a trailing tab adds a blank last
     * cell and an empty line gives a single blank cell.
     */
    private static EssGValue[] readLine(byte[] line, EssGConnection gconn)
    {
        ArrayList cells = new ArrayList();
        int start = 0;
        for (int i = 0; i <= line.length; i++) {
            if (i == line.length || line[i] == 9) {
                cells.add(readCell(line, start, i, gconn));
                start = i + 1;
            }
        }
        return (EssGValue[]) cells.toArray(new EssGValue[cells.size()]);
    }

    private static EssGValue readCell(byte[] line, int start, int end, EssGConnection gconn)
    {
        // Double quotes are removed anywhere in the field before any test, so a quoted "12" is
        // read as the number 12.
        byte[] text = new byte[end - start];
        int len = 0;
        for (int i = start; i < end; i++) {
            if (line[i] != '"')
                text[len++] = line[i];
        }
        if (len == 0)
            return EssGValue.BLANK;
        // Any 8-byte field that starts with #M or #m counts as missing; the other six bytes are
        // not compared.
        if (len == 8 && text[0] == '#' && (text[1] == 'M' || text[1] == 'm'))
            return EssGValue.createMissingCell();

        byte first = text[0];
        // A field starting with a digit, '-', '(' or '.' is tried as a number: '(' becomes '-' and
        // commas and ')' are dropped, so (1,234.5) gives -1234.5. Any letter, including an
        // exponent e, stops the attempt.
        if (Character.isDigit((char) first) || first == '-' || first == '(' || first == '.') {
            StringBuilder number = new StringBuilder();
            for (int i = 0; i < len; i++) {
                byte b = text[i];
                if (Character.isLetter((char) b)) {
                    number = null;
                    break;
                }
                if (b == '(')
                    number.append('-');
                else if (b != ',' && b != ')')
                    number.append((char) b);
            }
            // Text that still fails to parse, such as 1-2, stays a string.
            try {
                if (number != null)
                    return new EssGValue(Double.valueOf(number.toString()), EssDatatype.DOUBLE);
            } catch (NumberFormatException e) {
                // not a number: kept as text
            }
        }

        // With UTF-8 enabled, the bytes are decoded with the connection's native settings as
        // STRINGEX; otherwise new String decodes them with the platform default charset.
        if (Constants.ifdefAD_UTF8())
            return new EssGValue(EssUtils.getString(text, 0, len, gconn.getIfAppNative(), gconn.getNativeCharset()),
                                 EssDatatype.STRINGEX);
        return new EssGValue(new String(text, 0, len), EssDatatype.STRING);
    }
}
