package de.gardarix.cezanne.cache;

import de.gardarix.util.integrated.CodeGroup;

/**
 * Estimates the size of a cached object.
 */
@CodeGroup("cezanne-core")
public interface SizeEstimator<T> {

    long sizeOf(T what);

}
