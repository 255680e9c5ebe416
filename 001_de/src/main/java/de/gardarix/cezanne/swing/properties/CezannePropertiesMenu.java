/*
 * Adds two properties for menus on top of everything inherited from CezannePropertiesMenuItem,
 * such as MARGIN and the check and arrow icons.
 */
package de.gardarix.cezanne.swing.properties;

import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.property.IntegerProperty;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

/**
 * The interface identifying the JMenu widget as defined in Swing.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesMenu extends CezannePropertiesMenuItem {

	/**
	 * A separate object from the inherited INSTALLED_PROPERTY, with its own name, typed Object and
	 * given no default.
	 */
	CezanneProperty<Object> MENU_INSTALLED_PROPERTY = new CezanneProperty<Object>("menuInstalledProperty", Object.class);

	/**
	 * Defaults to 200.
	 */
	IntegerProperty DELAY = new IntegerProperty("delay", 200);

}
