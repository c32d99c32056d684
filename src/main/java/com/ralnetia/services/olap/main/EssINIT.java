package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Initialisation settings passed to Init. The direct path reads none of them.
 */
public class EssINIT implements Serializable {
}
