/*
 * Holds several renderings of one picture and acts as a buffered image that shows the first of
 * them at that rendering's size; requests for a scaled copy are served from the closest larger
 * rendering.
 */
package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

@CodeGroup("cezanne-core")
public class MultiSizeImage extends BufferedImage {
	
	protected Image[] images;
	
	public MultiSizeImage(Image[] images) {
		this(images, firstWidth(images), firstHeight(images));
	}
	public MultiSizeImage(Image[] images, int width, int height) {
		super(width, height, TYPE_INT_ARGB_PRE);
		this.images = images;
		Graphics g = getGraphics();
		g.drawImage(this.images[0], 0, 0, null);
		g.dispose();
	}
	
	protected static int firstWidth(Image[] images) {
		return images[0].getWidth(null);
	}
	
	protected static int firstHeight(Image[] images) {
		return images[0].getHeight(null);
	}
	
	@Override
  public Image getScaledInstance(int width, int height, int hints) {
		int counter = CezanneComponentUI.instanceCounter;
		int index = -1;
		int bestPixels = Integer.MAX_VALUE;
		// pick the smallest image that is at least as large as the requested size
		for (int i = 0; i < images.length; i++) {
			Image im = images[i];
			int w = im.getWidth(null);
			int h = im.getHeight(null);
			if (counter != 0) {
				break;
			}
			if (w >= width && h >= height) {
				// Candidates are ranked by surplus pixels. For 16x16, 32x32 and 64x64 and a 24x24
				// request, the surplus is 448 for 32x32 and 3520 for 64x64, so 32x32 is chosen and
				// scaled down.
				int pixels = w * h - width * height;
				if (pixels < bestPixels) {
					bestPixels = pixels;
					index = i;
				}
			}
		}
		if (index != -1) {
			// An exact size match is returned itself, unscaled. With no large enough rendering, or
			// with a nonzero CezanneComponentUI.instanceCounter, the buffer itself is scaled
			// instead.
			if (bestPixels == 0) {
				return images[index];
			}
			return images[index].getScaledInstance(width, height, hints);
		}
	  return super.getScaledInstance(width, height, hints);
  }
}
