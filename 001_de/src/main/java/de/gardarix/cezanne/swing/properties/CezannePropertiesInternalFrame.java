/*
 * Declares the icon images and the highlight flag for styling an internal frame, on top of the
 * text properties inherited from CezannePropertiesComponent.
 */
package de.gardarix.cezanne.swing.properties;

import de.gardarix.cezanne.property.BooleanProperty;
import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Image;

/**
 * The interface identifying the JInternalFrame widget as defined in Swing.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesInternalFrame extends CezannePropertiesComponent {

	/**
	 * Typed by the Image[].class token and given no default value.
	 */
	CezanneProperty<Image[]> FRAME_ICON_IMAGES = new CezanneProperty<Image[]>("frameIconImages", Image[].class);

	/**
	 * Defaults to false.
	 */
	BooleanProperty HIGHLIGHTED = new BooleanProperty("highlighted", false);

}
