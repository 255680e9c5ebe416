package de.gardarix.cezanne.swing.properties;

import de.gardarix.cezanne.property.BooleanProperty;
import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.property.DimensionProperty;
import de.gardarix.cezanne.property.InsetsProperty;
import de.gardarix.cezanne.property.IntegerProperty;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import javax.swing.plaf.DimensionUIResource;
import javax.swing.plaf.InsetsUIResource;

/**
 * The interface identifying the JProgressBar widget as defined in Swing.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesProgressBar extends CezannePropertiesComponent {

	/**
	 * Inner size defaults to 146 by 12, held as a DimensionUIResource.
	 */
	DimensionProperty INNER_SIZE = new DimensionProperty("innerSize", new DimensionUIResource(146, 12));

	/**
	 * Defaults to true.
	 */
	BooleanProperty USE_CLIP = new BooleanProperty("useClip", true);

	/**
	 * Cell size defaults to zero.
	 */
	IntegerProperty CELL_SIZE = new IntegerProperty("cellSize", 0);

	/**
	 * Text insets are zero on all four sides, held as InsetsUIResource.
	 */
	InsetsProperty TEXT_INSETS = new InsetsProperty("textInsets", new InsetsUIResource(0, 0, 0, 0));

	/**
	 * Value handed out for the UIManager key the property resolver serves for progress bars.
	 */
	CezanneProperty<Object> LOOKUP_DEFAULT = new CezanneProperty<Object>("lookupDefault", Object.class);

}
