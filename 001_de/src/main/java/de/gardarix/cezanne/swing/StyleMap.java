package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.property.BooleanProperty;
import de.gardarix.util.integrated.CodeGroup;

/**
 * Looks up whether the style of a split pane follows the component orientation, i.e. is mirrored for right-to-left
 * components.
 */
@CodeGroup("cezanne-core")
public class StyleMap {

	/**
	 * Declared with true as its default, so styles are mirrored unless set otherwise.
	 */
	protected static final BooleanProperty MIRRORED = new BooleanProperty("mirrored", true);

	public static Boolean get(CezanneContext<?> context) {
		return MIRRORED.get(context);
	}
}
