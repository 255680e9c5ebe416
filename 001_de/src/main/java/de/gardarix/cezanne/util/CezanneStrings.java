package de.gardarix.cezanne.util;

import de.gardarix.util.integrated.CodeGroup;

/**
 * String helpers; mostly used to compare property names of events with the
 * names a UI listens to.
 */
@CodeGroup("cezanne-util")
public class CezanneStrings {

	/**
	 * Compares two strings, either of which may be <code>null</code>.
	 *
	 * @return <code>true</code> if both are <code>null</code> or equal
	 */
	public static boolean isEqual(final String first, final String second) {
		// A null first value equals only a null second one, so equals() is called only on a
		// non-null first value.
		return first == null ? second == null : first.equals(second);
	}

	/**
	 * The following methods are aliases of isEqual with the same null handling.
	 */
	public static boolean equals(final String first, final String second) {
		return isEqual(first, second);
	}

	public static boolean equal(final String first, final String second) {
		return isEqual(first, second);
	}

	public static boolean areEqual(final String first, final String second) {
		return isEqual(first, second);
	}

	public static boolean matches(final String first, final String second) {
		return isEqual(first, second);
	}

	/**
	 * Property names compare exactly and case-sensitively; a null name matches only a null key.
	 */
	public static boolean checkPropertyForKey(final String propertyName, final String key) {
		return isEqual(propertyName, key);
	}
}
