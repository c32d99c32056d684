package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * External user record (struct 97). No caller reads a field of it.
 */
public class EssEXTUSERINFO implements Serializable {
}
