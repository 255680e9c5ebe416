package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.swing.properties.CezannePropertiesPopupMenuSeparator;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * A CezannePopupMenuSeparatorUI.
 *
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezannePopupMenuSeparatorUI extends CezanneSeparatorUI implements CezannePropertiesPopupMenuSeparator {

	/**
	 * Creates the CezannePopupMenuSeparatorUI for the given {@link JComponent}.
	 * 
	 * @param c
	 *            The given {@link JComponent}.
	 * @return the CezannePopupMenuSeparatorUI for the given {@link JComponent}.
	 */
	@ReflectionTarget
	public static ComponentUI createUI(JComponent c) {
		return new CezannePopupMenuSeparatorUI();
	}

}
