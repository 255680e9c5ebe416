/*
 * Date picker UI created reflectively through createUI. A JXDatePicker gets a new instance of this
 * class, and any other component is handed to CezanneUtil.createSwingUI with a class name made
 * from a decoded prefix and the component's UI class ID. The editor override swaps a missing or
 * look-and-feel border for a CezanneBorder.
 */
package de.gardarix.cezanne.swingx.ui;

import de.gardarix.cezanne.CezanneBorder;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

import org.jdesktop.swingx.JXDatePicker;
import org.jdesktop.swingx.plaf.basic.BasicDatePickerUI;

@ReflectionTarget
@CodeGroup("cezanne-swingx")
public class CezanneSwingXDatePickerUI extends BasicDatePickerUI {

	private static final String uiClassPrefix;

	static {
		uiClassPrefix = decode("");
	}

	/**
	 * XORs every character with a key that repeats every five characters.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 87;
				break;
			case 1:
				key = 56;
				break;
			case 2:
				key = 126;
				break;
			case 3:
				key = 71;
				break;
			default:
				key = 10;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	@ReflectionTarget
	public static ComponentUI createUI(JComponent c) {
		if (c instanceof JXDatePicker) {
			return new CezanneSwingXDatePickerUI();
		}
		// A component whose getUIClassID() returns "FooUI" is looked up under uiClassPrefix +
		// "FooUI".
		return CezanneUtil.createSwingUI(c, uiClassPrefix + c.getUIClassID());
	}

	@Override
	protected JFormattedTextField createEditor() {
		JFormattedTextField editor = super.createEditor();
		final Border border = editor.getBorder();
		// Only a null border or a UIResource one from the look and feel is replaced, so a border
		// the application set on the editor is kept.
		if (border == null || border instanceof UIResource) {
			final CezanneUI ui = CezanneUtil.getCezanneUI(editor);
			// Without a Cezanne UI on the editor there is no context to build the border from, so
			// the basic border stays.
			if (ui != null)
				editor.setBorder(new CezanneBorder(ui.getContext()));

		}
		return editor;
	}

}
