package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Storage types the server allows (struct 95). No caller reads a field of it.
 */
public class EssAllowedStorageTypes implements Serializable {
}
