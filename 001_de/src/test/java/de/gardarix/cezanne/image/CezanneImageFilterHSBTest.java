package de.gardarix.cezanne.image;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * How the HSB filter shifts the colors of pixels.
 */
class CezanneImageFilterHSBTest {

	@Test
	void hueShiftWrapsAroundInsteadOfClamping() {
		CezanneImageFilterHSB.HsbFilter filter = new CezanneImageFilterHSB.HsbFilter(0.5f, 1f, 1f);

		// blue (hue 2/3) shifted by one half wraps to hue 1/6, yellow
		assertEquals(0xffffff00, filter.filterRGB(0, 0, 0xff0000ff));
	}
}
