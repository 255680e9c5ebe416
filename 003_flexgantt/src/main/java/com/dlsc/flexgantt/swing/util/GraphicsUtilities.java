package com.dlsc.flexgantt.swing.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;

/**
 * Static drawing helpers.
 */
public final class GraphicsUtilities {

	/** Height of the shadow drawn by drawDropShadow. */
	private static final int SHADOW_SIZE = 8;

	private GraphicsUtilities() {
	}

	/**
	 * Draws a horizontal drop shadow below the given line: a band that fades
	 * from the component's foreground colour (half transparent) to fully
	 * transparent.
	 *
	 * @param c
	 *            the component drawn on, supplies the shadow colour
	 * @param g
	 *            the graphics to draw with
	 * @param x
	 *            where the shadow starts
	 * @param y
	 *            the line below which the shadow is drawn
	 * @param width
	 *            the width of the shadow
	 */
	public static void drawDropShadow(Component c, Graphics2D g, int x, int y, int width) {
		// A component without a foreground colour gets a black shadow.
		Color base = c.getForeground() != null ? c.getForeground() : Color.BLACK;
		// Alpha 96 of 255 at line y, fading to 0 at y + SHADOW_SIZE. The filled rectangle covers
		// exactly that span, e.g. y = 40 gives rows 40 to 47.
		Color dark = new Color(base.getRed(), base.getGreen(), base.getBlue(), 96);
		Color clear = new Color(base.getRed(), base.getGreen(), base.getBlue(), 0);
		// The caller's paint is put back afterwards, so its later drawing is not done with the
		// gradient.
		Paint oldPaint = g.getPaint();
		g.setPaint(new GradientPaint(x, y, dark, x, y + SHADOW_SIZE, clear));
		g.fillRect(x, y, width, SHADOW_SIZE);
		g.setPaint(oldPaint);
	}
}
