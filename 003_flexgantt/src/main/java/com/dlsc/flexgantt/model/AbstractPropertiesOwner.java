package com.dlsc.flexgantt.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The class is a base class for any bean that wants to use {@link IPropertiesOwner} for holding arbitrary data.
 *
 */
public abstract class AbstractPropertiesOwner implements IPropertiesOwner {

	/**
	 * Created only on the first setProperty, so owners that never store a property allocate no
	 * map.
	 */
	private Map<String,Object> propertiesMap;

	protected AbstractPropertiesOwner() {
		super();
	}

	/**
	 * Synchronized on this instance, so the lazy creation and the HashMap reads and writes do not
	 * race between threads.
	 */
	@Override
	public synchronized Object getProperty(String name) {

		if (name == null) {
			throw new IllegalArgumentException("property name can not be NULL");
		}

		if (propertiesMap != null) {
			return propertiesMap.get(name);
		}
		return null;
	}

	@Override
	public synchronized void setProperty(String name, Object value) {

		if (name == null) {
			throw new IllegalArgumentException("property name can not be NULL");
		}

		if (propertiesMap == null) {
			propertiesMap = new HashMap<String, Object>();
		}

		// A null value is stored as given, so getProperty cannot tell a stored null from a name
		// that was never set.
		propertiesMap.put(name, value);
	}



}
