package de.gardarix.cezanne.property;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.color.CezanneColor;
import de.gardarix.cezanne.color.CezanneColorRegular;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.awt.Color;

/**
 * A special {@link CezanneProperty property} allowing
 * to look up {@link CezanneColor CezanneColor} objects
 * in the property map of a context.
 * <p>
 * In addition to the semantics of {@link CezanneProperty CezanneProperty},
 * a {@code CezanneColorProperty} supports a specialized {@link #getColor(CezanneContext) getColor}
 * method that will directly {@link CezanneColor#resolveColor(CezanneContext) resolve}
 * the color against its context.
 */
@PrivateAPI
@CodeGroup("cezanne-core")
public class CezanneColorProperty extends CezanneProperty<CezanneColor> {
	
	@PrivateAPI
	/**
	 * Creates a new {@code CezanneColorProperty} using the specified 
	 * {@code name} and {@code defaultValue}.
	 * 
	 * @param name the name of this property
	 * @param defaultValue the default value of this property
	 */
	public CezanneColorProperty(String name, Color defaultValue) {
		super(name, CezanneColor.class, new CezanneColorRegular(defaultValue));
	}

	/**
	 * Creates a new {@code CezanneColorProperty} using the specified 
	 * {@code name}, {@code defaultValue} and {@code state}.
	 * 
	 * @param name the name of this property
	 * @param defaultValue the default value of this property
	 * @param state whether this property is a state
	 */
	@PrivateAPI
	public CezanneColorProperty(String name, Color defaultValue, boolean state) {
		super(name, CezanneColor.class, new CezanneColorRegular(defaultValue), state);
	}

	@PrivateAPI
	/**
	 * Creates a new {@code CezanneColorProperty} using the specified 
	 * {@code name} and {@code defaultValue}.
	 * 
	 * @param name the name of this property
	 * @param defaultValue the default value of this property
	 */
	public CezanneColorProperty(String name, CezanneColor defaultValue) {
		super(name, CezanneColor.class, defaultValue);
	}

	@PrivateAPI
	/**
	 * Creates a new {@code CezanneColorProperty} using the specified 
	 * {@code name}, {@code defaultValue} and {@code state}.
	 * 
	 * @param name the name of this property
	 * @param defaultValue the default value of this property
	 * @param state whether this property is a state
	 */
	public CezanneColorProperty(String name, CezanneColor defaultValue, boolean state) {
		super(name, CezanneColor.class, defaultValue, state);
	}


	/**
	 * Looks up and returns the {@code CezanneColor} object for this property.
	 * If no value was found in the specified {@code context},
	 * the default value is returned.
	 * 
	 */
	@Override
	protected CezanneColor lookup(CezanneContext<?> context, CezanneColor defaultValue) {
		return context.getCezanneColor(getName(), defaultValue);
	}

	/**
	 * Resolves the color corresponding to this property.
	 * The value of this property is accessed via the
	 * {@link #get(CezanneContext)} method and then resolved by its
	 * {@link CezanneColor#resolveColor(CezanneContext) resolveColor}
	 * method against the specified {@code context}.
	 * 
	 * @param context a context of a CezanneLookAndFeel from where to receive values of this property.
	 * @return the color of this property, or {@code null} if this property has no value.
	 */
	@PrivateAPI
	public Color getColor(CezanneContext<?> context) {
		int counter = BooleanProperty.counter;
		CezanneColor color = get(context);
		if (color == null) {
			return null;
		}
		Color resolved = color.resolveColor(context);
		if (CezanneProperty.tracing) {
			counter++;
			BooleanProperty.counter = counter;
		}
		return resolved;
	}

}
