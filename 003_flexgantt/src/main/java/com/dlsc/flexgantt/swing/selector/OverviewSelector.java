/*
 * Shows an OverviewPalette for each given layer container in a single row above the parent
 * component. Each palette is wrapped in a panel with an orange line border and 5-pixel padding,
 * and the panels are spaced 10 pixels apart.
 */
package com.dlsc.flexgantt.swing.selector;

import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.OverviewPalette;
import com.dlsc.flexgantt.util.Messages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class OverviewSelector extends Selector {

	public OverviewSelector(JComponent parentComp, LayerContainer... lc) {
		super(Messages.getString("OverviewSelector.TITLE"), parentComp, Location.ABOVE); //$NON-NLS-1$

		JPanel panel = new JPanel();
		panel.setFocusable(true);
		// One row with a column per container and a 10-pixel gap between columns.
		panel.setLayout(new GridLayout(1, lc.length, 10, 10));
		panel.setOpaque(false);
		panel.setBorder(new EmptyBorder(5, 5, 5, 5));

		for (LayerContainer l : lc) {
			OverviewPalette op = new OverviewPalette(l);
			op.setOpaque(false);
			JPanel wrapper = new JPanel();
			wrapper.setOpaque(false);
			// The orange line is drawn outside the 5-pixel padding that surrounds the palette.
			wrapper.setBorder(new CompoundBorder(new LineBorder(Color.ORANGE), new EmptyBorder(5, 5, 5, 5)));
			wrapper.setLayout(new BorderLayout());
			wrapper.add(BorderLayout.CENTER, op);
			panel.add(wrapper);
		}

		setContentComponent(panel);
	}

}
