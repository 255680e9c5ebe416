package de.gardarix.cezanne.swing.properties;

import de.gardarix.cezanne.property.CezanneColorProperty;
import de.gardarix.cezanne.property.IntegerProperty;
import de.gardarix.cezanne.property.PointProperty;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Color;
import java.awt.Point;

/**
 * The interface identifying the properties every Swing component has.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesComponent {

	/**
	 * Color of the shadow painted behind texts; none if not set.
	 */
	CezanneColorProperty TEXT_SHADOW_COLOR = new CezanneColorProperty("textShadowColor", (Color) null);

	/**
	 * Offset of the text shadow, one pixel along each axis by default. The default is one Point
	 * instance held by this static constant.
	 */
	PointProperty TEXT_SHADOW_OFFSET = new PointProperty("textShadowOffset", new Point(1, 1));

	/**
	 * Color of the outline painted around texts; none if not set.
	 */
	CezanneColorProperty TEXT_OUTLINE_COLOR = new CezanneColorProperty("textOutlineColor", (Color) null);

	/**
	 * Gap between the icon and the text of labels and tabs.
	 */
	IntegerProperty ICON_TEXT_GAP = new IntegerProperty("iconTextGap", 4);

}
