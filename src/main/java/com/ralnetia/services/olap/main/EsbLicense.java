package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * License options of the server. GetRalnetiaLicOptions returns none.
 */
public class EsbLicense implements Serializable {
}
