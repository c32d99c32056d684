package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Extended application information (struct 75). No caller reads a field of it.
 */
public class EssAppInfoEx implements Serializable {
}
