package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

import javax.swing.AbstractButton;
import javax.swing.Icon;

/**
 * IconApplier
 *
 * Applies icons to buttons.
 */
@CodeGroup("cezanne-core")
public interface IconApplier {

	/**
	 * applyIcon
	 *
	 * Applies the icon to the given button.
	 *
	 * @param orig the icon
	 * @param b the button
	 */
	public void applyIcon(Icon orig, AbstractButton b);
}
