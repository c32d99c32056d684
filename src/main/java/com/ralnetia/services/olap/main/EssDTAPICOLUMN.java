package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Column of a drill-through report, as the drill-through connection returns it.
 */
public class EssDTAPICOLUMN implements Serializable {
}
