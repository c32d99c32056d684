package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Application OPG state (struct 101). No caller reads a field of it.
 */
public class EssAPPOPGState implements Serializable {
}
