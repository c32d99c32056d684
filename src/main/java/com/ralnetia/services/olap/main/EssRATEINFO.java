package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Currency rate record (struct 64). No caller reads a field of it.
 */
public class EssRATEINFO implements Serializable {
}
