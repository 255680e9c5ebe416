package com.dlsc.flexgantt.msproject.policy;

import com.dlsc.flexgantt.model.dateline.TimeGranularity;
import com.dlsc.flexgantt.policy.dateline.TimeGranularityZoomPolicy;

/**
 * Zoom policy for the timeline, from hours up to quarter years
 */
public class MSProjectGranularityZoomPolicy extends TimeGranularityZoomPolicy
{
	public MSProjectGranularityZoomPolicy()
	{
		super();
        
        // Limits zooming to the granularities from HOUR through QUARTER_YEAR inclusive.
        TimeGranularity [] range = TimeGranularity.getRange( TimeGranularity.HOUR, TimeGranularity.QUARTER_YEAR );
        setGranularities( range );
	}
}
