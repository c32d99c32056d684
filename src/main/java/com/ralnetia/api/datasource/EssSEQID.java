package com.ralnetia.api.datasource;

import java.io.Serializable;

/**
 * Sequence-id range of a transaction replay (struct 108).
 */
public class EssSEQID implements Serializable
{
}
