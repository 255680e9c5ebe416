/*
 * Base for calendar entries that each hold one non-null time span and order themselves by that
 * span, so sorting a list of entries compares their spans.
 */
package com.dlsc.flexgantt.model.calendar;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;

public abstract class AbstractCalendarEntry implements ICalendarEntry,
		Comparable<AbstractCalendarEntry> {
	private ITimeSpan span;

	public AbstractCalendarEntry(ITimeSpan span) {
		setTimeSpan(span);
	}

	public AbstractCalendarEntry() {
		// Falls back to TimeSpan.UNDEFINED so the span field is never null.
		this(TimeSpan.UNDEFINED);
	}

	public void setTimeSpan(ITimeSpan span) {
		if (span == null) {
			throw new IllegalArgumentException("time span can not be NULL");
		}
		this.span = span;
	}

	/**
	 * @see com.dlsc.flexgantt.model.calendar.ICalendarEntry#getTimeSpan()
	 */
	public ITimeSpan getTimeSpan() {
		return span;
	}

	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(AbstractCalendarEntry entry) {
		return span.compareTo(entry.getTimeSpan());
	}
}
