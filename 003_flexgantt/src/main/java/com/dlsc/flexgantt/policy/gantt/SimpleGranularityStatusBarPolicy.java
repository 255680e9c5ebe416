/*
 * Shows times as the raw numeric timestamp, ignoring the dateline model. The span and "now"
 * strings both go through getTimeString, so overriding that one method changes all three outputs.
 */
package com.dlsc.flexgantt.policy.gantt;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.dateline.IDatelineModel;

public class SimpleGranularityStatusBarPolicy extends AbstractStatusBarPolicy implements IStatusBarPolicy {

	@Override
	public String getTimeNowString(IDatelineModel datelineModel, long now) {
		return getTimeString(datelineModel, now);
	}

	@Override
	public String getTimeSpanString(IDatelineModel datelineModel, ITimeSpan timeSpan) {
		// For example, a span from 1000 to 2000 gives "1000 - 2000".
		return getTimeString(datelineModel, timeSpan.getStartTime()) + " - " + getTimeString(datelineModel, timeSpan.getEndTime());
	}

	@Override
	public String getTimeString(IDatelineModel datelineModel, long timestamp) {
		return Long.toString(timestamp);
	}

}
