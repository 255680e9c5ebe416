package com.dlsc.flexgantt.showcase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dlsc.flexgantt.showcase.customers.CustomersPanel;

import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JToggleButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The launcher as its main starts it: the screens switch through the header, and a demo starts
 * embedded from the Demos screen.
 */
class DemoLauncherTest {

	static {
		// a MouseEvent first made off the toolkit thread while a window gets its first crossing event
		// deadlocks on X11: it is made here, before the tests open windows
		MouseEvent.getMouseModifiersText(0);
	}

	@AfterEach
	void disposeWindows() {
		// Closes every window after each test, so the next one starts with none open.
		Gui.disposeAll();
	}

	@Test
	void headerSwitchesScreensAndDemosStartEmbedded() {
		DemoLauncher.main(new String[0]);
		JFrame launcher = Gui.frame("Showcase");
		// 15 is the number of demo classes in DemosPanel.
		assertEquals(15, Gui.get(() -> Gui.findAll(launcher, JButton.class, b -> "Start".equals(b.getText())).size()));

		Gui.run(Gui.button(launcher, JToggleButton.class, "Customers")::doClick);
		// Checked right after the click: the glass pane goes up as the transition starts.
		assertTrue(Gui.get(() -> launcher.getGlassPane().isVisible()), "input is locked during the transition");
		// The transition is over only when the glass pane is hidden again and the old screen is
		// gone.
		Gui.waitFor("customers screen", () -> !launcher.getGlassPane().isVisible()
				&& Gui.find(launcher, CustomersPanel.class) != null && Gui.find(launcher, DemosPanel.class) == null);
		CustomersPanel customers = Gui.find(launcher, CustomersPanel.class);
		assertNotNull(Gui.get(() -> Gui.findAll(customers, JLabel.class, l -> "Acme Logistics".equals(l.getText())).get(0)));

		Gui.run(Gui.button(launcher, JToggleButton.class, "Snapshots")::doClick);
		Gui.waitFor("snapshots screen", () -> !launcher.getGlassPane().isVisible() && Gui.find(launcher, GalleryPanel.class) != null);

		Gui.run(Gui.button(launcher, JToggleButton.class, "Demos")::doClick);
		Gui.waitFor("demos screen", () -> !launcher.getGlassPane().isVisible() && Gui.find(launcher, DemosPanel.class) != null);

		// Found by the name DemosPanel gives each button: "start " plus the demo name.
		JButton start = Gui.get(() -> Gui.findAll(launcher, JButton.class, b -> "start Textures".equals(b.getName())).get(0));
		Gui.run(start::doClick);
		JFrame demo = Gui.frame("Textures");
		// A demo started from the launcher closes only its own window; exiting on close would end
		// the launcher as well.
		assertEquals(JFrame.DISPOSE_ON_CLOSE, Gui.get(demo::getDefaultCloseOperation));
	}
}
