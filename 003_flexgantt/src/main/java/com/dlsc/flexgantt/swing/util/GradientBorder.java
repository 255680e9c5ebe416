package com.dlsc.flexgantt.swing.util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Stroke;

import javax.swing.border.Border;

/** Class used to paint a gradient background and a border. */
public class GradientBorder implements Border {

	/** Insets of this border. */
	private Insets insets = new Insets(4, 4, 4, 4);

	/** Color of the border. */
	private Color lineColor = new Color(255, 235, 155).darker();

	/** Start color of the gradient. */
	private Color backgroundColor1 = new Color(255, 255, 235);

	/** End color of the gradient. */
	private Color backgroundColor2 = new Color(255, 255, 155);

	/**
	 * @see javax.swing.border.Border#isBorderOpaque()
	 */
	@Override
	public boolean isBorderOpaque() {
		// This returns false because the border paints a gradient instead of a solid opaque area.
		return false;
	}

	/**
	 * @see javax.swing.border.Border#paintBorder(java.awt.Component,
	 *      java.awt.Graphics, int, int, int, int)
	 */
	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Graphics2D g2d = (Graphics2D) g;

		// The gradient runs from y=0 to the given height rather than from y, so the fill matches
		// the bounds only when y is 0.
		g2d.setPaint(new GradientPaint(0, 0, backgroundColor1, 0, height, backgroundColor2));
		// The fill covers the area inside the insets as well, so this border also paints the
		// component's background.
		g2d.fillRect(x, y, width - 1, height - 1);

		g2d.setColor(lineColor);

		// The caller's stroke is saved and restored so this fixed 1-pixel outline does not affect
		// later painting.
		Stroke stroke = g2d.getStroke();
		g2d.setStroke(new BasicStroke(1.0f));
		g2d.drawRect(x, y, width - 1, height - 1);
		g2d.setStroke(stroke);
	}

	/**
	 * @see javax.swing.border.Border#getBorderInsets(java.awt.Component)
	 */
	@Override
	public Insets getBorderInsets(Component c) {
		return insets;
	}

	/**
	 * Returns the start color of the gradient.
	 * 
	 * @return start color of the gradient
	 */
	public Color getBackgroundColor1() {
		return backgroundColor1;
	}

	/**
	 * Sets the start color of the gradient.
	 * 
	 * @param color
	 *            new start color of the gradient
	 */
	public void setBackgroundColor1(Color color) {
		backgroundColor1 = color;
	}

	/**
	 * Returns the end color of the gradient.
	 * 
	 * @return end color of the gradient
	 */
	public Color getBackgroundColor2() {
		return backgroundColor2;
	}

	/**
	 * Sets the end color of the gradient.
	 * 
	 * @param color
	 *            new end color of the gradient
	 */
	public void setBackgroundColor2(Color color) {
		backgroundColor2 = color;
	}

	/**
	 * Returns the border color.
	 * 
	 * @return border color
	 */
	public Color getLineColor() {
		return lineColor;
	}

	/**
	 * Sets the border color.
	 * 
	 * @param color
	 *            new border color
	 */
	public void setLineColor(Color color) {
		lineColor = color;
	}
}
