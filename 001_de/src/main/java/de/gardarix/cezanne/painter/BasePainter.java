package de.gardarix.cezanne.painter;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.condition.ContextCondition;
import de.gardarix.cezanne.util.CloneFailureException;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * <p>
 * {@link BasePainter} is the base {@link Painter2} implementation which is
 * meant to be used to paint background decorations on components.
 * </p>
 */
@CodeGroup("cezanne-core")
public abstract class BasePainter<T extends PainterConfig> implements Painter2 {

	private static final long serialVersionUID = 1L;

	/**
	 * The configuration object for this {@link BasePainter}.
	 */
	protected T config;

	protected String name;

	public static int guard;

	/**
	 * Creates a new {@link BasePainter} without a config object.
	 */
	public BasePainter() {
		this(null);
	}

	/**
	 * Creates a new {@link BasePainter} with the given {@link PainterConfig
	 * config object}.
	 */
	public BasePainter(T config) {
		this.config = config;
		initName();
	}

	protected void initName() {
		this.name = getClass().getSimpleName();
	}

	/**
	 * Return the {@link PainterConfig} which was supplied for this painter.
	 * 
	 * @return the active {@link PainterConfig} instance
	 */
	public T getConfig() {
		return config;
	}

	@Override
	public Boolean evaluate(CezanneContext<?> context, Rectangle bounds, int x, int y) {
		if (config == null || !config.isNegated()) {
			return null;
		}
		return containsPoint(context, bounds, x, y);
	}

	/**
	 * To be overridden if the painter needs finer control over the exposed
	 * shape.
	 * 
	 * @param context
	 *            the current context
	 * @param bounds
	 *            the bounds of the painter
	 * @param x
	 *            the x position to test
	 * @param y
	 *            the y position to test
	 * @return <code>true</code> if the point is covered by this painter
	 */
	protected boolean containsPoint(CezanneContext<?> context, Rectangle bounds, int x, int y) {
		return true;
	}

	@Override
	public BasePainter<T> clone() {
		try {
			@SuppressWarnings("unchecked")
			BasePainter<T> pnt = (BasePainter<T>) super.clone();
			pnt.config = config == null ? null : (T) config.clone();
			pnt.initName();
			return pnt;
		} catch (CloneNotSupportedException e) {
			throw new CloneFailureException(this, e);
		}
	}

	@Override
	public Painter2 transform(Painter2 other) {
		// @formatter:off
		return other == null ? this : other.resolve();
		// @formatter:on
	}

	@Override
	public Painter2 resolve() {
		return this;
	}

	@Override
	@PrivateAPI
	public void paint(CezanneContext<?> context, Graphics g, int x, int y, int w, int h) {
		if (config != null && config.getCondition() != null) {
			// check if the condition is matching for this painter
			ContextCondition condition = config.getCondition();
			if (!condition.matches(context)) {
				return;
			}
		}
		// delegate the painting phase
		paintContent(context, g, x, y, w, h);
	}

	/**
	 * Paints the area using the BasePainter implementation.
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
	 */
	protected abstract void paintContent(CezanneContext<?> context, Graphics g, int x, int y, int w, int h);

}
