package de.gardarix.cezanne.painter;

import de.gardarix.cezanne.image.CezanneImage;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.awt.Insets;

/**
 * <p>
 * {@link ImagePainterConfig} is a subclass of {@link PainterConfig} which can
 * be used to configure an {@link ImagePainter} to paint an
 * {@link CezanneImage}.
 * </p>
 */
@PrivateAPI
@CodeGroup("cezanne-core")
public class ImagePainterConfig extends PainterConfig {

	private static final long serialVersionUID = 1L;

	protected CezanneImage cezanneImage;
	/**
	 * Insets describing the inner source image section which should be used for
	 * the target area.
	 */
	protected Insets sourceInsets;
	/**
	 * Insets describing the region inside the result area to which the original
	 * image should be transformed.
	 */
	protected Insets destinationInsets;
	/**
	 * Insets defining how much of the image should NOT be painted on the outside
	 * of the destination image.
	 */
	protected Insets paintInsets;
	protected TilingMode tilingMode = TilingMode.ANY;
	protected Boolean enabled;
	protected int[] xSegments;
	protected int[] ySegments;

	/**
	 * Creates a new {@link ImagePainterConfig} instance.
	 */
	@PrivateAPI
	public ImagePainterConfig() {
		// nothing to do
	}

	/**
	 * Return the image to be painted by the {@link ImagePainter}.
	 * 
	 * @return the CezanneImage instance to be used as painting source
	 */
	public CezanneImage getCezanneImage() {
		return cezanneImage;
	}

	/**
	 * Sets the image to be painted by the {@link ImagePainter}.
	 * 
	 * @param cezanneImage
	 *            the image to be painted
	 * @see de.gardarix.cezanne.painter.ImagePainter
	 */
	@PrivateAPI
	public void setCezanneImage(CezanneImage cezanneImage) {
		this.cezanneImage = cezanneImage;
	}

	/**
	 * The insets used to define the destination bounds.
	 * 
	 * @return the insets to be used to calculate the destination rectangle
	 */
	public Insets getDestinationInsets() {
		return destinationInsets;
	}

	/**
	 * Sets the insets to be used to calculate the destination rectangle.
	 * 
	 * @param destinationInsets
	 *            the destination insets
	 */
	public void setDestinationInsets(Insets destinationInsets) {
		this.destinationInsets = destinationInsets;
	}

	/**
	 * Returns the insets which are used to calculate the valid painting area.
	 * 
	 * @return the painting insets
	 */
	public Insets getPaintInsets() {
		return paintInsets;
	}

	/**
	 * Sets the insets which are used to calculate the valid painting area.
	 * 
	 * @param fillInsets
	 *            the painting insets
	 */
	public void setPaintInsets(Insets fillInsets) {
		this.paintInsets = fillInsets;
	}

	public Boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * The insets used for the source image to define the bounds which should be
	 * used for the target area.
	 * 
	 * @return the insets into the source image which should be used for
	 *         enlarging the image
	 */
	public Insets getSourceInsets() {
		return sourceInsets;
	}

	/**
	 * Sets the insets used for the source image to define the bounds which
	 * should be used for the target area.
	 * 
	 * @param sourceInsets
	 *            the source insets
	 * @see ImagePainter
	 */
	@PrivateAPI
	public void setSourceInsets(Insets sourceInsets) {
		this.sourceInsets = sourceInsets;
	}

	/**
	 * Return the TilingMode which is used for this ImagePainter instance.
	 * 
	 * @return the active tiling mode
	 */
	public TilingMode getTilingMode() {
		return tilingMode;
	}

	/**
	 * Sets the TilingMode which should be used for this ImagePainter instance.
	 * 
	 * @param tiling
	 *            the active tiling mode
	 */
	public void setTilingMode(TilingMode tiling) {
		this.tilingMode = tiling;
	}

	/**
	 * Returns <code>true</code> if the tiling mode allows a horizontal tiling
	 * of the source image.
	 * 
	 * @return <code>true</code> if horizontal tiling is allowed,
	 *         <code>false</code> otherwise
	 */
	public boolean isHorizontalTilingAllowed() {
		switch (tilingMode) {
		case ANY:
		case BOTH:
		case HORIZONTALLY:
		case STRETCH_BOTH:
		case STRETCH_HORIZONTALLY:
		case STRETCH_HORIZONTALLY_TILE_VERTICALLY:
		case STRETCH_VERTICALLY:
		case TILE_VERTICALLY:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Returns <code>true</code> if the tiling mode allows a vertical tiling of
	 * the source image.
	 * 
	 * @return <code>true</code> if vertical tiling is allowed,
	 *         <code>false</code> otherwise
	 */
	public boolean isVerticalTilingAllowed() {
		switch (tilingMode) {
		case ANY:
		case BOTH:
		case STRETCH_BOTH:
		case STRETCH_HORIZONTALLY:
		case STRETCH_VERTICALLY:
		case VERTICALLY:
		case TILE_HORIZONTALLY:
		case TILE_HORIZONTALLY_STRETCH_VERTICALLY:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Returns the x-segment offsets of the source image.
	 * 
	 * @see #getYSegments()
	 * @return an integer array describing where horizontal cuts should be made
	 *         within the source image.
	 */
	public int[] getXSegments() {
		return xSegments;
	}

	/**
	 * Set the x-segment offsets of the source image.
	 * 
	 * @param xSegments
	 *            the x-parts to be cut out of the source image.
	 */
	public void setXSegments(int[] xSegments) {
		this.xSegments = xSegments;
	}

	/**
	 * Returns the y-segment offsets of the source image.
	 * 
	 * @see #getXSegments()
	 * @return an integer array describing where vertical cuts should be made
	 *         within the source image.
	 */
	public int[] getYSegments() {
		return ySegments;
	}

	/**
	 * Set the y-segment offsets of the source image.
	 * 
	 * @param ySegments
	 *            the y-parts to be cut out of the source image.
	 */
	public void setYSegments(int[] ySegments) {
		this.ySegments = ySegments;
	}

	@Override
	public ImagePainterConfig clone() {
		ImagePainterConfig ipc = (ImagePainterConfig) super.clone();
		ipc.sourceInsets = sourceInsets == null ? null : (Insets) sourceInsets.clone();
		ipc.destinationInsets = destinationInsets == null ? null : (Insets) destinationInsets.clone();
		ipc.paintInsets = paintInsets == null ? null : (Insets) paintInsets.clone();
		ipc.xSegments = xSegments == null ? null : xSegments.clone();
		ipc.ySegments = ySegments == null ? null : ySegments.clone();
		return ipc;
	}

}
