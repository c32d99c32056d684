/*
 * Holds the four names from the rules file header as plain settable strings. verify appends a
 * message when a cube is named without an application. toString prints all four names, one per
 * line.
 */
package com.ralnetia.api.rulefile;

import java.util.ArrayList;

// The server, application, cube and user a rules file was made for (the rules file header).
public class EssRFRalnetiaInfo {

    private String _serverName = null;
    private String _applicationName = null;
    private String _databaseName = null;
    private String _userName = null;

    public String getServerName() {
        return _serverName;
    }

    public void setServerName(String serverName) {
        _serverName = serverName;
    }

    public String getApplicationName() {
        return _applicationName;
    }

    public void setApplicationName(String applicationName) {
        _applicationName = applicationName;
    }

    public String getDatabaseName() {
        return _databaseName;
    }

    public void setDatabaseName(String databaseName) {
        _databaseName = databaseName;
    }

    public String getUserName() {
        return _userName;
    }

    public void setUserName(String userName) {
        _userName = userName;
    }

    /**
     * This is the only rule checked: a null cube is never reported. For example, cube "Sample"
     * with a null or empty application adds one message.
     */
    public void verify(ArrayList list) {
        if (_databaseName != null && _databaseName.length() > 0
                && (_applicationName == null || _applicationName.length() == 0))
            list.add("Ralnetia: cube " + _databaseName + " is given without an application");
    }

    /**
     * Null names print as "null", and the text ends with a newline so it can be joined with other
     * parts' output.
     */
    public String toString() {
        return "Server: " + _serverName + "\nApplication: " + _applicationName
            + "\nCube: " + _databaseName + "\nUser: " + _userName + "\n";
    }
}
