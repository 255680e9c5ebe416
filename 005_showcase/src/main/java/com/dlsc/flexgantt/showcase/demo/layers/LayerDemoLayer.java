/*
 * A numbered, coloured layer that is at the same time its own 16-pixel icon, so one object serves
 * both as the chart layer, named "Layer " plus its number, and as the picture of that layer.
 */
package com.dlsc.flexgantt.showcase.demo.layers;

import com.dlsc.flexgantt.model.gantt.Layer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

/**
 * A numbered, coloured layer of the layer demo. The layer is also its own icon: a square in
 * the layer colour showing the layer number.
 */
public class LayerDemoLayer extends Layer implements Icon {

	private static final int ICON_SIZE = 16;

	private int number;

	private Color color;

	public LayerDemoLayer(int number, Color color) {
		super("Layer " + number);
		this.number = number;
		this.color = color;
	}

	public int getNumber() {
		return number;
	}

	public Color getColor() {
		return color;
	}

	public int getIconWidth() {
		return ICON_SIZE;
	}

	public int getIconHeight() {
		return ICON_SIZE;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		// Draws on a copy of the graphics so the colour, font and hint set here do not leak to the
		// caller; the copy is disposed at the end.
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2d.setColor(color);
		g2d.fillRect(x, y, ICON_SIZE, ICON_SIZE);
		g2d.setColor(Color.DARK_GRAY);
		// drawRect covers width plus one pixel, so size minus one keeps the border inside the
		// filled square.
		g2d.drawRect(x, y, ICON_SIZE - 1, ICON_SIZE - 1);
		g2d.setColor(Color.WHITE);
		g2d.setFont(new Font("helvetica", Font.BOLD, 11));
		String text = Integer.toString(number);
		int w = g2d.getFontMetrics().stringWidth(text);
		int a = g2d.getFontMetrics().getAscent();
		// Centres the number; with a text width of, say, 7 and an ascent of 11, x is offset by (16
		// - 7) / 2 = 4 and the baseline lies at y + (16 + 11) / 2 - 1 = y + 12.
		g2d.drawString(text, x + (ICON_SIZE - w) / 2, y + (ICON_SIZE + a) / 2 - 1);
		g2d.dispose();
	}
}
