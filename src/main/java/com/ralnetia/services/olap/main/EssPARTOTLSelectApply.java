package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Outline change records to apply with PartitionApplyOtlChangeRecs.
 */
public class EssPARTOTLSelectApply implements Serializable {
}
