package de.gardarix.cezanne.property;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.util.integrated.CodeGroup;

/**
 * A special {@link CezanneProperty property}
 * allowing to query {@link String String} objects
 * from a context by means of a name.
 * 
 *
 */
@CodeGroup("cezanne-core")
public class StringProperty extends CezanneProperty<String> {

	/**
	 * Creates a new StringProperty.
	 * 
	 * @param name the name of the property
	 * @param defaultValue the default value of the property
	 */
	public StringProperty(String name, String defaultValue) {
		super(name, String.class, defaultValue);
	}

	@Override
	protected String lookup(CezanneContext<?> context, String defaultValue) {
		return context.getString(getName(), defaultValue);
	}
	
	
}
