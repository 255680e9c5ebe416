package de.gardarix.cezanne.painter;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.util.Transformer;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * <p>
 * A {@link Painter2} paints the BACKGROUND area of a Swing component. The
 * {@link Painter2} is typically configured using a
 * {@link PainterConfig config} object. Multiple painter instances can be
 * combined to a complex painter using the {@link CompositePainter}.
 * </p>
 * 
 * @see CompositePainter
 * @see FillPainter
 */
@CodeGroup("cezanne-core")
public interface Painter2 extends Serializable, Cloneable, Transformer<Painter2> {

	/**
	 * Return a resolved version of the {@link Painter2} implementation.
	 * 
	 * @return the resolved {@link Painter2} instance
	 */
	Painter2 resolve();

	/**
	 * Paint routine for the background areas.
	 * 
	 * @param context
	 *            the context containing the component being painted and the
	 *            current state information
	 * @param g
	 *            the graphics object used for painting
	 * @param x
	 *            the x-position of the bounds area
	 * @param y
	 *            the y-position of the bounds area
	 * @param w
	 *            the width of the bounds area
	 * @param h
	 *            the height of the bounds area
	 * 
	 */
	void paint(CezanneContext<?> context, Graphics g, int x, int y, int w, int h);

	/**
	 * Evaluate pixel information for this painter. The result can be one of
	 * <code>true</code>, <code>false</code> and <code>null</code>. A
	 * result value of <code>true</code> indicates that the pixel is inside the
	 * painters bounds (so it is returned as active pixel). If the pixel is
	 * outside the painter bounds, a <code>false</code> result is returned.
	 * Only if the pixel is not affected by the evaluation process, a
	 * <code>null</code> result is returned.
	 * <p>
	 * Composite painters will evaluate the pixel as affected, if at least one
	 * of the nested painters returned <code>true</code>. A <code>false</code>
	 * result for a pixel in such an evaluation is returned if at least one
	 * painter returned a false result for this pixel position.
	 * </p>
	 * 
	 * @param context
	 *            the context containing the component being painted and the
	 *            current state information
	 * @param bounds
	 *            the bounds of the painter
	 * @param x
	 *            the absolute x position of the pixel to evaluate
	 * @param y
	 *            the absolute y position of the pixel to evaluate
	 * @return the evaluation result for the given pixel position
	 */
	Boolean evaluate(CezanneContext<?> context, Rectangle bounds, int x, int y);
}
