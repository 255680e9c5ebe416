package com.dlsc.flexgantt.model.dateline;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.util.Messages;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Time granularities provide a means to adjust date objects to pre-defined
 * granularities and to increment, decrement and measure time periods in
 * units of a granularity.
 */
@SuppressWarnings({"nls","unqualified-field-access","boxing"})
public enum TimeGranularity implements IGranularity<TimeGranularity> {
    // Each constant carries a nominal length in milliseconds and a display name from the message
    // bundle; the display name is also the key used by getTimeGranularity.
    MILLISECOND(1, Messages.getString("TimeGranularity.MILLISECONDS")),
    TEN_MILLISECONDS(10, Messages.getString("TimeGranularity.MILLISECONDS_10")),
    HUNDRED_MILLISECONDS(100, Messages.getString("TimeGranularity.MILLISECONDS_100")),
    SECOND(1000, Messages.getString("TimeGranularity.SECONDS")),
    FIVE_SECONDS(5 * 1000, Messages.getString("TimeGranularity.SECONDS_5")),
    TEN_SECONDS(10 * 1000, Messages.getString("TimeGranularity.SECONDS_10")),
    FIFTEEN_SECONDS(15 * 1000, Messages.getString("TimeGranularity.SECONDS_15")),
    THIRTY_SECONDS(30 * 1000, Messages.getString("TimeGranularity.SECONDS_30")),
    MINUTE(60L * 1000, Messages.getString("TimeGranularity.MINUTES")),
    FIVE_MINUTES(5 * 60L * 1000, Messages.getString("TimeGranularity.MINUTES_5")),
    TEN_MINUTES(10 * 60L * 1000, Messages.getString("TimeGranularity.MINUTES_10")),
    FIFTEEN_MINUTES(15 * 60L * 1000, Messages.getString("TimeGranularity.MINUTES_15")),
    THIRTY_MINUTES(30 * 60L * 1000, Messages.getString("TimeGranularity.MINUTES_30")),
    HOUR(3600L * 1000, Messages.getString("TimeGranularity.HOURS")),
    THREE_HOURS(3 * 3600L * 1000, Messages.getString("TimeGranularity.HOURS_3")),
    SIX_HOURS(6 * 3600L * 1000, Messages.getString("TimeGranularity.HOURS_6")),
    DAY_SHORT(24L * 3600 * 1000, Messages.getString("TimeGranularity.DAYS")),
    DAY_TINY(24L * 3600 * 1000, Messages.getString("TimeGranularity.DAYS_TINY")),
    WEEK(7L * 24 * 3600 * 1000, Messages.getString("TimeGranularity.WEEKS")),
    MONTH_SHORT(30L * 24 * 3600 * 1000, Messages.getString("TimeGranularity.MONTHS")),
    MONTH_TINY(30L * 24 * 3600 * 1000, Messages.getString("TimeGranularity.MONTHS_TINY")),
    QUARTER_YEAR(3L * 30 * 24 * 3600 * 1000, Messages.getString("TimeGranularity.MONTHS_3")),
    HALF_YEAR(6L * 30 * 24 * 3600 * 1000, Messages.getString("TimeGranularity.MONTHS_6")),
    YEAR(365L * 24 * 3600 * 1000, Messages.getString("TimeGranularity.YEARS")),
    DECADE(10L * 365 * 24 * 3600 * 1000, Messages.getString("TimeGranularity.DECADES")),
    CENTURY(100L * 365 * 24 * 3600 * 1000, Messages.getString("TimeGranularity.CENTURIES")),
    MILLENIUM(1000L * 365 * 24 * 3600 * 1000, Messages.getString("TimeGranularity.MILLENIUMS"));

    private static final Logger logger = Logger
            .getLogger(TimeGranularity.class.getName());

    // Never null after construction, because the constructor rejects a null name.
    private String name;

    private long milliseconds;

    /**
     * The day which is the first of a week, as a value of the
     * {@link Calendar#DAY_OF_WEEK} field. Defaults to the setting of the
     * current {@link Calendar} of the VM.
     */
    private static int firstDayOfWeek = Calendar.getInstance()
            .getFirstDayOfWeek();

    /**
     * Constructs a new time granularity enumeration with all properties set.
     *
     * @param milliseconds
     *            The length of this granularity in milliseconds.
     * @param name
     *            The display name of this granularity.
     */
    private TimeGranularity(final long milliseconds, final String name) {
        // Rejected here because getTimeGranularity calls equals on every name and would otherwise
        // fail with a NullPointerException.
        if (name == null) {
            throw new IllegalArgumentException(
                    "name of time granularity can not be NULL");
        }

        this.milliseconds = milliseconds;
        this.name = name;
    }

    public final long getMilliseconds() {
        return milliseconds;
    }

    public final String getName() {
        return name;
    }

    /**
     * Returns the singular display name, e.g. "Day" where the name is "Days". It is read from
     * the message bundle under the key <code>TimeGranularity.SINGULAR.</code> followed by the
     * constant name.
     */
    public final String getSingularName() {
        return Messages.getString("TimeGranularity.SINGULAR." + name());
    }

    /**
     * Returns the nominal length of this granularity in milliseconds.
     */
    public final long getStandardDuration() {
        return milliseconds;
    }

    /**
     * This method returns a new {@code long} value adjusted to the given time
     * granularity, for example with {@link #HOUR}-granularity a time of
     * {@code 10:52:33} would be adjusted to {@code 10:00:00}.
     *
     * @param time
     *            The value to be adjusted.
     * @return The adjusted long value.
     */
    public final long adjustTime(long time) {
        Date date = new Date(time);
        adjustDate(date);
        return date.getTime();
    }

    /**
     * Same as {@link #adjustTime(long)}, with the boundaries of the given time
     * zone.
     *
     * @param time
     *            The value to be adjusted.
     * @param timeZone
     *            The time zone in which the value is adjusted.
     * @return The adjusted long value.
     */
    public final long adjustTime(long time, TimeZone timeZone) {
        Date date = new Date(time);
        adjustDate(date, timeZone);
        return date.getTime();
    }

    /**
     * Same as {@link #adjustDate(Date)}, with the boundaries of the given time
     * zone. Changes the parameter-Date object.
     *
     * @param date
     *            The Date-object which will be adjusted.
     * @param timeZone
     *            The time zone in which the date is adjusted.
     */
    public final void adjustDate(final Date date, final TimeZone timeZone) {
        if (date == null) {
            throw new IllegalArgumentException("date can not be NULL");
        }
        if (timeZone == null) {
            throw new IllegalArgumentException("time zone can not be NULL");
        }

        Calendar cal = Calendar.getInstance(timeZone);
        cal.setTime(date);
        adjustCalendar(cal);
        date.setTime(cal.getTimeInMillis());
    }

    /**
     * Calls the {@link #adjustCalendar(Calendar)}-Method after retrieving a
     * {@link Calendar}-Instance from the given {@link Date} of the given
     * Calendar. Changes the parameter-Date object.
     *
     * @param date
     *            The Date-object which will be adjusted.
     * @throws IllegalArgumentException
     *             If the given {@link Date}-object is {@code null}
     */
    public final void adjustDate(final Date date) {
        if (date == null) {
            throw new IllegalArgumentException("date can not be NULL");
        }

        // The calendar uses the VM default time zone and locale, so the same instant can be
        // adjusted to different boundaries on machines with different settings.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        adjustCalendar(cal);
        // Writes the result back into the caller's Date, which is mutated in place.
        date.setTime(cal.getTimeInMillis());
    }

    /**
     * <p>
     * This methods adjusts the given {@link Calendar}-Object to the
     * granularity. Fields will be cleared or rounded, so that the result is
     * aligned to the granularity.
     * </p>
     *
     * @param calendar
     *            Calendar which will be adjusted.
     */
    public final void adjustCalendar(final Calendar calendar) {
        if (calendar == null) {
            throw new IllegalArgumentException(
                    "the calendar object can not be NULL");
        }

        // Calendar.getTime is evaluated even when FINE logging is off, unlike the guarded calls in
        // increment and decrement.
        logger.fine("original calendar: " + calendar.getTime());

        switch (this) {
        // Millisecond resolution is the finest a Calendar holds, so there is nothing to adjust.
        case MILLISECOND:
            break;
        case TEN_MILLISECONDS:
            // Floors the millisecond field, for example 457 becomes 450.
            roundField(calendar, Calendar.MILLISECOND, 10);
            break;
        case HUNDRED_MILLISECONDS:
            roundField(calendar, Calendar.MILLISECOND, 100);
            break;
        case SECOND:
            calendar.set(Calendar.MILLISECOND, calendar
                    .getActualMinimum(Calendar.MILLISECOND));
            break;
        case FIVE_SECONDS:
            calendar.set(Calendar.MILLISECOND, calendar
                    .getActualMinimum(Calendar.MILLISECOND));
            roundField(calendar, Calendar.SECOND, 5);
            break;
        case TEN_SECONDS:
            calendar.set(Calendar.MILLISECOND, calendar
                    .getActualMinimum(Calendar.MILLISECOND));
            roundField(calendar, Calendar.SECOND, 10);
            break;
        case FIFTEEN_SECONDS:
            calendar.set(Calendar.MILLISECOND, calendar
                    .getActualMinimum(Calendar.MILLISECOND));
            roundField(calendar, Calendar.SECOND, 15);
            break;
        case THIRTY_SECONDS:
            calendar.set(Calendar.MILLISECOND, calendar
                    .getActualMinimum(Calendar.MILLISECOND));
            roundField(calendar, Calendar.SECOND, 30);
            break;
        case MINUTE:
            calendar.set(Calendar.MILLISECOND, calendar
                    .getActualMinimum(Calendar.MILLISECOND));
            calendar.set(Calendar.SECOND, calendar
                    .getActualMinimum(Calendar.SECOND));
            break;
        case FIVE_MINUTES:
            calendar.set(Calendar.MILLISECOND, calendar
                    .getActualMinimum(Calendar.MILLISECOND));
            calendar.set(Calendar.SECOND, calendar
                    .getActualMinimum(Calendar.SECOND));
            roundField(calendar, Calendar.MINUTE, 5);
            break;
        case TEN_MINUTES:
            calendar.set(Calendar.MILLISECOND, calendar
                    .getActualMinimum(Calendar.MILLISECOND));
            calendar.set(Calendar.SECOND, calendar
                    .getActualMinimum(Calendar.SECOND));
            roundField(calendar, Calendar.MINUTE, 10);
            break;
        case FIFTEEN_MINUTES:
            calendar.set(Calendar.MILLISECOND, calendar
                    .getActualMinimum(Calendar.MILLISECOND));
            calendar.set(Calendar.SECOND, calendar
                    .getActualMinimum(Calendar.SECOND));
            roundField(calendar, Calendar.MINUTE, 15);
            break;
        case THIRTY_MINUTES:
            calendar.set(Calendar.MILLISECOND, calendar
                    .getActualMinimum(Calendar.MILLISECOND));
            calendar.set(Calendar.SECOND, calendar
                    .getActualMinimum(Calendar.SECOND));
            roundField(calendar, Calendar.MINUTE, 30);
            break;
        case HOUR:
            calendar.set(Calendar.MILLISECOND, calendar
                    .getActualMinimum(Calendar.MILLISECOND));
            calendar.set(Calendar.SECOND, calendar
                    .getActualMinimum(Calendar.SECOND));
            calendar.set(Calendar.MINUTE, calendar
                    .getActualMinimum(Calendar.MINUTE));
            break;
        case THREE_HOURS:
            calendar.set(Calendar.MILLISECOND, calendar
                    .getActualMinimum(Calendar.MILLISECOND));
            calendar.set(Calendar.SECOND, calendar
                    .getActualMinimum(Calendar.SECOND));
            calendar.set(Calendar.MINUTE, calendar
                    .getActualMinimum(Calendar.MINUTE));
            // Hours are floored within the day on HOUR_OF_DAY, so THREE_HOURS maps 10:52 to 09:00
            // and SIX_HOURS maps it to 06:00.
            roundField(calendar, Calendar.HOUR_OF_DAY, 3);
            break;
        case SIX_HOURS:
            calendar.set(Calendar.MILLISECOND, calendar
                    .getActualMinimum(Calendar.MILLISECOND));
            calendar.set(Calendar.SECOND, calendar
                    .getActualMinimum(Calendar.SECOND));
            calendar.set(Calendar.MINUTE, calendar
                    .getActualMinimum(Calendar.MINUTE));
            roundField(calendar, Calendar.HOUR_OF_DAY, 6);
            break;
        case DAY_SHORT:
        case DAY_TINY:
            calendar.set(Calendar.MILLISECOND, calendar
                    .getActualMinimum(Calendar.MILLISECOND));
            calendar.set(Calendar.SECOND, calendar
                    .getActualMinimum(Calendar.SECOND));
            calendar.set(Calendar.MINUTE, calendar
                    .getActualMinimum(Calendar.MINUTE));
            calendar.set(Calendar.HOUR_OF_DAY, calendar
                    .getActualMinimum(Calendar.HOUR_OF_DAY));
            break;
        case WEEK:
            calendar.set(Calendar.MILLISECOND, calendar
                    .getActualMinimum(Calendar.MILLISECOND));
            calendar.set(Calendar.SECOND, calendar
                    .getActualMinimum(Calendar.SECOND));
            calendar.set(Calendar.MINUTE, calendar
                    .getActualMinimum(Calendar.MINUTE));
            calendar.set(Calendar.HOUR_OF_DAY, calendar
                    .getActualMinimum(Calendar.HOUR_OF_DAY));

            // Moves the date to the configured first day of the week within the calendar's current
            // week; the calendar's own week definition comes from its locale, not from
            // firstDayOfWeek, so the two can disagree.
            calendar.set(Calendar.DAY_OF_WEEK,
                    TimeGranularity.getFirstDayOfWeek());
            break;
        case MONTH_SHORT:
        case MONTH_TINY:
            calendar.set(Calendar.MILLISECOND, calendar
                    .getActualMinimum(Calendar.MILLISECOND));
            calendar.set(Calendar.SECOND, calendar
                    .getActualMinimum(Calendar.SECOND));
            calendar.set(Calendar.MINUTE, calendar
                    .getActualMinimum(Calendar.MINUTE));
            calendar.set(Calendar.HOUR_OF_DAY, calendar
                    .getActualMinimum(Calendar.HOUR_OF_DAY));
            // DAY_OF_MONTH minimum is 1, so the result is midnight on the first of the month.
            calendar.set(Calendar.DAY_OF_MONTH, calendar
                    .getActualMinimum(Calendar.DAY_OF_MONTH));
            break;
        case QUARTER_YEAR:
            calendar.set(Calendar.MILLISECOND, calendar
                    .getActualMinimum(Calendar.MILLISECOND));
            calendar.set(Calendar.SECOND, calendar
                    .getActualMinimum(Calendar.SECOND));
            calendar.set(Calendar.MINUTE, calendar
                    .getActualMinimum(Calendar.MINUTE));
            calendar.set(Calendar.HOUR_OF_DAY, calendar
                    .getActualMinimum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.DAY_OF_MONTH, calendar
                    .getActualMinimum(Calendar.DAY_OF_MONTH));
            // MONTH is zero-based, so flooring by 3 gives January, April, July or October; for
            // example May (4) becomes April (3).
            roundField(calendar, Calendar.MONTH, 3);
            break;
        case HALF_YEAR:
            calendar.set(Calendar.MILLISECOND, calendar
                    .getActualMinimum(Calendar.MILLISECOND));
            calendar.set(Calendar.SECOND, calendar
                    .getActualMinimum(Calendar.SECOND));
            calendar.set(Calendar.MINUTE, calendar
                    .getActualMinimum(Calendar.MINUTE));
            calendar.set(Calendar.HOUR_OF_DAY, calendar
                    .getActualMinimum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.DAY_OF_MONTH, calendar
                    .getActualMinimum(Calendar.DAY_OF_MONTH));
            // Flooring the zero-based month by 6 gives January or July.
            roundField(calendar, Calendar.MONTH, 6);
            break;
        case YEAR:
            calendar.set(Calendar.MILLISECOND, calendar
                    .getActualMinimum(Calendar.MILLISECOND));
            calendar.set(Calendar.SECOND, calendar
                    .getActualMinimum(Calendar.SECOND));
            calendar.set(Calendar.MINUTE, calendar
                    .getActualMinimum(Calendar.MINUTE));
            calendar.set(Calendar.HOUR_OF_DAY, calendar
                    .getActualMinimum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.DAY_OF_MONTH, calendar
                    .getActualMinimum(Calendar.DAY_OF_MONTH));
            calendar.set(Calendar.MONTH, calendar.getActualMinimum(Calendar.MONTH));
            break;
        case DECADE:
            calendar.set(Calendar.MILLISECOND, calendar
                    .getActualMinimum(Calendar.MILLISECOND));
            calendar.set(Calendar.SECOND, calendar
                    .getActualMinimum(Calendar.SECOND));
            calendar.set(Calendar.MINUTE, calendar
                    .getActualMinimum(Calendar.MINUTE));
            calendar.set(Calendar.HOUR_OF_DAY, calendar
                    .getActualMinimum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.DAY_OF_MONTH, calendar
                    .getActualMinimum(Calendar.DAY_OF_MONTH));
            calendar.set(Calendar.MONTH, calendar.getActualMinimum(Calendar.MONTH));
            // Integer division floors the year, for example 2009 / 10 * 10 = 2000; this has the
            // same effect as roundField with 10.
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) / 10 * 10);
            break;
        case CENTURY:
            calendar.set(Calendar.MILLISECOND, calendar
                    .getActualMinimum(Calendar.MILLISECOND));
            calendar.set(Calendar.SECOND, calendar
                    .getActualMinimum(Calendar.SECOND));
            calendar.set(Calendar.MINUTE, calendar
                    .getActualMinimum(Calendar.MINUTE));
            calendar.set(Calendar.HOUR_OF_DAY, calendar
                    .getActualMinimum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.DAY_OF_MONTH, calendar
                    .getActualMinimum(Calendar.DAY_OF_MONTH));
            calendar.set(Calendar.MONTH, calendar.getActualMinimum(Calendar.MONTH));
            // Floors the year to a multiple of 100, so 2009 becomes 2000 and 1999 becomes 1900.
            roundField(calendar, Calendar.YEAR, 100);
            break;
        case MILLENIUM:
            calendar.set(Calendar.MILLISECOND, calendar
                    .getActualMinimum(Calendar.MILLISECOND));
            calendar.set(Calendar.SECOND, calendar
                    .getActualMinimum(Calendar.SECOND));
            calendar.set(Calendar.MINUTE, calendar
                    .getActualMinimum(Calendar.MINUTE));
            calendar.set(Calendar.HOUR_OF_DAY, calendar
                    .getActualMinimum(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.DAY_OF_MONTH, calendar
                    .getActualMinimum(Calendar.DAY_OF_MONTH));
            calendar.set(Calendar.MONTH, calendar.getActualMinimum(Calendar.MONTH));
            roundField(calendar, Calendar.YEAR, 1000);
            break;
        default:
            // Reached only if a constant is added without a matching case.
            throw new IllegalArgumentException(
                    "no adjustment implemented for " + this);
        }

        logger.fine("adjusted calendar: " + calendar.getTime());
    }

    /**
     * Rounds the given field of the calendar down to the largest multiple of
     * {@code delta} which is not greater than the current value. This means,
     * that a field with the value {@code 2009} will get `floored' to
     * {@code 2000} when a delta of {@code 1000} or {@code 100} is used.
     *
     * @param calendar
     *            calendar whose field should be rounded.
     * @param field
     *            field of the calendar which should be rounded.
     * @param delta
     *            multiple to which the field should be rounded.
     */
    private static void roundField(final Calendar calendar, final int field,
            final int delta) {
        if (calendar == null) {
            throw new IllegalArgumentException("calendar can not be NULL");
        }

        // Reading the field makes the calendar recompute its fields from any pending set calls, so
        // earlier sets are applied before the value is floored.
        int value = calendar.get(field);
        calendar.set(field, value - value % delta);
    }

    // Works on a copy, so the passed long is not changed; the result is one unit later in the VM
    // default time zone.
    public final long increment(long time) {
        Date date = new Date(time);
        increment(date);
        return date.getTime();
    }

    /**
     * Same as {@link #increment(long)}, with the calendar of the given time
     * zone.
     */
    public final long increment(long time, TimeZone timeZone) {
        Date date = new Date(time);
        increment(date, timeZone);
        return date.getTime();
    }

    /**
     * Same as {@link #increment(Date)}, with the calendar of the given time
     * zone (month and day steps follow that zone's calendar).
     *
     * @param date
     *            The date to be increased.
     * @param timeZone
     *            The time zone of the calendar used.
     */
    public final void increment(final Date date, final TimeZone timeZone) {
        if (date == null) {
            throw new IllegalArgumentException("date can not be NULL");
        }
        if (timeZone == null) {
            throw new IllegalArgumentException("time zone can not be NULL");
        }

        Calendar cal = Calendar.getInstance(timeZone);
        cal.setTime(date);
        increment(cal);
        date.setTime(cal.getTimeInMillis());
    }

    /**
     * This method increments the value of the given {@link Date} by this
     * granularity.
     * <br><br>
     * <b>Important:</b>
     * This method expects that the passed date is already adjusted to this
     * granularity! The incrementing mechanism relies on this assumption!
     *
     * @param date
     *            The date to be increased.
     */
    public final void increment(final Date date) {
        if (date == null) {
            throw new IllegalArgumentException("date can not be NULL");
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        increment(cal);
        date.setTime(cal.getTimeInMillis());
    }

    /**
     * This method increments the value of the given {@link Calendar} by this
     * granularity. <br><br>
     * <b>Important:</b>
     * This method levels on the assumption that the passed {@link Calendar}
     * is adjusted to this <code>TimeGranularity</code>.
     * The incremental mechanism for larger granularities like {@link
     * TimeGranularity#MONTH_SHORT} for example uses the
     * {@link Calendar#add(int, int)} method. A month can consist of 28 days
     * too.
     *
     * @param calendar The date to be increased.
     */
    public final void increment(final Calendar calendar) {
        if (calendar == null) {
            throw new IllegalArgumentException("calendar can not be NULL");
        }

        if (logger.isLoggable(Level.FINE)) {
            logger.fine("original calendar: " + calendar.getTime());
        }

        switch (this) {
        case MILLISECOND:
            calendar.add(Calendar.MILLISECOND, 1);
            break;
        case TEN_MILLISECONDS:
            calendar.add(Calendar.MILLISECOND, 10);
            break;
        case HUNDRED_MILLISECONDS:
            calendar.add(Calendar.MILLISECOND, 100);
            break;
        case SECOND:
            calendar.add(Calendar.SECOND, 1);
            break;
        case FIVE_SECONDS:
            calendar.add(Calendar.SECOND, 5);
            break;
        case TEN_SECONDS:
            calendar.add(Calendar.SECOND, 10);
            break;
        case FIFTEEN_SECONDS:
            calendar.add(Calendar.SECOND, 15);
            break;
        case THIRTY_SECONDS:
            calendar.add(Calendar.SECOND, 30);
            break;
        case MINUTE:
            calendar.add(Calendar.MINUTE, 1);
            break;
        case FIVE_MINUTES:
            calendar.add(Calendar.MINUTE, 5);
            break;
        case TEN_MINUTES:
            calendar.add(Calendar.MINUTE, 10);
            break;
        case FIFTEEN_MINUTES:
            calendar.add(Calendar.MINUTE, 15);
            break;
        case THIRTY_MINUTES:
            calendar.add(Calendar.MINUTE, 30);
            break;
        case HOUR:
            // Adds calendar hours, so across a daylight-saving change the wall-clock hour advances
            // by the granularity while the elapsed milliseconds may differ.
            calendar.add(Calendar.HOUR_OF_DAY, 1);
            break;
        case THREE_HOURS:
            calendar.add(Calendar.HOUR_OF_DAY, 3);
            break;
        case SIX_HOURS:
            calendar.add(Calendar.HOUR_OF_DAY, 6);
            break;
        case DAY_SHORT:
        case DAY_TINY:
            // Adds a calendar day, which keeps the time of day across daylight-saving changes even
            // when the day is 23 or 25 hours long.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            break;
        case WEEK:
            calendar.add(Calendar.WEEK_OF_YEAR, 1);
            break;
        case MONTH_SHORT:
        case MONTH_TINY:
            // Adding a month to day 1 always lands on day 1, which is why the input is expected to
            // be adjusted; from day 31 the day would be clamped to the end of a shorter month.
            calendar.add(Calendar.MONTH, 1);
            break;
        case QUARTER_YEAR:
            calendar.add(Calendar.MONTH, 3);
            break;
        case HALF_YEAR:
            calendar.add(Calendar.MONTH, 6);
            break;
        case YEAR:
            calendar.add(Calendar.YEAR, 1);
            break;
        case DECADE:
            calendar.add(Calendar.YEAR, 10);
            break;
        case CENTURY:
            calendar.add(Calendar.YEAR, 100);
            break;
        case MILLENIUM:
            calendar.add(Calendar.YEAR, 1000);
            break;
        default:
            throw new IllegalArgumentException(
                    "no incrementation implemented for " + this);
        }

        if (logger.isLoggable(Level.FINE)) {
            logger.fine("incremented calendar: " + calendar.getTime());
        }
    }

    // Mirror of increment(long): works on a copy and returns the time one unit earlier.
    public final long decrement(final long time) {
        Date date = new Date(time);
        decrement(date);
        return date.getTime();
    }

    /**
     * This method decrements the given {@link Date} by this
     * {@link TimeGranularity}.
     * <br><br>
     * <b>Important:</b>
     * This method expects that the passed date is already adjusted to this
     * granularity!
     * <br><br>
     * The decrement mechanism relies on this assumption!
     *
     * @param date
     *            The date to be decreased.
     */
    public final void decrement(final Date date) {
        if (date == null) {
            throw new IllegalArgumentException("date can not be NULL");
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        decrement(cal);
        date.setTime(cal.getTimeInMillis());
    }

    /**
     * This method decrements the given {@link Calendar} by this granularity.
     * <br><br>
     * <b>Important:</b>
     * This method expects that the passed Calendar is already adjusted to this
     * granularity! The decremental mechanism for larger granularities uses the
     * add()-method.
     *
     * @param calendar
     *            The Calendar-Object to be decreased.
     */
    public final void decrement(final Calendar calendar) {
        if (calendar == null) {
            throw new IllegalArgumentException("calendar can not be NULL");
        }

        if (logger.isLoggable(Level.FINE)) {
            logger.fine("original calendar: " + calendar.getTime());
        }

        switch (this) {
        case MILLISECOND:
            calendar.add(Calendar.MILLISECOND, -1);
            break;
        case TEN_MILLISECONDS:
            calendar.add(Calendar.MILLISECOND, -10);
            break;
        case HUNDRED_MILLISECONDS:
            calendar.add(Calendar.MILLISECOND, -100);
            break;
        case SECOND:
            calendar.add(Calendar.SECOND, -1);
            break;
        case FIVE_SECONDS:
            calendar.add(Calendar.SECOND, -5);
            break;
        case TEN_SECONDS:
            calendar.add(Calendar.SECOND, -10);
            break;
        case FIFTEEN_SECONDS:
            calendar.add(Calendar.SECOND, -15);
            break;
        case THIRTY_SECONDS:
            calendar.add(Calendar.SECOND, -30);
            break;
        case MINUTE:
            calendar.add(Calendar.MINUTE, -1);
            break;
        case FIVE_MINUTES:
            calendar.add(Calendar.MINUTE, -5);
            break;
        case TEN_MINUTES:
            calendar.add(Calendar.MINUTE, -10);
            break;
        case FIFTEEN_MINUTES:
            calendar.add(Calendar.MINUTE, -15);
            break;
        case THIRTY_MINUTES:
            calendar.add(Calendar.MINUTE, -30);
            break;
        case HOUR:
            calendar.add(Calendar.HOUR_OF_DAY, -1);
            break;
        case THREE_HOURS:
            calendar.add(Calendar.HOUR_OF_DAY, -3);
            break;
        case SIX_HOURS:
            calendar.add(Calendar.HOUR_OF_DAY, -6);
            break;
        case DAY_SHORT:
        case DAY_TINY:
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            break;
        case WEEK:
            calendar.add(Calendar.WEEK_OF_YEAR, -1);
            break;
        case MONTH_SHORT:
        case MONTH_TINY:
            calendar.add(Calendar.MONTH, -1);
            break;
        case QUARTER_YEAR:
            calendar.add(Calendar.MONTH, -3);
            break;
        case HALF_YEAR:
            calendar.add(Calendar.MONTH, -6);
            break;
        case YEAR:
            calendar.add(Calendar.YEAR, -1);
            break;
        case DECADE:
            calendar.add(Calendar.YEAR, -10);
            break;
        case CENTURY:
            calendar.add(Calendar.YEAR, -100);
            break;
        case MILLENIUM:
            calendar.add(Calendar.YEAR, -1000);
            break;
        default:
            throw new IllegalArgumentException(
                    "no decrementation implemented for " + this);
        }

        if (logger.isLoggable(Level.FINE)) {
            logger.fine("decremented calendar: " + calendar.getTime());
        }
    }

    /**
     * Returns an array of time granularities. The array includes the smallest
     * granularity, the largest granularity and the entire range between the
     * smallest and largest granularities, including adjacent granularities.
     *
     * @param smallest
     *            The smallest granularity of the range including the smallest
     *            granularity.
     * @param largest
     *            The largest granularity of the range including the largest
     *            granularity.
     * @return An array all granularities within a specific range.
     */
    public static TimeGranularity[] getRange(final TimeGranularity smallest,
            final TimeGranularity largest) {
        if (smallest == null) {
            throw new IllegalArgumentException(
                    "smallest granularity can not be NULL");
        }

        if (largest == null) {
            throw new IllegalArgumentException(
                    "largest granularity can not be NULL");
        }

        // Equal granularities pass this check; only a smallest whose ordinal is greater than
        // largest is rejected.
        if (smallest.isLarger(largest)) {
            throw new IllegalArgumentException("smallest must be smaller than "
                    + "largest! smallest = " + smallest + " largest = "
                    + largest);
        }

        final TimeGranularity[] values = TimeGranularity.values();
        final List<TimeGranularity> list = new ArrayList<TimeGranularity>();

        // Relies on values() being in declaration order, so the result is in ascending size order.
        for (int i = smallest.ordinal(); i <= largest.ordinal(); i++) {
            list.add(values[i]);
        }

        final TimeGranularity[] returnArray = new TimeGranularity[list.size()];
        list.toArray(returnArray);
        return returnArray;
    }

    /**
     * Checks, if this TimeGranularity lies within the boundaries of the lower
     * and upper TimeGranularity parameters, both boundaries included.
     *
     * @param lower
     *            Has to be smaller or equal to the upper TimeGranularity.
     * @param upper
     *            Has to be larger or equal to the lower TimeGranularity.
     * @return True if this TimeGranularity is larger than or equal to lower
     *         and smaller than or equal to upper, otherwise false.
     */
    public final boolean isInside(final TimeGranularity lower,
            final TimeGranularity upper) {
        if (lower == null) {
            throw new IllegalArgumentException(
                    "lower granularity can not be NULL");
        }

        if (upper == null) {
            throw new IllegalArgumentException(
                    "upper granularity can not be NULL");
        }

        // Allows lower and upper to be equal, in which case only that granularity is inside.
        if (!lower.isSmaller(upper) && !lower.equals(upper)) {
            throw new IllegalArgumentException(
                    "a must be smaller than b or equal to b");
        }

        return (lower.isSmaller(this) || lower.equals(this))
                && (upper.isLarger(this) || upper.equals(this)) ? true : false;
    }

    /**
     * Checks whether this TimeGranularity is smaller than the passed
     * TimeGranularity object.
     *
     * @param granularity
     *            The object to be compared.
     * @return True if this TimeGranularity is smaller, otherwise false.
     */
    public final boolean isSmaller(final TimeGranularity granularity) {
        if (granularity == null) {
            throw new IllegalArgumentException(
                    "time granularity can not be NULL");
        }

        // Compares ordinals, so DAY_SHORT counts as smaller than DAY_TINY even though both have
        // the same length.
        return this.ordinal() < granularity.ordinal() ? true : false;
    }

    /**
     * Checks whether this TimeGranularity is larger than the passed
     * TimeGranularity object.
     *
     * @param granularity
     *            The object to be compared.
     * @return True if this TimeGranularity is larger, otherwise false.
     */
    public final boolean isLarger(final TimeGranularity granularity) {
        if (granularity == null) {
            throw new IllegalArgumentException(
                    "time granularity can not be NULL");
        }

        // Compares ordinals, so MONTH_TINY counts as larger than MONTH_SHORT even though both have
        // the same length.
        return this.ordinal() > granularity.ordinal() ? true : false;
    }

    /**
     * Factory method for obtaining the time granularity connected with a
     * certain display name.
     *
     * @param displayName
     *            The display name for which the time granularity is desired.
     * @return The time granularity connected with the given display name.
     */
    public static TimeGranularity getTimeGranularity(final String displayName) {
        if (displayName == null) {
            throw new IllegalArgumentException(
                    "time granularity name can not be NULL");
        }

        // Returns the first constant in declaration order whose name matches.
        for (TimeGranularity granularity : values()) {
            if (granularity.getName().equals(displayName)) {
                return granularity;
            }
        }

        // Unknown names are reported with an exception rather than a null return.
        throw new IllegalArgumentException("unknown time granularity "
                + "(display name = " + displayName + ")");
    }

    /**
     * This method calculates the delta between the start time and the end
     * time of the passed {@link ITimeSpan} object according to this
     * {@link TimeGranularity} instance.
     *
     * @param span
     *            The time span whose time period is examined.
     * @param timezone
     *            The time zone used for the start and end calendars.
     * @return Number of units of this {@link TimeGranularity} between start and
     *         end points.
     */
    public final double getDelta(final ITimeSpan span, final TimeZone timezone) {
        if (span == null) {
            throw new IllegalArgumentException("time span can not be NULL");
        }

        if (timezone == null) {
            throw new IllegalArgumentException("time zone can not be NULL");
        }

        Calendar sCal = Calendar.getInstance(timezone);
        Calendar eCal = Calendar.getInstance(timezone);

        sCal.setTimeInMillis(span.getStartTime());
        eCal.setTimeInMillis(span.getEndTime());

        return getDelta(sCal, eCal);
    }

    /**
     * Calculates the delta between two Calendar-Objects
     *
     * @param s
     *            Calendar which marks the start time.
     * @param e
     *            Calendar which marks the end time.
     * @return Number of units of this {@link TimeGranularity} between start and
     *         end points.
     */
    public final double getDelta(final Calendar s, final Calendar e) {
        if (s == null) {
            throw new IllegalArgumentException("start calendar can not be NULL");
        }

        if (e == null) {
            throw new IllegalArgumentException("end calendar can not be NULL");
        }

        if (logger.isLoggable(Level.FINE)) {
            logger.fine("s = " + s.getTime());
            logger.fine("e = " + e.getTime());
            logger.fine("s millis = " + s.getTimeInMillis());
            logger.fine("e millis= " + e.getTimeInMillis());
        }

        // Equal start and end are allowed and yield 0.
        if (e.before(s)) {
            throw new IllegalArgumentException(
                    "end time must be AFTER start time");
        }

        // Elapsed milliseconds, so calendar irregularities such as daylight-saving changes or
        // month lengths are not taken into account.
        long diffInMillis = e.getTimeInMillis() - s.getTimeInMillis();

        switch (this) {
        case MILLISECOND:
            return diffInMillis;
        case TEN_MILLISECONDS:
            return diffInMillis / 10.0;
        case HUNDRED_MILLISECONDS:
            return diffInMillis / 100.0;
        case SECOND:
            return diffInMillis / 1000.0;
        case FIVE_SECONDS:
            return diffInMillis / (5000.0);
        case TEN_SECONDS:
            return diffInMillis / (10000.0);
        case FIFTEEN_SECONDS:
            return diffInMillis / (15000.0);
        case THIRTY_SECONDS:
            return diffInMillis / (30000.0);
        case MINUTE:
            return diffInMillis / (60.0 * 1000);
        case FIVE_MINUTES:
            return diffInMillis / (5 * 60.0 * 1000);
        case TEN_MINUTES:
            return diffInMillis / (10 * 60.0 * 1000);
        case FIFTEEN_MINUTES:
            return diffInMillis / (15 * 60.0 * 1000);
        case THIRTY_MINUTES:
            return diffInMillis / (30 * 60.0 * 1000);
        case HOUR:
            return diffInMillis / (3600.0 * 1000);
        case THREE_HOURS:
            return diffInMillis / (3 * 3600.0 * 1000);
        case SIX_HOURS:
            return diffInMillis / (6 * 3600.0 * 1000);
        case DAY_SHORT:
        case DAY_TINY:
            return diffInMillis / (24.0 * 3600 * 1000);
        case WEEK:
            return diffInMillis / (7.0 * 24 * 3600 * 1000);
        case MONTH_SHORT:
        case MONTH_TINY:
            // A month counts as 30 days here, so 31 days give about 1.033.
            return diffInMillis / (30.0 * 24 * 3600 * 1000);
        case QUARTER_YEAR:
            return diffInMillis / (90.0 * 24 * 3600 * 1000);
        case HALF_YEAR:
            return diffInMillis / (180.0 * 24 * 3600 * 1000);
        case YEAR:
            // Years here count as 365 days, matching the constant's length; DECADE,
            // CENTURY and MILLENIUM scale the same 365-day year by 10, 100 and 1000.
            return diffInMillis / (365.0 * 24 * 3600 * 1000);
        case DECADE:
            return diffInMillis / (3650.0 * 24 * 3600 * 1000);
        case CENTURY:
            return diffInMillis / (36500.0 * 24 * 3600 * 1000);
        case MILLENIUM:
            return diffInMillis / (365000.0 * 24 * 3600 * 1000);
        default:
            // Reached only if a constant is added without a matching case.
            throw new IllegalArgumentException("unknown time granularity "
                    + "(display name = " + name + ")");
        }
    }

    /**
     * This method indicates whether this {@link TimeGranularity} displays
     * markers of the {@link MarkerType} passed as parameter. The type is not
     * examined; all granularities smaller than {@link #WEEK} display markers.
     *
     * @param type
     *            The MarkerType whose requirements are asked.
     * @return true if this granularity is smaller than {@link #WEEK},
     *         otherwise false.
     */
    public final boolean isDisplayingMarkerType(final MarkerType type) {
        return isSmaller(TimeGranularity.WEEK);
    }

    /**
     * @return first day of week.
     */
    public static int getFirstDayOfWeek() {
        // Returns the value shared by all constants.
        return firstDayOfWeek;
    }

    /**
     * @param firstDayOfWeek
     *            Sets the first day of week. Must match the field
     *            {@link Calendar#DAY_OF_WEEK} of the {@link Calendar}
     *            class.
     */
    public static void setFirstDayOfWeek(int firstDayOfWeek) {
        TimeGranularity.firstDayOfWeek = firstDayOfWeek;
    }

}
