package de.gardarix.cezanne;

import de.gardarix.cezanne.image.CezanneImage;
import de.gardarix.cezanne.image.CezanneImagePhysical;
import de.gardarix.cezanne.theme.CezanneTheme;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;

/**
 * This icon renders a {@link CezanneImage}. The image is rendered through the
 * theme and scaled by the theme's scaler.
 * 
 */
@CodeGroup("cezanne-core")
public class CezanneImageIcon extends ImageIcon implements ResourceIcon {
	private static final long serialVersionUID = 1L;
	protected CezanneTheme theme;
	protected CezanneImage image;
	protected boolean flipHorizontal;
	protected boolean flipVertical;

	/**
	 * Create a new icon without an image.
	 */
	public CezanneImageIcon(CezanneTheme theme) {
		this.theme = theme;
	}

	/**
	 * Create a new icon with a given image.
	 */
	public CezanneImageIcon(CezanneTheme theme, String imageName) {
		this(theme);
		setCezanneImage(new CezanneImagePhysical(theme.getLocator(), imageName));
	}

	/**
	 * Create a new icon from a CezanneImage.
	 */
	public CezanneImageIcon(CezanneTheme theme, CezanneImage image) {
		this(theme);
		setCezanneImage(image);
	}

	public CezanneTheme getTheme() {
		return theme;
	}

	public CezanneImage getCezanneImage() {
		return image;
	}

	public void setFlipHorizontal(boolean flip) {
		this.flipHorizontal = flip;
	}

	public void setFlipVertical(boolean flip) {
		this.flipVertical = flip;
	}

	/**
	 * Update the image of this icon. The rendering will be updated when the icon
	 * is rendered.
	 */
	public void setCezanneImage(CezanneImage image) {
		this.image = image;
	}

	@Override
	public int getIconWidth() {
		Image i = getImage();
		if (i == null) {
			return -1;
		} else {
			return i.getWidth(null);
		}
	}

	@Override
	public int getIconHeight() {
		Image i = getImage();
		if (i == null) {
			return -1;
		} else {
			return i.getHeight(null);
		}
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		Image i = getImage();
		if (i == null) {
			return;
		}
		Graphics2D g2 = null;
		CezanneScaler scaler = theme.getCatalog();
		if (flipHorizontal || flipVertical || scaler.isScaled()) {
			Graphics copy = g.create();
			if (copy instanceof Graphics2D) {
				g2 = (Graphics2D) copy;
				g = g2;
				// Interpolation set later after scaler makes its transformations
			} else {
				copy.dispose();
			}
		}

		if (g2 != null) {
			// Must set scaler transformation before absolute positioning
			if (scaler.isScaled()) {
				g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, getInterpolation());
				g2.translate(x, y);
				x = 0;
				y = 0;
				g2.scale(scaler.getScale(), scaler.getScale());
			}
			if (flipHorizontal || flipVertical) {
				int iw = i.getWidth(null);
				int ih = i.getHeight(null);
				g2.translate(flipHorizontal ? 2 * x + iw : 0, flipVertical ? 2 * y + ih : 0);
				g2.scale(flipHorizontal ? -1 : 1, flipVertical ? -1 : 1);
			}
		}
		theme.getContext().getImageUtil().drawImage(g, i, x, y, null);
		if (g2 != null) {
			g2.dispose();
		}
	}

	protected Object getInterpolation() {
		Object result = RenderingHints.VALUE_INTERPOLATION_BILINEAR;
		CezanneLookAndFeel laf = theme.getLookAndFeel();
		if (laf != null) {
			result = laf.getSettings().getInterpolationHint();
		}
		return result;
	}

	@Override
	public Image getImage() {
		// The image is rendered on demand instead of being stored in the superclass.
		if (image == null) {
			return null;
		}
		return image.render(theme.getContext());
	}
}
