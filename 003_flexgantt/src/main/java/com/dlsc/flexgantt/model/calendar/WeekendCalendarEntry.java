/*
 * Calendar entry marking a weekend day; the no-argument constructor leaves its span as
 * TimeSpan.UNDEFINED.
 */
package com.dlsc.flexgantt.model.calendar;

import com.dlsc.flexgantt.model.ITimeSpan;

public class WeekendCalendarEntry extends AbstractCalendarEntry {
	public WeekendCalendarEntry(ITimeSpan span) {
		super(span);
	}
	
	public WeekendCalendarEntry(){}
}
