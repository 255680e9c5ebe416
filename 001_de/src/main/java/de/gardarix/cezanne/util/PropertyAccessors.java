package de.gardarix.cezanne.util;

import de.gardarix.util.integrated.CodeGroup;

/**
 * Safe access to properties through an API that may be missing at run time:
 * if the access fails, a fallback value is returned instead.
 */
@CodeGroup("cezanne-util")
public class PropertyAccessors {

	/** The result of setting a property. */
	public static class PropertySetResult {
	}

	/**
	 * Reads a property of a target.
	 *
	 * @param <V> the type of the value
	 * @param <T> the type of the target
	 */
	public abstract static class PropertyGetter<V, T> {

		/**
		 * Returned by get whenever doGet throws.
		 */
		protected final V fallback;

		public PropertyGetter(final V fallback) {
			this.fallback = fallback;
		}

		/**
		 * May throw anything, including errors from a class or method missing at run time; get
		 * turns every such throwable into the fallback.
		 */
		protected abstract V doGet(T target);

		/** Returns the value, or the fallback value if it can't be read. */
		public V get(final T target) {
			try {
				return doGet(target);
			} catch (Throwable t) {
				return fallback;
			}
		}
	}

	/**
	 * Sets a property of a target.
	 *
	 * @param <R> the type of the result
	 * @param <T> the type of the target
	 * @param <V> the type of the value
	 */
	public abstract static class PropertySetter<R, T, V> {

		protected final R fallback;

		public PropertySetter(final R fallback) {
			this.fallback = fallback;
		}

		/**
		 * Same contract as doGet: any throwable makes set return the fallback result.
		 */
		protected abstract R doSet(T target, V value);

		/** Sets the value; returns the result, or the fallback result if it can't be set. */
		public R set(final T target, final V value) {
			try {
				return doSet(target, value);
			} catch (Throwable t) {
				return fallback;
			}
		}
	}
}
