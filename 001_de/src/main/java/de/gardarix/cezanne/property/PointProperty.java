package de.gardarix.cezanne.property;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Point;

/**
 * A special {@link CezanneProperty property}
 * allowing to query {@link Point Point} objects
 * from a context by means of a name.
 * 
 *
 */
@CodeGroup("cezanne-core")
public class PointProperty extends CezanneProperty<Point> {

	public PointProperty(String name, Point defaultValue) {
		super(name, Point.class, defaultValue);
	}

	@Override
	protected Point lookup(CezanneContext<?> context, Point defaultValue) {
		return context.getPoint(getName(), defaultValue);
	}
	
}
