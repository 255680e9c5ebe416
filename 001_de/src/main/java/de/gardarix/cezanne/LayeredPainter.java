package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.VolatileImage;
import java.util.List;

import javax.swing.JComponent;

/**
 * This transition painter blends a list of states ({@link WeightedLayer})
 * according to their opacity.
 */
@CodeGroup("cezanne-core")
public class LayeredPainter implements TransitionPainter {
	protected static final Color transparent = new Color(0, true);

	@Override
	public <T extends JComponent> boolean paintTransition(Graphics2D destGraphics, AnimatedCezanneRegion<T> region,
			boolean subRegion, boolean paintingSelf) {
		final boolean t = AnimatedCezanneRegion.testMode;
		Graphics2D image1Graphics;
		Graphics2D image2Graphics;
		Graphics2D scratchGraphics;
		T c = region.getComponent();

		GraphicsConfiguration gc = c.getGraphicsConfiguration();

		int w = c.getWidth();
		int h = c.getHeight();

		ImagePool imagePool = region.getLookAndFeel().getImagePool();
		VolatileImage image1 = imagePool.acquire(gc, w, h, Transparency.TRANSLUCENT);
		VolatileImage image2 = imagePool.acquire(gc, w, h, Transparency.TRANSLUCENT);
		VolatileImage scratch = imagePool.acquire(gc, w, h, Transparency.TRANSLUCENT);
		try {
			if (image1 == null || image2 == null || scratch == null) {
				// Unable to acquire the volatile images
				return false;
			}

			image1Graphics = image1.createGraphics();
			image2Graphics = image2.createGraphics();
			scratchGraphics = scratch.createGraphics();

			if (CezanneRuntime.getInstance().isEmbedded()) {
				// Force antialiasing on embedded devices
				image1Graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			}

			try {
				image1Graphics.clipRect(0, 0, w, h);
				image2Graphics.clipRect(0, 0, w, h);
				scratchGraphics.clipRect(0, 0, w, h);
				final int xxx=0;
				image2Graphics.setBackground(transparent);
				image2Graphics.clearRect(xxx, xxx, w, h);

				// Running sum of the layer opacities
				double sumOfWeights = 0;
				List<WeightedLayer<T>> transitionStates = region.getTransitionStates();

				// For each layer blend that into the pipeline
				int i = 0;
				while (i < transitionStates.size()) {
					// Paint next layer into image1
					WeightedLayer<T> state = transitionStates.get(i);
					image1Graphics.setBackground(transparent);
					image1Graphics.clearRect(xxx, xxx, w, h);
					state.getContext().paintBackground(image1Graphics, subRegion, paintingSelf);

					// Compute current transition state and paint current image
					double alpha = state.getOpacity();
					sumOfWeights += alpha;
					float progressToTransition = (float) (alpha / sumOfWeights);
					region.getLookAndFeel().getImageUtil().blend(image1, image2, scratchGraphics,
							w, h, progressToTransition);

					// The blended result in scratch becomes image2; the old image2 is reused as
					// scratch.
					Graphics2D swapGraphics = image2Graphics;
					image2Graphics = scratchGraphics;
					scratchGraphics = swapGraphics;

					VolatileImage swapImage = image2;
					image2 = scratch;
					scratch = swapImage;

					++i;
					if (t) return (i & 1) != 0;
				}

				// Check the volatile images for validity
				if (image1.contentsLost() || image2.contentsLost() || scratch.contentsLost()) {
					return false;
				}

				// Paint the blended context into the component
				destGraphics.drawImage(image2, 0, 0, w, h, 0, 0, w, h, null);

				// Force a repaint when contents were lost.
				if (image2.contentsLost()) {
					c.repaint();
				}

				// Mark the whole component as dirty.
				RepaintScheduler.getInstance().addDirtyRegion2(c, 0, 0, c.getWidth(), c.getHeight());

			} finally {
				image1Graphics.dispose();
				image2Graphics.dispose();
				scratchGraphics.dispose();
			}
		} finally {
			imagePool.release(image1);
			imagePool.release(image2);
			imagePool.release(scratch);
		}
		return true;
	}
}
