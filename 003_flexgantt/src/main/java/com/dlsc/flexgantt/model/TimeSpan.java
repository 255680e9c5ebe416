package com.dlsc.flexgantt.model;

import com.dlsc.flexgantt.model.dateline.TimeGranularity;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * <code>TimeSpan</code> represents a time interval which spans from a
 * given start time until a given end time. By definition, both the start
 * and end time are inclusive. If you want to represent a [start, end)
 * interval, you have to decrease the end time by 1 millisecond.<p>
 * 
 * Because a time interval represents a value, the class has to adhere to
 * the <i>equals() - hashCode() - compareTo() contract</i>.<p>
 * 
 * The class is immutable, so it is safe to share its instances among 
 * multiple threads. All changing operations return new instances with
 * the modification applied. 
 * 
 *
 */
public class TimeSpan implements ITimeSpan {

	/** Default time span, for undefined values. */
	public static final TimeSpan UNDEFINED = new UNDEFINED_TIME_SPAN();
	
	/** General time span with the range [0,MAX]. */
	public static final TimeSpan ALL = new TimeSpan(0,Long.MAX_VALUE);
	
	/**
	 * How many milliseconds per second, e.g. 1000.
	 */
	private static final long MILLIS_PER_SECOND = 1000;
	
	/**
	 * General time span with the range [Current Time, Current Time + 1 Year].
	 */
	public static final ITimeSpan DEFAULT_TIME_SPAN = createDefaultTimeSpan();
	
	/**
	 * The start time.
	 */
	private long start;
	
	/**
	 * The end time.
	 */
	private long end;
	
	/**
	 * Constructs a time span from the given start and end time.
	 * 
	 * @param start start time in milliseconds since January 1, 1970 GMT (Gregorian)
	 * @param end end time in milliseconds since January 1, 1970 GMT (Gregorian)
	 */
	public TimeSpan(long start, long end) {
		// Every constructor ends in setSpan, so the non-negative and end-not-before-start rules
		// apply on all paths.
		setSpan(start, end);
	}

	/**
	 * Constructs a zero-length time span from the given time.
	 * 
	 * @param time the time in milliseconds since January 1, 1970 GMT (Gregorian)
	 */
	public TimeSpan(long time) {
		setSpan(time, time);
	}
	
	/**
	 * Copy constructor which creates a new TimeSpan object using the
	 * start and end time of a given one.
	 * 
	 * @param span a span which do not need to be instance of TimeSpan, e.g. an instance of a derived class
	 * @throws IllegalArgumentException if span is NULL
	 * @throws IllegalArgumentException if span is undefined
	 */
	public TimeSpan(ITimeSpan span) {
		if (span == null) {
			throw new IllegalArgumentException("span can not be NULL");
		}
		// UNDEFINED holds start 0 and end 0, so copying it would silently produce an ordinary
		// defined [0,0] span.
		if (span.isUndefined()) {
			throw new IllegalArgumentException("the start and end time of a time span can not be initialized via an undefined span");
		}
		setSpan(span.getStartTime(), span.getEndTime());
	}
	
	/**
	 * Constructs a time span from the given start and end dates.
	 * 
	 * @param start start date
	 * @param end end date
	 * @throws IllegalArgumentException start time is NULL
	 * @throws IllegalArgumentException end time is NULL
	 */
	public TimeSpan(Date start, Date end) {
		if (start == null) {
			throw new IllegalArgumentException("start time can not be NULL");
		}
		if (end == null) {
			throw new IllegalArgumentException("end time can not be NULL");
		}
		// Dates before 1970 give negative millis, which setSpan rejects.
		setSpan(start.getTime(), end.getTime());
	}

	/**
	 * Constructs a zero-length time span from the given date.
	 * 
	 * @param date date defining the time span 
	 * @throws IllegalArgumentException date is NULL
	 */
	public TimeSpan(Date date) {
		this(date, date);
	}

	/**
	 * Constructs a time span from the given start and end calendars.
	 * 
	 * @param start start date
	 * @param end end date
	 * @throws IllegalArgumentException start time is NULL
	 * @throws IllegalArgumentException end time is NULL
	 */
	public TimeSpan(Calendar start, Calendar end) {
		if (start == null) {
			throw new IllegalArgumentException("start time can not be NULL");
		}
		if (end == null) {
			throw new IllegalArgumentException("end time can not be NULL");
		}
		setSpan(start.getTimeInMillis(), end.getTimeInMillis());
	}
	
	/**
	 * Constructs a zero-length time span from the given calendar.
	 * 
	 * @param time calendar defining the time span 
	 * @throws IllegalArgumentException date is NULL
	 */
	public TimeSpan(Calendar time) {
		this(time, time);
	}

	/**
	 * Constructs a zero-length time span from the given year, month
	 * and date.
	 * 
	 * @param year year
	 * @param month month
	 * @param date date
	 * @param timeZone time zone (can not be NULL)
	 * @throws IllegalArgumentException time zone can not be NULL 
	 */
	public TimeSpan(int year, int month, int date, TimeZone timeZone) {
		this(year, month, date, year, month, date, timeZone);
	}
	
	/**
	 * Constructs a zero-length time span from the given year, month
	 * and date, using the default time zone.
	 * 
	 * @param year year
	 * @param month month
	 * @param date date
	 */
	public TimeSpan(int year, int month, int date) {
		this(year, month, date, year, month, date, TimeZone.getDefault());
	}
	
	/**
	 * Constructs a time span from the given start year, month
	 * and date and the given end year, month and date.
	 * 
	 * @param startYear start year
	 * @param startMonth start month
	 * @param startDate start date
	 * @param endYear end year
	 * @param endMonth end month
	 * @param endDate end date
	 * @param timeZone time zone (can not be NULL)
	 * @throws IllegalArgumentException time zone can not be NULL 
	 */
	public TimeSpan(int startYear, int startMonth, int startDate, 
			int endYear, int endMonth, int endDate, TimeZone timeZone) {
		if (timeZone == null) {
			throw new IllegalArgumentException("time zone can not be NULL");
		}
		
		// Month is the zero-based Calendar month, for example 0 for January, and the time is set
		// to midnight in the given zone.
		Calendar s = Calendar.getInstance(timeZone);
		s.set(startYear, startMonth, startDate, 0, 0, 0);
		// set(y, m, d, h, m, s) leaves the milliseconds taken from the current time, so they are
		// cleared here.
		s.set(Calendar.MILLISECOND, 0);
		Calendar e = Calendar.getInstance(timeZone);
		e.set(endYear, endMonth, endDate, 0, 0, 0);
		e.set(Calendar.MILLISECOND, 0);
		// An end date before the start date throws from setSpan.
		setSpan(s.getTimeInMillis(), e.getTimeInMillis());
	}

	/**
	 * Constructs a time span from the given start year, month
	 * and date and the given end year, month and date.
	 * 
	 * @param startYear start year
	 * @param startMonth start month
	 * @param startDate start date
	 * @param endYear end year
	 * @param endMonth end month
	 * @param endDate end date
	 */
	public TimeSpan(int startYear, int startMonth, int startDate, 
			int endYear, int endMonth, int endDate) {
		this(startYear, startMonth, startDate, endYear, endMonth, endDate,
				TimeZone.getDefault());		
	}

	/**
	 * Constructs a time span which starts and ends at time 0.
	 */
	public TimeSpan() {
		// Same values that UNDEFINED holds, but this span reports isUndefined() as false.
		setSpan(0,0);
	}

	/**
	 * Returns the span's start time in milliseconds since January 1, 1970, 
	 * 00:00:00.000 GMT (Gregorian).
	 * 
	 * @return the start time, 0 or positive value
	 */
	@Override
	public long getStartTime() {
		return start;
	}
	
	/**
	 * Returns the span's start date.
	 * 
	 * @return the start date
	 */
	public Date getStartDate() {
		// A new Date is made on each call, so changing it does not alter this span.
		return new Date(getStartTime());
	}
	
	/**
	 * Returns the span's start time as calendar object, using the 
	 * default time zone.
	 * 
	 * @return the start calendar
	 */
	public Calendar getStartCalendar() {
		return getStartCalendar(TimeZone.getDefault());
	}
	
	/**
	 * Returns the span's start time as calendar object, using the 
	 * given time zone.
	 * 
	 * @param timeZone time zone (can not be NULL)
	 * @return the start calendar
	 */
	public Calendar getStartCalendar(TimeZone timeZone) {
		Calendar c = Calendar.getInstance(timeZone);
		c.setTimeInMillis(getStartTime());
		return c;
	}

	/**
	 * Returns the span's end time in milliseconds since January 1, 1970, 
	 * 00:00:00.000 GMT (Gregorian).
	 * 
	 * @return the end time, 0 or positive value
	 */
	@Override
	public long getEndTime() {
		return end;
	}
	
	/**
	 * Returns the span's end date.
	 * 
	 * @return the end date
	 */
	public Date getEndDate() {
		return new Date(getEndTime());
	}
	
	/**
	 * Returns the span's end time as calendar object, using the 
	 * default time zone.
	 * 
	 * @return the end calendar
	 */
	public Calendar getEndCalendar() {
		return getEndCalendar(TimeZone.getDefault());
	}
	
	/**
	 * Returns the span's end time as calendar object, using the 
	 * given time zone.
	 * 
	 * @param timeZone time zone (can not be NULL)
	 * @return the end calendar
	 */
	public Calendar getEndCalendar(TimeZone timeZone) {
		Calendar c = Calendar.getInstance(timeZone);
		c.setTimeInMillis(getEndTime());
		return c;
	}

	
	/**
	 * Both times must be 0 or more, and end must not be before start. Equal times are allowed and
	 * make an event. For example, (5, 3) throws and (-1, 4) throws.
	 */
	private void setSpan(long start, long end) {
		if (start < 0 || end < 0) {
			throw new IllegalArgumentException("start and end time can not be negative numbers " +
					"(start = " + start + ", end = " + end + ")");
		}
		if (end < start) {
			throw new IllegalArgumentException("end time must be larger or equal to start time " +
					"(start = " + start + ", end = " + end + ")");
		}
		this.start = start;
		this.end = end;
	}
	
	/**
	 * Start times are compared first; of two spans with the same start the longer one comes
	 * first. [0,9] comes before [0,5], so compareTo returns 0 only when equals() returns true.
	 */
	@Override
	public int compareTo(ITimeSpan span) {

		if (span == null) {
			throw new IllegalArgumentException("span can not be NULL");
		}
		
		if (startsBefore(span)) {
			return -1;
		} else if (startsAfter(span)) {
			return 1;
		} else if (endsAfter(span)) {
			return -1;
		} else if (endsBefore(span)) {
			return 1;
		} else {
			return 0;
		}
	}
	
	@Override
	public boolean contains(ITimeSpan span) {
		if (span == null) {
			throw new IllegalArgumentException("span can not be NULL");
		}

		long s1 = getStartTime();
		long e1 = getEndTime();
		long s2 = span.getStartTime();
		long e2 = span.getEndTime();
		// Both ends are inclusive, so a span contains itself.
		if (s1 <= s2 && e1 >= e2) {
			return true;
		}
		return false;
	}
	
	@Override
	public boolean contains(long time) {
		// Inclusive on both sides: [10,20] contains both 10 and 20.
		return (getStartTime() <= time && time <= getEndTime());
	}

	@Override
	public boolean endsAfter(ITimeSpan span) {
		if (span == null) {
			throw new IllegalArgumentException("span can not be NULL");
		}

		return (getEndTime() > span.getEndTime());
	}
	
	@Override
	public boolean endsBefore(ITimeSpan span) {
		if (span == null) {
			throw new IllegalArgumentException("span can not be NULL");
		}

		return (getEndTime() < span.getEndTime());
	}
	
	@Override
	public boolean equalDuration(ITimeSpan span) {
		if (span == null) {
			throw new IllegalArgumentException("span can not be NULL");
		}
		return (getDuration() == span.getDuration());
	}
		
	@Override
	public long getDuration() {
		// Returns end minus start, so an event gives 0 and [10,20] gives 10.
		return (getEndTime() - getStartTime());
	}

	@Override
	public boolean intersects(ITimeSpan span) {
		
		if (span == null) {
			throw new IllegalArgumentException("intersecting span can not be NULL");
		}

		long s1 = getStartTime();
		long e1 = getEndTime();
		long s2 = span.getStartTime();
		long e2 = span.getEndTime();

		// Two identical events such as [5,5] and [5,5] fail the strict test below, so they are
		// caught here.
		if (s1 == s2 && e1 == e2) {
			return true;
		}
		// && binds tighter than ||. The strict > means spans that only touch, such as [0,10] and
		// [10,20], do not intersect.
		if (s1 <= s2 && (e1 > s2) || (s2 <= s1 && e2 > s1)) {
			return true;
		}
		return false;
	}
	
	@Override
	public ITimeSpan intersection(ITimeSpan span) {
		if (span == null) {
			throw new IllegalArgumentException("span can not be NULL");
		}

		// An undefined side acts as neutral, so the result is a copy of the other span. Two
		// undefined spans give UNDEFINED.
		if (isUndefined()) {
			if (span.isUndefined()) {
				return UNDEFINED;
			} else {
				return new TimeSpan(span);
			}
		} else {
			if (span.isUndefined()) {
				return new TimeSpan(this);
			} else {
				if (intersects(span)) {
					// Overlap runs from the later start to the earlier end. For example, [0,10]
					// and [5,20] give [5,10].
					long s = Math.max(getStartTime(), span.getStartTime());
					long e = Math.min(getEndTime(), span.getEndTime());
					return new TimeSpan(s, e);
				}
			}
		}
		// Spans that do not overlap yield UNDEFINED.
		return UNDEFINED;
	}

	@Override
	public boolean isActivity() {
		// setSpan forbids end < start, so a span is either an activity or an event.
		return getEndTime() > getStartTime();
	}

	@Override
	public boolean isEvent() {
		return getEndTime() == getStartTime();
	}

	@Override
	public TimeSpan move(long offset) {
		// A negative shifted start, as with [5,10] moved by -6, makes the constructor throw. An
		// end that overflows also throws: ALL moved by 1 wraps the end to a negative value.
		if (getStartTime() + offset < 0) {
			return new TimeSpan(getStartTime() + offset, 
					getEndTime() + offset);
		}
		return new TimeSpan(getStartTime() + offset, 
				getEndTime() + offset);
	}
	
	@Override
	public boolean startsAfter(ITimeSpan span) {
		if (span == null) {
			throw new IllegalArgumentException("span can not be NULL");
		}

		return (getStartTime() > span.getStartTime());
	}

	@Override
	public boolean startsBefore(ITimeSpan span) {
		if (span == null) {
			throw new IllegalArgumentException("span can not be NULL");
		}

		return (getStartTime() < span.getStartTime());
	}

	@Override
	public ITimeSpan union(ITimeSpan span) {
		if (span == null) {
			throw new IllegalArgumentException("span can not be NULL");
		}

		// Undefined spans are neutral here, as in intersection().
		if (isUndefined()) {
			if (span.isUndefined()) {
				return UNDEFINED;
			} else {
				return new TimeSpan(span);
			}
		}

		if (span.isUndefined()) {
			return new TimeSpan(this);
		}

		// The result also covers any gap between the spans: [0,5] and [10,20] give [0,20].
		long s = Math.min(start, span.getStartTime());
		long e = Math.max(end, span.getEndTime());
		return new TimeSpan(s, e);
	}
	
	@Override
	public boolean isUndefined() {
		return false;
	}

	@Override
	public boolean equals(ITimeSpan span) {
		if (span == null) {
			return false;
		}
		// Only times are compared, so any ITimeSpan implementation with the same start and end is
		// equal.
		return (getStartTime() == span.getStartTime() && 
				getEndTime() == span.getEndTime());
	}
	
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		// Accepts any ITimeSpan, not only TimeSpan, and then uses the same time comparison.
		if (!(o instanceof ITimeSpan)) {
			return false;
		}
		ITimeSpan span = (ITimeSpan)o;
		return equals(span);
	}

	@Override
	public int hashCode() {
		// Built from the same two fields that equals compares. For example, [1,2] gives 31*1 + 2 =
		// 33.
		return 31 * Long.hashCode(getStartTime()) + Long.hashCode(getEndTime());
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("TimeSpan: from ");
		// Date.toString formats in the default time zone.
		sb.append(new Date(getStartTime()));
		sb.append(" until ");
		sb.append(new Date(getEndTime()));
		sb.append(" [");
		sb.append(getStartTime());
		sb.append(",");
		sb.append(getEndTime());
		sb.append("]");
		return sb.toString();
	}

	@Override
	public String toString(DateFormat dateFormat) {
		if (dateFormat == null) {
			throw new IllegalArgumentException("date formatter can not be NULL");
		}
		StringBuilder sb = new StringBuilder();
		
		sb.append("[");
		sb.append(dateFormat.format(getStartDate()));
		sb.append(" (");
		// Appends the millisecond part, which a date format may leave out. For example, 1500 gives
		// 500.
		sb.append(getStartTime() % MILLIS_PER_SECOND);
		sb.append(")");
		sb.append(" - ");
		sb.append(dateFormat.format(getEndDate()));
		sb.append(" (");
		sb.append(getEndTime() % MILLIS_PER_SECOND);
		sb.append(")");
		sb.append("]");
		return sb.toString();
	}
	
	/**
	 * Runs once during class initialization, so "now" is the time the class is loaded.
	 */
	private static ITimeSpan createDefaultTimeSpan() {
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		// The end is moved one year ahead before both ends get the same DAY_SHORT adjustment.
		c2.add(Calendar.YEAR, 1);
		TimeGranularity.DAY_SHORT.adjustCalendar(c1);
		TimeGranularity.DAY_SHORT.adjustCalendar(c2);
		return new TimeSpan(c1, c2);
	}
	
}
