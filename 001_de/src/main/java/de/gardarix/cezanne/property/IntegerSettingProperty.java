package de.gardarix.cezanne.property;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.util.integrated.CodeGroup;

/**
 * A special {@link CezanneProperty property}
 * allowing to query {@link Integer Integer} 
 * objects from a context by means of a name.
 * 
 *
 */
@CodeGroup("cezanne-core")
public class IntegerSettingProperty extends CezanneProperty<Integer> {

	/**
	 * Creates a new property for {@link Integer Integer} values.
	 * 
	 * @param name the name of the property
	 * @param defaultValue the default value of the property
	 */
	public IntegerSettingProperty(String name, int defaultValue) {
		this(name, Integer.valueOf(defaultValue));
	}

	/**
	 * Creates a new property for {@link Integer Integer} values.
	 * 
	 * @param name the name of the property
	 * @param defaultValue the default value of the property
	 */
	public IntegerSettingProperty(String name, Integer defaultValue) {
		super(name, Integer.class, defaultValue);
	}

	@Override
	protected Integer lookup(CezanneContext<?> context, Integer defaultValue) {
		return context.getIntegerObject(getName(), defaultValue);
	}
	
}
