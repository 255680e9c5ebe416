package com.dlsc.flexgantt.policy.layer;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.dateline.IDatelineModel;
import com.dlsc.flexgantt.model.dateline.TimeGranularity;

import java.util.Date;

/**
 * Implementation of the grid policy for TimeGranularity
 * 
 * @see TimeGranularity
 */
public class TimeGranularityGridPolicy extends AbstractGridPolicy<TimeGranularity> {

	/**
	 * Creates this policy with the provided adjusting flags and
	 * granularities.
	 */
	public TimeGranularityGridPolicy(boolean adjustingStartTimes, boolean adjustingEndTimes, TimeGranularity... granularities) {
		super(adjustingStartTimes, adjustingEndTimes, granularities);
	}

	public TimeGranularityGridPolicy(TimeGranularity... granularities) {
		this(true, true, granularities);
	}

	/**
	 * Constructor with some default units.
	 */
	public TimeGranularityGridPolicy() {
		// Ordered from coarse to fine units.
		this(new TimeGranularity[] { TimeGranularity.MONTH_SHORT, TimeGranularity.WEEK,
				TimeGranularity.DAY_SHORT, TimeGranularity.HOUR, TimeGranularity.MINUTE,
				TimeGranularity.SECOND });
	}

	/**
	 * Returns an <code>ITimeSpan</code> instance that corresponds with the one
	 * passed to this method. In this implementation the start time and the end
	 * time are moved to the nearest grid point of the granularity used.
	 */
	@Override
	public ITimeSpan getGridAdjustedTimeSpan(TimeGranularity tg, ITimeSpan timeSpan,
			IDatelineModel<TimeGranularity> datelineModel, boolean autoGrid) {
		long s = getGridAdjustedStartTime(tg, timeSpan.getStartTime(), datelineModel, autoGrid);
		long e = getGridAdjustedEndTime(tg, timeSpan.getEndTime(), datelineModel, autoGrid);
		return new TimeSpan(s, e);
	}

	@Override
	public long getGridAdjustedStartTime(TimeGranularity tg, long startTime,
			IDatelineModel<TimeGranularity> datelineModel, boolean autoGrid) {
		if (isAdjustingStartTimes()) {
			return getGridAdjustedTime(tg, startTime, datelineModel, autoGrid);
		}
		return startTime;
	}

	@Override
	public long getGridAdjustedEndTime(TimeGranularity tg, long endTime,
			IDatelineModel<TimeGranularity> datelineModel, boolean autoGrid) {
		if (isAdjustingEndTimes()) {
			return getGridAdjustedTime(tg, endTime, datelineModel, autoGrid);
		}
		return endTime;
	}

	/**
	 * Rounds to the nearer of the grid point at or below the time and the next grid point after
	 * it.
	 */
	private long getGridAdjustedTime(TimeGranularity tg, long time,
			IDatelineModel<TimeGranularity> datelineModel, boolean autoGrid) {

		// With autoGrid the dateline model's current granularity replaces the caller's one, so the
		// grid follows the zoom level.
		if (autoGrid) {
			tg = datelineModel.getGranularity();
		}

		// A null granularity leaves the time unchanged.
		if (tg == null) {
			return time;
		}

		// get a date truncated by this timespan's granularity
		Date d1 = new Date(time);
		// Truncation uses the model's time zone, so day, week and month boundaries fall at local
		// midnight rather than UTC.
		tg.adjustDate(d1, datelineModel.getTimeZone());
		long t1 = d1.getTime();

		// increment the truncated date by a granularity unit, so we have the
		// next grid-date
		// (can be shifted due week and month increments)
		Date d2 = new Date(time);
		tg.adjustDate(d2, datelineModel.getTimeZone());
		// The increment also runs in the model's zone; month and week steps vary in length, so t2
		// - t1 is not constant.
		tg.increment(d2, datelineModel.getTimeZone());
		long t2 = d2.getTime();

		// now we have those two grids, and the time we wanna approximate, use
		// the time diff to get the next grid
		if (Math.abs(time - t1) < Math.abs(time - t2)) {
			return t1;
		} else {
			return t2;
		}

	}

}
