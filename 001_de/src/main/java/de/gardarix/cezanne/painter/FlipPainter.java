/*
 * Mirrors a delegate painter's output and hit-testing along the x and/or y axis within the painted
 * bounds. paintContent flips the Graphics2D transform around the delegate's paint and restores it
 * afterwards, while evaluate mirrors the test point the same way before asking the delegate; plain
 * Graphics are painted unflipped.
 */
package de.gardarix.cezanne.painter;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

/**
 * This {@link FlipPainter} flips the delegation painting routines on
 * horizontal or vertical axis.
 * 
 * @see FlipPainterConfig
 */
@CodeGroup("cezanne-core")
public class FlipPainter extends BasePainter<FlipPainterConfig> {

	private static final long serialVersionUID = 1L;

	public FlipPainter(FlipPainterConfig config) {
		super(config);
	}

	@Override
	public void paintContent(CezanneContext<?> context, Graphics g, int x, int y, int w, int h) {
		AffineTransform atf = null;
		Graphics2D g2 = null;

		boolean flipHorizontal = config.isFlipX();
		boolean flipVertical = config.isFlipY();

		if (flipHorizontal || flipVertical) {
			if (g instanceof Graphics2D) {
				g2 = (Graphics2D) g;
				atf = g2.getTransform();
				// mirror around the center of the bounds in each flipped axis
				g2.translate(flipHorizontal ? x * 2 + w : 0, flipVertical ? y * 2 + h : 0);
				// Translating first, then scaling by -1, maps a coordinate p to 2x+w-p; with x=10,
				// w=100, 10 maps to 110 and 110 to 10.
				g2.scale(flipHorizontal ? -1 : 1, flipVertical ? -1 : 1);
			}
		}

		if (config.getPainter() != null) {
			config.getPainter().paint(context, g, x, y, w, h);
		}

		// Restoring the saved transform keeps the mirror from affecting whatever paints next on
		// this graphics object.
		if (g2 != null && atf != null) {
			g2.setTransform(atf);
		}
	}

	@Override
	public Boolean evaluate(CezanneContext<?> context, Rectangle bounds, int x, int y) {
		if (config.getPainter() == null) {
			return null;
		}

		// Uses the same 2x+w-p mirror as painting, so hit-testing matches the flipped pixels.
		int evalX = config.isFlipX() ? bounds.x * 2 + bounds.width - x : x;
		int evalY = config.isFlipY() ? bounds.y * 2 + bounds.height - y : y;
		return config.getPainter().evaluate(context, bounds, evalX, evalY);
	}
}
