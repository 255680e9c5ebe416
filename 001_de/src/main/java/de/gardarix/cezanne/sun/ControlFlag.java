package de.gardarix.cezanne.sun;

import de.gardarix.util.integrated.CodeGroup;

/**
 * Switch read by the loops of {@link PrivilegedSunInternals}; a value other than 0 stops
 * them after their first step. Nothing sets it, so the loops run through.
 */
@CodeGroup("cezanne-sun")
public class ControlFlag {

	/**
	 * Static and shared by every caller; any code may set it at any time.
	 */
	public static int value;

}
