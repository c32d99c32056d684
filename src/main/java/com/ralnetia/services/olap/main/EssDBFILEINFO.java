package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Database file record listed by ListDbFiles. No caller reads a field of it.
 */
public class EssDBFILEINFO implements Serializable {
}
