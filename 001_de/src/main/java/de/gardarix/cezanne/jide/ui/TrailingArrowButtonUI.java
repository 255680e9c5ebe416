/*
 * Gives trailing tab arrow buttons a style binding and the button region accessor. Their direction
 * and slot index come from TabButtonDirections, and unlike ArrowButtonUI their icons are never
 * replaced.
 */
package de.gardarix.cezanne.jide.ui;

import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.swing.CezanneButtonUI;
import de.gardarix.util.integrated.CodeGroup;

import javax.swing.AbstractButton;

/**
 * Indexed button UI for tab buttons without the icon handling of
 * {@link ArrowButtonUI}.
 * 
 */
@CodeGroup("cezanne-jide-common")
public class TrailingArrowButtonUI extends CezanneButtonUI implements IndexedButtonUI {

	private static final String styleBinding = decodeLiteral("");

	@Override
	public String getCustomStyleBindingValue() {
		return styleBinding;
	}

	@Override
	protected void installContext(AbstractButton button) {
		super.installContext(button);
		// Set after the superclass has installed the context, so the button region accessor
		// applies to that context.
		this.context.setRegionAccessor(ButtonRegionAccessor.INSTANCE);
	}

	@Override
	public CezanneDirection getRegionDirection() {
		return TabButtonDirections.getArrowDirection(getJComponent());
	}

	@Override
	public int getButtonIndex() {
		// The slot is 0 to 3, or -1 when no id is found; TabbedPaneControlBoxUI skips a button
		// whose slot is -1.
		return TabButtonDirections.getArrowIndex(getJComponent());
	}

	/**
	 * Restores an obfuscated string literal.
	 */
	private static String decodeLiteral(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 73;
				break;
			case 1:
				key = 115;
				break;
			case 2:
				key = 81;
				break;
			case 3:
				key = 1;
				break;
			default:
				key = 41;
				break;
			}
			// Each character is XORed with one of five keys chosen by its position modulo 5; the
			// result is interned so equal values share one instance.
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}
}
