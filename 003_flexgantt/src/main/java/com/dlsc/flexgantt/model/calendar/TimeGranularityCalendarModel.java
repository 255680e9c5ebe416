package com.dlsc.flexgantt.model.calendar;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.dateline.IDatelineModel;
import com.dlsc.flexgantt.model.dateline.IGranularity;
import com.dlsc.flexgantt.model.dateline.TimeGranularity;
import com.dlsc.flexgantt.model.gantt.IGanttChartNode;
import com.dlsc.flexgantt.swing.timeline.TimeGranularityDatelineModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Produces holiday and weekend day entries for the whole visible span, but only for the dateline
 * as a whole; per-node queries return nothing.
 */
public class TimeGranularityCalendarModel<T extends IGanttChartNode,S extends AbstractCalendarEntry>
		extends AbstractEntryCalendarModel<T,S> {
	private static final Logger LOGGER = Logger
			.getLogger(TimeGranularityCalendarModel.class.getName());
	/**
	 * Holds Calendar.DAY_OF_WEEK values; duplicates are possible because setWeekendDays does not
	 * remove them.
	 */
	private List<Integer> weekendDays = new ArrayList<Integer>();
	/**
	 * Shared, mutable calendar used by both getKey and calculateEntries, so these methods change
	 * its time and time zone as a side effect.
	 */
	private Calendar calendar;
	/**
	 * Cache key for result; null forces the next calculateEntries call to recompute.
	 */
	private ITimeSpan lastSpan;
	private List result = new ArrayList();
	/**
	 * Keys are "month/day" for annual holidays and "year/month/day" for one-off holidays, so both
	 * kinds share one map without clashing. For example, December 25 annual gives "11/25" because
	 * Calendar months start at 0.
	 */
	private Map<String, Date> holidays = new HashMap<String, Date>();
	private TimeZone timeZone = TimeZone.getDefault();

	/**
	 * Creates a new calendar model instance.
	 */
	public TimeGranularityCalendarModel() {
		calendar = Calendar.getInstance();
		weekendDays.add(Calendar.SATURDAY);
		weekendDays.add(Calendar.SUNDAY);
	}

	/**
	 * Sets the time zone of this calendar info instance.
	 * 
	 * @param timeZone
	 *            The new time zone of this instance.
	 * @throws IllegalArgumentException
	 *             if the time zone is null
	 */
	public void setTimeZone(TimeZone timeZone) {
		if (timeZone == null) {
			throw new IllegalArgumentException("time zone can not be NULL");
		}
		this.timeZone = timeZone;
		// The cached entries depend on the time zone, so clearing lastSpan forces a recalculation.
		lastSpan = null;
		calendar = Calendar.getInstance(timeZone);
	}

	/**
	 * Returns the time zone of this calendar info instance.
	 * 
	 * @return The time zone of this calendar info instance.
	 */
	public TimeZone getTimeZone() {
		return timeZone;
	}

	
	/**
	 * @see com.dlsc.flexgantt.model.calendar.ICalendarModel#getCalendarEntries(com.dlsc.flexgantt.model.dateline.IDatelineModel,com.dlsc.flexgantt.model.ITimeSpan)	 
	 */
	public Iterator<S> getCalendarEntries(IDatelineModel model, ITimeSpan span) {
		return calculateEntries(model, span).iterator();		
	}

	/**
	 * Returns no entries for single nodes.
	 */
	public Iterator<S> getCalendarEntries(IDatelineModel model, T node, ITimeSpan span) {
		// Per-node calendars are not supported, so every row sees an empty iterator.
		return Collections.EMPTY_LIST.iterator();
	}
	
	/**
	 * Calculates the holiday and weekend entries for the given time span. The
	 * result is cached and only recalculated when the time span changes.
	 */
	protected List<S> calculateEntries(IDatelineModel model, ITimeSpan span) {
		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("model = " + model);
			LOGGER.fine("time span = " + span);
		}
		IGranularity granularity = model.getGranularity();
		if (granularity instanceof TimeGranularity) {
			TimeGranularity tg = (TimeGranularity) granularity;
			if (isGranularityShowingCalendarEntries(tg)) {
				// Only the span is compared. A change of granularity or dateline time zone with
				// the same span reuses the old result.
				if (!span.equals(lastSpan)) {
					lastSpan = span;
					result.clear();
					// Takes the dateline model's time zone, which may differ from the one used
					// when holidays were added, so their day boundaries can shift.
					calendar.setTimeZone(model.getTimeZone());
					calendar.setTimeInMillis(span.getStartTime());
					// Moves the start back to the beginning of its day, so each entry covers whole
					// days even if the span starts mid-day.
					TimeGranularity.DAY_SHORT.adjustCalendar(calendar);

					// collect annual holidays, normal holidays and weekend days
					do {
						long st = calendar.getTimeInMillis();
						// Annual holidays win over one-off holidays, which win over weekend days;
						// each day produces at most one entry.
						if (isHoliday(calendar, true)) {
							if (LOGGER.isLoggable(Level.FINE)) {
								LOGGER.finer("is an annual holiday = "
										+ calendar.getTime());
							}
							// The day must be advanced before reading et, so the entry spans from
							// this day's start to the next day's start.
							TimeGranularity.DAY_SHORT.increment(calendar);
							long et = calendar.getTimeInMillis();
							result.add(
								new HolidayCalendarEntry(new TimeSpan(st, et), true));
						} else if (isHoliday(calendar, false)) {
							if (LOGGER.isLoggable(Level.FINE)) {
								LOGGER.finer("is a holiday = "
										+ calendar.getTime());
							}
							TimeGranularity.DAY_SHORT.increment(calendar);
							long et = calendar.getTimeInMillis();
							result.add(
								new HolidayCalendarEntry(new TimeSpan(st, et), false));
						} else if (isWeekendDay(calendar.get(Calendar.DAY_OF_WEEK))) {
							if (LOGGER.isLoggable(Level.FINE)) {
								LOGGER.finer("is a weekend day = "
										+ calendar.getTime());
							}
							TimeGranularity.DAY_SHORT.increment(calendar);
							long et = calendar.getTimeInMillis();
							result.add(new WeekendCalendarEntry(new TimeSpan(st, et)));
						} else {
							// Working days produce no entry but still advance the loop, or it
							// would never end.
							TimeGranularity.DAY_SHORT.increment(calendar);
						}
					} while (span.getEndTime() > calendar
							.getTimeInMillis());

				} else {
					if (LOGGER.isLoggable(Level.FINE)) {
						LOGGER.fine("same time span, not recalculating");
					}
				}
				if (LOGGER.isLoggable(Level.FINE)) {
					LOGGER.fine("number of calendar entries = "
							+ result.size());
				}
				// Returns a copy so callers cannot change the cached result.
				return new ArrayList<S>(result);
			} else {
				LOGGER
						.fine("time granularity is not within the supported range of ["
								+ TimeGranularity.HOUR
								+ ","
								+ TimeGranularity.DAY_TINY + "]");
				// Clears the cache without resetting lastSpan, so a later return to a supported
				// granularity with the same span yields an empty list until the span changes.
				result.clear();
				return new ArrayList<S>(result);
			}
		} else {
			LOGGER.fine("dateline model is not of type "
					+ TimeGranularityDatelineModel.class.getName());
			result.clear();
			return new ArrayList<S>(result);
		}
	}

	/**
	 * This check and its log message name different ranges; the code's range, DAY_SHORT to
	 * DAY_TINY, is what takes effect.
	 */
	protected boolean isGranularityShowingCalendarEntries(TimeGranularity tg) {
		return tg
				.isInside(TimeGranularity.DAY_SHORT, TimeGranularity.DAY_TINY);
	}

	/**
	 * Returns true if the given day of the week is configured as a non-working
	 * day or false otherwise. By default the first day of the week
	 * (java.util.Calendar.SUNDAY) and the last day of the week
	 * (java.util.Calendar.SATURDAY) are configured as non-working days.
	 * 
	 * @param day
	 *            The day for which to be checked whether it is a non-working day
	 *            or not.
	 * @return True if the given day of the week is configured as a non-working
	 *         day or false otherwise.
	 */
	public boolean isWeekendDay(int day) {
		// Boxes the day and compares by value through List.contains.
		return weekendDays.contains(day);
	}

	/**
	 * Sets the days of the week that should be considered as weekend or
	 * non-working days. The valid constants for a day are defined in the
	 * java.util.Calendar class.
	 * 
	 * @param days
	 *            The days of the week that should be considered as non-working
	 *            or weekend days. The days can be null to not have any days
	 *            considered as non-working days at all.
	 * @see java.util.Calendar
	 */
	public void setWeekendDays(int[] days) {
		// Passing null or an empty array leaves no weekend days at all.
		weekendDays.clear();
		if (days != null) {
			for (int d : days) {
				weekendDays.add(d);
			}
		}
		// The override also invalidates the cache, so the next calculation picks up the new days.
		fireCalendarModelChanged();
	}

	/**
	 * Returns the days of the week that are considered as non-working days.
	 * 
	 * @return The days of the week that are considered as non-working days.
	 *         This method never returns null but can of course return an empty
	 *         array.
	 * @see #setWeekendDays(int[])
	 */
	public int[] getWeekendDays() {
		int s = weekendDays.size();
		int[] result = new int[s];
		for (int i = 0; i < s; i++) {
			result[i] = weekendDays.get(i);
		}
		return result;
	}

	/**
	 * Adds a new annual or normal holiday to this calendar info. The annual
	 * parameter determines whether the added holiday is valid for every year or
	 * just the year in which the holiday has been defined.
	 * 
	 * @param date
	 *            The date of the holiday to be added. The milliseconds and
	 *            lower are ignored.
	 * @param annual
	 *            True if the holiday is an annual holiday and should occur in
	 *            every year, false if the holiday should only occur in the year
	 *            it was created.
	 */
	public void addHoliday(long date, boolean annual) {
		addHoliday(new Date(date), annual);
	}

	/**
	 * Adds a new holiday to this calendar info. The annual parameter determines
	 * whether the added holiday is valid for every year or just the year in
	 * which the holiday has been defined.
	 * 
	 * @param date
	 *            The date of the holiday to be added. The milliseconds and
	 *            lower are ignored.
	 * @param annual
	 *            True if the holiday is an annual holiday and should occur in
	 *            every year, false if the holiday should only occur in the year
	 *            it was created.
	 * @throws IllegalArgumentException
	 *             if date is null
	 */
	public void addHoliday(Date date, boolean annual) {
		if (date == null) {
			throw new IllegalArgumentException("date can not be NULL");
		}
		// A second holiday on the same day and kind replaces the first, because both map to the
		// same key.
		holidays.put(getKey(date, annual), date);
		fireCalendarModelChanged();
	}

	/**
	 * Adds a new holiday to this calendar info. The annual parameter determines
	 * whether the added holiday is valid for every year or just the year in
	 * which the holiday has been defined.
	 * 
	 * @param calendar
	 *            The date of the holiday to be added. The milliseconds and
	 *            lower are ignored.
	 * @param annual
	 *            True if the holiday is an annual holiday and should occur in
	 *            every year, false if the holiday should only occur in the year
	 *            it was created.
	 * @throws IllegalArgumentException
	 *             if calendar is null.
	 */
	public void addHoliday(Calendar calendar, boolean annual) {
		if (calendar == null) {
			throw new IllegalArgumentException("calendar can not be NULL");
		}
		// getTime is called twice; both calls read the same unchanged calendar, so key and value
		// match.
		holidays.put(getKey(calendar.getTime(), annual), calendar.getTime());
		fireCalendarModelChanged();
	}

	/**
	 * Adds a new non-annual holiday to the calendar. The year, the month and
	 * the day of month define the holiday.
	 * 
	 * @param year
	 *            The holiday in some specific year.
	 * @param month
	 *            The month as defined by the java.util.Calendar class of the
	 *            holiday.
	 * @param day
	 *            The day of month (not day of week) of the holiday.
	 * @see java.util.Calendar
	 */
	public void addHoliday(int year, int month, int day) {
		Calendar c = Calendar.getInstance(timeZone);
		// The hour, minute and second stay at their current values, which getKey ignores.
		c.set(year, month, day);
		addHoliday(c, false);
	}

	/**
	 * Adds a new annual holiday to the calendar info. The month and the day of
	 * month define the holiday.
	 * 
	 * @param month
	 *            The month as defined by the java.util.Calendar class of the
	 *            holiday.
	 * @param day
	 *            The day of month (not day of week) of the holiday.
	 * @see java.util.Calendar
	 */
	public void addHoliday(int month, int day) {
		Calendar c = Calendar.getInstance(timeZone);
		// The year stays at the current year, which only affects the stored Date; an annual key
		// ignores it.
		c.set(Calendar.MONTH, month);
		c.set(Calendar.DAY_OF_MONTH, day);
		addHoliday(c, true);
	}

	/**
	 * Removes the holiday for the given date.
	 * 
	 * @param date
	 *            The date of the holiday. The hours, minutes, seconds and
	 *            milliseconds are ignored. The month and day of month are used
	 *            to determine whether a date is a special date or not.
	 * @param annual
	 *            True if the date should be removed for all years or false if
	 *            only for the current year.
	 */
	public void removeHoliday(long date, boolean annual) {
		removeHoliday(new Date(date), annual);
	}

	/**
	 * Removes the holiday for the given date.
	 * 
	 * @param date
	 *            The day on which the holiday occurs. The hours, minutes,
	 *            seconds and milliseconds are ignored. The month and day of
	 *            month are used to determine whether a date is a special date
	 *            or not.
	 * @param annual
	 *            True if the date should be removed for all years or false if
	 *            only for the current year.
	 * @throws IllegalArgumentException
	 *             if date is null
	 */
	public void removeHoliday(Date date, boolean annual) {
		if (date == null) {
			throw new IllegalArgumentException("date can not be NULL");
		}
		// The key is built the same way as on add, so the annual flag must match the one used when
		// adding.
		holidays.remove(getKey(date, annual));
		fireCalendarModelChanged();
	}

	/**
	 * Removes the holiday for the given day, month and year.
	 * 
	 * @param calendar
	 *            The calendar instance defining the date of the holiday.
	 * @param annual
	 *            True for removing the holiday also from every other year.
	 * @throws IllegalArgumentException
	 *             if calendar is null
	 */
	public void removeHoliday(Calendar calendar, boolean annual) {
		if (calendar == null) {
			throw new IllegalArgumentException("calendar can not be NULL");
		}
		holidays.remove(getKey(calendar.getTime(), annual));
		fireCalendarModelChanged();
	}

	private String getKey(Date date, boolean annual) {
		// Converts into the shared calendar's time zone, so keys depend on the zone in effect at
		// the time of the call.
		calendar.setTime(date);
		if (annual) {
			return calendar.get(Calendar.MONTH) + "/"
					+ calendar.get(Calendar.DAY_OF_MONTH);
		}
		return calendar.get(Calendar.YEAR) + "/"
				+ calendar.get(Calendar.MONTH) + "/"
				+ calendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Returns an array with all the dates that have been marked as holidays.
	 * 
	 * @param annual
	 *            True if only annual holidays should be returned or false if
	 *            only non-annual holidays should be returned.
	 * @return An array with Date instances for all the dates that have been
	 *         marked as holidays. Note: no duplicates are removed from the
	 *         array! This method never returns null but can of course return an
	 *         array without elements in it.
	 */
	public Date[] getHolidays(boolean annual) {
		List<Date> result = new ArrayList<Date>();
		// Values are matched against keys of the requested kind, rebuilt from each stored date. A
		// one-off holiday whose month and day are also an annual holiday shows up in the annual
		// list too.
		for (Date date : holidays.values()) {
			String key = getKey(date, annual);
			if (holidays.containsKey(key)) {
				result.add(date);
			}
		}
		int s = result.size();
		Date[] dates = new Date[s];
		result.toArray(dates);
		return dates;
	}

	/**
	 * Returns true if the given date is marked as a holiday or false otherwise.
	 * Note: dates are checked days. That is the hours, minutes, seconds and
	 * milliseconds are not considered. If the hour of day of the given date for
	 * example is set to 20:00:00 or even 23:00 it doesn't matter as long as the
	 * day of year is the same the date will be treated as a holiday.
	 * 
	 * @param calendar
	 *            The calendar which defines the examined date.
	 * @param annual
	 *            Whether to look in all years for the holiday or only in the
	 *            one defined by the calendar object.
	 * @return True if the given date is marked as a holiday or false otherwise.
	 * @throws IllegalArgumentException
	 *             if calendar is null
	 */
	public boolean isHoliday(Calendar calendar, boolean annual) {
		if (calendar == null) {
			throw new IllegalArgumentException("calendar can not be NULL");
		}
		return isHoliday(calendar.getTime(), annual);
	}

	/**
	 * Returns true if the given date is marked as a holiday or false otherwise.
	 * Note: dates are checked days. That is the hours, minutes, seconds and
	 * milliseconds are not considered. If the hour of day of the given date for
	 * example is set to 20:00:00 or even 23:00 it doesn't matter as long as the
	 * day of year is the same the date will be treated as a holiday.
	 * 
	 * @param date
	 *            The date to be examined.
	 * @param annual
	 *            Whether to look in all years for the holiday or only in the
	 *            one defined by the date object.
	 * @return True if the given date is marked as a holiday or false otherwise.
	 * @throws IllegalArgumentException
	 *             if date is null
	 */
	public boolean isHoliday(Date date, boolean annual) {
		if (date == null) {
			throw new IllegalArgumentException("date can not be NULL");
		}
		String key = getKey(date, annual);
		return holidays.containsKey(key);
	}

	/**
	 * Returns true if a date is either a normal holiday (in the corresponding
	 * year) or an annual holiday that occurs on every year.
	 * 
	 * @param date
	 *            The date to be examined whether it is a normal or annual
	 *            holiday.
	 * @return True if the date is either a normal or annual holiday or false
	 *         otherwise.
	 * @see #isHoliday(Date, boolean)
	 */
	public boolean isHoliday(Date date) {
		// Annual holidays are checked first.
		return isHoliday(date, true) || isHoliday(date, false);
	}

	protected void fireCalendarModelChanged() {
		// Any change to holidays or weekend days invalidates the cached entries before listeners
		// are told, so they recompute fresh results.
		lastSpan = null;
		super.fireCalendarModelChanged();
	}
}
