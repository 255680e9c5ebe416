package de.gardarix.cezanne.service;

import de.gardarix.util.integrated.CodeGroup;

/**
 * A provider for accessing services used by Cezanne. 
 * <p>
 * All services offered by Cezanne use delayed loading, 
 * as found in the {@link java.util.ServiceLoader}.
 * 
 *
 * @param <S> The type of the service.
 */
@CodeGroup("cezanne-util")
public interface ServiceProvider<S> {

	/**
	 * Returns the name of this provider.
	 * 
	 * @return the name of this provider
	 */
	String getName();

	/**
	 * Returns the priority of this service.
	 * The kind of the priority values is not specified in detail.
	 * The convention is that a service with a higher priority is
	 * preferred if multiple services of the same type exist.
	 * 
	 * @return The service's priority
	 */
	int getPriority();

	/**
	 * Checks if the service is already loaded or not. Loading a service
	 * is implementation dependent and should take place during the
	 * first invocation of the 
	 * {@link #getInstance() getInstance method}.
	 * 
	 * @return {@code true} if the service is already loaded.
	 */
	boolean isLoaded();
	
	/**
	 * Returns the actual instance of the service. If the service
	 * is not loaded yet, the loading operation is invoked.
	 * 
	 * @return The actual instance of the service, or {@code null}.
	 * 
	 * @see #isLoaded()
	 */
	S getInstance();
	
}
