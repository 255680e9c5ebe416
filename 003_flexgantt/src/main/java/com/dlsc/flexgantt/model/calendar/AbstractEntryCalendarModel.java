package com.dlsc.flexgantt.model.calendar;

import com.dlsc.flexgantt.model.ITimeSpan;

/**
 * This abstract class is a base implementation of models that deal with entries
 * of type ICalendarEntry. It provides an implementation of the
 * {@link AbstractEntryCalendarModel#getCalendarEntryTimeSpan(Object s)} method
 * which returns the time span of a calendar entry by calling
 * {@link ICalendarEntry#getTimeSpan()}.
 */
public abstract class AbstractEntryCalendarModel<T, S extends ICalendarEntry> extends
		AbstractCalendarModel<T, S> {

	/**
	 * Returns the time span of the given calendar entry by calling
	 * {@link ICalendarEntry#getTimeSpan()}.
	 * 
	 * @return The time span of the given calendar entry.
	 */
	public ITimeSpan getCalendarEntryTimeSpan(S entry) {
		// The entry must be non-null; this method does not check for null.
		return entry.getTimeSpan();
	}
}
