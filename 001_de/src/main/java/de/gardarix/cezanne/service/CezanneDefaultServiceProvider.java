package de.gardarix.cezanne.service;

import de.gardarix.cezanne.util.CezanneClassLoader;
import de.gardarix.cezanne.util.log.Logger;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

/**
 * The default implementation of a {@link ServiceProvider ServiceProvider} internally used by
 * Cezanne. This provider allows to register a service either by means of
 * the implementation's class name, or by a service instance.
 * <p>
 * A provider may have a {@code priority} indication, which should be honored by
 * entities needing to choose one of multiple providers for one service.
 * 
 *
 * @param <S> The type of the service.
 */
@PrivateAPI
@CodeGroup("cezanne-util")
public class CezanneDefaultServiceProvider<S> implements ServiceProvider<S> {

	protected Class<S> serviceType;
	protected S instance;
	protected String className;
	protected int priority;
	protected String name;
	public static boolean tracing;
	private static final String[] strings = new String[] {
		decode(""), decode(""), decode(""), decode("")
	};

	// Decodes a message by XOR-ing each character with a repeating five-value key.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 46;
				break;
			case 1:
				key = 48;
				break;
			case 2:
				key = 104;
				break;
			case 3:
				key = 82;
				break;
			default:
				key = 122;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Creates a provider for a specific type of service by means of
	 * its class name.
	 * 
	 * @param className the name of the service implementation's class
	 * @param priority the priority of this service as discussed above
	 * @param name the name of this provider
	 */
	@PrivateAPI
	public CezanneDefaultServiceProvider(Class<S> service, String className, int priority, String name) {
		this.serviceType = service;
		this.className = className;
		this.priority = priority;
		this.name = name;
	}

	/**
	 * Creates a provider for a specific type of service by means of
	 * a service instance. To create a hybride provider implementing a
	 * service and using itself as service implementation, use the
	 * {@link #CezanneDefaultServiceProvider(Class, int, String) CezanneDefaultServiceProvider(Class, int, String)}
	 * constructor instead.
	 * 
	 * @param instance the service implementation instance
	 * @param priority the priority of this service as discussed above
	 * @param name the name of this provider
	 */
	@PrivateAPI
	public CezanneDefaultServiceProvider(Class<S> serviceType, S instance, int priority, String name) {
		boolean tracing = CezanneDefaultServiceProvider.tracing;
		this.serviceType = serviceType;
		try {
			this.instance = this.serviceType.cast(instance);
		}
		catch (Throwable error) {
			Logger.getLogger(getClass()).warn(this, strings[1] + instance + strings[0], error);
		}
		this.priority = priority;
		this.name = name;
		if (tracing) {
			int counter = Logger.counter;
			counter++;
			Logger.counter = counter;
		}
	}

	/**
	 * Creates a provider for a specific type of service by means of
	 * a service instance for the current provider. Use the
	 * {@link #CezanneDefaultServiceProvider(Class, String, int, String) CezanneDefaultServiceProvider(Class, String, int, String)}
	 * constructor if only the name of another class is to be used as service implementation.
	 * 
	 * @param priority the priority of this service as discussed above
	 * @param name the name of this provider
	 */
	@PrivateAPI
	public CezanneDefaultServiceProvider(Class<S> serviceType, int priority, String name) {
		this.serviceType = serviceType;
		try {
			this.instance = this.serviceType.cast(this);
		}
		catch (Throwable error) {
			Logger.getLogger(getClass()).warn(this, strings[2], error);
		}
		this.priority = priority;
		this.name = name;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public int getPriority() {
		return this.priority;
	}

	@Override
	public boolean isLoaded() {
		return getInstance() != null;
	}

	@Override
	public S getInstance() {
		if (this.instance == null && this.className != null) {
			try {
				this.instance = instantiate();
			}
			catch  (Throwable error) {
				Logger.getLogger(getClass()).warn(this, strings[3] + this.className + strings[0], error);
			}
			this.className = null;
		}
		return this.instance;
	}

	protected S instantiate() throws Throwable {
		Class clazz = CezanneClassLoader.getInstance().loadClass(this.className);
		return this.serviceType.cast(clazz.newInstance());
	}
	
}
