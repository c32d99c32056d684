package com.ralnetia.api.base;

/**
 * Reads a text result (the output of a report) line by line.
 */
public class EssSequentialIterator implements IEssSequentialIterator {

    private final String m_text;
    private int m_pos;

    /**
     * @param context the context of the object that produced the text
     * @param text    the text; null reads as empty
     */
    public EssSequentialIterator(Object context, String text) {
        m_text = text != null ? text : "";
    }

    /**
     * Synchronized so two readers never get the same line; each call moves m_pos past one line.
     */
    public synchronized String getNext() throws EssException {
        if (m_pos >= m_text.length())
            return null;
        int end = m_text.indexOf('\n', m_pos);
        if (end < 0)
            end = m_text.length();
        String line = m_text.substring(m_pos, end);
        // Moves past the newline; at the end this passes the length, so "a\nb\n" gives "a", "b",
        // then null.
        m_pos = end + 1;
        // CRLF text reads like LF text.
        return line.endsWith("\r") ? line.substring(0, line.length() - 1) : line;
    }
}
