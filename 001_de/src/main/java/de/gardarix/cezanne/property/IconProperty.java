package de.gardarix.cezanne.property;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.util.integrated.CodeGroup;

import javax.swing.Icon;

/**
 * A special {@link CezanneProperty property} allowing
 * to look up {@link Icon Icon} objects
 * in the property map of a context.
 * The actual look-up is performed by the
 * {@link CezanneContext#getIcon(String) getIcon}
 * method of a context.
 * 
 */
@CodeGroup("cezanne-core")
public class IconProperty extends CezanneProperty<Icon> {

	/**
	 * Creates a new {@code IconProperty} using the specified 
	 * {@code name}.
	 * 
	 * @param name the name of this property
	 */
	public IconProperty(String name) {
		super(name, Icon.class, (Icon)null);
	}

	/**
	 * Creates a new {@code IconProperty} using the specified 
	 * {@code name}.
	 * 
	 * @param name the name of this property
	 * @param state whether this property is a state
	 */
	public IconProperty(String name, boolean state) {
		super(name, Icon.class, null, state);
	}

	@Override
	protected Icon lookup(CezanneContext<?> context, Icon defaultValue) {
		int counter = BooleanProperty.counter;
		Icon icon = context.getIcon(getName());
		if(icon == null){
			icon = defaultValue;
		}
		Icon icon1 = icon;
		if(counter != 0){
			CezanneProperty.tracing = !CezanneProperty.tracing;
		}
		return icon1;
	}
}
