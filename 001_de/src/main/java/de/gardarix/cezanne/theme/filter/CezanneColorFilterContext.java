package de.gardarix.cezanne.theme.filter;

import de.gardarix.cezanne.CezanneId;
import de.gardarix.cezanne.ColorUsage;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.awt.Color;

/**
 * Filter context for colors.
 * 
 */
@PrivateAPI
@CodeGroup("cezanne-core")
public interface CezanneColorFilterContext extends CezanneFilterContext<Color> {
	
	/**
	 * Returns the usage, e.g. background or foreground.
	 * 
	 * @return the usage.
	 */
	@PrivateAPI
	public ColorUsage getUsage();

	/**
	 * Returns the id.
	 * 
	 * @return the id.
	 */
	@PrivateAPI
	public CezanneId getId();

}
