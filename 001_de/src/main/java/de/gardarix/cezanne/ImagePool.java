package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.GraphicsConfiguration;
import java.awt.image.VolatileImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Pool of volatile images used as scratch buffers while painting. Released
 * images are kept and handed out again for the same configuration, size and
 * transparency.
 */
@CodeGroup("cezanne-core")
public class ImagePool {

	/** At most this many released images are kept. */
	protected static final int MAX_POOLED = 8;

	protected final List<VolatileImage> pool = new ArrayList<VolatileImage>();

	public synchronized VolatileImage acquire(final GraphicsConfiguration gc, final int width, final int height,
			final int transparency) {
		for (Iterator<VolatileImage> it = pool.iterator(); it.hasNext();) {
			final VolatileImage image = it.next();
			// A match whose contents were lost but that is still compatible is handed out as well,
			// so callers must repaint the whole image.
			if (image.getWidth() == width && image.getHeight() == height && image.getTransparency() == transparency
					&& image.validate(gc) != VolatileImage.IMAGE_INCOMPATIBLE) {
				it.remove();
				return image;
			}
		}
		// A size of 0 or less yields a 1-pixel extent; such an image never matches a later request
		// for that size, so it is not reused for it.
		return gc.createCompatibleVolatileImage(Math.max(1, width), Math.max(1, height), transparency);
	}

	public synchronized void release(final VolatileImage image) {
		if (image == null) {
			return;
		}
		if (pool.size() >= MAX_POOLED) {
			// When the pool is full, the oldest image is flushed and dropped first, so at most
			// MAX_POOLED images stay kept.
			pool.remove(0).flush();
		}
		pool.add(image);
	}
}
