/*
 * Lays out popup menu items with the Swing default menu layout. Whenever the layout is
 * invalidated, it first lets the menu's own UI refresh its layout data.
 */
package de.gardarix.cezanne.swing.popupmenu;

import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.awt.Container;

import javax.swing.JPopupMenu;
import javax.swing.plaf.basic.DefaultMenuLayout;

@PrivateAPI
@CodeGroup("cezanne-core")
public class CezannePopupMenuLayout extends DefaultMenuLayout {

	private static final long serialVersionUID = 1L;

	public CezannePopupMenuLayout(final Container target, final int axis) {
		super(target, axis);
	}
	
	@Override
	public void invalidateLayout(final Container target) {
		final boolean tmpInvalidateFlag = CezannePopupMenuIconColumn.invalidateFlag;
		// Other containers skip the UI update and go straight to the default invalidation.
		if (target instanceof JPopupMenu) {
			final JPopupMenu menu = (JPopupMenu) target;
			CezanneUtil.getPopupMenuUi(menu).updateLayout(menu);
		}
		// Runs after the UI update, so the box layout drops its cached sizes only once the UI has
		// refreshed its data.
		super.invalidateLayout(target);
		if (tmpInvalidateFlag) {
			CezanneProperty.tracing = !CezanneProperty.tracing;
		}
	}

}
