package de.gardarix.cezanne.theme.filter;

import de.gardarix.cezanne.CezanneId;
import de.gardarix.cezanne.ColorUsage;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.awt.Color;
import java.awt.Image;
import java.net.URL;

/**
 * Common filter for transforming themes.
 * 
 */
@PrivateAPI
@CodeGroup("cezanne-core")
public interface CezanneThemeFilter {

	/**
	 * Get the current revision.
	 * 
	 * @return the current revision.
	 */
	@PrivateAPI
	public int getRevision();
	/**
	 * Increases the current revision. Each time called the revision has to
	 * change to notice consumers of an invalidation.
	 */
	@PrivateAPI
	public void nextRevision();
		
	/**
	 * Create a context for a filter target.
	 * 
	 * @param source
	 *            the source image.
	 * @param url
	 *            the url that points to the image.
	 * @return a filter context for the given target.
	 */
	@PrivateAPI
	public CezanneFilterContext<? extends Image> createContext(Image source, URL url);

	/**
	 * Create a context for a filter target.
	 * 
	 * @param source
	 *            the source color.
	 * @param usage
	 *            the usage of the color.
	 * @param id
	 *            the id that describes the affected property.
	 * @return a filter context for the given target.
	 */
	@PrivateAPI
	public CezanneFilterContext<? extends Color> createContext(Color source, ColorUsage usage, CezanneId id);

}
