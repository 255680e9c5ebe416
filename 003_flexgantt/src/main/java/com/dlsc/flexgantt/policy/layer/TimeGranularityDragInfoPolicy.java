/*
 * Builds the text shown while a timeline object is dragged: the target time span's start time,
 * plus its end time unless the source is an event, formatted in the dateline model's time zone.
 * One DateFormat field is reused on every call and set to that zone each time, and setDateFormat
 * replaces it but rejects null.
 */
package com.dlsc.flexgantt.policy.layer;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.dateline.IDatelineModel;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.util.Messages;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Convenience class for getting a drag-info text in respect to the time zone
 * of the provided dateline-model.
 * 
 */
public class TimeGranularityDragInfoPolicy extends DefaultDragInfoPolicy {

	/**
	 * Shared formatter; getDragInfo overwrites its time zone on each call, so a format given to
	 * setDateFormat is changed as well.
	 */
	private DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
			DateFormat.MEDIUM);

	@Override
	public Object getDragInfo(TimelineObjectPath sourcePath, IGanttChartModel ganttChartModel,
			IDatelineModel<?> datelineModel, Object targetNode, ITimeSpan targetTimeSpan) {

		StringBuilder result = new StringBuilder();
		TimeZone timeZone = datelineModel.getTimeZone();
		Calendar cal = Calendar.getInstance(timeZone);
		// The formatter's zone decides the output, since cal.getTime() yields a zone-free Date.
		dateFormat.setTimeZone(timeZone);

		// Events get a single line with the start time; other spans get labelled start and end
		// lines joined by a newline.
		boolean isEvent = ganttChartModel.getTimeSpan(sourcePath.getTimelineObject()).isEvent();
		if (isEvent) {
			cal.setTimeInMillis(targetTimeSpan.getStartTime());
			result.append(dateFormat.format(cal.getTime()));
		} else {
			cal.setTimeInMillis(targetTimeSpan.getStartTime());
			result.append(Messages.getString("TimeGranularityDragInfoPolicy.START_TIME")); //$NON-NLS-1$
			result.append(dateFormat.format(cal.getTime()));
			result.append("\n"); //$NON-NLS-1$
			cal.setTimeInMillis(targetTimeSpan.getEndTime());
			result.append(Messages.getString("TimeGranularityDragInfoPolicy.END_TIME")); //$NON-NLS-1$
			result.append(dateFormat.format(cal.getTime()));
		}

		return result.toString();
	}

	public DateFormat getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(DateFormat format) {
		if (format == null) {
			throw new IllegalArgumentException("date format can not be NULL");
		}

		dateFormat = format;
	}
}
