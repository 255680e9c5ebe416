package de.gardarix.cezanne.swing.tabbedpane;

import de.gardarix.cezanne.swing.CezanneTabbedPaneUI;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.UIResource;

/**
 * The view of the tab viewport of the scroll tab layout: it paints all tabs at their rectangles and passes mouse
 * presses and hovering to the tabbed pane UI.
 */
@CodeGroup("cezanne-core")
public class TabStrip extends JComponent implements UIResource {

	private static final long serialVersionUID = 1L;

	protected CezanneTabbedPaneUI ui;

	public TabStrip(CezanneTabbedPaneUI ui) {
		this.ui = ui;
		setOpaque(false);
		// One handler takes both the press and the motion events.
		TabMouseHandler handler = new TabMouseHandler(ui);
		addMouseListener(handler);
		addMouseMotionListener(handler);
	}

	@Override
	protected void paintComponent(Graphics g) {
		// All painting goes to the UI. The strip is not opaque, so no background is filled.
		ui.paintTabs(g);
	}

	/**
	 * The tab components container covers the whole strip, since the tab rectangles are strip coordinates.
	 */
	@Override
	public void doLayout() {
		for (Component c : getComponents()) {
			// Each child is stretched over the whole strip, since the tab rectangles are strip
			// coordinates.
			c.setBounds(0, 0, getWidth(), getHeight());
		}
	}
}
