/*
 * Event whose source is the calendar model that changed; getCalendarModel casts that source back.
 */
package com.dlsc.flexgantt.model.calendar;

import java.util.EventObject;

public class CalendarModelEvent extends EventObject {
	public CalendarModelEvent(ICalendarModel model) {
		super(model);
	}

	public ICalendarModel getCalendarModel() {
		return (ICalendarModel) getSource();
	}
}
