/*
 * Shows times as dates using a replaceable java.text.DateFormat. It reads each timestamp as
 * milliseconds since the epoch, and the span and "now" strings reuse getTimeString.
 */
package com.dlsc.flexgantt.policy.gantt;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.dateline.IDatelineModel;

import java.text.DateFormat;
import java.util.Date;

public class TimeGranularityStatusBarPolicy extends AbstractStatusBarPolicy implements IStatusBarPolicy {

	/**
	 * DateFormat.getInstance gives the default locale's short date and time style.
	 */
	private DateFormat format = DateFormat.getInstance();
	
	@Override
	public String getTimeNowString(IDatelineModel datelineModel, long now) {
		return getTimeString(datelineModel, now);
	}

	@Override
	public String getTimeSpanString(IDatelineModel datelineModel, ITimeSpan timeSpan) {
		return getTimeString(datelineModel, timeSpan.getStartTime()) + " - " + getTimeString(datelineModel, timeSpan.getEndTime());
	}

	@Override
	public String getTimeString(IDatelineModel datelineModel, long timestamp) {
		// Each call goes through the current formatter, so setFormat takes effect on the next
		// string that is built.
		return format.format(new Date(timestamp));
	}

	/**
	 * Returns the live formatter, so changing its settings, such as its time zone, alters later
	 * output without calling setFormat.
	 */
	public DateFormat getFormat() {
		return format;
	}
	
	public void setFormat(DateFormat format) {
		if (format == null) {
			throw new IllegalArgumentException("date formatter can not be NULL");
		}
		this.format = format;
	}
	
}
