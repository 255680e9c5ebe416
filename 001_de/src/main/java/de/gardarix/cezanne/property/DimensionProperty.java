package de.gardarix.cezanne.property;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Dimension;

/**
 * A special {@link CezanneProperty property} allowing
 * to look up {@link Dimension Dimension} objects
 * in the property map of a context.
 * The actual look-up is performed by the
 * {@link CezanneContext#getDimension(String, Dimension) getDimension}
 * method of a context.
 * 
 */
@CodeGroup("cezanne-core")
public class DimensionProperty extends CezanneProperty<Dimension> {

	/**
	 * Creates a new {@code DimensionProperty} using the specified 
	 * {@code name} and {@code defaultValue}.
	 * 
	 * @param name the name of this property
	 * @param defaultValue the default value of this property
	 */
	public DimensionProperty(String name, Dimension defaultValue) {
		super(name, Dimension.class, defaultValue);
	}

	/**
	 * Looks up and returns the {@code Dimension} value for this property.
	 * If no value was found in the specified {@code context},
	 * the default value is returned.
	 * 
	 */
	@Override
	protected Dimension lookup(CezanneContext<?> context, Dimension defaultValue) {
		return context.getDimension(getName(), defaultValue);
	}

}
