package de.gardarix.cezanne.swing.properties;

import de.gardarix.cezanne.property.BooleanProperty;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

/**
 * The interface identifying the JDesktopPane widget as defined in Swing.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesDesktopPane extends CezannePropertiesComponent {

	/**
	 * Whether the look and feel installs its own desktop manager.
	 */
	BooleanProperty desktopManagerFlags = new BooleanProperty("desktopManagerFlags", true);

}
