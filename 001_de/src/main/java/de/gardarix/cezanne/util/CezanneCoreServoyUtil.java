package de.gardarix.cezanne.util;

import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.sun.CezanneSunInternals;
import de.gardarix.util.integrated.CodeGroup;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

/**
 * Tells the components of the Servoy platform apart, without needing it at run
 * time; the class names are kept like the other hidden names.
 */
@CodeGroup("cezanne-util")
public class CezanneCoreServoyUtil {

	protected static final SafeType RECT = new SafeType("".intern());

	protected static final SafeType LIST_VIEW = new SafeType("".intern());

	protected static final SafeType SPLIT_PANE = new SafeType("".intern());

	/** The class of Servoy's split pane; <code>null</code> without Servoy. */
	public static Class<?> getTargetClass() {
		return SPLIT_PANE.getType();
	}

	/** Tells whether the component is a rectangle of Servoy's. */
	public static boolean isRect(final JComponent c) {
		return RECT.matches(c);
	}

	/** Tells whether the component is a list view of Servoy's. */
	public static boolean isListView(final JComponent c) {
		return LIST_VIEW.matches(c);
	}

	/**
	 * Gives a rectangle of Servoy's the panel UI of the look and feel, unless it
	 * has a Cezanne UI already.
	 *
	 * @return the Cezanne UI of the rectangle, <code>null</code> for other components
	 */
	public static CezanneUI<JComponent> installRectUiIfNecessary(final JComponent c) {
		// Any component that is not such a rectangle gives null and is left untouched.
		if (!isRect(c)) {
			return null;
		}
		// A Cezanne UI already in place is kept and returned.
		CezanneUI<JComponent> ui = CezanneUtil.getCezanneUI(c);
		if (ui == null) {
			// The UI is built from the class name the UIManager maps to PanelUI.
			final ComponentUI panelUI = CezanneUtil.createSwingUI(c, UIManager.getString("PanelUI"));
			CezanneSunInternals.get().setComponentUI(c, panelUI);
			// The UI is read again after installing, so the result is whatever ended up in place.
			ui = CezanneUtil.getCezanneUI(c);
		}
		return ui;
	}
}
