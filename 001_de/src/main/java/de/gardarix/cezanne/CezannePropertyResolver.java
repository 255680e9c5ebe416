/*
 * Answers default-value lookups for components whose UI is a CezanneUI, and returns null for any
 * other UI. The six keys are built once at class load. lookupValue matches the requested key
 * against them to pick a scroll bar, slider or progress bar default, a new border, or a table
 * colour. For the colour it uses findCezanneUI to reach the UI whose context supplies it. A result
 * that is an AttributeStore is unwrapped before it is returned.
 */
package de.gardarix.cezanne;

import de.gardarix.cezanne.color.CezanneColor;
import de.gardarix.cezanne.sun.DefaultLookupProvider;
import de.gardarix.cezanne.swing.properties.CezannePropertiesProgressBar;
import de.gardarix.cezanne.swing.properties.CezannePropertiesScrollBar;
import de.gardarix.cezanne.swing.properties.CezannePropertiesSlider;
import de.gardarix.cezanne.swing.properties.CezannePropertiesTable;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.ComponentUI;

/**
 * Resolves default lookup values for Cezanne UIs.
 */
@CodeGroup("cezanne-core")
public class CezannePropertyResolver implements DefaultLookupProvider {

	/**
	 * Encoded keys compared against the requested lookup key.
	 */
	private static final String[] propertyKeys;
	static {
		String[] encoded = {"", "", "", "", "", ""};
		String[] keys = new String[encoded.length];
		// Each key is built by XOR-ing character i with one of five fixed values picked by i mod
		// 5, so the sixth character reuses the first value.
		for (int k = 0; k < encoded.length; k++) {
			char[] tmp = encoded[k].toCharArray();
			int len = tmp.length;
			int i = 0;
			do {
				if (len <= i) {
					// The loop leaves only through this check, once every character has been
					// transformed.
					keys[k] = new String(tmp).intern();
					break;
				}
				switch (i % 5) {
				case 0:
					tmp[i] ^= 36;
					break;
				case 1:
					tmp[i] ^= 27;
					break;
				case 2:
					tmp[i] ^= 125;
					break;
				case 3:
					tmp[i] ^= 94;
					break;
				default:
					tmp[i] ^= 91;
					break;
				}
				i++;
			} while (true);
		}
		propertyKeys = keys;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object lookupValue(JComponent c, ComponentUI ui, String key) {
		if (!(ui instanceof CezanneUI)) {
			// only Cezanne UIs are served
			return null;
		}
		CezanneUI cui = (CezanneUI)ui;
		Object po = null;
		// The three component defaults are looked up in the matching LOOKUP_DEFAULT with the
		// result of the context's refresh() as the key.
		if (propertyKeys[0].equals(key)) {
			po = CezannePropertiesScrollBar.LOOKUP_DEFAULT.get(cui.getContext().refresh());
		} else if (propertyKeys[2].equals(key)) {
			po = CezannePropertiesSlider.LOOKUP_DEFAULT.get(cui.getContext().refresh());
		} else if (propertyKeys[1].equals(key)) {
			po = CezannePropertiesProgressBar.LOOKUP_DEFAULT.get(cui.getContext().refresh());
		} else if (propertyKeys[4].equals(key)) {
			// Keys 4 and 3 both yield a fresh CezanneBorder bound to the UI's context, so nothing
			// is shared between calls.
			po = new CezanneBorder(cui.getContext());
		} else if (propertyKeys[3].equals(key)) {
			po = new CezanneBorder(cui.getContext());
		} else if (propertyKeys[5].equals(key)) {
			// The table colour comes from the current or enclosing table's UI rather than from ui,
			// and stays null when no UI is found or it has no colour entry.
			CezanneUI<?> cezanneUi = findCezanneUI(c);
			if (cezanneUi != null) {
				CezanneContext ctx = cezanneUi.getContext();
				CezanneColor cc = CezannePropertiesTable.LOOKUP_COLOR.get(ctx);
				if (cc != null) {
					po = cc.resolveColor(ctx);
				}
			}
		}
		// An AttributeStore result is unwrapped by asking for its attribute with a null argument,
		// and an unmatched key returns null.
		if (po instanceof AttributeStore) {
			po = ((AttributeStore)po).getAttribute(null);
		}
		return po;
	}

	/**
	 * Finds the current Cezanne UI, or the one of a table among the first three parents.
	 */
	protected CezanneUI<?> findCezanneUI(JComponent c) {
		boolean debug = RegionalAccessor.debug;
		if (c == null) {
			return null;
		}
		// A UI registered as current in CezanneState takes precedence over walking the component
		// tree.
		CezanneUI<?> delegate = CezanneState.getCurrentUi();
		if (delegate != null) {
			return delegate;
		}
		Component obj = c.getParent();
		int cnt = 0;
		// The walk starts at the direct parent and checks at most three ancestors. For example, a
		// component two levels below a JTable is found on the second pass.
		while (cnt < 3 && obj != null) {
			if (obj instanceof JTable) {
				return CezanneUtil.getCezanneUI((JTable)obj);
			}
			obj = obj.getParent();
			cnt++;
			if (debug) {
				break;
			}
		}
		return null;
	}
}
