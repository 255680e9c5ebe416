package de.gardarix.cezanne.swing.properties;

import de.gardarix.cezanne.property.IntegerProperty;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

/**
 * The interface identifying the JSeparator widget as defined in Swing.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesSeparator extends CezannePropertiesComponent {

	/**
	 * Defaults to 2. This is apart from the scroll bar THICKNESS, which has a default of 16.
	 */
	IntegerProperty THICKNESS = new IntegerProperty("thickness", 2);

}
