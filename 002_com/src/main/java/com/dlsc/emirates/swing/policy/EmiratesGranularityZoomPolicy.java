/*
 * Limits zooming to the time granularities that TimeGranularity.getRange yields between HOUR and
 * QUARTER_YEAR, set once at construction.
 */
package com.dlsc.emirates.swing.policy;

import com.dlsc.flexgantt.model.dateline.TimeGranularity;
import com.dlsc.flexgantt.policy.dateline.TimeGranularityZoomPolicy;

public class EmiratesGranularityZoomPolicy extends TimeGranularityZoomPolicy {
    public EmiratesGranularityZoomPolicy() {
        TimeGranularity[] range = TimeGranularity.getRange(TimeGranularity.HOUR, TimeGranularity.QUARTER_YEAR);
        setGranularities(range);
    }
}
