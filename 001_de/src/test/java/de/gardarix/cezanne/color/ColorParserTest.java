/*
 * Checks parsing of color text in hex and decimal forms, and brightness scaling of colors.
 */
package de.gardarix.cezanne.color;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Color;

import org.junit.jupiter.api.Test;

/**
 * Colors read from theme text and computed from others.
 */
class ColorParserTest {

	@Test
	void parsesHexAndDecimalColors() {
		assertEquals(new Color(0x12, 0x34, 0x56), ColorParser.parse("#123456"));
		// With eight hex digits after 0x, the first pair is alpha: alpha 0x80, then red, green and
		// blue.
		assertEquals(new Color(0x12, 0x34, 0x56, 0x80), ColorParser.parse("0x80123456"));
		assertEquals(new Color(1, 2, 3, 4), ColorParser.parse(" 1, 2, 3, 4 "));
		assertThrows(IllegalArgumentException.class, () -> ColorParser.parse("blue"));
	}

	@Test
	void transformScalesBrightnessAndKeepsAlpha() {
		Color color = new Color(200, 100, 50, 77);
		assertEquals(color, ColorParser.transform(color, 0f, 1f, 1f));
		// Scaling brightness by 0.5 halves red from 200 to 100, while alpha 77 stays.
		Color darker = ColorParser.transform(color, 0f, 1f, 0.5f);
		assertEquals(100, darker.getRed());
		assertEquals(77, darker.getAlpha());
	}
}
