/*
 * Toggle button delegate that reuses all of CezanneButtonUI and differs only in the property
 * prefix it returns. The prefix is decoded once when the class loads.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.swing.properties.CezannePropertiesToggleButton;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * User interface of a {@link JToggleButton} styled by cezanne.
 * 
 */
@ReflectionTarget
@CodeGroup(value = { "cezanne-core" })
public class CezanneToggleButtonUI extends CezanneButtonUI implements CezannePropertiesToggleButton {
	
	private static final String propertyPrefix = decode(""); //$NON-NLS-1$
	
	/**
	 * Restores an encoded string by XOR with a repeating five-value key.
	 */
	private static String decode(final String encoded) {
		// Each char is XORed with a key chosen by its position modulo 5, and the result is
		// interned so the prefix string is shared.
		final char[] chars = encoded.toCharArray();
		int index = 0;
		do {
			final int key;
			switch (index % 5) {
				case 0:
					key = 29;
					break;
				case 1:
					key = 41;
					break;
				case 2:
					key = 104;
					break;
				case 3:
					key = 48;
					break;
				default:
					key = 11;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}
	
	@ReflectionTarget
	public static ComponentUI createUI(final JComponent c) {
		return new CezanneToggleButtonUI();
	}
	
	@Override
	protected String getPropertyPrefix() {
		// The superclass reads this prefix, so toggle buttons look up their own keys instead of
		// the plain button ones.
		return propertyPrefix;
	}
	
}
