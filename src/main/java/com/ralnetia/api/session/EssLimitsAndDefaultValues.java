package com.ralnetia.api.session;

/**
 * The client's limits and default values, one set per JVM (Ralnetia.s_limitsAndDefValues).
 */
public class EssLimitsAndDefaultValues {

    /**
     * Holds no state, so any one instance serves as well as another.
     */
    public EssLimitsAndDefaultValues() {
    }
}
