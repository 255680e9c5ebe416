package com.dlsc.flexgantt.model.calendar;

import com.dlsc.flexgantt.model.ITimeSpan;

/**
 * Instances of this interface are used to store calendar related information on
 * the timeline. Examples of use cases are: marking days as a bank holiday or
 * creating some other special emphasis on certain days of the week. Marking
 * non-working hours to better signal to a project manager when he has to start
 * working is another possible use case.
 */
public interface ICalendarEntry {
	/**
	 * Returns the time span of the calendar entry. The calendar entry is meant
	 * to draw something between this time span on the Gantt Chart timeline.
	 * 
	 * @return The time span of the calendar entry.
	 */
	public ITimeSpan getTimeSpan();
}
