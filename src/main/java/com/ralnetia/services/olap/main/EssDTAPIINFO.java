package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Settings of a drill-through connection.
 */
public class EssDTAPIINFO implements Serializable {
}
