package com.smardec.license4j;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the licence of the commercial license4j library, which is not served by any
 * package registry. It holds only the members the framework's licence manager calls: the
 * features read from a licence text, by key. It carries no signature and never counts as a
 * valid licence (see {@link LicenseManager#isValid(License)}).
 */
public class License {

	private final Map<String, Object> features = new LinkedHashMap<String, Object>();

	License() {
	}

	void addFeature(String key, Object value) {
		features.put(key, value);
	}

	/**
	 * Returns the keys of all features of this licence, in the order they were read.
	 */
	public List getFeatureList() {
		return new ArrayList<String>(features.keySet());
	}

	/**
	 * Returns the value of the feature with the given key, or null if the licence has none.
	 */
	public Object getFeature(String key) {
		return features.get(key);
	}
}
