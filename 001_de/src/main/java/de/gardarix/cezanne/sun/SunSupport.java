package de.gardarix.cezanne.sun;

import de.gardarix.util.integrated.CodeGroup;

/**
 * The category under which the support of the JDK-internal classes
 * ({@link CezanneSunInternals} and its implementations) logs its warnings.
 */
@CodeGroup("cezanne-sun")
public final class SunSupport {

	/**
	 * No instances; the class only carries the logging category annotation.
	 */
	private SunSupport() {
	}

}
