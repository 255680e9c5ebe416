/*
 * Declares the icon properties a collapsible pane's title pane reads: one icon for each state,
 * collapsed and expanded, and one handle icon for each.
 */
package de.gardarix.cezanne.versatile.properties;

import de.gardarix.cezanne.property.IconProperty;
import de.gardarix.cezanne.swing.properties.CezannePropertiesComponent;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

/**
 * The interface identifying the title pane of a collapsible pane.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesCollapsiblePaneTitlePane extends CezannePropertiesComponent {

	IconProperty COLLAPSED_ICON = new IconProperty("collapsedIcon");

	IconProperty EXPANDED_ICON = new IconProperty("expandedIcon");

	/**
	 * The theme key is the string argument, not the constant's name.
	 */
	IconProperty CollapsedHandleIconLookup = new IconProperty("collapsedHandleIcon");

	IconProperty ExpandedHandleIconLookup = new IconProperty("expandedHandleIcon");

}
