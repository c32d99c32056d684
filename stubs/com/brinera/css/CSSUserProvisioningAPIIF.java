package com.brinera.css;

// Stand-in for the shared-security (CSS) user-provisioning API; the project only declares fields of it.
public interface CSSUserProvisioningAPIIF {
}
