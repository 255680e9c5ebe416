package de.gardarix.cezanne.versatile.properties;

import de.gardarix.cezanne.property.IntegerProperty;
import de.gardarix.cezanne.swing.properties.CezannePropertiesComponent;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

/**
 * The interface identifying the container of collapsible panes.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesCollapsiblePaneContainer extends CezannePropertiesComponent {

	/**
	 * Gap between the panes; -1 leaves the component's own gap.
	 */
	IntegerProperty GAP = new IntegerProperty("gap", -1);

}
