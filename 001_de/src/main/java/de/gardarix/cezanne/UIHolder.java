package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

import javax.swing.JComponent;

/**
 * A component with an UI.
 */
@CodeGroup("cezanne-core")
public interface UIHolder<T extends JComponent> {
	public CezanneUI<T> getUI();
}
