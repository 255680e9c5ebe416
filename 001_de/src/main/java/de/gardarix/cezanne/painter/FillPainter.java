package de.gardarix.cezanne.painter;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.GradientPainter;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.ObjectInputStream;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;

/**
 * <p>
 * {@link FillPainter} is an abstract painter implementation which fills an
 * area with a solid color or a gradient.
 * </p>
 * <p>
 * Subclasses have to implement the {@link #getFillColor(CezanneContext)}
 * method, returning the color to be used for the solid fill process.
 * </p>
 * 
 * @see BackgroundPainter
 */
@CodeGroup("cezanne-core")
public abstract class FillPainter extends BasePainter<FillConfig> {

	private static final long serialVersionUID = 1L;

	protected transient Rectangle bounds;

	/**
	 * creates a new FillPainter instance with the given config.
	 * 
	 * @param config
	 *            the configuration element for the painter
	 */
	public FillPainter(FillConfig config) {
		super(config);
	}

	private void readObject(ObjectInputStream os) throws IOException, ClassNotFoundException {
		os.defaultReadObject();
		initName();
	}

	@Override
	protected void initName() {
		super.initName();
		bounds = new Rectangle();
	}

	/**
	 * <p>
	 * Subclasses implement the calculation of the color used for the solid
	 * fill.
	 * </p>
	 * 
	 * @param context
	 *            the currently processed {@link CezanneContext}
	 * 
	 * @return the fill color for this area
	 */
	protected abstract Color getFillColor(CezanneContext<?> context);

	/**
	 * Paints a fill background according to the {@link FillConfig}.
	 * 
	 * @param context
	 *            the context containing the component being painted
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
	 */
	@Override
	public void paintContent(CezanneContext<?> context, Graphics g, int x, int y, int w, int h) {
		Rectangle r = computeBounds(context, x, y, w, h);
		if (r.isEmpty()) {
			return;
		}

		switch (config.getFillType()) {
		case SOLID:
			// paint a solid rect
			fillArea(context, g, r);
			break;
		case HORIZONTAL_GRADIENT:
			paintHorizontalGradient(context, g, r);
			break;
		case VERTICAL_GRADIENT:
			paintVerticalGradient(context, g, r);
			break;
		default:
			// unexpected gradient type...
			return;
		}
	}

	protected Rectangle computeBounds(CezanneContext<?> context, int x, int y, int w, int h) {
		bounds.x = x;
		bounds.y = y;
		bounds.width = w;
		bounds.height = h;

		JComponent c = context.getComponent();
		Border border = c.getBorder();
		Insets inset = config.getInsets();
		boolean skipBorder = !context.isActive() && (border != null && !(border instanceof UIResource)
				|| inset == null);
		if (skipBorder) {
			// do not paint/fill the border area of the component
			Insets ins = c.getInsets();
			CezanneUtil.applyInsets(bounds, ins);
		} else {
			// apply the configured insets only
			CezanneUtil.applyInsets(bounds, inset);
		}
		return bounds;
	}

	protected void fillArea(CezanneContext<?> context, Graphics g, Rectangle r) {
		Color oldColor = g.getColor();
		g.setColor(getFillColor(context));
		g.fillRect(r.x, r.y, r.width, r.height);
		g.setColor(oldColor);
	}

	protected void paintHorizontalGradient(CezanneContext<?> context, Graphics g, Rectangle r) {
		GradientPainter.INSTANCE.paintGradientRect(context.getComponent(), context.getImageUtil(), g, r, config
				.getFirstColor(), config.getSecondColor());
	}

	protected void paintVerticalGradient(CezanneContext<?> context, Graphics g, Rectangle r) {
		GradientPainter.INSTANCE.paintGradientRectReversed(context.getComponent(), context.getImageUtil(), g, r,
				config.getFirstColor(), config.getSecondColor());
	}

}
