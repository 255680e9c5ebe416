/*
 * Declares alignment, text position and extra width properties for labels, alongside the inherited
 * text shadow, outline and icon gap properties.
 */
package de.gardarix.cezanne.swing.properties;

import de.gardarix.cezanne.property.IntegerProperty;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

/**
 * The interface identifying the JLabel widget as defined in Swing.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesLabel extends CezannePropertiesComponent {

	/**
	 * The (Integer) cast picks the Integer-typed constructor, so the default is null; the same
	 * holds for the other alignment and the two text positions below.
	 */
	IntegerProperty HORIZONTAL_ALIGNMENT = new IntegerProperty("horizontalAlignment", (Integer) null);

	IntegerProperty VERTICAL_ALIGNMENT = new IntegerProperty("verticalAlignment", (Integer) null);

	IntegerProperty HORIZONTAL_TEXT_POSITION = new IntegerProperty("horizontalTextPosition", (Integer) null);

	IntegerProperty VERTICAL_TEXT_POSITION = new IntegerProperty("verticalTextPosition", (Integer) null);

	/**
	 * Unlike the alignments, this starts at 0, passed through autoboxing.
	 */
	IntegerProperty EXTRA_WIDTH = new IntegerProperty("extraWidth", 0);

}
