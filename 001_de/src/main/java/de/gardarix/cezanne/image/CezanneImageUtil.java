package de.gardarix.cezanne.image;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Image helpers of a look and feel: loading, creating compatible images,
 * drawing, blending and scaling.
 */
@CodeGroup("cezanne-core")
public class CezanneImageUtil {

	/**
	 * Returns the graphics configuration images for the context's component are
	 * made for: the component's, else the default screen's.
	 */
	public GraphicsConfiguration getConfiguration(final CezanneContext<?> context) {
		final Component c = context == null ? null : context.getComponent();
		final GraphicsConfiguration gc = c == null ? null : c.getGraphicsConfiguration();
		if (gc != null) {
			return gc;
		}
		// Headless, there is no screen device; asking for one would throw HeadlessException.
		if (GraphicsEnvironment.isHeadless()) {
			return null;
		}
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
	}

	public BufferedImage createCompatibleBufferedImage(final CezanneContext<?> context, final int width, final int height,
			final int transparency) {
		final GraphicsConfiguration gc = getConfiguration(context);
		if (gc == null) {
			// Without a configuration, OPAQUE gets an RGB image, and every other transparency gets
			// ARGB.
			return new BufferedImage(width, height,
					transparency == java.awt.Transparency.OPAQUE ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
		}
		return gc.createCompatibleImage(width, height, transparency);
	}

	public Image loadImage(final URL url) {
		if (url == null) {
			return null;
		}
		try {
			final Image image = ImageIO.read(url);
			// ImageIO.read returns null when no reader knows the format; the Toolkit image is then
			// passed through ImageIcon, which waits for it to load. An IOException gives null.
			return image != null ? image : new ImageIcon(Toolkit.getDefaultToolkit().getImage(url)).getImage();
		} catch (IOException e) {
			return null;
		}
	}

	public boolean drawImage(final Graphics g, final Image image, final int x, final int y, final ImageObserver observer) {
		return g.drawImage(image, x, y, observer);
	}

	public boolean drawImage(final Graphics g, final Image image, final int dx1, final int dy1, final int dx2, final int dy2,
			final int sx1, final int sy1, final int sx2, final int sy2, final ImageObserver observer) {
		return g.drawImage(image, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, observer);
	}

	/** Draws the image over the target image at its origin. */
	public void drawImage(final BufferedImage target, final Image image) {
		final Graphics2D g = target.createGraphics();
		try {
			g.drawImage(image, 0, 0, null);
		} finally {
			g.dispose();
		}
	}

	/** Clears the area to transparent and sets the hints for painting images. */
	public void prepareGraphics(final Graphics2D g, final int x, final int y, final int width, final int height) {
		// The Clear composite makes the area fully transparent, where a plain fill would paint the
		// current color. SrcOver is restored for the drawing that follows; the hints stay set on
		// g.
		g.setComposite(AlphaComposite.Clear);
		g.fillRect(x, y, width, height);
		g.setComposite(AlphaComposite.SrcOver);
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	}

	/** Draws the back image, then the current one over it with the given opacity. */
	public void blend(final Image back, final Image current, final Graphics2D g, final int width, final int height,
			final float opacity) {
		// Src replaces the target pixels, alpha included, so that earlier contents do not show
		// through the back image.
		g.setComposite(AlphaComposite.Src);
		g.drawImage(back, 0, 0, width, height, 0, 0, width, height, null);
		// Opacity is clamped to 0..1 because AlphaComposite.getInstance rejects values outside it.
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.max(0f, Math.min(1f, opacity))));
		g.drawImage(current, 0, 0, width, height, 0, 0, width, height, null);
		g.setComposite(AlphaComposite.SrcOver);
	}

	/** Returns the gray of an ARGB pixel, alpha kept (luminance weights of ITU-R BT.601). */
	public int toGrayScale(final int argb) {
		final int r = (argb >> 16) & 0xff;
		final int g = (argb >> 8) & 0xff;
		final int b = argb & 0xff;
		// The weights sum to 1000; pure red 255 gives 255*299/1000 = 76.
		final int gray = (r * 299 + g * 587 + b * 114) / 1000;
		return (argb & 0xff000000) | (gray << 16) | (gray << 8) | gray;
	}

	/**
	 * Scales the icon down to fit into the given size, keeping its aspect ratio.
	 *
	 * @param hints the {@link Image#getScaledInstance(int, int, int) scaling hints}
	 */
	public Icon scale(final Icon icon, final int maxWidth, final int maxHeight, final int hints) {
		final int w = icon.getIconWidth();
		final int h = icon.getIconHeight();
		// An icon without size is returned as it is, since an image of size 0 cannot be made.
		if (w <= 0 || h <= 0) {
			return icon;
		}
		// Capped at 1, so icons are never enlarged. Example: 64x32 into 16x16 gives min(0.25, 0.5)
		// = 0.25, that is 16x8.
		final double factor = Math.min(1.0, Math.min((double) maxWidth / w, (double) maxHeight / h));
		final BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		final Graphics2D g = image.createGraphics();
		try {
			icon.paintIcon(null, g, 0, 0);
		} finally {
			g.dispose();
		}
		// At least 1 pixel each way, because getScaledInstance rejects a size of 0. A new icon is
		// returned even when the factor is 1.
		return new ImageIcon(image.getScaledInstance(Math.max(1, (int) (w * factor)), Math.max(1, (int) (h * factor)), hints));
	}
}
