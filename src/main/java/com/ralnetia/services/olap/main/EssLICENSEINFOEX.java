package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * License information (struct 103). No caller reads a field of it.
 */
public class EssLICENSEINFOEX implements Serializable {
}
