package com.dlsc.flexgantt.model.calendar;

import java.util.EventListener;

/**
 * Receives no detail of what changed, so listeners must re-query the model.
 */
public interface ICalendarModelListener extends EventListener {
	/**
	 * The calendar model informs all interested parties about changes in the
	 * calendar. In this case the gantt chart is interested in calendar changes.
	 * 
	 * @param evt
	 *            The event describing the calendar changes.
	 */
	public void calendarChanged(CalendarModelEvent evt);
}
