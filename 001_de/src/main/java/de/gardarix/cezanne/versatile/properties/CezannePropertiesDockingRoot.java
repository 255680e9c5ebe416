package de.gardarix.cezanne.versatile.properties;

import de.gardarix.cezanne.property.IntegerProperty;
import de.gardarix.cezanne.swing.properties.CezannePropertiesComponent;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

/**
 * The interface identifying the root window of a docking framework.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesDockingRoot extends CezannePropertiesComponent {

	/**
	 * Distance from the content panel edge within which it can be resized; {@code null} keeps the framework's value.
	 */
	IntegerProperty CONTENT_PANEL_EDGE_RESIZE_DISTANCE = new IntegerProperty("contentPanelEdgeResizeDistance", (Integer) null);

}
