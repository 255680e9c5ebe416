/*
 * Declares the style properties a button UI can look up, each with its key and default value;
 * interface fields are implicitly public static final and shared by all implementors.
 */
package de.gardarix.cezanne.swing.properties;

import de.gardarix.cezanne.property.BooleanProperty;
import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.property.IconProperty;
import de.gardarix.cezanne.property.InsetsProperty;
import de.gardarix.cezanne.property.IntegerProperty;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import javax.swing.SwingConstants;
import javax.swing.plaf.InsetsUIResource;

/**
 * The interface identifying the JButton widget as defined in Swing.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesButton extends CezannePropertiesComponent {

	/**
	 * Insets are in the order top, left, bottom, right, giving 2 pixels above and below and 14 at
	 * each side; the UIResource type lets Swing tell look-and-feel defaults from values an
	 * application set.
	 */
	InsetsProperty MARGIN = new InsetsProperty("margin", new InsetsUIResource(2, 14, 2, 14));

	IntegerProperty HORIZONTAL_ALIGNMENT = new IntegerProperty("horizontalAlignment", SwingConstants.CENTER);

	IntegerProperty VERTICAL_ALIGNMENT = new IntegerProperty("verticalAlignment", SwingConstants.CENTER);

	/**
	 * TRAILING follows the component orientation, so text sits right of the icon in left-to-right
	 * components and left of it otherwise.
	 */
	IntegerProperty HORIZONTAL_TEXT_POSITION = new IntegerProperty("horizontalTextPosition", SwingConstants.TRAILING);

	IntegerProperty VERTICAL_TEXT_POSITION = new IntegerProperty("verticalTextPosition", SwingConstants.CENTER);

	IntegerProperty TEXT_SHIFT_OFFSET = new IntegerProperty("textShiftOffset", 0);

	IconProperty ICON = new IconProperty("icon");

	IconProperty DEFAULT_ICON = new IconProperty("defaultIcon");

	/**
	 * Values handed to {@code LookAndFeel.installProperty}; their types are those of the installed properties.
	 */
	CezanneProperty<Object> FIRST_LAF_PROPERTY = new CezanneProperty<Object>("firstLafProperty", Object.class);

	CezanneProperty<Object> SECOND_LAF_PROPERTY = new CezanneProperty<Object>("secondLafProperty", Object.class);

	CezanneProperty<Object> THIRD_LAF_PROPERTY = new CezanneProperty<Object>("thirdLafProperty", Object.class);

	/**
	 * The cast selects the constructor taking a boxed default, so this property and the two below
	 * have no default value.
	 */
	IntegerProperty INTEGER_LAF_PROPERTY = new IntegerProperty("integerLafProperty", (Integer) null);

	BooleanProperty FIRST_BOOLEAN_LAF_PROPERTY = new BooleanProperty("firstBooleanLafProperty", (Boolean) null);

	BooleanProperty SECOND_BOOLEAN_LAF_PROPERTY = new BooleanProperty("secondBooleanLafProperty", (Boolean) null);

	/**
	 * Content area filling is on unless the style turns it off.
	 */
	BooleanProperty contentAreaFilled = new BooleanProperty("contentAreaFilled", true);

}
