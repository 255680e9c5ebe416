package de.gardarix.cezanne.swing.properties;

import de.gardarix.cezanne.property.BooleanProperty;
import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.property.InsetsProperty;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import javax.swing.plaf.InsetsUIResource;

/**
 * The interface identifying the JSlider widget as defined in Swing.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesSlider extends CezannePropertiesComponent {

	/**
	 * Both style flags default to false.
	 */
	BooleanProperty FILL_STYLE = new BooleanProperty("fillStyle", false);

	/**
	 * Two pixels on each side, held as InsetsUIResource.
	 */
	InsetsProperty FOCUS_INSETS = new InsetsProperty("focusInsets", new InsetsUIResource(2, 2, 2, 2));

	BooleanProperty THUMB_STYLE = new BooleanProperty("thumbStyle", false);

	/**
	 * Value handed out for the UIManager key the property resolver serves for sliders.
	 */
	CezanneProperty<Object> LOOKUP_DEFAULT = new CezanneProperty<Object>("lookupDefault", Object.class);

}
