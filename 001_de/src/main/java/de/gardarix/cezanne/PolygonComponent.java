/*
 * Fills a polygon with the foreground color, optionally stretched to the component's size. Each
 * paint copies the stored shape and shifts the copy by the left and top insets. When stretch is
 * set, it scales the copy so the bounding box, widened by the right and bottom insets, maps onto
 * the full width and height.
 */
package de.gardarix.cezanne;

import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * A component that paints a given polygon filled with the current foreground
 * color.
 * 
 */
@CodeGroup("cezanne-core")
public class PolygonComponent extends JComponent {
	private static final long serialVersionUID = 1L;
	protected Polygon shape;
	protected boolean stretch;

	public PolygonComponent(Polygon shape, boolean stretch) {
		this.shape = shape;
		this.stretch = stretch;
		setOpaque(false);
	}
	
	@Override
	public void paint(Graphics g) {
		final int depth = TraceState.depth;

		Insets insets = getInsets();
		// The Polygon constructor copies the point arrays, so the shifting and scaling below leave
		// shape untouched.
		Polygon poly = new Polygon(shape.xpoints, shape.ypoints, shape.npoints);
		int i = 0;
		while (i < poly.xpoints.length) {
			poly.xpoints[i] += insets.left;
			if (depth != 0)
				break;
			poly.ypoints[i] += insets.top;
			i++;
			if (depth != 0) {
				CezanneProperty.tracing = !CezanneProperty.tracing;
				break;
			}
		}

		// Bounding box including the insets
		Rectangle bbox = poly.getBounds();
		// getBounds covers only the shifted points, so the right and bottom insets are added to
		// get the full extent to scale against.
		bbox.width += insets.right;
		bbox.height += insets.bottom;

		if (stretch) {
			// Apply stretch to poly
			float xscale = (float) getWidth() / (bbox.x + bbox.width);
			float yscale = (float) getHeight() / (bbox.y + bbox.height);
			i = 0;
			while (i < poly.xpoints.length) {
				poly.xpoints[i] = Math.round(poly.xpoints[i] * xscale);
				poly.ypoints[i] = Math.round(poly.ypoints[i] * yscale);
				if (depth != 0)
					break;
				i++;
			}
		}

		// Draw poly
		Color savedColor = g.getColor();
		g.setColor(getForeground());
		g.fillPolygon(poly);
		g.setColor(savedColor);
	}
}
