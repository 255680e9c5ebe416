package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.swing.properties.CezannePropertiesPasswordField;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.text.Element;
import javax.swing.text.PasswordView;
import javax.swing.text.View;

/**
 * A CezannePasswordFieldUI.
 *
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezannePasswordFieldUI extends CezanneTextFieldUI implements CezannePropertiesPasswordField {

	/**
	 * Creates the CezannePasswordFieldUI for the given {@link JComponent}.
	 * 
	 * @param c The given {@link JComponent}.
	 * @return the CezannePasswordFieldUI for the given {@link JComponent}.
	 */
	@ReflectionTarget
	public static ComponentUI createUI(JComponent c) {
		return new CezannePasswordFieldUI();
	}

	/**
	 * {@inheritDoc}.
	 */
	@Override
	public View create(Element elem) {
		return new PasswordView(elem);
	}

	/**
	 * {@inheritDoc}.
	 *
	 * If the action map holds an action under the first key, it is replaced by
	 * the action registered under the second key.
	 */
	@Override
	protected void installKeyboardActions() {
		super.installKeyboardActions();
		ActionMap uiActionMap = SwingUtilities.getUIActionMap(getComponent());
		if (uiActionMap != null && uiActionMap.get(strings[0]) != null)
		{
			Action a = uiActionMap.get(strings[1]);
			if (a != null) {
				uiActionMap.put(strings[0], a);
			}
		}
	}

	private static final String[] strings;

	// Decodes the strings used by this UI.
	static {
		String[] encoded = { "", "" };
		strings = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			int index = 0;
			do {
				int key;
				switch (index % 5) {
				case 0:
					key = 0x1C;
					break;
				case 1:
					key = 0x26;
					break;
				case 2:
					key = 0x75;
					break;
				case 3:
					key = 0x13;
					break;
				default:
					key = 0x46;
					break;
				}
				chars[index] = (char) (chars[index] ^ key);
				index++;
			} while (index < chars.length);
			strings[n] = new String(chars).intern();
		}
	}
}
