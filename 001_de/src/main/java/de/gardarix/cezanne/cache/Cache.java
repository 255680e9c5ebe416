/*
 * Generic key-to-payload store that supports lookup, insertion and removal of all entries.
 */
package de.gardarix.cezanne.cache;

import de.gardarix.util.integrated.CodeGroup;

@CodeGroup("cezanne-core")
public interface Cache<T> {

    T get(final Object key);

    void put(final Object key, final T payload);

    void clear();
}
