/*
 * Holds the rules file editor settings as plain mutable fields with getter and setter pairs, none
 * of which checks its value when set. A fresh instance starts in data load mode with zero counts,
 * null names and every view flag off. verify reports broken rules by appending messages to a list
 * the caller passes in, instead of throwing, so problems from several parts of a rules file can be
 * gathered before acting. toString renders every field as multi-line text.
 */
package com.ralnetia.api.rulefile;

import java.util.ArrayList;

// What the rules file editor shows: the sample data file, the associated object and the view options.
public class EssRFEditorProperties {

    /**
     * These are the only two view mode codes verify accepts; any other value stored through
     * setViewMode is reported there.
     */
    private static final short VIEWMODE_DATALOAD = 1;
    private static final short VIEWMODE_DIMBUILD = 2;

    /**
     * Stored as a short and unchecked when set; verify flags a negative value.
     */
    private short _viewCount = 0;
    private short _startRecord = 0;
    /**
     * The four _dataFile* names form one server/application/database/file path, which toString
     * joins with "/".
     */
    private String _dataFileServer = null;
    private String _dataFileApplication = null;
    private String _dataFileDatabase = null;
    private String _dataFile = null;
    /**
     * The type code is only stored and printed; no method here interprets or checks it.
     */
    private int _dataFileType = 0;
    /**
     * The four _associated* names form a second server/application/database/object path, printed
     * the same way as the data file path.
     */
    private String _associatedServer = null;
    private String _associatedApplication = null;
    private String _associatedDatabase = null;
    private String _associatedObject = null;
    /**
     * The default is data load, so a new instance passes verify's view mode check without any
     * setter being called.
     */
    private short _viewMode = VIEWMODE_DATALOAD;
    private boolean _viewIgnoredFields = false;
    private boolean _viewGridLines = false;
    private boolean _viewToolbar = false;
    private boolean _viewRawData = false;

    public short getViewCount() {
        return _viewCount;
    }

    public void setViewCount(short viewCount) {
        _viewCount = viewCount;
    }

    public short getStartRecord() {
        return _startRecord;
    }

    public void setStartRecord(short startRecord) {
        _startRecord = startRecord;
    }

    public String getDataFileServer() {
        return _dataFileServer;
    }

    public void setDataFileServer(String server) {
        _dataFileServer = server;
    }

    public String getDataFileApplication() {
        return _dataFileApplication;
    }

    public void setDataFileApplication(String application) {
        _dataFileApplication = application;
    }

    public String getDataFileDatabase() {
        return _dataFileDatabase;
    }

    public void setDataFileDatabase(String database) {
        _dataFileDatabase = database;
    }

    public String getDataFile() {
        return _dataFile;
    }

    public void setDataFile(String dataFile) {
        _dataFile = dataFile;
    }

    public int getDataFileType() {
        return _dataFileType;
    }

    public void setDataFileType(int dataFileType) {
        _dataFileType = dataFileType;
    }

    public String getAssociatedServer() {
        return _associatedServer;
    }

    public void setAssociatedServer(String server) {
        _associatedServer = server;
    }

    public String getAssociatedApplication() {
        return _associatedApplication;
    }

    public void setAssociatedApplication(String application) {
        _associatedApplication = application;
    }

    public String getAssociatedDatabase() {
        return _associatedDatabase;
    }

    public void setAssociatedDatabase(String database) {
        _associatedDatabase = database;
    }

    public String getAssociatedObject() {
        return _associatedObject;
    }

    public void setAssociatedObject(String object) {
        _associatedObject = object;
    }

    public short getViewMode() {
        return _viewMode;
    }

    /**
     * Any short is accepted here; an out-of-range mode is only caught later, when verify runs.
     */
    public void setViewMode(short viewMode) {
        _viewMode = viewMode;
    }

    public boolean getViewIgnoredFields() {
        return _viewIgnoredFields;
    }

    public void setViewIgnoredFields(boolean view) {
        _viewIgnoredFields = view;
    }

    public boolean getViewGridLines() {
        return _viewGridLines;
    }

    public void setViewGridLines(boolean view) {
        _viewGridLines = view;
    }

    public boolean getViewToolbar() {
        return _viewToolbar;
    }

    public void setViewToolbar(boolean view) {
        _viewToolbar = view;
    }

    public boolean getViewRawData() {
        return _viewRawData;
    }

    public void setViewRawData(boolean view) {
        _viewRawData = view;
    }

    /**
     * Only appends String messages to the list and never clears it, so an all-valid editor adds
     * nothing. For example, view mode 3 with view count -1 adds two messages.
     */
    public void verify(ArrayList list) {
        if (_viewMode != VIEWMODE_DATALOAD && _viewMode != VIEWMODE_DIMBUILD)
            list.add("Editor: view mode " + _viewMode + " is neither data load (1) nor dimension build (2)");
        // A single message covers both fields, so if both are negative the list still gets only
        // one entry for them.
        if (_viewCount < 0 || _startRecord < 0)
            list.add("Editor: the record count and the start record cannot be negative");
    }

    /**
     * Null names print as "null" through string concatenation. The text ends with a newline, so
     * the output of several parts can be joined directly.
     */
    public String toString() {
        return "View mode: " + _viewMode + "\nView count: " + _viewCount + "\nStart record: " + _startRecord
            + "\nData file: " + _dataFileServer + "/" + _dataFileApplication + "/" + _dataFileDatabase
            + "/" + _dataFile + " (type " + _dataFileType + ")"
            + "\nAssociated: " + _associatedServer + "/" + _associatedApplication + "/" + _associatedDatabase
            + "/" + _associatedObject
            + "\nIgnored fields: " + _viewIgnoredFields + ", grid lines: " + _viewGridLines
            + ", toolbar: " + _viewToolbar + ", raw data: " + _viewRawData + "\n";
    }
}
