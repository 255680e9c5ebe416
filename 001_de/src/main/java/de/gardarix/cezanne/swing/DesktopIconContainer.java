package de.gardarix.cezanne.swing;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;

/**
 * A bar along the bottom of a desktop pane holding the desktop icons of all its internal frames, side by side. It
 * listens to the desktop (size, frames added and removed) and to the frames (shown and hidden).
 */
@CodeGroup("cezanne-core")
public class DesktopIconContainer extends JComponent implements ComponentListener, ContainerListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Lays the icons of the shown frames out in one row along the bottom edge of the desktop and hides the others.
	 */
	public void updateLayout() {
		// Without a desktop there is nothing to size the bar against.
		Container desktop = getParent();
		if (desktop == null) {
			return;
		}
		Component[] icons = getComponents();
		int count = 0;
		int height = 0;
		for (Component icon : icons) {
			// Every child must be a desktop icon; componentAdded adds only those, and any other
			// child fails this cast.
			JInternalFrame frame = ((JInternalFrame.JDesktopIcon) icon).getInternalFrame();
			boolean shown = frame.isVisible() && !frame.isClosed();
			icon.setVisible(shown);
			if (shown) {
				count++;
				// Clears the size fixed by the previous pass, so the icon's own preferred size is
				// measured; otherwise widths could only shrink.
				icon.setPreferredSize(null);
				height = Math.max(height, icon.getPreferredSize().height);
			}
		}
		int width = desktop.getWidth();
		// The bar is as tall as the tallest shown icon and sits on the desktop's bottom edge; with
		// none shown its height is 0.
		setBounds(0, desktop.getHeight() - height, width, height);
		if (count > 0) {
			boolean leftToRight = desktop.getComponentOrientation().isLeftToRight();
			int x = 0;
			for (Component icon : icons) {
				if (!icon.isVisible()) {
					continue;
				}
				// Each icon gets at most an equal share: on a desktop 602 wide, four icons wanting
				// 200 each get 150, leaving 2 pixels.
				int w = Math.min(icon.getPreferredSize().width, width / count);
				icon.setPreferredSize(new Dimension(w, height));
				// Right to left, the icons run from the right edge inward.
				icon.setBounds(leftToRight ? x : width - x - w, 0, w, height);
				x += w;
			}
		}
		repaint();
	}

	@Override
	public void componentResized(ComponentEvent e) {
		updateLayout();
	}

	@Override
	public void componentMoved(ComponentEvent e) {
	}

	@Override
	public void componentShown(ComponentEvent e) {
		updateLayout();
	}

	@Override
	public void componentHidden(ComponentEvent e) {
		updateLayout();
	}

	/**
	 * A frame added to the desktop brings its icon into this bar.
	 */
	@Override
	public void componentAdded(ContainerEvent e) {
		Component child = e.getChild();
		if (child instanceof JInternalFrame) {
			JInternalFrame frame = (JInternalFrame) child;
			JInternalFrame.JDesktopIcon icon = frame.getDesktopIcon();
			// Skipping an icon already here keeps the component listener from being added twice
			// when the frame is added again.
			if (icon.getParent() != this) {
				if (icon.getParent() != null) {
					icon.getParent().remove(icon);
				}
				add(icon);
				frame.addComponentListener(this);
			}
			updateLayout();
		}
	}

	/**
	 * A closed frame takes its icon out of this bar; an iconified one keeps it.
	 */
	@Override
	public void componentRemoved(ContainerEvent e) {
		Component child = e.getChild();
		if (child instanceof JInternalFrame) {
			JInternalFrame frame = (JInternalFrame) child;
			// An iconified frame is removed from the desktop too; only a closed one loses its icon
			// and listener.
			if (frame.isClosed()) {
				JInternalFrame.JDesktopIcon icon = frame.getDesktopIcon();
				if (icon.getParent() == this) {
					remove(icon);
				}
				frame.removeComponentListener(this);
			}
			updateLayout();
		}
	}
}
