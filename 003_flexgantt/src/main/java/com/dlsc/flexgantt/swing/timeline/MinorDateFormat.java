/*
 * Formats dates for a timeline's minor row. For MONTH_TINY and DAY_TINY it prints only the first
 * letter of the locale's short month or weekday name, and for any other granularity it uses the
 * ordinary SimpleDateFormat pattern.
 */
package com.dlsc.flexgantt.swing.timeline;

import com.dlsc.flexgantt.model.dateline.TimeGranularity;

import java.text.DateFormatSymbols;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A SimpleDateFormat creating tiny date representations for the granularities MONTH_TINY and DAY_TINY.
 */
public class MinorDateFormat extends SimpleDateFormat {
 
    private DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
    private String[] tinyMonths, tinyDays;
    private TimeGranularity granularity;

    public MinorDateFormat(String pattern, TimeGranularity granularity) {
        super(pattern);
        if (granularity == null) {
            throw new IllegalArgumentException("granularity can not be NULL");
        }
        this.granularity = granularity;
        
        // create tiny one-letter representations of all months and days
        tinyMonths = dateFormatSymbols.getShortMonths();
        // Empty entries are skipped because substring(0, 1) would fail on them.
        for (int i = 0; i < tinyMonths.length; i++) {
            if (tinyMonths[i].length() > 0) {
                tinyMonths[i] = tinyMonths[i].substring(0, 1);
            }
        }
        
        // The weekday array is indexed by Calendar.DAY_OF_WEEK values 1 to 7, so entry 0 is empty
        // and format can look up the calendar field directly.
        tinyDays = dateFormatSymbols.getShortWeekdays();
        for (int i = 0; i < tinyDays.length; i++) {
            if (tinyDays[i].length() > 0) {
                tinyDays[i] = tinyDays[i].substring(0, 1);
            }
        }
    }
    
    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo,
                FieldPosition pos) {
        if (date == null) {
            throw new IllegalArgumentException("date can not be NULL");
        }
        // The calendar uses the formatter's time zone, so the month or weekday picked matches what
        // the pattern would print.
        Calendar c = Calendar.getInstance(getTimeZone());
        c.setTime(date);
        
        switch (granularity) {
            case MONTH_TINY:
                return toAppendTo.append(tinyMonths[c.get(Calendar.MONTH)]);
            case DAY_TINY:
                return toAppendTo.append(tinyDays[c.get(Calendar.DAY_OF_WEEK)]);
            default:
                // fall back on super
                return super.format(date, toAppendTo, pos);
        }
        
    }
}
