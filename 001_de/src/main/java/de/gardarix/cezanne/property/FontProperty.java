package de.gardarix.cezanne.property;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Font;

/**
 * A special {@link CezanneProperty property} allowing
 * to look up {@link Font Font} objects
 * in the property map of a context.
 * The actual look-up is performed by the
 * {@link CezanneContext#getFont(String, Font) getFont}
 * method of a context.
 * 
 */
@CodeGroup("cezanne-core")
public class FontProperty extends CezanneProperty<Font> {

	/**
	 * Creates a new {@code FontProperty} using the specified 
	 * {@code name} and default {@code font}.
	 * 
	 * @param name the name of this property
	 * @param font the default value of this property
	 */
	public FontProperty(String name, Font font) {
		super(name, Font.class, font);
	}

	/**
	 * Looks up and returns the {@code Font} value for this property.
	 * If no value was found in the specified {@code context},
	 * the default value is returned.
	 * 
	 */
	@Override
	protected Font lookup(CezanneContext<?> context, Font defaultValue) {
		return context.getFont(getName(), defaultValue);
	}

}
