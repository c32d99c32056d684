package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Extended user record (struct 99). No caller reads a field of it.
 */
public class EssUSERINFOEX implements Serializable {
}
