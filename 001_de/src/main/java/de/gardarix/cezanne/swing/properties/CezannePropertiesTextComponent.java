package de.gardarix.cezanne.swing.properties;

import de.gardarix.cezanne.property.BooleanProperty;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

/**
 * The interface identifying the text components as defined in Swing.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesTextComponent extends CezannePropertiesComponent {

	/**
	 * Hover defaults to off.
	 */
	BooleanProperty HOVER_ENABLED = new BooleanProperty("hoverEnabled", false);

}
