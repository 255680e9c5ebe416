package de.gardarix.cezanne.swing.properties;

import de.gardarix.cezanne.property.DimensionProperty;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import javax.swing.plaf.DimensionUIResource;

/**
 * The interface identifying the thumb of a JScrollBar widget as defined in Swing.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesScrollBarThumb extends CezannePropertiesComponent {

	/**
	 * Minimum defaults to 8 by 8 and maximum to 4096 by 4096. Both are DimensionUIResource.
	 */
	DimensionProperty MINIMUM_THUMB_SIZE = new DimensionProperty("minimumThumbSize", new DimensionUIResource(8, 8));

	DimensionProperty MAXIMUM_THUMB_SIZE = new DimensionProperty("maximumThumbSize", new DimensionUIResource(4096, 4096));

}
