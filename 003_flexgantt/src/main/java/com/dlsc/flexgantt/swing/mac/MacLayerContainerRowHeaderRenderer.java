/*
 * Renders general layer container row headers in the header's own colors, with a translucent white
 * line across the top edge. The superclass first configures the component for the row. This class
 * then replaces its colors and adds the line after the default painting.
 */
package com.dlsc.flexgantt.swing.mac;

import com.dlsc.flexgantt.swing.layer.DefaultLayerContainerRowHeaderRenderer;
import com.dlsc.flexgantt.swing.layer.LayerContainerRowHeader;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class MacLayerContainerRowHeaderRenderer extends
		DefaultLayerContainerRowHeaderRenderer {

	public MacLayerContainerRowHeaderRenderer() {
		super();
		setPaintingFocus(false);
	}

	@Override
	public Component getRowHeaderRendererComponent(LayerContainerRowHeader header,
			Object node, Object rowHeaderValue, int depth, boolean selected,
			boolean expanded, boolean leaf, int row, boolean hasFocus,
			boolean newNode) {
		super.getRowHeaderRendererComponent(header, node, rowHeaderValue, depth,
				selected, expanded, leaf, row, hasFocus, newNode);
		// Runs after the superclass call, so the header's colors win for selected and unselected
		// rows alike.
		setForeground(header.getForeground());
		setBackground(header.getBackground());
		return this;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Alpha 200 of 255 keeps the line slightly see-through; getWidth() - 1 is the last pixel
		// column.
		g.setColor(new Color(255, 255, 255, 200));
		g.drawLine(0, 0, getWidth() - 1, 0);
	}

}
