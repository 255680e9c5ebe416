package de.gardarix.cezanne.util;

import de.gardarix.util.integrated.CodeGroup;

/**
 * Helper class to mask null values with a marker object and to unmask them again.
 */
@CodeGroup(value="cezanne-core")
public class NullMarker {
   
    protected static final Object NULL_MARKER = new Object();

    public static Object maskNull(Object value) {
        return (value == null) ? NULL_MARKER : value;
    }

    public static Object unmaskNull(Object value) {
        return (value == NULL_MARKER) ? null : value;
    }
}
