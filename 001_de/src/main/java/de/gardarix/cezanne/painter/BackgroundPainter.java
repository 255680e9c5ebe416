package de.gardarix.cezanne.painter;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.ColorUsage;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Color;

/**
 * <p>
 * {@link BackgroundPainter} is a subclass of the {@link FillPainter} which can
 * be used to configure the background painting for components.
 * </p>
 */
@CodeGroup("cezanne-core")
public class BackgroundPainter extends FillPainter {

	private static final long serialVersionUID = 1L;

	public BackgroundPainter(FillConfig config) {
		super(config);
	}

	@Override
	protected Color getFillColor(CezanneContext<?> context) {
		Color color = config.getFirstColor();
		if (color != null) {
			return color;
		}
		// fall back to the background color of the context
		return context.getColor(ColorUsage.BACKGROUND);
	}

}
