package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Global server state (struct 53). No caller reads a field of it.
 */
public class EssGLOBAL implements Serializable {
}
