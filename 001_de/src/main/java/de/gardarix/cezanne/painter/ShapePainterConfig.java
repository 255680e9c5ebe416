package de.gardarix.cezanne.painter;

import de.gardarix.cezanne.ShapeProvider;
import de.gardarix.util.integrated.CodeGroup;

/**
 * This {@link ShapePainterConfig} refines the {@link PainterConfig} with a
 * shape and a delegation painter to be clipped against that shape.
 * 
 * @see ShapePainter
 */
@CodeGroup("cezanne-core")
public class ShapePainterConfig extends PainterConfig {

	private static final long serialVersionUID = 1L;

	protected ShapeProvider shape;
	protected Painter2 painter;

	/**
	 * Return the {@link ShapeProvider} which should be used for clip path
	 * creation.
	 * 
	 * @return the active {@link ShapeProvider} instance
	 */
	public ShapeProvider getShape() {
		return shape;
	}

	/**
	 * Sets the {@link ShapeProvider} which should be used for clip path
	 * creation.
	 * 
	 * @param shape
	 *            the shape provider
	 */
	public void setShape(ShapeProvider shape) {
		this.shape = shape;
	}

	/**
	 * Return the delegation {@link Painter2 painter} used for the
	 * clipped rendering.
	 * 
	 * @return the active {@link Painter2}
	 */
	public Painter2 getPainter() {
		return painter;
	}

	/**
	 * Set the delegation painter used for the clipped rendering.
	 * 
	 * @param painter
	 *            the delegation painter
	 */
	public void setPainter(Painter2 painter) {
		this.painter = painter;
	}

	@Override
	public ShapePainterConfig clone() {
		ShapePainterConfig c = (ShapePainterConfig) super.clone();
		return c;
	}
}
