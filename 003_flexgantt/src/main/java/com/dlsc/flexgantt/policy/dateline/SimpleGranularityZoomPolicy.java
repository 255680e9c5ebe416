package com.dlsc.flexgantt.policy.dateline;

import com.dlsc.flexgantt.model.dateline.SimpleGranularity;

/**
 * A zoom policy for dateline model instances that rely on granularities being
 * described by the {@link SimpleGranularity} enum.
 * 
 */
public class SimpleGranularityZoomPolicy extends AbstractZoomPolicy<SimpleGranularity> {

	/**
	 * Creates a new instance of this class with a set of granularities.
	 * 
	 * @param granularites a list with granularities to use. must not be NULL.
	 * @throws IllegalArgumentException if there is something wrong with the
	 *             given granularity list.
	 */
	public SimpleGranularityZoomPolicy(SimpleGranularity[] granularites) {
		// The superclass rejects a null, empty or descending array with IllegalArgumentException.
		super(granularites);
	}

	/**
	 * Creates a new instance of this class with all the granularities provided
	 * by the {@link SimpleGranularity} enum.
	 */
	public SimpleGranularityZoomPolicy() {
		// This relies on enum declaration order, so the constants must be declared from smallest
		// to largest or construction fails.
		this(SimpleGranularity.values());
	}

}
