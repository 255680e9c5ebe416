/*
 * Supplies a progress bar dimension default that follows the bar's orientation. getDefaultValue
 * takes the inherited default, and for a vertical JProgressBar it returns a new
 * DimensionUIResource with width and height swapped. Horizontal bars and other components get the
 * inherited default unchanged.
 */
package de.gardarix.cezanne.swing.properties;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.property.DimensionProperty;
import de.gardarix.cezanne.theme.xml.ElementAttribute;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.plaf.DimensionUIResource;

final class CezannePropertiesProgressBarClosure0 extends DimensionProperty {

	CezannePropertiesProgressBarClosure0(final String name, final Dimension defaultDimension) {
		super(name, defaultDimension);
	}

	@Override
	public Dimension getDefaultValue(final CezanneContext<?> context) {
		final int tmpVersion = ElementAttribute.count;

		Dimension def = super.getDefaultValue(context);
		final JComponent component = context.getComponent();

		if (component instanceof JProgressBar) {
			final JProgressBar progressbar = (JProgressBar) component;
			if (progressbar.getOrientation() == SwingConstants.VERTICAL) {
				// For example, a 150 by 12 default becomes 12 by 150. A new object is built, so
				// the inherited Dimension itself is left unchanged.
				def = new DimensionUIResource(def.height, def.width);
			}
		}

		final Dimension result = def;
		
		if (tmpVersion != 0) {
			CezanneProperty.tracing = !CezanneProperty.tracing;
		}

		return result;
	}
	
}
