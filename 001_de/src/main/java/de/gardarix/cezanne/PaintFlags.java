package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

/**
 * Mode switch of the gradient painting; 0 by default.
 */
@CodeGroup("cezanne-core")
public class PaintFlags {

	/**
	 * Static and mutable, so one value applies to all painting at once.
	 */
	public static int mode;
}
