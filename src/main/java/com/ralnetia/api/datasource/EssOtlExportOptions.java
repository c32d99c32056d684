package com.ralnetia.api.datasource;

import java.io.Serializable;

/**
 * Options of an outline export (struct 112).
 */
public class EssOtlExportOptions implements Serializable
{
}
