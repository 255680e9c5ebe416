/*
 * Holds an ordered, non-empty array of zoom granularities and answers lookups by position or by
 * value. The constructor passes the array to the setter, which rejects null or empty arrays and
 * then checks the order with validate, so every instance starts with at least one granularity. The
 * stored array is used as given, and its order defines the zoom level indices.
 */
package com.dlsc.flexgantt.policy.dateline;

import com.dlsc.flexgantt.model.dateline.IGranularity;
import com.dlsc.flexgantt.policy.AbstractPolicy;

public abstract class AbstractZoomPolicy<T extends IGranularity> extends AbstractPolicy implements IZoomPolicy<T> {

	private T[] granularities;
	
	protected AbstractZoomPolicy(T[] granularities) {
		setGranularities(granularities);
	}
	
	public void setGranularities(T[] granularities) {
		if (granularities == null) {
			throw new IllegalArgumentException("granularities can not be NULL");
		}
		if (granularities.length == 0) {
			throw new IllegalArgumentException("number of granularities can not be zero");
		}
		this.granularities = granularities;
		
		// Runs after the assignment because validate reads the field rather than taking a
		// parameter.
		validate();
	}

	/**
	 * Walks the array keeping the previous element in last; each later element must not be smaller
	 * than it, so equal neighbours pass. For example, if HOUR.isSmaller(DAY) is true, then [HOUR,
	 * DAY] passes and [DAY, HOUR] throws.
	 */
	private void validate() {
		T last = null;
		for (T granularity : granularities) {
			if (last == null) {
				last = granularity;
			}
			else {
				if (granularity.isSmaller(last)) {
					throw new IllegalArgumentException("not a valid sequence (" + granularity + " is smaller than " + last + " but comes after it.");
				}
				else {
					last = granularity;
				}
			}
		}
		
	}
	
	public T getGranularity(int index) {
		if (granularities == null) {
			throw new IllegalArgumentException("no granularities have been specified");
		}
		if (index < 0) {
			throw new IllegalArgumentException("index must be larger or equal to 0 but was "  + index);
		}
		if (index >= granularities.length) {
			throw new IllegalArgumentException("index must be smaller or equal to " + granularities.length + " but was "  + index);
		}
		return granularities[index];
	}

	public int getGranularityCount() {
		if (granularities == null) {
			throw new IllegalArgumentException("no granularities have been specified");
		}
		return granularities.length;
	}

	/**
	 * Compares with equals and returns the first matching position, so for duplicates the lower
	 * index wins; -1 means the granularity is not in the array.
	 */
	public int getGranularityIndex(T granularity) {
		if (granularities == null) {
			throw new IllegalArgumentException("no granularities have been specified, unable to return an index for the given granularity");
		}
		for (int i = 0; i < granularities.length; i++) {
			if (granularities[i].equals(granularity)) {
				return i;
			}
		}
		return -1;
	}
	
}
