package com.dlsc.flexgantt.policy.dateline;

import com.dlsc.flexgantt.model.dateline.TimeGranularity;

/**
 * A zoom policy for granularities described by {@link TimeGranularity}.
 * 
 */
public class TimeGranularityZoomPolicy extends AbstractZoomPolicy<TimeGranularity> {

	public TimeGranularityZoomPolicy(TimeGranularity[] granularities) {
		super(granularities);
	}

	public TimeGranularityZoomPolicy() {
		// The default zoom range runs from MINUTE to YEAR, and getRange must return it in
		// ascending order.
		this(TimeGranularity.getRange(TimeGranularity.MINUTE, TimeGranularity.YEAR));
	}

}
