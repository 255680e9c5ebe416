package com.dlsc.flexgantt.showcase;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * The panel that holds a demo's controls, placed beside the chart. The demo sets the layout
 * and adds its controls.
 */
public class DemoControlsPanel extends JPanel {

	public DemoControlsPanel(AbstractDemo demo) {
		// Only a 10 pixel margin is set here; the layout and the controls come from the demo.
		setBorder(new EmptyBorder(10, 10, 10, 10));
	}

	/**
	 * Lays the controls out again after their content has changed.
	 */
	public void initAgain() {
		// Swing does not lay out a shown container again after adding or removing children, so
		// both calls are needed.
		revalidate();
		repaint();
	}
}
