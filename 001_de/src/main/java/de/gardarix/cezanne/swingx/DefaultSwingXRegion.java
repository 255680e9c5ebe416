/*
 * A RegionalAccessor subclass whose only addition is the public static alternateMode flag.
 */
package de.gardarix.cezanne.swingx;

import de.gardarix.cezanne.RegionalAccessor;
import de.gardarix.util.integrated.CodeGroup;

@CodeGroup("cezanne-swingx")
public class DefaultSwingXRegion extends RegionalAccessor {

	public static boolean alternateMode;

}
