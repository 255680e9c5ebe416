package de.gardarix.cezanne.property;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.util.integrated.CodeGroup;

/**
 * A special {@link CezanneProperty property} allowing
 * to look up {@code boolean} values in the property map of a context.
 * The actual look-up is performed by the
 * {@link CezanneContext#getBooleanObject(String, Boolean) getBooleanObject}
 * method of a context.
 * 
 *
 */
@CodeGroup("cezanne-core")
public class BooleanProperty extends CezanneProperty<Boolean> {

	public static int counter;

	/**
	 * Creates a new {@code BooleanProperty} using the specified 
	 * {@code name} and {@code defaultValue}.
	 * 
	 * @param name the name of this property
	 * @param defaultValue the default value of this property
	 */
	public BooleanProperty(String name, boolean defaultValue) {
		this(name, Boolean.valueOf(defaultValue));
	}

	/**
	 * Creates a new {@code BooleanProperty} using the specified 
	 * {@code name} and {@code defaultValue}.
	 * 
	 * @param name the name of this property
	 * @param defaultValue the default value of this property
	 */
	public BooleanProperty(String name, Boolean defaultValue) {
		super(name, Boolean.class, defaultValue);
	}

	/**
	 * Looks up and returns the {@code Boolean} value for this property.
	 * If no value was found in the specified {@code context},
	 * the default value is returned.
	 * 
	 */
	@Override
	protected Boolean lookup(CezanneContext<?> context, Boolean defaultValue) {
		return context.getBooleanObject(getName(), defaultValue);
	}
}
