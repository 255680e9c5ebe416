package de.gardarix.cezanne.painter;

import de.gardarix.util.integrated.CodeGroup;

/**
 * This {@link FlipPainterConfig} refines the {@link PainterConfig} with flip
 * flags and a delegation painter to be mirrored by the {@link FlipPainter}.
 * 
 * @see FlipPainter
 */
@CodeGroup("cezanne-core")
public class FlipPainterConfig extends PainterConfig {

	private static final long serialVersionUID = 1L;

	protected boolean flipX;
	protected boolean flipY;
	protected Painter2 painter;

	/**
	 * Return <code>true</code> if the delegation painter should be flipped
	 * over the x axis.
	 * 
	 * @return <code>true</code> if x axis flipping is configured
	 */
	public boolean isFlipX() {
		return flipX;
	}

	/**
	 * Set the flip state for the x axis.
	 * 
	 * @param flipX
	 *            the x axis flipping setting
	 */
	public void setFlipX(boolean flipX) {
		this.flipX = flipX;
	}

	/**
	 * Return <code>true</code> if the delegation painter should be flipped
	 * over the y axis.
	 * 
	 * @return <code>true</code> if y axis flipping is configured
	 */
	public boolean isFlipY() {
		return flipY;
	}

	/**
	 * Set the flip state for the y axis.
	 * 
	 * @param flipY
	 *            the y axis flipping setting
	 */
	public void setFlipY(boolean flipY) {
		this.flipY = flipY;
	}

	/**
	 * Return the delegation {@link Painter2 painter} used for the flipped
	 * rendering.
	 * 
	 * @return the active {@link Painter2}
	 */
	public Painter2 getPainter() {
		return painter;
	}

	/**
	 * Set the delegation painter used for the flipped rendering.
	 * 
	 * @param painter
	 *            the delegation painter
	 */
	public void setPainter(Painter2 painter) {
		this.painter = painter;
	}

	@Override
	public FlipPainterConfig clone() {
		return (FlipPainterConfig) super.clone();
	}
}
