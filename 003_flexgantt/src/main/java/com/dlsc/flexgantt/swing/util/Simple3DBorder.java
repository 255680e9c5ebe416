package com.dlsc.flexgantt.swing.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * A one-pixel raised border: light lines on the top and left side, dark lines
 * on the bottom and right side. The colours are derived from the component's
 * background.
 */
public class Simple3DBorder implements Border {

	/** Total width of this border. */
	private final Insets insets = new Insets(1, 1, 1, 1);

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Color background = c.getBackground();
		// A component without a background colour gets a light grey border.
		if (background == null) {
			background = Color.LIGHT_GRAY;
		}
		g.setColor(background.brighter());
		// drawLine includes both end points, hence the - 1. The dark lines are drawn last and take
		// the bottom-left and top-right corners.
		g.drawLine(x, y, x + width - 1, y);
		g.drawLine(x, y, x, y + height - 1);
		g.setColor(background.darker());
		g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
		g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
	}

	public Insets getBorderInsets(Component c) {
		// A copy is returned, so a caller changing the insets cannot change this border.
		return (Insets) insets.clone();
	}

	public boolean isBorderOpaque() {
		// Every pixel of the one-pixel border is painted.
		return true;
	}
}
