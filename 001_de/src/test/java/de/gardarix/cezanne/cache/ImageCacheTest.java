/*
 * Checks that the default image cache returns stored images, counts their bytes, and drops them
 * after a wait or on clear.
 */
package de.gardarix.cezanne.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/**
 * The images cached while painting.
 */
class ImageCacheTest {

	@Test
	void keepsImagesUntilTheyTimeOutOrAreCleared() throws Exception {
		CezanneDefaultImageCache cache = new CezanneDefaultImageCache(4, 200);
		BufferedImage image = new BufferedImage(2, 3, BufferedImage.TYPE_INT_ARGB);
		cache.put("a", image);
		assertSame(image, cache.get("a"));
		// A 2 by 3 image at 4 bytes per pixel counts as 24.
		assertEquals(2 * 3 * 4, cache.getTotalSize());

		Thread.sleep(400);
		// After the wait the entry is gone, and its bytes leave the total.
		assertNull(cache.get("a"));
		assertEquals(0, cache.getTotalSize());

		cache.put("b", image);
		cache.clear();
		assertNull(cache.get("b"));
	}
}
