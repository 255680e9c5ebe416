package de.gardarix.cezanne.theme.filter;

import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

/**
 * Context to filter processing.
 * 
 * @param <T>
 *            the type to filter.
 */
@PrivateAPI
@CodeGroup("cezanne-core")
public interface CezanneFilterContext<T> {
	
	/**
	 * Returns the filtered data.
	 * 
	 * @return the filtered data.
	 */
	@PrivateAPI
	public T getFiltered();

}
