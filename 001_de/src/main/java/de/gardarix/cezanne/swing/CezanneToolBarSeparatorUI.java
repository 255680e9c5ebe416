/*
 * Toolbar separator delegate that inherits all behaviour from CezanneSeparatorUI; createUI returns
 * a new instance for each component.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Methods for stylable {@link JToolBar} separator.
 * 
 */
@ReflectionTarget
@CodeGroup(value = { "cezanne-core" })
public class CezanneToolBarSeparatorUI extends CezanneSeparatorUI {
	
	@ReflectionTarget
	public static ComponentUI createUI(final JComponent c) {
		return new CezanneToolBarSeparatorUI();
	}
}
