package com.ralnetia.api.datasource;

import java.io.Serializable;

/**
 * State of an asynchronous dimension build or data load (struct 111).
 */
public class EssBuildDimDataLoadState implements Serializable
{
}
