package de.gardarix.cezanne.property;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Insets;

/**
 * A special {@link CezanneProperty property}
 * allowing to query {@link Insets Insets}
 * from a context by means of a name.
 * 
 *
 */
@CodeGroup("cezanne-core")
public class InsetsProperty extends CezanneProperty<Insets> {

	/**
	 * Creates a new property for {@link Insets Insets} values.
	 * 
	 * @param name the name of this property
	 * @param defaultValue the default value of this property
	 */
	public InsetsProperty(String name, Insets defaultValue) {
		super(name, Insets.class, defaultValue);
	}

	@Override
	protected Insets lookup(CezanneContext<?> context, Insets defaultValue) {
		return context.getInsets(getName(), defaultValue);
	}
	
}
