package com.dlsc.flexgantt.model.calendar;

import com.dlsc.flexgantt.model.ITimeSpan;

/**
 * The annual flag is fixed at construction and cannot be changed later.
 */
public class HolidayCalendarEntry extends AbstractCalendarEntry {
	private boolean annual;

	public HolidayCalendarEntry(ITimeSpan span, boolean annual) {
		super(span);
		this.annual = annual;
	}

	/**
	 * Returns whether this holiday is an annual holiday or just occurs once.
	 * 
	 * @return True of this holiday calendar entry is an annual holiday type or
	 *         false otherwise.
	 */
	public boolean isAnnual() {
		return annual;
	}
}
