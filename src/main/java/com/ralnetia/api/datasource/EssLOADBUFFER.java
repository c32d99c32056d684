package com.ralnetia.api.datasource;

import java.io.Serializable;

/**
 * One data load buffer of an ASO cube, as listed by essMainListExistingLoadBuffers (struct 100).
 */
public class EssLOADBUFFER implements Serializable
{
}
