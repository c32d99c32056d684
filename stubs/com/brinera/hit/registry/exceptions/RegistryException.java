package com.brinera.hit.registry.exceptions;

// Stand-in for the product registry's exception: the registry could not be read or looked up.
public class RegistryException extends Exception {
    public RegistryException(String message) {
        super(message);
    }
}
