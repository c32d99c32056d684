/*
 * Collects the settings of a rules file's data source in mutable fields, exposed through getters
 * and setters. FileProperties is created with the source and handed out by reference, so callers
 * change the layout through getFileProperties rather than through a setter. verify appends
 * readable problems to a caller's list instead of throwing, so several checks can report at once.
 * toString renders the same fields and adds the SQL line only when an SQL source was set.
 */
package com.ralnetia.api.rulefile;

import java.util.ArrayList;

// Where a rules file takes its records from: the layout of a data file and, for SQL sources, the query.
public class EssRFDataSource {

    // The layout of a data file. Column delimiter: 0 comma, 1 tab, 2 whitespace, 4 none (fixed
    // width, see getColumnWidth); any other value is the delimiter character itself.
    public static class FileProperties {

        private short _lineSkipCount = 0;
        private short _headerRecordNumber = 0;
        private short _dataLoadRecordNumber = 0;
        private short _dimBuildRecordNumber = 0;
        /**
         * The layout starts as delimiter 4 (fixed width) with a width of 0, which passes the width
         * check in verify.
         */
        private byte _columnDelimiter = 4;
        private short _columnWidth = 0;

        public short getLineSkipCount() {
            return _lineSkipCount;
        }

        public void setLineSkipCount(short count) {
            _lineSkipCount = count;
        }

        public short getHeaderRecordNumber() {
            return _headerRecordNumber;
        }

        public void setHeaderRecordNumber(short number) {
            _headerRecordNumber = number;
        }

        public short getDataLoadRecordNumber() {
            return _dataLoadRecordNumber;
        }

        public void setDataLoadRecordNumber(short number) {
            _dataLoadRecordNumber = number;
        }

        public short getDimBuildRecordNumber() {
            return _dimBuildRecordNumber;
        }

        public void setDimBuildRecordNumber(short number) {
            _dimBuildRecordNumber = number;
        }

        public byte getColumnDelimiter() {
            return _columnDelimiter;
        }

        public void setColumnDelimiter(byte delimiter) {
            _columnDelimiter = delimiter;
        }

        public short getColumnWidth() {
            return _columnWidth;
        }

        public void setColumnWidth(short width) {
            _columnWidth = width;
        }
    }

    /**
     * The name, header and SQL source start null; string concatenation in toString prints them as
     * "null".
     */
    private String _name = null;
    private String _header = null;
    private FileProperties _fileProperties = new FileProperties();
    /**
     * A raw list of the token strings, in the order addToken added them.
     */
    private ArrayList _tokenList = new ArrayList();
    private short _tokensCombineOption = 0;
    private EssRFSQLSource _sqlProperties = null;

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

    public String getHeader() {
        return _header;
    }

    public void setHeader(String header) {
        _header = header;
    }

    /**
     * Returns the held object itself, so changes made through it are seen by verify and toString.
     */
    public FileProperties getFileProperties() {
        return _fileProperties;
    }

    public void addToken(String token) {
        _tokenList.add(token);
    }

    /**
     * Returns the live list, not a copy; later addToken calls show up in it.
     */
    public ArrayList getTokenList() {
        return _tokenList;
    }

    public short getTokensCombineOption() {
        return _tokensCombineOption;
    }

    public void setTokensCombineOption(short option) {
        _tokensCombineOption = option;
    }

    public EssRFSQLSource getSQLProperties() {
        return _sqlProperties;
    }

    public void setSQLProperties(EssRFSQLSource sqlProperties) {
        _sqlProperties = sqlProperties;
    }

    /**
     * Adds one message per failed check and never clears the list. A fresh source passes both
     * checks, because all numbers default to 0 and the delimiter to 4. Example: width 10 with
     * delimiter 0 (comma) adds the first message.
     */
    public void verify(ArrayList list) {
        FileProperties f = _fileProperties;
        if (f.getColumnWidth() > 0 && f.getColumnDelimiter() != 4)
            list.add("Data source: a column width is kept only when the column delimiter is 4 (fixed width)");
        // All four numbers are tested together, so any number of negative values yields a single
        // message.
        if (f.getLineSkipCount() < 0 || f.getHeaderRecordNumber() < 0
                || f.getDataLoadRecordNumber() < 0 || f.getDimBuildRecordNumber() < 0)
            list.add("Data source: the lines to skip and the record numbers cannot be negative");
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("Name: " + _name + "\nHeader: " + _header + "\n");
        buf.append("Lines to skip: " + _fileProperties.getLineSkipCount()
            + "\nHeader record: " + _fileProperties.getHeaderRecordNumber()
            + "\nData load record: " + _fileProperties.getDataLoadRecordNumber()
            + "\nDimension build record: " + _fileProperties.getDimBuildRecordNumber()
            + "\nColumn delimiter: " + _fileProperties.getColumnDelimiter()
            + "\nColumn width: " + _fileProperties.getColumnWidth() + "\n");
        buf.append("Tokens: " + _tokenList + " (combine option " + _tokensCombineOption + ")\n");
        // The SQL line is printed only when an SQL source is set, so its getters are never called
        // on null.
        if (_sqlProperties != null)
            buf.append("SQL: select " + _sqlProperties.getSelectStatement() + " from "
                + _sqlProperties.getFromStatement() + " where " + _sqlProperties.getWhereStatement()
                + " (" + _sqlProperties.getServer() + "/" + _sqlProperties.getApplication() + "/"
                + _sqlProperties.getDatabase() + ", dictionary " + _sqlProperties.getDictionary() + ")\n");
        return buf.toString();
    }
}
