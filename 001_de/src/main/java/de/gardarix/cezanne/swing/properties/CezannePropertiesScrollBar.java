package de.gardarix.cezanne.swing.properties;

import de.gardarix.cezanne.property.BooleanProperty;
import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.property.IntegerProperty;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

/**
 * The interface identifying the JScrollBar widget as defined in Swing.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesScrollBar extends CezannePropertiesComponent {

	/**
	 * Defaults to 16. The separator interface declares its own THICKNESS with the same name string
	 * and a default of 2.
	 */
	IntegerProperty THICKNESS = new IntegerProperty("thickness", 16);

	/**
	 * Both repaint flags default to false.
	 */
	BooleanProperty REPAINT_TRACK = new BooleanProperty("repaintTrack", false);

	BooleanProperty REPAINT_WHOLE_BAR = new BooleanProperty("repaintWholeBar", false);

	/**
	 * Defaults to true.
	 */
	BooleanProperty SUPPORTS_ABSOLUTE_POSITIONING = new BooleanProperty("supportsAbsolutePositioning", true);

	/**
	 * Value handed out for the UIManager key the property resolver serves for scroll bars.
	 */
	CezanneProperty<Object> LOOKUP_DEFAULT = new CezanneProperty<Object>("lookupDefault", Object.class);

}
