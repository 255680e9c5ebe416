package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

/**
 * Depth of nested label paints while tracing.
 */
@CodeGroup("cezanne-core")
public class TraceState {

	/**
	 * One static count for the whole runtime, shared by every thread that paints.
	 */
	public static int depth;
}
