/*
 * Checks that a shape painter with a shape but no delegate restores the clip it found, so no clip
 * to the shape is left on the graphics.
 */
package de.gardarix.cezanne.painter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/**
 * A shape painter clips its delegate painter against the shape.
 */
class ShapePainterTest {

	@Test
	void paintsNothingWithoutADelegatePainter() {
		ShapePainterConfig config = new ShapePainterConfig();
		// The shape is the painted bounds themselves, here 2, 2, 4 by 4, which lie inside the 8 by
		// 8 clip.
		config.setShape((context, bounds) -> new Rectangle(bounds));
		BufferedImage image = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		Rectangle clip = new Rectangle(0, 0, 8, 8);
		g.setClip(clip);

		new ShapePainter(config).paint(null, g, 2, 2, 4, 4);

		assertEquals(clip, g.getClipBounds());
		g.dispose();
	}
}
