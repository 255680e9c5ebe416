package de.gardarix.cezanne.color;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

/**
 * Reads colors from theme text and computes colors and images from others.
 */
@CodeGroup("cezanne-core")
public class ColorParser {

	/**
	 * Parses a color: <code>#RRGGBB</code> or <code>#AARRGGBB</code> (also with
	 * <code>0x</code> instead of <code>#</code>), or decimal
	 * <code>r,g,b</code> or <code>r,g,b,a</code>.
	 *
	 * @throws IllegalArgumentException if the text is no color
	 */
	public static Color parse(final String text) {
		// A null text throws NullPointerException here, before the try.
		final String t = text.trim();
		try {
			if (t.startsWith("#") || t.startsWith("0x") || t.startsWith("0X")) {
				final String hex = t.substring(t.startsWith("#") ? 1 : 2);
				// Parsed as long because eight hex digits such as "80FF0000" exceed int; the cast
				// keeps the low 32 bits, so alpha is 0x80.
				final long value = Long.parseLong(hex, 16);
				// Other lengths, such as "#FFF", fall through to the exception at the end.
				if (hex.length() == 6) {
					// This constructor ignores the top byte; alpha is 255.
					return new Color((int) value);
				}
				if (hex.length() == 8) {
					return new Color((int) value, true);
				}
			} else {
				final String[] parts = t.split(",");
				if (parts.length == 3 || parts.length == 4) {
					// Values outside 0 to 255 make the Color constructor throw, which is wrapped
					// below.
					return new Color(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
							Integer.parseInt(parts[2].trim()), parts.length == 4 ? Integer.parseInt(parts[3].trim()) : 255);
				}
			}
		} catch (RuntimeException e) {
			throw new IllegalArgumentException(text, e);
		}
		throw new IllegalArgumentException(text);
	}

	/**
	 * Returns the color with its hue shifted and its saturation and brightness
	 * multiplied (0, 1, 1 leave it as it is); alpha is kept.
	 */
	public static Color transform(final Color color, final float hueShift, final float saturationFactor,
			final float brightnessFactor) {
		if (color == null) {
			return null;
		}
		final float[] hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
		final float h = hsb[0] + hueShift;
		final float s = Math.max(0f, Math.min(1f, hsb[1] * saturationFactor));
		final float b = Math.max(0f, Math.min(1f, hsb[2] * brightnessFactor));
		// Wraps the hue into [0, 1): 0.9 + 0.2 = 1.1 becomes 0.1. Saturation and brightness are
		// clamped above.
		final int rgb = Color.HSBtoRGB(h - (float) Math.floor(h), s, b);
		// HSBtoRGB gives alpha 255, so the alpha of the input is put back.
		return new Color((color.getAlpha() << 24) | (rgb & 0xffffff), true);
	}

	/**
	 * Paints the image anew in the three colors: the red, green and blue channel
	 * of each pixel give the share of the first, second and third color; the
	 * alpha of the pixel is kept.
	 */
	public static Image replaceChannels(final GraphicsConfiguration gc, final Image source, final Color first,
			final Color second, final Color third) {
		final int w = source.getWidth(null);
		final int h = source.getHeight(null);
		// Copied into an ARGB buffer so that getRGB works for any Image type. An image not yet
		// loaded reports -1 as its size, and the constructor throws.
		final BufferedImage src = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		final Graphics2D g = src.createGraphics();
		g.drawImage(source, 0, 0, null);
		g.dispose();
		final BufferedImage ret = gc != null ? gc.createCompatibleImage(w, h, Transparency.TRANSLUCENT)
				: new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		final Color[] colors = { first, second, third };
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				final int p = src.getRGB(x, y);
				final int[] shares = { (p >> 16) & 0xff, (p >> 8) & 0xff, p & 0xff };
				int r = 0;
				int gr = 0;
				int b = 0;
				for (int i = 0; i < 3; i++) {
					if (colors[i] != null) {
						r += colors[i].getRed() * shares[i];
						gr += colors[i].getGreen() * shares[i];
						b += colors[i].getBlue() * shares[i];
					}
				}
				// Each channel is the sum of color times share, divided by 255 and capped.
				// Example: pixel (255, 128, 0) with red first and white second gives r = (255*255
				// + 255*128)/255 = 383, capped to 255, and g = b = 128. A null color adds nothing.
				ret.setRGB(x, y, (p & 0xff000000) | (Math.min(255, r / 255) << 16) | (Math.min(255, gr / 255) << 8)
						| Math.min(255, b / 255));
			}
		}
		return ret;
	}
}
