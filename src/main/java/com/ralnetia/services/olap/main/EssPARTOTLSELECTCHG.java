package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Selection of outline changes for PartitionReadOtlChangeFile.
 */
public class EssPARTOTLSELECTCHG implements Serializable {
}
