/*
 * Declares window decoration properties for root panes: two flags, a title bar size and the icon
 * images.
 */
package de.gardarix.cezanne.swing.properties;

import de.gardarix.cezanne.property.BooleanProperty;
import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.property.DimensionProperty;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Dimension;
import java.awt.Image;

/**
 * The interface identifying the JRootPane widget as defined in Swing.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesRootPane extends CezannePropertiesComponent {

	/**
	 * Both this flag and FLAT_BORDER start at false.
	 */
	BooleanProperty SHADOW_PAINTED = new BooleanProperty("shadowPainted", false);

	BooleanProperty FLAT_BORDER = new BooleanProperty("flatBorder", false);

	/**
	 * The (Dimension) cast gives a null default.
	 */
	DimensionProperty TITLE_BAR_SIZE = new DimensionProperty("titleBarSize", (Dimension) null);

	/**
	 * A generic property typed by Image[].class with no default, built like FRAME_ICON_IMAGES in
	 * CezannePropertiesInternalFrame.
	 */
	CezanneProperty<Image[]> ICON_IMAGES = new CezanneProperty<Image[]>("iconImages", Image[].class);

}
