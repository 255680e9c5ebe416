package de.gardarix.cezanne;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * How a cached painter finds its stored images again.
 */
class CachedPainterTest {

	@Test
	void cacheEntryMatchesKeysContainingNull() {
		CachedPainter.ImageCache.CacheEntry entry = new CachedPainter.ImageCache.CacheEntry(null, 4, 4, new Object[] { null, "a" });

		assertTrue(entry.matches(null, 4, 4, new Object[] { null, "a" }));
	}
}
