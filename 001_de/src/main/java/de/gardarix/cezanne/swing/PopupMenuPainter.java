package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.swing.popupmenu.CezannePopupMenuIconColumn;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JPopupMenu;

/**
 * Paints the icon column of a popup menu and lets its items measure their columns anew when the menu is laid out
 * again.
 */
@CodeGroup("cezanne-core")
public class PopupMenuPainter {

	protected static final PopupMenuPainter INSTANCE = new PopupMenuPainter();

	public static PopupMenuPainter get() {
		return INSTANCE;
	}

	/**
	 * Paints the icon column along the leading edge of the popup menu.
	 */
	public void paint(CezannePopupMenuUI ui, Graphics g) {
		CezannePopupMenuIconColumn column = ui.getMenuHelper();
		if (column == null) {
			return;
		}
		int width = column.getIconColumnWidth();
		// A zero or negative width means there is no icon column to paint.
		if (width <= 0) {
			return;
		}
		JPopupMenu menu = ui.getJComponent();
		Insets insets = menu.getInsets();
		int height = menu.getHeight() - insets.top - insets.bottom;
		// Right to left, the column sits against the right inset: a menu 200 wide, right inset 2,
		// column 24 gives x = 174.
		int x = menu.getComponentOrientation().isLeftToRight() ? insets.left : menu.getWidth() - insets.right - width;
		column.setBounds(x, insets.top, width, height);
		column.paintRegion(g);
	}

	public void updateLayout(JPopupMenu menu) {
		// Clears the shared column widths so the items measure them again on the next layout.
		MenuItemPainter.get().resetLayout(menu);
	}
}
