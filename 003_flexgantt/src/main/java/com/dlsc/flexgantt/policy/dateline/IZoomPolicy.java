package com.dlsc.flexgantt.policy.dateline;

import com.dlsc.flexgantt.model.dateline.IGranularity;
import com.dlsc.flexgantt.policy.IPolicy;

/**
 * The zoom policy describes all the different supported "zoom levels" of the
 * gantt chart.
 * 
 */
public interface IZoomPolicy<T extends IGranularity> extends IPolicy {

	/**
	 * Returns the number of different zoom levels.
	 * 
	 * @return the number of different zoom levels. never negative.
	 */
	public int getGranularityCount();

	/**
	 * Returns the granularity associated with a certain index.
	 * 
	 * @param index the index of the granularity. the index must be at least 0
	 *            and smaller than {@link #getGranularityCount()}.
	 * @return the granularity for the given index. never NULL.
	 */
	public T getGranularity(int index);

	/**
	 * Returns the index of a given granularity.
	 * 
	 * @param granularity the granularity for which the index shall be looked
	 *            up.
	 * @return the index of the given granularity or -1 if the
	 *         granularity is not supported by this policy.
	 */
	public int getGranularityIndex(T granularity);

}
