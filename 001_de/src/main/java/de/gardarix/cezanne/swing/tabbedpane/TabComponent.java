package de.gardarix.cezanne.swing.tabbedpane;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.plaf.UIResource;

/**
 * The transparent container of the custom tab components of a tabbed pane; the layouts place the components on
 * their tabs.
 */
@CodeGroup("cezanne-core")
public class TabComponent extends JPanel implements UIResource {

	private static final long serialVersionUID = 1L;

	public TabComponent() {
		// The null layout leaves the children where the tab layouts put them.
		super(null);
		setOpaque(false);
	}

	@Override
	public boolean isOptimizedDrawingEnabled() {
		// The children may overlap, so Swing must not paint them as if they never did.
		return false;
	}

	/**
	 * Only the tab components themselves take mouse events.
	 */
	@Override
	public boolean contains(int x, int y) {
		// Points between the tab components fall through to what lies beneath.
		for (Component c : getComponents()) {
			if (c.isVisible() && c.getBounds().contains(x, y)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * This does nothing, so the bounds set from outside are kept.
	 */
	@Override
	public void doLayout() {
	}
}
