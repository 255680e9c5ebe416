/*
 * Declares size, button layout, message placement and icon properties for option panes. The two
 * integer defaults come from different Swing constant families, so their values are not
 * interchangeable.
 */
package de.gardarix.cezanne.swing.properties;

import de.gardarix.cezanne.property.BooleanProperty;
import de.gardarix.cezanne.property.DimensionProperty;
import de.gardarix.cezanne.property.IconProperty;
import de.gardarix.cezanne.property.InsetsProperty;
import de.gardarix.cezanne.property.IntegerProperty;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import javax.swing.SwingConstants;
import javax.swing.plaf.DimensionUIResource;
import javax.swing.plaf.InsetsUIResource;

/**
 * The interface identifying the JOptionPane widget as defined in Swing.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesOptionPane extends CezannePropertiesComponent {

	/**
	 * The default minimum size is 262 wide and 90 high.
	 */
	DimensionProperty MINIMUM_SIZE = new DimensionProperty("minimumSize", new DimensionUIResource(262, 90));

	/**
	 * The (Insets) cast selects the Insets-typed constructor, which leaves the default null.
	 */
	InsetsProperty BUTTON_MARGIN = new InsetsProperty("buttonMargin", (Insets) null);

	BooleanProperty SIZE_BUTTONS_TO_SAME_WIDTH = new BooleanProperty("sizeButtonsToSameWidth", true);

	/**
	 * In top, left, bottom, right order, this gives 6 above the button area and nothing on the
	 * other sides.
	 */
	InsetsProperty BUTTON_AREA_INSETS = new InsetsProperty("buttonAreaInsets", new InsetsUIResource(6, 0, 0, 0));

	/**
	 * SwingConstants.CENTER, whose value is 0.
	 */
	IntegerProperty BUTTON_ALIGNMENT = new IntegerProperty("buttonAlignment", SwingConstants.CENTER);

	/**
	 * The default is the GridBagConstraints anchor CENTER, whose value is 10. It is not the
	 * SwingConstants.CENTER (0) used by BUTTON_ALIGNMENT.
	 */
	IntegerProperty MESSAGE_ANCHOR = new IntegerProperty("messageAnchor", GridBagConstraints.CENTER);

	IconProperty ERROR_ICON = new IconProperty("errorIcon");

	IconProperty WARNING_ICON = new IconProperty("warningIcon");

	IconProperty QUESTION_ICON = new IconProperty("questionIcon");

	IconProperty INFORMATION_ICON = new IconProperty("informationIcon");

}
