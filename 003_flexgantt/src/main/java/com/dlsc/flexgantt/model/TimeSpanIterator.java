/*
 * Walks a time-ordered list starting from the first element that overlaps a given span, and stops
 * before the first element that starts after the span's end. The constructor locates the start
 * index once, using a binary search followed by a backward scan; hasNext and next then advance
 * that index.
 */
package com.dlsc.flexgantt.model;

import java.util.Iterator;
import java.util.List;

public class TimeSpanIterator<T extends ITimeSpan> implements Iterator<T> {

	private List<T> timeSpanList;
	private int index = -1;
	private ITimeSpan span;
	
	public TimeSpanIterator(List<T> timeSpanList, ITimeSpan span) {
		super();
		if (timeSpanList == null) {
			throw new IllegalArgumentException("time span list can not be NULL");
		}
		if (span == null) {
			throw new IllegalArgumentException("time span can not be NULL");
		}
		this.timeSpanList = timeSpanList;
		this.span = span;
		index = findFirstObject();
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean hasNext() {
		if (timeSpanList.size() > index) {
			T obj = timeSpanList.get(index);
			// Iteration ends at the first element that starts after the span's end, because
			// elements further on are assumed to start later still.
			if (obj.getStartTime() > span.getEndTime()) {
				return false;
			}
			return true;
		}
		return false;
	}

	@Override
	public T next() {
		if (hasNext()) {
			return timeSpanList.get(index++);
		}
		throw new UnsupportedOperationException("iterator has no more elements");
	}
	
	/**
	 * Example: with the list [0,5],[6,10],[11,15] and the span [7,12], the search ends at low 1.
	 * [6,10] intersects the span but [0,5] does not, so 1 is returned and the iterator yields
	 * [6,10] and [11,15].
	 */
	private int findFirstObject() {

		int m = 0;
		int result = 0;

		if (timeSpanList != null) {

			// binary search
			int nrOfEntries = timeSpanList.size();
			long startTime = span.getStartTime();
			long endTime = span.getEndTime();

			int low = 0, high = nrOfEntries - 1;
			while (high >= low) {
				m = low + (high-low)/2;

				T obj = timeSpanList.get(m);
				long su = obj.getStartTime();
				long eu = obj.getEndTime();
				if ((eu >= startTime) && (su <= endTime)) {
					high = m-1;
				} else if (eu < startTime) {
					low = m+1;
				} else if (su > endTime) {
					high = m-1;
				}
			}
			
			result = low;
			
			// search for the first object
			if (low > 0) {
				low = Math.min(low, timeSpanList.size()-1);
				int i = low;
				while (i >= 0) {
					T obj = timeSpanList.get(i);
					if (!obj.intersects(span)) {
						return result;
					}
					result = i;
					--i;
				}
			}
		}
		return result;
	}

}
