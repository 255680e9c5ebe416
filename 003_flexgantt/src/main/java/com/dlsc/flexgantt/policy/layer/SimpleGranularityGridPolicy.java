package com.dlsc.flexgantt.policy.layer;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.dateline.IDatelineModel;
import com.dlsc.flexgantt.model.dateline.SimpleGranularity;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implementation of the grid policy for SimpleGranularity. 
 *
 */
public class SimpleGranularityGridPolicy extends AbstractGridPolicy<SimpleGranularity> {

	/**
	 * Emits the input and adjusted times at FINE level only, so rounding can be traced without
	 * cost when logging is off.
	 */
	private static final Logger LOGGER = Logger
			.getLogger(SimpleGranularityGridPolicy.class.getName());

	/**
	 * Creates this policy with the provided adjusting flags and granularities. 
	 */
	public SimpleGranularityGridPolicy(boolean adjustingStartTimes, boolean adjustingEndTimes,
			SimpleGranularity... granularities) {
		super(adjustingStartTimes, adjustingEndTimes, granularities);
	}

	/**
	 * Adjusts both start and end times to the given granularities.
	 */
	public SimpleGranularityGridPolicy(SimpleGranularity... granularities) {
		this(true, true, granularities);
	}

	/**
	 * Constructor with all simple granularities as units.
	 */
	public SimpleGranularityGridPolicy() {
		this(SimpleGranularity.values());
	}
	
	/**
	 * Returns an <code>ITimeSpan</code> instance that corresponds with the one
	 * passed to this method. In this implementation the start time and the
	 * end time are adjusted to the granularity used.
	 */
	@Override
	public ITimeSpan getGridAdjustedTimeSpan(SimpleGranularity sg,
			ITimeSpan timeSpan, IDatelineModel<SimpleGranularity> model, boolean autoGrid) {
		// Start and end are adjusted independently, each honouring its own adjusting flag, so only
		// one end may move.
		long s = getGridAdjustedStartTime(sg, timeSpan.getStartTime(), model, autoGrid);
		long e = getGridAdjustedEndTime(sg, timeSpan.getEndTime(), model, autoGrid);
		return new TimeSpan(s, e);
	}

	/** {@inheritDoc} */
	@Override
	public long getGridAdjustedStartTime(SimpleGranularity sg, long startTime, IDatelineModel<SimpleGranularity> model, boolean autoGrid) {
		if (isAdjustingStartTimes()) {
			return getGridAdjustedTime(sg, startTime, model, autoGrid);
		}
		return startTime;
	}

	/** {@inheritDoc} */
	@Override
	public long getGridAdjustedEndTime(SimpleGranularity sg, long endTime, IDatelineModel<SimpleGranularity> model, boolean autoGrid) {
		if (isAdjustingEndTimes()) {
			return getGridAdjustedTime(sg, endTime, model, autoGrid);
		}
		return endTime;
	}

	private long getGridAdjustedTime(SimpleGranularity sg, long time, IDatelineModel<SimpleGranularity> model, boolean autoGrid) {

		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("time = " + time);
		}

		// With autoGrid the caller's granularity is ignored and the dateline model's current
		// granularity is used instead, so the grid follows the zoom level.
		if (autoGrid) {
			sg = model.getGranularity();
		}

		// A null granularity, passed in or taken from the model, leaves the time unchanged.
		if (sg == null) {
			return time;
		}

		// Rounding is entirely up to SimpleGranularity.adjust; this policy does no nearest-point
		// choice of its own.
		long result = sg.adjust(time);

		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("adjusted = " + result);
		}

		return result;

	}

}
