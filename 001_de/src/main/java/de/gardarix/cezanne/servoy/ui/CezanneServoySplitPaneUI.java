/*
 * Handles split pane property changes with the style flag forced on when it reads false, and sets
 * it back to false afterward. It shares static state with the panel UI: installUI may flip nested
 * when nestingDepth is nonzero, propertyChange raises nestingDepth when nested was set on entry,
 * and the panel UI reads nested to limit its text component search.
 */
package de.gardarix.cezanne.servoy.ui;

import de.gardarix.cezanne.swing.CezanneSplitPaneUI;
import de.gardarix.cezanne.util.CezanneCoreServoyUtil;
import de.gardarix.cezanne.util.FieldAccessor;
import de.gardarix.util.integrated.CodeGroup;

import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;

/**
 * Split pane UI delegate for Servoy.
 * 
 */
@CodeGroup("cezanne-servoy")
public class CezanneServoySplitPaneUI extends CezanneSplitPaneUI {
	
	protected FieldAccessor<Boolean> styleFlags;
	
	public static boolean nested;
	
	@Override
	public void installUI(JComponent c) {
		boolean nest = nested;
		super.installUI(c);
		
		styleFlags = new FieldAccessor<Boolean>(CezanneCoreServoyUtil.getTargetClass(), strings[1]);
		// A missing field only logs a warning; installation still completes.
		if (!styleFlags.exists()) {
			logger.warn(this, strings[0]);
		}
		if (CezanneServoyPanelUI.nestingDepth != 0) {
			nested = !nest;
		}
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		boolean nest = nested;
		// Forcing happens only for a relevant change while the flag reads false, so the flag ends
		// as false again after the superclass handles the event.
		boolean hack = isRelevantChange(e) && !isStyleEnabled();
		if (hack) {
			styleFlags.set(target, true);
		}
		super.propertyChange(e);
		if (hack) {
			styleFlags.set(target, false);
		}
		// Uses nested as read on entry, ignoring changes made during super.propertyChange.
		if (nest) {
			CezanneServoyPanelUI.nestingDepth += 1;
		}
	}
	
	/**
	 * Reads the flag through <code>styleFlags</code>; a missing value counts as enabled.
	 * 
	 * @return true if style is enabled
	 */
	protected boolean isStyleEnabled() {
		Boolean enabled = styleFlags.get(target);
		// A null read counts as enabled, so propertyChange then leaves the flag alone.
		return enabled == null || enabled;
	}
	
	private static final String[] strings;
	
	static {
		// decodes the obfuscated strings
		String[] ab = new String[2];
		ab[0] = "";
		ab[1] = "";
		
		for (int k = 0; k < ab.length; ++k) {
			char[] ach = ab[k].toCharArray();
			for (int i = 0, l = ach.length; i < l; i++) {
				ach[i] ^= i % 5 == 0 ? 102 : i % 5 == 1 ? 10 : i % 5 == 2 ? 36 : i % 5 == 3 ? 88 : 109;
			}
			ab[k] = new String(ach).intern();
		}
		
		strings = ab;
	}
}
