package de.gardarix.cezanne.swing.properties;

import de.gardarix.cezanne.property.StringProperty;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

/**
 * The interface identifying the accelerator element of a menu element.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesMenuElementAccelerator extends CezannePropertiesComponent {

	/**
	 * Delimiter between the modifiers and the key of an accelerator.
	 */
	StringProperty ACCELERATOR_TEXT = new StringProperty("acceleratorText", "+");

}
