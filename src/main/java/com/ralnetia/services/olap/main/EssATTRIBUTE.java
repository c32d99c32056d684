package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Attribute check result of CheckAttributes. No caller reads a field of it.
 */
public class EssATTRIBUTE implements Serializable {
}
