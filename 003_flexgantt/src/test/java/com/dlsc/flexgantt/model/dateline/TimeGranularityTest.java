/*
 * Tests how time granularities round an instant down and step it forward in a given time zone, and
 * how their standard durations and deltas are measured. The helper turns calendar fields of one
 * zone into epoch milliseconds, so each expected value is built in the zone the call under test
 * uses.
 */
package com.dlsc.flexgantt.model.dateline;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dlsc.flexgantt.model.TimeSpan;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class TimeGranularityTest {

    /**
     * Clearing first zeroes minutes, seconds and milliseconds, so only the given fields set the
     * instant; month is the zero-based Calendar constant.
     */
    private static long time(TimeZone zone, int year, int month, int day, int hour) {
        Calendar c = new GregorianCalendar(zone);
        c.clear();
        c.set(year, month, day, hour, 0);
        return c.getTimeInMillis();
    }

    @Test
    void adjustAndIncrementFollowTheGivenTimeZone() {
        TimeZone tokyo = TimeZone.getTimeZone("Asia/Tokyo");
        TimeZone newYork = TimeZone.getTimeZone("America/New_York");
        // 05:00 on 31 January in Tokyo (UTC+9) is 20:00 UTC on the 30th, which is 15:00 in New
        // York (UTC-5), so rounding to a day lands on different dates in the two zones.
        long t = time(tokyo, 2027, Calendar.JANUARY, 31, 5);

        long tokyoDay = TimeGranularity.DAY_SHORT.adjustTime(t, tokyo);
        assertEquals(time(tokyo, 2027, Calendar.JANUARY, 31, 0), tokyoDay);
        // the same instant is still January 30th in New York
        assertEquals(time(newYork, 2027, Calendar.JANUARY, 30, 0), TimeGranularity.DAY_SHORT.adjustTime(t, newYork));
        assertEquals(time(tokyo, 2027, Calendar.FEBRUARY, 1, 0), TimeGranularity.DAY_SHORT.increment(tokyoDay, tokyo));

        // months are calendar months of the zone, not 30 days
        long feb = time(tokyo, 2027, Calendar.FEBRUARY, 1, 0);
        assertEquals(time(tokyo, 2027, Calendar.MARCH, 1, 0), TimeGranularity.MONTH_SHORT.increment(feb, tokyo));
        // February 2027 has 28 days, so the step to 1 March above is shorter than the standard
        // month, which is exactly 30 standard days.
        assertEquals(30L * TimeGranularity.DAY_SHORT.getStandardDuration(), TimeGranularity.MONTH_SHORT.getStandardDuration());
    }

    @Test
    void aStandardYearMeasuresOneYear() {
        TimeSpan year = new TimeSpan(0, TimeGranularity.YEAR.getStandardDuration());
        assertEquals(1.0, TimeGranularity.YEAR.getDelta(year, TimeZone.getTimeZone("UTC")), 1e-9);
    }
}
