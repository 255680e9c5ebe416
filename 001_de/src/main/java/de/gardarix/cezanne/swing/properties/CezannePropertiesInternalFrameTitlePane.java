package de.gardarix.cezanne.swing.properties;

import de.gardarix.cezanne.property.BooleanProperty;
import de.gardarix.cezanne.property.DimensionProperty;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import javax.swing.plaf.DimensionUIResource;

/**
 * The interface identifying the title pane of a JInternalFrame widget as defined in Swing.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesInternalFrameTitlePane extends CezannePropertiesComponent {

	/**
	 * Minimum size defaults to 0 by 0. As a DimensionUIResource, Swing treats it as supplied by
	 * the look and feel.
	 */
	DimensionProperty MINIMUM_SIZE = new DimensionProperty("minimumSize", new DimensionUIResource(0, 0));

	BooleanProperty ROLLOVER_ENABLED = new BooleanProperty("rolloverEnabled", true);

}
