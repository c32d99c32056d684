package com.brinera.css;

import java.util.Map;

// Stand-in for the shared-security (CSS) directory-management API; CSSSystem.getCSSDirectoryManagementAPI() gives it.
public interface CSSDirectoryManagementAPIIF {
    // The groups of the native directory: group name -> the logins of its members.
    Map<String, String[]> getNativeGroups(Map context) throws CSSException;
}
