package com.ralnetia.api.datasource;

import com.ralnetia.api.base.IRalneTiaObject;

import java.io.Serializable;

/**
 * Description of one run-time substitution variable of a calculation script (struct 126).
 */
public class EssCalcRunTimeSubVarDesc implements IRalneTiaObject, Serializable
{
}
