package com.dlsc.flexgantt.model;

import java.util.Comparator;

/**
 * The <code>TimeSpanComparator</code> compares two time spans regarding their
 * start times. If their start times are equal, the longer span comes first.
 * 
 *
 */
public class TimeSpanComparator implements Comparator<ITimeSpan> {
	
	/**
	 * Default constructor.
	 */
	public TimeSpanComparator() {
	}

	/**
	 * Delegates to compareTo, so spans compare as 0 only when they are equal. Null arguments throw
	 * IllegalArgumentException.
	 */
	@Override
	public int compare(ITimeSpan span1, ITimeSpan span2) {
		
		if (span1 == null) {
			throw new IllegalArgumentException("span 1 can not be NULL");
		}
		if (span2 == null) {
			throw new IllegalArgumentException("span 2 can not be NULL");
		}
		return span1.compareTo(span2);
	}

}
