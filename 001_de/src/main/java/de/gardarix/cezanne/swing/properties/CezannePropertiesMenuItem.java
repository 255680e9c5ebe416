/*
 * Declares margin, icon and marker properties for menu items. CezannePropertiesMenu extends this
 * interface, so menus inherit all of them.
 */
package de.gardarix.cezanne.swing.properties;

import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.property.IconProperty;
import de.gardarix.cezanne.property.InsetsProperty;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import javax.swing.plaf.InsetsUIResource;

/**
 * The interface identifying the JMenuItem widget as defined in Swing.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesMenuItem extends CezannePropertiesComponent {

	/**
	 * Insets follow the top, left, bottom, right order, so the default leaves 2 on each side.
	 * Being a UIResource marks it, by Swing convention, as a value supplied by the look and feel.
	 */
	InsetsProperty MARGIN = new InsetsProperty("margin", new InsetsUIResource(2, 2, 2, 2));

	CezanneProperty<Object> INSTALLED_PROPERTY = new CezanneProperty<Object>("installedProperty", Object.class);

	/**
	 * Both icon properties carry only a name and no default.
	 */
	IconProperty CHECK_ICON = new IconProperty("checkIcon");

	IconProperty ARROW_ICON = new IconProperty("arrowIcon");

}
