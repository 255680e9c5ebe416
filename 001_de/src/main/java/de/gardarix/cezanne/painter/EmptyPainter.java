package de.gardarix.cezanne.painter;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Graphics;

/**
 * {@link EmptyPainter} is an implementation of the {@link Painter2}
 * interface which does not paint anything.
 */
@CodeGroup("cezanne-core")
public class EmptyPainter extends BasePainter<PainterConfig> {

	private static final long serialVersionUID = 1L;

	public EmptyPainter() {
		super(null);
	}

	@Override
	protected void paintContent(CezanneContext<?> context, Graphics g, int x, int y, int w, int h) {
	}

	/**
	 * The shared empty painter instance
	 */
	public static final Painter2 EMPTY = new EmptyPainter();
}
