package com.dlsc.flexgantt.policy.layer;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.dateline.IDatelineModel;
import com.dlsc.flexgantt.model.dateline.IGranularity;
import com.dlsc.flexgantt.policy.IPolicy;

/**
 * This policy is used to determine whether time spans and time stamps should be
 * adjusted to a grid, and how this grid looks like.
 * <p>
 * The type parameter T defines the type of time granularity that is supported
 * by this policy. For example, the {@link TimeGranularityGridPolicy} supports
 * time granularities of type <code>TimeGranularity</code>. The units of the grid
 * defined by such a policy correspond to the granularities that are returned
 * from the method {@link #getGridGranularities()}.
 * 
 * @param <T>
 *            defines of which type the supported time granularities are
 * 
 */
public interface IGridPolicy<T extends IGranularity> extends IPolicy {

	/**
	 * Returns the granularities that define the units of this grid.
	 * 
	 * @return the granularities of the current grid
	 */
	T[] getGridGranularities();

	/**
	 * Returns the adjusted value of a start time. If this policy adjusts
	 * start times, the returned start time references this policy's grid.
	 * Otherwise the original start time is returned.
	 * 
	 * @param granularity
	 *            the time granularity of the grid
	 * @param startTime
	 *            the original start time
	 * @param datelineModel
	 *            the dateline model, use it to adjust the start times to your
	 *            datemodel, like week starting on monday or sunday
	 * @param autoGrid
	 *            if this flag is set by grid-controller. use it, to indicate,
	 *            it you like to align to next finer granularity, depending on
	 *            current zoom level
	 * @return the adjusted start time
	 */
	long getGridAdjustedStartTime(T granularity, long startTime, IDatelineModel<T> datelineModel, boolean autoGrid);

	/**
	 * Returns the adjusted value of an end time. If this policy adjusts end
	 * times, the returned end time references this policy's grid. Otherwise
	 * the original end time is returned.
	 * 
	 * @param granularity
	 *            the time granularity of the grid
	 * @param endTime
	 *            the original end time
	 * @param datelineModel
	 *            the dateline model, use it to adjust the end times to your
	 *            datemodel, like week starting on monday or sunday
	 * @param autoGrid
	 *            if this flag is set by grid-controller. use it, to indicate,
	 *            it you like to align to next finer granularity, depending on
	 *            current zoom level
	 * @return the adjusted end time
	 */
	long getGridAdjustedEndTime(T granularity, long endTime, IDatelineModel<T> datelineModel, boolean autoGrid);

	/**
	 * Returns an <code>ITimeSpan</code> instance that corresponds with the one
	 * passed to this method. Depending on whether this policy adjusts start
	 * times or end times (see {@link #getGridAdjustedStartTime},
	 * {@link #getGridAdjustedEndTime}), the start time and/or end time of the
	 * timespan is adjusted to this policy's grid.
	 * 
	 * @param granularity
	 *            the time granularity of the grid
	 * @param timeSpan
	 *            the time span
	 * @param datelineModel
	 *            the dateline model, use it to adjust the start times to your
	 *            datemodel, like week starting on monday or sunday
	 * @param autoGrid
	 *            if this flag is set by grid-controller. use it, to indicate,
	 *            it you like to align to next finer granularity, depending on
	 *            current zoom level
	 * @return an ITimeSpan object the reflects this policy's grid (in regard to
	 *         start and end times)
	 */
	ITimeSpan getGridAdjustedTimeSpan(T granularity, ITimeSpan timeSpan, IDatelineModel<T> datelineModel, boolean autoGrid);

}
