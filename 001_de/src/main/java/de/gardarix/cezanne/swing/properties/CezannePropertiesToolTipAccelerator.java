/*
 * Declares two style property constants for the accelerator part of a tooltip, each a name with a
 * default: a separator string of two spaces and an integer gap of 4.
 */
package de.gardarix.cezanne.swing.properties;

import de.gardarix.cezanne.property.IntegerProperty;
import de.gardarix.cezanne.property.StringProperty;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

/**
 * The interface identifying the accelerator shown in a JToolTip widget.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesToolTipAccelerator extends CezannePropertiesComponent {

	StringProperty SEPARATOR = new StringProperty("separator", "  ");

	IntegerProperty GAP = new IntegerProperty("gap", 4);

}
