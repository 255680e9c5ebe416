package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.ColorUsage;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Paints and measures menu items with a {@link MenuItemLayout}. The items of one popup menu share one
 * {@link LayoutParams}, so their check, icon, text and accelerator columns line up; an item outside a popup menu has
 * its own.
 */
@CodeGroup("cezanne-core")
public class MenuItemPainter {

	/** Client property the shared layout parameters are kept under. */
	protected static final String LAYOUT_PARAMS_KEY = "Cezanne.menuLayoutParams";

	protected static final MenuItemPainter INSTANCE = new MenuItemPainter();

	public static MenuItemPainter get() {
		return INSTANCE;
	}

	/**
	 * The layout parameters shared by the items of the item's popup menu, or the item's own.
	 */
	protected LayoutParams getLayoutParams(JMenuItem item) {
		Container parent = item.getParent();
		// Items of one popup share the parameters so their columns line up; any other item keeps
		// its own.
		javax.swing.JComponent holder = parent instanceof JPopupMenu ? (JPopupMenu) parent : item;
		Object params = holder.getClientProperty(LAYOUT_PARAMS_KEY);
		// Created on first use and kept, so later calls reuse the widths already measured.
		if (!(params instanceof LayoutParams)) {
			params = new LayoutParams();
			holder.putClientProperty(LAYOUT_PARAMS_KEY, params);
		}
		return (LayoutParams) params;
	}

	/**
	 * Forgets the shared column widths of a popup menu, so that the next layout measures them anew.
	 */
	public void resetLayout(JPopupMenu menu) {
		Object params = menu.getClientProperty(LAYOUT_PARAMS_KEY);
		if (params instanceof LayoutParams) {
			((LayoutParams) params).reset();
		}
	}

	public Dimension getPreferredSize(MenuElementUI<?> ui) {
		JMenuItem item = ui.getJComponent();
		LayoutParams params = getLayoutParams(item);
		MenuItemLayout layout = new MenuItemLayout();
		// Laid out in a Short.MAX_VALUE square, so the available space never limits the preferred
		// size.
		layout.layout(ui, params, new Rectangle(0, 0, Short.MAX_VALUE, Short.MAX_VALUE));
		return layout.getPreferredSize(params);
	}

	/**
	 * Paints the check icon, the icon, the text, the accelerator and the arrow of the item.
	 */
	public void paint(MenuElementUI<?> ui, Graphics g) {
		JMenuItem item = ui.getJComponent();
		MenuItemLayout layout = new MenuItemLayout();
		// Laid out in the item's real size; the shared parameters may already be widened by other
		// items of the same popup.
		layout.layout(ui, getLayoutParams(item), new Rectangle(0, 0, item.getWidth(), item.getHeight()));
		CezanneContext<?> context = ui.getContext();

		if (layout.checkIcon != null && (item.isSelected() || item.getModel().isSelected())) {
			layout.checkIcon.paintIcon(item, g, layout.checkBounds.x, layout.checkBounds.y);
		}
		if (layout.iconBox != null) {
			layout.iconBox.paintIcon(item, g, layout.iconBounds.x, layout.iconBounds.y);
		}
		if (layout.layoutText != null && layout.layoutText.length() > 0) {
			g.setFont(context.getFont());
			g.setColor(context.getColor(ColorUsage.FOREGROUND));
			context.getPainter().paintText(context, g, layout.layoutText, layout.textBounds,
					item.getDisplayedMnemonicIndex());
		}
		CezanneMenuElementAcceleratorUI<?> acceleratorUI = ui.getAcceleratorUI();
		// Drawn only with an accelerator UI, text and non-empty bounds; the bounds are set before
		// paintRegion so the region paints in place.
		if (acceleratorUI != null && layout.acceleratorText != null && !layout.acceleratorBounds.isEmpty()) {
			acceleratorUI.setBounds(layout.acceleratorBounds);
			acceleratorUI.paintRegion(g);
			CezanneContext<?> acceleratorContext = acceleratorUI.getContext();
			Rectangle textBounds = new Rectangle(layout.acceleratorBounds);
			// The text is moved in by the region's left and top insets.
			textBounds.x += acceleratorContext.getInsets(new java.awt.Insets(0, 0, 0, 0)).left;
			textBounds.y += acceleratorContext.getInsets(new java.awt.Insets(0, 0, 0, 0)).top;
			g.setFont(acceleratorContext.getFont());
			g.setColor(acceleratorContext.getColor(ColorUsage.FOREGROUND));
			// -1 marks no mnemonic, so nothing in the accelerator text is underlined.
			acceleratorContext.getPainter().paintText(acceleratorContext, g, layout.acceleratorText, textBounds, -1);
		}
		if (layout.arrowIcon != null) {
			layout.arrowIcon.paintIcon(item, g, layout.arrowBounds.x, layout.arrowBounds.y);
		}
	}
}
