package com.ralnetia.api.datasource;

import java.io.Serializable;

/**
 * One logged transaction, as listed by essMainListTransactions (struct 106).
 */
public class EssTRANSACTION implements Serializable
{
}
