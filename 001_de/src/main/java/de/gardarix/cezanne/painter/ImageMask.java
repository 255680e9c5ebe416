package de.gardarix.cezanne.painter;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.image.CezanneImage;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.util.log.Logger;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

/**
 * <p>
 * A {@link ImageMask} is a decision structure for solid areas of images. It's a
 * bitmask which denotes solid or non-solid areas of an
 * {@link CezanneImage}.
 * </p>
 * <p>
 * The alpha value of every pixel in the image decides whether a pixel is a
 * solid area or a transparent one. The alpha threshold is 160.
 * </p>
 */
@CodeGroup("cezanne-core")
public class ImageMask {

	private static final String[] stringTable = { decode(""), decode("") };

	protected static final Logger logger = Logger
			.getLogger(ImageMask.class
					);

	protected CezanneImage image;
	protected Object lastSource;
	protected Dimension size;
	protected int[] bits;

	/**
	 * Creates a new {@link ImageMask} which will use the given source image.
	 * 
	 * @param image
	 *            the {@link CezanneImage} to be used when refreshing the
	 *            mask bits
	 */
	public ImageMask(CezanneImage image) {
		this.image = image;
		this.lastSource = new Object();
	}

	/**
	 * Checks if the source image has changed. If so, the underlying mask is
	 * recreated.
	 * 
	 * @param cc
	 *            the context in which the refresh should occur
	 */
	public void refresh(CezanneContext<?> cc) {
		if (image == null) {
			return;
		}

		synchronized (image) {
			try {
				image.attach(cc);
				Object source = image.getKey();
				if (!CezanneUtil.equals(lastSource, source)) {
					buildMask(cc, image.loadImage2());
					lastSource = source;
				}
			} catch (Exception e) {
				logger.warn(this, stringTable[0], e);
			} finally {
				if (image.isAttached()) {
					try {
						image.release();
					} catch (Exception e) {
						logger.warn(this, stringTable[1], e);
					}
				}
			}
		}
	}

	protected void buildMask(CezanneContext<?> cc, Image image) {
		size = new Dimension(image.getWidth(null), image.getHeight(null));
		BufferedImage buf = new BufferedImage(size.width, size.height,
				BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = buf.createGraphics();
		cc.getImageUtil().prepareGraphics(g2, 0, 0, size.width, size.height);

		g2.drawImage(image, 0, 0, null);
		g2.dispose();
		// extract buffer...
		int[] pixels = ((DataBufferInt) buf.getRaster().getDataBuffer())
				.getData();
		int maxPixels = pixels.length;

		bits = new int[(maxPixels + 31) / 32];

		int pos = 0;
		int i = 0;
		int threshold = 160;
		while (pos < maxPixels) {
			int word = 0;
			// fill one word...
			for (int dot = 0; dot < 32 && pos < maxPixels; dot++) {
				int alpha = pixels[pos++] >>> 24;
				if (alpha >= threshold) {
					// enable the dot
					word |= 1 << dot;
				}
			}
			// store one word
			bits[i++] = word;
		}
	}

	/**
	 * Return the size of the source image as logged internally during the mask
	 * build.
	 * 
	 * @return the dimensions of the source image
	 */
	public Dimension getSize() {
		return size;
	}

	/**
	 * Returns <code>true</code> if the given position is inside a solid area of
	 * the source image.
	 * 
	 * @param x
	 *            the ABSOLUTE x position inside the image
	 * @param y
	 *            the ABSOLUTE y position inside the image
	 * @return <code>true</code> if the given pixel is a solid fill area
	 */
	public boolean isSolidAt(int x, int y) {
		if (x < 0 || x >= size.width || y < 0 || y >= size.height) {
			return false;
		}
		int pos = y * size.width + x;
		int word = pos / 32;
		int bit = pos % 32;

		return (bits[word] >>> bit & 1) != 0;
	}

	/**
	 * XORs every character with a repeating five-value key.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 30;
				break;
			case 1:
				key = 73;
				break;
			case 2:
				key = 82;
				break;
			case 3:
				key = 107;
				break;
			default:
				key = 85;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}
}
