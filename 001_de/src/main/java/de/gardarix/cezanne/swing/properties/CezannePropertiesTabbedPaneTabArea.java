package de.gardarix.cezanne.swing.properties;

import de.gardarix.cezanne.property.DimensionProperty;
import de.gardarix.cezanne.property.IntegerProperty;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Dimension;

/**
 * The interface identifying the area holding the tabs of a JTabbedPane widget as defined in Swing.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesTabbedPaneTabArea extends CezannePropertiesComponent {

	/**
	 * Size defaults to null, so no size is given.
	 */
	DimensionProperty sizeProperty = new DimensionProperty("size", (Dimension) null);

	/**
	 * Gap defaults to 0. The control box uses the same name string in its own interface.
	 */
	IntegerProperty gapProperty = new IntegerProperty("gap", 0);

}
