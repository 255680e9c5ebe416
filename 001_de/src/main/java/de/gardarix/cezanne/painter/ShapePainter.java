package de.gardarix.cezanne.painter;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * This {@link ShapePainter} clips the delegation {@link Painter2 painter}
 * against a shape created for the painter's bounds.
 */
@CodeGroup("cezanne-core")
public class ShapePainter extends BasePainter<ShapePainterConfig> {

	private static final long serialVersionUID = 1L;

	public ShapePainter(ShapePainterConfig config) {
		super(config);
	}

	@Override
	public void paintContent(CezanneContext<?> context, Graphics g, int x, int y, int w, int h) {
		Rectangle r = new Rectangle(x, y, w, h);
		Shape shape = config.getShape().createShape(context, r);

		Shape oldClip = g.getClip();
		if (g instanceof Graphics2D) {
			Graphics2D g2 = (Graphics2D) g;
			g2.clip(shape);
		} else {
			// plain graphics can only clip against the shape's bounds
			r = shape.getBounds();
			g.clipRect(r.x, r.y, r.width, r.height);
		}

		if (config.getPainter() != null) {
			config.getPainter().paint(context, g, x, y, w, h);
		}
		// adjust the clip to its original state
		g.setClip(oldClip);
	}

	@Override
	public Boolean evaluate(CezanneContext<?> context, Rectangle bounds, int x, int y) {
		Boolean result = super.evaluate(context, bounds, x, y);
		if (result == Boolean.FALSE) {
			// if the shape does not match, then just return false as result...
			return result;
		}

		// evaluate the nested painter
		if (config.getPainter() == null) {
			return result;
		}

		Boolean nested = config.getPainter().evaluate(context, bounds, x, y);
		// if there's no affecting nested result, then keep the current one
		if (nested == null) {
			return result;
		}

		return nested;
	}

	@Override
	protected boolean containsPoint(CezanneContext<?> context, Rectangle bounds, int x, int y) {
		return config.getShape().createShape(context, bounds).contains(x, y);
	}

}
