package com.ralnetia.services.olap.main;

import java.io.Serializable;

/**
 * Login record listed by ListLogins (struct 98). No caller reads a field of it.
 */
public class EssConnectInfo implements Serializable {
}
