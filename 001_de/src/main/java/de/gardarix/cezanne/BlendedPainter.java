/*
 * Draws a region's transition by compositing its weighted layers. For each layer, the saved base
 * image is restored into a scratch buffer and the layer's background is painted on top. That
 * buffer is then folded into a running blend, which is finally drawn into the target graphics.
 * Three pooled volatile images are acquired per call and released in the finally block.
 */
package de.gardarix.cezanne;

import de.gardarix.cezanne.sun.CezanneSunInternals;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.image.VolatileImage;
import java.util.List;

import javax.swing.JComponent;

/**
 * Paints transitions by blending the transition states of a region.
 */
@CodeGroup("cezanne-core")
public class BlendedPainter implements TransitionPainter {

	@Override
	public <T extends JComponent> boolean paintTransition(final Graphics2D g,
			final AnimatedCezanneRegion<T> region,
			final boolean active, final boolean k) {
		// Without an Image as the saved state there is nothing to restore each layer from, so the
		// transition is reported as not painted.
		final Object imageToken = CezanneSunInternals.get().saveGraphicsState(g);
		if (!(imageToken instanceof Image)) {
			return false;
		}

		final Image image = (Image) imageToken;
		if (image instanceof BufferedImage) {
			image.flush();
		}

		final Point point = new Point();
		CezanneSunInternals.get().renderAtPoint(g, point);

		boolean transitionPainted = false;

		final JComponent component = region.getComponent();
		final GraphicsConfiguration configuration
				= component.getGraphicsConfiguration();
		final int width = component.getWidth();
		final int height = component.getHeight();
		final ImagePool iPool = region.getLookAndFeel().getImagePool();
		// All three buffers match the component size; if any cannot be acquired, nothing is drawn
		// and false is returned.
		final VolatileImage backImage = iPool.acquire(configuration, width, height, 1);
		VolatileImage currentImage = iPool.acquire(configuration, width, height, 1);
		VolatileImage mixedImage = iPool.acquire(configuration, width, height, 1);
		try {
			if (backImage != null && currentImage != null && mixedImage != null) {
				double opacity = 0;
				final List<WeightedLayer<T>> states = region.getTransitionStates();
				for (int i = 0; i < states.size(); i++) {
					final WeightedLayer ls = states.get(i);

					final Graphics2D restoreGraphics = backImage.createGraphics();
					try {
						restoreGraphics.setRenderingHints(g.getRenderingHints());
						restoreGraphics.clipRect(0, 0, width, height);
						restoreGraphics.drawImage(image, -point.x, -point.y, null);

						ls.getContext().paintBackground(restoreGraphics, active, k);
					} finally {
						restoreGraphics.dispose();
					}

					final Graphics2D graphics = mixedImage.createGraphics();
					try {
						graphics.clipRect(0, 0, width, height);

						final double newOpacity = ls.getOpacity();
						opacity += newOpacity;
						// The first layer seeds the blend unchanged. Each later layer is mixed in
						// at its share of the running opacity total, e.g. opacities 0.25 then 0.75
						// give a factor of 0.75 / 1.0 = 0.75.
						if (i == 0) {
							graphics.drawImage(backImage, 0, 0, null);
						} else {
							region.getLookAndFeel().getImageUtil().blend(
									backImage, currentImage, graphics,
									width, height, (float) (newOpacity / opacity));
						}
					} finally {
						graphics.dispose();
					}
					// Swapping leaves the newest blend in currentImage and frees the previous one
					// to be overwritten in the next round.
					final VolatileImage swapImage = currentImage;
					//noinspection SuspiciousNameCombination
					currentImage = mixedImage;
					mixedImage = swapImage;
				}

				// Volatile contents can be lost at any time, so the result is used only if all
				// buffers survived; a loss during the final draw triggers a repaint.
				if (!backImage.contentsLost() && !currentImage.contentsLost()
						&& !mixedImage.contentsLost()) {
					g.drawImage(currentImage, 0, 0, width, height,
							0, 0, width, height, null);
					if (currentImage.contentsLost()) {
						component.repaint();
					}
					transitionPainted = true;
					RepaintScheduler.getInstance().mergeDirtyRegion(
							component, 0, 0,
							component.getWidth(), component.getHeight());
				}
			}
		} finally {
			iPool.release(backImage);
			iPool.release(currentImage);
			iPool.release(mixedImage);
		}
		return transitionPainted;
	}
}
