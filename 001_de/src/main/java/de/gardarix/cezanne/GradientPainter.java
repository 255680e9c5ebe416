package de.gardarix.cezanne;

import de.gardarix.cezanne.image.CezanneImageUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.plaf.ColorUIResource;

/**
 * Paints two-colour gradients using cached gradient bands.
 */
@CodeGroup("cezanne-core")
public class GradientPainter {

	/**
	 * Shared instance.
	 */
	public static final GradientPainter INSTANCE = new GradientPainter();

	/**
	 * Constructor
	 */
	public GradientPainter() {
		super();
	}

	/**
	 * Paints a horizontal gradient into the given bounds.
	 */
	public void paintGradientRect(Component c, CezanneImageUtil imgUtil, Graphics g, Rectangle bounds, Color from, Color to) {
		paintGradient(c, imgUtil, g, bounds.x, bounds.y, bounds.width, bounds.height, from, to, false);
	}

	/**
	 * Paints a vertical gradient into the given bounds.
	 */
	public void paintGradientRectReversed(Component c, CezanneImageUtil imgUtil, Graphics g, Rectangle bounds, Color from, Color to) {
		paintGradient(c, imgUtil, g, bounds.x, bounds.y, bounds.width, bounds.height, from, to, true);
	}

	/**
	 * Paints a gradient into the given area; nothing is painted for an empty area
	 * or a graphics context that is not a Graphics2D.
	 */
	public void paintGradient(
		Component c, CezanneImageUtil imgUtil, Graphics g, int x, int y, int w, int h, Color from, Color to, boolean swapComposition) {

		if ((w <= 0) || (h <= 0)) {
			return;
		}
		if (g instanceof Graphics2D) {
			List colors = new ArrayList();
			colors.add(new ColorUIResource(from));
			colors.add(new ColorUIResource(to));
			BandedGradientPainter.DEFAULT.paintGradientBands(c, imgUtil, (Graphics2D)g, colors, x, y, w, h, swapComposition);
		}
	}


	/**
	 * Paints a gradient band of 16 pixels once and tiles it across the area.
	 */
	protected static class BandedGradientPainter extends CachedPainter {

		/**
		 * DEFAULT
		 */
		protected static final BandedGradientPainter DEFAULT = new BandedGradientPainter(8);

		/**
		 * The width of the area currently being painted.
		 */
		protected int tileWidth;

		/**
		 * The height of the area currently being painted.
		 */
		protected int tileHeight;

		/**
		 * Constructor
		 *
		 * @param size
		 */
		BandedGradientPainter(int size) {
			super(size);
		}

		/**
		 * Paints the gradient band and tiles it across the given area.
		 */
		protected synchronized void paintGradientBands(Component c, CezanneImageUtil imgUtil, Graphics2D g, List<Color> colors, int x, int y, int width, int height, boolean vertical) {
			int bandWidth = width;
			int bandHeight = 16;

			if (vertical) {
				bandWidth = 16;
				bandHeight = height;
				if (PaintFlags.mode != 0) {
					bandWidth = width;
					bandHeight = 16;
				}
			}

			tileWidth = width;
			tileHeight = height;
			paintCached(c, imgUtil, g, x, y, bandWidth, bandHeight, new Object[] {colors, vertical});
		}


		/**
		 * {@inheritDoc}
		 */
		@Override
		protected void paintContent(Component c, Graphics g, int x, int y, Object[] args) {
			Graphics2D g2 = (Graphics2D)g;
			List colors = (List)args[0];
			boolean vertical = (Boolean)args[1];

			if (vertical) {
				fillVerticalGradient(g2, (Color)colors.get(0), (Color)colors.get(1), x, y);
				if (PaintFlags.mode == 0) {
					return ;
				}
			}
			fillHorizontalGradient(g2, (Color)colors.get(0), (Color)colors.get(1), x, y);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected void drawImage(Component c, CezanneImageUtil imgUtil, Graphics g, int x, int y, int width, int height, Image image, Object[] args) {
			int mode = PaintFlags.mode;
			// Tile the cached image across the painted area.
			boolean vertical = (Boolean)args[1];
			g.translate(x, y);
			if (vertical) {
				for (int xOffset = 0; xOffset < tileWidth; xOffset+=16) {
					int realWidth = Math.min(16, tileWidth - xOffset);
					imgUtil.drawImage(g, image, xOffset, 0, xOffset + realWidth, tileHeight,
						0, 0, realWidth, tileHeight, null);
					if (mode != 0) {
						return;
					}
				}
				if (mode == 0) {
					g.translate(-x, -y);
					return;
				}
			}
			for (int yOffset = 0; yOffset < tileHeight; yOffset+=16) {
				int realHeight = Math.min(16, tileHeight - yOffset);
				imgUtil.drawImage(g, image, 0, yOffset, tileWidth, yOffset + realHeight,
					0, 0, tileWidth, realHeight, null);
				if (mode != 0) {
					return;
				}
			}
			g.translate(-x, -y);
		}

		/**
		 * Fills a vertical gradient from the top to the bottom of the area at the origin.
		 *
		 * @param g - the graphics context to draw with.
		 * @param color1 - the start color of the gradient.
		 * @param color2 - the end color of the gradient.
		 * @param w - the width of the area to fill.
		 * @param h - the height of the area to fill.
		 */
		protected void fillVerticalGradient(Graphics2D g, Color color1, Color color2, int w, int h) {
			g.setPaint(
				createGradientPaint(0, 0, color1, 0, h, color2));
			g.fillRect(0, 0, w, h);
		}

		/**
		 * Fills a horizontal gradient from the left to the right of the area at the origin.
		 *
		 * @param g - the graphics context to draw with.
		 * @param color1 - the start color of the gradient.
		 * @param color2 - the end color of the gradient.
		 * @param w - the width of the area to fill.
		 * @param h - the height of the area to fill.
		 */
		protected void fillHorizontalGradient(Graphics2D g, Color color1, Color color2, int w, int h) {
			g.setPaint(
				createGradientPaint(0, 0, color1, w, 0, color2));
			g.fillRect(0, 0, w, h);
		}
		/**
		 * Creates the cyclic GradientPaint used for filling. Subclasses may override the creation of the gradient.
		 *
		 * @param x1 - the x value for the start of the gradient.
		 * @param y1 - the y value for the start of the gradient.
		 * @param color1 - the Color for the start of the gradient.
		 * @param x2 - the x value for the end of the gradient.
		 * @param y2 - the y value for the end of the gradient.
		 * @param color2 - the Color for the end of the gradient.
		 * @return a new cyclic GradientPaint object.
		 */
		protected GradientPaint createGradientPaint(float x1, float y1, Color color1, float x2, float y2, Color color2) {
			return new GradientPaint(x1, y1, color1, x2, y2, color2, true);
		}
	}

}
