package com.ralnetia.api.base;

/**
 * Marker implemented by every object of the Ralnetia API: objects, values, collections, exceptions.
 */
public interface IRalneTiaObject {
}
