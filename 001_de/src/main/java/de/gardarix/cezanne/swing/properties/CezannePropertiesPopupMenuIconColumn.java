package de.gardarix.cezanne.swing.properties;

import de.gardarix.cezanne.property.IntegerProperty;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

/**
 * The interface identifying the icon column painted in a JPopupMenu widget.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesPopupMenuIconColumn extends CezannePropertiesComponent {

	/**
	 * Width of the column the menu items of a popup menu show their icons in.
	 */
	IntegerProperty iconColumnWidth = new IntegerProperty("iconColumnWidth", 0);

}
