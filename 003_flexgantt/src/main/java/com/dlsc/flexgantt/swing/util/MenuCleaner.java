package com.dlsc.flexgantt.swing.util;

import java.awt.Component;

import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

/**
 * Tidies up a popup menu after its items have been added: removes the
 * separators at the top and at the bottom of the menu and every separator that
 * directly follows another one, so that optional sections that added no items
 * leave no empty gaps.
 */
public final class MenuCleaner {

	private MenuCleaner() {
	}

	/**
	 * Removes the leading, trailing and repeated separators of the given menu.
	 *
	 * @param menu
	 *            the menu to clean
	 */
	public static void clean(JPopupMenu menu) {
		boolean previousWasSeparator = true; // drops separators at the top
		// i is only advanced when nothing was removed, because a removal shifts the next item down
		// to index i.
		for (int i = 0; i < menu.getComponentCount();) {
			Component c = menu.getComponent(i);
			if (c instanceof JSeparator) {
				if (previousWasSeparator) {
					menu.remove(i);
					continue;
				}
				previousWasSeparator = true;
			} else {
				previousWasSeparator = false;
			}
			i++;
		}
		// drop a separator at the bottom
		int last = menu.getComponentCount() - 1;
		if (last >= 0 && menu.getComponent(last) instanceof JSeparator) {
			menu.remove(last);
		}
	}
}
