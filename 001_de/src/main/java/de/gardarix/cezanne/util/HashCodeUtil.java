package de.gardarix.cezanne.util;

import de.gardarix.util.integrated.CodeGroup;

import java.util.Arrays;

/**
 * Builds hash codes field by field: start with {@link #seed(Class)}, then fold
 * in each value with {@link #hash(int, Object)}.
 */
@CodeGroup("cezanne-util")
public class HashCodeUtil {

	protected static final int PRIME = 37;

	public static int seed(final Class<?> type) {
		return type.getName().hashCode();
	}

	public static int hash(final int seed, final int value) {
		// Overflow wraps silently, which is fine for a hash. With seed 1 and value 5 the result is
		// 42.
		return seed * PRIME + value;
	}

	public static int hash(final int seed, final boolean value) {
		// true folds in 1 and false folds in 0.
		return hash(seed, value ? 1 : 0);
	}

	public static int hash(final int seed, final Object value) {
		// Object arrays are hashed by content, nested ones too; primitive arrays fall through to
		// their identity hashCode.
		if (value instanceof Object[]) {
			return hash(seed, Arrays.deepHashCode((Object[]) value));
		}
		return hash(seed, value == null ? 0 : value.hashCode());
	}
}
