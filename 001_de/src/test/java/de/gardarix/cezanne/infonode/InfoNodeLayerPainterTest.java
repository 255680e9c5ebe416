/*
 * Checks that the painter passes the area it is asked to paint to the region's paintLayer
 * unchanged, with a region that records each call instead of painting.
 */
package de.gardarix.cezanne.infonode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.gardarix.cezanne.AnimatedCezanneRegion;
import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneLookAndFeel;
import de.gardarix.cezanne.PaintLayer;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

import net.infonode.util.Direction;

import org.junit.jupiter.api.Test;

/**
 * How the painter InfoNode components are given paints the layers of a region.
 */
class InfoNodeLayerPainterTest {

	@Test
	void layersArePaintedInTheRequestedArea() {
		List<Rectangle> painted = new ArrayList<Rectangle>();
		// This anonymous region has no look and feel and overrides paintLayer, so only the
		// rectangles passed to it are observed.
		CezanneContext<?> context = new AnimatedCezanneRegion<JComponent>((CezanneLookAndFeel) null, null) {
			@Override
			public void paintLayer(PaintLayer layer, Graphics g, int x, int y, int w, int h) {
				painted.add(new Rectangle(x, y, w, h));
			}
		};

		// The area is 5, 7, 20 by 10 on a 40 by 40 image, painted toward the right with both flags
		// off.
		new InfoNodeLayerPainter(context, PaintLayer.BACKGROUND).paint(new JPanel(),
				new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB).getGraphics(), 5, 7, 20, 10, Direction.RIGHT, false, false);

		// Exactly one call with the very same rectangle: no offset, no split and no second layer
		// call.
		assertEquals(List.of(new Rectangle(5, 7, 20, 10)), painted);
	}
}
