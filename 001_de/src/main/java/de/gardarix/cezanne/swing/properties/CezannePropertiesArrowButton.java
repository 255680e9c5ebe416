package de.gardarix.cezanne.swing.properties;

import de.gardarix.cezanne.property.DimensionProperty;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import javax.swing.plaf.DimensionUIResource;

/**
 * The interface identifying the arrow buttons of the combo box, scroll bar, spinner and tabbed pane.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesArrowButton extends CezannePropertiesButton {

	/**
	 * Defaults are UIResources, so a look and feel may replace them; arrow and icon size are both
	 * 9 by 5.
	 */
	DimensionProperty ARROW_SIZE = new DimensionProperty("arrowSize", new DimensionUIResource(9, 5));

	DimensionProperty ICON_SIZE = new DimensionProperty("iconSize", new DimensionUIResource(9, 5));

	/**
	 * Button and preferred size both default to 16 by 16.
	 */
	DimensionProperty BUTTON_SIZE = new DimensionProperty("buttonSize", new DimensionUIResource(16, 16));

	DimensionProperty preferredSizeProperty = new DimensionProperty("preferredSize", new DimensionUIResource(16, 16));

	/**
	 * Margin of the arrow part of a split button.
	 */
	DimensionProperty ACCESSOR = new DimensionProperty("accessor", new DimensionUIResource(0, 0));

}
