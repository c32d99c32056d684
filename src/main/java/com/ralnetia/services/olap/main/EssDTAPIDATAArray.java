package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Data rows of a drill-through report, as the drill-through connection returns them.
 */
public class EssDTAPIDATAArray implements Serializable {
}
