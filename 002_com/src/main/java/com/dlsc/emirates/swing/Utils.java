package com.dlsc.emirates.swing;

import com.dlsc.flexgantt.swing.StatusBar;

import de.gardarix.bizlaf.BizLafControl;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;

import javax.swing.JLabel;

/**
 * Helpers shared by the content panels.
 */
public class Utils {

	/**
	 * Gives every label of the status bar the look of the footer labels: shadowed white text on
	 * the dark footer bar.
	 */
	public static void makeLabelsShadowed(StatusBar statusBar) {
		// Widens the parameter so the recursive overload is chosen instead of this method calling
		// itself.
		makeLabelsShadowed((Container) statusBar);
	}

	/**
	 * Walks nested panels so labels inside sub-panels are styled too.
	 */
	private static void makeLabelsShadowed(Container container) {
		for (Component c : container.getComponents()) {
			// A JLabel is itself a Container, so it is tested first; otherwise labels would be
			// descended into instead of styled.
			if (c instanceof JLabel) {
				BizLafControl.get().setStyle((JLabel) c, ":bizlaf:Shadowed");
				c.setForeground(Color.WHITE);
			} else if (c instanceof Container) {
				makeLabelsShadowed((Container) c);
			}
		}
	}
}
