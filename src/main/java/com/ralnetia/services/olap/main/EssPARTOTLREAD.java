package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Outline change records read by PartitionReadOtlChangeFile.
 */
public class EssPARTOTLREAD implements Serializable {
}
