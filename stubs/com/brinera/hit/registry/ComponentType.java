package com.brinera.hit.registry;

// Stand-in for the product registry's component types, used as segments of a component path.
public class ComponentType {
    public static final String SYSTEM9 = "SYSTEM9";
    public static final String FOUNDATION_SERVICES_PRODUCT = "FOUNDATION_SERVICES_PRODUCT";
    public static final String SHARED_SERVICES_PRODUCT = "SHARED_SERVICES_PRODUCT";
}
