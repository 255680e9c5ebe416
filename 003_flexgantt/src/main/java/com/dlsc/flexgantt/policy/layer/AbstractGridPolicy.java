package com.dlsc.flexgantt.policy.layer;

import com.dlsc.flexgantt.model.dateline.IGranularity;
import com.dlsc.flexgantt.policy.AbstractPolicy;

/**
 * A common base for the grid policy.
 */
public abstract class AbstractGridPolicy<T extends IGranularity> extends AbstractPolicy implements IGridPolicy<T> {
	
	/**
	 * The possible granularities of the chart model.
	 */
	private T[] granularities;
	
	/**
	 * True, if the start time of the next grid column should be adjusted in relation to the previous column.
	 * Use AbstractGridPolicy(boolean, boolean, T...) to change this flag.
	 */
	private boolean adjustingStartTimes = true;

	/**
	 * True, if the end time of the next grid column should be adjusted in relation to the previous column.
	 * Use AbstractGridPolicy(boolean, boolean, T...) to change this flag.
	 */
	private boolean adjustingEndTimes = true;

	/**
	 * Creates a new grid policy that adjusts both the start and the end times of the grid columns.
	 * @param granularities the possible granularities.
	 */
	protected AbstractGridPolicy(T... granularities) {
		// Both adjust flags default to true when only granularities are given.
		this(true, true, granularities);
	}
	
	
	/**
	 * Creates a new grid policy and sets the adjust flags accordingly.
	 * @param adjustingStartTimes if true, the next start time is adjusted in relation to the previous column
	 * @param adjustingEndTimes if true, the next end time is adjusted in relation to the previous column
	 * @param granularities the possible granularities
	 */
	protected AbstractGridPolicy(boolean adjustingStartTimes, boolean adjustingEndTimes, T... granularities) {
		// The array is stored as passed, not copied, so later changes to the caller's array show
		// up in getGridGranularities(). Calling with no granularities stores an empty array.
		this.granularities = granularities;
		this.adjustingStartTimes = adjustingStartTimes;
		this.adjustingEndTimes = adjustingEndTimes;
	}
	
	
	@Override
	public T[] getGridGranularities() {
		// Returns the stored array itself, so a caller that writes into it changes this policy's
		// granularities.
		return granularities;
	}
	
	
	public boolean isAdjustingStartTimes() {
		return adjustingStartTimes;
	}
	
	public boolean isAdjustingEndTimes() {
		return adjustingEndTimes;
	}

}
