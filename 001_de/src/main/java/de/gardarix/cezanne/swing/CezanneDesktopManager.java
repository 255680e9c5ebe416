/*
 * Keeps iconified internal frames represented in a DesktopIconContainer. Iconifying only removes
 * the frame and relays out the bar. Deiconifying re-adds the frame and selects it. Frames whose
 * icon sits elsewhere get the default behaviour.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Container;
import java.beans.PropertyVetoException;

import javax.swing.DefaultDesktopManager;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.plaf.UIResource;

/**
 * Desktop manager whose desktop icons stay in the {@link DesktopIconContainer} bar: iconifying a frame only takes the
 * frame off the desktop, deiconifying puts it back.
 */
@CodeGroup("cezanne-core")
public class CezanneDesktopManager extends DefaultDesktopManager implements UIResource {

	private static final long serialVersionUID = 1L;

	protected final DesktopIconContainer iconContainer;

	public CezanneDesktopManager(DesktopIconContainer iconContainer) {
		this.iconContainer = iconContainer;
	}

	@Override
	public void iconifyFrame(JInternalFrame f) {
		Container desktop = f.getParent();
		if (desktop == null || f.getDesktopIcon().getParent() != iconContainer) {
			super.iconifyFrame(f);
			return;
		}
		if (f.isSelected()) {
			try {
				f.setSelected(false);
			} catch (PropertyVetoException e) {
				// the frame stays selected
			}
		}
		desktop.remove(f);
		// Removing the frame does not repaint the desktop, so the area the frame covered is
		// repainted explicitly.
		desktop.repaint(f.getX(), f.getY(), f.getWidth(), f.getHeight());
		iconContainer.updateLayout();
	}

	@Override
	public void deiconifyFrame(JInternalFrame f) {
		// The desktop is taken from the icon container's parent, because the iconified frame has
		// no parent of its own.
		Container desktop = iconContainer.getParent();
		if (desktop == null || f.getDesktopIcon().getParent() != iconContainer) {
			super.deiconifyFrame(f);
			return;
		}
		if (f.getParent() == null) {
			// The Integer constraint puts the frame back on its own layer of a layered pane.
			desktop.add(f, Integer.valueOf(f.getLayer()));
		}
		if (desktop instanceof JLayeredPane) {
			((JLayeredPane) desktop).moveToFront(f);
		}
		try {
			f.setSelected(true);
		} catch (PropertyVetoException e) {
			// the frame stays unselected
		}
		iconContainer.updateLayout();
	}

	@Override
	public void closeFrame(JInternalFrame f) {
		super.closeFrame(f);
		iconContainer.updateLayout();
	}
}
