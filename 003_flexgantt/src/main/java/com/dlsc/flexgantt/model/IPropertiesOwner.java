package com.dlsc.flexgantt.model;

/**
 * Interface for a bean which should allow the setting and storage of arbitrary data
 * by other objects.
 * 
 *
 */
public interface IPropertiesOwner {

	/**
	 * Sets the value of the property whose name exactly matches the <code>name</code> string.
	 * 
	 * @param name name of the property
	 * @param value value object to be set (can be <code>NULL</code>) 
	 */
	void setProperty(String name, Object value);
	
	/**
	 * Returns the value of the property whose name exactly matches the <code>name</code> string.
	 * 
	 * @param name name of the property
	 * @return the property value, null if the property is not set
	 */
	Object getProperty(String name);

}
