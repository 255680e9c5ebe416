/*
 * A constraint whose buffer is measured in calendar-style time units, with DAY_SHORT as the
 * default granularity. getDelta converts a millisecond difference into units of the chosen
 * granularity using fixed unit lengths.
 */
package com.dlsc.flexgantt.model.scheduling;

import com.dlsc.flexgantt.model.dateline.TimeGranularity;
import com.dlsc.flexgantt.model.gantt.RelationshipType;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;

public class TimeGranularityConstraint<T> extends AbstractConstraint<T, TimeGranularity> {

	public TimeGranularityConstraint(TimelineObjectPath<T> sourcePath, TimelineObjectPath<T> targetPath) {
		super(sourcePath, targetPath);
		setBufferGranularity(TimeGranularity.DAY_SHORT);
	}

	public TimeGranularityConstraint(TimelineObjectPath<T> sourcePath, TimelineObjectPath<T> targetPath, RelationshipType type) {
		super(sourcePath, targetPath, type);
		setBufferGranularity(TimeGranularity.DAY_SHORT);
	}

	@Override
	protected double getDelta(long s, long e, TimeGranularity granularity) {
		long millis = s - e;

		switch (granularity) {
		case MILLISECOND:
			return millis;
		case TEN_MILLISECONDS:
			return (double) millis / 10.0;
		case HUNDRED_MILLISECONDS:
			return (double) millis / 100.0;
		case SECOND:
			return (double) millis / 1000.0;
		case FIVE_SECONDS:
			return (double) millis / 5000.0;
		case TEN_SECONDS:
			return (double) millis / 10000.0;
		case FIFTEEN_SECONDS:
			return (double) millis / 15000.0;
		case THIRTY_SECONDS:
			return (double) millis / 30000.0;
		case MINUTE:
			return (double) millis / 60000.0;
		case FIVE_MINUTES:
			return (double) millis / 300000.0;
		case TEN_MINUTES:
			return (double) millis / 600000.0;
		case FIFTEEN_MINUTES:
			return (double) millis / 900000.0;
		case THIRTY_MINUTES:
			return (double) millis / 1800000.0;
		case HOUR:
			return (double) millis / 3600000.0;
		case THREE_HOURS:
			return (double) millis / 10800000.0;
		case SIX_HOURS:
			return (double) millis / 21600000.0;
		// Both day variants share one length of 86,400,000 ms.
		case DAY_SHORT:
		case DAY_TINY:
			return (double) millis / 86400000.0;
		case WEEK:
			return (double) millis / 604800000.0;
		// A month is a fixed 30 days (30 × 86,400,000), so the real length of a calendar month is
		// not taken into account; quarter and half year are likewise 90 and 180 days.
		case MONTH_SHORT:
		case MONTH_TINY:
			return (double) millis / 2592000000.0;
		case QUARTER_YEAR:
			return (double) millis / 7776000000.0;
		case HALF_YEAR:
			return (double) millis / 15552000000.0;
		// A year is a fixed 365 days; decade, century and millennium are plain multiples of it.
		case YEAR:
			return (double) millis / 31536000000.0;
		case DECADE:
			return (double) millis / (31536000000.0 * 10);
		case CENTURY:
			return (double) millis / (31536000000.0 * 100);
		case MILLENIUM:
			return (double) millis / (31536000000.0 * 1000);
		}
		// Any granularity not listed above yields a delta of 0.
		return 0;
	}
}
