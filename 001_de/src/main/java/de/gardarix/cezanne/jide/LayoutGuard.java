package de.gardarix.cezanne.jide;

import de.gardarix.cezanne.RegionalAccessor;
import de.gardarix.util.integrated.CodeGroup;

/**
 * The regional accessor of the JIDE regions. Its guard count, raised once the
 * collapsible pane map was built, stops the loops of {@link JideMapFactory} and
 * {@link TrackingUIDefaults} after their first step; it stays 0 unless the JIDE
 * style keys are switched on.
 */
@CodeGroup("cezanne-jide")
public class LayoutGuard extends RegionalAccessor {

	/**
	 * Public, static and not final, so any code can raise or reset it for the whole class loader.
	 */
	public static int guardCount;

}
