package de.gardarix.cezanne.versatile;

import de.gardarix.cezanne.MapComponent;
import de.gardarix.cezanne.StylePath;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

/**
 * Builds the style maps of the components that look alike in all supported component libraries; the library
 * factories add their own mappings to the maps created here.
 */
@CodeGroup("cezanne-core")
public class VersatileFactory {

	/**
	 * Called by reflection, so its name and signature must stay; it returns an empty map that the
	 * library factories fill.
	 */
	@ReflectionTarget
	public MapComponent createMainMapCollapsiblePane(final StylePath path) {
		return new MapComponent();
	}
}
