package de.gardarix.cezanne.painter;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * {@link CompositePainter} is a {@link Painter2} implementation which allows to
 * combine several painters to a complex painter definition.
 */
@CodeGroup("cezanne-core")
public class CompositePainter extends BasePainter<PainterConfig> {

	private static final long serialVersionUID = 1L;

	protected List<Painter2> painters = new ArrayList<Painter2>();

	/**
	 * Creates a new {@link CompositePainter} without any painters.
	 */
	public CompositePainter() {
		super(null);
	}

	/**
	 * Creates a new {@link CompositePainter} with the given list of painters.
	 * 
	 * @param painters
	 *            list of {@link Painter2}s to be invoked with this
	 *            {@link Painter2}
	 */
	public CompositePainter(List<Painter2> painters) {
		this();
		this.painters.addAll(painters);
	}

	/**
	 * Adds a {@link Painter2} to the list of painters.
	 * 
	 * @param painter
	 *            a {@link Painter2} instance to be added as sub painter
	 */
	public void addPainter(Painter2 painter) {
		if (painter == null) {
			return;
		}
		painters.add(painter);
	}

	@Override
	public CompositePainter clone() {
		CompositePainter p2 = (CompositePainter) super.clone();
		if (painters != null) {
			p2.painters = new ArrayList<Painter2>(painters);
		}
		return p2;
	}

	@Override
	public void paintContent(CezanneContext<?> context, Graphics g, int x, int y, int w, int h) {
		for (Painter2 painter : painters) {
			painter.paint(context, g, x, y, w, h);
		}
	}

	@Override
	public Boolean evaluate(CezanneContext<?> context, Rectangle bounds, int x, int y) {
		Boolean result = null;
		if (painters != null) {
			for (Painter2 painter : painters) {
				Boolean eval = painter.evaluate(context, bounds, x, y);
				if (eval == Boolean.TRUE) {
					return eval;
				} else if (eval == Boolean.FALSE) {
					result = eval;
				}
			}
		}
		return result;
	}

}
