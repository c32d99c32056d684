package com.brinera.css;

// Stand-in for the shared-security (CSS) directory-management API; the project only declares fields of it.
public interface CSSDirectoryManagementAPIIF {
}
