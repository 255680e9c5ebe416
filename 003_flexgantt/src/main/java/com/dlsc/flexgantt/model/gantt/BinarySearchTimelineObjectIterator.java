/*
 * Walks through a chronologically sorted list of timeline objects, returning those that fall
 * within a time span. The constructor runs one binary search to place the cursor on the first
 * object that intersects the span. From there, hasNext and next move forward through the list and
 * stop at the first object that starts after the span's end. Removal is not supported.
 */
package com.dlsc.flexgantt.model.gantt;

import com.dlsc.flexgantt.model.ITimeSpan;

import java.util.Iterator;
import java.util.List;

/**
 * This iterator uses a binary search algorithm to find the very first time
 * line object that lies within the boundaries specified by a time span. In order
 * for this iterator to work the elements (time line objects) in the list must be
 * sorted chronologically.
 *
 */
public class BinarySearchTimelineObjectIterator<T extends ITimelineObject> implements Iterator<T> {

    private List<T> objectList;
    /**
     * The constructor replaces this value with the result of findFirstObject before anything can
     * read it, so -1 is never used.
     */
    private int index = -1;
    private ITimeSpan span;

    public BinarySearchTimelineObjectIterator(List<T> objectList, ITimeSpan span) {
        if (span == null) {
            throw new IllegalArgumentException("time span can not be NULL");

        }
        this.objectList = objectList;
        this.span = span;
        index = findFirstObject();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();

    }

    @Override
    public boolean hasNext() {
        if (objectList.size() > index) {
            T obj = objectList.get(index);

            // Because the list is sorted, once one object starts after the span's end, every later
            // object does too, so iteration ends here.
            return obj.getTimeSpan().getStartTime() <= span.getEndTime();

        }
        else {
            return false;

        }
    }

    @Override
    public T next() {
        if (hasNext()) {
            return objectList.get(index++);

        }
        else {
            throw new UnsupportedOperationException("iterator has no more elements to return");

        }
    }

    private int findFirstObject() {
        int m = 0;
        int result = 0;

        if (objectList != null && objectList.size() > 0) {
            long startTime = span.getStartTime();
            long endTime = span.getEndTime();
            int low = 0, high = objectList.size() - 1;

            // A midpoint that intersects the span also moves high to the left, so low settles on
            // the leftmost hit. For example, with spans [0,10], [5,15] and [20,30] and the span
            // [12,25], m=1 is a hit (high=0), then m=0 ends at 10, before 12 (low=1), which gives
            // 1.
            do {
                m = low + (high - low) / 2;
                T obj = objectList.get(m);
                ITimeSpan entrySpan = obj.getTimeSpan();
                long su = entrySpan.getStartTime();
                long eu = entrySpan.getEndTime();

                if (eu >= startTime && su <= endTime) {
                    high = m - 1;
                }
                else if (eu < startTime) {
                    low = m + 1;
                }
                else if (su > endTime) {
                    high = m - 1;
                }
            }
            while (high >= low);

            result = low;

            // Steps back from low while objects still intersect the span, keeping the smallest
            // such index. Low is clamped because it equals the list size when every object ends
            // before the span starts; size is then returned and hasNext is false.
            if (low > 0) {
                low = Math.min(low, objectList.size() - 1);
                int i = low;

                while (i >= 0) {

                    T obj = objectList.get(i);
                    ITimeSpan s = obj.getTimeSpan();

                    if (!s.intersects(span)) {
                        return result;
                    }

                    result = i;
                    i--;
                }
            }
        }

        // A null or empty list gives 0.
        return result;
    }
}
