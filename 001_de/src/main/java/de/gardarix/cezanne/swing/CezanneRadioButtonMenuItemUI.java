/*
 * A radio-button menu-item UI that inherits all behaviour from CezanneMenuItemUI and changes only
 * the property prefix it reports. The static block rebuilds that prefix once at class load by
 * XOR-ing each character with a key that repeats every five positions, and getPropertyPrefix
 * returns it.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.swing.properties.CezannePropertiesRadioButtonMenuItem;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezanneRadioButtonMenuItemUI extends CezanneMenuItemUI implements CezannePropertiesRadioButtonMenuItem {
	/**
	 * Assigned once by the static block and returned unchanged by every getPropertyPrefix call.
	 */
	private static final String STRING;

	// Decodes the encoded string constant.
	static {
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		int limit = length;
		char[] buffer = chars;
		// State 0 XORs the character at index and advances it; state 1 checks whether index has
		// reached limit and either finishes or goes back to state 0.
		int state;
		if (length <= 1) {
			state = 0;
		} else {
			state = 1;
		}
		while (true) {
			if (state == 0) {
				char[] target = buffer;
				int position = index;
				while (true) {
					char c = target[position];
					int key;
					// The key depends only on the position modulo 5, e.g. index 7 gives 7 % 5 = 2
					// and key 1.
					switch (index % 5) {
						case 0:
							key = 80;
							break;
						case 1:
							key = 124;
							break;
						case 2:
							key = 1;
							break;
						case 3:
							key = 8;
							break;
						default:
							key = 62;
							break;
					}
					target[position] = (char) (c ^ key);
					index++;
					// Leaves the inner loop after one character whenever limit is non-zero, so
					// each state-0 pass changes exactly one position.
					if ((limit = limit) != 0) {
						break;
					}
					target = buffer;
					position = limit;
				}
				state = 1;
				continue;
			}
			if ((limit = limit) <= index) {
				// Interning makes the prefix the pooled String instance for that text.
				String decoded = new String(buffer).intern();
				STRING = decoded;
				break;
			}
			state = 0;
		}
	}

	/**
	 * Creating an instance of this type.
	 * 
	 * @param component
	 *            The component to be used as context.
	 * 
	 * @return The newly created ui.
	 */
	@ReflectionTarget
	public static ComponentUI createUI(final JComponent component) {
		// Each component gets its own instance, so UI state is never shared between menu items.
		return new CezanneRadioButtonMenuItemUI();
	}

	@Override
	protected String getPropertyPrefix() {
		return STRING;
	}
}
