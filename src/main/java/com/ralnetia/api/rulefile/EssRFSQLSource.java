/*
 * Holds the location and query parts of an SQL data source as independent strings with getter and
 * setter pairs. None of them is checked, and no method here combines them. The select, from and
 * where parts are kept separately, so code that needs a full query must join them itself and
 * handle any part still null.
 */
package com.ralnetia.api.rulefile;

// The SQL part of a rules file data source.
public class EssRFSQLSource {

    /**
     * Every field starts null and stays null until its setter is called.
     */
    private String _server = null;
    private String _application = null;
    private String _database = null;
    private String _dictionary = null;
    /**
     * Each of the three clause fields holds only its own part of the query, as the caller supplied
     * it.
     */
    private String _selectStatement = null;
    private String _fromStatement = null;
    private String _whereStatement = null;

    public String getServer() {
        return _server;
    }

    public void setServer(String server) {
        _server = server;
    }

    public String getApplication() {
        return _application;
    }

    public void setApplication(String application) {
        _application = application;
    }

    public String getDatabase() {
        return _database;
    }

    public void setDatabase(String database) {
        _database = database;
    }

    public String getDictionary() {
        return _dictionary;
    }

    public void setDictionary(String dictionary) {
        _dictionary = dictionary;
    }

    public String getSelectStatement() {
        return _selectStatement;
    }

    public void setSelectStatement(String selectStatement) {
        _selectStatement = selectStatement;
    }

    public String getFromStatement() {
        return _fromStatement;
    }

    public void setFromStatement(String fromStatement) {
        _fromStatement = fromStatement;
    }

    public String getWhereStatement() {
        return _whereStatement;
    }

    public void setWhereStatement(String whereStatement) {
        _whereStatement = whereStatement;
    }
}
