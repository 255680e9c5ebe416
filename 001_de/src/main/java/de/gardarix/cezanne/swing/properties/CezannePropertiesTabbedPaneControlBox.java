/*
 * Declares the placement and visibility properties for the box of scroll and navigation buttons of
 * a tabbed pane. Two naming styles sit side by side: upper-case constants and camel-case names
 * ending in Property. Some pairs are built with the same property name but are separate objects.
 * Anyone changing such a name or default has to look at both members of the pair.
 */
package de.gardarix.cezanne.swing.properties;

import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.property.BooleanProperty;
import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.property.IntegerProperty;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import javax.swing.SwingConstants;

/**
 * The interface identifying the box of scroll and navigation buttons of a tabbed pane.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesTabbedPaneControlBox extends CezannePropertiesComponent {

	/**
	 * Direction values come from CezanneDirection; this one starts at EAST.
	 */
	CezanneProperty<CezanneDirection> ALIGNMENT = new CezanneProperty<CezanneDirection>("alignment", CezanneDirection.class, CezanneDirection.EAST);

	/**
	 * Built with the name "orientation" and default HORIZONTAL, like orientationProperty below,
	 * but as a separate instance.
	 */
	CezanneProperty<CezanneDirection> ORIENTATION = new CezanneProperty<CezanneDirection>("orientation", CezanneDirection.class, CezanneDirection.HORIZONTAL);

	CezanneProperty<CezanneDirection> GROW_DIRECTION = new CezanneProperty<CezanneDirection>("growDirection", CezanneDirection.class, CezanneDirection.EAST);

	IntegerProperty ARROW_SIZE = new IntegerProperty("arrowSize", 9);

	/**
	 * Built with the same name, "gap", and the same default, 0, as gapProperty, yet it is a
	 * different object.
	 */
	IntegerProperty GAP = new IntegerProperty("gap", 0);

	BooleanProperty COMPACT_MODE = new BooleanProperty("compactMode", false);

	BooleanProperty OVERLAY_MODE = new BooleanProperty("overlayMode", false);

	/**
	 * Defaults to true, as does zeroIfEmptyProperty.
	 */
	BooleanProperty ZERO_IF_SPACELESS = new BooleanProperty("zeroIfSpaceless", true);

	CezanneProperty<CezanneDirection> directionProperty = new CezanneProperty<CezanneDirection>("direction", CezanneDirection.class, CezanneDirection.EAST);

	CezanneProperty<CezanneDirection> orientationProperty = new CezanneProperty<CezanneDirection>("orientation", CezanneDirection.class, CezanneDirection.HORIZONTAL);

	CezanneProperty<CezanneDirection> horizontalProperty = new CezanneProperty<CezanneDirection>("horizontal", CezanneDirection.class, CezanneDirection.HORIZONTAL);

	CezanneProperty<CezanneDirection> layoutDirectionProperty = new CezanneProperty<CezanneDirection>("layoutDirection", CezanneDirection.class, CezanneDirection.EAST);

	/**
	 * Starts at NORTH, while the other direction defaults here are EAST or HORIZONTAL.
	 */
	CezanneProperty<CezanneDirection> tabDirectionProperty = new CezanneProperty<CezanneDirection>("tabDirection", CezanneDirection.class, CezanneDirection.NORTH);

	IntegerProperty spacingProperty = new IntegerProperty("spacing", 0);

	IntegerProperty gapProperty = new IntegerProperty("gap", 0);

	/**
	 * SwingConstants.TRAILING, whose value is 11.
	 */
	IntegerProperty positionProperty = new IntegerProperty("position", SwingConstants.TRAILING);

	/**
	 * This flag and showPreviousProperty both default to true.
	 */
	BooleanProperty showNextProperty = new BooleanProperty("showNext", true);

	BooleanProperty showPreviousProperty = new BooleanProperty("showPrevious", true);

	BooleanProperty zeroIfEmptyProperty = new BooleanProperty("zeroIfEmpty", true);

}
