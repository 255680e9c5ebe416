package de.gardarix.cezanne.swing.properties;

import de.gardarix.cezanne.property.DimensionProperty;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import javax.swing.plaf.DimensionUIResource;

/**
 * The interface identifying the thumb of a JSlider widget as defined in Swing.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesSliderThumb extends CezannePropertiesComponent {

	/**
	 * Thumb size defaults to 11 by 11, held as a DimensionUIResource.
	 */
	DimensionProperty THUMB_SIZE = new DimensionProperty("thumbSize", new DimensionUIResource(11, 11));

}
