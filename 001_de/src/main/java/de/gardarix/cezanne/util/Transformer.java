package de.gardarix.cezanne.util;

import de.gardarix.util.integrated.CodeGroup;

/**
 * Transforms one object to another object.
 */
@CodeGroup(value="cezanne-core")
public interface Transformer<T> {
    T transform(T input);
}
