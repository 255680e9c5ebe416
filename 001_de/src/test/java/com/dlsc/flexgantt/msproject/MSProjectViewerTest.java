/*
 * Launches the whole viewer application, waits for its main frame to show and then checks on the
 * event dispatch thread that the menu bar is the viewer's and that the workbench opens on the
 * intro page.
 */
package com.dlsc.flexgantt.msproject;

import static com.dlsc.flexgantt.msproject.MSProjectWorkbenchTest.onEdt;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JFrame;

import org.jdesktop.application.Application;
import org.junit.jupiter.api.Test;

/**
 * The viewer's start.
 */
class MSProjectViewerTest {

	@Test
	void startShowsIntroPageUnderTheMenuBar() throws Exception {
		Application.launch(MSProjectViewer.class, new String[0]);

		// Polls for at most ten seconds, reading Swing state through onEdt; the assertions below
		// fail if the frame never shows.
		long end = System.currentTimeMillis() + 10000;
		while (!onEdt(() -> isShowing()) && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}

		onEdt(() -> {
			JFrame frame = ((MSProjectViewer) Application.getInstance()).getMainFrame();
			assertTrue(frame.isShowing());
			assertTrue(frame.getJMenuBar() instanceof MSProjectMenuBar);
			MSProjectWorkbench workbench = findWorkbench(frame.getContentPane());
			assertTrue(workbench.getCurrentContentPanel() instanceof MSProjectIntroPage);
			frame.dispose();
			return null;
		});
	}

	private static MSProjectWorkbench findWorkbench(Container container) {
		for (Component c : container.getComponents()) {
			if (c instanceof MSProjectWorkbench) {
				return (MSProjectWorkbench) c;
			}
			if (c instanceof Container) {
				MSProjectWorkbench workbench = findWorkbench((Container) c);
				if (workbench != null) {
					return workbench;
				}
			}
		}
		return null;
	}

	/**
	 * An IllegalStateException from the lookup counts as not yet showing, so the polling loop
	 * keeps waiting instead of failing.
	 */
	private static boolean isShowing() {
		try {
			return ((MSProjectViewer) Application.getInstance()).getMainFrame().isShowing();
		} catch (IllegalStateException e) {
			return false;
		}
	}
}
