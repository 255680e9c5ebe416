/*
 * A radio-button UI built on CezanneToggleButtonUI that supplies its own property prefix and
 * reacts to one extra property change. The static block fills a two-slot string array, slot 0
 * first and then slot 1, each by XOR-ing characters with a key that repeats every five positions.
 * getPropertyPrefix reads slot 0, and propertyChange compares the event's property name with slot
 * 1 to reconfigure buttons placed inside a JTable.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.swing.properties.CezannePropertiesRadioButton;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.ComponentUI;

/**
 * The UI for handling radio buttons.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezanneRadioButtonUI extends CezanneToggleButtonUI implements CezannePropertiesRadioButton {
	/**
	 * Slot 0 is the property prefix; slot 1 is the property name checked in propertyChange.
	 */
	private static final String[] STRINGS;

	// Decodes the encoded string constants.
	static {
		String[] strings = new String[2];
		String[] targetStrings = strings;
		int slot = 0;
		String encoded = "";
		int next = -1;
		// Runs once per slot: current starts at -1, so the first pass fills slot 0 and the second,
		// with next set to 0, fills slot 1.
		outer: while (true) {
			int current = next;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int index = 0;
			int limit = length;
			char[] buffer = chars;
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
						// The key cycles by index % 5, e.g. index 3 gives key 37 and index 4 gives
						// key 101.
						switch (index % 5) {
							case 0:
								key = 18;
								break;
							case 1:
								key = 13;
								break;
							case 2:
								key = 101;
								break;
							case 3:
								key = 37;
								break;
							default:
								key = 101;
								break;
						}
						target[position] = (char) (c ^ key);
						index++;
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
					String decoded = new String(buffer).intern();
					// current tells which pass just ended: -1 stores slot 0 and restarts for slot
					// 1, while 0 stores slot 1 and finishes.
					switch (current) {
						case 0:
							targetStrings[slot] = decoded;
							// The array is published only after both slots hold their strings.
							STRINGS = strings;
							break outer;
						default:
							targetStrings[slot] = decoded;
							targetStrings = strings;
							slot = 1;
							encoded = "";
							next = 0;
							continue outer;
					}
				}
				state = 0;
			}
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
		return new CezanneRadioButtonUI();
	}

	@Override
	protected String getPropertyPrefix() {
		return STRINGS[0];
	}
	
	@Override
	public void propertyChange(final PropertyChangeEvent event) {
		// The inherited handling runs first, so the table-specific step below sees its result.
		super.propertyChange(event);
		
		// Special handling for buttons placed inside a table.
		if (STRINGS[1].equals(event.getPropertyName()) == true) {
			final JComponent component = getJComponent();
			if (component.getParent() instanceof JTable) {
				CezanneUtil.configureForTable(component, false);
			}
		}
	}
}
