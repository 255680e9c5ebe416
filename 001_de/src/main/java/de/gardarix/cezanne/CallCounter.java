/*
 * Holds one static call count that starts at 1 and rises by one on each call to increment.
 */
package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

/**
 * CallCounter
 */
@CodeGroup("cezanne-core")
public class CallCounter {

	/**
	 * count
	 */
	protected static int count = 1;

	/**
	 * getCount
	 *
	 * @return
	 */
	public static int getCount() {
		return count;
	}

	/**
	 * increment
	 */
	public static void increment() {
		count++;
	}

}
