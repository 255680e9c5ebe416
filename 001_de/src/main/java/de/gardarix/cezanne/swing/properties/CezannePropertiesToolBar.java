/*
 * Declares docking and floating colors, a layout flag and two icons for tool bars.
 */
package de.gardarix.cezanne.swing.properties;

import de.gardarix.cezanne.property.BooleanProperty;
import de.gardarix.cezanne.property.CezanneColorProperty;
import de.gardarix.cezanne.property.IconProperty;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Color;

/**
 * The interface identifying the JToolBar widget as defined in Swing.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesToolBar extends CezannePropertiesComponent {

	/**
	 * All four color properties default to null, selected through the (Color) cast on the
	 * CezanneColorProperty constructor.
	 */
	CezanneColorProperty dockingColorProperty = new CezanneColorProperty("dockingColor", (Color) null);

	CezanneColorProperty dockingBorderColorProperty = new CezanneColorProperty("dockingBorderColor", (Color) null);

	CezanneColorProperty floatingColorProperty = new CezanneColorProperty("floatingColor", (Color) null);

	CezanneColorProperty floatingBorderColorProperty = new CezanneColorProperty("floatingBorderColor", (Color) null);

	/**
	 * Defaults to true.
	 */
	BooleanProperty layoutFromStyleProperty = new BooleanProperty("layoutFromStyle", true);

	/**
	 * Both icon properties carry only a name and no default.
	 */
	IconProperty GRIP_ICON = new IconProperty("gripIcon");

	IconProperty OVERFLOW_ICON = new IconProperty("overflowIcon");

}
