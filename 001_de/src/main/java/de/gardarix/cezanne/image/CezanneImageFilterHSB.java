/*
 * Adjusts an image's hue, saturation and brightness: visit reads a hue shift and two scale factors
 * from the value map, buildKey folds them into the cache key, and filter runs every pixel through
 * the nested HsbFilter. The filtered image comes from a Toolkit image producer chained onto the
 * original's source, so visit must read the settings before filter is called.
 */
package de.gardarix.cezanne.image;

import de.gardarix.cezanne.StringValueMap;
import de.gardarix.cezanne.cache.CacheKey;
import de.gardarix.cezanne.cache.ImageCache;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;

import javax.swing.ImageIcon;

/**
 * <b>Filters image using HSB filter</b>
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezanneImageFilterHSB extends CezanneAbstractImageFilter {

	protected float hue;
	protected float saturation;
	protected float brightness;

	// keys looked up in the value map, stored XOR-encoded
	private static final String[] KEYS = {
		decode(""),
		decode(""),
		decode("")
	};

	/**
	 * Reverses the XOR encoding of the key strings: each character is XORed with one of five masks
	 * chosen by its index modulo 5, so encoding and decoding are the same operation, and the
	 * result is interned.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 5) {
				case 0:
					mask = 52;
					break;
				case 1:
					mask = 93;
					break;
				case 2:
					mask = 8;
					break;
				case 3:
					mask = 112;
					break;
				default:
					mask = 123;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}

	@Override
	public void visit(StringValueMap vo) {
		super.visit(vo);
		// KEYS[1] holds the hue shift and KEYS[0] the brightness scale; the fallbacks 0, 1 and 1
		// mean no hue shift and unscaled saturation and brightness.
		hue = parseFloatOr(vo.remove(KEYS[1]), 0);
		saturation = parseFloatOr(vo.remove(KEYS[2]), 1);
		brightness = parseFloatOr(vo.remove(KEYS[0]), 1);
	}

	@Override
	protected Object buildKey(CacheKey key) {
		super.buildKey(key);
		// Adding all three settings gives the same source image filtered with different values its
		// own cache entry.
		key.addPart(hue);
		key.addPart(saturation);
		key.addPart(brightness);
		return key;
	}

	@Override
	public Image filter(ImageCache cache, Image original) {
		if (original == null) {
			return null;
		}
		HsbFilter filter = new HsbFilter(hue, saturation, brightness);
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		ImageProducer producer = new FilteredImageSource(original.getSource(),
			filter);
		Image filtered = toolkit.createImage(producer);
		ImageIcon icon = new ImageIcon(filtered); // forces loading
		return filtered;
	}

	public static class HsbFilter extends RGBImageFilter {

		protected static final ColorModel defaultModel = ColorModel.getRGBdefault();
		protected float hueShift;
		protected float saturationScale;
		protected float brightnessScale;
		/**
		 * Scratch buffer reused for every pixel this filter instance processes, so no array is
		 * allocated per call.
		 */
		protected float[] hsb = new float[3];

		public HsbFilter(float hueShift, float saturationScale,
			float brightnessScale) {
			this.hueShift = hueShift;
			this.saturationScale = saturationScale;
			this.brightnessScale = brightnessScale;
		}

		@Override
		public int filterRGB(int x, int y, int rgb) {
			int red = defaultModel.getRed(rgb);
			int green = defaultModel.getGreen(rgb);
			int blue = defaultModel.getBlue(rgb);
			int alpha = rgb & 0xff000000;
			Color.RGBtoHSB(red, green, blue, hsb);
			hsb[0] = hsb[0] + hueShift;
			// Wraps the shifted hue back into [0, 1): 0.9 + 0.3 = 1.2 becomes 0.2, and 0.1 - 0.3 =
			// -0.2 becomes 0.8 because floor(-0.2) is -1.
			hsb[0] = hsb[0] - (float) Math.floor(hsb[0]);

			hsb[1] = hsb[1] * saturationScale;
			// Scaling can leave [0, 1], for example 0.6 * 2 = 1.2, which clamp cuts back to 1.
			hsb[1] = clamp(hsb[1]);

			hsb[2] = hsb[2] * brightnessScale;
			hsb[2] = clamp(hsb[2]);

			// HSBtoRGB returns an opaque pixel, so its alpha byte is masked off and the original
			// alpha saved above is put back.
			return alpha | Color.HSBtoRGB(hsb[0], hsb[1], hsb[2]) & 0x00ffffff;
		}

		protected float clamp(float value) {
			if (value < 0) {
				return 0;
			} else if (value > 1) {
				return 1;
			} else {
				return value;
			}
		}
	}
}
