package de.gardarix.cezanne.property;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneLookAndFeel;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

/**
 * Objects that make up representations 
 * of properties in {@link CezanneLookAndFeel CezanneLookAndFeels}.
 * <p>
 * A {@code CezanneProperty} may have a default value that is used
 * if the property is not present in
 * the values of the {@link CezanneContext context} of a CezanneLookAndFeel.
 *
 */
@PrivateAPI
@CodeGroup("cezanne-core")
public class CezanneProperty<T> {
	
	/**
	 * The name of this property.
	 */
	protected String name;
	
	/**
	 * The type of this property.
	 */
	protected Class<T> type;

	/**
	 * The default value of this property.
	 * If it is {@code null} and a {@code defaultProvider} is present,
	 * it is created lazily when the
	 * {@link #getDefaultValue(CezanneLookAndFeel) getDefaultValue}
	 * method is invoked.
	 */
	protected T defaultValue;

	/**
	 * Provides the default value of this property lazily on demand
	 * (i.e. when the method
	 * {@link #getDefaultValue(CezanneLookAndFeel) getDefaultValue} is invoked).
	 * <p>
	 * Once the default value has been created and stored in the {@code defaultValue} field,
	 * this {@code defaultProvider} field is set to {@code null}.
	 */
	protected ReflectiveValue<T> defaultProvider;
	
	/**
	 * {@code true} if this property is a state.
	 */
	protected boolean state;

	public static boolean tracing;

	public static boolean flag;
	
	/**
	 * Creates a new {@code CezanneProperty} with the 
	 * specified {@code name} and {@code type}.
	 * 
	 * @param name the name of the property
	 * @param type the type of the property.
	 */
	@PrivateAPI
	public CezanneProperty(String name, Class<T> type) {
		this(name, type, null, null, false);
	}

	@PrivateAPI
	/**
	 * Creates a new {@code CezanneProperty} with the 
	 * specified {@code name}, {@code type} and {@code defaultValue}.
	 * 
	 * @param name the name of the property
	 * @param type the type of the property.
	 * @param defaultValue the default value of the property. 
	 */
	public CezanneProperty(String name, Class<T> type, T defaultValue) {
		this(name, type, defaultValue, null, false);
	}

	@PrivateAPI
	/**
	 * Creates a new {@code CezanneProperty} with the 
	 * specified {@code name}, {@code type} and {@code defaultProvider}.
	 * 
	 * @param name the name of the property
	 * @param type the type of the property.
	 * @param defaultProvider the provider for the default value of the property. 
	 */
	public CezanneProperty(String name, Class<T> type, ReflectiveValue<T> defaultProvider) {
		this(name, type, null, defaultProvider, false);
	}

	@PrivateAPI
	/**
	 * Creates a new {@code CezanneProperty} with the 
	 * specified {@code name}, {@code type}, {@code defaultValue} and {@code state}.
	 * 
	 * @param defaultValue default property value
	 * @param name the name of the property
	 * @param type the type of the property.
	 * @param state whether the property is a state
	 */
	public CezanneProperty(String name, Class<T> type, T defaultValue, boolean state) {
		this(name, type, defaultValue, null, state);
	}

	/**
	 * Creates a new {@code CezanneProperty} with the 
	 * specified {@code name}, {@code type}, {@code defaultValue} and {@code state}.
	 * 
	 * @param name the name of the property
	 * @param type the type of the property.
	 * @param defaultValue the default value of the property. 
	 * @param defaultProvider the provider for the default value of the property. 
	 * @param state whether the property is a state
	 */
	@PrivateAPI
	public CezanneProperty(String name, Class<T> type, T defaultValue, ReflectiveValue<T> defaultProvider, boolean state) {
		this.name = name;
		this.type = type;
		this.defaultValue = defaultValue;
		this.defaultProvider = defaultProvider;

		this.state = state;
	}
	
	/**
	 * Returns the name of this property.
	 * 
	 * @return the name of this property
	 */
	@PrivateAPI
	public String getName() {
		return name;
	}
	
	/**
	 * Returns the type of this property.
	 * 
	 * @return the type of this property
	 */
	@PrivateAPI
	public Class<T> getType() {
		return type;
	}	

	/**
	 * Returns the default value for this property for the context.
	 * 
	 * @param context context of the LookAndFeel requesting the property
	 * @return the default value for this property
	 */
	@PrivateAPI
	public T getDefaultValue(CezanneContext<?> context) {
		return getDefaultValue(context.getLookAndFeel());
	}

	/**
	 * Returns the default value for this property
	 * 
	 * @param feel LookAndFeel to be used as context
	 * @return the default value for this property
	 */
	@PrivateAPI
	public T getDefaultValue(CezanneLookAndFeel feel) {
		if(defaultValue == null && defaultProvider != null){
			defaultValue = defaultProvider.create(feel);
			defaultProvider = null;
		}
		return defaultValue;
	}
	
	/**
	 * Returns whether this property is a state.
	 * 
	 * @return the state
	 */
	@PrivateAPI
	public boolean isState() {
		return state;
	}

	/**
	 * Looks up and returns this property in the specified {@code context}.
	 * If no value was found in the specified {@code context},
	 * the {@link #getDefaultValue(CezanneLookAndFeel) default value} is returned.
	 * 
	 * @param context a context of a CezanneLookAndFeel from where to receive values of this property.
	 * @return the value or the default value of this property.
	 */
	@PrivateAPI
	public T get(CezanneContext<?> context) {
		return lookup(context, getDefaultValue(context));
	}
	
	/**
	 * Looks up and returns this property in the specified {@code context}.
	 * If no value was found in the specified {@code context},
	 * {@code null} is returned.
	 * 
	 * @param context a context of a CezanneLookAndFeel from where to receive values of this property.
	 * @return the value of this property or {@code null}
	 */
	@PrivateAPI
	public T getNoDefault(CezanneContext<?> context) {
		return lookup(context, null);
	}
	
	protected T lookup(CezanneContext<?> context, T defaultValue) {
		return context.get(getName(), defaultValue);
	}

}
