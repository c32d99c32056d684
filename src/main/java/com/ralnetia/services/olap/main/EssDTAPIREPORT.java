package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Drill-through report, as the drill-through connection lists it.
 */
public class EssDTAPIREPORT implements Serializable {
}
