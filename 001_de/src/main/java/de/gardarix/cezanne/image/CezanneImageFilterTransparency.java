/*
 * Makes an image more transparent by a fixed fraction: visit reads that fraction from the value
 * map, buildKey adds it to the cache key, and filter streams the original's pixels through the
 * nested TransparencyFilter via a Toolkit image producer.
 */
package de.gardarix.cezanne.image;

import de.gardarix.cezanne.StringValueMap;
import de.gardarix.cezanne.cache.CacheKey;
import de.gardarix.cezanne.cache.ImageCache;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;

import javax.swing.ImageIcon;

@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezanneImageFilterTransparency extends CezanneAbstractImageFilter {

	protected float alpha;

	// key looked up in the value map, stored XOR-encoded
	private static final String KEY = decode("");

	/**
	 * Undoes the XOR encoding of KEY with a cycle of five masks picked by index modulo 5, then
	 * interns the result.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 5) {
				case 0:
					mask = 107;
					break;
				case 1:
					mask = 92;
					break;
				case 2:
					mask = 69;
					break;
				case 3:
					mask = 120;
					break;
				default:
					mask = 116;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}

	@Override
	public void visit(StringValueMap vo) {
		super.visit(vo);
		// A fallback of 0 leaves every pixel's alpha as it was.
		alpha = parseFloatOr(vo.remove(KEY), 0);
	}

	@Override
	protected Object buildKey(CacheKey key) {
		super.buildKey(key);
		key.addPart(alpha);
		return key;
	}

	@Override
	public Image filter(ImageCache cache, Image original) {
		if (original == null) {
			return null;
		}
		TransparencyFilter filter = new TransparencyFilter(alpha);
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		ImageProducer producer = new FilteredImageSource(original.getSource(),
			filter);
		Image filtered = toolkit.createImage(producer);
		ImageIcon icon = new ImageIcon(filtered); // forces loading
		return filtered;
	}

	public static class TransparencyFilter extends RGBImageFilter {

		protected float alpha;

		public TransparencyFilter(float alpha) {
			this.alpha = alpha;
		}

		@Override
		public int filterRGB(int x, int y, int rgb) {
			// The mask after the shift strips sign extension from pixels with the top bit set; the
			// alpha byte is then scaled by 1 - alpha and truncated, so alpha 200 with 0.25 becomes
			// 150 and 255 with 0.5 becomes 127.
			int modifiedAlpha = (int) (((rgb >> 24) & 0xff) * (1f - alpha));
			return (rgb & 0x00ffffff) | (modifiedAlpha << 24);
		}
	}
}
