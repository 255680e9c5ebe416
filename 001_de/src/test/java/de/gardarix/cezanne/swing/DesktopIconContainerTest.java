/*
 * Wires an icon bar into a desktop as its listener and as the desktop manager's bar, then checks
 * three things: frames put their icons side by side along the bottom edge, iconifying removes only
 * the frame, and closing removes the icon.
 */
package de.gardarix.cezanne.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The bar of desktop icons the desktop pane UI installs with its desktop manager.
 */
class DesktopIconContainerTest {

	@Test
	void iconsStayInTheBarWhileFramesAreIconifiedAndLeaveItWhenClosed() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			JDesktopPane desktop = new JDesktopPane();
			desktop.setSize(400, 300);
			DesktopIconContainer bar = new DesktopIconContainer();
			desktop.add(bar, Integer.valueOf(JLayeredPane.PALETTE_LAYER + 1));
			desktop.addContainerListener(bar);
			desktop.addComponentListener(bar);
			desktop.setDesktopManager(new CezanneDesktopManager(bar));

			JInternalFrame first = frame("first");
			JInternalFrame second = frame("second");
			desktop.add(first);
			desktop.add(second);

			// both icons side by side along the bottom edge
			assertSame(bar, first.getDesktopIcon().getParent());
			assertSame(bar, second.getDesktopIcon().getParent());
			Rectangle barBounds = bar.getBounds();
			// The bar spans the full 400 width and ends at the desktop's bottom edge, 300.
			assertEquals(300, barBounds.y + barBounds.height);
			assertEquals(400, barBounds.width);
			// The second icon starts where the first one's width ends.
			assertEquals(first.getDesktopIcon().getWidth(), second.getDesktopIcon().getX());

			// iconifying takes the frame off the desktop, the icon stays
			setIcon(first, true);
			// While iconified, the frame is no longer a child of the desktop, but its icon stays
			// in the bar.
			assertFalse(first.getParent() == desktop);
			assertSame(bar, first.getDesktopIcon().getParent());
			setIcon(first, false);
			assertSame(desktop, first.getParent());

			// closing takes the icon out of the bar
			try {
				second.setClosed(true);
			} catch (java.beans.PropertyVetoException e) {
				throw new AssertionError(e);
			}
			assertFalse(second.getDesktopIcon().getParent() == bar);
			// After closing, the icon belongs to no container.
			assertTrue(second.getDesktopIcon().getParent() == null);
		});
	}

	/**
	 * Frames are resizable, closable, maximizable and iconifiable, with fixed bounds, and visible.
	 */
	private static JInternalFrame frame(String title) {
		JInternalFrame f = new JInternalFrame(title, true, true, true, true);
		f.setBounds(10, 10, 150, 100);
		f.setVisible(true);
		return f;
	}

	/**
	 * Turns the veto into an assertion error, since the Runnable given to invokeAndWait cannot
	 * throw checked exceptions.
	 */
	private static void setIcon(JInternalFrame f, boolean icon) {
		try {
			f.setIcon(icon);
		} catch (java.beans.PropertyVetoException e) {
			throw new AssertionError(e);
		}
	}
}
