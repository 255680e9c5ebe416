/*
 * Checks that a flip painter with x flipping on but no delegate leaves the transform of the
 * graphics as it found it.
 */
package de.gardarix.cezanne.painter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/**
 * A flip painter mirrors its delegate painter.
 */
class FlipPainterTest {

	@Test
	void paintsNothingWithoutADelegatePainter() {
		FlipPainterConfig config = new FlipPainterConfig();
		config.setFlipX(true);
		Graphics2D g = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB).createGraphics();
		// Graphics2D returns a copy of its transform, so this snapshot is not changed by the
		// paint.
		AffineTransform before = g.getTransform();

		new FlipPainter(config).paint(null, g, 2, 2, 4, 4);

		assertEquals(before, g.getTransform());
		g.dispose();
	}
}
